/*
 * Loads and shows an interstitial ad for one ad zone by first asking the server which ad network
 * to use, then creating that network's interstitial wrapper, and falling back to a spare network
 * when loading fails. loadAd clears the previous tx/tt wrapper and calls requestSwitch, which
 * checks a stored ad-free period before sending the switch request. onReqSuccess decodes the reply
 * into switchData and calls loadPlatformAd. Wrapper errors come back through adStateListener or
 * adStateBidPriceListener, which report the exception, bump retryIndex and call loadPlatformAd
 * again with the spare source. The platform field records the latest choice so that showAd and
 * destroy act on the matching wrapper.
 */
package com.bravonor.adsdk.Tools;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.bravonor.adsdk.Interface.AdStateBidPriceListener;
import com.bravonor.adsdk.Interface.AdStateListener;
import com.bravonor.adsdk.Interface.KjInterstitialADListener;
import com.bravonor.adsdk.Utils.AdRequestBuilder;
import com.bravonor.adsdk.Utils.AdSdkInitHelper;
import com.bravonor.adsdk.Utils.DataCodec;
import com.bravonor.adsdk.Utils.DateUtils;
import com.bravonor.adsdk.Utils.EncodeUtils;
import com.bravonor.adsdk.Utils.SpUtils;
import com.bravonor.adsdk.loader.BdInterstitialAd;
import com.bravonor.adsdk.api.Interface.ReqCallBack;
import com.bravonor.adsdk.bean.DrawSlot;
import com.bravonor.adsdk.bean.SwitchData;
import com.bravonor.adsdk.loader2.InterstitialAdLoader;
import com.bravonor.adsdk.csj.InitCallback;
import com.bravonor.adsdk.csj.CsjInterstitialAd;
import com.bravonor.adsdk.gdt.GdtInitCallback;
import com.bravonor.adsdk.gdt.GdtInterstitialAd;
import com.bravonor.adsdk.ks.KsInterstitialAd;
import com.bravonor.adsdk.net.AdReporter;

import java.util.UUID;

/**
 * Both the switch request and the event/exception reports pass this object as their callback, so
 * each callback method checks the request type and acts only on type 1.
 */
public class KjNativeInterstitialAd implements ReqCallBack {

    private Activity activity;
    private String zoneId;
    private String uuid;
    /**
     * Source key of the most recent load attempt; loadPlatformAd sets it before its null check,
     * and showAd and destroy switch on it.
     */
    private String platform = "";
    private KjInterstitialADListener listener;

    private CsjInterstitialAd ttInterstitial; //tt插屏广告
    private GdtInterstitialAd txInterstitial; //tx插屏广告
    private InterstitialAdLoader kjInterstitial;
    private BdInterstitialAd baiduInterstitial;
    private KsInterstitialAd ksInterstitial;
    //开发者后台的广告设置
    private SwitchData switchData;
    /**
     * Time the switch request was sent; used only to log the round-trip time in onReqSuccess.
     */
    private long requestTime;
    /**
     * Attempt counter sent with reports; requestSwitch resets it to 1 before each switch request,
     * and each error callback increments it when switchData is present.
     */
    private int retryIndex = 1;

    public KjNativeInterstitialAd(Activity activity, DrawSlot drawSlot, KjInterstitialADListener interstitialADListener) {
        this.activity = activity;
        // The constructor only stores its inputs; nothing is requested until loadAd.
        this.zoneId = drawSlot.getAdZoneId();
        listener = interstitialADListener;
    }

    //销毁接口
    public void destroy() {
        // Only the tx and tt wrappers are released and nulled here; wrappers for other platforms
        // stay referenced until the next load replaces them.
        switch (platform) {
            case "tx":
                if (txInterstitial != null) {
                    txInterstitial.destroy();
                    txInterstitial = null;
                }
                break;
            case "tt":
                if (ttInterstitial != null) {
                    ttInterstitial.destroy();
                    ttInterstitial = null;
                }
                break;
        }
    }

    public void loadAd() {
        // The old wrapper is released before the switch reply can overwrite platform, because
        // after that destroy would no longer find it.
        destroy();
        requestSwitch();
    }

    @Override
    public void onReqFailed(int requestType, String code) {
        // Type 1 is the switch request; failed report calls arrive here with other types and are
        // ignored.
        if (requestType == 1) {//switch
            Log.i("return", "switch_f:" + code);
            // No server uuid is available, so a 32-character hex id is generated for the exception
            // report. If switchData still holds an earlier reply, the error callback also starts a
            // spare load.
            uuid = UUID.randomUUID().toString().replaceAll("-", "");
            adStateListener.error("switch", code, "", "", "", retryIndex);
            listener.onFailed(code);
        }
    }

    @Override
    public void onReqSuccess(int type, Object o) {
        if (type == 1) {
            Log.i("interface_time", "interstitial_switch：" + (System.currentTimeMillis() - requestTime));
            // The body is decoded before Gson parses it; if parsing yields null, no listener
            // callback follows.
            String data = DataCodec.decode(o.toString());
            switchData = new Gson().fromJson(data, SwitchData.class);
            if (switchData != null) {
                // Only an empty server uuid is replaced; a null one is stored as is.
                if ("".equals(switchData.getUuid())) {
                    uuid = UUID.randomUUID().toString().replaceAll("-", "");
                } else {
                    uuid = switchData.getUuid();
                }
                // Code "200" loads the primary source with the primary app and zone ids.
                // lastSource is "", so tx and tt always run SDK init on this first attempt.
                if ("200".equals(switchData.getCode())) {
                    loadPlatformAd(switchData.getSource(), "", switchData.getSpareType(), switchData.getAppID(), switchData.getCodeZoneId(), retryIndex);
                } else {
                    // Any other code is a refusal. The message defaults to "未知错误", and the server
                    // code fills the zone-id slot of the report, defaulting to "0".
                    String code = "";
                    if (switchData.getMsg() != null) {
                        code = switchData.getMsg();
                    } else {
                        code = "未知错误";
                    }
                    String zoneId = "0";
                    if (switchData.getCode() != null) {
                        zoneId = switchData.getCode();
                    }
                    String spareType = "";
                    if (switchData.getSpareType() != null) {
                        spareType = switchData.getSpareType();
                    }
                    // When a spare type exists, the caller is not told of the failure, because the
                    // error call below loads the spare. For example, with spareType "tt" the tt
                    // wrapper is tried with getSpareAppID and getSpareCodeZoneId.
                    if ("".equals(spareType)) {
                        listener.onFailed(code);
                    }
                    adStateListener.error("switch", code, spareType, "", zoneId, retryIndex);
                }
            }
        }
    }

    public void showAd() {
        // Shows through the wrapper that matches platform. It does nothing if that wrapper is
        // still null, for example while an asynchronous SDK init has not yet succeeded.
        switch (platform) {
            case "tt":
                if (ttInterstitial != null) {
                    ttInterstitial.show();
                }
                break;
            case "tx":
                if (txInterstitial != null) {
                    txInterstitial.show();
                }
                break;
            case "kj":
                if (kjInterstitial != null) {
                    kjInterstitial.show();
                }
                break;
            case "bd":
                if (baiduInterstitial != null) {
                    baiduInterstitial.show();
                }
                break;
            case "ks":
                if (ksInterstitial != null) {
                    ksInterstitial.show();
                }
                break;
        }
    }

    /**
     * Used by the CSJ, Baidu and Kuaishou wrappers and by this class's own failure paths. show and
     * click become event reports; error becomes an exception report followed by a fallback.
     */
    private AdStateListener adStateListener = new AdStateListener() {
        @Override
        public void click(String source, String appId, String adId, int platformRetryIndex) {
            sendEvent("click", source, zoneId, platformRetryIndex, "0", appId, adId);
        }

        @Override
        public void show(String source, String appId, String adId, int platformRetryIndex) {
            sendEvent("show", source, zoneId, platformRetryIndex, "0", appId, adId);
        }

        // The spare load passes the failed source as lastSource, so SDK init is skipped when the
        // spare is the same network, and it passes spareType "". Trace: primary fails at index 1,
        // the spare loads at index 2, and if the spare also fails its error calls loadPlatformAd
        // with source "", which matches no case, so the chain ends.
        @Override
        public void error(String currentSource, String errorMsg, String spareType, String currentSdkAppId, String currentSdkAdZoneId, int platformRetryIndex) {
            //此处开始处理sdk加载错误回调：上报出现异常
            AdReporter.reportException(activity, DataCodec.encode(AdRequestBuilder.buildUnionAdJson(activity, "exception", zoneId, currentSource, platformRetryIndex + ":" + errorMsg, currentSdkAppId, currentSdkAdZoneId, uuid, platformRetryIndex)), KjNativeInterstitialAd.this);
            //如果未发生错误，则不需要走到此代码端，如果发生错误走到此处就需要进行备用广告处理（处理条件：switch接口回调了数据才进行备用处理）
            if (switchData != null) {
                //备用次数+1
                ++retryIndex;
                //使用备用广告请求
                loadPlatformAd(spareType, currentSource, "", switchData.getSpareAppID(), switchData.getSpareCodeZoneId(), platformRetryIndex + 1);
            }
        }
    };
    //广告回调映射
    private AdStateBidPriceListener adStateBidPriceListener = new AdStateBidPriceListener() {
        // Bid-aware callbacks used by the GDT wrapper and by its missing-SDK path; an empty
        // bidInfo is sent as "-1".
        @Override
        public void show(String source, String appId, String adId, int platformRetryIndex, int bidPrice, String bidInfo) {
            sendBidEvent("show", source, zoneId, platformRetryIndex, "0", appId, adId, bidPrice, TextUtils.isEmpty(bidInfo) ? "-1" : bidInfo);
        }

        @Override
        public void click(String source, String appId, String adId, int platformRetryIndex, int bidPrice, String bidInfo) {
            sendBidEvent("click", source, zoneId, platformRetryIndex, "0", appId, adId, bidPrice, TextUtils.isEmpty(bidInfo) ? "-1" : bidInfo);
        }

        // Same fallback as adStateListener.error, but the exception report is built with
        // buildZoneJson and carries the bid price and bid info.
        @Override
        public void error(String currentSource, String errorMsg, String spareType, String currentSdkAppId, String currentSdkAdZoneId, int platformRetryIndex, int bidPrice, String bidInfo) {
            //此处开始处理sdk加载错误回调：上报出现异常
            AdReporter.reportException(activity, DataCodec.encode(AdRequestBuilder.buildZoneJson(activity, "exception", zoneId, currentSource, platformRetryIndex + ":" + errorMsg, currentSdkAppId, currentSdkAdZoneId, uuid, platformRetryIndex, bidPrice, TextUtils.isEmpty(bidInfo) ? "-1" : bidInfo)), KjNativeInterstitialAd.this);
            //如果未发生错误，则不需要走到此代码端，如果发生错误走到此处就需要进行备用广告处理（处理条件：switch接口回调了数据才进行备用处理）
            if (switchData != null) {
                //备用次数+1
                ++retryIndex;
                //使用备用广告请求
                loadPlatformAd(spareType, currentSource, "", switchData.getSpareAppID(), switchData.getSpareCodeZoneId(), platformRetryIndex + 1);
            }
        }

    };

    /**
     * switch请求
     */
    private void requestSwitch() {
        // Ad-free gate: lastVideoShowTime and noAdTime come from preferences, and a noAdTime of 0
        // means 30 minutes. Example: noAdTime 0 and the last show 10 minutes ago, so 10 is under
        // 30, no request is sent and onFailed reports the 30-minute benefit.
        long lastShowTime = SpUtils.getLong2(activity, "lastVideoShowTime");
        int noAdTime = SpUtils.getInt2(activity, "noAdTime");
        int time;
        if (noAdTime == 0) {
            time = 30;
        } else {
            time = noAdTime;
        }
        if (DateUtils.isIntervalAtLeastMinutes(lastShowTime, System.currentTimeMillis(), time)) {
            // 免广告时间已过，请求switch
            retryIndex = 1;
            Activity activity = this.activity;
            // The "inScreen" form label goes into the encoded switch payload; the reply arrives at
            // onReqSuccess or onReqFailed.
            AdReporter.requestSwitch(activity, DataCodec.encode(AdRequestBuilder.buildSupportJson(activity, "switch", zoneId, "inScreen")), this);
            // Stamped after the request call; the duration logged in onReqSuccess is measured from
            // here.
            requestTime = System.currentTimeMillis();
        } else {
            // 仍在免广告时间内
            listener.onFailed("您已获得" + time + "分钟免广告权益");
        }
    }

    /**
     * 事件发送
     */
    private void sendEvent(String eventType, String source, String zoneId, int ruIndex, String distanceBillingType, String appId, String currentSdkAid) {
        // Encodes the event with the current uuid and reports it. The reply returns to this class
        // with a non-1 type and is ignored.
        AdReporter.reportEvent(activity, DataCodec.encode(AdRequestBuilder.buildAdJson(activity, eventType, zoneId, ruIndex, uuid, source, "", appId, currentSdkAid, "")), this);
    }

    /**
     * 事件发送(带bid价)
     */
    private void sendBidEvent(String eventType, String source, String zoneId, int ruIndex, String distanceBillingType, String appId, String currentSdkAid, int bidPrice, String trans_pricelab) {
        AdReporter.reportEvent(activity, DataCodec.encode(AdRequestBuilder.buildAdJsonWithIndex(activity, eventType, zoneId, ruIndex, uuid, source, "", appId, currentSdkAid, "", bidPrice, trans_pricelab)), this);
    }

    /**
     * 针对不同平台创建插屏广告
     *
     * @param source          来源（platform）
     * @param lastSource      上一次使用的广告平台
     * @param spareType       备用广告平台
     * @param currentSdkAppId 最终确定的应用id
     * @param currentSdkAid   最终决定的广告位id
     * @param retryIndex      重试序号
     */
    private void loadPlatformAd(String source, String lastSource, String spareType, String currentSdkAppId, String currentSdkAid, int retryIndex) {
        // Set even when source is null or matches no case, so showAd and destroy always follow the
        // latest choice.
        platform = source;
        if (source == null) {
            return;
        }
        //广告加载
        switch (source) {
            case "tx":
                // The GDT wrapper is created only when the GDT SDK class is present at runtime;
                // otherwise the attempt fails and falls back.
                if (EncodeUtils.isClassAvailable("com.qq.e.ads.interstitial2.UnifiedInterstitialAD")) {
                    //广点通插屏广告
                    //InitSdk
                    if (!lastSource.equals(source)) {
                        AdSdkInitHelper.initGdt(activity, currentSdkAppId, new GdtInitCallback() {
                            @Override
                            public void onInitSuccess() {
                                txInterstitial = null;
                                // The wrapper exists only after the asynchronous init succeeds;
                                // until then showAd finds txInterstitial null. GDT gets the bid
                                // listener and the bid floor from switchData.
                                txInterstitial = new GdtInterstitialAd(activity, listener, adStateBidPriceListener, currentSdkAid, spareType, retryIndex, switchData.getBidFloor());
                            }

                            @Override
                            public void onInitFailed(int code, String msg) {
                                // The caller hears of an init failure only when there is no spare;
                                // the error call then starts the spare load.
                                if ("".equals(spareType)) {
                                    listener.onFailed(code + ":" + msg);
                                }
                                adStateListener.error(source, code + ":" + msg, spareType, currentSdkAid, "", retryIndex);
                            }
                        });
                    } else {
                        txInterstitial = null;
                        txInterstitial = new GdtInterstitialAd(activity, listener, adStateBidPriceListener, currentSdkAid, spareType, retryIndex, switchData.getBidFloor());
                    }
                } else {
                    //未导入该平台sdk时只回调error，不再实例化广告
                    Log.e("AdSDK", "GDT sdk not import , will do nothing");
                    if ("".equals(spareType)) {
                        listener.onFailed("GDT sdk not import , will do nothing");
                    }
                    // The bid listener is used here, so the report carries bidPrice -1 and bidInfo
                    // "-1".
                    adStateBidPriceListener.error(source, "GDT sdk not import , will do nothing", spareType, currentSdkAid, "", retryIndex, -1, "-1");
                }
                break;
            case "tt":
                if (EncodeUtils.isClassAvailable("com.bytedance.sdk.openadsdk.TTAdNative")) {
                    //穿山甲插屏广告
                    if (!lastSource.equals(source)) {
                        AdSdkInitHelper.initCsj(activity, currentSdkAppId, new InitCallback() {
                            @Override
                            public void onInitSuccess() {
                                ttInterstitial = null;
                                // CSJ receives the confirmAgain setting from switchData and
                                // reports through adStateListener.
                                ttInterstitial = new CsjInterstitialAd(activity, currentSdkAid, listener, adStateListener, spareType, retryIndex, switchData.getConfirmAgain());
                            }

                            @Override
                            public void onInitFailed(int code, String message) {
                                if ("".equals(spareType)) {
                                    listener.onFailed(code + ":" + message);
                                }
                                adStateListener.error(source, code + ":" + message, spareType, currentSdkAid, "", retryIndex);
                            }
                        });
                    } else {
                        ttInterstitial = null;
                        ttInterstitial = new CsjInterstitialAd(activity, currentSdkAid, listener, adStateListener, spareType, retryIndex, switchData.getConfirmAgain());
                    }
                } else {
                    //未导入该平台sdk时只回调error，不再实例化广告
                    Log.e("AdSDK", "CSJ sdk not import , will do nothing");
                    if ("".equals(spareType)) {
                        listener.onFailed("CSJ sdk not import , will do nothing");
                    }
                    adStateListener.error(source, "CSJ sdk not import , will do nothing", spareType, currentSdkAid, "", retryIndex);
                }
                break;
            case "bd":
                if (EncodeUtils.isClassAvailable("com.baidu.mobads.sdk.api.InterstitialAd")) {
                    //InitSdk
                    if (!"bd".equals(lastSource)) {
                        AdSdkInitHelper.initBaidu(activity, currentSdkAppId);
                    }
                    baiduInterstitial = null;
                    baiduInterstitial = new BdInterstitialAd(activity, listener, adStateListener, currentSdkAid, spareType, retryIndex);
                } else {
                    //未导入该平台sdk时只回调error，不再实例化广告
                    Log.e("AdSDK", "BD sdk not import , will do nothing");
                    if ("".equals(spareType)) {
                        listener.onFailed("BD sdk not import , will do nothing");
                    }
                    adStateListener.error(source, "BD sdk not import , will do nothing", spareType, currentSdkAid, "", retryIndex);
                }
                break;
            case "ks":
                if (EncodeUtils.isClassAvailable("com.kwad.sdk.api.KsAdSDK")) {
                    //快手插屏广告
                    //InitSdk
                    AdSdkInitHelper.initKuaishou(activity, currentSdkAppId);
                    ksInterstitial = new KsInterstitialAd(activity, listener, adStateListener, currentSdkAid, spareType, retryIndex);
                } else {
                    //未导入该平台sdk时只回调error，不再实例化广告
                    Log.e("AdSDK", "KS sdk not import , will do nothing");
                    if ("".equals(spareType)) {
                        listener.onFailed("KS sdk not import , will do nothing");
                    }
                    // Unlike the other branches, this error passes "0" as the zone-id slot.
                    adStateListener.error(source, "KS sdk not import , will do nothing", spareType, currentSdkAid, "0", retryIndex);
                }
                break;
        }
    }
}
