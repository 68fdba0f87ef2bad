/*
 * Drives one self-refreshing banner. The constructor builds the BannerAd view, hands it to the
 * listener, and starts a timer that sends an encoded banner request for the zone at once and then
 * every 30 seconds. Responses arrive through the ReqCallBack methods, which decode the JSON and
 * either keep the first ad in adResponse and push it into the view, or pass the failure text and
 * code to the view. Clicks on the view come back to onClick, which uses the latest adResponse to
 * start a download or open the landing page, then notifies the listener and reports the click.
 */
package com.bravonor.adsdk.loader2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.bravonor.adsdk.Interface.BannerAdListener;
import com.bravonor.adsdk.Interface.BaseAgainAssignAdsListener;
import com.bravonor.adsdk.Utils.AdRequestBuilder;
import com.bravonor.adsdk.Utils.DataCodec;
import com.bravonor.adsdk.Utils.EventType;
import com.bravonor.adsdk.Utils.download;
import com.bravonor.adsdk.activity.AppActivity;
import com.bravonor.adsdk.api.Interface.ReqCallBack;
import com.bravonor.adsdk.bean.AdData;
import com.bravonor.adsdk.bean.AdResponse;
import com.bravonor.adsdk.bean.FileInfo;
import com.bravonor.adsdk.bean.LocalChooseBean;
import com.bravonor.adsdk.net.AdHttpClient;
import com.bravonor.adsdk.report.AdReporter;
import com.bravonor.adsdk.view.BannerAd;

import java.util.Timer;
import java.util.TimerTask;

public class BannerAdLoader implements ReqCallBack, View.OnClickListener {

    private String adZoneId;
    private int confirmAgain;
    private BannerAd bannerAd;
    private BannerAdListener listener;
    private BaseAgainAssignAdsListener againListener;
    private LocalChooseBean chooseBean;
    private AdResponse adResponse;
    private AdData adData;
    /**
     * Created per loader; the scheduled task cancels it once the activity is destroyed.
     */
    private Timer timer = new Timer();

    private Activity activity;

    public BannerAdLoader(Activity activity, BannerAdListener listener, BaseAgainAssignAdsListener againListener, LocalChooseBean chooseBean) {
        this.activity = activity;
        this.listener = listener;
        this.againListener = againListener;
        this.chooseBean = chooseBean;
        this.adZoneId = chooseBean.getAdZoneId();
        this.confirmAgain = this.chooseBean.getConfirmAgain();
        initBannerAd();
    }

    private void initBannerAd() {
        if (bannerAd != null) {
            bannerAd = null;
        }
        bannerAd = new BannerAd(activity, listener, againListener, chooseBean);
        listener.AdView(bannerAd);
        bannerAd.setOnClickListener(this);

        // 每 30 秒刷新一次，页面销毁后停止
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!activity.isDestroyed()) {
                    requestBannerAd();
                } else {
                    if (timer != null) {
                        timer.cancel();
                    }
                }
            }
        }, 0L, 30000L);
    }

    private void requestBannerAd() {
        AdHttpClient.requestAd(activity, DataCodec.encode(AdRequestBuilder.build(activity, "banner", adZoneId)), this);
    }


    @Override
    public void onClick(View v) {
        // Before the first successful response there is no ad, so clicks are ignored.
        if (adResponse == null) {
            return;
        }

        // A value of "1" routes to the download path; any other value, including null, opens the
        // landing page.
        if ("1".equals(adResponse.isDownApp())) {
            FileInfo info = new FileInfo(adResponse.getAdId(), adResponse.getClickUrl(),
                    adResponse.getAppName(), 0L, 0L, adResponse.getTargetPack(),
                    adResponse.getBrandName(), adResponse.getIconUrl(), adResponse.getAppVersionName(), adResponse.getPermissions(), adResponse.getPrivacy());
            info.setMsg(adZoneId, "kj", "banner");

            download.down(activity, info, confirmAgain);

        } else {
            Intent intent = new Intent(activity, AppActivity.class);
            intent.putExtra("bravonor_adUrl", adResponse.getClickUrl());
            intent.putExtra("bravonor_adTitle", adResponse.getTitle());
            // NEW_TASK lets the landing activity start as its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }

        listener.onAdClick();
        // The ad id is stored on chooseBean before reporting, so the click event carries the id of
        // the ad that was clicked.
        chooseBean.setAdId(adResponse.getAdId());
        AdReporter.reportEvent(activity, chooseBean, EventType.clickEvent);
    }

    @Override
    public void onReqFailed(int flag, String reqInfo) {
        // Only flag 0 is handled; other flags are ignored.
        if (flag == 0) {
            if (bannerAd != null && chooseBean != null) {
                chooseBean.setExcpType("getAD");
                bannerAd.setExcpData(chooseBean, reqInfo, "");
            }
        }
    }

    @Override
    public void onReqSuccess(int flag, Object reqInfo) {
        if (flag == 0) {
            String data = reqInfo.toString();
            adData = new Gson().fromJson(DataCodec.decode(data), AdData.class);
            if (adData != null) {
                // Success needs code "200" and a non-empty list. Only the first ad is shown, and
                // it replaces the one from the previous refresh.
                if ("200".equals(adData.getCode()) && adData.getBeanList() != null && !adData.getBeanList().isEmpty()) {
                    adResponse = (AdResponse) adData.getBeanList().get(0);
                    bannerAd.setAdResponse(adResponse);
                } else {
                    // A missing message or code falls back to a default text and code "0", so the
                    // view always gets non-null values.
                    String reqInfo2 = "未知错误";
                    String errorCode = "0";
                    if (adData.getMsg() != null) {
                        reqInfo2 = adData.getMsg();
                    }
                    if (adData.getCode() != null) {
                        errorCode = adData.getCode();
                    }
                    if (bannerAd != null && chooseBean != null) {
                        chooseBean.setExcpType("getAD");
                        bannerAd.setExcpData(chooseBean, reqInfo2, errorCode);
                    }
                }
            } else {
                if (bannerAd != null && chooseBean != null) {
                    chooseBean.setExcpType("getAD");
                    bannerAd.setExcpData(chooseBean, "广告接口请求失败", "");
                }
            }
        }
    }
}
