/*
 * Reuses the parent's intent handling and replaces only the result step: the error code picks one
 * of three pay broadcast actions instead of being sent as an extra.
 */
package com.valvarel.mall.wxapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.valvarel.libpaysdk.pay.SePayUtils;

/**
 * 微信支付的回调：0 成功，-2 取消，其他为错误，广播给支付页面
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        String action = resp.errCode == 0 ? "com.pay.weixinsuccess" : resp.errCode == -2 ? "com.pay.weixinfailed" : "com.pay.weixinerror";
        // The second argument is a receiver permission, so only receivers holding
        // SePayUtils.applicationId as a permission get the broadcast.
        sendBroadcast(new Intent().setAction(action), SePayUtils.applicationId);
    }
}
