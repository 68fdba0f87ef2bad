/*
 * Edits AudioConfig through seven controls. Five seek bars map to fadeVolume, repeatGain,
 * maxSpeed, pitchShiftMix and speedFactor, and two radio buttons choose between the strings "-t"
 * and "-s" in AudioConfig.ffmpegAudioArgs. initViews looks up all seven views. setupListeners
 * wires one listener class per bar and makes this dialog the click handler for both radios.
 * loadSettings copies the current values back into the controls before showing the dialog, and
 * every control writes AudioConfig directly as it changes.
 */
package app.effect.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import com.elnelin.R;
import com.xw.repo.BubbleSeekBar;
import app.config.AudioConfig;
import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog for phaser effect settings.
 */
public final class PhaserDialog extends BaseParamDialog implements View.OnClickListener {
    public BubbleSeekBar skPhaserDelay;
    public BubbleSeekBar skPhaserDecay;
    public BubbleSeekBar skPhaserSpeed;
    public RadioButton radioPhaserT;
    public RadioButton radioPhaserS;
    public BubbleSeekBar skPhaserGainIn;
    public BubbleSeekBar skPhaserGainOut;
    
    public PhaserDialog(Context context) {
        super(context);
        // Width -1 is MATCH_PARENT; the height comes from BaseParamDialog.Companion.dp(context,
        // 265).
        window.setLayout(-1, BaseParamDialog.Companion.dp(context, 265));
    }
    
    @Override
    public void initViews() {
        super.initViews();
        // Each lookup is checked at once, so a layout missing one of these ids fails here with a
        // message quoting the lookup, not later at first use.
        View view = this.contentView.findViewById(R.id.yc);
        Intrinsics.checkNotNullExpressionValue(view, "contentView.findViewById(R.id.sk_phaser_delay)");
        this.skPhaserDelay = (BubbleSeekBar) view;
        view = this.contentView.findViewById(R.id.xc);
        Intrinsics.checkNotNullExpressionValue(view, "contentView.findViewById(R.id.sk_phaser_decay)");
        this.skPhaserDecay = (BubbleSeekBar) view;
        view = this.contentView.findViewById(R.id.Bc);
        Intrinsics.checkNotNullExpressionValue(view, "contentView.findViewById(R.id.sk_phaser_speed)");
        this.skPhaserSpeed = (BubbleSeekBar) view;
        view = this.contentView.findViewById(R.id.R8);
        Intrinsics.checkNotNullExpressionValue(view, "contentView.findViewById(R.id.radio_phaser_t)");
        this.radioPhaserT = (RadioButton) view;
        view = this.contentView.findViewById(R.id.Q8);
        Intrinsics.checkNotNullExpressionValue(view, "contentView.findViewById(R.id.radio_phaser_s)");
        this.radioPhaserS = (RadioButton) view;
        view = this.contentView.findViewById(R.id.zc);
        Intrinsics.checkNotNullExpressionValue(view, "contentView.findViewById(R.id.sk_phaser_gain_in)");
        this.skPhaserGainIn = (BubbleSeekBar) view;
        view = this.contentView.findViewById(R.id.Ac);
        Intrinsics.checkNotNullExpressionValue(view, "contentView.findViewById(R.id.sk_phaser_gain_out)");
        this.skPhaserGainOut = (BubbleSeekBar) view;
    }
    
    /**
     * Pushes AudioConfig into the controls using the same field-to-bar pairing that the listeners
     * write, so reopening shows what was last set.
     */
    public void loadSettings() {
        BubbleSeekBar proBar = skPhaserGainIn;
        if (proBar == null) {
            // Each null check turns an unset field into Kotlin's
            // UninitializedPropertyAccessException naming that field, as happens if this runs
            // before initViews.
            Intrinsics.throwUninitializedPropertyAccessException("skPhaserGainIn");
            proBar = null;
        }
        
        proBar.setProgress(AudioConfig.fadeVolume);
        proBar = skPhaserGainOut;
        if (proBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skPhaserGainOut");
            proBar = null;
        }
        
        proBar.setProgress(AudioConfig.repeatGain);
        proBar = skPhaserDelay;
        if (proBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skPhaserDelay");
            proBar = null;
        }
        
        // maxSpeed feeds the delay bar and pitchShiftMix the decay bar, matching
        // PhaserDelayListener and PhaserDecayListener, so each bar reads back the field its own
        // listener writes.
        proBar.setProgress(AudioConfig.maxSpeed);
        proBar = skPhaserDecay;
        if (proBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skPhaserDecay");
            proBar = null;
        }
        
        proBar.setProgress(AudioConfig.pitchShiftMix);
        proBar = skPhaserSpeed;
        if (proBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skPhaserSpeed");
            proBar = null;
        }
        
        proBar.setProgress(AudioConfig.speedFactor);
        // Intrinsics.areEqual compares with equals and accepts null, so a null value or any string
        // other than "-t" or "-s" leaves both radios as they were.
        if (Intrinsics.areEqual(AudioConfig.ffmpegAudioArgs, "-t")) {
            RadioButton radio = radioPhaserT;
            if (radio == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioPhaserT");
                radio = null;
            }
            radio.setChecked(true);
            radio = radioPhaserS;
            if (radio == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioPhaserS");
                radio = null;
            }
            // Each branch sets both radios, so the pair shows one choice whatever state it held
            // before.
            radio.setChecked(false);
        } else if (Intrinsics.areEqual(AudioConfig.ffmpegAudioArgs, "-s")) {
            RadioButton radio = radioPhaserT;
            if (radio == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioPhaserT");
                radio = null;
            }
            radio.setChecked(false);
            radio = radioPhaserS;
            if (radio == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioPhaserS");
                radio = null;
            }
            radio.setChecked(true);
        }
        
        // show runs only after every control holds its stored value.
        show();
    }
    
    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        RadioButton radio = radioPhaserT;
        if (radio == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioPhaserT");
            radio = null;
        }
        
        // This is a reference comparison, not an id check, so only the exact views found by
        // initViews match.
        if (view == radio) {
            // These two strings are the only values that onClick sets and that loadSettings
            // recognises.
            AudioConfig.ffmpegAudioArgs = "-t";
        } else {
            radio = radioPhaserS;
            if (radio == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioPhaserS");
                radio = null;
            }
            
            if (view == radio) {
                AudioConfig.ffmpegAudioArgs = "-s";
            }
        }
    }
    
    @Override
    public int getLayoutRes() {
        return R.layout.A0;
    }
    
    @Override
    public void setupListeners() {
        super.setupListeners();
        // setupListeners calls super first, then reads fields assigned in initViews, so it depends
        // on initViews having run.
        View radio = radioPhaserT;
        if (radio == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioPhaserT");
            radio = null;
        }
        
        radio.setOnClickListener(this);
        radio = radioPhaserS;
        if (radio == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioPhaserS");
            radio = null;
        }
        
        radio.setOnClickListener(this);
        // Each bar gets a new listener instance; the listeners hold no state and only write their
        // own AudioConfig field.
        BubbleSeekBar proBar = skPhaserGainIn;
        if (proBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skPhaserGainIn");
            proBar = null;
        }
        
        proBar.setOnProgressChangedListener(new PhaserGainInListener());
        proBar = skPhaserGainOut;
        if (proBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skPhaserGainOut");
            proBar = null;
        }
        
        proBar.setOnProgressChangedListener(new PhaserGainOutListener());
        proBar = skPhaserDelay;
        if (proBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skPhaserDelay");
            proBar = null;
        }
        
        proBar.setOnProgressChangedListener(new PhaserDelayListener());
        proBar = skPhaserDecay;
        if (proBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skPhaserDecay");
            proBar = null;
        }
        
        proBar.setOnProgressChangedListener(new PhaserDecayListener());
        proBar = skPhaserSpeed;
        if (proBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skPhaserSpeed");
            proBar = null;
        }
        
        proBar.setOnProgressChangedListener(new PhaserSpeedListener());
    }
}
