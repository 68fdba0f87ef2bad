/*
 * Finds the views of a ChoosePathActivity's layout under a root view, assigns typed references to
 * ten activity fields, and sends clicks on six of those views to the activity's onViewClicked. The
 * constructor performs every lookup and sets every listener. unbind must be called at most once,
 * and it nulls the fields and then detaches the six listeners.
 */
package com.elnelin.framework.ui.mine.savepath;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.elnelin.framework.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChoosePathActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs, and its nulling is what makes a repeated unbind throw
   * IllegalStateException.
   */
  private ChoosePathActivity target;

  /**
   * This and the other View fields below duplicate the activity's clickable fields so that
   * listeners can still be removed after unbind has nulled the activity's copies.
   */
  private View tvTitleLeftTxView;

  private View btnReturnRootPathView;

  private View btnReturnParentPathView;

  private View btnComfirmView;

  private View btnCancleView;

  private View btnNewFolderView;

  /**
   * Any missing id or wrong view class makes Utils throw IllegalStateException during
   * construction, with the quoted field description in the message. Unlike the fragment binding,
   * the title-left text view here is clickable as well as stored.
   */
  public ChoosePathActivity_ViewBinding(final ChoosePathActivity target, View source) {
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
    target.tvMpath = Utils.findRequiredViewAsType(source, R.id.tv_mpath, "field 'tvMpath'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_return_root_path, "field 'btnReturnRootPath' and method 'onViewClicked'");
    target.btnReturnRootPath = Utils.castView(view, R.id.btn_return_root_path, "field 'btnReturnRootPath'", Button.class);
    btnReturnRootPathView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_return_parent_path, "field 'btnReturnParentPath' and method 'onViewClicked'");
    target.btnReturnParentPath = Utils.castView(view, R.id.btn_return_parent_path, "field 'btnReturnParentPath'", Button.class);
    btnReturnParentPathView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Stored only. The list is not given a listener by this binding.
    target.rcvFolderList = Utils.findRequiredViewAsType(source, R.id.rcv_folder_list, "field 'rcvFolderList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_comfirm, "field 'btnComfirm' and method 'onViewClicked'");
    target.btnComfirm = Utils.castView(view, R.id.btn_comfirm, "field 'btnComfirm'", Button.class);
    btnComfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancle, "field 'btnCancle' and method 'onViewClicked'");
    target.btnCancle = Utils.castView(view, R.id.btn_cancle, "field 'btnCancle'", Button.class);
    btnCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Must be a ConstraintLayout in the layout. castView rejects any other class at bind time.
    target.vEmptyChoose = Utils.findRequiredViewAsType(source, R.id.v_empty_choose, "field 'vEmptyChoose'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_new_folder, "field 'btnNewFolder' and method 'onViewClicked'");
    target.btnNewFolder = Utils.castView(view, R.id.btn_new_folder, "field 'btnNewFolder'", Button.class);
    btnNewFolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears this.target first so that a second call is caught by the check. It then nulls all ten
   * activity fields and removes each of the six anonymous listeners, since each listener holds the
   * captured activity.
   */
  @Override
  public void unbind() {
    ChoosePathActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleLeftTx = null;
    target.tvTitle = null;
    target.tvMpath = null;
    target.btnReturnRootPath = null;
    target.btnReturnParentPath = null;
    target.rcvFolderList = null;
    target.btnComfirm = null;
    target.btnCancle = null;
    target.vEmptyChoose = null;
    target.btnNewFolder = null;

    // Uses the binding's saved views because the activity fields above are already null.
    tvTitleLeftTxView.setOnClickListener(null);
    tvTitleLeftTxView = null;
    btnReturnRootPathView.setOnClickListener(null);
    btnReturnRootPathView = null;
    btnReturnParentPathView.setOnClickListener(null);
    btnReturnParentPathView = null;
    btnComfirmView.setOnClickListener(null);
    btnComfirmView = null;
    btnCancleView.setOnClickListener(null);
    btnCancleView = null;
    btnNewFolderView.setOnClickListener(null);
    btnNewFolderView = null;
  }
}
