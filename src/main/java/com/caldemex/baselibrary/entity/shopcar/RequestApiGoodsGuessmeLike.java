/*
 * Carries only pageSize, which is set in the constructor and can be changed later with
 * setPageSize.
 */
package com.caldemex.baselibrary.entity.shopcar;

/**
 * Body of api/goods/guessmelike.
 */
public class RequestApiGoodsGuessmeLike {

    private int pageSize;

    public RequestApiGoodsGuessmeLike(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
