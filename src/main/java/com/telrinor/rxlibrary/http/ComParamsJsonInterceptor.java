package com.telrinor.rxlibrary.http;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The back end reads every POST body as JSON: a POST that Retrofit sends with no body (the
 * methods without @Body) goes out with an empty JSON object and the JSON content type. Bodies
 * that are there pass as they are.
 */
public class ComParamsJsonInterceptor implements Interceptor {

    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

    private final Gson mGson;

    public ComParamsJsonInterceptor(Context context, Gson gson) {
        mGson = gson;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        if ("POST".equals(request.method()) && (body == null || body.contentLength() == 0)) {
            request = request.newBuilder()
                    .post(RequestBody.create(JSON, mGson.toJson(new JsonObject())))
                    .build();
        }
        return chain.proceed(request);
    }
}
