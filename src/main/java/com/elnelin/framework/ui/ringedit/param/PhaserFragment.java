/*
 * Lets the user edit phaser settings kept in static AudioParams fields. initViews loads gain-in,
 * delay, decay and speed into four sliders and checks the shape radio button that matches
 * AudioParams.phaserShape. setProgressListeners then makes each slider write its float value back
 * on every change. Clicks on the two shape buttons arrive at the @OnClick method, which records
 * the choice in AudioParams.selectedPhaserShape.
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
import com.elnelin.framework.config.AudioParams;
import com.elnelin.framework.mvp.base.BaseFragment;
import com.xw.repo.BubbleSeekBar;

/**
 * Holds ten bound views: four labels, four sliders and two shape buttons. The TextViews are bound
 * but never used in this class.
 */
public class PhaserFragment extends BaseFragment {

    @BindView(R.id.tv_phaser_gainin)
    TextView tvPhaserGainin;
    @BindView(R.id.sk_phaser_gainin_value)
    BubbleSeekBar skPhaserGaininValue;
    @BindView(R.id.tv_phaser_delay)
    TextView tvPhaserDelay;
    @BindView(R.id.sk_phaser_delay_value)
    BubbleSeekBar skPhaserDelayValue;
    @BindView(R.id.tv_phaser_decay)
    TextView tvPhaserDecay;
    @BindView(R.id.sk_phaser_decay_value)
    BubbleSeekBar skPhaserDecayValue;
    @BindView(R.id.tv_phaser_speed)
    TextView tvPhaserSpeed;
    @BindView(R.id.sk_phaser_speed_value)
    BubbleSeekBar skPhaserSpeedValue;
    @BindView(R.id.radio_phaser_t)
    RadioButton radioPhaserT;
    @BindView(R.id.radio_phaser_s)
    RadioButton radioPhaserS;


    /**
     * Creates the fragment with an empty argument Bundle; all starting values come from
     * AudioParams.
     */
    public static PhaserFragment createInstance() {
        Bundle args = new Bundle();
        PhaserFragment fragment = new PhaserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        // 音量(gainin)
        skPhaserGaininValue.setProgress(AudioParams.phaserGainIn);
        // 延迟(delay)
        skPhaserDelayValue.setProgress(AudioParams.phaserDelay);
        // 衰减(decay)
        skPhaserDecayValue.setProgress(AudioParams.phaserDecay);
        // 速度(speed)
        skPhaserSpeedValue.setProgress(AudioParams.phaserSpeed);

        // 类型(type)
        if (AudioParams.phaserShape.equals("-t")) {
            // Runs only when phaserShape is "-t". phaserShape must be non-null because equals is
            // called on it. Any other string leaves both buttons as the layout set them.
            radioPhaserT.setChecked(true);
            radioPhaserS.setChecked(false);
        } else if (AudioParams.phaserShape.equals("-s")) {
            radioPhaserT.setChecked(false);
            radioPhaserS.setChecked(true);
        }

        // Listeners are attached only after the stored values have been pushed into the sliders.
        setProgressListeners();
    }

    /**
     * Each of the four listeners stores the float value v rather than the integer i, so fractional
     * slider positions reach AudioParams. The fromUser flag b is ignored, and the other two
     * callbacks are empty.
     */
    public void setProgressListeners(){
        skPhaserGaininValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                AudioParams.phaserGainIn = v;
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });

        skPhaserDelayValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                AudioParams.phaserDelay = v;
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });

        skPhaserDecayValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                AudioParams.phaserDecay = v;
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });

        skPhaserSpeedValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                AudioParams.phaserSpeed = v;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // Binding here also wires the @OnClick handler, so radio clicks reach onViewClicked only
        // after this bind.
        View rootView = inflater.inflate(R.layout.fragment_param_phaser, container, false);
        setUnbinder(ButterKnife.bind(this, rootView));
        return rootView;
    }

    @OnClick({R.id.radio_phaser_t, R.id.radio_phaser_s})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The strings "-t" and "-s" are the same ones initViews compares against when it picks
            // which button to check.
            case R.id.radio_phaser_t:
                AudioParams.selectedPhaserShape = "-t";
                break;
            case R.id.radio_phaser_s:
                AudioParams.selectedPhaserShape = "-s";
                break;
        }
    }
}
