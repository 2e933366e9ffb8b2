/*
 * Collects paging, sort and filter values for a canteen goods list request. The five int fields
 * are write-only: they have setters but no getters. The three String fields, categoryId,
 * selfLimitFlag and randomFlag, have both getters and setters. Callers either use a constructor or
 * start empty and fill values with setters.
 */
package com.caldemex.baselibrary.request.home;

public class RequestCanteenGoodsListBody {

    /**
     * Leaves every int field at 0 and every String field null.
     */
    public RequestCanteenGoodsListBody() {
    }

    private int pageIndex;
    private int pageSize;
    private int orderBy;

    /**
     * Declared after orderBy, but both constructors take orderAsc before orderBy, so arguments
     * must follow constructor order, not field order.
     */
    private int orderAsc;

    private int selfFlag;
    private String categoryId;

    /**
     * Kept as a String rather than an int like selfFlag, as is randomFlag; both stay null unless
     * the eight-argument constructor or their setters fill them.
     */
    private String selfLimitFlag;

    private String randomFlag;


    /**
     * Sets all eight fields, in the order pageIndex, pageSize, orderAsc, orderBy, selfFlag, then
     * the three strings; for example (1, 20, 0, 2, 1, "5", "0", "1") gives orderAsc 0 and orderBy
     * 2.
     */
    public RequestCanteenGoodsListBody(int pageIndex, int pageSize, int orderAsc, int orderBy, int selfFlag, String categoryId, String selfLimitFlag, String randomFlag) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.orderAsc = orderAsc;
        this.orderBy = orderBy;
        this.selfFlag = selfFlag;
        this.categoryId = categoryId;
        this.selfLimitFlag = selfLimitFlag;
        this.randomFlag = randomFlag;
    }

    /**
     * Sets only the five int fields and leaves categoryId, selfLimitFlag and randomFlag null; call
     * their setters afterwards if they are needed.
     */
    public RequestCanteenGoodsListBody(int pageIndex, int pageSize, int orderAsc, int orderBy, int selfFlag) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.orderAsc = orderAsc;
        this.orderBy = orderBy;
        this.selfFlag = selfFlag;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setOrderAsc(int orderAsc) {
        this.orderAsc = orderAsc;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public void setSelfFlag(int selfFlag) {
        this.selfFlag = selfFlag;
    }

    public String getCategoryId() {
        return this.categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getSelfLimitFlag() {
        return this.selfLimitFlag;
    }

    public void setSelfLimitFlag(String selfLimitFlag) {
        this.selfLimitFlag = selfLimitFlag;
    }

    public String getRandomFlag() {
        return this.randomFlag;
    }

    public void setRandomFlag(String randomFlag) {
        this.randomFlag = randomFlag;
    }
}
