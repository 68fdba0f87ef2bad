/*
 * Binds RepeatAudioDialog's seek bar, label and two step buttons to its layout, routes clicks to
 * its handlers, and clears those links on unbind. ButterKnife.bind in the dialog's constructor
 * finds this class by name. Each required lookup throws if its id is missing or has the wrong
 * type.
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

public class RepeatAudioDialog_ViewBinding implements Unbinder {
  private RepeatAudioDialog target;

  /**
   * Clickable views are kept here so unbind can remove their click listeners.
   */
  private View viewRepeatDec;

  private View viewRepeatAdd;

  private View viewConfirm;

  public RepeatAudioDialog_ViewBinding(RepeatAudioDialog target, View source) {
    this.target = target;

    View view;
    target.skBarRepeatValue = Utils.findRequiredViewAsType(source, R.id.sk_bar_repeat_value, "field 'skBarRepeatValue'", BubbleSeekBar.class);
    target.tvRepeatValue = Utils.findRequiredViewAsType(source, R.id.tv_repeat_value, "field 'tvRepeatValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_repeat_dec, "field 'btnRepeatDec' and method 'onViewClicked'");
    target.btnRepeatDec = Utils.castView(view, R.id.btn_repeat_dec, "field 'btnRepeatDec'", Button.class);
    viewRepeatDec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_repeat_add, "field 'btnRepeatAdd' and method 'onViewClicked'");
    target.btnRepeatAdd = Utils.castView(view, R.id.btn_repeat_add, "field 'btnRepeatAdd'", Button.class);
    viewRepeatAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Confirm calls the no-argument onViewClicked, which dismisses the dialog. The step buttons
    // call the overload that takes the view and switches on its id.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RepeatAudioDialog target = this.target;
    // Throws on a repeated unbind, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skBarRepeatValue = null;
    target.tvRepeatValue = null;
    target.btnRepeatDec = null;
    target.btnRepeatAdd = null;

    // Clearing the listeners stops the buttons from calling back into the dialog.
    viewRepeatDec.setOnClickListener(null);
    viewRepeatDec = null;
    viewRepeatAdd.setOnClickListener(null);
    viewRepeatAdd = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
