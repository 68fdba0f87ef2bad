/*
 * Shows a bottom-anchored, full-width dialog 200dp tall with a tempo seek bar and a cancel text
 * view, built the same way as the reverb dialog. The tempo value is passed as a float, and the
 * caller's listener is attached to the bar before the dialog is shown.
 */
package com.elnelin.musichome.dialogeffect;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife7.Bind;
import butterknife7.ButterKnife;
import butterknife7.OnClick;

import com.elnelin.R;
import com.xw.repo.BubbleSeekBar;

//节奏
public class TempoDialog extends Dialog {

    @Bind(R.id.tv_tempo_adjust_cancel)
    TextView tvTempoAdjustCancel;
    @Bind(R.id.sk_bar_tempo_value)
    BubbleSeekBar skBarTempoValue;


    private Context context;
    private View view;
    private Window window;
    private BubbleSeekBar.OnProgressChangedListener progressListener;

    public TempoDialog(Context context) {
        super(context, R.style.Dialog_FullScreen_NoTitle);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.dialog_tempo_adjust, null);
        setContentView(view);//调整dialog背景大小
        setCanceledOnTouchOutside(true);
        window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, dpToPx(context, 200));
        window.setGravity(Gravity.BOTTOM);
        ButterKnife.bind(this, view);
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 200dp at density 2.0 gives 400.5, truncated to 400.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }


    public void showWithValue(float progress, BubbleSeekBar.OnProgressChangedListener listener) {
        progressListener = listener;
        // The starting value is set first and the listener attached second, so the bar holds the
        // new listener by the time show runs; a null listener is passed on to the bar as is.
        skBarTempoValue.setProgress(progress);
        skBarTempoValue.setOnProgressChangedListener(listener);
        setupListeners();
        show();


    }

    private void setupListeners() {

    }


    @OnClick(R.id.tv_tempo_adjust_cancel)
    public void onViewClicked() {
        TempoDialog.this.dismiss();
    }
}
