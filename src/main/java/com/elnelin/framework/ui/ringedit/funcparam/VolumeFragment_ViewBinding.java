/*
 * Connects VolumeFragment's seek bar, label and two buttons to views in its inflated layout, and
 * forwards both button clicks to onViewClicked. Every lookup fails at once if the id is missing or
 * the view has the wrong type, naming the field in the error. unbind reverses the wiring exactly
 * once: it clears the target, nulls the four fields and detaches both listeners.
 */
package com.elnelin.framework.ui.ringedit.funcparam;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class VolumeFragment_ViewBinding implements Unbinder {
  private VolumeFragment target;

  /**
   * This is held separately so that unbind can detach the button's listener after the fragment's
   * field for it has been nulled.
   */
  private View viewVolDec;

  private View viewVolAdd;

  @UiThread
  public VolumeFragment_ViewBinding(final VolumeFragment target, View source) {
    this.target = target;

    View view;
    target.skBarVolValue = Utils.findRequiredViewAsType(source, R.id.skBarVolValue, "field 'skBarVolValue'", BubbleSeekBar.class);
    view = Utils.findRequiredView(source, R.id.btnVolDec, "field 'btnVolDec' and method 'onViewClicked'");
    target.btnVolDec = Utils.castView(view, R.id.btnVolDec, "field 'btnVolDec'", Button.class);
    viewVolDec = view;
    // The debouncing listener suppresses rapid repeated clicks and hands over the clicked view, so
    // onViewClicked can pick the step direction by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnVolAdd, "field 'btnVolAdd' and method 'onViewClicked'");
    target.btnVolAdd = Utils.castView(view, R.id.btnVolAdd, "field 'btnVolAdd'", Button.class);
    viewVolAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVolValue = Utils.findRequiredViewAsType(source, R.id.tvVolValue, "field 'tvVolValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolumeFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skBarVolValue = null;
    target.btnVolDec = null;
    target.btnVolAdd = null;
    target.tvVolValue = null;

    // These use the saved references because target.btnVolDec and target.btnVolAdd are already
    // null here.
    viewVolDec.setOnClickListener(null);
    viewVolDec = null;
    viewVolAdd.setOnClickListener(null);
    viewVolAdd = null;
  }
}
