/*
 * Shows one web page inside a fragment, with a title bar offering back (left label) and reload
 * (right label) and an optional banner ad. onCreateView inflates the layout, injects dependencies,
 * binds the views and attaches the presenter. onViewCreated then runs initViews, which starts the
 * page load, hands the WebView listener objects that call back into this fragment, and configures
 * it. Progress reports arrive through updateProgress and are moved onto the UI thread. The WebView
 * is paused while the fragment is hidden and destroyed along with the view.
 */
package com.elnelin.framework.ui.billboard;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnelin.framework.R;
import com.elnelin.framework.mvp.base.BaseFragment;
import com.elnelin.framework.mvp.presenter.page.CaldeMexPresenter;
import com.elnelin.framework.mvp.presenter.page.CaldeMexView;
import com.elnelin.framework.utils.AdUtils;
import com.google.android.gms.ads.AdView;

import app.config.AppPaths;
import app.di.FragmentHost;

public class BillboardFragment extends BaseFragment implements CaldeMexView {


    /**
     * Set by component.inject in onCreateView, not in the constructor, so it is null before that;
     * onDestroyView detaches it.
     */
    public CaldeMexPresenter<CaldeMexView> presenter;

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

    // The page's address is the setting audioed.billboardUrl; the code's own address when unset.
    private String url = System.getProperty("audioed.billboardUrl", "http://203.0.113.10/naturesoundsindex.html");
    private View mView;


    public BillboardFragment() {}

    /**
     * The null check lets this run after onDestroy or onDestroyView have cleared the field,
     * without a crash.
     */
    private void loadUrl(String url1) {
        if (wvBillboard!=null){
            wvBillboard.loadUrl(url1);
        }
    }

    /**
     * Only the thin progress bar is hidden here; layoutLoading, made visible in initViews, is left
     * as it is.
     */
    public final void hideLoading() {
        pbWvBillboard.setVisibility(View.GONE);
    }
    /**
     * Must run after the binding in onCreateView, because every field touched here is filled
     * there. Listeners and settings are applied right after loadUrl in the same main-thread pass.
     */
    private void initViews() {
        layoutLoading.setVisibility(View.VISIBLE);

        tvLoadingContent.setTextColor(getContext().getResources().getColor(R.color.theme_green));
        tvTitle.setText(R.string.billboard_title);
        tvTitleLeftTx.setText(R.string.close);

        tvTitleRightTx.setVisibility(View.VISIBLE);
        tvTitleRightTx.setText(R.string.refresh);
        loadUrl(url);
        setWebListeners();

        //Request focus for the webview
        wvBillboard.requestFocus();
        // With the wide viewport enabled below, a scale of 1 starts the page at the smallest zoom,
        // so the whole page width fits on screen.
        wvBillboard.setInitialScale(1);

        // enables focusable
        wvBillboard.requestFocusFromTouch();
        // set scrollbar
        wvBillboard.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // set background color
        wvBillboard.setBackgroundColor(Color.TRANSPARENT);
        WebSettings webSettings = wvBillboard.getSettings();

        // Lets page audio and video start without a tap.
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(false);
        //enables JavaScript
        webSettings.setJavaScriptEnabled(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        // default text encoding
        webSettings.setDefaultTextEncodingName("utf-8");
        //load Banner Ad
        if (AppPaths.cacheEnabled) {
            AdUtils.loadBannerAd(adView);

            adView.setAdListener(new AdLoadListener(this));
        }


    }

    /**
     * Each helper is given this fragment, so its callbacks can reach the fragment's methods, such
     * as updateProgress and hideLoading.
     */
    private void setWebListeners() {
        wvBillboard.setWebChromeClient(new BillboardChromeClient(this));
        wvBillboard.setWebViewClient(new BillboardWebViewClient(this));
        wvBillboard.setDownloadListener(new BillboardDownloadListener(this));

    }


    /**
     * Progress is reset to 0 before the bar is shown, so a new load does not start from the
     * previous page's value.
     */
    public final void showLoading() {
        pbWvBillboard.setProgress(0);
        pbWvBillboard.setVisibility(View.VISIBLE);
    }

    /**
     * Returns at once when detached, because getActivity() is then null. Otherwise the value is
     * posted as a ProgressUpdateRunnable, so view changes happen on the UI thread whatever thread
     * made the call.
     */
    @Override
    public void updateProgress(final int progress) {
        if (getActivity() == null){
            return;
        }
        getActivity().runOnUiThread(new ProgressUpdateRunnable(this,progress));
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.fragment_billboard, container,false);
        FragmentHost component = getFragmentComponent();
        // Injection, view binding and presenter attachment all happen only when a fragment
        // component is available.
        if (component != null) {
            component.inject(this);
            // The Unbinder returned by the binding is handed to BaseFragment through setUnbinder.
            setUnbinder(ButterKnife.bind(this, mView));
            presenter.attachView(this);
        }
        return mView;
    }


    /**
     * A second cleanup path: if onDestroyView already cleared wvBillboard, this does nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (wvBillboard!=null){
            wvBillboard.destroy();
            wvBillboard = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
        //Destroy the webview instance
        wvBillboard.destroy();

        wvBillboard = null;
    }

    /**
     * When hidden, the page is reloaded, then the WebView and its JavaScript timers are paused.
     * When shown again, the timers and the view are resumed in the reverse order.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden){
            wvBillboard.reload();
            wvBillboard.onPause();
            wvBillboard.pauseTimers();
        }else {
            wvBillboard.resumeTimers();
            wvBillboard.onResume();
        }
    }

    @Override
    protected void setUp(View view) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Left label: steps back in the web history, and when no history remains it hides itself
     * instead. Right label: reloads the current page.
     */
    @OnClick({R.id.tv_title_left_tx, R.id.tv_title_right_tx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_left_tx:
                if (wvBillboard.canGoBack()) {
                    wvBillboard.goBack();
                }else{
                    tvTitleLeftTx.setVisibility(View.GONE);
                }

                break;
            case R.id.tv_title_right_tx:
                wvBillboard.reload();

                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }


}
