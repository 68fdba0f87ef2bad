/*
 * Shows one seek bar and a label such as "12s". refreshViews loads the subclass's value into both
 * and shows the dialog, and every move of the bar writes the new whole number of seconds back
 * through setSeconds. Subclasses only choose where the value is kept.
 */
package dialog;

import android.content.Context;
import android.widget.TextView;

import com.elnelin.R;
import com.xw.repo.BubbleSeekBar;

import app.ui.dialog.EditDialog;

/**
 * A bottom edit dialog for one length in whole seconds, on a seek bar (0 to 30 s unless the
 * subclass sets another end). EditDialog's constructor finds the views and sets the listeners, so
 * the subclasses keep their value where it outlives that (no field initializers).
 */
abstract class SecondsDialog extends EditDialog {
    public BubbleSeekBar secondsSeekBar;
    public TextView secondsText;

    SecondsDialog(Context context) {
        super(context);
        window.setLayout(-1, dpToPx(context, 130));
    }

    /**
     * Read each time refreshViews runs, so the dialog opens on the last value written, wherever
     * the subclass keeps it.
     */
    abstract int getSeconds();

    abstract void setSeconds(int seconds);

    @Override
    public int getLayoutId() {
        return R.layout.dialog_batch_seconds;
    }

    @Override
    public void findViews() {
        super.findViews();
        secondsSeekBar = findViewById(R.id.sk_batch_seconds);
        secondsText = findViewById(R.id.tv_batch_seconds);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        secondsSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bar, int progress, float progressFloat, boolean fromUser) {
                setSeconds(progress);
                // Example: progress 12 stores 12 and shows "12s"; progressFloat is ignored, so
                // only whole seconds are kept.
                secondsText.setText(progress + "s");
            }
        });
    }

    @Override
    public void refreshViews() {
        int seconds = getSeconds();
        secondsSeekBar.setProgress(seconds);
        secondsText.setText(seconds + "s");
        show();
    }
}
