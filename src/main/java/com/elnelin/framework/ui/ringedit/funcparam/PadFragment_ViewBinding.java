/*
 * Binds PadFragment's twelve view fields to its inflated layout, including a platform SeekBar, a
 * BubbleSeekBar and a SwitchCompat. It routes the four step buttons to the fragment's
 * onViewClicked through debouncing click listeners. Only those four buttons get listeners here;
 * the seek bars and the switch get theirs in the fragment itself. unbind clears the fragment's
 * fields and the listeners once, and a second call throws.
 */
package com.elnelin.framework.ui.ringedit.funcparam;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class PadFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only while bound; unbind checks it to refuse a second call.
     */
    private PadFragment target;

    /**
     * The four step buttons, saved so that unbind can remove their listeners after the fragment's
     * fields are gone.
     */
    private View btnPadLengthDecView;
    private View btnPadLengthAddView;
    private View btnPadPositionDecView;
    private View btnPadPositionAddView;

    /**
     * Fails with IllegalStateException at the first id that is missing from source or bound to a
     * different widget type, by which point the earlier fields are already set.
     */
    public PadFragment_ViewBinding(final PadFragment target, View source) {
        this.target = target;

        target.tvPadLength = Utils.findRequiredViewAsType(source, R.id.tv_pad_length, "field 'tvPadLength'", TextView.class);
        target.skPadLengthValue = Utils.findRequiredViewAsType(source, R.id.sk_pad_length_value, "field 'skPadLengthValue'", BubbleSeekBar.class);
        target.tvPadPosition = Utils.findRequiredViewAsType(source, R.id.tv_pad_position, "field 'tvPadPosition'", TextView.class);
        // The position bar is the framework SeekBar, unlike the BubbleSeekBar just above; the cast
        // fails if the layout swaps them.
        target.skPadPositionValue = Utils.findRequiredViewAsType(source, R.id.sk_pad_position_value, "field 'skPadPositionValue'", SeekBar.class);
        target.tvPadPositionValue = Utils.findRequiredViewAsType(source, R.id.tv_pad_position_value, "field 'tvPadPositionValue'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_pad_length_dec, "field 'btnPadLengthDec' and method 'onViewClicked'");
        target.btnPadLengthDec = Utils.castView(view, R.id.btn_pad_length_dec, "field 'btnPadLengthDec'", Button.class);
        btnPadLengthDecView = view;
        // Every listener forwards to the same onViewClicked, which switches on the clicked view's
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pad_length_add, "field 'btnPadLengthAdd' and method 'onViewClicked'");
        target.btnPadLengthAdd = Utils.castView(view, R.id.btn_pad_length_add, "field 'btnPadLengthAdd'", Button.class);
        btnPadLengthAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvPadLengthValue = Utils.findRequiredViewAsType(source, R.id.tv_pad_length_value, "field 'tvPadLengthValue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_pad_position_dec, "field 'btnPadPositionDec' and method 'onViewClicked'");
        target.btnPadPositionDec = Utils.castView(view, R.id.btn_pad_position_dec, "field 'btnPadPositionDec'", Button.class);
        btnPadPositionDecView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pad_position_add, "field 'btnPadPositionAdd' and method 'onViewClicked'");
        target.btnPadPositionAdd = Utils.castView(view, R.id.btn_pad_position_add, "field 'btnPadPositionAdd'", Button.class);
        btnPadPositionAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The tips text and the end switch are bound last and get no listener here.
        target.tvPadTips = Utils.findRequiredViewAsType(source, R.id.tv_pad_tips, "field 'tvPadTips'", TextView.class);
        target.scPadEnd = Utils.findRequiredViewAsType(source, R.id.sc_pad_end, "field 'scPadEnd'", SwitchCompat.class);
    }

    @Override
    public void unbind() {
        PadFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the null check above catches a repeated call.
        this.target = null;

        // Nulls all twelve fragment fields; once unbound, setDuration's null check then skips the
        // seek bar.
        target.tvPadLength = null;
        target.skPadLengthValue = null;
        target.tvPadPosition = null;
        target.skPadPositionValue = null;
        target.tvPadPositionValue = null;
        target.btnPadLengthDec = null;
        target.btnPadLengthAdd = null;
        target.tvPadLengthValue = null;
        target.btnPadPositionDec = null;
        target.btnPadPositionAdd = null;
        target.tvPadTips = null;
        target.scPadEnd = null;

        // Each listener captured the final target, so removing it lets the views drop their hold
        // on the fragment before the saved references are cleared.
        btnPadLengthDecView.setOnClickListener(null);
        btnPadLengthDecView = null;
        btnPadLengthAddView.setOnClickListener(null);
        btnPadLengthAddView = null;
        btnPadPositionDecView.setOnClickListener(null);
        btnPadPositionDecView = null;
        btnPadPositionAddView.setOnClickListener(null);
        btnPadPositionAddView = null;
    }
}
