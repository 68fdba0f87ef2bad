/*
 * Process-wide singleton that sends asynchronous HTTP requests through one shared OkHttpClient and
 * posts every outcome back to the main thread. Each request method builds a Request from one of
 * the header helpers, enqueues it and returns the Call. If building throws, it returns null and
 * the callback never fires. Results reach the caller through successCallBack or failedCallBack,
 * carrying the caller's method id (0 for variants without one) and the body as a String. The POST
 * variants also handle host failover: a socket timeout calls changeDomain, which moves
 * GlobalConstants.HOSTNAME to the next stored domain, and a success clears the stored error
 * counter.
 */
package com.bravonor.adsdk.api.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.bravonor.adsdk.Utils.SpUtils;
import com.bravonor.adsdk.Utils.SystemUtils;
import com.bravonor.adsdk.api.Interface.ReqCallBack;
import com.bravonor.adsdk.bean.AdDomain;
import com.bravonor.adsdk.global.GlobalConstants;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;

/**
 * 网络请求的工具类
 */
public class RequestManager {
    private static final MediaType MEDIA_TYPE_MARKDOWN = MediaType.get("text/x-markdown; charset=utf-8");
    /**
     * Media type for requestPostByAsyn bodies, which are form-urlencoded strings.
     */
    private static final MediaType MEDIA_TYPE_JSON = MediaType.get("application/x-www-form-urlencoded; charset=utf-8");

    private static final String TAG = RequestManager.class.getSimpleName();
    /**
     * Volatile, so the double-checked getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile RequestManager mInstance;
    private int index_a = 0;
    /**
     * Copy of GlobalConstants.errorTime that changeDomain uses as the index into the stored domain
     * list.
     */
    private int index_b = 0;
    private OkHttpClient mOkHttpClient;
    private Handler okHttpHandler;


    /**
     * Short timeouts (3 s connect, 5 s read and write) make an unreachable host fail fast, and in
     * the POST paths a timeout triggers changeDomain.
     */
    public RequestManager() {
        //创建一个OKHttpClient
        mOkHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(3, TimeUnit.SECONDS)//连接超时时间
                .readTimeout(5, TimeUnit.SECONDS)//读取超时时间
                .writeTimeout(5, TimeUnit.SECONDS)//写入超时时间
                .build() ;

        // Bound to the main looper, so results produced on OkHttp's worker threads reach callbacks
        // on the UI thread.
        okHttpHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Double-checked locking: the unlocked test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from building two instances.
     */
    public static RequestManager getInstance() {
        if (mInstance == null) {
            synchronized (RequestManager.class) {
                if (mInstance == null) {
                    mInstance = new RequestManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 带请求头
     */
    private Request.Builder addHeader(Context context) {
        // Headers for requestGetByAsynKjApi and requestPostByAsyn; the user agent comes from
        // SystemUtils for the application context.
        return new Request.Builder()
                .a("User-Agent", SystemUtils.getUserAgent(context.getApplicationContext()))
                .a("Connection", "keep-alive")
                .a("content-type", "application/x-www-form-urlencoded; charset=UTF-8")
                .e("cookie", "add cookies here");
    }

    /**
     * Headers for the JSON bid POST, declaring JSON for both request and response.
     */
    private Request.Builder addHeaderGdtBid(Context context) {
        return new Request.Builder()
                .a("User-Agent", SystemUtils.getUserAgent(context.getApplicationContext()))
                .a("Accept", "application/json")
                .a("Content-Type", "application/json");
    }

    /**
     * 带请求头
     */
    private Request.Builder addHeaders() {
        // Fixed headers that need no context, used by requestGetByAsyn and
        // requestPostByAsynWithForm.
        return new Request.Builder()
                .addHeader("Connection", "keep-alive")
                .addHeader("user-agent", "android")
                .addHeader("content-type", "application/x-www-form-urlencoded; charset=UTF-8")
                .header("cookie", "add cookies here");
    }

    /**
     * Headers for requestGetByAsynJh, carrying the caller's appid.
     */
    private Request.Builder addHeadersJh(Context context, String appid) {
        return new Request.Builder()
                .addHeader("Content-Type", "keep-application/json")
                .a("User-Agent", SystemUtils.getUserAgent(context.getApplicationContext()))
                .a("appid", appid)
                .e("version", "5.3");
    }


    /**
     * 将请求的结果回调到Ui线程
     */
    private <T> void successCallBack(final int apiMethod, final T result, final ReqCallBack<T> callBack) {
        // Posting to the main-thread handler means callBack runs on the UI thread some time after
        // this returns. A null callBack is allowed, and the result is then dropped.
        okHttpHandler.post(new Runnable() {
            public void run() {
                if (callBack != null) {
                    callBack.onReqSuccess(apiMethod, result);
                }
            }
        });
    }

    private <T> void failedCallBack(final int apiMethod, final String errMsg, final ReqCallBack<T> callBack) {
        okHttpHandler.post(new Runnable() {
            public void run() {
                if (callBack != null) {
                    callBack.onReqFailed(apiMethod, errMsg);
                }
            }
        });
    }

    /**
     * Reads the domain list saved as JSON under "domainlist", picks the entry at errorTime, then
     * advances errorTime. With three domains and errorTime 1, the host becomes domain 1 and
     * errorTime becomes 2. With errorTime 3, which is past the end, the host wraps to domain 0 and
     * errorTime resets to 0. A null parse result or an empty list changes nothing.
     */
    public void changeDomain(Context context) {
        index_b = GlobalConstants.errorTime;
        String data = SpUtils.getString2(context, "domainlist");
        Gson gson = new Gson();
        AdDomain mDomain = gson.fromJson(data, AdDomain.class);
        if (mDomain != null && mDomain.getDomains() != null && mDomain.getDomains().size() > 0) {
            if ((index_b) < mDomain.getDomains().size()) {
                GlobalConstants.HOSTNAME = mDomain.getDomains().get(index_b).getDomain();
                // Stores host;expiry;current time in milliseconds under "domainRequest", next to
                // the in-memory HOSTNAME change.
                SpUtils.putString2(context, "domainRequest", GlobalConstants.HOSTNAME + ";" + mDomain.getDomains().get(index_b).getExpired() + ";" + System.currentTimeMillis());
                GlobalConstants.errorTime = (index_b + 1);
                SpUtils.putInt2(context, "GlobalConstantsErrorTime", GlobalConstants.errorTime);
            } else {
                // After the wrap the counter is 0, so the next timeout picks domain 0 again
                // (setting it to 1) before moving on.
                GlobalConstants.errorTime = 0;
                SpUtils.putInt2(context, "GlobalConstantsErrorTime", 0);
                GlobalConstants.HOSTNAME = mDomain.getDomains().get(0).getDomain();
                SpUtils.putString2(context, "domainRequest", GlobalConstants.HOSTNAME + ";" + mDomain.getDomains().get(0).getExpired() + ";" + System.currentTimeMillis());
            }
        }
    }

    /**
     * 异步的get请求
     */
    public <T> Call requestGetByAsyn(String url, Map<String, String> maps, final ReqCallBack<T> callBack) {

        // Keys are appended as they are and only values are URL-encoded: {a: "x y"} gives
        // url?a=x+y. An empty map leaves url unchanged. A null map or value throws inside the try,
        // and the catch turns that into a null return with no callback.
        StringBuilder tempParams = new StringBuilder();
        try {
            int pos = 0;
            Call call;
            for (String key : maps.keySet()) {
                if (pos > 0) {
                    tempParams.append("&");
                }
                tempParams.append(String.format("%s=%s", key, URLEncoder.encode(maps.get(key), "utf-8")));
                pos++;
            }
            String requestUrl;
            if (!TextUtils.isEmpty(tempParams.toString())) {
                requestUrl = String.format("%s?%s", url, tempParams.toString());
            } else {
                requestUrl = url;
            }
            Request request = addHeaders().url(requestUrl).build();
            call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                public void onFailure(Call call, IOException e) {
                    // GET failures always report method id 0 and never switch the host.
                    failedCallBack(0, "访问失败", callBack);
                    Log.e(TAG, e.toString());
                }

                public void onResponse(Call call, Response response) throws IOException {
                    // A non-2xx status reports its numeric code as the error text, for example
                    // "404".
                    if (response.isSuccessful()) {//回调的方法执行在子线程。
                        // The body is read here on OkHttp's thread; only the finished String is
                        // passed to the UI thread.
                        String str = response.body().string();
                        Log.e(TAG, "response ----->" + str);
                        successCallBack(0, str, callBack);
                    } else {
                        failedCallBack(0, response.code() + "", callBack);
                    }
                }
            });

            return call;

        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return null;
    }


    /**
     * Plain GET to a full url with the context-based headers; the method id is passed back to the
     * callback.
     */
    public <T> Call requestGetByAsynKjApi(Context context, final int method, String url, final ReqCallBack<T> callBack) {

        try {
            Request request = addHeader(context).url(url).build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                public void onFailure(Call call, IOException e) {
                    failedCallBack(method, "访问失败", callBack);
                    Log.e(TAG, e.toString());
                }

                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {//回调的方法执行在子线程
                        String str = response.body().string();
                        Log.e(TAG, "response ----->" + str);
                        successCallBack(method, str, callBack);
                    } else {
                        failedCallBack(method, response.code() + "", callBack);
                    }
                }
            });

            return call;

        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return null;
    }

    /**
     * Same flow as requestGetByAsynKjApi, with the appid header set.
     */
    public <T> Call requestGetByAsynJh(Context context, final int method, String url, String appid, final ReqCallBack<T> callBack) {

        try {
            Request request = addHeadersJh(context, appid).url(url).build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                public void onFailure(Call call, IOException e) {
                    failedCallBack(method, "访问失败", callBack);
                    Log.e(TAG, e.toString());
                }

                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {//回调的方法执行在子线程。
                        String str = response.body().string();
                        Log.e(TAG, "response ----->" + str);
                        successCallBack(method, str, callBack);
                    } else {
                        failedCallBack(method, response.code() + "", callBack);
                    }
                }
            });

            return call;

        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return null;
    }


    /**
     * 异步的post请求
     */
    public <T> Call requestPostByAsyn(Context context, final int method, String url, Map<String, String> params, final ReqCallBack<T> callBack) {
        try {
            Call call;

            // Same encoding as requestGetByAsyn, but the pairs become the body; an empty map sends
            // an empty body.
            StringBuilder tempParams = new StringBuilder();
            int pos = 0;
            for (String key : params.keySet()) {
                if (pos > 0) {
                    tempParams.append("&");
                }
                tempParams.append(String.format("%s=%s", key, URLEncoder.encode(params.get(key), "utf-8")));
                pos++;
            }
            String postBody = tempParams.toString();
            RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, postBody);

            Request request = addHeader(context).url(url).post(body).build();
            call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    String errMsg = "访问失败";
                    // A timeout is recognised from the exception's text, and only a timeout
                    // switches the host. The switch runs on OkHttp's callback thread before the
                    // failure is posted. This request's url is already fixed, so the new host
                    // applies only to URLs built afterwards.
                    if (e.toString().contains("SocketTimeoutException")) {
                        /**
                         * 出现网络问题，更换域名
                         */
                        changeDomain(context);
                        errMsg = "连接超时";
                    } else {
                        errMsg = "访问失败";
                    }
                    failedCallBack(method, errMsg, callBack);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {//回调的方法执行在子线程。
                        // Only the stored counter is reset; the in-memory
                        // GlobalConstants.errorTime keeps its value.
                        SpUtils.putInt2(context, "GlobalConstantsErrorTime", 0);

                        String str = response.body().string();
                        Log.e(TAG, "response ----->" + str);
                        successCallBack(method, str, callBack);
                    } else {
                        failedCallBack(method, response.code() + "", callBack);
                    }
                }
            });
            return call;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return null;
    }

    /**
     *  post请求   广点通竞价key，请求体
     */
    public <T> Call requestPostByAsynGdtBid(Context context, final int method, String url, String body, final ReqCallBack<T> callBack) {
        try {
            Call call;
            // body is sent verbatim as JSON and is not checked here.
            RequestBody requestBody = RequestBody.create(MediaType.get("application/json; charset=utf-8"), body);

            Request request = addHeaderGdtBid(context).url(url).post(requestBody).build();
            call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    String errMsg = "访问失败";
                    // Same timeout failover as requestPostByAsyn, which changes HOSTNAME for later
                    // relative URLs while this url comes from the caller.
                    if (e.toString().contains("SocketTimeoutException")) {
                        /**
                         * 出现网络问题，更换域名
                         */
                        changeDomain(context);
                        errMsg = "连接超时";
                    } else {
                        errMsg = "访问失败";
                    }
                    failedCallBack(method, errMsg, callBack);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {//回调的方法执行在子线程。
                        SpUtils.putInt2(context, "GlobalConstantsErrorTime", 0);

                        String str = response.body().string();
                        Log.e(TAG, "response ----->" + str);
                        successCallBack(method, str, callBack);
                    } else {
                        failedCallBack(method, response.code() + "", callBack);
                    }
                }
            });

            return call;

        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return null;
    }

    /**
     * 异步的表单post请求
     */
    public <T> Call requestPostByAsynWithForm(String url, Map<String, String> params, final ReqCallBack<T> callBack) {
        // FormBody encodes keys and values itself, unlike the manual value-only encoding in
        // requestPostByAsyn.
        try {
            Call call;
            FormBody.Builder builder = new FormBody.Builder();
            for (String key : params.keySet()) {
                builder.add(key, params.get(key));
            }
            FormBody body = builder.build() ;

            Request request = addHeaders().url(url).post(body).build();
            call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    // No host failover on this path; failures report method id 0.
                    failedCallBack(0, "访问失败", callBack);
                    Log.e(TAG, e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {//回调的方法执行在子线程。
                        String str = response.body().string();
                        Log.e(TAG, "response ----->" + str);
                        successCallBack(0, str, callBack);
                    } else {
                        failedCallBack(0, response.code() + "", callBack);
                    }
                }
            });
            return call;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return null;
    }
}
