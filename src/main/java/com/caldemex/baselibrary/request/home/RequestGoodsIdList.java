/*
 * Wraps a list of integer goods ids, supplied through the constructor or setter.
 */
package com.caldemex.baselibrary.request.home;

import java.util.List;

public class RequestGoodsIdList {

    /**
     * Has no getter; the list reference is stored as passed, with no copy and no null check.
     */
    private List<Integer> goodsIdList;

    public RequestGoodsIdList(List<Integer> goodsIdList) {
        this.goodsIdList = goodsIdList;
    }

    public void setGoodsIdList(List<Integer> goodsIdList) {
        this.goodsIdList = goodsIdList;
    }


}
