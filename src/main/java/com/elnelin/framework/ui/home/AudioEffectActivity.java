/*
 * Runs a screen where the user picks audio effects for one audio file, previews the processed
 * result and returns the saved result's path to the caller. Companion.start passes the source path
 * under "file_path_key", and initData reads it back. initData then shows the settings fragment for
 * the effect held in AudioConfig.effectType, marks that effect's tile, and decodes the file off
 * the main thread so its waveform can be drawn. Effect tiles write the shared static
 * AudioConfig.effectType and, while the overlap switch is on, also add types to or remove them
 * from effectsInUse. Audition, a waveform seek or save hands the source path, the three cache
 * paths, the overlap flag and that list to the presenter. The presenter calls back
 * playEffectResult, which plays cacheFileThree, or onSaveSuccess, which finishes with the output
 * path. Each playback reports through the single PlaybackListener, which keeps playPos, the
 * progress bar and the origin-play button in step.
 */
package com.elnelin.framework.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.elnelin.R;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.ui.widget.PlayProgressView;
import com.elnelin.framework.ui.widget.waveformtrack.PlayTrackView;
import com.elnelin.framework.utils.Analytics;
import com.elnelin.framework.utils.DensityUtils;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.RapidCallGuard;
import com.elnelin.framework.utils.TimeFormatter;

import com.elnelin.framework.utils.AudioCutUtils;
import app.config.AudioConfig;
import app.contract.ExportView;
import app.contract.ScoreTitleView;
import app.effects.BassFragment;
import app.effects.ChorusFragment;
import app.effects.DelayFragment;
import app.effects.EchoFragment;
import app.effects.EqualizerFragment;
import app.effects.FlangerFragment;
import app.effects.HighpassFragment;
import app.effects.OverdriveFragment;
import app.effects.PhaserFragment;
import app.effects.PitchFragment;
import app.effects.ReverbFragment;
import app.effects.TrebleFragment;
import app.effects.TremoloFragment;
import effects.ValleyFragment;
import app.draft.EffectType;
import app.rx.observer.SeekBarChangeAdapter;
import app.rx.observer.SimpleObserver;
import app.audio.player.AudioPlayer;
import com.elnelin.framework.utils.soundfile.SoundFile;
import app.ui.EffectItemView;
import app.waveform.WaveformSmoother;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * Implements ScoreTitleView so the presenter can call back into playEffectResult and
 * onSaveSuccess. It also acts as the click listener for the save, audition and title-left buttons,
 * which all share onClick.
 */
public final class AudioEffectActivity extends BaseActivity implements ScoreTitleView, View.OnClickListener {
    /**
     * Single holder of the launch helpers. The static start below forwards to it, so callers can
     * use either form.
     */
    public static final Companion Companion = new Companion();

    /**
     * Dereferenced by initData's attachView call and by every export request, so it must be set
     * before initData reaches attachView; initData's inject call runs first.
     */
    public ExportView<ScoreTitleView> mPresenter;
    public TextView tvTitle;
    public TextView tvTitleLeftTx;
    public View vTitleDivider;
    public PlayProgressView pvEffectPlayProgress;
    public PlayTrackView ptvEffect;
    public Button btnEffectAudition;
    public FrameLayout flEffectContent;
    public Button btnEffectSave;
    public Button btnEffectOriginPlay;
    public SwitchCompat scEffectOverlap;
    public TextView tvAudioEffectTip;
    public LinearLayout llEffect;
    /**
     * Tiles in the order createEffectViews adds them. buildEffectLayout puts each tile in a row
     * according to its index here, so reordering the adds moves tiles on screen.
     */
    public final List<EffectItemView> effectViews = new ArrayList<>();
    /**
     * Each tile field stands for one EffectType, and several names differ from their type: evBaby
     * is CHILD, evFemale is TOFEMALE, evMale is TOMALE, evOldMan is OLD and evRecordStudio is
     * RECSTUDIO. Keep createEffectViews, resetEffectSelection and clearEffectSelection consistent
     * with this mapping.
     */
    public EffectItemView evReverb;
    public EffectItemView evEqualizer;
    public EffectItemView evChorus;
    public EffectItemView evRecordStudio;
    public EffectItemView evBass;
    public EffectItemView evTreble;
    public EffectItemView evPitch;
    public EffectItemView evConcertHall;
    public EffectItemView evKtv;
    public EffectItemView evTheater;
    public EffectItemView evRiaa;
    public EffectItemView evPhaser;
    public EffectItemView evGarage;
    public EffectItemView evEcho;
    public EffectItemView evBar;
    public EffectItemView evConcert;
    public EffectItemView evTremolo;
    public EffectItemView evHighpass;
    public EffectItemView evLowpass;
    public EffectItemView evFlanger;
    public EffectItemView evValley;
    public EffectItemView evFemale;
    public EffectItemView evMale;
    public EffectItemView evEarwax;
    public EffectItemView evOverdrive;
    public EffectItemView evLoli;
    public EffectItemView evBaby;
    public EffectItemView evMinions;
    public EffectItemView evRobot;
    public EffectItemView evOldMan;
    public EffectItemView evDelay;
    /**
     * Placeholder tiles with no listener, name or icon. They are never checked or cleared.
     */
    public EffectItemView fvBlank1;
    public EffectItemView fvBlank2;
    public EffectItemView fvBlank3;
    public EffectItemView fvBlank4;
    /**
     * The fragment that the next showEffectFragment call hides before it shows another. It stays
     * null until the first effect with a fragment is shown.
     */
    public Fragment currentFragment;
    /**
     * Each settings fragment is created on first use and then kept, only hidden and shown, so the
     * settings it holds survive switching between effects.
     */
    public EchoFragment echoFragment;
    public ChorusFragment chorusFragment;
    public TremoloFragment tremoloFragment;
    public ReverbFragment reverbFragment;
    public DelayFragment delayFragment;
    public OverdriveFragment overdriveFragment;
    public FlangerFragment flangerFragment;
    public PitchFragment pitchFragment;
    public PhaserFragment phaserFragment;
    public BassFragment bassFragment;
    public TrebleFragment trebleFragment;
    public EqualizerFragment equalizerFragment;
    public HighpassFragment highpassFragment;
    /**
     * Lowpass reuses the HighpassFragment class, created with false instead of true, and is kept
     * in its own field so the two modes keep separate instances.
     */
    public HighpassFragment lowpassFragment;
    public ValleyFragment valleyFragment;
    /**
     * One plain Fragment shared by all the preset types listed together in showEffectFragment.
     */
    public Fragment genericFragment;
    /**
     * Last type passed to showEffectFragment; it starts as a copy of the shared
     * AudioConfig.effectType taken when the activity is constructed.
     */
    public EffectType effectType;
    /**
     * Read by the play/pause control to choose between stopping and resuming. onStart flips it,
     * and onStop, onComplete and onDestroy clear it.
     */
    public boolean playing;
    /**
     * Source audio path read from the launch intent; it stays empty until initData runs.
     */
    public String filePath;
    /**
     * Position playback resumes from. onProgress writes it (except for zero), as do onSeek while
     * stopped and release of the origin button; PlaybackListener.onStart seeks to it.
     */
    public int playPos;
    /**
     * Decoded file whose waveform and duration are on screen. loadAudioFile sets it on a
     * background thread, and it is read on the main thread once decoding completes.
     */
    public SoundFile audioFile;
    /**
     * Stack of effects sent to the presenter on every export request. It is filled only while
     * overlap is on, and it is cleared each time the switch changes.
     */
    public List<EffectType> effectsInUse;
    /**
     * Mirrors the overlap switch. When true, tile clicks toggle membership in effectsInUse instead
     * of replacing the single selection.
     */
    public boolean overlapEnabled;
    /**
     * playPos captured when the origin button goes down, so the effect result can restart from the
     * same spot when the button is released.
     */
    public int savedPlayPos;
    /**
     * Every assignment in this class sets this to 1. onComplete and onStop check it before
     * resetting the progress bar and disabling the origin button.
     */
    public int playMode;
    /**
     * One listener instance is reused for every playPath and resume call, so all playback events
     * go through the same handlers.
     */
    public PlaybackListener playbackListener;
    /**
     * Shared player instance obtained from AudioPlayer.Companion.getInstance rather than created
     * per activity.
     */
    public AudioPlayer player;
    /**
     * Three .wav cache paths, each built from a fresh random UUID, so two instances of this screen
     * never share cache files. All three go to the presenter, and cacheFileThree is the one played
     * back as the effect result.
     */
    public final String cacheFileOne;
    public final String cacheFileTwo;
    public final String cacheFileThree;

    /**
     * Runs before any view exists, so it only prepares state: it copies the shared effect type,
     * creates the listener and player reference, and names the cache files.
     */
    public AudioEffectActivity() {
        effectType = AudioConfig.effectType;
        filePath = "";
        effectsInUse = new ArrayList<>();
        playMode = 1;
        playbackListener = new PlaybackListener();
        player = AudioPlayer.Companion.getInstance();
        cacheFileOne = FileUtils.makeOperateCacheFileName(UUID.randomUUID().toString(), ".wav");
        cacheFileTwo = FileUtils.makeOperateCacheFileName(UUID.randomUUID().toString(), ".wav");
        cacheFileThree = FileUtils.makeOperateCacheFileName(UUID.randomUUID().toString(), ".wav");
    }

    /**
     * Static entry point for an Activity caller; the result comes back to that activity with the
     * request code given.
     */
    public static final void start(Activity activity, String filePath, int requestCode) {
        Companion.start(activity, filePath, requestCode);
    }

    /**
     * Does nothing until a decode has succeeded. It then redraws the waveform, restores the play
     * marker at playPos and refreshes the total duration text.
     */
    private final void refreshTrackView() {
        SoundFile soundFile = audioFile;
        if (soundFile != null) {
            // The waveform model is built from the frame count plus the per-frame gains, so the
            // track view draws one point per decoded frame.
            WaveformSmoother trackInfo = new WaveformSmoother();
            trackInfo.setSamples(soundFile.getNumFrames(), soundFile.getFrameGains());
            ptvEffect.setOneTrackInfo(trackInfo);
            ptvEffect.setPlayPos(playPos);
            updateDuration();
        }
    }

    /**
     * Part of ScoreTitleView, called by the presenter once an effect result is ready to hear.
     */
    @Override
    public void playEffectResult() {
        // The work is posted to the UI thread because it touches the player and views. Any thread
        // can therefore call this.
        runOnUiThread(() -> {
            player.stopPlayback();
            // The decode runs asynchronously, so playback can start before the result's waveform
            // replaces the old one.
            loadAudioFile(cacheFileThree);
            playMode = 1;
            // PlaybackListener.onStart seeks to playPos, so the result begins where the user last
            // was rather than at zero.
            player.playPath(cacheFileThree, playbackListener);
        });
    }

    /**
     * Builds eight horizontal rows under llEffect and distributes effectViews across them four per
     * row. Call it only after createEffectViews has filled the list, or every row stays empty.
     */
    public final void buildEffectLayout() {
        LinearLayout llRow1 = new LinearLayout(this);
        llRow1.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout llRow2 = new LinearLayout(this);
        llRow2.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout llRow3 = new LinearLayout(this);
        llRow3.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout llRow4 = new LinearLayout(this);
        llRow4.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout llRow5 = new LinearLayout(this);
        llRow5.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout llRow6 = new LinearLayout(this);
        llRow6.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout llRow7 = new LinearLayout(this);
        llRow7.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout llRow8 = new LinearLayout(this);
        llRow8.setOrientation(LinearLayout.HORIZONTAL);
        // Row 1 gets a 10 dp top margin and rows 2 to 8 get 25 dp; all rows get 2 dp on each side.
        // Rows 2 to 8 share the params2 object.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params1.leftMargin = DensityUtils.dp(2.0f);
        params1.rightMargin = DensityUtils.dp(2.0f);
        params1.topMargin = DensityUtils.dp(10.0f);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params2.leftMargin = DensityUtils.dp(2.0f);
        params2.rightMargin = DensityUtils.dp(2.0f);
        params2.topMargin = DensityUtils.dp(25.0f);
        llRow1.setLayoutParams(params1);
        llRow2.setLayoutParams(params2);
        llRow3.setLayoutParams(params2);
        llRow4.setLayoutParams(params2);
        llRow5.setLayoutParams(params2);
        llRow6.setLayoutParams(params2);
        llRow7.setLayoutParams(params2);
        llRow8.setLayoutParams(params2);
        // Four effect items per row.
        int count = effectViews.size();
        // The row is chosen by index ranges of four. For example, index 13 fails the checks for
        // under 4, 8 and 12 and passes the check for under 16, so it lands in row 4.
        for (int i = 0; i < count; i++) {
            if (i < 4) {
                llRow1.addView(effectViews.get(i));
            } else if (i < 8) {
                llRow2.addView(effectViews.get(i));
            } else if (i < 12) {
                llRow3.addView(effectViews.get(i));
            } else if (i < 16) {
                llRow4.addView(effectViews.get(i));
            } else if (i < 20) {
                llRow5.addView(effectViews.get(i));
            } else if (i < 24) {
                llRow6.addView(effectViews.get(i));
            } else if (i < 28) {
                llRow7.addView(effectViews.get(i));
            } else if (i < 32) {
                llRow8.addView(effectViews.get(i));
            }
        }
        // Rows are attached in order, so row 1 appears at the top of llEffect.
        llEffect.addView(llRow1);
        llEffect.addView(llRow2);
        llEffect.addView(llRow3);
        llEffect.addView(llRow4);
        llEffect.addView(llRow5);
        llEffect.addView(llRow6);
        llEffect.addView(llRow7);
        llEffect.addView(llRow8);
    }

    /**
     * Every presenter call in this class goes through this accessor, which returns the injected
     * field unchanged.
     */
    public final ExportView<ScoreTitleView> getPresenter() {
        return mPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_effect;
    }

    /**
     * Hides instead of removing, so the previous fragment keeps its state for the next time it is
     * shown. With no current fragment the transaction is left untouched.
     */
    public final void removeCurrentFragment(FragmentTransaction transaction) {
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
    }

    /**
     * Depends on initViews having run: showEffectFragment uses tvAudioEffectTip, and
     * resetEffectSelection uses the effect tiles.
     */
    @Override
    public void initData() {
        // Injection comes first because the next line calls the presenter.
        getAppComponent().inject(this);
        getPresenter().attachView(this);
        Intent intent = getIntent();
        if (intent != null) {
            String stringExtra = intent.getStringExtra("file_path_key");
            // A launch without the "file_path_key" extra makes requireNonNull throw
            // NullPointerException here, so callers should go through Companion.start.
            filePath = Objects.requireNonNull(stringExtra);
        }
        tvTitle.setText(R.string.audio_effect_title);
        // Writes the copy taken in the constructor back to the shared config, so the fragment
        // shown, the checked tile and the analytics all use one type.
        AudioConfig.effectType = effectType;
        showEffectFragment(effectType);
        // Checks the tile for the configured type, with all others cleared.
        resetEffectSelection();
        pvEffectPlayProgress.setAudioPlayVisible(8);
        // Decodes the untouched source so its waveform shows before any effect has been rendered.
        loadAudioFile(filePath);
    }

    /**
     * Wires the buttons to onClick and sets up the progress bar, play toggle, origin-play press,
     * overlap switch and waveform seek.
     */
    @Override
    public void setListeners() {
        btnEffectSave.setOnClickListener(this);
        btnEffectAudition.setOnClickListener(this);
        tvTitleLeftTx.setOnClickListener(this);
        pvEffectPlayProgress.setSeekBarProgressListener(new SeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek. updateProgress also moves this bar, and without the
                // check each progress tick would seek the player back to itself.
                if (fromUser) {
                    player.seekTo(progress);
                }
            }
        });
        // The toggle relies on the playing flag that PlaybackListener keeps. Stopping goes through
        // stopPlayback, and resuming passes the same listener again.
        pvEffectPlayProgress.setAudioPlayListener(view -> {
            if (playing) {
                player.stopPlayback();
            } else {
                player.resume(playbackListener);
            }
        });
        // Holding the button plays the original audio, releasing it plays the effect result again.
        btnEffectOriginPlay.setOnTouchListener((view, event) -> {
            int action = event.getAction();
            // Action 0 is MotionEvent.ACTION_DOWN and 1 is ACTION_UP. Other actions, such as
            // moves, change nothing.
            if (action != 0) {
                if (action == 1) {
                    // For example, if the result was at 12000 when pressed, playPos became 12000
                    // on press, the original played and advanced playPos to, say, 15000. Release
                    // puts 12000 back, so the result restarts at 12000.
                    playPos = savedPlayPos;
                    btnEffectOriginPlay.setBackgroundResource(R.drawable.bg_origin_play);
                    playEffectResult();
                }
            } else {
                // onStart seeks to playPos, so the original begins at the same point the effect
                // result had reached.
                savedPlayPos = playPos;
                btnEffectOriginPlay.setBackgroundColor(getResources().getColor(R.color.origin_play_pressed));
                playOriginal();
            }
            // Returning true consumes the event, so a press and release never also fire a click on
            // this button.
            return true;
        });
        // Both branches clear effectsInUse, so every change of the switch starts a fresh stack.
        // Turning it off also falls back to the single tile of the configured type. Turning it on
        // seeds the stack with that type, unless the type is NON, giving for example [REVERB] when
        // reverb was selected.
        scEffectOverlap.setOnCheckedChangeListener((buttonView, isChecked) -> {
            overlapEnabled = isChecked;
            if (!isChecked) {
                effectsInUse.clear();
                resetEffectSelection();
            }
            if (overlapEnabled) {
                effectsInUse.clear();
                if (AudioConfig.effectType != EffectType.NON) {
                    effectsInUse.add(AudioConfig.effectType);
                }
            }
        });
        // A waveform tap while stopped records the position and requests a fresh render, the same
        // path the audition button takes. A tap during playback just seeks.
        ptvEffect.setPlayTrackListener(new PlayTrackView.PlayTrackListenerAdapter() {
            @Override
            public void onSeek(int position) {
                if (player.isPlaying()) {
                    player.seekTo(position);
                } else {
                    // Stored before the export request so the result, once played, starts at the
                    // tapped position through PlaybackListener.onStart.
                    playPos = position;
                    getPresenter().onExportSuccess(
                        filePath,
                        cacheFileOne,
                        cacheFileTwo,
                        cacheFileThree,
                        overlapEnabled,
                        effectsInUse
                    );
                    // Logs the currently configured effect after each render request. In overlap
                    // mode this is only the last added type, and nothing is logged after a removal
                    // left the type at NON.
                    reportEffectType();
                }
            }
        });
    }

    /**
     * Decodes the file at path into audioFile on a new thread and then redraws the track on the
     * main thread. A decode exception goes to onError instead of onComplete, so the view keeps its
     * previous waveform.
     */
    public final void loadAudioFile(String path) {
        Observable.create(emitter -> {
            // The field is replaced only when decoding returns. Until then refreshTrackView and
            // updateDuration still see the previous file.
            audioFile = SoundFile.create(path, new SoundFile.DecodeOptions());
            emitter.onComplete();
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<Object>() {
            @Override
            public void onComplete() {
                // Skips the UI update if the activity is already finishing, since the decode can
                // outlive the screen.
                if (!AudioEffectActivity.this.isFinishing()) {
                    refreshTrackView();
                }
            }
        });
    }

    /**
     * Binds the layout views, then creates and lays out the effect tiles. The tiles must exist
     * before initData calls resetEffectSelection.
     */
    @Override
    public void initViews() {
        llEffect = findViewById(R.id.ll_effect);
        btnEffectOriginPlay = findViewById(R.id.btn_effect_origin_play);
        scEffectOverlap = findViewById(R.id.sc_effect_overlap);
        tvTitle = findViewById(R.id.tv_title);
        tvTitleLeftTx = findViewById(R.id.tv_title_left_tx);
        tvTitleLeftTx.setVisibility(View.VISIBLE);
        tvTitleLeftTx.setTextColor(getResources().getColor(R.color.title_left_text));
        vTitleDivider = findViewById(R.id.v_title_divider);
        vTitleDivider.setVisibility(View.GONE);
        pvEffectPlayProgress = findViewById(R.id.pv_effect_play_progress);
        ptvEffect = findViewById(R.id.ptv_effect);
        btnEffectAudition = findViewById(R.id.btn_effect_audition);
        flEffectContent = findViewById(R.id.fl_effect_content);
        btnEffectSave = findViewById(R.id.btn_effect_save);
        tvAudioEffectTip = findViewById(R.id.tv_audio_effect_tip);
        // createEffectViews must run before buildEffectLayout, which reads the list it fills.
        createEffectViews();
        buildEffectLayout();
    }

    /**
     * Mirrors playEffectResult for the source file: it stops current playback, redraws the source
     * waveform and plays the source through the shared listener.
     */
    public final void playOriginal() {
        player.stopPlayback();
        loadAudioFile(filePath);
        playMode = 1;
        player.playPath(filePath, playbackListener);
    }

    /**
     * Makes the fragment for the given type the only visible one in fl_effect_content. It does not
     * write AudioConfig.effectType, which is what selectEffect adds.
     */
    public final void showEffectFragment(EffectType effectType) {
        this.effectType = effectType;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The enter animation is set before any add or show in this transaction, so it applies to
        // the fragment being brought in; no exit animation is given.
        transaction.setCustomAnimations(R.anim.fragment_enter, 0);
        // Hiding first means that at most one settings fragment is visible after the commit.
        removeCurrentFragment(transaction);
        // The tip defaults to visible, and only the preset and default branches hide it again.
        tvAudioEffectTip.setVisibility(View.VISIBLE);
        switch (effectType) {
            case REVERB: {
                // A null field means first use, so the fragment is added to the container; later
                // selections only show the same instance.
                if (reverbFragment == null) {
                    reverbFragment = ReverbFragment.Companion.newInstance();
                    transaction.add(R.id.fl_effect_content, reverbFragment);
                } else {
                    transaction.show(reverbFragment);
                }
                currentFragment = reverbFragment;
                break;
            }
            case EQUALIZER: {
                if (equalizerFragment == null) {
                    equalizerFragment = EqualizerFragment.Companion.newInstance();
                    transaction.add(R.id.fl_effect_content, equalizerFragment);
                } else {
                    transaction.show(equalizerFragment);
                }
                currentFragment = equalizerFragment;
                break;
            }
            case CHORUS: {
                if (chorusFragment == null) {
                    chorusFragment = ChorusFragment.Companion.newInstance();
                    transaction.add(R.id.fl_effect_content, chorusFragment);
                } else {
                    transaction.show(chorusFragment);
                }
                currentFragment = chorusFragment;
                break;
            }
            case BASS: {
                if (bassFragment == null) {
                    bassFragment = BassFragment.Companion.newInstance();
                    transaction.add(R.id.fl_effect_content, bassFragment);
                } else {
                    transaction.show(bassFragment);
                }
                currentFragment = bassFragment;
                break;
            }
            case TREBLE: {
                if (trebleFragment == null) {
                    trebleFragment = TrebleFragment.Companion.newInstance();
                    transaction.add(R.id.fl_effect_content, trebleFragment);
                } else {
                    transaction.show(trebleFragment);
                }
                currentFragment = trebleFragment;
                break;
            }
            case PITCH: {
                if (pitchFragment == null) {
                    pitchFragment = PitchFragment.Companion.newInstance();
                    transaction.add(R.id.fl_effect_content, pitchFragment);
                } else {
                    transaction.show(pitchFragment);
                }
                currentFragment = pitchFragment;
                break;
            }
            case PHASER: {
                if (phaserFragment == null) {
                    phaserFragment = PhaserFragment.Companion.newInstance();
                    transaction.add(R.id.fl_effect_content, phaserFragment);
                } else {
                    transaction.show(phaserFragment);
                }
                currentFragment = phaserFragment;
                break;
            }
            case ECHO: {
                if (echoFragment == null) {
                    echoFragment = EchoFragment.Companion.newInstance();
                    transaction.add(R.id.fl_effect_content, echoFragment);
                } else {
                    transaction.show(echoFragment);
                }
                currentFragment = echoFragment;
                break;
            }
            case TREMOLO: {
                if (tremoloFragment == null) {
                    tremoloFragment = TremoloFragment.Companion.newInstance();
                    transaction.add(R.id.fl_effect_content, tremoloFragment);
                } else {
                    transaction.show(tremoloFragment);
                }
                currentFragment = tremoloFragment;
                break;
            }
            case HIGHPASS: {
                if (highpassFragment == null) {
                    // The boolean picks the mode of the shared class, true here for highpass and
                    // false below for lowpass.
                    highpassFragment = HighpassFragment.Companion.newInstance(true);
                    transaction.add(R.id.fl_effect_content, highpassFragment);
                } else {
                    transaction.show(highpassFragment);
                }
                currentFragment = highpassFragment;
                break;
            }
            case LOWPASS: {
                if (lowpassFragment == null) {
                    lowpassFragment = HighpassFragment.Companion.newInstance(false);
                    transaction.add(R.id.fl_effect_content, lowpassFragment);
                } else {
                    transaction.show(lowpassFragment);
                }
                currentFragment = lowpassFragment;
                break;
            }
            case FLANGER: {
                if (flangerFragment == null) {
                    flangerFragment = FlangerFragment.Companion.newInstance();
                    transaction.add(R.id.fl_effect_content, flangerFragment);
                } else {
                    transaction.show(flangerFragment);
                }
                currentFragment = flangerFragment;
                break;
            }
            case VALLEY: {
                if (valleyFragment == null) {
                    valleyFragment = ValleyFragment.Companion.newInstance();
                    transaction.add(R.id.fl_effect_content, valleyFragment);
                } else {
                    transaction.show(valleyFragment);
                }
                currentFragment = valleyFragment;
                break;
            }
            case OVERDRIVE: {
                if (overdriveFragment == null) {
                    overdriveFragment = OverdriveFragment.Companion.newInstance();
                    transaction.add(R.id.fl_effect_content, overdriveFragment);
                } else {
                    transaction.show(overdriveFragment);
                }
                currentFragment = overdriveFragment;
                break;
            }
            case DELAY: {
                if (delayFragment == null) {
                    delayFragment = DelayFragment.Companion.newInstance();
                    transaction.add(R.id.fl_effect_content, delayFragment);
                } else {
                    transaction.show(delayFragment);
                }
                currentFragment = delayFragment;
                break;
            }
            case GARAGE:
            case KTV:
            case RECSTUDIO:
            case CONCERTHALL:
            case RIAA:
            case EARWAX:
            case CHILD:
            case TOMALE:
            case TOFEMALE:
            case ROBOT:
            case LOLI:
            case OLD:
            case MINIONS:
            case BAR:
            case THEATER:
            case CONCERT: {
                // Presets without adjustable parameters share an empty fragment.
                if (genericFragment == null) {
                    genericFragment = new Fragment();
                    transaction.add(R.id.fl_effect_content, genericFragment);
                } else {
                    transaction.show(genericFragment);
                }
                currentFragment = genericFragment;
                tvAudioEffectTip.setVisibility(View.GONE);
                break;
            }
            // For NON or any type without a case, the old fragment stays hidden and
            // currentFragment is not changed, so the container shows nothing.
            default: {
                tvAudioEffectTip.setVisibility(View.GONE);
                break;
            }
        }
        // commitAllowingStateLoss lets the change commit even after the activity state has been
        // saved, where plain commit would throw.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Moves the seek bar and elapsed-time text to position. It is skipped once finishing, because
     * the listener can still fire during teardown.
     */
    public final void updateProgress(int position) {
        if (!isFinishing()) {
            pvEffectPlayProgress.setSeekBarProgress(position);
            pvEffectPlayProgress.setPlayDuration(TimeFormatter.formatShortTime(position));
        }
    }

    /**
     * Shows the decoded file's length; PlaybackListener.onStart later replaces it with the
     * player's own duration.
     */
    public final void updateDuration() {
        SoundFile soundFile = audioFile;
        if (soundFile != null) {
            // framesToSeconds returns whole seconds, and the value is scaled to the millisecond
            // form that formatShortTime also receives elsewhere. For example, 95 becomes 95000L.
            int duration = AudioCutUtils.framesToSeconds(soundFile.getNumFrames(), soundFile.getSampleRate(), soundFile.getSamplesPerFrame());
            pvEffectPlayProgress.setTotalDuration(TimeFormatter.formatShortTime(duration * 1000L));
        }
    }

    /**
     * Unchecks every tile and then checks only the one for AudioConfig.effectType, so even in
     * overlap mode at most one tile ends up checked.
     */
    public final void resetEffectSelection() {
        clearEffectSelection();
        EffectType type = AudioConfig.effectType;
        // A null config type returns after the clear, leaving no tile checked; NON falls to
        // default with the same result.
        if (type == null) {
            return;
        }
        switch (type) {
            case REVERB:
                evReverb.showCheck();
                break;
            case EQUALIZER:
                evEqualizer.showCheck();
                break;
            case CHORUS:
                evChorus.showCheck();
                break;
            case BASS:
                evBass.showCheck();
                break;
            case TREBLE:
                evTreble.showCheck();
                break;
            case PITCH:
                evPitch.showCheck();
                break;
            case PHASER:
                evPhaser.showCheck();
                break;
            case ECHO:
                evEcho.showCheck();
                break;
            case TREMOLO:
                evTremolo.showCheck();
                break;
            case HIGHPASS:
                evHighpass.showCheck();
                break;
            case LOWPASS:
                evLowpass.showCheck();
                break;
            case FLANGER:
                evFlanger.showCheck();
                break;
            case VALLEY:
                evValley.showCheck();
                break;
            case OVERDRIVE:
                evOverdrive.showCheck();
                break;
            case DELAY:
                evDelay.showCheck();
                break;
            case GARAGE:
                evGarage.showCheck();
                break;
            case KTV:
                evKtv.showCheck();
                break;
            case RECSTUDIO:
                evRecordStudio.showCheck();
                break;
            case CONCERTHALL:
                evConcertHall.showCheck();
                break;
            case RIAA:
                evRiaa.showCheck();
                break;
            case EARWAX:
                evEarwax.showCheck();
                break;
            case CHILD:
                evBaby.showCheck();
                break;
            case TOMALE:
                evMale.showCheck();
                break;
            case TOFEMALE:
                evFemale.showCheck();
                break;
            case ROBOT:
                evRobot.showCheck();
                break;
            case LOLI:
                evLoli.showCheck();
                break;
            case OLD:
                evOldMan.showCheck();
                break;
            case MINIONS:
                evMinions.showCheck();
                break;
            case BAR:
                evBar.showCheck();
                break;
            case THEATER:
                evTheater.showCheck();
                break;
            case CONCERT:
                evConcert.showCheck();
                break;
            default:
                break;
        }
    }

    /**
     * Part of ScoreTitleView, called by the presenter with the saved output path.
     */
    @Override
    public void onSaveSuccess(String effectPath) {
        Intent intent = new Intent();
        intent.putExtra("result_effect_adjust_out_path", effectPath);
        // -1 is Activity.RESULT_OK; the caller reads the path from
        // "result_effect_adjust_out_path".
        setResult(-1, intent);
        finish();
    }

    /**
     * Sends one "add_audio_effect" event whose "effect_type" value names the type in
     * AudioConfig.effectType.
     */
    public final void reportEffectType() {
        Map<String, String> map = new HashMap<>();
        EffectType type = AudioConfig.effectType;
        // Null returns without logging, after the empty map has been built.
        if (type == null) {
            return;
        }
        switch (type) {
            case REVERB:
                map.put("effect_type", "effect_reverb");
                Analytics.logEvent("add_audio_effect", map);
                break;
            case EQUALIZER:
                map.put("effect_type", "effect_equalizer");
                Analytics.logEvent("add_audio_effect", map);
                break;
            case CHORUS:
                map.put("effect_type", "effect_chorus");
                Analytics.logEvent("add_audio_effect", map);
                break;
            case BASS:
                map.put("effect_type", "effect_bass");
                Analytics.logEvent("add_audio_effect", map);
                break;
            case TREBLE:
                map.put("effect_type", "effect_treble");
                Analytics.logEvent("add_audio_effect", map);
                break;
            case PITCH:
                map.put("effect_type", "effect_pitch");
                Analytics.logEvent("add_audio_effect", map);
                break;
            case PHASER:
                map.put("effect_type", "effect_phaser");
                Analytics.logEvent("add_audio_effect", map);
                break;
            case ECHO:
                map.put("effect_type", "effect_echo");
                Analytics.logEvent("add_audio_effect", map);
                break;
            case TREMOLO:
                map.put("effect_type", "effect_tremolo");
                Analytics.logEvent("add_audio_effect", map);
                break;
            case HIGHPASS:
                map.put("effect_type", "effect_highpass");
                Analytics.logEvent("add_audio_effect", map);
                break;
            case LOWPASS:
                map.put("effect_type", "effect_lowpass");
                Analytics.logEvent("add_audio_effect", map);
                break;
            case FLANGER:
                map.put("effect_type", "effect_flanger");
                Analytics.logEvent("add_audio_effect", map);
                break;
            case VALLEY:
                map.put("effect_type", "effect_valley");
                Analytics.logEvent("add_audio_effect", map);
                break;
            case OVERDRIVE:
                map.put("effect_type", "effect_overdrive");
                Analytics.logEvent("add_audio_effect", map);
                break;
            case DELAY:
                map.put("effect_type", "effect_delay");
                Analytics.logEvent("add_audio_effect", map);
                break;
            case GARAGE:
                map.put("effect_type", "effect_garage");
                Analytics.logEvent("add_audio_effect", map);
                break;
            case KTV:
                map.put("effect_type", "effect_ktv");
                Analytics.logEvent("add_audio_effect", map);
                break;
            case RECSTUDIO:
                map.put("effect_type", "effect_recstudio");
                Analytics.logEvent("add_audio_effect", map);
                break;
            case CONCERTHALL:
                map.put("effect_type", "effect_concerthall");
                Analytics.logEvent("add_audio_effect", map);
                break;
            case RIAA:
                map.put("effect_type", "effect_riaa");
                Analytics.logEvent("add_audio_effect", map);
                break;
            case EARWAX:
                map.put("effect_type", "effect_earwax");
                Analytics.logEvent("add_audio_effect", map);
                break;
            case CHILD:
                map.put("effect_type", "effect_child");
                Analytics.logEvent("add_audio_effect", map);
                break;
            case TOMALE:
                map.put("effect_type", "effect_tomale");
                Analytics.logEvent("add_audio_effect", map);
                break;
            case TOFEMALE:
                map.put("effect_type", "effect_tofemale");
                Analytics.logEvent("add_audio_effect", map);
                break;
            case ROBOT:
                map.put("effect_type", "effect_robot");
                Analytics.logEvent("add_audio_effect", map);
                break;
            case LOLI:
                map.put("effect_type", "effect_loli");
                Analytics.logEvent("add_audio_effect", map);
                break;
            case OLD:
                map.put("effect_type", "effect_old");
                Analytics.logEvent("add_audio_effect", map);
                break;
            case MINIONS:
                map.put("effect_type", "effect_minions");
                Analytics.logEvent("add_audio_effect", map);
                break;
            case BAR:
                map.put("effect_type", "effect_bar");
                Analytics.logEvent("add_audio_effect", map);
                break;
            case THEATER:
                map.put("effect_type", "effect_theater");
                Analytics.logEvent("add_audio_effect", map);
                break;
            case CONCERT:
                map.put("effect_type", "effect_concert");
                Analytics.logEvent("add_audio_effect", map);
                break;
            // NON, and any type without a case here, logs nothing.
            default:
                break;
        }
    }

    /**
     * Hides the check on every effect tile; the placeholders are not touched.
     */
    public final void clearEffectSelection() {
        evReverb.hideCheck();
        evChorus.hideCheck();
        evEcho.hideCheck();
        evGarage.hideCheck();
        evKtv.hideCheck();
        evTremolo.hideCheck();
        evFlanger.hideCheck();
        evDelay.hideCheck();
        evOverdrive.hideCheck();
        evPitch.hideCheck();
        evRecordStudio.hideCheck();
        evConcertHall.hideCheck();
        evPhaser.hideCheck();
        evBaby.hideCheck();
        evBass.hideCheck();
        evTreble.hideCheck();
        evFemale.hideCheck();
        evMale.hideCheck();
        evLoli.hideCheck();
        evOldMan.hideCheck();
        evRobot.hideCheck();
        evMinions.hideCheck();
        evEarwax.hideCheck();
        evRiaa.hideCheck();
        evEqualizer.hideCheck();
        evHighpass.hideCheck();
        evLowpass.hideCheck();
        evBar.hideCheck();
        evTheater.hideCheck();
        evConcert.hideCheck();
        evValley.hideCheck();
    }

    /**
     * Records the type in the shared config before showing its fragment. Tile handlers call this
     * last, so after a tap the shared type is the tapped one.
     */
    public final void selectEffect(EffectType effectType) {
        AudioConfig.effectType = effectType;
        showEffectFragment(effectType);
    }

    /**
     * Turns the origin-play button on in PlaybackListener.onStart and off in onStop, so it can
     * only be used while something is playing. The text colour changes together with the enabled
     * state.
     */
    public final void setPlayButtonEnabled(boolean enabled) {
        if (enabled) {
            int color = getResources().getColor(R.color.origin_play_enabled);
            btnEffectOriginPlay.setTextColor(color);
            btnEffectOriginPlay.setEnabled(true);
        } else {
            int color = getResources().getColor(R.color.origin_play_disabled);
            btnEffectOriginPlay.setTextColor(color);
            btnEffectOriginPlay.setEnabled(false);
        }
    }

    /**
     * Creates one tile per effect plus four invisible placeholders, adding each to effectViews in
     * display order. All tiles share one params object.
     */
    public final void createEffectViews() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Every tile has MATCH_PARENT width and weight 1 in a horizontal row. With row width W,
        // each tile measures W, leaving -3W across four tiles, so each gets W - 3W/4 = W/4, or
        // equal quarters.
        params.weight = 1.0f;
        // With overlap enabled a click toggles the effect in the stack; otherwise it replaces the selection.
        evReverb = new EffectItemView(this);
        evReverb.setLayoutParams(params);
        evReverb.hideCheck();
        evReverb.setEffectBg(R.mipmap.ic_effect_reverb);
        evReverb.setEffectName(R.string.effect_reverb);
        // Every effect tile repeats this handler with its own view and type, so a change to the
        // selection rules has to be made in all of them.
        evReverb.setOnClickListener(view -> {
            if (overlapEnabled) {
                // In overlap mode the shared type is reset to NON before toggling. A removal
                // leaves it at NON, and an add ends with selectEffect setting it to the added
                // type.
                AudioConfig.effectType = EffectType.NON;
                // The check mark decides the direction, so a type is added only while its tile is
                // unchecked. This keeps a type from being added twice while marks and list agree.
                if (evReverb.isChecked()) {
                    effectsInUse.remove(EffectType.REVERB);
                    evReverb.hideCheck();
                } else {
                    effectsInUse.add(EffectType.REVERB);
                    evReverb.showCheck();
                    selectEffect(EffectType.REVERB);
                }
            } else {
                // Exclusive mode unchecks all tiles and never touches effectsInUse, which stays as
                // the overlap switch last left it.
                clearEffectSelection();
                AudioConfig.effectType = EffectType.REVERB;
                evReverb.showCheck();
                selectEffect(EffectType.REVERB);
            }
        });
        effectViews.add(evReverb);
        evEqualizer = new EffectItemView(this);
        evEqualizer.setLayoutParams(params);
        evEqualizer.hideCheck();
        evEqualizer.setEffectBg(R.mipmap.ic_effect_equalizer);
        evEqualizer.setEffectName(R.string.effect_equalizer);
        evEqualizer.setOnClickListener(view -> {
            if (overlapEnabled) {
                AudioConfig.effectType = EffectType.NON;
                if (evEqualizer.isChecked()) {
                    effectsInUse.remove(EffectType.EQUALIZER);
                    evEqualizer.hideCheck();
                } else {
                    effectsInUse.add(EffectType.EQUALIZER);
                    evEqualizer.showCheck();
                    selectEffect(EffectType.EQUALIZER);
                }
            } else {
                clearEffectSelection();
                AudioConfig.effectType = EffectType.EQUALIZER;
                evEqualizer.showCheck();
                selectEffect(EffectType.EQUALIZER);
            }
        });
        effectViews.add(evEqualizer);
        evChorus = new EffectItemView(this);
        evChorus.setLayoutParams(params);
        evChorus.hideCheck();
        evChorus.setEffectBg(R.mipmap.ic_effect_chorus);
        evChorus.setEffectName(R.string.effect_chorus);
        evChorus.setOnClickListener(view -> {
            if (overlapEnabled) {
                AudioConfig.effectType = EffectType.NON;
                if (evChorus.isChecked()) {
                    effectsInUse.remove(EffectType.CHORUS);
                    evChorus.hideCheck();
                } else {
                    effectsInUse.add(EffectType.CHORUS);
                    evChorus.showCheck();
                    selectEffect(EffectType.CHORUS);
                }
            } else {
                clearEffectSelection();
                AudioConfig.effectType = EffectType.CHORUS;
                evChorus.showCheck();
                selectEffect(EffectType.CHORUS);
            }
        });
        effectViews.add(evChorus);
        evRecordStudio = new EffectItemView(this);
        evRecordStudio.setLayoutParams(params);
        evRecordStudio.hideCheck();
        evRecordStudio.setEffectBg(R.mipmap.ic_effect_record_studio);
        evRecordStudio.setEffectName(R.string.effect_record_studio);
        evRecordStudio.setOnClickListener(view -> {
            if (overlapEnabled) {
                AudioConfig.effectType = EffectType.NON;
                if (evRecordStudio.isChecked()) {
                    effectsInUse.remove(EffectType.RECSTUDIO);
                    evRecordStudio.hideCheck();
                } else {
                    effectsInUse.add(EffectType.RECSTUDIO);
                    evRecordStudio.showCheck();
                    selectEffect(EffectType.RECSTUDIO);
                }
            } else {
                clearEffectSelection();
                AudioConfig.effectType = EffectType.RECSTUDIO;
                evRecordStudio.showCheck();
                selectEffect(EffectType.RECSTUDIO);
            }
        });
        effectViews.add(evRecordStudio);
        evBass = new EffectItemView(this);
        evBass.setLayoutParams(params);
        evBass.hideCheck();
        evBass.setEffectBg(R.mipmap.ic_effect_bass);
        evBass.setEffectName(R.string.effect_bass);
        evBass.setOnClickListener(view -> {
            if (overlapEnabled) {
                AudioConfig.effectType = EffectType.NON;
                if (evBass.isChecked()) {
                    effectsInUse.remove(EffectType.BASS);
                    evBass.hideCheck();
                } else {
                    effectsInUse.add(EffectType.BASS);
                    evBass.showCheck();
                    selectEffect(EffectType.BASS);
                }
            } else {
                clearEffectSelection();
                AudioConfig.effectType = EffectType.BASS;
                evBass.showCheck();
                selectEffect(EffectType.BASS);
            }
        });
        effectViews.add(evBass);
        evTreble = new EffectItemView(this);
        evTreble.setLayoutParams(params);
        evTreble.hideCheck();
        evTreble.setEffectBg(R.mipmap.ic_effect_treble);
        evTreble.setEffectName(R.string.effect_treble);
        evTreble.setOnClickListener(view -> {
            if (overlapEnabled) {
                AudioConfig.effectType = EffectType.NON;
                if (evTreble.isChecked()) {
                    effectsInUse.remove(EffectType.TREBLE);
                    evTreble.hideCheck();
                } else {
                    effectsInUse.add(EffectType.TREBLE);
                    evTreble.showCheck();
                    selectEffect(EffectType.TREBLE);
                }
            } else {
                clearEffectSelection();
                AudioConfig.effectType = EffectType.TREBLE;
                evTreble.showCheck();
                selectEffect(EffectType.TREBLE);
            }
        });
        effectViews.add(evTreble);
        evPitch = new EffectItemView(this);
        evPitch.setLayoutParams(params);
        evPitch.hideCheck();
        evPitch.setEffectBg(R.mipmap.ic_effect_pitch);
        evPitch.setEffectName(R.string.effect_pitch);
        evPitch.setOnClickListener(view -> {
            if (overlapEnabled) {
                AudioConfig.effectType = EffectType.NON;
                if (evPitch.isChecked()) {
                    effectsInUse.remove(EffectType.PITCH);
                    evPitch.hideCheck();
                } else {
                    effectsInUse.add(EffectType.PITCH);
                    evPitch.showCheck();
                    selectEffect(EffectType.PITCH);
                }
            } else {
                clearEffectSelection();
                AudioConfig.effectType = EffectType.PITCH;
                evPitch.showCheck();
                selectEffect(EffectType.PITCH);
            }
        });
        effectViews.add(evPitch);
        evConcertHall = new EffectItemView(this);
        evConcertHall.setLayoutParams(params);
        evConcertHall.hideCheck();
        evConcertHall.setEffectBg(R.mipmap.ic_effect_concert_hall);
        evConcertHall.setEffectName(R.string.effect_concert_hall);
        evConcertHall.setOnClickListener(view -> {
            if (overlapEnabled) {
                AudioConfig.effectType = EffectType.NON;
                if (evConcertHall.isChecked()) {
                    effectsInUse.remove(EffectType.CONCERTHALL);
                    evConcertHall.hideCheck();
                } else {
                    effectsInUse.add(EffectType.CONCERTHALL);
                    evConcertHall.showCheck();
                    selectEffect(EffectType.CONCERTHALL);
                }
            } else {
                clearEffectSelection();
                AudioConfig.effectType = EffectType.CONCERTHALL;
                evConcertHall.showCheck();
                selectEffect(EffectType.CONCERTHALL);
            }
        });
        effectViews.add(evConcertHall);
        evKtv = new EffectItemView(this);
        evKtv.setLayoutParams(params);
        evKtv.hideCheck();
        evKtv.setEffectBg(R.mipmap.ic_effect_ktv);
        evKtv.setEffectName(R.string.effect_ktv);
        evKtv.setOnClickListener(view -> {
            if (overlapEnabled) {
                AudioConfig.effectType = EffectType.NON;
                if (evKtv.isChecked()) {
                    effectsInUse.remove(EffectType.KTV);
                    evKtv.hideCheck();
                } else {
                    effectsInUse.add(EffectType.KTV);
                    evKtv.showCheck();
                    selectEffect(EffectType.KTV);
                }
            } else {
                clearEffectSelection();
                AudioConfig.effectType = EffectType.KTV;
                evKtv.showCheck();
                selectEffect(EffectType.KTV);
            }
        });
        effectViews.add(evKtv);
        evTheater = new EffectItemView(this);
        evTheater.setLayoutParams(params);
        evTheater.hideCheck();
        evTheater.setEffectBg(R.mipmap.ic_effect_theater);
        evTheater.setEffectName(R.string.effect_theater);
        evTheater.setOnClickListener(view -> {
            if (overlapEnabled) {
                AudioConfig.effectType = EffectType.NON;
                if (evTheater.isChecked()) {
                    effectsInUse.remove(EffectType.THEATER);
                    evTheater.hideCheck();
                } else {
                    effectsInUse.add(EffectType.THEATER);
                    evTheater.showCheck();
                    selectEffect(EffectType.THEATER);
                }
            } else {
                clearEffectSelection();
                AudioConfig.effectType = EffectType.THEATER;
                evTheater.showCheck();
                selectEffect(EffectType.THEATER);
            }
        });
        effectViews.add(evTheater);
        evRiaa = new EffectItemView(this);
        evRiaa.setLayoutParams(params);
        evRiaa.hideCheck();
        evRiaa.setEffectBg(R.mipmap.ic_effect_riaa);
        evRiaa.setEffectName(R.string.effect_riaa);
        evRiaa.setOnClickListener(view -> {
            if (overlapEnabled) {
                AudioConfig.effectType = EffectType.NON;
                if (evRiaa.isChecked()) {
                    effectsInUse.remove(EffectType.RIAA);
                    evRiaa.hideCheck();
                } else {
                    effectsInUse.add(EffectType.RIAA);
                    evRiaa.showCheck();
                    selectEffect(EffectType.RIAA);
                }
            } else {
                clearEffectSelection();
                AudioConfig.effectType = EffectType.RIAA;
                evRiaa.showCheck();
                selectEffect(EffectType.RIAA);
            }
        });
        effectViews.add(evRiaa);
        evPhaser = new EffectItemView(this);
        evPhaser.setLayoutParams(params);
        evPhaser.hideCheck();
        evPhaser.setEffectBg(R.mipmap.ic_effect_phaser);
        evPhaser.setEffectName(R.string.effect_phaser);
        evPhaser.setOnClickListener(view -> {
            if (overlapEnabled) {
                AudioConfig.effectType = EffectType.NON;
                if (evPhaser.isChecked()) {
                    effectsInUse.remove(EffectType.PHASER);
                    evPhaser.hideCheck();
                } else {
                    effectsInUse.add(EffectType.PHASER);
                    evPhaser.showCheck();
                    selectEffect(EffectType.PHASER);
                }
            } else {
                clearEffectSelection();
                AudioConfig.effectType = EffectType.PHASER;
                evPhaser.showCheck();
                selectEffect(EffectType.PHASER);
            }
        });
        effectViews.add(evPhaser);
        evGarage = new EffectItemView(this);
        evGarage.setLayoutParams(params);
        evGarage.hideCheck();
        evGarage.setEffectBg(R.mipmap.ic_effect_garage);
        evGarage.setEffectName(R.string.effect_garage);
        evGarage.setOnClickListener(view -> {
            if (overlapEnabled) {
                AudioConfig.effectType = EffectType.NON;
                if (evGarage.isChecked()) {
                    effectsInUse.remove(EffectType.GARAGE);
                    evGarage.hideCheck();
                } else {
                    effectsInUse.add(EffectType.GARAGE);
                    evGarage.showCheck();
                    selectEffect(EffectType.GARAGE);
                }
            } else {
                clearEffectSelection();
                AudioConfig.effectType = EffectType.GARAGE;
                evGarage.showCheck();
                selectEffect(EffectType.GARAGE);
            }
        });
        effectViews.add(evGarage);
        evEcho = new EffectItemView(this);
        evEcho.setLayoutParams(params);
        evEcho.hideCheck();
        evEcho.setEffectBg(R.mipmap.ic_effect_echo);
        evEcho.setEffectName(R.string.effect_echo);
        evEcho.setOnClickListener(view -> {
            if (overlapEnabled) {
                AudioConfig.effectType = EffectType.NON;
                if (evEcho.isChecked()) {
                    effectsInUse.remove(EffectType.ECHO);
                    evEcho.hideCheck();
                } else {
                    effectsInUse.add(EffectType.ECHO);
                    evEcho.showCheck();
                    selectEffect(EffectType.ECHO);
                }
            } else {
                clearEffectSelection();
                AudioConfig.effectType = EffectType.ECHO;
                evEcho.showCheck();
                selectEffect(EffectType.ECHO);
            }
        });
        effectViews.add(evEcho);
        evBar = new EffectItemView(this);
        evBar.setLayoutParams(params);
        evBar.hideCheck();
        evBar.setEffectBg(R.mipmap.ic_effect_bar);
        evBar.setEffectName(R.string.effect_bar);
        evBar.setOnClickListener(view -> {
            if (overlapEnabled) {
                AudioConfig.effectType = EffectType.NON;
                if (evBar.isChecked()) {
                    effectsInUse.remove(EffectType.BAR);
                    evBar.hideCheck();
                } else {
                    effectsInUse.add(EffectType.BAR);
                    evBar.showCheck();
                    selectEffect(EffectType.BAR);
                }
            } else {
                clearEffectSelection();
                AudioConfig.effectType = EffectType.BAR;
                evBar.showCheck();
                selectEffect(EffectType.BAR);
            }
        });
        effectViews.add(evBar);
        evConcert = new EffectItemView(this);
        evConcert.setLayoutParams(params);
        evConcert.hideCheck();
        evConcert.setEffectBg(R.mipmap.ic_effect_concert);
        evConcert.setEffectName(R.string.effect_concert);
        evConcert.setOnClickListener(view -> {
            if (overlapEnabled) {
                AudioConfig.effectType = EffectType.NON;
                if (evConcert.isChecked()) {
                    effectsInUse.remove(EffectType.CONCERT);
                    evConcert.hideCheck();
                } else {
                    effectsInUse.add(EffectType.CONCERT);
                    evConcert.showCheck();
                    selectEffect(EffectType.CONCERT);
                }
            } else {
                clearEffectSelection();
                AudioConfig.effectType = EffectType.CONCERT;
                evConcert.showCheck();
                selectEffect(EffectType.CONCERT);
            }
        });
        effectViews.add(evConcert);
        evTremolo = new EffectItemView(this);
        evTremolo.setLayoutParams(params);
        evTremolo.hideCheck();
        evTremolo.setEffectBg(R.mipmap.ic_effect_tremolo);
        evTremolo.setEffectName(R.string.effect_tremolo);
        evTremolo.setOnClickListener(view -> {
            if (overlapEnabled) {
                AudioConfig.effectType = EffectType.NON;
                if (evTremolo.isChecked()) {
                    effectsInUse.remove(EffectType.TREMOLO);
                    evTremolo.hideCheck();
                } else {
                    effectsInUse.add(EffectType.TREMOLO);
                    evTremolo.showCheck();
                    selectEffect(EffectType.TREMOLO);
                }
            } else {
                clearEffectSelection();
                AudioConfig.effectType = EffectType.TREMOLO;
                evTremolo.showCheck();
                selectEffect(EffectType.TREMOLO);
            }
        });
        effectViews.add(evTremolo);
        evHighpass = new EffectItemView(this);
        evHighpass.setLayoutParams(params);
        evHighpass.hideCheck();
        evHighpass.setEffectBg(R.mipmap.ic_effect_highpass);
        evHighpass.setEffectName(R.string.effect_highpass);
        evHighpass.setOnClickListener(view -> {
            if (overlapEnabled) {
                AudioConfig.effectType = EffectType.NON;
                if (evHighpass.isChecked()) {
                    effectsInUse.remove(EffectType.HIGHPASS);
                    evHighpass.hideCheck();
                } else {
                    effectsInUse.add(EffectType.HIGHPASS);
                    evHighpass.showCheck();
                    selectEffect(EffectType.HIGHPASS);
                }
            } else {
                clearEffectSelection();
                AudioConfig.effectType = EffectType.HIGHPASS;
                evHighpass.showCheck();
                selectEffect(EffectType.HIGHPASS);
            }
        });
        effectViews.add(evHighpass);
        evLowpass = new EffectItemView(this);
        evLowpass.setLayoutParams(params);
        evLowpass.hideCheck();
        evLowpass.setEffectBg(R.mipmap.ic_effect_lowpass);
        evLowpass.setEffectName(R.string.effect_lowpass);
        evLowpass.setOnClickListener(view -> {
            if (overlapEnabled) {
                AudioConfig.effectType = EffectType.NON;
                if (evLowpass.isChecked()) {
                    effectsInUse.remove(EffectType.LOWPASS);
                    evLowpass.hideCheck();
                } else {
                    effectsInUse.add(EffectType.LOWPASS);
                    evLowpass.showCheck();
                    selectEffect(EffectType.LOWPASS);
                }
            } else {
                clearEffectSelection();
                AudioConfig.effectType = EffectType.LOWPASS;
                evLowpass.showCheck();
                selectEffect(EffectType.LOWPASS);
            }
        });
        effectViews.add(evLowpass);
        evFlanger = new EffectItemView(this);
        evFlanger.setLayoutParams(params);
        evFlanger.hideCheck();
        evFlanger.setEffectBg(R.mipmap.ic_effect_flanger);
        evFlanger.setEffectName(R.string.effect_flanger);
        evFlanger.setOnClickListener(view -> {
            if (overlapEnabled) {
                AudioConfig.effectType = EffectType.NON;
                if (evFlanger.isChecked()) {
                    effectsInUse.remove(EffectType.FLANGER);
                    evFlanger.hideCheck();
                } else {
                    effectsInUse.add(EffectType.FLANGER);
                    evFlanger.showCheck();
                    selectEffect(EffectType.FLANGER);
                }
            } else {
                clearEffectSelection();
                AudioConfig.effectType = EffectType.FLANGER;
                evFlanger.showCheck();
                selectEffect(EffectType.FLANGER);
            }
        });
        effectViews.add(evFlanger);
        evValley = new EffectItemView(this);
        evValley.setLayoutParams(params);
        evValley.hideCheck();
        evValley.setEffectBg(R.mipmap.ic_effect_valley);
        evValley.setEffectName(R.string.effect_valley);
        evValley.setOnClickListener(view -> {
            if (overlapEnabled) {
                AudioConfig.effectType = EffectType.NON;
                if (evValley.isChecked()) {
                    effectsInUse.remove(EffectType.VALLEY);
                    evValley.hideCheck();
                } else {
                    effectsInUse.add(EffectType.VALLEY);
                    evValley.showCheck();
                    selectEffect(EffectType.VALLEY);
                }
            } else {
                clearEffectSelection();
                AudioConfig.effectType = EffectType.VALLEY;
                evValley.showCheck();
                selectEffect(EffectType.VALLEY);
            }
        });
        effectViews.add(evValley);
        evFemale = new EffectItemView(this);
        evFemale.setLayoutParams(params);
        evFemale.hideCheck();
        evFemale.setEffectBg(R.mipmap.ic_effect_female);
        evFemale.setEffectName(R.string.effect_female);
        evFemale.setOnClickListener(view -> {
            if (overlapEnabled) {
                AudioConfig.effectType = EffectType.NON;
                if (evFemale.isChecked()) {
                    effectsInUse.remove(EffectType.TOFEMALE);
                    evFemale.hideCheck();
                } else {
                    effectsInUse.add(EffectType.TOFEMALE);
                    evFemale.showCheck();
                    selectEffect(EffectType.TOFEMALE);
                }
            } else {
                clearEffectSelection();
                AudioConfig.effectType = EffectType.TOFEMALE;
                evFemale.showCheck();
                selectEffect(EffectType.TOFEMALE);
            }
        });
        effectViews.add(evFemale);
        evMale = new EffectItemView(this);
        evMale.setLayoutParams(params);
        evMale.hideCheck();
        evMale.setEffectBg(R.mipmap.ic_effect_male);
        evMale.setEffectName(R.string.effect_male);
        evMale.setOnClickListener(view -> {
            if (overlapEnabled) {
                AudioConfig.effectType = EffectType.NON;
                if (evMale.isChecked()) {
                    effectsInUse.remove(EffectType.TOMALE);
                    evMale.hideCheck();
                } else {
                    effectsInUse.add(EffectType.TOMALE);
                    evMale.showCheck();
                    selectEffect(EffectType.TOMALE);
                }
            } else {
                clearEffectSelection();
                AudioConfig.effectType = EffectType.TOMALE;
                evMale.showCheck();
                selectEffect(EffectType.TOMALE);
            }
        });
        effectViews.add(evMale);
        evEarwax = new EffectItemView(this);
        evEarwax.setLayoutParams(params);
        evEarwax.hideCheck();
        evEarwax.setEffectBg(R.mipmap.ic_effect_earwax);
        evEarwax.setEffectName(R.string.effect_earwax);
        evEarwax.setOnClickListener(view -> {
            if (overlapEnabled) {
                AudioConfig.effectType = EffectType.NON;
                if (evEarwax.isChecked()) {
                    effectsInUse.remove(EffectType.EARWAX);
                    evEarwax.hideCheck();
                } else {
                    effectsInUse.add(EffectType.EARWAX);
                    evEarwax.showCheck();
                    selectEffect(EffectType.EARWAX);
                }
            } else {
                clearEffectSelection();
                AudioConfig.effectType = EffectType.EARWAX;
                evEarwax.showCheck();
                selectEffect(EffectType.EARWAX);
            }
        });
        effectViews.add(evEarwax);
        evOverdrive = new EffectItemView(this);
        evOverdrive.setLayoutParams(params);
        evOverdrive.hideCheck();
        evOverdrive.setEffectBg(R.mipmap.ic_effect_overdrive);
        evOverdrive.setEffectName(R.string.effect_overdrive);
        evOverdrive.setOnClickListener(view -> {
            if (overlapEnabled) {
                AudioConfig.effectType = EffectType.NON;
                if (evOverdrive.isChecked()) {
                    effectsInUse.remove(EffectType.OVERDRIVE);
                    evOverdrive.hideCheck();
                } else {
                    effectsInUse.add(EffectType.OVERDRIVE);
                    evOverdrive.showCheck();
                    selectEffect(EffectType.OVERDRIVE);
                }
            } else {
                clearEffectSelection();
                AudioConfig.effectType = EffectType.OVERDRIVE;
                evOverdrive.showCheck();
                selectEffect(EffectType.OVERDRIVE);
            }
        });
        effectViews.add(evOverdrive);
        evLoli = new EffectItemView(this);
        evLoli.setLayoutParams(params);
        evLoli.hideCheck();
        evLoli.setEffectBg(R.mipmap.ic_effect_loli);
        evLoli.setEffectName(R.string.effect_loli);
        evLoli.setOnClickListener(view -> {
            if (overlapEnabled) {
                AudioConfig.effectType = EffectType.NON;
                if (evLoli.isChecked()) {
                    effectsInUse.remove(EffectType.LOLI);
                    evLoli.hideCheck();
                } else {
                    effectsInUse.add(EffectType.LOLI);
                    evLoli.showCheck();
                    selectEffect(EffectType.LOLI);
                }
            } else {
                clearEffectSelection();
                AudioConfig.effectType = EffectType.LOLI;
                evLoli.showCheck();
                selectEffect(EffectType.LOLI);
            }
        });
        effectViews.add(evLoli);
        evBaby = new EffectItemView(this);
        evBaby.setLayoutParams(params);
        evBaby.hideCheck();
        evBaby.setEffectBg(R.mipmap.ic_effect_baby);
        evBaby.setEffectName(R.string.effect_baby);
        evBaby.setOnClickListener(view -> {
            if (overlapEnabled) {
                AudioConfig.effectType = EffectType.NON;
                if (evBaby.isChecked()) {
                    effectsInUse.remove(EffectType.CHILD);
                    evBaby.hideCheck();
                } else {
                    effectsInUse.add(EffectType.CHILD);
                    evBaby.showCheck();
                    selectEffect(EffectType.CHILD);
                }
            } else {
                clearEffectSelection();
                AudioConfig.effectType = EffectType.CHILD;
                evBaby.showCheck();
                selectEffect(EffectType.CHILD);
            }
        });
        effectViews.add(evBaby);
        evMinions = new EffectItemView(this);
        evMinions.setLayoutParams(params);
        evMinions.hideCheck();
        evMinions.setEffectBg(R.mipmap.ic_effect_minions);
        evMinions.setEffectName(R.string.effect_minions);
        evMinions.setOnClickListener(view -> {
            if (overlapEnabled) {
                AudioConfig.effectType = EffectType.NON;
                if (evMinions.isChecked()) {
                    effectsInUse.remove(EffectType.MINIONS);
                    evMinions.hideCheck();
                } else {
                    effectsInUse.add(EffectType.MINIONS);
                    evMinions.showCheck();
                    selectEffect(EffectType.MINIONS);
                }
            } else {
                clearEffectSelection();
                AudioConfig.effectType = EffectType.MINIONS;
                evMinions.showCheck();
                selectEffect(EffectType.MINIONS);
            }
        });
        effectViews.add(evMinions);
        evRobot = new EffectItemView(this);
        evRobot.setLayoutParams(params);
        evRobot.hideCheck();
        evRobot.setEffectBg(R.mipmap.ic_effect_robot);
        evRobot.setEffectName(R.string.effect_robot);
        evRobot.setOnClickListener(view -> {
            if (overlapEnabled) {
                AudioConfig.effectType = EffectType.NON;
                if (evRobot.isChecked()) {
                    effectsInUse.remove(EffectType.ROBOT);
                    evRobot.hideCheck();
                } else {
                    effectsInUse.add(EffectType.ROBOT);
                    evRobot.showCheck();
                    selectEffect(EffectType.ROBOT);
                }
            } else {
                clearEffectSelection();
                AudioConfig.effectType = EffectType.ROBOT;
                evRobot.showCheck();
                selectEffect(EffectType.ROBOT);
            }
        });
        effectViews.add(evRobot);
        evOldMan = new EffectItemView(this);
        evOldMan.setLayoutParams(params);
        evOldMan.hideCheck();
        evOldMan.setEffectBg(R.mipmap.ic_effect_old_man);
        evOldMan.setEffectName(R.string.effect_old_man);
        evOldMan.setOnClickListener(view -> {
            if (overlapEnabled) {
                AudioConfig.effectType = EffectType.NON;
                if (evOldMan.isChecked()) {
                    effectsInUse.remove(EffectType.OLD);
                    evOldMan.hideCheck();
                } else {
                    effectsInUse.add(EffectType.OLD);
                    evOldMan.showCheck();
                    selectEffect(EffectType.OLD);
                }
            } else {
                clearEffectSelection();
                AudioConfig.effectType = EffectType.OLD;
                evOldMan.showCheck();
                selectEffect(EffectType.OLD);
            }
        });
        effectViews.add(evOldMan);
        evDelay = new EffectItemView(this);
        evDelay.setLayoutParams(params);
        evDelay.hideCheck();
        evDelay.setEffectBg(R.mipmap.ic_effect_delay);
        evDelay.setEffectName(R.string.effect_delay);
        evDelay.setOnClickListener(view -> {
            if (overlapEnabled) {
                AudioConfig.effectType = EffectType.NON;
                if (evDelay.isChecked()) {
                    effectsInUse.remove(EffectType.DELAY);
                    evDelay.hideCheck();
                } else {
                    effectsInUse.add(EffectType.DELAY);
                    evDelay.showCheck();
                    selectEffect(EffectType.DELAY);
                }
            } else {
                clearEffectSelection();
                AudioConfig.effectType = EffectType.DELAY;
                evDelay.showCheck();
                selectEffect(EffectType.DELAY);
            }
        });
        effectViews.add(evDelay);
        // Invisible placeholders fill the last row.
        fvBlank1 = new EffectItemView(this);
        fvBlank1.setLayoutParams(params);
        // INVISIBLE, unlike GONE, keeps the tile's space, so the other tiles in a short row stay
        // in their columns.
        fvBlank1.setVisibility(View.INVISIBLE);
        effectViews.add(fvBlank1);
        fvBlank2 = new EffectItemView(this);
        fvBlank2.setLayoutParams(params);
        fvBlank2.setVisibility(View.INVISIBLE);
        effectViews.add(fvBlank2);
        fvBlank3 = new EffectItemView(this);
        fvBlank3.setLayoutParams(params);
        fvBlank3.setVisibility(View.INVISIBLE);
        effectViews.add(fvBlank3);
        fvBlank4 = new EffectItemView(this);
        fvBlank4.setLayoutParams(params);
        fvBlank4.setVisibility(View.INVISIBLE);
        effectViews.add(fvBlank4);
    }

    /**
     * Dispatches by view identity among the three buttons registered in setListeners; other views
     * are ignored.
     */
    @Override
    public void onClick(View view) {
        if (view == btnEffectSave) {
            // A repeat click on the save button that RapidCallGuard flags for this view id is
            // dropped before it reaches the presenter.
            if (RapidCallGuard.isRapidCallForKey(view.getId())) {
                return;
            }
            // When the presenter reports isExporting, save passes the current request to
            // onExportFailed and logs the effect; otherwise the save tip is shown as a toast.
            if (getPresenter().isExporting()) {
                getPresenter().onExportFailed(filePath, cacheFileOne, cacheFileTwo, cacheFileThree, overlapEnabled, effectsInUse);
                reportEffectType();
            } else {
                showToastById(R.string.effect_save_tip);
            }
        } else {
            if (view == btnEffectAudition) {
                // Audition asks the presenter for a new render with the current stack; the result
                // arrives through playEffectResult.
                getPresenter().onExportSuccess(filePath, cacheFileOne, cacheFileTwo, cacheFileThree, overlapEnabled, effectsInUse);
                reportEffectType();
            } else {
                if (view == tvTitleLeftTx) {
                    finish();
                }
            }
        }
    }

    /**
     * Stops playback and detaches the presenter before the base teardown, so no callbacks reach
     * this screen after it is destroyed.
     */
    @Override
    public void onDestroy() {
        playing = false;
        player.stopPlayback();
        // Detaching before super.onDestroy() means a late presenter callback finds no attached
        // view instead of a dead activity.
        getPresenter().detachView();
        super.onDestroy();
    }

    /**
     * Launch helpers for an Activity or a Fragment caller. Both put the path under the key that
     * initData reads.
     */
    public static final class Companion {
        public final void start(Activity activity, String filePath, int requestCode) {
            Intent intent = new Intent(activity, AudioEffectActivity.class);
            // This key must match the one initData reads, or launch fails there with a
            // NullPointerException.
            intent.putExtra("file_path_key", filePath);
            activity.startActivityForResult(intent, requestCode);
        }

        /**
         * Starting through the fragment sends the result to that fragment's onActivityResult
         * rather than to its host activity's.
         */
        public final void start(Fragment fragment, String filePath, int requestCode) {
            Intent intent = new Intent(fragment.getContext(), AudioEffectActivity.class);
            intent.putExtra("file_path_key", filePath);
            fragment.startActivityForResult(intent, requestCode);
        }

        public Companion() {}
    }

    /**
     * The single receiver of player events for this screen. It keeps playing, playPos and the
     * progress UI in step with the player.
     */
    public final class PlaybackListener implements AudioPlayer.Listener {
        @Override
        public void onComplete() {
            // Ignored once finishing, so a completion during teardown does not touch views or
            // restart state.
            if (!isFinishing()) {
                playing = false;
                // Resetting to zero makes the next onStart seek to the beginning, so a finished
                // track replays from the start.
                playPos = 0;
                if (playMode == 1) {
                    updateProgress(0);
                }
                // Stops explicitly after completion, which also lets onStop reset the play icon
                // and wave display.
                player.stopPlayback();
            }
        }

        /**
         * Runs on every progress tick; it moves the waveform marker and seek bar together.
         */
        @Override
        public void onProgress(int position) {
            // A zero report is not stored, so a tick at zero cannot wipe the resume position saved
            // in playPos; the UI still shows zero.
            if (position != 0) {
                playPos = position;
            }
            ptvEffect.setPlayPos(position);
            updateProgress(position);
        }

        /**
         * Resets the play icon and hides the wave. The origin button is disabled because holding
         * it only makes sense during playback.
         */
        @Override
        public void onStop() {
            if (!isFinishing()) {
                playing = false;
                pvEffectPlayProgress.setAudioPlayImgRes(R.mipmap.ic_audio_play);
                pvEffectPlayProgress.setWaveVisible(8);
                if (playMode == 1) {
                    setPlayButtonEnabled(false);
                }
            }
        }

        /**
         * Applies the start position and sizes the progress bar to the player's reported duration.
         */
        @Override
        public void onStart() {
            if (!isFinishing()) {
                // Toggles rather than sets the flag, so the play/pause control's choice depends on
                // how many starts and stops came before.
                playing = !playing;
                // This seek is what makes playEffectResult and playOriginal resume at playPos
                // instead of zero.
                player.seekTo(playPos);
                // The seek bar's maximum equals the player duration, so the progress values from
                // onProgress and the seeks from the bar use the same scale.
                pvEffectPlayProgress.setSeekBarMax(player.getDuration());
                pvEffectPlayProgress.setTotalDuration(TimeFormatter.formatShortTime(player.getDuration()));
                pvEffectPlayProgress.setAudioPlayVisible(0);
                pvEffectPlayProgress.setAudioPlayImgRes(R.mipmap.ic_audio_pause);
                setPlayButtonEnabled(true);
                pvEffectPlayProgress.setWaveVisible(0);
            }
        }
    }
}
