/*
 * Connects ChangeToneDialog to its layout by filling the seek bar, label and two button fields and
 * attaching debounced click listeners. Both step buttons route to onViewClicked(View), and the
 * back text routes to the no-argument onViewClicked(). Views that carry listeners are kept in
 * private fields so unbind() can detach them. unbind() works once, and a second call throws
 * IllegalStateException.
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

public class ChangeToneDialog_ViewBinding implements Unbinder {
  private ChangeToneDialog target;

  private View viewChangetoneDec;

  private View viewChangetoneAdd;

  private View viewBack;

  public ChangeToneDialog_ViewBinding(ChangeToneDialog target, View source) {
    this.target = target;

    target.skBarChangetoneValue = Utils.findRequiredViewAsType(source, R.id.sk_bar_changetone_value, "field 'skBarChangetoneValue'", BubbleSeekBar.class);
    target.tvChangetoneValue = Utils.findRequiredViewAsType(source, R.id.tv_changetone_value, "field 'tvChangetoneValue'", TextView.class);
    View view;
    // Throws if the view is missing; the description text serves only the error message, naming
    // the field and handler involved.
    view = Utils.findRequiredView(source, R.id.btn_changetone_dec, "field 'btnChangetoneDec' and method 'onViewClicked'");
    target.btnChangetoneDec = Utils.castView(view, R.id.btn_changetone_dec, "field 'btnChangetoneDec'", Button.class);
    viewChangetoneDec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_changetone_add, "field 'btnChangetoneAdd' and method 'onViewClicked'");
    target.btnChangetoneAdd = Utils.castView(view, R.id.btn_changetone_add, "field 'btnChangetoneAdd'", Button.class);
    viewChangetoneAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back control gets only a listener, not a field on the dialog.
    view = Utils.findRequiredView(source, R.id.tv_backtmp, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeToneDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind() fails at the check above.
    this.target = null;

    target.skBarChangetoneValue = null;
    target.tvChangetoneValue = null;
    target.btnChangetoneDec = null;
    target.btnChangetoneAdd = null;

    // Detaching listeners drops the views' references to the dialog held through the anonymous
    // listeners.
    viewChangetoneDec.setOnClickListener(null);
    viewChangetoneDec = null;
    viewChangetoneAdd.setOnClickListener(null);
    viewChangetoneAdd = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
