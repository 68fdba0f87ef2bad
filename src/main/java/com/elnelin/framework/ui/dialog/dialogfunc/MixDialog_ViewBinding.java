/*
 * Binds MixDialog's alignment, volume and mix length controls from a source view into the dialog's
 * fields and routes clicks to its two onViewClicked overloads. Every step button and radio button
 * gets a listener that forwards to onViewClicked(View), which switches on the view's id, and the
 * dismiss view goes to onViewClicked(). Views that got a listener are also held here so unbind can
 * remove it. unbind may run only once and leaves both the dialog's fields and these references
 * null.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class MixDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being filled; unbind sets it to null so a repeated call can be detected and
   * rejected.
   */
  private MixDialog target;

  /**
   * There is one field per view given a listener: the six step buttons, the three radio buttons
   * and the dismiss view. Label, seek bar and layout views are not kept, because unbind only has
   * to clear them on the target.
   */
  private View view2131361911;

  private View view2131361910;

  private View view2131361907;

  private View view2131361906;

  private View view2131361909;

  private View view2131361908;

  private View view2131362353;

  private View view2131362355;

  private View view2131362354;

  private View view2131362664;

  /**
   * Each find call throws if the id is absent or the view is of another type, naming the field
   * from the description string, so the layout the dialog inflates must contain every view below.
   */
  public MixDialog_ViewBinding(MixDialog target, View source) {
    this.target = target;

    View view;
    // The labels, the seek bars and rlMixParams are only assigned here; the dialog attaches its
    // seek bar listeners later, in refreshViews.
    target.tvAudioAlignTip = Utils.findRequiredViewAsType(source, R.id.tv_audio_align_tip, "field 'tvAudioAlignTip'", TextView.class);
    target.tvAudioAlign = Utils.findRequiredViewAsType(source, R.id.tv_audio_align, "field 'tvAudioAlign'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_audio_align_dec, "field 'btnAudioAlignDec' and method 'onViewClicked'");
    target.btnAudioAlignDec = Utils.castView(view, R.id.btn_audio_align_dec, "field 'btnAudioAlignDec'", Button.class);
    view2131361911 = view;
    // The debouncing listener ignores a click that arrives before the previous one's dispatch is
    // re-enabled, then passes the view on so the dialog's id switch can pick the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.skAudioAlignValue = Utils.findRequiredViewAsType(source, R.id.sk_audio_align_value, "field 'skAudioAlignValue'", BubbleSeekBar.class);
    target.rlMixParams = Utils.findRequiredViewAsType(source, R.id.rl_mix_params, "field 'rlMixParams'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_audio_align_add, "field 'btnAudioAlignAdd' and method 'onViewClicked'");
    target.btnAudioAlignAdd = Utils.castView(view, R.id.btn_audio_align_add, "field 'btnAudioAlignAdd'", Button.class);
    view2131361910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAudioAlignValue = Utils.findRequiredViewAsType(source, R.id.tv_audio_align_value, "field 'tvAudioAlignValue'", TextView.class);
    target.tvAudio1Vol = Utils.findRequiredViewAsType(source, R.id.tv_audio1_vol, "field 'tvAudio1Vol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_audio1_vol_dec, "field 'btnAudio1VolDec' and method 'onViewClicked'");
    target.btnAudio1VolDec = Utils.castView(view, R.id.btn_audio1_vol_dec, "field 'btnAudio1VolDec'", Button.class);
    view2131361907 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.skAudio1VolValue = Utils.findRequiredViewAsType(source, R.id.sk_audio1_vol_value, "field 'skAudio1VolValue'", BubbleSeekBar.class);
    view = Utils.findRequiredView(source, R.id.btn_audio1_vol_add, "field 'btnAudio1VolAdd' and method 'onViewClicked'");
    target.btnAudio1VolAdd = Utils.castView(view, R.id.btn_audio1_vol_add, "field 'btnAudio1VolAdd'", Button.class);
    view2131361906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAudio1VolValue = Utils.findRequiredViewAsType(source, R.id.tv_audio1_vol_value, "field 'tvAudio1VolValue'", TextView.class);
    target.tvAudio2Vol = Utils.findRequiredViewAsType(source, R.id.tv_audio2_vol, "field 'tvAudio2Vol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_audio2_vol_dec, "field 'btnAudio2VolDec' and method 'onViewClicked'");
    target.btnAudio2VolDec = Utils.castView(view, R.id.btn_audio2_vol_dec, "field 'btnAudio2VolDec'", Button.class);
    view2131361909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.skAudio2VolValue = Utils.findRequiredViewAsType(source, R.id.sk_audio2_vol_value, "field 'skAudio2VolValue'", BubbleSeekBar.class);
    view = Utils.findRequiredView(source, R.id.btn_audio2_vol_add, "field 'btnAudio2VolAdd' and method 'onViewClicked'");
    target.btnAudio2VolAdd = Utils.castView(view, R.id.btn_audio2_vol_add, "field 'btnAudio2VolAdd'", Button.class);
    view2131361908 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAudio2VolValue = Utils.findRequiredViewAsType(source, R.id.tv_audio2_vol_value, "field 'tvAudio2VolValue'", TextView.class);
    // Radio buttons get a plain click listener like the buttons; their checked state is then set
    // by the dialog's checkMixLength, not here.
    view = Utils.findRequiredView(source, R.id.radio_mix_length_one, "field 'radioMixLengthOne' and method 'onViewClicked'");
    target.radioMixLengthOne = Utils.castView(view, R.id.radio_mix_length_one, "field 'radioMixLengthOne'", RadioButton.class);
    view2131362353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_mix_length_two, "field 'radioMixLengthTwo' and method 'onViewClicked'");
    target.radioMixLengthTwo = Utils.castView(view, R.id.radio_mix_length_two, "field 'radioMixLengthTwo'", RadioButton.class);
    view2131362355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_mix_length_three, "field 'radioMixLengthThree' and method 'onViewClicked'");
    target.radioMixLengthThree = Utils.castView(view, R.id.radio_mix_length_three, "field 'radioMixLengthThree'", RadioButton.class);
    view2131362354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The dismiss view is bound to a method only, so no field on the dialog refers to it.
    view = Utils.findRequiredView(source, R.id.tv_dismiss, "method 'onViewClicked'");
    view2131362664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed, so this goes to the no-argument onViewClicked, which dismisses the
        // dialog.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MixDialog target = this.target;
    // Reading target into a local before nulling the field lets the rest of the method clear the
    // dialog's fields, while a second unbind call already fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields assigned in the constructor are cleared; presenter and the rest of the
    // dialog's state are untouched.
    target.tvAudioAlignTip = null;
    target.tvAudioAlign = null;
    target.btnAudioAlignDec = null;
    target.skAudioAlignValue = null;
    target.rlMixParams = null;
    target.btnAudioAlignAdd = null;
    target.tvAudioAlignValue = null;
    target.tvAudio1Vol = null;
    target.btnAudio1VolDec = null;
    target.skAudio1VolValue = null;
    target.btnAudio1VolAdd = null;
    target.tvAudio1VolValue = null;
    target.tvAudio2Vol = null;
    target.btnAudio2VolDec = null;
    target.skAudio2VolValue = null;
    target.btnAudio2VolAdd = null;
    target.tvAudio2VolValue = null;
    target.radioMixLengthOne = null;
    target.radioMixLengthTwo = null;
    target.radioMixLengthThree = null;

    // Detaching each listener releases the anonymous listener, which captures the dialog, so a
    // view that outlives the dialog does not keep it reachable. The field is then nulled so this
    // binding holds no views either.
    view2131361911.setOnClickListener(null);
    view2131361911 = null;
    view2131361910.setOnClickListener(null);
    view2131361910 = null;
    view2131361907.setOnClickListener(null);
    view2131361907 = null;
    view2131361906.setOnClickListener(null);
    view2131361906 = null;
    view2131361909.setOnClickListener(null);
    view2131361909 = null;
    view2131361908.setOnClickListener(null);
    view2131361908 = null;
    view2131362353.setOnClickListener(null);
    view2131362353 = null;
    view2131362355.setOnClickListener(null);
    view2131362355 = null;
    view2131362354.setOnClickListener(null);
    view2131362354 = null;
    view2131362664.setOnClickListener(null);
    view2131362664 = null;
  }
}
