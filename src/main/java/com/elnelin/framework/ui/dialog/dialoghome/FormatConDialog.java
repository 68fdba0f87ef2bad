/*
 * Shows a bottom-anchored, full-width sheet for picking an audio output format. showWithListener
 * stores the callback and shows the dialog. Tapping a format label writes that format's string
 * into the shared AudioSettings.outputFormat, dismisses the dialog and then calls the stored
 * listener, while cancel only dismisses. The callback carries no argument, so the chosen value
 * reaches it only through AudioSettings.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnelin.framework.R;
import com.elnelin.framework.config.AudioSettings;

public class FormatConDialog extends Dialog {

  public Context context;

  public Window window;

  private View contentView;

  /**
   * Invoked on every format pick, so it must be set, through showWithListener, before any format
   * label is tapped.
   */
  public FormatConDialog.OnFormatChosenListener formatListener;
  @BindView(R.id.tv_convert_m4a)
  TextView tvConvertM4a;
  @BindView(R.id.tv_convert_aac)
  TextView tvConvertAac;
  @BindView(R.id.tv_convert_flac)
  TextView tvConvertFlac;
  @BindView(R.id.tv_convert_wav)
  TextView tvConvertWav;
  @BindView(R.id.tv_convert_cancel)
  TextView tvConvertCancel;
  @BindView(R.id.tv_convert_mp3)
  TextView tvConvertMp3;

  public interface OnFormatChosenListener {
    void onFormatChosen();
  }

  /**
   * Gravity and touch-outside cancel are set on the window before inflation. The match-parent
   * width is applied after setContentView, and binding comes last so the annotated fields refer to
   * the inflated content.
   */
  public FormatConDialog(Context context) {
    super(context, R.style.myDialogTheme);
    this.context = context;
    window = this.getWindow();
    window.setGravity(Gravity.BOTTOM);
    setCanceledOnTouchOutside(true);
    contentView = LayoutInflater.from(context).inflate(R.layout.dialog_format_convert, null);
    setContentView(contentView);
    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    ButterKnife.bind(this, contentView);
  }

  /**
   * Replaces any earlier listener, so reopening the dialog with a new callback routes later picks
   * only to the new one.
   */
  public void showWithListener(FormatConDialog.OnFormatChosenListener formatListener) {
    this.formatListener = formatListener;
    refreshContent();
    show();
  }

  private void refreshContent() {
  }

  /**
   * The wma id is handled here without a matching field; that view is reached only through its
   * click binding.
   */
  @OnClick({R.id.tv_convert_m4a, R.id.tv_convert_aac, R.id.tv_convert_flac, R.id.tv_convert_wav, R.id.tv_convert_wma, R.id.tv_convert_cancel, R.id.tv_convert_mp3})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_convert_m4a:
        // Example: tapping the m4a label sets outputFormat to "m4a", hides the dialog, then
        // notifies the listener. The setting is written first so the listener sees the new value.
        AudioSettings.outputFormat = "m4a";
        dismiss();
        formatListener.onFormatChosen();
        break;
      case R.id.tv_convert_aac:
        AudioSettings.outputFormat = "aac";
        dismiss();
        formatListener.onFormatChosen();
        break;
      case R.id.tv_convert_flac:
        AudioSettings.outputFormat = "flac";
        dismiss();
        formatListener.onFormatChosen();
        break;
      case R.id.tv_convert_wav:
        AudioSettings.outputFormat = "wav";
        dismiss();
        formatListener.onFormatChosen();
        break;
      case R.id.tv_convert_wma:
        AudioSettings.outputFormat = "wma";
        dismiss();
        formatListener.onFormatChosen();
        break;
      // Cancel leaves outputFormat unchanged and does not notify the listener.
      case R.id.tv_convert_cancel:
        dismiss();
        break;
      case R.id.tv_convert_mp3:
        AudioSettings.outputFormat = "mp3";
        dismiss();
        formatListener.onFormatChosen();
        break;
    }
  }
}
