/*
 * Holds paging, type and sort ints for a recommended goods list request. An instance is built
 * empty and filled with setters, or built with the five-argument constructor. The fields have no
 * getters.
 */
package com.caldemex.baselibrary.request.home;

public class RequestRecommendGoodsListBody {


    /**
     * Leaves all five fields at 0 until setters are called.
     */
    public RequestRecommendGoodsListBody() {
    }

    private int pageIndex;
    private int pageSize;

    private int type;
    private int orderAsc;
    private int orderBy;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOrderAsc(int orderAsc) {
        this.orderAsc = orderAsc;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * Argument order is pageIndex, pageSize, type, orderAsc, orderBy; for example (1, 20, 2, 0, 1)
     * sets type 2 and orderBy 1.
     */
    public RequestRecommendGoodsListBody(int pageIndex, int pageSize, int type, int orderAsc, int orderBy) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.type = type;
        this.orderAsc = orderAsc;
        this.orderBy = orderBy;
    }
}
