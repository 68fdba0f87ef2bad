/*
 * Shows one seek bar that edits the treble setting kept in the static AudioParams.trebleValue.
 * onCreateView inflates and binds the bar, and onViewCreated loads the stored value and writes
 * each change back, so the value outlasts the fragment.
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

public class TrebleFragment extends BaseFragment {

    @BindView(R.id.sk_bartreble_value)
    BubbleSeekBar skBartrebleValue;

    /**
     * The arguments stay empty; the fragment takes its value from AudioParams.
     */
    public static TrebleFragment newInstance() {
        Bundle bundle = new Bundle();
        TrebleFragment fragment = new TrebleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onViewCreated(View view) {
        // The bar is set before its listener is attached, so this initial progress is not written
        // back.
        skBartrebleValue.setProgress(AudioParams.trebleValue);
        skBartrebleValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                // The float v is stored, so a fractional treble position is kept rather than the
                // integer i.
                AudioParams.trebleValue = v;
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });

        setupListeners();
    }

    private void setupListeners() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // After bind, skBartrebleValue is non-null for onViewCreated to use.
        final View v = inflater.inflate(R.layout.fragment_ringedit_param_treble, container, false);
        final Unbinder unbinder = ButterKnife.bind(this, v);
        setUnbinder(unbinder);
        return v;
    }

}
