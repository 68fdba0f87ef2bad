/*
 * Binds NoiseredFragment's six fields to views of its inflated layout, and wires the decrement and
 * increment buttons to its onViewClicked through debouncing click listeners. The two clickable
 * views are also kept here so that unbind can remove their listeners after clearing the fragment's
 * fields. unbind works once and throws on a second call.
 */
package com.elnelin.framework.ui.ringedit.funcparam;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class NoiseredFragment_ViewBinding implements Unbinder {
    private NoiseredFragment target;

    /**
     * Kept for unbind, which still needs them after the fragment's button fields are nulled.
     */
    private View btnNoiseredDecView;
    private View btnNoiseredAddView;

    /**
     * Utils throws IllegalStateException if any of the six ids is missing from source or has a
     * different widget type.
     */
    public NoiseredFragment_ViewBinding(final NoiseredFragment target, View source) {
        this.target = target;

        target.tvNoiseredTitle = Utils.findRequiredViewAsType(source, R.id.tv_noisered_title, "field 'tvNoiseredTitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_noisered_dec, "field 'btnNoiseredDec' and method 'onViewClicked'");
        target.btnNoiseredDec = Utils.castView(view, R.id.btn_noisered_dec, "field 'btnNoiseredDec'", Button.class);
        btnNoiseredDecView = view;
        // Both buttons forward to the same onViewClicked, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.skBarNoiseredValue = Utils.findRequiredViewAsType(source, R.id.sk_bar_noisered_value, "field 'skBarNoiseredValue'", BubbleSeekBar.class);
        view = Utils.findRequiredView(source, R.id.btn_noisered_add, "field 'btnNoiseredAdd' and method 'onViewClicked'");
        target.btnNoiseredAdd = Utils.castView(view, R.id.btn_noisered_add, "field 'btnNoiseredAdd'", Button.class);
        btnNoiseredAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvNoiseredValue = Utils.findRequiredViewAsType(source, R.id.tv_noisered_value, "field 'tvNoiseredValue'", TextView.class);
        target.tvNoiseredTip = Utils.findRequiredViewAsType(source, R.id.tv_noisered_tip, "field 'tvNoiseredTip'", TextView.class);
    }

    @Override
    public void unbind() {
        NoiseredFragment target = this.target;
        // target doubles as the bound flag: null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNoiseredTitle = null;
        target.btnNoiseredDec = null;
        target.skBarNoiseredValue = null;
        target.btnNoiseredAdd = null;
        target.tvNoiseredValue = null;
        target.tvNoiseredTip = null;

        // Removing the listeners drops the views' hold on the fragment that each anonymous
        // listener captured.
        btnNoiseredDecView.setOnClickListener(null);
        btnNoiseredDecView = null;
        btnNoiseredAddView.setOnClickListener(null);
        btnNoiseredAddView = null;
    }
}
