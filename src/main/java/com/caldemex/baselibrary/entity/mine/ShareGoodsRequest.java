/*
 * Requests share data for one goods item. goodsId stays 0 until setGoodsId is called.
 */
package com.caldemex.baselibrary.entity.mine;

/**
 * 描述：获取分享商品信息请求.
 */
public class ShareGoodsRequest {
    private int goodsId;

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }
}
