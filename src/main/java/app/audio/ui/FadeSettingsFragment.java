/*
 * Lets the user pick one of five fade-type radio buttons and adjust two counters, writing every
 * choice straight into static AudioConfig fields: the radio letter goes to encodingHint, the
 * fade-in counter to bandCount and the fade-out counter to bandResolution. onCreateView binds all
 * thirteen widget fields. onViewCreated then registers this fragment as the click listener of the
 * nine buttons, and onActivityCreated attaches the seek bar listeners and restores every control
 * from AudioConfig. Both later steps depend on that binding, because reading a field that is still
 * null throws UninitializedPropertyAccessException. onClick routes each click by widget identity
 * to either a radio selection or a one-step counter change.
 */
package app.audio.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import base.BaseFragment;

import app.config.AudioConfig;

import com.elnelin.R;
import com.xw.repo.BubbleSeekBar;

import java.util.Arrays;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

public final class FadeSettingsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Static factory holder; its newInstance is the shown way to create this fragment.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Fade-in seek bar. Its progress listener writes AudioConfig.bandCount, and the fade-in step
     * buttons move it to match.
     */
    public BubbleSeekBar skFadeIn;
    /**
     * Fade-out seek bar. It works like the fade-in one but stores into AudioConfig.bandResolution.
     */
    public BubbleSeekBar skFadeOut;
    /**
     * The five fade-type buttons. selectRadio keeps them at one checked at a time, and each click
     * stores its own letter in AudioConfig.encodingHint.
     */
    public RadioButton radioFadeL;
    public RadioButton radioFadeQ;
    public RadioButton radioFadeH;
    public RadioButton radioFadeT;
    public RadioButton radioFadeP;
    /**
     * Step buttons for the fade-in counter. Each click changes bandCount by one, within 0 to 30.
     */
    public ImageView btnFadeInDec;
    public ImageView btnFadeInAdd;
    /**
     * Shows bandCount as two digits. Only the fade-in seek bar listener sets its text.
     */
    public TextView tvFadeInValue;
    /**
     * Step buttons and label for the fade-out counter, which work on bandResolution in the same
     * way.
     */
    public ImageView btnFadeOutDec;
    public ImageView btnFadeOutAdd;
    public TextView tvFadeOutValue;

    // Unchecks every fade type button, then checks the given one
    private final void selectRadio(RadioButton radioButton) {
        // Each field is checked before use, and an unbound field throws, so this method must not
        // run before onCreateView.
        RadioButton radioButton2 = this.radioFadeL;
        RadioButton radioButton3 = null;
        if (radioButton2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFadeL");
            radioButton2 = null;
        }
        radioButton2.setChecked(false);
        RadioButton radioButton4 = this.radioFadeQ;
        if (radioButton4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFadeQ");
            radioButton4 = null;
        }
        radioButton4.setChecked(false);
        RadioButton radioButton5 = this.radioFadeH;
        if (radioButton5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFadeH");
            radioButton5 = null;
        }
        radioButton5.setChecked(false);
        RadioButton radioButton6 = this.radioFadeT;
        if (radioButton6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFadeT");
            radioButton6 = null;
        }
        radioButton6.setChecked(false);
        RadioButton radioButton7 = this.radioFadeP;
        if (radioButton7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFadeP");
        } else {
            radioButton3 = radioButton7;
        }
        radioButton3.setChecked(false);
        // The target is checked last, after the clearing steps above have unchecked it along with
        // the rest. When the target is one of the five, exactly one button ends up checked.
        radioButton.setChecked(true);
    }

    /**
     * Compares the clicked view by reference against each bound widget in turn, handles the first
     * match and returns at once. A view that matches none of them changes nothing. Radio clicks
     * store a letter, and arrow clicks step a counter and move its seek bar.
     */
    @Override
    public void onClick(View view) {
        // Rejects a null view before any comparison is made.
        Intrinsics.checkNotNullParameter(view, "view");
        RadioButton radioButton = this.radioFadeL;
        // Shared null holders reused by the branches below. Each one is replaced by a bound field
        // before it is dereferenced.
        BubbleSeekBar bubbleSeekBar = null;
        RadioButton selectedButton = null;
        if (radioButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFadeL");
            radioButton = null;
        }
        if (view == radioButton) {
            RadioButton radioButton2 = this.radioFadeL;
            if (radioButton2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioFadeL");
            } else {
                selectedButton = radioButton2;
            }
            selectRadio(selectedButton);
            // The letter stored here is what onActivityCreated later matches in order to re-check
            // this button.
            AudioConfig.encodingHint = "l";
            return;
        }
        RadioButton radioButton3 = this.radioFadeQ;
        if (radioButton3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFadeQ");
            radioButton3 = null;
        }
        if (view == radioButton3) {
            RadioButton radioButton4 = this.radioFadeQ;
            if (radioButton4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioFadeQ");
            } else {
                selectedButton = radioButton4;
            }
            selectRadio(selectedButton);
            AudioConfig.encodingHint = "q";
            return;
        }
        RadioButton radioButton5 = this.radioFadeH;
        if (radioButton5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFadeH");
            radioButton5 = null;
        }
        if (view == radioButton5) {
            RadioButton radioButton6 = this.radioFadeH;
            if (radioButton6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioFadeH");
            } else {
                selectedButton = radioButton6;
            }
            selectRadio(selectedButton);
            AudioConfig.encodingHint = "h";
            return;
        }
        RadioButton radioButton7 = this.radioFadeT;
        if (radioButton7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFadeT");
            radioButton7 = null;
        }
        if (view == radioButton7) {
            RadioButton radioButton8 = this.radioFadeT;
            if (radioButton8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioFadeT");
            } else {
                selectedButton = radioButton8;
            }
            selectRadio(selectedButton);
            AudioConfig.encodingHint = "t";
            return;
        }
        RadioButton radioButton9 = this.radioFadeP;
        if (radioButton9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFadeP");
            radioButton9 = null;
        }
        if (view == radioButton9) {
            RadioButton radioButton10 = this.radioFadeP;
            if (radioButton10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioFadeP");
            } else {
                selectedButton = radioButton10;
            }
            selectRadio(selectedButton);
            AudioConfig.encodingHint = "p";
            return;
        }
        ImageView imageView = this.btnFadeInDec;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnFadeInDec");
            imageView = null;
        }
        if (view == imageView) {
            // Decrementing stops at 0. With bandCount at 0 the click is ignored, and with 5 it
            // becomes 4 and the seek bar moves to 4.
            if (AudioConfig.bandCount > 0) {
                AudioConfig.bandCount = AudioConfig.bandCount - 1;
                BubbleSeekBar bubbleSeekBar2 = this.skFadeIn;
                if (bubbleSeekBar2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("skFadeIn");
                } else {
                    bubbleSeekBar = bubbleSeekBar2;
                }
                // The config value is written first, then the seek bar is moved, so the control
                // and AudioConfig agree.
                bubbleSeekBar.setProgress(AudioConfig.bandCount);
                return;
            }
            return;
        }
        ImageView imageView2 = this.btnFadeInAdd;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnFadeInAdd");
            imageView2 = null;
        }
        if (view == imageView2) {
            // Upper bound of 30. At 29 a click gives 30, and at 30 further clicks do nothing.
            if (AudioConfig.bandCount < 30) {
                AudioConfig.bandCount = AudioConfig.bandCount + 1;
                BubbleSeekBar bubbleSeekBar3 = this.skFadeIn;
                if (bubbleSeekBar3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("skFadeIn");
                } else {
                    bubbleSeekBar = bubbleSeekBar3;
                }
                bubbleSeekBar.setProgress(AudioConfig.bandCount);
                return;
            }
            return;
        }
        ImageView imageView3 = this.btnFadeOutDec;
        if (imageView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnFadeOutDec");
            imageView3 = null;
        }
        if (view == imageView3) {
            // The same floor of 0 applies to the fade-out counter, which is stored in
            // bandResolution rather than bandCount.
            if (AudioConfig.bandResolution > 0) {
                AudioConfig.bandResolution = AudioConfig.bandResolution - 1;
                BubbleSeekBar bubbleSeekBar4 = this.skFadeOut;
                if (bubbleSeekBar4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("skFadeOut");
                } else {
                    bubbleSeekBar = bubbleSeekBar4;
                }
                bubbleSeekBar.setProgress(AudioConfig.bandResolution);
                return;
            }
            return;
        }
        ImageView imageView4 = this.btnFadeOutAdd;
        if (imageView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnFadeOutAdd");
            imageView4 = null;
        }
        // This last branch folds the bound check into its condition. A click at 30, or on a view
        // none of the checks matched, falls through and nothing changes.
        if (view == imageView4 && AudioConfig.bandResolution < 30) {
            AudioConfig.bandResolution = AudioConfig.bandResolution + 1;
            BubbleSeekBar bubbleSeekBar5 = this.skFadeOut;
            if (bubbleSeekBar5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("skFadeOut");
            } else {
                bubbleSeekBar = bubbleSeekBar5;
            }
            bubbleSeekBar.setProgress(AudioConfig.bandResolution);
        }
    }

    /**
     * Inflates layout m0 without attaching it to the container, then looks up each widget by id
     * and keeps it in a field. checkNotNullExpressionValue throws if an id is missing from the
     * layout, so the problem shows up here and not at a later click. Only this method fills the
     * fields that every other method reads.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.m0, container, false);
        View findViewById = inflate.findViewById(R.id.Ub);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.sk_fade_in)");
        this.skFadeIn = (BubbleSeekBar) findViewById;
        View findViewById2 = inflate.findViewById(R.id.Vb);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.sk_fade_out)");
        this.skFadeOut = (BubbleSeekBar) findViewById2;
        View findViewById3 = inflate.findViewById(R.id.z8);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.radio_fade_l)");
        this.radioFadeL = (RadioButton) findViewById3;
        View findViewById4 = inflate.findViewById(R.id.B8);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.radio_fade_q)");
        this.radioFadeQ = (RadioButton) findViewById4;
        View findViewById5 = inflate.findViewById(R.id.y8);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.radio_fade_h)");
        this.radioFadeH = (RadioButton) findViewById5;
        View findViewById6 = inflate.findViewById(R.id.C8);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "view.findViewById(R.id.radio_fade_t)");
        this.radioFadeT = (RadioButton) findViewById6;
        View findViewById7 = inflate.findViewById(R.id.A8);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "view.findViewById(R.id.radio_fade_p)");
        this.radioFadeP = (RadioButton) findViewById7;
        View findViewById8 = inflate.findViewById(R.id.x0);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "view.findViewById(R.id.btn_fade_in_dec)");
        this.btnFadeInDec = (ImageView) findViewById8;
        View findViewById9 = inflate.findViewById(R.id.w0);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "view.findViewById(R.id.btn_fade_in_add)");
        this.btnFadeInAdd = (ImageView) findViewById9;
        View findViewById10 = inflate.findViewById(R.id.Gf);
        Intrinsics.checkNotNullExpressionValue(findViewById10, "view.findViewById(R.id.tv_fade_in_value)");
        this.tvFadeInValue = (TextView) findViewById10;
        View findViewById11 = inflate.findViewById(R.id.z0);
        Intrinsics.checkNotNullExpressionValue(findViewById11, "view.findViewById(R.id.btn_fade_out_dec)");
        this.btnFadeOutDec = (ImageView) findViewById11;
        View findViewById12 = inflate.findViewById(R.id.y0);
        Intrinsics.checkNotNullExpressionValue(findViewById12, "view.findViewById(R.id.btn_fade_out_add)");
        this.btnFadeOutAdd = (ImageView) findViewById12;
        View findViewById13 = inflate.findViewById(R.id.Hf);
        Intrinsics.checkNotNullExpressionValue(findViewById13, "view.findViewById(R.id.tv_fade_out_value)");
        this.tvFadeOutValue = (TextView) findViewById13;
        return inflate;
    }

    /**
     * Registers this fragment as the click listener of the five radios and the four step buttons,
     * so onClick receives all nine. The two seek bars get their own listeners in
     * onActivityCreated, and the text views get none.
     */
    @Override
    public void onViewCreated() {
        super.onViewCreated();
        RadioButton radioButton = this.radioFadeL;
        View view = null;
        if (radioButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFadeL");
            radioButton = null;
        }
        radioButton.setOnClickListener(this);
        RadioButton radioButton3 = this.radioFadeQ;
        if (radioButton3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFadeQ");
            radioButton3 = null;
        }
        radioButton3.setOnClickListener(this);
        RadioButton radioButton4 = this.radioFadeH;
        if (radioButton4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFadeH");
            radioButton4 = null;
        }
        radioButton4.setOnClickListener(this);
        RadioButton radioButton5 = this.radioFadeT;
        if (radioButton5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFadeT");
            radioButton5 = null;
        }
        radioButton5.setOnClickListener(this);
        RadioButton radioButton6 = this.radioFadeP;
        if (radioButton6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFadeP");
            radioButton6 = null;
        }
        radioButton6.setOnClickListener(this);
        ImageView imageView = this.btnFadeInDec;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnFadeInDec");
            imageView = null;
        }
        imageView.setOnClickListener(this);
        ImageView imageView2 = this.btnFadeInAdd;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnFadeInAdd");
            imageView2 = null;
        }
        imageView2.setOnClickListener(this);
        ImageView imageView3 = this.btnFadeOutDec;
        if (imageView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnFadeOutDec");
            imageView3 = null;
        }
        imageView3.setOnClickListener(this);
        ImageView imageView4 = this.btnFadeOutAdd;
        if (imageView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnFadeOutAdd");
        } else {
            view = imageView4;
        }
        view.setOnClickListener(this);
    }

    /**
     * Works in a fixed order for each seek bar: attach the listener, then push the stored
     * AudioConfig value in. After that it re-checks the radio button for the stored letter.
     */
    @Override
    public void onActivityCreated() {
        super.onActivityCreated();
        BubbleSeekBar bubbleSeekBar = this.skFadeIn;
        RadioButton radioButton = null;
        if (bubbleSeekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skFadeIn");
            bubbleSeekBar = null;
        }
        // The listener copies the reported progress into bandCount and shows it zero-padded in the
        // fade-in label.
        bubbleSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar2, int i, float f, boolean z) {
                Intrinsics.checkNotNullParameter(bubbleSeekBar2, "bubbleSeekBar");
                // The seek bar's own range bounds this value, not the 0-to-30 check in onClick.
                AudioConfig.bandCount = i;
                TextView textView = FadeSettingsFragment.getTvFadeInValue(FadeSettingsFragment.this);
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvFadeInValue");
                    textView = null;
                }
                StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
                // %02d pads to two digits: 5 becomes "05", while 12 and 30 stay as they are.
                String format = String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf(AudioConfig.bandCount)}, 1));
                Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                textView.setText(format);
            }
        });
        BubbleSeekBar bubbleSeekBar2 = this.skFadeIn;
        if (bubbleSeekBar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skFadeIn");
            bubbleSeekBar2 = null;
        }
        // This runs after the listener is attached, so if the seek bar reports the change, both
        // AudioConfig and the label pick it up.
        bubbleSeekBar2.setProgress(AudioConfig.bandCount);
        BubbleSeekBar bubbleSeekBar3 = this.skFadeOut;
        if (bubbleSeekBar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skFadeOut");
            bubbleSeekBar3 = null;
        }
        bubbleSeekBar3.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar4, int i, float f, boolean z) {
                Intrinsics.checkNotNullParameter(bubbleSeekBar4, "bubbleSeekBar");
                // Fade-out progress goes to bandResolution and to the fade-out label, mirroring
                // the fade-in listener above.
                AudioConfig.bandResolution = i;
                TextView textView = FadeSettingsFragment.getTvFadeOutValue(FadeSettingsFragment.this);
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvFadeOutValue");
                    textView = null;
                }
                StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
                String format = String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf(AudioConfig.bandResolution)}, 1));
                Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                textView.setText(format);
            }
        });
        BubbleSeekBar bubbleSeekBar4 = this.skFadeOut;
        if (bubbleSeekBar4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skFadeOut");
            bubbleSeekBar4 = null;
        }
        bubbleSeekBar4.setProgress(AudioConfig.bandResolution);
        // Restore the checked fade type from the stored letter
        if (Intrinsics.areEqual(AudioConfig.encodingHint, "l")) {
            RadioButton radioButton2 = this.radioFadeL;
            if (radioButton2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioFadeL");
            } else {
                radioButton = radioButton2;
            }
            selectRadio(radioButton);
        } else if (Intrinsics.areEqual(AudioConfig.encodingHint, "q")) {
            RadioButton radioButton3 = this.radioFadeQ;
            if (radioButton3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioFadeQ");
            } else {
                radioButton = radioButton3;
            }
            selectRadio(radioButton);
        } else if (Intrinsics.areEqual(AudioConfig.encodingHint, "h")) {
            RadioButton radioButton4 = this.radioFadeH;
            if (radioButton4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioFadeH");
            } else {
                radioButton = radioButton4;
            }
            selectRadio(radioButton);
        } else if (Intrinsics.areEqual(AudioConfig.encodingHint, "t")) {
            RadioButton radioButton5 = this.radioFadeT;
            if (radioButton5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioFadeT");
            } else {
                radioButton = radioButton5;
            }
            selectRadio(radioButton);
        } else if (Intrinsics.areEqual(AudioConfig.encodingHint, "p")) {
            RadioButton radioButton6 = this.radioFadeP;
            if (radioButton6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioFadeP");
            } else {
                radioButton = radioButton6;
            }
            selectRadio(radioButton);
        }
    }

    /**
     * Static accessors used by the anonymous seek bar listeners. They return the field unchecked,
     * so the callers test it for null themselves.
     */
    public static final TextView getTvFadeInValue(FadeSettingsFragment fadeSettingsFragment) {
        return fadeSettingsFragment.tvFadeInValue;
    }

    public static final TextView getTvFadeOutValue(FadeSettingsFragment fadeSettingsFragment) {
        return fadeSettingsFragment.tvFadeOutValue;
    }

    /**
     * Factory holder. The DefaultConstructorMarker constructor only delegates to the no-argument
     * one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Builds a fresh fragment with an empty argument Bundle. The fragment reads all of its
         * state from AudioConfig, not from its arguments.
         */
        public final FadeSettingsFragment newInstance() {
            Bundle bundle = new Bundle();
            FadeSettingsFragment fadeSettingsFragment = new FadeSettingsFragment();
            fadeSettingsFragment.setArguments(bundle);
            return fadeSettingsFragment;
        }

        public Companion() {}
    }
}
