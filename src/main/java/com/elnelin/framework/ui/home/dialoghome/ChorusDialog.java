/*
 * Bottom-anchored dialog for editing chorus settings: five seek bars for gain, delay, decay, speed
 * and depth, and two radio buttons for mode "-t" or "-s". showWithParams copies the caller's
 * values into package-private fields, positions the bars and radios, attaches one listener per bar
 * and shows the dialog. The mode radios report every current setting to the ChorusCallback passed
 * to showWithParams.
 */
package com.elnelin.framework.ui.home.dialoghome;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class ChorusDialog extends Dialog {
    /**
     * These defaults hold until showWithParams overwrites them. The seek-bar listeners receive
     * this dialog, and the mode handler reads these fields when it calls back.
     */
    float gainValue = 0.7f;
    float decayValue = 0.4f;
    float speedValue = 0.25f;
    int delayValue = 55;
    int depthValue = 2;
    String mode = "-t";
    private Context context;
    private View view;
    private Window window;
    @BindView(R.id.tvChorusAdjustCancel)
    TextView tvChorusAdjustCancel;
    @BindView(R.id.tvChorusSpeed)
    TextView tvChorusSpeed;
    @BindView(R.id.tvChorusSpeedValueUnit)
    TextView tvChorusSpeedValueUnit;
    @BindView(R.id.skChorusGaininValue)
    BubbleSeekBar skChorusGaininValue;
    @BindView(R.id.skChorusDelayValue)
    BubbleSeekBar skChorusDelayValue;
    @BindView(R.id.skChorusDecayValue)
    BubbleSeekBar skChorusDecayValue;
    @BindView(R.id.skChorusSpeedValue)
    BubbleSeekBar skChorusSpeedValue;
    @BindView(R.id.skChorusDepthValue)
    BubbleSeekBar skChorusDepthValue;
    @BindView(R.id.radioChorusT)
    RadioButton radioChorusT;
    @BindView(R.id.radioChorusS)
    RadioButton radioChorusS;
    /**
     * Set only by showWithParams; null until that method has run.
     */
    ChorusCallback callback;

    public ChorusDialog(Context context) {
        super(context, R.style.custom_dialog);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.dialog_chorus_adjust, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);

        window = this.getWindow();
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = 370;
        window.setLayout(width, dpToPx(context, height));
        window.setGravity(Gravity.BOTTOM);
        ButterKnife.bind(this, view);
    }

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Each call creates fresh listener objects, one per bar, each holding a reference to this
     * dialog.
     */
    public void bindListeners() {
        skChorusGaininValue.setOnProgressChangedListener(new ChorusGainListener(this));
        skChorusDelayValue.setOnProgressChangedListener(new ChorusDelayListener(this));
        skChorusDecayValue.setOnProgressChangedListener(new ChorusDecayListener(this));
        skChorusSpeedValue.setOnProgressChangedListener(new ChorusSpeedListener(this));
        skChorusDepthValue.setOnProgressChangedListener(new ChorusDepthListener(this));
    }

    public void showWithParams(float gainInValue, int delayValue, float decayValue, float speedValue,
                               int depthValue, String mode, ChorusCallback callback) {
        this.gainValue = gainInValue;
        this.delayValue = delayValue;
        this.decayValue = decayValue;
        this.speedValue = speedValue;
        this.depthValue = depthValue;
        this.mode = mode;
        this.callback = callback;

        skChorusGaininValue.setProgress(gainValue);
        skChorusDelayValue.setProgress(delayValue);
        skChorusDecayValue.setProgress(decayValue);
        // The speed bar works in hundredths, so a speed of 0.25 is shown as progress 25 and
        // labelled 0.25Hz.
        skChorusSpeedValue.setProgress(speedValue * 100);
        skChorusDepthValue.setProgress(depthValue);
        tvChorusSpeedValueUnit.setText(speedValue + "Hz");
        // A mode other than "-t" or "-s" leaves both radio buttons as they were.
        if (mode.equals("-t")) {
            radioChorusT.setChecked(true);
            radioChorusS.setChecked(false);
        } else if (mode.equals("-s")) {
            radioChorusT.setChecked(false);
            radioChorusS.setChecked(true);
        }

        // Listeners are attached only after the bars hold the passed values.
        bindListeners();
        show();
    }

    @OnClick(R.id.tvChorusAdjustCancel)
    public void onViewClicked() {
        dismiss();
    }

    /**
     * The mode radio handler calls this with every stored value and the newly chosen mode.
     */
    public interface ChorusCallback{
        void onChorusChanged(float inputGain, int delay, float decay, float speed, int depth, String mode);
    }

    @OnClick({R.id.radioChorusT, R.id.radioChorusS})
    public void onViewClicked(View view) {
        // Both radio ids update mode first, so the callback sees the new mode together with the
        // last stored values.
        switch (view.getId()) {
            case R.id.radioChorusT:
                mode = "-t";
                callback.onChorusChanged(gainValue, delayValue, decayValue, speedValue, depthValue, mode);
                break;
            case R.id.radioChorusS:
                mode = "-s";
                callback.onChorusChanged(gainValue, delayValue, decayValue, speedValue, depthValue, mode);
                break;
            default:
                break;
        }
    }
}
