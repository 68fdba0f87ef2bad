/*
 * Shows a dialog with gain and colour seek bars for the overdrive values kept in AudioSettings.
 * The constructor inflates the layout through BaseDialog, fixes a 220 dp height and binds the
 * views. refreshAndShow copies both stored values into the bars, attaches one listener per bar and
 * then shows the dialog.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import android.content.Context;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnelin.framework.R;
import com.elnelin.framework.config.AudioSettings;
import com.elnelin.framework.ui.dialog.BaseDialog;
import com.xw.repo.BubbleSeekBar;

public class OverdriveDialog extends BaseDialog {
  @BindView(R.id.tv_overdrive_gain)
  TextView tvOverdriveGain;
  @BindView(R.id.sk_overdrive_gain_value)
  BubbleSeekBar skOverdriveGainValue;
  @BindView(R.id.tv_overdrive_colour)
  TextView tvOverdriveColour;
  @BindView(R.id.sk_overdrive_colour_value)
  BubbleSeekBar skOverdriveColourValue;

  public OverdriveDialog(Context context) {
    super(context);
    inflateLayout(R.layout.dialog_overdrive);
    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, dp2px(context, 220));
    // Binding must follow inflateLayout, which supplies contentView.
    ButterKnife.bind(this, contentView);
  }

  public void refreshAndShow() {
    skOverdriveGainValue.setProgress(AudioSettings.overdriveGain);
    skOverdriveColourValue.setProgress(AudioSettings.overdriveColour);
    setProgressListeners();
    show();
  }

  /**
   * Called on every refreshAndShow, so each call swaps in new listener objects, each given this
   * dialog.
   */
  public void setProgressListeners() {
    skOverdriveGainValue.setOnProgressChangedListener(new OverdriveGainProgressListener(this));
    skOverdriveColourValue.setOnProgressChangedListener(new OverdriveColourProgressListener(this));
  }


  /**
   * A tap on the bound view only dismisses the dialog; the stored values stay as the listeners
   * left them.
   */
  @OnClick(2131231188)
  public void onViewClicked() {
    dismiss();
  }
}
