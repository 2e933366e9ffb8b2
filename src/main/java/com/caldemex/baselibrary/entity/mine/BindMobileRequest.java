package com.caldemex.baselibrary.entity.mine;

/**
 * 描述：绑定手机号请求. code is the SMS code.
 */
public class BindMobileRequest {
    private String mobile;
    private String code;

    public BindMobileRequest(String mobile, String code) {
        this.mobile = mobile;
        this.code = code;
    }
}
