package com.telrinor.rxlibrary.http;

import android.content.Context;

import com.caldemex.baselibrary.utils.SharedPreferencesUtils;
import com.telrinor.constant.ConstantKotlin;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Keeps the session: the cookies of a reply that sets any (their name=value parts) replace the
 * stored set, SP string-set "cookie", which AddCookieInterceptor sends with every request.
 */
public class RecieveCookieInterceptor implements Interceptor {

    private final Context mContext;

    public RecieveCookieInterceptor(Context context) {
        mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        List<String> setCookies = response.headers("Set-Cookie");
        if (!setCookies.isEmpty()) {
            HashSet<String> cookies = new HashSet<>();
            for (String header : setCookies) {
                int end = header.indexOf(';');
                cookies.add(end < 0 ? header : header.substring(0, end));
            }
            SharedPreferencesUtils.setStringSet(mContext, ConstantKotlin.Companion.getSP_COOKIE(), cookies);
        }
        return response;
    }
}
