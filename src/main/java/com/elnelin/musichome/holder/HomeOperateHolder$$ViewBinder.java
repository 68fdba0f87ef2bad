/*
 * Connects a HomeOperateHolder to its views: bind finds five operation radio buttons and two radio
 * groups by resource id, stores all seven in the holder's fields, and gives each one a debounced
 * click listener that passes the clicked view to onViewClicked. unbind clears the same seven
 * fields.
 */
package com.elnelin.musichome.holder;

import android.view.View;

import butterknife7.ButterKnife;
import butterknife7.internal.DebouncingOnClickListener;

import com.elnelin.R;

public class HomeOperateHolder$$ViewBinder<T extends HomeOperateHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup reuses the one local view, so the listener attached next always belongs to the
    // view just stored.
    view = finder.findRequiredView(source, R.id.radio_operate_one, "field 'radioOperateOne' and method 'onViewClicked'");
    target.radioOperateOne = finder.castView(view, R.id.radio_operate_one, "field 'radioOperateOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.radio_operate_two, "field 'radioOperateTwo' and method 'onViewClicked'");
    target.radioOperateTwo = finder.castView(view, R.id.radio_operate_two, "field 'radioOperateTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.radio_operate_three, "field 'radioOperateThree' and method 'onViewClicked'");
    target.radioOperateThree = finder.castView(view, R.id.radio_operate_three, "field 'radioOperateThree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.radio_operate_four, "field 'radioOperateFour' and method 'onViewClicked'");
    target.radioOperateFour = finder.castView(view, R.id.radio_operate_four, "field 'radioOperateFour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Unlike the buttons before it, this lookup is for a radio group, which also gets a click
    // listener; the holder's switch has no case for the group ids, so a click on a group itself
    // reports nothing.
    view = finder.findRequiredView(source, R.id.radio_group_operate, "field 'radioGroupOperate' and method 'onViewClicked'");
    target.radioGroupOperate = finder.castView(view, R.id.radio_group_operate, "field 'radioGroupOperate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The fifth button is the only one whose click clears the first group rather than the second,
    // as the holder's switch shows.
    view = finder.findRequiredView(source, R.id.radio_operate_five, "field 'radioOperateFive' and method 'onViewClicked'");
    target.radioOperateFive = finder.castView(view, R.id.radio_operate_five, "field 'radioOperateFive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The second group is wired the same way as the first, after the fifth button.
    view = finder.findRequiredView(source, R.id.radio_group_operate2, "field 'radioGroupOperate2' and method 'onViewClicked'");
    target.radioGroupOperate2 = finder.castView(view, R.id.radio_group_operate2, "field 'radioGroupOperate2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears the seven fields in the order bind set them; the click listeners remain on the views.
    target.radioOperateOne = null;
    target.radioOperateTwo = null;
    target.radioOperateThree = null;
    target.radioOperateFour = null;
    target.radioGroupOperate = null;
    target.radioOperateFive = null;
    target.radioGroupOperate2 = null;
  }
}
