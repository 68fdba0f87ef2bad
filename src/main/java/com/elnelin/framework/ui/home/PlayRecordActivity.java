/*
 * Lets the user record a vocal over a backing track, mixes the take, then trims and previews the
 * result on a scrollable waveform with start and end markers. initData reads the intent, builds
 * the views and starts loadSoundFile, which decodes the backing track on a background thread and
 * then opens the record setup dialog. startRecording captures the microphone on another thread
 * while audioEngine plays the backing track, and exportVocal has the presenter mix the take into
 * recordPath. openFile then decodes that mix and prepares a MediaPlayer for preview, and
 * initWaveform shows it. Worker threads and the UI thread share many plain fields, and posts go
 * through the handler, which onDestroy clears to null.
 */
package com.elnelin.framework.ui.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.BaseBundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.audio.player.AudioPlayer;
import app.audio.player.PcmPlayer;

import app.ui.LoadingDialog;
import app.audio.dialog.PlayRecTipDialog;
import app.audio.dialog.RecordingDialog;
import app.audio.dialog.TrimPosDialog;
import app.audio.dialog.VoiceAlignDialog;

import com.elnelin.R;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.ui.widget.waveform.MarkerView;
import com.elnelin.framework.ui.widget.waveform.WaveformView;
import com.elnelin.framework.utils.AudioLog;
import com.elnelin.framework.utils.DensityUtils;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.PauseNotifier;
import com.elnelin.framework.utils.RapidCallGuard;

import com.elnelin.framework.AudioApplication;

import app.contract.ConfirmView;
import app.contract.ShareView;

import dialog.CommonEditDialog;
import dialog.CommonMsgDialog;
import dialog.CommonTitleDialog;


import com.elnelin.framework.utils.soundfile.SoundFile;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;

public final class PlayRecordActivity extends BaseActivity implements MarkerView.MarkerListener, WaveformView.WaveformListener, ConfirmView {
    /**
     * Holds the static launch helpers; the static start method below forwards to it.
     */
    public static final Companion companion = new Companion();
    public TextView infoView;
    public ImageButton endAddButton;
    public String errorMessage;
    public TextView alignButton;
    public ImageButton playButton;
    /**
     * True while recording is paused from the recording dialog. The decode and record callbacks
     * return it from onBuffer, and PlaybackCallback.onError sets it.
     */
    public boolean isSuspended;
    public ImageButton rewindButton;
    public ImageButton ffwdButton;
    /**
     * Set while a marker is moved by offset (onMarkerMoveLeft/Right). While set, onDrawFinished
     * does not ease the scroll toward targetOffset.
     */
    public boolean markerTouched;
    /**
     * Measured waveform width in pixels, refreshed in onDrawFinished. It is 0 until the first
     * draw, so centring math before that uses half of zero.
     */
    public int waveformWidth;
    /**
     * Seconds into the backing track at which the take starts, set from the record setup dialog.
     * It is volatile because the vocal thread and the player callback read it off the UI thread,
     * and it is multiplied by 1000 wherever a millisecond value is needed.
     */
    public volatile int recordDelay;
    /**
     * Width of the whole waveform in pixels at the current zoom, taken from getZoomWidth. It is
     * the upper bound for marker and scroll clamping.
     */
    public double totalDuration;
    /**
     * Selection start as a waveform pixel position, not seconds. It is converted with
     * pixelsToMillis or pixelsPerMilli wherever time is needed.
     */
    public double startTime;
    public PlaybackCallback playListener;
    /**
     * Selection end as a waveform pixel position; clampPosition keeps it in 0..totalDuration when
     * markers are dragged.
     */
    public double endTime;
    /**
     * Mirrors the start marker's alpha, so updateDisplay only changes visibility when the
     * on-screen state actually flips.
     */
    public boolean startMarkerVisible;
    public boolean endMarkerVisible;
    /**
     * Last start and end positions written into the text fields. -1 can never match a clamped
     * position, so setting them to -1 forces updateTask to rewrite both texts.
     */
    public double shownStartPos;
    public double shownEndPos;
    /**
     * Current horizontal scroll in pixels. updateDisplay moves it toward targetOffset, or lets
     * flingVelocity drive it.
     */
    public int scrollOffset;
    public int targetOffset;
    /**
     * Remaining fling speed. updateDisplay moves the view by a thirtieth of it per frame and
     * shrinks it by 80 each time.
     */
    public int flingVelocity;
    /**
     * Absolute millisecond bounds of the current preview. playOffsetMs is the absolute time at
     * which the MediaPlayer's own position 0 lies: playStartMs when only a byte range was loaded,
     * 0 when the whole file was loaded.
     */
    public int playStartMs;
    public int playOffsetMs;
    public int playEndMs;
    /**
     * Main-thread handler created in initData and nulled in onDestroy. Every post checks it for
     * null, so work posted after destruction is dropped.
     */
    public Handler handler;
    public boolean isPlaying;
    public MediaPlayer player;
    /**
     * Allows startPlayback to try loading only the selected byte range. It is set in openFile
     * before the player is prepared.
     */
    public boolean isPlayerReady;
    public boolean isScrolling;
    /**
     * X position and scroll offset at finger-down. onTouchMove scrolls relative to this snapshot
     * instead of accumulating small steps.
     */
    public float touchStartX;
    public int scrollStartOffset;
    public ShareView<ConfirmView> presenter;
    public double dragStartTime;
    /**
     * Time of the last load-progress update, used to limit dialog updates to one per 100 ms.
     */
    public long lastUpdateTime;
    public double dragEndTime;
    /**
     * Returned by the load progress callbacks, so SoundFile.create is told to stop once onDestroy
     * clears it. Also checked after decoding to finish instead of continuing.
     */
    public boolean isActive;
    /**
     * Finger-down time from the monotonic clock. onTouchUp counts a release within 300 ms of it as
     * a tap.
     */
    public long touchStartTime;
    public long lastRecordTime;
    public float density;
    /**
     * Returned from the recording progress callback; once false, SoundFile.record is told to stop.
     * Cleared by the dialog's confirm and cancel, by PlaybackCallback.onError and by onDestroy.
     */
    public boolean isRecording;
    /**
     * Marker paddings and margins are density-scaled pixel values computed in initViews2.
     */
    public int startMarkerPadding;
    /**
     * Latest value from the recording progress callback. The UI thread splits it into minutes and
     * seconds for the dialog timer.
     */
    public double playbackProgress;
    public int endMarkerPadding;
    /**
     * Set when the user cancels the recording dialog, so the record thread finishes the activity
     * instead of exporting.
     */
    public boolean isCancelled;
    public int markerTopMargin;
    public RecordingDialog recordDialog;
    public int markerBottomMargin;
    public LoadingDialog loadDialog;
    /**
     * Plays the monitored microphone chunks from audioBuffer. It is assigned on the effect thread,
     * so it can still be null right after startEffectThread.
     */
    public PcmPlayer effectProcessor;
    /**
     * Decoded audio of the file currently shown: first the backing track, then the mix once
     * openFile completes.
     */
    public SoundFile soundFile;
    public Thread loadThread;
    public SoundFile recordedSoundFile;
    public Thread recordThread;
    public File file;
    public Thread effectThread;
    /**
     * Path of the backing track, taken from the intent's play_record_file_path_key extra.
     */
    public String filePath;
    public Thread saveThread;
    /**
     * Holds the file's extension including its dot, from getFileExtensionWithDot. saveSegment uses
     * it as the suffix of the trimmed file's path.
     */
    public String fileName;
    public Thread spareThread;
    public WaveformView waveformView;
    public Thread vocalThread;
    public MarkerView startMarker;
    public Button saveButton;
    public MarkerView endMarker;
    public Button rerecordButton;
    public TextView startText;
    public Button saveVocalButton;
    public TextView endText;
    public ImageButton startDecButton;
    public TextView markStartButton;
    public ImageButton startAddButton;
    public TextView markEndButton;
    public ImageButton endDecButton;
    public String infoText = "";
    /**
     * Alignment offset from VoiceAlignDialog, in tenths of a second. exportVocal multiplies it by
     * 100, so the default -3 means 300 ms trimmed from the start.
     */
    public float pitchShift = -3.0F;
    public float playbackRate = 1.0F;
    /**
     * Music volume from the dialogs and VoiceAlignDialog. It is clamped to at most 1 before a
     * dialog is shown and passed to the presenter when mixing.
     */
    public float volume = 1.0F;
    /**
     * Text chosen in the record setup dialog. It is shown back to the user in that dialog and in
     * the recording dialog.
     */
    public String effectName = "";
    /**
     * Format label from the intent; when empty, initWaveform uses the decoder's own file type in
     * the info line.
     */
    public String fileType = "";
    /**
     * Shared player for the backing track during recording. onPause and onDestroy stop it.
     */
    public AudioPlayer audioEngine = AudioPlayer.companion.getInstance();
    /**
     * Copies of recorded chunks waiting for the PcmPlayer when earphone monitoring is on. Every
     * add is made while holding its lock.
     */
    public final LinkedList<byte[]> audioBuffer = new LinkedList<>();
    /**
     * Display name from the intent. String.valueOf turns a missing extra into the text "null".
     */
    public String originalFileName = "";
    /**
     * Launch source from the intent_from extra. Companion.start sets 1; the extra is absent from
     * startFromFragment, so getInt gives 0 there.
     */
    public int intentSource = -1;
    /**
     * Random .wav path where SoundFile.record writes the raw microphone take.
     */
    public final String outputPath;
    /**
     * Random .wav path given to the presenter as the mix destination; openFile loads it for
     * trimming afterwards.
     */
    public final String recordPath;
    /**
     * Periodic UI refresh that keeps the start and end text in step with the markers.
     */
    public final Runnable updateTask;
    public final View.OnClickListener onPlayClick;
    public final View.OnClickListener onRewindClick;
    public final View.OnClickListener onFfwdClick;
    public final View.OnClickListener onMarkStartClick;
    public final View.OnClickListener onMarkEndClick;
    public final View.OnClickListener onTextClick;
    public final View.OnClickListener onActionClick;

    /**
     * Both paths get a random UUID name so repeated sessions do not overwrite each other's files.
     * The listeners are created here because they capture this activity.
     */
    public PlayRecordActivity() {
        String name = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
        this.outputPath = name;
        String name2 = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
        this.recordPath = name2;
        this.updateTask = new Runnable() {
            @Override
            public void run() {
                // The 0.0001 tolerance avoids rewriting the text on every tick. Focused text is
                // skipped so a value the user is editing is not replaced.
                if (Math.abs(startTime - shownStartPos) > 0.0001 && !startText.hasFocus()) {
                    startText.setText(formatPosition(startTime));
                    shownStartPos = startTime;
                }
                if (Math.abs(endTime - shownEndPos) > 0.0001 && !endText.hasFocus()) {
                    endText.setText(formatPosition(endTime));
                    // The preview stop point follows the end marker, so moving the end marker
                    // during playback changes where updateDisplay stops.
                    playEndMs = (int) Math.round(waveformView.pixelsToMillis(endTime));
                    shownEndPos = endTime;
                }
                Handler mainHandler = handler;
                if (mainHandler != null) {
                    // Reschedules itself every 100 ms. The loop ends when onDestroy removes all
                    // callbacks and nulls the handler.
                    mainHandler.postDelayed(this, 100L);
                }
            }
        };
        // The same action stops playback when already playing, because startPlayback toggles.
        this.onPlayClick = view -> startPlayback(startTime);
        this.onRewindClick = view -> rewind();
        this.onFfwdClick = view -> fastForward();
        this.onMarkStartClick = view -> markStartAtPlayback();
        this.onMarkEndClick = view -> markEndAtPlayback();
        this.onTextClick = this::handleTextClick;
        this.onActionClick = this::handleActionClick;
    }

    /**
     * Static entry point matching the companion's start method.
     */
    public static final void start(Activity activity, String filePath, String fileName, int requestCode) {
        companion.start(activity, filePath, fileName, requestCode);
    }

    /**
     * Files of 512 bytes or less are deleted and reported as too short, and the activity stays
     * open. Otherwise the path is returned in the result intent under result_play_record_out_path
     * and the activity finishes.
     */
    private void finishRecording(String path, File file) {
        if (file.length() <= 512L) {
            file.delete();
            new AlertDialog.Builder(this).setTitle(R.string.alert_title_failure).setMessage(R.string.record_too_short).setPositiveButton(R.string.alert_ok, null).setCancelable(false).show();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("result_play_record_out_path", path);
        setResult(-1, intent);
        finish();
    }

    /**
     * Blocks the calling thread until t ends. An interrupt is swallowed and the method returns
     * early without waiting further.
     */
    private void joinThread(Thread t) {
        if (t != null && t.isAlive()) {
            try {
                t.join();
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Play shows a pause icon while playing. The mark buttons look active only during playback
     * because markStartAtPlayback and markEndAtPlayback do nothing otherwise.
     */
    private void updatePlayButtons() {
        if (this.isPlaying) {
            this.playButton.setImageResource(R.mipmap.ic_pause);
            DensityUtils.setTextDrawable(this, this.markStartButton, R.mipmap.ic_mark_start_on);
            this.markStartButton.setTextColor(getResources().getColor(R.color.mark_text_active));
            DensityUtils.setTextDrawable(this, this.markEndButton, R.mipmap.ic_mark_end_on);
            this.markEndButton.setTextColor(getResources().getColor(R.color.mark_text_active));
        } else {
            this.playButton.setImageResource(R.mipmap.ic_play);
            DensityUtils.setTextDrawable(this, this.markStartButton, R.mipmap.ic_mark_start_off);
            this.markStartButton.setTextColor(getResources().getColor(R.color.mark_text_inactive));
            DensityUtils.setTextDrawable(this, this.markEndButton, R.mipmap.ic_mark_end_off);
            this.markEndButton.setTextColor(getResources().getColor(R.color.mark_text_inactive));
        }
    }

    /**
     * Runs on the UI thread after openFile has decoded the mix. Files with more than 1000 samples
     * start at zoom level 2, and totalDuration is read only after the zoom is set because it
     * depends on it.
     */
    private void initWaveform() {
        this.waveformView.setSoundFile(this.soundFile);
        this.waveformView.setTextScale(this.density);
        if (this.soundFile.getNumSamples() > 1000) {
            this.waveformView.setZoomLevel(2);
        }
        this.waveformView.setTextScale(this.density);
        this.totalDuration = this.waveformView.getZoomWidth();
        // Setting -1 makes updateTask rewrite both text fields on its next tick.
        this.shownStartPos = -1.0d;
        this.shownEndPos = -1.0d;
        this.isScrolling = false;
        this.scrollOffset = 0;
        this.targetOffset = 0;
        this.flingVelocity = 0;
        // setInitialSelection puts the end at 15 s, but the next line replaces it, so the initial
        // selection spans the whole file.
        setInitialSelection();
        this.endTime = this.totalDuration;
        // Builds a line such as "wav, 44100 Hz, 2 channel, 128 kbps, 12.345 seconds". The intent's
        // fileType replaces the decoder's type when present.
        if (!TextUtils.isEmpty(this.fileType)) {
            StringBuilder info = new StringBuilder();
            info.append(this.fileType);
            info.append(", ");
            SoundFile soundFile = this.soundFile;
            info.append(soundFile != null ? Integer.valueOf(soundFile.getSampleRate()) : null);
            info.append(" Hz, ");
            SoundFile soundFile2 = this.soundFile;
            info.append(soundFile2 != null ? Integer.valueOf(soundFile2.getChannels()) : null);
            info.append(" channel, ");
            SoundFile soundFile3 = this.soundFile;
            info.append(soundFile3 != null ? Integer.valueOf(soundFile3.getAvgBitrateKbps()) : null);
            info.append(" kbps, ");
            info.append(formatPosition(this.totalDuration));
            info.append(' ');
            info.append(getString(R.string.seconds));
            this.infoText = info.toString();
        } else {
            StringBuilder info = new StringBuilder();
            SoundFile soundFile4 = this.soundFile;
            info.append(soundFile4 != null ? soundFile4.getFiletype() : null);
            info.append(", ");
            SoundFile soundFile5 = this.soundFile;
            info.append(soundFile5 != null ? Integer.valueOf(soundFile5.getSampleRate()) : null);
            info.append(" Hz, ");
            SoundFile soundFile6 = this.soundFile;
            info.append(soundFile6 != null ? Integer.valueOf(soundFile6.getChannels()) : null);
            info.append(" channel, ");
            SoundFile soundFile7 = this.soundFile;
            info.append(soundFile7 != null ? Integer.valueOf(soundFile7.getAvgBitrateKbps()) : null);
            info.append(" kbps, ");
            info.append(formatPosition(this.totalDuration));
            info.append(' ');
            info.append(getString(R.string.seconds));
            this.infoText = info.toString();
        }
        this.infoView.setText(this.infoText);
        updateDisplay();
    }

    /**
     * Locale.US keeps the decimal point a period, which handleActionClick relies on when it parses
     * the text back with parseDouble. For example, 1.5 becomes "1.500".
     */
    private String formatSeconds(double seconds) {
        return String.format(Locale.US, "%.3f", Arrays.copyOf(new Object[]{Double.valueOf(seconds)}, 1));
    }

    /**
     * Treats the value from pixelsPerMilli as seconds, the same conversion saveSegment uses.
     * Before the waveform is ready it returns "", and parsing that in handleActionClick fails and
     * is ignored.
     */
    private String formatPosition(double pos) {
        if (this.waveformView.isReady()) {
            return formatSeconds(this.waveformView.pixelsPerMilli(pos));
        }
        return "";
    }

    /**
     * Uses nanoTime, so the result is monotonic but not wall-clock time; only differences between
     * two calls have meaning.
     */
    private long currentTimeMillis() {
        long time = System.nanoTime();
        return time / 1000000;
    }

    /**
     * Pauses rather than stops, so the prepared player can restart. setPlayback(-1) removes the
     * cursor from the waveform. It is synchronized with startPlayback and updateDisplay.
     */
    private synchronized void stopPlayback() {
        if (this.player != null) {
            if (this.player.isPlaying()) {
                this.player.pause();
            }
        }
        this.waveformView.setPlayback(-1);
        this.isPlaying = false;
        updatePlayButtons();
    }

    /**
     * Decodes the backing track. On success it posts showRecordSetup, while openFile posts
     * initWaveform for the mix. It does not touch the MediaPlayer.
     */
    private void loadSoundFile() {
        this.file = new File(this.filePath);
        this.fileName = FileUtils.getFileExtensionWithDot(this.filePath);
        this.lastUpdateTime = currentTimeMillis();
        this.isActive = true;
        this.isCancelled = false;
        this.loadDialog = new LoadingDialog(this);
        this.loadDialog.show();
        final SoundFile.WriteCallback fileWriteCallback = new SoundFile.WriteCallback() {
            @Override
            public boolean reportProgress(double progress) {
                long currentTime = PlayRecordActivity.this.currentTimeMillis();
                // Progress is forwarded at most every 100 ms. The dialog value is scaled from the
                // 0..1 fraction, so 0.25 with a max of 100 shows 25.
                if (currentTime - PlayRecordActivity.this.lastUpdateTime > 100) {
                    if (PlayRecordActivity.this.loadDialog != null) {
                        PlayRecordActivity.this.loadDialog.setProgressValue((int) (PlayRecordActivity.this.loadDialog.getMax() * progress));
                    }
                    PlayRecordActivity.this.lastUpdateTime = currentTime;
                }
                return PlayRecordActivity.this.isActive;
            }

            @Override
            public boolean onBuffer(byte[] buf) {
                return PlayRecordActivity.this.isSuspended;
            }
        };
        this.loadThread = new Thread() {
            @Override
            public void run() {
                try {
                    // Runs on the worker thread; soundFile is assigned here and read later on the
                    // UI thread.
                    PlayRecordActivity.this.soundFile = SoundFile.create(PlayRecordActivity.this.file != null ? PlayRecordActivity.this.file.getAbsolutePath() : null, fileWriteCallback);
                    if (PlayRecordActivity.this.soundFile == null) {
                        if (PlayRecordActivity.this.loadDialog != null) {
                            PlayRecordActivity.this.loadDialog.dismiss();
                        }
                        // Builds the error text from the file name. "song.xyz" splits into [song,
                        // xyz] and reports "xyz" as unsupported. "song" or "song." keeps only one
                        // non-empty part and reports an unknown extension.
                        String fileName = PlayRecordActivity.this.file.getName();
                        Locale locale = Locale.getDefault();
                        String lowerCase = fileName.toLowerCase(locale);
                        // split on dots and drop trailing empty parts
                        List<String> parts = new Regex("\\.").split(lowerCase, 0);
                        List<String> trimmedParts;
                        trimming:
                        {
                            if (!parts.isEmpty()) {
                                // Walks back from the end to the last non-empty part.
                                // nextIndex()+1 is then how many parts to keep: for [a, b, ""] it
                                // stops at b with nextIndex 1 and keeps 2.
                                ListIterator<String> iterator = parts.listIterator(parts.size());
                                while (iterator.hasPrevious()) {
                                    if (iterator.previous().length() != 0) {
                                        trimmedParts = CollectionsKt.take(parts, iterator.nextIndex() + 1);
                                        break trimming;
                                    }
                                }
                            }
                            // Reached only when every part is empty, as for a name made only of
                            // dots.
                            trimmedParts = CollectionsKt.emptyList();
                        }
                        final String[] components = trimmedParts.toArray(new String[0]);
                        final String results = components.length < 2 ? PlayRecordActivity.this.getString(R.string.unknown_file_extension) : PlayRecordActivity.this.getString(R.string.unsupported_extension) + " " + components[components.length - 1];
                        // Dialogs must be built on the main thread, so the error goes through the
                        // handler and is dropped if the activity has already been destroyed.
                        Runnable runnable = () -> PlayRecordActivity.this.showErrorDialog(new Exception(), results);
                        Handler mainHandler = PlayRecordActivity.this.handler;
                        if (mainHandler != null) {
                            mainHandler.post(runnable);
                        }
                        return;
                    }
                } catch (final Exception e2) {
                    if (PlayRecordActivity.this.loadDialog != null) {
                        PlayRecordActivity.this.loadDialog.dismiss();
                    }
                    e2.printStackTrace();
                    // The exception text is shown in the info line as well as in the dialog.
                    PlayRecordActivity.this.errorMessage = e2.toString();
                    PlayRecordActivity.this.runOnUiThread(() -> PlayRecordActivity.this.infoView.setText(PlayRecordActivity.this.errorMessage));
                    Runnable runnable3 = () -> {
                        CharSequence text = PlayRecordActivity.this.getText(R.string.read_error);
                        PlayRecordActivity.this.showErrorDialog(e2, text);
                    };
                    Handler mainHandler = PlayRecordActivity.this.handler;
                    if (mainHandler != null) {
                        mainHandler.post(runnable3);
                    }
                    return;
                }
                if (PlayRecordActivity.this.loadDialog != null) {
                    PlayRecordActivity.this.loadDialog.dismiss();
                }
                // If isActive was cleared during decoding, the activity finishes instead of
                // opening the setup dialog.
                if (PlayRecordActivity.this.isActive) {
                    Runnable runnable2 = () -> PlayRecordActivity.this.showRecordSetup();
                    Handler mainHandler = PlayRecordActivity.this.handler;
                    if (mainHandler != null) {
                        mainHandler.post(runnable2);
                    }
                } else {
                    PlayRecordActivity.this.finish();
                }
            }
        };
        this.loadThread.start();
    }

    /**
     * Called from initData and again after a configuration change. It finds every view, attaches
     * the click listeners and converts dp sizes to pixels, for example 33 dp at density 2 gives 66
     * px.
     */
    private void initViews2() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.density = metrics.density;
        this.startMarkerPadding = (int) (33 * this.density);
        this.endMarkerPadding = (int) (33 * this.density);
        this.markerTopMargin = (int) (36 * this.density);
        this.markerBottomMargin = (int) (24 * this.density);
        this.startText = (TextView) findViewById(R.id.starttext);
        this.startText.setOnClickListener(this.onTextClick);
        this.endText = (TextView) findViewById(R.id.endtext);
        this.endText.setOnClickListener(this.onTextClick);
        this.playButton = (ImageButton) findViewById(R.id.ibtn_play_rec_play);
        this.playButton.setOnClickListener(this.onPlayClick);
        this.rewindButton = (ImageButton) findViewById(R.id.rew);
        this.rewindButton.setOnClickListener(this.onRewindClick);
        this.ffwdButton = (ImageButton) findViewById(R.id.ffwd);
        this.ffwdButton.setOnClickListener(this.onFfwdClick);
        this.markStartButton = (TextView) findViewById(R.id.mark_start);
        this.markStartButton.setOnClickListener(this.onMarkStartClick);
        this.markEndButton = (TextView) findViewById(R.id.mark_end);
        this.markEndButton.setOnClickListener(this.onMarkEndClick);
        updatePlayButtons();
        this.waveformView = (WaveformView) findViewById(R.id.waveform);
        this.waveformView.setListener(this);
        this.infoView = (TextView) findViewById(R.id.info);
        this.infoView.setText(this.infoText);
        this.totalDuration = 0.0d;
        this.shownStartPos = -1.0d;
        this.shownEndPos = -1.0d;
        // soundFile is already set when this runs after a configuration change. The waveform only
        // receives it if it does not hold a file yet.
        if (this.soundFile != null) {
            if (!this.waveformView.hasSoundFile()) {
                this.waveformView.setSoundFile(this.soundFile);
                this.waveformView.setTextScale(this.density);
                this.totalDuration = this.waveformView.getZoomWidth();
            }
        }
        this.startMarker = (MarkerView) findViewById(R.id.startmarker);
        this.startMarker.setListener(this);
        this.startMarker.setAlpha(1.0f);
        this.startMarker.setFocusable(true);
        this.startMarker.setFocusableInTouchMode(true);
        this.startMarkerVisible = true;
        this.endMarker = (MarkerView) findViewById(R.id.endmarker);
        this.endMarker.setListener(this);
        this.endMarker.setAlpha(1.0f);
        this.endMarker.setFocusable(true);
        this.endMarker.setFocusableInTouchMode(true);
        this.endMarkerVisible = true;
        this.saveButton = (Button) findViewById(R.id.btn_play_record_save);
        this.rerecordButton = (Button) findViewById(R.id.btn_pr_rerecord);
        this.saveVocalButton = (Button) findViewById(R.id.btn_pr_save_vocal);
        this.saveButton.setOnClickListener(this.onActionClick);
        this.rerecordButton.setOnClickListener(this.onActionClick);
        this.saveVocalButton.setOnClickListener(this.onActionClick);
        this.startDecButton = (ImageButton) findViewById(R.id.btn_start_dec);
        this.startDecButton.setOnClickListener(this.onActionClick);
        this.startAddButton = (ImageButton) findViewById(R.id.btn_start_add);
        this.startAddButton.setOnClickListener(this.onActionClick);
        this.endDecButton = (ImageButton) findViewById(R.id.btn_end_dec);
        this.endDecButton.setOnClickListener(this.onActionClick);
        this.endAddButton = (ImageButton) findViewById(R.id.btn_end_add);
        this.endAddButton.setOnClickListener(this.onActionClick);
        this.alignButton = (TextView) findViewById(R.id.btn_play_record_align);
        this.alignButton.setOnClickListener(this.onActionClick);
        updateDisplay();
    }

    /**
     * While playing, jumps 5 s ahead, capped at playEndMs. Otherwise the end marker gets focus and
     * the view scrolls to it.
     */
    private void fastForward() {
        if (this.isPlaying) {
            int posMs = this.player.getCurrentPosition() + 5000;
            if (posMs > this.playEndMs) {
                posMs = this.playEndMs;
            }
            if (this.player != null) {
                this.player.seekTo(posMs);
            }
        } else {
            this.endMarker.requestFocus();
            onMarkerFocus(this.endMarker);
        }
    }

    /**
     * The player position plus playOffsetMs gives the absolute time, which becomes the new end.
     * Playback then stops because it has reached that end.
     */
    private void markEndAtPlayback() {
        if (this.isPlaying) {
            this.endMarker.requestFocus();
            this.endTime = this.waveformView.millisToPixels(this.player.getCurrentPosition() + this.playOffsetMs);
            updateDisplay();
            stopPlayback();
        }
    }

    /**
     * Unlike the end mark, setting the start keeps playback running.
     */
    private void markStartAtPlayback() {
        if (this.isPlaying) {
            this.startMarker.requestFocus();
            this.startTime = this.waveformView.millisToPixels(this.player.getCurrentPosition() + this.playOffsetMs);
            updateDisplay();
        }
    }

    /**
     * The ±0.1 s steps start from the number in the text field, not from startTime or endTime, so
     * they depend on formatSeconds output. For example, "2.000" with the start + button becomes
     * secondsToPixels(2.1).
     */
    private void handleActionClick(View v) {
        if (v == this.startDecButton) {
            try {
                // A start already at 0 or below is not decreased further.
                if (Double.parseDouble(this.startText.getText().toString()) <= 0.0d) {
                    return;
                }
                this.startTime = this.waveformView.secondsToPixels(Double.parseDouble(this.startText.getText().toString()) - 0.1d);
                updateDisplay();
                this.startText.setText(formatPosition(this.startTime));
            } catch (NumberFormatException e) {
                // text that is not a number is ignored
            }
        } else if (v == this.startAddButton) {
            try {
                this.startTime = this.waveformView.secondsToPixels(Double.parseDouble(this.startText.getText().toString()) + 0.1d);
                updateDisplay();
                this.startText.setText(formatPosition(this.startTime));
            } catch (NumberFormatException e2) {
                // text that is not a number is ignored
            }
        } else if (v == this.endDecButton) {
            try {
                // The end is only decreased while its text is greater than the start text.
                if (Double.parseDouble(this.endText.getText().toString()) <= Double.parseDouble(this.startText.getText().toString())) {
                    return;
                }
                this.endTime = this.waveformView.secondsToPixels(Double.parseDouble(this.endText.getText().toString()) - 0.1d);
                updateDisplay();
                this.endText.setText(formatPosition(this.endTime));
            } catch (NumberFormatException e3) {
                // text that is not a number is ignored
            }
        } else if (v == this.endAddButton) {
            try {
                this.endTime = this.waveformView.secondsToPixels(Double.parseDouble(this.endText.getText().toString()) + 0.1d);
                updateDisplay();
                this.endText.setText(formatPosition(this.endTime));
            } catch (NumberFormatException e4) {
                // text that is not a number is ignored
            }
        } else if (v == this.alignButton) {
            // RapidCallGuard, keyed by view id, drops repeated taps that come too quickly.
            if (RapidCallGuard.isRapidCallForKey(v.getId())) {
                return;
            }
            // The dialog opens with the current values, and ParamsListener stores what the user
            // confirms.
            new VoiceAlignDialog(this).showWithValues(this.pitchShift, this.playbackRate, this.volume, new ParamsListener());
        } else if (v == this.rerecordButton) {
            // The positive slot is labelled cancel and the negative slot ok. The cancel listener
            // stops playback, clears the pause flag and reopens the record setup for a new take.
            CommonMsgDialog newInstance = CommonMsgDialog.newInstance();
            newInstance.setTitleRes(R.string.rerecord_title);
            newInstance.setMessageRes(R.string.rerecord_message);
            newInstance.setCancelable(false);
            newInstance.setPositiveTextRes(R.string.cancel);
            newInstance.setNegativeTextRes(R.string.ok);
            newInstance.setCancelListener(() -> {
                stopPlayback();
                this.isSuspended = false;
                showRecordSetup();
            });
            newInstance.showDialog(getSupportFragmentManager());
        } else if (v == this.saveVocalButton) {
            // When launched through Companion.start, the raw take at outputPath is returned with
            // type 10 and the activity finishes. Other launches hand the take to the presenter's
            // share flow instead.
            if (this.intentSource == 1) {
                Intent intent = new Intent();
                intent.putExtra("result_play_record_out_path", this.outputPath);
                intent.putExtra("result_play_record_out_type", 10);
                setResult(-1, intent);
                finish();
                return;
            }
            String vocal = getString(R.string.vocal);
            getPresenter().showShare(this.originalFileName, this.outputPath, vocal);
        } else if (v == this.saveButton) {
            saveEdited();
        }
    }

    /**
     * Jumps back 5 s, but never before playStartMs in absolute time. With byte-range playback
     * (offset 8000, start 8000) and the player at 2000, -3000 + 8000 is below 8000, so the seek
     * goes to 0.
     */
    private void rewind() {
        if (this.isPlaying) {
            int posMs = this.player.getCurrentPosition() - 5000;
            if (posMs + this.playOffsetMs < this.playStartMs) {
                posMs = this.playStartMs - this.playOffsetMs;
            }
            if (this.player != null) {
                this.player.seekTo(posMs);
            }
        } else {
            this.startMarker.requestFocus();
            onMarkerFocus(this.startMarker);
        }
    }

    /**
     * Opens the numeric position picker, mode 1 for the start and 2 for the end. The current
     * values come from the waveform's own start and end, converted to milliseconds, and the choice
     * comes back through StartMarkerListener or EndMarkerListener.
     */
    private void handleTextClick(View v) {
        if (v == this.startText) {
            if (RapidCallGuard.isRapidCallForKey(v.getId())) {
                return;
            }
            TrimPosDialog trimPosDialog = TrimPosDialog.companion.newInstance();
            trimPosDialog.setMode(1);
            trimPosDialog.setTotalDuration(Math.round(this.waveformView.pixelsToMillis(this.waveformView.getZoomWidth())));
            trimPosDialog.setStartPos(Math.round(this.waveformView.pixelsToMillis(this.waveformView.getStartDouble())));
            trimPosDialog.setEndPos(Math.round(this.waveformView.pixelsToMillis(this.waveformView.getEndDouble())));
            trimPosDialog.setListener(new StartMarkerListener());
            trimPosDialog.showTrimDialog(getSupportFragmentManager());
        } else if (v == this.endText) {
            if (RapidCallGuard.isRapidCallForKey(v.getId())) {
                return;
            }
            TrimPosDialog trimPosDialog2 = TrimPosDialog.companion.newInstance();
            trimPosDialog2.setMode(2);
            trimPosDialog2.setTotalDuration(Math.round(this.waveformView.pixelsToMillis(this.waveformView.getZoomWidth())));
            trimPosDialog2.setStartPos(Math.round(this.waveformView.pixelsToMillis(this.waveformView.getStartDouble())));
            trimPosDialog2.setEndPos(Math.round(this.waveformView.pixelsToMillis(this.waveformView.getEndDouble())));
            trimPosDialog2.setListener(new EndMarkerListener());
            trimPosDialog2.showTrimDialog(getSupportFragmentManager());
        }
    }

    /**
     * Toggles playback and plays from startPos to a stop point chosen by where startPos lies.
     * Before the selection it plays up to the selection start, past it to the end of the file, and
     * inside it to the selection end.
     */
    private synchronized void startPlayback(double startPos) {
        if (this.isPlaying) {
            stopPlayback();
            return;
        }
        if (this.player == null) {
            return;
        }
        try {
            this.playStartMs = (int) Math.round(this.waveformView.pixelsToMillis(startPos));
            long round;
            if (startPos < this.startTime) {
                round = Math.round(this.waveformView.pixelsToMillis(this.startTime));
            } else if (startPos > this.endTime) {
                round = Math.round(this.waveformView.pixelsToMillis(this.totalDuration));
            } else {
                round = Math.round(this.waveformView.pixelsToMillis(this.endTime));
            }
            this.playEndMs = (int) round;
            this.playOffsetMs = 0;
            // Milliseconds become frames and then seekable byte offsets, so the player can be
            // given only the bytes of the chosen span.
            int startFrame = this.waveformView.secondsToFrame(this.playStartMs * 0.001);
            int endFrame = this.waveformView.secondsToFrame(this.playEndMs * 0.001);
            int startByte = this.soundFile.getSeekableFrameOffset(startFrame);
            int endByte = this.soundFile.getSeekableFrameOffset(endFrame);
            // The byte-range path is tried only when openFile prepared the player and both offsets
            // are non-negative. The player's position 0 then equals playStartMs, so that becomes
            // the offset: for a 3000..8000 ms span the player runs 0..5000 and updateDisplay adds
            // 3000 back.
            if (this.isPlayerReady && startByte >= 0 && endByte >= 0) {
                try {
                    // play only the selected byte range of the file
                    if (this.player != null) {
                        this.player.reset();
                    }
                    if (this.player != null) {
                        this.player.setAudioStreamType(3);
                    }
                    FileInputStream stream = new FileInputStream(this.file != null ? this.file.getAbsolutePath() : null);
                    if (this.player != null) {
                        this.player.setDataSource(stream.getFD(), startByte, endByte - startByte);
                    }
                    if (this.player != null) {
                        this.player.prepare();
                    }
                    this.playOffsetMs = this.playStartMs;
                } catch (Exception e) {
                    // fall back to the whole file and seek
                    if (this.player != null) {
                        this.player.reset();
                    }
                    if (this.player != null) {
                        this.player.setAudioStreamType(3);
                    }
                    if (this.player != null) {
                        this.player.setDataSource(this.file != null ? this.file.getAbsolutePath() : null);
                    }
                    if (this.player != null) {
                        this.player.prepare();
                    }
                    this.playOffsetMs = 0;
                }
            }
            if (this.player != null) {
                // The player stops the preview on its own when its data runs out.
                this.player.setOnCompletionListener(mp -> stopPlayback());
            }
            this.isPlaying = true;
            if (this.playOffsetMs == 0) {
                if (this.player != null) {
                    this.player.seekTo(this.playStartMs);
                }
            }
            if (this.player != null) {
                this.player.start();
            }
            updateDisplay();
            updatePlayButtons();
        } catch (Exception e) {
            // Any failure shows the play error dialog, whose OK button finishes the activity.
            showError(e, R.string.play_error);
        }
    }

    /**
     * The preview is stopped first so it does not keep running while the trimmed file is written.
     */
    private void saveEdited() {
        if (this.isPlaying) {
            stopPlayback();
        }
        saveSegment();
    }

    /**
     * Opens the recording dialog, starts SoundFile.record on a worker thread and, if the earphone
     * setting is on, a monitor thread. The dialog's callbacks end or pause the take by changing
     * isRecording, isCancelled and isSuspended, which the record callbacks report back to the
     * recorder.
     */
    private void startRecording() {
        this.file = null;
        this.lastRecordTime = currentTimeMillis();
        this.isRecording = true;
        this.isCancelled = false;
        RecordingDialog dialog = this.recordDialog = new RecordingDialog(this);
        if (this.volume > 1.0f) {
            this.volume = 1.0f;
        }
        dialog.showDialog(new RecordingDialog.Listener() {
            @Override
            public void onVolumeChanged(float f) {
                PlayRecordActivity.this.volume = f;
            }

            @Override
            public void onCancel() {
                // Cancel ends the take and marks it cancelled, so the record thread finishes the
                // activity instead of mixing.
                PlayRecordActivity.this.isRecording = false;
                if (PlayRecordActivity.this.effectProcessor != null) {
                    PlayRecordActivity.this.effectProcessor.stop();
                }
                PlayRecordActivity.this.isCancelled = true;
            }

            @Override
            public void onConfirm() {
                // Confirm ends the take and stops the backing track; the record thread then goes
                // on to exportVocal.
                PlayRecordActivity.this.isRecording = false;
                PlayRecordActivity.this.audioEngine.stopPlayback();
            }

            @Override
            public void onPause() {
                // Each press flips between paused and recording and relabels the button.
                PlayRecordActivity.this.isSuspended = !PlayRecordActivity.this.isSuspended;
                if (PlayRecordActivity.this.isSuspended) {
                    if (PlayRecordActivity.this.recordDialog != null) {
                        PlayRecordActivity.this.recordDialog.setRecordPauseText(R.string.record_resume);
                    }
                } else {
                    if (PlayRecordActivity.this.recordDialog != null) {
                        PlayRecordActivity.this.recordDialog.setRecordPauseText(R.string.record_pause);
                    }
                }
            }
        }, this.volume, this.effectName);
        final SoundFile.WriteCallback write = new SoundFile.WriteCallback() {
            @Override
            public boolean reportProgress(double fraction) {
                long nowMs = PlayRecordActivity.this.currentTimeMillis();
                // Timer updates are limited to one every 5 ms. The value is split into minutes and
                // seconds: 75.5 shows 1 minute and 15.5 seconds, and the display freezes while
                // paused.
                if (nowMs - PlayRecordActivity.this.lastRecordTime > 5L) {
                    PlayRecordActivity.this.playbackProgress = fraction;
                    PlayRecordActivity.this.runOnUiThread(() -> {
                        int minutes = (int) (PlayRecordActivity.this.playbackProgress / 60);
                        float floatPosition = (float) (PlayRecordActivity.this.playbackProgress - minutes * 60);
                        if (!PlayRecordActivity.this.isSuspended && PlayRecordActivity.this.recordDialog != null) {
                            PlayRecordActivity.this.recordDialog.updateTimer(minutes, floatPosition);
                        }
                    });
                    PlayRecordActivity.this.lastRecordTime = nowMs;
                }
                // Returning false here is how confirm, cancel, a playback error or onDestroy stop
                // SoundFile.record.
                return PlayRecordActivity.this.isRecording;
            }

            @Override
            public boolean onBuffer(byte[] buf) {
                // With earphone monitoring on, each chunk is copied before queuing so the queued
                // data does not share the array passed in. Paused chunks are not queued.
                Boolean isRecHeadPhoneSwitchOpen = AudioApplication.instance.getAppComponent().getSettings().isEarphoneRecordEnabled();
                if (isRecHeadPhoneSwitchOpen && !PlayRecordActivity.this.isSuspended) {
                    byte[] dup = new byte[buf.length];
                    System.arraycopy(buf, 0, dup, 0, buf.length);
                    synchronized (PlayRecordActivity.this.audioBuffer) {
                        PlayRecordActivity.this.audioBuffer.add(dup);
                    }
                }
                return PlayRecordActivity.this.isSuspended;
            }
        };
        Boolean isRecHeadPhoneSwitchOpen = AudioApplication.instance.getAppComponent().getSettings().isEarphoneRecordEnabled();
        // The monitor thread is started only when the earphone setting is on; otherwise
        // audioBuffer is never filled or played.
        if (isRecHeadPhoneSwitchOpen) {
            startEffectThread();
        }
        this.recordThread = new Thread() {
            @Override
            public void run() {
                try {
                    // Blocks this worker thread until the take ends, writing it to outputPath.
                    PlayRecordActivity.this.recordedSoundFile = SoundFile.record(PlayRecordActivity.this.outputPath, write);
                    if (PlayRecordActivity.this.recordedSoundFile == null) {
                        if (PlayRecordActivity.this.recordDialog != null) {
                            PlayRecordActivity.this.recordDialog.dismiss();
                        }
                        Runnable runnable = () -> {
                            CharSequence text = PlayRecordActivity.this.getText(R.string.record_error);
                            PlayRecordActivity.this.showErrorDialog(new Exception(), text);
                        };
                        Handler mainHandler = PlayRecordActivity.this.handler;
                        if (mainHandler != null) {
                            mainHandler.post(runnable);
                        }
                        return;
                    }
                } catch (final Exception e) {
                    if (PlayRecordActivity.this.recordDialog != null) {
                        PlayRecordActivity.this.recordDialog.dismiss();
                    }
                    e.printStackTrace();
                    PlayRecordActivity.this.errorMessage = e.toString();
                    PlayRecordActivity.this.runOnUiThread(() -> PlayRecordActivity.this.infoView.setText(PlayRecordActivity.this.errorMessage));
                    Runnable runnable = () -> {
                        CharSequence text = PlayRecordActivity.this.getText(R.string.record_error);
                        PlayRecordActivity.this.showErrorDialog(e, text);
                    };
                    Handler mainHandler = PlayRecordActivity.this.handler;
                    if (mainHandler != null) {
                        mainHandler.post(runnable);
                    }
                    return;
                }
                if (PlayRecordActivity.this.recordDialog != null) {
                    PlayRecordActivity.this.recordDialog.dismiss();
                }
                // A cancelled take finishes the activity. Otherwise the monitor is stopped and
                // mixing starts on the main thread.
                if (PlayRecordActivity.this.isCancelled) {
                    PlayRecordActivity.this.finish();
                } else {
                    Runnable runnable = () -> {
                        if (PlayRecordActivity.this.effectProcessor != null) {
                            PlayRecordActivity.this.effectProcessor.stop();
                        }
                        PlayRecordActivity.this.exportVocal();
                    };
                    Handler mainHandler = PlayRecordActivity.this.handler;
                    if (mainHandler != null) {
                        mainHandler.post(runnable);
                    }
                }
            }
        };
        this.recordThread.start();
    }

    /**
     * Sets a 0 s to 15 s selection in pixel positions. initWaveform overrides the end right after
     * calling this.
     */
    private void setInitialSelection() {
        this.startTime = this.waveformView.secondsToPixels(0.0d);
        this.endTime = this.waveformView.secondsToPixels(15.0d);
    }

    /**
     * Names the output after the current time with the original extension. Pixel positions go
     * through pixelsPerMilli to seconds and then to frames, and WriteRecordThread copies endFrame
     * - startFrame frames from startFrame.
     */
    private void saveSegment() {
        String outPath = FileUtils.generateFilePath(String.valueOf(System.currentTimeMillis()), this.fileName);
        if (outPath == null) {
            showError(new Exception(), R.string.save_path_error);
            return;
        }
        double startSeconds = this.waveformView.pixelsPerMilli(this.startTime);
        double endSeconds = this.waveformView.pixelsPerMilli(this.endTime);
        int startFrame = this.waveformView.secondsToFrame(startSeconds);
        int endFrame = this.waveformView.secondsToFrame(endSeconds);
        showProgress(R.string.saving);
        this.saveThread = new WriteRecordThread(outPath, this, startFrame, endFrame);
        this.saveThread.start();
    }

    /**
     * Sets the scroll target and redraws right away. updateDisplay then eases toward the target
     * frame by frame.
     */
    private void scrollTo(int offset) {
        setTargetOffset(offset);
        updateDisplay();
    }

    /**
     * Centres the view on the end marker, scrollToEndMarker does the same without redrawing. Both
     * are ignored while a drag is in progress.
     */
    private void scrollToEnd() {
        double d = this.endTime;
        int i = this.waveformWidth;
        scrollTo((int) (d - (i / 2)));
    }

    private void scrollToEndMarker() {
        double d = this.endTime;
        int i = this.waveformWidth;
        setTargetOffset((int) (d - (i / 2)));
    }

    /**
     * Ignored while a finger is down so a drag is not overridden. The upper clamp runs first, so
     * when the waveform is narrower than half the view the lower clamp leaves 0. Example: width
     * 1000, total 3000, request 2800 gives 2800 + 500 > 3000, so 2500.
     */
    private void setTargetOffset(int offset) {
        if (this.isScrolling) {
            return;
        }
        this.targetOffset = offset;
        int i = this.waveformWidth;
        if (this.targetOffset + (i / 2) > this.totalDuration) {
            this.targetOffset = (int) Math.round(this.totalDuration - (i / 2));
        }
        if (this.targetOffset < 0) {
            this.targetOffset = 0;
        }
    }

    /**
     * Centres the start marker and redraws; scrollToStartEdge only sets the target.
     */
    private void scrollToStartMarker() {
        double d = this.startTime;
        int i = this.waveformWidth;
        scrollTo((int) (d - (i / 2)));
    }

    private void scrollToStartEdge() {
        double d = this.startTime;
        int i = this.waveformWidth;
        setTargetOffset((int) (d - (i / 2)));
    }

    /**
     * Looks up the message resource and shows the same finishing dialog as showErrorDialog.
     */
    private void showError(Exception ex, int i) {
        CharSequence text = getText(i);
        showErrorDialog(ex, text);
    }

    /**
     * Every caller in this class passes an exception, so the dialog has the failure title and the
     * result code is set to 0 first. OK always finishes the activity.
     */
    private void showErrorDialog(Exception ex, CharSequence sequence) {
        CharSequence text;
        if (ex != null) {
            text = getText(R.string.alert_title_failure);
            setResult(0, new Intent());
        } else {
            text = getResources().getText(R.string.alert_title_success);
        }
        new AlertDialog.Builder(this).setTitle(text).setMessage(sequence).setPositiveButton(R.string.alert_ok, (dialog, which) -> {
            PlayRecordActivity.this.finish();
        }).setCancelable(false).show();
    }

    /**
     * Creates the PcmPlayer on its own thread and has it play the queued chunks from audioBuffer.
     */
    private void startEffectThread() {
        this.effectThread = new Thread() {
            @Override
            public void run() {
                PlayRecordActivity.this.effectProcessor = new PcmPlayer();
                PcmPlayer processor = PlayRecordActivity.this.effectProcessor;
                if (processor != null) {
                    processor.playQueue(PlayRecordActivity.this.audioBuffer);
                }
            }
        };
        this.effectThread.start();
    }

    /**
     * Keeps a pixel position within the waveform: -5 becomes 0, and anything past totalDuration
     * becomes totalDuration.
     */
    private double clampPosition(double position) {
        if (position < 0.0d) {
            return 0.0d;
        }
        return position > this.totalDuration ? this.totalDuration : position;
    }

    /**
     * Called once per frame and after every change. It moves the playback cursor, advances the
     * fling or the easing toward targetOffset, then redraws and repositions both markers. It is
     * synchronized with startPlayback and stopPlayback.
     */
    private synchronized void updateDisplay() {
        if (this.isPlaying) {
            // Absolute playback time is the player position plus playOffsetMs. The view is
            // re-centred on the cursor, and playback stops once playEndMs is reached.
            int v = this.player.getCurrentPosition() + this.playOffsetMs;
            int xPos = (int) Math.round(this.waveformView.millisToPixels(v));
            this.waveformView.setPlayback(xPos);
            setTargetOffset(xPos - (this.waveformWidth / 2));
            if (v >= this.playEndMs) {
                stopPlayback();
            }
        }
        if (!this.isScrolling) {
            // A fling moves the view by a thirtieth of its speed and loses 80 per frame. At 500 it
            // moves 16 then slows to 420, and it stops at either end of the waveform.
            int velocity = this.flingVelocity;
            if (velocity != 0) {
                int flingDelta = velocity / 30;
                if (velocity > 80) {
                    this.flingVelocity = velocity - 80;
                } else if (velocity < -80) {
                    this.flingVelocity = velocity + 80;
                } else {
                    this.flingVelocity = 0;
                }
                this.scrollOffset = this.scrollOffset + flingDelta;
                if (this.scrollOffset + (this.waveformWidth / 2) > this.totalDuration) {
                    this.scrollOffset = (int) Math.round(this.totalDuration - (this.waveformWidth / 2));
                    this.flingVelocity = 0;
                }
                if (this.scrollOffset < 0) {
                    this.scrollOffset = 0;
                    this.flingVelocity = 0;
                }
                this.targetOffset = this.scrollOffset;
            } else {
                int targetScrollDelta = this.targetOffset - this.scrollOffset;
                // Without a fling, the view covers a tenth of the gap per frame, at least 1 pixel:
                // a gap of 55 moves 5, a gap of 7 moves 1.
                this.scrollOffset += targetScrollDelta > 10 ? targetScrollDelta / 10 : targetScrollDelta > 0 ? 1 : targetScrollDelta < -10 ? targetScrollDelta / 10 : targetScrollDelta < 0 ? -1 : 0;
            }
        }
        this.waveformView.setViewport(this.startTime, this.endTime, this.scrollOffset);
        this.waveformView.invalidate();
        // The start marker's left edge sits its padding to the left of the selection start on
        // screen. Once it leaves the screen on the left it is hidden and pinned at 0.
        double startPosition = (this.startTime - this.scrollOffset) - this.startMarkerPadding;
        if (startPosition + this.startMarker.getWidth() >= 0.0d) {
            if (!this.startMarkerVisible) {
                Handler handler = this.handler;
                if (handler != null) {
                    // The marker is shown again through a zero-delay post, so the alpha change
                    // runs after the current frame's work.
                    handler.postDelayed(() -> {
                        this.startMarkerVisible = true;
                        this.startMarker.setAlpha(1.0f);
                    }, 0L);
                }
            }
        } else {
            if (this.startMarkerVisible) {
                this.startMarker.setAlpha(0.0f);
                this.startMarkerVisible = false;
            }
            startPosition = 0.0d;
        }
        // The end marker is placed so its right side lies endMarkerPadding past the selection end
        // on screen.
        double endPosition = (this.endTime - this.scrollOffset) - this.endMarker.getWidth() + this.endMarkerPadding;
        if (endPosition + this.endMarker.getWidth() >= 0.0d) {
            if (!this.endMarkerVisible) {
                Handler handler2 = this.handler;
                if (handler2 != null) {
                    handler2.postDelayed(() -> {
                        this.endMarkerVisible = true;
                        this.endMarker.setAlpha(1.0f);
                    }, 0L);
                }
            }
        } else {
            if (this.endMarkerVisible) {
                this.endMarker.setAlpha(0.0f);
                this.endMarkerVisible = false;
            }
            endPosition = 0.0d;
        }
        ViewGroup.MarginLayoutParams markerLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Negative right and bottom margins stop the wrap-content marker from being squeezed at
        // the layout edges. The start marker sits markerTopMargin below the top.
        markerLp.setMargins((int) startPosition, this.markerTopMargin, -this.startMarker.getWidth(), -this.startMarker.getHeight());
        this.startMarker.setLayoutParams(markerLp);
        ViewGroup.MarginLayoutParams markerLp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The end marker sits at the bottom of the waveform, markerBottomMargin above its bottom
        // edge.
        markerLp2.setMargins((int) endPosition, (this.waveformView.getMeasuredHeight() - this.endMarker.getHeight()) - this.markerBottomMargin, -this.startMarker.getWidth(), -this.startMarker.getHeight());
        this.endMarker.setLayoutParams(markerLp2);
    }

    /**
     * Starts a waveform drag: it stops any fling and stores the touch point, scroll offset and
     * time for onTouchMove and onTouchUp.
     */
    @Override
    public void onTouchDown(float x) {
        this.isScrolling = true;
        this.touchStartX = x;
        this.scrollStartOffset = this.scrollOffset;
        this.flingVelocity = 0;
        this.touchStartTime = currentTimeMillis();
    }

    /**
     * The move distance is measured from the press-time snapshot. Dragging the start marker shifts
     * the whole selection, each edge clamped on its own; dragging the end marker moves only the
     * end, never before the start.
     */
    @Override
    public void onMarkerTouchMove(MarkerView marker, float x) {
        float delta = x - this.touchStartX;
        if (marker == this.startMarker) {
            this.startTime = clampPosition(this.dragStartTime + delta);
            this.endTime = clampPosition(this.dragEndTime + delta);
        } else {
            this.endTime = clampPosition(this.dragEndTime + delta);
            if (this.endTime < this.startTime) {
                this.endTime = this.startTime;
            }
        }
        updateDisplay();
    }

    /**
     * Clears markerTouched so easing can resume, aims the scroll at the focused marker and redraws
     * 100 ms later.
     */
    @Override
    public void onMarkerFocus(MarkerView marker) {
        this.markerTouched = false;
        if (marker == this.startMarker) {
            scrollToStartEdge();
        } else {
            scrollToEndMarker();
        }
        Handler handler = this.handler;
        if (handler != null) {
            handler.postDelayed(() -> updateDisplay(), 100L);
        }
    }

    /**
     * Ends the drag. Within 300 ms it counts as a tap: while playing, a tap inside the range seeks
     * there in player time and a tap outside stops; when idle, playback starts at the tapped
     * pixel.
     */
    @Override
    public void onTouchUp() {
        this.isScrolling = false;
        this.targetOffset = this.scrollOffset;
        if (currentTimeMillis() - this.touchStartTime < 300) {
            if (this.isPlaying) {
                int v = (int) Math.round(this.waveformView.pixelsToMillis(this.touchStartX + this.scrollOffset));
                if (v >= this.playStartMs && v < this.playEndMs) {
                    if (this.player != null) {
                        this.player.seekTo(v - this.playOffsetMs);
                    }
                } else {
                    stopPlayback();
                }
            } else {
                startPlayback((int) (this.touchStartX + this.scrollOffset));
            }
        }
    }

    /**
     * Clears markerTouched so the view may ease again, then redraws.
     */
    @Override
    public void onMarkerKeyUp() {
        this.markerTouched = false;
        updateDisplay();
    }

    public final ShareView<ConfirmView> getPresenter() {
        return this.presenter;
    }

    /**
     * Zoom changes the pixel scale, so the selection, width and offset are read back from the
     * waveform. The offsets are set directly so the view does not animate to the new position.
     */
    @Override
    public void onZoomOut() {
        this.waveformView.zoomOut();
        this.startTime = this.waveformView.getStartDouble();
        this.endTime = this.waveformView.getEndDouble();
        this.totalDuration = this.waveformView.getZoomWidth();
        int curOffset = this.waveformView.getOffset();
        this.scrollOffset = curOffset;
        this.targetOffset = curOffset;
        updateDisplay();
    }

    /**
     * Layout inflated by BaseActivity for this screen.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_play_record;
    }

    /**
     * Opens the mixed file for trimming. It prepares a fresh MediaPlayer on the calling thread and
     * decodes on a worker thread that posts initWaveform. A player setup error is reported, but
     * decoding still runs.
     */
    public synchronized void openFile(String path) {
        this.file = new File(path);
        this.fileName = FileUtils.getFileExtensionWithDot(path);
        this.lastUpdateTime = currentTimeMillis();
        this.isActive = true;
        this.isCancelled = false;
        this.loadDialog = new LoadingDialog(this);
        this.loadDialog.show();
        final SoundFile.WriteCallback fileWriteCallback = new SoundFile.WriteCallback() {
            @Override
            public boolean reportProgress(double progress) {
                long currentTime = PlayRecordActivity.this.currentTimeMillis();
                if (currentTime - PlayRecordActivity.this.lastUpdateTime > 100) {
                    if (PlayRecordActivity.this.loadDialog != null) {
                        PlayRecordActivity.this.loadDialog.setProgressValue((int) (PlayRecordActivity.this.loadDialog.getMax() * progress));
                    }
                    PlayRecordActivity.this.lastUpdateTime = currentTime;
                }
                return PlayRecordActivity.this.isActive;
            }

            @Override
            public boolean onBuffer(byte[] buf) {
                return PlayRecordActivity.this.isSuspended;
            }
        };
        // Set before prepare, so startPlayback may try byte ranges even if the setup below fails.
        this.isPlayerReady = true;
        try {
            // A player left from an earlier openFile is released before the new one is made.
            if (this.player != null) {
                if (this.player != null) {
                    this.player.release();
                }
                this.player = null;
            }
            this.player = new MediaPlayer();
            this.player.reset();
            if (this.player != null) {
                this.player.setDataSource(this.file.getAbsolutePath());
            }
            if (this.player != null) {
                this.player.setAudioStreamType(3);
            }
            if (this.player != null) {
                this.player.prepare();
            }
        } catch (final Exception e) {
            Runnable runnable = () -> {
                CharSequence text = PlayRecordActivity.this.getText(R.string.read_error);
                PlayRecordActivity.this.showErrorDialog(e, text);
            };
            Handler mainHandler = this.handler;
            if (mainHandler != null) {
                mainHandler.post(runnable);
            }
        }
        this.loadThread = new Thread() {
            @Override
            public void run() {
                try {
                    PlayRecordActivity.this.soundFile = SoundFile.create(PlayRecordActivity.this.file != null ? PlayRecordActivity.this.file.getAbsolutePath() : null, fileWriteCallback);
                    if (PlayRecordActivity.this.soundFile == null) {
                        if (PlayRecordActivity.this.loadDialog != null) {
                            PlayRecordActivity.this.loadDialog.dismiss();
                        }
                        String fileName = PlayRecordActivity.this.file.getName();
                        Locale locale = Locale.getDefault();
                        String lowerCase = fileName.toLowerCase(locale);
                        // split on dots and drop trailing empty parts
                        List<String> parts = new Regex("\\.").split(lowerCase, 0);
                        List<String> trimmedParts;
                        trimming:
                        {
                            if (!parts.isEmpty()) {
                                ListIterator<String> iterator = parts.listIterator(parts.size());
                                while (iterator.hasPrevious()) {
                                    if (iterator.previous().length() != 0) {
                                        trimmedParts = CollectionsKt.take(parts, iterator.nextIndex() + 1);
                                        break trimming;
                                    }
                                }
                            }
                            trimmedParts = CollectionsKt.emptyList();
                        }
                        final String[] components = trimmedParts.toArray(new String[0]);
                        final String results = components.length < 2 ? PlayRecordActivity.this.getString(R.string.unknown_file_extension) : PlayRecordActivity.this.getString(R.string.unsupported_extension) + " " + components[components.length - 1];
                        Runnable runnable = () -> PlayRecordActivity.this.showErrorDialog(new Exception(), results);
                        Handler mainHandler = PlayRecordActivity.this.handler;
                        if (mainHandler != null) {
                            mainHandler.post(runnable);
                        }
                        return;
                    }
                } catch (final Exception e2) {
                    if (PlayRecordActivity.this.loadDialog != null) {
                        PlayRecordActivity.this.loadDialog.dismiss();
                    }
                    e2.printStackTrace();
                    PlayRecordActivity.this.errorMessage = e2.toString();
                    PlayRecordActivity.this.runOnUiThread(() -> PlayRecordActivity.this.infoView.setText(PlayRecordActivity.this.errorMessage));
                    Runnable runnable3 = () -> {
                        CharSequence errorMsg = PlayRecordActivity.this.getText(R.string.read_error);
                        PlayRecordActivity.this.showErrorDialog(e2, errorMsg);
                    };
                    Handler mainHandler = PlayRecordActivity.this.handler;
                    if (mainHandler != null) {
                        mainHandler.post(runnable3);
                    }
                    return;
                }
                if (PlayRecordActivity.this.loadDialog != null) {
                    PlayRecordActivity.this.loadDialog.dismiss();
                }
                if (PlayRecordActivity.this.isActive) {
                    // The decoded mix is shown on the main thread, since initWaveform touches
                    // views.
                    Runnable runnable2 = () -> PlayRecordActivity.this.initWaveform();
                    if (PlayRecordActivity.this.handler != null) {
                        Handler mainHandler = PlayRecordActivity.this.handler;
                        if (mainHandler != null) {
                            mainHandler.post(runnable2);
                        }
                    }
                } else {
                    PlayRecordActivity.this.finish();
                }
            }
        };
        this.loadThread.start();
    }

    @Override
    public void onMarkerEnter(MarkerView marker) {
    }

    /**
     * Screen setup. The presenter is injected before attachView uses it, and the handler exists
     * before initViews2, updateTask and loadSoundFile, which all post to it.
     */
    @Override
    public void initData() {
        getWindow().addFlags(128);
        getAppComponent().inject(this);
        getPresenter().attachView(this);
        getPresenter().resetShare();
        PauseNotifier.sender.sendPause();
        this.player = null;
        this.isPlaying = false;
        this.recordDialog = null;
        this.loadDialog = null;
        this.loadThread = null;
        this.recordThread = null;
        this.saveThread = null;
        Intent intent = getIntent();
        // Without extras, filePath stays null and the optional fields keep their defaults.
        if (intent.getExtras() != null) {
            this.filePath = intent.getStringExtra("play_record_file_path_key");
            BaseBundle extras = intent.getExtras();
            String string = extras.getString("file_type_key", "");
            this.fileType = string;
            BaseBundle extras2 = getIntent().getExtras();
            this.originalFileName = String.valueOf(extras2.getString("file_name_key"));
            BaseBundle extras3 = getIntent().getExtras();
            // getInt gives 0 for a missing key, so only launches through Companion.start end up
            // with 1.
            this.intentSource = extras3.getInt("intent_from");
        }
        this.soundFile = null;
        this.markerTouched = false;
        this.handler = new Handler();
        initViews2();
        Handler handler = this.handler;
        if (handler != null) {
            handler.postDelayed(this.updateTask, 100L);
        }
        loadSoundFile();
    }

    @Override
    public void initViews() {
    }

    @Override
    public void setListeners() {
    }

    /**
     * The sign is flipped so a swipe's direction maps onto the scroll direction. onDrawFinished
     * keeps calling updateDisplay until the fling decays to 0.
     */
    @Override
    public void onFling2(float velocity) {
        this.isScrolling = false;
        this.targetOffset = this.scrollOffset;
        this.flingVelocity = (int) (-velocity);
        updateDisplay();
    }

    /**
     * Moving the start marker shifts the end by however far the start really moved after clamping,
     * so the selection keeps its length. From start 10 with offset 30, the start clamps to 0 and
     * the end moves back 10.
     */
    @Override
    public void onMarkerMoveLeft(MarkerView marker, int offset) {
        // markerTouched stops onDrawFinished from easing the view until onMarkerFocus or
        // onMarkerKeyUp clears the flag.
        this.markerTouched = true;
        if (marker == this.startMarker) {
            double oldStart = this.startTime;
            this.startTime = clampPosition(oldStart - offset);
            this.endTime = clampPosition(this.endTime - (oldStart - this.startTime));
            scrollToStartMarker();
        }
        if (marker == this.endMarker) {
            // When the selection has shrunk to a point, the end marker pushes the start along with
            // it instead of moving alone.
            if (this.endTime == this.startTime) {
                this.startTime = clampPosition(this.startTime - offset);
                this.endTime = this.startTime;
            } else {
                this.endTime = clampPosition(this.endTime - offset);
            }
            scrollToEnd();
        }
        updateDisplay();
    }

    @Override
    public void onMarkerTouchStart(MarkerView marker, float x) {
        // isScrolling blocks setTargetOffset while the marker is held.
        this.isScrolling = true;
        this.touchStartX = x;
        // Snapshot of the selection at press time. onMarkerTouchMove offsets from these values, not
        // from the current ones, so small moves do not accumulate.
        this.dragStartTime = this.startTime;
        this.dragEndTime = this.endTime;
    }

    @Override
    public void onMarkerDraw() {
    }

    /**
     * Offers to rename a saved file. An empty name or an existing target shows a message and keeps
     * the dialog open. An unchanged name just reports success. Otherwise the file is renamed in
     * the same directory, keeping its extension, and the presenter gets the old path and the new
     * absolute path.
     */
    @Override
    public void showConfirm(String path) {
        final String name = FileUtils.getFileNameWithoutExtension(path);
        final CommonEditDialog commonEditDialog = CommonEditDialog.newInstance();
        commonEditDialog.setTitleRes(R.string.rename_title);
        commonEditDialog.setTitle(name);
        commonEditDialog.setPositiveTextRes(R.string.ok);
        commonEditDialog.setNegativeTextRes(R.string.not_now);
        commonEditDialog.setDismissOnNegative(false);
        commonEditDialog.setCancelable(false);
        commonEditDialog.setConfirmListener(() -> {
            if (TextUtils.isEmpty(commonEditDialog.getText())) {
                showMessage(R.string.name_empty);
                return;
            }
            if (!Objects.equals(name, commonEditDialog.getText())) {
                String parentDirectory = FileUtils.getParentDirectory(path);
                File file = new File(path);
                File to = new File(parentDirectory, commonEditDialog.getText() + "." + FileUtils.getFileExtension(path));
                if (to.exists()) {
                    showMessage(R.string.file_exists);
                    return;
                }
                if (file.renameTo(to)) {
                    getPresenter().showShareTitle(path);
                    ShareView<ConfirmView> presenter = getPresenter();
                    String absolutePath = to.getAbsolutePath();
                    presenter.showShareUrl(absolutePath);
                }
            }
            showMessage(R.string.rename_success);
            commonEditDialog.dismissDialog();
        });
        commonEditDialog.showDialog(getSupportFragmentManager());
    }

    /**
     * Runs after every waveform draw and keeps the animation going. While the view is easing,
     * playing or flinging, updateDisplay invalidates the waveform again, which brings the next
     * call here.
     */
    @Override
    public void onDrawFinished() {
        this.waveformWidth = this.waveformView.getMeasuredWidth();
        if (this.targetOffset != this.scrollOffset && !this.markerTouched) {
            updateDisplay();
        } else if (this.isPlaying) {
            updateDisplay();
        } else if (this.flingVelocity != 0) {
            updateDisplay();
        }
    }

    /**
     * Has the presenter mix the backing track and the take into recordPath on a worker thread,
     * then opens the result on the UI thread. It is reached after a finished, uncancelled take.
     */
    public final void exportVocal() {
        showProgress(R.string.processing);
        this.vocalThread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    int presetMs;
                    int effectMs;
                    // a negative offset trims the start, a positive offset and the delay are appended
                    if (PlayRecordActivity.this.pitchShift < 0.0f) {
                        // Example with pitchShift -3 (300 ms): with a 2 s delay, 2000 > 300 gives
                        // effectMs 1700 and presetMs 0; with a 0.2 s delay the trim wins and
                        // presetMs is 100.
                        if (PlayRecordActivity.this.recordDelay > 0) {
                            if (PlayRecordActivity.this.recordDelay * 1000 > Math.abs(PlayRecordActivity.this.pitchShift * 100.0f)) {
                                effectMs = (PlayRecordActivity.this.recordDelay * 1000) - ((int) Math.abs(PlayRecordActivity.this.pitchShift * 100.0f));
                                presetMs = 0;
                            } else {
                                presetMs = ((int) Math.abs(PlayRecordActivity.this.pitchShift * 100.0f)) - (PlayRecordActivity.this.recordDelay * 1000);
                                effectMs = 0;
                            }
                        } else {
                            presetMs = (int) Math.abs(PlayRecordActivity.this.pitchShift * 100);
                            effectMs = 0;
                        }
                    } else {
                        // A positive offset adds to the delay: pitchShift 0.5 with a 1 s delay
                        // gives 50 + 1000 = 1050 ms.
                        effectMs = PlayRecordActivity.this.recordDelay > 0
                                ? ((int) (PlayRecordActivity.this.pitchShift * 100)) + (PlayRecordActivity.this.recordDelay * 1000)
                                : (int) (PlayRecordActivity.this.pitchShift * 100);
                        presetMs = 0;
                    }
                    ShareView<ConfirmView> presenter = PlayRecordActivity.this.getPresenter();
                    // A null backing track path throws here and is reported as a record error.
                    String sourcePath = Objects.requireNonNull(PlayRecordActivity.this.filePath);
                    // Runs on this worker thread with the backing track, the take, the
                    // destination, both offsets, the music volume and the rate.
                    presenter.showShareDetails(sourcePath, PlayRecordActivity.this.outputPath, PlayRecordActivity.this.recordPath, presetMs, effectMs, PlayRecordActivity.this.volume, PlayRecordActivity.this.playbackRate);
                    PlayRecordActivity.this.runOnUiThread(() -> {
                        PlayRecordActivity.this.openFile(PlayRecordActivity.this.recordPath);
                    });
                    PlayRecordActivity.this.hideProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                    PlayRecordActivity.this.hideProgress();
                    Runnable runnable = () -> PlayRecordActivity.this.showError(e, R.string.record_error);
                    Handler mainHandler = PlayRecordActivity.this.handler;
                    if (mainHandler != null) {
                        mainHandler.post(runnable);
                    }
                }
            }
        };
        this.vocalThread.start();
    }

    /**
     * Same read-back as onZoomOut, after zooming in.
     */
    @Override
    public void onZoomIn() {
        this.waveformView.zoomIn();
        this.startTime = this.waveformView.getStartDouble();
        this.endTime = this.waveformView.getEndDouble();
        this.totalDuration = this.waveformView.getZoomWidth();
        int curOffset = this.waveformView.getOffset();
        this.scrollOffset = curOffset;
        this.targetOffset = curOffset;
        updateDisplay();
    }

    /**
     * Moving the finger left increases the offset. From offset 200 with a start at x 100, moving
     * to x 40 gives 260, clamped to 0..totalDuration.
     */
    @Override
    public void onTouchMove(float x) {
        this.scrollOffset = (int) Math.round(clampPosition(this.scrollStartOffset + (this.touchStartX - x)));
        updateDisplay();
    }

    /**
     * The start marker shifts the selection, but the end clamps on its own, so near the end the
     * selection can shrink. With total 1000, start 900, end 980 and offset 50, the start becomes
     * 950 and the end clamps from 1030 to 1000.
     */
    @Override
    public void onMarkerMoveRight(MarkerView marker, int offset) {
        this.markerTouched = true;
        if (marker == this.startMarker) {
            double oldStart = this.startTime;
            this.startTime = oldStart + offset;
            if (this.startTime > this.totalDuration) {
                this.startTime = this.totalDuration;
            }
            this.endTime += this.startTime - oldStart;
            if (this.endTime > this.totalDuration) {
                this.endTime = this.totalDuration;
            }
            scrollToStartMarker();
        }
        if (marker == this.endMarker) {
            this.endTime += offset;
            if (this.endTime > this.totalDuration) {
                this.endTime = this.totalDuration;
            }
            scrollToEnd();
        }
        updateDisplay();
    }

    /**
     * Adds nothing to the base behaviour.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Back asks for confirmation, and only the confirm listener finishes the activity.
     */
    @Override
    public void onBackPressed() {
        CommonTitleDialog commonTitleDialog = CommonTitleDialog.newInstance();
        commonTitleDialog.setTitleRes(R.string.exit_confirm);
        commonTitleDialog.setConfirmListener(() -> {
            PlayRecordActivity.this.finish();
        });
        commonTitleDialog.showDialog(getSupportFragmentManager());
    }

    /**
     * The zoom level is read before the views are rebuilt. It is restored 500 ms later through the
     * handler, together with focus on the start marker and a redraw.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AudioLog.verbose("EditActivity onConfigurationChanged");
        int zoomLevel = this.waveformView.getZoomLevel();
        super.onConfigurationChanged(newConfig);
        initViews2();
        Handler handler = this.handler;
        if (handler != null) {
            handler.postDelayed(() -> {
                this.startMarker.requestFocus();
                onMarkerFocus(this.startMarker);
                this.waveformView.setZoomLevel(zoomLevel);
                this.waveformView.setTextScale(this.density);
                updateDisplay();
            }, 500L);
        }
    }

    /**
     * The flags are cleared before joining so the decode and record callbacks tell their loops to
     * stop. Each join blocks the UI thread until that thread ends. After that, queued posts are
     * dropped, the handler is nulled, and the dialogs and player are released.
     */
    @Override
    public void onDestroy() {
        this.isActive = false;
        this.isRecording = false;
        joinThread(this.loadThread);
        joinThread(this.recordThread);
        joinThread(this.effectThread);
        joinThread(this.saveThread);
        joinThread(this.spareThread);
        joinThread(this.vocalThread);
        this.loadThread = null;
        this.recordThread = null;
        this.effectThread = null;
        this.saveThread = null;
        this.spareThread = null;
        this.vocalThread = null;
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        this.handler = null;
        if (this.loadDialog != null) {
            if (this.loadDialog != null) {
                this.loadDialog.dismiss();
            }
            this.loadDialog = null;
        }
        if (this.recordDialog != null) {
            if (this.recordDialog != null) {
                this.recordDialog.dismiss();
            }
            this.recordDialog = null;
        }
        if (this.player != null) {
            if (this.player.isPlaying()) {
                if (this.player != null) {
                    this.player.stop();
                }
            }
        }
        if (this.player != null) {
            this.player.release();
        }
        this.player = null;
        this.audioEngine.stopPlayback();
        getPresenter().detachView();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 62 toggles playback from the selection start, like the play button. Every other
        // key goes to the base class.
        if (keyCode == 62) {
            startPlayback(this.startTime);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No menu item is handled, so false is always returned.
        item.getItemId();
        return false;
    }

    /**
     * Leaving the foreground resets the backing track player to full volume and stops it, even in
     * the middle of a take.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.audioEngine.requirePlayer().setVolume(1.0f, 1.0f);
        this.audioEngine.stopPlayback();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 8888 matches the microphone request in showRecordSetup. A toast appears for each result
        // that is not 0.
        if (requestCode == 8888) {
            for (int result : grantResults) {
                if (result != 0) {
                    showToast(R.string.permission_denied);
                }
            }
        }
    }

    /**
     * Ends the marker drag and scrolls to centre the marker that was let go.
     */
    @Override
    public void onMarkerTouchEnd(MarkerView marker) {
        this.isScrolling = false;
        if (marker == this.startMarker) {
            scrollToStartMarker();
        } else {
            scrollToEnd();
        }
    }

    /**
     * Shows the pre-recording dialog. Its slider maximum is the track length in whole seconds, for
     * example 1000 × 1152 / 44100 = 26, or 100 before decoding. Confirming starts the take and
     * then the backing track; cancelling finishes the activity.
     */
    public final void showRecordSetup() {
        SoundFile soundFile = this.soundFile;
        int maxProgress = soundFile != null ? soundFile.getNumSamples() * soundFile.getSamplesPerFrame() / soundFile.getSampleRate() : 100;
        final PlayRecTipDialog tipDialog = PlayRecTipDialog.Companion.newInstance();
        tipDialog.setMaxProgress(maxProgress);
        tipDialog.setStartPos(this.recordDelay);
        if (this.volume > 1.0f) {
            this.volume = 1.0f;
        }
        tipDialog.setMusicVolume(this.volume);
        tipDialog.setPlayRecordText(this.effectName);
        tipDialog.setListener(new PlayRecTipDialog.Listener() {
            @Override
            public void onVolumeChanged(float f) {
                PlayRecordActivity.this.volume = f;
            }

            @Override
            public void onCancel() {
                PlayRecordActivity.this.finish();
            }

            @Override
            public void onSure() {
                // Without the microphone permission, the dialog stays open and the permission is
                // requested; the user has to confirm again afterwards.
                if (PlayRecordActivity.this.hasPermission("android.permission.RECORD_AUDIO")) {
                    PlayRecordActivity.this.effectName = tipDialog.getTrimmedText();
                    tipDialog.dismissDialog();
                    PlayRecordActivity.this.startRecording();
                    AudioPlayer engine = PlayRecordActivity.this.audioEngine;
                    String path = PlayRecordActivity.this.filePath;
                    PlaybackCallback callback = new PlaybackCallback();
                    PlayRecordActivity.this.playListener = callback;
                    // PlaybackCallback seeks the track to recordDelay once it starts, and it ends
                    // the take if playback fails.
                    engine.playFile(path, callback, null);
                } else {
                    PlayRecordActivity.this.requestPermissionsCompat(new String[]{"android.permission.RECORD_AUDIO"}, 8888);
                }
            }

            @Override
            public void onStartPosChanged(int value) {
                // The slider value becomes the number of seconds into the backing track at which
                // the take begins.
                PlayRecordActivity.this.recordDelay = value;
            }
        });
        tipDialog.showDialog(getSupportFragmentManager());
    }

    /**
     * Two launchers for this screen. Only start marks intent_from 1, which makes the save vocal
     * button return the take directly; only startFromFragment passes a file type. A failed launch
     * is logged rather than thrown.
     */
    public static final class Companion {
        public final void start(Activity activity, String filePath, String fileName, int requestCode) {
            try {
                Intent intent = new Intent();
                intent.putExtra("play_record_file_path_key", filePath);
                intent.putExtra("file_name_key", fileName);
                intent.putExtra("intent_from", 1);
                intent.setClass(activity, PlayRecordActivity.class);
                activity.startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                AudioLog.error("\u65e0\u6cd5\u542f\u52a8\u6b4c\u66f2\u526a\u8f91\u9875");
            }
        }

        public final void startFromFragment(Fragment fragment, String filePath, String fileType, String fileName, int requestCode) {
            try {
                Intent intent = new Intent();
                intent.putExtra("play_record_file_path_key", filePath);
                intent.putExtra("file_type_key", fileType);
                intent.putExtra("file_name_key", fileName);
                intent.setClass(fragment.requireContext(), PlayRecordActivity.class);
                fragment.startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                AudioLog.error("\u65e0\u6cd5\u542f\u52a8\u6b4c\u66f2\u526a\u8f91\u9875");
            }
        }
    }

    /**
     * Listener for the backing track during a take. A playback error pauses and ends the take, and
     * start jumps to the chosen delay.
     */
    public final class PlaybackCallback extends AudioPlayer.ListenerAdapter {
        @Override
        public void onComplete() {
            PlayRecordActivity.this.audioEngine.stopPlayback();
        }

        public void onError() {
            PlayRecordActivity.this.isSuspended = true;
            PlayRecordActivity.this.isRecording = false;
        }

        @Override
        public void onStart() {
            if (PlayRecordActivity.this.recordDelay > 0) {
                // The delay is in seconds, so 3 seeks to 3000 ms.
                PlayRecordActivity.this.audioEngine.seekTo(PlayRecordActivity.this.recordDelay * 1000);
            }
        }
    }

    /**
     * Turns the picked time in milliseconds into a pixel position for the start, for example 2500
     * becomes secondsToPixels(2.5), and updates the text at once.
     */
    class StartMarkerListener implements TrimPosDialog.TrimPosListener {
        @Override
        public void onPositionSelected(long trimPos) {
            PlayRecordActivity.this.startTime = PlayRecordActivity.this.waveformView.secondsToPixels(trimPos / 1000.0d);
            PlayRecordActivity.this.startText.setText(PlayRecordActivity.this.formatPosition(PlayRecordActivity.this.startTime));
            PlayRecordActivity.this.updateDisplay();
        }
    }

    /**
     * Same conversion as StartMarkerListener, applied to the selection end.
     */
    class EndMarkerListener implements TrimPosDialog.TrimPosListener {
        @Override
        public void onPositionSelected(long trimPos) {
            PlayRecordActivity.this.endTime = PlayRecordActivity.this.waveformView.secondsToPixels(trimPos / 1000.0d);
            PlayRecordActivity.this.endText.setText(PlayRecordActivity.this.formatPosition(PlayRecordActivity.this.endTime));
            PlayRecordActivity.this.updateDisplay();
        }
    }

    /**
     * Stores the confirmed alignment. exportVocal reads the offset as pitchShift, together with
     * the rate and music volume, when mixing.
     */
    class ParamsListener implements VoiceAlignDialog.OnValuesConfirmedListener {
        @Override
        public void onValuesConfirmed(float offset, float rate, float musicVolume) {
            PlayRecordActivity.this.pitchShift = offset;
            PlayRecordActivity.this.playbackRate = rate;
            PlayRecordActivity.this.volume = musicVolume;
        }
    }

    /**
     * Writes the selected frames of the shown audio to outPath. On success it hands the file to
     * finishRecording on the UI thread, which checks its size.
     */
    static final class WriteRecordThread extends Thread {
        private final String outPath;
        private final PlayRecordActivity activity;
        private final int startFrame;
        private final int endFrame;

        WriteRecordThread(String outPath, PlayRecordActivity activity, int startFrame, int endFrame) {
            this.outPath = outPath;
            this.activity = activity;
            this.startFrame = startFrame;
            this.endFrame = endFrame;
        }

        @Override
        public void run() {
            final File outFile = new File(this.outPath);
            // writeFile copies endFrame - startFrame frames starting at startFrame, so 100..400
            // writes 300 frames.
            try {
                this.activity.soundFile.writeFile(outFile, this.startFrame, this.endFrame - this.startFrame);
            } catch (final Exception e) {
                // The progress dialog is hidden on either path before the UI thread shows the
                // result.
                this.activity.hideProgress();
                e.printStackTrace();
                this.activity.errorMessage = e.toString();
                this.activity.runOnUiThread(() -> {
                    this.activity.infoView.setText(this.activity.errorMessage);
                    CharSequence text = this.activity.getText(R.string.read_error);
                    this.activity.showErrorDialog(e, text);
                });
                return;
            }
            this.activity.hideProgress();
            this.activity.runOnUiThread(() -> this.activity.finishRecording(this.outPath, outFile));
        }
    }
}
