/*
 * Shows the help and feedback screen: the title bar gets its title and a visible left back label,
 * and tapping that label finishes the activity.
 */
package com.elnelin.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife7.Bind;
import butterknife7.ButterKnife;
import butterknife7.OnClick;

import com.elnelin.BaseActivity;
import com.elnelin.R;

public class FankuiHelpActivity extends BaseActivity {

    @Bind(R.id.tv_title_left_tx)
    TextView tvTitleLeftTx;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    /**
     * Starts this screen from the given context with an explicit intent.
     */
    public static void startActivity(Context cxt) {
        Intent intent = new Intent(cxt, FankuiHelpActivity.class);
        cxt.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fankuihelp);
        // Binding must follow setContentView, so the views exist, and precede initView, which sets
        // their text and visibility.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tvTitle.setText("帮助与反馈");
        tvTitleLeftTx.setText("返回");
        // The back label is made visible here; the binder wires its click to onViewClicked, which
        // only calls finish.
        tvTitleLeftTx.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }

    @OnClick(R.id.tv_title_left_tx)
    public void onViewClicked() {
        finish();
    }
}
