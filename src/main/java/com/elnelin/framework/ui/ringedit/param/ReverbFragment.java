/*
 * Edits four reverb settings kept as static fields in AudioParams: reverb amount, wet level, room
 * scale and reverb delay, each with its own seek bar. onCreateView inflates the layout and binds
 * the bars with ButterKnife. onViewCreated then copies the stored values into the bars and only
 * afterwards calls setupListeners, which makes each bar write its progress back to its own field.
 * Because the values live in static fields, they outlast this fragment and any other code that
 * reads AudioParams can see them.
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

public class ReverbFragment extends BaseFragment {

    @BindView(R.id.sk_bar_reverb_value)
    BubbleSeekBar skBarReverbValue;
    @BindView(R.id.sk_bar_wet_value)
    BubbleSeekBar skBarWetValue;
    @BindView(R.id.sk_bar_delay_value)
    BubbleSeekBar skBarDelayValue;
    @BindView(R.id.sk_bar_roomscale_value)
    BubbleSeekBar skBarRoomscaleValue;


    /**
     * The arguments stay empty; all initial state comes from AudioParams.
     */
    public static ReverbFragment newInstance() {
        Bundle bundle = new Bundle();
        ReverbFragment fragment = new ReverbFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onViewCreated(View view) {
        // The bars are filled before any listener exists, so these setProgress calls cannot echo
        // back into AudioParams.
        skBarReverbValue.setProgress(AudioParams.reverbValue);
        skBarRoomscaleValue.setProgress(AudioParams.roomScaleValue);
        skBarWetValue.setProgress(AudioParams.wetValue);
        skBarDelayValue.setProgress(AudioParams.reverbDelayValue);

        setupListeners();
    }


    /**
     * Each listener stores the int progress i, not the float v, so only whole-number progress is
     * saved for these four settings.
     */
    public void setupListeners() {

        skBarReverbValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                AudioParams.reverbValue = i;
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });

        skBarWetValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                AudioParams.wetValue = i;
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });


        skBarRoomscaleValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                AudioParams.roomScaleValue = i;
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });

        // The delay bar writes reverbDelayValue, the same field onViewCreated loaded into it.
        skBarDelayValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                AudioParams.reverbDelayValue = i;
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
        // Binding here fills the four bar fields that onViewCreated and setupListeners use; they
        // are null before this call.
        final View v = inflater.inflate(R.layout.fragment_ringedit_param_reverb, container, false);
        final Unbinder unbinder = ButterKnife.bind(this, v);
        setUnbinder(unbinder);
        return v;
    }

}
