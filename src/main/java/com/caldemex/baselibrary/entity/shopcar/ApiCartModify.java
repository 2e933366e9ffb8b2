package com.caldemex.baselibrary.entity.shopcar;

/**
 * apiResult is a primitive boolean that defaults to false, so a missing value reads the same as a
 * failed modify.
 */
public class ApiCartModify {
    private boolean apiResult;
    private String retState;
    private String retCode;
    private String retMsg;

    public void setApiResult(boolean apiResult) {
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

    public boolean isApiResult() {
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
