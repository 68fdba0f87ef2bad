/*
 * Bottom-anchored dialog for editing echo settings with four seek bars: input volume, output
 * volume, delay and pad volume. showWithParams stores the caller's values and callback in
 * package-private fields, sets each bar, attaches one listener per bar and shows the dialog.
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

public class EchoDialog extends Dialog {
    /**
     * These defaults are used until showWithParams replaces them; the bar listeners are given this
     * dialog.
     */
    float inputVolume = 0.8f;
    float outputVolume = 0.88f;
    float padVolume = 0.4f;
    int delayValue = 80;
    private Context context;
    private View view;
    private Window window;
    @BindView(R.id.tvEchoAdjustCancel)
    TextView tvEchoAdjustCancel;
    @BindView(R.id.skEchoInputVolValue)
    BubbleSeekBar skEchoInputVolValue;
    @BindView(R.id.skEchoOutputVolValue)
    BubbleSeekBar skEchoOutputVolValue;
    @BindView(R.id.skEchoDelayValue)
    BubbleSeekBar skEchoDelayValue;
    @BindView(R.id.skEchoInputvolPad)
    BubbleSeekBar skEchoInputvolPad;
    /**
     * Null until showWithParams stores the caller's EchoCallback.
     */
    EchoCallback callback;

    public EchoDialog(Context context) {
        super(context, R.style.custom_dialog);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.dialog_echo_adjust, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);

        window = this.getWindow();
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = 310;
        // The width fills the screen through MATCH_PARENT; the 310 dp height is converted, e.g. to
        // 930 px at density 3.0.
        window.setLayout(width, dpToPx(context, height));
        window.setGravity(Gravity.BOTTOM);
        ButterKnife.bind(this, view);
    }

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Every call builds new listeners, one for each bar, each holding this dialog.
     */
    public void bindListeners() {
        skEchoInputVolValue.setOnProgressChangedListener(new EchoInputVolListener(this));
        skEchoOutputVolValue.setOnProgressChangedListener(new EchoOutputVolListener(this));
        skEchoDelayValue.setOnProgressChangedListener(new EchoDelayListener(this));
        skEchoInputvolPad.setOnProgressChangedListener(new EchoPadListener(this));
    }

    public void showWithParams(float inputVolume, float outputVolume,
                               int delay, float padVolume, EchoCallback callback) {
        this.inputVolume = inputVolume;
        this.outputVolume = outputVolume;
        this.delayValue = delay;
        this.padVolume = padVolume;
        this.callback = callback;

        // Values go to the bars unscaled, e.g. an input volume of 0.8 and a delay of 80.
        skEchoInputVolValue.setProgress(inputVolume);
        skEchoOutputVolValue.setProgress(outputVolume);
        skEchoDelayValue.setProgress(delay);
        skEchoInputvolPad.setProgress(padVolume);

        // Listeners are attached after the bars are positioned, and then the dialog is shown.
        bindListeners();
        show();
    }

    @OnClick(R.id.tvEchoAdjustCancel)
    public void onViewClicked() {
        dismiss();
    }

    /**
     * Carries all four echo settings at once, with delay as an int and the volumes as floats.
     */
    public interface EchoCallback{
        void onEchoChanged(float inputVol, float outputVol, int delay, float padVolume);
    }
}
