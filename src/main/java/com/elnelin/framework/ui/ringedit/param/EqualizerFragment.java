/*
 * Edits the equalizer frequency, Q and gain held in the shared static AudioParams. onCreateView
 * inflates fragment_equalizer and binds three seek bars and three text views. setUpViews seeds
 * each bar from AudioParams and then attaches a listener that copies every change back. This code
 * binds the text views but never updates them, so their text comes from the layout alone.
 */
package com.elnelin.framework.ui.ringedit.param;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnelin.framework.R;
import com.elnelin.framework.mvp.base.BaseFragment;
import com.elnelin.framework.config.AudioParams;
import com.xw.repo.BubbleSeekBar;

public class EqualizerFragment extends BaseFragment {
    @BindView(R.id.tv_equalizer_frequency)
    TextView tvEqualizerFrequency;
    @BindView(R.id.skEqualizer_frequency_Value)
    BubbleSeekBar skEqualizerFrequencyValue;
    @BindView(R.id.tv_equalizer_q)
    TextView tvEqualizerQ;
    @BindView(R.id.skEqualizer_Q_Value)
    BubbleSeekBar skEqualizerQValue;
    @BindView(R.id.tv_equalizer_gain)
    TextView tvEqualizerGain;
    @BindView(R.id.skEqualizer_gain_Value)
    BubbleSeekBar skEqualizerGainValue;

    /**
     * The empty Bundle keeps getArguments from returning null.
     */
    public static EqualizerFragment newInstance() {
        EqualizerFragment fragment;
        Bundle args = new Bundle();
        fragment = new EqualizerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setUpViews(View v) {
        // Seeding comes before the listeners below are attached, so these setProgress calls cannot
        // write back into AudioParams.
        skEqualizerFrequencyValue.setProgress(AudioParams.equalizerFrequency);
        skEqualizerQValue.setProgress(AudioParams.equalizerQ);
        skEqualizerGainValue.setProgress(AudioParams.equalizerGain);

        skEqualizerFrequencyValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                // Frequency and gain are stored as the integer progress i. Q keeps the float v, so
                // Q alone can hold a fractional value.
                AudioParams.equalizerFrequency = i;
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {


            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });
        skEqualizerQValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                AudioParams.equalizerQ = v;
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {


            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });
        skEqualizerGainValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                AudioParams.equalizerGain = i;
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
        View view = inflater.inflate(R.layout.fragment_equalizer, container, false);
        // Every bound field is null until this bind runs, and setUpViews relies on them.
        setUnbinder(ButterKnife.bind(this, view));
        return view;
    }

    /**
     * Only defers to the base class; no extra teardown happens here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
