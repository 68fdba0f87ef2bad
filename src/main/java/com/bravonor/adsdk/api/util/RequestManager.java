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

import ta.a0_2;
import ta.c0_2;
import ta.d0_2;
import ta.e0_2;
import ta.e_2;
import ta.f_2;
import ta.t_2;
import ta.y_2;

/**
 * 网络请求的工具类
 */
public class RequestManager {
    private static final y_2 MEDIA_TYPE_MARKDOWN = y_2.g("text/x-markdown; charset=utf-8");
    private static final y_2 MEDIA_TYPE_JSON = y_2.g("application/x-www-form-urlencoded; charset=utf-8");

    private static final String TAG = RequestManager.class.getSimpleName();
    private static volatile RequestManager mInstance;
    private int index_a = 0;
    private int index_b = 0;
    private a0_2 mOkHttpClient;
    private Handler okHttpHandler;


    public RequestManager() {
        //创建一个OKHttpClient
        mOkHttpClient = new a0_2().x()
                .e(3, TimeUnit.SECONDS)//连接超时时间
                .M(5, TimeUnit.SECONDS)//读取超时时间
                .P(5, TimeUnit.SECONDS)//写入超时时间
                .c() ;

        okHttpHandler = new Handler(Looper.getMainLooper());
    }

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
    private c0_2.a_2 addHeader(Context context) {
        return new c0_2.a_2()
                .a("User-Agent", SystemUtils.getUserAgent(context.getApplicationContext()))
                .a("Connection", "keep-alive")
                .a("content-type", "application/x-www-form-urlencoded; charset=UTF-8")
                .e("cookie", "add cookies here");
    }

    private c0_2.a_2 addHeaderGdtBid(Context context) {
        return new c0_2.a_2()
                .a("User-Agent", SystemUtils.getUserAgent(context.getApplicationContext()))
                .a("Accept", "application/json")
                .a("Content-Type", "application/json");
    }

    /**
     * 带请求头
     */
    private c0_2.a_2 addHeaders() {
        return new c0_2.a_2()
                .a("Connection", "keep-alive")
                .a("user-agent", "android")
                .a("content-type", "application/x-www-form-urlencoded; charset=UTF-8")
                .e("cookie", "add cookies here");
    }

    private c0_2.a_2 addHeadersJh(Context context, String appid) {
        return new c0_2.a_2()
                .a("Content-Type", "keep-application/json")
                .a("User-Agent", SystemUtils.getUserAgent(context.getApplicationContext()))
                .a("appid", appid)
                .e("version", "5.3");
    }


    /**
     * 将请求的结果回调到Ui线程
     */
    private <T> void successCallBack(final int apiMethod, final T result, final ReqCallBack<T> callBack) {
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

    public void changeDomain(Context context) {
        index_b = GlobalConstants.errorTime;
        String data = SpUtils.getString2(context, "domainlist");
        Gson gson = new Gson();
        AdDomain mDomain = gson.fromJson(data, AdDomain.class);
        if (mDomain != null && mDomain.getDomains() != null && mDomain.getDomains().size() > 0) {
            if ((index_b) < mDomain.getDomains().size()) {
                GlobalConstants.HOSTNAME = mDomain.getDomains().get(index_b).getDomain();
                SpUtils.putString2(context, "domainRequest", GlobalConstants.HOSTNAME + ";" + mDomain.getDomains().get(index_b).getExpired() + ";" + System.currentTimeMillis());
                GlobalConstants.errorTime = (index_b + 1);
                SpUtils.putInt2(context, "GlobalConstantsErrorTime", GlobalConstants.errorTime);
            } else {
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
    public <T> e_2 requestGetByAsyn(String url, Map<String, String> maps, final ReqCallBack<T> callBack) {

        StringBuilder tempParams = new StringBuilder();
        try {
            int pos = 0;
            e_2 call;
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
            c0_2 request = addHeaders().k(requestUrl).b();
            call = mOkHttpClient.a(request);
            call.Z(new f_2() {
                public void onFailure(e_2 call, IOException e) {
                    failedCallBack(0, "访问失败", callBack);
                    Log.e(TAG, e.toString());
                }

                public void onResponse(e_2 call, e0_2 response) throws IOException {
                    if (response.O()) {//回调的方法执行在子线程。
                        String str = response.a().string();
                        Log.e(TAG, "response ----->" + str);
                        successCallBack(0, str, callBack);
                    } else {
                        failedCallBack(0, response.n() + "", callBack);
                    }
                }
            });

            return call;

        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return null;
    }


    public <T> e_2 requestGetByAsynKjApi(Context context, final int method, String url, final ReqCallBack<T> callBack) {

        try {
            c0_2 request = addHeader(context).k(url).b();
            e_2 call = mOkHttpClient.a(request);
            call.Z(new f_2() {
                public void onFailure(e_2 call, IOException e) {
                    failedCallBack(method, "访问失败", callBack);
                    Log.e(TAG, e.toString());
                }

                public void onResponse(e_2 call, e0_2 response) throws IOException {
                    if (response.O()) {//回调的方法执行在子线程
                        String str = response.a().string();
                        Log.e(TAG, "response ----->" + str);
                        successCallBack(method, str, callBack);
                    } else {
                        failedCallBack(method, response.n() + "", callBack);
                    }
                }
            });

            return call;

        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return null;
    }

    public <T> e_2 requestGetByAsynJh(Context context, final int method, String url, String appid, final ReqCallBack<T> callBack) {

        try {
            c0_2 request = addHeadersJh(context, appid).k(url).b();
            e_2 call = mOkHttpClient.a(request);
            call.Z(new f_2() {
                public void onFailure(e_2 call, IOException e) {
                    failedCallBack(method, "访问失败", callBack);
                    Log.e(TAG, e.toString());
                }

                public void onResponse(e_2 call, e0_2 response) throws IOException {
                    if (response.O()) {//回调的方法执行在子线程。
                        String str = response.a().string();
                        Log.e(TAG, "response ----->" + str);
                        successCallBack(method, str, callBack);
                    } else {
                        failedCallBack(method, response.n() + "", callBack);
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
    public <T> e_2 requestPostByAsyn(Context context, final int method, String url, Map<String, String> params, final ReqCallBack<T> callBack) {
        try {
            e_2 call;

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
            d0_2 body = d0_2.f(MEDIA_TYPE_JSON, postBody);

            c0_2 request = addHeader(context).k(url).h(body).b();
            call = mOkHttpClient.a(request);
            call.Z(new f_2() {

                @Override
                public void onFailure(e_2 call, IOException e) {
                    String errMsg = "访问失败";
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
                public void onResponse(e_2 call, e0_2 response) throws IOException {
                    if (response.O()) {//回调的方法执行在子线程。
                        SpUtils.putInt2(context, "GlobalConstantsErrorTime", 0);

                        String str = response.a().string();
                        Log.e(TAG, "response ----->" + str);
                        successCallBack(method, str, callBack);
                    } else {
                        failedCallBack(method, response.n() + "", callBack);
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
    public <T> e_2 requestPostByAsynGdtBid(Context context, final int method, String url, String body, final ReqCallBack<T> callBack) {
        try {
            e_2 call;
            d0_2 requestBody = d0_2.f(MEDIA_TYPE_JSON, body);

            c0_2 request = addHeaderGdtBid(context).k(url).h(requestBody).b();
            call = mOkHttpClient.a(request);
            call.Z(new f_2() {

                @Override
                public void onFailure(e_2 call, IOException e) {
                    String errMsg = "访问失败";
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
                public void onResponse(e_2 call, e0_2 response) throws IOException {
                    if (response.O()) {//回调的方法执行在子线程。
                        SpUtils.putInt2(context, "GlobalConstantsErrorTime", 0);

                        String str = response.a().string();
                        Log.e(TAG, "response ----->" + str);
                        successCallBack(method, str, callBack);
                    } else {
                        failedCallBack(method, response.n() + "", callBack);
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
    public <T> e_2 requestPostByAsynWithForm(String url, Map<String, String> params, final ReqCallBack<T> callBack) {
        try {
            e_2 call;
            t_2.a_2 builder = new t_2.a_2();
            for (String key : params.keySet()) {
                builder.a(key, params.get(key));
            }
            t_2 body = builder.c() ;

            c0_2 request = addHeaders().k(url).h(body).b();
            call = mOkHttpClient.a(request);
            call.Z(new f_2() {

                @Override
                public void onFailure(e_2 call, IOException e) {
                    failedCallBack(0, "访问失败", callBack);
                    Log.e(TAG, e.toString());
                }

                @Override
                public void onResponse(e_2 call, e0_2 response) throws IOException {
                    if (response.O()) {//回调的方法执行在子线程。
                        String str = response.a().string();
                        Log.e(TAG, "response ----->" + str);
                        successCallBack(0, str, callBack);
                    } else {
                        failedCallBack(0, response.n() + "", callBack);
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
