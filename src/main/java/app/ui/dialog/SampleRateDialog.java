/*
 * Picks AudioConfig.defaultSampleRate from AudioConfig.supportedSampleRates through a spinner
 * whose positions index that array. When AudioConfig.outputFormatIndex is 1, positions above 5 are
 * refused and stored rates above 48000 are replaced, in both cases by the entry at index 4.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;

import app.config.AudioConfig;

import com.elnelin.R;
import com.elnelin.framework.utils.ArrayUtils;

import org.angmarch.views.NiceSpinner;

public final class SampleRateDialog extends EditDialog {

    public NiceSpinner spSampleRate;

    public SampleRateDialog(Context context) {
        super(context);
        this.window.setLayout(-1, EditDialog.dpToPx(context, 150));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sample_rate;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        spSampleRate.setOnSpinnerItemSelectedListener((parent, view, position, id) -> onSampleRateSelected(SampleRateDialog.this, parent, view, position, id));
    }

    @Override
    public void findViews() {
        super.findViews();
        View view = findViewById(R.id.sp_sample_rate);
        this.spSampleRate = (NiceSpinner) view;
    }

    @Override
    public void refreshViews() {
        if (AudioConfig.outputFormatIndex == 1 && AudioConfig.defaultSampleRate > 48000) {
            AudioConfig.defaultSampleRate = AudioConfig.supportedSampleRates[4];
        }

        // The spinner position is the rate's index in supportedSampleRates, the same index
        // onSampleRateSelected reads back as position.
        spSampleRate.setSelectedIndex(ArrayUtils.indexOf(AudioConfig.supportedSampleRates, AudioConfig.defaultSampleRate));
        this.show();
    }

    public static final void onSampleRateSelected(SampleRateDialog sampleRateDialog, NiceSpinner parent, View view, int position, long id) {
        if (AudioConfig.outputFormatIndex == 1 && position > 5) {
            sampleRateDialog.showMessage(R.string.sample_rate_not_supported);
            // The stored rate is reset at once, while a task posted 50 ms later moves the spinner
            // back to position 4 after this callback returns.
            AudioConfig.defaultSampleRate = AudioConfig.supportedSampleRates[4];
            // 延迟回退到默认选项
            sampleRateDialog.spSampleRate.postDelayed(() -> selectDefaultRate(sampleRateDialog), 50L);
        } else {
            AudioConfig.defaultSampleRate = AudioConfig.supportedSampleRates[position];
        }

    }

    public static final void selectDefaultRate(SampleRateDialog dialog) {
        dialog.spSampleRate.setSelectedIndex(4);
    }
}
