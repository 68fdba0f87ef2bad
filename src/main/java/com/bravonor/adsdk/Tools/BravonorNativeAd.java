/*
 * Requests native feed ads for one zone. requestAd asks for a switch config, and the reply either
 * loads the named channel through one NativeAdLoader or sends an error record to AdErrorHandler.
 * Both take againListener, whose callback reloads the same loader with the spare channel and ids
 * from the saved SwitchData. The ad count comes from the DrawSlot and is copied into every bean,
 * and unlike the banner and draw ads there is no ad-free time check.
 */
package com.bravonor.adsdk.Tools;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.bravonor.adsdk.Interface.BaseAgainAssignAdsListener;
import com.bravonor.adsdk.Interface.NativeAdListener2;
import com.bravonor.adsdk.Utils.AdRequestBuilder;
import com.bravonor.adsdk.Utils.DataCodec;
import com.bravonor.adsdk.api.Interface.ReqCallBack;
import com.bravonor.adsdk.bean.DrawSlot;
import com.bravonor.adsdk.bean.LocalChooseBean;
import com.bravonor.adsdk.bean.SwitchData;
import com.bravonor.adsdk.loader.AdErrorHandler;
import com.bravonor.adsdk.loader.NativeAdLoader;
import com.bravonor.adsdk.request.AdReporter;

import java.util.UUID;

/**
 * 信息流广告
 */
public class BravonorNativeAd implements ReqCallBack {
    private Activity activity;
    private String adZoneId;
    private NativeAdListener2 listener;
    private SwitchData switchData;
    /**
     * Set when the switch request starts, only to log how long the reply took.
     */
    private long requestTime;
    /**
     * Never reset: each spare retry raises it, and later switch replies use the raised value for
     * the primary load.
     */
    private int retryCount = 1;
    private String uuid;
    private NativeAdLoader adLoader;
    /**
     * Copied from the slot at construction and sent with every channel bean.
     */
    private Integer adNum = 0;

    public BravonorNativeAd(Activity activity, DrawSlot drawSlot, NativeAdListener2 listener) {
        this.activity = activity;
        this.adZoneId = drawSlot.getAdZoneId();
        this.listener = listener;
        this.adNum = drawSlot.getAdNum();
    }

    private BaseAgainAssignAdsListener againListener = new BaseAgainAssignAdsListener() {
        @Override
        public void againAssignAds(String fail, LocalChooseBean localChooseBean) {
            // A blank failed channel or no parsed reply ends the chain without another load.
            if (TextUtils.isEmpty(fail)) return;
            if (switchData == null) {
                return;
            }
            retryCount++;
            // The spare attempt follows the failed one, so an excpIndex of 2 gives a spare load
            // numbered 3.
            int spareRetry = localChooseBean.getExcpIndex() + 1;
            loadAdByChannel(switchData.getSpareType(), localChooseBean.getExcpType(), "", switchData.getSpareAppID(), switchData.getSpareCodeZoneId(), spareRetry);
        }
    };

    /**
     * 请求
     */
    public void requestAd() {
        // Start time for the latency log written in onReqSuccess.
        requestTime = System.currentTimeMillis();
        AdReporter.requestSwitch(activity, DataCodec.encode(AdRequestBuilder.buildSwitchParams(activity, "switch", adZoneId, "xxl")), this);
    }

    @Override
    public void onReqSuccess(int requestType, Object tag) {
        if (requestType == 1) {
            Log.i("interface_time", "Native_AD_switch：" + (System.currentTimeMillis() - requestTime));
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
                    // Primary load uses the reply's source as channel and sends no fail message.
                    loadAdByChannel(switchData.getSource(), "", switchData.getSpareType(), switchData.getAppID(), switchData.getCodeZoneId(), retryCount);
                } else {
                    // 错误统计
                    String failMessage = switchData.getMsg() != null ? switchData.getMsg() : "未知错误";
                    // A missing message or code falls back to a default, so the error record
                    // always has both fields.
                    String errorCode = switchData.getCode() != null ? switchData.getCode() : "0";
                    loadErrorAd(failMessage, errorCode);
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
            loadErrorAd(tag, "");
        }
    }

    /**
     * 按渠道（腾讯、凯嘉、API）加载广告
     *
     * @param channel       渠道标识
     * @param failMessage   错误信息
     * @param spareType     备用类型
     * @param appId         媒体Id
     * @param codeZoneId    代码广告位
     * @param currentAdNum  当前请求次数
     */
    private void loadAdByChannel(String channel, String failMessage, String spareType, String appId, String codeZoneId, int currentAdNum) {
        LocalChooseBean localData = new LocalChooseBean(channel, failMessage, spareType, appId, codeZoneId, currentAdNum);
        localData.setUuid(uuid);
        localData.setAdZoneId(adZoneId);
        localData.setAdForm("xxl");
        localData.setAdNum(adNum);
        // Channel extras: tx gets a bid floor, kj and api a confirm flag; these read switchData,
        // so it must be set before this runs.
        if ("tx".equals(channel)) {
            localData.setBidFloor(switchData.getBidFloor());
        } else if ("kj".equals(channel)) {
            localData.setConfirmAgain(switchData.getConfirmAgain());
        } else if ("api".equals(channel)) {
            localData.setConfirmAgain(switchData.getConfirmAgain());
        }
        // The first load creates the loader; later loads reload it, so one loader serves every
        // attempt.
        if (null == adLoader) {
            adLoader = new NativeAdLoader(activity, localData, listener, againListener);
        } else {
            adLoader.reload(localData);
        }
    }

    /**
     * 错误记录
     *
     * @param failMessage  失败信息
     * @param errorCode    错误码
     */
    private void loadErrorAd(String failMessage, String errorCode) {
        // The error bean holds only the zone, uuid, message and code, and againListener is passed
        // on with it.
        LocalChooseBean localData = new LocalChooseBean(adZoneId, uuid, failMessage, errorCode);
        localData.setAdForm("xxl");
        AdErrorHandler.handleNativeError(activity, localData, listener, againListener);
    }
}
