/*
 * Shows one seek bar, skBarBassValue, loaded from EffectParams.delayValue, with changes reported
 * to a DelayProgressListener. Clicking the view with id 2131231188 dismisses the dialog.
 * Construction inflates the layout, sizes the window to full width and dpToPx(context, 200) high,
 * and binds the views. applyValues must follow it, since it reads the bound seek bar and then
 * shows the dialog.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import android.content.Context;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnelin.framework.R;
import com.elnelin.framework.config.EffectParams;
import com.elnelin.framework.ui.dialog.BaseDialog;
import com.xw.repo.BubbleSeekBar;

/**
 * 延时
 */
public class DelayDialog extends BaseDialog {
    @BindView(R.id.sk_bar_bass_value)
    BubbleSeekBar skBarBassValue;

    public DelayDialog(Context context) {
        super(context);
        setContentLayout(R.layout.layout_delay_effect);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(context, 200));
        ButterKnife.bind(this, rootView);
    }

    public void applyValues() {
        skBarBassValue.setProgress(EffectParams.delayValue);
        skBarBassValue.setOnProgressChangedListener(new DelayProgressListener(this));
        bindListeners();
        show();
    }

    @OnClick(2131231188)
    public void onViewClicked() {
        dismiss();
    }


    private void bindListeners() {
    }
}
