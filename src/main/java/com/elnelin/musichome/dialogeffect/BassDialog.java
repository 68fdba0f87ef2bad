/*
 * Bottom sheet dialog that sets a single bass value. The constructor inflates the layout, sizes
 * the window to full width and 200 dp tall at the bottom of the screen, and binds the views.
 * showAdjust then seeds the seek bar and hands the caller's listener straight to it before
 * showing, so every change goes directly to the caller.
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

public class BassDialog  extends Dialog {
    @Bind(R.id.tv_bass_adjust_cancel)
    TextView tvBassAdjustCancel;
    @Bind(R.id.sk_bar_bass_value)
    BubbleSeekBar skBarBassValue;
    private Window window;
    private Context context;
    private View contentView;

    public BassDialog(Context context) {
        super(context, R.style.Dialog_FullScreen_NoTitle);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_bass_adjust, null);
        setContentView(contentView);
        setCanceledOnTouchOutside(true);
        window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, dpToPx(context, 200));
        window.setGravity(Gravity.BOTTOM);
        ButterKnife.bind(this, contentView);
    }

    /**
     * Converts dp to pixels, rounding to nearest: at density 2.75, 200 dp gives 550 + 0.5 = 550.5,
     * which the int cast truncates to 550.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }
    private BubbleSeekBar.OnProgressChangedListener progressListener;

    private void initListeners() {

    }

    @OnClick(R.id.tv_bass_adjust_cancel)
    public void onViewClicked() {
        this.dismiss();
    }

    public void showAdjust(float volume,BubbleSeekBar.OnProgressChangedListener progressListener){
        this.progressListener = progressListener;
        // 设置初始值。
        skBarBassValue.setProgress(volume);
        // 添加监听器
        skBarBassValue.setOnProgressChangedListener(progressListener);
        initListeners();
        this.show();
    }
}
