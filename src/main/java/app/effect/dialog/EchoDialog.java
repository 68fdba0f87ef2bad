/*
 * Shows four echo seek bars that read and write static fields of AudioConfig. initViews looks the
 * bars up in the dialog_echo layout, setupListeners attaches one listener class per bar, and
 * refreshFromSettings loads the current AudioConfig values into the bars before calling show().
 * The bars map to compressRatio, compressThreshold, qualityBitrate and compressKnee, and each
 * listener writes back to the same field its bar is loaded from. setupListeners and
 * refreshFromSettings both need initViews to have run, because each field read goes through a
 * check that throws while the field is still null.
 */
package app.effect.dialog;

import android.content.Context;
import android.view.View;

import app.config.AudioConfig;
import com.elnelin.R;
import com.xw.repo.BubbleSeekBar;
import kotlin.jvm.internal.Intrinsics;

public final class EchoDialog extends BaseParamDialog {
    /**
     * All four bars stay null until initViews assigns them; any read before that goes through the
     * throwing checks below.
     */
    public BubbleSeekBar skEchoGainIn;
    public BubbleSeekBar skEchoGainOut;
    public BubbleSeekBar skEchoDelay;
    public BubbleSeekBar skEchoDecay;

    public EchoDialog(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        // Width -1 is MATCH_PARENT, so the dialog spans the window; the height comes from
        // density.dpToPx with 195.
        this.window.setLayout(-1, density.dpToPx(context, 195));
    }

    @Override
    public void initViews() {
        super.initViews();
        View findViewById = this.contentView.findViewById(R.id.sk_echo_gain_in);
        // checkNotNullExpressionValue throws if the id is absent from the inflated layout, so a
        // missing view fails here rather than later at setProgress or listener setup.
        Intrinsics.checkNotNullExpressionValue(findViewById, "contentView.findViewById(R.id.sk_echo_gain_in)");
        this.skEchoGainIn = (BubbleSeekBar) findViewById;
        View findViewById2 = this.contentView.findViewById(R.id.sk_echo_gain_out);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "contentView.findViewById(R.id.sk_echo_gain_out)");
        this.skEchoGainOut = (BubbleSeekBar) findViewById2;
        View findViewById3 = this.contentView.findViewById(R.id.sk_echo_delay);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "contentView.findViewById(R.id.sk_echo_delay)");
        this.skEchoDelay = (BubbleSeekBar) findViewById3;
        View findViewById4 = this.contentView.findViewById(R.id.sk_echo_decay);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "contentView.findViewById(R.id.sk_echo_decay)");
        this.skEchoDecay = (BubbleSeekBar) findViewById4;
    }

    /**
     * Values are read from AudioConfig at call time, so anything the listeners wrote since the
     * dialog was last shown appears on the bars.
     */
    public void refreshFromSettings() {
        BubbleSeekBar bubbleSeekBar = this.skEchoGainIn;
        if (bubbleSeekBar == null) {
            // throwUninitializedPropertyAccessException always throws, so the null assignment
            // after it never runs; the same guard precedes every field read in this class.
            Intrinsics.throwUninitializedPropertyAccessException("skEchoGainIn");
            bubbleSeekBar = null;
        }
        bubbleSeekBar.setProgress(AudioConfig.compressRatio);
        BubbleSeekBar bubbleSeekBar2 = this.skEchoGainOut;
        if (bubbleSeekBar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skEchoGainOut");
            bubbleSeekBar2 = null;
        }
        bubbleSeekBar2.setProgress(AudioConfig.compressThreshold);
        BubbleSeekBar bubbleSeekBar3 = this.skEchoDelay;
        if (bubbleSeekBar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skEchoDelay");
            bubbleSeekBar3 = null;
        }
        bubbleSeekBar3.setProgress(AudioConfig.qualityBitrate);
        BubbleSeekBar bubbleSeekBar4 = this.skEchoDecay;
        if (bubbleSeekBar4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skEchoDecay");
            bubbleSeekBar4 = null;
        }
        bubbleSeekBar4.setProgress(AudioConfig.compressKnee);
        // show() comes last so the dialog opens with the bars already at the stored values.
        show();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_echo;
    }

    @Override
    public void setupListeners() {
        // Each call makes new listener objects, and setOnProgressChangedListener replaces the
        // bar's previous listener, so calling this twice does not double the writes.
        super.setupListeners();
        BubbleSeekBar bubbleSeekBar = this.skEchoGainIn;
        if (bubbleSeekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skEchoGainIn");
            bubbleSeekBar = null;
        }
        // Each listener only writes its one AudioConfig field and never calls back into this
        // dialog.
        bubbleSeekBar.setOnProgressChangedListener(new EchoGainInListener());
        BubbleSeekBar bubbleSeekBar2 = this.skEchoGainOut;
        if (bubbleSeekBar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skEchoGainOut");
            bubbleSeekBar2 = null;
        }
        bubbleSeekBar2.setOnProgressChangedListener(new EchoGainOutListener());
        BubbleSeekBar bubbleSeekBar3 = this.skEchoDelay;
        if (bubbleSeekBar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skEchoDelay");
            bubbleSeekBar3 = null;
        }
        bubbleSeekBar3.setOnProgressChangedListener(new EchoDelayListener());
        BubbleSeekBar bubbleSeekBar4 = this.skEchoDecay;
        if (bubbleSeekBar4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skEchoDecay");
            bubbleSeekBar4 = null;
        }
        bubbleSeekBar4.setOnProgressChangedListener(new EchoDecayListener());
    }
}
