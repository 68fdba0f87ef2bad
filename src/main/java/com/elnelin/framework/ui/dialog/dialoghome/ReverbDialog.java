/*
 * Shows three reverb seek bars for the reverb amount, the wet level and the delay. loadSettings
 * copies AudioSettings.reverbValue, reverbWet and reverbDelay into them, gives each bar its own
 * listener built with this dialog, and shows the dialog. The close button dismisses it.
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

public class ReverbDialog extends BaseDialog {

    @BindView(R.id.sk_bar_reverb_value)
    BubbleSeekBar skBarReverbValue;
    @BindView(R.id.sk_bar_wet_value)
    BubbleSeekBar skBarWetValue;
    @BindView(R.id.sk_bar_delay_value)
    BubbleSeekBar skBarDelayValue;

    public ReverbDialog(Context context) {
        super(context);
        setContentLayout(R.layout.dialog_reverb);
        // Full width, 260 dp high via dpToPx; binding comes after the layout so the three fields
        // resolve inside mContentView.
        mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, dpToPx(context, 260));
        ButterKnife.bind(this,mContentView);
    }

    public void loadSettings(){
        skBarReverbValue.setProgress(AudioSettings.reverbValue);
        skBarWetValue.setProgress(AudioSettings.reverbWet);
        skBarDelayValue.setProgress(AudioSettings.reverbDelay);
        // Progress is restored before the listeners are attached, so on the first call none of
        // them sees these values.
        bindListeners();
        show();
    }

    public void bindListeners() {
        skBarReverbValue.setOnProgressChangedListener(new ReverbProgressListener(ReverbDialog.this));
        skBarWetValue.setOnProgressChangedListener(new ReverbWetProgressListener(ReverbDialog.this));
        skBarDelayValue.setOnProgressChangedListener(new ReverbDelayProgressListener(ReverbDialog.this));
    }

    @OnClick(R.id.btn_close)
    public void onViewClicked() {
        dismiss();
    }
}
