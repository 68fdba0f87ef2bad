/*
 * Wires the quality holder to its inflated layout. It looks up both radio buttons and the radio
 * group by id, casts each into the holder's matching field, and gives all three the same debounced
 * click listener, which forwards to onViewClicked. unbind later drops the field references, so
 * bind must run first.
 */
package com.elnelin.musichome.holder;

import android.view.View;

import butterknife7.ButterKnife;
import butterknife7.internal.DebouncingOnClickListener;

import com.elnelin.R;

public class HomeQualityHolder$$ViewBinder<T extends HomeQualityHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from source, so a
    // layout missing any of these views breaks binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.radio_quality_one, "field 'radioQualityOne' and method 'onViewClicked'");
    target.radioQualityOne = finder.castView(view, R.id.radio_quality_one, "field 'radioQualityOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.radio_quality_two, "field 'radioQualityTwo' and method 'onViewClicked'");
    target.radioQualityTwo = finder.castView(view, R.id.radio_quality_two, "field 'radioQualityTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.radio_group_quality, "field 'radioGroupQuality' and method 'onViewClicked'");
    target.radioGroupQuality = finder.castView(view, R.id.radio_group_quality, "field 'radioGroupQuality'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.radioQualityOne = null;
    target.radioQualityTwo = null;
    target.radioGroupQuality = null;
  }
}
