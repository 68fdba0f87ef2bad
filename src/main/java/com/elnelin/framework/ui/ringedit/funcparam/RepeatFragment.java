/*
 * Edits the repeat count stored in the static field AudioParams.repeatCount, so the value outlives
 * this fragment and any code reading AudioParams sees each change straight away. onCreateView
 * inflates the layout and binds the widgets. onViewCreated then copies the current count into the
 * seek bar and the label, and installs a listener that writes slider moves back to the field. The
 * minus and plus buttons step the same field by one and push it to both widgets, so the field,
 * slider and label stay in step whichever control is used.
 */
package com.elnelin.framework.ui.ringedit.funcparam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnelin.framework.R;
import com.elnelin.framework.config.AudioParams;
import com.elnelin.framework.mvp.base.BaseFragment;
import com.xw.repo.BubbleSeekBar;

public class RepeatFragment extends BaseFragment {

    /**
     * The argument bundle stays empty because the starting value comes from AudioParams, not from
     * arguments.
     */
    public static RepeatFragment newInstance() {
        Bundle args = new Bundle();
        RepeatFragment fragment = new RepeatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.skBarRepeatValue)
    BubbleSeekBar skBarRepeatValue;
    @BindView(R.id.tvRepeatValue)
    TextView tvRepeatValue;
    @BindView(R.id.btnRepeatDec)
    Button btnRepeatDec;
    @BindView(R.id.btnRepeatAdd)
    Button btnRepeatAdd;

    @Override
    protected void onViewCreated(@NonNull View view) {
        // This relies on the fields bound in onCreateView, which must have run first or these
        // widgets would still be null.
        skBarRepeatValue.setProgress(AudioParams.repeatCount);
        tvRepeatValue.setText(AudioParams.repeatCount + "");
        skBarRepeatValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                // The integer progress i is stored rather than the float v, which keeps the count
                // whole; no range check is made here, so whatever the slider reports is taken as
                // is.
                AudioParams.repeatCount = i;
                tvRepeatValue.setText(AudioParams.repeatCount + "");
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ve_par_rep, container, false);
        setUnbinder(ButterKnife.bind(this, view));
        return view;
    }

    /**
     * One handler serves both buttons and tells them apart by view id.
     */
    @OnClick({R.id.btnRepeatDec, R.id.btnRepeatAdd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnRepeatDec:
                // The buttons keep the count between 1 and 10 because each bound is checked before
                // the step: at 9, plus gives 10 and the next plus is ignored; at 1, minus does
                // nothing.
                if (AudioParams.repeatCount > 1) {
                    AudioParams.repeatCount -= 1;
                    skBarRepeatValue.setProgress(AudioParams.repeatCount);
                    tvRepeatValue.setText(AudioParams.repeatCount + "");
                }
                break;
            case R.id.btnRepeatAdd:
                if (AudioParams.repeatCount < 10) {
                    AudioParams.repeatCount += 1;
                    skBarRepeatValue.setProgress(AudioParams.repeatCount);
                    tvRepeatValue.setText(AudioParams.repeatCount + "");
                }
                break;
        }
    }

}
