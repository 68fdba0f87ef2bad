/*
 * Edits one shared mix level, AudioParams.viMixVolume, through a seek bar, decrease and increase
 * buttons, and a value text. The constructor sets up a centered window 160 dp tall and binds the
 * views. display fills the seek bar and text from the current value, installs the slider listener
 * and shows the dialog. Slider moves and button steps both write viMixVolume directly and refresh
 * the text.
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

public class ViAudioMixDialog extends BaseDialog {
    @BindView(R.id.tv_vi_volume_title)
    TextView tvViVolumeTitle;
    @BindView(R.id.btn_vi_volume_dec)
    Button btnViVolumeDec;
    @BindView(R.id.sk_bar_vi_volume_value)
    BubbleSeekBar skBarViVolumeValue;
    @BindView(R.id.btn_vi_volume_add)
    Button btnViVolumeAdd;
    @BindView(R.id.tv_vi_volume_value)
    TextView tvViVolumeValue;

    public ViAudioMixDialog(Context context) {
        super(context);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.getDecorView().setPadding(BaseDialog.dp2px(context, 15), 0, BaseDialog.dp2px(context, 15), 0);
        setContentLayout(R.layout.dialog_vi_audio_mix);
        setDialogBackground(R.drawable.bg_cancel_ok_dialog);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, BaseDialog.dp2px(context, 160));
        dialogWindow.setWindowAnimations(R.style.leftMenuAnimation);
        ButterKnife.bind(this, rootView);
    }

    private void setupSeekBarListeners() {
    }

    @OnClick({R.id.btn_vi_volume_dec, R.id.btn_vi_volume_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_vi_volume_dec:
                // The lower guard is checked before subtracting 0.1, so for example 0.15 steps to
                // 0.05.
                if (AudioParams.viMixVolume > 0.1) {
                    AudioParams.viMixVolume -= 0.1f;
                    skBarViVolumeValue.setProgress(AudioParams.viMixVolume);
                    tvViVolumeValue.setText("" + AudioParams.viMixVolume);
                }
                break;
            case R.id.btn_vi_volume_add:
                // Same pre-check on the upper side, so 4.95 steps to 5.05 and is not capped
                // afterwards.
                if (AudioParams.viMixVolume < 5) {
                    AudioParams.viMixVolume += 0.1f;
                    skBarViVolumeValue.setProgress(AudioParams.viMixVolume);
                    tvViVolumeValue.setText("" + AudioParams.viMixVolume);
                }
                break;
        }
    }

    public void display() {
        skBarViVolumeValue.setProgress(AudioParams.viMixVolume);
        tvViVolumeValue.setText("" + AudioParams.viMixVolume);
        // Installed after the initial setProgress, so the text is set by hand just above. Each
        // display call sets the listener again.
        skBarViVolumeValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                // The float v, not the int i, becomes the shared mix level.
                AudioParams.viMixVolume = v;
                tvViVolumeValue.setText("" + AudioParams.viMixVolume);
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });

        // setupSeekBarListeners has no body, so the listener installed above is the one in effect.
        setupSeekBarListeners();
        show();
    }

    /**
     * Bound by numeric id. It closes the dialog without resetting viMixVolume.
     */
    @OnClick(2131362664)
    public void onViewClicked() {
        dismiss();
    }
}
