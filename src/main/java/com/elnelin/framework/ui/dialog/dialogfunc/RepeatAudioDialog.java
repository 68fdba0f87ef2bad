/*
 * Lets the user choose how many times audio repeats, and stores the count in
 * AudioParams.repeatCount as it changes. The constructor builds a centered, full-width window and
 * binds the views. showRepeatSettings copies the stored count into the seek bar and label,
 * attaches the seek bar listener, then shows the dialog. The minus and plus buttons step the count
 * within 1 to 10 and keep the bar and label in step, and confirm only dismisses.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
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
 * Repeat audio dialog
 */

public class RepeatAudioDialog extends BaseDialog {
    @BindView(R.id.sk_bar_repeat_value)
    BubbleSeekBar skBarRepeatValue;
    @BindView(R.id.btn_repeat_dec)
    Button btnRepeatDec;
    @BindView(R.id.btn_repeat_add)
    Button btnRepeatAdd;
    @BindView(R.id.tv_repeat_value)
    TextView tvRepeatValue;

    /**
     * Unlike the other two dialogs here, this one passes the inflated view to setContentView. The
     * window is full width and 180 dp tall.
     */
    public RepeatAudioDialog(Context context) {
        super(context);
        window.setGravity(Gravity.CENTER);
        inflateLayout(2131558503);
        window.getDecorView().setPadding(dpToPx(context, 15), 0, dpToPx(context, 15), 0);
        window.setLayout(-1, dpToPx(context, 180));
        window.setWindowAnimations(R.style.BottomToTopAnim);
        setContentView(contentView);
        setBackgroundResource(2131230974);
        ButterKnife.bind(this, contentView);
    }

    /**
     * Bound to tv_confirm only; the overload that takes a View handles the step buttons.
     */
    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        dismiss();
    }

    /**
     * Call this instead of show() so the bar and label reflect the current count. Each call
     * installs a new listener in place of the old one.
     */
    public void showRepeatSettings() {
        skBarRepeatValue.setProgress(AudioParams.repeatCount);
        tvRepeatValue.setText("" + AudioParams.repeatCount);
        skBarRepeatValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                AudioParams.repeatCount = progress;
                tvRepeatValue.setText("" + AudioParams.repeatCount);
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });
        onShowPrepared();
        show();
    }

    @OnClick({R.id.btn_repeat_dec, R.id.btn_repeat_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_repeat_dec:
                // The count stays within 1 to 10; a click at a bound changes nothing.
                if (AudioParams.repeatCount > 1) {
                    AudioParams.repeatCount--;
                    skBarRepeatValue.setProgress(AudioParams.repeatCount);
                    tvRepeatValue.setText("" + AudioParams.repeatCount);
                }
                break;
            case R.id.btn_repeat_add:
                if (AudioParams.repeatCount < 10) {
                    AudioParams.repeatCount++;
                    skBarRepeatValue.setProgress(AudioParams.repeatCount);
                    tvRepeatValue.setText("" + AudioParams.repeatCount);
                }
                break;
        }
    }

    private void onShowPrepared() {

    }
}
