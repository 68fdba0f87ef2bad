/*
 * Shows the overdrive gain and colour controls. onCreateView inflates fragment_param_overdrive and
 * binds two labels and two sliders. initViews adds nothing, so in this class the sliders neither
 * load from nor store to any shared setting.
 */
package com.elnelin.framework.ui.ringedit.param;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnelin.framework.R;
import com.elnelin.framework.mvp.base.BaseFragment;
import com.xw.repo.BubbleSeekBar;

public class OverdriveFragment extends BaseFragment {

    @BindView(R.id.tv_overdrive_gain)
    TextView tvOverdriveGain;
    @BindView(R.id.sk_overdrive_gain_value)
    BubbleSeekBar skOverdriveGainValue;
    @BindView(R.id.tv_overdrive_colour)
    TextView tvOverdriveColour;
    @BindView(R.id.sk_overdrive_colour_value)
    BubbleSeekBar skOverdriveColourValue;

    /**
     * Builds the fragment with an empty argument Bundle; no arguments are read back.
     */
    public static OverdriveFragment createInstance() {
        Bundle args = new Bundle();
        OverdriveFragment fragment = new OverdriveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_param_overdrive, container, false);
        // The unbinder is handed to setUnbinder so the bound fields can be cleared later.
        setUnbinder(ButterKnife.bind(this, rootView));
        return rootView;
    }

    @Override
    protected void initViews(View view) {

    }
}
