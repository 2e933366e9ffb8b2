package com.valvarel.libpaysdk;

/**
 * The cashier's pay channels, as passed to PaySuccess / PayError.
 */
public final class JMSPAY {

    public static final int PAY_TYPE_ALIPAY = 1;
    public static final int PAY_TYPE_WECHAT = 2;
    /** Pay from the account balance (gateway BQYE). */
    public static final int PAY_TYPE_ACCAMT = 3;

    private JMSPAY() {
    }
}
