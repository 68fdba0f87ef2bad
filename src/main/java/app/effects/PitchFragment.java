/*
 * Edits one float, AudioConfig.lowCutoff, through a slider, a value label and two step buttons.
 * onCreateView binds the four views. bindListeners routes button clicks to onClick and makes the
 * slider copy its float progress into lowCutoff and show it in the label. initViews sets the
 * slider and label from the stored value. onClick changes the value by 0.01 within -20 to 20 and
 * then pushes it to the slider, so the slider and the field stay in step.
 */
package app.effects;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnelin.R;
import com.xw.repo.BubbleSeekBar;

import base.BaseFragment;
import app.config.AudioConfig;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PitchFragment extends BaseFragment implements View.OnClickListener {
    public static final Companion Companion = new Companion(null);

    /**
     * All four fields are set in onCreateView; the null guards elsewhere throw if they are read
     * earlier.
     */
    public BubbleSeekBar skPitch;
    public ImageView btnPitchDec;
    public ImageView btnPitchAdd;
    public TextView tvPitchValue;


    /**
     * Steps lowCutoff by 0.01 per click. For example, decrease takes 0.5 to 0.49 and increase
     * takes 0.5 to 0.51. The bound is checked before each step, so once the value is at -20 or
     * below, decrease does nothing, and once it is at 20 or above, increase does nothing.
     */
    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");

        ImageView imageView = btnPitchDec;
        ImageView imageView2 = null;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnPitchDec");
            imageView = null;
        }
        // For views, areEqual falls back to equals, which is a reference comparison.
        if (Intrinsics.areEqual(view, imageView)) {
            if (AudioConfig.lowCutoff > -20.0f) {
                AudioConfig.lowCutoff -= 0.01f;
                BubbleSeekBar bubbleSeekBar = skPitch;
                if (bubbleSeekBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("skPitch");
                    bubbleSeekBar = null;
                }
                // Moves the slider to the new value; if the slider reports the change, the
                // listener from bindListeners stores the slider's value in lowCutoff and updates
                // the label.
                bubbleSeekBar.setProgress(AudioConfig.lowCutoff);
            }
        } else {
            ImageView imageView3 = btnPitchAdd;
            if (imageView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnPitchAdd");
            } else {
                imageView2 = imageView3;
            }
            // The bound is tested only after the view matches, so clicks on other views never
            // change the value.
            if (Intrinsics.areEqual(view, imageView2) && AudioConfig.lowCutoff < 20.0f) {
                AudioConfig.lowCutoff += 0.01f;
                BubbleSeekBar bubbleSeekBar2 = skPitch;
                if (bubbleSeekBar2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("skPitch");
                    bubbleSeekBar2 = null;
                }
                bubbleSeekBar2.setProgress(AudioConfig.lowCutoff);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_pitch, container, false);
        View findViewById = view.findViewById(R.id.sk_pitch);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.sk_pitch)");
        this.skPitch = (BubbleSeekBar) findViewById;
        View findViewById2 = view.findViewById(R.id.btn_pitch_dec);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.btn_pitch_dec)");
        this.btnPitchDec = (ImageView) findViewById2;
        View findViewById3 = view.findViewById(R.id.btn_pitch_add);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.btn_pitch_add)");
        this.btnPitchAdd = (ImageView) findViewById3;
        View findViewById4 = view.findViewById(R.id.tv_pitch_value);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.tv_pitch_value)");
        this.tvPitchValue = (TextView) findViewById4;

        Intrinsics.checkNotNullExpressionValue(view, "view");
        return view;
    }

    /**
     * Attaches the click handler to both step buttons and the progress listener to the slider;
     * onCreateView must already have set these fields.
     */
    @Override
    public void bindListeners() {
        super.bindListeners();

        ImageView imageView = btnPitchDec;
        BubbleSeekBar bubbleSeekBar2 = null;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnPitchDec");
            imageView = null;
        }
        imageView.setOnClickListener(this);

        ImageView imageView3 = btnPitchAdd;
        if (imageView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnPitchAdd");
            imageView3 = null;
        }
        imageView3.setOnClickListener(this);

        BubbleSeekBar bubbleSeekBar = skPitch;
        if (bubbleSeekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skPitch");
        } else {
            bubbleSeekBar2 = bubbleSeekBar;
        }

        // Uses the float progress f2, so fractional pitch values survive; the int progress and
        // fromUser flag are ignored.
        bubbleSeekBar2.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int n, float f2, boolean bl) {
                Intrinsics.checkNotNullParameter(bubbleSeekBar, "bubbleSeekBar");
                AudioConfig.lowCutoff = f2;
                TextView textView = tvPitchValue;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvPitchValue");
                    textView = null;
                }
                // Reads lowCutoff back after the assignment, so the label always shows exactly the
                // stored float, with no formatting applied.
                textView.setText(String.valueOf(AudioConfig.lowCutoff));
            }
        });
    }

    /**
     * Brings the slider and the label in line with the current lowCutoff when the panel opens.
     */
    @Override
    public void initViews() {
        super.initViews();

        BubbleSeekBar bubbleSeekBar = skPitch;
        TextView textView = null;
        if (bubbleSeekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skPitch");
            bubbleSeekBar = null;
        }
        bubbleSeekBar.setProgress(AudioConfig.lowCutoff);
        TextView textView2 = tvPitchValue;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvPitchValue");
        } else {
            textView = textView2;
        }
        textView.setText(String.valueOf(AudioConfig.lowCutoff));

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
        public final PitchFragment newInstance() {
            Bundle args = new Bundle();
            PitchFragment fragment = new PitchFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
