/*
 * Envelope with a single nested result object that holds just one string, the pay order number.
 */
package com.caldemex.baselibrary.entity.home;

/**
 * Reply of api/user/order/add: the pay order number of the new order.
 */
public class ResponseAddOrderBean {

    /**
     * Null until set, so check it before calling getPayOrderNo() on it.
     */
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
         * Opaque string, null until set, with no format check.
         */
        private String payOrderNo;

        public String getPayOrderNo() {
            return payOrderNo;
        }

        public void setPayOrderNo(String payOrderNo) {
            this.payOrderNo = payOrderNo;
        }
    }
}
