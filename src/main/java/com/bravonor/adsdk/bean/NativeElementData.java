/*
 * One native ad item whose text, image and app-download details are set through the long
 * constructor or setters and read through the NativeAdResponse getters. setLocalChooseBean,
 * setNativeAdListener2, setNativeUuid and setSwitch_xxl must be called first, because the
 * impression and click paths use their values directly. recordImpression waits until the view is
 * fully visible; when switch_xxl is "kj", it fires onADExposed once and gives recordListener to
 * ViewObserver.observe. Records reaching recordListener are collected until the show event is
 * reported with them as JSON. handleClick starts a download or opens AppActivity, then fires
 * onADClicked and reports a click event.
 */
package com.bravonor.adsdk.bean;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.gson.Gson;
import com.bravonor.adsdk.Interface.NativeAdListener2;
import com.bravonor.adsdk.Utils.download;
import com.bravonor.adsdk.Utils.EventType;
import com.bravonor.adsdk.Utils.ViewObserver;
import com.bravonor.adsdk.activity.AppActivity;
import com.bravonor.adsdk.report.AdReporter;

import java.util.ArrayList;
import java.util.List;

public class NativeElementData implements NativeAdResponse {
        private String appName;
        private String clickUrl;
        private String picUrl;
        private String iconUrl;

        private String adName;
        private String adInfo;
        /**
         * Holds "1" for an item that handleClick treats as a download; isDownApp() maps null or
         * empty to "".
         */
        private String isDownApp = "";// 是否是下载应用
        private String targetPack;
        /**
         * When this is non-null, handleClick does nothing at all, so no click callback or report
         * is made for such items.
         */
        private Object nativeResponse;
        /**
         * Once-only flag. recordImpression skips its work while it is true, and it is set both
         * when exposure fires and when recordListener sends the show report.
         */
        private boolean isFirst = false;
        /**
         * Collects the Record entries passed to recordListener; the whole list is serialized into
         * the show report.
         */
        private List<Record> allchildAttribute = new ArrayList<>();
        private NativeAdListener2 nativeAdListener2;
        private String nativeUuid;
        private String uuid;

        private String adZoneId;
        private String brandName;// 品牌名字
        private String appVersionName;
        private String webUrl;
        private String kjAdLogo;
        private String adMode;

        /**
         * Only the exact value "kj" lets recordImpression fire the exposure callback and start
         * view observation. Any other value, including null, just removes the pre-draw listener
         * once the view is fully visible.
         */
        private String switch_xxl;

        /**
         * Context used for the AdReporter calls; it comes from setLocalChooseBean, not from the
         * clicked view.
         */
        private Context mContext;
        private int picWidth;
        private int picHeight;
        private String permissions;
        private String privacy;

        private int adId;

        private List<String> picurls;

        public int getAdId() {
                return adId;
        }

        public void setAdId(int adId) {
                this.adId = adId;
        }

        /**
         * Shared report bean set by setLocalChooseBean; the show and click reports overwrite its
         * nativeUuid and adId before each send.
         */
        private LocalChooseBean chooseBean;
        // 当前广告位展示统计
        private RecordListener recordListener = new RecordListener() {

                @Override
                public void record(Record record, int doubleClick, int type) {
                        // A record whose doubleClick differs from type is only stored, and the
                        // call where the two match sends one show report. That report carries
                        // every stored record as a JSON array in showType, along with nativeUuid
                        // and adId. The record passed on the matching call is not added. For
                        // example, two calls with doubleClick 0 and type 1, then one call with
                        // both set to 1, produce a report with two entries.
                        if (doubleClick != type) {
                                allchildAttribute.add(record);
                        } else {
                                isFirst = true;
                                Gson gson = new Gson();
                                String allJson = gson.toJson(allchildAttribute);
                                chooseBean.setNativeUuid(nativeUuid);
                                chooseBean.setAdId(adId);
                                chooseBean.setShowType(allJson); // 存储当前容器中所有的view 和 渲染信息
                                AdReporter.report(mContext, chooseBean, EventType.showEvent);// 渲染完成之后便上传
                        }
                }
        };

        /**
         * Passed unchanged to download.down when a download click happens; defaults to 0.
         */
        private int confirmAgain;

        public void setConfirmAgain(int confirmAgain) {
                this.confirmAgain = confirmAgain;
        }

        @Override
        public String toString() {
                return "NativeElementData{" +
                        "adId=" + adId +
                        ", picUrl='" + picUrl + '\'' +
                        ", iconUrl='" + iconUrl + '\'' +
                        ", adName='" + adName + '\'' +
                        ", adInfo='" + adInfo + '\'' +
                        ", isDownApp='" + isDownApp + '\'' +
                        ", clickUrl='" + clickUrl + '\'' +
                        ", appName='" + appName + '\'' +
                        ", kjAdLogo='" + kjAdLogo + '\'' +
                        ", brandName='" + brandName + '\'' +
                        ", targetPack='" + targetPack + '\'' +
                        ", picurls=" + picurls +
                        ", uuid='" + uuid + '\'' +
                        ", adZoneId='" + adZoneId + '\'' +
                        ", webUrl='" + webUrl + '\'' +
                        ", adMode='" + adMode + '\'' +
                        ", switch_xxl='" + switch_xxl + '\'' +
                        ", nativeResponse=" + nativeResponse +
                        ", nativeUuid='" + nativeUuid + '\'' +
                        '}';
        }

        public NativeElementData() {
        }

        /**
         * picHeight comes before picwidth in the parameter list, so callers must pass the height
         * first; picurls is stored as the same list reference.
         */
        public NativeElementData(int adId, String picUrl, String iconUrl, String adName, String adInfo, String isDownApp, String clickUrl, String appName, String kjAdLogo, String brandName, String targetPack, List<String> picurls, String uuid, String adZoneId, Object nativeResponse,String appVersionName,String permissions,String privacy,int picHeight,int picwidth) {
                this.adId = adId;
                this.picUrl = picUrl;
                this.iconUrl = iconUrl;
                this.adName = adName;
                this.adInfo = adInfo;
                this.isDownApp = isDownApp;
                this.clickUrl = clickUrl;
                this.appName = appName;
                this.kjAdLogo = kjAdLogo;
                this.brandName = brandName;
                this.targetPack = targetPack;
                this.picurls = picurls;
                this.uuid = uuid;
                this.adZoneId = adZoneId;
                this.nativeResponse = nativeResponse;
                this.appVersionName = appVersionName;
                this.permissions = permissions;
                this.privacy = privacy;
                this.picHeight = picHeight;
                this.picWidth = picwidth;
        }

        public Object getNativeResponse() {
                return nativeResponse;
        }

        @Override
        public View getView() {
                return null;
        }

        public void setWebUrl(String webUrl) {
                this.webUrl = webUrl;
        }

        public String getWebUrl() {
                return webUrl;
        }

        public void setAdMode(String adMode) {
                this.adMode = adMode;
        }

        public String getAdMode() {
                return adMode;
        }

        public void setUuid(String uuid) {
                this.uuid = uuid;
        }

        public String getUuid() {
                return uuid;
        }

        @Override
        public String getIconUrl() {
                return iconUrl;
        }

        @Override
        public String getKjAdLogo() {
                return kjAdLogo;
        }

        public void setBrandName(String brandName) {
                this.brandName = brandName;
        }

        public String getBrandName() {
                return brandName;
        }

        public void setAppName(String appName) {
                this.appName = appName;
        }

        public String getAppName() {
                return appName;
        }

        public void setTargetPack(String targetPack) {
                this.targetPack = targetPack;
        }

        public String getTargetPack() {
                return targetPack;
        }

        public void setAppVersionName(String appVersionName) {
                this.appVersionName = appVersionName;
        }

        public String getAppVersionName() {
                return appVersionName;
        }

        public void setPermissions(String permissions) {
                this.permissions = permissions;
        }

        public String getPermissions() {
                return permissions;
        }

        public void setPrivacy(String privacy) {
                this.privacy = privacy;
        }

        public String getPrivacy() {
                return privacy;
        }

        public void setPicHeight(int picHeight) {
                this.picHeight = picHeight;
        }

        public int getPicHeight() {
                return picHeight;
        }

        public void setPicWidth(int picWidth) {
                this.picWidth = picWidth;
        }

        public int getPicWidth() {
                return picWidth;
        }

        /**
         * Normalizes null or empty to "", so callers always get a non-null string to compare with
         * "1".
         */
        public String isDownApp() {
                if (TextUtils.isEmpty(isDownApp)) {
                        return "";
                }
                return isDownApp;
        }

        public void setDownApp(String isDownApp) {
                this.isDownApp = isDownApp;
        }

        /**
         * The stored value is the download address when isDownApp() is "1" and the page URL passed
         * to AppActivity otherwise.
         */
        public void setClickUrl(String apkPath) {
                this.clickUrl = apkPath;
        }

        public String getClickUrl() {
                return clickUrl;
        }

        // 展示事件
        @Override
        public void recordImpression(final View view) {
                // The pre-draw listener is checked before every frame until its conditions hold;
                // returning true lets each draw go ahead.
                view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                                // All four checks must pass together: isFirst stops a second
                                // exposure once one has fired, and getVisible requires the view's
                                // full height to be on screen.
                                if (view.getVisibility() == View.VISIBLE && view.isShown()
                                        && !isFirst && getVisible(view)) {
                                        // isFirst is set before the callback so later pre-draw
                                        // passes cannot fire onADExposed again; nativeAdListener2
                                        // must already be set at this point.
                                        if ("kj".equals(switch_xxl)) {
                                                isFirst = true;
                                                nativeAdListener2.onADExposed();
                                                View rootItemView = ViewObserver.findScrollRoot(view);
                                                ViewObserver.observe(rootItemView, recordListener);
                                        }

                                        // Removal happens whether or not switch_xxl is "kj", so
                                        // once a view has been fully visible it is never checked
                                        // again.
                                        ViewTreeObserver observer = view.getViewTreeObserver();
                                        observer.removeOnPreDrawListener(this);
                                }
                                return true;
                        }
                });

        }

        /**
         * getLocalVisibleRect is false when no part of the view is visible; after that, the
         * visible rect must be at least the measured height. For example, a measured height of 300
         * with only 180 pixels on screen gives false, while all 300 gives true. Width is not
         * compared.
         */
        public boolean getVisible(View linear) {
                boolean visible = true;
                Rect rect = new Rect();
                visible = linear.getLocalVisibleRect(rect);
                if (visible) {
                        visible = rect.height() >= linear.getMeasuredHeight();
                }
                return visible;
        }

        @Override
        public String getTitle() {
                return adName;
        }

        @Override
        public String getDesc() {
                return adInfo;
        }

        @Override
        public String getPicUrl() {
                return picUrl;
        }

        @Override
        public List<String> getPicUrls() {
                return picurls;
        }

        // 点击事件
        @Override
        public void handleClick(View view) {
                if (getNativeResponse() == null) {
                        // Only the exact string "1" starts a download; any other value, including
                        // empty, opens the page instead.
                        if ("1".equals(isDownApp())) {
                                // 调用下载
                                FileInfo fileInfo = new FileInfo(adId, clickUrl, appName, 0l, 0l, targetPack, brandName, iconUrl, appVersionName, permissions, privacy);
                                // Tags the FileInfo with adZoneId and the fixed strings shown,
                                // then hands it to download.down along with confirmAgain.
                                fileInfo.setMsg(adZoneId,"kj","xxl");
                                download.down(view.getContext(), fileInfo,confirmAgain);
                        } else {
                                Intent intent = new Intent(view.getContext(), AppActivity.class);

                                intent.putExtra("bravonor_adUrl", clickUrl);
                                intent.putExtra("bravonor_adTitle", adName);
                                // Needed because view.getContext() need not be an Activity, and
                                // Android starts an activity from a non-Activity context only with
                                // FLAG_ACTIVITY_NEW_TASK.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                view.getContext().startActivity(intent);
                        }
                        // Runs after either the download or the page launch, so both paths fire
                        // the same click callback and clickEvent report; mContext and chooseBean
                        // must already be set by setLocalChooseBean.
                        nativeAdListener2.onADClicked(); // 点击回调
                        chooseBean.setNativeUuid(nativeUuid);
                        chooseBean.setAdId(adId);
                        AdReporter.report(mContext, chooseBean, EventType.clickEvent);

                }
        }

        public void setSwitch_xxl(String switch_xxl) {
                this.switch_xxl = switch_xxl;
        }

        /**
         * Must be called before any impression or click is reported, since both report paths read
         * mContext and chooseBean.
         */
        public void setLocalChooseBean(Context context, LocalChooseBean chooseBean) {
                this.mContext = context;
                this.chooseBean = chooseBean;
        }

        /**
         * Implemented by recordListener, which compares doubleClick with type to decide between
         * storing a record and sending the show report.
         */
        public interface RecordListener {
                void record(Record allChaildAttribute, int doubleClick, int type);
        }

        public void setNativeUuid(String nativeUuid) {
                this.nativeUuid = nativeUuid;
        }

        public void setNativeAdListener2(NativeAdListener2 nativeAdListener2) {
                this.nativeAdListener2 = nativeAdListener2;
        }

}
