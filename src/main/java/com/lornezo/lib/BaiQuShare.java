/*
 * Singleton wrapper that sends web-page link shares through the WeChat SDK. init must run before
 * requestShare, because it creates and registers the IWXAPI that requestShare sends through. The
 * API object is created only on the first init call; later calls replace just the stored app id.
 * requestShare copies a ShareParam into a web-page object, message and request, then sends it.
 */
package com.lornezo.lib;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class BaiQuShare {
    public static final String RESULT_FILTER = "com.valvarel.mall.ShareGoods.MY_BROADCAST";
    public static final String RESULT_FLAG = "psbcMallShareGoodsResult";

    /**
     * These match the SDK's response codes for a user cancel and for success.
     */
    public static final int SHARE_CANCEL = -2;
    public static final int SHARE_SUCCESS = 0;
    /**
     * Used as the request scene through ShareParam.getPlatform: 0 shares to a chat session, 1 to
     * the timeline.
     */
    public static final int FRIEND = 0;
    public static final int TIMELINE = 1;

    private String APP_ID;
    private static BaiQuShare shareSdk;

    private IWXAPI iwxapi;

    public static BaiQuShare getInstance() {
        if (shareSdk == null) {
            synchronized (BaiQuShare.class) {
                if (shareSdk == null) {
                    shareSdk = new BaiQuShare();
                }
            }
        }
        return shareSdk;
    }

    /**
     * 项目中需要调用init方法触发WX分享的接口
     * @param context 当前的Activity
     * @param appId   当前项目的appId
     */
    public void init(Context context, String appId) {
        this.APP_ID = appId;
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(context, appId);
            iwxapi.registerApp(appId);
        }
    }

    /**
     * 分享目前只提供链接的分享
     * @param param 分享参数
     */
    public void requestShare(ShareParam param) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = param.getLinkUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = param.getTitle();
        msg.description = param.getDescription();
        msg.thumbData = param.getImgData();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp suffix keeps transaction ids distinct between requests.
        req.transaction = "webPage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = param.getPlatform();

        iwxapi.sendReq(req);
    }

    public String getAppId() {
        return APP_ID;
    }
}
