/*
 * Collects a membership request's name, bizType, amount and time through setters. The int fields
 * default to 0 when not set, and none of the fields has a getter.
 */
package com.caldemex.baselibrary.entity.mine;

/**
 * 描述：店铺会员邀请 (办理业务) 请求.
 */
public class ShopVipInviteRequest {
    private String name;
    private int bizType;
    private int amt;
    private int time;

    public void setName(String name) {
        this.name = name;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setAmt(int amt) {
        this.amt = amt;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
