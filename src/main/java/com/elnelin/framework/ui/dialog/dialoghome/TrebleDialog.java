/*
 * Shows a single treble seek bar. loadSettings sets it from AudioSettings.trebleValue, attaches a
 * TrebleProgressListener built with this dialog and shows the dialog; the close button dismisses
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

public class TrebleDialog extends BaseDialog {
    @BindView(R.id.sk_bartreble_value)
    BubbleSeekBar skBartrebleValue;

    public TrebleDialog(Context context) {
        super(context);
        setContentLayout(R.layout.dialog_treble);
        // Full width, 200 dp high via dpToPx.
        mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, dpToPx(context,200));
        ButterKnife.bind(this, mContentView);
    }

    public void loadSettings(){
        skBartrebleValue.setProgress(AudioSettings.trebleValue);
        // Set after setProgress, so the value restored on the first call reaches no listener.
        skBartrebleValue.setOnProgressChangedListener(new TrebleProgressListener(TrebleDialog.this));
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
