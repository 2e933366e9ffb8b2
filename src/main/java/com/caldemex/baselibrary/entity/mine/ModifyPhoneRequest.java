/*
 * Holds a new mobile number and a shop id, both set once in the constructor. The fields have no
 * getters, so only reflection reads them.
 */
package com.caldemex.baselibrary.entity.mine;

/**
 * 描述：修改店铺电话请求.
 */
public class ModifyPhoneRequest {
    private String mobile;
    private String shopId;

    public ModifyPhoneRequest(String mobile, String shopId) {
        this.mobile = mobile;
        this.shopId = shopId;
    }
}
