/*
 * Carries a paged query for a shop's goods list: a keyword, an online flag, a page index and size,
 * and the shop id. The constructor sets all five values, and setters allow changing one, for
 * example moving pageIndex forward to fetch the next page.
 */
package com.caldemex.baselibrary.entity.mine;

import java.io.Serializable;

/**
 * 描述：good管理列表查询
 */
public class ShopInfoRequest implements Serializable{

    /**
     * keyword : 2017-07-06
     * onlineFlag : 1
     * pageIndex : 1
     * pageSize : 10
     * shopId : 39
     */

    private String keyword;
    private int onlineFlag;
    private int pageIndex;
    private int pageSize;
    /**
     * An int, unlike the string shopId in OrderManagerRequest, so ids above the int range cannot
     * be held here.
     */
    private int shopId;

    /**
     * All five values come in at once. The sample shows onlineFlag 1, pageIndex 1, pageSize 10 and
     * shopId 39.
     */
    public ShopInfoRequest(String keyword, int onlineFlag, int pageIndex, int pageSize, int shopId) {
        this.keyword = keyword;
        this.onlineFlag = onlineFlag;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.shopId = shopId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setOnlineFlag(int onlineFlag) {
        this.onlineFlag = onlineFlag;
    }

    public int getOnlineFlag() {
        return onlineFlag;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public int getShopId() {
        return shopId;
    }
}
