/*
 * Wires a HomeFragment's works button after its layout is inflated, and clears the reference on
 * unbind. bind finds the required button, stores it on the fragment and gives it a debouncing
 * click listener. The second listener is attached only if the optional view exists. unbind drops
 * the button so the fragment keeps no stale view.
 */
package com.elnelin.musichome;

import android.view.View;

import butterknife7.ButterKnife;
import butterknife7.internal.DebouncingOnClickListener;

import com.elnelin.R;

/**
 * Binds the works button and routes its clicks to both onViewClicked methods. The other id of the
 * second method's @OnClick (2131296311) is not a view of this layout here, so it is looked up as
 * optional and bound only when found.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_music_work, "field 'btnMusicWork' and methods 'onViewClicked' and 'onViewClicked'");
    target.btnMusicWork = finder.castView(view, R.id.btn_music_work, "field 'btnMusicWork'");
    // Each click runs the no-argument handler first, then the one that takes the clicked view, so
    // both run on every click of this button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
        target.onViewClicked(p0);
      }
    });
    view = finder.findOptionalView(source, 2131296311, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override public void unbind(T target) {
    target.btnMusicWork = null;
  }
}
