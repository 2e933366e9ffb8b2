/*
 * Models the refund progress reply. The envelope wraps one record holding the customer type, a
 * title, a server time and an end time, the refunded goods, count and amounts, and a list of
 * process steps. Every field has only a getter.
 */
package com.caldemex.baselibrary.entity.refund;

import java.util.List;

/**
 * 描述：退款进度.
 */
public class ResponseRefundProgressEntity {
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
     * serverTime and endTime are date-time strings; refundProcessList is read without a null check.
     */
    public static class ApiResultBean {
        private int customerType;
        private String title;
        /**
         * Both times are strings, so any remaining time has to come from parsing both with one
         * format and subtracting; for example, 10:00:00 to 10:30:00 leaves 30 minutes.
         */
        private String serverTime;
        private String endTime;
        private String goodsName;
        private String goodsImg;
        private String spec;
        private int refundNum;
        /**
         * refundAmount and refundCouponAmount are separate values, and nothing in this class adds
         * one into the other.
         */
        private double refundAmount;
        private double refundCouponAmount;
        private List<RefundProcessListBean> refundProcessList;

        public int getCustomerType() {
            return customerType;
        }

        public String getTitle() {
            return title;
        }

        public String getServerTime() {
            return serverTime;
        }

        public String getEndTime() {
            return endTime;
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

        public double getRefundCouponAmount() {
            return refundCouponAmount;
        }

        /**
         * Returns the list itself, so sorting the result by step also reorders this record's data.
         */
        public List<RefundProcessListBean> getRefundProcessList() {
            return refundProcessList;
        }

        /**
         * step 1-3; processDesc is HTML; status 0, 1 or 2.
         */
        public static class RefundProcessListBean {
            private int step;
            private String processName;
            private String processDesc;
            private int status;

            public int getStep() {
                return step;
            }

            public String getProcessName() {
                return processName;
            }

            public String getProcessDesc() {
                // The text holds HTML, so it needs a parser such as Html.fromHtml before display,
                // or the tags show as plain text.
                return processDesc;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
