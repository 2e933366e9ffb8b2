/*
 * Holds one response whose apiResult is a String array beside the retState, retCode and retMsg
 * strings, all with plain accessors.
 */
package com.caldemex.baselibrary.entity.home;

public class ApiUserOrderConfirmConfig {

    private String[] apiResult;
    private String retState;
    private String retCode;
    private String retMsg;
    /**
     * Returns the stored array itself, so writing into it changes this object's contents. Unset,
     * it is null.
     */
    public String[] getApiResult() {
        return apiResult;
    }
    public void setApiResult(String[] apiResult) {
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
    public String getRetState() {
        return retState;
    }
    public String getRetCode() {
        return retCode;
    }
    public String getRetMsg() {
        return retMsg;
    }

}
