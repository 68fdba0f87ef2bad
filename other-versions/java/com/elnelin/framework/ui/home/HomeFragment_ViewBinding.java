/*
 * Wires a HomeFragment to its layout. The constructor looks up seven views by id into the
 * fragment's fields and sends clicks on the two title icons to the fragment's onViewClicked.
 * unbind clears all of that again. The binding needs the fragment's view to already exist, and
 * unbind may run only once: a second call finds the target already cleared and throws.
 */
package com.elnelin.framework.ui.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.elnelin.framework.ui.widget.MarqueeTextView;
import com.elnelin.framework.ui.widget.tablayout.CommonTabLayout;
import com.google.android.gms.ads.AdView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept only so unbind can detach the click listener, since the fragment's own field is nulled
   * separately.
   */
  private View titleLeftIconView;

  private View titleRightIconView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart'", Button.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adv_home, "field 'adView'", AdView.class);
    target.vpHomeFunction = Utils.findRequiredViewAsType(source, R.id.vp_home_function, "field 'vpHomeFunction'", ViewPager.class);
    target.tlFuncTitle3 = Utils.findRequiredViewAsType(source, R.id.tl_func_title_3, "field 'tlFuncTitle3'", CommonTabLayout.class);
    target.tvActivity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'tvActivity'", MarqueeTextView.class);
    // Looked up as a plain View so one reference can be cast into the fragment field, stored for
    // unbind and given a listener; a missing id throws IllegalStateException naming both the field
    // and the method.
    view = Utils.findRequiredView(source, R.id.imv_title_left_icon, "field 'imvTitleLeftIcon' and method 'onViewClicked'");
    target.imvTitleLeftIcon = Utils.castView(view, R.id.imv_title_left_icon, "field 'imvTitleLeftIcon'", ImageButton.class);
    titleLeftIconView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one, so a quick double tap calls onViewClicked once; both icons share that handler, which
    // tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_title_right_icon, "field 'imvTitleRightIcon' and method 'onViewClicked'");
    target.imvTitleRightIcon = Utils.castView(view, R.id.imv_title_right_icon, "field 'imvTitleRightIcon'", ImageButton.class);
    titleRightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Clearing target first makes a second unbind fail fast instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnStart = null;
    target.adView = null;
    target.vpHomeFunction = null;
    target.tlFuncTitle3 = null;
    target.tvActivity = null;
    target.imvTitleLeftIcon = null;
    target.imvTitleRightIcon = null;

    titleLeftIconView.setOnClickListener(null);
    titleLeftIconView = null;
    titleRightIconView.setOnClickListener(null);
    titleRightIconView = null;
  }
}
