/*
 * Edits flanger settings held in AudioConfig through six seek bars and two pairs of radio buttons.
 * The seek bars are wired to separate listener classes that each write one numeric field. The
 * radio buttons share this dialog as their click handler, which sets AudioConfig.waveformType to
 * "tri" or "sin" and AudioConfig.filterType to "lin" or "qua". refreshFromSettings reverses both
 * paths: it loads the bars from the same fields, checks the radio button matching each stored
 * string, then shows the dialog. initViews must run before setupListeners, refreshFromSettings or
 * onClick, because each of them reads the bound fields through a throwing null check.
 */
package app.effect.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import app.config.AudioConfig;
import com.elnelin.R;
import com.xw.repo.BubbleSeekBar;
import kotlin.jvm.internal.Intrinsics;

public final class FlangerDialog extends BaseParamDialog implements View.OnClickListener {
    /**
     * These seek bars and radio buttons stay null until initViews binds them from dialog_flanger.
     */
    public BubbleSeekBar skFlangerDelay;
    public BubbleSeekBar skFlangerDepth;
    public BubbleSeekBar skFlangerRegen;
    public BubbleSeekBar skFlangerWidth;
    public BubbleSeekBar skFlangerSpeed;
    public BubbleSeekBar skFlangerPhase;
    /**
     * T and S form the shape pair for "tri" and "sin"; L and Q below form the interpolation pair
     * for "lin" and "qua".
     */
    public RadioButton radioFlangerShapeT;
    public RadioButton radioFlangerShapeS;
    public RadioButton radioFlangerInterpL;
    public RadioButton radioFlangerInterpQ;

    public FlangerDialog(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        // Width -1 is MATCH_PARENT; the height comes from density.dpToPx with 325, the largest of
        // these dialogs.
        this.window.setLayout(-1, density.dpToPx(context, 325));
    }

    @Override
    public void initViews() {
        super.initViews();
        View findViewById = this.contentView.findViewById(R.id.sk_flanger_delay);
        Intrinsics.checkNotNullExpressionValue(findViewById, "contentView.findViewById(R.id.sk_flanger_delay)");
        this.skFlangerDelay = (BubbleSeekBar) findViewById;
        View findViewById2 = this.contentView.findViewById(R.id.sk_flanger_depth);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "contentView.findViewById(R.id.sk_flanger_depth)");
        this.skFlangerDepth = (BubbleSeekBar) findViewById2;
        View findViewById3 = this.contentView.findViewById(R.id.sk_flanger_regen);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "contentView.findViewById(R.id.sk_flanger_regen)");
        this.skFlangerRegen = (BubbleSeekBar) findViewById3;
        View findViewById4 = this.contentView.findViewById(R.id.sk_flanger_width);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "contentView.findViewById(R.id.sk_flanger_width)");
        this.skFlangerWidth = (BubbleSeekBar) findViewById4;
        View findViewById5 = this.contentView.findViewById(R.id.sk_flanger_speed);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "contentView.findViewById(R.id.sk_flanger_speed)");
        this.skFlangerSpeed = (BubbleSeekBar) findViewById5;
        View findViewById6 = this.contentView.findViewById(R.id.sk_flanger_phase);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "contentView.findViewById(R.id.sk_flanger_phase)");
        this.skFlangerPhase = (BubbleSeekBar) findViewById6;
        // Radio buttons are looked up the same way; a missing id throws here with the given
        // message.
        View findViewById7 = this.contentView.findViewById(R.id.radio_flanger_shape_t);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "contentView.findViewById\u2026id.radio_flanger_shape_t)");
        this.radioFlangerShapeT = (RadioButton) findViewById7;
        View findViewById8 = this.contentView.findViewById(R.id.radio_flanger_shape_s);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "contentView.findViewById\u2026id.radio_flanger_shape_s)");
        this.radioFlangerShapeS = (RadioButton) findViewById8;
        View findViewById9 = this.contentView.findViewById(R.id.radio_flanger_interp_l);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "contentView.findViewById\u2026d.radio_flanger_interp_l)");
        this.radioFlangerInterpL = (RadioButton) findViewById9;
        View findViewById10 = this.contentView.findViewById(R.id.radio_flanger_interp_q);
        Intrinsics.checkNotNullExpressionValue(findViewById10, "contentView.findViewById\u2026d.radio_flanger_interp_q)");
        this.radioFlangerInterpQ = (RadioButton) findViewById10;
    }

    /**
     * Seek bars are set first, then each radio pair from its string. A string matching neither
     * expected value leaves that pair as it was, and so does a null string, since areEqual of null
     * against a literal is false.
     */
    public void refreshFromSettings() {
        BubbleSeekBar bubbleSeekBar = this.skFlangerDelay;
        // compoundButton ends up holding the Q button in whichever interpolation branch runs; it
        // is assigned only when that field is bound, otherwise the preceding call throws.
        CompoundButton compoundButton = null;
        if (bubbleSeekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skFlangerDelay");
            bubbleSeekBar = null;
        }
        bubbleSeekBar.setProgress(AudioConfig.startPosition);
        BubbleSeekBar bubbleSeekBar2 = this.skFlangerDepth;
        if (bubbleSeekBar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skFlangerDepth");
            bubbleSeekBar2 = null;
        }
        bubbleSeekBar2.setProgress(AudioConfig.outputChannels);
        BubbleSeekBar bubbleSeekBar3 = this.skFlangerRegen;
        if (bubbleSeekBar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skFlangerRegen");
            bubbleSeekBar3 = null;
        }
        bubbleSeekBar3.setProgress(AudioConfig.mixMode);
        BubbleSeekBar bubbleSeekBar4 = this.skFlangerWidth;
        if (bubbleSeekBar4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skFlangerWidth");
            bubbleSeekBar4 = null;
        }
        bubbleSeekBar4.setProgress(AudioConfig.midiProgram);
        BubbleSeekBar bubbleSeekBar5 = this.skFlangerSpeed;
        if (bubbleSeekBar5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skFlangerSpeed");
            bubbleSeekBar5 = null;
        }
        bubbleSeekBar5.setProgress(AudioConfig.midiPitchShift);
        BubbleSeekBar bubbleSeekBar6 = this.skFlangerPhase;
        if (bubbleSeekBar6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skFlangerPhase");
            bubbleSeekBar6 = null;
        }
        bubbleSeekBar6.setProgress(AudioConfig.midiVelocity);
        // Both buttons of the pair are set explicitly so only the stored shape shows checked:
        // "sin" checks S and clears T.
        if (Intrinsics.areEqual(AudioConfig.waveformType, "sin")) {
            RadioButton radioButton = this.radioFlangerShapeS;
            if (radioButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioFlangerShapeS");
                radioButton = null;
            }
            radioButton.setChecked(true);
            RadioButton radioButton2 = this.radioFlangerShapeT;
            if (radioButton2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioFlangerShapeT");
                radioButton2 = null;
            }
            radioButton2.setChecked(false);
        } else if (Intrinsics.areEqual(AudioConfig.waveformType, "tri")) {
            RadioButton radioButton3 = this.radioFlangerShapeS;
            if (radioButton3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioFlangerShapeS");
                radioButton3 = null;
            }
            radioButton3.setChecked(false);
            RadioButton radioButton4 = this.radioFlangerShapeT;
            if (radioButton4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioFlangerShapeT");
                radioButton4 = null;
            }
            radioButton4.setChecked(true);
        }
        // filterType "lin" checks L and clears Q; "qua" below does the reverse.
        if (Intrinsics.areEqual(AudioConfig.filterType, "lin")) {
            RadioButton radioButton5 = this.radioFlangerInterpL;
            if (radioButton5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioFlangerInterpL");
                radioButton5 = null;
            }
            radioButton5.setChecked(true);
            RadioButton radioButton6 = this.radioFlangerInterpQ;
            if (radioButton6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioFlangerInterpQ");
            } else {
                compoundButton = radioButton6;
            }
            compoundButton.setChecked(false);
        } else if (Intrinsics.areEqual(AudioConfig.filterType, "qua")) {
            RadioButton radioButton7 = this.radioFlangerInterpL;
            if (radioButton7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioFlangerInterpL");
                radioButton7 = null;
            }
            radioButton7.setChecked(false);
            RadioButton radioButton8 = this.radioFlangerInterpQ;
            if (radioButton8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioFlangerInterpQ");
            } else {
                compoundButton = radioButton8;
            }
            compoundButton.setChecked(true);
        }
        // show() comes after the radio state is settled, so the dialog opens already matching
        // AudioConfig.
        show();
    }

    /**
     * Compares the clicked view by identity with each radio button in turn and returns at the
     * first match, so one click changes only one AudioConfig field. A click on T stores "tri", on
     * S "sin", on L "lin" and on Q "qua"; any other view changes nothing. Every button earlier in
     * the order is null-checked before a later comparison is reached, so an unbound T throws even
     * when Q was clicked.
     */
    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        RadioButton radioButton = this.radioFlangerShapeT;
        RadioButton radioButton2 = null;
        if (radioButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFlangerShapeT");
            radioButton = null;
        }
        // The checked state is not read; the stored string follows which button was clicked.
        if (view == radioButton) {
            AudioConfig.waveformType = "tri";
            return;
        }
        RadioButton radioButton3 = this.radioFlangerShapeS;
        if (radioButton3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFlangerShapeS");
            radioButton3 = null;
        }
        if (view == radioButton3) {
            AudioConfig.waveformType = "sin";
            return;
        }
        RadioButton radioButton4 = this.radioFlangerInterpL;
        if (radioButton4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFlangerInterpL");
            radioButton4 = null;
        }
        if (view == radioButton4) {
            AudioConfig.filterType = "lin";
            return;
        }
        RadioButton radioButton5 = this.radioFlangerInterpQ;
        if (radioButton5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFlangerInterpQ");
        } else {
            radioButton2 = radioButton5;
        }
        // The last comparison needs no return because nothing follows it.
        if (view == radioButton2) {
            AudioConfig.filterType = "qua";
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_flanger;
    }

    @Override
    public void setupListeners() {
        // The radio buttons get this dialog as their click listener, which routes them to onClick.
        // Because they listen for clicks and not for check changes, the setChecked calls in
        // refreshFromSettings do not write AudioConfig.
        super.setupListeners();
        RadioButton radioButton = this.radioFlangerShapeT;
        // bubbleSeekBar is only assigned after the phase bar is confirmed bound at the end of this
        // method.
        BubbleSeekBar bubbleSeekBar = null;
        if (radioButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFlangerShapeT");
            radioButton = null;
        }
        radioButton.setOnClickListener(this);
        RadioButton radioButton2 = this.radioFlangerShapeS;
        if (radioButton2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFlangerShapeS");
            radioButton2 = null;
        }
        radioButton2.setOnClickListener(this);
        RadioButton radioButton3 = this.radioFlangerInterpL;
        if (radioButton3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFlangerInterpL");
            radioButton3 = null;
        }
        radioButton3.setOnClickListener(this);
        RadioButton radioButton4 = this.radioFlangerInterpQ;
        if (radioButton4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFlangerInterpQ");
            radioButton4 = null;
        }
        radioButton4.setOnClickListener(this);
        // Delay, depth, regen, width and phase listeners store integer progress into
        // startPosition, outputChannels, mixMode, midiProgram and midiVelocity; the speed listener
        // stores the float value into midiPitchShift.
        BubbleSeekBar bubbleSeekBar2 = this.skFlangerDelay;
        if (bubbleSeekBar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skFlangerDelay");
            bubbleSeekBar2 = null;
        }
        bubbleSeekBar2.setOnProgressChangedListener(new FlangerDelayListener());
        BubbleSeekBar bubbleSeekBar3 = this.skFlangerDepth;
        if (bubbleSeekBar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skFlangerDepth");
            bubbleSeekBar3 = null;
        }
        bubbleSeekBar3.setOnProgressChangedListener(new FlangerDepthListener());
        BubbleSeekBar bubbleSeekBar4 = this.skFlangerRegen;
        if (bubbleSeekBar4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skFlangerRegen");
            bubbleSeekBar4 = null;
        }
        bubbleSeekBar4.setOnProgressChangedListener(new FlangerRegenListener());
        BubbleSeekBar bubbleSeekBar5 = this.skFlangerWidth;
        if (bubbleSeekBar5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skFlangerWidth");
            bubbleSeekBar5 = null;
        }
        bubbleSeekBar5.setOnProgressChangedListener(new FlangerWidthListener());
        BubbleSeekBar bubbleSeekBar6 = this.skFlangerSpeed;
        if (bubbleSeekBar6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skFlangerSpeed");
            bubbleSeekBar6 = null;
        }
        bubbleSeekBar6.setOnProgressChangedListener(new FlangerSpeedListener());
        BubbleSeekBar bubbleSeekBar7 = this.skFlangerPhase;
        if (bubbleSeekBar7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skFlangerPhase");
        } else {
            bubbleSeekBar = bubbleSeekBar7;
        }
        bubbleSeekBar.setOnProgressChangedListener(new FlangerPhaseListener());
    }
}
