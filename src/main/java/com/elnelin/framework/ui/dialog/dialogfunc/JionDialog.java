/*
 * Lets the user set two volume levels, AudioParams.audio1Vol and audio2Vol, each through a seek
 * bar, a value label and minus and plus buttons. The constructor configures the window and binds
 * the views. display() copies the stored values into the seek bars and labels, then installs the
 * drag listeners and shows the dialog. A drag writes the static field and the label together,
 * while the buttons step the field by 0.1 and move the seek bar, leaving label updates to the seek
 * bar listener. The values persist in AudioParams across dialog instances.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnelin.framework.R;
import com.elnelin.framework.config.AudioParams;
import com.elnelin.framework.ui.dialog.BaseDialog;
import com.xw.repo.BubbleSeekBar;

/**
 * 拼接弹窗
 */
public class JionDialog extends BaseDialog {

    @BindView(R.id.tv_audio1_vol)
    TextView tvAudio1Vol;
    @BindView(R.id.tv_audio1_vol_value)
    TextView tvAudio1VolValue;
    @BindView(R.id.btn_audio1_vol_dec)
    Button btnAudio1VolDec;
    @BindView(R.id.btn_audio1_vol_add)
    Button btnAudio1VolAdd;
    @BindView(R.id.sk_audio1_vol_value)
    BubbleSeekBar skAudio1VolValue;
    @BindView(R.id.tv_audio2_vol)
    TextView tvAudio2Vol;
    @BindView(R.id.tv_audio2_vol_value)
    TextView tvAudio2VolValue;
    @BindView(R.id.btn_audio2_vol_dec)
    Button btnAudio2VolDec;
    @BindView(R.id.btn_audio2_vol_add)
    Button btnAudio2VolAdd;
    @BindView(R.id.sk_audio2_vol_value)
    BubbleSeekBar skAudio2VolValue;

    public JionDialog(Context context) {
        super(context);
        window.setGravity(Gravity.CENTER);
        setContentLayout(R.layout.dialog_join);
        window.getDecorView().setPadding(dp(context, 15), 0, dp(context, 15), 0);
        setWindowBackground(R.drawable.dialog_background);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 200));
        window.setWindowAnimations(R.style.dialog_fragment_slide_up_style);
        ButterKnife.bind(this, contentView);
    }

    private void setupSeekBarListeners() {
        skAudio1VolValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                // v is the float progress, kept so tenths are preserved; the int progress i is
                // ignored.
                AudioParams.audio1Vol = v;
                tvAudio1VolValue.setText(String.valueOf(v));
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });

        skAudio2VolValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                AudioParams.audio2Vol = v;
                tvAudio2VolValue.setText(String.valueOf(v));
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });
    }

    /**
     * One handler serves all four step buttons and picks the track and the direction by the
     * clicked view's id.
     */
    @OnClick({R.id.btn_audio1_vol_dec, R.id.btn_audio1_vol_add, R.id.btn_audio2_vol_dec, R.id.btn_audio2_vol_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_audio1_vol_dec:
                // The bound is checked before stepping, so a value of 0.05 would become about
                // -0.05; the range 0 to 2.5 holds only approximately.
                if (AudioParams.audio1Vol > 0) {
                    AudioParams.audio1Vol -= 0.1f;
                    skAudio1VolValue.setProgress(AudioParams.audio1Vol);
                }
                break;
            case R.id.btn_audio1_vol_add:
                // 2.5 is a double, so the float is widened for the comparison; stepping from 2.45
                // would give about 2.55.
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

    public void display() {

        // On the first call no seek bar listener is installed yet, so the labels are written
        // explicitly below rather than through the listener.
        skAudio1VolValue.setProgress(AudioParams.audio1Vol);
        skAudio2VolValue.setProgress(AudioParams.audio2Vol);
        tvAudio1VolValue.setText(AudioParams.audio1Vol + "");

        tvAudio2VolValue.setText(AudioParams.audio2Vol + "");
        setupSeekBarListeners();
        show();
    }

    /**
     * Back control: closes the dialog, and the stored volumes keep whatever values were last set.
     */
    @OnClick(R.id.tv_backtmp)
    public void onViewClicked() {
        dismiss();
    }
}
