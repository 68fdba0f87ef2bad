/*
 * Shows a single tempo seek bar, centered with 15 dp side padding. loadSettings sets it from
 * AudioSettings.tempoValue, attaches a TempoProgressListener built with this dialog and shows the
 * dialog; the close button dismisses it.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnelin.framework.R;
import com.elnelin.framework.config.AudioSettings;
import com.elnelin.framework.ui.dialog.BaseDialog;
import com.xw.repo.BubbleSeekBar;

public class TempoDialog extends BaseDialog {
    @BindView(R.id.sk_bar_tempo_value)
    BubbleSeekBar skBarTempoValue;

    public TempoDialog(Context context) {
        super(context);
        mWindow.setGravity(Gravity.CENTER);
        mWindow.getDecorView().setPadding(dpToPx(context, 15), 0, dpToPx(context, 15), 0);
        setContentLayout(R.layout.dialog_tempo);
        // Full width, 200 dp high; binding follows so the field resolves in mContentView.
        mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, dpToPx(context,200));
        ButterKnife.bind(this, mContentView);
    }

    public void loadSettings(){
        skBarTempoValue.setProgress(AudioSettings.tempoValue);
        // Attached after the stored value is set, so on the first call no listener sees that
        // value.
        skBarTempoValue.setOnProgressChangedListener(new TempoProgressListener(TempoDialog.this));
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
