/*
 * Lets the user set the shared pitch-change amount AudioParams.changeToneValue with a seek bar and
 * two step buttons, and echoes the value in a text view. The constructor configures the window,
 * inflates the layout through BaseDialog helpers and binds the annotated views. display() copies
 * the stored value into the widgets, installs the drag listener and shows the dialog. Both the
 * drag and the buttons write the static field directly, so the value outlives the dialog and is
 * seen by the next instance.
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

public class ChangeToneDialog extends BaseDialog {

    public ChangeToneDialog(Context context) {
        super(context);

        window.setGravity(Gravity.CENTER);
        setContentLayout(R.layout.dialog_changetone);
        setWindowBackground(R.drawable.dialog_background);
        window.setWindowAnimations(R.style.dialog_fragment_slide_up_style);
        window.getDecorView().setPadding(dp(context, 15), 0, dp(context, 15), 0);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 200));
        // Puts the layout held by contentView into the dialog window.
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
    }

    @BindView(R.id.sk_bar_changetone_value)
    BubbleSeekBar skBarChangetoneValue;
    @BindView(R.id.tv_changetone_value)
    TextView tvChangetoneValue;
    @BindView(R.id.btn_changetone_dec)
    Button btnChangetoneDec;
    @BindView(R.id.btn_changetone_add)
    Button btnChangetoneAdd;

    /**
     * Back control: closes the dialog and leaves the stored value as it is.
     */
    @OnClick(R.id.tv_backtmp)
    public void onViewClicked() {
        dismiss();
    }

    public void display() {

        skBarChangetoneValue.setProgress(AudioParams.changeToneValue);
        tvChangetoneValue.setText(AudioParams.changeToneValue + "");
        skBarChangetoneValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUserTouch) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUserTouch) {
                // Uses the float progress rather than the int one, so tenths are kept.
                AudioParams.changeToneValue = progressFloat;
                tvChangetoneValue.setText("" + AudioParams.changeToneValue);
            }
        });

        initViews();
        show();
    }

    private void initViews() {

    }

    @OnClick({R.id.btn_changetone_dec, R.id.btn_changetone_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_changetone_dec:
                // The bound is tested before stepping, so a value that is not on the 0.1 grid can
                // end slightly past -20; for example, -19.95 becomes about -20.05.
                if (AudioParams.changeToneValue > -20)
                {
                    AudioParams.changeToneValue -=0.1f;
                    skBarChangetoneValue.setProgress(AudioParams.changeToneValue);
                    tvChangetoneValue.setText("" + AudioParams.changeToneValue);
                }
                break;
            case R.id.btn_changetone_add:
                if (AudioParams.changeToneValue < 20)
                {
                    AudioParams.changeToneValue +=0.1f;
                    skBarChangetoneValue.setProgress(AudioParams.changeToneValue);
                    tvChangetoneValue.setText("" + AudioParams.changeToneValue);
                }
                break;
        }
    }
}
