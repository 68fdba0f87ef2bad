/*
 * Edits a delay and two float levels stored in static AudioConfig fields through a dialog: the
 * delay seek bar drives AudioConfig.repeatCount, the video-volume bar drives echoDelay and the
 * audio-volume bar drives echoDecay, each with its own decrease and increase buttons. findViews
 * sets the title and binds the widgets, and initListeners wires the clicks and the seek bar
 * listeners. setVideoSource reads a video's duration, sizes the delay range to it, loads the
 * current values and shows the dialog. findViews must run first, since every widget access throws
 * while its field is null.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnelin.R;
import com.elnelin.framework.utils.MediaFileUtils;
import com.xw.repo.BubbleConfigBuilder;
import com.xw.repo.BubbleSeekBar;

import app.config.AudioConfig;

import kotlin.jvm.internal.Intrinsics;


/**
 * Acts as its own View.OnClickListener; onClick tells the six step buttons apart by comparing the
 * clicked view with each field.
 */
public final class VideoAudioDelayDialog extends EditDialog implements View.OnClickListener {
    public ImageView btnVideoVolumeDecrease;
    public BubbleSeekBar videoVolumeSeekBar;
    public ImageView btnVideoVolumeIncrease;
    public TextView videoVolumeValueText;
    public ImageView btnAudioVolumeDecrease;
    public BubbleSeekBar audioVolumeSeekBar;
    public ImageView btnAudioVolumeIncrease;
    public TextView audioVolumeValueText;
    /**
     * Text rebuilt by updateDelayTip from AudioConfig.repeatCount whenever the delay seek bar
     * reports progress.
     */
    public TextView delayTipText;
    public ImageView btnDelayDecrease;
    public BubbleSeekBar delaySeekBar;
    public ImageView btnDelayIncrease;
    /**
     * Upper bound for the delay: it is the max of the delay seek bar and the clamp for the
     * increase button. It holds 10000 until setVideoSource replaces it with the value from
     * MediaFileUtils.parseDurationMillis.
     */
    public int videoDurationMs = 10000;

    public VideoAudioDelayDialog(Context context) {
        super(context);
        // Full width, since -1 is MATCH_PARENT, at a fixed height of dpToPx(context, 235).
        window.setLayout(-1, EditDialog.dpToPx(context, 235));
    }

    @Override // app.ui.dialog.EditDialog
    public void findViews() {
        super.findViews();
        // The title is set before the lookups. Every lookup below uses the dialog's findViewById
        // and throws through checkNotNullExpressionValue if the layout lacks the id.
        setTitleResId(R.string.video_audio_title);
        View findViewById = findViewById(R.id.btn_video_audio_video_dec);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.btn_video_audio_video_dec)");
        this.btnVideoVolumeDecrease = (ImageView) findViewById;
        View findViewById2 = findViewById(R.id.sk_video_audio_video_vol);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.sk_video_audio_video_vol)");
        this.videoVolumeSeekBar = (BubbleSeekBar) findViewById2;
        View findViewById3 = findViewById(R.id.btn_video_audio_video_add);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.btn_video_audio_video_add)");
        this.btnVideoVolumeIncrease = (ImageView) findViewById3;
        View findViewById4 = findViewById(R.id.tv_video_audio_video_value);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.tv_video_audio_video_value)");
        this.videoVolumeValueText = (TextView) findViewById4;
        View findViewById5 = findViewById(R.id.btn_video_audio_audio_dec);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(R.id.btn_video_audio_audio_dec)");
        this.btnAudioVolumeDecrease = (ImageView) findViewById5;
        View findViewById6 = findViewById(R.id.sk_video_audio_audio);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(R.id.sk_video_audio_audio)");
        this.audioVolumeSeekBar = (BubbleSeekBar) findViewById6;
        View findViewById7 = findViewById(R.id.btn_video_audio_audio_add);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(R.id.btn_video_audio_audio_add)");
        this.btnAudioVolumeIncrease = (ImageView) findViewById7;
        View findViewById8 = findViewById(R.id.tv_video_audio_audio_value);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(R.id.tv_video_audio_audio_value)");
        this.audioVolumeValueText = (TextView) findViewById8;
        View findViewById9 = findViewById(R.id.tv_video_audio_delay_tip);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById(R.id.tv_video_audio_delay_tip)");
        this.delayTipText = (TextView) findViewById9;
        View findViewById10 = findViewById(R.id.btn_video_audio_delay_dec);
        Intrinsics.checkNotNullExpressionValue(findViewById10, "findViewById(R.id.btn_video_audio_delay_dec)");
        this.btnDelayDecrease = (ImageView) findViewById10;
        View findViewById11 = findViewById(R.id.sk_video_audio_delay);
        Intrinsics.checkNotNullExpressionValue(findViewById11, "findViewById(R.id.sk_video_audio_delay)");
        this.delaySeekBar = (BubbleSeekBar) findViewById11;
        View findViewById12 = findViewById(R.id.btn_video_audio_delay_add);
        Intrinsics.checkNotNullExpressionValue(findViewById12, "findViewById(R.id.btn_video_audio_delay_add)");
        this.btnDelayIncrease = (ImageView) findViewById12;
    }

    @Override // app.ui.dialog.EditDialog
    public void initListeners() {
        // The six step buttons route to onClick, and the three seek bars get their own listeners
        // that write to AudioConfig. A field that findViews has not set throws
        // UninitializedPropertyAccessException here.
        super.initListeners();
        ImageView imageView = this.btnVideoVolumeDecrease;
        BubbleSeekBar bubbleSeekBar = null;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnVideoAudioVideoDec");
            imageView = null;
        }
        imageView.setOnClickListener(this);
        ImageView imageView2 = this.btnVideoVolumeIncrease;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnVideoAudioVideoAdd");
            imageView2 = null;
        }
        imageView2.setOnClickListener(this);
        ImageView imageView3 = this.btnAudioVolumeDecrease;
        if (imageView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnVideoAudioAudioDec");
            imageView3 = null;
        }
        imageView3.setOnClickListener(this);
        ImageView imageView4 = this.btnAudioVolumeIncrease;
        if (imageView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnVideoAudioAudioAdd");
            imageView4 = null;
        }
        imageView4.setOnClickListener(this);
        ImageView imageView5 = this.btnDelayDecrease;
        if (imageView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnVideoAudioDelayDec");
            imageView5 = null;
        }
        imageView5.setOnClickListener(this);
        ImageView imageView6 = this.btnDelayIncrease;
        if (imageView6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnVideoAudioDelayAdd");
            imageView6 = null;
        }
        imageView6.setOnClickListener(this);
        BubbleSeekBar bubbleSeekBar2 = this.delaySeekBar;
        if (bubbleSeekBar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skVideoAudioDelay");
            bubbleSeekBar2 = null;
        }
        bubbleSeekBar2.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override // com.xw.repo.BubbleSeekBar.OnProgressChangedListenerAdapter
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar3, int progress, float progressFloat, boolean fromUser) {
                // Stores the integer progress as the delay and rewrites the tip, so the tip
                // follows every progress report from the delay bar.
                AudioConfig.repeatCount = progress;
                VideoAudioDelayDialog.this.updateDelayTip();
            }
        });
        BubbleSeekBar bubbleSeekBar3 = this.videoVolumeSeekBar;
        if (bubbleSeekBar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skVideoAudioVideoVol");
            bubbleSeekBar3 = null;
        }
        bubbleSeekBar3.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override // com.xw.repo.BubbleSeekBar.OnProgressChangedListenerAdapter
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar4, int progress, float progressFloat, boolean fromUser) {
                Intrinsics.checkNotNullParameter(bubbleSeekBar4, "bubbleSeekBar");
                // Stores the float progress, not the int, in echoDelay and shows it through
                // String.valueOf; for example, 1.2 displays as "1.2".
                AudioConfig.echoDelay = progressFloat;
                TextView valueText = VideoAudioDelayDialog.this.videoVolumeValueText;
                if (valueText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvVideoAudioVideoValue");
                    valueText = null;
                }
                valueText.setText(String.valueOf(progressFloat));
            }
        });
        BubbleSeekBar bubbleSeekBar4 = this.audioVolumeSeekBar;
        if (bubbleSeekBar4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skVideoAudioAudio");
        } else {
            bubbleSeekBar = bubbleSeekBar4;
        }
        bubbleSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override // com.xw.repo.BubbleSeekBar.OnProgressChangedListenerAdapter
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar5, int progress, float progressFloat, boolean fromUser) {
                Intrinsics.checkNotNullParameter(bubbleSeekBar5, "bubbleSeekBar");
                // Same as the video-volume listener, but the value goes to echoDecay and
                // audioVolumeValueText.
                AudioConfig.echoDecay = progressFloat;
                TextView valueText = VideoAudioDelayDialog.this.audioVolumeValueText;
                if (valueText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvVideoAudioAudioValue");
                    valueText = null;
                }
                valueText.setText(String.valueOf(progressFloat));
            }
        });
    }

    @Override // app.ui.dialog.EditDialog
    public int getLayoutId() {
        // The layout named here must contain every id looked up in findViews.
        return R.layout.dialog_video_audio;
    }

    // The delay seek bar ranges up to the video's duration
    public final void setVideoSource(String videoPath, boolean bResetDelay) {
        // Steps: parse the file's duration into videoDurationMs, with the long result narrowed to
        // int, then optionally zero the delay and rebuild the delay bar with the duration as max
        // and the current delay as progress. After that both float bars are set from AudioConfig
        // and the dialog is shown. With bResetDelay false the stored delay is kept, so a delay of
        // 1500 opens at 1500 on the new video.
        Intrinsics.checkNotNullParameter(videoPath, "videoPath");
        this.videoDurationMs = (int) MediaFileUtils.parseDurationMillis(videoPath);
        if (bResetDelay) {
            AudioConfig.repeatCount = 0;
        }
        BubbleSeekBar bubbleSeekBar = this.delaySeekBar;
        BubbleSeekBar bubbleSeekBar2 = null;
        if (bubbleSeekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skVideoAudioDelay");
            bubbleSeekBar = null;
        }
        // The max and the progress are both put on the seek bar's config builder and applied
        // together by build().
        BubbleConfigBuilder configBuilder = bubbleSeekBar.getConfigBuilder();
        configBuilder.max(this.videoDurationMs);
        configBuilder.progress(AudioConfig.repeatCount);
        configBuilder.build();
        BubbleSeekBar bubbleSeekBar3 = this.videoVolumeSeekBar;
        if (bubbleSeekBar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skVideoAudioVideoVol");
            bubbleSeekBar3 = null;
        }
        bubbleSeekBar3.setProgress(AudioConfig.echoDelay);
        BubbleSeekBar bubbleSeekBar4 = this.audioVolumeSeekBar;
        if (bubbleSeekBar4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skVideoAudioAudio");
        } else {
            bubbleSeekBar2 = bubbleSeekBar4;
        }
        bubbleSeekBar2.setProgress(AudioConfig.echoDecay);
        // show() comes last, so the dialog opens with the new range and values already in place.
        show();
    }

    public final void updateDelayTip() {
        // Formats R.string.video_audio_delay_tip with the delay as decimal text; for example, a
        // delay of 250 passes "250" as the format argument.
        TextView textView = this.delayTipText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvVideoAudioDelayTip");
            textView = null;
        }
        String string = getContext().getResources().getString(R.string.video_audio_delay_tip, String.valueOf(AudioConfig.repeatCount));
        textView.setText(string);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Compares the clicked view with the six buttons in order. The first match acts and
        // returns, and a view that matches none of them changes nothing. After every change the
        // matching seek bar's progress is set, so the widget agrees with AudioConfig.
        Intrinsics.checkNotNullParameter(view, "view");
        ImageView imageView = this.btnDelayDecrease;
        BubbleSeekBar bubbleSeekBar = null;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnVideoAudioDelayDec");
            imageView = null;
        }
        if (Intrinsics.areEqual(view, imageView)) {
            // Delay decreases in steps of 10 only when it is at least 10: 25 becomes 15 and 10
            // becomes 0, while any value from 1 to 9 is left unchanged. Math.max keeps the result
            // at 0 or above.
            if (AudioConfig.repeatCount < 10) {
                return;
            }
            AudioConfig.repeatCount = Math.max(AudioConfig.repeatCount - 10, 0);
            BubbleSeekBar bubbleSeekBar2 = this.delaySeekBar;
            if (bubbleSeekBar2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("skVideoAudioDelay");
            } else {
                bubbleSeekBar = bubbleSeekBar2;
            }
            bubbleSeekBar.setProgress(AudioConfig.repeatCount);
            return;
        }
        ImageView imageView2 = this.btnDelayIncrease;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnVideoAudioDelayAdd");
            imageView2 = null;
        }
        if (Intrinsics.areEqual(view, imageView2)) {
            // Increase adds 10 but never goes past videoDurationMs. With a duration of 10000, 9995
            // becomes 10000, and at 10000 the click does nothing.
            if (AudioConfig.repeatCount < this.videoDurationMs) {
                AudioConfig.repeatCount = Math.min(AudioConfig.repeatCount + 10, this.videoDurationMs);
                BubbleSeekBar bubbleSeekBar3 = this.delaySeekBar;
                if (bubbleSeekBar3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("skVideoAudioDelay");
                } else {
                    bubbleSeekBar = bubbleSeekBar3;
                }
                bubbleSeekBar.setProgress(AudioConfig.repeatCount);
                return;
            }
            return;
        }
        ImageView imageView3 = this.btnVideoVolumeDecrease;
        if (imageView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnVideoAudioVideoDec");
            imageView3 = null;
        }
        if (Intrinsics.areEqual(view, imageView3)) {
            // The video level drops by 0.1 per click, but only while it is above 0.
            if (AudioConfig.echoDelay > 0.0f) {
                AudioConfig.echoDelay -= 0.1f;
                BubbleSeekBar bubbleSeekBar4 = this.videoVolumeSeekBar;
                if (bubbleSeekBar4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("skVideoAudioVideoVol");
                } else {
                    bubbleSeekBar = bubbleSeekBar4;
                }
                bubbleSeekBar.setProgress(AudioConfig.echoDelay);
                return;
            }
            return;
        }
        ImageView imageView4 = this.btnVideoVolumeIncrease;
        if (imageView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnVideoAudioVideoAdd");
            imageView4 = null;
        }
        if (Intrinsics.areEqual(view, imageView4)) {
            // Rises by 0.1 per click while below 2.5; the float is widened to double for the
            // comparison.
            if (AudioConfig.echoDelay < 2.5d) {
                AudioConfig.echoDelay += 0.1f;
                BubbleSeekBar bubbleSeekBar5 = this.videoVolumeSeekBar;
                if (bubbleSeekBar5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("skVideoAudioVideoVol");
                } else {
                    bubbleSeekBar = bubbleSeekBar5;
                }
                bubbleSeekBar.setProgress(AudioConfig.echoDelay);
                return;
            }
            return;
        }
        ImageView imageView5 = this.btnAudioVolumeDecrease;
        if (imageView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnVideoAudioAudioDec");
            imageView5 = null;
        }
        if (Intrinsics.areEqual(view, imageView5)) {
            // The audio level follows the same rule as the video level, stepping echoDecay down by
            // 0.1 while it is above 0.
            if (AudioConfig.echoDecay > 0.0f) {
                AudioConfig.echoDecay -= 0.1f;
                BubbleSeekBar bubbleSeekBar6 = this.audioVolumeSeekBar;
                if (bubbleSeekBar6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("skVideoAudioAudio");
                } else {
                    bubbleSeekBar = bubbleSeekBar6;
                }
                bubbleSeekBar.setProgress(AudioConfig.echoDecay);
                return;
            }
            return;
        }
        ImageView imageView6 = this.btnAudioVolumeIncrease;
        if (imageView6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnVideoAudioAudioAdd");
            imageView6 = null;
        }
        // The click test and the bound are combined, so an increase click at or above 2.5 and a
        // click on any unmatched view both end without change.
        if (Intrinsics.areEqual(view, imageView6) && AudioConfig.echoDecay < 2.5d) {
            AudioConfig.echoDecay += 0.1f;
            BubbleSeekBar bubbleSeekBar7 = this.audioVolumeSeekBar;
            if (bubbleSeekBar7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("skVideoAudioAudio");
            } else {
                bubbleSeekBar = bubbleSeekBar7;
            }
            bubbleSeekBar.setProgress(AudioConfig.echoDecay);
        }
    }
}
