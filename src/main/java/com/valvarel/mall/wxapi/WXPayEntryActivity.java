package com.valvarel.mall.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lornezo.lib.BaiQuShare;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valvarel.libpaysdk.pay.SePayUtils;

/**
 * 微信支付的回调：0 成功，-2 取消，其他为错误，广播给支付页面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, BaiQuShare.getInstance().getAppId()).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        String action = resp.errCode == 0 ? "com.pay.weixinsuccess" : resp.errCode == -2 ? "com.pay.weixinfailed" : "com.pay.weixinerror";
        sendBroadcast(new Intent().setAction(action), SePayUtils.applicationId);
    }
}
