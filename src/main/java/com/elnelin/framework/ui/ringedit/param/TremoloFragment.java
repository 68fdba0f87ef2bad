/*
 * Edits tremolo frequency and depth, which are kept as static fields in AudioParams. onCreateView
 * inflates the layout and binds both seek bars. onViewCreated copies the stored values into the
 * bars and then calls setupListeners, which makes each bar write its changes back. Because the
 * fields are static, the settings persist after this fragment is gone.
 */
package com.elnelin.framework.ui.ringedit.param;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elnelin.framework.R;
import com.elnelin.framework.config.AudioParams;
import com.elnelin.framework.mvp.base.BaseFragment;
import com.xw.repo.BubbleSeekBar;

public class TremoloFragment extends BaseFragment {

    @BindView(R.id.sk_tremolo_frequency_value)
    BubbleSeekBar skTremoloFrequencyValue;
    @BindView(R.id.sk_tremolo_depth_value)
    BubbleSeekBar skTremoloDepthValue;

    /**
     * The arguments stay empty; the initial values come from AudioParams.
     */
    public static TremoloFragment newInstance() {
        Bundle bundle = new Bundle();
        TremoloFragment fragment = new TremoloFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onViewCreated(View view) {
        // Both bars are filled before setupListeners runs, so these calls cannot write back
        // through the listeners.
        skTremoloFrequencyValue.setProgress(AudioParams.tremoloFrequency);
        skTremoloDepthValue.setProgress(AudioParams.tremoloDepth);
        setupListeners();
    }

    public void setupListeners() {
        skTremoloFrequencyValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                // Frequency keeps the float v, so fractional frequencies are kept, while the depth
                // listener below stores the integer i.
                AudioParams.tremoloFrequency = v;
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });


        skTremoloDepthValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                AudioParams.tremoloDepth = i;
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
        // Binding fills both bar fields, which are null until this call.
        final View v = inflater.inflate(R.layout.fragment_ringedit_param_tremolo, container, false);
        final Unbinder unbinder = ButterKnife.bind(this, v);
        setUnbinder(unbinder);
        return v;
    }


}
