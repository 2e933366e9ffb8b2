// Stand-in for org.jmssdk (xUtils3-like helper): its HTTP part, on OkHttp. A request runs on a
// background thread; its answer is delivered on the main thread (Handler of the main Looper).
package org.jmssdk.http;

import android.os.Handler;
import android.os.Looper;

import org.jmssdk.common.Callback;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class HttpManager {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    private final ExecutorService mExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "jms-http");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public void post(final RequestParams params, final Callback.CommonCallback<String> callback) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String result = null;
                Throwable error = null;
                try (Response response = mClient.newCall(new Request.Builder()
                        .url(params.getUri())
                        .headers(headers(params))
                        .post(body(params))
                        .build()).execute()) {
                    if (response.isSuccessful()) {
                        result = response.body().string();
                    } else {
                        error = new IOException("HTTP " + response.code() + " " + params.getUri());
                    }
                } catch (IOException | IllegalArgumentException e) {
                    // IllegalArgumentException: a URL OkHttp cannot take
                    error = e;
                }
                deliver(callback, result, error);
            }
        });
    }

    private void deliver(final Callback.CommonCallback<String> callback, final String result, final Throwable error) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    try {
                        callback.onSuccess(result);
                    } catch (Throwable t) {
                        callback.onError(t, true);
                    }
                } else {
                    callback.onError(error, false);
                }
                callback.onFinished();
            }
        });
    }

    private static okhttp3.Headers headers(RequestParams params) {
        okhttp3.Headers.Builder builder = new okhttp3.Headers.Builder();
        for (String[] header : params.headers) {
            // header values may be null (e.g. not logged in): sent empty
            builder.add(header[0], header[1] == null ? "" : header[1]);
        }
        return builder.build();
    }

    private static RequestBody body(RequestParams params) {
        if (params.isAsJsonContent()) {
            return RequestBody.create(JSON, new com.google.gson.Gson().toJson(params.params));
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.params.entrySet()) {
            form.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return form.build();
    }
}
