/*
 * Static front over the RequestManager singleton: each method picks one request shape and passes
 * the caller's method id and callback through unchanged. Relative paths are joined to
 * GlobalConstants.HOSTNAME at call time, so a host switched by RequestManager.changeDomain applies
 * to every later call. Methods that take a full url pass it on untouched.
 */
package com.bravonor.adsdk.api.util;

import android.content.Context;

import com.bravonor.adsdk.api.Interface.ReqCallBack;
import com.bravonor.adsdk.global.GlobalConstants;

import java.util.HashMap;
import java.util.Map;

public class ApiHttpClient {
    private static RequestManager manager;
    private static String API_URL = GlobalConstants.HOSTNAME;
    static {
        manager = RequestManager.getInstance();
    }

    public static void get(String urlPath, Map<String, String> params, ReqCallBack<String> callBack) {
        RequestManager.getInstance().requestGetByAsyn(getPostAbsoluteApiUrl(urlPath), params, callBack);
    }

    /**
     * Unlike the first get, urlPath is sent as given and is not joined to the host.
     */
    public static void get(Context context, int method, String urlPath, String appId, ReqCallBack<String> callBack) {
        RequestManager.getInstance().requestGetByAsynJh(context.getApplicationContext(), method, urlPath, appId, callBack);
    }

    public static void getBravonorApi(Context applicationContext, int method, String url, ReqCallBack<String> callBack) {
        RequestManager.getInstance().requestGetByAsynKjApi(applicationContext, method, url, callBack);
    }

    public static String getPostAbsoluteApiUrl(String relativeUrl) {
        return String.format("%s/%s", GlobalConstants.HOSTNAME, relativeUrl);
    }

    public static void post(Context applicationContext, int method, String uri, Map<String, String> params, ReqCallBack<String> callBack) {
        RequestManager.getInstance().requestPostByAsyn(applicationContext, method, getPostAbsoluteApiUrl(uri), params, callBack);
    }

    public static void postGdtBidApi(Context applicationContext, int method, String url, String gdtJson, ReqCallBack<String> callBack) {
        RequestManager.getInstance().requestPostByAsynGdtBid(applicationContext, method, url, gdtJson, callBack);
    }

    /**
     * This and postPengTai send an empty form body, so all data must already be in url.
     */
    public static void postBravonorApi(Context applicationContext, int method, String url, ReqCallBack<String> callBack) {
        RequestManager.getInstance().requestPostByAsyn(applicationContext, method, url, new HashMap<String, String>(), callBack);
    }

    public static void postPengTai(Context applicationContext, int method, String url, ReqCallBack<String> callBack) {
        RequestManager.getInstance().requestPostByAsyn(applicationContext, method, url, new HashMap<String, String>(), callBack);
    }
}
