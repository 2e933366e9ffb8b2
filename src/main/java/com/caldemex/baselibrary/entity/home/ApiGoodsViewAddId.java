/*
 * Holds one response where apiResult is a bare int beside the retState, retCode and retMsg
 * strings; values pass through setters and getters unchanged.
 */
package com.caldemex.baselibrary.entity.home;

public class ApiGoodsViewAddId {

    /**
     * Being primitive, apiResult reads 0 when never set, the same as an explicit 0.
     */
    private int apiResult;
    private String retState;
    private String retCode;
    private String retMsg;
    public void setApiResult(int apiResult) {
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
    public int getApiResult() {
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
