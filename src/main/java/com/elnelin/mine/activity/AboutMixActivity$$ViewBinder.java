/*
 * Binds AboutMixActivity's two title bar text views from source and makes the left one close the
 * screen through onViewClicked. unbind nulls both fields again.
 */
package com.elnelin.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife7.ButterKnife;
import butterknife7.internal.DebouncingOnClickListener;

import com.elnelin.R;

public class AboutMixActivity$$ViewBinder<T extends AboutMixActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This view is stored in tvTitleLeftTx and also gets the click listener. onViewClicked takes
    // no argument, so p0 is dropped.
    view = finder.findRequiredView(source, R.id.tv_title_left_tx, "field 'tvTitleLeftTx' and method 'onViewClicked'");
    target.tvTitleLeftTx = finder.castView(view, R.id.tv_title_left_tx, "field 'tvTitleLeftTx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.tvTitleLeftTx = null;
    target.tvTitle = null;
  }
}
