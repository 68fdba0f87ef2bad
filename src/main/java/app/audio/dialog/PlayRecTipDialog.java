/*
 * Shows a dialog fragment that cannot be cancelled by the user. It lets the user pick a start
 * position and a song volume on two bubble seek bars and edit a text. Callers fill startPos,
 * maxProgress, musicVolume and playRecordText through the setters before showing. initData then
 * copies these values into the bound views and applies the volume to the shared AudioPlayer's
 * MediaPlayer. onActivityCreated wires the buttons and seek bars so that each change reaches the
 * Listener and refreshes its label; volume changes also reach the shared player at once. The typed
 * text is read back with getTrimmedText.
 */
package app.audio.dialog;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import base.BaseDialogFragment;

import com.elnelin.R;
import com.xw.repo.BubbleSeekBar;

import java.util.Arrays;

import app.audio.player.AudioPlayer;

import app.config.AudioConfig;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.xw.repo.BubbleConfigBuilder;

public final class PlayRecTipDialog extends BaseDialogFragment {
    /**
     * Shared Factory; its newInstance builds the dialog with an empty argument bundle.
     */
    public static final Factory Companion = new Factory(null);

    /**
     * Views assigned by bindViews; every read of them below throws if it runs before binding.
     */
    public TextView tvPlayRecTipCancel;
    public TextView tvPlayRecTipSure;
    public BubbleSeekBar skPlayRecTipStartPos;
    public TextView tvPlayRecordStartPos;
    public EditText edtPlayRecTipTxt;
    /**
     * Receives button and seek-bar events; it may stay null, and each call site checks for that
     * before calling.
     */
    public Listener listener;
    /**
     * Written into the start seek bar and its label by initData; moving the slider only informs
     * the listener and does not change this field.
     */
    public int startPos;

    /**
     * Upper bound for the start seek bar, applied through its config builder in initData, so it
     * has to be set before that runs.
     */
    public int maxProgress = 100;

    //开始播放位置
    public final void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public BubbleSeekBar skPrTipMusicVol;
    public TextView tvPrTipMusicVol;
    public float musicVolume = 1.0f;  //歌曲音量 0.0~1.0，默认不减小（1.0）

    /**
     * Text put into the edit box by initData; while it stays empty the box is left untouched.
     */
    public String playRecordText = "";

    /**
     * Cancel handler: asks for dismissal by tag first, then tells the listener, so the listener
     * runs after the dialog has been told to close.
     */
    public static final void onCancelClick(PlayRecTipDialog playRecTipDialog, View view) {
        Intrinsics.checkNotNullParameter(playRecTipDialog, "this$0");
        playRecTipDialog.dismissDialog();
        Listener listener = playRecTipDialog.listener;
        if (listener != null && listener != null) {
            listener.onCancel();
        }
    }

    /**
     * Confirm handler: it only notifies the listener and does not dismiss, so the dialog stays
     * open unless the listener closes it, for example through dismissDialog.
     */
    public static final void onSureClick(PlayRecTipDialog playRecTipDialog, View view) {
        Intrinsics.checkNotNullParameter(playRecTipDialog, "this$0");
        Listener listener = playRecTipDialog.listener;
        if (listener != null && listener != null) {
            listener.onSure();
        }
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Shows the dialog under the tag that dismissDialog later looks up, so both places must use
     * the same string.
     */
    public final void showDialog(FragmentManager fragmentManager) {
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        super.show(fragmentManager, "PlayRecTipDialog");
    }

    /**
     * Strips every char with code 32 or below (space and control chars) from both ends. The loop
     * first moves start forward past blanks, then moves charValue back. Example: "  ab " has
     * length 5. start goes 0, 1, 2 and stops at 'a'. charValue drops from 4 to 3 at 'b'. The
     * result is subSequence(2, 4) = "ab". For an empty or all-blank text, start passes charValue
     * and the result is "". Throws if the edit box is not bound yet.
     */
    public final String getTrimmedText() {
        EditText edtPlayRecTipTxt = this.edtPlayRecTipTxt;
        if (edtPlayRecTipTxt == null) {
            Intrinsics.throwUninitializedPropertyAccessException("edtPlayRecTipTxt");
            edtPlayRecTipTxt = null;
        }
        CharSequence text = edtPlayRecTipTxt.getText().toString();
        int length = text.length();
        int charValue = length - 1;
        int start = 0;
        boolean startFound = false;
        while (true) {
            if (start > charValue) {
                break;
            }
            boolean isBlank = Intrinsics.compare(text.charAt(!startFound ? start : charValue), 32) <= 0;
            if (!startFound) {
                if (isBlank) {
                    start++;
                } else {
                    startFound = true;
                }
            } else if (!isBlank) {
                break;
            } else {
                charValue--;
            }
        }
        return text.subSequence(start, charValue + 1).toString();
    }

    /**
     * Pushes the stored fields into the views and the shared player. The views must already be
     * bound by bindViews.
     */
    @Override
    public void initData() {
        super.initData();
        BubbleSeekBar bubbleSeekBar = this.skPlayRecTipStartPos;
        TextView textView = null;
        if (bubbleSeekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skPlayRecTipStartPos");
            bubbleSeekBar = null;
        }
        //初始化弹窗UI控件
        BubbleConfigBuilder configBuilder = bubbleSeekBar.getConfigBuilder();
        // The builder's starting progress of AudioConfig.highGain is replaced right after by
        // setProgress(startPos), so the visible position comes from startPos; maxProgress caps the
        // range.
        configBuilder.max(maxProgress);
        configBuilder.progress(AudioConfig.highGain);
        configBuilder.build();
        BubbleSeekBar bubbleSeekBar2 = this.skPlayRecTipStartPos;
        if (bubbleSeekBar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skPlayRecTipStartPos");
            bubbleSeekBar2 = null;
        }
        bubbleSeekBar2.setProgress(this.startPos);
        // Maps the 0.0 to 1.0 volume onto the 0 to 100 bar, truncating the result: 0.5 gives 50,
        // 1.0 gives 100.
        int progress = (int) (this.musicVolume * 100);
        BubbleSeekBar bubbleSeekBar3 = this.skPrTipMusicVol;
        if (bubbleSeekBar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skPrTipMusicVol");
            bubbleSeekBar3 = null;
        }
        bubbleSeekBar3.setProgress(progress);
        TextView textView2 = this.tvPrTipMusicVol;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvPrTipMusicVol");
            textView2 = null;
        }
        // The label gets the plain number, for example 50, inserted into the music_volume_format
        // string.
        textView2.setText(getResources().getString(R.string.music_volume_format, String.valueOf(progress)));
        // Zero-pads to three digits: a startPos of 7 shows as 007, while 120 stays 120.
        String format = String.format("%03d", Arrays.copyOf(new Object[]{Integer.valueOf(this.startPos)}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(this, *args)");
        TextView textView3 = this.tvPlayRecordStartPos;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvPlayRecordStartPos");
            textView3 = null;
        }
        textView3.setText(getResources().getString(R.string.start_pos_format, format));
        // Gives the shared player the same gain on left and right, so opening the dialog already
        // applies musicVolume to playback.
        MediaPlayer requirePlayer = AudioPlayer.companion.getInstance().requirePlayer();
        float volume = this.musicVolume;
        requirePlayer.setVolume(volume, volume);
        // TextUtils.isEmpty is true for null or "", so with the default value the edit box keeps
        // its existing text.
        if (!TextUtils.isEmpty(this.playRecordText)) {
            TextView textView4 = this.edtPlayRecTipTxt;
            if (textView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("edtPlayRecTipTxt");
            } else {
                textView = textView4;
            }
            textView.setText(this.playRecordText);
        }
    }

    /**
     * Removes the dialog by the same tag that showDialog uses.
     */
    public final void dismissDialog() {
        super.dismissByTag("PlayRecTipDialog");
    }

    /**
     * Read in initData when it configures the max of the start bar.
     */
    public final void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    /**
     * Attaches the click and progress listeners; the views must be bound before this runs, or the
     * lookups throw.
     */
    @Override
    public void onActivityCreated() {
        super.onActivityCreated();
        View view = this.tvPlayRecTipCancel;
        BubbleSeekBar bubbleSeekBar = null;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvPlayRecTipCancel");
            view = null;
        }
        PlayRecTipDialog playRecTipDialog = this;
        // The lambdas call the static handlers with this dialog captured, and the handlers reach
        // its fields through that reference.
        view.setOnClickListener(v -> onCancelClick(playRecTipDialog, v));
        View view2 = this.tvPlayRecTipSure;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvPlayRecTipSure");
            view2 = null;
        }
        view2.setOnClickListener(v -> onSureClick(playRecTipDialog, v));
        BubbleSeekBar bubbleSeekBar2 = this.skPlayRecTipStartPos;
        if (bubbleSeekBar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skPlayRecTipStartPos");
            bubbleSeekBar2 = null;
        }
        // Each start-position change, not filtered by fromUser, is passed to the listener and
        // redrawn as a three-digit label: 45 becomes 045.
        bubbleSeekBar2.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar seekBar, int progress, float progressFloat, boolean fromUser) {
                super.onProgressChanged(seekBar, progress, progressFloat, fromUser);
                Listener listener = PlayRecTipDialog.this.listener;
                if (listener != null) {
                    listener.onStartPosChanged(progress);
                }
                String format = String.format("%03d", Arrays.copyOf(new Object[]{Integer.valueOf(progress)}, 1));
                Intrinsics.checkNotNullExpressionValue(format, "format(this, *args)");
                TextView textView = tvPlayRecordStartPos;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvPlayRecordStartPos");
                    textView = null;
                }
                textView.setText(getResources().getString(R.string.start_pos_format, format));
            }
        });
        BubbleSeekBar bubbleSeekBar3 = this.skPrTipMusicVol;
        if (bubbleSeekBar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skPrTipMusicVol");
        } else {
            bubbleSeekBar = bubbleSeekBar3;
        }
        bubbleSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar seekBar, int progress, float progressFloat, boolean fromUser) {
                Intrinsics.checkNotNullParameter(seekBar, "bubbleSeekBar");
                super.onProgressChanged(seekBar, progress, progressFloat, fromUser);
                // Turns the 0 to 100 bar value into a gain: 35 gives 0.35.
                float volume = progress / 100.0f;
                if (PlayRecTipDialog.this.listener != null) {
                    Listener listener = PlayRecTipDialog.this.listener;
                    if (listener != null) {
                        listener.onVolumeChanged(volume);
                    }
                }
                // Two-digit padding: 5 shows as 05, while 100 stays 100.
                String format = String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf(progress)}, 1));
                Intrinsics.checkNotNullExpressionValue(format, "format(this, *args)");
                TextView textView = tvPrTipMusicVol;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvPrTipMusicVol");
                    textView = null;
                }
                textView.setText(getResources().getString(R.string.music_volume_format, format));
                // Applies the gain at once so the change is audible while dragging, in addition to
                // reporting it to the listener.
                AudioPlayer.companion.getInstance().requirePlayer().setVolume(volume, volume);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.dialog_play_rec_tip, viewGroup, false);
        // Back presses and outside taps do not close the dialog; it closes through dismissDialog,
        // as the cancel button does.
        setCancelable(false);
        return inflate;
    }

    /**
     * Looks up each view in the inflated layout; every later method here depends on these
     * assignments, and a missing id fails its not-null check at once.
     */
    @Override
    public void bindViews(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.bindViews(view);
        View findViewById = view.findViewById(R.id.tv_play_rec_tip_cancel);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.tv_play_rec_tip_cancel)");
        this.tvPlayRecTipCancel = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.tv_play_rec_tip_sure);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.tv_play_rec_tip_sure)");
        this.tvPlayRecTipSure = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.sk_play_rec_tip_start_pos);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.sk_play_rec_tip_start_pos)");
        this.skPlayRecTipStartPos = (BubbleSeekBar) findViewById3;
        View findViewById4 = view.findViewById(R.id.tv_play_record_start_pos);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.tv_play_record_start_pos)");
        this.tvPlayRecordStartPos = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.sk_pr_tip_music_vol);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.sk_pr_tip_music_vol)");
        this.skPrTipMusicVol = (BubbleSeekBar) findViewById5;
        View findViewById6 = view.findViewById(R.id.tv_pr_tip_music_vol);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "view.findViewById(R.id.tv_pr_tip_music_vol)");
        this.tvPrTipMusicVol = (TextView) findViewById6;
        View findViewById7 = view.findViewById(R.id.edt_play_rec_tip_txt);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "view.findViewById(R.id.edt_play_rec_tip_txt)");
        this.edtPlayRecTipTxt = (EditText) findViewById7;
    }

    /**
     * Expected in the range 0.0 to 1.0; initData maps it onto the bar and applies it to the
     * player.
     */
    public final void setMusicVolume(float musicVolume) {
        this.musicVolume = musicVolume;
    }

    /**
     * Rejects null; an empty string leaves the edit box as it is.
     */
    public final void setPlayRecordText(String str) {
        Intrinsics.checkNotNullParameter(str, "playRecordTxt");
        this.playRecordText = str;
    }

    /**
     * Holder for newInstance; the marker constructor only forwards to the no-argument one.
     */
    public static final class Factory {

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Builds a fresh dialog with an empty argument bundle; its state then comes in through the
         * setters.
         */
        public final PlayRecTipDialog newInstance() {
            PlayRecTipDialog playRecTipDialog = new PlayRecTipDialog();
            playRecTipDialog.setArguments(new Bundle());
            return playRecTipDialog;
        }

        public Factory() {
        }
    }

    /**
     * Callbacks from the dialog: onStartPosChanged gets the raw bar value, and onVolumeChanged
     * gets the bar value divided by 100.
     */
    public interface Listener {
        void onCancel();

        void onSure();

        void onStartPosChanged(int startPos);

        void onVolumeChanged(float volume);
    }
}
