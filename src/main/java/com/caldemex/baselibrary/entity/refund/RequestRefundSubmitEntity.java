/*
 * Builds a refund application from the sub-order number, item count, reason and description, each
 * set through a setter. Fields left unset stay 0 or null, and nothing here reads them back.
 */
package com.caldemex.baselibrary.entity.refund;

/**
 * 描述：申请退款请求.
 */
public class RequestRefundSubmitEntity {
    private String userSubOrderNo;
    /**
     * Should lie within the minNum..maxNum range of ResponseRefundParamsEntity. This class does
     * not check that.
     */
    private int refundNum;
    private String refundReason;
    private String refundDesc;

    public void setUserSubOrderNo(String userSubOrderNo) {
        this.userSubOrderNo = userSubOrderNo;
    }

    public void setRefundNum(int refundNum) {
        this.refundNum = refundNum;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public void setRefundDesc(String refundDesc) {
        this.refundDesc = refundDesc;
    }
}
