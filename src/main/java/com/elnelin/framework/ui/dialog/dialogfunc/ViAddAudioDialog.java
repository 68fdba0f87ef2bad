/*
 * Lets the user set two volume levels kept in AudioParams, videoVoiceVolume and audioVoiceVolume.
 * Each has a seek bar, a decrease and an increase button, and a value text view. The constructor
 * sets up the window and binds the views. display copies the current levels into both seek bars
 * and texts, then installs the seek-bar listeners and shows the dialog. Slider moves write the
 * shared values and refresh their texts, while button clicks change the shared value and move the
 * slider.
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

public class ViAddAudioDialog extends BaseDialog {
    @BindView(R.id.tv_video_voice)
    TextView tvVideoVoice;
    @BindView(R.id.btn_video_voice_dec)
    Button btnVideoVoiceDec;
    @BindView(R.id.sk_video_voice_value)
    BubbleSeekBar skVideoVoiceValue;
    @BindView(R.id.btn_video_voice_add)
    Button btnVideoVoiceAdd;
    @BindView(R.id.tv_video_voice_value)
    TextView tvVideoVoiceValue;

    @BindView(R.id.tv_audio_voice)
    TextView tvAudioVoice;
    @BindView(R.id.btn_audio_voice_dec)
    Button btnAudioVoiceDec;
    @BindView(R.id.sk_audio_voice_value)
    BubbleSeekBar skAudioVoiceValue;
    @BindView(R.id.btn_audio_voice_add)
    Button btnAudioVoiceAdd;
    @BindView(R.id.tv_audio_voice_value)
    TextView tvAudioVoiceValue;
    @BindView(R.id.rl_vi_add_audio_params)
    RelativeLayout rlViAddAudioParams;

    public ViAddAudioDialog(Context context) {
        super(context);
        dialogWindow.setGravity(Gravity.CENTER);
        setContentLayout(R.layout.dialog_vi_add_audio_params);
        dialogWindow.getDecorView().setPadding(BaseDialog.dp2px(context, 15), 0, BaseDialog.dp2px(context, 15), 0);//set padding
        setDialogBackground(R.drawable.bg_cancel_ok_dialog);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, BaseDialog.dp2px(context, 200));
        dialogWindow.setWindowAnimations(R.style.leftMenuAnimation);
        //view binding
        ButterKnife.bind(this, rootView);
    }

    /**
     * Each listener writes its slider's float into its AudioParams field and shows it with
     * String.valueOf. The other two callbacks are left empty.
     */
    private void setupSeekBarListeners() {
        skVideoVoiceValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float videoVoice, boolean b) {
                AudioParams.videoVoiceVolume = videoVoice;
                tvVideoVoiceValue.setText(String.valueOf(videoVoice));
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });
        skAudioVoiceValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float audioVoice, boolean b) {
                AudioParams.audioVoiceVolume = audioVoice;
                tvAudioVoiceValue.setText(String.valueOf(audioVoice));
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });
    }


    @OnClick({R.id.btn_video_voice_dec, R.id.btn_video_voice_add, R.id.btn_audio_voice_dec, R.id.btn_audio_voice_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_video_voice_dec:
                // Steps down by 0.1 and snaps to 0 if the subtraction goes negative. For example,
                // 0.05 becomes -0.05 and is reset to 0, while at exactly 0 the branch is skipped.
                if (AudioParams.videoVoiceVolume > 0) {
                    AudioParams.videoVoiceVolume -= 0.1f;
                    if (AudioParams.videoVoiceVolume < 0) {
                        AudioParams.videoVoiceVolume = 0;
                    }
                    // Only the seek bar is moved here; this handler does not write
                    // tvVideoVoiceValue.
                    skVideoVoiceValue.setProgress(AudioParams.videoVoiceVolume);
                }
                break;
            case R.id.btn_video_voice_add:
                // The limit is checked before the add, so 2.45 steps to 2.55; the result is not
                // capped afterwards.
                if (AudioParams.videoVoiceVolume < 2.5) {
                    AudioParams.videoVoiceVolume += 0.1f;
                    skVideoVoiceValue.setProgress(AudioParams.videoVoiceVolume);
                }
                break;
            case R.id.btn_audio_voice_dec:
                // Same 0.1 step as the video branch, applied to audioVoiceVolume, with the new
                // value passed straight to setProgress.
                if (AudioParams.audioVoiceVolume > 0) {
                    AudioParams.audioVoiceVolume -= 0.1f;
                    skAudioVoiceValue.setProgress(AudioParams.audioVoiceVolume);
                }
                break;
            case R.id.btn_audio_voice_add:
                if (AudioParams.audioVoiceVolume < 2.5) {
                    AudioParams.audioVoiceVolume += 0.1f;
                    skAudioVoiceValue.setProgress(AudioParams.audioVoiceVolume);
                }
                break;
        }
    }

    /**
     * Values are pushed into the widgets before setupSeekBarListeners runs, so on the first
     * display the texts are filled here rather than by the listeners. Each call of display calls
     * setOnProgressChangedListener again on both bars.
     */
    public void display() {
        skVideoVoiceValue.setProgress(AudioParams.videoVoiceVolume);
        skAudioVoiceValue.setProgress(AudioParams.audioVoiceVolume);

        // String concatenation uses Java's float text, so 1.0f shows as "1.0".
        tvVideoVoiceValue.setText("" + AudioParams.videoVoiceVolume);
        tvAudioVoiceValue.setText("" + AudioParams.audioVoiceVolume);

        setupSeekBarListeners();
        show();
    }

    /**
     * Bound by numeric id. It closes the dialog and keeps whatever levels were set.
     */
    @OnClick(2131362664)
    public void onViewClicked() {
        dismiss();
    }
}
