/*
 * Application entry point that installs MultiDex and sets up the payment, utility, share, logging
 * and Baidu map SDKs once per process.
 */
package com.valvarel.mall;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.valvarel.libpaysdk.SDKPay;
import com.caldemex.baselibrary.utils.LogUtils;
import com.caldemex.baselibrary.utils.Utils;
import com.lornezo.lib.BaiQuShare;

import org.jmssdk.jms;

public class MallApplication extends Application {
    private double latitude = 31.32;
    private double longitude = 120.62;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs in attachBaseContext so that classes in secondary dex files can load before
        // onCreate uses them.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        jms.JmsExt.setDebug(true);
        SDKPay.init(this);
        Utils.init(this);

        BaiQuShare.getInstance().init(this,"YOUR_WECHAT_APP_ID");
        LogUtils.isEnableDebug(true);
        SDKInitializer.initialize(this);
        // Map coordinates are set to BD09LL, Baidu's latitude and longitude system.
        SDKInitializer.setCoordType(CoordType.BD09LL);
    }

    private void stopLocationClient() {
    }
}
