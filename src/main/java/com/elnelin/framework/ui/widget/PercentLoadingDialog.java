/*
 * A loading dialog that cannot be cancelled. Its layout is inflated once in the constructor and
 * bound with Butter Knife, so the progress circle and text exist before show. The message is read
 * only inside show, so callers set it first and then show. updateProgress passes percentages to
 * the circle view.
 */
package com.elnelin.framework.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnelin.framework.R;

public class PercentLoadingDialog extends ProgressDialog {
    @BindView(R.id.pb_loading)
    CircleProgressView pbLoading;
    @BindView(R.id.tv_loading_content)
    TextView tvLoadingContent;
    String loadingMessage = "";
    Context context;
    /**
     * Field initializers run after the ProgressDialog super constructor, so the dialog already
     * exists when getWindow is called.
     */
    Window window = getWindow();
    View contentView;

    public PercentLoadingDialog(Context context) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_percent_loading, null);
        ButterKnife.bind(this, contentView);
    }

    public static int dpToPx(int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 2.625, 100 dp
        // gives 262.5 + 0.5 = 263.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public void setLoadingMessage(String message) {
        this.loadingMessage = message;
    }

    public void updateProgress(int percent) {
        pbLoading.setProgressNotInUiThread(percent);
    }

    @Override
    public void show() {
        // The window background and size are applied only after super.show, and only if getWindow
        // returned a window.
        super.show();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.circle_progress_bar_finished_color)));
            window.setLayout(dpToPx(130), dpToPx(100));
        }
        setContentView(contentView);
        setIndeterminate(true);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // A null or empty message leaves the text the layout already has; because it is read here,
        // setLoadingMessage takes effect only when called before show.
        if (!TextUtils.isEmpty(loadingMessage)) {
            tvLoadingContent.setText(loadingMessage);
        }
    }
}
