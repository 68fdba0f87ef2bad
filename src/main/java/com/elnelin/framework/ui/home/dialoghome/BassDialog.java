/*
 * Bottom-anchored, full-width dialog holding one bass seek bar and a cancel label. showWithValue
 * sets the bar to the given value, hands the caller's listener to the bar and shows the dialog.
 * Cancel only dismisses the dialog.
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

public class BassDialog extends Dialog {
    private Context context;
    private View view;
    private Window window;
    @BindView(R.id.tvBassAdjustCancel)
    TextView tvBassAdjustCancel;
    @BindView(R.id.skBarBassValue)
    BubbleSeekBar skBarBassValue;
    private BubbleSeekBar.OnProgressChangedListener progressListener;

    public BassDialog(Context context) {
        super(context, R.style.custom_dialog);
        this.context = context;
        view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_bass_adjust, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);

        window = this.getWindow();
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = 200;
        // The 200 dp height is converted to pixels, while MATCH_PARENT is passed as is because it
        // is a layout constant, not a size.
        window.setLayout(width, dpToPx(context, height));
        window.setGravity(Gravity.BOTTOM);
        ButterKnife.bind(this, view);
    }

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void resetState(){
    }

    public void showWithValue(float value, BubbleSeekBar.OnProgressChangedListener progressListener) {
        this.progressListener = progressListener;
        // Progress is set before the new listener is attached. The caller's listener is what
        // receives later changes; the dialog keeps no bass value itself.
        skBarBassValue.setProgress(value);
        skBarBassValue.setOnProgressChangedListener(progressListener);
        resetState();
        show();
    }

    @OnClick(R.id.tvBassAdjustCancel)
    public void onViewClicked() {
        dismiss();
    }
}
