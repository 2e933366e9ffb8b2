package com.caldemex.baselibrary.entity.mine;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述：自提订单商品分组. status 0 in stock, 1 picked up, 2 out of stock, 3 after-sale.
 */
public class ZitiOrderBean {
    private int status;
    private ArrayList<DataBean> data;

    public int getStatus() {
        return status;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    /**
     * One goods line. Serializable: the list is put into an Intent. The goods fields are for the
     * list adapter.
     */
    public static class DataBean implements Serializable {
        private int pickUpId;
        private String goodsName;
        private String goodsImgUrl;
        private String goodsSpec;
        private int goodsNum;
        private OrderShopResponseBean orderShopResponse;

        public int getPickUpId() {
            return pickUpId;
        }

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

        public OrderShopResponseBean getOrderShopResponse() {
            return orderShopResponse;
        }

        public static class OrderShopResponseBean implements Serializable {
            private int shopId;

            public int getShopId() {
                return shopId;
            }
        }
    }
}
