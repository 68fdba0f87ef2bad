/*
 * A parameter page with no controls of its own: it inflates its layout and binds it through
 * ButterKnife, and its view setup does nothing.
 */
package com.elnelin.framework.ui.ringedit.param;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elnelin.framework.R;
import com.elnelin.framework.mvp.base.BaseFragment;

public class BlankParamFragment extends BaseFragment {
    public BlankParamFragment() {
    }

    public static BlankParamFragment newInstance() {
        Bundle args = new Bundle();
        BlankParamFragment fragment = new BlankParamFragment();
        // The arguments Bundle is empty, so this factory adds nothing to the public no-argument
        // constructor, which the framework needs to recreate the fragment.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_blank_param, container, false);
        Unbinder binder = ButterKnife.bind(this, view);
        setUnbinder(binder);
        return view;
    }
}
