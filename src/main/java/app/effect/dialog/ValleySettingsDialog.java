/*
 * Four sliders that edit the valley echo. loadSettings copies four AudioConfig fields onto the
 * sliders and shows the dialog, and each slider's listener writes its float value straight back.
 * The shared static fields are therefore both the dialog's source and its output, with no separate
 * save. The layout and view ids are the echo dialog's. initViews must run before loadSettings and
 * setupListeners, since both dereference the sliders it finds.
 */
package app.effect.dialog;

import android.content.Context;

import app.config.AudioConfig;
import com.elnelin.R;
import com.xw.repo.BubbleSeekBar;

/**
 * Valley (mountain echo) settings, on the echo sliders: gain in, gain out, delay and decay are
 * bound to AudioConfig.eqBandGain, eqQ, eqFrequency and eqLevel, the first echo of the valley
 * effect.
 */
public final class ValleySettingsDialog extends BaseParamDialog {
    public BubbleSeekBar skGainIn;
    public BubbleSeekBar skGainOut;
    public BubbleSeekBar skDelay;
    public BubbleSeekBar skDecay;

    public ValleySettingsDialog(Context context) {
        super(context);
        // Full width (-1 is MATCH_PARENT) and 195 dp high, converted to pixels for the device; the
        // dialog is taller than the two-slider tremolo dialog to fit four rows.
        window.setLayout(-1, density.dpToPx(context, 195));
    }

    @Override
    public void initViews() {
        super.initViews();
        skGainIn = contentView.findViewById(R.id.sk_echo_gain_in);
        skGainOut = contentView.findViewById(R.id.sk_echo_gain_out);
        skDelay = contentView.findViewById(R.id.sk_echo_delay);
        skDecay = contentView.findViewById(R.id.sk_echo_decay);
    }

    @Override
    public void loadSettings() {
        // Gain in, gain out, delay and decay map to eqBandGain, eqQ, eqFrequency and eqLevel. The
        // listeners in setupListeners must keep this same pairing, or a slider would show one
        // field and edit another.
        skGainIn.setProgress(AudioConfig.eqBandGain);
        skGainOut.setProgress(AudioConfig.eqQ);
        skDelay.setProgress(AudioConfig.eqFrequency);
        skDecay.setProgress(AudioConfig.eqLevel);
        show();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_echo;
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        skGainIn.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // progressFloat keeps fractional slider values; all four echo fields take the
                // float form, not the int progress.
                AudioConfig.eqBandGain = progressFloat;
            }
        });
        skGainOut.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                AudioConfig.eqQ = progressFloat;
            }
        });
        skDelay.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                AudioConfig.eqFrequency = progressFloat;
            }
        });
        skDecay.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                AudioConfig.eqLevel = progressFloat;
            }
        });
    }
}
