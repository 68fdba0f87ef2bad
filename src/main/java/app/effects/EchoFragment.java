/*
 * Echo settings screen with four BubbleSeekBars that mirror AudioConfig.compressRatio,
 * compressThreshold, qualityBitrate and compressKnee. onCreateView here only inflates. bindViews
 * looks the bars up in the inherited contentView, bindListeners attaches one writer listener per
 * bar, and restoreProgress copies the stored values back into the bars. bindViews must therefore
 * run first, with contentView holding a layout that has these ids. Otherwise the field reads in
 * the other two methods throw UninitializedPropertyAccessException.
 */
package app.effects;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.BaseFragment;
import app.config.AudioConfig;
import com.elnelin.R;
import com.xw.repo.BubbleSeekBar;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EchoFragment extends BaseFragment {

    public static final Companion Companion = new Companion(null);

    /**
     * Assigned in bindViews, not in onCreateView.
     */
    public BubbleSeekBar echoGainInSeekBar;
    public BubbleSeekBar echoGainOutSeekBar;
    public BubbleSeekBar echoDelaySeekBar;
    public BubbleSeekBar echoDecaySeekBar;

    /**
     * Pairs each bar with the same field its listener writes, so the values last set by the user
     * are shown again. qualityBitrate comes from integer progress via EchoDelayListener; the other
     * three fields hold float progress.
     */
    @Override
    public void restoreProgress() {
        // Base restore logic runs before the echo bars are set.
        super.restoreProgress();
        BubbleSeekBar bubbleSeekBar = this.echoGainInSeekBar;
        BubbleSeekBar bubbleSeekBar2 = null;
        if (bubbleSeekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skEchoGainIn");
            bubbleSeekBar = null;
        }
        bubbleSeekBar.setProgress(AudioConfig.compressRatio);
        BubbleSeekBar bubbleSeekBar3 = this.echoGainOutSeekBar;
        if (bubbleSeekBar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skEchoGainOut");
            bubbleSeekBar3 = null;
        }
        bubbleSeekBar3.setProgress(AudioConfig.compressThreshold);
        BubbleSeekBar bubbleSeekBar4 = this.echoDelaySeekBar;
        if (bubbleSeekBar4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skEchoDelay");
            bubbleSeekBar4 = null;
        }
        bubbleSeekBar4.setProgress(AudioConfig.qualityBitrate);
        BubbleSeekBar bubbleSeekBar5 = this.echoDecaySeekBar;
        if (bubbleSeekBar5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skEchoDecay");
        } else {
            bubbleSeekBar2 = bubbleSeekBar5;
        }
        bubbleSeekBar2.setProgress(AudioConfig.compressKnee);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // No lookups are done here; the bars are resolved later from contentView in bindViews.
        View view = inflater.inflate(R.layout.h0, container, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return view;
    }

    /**
     * Gain in writes compressRatio, gain out writes compressThreshold, delay writes qualityBitrate
     * and decay writes compressKnee.
     */
    @Override
    public void bindListeners() {
        super.bindListeners();
        BubbleSeekBar bubbleSeekBar = this.echoGainInSeekBar;
        BubbleSeekBar bubbleSeekBar2 = null;
        if (bubbleSeekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skEchoGainIn");
            bubbleSeekBar = null;
        }
        bubbleSeekBar.setOnProgressChangedListener(new EchoGainInListener());
        BubbleSeekBar bubbleSeekBar3 = this.echoGainOutSeekBar;
        if (bubbleSeekBar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skEchoGainOut");
            bubbleSeekBar3 = null;
        }
        bubbleSeekBar3.setOnProgressChangedListener(new EchoGainOutListener());
        BubbleSeekBar bubbleSeekBar4 = this.echoDelaySeekBar;
        if (bubbleSeekBar4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skEchoDelay");
            bubbleSeekBar4 = null;
        }
        bubbleSeekBar4.setOnProgressChangedListener(new EchoDelayListener());
        BubbleSeekBar bubbleSeekBar5 = this.echoDecaySeekBar;
        if (bubbleSeekBar5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skEchoDecay");
        } else {
            bubbleSeekBar2 = bubbleSeekBar5;
        }
        bubbleSeekBar2.setOnProgressChangedListener(new EchoDecayListener());
    }

    /**
     * Must come before bindListeners and restoreProgress, since this is the only place the four
     * bar fields are assigned.
     */
    @Override
    public void bindViews() {
        super.bindViews();
        // contentView is inherited state; if it is null, this dereference throws before any field
        // is set.
        View findViewById = this.contentView.findViewById(R.id.Nb);
        Intrinsics.checkNotNullExpressionValue(findViewById, "contentView.findViewById(R.id.sk_echo_gain_in)");
        this.echoGainInSeekBar = (BubbleSeekBar) findViewById;
        View findViewById2 = this.contentView.findViewById(R.id.Ob);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "contentView.findViewById(R.id.sk_echo_gain_out)");
        this.echoGainOutSeekBar = (BubbleSeekBar) findViewById2;
        View findViewById3 = this.contentView.findViewById(R.id.Mb);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "contentView.findViewById(R.id.sk_echo_delay)");
        this.echoDelaySeekBar = (BubbleSeekBar) findViewById3;
        View findViewById4 = this.contentView.findViewById(R.id.Lb);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "contentView.findViewById(R.id.sk_echo_decay)");
        this.echoDecaySeekBar = (BubbleSeekBar) findViewById4;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The Bundle is empty, so getArguments returns an empty Bundle rather than null.
         */
        public final EchoFragment newInstance() {
            Bundle bundle = new Bundle();
            EchoFragment fragment = new EchoFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        public Companion() {
        }
    }
}
