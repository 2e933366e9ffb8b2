/*
 * Builds one process-wide OkHttp client and Retrofit instance on first use and exposes the
 * HttpService created from them. getInstance prepares the cache directory and Gson before calling
 * the constructor, which then builds the client, the Retrofit instance and the service in turn.
 * The static context read by the header interceptor is stored last; this works because
 * interceptors read it only when a request runs. Requests pass through the interceptors in the
 * order they are added, and responses return through them in reverse.
 */
package com.telrinor.rxlibrary.http;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.caldemex.baselibrary.utils.InterceptorHeaderUtils;
import com.caldemex.baselibrary.utils.SharedPreferencesUtils;
import com.caldemex.baselibrary.utils.Utils;
import com.telrinor.constant.ConstantKotlin;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {

    /**
     * Single instance, created lazily by getInstance and never replaced.
     */
    private static RetrofitHelper retrofitHelper;
    /**
     * Must be set before the constructor runs, since both the client's JSON interceptor and the
     * Gson converter receive it.
     */
    private static Gson gson;
    private static File cacheFile;
    /**
     * Static so that the static header interceptor can read the token from preferences.
     */
    private static Context mContext;
    private Cache mCache;
    private OkHttpClient mClient;
    private Retrofit mRetrofit;
    private final HttpService mHttpService;
    /**
     * The mall.server system property overrides the default host; Retrofit requires the base URL
     * to end with a slash.
     */
    public static final String baseUrl = System.getProperty("mall.server", "https://store.example/");
    public static final String CODE_SUCCESS = "000000";
    public static final String protocolUrl = System.getProperty("mall.server", "https://store.example/") + "agreement/userreg.html";

    private static String TAG = null;
    /**
     * 30000 ms, used for the connect, read and write timeouts alike.
     */
    private static final long TIMEOUT = 30000L;

    /**
     * 8 × 1024 × 1024 = 8,388,608 bytes of HTTP response cache.
     */
    private static long maxSize = 1024 * 1024 * 8;

    /**
     * 拦截器
     */

    /**
     * The mall.server setting also takes the calls that HttpService names with the cashier's full address
     * (getPayResult), so that a run here reaches this machine only.
     */
    private static final Interceptor cashierHostInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Read on each request, so a change to the property takes effect without rebuilding
            // the client.
            String server = System.getProperty("mall.server");
            if (server != null && request.url().host().equals("cashier.example")) {
                request = request.newBuilder().url(HttpUrl.parse(server).resolve(request.url().encodedPath().substring(1))).build();
            }
            return chain.proceed(request);
        }
    };

    private static final Interceptor headInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request mRequest = chain.request();
            if (mRequest.url().toString().contains("api/user/mobile/login")) {

            }
            // header replaces any existing accept value, while addHeader appends the rest. The
            // token is read from preferences on each request and is empty when none is stored.
            final Request authorised = mRequest.newBuilder()
                    .header("accept", "*/*")
                    .addHeader("deviceId", Build.ID)
                    .addHeader("clientName", android.os.Build.MODEL)
                    .addHeader("devtype", "android")
                    .addHeader("osversion", Build.VERSION.RELEASE)
                    .addHeader("version", InterceptorHeaderUtils.getVersionName() + "")
                    .addHeader("versioncode", InterceptorHeaderUtils.getVersionCode() + "")
                    .addHeader("packagename", InterceptorHeaderUtils.getPageApp())
                    .addHeader("appid", "400000")
                    .addHeader("channel", "333")
                    .addHeader("token", SharedPreferencesUtils.getString(mContext, ConstantKotlin.Companion.getSP_TOKEN(), ""))
                    .build();
            return chain.proceed(authorised);
        }
    };

    /**
     * BASIC logs only the request and response lines with status, timing and size, at error level
     * under the RetrofitHelper tag.
     */
    private static final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            Log.e("RetrofitHelper", message);
        }
    }).setLevel(HttpLoggingInterceptor.Level.BASIC);

    /**
     * Created once per helper; cacheFile must already have been set by getInstance.
     */
    private Cache getCache() {
        if(mCache == null){
            mCache = new Cache(cacheFile, maxSize);
        }

        return mCache;
    }

    /**
     * 获取OkHttpClient实例
     */
    private OkHttpClient getOkHttpClient(Context application) {

        if (mClient == null) {

            // Interceptor order matters: cookies are added before the session check, and the
            // session check sits before the header and JSON-parameter interceptors, so a replayed
            // request passes through those again.
            mClient = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                    .readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                    .addInterceptor(cashierHostInterceptor)
                    .addInterceptor(new RecieveCookieInterceptor(application))
                    .addInterceptor(new AddCookieInterceptor(application))
                    .addInterceptor(new JudgeSessionInterceptor(application))
                    .addInterceptor(headInterceptor)
                    .addInterceptor(new ComParamsJsonInterceptor(application, gson))
                    .addInterceptor(loggingInterceptor)
                    .cache(getCache())
                    .build();
        }

        return mClient;
    }

    //Retrofit实例
    public Retrofit getRetrofit(Context application) {
        // Lazy, so the first caller's context builds the client and any later context is ignored.
        if (mRetrofit == null) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(getOkHttpClient(application))
                    .build();
        }
        return mRetrofit;
    }

    /**
     * Private so that instances come only from getInstance, which sets gson and cacheFile first.
     */
    private RetrofitHelper(Context application) {
        TAG = getClass().getSimpleName();
        mHttpService = getRetrofit(application).create(HttpService.class);
        mContext = application;
    }


    public static RetrofitHelper getInstance(Context application) {
        if (retrofitHelper == null) {
            synchronized (RetrofitHelper.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from creating two helpers.
                if (retrofitHelper == null) {

                    // The response cache lives in a cache subfolder of the app's cache directory.
                    cacheFile = new File(application.getCacheDir().getAbsolutePath(), "cache");
                    if (!cacheFile.exists()) {
                        cacheFile.mkdir();
                    }

                    gson = new GsonBuilder()
                            .setDateFormat("yyyy-MM-dd HH:mm:ss")
                            .registerTypeAdapter(Double.class, new JsonSerializer<Double>() {
                                // Integral values lose the fraction: 3.0 serializes as 3, while
                                // 2.5 stays 2.5.
                                @Override
                                public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
                                    // 整数值的Double序列化为不带小数的数字
                                    if (src == src.longValue())
                                        return new JsonPrimitive(src.longValue());
                                    return new JsonPrimitive(src);
                                }
                            })
                            .create();

                    retrofitHelper = new RetrofitHelper(application);
                }
            }
        }
        return retrofitHelper;
    }

    public static synchronized HttpService getService(Context context) {
        // The singleton keeps the application context rather than the caller's context; a null
        // context falls back to Utils.getContext().
        return context != null ? getInstance(context.getApplicationContext()).mHttpService : getInstance(Utils.getContext()).mHttpService;
    }

    /**
     * 添加公共参数
     */
    private Interceptor commonParamsInterceptor() {
        Interceptor commonParams = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originRequest = chain.request();
                // Appends appId and an empty ext query parameter, so /a?x=1 becomes
                // /a?x=1&appId=300000&ext=.
                HttpUrl httpUrl = originRequest.url().newBuilder()
                        .addQueryParameter("appId", "300000")
                        .addQueryParameter("ext", "")
                        .build();
                Request request = originRequest.newBuilder()
                        .url(httpUrl).build();
                return chain.proceed(request);
            }
        };
        return commonParams;
    }
}
