/*
 * Takes one audio file, has the presenter split it into two stems, shows and plays their
 * waveforms, and returns the chosen stem paths to the caller as an activity result. The stems are
 * instrument and vocal by default, or pairs such as piano and bass, depending on the launch mode.
 * initData reads the launch extras and sets the mode; a tap on the obtain row passes the file,
 * model and limits to the presenter. The MainView callbacks showMessage and showSong store the two
 * stem paths, while showFolder, showFile and showError decode the original, first and second stem
 * off the main thread. All playback goes through one shared AudioPlayer and PlayerListener, which
 * share playType and playPos to keep a resume position and move the matching waveform cursor.
 * Saving, or onOpenSettings in auto-save mode, ends the screen with a path list and a type code of
 * 1, 2 or 10.
 */
package com.elnelin.framework.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import dialog.CommonTitleDialog;

import com.elnelin.R;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.ui.widget.waveformtrack.PlayTrackView;
import com.elnelin.framework.utils.ClickableLinkMovementMethod;
import com.elnelin.framework.utils.LanguageUtils;
import com.elnelin.framework.utils.MediaFileUtils;
import com.elnelin.framework.utils.RapidCallGuard;
import com.elnelin.framework.utils.StatusBarUtils;
import com.elnelin.framework.utils.TimeFormatter;

import app.audio.player.AudioPlayer;
import app.contract.MainView;
import app.contract.ProgressView;
import app.net.model.AiIntroResponse;
import app.rx.observer.SeekBarChangeAdapter;
import app.rx.observer.SimpleObserver;
import app.waveform.WaveformSmoother;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import com.elnelin.framework.utils.soundfile.SoundFile;

import org.angmarch.views.NiceSpinner;

public final class AIAudioActivity extends BaseActivity implements MainView, View.OnClickListener {

    @Nullable
    private ConstraintLayout rootLayout;
    /**
     * Source audio path, replaced in initData by the file_path_key extra. It is decoded for the
     * original waveform and sent with each separation request.
     */
    private String filePath = "";
    /**
     * Launch mode from ai_audio_type_key, 1 to 8. check() maps it to the title, the visible
     * controls and aiType; any other value keeps the defaults check() sets.
     */
    private int audioType = 1;
    @Nullable
    private ImageView ivBack;
    /**
     * Model name passed to the presenter. The spinner sets it in modes 1 and 2, check() fixes it
     * in modes 3 to 8, and enable() reads it to pick labels.
     */
    private String aiType = "ai_type_common";
    /**
     * First stem's path, set only by showMessage for a non-empty file. While it is empty the first
     * checkbox cannot stay checked and back leaves without asking.
     */
    private String instrumentPath;
    /**
     * Second stem's path, set only by showSong under the same rule as instrumentPath.
     */
    private String vocalPath;
    /**
     * Decoded original, written on an io thread in decodeOriginal and read on the main thread
     * after the observer completes.
     */
    private SoundFile soundFile;
    private SoundFile vocalSoundFile;
    private SoundFile instrumentSoundFile;
    /**
     * Both limits keep these defaults until showMenu replaces them from the server data; both are
     * passed to onTrackReady.
     */
    private int intervalsTime = 300;
    /**
     * Longest allowed input in milliseconds: 420 * 1000 = 420000, which onBack shows as 7 minutes.
     */
    private long longestDuration = 420 * 1000;

    /**
     * Cleared in onDestroy so decode results that arrive after the screen is gone do not touch its
     * views.
     */
    private boolean active = true;
    private boolean playing = false;
    /**
     * When set, onOpenSettings returns both stems at once as soon as both paths are known.
     */
    private boolean autoSave = false;
    /**
     * When set, the two checkbox listeners keep at most one box checked.
     */
    private boolean onlyChooseOne = false;
    /**
     * True only in mode 8, where the second stem's play button and checkbox are hidden; it is
     * passed to showAlbum.
     */
    private boolean guitarOther = false;

    /**
     * Stem picked by the last play-instrument or play-vocal tap; releasing the original button
     * replays it.
     */
    private String playingPath;
    // 1: original, 2: instrument, 3: vocal
    private int playType = 1;
    /**
     * playPos is the last non-zero position the player reported and the point where the next start
     * seeks. savedPlayPos holds it while the original button is pressed.
     */
    private int playPos = 0, savedPlayPos;
    @NonNull
    private final AudioPlayer audioPlayer = AudioPlayer.Companion.getInstance();
    @Nullable
    private PlayerListener pl = new PlayerListener();

    @Nullable
    public ProgressView<MainView> presenter;
    @Nullable
    private TextView tvTitle;
    @Nullable
    private LinearLayout llObtain;
    @Nullable
    private LinearLayout llBottom;
    @Nullable
    private Button btnPlayInstrument;
    @Nullable
    private Button btnPlayVocal;
    @Nullable
    private Button btnPlayOrigin;
    @Nullable
    private Button btnAiAudioSave;
    @Nullable
    private PlayTrackView ptvOriginal;
    @Nullable
    private TextView tvInstrument;
    @Nullable
    private PlayTrackView ptvInstrument;
    @Nullable
    private TextView tvVocal;
    @Nullable
    private PlayTrackView ptvVocal;
    @Nullable
    private TextView tvIntro;
    @Nullable
    private ConstraintLayout clPlayProgress;
    @Nullable
    private ImageButton ibtnPlayStop;
    @Nullable
    private TextView tvPlayDuration;
    @Nullable
    private SeekBar skPlay;
    @Nullable
    private TextView tvTotalDuration;
    @Nullable
    private LinearLayout llBottomSave;
    @Nullable
    private CheckBox cbInstrument;
    @Nullable
    private CheckBox cbVocal;
    @Nullable
    private NiceSpinner spType;
    @Nullable
    private TextView tvTypeTitle;

    /**
     * Shared launcher that launch() delegates to.
     */
    public static final AIAudioLauncher LAUNCHER = new AIAudioLauncher();

    /**
     * Builds the launch Intent; its extra keys must match the ones initData reads.
     */
    public static final class AIAudioLauncher {
        public AIAudioLauncher() {
        }

        /**
         * Sends all four extras and opens the screen for a result. The result arrives with
         * result_ai_audio_out_path and result_ai_audio_type from finishWithResult.
         */
        public void start(@NonNull final Activity activity, @NonNull final String filePath, final int ai_type_normal, final boolean onlyChoose2, final boolean saveChoose2, final int requestCode) {
            final Intent intent = new Intent(activity, AIAudioActivity.class);
            intent.putExtra("file_path_key", filePath);
            intent.putExtra("ai_audio_type_key", ai_type_normal);
            intent.putExtra("only_choose_one_key", onlyChoose2);
            intent.putExtra("auto_save_key", saveChoose2);
            activity.startActivityForResult(intent, requestCode);
        }

        /**
         * Sends only the path and mode, so initData falls back to false for only-choose-one and
         * auto-save.
         */
        public void startForFragment(@NonNull final Fragment fragment, @NonNull final String filePath, final int ai_type_normal, final int requestCode) {
            final Intent intent = new Intent(fragment.getContext(), AIAudioActivity.class);
            intent.putExtra("file_path_key", filePath);
            intent.putExtra("ai_audio_type_key", ai_type_normal);
            fragment.startActivityForResult(intent, requestCode);
        }

    }

    public static void launch(@NonNull final Activity activity, @NonNull final String filePath, final int ai_type_normal, final boolean onlyChoose2, final boolean saveChoose2, final int requestCode) {
        LAUNCHER.start(activity, filePath, ai_type_normal, onlyChoose2, saveChoose2, requestCode);
    }

    /**
     * Swaps the request controls for the playback and save controls. In auto-save mode, once both
     * stem paths are set, it skips the manual save and finishes with both paths and type 10. If
     * either path is still empty, the screen stays open.
     */
    @Override
    public void onOpenSettings() {
        llObtain.setVisibility(View.GONE);
        tvTypeTitle.setVisibility(View.GONE);
        spType.setVisibility(View.GONE);
        llBottom.setVisibility(View.VISIBLE);
        llBottomSave.setVisibility(View.VISIBLE);
        if (autoSave && !TextUtils.isEmpty(instrumentPath) && !TextUtils.isEmpty(vocalPath)) {
            final ArrayList<String> aiBeanList = new ArrayList<String>(2);
            aiBeanList.add(instrumentPath);
            aiBeanList.add(vocalPath);
            finishWithResult(10, aiBeanList);
        }
    }

    /**
     * Hands the path list, with one or two entries, and the type code back with RESULT_OK, then
     * closes.
     */
    private void finishWithResult(final int ai_type_normal, @NonNull final ArrayList<String> aiBeanList) {
        final Intent intent = new Intent();
        intent.putExtra("result_ai_audio_out_path", aiBeanList);
        intent.putExtra("result_ai_audio_type", ai_type_normal);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * With no stem yet it closes at once. Once a stem exists it asks for confirmation first,
     * because finishing without setResult returns no paths.
     */
    private void handleBack() {
        if (TextUtils.isEmpty(instrumentPath) && TextUtils.isEmpty(vocalPath)) {
            finish();
        } else {
            final CommonTitleDialog dialog = CommonTitleDialog.newInstance();
            dialog.setTitleRes(R.string.ai_audio_exit_tip);
            dialog.setConfirmListener(() -> AIAudioActivity.this.finish());
            dialog.showDialog(getSupportFragmentManager());
        }
    }

    /**
     * Receives the first stem's path. An empty path, or a missing or zero-length file
     * (File.length() is 0 for both), is ignored. Otherwise it stores the path and calls
     * setTrackCount with 2, matching playType's code for this stem.
     */
    @Override
    public void showMessage(@NonNull final String aiInstrumentPath) {
        if (!TextUtils.isEmpty(aiInstrumentPath) && new File(aiInstrumentPath).length() > 0) {
            instrumentPath = aiInstrumentPath;
            getPresenter().setTrackCount(aiInstrumentPath, 2);
        }
    }

    /**
     * Feeds the decoded stem's frame count and per-frame gains into a new WaveformSmoother for the
     * view, then puts the cursor at the current playPos. It does nothing while the decoded file is
     * null.
     */
    private void updateInstrumentTrack() {
        final SoundFile localSoundFile = instrumentSoundFile;
        if (localSoundFile != null) {
            final int frameCount = localSoundFile.getNumFrames();
            final int[] samples = localSoundFile.getFrameGains();
            final WaveformSmoother localWaveformSmoother = new WaveformSmoother();
            localWaveformSmoother.setSamples(frameCount, samples);
            final PlayTrackView view = ptvInstrument;
            view.setOneTrackInfo(localWaveformSmoother);
            final PlayTrackView view2 = ptvInstrument;
            view2.setPlayPos(playPos);
        }
    }

    /**
     * Same steps as updateInstrumentTrack, applied to the original file's waveform.
     */
    private void updateOriginalTrack() {
        final SoundFile localSoundFile = soundFile;
        if (localSoundFile != null) {
            final int frameCount = localSoundFile.getNumFrames();
            final int[] samples = localSoundFile.getFrameGains();
            final WaveformSmoother localWaveformSmoother = new WaveformSmoother();
            localWaveformSmoother.setSamples(frameCount, samples);
            final PlayTrackView view = ptvOriginal;
            view.setOneTrackInfo(localWaveformSmoother);
            final PlayTrackView view2 = ptvOriginal;
            view2.setPlayPos(playPos);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ai_audio;
    }

    /**
     * Same steps as updateInstrumentTrack, applied to the second stem's waveform.
     */
    private void updateVocalTrack() {
        final SoundFile localSoundFile = vocalSoundFile;
        if (localSoundFile != null) {
            final int frameCount = localSoundFile.getNumFrames();
            final int[] samples = localSoundFile.getFrameGains();
            final WaveformSmoother localWaveformSmoother = new WaveformSmoother();
            localWaveformSmoother.setSamples(frameCount, samples);
            final PlayTrackView view = ptvVocal;
            view.setOneTrackInfo(localWaveformSmoother);
            final PlayTrackView view2 = ptvVocal;
            view2.setPlayPos(playPos);
        }
    }

    public final ProgressView<MainView> getPresenter() {
        return presenter;
    }

    /**
     * Order matters here. inject must come first because every later step goes through
     * getPresenter(). check() must run before enable() because check() fixes aiType for modes 3 to
     * 8 and enable() picks its labels from aiType.
     */
    @Override
    public void initData() {
        getAppComponent().inject(AIAudioActivity.this);
        getPresenter().attachView(AIAudioActivity.this);
        getPresenter().showLoading();
        // Keeps the screen on while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtils.setStatusBarColor(this, R.color.ai_audio_status_bar);
        final int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        // Pads the root by the status bar height so content starts below the bar; skipped when the
        // reported height is 0.
        if (statusBarHeight > 0) {
            rootLayout.setPadding(0, statusBarHeight, 0, 0);
        }
        // Extras written by AIAudioLauncher. The defaults below apply to startForFragment, which
        // sends only the path and mode.
        filePath = getIntent().getStringExtra("file_path_key");
        audioType = getIntent().getIntExtra("ai_audio_type_key", 1);
        onlyChooseOne = getIntent().getBooleanExtra("only_choose_one_key", false);
        autoSave = getIntent().getBooleanExtra("auto_save_key", false);
        getPresenter().hideProgress();
        getPresenter().onError2();
        check();
        enable();
        // Code 1 requests the original track, beside showMessage's 2 and showSong's 3.
        getPresenter().setTrackCount(filePath, 1);
        // Total time shown before any playback; PlayerListener.onStart later replaces it with the
        // player's duration.
        tvTotalDuration.setText(TimeFormatter.formatShortTime(MediaFileUtils.parseDurationMillis(filePath)));
    }

    @Override
    public void setListeners() {
        llObtain.setOnClickListener(this);
        btnPlayInstrument.setOnClickListener(this);
        btnPlayVocal.setOnClickListener(this);
        btnAiAudioSave.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        // Spinner positions 0 to 5 pick the model in modes 1 and 2. Any other position leaves
        // aiType unchanged.
        spType.setOnSpinnerItemSelectedListener((parent, view, position, id) -> {
            switch (position) {
                case 0:
                    aiType = "ai_type_common";
                    break;
                case 1:
                    aiType = "ai_type_high";
                    break;
                case 2:
                    aiType = "ai_type_high_improved";
                    break;
                case 3:
                    aiType = "ai_type_ultra";
                    break;
                case 4:
                    aiType = "ai_type_ultra_improved";
                    break;
                case 5:
                    aiType = "ai_type_keep_harmonies";
                    break;
            }
        });
        // A box can only stay checked when its stem exists. Unchecking it here fires this listener
        // again with false, which does nothing. With onlyChooseOne set, checking this box clears
        // the other.
        cbInstrument.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && onlyChooseOne) {
                cbVocal.setChecked(false);
            }
            if (TextUtils.isEmpty(instrumentPath) && isChecked) {
                cbInstrument.setChecked(false);
                showToastRes(R.string.ai_audio_instrument_not_ready);
            }
        });
        // Same rules as the first checkbox, applied to the second stem.
        cbVocal.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && onlyChooseOne) {
                cbInstrument.setChecked(false);
            }
            if (TextUtils.isEmpty(vocalPath) && isChecked) {
                cbVocal.setChecked(false);
                showToastRes(R.string.ai_audio_vocal_not_ready);
            }
        });
        // Press and hold to hear the original. On press it remembers the stem type and position
        // and starts the original, which onStart seeks to that same playPos. On release it
        // restores both and replays playingPath. For example, a stem at position 30000 plays the
        // original from 30000, and release sets playPos back to 30000 before the stem restarts.
        btnPlayOrigin.setOnTouchListener(new View.OnTouchListener() {
            private int savedPlayType;

            @Override
            public boolean onTouch(@NonNull final View v, @NonNull final MotionEvent event) {
                final int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    savedPlayType = playType;
                    savedPlayPos = playPos;
                    btnPlayOrigin.setBackgroundResource(R.drawable.bg_play_origin_pressed);
                    playOriginal(filePath);
                } else if (action == MotionEvent.ACTION_UP) {
                    playType = savedPlayType;
                    playPos = savedPlayPos;
                    btnPlayOrigin.setBackgroundResource(R.drawable.bg_play_origin_normal);
                    // playTrack does nothing when no stem has been picked yet and playingPath is
                    // empty.
                    playTrack(playingPath);
                }
                // Consuming ACTION_DOWN is what lets the later ACTION_UP reach this listener.
                return true;
            }
        });
        skPlay.setOnSeekBarChangeListener(new SeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(@NonNull final SeekBar seekBar, final int change, final boolean fromUser) {
                // Only user drags seek. Progress set by updatePlayProgress also fires this
                // callback, with fromUser false.
                if (fromUser) {
                    audioPlayer.seekTo(change);
                }
            }
        });
        // Stops playback and resets the bar and elapsed time to 0 but keeps playPos, so the next
        // start of any track seeks to where this one stopped.
        ibtnPlayStop.setOnClickListener(v -> {
            audioPlayer.stopPlayback();
            playing = false;
            ibtnPlayStop.setVisibility(View.GONE);
            updatePlayProgress(0);
        });
    }

    /**
     * Binds every view field from activity_ai_audio. setListeners and initData use these fields
     * directly, so the binding must happen before they run.
     */
    @Override
    public void initViews() {
        final View findViewById = findViewById(R.id.cl_ai_audio_root);
        rootLayout = (ConstraintLayout) findViewById;
        final View findViewById2 = findViewById(R.id.iv_ai_audio_back);
        ivBack = (ImageView) findViewById2;
        final View findViewById3 = findViewById(R.id.tv_ai_audio_title);
        tvTitle = (TextView) findViewById3;
        final View findViewById4 = findViewById(R.id.ll_ai_audio_obtain);
        llObtain = (LinearLayout) findViewById4;
        final View findViewById5 = findViewById(R.id.ll_ai_audio_bottom);
        llBottom = (LinearLayout) findViewById5;
        final View findViewById6 = findViewById(R.id.btn_play_instrument);
        btnPlayInstrument = (Button) findViewById6;
        final View findViewById7 = findViewById(R.id.btn_play_vocal);
        btnPlayVocal = (Button) findViewById7;
        final View findViewById8 = findViewById(R.id.btn_ai_audio_play_origin);
        btnPlayOrigin = (Button) findViewById8;
        final View findViewById9 = findViewById(R.id.btn_ai_audio_save);
        btnAiAudioSave = (Button) findViewById9;
        final View findViewById10 = findViewById(R.id.ptv_ai_audio_original);
        ptvOriginal = (PlayTrackView) findViewById10;
        final View findViewById11 = findViewById(R.id.tv_ai_audio_instrument);
        tvInstrument = (TextView) findViewById11;
        final View findViewById12 = findViewById(R.id.ptv_ai_audio_instrument);
        ptvInstrument = (PlayTrackView) findViewById12;
        final View findViewById13 = findViewById(R.id.tv_ai_audio_vocal);
        tvVocal = (TextView) findViewById13;
        final View findViewById14 = findViewById(R.id.ptv_ai_audio_vocal);
        ptvVocal = (PlayTrackView) findViewById14;
        final View findViewById15 = findViewById(R.id.tv_ai_audio_intro);
        tvIntro = (TextView) findViewById15;
        ivBack.setVisibility(View.VISIBLE);
        // Makes links in the HTML intro that showMenu sets respond to taps.
        tvIntro.setMovementMethod(ClickableLinkMovementMethod.getInstance());
        final View findViewById16 = findViewById(R.id.ibtn_ai_audio_play_stop);
        ibtnPlayStop = (ImageButton) findViewById16;
        final View findViewById17 = findViewById(R.id.tv_ai_audio_play_duration);
        tvPlayDuration = (TextView) findViewById17;
        final View findViewById18 = findViewById(R.id.sk_ai_audio_play);
        skPlay = (SeekBar) findViewById18;
        final View findViewById19 = findViewById(R.id.tv_ai_audio_total_duration);
        tvTotalDuration = (TextView) findViewById19;
        final View findViewById20 = findViewById(R.id.cl_ai_audio_play_progress);
        clPlayProgress = (ConstraintLayout) findViewById20;
        final View findViewById21 = findViewById(R.id.ll_ai_audio_bottom_save);
        llBottomSave = (LinearLayout) findViewById21;
        final View findViewById22 = findViewById(R.id.cb_instrument);
        cbInstrument = (CheckBox) findViewById22;
        final View findViewById23 = findViewById(R.id.cb_vocal);
        cbVocal = (CheckBox) findViewById23;
        final View findViewById24 = findViewById(R.id.sp_ai_audio_type);
        spType = (NiceSpinner) findViewById24;
        final View findViewById25 = findViewById(R.id.tv_ai_audio_type_title);
        tvTypeTitle = (TextView) findViewById25;
    }

    /**
     * Reports a load failure and closes without a result.
     */
    @Override
    public void onRefresh() {
        showToastRes(R.string.ai_audio_load_failed);
        onCancel();
    }

    /**
     * Decodes the stem on an io thread and redraws its waveform on the main thread. An empty path
     * returns at once. A decode exception is only printed and onComplete is never emitted, so the
     * waveform stays blank. The active check drops results that arrive after onDestroy.
     */
    private void decodeInstrument(@Nullable final String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        Observable.create(emitter -> {
            try {
                instrumentSoundFile = SoundFile.create(new File(filePath).getAbsolutePath(), new SoundFile.DecodeOptions());
                emitter.onComplete();
            } catch (final Exception exception) {
                exception.printStackTrace();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<Object>() {
            @Override
            public void onComplete() {
                super.onComplete();
                if (active) {
                    updateInstrumentTrack();
                }
            }
        });
    }

    /**
     * Same pattern as decodeInstrument for the original file, without the empty-path check.
     */
    private void decodeOriginal(@NonNull final String filePath) {
        Observable.create(emitter -> {
            try {
                AIAudioActivity.this.soundFile = SoundFile.create(new File(filePath).getAbsolutePath(), new SoundFile.DecodeOptions());
                emitter.onComplete();
            } catch (final Exception exception) {
                exception.printStackTrace();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<Object>() {
            @Override
            public void onComplete() {
                super.onComplete();
                if (active) {
                    updateOriginalTrack();
                }
            }
        });
    }

    /**
     * Receives the first stem's audio path. View changes go through runOnUiThread so they are safe
     * from a background thread; they reveal the stem row and player bar and reapply labels. The
     * decode starts directly because it schedules its own threads.
     */
    @Override
    public void showFile(@NonNull final String audioPath) {
        runOnUiThread(() -> {
            tvInstrument.setVisibility(View.VISIBLE);
            ptvInstrument.setVisibility(View.VISIBLE);
            clPlayProgress.setVisibility(View.VISIBLE);
            enable();
        });
        decodeInstrument(audioPath);
    }

    /**
     * Same pattern as decodeInstrument for the second stem.
     */
    private void decodeVocal(@Nullable final String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        Observable.create(emitter -> {
            try {
                vocalSoundFile = SoundFile.create(new File(filePath).getAbsolutePath(), new SoundFile.DecodeOptions());
                emitter.onComplete();
            } catch (final Exception exception) {
                exception.printStackTrace();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<Object>() {
            @Override
            public void onComplete() {
                super.onComplete();
                if (active) {
                    updateVocalTrack();
                }
            }
        });
    }

    /**
     * Stops any current playback before starting the path. Empty paths are ignored, so current
     * playback continues.
     */
    private void playTrack(@Nullable final String playerPath) {
        if (TextUtils.isEmpty(playerPath)) {
            return;
        }
        audioPlayer.stopPlayback();
        audioPlayer.playPath(playerPath, pl);
    }

    /**
     * Shows the input limit in whole minutes: 420000 / 60 / 1000 = 7. Integer division drops any
     * remainder, so 450000 also shows 7.
     */
    @Override
    public void onBack() {
        showToast(getString(R.string.ai_audio_duration_limit, String.valueOf(longestDuration / 60 / 1000)));
    }

    /**
     * Starts the original without stopping first and sets playType 1, so progress moves only the
     * original waveform. It leaves playingPath alone so the button release can return to the stem.
     */
    private void playOriginal(@Nullable final String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        playType = 1;
        audioPlayer.playPath(filePath, pl);
    }

    /**
     * Receives the original's path and draws its waveform.
     */
    @Override
    public void showFolder(@NonNull final String audioPath) {
        decodeOriginal(audioPath);
    }

    /**
     * Second-stem counterpart of showMessage: stores vocalPath and calls setTrackCount with 3, but
     * only for a non-empty existing file.
     */
    @Override
    public void showSong(@NonNull final String aiVocalPath) {
        if (!TextUtils.isEmpty(aiVocalPath) && new File(aiVocalPath).length() > 0) {
            vocalPath = aiVocalPath;
            getPresenter().setTrackCount(aiVocalPath, 3);
        }
    }

    /**
     * Starts with model 0 and both boxes checked, then sets the title and preselected stem for
     * each mode. Modes 3 to 8 hide the model spinner and fix aiType. Modes 6 and 7 keep both boxes
     * checked. Mode 8 also hides the second stem's play button and checkbox and sets guitarOther.
     * An unknown mode keeps the layout title and both boxes checked.
     */
    private void check() {
        spType.setSelectedIndex(0);
        cbInstrument.setChecked(true);
        cbVocal.setChecked(true);
        switch (audioType) {
            case 1:
                tvTitle.setText(R.string.ai_audio_extract_instrument);
                cbVocal.setChecked(false);
                break;
            case 2:
                tvTitle.setText(R.string.ai_audio_extract_vocal);
                cbInstrument.setChecked(false);
                break;
            case 3:
                tvTitle.setText(R.string.ai_audio_purification);
                tvTypeTitle.setVisibility(View.GONE);
                spType.setVisibility(View.GONE);
                cbVocal.setChecked(false);
                aiType = "ai_type_purification";
                break;
            case 4:
                tvTitle.setText(R.string.ai_audio_de_reverb);
                tvTypeTitle.setVisibility(View.GONE);
                spType.setVisibility(View.GONE);
                cbVocal.setChecked(false);
                aiType = "ai_type_de_reverb";
                break;
            case 5:
                tvTitle.setText(R.string.ai_audio_de_echo);
                tvTypeTitle.setVisibility(View.GONE);
                spType.setVisibility(View.GONE);
                cbVocal.setChecked(false);
                aiType = "ai_type_de_echo";
                break;
            case 6:
                tvTitle.setText(R.string.ai_audio_piano_bass);
                tvTypeTitle.setVisibility(View.GONE);
                spType.setVisibility(View.GONE);
                aiType = "ai_type_piano_bass";
                break;
            case 7:
                tvTitle.setText(R.string.ai_audio_drum_other);
                tvTypeTitle.setVisibility(View.GONE);
                spType.setVisibility(View.GONE);
                aiType = "ai_type_drum_other";
                break;
            case 8:
                tvTitle.setText(R.string.ai_audio_guitar_other);
                tvTypeTitle.setVisibility(View.GONE);
                spType.setVisibility(View.GONE);
                btnPlayVocal.setVisibility(View.GONE);
                cbVocal.setVisibility(View.GONE);
                cbVocal.setChecked(false);
                guitarOther = true;
                aiType = "ai_type_guitar_other";
                break;
        }
    }

    /**
     * Relabels both stem rows, play buttons and checkboxes for the current aiType. Models not
     * listed, which includes every spinner choice, get the instrument and vocal labels. showFile
     * and showError call this again when a stem arrives.
     */
    private void enable() {
        if ("ai_type_purification".equals(aiType)) {
            tvInstrument.setText(R.string.ai_audio_purification);
            tvVocal.setText(R.string.ai_audio_purification_rest);
            btnPlayInstrument.setText(R.string.ai_audio_play_processed);
            btnPlayVocal.setText(R.string.ai_audio_play_purification_rest);
            cbInstrument.setText(R.string.ai_audio_purification);
            cbVocal.setText(R.string.ai_audio_purification_rest);
        } else if ("ai_type_de_reverb".equals(aiType)) {
            tvInstrument.setText(R.string.ai_audio_de_reverb);
            tvVocal.setText(R.string.ai_audio_reverb);
            btnPlayInstrument.setText(R.string.ai_audio_play_processed);
            btnPlayVocal.setText(R.string.ai_audio_play_reverb);
            cbInstrument.setText(R.string.ai_audio_de_reverb);
            cbVocal.setText(R.string.ai_audio_reverb);
        } else if ("ai_type_de_echo".equals(aiType)) {
            tvInstrument.setText(R.string.ai_audio_de_echo);
            tvVocal.setText(R.string.ai_audio_echo);
            btnPlayInstrument.setText(R.string.ai_audio_play_processed);
            btnPlayVocal.setText(R.string.ai_audio_play_echo);
            cbInstrument.setText(R.string.ai_audio_de_echo);
            cbVocal.setText(R.string.ai_audio_echo);
        } else if ("ai_type_piano_bass".equals(aiType)) {
            tvInstrument.setText(R.string.ai_audio_piano);
            tvVocal.setText(R.string.ai_audio_bass);
            btnPlayInstrument.setText(R.string.ai_audio_play_piano);
            btnPlayVocal.setText(R.string.ai_audio_play_bass);
            cbInstrument.setText(R.string.ai_audio_piano);
            cbVocal.setText(R.string.ai_audio_bass);
        } else if ("ai_type_drum_other".equals(aiType)) {
            tvInstrument.setText(R.string.ai_audio_drum);
            tvVocal.setText(R.string.ai_audio_other);
            btnPlayInstrument.setText(R.string.ai_audio_play_drum);
            btnPlayVocal.setText(R.string.ai_audio_play_other);
            cbInstrument.setText(R.string.ai_audio_drum);
            cbVocal.setText(R.string.ai_audio_other);
        } else if ("ai_type_guitar_other".equals(aiType)) {
            tvInstrument.setText(R.string.ai_audio_guitar);
            tvVocal.setText(R.string.ai_audio_other);
            btnPlayInstrument.setText(R.string.ai_audio_play_guitar);
            btnPlayVocal.setText(R.string.ai_audio_play_other);
            cbInstrument.setText(R.string.ai_audio_guitar);
            cbVocal.setText(R.string.ai_audio_other);
        } else {
            tvInstrument.setText(R.string.ai_audio_instrument);
            tvVocal.setText(R.string.ai_audio_vocal);
            btnPlayInstrument.setText(R.string.ai_audio_play_instrument);
            btnPlayVocal.setText(R.string.ai_audio_play_vocal);
            cbInstrument.setText(R.string.ai_audio_save_instrument);
            cbVocal.setText(R.string.ai_audio_save_vocal);
        }
    }

    /**
     * Receives the second stem's audio path. It reveals that row and the player bar on the UI
     * thread, then decodes the stem the same way showFile does.
     */
    @Override
    public void showError(@NonNull final String audioPath) {
        runOnUiThread(() -> {
            tvVocal.setVisibility(View.VISIBLE);
            ptvVocal.setVisibility(View.VISIBLE);
            clPlayProgress.setVisibility(View.VISIBLE);
            enable();
        });
        decodeVocal(audioPath);
    }

    /**
     * Closes without setting a result; onRefresh also ends here.
     */
    @Override
    public void onCancel() {
        finish();
    }

    /** MainView gives showMessage another meaning (the first stem's path): the server's texts show as toasts. */
    @Override
    public void showTip(@NonNull final String msg) {
        super.showMessage(msg);
    }

    @Override
    public void showErrorMessage(@NonNull final String msg) {
        super.showMessage(msg);
    }

    /**
     * Hardware back goes through the same confirmation as the back icon.
     */
    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onClick(@NonNull final View v) {
        if (v == ivBack) {
            handleBack();
        } else if (v == llObtain) {
            // RapidCallGuard, keyed by this view's id, decides whether this tap repeats one within
            // 1000 ms. A repeated tap does nothing.
            if (RapidCallGuard.isRapidCallWithin(1000L, v.getId())) {
                return;
            }
            // onTrackReady receives the file, model and both server limits. showAlbum is called
            // only when it returns true.
            if (getPresenter().onTrackReady(filePath, aiType, intervalsTime, longestDuration)) {
                getPresenter().showAlbum(filePath, aiType, guitarOther);
            }
        } else if (v == btnPlayInstrument) {
            // Kept for the original button's release; playType 2 sends progress to the first
            // stem's waveform.
            playingPath = instrumentPath;
            playType = 2;
            playTrack(instrumentPath);
        } else if (v == btnPlayVocal) {
            playingPath = vocalPath;
            playType = 3;
            playTrack(vocalPath);
        } else if (v == btnAiAudioSave) {
            // Boxes whose stem is missing are unchecked first, each with its own toast, so the
            // at-least-one test below sees only ready stems.
            if (cbInstrument.isChecked() && TextUtils.isEmpty(instrumentPath)) {
                cbInstrument.setChecked(false);
                showToastRes(R.string.ai_audio_instrument_not_ready);
            }
            if (cbVocal.isChecked() && TextUtils.isEmpty(vocalPath)) {
                cbVocal.setChecked(false);
                showToastRes(R.string.ai_audio_vocal_not_ready);
            }
            if (!cbInstrument.isChecked() && !cbVocal.isChecked()) {
                showToastRes(R.string.ai_audio_choose_at_least_one);
                return;
            }
            // A path is added only if its box is checked and the path is non-empty, so the list
            // holds one or two entries in first, second order.
            final ArrayList<String> aiBeanList = new ArrayList<String>(2);
            if (cbInstrument.isChecked() && !TextUtils.isEmpty(instrumentPath)) {
                aiBeanList.add(instrumentPath);
            }
            if (cbVocal.isChecked() && !TextUtils.isEmpty(vocalPath)) {
                aiBeanList.add(vocalPath);
            }
            // 2: only vocal, 1: instrument, 10: both
            int ai_type3 = 2;
            // Traced: first only gives 1, second only keeps 2, both give 10. The case with neither
            // checked already returned above.
            if (cbInstrument.isChecked() || !cbVocal.isChecked()) {
                ai_type3 = 1;
            }
            if (cbInstrument.isChecked() && cbVocal.isChecked()) {
                ai_type3 = 10;
            }
            finishWithResult(ai_type3, aiBeanList);
        }
    }

    /**
     * Clears active first so pending decode callbacks skip their view updates, then drops the
     * listener field and detaches the presenter before the base teardown.
     */
    @Override
    public void onDestroy() {
        active = false;
        pl = null;
        getPresenter().detachView();
        super.onDestroy();
    }

    /**
     * Stops playback whenever the screen leaves the foreground. playPos is kept, so the next start
     * seeks to it.
     */
    @Override
    public void onPause() {
        audioPlayer.stopPlayback();
        super.onPause();
    }

    /**
     * Treats position as seconds and splits it into minutes and seconds for the wait message; 125
     * becomes 2 and 5.
     */
    @Override
    public void setPosition(final long position) {
        showToast(getString(R.string.ai_audio_obtain_wait, String.valueOf(position / 60), String.valueOf(position % 60)));
    }

    /**
     * Shows the count tip with the given number.
     */
    @Override
    public void setVolume(final int volume) {
        showToast(getString(R.string.ai_audio_count_tip, String.valueOf(volume)));
    }

    /**
     * Moves the seek bar and elapsed text in the same units as the player's duration. It is
     * skipped once finishing, so late player callbacks leave the views alone.
     */
    private void updatePlayProgress(final int position) {
        if (isFinishing()) {
            return;
        }
        skPlay.setProgress(position);
        tvPlayDuration.setText(TimeFormatter.formatShortTime(position));
    }

    /**
     * Applies the server data: the interval and longest duration used by onTrackReady and onBack,
     * and the HTML intro in Chinese or English, chosen by locale.
     */
    @Override
    public void showMenu(@NonNull final AiIntroResponse.AiIntroData dataBean) {
        intervalsTime = dataBean.obtainIntervalsTime;
        longestDuration = dataBean.audioLongestDuration;
        if (LanguageUtils.isChineseLocale()) {
            tvIntro.setText(Html.fromHtml(dataBean.aiIntro));
        } else {
            tvIntro.setText(Html.fromHtml(dataBean.aiIntroEn));
        }
    }

    /**
     * Player callbacks that read and write the activity's playType, playPos and playing. Every
     * callback except onProgress returns early once the activity is finishing.
     */
    public final class PlayerListener implements AudioPlayer.Listener {
        /**
         * Shows the stop button, then sets the seek bar range and total time from the player's
         * duration.
         */
        @Override
        public void onStart() {
            if (isFinishing()) {
                return;
            }
            playing = !playing;
            ibtnPlayStop.setVisibility(View.VISIBLE);
            // Every start seeks to playPos, so a track resumes at the last stored position.
            // playPos is reset to 0 only by onComplete.
            audioPlayer.seekTo(playPos);
            skPlay.setMax(audioPlayer.getDuration());
            tvTotalDuration.setText(TimeFormatter.formatShortTime(audioPlayer.getDuration()));
        }

        /**
         * Resets playPos to 0 so the next start begins at the top. For a stem (types 2 and 3) it
         * also resets the bar, hides the stop button and puts all three waveform cursors at 0.
         * When the original finishes, the views keep their positions, and the button release
         * restores savedPlayPos anyway.
         */
        @Override
        public void onComplete() {
            if (isFinishing()) {
                return;
            }
            playing = false;
            playPos = 0;
            audioPlayer.stopPlayback();
            if (playType == 2 || playType == 3) {
                updatePlayProgress(0);
                ibtnPlayStop.setVisibility(View.GONE);
                ptvOriginal.setPlayPos(0);
                ptvInstrument.setPlayPos(0);
                ptvVocal.setPlayPos(0);
            }
        }

        /**
         * Only clears the playing flag; positions and views stay as they are.
         */
        @Override
        public void onStop() {
            if (isFinishing()) {
                return;
            }
            playing = false;
        }

        /**
         * A report of 0 does not overwrite playPos, so 5000 followed by 0 leaves playPos at 5000.
         * The seek bar always follows the position; only the waveform matching playType does.
         */
        @Override
        public void onProgress(final int position) throws RuntimeException {
            if (position != 0) {
                playPos = position;
            }
            updatePlayProgress(position);
            if (playType == 1) {
                ptvOriginal.setPlayPos(position);
            }
            if (playType == 2) {
                ptvInstrument.setPlayPos(position);
            }
            if (playType == 3) {
                ptvVocal.setPlayPos(position);
            }
        }
    }

}
