/*
 * Edits phaser settings held in static fields of AudioConfig, so the values outlive any one
 * instance of this fragment. onCreateView inflates fragment_phaser and fills every view field.
 * bindListeners makes each of the five sliders copy its float progress into its own AudioConfig
 * field, and initViews pushes the stored values back onto the sliders and radio buttons. The two
 * radio buttons are handled by onClick, which stores "-t" or "-s" in AudioConfig.ffmpegAudioArgs.
 * Every method after onCreateView reads the view fields, so onCreateView must run first or the
 * null guards throw UninitializedPropertyAccessException.
 */
package app.effects;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.elnelin.R;
import com.xw.repo.BubbleSeekBar;

import base.BaseFragment;
import app.config.AudioConfig;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PhaserFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Singleton holder for the newInstance factory; the null goes to the marker constructor, which
     * only delegates to the no-arg one.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Set once in onCreateView; each null check below throws UninitializedPropertyAccessException
     * if the field is read before that.
     */
    public RadioButton radioPhaserT;
    public RadioButton radioPhaserS;
    /**
     * Each slider maps to exactly one AudioConfig float: gain-in to fadeVolume, gain-out to
     * repeatGain, delay to maxSpeed, decay to pitchShiftMix, speed to speedFactor.
     */
    public BubbleSeekBar skPhaserGainIn;
    public BubbleSeekBar skPhaserGainOut;
    public BubbleSeekBar skPhaserDelay;
    public BubbleSeekBar skPhaserDecay;
    public BubbleSeekBar skPhaserSpeed;

    /**
     * Tells the two radio buttons apart by reference and records the choice as a flag string in
     * AudioConfig.ffmpegAudioArgs.
     */
    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        RadioButton radioButton = radioPhaserT;
        RadioButton radioButton2 = null;
        if (radioButton == null) {
            // This call always throws, so the null assignment after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("radioPhaserT");
            radioButton = null;
        }
        // Reference comparison is enough because onCreateView registers only these two buttons
        // with this listener.
        if (view == radioButton) {
            AudioConfig.ffmpegAudioArgs = "-t";
        } else {
            RadioButton radioButton3 = radioPhaserS;
            if (radioButton3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioPhaserS");
            } else {
                radioButton2 = radioButton3;
            }
            // A click from any view other than the two radio buttons leaves ffmpegAudioArgs
            // unchanged.
            if (view == radioButton2) {
                AudioConfig.ffmpegAudioArgs = "-s";
            }
        }
    }

    /**
     * Inflates the layout and looks up all seven controls, which gives bindListeners and initViews
     * the fields they depend on.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false, so the method returns the layout's own root and leaves attaching
        // it to container to the fragment framework.
        View view = inflater.inflate(R.layout.fragment_phaser, container, false);
        View findViewById = view.findViewById(R.id.sk_phaser_delay);
        // Throws at once if the id is missing from the layout, rather than failing later on a null
        // field.
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.sk_phaser_delay)");
        skPhaserDelay = (BubbleSeekBar) findViewById;
        View findViewById2 = view.findViewById(R.id.sk_phaser_decay);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.sk_phaser_decay)");
        skPhaserDecay = (BubbleSeekBar) findViewById2;
        View findViewById3 = view.findViewById(R.id.sk_phaser_speed);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.sk_phaser_speed)");
        skPhaserSpeed = (BubbleSeekBar) findViewById3;
        View findViewById4 = view.findViewById(R.id.radio_phaser_t);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.radio_phaser_t)");
        RadioButton radioButton = (RadioButton) findViewById4;
        radioPhaserT = radioButton;
        CompoundButton compoundButton = null;
        if (radioButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioPhaserT");
            radioButton = null;
        }
        // The fragment is the click listener for both radio buttons, and onClick decides which one
        // fired.
        radioButton.setOnClickListener(this);
        View findViewById5 = view.findViewById(R.id.radio_phaser_s);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.radio_phaser_s)");
        RadioButton radioButton2 = (RadioButton) findViewById5;
        radioPhaserS = radioButton2;
        if (radioButton2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioPhaserS");
        } else {
            compoundButton = radioButton2;
        }
        // compoundButton cannot be null here: radioButton2 was just assigned a found view, so the
        // throwing branch is never taken.
        compoundButton.setOnClickListener(this);

        View findViewById6 = view.findViewById(R.id.sk_phaser_gain_in);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "view.findViewById(R.id.sk_phaser_gain_in)");
        skPhaserGainIn = (BubbleSeekBar) findViewById6;

        View inflate2 = view.findViewById(R.id.sk_phaser_gain_out);
        Intrinsics.checkNotNullExpressionValue(inflate2, "view.findViewById(R.id.sk_phaser_gain_out)");
        skPhaserGainOut = (BubbleSeekBar) inflate2;


        return view;
    }

    /**
     * Copies slider movements into AudioConfig. Each listener keeps the float progress f and
     * ignores both the int n and the fromUser flag, so any change the bar reports is written
     * through.
     */
    @Override
    public void bindListeners() {
        super.bindListeners();

        BubbleSeekBar bubbleSeekBar = null;
        BubbleSeekBar bubbleSeekBar2 = skPhaserGainIn;
        if (bubbleSeekBar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skPhaserGainIn");
            bubbleSeekBar2 = null;
        }
        // Gain-in writes fadeVolume; moving the slider to 0.8 stores 0.8f there.
        bubbleSeekBar2.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int n, float f, boolean bl) {
                Intrinsics.checkNotNullParameter(bubbleSeekBar, "bubbleSeekBar");
                AudioConfig.fadeVolume = f;
            }
        });

        BubbleSeekBar bubbleSeekBar2a = skPhaserGainOut;
        if (bubbleSeekBar2a == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skPhaserGainOut");
            bubbleSeekBar2a = null;
        }
        // Gain-out writes repeatGain.
        bubbleSeekBar2a.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int n, float f, boolean bl) {
                Intrinsics.checkNotNullParameter(bubbleSeekBar, "bubbleSeekBar");
                AudioConfig.repeatGain = f;
            }
        });

        BubbleSeekBar bubbleSeekBar2b = skPhaserDelay;
        if (bubbleSeekBar2b == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skPhaserDelay");
            bubbleSeekBar2b = null;
        }
        // The delay slider's value is stored in AudioConfig.maxSpeed.
        bubbleSeekBar2b.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int n, float f, boolean bl) {
                Intrinsics.checkNotNullParameter(bubbleSeekBar, "bubbleSeekBar");
                AudioConfig.maxSpeed = f;
            }
        });
        BubbleSeekBar bubbleSeekBar2c = skPhaserDecay;
        if (bubbleSeekBar2c == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skPhaserDecay");
            bubbleSeekBar2c = null;
        }
        // The decay slider's value is stored in AudioConfig.pitchShiftMix.
        bubbleSeekBar2c.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int n, float f, boolean bl) {
                Intrinsics.checkNotNullParameter(bubbleSeekBar, "bubbleSeekBar");
                AudioConfig.pitchShiftMix = f;
            }
        });
        BubbleSeekBar bubbleSeekBar3 = skPhaserSpeed;
        if (bubbleSeekBar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skPhaserSpeed");
        } else {
            bubbleSeekBar = bubbleSeekBar3;
        }
        // bubbleSeekBar is non-null here because it was just assigned from skPhaserSpeed, which
        // passed its null check.
        bubbleSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int n, float f, boolean bl) {
                Intrinsics.checkNotNullParameter(bubbleSeekBar, "bubbleSeekBar");
                AudioConfig.speedFactor = f;
            }
        });
    }

    /**
     * Restores the controls from AudioConfig, so reopening the panel shows the last stored values
     * rather than the layout defaults.
     */
    @Override
    public void initViews() {
        super.initViews();
        BubbleSeekBar bubbleSeekBar = skPhaserGainIn;
        CompoundButton compoundButton = null;
        if (bubbleSeekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skPhaserGainIn");
            bubbleSeekBar = null;
        }
        // setProgress takes the stored float as it is; keeping it inside the slider's range is
        // left to the slider.
        bubbleSeekBar.setProgress(AudioConfig.fadeVolume);
        BubbleSeekBar bubbleSeekBar2 = skPhaserGainOut;
        if (bubbleSeekBar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skPhaserGainOut");
            bubbleSeekBar2 = null;
        }
        bubbleSeekBar2.setProgress(AudioConfig.repeatGain);
        BubbleSeekBar bubbleSeekBar3 = skPhaserDelay;
        if (bubbleSeekBar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skPhaserDelay");
            bubbleSeekBar3 = null;
        }
        bubbleSeekBar3.setProgress(AudioConfig.maxSpeed);
        BubbleSeekBar bubbleSeekBar4 = skPhaserDecay;
        if (bubbleSeekBar4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skPhaserDecay");
            bubbleSeekBar4 = null;
        }
        bubbleSeekBar4.setProgress(AudioConfig.pitchShiftMix);
        BubbleSeekBar bubbleSeekBar5 = skPhaserSpeed;
        if (bubbleSeekBar5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skPhaserSpeed");
            bubbleSeekBar5 = null;
        }
        bubbleSeekBar5.setProgress(AudioConfig.speedFactor);

        // areEqual is null-safe. If ffmpegAudioArgs is null or holds anything other than "-t" or
        // "-s", neither branch runs and both buttons keep their layout state.
        if (Intrinsics.areEqual(AudioConfig.ffmpegAudioArgs, "-t")) {
            CompoundButton compoundButton2 = radioPhaserT;
            if (compoundButton2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioPhaserT");
                compoundButton2 = null;
            }
            // Both buttons are set explicitly in each branch, so exactly one of the pair ends up
            // checked.
            compoundButton2.setChecked(true);
            CompoundButton compoundButton3 = radioPhaserS;
            if (compoundButton3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioPhaserS");
            } else {
                compoundButton = compoundButton3;
            }
            compoundButton.setChecked(false);
        } else if (Intrinsics.areEqual(AudioConfig.ffmpegAudioArgs, "-s")) {
            CompoundButton compoundButton4 = radioPhaserT;
            if (compoundButton4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioPhaserT");
                compoundButton4 = null;
            }
            compoundButton4.setChecked(false);
            CompoundButton compoundButton5 = radioPhaserS;
            if (compoundButton5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioPhaserS");
            } else {
                compoundButton = compoundButton5;
            }
            compoundButton.setChecked(true);
        }

    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }

        /**
         * Returns a new fragment with an empty arguments Bundle; no code here reads those
         * arguments back.
         */
        public final PhaserFragment newInstance() {
            Bundle args = new Bundle();
            PhaserFragment fragment = new PhaserFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
