/*
 * Exposes read-only retCode, retMsg and retState getters. This one envelope type serves the
 * several replies named above, so changing it affects all of them.
 */
package com.caldemex.baselibrary.entity.mine;

/**
 * 描述：删除地址、取消/删除订单、提交评价的返回. Only the envelope is read.
 */
public class HgdDeleteAddressEntity {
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
