/*
 * Previews one video and applies a single edit to it, with the edit chosen by the global
 * AudioConfig.operationType: mixing or adding a picked audio track, purifying or noise-reducing
 * the audio, reversing, changing speed, or rotating. initViews binds the views, initData reads the
 * video path from the launching intent and adapts labels and layout to the mode, and setListeners
 * sends every view click through one listener into onClick. onClick branches first on which view
 * was tapped and then on the mode. Edits are handed to the injected presenter, and the activity is
 * attached to it as its BadgeView; most of the BadgeView callbacks here return an output path to
 * the caller under a mode-specific extra and finish. The AudioPlayer renders into a Surface built
 * from the TextureView, and PlaybackCallback keeps the progress view and play icon in step with
 * it, while audio picking and the AI audio step run as child activities answered in
 * onActivityResult under request codes 1000 and 1001.
 */
package com.elnelin.framework.ui.home;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.elnelin.R;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.ui.music.MusicListActivity;
import com.elnelin.framework.ui.widget.PlayProgressView;
import com.elnelin.framework.utils.DensityUtils;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.MediaFileUtils;
import com.elnelin.framework.utils.PauseNotifier;
import com.elnelin.framework.utils.TimeFormatter;

import app.audio.player.AudioPlayer;
import app.config.AudioConfig;
import app.contract.BadgeView;
import app.contract.SelectionView2;
import app.draft.FunctionType;
import app.draft.MediaItem;
import app.rx.observer.SeekBarChangeAdapter;
import app.rx.observer.SurfaceTextureAdapter;
import app.ui.dialog.EditDialog;
import app.ui.dialog.NoiseReductionDialog;
import app.ui.dialog.SpeedDialog;
import app.ui.dialog.VideoAudioDelayDialog;
import app.ui.dialog.VideoVolumeDelayDialog;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import javax.inject.Inject;

/**
 * Implements BadgeView so the presenter, attached in initData and detached in onDestroy, can
 * report results back to this screen. The view fields below are filled in initViews, and the
 * remaining fields hold the per-screen edit state that onClick, onActivityResult and
 * processAudioSource read and update.
 */
public final class VideoAudioMixActivity extends BaseActivity implements BadgeView {
    /**
     * Single shared launcher instance; callers use companion.start rather than building the intent
     * themselves, so the path extra key always matches the one initData reads.
     */
    public static final Companion companion = new Companion();

    /**
     * Filled by the injection call at the start of initData; read it through getPresenter, which
     * throws instead of returning null if injection has not happened yet.
     */
    @Inject public SelectionView2<BadgeView> presenter;
    /**
     * The view fields from here to videoTexture are null until initViews assigns them, and every
     * access below checks for null and throws UninitializedPropertyAccessException through
     * Intrinsics, so any use before initViews fails immediately instead of silently doing nothing.
     */
    public ImageButton titleLeftIcon;
    public TextView titleText;
    public TextView titleRightText;
    public View titleDivider;
    public PlayProgressView progressView;
    public Button volumeButton;
    public Button audioButton;
    public LinearLayout audioLayout;
    public View splitLine;
    public ImageView playIcon;
    public SwitchCompat reverseSwitch;
    public TextureView videoTexture;

    /**
     * Path of the audio file returned by the AI audio activity (request code 1001);
     * processAudioSource tests whether this file exists to decide whether the edit can be finished
     * or an earlier step must run first.
     */
    public String aiAudioPath = "";
    /**
     * Passed to the presenter as the first argument of showSelectionState; purification confirm
     * sets it to false, while the volume button and a preview tap set it to true before calling
     * processAudioSource.
     */
    public boolean mixOriginalAudio = true;
    /**
     * True only until the add-audio dialog is first opened; onClick passes it to setVideoSource
     * and then clears it, so later openings of the dialog receive false.
     */
    public boolean addAudioFirstRun = true;
    /**
     * Same first-open rule as addAudioFirstRun, but for the volume and delay dialog used in mix
     * mode.
     */
    public boolean muteFirstRun = true;
    public final AudioPlayer player = AudioPlayer.companion.getInstance();
    /**
     * Null until the music list returns a pick for request code 1000; mix and add-audio confirm
     * refuse with a toast while it is null, and updateAudioLabel requires it to be set.
     */
    public MediaItem selectedAudioModel;
    /**
     * Taken from the intent in initData and passed to nearly every presenter call; it stays unset
     * only if initData has not run.
     */
    public String originVideoPath;
    /**
     * Created when the TextureView's SurfaceTexture becomes available and released when it is
     * destroyed; playVideo passes whatever is here at that moment, which may be null if the
     * texture is not ready yet.
     */
    public Surface surface;
    /**
     * Each activity instance gets its own randomly named .mp3 target; processAudioSource uses
     * whether this file exists to tell if the original audio has already been extracted.
     */
    public final String extractAudioCachePath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".mp3");
    /**
     * Random .mp4 target for this instance, used only as the output path handed to
     * showSelectionState.
     */
    public final String videoOutCachePath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".mp4");
    /**
     * Only cleaned up in onDestroy, where all pending callbacks are removed and the field is set
     * to null.
     */
    public Handler handler = new Handler();

    /**
     * Preview rotation in degrees, always one of 0, 90, 180 or 270 because the rotate button wraps
     * it back to 0 at a full turn; it is passed unchanged to setSelectionCount on confirm.
     */
    public int rotation;

    /**
     * One listener shared by every clickable view; onClick identifies the tapped view by comparing
     * it with each bound field.
     */
    public final View.OnClickListener clickListener = view -> onClick(this, view);

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_audio_mix;
    }

    /**
     * Sets up the presenter and this screen's mode; it reads progressView, so initViews must
     * already have bound the views when this runs, or progressView is still null here.
     */
    @Override
    public void initData() {
        // Injection must come first: getPresenter throws while the presenter field is still unset.
        getAppComponent().inject(this);
        getPresenter().attachView(this);
        getPresenter().onSelectionCleared();
        PauseNotifier.sender.sendPause();

        // The flag holds for as long as this window is shown, so the screen does not time out
        // during a preview.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        String stringExtra = getIntent().getStringExtra("va_mix_video_path_key");
        // Fails with a NullPointerException when the extra is absent; Companion.start only
        // launches the screen when the path is non-empty, and writes it under this same key.
        Intrinsics.checkNotNull(stringExtra);
        originVideoPath = stringExtra;
        progressView.setPlayModeImageResource(R.mipmap.ic_play_mode);

        // With no mode set, the method returns here and the labels and layout keep their values
        // from the layout file.
        FunctionType operationType = AudioConfig.operationType;
        if (operationType == null) {
            return;
        }
        switch (operationType) {
            // Mix and add-audio keep the audio picker row and start with the confirm text
            // disabled; onActivityResult enables it once an audio track has been picked.
            case VIDEO_AUDIO_MIX:
                volumeButton.setText(R.string.video_audio_mix_volume);
                titleText.setText(R.string.video_audio_mix_title);
                setRightTitleEnabled(false);
                break;
            case VIDEO_ADD_AUDIO:
                volumeButton.setText(R.string.video_add_audio_volume);
                titleText.setText(R.string.video_add_audio_title);
                setRightTitleEnabled(false);
                break;
            // The audio-only and video-only modes need no picked track: the volume button is
            // stretched to fill its parent, the split line and picker row are hidden, and confirm
            // is enabled straight away.
            case VIDEO_AU_PURIFICATION:
                volumeButton.setText(R.string.video_purification);
                titleText.setText(R.string.video_purification);
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.MATCH_PARENT);
                volumeButton.setLayoutParams(params);
                splitLine.setVisibility(View.GONE);
                audioLayout.setVisibility(View.GONE);
                setRightTitleEnabled(true);
                break;
            case VIDEO_NOISE_REDUCE:
                volumeButton.setText(R.string.video_noise_reduce);
                titleText.setText(R.string.video_noise_reduce);
                ConstraintLayout.LayoutParams params3 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.MATCH_PARENT);
                volumeButton.setLayoutParams(params3);
                splitLine.setVisibility(View.GONE);
                audioLayout.setVisibility(View.GONE);
                setRightTitleEnabled(true);
                break;
            // Reverse also shows the switch, whose checked state is read again at confirm and at
            // each preview tap and passed to applySelection.
            case VIDEO_REVERSE:
                volumeButton.setText(R.string.video_reverse_preview);
                titleText.setText(R.string.video_reverse_title);
                ConstraintLayout.LayoutParams params4 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.MATCH_PARENT);
                volumeButton.setLayoutParams(params4);
                splitLine.setVisibility(View.GONE);
                audioLayout.setVisibility(View.GONE);
                reverseSwitch.setVisibility(View.VISIBLE);
                setRightTitleEnabled(true);
                break;
            case VIDEO_SPEED:
                volumeButton.setText(R.string.video_speed);
                titleText.setText(R.string.video_speed);
                ConstraintLayout.LayoutParams params5 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.MATCH_PARENT);
                volumeButton.setLayoutParams(params5);
                splitLine.setVisibility(View.GONE);
                audioLayout.setVisibility(View.GONE);
                setRightTitleEnabled(true);
                break;
            case VIDEO_ROTATE:
                volumeButton.setText(R.string.video_rotate_button);
                titleText.setText(R.string.video_rotate_title);
                ConstraintLayout.LayoutParams params6 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.MATCH_PARENT);
                volumeButton.setLayoutParams(params6);
                splitLine.setVisibility(View.GONE);
                audioLayout.setVisibility(View.GONE);
                setRightTitleEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void initViews() {
        // Each lookup throws through Intrinsics with the id in its message if the layout lacks
        // that view, and the cast throws if the view has another type.
        View findViewById = findViewById(R.id.imv_title_left_icon);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.imv_title_left_icon)");
        ImageButton imageButton = (ImageButton) findViewById;
        titleLeftIcon = imageButton;
        if (imageButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imvTitleLeftIcon");
            imageButton = null;
        }
        imageButton.setVisibility(View.VISIBLE);

        View findViewById2 = findViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.tv_title)");
        titleText = (TextView) findViewById2;

        View findViewById3 = findViewById(R.id.tv_title_right_tx);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.tv_title_right_tx)");
        titleRightText = (TextView) findViewById3;

        View findViewById4 = findViewById(R.id.v_title_divider);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.v_title_divider)");
        titleDivider = findViewById4;

        View findViewById5 = findViewById(R.id.pv_va_mix_play_progress);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(R.id.pv_va_mix_play_progress)");
        progressView = (PlayProgressView) findViewById5;

        View findViewById6 = findViewById(R.id.btn_va_mix_volume);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(R.id.btn_va_mix_volume)");
        volumeButton = (Button) findViewById6;

        View findViewById7 = findViewById(R.id.btn_va_mix_audio);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(R.id.btn_va_mix_audio)");
        audioButton = (Button) findViewById7;

        View findViewById8 = findViewById(R.id.ll_va_mix_audio);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(R.id.ll_va_mix_audio)");
        audioLayout = (LinearLayout) findViewById8;

        View findViewById9 = findViewById(R.id.v_va_mix_split_line);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById(R.id.v_va_mix_split_line)");
        splitLine = findViewById9;

        View findViewById10 = findViewById(R.id.iv_va_mix_play);
        Intrinsics.checkNotNullExpressionValue(findViewById10, "findViewById(R.id.iv_va_mix_play)");
        playIcon = (ImageView) findViewById10;

        View findViewById11 = findViewById(R.id.sc_video_audio_reverse);
        Intrinsics.checkNotNullExpressionValue(findViewById11, "findViewById(R.id.sc_video_audio_reverse)");
        reverseSwitch = (SwitchCompat) findViewById11;

        View findViewById12 = findViewById(R.id.tev_va_mix);
        Intrinsics.checkNotNullExpressionValue(findViewById12, "findViewById(R.id.tev_va_mix)");
        videoTexture = (TextureView) findViewById12;

        // Adjusts the shared title bar: the divider is hidden and the right-hand text becomes the
        // confirm control, whose enabled state setRightTitleEnabled changes later.
        View view = titleDivider;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vTitleDivider");
            view = null;
        }
        view.setVisibility(View.GONE);

        TextView textView = titleRightText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitleRightTx");
            textView = null;
        }
        textView.setVisibility(View.VISIBLE);

        TextView textView2 = titleRightText;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitleRightTx");
            textView2 = null;
        }
        textView2.setText(R.string.title_right_text);

        // The same padding is applied to the left and right edges, with none on top or bottom,
        // converted from 13 dp to pixels for this screen's density.
        int padding = DensityUtils.dpToPx(13.0f);
        TextView textView3 = titleRightText;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitleRightTx");
            textView3 = null;
        }
        textView3.setPadding(padding, 0, padding, 0);
    }

    @Override
    public void setListeners() {
        // All six click targets share clickListener, so adding a new clickable view also needs a
        // matching branch in onClick.
        View view = titleLeftIcon;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imvTitleLeftIcon");
            view = null;
        }
        view.setOnClickListener(clickListener);

        Button button = audioButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnVaMixAudio");
            button = null;
        }
        button.setOnClickListener(clickListener);

        LinearLayout linearLayout = audioLayout;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("llVaMixAudio");
            linearLayout = null;
        }
        linearLayout.setOnClickListener(clickListener);

        Button button2 = volumeButton;
        if (button2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnVaMixVolume");
            button2 = null;
        }
        button2.setOnClickListener(clickListener);

        TextureView textureView = videoTexture;
        if (textureView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tevVaMix");
            textureView = null;
        }
        textureView.setOnClickListener(clickListener);

        TextView textView = titleRightText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitleRightTx");
            textView = null;
        }
        textView.setOnClickListener(clickListener);

        PlayProgressView playProgressView = progressView;
        if (playProgressView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pvVaMixPlayProgress");
            playProgressView = null;
        }
        // Only the seek bar's progress change is overridden; the position from the bar is passed
        // straight to seekTo.
        playProgressView.setSeekBarProgressListener(new SeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                super.onProgressChanged(seekBar, progress, fromUser);
                // Only seek on user drags while the video is playing
                if (player.isPlaying() && fromUser) {
                    player.seekTo(progress);
                }
            }
        });
        TextureView textureView2 = videoTexture;
        if (textureView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tevVaMix");
            textureView2 = null;
        }
        // Loading starts only once the TextureView has a SurfaceTexture, because the player needs
        // a Surface to draw the video frames.
        textureView2.setSurfaceTextureListener(new SurfaceTextureAdapter() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface2, int width, int height) {
                Intrinsics.checkNotNullParameter(surface2, "surface");
                super.onSurfaceTextureAvailable(surface2, width, height);
                // Stored on the activity so playVideo can reuse the same Surface for later
                // previews.
                VideoAudioMixActivity.this.surface = new Surface(surface2);

                AudioPlayer audioPlayer = player;
                String access$getOriginVideoPath$p = originVideoPath;
                if (access$getOriginVideoPath$p == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("originVideoPath");
                    access$getOriginVideoPath$p = null;
                }
                // Load the first frame, then stop so the preview waits for the user
                audioPlayer.playFile(access$getOriginVideoPath$p, new AudioPlayer.ListenerAdapter() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        VideoAudioMixActivity.this.player.stopPlayback();
                        // Called from onStart so the player's video size and duration are
                        // available when the layout and seek bar are sized.
                        updateWaveAndSize();
                    }
                }, VideoAudioMixActivity.this.surface);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface2) {
                // The TextureView releases its SurfaceTexture; the Surface made for it is released here.
                if (VideoAudioMixActivity.this.surface != null) {
                    VideoAudioMixActivity.this.surface.release();
                    VideoAudioMixActivity.this.surface = null;
                }
                return true;
            }
        });
    }

    /**
     * Switches the confirm text between its enabled and disabled look and state; colour,
     * background and enabled flag are always changed together so the look matches whether clicks
     * are accepted.
     */
    public final void setRightTitleEnabled(boolean enable) {
        if (!enable) {
            TextView titleRightTextView = titleRightText;
            TextView textView = null;
            if (titleRightTextView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvTitleRightTx");
                titleRightTextView = null;
            }
            titleRightTextView.setTextColor(getResources().getColor(R.color.title_right_disabled_text));
            TextView titleRightTextView2 = titleRightText;
            if (titleRightTextView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvTitleRightTx");
                titleRightTextView2 = null;
            }
            titleRightTextView2.setBackgroundResource(R.drawable.title_right_disabled_bg);
            TextView textView2 = titleRightText;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvTitleRightTx");
            } else {
                textView = textView2;
            }
            textView.setEnabled(false);
            return;
        }
        TextView titleRightTextView3 = titleRightText;
        TextView textView3 = null;
        if (titleRightTextView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitleRightTx");
            titleRightTextView3 = null;
        }
        titleRightTextView3.setTextColor(getResources().getColor(R.color.title_right_enabled_text));
        TextView titleRightTextView4 = titleRightText;
        if (titleRightTextView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitleRightTx");
            titleRightTextView4 = null;
        }
        titleRightTextView4.setBackgroundResource(R.drawable.title_right_enabled_bg);
        TextView textView4 = titleRightText;
        if (textView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitleRightTx");
        } else {
            textView3 = textView4;
        }
        textView3.setEnabled(true);
    }

    /**
     * Click router: the first comparisons decide which view was tapped (back, confirm, audio
     * picker, volume button or preview), and inside the confirm, volume and preview branches a
     * switch on AudioConfig.operationType picks what the mode does. A null mode makes those
     * branches return without doing anything.
     */
    public static final void onClick(VideoAudioMixActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ImageButton imageButton = activity.titleLeftIcon;
        if (imageButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imvTitleLeftIcon");
            imageButton = null;
        }
        boolean z;
        // Intrinsics.areEqual falls back to equals, which for these views compares identity, so
        // each branch matches only the exact bound view.
        if (Intrinsics.areEqual(view, imageButton)) {
            activity.finish();
        } else {
            TextView textView2 = activity.titleRightText;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvTitleRightTx");
                textView2 = null;
            }
            if (Intrinsics.areEqual(view, textView2)) {
                // Playback is stopped and the play icon shown before the edit is handed to the
                // presenter, so the preview is idle while the result is produced.
                activity.pausePlayback();
                FunctionType operationType = AudioConfig.operationType;
                if (operationType == null) {
                    return;
                }
                switch (operationType) {
                    case VIDEO_AUDIO_MIX: {
                        // Both audio modes need a picked track; without one the user only sees a
                        // toast and nothing is sent to the presenter.
                        if (activity.selectedAudioModel == null) {
                            activity.showToast(R.string.select_audio_first);
                            return;
                        }
                        SelectionView2<BadgeView> presenter2 = activity.getPresenter();
                        String originPath = activity.originVideoPath;
                        if (originPath == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("originVideoPath");
                            originPath = null;
                        }
                        // Confirm passes false as the last argument, while a preview tap makes the
                        // same call with true; both take the picked MediaItem.
                        presenter2.setItemSelected(originPath, activity.selectedAudioModel, false);
                        break;
                    }
                    case VIDEO_ADD_AUDIO: {
                        if (activity.selectedAudioModel == null) {
                            activity.showToast(R.string.select_audio_first);
                            return;
                        }
                        SelectionView2<BadgeView> presenter3 = activity.getPresenter();
                        String originPath = activity.originVideoPath;
                        if (originPath == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("originVideoPath");
                            originPath = null;
                        }
                        presenter3.selectItem(originPath, activity.selectedAudioModel, false);
                        break;
                    }
                    case VIDEO_AU_PURIFICATION:
                        // Purification confirm drops the original audio from the result, whereas
                        // the volume button and a preview tap keep it by setting the flag to true.
                        activity.mixOriginalAudio = false;
                        activity.processAudioSource();
                        break;
                    case VIDEO_NOISE_REDUCE: {
                        // checkDuration shows its own message when it rejects the video, so this
                        // branch only has to return.
                        if (!activity.checkDuration()) {
                            return;
                        }
                        SelectionView2<BadgeView> presenter3 = activity.getPresenter();
                        String originPath = activity.originVideoPath;
                        if (originPath == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("originVideoPath");
                            originPath = null;
                        }
                        presenter3.toggleSelection(originPath, false);
                        break;
                    }
                    case VIDEO_REVERSE: {
                        SelectionView2<BadgeView> presenter2 = activity.getPresenter();
                        String originPath = activity.originVideoPath;
                        if (originPath == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("originVideoPath");
                            originPath = null;
                        }
                        SwitchCompat switchCompat7 = activity.reverseSwitch;
                        if (switchCompat7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("scVideoAudioReverse");
                            switchCompat7 = null;
                        }
                        // The switch state is read at the moment of confirm, so toggling it after
                        // a preview changes what is produced.
                        presenter2.applySelection(originPath, switchCompat7.isChecked(), false);
                        break;
                    }
                    case VIDEO_SPEED: {
                        SelectionView2<BadgeView> presenter3 = activity.getPresenter();
                        String originPath = activity.originVideoPath;
                        if (originPath == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("originVideoPath");
                            originPath = null;
                        }
                        presenter3.setSelected(originPath, false);
                        break;
                    }
                    case VIDEO_ROTATE: {
                        SelectionView2<BadgeView> presenter4 = activity.getPresenter();
                        String originPath = activity.originVideoPath;
                        if (originPath == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("originVideoPath");
                            originPath = null;
                        }
                        // Rotation is sent as degrees, for example 270 after three presses of the
                        // rotate button.
                        presenter4.setSelectionCount(originPath, activity.rotation);
                        break;
                    }
                    default:
                        break;
                }
            } else {
                LinearLayout linearLayout2 = activity.audioLayout;
                if (linearLayout2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("llVaMixAudio");
                    linearLayout2 = null;
                }
                // The picker row and the audio button behave the same: either one pauses playback
                // and opens the music list for request code 1000.
                if (Intrinsics.areEqual(view, linearLayout2)) {
                    z = true;
                } else {
                    Button button2 = activity.audioButton;
                    if (button2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnVaMixAudio");
                        button2 = null;
                    }
                    z = Intrinsics.areEqual(view, button2);
                }
                if (z) {
                    activity.pausePlayback();
                    MusicListActivity.Companion.start(activity, 1000, 0);
                } else {
                    Button button3 = activity.volumeButton;
                    if (button3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnVaMixVolume");
                        button3 = null;
                    }
                    // The volume button has a different role in each mode: a settings dialog, an
                    // immediate preview, or a rotation step.
                    if (Intrinsics.areEqual(view, button3)) {
                        activity.pausePlayback();
                        FunctionType operationType = AudioConfig.operationType;
                        if (operationType == null) {
                            return;
                        }
                        switch (operationType) {
                            case VIDEO_AUDIO_MIX: {
                                VideoVolumeDelayDialog videoVolumeDelayDialog = new VideoVolumeDelayDialog(activity);
                                String originPath = activity.originVideoPath;
                                if (originPath == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("originVideoPath");
                                    originPath = null;
                                }
                                // The dialog receives whether this is its first opening; the flag
                                // is cleared right after, so later openings always get false.
                                videoVolumeDelayDialog.bindVideo(originPath, activity.muteFirstRun);
                                activity.muteFirstRun = false;
                                break;
                            }
                            case VIDEO_ADD_AUDIO: {
                                VideoAudioDelayDialog videoAudioDelayDialog = new VideoAudioDelayDialog(activity);
                                String originPath = activity.originVideoPath;
                                if (originPath == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("originVideoPath");
                                    originPath = null;
                                }
                                videoAudioDelayDialog.setVideoSource(originPath, activity.addAudioFirstRun);
                                activity.addAudioFirstRun = false;
                                break;
                            }
                            case VIDEO_AU_PURIFICATION:
                                activity.mixOriginalAudio = true;
                                activity.processAudioSource();
                                break;
                            case VIDEO_NOISE_REDUCE: {
                                // Confirming this dialog goes through onAudioDialogConfirmed,
                                // which applies the same duration check as the confirm text before
                                // calling toggleSelection.
                                NoiseReductionDialog noiseReductionDialog = new NoiseReductionDialog(activity, false);
                                noiseReductionDialog.setCancelVisible(true);
                                noiseReductionDialog.setTitleResId(R.string.noise_reduce_dialog_title);
                                noiseReductionDialog.setOnlySelectedVisibility(8);
                                noiseReductionDialog.setConfirmListener(() -> onAudioDialogConfirmed(activity));
                                break;
                            }
                            case VIDEO_REVERSE: {
                                // In reverse mode the volume button does exactly what a preview
                                // tap does: applySelection with the switch state and true.
                                SelectionView2<BadgeView> presenter5 = activity.getPresenter();
                                String originPath = activity.originVideoPath;
                                if (originPath == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("originVideoPath");
                                    originPath = null;
                                }
                                SwitchCompat switchCompat8 = activity.reverseSwitch;
                                if (switchCompat8 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("scVideoAudioReverse");
                                    switchCompat8 = null;
                                }
                                presenter5.applySelection(originPath, switchCompat8.isChecked(), true);
                                break;
                            }
                            case VIDEO_SPEED: {
                                // Confirming the speed dialog calls onSpeedDialogConfirmed, which
                                // makes the same setSelected call as a speed preview tap.
                                EditDialog speedDialog = new SpeedDialog(activity);
                                speedDialog.setCancelVisible(true);
                                speedDialog.setTitleResId(R.string.video_speed);
                                speedDialog.setConfirmListener(() -> onSpeedDialogConfirmed(activity));
                                break;
                            }
                            case VIDEO_ROTATE: {
                                // Rotate the preview in 90 degree steps, wrapping at a full turn
                                activity.rotation += 90;
                                // Example: from 270 the step gives 360, which resets to 0, so four
                                // presses return the preview to its original orientation.
                                if (activity.rotation >= 360) {
                                    activity.rotation = 0;
                                }
                                // The fit is recomputed from the player's unrotated video size and
                                // the TextureView's current size; the rotation itself is applied
                                // to the view afterwards, not to its layout parameters.
                                activity.updateWaveAndSize();
                                TextureView textureView3 = activity.videoTexture;
                                if (textureView3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("tevVaMix");
                                    textureView3 = null;
                                }
                                textureView3.setRotation((float) activity.rotation);
                                break;
                            }
                            default:
                                break;
                        }
                    } else {
                        TextureView textureView4 = activity.videoTexture;
                        if (textureView4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tevVaMix");
                            textureView4 = null;
                        }
                        // A tap on the preview toggles: if the player is running it is paused,
                        // otherwise the mode's preview is requested.
                        if (Intrinsics.areEqual(view, textureView4)) {
                            if (activity.player.isPlaying()) {
                                activity.pausePlayback();
                            } else {
                                FunctionType operationType = AudioConfig.operationType;
                                if (operationType == null) {
                                    return;
                                }
                                switch (operationType) {
                                    case VIDEO_AUDIO_MIX: {
                                        // The audio preview calls pass the picked MediaItem as it
                                        // is, without the null check that the confirm path makes
                                        // first.
                                        SelectionView2<BadgeView> presenter22 = activity.getPresenter();
                                        String originPath = activity.originVideoPath;
                                        if (originPath == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("originVideoPath");
                                            originPath = null;
                                        }
                                        presenter22.setItemSelected(originPath, activity.selectedAudioModel, true);
                                        break;
                                    }
                                    case VIDEO_ADD_AUDIO: {
                                        SelectionView2<BadgeView> presenter32 = activity.getPresenter();
                                        String originPath = activity.originVideoPath;
                                        if (originPath == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("originVideoPath");
                                            originPath = null;
                                        }
                                        presenter32.selectItem(originPath, activity.selectedAudioModel, true);
                                        break;
                                    }
                                    case VIDEO_AU_PURIFICATION:
                                        activity.mixOriginalAudio = true;
                                        activity.processAudioSource();
                                        break;
                                    case VIDEO_NOISE_REDUCE:
                                        // A rejected duration leaves the preview stopped after
                                        // checkDuration has shown its message.
                                        if (activity.checkDuration()) {
                                            SelectionView2<BadgeView> presenter23 = activity.getPresenter();
                                            String originPath = activity.originVideoPath;
                                            if (originPath == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("originVideoPath");
                                                originPath = null;
                                            }
                                            presenter23.toggleSelection(originPath, true);
                                        }
                                        break;
                                    case VIDEO_REVERSE: {
                                        SelectionView2<BadgeView> presenter24 = activity.getPresenter();
                                        String originPath = activity.originVideoPath;
                                        if (originPath == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("originVideoPath");
                                            originPath = null;
                                        }
                                        SwitchCompat switchCompat9 = activity.reverseSwitch;
                                        if (switchCompat9 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("scVideoAudioReverse");
                                            switchCompat9 = null;
                                        }
                                        presenter24.applySelection(originPath, switchCompat9.isChecked(), true);
                                        break;
                                    }
                                    case VIDEO_SPEED: {
                                        SelectionView2<BadgeView> presenter25 = activity.getPresenter();
                                        String originPath = activity.originVideoPath;
                                        if (originPath == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("originVideoPath");
                                            originPath = null;
                                        }
                                        presenter25.setSelected(originPath, true);
                                        break;
                                    }
                                    case VIDEO_ROTATE: {
                                        // Rotate has no separate preview step: the original video
                                        // is played directly through showBadgeError, and the
                                        // rotation is shown by the rotated view.
                                        String originPath = activity.originVideoPath;
                                        if (originPath == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("originVideoPath");
                                            originPath = null;
                                        }
                                        activity.showBadgeError(originPath);
                                        break;
                                    }
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (intent != null) {
            if (requestCode == 1000) {
                // A pick counts only for this specific result code; other codes leave the current
                // selection and label unchanged.
                if (resultCode == HomeFragment.RESULT_AUDIO_PICKED) {
                    selectedAudioModel = (MediaItem) intent.getSerializableExtra("audio_selected_model_key");
                    updateAudioLabel();
                    // Picking a track is what enables confirm in the two audio modes, whose
                    // confirm text starts disabled in initData.
                    setRightTitleEnabled(true);
                }
            } else if (requestCode == 1001) {
                // The result code is not checked for 1001: a missing list throws a
                // NullPointerException and an empty list makes get(0) throw an
                // IndexOutOfBoundsException.
                ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("result_ai_audio_out_path");
                Intrinsics.checkNotNull(stringArrayListExtra);
                String aiPath = stringArrayListExtra.get(0);
                Intrinsics.checkNotNullExpressionValue(aiPath, "listAiAudio!![0]");
                aiAudioPath = aiPath;
                // Re-running processAudioSource with the new path moves the flow on; if that file
                // exists, the first branch hands it to the presenter.
                processAudioSource();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The view is detached first so no presenter callback can reach this activity while it is
        // being destroyed.
        getPresenter().detachView();
        Handler handler2 = handler;
        if (handler2 != null) {
            handler2.removeCallbacksAndMessages(null);
        }
        handler = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops whenever the activity leaves the foreground; unlike pausePlayback, this
        // does not bring back the play icon.
        player.stopPlayback();
    }

    /**
     * Shows the picked track's artist on the audio button and removes all compound drawables from
     * it; throws if no MediaItem has been picked.
     */
    public final void updateAudioLabel() {
        Button button = audioButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnVaMixAudio");
            button = null;
        }
        MediaItem mediaItem = selectedAudioModel;
        Intrinsics.checkNotNull(mediaItem);
        button.setText(mediaItem.artist);
        Button button2 = audioButton;
        if (button2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnVaMixAudio");
            button2 = null;
        }
        button2.setCompoundDrawables(null, null, null, null);
    }

    /**
     * The play icon is visible while the preview is stopped and hidden by playVideo while it runs,
     * so stopping always shows it again.
     */
    public final void pausePlayback() {
        ImageView imageView = playIcon;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivVaMixPlay");
            imageView = null;
        }
        imageView.setVisibility(View.VISIBLE);
        player.stopPlayback();
    }

    /**
     * The duration is read in milliseconds and cut down to whole seconds before the check.
     * Example: 30 999 ms gives 30 and passes, 31 000 ms gives 31 and is refused with a message
     * naming the 30 second limit, unless the presenter already has a selection, which lets any
     * length through.
     */
    public final boolean checkDuration() {
        String originPath = originVideoPath;
        if (originPath == null) {
            Intrinsics.throwUninitializedPropertyAccessException("originVideoPath");
            originPath = null;
        }
        long duration = MediaFileUtils.parseDurationMillis(originPath) / 1000;
        if (getPresenter().hasSelection() || duration <= 30) {
            return true;
        }
        showMessage(getString(R.string.duration_limit_format, String.valueOf(30)));
        return false;
    }

    /**
     * Throws UninitializedPropertyAccessException through Intrinsics when injection has not run;
     * the return after the throw is never reached.
     */
    public final SelectionView2<BadgeView> getPresenter() {
        SelectionView2<BadgeView> selectionView2 = presenter;
        if (selectionView2 != null) {
            return selectionView2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        return null;
    }

    /**
     * Connects the progress view to the player's audio session and duration, then resizes the
     * TextureView to the video's aspect ratio inside the view's current size. It needs a prepared
     * player, so it runs from onStart callbacks and from the rotate button.
     */
    public final void updateWaveAndSize() {
        PlayProgressView playProgressView = progressView;
        if (playProgressView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pvVaMixPlayProgress");
            playProgressView = null;
        }
        playProgressView.setWaveSessionId(player.requirePlayer().getAudioSessionId());

        PlayProgressView playProgressView2 = progressView;
        if (playProgressView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pvVaMixPlayProgress");
            playProgressView2 = null;
        }
        // The total time label and the seek bar maximum both come from the same player duration,
        // so seek positions and progress callbacks share one scale.
        playProgressView2.setTotalDuration(TimeFormatter.formatShortTime((long) player.getDuration()));

        PlayProgressView playProgressView3 = progressView;
        if (playProgressView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pvVaMixPlayProgress");
            playProgressView3 = null;
        }
        playProgressView3.setSeekBarMax(player.getDuration());

        TextureView textureView = videoTexture;
        if (textureView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tevVaMix");
            textureView = null;
        }
        android.view.ViewGroup.LayoutParams layoutParams = textureView.getLayoutParams();
        int videoWidth = player.requirePlayer().getVideoWidth();
        int videoHeight = player.requirePlayer().getVideoHeight();
        // Both ratios are computed, but each branch below uses only one; float division gives
        // Infinity or NaN for zero sizes, and the int casts turn NaN into 0.
        float f = ((float) videoWidth) / ((float) videoHeight);
        float f2 = ((float) videoHeight) / ((float) videoWidth);
        TextureView textureView2 = videoTexture;
        if (textureView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tevVaMix");
            textureView2 = null;
        }
        int width = textureView2.getWidth();
        TextureView textureView3 = videoTexture;
        if (textureView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tevVaMix");
            textureView3 = null;
        }
        int height = textureView3.getHeight();
        // Fit the preview to the video's aspect ratio
        if (videoHeight > videoWidth) {
            // Portrait case, for example 720x1280 video in a view 1000 px tall: width becomes
            // (int)(0.5625 * 1000) = 562 and height stays 1000.
            layoutParams.width = (int) (f * ((float) height));
            layoutParams.height = height;
        } else {
            // Landscape and square case, for example 1920x1080 video in a view 1080 px wide:
            // height becomes (int)(0.5625 * 1080) = 607; a square video gets a height equal to the
            // width.
            layoutParams.width = width;
            layoutParams.height = (int) (f2 * ((float) width));
        }
        TextureView textureView4 = videoTexture;
        if (textureView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tevVaMix");
            textureView4 = null;
        }
        textureView4.setLayoutParams(layoutParams);
    }

    /**
     * Chooses the next step of the audio flow from which files exist on disk: an AI result file
     * leads to showSelectionState with the output path, an already extracted audio file opens the
     * AI audio activity through setBadgeText, and otherwise selectRange is asked to work from the
     * original video and the extraction target. The checks run in that order, so an existing AI
     * result wins over an existing extracted file.
     */
    public final void processAudioSource() {
        if (new File(aiAudioPath).exists()) {
            SelectionView2<BadgeView> presenter2 = getPresenter();
            String access$getOriginVideoPath$p2 = originVideoPath;
            if (access$getOriginVideoPath$p2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("originVideoPath");
                access$getOriginVideoPath$p2 = null;
            }
            Intrinsics.checkNotNullExpressionValue(videoOutCachePath, "videoOutCachePath");
            presenter2.showSelectionState(mixOriginalAudio, access$getOriginVideoPath$p2, aiAudioPath, videoOutCachePath);
        } else if (new File(extractAudioCachePath).exists()) {
            Intrinsics.checkNotNullExpressionValue(extractAudioCachePath, "extractAudioCachePath");
            setBadgeText(extractAudioCachePath);
        } else {
            SelectionView2<BadgeView> presenter5 = getPresenter();
            String access$getOriginVideoPath$p3 = originVideoPath;
            if (access$getOriginVideoPath$p3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("originVideoPath");
                access$getOriginVideoPath$p3 = null;
            }
            Intrinsics.checkNotNullExpressionValue(extractAudioCachePath, "extractAudioCachePath");
            presenter5.selectRange(access$getOriginVideoPath$p3, extractAudioCachePath);
        }
    }

    @Override
    public void showBadgeCount(String videoOutPath) {
        Intrinsics.checkNotNullParameter(videoOutPath, "videoOutPath");
        Intent intent = new Intent();
        intent.putExtra("video_add_audio_out_path_key", videoOutPath);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Same return-and-finish pattern, under the reverse key.
     */
    @Override
    public void showBadgeIcon(String videoOutPath) {
        Intrinsics.checkNotNullParameter(videoOutPath, "videoOutPath");
        Intent intent = new Intent();
        intent.putExtra("video_reverse_out_path_key", videoOutPath);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Same return-and-finish pattern, under the speed key.
     */
    @Override
    public void showBadgeLabel(String videoOutPath) {
        Intrinsics.checkNotNullParameter(videoOutPath, "videoOutPath");
        Intent intent = new Intent();
        intent.putExtra("video_speed_out_path_key", videoOutPath);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Same return-and-finish pattern, under the purification key.
     */
    @Override
    public void showBadgeTooltip(String videoOutPath) {
        Intrinsics.checkNotNullParameter(videoOutPath, "videoOutPath");
        Intent intent = new Intent();
        intent.putExtra("video_purification_out_path_key", videoOutPath);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showBadgeError(String videoPath) {
        Intrinsics.checkNotNullParameter(videoPath, "videoPath");
        runOnUiThread(() -> playVideo(VideoAudioMixActivity.this, videoPath));
    }

    /**
     * Hides the play icon and plays the file into the stored Surface, with a fresh
     * PlaybackCallback that updates the progress view and shows the icon again on completion.
     */
    public static final void playVideo(VideoAudioMixActivity videoAudioMixActivity, String videoPath) {
        Intrinsics.checkNotNullParameter(videoAudioMixActivity, "this$0");
        Intrinsics.checkNotNullParameter(videoPath, "$videoPath");
        ImageView imageView = videoAudioMixActivity.playIcon;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivVaMixPlay");
            imageView = null;
        }
        imageView.setVisibility(View.GONE);
        videoAudioMixActivity.player.playFile(videoPath, videoAudioMixActivity.new PlaybackCallback(), videoAudioMixActivity.surface);
    }

    /**
     * Same return-and-finish pattern, under the rotate key.
     */
    @Override
    public void showBadgeHint(String videoOutPath) {
        Intrinsics.checkNotNullParameter(videoOutPath, "videoOutPath");
        Intent intent = new Intent();
        intent.putExtra("video_rotate_out_path_key", videoOutPath);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Same return-and-finish pattern, under the audio mix key.
     */
    @Override
    public void hideBadge(String videoOutPath) {
        Intrinsics.checkNotNullParameter(videoOutPath, "videoOutPath");
        Intent intent = new Intent();
        intent.putExtra("video_audio_mix_out_path_key", videoOutPath);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Confirm action of the speed dialog; makes the same presenter call as a speed preview tap.
     */
    public static final void onSpeedDialogConfirmed(VideoAudioMixActivity videoAudioMixActivity) {
        Intrinsics.checkNotNullParameter(videoAudioMixActivity, "this$0");
        SelectionView2<BadgeView> presenter2 = videoAudioMixActivity.getPresenter();
        String videoPath = videoAudioMixActivity.originVideoPath;
        if (videoPath == null) {
            Intrinsics.throwUninitializedPropertyAccessException("originVideoPath");
            videoPath = null;
        }
        presenter2.setSelected(videoPath, true);
    }

    /**
     * Confirm action of the noise reduction dialog; the duration limit is checked again here,
     * because the dialog can be confirmed without going through the confirm text.
     */
    public static final void onAudioDialogConfirmed(VideoAudioMixActivity videoAudioMixActivity) {
        Intrinsics.checkNotNullParameter(videoAudioMixActivity, "this$0");
        if (videoAudioMixActivity.checkDuration()) {
            SelectionView2<BadgeView> presenter2 = videoAudioMixActivity.getPresenter();
            String videoPath = videoAudioMixActivity.originVideoPath;
            if (videoPath == null) {
                Intrinsics.throwUninitializedPropertyAccessException("originVideoPath");
                videoPath = null;
            }
            presenter2.toggleSelection(videoPath, true);
        }
    }

    @Override
    public void setBadgeColor(String videoOutPath) {
        Intrinsics.checkNotNullParameter(videoOutPath, "videoOutPath");
        Intent intent = new Intent();
        intent.putExtra("video_noise_reduce_out_path_key", videoOutPath);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void setBadgeText(String audioPath) {
        Intrinsics.checkNotNullParameter(audioPath, "audioPath");
        AIAudioActivity.LAUNCHER.start(this, audioPath, 3, false, true, 1001);
    }

    /**
     * Player listener for previews started by playVideo; an inner class so it can reach the
     * progress view and play icon of this activity.
     */
    public final class PlaybackCallback extends AudioPlayer.ListenerAdapter {
        @Override
        public void onComplete() {
            PlayProgressView playProgressView = progressView;
            ImageView imageView = null;
            if (playProgressView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pvVaMixPlayProgress");
                playProgressView = null;
            }
            playProgressView.setPlayDuration(TimeFormatter.formatShortTime(0L));
            PlayProgressView playProgressView2 = progressView;
            if (playProgressView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pvVaMixPlayProgress");
                playProgressView2 = null;
            }
            playProgressView2.setSeekBarProgress(0);
            ImageView imageView2 = playIcon;
            if (imageView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivVaMixPlay");
            } else {
                imageView = imageView2;
            }
            imageView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onProgress(int position) {
            PlayProgressView playProgressView = progressView;
            PlayProgressView playProgressView2 = null;
            if (playProgressView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pvVaMixPlayProgress");
                playProgressView = null;
            }
            playProgressView.setPlayDuration(TimeFormatter.formatShortTime((long) position));
            PlayProgressView playProgressView3 = progressView;
            if (playProgressView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pvVaMixPlayProgress");
            } else {
                playProgressView2 = playProgressView3;
            }
            playProgressView2.setSeekBarProgress(position);
        }

        @Override
        public void onStart() {
            updateWaveAndSize();
        }
    }

    /**
     * Launch helper used by a fragment; the result comes back to that fragment through
     * startActivityForResult.
     */
    public static final class Companion {
        public Companion() {
        }

        /**
         * Does nothing for an empty path, so the activity is never opened without the extra that
         * initData requires; the request code is passed through unchanged to the fragment's result
         * callback.
         */
        public final void start(Fragment fragment, String videoPath, int requestCode) {
            Intrinsics.checkNotNullParameter(fragment, "from");
            Intrinsics.checkNotNullParameter(videoPath, "videoPath");
            if (!TextUtils.isEmpty(videoPath)) {
                Bundle bundle = new Bundle();
                bundle.putString("va_mix_video_path_key", videoPath);
                Intent intent = new Intent(fragment.getActivity(), VideoAudioMixActivity.class);
                intent.putExtras(bundle);
                fragment.startActivityForResult(intent, requestCode);
            }
        }
    }
}
