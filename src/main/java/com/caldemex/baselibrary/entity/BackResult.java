package com.caldemex.baselibrary.entity;

import java.io.Serializable;
import com.telrinor.rxlibrary.http.RetrofitHelper;

/**
 * The server's reply envelope: apiResult holds the payload, retCode ("000000" on success),
 * retMsg the message to show, retState "SUCCESS" or a failure state.
 */
public class BackResult<T> implements Serializable {

    private T apiResult;
    private String retCode;
    private String retMsg;
    private String retState;

    public T getApiResult() {
        return apiResult;
    }

    public void setApiResult(T apiResult) {
        this.apiResult = apiResult;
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

    public String getRetState() {
        return retState;
    }

    public void setRetState(String retState) {
        this.retState = retState;
    }
}
