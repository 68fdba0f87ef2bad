package com.elnelin.framework.ui.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnelin.framework.R;
import com.elnelin.framework.ui.base.BaseActivity;

public class FankuiHelpActivity extends BaseActivity {

    @BindView(R.id.tv_title_left_tx)
    TextView tvTitleLeftTx;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Expects an Activity context, since the intent sets no new-task flag.
     */
    public static void launch(Context context){
        Intent intent = new Intent(context, FankuiHelpActivity.class);
        context.startActivity(intent);
    }

    public void onPostInit() {

    }

    public void initTitle() {
        tvTitle.setText("\u5e2e\u52a9\u4e0e\u53cd\u9988");
        tvTitleLeftTx.setText("\u8fd4\u56de");
        tvTitleLeftTx.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because binding looks up the title views inside
        // it.
        setContentView(R.layout.app_activity_fankui_help);
        //绑定ButterKnife
        ButterKnife.bind(this);
        // Runs only after binding, because the title fields are null until then.
        initTitle();
        onPostInit();
    }

    @OnClick(R.id.tv_title_left_tx)
    public void onViewClicked() {
        finish();
    }
}
