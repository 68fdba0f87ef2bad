/*
 * Shows a centred, parent-wide dialog for adjusting a volume held in the static
 * AudioParams.volume. showWithVolume seeds the seek bar and label from that value and then
 * attaches the change listener. Afterwards, dragging the bar or pressing minus or plus writes the
 * new value back to AudioParams.volume and refreshes the label. Because the value is static,
 * changes outlast the dialog and are visible to any other code that reads AudioParams.volume.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnelin.framework.R;
import com.elnelin.framework.config.AudioParams;
import com.elnelin.framework.ui.dialog.BaseDialog;
import com.xw.repo.BubbleSeekBar;

public class VolAdjustDialog extends BaseDialog {
    @BindView(R.id.sk_bar_vol_value)
    BubbleSeekBar skBarVolValue;
    @BindView(R.id.btn_vol_dec)
    Button btnVolDec;
    @BindView(R.id.btn_vol_add)
    Button btnVolAdd;
    @BindView(R.id.tv_vol_value)
    TextView tvVolValue;

    public VolAdjustDialog(Context context) {
        super(context);

        // 去除Dialog默认的Padding
        this.window.setGravity(Gravity.CENTER);
        this.inflateContent(R.layout.dialog_vol_adjust);
        // The decor view gets 15 dp of padding on each side of a parent-wide window, and the
        // height is fixed at 200 dp.
        this.window.getDecorView().setPadding(dpToPx(context, 15), 0, dpToPx(context, 15), 0);
        this.window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(context, 200));
        this.window.setWindowAnimations(R.style.dialogWindowAnim);
        this.setContentView(contentView);
        this.setWindowBackground(R.drawable.shape_dialog_bg);
        // Binding comes after the content view is set, so the annotated views can be found in
        // contentView.
        ButterKnife.bind(this, contentView);
    }

    @OnClick(R.id.tv_dialog_cancel)
    public void onViewClicked() {
        dismiss();
    }

    /**
     * The bar and label are seeded before the listener is attached, so both start from the current
     * AudioParams.volume.
     */
    public void showWithVolume() {
        skBarVolValue.setProgress(AudioParams.volume);
        tvVolValue.setText(String.valueOf(AudioParams.volume));
        skBarVolValue.setOnProgressChangedListener(mOnChangedListener);
        init();
        show();
    }

    private void init() {

    }


    /**
     * A field initialiser, so the listener exists before the constructor body runs and before
     * showWithVolume attaches it.
     */
    private BubbleSeekBar.OnProgressChangedListener mOnChangedListener = new BubbleSeekBar.OnProgressChangedListener() {


        @Override
        public void onProgressChanged(BubbleSeekBar bar, int progress, float progressFloat, boolean fromUser) {
            // Stores the float progress rather than the int one, so the value keeps its fractional
            // part.
            AudioParams.volume = progressFloat;
            tvVolValue.setText(AudioParams.volume + "");
        }

        @Override
        public void getProgressOnActionUp(BubbleSeekBar bar, int progress, float progressFloat) {

        }

        @Override
        public void getProgressOnFinally(BubbleSeekBar bar, int progress, float progressFloat, boolean fromUser) {

        }
    };

    @OnClick({R.id.btn_vol_dec, R.id.btn_vol_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_vol_dec:
                // Decrements by 0.1 only while the value is above 0.1: 1.0 becomes 0.9, and at
                // exactly 0.1 a press changes nothing.
                if (AudioParams.volume > 0.1f) {
                    AudioParams.volume = AudioParams.volume - 0.1f;
                    skBarVolValue.setProgress(AudioParams.volume);
                    tvVolValue.setText(AudioParams.volume + "");
                }
                break;
            case R.id.btn_vol_add:
                // Increments by 0.1 only while the value is below 2.5: from 2.4 a press gives
                // about 2.5, after which further presses are ignored.
                if (AudioParams.volume < 2.5f) {
                    AudioParams.volume = AudioParams.volume + 0.1f;
                    skBarVolValue.setProgress(AudioParams.volume);
                    tvVolValue.setText(AudioParams.volume + "");
                }
                break;
        }
    }
}
