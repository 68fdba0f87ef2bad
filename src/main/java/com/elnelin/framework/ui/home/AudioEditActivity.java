/*
 * Runs an audio editor screen. It loads a file into a waveform view and a media player, lets the
 * user place start and end markers, scroll, zoom and play that range, and runs edits, trims,
 * recording and saving. Positions are held as waveform pixels in startPos, endPos, offset and
 * maxPos, and the view converts them to seconds, milliseconds or frames. Each edit's confirm
 * handler pauses playback, keeps the zoom and passes currentPath, a new output path and the
 * selected times to the presenter. An output path given to showLaunch joins editHistory, becomes
 * currentPath and is reloaded by loadFromFile, whose worker threads finish on the UI thread
 * through the handler.
 */
package com.elnelin.framework.ui.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import dialog.CommonEditDialog;
import dialog.CommonMsgDialog;
import dialog.CommonTitleDialog;

import com.elnelin.R;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.ui.music.MusicListActivity;
import com.elnelin.framework.ui.widget.waveform.MarkerView;
import com.elnelin.framework.ui.widget.waveform.WaveformView;
import com.elnelin.framework.utils.DensityUtils;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.PauseNotifier;
import com.elnelin.framework.utils.RapidCallGuard;

import app.audio.dialog.ProgressDialog;
import app.audio.dialog.RecordingDialog;
import app.audio.dialog.TrimPosDialog;

import app.contract.MapView;
import app.contract.LaunchView;

import com.elnelin.framework.AudioApplication;

import app.ui.dialog.ChangeToneDialog;
import app.ui.dialog.EditDialog;
import app.ui.dialog.EffectDialog;
import app.ui.dialog.FadeDialog;
import app.ui.dialog.NoiseReductionDialog;
import app.ui.dialog.OopsSwitchPopup;
import app.ui.dialog.PadSettingsPopup;
import app.ui.dialog.PastePosDialog;
import app.ui.dialog.RemoveSilencePopup;
import app.ui.dialog.RepeatDialog;
import app.ui.dialog.ReverseDialog;
import app.ui.dialog.SampleRateDialog;
import app.ui.dialog.SurroundEffectDialog;
import app.ui.dialog.TempoEffectDialog;
import app.ui.dialog.ValueSeekPopup;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

import app.draft.MediaItem;

import app.audio.player.PcmPlayer;

import com.elnelin.framework.utils.soundfile.SoundFile;


import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.UUID;

/**
 * Implements the marker and waveform listener callbacks, so drags, key moves, taps and flings on
 * those views arrive in the on... methods below, and implements LaunchView so the presenter
 * attached in initData can hand back output paths and notices. The many public static helpers take
 * the activity as an argument and only read or write one of its fields or forward to one of its
 * methods; the click listeners built in the constructor go through them.
 */
public final class AudioEditActivity extends BaseActivity
        implements MarkerView.MarkerListener, WaveformView.WaveformListener, LaunchView {

    /**
     * Shared launcher whose start helpers build the intent carrying the file path extra that
     * onCreate reads.
     */
    public static final Companion Companion = new Companion(null);
    public String errorMessage;
    public ImageButton redoButton;
    public ImageButton playButton;
    public Button fadeButton;
    public ImageButton rewindButton;
    public Button tempoButton;
    public ImageButton ffwdButton;
    public Button padButton;
    public ImageButton chooseLeftmostButton;
    public Button changeToneButton;
    public ImageButton chooseRightmostButton;
    public Button effectButton;
    /**
     * Set while a marker is being moved by keys and cleared by onMarkerFocus and onMarkerKeyUp;
     * while it is set, onDrawFinished does not redraw only because offset has not yet reached
     * offsetGoal.
     */
    public boolean keyDown;
    public Button noiseReduceButton;
    public Button volumeButton;
    /**
     * Measured width of the waveform view, refreshed after every draw in onDrawFinished; the
     * offset-goal helpers subtract half of it to center a position in the view.
     */
    public int viewWidth;
    public Button repeatButton;
    /**
     * Width of the whole file at the current zoom, in waveform pixels; clampToDuration keeps
     * positions inside 0..maxPos, and it is 0 while no file is bound to the view.
     */
    public double maxPos;
    public Button removeSilenceButton;
    /**
     * Selection start in waveform pixels at the current zoom, not in time, so its number changes
     * when the zoom changes; onZoomIn and onZoomOut reread it from the view.
     */
    public double startPos;
    public Button sampleChangeButton;
    public double endPos;
    public Button reverseButton;
    /**
     * Whether the start marker is currently drawn opaque; updateDisplay changes the alpha only
     * when this flag shows a transition on or off the left edge.
     */
    public boolean startVisible;
    public Button oopsButton;
    public boolean endVisible;
    public Button copyButton;
    public Button replaceButton;
    public Button insertButton;
    public Button surroundButton;
    /**
     * Start position last written into startText by timerRunnable; setting it to -1 makes the next
     * tick rewrite the text, since any real position differs from -1 by more than the 0.0001
     * threshold.
     */
    public double lastDisplayedStartPos;
    public HorizontalScrollView editBottomScroll;
    public double lastDisplayedEndPos;
    /**
     * Set by the two trim buttons just before onSave: false from the trimChoose listener, true
     * from the trimUnchoose listener, and exposed through getTrimChosen.
     */
    public boolean trimChosen;
    /**
     * Left edge of the visible waveform window in pixels; updateDisplay moves it toward offsetGoal
     * step by step, or by flingVelocity during a fling.
     */
    public int offset;
    public PcmPlayer pcmPlayer;
    /**
     * Scroll target for offset; setOffsetGoalNoUpdate clamps it so the view center stays within
     * maxPos and the value stays at 0 or above.
     */
    public int offsetGoal;
    public Thread recordThread;
    /**
     * Remaining fling speed with the sign flipped from the gesture; each updateDisplay moves
     * offset by a thirtieth of it and reduces it by 80 toward 0.
     */
    public int flingVelocity;
    public Thread monitorThread;
    /**
     * File millisecond where the current playback range starts.
     */
    public int playStartMsec;
    public Thread saveThread;
    /**
     * File millisecond at which the media player's data source begins: playStartMsec when onPlay
     * loaded only a byte range, 0 when the player holds the whole file. Adding it to
     * getCurrentPosition gives a time in the whole file.
     */
    public int playStartOffset;
    public Thread loadSoundFileThread;
    /**
     * File millisecond at which updateDisplay pauses playback; timerRunnable and the end-marker
     * buttons keep it in step with the end marker.
     */
    public int playEndMsec;
    public Thread loadPlayerThread;
    public Handler handler;
    public boolean playing;
    public boolean recordPaused;
    public MediaPlayer mediaPlayer;
    public boolean fromRecording;
    /**
     * Set true by every loadFromFile; onPlay only tries a byte-range data source while it is true.
     */
    public boolean canSeekAccurately;
    /**
     * True while a finger is down on the waveform or a marker; updateDisplay then skips the scroll
     * step and setOffsetGoalNoUpdate ignores new goals.
     */
    public boolean touchDragging;
    public float touchStart;
    /**
     * Zoom level reapplied by finishOpeningSoundFile when autoZoom is false; each edit helper
     * saves it just before calling the presenter.
     */
    public int savedZoomLevel;
    public MapView<LaunchView> presenter;
    public int touchInitialOffset;
    public long loadingLastUpdateTime;
    public double touchInitialStartPos;
    /**
     * Returned by the load progress listener on every report; the decode thread checks it after
     * decoding and finishes the activity when it is false.
     */
    public boolean loadingKeepGoing;
    public double touchInitialEndPos;
    public long recordingLastUpdateTime;
    /**
     * Wall-clock time of the last onTouchDown; onTouchUp treats a touch shorter than 300 ms as a
     * tap.
     */
    public long waveformTouchStartMsec;
    /**
     * Returned by the recording progress listener on every report; the recording dialog's cancel
     * and confirm handlers and onDestroy clear it.
     */
    public boolean recordingKeepGoing;
    public double recordingTime;
    public float density;
    /**
     * Set by the recording dialog's cancel handler; the record thread then finishes the activity
     * instead of loading the new file.
     */
    public boolean recordCancelled;
    /**
     * Marker insets and offsets in pixels, scaled from fixed dp counts by loadGui; updateDisplay
     * uses them to place the two markers against the waveform.
     */
    public int markerLeftInset;
    public ProgressDialog progressDialog;
    public int markerRightInset;
    public RecordingDialog recordingDialog;
    public int markerTopOffset;
    public SoundFile soundFile;
    public int markerBottomOffset;
    public Button trimChooseButton;
    public File file;
    public Button trimUnchooseButton;
    /**
     * Path of the file on screen; an edit moves it to the edit's output, undo and redo move it
     * along editHistory, and the literal "record" from the intent makes onCreate start with a
     * recording.
     */
    public String currentPath;
    public Button rerecordButton;
    /**
     * Extension of currentPath with its leading dot, set by loadFromFile and reused for every
     * edit's output path.
     */
    public String extension;
    public Button saveButton;
    public WaveformView waveformView;
    public ImageButton startDecButton;
    public MarkerView startMarker;
    public ImageButton startAddButton;
    public MarkerView endMarker;
    public ImageButton endDecButton;
    public TextView startText;
    public ImageButton endAddButton;
    public TextView endText;
    public ImageButton resetButton;
    public TextView markStartButton;
    public ImageButton zoomInButton;
    public TextView markEndButton;
    public ImageButton zoomOutButton;
    public TextView infoView;
    public ImageButton undoButton;
    /**
     * Info line built in finishOpeningSoundFile and reapplied by loadGui after the views are
     * rebuilt.
     */
    public String infoText = "";
    // PCM buffers captured while recording, played back to the headset
    public volatile LinkedList<byte[]> recordedBuffers = new LinkedList<>();
    /**
     * Name typed in the name dialog before recording; it is passed to the RecordingDialog for
     * display.
     */
    public String recordName = "";
    // when true, the selection and zoom are reset after the next load
    public boolean autoZoom = true;
    /**
     * Type label from the intent; when it is empty the info line uses the sound file's own type.
     */
    public String fileType = "";
    /**
     * Output paths of the edits in the order they were made; originalPath stands as the step
     * before index 0. showLaunch drops every entry after currentPath before appending, and
     * resetEdits empties the list.
     */
    public final List<String> editHistory = new ArrayList<>();
    /**
     * Path treated as the unedited file: the intent path, or the recorded file after a recording.
     * Undo falls back to it, and the save and undo buttons compare currentPath with it.
     */
    public String originalPath = "";
    /**
     * Fixed per instance to a wav path named by a random UUID, so a re-recording writes to the
     * same path as the first recording.
     */
    public final String recordFilePath;
    public final Runnable timerRunnable;
    public final View.OnClickListener playListener;
    public final View.OnClickListener rewindListener;
    public final View.OnClickListener ffwdListener;
    public final View.OnClickListener markStartListener;
    public final View.OnClickListener markEndListener;
    public final View.OnClickListener trimChooseListener;
    public final View.OnClickListener trimUnchooseListener;
    public final View.OnClickListener resetOffsetListener;
    public final View.OnClickListener timeTextListener;
    public final View.OnClickListener editButtonListener;

    /**
     * Creates the record path and the timer and listener objects once per instance; every listener
     * forwards to a static on...Click helper with this activity.
     */
    public AudioEditActivity() {
        String path = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
        recordFilePath = path;
        // Runs every 100 ms from the handler started in onCreate. It rewrites a time text only
        // when its position moved by more than 0.0001 pixels and the text is not focused, so a
        // value being typed into a focused field is not overwritten.
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                if (Math.abs(startPos - lastDisplayedStartPos) > 0.0001) {
                    if (!startText.hasFocus()) {
                        startText.setText(formatTime(startPos));
                        lastDisplayedStartPos = startPos;
                    }
                }
                if (Math.abs(endPos - lastDisplayedEndPos) > 0.0001) {
                    if (!endText.hasFocus()) {
                        endText.setText(formatTime(endPos));
                        // Whenever the end text is refreshed, the playback stop point follows the
                        // end marker.
                        playEndMsec = (int) Math.round(waveformView.pixelsToMillis(endPos));
                        lastDisplayedEndPos = endPos;
                    }
                }
                // Reposts itself; removing the handler's callbacks in onDestroy and nulling the
                // handler ends the loop.
                Handler timerHandler = handler;
                if (timerHandler != null) {
                    timerHandler.postDelayed(this, 100L);
                }
            }
        };
        AudioEditActivity activity = this;
        playListener = view -> onPlayClick(activity, view);
        rewindListener = view -> onRewindClick(activity, view);
        ffwdListener = view -> onFfwdClick(activity, view);
        markStartListener = view -> onMarkStartClick(activity, view);
        markEndListener = view -> onMarkEndClick(activity, view);
        trimChooseListener = view -> onTrimChooseClick(activity, view);
        trimUnchooseListener = view -> onTrimUnchooseClick(activity, view);
        resetOffsetListener = view -> onResetOffsetClick(activity, view);
        timeTextListener = view -> onTimeTextClick(activity, view);
        editButtonListener = view -> onEditButtonClick(activity, view);
    }

    public static final void setLastDisplayedStartPos(AudioEditActivity activity, double pos) {
        activity.lastDisplayedStartPos = pos;
    }

    /**
     * Confirm handler for the surround dialog. Like the other apply helpers it pauses playback,
     * turns autoZoom off and saves the zoom level so the reload after the edit keeps the user's
     * zoom, converts the pixel selection to seconds, and gives the presenter's showMarkerB the
     * current path, an output path named by the current time with the same extension, and the
     * dialog's surroundEnabled flag.
     */
    public static final void applyStereoSurround(AudioEditActivity activity, SurroundEffectDialog surroundDialog) {
        if (activity.playing) {
            activity.handlePause();
        }
        activity.autoZoom = false;
        activity.savedZoomLevel = activity.waveformView.getZoomLevel();
        double startTime = activity.waveformView.pixelsToSeconds(activity.startPos);
        double endTime = activity.waveformView.pixelsToSeconds(activity.endPos);
        String outPath = FileUtils.generateFilePath(String.valueOf(System.currentTimeMillis()), activity.extension);
        MapView<LaunchView> presenter = activity.getPresenter();
        presenter.showMarkerB(activity.currentPath, outPath, startTime, endTime, surroundDialog.surroundEnabled);
    }

    public static final void setLoadingLastUpdateTime(AudioEditActivity activity, long time) {
        activity.loadingLastUpdateTime = time;
    }

    /**
     * Edit on the whole file: it takes no time range, and showMarkerTitle gets only the input and
     * output paths.
     */
    public static final void applyRemoveSilence(AudioEditActivity activity) {
        if (activity.playing) {
            activity.handlePause();
        }
        activity.autoZoom = false;
        activity.savedZoomLevel = activity.waveformView.getZoomLevel();
        String outPath = FileUtils.generateFilePath(String.valueOf(System.currentTimeMillis()), activity.extension);
        MapView<LaunchView> presenter = activity.getPresenter();
        presenter.showMarkerTitle(activity.currentPath, outPath);
    }

    public static final void setPlayEndMsec(AudioEditActivity activity, int msec) {
        activity.playEndMsec = msec;
    }

    /**
     * Names its output with a random UUID instead of the current time and passes only the two
     * paths to showLocation.
     */
    public static final void applySampleChange(AudioEditActivity activity) {
        if (activity.playing) {
            activity.handlePause();
        }
        activity.autoZoom = false;
        activity.savedZoomLevel = activity.waveformView.getZoomLevel();
        String outPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), activity.extension);
        MapView<LaunchView> presenter = activity.getPresenter();
        presenter.showLocation(activity.currentPath, outPath);
    }

    public static final void setMediaPlayer(AudioEditActivity activity, MediaPlayer player) {
        activity.mediaPlayer = player;
    }

    /**
     * Passes the selection in seconds and the dialog's isReversed value to showMarkerJ, writing to
     * a UUID-named output.
     */
    public static final void applyReverse(AudioEditActivity activity, ReverseDialog reverseDialog) {
        if (activity.playing) {
            activity.handlePause();
        }
        activity.autoZoom = false;
        activity.savedZoomLevel = activity.waveformView.getZoomLevel();
        double startTime = activity.waveformView.pixelsToSeconds(activity.startPos);
        double endTime = activity.waveformView.pixelsToSeconds(activity.endPos);
        String outPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), activity.extension);
        MapView<LaunchView> presenter = activity.getPresenter();
        presenter.showMarkerJ(activity.currentPath, outPath, startTime, endTime, reverseDialog.isReversed());
    }

    public static final void setRecordName(AudioEditActivity activity, String name) {
        activity.recordName = name;
    }

    /**
     * Passes the selection in seconds and the popup's checked state to showMarkerC.
     */
    public static final void applyOops(AudioEditActivity activity, OopsSwitchPopup oopsDialog) {
        if (activity.playing) {
            activity.handlePause();
        }
        activity.autoZoom = false;
        activity.savedZoomLevel = activity.waveformView.getZoomLevel();
        double startTime = activity.waveformView.pixelsToSeconds(activity.startPos);
        double endTime = activity.waveformView.pixelsToSeconds(activity.endPos);
        String outPath = FileUtils.generateFilePath(String.valueOf(System.currentTimeMillis()), activity.extension);
        MapView<LaunchView> presenter = activity.getPresenter();
        presenter.showMarkerC(activity.currentPath, outPath, startTime, endTime, oopsDialog.getChecked());
    }

    public static final void callFinishOpeningSoundFile(AudioEditActivity activity) {
        activity.finishOpeningSoundFile();
    }

    public static final void setRecordingKeepGoing(AudioEditActivity activity, boolean keepGoing) {
        activity.recordingKeepGoing = keepGoing;
    }

    /**
     * Plays from the start marker; since onPlay toggles, a click while playing pauses instead.
     */
    public static final void onPlayClick(AudioEditActivity activity, View view) {
        activity.onPlay(activity.startPos);
    }

    public static final String callFormatTime(AudioEditActivity activity, double pos) {
        return activity.formatTime(pos);
    }

    public static final void setRecordingLastUpdateTime(AudioEditActivity activity, long time) {
        activity.recordingLastUpdateTime = time;
    }

    /**
     * While playing, jumps 5000 ms back in file time but not before playStartMsec, then subtracts
     * playStartOffset because the player's position is relative to its own data source. For
     * example, player position 3000 with offset 10000 gives 8000, raised to the start 10000, so
     * the seek goes to 0. When stopped, it focuses the start marker so the view scrolls to it.
     */
    public static final void onRewindClick(AudioEditActivity activity, View view) {
        if (activity.playing) {
            int newPos = activity.mediaPlayer.getCurrentPosition() + activity.playStartOffset - 5000;
            int start = activity.playStartMsec;
            if (newPos < start) {
                newPos = start;
            }
            MediaPlayer player = activity.mediaPlayer;
            if (player != null) {
                player.seekTo(newPos - activity.playStartOffset);
            }
        } else {
            activity.startMarker.requestFocus();
            activity.onMarkerFocus(activity.startMarker);
        }
    }

    public static final LinkedList getRecordedBuffers(AudioEditActivity activity) {
        return activity.recordedBuffers;
    }

    public static final void setRecordingTime(AudioEditActivity activity, double time) {
        activity.recordingTime = time;
    }

    /**
     * Sets trimChosen false and autoZoom true, so the next load resets the selection and zoom,
     * then saves through onSave.
     */
    public static final void onTrimChooseClick(AudioEditActivity activity, View view) {
        activity.trimChosen = false;
        activity.autoZoom = true;
        activity.onSave();
    }

    public static final PcmPlayer getPcmPlayer(AudioEditActivity activity) {
        return activity.pcmPlayer;
    }

    public static final void setSoundFile(AudioEditActivity activity, SoundFile soundFile) {
        activity.soundFile = soundFile;
    }

    /**
     * Opens a TrimPosDialog in mode 1 for the start text or mode 2 for the end text, with the
     * total, start and end in rounded milliseconds read from the waveform view. A tap returns
     * early when RapidCallGuard reports a rapid call for the view's id, and the dialog's result
     * goes to StartMarkerListener or EndMarkerListener.
     */
    public static final void onTimeTextClick(AudioEditActivity activity, View view) {
        if (view == activity.startText) {
            if (RapidCallGuard.isRapidCallForKey(view.getId())) {
                return;
            }
            TrimPosDialog trimPosDialog = TrimPosDialog.companion.newInstance();
            trimPosDialog.setMode(1);
            // These values come from the view's getZoomWidth, getStartDouble and getEndDouble, not
            // from this class's maxPos, startPos and endPos fields.
            trimPosDialog.setTotalDuration(Math.round(activity.waveformView.pixelsToMillis(activity.waveformView.getZoomWidth())));
            trimPosDialog.setStartPos(Math.round(activity.waveformView.pixelsToMillis(activity.waveformView.getStartDouble())));
            trimPosDialog.setEndPos(Math.round(activity.waveformView.pixelsToMillis(activity.waveformView.getEndDouble())));
            trimPosDialog.setListener(new StartMarkerListener(activity));
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            trimPosDialog.showTrimDialog(supportFragmentManager);
        } else if (view == activity.endText) {
            if (RapidCallGuard.isRapidCallForKey(view.getId())) {
                return;
            }
            TrimPosDialog trimPosDialog = TrimPosDialog.companion.newInstance();
            trimPosDialog.setMode(2);
            trimPosDialog.setTotalDuration(Math.round(activity.waveformView.pixelsToMillis(activity.waveformView.getZoomWidth())));
            trimPosDialog.setStartPos(Math.round(activity.waveformView.pixelsToMillis(activity.waveformView.getStartDouble())));
            trimPosDialog.setEndPos(Math.round(activity.waveformView.pixelsToMillis(activity.waveformView.getEndDouble())));
            trimPosDialog.setListener(new EndMarkerListener(activity));
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            trimPosDialog.showTrimDialog(supportFragmentManager);
        }
    }

    public static final long callGetCurrentTime(AudioEditActivity activity) {
        return activity.getCurrentTime();
    }

    public static final void setStartPos(AudioEditActivity activity, double pos) {
        activity.startPos = pos;
    }

    /**
     * Sets trimChosen true and keeps the current zoom, with autoZoom false plus savedZoomLevel,
     * before saving through onSave.
     */
    public static final void onTrimUnchooseClick(AudioEditActivity activity, View view) {
        activity.trimChosen = true;
        activity.autoZoom = false;
        activity.savedZoomLevel = activity.waveformView.getZoomLevel();
        activity.onSave();
    }

    public static final ProgressDialog getProgressDialog(AudioEditActivity activity) {
        return activity.progressDialog;
    }

    public static final void setStartVisible(AudioEditActivity activity, boolean visible) {
        activity.startVisible = visible;
    }

    public static final void refreshDisplay(AudioEditActivity activity) {
        activity.updateDisplay();
    }

    public static final List getEditHistory(AudioEditActivity activity) {
        return activity.editHistory;
    }

    public static final void setOriginalPath(AudioEditActivity activity, String path) {
        activity.originalPath = path;
    }

    public static final void onBackConfirmed(AudioEditActivity activity) {
        activity.finish();
    }

    public static final MarkerView getEndMarker(AudioEditActivity activity) {
        return activity.endMarker;
    }

    public static final void setRecordPaused(AudioEditActivity activity, boolean paused) {
        activity.recordPaused = paused;
    }

    /**
     * Posted 500 ms after a configuration change: it refocuses the start marker, reapplies the
     * zoom level read before loadGui rebuilt the views, resets the text scale to the new density,
     * and redraws.
     */
    public static final void restoreZoom(AudioEditActivity activity, int zoomLevel) {
        activity.startMarker.requestFocus();
        activity.onMarkerFocus(activity.startMarker);
        activity.waveformView.setZoomLevel(zoomLevel);
        activity.waveformView.setTextScale(activity.density);
        activity.updateDisplay();
    }

    public static final double getEndPos(AudioEditActivity activity) {
        return activity.endPos;
    }

    public static final void setAutoZoom(AudioEditActivity activity, boolean autoZoom) {
        activity.autoZoom = autoZoom;
    }

    public static final TextView getEndText(AudioEditActivity activity) {
        return activity.endText;
    }

    public static final void setSavedZoomLevel(AudioEditActivity activity, int zoomLevel) {
        activity.savedZoomLevel = zoomLevel;
    }

    public static final String getExtension(AudioEditActivity activity) {
        return activity.extension;
    }

    public static final void callShowFinalAlert(AudioEditActivity activity, Exception e, CharSequence message) {
        activity.showFinalAlert(e, message);
    }

    public static final File getFile(AudioEditActivity activity) {
        return activity.file;
    }

    public static final void callUpdateDisplay(AudioEditActivity activity) {
        activity.updateDisplay();
    }

    public static final String getCurrentPath(AudioEditActivity activity) {
        return activity.currentPath;
    }

    public static final boolean getRecordCancelled(AudioEditActivity activity) {
        return activity.recordCancelled;
    }

    public static final Handler getHandler(AudioEditActivity activity) {
        return activity.handler;
    }

    public static final TextView getInfoView(AudioEditActivity activity) {
        return activity.infoView;
    }

    public static final String getErrorMessage(AudioEditActivity activity) {
        return activity.errorMessage;
    }

    /**
     * Scrolls the bottom bar so the tapped button sits near its middle: the target is the button's
     * center minus half the bar width plus a third of the save button's width. For example, a
     * button with left 600 and width 120 in a 400-wide bar with a 90-wide save button gives 660 -
     * (200 - 30) = 490.
     */
    public static final void scrollToCenter(View targetView, AudioEditActivity activity) {
        int center = targetView.getLeft() + targetView.getWidth() / 2;
        double halfWidth = activity.editBottomScroll.getWidth() / 2;
        int scrollX = center - (int) (halfWidth - activity.saveButton.getWidth() / 3.0);
        activity.editBottomScroll.smoothScrollTo(scrollX, 0);
    }

    public static final boolean getPlaying(AudioEditActivity activity) {
        return activity.playing;
    }

    public static final double getLastDisplayedEndPos(AudioEditActivity activity) {
        return activity.lastDisplayedEndPos;
    }

    public static final double getLastDisplayedStartPos(AudioEditActivity activity) {
        return activity.lastDisplayedStartPos;
    }

    public static final boolean getLoadingKeepGoing(AudioEditActivity activity) {
        return activity.loadingKeepGoing;
    }

    /**
     * Binds the decoded soundFile to the waveform view and resets scrolling and the fling. The
     * zoom is the saved level when autoZoom is false; otherwise files with more than 1000 frames
     * get level 2 and shorter ones keep the view's current level.
     */
    private final void finishOpeningSoundFile() {
        waveformView.setSoundFile(soundFile);
        waveformView.setTextScale(density);
        if (!autoZoom) {
            waveformView.setZoomLevel(savedZoomLevel);
        } else {
            if (soundFile.getNumFrames() > 1000) {
                waveformView.setZoomLevel(2);
            }
        }
        // Read after the zoom is set, because maxPos is the file width at that zoom.
        maxPos = waveformView.getZoomWidth();
        // resetDisplayedPositions and resetPositions act only when autoZoom is true; otherwise the
        // old selection pixels are kept, and they still line up because the old zoom level was
        // restored.
        resetDisplayedPositions();
        touchDragging = false;
        offset = 0;
        offsetGoal = 0;
        flingVelocity = 0;
        resetPositions();
        // Clamps a kept selection to the new file: a start past the end or past maxPos falls back
        // to 0, and an end past maxPos is cut to maxPos. For example, with maxPos 800, start 900
        // and end 1200, the start becomes 0 and the end 800.
        double start = startPos;
        double end = endPos;
        if (start > end || start > maxPos) {
            startPos = 0.0;
        }
        double max = maxPos;
        if (end > max) {
            endPos = max;
        }
        // A file that came from recording always starts with its whole length selected.
        if (fromRecording) {
            endPos = max;
        }
        String typeLabel;
        if (!TextUtils.isEmpty(fileType)) {
            typeLabel = fileType;
        } else {
            typeLabel = soundFile.getFiletype();
        }
        SoundFile file1 = soundFile;
        Integer sampleRate = file1 != null ? Integer.valueOf(file1.getSampleRate()) : null;
        SoundFile file2 = soundFile;
        Integer channels = file2 != null ? Integer.valueOf(file2.getChannels()) : null;
        SoundFile file3 = soundFile;
        Integer bitrate = file3 != null ? Integer.valueOf(file3.getAvgBitrateKbps()) : null;
        String duration = formatTime(maxPos);
        // The info line lists type, sample rate in Hz, channels, average kbps and the duration in
        // seconds from formatTime(maxPos), followed by the unit string from resources.
        infoText = typeLabel + ", " + sampleRate + " Hz, " + channels + " channel, " + bitrate + " kbps, " + duration + " "
                + getResources().getString(R.string.time_seconds);
        infoView.setText(infoText);
        updateDisplay();
        // After a load that kept the zoom, focusing the start marker scrolls the view back to the
        // selection.
        if (!autoZoom) {
            startMarker.requestFocus();
            onMarkerFocus(startMarker);
        }
    }

    public static final long getLoadingLastUpdateTime(AudioEditActivity activity) {
        return activity.loadingLastUpdateTime;
    }

    public static final MediaPlayer getMediaPlayer(AudioEditActivity activity) {
        return activity.mediaPlayer;
    }

    public static final boolean getRecordingKeepGoing(AudioEditActivity activity) {
        return activity.recordingKeepGoing;
    }

    public static final long getRecordingLastUpdateTime(AudioEditActivity activity) {
        return activity.recordingLastUpdateTime;
    }

    public static final double getRecordingTime(AudioEditActivity activity) {
        return activity.recordingTime;
    }

    public static final void onFinalAlertClick(AudioEditActivity activity, DialogInterface dialog, int which) {
        activity.finish();
    }

    public static final SoundFile getSoundFile(AudioEditActivity activity) {
        return activity.soundFile;
    }

    public static final void start(Activity activity, String filename, int requestCode) {
        Companion.start(activity, filename, requestCode);
    }

    public static final MarkerView getStartMarker(AudioEditActivity activity) {
        return activity.startMarker;
    }

    public static final double getStartPos(AudioEditActivity activity) {
        return activity.startPos;
    }

    public static final TextView getStartText(AudioEditActivity activity) {
        return activity.startText;
    }

    public static final WaveformView getWaveformView(AudioEditActivity activity) {
        return activity.waveformView;
    }

    /**
     * Cancel handler of the load progress dialog; the decode thread finishes the activity once it
     * sees the flag cleared.
     */
    public static final void onLoadingCancel(AudioEditActivity activity, DialogInterface dialog) {
        activity.loadingKeepGoing = false;
    }

    public static final boolean getRecordPaused(AudioEditActivity activity) {
        return activity.recordPaused;
    }

    public static final String getRecordFilePath(AudioEditActivity activity) {
        return activity.recordFilePath;
    }

    /**
     * resetPositions changes the selection only when autoZoom is true, but the scroll goal always
     * returns to the left edge.
     */
    public static final void onResetOffsetClick(AudioEditActivity activity, View view) {
        activity.resetPositions();
        activity.offsetGoal = 0;
        activity.updateDisplay();
    }

    public static final RecordingDialog getRecordingDialog(AudioEditActivity activity) {
        return activity.recordingDialog;
    }

    /**
     * While playing, seeks 5000 ms past the player's current position, capped at playEndMsec; when
     * stopped, focuses the end marker so the view scrolls to it.
     */
    public static final void onFfwdClick(AudioEditActivity activity, View view) {
        if (activity.playing) {
            int newPos = activity.mediaPlayer.getCurrentPosition() + 5000;
            int end = activity.playEndMsec;
            if (newPos > end) {
                newPos = end;
            }
            MediaPlayer player = activity.mediaPlayer;
            if (player != null) {
                player.seekTo(newPos);
            }
        } else {
            activity.endMarker.requestFocus();
            activity.onMarkerFocus(activity.endMarker);
        }
    }

    public static final boolean getTrimChosen(AudioEditActivity activity) {
        return activity.trimChosen;
    }

    /**
     * Only while playing: moves the end marker to the playback position, converted from file
     * milliseconds to pixels, redraws, then pauses.
     */
    public static final void onMarkEndClick(AudioEditActivity activity, View view) {
        if (activity.playing) {
            activity.endMarker.requestFocus();
            activity.endPos = activity.waveformView.millisToPixels(activity.mediaPlayer.getCurrentPosition() + activity.playStartOffset);
            activity.updateDisplay();
            activity.handlePause();
        }
    }

    public static final void callShowTip(AudioEditActivity activity, CharSequence message) {
        activity.showTip(message);
    }

    /**
     * Only while playing: moves the start marker to the playback position in pixels and redraws,
     * and playback continues.
     */
    public static final void onMarkStartClick(AudioEditActivity activity, View view) {
        if (activity.playing) {
            activity.startMarker.requestFocus();
            activity.startPos = activity.waveformView.millisToPixels(activity.mediaPlayer.getCurrentPosition() + activity.playStartOffset);
            activity.updateDisplay();
        }
    }

    public static final void callHandlePause(AudioEditActivity activity) {
        activity.handlePause();
    }

    /**
     * One click handler for the nudge, history, zoom, save and edit buttons, told apart by
     * comparing view identity. Each edit branch creates and configures its dialog, attaches a
     * confirm lambda that calls the matching apply helper, and centers the button in the bottom
     * bar.
     */
    public static final void onEditButtonClick(AudioEditActivity activity, View view) {
        if (view == activity.chooseLeftmostButton) {
            // Left-most selects from 0, and the text is written at once instead of waiting for
            // timerRunnable.
            activity.startPos = 0.0;
            activity.updateDisplay();
            activity.startText.setText(activity.formatTime(activity.startPos));
        } else if (view == activity.chooseRightmostButton) {
            activity.endPos = activity.maxPos;
            activity.updateDisplay();
            activity.endText.setText(activity.formatTime(activity.endPos));
            // Right-most also moves the playback stop point to the new end.
            activity.playEndMsec = (int) Math.round(activity.waveformView.pixelsToMillis(activity.endPos));
        } else if (view == activity.startDecButton) {
            // Nudges read the shown seconds, step by 0.1 and convert back to pixels, so the step
            // is 0.1 s at any zoom; for example, the text 2.500 gives secondsToPixels(2.4). A
            // start at 0 or below is left alone, and text that does not parse as a number does
            // nothing.
            try {
                if (Double.parseDouble(activity.startText.getText().toString()) <= 0.0) {
                    return;
                }
                activity.startPos = activity.waveformView.secondsToPixels(Double.parseDouble(activity.startText.getText().toString()) - 0.1);
                activity.updateDisplay();
                activity.startText.setText(activity.formatTime(activity.startPos));
            } catch (NumberFormatException e) {
                // unparsable time text is ignored
            }
        } else if (view == activity.startAddButton) {
            try {
                activity.startPos = activity.waveformView.secondsToPixels(Double.parseDouble(activity.startText.getText().toString()) + 0.1);
                activity.updateDisplay();
                activity.startText.setText(activity.formatTime(activity.startPos));
            } catch (NumberFormatException e) {
                // unparsable time text is ignored
            }
        } else if (view == activity.endDecButton) {
            try {
                double end = Double.parseDouble(activity.endText.getText().toString());
                // The end may not step down once its text is at or below the start text.
                if (end <= Double.parseDouble(activity.startText.getText().toString())) {
                    return;
                }
                activity.endPos = activity.waveformView.secondsToPixels(Double.parseDouble(activity.endText.getText().toString()) - 0.1);
                activity.updateDisplay();
                activity.endText.setText(activity.formatTime(activity.endPos));
                activity.playEndMsec = (int) Math.round(activity.waveformView.pixelsToMillis(activity.endPos));
            } catch (NumberFormatException e) {
                // unparsable time text is ignored
            }
        } else if (view == activity.endAddButton) {
            try {
                activity.endPos = activity.waveformView.secondsToPixels(Double.parseDouble(activity.endText.getText().toString()) + 0.1);
                activity.updateDisplay();
                activity.endText.setText(activity.formatTime(activity.endPos));
            } catch (NumberFormatException e) {
                // unparsable time text is ignored
            }
        } else if (view == activity.resetButton) {
            // Reset asks for confirmation only when there is at least one edit; otherwise a toast
            // says there is nothing to reset.
            if (activity.editHistory.size() > 0) {
                CommonMsgDialog commonMsgDialog = CommonMsgDialog.newInstance();
                commonMsgDialog.setTitleRes(R.string.reset_title);
                commonMsgDialog.setMessageRes(R.string.reset_message);
                commonMsgDialog.setPositiveTextRes(R.string.confirm);
                commonMsgDialog.setNegativeTextRes(R.string.cancel);
                commonMsgDialog.setCancelable(false);
                commonMsgDialog.setConfirmListener(() -> resetEdits(activity));
                commonMsgDialog.showDialog(activity.getSupportFragmentManager());
            } else {
                activity.showToast(R.string.no_edit_to_reset);
            }
        } else if (view == activity.zoomInButton) {
            // The toast warns at the limit, but onZoomIn is still called, so the view decides
            // whether anything changes.
            if (!activity.waveformView.canZoomIn()) {
                activity.showToast(R.string.zoom_in_max);
            }
            activity.onZoomIn();
        } else if (view == activity.zoomOutButton) {
            if (!activity.waveformView.canZoomOut()) {
                activity.showToast(R.string.zoom_out_max);
            }
            activity.onZoomOut();
        } else if (view == activity.undoButton) {
            // Undo moves one entry back in editHistory, or to originalPath from the first entry,
            // then reloads with autoZoom on; a path not in the history has nothing to undo. For
            // example, with history [a, b], current b goes to a and current a goes to
            // originalPath.
            if (activity.editHistory.contains(activity.currentPath)) {
                int index = activity.editHistory.indexOf(activity.currentPath);
                if (index > 0) {
                    activity.currentPath = activity.editHistory.get(index - 1);
                } else {
                    activity.currentPath = activity.originalPath;
                }
                activity.autoZoom = true;
                activity.refreshAfterEdit();
                activity.loadFromFile();
            } else {
                activity.showToast(R.string.no_undo);
            }
        } else if (view == activity.redoButton) {
            // Redo needs an entry after the current one; with history [a, b], current a goes to b.
            // From originalPath, indexOf gives -1, which is below size - 1, so redo goes to the
            // first entry.
            if (activity.editHistory.size() > 0
                    && activity.editHistory.indexOf(activity.currentPath) < activity.editHistory.size() - 1) {
                int index = activity.editHistory.indexOf(activity.currentPath);
                activity.currentPath = activity.editHistory.get(index + 1);
                activity.autoZoom = true;
                activity.refreshAfterEdit();
                activity.loadFromFile();
            } else {
                activity.showToast(R.string.no_redo);
            }
        } else if (view == activity.rerecordButton) {
            CommonMsgDialog commonMsgDialog = CommonMsgDialog.newInstance();
            commonMsgDialog.setTitleRes(R.string.rerecord_title);
            commonMsgDialog.setMessageRes(R.string.rerecord_message);
            commonMsgDialog.setCancelable(false);
            commonMsgDialog.setPositiveTextRes(R.string.confirm);
            commonMsgDialog.setNegativeTextRes(R.string.cancel);
            commonMsgDialog.setConfirmListener(() -> rerecord(activity));
            commonMsgDialog.showDialog(activity.getSupportFragmentManager());
        } else if (view == activity.fadeButton) {
            FadeDialog fadeDialog = new FadeDialog(activity, true);
            fadeDialog.setTitleResId(R.string.fade_in_out);
            // The presenter's isMapReady value is handed to the dialog's only-selected setting;
            // the tempo, tone, volume, repeat, surround, reverse and oops dialogs receive it the
            // same way.
            fadeDialog.setFadeOnlySelected(activity.getPresenter().isMapReady());
            fadeDialog.setConfirmListener(() -> applyFade(activity, fadeDialog));
            fadeDialog.setCancelVisible(true);
            activity.scrollToButton(activity.fadeButton);
        } else if (view == activity.tempoButton) {
            TempoEffectDialog tempoDialog = new TempoEffectDialog(activity, true);
            tempoDialog.setTitleResId(R.string.tempo);
            tempoDialog.setSelectionActive(activity.getPresenter().isMapReady());
            tempoDialog.setConfirmListener(() -> applyTempo(activity, tempoDialog));
            tempoDialog.setCancelVisible(true);
            activity.scrollToButton(activity.tempoButton);
        } else if (view == activity.changeToneButton) {
            ChangeToneDialog changeToneDialog = new ChangeToneDialog(activity, true);
            changeToneDialog.setTitleResId(R.string.change_tone);
            changeToneDialog.setOnlySelectedEnabled(activity.getPresenter().isMapReady());
            changeToneDialog.setConfirmListener(() -> applyChangeTone(activity, changeToneDialog));
            changeToneDialog.setCancelVisible(true);
            activity.scrollToButton(activity.changeToneButton);
        } else if (view == activity.volumeButton) {
            ValueSeekPopup volumeDialog = new ValueSeekPopup(activity);
            volumeDialog.setTitleResId(R.string.volume);
            volumeDialog.setLocked(activity.getPresenter().isMapReady());
            volumeDialog.showSwitch();
            volumeDialog.setConfirmListener(() -> applyVolume(activity, volumeDialog));
            volumeDialog.setCancelVisible(true);
            activity.scrollToButton(activity.volumeButton);
        } else if (view == activity.copyButton) {
            PastePosDialog copyDialog = new PastePosDialog(activity);
            copyDialog.setTitleResId(R.string.copy);
            copyDialog.setConfirmListener(() -> applyCopy(activity, copyDialog));
            // Gives the copy dialog the current path and the decoded file so it can offer a paste
            // position.
            copyDialog.bindTrack(true, activity.currentPath, activity.soundFile);
            activity.scrollToButton(activity.copyButton);
        } else if (view == activity.padButton) {
            PadSettingsPopup padDialog = new PadSettingsPopup(activity);
            padDialog.setTitleResId(R.string.pad);
            String path = activity.currentPath;
            padDialog.showForFileEnabled(true, path);
            padDialog.setConfirmListener(() -> applyPad(activity));
            activity.scrollToButton(activity.padButton);
        } else if (view == activity.effectButton) {
            // The effect dialog is shown as a fragment, and its result goes to a
            // SaveSelectionCallback bound to this activity.
            EffectDialog effectDialog = EffectDialog.factory.createInstance();
            effectDialog.setListener(new SaveSelectionCallback(activity, effectDialog));
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            effectDialog.show(supportFragmentManager);
            activity.scrollToButton(activity.effectButton);
        } else if (view == activity.noiseReduceButton) {
            NoiseReductionDialog noiseReduceDialog = new NoiseReductionDialog(activity, true);
            noiseReduceDialog.setCancelVisible(true);
            noiseReduceDialog.setTitleResId(R.string.noise_reduce);
            noiseReduceDialog.setConfirmListener(() -> applyNoiseReduce(activity, noiseReduceDialog));
            activity.scrollToButton(activity.noiseReduceButton);
        } else if (view == activity.repeatButton) {
            RepeatDialog repeatAudioDialog = new RepeatDialog(activity, true);
            repeatAudioDialog.setCancelVisible(true);
            repeatAudioDialog.setTitleResId(R.string.repeat);
            repeatAudioDialog.setOnlySelectedEnabled(activity.getPresenter().isMapReady());
            repeatAudioDialog.setConfirmListener(() -> applyRepeat(activity, repeatAudioDialog));
            activity.scrollToButton(activity.repeatButton);
        } else if (view == activity.replaceButton) {
            // Replace requires isMapReady and otherwise shows feature_locked; the music picker it
            // opens returns through onActivityResult with request code 1000.
            if (!activity.getPresenter().isMapReady()) {
                activity.showError(R.string.feature_locked);
            } else {
                if (activity.playing) {
                    activity.handlePause();
                }
                activity.autoZoom = false;
                activity.savedZoomLevel = activity.waveformView.getZoomLevel();
                MusicListActivity.Companion.start(activity, 1000, 0);
            }
            activity.scrollToButton(activity.replaceButton);
        } else if (view == activity.insertButton) {
            if (activity.playing) {
                activity.handlePause();
            }
            activity.autoZoom = false;
            activity.savedZoomLevel = activity.waveformView.getZoomLevel();
            // Insert opens the same picker with request code 1001, which onActivityResult turns
            // into an insert at the start marker.
            MusicListActivity.Companion.start(activity, 1001, 0);
            activity.scrollToButton(activity.insertButton);
        } else if (view == activity.surroundButton) {
            SurroundEffectDialog surroundDialog = new SurroundEffectDialog(activity, true);
            surroundDialog.setCancelVisible(true);
            surroundDialog.setTitleResId(R.string.stereo_surround);
            surroundDialog.setSelectionActive(activity.getPresenter().isMapReady());
            surroundDialog.setConfirmListener(() -> applyStereoSurround(activity, surroundDialog));
            activity.scrollToButton(activity.surroundButton);
        } else if (view == activity.removeSilenceButton) {
            EditDialog editDialog = new RemoveSilencePopup(activity);
            editDialog.setCancelVisible(true);
            editDialog.setTitleResId(R.string.remove_silence);
            editDialog.setConfirmListener(() -> applyRemoveSilence(activity));
            activity.scrollToButton(activity.removeSilenceButton);
        } else if (view == activity.sampleChangeButton) {
            EditDialog editDialog = new SampleRateDialog(activity);
            editDialog.setCancelVisible(true);
            editDialog.setTitleResId(R.string.sample_rate_change);
            editDialog.setConfirmListener(() -> applySampleChange(activity));
            activity.scrollToButton(activity.sampleChangeButton);
        } else if (view == activity.reverseButton) {
            ReverseDialog reverseDialog = new ReverseDialog(activity);
            reverseDialog.setCancelVisible(true);
            reverseDialog.setTitleResId(R.string.reverse);
            reverseDialog.setOnlySelectedEnabled(activity.getPresenter().isMapReady());
            reverseDialog.setConfirmListener(() -> applyReverse(activity, reverseDialog));
            activity.scrollToButton(activity.reverseButton);
        } else if (view == activity.oopsButton) {
            OopsSwitchPopup oopsDialog = new OopsSwitchPopup(activity);
            oopsDialog.setCancelVisible(true);
            oopsDialog.setTitleResId(R.string.oops);
            oopsDialog.setLocked(activity.getPresenter().isMapReady());
            oopsDialog.setConfirmListener(() -> applyOops(activity, oopsDialog));
            activity.scrollToButton(activity.oopsButton);
        } else if (view == activity.saveButton) {
            // Saving is refused only when nothing was edited and the file did not come from a
            // recording; otherwise the current file is returned to the caller.
            if (Intrinsics.areEqual(activity.currentPath, activity.originalPath) && !activity.fromRecording) {
                activity.showToast(R.string.no_change_to_save);
            } else {
                String path = activity.currentPath;
                activity.finishWithResult(path, new File(path));
            }
        }
    }

    public static final void callLoadFromFile(AudioEditActivity activity) {
        activity.loadFromFile();
    }

    /**
     * Returns to the original file, clears the whole history, and reloads with autoZoom on.
     */
    public static final void resetEdits(AudioEditActivity activity) {
        activity.autoZoom = true;
        activity.currentPath = activity.originalPath;
        activity.editHistory.clear();
        activity.refreshAfterEdit();
        activity.loadFromFile();
    }

    public static final void callStartRecording(AudioEditActivity activity) {
        activity.startRecording();
    }

    /**
     * Pauses playback, clears the pause flag left from the last recording, and records again into
     * the same recordFilePath.
     */
    public static final void rerecord(AudioEditActivity activity) {
        if (activity.playing) {
            activity.handlePause();
        }
        activity.recordPaused = false;
        activity.autoZoom = true;
        activity.startRecording();
    }

    public static final void callRefreshAfterEdit(AudioEditActivity activity) {
        activity.refreshAfterEdit();
    }

    /**
     * Passes the selection in seconds and the dialog's fadeOnlySelected flag to showMarkerH.
     */
    public static final void applyFade(AudioEditActivity activity, FadeDialog fadeDialog) {
        if (activity.playing) {
            activity.handlePause();
        }
        activity.autoZoom = false;
        activity.savedZoomLevel = activity.waveformView.getZoomLevel();
        double startTime = activity.waveformView.pixelsToSeconds(activity.startPos);
        double endTime = activity.waveformView.pixelsToSeconds(activity.endPos);
        String outPath = FileUtils.generateFilePath(String.valueOf(System.currentTimeMillis()), activity.extension);
        MapView<LaunchView> presenter = activity.getPresenter();
        presenter.showMarkerH(activity.currentPath, outPath, startTime, endTime, fadeDialog.fadeOnlySelected);
    }

    public static final void setPcmPlayer(AudioEditActivity activity, PcmPlayer player) {
        activity.pcmPlayer = player;
    }

    /**
     * Passes the selection in seconds and the dialog's tempoEnabled flag to showMarkerF.
     */
    public static final void applyTempo(AudioEditActivity activity, TempoEffectDialog tempoDialog) {
        if (activity.playing) {
            activity.handlePause();
        }
        activity.autoZoom = false;
        activity.savedZoomLevel = activity.waveformView.getZoomLevel();
        double startTime = activity.waveformView.pixelsToSeconds(activity.startPos);
        double endTime = activity.waveformView.pixelsToSeconds(activity.endPos);
        String outPath = FileUtils.generateFilePath(String.valueOf(System.currentTimeMillis()), activity.extension);
        MapView<LaunchView> presenter = activity.getPresenter();
        presenter.showMarkerF(activity.currentPath, outPath, startTime, endTime, tempoDialog.tempoEnabled);
    }

    public static final void setEndPos(AudioEditActivity activity, double pos) {
        activity.endPos = pos;
    }

    /**
     * Passes the selection in seconds and the dialog's onlySelectedChecked flag to showMarkerA.
     */
    public static final void applyChangeTone(AudioEditActivity activity, ChangeToneDialog changeToneDialog) {
        if (activity.playing) {
            activity.handlePause();
        }
        activity.autoZoom = false;
        activity.savedZoomLevel = activity.waveformView.getZoomLevel();
        double startTime = activity.waveformView.pixelsToSeconds(activity.startPos);
        double endTime = activity.waveformView.pixelsToSeconds(activity.endPos);
        String outPath = FileUtils.generateFilePath(String.valueOf(System.currentTimeMillis()), activity.extension);
        MapView<LaunchView> presenter = activity.getPresenter();
        presenter.showMarkerA(activity.currentPath, outPath, startTime, endTime, changeToneDialog.onlySelectedChecked);
    }

    public static final void setEndVisible(AudioEditActivity activity, boolean visible) {
        activity.endVisible = visible;
    }

    /**
     * Passes the selection in seconds and the popup's checkedState to showMarkerD.
     */
    public static final void applyVolume(AudioEditActivity activity, ValueSeekPopup volumeDialog) {
        if (activity.playing) {
            activity.handlePause();
        }
        activity.autoZoom = false;
        activity.savedZoomLevel = activity.waveformView.getZoomLevel();
        double startTime = activity.waveformView.pixelsToSeconds(activity.startPos);
        double endTime = activity.waveformView.pixelsToSeconds(activity.endPos);
        String outPath = FileUtils.generateFilePath(String.valueOf(System.currentTimeMillis()), activity.extension);
        MapView<LaunchView> presenter = activity.getPresenter();
        presenter.showMarkerD(activity.currentPath, outPath, startTime, endTime, volumeDialog.checkedState);
    }

    public static final void setCurrentPath(AudioEditActivity activity, String path) {
        activity.currentPath = path;
    }

    /**
     * Requires isMapReady; it passes the selection plus the dialog's paste position, only-selected
     * flag and volume to showRouteDetail.
     */
    public static final void applyCopy(AudioEditActivity activity, PastePosDialog copyDialog) {
        if (!activity.getPresenter().isMapReady()) {
            activity.showError(R.string.feature_locked);
        } else {
            if (activity.playing) {
                activity.handlePause();
            }
            activity.autoZoom = false;
            activity.savedZoomLevel = activity.waveformView.getZoomLevel();
            double startTime = activity.waveformView.pixelsToSeconds(activity.startPos);
            double endTime = activity.waveformView.pixelsToSeconds(activity.endPos);
            String outPath = FileUtils.generateFilePath(String.valueOf(System.currentTimeMillis()), activity.extension);
            MapView<LaunchView> presenter = activity.getPresenter();
            presenter.showRouteDetail(activity.currentPath, outPath, startTime, endTime,
                    copyDialog.pastePos, copyDialog.onlySelectedChecked, copyDialog.volume);
        }
    }

    public static final void setRecordCancelled(AudioEditActivity activity, boolean cancelled) {
        activity.recordCancelled = cancelled;
    }

    /**
     * Requires isMapReady and passes only the two paths to showPlace.
     */
    public static final void applyPad(AudioEditActivity activity) {
        if (!activity.getPresenter().isMapReady()) {
            activity.showError(R.string.feature_locked);
        } else {
            if (activity.playing) {
                activity.handlePause();
            }
            activity.autoZoom = false;
            activity.savedZoomLevel = activity.waveformView.getZoomLevel();
            String outPath = FileUtils.generateFilePath(String.valueOf(System.currentTimeMillis()), activity.extension);
            MapView<LaunchView> presenter = activity.getPresenter();
            presenter.showPlace(activity.currentPath, outPath);
        }
    }

    public static final void setErrorMessage(AudioEditActivity activity, String message) {
        activity.errorMessage = message;
    }

    /**
     * Requires isMapReady and passes the selection with the dialog's onlySelected flag to
     * showMarkerI.
     */
    public static final void applyNoiseReduce(AudioEditActivity activity, NoiseReductionDialog noiseReduceDialog) {
        if (!activity.getPresenter().isMapReady()) {
            activity.showError(R.string.feature_locked);
        } else {
            if (activity.playing) {
                activity.handlePause();
            }
            activity.autoZoom = false;
            activity.savedZoomLevel = activity.waveformView.getZoomLevel();
            double startTime = activity.waveformView.pixelsToSeconds(activity.startPos);
            double endTime = activity.waveformView.pixelsToSeconds(activity.endPos);
            String outPath = FileUtils.generateFilePath(String.valueOf(System.currentTimeMillis()), activity.extension);
            MapView<LaunchView> presenter = activity.getPresenter();
            presenter.showMarkerI(activity.currentPath, outPath, startTime, endTime, noiseReduceDialog.onlySelected);
        }
    }

    public static final void setLastDisplayedEndPos(AudioEditActivity activity, double pos) {
        activity.lastDisplayedEndPos = pos;
    }

    /**
     * Passes the selection in seconds and the dialog's onlySelectedChecked flag to showMarkerE.
     */
    public static final void applyRepeat(AudioEditActivity activity, RepeatDialog repeatAudioDialog) {
        if (activity.playing) {
            activity.handlePause();
        }
        activity.autoZoom = false;
        activity.savedZoomLevel = activity.waveformView.getZoomLevel();
        double startTime = activity.waveformView.pixelsToSeconds(activity.startPos);
        double endTime = activity.waveformView.pixelsToSeconds(activity.endPos);
        String outPath = FileUtils.generateFilePath(String.valueOf(System.currentTimeMillis()), activity.extension);
        MapView<LaunchView> presenter = activity.getPresenter();
        presenter.showMarkerE(activity.currentPath, outPath, startTime, endTime, repeatAudioDialog.onlySelectedChecked);
    }

    /**
     * Starts a waveform drag: it remembers the finger x and the offset so onTouchMove scrolls
     * relative to them, stops any fling, and stamps the time for tap detection in onTouchUp.
     */
    @Override
    public void onTouchDown(float x) {
        touchDragging = true;
        touchStart = x;
        touchInitialOffset = offset;
        flingVelocity = 0;
        waveformTouchStartMsec = System.currentTimeMillis();
    }

    /**
     * Dragging the start marker shifts the whole selection by the finger movement; dragging the
     * end marker moves only the end and never below the start. Each end is clamped separately, so
     * the length can change at the edges: initial 100..300 with maxPos 350 and a delta of 80 gives
     * 180..350.
     */
    @Override
    public void onMarkerTouchMove(MarkerView marker, float x) {
        float delta = x - touchStart;
        if (marker == startMarker) {
            double start = touchInitialStartPos;
            double shift = delta;
            startPos = clampToDuration(start + shift);
            endPos = clampToDuration(touchInitialEndPos + shift);
        } else {
            double newEnd = endPos = clampToDuration(touchInitialEndPos + delta);
            double start = startPos;
            if (newEnd < start) {
                endPos = start;
            }
        }
        updateDisplay();
    }

    /**
     * Sets the scroll goal that centers the focused marker without redrawing, then redraws 100 ms
     * later through the handler.
     */
    @Override
    public void onMarkerFocus(MarkerView marker) {
        keyDown = false;
        if (marker == startMarker) {
            setOffsetGoalStartNoUpdate();
        } else {
            setOffsetGoalEndNoUpdate();
        }
        Handler focusHandler = handler;
        if (focusHandler != null) {
            AudioEditActivity activity = this;
            focusHandler.postDelayed(() -> refreshDisplay(activity), 100L);
        }
    }

    /**
     * Ends a waveform drag and leaves the scroll where it is by making the goal equal to the
     * offset.
     */
    @Override
    public void onTouchUp() {
        touchDragging = false;
        offsetGoal = offset;
        // a short tap seeks inside the playing range or starts playback there
        if (System.currentTimeMillis() - waveformTouchStartMsec < 300L) {
            if (playing) {
                // The tapped x is relative to the view, so offset is added to get the file pixel;
                // for example, touchStart 120 with offset 400 is pixel 520. Inside the play range
                // the player seeks there, and outside it playback pauses.
                int seekMsec = (int) Math.round(waveformView.pixelsToMillis(touchStart + offset));
                if (seekMsec >= playStartMsec && seekMsec < playEndMsec) {
                    MediaPlayer player = mediaPlayer;
                    if (player != null) {
                        player.seekTo(seekMsec - playStartOffset);
                    }
                } else {
                    handlePause();
                }
            } else {
                // When stopped, a tap plays from the tapped point, and onPlay picks the stop point
                // by where that point lies relative to the selection.
                onPlay(touchStart + offset);
            }
        }
    }

    /**
     * Takes the output path of an edit. Entries after currentPath are dropped first, so editing
     * after an undo discards the redo steps: history [a, b, c] at b becomes [a, b, d]. From
     * originalPath, indexOf gives -1, the index becomes 0, and the whole history is cleared before
     * the new path is added.
     */
    @Override
    public void showLaunch(String outputPath) {
        int index = editHistory.indexOf(currentPath) + 1;
        if (index > -1 && index < editHistory.size()) {
            editHistory.subList(index, editHistory.size()).clear();
        }
        currentPath = outputPath;
        editHistory.add(outputPath);
        refreshAfterEdit();
        loadFromFile();
    }

    /**
     * Releasing a marker key lets onDrawFinished resume easing the scroll, starting with this
     * redraw.
     */
    @Override
    public void onMarkerKeyUp() {
        keyDown = false;
        updateDisplay();
    }

    /**
     * After zooming, start, end, width and offset are all reread from the view, because pixel
     * values depend on the zoom; offsetGoal is set equal to offset so no easing follows.
     */
    @Override
    public void onZoomOut() {
        waveformView.zoomOut();
        startPos = waveformView.getStartDouble();
        endPos = waveformView.getEndDouble();
        maxPos = waveformView.getZoomWidth();
        offsetGoal = offset = waveformView.getOffset();
        updateZoomButtons();
        updateDisplay();
    }

    /**
     * Toggles: a call while playing pauses. Playback starts at pos, and the stop point is the
     * start marker when pos is before it, the file end when pos is past the end marker, and
     * otherwise the end marker. For example, with selection 200..600, a tap at 100 plays 100..200
     * and a tap at 700 plays to the end. Any failure shows the play error alert.
     */
    public final synchronized void onPlay(double pos) {
        if (playing) {
            handlePause();
            return;
        }
        if (mediaPlayer == null) {
            return;
        }
        try {
            playStartMsec = (int) Math.round(waveformView.pixelsToMillis(pos));
            if (pos < startPos) {
                playEndMsec = (int) Math.round(waveformView.pixelsToMillis(startPos));
            } else if (pos > endPos) {
                playEndMsec = (int) Math.round(waveformView.pixelsToMillis(maxPos));
            } else {
                playEndMsec = (int) Math.round(waveformView.pixelsToMillis(endPos));
            }
            playStartOffset = 0;
            // The play start and the file end are turned into frames and then byte offsets; a
            // negative offset means the sound file gave none, and then the whole file stays
            // loaded.
            int startFrame = waveformView.secondsToFrame(playStartMsec * 0.001);
            int endFrame = waveformView.secondsToFrame(waveformView.pixelsToMillis(maxPos) * 0.001);
            int startByte = soundFile.getSeekableFrameOffset(startFrame);
            int endByte = soundFile.getSeekableFrameOffset(endFrame);
            // With accurate seeking the player is reloaded with only the bytes from startByte to
            // endByte, so its position 0 is playStartMsec, and playStartOffset records that shift.
            if (canSeekAccurately && startByte >= 0 && endByte >= 0) {
                try {
                    MediaPlayer player = mediaPlayer;
                    if (player != null) {
                        player.reset();
                    }
                    MediaPlayer player1 = mediaPlayer;
                    if (player1 != null) {
                        player1.setAudioStreamType(3);
                    }
                    File audioFile = file;
                    FileInputStream stream = new FileInputStream(audioFile != null ? audioFile.getAbsolutePath() : null);
                    MediaPlayer player2 = mediaPlayer;
                    if (player2 != null) {
                        player2.setDataSource(stream.getFD(), startByte, endByte - startByte);
                    }
                    MediaPlayer player3 = mediaPlayer;
                    if (player3 != null) {
                        player3.prepare();
                    }
                    playStartOffset = playStartMsec;
                } catch (Exception e) {
                    e.printStackTrace();
                    MediaPlayer player = mediaPlayer;
                    if (player != null) {
                        player.reset();
                    }
                    MediaPlayer player1 = mediaPlayer;
                    if (player1 != null) {
                        player1.setAudioStreamType(3);
                    }
                    MediaPlayer player2 = mediaPlayer;
                    if (player2 != null) {
                        File audioFile = file;
                        player2.setDataSource(audioFile != null ? audioFile.getAbsolutePath() : null);
                    }
                    MediaPlayer player3 = mediaPlayer;
                    if (player3 != null) {
                        player3.prepare();
                    }
                    playStartOffset = 0;
                }
            }
            MediaPlayer player = mediaPlayer;
            if (player != null) {
                // Reaching the end of the data source pauses and resets the play buttons.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public synchronized void onCompletion(MediaPlayer mp) {
                        handlePause();
                    }
                });
            }
            playing = true;
            // Only a whole-file source needs a seek; a byte-range source already begins at
            // playStartMsec.
            if (playStartOffset == 0) {
                MediaPlayer player1 = mediaPlayer;
                if (player1 != null) {
                    player1.seekTo(playStartMsec);
                }
            }
            MediaPlayer player1 = mediaPlayer;
            if (player1 != null) {
                player1.start();
            }
            updateDisplay();
            updatePlayButtons();
        } catch (Exception e) {
            showErrorAlert(e, R.string.play_error);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_edit;
    }

    /**
     * Playback is paused first so the save reads a stable selection and the play state is
     * consistent.
     */
    public final void onSave() {
        if (playing) {
            handlePause();
        }
        saveAudio();
    }

    /**
     * Records into recordFilePath on a new thread while a RecordingDialog shows the timer and
     * offers pause, confirm and cancel. The dialog handlers only change flags that the
     * SoundFile.record listener reads: recordingKeepGoing is returned from reportProgress and
     * recordPaused from onBuffer. When recording returns, a cancel finishes the activity;
     * otherwise the file is loaded on the UI thread and becomes the original.
     */
    public final void startRecording() {
        file = null;
        recordingKeepGoing = true;
        recordCancelled = false;
        (recordingDialog = new RecordingDialog(this)).showDialog(new RecordingDialog.Listener() {
            @Override
            public void onVolumeChanged(float value) {
            }

            // Cancel clears the keep-going flag, stops headset playback, and marks the recording
            // as cancelled so the record thread finishes the activity.
            @Override
            public void onCancel() {
                recordingKeepGoing = false;
                if (pcmPlayer != null) {
                    PcmPlayer player = pcmPlayer;
                    if (player != null) {
                        player.stop();
                    }
                }
                recordCancelled = true;
            }

            // Confirm clears the keep-going flag and stops headset playback but keeps the
            // recording, so the record thread loads it.
            @Override
            public void onConfirm() {
                recordingKeepGoing = false;
                if (pcmPlayer != null) {
                    PcmPlayer player = pcmPlayer;
                    if (player != null) {
                        player.stop();
                    }
                }
            }

            // Each press flips the pause flag and relabels the button between resume and pause.
            @Override
            public void onPause() {
                recordPaused = !recordPaused;
                if (recordPaused) {
                    RecordingDialog dialog = recordingDialog;
                    if (dialog != null) {
                        dialog.setRecordPauseText(R.string.resume);
                    }
                } else {
                    RecordingDialog dialog = recordingDialog;
                    if (dialog != null) {
                        dialog.setRecordPauseText(R.string.pause_record);
                    }
                }
            }
        }, -1.0F, recordName);
        SoundFile.ProgressListener listener = new SoundFile.ProgressListener() {
            @Override
            public boolean reportProgress(double seconds) {
                // Updates the dialog at most once per 5 ms of monotonic time; the timer splits
                // seconds into whole minutes and the rest, so 125.3 s shows 2 and 5.3.
                long now = getCurrentTime();
                if (now - recordingLastUpdateTime > 5L) {
                    recordingTime = seconds;
                    runOnUiThread(() -> {
                        int minutes = (int) (recordingTime / 60);
                        float remainder = (float) (recordingTime - minutes * 60);
                        RecordingDialog dialog = recordingDialog;
                        if (dialog != null) {
                            dialog.updateTimer(minutes, remainder);
                        }
                    });
                    recordingLastUpdateTime = now;
                }
                return recordingKeepGoing;
            }

            @Override
            public boolean onBuffer(byte[] buffer) {
                // Buffers are queued for headset playback only when the earphone setting is on and
                // recording is not paused, and each is copied into a new array before it is added
                // under the list's lock.
                Boolean headsetSwitch = AudioApplication.instance.getAppComponent().getSettings().isEarphoneRecordEnabled();
                if (headsetSwitch && !recordPaused) {
                    byte[] copy = new byte[buffer.length];
                    System.arraycopy(buffer, 0, copy, 0, buffer.length);
                    synchronized (recordedBuffers) {
                        recordedBuffers.add(copy);
                    }
                }
                // The pause flag goes back to SoundFile.record with every buffer.
                return recordPaused;
            }
        };
        // The headset playback thread starts only when the earphone setting is on at the moment
        // recording starts.
        Boolean headsetSwitch = AudioApplication.instance.getAppComponent().getSettings().isEarphoneRecordEnabled();
        if (headsetSwitch) {
            startHeadsetMonitor();
        }
        (recordThread = new Thread() {
            @Override
            public void run() {
                // A null result or an exception from SoundFile.record closes the dialog and shows
                // a record error alert whose button finishes the activity; an exception also puts
                // its text into the info view.
                try {
                    soundFile = SoundFile.record(recordFilePath, listener);
                    if (soundFile == null) {
                        RecordingDialog dialog = recordingDialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        Runnable runnable = () -> {
                            Exception error = new Exception();
                            CharSequence text = getResources().getText(R.string.record_error);
                            showFinalAlert(error, text);
                        };
                        Handler postHandler = handler;
                        if (postHandler != null) {
                            postHandler.post(runnable);
                        }
                        return;
                    }
                } catch (Exception e) {
                    RecordingDialog dialog = recordingDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    e.printStackTrace();
                    errorMessage = e.toString();
                    runOnUiThread(() -> infoView.setText(errorMessage));
                    Runnable runnable = () -> {
                        CharSequence text = getResources().getText(R.string.record_error);
                        showFinalAlert(e, text);
                    };
                    Handler postHandler = handler;
                    if (postHandler != null) {
                        postHandler.post(runnable);
                    }
                    return;
                }
                RecordingDialog dialog = recordingDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // A cancel finishes from the worker thread; otherwise path, load and original are
                // set on the UI thread. originalPath is set right after loadFromFile, so the
                // recording counts as the unedited file.
                if (recordCancelled) {
                    finish();
                } else {
                    Runnable runnable = () -> {
                        currentPath = recordFilePath;
                        loadFromFile();
                        originalPath = currentPath;
                    };
                    Handler postHandler = handler;
                    if (postHandler != null) {
                        postHandler.post(runnable);
                    }
                }
            }
        }).start();
    }

    /**
     * Pauses playback, refreshes the play, redo, undo, reset and save buttons for the new
     * currentPath, and clears maxPos before the next load; maxPos is rebuilt here only when the
     * view has no sound file yet.
     */
    public final void refreshAfterEdit() {
        if (playing) {
            handlePause();
        }
        updatePlayButtons();
        updateRedoButton();
        updateUndoButton();
        updateResetButton();
        updateSaveButton();
        maxPos = 0.0;
        resetDisplayedPositions();
        if (soundFile != null) {
            if (!waveformView.hasSoundFile()) {
                waveformView.setSoundFile(soundFile);
                waveformView.setTextScale(density);
                maxPos = waveformView.getZoomWidth();
            }
        }
        startVisible = true;
        endVisible = true;
        updateDisplay();
    }

    @Override
    public void onMarkerEnter(MarkerView marker) {
    }

    /**
     * Injects dependencies, attaches this activity to the presenter, clears the presenter's route
     * and markers, and sends a pause notice through PauseNotifier.
     */
    @Override
    public void initData() {
        getAppComponent().inject(this);
        getPresenter().attachView(this);
        getPresenter().clearRoute();
        getPresenter().clearMarkers();
        PauseNotifier.sender.sendPause();
    }

    /**
     * Returns the output path and a display name to the caller and finishes; a recording is named
     * from the default record name plus .wav, other files by their last path segment, so
     * "/a/b/123.wav" gives "123.wav".
     */
    public final void finishWithResult(String outPath, File outFile) {
        // an output this small holds no audio data
        if (outFile.length() <= 512L) {
            outFile.delete();
            new AlertDialog.Builder(this).setTitle(R.string.alert_title_failure).setMessage(R.string.save_file_too_small)
                    .setPositiveButton(R.string.alert_ok_button, null).setCancelable(false).show();
            return;
        }
        String fileName = outPath.substring(outPath.lastIndexOf("/") + 1, outPath.length());
        String resultName = fromRecording ? getString(R.string.record_default_name) + ".wav" : fileName;
        Intent intent = new Intent();
        intent.putExtra("result_edit_name", resultName);
        intent.putExtra("result_edit_out_path", outPath);
        setResult(-1, intent);
        finish();
    }

    /**
     * With autoZoom on, forces timerRunnable to rewrite both time texts on its next tick.
     */
    public final void resetDisplayedPositions() {
        if (autoZoom) {
            lastDisplayedStartPos = -1.0;
            lastDisplayedEndPos = -1.0;
        }
    }

    @Override
    public void initViews() {
    }

    /**
     * Blocks the caller until a live thread ends; onDestroy calls it on the UI thread for each
     * worker, and an interrupt only stops the wait.
     */
    public final void joinThread(Thread thread) {
        if (thread != null && thread.isAlive()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * With autoZoom on, selects the first 15 seconds; finishOpeningSoundFile then cuts the end to
     * maxPos for shorter files.
     */
    public final void resetPositions() {
        if (autoZoom) {
            startPos = waveformView.secondsToPixels(0.0);
            endPos = waveformView.secondsToPixels(15.0);
        }
    }

    @Override
    public void setListeners() {
    }

    /**
     * Switches the play button icon and description, and shows the mark buttons as enabled only
     * while playing, matching onMarkStartClick and onMarkEndClick, which act only then.
     */
    public final void updatePlayButtons() {
        if (playing) {
            playButton.setImageResource(R.mipmap.ic_pause);
            playButton.setContentDescription(getResources().getText(R.string.pause));
            DensityUtils.setTopIcon(this, markStartButton, R.mipmap.ic_mark_start_enabled);
            DensityUtils.setTopIcon(this, markEndButton, R.mipmap.ic_mark_end_enabled);
        } else {
            playButton.setImageResource(R.mipmap.ic_play);
            playButton.setContentDescription(getResources().getText(R.string.play_description));
            DensityUtils.setTopIcon(this, markStartButton, R.mipmap.ic_mark_start_disabled);
            DensityUtils.setTopIcon(this, markEndButton, R.mipmap.ic_mark_end_disabled);
        }
    }

    /**
     * Converts the selection from pixels to seconds and then to frames, shows the saving dialog,
     * and runs SaveAudioThread on that frame range into a new time-named path. A null path from
     * generateFilePath is reported without starting the thread.
     */
    public final void saveAudio() {
        String outPath = FileUtils.generateFilePath(String.valueOf(System.currentTimeMillis()), extension);
        if (outPath == null) {
            showErrorAlert(new Exception(), R.string.no_unique_filename);
            return;
        }
        double startTime = waveformView.pixelsToSeconds(startPos);
        double endTime = waveformView.pixelsToSeconds(endPos);
        int startFrame = waveformView.secondsToFrame(startTime);
        int endFrame = waveformView.secondsToFrame(endTime);
        showLoading(R.string.saving);
        (saveThread = new SaveAudioThread(outPath, this, startFrame, endFrame)).start();
    }

    /**
     * Starts a fling: the velocity is negated because moving the finger right scrolls toward
     * earlier audio, and updateDisplay applies it and slows it down.
     */
    @Override
    public void onFling2(float velocityX) {
        touchDragging = false;
        offsetGoal = offset;
        flingVelocity = (int) -velocityX;
        updateDisplay();
    }

    /**
     * Uses the same rule as the redo click, so the icon is enabled exactly when redo would move.
     */
    public final void updateRedoButton() {
        int size = editHistory.size();
        if (size > 0 && editHistory.indexOf(currentPath) < editHistory.size() - 1) {
            redoButton.setImageResource(R.mipmap.ic_redo_enabled);
        } else {
            redoButton.setImageResource(R.mipmap.ic_redo_disabled);
        }
    }

    /**
     * Posted to the scroll view so the centering runs after the current click has been handled.
     */
    public final void scrollToButton(View view) {
        AudioEditActivity activity = this;
        editBottomScroll.post(() -> scrollToCenter(view, activity));
    }

    /**
     * Enabled whenever the history has any entry, matching the check in the reset click.
     */
    public final void updateResetButton() {
        int size = editHistory.size();
        if (size > 0) {
            resetButton.setImageResource(R.mipmap.ic_reset_enabled);
        } else {
            resetButton.setImageResource(R.mipmap.ic_reset_disabled);
        }
    }

    /**
     * Shows a tip dialog with a single negative button and no confirm action.
     */
    @Override
    public void onLaunchDone() {
        CommonMsgDialog commonMsgDialog = CommonMsgDialog.newInstance();
        commonMsgDialog.setCancelable(false);
        commonMsgDialog.setTitleRes(R.string.tip_title);
        commonMsgDialog.setMessageRes(R.string.operate_tip_message);
        commonMsgDialog.setNegativeTextRes(R.string.tip_button);
        commonMsgDialog.showDialog(getSupportFragmentManager());
    }

    /**
     * Enabled when the path changed or the file came from a recording, matching the save click's
     * rule.
     */
    public final void updateSaveButton() {
        boolean unchanged = Intrinsics.areEqual(currentPath, originalPath);
        if (unchanged && !fromRecording) {
            DensityUtils.setStartIcon(this, saveButton, R.mipmap.ic_save_disabled);
            saveButton.setTextColor(getResources().getColor(R.color.text_disabled));
        } else {
            DensityUtils.setStartIcon(this, saveButton, R.mipmap.ic_save_enabled);
            saveButton.setTextColor(getResources().getColor(R.color.text_enabled));
        }
    }

    /**
     * Sets a clamped scroll goal and redraws at once, so the easing toward it starts.
     */
    public final void setOffsetGoal(int goal) {
        setOffsetGoalNoUpdate(goal);
        updateDisplay();
    }

    /**
     * Undo is shown as disabled only at originalPath.
     */
    public final void updateUndoButton() {
        boolean unchanged = Intrinsics.areEqual(currentPath, originalPath);
        if (unchanged) {
            undoButton.setImageResource(R.mipmap.ic_undo_disabled);
        } else {
            undoButton.setImageResource(R.mipmap.ic_undo_enabled);
        }
    }

    /**
     * Aims to center the end marker: goal = endPos - viewWidth / 2, so 900 in a 600-wide view
     * gives 600.
     */
    public final void setOffsetGoalEnd() {
        setOffsetGoal((int) (endPos - viewWidth / 2));
    }

    /**
     * Key move left by velocity pixels. The start marker drags the end by the amount the start
     * really moved, so at 0 the end stops too. The end marker moves alone unless it sits on the
     * start, and then both move together. The moved marker is then centered.
     */
    @Override
    public void onMarkerMoveLeft(MarkerView marker, int velocity) {
        keyDown = true;
        if (marker == startMarker) {
            double saveStart = startPos;
            double newStart = startPos = clampToDuration(saveStart - velocity);
            endPos = clampToDuration(endPos - (saveStart - newStart));
            setOffsetGoalStart();
        }
        if (marker == endMarker) {
            double end = endPos;
            double start = startPos;
            if (end == start) {
                endPos = startPos = clampToDuration(start - velocity);
            } else {
                endPos = clampToDuration(end - velocity);
            }
            setOffsetGoalEnd();
        }
        updateDisplay();
    }

    /**
     * Dims each zoom button when the view says it cannot zoom further that way; called from
     * updateDisplay on every redraw.
     */
    public final void updateZoomButtons() {
        if (!waveformView.canZoomOut()) {
            zoomOutButton.setImageResource(R.mipmap.ic_zoom_out_disabled);
        } else {
            zoomOutButton.setImageResource(R.mipmap.ic_zoom_out_enabled);
        }
        if (!waveformView.canZoomIn()) {
            zoomInButton.setImageResource(R.mipmap.ic_zoom_in_disabled);
        } else {
            zoomInButton.setImageResource(R.mipmap.ic_zoom_in_enabled);
        }
    }

    public final void setOffsetGoalEndNoUpdate() {
        setOffsetGoalNoUpdate((int) (endPos - viewWidth / 2));
    }

    /**
     * Starts a marker drag, remembering the finger x and both ends so onMarkerTouchMove applies
     * the movement to the values at touch-down.
     */
    @Override
    public void onMarkerTouchStart(MarkerView marker, float x) {
        touchDragging = true;
        touchStart = x;
        touchInitialStartPos = startPos;
        touchInitialEndPos = endPos;
    }

    /**
     * Ignored during a drag. Clamps the goal so the view center never passes maxPos and the goal
     * is never below 0: with maxPos 1000 and width 600, a goal of 900 becomes 700 and a goal of
     * -50 becomes 0.
     */
    public final void setOffsetGoalNoUpdate(int goal) {
        if (touchDragging) {
            return;
        }
        offsetGoal = goal;
        int width = viewWidth;
        double center = goal + width / 2;
        double max = maxPos;
        if (center > max) {
            offsetGoal = (int) Math.round(max - width / 2);
        }
        if (offsetGoal < 0) {
            offsetGoal = 0;
        }
    }

    @Override
    public void onMarkerDraw() {
    }

    /**
     * Formats with three decimals and a dot as the decimal separator; 1.5 gives "1.500".
     */
    public final String formatDecimal(double value) {
        String text = String.format(Locale.US, "%.3f", Arrays.copyOf(new Object[]{Double.valueOf(value)}, 1));
        return text;
    }

    /**
     * Aims to center the start marker, using the same arithmetic as setOffsetGoalEnd.
     */
    public final void setOffsetGoalStart() {
        setOffsetGoal((int) (startPos - viewWidth / 2));
    }

    /**
     * Returns an empty string until the view is ready, so the time texts stay blank before a file
     * is loaded.
     */
    public final String formatTime(double pos) {
        String text;
        if (waveformView.isReady()) {
            text = formatDecimal(waveformView.pixelsToSeconds(pos));
        } else {
            text = "";
        }
        return text;
    }

    public final void setOffsetGoalStartNoUpdate() {
        setOffsetGoalNoUpdate((int) (startPos - viewWidth / 2));
    }

    /**
     * Monotonic milliseconds from nanoTime, not wall-clock time, used to throttle the recording
     * timer.
     */
    public final long getCurrentTime() {
        return System.nanoTime() / 1000000;
    }

    public final void showErrorAlert(Exception e, int messageResourceId) {
        CharSequence text = getResources().getText(messageResourceId);
        showFinalAlert(e, text);
    }

    public final String getExtensionFromFilename(String filename) {
        int dot = filename.lastIndexOf('.');
        return dot < 0 ? "" : filename.substring(dot, filename.length());
    }

    /**
     * A non-null exception gives a failure title and sets result code 0 with an empty intent; a
     * null one gives a success title. In both cases the non-cancelable alert's button finishes the
     * activity.
     */
    public final void showFinalAlert(Exception e, CharSequence message) {
        CharSequence title;
        if (e != null) {
            title = getResources().getText(R.string.alert_title_failure);
            setResult(0, new Intent());
        } else {
            title = getResources().getText(R.string.alert_title_success);
        }
        AudioEditActivity activity = this;
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.alert_ok_button, (dialog, which) -> onFinalAlertClick(activity, dialog, which))
                .setCancelable(false).show();
    }

    public final MapView<LaunchView> getPresenter() {
        return presenter;
    }

    public final void showTip(CharSequence message) {
        showMessage(message.toString());
    }

    /**
     * Pauses the player if it is playing, clears the playback cursor with -1, and resets the flag
     * and buttons. It is synchronized like onPlay and updateDisplay, so a completion callback and
     * a click cannot interleave inside these methods.
     */
    public final synchronized void handlePause() {
        MediaPlayer player = mediaPlayer;
        if (player != null) {
            if (player.isPlaying()) {
                MediaPlayer player1 = mediaPlayer;
                if (player1 != null) {
                    player1.pause();
                }
            }
        }
        waveformView.setPlayback(-1);
        playing = false;
        updatePlayButtons();
    }

    /**
     * Plays the queued recorded buffers on a new thread through a PcmPlayer created on that
     * thread; the recording dialog's cancel and confirm stop it through the pcmPlayer field.
     */
    public final void startHeadsetMonitor() {
        (monitorThread = new Thread() {
            @Override
            public void run() {
                pcmPlayer = new PcmPlayer();
                PcmPlayer player = pcmPlayer;
                if (player != null) {
                    player.playQueue(recordedBuffers);
                }
            }
        }).start();
    }

    /**
     * Called after each waveform draw; it records the view width and asks for another frame while
     * the scroll is still easing toward its goal (unless keys are moving a marker), while playing,
     * or while a fling runs, so each of these animates frame by frame.
     */
    @Override
    public void onDrawFinished() {
        viewWidth = waveformView.getMeasuredWidth();
        if (offsetGoal != offset && !keyDown) {
            updateDisplay();
        } else if (playing) {
            updateDisplay();
        } else if (flingVelocity != 0) {
            updateDisplay();
        }
    }

    /**
     * Hides every effect and mixing button when the original path ends in mp3 in any letter case;
     * trimming, zoom, undo, redo and saving stay available.
     */
    public final void hideEditButtonsForMp3() {
        String path = originalPath;
        Locale locale = Locale.getDefault();
        String lowerPath = path.toLowerCase(locale);
        if (lowerPath.endsWith("mp3")) {
            fadeButton.setVisibility(View.GONE);
            tempoButton.setVisibility(View.GONE);
            padButton.setVisibility(View.GONE);
            changeToneButton.setVisibility(View.GONE);
            effectButton.setVisibility(View.GONE);
            noiseReduceButton.setVisibility(View.GONE);
            volumeButton.setVisibility(View.GONE);
            repeatButton.setVisibility(View.GONE);
            removeSilenceButton.setVisibility(View.GONE);
            sampleChangeButton.setVisibility(View.GONE);
            reverseButton.setVisibility(View.GONE);
            oopsButton.setVisibility(View.GONE);
            copyButton.setVisibility(View.GONE);
            replaceButton.setVisibility(View.GONE);
            insertButton.setVisibility(View.GONE);
            surroundButton.setVisibility(View.GONE);
        }
    }

    /**
     * Limits a pixel position to 0..maxPos; with maxPos 0 before a load, every position becomes 0.
     */
    public final double clampToDuration(double pos) {
        if (pos < 0.0) {
            return 0.0;
        }
        double max = maxPos;
        if (pos > max) {
            return max;
        }
        return pos;
    }

    /**
     * Mirrors onZoomOut: every pixel value is reread from the view after the zoom changes.
     */
    @Override
    public void onZoomIn() {
        waveformView.zoomIn();
        startPos = waveformView.getStartDouble();
        endPos = waveformView.getEndDouble();
        maxPos = waveformView.getZoomWidth();
        offsetGoal = offset = waveformView.getOffset();
        updateZoomButtons();
        updateDisplay();
    }

    /**
     * Loads currentPath with two parallel threads: one prepares a new MediaPlayer, the other
     * decodes the file into soundFile while a cancelable progress dialog shows the fraction done.
     * Only the decode thread completes the load, posting ReleaseWaveformRunnable to the handler,
     * or finishing the activity if loading was cancelled.
     */
    public final synchronized void loadFromFile() {
        file = new File(currentPath);
        String path = currentPath;
        // The extension keeps its dot; for example, "/x/take.wav" gives ".wav". It is reused for
        // every edit's output path, and a name without a dot gives an empty string.
        extension = getExtensionFromFilename(path);
        loadingLastUpdateTime = System.currentTimeMillis();
        loadingKeepGoing = true;
        (progressDialog = new ProgressDialog(this)).setCancelable(true);
        Dialog dialog = progressDialog;
        if (dialog != null) {
            AudioEditActivity activity = this;
            dialog.setOnCancelListener(di -> onLoadingCancel(activity, di));
        }
        ProgressDialog progress = progressDialog;
        if (progress != null) {
            progress.showDialog();
        }
        // Progress updates are throttled to one per 100 ms, and the returned flag passes a cancel
        // on to the decoder.
        SoundFile.ProgressListener listener = new SoundFile.ProgressListener() {
            @Override
            public boolean reportProgress(double fractionComplete) {
                long now = System.currentTimeMillis();
                if (now - loadingLastUpdateTime > 100L) {
                    ProgressDialog progressView = progressDialog;
                    progressView.setProgressAsync((int) (progressDialog.getMaxProgress() * fractionComplete));
                    loadingLastUpdateTime = now;
                }
                return loadingKeepGoing;
            }

            @Override
            public boolean onBuffer(byte[] buffer) {
                return false;
            }
        };
        canSeekAccurately = true;
        (loadPlayerThread = new Thread() {
            @Override
            public void run() {
                // Any previous player is released before a new one replaces it; if the path source
                // fails, a file descriptor is tried, and if that fails too a read error is posted
                // to the handler.
                try {
                    if (mediaPlayer != null) {
                        MediaPlayer player = mediaPlayer;
                        if (player != null) {
                            player.release();
                        }
                        mediaPlayer = null;
                    }
                    mediaPlayer = new MediaPlayer();
                    MediaPlayer player = mediaPlayer;
                    if (player != null) {
                        player.reset();
                    }
                    MediaPlayer player1 = mediaPlayer;
                    if (player1 != null) {
                        player1.setDataSource(file.getAbsolutePath());
                    }
                    MediaPlayer player2 = mediaPlayer;
                    if (player2 != null) {
                        player2.setAudioStreamType(3);
                    }
                    MediaPlayer player3 = mediaPlayer;
                    if (player3 != null) {
                        player3.prepare();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // retry through a file descriptor
                    try {
                        mediaPlayer = new MediaPlayer();
                        File audioFile = file;
                        FileInputStream stream = new FileInputStream(audioFile != null ? audioFile.getAbsolutePath() : null);
                        MediaPlayer player = mediaPlayer;
                        if (player != null) {
                            player.reset();
                        }
                        MediaPlayer player1 = mediaPlayer;
                        if (player1 != null) {
                            player1.setDataSource(stream.getFD());
                        }
                        MediaPlayer player2 = mediaPlayer;
                        if (player2 != null) {
                            player2.setAudioStreamType(3);
                        }
                        MediaPlayer player3 = mediaPlayer;
                        if (player3 != null) {
                            player3.prepare();
                        }
                        stream.close();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        ShowReadErrorMessageRunnable task = new ShowReadErrorMessageRunnable(AudioEditActivity.this);
                        Handler postHandler = handler;
                        if (postHandler != null) {
                            postHandler.post(task);
                        }
                    }
                }
            }
        }).start();
        (loadSoundFileThread = new Thread() {
            @Override
            public void run() {
                // Decodes on this thread; an exception dismisses the progress dialog, shows its
                // text in the info view and posts ShowReadErrorRunnable.
                try {
                    File audioFile = file;
                    soundFile = SoundFile.create(audioFile != null ? audioFile.getAbsolutePath() : null, listener);
                    // A null soundFile is explained from the file name: it is lowercased and split
                    // on dots, trailing empty parts are dropped, and fewer than two parts means no
                    // extension. For example, "Take.MP4" gives [take, mp4] and reports mp4, while
                    // "take." gives [take] and reports a missing extension.
                    if (soundFile == null) {
                        ProgressDialog progressView = progressDialog;
                        if (progressView != null) {
                            progressView.dismiss();
                        }
                        String name = file.getName();
                        Locale locale = Locale.getDefault();
                        String lowerName = name.toLowerCase(locale);
                        List<String> list = new Regex("\\.").split(lowerName, 0);
                        // drop trailing empty parts
                        Collection<String> collection;
                        trim:
                        {
                            if (!list.isEmpty()) {
                                ListIterator<String> iterator = list.listIterator(list.size());
                                while (iterator.hasPrevious()) {
                                    if (iterator.previous().length() != 0) {
                                        collection = CollectionsKt.take(list, iterator.nextIndex() + 1);
                                        break trim;
                                    }
                                }
                            }
                            collection = CollectionsKt.emptyList();
                        }
                        String[] components = collection.toArray(new String[0]);
                        String error;
                        if (components.length < 2) {
                            error = getResources().getString(R.string.no_extension_error);
                        } else {
                            error = getResources().getString(R.string.bad_extension) + " "
                                    + components[components.length - 1];
                        }
                        ShowErrorMessageRunnable task = new ShowErrorMessageRunnable(AudioEditActivity.this, error);
                        Handler postHandler = handler;
                        if (postHandler != null) {
                            postHandler.post(task);
                        }
                        return;
                    }
                } catch (Exception e) {
                    ProgressDialog progressView = progressDialog;
                    if (progressView != null) {
                        progressView.dismiss();
                    }
                    e.printStackTrace();
                    errorMessage = e.toString();
                    runOnUiThread(() -> infoView.setText(errorMessage));
                    ShowReadErrorRunnable task = new ShowReadErrorRunnable(AudioEditActivity.this);
                    Handler postHandler = handler;
                    if (postHandler != null) {
                        postHandler.post(task);
                    }
                    return;
                }
                ProgressDialog progressView = progressDialog;
                if (progressView != null) {
                    progressView.dismiss();
                }
                // A cancelled load finishes the activity; otherwise the rest of the load runs on
                // the UI thread.
                if (loadingKeepGoing) {
                    ReleaseWaveformRunnable task = new ReleaseWaveformRunnable(AudioEditActivity.this);
                    Handler postHandler = handler;
                    if (postHandler != null) {
                        postHandler.post(task);
                    }
                } else {
                    finish();
                }
            }
        }).start();
    }

    /**
     * Draws one frame: follows playback, advances the scroll, passes the selection and offset to
     * the waveform view, and lays out both markers. It is called from clicks and touches and,
     * through onDrawFinished, after each draw, so easing and flings move in steps across frames.
     */
    public final synchronized void updateDisplay() {
        if (playing) {
            // The cursor is the file millisecond converted to pixels, and the scroll goal keeps it
            // centered; reaching playEndMsec pauses.
            int now = mediaPlayer.getCurrentPosition() + playStartOffset;
            int frames = (int) Math.round(waveformView.millisToPixels(now));
            waveformView.setPlayback(frames);
            setOffsetGoalNoUpdate(frames - viewWidth / 2);
            if (now >= playEndMsec) {
                handlePause();
            }
        }
        if (!touchDragging) {
            int velocity = flingVelocity;
            if (velocity != 0) {
                // A fling moves offset by velocity / 30 each frame and loses 80 per frame until it
                // is within ±80, when it stops; a velocity of 1000 moves 33 pixels and continues
                // at 920.
                int offsetDelta = velocity / 30;
                if (velocity > 80) {
                    flingVelocity = velocity - 80;
                } else if (velocity < -80) {
                    flingVelocity = velocity + 80;
                } else {
                    flingVelocity = 0;
                }
                int newOffset = offset += offsetDelta;
                int width = viewWidth;
                double center = newOffset + width / 2;
                double max = maxPos;
                // A fling that would push the view center past maxPos or the left edge below 0 is
                // clamped there and stopped.
                if (center > max) {
                    offset = (int) Math.round(max - width / 2);
                    flingVelocity = 0;
                }
                if (offset < 0) {
                    offset = 0;
                    flingVelocity = 0;
                }
                offsetGoal = offset;
            } else {
                // Gaps over 10 pixels close by a tenth each frame (integer division) and smaller
                // ones by one pixel; a gap of 55 moves 5, then 5, and so on, and the last 10
                // pixels go one at a time.
                int goal = offsetGoal;
                int current = offset;
                int diff = goal - current;
                // ease the offset toward the goal
                offset = current + (diff > 10 ? diff / 10 : diff > 0 ? 1 : diff < -10 ? diff / 10 : diff < 0 ? -1 : 0);
            }
        }
        waveformView.setViewport(startPos, endPos, offset);
        waveformView.invalidate();
        // The start marker is placed so its right edge sits markerLeftInset left of startPos on
        // screen; once it would be fully past the left edge it is hidden and pinned at x 0.
        double startX = startPos - offset - markerLeftInset;
        double markerEnd = startMarker.getWidth() + startX;
        double endX = 0.0;
        if (markerEnd >= 0.0) {
            if (!startVisible) {
                Handler postHandler = handler;
                if (postHandler != null) {
                    postHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startVisible = true;
                            startMarker.setAlpha(1.0F);
                        }
                    }, 0L);
                }
            }
        } else {
            if (startVisible) {
                startMarker.setAlpha(0.0F);
                startVisible = false;
            }
            startX = 0.0;
        }
        // The end marker is placed so its right edge sits markerRightInset right of endPos on
        // screen; when fully past the left edge it is hidden and keeps x 0.
        double endRelative = endPos - offset;
        double endCandidate = endRelative - endMarker.getWidth() + markerRightInset;
        if (endMarker.getWidth() + endCandidate >= 0.0) {
            if (!endVisible) {
                Handler postHandler = handler;
                if (postHandler != null) {
                    postHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            endVisible = true;
                            endMarker.setAlpha(1.0F);
                        }
                    }, 0L);
                }
            }
            endX = endCandidate;
        } else if (endVisible) {
            endMarker.setAlpha(0.0F);
            endVisible = false;
        }
        // Markers are placed through left and top margins in a RelativeLayout: the start marker
        // markerTopOffset from the top, the end marker markerBottomOffset above the waveform's
        // bottom.
        ViewGroup.MarginLayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.setMargins((int) startX, markerTopOffset, -startMarker.getWidth(), -startMarker.getHeight());
        startMarker.setLayoutParams(params);
        ViewGroup.MarginLayoutParams params1 = new RelativeLayout.LayoutParams(-2, -2);
        int measuredHeight = waveformView.getMeasuredHeight();
        int endTop = measuredHeight - endMarker.getHeight() - markerBottomOffset;
        params1.setMargins((int) endX, endTop, -startMarker.getWidth(), -startMarker.getHeight());
        endMarker.setLayoutParams(params1);
        updateZoomButtons();
    }

    /**
     * Binds every view and listener and scales the marker insets by screen density; density 2
     * gives 66, 68, 72 and 48 pixels. It runs in onCreate and again after a configuration change,
     * reattaching an already decoded soundFile to the new waveform view.
     */
    public final void loadGui() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float screenDensity = metrics.density;
        density = screenDensity;
        markerLeftInset = (int) (33 * screenDensity);
        markerRightInset = (int) (34 * screenDensity);
        markerTopOffset = (int) (36 * screenDensity);
        markerBottomOffset = (int) (24 * screenDensity);
        startText = findViewById(R.id.starttext);
        startText.setOnClickListener(timeTextListener);
        endText = findViewById(R.id.endtext);
        endText.setOnClickListener(timeTextListener);
        playButton = findViewById(R.id.play);
        playButton.setOnClickListener(playListener);
        rewindButton = findViewById(R.id.rew);
        rewindButton.setOnClickListener(rewindListener);
        ffwdButton = findViewById(R.id.ffwd);
        ffwdButton.setOnClickListener(ffwdListener);
        markStartButton = findViewById(R.id.mark_start);
        markStartButton.setOnClickListener(markStartListener);
        markEndButton = findViewById(R.id.mark_end);
        markEndButton.setOnClickListener(markEndListener);
        updatePlayButtons();
        waveformView = findViewById(R.id.waveform);
        waveformView.setListener(this);
        infoView = findViewById(R.id.info);
        infoView.setText(infoText);
        maxPos = 0.0;
        // Forces timerRunnable to rewrite both time texts for the new views.
        lastDisplayedStartPos = -1.0;
        lastDisplayedEndPos = -1.0;
        if (soundFile != null) {
            if (!waveformView.hasSoundFile()) {
                waveformView.setSoundFile(soundFile);
                waveformView.setTextScale(density);
                maxPos = waveformView.getZoomWidth();
            }
        }
        startMarker = findViewById(R.id.startmarker);
        startMarker.setListener(this);
        startMarker.setAlpha(255);
        startMarker.setFocusable(true);
        startMarker.setFocusableInTouchMode(true);
        startVisible = true;
        endMarker = findViewById(R.id.endmarker);
        endMarker.setListener(this);
        endMarker.setAlpha(255);
        endMarker.setFocusable(true);
        endMarker.setFocusableInTouchMode(true);
        endVisible = true;
        trimChooseButton = findViewById(R.id.btn_trim_choose);
        trimUnchooseButton = findViewById(R.id.btn_trim_unchoose);
        rerecordButton = findViewById(R.id.btn_edit_rerecord);
        saveButton = findViewById(R.id.btn_edit_save);
        trimChooseButton.setOnClickListener(trimChooseListener);
        trimUnchooseButton.setOnClickListener(trimUnchooseListener);
        startDecButton = findViewById(R.id.btn_start_dec);
        startDecButton.setOnClickListener(editButtonListener);
        startAddButton = findViewById(R.id.btn_start_add);
        startAddButton.setOnClickListener(editButtonListener);
        endDecButton = findViewById(R.id.btn_end_dec);
        endDecButton.setOnClickListener(editButtonListener);
        endAddButton = findViewById(R.id.btn_end_add);
        chooseLeftmostButton = findViewById(R.id.ibtn_choose_left_most);
        chooseLeftmostButton.setOnClickListener(editButtonListener);
        chooseRightmostButton = findViewById(R.id.ibtn_choose_right_most);
        chooseRightmostButton.setOnClickListener(editButtonListener);
        resetButton = findViewById(R.id.ibtn_edit_reset);
        zoomInButton = findViewById(R.id.ibtn_edit_zoom_in);
        zoomOutButton = findViewById(R.id.ibtn_edit_zoom_out);
        undoButton = findViewById(R.id.ibtn_edit_undo);
        redoButton = findViewById(R.id.ibtn_edit_redo);
        fadeButton = findViewById(R.id.btn_edit_fade_in_out);
        tempoButton = findViewById(R.id.btn_edit_tempo);
        padButton = findViewById(R.id.btn_edit_pad);
        changeToneButton = findViewById(R.id.btn_edit_change_tone);
        effectButton = findViewById(R.id.btn_edit_effect);
        noiseReduceButton = findViewById(R.id.btn_edit_noise_reduce);
        volumeButton = findViewById(R.id.btn_edit_volume);
        repeatButton = findViewById(R.id.btn_edit_repeat);
        removeSilenceButton = findViewById(R.id.btn_edit_remove_silence);
        sampleChangeButton = findViewById(R.id.btn_edit_sample_change);
        reverseButton = findViewById(R.id.btn_edit_reverse);
        oopsButton = findViewById(R.id.btn_edit_oops);
        copyButton = findViewById(R.id.btn_edit_copy);
        replaceButton = findViewById(R.id.btn_edit_replace);
        insertButton = findViewById(R.id.btn_edit_insert);
        surroundButton = findViewById(R.id.btn_edit_surround);
        editBottomScroll = findViewById(R.id.hsv_edit_bottom);
        endAddButton.setOnClickListener(editButtonListener);
        rerecordButton.setOnClickListener(editButtonListener);
        resetButton.setOnClickListener(editButtonListener);
        zoomInButton.setOnClickListener(editButtonListener);
        zoomOutButton.setOnClickListener(editButtonListener);
        undoButton.setOnClickListener(editButtonListener);
        redoButton.setOnClickListener(editButtonListener);
        saveButton.setOnClickListener(editButtonListener);
        fadeButton.setOnClickListener(editButtonListener);
        tempoButton.setOnClickListener(editButtonListener);
        padButton.setOnClickListener(editButtonListener);
        changeToneButton.setOnClickListener(editButtonListener);
        effectButton.setOnClickListener(editButtonListener);
        noiseReduceButton.setOnClickListener(editButtonListener);
        volumeButton.setOnClickListener(editButtonListener);
        repeatButton.setOnClickListener(editButtonListener);
        removeSilenceButton.setOnClickListener(editButtonListener);
        sampleChangeButton.setOnClickListener(editButtonListener);
        reverseButton.setOnClickListener(editButtonListener);
        oopsButton.setOnClickListener(editButtonListener);
        copyButton.setOnClickListener(editButtonListener);
        replaceButton.setOnClickListener(editButtonListener);
        insertButton.setOnClickListener(editButtonListener);
        surroundButton.setOnClickListener(editButtonListener);
        updateDisplay();
    }

    /**
     * Scrolls opposite to the finger: moving left by 50 from offset 200 gives 250, then the value
     * is clamped into 0..maxPos.
     */
    @Override
    public void onTouchMove(float x) {
        offset = (int) Math.round(clampToDuration(touchInitialOffset + (touchStart - x)));
        updateDisplay();
    }

    /**
     * Key move right: the start marker drags the end by the distance the start really moved, both
     * capped at maxPos; the end marker moves alone and is capped. The moved marker is then
     * centered.
     */
    @Override
    public void onMarkerMoveRight(MarkerView marker, int velocity) {
        keyDown = true;
        if (marker == startMarker) {
            double saveStart = startPos;
            double newStart = startPos = velocity + saveStart;
            double max = maxPos;
            if (newStart > max) {
                startPos = max;
            }
            if ((endPos += startPos - saveStart) > max) {
                endPos = max;
            }
            setOffsetGoalStart();
        }
        if (marker == endMarker) {
            double newEnd = endPos += (double) velocity;
            double max = maxPos;
            if (newEnd > max) {
                endPos = max;
            }
            setOffsetGoalEnd();
        }
        updateDisplay();
    }

    /**
     * Handles the music picker: request 1000, from the replace button, sends the start and end
     * times to showRoute, and 1001, from insert, sends only the start time to showAddress. Both
     * pass the picked item's mimeType field and write to a new UUID-named path; a null data intent
     * is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode != 1000) {
                if (requestCode == 1001) {
                    MediaItem audioModel = (MediaItem) data.getSerializableExtra("audio_selected_model_key");
                    double startTime = waveformView.pixelsToSeconds(startPos);
                    String outPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), extension);
                    MapView<LaunchView> presenter = getPresenter();
                    String path = currentPath;
                    String fileUrl = audioModel.mimeType;
                    presenter.showAddress(path, outPath, fileUrl, startTime);
                }
            } else {
                MediaItem audioModel = (MediaItem) data.getSerializableExtra("audio_selected_model_key");
                double startTime = waveformView.pixelsToSeconds(startPos);
                double endTime = waveformView.pixelsToSeconds(endPos);
                String outPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), extension);
                MapView<LaunchView> presenter = getPresenter();
                String path = currentPath;
                String fileUrl = audioModel.mimeType;
                presenter.showRoute(path, outPath, fileUrl, startTime, endTime);
            }
        }
    }

    /**
     * Back always asks for confirmation, and only the confirm handler finishes the activity.
     */
    @Override
    public void onBackPressed() {
        CommonTitleDialog commonTitleDialog = CommonTitleDialog.newInstance();
        commonTitleDialog.setTitleRes(R.string.exit_edit_confirm);
        AudioEditActivity activity = this;
        commonTitleDialog.setConfirmListener(() -> onBackConfirmed(activity));
        commonTitleDialog.showDialog(getSupportFragmentManager());
    }

    /**
     * The zoom level is read before loadGui rebuilds the views and is restored 500 ms later by
     * restoreZoom.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        int zoomLevel = waveformView.getZoomLevel();
        super.onConfigurationChanged(newConfig);
        loadGui();
        updateZoomButtons();
        Handler postHandler = handler;
        if (postHandler != null) {
            AudioEditActivity activity = this;
            postHandler.postDelayed(() -> restoreZoom(activity, zoomLevel), 500L);
        }
    }

    /**
     * Reads the path and optional type from the intent, builds the views, starts timerRunnable,
     * then either loads the file or, for the path "record", asks for a recording name of 3 to 12
     * characters before recording.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().addFlags(128);
        mediaPlayer = null;
        playing = false;
        Intent intent = getIntent();
        BaseBundle extras = intent.getExtras();
        if (extras != null) {
            currentPath = intent.getStringExtra("audio_edit_file_path_key");
            String type = extras.getString("file_type_key", "");
            fileType = type;
        }
        // The undo base and the comparison point for the save and undo buttons.
        originalPath = currentPath;
        soundFile = null;
        keyDown = false;
        handler = new Handler();
        loadGui();
        hideEditButtonsForMp3();
        Handler postHandler = handler;
        if (postHandler != null) {
            postHandler.postDelayed(timerRunnable, 100L);
        }
        if (!Intrinsics.areEqual(currentPath, "record")) {
            loadFromFile();
            rerecordButton.setVisibility(View.GONE);
        } else {
            rerecordButton.setVisibility(View.VISIBLE);
            fromRecording = true;
            CommonEditDialog commonEditDialog = CommonEditDialog.newInstance();
            commonEditDialog.setTitleRes(R.string.record_name_title);
            commonEditDialog.setDefaultContent(recordName);
            commonEditDialog.setNegativeTextRes(R.string.record_name_hint);
            commonEditDialog.setMaxLength(12);
            commonEditDialog.setMinLength(3);
            commonEditDialog.setPositiveTextRes(R.string.confirm);
            commonEditDialog.setCancelTextRes(R.string.cancel);
            commonEditDialog.setCancelable(false);
            commonEditDialog.setDismissOnNegative(false);
            commonEditDialog.setCompactMode(true);
            commonEditDialog.setListener(new CommonEditDialog.EditDialogListener() {
                @Override
                public void onConfirm() {
                    // Without the microphone permission a request with code 8888 is made and the
                    // name dialog stays open, so confirming again records once the permission is
                    // granted.
                    if (hasPermission("android.permission.RECORD_AUDIO")) {
                        String content = commonEditDialog.getEditContent();
                        recordName = content;
                        startRecording();
                        commonEditDialog.dismissDialog();
                    } else {
                        requestPermissionsCompat(new String[]{"android.permission.RECORD_AUDIO"}, 8888);
                    }
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
            commonEditDialog.showDialog(getSupportFragmentManager());
        }
        updateSaveButton();
    }

    /**
     * Clears both keep-going flags, which the load and record listeners return, then waits for
     * each worker thread, removes the handler's pending callbacks (ending timerRunnable), and
     * stops and releases the player before detaching the presenter.
     */
    @Override
    public void onDestroy() {
        loadingKeepGoing = false;
        recordingKeepGoing = false;
        joinThread(recordThread);
        joinThread(monitorThread);
        joinThread(saveThread);
        joinThread(loadSoundFileThread);
        joinThread(loadPlayerThread);
        recordThread = null;
        monitorThread = null;
        saveThread = null;
        loadSoundFileThread = null;
        loadPlayerThread = null;
        Handler postHandler = handler;
        if (postHandler != null) {
            postHandler.removeCallbacksAndMessages(null);
        }
        handler = null;
        MediaPlayer player = mediaPlayer;
        if (player != null) {
            if (player.isPlaying()) {
                MediaPlayer player1 = mediaPlayer;
                if (player1 != null) {
                    player1.stop();
                }
            }
        }
        MediaPlayer player1 = mediaPlayer;
        if (player1 != null) {
            player1.release();
        }
        mediaPlayer = null;
        getPresenter().detachView();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This key code toggles playback from the start marker and reports the event as handled.
        if (keyCode == 62) {
            onPlay(startPos);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Shows a permission error once for each denied permission in the 8888 request.
        if (requestCode == 8888) {
            for (int result : grantResults) {
                if (result != 0) {
                    showError(R.string.permission_denied);
                }
            }
        }
    }

    /**
     * Ends a marker drag and scrolls to center the marker that was dragged.
     */
    @Override
    public void onMarkerTouchEnd(MarkerView marker) {
        touchDragging = false;
        if (marker == startMarker) {
            setOffsetGoalStart();
        } else {
            setOffsetGoalEnd();
        }
    }

    /**
     * Launch helpers that all put the file path under the key onCreate reads and start the
     * activity for a result.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void start(Activity activity, String filename, int requestCode) {
            Intent intent = new Intent();
            intent.putExtra("audio_edit_file_path_key", filename);
            intent.setClass(activity, AudioEditActivity.class);
            activity.startActivityForResult(intent, requestCode);
        }

        public final void startFromFragment(Fragment fragment, String filename, int requestCode) {
            Intent intent = new Intent();
            intent.putExtra("audio_edit_file_path_key", filename);
            intent.setClass(fragment.requireContext(), AudioEditActivity.class);
            fragment.startActivityForResult(intent, requestCode);
        }

        /**
         * Also passes the type label that onCreate stores in fileType for the info line.
         */
        public final void startFromFragmentWithType(Fragment fragment, String filename, String fileType, int requestCode) {
            Intent intent = new Intent();
            intent.putExtra("audio_edit_file_path_key", filename);
            intent.putExtra("file_type_key", fileType);
            intent.setClass(fragment.requireContext(), AudioEditActivity.class);
            fragment.startActivityForResult(intent, requestCode);
        }

        public Companion() {
        }
    }
}
