/*
 * Shows a centred, full-width dialog with a progress bar, a percent label and a plain number
 * label, all set from the same integer by updateProgress. setProgressAsync routes that update
 * through runOnUiThread. Both methods use the views looked up in initView, so initView must run
 * before either one.
 */
package app.audio.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnelin.R;

import base.BaseDialog;

public class ProgressDialog extends BaseDialog {

    public ProgressBar progressBar;
    public TextView percentText;
    public TextView valueText;

    public ProgressDialog(Context context) {
        super(context, R.style.common_dialog);
        this.setCancelable(false);
        // On an Android Dialog, setCanceledOnTouchOutside(true) also makes the dialog cancelable,
        // so after this line it can be cancelled despite the call above.
        this.setCanceledOnTouchOutside(true);
        this.window.setGravity(Gravity.CENTER);
        this.window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_progress;
    }

    @Override
    public void initView() {
        super.initView();
        this.progressBar = this.contentView.findViewById(R.id.pb_progress);
        this.percentText = this.contentView.findViewById(R.id.tv_progress_percent);
        this.valueText = this.contentView.findViewById(R.id.tv_progress_value);
    }

    /**
     * A value of 40 sets the bar to 40 and the labels to "40%" and "40". The ProgressBar keeps its
     * own position within 0..max, while both labels print the raw value.
     */
    public final void updateProgress(int value) {
        this.progressBar.setProgress(value);
        this.percentText.setText(value + "%");
        this.valueText.setText(String.valueOf(value));
    }

    public void setProgressAsync(final int value) {
        // value is final, so the lambda uses the value from the time of the call even though the
        // update runs later.
        this.runOnUiThread(() -> updateProgress(value));
    }

    public void showDialog() {
        this.show();
    }

    public int getMaxProgress() {
        return this.progressBar.getMax();
    }
}
