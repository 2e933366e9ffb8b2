/*
 * Carries a new user avatar URL. It is set in the constructor and can be replaced later through
 * setImgUrl.
 */
package com.caldemex.baselibrary.entity.mine;

/**
 * 描述：修改用户头像请求.
 */
public class UserHeadRequest {
    private String imgUrl;

    public UserHeadRequest(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
