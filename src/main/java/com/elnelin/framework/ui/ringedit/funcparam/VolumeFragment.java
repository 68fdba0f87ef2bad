/*
 * Edits the volume held as a float in the static field AudioParams.volume, so other code sees each
 * change as soon as it is made. After onCreateView binds the widgets, onViewCreated shows the
 * current volume on the seek bar and the label, and installs a listener that writes slider moves
 * back. The minus and plus buttons move the volume by 0.1 within checked limits and refresh both
 * widgets, so the field, slider and label agree.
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

public class VolumeFragment extends BaseFragment {

    /**
     * The argument bundle stays empty; the starting volume is read from AudioParams.
     */
    public static VolumeFragment newInstance() {
        Bundle args = new Bundle();
        VolumeFragment fragment = new VolumeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.skBarVolValue)
    BubbleSeekBar skBarVolValue;
    @BindView(R.id.btnVolDec)
    Button btnVolDec;
    @BindView(R.id.btnVolAdd)
    Button btnVolAdd;
    @BindView(R.id.tvVolValue)
    TextView tvVolValue;

    @Override
    protected void onViewCreated(@NonNull View view) {
        skBarVolValue.setProgress(AudioParams.volume);
        // String.valueOf gives the same text for a float as the concatenation used in the other
        // updates.
        tvVolValue.setText(String.valueOf(AudioParams.volume));
        skBarVolValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                // The float progress v is stored, so volume keeps fractions; there is no range
                // check here.
                AudioParams.volume = v;
                tvVolValue.setText(AudioParams.volume + "");
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ve_par_vol, container, false);
        setUnbinder(ButterKnife.bind(this, view));
        return view;
    }

    @OnClick({R.id.btnVolDec, R.id.btnVolAdd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnVolDec:
                // Minus acts only above 0.1 and plus only below 2.5, each checked before the step,
                // so a value can overshoot by one step; for example, 2.45 becomes about 2.55.
                // Repeated 0.1f steps accumulate float rounding, which can show up in the label.
                if (AudioParams.volume > 0.1f) {
                    AudioParams.volume -= 0.1f;
                    skBarVolValue.setProgress(AudioParams.volume);
                    tvVolValue.setText(AudioParams.volume + "");
                }
                break;
            case R.id.btnVolAdd:
                if (AudioParams.volume < 2.5f) {
                    AudioParams.volume += 0.1f;
                    skBarVolValue.setProgress(AudioParams.volume);
                    tvVolValue.setText(AudioParams.volume + "");
                }
                break;
        }
    }
}
