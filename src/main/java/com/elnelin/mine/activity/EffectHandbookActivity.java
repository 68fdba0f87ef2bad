/*
 * Shows a static help screen for the sound effects: start launches it from a given Context,
 * onCreate inflates the layout, binds the views and then fills the title bar, and tapping the left
 * title text closes it.
 */
package com.elnelin.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife7.Bind;
import butterknife7.ButterKnife;
import butterknife7.OnClick;

import com.elnelin.BaseActivity;
import com.elnelin.R;

/**
 * 音效使用手册
 */
public class EffectHandbookActivity extends BaseActivity {
    @Bind(R.id.tv_title_left_tx)
    TextView tvTitleLeftTx;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    public static void start(Context context){
        Intent intent = new Intent(context, EffectHandbookActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effecthandbook);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout, and must come before updateTexts, which writes to the bound fields.
        ButterKnife.bind(this);
        updateTexts();
        initData();
    }
    /**
     * 更新文本
     */
    public void updateTexts(){
        tvTitle.setText("音效使用手册");
        tvTitleLeftTx.setText("返回");
        tvTitleLeftTx.setVisibility(View.VISIBLE);
    }
    public void initData(){

    }
    @OnClick({R.id.tv_title_left_tx})
    public void onViewClicked() {
      finish();
    }
}
