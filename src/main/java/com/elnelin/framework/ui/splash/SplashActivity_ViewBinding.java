/*
 * Connects a SplashActivity to views found under a root view: the skip button, which also gets a
 * click listener that forwards to the activity's onClick, and the ad frame. unbind undoes this
 * once, clearing the activity's fields and removing the listener.
 */
package com.elnelin.framework.ui.splash;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * Holds the button view so unbind can still remove its listener after the activity's own field
   * is set to null.
   */
  private View viewBtnSkipAd;

  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_skip_ad, "field 'btnSkipAd' and method 'onViewClicked'");
    target.btnSkipAd = Utils.castView(view, R.id.btn_skip_ad, "field 'btnSkipAd'", Button.class);
    viewBtnSkipAd = view;
    // The debounced listener swallows rapid repeat taps so onClick is not run again for the
    // same burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.flAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'flAd'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind call fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSkipAd = null;
    target.flAd = null;

    viewBtnSkipAd.setOnClickListener(null);
    viewBtnSkipAd = null;
  }
}
