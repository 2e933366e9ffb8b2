/*
 * Holds a decoded reply whose apiResult is a list of LimitGoodsInfoBean items, next to the same
 * three status strings as the other reply beans. The outer class only wraps the list. Each item
 * carries one goods entry: names, image, a start time, two prices, stock and several integer
 * codes. No method validates or converts anything, so every value reads back exactly as it was
 * set.
 */
package com.caldemex.baselibrary.entity.home;

import java.util.List;

/**
 * Reply of api/goods/limit/list: the current flash-sale goods.
 */
public class ResponseLimitGoodsBean {

    /**
     * Null until set; when present, the order is whatever was set, since nothing here sorts or
     * filters the items.
     */
    private List<LimitGoodsInfoBean> apiResult;
    private String retState;
    private String retCode;
    private String retMsg;

    public List<LimitGoodsInfoBean> getApiResult() {
        return apiResult;
    }

    public void setApiResult(List<LimitGoodsInfoBean> apiResult) {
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

    public static class LimitGoodsInfoBean {

        private int goodsId;
        private String goodsName;
        private String introduction;
        private String imgUrl;
        /**
         * Kept as raw text and never parsed into a date here, so any comparison with the current
         * time must parse it first.
         */
        private String buyBeginTime;
        /**
         * Both prices are doubles, so sums or differences can carry binary rounding error; for
         * example 0.1 + 0.2 gives 0.30000000000000004. Round or format before showing.
         */
        private double concessionalPrice;
        private double originalPrice;
        /**
         * Primitive int, so a missing value reads as 0 and cannot be told apart from a real stock
         * of zero.
         */
        private int stock;
        private int goodsType;
        /**
         * Its codes are not defined in this class. Like goodsType and selfFlag, an absent value
         * reads as 0.
         */
        private int limitStatus;
        private int selfFlag;
        /**
         * May be null as well as empty. The getter returns the held list itself, so changes made
         * through it show in this object.
         */
        private List<String> brandCodeList;

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getBuyBeginTime() {
            return buyBeginTime;
        }

        public void setBuyBeginTime(String buyBeginTime) {
            this.buyBeginTime = buyBeginTime;
        }

        public double getConcessionalPrice() {
            return concessionalPrice;
        }

        public void setConcessionalPrice(double concessionalPrice) {
            this.concessionalPrice = concessionalPrice;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public int getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(int goodsType) {
            this.goodsType = goodsType;
        }

        public int getLimitStatus() {
            return limitStatus;
        }

        public void setLimitStatus(int limitStatus) {
            this.limitStatus = limitStatus;
        }

        public int getSelfFlag() {
            return selfFlag;
        }

        public void setSelfFlag(int selfFlag) {
            this.selfFlag = selfFlag;
        }

        public List<String> getBrandCodeList() {
            return brandCodeList;
        }

        public void setBrandCodeList(List<String> brandCodeList) {
            this.brandCodeList = brandCodeList;
        }
    }
}
