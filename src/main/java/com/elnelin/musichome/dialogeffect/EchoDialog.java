/*
 * Bottom sheet dialog for four echo parameters: input volume, output volume, delay and input pad.
 * showWithValues stores the caller's values and callback, positions the seek bars, attaches the
 * listeners and shows the dialog. After that, each slider move updates one field and reports all
 * four through EchoCallback. Tapping the cancel text or outside the dialog closes it.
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

public class EchoDialog extends Dialog {
    @Bind(R.id.sk_echo_input_vol_value)
    BubbleSeekBar skEchoInputVolValue;
    @Bind(R.id.sk_echo_output_vol_value)
    BubbleSeekBar skEchoOutputVolValue;
    @Bind(R.id.sk_echo_delay_value)
    BubbleSeekBar skEchoDelayValue;
    @Bind(R.id.sk_echo_inputvol_pad)
    BubbleSeekBar skEchoInputvolPad;
    @Bind(R.id.tv_echo_adjust_cancel)
    TextView tvEchoAdjustCancel;
    private Window window;
    private Context context;
    private View contentView;
    /**
     * Starting values used only until showWithValues overwrites them; the bars themselves are
     * positioned solely from that method's arguments.
     */
    private float inputVol = 0.8f;
    private float outputVol = 0.88f;
    private float inputPad = 0.4f;
    private int delay = 80;

    /**
     * Called with the whole echo setting on every slider change; delay arrives as a whole slider
     * step, the others as floats.
     */
    public interface EchoCallback {
        void onEchoChanged(float inputVol, float outputVol, int delay, float inputPad);
    }

    private EchoCallback callback;

    public EchoDialog(Context context) {
        super(context, R.style.Dialog_FullScreen_NoTitle);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_echo_adjust, null);
        setContentView(contentView);
        setCanceledOnTouchOutside(true);
        window = getWindow();
        // The window spans the full width and is 310 dp tall at the bottom, for example 310 × 2.0
        // + 0.5 = 620.5, truncated to 620 px at density 2.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, dpToPx(context, 310));
        window.setGravity(Gravity.BOTTOM);
        ButterKnife.bind(this, contentView);
    }

    /**
     * Nearest-pixel conversion: adding 0.5 before the int cast rounds instead of truncating, so 3
     * dp at density 1.5 gives 4.5 + 0.5 = 5 px.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    /**
     * Gives each seek bar a listener that acts only in onProgressChanged; these call the callback
     * set by showWithValues directly, so this must not run before that field is assigned.
     */
    public void bindSeekBarListeners() {
        skEchoInputVolValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bw, int i, float progressFloat) {

            }

            @Override
            public void onProgressChanged(BubbleSeekBar bw, int i, float progressFloat, boolean formUser) {
                inputVol = progressFloat;
                callback.onEchoChanged(inputVol, outputVol, delay, inputPad);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bw, int i, float progressFloat, boolean formUser) {

            }
        });
        skEchoOutputVolValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bw, int i, float progressFloat) {

            }

            @Override
            public void onProgressChanged(BubbleSeekBar bw, int i, float progressFloat, boolean formUser) {
                outputVol = progressFloat;
                callback.onEchoChanged(inputVol, outputVol, delay, inputPad);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bw, int i, float progressFloat, boolean formUser) {

            }
        });
        skEchoDelayValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bw, int i, float progressFloat) {

            }

            @Override
            public void onProgressChanged(BubbleSeekBar bw, int i, float progressFloat, boolean formUser) {
                // Delay takes the integer progress, while the three volume bars keep the float
                // progress.
                delay = i;
                callback.onEchoChanged(inputVol, outputVol, delay, inputPad);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bw, int i, float progressFloat, boolean formUser) {

            }
        });
        skEchoInputvolPad.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bw, int i, float progressFloat) {

            }

            @Override
            public void onProgressChanged(BubbleSeekBar bw, int i, float progressFloat, boolean formUser) {
                inputPad = progressFloat;
                callback.onEchoChanged(inputVol, outputVol, delay, inputPad);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bw, int i, float progressFloat, boolean formUser) {

            }
        });
    }

    /**
     * Order matters: fields and callback first, then bar positions, then listeners, so the first
     * report after a user change already holds the caller's other three values.
     */
    public void showWithValues(float inputVol, float outputVol, int delay, float inputPad,
                               EchoCallback callback) {
        this.inputVol = inputVol;
        this.outputVol = outputVol;
        this.delay = delay;
        this.inputPad = inputPad;
        this.callback = callback;

        // Bars are positioned directly from the arguments; delay is widened from int to float for
        // setProgress.
        skEchoInputVolValue.setProgress(inputVol);
        skEchoOutputVolValue.setProgress(outputVol);
        skEchoDelayValue.setProgress(delay);
        skEchoInputvolPad.setProgress(inputPad);
        bindSeekBarListeners();
        this.show();
    }

    @OnClick(R.id.tv_echo_adjust_cancel)
    public void onViewClicked() {
        this.dismiss();
    }
}
