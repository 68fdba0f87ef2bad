/*
 * Shows one seek bar for the bass value held in the shared static AudioParams settings, and writes
 * each change straight back there. onCreateView inflates fragment_bass and binds the seek bar
 * through ButterKnife, handing the resulting Unbinder to the base class. setUpViews then seeds the
 * bar from AudioParams and only afterwards attaches its listener.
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

public class BassFragment extends BaseFragment {
    @BindView(R.id.skBar_bass_value)
    BubbleSeekBar skBarBassValue;

    /**
     * Attaches an empty Bundle, so getArguments returns a Bundle rather than null.
     */
    public static BassFragment newInstance() {
        BassFragment fragment;
        Bundle args = new Bundle();
        fragment = new BassFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setUpViews(View v) {
        // The bar is seeded before the listener is attached, so this first setProgress cannot echo
        // back into AudioParams.
        skBarBassValue.setProgress(AudioParams.bassValue);

        skBarBassValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                // Keeps the float progress v, so fractional positions are stored. The other two
                // callbacks are left empty.
                AudioParams.bassValue = v;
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
        View view = inflater.inflate(R.layout.fragment_bass, container, false);
        // skBarBassValue stays null until this bind runs, so setUpViews depends on being called
        // after it.
        setUnbinder(ButterKnife.bind(this, view));
        return view;
    }

    private void setUpListeners() {
    }
}
