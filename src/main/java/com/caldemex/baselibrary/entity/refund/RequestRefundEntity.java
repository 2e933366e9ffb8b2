/*
 * Page request for the refund list. page and limit both stay 0 until the caller sets them.
 */
package com.caldemex.baselibrary.entity.refund;

/**
 * 描述：退款/售后列表请求.
 */
public class RequestRefundEntity {
    private int page;
    private int limit;

    public void setPage(int page) {
        this.page = page;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
