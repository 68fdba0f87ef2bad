/*
 * Bottom-anchored editor for the shared AudioConfig.panValue, shown as a number with two decimals.
 * The seek bar works in hundredths: refreshViews and the step buttons write panValue*100 into it,
 * and its progress listener writes progress/100 back to panValue and refreshes the value text. The
 * step buttons keep the value within -20..20, and a tappable label cycles their step among 1.0,
 * 0.1 and 0.01. The only-selected switch appears only when the constructor flag is set, and it can
 * be turned on only after setOnlySelectedEnabled(true).
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.config.AudioConfig;

import com.elnelin.R;
import com.elnelin.framework.utils.DensityUtils;
import com.xw.repo.BubbleSeekBar;

public final class ChangeToneDialog extends EditDialog implements View.OnClickListener {

    public BubbleSeekBar seekBarChangeTone;
    public TextView tvChangeToneValue;
    public ImageView btnChangeToneDec;
    public ImageView btnChangeToneAdd;
    public SwitchCompat scChangeToneOnlySelected;
    public TextView tvChangeToneTip;
    public TextView tvChangeToneChangeUnit;

    /**
     * The constructor sets this after super() returns, so it is still false while the base
     * constructor runs findViews and initListeners; only refreshViews reads it.
     */
    public boolean showOnlySelected = false;

    public boolean onlySelectedChecked = false;
    public boolean onlySelectedEnabled;

    /**
     * Parallel to unitLabels and both indexed by unitIndex; keep the two the same length, because
     * unitIndex wraps by stepValues.length but also indexes unitLabels.
     */
    public final float[] stepValues = {1.0F, 0.1F, 0.01F};
    public final String[] unitLabels = {"1.0", "0.1", "0.01"};
    public int unitIndex;

    public ChangeToneDialog(Context context, boolean showOnlySelected) {
        super(context);

        this.showOnlySelected = showOnlySelected;

        if (showOnlySelected) {
            // The taller window goes with the switch that refreshViews reveals under the same
            // flag; -1 is MATCH_PARENT for the width.
            window.setLayout(-1, EditDialog.dpToPx(context, 255));
        } else {
            window.setLayout(-1, EditDialog.dpToPx(context, 218));
        }

    }

    public final void setOnlySelectedEnabled(boolean trackSelected) {
        this.onlySelectedEnabled = trackSelected;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_change_tone;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        btnChangeToneDec.setOnClickListener(this);
        btnChangeToneAdd.setOnClickListener(this);
        tvChangeToneChangeUnit.setOnClickListener(this);

        seekBarChangeTone.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Progress is an int, so panValue lands on a whole hundredth: progress 1234 gives
                // 12.34, shown as "12.34".
                AudioConfig.panValue = (float) progress / 100.0F;
                TextView toneValueView = getToneValueView(ChangeToneDialog.this);
                String value = String.format("%.02f", AudioConfig.panValue);
                toneValueView.setText(value);
            }
        });

        scChangeToneOnlySelected.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onOnlySelectedChanged(this, buttonView, isChecked);
        });
    }

    @Override
    public void findViews() {
        super.findViews();
        View view = findViewById(R.id.sk_change_tone);
        seekBarChangeTone = (BubbleSeekBar) view;
        view = findViewById(R.id.tv_change_tone_value);
        tvChangeToneValue = (TextView) view;
        view = findViewById(R.id.btn_change_tone_dec);
        btnChangeToneDec = (ImageView) view;
        view = findViewById(R.id.btn_change_tone_add);
        btnChangeToneAdd = (ImageView) view;
        view = findViewById(R.id.sc_change_tone_only_selected);
        scChangeToneOnlySelected = (SwitchCompat) view;
        view = findViewById(R.id.tv_change_tone_tip);
        tvChangeToneTip = (TextView) view;
        view = findViewById(R.id.tv_change_tone_change_unit);
        tvChangeToneChangeUnit = (TextView) view;
    }

    @Override
    public void refreshViews() {
        seekBarChangeTone.setProgress(AudioConfig.panValue * 100);
        if (showOnlySelected) {
            scChangeToneOnlySelected.setVisibility(View.VISIBLE);
            tvChangeToneTip.setPadding(DensityUtils.dpToPx(15.0F), DensityUtils.dpToPx(20.0F),
                    DensityUtils.dpToPx(15.0F), DensityUtils.dpToPx(0.0F));
        }

        updateUnitLabel();

        // Calling refreshViews displays the dialog, so it is the step that follows construction;
        // EditDialog.setCancelVisible also ends up here.
        show();
    }

    public final void updateUnitLabel() {
        tvChangeToneChangeUnit.setText(this.unitLabels[this.unitIndex]);
    }

    @Override
    public void onClick(View view) {
        if (view == this.btnChangeToneDec) {
            if(AudioConfig.panValue > -20.0F) {
                // Clamps rather than stopping short: at -19.95 with step 0.1, max(-20.05, -20)
                // gives exactly -20, and the guard above then ignores further presses.
                AudioConfig.panValue = Math.max(AudioConfig.panValue - this.stepValues[this.unitIndex], -20.0F);

                this.seekBarChangeTone.setProgress(AudioConfig.panValue * 100);
            }
        } else {
            if (view == this.btnChangeToneAdd) {
                if(AudioConfig.panValue < 20.0F) {
                    // At 19.5 with step 1.0, min(20.5, 20) gives 20; the seek bar then receives
                    // 2000.
                    AudioConfig.panValue = Math.min(AudioConfig.panValue + this.stepValues[this.unitIndex], 20.0F);

                    this.seekBarChangeTone.setProgress(AudioConfig.panValue * 100);
                }
            } else {
                if (view == this.tvChangeToneChangeUnit) {
                    // 循环切换步进单位
                    this.unitIndex = (this.unitIndex + 1) % this.stepValues.length;
                    // Keeps the label matched to the new index: indexes 0, 1, 2, 0 read 1.0, 0.1,
                    // 0.01, 1.0.
                    this.updateUnitLabel();
                }
            }
        }

    }

    public static final TextView getToneValueView(ChangeToneDialog dialog) {
        return dialog.tvChangeToneValue;
    }

    public static final void onOnlySelectedChanged(ChangeToneDialog changeToneDialog, CompoundButton buttonView, boolean isChecked) {
        // Turning the switch on with no track selected is undone at once; setChecked(false) fires
        // this listener again with isChecked false, which takes the else branch and clears
        // onlySelectedChecked.
        if (!changeToneDialog.onlySelectedEnabled && isChecked) {
            changeToneDialog.scChangeToneOnlySelected.setChecked(false);
            changeToneDialog.showMessage(R.string.select_track_first);
        } else {
            changeToneDialog.onlySelectedChecked = isChecked;
        }

    }
}
