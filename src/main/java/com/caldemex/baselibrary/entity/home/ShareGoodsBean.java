/*
 * Holds share text as title and desc plus a userId, with no status fields of its own.
 */
package com.caldemex.baselibrary.entity.home;

/**
 * Share text of api/share/goods (inside BackResult).
 */
public class ShareGoodsBean {

    private String title;
    private String desc;
    /**
     * Primitive int, so an absent value reads as 0.
     */
    private int userId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
