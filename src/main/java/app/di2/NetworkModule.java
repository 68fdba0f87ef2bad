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

/**
 * Builds the HTTP client, the Retrofit instance and AudioService for the factories in this
 * package. Every call builds new objects and keeps none of them.
 */
public class NetworkModule {

    public mc.f0_2.b_2 newRetrofitBuilder() {
        return new mc.f0_2.b_2();
    }

    public lb.b0_2.a_2 newOkHttpClientBuilder() {
        return new lb.b0_2.a_2();
    }

    /**
     * baseUrl is passed through unchanged. The only caller shown is createDefaultRetrofit, which
     * passes a fixed host.
     */
    public final mc.f0_2 createRetrofit(mc.f0_2.b_2 builder, lb.b0_2 client, String baseUrl) {
        return builder
                .c(baseUrl)
                .g(client)
                .a(nc.g_2.d())
                .b(oc.a_2.f())
                .e();
    }

    public lb.b0_2 buildOkHttpClient(lb.b0_2.a_2 builder) {
        File httpCacheDir = new File(StoragePaths.NET_CACHE_DIR);
        // 50 * 1024 * 1024 = 52,428,800 bytes. This fits in an int with room to spare.
        int maxCacheSize = 50 * 1024 * 1024;
        lb.c_2 cache = new lb.c_2(httpCacheDir, maxCacheSize);


        /**
         * cache拦截器
         */
        lb.y_2 cacheInterceptor = new lb.y_2() {
            @Override
            public lb.f0_2 intercept(lb.y_2.a_2 chain) throws IOException {
                lb.d0_2 oldRequest = chain.T();
                lb.d0_2 newRequest = oldRequest;
                // When offline, the outgoing request is rebuilt with lb.d_2.o before it is sent.
                // When online, it goes out unchanged.
                if (!NetworkUtils.isNetworkAvailable()) {
                    newRequest = oldRequest.i()
                            .c(lb.d_2.o)
                            .b();
                }
                lb.f0_2 response = chain.h(newRequest);
                // Network state is checked again after the call. The header chosen reflects the
                // state at response time, which can differ from the first check.
                if (NetworkUtils.isNetworkAvailable()) {
                    // With max-age=0, a response received while online counts as stale straight
                    // away.
                    int maxage = 0;
                    response.k0()
                            .j("Cache-Control", "public, max-age=" + maxage)
                            .r("Pragma")
                            .c();
                } else {
                    // 60 * 60 * 24 * 28 = 2,419,200 seconds, so up to 28 days of staleness is
                    // accepted while offline.
                    int maxstale = 60 * 60 * 24 * 28;
                    response.k0()
                            .j("Cache-Control", "public, only-if-cached, max-stale=" + maxstale)
                            .r("Pragma").c();
                }
                return response;
            }
        };


        /**
         * 设置统一的请求头部参数
         */
        lb.y_2 headerInterceptor = new lb.y_2() {
            @Override
            public lb.f0_2 intercept(lb.y_2.a_2 chain) throws IOException {
                lb.d0_2 request = chain.T();
                String ua = DeviceUtils.getSystemVersion();
                lb.d0_2.a_2 builder = request.i();
                // Example value: "audiomix/<AppVersion.VERSION> (Linux; Android <system
                // version>)".
                builder.e("UserInfo-Agent", String.format("audiomix/%s (Linux; Android %s)", AppVersion.VERSION, ua));
                builder.e("Cache-Control", "max-age=640000");

                // These three values are attached to every request. The platform value repeats the
                // system version used in the agent string above.
                builder.a("phoneModel", DeviceUtils.getDeviceBrand() + " " + DeviceUtils.getDeviceModel())
                        .a("platform", "Android " + DeviceUtils.getSystemVersion())
                        .a("versionName", AppHelper.getVersionName());

                return chain.h(builder.b());
            }
        };


        /**
         * 动态配置超时时间
         */
        lb.y_2 timeoutInterceptor = new lb.y_2() {
            // Per-request timeout overrides are read under these three names.
            public String CONNECT_TIMEOUT = "CONNECT_TIMEOUT";
            public String READ_TIMEOUT = "READ_TIMEOUT";
            public String WRITE_TIMEOUT = "WRITE_TIMEOUT";

            @Override
            public lb.f0_2 intercept(lb.y_2.a_2 chain) throws IOException {
                int connectTimeout = chain.g();
                int readTimeout = chain.b();
                int writeTimeout = chain.c();

                lb.d0_2 request = chain.T();

                String connectNew = request.d(CONNECT_TIMEOUT);
                String readNew = request.d(READ_TIMEOUT);
                String writeNew = request.d(WRITE_TIMEOUT);

                // A non-empty value must be a plain integer, and it is applied in seconds. Any
                // other text makes Integer.parseInt throw NumberFormatException out of intercept.
                // A missing or empty value keeps the chain's current timeout.
                int connect = !TextUtils.isEmpty(connectNew) ? Integer.parseInt(connectNew) : connectTimeout;
                int read = !TextUtils.isEmpty(readNew) ? Integer.parseInt(readNew) : readTimeout;
                int write = !TextUtils.isEmpty(writeNew) ? Integer.parseInt(writeNew) : writeTimeout;

                lb.d0_2.a_2 builder = request.i();
                builder.i(CONNECT_TIMEOUT).i(READ_TIMEOUT).i(WRITE_TIMEOUT);
                return chain.d(connect, TimeUnit.SECONDS)
                        .f(read, TimeUnit.SECONDS)
                        .a(write, TimeUnit.SECONDS)
                        .h(request);
            }
        };


        // Log信息拦截器
        zb.a_2 loggingInterceptor = new zb.a_2();
        // At NONE the logging interceptor stays installed but records nothing.
        loggingInterceptor.c(zb.a_2.a_3.NONE);


        // Interceptors are added in this order: logging, RequestInterceptor, headers, timeouts.
        // The cache interceptor is added through a separate call below.
        builder.a(loggingInterceptor);
        builder.a(new RequestInterceptor());
        // 设置头部拦截器
        builder.a(headerInterceptor);
        // 设置时间拦截器
        builder.a(timeoutInterceptor);
        // 设置Cache拦截器
        builder.b(cacheInterceptor);
        // 设置缓存
        builder.d(cache);

        // 设置超时
        builder.e(10, TimeUnit.SECONDS);
        builder.M(20, TimeUnit.SECONDS);
        builder.O(20, TimeUnit.SECONDS);

        // 错误重连
        builder.N(true);

        // Always connect directly, ignoring any system proxy
        builder.L(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            // Nothing is done on failure, because select never returns a proxy to fail over from.
            @Override
            public void connectFailed(URI uri, SocketAddress socketAddress, IOException e) {

            }
        });
        return builder.c();
    }


    public mc.f0_2 createDefaultRetrofit(mc.f0_2.b_2 builder, lb.b0_2 client) {
        // All AudioService calls go to this fixed host. Changing it moves every request.
        return createRetrofit(builder, client, "https://api.example");
    }

    public AudioService createApiService(mc.f0_2 retrofit) {
        return retrofit.b(AudioService.class);
    }
}
