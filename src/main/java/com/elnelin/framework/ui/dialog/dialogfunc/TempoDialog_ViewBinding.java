/*
 * Binds a TempoDialog to its layout. The seek bar and value text are assigned to the dialog's
 * fields. The two step buttons are assigned and routed to onViewClicked(View), and the view with
 * the raw numeric id is routed to the no-argument onViewClicked(). unbind may be called once; it
 * nulls those fields and detaches the three click listeners recorded here.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class TempoDialog_ViewBinding implements Unbinder {
  private TempoDialog target;

  private View btnTempoDecView;

  private View btnTempoAddView;

  /**
   * Recorded only so that unbind can clear the listener on the view bound by numeric id.
   */
  private View onViewClickedView;

  public TempoDialog_ViewBinding(TempoDialog target, View source) {
    this.target = target;

    View view;
    target.skBarTempoValue = Utils.findRequiredViewAsType(source, R.id.sk_bar_tempo_value, "field 'skBarTempoValue'", BubbleSeekBar.class);
    view = Utils.findRequiredView(source, R.id.btn_tempo_dec, "field 'btnTempoDec' and method 'onViewClicked'");
    target.btnTempoDec = Utils.castView(view, R.id.btn_tempo_dec, "field 'btnTempoDec'", ImageView.class);
    btnTempoDecView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so that the dialog's switch on getId can choose decrease or
        // increase.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tempo_add, "field 'btnTempoAdd' and method 'onViewClicked'");
    target.btnTempoAdd = Utils.castView(view, R.id.btn_tempo_add, "field 'btnTempoAdd'", ImageView.class);
    btnTempoAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTempoValue = Utils.findRequiredViewAsType(source, R.id.tv_tempo_value, "field 'tvTempoValue'", TextView.class);
    view = Utils.findRequiredView(source, 2131362664, "method 'onViewClicked'");
    onViewClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the step buttons, this click calls the overload that takes no view, which
        // dismisses the dialog.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TempoDialog target = this.target;
    // Calling unbind twice throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skBarTempoValue = null;
    target.btnTempoDec = null;
    target.btnTempoAdd = null;
    target.tvTempoValue = null;

    // This class gave the seek bar and text view no listener, so only these three views need their
    // listeners cleared.
    btnTempoDecView.setOnClickListener(null);
    btnTempoDecView = null;
    btnTempoAddView.setOnClickListener(null);
    btnTempoAddView = null;
    onViewClickedView.setOnClickListener(null);
    onViewClickedView = null;
  }
}
