/*
 * Binds TrebleDialog's seek bar to its field and routes close-button clicks to onViewClicked.
 * unbind reverses both and throws on a second call.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class TrebleDialog_ViewBinding implements Unbinder {
  private TrebleDialog target;

  private View viewClose;

  public TrebleDialog_ViewBinding(TrebleDialog target, View source) {
    this.target = target;

    View view;
    // A missing id or a view that is not a BubbleSeekBar fails here, with the quoted description,
    // rather than later as a null field.
    target.skBartrebleValue = Utils.findRequiredViewAsType(source, R.id.sk_bartreble_value, "field 'skBartrebleValue'", BubbleSeekBar.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TrebleDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skBartrebleValue = null;

    // Detached through the held view because the dialog keeps no field for the close button.
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
