/*
 * Shows one seek bar for the delay value in the shared static AudioParams settings, and writes
 * each change back there. onCreateView inflates fragment_delay and binds the bar through
 * ButterKnife. setUpViews seeds the bar from AudioParams and then attaches the listener, so the
 * seeding is not written back.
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

public class DelayFragment extends BaseFragment {
    /**
     * This is the same view id that BassFragment binds, looked up here inside fragment_delay.
     */
    @BindView(R.id.skBar_bass_value)
    BubbleSeekBar skBarBassValue;

    /**
     * The empty Bundle makes getArguments non-null for this fragment.
     */
    public static DelayFragment newInstance() {
        DelayFragment fragment;
        Bundle args = new Bundle();
        fragment = new DelayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setUpViews(View v) {
        skBarBassValue.setProgress(AudioParams.delayValue);
        skBarBassValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                // Stores the integer progress i, so any fraction of the bar position is dropped,
                // unlike the bass bar, which keeps v.
                AudioParams.delayValue = i;
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });
        setUpListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_delay, container, false);
        // setUpViews uses skBarBassValue, which is null until this bind runs.
        setUnbinder(ButterKnife.bind(this, view));
        return view;
    }

    private void setUpListeners() {
    }
}
