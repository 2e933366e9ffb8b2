/*
 * Adds Cookie headers to each outgoing request before passing it on. It adds one header for each
 * string in the cookie set saved in SharedPreferences, then one more built from CookiedFlag's shop
 * id and shop name.
 */
package com.telrinor.rxlibrary.http;

import android.content.Context;

import com.caldemex.baselibrary.utils.SharedPreferencesUtils;
import com.telrinor.constant.ConstantKotlin;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashSet;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AddCookieInterceptor implements Interceptor {
    private Context mContext;
    public AddCookieInterceptor(Context context){
        mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // Falls back to an empty set, in which case only the shop cookie header is added.
        HashSet<String> preferences = (HashSet<String>) SharedPreferencesUtils.getStringSet(mContext, ConstantKotlin.Companion.getSP_COOKIE(), new HashSet<>());

        StringBuilder sb = new StringBuilder();

        for (String cookie : preferences) {
            builder.addHeader("Cookie", cookie);
        }

        // The name is URL-encoded twice, so a space first becomes "+" and then "%2B".
        sb.append(";s_id_ser=" + CookiedFlag.cityShopId + ";s_name_ser=" + URLEncoder.encode(URLEncoder.encode(CookiedFlag.cityShopIdName,"utf-8")));

        sb.append(";Expries=31622400");
        builder.addHeader("Cookie", sb.toString());

        return chain.proceed(builder.build());
    }
}
