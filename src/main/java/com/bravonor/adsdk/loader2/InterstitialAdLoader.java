/*
 * Fetches one interstitial ad for a zone and turns it into a view that can be shown. The
 * constructor sends an encoded "inScreen" request right away, and the HTTP client calls back
 * onReqSuccess or onReqFailed on this object. A reply with code "200" and a non-empty list builds
 * the interstitial from its first entry, which show() then displays and reports. A failed request
 * or a non-200 reply fills the choose bean's exception fields and reports the failure.
 */
package com.bravonor.adsdk.loader2;

import android.app.Activity;

import com.google.gson.Gson;
import com.bravonor.adsdk.Interface.BaseAgainAssignAdsListener;
import com.bravonor.adsdk.Interface.KjInterstitialFullScreenVideoADListener;
import com.bravonor.adsdk.Utils.AdRequestBuilder;
import com.bravonor.adsdk.Utils.DataCodec;
import com.bravonor.adsdk.Utils.EventType;
import com.bravonor.adsdk.api.Interface.ReqCallBack;
import com.bravonor.adsdk.bean.AdData;
import com.bravonor.adsdk.bean.AdResponse;
import com.bravonor.adsdk.bean.LocalChooseBean;
import com.bravonor.adsdk.net.AdHttpClient;
import com.bravonor.adsdk.report.AdReporter;
import com.bravonor.adsdk.view.interstitial;

public class InterstitialAdLoader implements ReqCallBack {

    private String adZoneId;
    private interstitial interstitialAd;
    private KjInterstitialFullScreenVideoADListener listener;
    private BaseAgainAssignAdsListener againListener;
    private LocalChooseBean chooseBean;
    private AdResponse adResponse;
    private AdData adData;

    private Activity activity;

    public InterstitialAdLoader(Activity activity, KjInterstitialFullScreenVideoADListener listener, BaseAgainAssignAdsListener againListener, LocalChooseBean chooseBean) {
        // If any argument is null, nothing is stored and no request is sent, so a later show()
        // does nothing.
        if (activity != null && listener != null && againListener != null && chooseBean != null) {
            this.activity = activity;
            this.listener = listener;
            this.againListener = againListener;
            this.chooseBean = chooseBean;
            this.adZoneId = this.chooseBean.getAdZoneId();
            requestInterstitial();
        }
    }

    private void requestInterstitial() {
        // The request body is encoded with DataCodec, and onReqSuccess decodes the reply the same
        // way.
        AdHttpClient.requestAd(activity, DataCodec.encode(AdRequestBuilder.build(activity, "inScreen", adZoneId)), this);
    }

    public void show() {
        //防止未加载成功直接调用show，产生空指针问题
        if (interstitialAd != null) {
            interstitialAd.show();

            // onAdShow fires only when the view says it is showing, but the show event below is
            // reported whenever a view exists.
            if (interstitialAd.isShowing()) {
                if (listener != null) {
                    listener.onAdShow();
                }
            }
            AdReporter.reportEvent(activity, chooseBean, EventType.showEvent);
        }
    }

    @Override
    public void onReqFailed(int flag, String reqInfo) {
        // Only flag 0 is handled, and other flags are ignored.
        if (flag == 0) {
            chooseBean.setExcpType("getAD");
            reportError(reqInfo, "");
        }
    }

    @Override
    public void onReqSuccess(int flag, Object reqInfo) {
        if (flag == 0) {
            String data = reqInfo.toString();
            adData = new Gson().fromJson(DataCodec.decode(data), AdData.class);
            // A null parse result ends the callback with no report.
            if (adData != null) {
                // For example, code "200" with an empty bean list goes to the else branch and is
                // reported as a failure.
                if ("200".equals(adData.getCode()) && adData.getBeanList() != null && !adData.getBeanList().isEmpty()) {
                    adResponse = (AdResponse) adData.getBeanList().get(0);

                    if (chooseBean != null && adResponse != null) {
                        chooseBean.setAdId(adResponse.getAdId());
                    }
                    if (listener != null) {
                        interstitialAd = new interstitial(activity, listener, againListener, adResponse, chooseBean);
                    }
                } else {
                    // These defaults apply when the reply has no message or code.
                    String reqInfo2 = "未知错误";
                    String errorCode = "0";
                    if (adData.getMsg() != null) {
                        reqInfo2 = adData.getMsg();
                    }
                    if (adData.getCode() != null) {
                        errorCode = adData.getCode();
                    }
                    chooseBean.setExcpType("getAD");
                    reportError(reqInfo2, errorCode);
                }
            }
        }
    }

    /**
     * Stores the message and code on the choose bean so AdReporter reads them there, along with
     * the exception type the caller set.
     */
    private void reportError(String msg, String code) {
        if (chooseBean != null) {
            chooseBean.setExcpMsg(msg);
            chooseBean.setExcpCode(code);
            AdReporter.reportFailure(activity, chooseBean, listener, againListener);
        }
    }

}
