/*
 * Holds a single search keyword, given at construction and replaceable through the setter; there
 * is no getter.
 */
package com.caldemex.baselibrary.request.home;

public class RequestSearchBody {

    private String keyword;

    public RequestSearchBody(String keyword) {
        this.keyword = keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
