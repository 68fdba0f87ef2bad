/*
 * Loads a native template ("xxl") ad for one slot. requestAd first checks a stored ad-free window,
 * then asks the switch service which platform to use, and onReqSuccess or onReqFailed route the
 * answer. On a "200" answer load builds a LocalChooseBean with platform-specific width, height and
 * bid fields and hands it to a single NativeModelAdLoader, created once and reused through reload.
 * A failed or non-200 switch goes through reportError to LocalAdChooser instead. Both paths
 * receive againListener, which reloads with the spare platform from the last switchData, so
 * switchData, uuid and the size fields are state shared across calls.
 */
package com.bravonor.adsdk.Tools;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.bravonor.adsdk.Interface.BaseAgainAssignAdsListener;
import com.bravonor.adsdk.Interface.NativeModelListener;
import com.bravonor.adsdk.Utils.AdRequestBuilder;
import com.bravonor.adsdk.Utils.DataCodec;
import com.bravonor.adsdk.Utils.DateUtils;
import com.bravonor.adsdk.Utils.ScreenUtils;
import com.bravonor.adsdk.Utils.SpUtils;
import com.bravonor.adsdk.api.Interface.ReqCallBack;
import com.bravonor.adsdk.bean.DrawSlot;
import com.bravonor.adsdk.bean.LocalChooseBean;
import com.bravonor.adsdk.bean.SwitchData;
import com.bravonor.adsdk.loader.LocalAdChooser;
import com.bravonor.adsdk.loader.NativeModelAdLoader;
import com.bravonor.adsdk.request.AdReporter;

import java.util.UUID;

public class BravonorNativeModelAd implements ReqCallBack {
    private Context context;
    private String uuid;
    private String adZoneId;
    private NativeModelListener listener;
    private SwitchData switchData;
    private String adPlatform;
    private NativeModelAdLoader innerAd;

    /**
     * Material type from the last "200" switch answer; only the "bz" branch of load passes it on.
     */
    private String xxlMaterialType;
    private Integer adNum = 0;
    private DrawSlot slot;
    /**
     * Working size, copied from the slot at the start of every load and then rewritten in place by
     * the platform branches and resolveHeight, so one attempt's conversions don't carry into the
     * next.
     */
    private int adWidth = 0;
    private int adHeight = 0;

    private long requestTime;


    /**
     * Set back to 1 by each requestAd and raised by every spare retry; the first load passes it as
     * the exception index.
     */
    private int retryIndex = 1;

    /**
     * Called by the loader or LocalAdChooser to try the spare platform; nothing happens when the
     * ad form is empty or no switch answer has been parsed. The spare type becomes the platform,
     * the failed bean's exception type fills the second slot, the spare app id and code zone id
     * come from switchData, and the index is the failed bean's index plus one, so a bean at index
     * 1 retries with 2.
     */
    private BaseAgainAssignAdsListener againListener = new BaseAgainAssignAdsListener() {
        @Override
        public void againAssignAds(String againAdForm, LocalChooseBean localChooseBean) {
            if (!TextUtils.isEmpty(againAdForm) && switchData != null) {
                retryIndex++;
                int excpIndex = localChooseBean.getExcpIndex() + 1;
                load(switchData.getSpareType(), localChooseBean.getExcpType(), "", switchData.getSpareAppID(), switchData.getSpareCodeZoneId(), switchData.getCodeScale(), excpIndex);
            }
        }
    };

    public BravonorNativeModelAd(Context context, DrawSlot slot, NativeModelListener listener) {
        this.context = context;
        this.adZoneId = slot.getAdZoneId();
        this.listener = listener;
        this.slot = slot;
        this.adNum = slot.getAdNum();
    }

    public void requestAd() {
        // Ads are suppressed for noAdTime minutes after the last video show, and a stored 0 means
        // 30. With nothing stored and the last show 10 minutes ago, the interval check fails and
        // reqError gets the ad-free message instead of a request.
        long lastTime = SpUtils.getLong2(context, "lastVideoShowTime");
        int afterTime = SpUtils.getInt2(context, "noAdTime") == 0 ? 30 : SpUtils.getInt2(context, "noAdTime");
        if (DateUtils.isIntervalAtLeastMinutes(lastTime, System.currentTimeMillis(), afterTime)) {
            // Start time for the switch latency logged in onReqSuccess.
            requestTime = System.currentTimeMillis();
            retryIndex = 1;
            AdReporter.requestSwitch(context, DataCodec.encode(AdRequestBuilder.buildSupportJson(context, "switch", adZoneId, "xxl")), this);
        } else {
            listener.reqError("您已获得" + afterTime + "分钟免广告权益");
        }
    }

    @Override
    public void onReqFailed(int tag, String errMsg) {
        // Only tag 1, the switch request, is handled; other tags are ignored.
        switch (tag) {
            case 1:
                //接口请求失败
                uuid = UUID.randomUUID().toString().replaceAll("-", "");

                reportError( errMsg, "");
                break;
        }
    }

    @Override
    public void onReqSuccess(int tag, Object response) {
        switch (tag) {
            case 1:
                //接口请求成功
                Log.i("interface_time", "Native_Model_AD_switch：" + (System.currentTimeMillis() - requestTime));
                // If decoding yields null, nothing further runs and the listener is not called.
                switchData = new Gson().fromJson(DataCodec.decode(response.toString()), SwitchData.class);

                if (switchData != null) {
                    // Only an empty string triggers a fresh random id; a null uuid from the server
                    // is stored as it is.
                    if ("".equals(switchData.getUuid())) {
                        uuid = UUID.randomUUID().toString().replaceAll("-", "");
                    } else {
                        uuid = switchData.getUuid();
                    }

                    if ("200".equals(switchData.getCode())) {
                        String adPlatform = switchData.getSource();//广告平台
                        String materialType = switchData.getXxlMaterialType();//素材类型
                        xxlMaterialType = materialType;

                        String spareType = switchData.getSpareType();
                        // First attempt: the spare type travels in the third slot so the loader
                        // can fall back later, and retryIndex (1 after requestAd) is the exception
                        // index.
                        load(adPlatform, "", spareType, switchData.getAppID(), switchData.getCodeZoneId(), switchData.getCodeScale(), retryIndex);

                    } else {
                        // A non-200 answer is handled like a failed call and goes to the local
                        // chooser; "未知错误" and "0" are used when the message or code is null.
                        reportError(switchData.getMsg() != null ? switchData.getMsg() : "未知错误", switchData.getCode() != null ? switchData.getCode() : "0");
                    }

                }
                break;
        }
    }

    /**
     * Arguments go positionally into LocalChooseBean; apart from adPlatform, only adCodeScale is
     * read here, for resolveHeight.
     */
    private void load(String adPlatform, String spareType, String spareBuzId, String spareAdZoneId, String mCodeScale, String adCodeScale, int exceptionId) {
        this.adPlatform = adPlatform;
        adWidth = slot.getKjadSize().getWidth();
        adHeight = slot.getKjadSize().getHeight();

        LocalChooseBean innerAdBean = new LocalChooseBean(adPlatform, spareType, spareBuzId, spareAdZoneId, mCodeScale, exceptionId);
        innerAdBean.setUuid(uuid);
        innerAdBean.setAdZoneId(adZoneId);
        innerAdBean.setAdForm("xxl");
        innerAdBean.setAdNum(adNum);
        // "tt" and "ks" get concrete sizes: a WRAP_CONTENT height becomes 0 and a MATCH_PARENT
        // width becomes the screen width cast to int.
        if ("tt".equals(adPlatform)) {
            if (adHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
                adHeight = 0;
            }
            if (adWidth == ViewGroup.LayoutParams.MATCH_PARENT) {
                adWidth = (int) ScreenUtils.getScreenWidth(context);
            }
            innerAdBean.setWidth(adWidth);
            innerAdBean.setHeight(adHeight);
        } else if ("tx".equals(adPlatform)) {
            resolveHeight(adCodeScale, adPlatform);
            innerAdBean.setBidFloor(switchData.getBidFloor());
            innerAdBean.setWidth(adWidth);
            innerAdBean.setHeight(adHeight);
        } else if ("ks".equals(adPlatform)) {
            if (adHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
                adHeight = 0;
            }
            if (adWidth == ViewGroup.LayoutParams.MATCH_PARENT) {
                adWidth = (int) ScreenUtils.getScreenWidth(context);
            }

            innerAdBean.setWidth(adWidth);
            innerAdBean.setHeight(adHeight);
        } else if ("kj".equals(adPlatform)) {
            resolveHeight(adCodeScale, adPlatform);
            innerAdBean.setWidth(adWidth);
            innerAdBean.setHeight(adHeight);
            innerAdBean.setConfirmAgain(switchData.getConfirmAgain());
        } else if ("bz".equals(adPlatform)) {
            // For "bz" the height is computed by resolveHeight, yet the bean always receives 0.
            resolveHeight(adCodeScale, adPlatform);
            innerAdBean.setXxlMaterialType(xxlMaterialType);
            innerAdBean.setWidth(adWidth);
            innerAdBean.setHeight(0);
        } else if ("bd".equals(adPlatform)) {
            // "bd" gets only the bid floor and no size; any other platform string gets a bean with
            // no size set.
            innerAdBean.setBidFloor(switchData.getBidFloor());
        }

        // The first load creates the loader with the listener and againListener; later loads,
        // spare retries included, reuse it through reload.
        if (innerAd == null) {
            innerAd = new NativeModelAdLoader(context, innerAdBean, listener, againListener);
        } else {
            innerAd.reload(innerAdBean);
        }

    }

    /**
     * Runs the ratio only when the height is WRAP_CONTENT, after resolving a MATCH_PARENT width.
     * The scale reads "w:h": width 1080 with "16:9" gives 1080 / (16/9) = 607.5, truncated to 607.
     * A scale without exactly two parts leaves the height at WRAP_CONTENT, a non-numeric part
     * makes Float.valueOf throw NumberFormatException, and "tx" always keeps WRAP_CONTENT.
     */
    private void resolveHeight(String adCodeScale, String adPlatform) {
        if (adWidth == ViewGroup.LayoutParams.MATCH_PARENT) {
            adWidth = (int) ScreenUtils.getScreenWidth(context);
        }
        if (adHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
            String[] scale = adCodeScale.split(":");
            if ("tx".equals(adPlatform)) {
                adHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                if (scale.length == 2) {
                    adHeight = (int) (adWidth / (Float.valueOf(scale[0]) / Float.valueOf(scale[1])));
                }
            }
        }
    }

    /**
     * Only "bz" forwards the resume; the other listed platforms need nothing here. Does nothing
     * before the first load.
     */
    public void onResumeAd() {
        if (innerAd == null) {
            return;
        }
        switch (adPlatform) {
            case "tx":
                break;
            case "tt":
                break;
            case "ks":
                break;
            case "jd":
                break;
            case "bz":
                if (innerAd.bzAd != null) {
                    innerAd.bzAd.resume();
                }
                break;
        }
    }

    /**
     * Mirrors onResumeAd for destroy; innerAd and its bzAd reference stay in place afterwards.
     */
    public void onDestroyAd() {
        if (innerAd == null) {
            return;
        }
        switch (adPlatform) {
            case "tx":
                break;
            case "tt":
                break;
            case "ks":
                break;
            case "bd":
                break;
            case "bz":
                if (innerAd.bzAd != null) {
                    innerAd.bzAd.destroy();
                }
                break;
        }
    }


    private void reportError(String errMsg, String code) {
        // Fallback bean carries the zone, uuid, message and code; the local chooser picks an ad
        // and can call againListener for a spare.
        LocalChooseBean localChooseBean = new LocalChooseBean(adZoneId, uuid, errMsg, code);
        localChooseBean.setAdForm("xxl");
        LocalAdChooser.chooseNativeModelAd(context, localChooseBean, listener, againListener);
    }
}
