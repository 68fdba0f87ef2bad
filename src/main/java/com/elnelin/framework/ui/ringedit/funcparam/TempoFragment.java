/*
 * Edits the playback tempo held as a float in the static field AudioParams.tempo, so the value is
 * shared beyond this fragment. Once onCreateView has bound the widgets, onViewCreated shows the
 * current tempo on the seek bar and the label, and installs a listener that writes slider moves
 * back. The minus and plus buttons change the tempo in steps of 0.1 and push the new value to both
 * widgets, so the field, slider and label stay in step.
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

public class TempoFragment extends BaseFragment {


    /**
     * The argument bundle stays empty; the starting tempo is read from AudioParams.
     */
    public static TempoFragment newInstance() {
        Bundle args = new Bundle();
        TempoFragment fragment = new TempoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.skBarTempoValue)
    BubbleSeekBar skBarTempoValue;
    @BindView(R.id.btnTempoDec)
    Button btnTempoDec;
    @BindView(R.id.btnTempoAdd)
    Button btnTempoAdd;
    @BindView(R.id.tvTempoValue)
    TextView tvTempoValue;

    @Override
    protected void onViewCreated(@NonNull View view) {
        // This relies on the bound fields from onCreateView; the label shows the raw float text.
        skBarTempoValue.setProgress(AudioParams.tempo);
        tvTempoValue.setText(AudioParams.tempo + "");
        skBarTempoValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                // The float progress v is stored, not the integer i, so fractional tempos are
                // kept.
                AudioParams.tempo = v;
                tvTempoValue.setText(AudioParams.tempo + "");
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ve_par_tempo, container, false);
        setUnbinder(ButterKnife.bind(this, view));
        return view;
    }

    @OnClick({R.id.btnTempoDec, R.id.btnTempoAdd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTempoDec:
                // The bound is checked before the step, so a value just inside a limit can pass it
                // by up to one step; for example, 4.95 is below 5.0 and becomes about 5.05.
                // Repeated float subtraction of 0.1f is not exact, so the label can show long
                // decimals.
                if (AudioParams.tempo > 0.1f) {
                    AudioParams.tempo -= 0.1f;
                    skBarTempoValue.setProgress(AudioParams.tempo);
                    tvTempoValue.setText(AudioParams.tempo + "");
                }
                break;
            case R.id.btnTempoAdd:
                if (AudioParams.tempo < 5.0f) {
                    AudioParams.tempo += 0.1f;
                    skBarTempoValue.setProgress(AudioParams.tempo);
                    tvTempoValue.setText(AudioParams.tempo + "");
                }
                break;
        }
    }
}
