/*
 * Request body of two strings, both null until set; the class neither requires them at
 * construction nor checks them.
 */
package com.caldemex.baselibrary.entity.home;

/**
 * Body of the cashier pay-result query.
 */
public class RequestApiOrderVoucher {

    private String appId;
    private String orderNo;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
