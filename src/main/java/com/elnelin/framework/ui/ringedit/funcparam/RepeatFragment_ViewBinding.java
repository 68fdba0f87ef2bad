/*
 * Connects RepeatFragment's annotated fields to views in its inflated layout, and sends clicks on
 * both buttons to its onViewClicked. The constructor looks up each view by id and fails at once if
 * one is missing or has the wrong type; the quoted description names the field in that error.
 * unbind undoes the work and may run only once: it drops the target, nulls each bound field and
 * detaches both click listeners.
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

public class RepeatFragment_ViewBinding implements Unbinder {
  private RepeatFragment target;

  /**
   * This is held apart from the target's button fields so that unbind can still reach the view and
   * remove its listener after those fields are nulled.
   */
  private View viewRepeatDec;

  private View viewRepeatAdd;

  @UiThread
  public RepeatFragment_ViewBinding(final RepeatFragment target, View source) {
    this.target = target;

    View view;
    target.skBarRepeatValue = Utils.findRequiredViewAsType(source, R.id.skBarRepeatValue, "field 'skBarRepeatValue'", BubbleSeekBar.class);
    target.tvRepeatValue = Utils.findRequiredViewAsType(source, R.id.tvRepeatValue, "field 'tvRepeatValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnRepeatDec, "field 'btnRepeatDec' and method 'onViewClicked'");
    target.btnRepeatDec = Utils.castView(view, R.id.btnRepeatDec, "field 'btnRepeatDec'", Button.class);
    viewRepeatDec = view;
    // ButterKnife's debouncing listener suppresses rapid repeated clicks before forwarding the
    // clicked view, whose id onViewClicked switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRepeatAdd, "field 'btnRepeatAdd' and method 'onViewClicked'");
    target.btnRepeatAdd = Utils.castView(view, R.id.btnRepeatAdd, "field 'btnRepeatAdd'", Button.class);
    viewRepeatAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RepeatFragment target = this.target;
    // A second call finds target already null and throws, so the bindings cannot be cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skBarRepeatValue = null;
    target.tvRepeatValue = null;
    target.btnRepeatDec = null;
    target.btnRepeatAdd = null;

    // The saved view references are used here because target.btnRepeatDec and target.btnRepeatAdd
    // were nulled just above.
    viewRepeatDec.setOnClickListener(null);
    viewRepeatDec = null;
    viewRepeatAdd.setOnClickListener(null);
    viewRepeatAdd = null;
  }
}
