/*
 * Connects PadDialog's annotated view fields and its click handler to the views in its layout, and
 * undoes that link on unbind. ButterKnife.bind, called in the PadDialog constructor, finds this
 * class by its name and runs its constructor with the dialog's content view. Each lookup throws if
 * its id is absent or has the wrong type, so the layout must contain every listed view. The five
 * clickable views are kept in their own fields so that unbind can remove their listeners.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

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

public class PadDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being wired. It becomes null after unbind, which is how a second unbind is
   * detected.
   */
  private PadDialog target;

  /**
   * Clickable views are held here, apart from the target's fields, so their listeners can still be
   * cleared after those fields are nulled.
   */
  private View viewPadLengthDec;

  private View viewPadLengthAdd;

  private View viewPadPositionDec;

  private View viewPadPositionAdd;

  private View viewConfirm;

  public PadDialog_ViewBinding(PadDialog target, View source) {
    this.target = target;

    View view;
    // Each description string names the field or method being bound and appears in the exception
    // message if the view is missing.
    target.tvPadLength = Utils.findRequiredViewAsType(source, R.id.tv_pad_length, "field 'tvPadLength'", TextView.class);
    target.skPadLengthValue = Utils.findRequiredViewAsType(source, R.id.sk_pad_length_value, "field 'skPadLengthValue'", BubbleSeekBar.class);
    target.tvPadPosition = Utils.findRequiredViewAsType(source, R.id.tv_pad_position, "field 'tvPadPosition'", TextView.class);
    target.skPadPositionValue = Utils.findRequiredViewAsType(source, R.id.sk_pad_position_value, "field 'skPadPositionValue'", SeekBar.class);
    target.tvPadPositionValue = Utils.findRequiredViewAsType(source, R.id.tv_pad_position_value, "field 'tvPadPositionValue'", TextView.class);
    // A view that is both a field and a click source is looked up once, cast for the field, and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.btn_pad_length_dec, "field 'btnPadLengthDec' and method 'onViewClicked'");
    target.btnPadLengthDec = Utils.castView(view, R.id.btn_pad_length_dec, "field 'btnPadLengthDec'", Button.class);
    viewPadLengthDec = view;
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so a rapid
    // double tap steps a value only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pad_length_add, "field 'btnPadLengthAdd' and method 'onViewClicked'");
    target.btnPadLengthAdd = Utils.castView(view, R.id.btn_pad_length_add, "field 'btnPadLengthAdd'", Button.class);
    viewPadLengthAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPadLengthValue = Utils.findRequiredViewAsType(source, R.id.tv_pad_length_value, "field 'tvPadLengthValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pad_position_dec, "field 'btnPadPositionDec' and method 'onViewClicked'");
    target.btnPadPositionDec = Utils.castView(view, R.id.btn_pad_position_dec, "field 'btnPadPositionDec'", Button.class);
    viewPadPositionDec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pad_position_add, "field 'btnPadPositionAdd' and method 'onViewClicked'");
    target.btnPadPositionAdd = Utils.castView(view, R.id.btn_pad_position_add, "field 'btnPadPositionAdd'", Button.class);
    viewPadPositionAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPadTips = Utils.findRequiredViewAsType(source, R.id.tv_pad_tips, "field 'tvPadTips'", TextView.class);
    target.scPadEnd = Utils.findRequiredViewAsType(source, R.id.sc_pad_end, "field 'scPadEnd'", SwitchCompat.class);
    // tv_confirm has no field and is bound only to the click handler, which dismisses the dialog.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PadDialog target = this.target;
    // A repeated unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the dialog's references to its views; any later use of these fields in PadDialog would
    // throw NullPointerException.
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

    // Removing the listeners breaks the link from each view back to the dialog.
    viewPadLengthDec.setOnClickListener(null);
    viewPadLengthDec = null;
    viewPadLengthAdd.setOnClickListener(null);
    viewPadLengthAdd = null;
    viewPadPositionDec.setOnClickListener(null);
    viewPadPositionDec = null;
    viewPadPositionAdd.setOnClickListener(null);
    viewPadPositionAdd = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
