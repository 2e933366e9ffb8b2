/*
 * Pairs a nested ApiResultEntity with retState, retCode and retMsg strings. apiResult stays null
 * until it is set, so callers must check for null before calling getClearingAmount on it.
 */
package com.caldemex.baselibrary.entity.shopcar;

public class ApiCartClearing {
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
     * A non-static inner class, so each instance belongs to an enclosing ApiCartClearing. Creating
     * one directly requires outer.new ApiResultEntity(). clearingAmount is an int and starts at 0.
     */
    public class ApiResultEntity {
        private int clearingAmount;

        public void setClearingAmount(int clearingAmount) {
            this.clearingAmount = clearingAmount;
        }

        public int getClearingAmount() {
            return clearingAmount;
        }
    }
}
