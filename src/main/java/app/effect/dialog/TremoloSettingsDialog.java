/*
 * A two-slider dialog for the tremolo effect. loadSettings moves each slider to its current
 * AudioConfig value and then shows the dialog. Every later slider move writes straight back to the
 * same static field, so the effect sees the change with no save step. initViews must run before
 * loadSettings and setupListeners, because both use the sliders it looks up in contentView.
 */
package app.effect.dialog;

import android.content.Context;

import app.config.AudioConfig;
import com.elnelin.R;
import com.xw.repo.BubbleSeekBar;

/**
 * Tremolo settings: the speed slider is bound to AudioConfig.releaseTime and the depth slider to
 * AudioConfig.maxFrames, the fields the tremolo effect reads (the effects screen's tremolo page
 * uses the same pairs).
 */
public final class TremoloSettingsDialog extends BaseParamDialog {
    public BubbleSeekBar skTremoloFrequency;
    public BubbleSeekBar skTremoloDepth;

    public TremoloSettingsDialog(Context context) {
        super(context);
        // window comes from the base constructor, so it can only be used after super(context). -1
        // is MATCH_PARENT for the width, and the height is 160 dp converted to pixels for this
        // device.
        window.setLayout(-1, density.dpToPx(context, 160));
    }

    @Override
    public void initViews() {
        super.initViews();
        skTremoloFrequency = contentView.findViewById(R.id.sk_tremolo_frequency);
        skTremoloDepth = contentView.findViewById(R.id.sk_tremolo_depth);
    }

    @Override
    public void loadSettings() {
        // Speed reads the float releaseTime and depth reads the int maxFrames. show() comes last
        // so the dialog opens already set to the stored values.
        skTremoloFrequency.setProgress(AudioConfig.releaseTime);
        skTremoloDepth.setProgress(AudioConfig.maxFrames);
        show();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_tremolo;
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        skTremoloFrequency.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Speed keeps the slider's float value, while the depth listener below stores the
                // whole-number progress, matching the field types read in loadSettings.
                AudioConfig.releaseTime = progressFloat;
            }
        });
        skTremoloDepth.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                AudioConfig.maxFrames = progress;
            }
        });
    }
}
