/*
 * Connects a VoiceAlignDialog to the views in its inflated layout. The constructor looks up
 * eighteen views by id and stores each one in the dialog's matching field. It also attaches a
 * debouncing click listener to eight of them, and each listener forwards the clicked view to the
 * dialog's onViewClicked(View). unbind() reverses that work, so the constructor and unbind must
 * run in that order, each only once. The private View fields exist only so unbind can detach the
 * listeners the constructor attached.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class VoiceAlignDialog_ViewBinding implements Unbinder {
  /**
   * Dialog being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private VoiceAlignDialog target;

  /**
   * Kept only so unbind can remove this button's click listener; the other seven View fields below
   * serve the same purpose for their buttons.
   */
  private View btnVoiceAlignDecView;

  private View btnVoiceAlignAddView;

  private View btnHumanVoiceDecView;

  private View btnHumanVoiceAddView;

  private View btnBgVoiceDecView;

  private View btnBgVoiceAddView;

  private View btnVoiceAlignCancelView;

  private View btnVoiceAlignComfirmView;

  /**
   * Every lookup is required: if source has no view with a given id, or that view is not of the
   * requested class, the ButterKnife Utils calls throw, and the quoted text names the field in the
   * message. source must therefore be the root of the layout that holds these ids.
   */
  public VoiceAlignDialog_ViewBinding(VoiceAlignDialog target, View source) {
    this.target = target;

    View view;
    target.tvVoiceAlignTip = Utils.findRequiredViewAsType(source, R.id.tv_voice_align_tip, "field 'tvVoiceAlignTip'", TextView.class);
    target.tvVoiceAlign = Utils.findRequiredViewAsType(source, R.id.tv_voice_align, "field 'tvVoiceAlign'", TextView.class);
    // A clickable button is fetched once as a plain View and then cast into the typed field, so
    // the same object can also be stored for listener removal.
    view = Utils.findRequiredView(source, R.id.btn_voice_align_dec, "field 'btnVoiceAlignDec' and method 'onViewClicked'");
    target.btnVoiceAlignDec = Utils.castView(view, R.id.btn_voice_align_dec, "field 'btnVoiceAlignDec'", ImageButton.class);
    btnVoiceAlignDecView = view;
    // Every button listener calls the same onViewClicked(View) with the clicked view, so the
    // dialog can only tell the buttons apart by the view it receives; the debouncing base class
    // drops a repeat click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.skVoiceAlignValue = Utils.findRequiredViewAsType(source, R.id.sk_voice_align_value, "field 'skVoiceAlignValue'", BubbleSeekBar.class);
    view = Utils.findRequiredView(source, R.id.btn_voice_align_add, "field 'btnVoiceAlignAdd' and method 'onViewClicked'");
    target.btnVoiceAlignAdd = Utils.castView(view, R.id.btn_voice_align_add, "field 'btnVoiceAlignAdd'", ImageButton.class);
    btnVoiceAlignAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVoiceAlignValue = Utils.findRequiredViewAsType(source, R.id.tv_voice_align_value, "field 'tvVoiceAlignValue'", TextView.class);
    target.tvHumanVoice = Utils.findRequiredViewAsType(source, R.id.tv_human_voice, "field 'tvHumanVoice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_human_voice_dec, "field 'btnHumanVoiceDec' and method 'onViewClicked'");
    target.btnHumanVoiceDec = Utils.castView(view, R.id.btn_human_voice_dec, "field 'btnHumanVoiceDec'", ImageButton.class);
    btnHumanVoiceDecView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.skHumanVoiceValue = Utils.findRequiredViewAsType(source, R.id.sk_human_voice_value, "field 'skHumanVoiceValue'", BubbleSeekBar.class);
    view = Utils.findRequiredView(source, R.id.btn_human_voice_add, "field 'btnHumanVoiceAdd' and method 'onViewClicked'");
    target.btnHumanVoiceAdd = Utils.castView(view, R.id.btn_human_voice_add, "field 'btnHumanVoiceAdd'", ImageButton.class);
    btnHumanVoiceAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHumanVoiceValue = Utils.findRequiredViewAsType(source, R.id.tv_human_voice_value, "field 'tvHumanVoiceValue'", TextView.class);
    target.tvBgVoice = Utils.findRequiredViewAsType(source, R.id.tv_bg_voice, "field 'tvBgVoice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_bg_voice_dec, "field 'btnBgVoiceDec' and method 'onViewClicked'");
    target.btnBgVoiceDec = Utils.castView(view, R.id.btn_bg_voice_dec, "field 'btnBgVoiceDec'", ImageButton.class);
    btnBgVoiceDecView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.skBgVoiceValue = Utils.findRequiredViewAsType(source, R.id.sk_bg_voice_value, "field 'skBgVoiceValue'", BubbleSeekBar.class);
    view = Utils.findRequiredView(source, R.id.btn_bg_voice_add, "field 'btnBgVoiceAdd' and method 'onViewClicked'");
    target.btnBgVoiceAdd = Utils.castView(view, R.id.btn_bg_voice_add, "field 'btnBgVoiceAdd'", ImageButton.class);
    btnBgVoiceAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBgVoiceValue = Utils.findRequiredViewAsType(source, R.id.tv_bg_voice_value, "field 'tvBgVoiceValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_voice_align_cancel, "field 'btnVoiceAlignCancel' and method 'onViewClicked'");
    // The cancel control is cast to ImageView and the confirm control to Button, while the six
    // step buttons are ImageButton; if the layout changes one of them to another class, castView
    // throws here.
    target.btnVoiceAlignCancel = Utils.castView(view, R.id.btn_voice_align_cancel, "field 'btnVoiceAlignCancel'", ImageView.class);
    btnVoiceAlignCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_voice_align_comfirm, "field 'btnVoiceAlignComfirm' and method 'onViewClicked'");
    target.btnVoiceAlignComfirm = Utils.castView(view, R.id.btn_voice_align_comfirm, "field 'btnVoiceAlignComfirm'", Button.class);
    btnVoiceAlignComfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * this.target is cleared before anything else, so a second call hits the null check and throws
   * IllegalStateException instead of clearing the views twice.
   */
  @Override
  public void unbind() {
    VoiceAlignDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the dialog's fields drops its references to the view tree; any dialog code that
    // reads these fields afterwards sees null.
    target.tvVoiceAlignTip = null;
    target.tvVoiceAlign = null;
    target.btnVoiceAlignDec = null;
    target.skVoiceAlignValue = null;
    target.btnVoiceAlignAdd = null;
    target.tvVoiceAlignValue = null;
    target.tvHumanVoice = null;
    target.btnHumanVoiceDec = null;
    target.skHumanVoiceValue = null;
    target.btnHumanVoiceAdd = null;
    target.tvHumanVoiceValue = null;
    target.tvBgVoice = null;
    target.btnBgVoiceDec = null;
    target.skBgVoiceValue = null;
    target.btnBgVoiceAdd = null;
    target.tvBgVoiceValue = null;
    target.btnVoiceAlignCancel = null;
    target.btnVoiceAlignComfirm = null;

    // Listeners are removed as well, because each one still holds the dialog and would otherwise
    // keep forwarding clicks to a dialog whose fields are now null.
    btnVoiceAlignDecView.setOnClickListener(null);
    btnVoiceAlignDecView = null;
    btnVoiceAlignAddView.setOnClickListener(null);
    btnVoiceAlignAddView = null;
    btnHumanVoiceDecView.setOnClickListener(null);
    btnHumanVoiceDecView = null;
    btnHumanVoiceAddView.setOnClickListener(null);
    btnHumanVoiceAddView = null;
    btnBgVoiceDecView.setOnClickListener(null);
    btnBgVoiceDecView = null;
    btnBgVoiceAddView.setOnClickListener(null);
    btnBgVoiceAddView = null;
    btnVoiceAlignCancelView.setOnClickListener(null);
    btnVoiceAlignCancelView = null;
    btnVoiceAlignComfirmView.setOnClickListener(null);
    btnVoiceAlignComfirmView = null;
  }
}
