/*
 * Carries one response whose apiResult wraps a list of goods records, alongside retState, retCode
 * and retMsg strings. Data goes in through setters and comes out through getters, with no
 * validation or computation. The goods records sit two inner classes deep: DataEntity inside
 * ApiResultEntity inside the outer class. Each level is non-static, so each record needs an
 * enclosing ApiResultEntity instance. Unset numeric fields read 0 and unset strings and lists read
 * null, so callers cannot tell an absent value from a real zero.
 */
package com.caldemex.baselibrary.entity.home;

import java.util.ArrayList;
import java.util.List;

    public class ApiGoodsHistoryLimitGoods {

    private ApiResultEntity apiResult;
    private String retState;
    private String retCode;
    private String retMsg;

    public void setApiResult(ApiResultEntity apiResult) {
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

    public ApiResultEntity getApiResult() {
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

    public class ApiResultEntity {
        /**
         * Stores the caller's list reference as given. An unset list stays null rather than empty,
         * so iterating it without a null check throws NullPointerException.
         */
        private List<DataEntity> data;
        public void setData(List<DataEntity> data) {
            this.data = data;
        }
        public List<DataEntity> getData() {
            return data;
        }

        /**
         * Non-static inner class of ApiResultEntity; creating one by hand takes result.new
         * DataEntity() with an existing ApiResultEntity result.
         */
        public class DataEntity {
            private int overDate;
            /**
             * Both prices are binary doubles, so a sum such as 0.1 + 0.2 comes out as
             * 0.30000000000000004; any sum or difference of prices carries that rounding.
             */
            private double originalPrice;
            private int soldNum;
            private int type;
            private String content;
            private int goodsType;
            private String imgUrl;
            private int leftNum;
            private int vipLvl;
            private double concessionalPrice;
            private String name;
            private int id;
            /**
             * Held as a String while soldNum is an int, so combining the two requires parsing
             * falseSold first.
             */
            private String falseSold;
            /**
             * selfFlag and vipFlag are plain ints with no range check, so any integer the setter
             * receives is kept.
             */
            private int selfFlag;
            private int vipFlag;
            /**
             * Declared as ArrayList rather than List, so a setter caller must pass an ArrayList.
             * The getter returns the same stored reference, so changes made through it alter this
             * record.
             */
            private ArrayList<String> brandCodeList;
            public void setOverDate(int overDate) {
                this.overDate = overDate;
            }
            public void setOriginalPrice(double originalPrice) {
                this.originalPrice = originalPrice;
            }
            public void setSoldNum(int soldNum) {
                this.soldNum = soldNum;
            }
            public void setType(int type) {
                this.type = type;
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
            public void setLeftNum(int leftNum) {
                this.leftNum = leftNum;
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
            public void setFalseSold(String falseSold) {
                this.falseSold = falseSold;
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
            public double getOriginalPrice() {
                return originalPrice;
            }
            public int getSoldNum() {
                return soldNum;
            }
            public int getType() {
                return type;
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
            public int getLeftNum() {
                return leftNum;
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
            public String getFalseSold() {
                return falseSold;
            }
            public int getSelfFlag() {
                return selfFlag;
            }
            public int getVipFlag() {
                return vipFlag;
            }

            public ArrayList<String> getBrandCodeList() {
                return brandCodeList;
            }

            public void setBrandCodeList(ArrayList<String> brandCodeList) {
                this.brandCodeList = brandCodeList;
            }
        }
    }
}
