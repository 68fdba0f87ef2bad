/*
 * Wires a SRateChanDialog to its inflated layout. The constructor looks up six radio buttons, two
 * radio groups and one more view under source, stores the typed views in the dialog's
 * package-visible fields, and sends every click to the dialog's onViewClicked(View). Each
 * clickable view is also kept in a private field so that unbind can later detach its listener. The
 * constructor must run once the layout exists under source, and unbind may run only once after
 * that; it nulls both the dialog's fields and this object's own references.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;

public class SRateChanDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound. unbind sets it to null, and that null is also how a repeated unbind is
   * detected.
   */
  private SRateChanDialog target;

  /**
   * Kept only so that unbind can remove the click listener on this button; the other five ...View
   * fields below do the same for their buttons.
   */
  private View rbChangeSamplerateOneView;

  private View rbChangeSamplerateTwoView;

  private View rbChangeSamplerateThreeView;

  private View rbChangeSamplerateFourView;

  private View rbChangeSamplerateFiveView;

  private View rbChangeSamplerateSixView;

  /**
   * Holds the view bound by numeric id alone, which has no field on the dialog and gets only a
   * click handler.
   */
  private View onViewClickedView;

  public SRateChanDialog_ViewBinding(SRateChanDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id. The description string names the
    // field and method in that error, so a layout mismatch points straight at this binding.
    view = Utils.findRequiredView(source, R.id.rb_change_samplerate_one, "field 'rbChangeSamplerateOne' and method 'onViewClicked'");
    // castView checks that the view is a RadioButton before assigning it, so a layout that uses
    // another widget for this id fails here rather than later in the dialog.
    target.rbChangeSamplerateOne = Utils.castView(view, R.id.rb_change_samplerate_one, "field 'rbChangeSamplerateOne'", RadioButton.class);
    rbChangeSamplerateOneView = view;
    // DebouncingOnClickListener passes a click on to doClick and drops rapid repeats. All seven
    // listeners here forward the clicked view itself, so onViewClicked must tell the buttons apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_change_samplerate_two, "field 'rbChangeSamplerateTwo' and method 'onViewClicked'");
    target.rbChangeSamplerateTwo = Utils.castView(view, R.id.rb_change_samplerate_two, "field 'rbChangeSamplerateTwo'", RadioButton.class);
    rbChangeSamplerateTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_change_samplerate_three, "field 'rbChangeSamplerateThree' and method 'onViewClicked'");
    target.rbChangeSamplerateThree = Utils.castView(view, R.id.rb_change_samplerate_three, "field 'rbChangeSamplerateThree'", RadioButton.class);
    rbChangeSamplerateThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The group is bound for access only and gets no listener, so selection changes reach the
    // dialog only through clicks on the individual buttons.
    target.rgChangeSamplerate1 = Utils.findRequiredViewAsType(source, R.id.rg_change_samplerate_1, "field 'rgChangeSamplerate1'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.rb_change_samplerate_four, "field 'rbChangeSamplerateFour' and method 'onViewClicked'");
    target.rbChangeSamplerateFour = Utils.castView(view, R.id.rb_change_samplerate_four, "field 'rbChangeSamplerateFour'", RadioButton.class);
    rbChangeSamplerateFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_change_samplerate_five, "field 'rbChangeSamplerateFive' and method 'onViewClicked'");
    target.rbChangeSamplerateFive = Utils.castView(view, R.id.rb_change_samplerate_five, "field 'rbChangeSamplerateFive'", RadioButton.class);
    rbChangeSamplerateFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_change_samplerate_six, "field 'rbChangeSamplerateSix' and method 'onViewClicked'");
    target.rbChangeSamplerateSix = Utils.castView(view, R.id.rb_change_samplerate_six, "field 'rbChangeSamplerateSix'", RadioButton.class);
    rbChangeSamplerateSixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rgChangeSamplerate2 = Utils.findRequiredViewAsType(source, R.id.rg_change_samplerate_2, "field 'rgChangeSamplerate2'", RadioGroup.class);
    // The id is a raw number rather than an R.id constant. The view is not stored on the dialog;
    // it is only wired to the same onViewClicked(View) handler as the radio buttons.
    view = Utils.findRequiredView(source, 2131362664, "method 'onViewClicked'");
    onViewClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SRateChanDialog target = this.target;
    // A second unbind finds target already null and fails here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so even if a later step throws, this binder is already
    // marked as used.
    this.target = null;

    // Nulling the dialog's view fields drops its references into the layout; any later use of
    // these fields in the dialog throws NullPointerException.
    target.rbChangeSamplerateOne = null;
    target.rbChangeSamplerateTwo = null;
    target.rbChangeSamplerateThree = null;
    target.rgChangeSamplerate1 = null;
    target.rbChangeSamplerateFour = null;
    target.rbChangeSamplerateFive = null;
    target.rbChangeSamplerateSix = null;
    target.rgChangeSamplerate2 = null;

    // Removing each listener breaks the link from the view back to the dialog through the
    // anonymous listener object, and then the reference held here is dropped too.
    rbChangeSamplerateOneView.setOnClickListener(null);
    rbChangeSamplerateOneView = null;
    rbChangeSamplerateTwoView.setOnClickListener(null);
    rbChangeSamplerateTwoView = null;
    rbChangeSamplerateThreeView.setOnClickListener(null);
    rbChangeSamplerateThreeView = null;
    rbChangeSamplerateFourView.setOnClickListener(null);
    rbChangeSamplerateFourView = null;
    rbChangeSamplerateFiveView.setOnClickListener(null);
    rbChangeSamplerateFiveView = null;
    rbChangeSamplerateSixView.setOnClickListener(null);
    rbChangeSamplerateSixView = null;
    onViewClickedView.setOnClickListener(null);
    onViewClickedView = null;
  }
}
