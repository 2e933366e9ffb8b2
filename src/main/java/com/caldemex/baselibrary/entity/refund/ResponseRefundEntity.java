/*
 * Models the refund and after-sale list reply: an envelope of retCode, retMsg and retState around
 * a list of refund records. Each record carries the sub-order number, the shop and goods shown,
 * the count and amount refunded, and codes for the kind and state of the refund. Every field has
 * only a getter.
 */
package com.caldemex.baselibrary.entity.refund;

import java.util.List;

/**
 * 描述：退款/售后列表.
 */
public class ResponseRefundEntity {
    private String retCode;
    private String retMsg;
    private String retState;
    /**
     * Null when the reply has no records, so check it before iterating.
     */
    private List<ApiResultBean> apiResult;

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public String getRetState() {
        return retState;
    }

    public List<ApiResultBean> getApiResult() {
        return apiResult;
    }

    /**
     * refundType 0 refund only, else return goods; refundStatus 0 failed, 1 succeeded, 2 in progress.
     */
    public static class ApiResultBean {
        private String userSubOrderNo;
        private String shopName;
        private String goodsName;
        private String goodsImg;
        private String spec;
        private int refundNum;
        /**
         * Held as a double, so an amount such as 0.1 is not exact. Format it before display.
         */
        private double refundAmount;
        /**
         * Any value other than 0, such as 1 or 2, counts as return goods.
         */
        private int refundType;
        private int refundStatus;

        public String getUserSubOrderNo() {
            return userSubOrderNo;
        }

        public String getShopName() {
            return shopName;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public String getSpec() {
            return spec;
        }

        public int getRefundNum() {
            return refundNum;
        }

        public double getRefundAmount() {
            return refundAmount;
        }

        public int getRefundType() {
            return refundType;
        }

        public int getRefundStatus() {
            return refundStatus;
        }
    }
}
