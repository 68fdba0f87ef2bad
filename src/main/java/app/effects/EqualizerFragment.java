/*
 * Equalizer screen with three BubbleSeekBars tied to AudioConfig: frequency to sampleWindow, Q to
 * kneeFactor and gain to minDuration. onCreateView inflates the layout and stores the bars.
 * bindViews first sets each bar from its config field and only then attaches the listeners that
 * write changes back; frequency and gain are written as integer progress and Q as float. bindViews
 * depends on onCreateView having run, since the fields are assigned nowhere else.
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

public final class EqualizerFragment extends BaseFragment {

    public static final Companion Companion = new Companion(null);

    /**
     * The three bar fields are assigned only in onCreateView; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    public BubbleSeekBar gainSeekBar;
    public BubbleSeekBar qSeekBar;
    public BubbleSeekBar frequencySeekBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false, so the view is returned for the host to attach.
        View view = inflater.inflate(R.layout.k0, container, false);
        View findViewById = view.findViewById(R.id.Pb);
        // Each lookup fails at once with the resource name if the layout lacks the id.
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.sk_equalizer_frequency)");
        this.frequencySeekBar = (BubbleSeekBar) findViewById;
        View findViewById2 = view.findViewById(R.id.Rb);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.sk_equalizer_q)");
        this.qSeekBar = (BubbleSeekBar) findViewById2;
        View findViewById3 = view.findViewById(R.id.Qb);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.sk_equalizer_gain)");
        this.gainSeekBar = (BubbleSeekBar) findViewById3;
        return view;
    }

    @Override
    public void bindViews() {
        super.bindViews();
        // Progress is restored before the listeners below are attached. During the first bind,
        // these setProgress calls therefore reach none of them, and AudioConfig is not written
        // here.
        BubbleSeekBar bubbleSeekBar = this.frequencySeekBar;
        BubbleSeekBar bubbleSeekBar2 = null;
        if (bubbleSeekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skEqualizerFrequency");
            bubbleSeekBar = null;
        }
        // sampleWindow is the integer progress stored by EqualizerFrequencyListener.
        bubbleSeekBar.setProgress(AudioConfig.sampleWindow);
        BubbleSeekBar bubbleSeekBar3 = this.qSeekBar;
        if (bubbleSeekBar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skEqualizerQ");
            bubbleSeekBar3 = null;
        }
        bubbleSeekBar3.setProgress(AudioConfig.kneeFactor);
        BubbleSeekBar bubbleSeekBar4 = this.gainSeekBar;
        if (bubbleSeekBar4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skEqualizerGain");
            bubbleSeekBar4 = null;
        }
        // minDuration is the integer progress stored by EqualizerGainListener.
        bubbleSeekBar4.setProgress(AudioConfig.minDuration);
        BubbleSeekBar bubbleSeekBar5 = this.frequencySeekBar;
        if (bubbleSeekBar5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skEqualizerFrequency");
            bubbleSeekBar5 = null;
        }
        // The frequency and gain listeners store integer progress, while the Q listener stores the
        // float value.
        bubbleSeekBar5.setOnProgressChangedListener(new EqualizerFrequencyListener());
        BubbleSeekBar bubbleSeekBar6 = this.qSeekBar;
        if (bubbleSeekBar6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skEqualizerQ");
            bubbleSeekBar6 = null;
        }
        bubbleSeekBar6.setOnProgressChangedListener(new EqualizerQListener());
        BubbleSeekBar bubbleSeekBar7 = this.gainSeekBar;
        if (bubbleSeekBar7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skEqualizerGain");
        } else {
            bubbleSeekBar2 = bubbleSeekBar7;
        }
        bubbleSeekBar2.setOnProgressChangedListener(new EqualizerGainListener());
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The Bundle is empty, so getArguments returns an empty Bundle rather than null.
         */
        public final EqualizerFragment newInstance() {
            Bundle bundle = new Bundle();
            EqualizerFragment fragment = new EqualizerFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        public Companion() {
        }
    }
}
