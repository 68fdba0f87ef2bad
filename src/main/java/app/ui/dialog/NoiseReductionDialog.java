/*
 * Lets the user edit noise-reduction settings that live in static AudioConfig fields: a smoothing
 * ratio taken from a seek bar's progress divided by 100, a high-pass and a low-pass value in Hz
 * from two range bars, one of four library radios stored as AudioConfig.layoutId 1 to 4, and one
 * of four level radios stored as AudioConfig.loopEnabled 0 to 3. findViews fills the widget fields
 * from the layout, and it must run before initListeners, refreshViews, onClick or the select
 * methods, because every widget read goes through a null check that throws. Listeners and onClick
 * write into AudioConfig as soon as a control changes. restoreSettings, called from refreshViews
 * just before show, copies AudioConfig back into the widgets. selectLibrary swaps the visible
 * settings panel according to layoutId, and selectLevel keeps the level radios exclusive. The
 * only-selected switch stores its state in onlySelected and is shown when the constructor gets
 * switchVisible true.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elnelin.R;
import com.rangeseekbar.widget.RangeSeekBar;
import com.xw.repo.BubbleSeekBar;

import app.config.AudioConfig;

import kotlin.jvm.internal.Intrinsics;

/**
 * Acts as the click listener for the two step buttons and all eight radios registered in
 * initListeners, so the one onClick method tells them apart by comparing the clicked view with
 * each field in turn.
 */
public final class NoiseReductionDialog extends EditDialog implements View.OnClickListener {
    /**
     * Latest checked state of the only-selected switch, written by the listener set in
     * initListeners; it starts false and nothing in this class reads it.
     */
    public boolean onlySelected;
    /**
     * Set once by the constructor, where it picks the taller window height, and read by
     * refreshViews to decide whether to show the only-selected switch.
     */
    public boolean switchVisible;

    /**
     * All widget fields stay null until findViews assigns them from the layout; every later read
     * goes through a check that throws UninitializedPropertyAccessException on null.
     */
    public ImageView reduceDecButton;
    public TextView reduceValueText;
    public BubbleSeekBar reduceSeekBar;
    public ImageView reduceAddButton;
    public TextView reduceTipText;
    /**
     * Shown only for library 1, together with reduceTipText, and hidden by selectLibrary for every
     * other library.
     */
    public RelativeLayout noiseLayout;
    /**
     * The four library radios map to AudioConfig.layoutId values 1 to 4; selectLibrary keeps them
     * exclusive by unchecking all four before checking one.
     */
    public RadioButton libraryOneRadio;
    public RadioButton libraryThreeRadio;
    public RadioButton libraryTwoRadio;
    public RadioButton libraryFourRadio;
    /**
     * Visible only for libraries 2 and 3; selectLibrary hides it for libraries 1 and 4.
     */
    public ConstraintLayout freqLayout;
    /**
     * Its left range value, cast to int, becomes AudioConfig.cropWidth and is printed in
     * highpassValueText with a " Hz" suffix.
     */
    public com.rangeseekbar.widget.RangeSeekBar highpassSeekBar;
    /**
     * Works like highpassSeekBar, but writes AudioConfig.cropHeight and updates lowpassValueText.
     */
    public com.rangeseekbar.widget.RangeSeekBar lowpassSeekBar;
    public TextView highpassValueText;
    public TextView lowpassValueText;
    /**
     * Visible only when library 4 is selected.
     */
    public LinearLayout fourLayout;
    /**
     * The four level radios map to AudioConfig.loopEnabled values 0 to 3 and are kept exclusive by
     * selectLevel.
     */
    public RadioButton levelZeroRadio;
    public RadioButton levelOneRadio;
    public RadioButton levelTwoRadio;
    public RadioButton levelThreeRadio;
    /**
     * Its checked state is copied into onlySelected; refreshViews shows it when switchVisible is
     * true, and setOnlySelectedVisibility can set any visibility.
     */
    public SwitchCompat onlySelectedSwitch;

    /**
     * Stores switchVisible and sizes the window; no widget field is used here, since those are
     * filled only by findViews.
     */
    public NoiseReductionDialog(Context context, boolean switchVisible) {
        super(context);
        this.switchVisible = switchVisible;
        // The dialog is taller when the "only selected" switch is shown
        if (switchVisible) {
            // A width of -1 is the platform's MATCH_PARENT, so the window spans the full width;
            // the height is 270 dp converted to pixels, 45 dp more than the 225 dp used when the
            // switch is hidden.
            dialogWindow.setLayout(-1, EditDialog.dpToPx(context, 270));
        } else {
            dialogWindow.setLayout(-1, EditDialog.dpToPx(context, 225));
        }

    }

    /**
     * findViews looks up its views by id in this layout resource, so a layout missing any of those
     * ids makes findViews throw.
     */
    @Override
    public int getLayoutId() {
        return R.layout.dialog_noise_reduction;
    }

    @Override
    public void initListeners() {
        // The base listeners are attached first; then each widget field is checked and wired, and
        // a null field means findViews has not run, so the check throws before any listener is
        // set.
        super.initListeners();

        ImageView imageView = reduceDecButton;
        CompoundButton compoundButton = null;

        if (imageView == null) {
            // throwUninitializedPropertyAccessException always throws, so the null assignment
            // after it never runs and imageView is non-null from here on; every field below uses
            // the same pattern.
            Intrinsics.throwUninitializedPropertyAccessException("btnNoiseredDec");
            imageView = null;
        }

        // The minus button, the plus button and the eight radios all share this dialog as
        // listener, and onClick decides what each one changes.
        imageView.setOnClickListener(this);
        ImageView imageView2 = reduceAddButton;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnNoiseredAdd");
            imageView2 = null;
        }

        imageView2.setOnClickListener(this);
        RadioButton radioButton = libraryOneRadio;
        if (radioButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLibraryOne");
            radioButton = null;
        }

        radioButton.setOnClickListener(this);
        RadioButton radioButton2 = libraryTwoRadio;
        if (radioButton2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLibraryTwo");
            radioButton2 = null;
        }

        radioButton2.setOnClickListener(this);
        RadioButton radioButton3 = libraryThreeRadio;
        if (radioButton3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLibraryThr");
            radioButton3 = null;
        }

        radioButton3.setOnClickListener(this);
        RadioButton radioButton4 = libraryFourRadio;
        if (radioButton4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLibraryFour");
            radioButton4 = null;
        }

        radioButton4.setOnClickListener(this);
        // The level radios go to the same onClick as the library radios, which tells the eight
        // radios apart by identity, not by id.
        RadioButton radioButton5 = levelZeroRadio;
        if (radioButton5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLevel0");
            radioButton5 = null;
        }

        radioButton5.setOnClickListener(this);
        RadioButton radioButton6 = levelOneRadio;

        if (radioButton6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLevel1");
            radioButton6 = null;
        }

        radioButton6.setOnClickListener(this);
        RadioButton radioButton7 = levelTwoRadio;
        if (radioButton7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLevel2");
            radioButton7 = null;
        }
        radioButton7.setOnClickListener(this);
        RadioButton radioButton8 = levelThreeRadio;
        if (radioButton8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLevel3");
            radioButton8 = null;
        }

        radioButton8.setOnClickListener(this);

        BubbleSeekBar bubbleSeekBar1 = reduceSeekBar;
        if (bubbleSeekBar1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skBarNoiseredValue");
            bubbleSeekBar1 = null;
        }

        // The adapter lets only onProgressChanged be overridden; of its arguments, only the int
        // progress i is used, and the float v and the from-user flag b are ignored.
        bubbleSeekBar1.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                Intrinsics.checkNotNullParameter(bubbleSeekBar, "bubbleSeekBar");
                // Because progress is an int, the ratio moves in hundredths: progress 37 stores
                // 0.37, and 100 stores 1.0. The value goes into AudioConfig at once, with no
                // confirm step in this class.
                AudioConfig.smoothRatio = i / 100.0f;
                // The label pads one-decimal strings: progress 100 gives "1.0", length 3, shown as
                // "1.00", and progress 0 shows "0.00"; progress 25 gives "0.25", length 4, shown
                // unchanged.
                TextView textView = reduceValueText;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvNoiseredValue");
                    textView = null;
                }

                // Short values such as "0.5" get a trailing zero
                textView.setText(String.valueOf(AudioConfig.smoothRatio).length() <= 3
                        ? (AudioConfig.smoothRatio + "0")
                        : (AudioConfig.smoothRatio + ""));
            }
        });

        com.rangeseekbar.widget.RangeSeekBar rangeSeekBar = highpassSeekBar;
        if (rangeSeekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sbrNoiseHighpass");
            rangeSeekBar = null;
        }

        // f is the left value of the range and f2 the right; only f is used, and the int cast
        // truncates, so 120.8 stores 120 and the label reads "120 Hz".
        rangeSeekBar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float f, float f2, boolean z) {
                Intrinsics.checkNotNullParameter(view, "view");
                // The field is written before the label is built from that same field, so the
                // stored value and the text always match.
                AudioConfig.cropWidth = (int) f;
                TextView textView = highpassValueText;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvNoiseHighpassValue");
                    textView = null;
                }
                textView.setText(AudioConfig.cropWidth + " Hz");

            }
        });

        com.rangeseekbar.widget.RangeSeekBar rangeSeekBar2 = lowpassSeekBar;
        if (rangeSeekBar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sbrNoiseLowpass");
            rangeSeekBar2 = null;
        }

        // Mirrors the high-pass listener: the truncated left value goes to AudioConfig.cropHeight
        // and its label, and the right value is not used.
        rangeSeekBar2.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float f, float f2, boolean z) {
                Intrinsics.checkNotNullParameter(view, "view");
                AudioConfig.cropHeight = (int) f;
                TextView textView = lowpassValueText;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvNoiseLowpassValue");
                    textView = null;
                }
                textView.setText(AudioConfig.cropHeight + " Hz");
            }
        });

        // compoundButton starts as null and is assigned only in the else branch; when the field is
        // null the throw leaves the method, so the call below never runs on null.
        SwitchCompat switchCompat = onlySelectedSwitch;
        if (switchCompat == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scNoiseOnlySelected");
        } else {
            compoundButton = switchCompat;
        }

        // The lambda only records the checked state in onlySelected; it changes neither
        // AudioConfig nor any other widget.
        compoundButton.setOnCheckedChangeListener((buttonView, onlySelected1) -> onlySelected = onlySelected1);
    }

    @Override
    public void findViews() {
        // The base views are found first; then each field below is looked up by id.
        super.findViews();

        // checkNotNullExpressionValue throws if the layout lacks the id, and the cast throws
        // ClassCastException if the view has another type; every widget uses this pattern, so when
        // findViews returns, every field is non-null.
        View findViewById = findViewById(R.id.sk_noise_reduce);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.sk_noise_reduce)");
        reduceSeekBar = (BubbleSeekBar) findViewById;


        View findViewById2 = findViewById(R.id.tv_noise_reduce_value);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.tv_noise_reduce_value)");
        reduceValueText = (TextView) findViewById2;

        View findViewById3 = findViewById(R.id.btn_noise_reduce_dec);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.btn_noise_reduce_dec)");
        reduceDecButton = (ImageView) findViewById3;

        View findViewById4 = findViewById(R.id.btn_noise_reduce_add);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.btn_noise_reduce_add)");
        reduceAddButton = (ImageView) findViewById4;

        View findViewById5 = findViewById(R.id.tv_noisered_tip);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(R.id.tv_noisered_tip)");
        reduceTipText = (TextView) findViewById5;

        View findViewById6 = findViewById(R.id.rl_noise);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(R.id.rl_noise)");
        // This group and reduceTipText change visibility together in selectLibrary.
        noiseLayout = (RelativeLayout) findViewById6;

        View findViewById7 = findViewById(R.id.radio_noise_library_one);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(R.id.radio_noise_library_one)");
        libraryOneRadio = (RadioButton) findViewById7;

        View findViewById8 = findViewById(R.id.radio_noise_library_two);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(R.id.radio_noise_library_two)");
        libraryTwoRadio = (RadioButton) findViewById8;

        View findViewById9 = findViewById(R.id.radio_noise_library_thr);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById(R.id.radio_noise_library_thr)");
        libraryThreeRadio = (RadioButton) findViewById9;

        View findViewById10 = findViewById(R.id.radio_noise_library_four);
        Intrinsics.checkNotNullExpressionValue(findViewById10, "findViewById(R.id.radio_noise_library_four)");
        libraryFourRadio = (RadioButton) findViewById10;

        // freqLayout and fourLayout are the other two panels that selectLibrary switches between.
        View findViewById11 = findViewById(R.id.cl_noise_red_freq);
        Intrinsics.checkNotNullExpressionValue(findViewById11, "findViewById(R.id.cl_noise_red_freq)");
        freqLayout = (ConstraintLayout) findViewById11;

        View findViewById12 = findViewById(R.id.sbr_noise_highpass);
        Intrinsics.checkNotNullExpressionValue(findViewById12, "findViewById(R.id.sbr_noise_highpass)");
        highpassSeekBar = (RangeSeekBar) findViewById12;

        View findViewById13 = findViewById(R.id.sbr_noise_lowpass);
        Intrinsics.checkNotNullExpressionValue(findViewById13, "findViewById(R.id.sbr_noise_lowpass)");
        lowpassSeekBar = (RangeSeekBar) findViewById13;

        View findViewById14 = findViewById(R.id.tv_noise_highpass_value);
        Intrinsics.checkNotNullExpressionValue(findViewById14, "findViewById(R.id.tv_noise_highpass_value)");
        highpassValueText = (TextView) findViewById14;

        View findViewById15 = findViewById(R.id.tv_noise_lowpass_value);
        Intrinsics.checkNotNullExpressionValue(findViewById15, "findViewById(R.id.tv_noise_lowpass_value)");
        lowpassValueText = (TextView) findViewById15;

        View findViewById16 = findViewById(R.id.ll_noise_red_four);
        Intrinsics.checkNotNullExpressionValue(findViewById16, "findViewById(R.id.ll_noise_red_four)");
        fourLayout = (LinearLayout) findViewById16;

        View findViewById17 = findViewById(R.id.radio_noise_level_0);
        Intrinsics.checkNotNullExpressionValue(findViewById17, "findViewById(R.id.radio_noise_level_0)");
        levelZeroRadio = (RadioButton) findViewById17;

        View findViewById18 = findViewById(R.id.radio_noise_level_1);
        Intrinsics.checkNotNullExpressionValue(findViewById18, "findViewById(R.id.radio_noise_level_1)");
        levelOneRadio = (RadioButton) findViewById18;

        View findViewById19 = findViewById(R.id.radio_noise_level_2);
        Intrinsics.checkNotNullExpressionValue(findViewById19, "findViewById(R.id.radio_noise_level_2)");
        levelTwoRadio = (RadioButton) findViewById19;

        View findViewById20 = findViewById(R.id.radio_noise_level_3);
        Intrinsics.checkNotNullExpressionValue(findViewById20, "findViewById(R.id.radio_noise_level_3)");
        levelThreeRadio = (RadioButton) findViewById20;

        // Looked up even when switchVisible is false, because setOnlySelectedVisibility and
        // initListeners use it either way.
        View findViewById21 = findViewById(R.id.sc_noise_only_selected);
        Intrinsics.checkNotNullExpressionValue(findViewById21, "findViewById(R.id.sc_noise_only_selected)");
        onlySelectedSwitch = (SwitchCompat) findViewById21;
    }

    @Override
    public void refreshViews() {
        // restoreSettings first pushes every AudioConfig value into the widgets, including the
        // library radio and panel and the level radio, so the dialog shows the stored state when
        // it appears.
        restoreSettings();

        // Selects the library radio and panel for AudioConfig.layoutId again, after
        // restoreSettings has done the same; a layoutId outside 1 to 4 matches no case and leaves
        // the radios and panels as they were.
        switch (AudioConfig.layoutId) {
            case 1: {
                RadioButton radioButton = libraryOneRadio;
                if (radioButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLibraryOne");
                    radioButton = null;
                }
                // selectLibrary takes the panel from layoutId itself, so passing the radio from
                // the matching case keeps the radio and the panel consistent.
                selectLibrary(radioButton);
                break;
            }

            case 2: {
                RadioButton radioButton2 = libraryTwoRadio;
                if (radioButton2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLibraryTwo");
                    radioButton2 = null;
                }

                selectLibrary(radioButton2);
                break;
            }

            case 3: {
                RadioButton radioButton3 = libraryThreeRadio;
                if (radioButton3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLibraryThr");
                    radioButton3 = null;
                }
                selectLibrary(radioButton3);
                break;
            }

            case 4: {
                RadioButton radioButton4 = libraryFourRadio;
                if (radioButton4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLibraryFour");
                    radioButton4 = null;
                }

                selectLibrary(radioButton4);
                break;
            }
        }

        // The switch is only ever made visible here, never hidden; when switchVisible is false it
        // keeps whatever visibility the layout or setOnlySelectedVisibility last gave it.
        if (switchVisible) {
            SwitchCompat switchCompat = onlySelectedSwitch;
            if (switchCompat == null) {
                Intrinsics.throwUninitializedPropertyAccessException("scNoiseOnlySelected");
                switchCompat = null;
            }

            switchCompat.setVisibility(View.VISIBLE);
        }

        // show comes last, so the dialog appears with its widgets already in sync with
        // AudioConfig.
        show();
    }

    @Override
    public void onClick(View view) {
        // Each branch reads a field through the same throwing null check, then compares it with
        // the clicked view using Intrinsics.areEqual, a null-safe equals that View does not
        // override, so the test is by identity.
        Intrinsics.checkNotNullParameter(view, "view");
        ImageView imageView = reduceDecButton;
        BubbleSeekBar bubbleSeekBar = null;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnNoiseredDec");
            imageView = null;
        }

        // Minus button: lowers the stored ratio by 0.01 and moves the bar to match.
        if (Intrinsics.areEqual(view, imageView)) {
            // The decrement runs only while the ratio is above 0.01; starting from 0.50, one click
            // stores about 0.49 in float arithmetic and sets progress to about 49.
            if (AudioConfig.smoothRatio > 0.01f) {
                AudioConfig.smoothRatio =  AudioConfig.smoothRatio - 0.01f;
                BubbleSeekBar bubbleSeekBar1 = reduceSeekBar;
                if (bubbleSeekBar1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("skBarNoiseredValue");
                } else {
                    bubbleSeekBar = bubbleSeekBar1;
                }
                // Progress is set to the ratio times 100, the inverse of the bar listener's
                // division by 100.
                bubbleSeekBar.setProgress(AudioConfig.smoothRatio * 100);
            }
        } else {
            ImageView imageView3 = reduceAddButton;
            if (imageView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnNoiseredAdd");
                imageView3 = null;
            }
            // Plus button: while the ratio is below 1.0, raises it by 0.01 and again moves the bar
            // to the ratio times 100, so 0.50 becomes about 0.51 and progress about 51.
            if (Intrinsics.areEqual(view, imageView3)) {
                if (AudioConfig.smoothRatio < 1.0f) {
                    AudioConfig.smoothRatio = AudioConfig.smoothRatio + 0.01f;
                    BubbleSeekBar bubbleSeekBar1 = reduceSeekBar;
                    if (bubbleSeekBar1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("skBarNoiseredValue");
                    } else {
                        bubbleSeekBar = bubbleSeekBar1;
                    }
                    bubbleSeekBar.setProgress(AudioConfig.smoothRatio * 100);
                }
            } else {
                // Each of the four library branches stores its own number, 1 to 4, in
                // AudioConfig.layoutId and then passes the radio it matched to selectLibrary.
                RadioButton radioButton = libraryOneRadio;
                if (radioButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLibraryOne");
                    radioButton = null;
                }
                if (Intrinsics.areEqual(view, radioButton)) {
                    // noiseLibrary must be set before selectLibrary, because selectLibrary picks
                    // the visible panel from AudioConfig.layoutId, not from the button passed
                    // in. The other way round, the radio and the panel would disagree.
                    AudioConfig.layoutId = 1;
                    RadioButton radioButton3 = libraryOneRadio;
                    if (radioButton3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLibraryOne");
                        radioButton3 = null;
                    }
                    selectLibrary(radioButton3);
                } else {
                    RadioButton radioButton5 = libraryTwoRadio;
                    if (radioButton5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLibraryTwo");
                        radioButton5 = null;
                    }
                    if (Intrinsics.areEqual(view, radioButton5)) {
                        AudioConfig.layoutId = 2;
                        RadioButton radioButton7 = libraryTwoRadio;
                        if (radioButton7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLibraryTwo");
                            radioButton7 = null;
                        }

                        selectLibrary(radioButton7);
                    } else {
                        RadioButton radioButton9 = libraryThreeRadio;
                        if (radioButton9 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLibraryThr");
                            radioButton9 = null;
                        }

                        if (Intrinsics.areEqual(view, radioButton9)) {
                            AudioConfig.layoutId = 3;
                            RadioButton radioButton11 = libraryThreeRadio;
                            if (radioButton11 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLibraryThr");
                                radioButton11 = null;
                            }
                            selectLibrary(radioButton11);
                        } else {
                            RadioButton radioButton13 = libraryFourRadio;
                            if (radioButton13 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLibraryFour");
                                radioButton13 = null;
                            }
                            if (Intrinsics.areEqual(view, radioButton13)) {
                                AudioConfig.layoutId = 4;
                                RadioButton radioButton15 = libraryFourRadio;
                                if (radioButton15 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLibraryFour");
                                    radioButton15 = null;
                                }
                                selectLibrary(radioButton15);
                            } else {
                                // Each level branch stores 0 to 3 in AudioConfig.loopEnabled and
                                // passes the radio it matched to selectLevel, which checks that
                                // radio and the radio matching the stored value, here the same
                                // one.
                                RadioButton radioButton17 = levelZeroRadio;
                                if (radioButton17 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLevel0");
                                    radioButton17 = null;
                                }
                                if (Intrinsics.areEqual(view, radioButton17)) {
                                    // noiseLevel is set first because selectLevel also checks the
                                    // button matching AudioConfig.loopEnabled. Setting it
                                    // afterwards would leave the previous level's radio checked as
                                    // well.
                                    AudioConfig.loopEnabled = 0;
                                    RadioButton radioButton19 = levelZeroRadio;
                                    if (radioButton19 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLevel0");
                                        radioButton19 = null;
                                    }
                                    selectLevel(radioButton19);
                                } else {
                                    RadioButton radioButton21 = levelOneRadio;
                                    if (radioButton21 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLevel1");
                                        radioButton21 = null;
                                    }

                                    if (Intrinsics.areEqual(view, radioButton21)) {
                                        AudioConfig.loopEnabled = 1;
                                        RadioButton radioButton23 = levelOneRadio;
                                        if (radioButton23 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLevel1");
                                            radioButton23 = null;
                                        }
                                        selectLevel(radioButton23);
                                    } else {
                                        RadioButton radioButton25 = levelTwoRadio;
                                        if (radioButton25 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLevel2");
                                            radioButton25 = null;
                                        }

                                        if (Intrinsics.areEqual(view, radioButton25)) {
                                            AudioConfig.loopEnabled = 2;
                                            RadioButton radioButton27 = levelTwoRadio;
                                            if (radioButton27 == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLevel2");
                                                radioButton27 = null;
                                            }
                                            selectLevel(radioButton27);
                                        } else {
                                            RadioButton radioButton29 = levelThreeRadio;
                                            if (radioButton29 == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLevel3");
                                                radioButton29 = null;
                                            }

                                            // A click on any view other than these ten reaches no
                                            // branch and changes nothing.
                                            if (Intrinsics.areEqual(view, radioButton29)) {
                                                AudioConfig.loopEnabled = 3;
                                                RadioButton radioButton31 = levelThreeRadio;
                                                if (radioButton31 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLevel3");
                                                    radioButton31 = null;
                                                }
                                                selectLevel(radioButton31);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Clears all four library radios by hand, then checks btnLibrary, so only one stays checked.
     * The panel shown is chosen by AudioConfig.layoutId, so that field must already hold the
     * library of btnLibrary.
     */
    public final void selectLibrary(RadioButton btnLibrary) {
        // Each library radio is unchecked in turn through the same throwing null check; one
        // CompoundButton variable is reused because RadioButton is a CompoundButton.
        CompoundButton compoundButton = libraryOneRadio;
        if (compoundButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLibraryOne");
            compoundButton = null;
        }

        compoundButton.setChecked(false);
        compoundButton = libraryTwoRadio;
        if (compoundButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLibraryTwo");
            compoundButton = null;
        }
        compoundButton.setChecked(false);
        compoundButton = libraryThreeRadio;
        if (compoundButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLibraryThr");
            compoundButton = null;
        }
        compoundButton.setChecked(false);
        compoundButton = libraryFourRadio;

        if (compoundButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLibraryFour");
            compoundButton = null;
        }

        compoundButton.setChecked(false);
        // btnLibrary is checked last, so it stays checked even though it was one of the four just
        // cleared; it is never compared with layoutId.
        btnLibrary.setChecked(true);
        // Each library shows its own group of settings
        switch (AudioConfig.layoutId) {
            // Library 1 shows noiseLayout and the tip text and hides the frequency group and
            // fourLayout.
            case 1: {
                RelativeLayout layout = noiseLayout;
                if (layout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rlNoise");
                    layout = null;
                }

                layout.setVisibility(View.VISIBLE);
                TextView textView = reduceTipText;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvNoiseredTip");
                    textView = null;
                }
                textView.setVisibility(View.VISIBLE);

                ConstraintLayout constraintLayout2 = freqLayout;
                if (constraintLayout2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("clNoiseRedFreq");
                    constraintLayout2 = null;
                }
                constraintLayout2.setVisibility(View.GONE);
                LinearLayout linearLayout = fourLayout;
                if (linearLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("llNoiseRedFour");
                    linearLayout = null;
                }

                linearLayout.setVisibility(View.GONE);
                break;
            }

            // Libraries 2 and 3 share one layout in which only the frequency group is visible. A
            // layoutId outside 1 to 4 matches no case and leaves all four views at their previous
            // visibility.
            case 2:
            case 3: {
                RelativeLayout layout3 = noiseLayout;
                if (layout3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rlNoise");
                    layout3 = null;
                }
                layout3.setVisibility(View.GONE);
                TextView textView = reduceTipText;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvNoiseredTip");
                    textView = null;
                }

                textView.setVisibility(View.GONE);
                ConstraintLayout constraintLayout2 = freqLayout;
                if (constraintLayout2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("clNoiseRedFreq");
                    constraintLayout2 = null;
                }
                constraintLayout2.setVisibility(View.VISIBLE);
                LinearLayout linearLayout = fourLayout;
                if (linearLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("llNoiseRedFour");
                    linearLayout = null;
                }

                linearLayout.setVisibility(View.GONE);
                break;
            }

            // Library 4 shows only fourLayout; each case sets all four views, so moving from one
            // library to another fully replaces the previous panel.
            case 4: {
                RelativeLayout layout5 = noiseLayout;
                if (layout5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rlNoise");
                    layout5 = null;
                }

                layout5.setVisibility(View.GONE);

                TextView textView5 = reduceTipText;
                if (textView5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvNoiseredTip");
                    textView5 = null;
                }

                textView5.setVisibility(View.GONE);
                ConstraintLayout constraintLayout22 = freqLayout;
                if (constraintLayout22 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("clNoiseRedFreq");
                    constraintLayout22 = null;
                }
                constraintLayout22.setVisibility(View.GONE);
                LinearLayout linearLayout = fourLayout;
                if (linearLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("llNoiseRedFour");
                    linearLayout = null;
                }

                linearLayout.setVisibility(View.VISIBLE);
                break;
            }

        }
    }

    /**
     * Checks btnLevel and clears the other three. Then it also checks the radio matching
     * AudioConfig.loopEnabled. Callers set noiseLevel first and pass that level's own radio; any
     * other pair leaves two radios checked.
     */
    public final void selectLevel(RadioButton btnLevel) {
        // The four level radios are unchecked one by one, then btnLevel is checked, and then the
        // radio for AudioConfig.loopEnabled is checked as well.
        RadioButton button = levelZeroRadio;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLevel0");
            button = null;
        }

        button.setChecked(false);
        button = levelOneRadio;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLevel1");
            button = null;
        }
        button.setChecked(false);
        button = levelTwoRadio;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLevel2");
            button = null;
        }
        button.setChecked(false);
        button = levelThreeRadio;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLevel3");
            button = null;
        }

        button.setChecked(false);
        btnLevel.setChecked(true);

        // When loopEnabled is outside 0 to 3, no case matches and btnLevel is the only checked
        // radio; with loopEnabled 2 and btnLevel levelTwoRadio, the same radio is checked twice
        // and one radio ends up checked.
        switch (AudioConfig.loopEnabled) {
            case 0: {
                button = levelZeroRadio;
                if (button == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLevel0");
                    button = null;
                }
                button.setChecked(true);
                break;
            }

            case 1: {
                button = levelOneRadio;
                if (button == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLevel1");
                    button = null;
                }
                button.setChecked(true);
                break;
            }

            case 2: {
                button = levelTwoRadio;
                if (button == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLevel2");
                    button = null;
                }

                button.setChecked(true);
                break;
            }

            case 3: {
                button = levelThreeRadio;
                if (button == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLevel3");
                    button = null;
                }
                button.setChecked(true);
                break;
            }

        }
    }

    /**
     * Passes a View visibility constant such as View.VISIBLE or View.GONE straight to the switch;
     * unlike refreshViews, this can also hide it. Like every widget access here, it throws if
     * findViews has not run.
     */
    public final void setOnlySelectedVisibility(int visibility) {
        SwitchCompat switchCompat = onlySelectedSwitch;
        if (switchCompat == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scNoiseOnlySelected");
            switchCompat = null;
        }
        switchCompat.setVisibility(visibility);
    }

    /**
     * Copies the stored AudioConfig values back into the widgets in this order: bar progress, both
     * range bars and their Hz labels, the library radio and panel, then the level radio. The
     * smoothing label reduceValueText is not written directly here.
     */
    public final void restoreSettings() {
        BubbleSeekBar bubbleSeekBar = reduceSeekBar;
        if (bubbleSeekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skBarNoiseredValue");
            bubbleSeekBar = null;
        }

        // Progress is the ratio times 100, the inverse of the bar listener, so a stored 0.35 sets
        // progress 35.
        bubbleSeekBar.setProgress(AudioConfig.smoothRatio * 100);

        com.rangeseekbar.widget.RangeSeekBar rangeSeekBar = highpassSeekBar;
        if (rangeSeekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sbrNoiseHighpass");
            rangeSeekBar = null;
        }
        // The range bars take the stored int Hz values as progress, so cropWidth 120 sets progress
        // 120 and, further down, the label "120 Hz".
        rangeSeekBar.setProgress(AudioConfig.cropWidth);

        com.rangeseekbar.widget.RangeSeekBar rangeSeekBar2 = lowpassSeekBar;
        if (rangeSeekBar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sbrNoiseLowpass");
            rangeSeekBar2 = null;
        }
        rangeSeekBar2.setProgress(AudioConfig.cropHeight);

        // The labels are also written straight from AudioConfig, so they match the stored values
        // whether or not setProgress calls the range listeners.
        TextView textView = highpassValueText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvNoiseHighpassValue");
            textView = null;
        }
        textView.setText(AudioConfig.cropWidth + " Hz");

        TextView textView2 = lowpassValueText;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvNoiseLowpassValue");
            textView2 = null;
        }
        textView2.setText(AudioConfig.cropHeight + " Hz");

        // Selects the library radio and panel from layoutId; a value outside 1 to 4 skips this
        // step.
        switch (AudioConfig.layoutId) {
            case 1: {
                RadioButton radioButton = libraryOneRadio;
                if (radioButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLibraryOne");
                    radioButton = null;
                }
                selectLibrary(radioButton);
                break;
            }

            case 2: {
                RadioButton radioButton2 = libraryTwoRadio;
                if (radioButton2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLibraryTwo");
                    radioButton2 = null;
                }
                selectLibrary(radioButton2);
                break;
            }

            case 3: {
                RadioButton radioButton3 = libraryThreeRadio;
                if (radioButton3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLibraryThr");
                    radioButton3 = null;
                }
                selectLibrary(radioButton3);
                break;
            }

            case 4: {
                RadioButton radioButton4 = libraryFourRadio;
                if (radioButton4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLibraryFour");
                    radioButton4 = null;
                }
                selectLibrary(radioButton4);
                break;
            }

        }

        // Selects the level radio by passing the radio matching loopEnabled to selectLevel, which
        // leaves only that one checked; a value outside 0 to 3 leaves the level radios untouched.
        switch (AudioConfig.loopEnabled) {
            case 0: {
                RadioButton radioButton6 = levelZeroRadio;
                if (radioButton6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLevel0");
                    radioButton6 = null;
                }

                selectLevel(radioButton6);
                break;
            }

            case 1: {
                RadioButton radioButton7 = levelOneRadio;
                if (radioButton7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLevel1");
                    radioButton7 = null;
                }

                selectLevel(radioButton7);
                break;
            }

            case 2: {
                RadioButton radioButton8 = levelTwoRadio;
                if (radioButton8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLevel2");
                    radioButton8 = null;
                }

                selectLevel(radioButton8);
                break;
            }

            case 3: {
                RadioButton radioButton9 = levelThreeRadio;
                if (radioButton9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("radioNoiseLevel3");
                    radioButton9 = null;
                }

                selectLevel(radioButton9);
                break;
            }

        }
    }


}
