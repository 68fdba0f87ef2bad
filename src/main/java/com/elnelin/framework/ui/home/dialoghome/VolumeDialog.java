/*
 * Shows a bottom-anchored dialog with two volume rows, each a label, a BubbleSeekBar and a value
 * text. The second row sits inside a layout that callers can hide. The constructor inflates the
 * layout, sizes the window to full width and 235 dp, and binds the views. The two progress
 * listeners are built once, when the dialog is created, and receive the dialog itself. showAndBind
 * shows the dialog and then attaches them, and setListener stores the VolumeListener in a
 * package-visible field.
 */
package com.elnelin.framework.ui.home.dialoghome;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class VolumeDialog extends Dialog {
    @BindView(R.id.tv_volume_adjust_cancel)
    TextView tvVolumeAdjustCancel;
    @BindView(R.id.tv_song_1)
    TextView tvSong1;
    @BindView(R.id.sk_bar_song_voice_1)
    BubbleSeekBar skBarSongVoice1;
    @BindView(R.id.tv_volume_one)
    TextView tvVolumeOne;
    @BindView(R.id.tv_song_2)
    TextView tvSong2;
    @BindView(R.id.sk_bar_song_voice_2)
    BubbleSeekBar skBarSongVoice2;
    @BindView(R.id.tv_volume_two)
    TextView tvVolumeTwo;
    @BindView(R.id.rlay_song_voice_2)
    RelativeLayout rlaySongVoice2;

    private Context context;
    private View contentView;
    private Window window;
    VolumeListener listener;

    /**
     * These are created during field initialisation, before the constructor body inflates and
     * binds the views.
     */
    BubbleSeekBar.OnProgressChangedListener voice1Listener = new VoiceOneProgressListener(this);
    BubbleSeekBar.OnProgressChangedListener voice2Listener = new VoiceTwoProgressListener(this);

    public VolumeDialog(Context context) {
        super(context, R.style.custom_dialog);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_volume, null);
        setContentView(contentView);
        setCanceledOnTouchOutside(true);

        window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(context, 235));
        window.setGravity(Gravity.BOTTOM);

        ButterKnife.bind(this, contentView);
    }

    public static int dpToPx(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Listeners go on after show(). The same two objects are reattached on each call, so repeated
     * calls leave one listener per bar.
     */
    public void showAndBind(){
        show();
        bindListeners();
    }

    /**
     * Takes a View visibility constant such as View.GONE and applies it to the whole second row.
     */
    public void setVoice2Visibility(int visibility){
        rlaySongVoice2.setVisibility(visibility);
    }

    public void setListener(VolumeListener listener) {
        this.listener = listener;
    }

    public void bindListeners() {
        skBarSongVoice1.setOnProgressChangedListener(voice1Listener);
        skBarSongVoice2.setOnProgressChangedListener(voice2Listener);
    }

    @OnClick(R.id.tv_volume_adjust_cancel)
    public void onViewClicked() {
        dismiss();
    }

    public interface VolumeListener {
        void onVoice1Changed(int progress, float progressFloat);

        void onVoice2Changed(int progress, float progressFloat);
    }
}
