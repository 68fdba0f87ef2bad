/*
 * Edit dialog holding one switch whose accepted state is kept in checked and read back with
 * getChecked. setLocked decides whether turning the switch on is allowed; otherwise the switch
 * snaps back off and a toast explains why.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.elnelin.R;

public final class OopsSwitchPopup extends EditDialog {
    public SwitchCompat oopsSwitch;
    public boolean checked;
    public boolean locked;

    public OopsSwitchPopup(Context context) {
        super(context);
        window.setLayout(-1, EditDialog.dpToPx(context, 110));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_oops_only_selected;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        oopsSwitch.setOnCheckedChangeListener((buttonView, checked) -> {
            // Switching on is only accepted while the locked flag is set
            if (locked || !checked) {
                this.checked = checked;
                return;
            }
            // Resetting to false fires this listener again with checked false, which takes the
            // first branch and records false, so checked never holds true while locked is false.
            oopsSwitch.setChecked(false);
            showToast(R.string.switch_locked_tip);
        });
    }

    @Override
    public void findViews() {
        super.findViews();
        View findViewById = findViewById(R.id.sc_oops_only_selected);
        this.oopsSwitch = (SwitchCompat) findViewById;
    }

    @Override
    public void refreshViews() {
        show();
    }

    public final boolean getChecked() {
        return this.checked;
    }

    public final void setLocked(boolean locked) {
        this.locked = locked;
    }
}
