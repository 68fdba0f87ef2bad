/*
 * Edits the shared AudioConfig.defaultChannelMode as a repeat count. The seek bar listener stores
 * its progress there and shows it with at least two digits, while the minus and plus buttons step
 * it by one within 1..20 and move the bar. refreshViews loads the bar from the stored value,
 * reveals the only-selected switch when the constructor flag asks, and shows the dialog. The
 * switch can be turned on only after setOnlySelectedEnabled(true); otherwise it flips back and a
 * message asks for a track.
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
import com.xw.repo.BubbleSeekBar;

public final class RepeatDialog extends EditDialog implements View.OnClickListener {
    public boolean showOnlySelected = false;

    public BubbleSeekBar seekBarRepeat;
    public TextView tvRepeatValue;
    public ImageView btnRepeatDec;
    public ImageView btnRepeatAdd;
    public SwitchCompat scRepeatOnlySelected;

    public boolean onlySelectedChecked = false;
    public boolean onlySelectedEnabled;

    public RepeatDialog(Context context, boolean showOnlySelected) {
        super(context);

        this.showOnlySelected = showOnlySelected;

        if (this.showOnlySelected) {
            // The taller window leaves room for the only-selected switch that refreshViews reveals
            // under the same flag.
            window.setLayout(-1, EditDialog.dpToPx(context, 163));
        } else {
            window.setLayout(-1, EditDialog.dpToPx(context, 118));
        }
    }

    public final void setOnlySelectedEnabled(boolean trackSelected) {
        this.onlySelectedEnabled = trackSelected;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_repeat;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        btnRepeatDec.setOnClickListener(this);
        btnRepeatAdd.setOnClickListener(this);

        seekBarRepeat.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Written on every progress report, so the stored value follows the bar position.
                AudioConfig.defaultChannelMode = progress;
                TextView repeatValueView = RepeatDialog.getRepeatValueView(RepeatDialog.this);
                // One-character values get a leading '0': 7 shows as "07", while 12 shows as "12";
                // appending the empty string in the other branch leaves the text unchanged.
                StringBuilder builder;
                // 个位数前补 0
                if (String.valueOf(AudioConfig.defaultChannelMode).length() == 1) {
                    builder = new StringBuilder();
                    builder.append('0');
                    builder.append(AudioConfig.defaultChannelMode);
                } else {
                    builder = new StringBuilder();
                    builder.append(AudioConfig.defaultChannelMode);
                    builder.append("");
                }
                repeatValueView.setText(builder.toString());
            }
        });

        scRepeatOnlySelected.setOnCheckedChangeListener((buttonView, isChecked) -> onOnlySelectedChanged(this, buttonView, isChecked));
    }

    @Override
    public void findViews() {
        super.findViews();
        View view = findViewById(R.id.sk_repeat);
        seekBarRepeat = (BubbleSeekBar) view;
        view = findViewById(R.id.tv_repeat_value);
        tvRepeatValue = (TextView) view;
        view = findViewById(R.id.btn_repeat_dec);
        btnRepeatDec = (ImageView) view;
        view = findViewById(R.id.btn_repeat_add);
        btnRepeatAdd = (ImageView) view;
        view = findViewById(R.id.sc_repeat_only_selected);
        scRepeatOnlySelected = (SwitchCompat) view;
    }

    @Override
    public void refreshViews() {
        // The bar takes the count directly, with no scaling.
        seekBarRepeat.setProgress(AudioConfig.defaultChannelMode);
        if (showOnlySelected) {
            scRepeatOnlySelected.setVisibility(View.VISIBLE);
        }

        show();
    }

    @Override
    public void onClick(View view) {
        if (view == btnRepeatDec) {
            // Lower bound 1: at 2 a press drops the count to 1 and moves the bar, and at 1 presses
            // do nothing.
            if (AudioConfig.defaultChannelMode > 1) {
                --AudioConfig.defaultChannelMode;
                seekBarRepeat.setProgress(AudioConfig.defaultChannelMode);
            }
        } else {
            // Upper bound 20 mirrors the minus case: 19 becomes 20, and 20 stays 20.
            if (view == btnRepeatAdd && AudioConfig.defaultChannelMode < 20) {
                ++AudioConfig.defaultChannelMode;
                seekBarRepeat.setProgress(AudioConfig.defaultChannelMode);
            }
        }

    }

    public static final TextView getRepeatValueView(RepeatDialog dialog) {
        return dialog.tvRepeatValue;
    }

    public static final void onOnlySelectedChanged(RepeatDialog repeatDialog, CompoundButton buttonView, boolean isChecked) {
        // With no track selected, switching on is reverted; setChecked(false) runs this listener
        // again with false, which records onlySelectedChecked as false.
        if (!repeatDialog.onlySelectedEnabled && isChecked) {
            repeatDialog.scRepeatOnlySelected.setChecked(false);
            repeatDialog.showMessage(R.string.select_track_first);
        } else {
            repeatDialog.onlySelectedChecked = isChecked;
        }
    }
}
