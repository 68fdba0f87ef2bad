/*
 * Bottom sheet dialog for editing chorus parameters: gain in, delay, decay, speed, depth and a
 * mode string that the radio buttons set to "-t" or "-s". showWithValues copies the caller's
 * values into the fields, positions the seek bars and radio buttons from them, attaches one
 * listener per seek bar and shows the dialog. Each listener, and each radio click, overwrites only
 * its own field and then passes all six fields to the ChorusCallback, so the caller always
 * receives a complete, current set. showWithValues must run before any slider or radio change,
 * because those handlers call the callback it stores.
 */
package com.elnelin.musichome.dialogeffect;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife7.Bind;
import butterknife7.ButterKnife;
import butterknife7.OnClick;

import com.elnelin.R;
import com.xw.repo.BubbleSeekBar;

public class ChorusDialog extends Dialog {
    @Bind(R.id.sk_chorus_gainin_value)
    BubbleSeekBar skChorusGaininValue;
    @Bind(R.id.sk_chorus_delay_value)
    BubbleSeekBar skChorusDelayValue;
    @Bind(R.id.sk_chorus_decay_value)
    BubbleSeekBar skChorusDecayValue;
    @Bind(R.id.tv_chorus_speed)
    TextView tvChorusSpeed;
    @Bind(R.id.sk_chorus_speed_value)
    BubbleSeekBar skChorusSpeedValue;
    @Bind(R.id.sk_chorus_depth_value)
    BubbleSeekBar skChorusDepthValue;
    @Bind(R.id.radio_chorus_t)
    RadioButton radioChorusT;
    @Bind(R.id.radio_chorus_s)
    RadioButton radioChorusS;
    @Bind(R.id.tv_chorus_adjust_cancel)
    TextView tvChorusAdjustCancel;
    @Bind(R.id.tv_chorus_speed_value_unit)
    TextView tvChorusSpeedValueUnit;
    private Window window;
    private Context context;
    private View contentView;
    /**
     * Defaults used until showWithValues replaces them; the seek bars are never set from these,
     * only from the values passed to showWithValues.
     */
    private float gainIn = 0.7f;
    private float decay = 0.4f;
    private float speed = 0.25f;
    private int delay = 55;
    private int depth = 2;
    private String mode = "-t";

    /**
     * Receives the full chorus setting after every change; delay and depth arrive as whole slider
     * steps, the other numbers as floats.
     */
    public interface ChorusCallback {
        void onChorusChanged(float gainIn, int delay, float decay, float speed, int depth, String mode);
    }

    private ChorusCallback callback;

    public ChorusDialog(Context context) {
        super(context, R.style.Dialog_FullScreen_NoTitle);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_chorus_adjust, null);
        setContentView(contentView);
        setCanceledOnTouchOutside(true);
        window = getWindow();
        // Window height is 370 dp converted to pixels, for example 555 px at density 1.5, pinned
        // to the bottom at full width.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, dpToPx(context, 370));
        window.setGravity(Gravity.BOTTOM);
        ButterKnife.bind(this, contentView);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the cast truncates.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    @OnClick(R.id.tv_chorus_adjust_cancel)
    public void onViewClicked() {
        this.dismiss();
    }

    /**
     * Attaches a listener to each of the five seek bars; only onProgressChanged acts, while the
     * action-up and finally hooks do nothing.
     */
    public void bindSeekBarListeners() {
        skChorusGaininValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bw, int i, float progressFloat) {

            }

            @Override
            public void onProgressChanged(BubbleSeekBar bw, int i, float progressFloat, boolean formUser) {
                // Gain in takes the float progress, so fractional slider values are kept as they
                // are.
                gainIn = progressFloat;
                callback.onChorusChanged(gainIn, delay, decay, speed, depth, mode);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bw, int i, float progressFloat, boolean formUser) {

            }
        });
        skChorusDelayValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bw, int i, float progressFloat) {

            }

            @Override
            public void onProgressChanged(BubbleSeekBar bw, int i, float progressFloat, boolean formUser) {
                // Delay uses the integer progress, so any fraction on this bar is dropped.
                delay = i;
                callback.onChorusChanged(gainIn, delay, decay, speed, depth, mode);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bw, int i, float progressFloat, boolean formUser) {

            }
        });
        skChorusDecayValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bw, int i, float progressFloat) {

            }

            @Override
            public void onProgressChanged(BubbleSeekBar bw, int i, float progressFloat, boolean formUser) {
                decay = progressFloat;
                callback.onChorusChanged(gainIn, delay, decay, speed, depth, mode);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bw, int i, float progressFloat, boolean formUser) {

            }
        });
        skChorusSpeedValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bw, int i, float progressFloat) {

            }

            @Override
            public void onProgressChanged(BubbleSeekBar bw, int i, float progressFloat, boolean formUser) {
                // The bar runs in hundredths of a hertz: progress 25 becomes 0.25f and is shown as
                // "0.25Hz", matching showWithValues, which multiplies by 100 when positioning the
                // bar.
                speed = i / 100f;
                tvChorusSpeedValueUnit.setText(speed + "Hz");
                callback.onChorusChanged(gainIn, delay, decay, speed, depth, mode);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bw, int i, float progressFloat, boolean formUser) {

            }
        });
        skChorusDepthValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bw, int i, float progressFloat) {

            }

            @Override
            public void onProgressChanged(BubbleSeekBar bw, int i, float progressFloat, boolean formUser) {
                // Depth, like delay, is taken as the integer progress.
                depth = i;
                callback.onChorusChanged(gainIn, delay, decay, speed, depth, mode);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bw, int i, float progressFloat, boolean formUser) {

            }
        });
    }

    /**
     * Fields are assigned first so that the listeners attached below, which read all six fields,
     * report the caller's starting values alongside whichever one the user changes.
     */
    public void showWithValues(float gainIn,
                               int delay,
                               float decay,
                               float speed,
                               int depth,
                               String mode,
                               ChorusCallback callback) {
        this.gainIn = gainIn;
        this.delay = delay;
        this.decay = decay;
        this.speed = speed;
        this.depth = depth;
        this.mode = mode;
        this.callback = callback;
        skChorusGaininValue.setProgress(gainIn);
        skChorusDelayValue.setProgress(delay);
        skChorusDecayValue.setProgress(decay);
        // Speed is stored in hertz but the bar works in hundredths, so 0.25 positions it at 25.
        skChorusSpeedValue.setProgress(speed * 100f);
        skChorusDepthValue.setProgress(depth);
        tvChorusSpeedValueUnit.setText(speed + "Hz");
        // Any mode other than "-t" or "-s" leaves both radio buttons as they were while the field
        // keeps the string passed in; mode must be non-null, since equals is called on it.
        if (mode.equals("-t")) {
            radioChorusT.setChecked(true);
            radioChorusS.setChecked(false);
        } else if (mode.equals("-s")) {
            radioChorusT.setChecked(false);
            radioChorusS.setChecked(true);
        }
        // Listeners are attached only after the bars are positioned and the callback is stored,
        // since each handler calls the callback without checking it.
        bindSeekBarListeners();
        this.show();
    }

    /**
     * Handles both radio buttons: the clicked id picks the mode string, and then the full setting
     * is reported with the new mode.
     */
    @OnClick({R.id.radio_chorus_t, R.id.radio_chorus_s})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.radio_chorus_t:
                mode = "-t";
                callback.onChorusChanged(gainIn, delay, decay, speed, depth, mode);
                break;
            case R.id.radio_chorus_s:
                mode = "-s";
                callback.onChorusChanged(gainIn, delay, decay, speed, depth, mode);
                break;
        }
    }
}
