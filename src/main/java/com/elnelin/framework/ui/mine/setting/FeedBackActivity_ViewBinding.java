/*
 * Binds the feedback screen's title bar and its two input fields into FeedBackActivity, and
 * releases them again on unbind. Both title texts, left and right, send their clicks to the same
 * onViewClicked, which receives the tapped view so it can tell them apart. Only those two views
 * are kept in this binding's own fields, because they are the only views whose listeners must be
 * detached. The edit texts are only assigned to the activity, never listened to.
 */
package com.elnelin.framework.ui.mine.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View titleLeftView;

  private View titleRightView;

  /**
   * Lookups run in layout order, and each one throws if the id is missing or the view has the
   * wrong type, so an activity built from a different layout fails here, before any field is left
   * half set.
   */
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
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
    view = Utils.findRequiredView(source, R.id.tv_title_right_tx, "field 'tvTitleRightTx' and method 'onViewClicked'");
    target.tvTitleRightTx = Utils.castView(view, R.id.tv_title_right_tx, "field 'tvTitleRightTx'", TextView.class);
    titleRightView = view;
    // The same debounced wrapper forwards the right-hand tap, so onViewClicked must check the
    // view's id to decide what to do.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etFbContent = Utils.findRequiredViewAsType(source, R.id.et_fb_content, "field 'etFbContent'", EditText.class);
    target.etFbContact = Utils.findRequiredViewAsType(source, R.id.et_fb_contact, "field 'etFbContact'", EditText.class);
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    // Setting target to null first makes unbind usable only once; a repeat call throws instead of
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleLeftTx = null;
    target.tvTitle = null;
    target.tvTitleRightTx = null;
    target.etFbContent = null;
    target.etFbContact = null;

    // Listeners are removed after the fields are cleared. The click lambdas hold target, so a view
    // that outlives the activity would otherwise keep the activity reachable.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
