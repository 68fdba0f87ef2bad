/*
 * Wires SampleFragment's six radio buttons and two radio groups to the views in its inflated
 * layout. Each button is looked up, cast and stored on the fragment, then given a click listener
 * that forwards to onViewClicked. The two groups are only looked up and stored, with no listener.
 * The constructor fails at once if any id is missing or has the wrong type, naming the field in
 * the error. unbind reverses this, and a second call throws.
 */
package com.elnelin.framework.ui.ringedit.funcparam;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;

public class SampleFragment_ViewBinding implements Unbinder {
  private SampleFragment target;

  /**
   * Each saved button view lets unbind detach that button's listener after the matching fragment
   * field has been nulled; there is one per clickable button and none for the two groups.
   */
  private View viewSamplerateOne;

  private View viewSamplerateTwo;

  private View viewSamplerateThree;

  private View viewSamplerateFour;

  private View viewSamplerateFive;

  private View viewSamplerateSix;

  @UiThread
  public SampleFragment_ViewBinding(final SampleFragment target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are split so that the same view can be stored on the fragment, kept
    // in viewSamplerateOne and given a listener.
    view = Utils.findRequiredView(source, R.id.rbChangeSamplerateOne, "field 'rbChangeSamplerateOne' and method 'onViewClicked'");
    target.rbChangeSamplerateOne = Utils.castView(view, R.id.rbChangeSamplerateOne, "field 'rbChangeSamplerateOne'", RadioButton.class);
    viewSamplerateOne = view;
    // Clicks pass through ButterKnife's debouncing listener, which suppresses rapid repeated
    // clicks; the clicked view is handed on so onViewClicked can choose the rate by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbChangeSamplerateTwo, "field 'rbChangeSamplerateTwo' and method 'onViewClicked'");
    target.rbChangeSamplerateTwo = Utils.castView(view, R.id.rbChangeSamplerateTwo, "field 'rbChangeSamplerateTwo'", RadioButton.class);
    viewSamplerateTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbChangeSamplerateThree, "field 'rbChangeSamplerateThree' and method 'onViewClicked'");
    target.rbChangeSamplerateThree = Utils.castView(view, R.id.rbChangeSamplerateThree, "field 'rbChangeSamplerateThree'", RadioButton.class);
    viewSamplerateThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The group is needed only as a field for clearCheck, so it is bound by type alone, with no
    // click listener and no saved view.
    target.rgChangeSamplerate1 = Utils.findRequiredViewAsType(source, R.id.rgChangeSamplerate1, "field 'rgChangeSamplerate1'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.rbChangeSamplerateFour, "field 'rbChangeSamplerateFour' and method 'onViewClicked'");
    target.rbChangeSamplerateFour = Utils.castView(view, R.id.rbChangeSamplerateFour, "field 'rbChangeSamplerateFour'", RadioButton.class);
    viewSamplerateFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbChangeSamplerateFive, "field 'rbChangeSamplerateFive' and method 'onViewClicked'");
    target.rbChangeSamplerateFive = Utils.castView(view, R.id.rbChangeSamplerateFive, "field 'rbChangeSamplerateFive'", RadioButton.class);
    viewSamplerateFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbChangeSamplerateSix, "field 'rbChangeSamplerateSix' and method 'onViewClicked'");
    target.rbChangeSamplerateSix = Utils.castView(view, R.id.rbChangeSamplerateSix, "field 'rbChangeSamplerateSix'", RadioButton.class);
    viewSamplerateSix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rgChangeSamplerate2 = Utils.findRequiredViewAsType(source, R.id.rgChangeSamplerate2, "field 'rgChangeSamplerate2'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SampleFragment target = this.target;
    // Clearing target first means a repeated call reaches this check and throws rather than
    // nulling fields on a fragment that is no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbChangeSamplerateOne = null;
    target.rbChangeSamplerateTwo = null;
    target.rbChangeSamplerateThree = null;
    target.rgChangeSamplerate1 = null;
    target.rbChangeSamplerateFour = null;
    target.rbChangeSamplerateFive = null;
    target.rbChangeSamplerateSix = null;
    target.rgChangeSamplerate2 = null;

    // Only the six buttons had listeners set, so only they are detached here; the two groups need
    // nothing beyond having their fields nulled above.
    viewSamplerateOne.setOnClickListener(null);
    viewSamplerateOne = null;
    viewSamplerateTwo.setOnClickListener(null);
    viewSamplerateTwo = null;
    viewSamplerateThree.setOnClickListener(null);
    viewSamplerateThree = null;
    viewSamplerateFour.setOnClickListener(null);
    viewSamplerateFour = null;
    viewSamplerateFive.setOnClickListener(null);
    viewSamplerateFive = null;
    viewSamplerateSix.setOnClickListener(null);
    viewSamplerateSix = null;
  }
}
