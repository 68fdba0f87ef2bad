/*
 * Shows a fixed-size dialog for one saved work that is dismissed on an outside touch. showWork
 * routes the delete, share, rename and open controls to a listener supplied by the caller, prints
 * the save path, and displays the dialog. The cancel text dismisses it through the ButterKnife
 * binding made in the constructor.
 */
package com.elnelin.framework.ui.dialog.dialogwork;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnelin.framework.R;
import app.draft.FileInfo;

public class MusicWorkDialog extends Dialog {

  private Window dialogWindow;
  private Context dialogContext;
  private View dialogContentView;

  @BindView(R.id.btn_open_music_work) TextView btnOpenMusicWork;
  @BindView(R.id.btn_del_music_work) TextView btnDelMusicWork;
  @BindView(R.id.tv_save_path_tip) TextView tvSavePathTip;
  @BindView(R.id.btn_rename_music_work) TextView btnRenameMusicWork;
  @BindView(R.id.btn_share_music_work) TextView btnShareMusicWork;
  @BindView(R.id.tv_workdialog_cancel) TextView tvWorkdialogCancel;
  @BindView(R.id.v_open_music_work) TextView vOpenMusicWork;

  public MusicWorkDialog(Context context) {
    super(context, R.style.custom_dialog);

    dialogContext = context;

    // Inflated without a parent, so the dialog's size comes from setLayout below rather than from
    // the root view's layout params.
    dialogContentView = LayoutInflater.from(context).inflate(2131558491, null);
    setContentView(dialogContentView);
    setCanceledOnTouchOutside(true);

    dialogWindow = this.getWindow();
    dialogWindow.setWindowAnimations(android.R.style.Animation_Dialog);

    // The size is 300 by 325 dp converted to pixels for the screen density; ButterKnife.bind runs
    // last, after setContentView, so the ids resolve against the inflated view.
    dialogWindow.setLayout(dpToPx(context, 300), dpToPx(context, 325));

    ButterKnife.bind(this,dialogContentView);
  }

  /**
   * Adds 0.5 before truncating, which rounds to the nearest pixel: at density 1.5, 325 dp gives
   * 487.5 + 0.5 = 488 px.
   */
  public static int dpToPx(Context context, int dp) {
    return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
  }

  public void showWork(FileInfo workInfo, View.OnClickListener listener) {
    btnOpenMusicWork.setOnClickListener(listener);
    btnDelMusicWork.setOnClickListener(listener);
    btnShareMusicWork.setOnClickListener(listener);
    btnRenameMusicWork.setOnClickListener(listener);
    tvSavePathTip.setText(dialogContext.getString(R.string.work_save_path_tip)+workInfo.filePath);

    // The open control and its companion view are hidden on every call, so the listener set on the
    // open control above is attached but the control cannot be tapped.
    btnOpenMusicWork.setVisibility(View.GONE);
    vOpenMusicWork.setVisibility(View.GONE);
    show();
  }

  @OnClick(R.id.tv_workdialog_cancel)
  public void onViewClicked() {
    dismiss();
  }
}
