/*
 * Holds paging and sort values with an optional vipLevel string. Its fields have no getters, and
 * only vipLevel has a setter.
 */
package com.caldemex.baselibrary.request.home;

/**
 * Page, sort and member level of a goods list request.
 */
public class RequestGoodsListBody {

    private int pageIndex;
    private int pageSize;
    private int orderAsc;
    private int orderBy;
    /**
     * Left null by both constructors; only setVipLevel fills it.
     */
    private String vipLevel;

    public RequestGoodsListBody() {
    }

    /**
     * Takes orderAsc before orderBy; after construction these four values cannot be changed,
     * because they have no setters.
     */
    public RequestGoodsListBody(int pageIndex, int pageSize, int orderAsc, int orderBy) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.orderAsc = orderAsc;
        this.orderBy = orderBy;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }
}
