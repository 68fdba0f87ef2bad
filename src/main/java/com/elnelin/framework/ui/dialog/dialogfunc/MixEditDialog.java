/*
 * Shows a centred dialog for mixing two audio tracks: two volume seek bars and one alignment seek
 * bar, each with minus and plus buttons, all reading and writing static fields of AudioParams.
 * refreshAndShow is the entry point. It copies AudioParams into alignOffset, the seek bars and the
 * labels, then attaches the seek-bar listeners and shows the dialog. After that, seek-bar drags
 * write AudioParams in the listeners, and button clicks change AudioParams or alignOffset and move
 * the matching seek bar. alignOffset is the only state held in the dialog itself.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnelin.framework.R;
import com.elnelin.framework.config.AudioParams;
import com.elnelin.framework.ui.dialog.BaseDialog;
import com.xw.repo.BubbleSeekBar;

/**
 * 混音设置
 * 1.音频1音量调节范围0-2.5，以0.1为单位步进
 * 2.音频2音量调节范围0-2.5，以0.1为单位步进
 * 3.音频1和音频2对齐（前移后移）
 */
public class MixEditDialog extends BaseDialog {
    @BindView(R.id.tv_audio_align_tip)
    TextView tvAudioAlignTip;
    @BindView(R.id.tv_audio_align)
    TextView tvAudioAlign;
    @BindView(R.id.btn_audio_align_dec)
    Button btnAudioAlignDec;
    @BindView(R.id.sk_audio_align_value)
    BubbleSeekBar skAudioAlignValue;
    @BindView(R.id.rl_mix_params)
    RelativeLayout rlMixParams;
    @BindView(R.id.btn_audio_align_add)
    Button btnAudioAlignAdd;
    @BindView(R.id.tv_audio_align_value)
    TextView tvAudioAlignValue;
    @BindView(R.id.tv_audio1_vol)
    TextView tvAudio1Vol;
    @BindView(R.id.btn_audio1_vol_dec)
    Button btnAudio1VolDec;
    @BindView(R.id.sk_audio1_vol_value)
    BubbleSeekBar skAudio1VolValue;
    @BindView(R.id.btn_audio1_vol_add)
    Button btnAudio1VolAdd;
    @BindView(R.id.tv_audio1_vol_value)
    TextView tvAudio1VolValue;
    @BindView(R.id.tv_audio2_vol)
    TextView tvAudio2Vol;
    @BindView(R.id.btn_audio2_vol_dec)
    Button btnAudio2VolDec;
    @BindView(R.id.sk_audio2_vol_value)
    BubbleSeekBar skAudio2VolValue;
    @BindView(R.id.btn_audio2_vol_add)
    Button btnAudio2VolAdd;
    @BindView(R.id.tv_audio2_vol_value)
    TextView tvAudio2VolValue;

    /**
     * Signed offset in seek-bar units. Positive values map to AudioParams.alignPositive and
     * negative values to alignNegative, and the sign alone selects which tip text updateAlignTip
     * shows.
     */
    float alignOffset = 0f; //音频1和2的时间差

    /**
     * Sizes the window to full width less 15dp on each side and 260dp high. The layout must be
     * inflated before ButterKnife.bind, because binding looks up every annotated view in
     * contentView and fails if one is absent.
     */
    public MixEditDialog(Context context) {
        super(context);

        window.setGravity(Gravity.CENTER);
        inflateContentView(R.layout.dialog_mix_edit_layout);
        window.getDecorView().setPadding(dp2px(context, 15), 0, dp2px(context, 15), 0);
        setWindowBackground(R.drawable.shape_dialog);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(context, 260));
        window.setWindowAnimations(R.style.BottomToTopAnim);

        ButterKnife.bind(this, contentView);
    }

    /**
     * One listener per seek bar; refreshAndShow calls this only after it has set the starting
     * positions and labels.
     */
    private void initSeekBarListeners() {
        skAudioAlignValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // The float value is kept for the tip, while the stored AudioParams values and the
                // label use the int progress. Example: progress -30 gives alignPositive 0,
                // alignNegative 30 and the label "-30s"; progress 0 falls into the else branch and
                // zeroes both.
                alignOffset = progressFloat;
                //如果时间差为正 则 正移；负 则 负移
                if (alignOffset > 0) {
                    AudioParams.alignPositive = progress;
                    AudioParams.alignNegative = 0;
                } else {
                    AudioParams.alignPositive = 0;
                    AudioParams.alignNegative = -progress;
                }
                tvAudioAlignValue.setText(progress + "s");
                updateAlignTip();
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });
        skAudio1VolValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Volume is stored as the float value, not the int progress, so a 0.1 step such as
                // 1.3 is kept.
                AudioParams.audio1Vol = progressFloat;
                tvAudio1VolValue.setText(String.valueOf(progressFloat));
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });
        skAudio2VolValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                AudioParams.audio2Vol = progressFloat;
                tvAudio2VolValue.setText(String.valueOf(progressFloat));
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });
    }

    /**
     * 更新音频对齐提示
     */
    void updateAlignTip() {
        // Negative offsets use the first string with the absolute value, while zero and positive
        // offsets use the second. The int cast truncates toward zero, so both -12.7 and 12.7 are
        // shown as 12.
        if (alignOffset < 0) {
            tvAudioAlignTip.setText(String.format(getContext().getResources().getString(
                    R.string.dialog_mix_edit_align_tip), String.valueOf((int) Math.abs(alignOffset))));
        } else if (alignOffset >= 0) {
            tvAudioAlignTip.setText(String.format(getContext().getResources().getString(
                    R.string.dialog_mix_edit_align_tip_two), String.valueOf((int) alignOffset)));
        }
    }

    /**
     * Rebuilds the signed offset from the two unsigned AudioParams fields, the inverse of the
     * align listener. alignPositive 20 gives 20, and alignPositive 0 with alignNegative 30 gives
     * -30. If both fields are positive, alignPositive wins. Positions and labels are set before
     * the listeners are attached, and show comes last.
     */
    public void refreshAndShow() {
        if (AudioParams.alignPositive > 0) {
            alignOffset = AudioParams.alignPositive;
        } else {
            alignOffset = -AudioParams.alignNegative;
        }
        skAudioAlignValue.setProgress(alignOffset);
        skAudio1VolValue.setProgress(AudioParams.audio1Vol);
        skAudio2VolValue.setProgress(AudioParams.audio2Vol);
        updateAlignTip();
        // This label prints the float offset, e.g. "-30.0s", whereas the listener prints the int
        // progress, e.g. "-30s".
        tvAudioAlignValue.setText(alignOffset + "s");
        tvAudio1VolValue.setText(AudioParams.audio1Vol + "");
        tvAudio2VolValue.setText(AudioParams.audio2Vol + "");
        initSeekBarListeners();
        show();
    }

    @OnClick({R.id.btn_audio_align_dec, R.id.btn_audio_align_add, R.id.btn_audio1_vol_dec,
            R.id.btn_audio1_vol_add, R.id.btn_audio2_vol_dec, R.id.btn_audio2_vol_add})
    public void onViewClicked(View view) {
        // Each case steps only while the current value is inside its limit: alignment by 10 within
        // ±5000, and volumes by 0.1 within 0 to 2.5. The handler writes only the state and the
        // seek bar, not the value labels.
        switch (view.getId()) {
            case R.id.btn_audio_align_dec:
                if (alignOffset > -5000) {
                    alignOffset -= 10f;
                    skAudioAlignValue.setProgress(alignOffset);
                }
                break;
            case R.id.btn_audio_align_add:
                if (alignOffset < 5000) {
                    alignOffset += 10f;
                    skAudioAlignValue.setProgress(alignOffset);
                }
                break;
            case R.id.btn_audio1_vol_dec:
                if (AudioParams.audio1Vol > 0) {
                    AudioParams.audio1Vol -= 0.1f;
                    skAudio1VolValue.setProgress(AudioParams.audio1Vol);
                }
                break;
            case R.id.btn_audio1_vol_add:
                if (AudioParams.audio1Vol < 2.5) {
                    AudioParams.audio1Vol += 0.1f;
                    skAudio1VolValue.setProgress(AudioParams.audio1Vol);
                }
                break;
            case R.id.btn_audio2_vol_dec:
                if (AudioParams.audio2Vol > 0) {
                    AudioParams.audio2Vol -= 0.1f;
                    skAudio2VolValue.setProgress(AudioParams.audio2Vol);
                }
                break;
            case R.id.btn_audio2_vol_add:
                if (AudioParams.audio2Vol < 2.5) {
                    AudioParams.audio2Vol += 0.1f;
                    skAudio2VolValue.setProgress(AudioParams.audio2Vol);
                }
                break;
        }
    }

    /**
     * Only dismisses the dialog; AudioParams keeps whatever was set while it was open.
     */
    @OnClick(R.id.dialog_close_btn)
    public void onViewClicked() {
        dismiss();
    }
}
