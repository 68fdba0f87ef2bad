/*
 * Shows a full-width dialog anchored to the bottom of the screen, 200dp tall, with a reverb seek
 * bar and a cancel text view. The constructor inflates the layout, sizes the window and binds the
 * views, so the bound fields can be used once it returns. showWithProgress stores the caller's
 * listener, sets the starting value, shows the dialog and only then attaches the listener. The
 * cancel view or a touch outside closes the dialog.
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

//混响
public class ReverbDialog extends Dialog {


    @Bind(R.id.tv_reverb_adjust_cancel)
    TextView tvReverbAdjustCancel;
    @Bind(R.id.sk_bar_reverb_value)
    BubbleSeekBar skBarReverbValue;

    private Context context;
    private View view;
    private Window window;
    private BubbleSeekBar.OnProgressChangedListener progressListener;

    public ReverbDialog(Context context) {
        super(context, R.style.Dialog_FullScreen_NoTitle);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.dialog_reverb_adjust, null);
        setContentView(view);//调整dialog背景大小
        setCanceledOnTouchOutside(true);
        window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, dpToPx(context, 200));
        window.setGravity(Gravity.BOTTOM);
        ButterKnife.bind(this, view);
    }


    public static int dpToPx(Context context, int dp) {
        // Adds 0.5 before truncating so the result rounds to the nearest pixel, e.g. 3dp at
        // density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void bindProgressListener() {

        skBarReverbValue.setOnProgressChangedListener(progressListener);

    }

    public void showWithProgress(int progress, BubbleSeekBar.OnProgressChangedListener progressListener) {
        this.progressListener = progressListener;
        skBarReverbValue.setProgress(progress);
        show();
        bindProgressListener();
    }

    @OnClick(R.id.tv_reverb_adjust_cancel)
    public void onViewClicked() {

        ReverbDialog.this.dismiss();
    }
}
