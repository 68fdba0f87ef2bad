/*
 * Edits three shared AudioConfig values: lengthSeekBar and its ±0.1 buttons drive lowGain,
 * positionSeekBar and its buttons drive highGain, and padEndSwitch drives reverseEnabled.
 * showForFile reads a media file's duration into lengthLimit through applyDuration before showing,
 * and that limit caps the position bar so highGain fits the file. While reverseEnabled is on,
 * highGain is pinned to lengthLimit and the position bar is disabled; both the switch handler and
 * applyDuration keep this rule. The value labels are refreshed only from the seek bar progress
 * callbacks.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.elnelin.R;
import com.elnelin.framework.utils.FloatUtils;
import com.elnelin.framework.utils.MediaFileUtils;
import com.xw.repo.BubbleSeekBar;

import app.config.AudioConfig;

import com.xw.repo.BubbleConfigBuilder;

public final class PadSettingsPopup extends EditDialog implements View.OnClickListener {
    public BubbleSeekBar lengthSeekBar;
    public BubbleSeekBar positionSeekBar;
    public TextView positionValueText;
    public ImageView lengthDecButton;
    public ImageView lengthAddButton;
    public TextView lengthValueText;
    public ImageView positionDecButton;
    public ImageView positionAddButton;
    public SwitchCompat padEndSwitch;
    /**
     * Length of the current file in seconds, used as the position bar's maximum and as the upper
     * bound for the position add button; it is 15 seconds until applyDuration runs.
     */
    public float lengthLimit = 15.0f;

    public PadSettingsPopup(Context context) {
        super(context);
        window.setLayout(-1, EditDialog.dpToPx(context, 210));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_pad_settings;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        lengthDecButton.setOnClickListener(this);
        lengthAddButton.setOnClickListener(this);
        positionDecButton.setOnClickListener(this);
        positionAddButton.setOnClickListener(this);
        // Set before the listener is attached, so restoring the saved state does not run the
        // handler below.
        padEndSwitch.setChecked(AudioConfig.reverseEnabled);
        padEndSwitch.setOnCheckedChangeListener((buttonView, checked) -> {
            AudioConfig.reverseEnabled = checked;
            if (checked) {
                // Pins the position to the end of the file, matching what applyDuration does when
                // reverseEnabled is already on.
                positionSeekBar.setProgress(this.lengthLimit);
                positionSeekBar.setEnabled(false);
            } else positionSeekBar.setEnabled(true);
        });

        lengthSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                AudioConfig.lowGain = progressFloat;
                lengthValueText.setText(String.valueOf(AudioConfig.lowGain).length() <= 1 ? '0' + String.valueOf(AudioConfig.lowGain) : AudioConfig.lowGain + "");
            }
        });
        positionSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                super.onProgressChanged(bubbleSeekBar, progress, progressFloat, fromUser);
                AudioConfig.highGain = progressFloat;
                positionValueText.setText(AudioConfig.highGain + "");
            }
        });
    }

    @Override
    public void findViews() {
        super.findViews();
        View findViewById = findViewById(R.id.sk_pad_length);
        this.lengthSeekBar = (BubbleSeekBar) findViewById;
        View findViewById2 = findViewById(R.id.sk_pad_position);
        this.positionSeekBar = (BubbleSeekBar) findViewById2;
        View findViewById3 = findViewById(R.id.tv_pad_position_value);
        this.positionValueText = (TextView) findViewById3;
        View findViewById4 = findViewById(R.id.btn_pad_length_dec);
        this.lengthDecButton = (ImageView) findViewById4;
        View findViewById5 = findViewById(R.id.btn_pad_length_add);
        this.lengthAddButton = (ImageView) findViewById5;
        View findViewById6 = findViewById(R.id.tv_pad_length_value);
        this.lengthValueText = (TextView) findViewById6;
        View findViewById7 = findViewById(R.id.btn_pad_position_dec);
        this.positionDecButton = (ImageView) findViewById7;
        View findViewById8 = findViewById(R.id.btn_pad_position_add);
        this.positionAddButton = (ImageView) findViewById8;
        View findViewById9 = findViewById(R.id.sc_pad_end);
        this.padEndSwitch = (SwitchCompat) findViewById9;
    }

    public final void applyDuration(String filePath) {
        // Converts milliseconds to seconds; for example 12345 ms becomes 12.345 before
        // FloatUtils.truncateToOneDecimal is applied.
        this.lengthLimit = FloatUtils.truncateToOneDecimal(MediaFileUtils.parseDurationMillis(filePath) / 1000f);
        // A position left over from a longer file is reset to 0 rather than clamped to the new
        // length.
        if (AudioConfig.highGain > this.lengthLimit) AudioConfig.highGain = 0.0f;
        if (AudioConfig.reverseEnabled) {
            AudioConfig.highGain = this.lengthLimit;
            this.positionSeekBar.setEnabled(false);
        }
        BubbleConfigBuilder configBuilder = this.positionSeekBar.getConfigBuilder();
        // max is set before progress, so highGain, which the steps above keep at or below
        // lengthLimit, fits the new range; build applies both.
        configBuilder.max(this.lengthLimit);
        configBuilder.progress(AudioConfig.highGain);
        configBuilder.build();
        this.lengthSeekBar.setProgress(AudioConfig.lowGain);
    }

    @Override
    public void onClick(View view) {
        if (view == this.lengthDecButton) {
            // Both length buttons step by 0.1f: decrement only while the value is above 0.1 and
            // increment only while it is below 100, each check made before the step.
            if (AudioConfig.lowGain > 0.1f) {
                AudioConfig.lowGain -= 0.1f;
                this.lengthSeekBar.setProgress(AudioConfig.lowGain);
            }
        } else if (view == this.lengthAddButton) {
            if (AudioConfig.lowGain < 100.0f) {
                AudioConfig.lowGain += 0.1f;
                this.lengthSeekBar.setProgress(AudioConfig.lowGain);
            }
        } else if (view == this.positionDecButton) {
            if (AudioConfig.highGain > 0.0f) {
                AudioConfig.highGain -= 0.1f;
                this.positionSeekBar.setProgress(AudioConfig.highGain);
            }
        } else if (view == this.positionAddButton && AudioConfig.highGain < this.lengthLimit) {
            AudioConfig.highGain += 0.1f;
            this.positionSeekBar.setProgress(AudioConfig.highGain);
        }
    }

    public final void showForFile(String filePath) {
        applyDuration(filePath);
        show();
    }

    public final void showForFileEnabled(boolean enabled, String filePath) {
        // Shows or hides the cancel control before the dialog is displayed.
        super.setCancelVisible(enabled);
        showForFile(filePath);
    }
}
