/*
 * Shows a title-bar screen over its own layout, which the left title text closes. launch starts it
 * from a Context, and getLayoutId supplies the layout. initViews binds the title TextViews and
 * then sets their text and visibility. The back tap reaches onViewClicked through the listener
 * that the binding class installs.
 */
package com.elnelin.framework.ui.mine.setting;

import android.content.Context;
import android.content.Intent;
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
     * Explicit intent with no extras, so callers pass nothing but a Context.
     */
    public static void launch(Context context){
        Intent intent = new Intent(context, FankuiHelpActivity.class);
        context.startActivity(intent);
    }

    /**
     * Empty hook; initData only calls it.
     */
    public void onPostInit() {

    }

    public void initTitle() {
        tvTitle.setText("\u5e2e\u52a9\u4e0e\u53cd\u9988");
        tvTitleLeftTx.setText("\u8fd4\u56de");
        // Made visible so that the left title text can be tapped to close the screen.
        tvTitleLeftTx.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_fankui_help;
    }

    @Override
    public void initViews() {
        // BaseActivity has set the layout, and binding looks up the title views inside it.
        //绑定ButterKnife
        ButterKnife.bind(this);
        // Runs after binding, because both title fields are null before ButterKnife.bind assigns
        // them.
        initTitle();
    }

    @Override
    public void initData() {
        onPostInit();
    }

    @Override
    public void setListeners() {
    }

    @OnClick(R.id.tv_title_left_tx)
    public void onViewClicked() {
        // Closes this screen and shows the previous one in the task.
        finish();
    }
}
