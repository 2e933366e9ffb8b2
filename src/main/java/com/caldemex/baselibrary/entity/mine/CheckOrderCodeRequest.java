/*
 * Carries one order number as the body of an order-detail query; the constructor sets it and the
 * setter can replace it.
 */
package com.caldemex.baselibrary.entity.mine;

/**
 * 描述：查询一般订单详情
 */
public class CheckOrderCodeRequest {

    private String userOrderNo;

    public CheckOrderCodeRequest(String userOrderNo) {
        this.userOrderNo = userOrderNo;
    }

    public String getUserOrderNo() {
        return userOrderNo;
    }

    public void setUserOrderNo(String userOrderNo) {
        this.userOrderNo = userOrderNo;
    }
}
