/*
 * Shows a bottom-anchored dialog with one BubbleSeekBar for a tempo value and a cancel label. The
 * constructor inflates the layout, sizes the window to full width and 200 dp, and binds the
 * annotated views. showWithProgress then presets the bar, attaches the caller's listener and shows
 * the dialog, while a click on the cancel label dismisses it.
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

public class TempoDialog extends Dialog {
    @BindView(R.id.tv_tempo_adjust_cancel)
    TextView tvTempoAdjustCancel;
    @BindView(R.id.sk_bar_tempo_value)
    BubbleSeekBar skBarTempoValue;

    private Context context;
    private View contentView;
    private Window window;

    private BubbleSeekBar.OnProgressChangedListener listener;

    public TempoDialog(Context context) {
        super(context, R.style.custom_dialog);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_tempo, null);
        setContentView(contentView);
        setCanceledOnTouchOutside(true);

        window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(context, 200));
        window.setGravity(Gravity.BOTTOM);

        // Binding must come after inflation. Until it runs, both annotated fields are null, and
        // showWithProgress relies on them.
        ButterKnife.bind(this, contentView);
    }

    /**
     * Converts dp to pixels by screen density, adding 0.5 before truncation so the result rounds.
     * At density 2.0, 200 dp gives 400.5 and then 400.
     */
    public static int dpToPx(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private void update() {
    }

    public void showWithProgress(float tempo, BubbleSeekBar.OnProgressChangedListener listener) {
        this.listener = listener;
        skBarTempoValue.setProgress(tempo);
        // The listener is attached after the preset value, so this call's setProgress is not
        // reported to the new listener.
        skBarTempoValue.setOnProgressChangedListener(this.listener);

        update();
        show();
    }

    @OnClick(R.id.tv_tempo_adjust_cancel)
    public void onViewClicked() {
        dismiss();
    }
}
