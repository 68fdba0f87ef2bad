/*
 * Attaches a ViAddAudioDialog to its layout. All eleven annotated fields are looked up under
 * source and assigned. The four step buttons get click listeners that call onViewClicked(View),
 * and the view with the raw numeric id gets one that calls onViewClicked(). Lookups throw if a
 * view is missing or has the wrong type, naming the field in the message. unbind may be called
 * once; it nulls the dialog's fields and removes the five listeners using the views recorded here.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class ViAddAudioDialog_ViewBinding implements Unbinder {
  private ViAddAudioDialog target;

  /**
   * unbind clears target.btnVideoVoiceDec before it detaches listeners, so it needs this separate
   * reference to the same view; the next three fields do the same for the other buttons.
   */
  private View btnVideoVoiceDecView;

  private View btnVideoVoiceAddView;

  private View btnAudioVoiceDecView;

  private View btnAudioVoiceAddView;

  /**
   * The only reference to the view bound by numeric id, since the dialog has no field for it.
   */
  private View onViewClickedView;

  public ViAddAudioDialog_ViewBinding(ViAddAudioDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType combines the lookup and the type check for views that need no
    // listener, such as the labels and value texts.
    target.tvVideoVoice = Utils.findRequiredViewAsType(source, R.id.tv_video_voice, "field 'tvVideoVoice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_video_voice_dec, "field 'btnVideoVoiceDec' and method 'onViewClicked'");
    target.btnVideoVoiceDec = Utils.castView(view, R.id.btn_video_voice_dec, "field 'btnVideoVoiceDec'", Button.class);
    btnVideoVoiceDecView = view;
    // Every step button forwards the clicked view, and the dialog's switch on getId picks which
    // level and which direction to change.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.skVideoVoiceValue = Utils.findRequiredViewAsType(source, R.id.sk_video_voice_value, "field 'skVideoVoiceValue'", BubbleSeekBar.class);
    view = Utils.findRequiredView(source, R.id.btn_video_voice_add, "field 'btnVideoVoiceAdd' and method 'onViewClicked'");
    target.btnVideoVoiceAdd = Utils.castView(view, R.id.btn_video_voice_add, "field 'btnVideoVoiceAdd'", Button.class);
    btnVideoVoiceAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The value texts are assigned to dialog fields but get no listener here; the dialog's
    // seek-bar listeners write to them.
    target.tvVideoVoiceValue = Utils.findRequiredViewAsType(source, R.id.tv_video_voice_value, "field 'tvVideoVoiceValue'", TextView.class);
    target.tvAudioVoice = Utils.findRequiredViewAsType(source, R.id.tv_audio_voice, "field 'tvAudioVoice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_audio_voice_dec, "field 'btnAudioVoiceDec' and method 'onViewClicked'");
    target.btnAudioVoiceDec = Utils.castView(view, R.id.btn_audio_voice_dec, "field 'btnAudioVoiceDec'", Button.class);
    btnAudioVoiceDecView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.skAudioVoiceValue = Utils.findRequiredViewAsType(source, R.id.sk_audio_voice_value, "field 'skAudioVoiceValue'", BubbleSeekBar.class);
    view = Utils.findRequiredView(source, R.id.btn_audio_voice_add, "field 'btnAudioVoiceAdd' and method 'onViewClicked'");
    target.btnAudioVoiceAdd = Utils.castView(view, R.id.btn_audio_voice_add, "field 'btnAudioVoiceAdd'", Button.class);
    btnAudioVoiceAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAudioVoiceValue = Utils.findRequiredViewAsType(source, R.id.tv_audio_voice_value, "field 'tvAudioVoiceValue'", TextView.class);
    // The container is assigned to the dialog, and nothing else in this class touches it.
    target.rlViAddAudioParams = Utils.findRequiredViewAsType(source, R.id.rl_vi_add_audio_params, "field 'rlViAddAudioParams'", RelativeLayout.class);
    view = Utils.findRequiredView(source, 2131362664, "method 'onViewClicked'");
    onViewClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This view calls the no-argument overload, which dismisses the dialog instead of
        // switching on an id.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ViAddAudioDialog target = this.target;
    // Guards against a second unbind, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog's view fields are null, so calling display on it would throw
    // NullPointerException.
    target.tvVideoVoice = null;
    target.btnVideoVoiceDec = null;
    target.skVideoVoiceValue = null;
    target.btnVideoVoiceAdd = null;
    target.tvVideoVoiceValue = null;
    target.tvAudioVoice = null;
    target.btnAudioVoiceDec = null;
    target.skAudioVoiceValue = null;
    target.btnAudioVoiceAdd = null;
    target.tvAudioVoiceValue = null;
    target.rlViAddAudioParams = null;

    // Detaching each listener drops the anonymous object that holds the dialog, and then the
    // reference held here is cleared too.
    btnVideoVoiceDecView.setOnClickListener(null);
    btnVideoVoiceDecView = null;
    btnVideoVoiceAddView.setOnClickListener(null);
    btnVideoVoiceAddView = null;
    btnAudioVoiceDecView.setOnClickListener(null);
    btnAudioVoiceDecView = null;
    btnAudioVoiceAddView.setOnClickListener(null);
    btnAudioVoiceAddView = null;
    onViewClickedView.setOnClickListener(null);
    onViewClickedView = null;
  }
}
