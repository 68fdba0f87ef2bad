/*
 * Shows a fixed message line in a full-width window on EditDialog's single-message layout.
 * refreshViews only shows the dialog, because there is no value to load.
 */
package dialog;

import android.content.Context;
import android.widget.TextView;

import com.elnelin.R;

import app.ui.dialog.EditDialog;

/**
 * Asks before a recording (the first track selected) is mixed with the other tracks. Its option
 * line tells how long the mix lasts; a caller may hide it.
 */
public class MixRecordDialog extends EditDialog {
    /**
     * No initializer: findViews sets this while super(context) runs, and an initializer would run
     * afterwards and reset it to null.
     */
    public TextView optionView;

    public MixRecordDialog(Context context) {
        super(context);
        // -1 is MATCH_PARENT, so the window spans the screen's width; the height is 130 dp
        // converted to pixels.
        window.setLayout(-1, dpToPx(context, 130));
        optionView.setText(R.string.batch_mix_record_tip);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_batch_message;
    }

    @Override
    public void findViews() {
        super.findViews();
        optionView = findViewById(R.id.tv_batch_message);
    }

    @Override
    public void refreshViews() {
        show();
    }

    public void setOptionVisibility(int visibility) {
        optionView.setVisibility(visibility);
    }
}
