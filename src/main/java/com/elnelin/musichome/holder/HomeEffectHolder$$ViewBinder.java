/*
 * Connects a HomeEffectHolder to its views: bind finds seven effect radio buttons and two radio
 * groups by resource id, stores six of the buttons and both groups in the holder's fields, and
 * gives each of the seven buttons a debounced click listener that passes the clicked view to
 * onViewClicked. The holder then tells the buttons apart by view id. unbind clears the eight
 * stored fields.
 */
package com.elnelin.musichome.holder;

import android.view.View;

import butterknife7.ButterKnife;
import butterknife7.internal.DebouncingOnClickListener;

import com.elnelin.R;

public class HomeEffectHolder$$ViewBinder<T extends HomeEffectHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each button follows the same pattern: look up the view, cast it into its field, then attach
    // a listener that forwards the view itself, so onViewClicked receives the view whose id
    // selects the effect.
    view = finder.findRequiredView(source, R.id.radio_effect_one, "field 'radioEffectOne' and method 'onViewClicked'");
    target.radioEffectOne = finder.castView(view, R.id.radio_effect_one, "field 'radioEffectOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.radio_effect_two, "field 'radioEffectTwo' and method 'onViewClicked'");
    target.radioEffectTwo = finder.castView(view, R.id.radio_effect_two, "field 'radioEffectTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.radio_effect_three, "field 'radioEffectThree' and method 'onViewClicked'");
    target.radioEffectThree = finder.castView(view, R.id.radio_effect_three, "field 'radioEffectThree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.radio_effect_four, "field 'radioEffectFour' and method 'onViewClicked'");
    target.radioEffectFour = finder.castView(view, R.id.radio_effect_four, "field 'radioEffectFour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.radio_effect_five, "field 'radioEffectFive' and method 'onViewClicked'");
    target.radioEffectFive = finder.castView(view, R.id.radio_effect_five, "field 'radioEffectFive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The sixth button is the last one stored in a field; the seventh, bound after the groups, is
    // wired for clicks only.
    view = finder.findRequiredView(source, R.id.radio_effect_six, "field 'radioEffectSix' and method 'onViewClicked'");
    target.radioEffectSix = finder.castView(view, R.id.radio_effect_six, "field 'radioEffectSix'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two groups are stored but get no click listener; the holder uses them only to clear
    // checks.
    view = finder.findRequiredView(source, R.id.radio_group_effect, "field 'radioGroupEffect'");
    target.radioGroupEffect = finder.castView(view, R.id.radio_group_effect, "field 'radioGroupEffect'");
    view = finder.findRequiredView(source, R.id.radio_group_effect2, "field 'radioGroupEffect2'");
    target.radioGroupEffect2 = finder.castView(view, R.id.radio_group_effect2, "field 'radioGroupEffect2'");
    // The seventh button has no field, so it is looked up only to attach its click listener and is
    // not cleared in unbind.
    view = finder.findRequiredView(source, R.id.radio_effect_seven, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields set in bind are cleared; the buttons' click listeners stay on the views.
    target.radioEffectOne = null;
    target.radioEffectTwo = null;
    target.radioEffectThree = null;
    target.radioEffectFour = null;
    target.radioEffectFive = null;
    target.radioEffectSix = null;
    target.radioGroupEffect = null;
    target.radioGroupEffect2 = null;
  }
}
