/*
 * Shows a centered dialog with a seek bar and a text view for the noise reduction level held in
 * AudioSettings. The constructor builds the window through BaseDialog's helpers and binds the
 * views. refreshAndShow then loads the stored level into both views, installs a fresh progress
 * listener and displays the dialog.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnelin.framework.R;
import com.elnelin.framework.config.AudioSettings;
import com.elnelin.framework.ui.dialog.BaseDialog;
import com.xw.repo.BubbleSeekBar;

public class NoiseredDialog extends BaseDialog {
  @BindView(2131231072)
  BubbleSeekBar skBarNoiseredValue;
  @BindView(R.id.tv_noisered_value)
  TextView tvNoiseredValue;

  public NoiseredDialog(Context context) {
    super(context);
    window.setGravity(Gravity.CENTER);
    inflateLayout(R.layout.dialog_noisered);
    // 15 dp of decor padding on each side, combined with a match-parent width, leaves a margin at
    // both edges; the height is fixed at 200 dp.
    window.getDecorView()
        .setPadding(dp2px(context, 15), 0, dp2px(context, 15), 0);
    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, dp2px(context, 200));
    setContentView(contentView);
    // Binding follows setContentView so the annotated fields point into contentView.
    ButterKnife.bind(this, contentView);
  }

  public void refreshAndShow() {
    skBarNoiseredValue.setProgress(AudioSettings.noiseReductionLevel);
    tvNoiseredValue.setText(AudioSettings.noiseReductionLevel+"");
    // A new listener is attached on every call, replacing the previous one, and is given this
    // dialog.
    skBarNoiseredValue.setOnProgressChangedListener(new NoiseredProgressListener(this));
    prepareContent();
    show();
  }

  private void prepareContent() {

  }

  /**
   * A tap on the bound view only closes the dialog; nothing in AudioSettings is changed here.
   */
  @OnClick(2131231188)
  public void onViewClicked() {
    dismiss();
  }
}
