/*
 * Requests template-rendered native ads for a union zone and returns them as ready-made views.
 * Only with all arguments non-null does the constructor copy the zone, size and confirm setting
 * from chooseBean and send the request; requestNativeModelAds clears the result list and stamps
 * the start time. A "200" reply with ads yields, per element, a BravonorNativeModelView sized to
 * the configured width and height and a NativeModelData wrapping it. An empty list, another code
 * or a failed request goes through reportError.
 */
package com.bravonor.adsdk.loader2;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.bravonor.adsdk.Interface.BaseAgainAssignAdsListener;
import com.bravonor.adsdk.Interface.NativeModelListener;
import com.bravonor.adsdk.Utils.AdRequestBuilder;
import com.bravonor.adsdk.Utils.DataCodec;
import com.bravonor.adsdk.api.Interface.ReqCallBack;
import com.bravonor.adsdk.bean.LocalChooseBean;
import com.bravonor.adsdk.bean.ModelAdResponse;
import com.bravonor.adsdk.bean.NativeData;
import com.bravonor.adsdk.bean.NativeElementData;
import com.bravonor.adsdk.bean.NativeModelData;
import com.bravonor.adsdk.net.AdHttpClient;
import com.bravonor.adsdk.report.AdReporter;
import com.bravonor.adsdk.view.BravonorNativeModelView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class NativeModelAdLoader implements ReqCallBack {

    private String unionZoneId;
    private int width, height;
    private int confirmAgain;
    private Context context;
    private NativeModelListener listener;
    private BaseAgainAssignAdsListener againListener;
    private LocalChooseBean chooseBean;
    /**
     * A typed result list passed directly to listener.reqSuccess, so the caller gets this
     * instance, not a copy.
     */
    private List<ModelAdResponse> modelAds = new ArrayList<>();
    private long startTime;


    public NativeModelAdLoader(Context context, NativeModelListener listener, BaseAgainAssignAdsListener againListener, LocalChooseBean chooseBean) {
        if (context != null && listener != null && againListener != null && chooseBean != null) {
            this.context = context;
            this.listener = listener;
            this.againListener = againListener;
            this.chooseBean = chooseBean;
            this.unionZoneId = this.chooseBean.getUnionZoneId();
            // Width and height are read once here and applied to every view built from the reply.
            this.width = this.chooseBean.getWidth();
            this.height = this.chooseBean.getHeight();
            this.chooseBean.getSpareType();
            this.chooseBean.getExcpIndex();
            this.confirmAgain = this.chooseBean.getConfirmAgain();
            requestNativeModelAds();
        }
    }

    private void requestNativeModelAds() {
        modelAds.clear();
        startTime = System.currentTimeMillis();
        AdHttpClient.requestAd(context, DataCodec.encode(AdRequestBuilder.build(context, "xxl", unionZoneId)), this);
    }

    @Override
    public void onReqFailed(int flag, String reqInfo) {
        if (flag == 0) {
            chooseBean.setExcpType("getAD");
            reportError(reqInfo, "");
        }
    }

    @Override
    public void onReqSuccess(int flag, Object reqInfo) {
        if (flag == 0) {

            String data = reqInfo.toString();
            NativeData nativeData = new Gson().fromJson(DataCodec.decode(data), NativeData.class);
            if (nativeData != null) {
                if ("200".equals(nativeData.getCode())) {
                    // A "200" reply without ads is reported as an error, and nothing reaches
                    // reqSuccess.
                    if (nativeData.getBeanList().isEmpty()) {
                        chooseBean.setExcpType("getAD");
                        reportError("ad is null", "");
                        return;
                    }
                    List<NativeElementData> beanList = nativeData.getBeanList();
                    for (NativeElementData nativeElementData : beanList) {
                        BravonorNativeModelView modelView = new BravonorNativeModelView(context, nativeElementData, listener, againListener, chooseBean);
                        // Unlike the feed loader, one id is shared by the view and its data
                        // wrapper, so both carry the same value; removing hyphens leaves 32 hex
                        // characters.
                        String nativeUuid = UUID.randomUUID().toString().replaceAll("-", "");
                        modelView.setNativeUuid(nativeUuid);
                        modelView.setAdSize(width, height);
                        // The view is passed in as the wrapper's content; the third argument is
                        // always null here.
                        NativeModelData modelAd = new NativeModelData(context, modelView, null, chooseBean);
                        modelAd.setConfirmAgain(confirmAgain);
                        modelAd.setNativeUuid(nativeUuid);
                        modelAd.setAdZoneId(unionZoneId);
                        modelAd.setNativeResponse(nativeElementData);
                        modelAd.setNativeModelListener(listener);

                        modelAds.add(modelAd);
                    }
                    // Logs the milliseconds since startTime: a request started at 2000 ms and
                    // answered at 2450 ms logs 450.
                    Log.i("interface_time", "Native_Model_AD_KJ_get：" + (System.currentTimeMillis() - startTime));
                    listener.reqSuccess(modelAds);
                } else {
                    // A missing message or code falls back to a default text and "0".
                    String reqInfo2 = "未知错误";
                    String errorCode = "0";
                    if (nativeData.getMsg() != null) {
                        reqInfo2 = nativeData.getMsg();
                    }
                    if (nativeData.getCode() != null) {
                        errorCode = nativeData.getCode();
                    }
                    chooseBean.setExcpType("getAD");
                    reportError(reqInfo2, errorCode);
                }
            }
        }
    }

    /**
     * Sets the message and code on chooseBean before calling reportFailure with the context and
     * both listeners; a null chooseBean means no report.
     */
    private void reportError(String msg, String code) {
        if (chooseBean != null) {
            chooseBean.setExcpMsg(msg);
            chooseBean.setExcpCode(code);
            AdReporter.reportFailure(context, chooseBean, listener, againListener);
        }
    }


}
