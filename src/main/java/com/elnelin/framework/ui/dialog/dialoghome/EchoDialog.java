/*
 * Edits four echo settings kept in EffectParams: input volume, output volume, delay and the input
 * pad value, one seek bar each. The constructor inflates the layout, sizes the window to full
 * width and dpToPx(context, 310) high, and binds the views. applyValues then loads each bar from
 * EffectParams, attaches the listeners and shows the dialog.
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

public class EchoDialog extends BaseDialog {

    @BindView(R.id.sk_echo_input_vol_value)
    BubbleSeekBar skEchoInputVolValue;
    @BindView(R.id.sk_echo_output_vol_value)
    BubbleSeekBar skEchoOutputVolValue;
    @BindView(R.id.sk_echo_delay_value)
    BubbleSeekBar skEchoDelayValue;
    @BindView(R.id.sk_echo_inputvol_pad)
    BubbleSeekBar skEchoInputvolPad;

    public EchoDialog(Context context) {
        super(context);
        setContentLayout(R.layout.layout_echo_effect);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(context, 310));
        ButterKnife.bind(this, rootView);
    }

    /**
     * Progress is set before bindListeners runs, so on the first call none of these setProgress
     * calls can reach the new listeners.
     */
    public void applyValues() {
        skEchoInputVolValue.setProgress(EffectParams.echoInputVol);
        skEchoOutputVolValue.setProgress(EffectParams.echoOutputVol);
        skEchoDelayValue.setProgress(EffectParams.echoDelay);
        skEchoInputvolPad.setProgress(EffectParams.echoInputPad);
        bindListeners();
        show();
    }

    public void bindListeners() {
        skEchoInputVolValue.setOnProgressChangedListener(new EchoInputVolListener(this));
        skEchoOutputVolValue.setOnProgressChangedListener(new EchoOutputVolListener(this));
        skEchoDelayValue.setOnProgressChangedListener(new EchoDelayListener(this));
        skEchoInputvolPad.setOnProgressChangedListener(new EchoInputPadListener(this));
    }

    /**
     * Dismisses on a click of the view with id 2131231188.
     */
    @OnClick(2131231188)
    public void onViewClicked() {
        dismiss();
    }
}
