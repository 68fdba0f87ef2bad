/*
 * Connects a VolAdjustDialog to its layout. The constructor fills the seek bar, both buttons and
 * the value label. Debounced clicks on minus and plus reach onViewClicked(View); the cancel text
 * reaches the no-argument onViewClicked, which dismisses the dialog. unbind clears the fields and
 * listeners and throws if called again.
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

public class VolAdjustDialog_ViewBinding implements Unbinder {
  private VolAdjustDialog target;

  private View volDecView;

  private View volAddView;

  /**
   * The cancel view has no dialog field, so this reference is the only way unbind can remove its
   * listener.
   */
  private View cancelView;

  public VolAdjustDialog_ViewBinding(final VolAdjustDialog target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the required lookup throw with the quoted field
    // description, so construction fails.
    target.skBarVolValue = Utils.findRequiredViewAsType(source, R.id.sk_bar_vol_value, "field 'skBarVolValue'", BubbleSeekBar.class);
    view = Utils.findRequiredView(source, R.id.btn_vol_dec, "field 'btnVolDec' and method 'onViewClicked'");
    target.btnVolDec = Utils.castView(view, R.id.btn_vol_dec, "field 'btnVolDec'", Button.class);
    volDecView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is forwarded so the dialog's switch can choose decrement or increment
        // by id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_vol_add, "field 'btnVolAdd' and method 'onViewClicked'");
    target.btnVolAdd = Utils.castView(view, R.id.btn_vol_add, "field 'btnVolAdd'", Button.class);
    volAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVolValue = Utils.findRequiredViewAsType(source, R.id.tv_vol_value, "field 'tvVolValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_dialog_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    VolAdjustDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    target.skBarVolValue = null;
    target.btnVolDec = null;
    target.btnVolAdd = null;
    target.tvVolValue = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the dialog reachable.
    volDecView.setOnClickListener(null);
    volDecView = null;
    volAddView.setOnClickListener(null);
    volAddView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
