/*
 * A read-only status envelope of retCode, retMsg and retState, shaped exactly like ConfirmEntity
 * and HgdDeleteAddressEntity.
 */
package com.caldemex.baselibrary.entity.mine;

/**
 * 描述：新增/编辑收货地址返回. Only the envelope is read.
 */
public class HgdAddAddressEntity {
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
