/*
 * Lets the user view, play and transform one audio file, or record a new one, around a selection
 * marked by two draggable markers over a scrollable, zoomable waveform. Opening a file starts two
 * workers: one prepares a MediaPlayer and one decodes the file into a SoundFile, which finishLoad
 * then attaches to the waveform along with the first selection. The selection (startPosition,
 * endPosition) and the scroll state (scrollOffset easing toward targetOffset) are kept in waveform
 * pixels at the current zoom. updateDisplay pushes them to the views, and the waveform's draw
 * callback calls it again until scrolling, flinging or playback settles. Edit tools turn the
 * selection into seconds and pass it, with the current path and a fresh output path, to the
 * presenter. Each path given to showLaunch is appended to fileHistory, which the back and forward
 * buttons walk, and saving returns the current path as the activity result.
 */
package com.elnelin.framework.ui.ringedit;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.audio.player.PcmPlayer;

import com.elnelin.R;
import com.elnelin.framework.AudioApplication;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.ui.music.MusicListActivity;
import com.elnelin.framework.ui.widget.waveform.MarkerView;
import com.elnelin.framework.ui.widget.waveform.WaveformView;
import com.elnelin.framework.utils.RapidCallGuard;
import com.elnelin.framework.utils.PauseNotifier;
import com.elnelin.framework.utils.FileUtils;

import dialog.CommonTitleDialog;
import dialog.CommonMsgDialog;
import dialog.CommonEditDialog;

import app.audio.dialog.ProgressDialog;
import app.audio.dialog.RecordingDialog;
import app.ui.dialog.EffectDialog;
import app.audio.dialog.TrimPosDialog;

import app.contract.MapView;
import app.contract.LaunchView;

import app.ui.dialog.EditDialog;
import app.ui.dialog.RemoveSilencePopup;
import app.ui.dialog.SampleRateDialog;
import app.ui.dialog.ValueSeekPopup;
import app.ui.dialog.TempoEffectDialog;
import app.ui.dialog.OopsSwitchPopup;
import app.ui.dialog.SurroundEffectDialog;
import app.ui.dialog.PadSettingsPopup;
import app.ui.dialog.ChangeToneDialog;
import app.ui.dialog.NoiseReductionDialog;
import app.ui.dialog.PastePosDialog;
import app.ui.dialog.ReverseDialog;
import app.ui.dialog.RepeatDialog;
import app.ui.dialog.FadeDialog;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import app.draft.MediaItem;
import app.draft.EffectType;

import com.elnelin.framework.utils.soundfile.SoundFile;

/**
 * Acts as listener for both markers and the waveform, and as the LaunchView attached to the
 * presenter. Marker, selection and scroll positions below are in waveform pixels at the current
 * zoom level, so they must be read back from the waveform whenever the zoom changes.
 */
public class AudioEditActivity extends BaseActivity
        implements MarkerView.MarkerListener, WaveformView.WaveformListener, LaunchView {
    public MarkerView startMarker;
    public MarkerView endMarker;
    public TextView startTimeView;
    public TextView endTimeView;
    public TextView fadeInLabel;
    public TextView fadeOutLabel;
    public WaveformView waveformView;
    public SoundFile soundFile;
    /**
     * Set by the step-wise marker moves and cleared on marker focus or key up. While it is true,
     * onDrawFinished stops driving the easing of scrollOffset toward targetOffset, unless playback
     * or a fling is running.
     */
    public boolean isDragging;
    /**
     * True while a finger is down on the waveform or a marker. While set, setTargetOffset ignores
     * requests and updateDisplay neither eases nor flings, so the user's drag alone decides the
     * scroll.
     */
    public boolean isTouchDragging;
    /**
     * Screen x of the current touch, relative to the touched view; tap handling adds scrollOffset
     * to it to get a waveform pixel.
     */
    public float touchStartX;

    /**
     * Measured width of the waveform, refreshed on every finished draw; half of it is subtracted
     * from a position to center that position on screen.
     */
    public int viewWidth;
    /**
     * Marker layout sizes in pixels, computed in setupViews from dp values times the display
     * density.
     */
    public int markerHalfWidth;
    public boolean startMarkerVisible;
    public boolean endMarkerVisible;
    public int endMarkerOffset;
    public int markerTopMargin;
    public int markerBottomMargin;
    /**
     * Zoom level captured before an edit is sent off; finishLoad restores it when isAutoZoom is
     * false so the edited file opens at the same zoom.
     */
    public int savedZoomLevel;
    /**
     * Scroll position that scrollOffset moves toward a step at a time in updateDisplay; always
     * kept in [0, maxPosition - viewWidth / 2] by setTargetOffset, or 0 when that bound is
     * negative.
     */
    public int targetOffset;
    /**
     * Waveform pixel shown at the left edge of the waveform view.
     */
    public int scrollOffset;
    /**
     * Selection bounds in waveform pixels; both are clamped to [0, maxPosition] by the marker
     * handlers.
     */
    public double startPosition;
    public double endPosition;
    /**
     * Elapsed recording time in seconds, written on the recorder's thread and read by the posted
     * timer update.
     */
    public double currentSeconds;
    /**
     * Selection bounds captured at marker touch start, so a drag applies the total finger movement
     * to these values instead of adding up small moves.
     */
    public double dragStartPosition;
    public double dragEndPosition;
    /**
     * Width of the whole file in waveform pixels at the current zoom, and the upper bound for
     * clampPosition. It is 0 until a decoded sound file is attached, which pins every clamped
     * position to 0.
     */
    public double maxPosition;
    /**
     * Positions last written into the time fields; setting them to -1 forces updateTimeTask to
     * rewrite both fields on its next run.
     */
    public double lastStartText;
    public double lastEndText;
    public float density;

    // Media player state.
    public MediaPlayer mediaPlayer;
    /**
     * True from playAt until stopPlaybackNow; drives the play icons, the playback cursor and
     * whether taps seek or start playing.
     */
    public boolean isPlaying;
    /**
     * Created in onCreate, so its runnables run on the UI thread; workers post their results and
     * errors through it. onDestroy clears and nulls it.
     */
    public Handler handler;
    /**
     * Set in loadFileAsync; playAt checks it before it re-prepares the player on a byte range of
     * the file.
     */
    public boolean playerReady;
    /**
     * Worker threads kept so onDestroy can join each of them before releasing the player.
     */
    public Thread loadThread;
    public Thread initThread;
    public Thread decodeThread;
    public Thread loadFileThread;
    public Thread playerThread;
    /**
     * Returned by the decode progress listener. Cleared when the progress dialog is cancelled or
     * the activity is destroyed.
     */
    public boolean isActive;
    /**
     * Returned by the recording progress listener; cleared by both record dialog buttons and by
     * onDestroy.
     */
    public boolean isAlive;
    /**
     * Time of the last progress dialog update, used to send at most one update per 100 ms.
     */
    public long lastProgressTime;

    // Loading state.
    public TextView infoView;
    /**
     * Kept in a field so setupViews can put the same text back into the new info view after a
     * configuration change.
     */
    public String infoText = "";
    public ProgressDialog progressDialog;
    public File audioFile;
    /**
     * Path of the version being shown. Set from the intent in onCreate, where the value "record"
     * selects recording mode, and changed by every step through the history.
     */
    public String filePath;
    /**
     * Path the activity started with, or the temporary recording once a take is loaded. The reset
     * and forward logic and the save check compare filePath against it.
     */
    public String originalPath = "";
    /**
     * Extension of filePath including the dot, as ".wav"; every new output path is built with it
     * so results keep the source format.
     */
    public String fileExtension;
    /**
     * Optional intent extra; when not empty it replaces the decoder's file type at the head of the
     * info line.
     */
    public String fileTypeKey = "";
    /**
     * Built once per activity from a random UUID, so each recording in this activity goes to the
     * same ".wav" path.
     */
    public String tempFileName = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");

    public ImageButton playPauseButton;

    // Paths of the edited versions, used to step back and forward between edits.
    public List<String> fileHistory = new ArrayList<>();
    /**
     * Pause state of the recording dialog, flipped by each pause press; while true, incoming
     * buffers are not queued for the monitor and onBuffer returns true.
     */
    public boolean isCancelled = false;
    /**
     * Set when the recording dialog is cancelled, so the record worker finishes the activity
     * instead of loading the take.
     */
    public boolean isSaved;

    /**
     * Monitor player created on the monitor thread in startRecordingInit; the dialog buttons stop
     * it and check for null because it may not exist yet.
     */
    public PcmPlayer loaderTask;

    /**
     * Filled by the recording callback and played by the monitor thread started in
     * startRecordingInit.
     */
    public volatile LinkedList<byte[]> recordedBuffers = new LinkedList<>(); // audio buffer queue

    /**
     * Text of the last exception caught by a worker, shown in the info view.
     */
    public String errorMessage;
    /**
     * Injected in setListeners and attached to this activity there; detached in onDestroy.
     */
    public MapView<LaunchView> presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ring_edit;
    }

    /**
     * Snapshots both selection bounds so onMarkerTouchMove can apply the whole movement since
     * touch down to fixed starting values.
     */
    @Override
    public void onMarkerTouchStart(MarkerView m1, float x) {
        isTouchDragging = true;
        touchStartX = x;
        dragStartPosition = startPosition;
        dragEndPosition = endPosition;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onMarkerTouchMove(MarkerView m1, float x) {
        // Movement in screen pixels since touch down; because one screen pixel is one waveform
        // pixel, it is added to the positions as it is.
        double delta = x - touchStartX;

        // Dragging the start marker shifts the whole selection. For example start 100 and end 300
        // moved 30 pixels right give 130 and 330. Each end is clamped on its own, so at a file
        // edge the selection gets narrower.
        if (m1 == startMarker) {
            startPosition = clampPosition(dragStartPosition + delta);
            endPosition = clampPosition(dragEndPosition + delta);
        } else {
            // Dragging the end marker moves only the end, and never lets it pass before the start.
            endPosition = clampPosition(dragEndPosition + delta);
            if (endPosition < startPosition) {
                endPosition = startPosition;
            }
        }
        updateDisplay();
    }

    /**
     * Moves the scroll target so the focused marker is centered, then redraws after 100 ms; the
     * delay gives the scroll easing time to start from the new target.
     */
    @Override
    public void onMarkerFocus(MarkerView m1) {
        isDragging = false;
        if (m1 == startMarker) {
            setOffsetToStartMarkerOnSeekEvent();
        } else {
            setOffsetToEndMarkerOnSeekEvent();
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateDisplay();
            }
        }, 100);
    }

    @Override
    public void onDrawFinished() {
        // The width is read here because the view has been measured by the time it draws.
        viewWidth = waveformView.getMeasuredWidth();
        // Each branch calls updateDisplay, which invalidates the waveform and leads to another
        // draw, so this callback keeps easing, playback following and fling decay moving frame by
        // frame until none of them applies.
        if (scrollOffset != targetOffset && !isDragging) {
            updateDisplay();
        } else if (isPlaying) {
            updateDisplay();
        } else if (flingVelocity != 0) {
            updateDisplay();
        }
    }

    @Override
    public void onTouchDown(float x) {
        isTouchDragging = true;
        touchStartX = x;
        startOffsetAtTouch = scrollOffset;
        flingVelocity = 0;
        touchDownTime = System.currentTimeMillis();
    }

    @Override
    public void onTouchMove(float dx) {
        // Moving the finger left scrolls right. For example an offset of 200 at touch down, touch
        // at 500 and finger now at 450 give 200 + 50 = 250, kept within [0, maxPosition].
        scrollOffset = (int) Math.round(clampPosition(startOffsetAtTouch + (touchStartX - dx)));

        updateDisplay();
    }

    @Override
    public void onFling2(float velocityX) {
        isTouchDragging = false;
        scrollOffset = targetOffset;
        flingVelocity = (int) (-velocityX);
        updateDisplay();
    }

    @Override
    public void onZoomIn() {
        waveformView.zoomIn();
        startPosition = waveformView.getStartDouble();
        endPosition = waveformView.getEndDouble();
        maxPosition = waveformView.getZoomWidth();
        scrollOffset = targetOffset = waveformView.getOffset();
        updateUndoRedoNow();
        updateDisplay();
    }

    @Override
    public void onTouchUp() {
        isTouchDragging = false;
        scrollOffset = targetOffset;
        // A short tap seeks inside the playing range or starts playback at the tap.
        if (System.currentTimeMillis() - touchDownTime < 300) {
            if (isPlaying) {
                // Player time is file time minus playOffsetMs, because after a range prepare the
                // player's 0 is playStartMs in the file. For example an offset of 10000 and a tap
                // at 12500 ms seek to 2500.
                int seekMs = (int) Math.round(waveformView.pixelsToMillis(touchStartX + scrollOffset));
                if (seekMs >= playStartMs && seekMs < playEndMs) {
                    mediaPlayer.seekTo(seekMs - playOffsetMs);
                } else {
                    stopPlaybackNow();
                }
            } else {
                playAt(touchStartX + scrollOffset);
            }
        }
    }

    @Override
    public void onMarkerEnter(MarkerView marker) {
    }

    @Override
    public void onMarkerKeyUp() {
        isDragging = false;
        updateDisplay();
    }

    @Override
    public void onZoomOut() {
        waveformView.zoomOut();
        startPosition = waveformView.getStartDouble();
        endPosition = waveformView.getEndDouble();
        maxPosition = waveformView.getZoomWidth();
        scrollOffset = targetOffset = waveformView.getOffset();
        updateUndoRedoNow();
        updateDisplay();
    }

    @Override
    public void onMarkerDraw() {
    }

    @Override
    public void onMarkerTouchEnd(MarkerView marker) {
        isTouchDragging = false;
        if (marker == startMarker) {
            setOffsetToStartMarker();
        } else {
            setOffsetToEndMarker();
        }
    }

    @Override
    public void onMarkerMoveLeft(MarkerView marker, int touchX) {
        isDragging = true;

        if (marker == startMarker) {
            // The end moves by the distance the start really moved after clamping, so the
            // selection keeps its width. For example start 5, end 50 and a step of 10 give start 0
            // and end 45.
            double startPositionOld = startPosition;
            startPosition = clampPosition(startPosition - touchX);
            endPosition = clampPosition(endPosition - (startPositionOld - startPosition));
            setOffsetToStartMarker();
        }
        if (marker == endMarker) {
            // When the markers coincide, moving the end left carries the start with it, so the end
            // never passes before the start.
            if (endPosition == startPosition) {
                startPosition = clampPosition(startPosition - touchX);
                endPosition = startPosition;
            } else {
                endPosition = clampPosition(endPosition - touchX);
            }
            setOffsetToEndMarker();
        }
        updateDisplay();
    }

    @Override
    public void onMarkerMoveRight(MarkerView marker, int touchX) {
        isDragging = true;
        if (marker == startMarker) {
            double startPositionOld = startPosition;
            startPosition += touchX;
            if (startPosition > maxPosition) {
                startPosition = maxPosition;
            }
            // The end follows the real shift of the start, then is capped at its own limit.
            endPosition += (startPosition - startPositionOld);
            if (endPosition > maxPosition) {
                endPosition = maxPosition;
            }
            setOffsetToStartMarker();
        }
        if (marker == endMarker) {
            endPosition += touchX;
            if (endPosition > maxPosition) {
                endPosition = maxPosition;
            }
            setOffsetToEndMarker();
        }
        updateDisplay();
    }

    @Override
    public void onLaunchDone() {
        CommonMsgDialog confirm = CommonMsgDialog.newInstance();
        confirm.setCancelable(false);
        confirm.setTitleRes(R.string.tip_title);
        confirm.setMessageRes(R.string.operate_tip_message);
        confirm.setPositiveTextRes(R.string.tip_button);
        confirm.showDialog(this.getSupportFragmentManager());
    }

    // Drops the edits after the current one and continues with the new file.
    @Override
    public void showLaunch(String newPath) {
        // indexOf gives -1 when the current file is not in the history, as for the original, so
        // fileIndex becomes 0 and the whole history is cleared. For example history [a, b, c]
        // while on a becomes [a, new]; while on the original it becomes [new].
        int fileIndex = this.fileHistory.indexOf(filePath) + 1;
        if (fileIndex > -1 && fileIndex < this.fileHistory.size()) {
            List<String> fileHistory = this.fileHistory;
            fileHistory.subList(fileIndex, fileHistory.size()).clear();
        }

        filePath = newPath;
        this.fileHistory.add(newPath);

        // Stops playback and refreshes the history buttons before the new file starts loading.
        resetAndReload();
        loadFileAsync();
    }

    private void setOffsetToEndMarker() {
        // Centers the view on the end marker and redraws; viewWidth / 2 is integer division.
        setOffsetAndUpdate((int) (endPosition - viewWidth / 2));
    }

    private void setOffsetToEndMarkerOnSeekEvent() {
        // Only moves the scroll target; the caller redraws later, which lets the easing do the
        // scrolling.
        setTargetOffset((int) (endPosition - viewWidth / 2));
    }

    private void setOffsetToStartMarker() {
        setOffsetAndUpdate((int) (startPosition - viewWidth / 2));
    }

    private void setOffsetToStartMarkerOnSeekEvent() {
        setTargetOffset((int) (startPosition - viewWidth / 2));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The zoom level is read before the views are set up again and is applied back 500 ms
        // later, together with the text scale.
        int saveZoomLevel = waveformView.getZoomLevel();
        super.onConfigurationChanged(newConfig);
        setupViews();
        updateUndoRedoNow();
        // This should typically happen after the waveform view has
        // re-measured itself
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startMarker.requestFocus();
                onMarkerFocus(startMarker);

                waveformView.setZoomLevel(saveZoomLevel);
                waveformView.setTextScale(density);
                updateDisplay();
            }
        }, 500);
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Keeps the screen on while editing or recording.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mediaPlayer = null;
        isPlaying = false;
        Intent intent = getIntent();

        // The intent must carry a data Uri; the static starters below put the file path there.
        String url = intent.getData().toString();

        filePath = url.replaceFirst("file://", "").replaceAll("%20", " ");

        if (intent.getExtras() != null)
            fileTypeKey = intent.getExtras().getString("file_type_key", "");

        // Captured before any edit so reset, the history and the save check can compare with it.
        originalPath = filePath;

        soundFile = null;
        isDragging = false;
        handler = new Handler();

        setupViews();

        // Needs originalPath, which is why it runs after the path is set.
        hideMp3Buttons();

        // Starts the time field refresher, which posts itself again every 100 ms until onDestroy
        // clears the handler.
        handler.postDelayed(updateTimeTask, 100);

        // The value "record" opens a name dialog and records a new take instead of loading a file.
        if (!filePath.equals("record")) {
            loadFileAsync();
            recordButton.setVisibility(View.GONE);
        } else {
            recordButton.setVisibility(View.VISIBLE);
            isRecordMode = true;
            final CommonEditDialog record = CommonEditDialog.newInstance();
            record.setTitle(R.string.record_name_title);
            record.setInputText(recordName);
            record.setHintRes(R.string.record_default_name);
            // Names must be between 3 and 12 characters; cancelling closes the activity, as there
            // is nothing to edit.
            record.setMaxLength(12);
            record.setMinLength(3);
            record.setNegativeText(R.string.u0);
            record.setPositiveText(R.string.T0);
            record.setCancelable(false);
            record.setCancelOnTouchOutside(false);
            record.setShowKeyboard(true);
            record.setListener(new CommonEditDialog.EditDialogListener() {
                @Override
                public void onCancel() {
                    finish();
                }

                @Override
                public void onConfirm() {
                    // Without the microphone permission, a request with code 8888 is made and the
                    // dialog stays open; once permission is granted, the user confirms again to
                    // start recording.
                    if (hasPermission(Manifest.permission.RECORD_AUDIO)) {
                        recordName = record.getInputText();
                        startRecording();

                        record.dismissDialog();
                    } else {
                        requestPermissionsCompat(new String[]{Manifest.permission.RECORD_AUDIO}, 8888);
                    }
                }
            });
            record.show(this.getSupportFragmentManager());
        }
        updateFileNameButton();
    }

    @Override
    public void onDestroy() {
        // These flags are cleared first because the decode and record callbacks return them.
        // Returning false lets SoundFile stop, so the joins below can finish. Each join blocks
        // the UI thread until its worker ends.
        isActive = false;
        isAlive = false;

        joinThread(loadThread);
        joinThread(initThread);
        joinThread(decodeThread);
        joinThread(loadFileThread);
        joinThread(playerThread);

        loadThread = null;
        initThread = null;
        decodeThread = null;
        loadFileThread = null;
        playerThread = null;

        // Drops every pending runnable, including the next run of updateTimeTask, before the
        // handler is released.
        handler.removeCallbacksAndMessages(null);

        handler = null;

        // A playing player is stopped first, then released in any state.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }

        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

        mediaPlayer = null;
        // Detaches the presenter so it no longer reports to this destroyed activity.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // Space works like the play button: it starts from the selection start, or stops if
        // already playing.
        if (keyCode == KeyEvent.KEYCODE_SPACE) {
            playAt(startPosition);
            return true;
        }
        return super.onKeyDown(keyCode, msg);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returns true so the options menu is shown.
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    /**
     * Called from both onCreate and onConfigurationChanged
     * (if the user switched layouts)
     */
    private void setupViews() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;

        // Sizes are dp values converted to pixels; on a display with density 2, markerHalfWidth is
        // 66.
        markerHalfWidth = (int) (33 * density);
        endMarkerOffset = (int) (34 * density);
        markerTopMargin = (int) (36 * density);
        markerBottomMargin = (int) (24 * density);

        startTimeView = findViewById(R.id.md);
        // Both time fields open a position dialog through timeClickListener.
        startTimeView.setOnClickListener(timeClickListener);
        endTimeView = findViewById(R.id.i4);
        endTimeView.setOnClickListener(timeClickListener);

        playPauseButton = findViewById(R.id.x7);
        playPauseButton.setOnClickListener(playPauseListener);
        rewindButton = findViewById(R.id.t9);
        rewindButton.setOnClickListener(rewindListener);
        forwardButton = findViewById(R.id.q4);
        forwardButton.setOnClickListener(forwardListener);
        fadeInLabel = findViewById(R.id.n7);
        // While playing, these labels set the start or end marker to the playback position; they
        // also carry the play state icons.
        fadeInLabel.setOnClickListener(startTextListener);
        fadeOutLabel = findViewById(R.id.m7);
        fadeOutLabel.setOnClickListener(endTextListener);
        updatePlayButtons();

        waveformView = findViewById(R.id.gk);
        waveformView.setListener(this);
        infoView = findViewById(R.id.v5);
        infoView.setText(infoText);
        // Zero width until a sound file is attached below, and -1 so both time fields get
        // rewritten.
        maxPosition = 0;
        lastStartText = -1;
        lastEndText = -1;
        // After a configuration change the sound file is already decoded, so it is attached again
        // if the view does not have it.
        if (soundFile != null && !waveformView.hasSoundFile()) {
            waveformView.setSoundFile(soundFile);
            waveformView.setTextScale(density);
        }
        if (soundFile != null && waveformView.hasSoundFile()) {
            maxPosition = waveformView.getZoomWidth();
        }
        startMarker = findViewById(R.id.ld);
        startMarker.setListener(this);
        startMarker.setAlpha(255);
        // The markers must take focus so that requestFocus from the rewind and forward buttons and
        // from onConfigurationChanged works.
        startMarker.setFocusable(true);
        startMarker.setFocusableInTouchMode(true);
        startMarkerVisible = true;

        endMarker = findViewById(R.id.h4);
        endMarker.setListener(this);
        endMarker.setAlpha(255);
        endMarker.setFocusable(true);
        endMarker.setFocusableInTouchMode(true);
        endMarkerVisible = true;

        // Nearly every toolbar button shares toolbarListener, which tells them apart by identity.
        startModeButton = findViewById(R.id.s2);
        endModeButton = findViewById(R.id.t2);
        recordButton = findViewById(R.id.g0);
        saveButton = findViewById(R.id.k0);

        startModeButton.setOnClickListener(startModeListener);
        endModeButton.setOnClickListener(endModeListener);

        playStartButton = findViewById(R.id.e2);
        playStartButton.setOnClickListener(toolbarListener);
        fadeInButton = findViewById(R.id.d2);
        fadeInButton.setOnClickListener(toolbarListener);
        playEndButton = findViewById(R.id.q0);
        playEndButton.setOnClickListener(toolbarListener);
        modeButton = findViewById(R.id.p0);
        zoomInButton = findViewById(R.id.A4);
        zoomInButton.setOnClickListener(toolbarListener);
        zoomOutButton = findViewById(R.id.B4);
        zoomOutButton.setOnClickListener(toolbarListener);
        newButton = findViewById(R.id.G4);
        undoButton = findViewById(R.id.I4);
        redoButton = findViewById(R.id.J4);
        resetButton = findViewById(R.id.H4);
        loopButton = findViewById(R.id.F4);

        volumeButton = findViewById(R.id.Y);
        effectsButton = findViewById(R.id.m0);
        insertSilenceButton = findViewById(R.id.c0);
        normalizeButton = findViewById(R.id.V);
        speedButton = findViewById(R.id.X);
        pitchButton = findViewById(R.id.a0);
        echoButton = findViewById(R.id.n0);
        volumeAdjustButton = findViewById(R.id.e0);
        clipboardButton = findViewById(R.id.d0);
        cutButton = findViewById(R.id.j0);
        trimButton = findViewById(R.id.i0);
        fadeOutButton = findViewById(R.id.b0);
        saveAsButton = findViewById(R.id.W);
        selectMusicButton = findViewById(R.id.f0);
        selectLocalButton = findViewById(R.id.Z);
        gainButton = findViewById(R.id.l0);
        toolbarScroll = findViewById(R.id.v4);

        modeButton.setOnClickListener(toolbarListener);
        recordButton.setOnClickListener(toolbarListener);
        newButton.setOnClickListener(toolbarListener);
        undoButton.setOnClickListener(toolbarListener);
        redoButton.setOnClickListener(toolbarListener);
        resetButton.setOnClickListener(toolbarListener);
        loopButton.setOnClickListener(toolbarListener);
        saveButton.setOnClickListener(toolbarListener);
        volumeButton.setOnClickListener(toolbarListener);
        effectsButton.setOnClickListener(toolbarListener);
        insertSilenceButton.setOnClickListener(toolbarListener);
        normalizeButton.setOnClickListener(toolbarListener);
        speedButton.setOnClickListener(toolbarListener);
        pitchButton.setOnClickListener(toolbarListener);
        echoButton.setOnClickListener(toolbarListener);
        volumeAdjustButton.setOnClickListener(toolbarListener);
        clipboardButton.setOnClickListener(toolbarListener);
        cutButton.setOnClickListener(toolbarListener);
        trimButton.setOnClickListener(toolbarListener);
        fadeOutButton.setOnClickListener(toolbarListener);
        saveAsButton.setOnClickListener(toolbarListener);
        selectMusicButton.setOnClickListener(toolbarListener);
        selectLocalButton.setOnClickListener(toolbarListener);
        gainButton.setOnClickListener(toolbarListener);

        // Places the markers for the new views.
        updateDisplay();
    }

    public final void resetAndReload() {
        // Called before a new version loads: stops playback and brings the history, save and reset
        // icons up to date for the new filePath.
        if (isPlaying)
            stopPlaybackNow();

        updatePlayButtons();
        updateNextButton();
        updateSaveButton();
        updateNewButton();
        updateFileNameButton();

        // Zero width until loadFileAsync has decoded the file, unless a sound file is already
        // present and the view lacks it.
        maxPosition = 0;
        resetLastTexts();
        if (soundFile != null && !waveformView.hasSoundFile()) {
            waveformView.setSoundFile(soundFile);
            waveformView.setTextScale(density);
            maxPosition = waveformView.getZoomWidth();
        }
        startMarkerVisible = true;
        endMarkerVisible = true;

        updateDisplay();
    }

    public final void resetLastTexts() {
        // Only forces the time fields to refresh when the next load resets the selection; after an
        // edit the kept values are not rewritten unless they change.
        if (isAutoZoom) {
            lastStartText = -1;
            lastEndText = -1;
        }
    }

    public final void updateNextButton() {
        // Shows the forward icon when a later version exists. A path missing from the history
        // gives -1, so from the original the first edit counts as later: history [a, b] on the
        // original shows it and forward goes to a.
        if (fileHistory.size() > 0 && fileHistory.indexOf(filePath) < fileHistory.size() - 1) {
            loopButton.setImageResource(R.mipmap.t);
        } else loopButton.setImageResource(R.mipmap.u);
    }

    public final void updateNewButton() {
        // Uses the other icon when there are edits to throw away.
        if (fileHistory.size() > 0) {
            newButton.setImageResource(R.mipmap.v);
        } else newButton.setImageResource(R.mipmap.w);
    }

    private void updateFileNameButton() {
        // Gives the save button its plain look when nothing would be saved, an unedited file not
        // from recording, and its active look otherwise.
        if (filePath.equals(originalPath) && !isRecordMode) {
            Drawable resetIcon = getResources().getDrawable(R.mipmap.y);

            resetIcon.setBounds(0, 0, resetIcon.getMinimumWidth(), resetIcon.getMinimumHeight());
            saveButton.setCompoundDrawables(null, resetIcon, null, null);
            saveButton.setTextColor(getResources().getColor(R.color.w));
        } else {
            Drawable resetIcon = getResources().getDrawable(R.mipmap.x);

            resetIcon.setBounds(0, 0, resetIcon.getMinimumWidth(), resetIcon.getMinimumHeight());
            saveButton.setCompoundDrawables(null, resetIcon, null, null);
            saveButton.setTextColor(getResources().getColor(R.color.v));
        }
    }

    public final void updateSaveButton() {
        // Sets resetButton's icon by whether the shown version differs from the original, which is
        // when stepping back can do something.
        if (filePath.equals(originalPath)) {
            resetButton.setImageResource(R.mipmap.A);
        } else {
            resetButton.setImageResource(R.mipmap.z);
        }
    }

    public final void updateUndoRedoNow() {
        // redoButton reflects zooming out and undoButton zooming in, matching the actions the
        // toolbar listener runs for them.
        if (!waveformView.canZoomOut()) {
            redoButton.setImageResource(R.mipmap.E);
        } else {
            redoButton.setImageResource(R.mipmap.D);
        }
        if (!waveformView.canZoomIn()) {
            undoButton.setImageResource(R.mipmap.C);
        } else {
            undoButton.setImageResource(R.mipmap.B);
        }
    }

    private void updatePlayButtons() {
        // Swaps the play button icon and its spoken description, and the icons shown beside both
        // labels.
        if (isPlaying) {
            playPauseButton.setImageResource(R.mipmap.K2);
            playPauseButton.setContentDescription(getResources().getText(R.string.pause));

            Drawable stop = getResources().getDrawable(R.mipmap.S2);
            stop.setBounds(0, 0, stop.getMinimumWidth(), stop.getMinimumHeight());
            fadeInLabel.setCompoundDrawables(stop, null, null, null);

            Drawable play = getResources().getDrawable(R.mipmap.Q2);
            play.setBounds(0, 0, play.getMinimumWidth(), play.getMinimumHeight());
            fadeOutLabel.setCompoundDrawables(play, null, null, null);
        } else {
            playPauseButton.setImageResource(R.mipmap.L2);
            playPauseButton.setContentDescription(getResources().getText(R.string.play_description));

            Drawable play = getResources().getDrawable(R.mipmap.T2);
            play.setBounds(0, 0, play.getMinimumWidth(), play.getMinimumHeight());
            fadeInLabel.setCompoundDrawables(play, null, null, null);

            Drawable stop = getResources().getDrawable(R.mipmap.R2);
            stop.setBounds(0, 0, stop.getMinimumWidth(), stop.getMinimumHeight());
            fadeOutLabel.setCompoundDrawables(stop, null, null, null);
        }
    }

    // Keeps the start and end time fields in step with the markers.
    public Runnable updateTimeTask = new Runnable() {
        @Override
        public void run() {
            // A focused field is skipped so typing is not overwritten, and the 0.0001 tolerance
            // keeps the text from being reset on every 100 ms run.
            if (Math.abs(startPosition - lastStartText) > 0.0001 && !startTimeView.hasFocus()) {
                startTimeView.setText(formatDuration(startPosition));
                lastStartText = startPosition;
            }
            if (Math.abs(endPosition - lastEndText) > 0.0001 && !endTimeView.hasFocus()) {
                endTimeView.setText(formatDuration(endPosition));
                // playEndMs follows the end field, so playback stops at the end marker even after
                // it was moved.
                playEndMs = (int) Math.round(waveformView.pixelsToMillis(endPosition));
                lastEndText = endPosition;
            }
            handler.postDelayed(updateTimeTask, 100L);
        }
    };

    public View.OnClickListener playPauseListener = new View.OnClickListener() {
        @Override
        public void onClick(View sender) {
            // playAt works as a toggle: while playing it stops, otherwise it starts from the
            // selection start.
            playAt(startPosition);
        }
    };

    public View.OnClickListener rewindListener = new View.OnClickListener() {
        @Override
        public void onClick(View sender) {
            // While playing, jumps back 5 s but not before the start of the played range. In
            // player time that is playStartMs - playOffsetMs: 10000 - 10000 = 0 for a range
            // prepare, 10000 when the whole file is loaded.
            if (isPlaying) {
                int newPos = mediaPlayer.getCurrentPosition() - 5000;

                if (newPos < playStartMs - playOffsetMs)
                    newPos = playStartMs - playOffsetMs;

                mediaPlayer.seekTo(newPos);
            } else {
                // While stopped, brings the start marker into view instead.
                startMarker.requestFocus();
                onMarkerFocus(startMarker);
            }
        }
    };

    public View.OnClickListener forwardListener = new View.OnClickListener() {
        @Override
        public void onClick(View sender) {
            if (isPlaying) {
                // While playing, jumps ahead 5 s, capped at playEndMs.
                int newPos = 5000 + mediaPlayer.getCurrentPosition();

                if (newPos > playEndMs) {
                    newPos = playEndMs;
                }

                mediaPlayer.seekTo(newPos);
            } else {
                endMarker.requestFocus();
                onMarkerFocus(endMarker);
            }
        }
    };

    public View.OnClickListener startTextListener = new View.OnClickListener() {
        @Override
        public void onClick(View sender) {
            if (isPlaying) {
                startMarker.requestFocus();
                // Player time plus playOffsetMs gives the file time, which is converted to pixels
                // for the new start. Does nothing while stopped.
                startPosition = waveformView.millisToPixels(
                        mediaPlayer.getCurrentPosition() + playOffsetMs);
                updateDisplay();
            }
        }
    };

    public View.OnClickListener endTextListener = new View.OnClickListener() {
        @Override
        public void onClick(View sender) {
            if (isPlaying) {
                endMarker.requestFocus();
                // Sets the end at the playback position, then stops, since playback just passed
                // the new end.
                endPosition = waveformView.millisToPixels(
                        mediaPlayer.getCurrentPosition() + playOffsetMs);
                updateDisplay();
                stopPlaybackNow();
            }
        }
    };

    public View.OnClickListener startModeListener = new View.OnClickListener() {
        @Override
        public void onClick(View sender) {
            // Exports the selection with isAutoZoom on, so a later load uses the default zoom and
            // selection.
            isZoomOn = false;
            isAutoZoom = true;
            exportSelection();
        }
    };

    public View.OnClickListener endModeListener = new View.OnClickListener() {
        @Override
        public void onClick(View sender) {
            // Exports the selection while keeping the current zoom level for the next load.
            isZoomOn = true;
            isAutoZoom = false;
            savedZoomLevel = waveformView.getZoomLevel();
            exportSelection();
        }
    };

    public View.OnClickListener resetListener = new View.OnClickListener() {
        @Override
        public void onClick(View sender) {
            // The default selection applies only when isAutoZoom is true; the target of 0 makes
            // the view ease back to the start of the file.
            setDefaultSelectionStub();
            targetOffset = 0;
            updateDisplay();
        }
    };

    public View.OnClickListener timeClickListener = new View.OnClickListener() {
        private void applyStartPicked(long millis) {
            // The picked time is converted to pixels, then the start marker is centered.
            startPosition = waveformView.millisToPixels(millis);
            updateDisplay();
            onMarkerFocus(startMarker);
        }

        private void applyEndPicked(long millis) {
            // The picked end is capped at the file width, and playEndMs is refreshed so playback
            // stops there.
            endPosition = waveformView.millisToPixels(millis);

            if (endPosition > waveformView.getZoomWidth()) {
                endPosition = waveformView.getZoomWidth();
            }

            updateDisplay();
            playEndMs = (int) Math.round(waveformView.pixelsToMillis(endPosition));
        }

        @Override
        public void onClick(View sender) {
            if (sender == startTimeView) {
                // isRapidCallForKey keeps a double tap from opening two dialogs.
                if (RapidCallGuard.isRapidCallForKey(sender.getId())) return;
                TrimPosDialog startTime = TrimPosDialog.companion.newInstance();
                // Mode 1 edits the start and mode 2 the end; all times passed in are whole
                // milliseconds derived from the waveform's own start, end and width.
                startTime.setMode(1);
                startTime.setTotalDuration(Math.round(waveformView.pixelsToMillis(waveformView.getZoomWidth())));
                startTime.setStartPos(Math.round(waveformView.pixelsToMillis(waveformView.getStartDouble())));
                startTime.setEndPos(Math.round(waveformView.pixelsToMillis(waveformView.getEndDouble())));
                startTime.setListener(this::applyStartPicked);
                startTime.showTrimDialog(getSupportFragmentManager());
            } else if (sender == endTimeView) {
                if (RapidCallGuard.isRapidCallForKey(sender.getId())) return;
                TrimPosDialog endTime = TrimPosDialog.companion.newInstance();
                endTime.setMode(2);
                endTime.setTotalDuration(Math.round(waveformView.pixelsToMillis(waveformView.getZoomWidth())));
                endTime.setStartPos(Math.round(waveformView.pixelsToMillis(waveformView.getStartDouble())));
                endTime.setEndPos(Math.round(waveformView.pixelsToMillis(waveformView.getEndDouble())));
                endTime.setListener(this::applyEndPicked);
                endTime.showTrimDialog(getSupportFragmentManager());
            }
        }
    };

    public View.OnClickListener toolbarListener = new View.OnClickListener() {
        // Helpers run when a tool dialog is confirmed. Most stop playback, turn off isAutoZoom and
        // save the zoom so the next load keeps the view, convert the selection to seconds and hand
        // the current path plus a new output path to the presenter.
        private void applyReset() {
            if (isPlaying) stopPlaybackNow();

            // Clears the pause state and the whole history before a new take replaces the current
            // file.
            isCancelled = false;
            fileHistory.clear();

            isAutoZoom = true;
            startRecording();
        }

        private void applyVolume(FadeDialog dialog) {
            if (isPlaying) stopPlaybackNow();

            isAutoZoom = false;
            savedZoomLevel = waveformView.getZoomLevel();

            double startTime = waveformView.pixelsToSeconds(startPosition);
            double endTime = waveformView.pixelsToSeconds(endPosition);

            // The value is a full output path named after the current time in milliseconds, with
            // the source extension.
            String extension = FileUtils.generateFilePath(String.valueOf(System.currentTimeMillis()), fileExtension);

            // Passes the dialog's choice along with the selection in seconds.
            presenter.showMarkerH(filePath, extension, startTime, endTime, dialog.fadeOnlySelected);
        }

        private void applyGain(SurroundEffectDialog dialog) {
            if (isPlaying) stopPlaybackNow();

            isAutoZoom = false;
            savedZoomLevel = waveformView.getZoomLevel();
            double startTime = waveformView.pixelsToSeconds(startPosition);
            double endTime = waveformView.pixelsToSeconds(endPosition);

            String extension = FileUtils.generateFilePath(String.valueOf(System.currentTimeMillis()), fileExtension);

            presenter.showMarkerB(filePath, extension, startTime, endTime, dialog.surroundEnabled);
        }

        private void applyClipboard() {
            if (isPlaying) stopPlaybackNow();

            isAutoZoom = false;
            savedZoomLevel = waveformView.getZoomLevel();
            String extension = FileUtils.generateFilePath(String.valueOf(System.currentTimeMillis()), fileExtension);

            // Acts on the whole file, so no selection times are passed.
            presenter.showMarkerTitle(filePath, extension);
        }

        private void applyCut() {
            if (isPlaying) stopPlaybackNow();

            isAutoZoom = false;
            savedZoomLevel = waveformView.getZoomLevel();
            String extension = FileUtils.generateFilePath(String.valueOf(System.currentTimeMillis()), fileExtension);

            // Acts on the whole file as well; only the input and output paths are passed.
            presenter.showLocation(filePath, extension);
        }

        private void applyTrim(ReverseDialog dialog) {
            if (isPlaying) stopPlaybackNow();

            isAutoZoom = false;
            savedZoomLevel = waveformView.getZoomLevel();
            double startTime = waveformView.pixelsToSeconds(startPosition);
            double endTime = waveformView.pixelsToSeconds(endPosition);
            String extension = FileUtils.generateFilePath(String.valueOf(System.currentTimeMillis()), fileExtension);

            presenter.showMarkerJ(filePath, extension, startTime, endTime, dialog.isReversed());
        }

        private void applyFadeOut(OopsSwitchPopup dialog) {
            // Vocal cut, effects, denoise, copy, add silence and replace all require
            // presenter.isMapReady(). Otherwise they only show a toast.
            if (!presenter.isMapReady()) {
                // Shows a toast instead of editing when the presenter reports it is not ready.
                showToast(R.string.Z8);
            } else {
                if (isPlaying) stopPlaybackNow();

                isAutoZoom = false;
                savedZoomLevel = waveformView.getZoomLevel();
                double startTime = waveformView.pixelsToSeconds(startPosition);
                double endTime = waveformView.pixelsToSeconds(endPosition);
                String extension = FileUtils.generateFilePath(String.valueOf(System.currentTimeMillis()), fileExtension);

                presenter.showMarkerC(filePath, extension, startTime, endTime, dialog.getChecked());
            }
        }

        private void applyEffects(TempoEffectDialog dialog) {
            if (isPlaying) stopPlaybackNow();

            isAutoZoom = false;
            savedZoomLevel = waveformView.getZoomLevel();
            double startTime = waveformView.pixelsToSeconds(startPosition);
            double endTime = waveformView.pixelsToSeconds(endPosition);
            String extension = FileUtils.generateFilePath(String.valueOf(System.currentTimeMillis()), fileExtension);

            presenter.showMarkerF(filePath, extension, startTime, endTime, dialog.tempoEnabled);
        }

        private void applyNormalize(ChangeToneDialog dialog) {
            if (isPlaying) stopPlaybackNow();

            isAutoZoom = false;
            savedZoomLevel = waveformView.getZoomLevel();
            savedZoomLevel = waveformView.getZoomLevel();
            double startTime = waveformView.pixelsToSeconds(startPosition);
            double endTime = waveformView.pixelsToSeconds(endPosition);
            String extension = FileUtils.generateFilePath(String.valueOf(System.currentTimeMillis()), fileExtension);

            presenter.showMarkerA(filePath, extension, startTime, endTime, dialog.onlySelectedChecked);
        }

        private void applyEcho(ValueSeekPopup dialog) {
            if (isPlaying) stopPlaybackNow();

            isAutoZoom = false;
            savedZoomLevel = waveformView.getZoomLevel();
            double startTime = waveformView.pixelsToSeconds(startPosition);
            double endTime = waveformView.pixelsToSeconds(endPosition);
            String extension = FileUtils.generateFilePath(String.valueOf(System.currentTimeMillis()), fileExtension);

            presenter.showMarkerD(filePath, extension, startTime, endTime, dialog.checkedState);
        }

        private void applySpeed(EffectDialog dialog, EffectType model) {
            // Same readiness gate as above; the selected model is not passed on, only the dialog's
            // flag.
            if (!presenter.isMapReady()) {
                showToast(R.string.Z8);
            } else {
                if (isPlaying) stopPlaybackNow();

                isAutoZoom = false;
                savedZoomLevel = waveformView.getZoomLevel();
                double startTime = waveformView.pixelsToSeconds(startPosition);
                double endTime = waveformView.pixelsToSeconds(endPosition);
                String extension = FileUtils.generateFilePath(String.valueOf(System.currentTimeMillis()), fileExtension);

                presenter.showMarkerG(filePath, extension, startTime, endTime, dialog.onlySelected);
            }
        }

        private void applyPitch(NoiseReductionDialog dialog) {
            if (!presenter.isMapReady()) {
                showToast(R.string.Z8);
            } else {
                if (isPlaying) stopPlaybackNow();

                isAutoZoom = false;
                savedZoomLevel = waveformView.getZoomLevel();
                double startTime = waveformView.pixelsToSeconds(startPosition);
                double endTime = waveformView.pixelsToSeconds(endPosition);
                String extension = FileUtils.generateFilePath(String.valueOf(System.currentTimeMillis()), fileExtension);

                presenter.showMarkerI(filePath, extension, startTime, endTime, dialog.onlySelected);
            }
        }

        private void applyVolumeAdjust(RepeatDialog dialog) {
            if (isPlaying) stopPlaybackNow();

            isAutoZoom = false;
            savedZoomLevel = waveformView.getZoomLevel();
            double startTime = waveformView.pixelsToSeconds(startPosition);
            double endTime = waveformView.pixelsToSeconds(endPosition);
            String extension = FileUtils.generateFilePath(String.valueOf(System.currentTimeMillis()), fileExtension);

            presenter.showMarkerE(filePath, extension, startTime, endTime, dialog.onlySelectedChecked);
        }

        private void applySaveAs(PastePosDialog d) {
            if (!presenter.isMapReady()) {
                showToast(R.string.Z8);
            } else {
                if (isPlaying) stopPlaybackNow();

                isAutoZoom = false;
                savedZoomLevel = waveformView.getZoomLevel();
                double startTime = waveformView.pixelsToSeconds(startPosition);
                double endTime = waveformView.pixelsToSeconds(endPosition);
                String extension = FileUtils.generateFilePath(String.valueOf(System.currentTimeMillis()), fileExtension);

                // Besides the selection, passes the paste position, the only-selected flag and the
                // volume chosen in the dialog.
                presenter.showRouteDetail(filePath, extension, startTime, endTime, d.pastePos, d.onlySelectedChecked, d.volume);
            }
        }

        private void applySilence() {
            if (!presenter.isMapReady()) {
                showToast(R.string.Z8);
            } else {
                if (isPlaying) stopPlaybackNow();

                isAutoZoom = false;
                savedZoomLevel = waveformView.getZoomLevel();
                String extension = FileUtils.generateFilePath(String.valueOf(System.currentTimeMillis()), fileExtension);

                // Works on whole files, so only the two paths are passed after the readiness
                // check.
                presenter.showPlace(filePath, extension);
            }
        }

        @Override
        public void onClick(View sender) {
            if (sender == zoomInButton) {
                // Moves the start to the beginning of the file and writes its field at once,
                // without waiting for the next refresh.
                startPosition = 0;
                updateDisplay();
                startTimeView.setText(formatDuration(startPosition));
            } else if (sender == zoomOutButton) {
                // Moves the end to the end of the file and updates playEndMs so playback can run
                // to the end.
                endPosition = maxPosition;
                updateDisplay();
                endTimeView.setText(formatDuration(endPosition));
                playEndMs = (int) Math.round(waveformView.pixelsToMillis(endPosition));
            } else if (sender == playStartButton) {
                try {
                    // Nudges the start back 0.1 s, reading the displayed text. For example "2.500"
                    // puts the start at 2.4 s; a start of 0 stays, and the empty text shown before
                    // loading fails to parse and is ignored.
                    if (Double.parseDouble(startTimeView.getText().toString()) > 0) {
                        startPosition = waveformView.secondsToPixels(Double.parseDouble(startTimeView.getText().toString()) - 0.1);
                        updateDisplay();
                        startTimeView.setText(formatDuration(startPosition));
                    }
                } catch (NumberFormatException e) {
                    // ignore exception
                }
            } else if (sender == fadeInButton) {
                try {
                    // Nudges the start forward 0.1 s with no upper check here; the next
                    // updateDisplay places the marker.
                    startPosition = waveformView.secondsToPixels(Double.parseDouble(startTimeView.getText().toString()) + 0.1);
                    updateDisplay();
                    startTimeView.setText(formatDuration(startPosition));
                } catch (NumberFormatException e) {
                    // ignore exception
                }
            } else if (sender == playEndButton) {
                try {
                    // Nudges the end back 0.1 s only while it is after the start, so it cannot
                    // pass below the start.
                    if (Double.parseDouble(endTimeView.getText().toString()) > Double.parseDouble(startTimeView.getText().toString())) {
                        endPosition = waveformView.secondsToPixels(Double.parseDouble(endTimeView.getText().toString()) - 0.1);
                        updateDisplay();
                        endTimeView.setText(formatDuration(endPosition));
                        playEndMs = (int) Math.round(waveformView.pixelsToMillis(endPosition));
                    }
                } catch (NumberFormatException e) {
                    // ignore exception
                }
            } else if (sender == modeButton) {
                try {
                    // Nudges the end forward 0.1 s.
                    endPosition = waveformView.secondsToPixels(Double.parseDouble(endTimeView.getText().toString()) + 0.1);
                    updateDisplay();
                    endTimeView.setText(formatDuration(endPosition));
                } catch (NumberFormatException e) {
                    // ignore exception
                }
            } else if (sender == recordButton) {
                // Asks for confirmation before the current file and its history are replaced by a
                // new recording.
                CommonMsgDialog reset = CommonMsgDialog.newInstance();
                reset.setTitleRes(R.string.J6);
                reset.setMessageRes(R.string.I6);
                reset.setCancelable(false);
                reset.setNegativeTextRes(R.string.u0);
                reset.setPositiveTextRes(R.string.T0);
                reset.setConfirmListener(() -> {
                    applyReset();
                });
                reset.showDialog(getSupportFragmentManager());
            } else if (sender == newButton) {
                // Going back to the original clears every edit, so it is asked for and only
                // offered when edits exist.
                if (fileHistory.size() > 0) {
                    CommonMsgDialog newFile = CommonMsgDialog.newInstance();
                    newFile.setTitleRes(R.string.S6);
                    newFile.setMessageRes(R.string.R6);
                    newFile.setNegativeTextRes(R.string.u0);
                    newFile.setPositiveTextRes(R.string.T0);
                    newFile.setCancelable(false);
                    newFile.setConfirmListener(new CommonMsgDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            isAutoZoom = true;
                            filePath = originalPath;
                            fileHistory.clear();
                            resetAndReload();
                            loadFileAsync();
                        }
                    });
                    newFile.showDialog(getSupportFragmentManager());
                } else {
                    showTip(R.string.no_edit_to_reset);
                }
            } else if (sender == undoButton) {
                // The tip is shown when no further zoom is possible, but the zoom is still called
                // in either case.
                if (!waveformView.canZoomIn()) {
                    showTip(R.string.T8);
                }
                onZoomIn();
            } else if (sender == redoButton) {
                if (!waveformView.canZoomOut()) {
                    showTip(R.string.U8);
                }
                onZoomOut();
            } else if (sender == resetButton) {
                // Step back to the previous edit, or to the original file.
                if (fileHistory.contains(filePath)) {
                    // For example history [a, b, c]: from b it goes to a, from a to the original.
                    // Nothing is removed, so forward can return later; from the original a tip is
                    // shown.
                    int index = fileHistory.indexOf(filePath);
                    if (index > 0) {
                        filePath = fileHistory.get(index - 1);
                    } else {
                        filePath = originalPath;
                    }
                    isAutoZoom = true;
                    resetAndReload();
                    loadFileAsync();
                } else {
                    showTip(R.string.S8);
                }
            } else if (sender == loopButton) {
                // Step forward to the next edit.
                if (fileHistory.size() > 0 && fileHistory.indexOf(filePath) < fileHistory.size() - 1) {
                    // For example history [a, b] on a moves to b; on the original indexOf is -1,
                    // so it moves to a.
                    int index = fileHistory.indexOf(filePath);
                    filePath = fileHistory.get(index + 1);
                    isAutoZoom = true;
                    resetAndReload();
                    loadFileAsync();
                } else {
                    showTip(R.string.O8);
                }
            } else if (sender == volumeButton) {
                // The fade option follows the presenter's ready state; the dialog shows the cancel
                // button.
                FadeDialog dialog = new FadeDialog(AudioEditActivity.this, true);
                dialog.setTitleResId(R.string.fade_in_out);
                dialog.setFadeOnlySelected(presenter.isMapReady());
                dialog.setOnConfirmListener(() -> {
                    applyVolume(dialog);
                });
                dialog.setCancelVisible(true);
                scrollToView(volumeButton);
            } else if (sender == effectsButton) {
                TempoEffectDialog dialog = new TempoEffectDialog(AudioEditActivity.this, true);
                dialog.setTitleResId(R.string.tempo);
                dialog.setSelectionActive(presenter.isMapReady());
                dialog.setOnConfirmListener(() -> {
                    applyEffects(dialog);
                });
                dialog.setCancelVisible(true);
                scrollToView(effectsButton);
            } else if (sender == normalizeButton) {
                ChangeToneDialog dialog = new ChangeToneDialog(AudioEditActivity.this, true);
                dialog.setTitleResId(R.string.change_tone);
                dialog.setOnlySelectedEnabled(presenter.isMapReady());
                dialog.setOnConfirmListener(() -> {
                    applyNormalize(dialog);
                });
                dialog.setCancelVisible(true);
                scrollToView(normalizeButton);
            } else if (sender == echoButton) {
                ValueSeekPopup dialog = new ValueSeekPopup(AudioEditActivity.this);
                dialog.setTitleResId(R.string.volume);
                dialog.setLocked(presenter.isMapReady());
                dialog.showSwitch();
                dialog.setOnConfirmListener(() -> {
                    applyEcho(dialog);
                });
                dialog.setCancelVisible(true);
                scrollToView(echoButton);
            } else if (sender == saveAsButton) {
                PastePosDialog dialog = new PastePosDialog(AudioEditActivity.this);
                dialog.setTitleResId(R.string.copy);
                dialog.setOnConfirmListener(() -> {
                    applySaveAs(dialog);
                });
                // The paste dialog is given the current path and decoded sound file.
                dialog.bindTrack(true, filePath, soundFile);
                scrollToView(saveAsButton);
            } else if (sender == insertSilenceButton) {
                PadSettingsPopup dialog = new PadSettingsPopup(AudioEditActivity.this);
                dialog.setTitleResId(R.string.pad);
                // The pad dialog is given the current path.
                dialog.showForFileEnabled(true, filePath);
                dialog.setOnConfirmListener(() -> {
                    applySilence();
                });
                scrollToView(insertSilenceButton);
            } else if (sender == speedButton) {
                // Unlike the other tools, this one is a fragment shown through the fragment
                // manager.
                EffectDialog dialog = EffectDialog.factory.createInstance();
                dialog.setListener((model) -> {
                    applySpeed(dialog, model);
                });
                dialog.show(getSupportFragmentManager());
                scrollToView(speedButton);
            } else if (sender == pitchButton) {
                NoiseReductionDialog dialog = new NoiseReductionDialog(AudioEditActivity.this, true);
                dialog.setCancelVisible(true);
                dialog.setTitleResId(R.string.noise_reduce);
                dialog.setOnConfirmListener(() -> {
                    applyPitch(dialog);
                });
                scrollToView(pitchButton);
            } else if (sender == volumeAdjustButton) {
                RepeatDialog dialog = new RepeatDialog(AudioEditActivity.this, true);
                dialog.setCancelVisible(true);
                dialog.setTitleResId(R.string.repeat);
                dialog.setOnlySelectedEnabled(presenter.isMapReady());
                dialog.setOnConfirmListener(() -> {
                    applyVolumeAdjust(dialog);
                });
                scrollToView(volumeAdjustButton);
            } else if (sender == selectMusicButton) {
                // Needs the presenter to be ready, like the other replace style tools.
                if (!presenter.isMapReady()) {
                    showToast(R.string.Z8);
                } else {
                    if (isPlaying) stopPlaybackNow();

                    isAutoZoom = false;
                    savedZoomLevel = waveformView.getZoomLevel();
                    // Request code 1000 puts the chosen track in place of the selection and 1001
                    // inserts it. Both are handled in onActivityResult.
                    MusicListActivity.start(AudioEditActivity.this, 1000, 0);
                }
                scrollToView(selectMusicButton);
            } else if (sender == selectLocalButton) {
                if (isPlaying) stopPlaybackNow();

                isAutoZoom = false;
                savedZoomLevel = waveformView.getZoomLevel();
                // The local pick has no readiness check; its result is handled as request 1001.
                MusicListActivity.start(AudioEditActivity.this, 1001, 0);
                scrollToView(selectLocalButton);
            } else if (sender == gainButton) {
                SurroundEffectDialog dialog = new SurroundEffectDialog(AudioEditActivity.this, true);
                dialog.setCancelVisible(true);
                dialog.setTitleResId(R.string.stereo_surround);
                dialog.setSelectionActive(presenter.isMapReady());
                dialog.setOnConfirmListener(() -> {
                    applyGain(dialog);
                });
                scrollToView(gainButton);
            } else if (sender == clipboardButton) {
                // Both dialogs below are used through the base EditDialog type, as only title,
                // cancel and confirm are set.
                EditDialog clipboard = new RemoveSilencePopup(AudioEditActivity.this);
                clipboard.setCancelVisible(true);
                clipboard.setTitleResId(R.string.remove_silence);
                clipboard.setOnConfirmListener(() -> {
                    applyClipboard();
                });
                scrollToView(clipboardButton);
            } else if (sender == cutButton) {
                EditDialog cut = new SampleRateDialog(AudioEditActivity.this);
                cut.setCancelVisible(true);
                cut.setTitleResId(R.string.sample_rate_change);
                cut.setOnConfirmListener(() -> {
                    applyCut();
                });
                scrollToView(cutButton);
            } else if (sender == trimButton) {
                ReverseDialog dialog = new ReverseDialog(AudioEditActivity.this);
                dialog.setCancelVisible(true);
                dialog.setTitleResId(R.string.reverse);
                dialog.setOnlySelectedEnabled(presenter.isMapReady());
                dialog.setOnConfirmListener(() -> {
                    applyTrim(dialog);
                });
                scrollToView(trimButton);
            } else if (sender == fadeOutButton) {
                OopsSwitchPopup dialog = new OopsSwitchPopup(AudioEditActivity.this);
                dialog.setCancelVisible(true);
                dialog.setTitleResId(R.string.oops);
                dialog.setLocked(presenter.isMapReady());
                dialog.setOnConfirmListener(() -> {
                    applyFadeOut(dialog);
                });
                scrollToView(fadeOutButton);
            } else if (sender == saveButton) {
                // An unedited, non-recorded file has nothing to save; otherwise the current
                // version is returned as the result.
                if (filePath.equals(originalPath) && !isRecordMode) {
                    showTip(R.string.no_change_to_save);
                } else {
                    String outPath = filePath;
                    File outFile = new File(outPath);
                    saveOutput(outPath, outFile);
                }
            }
        }
    };

    public final String getExtension(String seg) {
        // The result includes the dot; 46 is the character code of '.'. So "/a/song.wav" gives
        // ".wav". A path with no dot gives an empty string.
        int dot = seg.lastIndexOf(46);
        return dot < 0 ? "" : seg.substring(dot, seg.length());
    }

    synchronized void updateDisplay() {
        // Redraw step, called from gestures, timers and the draw callback. It moves the playback
        // cursor, advances a fling or the easing toward targetOffset, then positions the waveform
        // and both markers.
        if (isPlaying) {
            // Player time plus the range offset gives the position in the file.
            int now = mediaPlayer.getCurrentPosition() + playOffsetMs;
            int frames = (int) Math.round(waveformView.millisToPixels(now));
            waveformView.setPlayback(frames);
            // Keeps the playback cursor centered while playing.
            setTargetOffset(frames - viewWidth / 2);
            // Stops when the playback reaches the end of the played range.
            if (now >= playEndMs) {
                stopPlaybackNow();
            }
        }

        if (!isTouchDragging) {
            if (flingVelocity != 0) {
                // A fling moves the view by velocity / 30 each step and loses 80 per step. For
                // example 400 moves 13, 10, 8, 5 and then 2 pixels before it reaches 0, 38 pixels
                // in all.
                int deltaOffset = flingVelocity / 30;
                if (flingVelocity > 80) {
                    flingVelocity -= 80;
                } else if (flingVelocity < -80) {
                    flingVelocity += 80;
                } else {
                    flingVelocity = 0;
                }
                scrollOffset += deltaOffset;
                // A fling stops at either edge: the view center may not pass the end of the file
                // and the offset may not go below 0.
                if (scrollOffset + viewWidth / 2 > maxPosition) {
                    scrollOffset = (int) Math.round(maxPosition - viewWidth / 2);
                    flingVelocity = 0;
                }
                if (scrollOffset < 0) {
                    scrollOffset = 0;
                    flingVelocity = 0;
                }
                targetOffset = scrollOffset;
            } else {
                // Easing moves one tenth of the remaining distance when it exceeds 10 pixels, else
                // one pixel. For example from 200 toward 300: 210, 219 and so on; 95 steps by 9,
                // exactly 10 by 1.
                int delta = targetOffset - scrollOffset;
                scrollOffset = scrollOffset + (delta > 10 ? delta / 10 : delta > 0 ? 1 :
                        delta < -10 ? delta / 10 : delta < 0 ? -1 : 0);
            }
        }
        waveformView.setViewport(startPosition, endPosition, scrollOffset);
        waveformView.invalidate();

        // Screen x of the start marker: its position minus the scroll, minus half the marker so it
        // is centered on the position.
        double startX = startPosition - scrollOffset - markerHalfWidth;
        // A marker scrolled fully off the left is hidden and pinned to x 0; it is shown again
        // through a posted runnable once it returns.
        if (startX + startMarker.getWidth() >= 0) {
            if (!startMarkerVisible) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startMarkerVisible = true;
                        startMarker.setAlpha(1f);
                    }
                }, 0);
            }
        } else {
            if (startMarkerVisible) {
                startMarker.setAlpha(0f);
                startMarkerVisible = false;
            }
            startX = 0;
        }

        // The end marker hangs from its right side, shifted by endMarkerOffset.
        double endX = endPosition - scrollOffset - endMarker.getWidth() + endMarkerOffset;
        if (endX + endMarker.getWidth() >= 0) {
            if (!endMarkerVisible) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        endMarkerVisible = true;
                        endMarker.setAlpha(1f);
                    }
                }, 0);
            }
        } else {
            if (endMarkerVisible) {
                endMarker.setAlpha(0f);
                endMarkerVisible = false;
            }
            endX = 0;
        }

        // Fresh layout params set the start marker near the top and the end marker near the bottom
        // of the waveform.
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(
                (int) startX,
                markerTopMargin,
                -startMarker.getWidth(),
                -startMarker.getHeight());
        startMarker.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(
                (int) endX,
                waveformView.getMeasuredHeight()
                        - endMarker.getHeight()
                        - markerBottomMargin,
                -startMarker.getWidth(),
                -startMarker.getHeight());
        endMarker.setLayoutParams(params);
        // Keeps the zoom button icons matched to the zoom limits after every change.
        updateUndoRedoNow();
    }

    /**
     * Starts two workers. One prepares a MediaPlayer for the whole file. The other decodes the
     * file into a SoundFile for the waveform. finishLoad runs on the UI thread only when
     * decoding succeeds.
     */
    synchronized void loadFileAsync() {
        // The extension is read here so every later output path for this version uses it.
        audioFile = new File(filePath);
        fileExtension = getExtension(filePath);

        lastProgressTime = System.currentTimeMillis();
        // Set before the workers start; cancelling the progress dialog clears it.
        isActive = true;

        progressDialog = new ProgressDialog(AudioEditActivity.this);

        progressDialog.setCancelable(true);

        progressDialog.setOnCancelListener(
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        isActive = false;
                    }
                });
        progressDialog.showDialog();

        SoundFile.ProgressListener listener =
                new SoundFile.ProgressListener() {
                    @Override
                    public boolean reportProgress(double fractionComplete) {
                        long now = System.currentTimeMillis();
                        // Sends at most one update per 100 ms; with a maximum of 100, a fraction
                        // of 0.42 shows 42.
                        if (now - lastProgressTime > 100) {
                            progressDialog.setProgressAsync((int) (progressDialog.getMaxProgress() * fractionComplete));
                            lastProgressTime = now;
                        }
                        return isActive;
                    }

                    @Override
                    public boolean onBuffer(final byte[] buffer) {
                        return false;
                    }
                };
        playerReady = true;
        // Prepares the player for the whole file by path; if that throws, tries again through a
        // file descriptor, and if that fails too, posts an error message to the UI thread.
        playerThread = new Thread() {
            @Override
            public void run() {
                try {
                    // Releases the player of the previous version before a new one is made.
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }

                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(audioFile.getAbsolutePath());
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.prepare();
                } catch (final Exception e) {
                    e.printStackTrace();

                    try {
                        mediaPlayer = new MediaPlayer();
                        FileInputStream stream = new FileInputStream(audioFile.getAbsolutePath());
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(stream.getFD());
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mediaPlayer.prepare();
                        stream.close();
                    } catch (Exception ev) {
                        ev.printStackTrace();
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                showMessage(getResources().getText(R.string.play_error));
                            }
                        };
                        handler.post(runnable);
                    }
                }
            }
        };
        playerThread.start();
        loadFileThread = new Thread() {
            @Override
            public void run() {
                try {
                    soundFile = SoundFile.create(audioFile.getAbsolutePath(), listener);
                    // A null result means the format was not read. For example "Clip.XYZ" becomes
                    // "clip.xyz", split into [clip, xyz], and the message ends with " xyz"; a name
                    // with no dot gets its own message.
                    if (soundFile == null) {
                        progressDialog.dismiss();
                        String name = audioFile.getName().toLowerCase();
                        String[] components = name.split("\\.");
                        String errorMessage;
                        if (components.length < 2) {
                            errorMessage = getResources().getString(R.string.G3);
                        } else {
                            errorMessage = getResources().getString(
                                R.string.n0) + " " +
                                components[components.length - 1];
                        }
                        final String finalErrorMessage = errorMessage;
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                showMessage(finalErrorMessage);
                            }
                        };
                        handler.post(runnable);
                        return;
                    }
                } catch (final Exception e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                    errorMessage = e.toString();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            infoView.setText(errorMessage);
                        }
                    });

                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            showMessage(getResources().getText(
                                    R.string.read_error));
                        }
                    };
                    handler.post(runnable);
                    return;
                }
                progressDialog.dismiss();

                // finishLoad is posted to the UI thread; if decoding ended while isActive was
                // false, the activity finishes instead.
                if (isActive) {
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            finishLoad();
                        }
                    };
                    handler.post(runnable);
                } else {
                    finish();
                }
            }
        };
        loadFileThread.start();
    }

    private void finishLoad() {
        // Runs on the UI thread after a successful decode and sets up the view for the new
        // version.
        waveformView.setSoundFile(soundFile);
        waveformView.setTextScale(density);
        // After an edit the saved zoom is restored; on a fresh load a file of more than 1000
        // frames opens at zoom level 2.
        if (!isAutoZoom) {
            waveformView.setZoomLevel(savedZoomLevel);
        } else if (soundFile.getNumFrames() > 1000) {
            waveformView.setZoomLevel(2);
        }
        // Read after the zoom is set, because the width depends on it.
        maxPosition = waveformView.getZoomWidth();
        resetLastTexts();

        isTouchDragging = false;
        // A new file always opens scrolled to its start with no fling.
        scrollOffset = 0;
        targetOffset = 0;
        flingVelocity = 0;

        setDefaultSelectionStub();

        // Repairs a kept selection that no longer fits, as after an edit that shortened the file:
        // a bad start goes to 0 and the end is capped at the file width.
        if (startPosition > endPosition || startPosition > maxPosition) {
            startPosition = 0;
        }
        if (endPosition > maxPosition) {
            endPosition = maxPosition;
        }

        // A new recording is selected end to end.
        if (isRecordMode) {
            endPosition = maxPosition;
        }

        if (!TextUtils.isEmpty(fileTypeKey)) {
            // Builds the info line from the decoded format, sample rate, channels, bitrate and
            // duration.
            infoText = fileTypeKey + ", " + soundFile.getSampleRate() + " Hz, " + soundFile.getChannels() + " channel, " + soundFile.getAvgBitrateKbps() + " kbps, " + formatDuration(maxPosition) + " " + getResources()
                .getString(R.string.q8);
            infoView.setText(infoText);
        } else {
            infoText = soundFile.getFiletype() + ", " + soundFile.getSampleRate() + " Hz, " + soundFile.getChannels() + " channel, " + soundFile.getAvgBitrateKbps() + " kbps, " + formatDuration(maxPosition) + " " + getResources()
                .getString(R.string.q8);
            infoView.setText(infoText);
        }

        updateDisplay();

        // After an edit the start marker gets focus, which scrolls it into view.
        if (!isAutoZoom) {
            startMarker.requestFocus();
            onMarkerFocus(startMarker);
        }
    }

    private void joinThread(Thread thread) {
        // Blocks the caller until the thread ends; an interrupt just ends the wait.
        if (thread != null && thread.isAlive()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
            }
        }
    }

    public final void showMessage(final CharSequence message) {
        // Passes the text on as a String to showError.
        showError(message.toString());
    }

    private String formatSeconds(double time) {
        // Three decimals with a dot separator, so 12.3456 is shown as "12.346".
        return String.format(Locale.US, "%.3f", time);
    }

    String formatDuration(double time) {
        // Empty until the waveform is ready, which is why the nudge buttons catch failed parsing
        // of the fields.
        if (waveformView == null || !waveformView.isReady()) {
            return "";
        } else {
            return formatSeconds(waveformView.pixelsToSeconds(time));
        }
    }

    private long currentTimeMs() {
        // Monotonic milliseconds from nanoTime, used to throttle the recording timer updates.
        return System.nanoTime() / 1000000;
    }

    public final void scrollViewToCenter(View viewToCenter) {
        // Centers a toolbar button in the scroll view, shifted by a fraction of the save button's
        // width. For example a toolbar 1000 wide, a button at left 1200 and 200 wide, and a save
        // button 230 wide give 1300 - (500 - 100) = 900.
        int scrollTo = viewToCenter.getLeft() + viewToCenter.getWidth() / 2
                - (int) (toolbarScroll.getWidth() / 2 - saveButton.getWidth() / 2.3);
        toolbarScroll.smoothScrollTo(scrollTo, 0);
    }

    // Plays from the given position up to the end of the selection, or to the end of the file when past it.
    private synchronized void playAt(double pos) {
        // Works as a toggle: a call during playback only stops it, and nothing happens until a
        // player exists.
        if (isPlaying) {
            stopPlaybackNow();
            return;
        }

        if (mediaPlayer == null) {
            return;
        }
        try {
            playStartMs = (int) Math.round(waveformView.pixelsToMillis(pos));
            double endPos;
            // The end of the played range depends on where play starts. For a selection from 100
            // to 300 pixels, a start at 50 plays to 100, at 200 to 300 and at 400 to the end of
            // the file.
            if (pos < startPosition) {
                endPos = startPosition;
                playEndMs = (int) Math.round(waveformView.pixelsToMillis(endPos));
            } else if (pos > endPosition) {
                endPos = maxPosition;
                playEndMs = (int) Math.round(waveformView.pixelsToMillis(endPos));
            } else {
                endPos = endPosition;
                playEndMs = (int) Math.round(waveformView.pixelsToMillis(endPos));
            }
            playOffsetMs = 0;

            // Converts the start time and the file end to frames, then to byte offsets where
            // decoding can start, so the player can be prepared on a byte range from the start to
            // the end of the file.
            int startByteOffset = waveformView.secondsToFrame(playStartMs * 0.001);
            int endByteOffset = waveformView.secondsToFrame(waveformView.pixelsToMillis(maxPosition) * 0.001);
            int startByte = soundFile.getSeekableFrameOffset(startByteOffset);
            int endByte = soundFile.getSeekableFrameOffset(endByteOffset);

            if (playerReady && startByte >= 0 && endByte >= 0) {
                try {
                    mediaPlayer.reset();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    FileInputStream subsetInputStream = new FileInputStream(audioFile.getAbsolutePath());
                    mediaPlayer.setDataSource(
                            subsetInputStream.getFD(), startByte,
                            endByte - startByte);
                    mediaPlayer.prepare();
                    // After a range prepare, player time 0 is playStartMs in the file; the
                    // fallback loads the whole file with offset 0.
                    playOffsetMs = playStartMs;
                } catch (final Exception e) {
                    e.printStackTrace();
                    mediaPlayer.reset();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setDataSource(audioFile.getAbsolutePath());
                    mediaPlayer.prepare();
                    playOffsetMs = 0;
                }
            }

            // Natural end of the media also resets the play state.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public synchronized void onCompletion(MediaPlayer player) {
                    stopPlaybackNow();
                }
            });
            isPlaying = true;

            // With the whole file loaded, the player must first seek to the start time.
            if (playOffsetMs == 0) {
                mediaPlayer.seekTo(playStartMs);
            }
            mediaPlayer.start();
            updateDisplay();
            updatePlayButtons();
        } catch (Exception e) {
            showErrorMessage(e, R.string.C4);
        }
    }

    private synchronized void stopPlaybackNow() {
        // Pauses rather than stops, so the player stays prepared for the next play; -1 removes the
        // playback cursor.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        waveformView.setPlayback(-1);
        isPlaying = false;
        updatePlayButtons();
    }

    private void exportSelection() {
        // Stops playback before the selected frames are cut out to a new file.
        if (isPlaying) {
            stopPlaybackNow();
        }
        startExportThreadStub();
    }

    private void startRecording() {
        // Clears audioFile, marks the recording as running and not abandoned, and opens the
        // recording dialog.
        audioFile = null;
        isAlive = true;
        isSaved = false;

        recordDialog = new RecordingDialog(this);
        recordDialog.showDialog(new RecordingDialog.Listener() {
            @Override
            public void onCancel() {
                // Cancelling marks the take as abandoned, so the record worker closes the activity
                // when recording returns.
                isAlive = false;
                if (loaderTask != null) {
                    loaderTask.stop();
                }
                isSaved = true;
            }

            @Override
            public void onConfirm() {
                // Confirming ends the recording; the record worker then loads the take.
                isAlive = false;
                if (loaderTask != null) {
                    loaderTask.stop();
                }
            }

            @Override
            public void onPause() {
                // Each press flips the pause state and swaps the button text between resume and
                // pause.
                isCancelled = !isCancelled;
                if (isCancelled) {
                    recordDialog.setRecordPauseText(R.string.resume);
                } else {
                    recordDialog.setRecordPauseText(R.string.pause_record);
                }
            }

            @Override
            public void onVolumeChanged(float level) {

            }
        }, -1.0f, recordName);

        SoundFile.ProgressListener listener =
                new SoundFile.ProgressListener() {
                    @Override
                    public boolean reportProgress(double elapsedSeconds) {
                        // Updates the timer at most every 5 ms; for example 75.5 s shows 1 minute
                        // and 15.5 seconds.
                        long now = currentTimeMs();
                        if (now - lastRecordTime > 5) {
                            currentSeconds = elapsedSeconds;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    int m = (int) (currentSeconds / 60);
                                    float s = (float) (currentSeconds - m * 60);
                                    recordDialog.updateTimer(m, s);
                                }
                            });

                            lastRecordTime = now;
                        }
                        // Returning isAlive keeps the recording running until a dialog button
                        // clears it.
                        return isAlive;
                    }

                    @Override
                    public boolean onBuffer(final byte[] buffer) {
                        // Buffers are queued for the monitor only when the earphone recording
                        // setting is on and the take is not paused.
                        if (AudioApplication.instance.getAppComponent().getSettings().isEarphoneRecordEnabled()) {
                            if (!isCancelled) {
                                // The buffer is copied because the queued array is read later on
                                // the monitor thread, after this call has returned.
                                byte[] newBuffer = new byte[buffer.length];
                                System.arraycopy(buffer, 0, newBuffer, 0, buffer.length);
                                synchronized (recordedBuffers) {
                                    recordedBuffers.add(newBuffer);
                                }
                            }
                        }
                        // The pause state is handed back to the recorder with every buffer.
                        return isCancelled;
                    }
                };

        // The monitor thread, which plays the take into the earphones, starts only when the settings
        // record with earphones, the same setting that gates queueing.
        if (AudioApplication.instance.getAppComponent().getSettings().isEarphoneRecordEnabled()) startRecordingInit();

        loadThread = new Thread() {
            @Override
            public void run() {
                try {
                    // Records into the temporary file on this worker; the call returns when the
                    // recording ends.
                    soundFile = SoundFile.record(tempFileName, listener);
                    if (soundFile == null) {
                        recordDialog.dismiss();
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                showErrorAlert(new Exception(), getResources().getText(
                                        R.string.record_error));
                            }
                        };

                        handler.post(runnable);
                        return;
                    }
                } catch (final Exception e) {
                    recordDialog.dismiss();
                    e.printStackTrace();
                    errorMessage = e.toString();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            infoView.setText(errorMessage);
                        }
                    });
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            showErrorAlert(e,
                                    getResources().getText(R.string.record_error));
                        }
                    };
                    handler.post(runnable);
                    return;
                }
                recordDialog.dismiss();

                // An abandoned take closes the activity; a kept one is loaded on the UI thread.
                if (isSaved) {
                    finish();
                } else {
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            // The recording becomes the new original, so the saved checks compare
                            // against it and stepping back returns to it.
                            filePath = tempFileName;
                            loadFileAsync();
                            originalPath = filePath;
                        }
                    };
                    handler.post(runnable);
                }
            }
        };
        loadThread.start();
    }

    private void startRecordingInit() {
        // Starts the monitor thread, which creates the PcmPlayer and plays the shared buffer
        // queue.
        initThread = new Thread() {
            @Override
            public void run() {
                // Monitor thread
                loaderTask = new PcmPlayer();

                loaderTask.playQueue(recordedBuffers);
            }
        };
        initThread.start();
    }

    private void saveOutput(String outPath, File outFile) {
        // File size check
        if (outFile.length() <= 512) {
            outFile.delete();
            new AlertDialog.Builder(AudioEditActivity.this)
                    .setTitle(R.string.r)
                    .setMessage(R.string.save_file_too_small)
                    .setPositiveButton(R.string.q, null)
                    .setCancelable(false)
                    .show();
            return;
        }

        // The part after the last slash; for example "/x/y/123.wav" gives "123.wav". A recording
        // gets a fixed name from resources with ".wav".
        String outName = outPath.substring(outPath.lastIndexOf("/") + 1, outPath.length());
        String fileTitle = isRecordMode ? getString(R.string.p) + ".wav" : outName;

        final Intent intent = new Intent();
        intent.putExtra("result_edit_name", fileTitle);
        intent.putExtra("result_edit_outpath", outPath);
        // Returns the name and path in the result intent, then closes.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void showErrorMessage(Exception ex, int resId) {
        // Looks up the message text and shows it as an alert.
        CharSequence info = getResources().getText(resId);
        showErrorAlert(ex, info);
    }

    private void showErrorAlert(Exception ex, CharSequence info) {
        CharSequence title;
        // With an exception the error title is used and the result is set to cancelled; either way
        // the OK button closes the activity.
        if (ex != null) {
            title = getResources().getText(R.string.r);
            setResult(Activity.RESULT_CANCELED, new Intent());
        } else {
            title = getResources().getText(R.string.s);
        }

        new AlertDialog.Builder(AudioEditActivity.this).setTitle(title).setMessage(info).setPositiveButton(R.string.q, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        finish();
                    }
                }).setCancelable(false).show();
    }

    private void setTargetOffset(int offset) {
        // Ignored while a finger is down. For example a file 2000 pixels wide in an 800 pixel view
        // caps 1800 at 1600; values below 0 become 0.
        if (isTouchDragging) {
            return;
        }
        targetOffset = offset;
        if (offset + viewWidth / 2 > maxPosition) {
            targetOffset = (int) Math.round(maxPosition - viewWidth / 2);
        }
        if (targetOffset < 0) {
            targetOffset = 0;
        }
    }

    private void setOffsetAndUpdate(int offset) {
        // Sets the target, then redraws at once so easing starts right away.
        setTargetOffset(offset);
        updateDisplay();
    }

    private double clampPosition(double value) {
        // Keeps a position in [0, maxPosition]; before a sound file is attached the width is 0, so
        // every position becomes 0.
        if (value < 0.0) {
            return 0.0;
        }
        if (value > maxPosition) {
            return maxPosition;
        }
        return value;
    }

    /**
     * Toolbar and transport buttons, looked up and wired in setupViews.
     */
    public ImageButton rewindButton;
    public ImageButton forwardButton;
    public Button recordButton;
    public Button startModeButton;
    public Button endModeButton;
    public ImageButton playStartButton;
    public ImageButton fadeInButton;
    public ImageButton playEndButton;
    public ImageButton modeButton;
    public Button saveButton;
    public ImageButton zoomInButton;
    public ImageButton zoomOutButton;
    public ImageButton newButton;
    public ImageButton undoButton;
    public ImageButton redoButton;
    public ImageButton resetButton;
    public ImageButton loopButton;
    public Button volumeButton;
    public Button effectsButton;
    public Button insertSilenceButton;
    public Button normalizeButton;
    public Button speedButton;
    public Button pitchButton;
    public Button echoButton;
    public Button volumeAdjustButton;
    public Button clipboardButton;
    public Button cutButton;
    public Button trimButton;
    public Button fadeOutButton;
    public Button saveAsButton;
    public Button selectMusicButton;
    public Button selectLocalButton;
    public Button gainButton;

    /**
     * Name entered in the first recording dialog and shown in the recording dialog.
     */
    public String recordName = "";
    /**
     * Set when the intent asks for recording; a recording counts as something to save and always
     * opens fully selected.
     */
    public boolean isRecordMode = false;
    public boolean isZoomOn = false;
    /**
     * When true, the next load picks a fresh zoom and a default selection of 0 to 15 s; when
     * false, the saved zoom and current selection are kept.
     */
    public boolean isAutoZoom = true;

    /**
     * Played range in file milliseconds; playOffsetMs is the file time at player position 0,
     * nonzero only after a byte range prepare.
     */
    public int playStartMs;
    public int playEndMs;
    public int playOffsetMs;
    public RecordingDialog recordDialog;
    public HorizontalScrollView toolbarScroll;
    /**
     * Fling speed in pixels, reduced by 80 for each updateDisplay step until it reaches 0.
     */
    public int flingVelocity;
    public int startOffsetAtTouch;
    public long touchDownTime;

    public long lastRecordTime;

    public final void hideMp3Buttons() {
        // Checked once in onCreate on the original path: files ending in "mp3" in any case lose
        // every editing tool.
        if (originalPath.toLowerCase().endsWith("mp3")) {
            volumeButton.setVisibility(View.GONE);
            effectsButton.setVisibility(View.GONE);
            insertSilenceButton.setVisibility(View.GONE);
            normalizeButton.setVisibility(View.GONE);
            speedButton.setVisibility(View.GONE);
            pitchButton.setVisibility(View.GONE);
            echoButton.setVisibility(View.GONE);
            volumeAdjustButton.setVisibility(View.GONE);
            clipboardButton.setVisibility(View.GONE);
            cutButton.setVisibility(View.GONE);
            trimButton.setVisibility(View.GONE);
            fadeOutButton.setVisibility(View.GONE);
            saveAsButton.setVisibility(View.GONE);
            selectMusicButton.setVisibility(View.GONE);
            selectLocalButton.setVisibility(View.GONE);
            gainButton.setVisibility(View.GONE);
        }
    }

    private void setDefaultSelectionStub() {
        // Only applies while isAutoZoom is true; for example the default selection covers 0 to 15
        // s.
        if (isAutoZoom) {
            startPosition = waveformView.secondsToPixels(0);
            endPosition = waveformView.secondsToPixels(15);
        }
    }

    private void scrollToView(View view) {
        // Posted so the toolbar has laid out before the button is centered.
        toolbarScroll.post(() -> scrollViewToCenter(view));
    }

    private void startExportThreadStub() {
        // A null output path is reported as an error instead of starting the cut.
        String outPath = FileUtils.generateFilePath(String.valueOf(System.currentTimeMillis()), fileExtension);
        if (outPath == null) {
            showErrorMessage(new Exception(), R.string.L3);
            return;
        }

        double startTime = waveformView.pixelsToSeconds(startPosition);
        double end = waveformView.pixelsToSeconds(endPosition);
        // The selection is converted from pixels to seconds to frames for the cut.
        int startFrame = waveformView.secondsToFrame(startTime);
        int endFrame = waveformView.secondsToFrame(end);

        showLoading(R.string.A6);
        // Kept in decodeThread so onDestroy joins it.
        decodeThread = new AudioCutThread(AudioEditActivity.this, outPath, startFrame, endFrame);
        decodeThread.start();
    }

    public static void startEditActivity(Activity context, String filePath, int requestCode) {
        // Puts the path in the intent data, which onCreate reads back; "record" opens recording
        // mode.
        final Intent intent =
                new Intent(Intent.ACTION_EDIT, Uri.parse(filePath));
        intent.setClass(context, AudioEditActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    public static void startEditFromFragment(Fragment fragment, String filePath, int requestCode) {
        final Intent intent =
                new Intent(Intent.ACTION_EDIT, Uri.parse(filePath));
        intent.setClass(fragment.getContext(), AudioEditActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startEditFromFragmentWithType(Fragment fragment, String filePath, String fileTypeKey, int requestCode) {
        final Intent intent =
                new Intent(Intent.ACTION_EDIT, Uri.parse(filePath));
        // Adds the type text that finishLoad shows in place of the decoded type.
        intent.putExtra("file_type_key", fileTypeKey);
        intent.setClass(fragment.getContext(), AudioEditActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void setListeners() {
        // Injects the presenter first, since attaching needs it; then clears the presenter's state
        // and sends a pause notice.
        getActivityComponent().inject(this);
        presenter.attachView(this);
        presenter.clearRoute();
        presenter.clearMarkers();
        PauseNotifier.sender.sendPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only when a result intent came back; the chosen item is read from its extras.
        if (data != null) {
            if (requestCode == 1000) {
                MediaItem audioSelectedModel = (MediaItem) data.getSerializableExtra("audio_selected_model_key");
                double startTime = waveformView.pixelsToSeconds(startPosition);
                double endTime = waveformView.pixelsToSeconds(endPosition);
                String extension = FileUtils.generateFilePath(String.valueOf(System.currentTimeMillis()), fileExtension);

                // The chosen track takes the place of the selected range.
                presenter.showRoute(filePath, extension, audioSelectedModel.mimeType, startTime, endTime);
            } else if (requestCode == 1001) {
                MediaItem audioSelectedModel = (MediaItem) data.getSerializableExtra("audio_selected_model_key");
                double startTime = waveformView.pixelsToSeconds(startPosition);
                String extension = FileUtils.generateFilePath(String.valueOf(System.currentTimeMillis()), fileExtension);

                // Insertion needs only the selection start.
                presenter.showAddress(filePath, extension, audioSelectedModel.mimeType, startTime);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving always asks for confirmation first; no result is set on this path.
        CommonTitleDialog backDialog = CommonTitleDialog.newInstance();
        backDialog.setTitleRes(R.string.S);
        backDialog.setConfirmListener(new CommonTitleDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
        backDialog.showDialog(getSupportFragmentManager());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 8888) {
            // Shows one toast for each denied permission in the reply to the microphone request.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    showToast(R.string.N4);
                }
            }
        }
    }
}
