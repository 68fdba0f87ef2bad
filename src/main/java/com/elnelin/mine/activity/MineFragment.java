/*
 * Inflates the Mine tab and sends taps on its three rows to their screens. onCreateView stores the
 * inflated root in mView and then calls setListener, which makes the fragment the click listener
 * for each row; onClick picks the screen to open from the tapped view's id.
 */
package com.elnelin.mine.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnelin.BaseFragment;
import com.elnelin.R;

/**
 * The Mine tab of the oldest version's home: a row each for its About, effect handbook and help
 * and feedback screens.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Inflated root, assigned only in onCreateView; setListener reads it, so it must be set first.
     */
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.v1_fragment_mine, container, false);
        // Runs after the inflate because the row lookups search mView.
        setListener();
        return mView;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListener() {
        mView.findViewById(R.id.v1_mine_about).setOnClickListener(this);
        mView.findViewById(R.id.v1_mine_handbook).setOnClickListener(this);
        mView.findViewById(R.id.v1_mine_help).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three rows match no case, so the tap does nothing.
        switch (v.getId()) {
            case R.id.v1_mine_about:
                AboutMixActivity.startActivity(getActivity());
                break;
            case R.id.v1_mine_handbook:
                EffectHandbookActivity.start(getActivity());
                break;
            case R.id.v1_mine_help:
                FankuiHelpActivity.startActivity(getActivity());
                break;
        }
    }
}
