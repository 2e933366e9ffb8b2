/*
 * Holds a decoded reply: a list of words under apiResult beside the retState, retCode and retMsg
 * status strings. Each field has a plain getter and setter with no checks, conversion or defaults.
 */
package com.caldemex.baselibrary.entity.home;

import java.util.List;

/**
 * Reply of api/goods/hot/word/: the hot search words.
 */
public class ResponseHotSearchBean {

    /**
     * Stays null until set, so a reader must handle null as well as an empty list. The getter
     * returns this list itself, not a copy.
     */
    private List<String> apiResult;
    private String retState;
    private String retCode;
    private String retMsg;

    public List<String> getApiResult() {
        return apiResult;
    }

    public void setApiResult(List<String> apiResult) {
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
