/*
 * Connects NoiseredDialog's seek bar, label and two step buttons to the views in its content view.
 * It also wires the step buttons and the close button to the dialog's onViewClicked overloads
 * through debouncing listeners. The constructor runs when the dialog calls ButterKnife.bind, and
 * unbind, allowed once, clears everything it set.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class NoiseredDialog_ViewBinding implements Unbinder {
    private NoiseredDialog target;

    private View viewNoiseredDec;
    private View viewNoiseredAdd;
    private View viewDialogClose;

    public NoiseredDialog_ViewBinding(NoiseredDialog target, View source) {
        this.target = target;

        View view;
        // Display-only views are found and cast in one step; a missing id or a wrong type raises
        // an exception naming the field.
        target.skBarNoiseredValue = Utils.findRequiredViewAsType(source, R.id.sk_barNoiseredValue, "field 'skBarNoiseredValue'", BubbleSeekBar.class);
        target.tvNoiseredValue = Utils.findRequiredViewAsType(source, R.id.tv_noiseredValue, "field 'tvNoiseredValue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_noiseredDec, "field 'btnNoiseredDec' and method 'onViewClicked'");
        target.btnNoiseredDec = Utils.castView(view, R.id.btn_noiseredDec, "field 'btnNoiseredDec'", Button.class);
        viewNoiseredDec = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_noiseredAdd, "field 'btnNoiseredAdd' and method 'onViewClicked'");
        target.btnNoiseredAdd = Utils.castView(view, R.id.btn_noiseredAdd, "field 'btnNoiseredAdd'", Button.class);
        viewNoiseredAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The close button calls the no-argument handler and has no dialog field, so
        // viewDialogClose is its only reference.
        view = Utils.findRequiredView(source, R.id.dialog_close_btn, "method 'onViewClicked'");
        viewDialogClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Nulling target before clearing makes a repeated unbind throw rather than touch fields
        // that are already cleared.
        final NoiseredDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.skBarNoiseredValue = null;
        target.tvNoiseredValue = null;
        target.btnNoiseredDec = null;
        target.btnNoiseredAdd = null;

        // Listeners are removed through the saved views, since the dialog's button fields were
        // nulled just above.
        viewNoiseredDec.setOnClickListener(null);
        viewNoiseredDec = null;
        viewNoiseredAdd.setOnClickListener(null);
        viewNoiseredAdd = null;
        viewDialogClose.setOnClickListener(null);
        viewDialogClose = null;
    }
}
