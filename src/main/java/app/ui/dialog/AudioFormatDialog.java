/*
 * Lets the user pick an audio bitrate and a sample rate from two spinners, and writes each choice
 * straight into static fields of AudioConfig, so any code reading that config sees it at once.
 * refreshViews pushes the stored values back into the spinners through syncFromSettings and then
 * shows the dialog. Spinner positions are used directly as indexes into AudioConfig.audioBitrates
 * and AudioConfig.audioSampleRates, so each spinner's entries must be in the same order as its
 * array.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.elnelin.R;
import com.elnelin.framework.utils.ArrayUtils;

import app.config.AudioConfig;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

public class AudioFormatDialog extends EditDialog {

    public NiceSpinner presetSpinner;
    public NiceSpinner sampleRateSpinner;

    public AudioFormatDialog(Context context) {
        super(context);
        mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, dpToPx(context, 260));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_audio_format;
    }

    @Override
    public void initListeners() {
        super.initListeners();

        // The position maps directly to the bitrate array; this relies on findViews having
        // assigned both spinners before listeners are attached.
        presetSpinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                AudioConfig.defaultBitrate = AudioConfig.audioBitrates[position];
            }
        });
        sampleRateSpinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // Output format 1 does not take the first three sample rates: fall back to index 3
                if (AudioConfig.outputFormatIndex == 1 && position < 3) {
                    showToast(R.string.unsupported_sample_rate);
                    AudioConfig.defaultMp3SampleRate = AudioConfig.audioSampleRates[3];
                    // Deferred by 50 ms so the spinner is moved back to index 3 after this
                    // selection callback returns; the config already holds the fallback rate by
                    // then.
                    sampleRateSpinner.postDelayed(() -> sampleRateSpinner.setSelectedIndex(3), 50);
                } else {
                    AudioConfig.defaultMp3SampleRate = AudioConfig.audioSampleRates[position];
                }
            }
        });
    }

    public void syncFromSettings() {
        presetSpinner.setSelectedIndex(ArrayUtils.indexOf(AudioConfig.audioBitrates, AudioConfig.defaultBitrate));
        // Same rule as the selection listener, applied before the lookup: with output format 1, a
        // stored rate above 48000 is replaced by the rate at index 3, so the spinner opens on the
        // replaced value.
        if (AudioConfig.outputFormatIndex == 1 && AudioConfig.defaultMp3SampleRate > 48000) {
            AudioConfig.defaultMp3SampleRate = AudioConfig.audioSampleRates[3];
        }
        sampleRateSpinner.setSelectedIndex(ArrayUtils.indexOf(AudioConfig.audioSampleRates, AudioConfig.defaultMp3SampleRate));
    }

    @Override
    public void findViews() {
        super.findViews();
        presetSpinner = mRootView.findViewById(R.id.sp_audio_bitrate);
        sampleRateSpinner = mRootView.findViewById(R.id.sp_audio_sample_rate);
    }

    @Override
    public void refreshViews() {
        syncFromSettings();
        show();
    }
}
