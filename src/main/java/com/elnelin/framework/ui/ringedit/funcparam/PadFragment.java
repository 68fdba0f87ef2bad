/*
 * Edits three shared padding settings in AudioParams: the padding length in seconds, the position
 * in seconds where the padding goes, and whether it goes at the end. The audio length, passed in
 * through newInstance or later through setDuration, caps the position seek bar and the position
 * buttons. onCreateView binds the views and reads the length argument. initViews clamps the stored
 * position, fills the widgets through refreshValues and attaches the listeners. The buttons then
 * step the values by one second within their ranges, and every edit writes the static AudioParams
 * fields at once.
 */
package com.elnelin.framework.ui.ringedit.funcparam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnelin.framework.R;
import com.elnelin.framework.mvp.base.BaseFragment;
import com.elnelin.framework.config.AudioParams;
import com.xw.repo.BubbleSeekBar;

public class PadFragment extends BaseFragment {
    @BindView(R.id.tv_pad_position)
    TextView tvPadPosition;
    @BindView(R.id.sk_pad_position_value)
    SeekBar skPadPositionValue;
    @BindView(R.id.tv_pad_position_value)
    TextView tvPadPositionValue;
    @BindView(R.id.btn_pad_length_dec)
    Button btnPadLengthDec;
    @BindView(R.id.btn_pad_length_add)
    Button btnPadLengthAdd;
    @BindView(R.id.tv_pad_length_value)
    TextView tvPadLengthValue;
    @BindView(R.id.tv_pad_length)
    TextView tvPadLength;
    @BindView(R.id.sk_pad_length_value)
    BubbleSeekBar skPadLengthValue;
    @BindView(R.id.sc_pad_end)
    SwitchCompat scPadEnd;
    @BindView(R.id.tv_pad_tips)
    TextView tvPadTips;
    @BindView(R.id.btn_pad_position_dec)
    Button btnPadPositionDec;
    @BindView(R.id.btn_pad_position_add)
    Button btnPadPositionAdd;
    /**
     * Bundle key shared by newInstance and onCreateView.
     */
    private static final String ARG_PARAM = "audio_length_key";
    /**
     * Audio length in seconds; the default of 15 is replaced by the argument in onCreateView.
     */
    int audioLength = 15;

    public static PadFragment newInstance(int audioLength) {
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM, audioLength);
        PadFragment fragment = new PadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The audio's length in seconds, once the host has read it; it bounds the position.
     */
    public void setDuration(int audioLength) {
        this.audioLength = audioLength;
        // The seek bar is null until binding, so before then only the field changes.
        if (skPadPositionValue != null) {
            skPadPositionValue.setMax(audioLength);
        }
    }

    @Override
    protected void initViews(View view) {
        // Requires bound views. A stored position beyond the audio, for example 20 with a length
        // of 15, resets to 0 rather than to the end.
        skPadPositionValue.setMax(audioLength);
        if (AudioParams.padPosition > audioLength)
            AudioParams.padPosition = 0;
        // Runs before any listener is attached, so filling the widgets does not write back into
        // AudioParams through them.
        refreshValues();

        // Set before its listener is attached, so the starting state does not pin or disable the
        // position seek bar.
        scPadEnd.setChecked(AudioParams.padAtEnd);
        scPadEnd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                AudioParams.padAtEnd = b;
                // Padding at the end pins the position to the audio length
                if (b) {
                    // When the progress actually changes, setProgress fires the position listener
                    // below, which sets padPosition to audioLength as well.
                    skPadPositionValue.setProgress(audioLength);
                    skPadPositionValue.setEnabled(false);
                } else {
                    skPadPositionValue.setEnabled(true);
                }
            }
        });
        skPadLengthValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Length in whole seconds, taken straight from the bubble seek bar's progress.
                AudioParams.padLength = progress;
                tvPadLengthValue.setText(AudioParams.padLength + "s");
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });

        skPadPositionValue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Also runs for programmatic setProgress calls, so button steps and the end switch
                // keep padPosition matched to the bar.
                AudioParams.padPosition = i;
                tvPadPositionValue.setText(AudioParams.padPosition + "s");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Pushes the current AudioParams length and position into both seek bars and both texts; needs
     * bound views.
     */
    public void refreshValues() {
        skPadLengthValue.setProgress(AudioParams.padLength);
        skPadPositionValue.setProgress(AudioParams.padPosition);
        tvPadPositionValue.setText(AudioParams.padPosition + "s");
        tvPadLengthValue.setText(AudioParams.padLength + "s");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_func_pad, container, false);
        // Arguments must be present, as newInstance provides them. Because the length is read
        // here, it replaces any value set earlier through setDuration.
        Bundle args = getArguments();
        this.setUnbinder(ButterKnife.bind(this, view));
        audioLength = args.getInt(ARG_PARAM);
        return view;
    }

    @OnClick({R.id.btn_pad_length_dec, R.id.btn_pad_length_add, R.id.btn_pad_position_dec, R.id.btn_pad_position_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pad_length_dec:
                // Length stays within 1 to 100 seconds: it decrements only above 1 and increments
                // only below 100.
                if (AudioParams.padLength > 1) {
                    AudioParams.padLength--;
                    skPadLengthValue.setProgress(AudioParams.padLength);
                    tvPadLengthValue.setText(AudioParams.padLength + "s");
                }
                break;
            case R.id.btn_pad_length_add:
                if (AudioParams.padLength < 100) {
                    AudioParams.padLength++;
                    skPadLengthValue.setProgress(AudioParams.padLength);
                    tvPadLengthValue.setText(AudioParams.padLength + "s");
                }
                break;
            case R.id.btn_pad_position_dec:
                // Position stays within 0 to audioLength; with a length of 15, a position of 15 no
                // longer increments.
                if (AudioParams.padPosition > 0) {
                    AudioParams.padPosition--;
                    skPadPositionValue.setProgress(AudioParams.padPosition);
                    tvPadPositionValue.setText(AudioParams.padPosition + "s");
                }
                break;
            case R.id.btn_pad_position_add:
                // The upper bound is the current audioLength, so a later setDuration changes where
                // increments stop.
                if (AudioParams.padPosition < audioLength) {
                    AudioParams.padPosition++;
                    skPadPositionValue.setProgress(AudioParams.padPosition);
                    tvPadPositionValue.setText(AudioParams.padPosition + "s");
                }
                break;
            default:
                break;
        }
    }
}
