/*
 * Ties two tremolo sliders to AudioConfig. The frequency slider writes the float
 * AudioConfig.releaseTime, and the depth slider writes the integer AudioConfig.maxFrames.
 * onCreateView binds both sliders, bindListeners copies their progress into those fields, and
 * initViews restores the stored values. Both later methods need onCreateView to have set the
 * fields first.
 */
package app.effects;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnelin.R;
import com.xw.repo.BubbleSeekBar;

import base.BaseFragment;
import app.config.AudioConfig;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TremoloFragment extends BaseFragment {
    public static final Companion Companion = new Companion(null);

    /**
     * Set in onCreateView; the null guards in the other methods throw if it has not run.
     */
    public BubbleSeekBar skTremoloFrequency;
    public BubbleSeekBar skTremoloDepth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_tremolo, container, false);
        View findViewById = view.findViewById(R.id.sk_tremolo_frequency);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.sk_tremolo_frequency)");
        this.skTremoloFrequency = (BubbleSeekBar) findViewById;
        View findViewById2 = view.findViewById(R.id.sk_tremolo_depth);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.sk_tremolo_depth)");
        this.skTremoloDepth = (BubbleSeekBar) findViewById2;

        return view;
    }

    /**
     * Connects both sliders to their AudioConfig fields. The two listeners differ in which
     * progress value they keep.
     */
    @Override
    public void bindListeners() {
        super.bindListeners();
        BubbleSeekBar bubbleSeekBar = skTremoloFrequency;
        BubbleSeekBar bubbleSeekBar2 = null;
        if (bubbleSeekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skTremoloFrequency");
            bubbleSeekBar = null;
        }
        // The frequency slider keeps the float f, so 2.5 stays 2.5 in releaseTime.
        bubbleSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int n, float f, boolean bl) {
                Intrinsics.checkNotNullParameter(bubbleSeekBar, "bubbleSeekBar");
                AudioConfig.releaseTime = f;
            }
        });

        BubbleSeekBar skTremoloDepth = this.skTremoloDepth;
        if (skTremoloDepth == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skTremoloDepth");
        } else {
            bubbleSeekBar2 = skTremoloDepth;
        }
        // bubbleSeekBar2 is non-null here because it was just assigned from skTremoloDepth after
        // its null check.
        bubbleSeekBar2.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int n, float f, boolean bl) {
                Intrinsics.checkNotNullParameter(bubbleSeekBar, "bubbleSeekBar");
                // The depth slider keeps the integer n and drops the float, so maxFrames only ever
                // receives whole numbers.
                AudioConfig.maxFrames = n;
            }
        });

    }

    /**
     * Shows the stored tremolo values on the sliders when the panel opens.
     */
    @Override
    public void initViews() {
        super.initViews();

        BubbleSeekBar skTremoloFrequency = this.skTremoloFrequency;
        if (skTremoloFrequency == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skTremoloFrequency");
            skTremoloFrequency = null;
        }
        skTremoloFrequency.setProgress(AudioConfig.releaseTime);


        BubbleSeekBar bubbleSeekBar = skTremoloDepth;
        if (bubbleSeekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skTremoloDepth");
            bubbleSeekBar = null;
        }
        // maxFrames is widened from int to float for setProgress.
        bubbleSeekBar.setProgress(AudioConfig.maxFrames);


    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }

        /**
         * Returns a new fragment with an empty arguments Bundle.
         */
        public final TremoloFragment newInstance() {
            Bundle args = new Bundle();
            TremoloFragment fragment = new TremoloFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
