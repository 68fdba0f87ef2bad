/*
 * Edits AudioConfig.bassGain through a seek bar and minus and plus buttons that step by 0.1,
 * showing the value as a percentage. refreshViews loads the stored gain into the bar before
 * showing. The bar's progress callback writes the gain back and updates the label. An optional
 * switch, made visible by showSwitch, records its state in checkedState; turning it on is refused
 * with a toast unless setLocked(true) was called.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.elnelin.R;
import com.xw.repo.BubbleSeekBar;

import app.config.AudioConfig;

public class ValueSeekPopup extends EditDialog implements View.OnClickListener {
    public ImageView btnPlus;
    public BubbleSeekBar seekBar;
    public ImageView btnMinus;
    public TextView tvValue;
    public boolean locked = false;
    public boolean checkedState = false;
    public SwitchCompat scSwitch;

    public ValueSeekPopup(Context context) {
        super(context);
        window.setLayout(-1, EditDialog.dpToPx(context,170));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_value_seek;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        btnMinus.setOnClickListener(this);
        btnPlus.setOnClickListener(this);
        seekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean b) {
                AudioConfig.bassGain = progressFloat;
                // The gain is shown times 100 and truncated by the int cast, so 1.25 reads 125%
                // and 0.999 reads 99%.
                tvValue.setText(((int)(100*AudioConfig.bassGain))+ "%");
            }
        });
        scSwitch.setOnCheckedChangeListener((buttonView, checked) -> {
            if (locked)this.checkedState = checked;
            else {
                if (!checked) this.checkedState = checked;
                else {
                    // Unchecking fires this listener again with false, which is recorded, so
                    // checkedState stays false while the dialog is unlocked.
                    scSwitch.setChecked(false);
                    showToast(R.string.switch_locked_tip);
                }
            }
        });
    }

    @Override
    public void findViews() {
        super.findViews();
        seekBar = findViewById(R.id.sk_value);
        btnMinus = findViewById(R.id.btn_value_dec);
        btnPlus = findViewById(R.id.btn_value_add);
        tvValue = findViewById(R.id.tv_value);
        scSwitch = findViewById(R.id.sc_value_switch);
    }

    @Override
    public void refreshViews() {
        seekBar.setProgress(AudioConfig.bassGain);
        show();
    }
    public void setLocked(boolean locked){
        this.locked = locked;
    }

    public void showSwitch(){
        this.scSwitch.setVisibility(View.VISIBLE);
    }
    @Override
    public void onClick(View v) {
        // Minus works only while the gain is above 0 and plus only while it is below 5; each bound
        // is checked before the 0.1 step.
        if (v == this.btnMinus && AudioConfig.bassGain > 0){
            AudioConfig.bassGain -= 0.1f;
            this.seekBar.setProgress(AudioConfig.bassGain);
        }
        if (v == this.btnPlus && AudioConfig.bassGain<5){
            AudioConfig.bassGain += 0.1f;
            this.seekBar.setProgress(AudioConfig.bassGain);
        }
    }

}
