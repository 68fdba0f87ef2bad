/*
 * Shows a centred volume picker that a touch outside cannot close. Its seek bar reports each user
 * drag to a VolumeListener, and its confirm button reports the last value and then closes.
 * showWithVolume is the entry point: it stores the listener and the starting value, fills the
 * label and the seek bar, then shows the dialog. From then on, the volume field holds the seek
 * bar's latest progress and is shared by the drag callback and onClick.
 */
package app.audio.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.elnelin.R;
import com.elnelin.framework.utils.DensityUtils;
import com.xw.repo.BubbleSeekBar;

import base.BaseDialog;

public final class MultiTrackVolumeDialog extends BaseDialog implements View.OnClickListener {

    public interface VolumeListener {
        void onVolumeChanged(int vol);
    }
    public int volume;
    public VolumeListener listener;
    public TextView volumeText;
    public BubbleSeekBar volumeSeekBar;
    public TextView confirmButton;

    public MultiTrackVolumeDialog(Context context) {
        super(context, R.style.common_dialog);

        setCanceledOnTouchOutside(false);
        window.setGravity(Gravity.CENTER);
        // 49dp of padding on each side of the decor view insets the full-width window from the
        // screen edges, and the height is fixed at 121dp.
        window.getDecorView().setPadding(DensityUtils.dp2px(49f), 0, DensityUtils.dp2px(49f), 0);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(121f));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_multi_track_volume;
    }

    @Override
    public void beforeSetContentView() {
        super.beforeSetContentView();
        // Android requires window features to be requested before the content view is set, so this
        // call must stay in this hook.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void initListener() {
        super.initListener();
        this.confirmButton.setOnClickListener(this);
        volumeSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // volume follows every progress change, but the listener call and the label
                // refresh happen only for user drags while a listener is set.
                MultiTrackVolumeDialog.this.volume = progress;
                if (listener != null && fromUser) {
                    listener.onVolumeChanged(progress);
                    // %02d pads to at least two digits: 7 becomes "07" and 100 stays "100".
                    String vol = String.format("%02d", volume);
                    volumeText.setText(context.getString(R.string.multi_track_volume_value, vol));
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        volumeText = findViewById(R.id.tv_multi_track_volume);
        volumeSeekBar = findViewById(R.id.sk_multi_track_volume);
        confirmButton = findViewById(R.id.tv_multi_vol_confirm);
    }

    /**
     * initView must have run first, because this method writes straight to volumeText and
     * volumeSeekBar.
     */
    public final void showWithVolume(int vol, VolumeListener volumeListener) {
        this.listener = volumeListener;
        this.volume = vol;
        String volume = String.format("%02d", vol);
        volumeText.setText(context.getString(R.string.multi_track_volume_value, volume));
        volumeSeekBar.setProgress(this.volume);
        show();
    }

    @Override
    public void onClick(View view) {
        if (view == confirmButton) {
            if (listener != null) {
                // Sends the current value again even when drags have already reported it, so the
                // listener receives repeats.
                listener.onVolumeChanged(volume);
            }
            dismiss();
        }
    }
}
