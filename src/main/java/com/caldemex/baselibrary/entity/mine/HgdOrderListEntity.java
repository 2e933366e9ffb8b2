/*
 * Models the reply for the user's order list: a retCode/retMsg/retState envelope around a list of
 * orders, each with its goods lines. Apart from flag, every field has only a getter, so nothing in
 * this class writes them. flag is the reverse: setFlag writes it, and nothing here reads it back.
 */
package com.caldemex.baselibrary.entity.mine;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：我的订单列表.
 */
public class HgdOrderListEntity {
    private String retCode;
    private String retMsg;
    private String retState;
    /**
     * Stays null when the reply carries no orders, so check it before iterating. The getter
     * returns the list itself, so edits made through it change this reply.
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
     * One order. It travels in an Intent, so it and its goods lines are Serializable.
     * distributeWay 0 express, 1 self-pickup; couponType 1 is a coupon order. orderId is the paging cursor.
     */
    public static class ApiResultBean implements Serializable {
        private int orderId;
        private String orderNo;
        private String orderStatus;
        private String shopName;
        private int distributeWay;
        private int couponType;
        /**
         * Held as a double, so a value such as 0.1 is not stored exactly. Format it before display
         * rather than printing the raw value.
         */
        private double actualAmount;
        private boolean allRefunding;
        /**
         * This field is write-only in this class: setFlag stores it and no getter exposes it.
         */
        private int flag;
        /**
         * Null when the order has no goods lines. Each entry gives one product with its quantity
         * in goodsNum and its unit price in oldUnitPrice.
         */
        private List<GoodsInfoResponsesBean> goodsInfoResponses;

        public int getOrderId() {
            return orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getShopName() {
            return shopName;
        }

        public int getDistributeWay() {
            return distributeWay;
        }

        public int getCouponType() {
            return couponType;
        }

        public double getActualAmount() {
            return actualAmount;
        }

        public boolean isAllRefunding() {
            return allRefunding;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public List<GoodsInfoResponsesBean> getGoodsInfoResponses() {
            return goodsInfoResponses;
        }

        /**
         * Also Serializable because the order holds a list of these, and serialization writes the
         * whole object graph. If a line were not serializable, writing the order into an Intent
         * would throw NotSerializableException.
         */
        public static class GoodsInfoResponsesBean implements Serializable {
            private String goodsName;
            private String goodsImgUrl;
            private String goodsSpec;
            private int goodsNum;
            private double oldUnitPrice;
            private int refundStatus;

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsImgUrl() {
                return goodsImgUrl;
            }

            public String getGoodsSpec() {
                return goodsSpec;
            }

            public int getGoodsNum() {
                return goodsNum;
            }

            public double getOldUnitPrice() {
                return oldUnitPrice;
            }

            public int getRefundStatus() {
                return refundStatus;
            }
        }
    }
}
