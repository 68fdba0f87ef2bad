/*
 * Connects a ViAudioMixDialog to the views under a given root view. The constructor looks up each
 * required view by id and stores it in the dialog's fields. It also attaches debounced click
 * listeners that forward to the dialog's onViewClicked overloads. unbind reverses this once,
 * clearing those fields and listeners so the views stop pointing back at the dialog.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class ViAudioMixDialog_ViewBinding implements Unbinder {
  /**
   * Holds the dialog only until unbind; the null left afterwards is how a second unbind is
   * detected.
   */
  private ViAudioMixDialog target;

  private View volumeDecView;

  private View volumeAddView;

  /**
   * The three click views are kept here because unbind must remove their listeners; the cancel
   * view has no field on the dialog, so this is its only reference.
   */
  private View cancelView;

  public ViAudioMixDialog_ViewBinding(final ViAudioMixDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted description if the id is missing or the view has
    // another type, so the layout must contain every id used here.
    target.tvViVolumeTitle = Utils.findRequiredViewAsType(source, R.id.tv_vi_volume_title, "field 'tvViVolumeTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_vi_volume_dec, "field 'btnViVolumeDec' and method 'onViewClicked'");
    target.btnViVolumeDec = Utils.castView(view, R.id.btn_vi_volume_dec, "field 'btnViVolumeDec'", Button.class);
    volumeDecView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so rapid taps do not fire onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The view is passed on so the dialog can tell the minus and plus buttons apart by id.
        target.onViewClicked(v);
      }
    });
    target.skBarViVolumeValue = Utils.findRequiredViewAsType(source, R.id.sk_bar_vi_volume_value, "field 'skBarViVolumeValue'", BubbleSeekBar.class);
    view = Utils.findRequiredView(source, R.id.btn_vi_volume_add, "field 'btnViVolumeAdd' and method 'onViewClicked'");
    target.btnViVolumeAdd = Utils.castView(view, R.id.btn_vi_volume_add, "field 'btnViVolumeAdd'", Button.class);
    volumeAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvViVolumeValue = Utils.findRequiredViewAsType(source, R.id.tv_vi_volume_value, "field 'tvViVolumeValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_dialog_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Cancel goes to the no-argument overload, a separate handler from the two volume buttons.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ViAudioMixDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvViVolumeTitle = null;
    target.btnViVolumeDec = null;
    target.skBarViVolumeValue = null;
    target.btnViVolumeAdd = null;
    target.tvViVolumeValue = null;

    // Listeners are removed before the references are dropped; otherwise the views would keep the
    // anonymous listeners and, through their captured target, the dialog.
    volumeDecView.setOnClickListener(null);
    volumeDecView = null;
    volumeAddView.setOnClickListener(null);
    volumeAddView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
