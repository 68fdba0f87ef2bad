/*
 * Loads a native video patch ad. requestAd asks the switch service for a platform, and
 * onReqSuccess hands a "200" answer to loadPlatformAd, which acts only on "tx" by initializing GDT
 * and building a GdtNativeVideoPatchAd. The inner nativeListener is passed to that ad and gets its
 * show, click and error events; show and click become tracking reports, while error reports an
 * exception and retries with the spare platform. Switch failures and non-200 answers also go
 * through nativeListener.error, so each failure path ends in the same report-then-retry step.
 * There is no ad-free time check here.
 */
package com.bravonor.adsdk.Tools;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.bravonor.adsdk.Interface.NativeAdVideoPatchListener;
import com.bravonor.adsdk.Interface.NativeListener;
import com.bravonor.adsdk.Utils.AdRequestBuilder;
import com.bravonor.adsdk.Utils.AdSdkInitHelper;
import com.bravonor.adsdk.Utils.DataCodec;
import com.bravonor.adsdk.Utils.EncodeUtils;
import com.bravonor.adsdk.api.Interface.ReqCallBack;
import com.bravonor.adsdk.bean.DrawSlot;
import com.bravonor.adsdk.bean.SwitchData;
import com.bravonor.adsdk.gdt.GdtInitCallback;
import com.bravonor.adsdk.gdt.GdtNativeVideoPatchAd;
import com.bravonor.adsdk.request.AdReporter;

import java.util.UUID;

public class BravonorNativeVideoPatchAd implements ReqCallBack {
    private Activity activity;
    private String uuid;
    private String adZoneId;//广告位id
    private NativeAdVideoPatchListener listener;
    private SwitchData switchData;//切换信息
    /**
     * Starts at 1 and is raised on each retry; it is sent as the order of the first load and of
     * switch-level errors.
     */
    private int sequenceIndex = 1;//后备级数

    /**
     * Sent as the ad form in the switch request.
     */
    private String adForm = "videoPatch";

    private Integer adNum = 0;
    private int minVideoDuration = 0;
    private int maxVideoDuration = 0;



    private NativeListener nativeListener = new NativeListener() {
        @Override
        public void show(String trackEvent,int order, String broker, String brokerId,String spareTy,String spareBroker, String spareBrokerId) {
            // Show and click become tracking reports through requestPatchAd, with the track event
            // as the report source.
            requestPatchAd("show", trackEvent, adZoneId, order,broker,"",spareTy,spareBroker,spareBrokerId);
        }

        @Override
        public void click(String trackEvent,int order, String broker, String brokerId,String spareTy,String spareBroker, String spareBrokerId) {
            requestPatchAd("click", trackEvent, adZoneId, order,"0","",spareTy,spareBroker,spareBrokerId);
        }

        @Override
        public void error(String trackEvent, String errorMsg, String spareType,String spareBroker, String spareBrokerId,int order) {

            // The exception text joins order and message with ':', for example "1:GDT sdk init
            // failed".
            AdReporter.reportException(activity, DataCodec.encode(AdRequestBuilder.buildExceptionJson(activity, "exception"
                    , adZoneId, trackEvent, order + ":" + errorMsg,spareBroker,spareBrokerId,uuid,0)), BravonorNativeVideoPatchAd.this);
            // The retry passes "" as its spare type, so if the retried ad fails this runs again
            // with platform "", which loadPlatformAd ignores; the chain stops after one spare.
            // With no parsed switch answer no retry happens.
            if (switchData != null) {
                sequenceIndex++;
                loadPlatformAd(spareType,trackEvent,"",switchData.getSpareAppID(),switchData.getSpareCodeZoneId(),order + 1);
            }

        }
    };


    public BravonorNativeVideoPatchAd(Activity activity, DrawSlot slot, NativeAdVideoPatchListener nativeListener) {
        this.activity = activity;
        //获取广告id
        this.adZoneId = slot.getAdZoneId();
        //广告位回调
        this.listener = nativeListener;
        this.adNum = slot.getAdNum();
    }

    /**
     * 请求切量接口
     */
    public void requestAd() {
        AdReporter.requestSwitch(activity, DataCodec.encode(AdRequestBuilder.buildSupportJson(activity, "switch", adZoneId, adForm)), this);
    }

    /**
     * 接口请求失败
     */
    @Override
    public void onReqFailed(int tag, String errMsg) {
        switch (tag) {
            case 1:
                //接口请求失败
                uuid = UUID.randomUUID().toString().replaceAll("-", "");
                // The listener hears first; the error call then only reports, since spare type ""
                // matches no platform in loadPlatformAd.
                listener.reqError(errMsg);

                nativeListener.error("switch", errMsg,"","","",sequenceIndex);
                break;
        }
    }

    /**
     * 接口请求成功
     */
    @Override
    public void onReqSuccess(int tag, Object response) {
        switch (tag) {
            case 1:
                //接口请求成功
                switchData = new Gson().fromJson(DataCodec.decode(response.toString()), SwitchData.class);

                if (switchData != null) {

                    //保存获取的uuid
                    if ("".equals(switchData.getUuid())) {
                        uuid = UUID.randomUUID().toString().replaceAll("-", "");
                    } else {
                        uuid = switchData.getUuid();
                    }
                    /**
                     * 根据返回的code,来判断是否加载成功
                     */
                    if ("200".equals(switchData.getCode())) {
                        //加载广告
                        String adPlatform = switchData.getSource();//广告平台
                        String spareType = switchData.getSpareType();
                        // The spare type goes in so a later error can fall back to it;
                        // sequenceIndex is the order.
                        loadPlatformAd(adPlatform, "", switchData.getSpareType(), switchData.getAppID(), switchData.getCodeZoneId(),sequenceIndex);
                    } else {

                        String msg = switchData.getMsg() != null ? switchData.getMsg() : "未知错误";
                        String code = switchData.getCode() != null ? switchData.getCode() : "0";
                        String type = switchData.getSpareType() != null ? switchData.getSpareType():"";

                        // The listener is told of the failure, yet the error call may still load
                        // the spare platform when the spare type is "tx".
                        listener.reqError(msg);
                        nativeListener.error("switch", msg,type,"",code,sequenceIndex);
                    }

                }
                break;
        }
    }

    /**
     * 请求广告
     */
    private void loadPlatformAd(String adPlatform, String exceptionType, String spareType, String appId,
                                String codeZoneId, int index){
        if ("tx".equals(adPlatform)) {
            // The GDT SDK is looked up by class name; when absent, the same error path runs
            // without init.
            if (EncodeUtils.isClassAvailable("com.qq.e.ads.nativ.NativeUnifiedAD")) {
                AdSdkInitHelper.initGdt(activity, appId, new GdtInitCallback() {
                    @Override
                    public void onSuccess() {
                        // The ad object is not kept here; the min and max durations are read at
                        // this point, so setMinVideoDuration must run before init succeeds.
                        GdtNativeVideoPatchAd patchAd = new GdtNativeVideoPatchAd(activity, listener,nativeListener,codeZoneId,adNum,spareType,index);
                        patchAd.setMinVideoDuration(minVideoDuration);
                        patchAd.setMaxVideoDuration(maxVideoDuration);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        // Only an attempt with an empty spare type (the retry, or a first load
                        // with no spare) notifies the listener; in both cases nativeListener.error
                        // reports and may retry.
                        if ("".equals(spareType)){
                            listener.reqError("GDT sdk init failed");
                        }

                        nativeListener.error("tx","GDT sdk init failed",spareType,codeZoneId,"0",index);


                    }
                });
            } else {
                Log.e("AdSDK", "GDT sdk not import , will do nothing");
                if ("".equals(spareType)){
                    listener.reqError("GDT sdk not import , will do nothing");
                }

                nativeListener.error("tx","GDT sdk not import , will do nothing",spareType,codeZoneId,"0",index);

            }
        }
    }

    /**
     * 设置视频时长的最小值和最大值
     */
    public void setMinVideoDuration(int minDuration, int maxDuration) {
        // Takes effect only for ads created after this call, since loadPlatformAd reads both
        // values when GDT init succeeds.
        this.minVideoDuration = minDuration;
        this.maxVideoDuration = maxDuration;
    }

    /**
     * 请求上报
     */
    private void requestPatchAd(String adTrackEvent, String adSource, String adZoneId, int adOrder,
                                String adBroker, String adBkId,
                                String adSpareType, String adSpareBroker, String adSpareBrokerId) {
        // Builds the event JSON with the current uuid, encodes it and sends it with this object as
        // the callback.
        AdReporter.reportEvent(activity, DataCodec.encode(AdRequestBuilder.buildAdJson(activity, adTrackEvent, adZoneId, adOrder,
                this.uuid, adSource, adBkId,
                adSpareType, adSpareBroker, adSpareBrokerId)), this);
    }

}
