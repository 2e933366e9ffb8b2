// Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory. WeChat is another
// program (and its pay a billing service): this stand-in talks to no WeChat.
// - isWXAppInstalled / isWXAppSupportAPI answer whether the WeChat package (com.tencent.mm) is
//   installed on the device, as the PackageManager says (false on a plain test device, so the pay
//   screen takes its "WeChat not installed" branch).
// - sendReq of a share (SendMessageToWX.Req) is taken (there is no WeChat to
//   pass it to) and reported sent (true).
// - sendReq of a pay order (PayReq) pays nothing: it answers false (not sent), the order stays
//   unpaid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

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
            return req instanceof SendMessageToWX.Req && req.checkArgs();
        }

        @Override
        public void detach() {
        }
    }
}
