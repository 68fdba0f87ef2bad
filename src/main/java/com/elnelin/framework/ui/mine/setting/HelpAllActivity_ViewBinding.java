/*
 * Binds the help list screen into HelpAllActivity: a title bar and a RecyclerView. Only the left
 * title text is clickable, and it forwards the tapped view to onViewClicked. unbind clears the
 * three activity fields and then detaches that single listener, and it can run only once.
 */
package com.elnelin.framework.ui.mine.setting;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;

public class HelpAllActivity_ViewBinding implements Unbinder {
  private HelpAllActivity target;

  private View titleLeftView;

  public HelpAllActivity_ViewBinding(final HelpAllActivity target, View source) {
    this.target = target;

    View view;
    // The description text names the field and the method, and it appears in the exception if the
    // layout has no such id.
    view = Utils.findRequiredView(source, R.id.tv_title_left_tx, "field 'tvTitleLeftTx' and method 'onViewClicked'");
    target.tvTitleLeftTx = Utils.castView(view, R.id.tv_title_left_tx, "field 'tvTitleLeftTx'", TextView.class);
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvHelpAll = Utils.findRequiredViewAsType(source, R.id.rv_help_all, "field 'rvHelpAll'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // A null target means unbind already ran, so it throws rather than touching titleLeftView,
    // which is already null.
    HelpAllActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleLeftTx = null;
    target.tvTitle = null;
    target.rvHelpAll = null;

    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
