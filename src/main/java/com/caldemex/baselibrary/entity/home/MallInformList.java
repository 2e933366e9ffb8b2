/*
 * Holds one response where apiResult is a single String beside retState, retCode and retMsg. Any
 * structure inside that string is not parsed here and is left to the caller.
 */
package com.caldemex.baselibrary.entity.home;

public class MallInformList {

    /**
     * Reads null when unset, which differs from an empty string.
     */
    private String apiResult;
    private String retState;
    private String retCode;
    private String retMsg;
    public void setApiResult(String apiResult) {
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
    public String getApiResult() {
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

}
