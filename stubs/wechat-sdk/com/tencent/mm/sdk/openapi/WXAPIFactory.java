// Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory. WeChat is another
// program (and its pay a billing service): this stand-in talks to no WeChat.
// - isWXAppInstalled / isWXAppSupportAPI answer whether the WeChat package (com.tencent.mm) is
//   installed on the device, as the PackageManager says (false on a plain test device, so the pay
//   screen takes its "WeChat not installed" branch).
// - sendReq (WeChat installed, request complete) answers as WeChat does: it starts the app's entry
//   activity <app package>.wxapi.WXEntryActivity (a share, SendMessageToWX.Req: answered sent,
//   errCode 0) or .wxapi.WXPayEntryActivity (a pay order, PayReq: billing, it pays nothing and is
//   answered cancelled, errCode -2; the order stays unpaid) with the answer in the intent.
// - handleIntent reads that answer from the intent and hands it to the handler's onResp.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String TRANSACTION = "_wxapi_baseresp_transaction";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context.getApplicationContext());
    }

    private static class StandInApi implements IWXAPI {

        private final Context mContext;

        StandInApi(Context context) {
            mContext = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return isWXAppInstalled();
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                mContext.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return isWXAppInstalled();
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!isWXAppInstalled() || !req.checkArgs()) {
                return false;
            }
            boolean pay = req instanceof PayReq;
            mContext.startActivity(new Intent().setClassName(mContext, mContext.getPackageName() + ".wxapi."
                    + (pay ? "WXPayEntryActivity" : "WXEntryActivity")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(ERR_CODE, pay ? -2 : 0).putExtra(TRANSACTION, req.transaction));
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(ERR_CODE)) {
                return false;
            }
            BaseResp resp = new BaseResp();
            resp.errCode = intent.getIntExtra(ERR_CODE, 0);
            resp.transaction = intent.getStringExtra(TRANSACTION);
            handler.onResp(resp);
            return true;
        }

        @Override
        public void detach() {
        }
    }
}
