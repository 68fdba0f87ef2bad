/*
 * Shows two BubbleSeekBar controls for the fade-in and fade-out times and gives each one a
 * listener object of its own. onCreateView inflates the layout and binds both bars. initView then
 * sets each bar from the shared AppState values. initView reads the bound fields, so it must run
 * after onCreateView has bound them, or the fields are still null.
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
import com.elnelin.framework.mvp.base.BaseFragment;
import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

/**
 * Fade page with fade-in and fade-out bars. Each bar is given its stored time, AppState.fadeInTime
 * or AppState.fadeOutTime, and its own listener.
 */
public class FadeFragment extends BaseFragment {
    /**
     * Filled by FadeFragment_ViewBinding from R.id.sk_bar_fadein_value. It is package-private so
     * that the binding class in the same package can assign it, and it is null again after unbind.
     */
    @BindView(R.id.sk_bar_fadein_value)
    BubbleSeekBar skBarFadeinValue;
    @BindView(R.id.sk_bar_fadeout_value)
    BubbleSeekBar skBarFadeoutValue;

    public FadeFragment() {
        // Required empty public constructor
    }

    public static FadeFragment newInstance() {
        Bundle args = new Bundle();
        FadeFragment fragment = new FadeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View rootView) {
        skBarFadeinValue.setProgress(AppState.fadeInTime);
        skBarFadeinValue.setOnProgressChangedListener(new FadeInListener(this));

        skBarFadeoutValue.setProgress(AppState.fadeOutTime);
        skBarFadeoutValue.setOnProgressChangedListener(new FadeOutListener(this));

        initListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fade, container, false);
        // Binding fills both @BindView fields. The Unbinder goes to BaseFragment through
        // setUnbinder so that the fields can be cleared later.
        Unbinder unbinder = ButterKnife.bind(this, view);
        setUnbinder(unbinder);
        return view;
    }

    private void initListeners() {
    }

}
