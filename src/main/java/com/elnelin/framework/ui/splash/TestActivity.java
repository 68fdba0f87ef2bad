/*
 * Activity that shows the activity_test layout and binds its single LinearLayout with ButterKnife;
 * it loads no data, sets no listeners, and hands activity results straight to the superclass.
 */
package com.elnelin.framework.ui.splash;

import android.content.Intent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnelin.framework.R;
import com.elnelin.framework.ui.base.BaseActivity;

public class TestActivity extends BaseActivity {
    @BindView(R.id.activity_main2)
    LinearLayout activityMain2;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override public int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override public void initData() {}

    @Override public void setListeners() {}

    @Override public void initViews() {
        // Fills activityMain2 by finding R.id.activity_main2 among the activity's views, so the
        // layout from getLayoutId must already be set.
        ButterKnife.bind(this);
    }
}
