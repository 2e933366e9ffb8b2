/*
 * Holds the prepay data for one order: the pay order number, the amount to pay, and whether
 * payment has expired. Every field has a getter and a setter. Unset values default to null, 0.0
 * and false.
 */
package com.caldemex.baselibrary.entity.shopcar;

/**
 * Prepay data of api/user/order/prepay/{orderNo} (inside BackResult).
 */
public class OrderArgsBean {

    private String payOrderNo;
    private double payAmount;
    private boolean payExpired;

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public boolean isPayExpired() {
        return payExpired;
    }

    public void setPayExpired(boolean payExpired) {
        this.payExpired = payExpired;
    }
}
