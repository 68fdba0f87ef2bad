/*
 * Connects the about screen's layout to AboutMixActivity when the binding is built and disconnects
 * it in unbind. The constructor looks up each view in source and writes it into the activity's
 * fields. The two clickable views are also kept in fields of this binding, so unbind can remove
 * their listeners later. The target field shows whether the binding is live: it is set from
 * construction until the first unbind.
 */
package com.elnelin.framework.ui.mine.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;

/**
 * Binds the about screen's views into the activity. Both clickable text views send their clicks to
 * onClick, and unbind reverses every step.
 */
public class AboutMixActivity_ViewBinding implements Unbinder {
  private AboutMixActivity target;

  private View titleLeftView;

  private View privacyPolicyView;

  public AboutMixActivity_ViewBinding(final AboutMixActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when the id is not in source, so the cast
    // and the listener below always get a real view.
    view = Utils.findRequiredView(source, R.id.tv_title_left_tx, "field 'tvTitleLeftTx' and method 'onClick'");
    target.tvTitleLeftTx = Utils.castView(view, R.id.tv_title_left_tx, "field 'tvTitleLeftTx'", TextView.class);
    titleLeftView = view;
    // DebouncingOnClickListener ignores a tap that comes in while an earlier bound click is still
    // being handled in the same frame, so rapid double taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAboutVersionname = Utils.findRequiredViewAsType(source, R.id.tv_about_versionname, "field 'tvAboutVersionname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy' and method 'onClick'");
    target.tvPrivacyPolicy = Utils.castView(view, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutMixActivity target = this.target;
    // A second unbind fails here, before it could reach the listener fields that the first call
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleLeftTx = null;
    target.tvTitle = null;
    target.tvAboutVersionname = null;
    target.tvPrivacyPolicy = null;

    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
  }
}
