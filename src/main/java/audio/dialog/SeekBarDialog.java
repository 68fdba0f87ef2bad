/*
 * Shows a full-width dialog at the bottom of the screen whose two SeekBars set
 * `PlaybackSettings.volumeLeft` and `volumeRight` in steps of a tenth. Each bar change stores the
 * value, shows it in the text view beside it, and calls the optional `ValuesListener`.
 * `initListener` attaches the handlers before loading the stored values. `showWithListener` sets
 * the listener and opens the dialog.
 */
package audio.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.SeekBar;
import android.widget.TextView;

import app.audio.player.PlaybackSettings;
import base.BaseDialog;
import app.rx.observer.SeekBarChangeAdapter;

import com.elnelin.R;

/**
 * desc 两个滑杆调节数值的对话框
 */
public class SeekBarDialog extends BaseDialog {
    private TextView valueOneView;
    private SeekBar seekBarOne;

    private TextView valueTwoView;
    private SeekBar seekBarTwo;

    private ValuesListener valuesListener;

    public SeekBarDialog(Context context) {
        super(context, R.style.b);

        setCanceledOnTouchOutside(true);
        window.setGravity(Gravity.BOTTOM);
        window.setDimAmount(0);
        window.setLayout(-1, -2);
        window.setWindowAnimations(R.style.c);
    }

    @Override
    public int getLayoutId() {
        return R.layout.E0;
    }

    @Override
    public void initListener() {
        super.initListener();
        seekBarOne.setOnSeekBarChangeListener(new SeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress counts tenths, e.g. 7 becomes 0.7.
                PlaybackSettings.volumeLeft = progress / 10f;
                valueOneView.setText(PlaybackSettings.volumeLeft + "");
                if (valuesListener != null) {
                    valuesListener.onValuesChanged();
                }
            }
        });
        seekBarTwo.setOnSeekBarChangeListener(new SeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PlaybackSettings.volumeRight = progress / 10f;
                valueTwoView.setText(PlaybackSettings.volumeRight + "");
                if (valuesListener != null) {
                    valuesListener.onValuesChanged();
                }
            }
        });
        // The handlers are attached first, so a stored value that moves a bar runs its handler.
        // That writes the same value back and fills the text. When the stored value maps to the
        // bar's current progress, no callback fires and the text is not set here. For example, 1.5
        // becomes progress 15.
        seekBarOne.setProgress((int) (PlaybackSettings.volumeLeft * 10));
        seekBarTwo.setProgress((int) (PlaybackSettings.volumeRight * 10));
    }

    @Override
    public void initView() {
        super.initView();
        valueOneView = findViewById(R.id.Nh);
        seekBarOne = findViewById(R.id.xb);
        valueTwoView = findViewById(R.id.Jh);
        seekBarTwo = findViewById(R.id.wb);
    }

    /**
     * Replaces any earlier listener; only changes made after this call reach the new one.
     */
    public void showWithListener(ValuesListener callback) {
        this.valuesListener = callback;
        show();
    }

    /**
     * Carries no values; implementers read the new volumes from `PlaybackSettings`.
     */
    public interface ValuesListener {
        void onValuesChanged();
    }
}
