/*
 * Keeps only the envelope shared by the shop save and verification code replies: retCode, retMsg
 * and retState, each read-only. The reply's other fields are not held.
 */
package com.caldemex.baselibrary.entity.shop;

/**
 * 描述：店铺入驻保存/验证码返回. Only the envelope is read.
 */
public class ResponseShopSaveBean {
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
