/*
 * Starts payments through a remote cashier service and keeps the per-channel account IDs that the
 * service returns. Account-balance, Alipay and WeChat payments each require a PayBaseActivity.
 * Each posts a JSON request with the shared headers and a gateway code to payUrl +
 * "/v1/charge/channel", then reports the outcome by a success broadcast, by
 * PayBaseActivity.PayError with the server's message, or by an error broadcast limited to the
 * applicationId permission. WeChat pay depends on getAcount having run first, since getAcount
 * fills weixinApi from the "/v1/init" response; on a network failure it falls back to the copy
 * cached in SharedPreferences through getPayWay. Most state lives in static fields, so it is
 * shared by every caller of the single instance.
 */
package com.valvarel.libpaysdk.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.valvarel.libpaysdk.JMSPAY;
import com.valvarel.libpaysdk.SDKPay;
import com.valvarel.libpaysdk.wechatpay.Constants;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jmssdk.common.Callback;
import org.jmssdk.common.util.LogUtil;
import org.jmssdk.http.RequestParams;
import org.jmssdk.jms;
import org.jmssdk.json.Gson;
import org.json.JSONObject;

public class SePayUtils {

    /**
     * Base URL for both the init and the charge endpoints, taken from the "mall.server" system
     * property when that is set; setPayUrl replaces it for every later request.
     */
    private static String payUrl=System.getProperty("mall.server", "https://cashier.example");
    private static String statusUrl="";
    /**
     * Used as the receiver permission on every broadcast, so only receivers holding this
     * permission get the results; while it is null, Android delivers the broadcasts with no
     * permission requirement.
     */
    public static String applicationId=null;
    /**
     * Put in Message.what for the Alipay result sent to mHandler, so the handler can tell it apart
     * from its other messages.
     */
    private static final int   SDK_PAY_FLAG = 1;
    /**
     * Extra HTTP headers copied onto every charge request; because the field is static, one
     * setHeadMap call applies to all later payments.
     */
    private static HashMap<String,String> headMap;
    private static SePayUtils sePayUtils;

    private IWXAPI api;
    private Handler mHandler;
    /**
     * The appId that getAcount sends to "/v1/init".
     */
    private static String initappId="400000";
    /**
     * WeChat app ID taken from the latest init response or the cached copy; postOrder uses it for
     * createWXAPI, registerApp and PayReq.appId, so it stays empty until a WECHATPAY entry has
     * been read.
     */
    private static String  weixinApi="";
    private static String  alipayApi="";
    private static String  unionpayApi="";

    /**
     * Opened lazily by the first saveString or getString call with whatever Context arrives first,
     * then reused.
     */
    private static SharedPreferences  sp;

    private static PayWayInterface  payWayInterface;

    private HashMap<String,String> getHeadMap() {
        return headMap;
    }

    public static void setHeadMap(HashMap<String,String> headMaps) {
        SePayUtils.headMap = headMaps;
    }

    SePayUtils (){ }
    /**
     * Creates one shared instance on first use, but only for a PayBaseActivity or SDKPay caller;
     * any other argument, null included, throws IllegalArgumentException even after the instance
     * exists.
     */
    public static SePayUtils getInstance(Object object) {
        if(object instanceof PayBaseActivity||object instanceof SDKPay) {
            if (sePayUtils == null) {
                sePayUtils = new SePayUtils();
            }
        }else {
            throw new IllegalArgumentException("Require used in  SDKPay or PayBaseActivity");
        }
        return sePayUtils;
    }

    public static String getInitappId() {
        return initappId;
    }

    public void setInitappId(String initappId) {
        SePayUtils.initappId = initappId;
    }

    public static String getPayUrl() {
        return payUrl;
    }

    /**
     * An instance method that writes a static field, so the new URL applies to every caller and to
     * the static getAcount as well.
     */
    public void setPayUrl(String payUrl) {
        SePayUtils.payUrl = payUrl;
    }

    public static String getStatusUrl() {
        return statusUrl;
    }

    public void setStatusUrl(String statusUrl) {
        SePayUtils.statusUrl = statusUrl;
    }

    /**
     * Receives the Alipay result Message; if no handler is set, the result is dropped after payV2
     * returns.
     */
    public void setHandler(Handler handler){
        mHandler=handler;
    }

    /**
     * ***********************************
     * 账户支付
     * *********************************
     */
    public void accAmt(final Activity activity, String appId, int accAmt, String payPwd, String lincese, String transId){
        if(!(activity instanceof PayBaseActivity)){
            throw new IllegalArgumentException("非法操作!");
        }
        // All three payment methods post to this endpoint, and the "gateway" parameter picks the
        // channel, here "BQYE" with accAmt sent as given.
        RequestParams params = new RequestParams(payUrl+"/v1/charge/channel");
        params.setAsJsonContent(true);
        // Each entry becomes a header through toString, so its keys and values must be non-null.
        if (getHeadMap()!=null) {
            Iterator iterator = getHeadMap().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry mapentry = (Map.Entry) iterator.next();
                params.addHeader(mapentry.getKey().toString(), mapentry.getValue().toString());
            }
        }
        params.addParameter("accAmt", accAmt);
        params.addParameter("appId", appId);
        params.addParameter("gateway", "BQYE");
        params.addParameter("license", lincese);
        params.addParameter("payPwd", payPwd);
        params.addParameter("transId", transId);

        jms.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtil.e("pay:"+s);
                JSONObject jsonObject= null;
                try {
                    jsonObject = new JSONObject(s);
                    // Success needs retState "success" and retCode "0000", both compared after
                    // toLowerCase; for example {"retState":"SUCCESS","retCode":"0000"} passes,
                    // while retState "success" with retCode "1001" goes to PayError with retMsg.
                    if(jsonObject.getString("retState").toLowerCase().equals("success")&&jsonObject.getString("retCode").toLowerCase().equals("0000")){
                        if(activity instanceof PayBaseActivity) {
                            // Account payment completes on the server, so success is reported at
                            // once through the "com.pay.paybasesuccess" broadcast.
                            activity.sendBroadcast(new Intent().setAction("com.pay.paybasesuccess"), applicationId);
                        }
                    }else{
                        if(activity instanceof PayBaseActivity) {
                            ((PayBaseActivity) activity).PayError(JMSPAY.PAY_TYPE_ACCAMT, jsonObject.getString("retMsg").toString());
                        }
                    }
                } catch (Exception e) {
                    // Reached when the body is not valid JSON or lacks retState, retCode or
                    // retMsg, because JSONObject.getString throws for missing keys.
                    activity.sendBroadcast(new Intent().setAction("com.pay.payerror"), applicationId);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Network failures send the same "com.pay.payerror" broadcast as parse failures,
                // so receivers cannot tell the two apart.
                activity.sendBroadcast(new Intent().setAction("com.pay.payerror"), applicationId);
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * ***********************************
     * 支付宝的支付
     * *********************************
     */
    public void aliPay(final Activity activity, String appId, String lincese, String transId){
        if(!(activity instanceof PayBaseActivity)){
            throw new IllegalArgumentException("非法操作!");
        }
        RequestParams params = new RequestParams(payUrl+"/v1/charge/channel");
        params.setAsJsonContent(true);
        if (getHeadMap()!=null) {
            Iterator iterator = getHeadMap().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry mapentry = (Map.Entry) iterator.next();
                params.addHeader(mapentry.getKey().toString(), mapentry.getValue().toString());
            }
        }
        // The amount is sent as "0"; the server response supplies payChannelSign, the order string
        // handed to the Alipay SDK.
        params.addParameter("accAmt", "0");
        params.addParameter("appId", appId);
        params.addParameter("gateway", "ALIPAY");
        params.addParameter("license", lincese);
        params.addParameter("payPwd", "string");
        params.addParameter("transId", transId);

        jms.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtil.e("pay:"+s);
                JSONObject jsonObject= null;
                try {
                    jsonObject = new JSONObject(s);
                    if(jsonObject.getString("retState").toLowerCase().equals("success")&&jsonObject.getString("retCode").toLowerCase().equals("0000")){
                        final JSONObject jsonApiObject=jsonObject.getJSONObject("apiResult");
                        jsonApiObject.getString("transId");
                        final String  payChannelSign=jsonApiObject.getString("payChannelSign");
                        // payV2 waits for the Alipay flow and returns its result map, so it runs
                        // on a separate thread, not the HTTP callback's thread.
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {

                                if(activity==null){
                                    return;
                                }
                                PayTask alipay = new PayTask(activity);
                                Map result = alipay.payV2(payChannelSign,true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                // With no handler set, the result map is dropped and nothing else
                                // reports the outcome.
                                if(mHandler!=null) {
                                    mHandler.sendMessage(msg);
                                }
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }else{
                        if(activity instanceof PayBaseActivity) {
                            ((PayBaseActivity) activity).PayError(JMSPAY.PAY_TYPE_ALIPAY, jsonObject.getString("retMsg").toString());
                        }
                    }
                } catch (Exception e) {
                    activity.sendBroadcast(new Intent().setAction("com.pay.payerror"), applicationId);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                activity.sendBroadcast(new Intent().setAction("com.pay.payerror"), applicationId);
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });


    }

    //------------------------------微信支付开始------------------------------//
    public IWXAPI getApi() {
        return api;
    }
    /**
     * ***********************************
     * 微信的支付
     * *********************************
     */
    public void wechatPay(final Context context, String appId, String lincese, String transId){
        // The check runs before any request is built, so a wrong context fails fast with
        // IllegalArgumentException and no network call.
        if(!(context instanceof PayBaseActivity)){
            throw new IllegalArgumentException("非法操作!请在PayBaseActivity或其子类中操作");
        }
        RequestParams params = new RequestParams(payUrl+"/v1/charge/channel");
        params.setAsJsonContent(true);
        if (getHeadMap()!=null) {
            Iterator iterator = getHeadMap().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry mapentry = (Map.Entry) iterator.next();
                params.addHeader(mapentry.getKey().toString(), mapentry.getValue().toString());
            }
        }
        params.addParameter("accAmt", "0");
        params.addParameter("appId", appId);
        params.addParameter("gateway", "WECHATPAY");
        params.addParameter("license", lincese);
        params.addParameter("payPwd", "string");
        params.addParameter("transId", transId);

        jms.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtil.e("pay:"+s);
                JSONObject jsonObject= null;
                try {
                    jsonObject = new JSONObject(s);
                    // postOrder catches its own errors, so this catch only handles a body that
                    // cannot be parsed as JSON.
                    postOrder(context,jsonObject);
                } catch (Exception e) {
                    context.sendBroadcast(new Intent().setAction("com.pay.payerror"), applicationId);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                context.sendBroadcast(new Intent().setAction("com.pay.payerror"), applicationId);
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * Unlike accAmt and aliPay, only retCode is checked, against exact "0000", and retState is
     * ignored. On success a WeChat PayReq is built from apiResult, with fundChannelSerialNo as
     * prepayId, merchantNo as partnerId and payChannelSign as sign. Any missing key lands in the
     * catch, which sends "com.pay.payerror".
     */
    private void postOrder(Context context,JSONObject jsonObject) {
        //判断是否有效
        try {
            if(!("0000".equals(jsonObject.getString("retCode")))){
                if (context instanceof PayBaseActivity) {
                    ((PayBaseActivity) context).PayError(JMSPAY.PAY_TYPE_WECHAT, jsonObject.getString("retMsg").toString());
                }
            } else{

                final JSONObject jsonApiObject=jsonObject.getJSONObject("apiResult");

                // "ext" holds a JSON object stored as a string, so it is parsed a second time; for
                // example "{\"noncestr\":\"abc\",\"timestamp\":\"123\"}" gives nonceStr "abc" and
                // timeStamp "123".
                final JSONObject jsonJsonObject=new JSONObject(jsonApiObject.getString("ext"));

                jsonApiObject.getString("transId");
                String orderId=jsonApiObject.getString("fundChannelSerialNo");
                String payChannelSign=jsonApiObject.getString("payChannelSign");
                jsonApiObject.getString("channel");

                String partnerId = jsonApiObject.getString("merchantNo");
                String noncestr=jsonJsonObject.getString("noncestr");
                String timestamp = jsonJsonObject.getString("timestamp");

                // A new IWXAPI is created for each order with the current weixinApi and kept in
                // api, so getApi returns the one used for the latest order.
                api = WXAPIFactory.createWXAPI(context, weixinApi, false);

                // The request is sent only when WeChat is installed and reports API support;
                // otherwise the user sees a toast and receivers get the error broadcast.
                if (api.isWXAppInstalled()&&api.isWXAppSupportAPI()) {
                    api.registerApp(weixinApi);

                    PayReq request = new PayReq();
                request.appId = weixinApi;
                request.partnerId = partnerId;
                request.prepayId = orderId;
                request.nonceStr = noncestr;
                request.timeStamp = timestamp;
                // The fixed package value that the WeChat app-pay request carries, in place of a
                // server-supplied value.
                request.packageValue = "Sign=WXPay";
                request.sign = payChannelSign;

                if(request.checkArgs()){
                }
                // sendReq only hands the request to WeChat, and no payment result is handled in
                // this class.
                api.sendReq(request);
                } else {
                    Toast.makeText(context, "微信未安装或安装的版本不支持", Toast.LENGTH_SHORT).show();
                    context.sendBroadcast(new Intent().setAction("com.pay.payerror"), SePayUtils.applicationId);
                }
            }
        } catch (Exception e) {
            context.sendBroadcast(new Intent().setAction("com.pay.payerror"), SePayUtils.applicationId);
        }

    }

    /**
     * Fetches the channel accounts for initappId and returns silently unless context is a
     * PayBaseActivity or an Application. On success it caches the raw body when retCode is "0000",
     * notifies payWayInterface, and then fills weixinApi, alipayApi and unionpayApi. On a network
     * error it loads the cached copy through getPayWay instead.
     */
    public static void getAcount(final Context context){
        if(!(context instanceof PayBaseActivity)&&!(context instanceof Application)){
            return;
        }
        RequestParams params = new RequestParams(payUrl+"/v1/init");
        params.setAsJsonContent(true);
        params.addParameter("appId",initappId);
        jms.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(final String s) {
                LogUtil.e("pay:"+s);
                if(context==null){
                    return;
                }
                SDKPayAcountBean jmsdkPayAcountBean ;
                try {
                    jmsdkPayAcountBean =new   Gson().fromJson(s,SDKPayAcountBean.class);
                    if("0000".equals(jmsdkPayAcountBean.getRetCode())){
                        // The write is skipped when the stored string is identical, which avoids a
                        // synchronous commit for an unchanged response.
                        if (!getString(context,"sdkpayacount","").equals(s)){
                            saveString(context,"sdkpayacount",s);
                        }
                    }
                    // The listener is called before the checks below and whatever the retCode, so
                    // it can receive a failed response or an empty channel list.
                    if(payWayInterface!=null){
                        payWayInterface.onPayWaySuccess(jmsdkPayAcountBean);
                    }
                    // With no channel entries the earlier account values are kept unchanged.
                    if (jmsdkPayAcountBean==null||jmsdkPayAcountBean.getApiResult()==null||jmsdkPayAcountBean.getApiResult().size()<=0){
                        return;
                    }

                    // Each match overwrites its field, so when two entries share a channel code
                    // the later entry wins; a WECHATPAY entry also sets Constants.APP_CURRENT_ID.
                    for (int i=0;i<jmsdkPayAcountBean.getApiResult().size();i++){
                        if (jmsdkPayAcountBean.getApiResult().get(i).getChannelCode().equals("WECHATPAY")){
                            weixinApi=jmsdkPayAcountBean.getApiResult().get(i).getAccount();
                            Constants.APP_CURRENT_ID=jmsdkPayAcountBean.getApiResult().get(i).getAccount();
                        }
                        if (jmsdkPayAcountBean.getApiResult().get(i).getChannelCode().equals("ALIPAY")){
                            alipayApi=jmsdkPayAcountBean.getApiResult().get(i).getAccount();
                        }

                        if (jmsdkPayAcountBean.getApiResult().get(i).getChannelCode().equals("UNIONPAY")){
                            unionpayApi=jmsdkPayAcountBean.getApiResult().get(i).getAccount();
                        }

                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LogUtil.e("pay:"+throwable.getMessage());
                if(context==null){
                    return;
                }
                try {
                    // Falls back to the last cached successful init response, so WeChat pay can
                    // still find its app ID when the init request fails.
                    getPayWay(context);
                } catch (Exception e) {
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * commit writes synchronously, and a null or empty value is stored as "", which getPayWay
     * treats as no cached data.
     */
    private static void saveString(Context context, String key, String value) {
        if  (sp  ==  null)  {
            sp = context.getSharedPreferences("SDKPAY_PAYACCOUNT",Context.MODE_PRIVATE);
        }
        if (TextUtils.isEmpty(value)){
            sp.edit().putString(key, "").commit();
        }else {
            sp.edit().putString(key, value).commit();
        }
    }

    private static String  getString(Context context,String key,String defValue) {
        if  (sp  ==  null)  {
            sp = context.getSharedPreferences("SDKPAY_PAYACCOUNT",Context.MODE_PRIVATE);
        }
        return  sp.getString(key, defValue);
    }


    /**
     * Reads the cached init response and applies the same channel-to-field mapping as getAcount.
     * It returns null when nothing is cached, otherwise the parsed bean, which may hold an empty
     * list. Parse exceptions reach the caller, and getAcount's onError wraps this call in a try.
     */
    public static SDKPayAcountBean getPayWay(Context context)  {
        SDKPayAcountBean jmsdkPayAcountBean1=null;
        if (!getString(context,"sdkpayacount","").equals("")){
             String account=getString(context,"sdkpayacount","");
             jmsdkPayAcountBean1 = new  Gson().fromJson(account,SDKPayAcountBean.class);
             if (jmsdkPayAcountBean1!=null&&jmsdkPayAcountBean1.getApiResult()!=null&&jmsdkPayAcountBean1.getApiResult().size()>0){
                for (int i=0;i<jmsdkPayAcountBean1.getApiResult().size();i++){
                    if (jmsdkPayAcountBean1.getApiResult().get(i).getChannelCode().equals("WECHATPAY")){
                        weixinApi=jmsdkPayAcountBean1.getApiResult().get(i).getAccount();
                        Constants.APP_CURRENT_ID=jmsdkPayAcountBean1.getApiResult().get(i).getAccount();
                    }
                    if (jmsdkPayAcountBean1.getApiResult().get(i).getChannelCode().equals("ALIPAY")){
                        alipayApi=jmsdkPayAcountBean1.getApiResult().get(i).getAccount();
                    }

                    if (jmsdkPayAcountBean1.getApiResult().get(i).getChannelCode().equals("UNIONPAY")){
                        unionpayApi=jmsdkPayAcountBean1.getApiResult().get(i).getAccount();
                    }

                }
        }
    }
        return  jmsdkPayAcountBean1;
    }


    /**
     * Callback that getAcount's success path calls with the parsed init response.
     */
    public interface PayWayInterface {
        void  onPayWaySuccess(SDKPayAcountBean jmsdkPayAcountBean);
    }

    /**
     * The listener goes into a static field, so it is shared by all callers and each call replaces
     * the previous one.
     */
    public  void setPayWayInterface(PayWayInterface payWayInterface) {
        this . payWayInterface =  payWayInterface;
    }

}
