/*
 * Envelope around one nested result object that holds a single double amount.
 */
package com.caldemex.baselibrary.entity.home;

/**
 * Reply of api/user/assets/amount: the available amount of an asset (canteen vouchers).
 */
public class ResponseAssetsAmountBean {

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
         * A double, so money held here carries binary floating-point rounding: 0.1 + 0.2 gives
         * 0.30000000000000004. It also reads as 0.0 when unset, the same as a real zero balance.
         */
        private double availableAmount;

        public double getAvailableAmount() {
            return availableAmount;
        }

        public void setAvailableAmount(double availableAmount) {
            this.availableAmount = availableAmount;
        }
    }
}
