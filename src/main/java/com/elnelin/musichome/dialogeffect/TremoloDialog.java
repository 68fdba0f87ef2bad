/*
 * Shows a bottom-anchored, full-width dialog 220dp tall with seek bars for tremolo frequency and
 * depth. The dialog keeps the current frequency and depth as shared state: each bar's change
 * callback updates its own value and then reports both to the TremoloListener, so every report
 * carries the latest pair. showWithValues seeds the state and the bars, attaches the callbacks and
 * then shows the dialog.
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

//颤音
public class TremoloDialog extends Dialog {


    @Bind(R.id.sk_tremolo_frequency_value)
    BubbleSeekBar skTremoloFrequencyValue;
    @Bind(R.id.sk_tremolo_depth_value)
    BubbleSeekBar skTremoloDepthValue;
    @Bind(R.id.tv_tremolo_adjust_cancel)
    TextView tvTremoloAdjustCancel;

    private Context context;
    private View view;
    private Window window;
    private float frequency = 3.5f;
    private int depth = 70;
    /**
     * Set only by showWithValues; the change callbacks call it without a null check, so the bars
     * must not report changes before that call.
     */
    private TremoloListener listener;


    public TremoloDialog(Context context) {
        super(context, R.style.Dialog_FullScreen_NoTitle);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.dialog_tremolo_adjust, null);
        setContentView(view);//调整dialog背景大小
        setCanceledOnTouchOutside(true);
        window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, dpToPx(context, 220));
        window.setGravity(Gravity.BOTTOM);
        ButterKnife.bind(this, view);
    }

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }


    /**
     * Each call attaches fresh anonymous listeners, replacing any set on the bars before; only
     * onProgressChanged does work.
     */
    public void bindListeners() {

        skTremoloFrequencyValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {

            @Override
            public void getProgressOnActionUp(BubbleSeekBar seekBar, int i, float v) {

            }

            @Override
            public void onProgressChanged(BubbleSeekBar seekBar, int i, float v, boolean b) {
                // Frequency keeps the float progress, so a bar at 4.2 reports 4.2.
                frequency = v;
                listener.onParamsChanged(frequency, depth);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar seekBar, int i, float v, boolean b) {

            }
        });
        skTremoloDepthValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {

            @Override
            public void getProgressOnActionUp(BubbleSeekBar seekBar, int i, float v) {

            }

            @Override
            public void onProgressChanged(BubbleSeekBar seekBar, int i, float v, boolean b) {
                // Depth takes the int progress, e.g. 55 for a bar at 55.
                depth = i;
                listener.onParamsChanged(frequency, depth);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar seekBar, int i, float v, boolean b) {

            }
        });

    }




    public void showWithValues(float frequency, int depth, TremoloListener listener) {
        this.frequency = frequency;
        this.depth = depth;
        this.listener = listener;
        // The bars are seeded before bindListeners runs, so on a first call the starting values
        // are not reported to the listener by this dialog's callbacks.
        skTremoloFrequencyValue.setProgress(frequency);
        skTremoloDepthValue.setProgress(depth);
        bindListeners();
        show();
    }


    @OnClick(R.id.tv_tremolo_adjust_cancel)
    public void onViewClicked() {

        TremoloDialog.this.dismiss();
    }

    public interface TremoloListener {

        void onParamsChanged(float frequency, int depth);
    }
}
