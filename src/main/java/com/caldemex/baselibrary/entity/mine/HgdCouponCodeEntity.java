/*
 * A read-only status envelope. It has no apiResult field, so it can hold only the three status
 * strings.
 */
package com.caldemex.baselibrary.entity.mine;

/**
 * 描述：查看券码返回. Only the envelope is declared.
 */
public class HgdCouponCodeEntity {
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
