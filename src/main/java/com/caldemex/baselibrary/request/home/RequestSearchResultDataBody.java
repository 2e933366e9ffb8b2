/*
 * Holds a keyword with sort and paging ints for a search result request. All values are set
 * through the constructor and can be changed with setters; there are no getters.
 */
package com.caldemex.baselibrary.request.home;

public class RequestSearchResultDataBody {

    private String keyword;
    private int orderAsc;
    private int orderBy;
    private int pageIndex;
    private int pageSize;

    /**
     * Keyword comes first, then orderAsc, orderBy, pageIndex, pageSize, so paging goes last; for
     * example ("tea", 0, 1, 1, 20) sets pageIndex 1 and pageSize 20.
     */
    public RequestSearchResultDataBody(String keyword, int orderAsc, int orderBy, int pageIndex, int pageSize) {
        this.keyword = keyword;
        this.orderAsc = orderAsc;
        this.orderBy = orderBy;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setOrderAsc(int orderAsc) {
        this.orderAsc = orderAsc;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
