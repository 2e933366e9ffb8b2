/*
 * Wraps one page of goods two levels down: the envelope's apiResult holds a bean, and that bean's
 * data list holds the goods entries. Each entry carries an id, text fields, an image address, int
 * flags and a level, a string array of codes, a double concessional price and a double original
 * price, and sold and left counts. Reaching an item means calling getApiResult().getData() and
 * checking both steps for null, since neither is filled by default.
 */
package com.caldemex.baselibrary.entity.home;

import java.util.List;

/**
 * Reply of the goods list calls (api/goods/list, api/goods/index/rec): one page of goods under apiResult.data.
 */
public class ResponseGoodsListBean {

    /**
     * A single object here, unlike the list-valued apiResult of replies such as ApiCategoryAll, so
     * the page list sits one call further in.
     */
    private GoodsListResultBean apiResult;
    private String retState;
    private String retCode;
    private String retMsg;

    public GoodsListResultBean getApiResult() {
        return apiResult;
    }

    public void setApiResult(GoodsListResultBean apiResult) {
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

    public static class GoodsListResultBean {

        /**
         * The only field of the page wrapper; no total count or page number is held beside it, so
         * the size of this list is the only page information here.
         */
        private List<GoodsDataBean> data;

        public List<GoodsDataBean> getData() {
            return data;
        }

        public void setData(List<GoodsDataBean> data) {
            this.data = data;
        }

        public static class GoodsDataBean {

            private int id;
            private String name;
            private String content;
            private String imgUrl;
            /**
             * Int level with no range check; 0 when unset.
             */
            private int vipLvl;
            /**
             * selfFlag and carFlag are ints, not booleans, so they can hold any value, not only 0
             * or 1, and the class does not normalise them.
             */
            private int selfFlag;
            private int carFlag;
            /**
             * An array rather than a List, stored and returned by reference with no copy, so a
             * change made through the getter shows in the bean; null until set.
             */
            private String[] brandCodeList;
            private int goodsType;
            /**
             * An int here, while the review time in GoodsAllValuationBean is a string; no
             * conversion is made between them.
             */
            private int overDate;
            /**
             * Both prices are doubles, so a discount worked out as originalPrice -
             * concessionalPrice drifts, just as 1.1 - 1.0 gives 0.10000000000000009, and the
             * result needs rounding before it is shown.
             */
            private double concessionalPrice;
            private double originalPrice;
            /**
             * soldNum and leftNum are independent ints; nothing keeps their sum fixed or stops
             * leftNum from going below 0.
             */
            private int soldNum;
            private int leftNum;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public int getVipLvl() {
                return vipLvl;
            }

            public void setVipLvl(int vipLvl) {
                this.vipLvl = vipLvl;
            }

            public int getSelfFlag() {
                return selfFlag;
            }

            public void setSelfFlag(int selfFlag) {
                this.selfFlag = selfFlag;
            }

            public int getCarFlag() {
                return carFlag;
            }

            public void setCarFlag(int carFlag) {
                this.carFlag = carFlag;
            }

            public String[] getBrandCodeList() {
                return brandCodeList;
            }

            public void setBrandCodeList(String[] brandCodeList) {
                this.brandCodeList = brandCodeList;
            }

            public int getGoodsType() {
                return goodsType;
            }

            public void setGoodsType(int goodsType) {
                this.goodsType = goodsType;
            }

            public int getOverDate() {
                return overDate;
            }

            public void setOverDate(int overDate) {
                this.overDate = overDate;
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

            public int getSoldNum() {
                return soldNum;
            }

            public void setSoldNum(int soldNum) {
                this.soldNum = soldNum;
            }

            public int getLeftNum() {
                return leftNum;
            }

            public void setLeftNum(int leftNum) {
                this.leftNum = leftNum;
            }
        }
    }
}
