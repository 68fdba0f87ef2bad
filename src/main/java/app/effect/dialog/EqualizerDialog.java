/*
 * Edits three AudioConfig fields through equalizer seek bars: frequency maps to sampleWindow, Q to
 * kneeFactor and gain to minDuration. initViews binds the bars from dialog_equalizer,
 * setupListeners attaches a listener per bar that writes its field on every change, and
 * refreshFromSettings copies the stored values back into the bars and then shows the dialog.
 * initViews must run before either of the other two methods, or the uninitialized-property check
 * on the first bar throws.
 */
package app.effect.dialog;

import android.content.Context;
import android.view.View;

import app.config.AudioConfig;
import com.elnelin.R;
import com.xw.repo.BubbleSeekBar;
import kotlin.jvm.internal.Intrinsics;

public final class EqualizerDialog extends BaseParamDialog {
    public BubbleSeekBar skEqualizerFrequency;
    public BubbleSeekBar skEqualizerQ;
    public BubbleSeekBar skEqualizerGain;

    public EqualizerDialog(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        // Width -1 is MATCH_PARENT; the height comes from density.dpToPx with 175.
        this.window.setLayout(-1, density.dpToPx(context, 175));
    }

    @Override
    public void initViews() {
        // Each lookup throws through checkNotNullExpressionValue if its id is missing from the
        // layout.
        super.initViews();
        View findViewById = this.contentView.findViewById(R.id.sk_equalizer_frequency);
        Intrinsics.checkNotNullExpressionValue(findViewById, "contentView.findViewById\u2026d.sk_equalizer_frequency)");
        this.skEqualizerFrequency = (BubbleSeekBar) findViewById;
        View findViewById2 = this.contentView.findViewById(R.id.sk_equalizer_q);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "contentView.findViewById(R.id.sk_equalizer_q)");
        this.skEqualizerQ = (BubbleSeekBar) findViewById2;
        View findViewById3 = this.contentView.findViewById(R.id.sk_equalizer_gain);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "contentView.findViewById(R.id.sk_equalizer_gain)");
        this.skEqualizerGain = (BubbleSeekBar) findViewById3;
    }

    /**
     * Reads AudioConfig at call time, so if the user dragged frequency to 12 before closing,
     * reopening sets that bar back to 12.
     */
    public void refreshFromSettings() {
        BubbleSeekBar bubbleSeekBar = this.skEqualizerFrequency;
        // bubbleSeekBar2 is only assigned once the gain bar is known to be bound; when it is not,
        // the throw happens before setProgress is reached.
        BubbleSeekBar bubbleSeekBar2 = null;
        if (bubbleSeekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skEqualizerFrequency");
            bubbleSeekBar = null;
        }
        bubbleSeekBar.setProgress(AudioConfig.sampleWindow);
        BubbleSeekBar bubbleSeekBar3 = this.skEqualizerQ;
        if (bubbleSeekBar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skEqualizerQ");
            bubbleSeekBar3 = null;
        }
        bubbleSeekBar3.setProgress(AudioConfig.kneeFactor);
        BubbleSeekBar bubbleSeekBar4 = this.skEqualizerGain;
        if (bubbleSeekBar4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skEqualizerGain");
        } else {
            bubbleSeekBar2 = bubbleSeekBar4;
        }
        bubbleSeekBar2.setProgress(AudioConfig.minDuration);
        // show() runs after all three bars are set, so the dialog never appears with stale values.
        show();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_equalizer;
    }

    @Override
    public void setupListeners() {
        // Frequency and gain listeners store the integer progress, while the Q listener stores the
        // float value.
        super.setupListeners();
        BubbleSeekBar bubbleSeekBar = this.skEqualizerFrequency;
        if (bubbleSeekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skEqualizerFrequency");
            bubbleSeekBar = null;
        }
        bubbleSeekBar.setOnProgressChangedListener(new EqualizerFrequencyListener());
        BubbleSeekBar bubbleSeekBar2 = this.skEqualizerQ;
        if (bubbleSeekBar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skEqualizerQ");
            bubbleSeekBar2 = null;
        }
        bubbleSeekBar2.setOnProgressChangedListener(new EqualizerQListener());
        BubbleSeekBar bubbleSeekBar3 = this.skEqualizerGain;
        if (bubbleSeekBar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skEqualizerGain");
            bubbleSeekBar3 = null;
        }
        bubbleSeekBar3.setOnProgressChangedListener(new EqualizerGainListener());
    }
}
