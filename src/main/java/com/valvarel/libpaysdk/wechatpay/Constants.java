package com.valvarel.libpaysdk.wechatpay;

/**
 * The WeChat app id of the pay channel in use, filled from the cashier's channel accounts.
 */
public class Constants {

    public static String APP_CURRENT_ID = "";
}
