/*
 * Runs one splash ad placement from request to display. A load first checks a stored ad-free
 * window, then sends an encoded switch request; the decoded reply picks a platform, code zone and
 * countdown, and these go to a shared AdDispatcher that is created once and reset on each later
 * assignment. A failed or unusable reply goes to AdFallback. Both the fallback and the dispatcher
 * receive againAssignListener, which re-enters assignAds with the spare fields. A rewarded video
 * is preloaded alongside, and tapping skip offers it; a verified reward stores a timestamp that
 * opens the ad-free window checked on the next load.
 */
package com.bravonor.adsdk.Tools;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.bravonor.adsdk.Interface.AdState;
import com.bravonor.adsdk.Interface.BaseAgainAssignAdsListener;
import com.bravonor.adsdk.Interface.KjSplashAdListener;
import com.bravonor.adsdk.Interface.RewardVideoADListener;
import com.bravonor.adsdk.Interface.SplashVideoListener;
import com.bravonor.adsdk.Utils.DateUtils;
import com.bravonor.adsdk.Utils.StringUtils;
import com.bravonor.adsdk.Utils.DataCodec;
import com.bravonor.adsdk.Utils.AdRequestBuilder;
import com.bravonor.adsdk.Utils.SpUtils;
import com.bravonor.adsdk.Utils.SplashCountdown;
import com.bravonor.adsdk.api.Interface.ReqCallBack;
import com.bravonor.adsdk.bean.DrawSlot;
import com.bravonor.adsdk.bean.LocalChooseBean;
import com.bravonor.adsdk.bean.newSwitchData;
import com.bravonor.adsdk.global.GlobalConstants;
import com.bravonor.adsdk.dispatch.AdDispatcher;
import com.bravonor.adsdk.dispatch.AdFallback;
import com.bravonor.adsdk.network.AdReporter;
import com.bravonor.adsdk.view.FreeAdDialog;
import com.bravonor.adsdk.view.RewardVideoDialog;
import com.bravonor.adsdk.view.roundView;

import java.util.Map;
import java.util.UUID;

/**
 * Acts as the request callback for the switch call, so onReqSuccess and onReqFailed handle only
 * request type 1 and ignore other types.
 */
public class KjSplashAd implements ReqCallBack {
    private Activity activity;
    private ViewGroup container;
    private KjSplashAdListener listener;
    private roundView skipView;
    private AdDispatcher adDispatcher;
    /**
     * Set only by assignAds. While it is null, showAd does nothing and onDestroy returns early.
     */
    private String adPlatform;
    private String codeZoneType;
    /**
     * Taken from the switch reply when it is not the empty string, otherwise a random UUID with
     * dashes removed (32 hex characters). It is passed into every LocalChooseBean built here.
     */
    private String uuid;
    /**
     * Stays null until a switch reply parses. againAssignListener checks it first, so spare
     * assignment cannot run without it.
     */
    private newSwitchData switchData;
    private long requestStartTime;
    private String adZoneId;
    /**
     * Reset to 1 by requestSwitch and raised by one on each spare reassignment.
     */
    private int retryCount = 1;
    private DrawSlot drawSlot;
    private KjRewardVideoAD rewardVideoAd;
    private FreeAdDialog videoDialog;
    /**
     * videoReady is set only by videoCached and cleared on reload and on reward verification.
     * rewardVerified decides what videoAdClose does.
     */
    private boolean videoReady = false;
    private boolean rewardVerified = false;



    /**
     * Split mode: a later showAd call displays the ad that this call loads.
     */
    public void loadAd() {
        GlobalConstants.IS_LOADSHOW_SPLIT = true;
        checkAdFreeWindow();
    }

    /**
     * With the split flag false, showAd ignores its calls, so this path relies on display being
     * driven without showAd.
     */
    public void loadAndShowAd() {
        GlobalConstants.IS_LOADSHOW_SPLIT = false;
        checkAdFreeWindow();
    }

    /**
     * Writes a global value, so it affects every splash instance, not only this one.
     */
    public void setTimeSecondValue(int timeSecondValue) {
        GlobalConstants.TIME_SECOND_VALUE = timeSecondValue;
    }

    /**
     * Handles a failed ad by assigning the spare configuration. The index advances from the failed
     * one; for example, excpIndex 1 gives spareIndex 2. An empty spareType is passed, which makes
     * assignAds use the spare countdown key.
     */
    private BaseAgainAssignAdsListener againAssignListener = new BaseAgainAssignAdsListener() {
        @Override
        public void againAssignAds(String type, LocalChooseBean localChooseBean) {

            if (switchData == null) {//请求切量为空，不走备选方案
                return;
            }
            if (!TextUtils.isEmpty(type) && switchData != null) {
                retryCount++;
                int spareIndex = localChooseBean.getExcpIndex() + 1;
                assignAds(switchData.getSpareType(), localChooseBean.getExcpType(), "", switchData.getSpareAppID(), switchData.getSpareCodeZoneId(), spareIndex, switchData.getSpareExcludeSkip(), switchData.getSpareCodeZoneType());
            }
        }
    };

    /**
     * The slot must be non-null, because its zone id is read here and its express view size is
     * read later for some platforms.
     */
    public KjSplashAd(Activity activity, DrawSlot slot, ViewGroup container, KjSplashAdListener splashAdListener) {

        this.activity = activity;
        this.drawSlot = slot;
        this.adZoneId = slot.getAdZoneId();
        this.container = container;
        this.listener = splashAdListener;
    }

    /**
     * Given to FreeAdDialog. When that dialog reports ready, the splash ends.
     */
    private AdState AdStateListener = new AdState() {
        @Override
        public void isReady() {
            listener.onAdDismiss();//广告关闭
        }
    };

    @Override
    public void onReqSuccess(int type, Object obj) {

        switch (type) {
            case 1:
                Log.i("interface_time", "Splash_switch：" + (System.currentTimeMillis() - requestStartTime));
                // The payload is decoded before parsing. A null result goes to the local fallback.
                switchData = new Gson().fromJson(DataCodec.decode(obj.toString()), newSwitchData.class);
                if (switchData != null) {
                    // Only an exactly empty uuid triggers generation; a null uuid is stored as it
                    // is.
                    if ("".equals(switchData.getUuid())) {
                        uuid = UUID.randomUUID().toString().replaceAll("-", "");
                    } else {
                        uuid = switchData.getUuid();
                    }

                    // Both branches store the fresh video zone id and enable flag. When a zone id
                    // was already stored and the stored flag was nonzero, the video is not
                    // reloaded. Otherwise it is loaded again so that the newly stored values
                    // apply.
                    if (StringUtils.isNotEmpty(SpUtils.getString2(activity, "splashVideoCodeZoneId")) && SpUtils.getInt2(activity, "isSplashVideoAble") != 0) {
                        SpUtils.putString2(activity, "splashVideoCodeZoneId", switchData.getSplashVideoCodeZoneId());
                        SpUtils.putInt2(activity, "isSplashVideoAble", switchData.getIsSplashVideoAble());

                    } else {
                        SpUtils.putString2(activity, "splashVideoCodeZoneId", switchData.getSplashVideoCodeZoneId());
                        SpUtils.putInt2(activity, "isSplashVideoAble", switchData.getIsSplashVideoAble());
                        loadRewardVideo();
                    }

                    // Only code "200" assigns the primary source, with retryCount still 1. Any
                    // other code goes to the fallback; a null message or code is replaced by a
                    // default message or "0".
                    if ("200".equals(switchData.getCode())) {
                        assignAds(switchData.getSource(), "", switchData.getSpareType(), switchData.getAppID(), switchData.getCodeZoneId(), retryCount, switchData.getExcludeSkip(), switchData.getCodeZoneType());

                    } else {
                        loadFallbackAd(switchData.getMsg() != null ? switchData.getMsg() : "未知错误", switchData.getCode() != null ? switchData.getCode() : "0");
                    }
                } else {
                    // An unparsable reply still gets a uuid, so the fallback bean carries one.
                    uuid = UUID.randomUUID().toString().replaceAll("-", "");
                    loadFallbackAd("未知错误", "0");
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onReqFailed(int type, String s) {
        switch (type) {
            case 1:
                // A failed request also generates a uuid and passes an empty error code to the
                // fallback.
                uuid = UUID.randomUUID().toString().replaceAll("-", "");
                loadFallbackAd(s, "");
                break;

            default:
                break;
        }
    }

    /**
     * Only the "mb" platform needs a resume; every other platform is left as it is.
     */
    public void onResume() {
        if ("mb".equals(adPlatform) && adDispatcher.mbAd != null) {
            adDispatcher.mbAd.resume();
        }
    }

    public void onPause() {
        if (adDispatcher == null) {
            return;
        }

        if ("mb".equals(adPlatform) && adDispatcher.mbAd != null) {
            adDispatcher.mbAd.pause();
        }
    }

    /**
     * Only the "mb" and "bz" platform ads are destroyed here; other platforms get no cleanup call.
     */
    public void onDestroy(){
        if (adDispatcher == null || adPlatform == null) {
            return;
        }

        switch (adPlatform) {
            case "mb":
                if (adDispatcher.mbAd != null) {
                    adDispatcher.mbAd.destroy();
                }
                break;
            case "bz":
                if (adDispatcher.bzAd != null) {
                    adDispatcher.bzAd.destroy();
                }
                break;
            default:
                break;
        }

    }

    public void showAd() {
        // This requires split mode and a platform already chosen by assignAds; otherwise the call
        // is ignored.
        if (GlobalConstants.IS_LOADSHOW_SPLIT && !TextUtils.isEmpty(adPlatform)) {
            showPlatformAd();
        }
    }


    /**
     * A stored noAdTime of 0, or one never set, counts as 30 minutes. The switch request is sent
     * only if DateUtils accepts the gap since the last rewarded video; otherwise the listener
     * receives onFailed with the minute count and nothing loads.
     */
    private void checkAdFreeWindow() {

        long lastVideoShowTime = SpUtils.getLong2(activity, "lastVideoShowTime");
        int noAdTime = 30;
        if (SpUtils.getInt2(activity,"noAdTime")==0){
            noAdTime = 30;
        }else {
            noAdTime = SpUtils.getInt2(activity,"noAdTime");
        }
        if (DateUtils.isIntervalAtLeastMinutes(lastVideoShowTime , System.currentTimeMillis(), noAdTime)){
            requestSwitch();

        }else {
            listener.onFailed("您已获得"+noAdTime+"分钟免广告权益");
        }

    }

    /**
     * Shows whichever ad object the dispatcher holds for the current platform and skips any that
     * are null. For "tt" and "tx", codeZoneType selects the variant; the mapping differs: "tt"
     * xxl_1 shows ttSplashAd and xxl_0 shows ttExpressAd, while "tx" xxl_0 shows txVideoAd and
     * xxl_1 shows txExpressAd.
     */
    private void showPlatformAd() {
        if (adDispatcher == null) {
            return;
        }

        switch (adPlatform) {
            case "tt":
                // Each matched variant returns at once, so at most one variant is shown. The plain
                // ad is the default when no variant matches.
                if ("xxl_1".equals(codeZoneType) && adDispatcher.ttSplashAd != null) {
                    adDispatcher.ttSplashAd.show();
                    return;
                }
                if ("xxl_0".equals(codeZoneType) && adDispatcher.ttExpressAd != null) {
                    adDispatcher.ttExpressAd.show();
                    return;
                }
                if (adDispatcher.ttAd != null) {
                    adDispatcher.ttAd.show();
                }
                break;
            case "tx":
                if ("xxl_0".equals(codeZoneType) && adDispatcher.txVideoAd != null) {
                    adDispatcher.txVideoAd.show();
                    return;
                }
                if ("xxl_1".equals(codeZoneType) && adDispatcher.txExpressAd != null) {
                    adDispatcher.txExpressAd.show();
                    return;
                }
                if (adDispatcher.txSplashAd != null) {
                    adDispatcher.txSplashAd.show();
                }
                break;
            case "ks":
                if (adDispatcher.ksAd != null) {
                    adDispatcher.ksAd.show();
                }
                break;
            case "jt":
                if (adDispatcher.jtAd != null) {
                    adDispatcher.jtAd.show();
                }
                break;
            case "mb":
                if (adDispatcher.mbAd != null) {
                    adDispatcher.mbAd.show();
                }
                break;
            case "bz":
                if (adDispatcher.bzAd != null) {
                    adDispatcher.bzAd.show();
                }
                break;
            case "bd":
                if (adDispatcher.bdAd != null){
                    adDispatcher.bdAd.show();
                }
                break;
            case "jd":
                if (adDispatcher.jdAd != null){
                    adDispatcher.jdAd.show();
                }
                break;
            case "ifly":
                if (adDispatcher.iflyAd != null){
                    adDispatcher.iflyAd.show();
                }
                break;
            case "cue":
                if (adDispatcher.cueAd != null){
                    adDispatcher.cueAd.show();
                }
                break;
            case "kj":
                if (adDispatcher.kjAd != null){
                    adDispatcher.kjAd.show();
                }
                break;
            case "api":
                if (container != null && adDispatcher != null) {
                    // Returning false leaves the touch unconsumed, so the container still handles
                    // it normally while the coordinates are recorded.
                    container.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            recordTouch(v, event);
                            return false;
                        }
                    });
                    // The "api" platform has no show call; the display is reported through its
                    // listener with null arguments.
                    adDispatcher.apiAd.apiListener.onAdShowApi(null ,null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a bean from the zone id, uuid, error message and code, marked as a splash form. The
     * fallback also gets againAssignListener, so a later spare can come back into assignAds.
     */
    private void loadFallbackAd(String s, String apiErrCode) {
        LocalChooseBean localChooseBean = new LocalChooseBean(adZoneId, uuid, s, apiErrCode);
        localChooseBean.setAdForm("splash");
        AdFallback.load(activity, localChooseBean, listener, againAssignListener);
    }

    /**
     * Records tap geometry into globals. Each down or up event writes the same view-relative value
     * to both paired names, stores raw screen coordinates separately, and truncates coordinates to
     * int before converting them to strings. Other actions are ignored.
     */
    private void recordTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                GlobalConstants.JH_DX = GlobalConstants.JH_ADX = "" + (int) event.getX();
                GlobalConstants.JH_DY = GlobalConstants.JH_ADY = "" + (int) event.getY();
                GlobalConstants.JH_STS = GlobalConstants.JH_DTS = "" + System.currentTimeMillis();
                GlobalConstants.JH_SDX = "" + (int) event.getRawX();
                GlobalConstants.JH_SDY = "" + (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                GlobalConstants.JH_UX = GlobalConstants.JH_AUX = "" + (int) event.getX();
                GlobalConstants.JH_UY = GlobalConstants.JH_AUY = "" + (int) event.getY();
                GlobalConstants.JH_ETS = GlobalConstants.JH_UTS = "" + System.currentTimeMillis();
                GlobalConstants.JH_SUX = "" + (int) event.getRawX();
                GlobalConstants.JH_SUY = "" + (int) event.getRawY();
                break;
            default:
                break;
        }
    }


    /**
     * 请求切量接口
     */
    private void requestSwitch() {

        // Each fresh request starts again from primary index 1.
        retryCount = 1;
        String str = AdRequestBuilder.buildSupportJson(activity, "switchList", adZoneId, "splash");

        // The body is encoded with DataCodec, and the reply is decoded with the same class in
        // onReqSuccess. The elapsed time logged there is measured from the timestamp set just
        // after this call.
        AdReporter.request(activity, DataCodec.encode(str), this);
        requestStartTime = System.currentTimeMillis();

        // Preloads the video from the values already stored. onReqSuccess may load it again after
        // storing fresh values.
        loadRewardVideo();//广告免广告

    }


    /**
     * A new skip view is built on every assignment. A tap acts only while the countdown is not
     * already skipped: it offers the rewarded video if one is cached, or otherwise dismisses, and
     * then releases the countdown.
     */
    private void initSkipView() {
        skipView = new roundView(activity);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SplashCountdown.isSkipped()) {
                    if (videoReady) {
                        showSplashVideo();
                    } else{
                        listener.onAdDismiss();
                    }
                    SplashCountdown.release();
                }
            }
        });
        skipView.dispatchEvent(activity);
    }

    /**
     * Reached from onReqSuccess and from the spare listener, and both paths ensure switchData is
     * set before the switchData getters below are used. It stores the platform and zone type that
     * showPlatformAd and onDestroy read later.
     */
    private void assignAds(String adPlatform, String localPlatform, String spareType, String adAppId, String adCodeZoneId, int retryCount, String skipFlag, String codeZoneType) {
        this.adPlatform = adPlatform;
        this.codeZoneType = codeZoneType;
        // 根据主广告或备选广告判断使用哪个倒计时（秒）
        int timeoutSeconds;
        // An empty spareType selects the spare timeout key, and anything else selects the main
        // key; a stored 0 or an unset key means 3 seconds. For example, with
        // bravonor_splash_overtime stored as 5 and a non-empty spareType, the timeout is 5.
        if ("".equals(spareType)) {
            // 备选广告
            if (SpUtils.getInt2(activity, "bravonor_splash_overtime_spare") != 0) {
                timeoutSeconds = SpUtils.getInt2(activity, "bravonor_splash_overtime_spare");
            } else {
                timeoutSeconds = 3; // 默认3秒
            }
        } else {
            // 主广告
            if (SpUtils.getInt2(activity, "bravonor_splash_overtime") != 0) {
                timeoutSeconds = SpUtils.getInt2(activity, "bravonor_splash_overtime");
            } else {
                timeoutSeconds = 3; // 默认3秒
            }
        }
        Log.i("ADstate", "splashOverTime:"+timeoutSeconds);

        // The skip view is rebuilt before the bean, so the dispatcher always receives the view for
        // this assignment.
        initSkipView();

        if (skipView != null) {
            skipView.setClickFlag(skipFlag);
        }

        LocalChooseBean chooseBean = new LocalChooseBean(adPlatform, localPlatform, spareType, adAppId, adCodeZoneId, retryCount);
        chooseBean.setUuid(uuid);
        chooseBean.setAdZoneId(adZoneId);
        chooseBean.setAdForm("splash");
        chooseBean.setSplashOverTime(timeoutSeconds);// 设置倒计时时间（秒）

        // For "tt", the xxl zone types carry click-region settings, with shake added only for
        // xxl_0. All other "tt" zone types use the express size from the caller's slot.
        if ("tt".equals(adPlatform)) {

            chooseBean.setCodeZoneType(codeZoneType); // 广告位类型数据
            if ("xxl_1".equals(codeZoneType) || "xxl_0".equals(codeZoneType)) {
                chooseBean.setRegionClick(switchData.getRegionClick());
                chooseBean.setOnlyRegionClick(switchData.getOnlyRegionClick());

                if ("xxl_0".equals(codeZoneType)) {
                    chooseBean.setIsShake(switchData.getIsShake());
                }

            } else {
                chooseBean.setExpressViewWidth(drawSlot.getExpressViewWidth());
                chooseBean.setExpressViewHeight(drawSlot.getExpressViewHeight());

            }

        } else if ("tx".equals(adPlatform)) {
            chooseBean.setCodeZoneType(codeZoneType); // 广告位类型数据
            chooseBean.setBidFloor(switchData.getBidFloor());
            // Region, ad count and shake settings apply only to non-splash "tx" zones. An adNum is
            // set only when it is non-empty and parses to a positive number.
            if (!"splash".equals(codeZoneType)) {
                chooseBean.setRegionClick(switchData.getRegionClick());
                chooseBean.setOnlyRegionClick(switchData.getOnlyRegionClick());
                if (!TextUtils.isEmpty(switchData.getAdNum()) && Integer.parseInt(switchData.getAdNum()) > 0) {
                    chooseBean.setAdNum(Integer.parseInt(switchData.getAdNum()));
                }
                if ("xxl_0".equals(codeZoneType)) {
                    chooseBean.setIsShake(switchData.getIsShake());
                }
            }

        } else if ("bz".equals(adPlatform)) {

            chooseBean.setCodeZoneType(codeZoneType); // 广告位类型数据
            chooseBean.setExpressViewWidth(drawSlot.getExpressViewWidth());
            chooseBean.setExpressViewHeight(drawSlot.getExpressViewHeight());

        } else if ("bd".equals(adPlatform)) {
            chooseBean.setRegionClick(switchData.getRegionClick());
            chooseBean.setBidFloor(switchData.getBidFloor());

        } else if ("cue".equals(adPlatform)) {

            chooseBean.setConfirmAgain(switchData.getConfirmAgain());

        } else if ("kj".equals(adPlatform) ||"api".equals(adPlatform) ) {

            chooseBean.setRegionClick(switchData.getRegionClick());
            chooseBean.setOnlyRegionClick(switchData.getOnlyRegionClick());
            chooseBean.setIsShake(switchData.getIsShake());
            chooseBean.setConfirmAgain(switchData.getConfirmAgain());

        }

        // The first assignment creates the dispatcher. Spare retries reset the same one, so its
        // platform ad fields stay the single source for showPlatformAd, onPause and onDestroy.
        if (adDispatcher == null) {
            adDispatcher = new AdDispatcher(activity, container, skipView, chooseBean, listener, againAssignListener);
        } else {
            adDispatcher.reset(chooseBean, skipView);
        }

    }

    /**
     * Asks the user first. Accepting plays the preloaded video if it exists, and declining ends
     * the splash. The FreeAdDialog is created once and reused for the message shown after a
     * verified reward.
     */
    private void showSplashVideo() {
        SplashVideoListener splashVideoListener = new SplashVideoListener() {
            @Override
            public void splashVideo(boolean show) {
                if (show) {

                    if (rewardVideoAd != null) {
                        rewardVideoAd.show();
                    }

                } else {
                    listener.onAdDismiss();
                }
            }
        };

        RewardVideoDialog rewardDialog = new RewardVideoDialog(activity, splashVideoListener);
        rewardDialog.show();

        if (videoDialog == null) {
            videoDialog = new FreeAdDialog(activity, AdStateListener);
        }
    }

    /**
     * Clears both video flags on every call, then loads only when the stored enable flag is 1, a
     * zone id is stored, and the ad-free window has elapsed. As in checkAdFreeWindow, a stored
     * noAdTime of 0 counts as 30 minutes.
     */
    private void loadRewardVideo() {
        videoReady = false;
        rewardVerified = false;
        int isSplashVideoAble = SpUtils.getInt2(activity, "isSplashVideoAble");
        long lastVideoShowTime = SpUtils.getLong2(activity, "lastVideoShowTime");
        String splashVideoCodeZoneId = SpUtils.getString2(activity, "splashVideoCodeZoneId");
        int noAdTime = 30;
        if (SpUtils.getInt2(activity,"noAdTime")==0){
            noAdTime = 30;
        }else {
            noAdTime = SpUtils.getInt2(activity,"noAdTime");
        }

        if (isSplashVideoAble == 1 && StringUtils.isNotEmpty(splashVideoCodeZoneId) && DateUtils.isIntervalAtLeastMinutes(lastVideoShowTime , System.currentTimeMillis(), noAdTime)) {
            // 奖励的免广告分钟数，取加载时的值
            final int rewardMinutes = noAdTime;

            // This local slot hides the field and carries only the stored video zone id.
            DrawSlot drawSlot = new DrawSlot.Builder()
                    .setAdZoneId(splashVideoCodeZoneId)
                    .build();

            RewardVideoADListener videoADListener = new RewardVideoADListener() {
                @Override
                public void videoCached() {

                    // Once cached, a skip tap offers the video instead of dismissing.
                    videoReady = true;

                }

                @Override
                public void videoLoadSuccess() {

                }

                @Override
                public void videoADClick() {

                }

                @Override
                public void videoADShow() {

                }

                @Override
                public void videoAdClose() {
                    // Closing before verification ends the splash directly. After verification,
                    // FreeAdDialog is shown instead, and its ready callback ends the splash.
                    if (!rewardVerified) {//没有观看满时长，关闭回调
                        listener.onAdDismiss();
                    }

                    if (videoDialog != null && rewardVerified){
                        videoDialog.show();
                    }
                }

                @Override
                public void videoRewardVerify(Map<String, String> data) {
                    // Reports the reward minutes and stores the current time, which starts the
                    // window that makes checkAdFreeWindow and this method refuse new loads.
                    listener.onAdReWard(rewardMinutes);//开屏免广告时间
                    SpUtils.putLong2(activity, "lastVideoShowTime", System.currentTimeMillis());
                    videoReady = false;
                    rewardVerified = true;
                }

                @Override
                public void videoPlayComplete() {

                }

                @Override
                public void videoAdFailed(String s) {

                }
            };

            // The video ad is built from the zone-only slot and starts loading at once; its
            // callbacks above update the shared video flags.
            rewardVideoAd = new KjRewardVideoAD(activity, drawSlot, videoADListener, false);
            rewardVideoAd.load();
        }


    }
}
