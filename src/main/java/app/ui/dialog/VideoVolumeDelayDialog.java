/*
 * Adjusts two shared AudioConfig values. An integer delay is kept in AudioConfig.eqPresetIndex and
 * edited by one seek bar and by buttons that step it by 10. A float volume is kept in
 * AudioConfig.reverbLevel and edited by another seek bar and by buttons that step it by 0.1.
 * bindVideo is the entry point: it reads the video's duration from the path, uses it as the delay
 * seek bar's maximum, clamps the stored delay to it and then shows the dialog. updateDelayTip
 * rewrites the tip text from the stored delay whenever the delay seek bar reports progress.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnelin.R;
import com.elnelin.framework.utils.MediaFileUtils;
import com.xw.repo.BubbleConfigBuilder;
import com.xw.repo.BubbleSeekBar;

import app.config.AudioConfig;

public final class VideoVolumeDelayDialog extends EditDialog implements View.OnClickListener {

    public BubbleSeekBar skBarVideoVolume;
    public TextView tvVideoVolumeValue;
    public ImageView btnVideoVolumeDec;
    public ImageView btnVideoVolumeAdd;

    public BubbleSeekBar skAudioDelayValue;
    public TextView tvAudioDelayTip;
    public ImageView btnAudioDelayDec;
    public ImageView btnAudioDelayAdd;

    /**
     * Upper bound for the delay. It is 10000 until bindVideo replaces it with the duration from
     * parseDurationMillis, cast to int.
     */
    public int maxAudioDelay;

    public VideoVolumeDelayDialog(Context context) {
        super(context);
        maxAudioDelay = 10000;
        mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, dpToPx(context, 190));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_video_volume_delay;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        btnVideoVolumeDec.setOnClickListener(this);
        btnVideoVolumeAdd.setOnClickListener(this);
        btnAudioDelayDec.setOnClickListener(this);
        btnAudioDelayAdd.setOnClickListener(this);

        skAudioDelayValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                AudioConfig.eqPresetIndex = progress;
                updateDelayTip();
            }
        });

        skBarVideoVolume.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Uses the float progress, so the volume keeps fractional steps such as 0.1 that
                // the int progress would drop.
                AudioConfig.reverbLevel = progressFloat;
                tvVideoVolumeValue.setText(String.valueOf(AudioConfig.reverbLevel));
            }
        });
    }

    @Override
    public void findViews() {
        super.findViews();
        setTitleResId(R.string.video_volume_delay_title);

        btnVideoVolumeDec = findViewById(R.id.btn_video_volume_dec);
        skBarVideoVolume = findViewById(R.id.sk_video_volume);
        btnVideoVolumeAdd = findViewById(R.id.btn_video_volume_add);
        tvVideoVolumeValue = findViewById(R.id.tv_video_volume_value);

        tvAudioDelayTip = findViewById(R.id.tv_audio_delay_tip);
        btnAudioDelayDec = findViewById(R.id.btn_audio_delay_dec);
        btnAudioDelayAdd = findViewById(R.id.btn_audio_delay_add);
        skAudioDelayValue = findViewById(R.id.sk_audio_delay);
    }

    public void bindVideo(String path, boolean clear) {
        // When clear is true the delay starts from 0. Otherwise the stored delay is kept but
        // clamped: for example, a stored 8000 with a duration of 5000 becomes 5000 and is written
        // back to AudioConfig.
        if (clear) {
            AudioConfig.eqPresetIndex = 0;
        }
        int delay = AudioConfig.eqPresetIndex;
        maxAudioDelay = (int) MediaFileUtils.parseDurationMillis(path);
        if (delay > maxAudioDelay) {
            delay = maxAudioDelay;
            AudioConfig.eqPresetIndex = delay;
        }

        // Max and progress take effect together on build(), so the clamped delay is set against
        // the new maximum.
        BubbleConfigBuilder builder = skAudioDelayValue.getConfigBuilder();
        builder.max(maxAudioDelay);
        builder.progress(delay);
        builder.build();

        skBarVideoVolume.setProgress(AudioConfig.reverbLevel);
        updateDelayTip();

        show();
    }

    private void updateDelayTip() {
        tvAudioDelayTip.setText(getContext().getResources().getString(R.string.audio_delay_tip,
                String.valueOf(AudioConfig.eqPresetIndex)));
    }

    @Override
    public void onClick(View v) {
        if (v == btnAudioDelayDec) {
            // Steps by 10, applied only from 10 upward: for example, 25 goes to 15, while 7 is
            // left alone.
            if (AudioConfig.eqPresetIndex >= 10) {
                AudioConfig.eqPresetIndex = Math.max(AudioConfig.eqPresetIndex - 10, 0);
                skAudioDelayValue.setProgress(AudioConfig.eqPresetIndex);
            }
        } else if (v == btnAudioDelayAdd) {
            // Capped at maxAudioDelay: for example, 9995 with a maximum of 10000 becomes 10000
            // rather than 10005.
            if (AudioConfig.eqPresetIndex < maxAudioDelay) {
                AudioConfig.eqPresetIndex = Math.min(AudioConfig.eqPresetIndex + 10, maxAudioDelay);
                skAudioDelayValue.setProgress(AudioConfig.eqPresetIndex);
            }
        } else if (v == btnVideoVolumeDec) {
            // Lowers the volume by 0.1 only while it is above 0.1, for example from 1.0 to about
            // 0.9, then moves the seek bar to match.
            if (AudioConfig.reverbLevel > 0.1) {
                AudioConfig.reverbLevel -= 0.1f;
                skBarVideoVolume.setProgress(AudioConfig.reverbLevel);
            }
        } else if (v == btnVideoVolumeAdd) {
            // Raises the volume by 0.1 only while it is below 5.0, then moves the seek bar to
            // match.
            if (AudioConfig.reverbLevel < 5.0f) {
                AudioConfig.reverbLevel += 0.1f;
                skBarVideoVolume.setProgress(AudioConfig.reverbLevel);
            }
        }
    }
}
