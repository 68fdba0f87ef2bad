/*
 * Wraps one rendered native ad view and the network-specific ad object behind it, and picks its
 * behaviour from the source string read from the LocalChooseBean. For source "kj" the class
 * handles clicks and impressions itself. The constructor attaches a click handler that either
 * starts a download or opens AppActivity. recordImpression(View) waits for the first fully visible
 * pre-draw pass, then notifies the listener and reports a show event. pause and destroy cast the
 * stored object or view to the type that matches the source and forward the call. The "kj"
 * handlers read nativeResponse, nativeModelListener, adZoneId, nativeUuid and confirmAgain when
 * they fire, so those setters must have been called by then.
 */
package com.bravonor.adsdk.bean;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bravonor.adsdk.Interface.NativeModelListener;
import com.bravonor.adsdk.Utils.download;
import com.bravonor.adsdk.Utils.EventType;
import com.bravonor.adsdk.Utils.StringUtils;
import com.bravonor.adsdk.activity.AppActivity;
import com.bravonor.adsdk.n.AdReporter;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.qq.e.ads.nativ.NativeExpressADView;

public class NativeModelData implements ModelAdResponse {
    private NativeModelListener nativeModelListener;
    private View view;

    /**
     * Network-specific ad handle whose runtime type follows switchAd: a MBNativeAdvancedHandler
     * for "mb", a TTNativeExpressAd for "tt" and a NativeExpressADView for "tx2". Each cast below
     * relies on that pairing and throws ClassCastException on a mismatch.
     */
    private Object object;
    private String switchAd;
    private LocalChooseBean chooseBean;
    private int confirmAgain;
    private Context mContext;
    private String adZoneId;
    private String nativeUuid;
    /**
     * Set once the first "kj" show event has been reported, so later pre-draw passes do not report
     * again.
     */
    private boolean isFirst = false;
    private NativeElementData nativeResponse;

    public void setNativeResponse(NativeElementData nativeResponse) {
        this.nativeResponse = nativeResponse;
    }

    public void setAdZoneId(String adZoneId) {
        this.adZoneId = adZoneId;
    }

    public void setNativeUuid(String nativeUuid) {
        this.nativeUuid = nativeUuid;
    }

    public String getNativeUuid() {
        return nativeUuid;
    }

    public String getAdZoneId() {
        return adZoneId;
    }

    public void setConfirmAgain(int confirmAgain) {
        this.confirmAgain = confirmAgain;
    }

    /**
     * Leaves every field unset; callers fill them through the setters, and setSwitchAd chooses the
     * branch that pause and destroy take.
     */
    public NativeModelData() {

    }

    /**
     * chooseBean must be non-null because its source is read at once; that source is copied into
     * switchAd and drives every later branch.
     */
    public NativeModelData(Context context, View view, Object object, LocalChooseBean chooseBean) {
        this.mContext = context;
        this.view = view;
        this.object = object;
        this.chooseBean = chooseBean;
        switchAd = chooseBean.getSource();
        if ("kj".equals(switchAd)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isDownApp is compared with the string "1"; any other value, null included,
                    // opens the in-app page instead of downloading.
                    if ("1".equals(nativeResponse.isDownApp())) {
                        FileInfo fileInfo = new FileInfo(nativeResponse.getAdId(), nativeResponse.getClickUrl(), nativeResponse.getAppName(), 0, 0,
                                nativeResponse.getTargetPack(), nativeResponse.getBrandName(), nativeResponse.getIconUrl(), nativeResponse.getAppVersionName(),
                                nativeResponse.getPermissions(), nativeResponse.getPrivacy());
                        fileInfo.setMsg(adZoneId, "kj", "xxl");
                        download.down(view.getContext(), fileInfo, confirmAgain);
                    } else {
                        Intent intent = new Intent(view.getContext(), AppActivity.class);
                        intent.putExtra("bravonor_adUrl", nativeResponse.getClickUrl());
                        intent.putExtra("bravonor_adTitle", nativeResponse.getTitle());
                        // view.getContext() need not be an Activity, and starting an activity from
                        // a non-activity context without this flag throws.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        view.getContext().startActivity(intent);
                    }
                    // The listener and the report run after either branch. The shared
                    // LocalChooseBean is refilled with this ad's ids just before reporting because
                    // the impression path overwrites the same fields.
                    nativeModelListener.onAdClick(view);
                    chooseBean.setNativeUuid(getNativeUuid());
                    chooseBean.setAdId(nativeResponse.getAdId());
                    chooseBean.setUuid(nativeResponse.getUuid());
                    AdReporter.report(mContext, chooseBean, EventType.clickEvent);
                }
            });
        }
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void recordImpression(final View view) {
        // Only "kj" and "mb" get a pre-draw listener; for any other source this method does
        // nothing.
        if ("kj".equals(switchAd) || "mb".equals(switchAd)) {
            view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // report the first full exposure of the ad view
                    if (view.getVisibility() == View.VISIBLE && view.isShown() && !isFirst && getVisible(view)) {
                        // The visibility test runs on every pre-draw pass, and getVisible needs
                        // the whole measured height on screen. Example: measured height 300 with a
                        // visible rect 280 tall fails, while 300 passes.
                        if ("kj".equals(switchAd)) {
                            isFirst = true;
                            // Passes the view held by this object, which can differ from the
                            // observed view parameter.
                            nativeModelListener.onAdShow(NativeModelData.this.view);
                            chooseBean.setNativeUuid(nativeUuid);
                            chooseBean.setAdId(nativeResponse.getAdId());
                            chooseBean.setUuid(nativeResponse.getUuid());
                            AdReporter.report(mContext, chooseBean, EventType.showEvent);
                            NativeModelData.this.view.getViewTreeObserver().removeOnPreDrawListener(this);
                        } else if ("mb".equals(switchAd)) {
                            ((MBNativeAdvancedHandler) object).onResume();
                        }
                    }
                    // Returning true lets each frame draw; the listener never cancels drawing.
                    return true;
                }
            });
        }
    }

    /**
     * This overload has an empty body.
     */
    @Override
    public void recordImpression() {

    }

    @Override
    public void pause() {
        //暂停播放
        if (!StringUtils.isNotEmpty(switchAd)) {
            return;
        }
        // Only "mb" has a pause action; every other source leaves the switch with no effect.
        switch (switchAd) {
            case "mb":
                if (object != null) {
                    ((MBNativeAdvancedHandler) object).onPause();
                }
                break;
        }
    }

    @Override
    public void destroy() {
        //释放缓存
        if (!StringUtils.isNotEmpty(switchAd)) {
            return;
        }
        switch (switchAd) {
            // "tx1" keeps its express view in the view field while "tx2" keeps it in object; both
            // are destroyed the same way.
            case "tx1":
                if (null != view) {
                    NativeExpressADView expressADView = (NativeExpressADView) view;
                    expressADView.destroy();
                }
                break;
            case "tx2":
                if (null != object) {
                    NativeExpressADView expressADView = (NativeExpressADView) object;
                    expressADView.destroy();
                }
                break;

            case "tt":
                if (null != object) {
                    TTNativeExpressAd expressAd = (TTNativeExpressAd) object;
                    expressAd.destroy();
                }
                break;
            // "mb" releases the handler instead of destroying it; sources with no case here, such
            // as "kj", get no cleanup.
            case "mb":
                if (null != object) {
                    MBNativeAdvancedHandler nativeAd = (MBNativeAdvancedHandler) object;
                    nativeAd.release();
                }
                break;

        }
    }

    public void setSwitchAd(String switchAd) {
        this.switchAd = switchAd;
    }

    public void setView(View view) {
        this.view = view;
    }


    public void setNativeModelListener(NativeModelListener listener) {
        this.nativeModelListener = listener;
    }

    /**
     * True only when getLocalVisibleRect reports a visible area and that area's height reaches the
     * measured height; width is not checked.
     */
    public boolean getVisible(View Myview) {
        Rect rect = new Rect();
        if (Myview.getLocalVisibleRect(rect) && rect.height() >= Myview.getMeasuredHeight()) {
            return true;
        }
        return false;
    }
}
