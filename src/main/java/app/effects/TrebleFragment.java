/*
 * Ties a single slider to the float AudioConfig.limiterThreshold. onCreateView binds the slider,
 * and initViews both attaches its listener and restores the stored value. bindListeners adds
 * nothing beyond the base class.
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

public final class TrebleFragment extends BaseFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Set in onCreateView; the guards in initViews throw if it is still unset.
     */
    public BubbleSeekBar skTreble;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_treble, container, false);
        View findViewById = view.findViewById(R.id.sk_treble);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.sk_treble)");
        this.skTreble = (BubbleSeekBar) findViewById;
        return view;
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
    }

    /**
     * Attaches the listener before calling setProgress. If the slider reports that restore as a
     * change, the listener writes the value it shows back into limiterThreshold.
     */
    @Override
    public void initViews() {
        super.initViews();
        BubbleSeekBar bubbleSeekBar = skTreble;
        BubbleSeekBar bubbleSeekBar2 = null;
        if (bubbleSeekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skTreble");
            bubbleSeekBar = null;
        }
        bubbleSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int n, float f, boolean bl) {
                Intrinsics.checkNotNullParameter(bubbleSeekBar, "bubbleSeekBar");
                // Keeps the float progress f; the int progress and fromUser flag are ignored.
                AudioConfig.limiterThreshold = f;
            }

        });
        BubbleSeekBar bubbleSeekBar3 = skTreble;
        if (bubbleSeekBar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skTreble");
        } else {
            bubbleSeekBar2 = bubbleSeekBar3;
        }
        // bubbleSeekBar2 is non-null here because skTreble passed the check just above.
        bubbleSeekBar2.setProgress(AudioConfig.limiterThreshold);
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
        public final TrebleFragment newInstance() {
            Bundle args = new Bundle();
            TrebleFragment fragment = new TrebleFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
