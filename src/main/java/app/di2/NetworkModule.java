/*
 * Builds the HTTP stack behind AudioService in steps the app.di2 factories call in order:
 * buildOkHttpClient turns a builder into a client with a disk cache, interceptors, timeouts and a
 * direct-connection proxy selector; createDefaultRetrofit wraps that client in a Retrofit;
 * createApiService turns the Retrofit into an AudioService. The class keeps no fields, so all
 * configuration lives on the builders passed in.
 */
package app.di2;

import android.text.TextUtils;

import app.api.AudioService;
import app.api.StoragePaths;
import app.config.AppVersion;
import app.interceptor.RequestInterceptor;

import com.elnelin.framework.utils.AppHelper;
import com.elnelin.framework.utils.DeviceUtils;
import com.elnelin.framework.utils.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NetworkModule {

    /**
     * A new builder per call matters because buildOkHttpClient adds interceptors to the builder it
     * gets; calling it twice with one builder would stack them.
     */
    public retrofit2.Retrofit.Builder newRetrofitBuilder() {
        return new retrofit2.Retrofit.Builder();
    }

    public okhttp3.OkHttpClient.Builder newOkHttpClientBuilder() {
        return new okhttp3.OkHttpClient.Builder();
    }

    /**
     * Gson converts request and response bodies, and the RxJava2 adapter lets AudioService methods
     * return RxJava 2 types.
     */
    public final retrofit2.Retrofit createRetrofit(retrofit2.Retrofit.Builder builder, okhttp3.OkHttpClient client, String baseUrl) {
        return builder
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .build();
    }

    public okhttp3.OkHttpClient buildOkHttpClient(okhttp3.OkHttpClient.Builder builder) {
        File httpCacheDir = new File(StoragePaths.NET_CACHE_DIR);
        // 50 * 1024 * 1024 = 52,428,800 bytes, the most OkHttp keeps in the cache directory before
        // evicting entries.
        int maxCacheSize = 50 * 1024 * 1024;
        okhttp3.Cache cache = new okhttp3.Cache(httpCacheDir, maxCacheSize);


        /**
         * cache拦截器
         */
        okhttp3.Interceptor cacheInterceptor = new okhttp3.Interceptor() {
            @Override
            public okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
                okhttp3.Request oldRequest = chain.request();
                okhttp3.Request newRequest = oldRequest;
                // When offline, the outgoing request is rebuilt with CacheControl.FORCE_CACHE before it is sent.
                // When online, it goes out unchanged.
                if (!NetworkUtils.isNetworkAvailable()) {
                    newRequest = oldRequest.newBuilder()
                            .cacheControl(okhttp3.CacheControl.FORCE_CACHE)
                            .build();
                }
                // The network state is checked again after the response arrives, so the rewrite
                // below follows the state at that moment.
                okhttp3.Response response = chain.proceed(newRequest);
                if (NetworkUtils.isNetworkAvailable()) {
                    // max-age=0 marks the stored copy stale at once, so online requests revalidate
                    // or refetch rather than reuse it.
                    int maxage = 0;
                    response = response.newBuilder()
                            .header("Cache-Control", "public, max-age=" + maxage)
                            .removeHeader("Pragma")
                            .build();
                } else {
                    int maxstale = 60 * 60 * 24 * 28;
                    response = response.newBuilder()
                            .header("Cache-Control", "public, only-if-cached, max-stale=" + maxstale)
                            .removeHeader("Pragma").build();
                }
                return response;
            }
        };


        /**
         * 设置统一的请求头部参数
         */
        okhttp3.Interceptor headerInterceptor = new okhttp3.Interceptor() {
            @Override
            public okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
                okhttp3.Request request = chain.request();
                String ua = DeviceUtils.getSystemVersion();
                okhttp3.Request.Builder builder = request.newBuilder();
                builder.header("UserInfo-Agent", String.format("audiomix/%s (Linux; Android %s)", AppVersion.VERSION, ua));
                // max-age=640000 is about 7.4 days; offline, the cache interceptor later replaces
                // this header with FORCE_CACHE, since it runs after this one and cacheControl
                // overwrites Cache-Control.
                builder.header("Cache-Control", "max-age=640000");

                // Unlike header above, addHeader appends, so a request already carrying
                // phoneModel, platform or versionName is sent with two values.
                builder.addHeader("phoneModel", DeviceUtils.getDeviceBrand() + " " + DeviceUtils.getDeviceModel())
                        .addHeader("platform", "Android " + DeviceUtils.getSystemVersion())
                        .addHeader("versionName", AppHelper.getVersionName());

                return chain.proceed(builder.build());
            }
        };


        /**
         * 动态配置超时时间
         */
        okhttp3.Interceptor timeoutInterceptor = new okhttp3.Interceptor() {
            // Request headers that override this call's timeouts, in whole seconds.
            public String CONNECT_TIMEOUT = "CONNECT_TIMEOUT";
            public String READ_TIMEOUT = "READ_TIMEOUT";
            public String WRITE_TIMEOUT = "WRITE_TIMEOUT";

            @Override
            public okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
                int connectTimeout = chain.connectTimeoutMillis();
                int readTimeout = chain.readTimeoutMillis();
                int writeTimeout = chain.writeTimeoutMillis();

                okhttp3.Request request = chain.request();

                String connectNew = request.header(CONNECT_TIMEOUT);
                String readNew = request.header(READ_TIMEOUT);
                String writeNew = request.header(WRITE_TIMEOUT);

                // Values are seconds, so READ_TIMEOUT: 30 gives 30000 ms; an empty or missing
                // header keeps the chain's value, and a non-numeric one makes Integer.parseInt
                // throw NumberFormatException.
                int connect = !TextUtils.isEmpty(connectNew) ? Integer.parseInt(connectNew) * 1000 : connectTimeout;
                int read = !TextUtils.isEmpty(readNew) ? Integer.parseInt(readNew) * 1000 : readTimeout;
                int write = !TextUtils.isEmpty(writeNew) ? Integer.parseInt(writeNew) * 1000 : writeTimeout;

                okhttp3.Request.Builder builder = request.newBuilder();
                builder.removeHeader(CONNECT_TIMEOUT).removeHeader(READ_TIMEOUT).removeHeader(WRITE_TIMEOUT);
                // The with*Timeout calls return a chain copy, so the new values apply to this call
                // only and the client defaults stay unchanged.
                return chain.withConnectTimeout(connect, TimeUnit.MILLISECONDS)
                        .withReadTimeout(read, TimeUnit.MILLISECONDS)
                        .withWriteTimeout(write, TimeUnit.MILLISECONDS)
                        .proceed(request);
            }
        };


        // Log信息拦截器
        okhttp3.logging.HttpLoggingInterceptor loggingInterceptor = new okhttp3.logging.HttpLoggingInterceptor();
        loggingInterceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.NONE);


        // Interceptors are added in this order: logging, RequestInterceptor, headers, timeouts.
        // The cache interceptor is added through separate calls below.
        builder.addInterceptor(loggingInterceptor);
        // Application interceptors run in the order added, so each sees the request as changed by
        // those before it, and the cache interceptor is the last of them to touch the request
        // before OkHttp's cache.
        builder.addInterceptor(new RequestInterceptor());
        // 设置头部拦截器
        builder.addInterceptor(headerInterceptor);
        // 设置时间拦截器
        builder.addInterceptor(timeoutInterceptor);
        // 设置Cache拦截器
        builder.addInterceptor(cacheInterceptor);
        // As a network interceptor it also rewrites the Cache-Control of responses fetched over
        // the network before OkHttp decides whether to store them; responses served from the cache
        // skip it.
        builder.addNetworkInterceptor(cacheInterceptor);
        // 设置缓存
        builder.cache(cache);

        // 设置超时
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);

        // 错误重连
        builder.retryOnConnectionFailure(true);

        // Always connect directly, ignoring any system proxy
        builder.proxySelector(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress socketAddress, IOException e) {

            }
        });
        return builder.build();
    }


    public retrofit2.Retrofit createDefaultRetrofit(retrofit2.Retrofit.Builder builder, okhttp3.OkHttpClient client) {
        // All AudioService calls go to this host; the system property audioed.baseUrl replaces it
        // (the build points it at this machine).
        return createRetrofit(builder, client, System.getProperty("audioed.baseUrl", "https://api.example"));
    }

    /**
     * Retrofit.create returns a proxy implementing AudioService, turning each interface call into
     * a request on this Retrofit's client and base URL.
     */
    public AudioService createApiService(retrofit2.Retrofit retrofit) {
        return retrofit.create(AudioService.class);
    }
}
