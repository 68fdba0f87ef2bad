/*
 * Loads and shows an interstitial ad in half- or full-screen form. loadInterstitialAd checks the
 * stored ad-free window, then asks the switch service for a platform; onReqSuccess records the
 * uuid and the material type into screenType and, on a "200" answer, load builds a LocalChooseBean
 * for one InterstitialAdLoader, created once and reused through reload. A failed or non-200 switch
 * goes through reportError to LocalAdChooser, and both paths carry againListener so a failed ad
 * can be retried on the spare platform. showInterstitialAd and destroy act on the loader's ad
 * field that matches the last loaded platform, so they belong after a load.
 */
package com.bravonor.adsdk.Tools;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.bravonor.adsdk.Interface.BaseAgainAssignAdsListener;
import com.bravonor.adsdk.Interface.KjInterstitialFullScreenVideoADListener;
import com.bravonor.adsdk.Utils.AdRequestBuilder;
import com.bravonor.adsdk.Utils.DataCodec;
import com.bravonor.adsdk.Utils.DateUtils;
import com.bravonor.adsdk.Utils.SpUtils;
import com.bravonor.adsdk.api.Interface.ReqCallBack;
import com.bravonor.adsdk.bean.DrawSlot;
import com.bravonor.adsdk.bean.LocalChooseBean;
import com.bravonor.adsdk.bean.SwitchData;
import com.bravonor.adsdk.loader.InterstitialAdLoader;
import com.bravonor.adsdk.loader.LocalAdChooser;
import com.bravonor.adsdk.request.AdReporter;

import java.util.UUID;

public class KjInterstitialFullScreenVideoAd implements ReqCallBack {

    private Activity activity;
    private String uuid;
    private String adZoneId;//广告位id
    private KjInterstitialFullScreenVideoADListener listener;
    private SwitchData switchData;//切换信息
    /**
     * Set by each load; show and destroy use it to pick the platform ad.
     */
    private String adPlatform = "";//广告平台
    private InterstitialAdLoader innerAd;//广告信息

    /**
     * Form used until a switch answer arrives; each parsed answer replaces it, even with a non-200
     * code. It becomes the bean's ad form, the material type for "tx" and "ks", and the half/full
     * choice when showing.
     */
    private String screenType = "halfScreen";

    private long requestTime;


    /**
     * Reset to 1 by each loadInterstitialAd and raised by every spare retry.
     */
    private int retryIndex = 1;

    /**
     * Called by the loader or LocalAdChooser to try the spare platform; nothing happens when the
     * ad form is empty or no switch answer exists. The spare type becomes the platform, the failed
     * bean's exception type fills the second slot, and the index is the failed bean's index plus
     * one, so index 1 retries as 2.
     */
    private BaseAgainAssignAdsListener againListener = new BaseAgainAssignAdsListener() {
        @Override
        public void againAssignAds(String againAdForm, LocalChooseBean localChooseBean) {
            if (!TextUtils.isEmpty(againAdForm) && switchData != null) {
                retryIndex++;
                int excpIndex = localChooseBean.getExcpIndex() + 1;
                load(switchData.getSpareType(), localChooseBean.getExcpType(), "", switchData.getSpareAppID(), switchData.getSpareCodeZoneId(),excpIndex);
            }
        }
    };




    public KjInterstitialFullScreenVideoAd(Activity activity, DrawSlot slot, KjInterstitialFullScreenVideoADListener interstitialListener) {
        this.activity = activity;
        //获取广告id
        this.adZoneId = slot.getAdZoneId();
        //广告位回调
        this.listener = interstitialListener;
    }

    public void loadInterstitialAd() {
        long lastTime = SpUtils.getLong2(activity, "lastVideoShowTime");
        // Ads are suppressed for noAdTime minutes after the last video show, and a stored 0 means
        // 30. With nothing stored and the last show 10 minutes ago, onFailed gets the ad-free
        // message and no request is sent.
        int afterTime = SpUtils.getInt2(activity, "noAdTime") == 0 ? 30 : SpUtils.getInt2(activity, "noAdTime");
        if (DateUtils.isIntervalAtLeastMinutes(lastTime, System.currentTimeMillis(), afterTime)) {
            retryIndex = 1;
            AdReporter.requestSwitch(activity, DataCodec.encode(AdRequestBuilder.buildSupportJson(activity, "switch", adZoneId, "inScreen")), this);
            // Recorded after the request is issued; onReqSuccess logs the difference as switch
            // latency.
            requestTime = System.currentTimeMillis();
        } else {
            listener.onFailed("您已获得" + afterTime + "分钟免广告权益");
        }
    }

    /**
     * 接口请求失败
     */
    @Override
    public void onReqFailed(int tag, String errMsg) {
        switch (tag) {
            case 1:
                //接口请求失败
                Log.i("return", "switch_f:" + errMsg);
                // No server uuid exists after a failed call, so a random 32-character hex id
                // without dashes tags the fallback.
                uuid = UUID.randomUUID().toString().replaceAll("-", "");

                // reportError uses the current screenType, still "halfScreen" unless an earlier
                // answer replaced it.
                reportError( errMsg, "");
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
                Log.i("interface_time", "interstitial_switch：" + (System.currentTimeMillis() - requestTime));
                //接口请求成功
                switchData = new Gson().fromJson(DataCodec.decode(response.toString()), SwitchData.class);

                if (switchData != null) {
                    //保存获取的uuid
                    if ("".equals(switchData.getUuid())) {
                        uuid = UUID.randomUUID().toString().replaceAll("-", "");
                    } else {
                        uuid = switchData.getUuid();
                    }
                    // A null material type makes show take the full-screen branch for "tx" and
                    // "ks", since only "halfScreen" selects half screen.
                    this.screenType = switchData.getMaterialType();
                    /**
                     * 根据返回的code,来判断是否加载成功
                     */
                    if ("200".equals(switchData.getCode())) {
                        //加载广告
                        String adType = switchData.getSource();//广告平台

                        // First attempt: no exception type, the spare type in the third slot for a
                        // later fallback, and retryIndex as the exception index.
                        load(adType, "", switchData.getSpareType(), switchData.getAppID(), switchData.getCodeZoneId(),retryIndex);

                    } else {
                        // A non-200 answer goes to the local chooser; "未知错误" and "0" are used when
                        // the message or code is null.
                        reportError(switchData.getMsg() != null ? switchData.getMsg() : "未知错误", switchData.getCode() != null ? switchData.getCode() : "0");
                    }

                }
                break;
        }
    }

    /**
     * 请求成功开始加载广告
     */
    private void load(String adPlatform, String spareType, String spareBuzId, String spareAdZoneId, String mCodeScale,int exceptionId) {

        this.adPlatform = adPlatform;

        //平台id-类型-广告id
        LocalChooseBean innerAdBean = new LocalChooseBean(adPlatform, spareType, spareBuzId, spareAdZoneId, mCodeScale, exceptionId);
        innerAdBean.setUuid(uuid);
        innerAdBean.setAdZoneId(adZoneId);
        innerAdBean.setAdForm(screenType);
        // "kj" passes confirmAgain; this check is separate from the chain below, where "tx" gets
        // the bid floor and screenType, "bd" only the bid floor and "ks" only screenType.
        if ("kj".equals(adPlatform)) {
            innerAdBean.setConfirmAgain(switchData.getConfirmAgain());
        }
        if ("tx".equals(adPlatform)) {
            innerAdBean.setBidFloor(switchData.getBidFloor());
            innerAdBean.setInterstitialMaterialType(screenType);

        } else if ("bd".equals(adPlatform)) {
            innerAdBean.setBidFloor(switchData.getBidFloor());
        } else if ("ks".equals(adPlatform)) {
            innerAdBean.setInterstitialMaterialType(screenType);
        }

        // The first load creates the loader with the listener and againListener; later loads,
        // spare retries included, reuse it through reload.
        if (innerAd == null) {
            innerAd = new InterstitialAdLoader(activity, innerAdBean, listener, againListener);
        } else {
            innerAd.reload(innerAdBean);
        }

    }

    /**
     * 展示广告
     */
    public void showInterstitialAd() {
        // Nothing can be shown before the first load.
        if (innerAd == null) {
            return;
        }

        switch (adPlatform) {
            case "tx":
                // "tx" shows half screen only when screenType is "halfScreen", otherwise full; a
                // platform whose ad is still null, or one not listed, shows nothing.
                if ("halfScreen".equals(this.screenType)&&innerAd.txAd != null) {
                    innerAd.txAd.showHalfScreen();
                } else if (innerAd.txAd != null) {
                    innerAd.txAd.showFullScreen();
                }
                break;
            case "tt":
                if (innerAd.ttAd != null) {
                    innerAd.ttAd.show();
                }
                break;
            case "ks":
                // "ks" keeps separate half- and full-screen ad objects and picks one by
                // screenType.
                if ("halfScreen".equals(this.screenType)) {
                    if (innerAd.ksHalfScreenAd != null) {
                        innerAd.ksHalfScreenAd.show();
                    }
                } else if (innerAd.ksFullScreenAd != null) {
                    innerAd.ksFullScreenAd.show();
                }
                break;
            case "jd":
                if (innerAd.jdAd != null) {
                    innerAd.jdAd.show();
                }
                break;
            case "kj":
                if (innerAd.kjAd != null) {
                    innerAd.kjAd.show();
                }
                break;
            case "bd":
                if (innerAd.bdAd != null) {
                    innerAd.bdAd.show();
                }
                break;
            case "mb":
                if (innerAd.mbAd != null) {
                    innerAd.mbAd.show();
                }
                break;
        }
    }

    public void destroy() {
        if (innerAd == null) {
            return;
        }
        // "ks" needs no teardown here; "jd", "bd" and "mb" are nulled after destroy so a second
        // call skips them, while "tx" and "tt" keep their references.
        switch (adPlatform) {
            case "tx":
                if (innerAd.txAd != null) {
                    innerAd.txAd.destroy();
                }
                break;
            case "tt":
                if (innerAd.ttAd != null) {
                    innerAd.ttAd.destroy();
                }
                break;
            case "ks":

                break;
            case "jd":
                if (innerAd.jdAd != null) {
                    innerAd.jdAd.destroy();
                    innerAd.jdAd = null;
                }
                break;
            case "bd":
                if (innerAd.bdAd != null) {
                    innerAd.bdAd.destroy();
                    innerAd.bdAd = null;
                }
                break;
            case "mb":
                if (innerAd.mbAd != null) {
                    innerAd.mbAd.destroy();
                    innerAd.mbAd = null;
                }
                break;
        }
    }

    /**
     * 错误信息
     */
    private void reportError(String errMsg, String code) {
        // Fallback bean carries the zone, uuid, message and code, with screenType as its ad form;
        // the chooser can call againListener for a spare.
        LocalChooseBean localChooseBean = new LocalChooseBean(adZoneId, uuid, errMsg, code);
        localChooseBean.setAdForm(screenType);
        LocalAdChooser.chooseInterstitialAd(activity, localChooseBean, listener, againListener);
    }

}
