/*
 * Connects TempoFragment's seek bar, label and two buttons to views in its inflated layout, and
 * forwards both button clicks to the fragment's onViewClicked. Each lookup fails at once if its id
 * is missing or has the wrong type, naming the field in the error. unbind nulls all four fields,
 * detaches both listeners and drops the target, and it throws if called a second time.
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

public class TempoFragment_ViewBinding implements Unbinder {
  private TempoFragment target;

  /**
   * This is kept so that unbind can still reach the button and clear its listener after
   * target.btnTempoDec has been nulled.
   */
  private View viewTempoDec;

  private View viewTempoAdd;

  @UiThread
  public TempoFragment_ViewBinding(final TempoFragment target, View source) {
    this.target = target;

    View view;
    target.skBarTempoValue = Utils.findRequiredViewAsType(source, R.id.skBarTempoValue, "field 'skBarTempoValue'", BubbleSeekBar.class);
    view = Utils.findRequiredView(source, R.id.btnTempoDec, "field 'btnTempoDec' and method 'onViewClicked'");
    target.btnTempoDec = Utils.castView(view, R.id.btnTempoDec, "field 'btnTempoDec'", Button.class);
    viewTempoDec = view;
    // The debouncing listener suppresses rapid repeated clicks and passes the clicked view, whose
    // id decides whether tempo goes down or up.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTempoAdd, "field 'btnTempoAdd' and method 'onViewClicked'");
    target.btnTempoAdd = Utils.castView(view, R.id.btnTempoAdd, "field 'btnTempoAdd'", Button.class);
    viewTempoAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTempoValue = Utils.findRequiredViewAsType(source, R.id.tvTempoValue, "field 'tvTempoValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TempoFragment target = this.target;
    // target is set to null straight after this check, so only the first call gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skBarTempoValue = null;
    target.btnTempoDec = null;
    target.btnTempoAdd = null;
    target.tvTempoValue = null;

    // These use the saved views because the fragment's button fields were nulled just above.
    viewTempoDec.setOnClickListener(null);
    viewTempoDec = null;
    viewTempoAdd.setOnClickListener(null);
    viewTempoAdd = null;
  }
}
