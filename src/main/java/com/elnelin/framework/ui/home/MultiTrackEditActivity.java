/*
 * Runs the multi-track editing screen. It binds the toolbar and editing buttons and turns
 * MultiTrackView status callbacks into button icons, enabled states and counter text. Each click
 * goes to the view, to another activity started for a result, to an effect dialog, or to the
 * injected presenter. Audio that comes back is decoded into a SoundFile on the io scheduler and
 * applied to the track list on the main thread, with loadedAudio as the shared hand-off between
 * the two. selectedTrackId is stored before an editor launches so that showUserName can later find
 * the track to replace. A saved draft pairs cloned tracks with the view fields captured in an
 * EffectSettings, and showTracksWithEffects writes those same fields back.
 */
package com.elnelin.framework.ui.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import dialog.CommonTitleDialog;

import com.elnelin.R;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.ui.music.MusicListActivity;
import com.elnelin.framework.ui.web.CommonWebActivity;
import com.elnelin.framework.ui.widget.multiwaveform.MultiTrackView;
import com.elnelin.framework.utils.AndroidVersion;
import com.elnelin.framework.utils.DensityUtils;
import com.elnelin.framework.utils.DialogUtils;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.LanguageUtils;
import com.elnelin.framework.utils.PauseNotifier;
import com.elnelin.framework.utils.RapidCallGuard;
import com.elnelin.framework.utils.TimeFormatter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.ui.dialog.ChangeToneDialog;
import app.ui.dialog.EditDialog;
import app.ui.dialog.FadeDialog;
import app.ui.dialog.PadSettingsPopup;
import app.ui.dialog.RemoveSilencePopup;
import app.ui.dialog.RepeatDialog;
import app.ui.dialog.SurroundEffectDialog;
import app.ui.dialog.TempoEffectDialog;

import picker.SpeedDialog;
import app.track.AudioTrack2;
import app.track.EffectSettings;
import com.elnelin.framework.utils.AudioCutUtils;
import com.elnelin.framework.utils.soundfile.SoundFile;
import app.contract.ComposerView;
import app.contract.ProfileView;
import app.draft.MediaItem;
import app.quota.QuotaManager;
import app.rx.observer.SimpleObserver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;

import javax.inject.Inject;

/**
 * 多轨编辑主界面。
 * <p>
 * 功能入口：多轨工程的编辑与导出、草稿保存与恢复、音轨的添加与各类音频处理。
 */
public class MultiTrackEditActivity extends BaseActivity implements ProfileView {
    /**
     * Request codes for activities started for a result; onActivityResult uses each one to choose
     * the result extra key and whether the returned file becomes a new track or replaces the
     * selected one.
     */
    private static final int REQUEST_AUDIO_CUT_RECORD = 501;
    private static final int REQUEST_AUDIO_DRAFTS_RECORD = 600;
    private static final int REQUEST_IMPORT_AUDIO = 500;
    private static final int REQUEST_CUT_AUDIO = 1000;
    private static final int REQUEST_AUDIO_EFFECT_RECORD = 1002;
    private static final int REQUEST_AUDIO_EDIT_EFFECT_RECORD = 1003;
    private static final int REQUEST_NOISE_REMOVE_RECORD = 1004;
    private static final int REQUEST_EFFECT_EDIT_RECORD = 1005;
    private static final int REQUEST_PLAY_RECORD = 1006;

    /**
     * Permission request codes, kept apart from the activity request codes;
     * onRequestPermissionsResult maps the first to opening the recorder and the second to the
     * play-record screen.
     */
    private static final int REQUEST_RECORD_PERMISSION = 8888;
    private static final int REQUEST_PLAY_PERMISSION = 8889;

    /**
     * Despite its name, this key carries a boolean: start stores the draft flag under it and
     * loadDraftIfRequested reads it back with a default of false.
     */
    private static final String INTENT_DRAFT_ID = "intent_multi_track_drafts_key";
    /**
     * Extra key under which showAvatar hands the final output path back to the caller.
     */
    private static final String RESULT_MULTI_TRACK_PATH = "result_multi_track_out_path";

    /** 当前草稿ID标识（用于草稿保存） */
    public String draftId = "";

    /** 当前选中的音轨ID（用于裁剪、效果编辑等操作） */
    public String selectedTrackId;

    /** 多轨编辑视图 */
    public MultiTrackView multiTrackView;

    /** 当前解码的音频数据（用于裁剪、效果处理等操作） */
    public SoundFile loadedAudio;

    /**
     * View references bound in initViews; setListeners and every state method dereference them, so
     * initViews has to run before either. The names do not always match the action: onClick sends
     * btnDeleteTrack to splitting the focused track and btnCut to removing it.
     */
    public ImageButton btnBack;
    public ImageButton btnHelp;
    public TextView titleText;
    public TextView btnNext;
    public View toolbarHint;
    public TextView btnTrackUp;
    public TextView btnTrackDown;
    public ImageView btnPlay;
    public TextView timeText;
    public Button btnTrim;
    public Button btnDeleteTrack;
    public Button btnSpeed;
    public Button btnEffect;
    public Button btnCut;
    public Button btnAiAudio;
    public Button btnDuplicate;
    public Button btnNoise;
    public Button btnMute;
    public Button btnAddEffect;
    public Button btnEqualizer;
    public Button btnRename;
    public Button btnDelete;
    public Button btnCopy;
    public Button btnPaste;
    public Button btnSplit;
    public Button btnMerge;
    public Button btnVolume;
    /**
     * Shown with a fade while the project has no tracks; a click on it imports audio exactly as
     * btnTrackUp does.
     */
    public View trackPanel;
    public ImageButton btnUndo;
    public ImageButton btnRedo;
    public ImageButton btnZoomIn;
    public ImageButton btnZoomOut;
    public TextView btnSaveProject;  // 保存草稿按键
    public TextView btnDrafts;  // 草稿箱按键
    public TextView durationText;   // 音轨数量提示
    public HorizontalScrollView trackScroller;

    /**
     * Injected in initData, so nothing may call the presenter before that method has run.
     */
    @Inject
    public ComposerView<ProfileView> presenter;

    /**
     * Loaded in initData before setPlayButtonState(0) starts it on trackPanel; calling that method
     * earlier would pass a null animation.
     */
    public Animation fadeAnimation;

    /**
     * Passes the draft flag in the intent and uses type as the request code, so the calling
     * fragment receives the exported path under that code.
     */
    public static void start(Fragment fragment, int type, boolean draft) {
        Intent intent = new Intent(fragment.getContext(), MultiTrackEditActivity.class);
        intent.putExtra(INTENT_DRAFT_ID, draft);
        fragment.startActivityForResult(intent, type);
    }

    @Override
    public int getLayoutId() {
        return R.layout.B;
    }

    @Override
    public void initViews() {
        btnBack = findViewById(R.id.O5);
        btnBack.setVisibility(View.VISIBLE);

        titleText = findViewById(R.id.qi);
        titleText.setText(R.string.E3);

        btnNext = findViewById(R.id.si);
        btnNext.setVisibility(View.VISIBLE);
        btnNext.setText(R.string.r7);

        btnHelp = findViewById(R.id.P5);
        btnHelp.setVisibility(View.VISIBLE);
        btnHelp.setImageResource(R.mipmap.L1);

        // A 13 dp horizontal padding for the next button, converted to pixels for the current
        // screen density.
        int padding = DensityUtils.dpToPx(13.0F);
        btnNext.setPadding(padding, 0, padding, 0);
        toolbarHint = findViewById(R.id.Jj);
        toolbarHint.setVisibility(View.GONE);

        multiTrackView = findViewById(R.id.K7);

        btnTrackUp = findViewById(R.id.d1);
        btnTrackDown = findViewById(R.id.q1);
        btnPlay = findViewById(R.id.m6);
        timeText = findViewById(R.id.Tg);

        btnTrim = findViewById(R.id.g1);
        btnDeleteTrack = findViewById(R.id.w1);
        btnSpeed = findViewById(R.id.y1);
        btnEffect = findViewById(R.id.k1);
        btnCut = findViewById(R.id.h1);
        btnAiAudio = findViewById(R.id.e1);
        btnDuplicate = findViewById(R.id.f1);
        btnNoise = findViewById(R.id.m1);
        btnMute = findViewById(R.id.j1);
        btnAddEffect = findViewById(R.id.p1);
        btnEqualizer = findViewById(R.id.o1);
        btnRename = findViewById(R.id.v1);
        btnDelete = findViewById(R.id.n1);
        btnCopy = findViewById(R.id.s1);
        btnPaste = findViewById(R.id.x1);
        btnSplit = findViewById(R.id.t1);
        btnMerge = findViewById(R.id.r1);
        btnVolume = findViewById(R.id.l1);

        trackPanel = findViewById(R.id.Ej);
        btnUndo = findViewById(R.id.y5);
        btnRedo = findViewById(R.id.x5);
        btnZoomIn = findViewById(R.id.l5);
        btnZoomOut = findViewById(R.id.m5);
        btnSaveProject = findViewById(R.id.u1);
        btnDrafts = findViewById(R.id.i1);
        durationText = findViewById(R.id.ui);
        trackScroller = findViewById(R.id.S4);
    }

    /**
     * 初始化基础状态：保持屏幕常亮、暂停外部播放通知、加载动画。
     * 若通过多轨草稿入口进入，则直接打开草稿选择页。
     */
    @Override
    public void initData() {
        // The injection has to come before attachView, because presenter stays null until it runs.
        getAppComponent().inject(this);
        presenter.attachView(this);
        // Keeps the screen on while the editor is open and sends a pause through PauseNotifier
        // before any track plays here.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        PauseNotifier.sendPause();
        fadeAnimation = AnimationUtils.loadAnimation(getApplication(), R.anim.b);

        // Puts the screen into its zero-track state: panel shown, next disabled, save-draft
        // disabled. onTrackCountChanged calls the same methods with the live count later.
        setPlayButtonState(0);
        setNextButtonState(0);
        setPasteButtonState(0);

        // Runs last, so the views, the presenter and the animation are all ready if the drafts
        // screen opens straight away.
        loadDraftIfRequested();
    }

    public final void loadDraftIfRequested() {
        // When the flag is set, openDrafts(false) skips the confirmation dialog and launches the
        // drafts chooser directly.
        if (getIntent().getBooleanExtra(INTENT_DRAFT_ID, false)) {
            openDrafts(false);
        }
    }

    @Override
    public void setListeners() {
        btnBack.setOnClickListener(clickListener);
        btnNext.setOnClickListener(clickListener);
        btnHelp.setOnClickListener(clickListener);
        btnPlay.setOnClickListener(clickListener);
        btnTrackUp.setOnClickListener(clickListener);
        trackPanel.setOnClickListener(clickListener);
        btnTrackDown.setOnClickListener(clickListener);
        btnUndo.setOnClickListener(clickListener);
        btnRedo.setOnClickListener(clickListener);
        btnTrim.setOnClickListener(clickListener);
        btnDeleteTrack.setOnClickListener(clickListener);
        btnSpeed.setOnClickListener(clickListener);
        btnEffect.setOnClickListener(clickListener);
        btnCut.setOnClickListener(clickListener);
        btnAiAudio.setOnClickListener(clickListener);
        btnDuplicate.setOnClickListener(clickListener);
        btnZoomIn.setOnClickListener(clickListener);
        btnZoomOut.setOnClickListener(clickListener);
        btnNoise.setOnClickListener(clickListener);
        btnMute.setOnClickListener(clickListener);
        btnAddEffect.setOnClickListener(clickListener);
        btnEqualizer.setOnClickListener(clickListener);
        btnRename.setOnClickListener(clickListener);
        btnDelete.setOnClickListener(clickListener);
        btnCopy.setOnClickListener(clickListener);
        btnPaste.setOnClickListener(clickListener);
        btnSplit.setOnClickListener(clickListener);
        btnMerge.setOnClickListener(clickListener);
        btnVolume.setOnClickListener(clickListener);
        btnSaveProject.setOnClickListener(clickListener);
        btnDrafts.setOnClickListener(clickListener);

        // Keeps toolbar state in step with the track view. Each callback only updates icons,
        // enabled states or text; none of them changes the tracks.
        multiTrackView.setTrackStatusListener(new MultiTrackView.TrackStatusListener() {
            @Override
            public void onUndoRedoStateChanged(boolean canUndo, boolean canRedo) {
                // Both buttons get their disabled icon first and are then switched to the enabled
                // icon only when allowed, so each one always shows the current state.
                getUndoButton(MultiTrackEditActivity.this).setImageResource(R.mipmap.c3);
                getRedoButton(MultiTrackEditActivity.this).setImageResource(R.mipmap.a3);

                if (canUndo) {
                    getUndoButton(MultiTrackEditActivity.this).setImageResource(R.mipmap.b3);
                }
                if (canRedo) {
                    getRedoButton(MultiTrackEditActivity.this).setImageResource(R.mipmap.Z2);
                }
            }

            @Override
            public void onTimeRangeChanged(long currentTime, long totalTime) {
                // Shows position and length as current/total, with the two values formatted by
                // different TimeFormatter methods.
                getTimeText(MultiTrackEditActivity.this).setText(TimeFormatter.formatClockMillis(currentTime) + "/" + TimeFormatter.formatShortTime(totalTime));
            }

            @Override
            public void onPlayingChanged(boolean isPlaying) {
                if (isPlaying) {
                    getPlayButton(MultiTrackEditActivity.this).setImageResource(R.mipmap.Q1);
                } else {
                    getPlayButton(MultiTrackEditActivity.this).setImageResource(R.mipmap.T1);
                }
            }

            @Override
            public void onTrackSelectionChanged(boolean hasFocus) {
                // Focus enables or disables the eighteen per-track editing buttons as a group.
                setEditButtonsEnabled(hasFocus);
            }

            @Override
            public void onCantAddPositionsChanged(Set<Integer> cantPositions) {
                // The set holds the positions where no track can be added; its size is compared
                // with colorCount in updateTrackButtons.
                updateTrackButtons(cantPositions);
            }

            @Override
            public void onZoomChanged(boolean canZoomIn, boolean canZoomOut) {
                // Same reset-then-enable pattern as undo/redo, applied to the two zoom buttons.
                getZoomInButton(MultiTrackEditActivity.this).setImageResource(R.mipmap.p2);
                getZoomOutButton(MultiTrackEditActivity.this).setImageResource(R.mipmap.r2);
                if (canZoomIn)
                    getZoomInButton(MultiTrackEditActivity.this).setImageResource(R.mipmap.o2);
                if (canZoomOut)
                    getZoomOutButton(MultiTrackEditActivity.this).setImageResource(R.mipmap.q2);
            }

            @Override
            public void onPlayheadOverTrack(boolean overTrack) {
                // Also toggles btnDeleteTrack, which setEditButtonsEnabled sets too, so whichever
                // callback fires last decides that button's state.
                if (overTrack) {
                    DensityUtils.setDrawable(MultiTrackEditActivity.this, getDeleteTrackButton(MultiTrackEditActivity.this), R.mipmap.i2);
                    getDeleteTrackButton(MultiTrackEditActivity.this).setEnabled(true);
                    int color = getResources().getColor(R.color.s);
                    getDeleteTrackButton(MultiTrackEditActivity.this).setTextColor(color);
                } else {
                    DensityUtils.setDrawable(MultiTrackEditActivity.this, getDeleteTrackButton(MultiTrackEditActivity.this), R.mipmap.j2);
                    getDeleteTrackButton(MultiTrackEditActivity.this).setEnabled(false);
                    int color = getResources().getColor(R.color.t);
                    getDeleteTrackButton(MultiTrackEditActivity.this).setTextColor(color);
                }
            }

            @Override
            public void onTrackCountChanged(int trackSize) {
                // One track count drives four widgets. A count of 0 shows the empty panel and
                // disables next and save-draft; any other count hides the panel and enables both,
                // and the counter text shows the number.
                setSpeedTextSafe(MultiTrackEditActivity.this, trackSize);
                setNextButtonStateOf(MultiTrackEditActivity.this, trackSize);
                setPasteButtonStateOf(MultiTrackEditActivity.this, trackSize);
                setDurationTextOf(MultiTrackEditActivity.this, trackSize);
            }
        });
    }

    /**
     * Despite its name, this forwards to setPlayButtonState, which shows or hides trackPanel. This
     * static helper and those below let the anonymous listener classes reach instance members.
     */
    public static void setSpeedTextSafe(MultiTrackEditActivity activity, int trackSize) {
        activity.setPlayButtonState(trackSize);
    }

    public static void setNextButtonStateOf(MultiTrackEditActivity activity, int trackSize) {
        activity.setNextButtonState(trackSize);
    }

    public static void setPasteButtonStateOf(MultiTrackEditActivity activity, int trackSize) {
        activity.setPasteButtonState(trackSize);
    }

    public static void setDurationTextOf(MultiTrackEditActivity activity, int trackSize) {
        activity.setDurationText(trackSize);
    }

    public static ImageView getPlayButton(MultiTrackEditActivity activity) {
        return activity.btnPlay;
    }

    public static ImageButton getUndoButton(MultiTrackEditActivity activity) {
        return activity.btnUndo;
    }

    public static ImageButton getRedoButton(MultiTrackEditActivity activity) {
        return activity.btnRedo;
    }

    public static Button getDeleteTrackButton(MultiTrackEditActivity activity) {
        return activity.btnDeleteTrack;
    }

    public static TextView getTimeText(MultiTrackEditActivity activity) {
        return activity.timeText;
    }

    public static void setEditButtonsEnabledOf(MultiTrackEditActivity activity, boolean isFocus) {
        activity.setEditButtonsEnabled(isFocus);
    }

    public static ImageButton getZoomInButton(MultiTrackEditActivity activity) {
        return activity.btnZoomIn;
    }

    public static ImageButton getZoomOutButton(MultiTrackEditActivity activity) {
        return activity.btnZoomOut;
    }

    public static void updateTrackButtonsOf(MultiTrackEditActivity activity, Set<Integer> cantAddTrackPos) {
        activity.updateTrackButtons(cantAddTrackPos);
    }

    @Override
    public void showProfileEmpty() {
        multiTrackView.stopPlaying();
        ArrayList<AudioTrack2> tracks = multiTrackView.getMultiTrackInfos();
        ArrayList<AudioTrack2> followingTracks = presenter.filterTags(tracks);
        if (followingTracks.size() > 0) {
            showFollowers(followingTracks);
            return;
        }
        // Milliseconds per pixel is 1000 divided by pixelsPerSecond; at 100 pixels per second that
        // is 10.
        presenter.scheduleSend(multiTrackView.getTotalTime(), 1000 / multiTrackView.pixelsPerSecond, multiTrackView.getMultiTrackInfos());
    }

    @Override
    public void showAvatar(String filePath) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(RESULT_MULTI_TRACK_PATH, filePath);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void showBio(String trackName, String trackPath) {
        importAudioFile(trackName, trackPath);
    }

    @Override
    public void showUserName(String trackPath) {
        Observable.create(new ObservableOnSubscribe<AudioTrack2>() {
            @Override
            public void subscribe(ObservableEmitter<AudioTrack2> emitter) throws Exception {
                ArrayList<AudioTrack2> tracks = getMultiTrackView(MultiTrackEditActivity.this).getMultiTrackInfos();
                for (AudioTrack2 track : tracks) {
                    if (track.trackId.equals(getSelectedTrackId(MultiTrackEditActivity.this))) {
                        try {
                            setLoadedAudio(MultiTrackEditActivity.this, SoundFile.create(trackPath, new SoundFile.DecodeOptions()));
                            emitter.onNext(track);
                            emitter.onComplete();
                        } catch (IOException e) {
                            emitter.onError(e);
                        }
                        break;
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<AudioTrack2>() {
                    @Override
                    public void onNext(AudioTrack2 track) {
                        // History is pushed before the track fields change, and the state is
                        // recorded after updateTrack.
                        getMultiTrackView(MultiTrackEditActivity.this).pushTrackHistory();
                        track.setFilePath(trackPath);
                        // Reads loadedAudio, which the io thread set just before emitting this
                        // track, so the waveform, sample rate and frame size all come from the new
                        // file.
                        track.setWaveformData(getLoadedAudio(MultiTrackEditActivity.this).getNumFrames(),
                                getLoadedAudio(MultiTrackEditActivity.this).getFrameGains());
                        track.sampleRate = getLoadedAudio(MultiTrackEditActivity.this).getSampleRate();
                        track.samplesPerFrame = getLoadedAudio(MultiTrackEditActivity.this).getSamplesPerFrame();
                        getMultiTrackView(MultiTrackEditActivity.this).updateTrack(track);
                        getMultiTrackView(MultiTrackEditActivity.this).recordTrackState();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shown when decoding the returned file throws an IOException.
                        showToastByResId(R.string.W6);
                    }
                });
    }

    @Override
    public void showTracksWithEffects(ArrayList<AudioTrack2> tracks, EffectSettings previousState) {
        multiTrackView.refreshIntervalMs = previousState.refreshIntervalMs;
        multiTrackView.scrollX = previousState.scrollX;
        multiTrackView.touchStartScrollX = previousState.touchStartScrollX;
        multiTrackView.hasFocusedTrack = previousState.hasFocusedTrack;
        multiTrackView.zoomIndex = previousState.zoomIndex;
        multiTrackView.pixelsPerSecond = previousState.pixelsPerSecond;
        multiTrackView.zoomDivisor = previousState.zoomDivisor;
        multiTrackView.setTracks(tracks);
    }

    @Override
    public void showFollowers(ArrayList<AudioTrack2> tracks) {
        // Posted to the UI thread because it opens a dialog and the caller's thread is not fixed
        // here.
        runOnUiThread(() -> confirmDeleteTracks(tracks));
    }

    /**
     * 通用导入入口：音轨数量达到上限或路径为空时直接返回。
     * 解码成功后在主线程添加音轨，解码失败时提示错误。
     */
    public final void importAudioFile(String trackName, String trackPath) {

        // Returns without adding when the number of blocked positions has reached colorCount,
        // meaning no free lane is left, or when there is no path. For example, with colorCount 5
        // and 5 blocked positions the import is skipped silently.
        if (multiTrackView.getCantAddTrackPosSize() >= multiTrackView.colorCount || trackPath == null) {
            return;
        }

        Schedulers.io().scheduleDirect(() -> {
            try {
                // Decoding runs on the io scheduler, and the track insertion is posted to the
                // UI thread.
                SoundFile decoded = SoundFile.create(trackPath, new SoundFile.DecodeOptions());
                // The posted runnable stores this decode in loadedAudio just before the track is
                // added, so it reads this decode.
                runOnUiThread(() -> {
                    loadedAudio = decoded;
                    addImportedTrack(trackName, trackPath);
                });
            } catch (IOException | SoundFile.InvalidInputException e) {
                runOnUiThread(() -> showToastByResId(R.string.W6));
                e.printStackTrace();
            } finally {
                // Runs after the success or failure runnable has been posted, so the progress
                // indicator hides after the track is added or the error toast is queued.
                runOnUiThread(() -> hideProgress());
            }
        });


    }

    /**
     * 将选中音轨拆分为两段音轨。
     */
    public final void cutFocusTrack() {
        // Splits the focused track at its playhead into two files, each under a fresh UUID-named
        // .wav path; without a focused track nothing happens.
        AudioTrack2 audioTrack = multiTrackView.getCurFocusTrack();
        if (audioTrack == null) return;

        multiTrackView.stopPlaying();
        showLoadingMessage(R.string.Z);
        String drafts = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
        String savePath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
        // drafts is passed as splitTrackAt's first path argument and savePath as its second, so
        // inside that method the two names refer to each other's values.
        Observable.create((ObservableOnSubscribe<ArrayList<AudioTrack2>>) emitter -> splitTrackAt(audioTrack, drafts, savePath, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<ArrayList<AudioTrack2>>() {

                    @Override
                    public void onNext(ArrayList<AudioTrack2> tracks) {
                        // Index 0 is the freshly built track that holds the audio after the split
                        // point, and index 1 is the focused track object itself. The new track is
                        // inserted at the focused track's lane.
                        AudioTrack2 originalTrack = tracks.get(0);
                        AudioTrack2 newTrack = tracks.get(1);
                        getMultiTrackView(MultiTrackEditActivity.this).addTrackAt(originalTrack, newTrack.lane);

                        // loadedAudio now holds the last decode made in splitTrackAt, which is of
                        // this method's drafts path, the segment written from frame 0. Repointing
                        // the focused track to that file leaves it with the part before the
                        // playhead.
                        newTrack.setWaveformData(getLoadedAudio(MultiTrackEditActivity.this).getNumFrames(),
                                getLoadedAudio(MultiTrackEditActivity.this).getFrameGains());
                        newTrack.sampleRate = getLoadedAudio(MultiTrackEditActivity.this).getSampleRate();
                        newTrack.samplesPerFrame = getLoadedAudio(MultiTrackEditActivity.this).getSamplesPerFrame();
                        newTrack.setFilePath(drafts);
                        getMultiTrackView(MultiTrackEditActivity.this).updateTrack(newTrack);
                        hideLoading();
                    }

                });
    }

    /**
     * Decodes the source, writes the part before the split frame to the first path argument and
     * the rest to the second. It builds a track for the second file, then decodes the first file
     * into loadedAudio last, which is the state the caller's onNext reads.
     */
    public final void splitTrackAt(AudioTrack2 audioTrack, String savePath, String drafts, ObservableEmitter emitter) throws Exception {
        try {
            // The playhead's offset into the track is divided by pixels per second to get the split
            // time in seconds; for example, 300 at 100 pixels per second gives 3.0 s, which is then
            // turned into a frame index.
            double startTime = (double) audioTrack.playheadOffset / multiTrackView.pixelsPerSecond;
            // The whole source file is decoded first because both segments are cut from this one
            // SoundFile.
            loadedAudio = SoundFile.create(audioTrack.getFilePath(), new SoundFile.DecodeOptions());
            // Converts the split time into a frame index using the file's own sample rate and
            // samples per frame.
            int startOffset = AudioCutUtils.secondsToFrames(startTime, loadedAudio.getSampleRate(), loadedAudio.getSamplesPerFrame());

            File file2 = new File(savePath);
            File file = new File(drafts);
            // The first segment covers frames [0, startOffset), and the second takes the remaining
            // numFrames - startOffset frames. For example, 1000 frames split at 300 gives 300 and
            // 700.
            loadedAudio.writeSegment(file2, 0, startOffset);
            loadedAudio.writeSegment(file, startOffset, loadedAudio.getNumFrames() - startOffset);

            ArrayList<AudioTrack2> tracks = new ArrayList<>(2);
            // Decodes the tail file just written, so the new track's waveform and sample data
            // describe that file rather than the whole source.
            loadedAudio = SoundFile.create(drafts, new SoundFile.DecodeOptions());
            AudioTrack2 newTrack = new AudioTrack2();
            newTrack.title = audioTrack.title;
            newTrack.lane = audioTrack.lane;
            newTrack.setFilePath(drafts);
            newTrack.setWaveformData(loadedAudio.getNumFrames(), loadedAudio.getFrameGains());
            newTrack.sampleRate = loadedAudio.getSampleRate();
            newTrack.samplesPerFrame = loadedAudio.getSamplesPerFrame();

            tracks.add(newTrack);
            // This decode has to stay last, because the subscriber fills the focused track from
            // whatever loadedAudio holds when onNext runs.
            loadedAudio = SoundFile.create(savePath, new SoundFile.DecodeOptions());

            // The focused track goes in second; onNext depends on that order.
            tracks.add(audioTrack);

            emitter.onNext(tracks);
            emitter.onComplete();
        } catch (Exception ex) {
            // On any failure nothing is emitted, so no track changes, and the loading indicator is
            // hidden here instead of in onNext.
            hideLoading();
            ex.printStackTrace();
        } finally {
            emitter.onComplete();
        }
    }

    /**
     * Called with a track count: 0 shows trackPanel and runs the fade animation, and any other
     * value clears the animation and hides the panel.
     */
    public final void setPlayButtonState(int switchState) {
        if (switchState == 0) {
            trackPanel.setVisibility(View.VISIBLE);
            trackPanel.startAnimation(fadeAnimation);
        } else {
            trackPanel.clearAnimation();
            trackPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Both add-track buttons share one state. When the blocked positions reach colorCount they get
     * disabled icons and the disabled color; otherwise both are enabled.
     */
    public final void updateTrackButtons(Set<Integer> cantAddTrackPos) {
        if (cantAddTrackPos.size() >= multiTrackView.colorCount) {
            DensityUtils.setDrawable(MultiTrackEditActivity.this, btnTrackUp, R.mipmap.w1);
            DensityUtils.setDrawable(MultiTrackEditActivity.this, btnTrackDown, R.mipmap.X1);

            btnTrackUp.setEnabled(false);
            btnTrackDown.setEnabled(false);

            int color = getResources().getColor(R.color.A);
            btnTrackUp.setTextColor(color);
            btnTrackDown.setTextColor(color);
        } else {
            DensityUtils.setDrawable(MultiTrackEditActivity.this, btnTrackUp, R.mipmap.v1);
            DensityUtils.setDrawable(MultiTrackEditActivity.this, btnTrackDown, R.mipmap.W1);
            btnTrackUp.setEnabled(true);
            btnTrackDown.setEnabled(true);

            int color = getResources().getColor(R.color.z);
            btnTrackUp.setTextColor(color);
            btnTrackDown.setTextColor(color);
        }
    }

    /**
     * Each of the eighteen per-track buttons gets a matching icon, enabled flag and text color
     * from the same boolean, so adding a button means adding it in all six lists.
     */
    public final void setEditButtonsEnabled(boolean isFocus) {
        if (isFocus) {
            DensityUtils.setDrawable(MultiTrackEditActivity.this, btnTrim, R.mipmap.B1);
            DensityUtils.setDrawable(MultiTrackEditActivity.this, btnSpeed, R.mipmap.m2);
            DensityUtils.setDrawable(MultiTrackEditActivity.this, btnCut, R.mipmap.D1);
            DensityUtils.setDrawable(MultiTrackEditActivity.this, btnEffect, R.mipmap.H1);
            DensityUtils.setDrawable(MultiTrackEditActivity.this, btnDeleteTrack, R.mipmap.i2);
            DensityUtils.setDrawable(MultiTrackEditActivity.this, btnAiAudio, R.mipmap.x1);
            DensityUtils.setDrawable(MultiTrackEditActivity.this, btnDuplicate, R.mipmap.z1);
            DensityUtils.setDrawable(MultiTrackEditActivity.this, btnNoise, R.mipmap.M1);
            DensityUtils.setDrawable(MultiTrackEditActivity.this, btnMute, R.mipmap.F1);
            DensityUtils.setDrawable(MultiTrackEditActivity.this, btnAddEffect, R.mipmap.U1);
            DensityUtils.setDrawable(MultiTrackEditActivity.this, btnEqualizer, R.mipmap.R1);
            DensityUtils.setDrawable(MultiTrackEditActivity.this, btnRename, R.mipmap.g2);
            DensityUtils.setDrawable(MultiTrackEditActivity.this, btnDelete, R.mipmap.O1);
            DensityUtils.setDrawable(MultiTrackEditActivity.this, btnCopy, R.mipmap.a2);
            DensityUtils.setDrawable(MultiTrackEditActivity.this, btnPaste, R.mipmap.k2);
            DensityUtils.setDrawable(MultiTrackEditActivity.this, btnSplit, R.mipmap.c2);
            DensityUtils.setDrawable(MultiTrackEditActivity.this, btnMerge, R.mipmap.Y1);
            DensityUtils.setDrawable(MultiTrackEditActivity.this, btnVolume, R.mipmap.J1);

            btnTrim.setEnabled(true);
            btnSpeed.setEnabled(true);
            btnCut.setEnabled(true);
            btnEffect.setEnabled(true);
            btnDeleteTrack.setEnabled(true);
            btnAiAudio.setEnabled(true);
            btnDuplicate.setEnabled(true);
            btnNoise.setEnabled(true);
            btnMute.setEnabled(true);
            btnAddEffect.setEnabled(true);
            btnEqualizer.setEnabled(true);
            btnRename.setEnabled(true);
            btnDelete.setEnabled(true);
            btnCopy.setEnabled(true);
            btnPaste.setEnabled(true);
            btnSplit.setEnabled(true);
            btnMerge.setEnabled(true);
            btnVolume.setEnabled(true);

            int color = getResources().getColor(R.color.s);
            btnTrim.setTextColor(color);
            btnSpeed.setTextColor(color);
            btnCut.setTextColor(color);
            btnEffect.setTextColor(color);
            btnDeleteTrack.setTextColor(color);
            btnAiAudio.setTextColor(color);
            btnDuplicate.setTextColor(color);
            btnNoise.setTextColor(color);
            btnMute.setTextColor(color);
            btnAddEffect.setTextColor(color);
            btnEqualizer.setTextColor(color);
            btnRename.setTextColor(color);
            btnDelete.setTextColor(color);
            btnCopy.setTextColor(color);
            btnPaste.setTextColor(color);
            btnSplit.setTextColor(color);
            btnMerge.setTextColor(color);
            btnVolume.setTextColor(color);
        } else {
            DensityUtils.setDrawable(MultiTrackEditActivity.this, btnTrim, R.mipmap.C1);
            DensityUtils.setDrawable(MultiTrackEditActivity.this, btnSpeed, R.mipmap.n2);
            DensityUtils.setDrawable(MultiTrackEditActivity.this, btnCut, R.mipmap.E1);
            DensityUtils.setDrawable(MultiTrackEditActivity.this, btnEffect, R.mipmap.I1);
            DensityUtils.setDrawable(MultiTrackEditActivity.this, btnDeleteTrack, R.mipmap.j2);
            DensityUtils.setDrawable(MultiTrackEditActivity.this, btnAiAudio, R.mipmap.y1);
            DensityUtils.setDrawable(MultiTrackEditActivity.this, btnDuplicate, R.mipmap.A1);
            DensityUtils.setDrawable(MultiTrackEditActivity.this, btnNoise, R.mipmap.N1);
            DensityUtils.setDrawable(MultiTrackEditActivity.this, btnMute, R.mipmap.G1);
            DensityUtils.setDrawable(MultiTrackEditActivity.this, btnAddEffect, R.mipmap.V1);
            DensityUtils.setDrawable(MultiTrackEditActivity.this, btnEqualizer, R.mipmap.S1);
            DensityUtils.setDrawable(MultiTrackEditActivity.this, btnRename, R.mipmap.h2);
            DensityUtils.setDrawable(MultiTrackEditActivity.this, btnDelete, R.mipmap.P1);
            DensityUtils.setDrawable(MultiTrackEditActivity.this, btnCopy, R.mipmap.b2);
            DensityUtils.setDrawable(MultiTrackEditActivity.this, btnPaste, R.mipmap.l2);
            DensityUtils.setDrawable(MultiTrackEditActivity.this, btnSplit, R.mipmap.d2);
            DensityUtils.setDrawable(MultiTrackEditActivity.this, btnMerge, R.mipmap.Z1);
            DensityUtils.setDrawable(MultiTrackEditActivity.this, btnVolume, R.mipmap.K1);

            btnTrim.setEnabled(false);
            btnSpeed.setEnabled(false);
            btnCut.setEnabled(false);
            btnEffect.setEnabled(false);
            btnDeleteTrack.setEnabled(false);
            btnAiAudio.setEnabled(false);
            btnDuplicate.setEnabled(false);
            btnNoise.setEnabled(false);
            btnMute.setEnabled(false);
            btnAddEffect.setEnabled(false);
            btnEqualizer.setEnabled(false);
            btnRename.setEnabled(false);
            btnDelete.setEnabled(false);
            btnCopy.setEnabled(false);
            btnPaste.setEnabled(false);
            btnSplit.setEnabled(false);
            btnMerge.setEnabled(false);
            btnVolume.setEnabled(false);

            int color = getResources().getColor(R.color.t);
            btnTrim.setTextColor(color);
            btnSpeed.setTextColor(color);
            btnCut.setTextColor(color);
            btnEffect.setTextColor(color);
            btnDeleteTrack.setTextColor(color);
            btnAiAudio.setTextColor(color);
            btnDuplicate.setTextColor(color);
            btnNoise.setTextColor(color);
            btnMute.setTextColor(color);
            btnAddEffect.setTextColor(color);
            btnEqualizer.setTextColor(color);
            btnRename.setTextColor(color);
            btnDelete.setTextColor(color);
            btnCopy.setTextColor(color);
            btnPaste.setTextColor(color);
            btnSplit.setTextColor(color);
            btnMerge.setTextColor(color);
            btnVolume.setTextColor(color);
        }
    }

    /**
     * Despite its name, this drives the save-draft button: a count of 0 disables it and any other
     * count enables it.
     */
    public final void setPasteButtonState(int switchState) {
        if (switchState == 0) {
            DensityUtils.setDrawable(MultiTrackEditActivity.this, btnSaveProject, R.mipmap.f2);
            btnSaveProject.setEnabled(false);
            int color = getResources().getColor(R.color.A);
            btnSaveProject.setTextColor(color);
        } else {
            DensityUtils.setDrawable(MultiTrackEditActivity.this, btnSaveProject, R.mipmap.e2);
            btnSaveProject.setEnabled(true);
            int color = getResources().getColor(R.color.z);
            btnSaveProject.setTextColor(color);
        }
    }

    /**
     * The next button is disabled with its dimmed look for a count of 0 and enabled otherwise.
     */
    public final void setNextButtonState(int switchState) {
        if (switchState == 0) {
            btnNext.setTextColor(getResources().getColor(R.color.W));
            btnNext.setBackgroundResource(R.drawable.r);
            btnNext.setEnabled(false);
        } else {
            btnNext.setTextColor(getResources().getColor(R.color.Y));
            btnNext.setBackgroundResource(R.drawable.q);
            btnNext.setEnabled(true);
        }
    }

    /**
     * Puts the track count into the R8 format string.
     */
    public final void setDurationText(int switchState) {
        durationText.setText(getResources().getString(R.string.R8, String.valueOf(switchState)));
    }

    /**
     * Each saveTrackAs method stops playback, creates a fresh output path and hands the source
     * path and output path to a different presenter method. Every output path ends in .wav,
     * whatever the method name says.
     */
    public final void saveTrackAsWav(AudioTrack2 audioTrack) {
        multiTrackView.stopPlaying();
        String savePath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
        presenter.setDraftFields(audioTrack.getFilePath(), savePath);
    }

    public final void saveTrackAsMp3(AudioTrack2 audioTrack) {
        multiTrackView.stopPlaying();
        String savePath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
        presenter.setSubject(audioTrack.getFilePath(), savePath);
    }

    public final void saveTrackAsFlac(AudioTrack2 audioTrack) {
        multiTrackView.stopPlaying();
        String savePath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
        presenter.setSender(audioTrack.getFilePath(), savePath);
    }

    public final void saveTrackAsOgg(AudioTrack2 audioTrack) {
        multiTrackView.stopPlaying();
        String savePath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
        presenter.showPreview(audioTrack.getFilePath(), savePath);
    }

    public final void saveTrackAsTimestampWav(AudioTrack2 audioTrack) {
        multiTrackView.stopPlaying();
        // The file name here is the current time in milliseconds rather than a UUID.
        String savePath = FileUtils.generateFilePath(String.valueOf(System.currentTimeMillis()), ".wav");
        presenter.showSendResult(audioTrack.getFilePath(), savePath);
    }

    public final void saveTrackAsTimestampCopy(AudioTrack2 audioTrack) {
        multiTrackView.stopPlaying();
        String savePath = FileUtils.generateFilePath(String.valueOf(System.currentTimeMillis()), ".wav");
        presenter.showAttachment(audioTrack.getFilePath(), savePath);
    }

    public static void setSpeedForTrack(AudioTrack2 audioTrack, int value) {
        audioTrack.setSpeed(value);
    }

    /**
     * Opens the speed picker on the focused track's current speed and writes the chosen value back
     * through setSpeedForTrack.
     */
    public final void chooseSpeed() {
        AudioTrack2 audioTrack = multiTrackView.getCurFocusTrack();
        if (audioTrack == null) {
            return;
        }
        SpeedDialog speedDialog = new SpeedDialog(this);
        speedDialog.selectSpeed(audioTrack.speed, value -> {
            setSpeedForTrack(audioTrack, value);
        });
    }

    /**
     * Handles every button click. Most per-track branches record selectedTrackId before launching
     * an editor or dialog, so a result that arrives later replaces that same track.
     */
    public final void onClick(View view) {
        if (view == btnBack) {
            confirmExit();
        } else if (view == btnHelp) {
            // Opens the help page in Chinese or English depending on LanguageUtils.isChinese.
            CommonWebActivity.launch(this, LanguageUtils.isChinese()
                    ? "https://help.example/pretty/helpfunction/help_multi_track_video.html"
                    : "https://help.example/pretty/helpfunction/help_multi_track_video_en.html");
        } else if (view == btnPlay) {
            // Play is ignored on an empty project; otherwise it toggles playback based on the
            // view's isPlaying flag.
            if (multiTrackView.getMultiTrackInfos().size() == 0) {
                return;
            }

            if (multiTrackView.isPlaying) {
                multiTrackView.stopPlaying();
            } else {
                multiTrackView.startPlaying();
            }
        } else if (view == trackPanel || view == btnTrackUp) {
            // RapidCallGuard drops clicks that come too fast, so a double tap cannot launch the
            // picker twice.
            if (RapidCallGuard.isRapidCall()) {
                return;
            }

            // Track caps depend on the Android version. Below Q the cap is 36, and since that
            // check comes first, 36 tracks on such a device shows the 36 message. Q alone allows
            // up to 100. R and later have no count cap, only the free-lane check.
            if (!AndroidVersion.isAtLeastQ()) {
                if (multiTrackView.getCurTrackSize() >= 36) {
                    showMessageText(getString(R.string.V2, String.valueOf(36)));
                    return;
                }
            }

            if (!AndroidVersion.isAtLeastR()) {
                if (multiTrackView.getCurTrackSize() >= 100) {
                    showMessageText(getString(R.string.V2, String.valueOf(100)));
                    return;
                }
            }

            if (multiTrackView.getCantAddTrackPosSize() >= multiTrackView.colorCount) {
                return;
            }
            // The picked item comes back under REQUEST_IMPORT_AUDIO and goes to
            // presenter.addSelectedAudio.
            MusicListActivity.start(this, REQUEST_IMPORT_AUDIO, 0);
        } else if (view == btnTrackDown) {
            if (RapidCallGuard.isRapidCall()) {
                return;
            }

            if (multiTrackView.getCantAddTrackPosSize() >= multiTrackView.colorCount) {
                return;
            }

            // Recording needs RECORD_AUDIO. Without it, a confirm dialog leads to the permission
            // request, and onRequestPermissionsResult opens the recorder once access is granted.
            if (!hasPermission(Manifest.permission.RECORD_AUDIO)) {
                DialogUtils.showConfirmDialogAlt(this, this::requestRecordPermissionAndRecord);
            } else {
                AudioEditActivity.start(this, "record", REQUEST_AUDIO_CUT_RECORD);
            }

        } else if (view == btnUndo) {
            multiTrackView.undo();
        } else if (view == btnRedo) {
            multiTrackView.redo();
        } else if (view == btnZoomIn) {
            multiTrackView.zoomIn();
        } else if (view == btnZoomOut) {
            multiTrackView.zoomOut();
        } else if (view == btnTrim) {
            // Starts the editor on the focused track's file; its output returns under
            // REQUEST_CUT_AUDIO and replaces this track in showUserName.
            if (RapidCallGuard.isRapidCall()) {
                return;
            }
            AudioTrack2 audioTrack = multiTrackView.getCurFocusTrack();
            if (audioTrack != null) {
                selectedTrackId = audioTrack.trackId;
                AudioEditActivity.start(this, audioTrack.getFilePath(), REQUEST_CUT_AUDIO);
            }
            // Scrolls the toolbar to center the clicked button even when no track has focus.
            scrollToViewDeferred(btnTrim);
        } else if (view == btnDeleteTrack) {
            if (RapidCallGuard.isRapidCall()) {
                return;
            }
            // This button splits the focused track at the playhead.
            cutFocusTrack();
            scrollToViewDeferred(btnDeleteTrack);
        } else if (view == btnSpeed) {
            chooseSpeed();
            scrollToViewDeferred(btnSpeed);
        } else if (view == btnAiAudio) {
            // Only runs when presenter.canUseAi allows it. The usage is recorded through
            // QuotaManager before the AI screen opens, and the first path of the returned list
            // goes to presenter.setDraftTitle.
            if (presenter.canUseAi()) {
                AudioTrack2 audioTrack = multiTrackView.getCurFocusTrack();
                if (audioTrack != null) {
                    selectedTrackId = audioTrack.trackId;
                    QuotaManager.recordUseAsync();

                    AIAudioActivity.launch(this,
                            audioTrack.getFilePath(), 1,
                            true, false, REQUEST_AUDIO_EDIT_EFFECT_RECORD);
                }
            } else {
                showToastByResId(R.string.O2);
            }
            scrollToViewDeferred(btnAiAudio);
        } else if (view == btnCut) {
            // This button removes the focused track from the view, stopping playback first.
            AudioTrack2 audioTrack = multiTrackView.getCurFocusTrack();
            if (audioTrack != null) {
                multiTrackView.stopPlaying();
                multiTrackView.removeTrack(audioTrack);
            }
            scrollToViewDeferred(btnCut);
        } else if (view == btnEffect) {
            AudioTrack2 audioTrack = multiTrackView.getCurFocusTrack();
            if (audioTrack != null) {
                selectedTrackId = audioTrack.trackId;
                EqualizerActivity.startFromActivity(this, audioTrack.getFilePath(), REQUEST_AUDIO_EFFECT_RECORD);
            }
            scrollToViewDeferred(btnEffect);
        } else if (view == btnDuplicate) {
            if (RapidCallGuard.isRapidCall()) {
                return;
            }
            duplicateFocusTrack();
            scrollToViewDeferred(btnDuplicate);
        } else if (view == btnEqualizer) {
            if (RapidCallGuard.isRapidCall()) {
                return;
            }
            // Sets up the tone dialog with a title, its selection state taken from
            // presenter.isDraftValid, and a confirm action that passes the track to
            // saveTrackAsWav.
            AudioTrack2 audioTrack = multiTrackView.getCurFocusTrack();
            if (audioTrack != null) {
                selectedTrackId = audioTrack.trackId;
                ChangeToneDialog changeToneDialog = new ChangeToneDialog(this, false);
                changeToneDialog.setTitleResId(R.string.x0);
                changeToneDialog.setOnlySelectedEnabled(presenter.isDraftValid());
                changeToneDialog.setConfirmListener(() -> {
                    saveTrackAsWav(audioTrack);
                });
                changeToneDialog.setCancelVisible(true);
            }
            scrollToViewDeferred(btnEqualizer);
        } else if (view == btnRename) {
            if (RapidCallGuard.isRapidCall()) {
                return;
            }
            AudioTrack2 audioTrack = multiTrackView.getCurFocusTrack();
            if (audioTrack != null) {
                selectedTrackId = audioTrack.trackId;
                // Sets up the tempo dialog the same way; its confirm action goes to
                // saveTrackAsTimestampWav.
                TempoEffectDialog changeSpeedEffectDialog = new TempoEffectDialog(this, false);
                changeSpeedEffectDialog.setTitleResId(R.string.x8);
                changeSpeedEffectDialog.setSelectionActive(presenter.isDraftValid());
                changeSpeedEffectDialog.setConfirmListener(() -> {
                    saveTrackAsTimestampWav(audioTrack);
                });

                changeSpeedEffectDialog.setCancelVisible(true);

            }
            scrollToViewDeferred(btnRename);
        } else if (view == btnMute) {
            if (RapidCallGuard.isRapidCall()) {
                return;
            }
            AudioTrack2 audioTrack = multiTrackView.getCurFocusTrack();
            if (audioTrack != null) {
                selectedTrackId = audioTrack.trackId;
                // Opens the effect screen, whose output returns under REQUEST_EFFECT_EDIT_RECORD
                // and replaces this track.
                AudioEffectActivity.start(this, audioTrack.getFilePath(), REQUEST_EFFECT_EDIT_RECORD);
            }
            scrollToViewDeferred(btnMute);
        } else if (view == btnNoise) {
            if (RapidCallGuard.isRapidCall()) {
                return;
            }
            AudioTrack2 audioTrack = multiTrackView.getCurFocusTrack();
            if (audioTrack != null) {
                selectedTrackId = audioTrack.trackId;
                // The noise screen also receives the track title; its output replaces this track
                // through showUserName.
                NoiseReduceActivity.launch(this, audioTrack.getFilePath(), audioTrack.title, REQUEST_NOISE_REMOVE_RECORD);
            }
            scrollToViewDeferred(btnNoise);
        } else if (view == btnDelete) {
            if (RapidCallGuard.isRapidCall()) {
                return;
            }
            AudioTrack2 audioTrack = multiTrackView.getCurFocusTrack();
            if (audioTrack != null) {
                selectedTrackId = audioTrack.trackId;
                // Sets up the pad settings popup for the track's file; confirming writes a
                // timestamp-named copy through saveTrackAsTimestampCopy.
                PadSettingsPopup addMusicHintDialog = new PadSettingsPopup(this);
                addMusicHintDialog.setTitleResId(R.string.u4);
                addMusicHintDialog.showForFileEnabled(true, audioTrack.getFilePath());
                addMusicHintDialog.setConfirmListener(() -> {
                    saveTrackAsTimestampCopy(audioTrack);
                });
            }
            scrollToViewDeferred(btnDelete);
        } else if (view == btnCopy) {
            if (RapidCallGuard.isRapidCall()) {
                return;
            }
            AudioTrack2 audioTrack = multiTrackView.getCurFocusTrack();
            if (audioTrack != null) {
                selectedTrackId = audioTrack.trackId;

                // On confirm the repeat dialog goes to exportTrackAsWav; the surround, fade and
                // silence dialogs below follow the same pattern with their own save methods.
                EditDialog copyloopEffectDialog = new RepeatDialog(this, false);
                copyloopEffectDialog.setCancelVisible(true);
                copyloopEffectDialog.setTitleResId(R.string.b7);
                copyloopEffectDialog.setConfirmListener(() -> {
                    exportTrackAsWav(audioTrack);
                });
            }
            scrollToViewDeferred(btnCopy);
        } else if (view == btnPaste) {
            if (RapidCallGuard.isRapidCall()) {
                return;
            }
            AudioTrack2 audioTrack = multiTrackView.getCurFocusTrack();
            if (audioTrack != null) {
                selectedTrackId = audioTrack.trackId;
                EditDialog surroundEffectDialog = new SurroundEffectDialog(this, false);
                surroundEffectDialog.setCancelVisible(true);
                surroundEffectDialog.setTitleResId(R.string.k8);
                surroundEffectDialog.setConfirmListener(() -> {
                    saveTrackAsMp3(audioTrack);
                });
            }
            scrollToViewDeferred(btnPaste);
        } else if (view == btnAddEffect) {
            if (RapidCallGuard.isRapidCall()) {
                return;
            }
            // Same permission gate as recording, but a granted request leads to
            // playRecordFocusTrack instead.
            if (!hasPermission(Manifest.permission.RECORD_AUDIO)) {
                DialogUtils.showConfirmDialogAlt(this, this::requestRecordPermissionAndPlay);
            } else {
                playRecordFocusTrack();
            }
            scrollToViewDeferred(btnAddEffect);
        } else if (view == btnVolume) {
            if (RapidCallGuard.isRapidCall()) {
                return;
            }
            AudioTrack2 audioTrack = multiTrackView.getCurFocusTrack();
            if (audioTrack != null) {
                selectedTrackId = audioTrack.trackId;
                EditDialog fadeEffectDialog = new FadeDialog(this, false);
                fadeEffectDialog.setCancelVisible(true);
                fadeEffectDialog.setTitleResId(R.string.P1);
                fadeEffectDialog.setConfirmListener(() -> {
                    saveTrackAsFlac(audioTrack);
                });
            }
            scrollToViewDeferred(btnVolume);
        } else if (view == btnSplit) {
            if (RapidCallGuard.isRapidCall()) {
                return;
            }
            AudioTrack2 audioTrack = multiTrackView.getCurFocusTrack();
            if (audioTrack != null) {
                multiTrackView.stopPlaying();
                selectedTrackId = audioTrack.trackId;
                // Sends the focused track straight to presenter.setRecipient with a new UUID
                // output path, with no dialog.
                String savePath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
                presenter.setRecipient(audioTrack.getFilePath(), savePath);
            }
            scrollToViewDeferred(btnSplit);
        } else if (view == btnMerge) {
            if (RapidCallGuard.isRapidCall()) {
                return;
            }
            AudioTrack2 audioTrack = multiTrackView.getCurFocusTrack();
            if (audioTrack != null) {
                selectedTrackId = audioTrack.trackId;
                EditDialog removeSilenceDialog = new RemoveSilencePopup(this);
                removeSilenceDialog.setCancelVisible(true);
                removeSilenceDialog.setTitleResId(R.string.a7);
                removeSilenceDialog.setConfirmListener(() -> {
                    saveTrackAsOgg(audioTrack);
                });
            }
            scrollToViewDeferred(btnMerge);
        } else if (view == btnSaveProject) {
            // A draft ID is created on the first save and then kept, so later saves of this
            // project pass the same ID to the presenter.
            if (TextUtils.isEmpty(draftId)) {
                draftId = UUID.randomUUID().toString();
            }

            ArrayList<AudioTrack2> tracks = new ArrayList<>();
            for (AudioTrack2 track : multiTrackView.getMultiTrackInfos()) {
                // Saves copies with their playback state reset, leaving the live tracks in the
                // view unchanged.
                AudioTrack2 clonedTrack = multiTrackView.copyTrack(track);
                clonedTrack.resetPlayback();
                tracks.add(clonedTrack);
            }
            // Captures the view fields that showTracksWithEffects writes back in the same set.
            EffectSettings previousState = new EffectSettings();
            previousState.refreshIntervalMs = multiTrackView.refreshIntervalMs;
            previousState.scrollX = multiTrackView.scrollX;
            previousState.touchStartScrollX = multiTrackView.touchStartScrollX;
            previousState.hasFocusedTrack = multiTrackView.hasFocusedTrack;
            previousState.zoomIndex = multiTrackView.zoomIndex;
            previousState.pixelsPerSecond = multiTrackView.pixelsPerSecond;
            previousState.zoomDivisor = multiTrackView.zoomDivisor;
            presenter.saveDraft(draftId, previousState, tracks);
        } else if (view == btnDrafts) {
            openDrafts(true);
        } else if (view == btnNext) {
            // Goes through saveProject, which checks presenter.isDraftValid before composing.
            if (RapidCallGuard.isRapidCall()) {
                return;
            }
            saveProject();
        }
    }

    /**
     * A method reference assigned when the activity is constructed, so it already exists when
     * setListeners attaches it.
     */
    public View.OnClickListener clickListener = this::onClick;

    /**
     * Posts the scroll so it runs after the current click has finished, using the button's
     * laid-out position.
     */
    private void scrollToViewDeferred(View targetView) {
        trackScroller.post(() -> {
            scrollToView(targetView);
        });
    }

    /**
     * Scrolls so the button's center lines up with the scroller's center: left 600, width 120 and
     * a scroller width of 400 give 600 + 60 - 200 = 460.
     */
    public final void scrollToView(View targetView) {
        int scrollX = targetView.getLeft()
                + targetView.getWidth() / 2
                - trackScroller.getWidth() / 2;
        trackScroller.smoothScrollTo(scrollX, 0);
    }

    /**
     * Builds a track from loadedAudio, which the caller must set first; importAudioFile does this
     * just before the call. A null title becomes an empty string.
     */
    public final void addImportedTrack(String trackName, String trackPath) {
        if (loadedAudio == null) {
            showToastByResId(R.string.W6);
            return;
        }

        AudioTrack2 audioTrack = new AudioTrack2();
        audioTrack.title = trackName == null ? "" : trackName;
        audioTrack.setFilePath(trackPath);
        audioTrack.setWaveformData(loadedAudio.getNumFrames(), loadedAudio.getFrameGains());
        audioTrack.sampleRate = loadedAudio.getSampleRate();
        audioTrack.samplesPerFrame = loadedAudio.getSamplesPerFrame();
        multiTrackView.addTrack(audioTrack);
    }

    /**
     * Opens the play-record screen on the focused track; its result returns under
     * REQUEST_PLAY_RECORD.
     */
    public final void playRecordFocusTrack() {
        AudioTrack2 audioTrack = multiTrackView.getCurFocusTrack();
        if (audioTrack != null) {
            selectedTrackId = audioTrack.trackId;

            PlayRecordActivity.start(this,
                    audioTrack.getFilePath(),
                    audioTrack.title,
                    REQUEST_PLAY_RECORD);
        }
    }

    /**
     * Copies the focused track's file to a new UUID path and builds a twin track from the source's
     * in-memory waveform data instead of decoding the copy. The source is deselected, and the copy
     * is inserted at the same lane. If the file copy fails, nothing changes and no message is
     * shown.
     */
    public final void duplicateFocusTrack() {
        AudioTrack2 audioTrack = multiTrackView.getCurFocusTrack();
        if (audioTrack == null) {
            return;
        }

        multiTrackView.stopPlaying();

        String path = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
        boolean success = FileUtils.copyFile(audioTrack.getFilePath(), path);
        if (success) {
            AudioTrack2 copyTrack = new AudioTrack2();
            copyTrack.title = getString(R.string.Y0) + audioTrack.title;
            copyTrack.lane = audioTrack.lane;
            copyTrack.setFilePath(path);
            copyTrack.setWaveformData(audioTrack.numFrames, audioTrack.getData());
            copyTrack.sampleRate = audioTrack.sampleRate;
            copyTrack.samplesPerFrame = audioTrack.samplesPerFrame;

            audioTrack.selected = false;

            multiTrackView.insertTrack(copyTrack, audioTrack.lane, true);
        }
    }

    /**
     * Asks for confirmation before opening drafts only when alert is true and tracks already
     * exist; otherwise it opens the chooser directly.
     */
    public final void openDrafts(boolean alert) {
        if (multiTrackView.getMultiTrackInfos().size() > 0 && alert) {
            CommonTitleDialog alertDialog = CommonTitleDialog.newInstance();
            alertDialog.setTitleRes(R.string.T);
            alertDialog.setConfirmListener(new CommonTitleDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    MultiTrackDraftsActivity.start(MultiTrackEditActivity.this, REQUEST_AUDIO_DRAFTS_RECORD);
                }
            });
            alertDialog.showDialog(getSupportFragmentManager());
        } else {
            MultiTrackDraftsActivity.start(MultiTrackEditActivity.this, REQUEST_AUDIO_DRAFTS_RECORD);
        }
    }

    /**
     * Stops playback and passes the source path and a new UUID .wav output path to
     * presenter.setBody.
     */
    public final void exportTrackAsWav(AudioTrack2 audioTrack) {
        multiTrackView.stopPlaying();
        String savePath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
        presenter.setBody(audioTrack.getFilePath(), savePath);
    }

    /**
     * Shows a hint and stops when presenter.isDraftValid is false; otherwise it asks the presenter
     * to compose the project.
     */
    public final void saveProject() {
        if (!presenter.isDraftValid()) {
            showHint(R.string.l9);
            return;
        }

        presenter.showComposer();
    }

    /**
     * Removes each confirmed track from the list getMultiTrackInfos returns, then retries
     * saveProject.
     */
    public final void deleteTracks(ArrayList<AudioTrack2> followingTracks) {
        for (int i = 0; i < followingTracks.size(); i++) {
            AudioTrack2 track = followingTracks.get(i);
            multiTrackView.getMultiTrackInfos().remove(track);
        }
        saveProject();
    }

    /**
     * Static accessors that let the anonymous observers and listeners read and write these fields.
     */
    public static SoundFile getLoadedAudio(MultiTrackEditActivity activity) {
        return activity.loadedAudio;
    }

    public static MultiTrackView getMultiTrackView(MultiTrackEditActivity activity) {
        return activity.multiTrackView;
    }

    public static String getSelectedTrackId(MultiTrackEditActivity activity) {
        return activity.selectedTrackId;
    }

    public static SoundFile setLoadedAudio(MultiTrackEditActivity activity, SoundFile soundFile) {
        activity.loadedAudio = soundFile;
        return soundFile;
    }

    /**
     * The title shows how many tracks will be removed; confirming passes the same list to
     * deleteTracks.
     */
    public final void confirmDeleteTracks(ArrayList<AudioTrack2> tracksToDelete) {
        CommonTitleDialog dialog = CommonTitleDialog.newInstance();
        dialog.setTitle(getResources().getString(R.string.w7, String.valueOf(tracksToDelete.size())));
        dialog.setNegativeTextRes(R.string.z0);
        dialog.setPositiveTextRes(R.string.C2);
        dialog.setConfirmListener(new CommonTitleDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                deleteTracks(tracksToDelete);
            }
        });
        dialog.showDialog(getSupportFragmentManager());
    }

    /**
     * Closes at once when the project is empty. Otherwise it asks first, with a different title
     * depending on whether draftId is set.
     */
    private void confirmExit() {
        if (multiTrackView.getMultiTrackInfos().size() > 0) {
            CommonTitleDialog dialog = CommonTitleDialog.newInstance();
            if (TextUtils.isEmpty(draftId)) {
                dialog.setTitleRes(R.string.Q3);
            } else {
                dialog.setTitleRes(R.string.R);
            }
            dialog.setConfirmListener(new CommonTitleDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
            dialog.showDialog(getSupportFragmentManager());
        } else {
            finish();
        }
    }

    /**
     * Despite its name, this shows a dialog with one positive button; the negative button is
     * hidden.
     */
    public final void showToast(final int title, final int posTxt) {
        CommonTitleDialog alertDialog = CommonTitleDialog.newInstance();

        alertDialog.setTitleRes(title);
        alertDialog.setPositiveTextRes(posTxt);
        alertDialog.setNegativeVisibility(View.GONE);

        alertDialog.showDialog(getSupportFragmentManager());
    }

    /**
     * Requests RECORD_AUDIO under the recording code; the grant is handled in
     * onRequestPermissionsResult.
     */
    public final void requestRecordPermissionAndRecord() {
        String[] perms = {Manifest.permission.RECORD_AUDIO};
        requestPermissionsCompat(perms, REQUEST_RECORD_PERMISSION);
    }

    /**
     * Requests the same permission under the play-record code, so the grant leads to
     * playRecordFocusTrack instead.
     */
    public final void requestRecordPermissionAndPlay() {
        String[] perms = {Manifest.permission.RECORD_AUDIO};
        requestPermissionsCompat(perms, REQUEST_PLAY_PERMISSION);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no intent is ignored for every request code.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_IMPORT_AUDIO) {
            MediaItem selectedAudio = (MediaItem) data.getSerializableExtra("audio_selected_model_key");
            // The picked item goes to the presenter, which reads it from the
            // audio_selected_model_key extra.
            presenter.addSelectedAudio(selectedAudio);
        } else if (requestCode == REQUEST_CUT_AUDIO) {
            // Editor output replaces the track stored in selectedTrackId.
            showUserName(data.getStringExtra("result_edit_out_path"));
        } else if (requestCode == REQUEST_AUDIO_CUT_RECORD) {
            String recordPath = data.getStringExtra("result_edit_out_path");
            // A new recording is added as a new track with a fixed title instead of replacing one.
            importAudioFile(getString(R.string.p), recordPath);
        } else if (requestCode == REQUEST_AUDIO_EFFECT_RECORD) {
            showUserName(data.getStringExtra("result_equalizer_out_path"));
        } else if (requestCode == REQUEST_AUDIO_EDIT_EFFECT_RECORD) {
            ArrayList<String> outPaths = data.getStringArrayListExtra("result_ai_audio_out_path");
            // Only the first of the returned AI output paths is used.
            presenter.setDraftTitle(outPaths.get(0));
        } else if (requestCode == REQUEST_EFFECT_EDIT_RECORD) {
            showUserName(data.getStringExtra("result_effect_adjust_out_path"));
        } else if (requestCode == REQUEST_NOISE_REMOVE_RECORD) {
            showUserName(data.getStringExtra("result_noise_reduce_out_path"));
        } else if (requestCode == REQUEST_PLAY_RECORD) {
            String outPath = data.getStringExtra("result_play_record_out_path");
            // 类型 10 表示新录制的音轨，作为新音轨导入；否则替换当前音轨
            if (data.getIntExtra("result_play_record_out_type", -1) == 10) {
                importAudioFile(getString(R.string.j6) + getString(R.string.J9), outPath);
            } else {
                showUserName(outPath);
            }
        } else if (requestCode == REQUEST_AUDIO_DRAFTS_RECORD) {
            // The chosen draft's ID becomes the current draftId, so later saves reuse it, and it
            // is then handed to the presenter.
            draftId = data.getStringExtra("result_track_draft_id");
            presenter.showDraftError(draftId);
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public void onDestroy() {
        // Detaches the presenter before the activity is torn down.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Stops playback whenever the screen leaves the foreground.
        multiTrackView.stopPlaying();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_RECORD_PERMISSION) {
            // Only one permission is requested per code, so a grant opens the target screen once.
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    AudioEditActivity.start(this, "record", REQUEST_AUDIO_CUT_RECORD);
                }
            }
        } else if (requestCode == REQUEST_PLAY_PERMISSION) {
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    playRecordFocusTrack();
                }
            }
        }
    }

    @Override
    public void showStats(int titleRes, int posTxt) {
        runOnUiThread(() -> showToast(titleRes, posTxt));
    }
}
