/*
 * Connects EffectHandbookActivity to its layout: bind looks up the title text and the left title
 * text in source, stores them in the target's fields and routes taps on the left text to
 * onViewClicked; unbind clears both fields.
 */
package com.elnelin.mine.activity;

import android.view.View;

import butterknife7.ButterKnife;
import butterknife7.internal.DebouncingOnClickListener;

import com.elnelin.R;

public class EffectHandbookActivity$$ViewBinder<T extends EffectHandbookActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_left_tx, "field 'tvTitleLeftTx' and method 'onViewClicked'");
    target.tvTitleLeftTx = finder.castView(view, R.id.tv_title_left_tx, "field 'tvTitleLeftTx'");
    // The debouncing listener drops rapid repeat taps, so one burst of clicks finishes the screen
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.tvTitleLeftTx = null;
    target.tvTitle = null;
  }
}
