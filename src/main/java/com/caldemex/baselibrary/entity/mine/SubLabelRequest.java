/*
 * Pairs a shop id with one tag id for a tag save request.
 */
package com.caldemex.baselibrary.entity.mine;

/**
 * 描述：标签保存请求
 */
public class SubLabelRequest {

    private int shopId;

    /**
     * Both parameters are ints, shop id first and tag id second, so swapping them still compiles.
     */
    public SubLabelRequest(int shopId, int tagId) {
        this.shopId = shopId;
        this.tagId = tagId;
    }

    private int tagId;

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public int getShopId() {
        return shopId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public int getTagId() {
        return tagId;
    }
}
