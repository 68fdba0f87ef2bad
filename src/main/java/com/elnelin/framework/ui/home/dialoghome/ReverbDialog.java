/*
 * Bottom-anchored, full-width dialog with one reverb seek bar and a cancel label. showWithValue
 * stores the caller's listener, sets the bar to the int value, shows the dialog and then attaches
 * the listener. Cancel only dismisses the dialog.
 */
package com.elnelin.framework.ui.home.dialoghome;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class ReverbDialog extends Dialog {
    private Context context;
    private View view;
    private Window window;
    @BindView(R.id.tvReverbAdjustCancel)
    TextView tvReverbAdjustCancel;
    @BindView(R.id.skBarReverbValue)
    BubbleSeekBar skBarReverbValue;
    /**
     * Held between showWithValue and bindListener; the dialog keeps no reverb value of its own.
     */
    private BubbleSeekBar.OnProgressChangedListener progressListener;

    public ReverbDialog(Context context) {
        super(context, R.style.custom_dialog);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.dialog_reverb_adjust, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);

        window = this.getWindow();
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = 200;
        // The 200 dp height is converted to pixels, e.g. to 400 px at density 2.0.
        window.setLayout(width, dpToPx(context, height));
        window.setGravity(Gravity.BOTTOM);
        ButterKnife.bind(this, view);
    }

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Attaches whatever listener was last stored, which is null if showWithValue has not run.
     */
    public void bindListener() {
        skBarReverbValue.setOnProgressChangedListener(progressListener);
    }

    public void showWithValue(int value, BubbleSeekBar.OnProgressChangedListener progressListener) {
        this.progressListener = progressListener;
        skBarReverbValue.setProgress(value);
        // Here the dialog is shown before the listener is attached, the opposite order from
        // BassDialog.
        show();
        bindListener();
    }

    @OnClick(R.id.tvReverbAdjustCancel)
    public void onViewClicked() {
        dismiss();
    }
}
