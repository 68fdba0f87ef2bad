/*
 * Edits two shared AudioConfig values: a seek bar writes recordFrameSize through
 * CompressRatioListener, and a spinner picks defaultPreset from x264Presets by position.
 * refreshViews loads both current values into the controls before showing, so reopening the dialog
 * reflects earlier edits.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.WindowManager;

import com.elnelin.R;
import com.elnelin.framework.utils.ArrayUtils;
import com.xw.repo.BubbleSeekBar;

import app.config.AudioConfig;

import org.angmarch.views.NiceSpinner;

public final class CompressSpeedDialog extends EditDialog {

    public BubbleSeekBar skCompressRatio;
    public NiceSpinner spCompressSpeed;

    public CompressSpeedDialog(Context context) {
        super(context);
        mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, dpToPx(context, 240));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_compress_speed;
    }

    @Override
    public void initListeners() {
        super.initListeners();

        skCompressRatio.setOnProgressChangedListener(new CompressRatioListener());
        // The spinner position indexes x264Presets, so the spinner entries must follow that
        // array's order.
        spCompressSpeed.setOnSpinnerItemSelectedListener(
                (parent, view, position, id) -> AudioConfig.defaultPreset = AudioConfig.x264Presets[position]);
    }

    @Override
    public void findViews() {
        super.findViews();
        skCompressRatio = findViewById(R.id.sk_compress_ratio);
        spCompressSpeed = findViewById(R.id.sp_compress_speed);
    }

    @Override
    public void refreshViews() {
        skCompressRatio.setProgress(AudioConfig.recordFrameSize);
        // Finds the position of the current preset so the spinner opens on it.
        spCompressSpeed.setSelectedIndex(ArrayUtils.findIndex(AudioConfig.x264Presets, AudioConfig.defaultPreset));
        show();
    }
}
