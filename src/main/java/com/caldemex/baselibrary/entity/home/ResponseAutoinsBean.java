/*
 * Envelope around one result object of two booleans. Nothing ties the two together, so any of the
 * four combinations can be held.
 */
package com.caldemex.baselibrary.entity.home;

/**
 * Reply of /api/autoins/autoins/{id}: whether the goods offers car insurance and may be bought.
 */
public class ResponseAutoinsBean {

    private ApiResultBean apiResult;
    private String retState;
    private String retCode;
    private String retMsg;

    public ApiResultBean getApiResult() {
        return apiResult;
    }

    public void setApiResult(ApiResultBean apiResult) {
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
         * Defaults to false when unset, so a missing flag reads the same as a plain no.
         */
        private boolean carFlag;
        /**
         * Also false by default; it is read apart from carFlag, since one being true says nothing
         * about the other.
         */
        private boolean buyFlag;

        public boolean isCarFlag() {
            return carFlag;
        }

        public void setCarFlag(boolean carFlag) {
            this.carFlag = carFlag;
        }

        public boolean isBuyFlag() {
            return buyFlag;
        }

        public void setBuyFlag(boolean buyFlag) {
            this.buyFlag = buyFlag;
        }
    }
}
