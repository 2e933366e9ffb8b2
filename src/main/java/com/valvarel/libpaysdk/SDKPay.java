package com.valvarel.libpaysdk;

import android.app.Application;

import com.valvarel.libpaysdk.pay.SePayUtils;

import org.jmssdk.jms;

/**
 * Starts the cashier SDK with the application: the HTTP helper is set up and the pay channel
 * accounts are fetched (SePayUtils.getAcount), so the pay screen finds them cached.
 */
public class SDKPay {

    private static SDKPay sInstance;

    private SDKPay() {
    }

    public static void init(Application application) {
        jms.JmsExt.init(application);
        if (sInstance == null) {
            sInstance = new SDKPay();
        }
        SePayUtils.getInstance(sInstance);
        SePayUtils.getAcount(application);
    }
}
