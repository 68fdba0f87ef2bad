/*
 * Connects SRateChanDialog to its layout: six rate radio buttons, two radio groups, the confirm
 * button and the close button. Every clickable view is found, cast to its field type where the
 * dialog has a field, and given a debouncing listener that passes the clicked view to
 * onViewClicked(View), where the id decides the action. The eight clicked views are also kept in
 * this object so unbind can remove their listeners after nulling the dialog's fields.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;

public class SRateChanDialog_ViewBinding implements Unbinder {
  /**
   * Set to null as the first step of unbind, which makes any later unbind throw.
   */
  private SRateChanDialog target;

  /**
   * These hold the clicked views, including the close button that the dialog has no field for, so
   * unbind can detach their listeners.
   */
  private View viewRateOne;
  private View viewRateTwo;
  private View viewRateThree;
  private View viewRateFour;
  private View viewRateFive;
  private View viewRateSix;
  private View viewConfirm;
  private View viewClose;

  public SRateChanDialog_ViewBinding(SRateChanDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing, and castView fails if the
    // view is not a RadioButton, so layout mistakes surface on bind rather than on first use.
    view = Utils.findRequiredView(source, R.id.rb_change_samplerate_one, "field 'rbChangeSamplerateOne' and method 'onViewClicked'");
    target.rbChangeSamplerateOne = Utils.castView(view, R.id.rb_change_samplerate_one, "field 'rbChangeSamplerateOne'", RadioButton.class);
    viewRateOne = view;
    // The debouncing listener drops a click that arrives before its posted re-enable runs, so a
    // quick double tap sets the rate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_change_samplerate_two, "field 'rbChangeSamplerateTwo' and method 'onViewClicked'");
    target.rbChangeSamplerateTwo = Utils.castView(view, R.id.rb_change_samplerate_two, "field 'rbChangeSamplerateTwo'", RadioButton.class);
    viewRateTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_change_samplerate_three, "field 'rbChangeSamplerateThree' and method 'onViewClicked'");
    target.rbChangeSamplerateThree = Utils.castView(view, R.id.rb_change_samplerate_three, "field 'rbChangeSamplerateThree'", RadioButton.class);
    viewRateThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The groups get fields only and no listener: clicks reach the dialog through the buttons, and
    // the dialog uses the groups just to clear them.
    target.rgChangeSamplerate1 = Utils.findRequiredViewAsType(source, R.id.rg_change_samplerate_1, "field 'rgChangeSamplerate1'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.rb_change_samplerate_four, "field 'rbChangeSamplerateFour' and method 'onViewClicked'");
    target.rbChangeSamplerateFour = Utils.castView(view, R.id.rb_change_samplerate_four, "field 'rbChangeSamplerateFour'", RadioButton.class);
    viewRateFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_change_samplerate_five, "field 'rbChangeSamplerateFive' and method 'onViewClicked'");
    target.rbChangeSamplerateFive = Utils.castView(view, R.id.rb_change_samplerate_five, "field 'rbChangeSamplerateFive'", RadioButton.class);
    viewRateFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_change_samplerate_six, "field 'rbChangeSamplerateSix' and method 'onViewClicked'");
    target.rbChangeSamplerateSix = Utils.castView(view, R.id.rb_change_samplerate_six, "field 'rbChangeSamplerateSix'", RadioButton.class);
    viewRateSix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rgChangeSamplerate2 = Utils.findRequiredViewAsType(source, R.id.rg_change_samplerate_2, "field 'rgChangeSamplerate2'", RadioGroup.class);
    // Confirm is cast to Button and shares the same View handler as the rate buttons.
    view = Utils.findRequiredView(source, R.id.btn_change_comfirm, "field 'btnChangeComfirm' and method 'onViewClicked'");
    target.btnChangeComfirm = Utils.castView(view, R.id.btn_change_comfirm, "field 'btnChangeComfirm'", Button.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Close is bound with no field, and unlike in the other dialogs it goes to the View overload,
    // where its id selects dismiss.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
    viewClose = view;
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
    // A second unbind throws here because target was already cleared.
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
    target.btnChangeComfirm = null;

    // Listeners are removed through the held views, since the dialog's fields are already null at
    // this point.
    viewRateOne.setOnClickListener(null);
    viewRateOne = null;
    viewRateTwo.setOnClickListener(null);
    viewRateTwo = null;
    viewRateThree.setOnClickListener(null);
    viewRateThree = null;
    viewRateFour.setOnClickListener(null);
    viewRateFour = null;
    viewRateFive.setOnClickListener(null);
    viewRateFive = null;
    viewRateSix.setOnClickListener(null);
    viewRateSix = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
