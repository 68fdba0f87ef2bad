/*
 * Edits high-pass filter frequency and Q, which AudioParams keeps as a primary and a secondary
 * copy. The flag given to createInstance travels in the argument Bundle under "highpass_key" and
 * is copied into usePrimarySet in onCreateView. That field then decides which copy initViews loads
 * into the two sliders and which copy the slider listeners write.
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
import com.elnelin.framework.config.AudioParams;
import com.elnelin.framework.mvp.base.BaseFragment;
import com.xw.repo.BubbleSeekBar;

public class HighpassFragment extends BaseFragment {

    @BindView(R.id.tv_highpass_frequency)
    TextView tvHighpassFrequency;
    @BindView(R.id.sk_highpass_frequency_value)
    BubbleSeekBar skHighpassFrequencyValue;
    @BindView(R.id.tv_highpass_Q)
    TextView tvHighpassQ;
    @BindView(R.id.sk_highpass_Q_value)
    BubbleSeekBar skHighpassQValue;

    // Selects which of the two parameter sets the sliders read and write
    boolean usePrimarySet = true;

    /**
     * The caller's choice is stored in the arguments rather than in a field, so it comes back if
     * Android recreates the fragment.
     */
    public static HighpassFragment createInstance(boolean usePrimarySet) {
        Bundle args = new Bundle();
        args.putBoolean("highpass_key",usePrimarySet);
        HighpassFragment fragment = new HighpassFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        // 高通频率(frequency)
        if(usePrimarySet){
            skHighpassFrequencyValue.setProgress(AudioParams.primaryHighpassFrequency);
            skHighpassQValue.setProgress(AudioParams.primaryHighpassQ);
        }else {
            skHighpassFrequencyValue.setProgress(AudioParams.secondaryHighpassFrequency);
            skHighpassQValue.setProgress(AudioParams.secondaryHighpassQ);
        }
        // usePrimarySet is checked on each change event, not captured when the listener is
        // registered. The listener writes whichever set the field names at that moment.
        skHighpassFrequencyValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                if(usePrimarySet){
                    AudioParams.primaryHighpassFrequency = i;
                }else {
                    AudioParams.secondaryHighpassFrequency = i;
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });

        // 滤波器宽度(Q)
        skHighpassQValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            // Q stores the float value v, so fractional steps survive, while frequency stores the
            // integer i.
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                if(usePrimarySet){
                    AudioParams.primaryHighpassQ = v;
                }else {
                    AudioParams.secondaryHighpassQ = v;
                }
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
        View rootView = inflater.inflate(R.layout.fragment_param_highpass, container, false);
        // getArguments is non-null for a fragment built by createInstance. A fragment created any
        // other way would have null here and throw at the getBoolean call.
        Bundle args = getArguments();
        setUnbinder(ButterKnife.bind(this, rootView));
        // Until this line runs, usePrimarySet holds its default of true.
        usePrimarySet = args.getBoolean("highpass_key");
        return rootView;
    }
}
