/*
 * Richer native ad contract. It binds the ad into a KjNativeAdContainer and a KjMediaView and
 * takes a media listener. It exposes text, image, logo and app details such as permissions,
 * privacy, developer and version, plus the main picture's size. Video is driven through play,
 * pause and resume, and destroy ends the ad.
 */
package com.bravonor.adsdk.bean;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.bravonor.adsdk.Interface.NativeAdMediaListener;
import com.bravonor.adsdk.view.KjMediaView;
import com.bravonor.adsdk.view.KjNativeAdContainer;

import java.util.List;

public interface NativeAdResponse2 {
    void bindMediaView(KjMediaView mediaView);

    void bindAdToView(KjNativeAdContainer nativeAdContainer, FrameLayout.LayoutParams layoutParams, List<View> clickViews);

    void setNativeADMediaListener(NativeAdMediaListener listener);

    /**
     * 获取标题
     * @return
     */
    String getTitle();

    /**
     * 获取广告图片地址
     * @return
     */
    String getImgUrl();

    /**
     * 获取描述信息
     * @return
     */
    String getDesc();

    String getIconUrl();

    List<String> getMultiPicUrls();

    String getAdLogoUrl();

    Bitmap getAdLogo();

    String getPermissions();

    String getPrivacy();

    String getAppName();

    String getDescriptionUrl();

    boolean isAppAd();

    int getMainPicHeight();

    int getMainPicWidth();

    String getAppVersion();

    String getDeveloper();
    /**
     * 素材类型
     * @return
     */
    String getMaterialType();



    void playVideo();

    void pauseVideo();

    void resumeVideo();
    void destroy();
}
