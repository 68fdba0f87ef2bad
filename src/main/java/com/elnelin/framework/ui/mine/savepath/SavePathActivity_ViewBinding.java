/*
 * Binds four views of a SavePathActivity's layout into its fields, and routes clicks on the
 * title-left text view and the set-save-path button to the activity's onViewClicked. unbind undoes
 * both steps and may run only once.
 */
package com.elnelin.framework.ui.mine.savepath;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elnelin.framework.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SavePathActivity_ViewBinding implements Unbinder {
  private SavePathActivity target;

  private View tvTitleLeftTxView;

  private View btnSetSavePathView;

  /**
   * Throws IllegalStateException from Utils when any of the four ids is missing or a view is not
   * the required class. The two clickable views are also kept in this binding's fields for unbind.
   */
  public SavePathActivity_ViewBinding(final SavePathActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_title_left_tx, "field 'tvTitleLeftTx' and method 'onViewClicked'");
    target.tvTitleLeftTx = Utils.castView(view, R.id.tv_title_left_tx, "field 'tvTitleLeftTx'", TextView.class);
    tvTitleLeftTxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCurrentPath = Utils.findRequiredViewAsType(source, R.id.tv_current_path, "field 'tvCurrentPath'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_set_save_path, "field 'btnSetSavePath' and method 'onViewClicked'");
    target.btnSetSavePath = Utils.castView(view, R.id.btn_set_save_path, "field 'btnSetSavePath'", Button.class);
    btnSetSavePathView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clearing this.target before anything else makes a second call throw. The activity's fields are
   * then nulled, and the two listeners are removed through the binding's own view references.
   */
  @Override
  public void unbind() {
    SavePathActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleLeftTx = null;
    target.tvTitle = null;
    target.tvCurrentPath = null;
    target.btnSetSavePath = null;

    tvTitleLeftTxView.setOnClickListener(null);
    tvTitleLeftTxView = null;
    btnSetSavePathView.setOnClickListener(null);
    btnSetSavePathView = null;
  }
}
