/*
 * Holds one row of a local order list. id, buttonName and imgUri have only getters, so they are
 * read-only here. ratingCount and content also have setters, so a screen can change a row's rating
 * and text after the row is built.
 */
package com.caldemex.baselibrary.entity.mine;

/**
 * 描述：订单条目 (local list data). id holds a decimal row index.
 */
public class HgdOrderInfoEntity {
    private String id;
    private String buttonName;
    private String imgUri;
    private int ratingCount;
    private String content;

    public String getId() {
        return id;
    }

    public String getButtonName() {
        return buttonName;
    }

    public String getImgUri() {
        return imgUri;
    }

    public int getRatingCount() {
        return ratingCount;
    }

    public void setRatingCount(int ratingCount) {
        this.ratingCount = ratingCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
