/*
 * Requests native feed ads for a union zone and hands them to the listener as a list of wrapped
 * items. Only with all arguments non-null does the constructor read the zone and confirm setting
 * from chooseBean and start the request; requestNativeAds stamps the start time and empties the
 * list. On a "200" reply, each element gets the confirm setting, chooseBean, listener and a random
 * id, is wrapped in NativeElementData2 with a second id, and is collected. Other replies and
 * failed requests go through reportError to AdReporter.
 */
package com.bravonor.adsdk.loader2;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.bravonor.adsdk.Interface.BaseAgainAssignAdsListener;
import com.bravonor.adsdk.Interface.NativeAdListener2;
import com.bravonor.adsdk.Utils.AdRequestBuilder;
import com.bravonor.adsdk.Utils.DataCodec;
import com.bravonor.adsdk.api.Interface.ReqCallBack;
import com.bravonor.adsdk.bean.LocalChooseBean;
import com.bravonor.adsdk.bean.NativeData;
import com.bravonor.adsdk.bean.NativeElementData;
import com.bravonor.adsdk.bean.NativeElementData2;
import com.bravonor.adsdk.net.AdHttpClient;
import com.bravonor.adsdk.report.AdReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 信息流广告
 */
public class NativeAdLoader implements ReqCallBack {

    private String unionZoneId;
    private int confirmAgain;
    private Activity activity;
    private BaseAgainAssignAdsListener againListener;
    private NativeAdListener2 listener;
    /**
     * A raw list reused per request and passed directly to the listener, so the caller holds the
     * loader's own instance rather than a copy.
     */
    private ArrayList nativeAds = new ArrayList();
    private LocalChooseBean chooseBean;
    private long startTime;


    public NativeAdLoader(Activity activity, NativeAdListener2 listener, BaseAgainAssignAdsListener againListener, LocalChooseBean chooseBean) {
        if (activity != null && listener != null && againListener != null && chooseBean != null) {
            this.activity = activity;
            this.listener = listener;
            this.againListener = againListener;
            this.chooseBean = chooseBean;
            this.unionZoneId = this.chooseBean.getUnionZoneId();
            this.chooseBean.getAdNum();
            this.chooseBean.getSpareType();
            this.chooseBean.getExcpIndex();
            this.confirmAgain = this.chooseBean.getConfirmAgain();

            requestNativeAds();
        }
    }

    private void requestNativeAds() {
        // Recorded before sending so the success log can show the round-trip time in milliseconds.
        startTime = System.currentTimeMillis();
        nativeAds.clear();
        AdHttpClient.requestAd(activity, DataCodec.encode(AdRequestBuilder.build(activity, "xxl", unionZoneId)), this);
    }

    @Override
    public void onReqFailed(int flag, String reqInfo) {
        if (flag == 0) {
            chooseBean.setExcpType("getAD");
            reportError(reqInfo, "");
        }
    }

    @Override
    public void onReqSuccess(int flag, Object reqInfo) {
        if (flag == 0) {

            String data = reqInfo.toString();
            NativeData nativeData = new Gson().fromJson(DataCodec.decode(data), NativeData.class);
            if (nativeData != null) {
                if ("200".equals(nativeData.getCode())) {
                    List<NativeElementData> beanList = nativeData.getBeanList();
                    for (NativeElementData nativeElementData : beanList) {
                        nativeElementData.setConfirmAgain(confirmAgain);
                        nativeElementData.setLocalChooseBean(activity, chooseBean);
                        nativeElementData.setNativeAdListener2(listener);

                        // A random UUID with its hyphens removed leaves 32 hex characters; the
                        // element and its wrapper get two independent ids.
                        String nativeUuid = UUID.randomUUID().toString().replaceAll("-", "");
                        nativeElementData.setNativeUuid(nativeUuid);

                        nativeElementData.setSwitch_xxl("kj");
                        NativeElementData2 nativeElementData2 = new NativeElementData2(activity, nativeElementData, chooseBean);
                        String nativeUuid2 = UUID.randomUUID().toString().replaceAll("-", "");
                        nativeElementData2.setNative_uuid(nativeUuid2);

                        nativeAds.add(nativeElementData2);

                    }
                    // Elapsed time is measured from startTime: a start at 1000 ms and a reply at
                    // 1350 ms logs 350.
                    Log.i("interface_time", "Native_AD_KJ_get：" + (System.currentTimeMillis() - startTime));
                    listener.reqSuccess(nativeAds);
                } else {
                    // A missing message or code defaults to a fixed text and "0" before being
                    // reported.
                    String reqInfo2 = "未知错误";
                    String errorCode = "0";
                    if (nativeData.getMsg() != null) {
                        reqInfo2 = nativeData.getMsg();
                    }
                    if (nativeData.getCode() != null) {
                        errorCode = nativeData.getCode();
                    }
                    chooseBean.setExcpType("getAD");
                    reportError(reqInfo2, errorCode);
                }
            }
        }
    }

    /**
     * The message and code are stored on chooseBean before reportFailure is called with it, so the
     * report is made with them in place; nothing happens when chooseBean is null.
     */
    private void reportError(String msg, String code) {
        if (chooseBean != null) {
            chooseBean.setExcpMsg(msg);
            chooseBean.setExcpCode(code);
            AdReporter.reportFailure(activity, chooseBean, listener, againListener);
        }
    }
}
