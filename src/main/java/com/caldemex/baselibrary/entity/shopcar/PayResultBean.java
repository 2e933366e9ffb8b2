package com.caldemex.baselibrary.entity.shopcar;

/**
 * Pay result of the cashier query (inside BackResult); PAY_SUCCESS when paid.
 */
public class PayResultBean {

    private String payStatus;

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }
}
