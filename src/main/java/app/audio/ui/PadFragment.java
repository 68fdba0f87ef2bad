/*
 * Edits two padding values for one audio file, a length and a position, held in
 * AudioConfig.lowGain and AudioConfig.highGain, plus an end switch stored in
 * AudioConfig.reverseEnabled. The file path arrives in the factory's argument bundle. onCreateView
 * binds the widgets and the four step buttons, and onViewCreated restores the switch, hooks up
 * both bars and then reads the file's duration. That duration caps the position bar and the
 * position add button. Labels are rewritten only in the two seek-bar listeners.
 */
package app.audio.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import base.BaseFragment;

import com.elnelin.R;
import com.elnelin.framework.utils.FloatUtils;
import com.elnelin.framework.utils.MediaFileUtils;
import com.xw.repo.BubbleConfigBuilder;
import com.xw.repo.BubbleSeekBar;

import app.config.AudioConfig;

import java.util.Arrays;

public final class PadFragment extends BaseFragment implements View.OnClickListener {
    public ImageView btnPadLengthAdd;
    public ImageView btnPadLengthDec;
    public ImageView btnPadPositionAdd;
    public ImageView btnPadPositionDec;
    public SwitchCompat scPadEnd;
    public BubbleSeekBar skPadLength;
    public BubbleSeekBar skPadPosition;
    public TextView tvPadLengthValue;
    public TextView tvPadPositionValue;
    public static final PadFactory factory = new PadFactory();
    /**
     * Upper bound for the position, in seconds; 15 is used until applyAudioDuration replaces it
     * with the file's length.
     */
    public float durationSeconds = 15.0f;
    public String audioPath = "";

    // When padding at the end is switched on, the position bar is locked to the audio's end.
    public static final void onPadEndCheckedChanged(PadFragment padFragment, CompoundButton compoundButton, boolean isChecked) {
        AudioConfig.reverseEnabled = isChecked;
        if (isChecked) {
            padFragment.skPadPosition.setProgress(padFragment.durationSeconds);
            padFragment.skPadPosition.setEnabled(false);
            return;
        }
        // Turning the switch off only re-enables the bar; the position stays at the duration until
        // it is moved.
        padFragment.skPadPosition.setEnabled(true);
    }

    private final void applyAudioDuration(String str) {
        // Milliseconds are divided by 1000 before FloatUtils.truncateToOneDecimal, e.g. 12345 ms
        // becomes 12.345 s at that point.
        this.durationSeconds = FloatUtils.truncateToOneDecimal(MediaFileUtils.parseDurationMillis(str) / 1000.0f);
        // A saved position past this file's end is reset to 0, and the end switch, when on, then
        // overrides it with the full duration.
        if (AudioConfig.highGain > this.durationSeconds) {
            AudioConfig.highGain = 0.0f;
        }
        if (AudioConfig.reverseEnabled) {
            AudioConfig.highGain = this.durationSeconds;
            this.skPadPosition.setEnabled(false);
        }
        // Max and progress are applied together after clamping, so the progress handed to the bar
        // is not above its new max.
        BubbleConfigBuilder configBuilder = this.skPadPosition.getConfigBuilder();
        configBuilder.max(this.durationSeconds);
        configBuilder.progress(AudioConfig.highGain);
        configBuilder.build();
        this.skPadLength.setProgress(AudioConfig.lowGain);
    }

    @Override
    public void onClick(View view) {
        if (view == this.btnPadLengthDec) {
            // Length steps by 0.1 and is decremented only from above 0.1 and incremented only
            // below 100. As in the merge panel, the bar's listener and not this method updates the
            // label.
            if (AudioConfig.lowGain > 0.1) {
                AudioConfig.lowGain -= 0.1f;
                this.skPadLength.setProgress(AudioConfig.lowGain);
                return;
            }
            return;
        }
        if (view == this.btnPadLengthAdd) {
            if (AudioConfig.lowGain < 100.0f) {
                AudioConfig.lowGain += 0.1f;
                this.skPadLength.setProgress(AudioConfig.lowGain);
                return;
            }
            return;
        }
        if (view == this.btnPadPositionDec) {
            if (AudioConfig.highGain > 0.0f) {
                AudioConfig.highGain -= 0.1f;
                this.skPadPosition.setProgress(AudioConfig.highGain);
                return;
            }
            return;
        }
        // Position can grow only up to durationSeconds, so the cap follows whichever file was
        // loaded.
        if (view == this.btnPadPositionAdd && AudioConfig.highGain < this.durationSeconds) {
            AudioConfig.highGain += 0.1f;
            this.skPadPosition.setProgress(AudioConfig.highGain);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_pad, viewGroup, false);
        Bundle arguments = getArguments();
        // If there are no arguments, String.valueOf receives null and the path becomes the text
        // "null", not an empty string.
        this.audioPath = String.valueOf(arguments != null ? arguments.getString("audio_path_key") : null);
        View findViewById = inflate.findViewById(R.id.sk_pad_length);
        this.skPadLength = (BubbleSeekBar) findViewById;
        View findViewById2 = inflate.findViewById(R.id.sk_pad_position);
        this.skPadPosition = (BubbleSeekBar) findViewById2;
        View findViewById3 = inflate.findViewById(R.id.tv_pad_position_value);
        this.tvPadPositionValue = (TextView) findViewById3;
        View findViewById4 = inflate.findViewById(R.id.btn_pad_length_dec);
        this.btnPadLengthDec = (ImageView) findViewById4;
        View findViewById5 = inflate.findViewById(R.id.btn_pad_length_add);
        this.btnPadLengthAdd = (ImageView) findViewById5;
        View findViewById6 = inflate.findViewById(R.id.tv_pad_length_value);
        this.tvPadLengthValue = (TextView) findViewById6;
        View findViewById7 = inflate.findViewById(R.id.btn_pad_position_dec);
        this.btnPadPositionDec = (ImageView) findViewById7;
        View findViewById8 = inflate.findViewById(R.id.btn_pad_position_add);
        this.btnPadPositionAdd = (ImageView) findViewById8;
        View findViewById9 = inflate.findViewById(R.id.sc_pad_end);
        this.scPadEnd = (SwitchCompat) findViewById9;
        // Only the step buttons are wired here; the switch and both bars get their listeners in
        // onViewCreated.
        this.btnPadLengthDec.setOnClickListener(this);
        this.btnPadLengthAdd.setOnClickListener(this);
        this.btnPadPositionDec.setOnClickListener(this);
        this.btnPadPositionAdd.setOnClickListener(this);
        return inflate;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // The saved state is restored before the listener is attached, so restoring it does not
        // call onPadEndCheckedChanged.
        this.scPadEnd.setChecked(AudioConfig.reverseEnabled);
        this.scPadEnd.setOnCheckedChangeListener((compoundButton, isChecked) -> onPadEndCheckedChanged(this, compoundButton, isChecked));
        this.skPadLength.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                AudioConfig.lowGain = progressFloat;
                // %04.1f zero-pads to four characters with one decimal, e.g. 5.0 shows as "05.0"
                // and 12.3 as "12.3".
                PadFragment.this.tvPadLengthValue.setText(String.format("%04.1f", Arrays.copyOf(new Object[]{Float.valueOf(AudioConfig.lowGain)}, 1)));
            }
        });
        this.skPadPosition.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                super.onProgressChanged(bubbleSeekBar, progress, progressFloat, fromUser);
                AudioConfig.highGain = progressFloat;
                PadFragment.this.tvPadPositionValue.setText(String.format("%04.1f", Arrays.copyOf(new Object[]{Float.valueOf(AudioConfig.highGain)}, 1)));
            }
        });
        // Called last, after both bar listeners exist, because it rewrites the bars' max and
        // progress from the file's duration.
        applyAudioDuration(this.audioPath);
    }

    public static final class PadFactory {
        public PadFactory() {
        }

        public final PadFragment createInstance(String str) {
            Bundle bundle = new Bundle();
            // This key must match the one onCreateView reads the path from.
            bundle.putString("audio_path_key", str);
            PadFragment padFragment = new PadFragment();
            padFragment.setArguments(bundle);
            return padFragment;
        }
    }
}
