/*
 * Carries the single capt value of a verification-code request; the field is public and also has
 * accessors.
 */
package com.caldemex.baselibrary.entity.mine;

/**
 * 描述：修改手机号获取验证码，请求
 */
public class SmsMessageRequest {

    /**
     * capt : 63
     */

    public String capt;

    public SmsMessageRequest(String capt) {
        this.capt = capt;
    }

    public String getCapt() {
        return capt;
    }

    public void setCapt(String capt) {
        this.capt = capt;
    }
}
