/*
 * Reports a finished share of one goods item. The caller fills goodsId, title, desc, link, imgUrl,
 * type and shareDest through setters. There are no getters, so only reflection reads the fields.
 */
package com.caldemex.baselibrary.entity.mine;

/**
 * 描述：分享成功回调请求.
 */
public class ShareGoodsCallRequest {
    private int goodsId;
    private String title;
    private String desc;
    private String link;
    private String imgUrl;
    private String type;
    private int shareDest;

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setShareDest(int shareDest) {
        this.shareDest = shareDest;
    }
}
