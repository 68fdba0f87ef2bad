/*
 * Offers four mutually exclusive options and stores the choice as AudioConfig.fadeOutIndex:
 * startRadio is 0, endRadio 1, startEndRadio 2 and allRadio 3. The view holds two RadioGroups, and
 * a RadioGroup keeps only its own children exclusive. For that reason every click and every
 * refresh clears both groups and then checks a single button by hand. refreshViews reflects the
 * stored index back into the buttons and then shows the dialog.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elnelin.R;

import app.config.AudioConfig;

public final class RemoveSilencePopup extends EditDialog implements View.OnClickListener {
    public RadioGroup removeSilenceGroup;
    public RadioGroup removeSilenceTwoGroup;
    public RadioButton startRadio;
    public RadioButton endRadio;
    public RadioButton startEndRadio;
    public RadioButton allRadio;

    public RemoveSilencePopup(Context context) {
        super(context);
        window.setLayout(-1, EditDialog.dpToPx(context, 190));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_remove_silence;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        startRadio.setOnClickListener(this);
        endRadio.setOnClickListener(this);
        startEndRadio.setOnClickListener(this);
        allRadio.setOnClickListener(this);
    }

    @Override
    public void findViews() {
        super.findViews();
        View findViewById = contentView.findViewById(R.id.rg_remove_silence);
        this.removeSilenceGroup = (RadioGroup) findViewById;
        View findViewById2 = findViewById(R.id.rb_remove_silence_start);
        this.startRadio = (RadioButton) findViewById2;
        View findViewById3 = findViewById(R.id.rb_remove_silence_end);
        this.endRadio = (RadioButton) findViewById3;
        View findViewById4 = findViewById(R.id.rb_remove_silence_start_end);
        this.startEndRadio = (RadioButton) findViewById4;
        View findViewById5 = findViewById(R.id.rb_remove_silence_all);
        this.allRadio = (RadioButton) findViewById5;
        View findViewById6 = findViewById(R.id.rg_remove_silence_two);
        this.removeSilenceTwoGroup = (RadioGroup) findViewById6;
    }

    @Override
    public void refreshViews() {
        // Both groups are cleared first so that a button left checked from an earlier opening
        // cannot stay on next to the new one.
        this.removeSilenceGroup.clearCheck();
        this.removeSilenceTwoGroup.clearCheck();
        int index = AudioConfig.fadeOutIndex;
        // Index 0 checks startRadio, 1 endRadio, 2 startEndRadio and 3 allRadio; any other value
        // leaves all four unchecked.
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    if (index == 3) {
                        this.allRadio.setChecked(true);
                    }
                } else {
                    this.startEndRadio.setChecked(true);
                }
            } else {
                this.endRadio.setChecked(true);
            }
        } else {
            this.startRadio.setChecked(true);
        }
        show();
    }

    @Override
    public void onClick(View view) {
        if (view == this.startRadio) {
            // Each branch clears both groups before setChecked, so exactly one button stays on
            // even when the clicked button and the previously checked one sit in different groups.
            // The index is written to AudioConfig at once, with no confirm step in this class.
            this.removeSilenceGroup.clearCheck();
            this.removeSilenceTwoGroup.clearCheck();
            AudioConfig.fadeOutIndex = 0;
            this.startRadio.setChecked(true);
            return;
        }
        if (view == this.endRadio) {
            this.removeSilenceGroup.clearCheck();
            this.removeSilenceTwoGroup.clearCheck();
            AudioConfig.fadeOutIndex = 1;
            this.endRadio.setChecked(true);
            return;
        }
        if (view == this.startEndRadio) {
            this.removeSilenceGroup.clearCheck();
            this.removeSilenceTwoGroup.clearCheck();
            AudioConfig.fadeOutIndex = 2;
            this.startEndRadio.setChecked(true);
            return;
        }
        if (view == this.allRadio) {
            this.removeSilenceGroup.clearCheck();
            this.removeSilenceTwoGroup.clearCheck();
            AudioConfig.fadeOutIndex = 3;
            this.allRadio.setChecked(true);
        }
    }
}
