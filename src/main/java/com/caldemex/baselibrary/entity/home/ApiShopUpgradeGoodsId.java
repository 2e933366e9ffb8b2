/*
 * Holds one response pairing retState, retCode and retMsg strings with an apiResult record. That
 * record has two ints, buyFlag and shopId, and three strings, upgradeBtn, upgradeDesc and
 * upgradeUrl. Everything moves through plain setters and getters, and nothing is validated or
 * derived.
 */
package com.caldemex.baselibrary.entity.home;

public class ApiShopUpgradeGoodsId {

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
     * Non-static inner class, so code outside an instance of the outer class must create it as
     * outer.new ApiResultEntity().
     */
    public class ApiResultEntity {
        /**
         * buyFlag and shopId are ints with no range check. Unset, they read 0, which the getters
         * return just as they would a real 0.
         */
        private int buyFlag;
        private int shopId;
        private String upgradeBtn;
        private String upgradeDesc;
        /**
         * upgradeUrl is kept as raw text, and nothing here checks its form.
         */
        private String upgradeUrl;

        public void setUpgradeUrl(String upgradeUrl) {
            this.upgradeUrl = upgradeUrl;
        }

        public void setBuyFlag(int buyFlag) {
            this.buyFlag = buyFlag;
        }
        public void setUpgradeBtn(String upgradeBtn) {
            this.upgradeBtn = upgradeBtn;
        }
        public void setShopId(int shopId) {
            this.shopId = shopId;
        }
        public void setUpgradeDesc(String upgradeDesc) {
            this.upgradeDesc = upgradeDesc;
        }
        public String getUpgradeUrl() {
            return upgradeUrl;
        }
        public int getBuyFlag() {
            return buyFlag;
        }
        public String getUpgradeBtn() {
            return upgradeBtn;
        }
        public int getShopId() {
            return shopId;
        }
        public String getUpgradeDesc() {
            return upgradeDesc;
        }

    }
}
