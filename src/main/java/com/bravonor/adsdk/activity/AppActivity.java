/*
 * Shows an ad's landing page: onCreate reads a title and a target address from the launching
 * Intent, makes the close control finish the activity, then hands the address to setupWebView.
 * setupWebView configures the WebView and loads web addresses in place. Any other address goes to
 * an outside activity through ACTION_VIEW, with an optional fallback web address after a
 * semicolon. The WebViewClient applies the same split to later navigations, the WebChromeClient
 * drives the progress bar, and downloads are handed to another app before the activity closes.
 */
package com.bravonor.adsdk.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravonor.adsdk.Utils.StringUtils;
import com.elnelin.R;

public class AppActivity extends Activity {
    private WebView webView;
    private ProgressBar progressBar;
    private TextView titleView;
    private RelativeLayout closeLayout;

    /**
     * Static accessors that the anonymous WebView clients below use to reach the views through the
     * outer instance.
     */
    public static WebView getWebView(AppActivity appActivity) {
        return appActivity.webView;
    }

    public static ProgressBar getProgressBar(AppActivity appActivity) {
        return appActivity.progressBar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bravonor_activity_app);
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        titleView = findViewById(R.id.titleView);
        closeLayout = findViewById(R.id.closeLayout);

        // A missing title extra passes null, which leaves the text view empty.
        titleView.setText(getIntent().getStringExtra("bravonor_adTitle"));

        // The target stays empty when the extra is missing or empty, so setupWebView never gets
        // null and its startsWith calls cannot throw.
        String targetUrl = "";
        if (StringUtils.isNotEmpty(getIntent().getStringExtra("bravonor_adUrl"))) {
            targetUrl = getIntent().getStringExtra("bravonor_adUrl");
        }
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must run after the findViewById calls, because setupWebView and its clients use webView
        // and the progress bar.
        setupWebView(targetUrl);
    }

    public void setupWebView(String targetUrl) {
        LinearLayout.LayoutParams  layoutParams =
                new LinearLayout.LayoutParams(ActionBar.LayoutParams.FILL_PARENT,
                        ActionBar.LayoutParams.FILL_PARENT);
        // 初始化设置
        webView.setVerticalScrollBarEnabled(false); // 垂直方向上的滚动条是否显示，默认true显示
        webView.setHorizontalScrollBarEnabled(false);// 水平方向上的滚动条是否显示，默认true显示
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setLayoutParams(layoutParams);

        // Mixed-content mode and third-party cookie control exist only from API 21, hence the
        // version checks here and below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            /*允许HTTPS页面中加载HTTP内容（Mixed Content）*/
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        // 开启 DOM storage API 功能
        webView.getSettings().setDomStorageEnabled(true);

        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        webView.getSettings().setUseWideViewPort(true); //将图片调整到适合wevView的大小
        webView.getSettings().setLoadWithOverviewMode(true); // 自适应屏幕
        webView.getSettings().setBuiltInZoomControls(true);// 设置出现缩放工具 是否显示缩放按钮，默认false
        webView.getSettings().setSupportZoom(true); // 设置可以支持缩放 设置是否支持缩放，默认true
        webView.getSettings().setDisplayZoomControls(false);  //隐藏原生的缩放控件

        // 接受第三方Cookie
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        webView.setDownloadListener(new AppDownloadListener(this));
        // 载入地址
        if (targetUrl.startsWith("https") || targetUrl.startsWith("http")) {
            webView.loadUrl(targetUrl);
        } else {
            String[] arr = targetUrl.split(";");
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(arr[0]));
                startActivity(intent);
                // After a successful hand-off this activity closes, so its WebView is never shown.
                finish();
            } catch (Exception e) {
                // Without a second part a failed hand-off is silent and the page stays blank.
                if (arr.length > 1) {
                    webView.loadUrl(arr[1]);
                }
            }
        }

        // Returning true on every path means the WebView never navigates on its own. Web links are
        // reloaded into this same view, other schemes go to an outside activity, and errors from
        // starting that activity are swallowed.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("https") || url.startsWith("http")) {
                    getWebView(AppActivity.this).loadUrl(url);
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                }
                return true;
            }
        });

        //webChromisClient
        webView.setWebChromeClient(new WebChromeClient() {
            //设置加载进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress 100 hides the bar; any lower value makes it visible again, so each new
                // page load shows it again.
                if (newProgress == 100) {
                    getProgressBar(AppActivity.this).setVisibility(View.GONE);
                } else {
                    getProgressBar(AppActivity.this).setVisibility(View.VISIBLE);
                    getProgressBar(AppActivity.this).setProgress(newProgress);
                }
            }
        });

    }

    /**
     * Passes any download URL to whichever app handles ACTION_VIEW for it, then closes this
     * activity; the user agent, size and MIME type are ignored.
     */
    public class AppDownloadListener implements DownloadListener {
        public AppDownloadListener(Context context) {
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            finish();

        }
    }
}
