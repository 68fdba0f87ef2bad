/*
 * Wraps one native ad object from any of several ad SDKs behind the NativeAdResponse2 interface,
 * and picks a branch in every method from the source string read from the LocalChooseBean. The
 * constructor keeps the raw ad as an untyped Object; most methods cast it to the SDK type that
 * matches the source before reading a field or registering a view. bindAdToView and bindMediaView
 * attach exposure, click and video callbacks. These forward to NativeAdListener2 and
 * NativeAdMediaListener, and report show and click events through AdReporter after writing
 * native_uuid into the bean. The listener, the MB handler, the PengTai tracker and the api
 * listener live in fields that the bind branches and callbacks read, so they have to be set
 * through their setters first.
 */
package com.bravonor.adsdk.bean;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.INativeVideoListener;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bravonor.adsdk.Interface.KjApiNativeListener;
import com.bravonor.adsdk.Interface.NativeAdListener2;
import com.bravonor.adsdk.Interface.NativeAdMediaListener;
import com.bravonor.adsdk.Utils.EventType;
import com.bravonor.adsdk.Utils.StringUtils;
import com.bravonor.adsdk.Utils.ScreenUtils;
import com.bravonor.adsdk.Utils.EncodeUtils;
import com.bravonor.adsdk.global.GlobalConstants;
import com.bravonor.adsdk.pengtai.AdMarkupBean;
import com.bravonor.adsdk.pengtai.PengTaiNativeData;
import com.bravonor.adsdk.pengtai.PengTaiNativeTracker;
import com.bravonor.adsdk.report.AdReporter;
import com.bravonor.adsdk.view.KjMediaView;
import com.bravonor.adsdk.view.KjNativeAdContainer;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsNativeAd;
import com.mbridge.msdk.nativex.view.MBMediaView;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.OnMBMediaViewListener;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.AdError;
import com.shu.priory.conn.NativeDataRef;

import java.util.ArrayList;
import java.util.List;

/**
 * Most accessors fall back to an empty string, zero, false or null when nativeResponse is null or
 * the source matches no branch, so callers get a default value instead of an exception for unknown
 * sources.
 */
public class NativeElementData2 implements NativeAdResponse2 {
    /**
     * Raw ad object from whichever SDK produced it. Its runtime type must match unionType, because
     * every branch casts it without an instanceof check, and a mismatch throws ClassCastException
     * at the first accessor call.
     */
    private Object nativeResponse;
    /**
     * Source key copied from the bean in the constructor and never reassigned. It selects the
     * branch in every method. pauseVideo, resumeVideo and playVideo call unionType.equals, and
     * destroy switches on it, so a null source makes those throw NullPointerException.
     */
    private String unionType;
    private Context context;
    /**
     * Optional video listener. Every video callback null-checks it when the event fires, so it can
     * be set or replaced after bindMediaView and later events still reach the current one.
     */
    private NativeAdMediaListener nativeAdMediaListener;
    private XNativeView xNativeView;//百度视频播放View
    /**
     * Receives exposure and click notifications from the bind callbacks. Those callbacks call it
     * without a null check, so it has to be set before any exposure or click can fire.
     */
    private NativeAdListener2 nativeListener2;
    /**
     * Bean passed to AdReporter. Each show or click handler writes native_uuid into it just before
     * reporting, so the report carries the uuid current at that moment.
     */
    private LocalChooseBean chooseBean;
    /**
     * Identifier copied into chooseBean before each report. It stays null unless setNative_uuid is
     * called, and in that case null is what gets written into the bean.
     */
    private String native_uuid;
    /**
     * Handler used by the Campaign registration branch of bindAdToView. When it is null at bind
     * time, that branch registers nothing and no clicks are tracked there.
     */
    private MBNativeHandler nativeMBHandler;
    /**
     * Tracker for the branch that reports exposure as soon as the view is bound and reports clicks
     * on container taps. When it is null, both reports are skipped without error.
     */
    private PengTaiNativeTracker pengTaiNativeResponse;
    /**
     * Listener for AdKjApiItemData ads. The api branch of bindAdToView installs touch and click
     * handling only when this field is non-null at bind time.
     */
    private KjApiNativeListener kjApiNativeListener;


    /**
     * Stores the references without copying. bean must be non-null because its source is read here
     * to fix unionType for the life of this object.
     */
    public NativeElementData2(Context context,Object nativeResponse,LocalChooseBean bean) {
        this.context = context;
        this.nativeResponse = nativeResponse;
        this.chooseBean = bean;
        this.unionType = bean.getSource();
    }

    /**
     * Registers the container for impressions and clicks with the SDK that produced the ad.
     * Depending on the branch, the SDK reports exposure itself, exposure is reported straight away
     * at bind, or this class detects exposure with a pre-draw visibility check. clickableViews is
     * passed only to SDKs whose registration call takes it. Nothing happens when the ad object is
     * null.
     */
    @Override
    public void bindAdToView(KjNativeAdContainer kjNativeAdContainer, final FrameLayout.LayoutParams params, final List<View> clickableViews) {
        if (nativeResponse == null) {
            return;
        }
        // Only the first condition that matches runs. Each branch casts nativeResponse to a
        // different SDK type, so the order and the literals must stay in step with the types that
        // the loader stores.
        if ("".equals(unionType)) {
            ((NativeUnifiedADData) nativeResponse).bindAdToView(context,kjNativeAdContainer,params,clickableViews);
        } else if ("".equals(unionType)) {
            // Exposure is reported as soon as the view is bound, with no visibility check.
            if (pengTaiNativeResponse!=null) {
                pengTaiNativeResponse.reportExposure();
            }
            // setOnClickListener replaces any click listener already on the container, so on a tap
            // only the tracker's click report runs. The tracker field is read again at click time.
            kjNativeAdContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (pengTaiNativeResponse!=null) {
                        pengTaiNativeResponse.reportClick();
                    }
                }
            });
        } else if ("".equals(unionType)) {
            ((NativeResponse) nativeResponse).registerViewForInteraction(kjNativeAdContainer, clickableViews, clickableViews, new NativeResponse.AdInteractionListener() {
                // SDK-reported exposure. The handler notifies the app listener, then tags the bean
                // with the uuid and reports a show event. The exposure handlers below repeat these
                // three steps.
                @Override
                public void onADExposed() {
                    nativeListener2.onADExposed();
                    chooseBean.setNativeUuid(native_uuid);
                    AdReporter.report(context,chooseBean, EventType.showEvent);
                }

                // Exposure failures are ignored. No listener call or report is made, so the app
                // only learns of successful exposures.
                @Override
                public void onADExposureFailed(int i) {

                }

                // Click path that mirrors exposure. The app listener goes first, then the bean is
                // tagged and a click event is reported.
                @Override
                public void onAdClick() {
                    nativeListener2.onADClicked();
                    chooseBean.setNativeUuid(native_uuid);
                    AdReporter.report(context,chooseBean, EventType.clickEvent);
                }

                @Override
                public void onAdUnionClick() {

                }

                @Override
                public void onADStatusChanged() {

                }
            });

        } else if ("".equals(unionType)) {
            ((NativeElementData) nativeResponse).recordImpression(kjNativeAdContainer);
            // Impression is recorded at bind time, before this listener is set. On each tap, the
            // tapped view is handed to handleClick on the wrapped NativeElementData.
            kjNativeAdContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((NativeElementData) nativeResponse).handleClick(v);
                }
            });
        } else if ("".equals(unionType)) {
            ((KsNativeAd) nativeResponse).registerViewForInteraction(kjNativeAdContainer, clickableViews, new KsNativeAd.AdInteractionListener() {
                // KsNativeAd click. It goes through the same notify, tag and report sequence as
                // every other click handler in this method.
                @Override
                public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                    nativeListener2.onADClicked();
                    chooseBean.setNativeUuid(native_uuid);
                    AdReporter.report(context,chooseBean,EventType.clickEvent);
                }

                // KsNativeAd exposure is reported by the SDK itself, so no visibility check is
                // done here.
                @Override
                public void onAdShow(KsNativeAd ksNativeAd) {
                    nativeListener2.onADExposed();
                    chooseBean.setNativeUuid(native_uuid);
                    AdReporter.report(context,chooseBean,EventType.showEvent);
                }

                // Returns false, so this class does not claim the download dialog and leaves it to
                // the SDK's own handling.
                @Override
                public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                    return false;
                }

                @Override
                public void onDownloadTipsDialogShow() {

                }

                @Override
                public void onDownloadTipsDialogDismiss() {

                }
            });
        } else if ("".equals(unionType)) {
            ((TTFeedAd) nativeResponse).registerViewForInteraction(kjNativeAdContainer, clickableViews, clickableViews, new TTNativeAd.AdInteractionListener() {
                // Plain clicks and creative clicks both count as a click, so either callback
                // produces an onADClicked and a click report.
                @Override
                public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                    nativeListener2.onADClicked();
                    chooseBean.setNativeUuid(native_uuid);
                    AdReporter.report(context,chooseBean,EventType.clickEvent);
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                    nativeListener2.onADClicked();
                    chooseBean.setNativeUuid(native_uuid);
                    AdReporter.report(context,chooseBean,EventType.clickEvent);
                }

                // TTFeedAd exposure comes from the SDK. It is forwarded and reported like the
                // other exposure callbacks.
                @Override
                public void onAdShow(TTNativeAd ttNativeAd) {
                    nativeListener2.onADExposed();
                    chooseBean.setNativeUuid(native_uuid);
                    AdReporter.report(context,chooseBean,EventType.showEvent);
                }
            });
        } else if ("ifly".equals(unionType)) {

            // For ifly, this class detects exposure itself. Before each draw, the listener checks
            // that the container is shown and that at least a third of it is visible (see
            // getVisible), and only then tells the SDK.
            kjNativeAdContainer.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {

                        @Override
                        public boolean onPreDraw() {
                            if (kjNativeAdContainer.isShown()
                                    && getVisible(kjNativeAdContainer)) {
                                // onExposure returns whether the SDK accepted the exposure. The
                                // app listener and the show report fire only when it returns true.
                                boolean used = ((NativeDataRef) nativeResponse).onExposure(kjNativeAdContainer);
                                if (used) {
                                    nativeListener2.onADExposed();
                                    chooseBean.setNativeUuid(native_uuid);
                                    AdReporter.report(context,chooseBean,EventType.showEvent);
                                }
                                // The click listener is installed only after the first qualifying
                                // draw, so taps before that reach no handler from this class.
                                kjNativeAdContainer.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // As with exposure, the click is forwarded and reported
                                        // only when the SDK's onClick returns true.
                                        boolean used = ((NativeDataRef) nativeResponse).onClick(kjNativeAdContainer);
                                        if (used) {
                                            nativeListener2.onADClicked();
                                            chooseBean.setNativeUuid(native_uuid);
                                            AdReporter.report(context,chooseBean,EventType.clickEvent);
                                        }
                                    }
                                });
                                // Removing itself makes the check succeed at most once. While the
                                // view stays hidden or less than a third visible, the listener
                                // stays attached and runs again on every draw.
                                kjNativeAdContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                            }
                            // Returning true lets the draw go ahead whether or not the view
                            // qualified. The listener only observes and never blocks rendering.
                            return true;
                        }

                    });

        } else if ("".equals(unionType)) {
            // Without a handler set through setNativeMBHandler, nothing is registered and no
            // callbacks are attached for this source.
            if (nativeMBHandler!=null) {
                nativeMBHandler.registerView(kjNativeAdContainer, clickableViews,(Campaign) nativeResponse);
            }
        } else if ("api".equals(unionType)) {
            // The whole api setup depends on the listener being present at bind time. The show is
            // reported to it at once, with no visibility check.
            if (kjApiNativeListener!=null) {
                kjApiNativeListener.onShowKjApiListener((AdKjApiData.AdKjApiItemData) nativeResponse);
                // Stores down and up coordinates through onTouchSplash. Returning false leaves the
                // event unconsumed, so the click listener below still receives the tap.
                kjNativeAdContainer.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        onTouchSplash(v, event);
                        return false;
                    }
                });

                kjNativeAdContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The container's width and height are written to GlobalConstants at click
                        // time, when layout is done. The listener then receives the item, with the
                        // coordinates from onTouchSplash already stored.
                        if (kjApiNativeListener!=null) {
                            GlobalConstants.KJ_API_WIDTH = kjNativeAdContainer.getWidth();
                            GlobalConstants.KJ_API_HEIGHT = kjNativeAdContainer.getHeight();
                            kjApiNativeListener.onClickKjApiListener((AdKjApiData.AdKjApiItemData) nativeResponse);
                        }
                    }
                });
            }

        }
    }



    /**
     * Puts a video view for the ad into kjMediaView and turns the SDK's video callbacks into
     * NativeAdMediaListener calls. Some branches create a new player view, others ask the SDK for
     * one. Where the view may already have a parent, it is detached before being added. Nothing
     * happens when the ad object is null.
     */
    @Override
    public void bindMediaView(KjMediaView kjMediaView) {
        if (nativeResponse == null) {
            return;
        }
        if ("".equals(unionType)) {
            MediaView mMediaView = new MediaView(context);

            if (mMediaView.getParent() != null) {
                ((ViewGroup) mMediaView.getParent()).removeView(mMediaView);
            }
            kjMediaView.addView(mMediaView);
            // Options come from getVideoOption, which builds a new object on each call.
            VideoOption videoOption = getVideoOption();

            ((NativeUnifiedADData) nativeResponse).bindMediaView(mMediaView, videoOption, new NativeADMediaListener() {
                // Each callback forwards one-to-one to the media listener and does nothing when no
                // listener is set.
                @Override
                public void onVideoInit() {
                    if (nativeAdMediaListener != null) {
                        nativeAdMediaListener.onVideoInit();
                    }
                }

                @Override
                public void onVideoReady() {
                    if (nativeAdMediaListener != null) {
                        nativeAdMediaListener.onVideoReady();
                    }
                }

                @Override
                public void onVideoStart() {
                    if (nativeAdMediaListener != null) {
                        nativeAdMediaListener.onVideoStart();
                    }
                }

                @Override
                public void onVideoPause() {
                    if (nativeAdMediaListener != null) {
                        nativeAdMediaListener.onVideoPause();
                    }
                }

                @Override
                public void onVideoLoading() {
                    if (nativeAdMediaListener != null) {
                        nativeAdMediaListener.onVideoLoading();
                    }
                }

                // The SDK's int argument is dropped, because the listener's onVideoLoaded takes no
                // parameters.
                @Override
                public void onVideoLoaded(int i) {
                    if (nativeAdMediaListener != null) {
                        nativeAdMediaListener.onVideoLoaded();
                    }
                }


                @Override
                public void onVideoClicked() {
                    if (nativeAdMediaListener != null) {
                        nativeAdMediaListener.onVideoClicked();
                    }
                }

                @Override
                public void onVideoCompleted() {
                    if (nativeAdMediaListener != null) {
                        nativeAdMediaListener.onVideoCompleted();
                    }
                }

                @Override
                public void onVideoResume() {
                    if (nativeAdMediaListener != null) {
                        nativeAdMediaListener.onVideoResume();
                    }
                }

                // The AdError is split into its code and its message for the listener.
                @Override
                public void onVideoError(AdError adError) {
                    if (nativeAdMediaListener != null) {
                        nativeAdMediaListener.onVideoError(adError.getErrorCode(), adError.getErrorMsg());
                    }
                }

                @Override
                public void onVideoStop() {
                    if (nativeAdMediaListener != null) {
                        nativeAdMediaListener.onVideoStop();
                    }
                }
            });


        } else if ("".equals(unionType)) {
            // nothing to bind for this source

        } else if ("".equals(unionType)) {
            ((KsNativeAd) nativeResponse).setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
                // Only start, complete and error are forwarded. Pause, resume and ready are
                // accepted but not passed on.
                @Override
                public void onVideoPlayStart() {
                    if (nativeAdMediaListener != null) {
                        nativeAdMediaListener.onVideoStart();
                    }
                }

                @Override
                public void onVideoPlayPause() {

                }

                @Override
                public void onVideoPlayResume() {

                }

                @Override
                public void onVideoPlayComplete() {
                    if (nativeAdMediaListener != null) {
                        nativeAdMediaListener.onVideoCompleted();
                    }
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    if (nativeAdMediaListener != null) {
                        nativeAdMediaListener.onVideoError(i, "" + i1);
                    }
                }

                @Override
                public void onVideoPlayReady() {

                }
            });


            // The player is configured with sound disabled and dataFlowAutoStart off before the
            // SDK is asked for the view.
            KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder().videoSoundEnable(false)
                    .dataFlowAutoStart(false).build();
            // getVideoView may return null, and then nothing is added to kjMediaView.
            View videoView = ((KsNativeAd) nativeResponse).getVideoView(context, config);
            if (videoView != null) {
                // An SDK view still attached elsewhere has its old parent cleared with
                // removeAllViews, which also drops any siblings in that parent.
                if (videoView.getParent() != null) {
                    ((ViewGroup) videoView.getParent()).removeAllViews();
                }
                kjMediaView.addView(videoView);
            }
        } else if ("".equals(unionType)) {
            // A new XNativeView is made on each call and kept in the field, so that pauseVideo,
            // resumeVideo and destroy can later reach the latest one.
            xNativeView = new XNativeView(context);
            kjMediaView.addView(xNativeView);
            xNativeView.setNativeItem((NativeResponse) nativeResponse);
            xNativeView.render();
            xNativeView.setNativeVideoListener(new INativeVideoListener() {
                @Override
                public void onCompletion() {
                    if (nativeAdMediaListener != null) {
                        nativeAdMediaListener.onVideoCompleted();
                    }
                }

                @Override
                public void onError() {
                    if (nativeAdMediaListener != null) {
                        // This player's error callback carries no details, so a fixed code 0 and a
                        // fixed message are sent.
                        nativeAdMediaListener.onVideoError(0, "视频播放出错啦");
                    }
                }

                @Override
                public void onRenderingStart() {
                    if (nativeAdMediaListener != null) {
                        nativeAdMediaListener.onVideoStart();
                    }
                }

                @Override
                public void onPause() {
                    if (nativeAdMediaListener != null) {
                        nativeAdMediaListener.onVideoPause();
                    }
                }

                @Override
                public void onResume() {
                    if (nativeAdMediaListener != null) {
                        nativeAdMediaListener.onVideoResume();
                    }
                }


            });
            // Clicks on the player view are accepted but neither forwarded nor reported.
            xNativeView.setNativeViewClickListener(new XNativeView.INativeViewClickListener() {
                @Override
                public void onNativeViewClick(XNativeView view) {
                }
            });

        } else if ("".equals(unionType)) {
            ((TTFeedAd) nativeResponse).setVideoAdListener(new TTFeedAd.VideoAdListener() {
                // The TTFeedAd video callbacks map load, error, start, pause, continue and
                // complete onto the listener. Progress updates are ignored.
                @Override
                public void onVideoLoad(TTFeedAd ttFeedAd) {
                    if (nativeAdMediaListener != null) {
                        nativeAdMediaListener.onVideoLoaded();
                    }
                }

                @Override
                public void onVideoError(int i, int i1) {
                    if (nativeAdMediaListener != null) {
                        nativeAdMediaListener.onVideoError(i, "" + i1);
                    }
                }

                @Override
                public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
                    if (nativeAdMediaListener != null) {
                        nativeAdMediaListener.onVideoStart();
                    }
                }

                @Override
                public void onVideoAdPaused(TTFeedAd ttFeedAd) {
                    if (nativeAdMediaListener != null) {
                        nativeAdMediaListener.onVideoPause();
                    }
                }

                @Override
                public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
                    if (nativeAdMediaListener != null) {
                        nativeAdMediaListener.onVideoResume();
                    }
                }

                @Override
                public void onProgressUpdate(long l, long l1) {

                }

                @Override
                public void onVideoAdComplete(TTFeedAd ttFeedAd) {
                    if (nativeAdMediaListener != null) {
                        nativeAdMediaListener.onVideoCompleted();
                    }
                }
            });
            // post defers the work until the view has been laid out, so getWidth returns the real
            // width instead of 0.
            if (kjMediaView != null) {
                kjMediaView.post(new Runnable() {
                    @Override
                    public void run() {
                        // scale the container height to the ad's aspect ratio
                        int kjWidth = kjMediaView.getWidth();
                        // Height is the width divided by the ad's width/height ratio. For example,
                        // a 1080 px wide view and a 640x360 ad give ratio 1.777…, 1080/1.777… =
                        // 607.5, truncated to 607. A reported height of 0 makes the ratio infinite
                        // and the view 0 high.
                        int videoWidth = ((TTFeedAd)nativeResponse).getAdViewWidth();
                        int videoHeight = ((TTFeedAd)nativeResponse).getAdViewHeight();
                        double outHeight = kjWidth / ((double) videoWidth/videoHeight);
                        ScreenUtils.resizeView(kjMediaView, kjWidth, (int) (outHeight));
                        // The ad view is attached after resizing. A null view leaves kjMediaView
                        // resized but empty.
                        View adView = ((TTFeedAd) nativeResponse).getAdView();
                        if (adView != null) {
                            // Any previous parent is emptied with removeAllViews before the view
                            // is re-added here.
                            if (adView.getParent() != null) {
                                ((ViewGroup) adView.getParent()).removeAllViews();
                            }
                            kjMediaView.addView(adView);
                        }
                    }
                });

            }
        } else if ("".equals(unionType)) {
            // The player is configured before the ad is set and added. Fullscreen, refresh,
            // looping and screen change are disabled, and the progress bar is shown.
            MBMediaView mbMediaView = new MBMediaView(context);
            mbMediaView.setIsAllowFullScreen(false);
            mbMediaView.setAllowVideoRefresh(false);
            mbMediaView.setAllowLoopPlay(false);
            mbMediaView.setAllowScreenChange(false);
            mbMediaView.setProgressVisibility(true);
            // Sound is on here, while the NativeUnifiedADData options and the KsNativeAd config in
            // this method start muted.
            mbMediaView.setVideoSoundOnOff(true);

            // Only video start and ad clicks are handled. Fullscreen and redirection callbacks are
            // ignored.
            mbMediaView.setOnMediaViewListener(new OnMBMediaViewListener() {
                @Override
                public void onEnterFullscreen() {

                }

                @Override
                public void onExitFullscreen() {

                }

                @Override
                public void onStartRedirection(Campaign campaign, String s) {

                }

                @Override
                public void onFinishRedirection(Campaign campaign, String s) {

                }

                @Override
                public void onRedirectionFailed(Campaign campaign, String s) {

                }

                @Override
                public void onVideoStart() {
                    if (nativeAdMediaListener != null) {
                        nativeAdMediaListener.onVideoStart();
                    }
                }

                // Clicks on the player count as ad clicks, with the same notify, tag and report
                // sequence as in bindAdToView.
                @Override
                public void onVideoAdClicked(Campaign campaign) {
                    nativeListener2.onADClicked();
                    chooseBean.setNativeUuid(native_uuid);
                    AdReporter.report(context,chooseBean,EventType.clickEvent);
                }
            });

            mbMediaView.setNativeAd((Campaign) nativeResponse);

            // A newly constructed player has no parent, so this check only matters if the view is
            // reused.
            if (mbMediaView.getParent() != null) {
                ((ViewGroup) mbMediaView.getParent()).removeAllViews();
            }
            kjMediaView.addView(mbMediaView);
        }

    }

    /**
     * Reads the headline from the SDK object. ks returns the ad description and mb the app name,
     * so for ks getTitle and getDesc return the same text. Sources without a branch, such as pt,
     * get "".
     */
    @Override
    public String getTitle() {
        if (nativeResponse == null) {
            return "";
        }
        if ("tx".equals(unionType)) {
            return ((NativeUnifiedADData) nativeResponse).getTitle();

        } else if ("tt".equals(unionType)) {
            return ((TTFeedAd) nativeResponse).getTitle();
        } else if ("ks".equals(unionType)) {
            return ((KsNativeAd) nativeResponse).getAdDescription();
        } else if ("bd".equals(unionType)) {
            return ((NativeResponse) nativeResponse).getTitle();
        } else if ("kj".equals(unionType)) {
            return ((NativeElementData) nativeResponse).getTitle();
        } else if ("mb".equals(unionType)) {
            return ((Campaign) nativeResponse).getAppName();
        } else if ("ifly".equals(unionType)) {
            return ((NativeDataRef) nativeResponse).getTitle();
        } else if ("api".equals(unionType)) {
            return ((AdKjApiData.AdKjApiItemData) nativeResponse).getAdName();
        } else {
            return "";
        }
    }

    /**
     * Public and rebuilt on each call. bindMediaView uses it for the NativeUnifiedADData player:
     * autoplay muted, detail page with sound but disabled, cover image on, no progress bar, no
     * user control.
     */
    public VideoOption getVideoOption() {
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .setDetailPageMuted(false)
                .setNeedCoverImage(true)
                .setNeedProgressBar(false)
                .setEnableDetailPage(false)
                .setEnableUserControl(false)
                .build();
        return videoOption;
    }


    /**
     * Returns the body text. For pt it is read from the ad markup, and every other branch reads a
     * single getter.
     */
    @Override
    public String getDesc() {
        if (nativeResponse == null) {
            return "";
        }
        if ("tx".equals(unionType)) {
            return ((NativeUnifiedADData) nativeResponse).getDesc();

        } else if ("tt".equals(unionType)) {
            return ((TTFeedAd) nativeResponse).getDescription();
        } else if ("ks".equals(unionType)) {
            return ((KsNativeAd) nativeResponse).getAdDescription();
        } else if ("bd".equals(unionType)) {
            return ((NativeResponse) nativeResponse).getDesc();
        } else if ("kj".equals(unionType)) {
            return ((NativeElementData) nativeResponse).getDesc();
        } else if ("pt".equals(unionType)) {
            // For pt, asset index 0 supplies the text. An empty asset list, a null first asset, a
            // null title or empty title text all give "".
            AdMarkupBean admBean = ((PengTaiNativeData) nativeResponse).getAdmBean();
            if (admBean.getAssets()!=null&&admBean.getAssets().size()>0) {
                if (admBean.getAssets().get(0) != null) {
                    if (admBean.getAssets().get(0).getTitle()!=null&&!TextUtils.isEmpty(admBean.getAssets().get(0).getTitle().getText())) {
                        return admBean.getAssets().get(0).getTitle().getText();
                    }
                }
            }
            return "";
        } else if ("mb".equals(unionType)) {
            return ((Campaign) nativeResponse).getAppDesc();
        } else if ("ifly".equals(unionType)) {
            return ((NativeDataRef) nativeResponse).getDesc();
        } else if ("api".equals(unionType)) {
            return ((AdKjApiData.AdKjApiItemData) nativeResponse).getAdInfo();
        } else {
            return "";
        }
    }

    /**
     * Returns the icon url for the source, or "" when none is available or the source has no
     * branch.
     */
    @Override
    public String getIconUrl() {
        if (nativeResponse == null) {
            return "";
        }
        if ("tx".equals(unionType)) {
            return ((NativeUnifiedADData) nativeResponse).getIconUrl();

        } else if ("tt".equals(unionType)) {
            return ((TTFeedAd) nativeResponse).getIcon().getImageUrl();
        } else if ("ks".equals(unionType)) {
            return ((KsNativeAd) nativeResponse).getAppIconUrl();
        } else if ("bd".equals(unionType)) {
            return ((NativeResponse) nativeResponse).getIconUrl();
        } else if ("kj".equals(unionType)) {
            return ((NativeElementData) nativeResponse).getIconUrl();
        } else if ("pt".equals(unionType)) {
            AdMarkupBean admBean = ((PengTaiNativeData) nativeResponse).getAdmBean();
            // For pt, asset index 1 supplies the icon, so at least two assets are needed. With one
            // asset, size 1 fails size > 1 and "" is returned.
            if (admBean.getAssets()!=null&&admBean.getAssets().size()>1) {
                if (admBean.getAssets().get(1) != null) {
                    if (admBean.getAssets().get(1).getImg()!=null&&!TextUtils.isEmpty(admBean.getAssets().get(1).getImg().getUrl())) {
                        return admBean.getAssets().get(1).getImg().getUrl();
                    }
                }
            }
            return "";
        } else if ("mb".equals(unionType)) {
            return ((Campaign) nativeResponse).getIconUrl();
        } else if ("ifly".equals(unionType)) {
            return ((NativeDataRef) nativeResponse).getIconUrl();
        } else if ("api".equals(unionType)) {
            return ((AdKjApiData.AdKjApiItemData) nativeResponse).getIconUrl();
        } else {
            return "";
        }
    }

    /**
     * Returns one main image url. List-based sources take the first entry, and pt has no branch,
     * so it gets "".
     */
    @Override
    public String getImgUrl() {
        if (nativeResponse == null) {
            return "";
        }
        if ("tx".equals(unionType)) {
            return ((NativeUnifiedADData) nativeResponse).getImgUrl();

        } else if ("tt".equals(unionType)) {
            // tt returns the first image's url when the list has at least one entry, otherwise "".
            return (((TTFeedAd) nativeResponse).getImageList().size() > 0) ? ((TTFeedAd) nativeResponse).getImageList().get(0).getImageUrl() : "";
        } else if ("ks".equals(unionType)) {
            // ks returns "" for a null or empty image list, otherwise the first image's url.
            return ((KsNativeAd) nativeResponse).getImageList()!=null&&((KsNativeAd) nativeResponse).getImageList().size()>0?((KsNativeAd) nativeResponse).getImageList().get(0).getImageUrl():"";
        } else if ("bd".equals(unionType)) {
            return ((NativeResponse) nativeResponse).getImageUrl();
        } else if ("kj".equals(unionType)) {
            return ((NativeElementData) nativeResponse).getPicUrl();
        } else if ("mb".equals(unionType)) {
            return ((Campaign) nativeResponse).getImageUrl();
        } else if ("ifly".equals(unionType)) {
            return ((NativeDataRef) nativeResponse).getImgUrl();
        } else if ("api".equals(unionType)) {
            return ((AdKjApiData.AdKjApiItemData) nativeResponse).getPicUrl();
        } else {
            return "";
        }
    }

    /**
     * Returns the main picture width in pixels. tt and ks return 0, as does any source without a
     * branch, including pt and mb.
     */
    @Override
    public int getMainPicWidth() {
        if (nativeResponse == null) {
            return 0;
        }
        if ("tx".equals(unionType)) {
            return ((NativeUnifiedADData) nativeResponse).getPictureWidth();

        } else if ("tt".equals(unionType)) {
            return 0;
        } else if ("ks".equals(unionType)) {
            return 0;
        } else if ("bd".equals(unionType)) {
            return ((NativeResponse) nativeResponse).getMainPicWidth();
        } else if ("kj".equals(unionType)) {
            return ((NativeElementData) nativeResponse).getPicWidth();
        } else if ("ifly".equals(unionType)) {
            // ifly reads the width field of the image object returned by getAdImg.
            return ((NativeDataRef) nativeResponse).getAdImg().width;
        } else if ("api".equals(unionType)) {
            return ((AdKjApiData.AdKjApiItemData) nativeResponse).getPicWidth();
        } else {
            return 0;
        }
    }

    /**
     * Height counterpart of getMainPicWidth, with the same sources returning 0.
     */
    @Override
    public int getMainPicHeight() {
        if (nativeResponse == null) {
            return 0;
        }
        if ("tx".equals(unionType)) {
            return ((NativeUnifiedADData) nativeResponse).getPictureHeight();

        } else if ("tt".equals(unionType)) {
            return 0;
        } else if ("ks".equals(unionType)) {
            return 0;
        } else if ("bd".equals(unionType)) {
            return ((NativeResponse) nativeResponse).getMainPicHeight();
        } else if ("kj".equals(unionType)) {
            return ((NativeElementData) nativeResponse).getPicHeight();
        } else if ("ifly".equals(unionType)) {
            return ((NativeDataRef) nativeResponse).getAdImg().height;
        } else if ("api".equals(unionType)) {
            return ((AdKjApiData.AdKjApiItemData) nativeResponse).getPicHeight();
        } else {
            return 0;
        }
    }

    /**
     * Returns the advertised app's name from each SDK's own field. pt and ifly have no branch and
     * get "".
     */
    @Override
    public String getAppName() {
        if (nativeResponse == null) {
            return "";
        }
        if ("tx".equals(unionType)) {
            // There are two guards. compareVersions between the integrated SDK version and the
            // literal must not return -1, and getAppMiitInfo must be non-null. Failing either
            // gives "". The same pattern is used in getDeveloper, getPermissions, getPrivacy and
            // getAppVersion.
            return EncodeUtils.compareVersions(SDKStatus.getIntegrationSDKVersion(), "") != -1 ? ((NativeUnifiedADData) nativeResponse).getAppMiitInfo() != null ? ((NativeUnifiedADData) nativeResponse).getAppMiitInfo().getAppName() : "" : "";

        } else if ("tt".equals(unionType)) {
            // tt app details come from the compliance info, and a null compliance info gives "".
            return ((TTFeedAd) nativeResponse).getComplianceInfo() != null ? ((TTFeedAd) nativeResponse).getComplianceInfo().getAppName() : "";
        } else if ("ks".equals(unionType)) {
            return ((KsNativeAd) nativeResponse).getAppName();
        } else if ("bd".equals(unionType)) {
            // The bd branch returns the brand name as the app name.
            return ((NativeResponse) nativeResponse).getBrandName();
        } else if ("kj".equals(unionType)) {
            // A null kj app name is turned into "".
            return ((NativeElementData) nativeResponse).getAppName() != null ? ((NativeElementData) nativeResponse).getAppName() : "";
        } else if ("mb".equals(unionType)) {
            return ((Campaign) nativeResponse).getAppName();
        } else if ("api".equals(unionType)) {
            return ((AdKjApiData.AdKjApiItemData) nativeResponse).getAppName() != null ? ((AdKjApiData.AdKjApiItemData) nativeResponse).getAppName() : "";
        } else {
            return "";
        }
    }

    /**
     * Returns the developer or publisher, which each SDK names differently: author, developer,
     * corporation, publisher or brand.
     */
    @Override
    public String getDeveloper() {
        if (nativeResponse == null) {
            return "";
        }
        if ("tx".equals(unionType)) {
            return EncodeUtils.compareVersions(SDKStatus.getIntegrationSDKVersion(), "") != -1 ? ((NativeUnifiedADData) nativeResponse).getAppMiitInfo() != null ? ((NativeUnifiedADData) nativeResponse).getAppMiitInfo().getAuthorName() : "" : "";

        } else if ("tt".equals(unionType)) {
            return ((TTFeedAd) nativeResponse).getComplianceInfo() != null ? ((TTFeedAd) nativeResponse).getComplianceInfo().getDeveloperName() : "";
        } else if ("ks".equals(unionType)) {
            return ((KsNativeAd) nativeResponse).getCorporationName();
        } else if ("bd".equals(unionType)) {
            return ((NativeResponse) nativeResponse).getPublisher();
        } else if ("kj".equals(unionType)) {
            return ((NativeElementData) nativeResponse).getBrandName() != null ? ((NativeElementData) nativeResponse).getBrandName() : "";
        } else if ("api".equals(unionType)) {
            return ((AdKjApiData.AdKjApiItemData) nativeResponse).getBrandName() != null ? ((AdKjApiData.AdKjApiItemData) nativeResponse).getBrandName() : "";
        } else {
            return "";
        }
    }

    /**
     * Returns every image url, or null when nothing is available. Callers must handle null as well
     * as an empty list.
     */
    @Override
    public List<String> getMultiPicUrls() {
        if (nativeResponse == null) {
            return null;
        }
        if ("tx".equals(unionType)) {
            return ((NativeUnifiedADData) nativeResponse).getImgList();
        } else if ("tt".equals(unionType)) {
            // A new list of the images' urls is built. A null image list gives null, while an
            // empty image list gives an empty list.
            List<String> urlList = new ArrayList<>();
            if (((TTFeedAd) nativeResponse).getImageList() != null) {
                for (int i = 0; i < ((TTFeedAd) nativeResponse).getImageList().size(); i++) {
                    urlList.add(((TTFeedAd) nativeResponse).getImageList().get(i).getImageUrl());
                }
                return urlList;
            } else {
                return null;
            }
        } else if ("ks".equals(unionType)) {
            List<String> urlList = new ArrayList<>();
            if (((KsNativeAd) nativeResponse).getImageList() != null) {
                for (int i = 0; i < ((KsNativeAd) nativeResponse).getImageList().size(); i++) {
                    urlList.add(((KsNativeAd) nativeResponse).getImageList().get(i).getImageUrl());
                }
                return urlList;
            }else {
                return null;
            }
        } else if ("bd".equals(unionType)) {
            return ((NativeResponse) nativeResponse).getMultiPicUrls();
        } else if ("kj".equals(unionType)) {
            return ((NativeElementData) nativeResponse).getPicUrls();
        } else if ("ifly".equals(unionType)) {
            return ((NativeDataRef) nativeResponse).getImgList();
        } else if ("api".equals(unionType)) {
            // For api, the mode type chooses what is returned: the single picture url, the icon
            // url, or every entry of getPicurls. Any case that finds no url falls through to null.
            if (!TextUtils.isEmpty(((AdKjApiData.AdKjApiItemData) nativeResponse).getApiModeType())) {
                if ("".equals(((AdKjApiData.AdKjApiItemData)nativeResponse).getApiModeType())) {
                    if (!TextUtils.isEmpty(((AdKjApiData.AdKjApiItemData) nativeResponse).getPicUrl())) {
                        List<String> listUrls = new ArrayList<>();
                        listUrls.add(((AdKjApiData.AdKjApiItemData) nativeResponse).getPicUrl());
                        return listUrls;
                    }
                } else if ("".equals(((AdKjApiData.AdKjApiItemData)nativeResponse).getApiModeType())||"".equals(((AdKjApiData.AdKjApiItemData)nativeResponse).getApiModeType())) {
                    if (!TextUtils.isEmpty(((AdKjApiData.AdKjApiItemData) nativeResponse).getIconUrl())) {
                        List<String> listUrls = new ArrayList<>();
                        listUrls.add(((AdKjApiData.AdKjApiItemData) nativeResponse).getIconUrl());
                        return listUrls;
                    }
                } else if ("".equals(((AdKjApiData.AdKjApiItemData)nativeResponse).getApiModeType())) {
                    // The picurls array is copied element by element into a new list, so the
                    // caller's list is separate from the array.
                    if (((AdKjApiData.AdKjApiItemData) nativeResponse).getPicurls() != null && ((AdKjApiData.AdKjApiItemData) nativeResponse).getPicurls().length > 0) {
                        List<String> listUrls = new ArrayList<>();
                        for (int i = 0; i < ((AdKjApiData.AdKjApiItemData) nativeResponse).getPicurls().length; i++) {
                            listUrls.add(((AdKjApiData.AdKjApiItemData) nativeResponse).getPicurls()[i]);
                        }
                        return listUrls;
                    }
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Only the NativeUnifiedADData branch supplies a description url, and only behind the version
     * and Miit-info guards.
     */
    @Override
    public String getDescriptionUrl() {
        if (nativeResponse == null) {
            return "";
        }
        if ("".equals(unionType)) {
            return EncodeUtils.compareVersions(SDKStatus.getIntegrationSDKVersion(), "") != -1 ? ((NativeUnifiedADData) nativeResponse).getAppMiitInfo() != null ? ((NativeUnifiedADData) nativeResponse).getAppMiitInfo().getDescriptionUrl() : "" : "";

        } else {
            return "";
        }
    }

    /**
     * Returns permission information. Most sources give a url, and null values from kj or api
     * become "".
     */
    @Override
    public String getPermissions() {
        if (nativeResponse == null) {
            return "";
        }
        if ("tx".equals(unionType)) {
            // For tx, an empty permissions url is also turned into "".
            return EncodeUtils.compareVersions(SDKStatus.getIntegrationSDKVersion(), "") != -1 ? ((NativeUnifiedADData) nativeResponse).getAppMiitInfo() != null ? TextUtils.isEmpty(((NativeUnifiedADData) nativeResponse).getAppMiitInfo().getPermissionsUrl()) ? "" : ((NativeUnifiedADData) nativeResponse).getAppMiitInfo().getPermissionsUrl() : "" : "";

        } else if ("tt".equals(unionType)) {
            // For tt, the result is the permissions map's toString text instead of a url. A null
            // compliance info or a null map gives "".
            return ((TTFeedAd) nativeResponse).getComplianceInfo() != null ? (((TTFeedAd) nativeResponse).getComplianceInfo().getPermissionsMap() != null ? ((TTFeedAd) nativeResponse).getComplianceInfo().getPermissionsMap().toString() : "") : "";
        } else if ("ks".equals(unionType)) {
            return ((KsNativeAd) nativeResponse).getPermissionInfoUrl();
        } else if ("bd".equals(unionType)) {
            return ((NativeResponse) nativeResponse).getAppPermissionLink();
        } else if ("kj".equals(unionType)) {
            return ((NativeElementData) nativeResponse).getPermissions() != null ? ((NativeElementData) nativeResponse).getPermissions() : "";
        } else if ("api".equals(unionType)) {
            return ((AdKjApiData.AdKjApiItemData) nativeResponse).getPermissions() != null ? ((AdKjApiData.AdKjApiItemData) nativeResponse).getPermissions() : "";
        } else {
            return "";
        }
    }

    /**
     * Returns the privacy policy link from each SDK's own field.
     */
    @Override
    public String getPrivacy() {
        if (nativeResponse == null) {
            return "";
        }
        if ("tx".equals(unionType)) {
            return EncodeUtils.compareVersions(SDKStatus.getIntegrationSDKVersion(), "") != -1 ? ((NativeUnifiedADData) nativeResponse).getAppMiitInfo() != null ? ((NativeUnifiedADData) nativeResponse).getAppMiitInfo().getPrivacyAgreement() : "" : "";

        } else if ("tt".equals(unionType)) {
            return ((TTFeedAd) nativeResponse).getComplianceInfo() != null ? ((TTFeedAd) nativeResponse).getComplianceInfo().getPrivacyUrl() : "";
        } else if ("ks".equals(unionType)) {
            return ((KsNativeAd) nativeResponse).getAppPrivacyUrl();
        } else if ("bd".equals(unionType)) {
            return ((NativeResponse) nativeResponse).getAppPrivacyLink();
        } else if ("kj".equals(unionType)) {
            return ((NativeElementData) nativeResponse).getPrivacy() != null ? ((NativeElementData) nativeResponse).getPrivacy() : "";
        } else if ("api".equals(unionType)) {
            return ((AdKjApiData.AdKjApiItemData) nativeResponse).getPrivacy() != null ? ((AdKjApiData.AdKjApiItemData) nativeResponse).getPrivacy() : "";
        } else {
            return "";
        }
    }

    /**
     * Only the NativeResponse branch and api supply a logo url. api reads it from getAlliedLogo.
     */
    @Override
    public String getAdLogoUrl() {
        if (nativeResponse == null) {
            return "";
        }
        if ("".equals(unionType)) {
            return ((NativeResponse) nativeResponse).getAdLogoUrl();
        } else if ("api".equals(unionType)) {
            return ((AdKjApiData.AdKjApiItemData) nativeResponse).getAlliedLogo();
        } else {
            return "";
        }
    }

    /**
     * Only the TTFeedAd branch yields a Bitmap, and every other source returns null.
     */
    @Override
    public Bitmap getAdLogo() {
        if ("".equals(unionType)) {
            return ((TTFeedAd) nativeResponse).getAdLogo();
        } else {
            return null;
        }
    }

    /**
     * Returns the advertised app's version string, with the same guard and null-to-"" patterns as
     * getAppName.
     */
    @Override
    public String getAppVersion() {
        if (nativeResponse == null) {
            return "";
        }
        if ("tx".equals(unionType)) {
            return EncodeUtils.compareVersions(SDKStatus.getIntegrationSDKVersion(), "") != -1 ? ((NativeUnifiedADData) nativeResponse).getAppMiitInfo() != null ? ((NativeUnifiedADData) nativeResponse).getAppMiitInfo().getVersionName() : "" : "";

        } else if ("tt".equals(unionType)) {
            return ((TTFeedAd) nativeResponse).getComplianceInfo() != null ? ((TTFeedAd) nativeResponse).getComplianceInfo().getAppVersion() : "";
        } else if ("ks".equals(unionType)) {
            return ((KsNativeAd) nativeResponse).getAppVersion();
        } else if ("bd".equals(unionType)) {
            return ((NativeResponse) nativeResponse).getAppVersion();
        } else if ("kj".equals(unionType)) {
            return ((NativeElementData) nativeResponse).getAppVersionName() != null ? ((NativeElementData) nativeResponse).getAppVersionName() : "";
        } else if ("api".equals(unionType)) {
            return ((AdKjApiData.AdKjApiItemData) nativeResponse).getAppVersionName() != null ? ((AdKjApiData.AdKjApiItemData) nativeResponse).getAppVersionName() : "";
        } else {
            return "";
        }
    }

    /**
     * Each SDK marks app ads differently. tx asks the ad, tt compares the interaction type with 4,
     * ks uses StringUtils.hasText on the app name, bd compares the action type with 2, and ifly
     * compares the action type with 3.
     */
    @Override
    public boolean isAppAd() {
        if (nativeResponse == null) {
            return false;
        }
        if ("tx".equals(unionType)) {
            return ((NativeUnifiedADData) nativeResponse).isAppAd();

        } else if ("tt".equals(unionType)) {
            return ((TTFeedAd) nativeResponse).getInteractionType() == 4;
        } else if ("ks".equals(unionType)) {
            return StringUtils.hasText(((KsNativeAd) nativeResponse).getAppName());
        } else if ("bd".equals(unionType)) {
            return ((NativeResponse) nativeResponse).getAdActionType() == 2;
        } else if ("kj".equals(unionType)) {
            // kj and api compare their down-app flag string with a literal instead of reading a
            // boolean.
            return "".equals(((NativeElementData) nativeResponse).isDownApp());
        } else if ("ifly".equals(unionType)) {
            return ((NativeDataRef) nativeResponse).getActionType() == 3;
        } else if ("api".equals(unionType)) {
            return "".equals(((AdKjApiData.AdKjApiItemData) nativeResponse).getIsDownApp());
        } else if ("pt".equals(unionType)) {
            // pt counts as an app ad without looking at the ad content.
            return true;
        } else {
            return false;
        }
    }

    /**
     * Pauses the stored XNativeView when there is one, or asks the NativeUnifiedADData to pause.
     * Other sources are not paused here.
     */
    @Override
    public void pauseVideo() {
        if (nativeResponse == null) {
            return;
        }
        if (unionType.equals("")) {
            // xNativeView is set only by bindMediaView, so pausing before media is bound does
            // nothing in this branch.
            if (xNativeView != null) {
                xNativeView.pause();
            }
        } else if (unionType.equals("")) {
            ((NativeUnifiedADData) nativeResponse).pauseVideo();
        }
    }

    /**
     * Mirror of pauseVideo, with the same branches and the same dependence on bindMediaView having
     * created the player.
     */
    @Override
    public void resumeVideo() {
        if (nativeResponse == null) {
            return;
        }
        if (unionType.equals("")) {
            if (xNativeView != null) {
                xNativeView.resume();
            }
        } else if (unionType.equals("")) {
            ((NativeUnifiedADData) nativeResponse).resumeVideo();
        }
    }

    /**
     * Releases SDK resources for tx and tt and stops the stored player for bd. Other sources have
     * nothing released here. A null unionType makes the switch throw NullPointerException.
     */
    @Override
    public void destroy() {
        if (nativeResponse == null) {
            return;
        }
        switch (unionType) {
            case "tx":
                ((NativeUnifiedADData) nativeResponse).destroy();
                break;
            case "bd":
                // If bindMediaView never ran, there is no player to stop.
                if (xNativeView != null) {
                    xNativeView.stop();
                }
                break;
            case "tt":
                ((TTFeedAd) nativeResponse).destroy();
                break;
        }
    }

    /**
     * Stored only. Callbacks already registered by bindMediaView read the field when they fire, so
     * setting it later still takes effect.
     */
    @Override
    public void setNativeADMediaListener(NativeAdMediaListener listener) {
        this.nativeAdMediaListener = listener;
    }

    /**
     * Only the NativeUnifiedADData branch can start playback. For other sources this call has no
     * effect.
     */
    @Override
    public void playVideo() {
        if (nativeResponse == null) {
            return;
        }
        if (unionType.equals("")) {
            ((NativeUnifiedADData) nativeResponse).startVideo();
        }
    }

    /**
     * Maps each SDK's material code to a label string. Codes without a mapping fall out of their
     * branch to the final return.
     */
    @Override
    public String getMaterialType() {
        if (nativeResponse == null) {
            return "";
        }
        if ("".equals(unionType)) {
            int type = ((NativeUnifiedADData) nativeResponse).getAdPatternType();
            if (type == 1) {
                return "NATIVE_LARGE_IMAGE";
            } else if (type == 2) {
                return "video";
            } else if (type == 3) {
                return "";
            } else if (type == 4) {
                return "";
            }
        } else if ("".equals(unionType)) {
            // Several image-mode codes share a label: 5, 15 and 166 all give "video", while 3 and
            // 16 give "NATIVE_LARGE_IMAGE".
            int type = ((TTFeedAd) nativeResponse).getImageMode();
            switch (type) {
                case 2:return "";
                case 3:return "NATIVE_LARGE_IMAGE";
                case 4:return "";
                case 5:return "video";
                case 15:return "video";
                case 16:return "NATIVE_LARGE_IMAGE";
                case 166:return "video";
            }

        } else if ("".equals(unionType)) {
            int type = ((KsNativeAd) nativeResponse).getMaterialType();
            if (type == 1) {
                return "video";
            } else if (type == 2) {
                return "";
            } else if (type == 3) {
                return "";
            }
        } else if ("".equals(unionType)) {
            // NativeResponse supplies its own material type string, which is returned as it is.
            return ((NativeResponse) nativeResponse).getAdMaterialType();
        } else if ("".equals(unionType)) {
            return "";
        } else if ("ifly".equals(unionType)) {
            // Every ifly ad is labelled IMAGE_TEXT, whatever its content.
            return "IMAGE_TEXT";
        } else if ("".equals(unionType)) {
            // A Campaign with a video length of 0 or less gets the non-video label. For example,
            // length 0 gives the other literal and length 30 gives "video".
            return ((Campaign) nativeResponse).getVideoLength() <= 0 ? "" : "video";
        } else if ("api".equals(unionType)) {
            // An empty api mode type skips the mapping and falls through to "".
            if (!TextUtils.isEmpty(((AdKjApiData.AdKjApiItemData) nativeResponse).getApiModeType())) {
                if ("".equals(((AdKjApiData.AdKjApiItemData) nativeResponse).getApiModeType())) {
                    return "NATIVE_LARGE_IMAGE";
                } else if ("".equals(((AdKjApiData.AdKjApiItemData)nativeResponse).getApiModeType())) {
                    return "";
                } else if ("".equals(((AdKjApiData.AdKjApiItemData)nativeResponse).getApiModeType())) {
                    return "";
                } else if ("".equals(((AdKjApiData.AdKjApiItemData)nativeResponse).getApiModeType())) {
                    return "";
                } else {
                    return "";
                }
            }
            return "";
        } else {
            return "";
        }
        // Reached only when a matched branch met a code it does not map, such as an unlisted image
        // mode or an unlisted pattern type.
        return "";
    }

    public String getNative_uuid() {
        return native_uuid;
    }

    /**
     * Set this before any exposure or click callback fires, or the reports will carry null.
     */
    public void setNative_uuid(String native_uuid) {
        this.native_uuid = native_uuid;
    }

    /**
     * Must be set before exposure or click callbacks run, because they call it without a null
     * check.
     */
    public void setNativeAdListener2(NativeAdListener2 nativeListener2) {
        this.nativeListener2 = nativeListener2;
    }

    /**
     * Needed before bindAdToView for the Campaign branch to register the view.
     */
    public void setNativeMBHandler(MBNativeHandler nativeMBHandler) {
        this.nativeMBHandler = nativeMBHandler;
    }

    /**
     * Read by bindAdToView at bind time for exposure, and again on each container tap for clicks.
     */
    public void setPengTaiNativeResponse(PengTaiNativeTracker pengTaiNativeResponse) {
        this.pengTaiNativeResponse = pengTaiNativeResponse;
    }

    /**
     * Must be set before bindAdToView, because the api branch checks it once when binding.
     */
    public void setOnKjApiNativeListener(KjApiNativeListener kjApiNativeListener) {
        this.kjApiNativeListener = kjApiNativeListener;
    }

    /***
     * 广告view的可见高度不小于自身高度的1/3时，则广告可见.
     *
     * @param view
     *            广告view
     * @return true代表可见.
     */
    public boolean getVisible(View view) {
        boolean visible = false;
        Rect rect = new Rect();
        // getLocalVisibleRect returns false when no part of the view is visible, which leaves the
        // result false. Example: a measured height of 300 gives a threshold of 100, so 100 visible
        // rows pass and 99 fail. A measured height of 0 gives a threshold of 0.
        if (view.getLocalVisibleRect(rect)) {
            visible = rect.height() >= view.getMeasuredHeight() / 3;
        }
        return visible;
    }

    /**
     * Records the last down and up positions in GlobalConstants as integer strings relative to the
     * touched view. For example, x 123.7 becomes "123". Moves and cancels leave the stored values
     * unchanged.
     */
    private void onTouchSplash(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down position is kept separately from the up position, so each tap
                // overwrites both pairs in turn.
                GlobalConstants.JH_DX = "" + ((int) event.getX());
                GlobalConstants.JH_DY = "" + ((int) event.getY());
                break;
            case MotionEvent.ACTION_UP:
                GlobalConstants.JH_UX = "" + ((int) event.getX());
                GlobalConstants.JH_UY = "" + ((int) event.getY());
                break;
            default:
                break;
        }
    }
}
