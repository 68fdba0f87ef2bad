/*
 * Ties five sliders to integer fields of AudioConfig. Unlike the other effect panels, onCreateView
 * here only inflates fragment_reverb; the view lookups happen in initViews against contentView.
 * For that reason initViews must run before bindListeners and initData, or their null guards
 * throw. bindListeners stores each slider's integer progress, and initData pushes the stored
 * integers back onto the sliders.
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

public final class ReverbFragment extends BaseFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Each slider maps to one AudioConfig int: reverb to mixVolumeA, wet to silenceThresholdIndex,
     * delay to silenceDurationIndex, room scale to bufferSize, hfdamping to mixVolumeB.
     */
    public BubbleSeekBar skReverb;
    public BubbleSeekBar skWet;
    public BubbleSeekBar skDelay;
    public BubbleSeekBar skRoomScale;
    public BubbleSeekBar skHfdamping;


    /**
     * Fills all five slider fields from contentView; it must run before any other method here
     * reads them.
     */
    @Override
    public void initViews() {
        super.initViews();
        // checkNotNullExpressionValue throws right away if sk_reverb is not found under
        // contentView.
        View view = contentView.findViewById(R.id.sk_reverb);
        Intrinsics.checkNotNullExpressionValue(view, "contentView.findViewById(R.id.sk_reverb)");
        this.skReverb = (BubbleSeekBar) view;
        View view1 = contentView.findViewById(R.id.sk_wet);
        Intrinsics.checkNotNullExpressionValue(view1, "contentView.findViewById(R.id.sk_wet)");
        this.skWet = (BubbleSeekBar) view1;
        View view2 = contentView.findViewById(R.id.sk_delay);
        Intrinsics.checkNotNullExpressionValue(view2, "contentView.findViewById(R.id.sk_delay)");
        this.skDelay = (BubbleSeekBar) view2;
        View view3 = contentView.findViewById(R.id.sk_room_scale);
        Intrinsics.checkNotNullExpressionValue(view3, "contentView.findViewById(R.id.sk_room_scale)");
        this.skRoomScale = (BubbleSeekBar) view3;
        View view4 = contentView.findViewById(R.id.sk_hfdamping);
        Intrinsics.checkNotNullExpressionValue(view4, "contentView.findViewById(R.id.sk_hfdamping)");
        this.skHfdamping = (BubbleSeekBar) view4;
    }

    /**
     * Only inflates the layout; it sets no fields here, because the lookups happen in initViews.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_reverb, container, false);
    }

    /**
     * Each listener stores the integer progress n and drops the float f, so fractional slider
     * positions never reach AudioConfig. The fromUser flag is ignored.
     */
    @Override
    public void bindListeners() {
        super.bindListeners();
        BubbleSeekBar bubbleSeekBar = null;
        BubbleSeekBar bubbleSeekBar2 = skReverb;
        if (bubbleSeekBar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skReverb");
            bubbleSeekBar2 = null;
        }
        bubbleSeekBar2.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int n, float f, boolean bl) {
                Intrinsics.checkNotNullParameter(bubbleSeekBar, "bubbleSeekBar");
                // The reverb slider writes mixVolumeA.
                AudioConfig.mixVolumeA = n;
            }
        });
        BubbleSeekBar bubbleSeekBar3 = skWet;
        if (bubbleSeekBar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skWet");
            bubbleSeekBar3 = null;
        }
        bubbleSeekBar3.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int n, float f, boolean bl) {
                Intrinsics.checkNotNullParameter(bubbleSeekBar, "bubbleSeekBar");
                // The wet slider writes silenceThresholdIndex.
                AudioConfig.silenceThresholdIndex = n;
            }
        });

        BubbleSeekBar roomScale = skRoomScale;
        if (roomScale == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skRoomScale");
            roomScale = null;
        }
        roomScale.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int n, float f, boolean bl) {
                Intrinsics.checkNotNullParameter(bubbleSeekBar, "bubbleSeekBar");
                // The room-scale slider writes bufferSize.
                AudioConfig.bufferSize = n;
            }
        });

        BubbleSeekBar skHfdamping = this.skHfdamping;
        if (skHfdamping == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skHfdamping");
            skHfdamping = null;
        }
        skHfdamping.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int n, float f, boolean bl) {
                Intrinsics.checkNotNullParameter(bubbleSeekBar, "bubbleSeekBar");
                // The hfdamping slider writes mixVolumeB.
                AudioConfig.mixVolumeB = n;
            }
        });

        BubbleSeekBar bubbleSeekBar4 = skDelay;
        if (bubbleSeekBar4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skDelay");
        } else {
            bubbleSeekBar = bubbleSeekBar4;
        }

        // bubbleSeekBar holds skDelay here, since it was just assigned after passing its null
        // check.
        bubbleSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int n, float f, boolean bl) {
                Intrinsics.checkNotNullParameter(bubbleSeekBar, "bubbleSeekBar");
                AudioConfig.silenceDurationIndex = n;
            }
        });
    }

    /**
     * Pushes the stored integers back onto the sliders. Each call is independent, so their order
     * differs from bindListeners without any effect on the result.
     */
    @Override
    public void initData() {
        super.initData();

        BubbleSeekBar bubbleSeekBar = skReverb;
        if (bubbleSeekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skReverb");
            bubbleSeekBar = null;
        }
        // The int is widened to float for setProgress; a stored 40 shows as 40.0 on the slider.
        bubbleSeekBar.setProgress(AudioConfig.mixVolumeA);

        BubbleSeekBar bubbleSeekBar2 = skRoomScale;
        if (bubbleSeekBar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skRoomScale");
            bubbleSeekBar2 = null;
        }
        bubbleSeekBar2.setProgress(AudioConfig.bufferSize);
        BubbleSeekBar bubbleSeekBar3 = skHfdamping;
        if (bubbleSeekBar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skHfdamping");
            bubbleSeekBar3 = null;
        }
        bubbleSeekBar3.setProgress(AudioConfig.mixVolumeB);

        BubbleSeekBar bubbleSeekBar2a = skWet;
        if (bubbleSeekBar2a == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skWet");
            bubbleSeekBar2a = null;
        }
        bubbleSeekBar2a.setProgress(AudioConfig.silenceThresholdIndex);
        BubbleSeekBar bubbleSeekBar3a = skDelay;
        if (bubbleSeekBar3a == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skDelay");
        } else {
            bubbleSeekBar = bubbleSeekBar3a;
        }
        bubbleSeekBar.setProgress(AudioConfig.silenceDurationIndex);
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
        public final ReverbFragment newInstance() {
            Bundle args = new Bundle();
            ReverbFragment fragment = new ReverbFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
