// Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.IWXAPI: the app's handle on WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    boolean sendReq(BaseReq req);

    /** Hands WeChat's answer carried by the intent to the handler; false if the intent carries none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    void detach();
}
