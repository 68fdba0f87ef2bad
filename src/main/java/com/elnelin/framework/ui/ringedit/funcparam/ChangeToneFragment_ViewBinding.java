/*
 * Connects ChangeToneFragment's four view fields to the fragment's layout and sends clicks on both
 * step buttons to its single onViewClicked(View). The clicked view is passed on so the handler can
 * branch on its id. unbind clears the fields and both listeners, and throws if called a second
 * time.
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

public class ChangeToneFragment_ViewBinding implements Unbinder {
    private ChangeToneFragment target;

    /**
     * Held here so unbind can detach their listeners after the fragment's button fields have been
     * nulled.
     */
    private View decView;
    private View addView;

    public ChangeToneFragment_ViewBinding(final ChangeToneFragment target, View source) {
        this.target = target;

        View view;
        target.skBarChangetoneValue = Utils.findRequiredViewAsType(source, R.id.sk_bar_changetone_value, "field 'skBarChangetoneValue'", BubbleSeekBar.class);
        target.tvChangetoneValue = Utils.findRequiredViewAsType(source, R.id.tv_changetone_value, "field 'tvChangetoneValue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_changetone_dec, "field 'btnChangetoneDec' and method 'onViewClicked'");
        target.btnChangetoneDec = Utils.castView(view, R.id.btn_changetone_dec, "field 'btnChangetoneDec'", Button.class);
        decView = view;
        // Debounced, so further clicks are dropped until the main thread re-enables the listener
        // and a fast double tap steps the value once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_changetone_add, "field 'btnChangetoneAdd' and method 'onViewClicked'");
        target.btnChangetoneAdd = Utils.castView(view, R.id.btn_changetone_add, "field 'btnChangetoneAdd'", Button.class);
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ChangeToneFragment target = this.target;
        // Throws on a repeat call, because target is nulled right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.skBarChangetoneValue = null;
        target.tvChangetoneValue = null;
        target.btnChangetoneDec = null;
        target.btnChangetoneAdd = null;

        decView.setOnClickListener(null);
        decView = null;
        addView.setOnClickListener(null);
        addView = null;
    }
}
