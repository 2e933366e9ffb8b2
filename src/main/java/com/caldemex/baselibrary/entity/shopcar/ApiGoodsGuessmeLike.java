/*
 * Holds a list of GuessmeLikeEntity items together with retState, retCode and retMsg strings. Each
 * item is a flat record of one goods listing: ids, a name, content, an image URL, two double
 * prices, counts such as sold and stock, a vipLvl, int flags, and a brandCodeList array. Every
 * value is copied in by a setter and read back by a getter, with no computation or validation.
 * apiResult stays null until set.
 */
package com.caldemex.baselibrary.entity.shopcar;

import java.util.List;

public class ApiGoodsGuessmeLike {
    /**
     * Stores the caller's list reference as is. An empty list and a null list are both possible
     * and remain distinct.
     */
    private List<GuessmeLikeEntity> apiResult;
    private String retState;
    private String retCode;
    private String retMsg;

    public void setApiResult(List<GuessmeLikeEntity> apiResult) {
        this.apiResult = apiResult;
    }

    public void setRetState(String retState) {
        this.retState = retState;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public List<GuessmeLikeEntity> getApiResult() {
        return apiResult;
    }

    public String getRetState() {
        return retState;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    /**
     * Inner (non-static) class, so each instance needs an enclosing ApiGoodsGuessmeLike. Creating
     * one directly takes outer.new GuessmeLikeEntity().
     */
    public class GuessmeLikeEntity {
        private int overDate;
        private int sold;
        /**
         * Both prices are doubles, while VipPrices elsewhere uses int. Sums of these can therefore
         * pick up binary rounding error, such as 0.1 + 0.2 giving 0.30000000000000004.
         */
        private double originalPrice;
        private String content;
        private int goodsType;
        private String imgUrl;
        private int vipLvl;
        private double concessionalPrice;
        private String name;
        private int id;
        private int shopId;
        private int stock;
        /**
         * selfFlag and vipFlag are plain ints. The code gives no meaning to particular values and
         * accepts any int.
         */
        private int selfFlag;
        private int vipFlag;

        /**
         * Starts null. The getter and setter pass the same array reference, so writing into a
         * returned array changes this item.
         */
        private String[] brandCodeList;

        public String[] getBrandCodeList() {
            return brandCodeList;
        }

        public void setBrandCodeList(String[] brandCodeList) {
            this.brandCodeList = brandCodeList;
        }

        public void setOverDate(int overDate) {
            this.overDate = overDate;
        }

        public void setSold(int sold) {
            this.sold = sold;
        }

        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setGoodsType(int goodsType) {
            this.goodsType = goodsType;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setVipLvl(int vipLvl) {
            this.vipLvl = vipLvl;
        }

        public void setConcessionalPrice(double concessionalPrice) {
            this.concessionalPrice = concessionalPrice;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public void setSelfFlag(int selfFlag) {
            this.selfFlag = selfFlag;
        }

        public void setVipFlag(int vipFlag) {
            this.vipFlag = vipFlag;
        }

        public int getOverDate() {
            return overDate;
        }

        public int getSold() {
            return sold;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public String getContent() {
            return content;
        }

        public int getGoodsType() {
            return goodsType;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getVipLvl() {
            return vipLvl;
        }

        public double getConcessionalPrice() {
            return concessionalPrice;
        }

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        public int getShopId() {
            return shopId;
        }

        public int getStock() {
            return stock;
        }

        public int getSelfFlag() {
            return selfFlag;
        }

        public int getVipFlag() {
            return vipFlag;
        }
    }
}
