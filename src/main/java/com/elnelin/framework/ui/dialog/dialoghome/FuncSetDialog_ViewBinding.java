/*
 * Binding companion for FuncSetDialog: the constructor finds each view the dialog's fields need in
 * the inflated layout by id, casts it to the field's type and assigns it. For the twelve clickable
 * ids it also installs a debounced click listener that forwards to the dialog's onViewClicked, and
 * keeps its own reference to the view so those listeners can be detached later. unbind nulls the
 * dialog's fields, removes the listeners and may run only once per binding.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;

import org.angmarch.views.NiceSpinner;

public class FuncSetDialog_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind; a null here marks the binding as already released.
   */
  private FuncSetDialog target;

  /**
   * Only views that got a click listener are kept, so unbind can remove it; the six bound views
   * without listeners are not stored here.
   */
  private View tvTitleLeftTxView;

  private View tvTitleRightTxView;

  private View radioQualityOneView;

  private View radioQualityTwoView;

  private View radioQualityThreeView;

  private View radioMixLengthOneView;

  private View radioMixLengthTwoView;

  private View radioMixLengthThreeView;

  private View rbRemoveSilenceOneView;

  private View rbRemoveSilenceTwoView;

  private View rbRemoveSilenceThreeView;

  private View tvAudioQuaView;

  /**
   * Runs when FuncSetDialog binds its content view; an id missing from the layout or a view of the
   * wrong type makes the required-view lookups throw, naming the field in the message.
   */
  public FuncSetDialog_ViewBinding(FuncSetDialog target, View source) {
    this.target = target;

    View view;
    // Clickable views use findRequiredView plus castView rather than one combined call, because
    // the uncast View is also stored and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_title_left_tx, "field 'tvTitleLeftTx' and method 'onViewClicked'");
    target.tvTitleLeftTx = Utils.castView(view, R.id.tv_title_left_tx, "field 'tvTitleLeftTx'", TextView.class);
    tvTitleLeftTxView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself after handling
    // one; the clicked view is passed on so the dialog can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The title has no click binding, so it is found and cast in one step and not kept.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_title_right_tx, "field 'tvTitleRightTx' and method 'onViewClicked'");
    target.tvTitleRightTx = Utils.castView(view, R.id.tv_title_right_tx, "field 'tvTitleRightTx'", TextView.class);
    tvTitleRightTxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // No click binding for the switch; its change listener is set in the dialog's onCreate.
    target.scVolSet = Utils.findRequiredViewAsType(source, R.id.sc_vol_set, "field 'scVolSet'", SwitchCompat.class);
    // The group is bound only so onCreate can clear its check; its buttons are bound one by one
    // below.
    target.radioGroupQuality = Utils.findRequiredViewAsType(source, R.id.radio_group_quality, "field 'radioGroupQuality'", RadioGroup.class);
    // Each quality button forwards clicks to onViewClicked, which saves a quality of 0, 1 or 2.
    view = Utils.findRequiredView(source, R.id.radio_quality_one, "field 'radioQualityOne' and method 'onViewClicked'");
    target.radioQualityOne = Utils.castView(view, R.id.radio_quality_one, "field 'radioQualityOne'", RadioButton.class);
    radioQualityOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_quality_two, "field 'radioQualityTwo' and method 'onViewClicked'");
    target.radioQualityTwo = Utils.castView(view, R.id.radio_quality_two, "field 'radioQualityTwo'", RadioButton.class);
    radioQualityTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_quality_three, "field 'radioQualityThree' and method 'onViewClicked'");
    target.radioQualityThree = Utils.castView(view, R.id.radio_quality_three, "field 'radioQualityThree'", RadioButton.class);
    radioQualityThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Mix length buttons follow the same pattern, feeding onViewClicked the values 0 to 2.
    view = Utils.findRequiredView(source, R.id.radio_mix_length_one, "field 'radioMixLengthOne' and method 'onViewClicked'");
    target.radioMixLengthOne = Utils.castView(view, R.id.radio_mix_length_one, "field 'radioMixLengthOne'", RadioButton.class);
    radioMixLengthOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_mix_length_two, "field 'radioMixLengthTwo' and method 'onViewClicked'");
    target.radioMixLengthTwo = Utils.castView(view, R.id.radio_mix_length_two, "field 'radioMixLengthTwo'", RadioButton.class);
    radioMixLengthTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_mix_length_three, "field 'radioMixLengthThree' and method 'onViewClicked'");
    target.radioMixLengthThree = Utils.castView(view, R.id.radio_mix_length_three, "field 'radioMixLengthThree'", RadioButton.class);
    radioMixLengthThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Silence removal buttons; onViewClicked maps one, two and three to 0, 1 and 2.
    view = Utils.findRequiredView(source, R.id.rb_remove_silence_one, "field 'rbRemoveSilenceOne' and method 'onViewClicked'");
    target.rbRemoveSilenceOne = Utils.castView(view, R.id.rb_remove_silence_one, "field 'rbRemoveSilenceOne'", RadioButton.class);
    rbRemoveSilenceOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_remove_silence_two, "field 'rbRemoveSilenceTwo' and method 'onViewClicked'");
    target.rbRemoveSilenceTwo = Utils.castView(view, R.id.rb_remove_silence_two, "field 'rbRemoveSilenceTwo'", RadioButton.class);
    rbRemoveSilenceTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_remove_silence_three, "field 'rbRemoveSilenceThree' and method 'onViewClicked'");
    target.rbRemoveSilenceThree = Utils.castView(view, R.id.rb_remove_silence_three, "field 'rbRemoveSilenceThree'", RadioButton.class);
    rbRemoveSilenceThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The headset switch and both spinners get their listeners from the dialog itself, so only the
    // fields are set.
    target.scRecordHeadsetSet = Utils.findRequiredViewAsType(source, R.id.sc_record_headset_set, "field 'scRecordHeadsetSet'", SwitchCompat.class);
    target.spDefKbps = Utils.findRequiredViewAsType(source, R.id.sp_def_kbps, "field 'spDefKbps'", NiceSpinner.class);
    target.spDefRate = Utils.findRequiredViewAsType(source, R.id.sp_def_rate, "field 'spDefRate'", NiceSpinner.class);
    // Last clickable view; its click opens the audio quality explanation dialog.
    view = Utils.findRequiredView(source, R.id.tv_audio_qua, "field 'tvAudioQua' and method 'onViewClicked'");
    target.tvAudioQua = Utils.castView(view, R.id.tv_audio_qua, "field 'tvAudioQua'", TextView.class);
    tvAudioQuaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets this.target be cleared first, so a second unbind finds null and throws
    // instead of touching released views.
    FuncSetDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the dialog's fields drops its references to the layout's views; any use of them
    // after unbind hits null.
    target.tvTitleLeftTx = null;
    target.tvTitle = null;
    target.tvTitleRightTx = null;
    target.scVolSet = null;
    target.radioGroupQuality = null;
    target.radioQualityOne = null;
    target.radioQualityTwo = null;
    target.radioQualityThree = null;
    target.radioMixLengthOne = null;
    target.radioMixLengthTwo = null;
    target.radioMixLengthThree = null;
    target.rbRemoveSilenceOne = null;
    target.rbRemoveSilenceTwo = null;
    target.rbRemoveSilenceThree = null;
    target.scRecordHeadsetSet = null;
    target.spDefKbps = null;
    target.spDefRate = null;
    target.tvAudioQua = null;

    // Each stored view loses its listener, which holds the dialog as target, and then the
    // reference is dropped; all twelve are non-null here because the constructor either sets every
    // one of them or throws.
    tvTitleLeftTxView.setOnClickListener(null);
    tvTitleLeftTxView = null;
    tvTitleRightTxView.setOnClickListener(null);
    tvTitleRightTxView = null;
    radioQualityOneView.setOnClickListener(null);
    radioQualityOneView = null;
    radioQualityTwoView.setOnClickListener(null);
    radioQualityTwoView = null;
    radioQualityThreeView.setOnClickListener(null);
    radioQualityThreeView = null;
    radioMixLengthOneView.setOnClickListener(null);
    radioMixLengthOneView = null;
    radioMixLengthTwoView.setOnClickListener(null);
    radioMixLengthTwoView = null;
    radioMixLengthThreeView.setOnClickListener(null);
    radioMixLengthThreeView = null;
    rbRemoveSilenceOneView.setOnClickListener(null);
    rbRemoveSilenceOneView = null;
    rbRemoveSilenceTwoView.setOnClickListener(null);
    rbRemoveSilenceTwoView = null;
    rbRemoveSilenceThreeView.setOnClickListener(null);
    rbRemoveSilenceThreeView = null;
    tvAudioQuaView.setOnClickListener(null);
    tvAudioQuaView = null;
  }
}
