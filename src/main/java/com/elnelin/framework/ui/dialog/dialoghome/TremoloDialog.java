/*
 * Shows a tremolo settings dialog with two seek bars, one for frequency and one for depth, and an
 * OK button that closes it. The constructor sets the layout, sizes the window and binds the views
 * through the generated binding class. Callers then use showWithSavedValues, which loads the
 * stored values from AudioSettings into the bars, attaches the listeners and shows the dialog.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import android.content.Context;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnelin.framework.R;
import com.elnelin.framework.config.AudioSettings;
import com.elnelin.framework.ui.dialog.BaseDialog;
import com.xw.repo.BubbleSeekBar;

/**
 * 颤音 对话框
 */
public class TremoloDialog extends BaseDialog {

    @BindView(R.id.sk_tremolo_depth_value)
    BubbleSeekBar skTremoloDepthValue;
    @BindView(R.id.sk_tremolo_frequency_value)
    BubbleSeekBar skTremoloFrequencyValue;

    public TremoloDialog(Context context) {
        super(context);
        setDialogLayout(R.layout.dialog_audiohome_tremolo);
        // -1 is MATCH_PARENT, so the window spans the full width at a fixed height of 220 dp.
        window.setLayout(-1, dp2px(context, 220));
        ButterKnife.bind(this, contentView);
    }

    public void showWithSavedValues() {
        // The saved values are applied before the listeners are attached, so restoring them is not
        // delivered to the new TremoloFrequencyListener and TremoloDepthListener.
        skTremoloFrequencyValue.setProgress(AudioSettings.tremoloFrequency);
        skTremoloDepthValue.setProgress(AudioSettings.tremoloDepth);
        bindProgressListeners();
        show();
    }

    public void bindProgressListeners() {
        skTremoloFrequencyValue.setOnProgressChangedListener(new TremoloFrequencyListener(this));
        skTremoloDepthValue.setOnProgressChangedListener(new TremoloDepthListener(this));
    }

    @OnClick(R.id.tv_ok_action)
    public void onViewClicked() {
        dismiss();
    }
}
