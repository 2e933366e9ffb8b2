/*
 * Holds only the reply's state, code and message strings, with no result payload, so sending
 * feedback yields nothing to read back but the outcome; every field is null until set.
 */
package com.caldemex.baselibrary.entity.home;

/**
 * Reply of api/goodsfeedback/add. Only the envelope is read.
 */
public class ApiGoodsfeedbackAdd {

    private String retState;
    private String retCode;
    private String retMsg;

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
