/*
 * Receives the WeChat SDK's callback intent, hands it to the SDK with the app id from BaiQuShare,
 * and closes at once. The SDK reports the share result through onResp, which broadcasts the error
 * code under BaiQuShare's action and extra key.
 */
package com.valvarel.mall.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lornezo.lib.BaiQuShare;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信分享的回调：把分享结果广播给商品详情
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, BaiQuShare.getInstance().getAppId()).handleIntent(getIntent(), this);
        // Closing right after handing over the intent means this screen shows nothing of its own.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        sendBroadcast(new Intent(BaiQuShare.RESULT_FILTER).putExtra(BaiQuShare.RESULT_FLAG, resp.errCode));
    }
}
