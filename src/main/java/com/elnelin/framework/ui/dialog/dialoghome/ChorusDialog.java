/*
 * Edits the chorus settings held in EffectParams: five seek bars and a pair of radio buttons are
 * loaded from the shared values, and a radio click writes the chosen type string back. The
 * constructor inflates and binds the views. applyValues copies the current values in, attaches one
 * listener per seek bar through bindListeners, and shows the dialog. Clicking the view with id
 * 2131231188 dismisses it.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnelin.framework.R;
import com.elnelin.framework.config.EffectParams;
import com.elnelin.framework.ui.dialog.BaseDialog;
import com.xw.repo.BubbleSeekBar;

/**
 * 合唱
 */
public class ChorusDialog extends BaseDialog {

    @BindView(R.id.sk_chorus_gainin_value)
    BubbleSeekBar skChorusGaininValue;
    @BindView(R.id.sk_chorus_delay_value)
    BubbleSeekBar skChorusDelayValue;
    @BindView(R.id.sk_chorus_decay_value)
    BubbleSeekBar skChorusDecayValue;
    @BindView(R.id.tv_chorus_speed)
    TextView tvChorusSpeed;
    @BindView(R.id.sk_chorus_speed_value)
    BubbleSeekBar skChorusSpeedValue;
    @BindView(R.id.sk_chorus_depth_value)
    BubbleSeekBar skChorusDepthValue;
    @BindView(R.id.radio_chorus_t)
    RadioButton radioChorusT;
    @BindView(R.id.radio_chorus_s)
    RadioButton radioChorusS;
    @BindView(R.id.tv_chorus_speed_value_unit)
    TextView tvChorusSpeedValueUnit;

    public ChorusDialog(Context context) {
        super(context);
        setContentLayout(R.layout.layout_chorus_effect);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(context,370));
        ButterKnife.bind(this, rootView);
    }

    public void applyValues() {
        skChorusGaininValue.setProgress(EffectParams.chorusGain);
        skChorusDelayValue.setProgress(EffectParams.chorusDelay);
        skChorusDecayValue.setProgress(EffectParams.chorusDecay);
        // The seek bar holds the speed times 100, so a chorusSpeed of 0.5 sets progress 50 while
        // the unit label reads 0.5Hz.
        skChorusSpeedValue.setProgress(EffectParams.chorusSpeed * 100.0F);
        skChorusDepthValue.setProgress(EffectParams.chorusDepth);
        tvChorusSpeedValueUnit.setText(EffectParams.chorusSpeed+"Hz");
        // chorusType must be non-null because equals is called on it. A value other than "-t" or
        // "-s" leaves both radio buttons unchanged.
        if(EffectParams.chorusType.equals("-t")){
            radioChorusT.setChecked(true);
            radioChorusS.setChecked(false);
        }else if(EffectParams.chorusType.equals("-s")){
            radioChorusT.setChecked(false);
            radioChorusS.setChecked(true);
        }
        bindListeners();
        show();
    }

    /**
     * Runs on every applyValues call, so each call hands every seek bar a new listener built with
     * this dialog.
     */
    public void bindListeners() {
        skChorusGaininValue.setOnProgressChangedListener(new ChorusGainListener(this));
        skChorusDelayValue.setOnProgressChangedListener(new ChorusDelayListener(this));
        skChorusDecayValue.setOnProgressChangedListener(new ChorusDecayListener(this));
        skChorusSpeedValue.setOnProgressChangedListener(new ChorusSpeedListener(this));
        skChorusDepthValue.setOnProgressChangedListener(new ChorusDepthListener(this));
    }

    /**
     * Stores the same strings that applyValues tests, so a click on radio_chorus_s saves "-s" and
     * the next applyValues checks radioChorusS again.
     */
    @OnClick({R.id.radio_chorus_t, R.id.radio_chorus_s})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.radio_chorus_t:
                EffectParams.chorusType = "-t";
                break;
            case R.id.radio_chorus_s:
                EffectParams.chorusType = "-s";
                break;
        }
    }

    @OnClick(2131231188)
    public void onViewClicked() {
        dismiss();
    }
}
