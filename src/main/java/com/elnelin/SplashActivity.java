/*
 * Shows the splash layout for half a second, then opens HomeActivity and finishes itself.
 */
package com.elnelin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.annotation.Nullable;

public class SplashActivity extends Activity {

    private CountDownTimer splashCountDown;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        setListener();
        initData();

    }

    private void initData() {
        // The timer runs 500 ms with 100 ms ticks; onTick is empty, so only onFinish matters.
        splashCountDown = new CountDownTimer(500L, 100) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Skips the jump if the splash is already closing, for example after Back during
                // the countdown.
                if (!isFinishing()) {
                    intentActivity();
                }
            }
        };
        splashCountDown.start();
    }

    private void setListener() {

    }

    private void intentActivity() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        // Finishing drops the splash from the back stack, so Back from HomeActivity doesn't return
        // here.
        finish();
    }
}
