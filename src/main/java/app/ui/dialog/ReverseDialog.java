/*
 * Asks whether to reverse audio for the selected track. The single switch feeds reversed, read
 * through isReversed, and turning it on is refused with a message unless
 * setOnlySelectedEnabled(true) was called first. refreshViews only shows the dialog.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.elnelin.R;

public final class ReverseDialog extends EditDialog {

    public SwitchCompat scReverseOnlySelected;
    /**
     * Starts false and is changed only by the switch listener.
     */
    public boolean reversed;
    public boolean onlySelectedEnabled;

    public ReverseDialog(Context context) {
        super(context);
        window.setLayout(-1, EditDialog.dpToPx(context, 110));
    }

    public final boolean isReversed() {
        return this.reversed;
    }

    public final void setOnlySelectedEnabled(boolean trackSelected) {
        this.onlySelectedEnabled = trackSelected;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_reverse;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        scReverseOnlySelected.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onReverseChanged(ReverseDialog.this, buttonView, isChecked);
        });
    }

    @Override
    public void findViews() {
        super.findViews();
        View view = findViewById(R.id.sc_reverse_only_selected);
        scReverseOnlySelected = (SwitchCompat) view;
    }

    @Override
    public void refreshViews() {
        show();
    }

    public static final void onReverseChanged(ReverseDialog reverseDialog, CompoundButton buttonView, boolean isChecked) {
        // A refused switch-on calls setChecked(false), which re-enters this method with false and
        // leaves reversed false.
        if (!reverseDialog.onlySelectedEnabled && isChecked) {
            reverseDialog.scReverseOnlySelected.setChecked(false);
            reverseDialog.showMessage(R.string.select_track_first);
        } else {
            reverseDialog.reversed = isChecked;
        }
    }
}
