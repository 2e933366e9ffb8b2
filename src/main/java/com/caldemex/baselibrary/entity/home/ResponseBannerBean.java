/*
 * Holds two independent address strings, imgUrl and url, with no check on either; both are null
 * until set.
 */
package com.caldemex.baselibrary.entity.home;

import java.util.List;

/**
 * One banner of api/banner/list/{flag} (inside BackResult<List<...>>).
 */
public class ResponseBannerBean {

    private String imgUrl;
    private String url;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
