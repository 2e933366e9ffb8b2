/*
 * Holds a decoded reply whose apiResult is a single boolean rather than a nested object, beside
 * the three status strings.
 */
package com.caldemex.baselibrary.entity.home;

/**
 * Reply of /api/goods/advert/valid: true when the home advert should be shown.
 */
public class ValidAdvertiseBean {

    /**
     * A primitive boolean that defaults to false, so a reply without this field reads the same as
     * an explicit false. Its getter is named isApiResult, not getApiResult.
     */
    private boolean apiResult;
    private String retState;
    private String retCode;
    private String retMsg;

    public boolean isApiResult() {
        return apiResult;
    }

    public void setApiResult(boolean apiResult) {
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
}
