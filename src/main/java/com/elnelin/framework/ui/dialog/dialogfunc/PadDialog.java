/*
 * Shows a centered dialog where the user sets how many seconds of padding to add and where to
 * insert them, and writes every change at once into the static fields of AudioParams. showForFile
 * reads the audio file's duration with a MediaMetadataRetriever, caps the position seek bar at
 * that duration, then attaches the listeners and shows the dialog. The seek bars, the end switch
 * and the plus/minus buttons all write the same fields, so each of these paths also refreshes its
 * matching seconds label. A retriever is built on a background thread at construction and again
 * after each use, because each one is released after reading a single file.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnelin.framework.R;
import com.elnelin.framework.config.AudioParams;
import com.elnelin.framework.ui.dialog.BaseDialog;
import com.xw.repo.BubbleSeekBar;

import java.io.File;

/**
 * Pad dialog
 * 调节插入长度与位置
 */

public class PadDialog extends BaseDialog {
    @BindView(R.id.tv_pad_length)
    TextView tvPadLength;
    @BindView(R.id.sk_pad_length_value)
    BubbleSeekBar skPadLengthValue;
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
    @BindView(R.id.btn_pad_position_dec)
    Button btnPadPositionDec;
    @BindView(R.id.btn_pad_position_add)
    Button btnPadPositionAdd;
    @BindView(R.id.tv_pad_tips)
    TextView tvPadTips;
    @BindView(R.id.sc_pad_end)
    SwitchCompat scPadEnd;

    /**
     * Assigned from a background thread by createRetrieverAsync. It is null before that thread
     * runs and between a release and the next rebuild, and in either case showForFile skips
     * reading the file.
     */
    MediaMetadataRetriever metadataRetriever;

    /**
     * Audio length in whole seconds. It is the position seek bar's max and the upper bound for the
     * position buttons, and it stays 15 until a file's duration has been read.
     */
    int duration = 15;

    /**
     * The layout must be inflated before ButterKnife.bind so the bound views exist in contentView.
     * A width of -1 is MATCH_PARENT, so the dialog spans the screen less 15 dp of padding on each
     * side and is 270 dp tall.
     */
    public PadDialog(Context context) {
        super(context);
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(dpToPx(context, 15), 0, dpToPx(context, 15), 0);
        createRetrieverAsync();
        inflateLayout(2131558495);
        setBackgroundResource(2131230974);
        window.setLayout(-1, dpToPx(context, 270));
        window.setWindowAnimations(R.style.BottomToTopAnim);
        ButterKnife.bind(this, contentView);
    }

    /**
     * Builds a fresh retriever off the UI thread and publishes it to metadataRetriever when done;
     * callers do not wait for it.
     */
    private void createRetrieverAsync() {
        new Thread() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                metadataRetriever = retriever;
            }
        }.start();
    }

    /**
     * path must not be null, because it is trimmed before any check. Labels are refreshed from
     * AudioParams first, so a skipped or failed read still shows the stored values.
     */
    public void showForFile(String path) {
        updateValueLabels();
        if (null != metadataRetriever && !TextUtils.isEmpty(path.trim())) {
            File file = new File(path.trim());
            if (file.exists()) {
                try {
                    metadataRetriever.setDataSource(path);
                    String duration = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    // The duration metadata is in milliseconds and integer division truncates to
                    // seconds, for example "83456" gives 83. A missing or non-numeric value throws
                    // a RuntimeException that is caught below, and duration keeps its previous
                    // value.
                    this.duration = (int) Long.valueOf(duration).longValue() / 1000;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                // Each retriever reads one file only: it is released, dropped, and a new one is
                // started for the next call.
                try { metadataRetriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
                metadataRetriever = null;
                createRetrieverAsync();
                //  设置插入位置最大值为音频时长
                skPadPositionValue.setMax(this.duration);
                // A stored position past this file's end resets to 0; for example, position 40
                // with a 30 s file becomes 0.
                if (AudioParams.padPosition > this.duration) {
                    AudioParams.padPosition = 0;
                    updateValueLabels();
                }
                // In pad-at-end mode the position is pinned to the full duration and the seek bar
                // is disabled.
                if (AudioParams.padAtEnd) {
                    AudioParams.padPosition = this.duration;
                    skPadPositionValue.setEnabled(false);
                    skPadPositionValue.setProgress(AudioParams.padPosition);
                    tvPadPositionValue.setText(AudioParams.padPosition + "s");
                }

            }
        }
        // Listeners are attached on each show, after the bar's max has been set, and each call
        // replaces the previous ones.
        bindSeekListeners();
        show();
    }

    /**
     * Copies padLength and padPosition into the two seek bars and their "Ns" labels.
     */
    public void updateValueLabels() {
        skPadLengthValue.setProgress(AudioParams.padLength);
        tvPadLengthValue.setText(AudioParams.padLength + "s");
        skPadPositionValue.setProgress(AudioParams.padPosition);
        tvPadPositionValue.setText(AudioParams.padPosition + "s");
    }

    public void bindSeekListeners() {
        scPadEnd.setChecked(AudioParams.padAtEnd);
        scPadEnd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                //  末尾插入
                AudioParams.padAtEnd = isChecked;
                if (isChecked) {
                    // Moving the bar to the end fires the bar's own listener, which stores
                    // duration into padPosition and updates its label.
                    skPadPositionValue.setProgress(duration);
                    skPadPositionValue.setEnabled(false);
                } else {
                    // Turning the switch off only unlocks the bar; padPosition keeps its last
                    // value.
                    skPadPositionValue.setEnabled(true);
                }
            }
        });

        skPadLengthValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                //  插入长度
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

        // SeekBar reports programmatic setProgress calls here as well as drags, so every
        // setProgress on this bar also stores the value into padPosition.
        skPadPositionValue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //  插入位置
                AudioParams.padPosition = progress;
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

    @OnClick({R.id.btn_pad_position_dec, R.id.btn_pad_length_add, R.id.btn_pad_length_dec, R.id.btn_pad_position_add, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pad_length_add:
                // Length steps by one within 1 to 100; a click at a bound does nothing.
                if (AudioParams.padLength < 100) {
                    AudioParams.padLength++;
                    skPadLengthValue.setProgress(AudioParams.padLength);
                    tvPadLengthValue.setText(AudioParams.padLength + "s");
                }
                break;
            case R.id.btn_pad_length_dec:
                if (AudioParams.padLength > 1) {
                    AudioParams.padLength--;
                    skPadLengthValue.setProgress(AudioParams.padLength);
                    tvPadLengthValue.setText(AudioParams.padLength + "s");
                }
                break;
            case R.id.btn_pad_position_add:
                // Position steps within 0 to duration, the same range the seek bar allows.
                if (AudioParams.padPosition < duration) {
                    AudioParams.padPosition++;
                    skPadPositionValue.setProgress(AudioParams.padPosition);
                    tvPadPositionValue.setText(AudioParams.padPosition + "s");
                }
                break;
            case R.id.btn_pad_position_dec:
                if (AudioParams.padPosition > 0) {
                    AudioParams.padPosition--;
                    skPadPositionValue.setProgress(AudioParams.padPosition);
                    tvPadPositionValue.setText(AudioParams.padPosition + "s");
                }
                break;
            // Values are saved as they change, so confirming only closes the dialog.
            case R.id.tv_confirm:
                dismiss();
                break;
        }


    }
}
