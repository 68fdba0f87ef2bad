/*
 * Shows a single pitch seek bar. loadSettings sets it from AudioSettings.pitchValue, attaches a
 * PitchProgressListener built with this dialog and shows the dialog; the close button dismisses
 * it.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import android.content.Context;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnelin.framework.R;
import com.elnelin.framework.config.AudioSettings;
import com.elnelin.framework.ui.dialog.BaseDialog;
import com.xw.repo.BubbleSeekBar;

public class PitchDialog extends BaseDialog {
    @BindView(R.id.sk_bar_pitch_value)
    BubbleSeekBar skBarPitchValue;

    public PitchDialog(Context context) {
        super(context);
        setContentLayout(R.layout.dialog_pitch);
        // Full width, 200 dp high after dpToPx conversion.
        mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, dpToPx(context,200));
        ButterKnife.bind(this, mContentView);
    }

    public void loadSettings(){
        skBarPitchValue.setProgress(AudioSettings.pitchValue);
        // On a repeat call, the listener from the earlier call is still attached when setProgress
        // runs, and then this new one takes its place.
        skBarPitchValue.setOnProgressChangedListener(new PitchProgressListener(PitchDialog.this));
        bindListeners();
        show();
    }

    @OnClick(R.id.btn_close)
    public void onViewClicked() {
        dismiss();
    }

    private void bindListeners() {
    }

}
