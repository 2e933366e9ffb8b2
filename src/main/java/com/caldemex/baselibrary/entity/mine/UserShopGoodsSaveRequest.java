/*
 * Bundles the four parts of a goods save into one object: basic info, parameters, specs and
 * images. Each part has its own getter and setter. Every part may be null until set, and nothing
 * here checks that all four are present.
 */
package com.caldemex.baselibrary.entity.mine;

import java.io.Serializable;

/**
 * 描述：商品基本信息
 */
public class UserShopGoodsSaveRequest implements Serializable{

    private UserShopGoodsSaveBaseRequest goodsSaveBaseRequest; //基本信息
    private UserShopGoodsParamRequest goodsParamRequest ; //商品参数
    private UserShopGoodsSpecRequest goodsSpecRequest ; //规格参数
    private UserShopGoodsImgRequest goodsImgRequest;//商品图片库

    public UserShopGoodsImgRequest getGoodsImgRequest() {
        return goodsImgRequest;
    }

    public void setGoodsImgRequest(UserShopGoodsImgRequest goodsImgRequest) {
        this.goodsImgRequest = goodsImgRequest;
    }

    public UserShopGoodsParamRequest getGoodsParamRequest() {
        return goodsParamRequest;
    }

    public void setGoodsParamRequest(UserShopGoodsParamRequest goodsParamRequest) {
        this.goodsParamRequest = goodsParamRequest;
    }

    /**
     * Returns the stored base part itself, so edits made through the result change this request.
     */
    public UserShopGoodsSaveBaseRequest getGoodsSaveBaseRequest() {
        return goodsSaveBaseRequest;
    }

    public void setGoodsSaveBaseRequest(UserShopGoodsSaveBaseRequest goodsSaveBaseRequest) {
        this.goodsSaveBaseRequest = goodsSaveBaseRequest;
    }

    public UserShopGoodsSpecRequest getGoodsSpecRequest() {
        return goodsSpecRequest;
    }

    public void setGoodsSpecRequest(UserShopGoodsSpecRequest goodsSpecRequest) {
        this.goodsSpecRequest = goodsSpecRequest;
    }
}
