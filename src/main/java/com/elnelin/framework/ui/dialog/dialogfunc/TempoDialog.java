/*
 * Shows a centered dialog for editing the shared tempo value AudioParams.tempo through a seek bar
 * and two step buttons, with a text view that mirrors the current value. The constructor sets up
 * the window and binds the views. display loads the current tempo into the widgets, installs the
 * seek-bar listener and shows the dialog. Both the slider and the buttons write AudioParams.tempo
 * directly, so a change takes effect with no confirm step.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnelin.framework.R;
import com.elnelin.framework.config.AudioParams;
import com.elnelin.framework.ui.dialog.BaseDialog;
import com.xw.repo.BubbleSeekBar;

public class TempoDialog extends BaseDialog {

    @BindView(R.id.sk_bar_tempo_value)
    BubbleSeekBar skBarTempoValue;
    @BindView(R.id.btn_tempo_dec)
    ImageView btnTempoDec;
    @BindView(R.id.btn_tempo_add)
    ImageView btnTempoAdd;
    @BindView(R.id.tv_tempo_value)
    TextView tvTempoValue;

    public TempoDialog(Context context) {
        super(context);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.getDecorView().setPadding(BaseDialog.dp2px(context, 15), 0, BaseDialog.dp2px(context, 15), 0);//set padding
        setContentLayout(R.layout.dialog_tempo);
        setDialogBackground(R.drawable.bg_cancel_ok_dialog);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, BaseDialog.dp2px(context, 200));//set dialog parameters
        dialogWindow.setWindowAnimations(R.style.leftMenuAnimation);//set animation
        //view binding
        ButterKnife.bind(this, rootView);
    }

    public void display() {

        initialize();
        // On the first display these calls run before the listener below is installed, so the text
        // view is filled in by hand here.
        skBarTempoValue.setProgress(AudioParams.tempo);
        tvTempoValue.setText("" + AudioParams.tempo);

        skBarTempoValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                // The slider's float value v, not the int i, is written straight into the shared
                // tempo.
                AudioParams.tempo = v;
                tvTempoValue.setText("" + AudioParams.tempo);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }
        });

        show();
    }

    private void initialize() {
    }

    /**
     * Bound by numeric id. It only closes the dialog and keeps whatever tempo was last set.
     */
    @OnClick(2131362664)
    public void onViewClicked() {
        dismiss();
    }

    @OnClick({R.id.btn_tempo_dec, R.id.btn_tempo_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_tempo_dec:
                // Steps down by 0.1 but never below 0.1. From 0.15 the result is max(0.1, 0.05) =
                // 0.1, and at 0.1 the branch is skipped.
                if (AudioParams.tempo > 0.1f) {
                    AudioParams.tempo = Math.max(0.1f, AudioParams.tempo - 0.1f);
                    skBarTempoValue.setProgress(AudioParams.tempo);
                    tvTempoValue.setText("" + AudioParams.tempo);
                }
                break;
            case R.id.btn_tempo_add:
                // The bound is checked before the add, so 4.95 steps to 5.05. The text shows the
                // raw float sum.
                if (AudioParams.tempo < 5) {
                    AudioParams.tempo += 0.1f;
                    skBarTempoValue.setProgress(AudioParams.tempo);
                    tvTempoValue.setText("" + AudioParams.tempo);
                }
                break;
        }
    }
}
