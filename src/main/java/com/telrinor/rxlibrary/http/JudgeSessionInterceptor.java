/*
 * Inspects each response after its request is sent and, only while the stored login flag is true,
 * reacts to two markers in the body. A login-path response carrying retCode 300002 launches a VIEW
 * intent for a fixed URI. Otherwise, a body carrying retCode 000004 triggers a synchronous
 * re-login with the stored username and password, saves the returned token and replays the request
 * with it. Bodies are peeked through a cloned buffer, so callers still receive the full response.
 */
package com.telrinor.rxlibrary.http;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.caldemex.baselibrary.entity.mine.LoginReqBody;
import com.caldemex.baselibrary.entity.mine.LoginResponse;
import com.caldemex.baselibrary.utils.SharedPreferencesUtils;
import com.telrinor.constant.ConstantKotlin;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Call;

public class JudgeSessionInterceptor implements Interceptor {

    private Context mContext;

    public JudgeSessionInterceptor(Context context) {
        mContext = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        // Missing values default to false and empty strings, so nothing below runs until a login
        // flag has been saved.
        Boolean loginState = SharedPreferencesUtils.getBoolean(mContext, ConstantKotlin.Companion.getSP_LOGIN_STATE(), false);
        String username = SharedPreferencesUtils.getString(mContext, ConstantKotlin.Companion.getSP_USERNAME(), "");
        String password = SharedPreferencesUtils.getString(mContext, ConstantKotlin.Companion.getSP_PASSWORD(), "");

        if (loginState) {
            if (isLoginFailed(request, response)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("psbc-shop://goods/desc/995"));
                // Android requires this flag when an activity is started from a non-Activity
                // context, such as the application context this interceptor is given.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } else if (isTokenExpired(response)) {
                // Runs synchronously on the interceptor's thread through the shared HttpService,
                // so the login request itself passes through this client's interceptors.
                Call<LoginResponse> call = RetrofitHelper.getService(mContext).loginForSession(new LoginReqBody(username, password));
                LoginResponse loginResponse = call.execute().body();
                // With no body or no token, the original response, already buffered, is returned
                // unchanged.
                if (loginResponse == null || loginResponse.component1() == null) {
                    return response;
                }
                String newToken = loginResponse.component1();
                SharedPreferencesUtils.setString(mContext, "sp_token", newToken);

                Request newRequest = request.newBuilder().header("token", newToken).build();
                // The first response is closed before proceeding again so that its connection is
                // released.
                response.body().close();
                return chain.proceed(newRequest);
            }
        }
        return response;
    }

    private String getResponseString(Response response) throws IOException {
        // 读取返回报文
        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        Charset charset = Charset.defaultCharset();
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(charset);
        }
        // Reading a clone leaves the buffered bytes in place, so the body stays readable
        // downstream and for the second check.
        return buffer.clone().readString(charset);
    }

    private boolean isLoginFailed(Request request, Response response) throws IOException {
        // 判断登录接口是否返回登录失败
        String failString = "\"retCode\":\"300002\"";
        String requestUrlString = request.url().uri().getPath();
        String bodyString = getResponseString(response);
        // Matching is literal: {"retCode":"300002"} matches, but the same text with a space after
        // the colon would not.
        return requestUrlString.contains("api/user/mobile/login") && bodyString.contains(failString);
    }

    private boolean isTokenExpired(Response response) throws IOException {
        String bodyString = getResponseString(response);
        //token失效“000004”
        String noToken = "\"retCode\":\"000004\"";
        return bodyString.contains(noToken);
    }
}
