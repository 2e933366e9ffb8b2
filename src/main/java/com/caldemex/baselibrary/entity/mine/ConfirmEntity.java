/*
 * Has getters only, with no setters or constructor, so values can arrive only through reflective
 * filling and otherwise stay null.
 */
package com.caldemex.baselibrary.entity.mine;

/**
 * 描述：确认收货返回. Only the envelope is read.
 */
public class ConfirmEntity {
    private String retCode;
    private String retMsg;
    private String retState;

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public String getRetState() {
        return retState;
    }
}
