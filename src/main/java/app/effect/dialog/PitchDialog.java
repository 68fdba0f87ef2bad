/*
 * Edits AudioConfig.lowCutoff through one seek bar, two step buttons and a text label. Dragging
 * the bar writes its float value to lowCutoff and echoes it in the label. Each button press moves
 * lowCutoff by 0.1 while it lies inside -20 to 20, then pushes the new value into both the bar and
 * the label. refreshPitch loads the stored value into the bar and shows the dialog, and the
 * anonymous bar listener reaches the label through valueTextOf.
 */
package app.effect.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnelin.R;
import com.xw.repo.BubbleSeekBar;
import app.config.AudioConfig;
import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog for pitch shift settings with increment/decrement buttons.
 */
public final class PitchDialog extends BaseParamDialog implements View.OnClickListener {
    public BubbleSeekBar skBarPitchValue;
    public ImageView btnPitchDec;
    public ImageView btnPitchAdd;
    public TextView tvPitchValue;
    
    public PitchDialog(Context context) {
        super(context);
        // Width -1 is MATCH_PARENT; the height comes from BaseParamDialog.Companion.dp(context,
        // 160).
        window.setLayout(-1, BaseParamDialog.Companion.dp(context, 160));
    }
    
    // Gives the progress listener access to the pitch value label.
    public static final TextView valueTextOf(PitchDialog dialog) {
        return dialog.tvPitchValue;
    }
    
    @Override
    public void initViews() {
        super.initViews();
        View view = this.contentView.findViewById(R.id.Cc);
        Intrinsics.checkNotNullExpressionValue(view, "contentView.findViewById(R.id.sk_pitch)");
        // Fields are assigned only here, and setupListeners and refreshPitch read them, so
        // initViews must run before either.
        this.skBarPitchValue = (BubbleSeekBar) view;
        view = this.contentView.findViewById(R.id.Q1);
        Intrinsics.checkNotNullExpressionValue(view, "contentView.findViewById(R.id.btn_pitch_dec)");
        this.btnPitchDec = (ImageView) view;
        view = this.contentView.findViewById(R.id.P1);
        Intrinsics.checkNotNullExpressionValue(view, "contentView.findViewById(R.id.btn_pitch_add)");
        this.btnPitchAdd = (ImageView) view;
        view = this.contentView.findViewById(R.id.Gh);
        Intrinsics.checkNotNullExpressionValue(view, "contentView.findViewById(R.id.tv_pitch_value)");
        this.tvPitchValue = (TextView) view;
    }
    
    /**
     * Sets only the bar from lowCutoff; this method does not write the label text.
     */
    public void refreshPitch() {
        BubbleSeekBar proBar = skBarPitchValue;
        if (proBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skBarPitchValue");
            proBar = null;
        }
        
        proBar.setProgress(AudioConfig.lowCutoff);
        show();
    }
    
    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        ImageView button = btnPitchDec;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnPitchDec");
            button = null;
        }
        // Decrement is allowed only while lowCutoff is above -20. The bound is tested before
        // subtracting, so from -19.95 the result is about -20.05.
        if (view == button) {
            if (AudioConfig.lowCutoff > -20) {
                // Example: from 0, three presses give roughly -0.3, and that value then goes to
                // both the bar and the label.
                AudioConfig.lowCutoff -= 0.1f;
                BubbleSeekBar proBar = skBarPitchValue;
                if (proBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("skBarPitchValue");
                    proBar = null;
                }
                
                // The bar is moved to match, so the slider and the label agree after a button
                // press.
                proBar.setProgress(AudioConfig.lowCutoff);
                String str = String.valueOf(AudioConfig.lowCutoff);
                TextView textView = tvPitchValue;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvPitchValue");
                    textView = null;
                }
                
                textView.setText(str);
            }
        } else {
            button = btnPitchAdd;
            if (button == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnPitchAdd");
                button = null;
            }
            
            // Both conditions must hold, so a click from any other view, or lowCutoff at or above
            // 20, changes nothing. From 19.95, one press gives about 20.05.
            if (view == button && AudioConfig.lowCutoff < 20) {
                AudioConfig.lowCutoff += 0.1f;
                BubbleSeekBar proBar = skBarPitchValue;
                if (proBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("skBarPitchValue");
                    proBar = null;
                }
                
                proBar.setProgress(AudioConfig.lowCutoff);
                String str = String.valueOf(AudioConfig.lowCutoff);
                TextView textView = tvPitchValue;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvPitchValue");
                    textView = null;
                }
                
                textView.setText(str);
            }
        }
    }
    
    @Override
    public int getLayoutRes() {
        return R.layout.B0;
    }
    
    @Override
    public void setupListeners() {
        super.setupListeners();
        // Both buttons share this dialog as their click handler, and onClick tells them apart by
        // reference.
        View button = btnPitchDec;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnPitchDec");
            button = null;
        }
        
        button.setOnClickListener(this);
        button = btnPitchAdd;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnPitchAdd");
            button = null;
        }
        
        button.setOnClickListener(this);
        BubbleSeekBar proBar = skBarPitchValue;
        if (proBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skBarPitchValue");
            proBar = null;
        }
        
        // This anonymous listener stores the bar's float value as lowCutoff and writes it into the
        // label, keeping drag input and button input on the same two views.
        BubbleSeekBar.OnProgressChangedListenerAdapter listener = new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float pitchValue, boolean b) {
                Intrinsics.checkNotNullParameter(bubbleSeekBar, "bubbleSeekBar");
                AudioConfig.lowCutoff = pitchValue;
                String str = String.valueOf(AudioConfig.lowCutoff);
                // valueTextOf returns tvPitchValue, which stays null until initViews runs; the
                // check below then throws naming tvPitchValue.
                TextView textView = PitchDialog.valueTextOf(PitchDialog.this);
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvPitchValue");
                    textView = null;
                }
                
                textView.setText(str);
            }
        };
        proBar.setOnProgressChangedListener(listener);
    }
}
