/*
 * A write-only request body of three strings, each set through its own setter. None can be read
 * back, and any field left unset stays null.
 */
package com.caldemex.baselibrary.entity.mine;

/**
 * 描述：绑定会员卡密请求.
 */
public class BindCamiRequest {
    private String mobile;
    private String verifyCode;
    private String cardCipher;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setCardCipher(String cardCipher) {
        this.cardCipher = cardCipher;
    }
}
