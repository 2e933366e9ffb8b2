/*
 * Holds one response: retState, retCode and retMsg strings plus an apiResult record of user
 * profile text, contact fields and three integer fields, specialVip, roll and vip. The record is a
 * non-static inner class, filled and read only through its setters and getters, with no validation
 * or derived values. Unset strings read null and unset ints read 0.
 */
package com.caldemex.baselibrary.entity.home;

public class MallApiUserInfo {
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

    /**
     * Non-static inner class; a hand-built instance needs an enclosing object, as in info.new
     * ApiResultEntity().
     */
    public class ApiResultEntity {
        private String imgUrl;
        /**
         * specialVip, roll and vip are plain ints with no range check, so any integer passed to a
         * setter is kept, and an unset one cannot be told apart from 0.
         */
        private int specialVip;
        private String summary;
        private String vipName;
        /**
         * gender is free text, not an enum, so nothing here limits its values.
         */
        private String gender;
        /**
         * shopIds and openIds are each a single String; splitting one into separate values is left
         * to whoever reads the field.
         */
        private String shopIds;
        private String mobile;
        private String name;
        private int roll;
        private String openIds;
        private int vip;
        /**
         * userId is a String, unlike the int ids in other records of this package, so comparisons
         * need equals rather than ==.
         */
        private String userId;

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setSpecialVip(int specialVip) {
            this.specialVip = specialVip;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setVipName(String vipName) {
            this.vipName = vipName;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setShopIds(String shopIds) {
            this.shopIds = shopIds;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRoll(int roll) {
            this.roll = roll;
        }

        public void setOpenIds(String openIds) {
            this.openIds = openIds;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getSpecialVip() {
            return specialVip;
        }

        public String getSummary() {
            return summary;
        }

        public String getVipName() {
            return vipName;
        }

        public String getGender() {
            return gender;
        }

        public String getShopIds() {
            return shopIds;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public int getRoll() {
            return roll;
        }

        public String getOpenIds() {
            return openIds;
        }

        public int getVip() {
            return vip;
        }

        public String getUserId() {
            return userId;
        }

    }
}
