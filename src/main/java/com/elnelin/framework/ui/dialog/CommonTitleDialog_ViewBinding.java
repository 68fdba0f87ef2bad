/*
 * Binds the title and the two button views of CommonTitleDialog and routes button clicks to
 * onViewClicked through debounced listeners. unbind clears the fields and removes those listeners.
 */
package com.elnelin.framework.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;

public class CommonTitleDialog_ViewBinding implements Unbinder {
  private CommonTitleDialog boundDialog;

  /**
   * Holds the cancel button view itself, kept so unbind can clear its click listener.
   */
  private View cancelClickListener;

  private View sureClickListener;

  public CommonTitleDialog_ViewBinding(CommonTitleDialog boundDialog, View view) {
    this.boundDialog = boundDialog;
    // findRequiredView throws if the id is missing; castView then checks that the view is a
    // TextView.
    View tvCancel = Utils.findRequiredView(view, R.id.tvCancel, "field 'tvCancel' and method 'onViewClicked'");
    boundDialog.tvCancel = Utils.castView(tvCancel, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    cancelClickListener = tvCancel;
    // DebouncingOnClickListener suppresses repeat clicks that arrive in quick succession before
    // passing the click on.
    tvCancel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        boundDialog.onViewClicked(clickedView);
      }
    });
    View tvSure = Utils.findRequiredView(view, R.id.tvSure, "field 'tvSure' and method 'onViewClicked'");
    boundDialog.tvSure = Utils.castView(tvSure, R.id.tvSure, "field 'tvSure'", TextView.class);
    sureClickListener = tvSure;
    tvSure.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        boundDialog.onViewClicked(clickedView);
      }
    });
    boundDialog.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonTitleDialog boundDialog = this.boundDialog;
    if (boundDialog == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.boundDialog = null;
    }
    boundDialog.tvCancel = null;
    boundDialog.tvSure = null;
    boundDialog.tvTitle = null;

    // Removing the listeners stops the views from calling into a dialog whose fields are now null.
    cancelClickListener.setOnClickListener(null);
    cancelClickListener = null;
    sureClickListener.setOnClickListener(null);
    sureClickListener = null;
  }
}
