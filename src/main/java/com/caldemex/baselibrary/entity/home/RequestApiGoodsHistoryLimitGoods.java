/*
 * Paging request body fixed at construction, with setters to change either value later; nothing
 * checks that the index or size is positive, and there is no no-argument constructor.
 */
package com.caldemex.baselibrary.entity.home;

/**
 * Body of api/goods/history/limit/goods.
 */
public class RequestApiGoodsHistoryLimitGoods {

    private int pageIndex;
    private int pageSize;

    public RequestApiGoodsHistoryLimitGoods(int pageIndex, int pageSize) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
