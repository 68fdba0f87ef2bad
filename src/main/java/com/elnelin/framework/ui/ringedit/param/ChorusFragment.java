/*
 * Edits the chorus settings in the shared static AudioParams: gain in, delay, decay, speed, depth
 * and a two-way mode. onCreateView inflates fragment_chorus and binds all the views. setUpViews
 * copies the current AudioParams values into the seek bars, the speed label and the radio buttons,
 * and only then calls setUpListeners, so the seeding does not write back. From then on each seek
 * bar listener copies its value into AudioParams on every change, while the radio buttons set the
 * mode string through onViewClicked.
 */
package com.elnelin.framework.ui.ringedit.param;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnelin.framework.R;
import com.elnelin.framework.mvp.base.BaseFragment;
import com.elnelin.framework.config.AudioParams;
import com.xw.repo.BubbleSeekBar;

public class ChorusFragment extends BaseFragment {
    @BindView(R.id.skChorus_gainin_Value)
    BubbleSeekBar skChorusGaininValue;
    @BindView(R.id.skChorus_delay_Value)
    BubbleSeekBar skChorusDelayValue;
    @BindView(R.id.skChorus_decay_Value)
    BubbleSeekBar skChorusDecayValue;
    @BindView(R.id.tv_chorus_speed)
    TextView tvChorusSpeed;
    @BindView(R.id.skChorus_speed_Value)
    BubbleSeekBar skChorusSpeedValue;
    @BindView(R.id.skChorus_depth_Value)
    BubbleSeekBar skChorusDepthValue;
    @BindView(R.id.radio_chorus_t)
    RadioButton radioChorusT;
    @BindView(R.id.radio_chorus_s)
    RadioButton radioChorusS;
    @BindView(R.id.tv_chorus_speed_value_unit)
    TextView tvChorusSpeedValueUnit;

    /**
     * The empty Bundle means getArguments is non-null even though no arguments are passed.
     */
    public static ChorusFragment newInstance() {
        ChorusFragment fragment;
        Bundle args = new Bundle();
        fragment = new ChorusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setUpViews(View v) {
        skChorusGaininValue.setProgress(AudioParams.chorusGainIn);
        skChorusDelayValue.setProgress(AudioParams.chorusDelay);
        skChorusDecayValue.setProgress(AudioParams.chorusDecay);
        // The speed bar works in hundredths of a hertz: a chorusSpeed of 0.5 becomes progress 50,
        // and the speed listener divides by 100 to get back 0.5.
        skChorusSpeedValue.setProgress(AudioParams.chorusSpeed * 100);
        skChorusDepthValue.setProgress(AudioParams.chorusDepth);

        // The label shows the raw speed with its unit, so 0.5 gives "0.5Hz".
        tvChorusSpeedValueUnit.setText(AudioParams.chorusSpeed + "Hz");
        // chorusMode must be non-null here. A value other than "-t" or "-s" leaves both radio
        // buttons as the layout set them.
        if (AudioParams.chorusMode.equals("-t")) {
            radioChorusT.setChecked(true);
            radioChorusS.setChecked(false);
        } else if (AudioParams.chorusMode.equals("-s")) {
            radioChorusT.setChecked(false);
            radioChorusS.setChecked(true);
        }
        setUpListeners();
    }

    /**
     * Must run after binding and after the seeding in setUpViews, since it dereferences every bar.
     */
    public void setUpListeners() {
        skChorusGaininValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                // Gain in and decay keep the float v, while delay and depth below keep the integer
                // i, so those two drop any fraction.
                AudioParams.chorusGainIn = v;
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });
        skChorusDelayValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                AudioParams.chorusDelay = i;
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });
        skChorusDecayValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                AudioParams.chorusDecay = v;
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });
        skChorusSpeedValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                // Dividing by 100.0F gives float division: progress 37 becomes 0.37, where int
                // division would give 0.
                AudioParams.chorusSpeed = i / 100.0F;
                // The label is refreshed here on each change, because setUpViews sets it only
                // once.
                tvChorusSpeedValueUnit.setText(AudioParams.chorusSpeed + "Hz");
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });
        skChorusDepthValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                AudioParams.chorusDepth = i;
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chorus, container, false);
        setUnbinder(ButterKnife.bind(this, view));
        return view;
    }

    /**
     * Both radio buttons reach this method through the click listeners installed in
     * ChorusFragment_ViewBinding.
     */
    @OnClick({R.id.radio_chorus_t, R.id.radio_chorus_s})
    public void onViewClicked(View v) {
        // The clicked view's id picks the mode string. This method does not touch the checked
        // state of either button.
        switch (v.getId()) {
            case R.id.radio_chorus_t:
                AudioParams.chorusMode = "-t";
                break;
            case R.id.radio_chorus_s:
                AudioParams.chorusMode = "-s";
                break;
        }
    }
}
