/*
 * Binds MainActivity's tab bar views from an inflated layout and sends clicks on the four tab rows
 * to target.onViewClicked. The constructor looks up each view by id and assigns it into the
 * activity's fields. It also keeps the four clickable rows in its own fields so that unbind can
 * detach their listeners. unbind clears every bound field on the activity and removes the row
 * listeners. A second call to unbind throws IllegalStateException.
 */
package com.elnelin.framework.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means the bindings are already released.
   */
  private MainActivity target;

  /**
   * Kept apart from target.rlTabHome so unbind can still remove the listener after the activity's
   * field has been nulled.
   */
  private View homeTabView;

  private View myworksTabView;

  private View mineTabView;

  private View billboardTabView;

  /**
   * Every id looked up here must exist in source. A missing required view makes the Utils lookup
   * throw, and the description string names the field in that error.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, 2131362055, "field 'content'", FrameLayout.class);
    target.imvTabHome = Utils.findRequiredViewAsType(source, 2131362170, "field 'imvTabHome'", ImageView.class);
    target.tvTabHome = Utils.findRequiredViewAsType(source, 2131362749, "field 'tvTabHome'", TextView.class);
    // The row is fetched once as a plain View. It is then cast for the activity field and also
    // kept for listener removal, so the field and the listener share one object.
    View view = Utils.findRequiredView(source, 2131362407, "field 'rlTabHome' and method 'onViewClicked'");
    target.rlTabHome = Utils.castView(view, 2131362407, "field 'rlTabHome'", RelativeLayout.class);
    homeTabView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on a tab
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All four tabs share one handler on the activity, which tells them apart by the clicked
        // view.
        target.onViewClicked(clicked);
      }
    });
    target.imvTabMyworks = Utils.findRequiredViewAsType(source, 2131362172, "field 'imvTabMyworks'", ImageView.class);
    target.tvTabMyworks = Utils.findRequiredViewAsType(source, 2131362751, "field 'tvTabMyworks'", TextView.class);
    view = Utils.findRequiredView(source, 2131362409, "field 'rlTabMyworks' and method 'onViewClicked'");
    target.rlTabMyworks = Utils.castView(view, 2131362409, "field 'rlTabMyworks'", RelativeLayout.class);
    myworksTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imvTabMine = Utils.findRequiredViewAsType(source, 2131362171, "field 'imvTabMine'", ImageView.class);
    target.tvTabMine = Utils.findRequiredViewAsType(source, 2131362750, "field 'tvTabMine'", TextView.class);
    view = Utils.findRequiredView(source, 2131362408, "field 'rlTabMine' and method 'onViewClicked'");
    target.rlTabMine = Utils.castView(view, 2131362408, "field 'rlTabMine'", RelativeLayout.class);
    mineTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.homeBottom = Utils.findRequiredViewAsType(source, 2131362143, "field 'homeBottom'", LinearLayout.class);
    target.imvTabBillboard = Utils.findRequiredViewAsType(source, 2131362169, "field 'imvTabBillboard'", ImageView.class);
    target.tvTabBillboard = Utils.findRequiredViewAsType(source, 2131362748, "field 'tvTabBillboard'", TextView.class);
    view = Utils.findRequiredView(source, 2131362406, "field 'rlTabBillboard' and method 'onViewClicked'");
    target.rlTabBillboard = Utils.castView(view, 2131362406, "field 'rlTabBillboard'", RelativeLayout.class);
    billboardTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Reading this.target and then nulling it makes a repeat call fail fast instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.imvTabHome = null;
    target.tvTabHome = null;
    target.rlTabHome = null;
    target.imvTabMyworks = null;
    target.tvTabMyworks = null;
    target.rlTabMyworks = null;
    target.imvTabMine = null;
    target.tvTabMine = null;
    target.rlTabMine = null;
    target.homeBottom = null;
    target.imvTabBillboard = null;
    target.tvTabBillboard = null;
    target.rlTabBillboard = null;

    // The activity fields are already null at this point, so listeners are removed through the
    // kept views. This drops each listener's reference to the activity.
    homeTabView.setOnClickListener(null);
    homeTabView = null;
    myworksTabView.setOnClickListener(null);
    myworksTabView = null;
    mineTabView.setOnClickListener(null);
    mineTabView = null;
    billboardTabView.setOnClickListener(null);
    billboardTabView = null;
  }
}
