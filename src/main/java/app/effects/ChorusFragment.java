/*
 * Chorus settings screen whose six BubbleSeekBars and two RadioButtons mirror fields of the shared
 * static AudioConfig. onCreateView inflates the layout, stores every control and makes this
 * fragment the click listener of both radio buttons. bindListeners gives each bar a listener that
 * writes its value back to AudioConfig. bindViews copies the stored values into the bars and
 * checks the radio button that matches AudioConfig.ffmpegOptionPrefix. Both bind methods depend on
 * onCreateView having assigned the fields, and onClick sets ffmpegOptionPrefix to "-t" or "-s"
 * according to the button tapped.
 */
package app.effects;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import base.BaseFragment;
import app.config.AudioConfig;
import com.elnelin.R;
import com.xw.repo.BubbleSeekBar;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChorusFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Holds newInstance, the factory used to create this screen.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Every control field is set in onCreateView and read through the uninitialized-property
     * check, so any use before onCreateView throws.
     */
    public BubbleSeekBar chorusGainInSeekBar;
    public BubbleSeekBar chorusGainOutSeekBar;
    public BubbleSeekBar chorusDelaySeekBar;
    public BubbleSeekBar chorusDecaySeekBar;
    public BubbleSeekBar chorusSpeedSeekBar;
    public BubbleSeekBar chorusDepthSeekBar;
    /**
     * These two buttons stand for the values "-t" and "-s" of AudioConfig.ffmpegOptionPrefix;
     * onClick writes that field and bindViews reads it back to set their checked state.
     */
    public RadioButton radioChorusT;
    public RadioButton radioChorusS;

    /**
     * Compares the clicked view with each radio button in turn, using equals. The first match sets
     * the prefix and returns, and a click from any other view leaves AudioConfig unchanged.
     */
    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        RadioButton radioButton = this.radioChorusT;
        RadioButton radioButton2 = null;
        if (radioButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioChorusT");
            radioButton = null;
        }
        if (Intrinsics.areEqual(view, radioButton)) {
            // Example: tapping radioChorusT stores "-t" and returns before radioChorusS is read at
            // all.
            AudioConfig.ffmpegOptionPrefix = "-t";
            return;
        }
        RadioButton radioButton3 = this.radioChorusS;
        if (radioButton3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioChorusS");
        } else {
            radioButton2 = radioButton3;
        }
        // Reached only when the view was not radioChorusT; if it is neither button, nothing is
        // written.
        if (Intrinsics.areEqual(view, radioButton2)) {
            AudioConfig.ffmpegOptionPrefix = "-s";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false; the fragment returns the view instead of adding it to container.
        View view = inflater.inflate(R.layout.b0, container, false);
        // Each lookup is null-checked with the resource name in the message, so a layout missing
        // an id fails here rather than on first use.
        View findViewById = view.findViewById(R.id.Db);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.sk_chorus_gain_in)");
        this.chorusGainInSeekBar = (BubbleSeekBar) findViewById;
        View findViewById2 = view.findViewById(R.id.Eb);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.sk_chorus_gain_out)");
        this.chorusGainOutSeekBar = (BubbleSeekBar) findViewById2;
        View findViewById3 = view.findViewById(R.id.Bb);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.sk_chorus_delay)");
        this.chorusDelaySeekBar = (BubbleSeekBar) findViewById3;
        View findViewById4 = view.findViewById(R.id.Ab);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.sk_chorus_decay)");
        this.chorusDecaySeekBar = (BubbleSeekBar) findViewById4;
        View findViewById5 = view.findViewById(R.id.Fb);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.sk_chorus_speed)");
        this.chorusSpeedSeekBar = (BubbleSeekBar) findViewById5;
        View findViewById6 = view.findViewById(R.id.Cb);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "view.findViewById(R.id.sk_chorus_depth)");
        this.chorusDepthSeekBar = (BubbleSeekBar) findViewById6;
        View findViewById7 = view.findViewById(R.id.x8);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "view.findViewById(R.id.radio_chorus_t)");
        this.radioChorusT = (RadioButton) findViewById7;
        View findViewById8 = view.findViewById(R.id.w8);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "view.findViewById(R.id.radio_chorus_s)");
        this.radioChorusS = (RadioButton) findViewById8;
        // Click listeners for the radio buttons are set right after lookup, while the seek bar
        // listeners wait for bindListeners.
        RadioButton radioButton = this.radioChorusT;
        RadioButton radioButton2 = null;
        if (radioButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioChorusT");
            radioButton = null;
        }
        radioButton.setOnClickListener(this);
        RadioButton radioButton3 = this.radioChorusS;
        if (radioButton3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioChorusS");
        } else {
            radioButton2 = radioButton3;
        }
        radioButton2.setOnClickListener(this);
        // Fails here if inflation produced no view, before it can be returned to the host.
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return view;
    }

    /**
     * Gives each bar its own listener, and each listener writes one AudioConfig field. Gain in
     * writes noiseReduction, gain out writes noiseMix, decay writes smoothing and speed writes
     * crossfadeRatio, all as float progress. Delay writes midiChannel and depth writes
     * channelCount, both as integer progress.
     */
    @Override
    public void bindListeners() {
        // Base listener setup runs before the chorus bars are wired.
        super.bindListeners();
        BubbleSeekBar bubbleSeekBar = this.chorusGainInSeekBar;
        BubbleSeekBar bubbleSeekBar2 = null;
        if (bubbleSeekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skChorusGainIn");
            bubbleSeekBar = null;
        }
        bubbleSeekBar.setOnProgressChangedListener(new ChorusGainInListener());
        BubbleSeekBar bubbleSeekBar3 = this.chorusGainOutSeekBar;
        if (bubbleSeekBar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skChorusGainOut");
            bubbleSeekBar3 = null;
        }
        bubbleSeekBar3.setOnProgressChangedListener(new ChorusGainOutListener());
        BubbleSeekBar bubbleSeekBar4 = this.chorusDelaySeekBar;
        if (bubbleSeekBar4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skChorusDelay");
            bubbleSeekBar4 = null;
        }
        bubbleSeekBar4.setOnProgressChangedListener(new ChorusDelayListener());
        BubbleSeekBar bubbleSeekBar5 = this.chorusDecaySeekBar;
        if (bubbleSeekBar5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skChorusDecay");
            bubbleSeekBar5 = null;
        }
        bubbleSeekBar5.setOnProgressChangedListener(new ChorusDecayListener());
        BubbleSeekBar bubbleSeekBar6 = this.chorusSpeedSeekBar;
        if (bubbleSeekBar6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skChorusSpeed");
            bubbleSeekBar6 = null;
        }
        bubbleSeekBar6.setOnProgressChangedListener(new ChorusSpeedListener());
        BubbleSeekBar bubbleSeekBar7 = this.chorusDepthSeekBar;
        if (bubbleSeekBar7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skChorusDepth");
        } else {
            bubbleSeekBar2 = bubbleSeekBar7;
        }
        bubbleSeekBar2.setOnProgressChangedListener(new ChorusDepthListener());
    }

    /**
     * Pushes AudioConfig values into the controls. It pairs bars and fields the same way
     * bindListeners does, so the value a bar's listener last wrote is the value restored into that
     * bar.
     */
    @Override
    public void bindViews() {
        super.bindViews();
        BubbleSeekBar bubbleSeekBar = this.chorusGainInSeekBar;
        RadioButton radioButton = null;
        if (bubbleSeekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skChorusGainIn");
            bubbleSeekBar = null;
        }
        bubbleSeekBar.setProgress(AudioConfig.noiseReduction);
        BubbleSeekBar bubbleSeekBar2 = this.chorusGainOutSeekBar;
        if (bubbleSeekBar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skChorusGainOut");
            bubbleSeekBar2 = null;
        }
        bubbleSeekBar2.setProgress(AudioConfig.noiseMix);
        BubbleSeekBar bubbleSeekBar3 = this.chorusDelaySeekBar;
        if (bubbleSeekBar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skChorusDelay");
            bubbleSeekBar3 = null;
        }
        // midiChannel is filled by ChorusDelayListener from integer progress; setProgress takes it
        // back as the bar position.
        bubbleSeekBar3.setProgress(AudioConfig.midiChannel);
        BubbleSeekBar bubbleSeekBar4 = this.chorusDecaySeekBar;
        if (bubbleSeekBar4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skChorusDecay");
            bubbleSeekBar4 = null;
        }
        bubbleSeekBar4.setProgress(AudioConfig.smoothing);
        BubbleSeekBar bubbleSeekBar5 = this.chorusSpeedSeekBar;
        if (bubbleSeekBar5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skChorusSpeed");
            bubbleSeekBar5 = null;
        }
        bubbleSeekBar5.setProgress(AudioConfig.crossfadeRatio);
        BubbleSeekBar bubbleSeekBar6 = this.chorusDepthSeekBar;
        if (bubbleSeekBar6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skChorusDepth");
            bubbleSeekBar6 = null;
        }
        // channelCount likewise holds the integer progress written by ChorusDepthListener.
        bubbleSeekBar6.setProgress(AudioConfig.channelCount);
        // Both buttons are set explicitly in each branch. If ffmpegOptionPrefix is neither "-t"
        // nor "-s", no branch runs and the buttons keep the checked state they already had.
        if (Intrinsics.areEqual(AudioConfig.ffmpegOptionPrefix, "-t")) {
            RadioButton radioButton2 = this.radioChorusT;
            if (radioButton2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioChorusT");
                radioButton2 = null;
            }
            radioButton2.setChecked(true);
            RadioButton radioButton3 = this.radioChorusS;
            if (radioButton3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioChorusS");
            } else {
                radioButton = radioButton3;
            }
            radioButton.setChecked(false);
            // Returning here skips the "-s" comparison once "-t" has matched.
            return;
        }
        if (Intrinsics.areEqual(AudioConfig.ffmpegOptionPrefix, "-s")) {
            RadioButton radioButton4 = this.radioChorusT;
            if (radioButton4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioChorusT");
                radioButton4 = null;
            }
            radioButton4.setChecked(false);
            RadioButton radioButton5 = this.radioChorusS;
            if (radioButton5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioChorusS");
            } else {
                radioButton = radioButton5;
            }
            radioButton.setChecked(true);
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The Bundle is empty, so getArguments returns an empty Bundle rather than null.
         */
        public final ChorusFragment newInstance() {
            Bundle bundle = new Bundle();
            ChorusFragment fragment = new ChorusFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        public Companion() {
        }
    }
}
