/*
 * Holds one response whose apiResult carries an exist flag and a goodsAdvertInfo record of image
 * strings, name, ids, skip URL and version. The outer class and both nested classes implement
 * Serializable, so the whole tree can be written with Java serialization. A nested field whose
 * type lacked Serializable would make that throw NotSerializableException. None of them declares a
 * serialVersionUID, so the runtime derives one from each class's shape, and adding or removing
 * fields makes earlier serialized copies unreadable. Values pass through setters and getters
 * unchanged.
 */
package com.caldemex.baselibrary.entity.home;

import java.io.Serializable;

//首页广告图片实体类
public class HomeAdvertiseBean implements Serializable{
    private ApiResultBean apiResult;
    private String retCode;
    private String retMsg;
    private String retState;

    public ApiResultBean getApiResult() {
        return apiResult;
    }

    public void setApiResult(ApiResultBean apiResult) {
        this.apiResult = apiResult;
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

    public String getRetState() {
        return retState;
    }

    public void setRetState(String retState) {
        this.retState = retState;
    }

    /**
     * Static nested class, so it can be built without an outer instance, as new
     * HomeAdvertiseBean.ApiResultBean().
     */
    public static class ApiResultBean implements Serializable {
        /**
         * exist : true
         */

        private boolean exist;
        /**
         * Stays null when no advert record is set, whatever exist holds, so calling methods on
         * getGoodsAdvertInfo() without a null check can throw NullPointerException.
         */
        private GoodsAdvertInfoBean goodsAdvertInfo;

        public boolean isExist() {
            return exist;
        }

        public void setExist(boolean exist) {
            this.exist = exist;
        }

        public GoodsAdvertInfoBean getGoodsAdvertInfo() {
            return goodsAdvertInfo;
        }

        public void setGoodsAdvertInfo(GoodsAdvertInfoBean goodsAdvertInfo) {
            this.goodsAdvertInfo = goodsAdvertInfo;
        }

        public static class GoodsAdvertInfoBean implements Serializable {
            /**
             * id : 1
             * shopId : 11111111
             * advertName : 广告1
             * version : 1
             */
            private String advertImg;
            /**
             * The three image strings are stored separately with no fallback between them, so an
             * unset one reads null even when another is filled.
             */
            private String advertImg200;
            private String advertImg750;
            private String advertName;
            private int id;
            private int shopId;
            private String skipUrl;
            /**
             * version is a String while id and shopId are ints, so comparing versions numerically
             * needs parsing. Unset ints read 0.
             */
            private String version;

            public String getAdvertImg() {
                return advertImg;
            }

            public void setAdvertImg(String advertImg) {
                this.advertImg = advertImg;
            }

            public String getAdvertImg200() {
                return advertImg200;
            }

            public void setAdvertImg200(String advertImg200) {
                this.advertImg200 = advertImg200;
            }

            public String getAdvertImg750() {
                return advertImg750;
            }

            public void setAdvertImg750(String advertImg750) {
                this.advertImg750 = advertImg750;
            }

            public String getAdvertName() {
                return advertName;
            }

            public void setAdvertName(String advertName) {
                this.advertName = advertName;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getShopId() {
                return shopId;
            }

            public void setShopId(int shopId) {
                this.shopId = shopId;
            }

            public String getSkipUrl() {
                return skipUrl;
            }

            public void setSkipUrl(String skipUrl) {
                this.skipUrl = skipUrl;
            }

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }
        }
    }
}
