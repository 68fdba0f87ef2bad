/*
 * Edits AudioParams.changeToneValue through a labelled seek bar and two step buttons. onCreateView
 * inflates the layout and binds the views. onViewCreated restores the bar and label from the
 * shared value and then installs the bar's listener. The buttons move the value in steps of 0.1,
 * each guarded by a check against ±20.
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
import butterknife.Unbinder;

import com.elnelin.framework.R;
import com.elnelin.framework.mvp.base.BaseFragment;
import com.elnelin.framework.config.AudioParams;
import com.xw.repo.BubbleSeekBar;

/**
 * Edits AudioParams.changeToneValue through a seek bar and two step buttons. The value is static, so it
 * outlives this fragment and is read back on the next view creation.
 */
public class ChangeToneFragment extends BaseFragment {
    @BindView(R.id.tv_changetone_value)
    TextView tvChangetoneValue;
    @BindView(R.id.sk_bar_changetone_value)
    BubbleSeekBar skBarChangetoneValue;
    @BindView(R.id.btn_changetone_dec)
    Button btnChangetoneDec;
    @BindView(R.id.btn_changetone_add)
    Button btnChangetoneAdd;

    /**
     * The arguments bundle is empty, and nothing in this class reads it.
     */
    public static ChangeToneFragment newInstance() {
        Bundle args = new Bundle();

        ChangeToneFragment fragment = new ChangeToneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The bar is set before its listener is installed, so restoring the saved value does not pass
     * through the listener.
     */
    @Override
    protected void onViewCreated(View view) {
        skBarChangetoneValue.setProgress(AudioParams.changeToneValue);
        tvChangetoneValue.setText(AudioParams.changeToneValue + "");
        skBarChangetoneValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar seekBar, int progress, float progressFloat, boolean fromUser) {
                AudioParams.changeToneValue = progressFloat;
                tvChangetoneValue.setText(AudioParams.changeToneValue + "");
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar seekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar seekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout params and the fragment
        // machinery adds the view itself.
        View view = inflater.inflate(R.layout.fragment_changetone, container, false);
        // Binding fills the @BindView fields and hooks onViewClicked to both buttons. The unbinder
        // is handed to the base class through setUnbinder.
        Unbinder unbinder = ButterKnife.bind(this, view);
        setUnbinder(unbinder);
        return view;
    }

    @OnClick({R.id.btn_changetone_dec, R.id.btn_changetone_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_changetone_add:
                // The bound is checked before the step, so the value can land up to one step past
                // it. For example, 19.95 passes the check and becomes 20.05.
                if (AudioParams.changeToneValue < 20f) {
                    AudioParams.changeToneValue += 0.1f;
                    skBarChangetoneValue.setProgress(AudioParams.changeToneValue);
                    tvChangetoneValue.setText(AudioParams.changeToneValue + "");
                }
                break;
            case R.id.btn_changetone_dec:
                // This mirrors the add case, so -19.95 passes the check and becomes -20.05.
                if (AudioParams.changeToneValue > -20f) {
                    AudioParams.changeToneValue -= 0.1f;
                    skBarChangetoneValue.setProgress(AudioParams.changeToneValue);
                    tvChangetoneValue.setText(AudioParams.changeToneValue + "");
                }
                break;
        }
    }
}
