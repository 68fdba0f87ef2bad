/*
 * Loads a banner ad for one ad zone. loadAd first checks the ad-free window stored in SpUtils,
 * then requests a switch config whose encoded reply arrives in onReqSuccess or onReqFailed. A 200
 * reply becomes a LocalChooseBean for the named channel and is handed to a single AdLoader. Any
 * other reply, or a failed request, goes to AdErrorHandler instead. Both paths pass againListener,
 * whose callback reloads the same AdLoader with the spare channel, app id and code zone from the
 * saved SwitchData, and destroy releases whichever holders that loader has created.
 */
package com.bravonor.adsdk.Tools;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.bravonor.adsdk.Interface.BannerAdListener;
import com.bravonor.adsdk.Interface.BaseAgainAssignAdsListener;
import com.bravonor.adsdk.Utils.AdRequestBuilder;
import com.bravonor.adsdk.Utils.DataCodec;
import com.bravonor.adsdk.Utils.DateUtils;
import com.bravonor.adsdk.Utils.SpUtils;
import com.bravonor.adsdk.api.Interface.ReqCallBack;
import com.bravonor.adsdk.bean.DrawSlot;
import com.bravonor.adsdk.bean.LocalChooseBean;
import com.bravonor.adsdk.bean.SwitchData;
import com.bravonor.adsdk.global.GlobalConstants;
import com.bravonor.adsdk.tt.AdTaskHolder;
import com.bravonor.adsdk.loader.AdErrorHandler;
import com.bravonor.adsdk.loader.AdLoader;
import com.bravonor.adsdk.express.ExpressAdHolder;
import com.bravonor.adsdk.ttholder.TtAdHolder;
import com.bravonor.adsdk.draw.DrawAdHolder;
import com.bravonor.adsdk.nativead.NativeAdHolder;
import com.bravonor.adsdk.request.AdReporter;

import java.util.UUID;

/**
 * 横幅
 */
public class Banner implements ReqCallBack {
    private Activity activity;
    private String adZoneId;
    private BannerAdListener listener;
    /**
     * Last parsed switch reply; againListener and loadAdByChannel read the spare ids and
     * per-channel extras from it, so a retry needs a successful parse first.
     */
    private SwitchData switchData;
    /**
     * Attempt number sent as currentAdNum on the primary load; loadAd resets it to 1 and each
     * spare retry raises it.
     */
    private int retryCount = 1;
    /**
     * Id shared by every bean of one request, taken from the reply or generated as 32 hex
     * characters with the dashes removed.
     */
    private String uuid;
    /**
     * Created on the first channel load and reused through reload afterwards, so destroy reaches
     * the holders of that single loader.
     */
    private AdLoader adLoader;

    /**
     * 构建 {@link Banner}，用于开始广告请求过程。
     *
     * @param activity  {@link Activity}
     * @param drawSlot  {@link DrawSlot} 适配
     * @param listener  {@link BannerAdListener} 监听接口
     */
    public Banner(Activity activity, DrawSlot drawSlot, BannerAdListener listener) {
        this.activity = activity;
        this.adZoneId = drawSlot.getAdZoneId();
        this.listener = listener;
    }

    /**
     * Does nothing before the first channel load because adLoader is still null; after that, each
     * holder the loader has created is destroyed.
     */
    public void destroy() {
        if (adLoader == null) {
            return;
        }
        ExpressAdHolder expressAdHolder = adLoader.expressAdHolder;
        if (expressAdHolder != null) {
            expressAdHolder.destroy();
        }
        AdTaskHolder adTaskHolder = adLoader.adTaskHolder;
        if (adTaskHolder != null) {
            adTaskHolder.destroy();
        }
        TtAdHolder ttAdHolder = adLoader.ttAdHolder;
        if (ttAdHolder != null) {
            ttAdHolder.destroy();
        }
        DrawAdHolder drawAdHolder = adLoader.drawAdHolder;
        if (drawAdHolder != null) {
            drawAdHolder.destroy();
        }
        NativeAdHolder nativeAdHolder = adLoader.nativeAdHolder;
        if (nativeAdHolder != null) {
            nativeAdHolder.destroy();
        }
    }

    /**
     * Called with the failed channel and its bean; an empty channel name or a missing SwitchData
     * ends the chain with no further load.
     */
    private BaseAgainAssignAdsListener againListener = new BaseAgainAssignAdsListener() {
        @Override
        public void againAssignAds(String fail, LocalChooseBean localChooseBean) {
            if (TextUtils.isEmpty(fail)) return;
            if (switchData == null) {
                return;
            }
            if (switchData != null && !"".equals(fail)) {
                // Unless the failed channel was tt, the shared left/right spacing is zeroed before
                // the spare load.
                if (!"tt".equals(fail)) {
                    setTtLeftAndRightSpaceW(0);
                }
                retryCount++;
                // The spare attempt number follows the failed one, so an excpIndex of 1 gives a
                // spare load numbered 2; the spare type becomes the channel and the failed type is
                // sent as the fail message.
                int spareRetry = localChooseBean.getExcpIndex() + 1;
                loadAdByChannel(switchData.getSpareType(), localChooseBean.getExcpType(), "", switchData.getSpareAppID(), switchData.getSpareCodeZoneId(), spareRetry);
            } else {
                setTtLeftAndRightSpaceW(0);
            }
        }
    };

    /**
     * 加载广告
     */
    public void loadAd() {
        long lastShowTime = SpUtils.getLong2(activity, "lastVideoShowTime");
        // A stored noAdTime of 0 is treated as 30 minutes; with lastVideoShowTime at 10:00 and
        // that default, a call at 10:20 reports the ad-free message while one at 10:40 requests
        // the switch.
        int exemptionAdTime = SpUtils.getInt2(activity, "noAdTime") == 0 ? 30 : SpUtils.getInt2(activity, "noAdTime");
        if (DateUtils.isIntervalAtLeastMinutes(lastShowTime, System.currentTimeMillis(), exemptionAdTime)) {
            retryCount = 1;
            // retryCount is reset so the primary load of each new request starts at attempt 1; the
            // reply comes back to this object as requestType 1.
            AdReporter.requestSwitch(activity, DataCodec.encode(AdRequestBuilder.buildSwitchParams(activity, "switch", adZoneId, "banner")), this);
        } else {
            listener.onFailed("您已获得" + exemptionAdTime + "分钟免广告权益");
        }
    }

    @Override
    public void onReqSuccess(int requestType, Object tag) {
        // Only requestType 1, the switch reply, is handled; other request types are ignored here.
        if (requestType == 1) {
            // 接口返回成功
            switchData = new Gson().fromJson(DataCodec.decode(tag.toString()), SwitchData.class);
            if (switchData != null) {
                // Only an empty uuid is replaced by a random one; otherwise the reply's value is
                // kept.
                if ("".equals(switchData.getUuid())) {
                    uuid = UUID.randomUUID().toString().replaceAll("-", "");
                } else {
                    uuid = switchData.getUuid();
                }
                // 绑定广告
                if ("200".equals(switchData.getCode())) {
                    // Primary load: the reply's source is the channel and no fail message is sent
                    // yet.
                    loadAdByChannel(switchData.getSource(), "", switchData.getSpareType(), switchData.getAppID(), switchData.getCodeZoneId(), retryCount);
                } else {
                    // 错误统计
                    String failMessage = switchData.getMsg() != null ? switchData.getMsg() : "未知错误";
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

    public void setTtLeftAndRightSpaceW(int spaceW) {
        // Writes a static field, so the value applies to every ad instance in the process, not
        // only this banner.
        GlobalConstants.LEFT_AND_RIGHT_SPASE_DP = spaceW;
    }

    /**
     * 腾讯、今日头条、凯嘉初始化
     *
     * @param channel       渠道标识
     * @param failMessage   错误信息
     * @param spareType     备用类型
     * @param appId         媒体Id
     * @param codeZoneId    代码广告位
     * @param currentAdNum  当前请求次数
     */
    private void loadAdByChannel(String channel, String failMessage, String spareType, String appId, String codeZoneId, int currentAdNum) {
        // Each call builds a new bean with the current uuid and zone rather than changing the
        // previous one.
        LocalChooseBean localData = new LocalChooseBean(channel, failMessage, spareType, appId, codeZoneId, currentAdNum);
        localData.setUuid(uuid);
        localData.setAdZoneId(adZoneId);
        localData.setAdForm("banner");
        // Extras depend on the channel: tt needs the slot size, tx a bid floor, kj the confirm
        // flag; these read switchData, so it must be set before this runs.
        if ("tt".equals(channel)) {
            localData.setWidth(switchData.getWidth());
            localData.setHeight(switchData.getHeight());
        } else if ("tx".equals(channel)) {
            localData.setBidFloor(switchData.getBidFloor());
        } else if ("kj".equals(channel)) {
            localData.setConfirmAgain(switchData.getConfirmAgain());
        }
        // The first load creates the loader; later loads reuse it through reload.
        if (null == adLoader) {
            adLoader = new AdLoader(activity, localData, listener, againListener);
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
        // The error bean carries only zone, uuid, message and code; againListener is passed along,
        // the same callback the normal loader gets.
        LocalChooseBean localData = new LocalChooseBean(adZoneId, uuid, failMessage, errorCode);
        localData.setAdForm("banner");
        AdErrorHandler.handleBannerError(activity, localData, listener, againListener);
    }
}
