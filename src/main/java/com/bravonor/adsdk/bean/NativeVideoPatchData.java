/*
 * Adapts a native video-patch ad object of unknown type to the NativeVideoPatchAdResponse
 * interface and chooses behaviour by the unionType string given at construction. Each method with
 * a "tx" branch casts nativeResponse to NativeUnifiedADData and forwards to it; getMainPicHeight
 * also has a "bd" branch that reads NativeResponse. For other types the getters return neutral
 * values (empty string, 0, -1, false or null) and the actions do nothing. bindMediaView creates a
 * MediaView inside the given KjMediaView. It builds a VideoOption from a VideoPatchOption through
 * getVideoOption and relays each video callback to the listener stored by
 * setNativeADMediaListener.
 */
package com.bravonor.adsdk.bean;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.bravonor.adsdk.Interface.NativeAdMediaListener;
import com.bravonor.adsdk.Interface.NativeVideoPatchAdResponse;
import com.bravonor.adsdk.view.KjMediaView;
import com.bravonor.adsdk.view.KjNativeAdContainer;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeVideoPatchData implements NativeVideoPatchAdResponse {
    /**
     * Runtime type follows unionType: NativeUnifiedADData for "tx" and NativeResponse for "bd". A
     * mismatch throws ClassCastException at the first cast.
     */
    private Object nativeResponse;
    private String unionType;
    /**
     * May be null, and every relayed callback checks it when the event arrives, so a listener set
     * after bindMediaView still gets later events.
     */
    private NativeAdMediaListener nativeAdMediaListener;
    private XNativeView xNativeView;
    private Context context;

    public String getNative_uuid() {
        return native_uuid;
    }

    public void setNative_uuid(String native_uuid) {
        this.native_uuid = native_uuid;
    }

    private String native_uuid;

    /**
     * Several methods switch on unionType whenever nativeResponse is non-null, and switching on a
     * null String throws NullPointerException, so the type should be non-null.
     */
    public NativeVideoPatchData(Context context, Object nativeResponse, String unionType) {
        this.context = context;
        this.nativeResponse = nativeResponse;
        this.unionType = unionType;
    }

    @Override
    public void bindAdToView(KjNativeAdContainer container, FrameLayout.LayoutParams layoutParams, List clickViews, List creativeViews) {
        // Only "tx" binds; for other types the container is left as it is.
        if ("tx".equals(unionType)) {
            // A null or empty creativeViews list selects the overload that takes no creative
            // views.
            if (creativeViews != null && creativeViews.size() > 0) {
                ((NativeUnifiedADData) nativeResponse).bindAdToView(context, container, layoutParams, clickViews, creativeViews);
            } else {
                ((NativeUnifiedADData) nativeResponse).bindAdToView(context, container, layoutParams, clickViews);
            }
        }
    }

    @Override
    public void bindCTAViews(List<View> ctaViews) {
        if (nativeResponse != null) {
            // Only "tx" forwards the CTA views; other types ignore them.
            switch (unionType) {
                case "tx":
                    ((NativeUnifiedADData) nativeResponse).bindCTAViews(ctaViews);
                    break;
            }
        }

    }

    @Override
    public void bindMediaView(KjMediaView kjMediaView, VideoPatchOption option) {
        if ("tx".equals(unionType)) {
            // Each call builds a new MediaView and adds it as a child of kjMediaView.
            MediaView mediaView = new MediaView(context);
            if (mediaView.getParent() != null) {
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }
            kjMediaView.addView(mediaView);
            // A null option is replaced by a default VideoPatchOption, whose getters then supply
            // every VideoOption setting.
            if (option == null) {
                option = new VideoPatchOption();
            }
            VideoOption videoOption = getVideoOption(option);
            ((NativeUnifiedADData) nativeResponse).bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                    if (nativeAdMediaListener != null) nativeAdMediaListener.onVideoInit();
                }

                @Override
                public void onVideoLoading() {
                    if (nativeAdMediaListener != null) nativeAdMediaListener.onVideoLoading();
                }

                @Override
                public void onVideoReady() {
                    if (nativeAdMediaListener != null) nativeAdMediaListener.onVideoReady();
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    // The duration argument is dropped because the outer onVideoLoaded takes no
                    // value.
                    if (nativeAdMediaListener != null) nativeAdMediaListener.onVideoLoaded();
                }

                @Override
                public void onVideoStart() {
                    if (nativeAdMediaListener != null) nativeAdMediaListener.onVideoStart();
                }

                @Override
                public void onVideoPause() {
                    if (nativeAdMediaListener != null) nativeAdMediaListener.onVideoPause();
                }

                @Override
                public void onVideoResume() {
                    if (nativeAdMediaListener != null) nativeAdMediaListener.onVideoResume();
                }

                @Override
                public void onVideoCompleted() {
                    if (nativeAdMediaListener != null) nativeAdMediaListener.onVideoCompleted();
                }

                @Override
                public void onVideoError(AdError adError) {
                    // The library AdError is flattened into its error code and message before it
                    // is relayed.
                    if (nativeAdMediaListener != null) nativeAdMediaListener.onVideoError(adError.getErrorCode(), adError.getErrorMsg());
                }

                @Override
                public void onVideoStop() {
                    if (nativeAdMediaListener != null) nativeAdMediaListener.onVideoStop();
                }

                @Override
                public void onVideoClicked() {
                    if (nativeAdMediaListener != null) nativeAdMediaListener.onVideoClicked();
                }
            });
        }
    }

    @Override
    public void destroy() {
        if (nativeResponse != null) {
            // Only "tx" has a destroy action; responses of other types are left alone.
            switch (unionType) {
                case "tx":
                    ((NativeUnifiedADData) nativeResponse).destroy();
                    break;
            }
        }

    }

    @Override
    public String getAdLogoUrl() {
        if (nativeResponse != null) {
            switch (unionType) {
                case "tx":
                    break;
            }
        }
        return "";
    }

    @Override
    public int getAdPatternType() {
        // -1 is returned for any type other than "tx". This check runs before any null test, so a
        // "tx" instance needs a non-null response.
        if ("tx".equals(unionType)) {
            return ((NativeUnifiedADData) nativeResponse).getAdPatternType();
        }
        return -1;
    }

    @Override
    public int getAppStatus() {
        if (nativeResponse != null) {
            switch (unionType) {
                case "tx":
                    return ((NativeUnifiedADData) nativeResponse).getAppStatus();
            }
        }
        // 0 is the fallback status for a null response or a type other than "tx".
        return 0;
    }

    @Override
    public String getCTAText() {
        if (nativeResponse != null) {
            switch (unionType) {
                case "tx":
                    return ((NativeUnifiedADData) nativeResponse).getCTAText();
            }
        }
        return "";
    }

    @Override
    public String getDesc() {
        if (nativeResponse != null) {
            switch (unionType) {
                case "tx":
                    return ((NativeUnifiedADData) nativeResponse).getDesc();
            }
        }
        return "";
    }

    @Override
    public String getIconUrl() {
        if (nativeResponse != null) {
            switch (unionType) {
                case "tx":
                    return ((NativeUnifiedADData) nativeResponse).getIconUrl();
            }
        }
        return "";
    }

    @Override
    public String getImgUrl() {
        if (nativeResponse != null) {
            switch (unionType) {
                case "tx":
                    return ((NativeUnifiedADData) nativeResponse).getImgUrl();
            }
        }
        return "";
    }

    @Override
    public int getMainPicHeight() {
        if (nativeResponse != null) {
            switch (unionType) {
                // The only getter with a "bd" branch. getMainPicWidth has none, so for "bd" a
                // caller gets a real height but a width of 0.
                case "bd":
                    return ((NativeResponse) nativeResponse).getMainPicHeight();
                case "tx":
                    return ((NativeUnifiedADData) nativeResponse).getPictureHeight();
            }
        }
        return 0;
    }

    @Override
    public int getMainPicWidth() {
        if (nativeResponse != null) {
            switch (unionType) {
                case "tx":
                    return ((NativeUnifiedADData) nativeResponse).getPictureWidth();
            }
        }
        return 0;
    }

    @Override
    public List<String> getMultiPicUrls() {
        if (nativeResponse != null) {
            switch (unionType) {
                case "tx":
                    return ((NativeUnifiedADData) nativeResponse).getImgList();
            }
        }
        // Returns null, not an empty list, when there is no "tx" response, so callers must check
        // for null.
        return null;
    }

    @Override
    public int getProgress() {
        if (nativeResponse != null) {
            switch (unionType) {
                case "tx":
                    return ((NativeUnifiedADData) nativeResponse).getProgress();
            }
        }
        return 0;
    }

    @Override
    public String getTitle() {
        if (nativeResponse != null) {
            switch (unionType) {
                case "tx":
                    return ((NativeUnifiedADData) nativeResponse).getTitle();
            }
        }
        return "";
    }


    @Override
    public boolean isAppAd() {
        if (nativeResponse != null) {
            switch (unionType) {
                case "tx":
                    return ((NativeUnifiedADData) nativeResponse).isAppAd();
            }
        }
        return false;
    }

    @Override
    public void pauseVideo() {
        if (nativeResponse != null) {
            switch (unionType) {
                case "tx":
                    ((NativeUnifiedADData) nativeResponse).pauseVideo();
                    break;
            }
        }

    }

    @Override
    public void playVideo() {
        if (nativeResponse != null) {
            switch (unionType) {
                // playVideo maps to the library's startVideo.
                case "tx":
                    ((NativeUnifiedADData) nativeResponse).startVideo();
                    break;
            }
        }

    }

    @Override
    public void resume() {
        if (nativeResponse != null) {
            switch (unionType) {
                case "tx":
                    ((NativeUnifiedADData) nativeResponse).resume();
                    break;
            }
        }

    }

    @Override
    public void resumeVideo() {
        if (nativeResponse != null) {
            switch (unionType) {
                case "tx":
                    ((NativeUnifiedADData) nativeResponse).resumeVideo();
                    break;
            }
        }

    }

    @Override
    public void setNativeADMediaListener(NativeAdMediaListener listener) {
        // Only stores the listener; bindMediaView's relay reads it when each event arrives.
        this.nativeAdMediaListener = listener;
    }

    @Override
    public void setVideoMute(boolean mute) {
        if (nativeResponse != null) {
            switch (unionType) {
                case "tx":
                    ((NativeUnifiedADData) nativeResponse).setVideoMute(mute);
                    break;
            }
        }

    }

    @Override
    public void stopVideo() {
        if (nativeResponse != null) {
            switch (unionType) {
                case "tx":
                    ((NativeUnifiedADData) nativeResponse).stopVideo();
                    break;
            }
        }

    }

    /**
     * Copies each VideoPatchOption setting one to one into a new VideoOption: isDetailPage feeds
     * setEnableDetailPage and isIsuserControl feeds setEnableUserControl. The argument must be
     * non-null; bindMediaView ensures this by substituting a default.
     */
    public VideoOption getVideoOption(VideoPatchOption videoPatchOption) {
        return new VideoOption.Builder()
                .setAutoPlayPolicy(videoPatchOption.getAutoPlayPolicy())
                .setAutoPlayMuted(videoPatchOption.isAutoPlayMuted())
                .setNeedCoverImage(videoPatchOption.isNeedCoverImage())
                .setNeedProgressBar(videoPatchOption.isNeedProgressBar())
                .setDetailPageMuted(videoPatchOption.isDetailPageMuted())
                .setEnableDetailPage(videoPatchOption.isDetailPage())
                .setEnableUserControl(videoPatchOption.isIsuserControl())
                .build();
    }
}
