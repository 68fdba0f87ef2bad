/*
 * Runs the launch screen. initViews binds the views, and initData attaches the presenter, may play
 * a start sound, and then either begins the countdown or asks for storage access first.
 * showAdAndCountdown starts an AdCountdownTimer that reaches back into this activity through the
 * static accessors at the bottom. The timer's finish, like a tap on the image or skip button, ends
 * in goToMain, which opens MainActivity and finishes this screen. The timer and the presenter are
 * released in onDestroy.
 */
package com.elnelin.framework.ui.splash;

import android.Manifest;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseView;
import app.contract.ToggleView;
import app.audio.player.AudioPlayer;
import app.quota.QuotaManager;

import com.elnelin.R;
import com.elnelin.framework.AudioApplication;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.ui.main.MainActivity;
import com.elnelin.framework.utils.Analytics;
import com.elnelin.framework.utils.LanguageUtils;
import com.elnelin.framework.utils.AndroidVersion;
import com.elnelin.framework.utils.StatusBarUtils;

import dialog.CommonMsgDialog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * 启动页
 */
public final class SplashActivity extends BaseActivity implements BaseView, View.OnClickListener {

    /**
     * The views are assigned in initViews, so setListeners, showAdAndCountdown and onDestroy rely
     * on it having run first.
     */
    public Button btnSkipAd;
    public FrameLayout flAd;
    public ImageView ivSplash;
    public TextView tvSplashBottomTxt;
    /**
     * Created in showAdAndCountdown and cancelled and nulled in onDestroy; startCountdown does
     * nothing while it is null.
     */
    public CountDownTimer countDownTimer;
    /**
     * AdCountdownTimer checks this flag before it reveals the skip button or opens the main
     * screen.
     */
    public boolean skipped;
    public ToggleView<Object> mPresenter;

    @Override
    public int getLayoutId() {
        StatusBarUtils.applyLightStatusBar(this);
        return R.layout.activity_splash;
    }

    @Override
    public void initData() {
        // When this activity is not the root of its task, it finishes at once, before any
        // presenter or timer is set up, which is why onDestroy checks mPresenter for null.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        // getPresenter is called straight after injection, so mPresenter must be set by then.
        getAppComponent().inject(this);
        getPresenter().attachView(this);
        getPresenter().onRefresh();
        getPresenter().showLoading();
        if (getPresenter().applyToggle(false)) {
            // The international sound is picked unless the device language is Chinese, and the
            // sound plays only when applyToggle(false) returns true.
            int rawId = !LanguageUtils.isChinese() ? R.raw.splash_sound_intl : R.raw.splash_sound;
            AssetFileDescriptor assetFileDescriptor = getResources().openRawResourceFd(rawId);
            AudioPlayer.Companion.getInstance().playAsset(assetFileDescriptor, null);
        }
        if (hasStoragePermission()) {
            showAdAndCountdown();
        } else {
            showPermissionDialog();
        }
    }

    @Override
    public void setListeners() {
        btnSkipAd.setOnClickListener(this);
        ivSplash.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        btnSkipAd = findViewById(R.id.btn_skip_ad);
        flAd = findViewById(R.id.fl_ad);
        ivSplash = findViewById(R.id.iv_splash);
        tvSplashBottomTxt = findViewById(R.id.tv_splash_bottom_txt);
        tvSplashBottomTxt.setText(Html.fromHtml(getResources().getString(R.string.splash_bottom_txt)));
        if (!LanguageUtils.isChinese()) {
            ivSplash.setImageResource(R.mipmap.splash_intl);
        }
    }

    public final ToggleView<Object> getPresenter() {
        return mPresenter;
    }

    public final boolean hasStoragePermission() {
        // When AndroidVersion.isAtLeastR() holds, only the all-files access grant counts;
        // otherwise both the write and read storage permissions must be held.
        return AndroidVersion.isAtLeastR()
                ? Environment.isExternalStorageManager()
                : hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public final void showAdAndCountdown() {
        if (QuotaManager.readStoredDate() < 8700) {
            getPresenter().hideLoading();
        }
        AudioApplication.instance.onSetup();
        Analytics.init();
        btnSkipAd.setVisibility(View.VISIBLE);
        // The label starts at 3 to match the default 3000 ms countdown until the first tick
        // rewrites it.
        btnSkipAd.setText(String.format(getResources().getString(R.string.skip_ad), "3"));
        QuotaManager.resetDailyAsync();
        // The refs are filled before the timer is built because its constructor reads them once;
        // by default the timer runs 3000 ms with a tick every 950 ms.
        Ref.LongRef countDown = new Ref.LongRef();
        countDown.element = 3000L;
        Ref.LongRef interval = new Ref.LongRef();
        interval.element = 950L;
        boolean hasPermission = hasStoragePermission();
        // Skip the ad countdown almost immediately when no ad is to be shown
        if (getPresenter().shouldSkipAd() || hasPermission) {
            btnSkipAd.setVisibility(android.view.View.GONE);
            countDown.element = 200L;
            interval.element = 200L;
        }
        // The timer keeps this permission result, so a grant made later does not change whether it
        // reveals the skip button.
        countDownTimer = new AdCountdownTimer(countDown, interval, this, hasPermission);
        startCountdown();
    }

    public final void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Uses the platform fade animations, then finishes so that going back does not return to
        // the splash.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    public final void showPermissionDialog() {
        CommonMsgDialog dialog = CommonMsgDialog.newInstance();
        dialog.setTitleRes(R.string.storage_permission_title);
        dialog.setMessageRes(R.string.storage_permission_message);
        dialog.setNegativeTextRes(R.string.cancel);
        dialog.setPositiveTextRes(R.string.confirm);
        dialog.setCompactMode(true);
        dialog.setPositiveColorDefault();
        // Back presses and outside taps cannot dismiss the dialog, so one of its two buttons
        // decides: confirm continues to the countdown, and cancel closes the splash.
        dialog.setCancelable(false);
        dialog.setDialogListener(new CommonMsgDialog.DialogListener() {
            @Override
            public void onPositive() {
                // showAdAndCountdown reads hasStoragePermission again to choose between the 3000
                // ms and the 200 ms countdown.
                SplashActivity.onPermissionGranted(SplashActivity.this);
            }

            @Override
            public void onNegative() {
                SplashActivity.this.finish();
            }
        });
        dialog.showDialog(getSupportFragmentManager());
    }

    public final void startCountdown() {
        CountDownTimer timer = countDownTimer;
        if (timer != null) {
            timer.start();
        }
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Only the splash image and the skip button lead anywhere, and the isFinishing check stops
        // a second tap, or a tap after the timer fired, from opening MainActivity twice.
        if (view == ivSplash || view == btnSkipAd) {
            if (!isFinishing()) {
                goToMain();
            }
        }
    }

    @Override
    public void onDestroy() {
        // mPresenter stays null when initData finished early as a non-root task, so the view is
        // detached only when the presenter was injected.
        if (mPresenter != null) {
            getPresenter().detachView();
        }
        CountDownTimer timer = countDownTimer;
        // Cancelling stops pending ticks and the finish callback from reaching a destroyed
        // activity.
        if (timer != null) {
            timer.cancel();
        }
        countDownTimer = null;
        flAd.removeAllViews();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * These static accessors let AdCountdownTimer and the dialog listener reach the fields and
     * actions of a given SplashActivity.
     */
    public static final Button getBtnSkipAd(SplashActivity splashActivity) {
        return splashActivity.btnSkipAd;
    }

    public static final boolean isSkipped(SplashActivity splashActivity) {
        return splashActivity.skipped;
    }

    public static final void onPermissionGranted(SplashActivity splashActivity) {
        splashActivity.showAdAndCountdown();
    }

    public static final void onCountdownFinished(SplashActivity splashActivity) {
        splashActivity.goToMain();
    }
}
