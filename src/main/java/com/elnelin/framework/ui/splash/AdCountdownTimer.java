/*
 * Drives the splash screen's skip button from a CountDownTimer bound to one SplashActivity. Each
 * tick rewrites the button's countdown text and may reveal the button. On finish, the activity's
 * countdown handler opens the main screen unless the activity is already finishing or skipped. The
 * activity builds and starts the timer in showAdAndCountdown and cancels it in onDestroy.
 */
package com.elnelin.framework.ui.splash;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.elnelin.R;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Counts down on the splash screen, updates the skip button and opens the main screen when done.
 */
public final class AdCountdownTimer extends CountDownTimer {
    public final SplashActivity activity;
    public final boolean hasStoragePermission;

    @Override
    public void onFinish() {
        // Tapping the image or skip button calls goToMain, which finishes the activity, so this
        // check keeps the timer from opening the main screen a second time.
        if (!activity.isFinishing() && !SplashActivity.isSkipped(activity)) {
            SplashActivity.onCountdownFinished(activity);
        }
    }

    public AdCountdownTimer(Ref.LongRef millisInFuture, Ref.LongRef countDownInterval, SplashActivity activity, boolean hasStoragePermission) {
        // Both refs are read once here, so changing their element after construction has no effect
        // on the timer.
        super(millisInFuture.element, countDownInterval.element);
        this.activity = activity;
        this.hasStoragePermission = hasStoragePermission;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        TextView btnSkipAd = SplashActivity.getBtnSkipAd(activity);
        String format = activity.getResources().getString(R.string.skip_ad);
        Intrinsics.checkNotNullExpressionValue(format, "resources.getString(R.string.skip_ad)");
        // The text shows the remaining whole seconds plus one: 2,050 ms left gives seconds 2, and
        // the button reads 3.
        int seconds = (int) millisUntilFinished / 1000;
        Object[] args = new Object[]{String.valueOf(seconds + 1)};
        btnSkipAd.setText(String.format(format, Arrays.copyOf(args, args.length)));
        // The button is revealed only with fewer than three whole seconds left, while not skipped,
        // while the presenter wants the ad, and only if storage permission was missing when the
        // timer was built.
        if (seconds < 3) {
            if (!SplashActivity.isSkipped(activity) && !activity.getPresenter().shouldSkipAd() && !hasStoragePermission) {
                View skipButton = SplashActivity.getBtnSkipAd(activity);
                skipButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
