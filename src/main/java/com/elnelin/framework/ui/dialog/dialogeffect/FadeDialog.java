/*
 * Builds a dialog with two bubble seek bars for fade-in and fade-out values and a dismiss button,
 * and binds those views through ButterKnife in the constructor. Calling showDialog resets both
 * bars to the default progress, attaches change listeners that receive this dialog, and then shows
 * it.
 */
package com.elnelin.framework.ui.dialog.dialogeffect;

import android.content.Context;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnelin.framework.R;
import com.elnelin.framework.config.AppConstants;
import com.elnelin.framework.ui.dialog.BaseDialog;
import com.xw.repo.BubbleSeekBar;

/**
 * 淡入淡出设置
 */

public class FadeDialog extends BaseDialog {

    @BindView(R.id.sk_bar_fadein_value)
    BubbleSeekBar skBarFadeinValue;
    @BindView(R.id.sk_bar_fadeout_value)
    BubbleSeekBar skBarFadeoutValue;

    public FadeDialog(Context context) {
        super(context);
        setContentLayout(R.layout.layout_dialog_fade);
        // Uses the full screen width and a fixed height of 250 dp, converted to pixels for this
        // device.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                BaseDialog.dipToPx(context, 250));
        ButterKnife.bind(this, contentView);
    }

    public void showDialog(){
        // This runs on every showDialog call, so each show starts again from the default value and
        // drops earlier adjustments.
        skBarFadeinValue.setProgress(AppConstants.DEFAULT_PROGRESS);
        skBarFadeinValue.setOnProgressChangedListener(new FadeinChangeListener(this));

        skBarFadeoutValue.setProgress(AppConstants.DEFAULT_PROGRESS);
        skBarFadeoutValue.setOnProgressChangedListener(new FadeoutChangeListener(this));

        initViews();
        show();
    }

    private void initViews() {}

    @OnClick(R.id.btn_dismiss)
    public void onViewClicked() {
        dismiss();
    }
}
