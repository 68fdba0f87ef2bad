/*
 * Edits one of two pairs of AudioConfig fields with the same two high-pass seek bars, choosing the
 * pair by primaryPreset. applyPreset sets the flag, then loads the bars from windowSize and
 * overlapRatio when it is true or from gateLength and gateRatio when it is false, and shows the
 * dialog. The two anonymous listeners installed by setupListeners read the flag on every change,
 * so edits land in whichever pair was last loaded. initViews must run before applyPreset or
 * setupListeners, since both read the bars through throwing null checks.
 */
package app.effect.dialog;

import android.content.Context;
import android.view.View;

import app.config.AudioConfig;
import com.elnelin.R;
import com.xw.repo.BubbleSeekBar;
import kotlin.jvm.internal.Intrinsics;

public final class HighpassDialog extends BaseParamDialog {
    public BubbleSeekBar skHighpassFrequency;
    public BubbleSeekBar skHighpassQ;
    // Selects which of the two stored setting pairs the sliders read and write
    public boolean primaryPreset = true;

    public HighpassDialog(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        // Width -1 is MATCH_PARENT; the height comes from density.dpToPx with 140.
        this.window.setLayout(-1, density.dpToPx(context, 140));
    }

    @Override
    public void initViews() {
        super.initViews();
        // A missing id throws at checkNotNullExpressionValue rather than later when the bar is
        // used.
        View findViewById = this.contentView.findViewById(R.id.sk_highpass_frequency);
        Intrinsics.checkNotNullExpressionValue(findViewById, "contentView.findViewById\u2026id.sk_highpass_frequency)");
        this.skHighpassFrequency = (BubbleSeekBar) findViewById;
        View findViewById2 = this.contentView.findViewById(R.id.sk_highpass_q);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "contentView.findViewById(R.id.sk_highpass_q)");
        this.skHighpassQ = (BubbleSeekBar) findViewById2;
    }

    /**
     * The flag is set before the bars are loaded, so edits and the stored pair stay aligned. After
     * applyPreset(false), dragging frequency to 40 stores gateLength = 40 and leaves windowSize
     * unchanged.
     */
    public final void applyPreset(boolean primary) {
        this.primaryPreset = primary;
        // Reused for the Q bar in both branches and assigned only once that field is known to be
        // bound.
        BubbleSeekBar bubbleSeekBar = null;
        if (primary) {
            BubbleSeekBar bubbleSeekBar2 = this.skHighpassFrequency;
            if (bubbleSeekBar2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("skHighpassFrequency");
                bubbleSeekBar2 = null;
            }
            bubbleSeekBar2.setProgress(AudioConfig.windowSize);
            BubbleSeekBar bubbleSeekBar3 = this.skHighpassQ;
            if (bubbleSeekBar3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("skHighpassQ");
            } else {
                bubbleSeekBar = bubbleSeekBar3;
            }
            bubbleSeekBar.setProgress(AudioConfig.overlapRatio);
        } else {
            BubbleSeekBar bubbleSeekBar4 = this.skHighpassFrequency;
            if (bubbleSeekBar4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("skHighpassFrequency");
                bubbleSeekBar4 = null;
            }
            bubbleSeekBar4.setProgress(AudioConfig.gateLength);
            BubbleSeekBar bubbleSeekBar5 = this.skHighpassQ;
            if (bubbleSeekBar5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("skHighpassQ");
            } else {
                bubbleSeekBar = bubbleSeekBar5;
            }
            bubbleSeekBar.setProgress(AudioConfig.gateRatio);
        }
        // show() runs last, after both bars hold the selected pair.
        show();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_highpass;
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        BubbleSeekBar bubbleSeekBar = this.skHighpassFrequency;
        BubbleSeekBar bubbleSeekBar2 = null;
        if (bubbleSeekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skHighpassFrequency");
            bubbleSeekBar = null;
        }
        // The frequency listener writes the integer progress and the Q listener below writes the
        // float value; both follow primaryPreset as it stands when a change fires, not as it was
        // when the listener was attached.
        bubbleSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float f, boolean fromUser) {
                Intrinsics.checkNotNullParameter(bubbleSeekBar, "bubbleSeekBar");
                // HighpassDialog.this reaches the dialog's flag from inside the anonymous class:
                // true sends the change to windowSize, false to gateLength.
                if (HighpassDialog.this.primaryPreset) {
                    AudioConfig.windowSize = progress;
                } else {
                    AudioConfig.gateLength = progress;
                }
            }
        });
        BubbleSeekBar bubbleSeekBar3 = this.skHighpassQ;
        if (bubbleSeekBar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skHighpassQ");
        } else {
            bubbleSeekBar2 = bubbleSeekBar3;
        }
        bubbleSeekBar2.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float f, boolean fromUser) {
                Intrinsics.checkNotNullParameter(bubbleSeekBar, "bubbleSeekBar");
                // Same flag check for Q: overlapRatio for the primary pair, gateRatio for the
                // other.
                if (HighpassDialog.this.primaryPreset) {
                    AudioConfig.overlapRatio = f;
                } else {
                    AudioConfig.gateRatio = f;
                }
            }
        });
    }
}
