/*
 * Finds the holder's two radio buttons and radio group in the source view and assigns them to its
 * fields. Each gets a debounced click listener that forwards the clicked view to onViewClicked.
 * unbind clears the fields and removes all three listeners, and throws if called a second time.
 */
package com.elnelin.framework.ui.home.holder;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;

public class HomeQualityHolder_ViewBinding implements Unbinder {
  private HomeQualityHolder target;

  /**
   * The three view fields keep the click targets, so unbind can detach their listeners after the
   * holder's fields are nulled.
   */
  private View qualityOneView;

  private View qualityTwoView;

  private View qualityGroupView;

  public HomeQualityHolder_ViewBinding(final HomeQualityHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.radio_quality_one, "field 'radioQualityOne' and method 'onViewClicked'");
    target.radioQualityOne = Utils.castView(view, R.id.radio_quality_one, "field 'radioQualityOne'", RadioButton.class);
    qualityOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passing the clicked view lets onViewClicked tell the buttons apart by ID.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_quality_two, "field 'radioQualityTwo' and method 'onViewClicked'");
    target.radioQualityTwo = Utils.castView(view, R.id.radio_quality_two, "field 'radioQualityTwo'", RadioButton.class);
    qualityTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The group gets a listener as well, so the layout must hold a RadioGroup with this ID or
    // construction throws.
    view = Utils.findRequiredView(source, R.id.radio_group_quality, "field 'radioGroupQuality' and method 'onViewClicked'");
    target.radioGroupQuality = Utils.castView(view, R.id.radio_group_quality, "field 'radioGroupQuality'", RadioGroup.class);
    qualityGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HomeQualityHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioQualityOne = null;
    target.radioQualityTwo = null;
    target.radioGroupQuality = null;

    // Removing each listener means a later click no longer reaches onViewClicked.
    qualityOneView.setOnClickListener(null);
    qualityOneView = null;
    qualityTwoView.setOnClickListener(null);
    qualityTwoView = null;
    qualityGroupView.setOnClickListener(null);
    qualityGroupView = null;
  }
}
