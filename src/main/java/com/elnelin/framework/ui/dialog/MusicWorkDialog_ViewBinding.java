/*
 * Unbinder that looks up the four MusicWorkDialog views from a source view and writes them into
 * the dialog's fields, then clears those fields on unbind.
 */
package com.elnelin.framework.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnelin.framework.R;

public class MusicWorkDialog_ViewBinding implements Unbinder {
  private MusicWorkDialog target;

  public MusicWorkDialog_ViewBinding(MusicWorkDialog target, View source) {
    this.target = target;

    // Each lookup must find a view of the given type; the quoted field name labels the error if it
    // does not.
    target.btnOpenMusicWork = Utils.findRequiredViewAsType(source, R.id.btnOpenMusicWork, "field 'btnOpenMusicWork'", Button.class);
    target.btnSetRing = Utils.findRequiredViewAsType(source, R.id.btnSetRing, "field 'btnSetRing'", Button.class);
    target.btnDelMusicWork = Utils.findRequiredViewAsType(source, R.id.btnDelMusicWork, "field 'btnDelMusicWork'", Button.class);
    target.tvSavePathTip = Utils.findRequiredViewAsType(source, R.id.tvSavePathTip, "field 'tvSavePathTip'", TextView.class);
  }

  @Override
  public void unbind() {
    MusicWorkDialog target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOpenMusicWork = null;
    target.btnSetRing = null;
    target.btnDelMusicWork = null;
    target.tvSavePathTip = null;
  }
}
