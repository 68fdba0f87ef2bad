/*
 * Lets the user pick one of six sample rates (8000, 11025, 16000, 22050, 44100 or 48000), laid out
 * as three radio buttons in each of two radio groups. selectCurrentRate checks the button matching
 * AudioSettings.sampleRate and shows the dialog. A click on a rate button writes that rate to
 * AudioSettings at once and clears the other group, so the six buttons act as one choice. Confirm
 * and close both only dismiss, so neither undoes a rate already chosen.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnelin.framework.R;
import com.elnelin.framework.config.AudioSettings;
import com.elnelin.framework.ui.dialog.BaseDialog;

public class SRateChanDialog extends BaseDialog {
    @BindView(R.id.rb_change_samplerate_one)
    RadioButton rbChangeSamplerateOne;
    @BindView(R.id.rb_change_samplerate_two)
    RadioButton rbChangeSamplerateTwo;
    @BindView(R.id.rb_change_samplerate_three)
    RadioButton rbChangeSamplerateThree;
    @BindView(R.id.rg_change_samplerate_1)
    RadioGroup rgChangeSamplerate1;
    @BindView(R.id.rb_change_samplerate_four)
    RadioButton rbChangeSamplerateFour;
    @BindView(R.id.rb_change_samplerate_five)
    RadioButton rbChangeSamplerateFive;
    @BindView(R.id.rb_change_samplerate_six)
    RadioButton rbChangeSamplerateSix;
    @BindView(R.id.rg_change_samplerate_2)
    RadioGroup rgChangeSamplerate2;
    @BindView(R.id.btn_change_comfirm)
    Button btnChangeComfirm;

    public SRateChanDialog(Context context) {
        super(context);
        // Centered, with 15 dp of side padding on the decor view, and the window uses a scale
        // animation style.
        mWindow.setGravity(Gravity.CENTER);
        mWindow.getDecorView().setPadding(dpToPx(context, 15), 0, dpToPx(context, 15), 0);
        setContentLayout(R.layout.dialog_change_samplerate);
        setWindowAnimations(R.style.LOTDialogScaleAnimation);
        // Full width and 280 dp high; fields bind only after the layout is in mContentView.
        mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, dpToPx(context, 280));
        ButterKnife.bind(this, mContentView);
    }

    public void selectCurrentRate() {
        switch (AudioSettings.sampleRate) {
            case 8000:
                rbChangeSamplerateOne.setChecked(true);
                break;
            case 11025:
                rbChangeSamplerateTwo.setChecked(true);
                break;
            case 16000:
                rbChangeSamplerateThree.setChecked(true);
                break;
            case 22050:
                rbChangeSamplerateFour.setChecked(true);
                break;
            case 44100:
                rbChangeSamplerateFive.setChecked(true);
                break;
            case 48000:
                rbChangeSamplerateSix.setChecked(true);
                break;
            // Any other rate, for example 32000, checks the 44100 button but leaves
            // AudioSettings.sampleRate at 32000 until a button is clicked.
            default:
                rbChangeSamplerateFive.setChecked(true);
                break;
        }
        show();
    }

    @OnClick({R.id.rb_change_samplerate_one, R.id.rb_change_samplerate_two, R.id.rb_change_samplerate_three, R.id.rb_change_samplerate_four, R.id.rb_change_samplerate_five, R.id.rb_change_samplerate_six, R.id.btn_close, R.id.btn_change_comfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each group keeps only its own buttons exclusive, so a pick in one group must clear
            // the other: choosing 8000 empties the group holding 22050, 44100 and 48000.
            case R.id.rb_change_samplerate_one:
                rgChangeSamplerate2.clearCheck();
                rbChangeSamplerateOne.setChecked(true);
                AudioSettings.sampleRate = 8000;
                break;
            case R.id.rb_change_samplerate_two:
                rgChangeSamplerate2.clearCheck();
                rbChangeSamplerateTwo.setChecked(true);
                AudioSettings.sampleRate = 11025;
                break;
            case R.id.rb_change_samplerate_three:
                rgChangeSamplerate2.clearCheck();
                rbChangeSamplerateThree.setChecked(true);
                AudioSettings.sampleRate = 16000;
                break;
            // Buttons in the second group clear the first group, the mirror of the cases above.
            case R.id.rb_change_samplerate_four:
                rgChangeSamplerate1.clearCheck();
                rbChangeSamplerateFour.setChecked(true);
                AudioSettings.sampleRate = 22050;
                break;
            case R.id.rb_change_samplerate_five:
                rgChangeSamplerate1.clearCheck();
                rbChangeSamplerateFive.setChecked(true);
                AudioSettings.sampleRate = 44100;
                break;
            case R.id.rb_change_samplerate_six:
                rgChangeSamplerate1.clearCheck();
                rbChangeSamplerateSix.setChecked(true);
                AudioSettings.sampleRate = 48000;
                break;
            // The rate is stored on each rate click, so confirm has nothing left to save.
            case R.id.btn_change_comfirm:
                dismiss();
                break;
            // Close dismisses the same way; a rate clicked before it stays in AudioSettings.
            case R.id.btn_close:
                dismiss();
                break;
        }
    }

}
