/*
 * Connects HomeActivity's fields to the views of its inflated layout and releases them again. bind
 * looks up each id in source through the finder, casts the view to the field's type and stores it
 * on target. The three tab containers also get a click listener that passes the clicked view to
 * target.onViewClicked, which then branches on its id. unbind nulls the same eleven fields, so the
 * activity no longer holds those views.
 */
package com.elnelin;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife7.ButterKnife;
import butterknife7.internal.DebouncingOnClickListener;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what the finder reports if the id is missing or the view has the
    // wrong type. The local view is reused for every lookup.
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.imv_tab_home, "field 'imvTabHome'");
    target.imvTabHome = finder.castView(view, R.id.imv_tab_home, "field 'imvTabHome'");
    view = finder.findRequiredView(source, R.id.tv_tab_home, "field 'tvTabHome'");
    target.tvTabHome = finder.castView(view, R.id.tv_tab_home, "field 'tvTabHome'");
    view = finder.findRequiredView(source, R.id.rl_tab_home, "field 'rlTabHome' and method 'onViewClicked'");
    target.rlTabHome = finder.castView(view, R.id.rl_tab_home, "field 'rlTabHome'");
    // The listener goes on the same view just stored in rlTabHome, so a click hands over that
    // container, whose id is rl_tab_home.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imv_tab_myworks, "field 'imvTabMyworks'");
    target.imvTabMyworks = finder.castView(view, R.id.imv_tab_myworks, "field 'imvTabMyworks'");
    view = finder.findRequiredView(source, R.id.tv_tab_myworks, "field 'tvTabMyworks'");
    target.tvTabMyworks = finder.castView(view, R.id.tv_tab_myworks, "field 'tvTabMyworks'");
    view = finder.findRequiredView(source, R.id.rl_tab_myworks, "field 'rlTabMyworks' and method 'onViewClicked'");
    target.rlTabMyworks = finder.castView(view, R.id.rl_tab_myworks, "field 'rlTabMyworks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imv_tab_mine, "field 'imvTabMine'");
    target.imvTabMine = finder.castView(view, R.id.imv_tab_mine, "field 'imvTabMine'");
    view = finder.findRequiredView(source, R.id.tv_tab_mine, "field 'tvTabMine'");
    target.tvTabMine = finder.castView(view, R.id.tv_tab_mine, "field 'tvTabMine'");
    view = finder.findRequiredView(source, R.id.rl_tab_mine, "field 'rlTabMine' and method 'onViewClicked'");
    target.rlTabMine = finder.castView(view, R.id.rl_tab_mine, "field 'rlTabMine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // homeBottom is only stored and gets no listener.
    view = finder.findRequiredView(source, R.id.home_bottom, "field 'homeBottom'");
    target.homeBottom = finder.castView(view, R.id.home_bottom, "field 'homeBottom'");
  }

  /**
   * This method must clear exactly the fields bind set. A field added to bind but not here would
   * keep its view referenced after unbinding.
   */
  @Override public void unbind(T target) {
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
  }
}
