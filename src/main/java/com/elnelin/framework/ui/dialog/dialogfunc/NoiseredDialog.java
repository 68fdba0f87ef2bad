/*
 * Shows a centred dialog for editing the noise-reduction level kept in AudioParams.noiseRed,
 * through a seek bar and minus/plus buttons. initAndShow is the entry point: it puts the current
 * level on the seek bar and label, attaches the listener and shows the dialog. The seek bar works
 * in hundredths, so values are multiplied by 100 going to it and divided by 100 coming back.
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
 * 降噪
 * 1.调节范围 0.01-1.0
 */
public class NoiseredDialog extends BaseDialog {
    @BindView(R.id.sk_barNoiseredValue)
    BubbleSeekBar skBarNoiseredValue;
    @BindView(R.id.btn_noiseredDec)
    Button btnNoiseredDec;
    @BindView(R.id.btn_noiseredAdd)
    Button btnNoiseredAdd;
    @BindView(R.id.tv_noiseredValue)
    TextView tvNoiseredValue;

    /**
     * Full width less 15dp on each side and 200dp high. contentView is set and then bound, so the
     * annotated views exist when ButterKnife looks them up.
     */
    public NoiseredDialog(Context context) {
        super(context);

        window.setGravity(Gravity.CENTER);
        inflateContentView(R.layout.dialog_noisered_edit_layout);
        setWindowBackground(R.drawable.shape_dialog);
        window.getDecorView().setPadding(dp2px(context, 15), 0, dp2px(context, 15), 0);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(context, 200));
        window.setWindowAnimations(R.style.BottomToTopAnim);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
    }

    @OnClick(R.id.dialog_close_btn)
    public void onViewClicked() {
        dismiss();
    }

    /**
     * 初始化UI
     */
    public void initAndShow() {
        // The starting position and label are set before the listener is attached. Example:
        // noiseRed 0.35 puts the seek bar at 35.
        skBarNoiseredValue.setProgress(AudioParams.noiseRed * 100);
        tvNoiseredValue.setText(AudioParams.noiseRed + "");
        skBarNoiseredValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // The int progress is divided by 100f, so 35 gives 0.35. Integer division by 100
                // would truncate it to 0.
                AudioParams.noiseRed = progress / 100f;
                tvNoiseredValue.setText(AudioParams.noiseRed + "");
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });
        initViews();
        show();
    }

    private void initViews() {
    }

    @OnClick({R.id.btn_noiseredDec, R.id.btn_noiseredAdd})
    public void onViewClicked(View view) {
        // The buttons step by 0.01 only while the level is above 0.01 (minus) or below 1.0 (plus),
        // and they update both the seek bar and the label themselves.
        switch (view.getId()) {
            case R.id.btn_noiseredDec:
                if (AudioParams.noiseRed > 0.01f) {
                    AudioParams.noiseRed -= 0.01f;
                    skBarNoiseredValue.setProgress(AudioParams.noiseRed * 100);
                    tvNoiseredValue.setText(AudioParams.noiseRed + "");
                }
                break;
            case R.id.btn_noiseredAdd:
                if (AudioParams.noiseRed < 1.0) {
                    AudioParams.noiseRed += 0.01f;
                    skBarNoiseredValue.setProgress(AudioParams.noiseRed * 100);
                    tvNoiseredValue.setText(AudioParams.noiseRed + "");
                }
                break;
        }
    }
}
