/*
 * Envelope whose list holds one bean per goods line. Each line carries shop, product and goods
 * ids, display text, a double VIP price, a quantity and four int flags. All members are plain
 * getters and setters, and none of them works out a total or checks a flag, so a line total such
 * as vipPrice times buyNumber is computed by whatever code reads the bean.
 */
package com.caldemex.baselibrary.entity.home;

import java.util.List;

/**
 * Reply of api/goods/detail/product/list: the goods lines of the order to confirm.
 * buyNumber is not sent by the server; the confirm screen sets it.
 */
public class ResponseConfirmOrderGoodsBean {

    private List<ApiResultBean> apiResult;
    private String retState;
    private String retCode;
    private String retMsg;

    public List<ApiResultBean> getApiResult() {
        return apiResult;
    }

    public void setApiResult(List<ApiResultBean> apiResult) {
        this.apiResult = apiResult;
    }

    public String getRetState() {
        return retState;
    }

    public void setRetState(String retState) {
        this.retState = retState;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public static class ApiResultBean {

        /**
         * The shop, product and goods ids are separate ints; several lines can share one shopId,
         * and nothing here groups them.
         */
        private int shopId;
        private String shopName;
        private int productId;
        private int goodsId;
        private String name;
        private String imgUrl;
        /**
         * Free text for the chosen spec, kept as given; null until set.
         */
        private String goodsSpecInfo;
        /**
         * Double price per unit. Multiplying by buyNumber in double arithmetic can drift, just as
         * 0.1 * 3 gives 0.30000000000000004, so a total should be rounded before it is shown.
         */
        private double vipPrice;
        /**
         * Left at 0 when unset, so a line read before its quantity is assigned counts as zero
         * items.
         */
        private int buyNumber;
        /**
         * The four int flags from here on (expressFlag, goodsType, customerFlag, sinceFlag) have
         * no mapping in this class; each reads 0 when unset, which cannot be told from a real 0.
         */
        private int expressFlag;
        private int goodsType;
        private int customerFlag;
        private int sinceFlag;

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getGoodsSpecInfo() {
            return goodsSpecInfo;
        }

        public void setGoodsSpecInfo(String goodsSpecInfo) {
            this.goodsSpecInfo = goodsSpecInfo;
        }

        public double getVipPrice() {
            return vipPrice;
        }

        public void setVipPrice(double vipPrice) {
            this.vipPrice = vipPrice;
        }

        public int getBuyNumber() {
            return buyNumber;
        }

        public void setBuyNumber(int buyNumber) {
            this.buyNumber = buyNumber;
        }

        public int getExpressFlag() {
            return expressFlag;
        }

        public void setExpressFlag(int expressFlag) {
            this.expressFlag = expressFlag;
        }

        public int getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(int goodsType) {
            this.goodsType = goodsType;
        }

        public int getCustomerFlag() {
            return customerFlag;
        }

        public void setCustomerFlag(int customerFlag) {
            this.customerFlag = customerFlag;
        }

        public int getSinceFlag() {
            return sinceFlag;
        }

        public void setSinceFlag(int sinceFlag) {
            this.sinceFlag = sinceFlag;
        }
    }
}
