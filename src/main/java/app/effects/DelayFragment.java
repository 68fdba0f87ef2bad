/*
 * Delay screen with one BubbleSeekBar bound to AudioConfig.clipLength. onCreateView inflates the
 * layout and stores the bar. bindViews attaches a DelayListener, which writes integer progress
 * into clipLength, and then sets the bar from clipLength. bindViews depends on onCreateView having
 * assigned the field, and Companion.newInstance builds the fragment with an empty argument Bundle.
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

public final class DelayFragment extends BaseFragment {

    public static final Companion Companion = new Companion(null);

    /**
     * Assigned only in onCreateView; earlier reads throw UninitializedPropertyAccessException.
     */
    public BubbleSeekBar delaySeekBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false, so the view is returned for the host to attach.
        View view = inflater.inflate(R.layout.g0, container, false);
        View findViewById = view.findViewById(R.id.Ib);
        // Fails here with the resource name if the layout lacks this id.
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.sk_delay)");
        this.delaySeekBar = (BubbleSeekBar) findViewById;
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return view;
    }

    @Override
    public void bindViews() {
        super.bindViews();
        BubbleSeekBar bubbleSeekBar = this.delaySeekBar;
        BubbleSeekBar bubbleSeekBar2 = null;
        if (bubbleSeekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skDelay");
            bubbleSeekBar = null;
        }
        // The listener is attached here, since this class does not override bindListeners.
        bubbleSeekBar.setOnProgressChangedListener(new DelayListener());
        BubbleSeekBar bubbleSeekBar3 = this.delaySeekBar;
        if (bubbleSeekBar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skDelay");
        } else {
            bubbleSeekBar2 = bubbleSeekBar3;
        }
        // DelayListener stores integer progress into clipLength, and this reads that value back as
        // the bar's position.
        bubbleSeekBar2.setProgress(AudioConfig.clipLength);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The Bundle is empty, so getArguments returns an empty Bundle rather than null.
         */
        public final DelayFragment newInstance() {
            Bundle bundle = new Bundle();
            DelayFragment fragment = new DelayFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        public Companion() {
        }
    }
}
