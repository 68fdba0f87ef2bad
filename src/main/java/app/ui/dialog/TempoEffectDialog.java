/*
 * Dialog for editing AudioConfig.attackGain with a slider, two step buttons and a value label,
 * plus an optional switch that sets tempoEnabled. The slider holds the gain times one hundred; its
 * listener divides back down, stores the result in AudioConfig and writes it to the label with two
 * decimals. refreshViews re-seeds the slider from AudioConfig before showing the dialog. The step
 * buttons change AudioConfig directly and then move the slider to match. findViews must run before
 * the other view methods, which throw while a view field is still null.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.elnelin.R;
import com.xw.repo.BubbleSeekBar;

import java.util.Arrays;

import app.config.AudioConfig;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

public final class TempoEffectDialog extends EditDialog implements View.OnClickListener {
    public boolean tempoEnabled;

    public ImageView tempoDecButton, tempoAddButton;
    public BubbleSeekBar tempoSeekBar;
    public TextView tempoValueText;
    public SwitchCompat onlySelectedSwitch;
    public boolean showOnlySelectedOption;
    /**
     * While this is false, turning the switch on is undone; the owner sets it through
     * setSelectionActive.
     */
    public boolean selectionActive;

    public TempoEffectDialog(Context context, boolean showOnlySelectedOption) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.showOnlySelectedOption = showOnlySelectedOption;
        // Height is 170 with the switch row and 125 without it, both passed through dpToPx.
        if (this.showOnlySelectedOption) {
            window.setLayout(-1, dpToPx(context, 170));
        } else {
            window.setLayout(-1, dpToPx(context, 125));
        }
    }

    public final void setSelectionActive(boolean selectionActive) {
        this.selectionActive = selectionActive;
    }

    /**
     * Turning the switch on with no active selection unchecks it and shows a tip. That
     * setChecked(false) re-enters this handler with isChecked false, so tempoEnabled ends false.
     * Any other change is copied into tempoEnabled.
     */
    public static final void onOnlySelectedChanged(TempoEffectDialog dialog, CompoundButton buttonView, boolean isChecked) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        if (!dialog.selectionActive && isChecked) {
            SwitchCompat onlySelectedSwitch = dialog.onlySelectedSwitch;
            if (onlySelectedSwitch == null) {
                Intrinsics.throwUninitializedPropertyAccessException("scTempoOnlySelected");
                onlySelectedSwitch = null;
            }
            onlySelectedSwitch.setChecked(false);
            dialog.showToast(R.string.no_selection_tip);
        } else {
            dialog.tempoEnabled = isChecked;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_tempo;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        ImageView imageView = this.tempoDecButton;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnTempoDec");
            imageView = null;
        }
        imageView.setOnClickListener(this);
        ImageView imageView2 = this.tempoAddButton;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnTempoAdd");
            imageView2 = null;
        }
        imageView2.setOnClickListener(this);
        BubbleSeekBar bubbleSeekBar = this.tempoSeekBar;
        if (bubbleSeekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skBarTempoValue");
            bubbleSeekBar = null;
        }
        // Progress 150 stores 1.5f and the label shows 1.50. String.format without a locale uses
        // the default one, so some locales show a comma instead of a point.
        bubbleSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                Intrinsics.checkNotNullParameter(bubbleSeekBar, "bubbleSeekBar");
                AudioConfig.attackGain = (float) progress / 100.0f;
                TextView textView = TempoEffectDialog.getTempoValueText(TempoEffectDialog.this);
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvTempoValue");
                    textView = null;
                }
                StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                Object[] args = new Object[]{AudioConfig.attackGain};
                String format = String.format("%.02f", Arrays.copyOf(args, 1));
                Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                textView.setText(format);
            }
        });
        SwitchCompat switchCompat = this.onlySelectedSwitch;
        if (switchCompat == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scTempoOnlySelected");
            switchCompat = null;
        }
        TempoEffectDialog dialog = this;
        switchCompat.setOnCheckedChangeListener((compoundButton, isChecked) -> onOnlySelectedChanged(dialog, compoundButton, isChecked));
    }

    @Override
    public void findViews() {
        super.findViews();
        View findViewById = this.findViewById(R.id.sk_tempo);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.sk_tempo)");
        this.tempoSeekBar = (BubbleSeekBar) findViewById;

        findViewById = this.findViewById(R.id.btn_tempo_dec);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.btn_tempo_dec)");
        this.tempoDecButton = (ImageView) findViewById;

        findViewById = this.findViewById(R.id.btn_tempo_add);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.btn_tempo_add)");
        this.tempoAddButton = (ImageView) findViewById;

        findViewById = this.findViewById(R.id.tv_tempo_value);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.tv_tempo_value)");
        this.tempoValueText = (TextView) findViewById;

        findViewById = this.findViewById(R.id.sc_tempo_only_selected);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.sc_tempo_only_selected)");
        this.onlySelectedSwitch = (SwitchCompat) findViewById;
    }

    @Override
    public void refreshViews() {
        BubbleSeekBar bubbleSeekBar = this.tempoSeekBar;
        if (bubbleSeekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skBarTempoValue");
            bubbleSeekBar = null;
        }
        // The slider is re-seeded on every refresh, so a gain of 1.25 puts it at progress 125. The
        // label is written only by the slider listener.
        bubbleSeekBar.setProgress(AudioConfig.attackGain * 100.0f);

        if (this.showOnlySelectedOption) {
            SwitchCompat switchCompat = this.onlySelectedSwitch;
            if (switchCompat == null) {
                Intrinsics.throwUninitializedPropertyAccessException("scTempoOnlySelected");
                switchCompat = null;
            }
            switchCompat.setVisibility(View.VISIBLE);
        }
        this.show();
    }

    @Override
    public void onClick(View v) {
        // Throws if v is null; only the two step buttons, matched by equality, have any effect.
        Intrinsics.checkNotNullParameter(v, "view");
        ImageView imageView = this.tempoDecButton;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnTempoDec");
            imageView = null;
        }
        if (Intrinsics.areEqual(v, imageView)) {
            // Steps down by 0.01 only while the gain is above 0.01, so from 0.02 it goes to about
            // 0.01 and then the button does nothing.
            if (AudioConfig.attackGain > 0.01f) {
                // AudioConfig is written here first, and the slider is then moved to gain times
                // 100 so that it matches the new value.
                AudioConfig.attackGain -= 0.01f;

                BubbleSeekBar bubbleSeekBar = this.tempoSeekBar;
                if (bubbleSeekBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("skBarTempoValue");
                    bubbleSeekBar = null;
                }
                bubbleSeekBar.setProgress(AudioConfig.attackGain * 100.0f);
            }
        } else {

            ImageView imageView2 = this.tempoAddButton;
            if (imageView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnTempoAdd");
                imageView2 = null;
            }
            // Steps up only while the gain is below 5.0, so 4.99 becomes about 5.00 and further
            // taps do nothing.
            if (Intrinsics.areEqual(v, imageView2) && AudioConfig.attackGain < 5.0f) {
                AudioConfig.attackGain += 0.01f;
                BubbleSeekBar bubbleSeekBar = this.tempoSeekBar;
                if (bubbleSeekBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("skBarTempoValue");
                    bubbleSeekBar = null;
                }
                bubbleSeekBar.setProgress(AudioConfig.attackGain * 100.0f);
            }
        }
    }

    // Gives the progress listener access to the tempo value view.
    public static final TextView getTempoValueText(TempoEffectDialog dialog) {
        // Returns null until findViews has assigned the label.
        return dialog.tempoValueText;
    }
}
