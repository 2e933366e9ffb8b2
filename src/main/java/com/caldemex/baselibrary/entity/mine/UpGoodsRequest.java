/*
 * Holds a goods id and a shop id as strings. Both are fixed at construction and have no getters.
 */
package com.caldemex.baselibrary.entity.mine;

/**
 * 描述：商品上架/下架请求.
 */
public class UpGoodsRequest {
    private String goodsId;
    private String shopId;

    public UpGoodsRequest(String goodsId, String shopId) {
        this.goodsId = goodsId;
        this.shopId = shopId;
    }
}
