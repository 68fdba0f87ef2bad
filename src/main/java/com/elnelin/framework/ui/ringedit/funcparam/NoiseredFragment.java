/*
 * Shows and edits the shared noise-reduction level in AudioParams.noiseReduceLevel, a float whose
 * seek-bar form is in hundredths. onCreateView inflates the layout and binds the views. initViews
 * copies the current level into the seek bar and value text, then listens for drags, and the two
 * buttons nudge the level by 0.01. Drags and button presses write the static AudioParams field
 * directly, so the value outlives this fragment.
 */
package com.elnelin.framework.ui.ringedit.funcparam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnelin.framework.R;
import com.elnelin.framework.mvp.base.BaseFragment;
import com.elnelin.framework.config.AudioParams;
import com.xw.repo.BubbleSeekBar;

public class NoiseredFragment extends BaseFragment {
    @BindView(R.id.tv_noisered_title)
    TextView tvNoiseredTitle;
    @BindView(R.id.btn_noisered_dec)
    Button btnNoiseredDec;
    @BindView(R.id.sk_bar_noisered_value)
    BubbleSeekBar skBarNoiseredValue;
    @BindView(R.id.btn_noisered_add)
    Button btnNoiseredAdd;
    @BindView(R.id.tv_noisered_value)
    TextView tvNoiseredValue;
    @BindView(R.id.tv_noisered_tip)
    TextView tvNoiseredTip;

    /**
     * Takes no parameters; the attached Bundle is empty.
     */
    public static NoiseredFragment newInstance() {
        Bundle args = new Bundle();
        NoiseredFragment fragment = new NoiseredFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        // Level to progress: a level of 0.37 becomes progress 37.
        skBarNoiseredValue.setProgress(AudioParams.noiseReduceLevel * 100);
        tvNoiseredValue.setText(AudioParams.noiseReduceLevel + "");
        skBarNoiseredValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Progress back to level: 37 becomes 0.37, and the text shows the float as Java
                // prints it.
                AudioParams.noiseReduceLevel = progress / 100f;
                tvNoiseredValue.setText(AudioParams.noiseReduceLevel + "");
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_noisered, container, false);
        // The fields are bound before the view is returned; the unbinder is handed to the base
        // class.
        this.setUnbinder(ButterKnife.bind(this, view));
        return view;
    }

    @OnClick({R.id.btn_noisered_dec, R.id.btn_noisered_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_noisered_dec:
                // Steps down only while the level is above 0.01, so the result stays above zero.
                if (AudioParams.noiseReduceLevel > 0.01f) {
                    AudioParams.noiseReduceLevel -= 0.01f;
                    skBarNoiseredValue.setProgress(AudioParams.noiseReduceLevel * 100);
                    tvNoiseredValue.setText(AudioParams.noiseReduceLevel + "");
                }
                break;
            case R.id.btn_noisered_add:
                // Steps up while the level is below 1, so it can end up to 0.01 past 1; for
                // example, 0.995 becomes 1.005.
                if (AudioParams.noiseReduceLevel < 1f) {
                    AudioParams.noiseReduceLevel += 0.01f;
                    skBarNoiseredValue.setProgress(AudioParams.noiseReduceLevel * 100);
                    tvNoiseredValue.setText(AudioParams.noiseReduceLevel + "");
                }
                break;
            default:
                break;
        }
    }
}
