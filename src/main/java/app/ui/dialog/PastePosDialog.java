/*
 * Lets the user pick a paste position in seconds within a track, a volume, and whether to paste
 * only into the selected track. The position seek bar is the single writer of pastePos: its
 * listener updates the value, the seconds label and the waveform marker, and the step buttons only
 * move the bar. bindTrack sets cancel visibility, applies the duration as the bar maximum through
 * setDuration, which shows the dialog, and feeds the track's frame gains to the waveform view.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.elnelin.framework.utils.soundfile.SoundFile;
import app.waveform.WaveformSmoother;

import com.elnelin.R;
import com.elnelin.framework.ui.widget.waveformtrack.PasteTrackPosView;
import com.elnelin.framework.utils.FloatUtils;
import com.elnelin.framework.utils.MediaFileUtils;
import com.xw.repo.BubbleConfigBuilder;
import com.xw.repo.BubbleSeekBar;

public class PastePosDialog extends EditDialog implements View.OnClickListener {

    public PasteTrackPosView trackPosView;
    public BubbleSeekBar seekBarPosition;
    public TextView tvPositionValue;
    public ImageView btnPosDec;
    public ImageView btnPosAdd;
    public SwitchCompat scOnlySelected;
    public BubbleSeekBar seekBarVolume;

    /**
     * Reset to 0 after the base constructor returns, as are volume and onlySelectedChecked; any
     * value a listener set during construction is overwritten.
     */
    public float pastePos = 0;
    public float maxPos;

    public boolean onlySelectedChecked = false; //只在选中轨道粘贴
    /**
     * Taken as-is from the volume bar's float progress; stays 1 until that bar moves.
     */
    public float volume = 1;

    public PastePosDialog(Context context) {
        super(context);

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(context, 298));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_paste_pos;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        btnPosDec.setOnClickListener(this);
        btnPosAdd.setOnClickListener(this);

        seekBarPosition.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                super.onProgressChanged(bubbleSeekBar, progress, progressFloat, fromUser);
                pastePos = progressFloat;
                PastePosDialog.refreshPositionText(PastePosDialog.this);

                PastePosDialog.getTrackPosView(PastePosDialog.this).setPastePos(pastePos);
            }
        });

        scOnlySelected.setOnCheckedChangeListener((buttonView, isChecked) -> onOnlySelectedChanged(buttonView, isChecked));

        seekBarVolume.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                super.onProgressChanged(bubbleSeekBar, progress, progressFloat, fromUser);
                volume = progressFloat;
            }
        });
    }

    @Override
    public void findViews() {
        super.findViews();
        seekBarPosition = findViewById(R.id.sk_paste_pos);
        tvPositionValue = findViewById(R.id.tv_paste_pos_value);
        btnPosDec = findViewById(R.id.btn_paste_pos_dec);
        btnPosAdd = findViewById(R.id.btn_paste_pos_add);
        scOnlySelected = findViewById(R.id.sc_paste_only_selected);
        seekBarVolume = findViewById(R.id.sk_paste_volume);

        trackPosView = findViewById(R.id.paste_track_pos_view);
    }

    public void setDuration(String duration) {
        // Converts the duration string to milliseconds, then to seconds, before
        // truncateToOneDecimal; the result caps both the position bar and the add button.
        maxPos = FloatUtils.truncateToOneDecimal(MediaFileUtils.parseDurationMillis(duration) / 1000f);

        BubbleConfigBuilder builder = seekBarPosition.getConfigBuilder();
        builder.max((float) maxPos);
        builder.build();
        updatePositionText();

        // show() happens here, so bindTrack displays the dialog before the waveform view receives
        // its samples.
        show();
    }

    public void bindTrack(boolean canUndo, String duration, SoundFile track) {
        // This class does not override refreshViews, so this only toggles the cancel button and
        // does not show the dialog.
        super.setCancelVisible(canUndo);
        setDuration(duration);

        WaveformSmoother waveformSmoother = new WaveformSmoother();
        waveformSmoother.setSamples(track.getNumFrames(), track.getFrameGains());
        trackPosView.setOneTrackInfo(waveformSmoother);
    }

    @Override
    public void onClick(View view) {
        // Each press moves the bar by 0.1 s; pastePos changes only when the bar reports the new
        // progress to its listener.
        if (view == btnPosDec && pastePos > 0) {
            seekBarPosition.setProgress(pastePos - 0.1f);
        } else if (view == btnPosAdd && pastePos < maxPos) {
            seekBarPosition.setProgress(pastePos + 0.1f);
        }
    }

    public static void refreshPositionText(PastePosDialog dialog) {
        dialog.updatePositionText();
    }

    public static PasteTrackPosView getTrackPosView(PastePosDialog dialog) {
        return dialog.trackPosView;
    }

    private void updatePositionText() {
        // The float is printed as Float.toString does, so 3.5 becomes "3.5 s".
        tvPositionValue.setText(pastePos + " s");
    }

    public final void onOnlySelectedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unlike the switches in the other dialogs, no track-selection check gates this one.
        onlySelectedChecked = isChecked;
    }
}
