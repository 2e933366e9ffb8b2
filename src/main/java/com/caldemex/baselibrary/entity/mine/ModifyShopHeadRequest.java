/*
 * Pairs a new shop avatar URL with its shop id. imgUrl can be read and replaced after
 * construction, while shopId is fixed once set and has no getter.
 */
package com.caldemex.baselibrary.entity.mine;

/**
 * 描述：修改店铺头像请求.
 */
public class ModifyShopHeadRequest {
    private String imgUrl;
    private String shopId;

    public ModifyShopHeadRequest(String imgUrl, String shopId) {
        this.imgUrl = imgUrl;
        this.shopId = shopId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
