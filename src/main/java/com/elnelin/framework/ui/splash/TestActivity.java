package com.elnelin.framework.ui.splash;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.elnelin.framework.R;
import com.elnelin.framework.ui.base.BaseActivity;

/**
 * Bare activity that only inflates activity_test. Every setup hook is empty, and results go
 * straight to the base class.
 */
public class TestActivity extends BaseActivity {
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override public int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override public void initData() {}

    @Override public void initListeners() {}

    @Override public void initViews() {}
}
