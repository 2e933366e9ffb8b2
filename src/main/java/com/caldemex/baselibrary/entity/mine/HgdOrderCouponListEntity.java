/*
 * Holds a read-only reply whose apiResult wraps a list of Coupon entries, each pairing a goods
 * name with its code text.
 */
package com.caldemex.baselibrary.entity.mine;

import java.util.List;

/**
 * 描述：交易订单下的券码列表.
 */
public class HgdOrderCouponListEntity {
    private String retCode;
    private String retMsg;
    private String retState;
    /**
     * Null unless filled. Reaching the codes needs a null check here and another on couponList.
     */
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

    public static class ApiResultBean {
        /**
         * The getter returns this list itself, so an adapter holding it sees any change made to
         * it.
         */
        private List<Coupon> couponList;

        public List<Coupon> getCouponList() {
            return couponList;
        }

        /**
         * One code. Its only reader is the list adapter.
         */
        public static class Coupon {
            private String goodsName;
            private String couponCode;

            public String getGoodsName() {
                return goodsName;
            }

            public String getCouponCode() {
                return couponCode;
            }
        }
    }
}
