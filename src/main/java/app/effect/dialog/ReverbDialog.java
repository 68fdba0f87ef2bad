/*
 * Edits five AudioConfig values through seek bars: mixVolumeA, bufferSize, mixVolumeB,
 * silenceThresholdIndex and silenceDurationIndex. initViews looks the bars up in contentView.
 * setupListeners gives each bar its own listener class, which writes the bar's integer progress to
 * one of those fields. loadSettings copies the fields back into the bars and shows the dialog, and
 * each progress change updates AudioConfig at once.
 */
package app.effect.dialog;

import android.content.Context;
import android.view.View;

import com.elnelin.R;
import com.xw.repo.BubbleSeekBar;
import app.config.AudioConfig;
import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog for reverb effect settings.
 */
public final class ReverbDialog extends BaseParamDialog {
    public BubbleSeekBar skBarReverb;
    public BubbleSeekBar skBarWet;
    public BubbleSeekBar skBarDelay;
    public BubbleSeekBar skBarRoomScale;
    public BubbleSeekBar skBarHfdamping;
    
    public ReverbDialog(Context context) {
        super(context);
        // Width -1 is MATCH_PARENT; the height comes from BaseParamDialog.Companion.dp(context,
        // 245).
        window.setLayout(-1, BaseParamDialog.Companion.dp(context, 245));
    }
    
    @Override
    public void initViews() {
        super.initViews();
        // Each lookup is checked at once, so a layout missing one of these ids fails here with a
        // message quoting the lookup, not later at first use.
        View view = this.contentView.findViewById(R.id.Hc);
        Intrinsics.checkNotNullExpressionValue(view, "contentView.findViewById(R.id.sk_reverb)");
        this.skBarReverb = (BubbleSeekBar) view;
        view = this.contentView.findViewById(R.id.hd);
        Intrinsics.checkNotNullExpressionValue(view, "contentView.findViewById(R.id.sk_wet)");
        this.skBarWet = (BubbleSeekBar) view;
        view = this.contentView.findViewById(R.id.Ib);
        Intrinsics.checkNotNullExpressionValue(view, "contentView.findViewById(R.id.sk_delay)");
        this.skBarDelay = (BubbleSeekBar) view;
        view = this.contentView.findViewById(R.id.Jc);
        Intrinsics.checkNotNullExpressionValue(view, "contentView.findViewById(R.id.sk_room_scale)");
        this.skBarRoomScale = (BubbleSeekBar) view;
        view = this.contentView.findViewById(R.id.cc);
        Intrinsics.checkNotNullExpressionValue(view, "contentView.findViewById(R.id.sk_hfdamping)");
        this.skBarHfdamping = (BubbleSeekBar) view;
    }
    
    /**
     * The bar-to-field pairing matches the listener each bar gets in setupListeners: skBarReverb
     * to mixVolumeA, skBarRoomScale to bufferSize, skBarHfdamping to mixVolumeB, skBarWet to
     * silenceThresholdIndex and skBarDelay to silenceDurationIndex.
     */
    public void loadSettings() {
        BubbleSeekBar proBar = skBarReverb;
        if (proBar == null) {
            // An unset field triggers Kotlin's UninitializedPropertyAccessException naming it, as
            // happens if this runs before initViews.
            Intrinsics.throwUninitializedPropertyAccessException("skBarReverb");
            proBar = null;
        }
        proBar.setProgress(AudioConfig.mixVolumeA);
        
        proBar = skBarRoomScale;
        if (proBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skBarRoomScale");
            proBar = null;
        }
        proBar.setProgress(AudioConfig.bufferSize);
        
        proBar = skBarHfdamping;
        if (proBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skBarHfdamping");
            proBar = null;
        }
        proBar.setProgress(AudioConfig.mixVolumeB);
        
        proBar = skBarWet;
        if (proBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skBarWet");
            proBar = null;
        }
        // skBarWet is loaded from silenceThresholdIndex, the field that WetListener writes.
        proBar.setProgress(AudioConfig.silenceThresholdIndex);
        
        proBar = skBarDelay;
        if (proBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skBarDelay");
            proBar = null;
        }
        proBar.setProgress(AudioConfig.silenceDurationIndex);
        // show comes last, so the dialog opens with every bar already holding its stored value.
        show();
    }
    
    @Override
    public int getLayoutRes() {
        return R.layout.I0;
    }
    
    @Override
    public void setupListeners() {
        // super runs first, then each bar gets a fresh stateless listener; these listeners store
        // the int progress, not the float value.
        super.setupListeners();
        BubbleSeekBar proBar = skBarReverb;
        if (proBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skBarReverb");
            proBar = null;
        }
        proBar.setOnProgressChangedListener(new ReverbListener());
        
        proBar = skBarWet;
        if (proBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skBarWet");
            proBar = null;
        }
        proBar.setOnProgressChangedListener(new WetListener());
        
        proBar = skBarRoomScale;
        if (proBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skBarRoomScale");
            proBar = null;
        }
        proBar.setOnProgressChangedListener(new RoomScaleListener());
        
        proBar = skBarHfdamping;
        if (proBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skBarHfdamping");
            proBar = null;
        }
        proBar.setOnProgressChangedListener(new HfdampingListener());
        
        proBar = skBarDelay;
        if (proBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skBarDelay");
            proBar = null;
        }
        proBar.setOnProgressChangedListener(new DelayListener());
    }
}
