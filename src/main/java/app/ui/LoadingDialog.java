/*
 * Shows a fixed-size, non-cancelable loading dialog with a circular progress view and an optional
 * message. The constructor inflates the content view and looks up its children without attaching
 * it; show() attaches it, sizes and styles the window, and applies the stored message, so text set
 * by setLoadingText only appears on the next show.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elnelin.R;
import com.elnelin.framework.ui.widget.CircleProgressView;

public class LoadingDialog extends ProgressDialog {
    public Context context;
    public View contentView;
    public String message;
    public CircleProgressView progressView;
    public TextView messageView;
    public Window window;

    public LoadingDialog(Context context) {
        super(context);
        this.message = "";
        this.window = getWindow();
        this.context = context;
        this.contentView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        this.progressView = this.contentView.findViewById(R.id.circle_progress_view);
        this.messageView = this.contentView.findViewById(R.id.tv_loading_text);
    }

    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // Rounds dp times screen density to the nearest pixel: 131 dp at density 1.5 gives 196.5 +
        // 0.5 = 197 px.
        return (int) (((float) dp) * displayMetrics.density + 0.5f);
    }

    public void setLoadingText(String text) {
        this.message = text;
    }

    public void setProgressValue(int progress) {
        this.progressView.setProgressNotInUiThread(progress);
    }

    @Override // android.app.ProgressDialog, android.app.Dialog
    public void show() {
        super.show();
        Window window = this.window;
        if (window != null) {
            window.setBackgroundDrawable(this.context.getDrawable(R.drawable.bg_loading_dialog));
            this.window.setLayout(dpToPx(131), dpToPx(131));
        }
        setContentView(this.contentView);
        setIndeterminate(true);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // An empty or null message leaves the layout's default text in place.
        if (!TextUtils.isEmpty(this.message)) {
            this.messageView.setText(this.message);
        }
    }

}
