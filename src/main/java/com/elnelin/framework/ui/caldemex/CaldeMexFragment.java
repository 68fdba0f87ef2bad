/*
 * Shows a web page in a WebView with a progress bar, a loading overlay, a title bar whose back and
 * refresh texts drive the page history, a banner ad, and a text that opens a related page in an
 * outside browser. onCreateView injects dependencies, binds the views and attaches the presenter.
 * onViewCreated then runs initViews, which picks the address from the language setting, starts the
 * load, installs the WebView clients and configures settings and ads. The chrome client sends
 * progress and the page title to the title bar, and the view client shows and hides the progress
 * bar and overlay around each load and blocks some links. Downloads go to the presenter, which
 * reports back through updateProgress.
 */
package com.elnelin.framework.ui.caldemex;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnelin.framework.R;
import com.elnelin.framework.mvp.base.BaseFragment;
import com.elnelin.framework.mvp.presenter.page.CaldeMexPresenter;
import com.elnelin.framework.mvp.presenter.page.CaldeMexView;
import com.elnelin.framework.utils.AdUtils;
import com.elnelin.framework.utils.ToastUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import javax.inject.Inject;

import app.config.AppPaths;
import app.di.FragmentHost;

public class CaldeMexFragment extends BaseFragment implements CaldeMexView {

    @BindView(R.id.pb_wv_billboard)
    ProgressBar pbWvBillboard;

    @BindView(R.id.wv_billboard)
    WebView wvBillboard;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.layout_loading)
    ConstraintLayout layoutLoading;

    @BindView(R.id.tv_loading_content)
    TextView tvLoadingContent;

    @BindView(R.id.tv_title_left_tx)
    TextView tvTitleLeftTx;

    @BindView(R.id.adView)
    AdView adView;

    @BindView(R.id.tv_title_right_tx)
    TextView tvTitleRightTx;

    @BindView(R.id.tv_browser_open)
    TextView tvBrowserOpen;

    @Inject
    CaldeMexPresenter<CaldeMexView> presenter;

    private View rootView;

    /**
     * Starting value only: initViews calls updateBillboardUrl before loadUrl, so this value is
     * replaced before the first load.
     */
    private String billboardUrl = "http://sounds.example/soundindex.html";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle save) {
        rootView = inflater.inflate(R.layout.fragment_nature_sound, container, false);

        // The host must supply a component, because injection, binding and attaching the presenter
        // all depend on it, and initViews later uses the bound views and the presenter.
        FragmentHost fragmentComponent = getActivityComponent();
        if (fragmentComponent != null) {
            fragmentComponent.inject(this);
            setUnBinder(ButterKnife.bind(this, rootView));
            presenter.onAttach(this);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the views, which initViews needs.
        initViews();
    }

    /**
     * Left empty; this screen is set up in initViews, called from onViewCreated.
     */
    @Override
    protected void initView(View view) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached before the WebView is destroyed. Nulling the field makes
        // onDestroy skip a second destroy and makes onPageFinished return early for a load still
        // in flight.
        presenter.onDetach();
        wvBillboard.destroy();
        wvBillboard = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the WebView only if onDestroyView has not already done so and cleared the
        // field.
        if (wvBillboard != null) {
            wvBillboard.destroy();
            wvBillboard = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When hidden, the page is reloaded and then paused. pauseTimers acts on every WebView in
        // the process, so resumeTimers on show is needed for any WebView to run its timers again.
        if (hidden) {
            wvBillboard.reload();
            wvBillboard.onPause();
            wvBillboard.pauseTimers();
        } else {
            wvBillboard.resumeTimers();
            wvBillboard.onResume();
        }
        // Reapplies the ad visibility rule on every hide and on every show.
        setupAds();
    }

    private void initViews() {
        // Must come before loadUrl so the language-specific address is the one loaded.
        updateBillboardUrl();
        // The overlay stays up until onPageFinished hides it.
        layoutLoading.setVisibility(View.VISIBLE);
        tvLoadingContent.setTextColor(getContext().getResources().getColor(R.color.colorGray));
        tvTitle.setText(R.string.billboard_title2);
        tvTitleLeftTx.setText(R.string.back);
        tvTitleRightTx.setVisibility(View.VISIBLE);
        tvTitleRightTx.setText(R.string.refresh);
        loadUrl(billboardUrl);
        setupWebView();

        wvBillboard.requestFocus();
        // A 1 percent initial scale, together with the wide viewport set below, starts the page
        // zoomed out as far as it allows.
        wvBillboard.setInitialScale(1);
        wvBillboard.requestFocusFromTouch();
        wvBillboard.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        wvBillboard.setBackgroundColor(Color.TRANSPARENT); // 设置背景透明

        WebSettings settings = wvBillboard.getSettings();

        settings.setMediaPlaybackRequiresUserGesture(false);//是否需要用户手势才播放多媒体

        settings.setUseWideViewPort(true);
        // File URLs can't be loaded; JavaScript and DOM storage are on for pages that rely on
        // scripts and web storage.
        settings.setAllowFileAccess(false);
        settings.setJavaScriptEnabled(true);
        // Pinch zoom works, but no on-screen zoom buttons are drawn.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");

        // Starts the banner request; setupAds then decides whether the banner is shown.
        AdUtils.loadBannerAd(adView);
        setupAds();
    }

    /**
     * The in-app page chosen here differs from the one onBrowserOpenClicked opens, though both
     * follow the same language rule.
     */
    private void updateBillboardUrl() {
        // The chosen language must be non-null. "en" and "EN" both select the English page; any
        // other value gets the default page.
        if (app.settings3.AppPaths.language.equalsIgnoreCase("en")) {
            billboardUrl = "http://sounds.example/en/soundindex_gplay.html";
        } else {
            billboardUrl = "http://sounds.example/soundindex_gplay.html";
        }
    }

    /**
     * Called from onPageStarted, so the bar restarts from zero for every navigation, including
     * reloads and back steps.
     */
    void resetProgress() {
        pbWvBillboard.setProgress(0);
        pbWvBillboard.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        pbWvBillboard.setVisibility(View.GONE);
    }

    /**
     * After onDestroyView clears the field, this becomes a no-op.
     */
    private void loadUrl(String url) {
        if (wvBillboard != null) {
            wvBillboard.loadUrl(url);//url可以是网络的，也可是本地的网页
        }
    }

    private void setupWebView() {
        wvBillboard.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Unbinding can null the bar while a page is still loading; newProgress runs from
                // 0 to 100.
                if (pbWvBillboard != null)
                    pbWvBillboard.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's own title replaces the fixed title set in initViews.
                if (tvTitle != null)
                    tvTitle.setText(title);
            }
        });

        wvBillboard.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Null once the view is destroyed or unbound while a page still loads.
                if (wvBillboard == null || pbWvBillboard == null)
                    return;
                hideProgress();
                layoutLoading.setVisibility(View.GONE);
                // The back text is shown only while the WebView has history to go back to.
                if (wvBillboard.canGoBack()) tvTitleLeftTx.setVisibility(View.VISIBLE);
                else tvTitleLeftTx.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                resetProgress();
            }

            /**
             * 若此方法返回为false，则该WebView会加载url，
             * 若此方法返回为true，则不会加载url。
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The URL is lowercased before each check, so a link ending in ".APK" or
                // containing "Download" anywhere, even in its query, matches. Returning true stops
                // the WebView from loading it, and nothing else handles it. Any other URL goes to
                // the default, which loads it in place.
                if (url.toLowerCase().contains("packagename") ||
                        url.toLowerCase().contains("apk") ||
                        url.toLowerCase().contains("download")) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        wvBillboard.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Only the URL is passed on; the user agent, MIME type and length are dropped.
                presenter.startDownload(url);
            }
        });
    }

    private void setupAds() {
        // The flag comes from app.config.AppPaths, not the settings3 holder used for language.
        // When it is set, the banner appears only once an ad loads, and each call replaces the
        // previous listener. Otherwise the banner is hidden at once.
        if (AppPaths.cacheEnabled) {
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                }
            });
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_title_left_tx, R.id.tv_title_right_tx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_left_tx:
                // Back steps through the WebView history. With no history, it only hides the text,
                // and onPageFinished shows it again once history exists.
                if (wvBillboard.canGoBack()) {
                    wvBillboard.goBack();
                } else {
                    tvTitleLeftTx.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_title_right_tx:
                // A reload fires onPageStarted again, which resets the progress bar.
                wvBillboard.reload();
                break;
            default:
                break;
        }
    }

    @Override
    public void updateProgress(int progress) {
        // The update is posted to the UI thread, so callers need not be on it. Once the fragment
        // has no activity, the update is dropped.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMessage(progress);
            }
        });
    }

    @OnClick({R.id.tv_browser_open})
    public void onBrowserOpenClicked() {
        Uri uri;
        // Same language rule as updateBillboardUrl, but for the page opened outside the app.
        if (app.settings3.AppPaths.language.equalsIgnoreCase("en")) {
            uri = Uri.parse("http://sounds.example/en/soundindex.html");
        } else {
            uri = Uri.parse("http://sounds.example/soundindex.html");
        }
        // With no app able to handle ACTION_VIEW, startActivity throws ActivityNotFoundException,
        // and a toast is shown instead of crashing.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            //这里捕获异常，可以弹出一个提示窗口告知用户没有应用可以打开此链接
            ToastUtils.showShortToast("No application can handle this request." + " Please install a web browser");
            e.printStackTrace();
        }
    }
}
