/*
 * ButterKnife view binding for ChorusFragment. The constructor looks up each bound view by id in
 * the inflated layout and writes it into the fragment's package-visible fields. The two radio
 * buttons also get click listeners that forward to onViewClicked, and their views are kept so that
 * unbind can detach those listeners. unbind clears every field and both listeners, and may run
 * only once.
 */
package com.elnelin.framework.ui.ringedit.param;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class ChorusFragment_ViewBinding implements Unbinder {
    private ChorusFragment target;

    /**
     * These are kept apart from the fragment's fields, which unbind nulls, so the click listeners
     * can still be removed afterwards.
     */
    private View viewRadioChorusT;
    private View viewRadioChorusS;

    public ChorusFragment_ViewBinding(final ChorusFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the layout lacks the id or holds a view of another
        // type, so a layout change shows up at bind time.
        target.skChorusGaininValue = Utils.findRequiredViewAsType(source, R.id.skChorus_gainin_Value, "field 'skChorusGaininValue'", BubbleSeekBar.class);
        target.skChorusDelayValue = Utils.findRequiredViewAsType(source, R.id.skChorus_delay_Value, "field 'skChorusDelayValue'", BubbleSeekBar.class);
        target.skChorusDecayValue = Utils.findRequiredViewAsType(source, R.id.skChorus_decay_Value, "field 'skChorusDecayValue'", BubbleSeekBar.class);
        target.tvChorusSpeed = Utils.findRequiredViewAsType(source, R.id.tv_chorus_speed, "field 'tvChorusSpeed'", TextView.class);
        target.skChorusSpeedValue = Utils.findRequiredViewAsType(source, R.id.skChorus_speed_Value, "field 'skChorusSpeedValue'", BubbleSeekBar.class);
        target.skChorusDepthValue = Utils.findRequiredViewAsType(source, R.id.skChorus_depth_Value, "field 'skChorusDepthValue'", BubbleSeekBar.class);
        // Each radio button is first found as a plain view, because the same view both receives
        // the field cast and carries the click listener.
        view = Utils.findRequiredView(source, R.id.radio_chorus_t, "field 'radioChorusT' and method 'onViewClicked'");
        target.radioChorusT = Utils.castView(view, R.id.radio_chorus_t, "field 'radioChorusT'", RadioButton.class);
        viewRadioChorusT = view;
        // DebouncingOnClickListener ignores clicks that arrive in a rapid burst, then passes the
        // clicked view to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.radio_chorus_s, "field 'radioChorusS' and method 'onViewClicked'");
        target.radioChorusS = Utils.castView(view, R.id.radio_chorus_s, "field 'radioChorusS'", RadioButton.class);
        viewRadioChorusS = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvChorusSpeedValueUnit = Utils.findRequiredViewAsType(source, R.id.tv_chorus_speed_value_unit, "field 'tvChorusSpeedValueUnit'", TextView.class);
    }

    @Override
    public void unbind() {
        ChorusFragment target = this.target;
        // A second unbind throws, since the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.skChorusGaininValue = null;
        target.skChorusDelayValue = null;
        target.skChorusDecayValue = null;
        target.tvChorusSpeed = null;
        target.skChorusSpeedValue = null;
        target.skChorusDepthValue = null;
        target.radioChorusT = null;
        target.radioChorusS = null;
        target.tvChorusSpeedValueUnit = null;

        // Detaching the listeners drops their hold on the fragment, so the buttons no longer call
        // into it after unbind.
        viewRadioChorusT.setOnClickListener(null);
        viewRadioChorusT = null;
        viewRadioChorusS.setOnClickListener(null);
        viewRadioChorusS = null;
    }
}
