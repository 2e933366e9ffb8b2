/*
 * Holds a read-only order detail reply. The envelope wraps ApiResultBean, which holds the order
 * number, status and times, three amounts, an address object and a list of goods lines. The
 * address object can in turn hold a self-pickup point. Every class here has getters only, so all
 * values come from the decoded reply. Primitives such as amounts, counts and flags read as 0 when
 * absent.
 */
package com.caldemex.baselibrary.entity.mine;

import java.util.List;

/**
 * 描述：订单详情.
 */
public class HgdOrderDetailsEntity {
    private String retCode;
    private String retMsg;
    private String retState;
    /**
     * Null unless filled, so check it before reading any order field.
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

    /**
     * nowDate and orderCloseTime are "yyyy-MM-dd HH:mm:ss". payWayName is a pay-way code such as
     * WECHATPAY or ALIPAY.
     */
    public static class ApiResultBean {
        private String orderNo;
        /**
         * Status is a String, not an int, so compare it with equals on the text, not with ==.
         */
        private String orderStatus;
        private String createTime;
        private String payWayName;
        /**
         * actualAmount, goodsTotalAmount and freight are separate doubles, and no relation between
         * them is checked here. Double sums can be off in the last digits, for example 0.1 + 0.2
         * gives 0.30000000000000004, so round before comparing or showing totals.
         */
        private double actualAmount;
        private double goodsTotalAmount;
        private double freight;
        /**
         * nowDate comes from the reply, not from the phone clock. A countdown to orderCloseTime
         * parses both with the pattern above and subtracts them; for example, now 10:00:00 and
         * close 10:30:00 on the same day leave 30 minutes.
         */
        private String nowDate;
        private String orderCloseTime;
        /**
         * Null unless filled. The selfAddressResponse inside it may also be null, so check both
         * levels.
         */
        private OrderAddressResponseBean orderAddressResponse;
        private List<GoodsDetailInfoResponsesBean> goodsDetailInfoResponses;

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getPayWayName() {
            return payWayName;
        }

        public double getActualAmount() {
            return actualAmount;
        }

        public double getGoodsTotalAmount() {
            return goodsTotalAmount;
        }

        public double getFreight() {
            return freight;
        }

        public String getNowDate() {
            return nowDate;
        }

        public String getOrderCloseTime() {
            return orderCloseTime;
        }

        public OrderAddressResponseBean getOrderAddressResponse() {
            return orderAddressResponse;
        }

        public List<GoodsDetailInfoResponsesBean> getGoodsDetailInfoResponses() {
            return goodsDetailInfoResponses;
        }

        /**
         * Delivery address; selfAddressResponse is the pickup point of a self-pickup order.
         */
        public static class OrderAddressResponseBean {
            private String contactName;
            private String address;
            /**
             * Null unless filled, so guard it before reading the pickup point's fields.
             */
            private SelfAddressResponseBean selfAddressResponse;

            public String getContactName() {
                return contactName;
            }

            public String getAddress() {
                return address;
            }

            public SelfAddressResponseBean getSelfAddressResponse() {
                return selfAddressResponse;
            }

            public static class SelfAddressResponseBean {
                private String name;
                private String businessHours;
                private String address;
                private String mobile;

                public String getName() {
                    return name;
                }

                public String getBusinessHours() {
                    return businessHours;
                }

                public String getAddress() {
                    return address;
                }

                public String getMobile() {
                    return mobile;
                }
            }
        }

        /**
         * customerFlag is the after-sale state of the line: 0 none, 1-5 refund states.
         */
        public static class GoodsDetailInfoResponsesBean {
            private int goodsId;
            /**
             * A String rather than a number, so leading zeros and long values are kept intact.
             */
            private String userSubOrderNo;
            private String name;
            private String imgUrl;
            private String spec;
            /**
             * No line total is stored; multiplying gives one. For example, num 3 and oldUnitPrice
             * 12.5 give 37.5.
             */
            private int num;
            private double oldUnitPrice;
            /**
             * Primitive int that defaults to 0, so a line without an after-sale field reads as
             * state 0, none.
             */
            private int customerFlag;

            public int getGoodsId() {
                return goodsId;
            }

            public String getUserSubOrderNo() {
                return userSubOrderNo;
            }

            public String getName() {
                return name;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getSpec() {
                return spec;
            }

            public int getNum() {
                return num;
            }

            public double getOldUnitPrice() {
                return oldUnitPrice;
            }

            public int getCustomerFlag() {
                return customerFlag;
            }
        }
    }
}
