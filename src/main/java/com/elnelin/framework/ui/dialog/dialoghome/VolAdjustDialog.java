/*
 * Shows a volume dialog with one seek bar and an OK button that closes it. The constructor centres
 * the window, sets the layout, adds 15 dp side padding and a 200 dp height, then binds the views.
 * showWithSavedValue loads AudioSettings.volume into the bar, attaches a VolumeProgressListener
 * and shows the dialog.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import android.content.Context;
import android.view.Gravity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnelin.framework.R;
import com.elnelin.framework.config.AudioSettings;
import com.elnelin.framework.ui.dialog.BaseDialog;
import com.xw.repo.BubbleSeekBar;

/**
 * 音量调节 对话框
 */
public class VolAdjustDialog extends BaseDialog {

    @BindView(R.id.sk_bar_vol_value)
    BubbleSeekBar skBarVolValue;

    public VolAdjustDialog(Context context) {
        super(context);
        window.setGravity(Gravity.CENTER);
        setDialogLayout(R.layout.dialog_audiohome_adjust_vol);
        window.getDecorView().setPadding(dp2px(context, 15), 0, dp2px(context, 15), 0);
        // -1 is MATCH_PARENT; together with the decor padding this keeps the dialog 15 dp clear of
        // each side of the screen.
        window.setLayout(-1, dp2px(context, 200));
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
    }

    public void showWithSavedValue() {
        // The stored volume is set before the listener is attached, so restoring it is not handed
        // to the new VolumeProgressListener.
        skBarVolValue.setProgress(AudioSettings.volume);
        skBarVolValue.setOnProgressChangedListener(new VolumeProgressListener(this));
        initListeners();
        show();
    }

    private void initListeners() {
    }

    @OnClick(R.id.tv_ok_action)
    public void onViewClicked() {
        dismiss();
    }
}
