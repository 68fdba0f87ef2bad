/*
 * Shows a seek bar and a label for the current speed, and writes every change the bar reports
 * straight into the shared AudioConfig value, with no confirm step. refreshViews loads the stored
 * value into both views and then opens the dialog, so it needs the fields that findViews sets.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.WindowManager;
import android.widget.TextView;

import com.elnelin.R;
import com.xw.repo.BubbleSeekBar;

import app.config.AudioConfig;

/**
 * Dialog for the video speed, 0.5x to 2.0x; the value is kept in AudioConfig.defaultSpeed as it
 * changes, where the speed job reads it.
 */
public final class SpeedDialog extends EditDialog {

    public BubbleSeekBar skSpeed;
    public TextView tvSpeedValue;

    public SpeedDialog(Context context) {
        super(context);
        // Full width and a fixed 180 dp tall, converted to pixels for the screen's density.
        mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, dpToPx(context, 180));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_video_speed;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        skSpeed.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // fromUser is ignored: any change the bar reports is stored as the shared speed.
                AudioConfig.defaultSpeed = progressFloat;
                // A progressFloat of 1.5 becomes the text "1.5" inside the format resource.
                tvSpeedValue.setText(context.getString(R.string.video_speed_value, String.valueOf(progressFloat)));
            }
        });
    }

    @Override
    public void findViews() {
        super.findViews();
        skSpeed = findViewById(R.id.sk_video_speed);
        tvSpeedValue = findViewById(R.id.tv_video_speed_value);
    }

    @Override
    public void refreshViews() {
        skSpeed.setProgress(AudioConfig.defaultSpeed);
        tvSpeedValue.setText(context.getString(R.string.video_speed_value, String.valueOf(AudioConfig.defaultSpeed)));
        show();
    }
}
