/*
 * Looks up the views that TempoDialog's annotations name inside the inflated content view and
 * stores them on the dialog. It also routes cancel-label clicks to onViewClicked, and unbind
 * reverses all of this.
 */
package com.elnelin.framework.ui.home.dialoghome;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class TempoDialog_ViewBinding implements Unbinder {
  private TempoDialog target;

  private View cancelView;

  public TempoDialog_ViewBinding(final TempoDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is absent from the layout. The description string only
    // feeds that error message.
    view = Utils.findRequiredView(source, R.id.tv_tempo_adjust_cancel, "field 'tvTempoAdjustCancel' and method 'onViewClicked'");
    target.tvTempoAdjustCancel = Utils.castView(view, R.id.tv_tempo_adjust_cancel, "field 'tvTempoAdjustCancel'", TextView.class);
    cancelView = view;
    // The debouncing wrapper drops a second click that lands before the main thread re-enables
    // clicks, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.skBarTempoValue = Utils.findRequiredViewAsType(source, R.id.sk_bar_tempo_value, "field 'skBarTempoValue'", BubbleSeekBar.class);
  }

  @Override
  public void unbind() {
    TempoDialog target = this.target;
    // Clearing target before the fields makes a second unbind call throw instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTempoAdjustCancel = null;
    target.skBarTempoValue = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
