/*
 * Bottom popup for six chorus sliders and a two-option radio pair, all bound to static AudioConfig
 * fields. loadSettings copies those fields into the views and then shows the dialog. After that,
 * each slider's listener writes back on every change and onClick writes the chosen option string,
 * so edits take effect at once and confirm only closes. The pairs are: gain in to noiseReduction,
 * gain out to noiseMix, delay to midiChannel, decay to smoothing, speed to crossfadeRatio and
 * depth to channelCount. loadSettings must keep the same pairs.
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
 * 合唱效果设置弹窗
 */
public final class ChorusDialog extends BaseParamDialog implements View.OnClickListener {
    /**
     * Each radio button stores one fixed option string in AudioConfig.ffmpegOptionPrefix:
     * radioChorusT sets "-t" and radioChorusS sets "-s".
     */
    public RadioButton radioChorusT;
    public RadioButton radioChorusS;

    /**
     * These are assigned in initViews, which the base constructor calls, so they are non-null once
     * the constructor returns.
     */
    public BubbleSeekBar skChorusGainIn;
    public BubbleSeekBar skChorusGainOut;
    public BubbleSeekBar skChorusDelay;

    public BubbleSeekBar skChorusDecay;
    public BubbleSeekBar skChorusSpeed;
    public BubbleSeekBar skChorusDepth;

    public ChorusDialog(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        // This runs after the base constructor and overrides the window to full width (-1) and 315
        // dp tall; at density 3 that is 945 px.
        window.setLayout(-1, density.dpToPx(context, 315));
    }

    @Override
    public void initViews() {
        super.initViews();
        // Views are looked up in rootView, whose content frame already holds the inflated
        // dialog_chorus_param layout, so these ids resolve there.
        View contentView = rootView.findViewById(R.id.sk_chorus_gain_in);
        Intrinsics.checkNotNullExpressionValue(contentView, "contentView.findViewById(R.id.sk_chorus_gain_in)");
        skChorusGainIn = (BubbleSeekBar) contentView;
        View contentView2 = rootView.findViewById(R.id.sk_chorus_gain_out);
        Intrinsics.checkNotNullExpressionValue(contentView2, "contentView.findViewById(R.id.sk_chorus_gain_out)");
        skChorusGainOut = (BubbleSeekBar) contentView2;
        View contentView3 = rootView.findViewById(R.id.sk_chorus_delay);
        Intrinsics.checkNotNullExpressionValue(contentView3, "contentView.findViewById(R.id.sk_chorus_delay)");
        skChorusDelay = (BubbleSeekBar) contentView3;
        View contentView4 = rootView.findViewById(R.id.sk_chorus_decay);
        Intrinsics.checkNotNullExpressionValue(contentView4, "contentView.findViewById(R.id.sk_chorus_decay)");
        skChorusDecay = (BubbleSeekBar) contentView4;
        View contentView5 = rootView.findViewById(R.id.sk_chorus_speed);
        Intrinsics.checkNotNullExpressionValue(contentView5, "contentView.findViewById(R.id.sk_chorus_speed)");
        skChorusSpeed = (BubbleSeekBar) contentView5;
        View contentView6 = rootView.findViewById(R.id.sk_chorus_depth);
        Intrinsics.checkNotNullExpressionValue(contentView6, "contentView.findViewById(R.id.sk_chorus_depth)");
        skChorusDepth = (BubbleSeekBar) contentView6;
        View contentView7 = rootView.findViewById(R.id.radio_chorus_t);
        Intrinsics.checkNotNullExpressionValue(contentView7, "contentView.findViewById(R.id.radio_chorus_t)");
        radioChorusT = (RadioButton) contentView7;
        View contentView8 = rootView.findViewById(R.id.radio_chorus_s);
        Intrinsics.checkNotNullExpressionValue(contentView8, "contentView.findViewById(R.id.radio_chorus_s)");
        radioChorusS = (RadioButton) contentView8;
        // The radios get this dialog as their click listener here and again in setupListeners.
        // setOnClickListener keeps only the latest listener, so each radio ends with exactly one.
        RadioButton radioButton = radioChorusT;
        if (radioButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioChorusT");
            radioButton = null;
        }
        radioButton.setOnClickListener(this);
        RadioButton radioButton2 = radioChorusS;
        if (radioButton2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioChorusS");
            radioButton2 = null;
        }
        radioButton2.setOnClickListener(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_chorus_param;
    }

    @Override
    public void setupListeners() {
        // super wires the confirm button first. It relies on confirmButton, which initViews has
        // already set.
        super.setupListeners();
        RadioButton radioButton = radioChorusT;
        BubbleSeekBar bubbleSeekBar = null;
        if (radioButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioChorusT");
            radioButton = null;
        }
        radioButton.setOnClickListener(this);
        RadioButton radioButton2 = radioChorusS;
        if (radioButton2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioChorusS");
            radioButton2 = null;
        }
        radioButton2.setOnClickListener(this);
        BubbleSeekBar bubbleSeekBar2 = skChorusGainIn;
        if (bubbleSeekBar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skChorusGainIn");
            bubbleSeekBar2 = null;
        }
        // Each slider gets its own new listener object. The listeners hold no state and each
        // writes one AudioConfig field.
        bubbleSeekBar2.setOnProgressChangedListener(new ChorusGainInListener());
        BubbleSeekBar bubbleSeekBar3 = skChorusGainOut;
        if (bubbleSeekBar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skChorusGainOut");
            bubbleSeekBar3 = null;
        }
        bubbleSeekBar3.setOnProgressChangedListener(new ChorusGainOutListener());
        BubbleSeekBar bubbleSeekBar4 = skChorusDelay;
        if (bubbleSeekBar4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skChorusDelay");
            bubbleSeekBar4 = null;
        }
        // Delay stores the integer progress, as depth does, while gain in, gain out, decay and
        // speed store the float value.
        bubbleSeekBar4.setOnProgressChangedListener(new ChorusDelayListener());

        BubbleSeekBar bubbleSeekBar5 = skChorusDecay;
        if (bubbleSeekBar5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skChorusDecay");
            bubbleSeekBar5 = null;
        }
        bubbleSeekBar5.setOnProgressChangedListener(new ChorusDecayListener());
        BubbleSeekBar bubbleSeekBar6 = skChorusSpeed;
        if (bubbleSeekBar6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skChorusSpeed");
            bubbleSeekBar6 = null;
        }
        bubbleSeekBar6.setOnProgressChangedListener(new ChorusSpeedListener());
        BubbleSeekBar bubbleSeekBar7 = skChorusDepth;
        if (bubbleSeekBar7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skChorusDepth");
        } else {
            bubbleSeekBar = bubbleSeekBar7;
        }
        bubbleSeekBar.setOnProgressChangedListener(new ChorusDepthListener());
    }

    @Override
    public void onClick(View view) {
        // The view is compared by reference against each radio, so a click from any other view
        // changes nothing.
        Intrinsics.checkNotNullParameter(view, "view");
        RadioButton radioButton = radioChorusT;
        if (radioButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioChorusT");
            radioButton = null;
        }
        if (view == radioButton) {
            // Returning early skips the "-s" check below once the T button has matched.
            AudioConfig.ffmpegOptionPrefix = "-t";
            return;
        }
        RadioButton radioButton2 = radioChorusS;
        if (radioButton2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioChorusS");
            radioButton2 = null;
        }
        if (view == radioButton2) {
            AudioConfig.ffmpegOptionPrefix = "-s";
        }
    }

    /**
     * Use this instead of show(). It pushes the stored values into every slider and radio first,
     * then shows the dialog.
     */
    public void loadSettings() {
        BubbleSeekBar bubbleSeekBar = skChorusGainIn;
        RadioButton radioButton = null;
        if (bubbleSeekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skChorusGainIn");
            bubbleSeekBar = null;
        }
        // Each slider is set from the same field its listener writes, so a value moved and later
        // reloaded comes back unchanged.
        bubbleSeekBar.setProgress(AudioConfig.noiseReduction);
        BubbleSeekBar bubbleSeekBar2 = skChorusGainOut;
        if (bubbleSeekBar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skChorusGainOut");
            bubbleSeekBar2 = null;
        }
        bubbleSeekBar2.setProgress(AudioConfig.noiseMix);
        BubbleSeekBar bubbleSeekBar3 = skChorusDelay;
        if (bubbleSeekBar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skChorusDelay");
            bubbleSeekBar3 = null;
        }
        bubbleSeekBar3.setProgress(AudioConfig.midiChannel);

        BubbleSeekBar bubbleSeekBar4 = skChorusDecay;
        if (bubbleSeekBar4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skChorusDecay");
            bubbleSeekBar4 = null;
        }
        bubbleSeekBar4.setProgress(AudioConfig.smoothing);
        BubbleSeekBar bubbleSeekBar5 = skChorusSpeed;
        if (bubbleSeekBar5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skChorusSpeed");
            bubbleSeekBar5 = null;
        }
        bubbleSeekBar5.setProgress(AudioConfig.crossfadeRatio);
        BubbleSeekBar bubbleSeekBar6 = skChorusDepth;
        if (bubbleSeekBar6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skChorusDepth");
            bubbleSeekBar6 = null;
        }
        bubbleSeekBar6.setProgress(AudioConfig.channelCount);

        // Intrinsics.areEqual accepts a null prefix. When the stored prefix is "-t", T is checked
        // and S cleared; when it is "-s", the reverse happens.
        if (Intrinsics.areEqual(AudioConfig.ffmpegOptionPrefix, "-t")) {
            RadioButton radioButton2 = radioChorusT;
            if (radioButton2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioChorusT");
                radioButton2 = null;
            }
            radioButton2.setChecked(true);
            RadioButton radioButton3 = radioChorusS;
            if (radioButton3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioChorusS");
            } else {
                radioButton = radioButton3;
            }
            radioButton.setChecked(false);
        } else if (Intrinsics.areEqual(AudioConfig.ffmpegOptionPrefix, "-s")) {
            RadioButton radioButton4 = radioChorusT;
            if (radioButton4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioChorusT");
                radioButton4 = null;
            }
            radioButton4.setChecked(false);
            RadioButton radioButton5 = radioChorusS;
            if (radioButton5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioChorusS");
            } else {
                radioButton = radioButton5;
            }
            radioButton.setChecked(true);
        }
        // show() comes last so the dialog opens with the loaded values already in place.
        show();
    }

}
