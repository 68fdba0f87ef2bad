/*
 * Loads draw-style native ads for one slot, going straight to the tt or ks loaders instead of
 * through a shared loader. loadDrawModelAd checks the ad-free window, then requests a switch
 * config whose reply picks the channel and ids. nativeListener is the hub handed to each loader
 * and used by the switch handlers: click and show are reported as events, and error reports an
 * exception and, once SwitchData exists, starts a load on the spare channel. A failure therefore
 * both reaches drawModelListener.onError and may trigger another attempt.
 */
package com.bravonor.adsdk.Tools;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.bravonor.adsdk.Interface.DrawModelListener;
import com.bravonor.adsdk.Interface.NativeListener;
import com.bravonor.adsdk.Utils.AdRequestBuilder;
import com.bravonor.adsdk.Utils.AdSdkInitHelper;
import com.bravonor.adsdk.Utils.DataCodec;
import com.bravonor.adsdk.Utils.DateUtils;
import com.bravonor.adsdk.Utils.EncodeUtils;
import com.bravonor.adsdk.Utils.SpUtils;
import com.bravonor.adsdk.api.Interface.ReqCallBack;
import com.bravonor.adsdk.bean.DrawSlot;
import com.bravonor.adsdk.bean.SwitchData;
import com.bravonor.adsdk.ks.KsDrawAdLoader;
import com.bravonor.adsdk.tt.TtDrawAdLoader;
import com.bravonor.adsdk.tt.InitCallback;
import com.bravonor.adsdk.request.AdReporter;

import java.util.UUID;

public class BravonorDrawModelAd implements ReqCallBack {
    private Activity activity;
    private DrawSlot drawSlot;
    private DrawModelListener drawModelListener;
    /**
     * Set by the first parsed reply; nativeListener.error retries only when it is non-null.
     */
    private SwitchData switchData;
    /**
     * Attempt number used by the primary load and the switch-level error reports; each error
     * raises it and nothing here resets it.
     */
    private int retryCount = 1;
    /**
     * Tags every event and exception report belonging to one request.
     */
    private String uuid;

    /**
     * 构建 {@link BravonorDrawModelAd}，用于开始广告请求过程。
     *
     * @param activity           {@link Activity}
     * @param drawSlot           {@link DrawSlot} 适配
     * @param drawModelListener  {@link DrawModelListener} 监听接口
     */
    public BravonorDrawModelAd(Activity activity, DrawSlot drawSlot, DrawModelListener drawModelListener) {
        this.activity = activity;
        this.drawSlot = drawSlot;
        this.drawModelListener = drawModelListener;
    }

    /**
     * 加载广告
     */
    public void loadDrawModelAd() {
        long lastShowTime = SpUtils.getLong2(activity, "lastVideoShowTime");
        // Same ad-free rule as the banner: a stored noAdTime of 0 means 30 minutes, and inside
        // that window only onError is called.
        int exemptionAdTime = SpUtils.getInt2(activity, "noAdTime") == 0 ? 30 : SpUtils.getInt2(activity, "noAdTime");
        if (DateUtils.isIntervalAtLeastMinutes(lastShowTime, System.currentTimeMillis(), exemptionAdTime)) {
            // The ad form sent with the switch request is NativeDraw; the reply returns to this
            // object as requestType 1.
            AdReporter.requestSwitch(activity, DataCodec.encode(AdRequestBuilder.buildSwitchParams(activity, "switch", drawSlot.getAdZoneId(), "NativeDraw")), this);
        } else {
            drawModelListener.onError("您已获得" + exemptionAdTime + "分钟免广告权益");
        }
    }

    @Override
    public void onReqSuccess(int requestType, Object tag) {
        if (requestType == 1) {
            // 接口返回成功
            switchData = new Gson().fromJson(DataCodec.decode(tag.toString()), SwitchData.class);
            if (switchData != null) {
                // Only an empty server uuid is replaced by 32 random hex characters.
                if ("".equals(switchData.getUuid())) {
                    uuid = UUID.randomUUID().toString().replaceAll("-", "");
                } else {
                    uuid = switchData.getUuid();
                }
                // 绑定广告
                if ("200".equals(switchData.getCode())) {
                    // Primary attempt: the reply's source picks the channel and retryCount is its
                    // attempt number.
                    loadAdByChannel(switchData.getSource(), "", switchData.getSpareType(), switchData.getAppID(), switchData.getCodeZoneId(), Integer.valueOf(switchData.getAdNum()), retryCount);
                } else {
                    // 错误统计
                    String failMessage = switchData.getMsg() != null ? switchData.getMsg() : "未知错误";
                    String errorCode = switchData.getCode() != null ? switchData.getCode() : "0";
                    String spareType = switchData.getSpareType() != null ? switchData.getSpareType() : "";
                    // A non-200 reply notifies the caller, then goes through nativeListener.error,
                    // which, because switchData is already set, tries the spare channel; an empty
                    // spare type loads nothing, since loadAdByChannel handles only tt and ks.
                    drawModelListener.onError(failMessage);
                    nativeListener.error("switch", failMessage, spareType, "", errorCode, retryCount);
                }
            }
        }
    }

    @Override
    public void onReqFailed(int requestType, String tag) {
        if (requestType == 1) {
            Log.i("return", "switch_f:" + tag);
            // switch错误、统计
            uuid = UUID.randomUUID().toString().replaceAll("-", "");
            // The error is reported before onError; a spare load follows only if an earlier reply
            // left switchData set.
            nativeListener.error("switch", tag, "", "","" ,retryCount);
            drawModelListener.onError(tag);
        }
    }

    /**
     * Shared by every loader this class starts and by the switch handlers, so their clicks, shows
     * and errors all end up in AdReporter.
     */
    private NativeListener nativeListener = new NativeListener() {
        @Override
        public void click(String adForm, int retryCount, String oa_id, String oc_id, String sparetype, String adnum, String msType) {
            reportAdEvent("click", adForm, drawSlot.getAdZoneId(), retryCount, oa_id, oc_id, sparetype, adnum,msType);
        }

        @Override
        public void show(String adForm, int retryCount, String oa_id, String oc_id, String sparetype, String adnum, String msType) {
            reportAdEvent("show", adForm, drawSlot.getAdZoneId(), retryCount, oa_id, oc_id, sparetype, adnum,msType);
        }

        @Override
        public void error(String adForm, String error, String sparetype, String oa_id, String oc_id, int retryCount) {
            // The exception type is the form or channel that failed, and the data is prefixed with
            // the attempt, so attempt 2 failing with timeout is sent as 2:timeout.
            String excType = adForm,
                    excData = retryCount + ":" + error;
            AdReporter.reportException(activity, DataCodec.encode(AdRequestBuilder.buildExceptionParams(activity, "exception", drawSlot.getAdZoneId(),
                    excType, excData, oa_id, oc_id, uuid, 0)), BravonorDrawModelAd.this);
            if (switchData != null) {
                // The parameter retryCount shadows the field: the field is raised, while the spare
                // load is numbered from the failed attempt, so a failure at attempt 1 loads the
                // spare as attempt 2, with the failed type passed as the fail message.
                BravonorDrawModelAd.this.retryCount++;
                loadAdByChannel(sparetype, excType, "", switchData.getSpareAppID(), switchData.getSpareCodeZoneId(), Integer.valueOf(switchData.getAdNum()), retryCount + 1);
            }
        }
    };

    private void reportAdEvent(String eventName, String adForm, String ocId, int retryCount, String oa_id, String oc_id, String sparetype, String adnum, String msType) {
        // Encodes the event fields with DataCodec and sends them; the zone id fills the ocId slot
        // and any reply returns to this object.
        AdReporter.reportEvent(activity, DataCodec.encode(AdRequestBuilder.buildEventParams(activity, eventName, ocId, retryCount, uuid, adForm, oc_id, sparetype, adnum, msType)), BravonorDrawModelAd.this);
    }

    /**
     * Only tt and ks are handled; any other channel, including an empty spare type, returns
     * without calling a listener.
     */
    private void loadAdByChannel(String channel, String failMessage, String spareType,
                                 String appId, String codeZoneId, int adNum, int currentAdNum) {
        if ("tt".equals(channel)) {
            // The network SDK is optional: its class is looked up by name, and if it is absent the
            // failure is reported like any load error, which can lead on to the spare channel.
            if (EncodeUtils.isClassAvailable("com.bytedance.sdk.openadsdk.TTAdNative")) {
                // tt needs async init; the loader is built only in onSuccess, and an init failure
                // is reported as code:message under channel tt.
                AdSdkInitHelper.initTt(activity, appId, new InitCallback() {
                    @Override
                    public void onSuccess() {
                        new TtDrawAdLoader(activity, codeZoneId, drawSlot, drawModelListener, nativeListener, currentAdNum, spareType, switchData.getConfirmAgain());
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        drawModelListener.onError(code + ":" + message);
                        nativeListener.error("tt", (code + ":" + message), spareType, codeZoneId, "0", currentAdNum);
                    }
                });
            } else {
                Log.e("AdSDK", "CSJ sdk not import , will do nothing");
                drawModelListener.onError("CSJ sdk not import , will do nothing");
                nativeListener.error("tt", "CSJ sdk not import , will do nothing", spareType, codeZoneId, "0", currentAdNum);
            }
        } else if ("ks".equals(channel)) {
            if (EncodeUtils.isClassAvailable("com.kwad.sdk.api.KsDrawAd")) {
                // ks init is called directly, before the loader is built.
                AdSdkInitHelper.initKs(activity, appId);
                new KsDrawAdLoader(activity, codeZoneId, drawSlot, drawModelListener, nativeListener, currentAdNum, spareType);
            } else {
                Log.e("AdSDK", "KS sdk not import , will do nothing");
                drawModelListener.onError("KS sdk not import , will do nothing");
                nativeListener.error("ks", "KS sdk not import , will do nothing", spareType, codeZoneId, "0", currentAdNum);
            }
        }
    }
}
