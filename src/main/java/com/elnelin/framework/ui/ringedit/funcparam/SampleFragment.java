/*
 * Lets the user pick one sample rate from six fixed values and stores it in the static
 * AudioParams.sampleRate. The six radio buttons are split across two RadioGroups: 8000, 11025 and
 * 16000 in the first, and 22050, 44100 and 48000 in the second. When the view is created, the
 * button matching the current rate is checked. Each click clears the other group, checks the
 * clicked button and writes its rate, so the field always holds the rate of the last button
 * clicked.
 */
package com.elnelin.framework.ui.ringedit.funcparam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnelin.framework.R;
import com.elnelin.framework.config.AudioParams;
import com.elnelin.framework.mvp.base.BaseFragment;

public class SampleFragment extends BaseFragment {

    /**
     * The argument bundle stays empty; the current rate is read from AudioParams when the view is
     * set up.
     */
    public static SampleFragment newInstance() {
        Bundle args = new Bundle();
        SampleFragment fragment = new SampleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Buttons One to Three are treated as members of rgChangeSamplerate1, and Four to Six as
     * members of rgChangeSamplerate2, by the clearCheck calls in onViewClicked.
     */
    @BindView(R.id.rbChangeSamplerateOne)
    RadioButton rbChangeSamplerateOne;
    @BindView(R.id.rbChangeSamplerateTwo)
    RadioButton rbChangeSamplerateTwo;
    @BindView(R.id.rbChangeSamplerateThree)
    RadioButton rbChangeSamplerateThree;
    @BindView(R.id.rgChangeSamplerate1)
    RadioGroup rgChangeSamplerate1;
    @BindView(R.id.rbChangeSamplerateFour)
    RadioButton rbChangeSamplerateFour;
    @BindView(R.id.rbChangeSamplerateFive)
    RadioButton rbChangeSamplerateFive;
    @BindView(R.id.rbChangeSamplerateSix)
    RadioButton rbChangeSamplerateSix;
    @BindView(R.id.rgChangeSamplerate2)
    RadioGroup rgChangeSamplerate2;

    @Override
    protected void onViewCreated(@NonNull View view) {
        // The stored rate must match one of the six values exactly. Any other value falls to the
        // default branch: for example, 32000 checks the 44100 button but leaves
        // AudioParams.sampleRate at 32000 until a button is clicked.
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
            default:
                rbChangeSamplerateFive.setChecked(true);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ve_par_sample, container, false);
        setUnbinder(ButterKnife.bind(this, view));
        return view;
    }

    // The rates are split over two radio groups; clearing the other group keeps a single rate checked.
    @OnClick({R.id.rbChangeSamplerateOne, R.id.rbChangeSamplerateTwo, R.id.rbChangeSamplerateThree, R.id.rbChangeSamplerateFour, R.id.rbChangeSamplerateFive, R.id.rbChangeSamplerateSix})
    public void onViewClicked(View view) {
        // Each case writes one of the same six values that onViewCreated matches, so a rate chosen
        // here is found again when the view is rebuilt.
        switch (view.getId()) {
            // Worked case: with 44100 checked, clicking the 8000 button clears the second group,
            // which turns the 44100 button off. It then checks 8000 and sets the rate to 8000.
            case R.id.rbChangeSamplerateOne:
                rgChangeSamplerate2.clearCheck();
                rbChangeSamplerateOne.setChecked(true);
                AudioParams.sampleRate = 8000;
                break;
            case R.id.rbChangeSamplerateTwo:
                rgChangeSamplerate2.clearCheck();
                rbChangeSamplerateTwo.setChecked(true);
                AudioParams.sampleRate = 11025;
                break;
            case R.id.rbChangeSamplerateThree:
                rgChangeSamplerate2.clearCheck();
                rbChangeSamplerateThree.setChecked(true);
                AudioParams.sampleRate = 16000;
                break;
            case R.id.rbChangeSamplerateFour:
                rgChangeSamplerate1.clearCheck();
                rbChangeSamplerateFour.setChecked(true);
                AudioParams.sampleRate = 22050;
                break;
            case R.id.rbChangeSamplerateFive:
                rgChangeSamplerate1.clearCheck();
                rbChangeSamplerateFive.setChecked(true);
                AudioParams.sampleRate = 44100;
                break;
            case R.id.rbChangeSamplerateSix:
                rgChangeSamplerate1.clearCheck();
                rbChangeSamplerateSix.setChecked(true);
                AudioParams.sampleRate = 48000;
                break;
        }
    }
}
