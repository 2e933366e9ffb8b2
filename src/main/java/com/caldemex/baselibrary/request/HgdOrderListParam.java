/*
 * Holds four int values for an order list request: orderId, pageSize, rollFlag and
 * userOrderStatus. All four are supplied together through the constructor and can be changed
 * afterwards one at a time.
 */
package com.caldemex.baselibrary.request;

public class HgdOrderListParam {

    private int orderId;
    private int pageSize;
    private int rollFlag;
    private int userOrderStatus;

    /**
     * Takes all four values in declaration order; there is no no-argument constructor, so every
     * instance starts with explicit values.
     */
    public HgdOrderListParam(int orderId, int pageSize, int rollFlag, int userOrderStatus) {
        this.orderId = orderId;
        this.pageSize = pageSize;
        this.rollFlag = rollFlag;
        this.userOrderStatus = userOrderStatus;
    }

    /**
     * Returns the stored value unchanged; no range is checked on any field, so 0 or negative
     * values pass through.
     */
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

    public int getUserOrderStatus() {
        return userOrderStatus;
    }

    public void setUserOrderStatus(int userOrderStatus) {
        this.userOrderStatus = userOrderStatus;
    }

}
