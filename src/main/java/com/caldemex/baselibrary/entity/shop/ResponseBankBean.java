/*
 * Keeps only the envelope of the bank branch list reply: retCode, retMsg and retState, each with
 * only a getter. The reply's other fields are not held.
 */
package com.caldemex.baselibrary.entity.shop;

/**
 * 描述：银行开户行列表. Only the envelope is read.
 */
public class ResponseBankBean {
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
