/*
 * Binds seven TextView fields of a MusicWorkDialog to views in its content layout, and wires the
 * cancel text to the dialog's no-argument onViewClicked, which dismisses it. Of the remaining six
 * views, four get their listeners later from MusicWorkDialog.showWork. unbind clears everything
 * the constructor set and may run only once.
 */
package com.elnelin.framework.ui.dialog.dialogwork;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;

public class MusicWorkDialog_ViewBinding implements Unbinder {
  private MusicWorkDialog target;

  /**
   * Held only so unbind can detach the cancel listener.
   */
  private View tvWorkdialogCancelView;

  /**
   * Each lookup throws if the id is absent from source or the view is not a TextView, and the
   * message names the field.
   */
  public MusicWorkDialog_ViewBinding(MusicWorkDialog target, View source) {
    this.target = target;

    View view;
    target.btnOpenMusicWork = Utils.findRequiredViewAsType(source, R.id.btn_open_music_work, "field 'btnOpenMusicWork'", TextView.class);
    target.btnDelMusicWork = Utils.findRequiredViewAsType(source, R.id.btn_del_music_work, "field 'btnDelMusicWork'", TextView.class);
    target.tvSavePathTip = Utils.findRequiredViewAsType(source, R.id.tv_save_path_tip, "field 'tvSavePathTip'", TextView.class);
    target.btnShareMusicWork = Utils.findRequiredViewAsType(source, R.id.btn_share_music_work, "field 'btnShareMusicWork'", TextView.class);
    target.btnRenameMusicWork = Utils.findRequiredViewAsType(source, R.id.btn_rename_music_work, "field 'btnRenameMusicWork'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_workdialog_cancel, "field 'tvWorkdialogCancel' and method 'onViewClicked'");
    target.tvWorkdialogCancel = Utils.castView(view, R.id.tv_workdialog_cancel, "field 'tvWorkdialogCancel'", TextView.class);
    tvWorkdialogCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is ignored because the dialog's handler takes no argument.
        target.onViewClicked();
      }
    });
    target.vOpenMusicWork = Utils.findRequiredViewAsType(source, R.id.v_open_music_work, "field 'vOpenMusicWork'", TextView.class);
  }

  @Override
  public void unbind() {
    MusicWorkDialog target = this.target;
    // this.target is cleared first, so a second unbind fails this check with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOpenMusicWork = null;
    target.btnDelMusicWork = null;
    target.tvSavePathTip = null;
    target.btnShareMusicWork = null;
    target.btnRenameMusicWork = null;
    target.tvWorkdialogCancel = null;
    target.vOpenMusicWork = null;

    // Removing the listener stops a late click from dismissing the dialog through a binding that
    // has already been released.
    tvWorkdialogCancelView.setOnClickListener(null);
    tvWorkdialogCancelView = null;
  }
}
