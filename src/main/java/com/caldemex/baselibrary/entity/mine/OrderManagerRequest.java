/*
 * Holds the query for an order management list. It carries a creation-time window given as two
 * text dates, an online flag, an order id, a page size, a roll flag, a shop id and a shop order
 * status. The eight-argument constructor fills every field, and a getter and setter pair exposes
 * each one for later change. Nothing checks that the window's start comes before its end.
 */
package com.caldemex.baselibrary.entity.mine;

/**
 * 描述：订单管理列表请求
 */
public class OrderManagerRequest {

    /**
     * endCreateTime : 2017-07-11
     * onlineFlag : 1
     * orderId : 0
     * pageSize : 10
     * rollFlag : 1
     * shopId : 1371652862471282691
     * shopOrderStatus : 10
     * startCreateTime : 2017-07-11
     */

    private String endCreateTime;
    /**
     * Text here, while ShopInfoRequest keeps its onlineFlag as an int, so pass the digit as a
     * string such as "1".
     */
    private String onlineFlag;
    private int orderId;
    private int pageSize;
    private int rollFlag;
    /**
     * A string, so ids too large for an int, like the 19-digit sample, pass through unchanged.
     */
    private String shopId;
    /**
     * Also text; the sample status is "10", kept as a string rather than a number.
     */
    private String shopOrderStatus;
    private String startCreateTime;

    /**
     * Parameter order puts endCreateTime first and startCreateTime last. Swapping the two strings
     * reverses the window without any compile error.
     */
    public OrderManagerRequest(String endCreateTime, String onlineFlag, int orderId, int pageSize, int rollFlag, String shopId, String shopOrderStatus, String startCreateTime) {
        this.endCreateTime = endCreateTime;
        this.onlineFlag = onlineFlag;
        this.orderId = orderId;
        this.pageSize = pageSize;
        this.rollFlag = rollFlag;
        this.shopId = shopId;
        this.shopOrderStatus = shopOrderStatus;
        this.startCreateTime = startCreateTime;
    }

    public String getEndCreateTime() {
        return endCreateTime;
    }

    public void setEndCreateTime(String endCreateTime) {
        this.endCreateTime = endCreateTime;
    }

    public String getOnlineFlag() {
        return onlineFlag;
    }

    public void setOnlineFlag(String onlineFlag) {
        this.onlineFlag = onlineFlag;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getRollFlag() {
        return rollFlag;
    }

    public void setRollFlag(int rollFlag) {
        this.rollFlag = rollFlag;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopOrderStatus() {
        return shopOrderStatus;
    }

    public void setShopOrderStatus(String shopOrderStatus) {
        this.shopOrderStatus = shopOrderStatus;
    }

    public String getStartCreateTime() {
        return startCreateTime;
    }

    public void setStartCreateTime(String startCreateTime) {
        this.startCreateTime = startCreateTime;
    }
}
