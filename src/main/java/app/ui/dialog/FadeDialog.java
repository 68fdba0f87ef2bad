/*
 * Edits fade settings stored in static fields of AudioConfig through a dialog with two seek bars,
 * a decrease and an increase button for each, five radio buttons and an optional switch. findViews
 * binds the widgets from the layout named by getLayoutId, initListeners attaches this dialog as
 * click listener and adds the seek bar and switch listeners, and refreshViews copies the current
 * AudioConfig values into the widgets and then calls show(). The fade-in controls read and write
 * AudioConfig.bandCount, the fade-out controls AudioConfig.bandResolution, and the radio buttons
 * AudioConfig.encodingHint. findViews must run before the other two, because every widget access
 * throws while its field is still null.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.elnelin.R;
import com.xw.repo.BubbleSeekBar;

import app.config.AudioConfig;

import kotlin.jvm.internal.Intrinsics;

/**
 * Acts as its own View.OnClickListener, so a single onClick serves the five radio buttons and the
 * four step buttons and tells them apart by comparing the clicked view with each field.
 */
public final class FadeDialog extends EditDialog implements View.OnClickListener {
    /**
     * Fade-in seek bar. Its listener writes the progress into AudioConfig.bandCount, and
     * refreshViews and the fade-in step buttons set its progress from that field, so the bar and
     * the config are kept in step both ways.
     */
    public BubbleSeekBar fadeInSeekBar;
    /**
     * Fade-out seek bar, tied to AudioConfig.bandResolution in the same way the fade-in bar is
     * tied to bandCount.
     */
    public BubbleSeekBar fadeOutSeekBar;
    /**
     * The five radio buttons are made exclusive by selectFadeRadio, which unchecks all five before
     * checking one. Each button pairs with one single-letter value of AudioConfig.encodingHint,
     * written in onClick and matched in refreshViews.
     */
    public RadioButton radioFadeLinear;
    public RadioButton radioFadeQuadratic;
    public RadioButton radioFadeHyperbolic;
    public RadioButton radioFadeTangent;
    public RadioButton radioFadePower;
    public ImageView btnFadeInDecrease;
    public ImageView btnFadeInIncrease;
    /**
     * Shows the fade-in value with at least two digits. It is written only by the fade-in seek bar
     * listener, not by the step buttons directly.
     */
    public TextView fadeInValueText;
    public ImageView btnFadeOutDecrease;
    public ImageView btnFadeOutIncrease;
    /**
     * Fade-out counterpart of fadeInValueText, written only by the fade-out seek bar listener.
     */
    public TextView fadeOutValueText;
    /**
     * Switch that refreshViews makes visible only when showFadeOnlySwitch is true. Turning it on
     * is reverted unless fadeOnlyLocked is true.
     */
    public SwitchCompat fadeOnlySelectedSwitch;
    /**
     * Last state of the switch that was accepted. It is written only by onFadeOnlySelectedChanged
     * and can become true only while fadeOnlyLocked is true.
     */
    public boolean fadeOnlySelected;
    /**
     * Gate set through setFadeOnlySelected. While it is false, every attempt to check the switch
     * is undone at once.
     */
    public boolean fadeOnlyLocked;
    /**
     * Fixed at construction. It picks the dialog height and decides whether refreshViews reveals
     * the switch.
     */
    public boolean showFadeOnlySwitch;

    public FadeDialog(Context context, boolean showFadeOnlySwitch) {
        super(context);
        this.showFadeOnlySwitch = showFadeOnlySwitch;
        // Height is dpToPx of 400 when the switch is to be shown and 355 otherwise, so the variant
        // with the switch is 45 taller.
        int height = EditDialog.dpToPx(context, showFadeOnlySwitch ? 400 : 355);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the window spans the full width at the
        // computed height.
        window.setLayout(-1, height);
    }

    @Override // app.ui.dialog.EditDialog
    public void findViews() {
        // The base lookup runs first, and the lookups below read this.contentView.
        // checkNotNullExpressionValue throws a NullPointerException that quotes the expression
        // text when an id is absent, so a missing id fails here rather than at first use.
        super.findViews();
        View findViewById = this.contentView.findViewById(R.id.sk_fade_in);
        Intrinsics.checkNotNullExpressionValue(findViewById, "contentView.findViewById(R.id.sk_fade_in)");
        this.fadeInSeekBar = (BubbleSeekBar) findViewById;
        View findViewById2 = this.contentView.findViewById(R.id.sk_fade_out);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "contentView.findViewById(R.id.sk_fade_out)");
        this.fadeOutSeekBar = (BubbleSeekBar) findViewById2;
        View findViewById3 = this.contentView.findViewById(R.id.radio_fade_l);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "contentView.findViewById(R.id.radio_fade_l)");
        this.radioFadeLinear = (RadioButton) findViewById3;
        View findViewById4 = this.contentView.findViewById(R.id.radio_fade_q);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "contentView.findViewById(R.id.radio_fade_q)");
        this.radioFadeQuadratic = (RadioButton) findViewById4;
        View findViewById5 = this.contentView.findViewById(R.id.radio_fade_h);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "contentView.findViewById(R.id.radio_fade_h)");
        this.radioFadeHyperbolic = (RadioButton) findViewById5;
        View findViewById6 = this.contentView.findViewById(R.id.radio_fade_t);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "contentView.findViewById(R.id.radio_fade_t)");
        this.radioFadeTangent = (RadioButton) findViewById6;
        View findViewById7 = this.contentView.findViewById(R.id.radio_fade_p);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "contentView.findViewById(R.id.radio_fade_p)");
        this.radioFadePower = (RadioButton) findViewById7;
        View findViewById8 = this.contentView.findViewById(R.id.btn_fade_in_dec);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "contentView.findViewById(R.id.btn_fade_in_dec)");
        this.btnFadeInDecrease = (ImageView) findViewById8;
        View findViewById9 = this.contentView.findViewById(R.id.btn_fade_in_add);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "contentView.findViewById(R.id.btn_fade_in_add)");
        this.btnFadeInIncrease = (ImageView) findViewById9;
        View findViewById10 = this.contentView.findViewById(R.id.tv_fade_in_value);
        Intrinsics.checkNotNullExpressionValue(findViewById10, "contentView.findViewById(R.id.tv_fade_in_value)");
        this.fadeInValueText = (TextView) findViewById10;
        View findViewById11 = this.contentView.findViewById(R.id.btn_fade_out_dec);
        Intrinsics.checkNotNullExpressionValue(findViewById11, "contentView.findViewById(R.id.btn_fade_out_dec)");
        this.btnFadeOutDecrease = (ImageView) findViewById11;
        View findViewById12 = this.contentView.findViewById(R.id.btn_fade_out_add);
        Intrinsics.checkNotNullExpressionValue(findViewById12, "contentView.findViewById(R.id.btn_fade_out_add)");
        this.btnFadeOutIncrease = (ImageView) findViewById12;
        View findViewById13 = this.contentView.findViewById(R.id.tv_fade_out_value);
        Intrinsics.checkNotNullExpressionValue(findViewById13, "contentView.findViewById(R.id.tv_fade_out_value)");
        this.fadeOutValueText = (TextView) findViewById13;
        // This lookup goes through the dialog's own findViewById, which searches the window's view
        // hierarchy, unlike the other lookups, which search contentView.
        View findViewById14 = findViewById(R.id.sc_fade_only_selected);
        Intrinsics.checkNotNullExpressionValue(findViewById14, "findViewById(R.id.sc_fade_only_selected)");
        this.fadeOnlySelectedSwitch = (SwitchCompat) findViewById14;
    }

    @Override // app.ui.dialog.EditDialog
    public void initListeners() {
        // Each field is read through a null check that throws
        // UninitializedPropertyAccessException, so this method must run after findViews. The
        // assignment to null after each throw is never reached.
        super.initListeners();
        RadioButton radioButton = this.radioFadeLinear;
        SwitchCompat switchCompat = null;
        if (radioButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFadeL");
            radioButton = null;
        }
        radioButton.setOnClickListener(this);
        RadioButton radioButton2 = this.radioFadeQuadratic;
        if (radioButton2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFadeQ");
            radioButton2 = null;
        }
        radioButton2.setOnClickListener(this);
        RadioButton radioButton3 = this.radioFadeHyperbolic;
        if (radioButton3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFadeH");
            radioButton3 = null;
        }
        radioButton3.setOnClickListener(this);
        RadioButton radioButton4 = this.radioFadeTangent;
        if (radioButton4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFadeT");
            radioButton4 = null;
        }
        radioButton4.setOnClickListener(this);
        RadioButton radioButton5 = this.radioFadePower;
        if (radioButton5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFadeP");
            radioButton5 = null;
        }
        radioButton5.setOnClickListener(this);
        ImageView imageView = this.btnFadeInDecrease;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnFadeInDec");
            imageView = null;
        }
        imageView.setOnClickListener(this);
        ImageView imageView2 = this.btnFadeInIncrease;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnFadeInAdd");
            imageView2 = null;
        }
        imageView2.setOnClickListener(this);
        ImageView imageView3 = this.btnFadeOutDecrease;
        if (imageView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnFadeOutDec");
            imageView3 = null;
        }
        imageView3.setOnClickListener(this);
        ImageView imageView4 = this.btnFadeOutIncrease;
        if (imageView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnFadeOutAdd");
            imageView4 = null;
        }
        imageView4.setOnClickListener(this);
        BubbleSeekBar bubbleSeekBar = this.fadeInSeekBar;
        if (bubbleSeekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skFadeIn");
            bubbleSeekBar = null;
        }
        // Fade-in listener. It stores every reported progress value in AudioConfig.bandCount,
        // whatever fromUser says, and then echoes that value in fadeInValueText.
        bubbleSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override // com.xw.repo.BubbleSeekBar.OnProgressChangedListenerAdapter
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar2, int progress, float progressFloat, boolean fromUser) {
                String label;
                Intrinsics.checkNotNullParameter(bubbleSeekBar2, "bubbleSeekBar");
                AudioConfig.bandCount = progress;
                TextView valueText = FadeDialog.this.fadeInValueText;
                if (valueText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvFadeInValue");
                    valueText = null;
                }
                // Single-digit values get a leading zero
                if (String.valueOf(AudioConfig.bandCount).length() <= 1) {
                    // Example: progress 7 gives "07" and progress 12 gives "12". The length test
                    // counts a minus sign, so -3 would stay "-3".
                    StringBuilder builder = new StringBuilder();
                    builder.append('0');
                    builder.append(AudioConfig.bandCount);
                    label = builder.toString();
                } else {
                    StringBuilder builder = new StringBuilder();
                    builder.append(AudioConfig.bandCount);
                    // Appending the empty string only leaves the number's decimal text as the
                    // label.
                    builder.append("");
                    label = builder.toString();
                }
                valueText.setText(label);
            }
        });
        BubbleSeekBar bubbleSeekBar2 = this.fadeOutSeekBar;
        if (bubbleSeekBar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skFadeOut");
            bubbleSeekBar2 = null;
        }
        // Fade-out listener. It mirrors the fade-in one but stores the progress in
        // AudioConfig.bandResolution and writes fadeOutValueText.
        bubbleSeekBar2.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override // com.xw.repo.BubbleSeekBar.OnProgressChangedListenerAdapter
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar3, int progress, float progressFloat, boolean fromUser) {
                String label;
                Intrinsics.checkNotNullParameter(bubbleSeekBar3, "bubbleSeekBar");
                AudioConfig.bandResolution = progress;
                TextView valueText = FadeDialog.this.fadeOutValueText;
                if (valueText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvFadeOutValue");
                    valueText = null;
                }
                // Single-digit values get a leading zero
                if (String.valueOf(AudioConfig.bandResolution).length() <= 1) {
                    // Same padding as fade-in: 0 becomes "00" and 30 stays "30".
                    StringBuilder builder = new StringBuilder();
                    builder.append('0');
                    builder.append(AudioConfig.bandResolution);
                    label = builder.toString();
                } else {
                    StringBuilder builder = new StringBuilder();
                    builder.append(AudioConfig.bandResolution);
                    builder.append("");
                    label = builder.toString();
                }
                valueText.setText(label);
            }
        });
        // switchCompat starts as null and is assigned here only when the field is set. Otherwise
        // the check throws before the listener is attached.
        SwitchCompat switchCompat2 = this.fadeOnlySelectedSwitch;
        if (switchCompat2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scFadeOnlySelected");
        } else {
            switchCompat = switchCompat2;
        }
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override // android.widget.CompoundButton.OnCheckedChangeListener
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The dialog is passed explicitly as the first argument of the static handler.
                FadeDialog.onFadeOnlySelectedChanged(FadeDialog.this, compoundButton, isChecked);
            }
        });
    }

    // Turning the switch on is refused with a message until setFadeOnlySelected(true) was called
    public static final void onFadeOnlySelectedChanged(FadeDialog fadeDialog, CompoundButton compoundButton, boolean isChecked) {
        // Trace with fadeOnlyLocked false: the user checks the switch, isChecked is true, and
        // setChecked(false) reverts it. CompoundButton calls this listener again with isChecked
        // false, which takes the else branch and stores false in fadeOnlySelected, and only then
        // is the tip message shown. With fadeOnlyLocked true, or when the switch is being
        // unchecked, the new state is simply stored.
        Intrinsics.checkNotNullParameter(fadeDialog, "this$0");
        if (!fadeDialog.fadeOnlyLocked && isChecked) {
            SwitchCompat switchCompat = fadeDialog.fadeOnlySelectedSwitch;
            if (switchCompat == null) {
                Intrinsics.throwUninitializedPropertyAccessException("scFadeOnlySelected");
                switchCompat = null;
            }
            switchCompat.setChecked(false);
            fadeDialog.showMessage(R.string.fade_only_selected_tip);
        } else {
            fadeDialog.fadeOnlySelected = isChecked;
        }
    }

    @Override // app.ui.dialog.EditDialog
    public int getLayoutId() {
        // The layout named here must contain every id looked up in findViews. Otherwise findViews
        // throws.
        return R.layout.dialog_fade;
    }

    @Override // app.ui.dialog.EditDialog
    public void refreshViews() {
        // Pushes AudioConfig into the widgets and ends by calling show(), so callers use this
        // method to open the dialog with current values. Both seek bars take the stored ints, and
        // the radio choice comes from testing AudioConfig.encodingHint against five letters in a
        // fixed order.
        BubbleSeekBar bubbleSeekBar = this.fadeInSeekBar;
        SwitchCompat switchCompat = null;
        if (bubbleSeekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skFadeIn");
            bubbleSeekBar = null;
        }
        bubbleSeekBar.setProgress(AudioConfig.bandCount);
        BubbleSeekBar bubbleSeekBar2 = this.fadeOutSeekBar;
        if (bubbleSeekBar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skFadeOut");
            bubbleSeekBar2 = null;
        }
        bubbleSeekBar2.setProgress(AudioConfig.bandResolution);
        // Intrinsics.areEqual accepts null, so a null or unrecognised hint matches no branch and
        // leaves the radio buttons as they were.
        if (Intrinsics.areEqual(AudioConfig.encodingHint, "l")) {
            RadioButton radioButton = this.radioFadeLinear;
            if (radioButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioFadeL");
                radioButton = null;
            }
            selectFadeRadio(radioButton);
        } else if (Intrinsics.areEqual(AudioConfig.encodingHint, "q")) {
            RadioButton radioButton2 = this.radioFadeQuadratic;
            if (radioButton2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioFadeQ");
                radioButton2 = null;
            }
            selectFadeRadio(radioButton2);
        } else if (Intrinsics.areEqual(AudioConfig.encodingHint, "h")) {
            RadioButton radioButton3 = this.radioFadeHyperbolic;
            if (radioButton3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioFadeH");
                radioButton3 = null;
            }
            selectFadeRadio(radioButton3);
        } else if (Intrinsics.areEqual(AudioConfig.encodingHint, "t")) {
            RadioButton radioButton4 = this.radioFadeTangent;
            if (radioButton4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioFadeT");
                radioButton4 = null;
            }
            selectFadeRadio(radioButton4);
        } else if (Intrinsics.areEqual(AudioConfig.encodingHint, "p")) {
            RadioButton radioButton5 = this.radioFadePower;
            if (radioButton5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioFadeP");
                radioButton5 = null;
            }
            selectFadeRadio(radioButton5);
        }
        // The switch is only ever made visible here, never hidden, and only when the constructor
        // flag was true.
        if (this.showFadeOnlySwitch) {
            SwitchCompat switchCompat2 = this.fadeOnlySelectedSwitch;
            if (switchCompat2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("scFadeOnlySelected");
            } else {
                switchCompat = switchCompat2;
            }
            switchCompat.setVisibility(View.VISIBLE);
        }
        // show() comes last, after every widget holds the current values.
        show();
    }

    /**
     * Unchecks all five radio buttons and then checks the given one, so afterwards only that
     * button is checked. Passing one of the five is fine, because it is unchecked and rechecked in
     * the same call. A null argument throws a NullPointerException at the final setChecked, after
     * the five have already been cleared.
     */
    public final void selectFadeRadio(RadioButton radioButton) {
        RadioButton radioButton2 = this.radioFadeLinear;
        RadioButton radioButton3 = null;
        if (radioButton2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFadeL");
            radioButton2 = null;
        }
        radioButton2.setChecked(false);
        RadioButton radioButton4 = this.radioFadeQuadratic;
        if (radioButton4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFadeQ");
            radioButton4 = null;
        }
        radioButton4.setChecked(false);
        RadioButton radioButton5 = this.radioFadeHyperbolic;
        if (radioButton5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFadeH");
            radioButton5 = null;
        }
        radioButton5.setChecked(false);
        RadioButton radioButton6 = this.radioFadeTangent;
        if (radioButton6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFadeT");
            radioButton6 = null;
        }
        radioButton6.setChecked(false);
        RadioButton radioButton7 = this.radioFadePower;
        if (radioButton7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFadeP");
        } else {
            radioButton3 = radioButton7;
        }
        radioButton3.setChecked(false);
        radioButton.setChecked(true);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Dispatches by comparing the clicked view with each widget field in turn.
        // Intrinsics.areEqual falls back to View.equals, which is identity unless a subclass
        // overrides it. The first match does its work and returns, and a view that matches none of
        // the nine does nothing. Each radio click both checks its button through selectFadeRadio
        // and writes its letter to AudioConfig.encodingHint.
        Intrinsics.checkNotNullParameter(view, "view");
        RadioButton radioButton = this.radioFadeLinear;
        BubbleSeekBar seekBar = null;
        RadioButton radioButton2 = null;
        if (radioButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFadeL");
            radioButton = null;
        }
        if (Intrinsics.areEqual(view, radioButton)) {
            RadioButton radioButton3 = this.radioFadeLinear;
            if (radioButton3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioFadeL");
            } else {
                radioButton2 = radioButton3;
            }
            selectFadeRadio(radioButton2);
            // The letter written here must be the one refreshViews tests for this same button, or
            // reopening the dialog would not reselect it.
            AudioConfig.encodingHint = "l";
            return;
        }
        RadioButton radioButton4 = this.radioFadeQuadratic;
        if (radioButton4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFadeQ");
            radioButton4 = null;
        }
        if (Intrinsics.areEqual(view, radioButton4)) {
            RadioButton radioButton5 = this.radioFadeQuadratic;
            if (radioButton5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioFadeQ");
            } else {
                radioButton2 = radioButton5;
            }
            selectFadeRadio(radioButton2);
            AudioConfig.encodingHint = "q";
            return;
        }
        RadioButton radioButton6 = this.radioFadeHyperbolic;
        if (radioButton6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFadeH");
            radioButton6 = null;
        }
        if (Intrinsics.areEqual(view, radioButton6)) {
            RadioButton radioButton7 = this.radioFadeHyperbolic;
            if (radioButton7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioFadeH");
            } else {
                radioButton2 = radioButton7;
            }
            selectFadeRadio(radioButton2);
            AudioConfig.encodingHint = "h";
            return;
        }
        RadioButton radioButton8 = this.radioFadeTangent;
        if (radioButton8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFadeT");
            radioButton8 = null;
        }
        if (Intrinsics.areEqual(view, radioButton8)) {
            RadioButton radioButton9 = this.radioFadeTangent;
            if (radioButton9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioFadeT");
            } else {
                radioButton2 = radioButton9;
            }
            selectFadeRadio(radioButton2);
            AudioConfig.encodingHint = "t";
            return;
        }
        RadioButton radioButton10 = this.radioFadePower;
        if (radioButton10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFadeP");
            radioButton10 = null;
        }
        if (Intrinsics.areEqual(view, radioButton10)) {
            RadioButton radioButton11 = this.radioFadePower;
            if (radioButton11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioFadeP");
            } else {
                radioButton2 = radioButton11;
            }
            selectFadeRadio(radioButton2);
            AudioConfig.encodingHint = "p";
            return;
        }
        ImageView imageView = this.btnFadeInDecrease;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnFadeInDec");
            imageView = null;
        }
        if (Intrinsics.areEqual(view, imageView)) {
            // Decrease runs only while bandCount is above 0, so the value never goes below 0 and a
            // click at 0 does nothing. After the change the seek bar is set to the new value so
            // that it matches AudioConfig.
            if (AudioConfig.bandCount > 0) {
                AudioConfig.bandCount--;
                BubbleSeekBar bubbleSeekBar = this.fadeInSeekBar;
                if (bubbleSeekBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("skFadeIn");
                } else {
                    seekBar = bubbleSeekBar;
                }
                seekBar.setProgress(AudioConfig.bandCount);
                return;
            }
            return;
        }
        ImageView imageView2 = this.btnFadeInIncrease;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnFadeInAdd");
            imageView2 = null;
        }
        if (Intrinsics.areEqual(view, imageView2)) {
            // Increase stops at 30: from 29 a click gives 30, and from 30 nothing happens.
            if (AudioConfig.bandCount < 30) {
                AudioConfig.bandCount++;
                BubbleSeekBar bubbleSeekBar2 = this.fadeInSeekBar;
                if (bubbleSeekBar2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("skFadeIn");
                } else {
                    seekBar = bubbleSeekBar2;
                }
                seekBar.setProgress(AudioConfig.bandCount);
                return;
            }
            return;
        }
        ImageView imageView3 = this.btnFadeOutDecrease;
        if (imageView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnFadeOutDec");
            imageView3 = null;
        }
        if (Intrinsics.areEqual(view, imageView3)) {
            // The same 0 to 30 rule as for fade-in, applied to bandResolution and the fade-out
            // seek bar.
            if (AudioConfig.bandResolution > 0) {
                AudioConfig.bandResolution--;
                BubbleSeekBar bubbleSeekBar3 = this.fadeOutSeekBar;
                if (bubbleSeekBar3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("skFadeOut");
                } else {
                    seekBar = bubbleSeekBar3;
                }
                seekBar.setProgress(AudioConfig.bandResolution);
                return;
            }
            return;
        }
        ImageView imageView4 = this.btnFadeOutIncrease;
        if (imageView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnFadeOutAdd");
            imageView4 = null;
        }
        // The click test and the upper bound are combined here, so a click on fade-out increase at
        // 30, like a click on any unmatched view, ends the method without changes.
        if (Intrinsics.areEqual(view, imageView4) && AudioConfig.bandResolution < 30) {
            AudioConfig.bandResolution++;
            BubbleSeekBar bubbleSeekBar4 = this.fadeOutSeekBar;
            if (bubbleSeekBar4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("skFadeOut");
            } else {
                seekBar = bubbleSeekBar4;
            }
            seekBar.setProgress(AudioConfig.bandResolution);
        }
    }

    /**
     * Sets only the lock flag, not fadeOnlySelected or the switch itself. Passing true lets the
     * user turn the switch on; passing false blocks only later attempts and does not uncheck a
     * switch that is already on.
     */
    public final void setFadeOnlySelected(boolean isSelected) {
        this.fadeOnlyLocked = isSelected;
    }
}
