/*
 * Carries the answer to a pay status query as plain fields with getters and setters: three
 * top-level return fields and a nested result whose status text tells the order's pay state.
 */
package com.valvarel.libpaysdk.pay;

/**
 * The cashier's answer to a pay status query: apiResult.status is "PAY_SUCCESS" once paid.
 */
public class PayStatusBean {

    private String retCode;
    private String retMsg;
    private String retState;
    /**
     * Stays null until set, so a reader of getApiResult().getStatus() must check it first.
     */
    private ApiResultBean apiResult;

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

    public ApiResultBean getApiResult() {
        return apiResult;
    }

    public void setApiResult(ApiResultBean apiResult) {
        this.apiResult = apiResult;
    }

    public static class ApiResultBean {

        /**
         * Holds the pay state as text and is compared as a string, such as against "PAY_SUCCESS".
         */
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
