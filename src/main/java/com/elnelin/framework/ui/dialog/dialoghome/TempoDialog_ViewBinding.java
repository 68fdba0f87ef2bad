/*
 * Binds TempoDialog's seek bar and sends close-button clicks to onViewClicked. unbind nulls the
 * field, detaches the click listener and throws if called again.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class TempoDialog_ViewBinding implements Unbinder {
  private TempoDialog target;

  private View viewClose;

  public TempoDialog_ViewBinding(TempoDialog target, View source) {
    this.target = target;

    View view;
    // Fails at once with the quoted description if the id is absent or the view is not a
    // BubbleSeekBar.
    target.skBarTempoValue = Utils.findRequiredViewAsType(source, R.id.sk_bar_tempo_value, "field 'skBarTempoValue'", BubbleSeekBar.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
    viewClose = view;
    // Debounced, so a rapid second tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TempoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skBarTempoValue = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
