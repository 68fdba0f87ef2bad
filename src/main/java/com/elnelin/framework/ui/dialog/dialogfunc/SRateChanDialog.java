/*
 * Lets the user pick one of six fixed sample rates, from 8000 to 48000 Hz, and stores the choice
 * in AudioParams.sampleRate at once. The six radio buttons are split over two radio groups, so
 * each click clears the opposite group by hand to keep a single button checked across both.
 * showCurrentRate checks the button for the stored rate before showing, and confirm only
 * dismisses.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnelin.framework.R;
import com.elnelin.framework.config.AudioParams;
import com.elnelin.framework.ui.dialog.BaseDialog;

/**
 * Sample rate change dialog
 */

public class SRateChanDialog extends BaseDialog {
    @BindView(R.id.rb_change_samplerate_one)
    RadioButton rbChangeSamplerateOne;
    @BindView(R.id.rb_change_samplerate_two)
    RadioButton rbChangeSamplerateTwo;
    @BindView(R.id.rb_change_samplerate_three)
    RadioButton rbChangeSamplerateThree;
    @BindView(R.id.rb_change_samplerate_four)
    RadioButton rbChangeSamplerateFour;
    @BindView(R.id.rb_change_samplerate_five)
    RadioButton rbChangeSamplerateFive;
    @BindView(R.id.rb_change_samplerate_six)
    RadioButton rbChangeSamplerateSix;
    /**
     * The two groups are cleared by hand in onViewClicked: buttons one to three clear group 2, and
     * buttons four to six clear group 1.
     */
    @BindView(R.id.rg_change_samplerate_1)
    RadioGroup rgChangeSamplerate1;
    @BindView(R.id.rg_change_samplerate_2)
    RadioGroup rgChangeSamplerate2;

    /**
     * The window is full width less 15 dp of padding on each side and 210 dp tall. The layout is
     * inflated before binding so the radio views exist.
     */
    public SRateChanDialog(Context context) {
        super(context);
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(dpToPx(context, 15), 0, dpToPx(context, 15), 0);
        inflateLayout(2131558505);
        setBackgroundResource(2131230974);
        window.setLayout(-1, dpToPx(context, 210));
        window.setWindowAnimations(R.style.BottomToTopAnim);
        ButterKnife.bind(this, contentView);
    }

    @OnClick({R.id.rb_change_samplerate_one, R.id.rb_change_samplerate_two, R.id.rb_change_samplerate_three, R.id.rb_change_samplerate_four, R.id.rb_change_samplerate_five, R.id.rb_change_samplerate_six, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The clicked button is checked again after the opposite group is cleared, so it stays
            // selected. For example, with 16000 selected, clicking the fourth button clears group
            // 1 and stores 22050.
            case R.id.rb_change_samplerate_one:
                //  8k
                rgChangeSamplerate2.clearCheck();
                rbChangeSamplerateOne.setChecked(true);
                AudioParams.sampleRate = 8000;
                break;
            case R.id.rb_change_samplerate_two:
                //  11.025k
                rgChangeSamplerate2.clearCheck();
                rbChangeSamplerateTwo.setChecked(true);
                AudioParams.sampleRate = 11025;
                break;
            case R.id.rb_change_samplerate_three:
                rgChangeSamplerate2.clearCheck();
                rbChangeSamplerateThree.setChecked(true);
                AudioParams.sampleRate = 16000;
                break;
            case R.id.rb_change_samplerate_four:
                rgChangeSamplerate1.clearCheck();
                rbChangeSamplerateFour.setChecked(true);
                AudioParams.sampleRate = 22050;
                break;
            case R.id.rb_change_samplerate_five:
                rgChangeSamplerate1.clearCheck();
                rbChangeSamplerateFive.setChecked(true);
                AudioParams.sampleRate = 44100;
                break;
            case R.id.rb_change_samplerate_six:
                rgChangeSamplerate1.clearCheck();
                rbChangeSamplerateSix.setChecked(true);
                AudioParams.sampleRate = 48000;
                break;
            case R.id.tv_confirm:
                //  Confirm
                dismiss();
                break;
        }

    }

    /**
     * Call this instead of show() so the selection matches sampleRate. Unlike onViewClicked, it
     * only sets a check and does not clear the opposite group.
     */
    public void showCurrentRate() {
        switch (AudioParams.sampleRate) {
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
            // A rate not in the list checks the 44100 button but leaves sampleRate unchanged.
            default:
                rbChangeSamplerateFive.setChecked(true);
        }
        show();
    }
}
