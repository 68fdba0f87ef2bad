/*
 * Shows fade-in and fade-out seek bars loaded from EffectParams.fadeInTime and fadeOutTime, each
 * with its own listener, and dismisses on a click of the view with id 2131231188. The window is
 * full width and dpToPx(context, 250) high. Views are bound in the constructor, so applyValues may
 * run only after construction.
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
 * 淡入淡出
 */
public class FadeDialog extends BaseDialog {

    @BindView(R.id.sk_bar_fadein_value)
    BubbleSeekBar skBarFadeinValue;
    @BindView(R.id.sk_bar_fadeout_value)
    BubbleSeekBar skBarFadeoutValue;

    public FadeDialog(Context context) {
        super(context);
        setContentLayout(R.layout.layout_fade_effect);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(context, 250));
        ButterKnife.bind(this, rootView);
    }

    /**
     * Each bar gets its value before its listener, so on the first call the listener cannot see
     * that initial setProgress.
     */
    public void applyValues() {
        skBarFadeinValue.setProgress(EffectParams.fadeInTime);
        skBarFadeinValue.setOnProgressChangedListener(new FadeInListener(this));
        skBarFadeoutValue.setProgress(EffectParams.fadeOutTime);
        skBarFadeoutValue.setOnProgressChangedListener(new FadeOutListener(this));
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
