/*
 * Edits flanger settings in EffectParams: six seek bars for delay, depth, regen, width, speed and
 * phase, plus two radio pairs for wave shape and interpolation. applyValues copies the stored
 * numbers into the bars, checks the radio buttons that match the stored strings, attaches a
 * listener per bar and shows the dialog. A single click handler both dismisses the dialog and
 * writes radio choices back to EffectParams, using the same strings applyValues reads.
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
 * 镶边
 */
public class FlangerDialog extends BaseDialog {
    @BindView(R.id.sk_flanger_delay_value)
    BubbleSeekBar skFlangerDelayValue;
    @BindView(R.id.sk_flanger_depth_value)
    BubbleSeekBar skFlangerDepthValue;
    @BindView(R.id.sk_flanger_regen_value)
    BubbleSeekBar skFlangerRegenValue;
    @BindView(R.id.sk_flanger_width_value)
    BubbleSeekBar skFlangerWidthValue;
    @BindView(R.id.sk_flanger_speed_value)
    BubbleSeekBar skFlangerSpeedValue;
    @BindView(R.id.sk_flanger_phase_value)
    BubbleSeekBar skFlangerPhaseValue;
    @BindView(R.id.radio_flanger_shape_t)
    RadioButton radioFlangerShapeT;
    @BindView(R.id.radio_flanger_shape_s)
    RadioButton radioFlangerShapeS;
    @BindView(R.id.radio_flanger_interp_l)
    RadioButton radioFlangerInterpL;
    @BindView(R.id.radio_flanger_interp_q)
    RadioButton radioFlangerInterpQ;
    @BindView(R.id.tv_flanger_delay)
    TextView tvFlangerDelay;
    @BindView(R.id.tv_flanger_depth)
    TextView tvFlangerDepth;
    @BindView(R.id.tv_flanger_regen)
    TextView tvFlangerRegen;
    @BindView(R.id.tv_flanger_width)
    TextView tvFlangerWidth;
    @BindView(R.id.tv_flanger_speed)
    TextView tvFlangerSpeed;
    @BindView(R.id.tv_flanger_phase)
    TextView tvFlangerPhase;

    /**
     * Binding must follow setContentLayout, since ButterKnife looks the ids up under rootView. The
     * window is full width and dpToPx(context, 435) high.
     */
    public FlangerDialog(Context context) {
        super(context);
        setContentLayout(R.layout.layout_flanger_effect);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(context, 435));
        ButterKnife.bind(this, rootView);
    }

    /**
     * Every value goes to its seek bar without scaling, so progress equals the stored number.
     */
    public void applyValues() {
        skFlangerDelayValue.setProgress(EffectParams.flangerDelay);
        skFlangerDepthValue.setProgress(EffectParams.flangerDepth);
        skFlangerRegenValue.setProgress(EffectParams.flangerRegen);
        skFlangerWidthValue.setProgress(EffectParams.flangerWidth);
        skFlangerSpeedValue.setProgress(EffectParams.flangerSpeed);
        skFlangerPhaseValue.setProgress(EffectParams.flangerPhase);

        // flangerShape must be non-null. "sin" checks radioFlangerShapeS and "tri" checks
        // radioFlangerShapeT, while any other string leaves both buttons as they were.
        if (EffectParams.flangerShape.equals("sin")) {
            radioFlangerShapeS.setChecked(true);
            radioFlangerShapeT.setChecked(false);
        } else if (EffectParams.flangerShape.equals("tri")) {
            radioFlangerShapeS.setChecked(false);
            radioFlangerShapeT.setChecked(true);
        }

        // The interpolation pair works the same way, with "lin" for radioFlangerInterpL and "qua"
        // for radioFlangerInterpQ; flangerInterp must be non-null too.
        if (EffectParams.flangerInterp.equals("lin")) {
            radioFlangerInterpL.setChecked(true);
            radioFlangerInterpQ.setChecked(false);
        } else if (EffectParams.flangerInterp.equals("qua")) {
            radioFlangerInterpL.setChecked(false);
            radioFlangerInterpQ.setChecked(true);
        }
        bindListeners();
        show();
    }

    /**
     * Called from applyValues after the progress values are set, so on the first call the initial
     * setProgress calls happen with no listener attached.
     */
    public void bindListeners() {
        skFlangerDelayValue.setOnProgressChangedListener(new FlangerDelayListener(this));
        skFlangerDepthValue.setOnProgressChangedListener(new FlangerDepthListener(this));
        skFlangerRegenValue.setOnProgressChangedListener(new FlangerRegenListener(this));
        skFlangerWidthValue.setOnProgressChangedListener(new FlangerWidthListener(this));
        skFlangerSpeedValue.setOnProgressChangedListener(new FlangerSpeedListener(this));
        skFlangerPhaseValue.setOnProgressChangedListener(new FlangerPhaseListener(this));
    }

    /**
     * One method handles every click because all five ids share this annotation, and the switch
     * picks the branch by view id.
     */
    @OnClick({2131231188, R.id.radio_flanger_shape_t,
            R.id.radio_flanger_shape_s, R.id.radio_flanger_interp_l,
            R.id.radio_flanger_interp_q})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 2131231188:
                dismiss();
                break;
            // Each radio stores the string that applyValues tests, so clicking
            // radio_flanger_shape_t saves "tri" and reopening the dialog checks that button again.
            case R.id.radio_flanger_shape_t:
                EffectParams.flangerShape = "tri";
                break;
            case R.id.radio_flanger_shape_s:
                EffectParams.flangerShape = "sin";
                break;
            case R.id.radio_flanger_interp_l:
                EffectParams.flangerInterp = "lin";
                break;
            case R.id.radio_flanger_interp_q:
                EffectParams.flangerInterp = "qua";
                break;
        }
    }
}
