/*
 * Keeps one BubbleSeekBar in step with the shared static AudioConfig.limiterGain. onCreateView
 * inflates the layout and stores the bar. bindViews then attaches a BassGainListener, which writes
 * each reported change back to limiterGain, and sets the bar to the stored value. bindViews
 * depends on onCreateView having run first, because the field is assigned only there. Instances
 * come from Companion.newInstance with an empty argument Bundle.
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

public final class BassFragment extends BaseFragment {

    public static final Companion Companion = new Companion(null);

    /**
     * Assigned only in onCreateView; any read before that goes through the uninitialized-property
     * check and throws.
     */
    public BubbleSeekBar bassSeekBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false, so the inflated view is returned for the host to attach instead
        // of being added to container here.
        View view = inflater.inflate(R.layout.Z, container, false);
        View findViewById = view.findViewById(R.id.yb);
        // Throws at once with the resource name if the layout lacks this id, instead of failing
        // later on first use of the field.
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.sk_bass)");
        this.bassSeekBar = (BubbleSeekBar) findViewById;
        return view;
    }

    @Override
    public void bindListeners() {
        // Adds nothing to the base behaviour; this screen attaches its only listener in bindViews.
        super.bindListeners();
    }

    @Override
    public void bindViews() {
        super.bindViews();
        BubbleSeekBar bubbleSeekBar = this.bassSeekBar;
        BubbleSeekBar bubbleSeekBar2 = null;
        if (bubbleSeekBar == null) {
            // This call throws UninitializedPropertyAccessException, so the null assignment after
            // it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("skBass");
            bubbleSeekBar = null;
        }
        // From here on, progress changes reported by the bar are copied into
        // AudioConfig.limiterGain as the float value.
        bubbleSeekBar.setOnProgressChangedListener(new BassGainListener());
        BubbleSeekBar bubbleSeekBar3 = this.bassSeekBar;
        if (bubbleSeekBar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skBass");
        } else {
            bubbleSeekBar2 = bubbleSeekBar3;
        }
        // Restores the bar from the shared config, so the screen shows the last value
        // BassGainListener stored.
        bubbleSeekBar2.setProgress(AudioConfig.limiterGain);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The Bundle is empty, so getArguments returns an empty Bundle rather than null.
         */
        public final BassFragment newInstance() {
            Bundle bundle = new Bundle();
            BassFragment fragment = new BassFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        public Companion() {
        }
    }
}
