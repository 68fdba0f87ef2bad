/*
 * Edits four echo settings in the shared static AudioParams: input volume, output volume, delay
 * and an input volume pad. onCreateView inflates fragment_echo and binds the bars. setUpViews
 * copies the stored values into each bar and only then calls setUpListeners, so the seeding is not
 * written back. From then on every change to a bar is copied into its AudioParams field at once,
 * with no separate save step.
 */
package com.elnelin.framework.ui.ringedit.param;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnelin.framework.R;
import com.elnelin.framework.mvp.base.BaseFragment;
import com.elnelin.framework.config.AudioParams;
import com.xw.repo.BubbleSeekBar;

public class EchoFragment extends BaseFragment {
    @BindView(R.id.skEcho_delay_Value)
    BubbleSeekBar skEchoDelayValue;
    @BindView(R.id.skEcho_inputvol_Value)
    BubbleSeekBar skEchoInputVolValue;
    @BindView(R.id.skEcho_outputvol_Value)
    BubbleSeekBar skEchoOutputVolValue;
    @BindView(R.id.skEcho_inputvol_pad)
    BubbleSeekBar skEchoInputvolPad;

    /**
     * The Bundle is empty, but it makes getArguments return non-null.
     */
    public static EchoFragment newInstance() {
        EchoFragment fragment;
        Bundle args = new Bundle();
        fragment = new EchoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setUpViews(View v) {
        // The bars are seeded in a different order from their declaration. The order does not
        // matter, because no listener is attached yet.
        skEchoInputVolValue.setProgress(AudioParams.echoInputVolume);
        skEchoOutputVolValue.setProgress(AudioParams.echoOutputVolume);
        skEchoDelayValue.setProgress(AudioParams.echoDelay);
        skEchoInputvolPad.setProgress(AudioParams.echoInputVolPad);
        setUpListeners();
    }

    /**
     * Public and callable again, but it assumes all four bars are bound; otherwise the first call
     * fails on a null field.
     */
    public void setUpListeners() {
        skEchoInputVolValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                // Input volume, output volume and the pad keep the float v. Only the delay below
                // keeps the integer i.
                AudioParams.echoInputVolume = v;
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });
        skEchoOutputVolValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                AudioParams.echoOutputVolume = v;
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });
        skEchoDelayValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                // The delay is the one echo value stored in whole units, so it drops any fraction
                // of the bar position.
                AudioParams.echoDelay = i;
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {


            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });
        skEchoInputvolPad.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                // The pad bar writes only echoInputVolPad, separately from the input volume above.
                AudioParams.echoInputVolPad = v;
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
        View view = inflater.inflate(R.layout.fragment_echo, container, false);
        // The four bars stay null until this bind runs, and setUpViews relies on them.
        setUnbinder(ButterKnife.bind(this, view));
        return view;
    }
}
