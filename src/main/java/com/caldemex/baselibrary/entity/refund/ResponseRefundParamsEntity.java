/*
 * Models the data behind a refund form: the goods being refunded, the unit price paid, the limits
 * on how many items may be refunded, and the selectable reasons. All of it sits inside the usual
 * retCode/retMsg/retState envelope, and every field is read-only here.
 */
package com.caldemex.baselibrary.entity.refund;

import java.util.ArrayList;

/**
 * 描述：申请退款的商品信息与退款原因 (also the reply of the refund submit).
 */
public class ResponseRefundParamsEntity {
    private String retCode;
    private String retMsg;
    private String retState;
    private ApiResultBean apiResult;

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public String getRetState() {
        return retState;
    }

    public ApiResultBean getApiResult() {
        return apiResult;
    }

    /**
     * payPrice is the unit price; minNum..maxNum bound the refund count.
     */
    public static class ApiResultBean {
        private String goodsName;
        private String goodsImg;
        private String spec;
        /**
         * For n items the sum is n times payPrice; for example, 2 items at 9.9 give 19.8.
         */
        private double payPrice;
        /**
         * With minNum 1 and maxNum 3, a count of 1, 2 or 3 is allowed. The bounds are not checked
         * here.
         */
        private int minNum;
        private int maxNum;
        /**
         * Null when the reply lists no reasons.
         */
        private ArrayList<String> refundReasons;

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public String getSpec() {
            return spec;
        }

        public double getPayPrice() {
            return payPrice;
        }

        public int getMinNum() {
            return minNum;
        }

        public int getMaxNum() {
            return maxNum;
        }

        public ArrayList<String> getRefundReasons() {
            return refundReasons;
        }
    }
}
