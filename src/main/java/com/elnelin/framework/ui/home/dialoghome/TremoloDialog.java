/*
 * Shows a bottom-anchored dialog with two BubbleSeekBars, one for a tremolo frequency and one for
 * a depth, plus a cancel label. The constructor inflates the layout, sizes the window to full
 * width and 220 dp, and binds the views. showWithValues stores the caller's values and listener in
 * package-visible fields and presets both bars. It then attaches fresh progress listeners that
 * each receive this dialog, and shows it.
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

public class TremoloDialog extends Dialog {
    @BindView(R.id.sk_bar_tremolo_frequency_value)
    BubbleSeekBar skTremoloFrequencyValue;
    @BindView(R.id.sk_bar_tremolo_depth_value)
    BubbleSeekBar skTremoloDepthValue;
    @BindView(R.id.tv_tremolo_adjust_cancel)
    TextView tvTremoloAdjustCancel;

    private Context context;
    private View contentView;
    private Window window;

    /**
     * These defaults hold until showWithValues overwrites them.
     */
    float frequency = 3.5f;
    int depth = 70;
    TremoloListener listener;

    public TremoloDialog(Context context) {
        super(context, R.style.custom_dialog);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_tremolo, null);
        setContentView(contentView);
        setCanceledOnTouchOutside(true);

        window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(context, 220));
        window.setGravity(Gravity.BOTTOM);

        ButterKnife.bind(this, contentView);
    }

    /**
     * Uses the same rounding as the other dialogs. At density 1.5, 220 dp gives 330.5, which
     * truncates to 330.
     */
    public static int dpToPx(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Each call builds new listener objects, so calling it again replaces the previous pair rather
     * than adding to them.
     */
    public void bindListeners() {
        skTremoloFrequencyValue.setOnProgressChangedListener(new FrequencyProgressListener(this));
        skTremoloDepthValue.setOnProgressChangedListener(new DepthProgressListener(this));
    }

    public void showWithValues(float frequency, int depth, TremoloListener listener) {
        this.frequency = frequency;
        this.depth = depth;
        this.listener = listener;
        skTremoloFrequencyValue.setProgress(frequency);
        // The int depth widens to float for setProgress.
        skTremoloDepthValue.setProgress(depth);
        bindListeners();
        show();
    }

    @OnClick(R.id.tv_tremolo_adjust_cancel)
    public void onViewClicked() {
        dismiss();
    }

    public interface TremoloListener {
        void onValuesChanged(float frequency, int depth);
    }
}
