/*
 * Shows a full-width recording dialog that cannot be cancelled by the user. It has cancel, pause
 * and confirm buttons, a timer label, an editable text box with a clear button, and an optional
 * song-volume slider. The caller passes a Listener, a volume and a starting text to showDialog.
 * showDialog sets up the volume row, fills the text and shows the window. Button clicks and slider
 * moves are then forwarded to that listener, and the slider also sets the gain of the shared
 * AudioPlayer's MediaPlayer directly. updateTimer and setRecordPauseText let the caller refresh
 * the timer and the pause label while the dialog is open.
 */
package app.audio.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseDialog;

import com.elnelin.R;
import com.xw.repo.BubbleSeekBar;

import java.util.Arrays;

import app.rx.observer.TextWatcherAdapter;

import app.audio.player.AudioPlayer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

public final class RecordingDialog extends BaseDialog {
    /**
     * Shared Factory instance; it has no methods, so the dialog is built with the public
     * constructor.
     */
    public static final Factory Companion = new Factory(null);
    /**
     * Views assigned by bindViews; every use of them below throws if called before binding.
     */
    public TextView tvRecordCancel;
    public TextView tvRecordPause;
    public TextView tvRecordConfirm;
    public View titleDivideLine;
    public TextView tvRecordTimer;
    public EditText edtRecordingTxt;
    public TextView tvClearRecordingTxt;
    /**
     * Set by showDialog; each handler checks it for null before calling.
     */
    public Listener listener;
    public LinearLayout llMusicVolume;
    public BubbleSeekBar skMusicVolume;
    public TextView tvMusicVolume;

    /**
     * Blocks dismissal by back press and by outside touch, centers the window, and sizes it with
     * -1 (match parent) width and -2 (wrap content) height.
     */
    public RecordingDialog(Context context) {
        super(context, R.style.DialogStyle);
        Intrinsics.checkNotNullParameter(context, "context");
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        window.setGravity(Gravity.CENTER);
        window.setLayout(-1, -2);
    }

    @Override
    public int getLayoutId() {
        // Layout this dialog uses; its ids must match those looked up in bindViews.
        return R.layout.dialog_recording;
    }

    /**
     * The int goes to TextView.setText(int), so it must be a string resource id, not a number to
     * display.
     */
    public final void setRecordPauseText(int pause) {
        TextView textView = this.tvRecordPause;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvRecordPause");
            textView = null;
        }
        textView.setText(pause);
    }

    public final void updateTimer(int minutes, float seconds) {
        TextView textView = this.tvRecordTimer;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvRecordTimer");
            textView = null;
        }
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        // Minutes are unpadded; seconds are padded to five chars with two decimals, so (1, 3.5f)
        // shows 1:03.50 and (12, 45.0f) shows 12:45.00. String.format uses the default locale, so
        // the decimal mark follows it.
        String format = String.format("%d:%05.2f", Arrays.copyOf(new Object[]{Integer.valueOf(minutes), Float.valueOf(seconds)}, 2));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        textView.setText(format);
    }

    @Override
    public void initListener() {
        super.initListener();
        View view = this.tvRecordCancel;
        View clickView = null;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvRecordCancel");
            view = null;
        }
        RecordingDialog recordingDialog = this;
        view.setOnClickListener(v -> onCancelClick(recordingDialog, v));
        TextView textView = this.tvRecordPause;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvRecordPause");
            textView = null;
        }
        textView.setOnClickListener(v -> onPauseClick(recordingDialog, v));
        View view2 = this.tvRecordConfirm;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvRecordConfirm");
            view2 = null;
        }
        view2.setOnClickListener(v -> onConfirmClick(recordingDialog, v));
        EditText editText2 = this.edtRecordingTxt;
        if (editText2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("edtRecordingTxt");
            editText2 = null;
        }
        editText2.addTextChangedListener(new TextWatcherAdapter() {  //文本有改变，实时更新
            @Override
            public void afterTextChanged(Editable editable) {
                Intrinsics.checkNotNullParameter(editable, "s");
                EditText editText3 = edtRecordingTxt;
                TextView textView2 = null;
                if (editText3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("edtRecordingTxt");
                    editText3 = null;
                }
                // The cursor goes back to the start after a change made while the box is not
                // focused. Changing only the selection does not trigger this watcher again.
                if (!editText3.hasFocus()) {
                    editText3.setSelection(0);
                }
                // The clear button is visible only while the box holds text; the early return
                // keeps the hide branch from running.
                if (editable.toString().length() > 0) {
                    TextView textView3 = tvClearRecordingTxt;
                    if (textView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvClearRecordingTxt");
                    } else {
                        textView2 = textView3;
                    }
                    textView2.setVisibility(View.VISIBLE);
                    return;
                }
                TextView textView4 = tvClearRecordingTxt;
                if (textView4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvClearRecordingTxt");
                } else {
                    textView2 = textView4;
                }
                textView2.setVisibility(View.GONE);
            }
        });
        View view3 = this.tvClearRecordingTxt;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvClearRecordingTxt");
        } else {
            clickView = view3;
        }
        clickView.setOnClickListener(v -> onClearClick(recordingDialog, v));
    }

    @Override
    public void bindViews() {
        super.bindViews();
        View findViewById = findViewById(R.id.tv_record_cancel);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.tv_record_cancel)");
        this.tvRecordCancel = (TextView) findViewById;
        View findViewById2 = findViewById(R.id.tv_record_confirm);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.tv_record_confirm)");
        this.tvRecordConfirm = (TextView) findViewById2;
        View findViewById3 = findViewById(R.id.tv_record_pause);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.tv_record_pause)");
        this.tvRecordPause = (TextView) findViewById3;
        View findViewById4 = findViewById(R.id.v_title_divide_line);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.v_title_divide_line)");
        this.titleDivideLine = findViewById4;
        View findViewById5 = findViewById(R.id.tv_record_timer);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(R.id.tv_record_timer)");
        this.tvRecordTimer = (TextView) findViewById5;
        View findViewById6 = findViewById(R.id.edt_record_txt);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(R.id.edt_record_txt)");
        this.edtRecordingTxt = (EditText) findViewById6;
        View findViewById7 = findViewById(R.id.tv_clear_record_txt);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(R.id.tv_clear_record_txt)");
        this.tvClearRecordingTxt = (TextView) findViewById7;
        View findViewById8 = findViewById(R.id.ll_music_volume);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(R.id.ll_music_volume)");
        this.llMusicVolume = (LinearLayout) findViewById8;
        View findViewById9 = findViewById(R.id.sk_music_volume);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById(R.id.sk_music_volume)");
        this.skMusicVolume = (BubbleSeekBar) findViewById9;
        View findViewById10 = findViewById(R.id.tv_music_volume);
        Intrinsics.checkNotNullExpressionValue(findViewById10, "findViewById(R.id.tv_music_volume)");
        this.tvMusicVolume = (TextView) findViewById10;
    }

    @Override
    public void initWindowFeatures() {
        super.initWindowFeatures();
        // 1 is Window.FEATURE_NO_TITLE, which removes the title bar; Android only accepts it
        // before content is added.
        requestWindowFeature(1);
    }

    /**
     * Empty holder; the marker constructor only forwards to the no-argument one.
     */
    public static final class Factory {

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Factory() {
        }
    }

    /**
     * Emptying the box fires the text watcher, which hides the clear button again.
     */
    public static final void onClearClick(RecordingDialog recordingDialog, View view) {
        Intrinsics.checkNotNullParameter(recordingDialog, "this$0");
        Intrinsics.checkNotNullParameter(view, "v");
        EditText editText = recordingDialog.edtRecordingTxt;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("edtRecordingTxt");
            editText = null;
        }
        editText.setText("");
    }

    /**
     * Notifies only; the dialog stays open, and since back-press dismissal is blocked, closing is
     * left to the listener or another caller.
     */
    public static final void onCancelClick(RecordingDialog recordingDialog, View view) {
        Intrinsics.checkNotNullParameter(recordingDialog, "this$0");
        Intrinsics.checkNotNullParameter(view, "v");
        Listener listener = recordingDialog.listener;
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * Notifies before dismissing, so the listener still sees the dialog and its text while it
     * handles confirm.
     */
    public static final void onConfirmClick(RecordingDialog recordingDialog, View view) {
        Intrinsics.checkNotNullParameter(recordingDialog, "this$0");
        Intrinsics.checkNotNullParameter(view, "v");
        Listener listener = recordingDialog.listener;
        if (listener != null) {
            listener.onConfirm();
        }
        recordingDialog.dismiss();
    }

    /**
     * Only forwards the click; the listener can switch the button label through
     * setRecordPauseText.
     */
    public static final void onPauseClick(RecordingDialog recordingDialog, View view) {
        Intrinsics.checkNotNullParameter(recordingDialog, "this$0");
        Intrinsics.checkNotNullParameter(view, "v");
        Listener listener = recordingDialog.listener;
        if (listener != null) {
            listener.onPause();
        }
    }

    /**
     * A negative volume, for example -1, hides the song-volume row and skips all volume setup; 0.0
     * or more shows the row. The views must be bound already, since this method touches them
     * before show().
     */
    public final void showDialog(Listener listener, float volume, String str) {
        this.listener = listener;
        TextView textView = null;
        if (volume < 0.0f) {
            LinearLayout linearLayout = this.llMusicVolume;
            if (linearLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("llMusicVolume");
                linearLayout = null;
            }
            linearLayout.setVisibility(View.GONE);
        } else {
            LinearLayout linearLayout2 = this.llMusicVolume;
            if (linearLayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("llMusicVolume");
                linearLayout2 = null;
            }
            linearLayout2.setVisibility(View.VISIBLE);
            //背景歌曲音量初始化
            int progress = (int) (volume * 100);
            TextView textView2 = this.tvMusicVolume;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvMusicVolume");
                textView2 = null;
            }
            textView2.setText(context.getString(R.string.music_volume_format, String.valueOf(progress)));
            BubbleSeekBar bubbleSeekBar = this.skMusicVolume;
            if (bubbleSeekBar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("skMusicVolume");
                bubbleSeekBar = null;
            }
            bubbleSeekBar.setProgress(progress);
            // Applies the starting gain to both channels of the shared player before the dialog
            // appears.
            AudioPlayer.companion.getInstance().requirePlayer().setVolume(volume, volume);
            BubbleSeekBar bubbleSeekBar2 = this.skMusicVolume;
            if (bubbleSeekBar2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("skMusicVolume");
                bubbleSeekBar2 = null;
            }
            // Installed after setProgress above, so the initial positioning runs before this
            // listener is attached.
            bubbleSeekBar2.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
                @Override
                public void onProgressChanged(BubbleSeekBar seekBar, int newProgress, float progressFloat, boolean fromUser) {
                    Intrinsics.checkNotNullParameter(seekBar, "bubbleSeekBar");
                    super.onProgressChanged(seekBar, newProgress, progressFloat, fromUser);
                    float newVolume = newProgress / 100.0f;
                    // Values below 10 get one leading zero: 7 shows as 07, while 45 stays 45.
                    String volumeText = newProgress < 10 ? "0" + newProgress : newProgress + "";
                    TextView textView3 = tvMusicVolume;
                    if (textView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvMusicVolume");
                        textView3 = null;
                    }
                    textView3.setText(RecordingDialog.this.context.getString(R.string.music_volume_format, volumeText));
                    Listener listener2 = RecordingDialog.this.listener;
                    if (listener2 != null) {
                        listener2.onVolumeChanged(newVolume);
                    }
                    // Sets the new gain on the shared player directly, after the listener has been
                    // told.
                    AudioPlayer.companion.getInstance().requirePlayer().setVolume(newVolume, newVolume);
                }
            });
        }
        // A null or empty text keeps the box's current content. When a text is set while the box
        // lacks focus, the watcher from initListener puts the cursor back at the start.
        if (!TextUtils.isEmpty(str)) {
            TextView textView3 = this.edtRecordingTxt;
            if (textView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("edtRecordingTxt");
            } else {
                textView = textView3;
            }
            textView.setText(str);
        }
        show();
    }

    /**
     * Events from the dialog; onVolumeChanged receives the bar value divided by 100, so 0.0 and
     * up.
     */
    public interface Listener {
        void onCancel();

        void onConfirm();

        void onPause();

        void onVolumeChanged(float volume);
    }
}
