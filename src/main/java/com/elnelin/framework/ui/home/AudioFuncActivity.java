/*
 * Shows an audio-effects screen: a grid of effect buttons, a settings fragment for the chosen
 * effect, a waveform track and a playback bar. initData injects the presenter, builds the buttons,
 * reads the source path from the intent, shows the fragment for the stored mode and decodes the
 * waveform. Each effect button unchecks the others, then calls switchFunction, which stores the
 * mode in the static AudioConfig.operationType, swaps fragments, checks the button and sets the
 * title. Playback goes through the shared AudioPlayer, whose PlaybackCallback updates playPos,
 * isPlaying and the progress views. Holding the touch button plays the source file and releasing
 * it plays outputFileName. The apply and save buttons pass filePath and outputFileName to the
 * presenter, and showLoginError returns a path as the activity result.
 */
package com.elnelin.framework.ui.home;

import com.elnelin.framework.mvp.player.AudioPlayer;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.elnelin.R;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.ui.widget.PlayProgressView;
import com.elnelin.framework.ui.widget.waveformtrack.PlayTrackView;
import com.elnelin.framework.ui.widget.FuncButtonView;
import com.elnelin.framework.utils.TimeFormatter;
import com.elnelin.framework.utils.DensityUtils;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.MediaFileUtils;
import com.elnelin.framework.utils.RapidCallGuard;
import com.elnelin.framework.utils.soundfile.SoundFile;

import app.contract.LoginView;
import app.contract.NoteListView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.audio.ui.ChangeToneFragment;
import app.audio.ui.FadeSettingsFragment;
import app.audio.ui.PadFragment;
import app.audio.ui.QualitySettingsFragment;
import app.audio.ui.RemoveSilenceFragment;
import app.audio.ui.RepeatFragment;
import app.audio.ui.SampleRateFragment;
import app.audio.ui.SurroundFragment;
import app.audio.ui.TempoFragment;
import app.rx.observer.SeekBarChangeAdapter;
import app.rx.observer.SimpleObserver;

import app.config.AudioConfig;

import app.draft.FunctionType;

import app.waveform.WaveformSmoother;

/**
 * 音频处理功能页
 */
public class AudioFuncActivity extends BaseActivity
        implements LoginView, View.OnClickListener {

    /**
     * Order of insertion fixes each button's place in the grid: layoutFuncButtons puts indices 0–3
     * in the first row, 4–7 in the second and 8–11 in the third. Only the first twelve entries are
     * placed in rows; createFuncButtons adds fourteen.
     */
    public List<FuncButtonView> funcButtons = new ArrayList<>(15);

    public ImageButton backButton;
    public TextView titleText;

    /**
     * Holds the fragment now shown in the container. showFunction hides it before adding or
     * showing the next one. It is null until the first showFunction call.
     */
    public Fragment currentFragment = null;

    /**
     * One plain Fragment shared by OOPS, REVERSE, MERGE_CHANNELS and EARPHONES_DIFF_SOUNDS. Like
     * the typed fragments below, it is created on first use and then reused through show and hide.
     */
    public Fragment oopsFragment;
    /**
     * Invisible filler buttons. INVISIBLE keeps their space, so the visible buttons in a partly
     * filled row keep the same width as in full rows.
     */
    public FuncButtonView hiddenButtonD;
    public FuncButtonView hiddenButtonC;
    public FuncButtonView hiddenButtonB;
    public QualitySettingsFragment improveQualityFragment;
    public SurroundFragment stereoSurroundFragment;
    public FuncButtonView stereoSurroundButton;
    public FuncButtonView improveQualityButton;
    public PadFragment padFragment;

    public SampleRateFragment sampleRateFragment;
    public TempoFragment tempoFragment;
    public RemoveSilenceFragment removeSilenceFragment;
    public FadeSettingsFragment fadeFragment;
    public RepeatFragment repeatFragment;
    public ChangeToneFragment changeToneFragment;

    /**
     * Whole seconds from readDuration. The integer division drops any fraction.
     */
    public int durationSeconds;

    public Button applyButton;
    public Button saveButton;

    public FrameLayout fragmentContainer;
    public LinearLayout buttonContainer;

    public Button touchPlayButton;

    public FuncButtonView tempoButton;
    public FuncButtonView repeatButton;
    public FuncButtonView sampleRateButton;
    public FuncButtonView changeToneButton;
    public FuncButtonView oopsButton;
    public FuncButtonView padButton;
    public FuncButtonView reverseButton;
    public FuncButtonView fadeButton;
    public FuncButtonView removeSilenceButton;

    /**
     * This is taken from the static AudioConfig.operationType when the activity is constructed, so the
     * page opens on the last mode chosen.
     */
    public FunctionType mode = AudioConfig.operationType;

    /**
     * Playback bar: its seek bar, time labels and play control are driven by the callbacks and by
     * updatePlayProgress.
     */
    public PlayProgressView playProgressView;

    public PlayTrackView playTrackView;

    /**
     * Shared player instance. Every play call here passes playbackCallback, and stop is called
     * before each new play.
     */
    public AudioPlayer playerPresenter = AudioPlayer.getInstance();

    public SoundFile audioData;

    /**
     * Last playback position in milliseconds. It is set from progress callbacks and seeks, reset
     * to 0 on stop, and used by onPlaybackStarted to resume. It is volatile so writes made on one
     * thread are seen on others.
     */
    public volatile int playPos = 0;

    /**
     * Saves playPos when the touch button is pressed and puts it back on release. Listening to the
     * source file therefore does not move the position the output file resumes from.
     */
    public volatile int touchPos = 0;

    /**
     * 1 while outputFileName is playing (playCopy), 2 while filePath is playing
     * (playOriginalFromTouch). The stop and pause callbacks reset the seek bar and disable the
     * touch button only in mode 1.
     */
    public int fileMode = 1;

    /**
     * Injected in initData by getAppComponent().inject, so it is null before that call. It
     * receives the source and output paths for processing, gates PAD through isMemberValid, and is
     * released in onDestroy.
     */
    public NoteListView<LoginView> presenterCallbackHolder;

    /**
     * Flipped, not set to true, by onPlaybackStarted. Cleared on stop, on pause, when the play
     * control is tapped, and in onDestroy.
     */
    public boolean isPlaying = false;

    public PlaybackCallback playbackCallback = new PlaybackCallback();

    /**
     * Path of the audio being edited, read from the "file_path_key" extra in initData. It stays
     * empty until then.
     */
    public String filePath = "";

    public String originFilePath;

    /**
     * Incremented on every loadWaveform call so that only the newest decode updates the screen.
     * Example: load A (generation 1), then load B (generation 2). If A finishes last, its captured
     * 1 differs from 2, so its result is dropped.
     */
    private int waveformGeneration = 0;

    /**
     * New random .wav path for each activity instance. It is the output argument passed to the
     * presenter and the file that playCopy plays and draws.
     */
    public String outputFileName = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");

    /**
     * Listener handed to AudioPlayer.play. The stop, pause and start handlers do nothing once the
     * activity is finishing, so views are not touched during teardown.
     */
    public class PlaybackCallback implements AudioPlayer.PlayerListener {

        @Override
        public void onPlaybackStopped() {
            if (!isFinishing()) {
                isPlaying = false;
                playPos = 0;
                // The seek bar is zeroed only for the output file. A stop while the source file is
                // playing leaves the bar where it was.
                if (fileMode == 1) {
                    playProgressView.setSeekBarProgress(0);
                }
                playerPresenter.stop();
            }
        }

        @Override
        public void onPlaybackProgress(int position) {
            // A reported position of 0 is not stored, so it cannot overwrite the saved resume
            // point. The track view still receives it.
            if (position != 0) {
                playPos = position;
            }
            playTrackView.setPlayPos(position);
            updatePlayProgress(position);
        }

        @Override
        public void onPlaybackPaused() {
            if (!isFinishing()) {
                isPlaying = false;
                if (playProgressView != null) {
                    // Hides the play control and wave indicator until the next start makes them
                    // visible again.
                    playProgressView.setAudioPlayVisible(View.GONE);
                    playProgressView.setWaveVisible(View.GONE);
                }
                if (fileMode == 1) {
                    // setSaveEnabled(false) greys out and disables the touch button; saveButton is
                    // not affected.
                    setSaveEnabled(false);
                }
            }
        }

        @Override
        public void onPlaybackStarted() {
            if (!isFinishing()) {
                isPlaying = !isPlaying;
                // Resumes from the saved position. Example: press the touch button at 5000 ms, so
                // touchPos becomes 5000. The source plays and playPos advances. On release playPos
                // returns to 5000, playCopy starts the output, and this seek moves it to 5000.
                playerPresenter.seekTo(playPos);
                // The seek bar max is the player's duration, so seek bar values are positions in
                // the same units that seekTo and onPlaybackProgress use.
                playProgressView.setSeekBarMax(playerPresenter.getDuration());
                playProgressView.setTotalDuration(TimeFormatter.formatMillis(playerPresenter.getDuration()));
                playProgressView.setAudioPlayVisible(View.VISIBLE);
                playProgressView.setWaveVisible(View.VISIBLE);
                setSaveEnabled(true);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.f;
    }

    /**
     * Builds every effect button with one shared LayoutParams and adds each to funcButtons in grid
     * order. Each visible button shows its unchecked icon and label and routes clicks to its
     * handler.
     */
    private void createFuncButtons() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every button has weight 1 in a horizontal row, so the four slots of a row share its
        // width equally.
        params.weight = 1;
        tempoButton = new FuncButtonView(this);
        tempoButton.setLayoutParams(params);
        tempoButton.setUncheck(R.mipmap.K0);
        tempoButton.setFuncName(R.string.k8);
        tempoButton.setOnClickListener(v -> onTempoClick(v));
        funcButtons.add(tempoButton);

        repeatButton = new FuncButtonView(this);
        repeatButton.setLayoutParams(params);
        repeatButton.setUncheck(R.mipmap.D0);
        repeatButton.setFuncName(R.string.P6);
        repeatButton.setOnClickListener(v -> onRepeatClick(v));
        funcButtons.add(repeatButton);

        changeToneButton = new FuncButtonView(this);
        changeToneButton.setLayoutParams(params);
        changeToneButton.setUncheck(R.mipmap.z0);
        changeToneButton.setFuncName(R.string.w0);
        changeToneButton.setOnClickListener(v -> onChangeToneClick(v));
        funcButtons.add(changeToneButton);

        improveQualityButton = new FuncButtonView(this);
        improveQualityButton.setLayoutParams(params);
        improveQualityButton.setUncheck(R.mipmap.l0);
        improveQualityButton.setFuncName(R.string.g3);
        improveQualityButton.setOnClickListener(v -> onImproveQualityClick(v));
        funcButtons.add(improveQualityButton);

        stereoSurroundButton = new FuncButtonView(this);
        stereoSurroundButton.setLayoutParams(params);
        stereoSurroundButton.setUncheck(R.mipmap.J0);
        stereoSurroundButton.setFuncName(R.string.X7);
        stereoSurroundButton.setOnClickListener(v -> onStereoSurroundClick(v));
        funcButtons.add(stereoSurroundButton);

        sampleRateButton = new FuncButtonView(this);
        sampleRateButton.setLayoutParams(params);
        sampleRateButton.setUncheck(R.mipmap.E0);
        sampleRateButton.setFuncName(R.string.c7);
        sampleRateButton.setOnClickListener(v -> onSampleRateClick(v));
        funcButtons.add(sampleRateButton);

        fadeButton = new FuncButtonView(this);
        fadeButton.setLayoutParams(params);
        fadeButton.setUncheck(R.mipmap.c0);
        fadeButton.setFuncName(R.string.O1);
        fadeButton.setOnClickListener(v -> onFadeClick(v));
        funcButtons.add(fadeButton);

        reverseButton = new FuncButtonView(this);
        reverseButton.setLayoutParams(params);
        reverseButton.setUncheck(R.mipmap.L);
        reverseButton.setFuncName(R.string.I);
        reverseButton.setOnClickListener(v -> onReverseClick(v));
        funcButtons.add(reverseButton);

        removeSilenceButton = new FuncButtonView(this);
        removeSilenceButton.setLayoutParams(params);
        removeSilenceButton.setUncheck(R.mipmap.C0);
        removeSilenceButton.setFuncName(R.string.O6);
        removeSilenceButton.setOnClickListener(v -> onRemoveSilenceClick(v));
        funcButtons.add(removeSilenceButton);

        oopsButton = new FuncButtonView(this);
        oopsButton.setLayoutParams(params);
        oopsButton.setUncheck(R.mipmap.w0);
        oopsButton.setFuncName(R.string.d4);
        oopsButton.setOnClickListener(v -> onOopsClick(v));
        funcButtons.add(oopsButton);

        // The pad button becomes index 10, the third slot of the third row.
        createPadButton(params);

        // Index 11, the fourth slot of the third row, so the third row has four slots.
        hiddenButtonB = new FuncButtonView(this);
        hiddenButtonB.setLayoutParams(params);
        hiddenButtonB.setVisibility(View.INVISIBLE);
        funcButtons.add(hiddenButtonB);

        hiddenButtonC = new FuncButtonView(this);
        hiddenButtonC.setLayoutParams(params);
        hiddenButtonC.setVisibility(View.INVISIBLE);
        funcButtons.add(hiddenButtonC);

        hiddenButtonD = new FuncButtonView(this);
        hiddenButtonD.setLayoutParams(params);
        hiddenButtonD.setVisibility(View.INVISIBLE);
        funcButtons.add(hiddenButtonD);
    }

    /**
     * Builds the pad button and appends it to funcButtons. Its position in the grid depends on
     * when it is called relative to the other adds.
     */
    public final void createPadButton(LinearLayout.LayoutParams params) {
        padButton = new FuncButtonView(this);
        padButton.setLayoutParams(params);
        padButton.setUncheck(R.mipmap.x0);
        padButton.setFuncName(R.string.m4);
        padButton.setOnClickListener(v -> onPadClick(v));
        funcButtons.add(padButton);
    }

    /**
     * Builds four horizontal rows, fills them from funcButtons by index and adds them to
     * buttonContainer in order. The first row has 4 dp side margins; the other three share
     * bParams, which adds a 4 dp top gap.
     */
    private void layoutFuncButtons() {
        LinearLayout layoutA = new LinearLayout(this);
        layoutA.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout layoutB = new LinearLayout(this);
        layoutB.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout layoutC = new LinearLayout(this);
        layoutC.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout layoutD = new LinearLayout(this);
        layoutD.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams aParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        aParams.leftMargin = DensityUtils.dp2px(4f);
        aParams.rightMargin = DensityUtils.dp2px(4f);
        LinearLayout.LayoutParams bParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bParams.leftMargin = DensityUtils.dp2px(4f);
        bParams.rightMargin = DensityUtils.dp2px(4f);
        bParams.topMargin = DensityUtils.dp2px(4f);

        layoutA.setLayoutParams(aParams);
        layoutB.setLayoutParams(bParams);
        layoutC.setLayoutParams(bParams);
        layoutD.setLayoutParams(bParams);

        // Each row takes four buttons by index: 0–3, 4–7, 8–11. Anything at index 12 or later is
        // not added to a row.
        for (int i = 0; i < funcButtons.size(); i++) {
            if (i < 4) {
                layoutA.addView(funcButtons.get(i));
            } else if (i < 8) {
                layoutB.addView(funcButtons.get(i));
            } else if (i < 12) {
                layoutC.addView(funcButtons.get(i));
            }
        }

        buttonContainer.addView(layoutA);
        buttonContainer.addView(layoutB);
        buttonContainer.addView(layoutC);
        buttonContainer.addView(layoutD);
    }

    /**
     * Every effect click handler follows the same pattern: uncheck all buttons, then
     * switchFunction with its mode. switchFunction checks the selected button again.
     */
    private void onTempoClick(View view) {
        resetFuncButtons();
        switchFunction(FunctionType.TEMPO);
    }

    private void onRepeatClick(View view) {
        resetFuncButtons();
        switchFunction(FunctionType.REPEAT);
    }

    /**
     * Unchecks the pad button only when isMemberValid is true. Otherwise resetFuncButtons leaves
     * the pad button in whatever checked state it had.
     */
    public final void updatePadState() {
        if (presenterCallbackHolder.isMemberValid()) {
            padButton.setUncheck(R.mipmap.x0);
        }
    }

    /**
     * Stores the mode in the static AudioConfig first, because updateFuncState reads the static
     * value, not the mode field.
     */
    public void switchFunction(FunctionType mode) {
        AudioConfig.operationType = mode;
        showFunction(mode);
        updateFuncState();
    }

    public final void onSampleRateClick(View view) {
        resetFuncButtons();
        switchFunction(FunctionType.SAMPLE_RATE_CHANGE);
    }

    public final void onFadeClick(View view) {
        resetFuncButtons();
        switchFunction(FunctionType.FADE);
    }

    public final void onReverseClick(View view) {
        resetFuncButtons();
        switchFunction(FunctionType.REVERSE);
    }

    public final void onRemoveSilenceClick(View view) {
        resetFuncButtons();
        switchFunction(FunctionType.REMOVE_SILENCE);
    }

    public final void onOopsClick(View view) {
        resetFuncButtons();
        switchFunction(FunctionType.OOPS);
    }

    public final void onChangeToneClick(View view) {
        resetFuncButtons();
        switchFunction(FunctionType.CHANGE_TONE);
    }

    /**
     * Checks the pad button before switching. updateFuncState checks it again for PAD.
     */
    public final void onPadClick(View view) {
        resetFuncButtons();
        padButton.setChecked(R.mipmap.x0);
        switchFunction(FunctionType.PAD);
    }

    public final void onImproveQualityClick(View view) {
        resetFuncButtons();
        switchFunction(FunctionType.IMPROVE_QUALITY);
    }

    public final void onStereoSurroundClick(View view) {
        resetFuncButtons();
        switchFunction(FunctionType.STEREO_SURROUND);
    }

    /**
     * Sets the colour and enabled state of touchPlayButton (the hold-to-play button) only.
     * saveButton is not changed.
     */
    public final void setSaveEnabled(boolean enable) {
        if (enable) {
            int color = getResources().getColor(R.color.D);
            touchPlayButton.setTextColor(color);
            touchPlayButton.setEnabled(true);
        } else {
            int offColor = getResources().getColor(R.color.E);
            touchPlayButton.setTextColor(offColor);
            touchPlayButton.setEnabled(false);
        }
    }

    private void hideCurrentFragment(FragmentTransaction transaction) {
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
    }

    /**
     * Switches the container's content in one animated transaction. It hides the current fragment,
     * then adds the target on first use or shows the cached one, and records it as
     * currentFragment. It sets the mode field but not AudioConfig.operationType.
     */
    private void showFunction(FunctionType mode) {
        this.mode = mode;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.g, R.anim.h);
        hideCurrentFragment(transaction);

        switch (mode) {

            case TEMPO:
                if (tempoFragment == null) {
                    tempoFragment = TempoFragment.Companion.newInstance();
                    transaction.add(R.id.m4, tempoFragment);
                } else {
                    transaction.show(tempoFragment);
                }
                currentFragment = tempoFragment;
                break;

            case REPEAT:
                if (repeatFragment == null) {
                    repeatFragment = RepeatFragment.Companion.newInstance();
                    transaction.add(R.id.m4, repeatFragment);
                } else {
                    transaction.show(repeatFragment);
                }
                currentFragment = repeatFragment;
                break;

            case SAMPLE_RATE_CHANGE:
                if (sampleRateFragment == null) {
                    sampleRateFragment = SampleRateFragment.Companion.newInstance();
                    transaction.add(R.id.m4, sampleRateFragment);
                } else {
                    transaction.show(sampleRateFragment);
                }
                currentFragment = sampleRateFragment;
                break;

            case CHANGE_TONE:
                if (changeToneFragment == null) {
                    changeToneFragment = ChangeToneFragment.companion.newInstance();
                    transaction.add(R.id.m4, changeToneFragment);
                } else {
                    transaction.show(changeToneFragment);
                }
                currentFragment = changeToneFragment;
                break;

            case IMPROVE_QUALITY:
                if (improveQualityFragment == null) {
                    improveQualityFragment = QualitySettingsFragment.Companion.newInstance();
                    transaction.add(R.id.m4, improveQualityFragment);
                } else {
                    transaction.show(improveQualityFragment);
                }
                currentFragment = improveQualityFragment;
                break;

            case STEREO_SURROUND:
                if (stereoSurroundFragment == null) {
                    stereoSurroundFragment = SurroundFragment.Companion.newInstance();
                    transaction.add(R.id.m4, stereoSurroundFragment);
                } else {
                    transaction.show(stereoSurroundFragment);
                }
                currentFragment = stereoSurroundFragment;
                break;

            case FADE:
                if (fadeFragment == null) {
                    fadeFragment = FadeSettingsFragment.Companion.newInstance();
                    transaction.add(R.id.m4, fadeFragment);
                } else {
                    transaction.show(fadeFragment);
                }
                currentFragment = fadeFragment;
                break;

            case REMOVE_SILENCE:
                if (removeSilenceFragment == null) {
                    removeSilenceFragment = RemoveSilenceFragment.Companion.newInstance();
                    transaction.add(R.id.m4, removeSilenceFragment);
                } else {
                    transaction.show(removeSilenceFragment);
                }
                currentFragment = removeSilenceFragment;
                break;

            // These four modes have no settings fragment of their own; the shared empty Fragment
            // fills the container so the previous settings are hidden.
            case OOPS:
            case REVERSE:
            case MERGE_CHANNELS:
            case EARPHONES_DIFF_SOUNDS:
                if (oopsFragment == null) {
                    oopsFragment = new Fragment();
                    transaction.add(R.id.m4, oopsFragment);
                } else {
                    transaction.show(oopsFragment);
                }
                currentFragment = oopsFragment;
                break;

            case PAD:
                if (padFragment == null) {
                    // The pad fragment gets filePath only when it is first created. Later calls
                    // reuse that instance.
                    padFragment = PadFragment.factory.createInstance(filePath);
                    transaction.add(R.id.m4, padFragment);
                } else {
                    transaction.show(padFragment);
                }
                currentFragment = padFragment;
                break;
        }

        // commitAllowingStateLoss does not throw if the activity state has already been saved, but
        // the change can then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    private void updateFuncState() {
        // This reads the static AudioConfig.operationType rather than the mode field, so
        // switchFunction and initData set it first. MERGE_CHANNELS and EARPHONES_DIFF_SOUNDS have
        // no case here: no button gets checked and the title keeps its old text.
        switch (AudioConfig.operationType) {

            case TEMPO:
                tempoButton.setChecked(R.mipmap.K0);
                titleText.setText(R.string.k8);
                break;

            case REPEAT:
                repeatButton.setChecked(R.mipmap.D0);
                titleText.setText(R.string.P6);
                break;

            case SAMPLE_RATE_CHANGE:
                sampleRateButton.setChecked(R.mipmap.E0);
                titleText.setText(R.string.c7);
                break;

            case REVERSE:
                reverseButton.setChecked(R.mipmap.L);
                titleText.setText(R.string.I);
                break;

            case STEREO_SURROUND:
                stereoSurroundButton.setChecked(R.mipmap.J0);
                titleText.setText(R.string.X7);
                break;

            case CHANGE_TONE:
                changeToneButton.setChecked(R.mipmap.z0);
                titleText.setText(R.string.w0);
                break;

            case FADE:
                fadeButton.setChecked(R.mipmap.c0);
                titleText.setText(R.string.O1);
                break;

            case REMOVE_SILENCE:
                removeSilenceButton.setChecked(R.mipmap.C0);
                titleText.setText(R.string.O6);
                break;

            case IMPROVE_QUALITY:
                improveQualityButton.setChecked(R.mipmap.l0);
                titleText.setText(R.string.g3);
                break;

            case OOPS:
                oopsButton.setChecked(R.mipmap.w0);
                titleText.setText(R.string.d4);
                break;

            case PAD:
                padButton.setChecked(R.mipmap.x0);
                titleText.setText(R.string.m4);
                break;
        }
    }

    /**
     * Unchecks the ten effect buttons directly and the pad button through updatePadState, which
     * may leave it checked.
     */
    public void resetFuncButtons() {
        tempoButton.setUncheck(R.mipmap.K0);
        sampleRateButton.setUncheck(R.mipmap.E0);
        changeToneButton.setUncheck(R.mipmap.z0);
        reverseButton.setUncheck(R.mipmap.L);
        fadeButton.setUncheck(R.mipmap.c0);
        repeatButton.setUncheck(R.mipmap.D0);
        removeSilenceButton.setUncheck(R.mipmap.C0);
        oopsButton.setUncheck(R.mipmap.w0);
        improveQualityButton.setUncheck(R.mipmap.l0);
        stereoSurroundButton.setUncheck(R.mipmap.J0);
        updatePadState();
    }

    @Override
    public void initData() {
        // Injection comes first because the next calls use presenterCallbackHolder.
        getAppComponent().inject(this);
        presenterCallbackHolder.attachView(this);
        presenterCallbackHolder.clearNotes();

        // The buttons must exist before updateFuncState, which checks one of them.
        createFuncButtons();
        layoutFuncButtons();

        // Both extras are expected, as launch puts them. getExtras() returns null for an intent
        // with no extras, and this line would then throw.
        filePath = getIntent().getExtras().getString("file_path_key");
        originFilePath = getIntent().getExtras().getString("audio_file_origin_path_key");

        readDuration(filePath);

        // Stores the mode taken at construction back into the static config, because
        // updateFuncState reads the static value.
        AudioConfig.operationType = mode;
        showFunction(mode);
        updateFuncState();

        // The play control stays hidden until onPlaybackStarted shows it.
        playProgressView.setAudioPlayVisible(View.GONE);
        loadWaveform(filePath);
    }

    /**
     * Binds the views by id. R.id.m4 is the container that showFunction adds fragments to.
     */
    @Override
    public void initViews() {
        backButton = findViewById(R.id.m5);
        backButton.setVisibility(View.VISIBLE);
        titleText = findViewById(R.id.Eh);
        fragmentContainer = findViewById(R.id.m4);
        saveButton = findViewById(R.id.x0);
        applyButton = findViewById(R.id.z0);
        playProgressView = findViewById(R.id.G7);
        playTrackView = findViewById(R.id.v7);
        buttonContainer = findViewById(R.id.C6);
        touchPlayButton = findViewById(R.id.y0);
    }

    @Override
    public void setListeners() {
        applyButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Only user drags seek the player. Progress set by the playback callbacks arrives with
        // fromUser false, so it causes no extra seek.
        playProgressView.setSeekBarProgressListener(new SeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    playerPresenter.seekTo(progress);
                }
            }
        });
        playProgressView.setAudioPlayListener(v -> onPlayTouchClick(v));
        // Press-and-hold compare: ACTION_DOWN saves the position and plays the source file;
        // ACTION_UP restores the position and plays the output through showLoginForm. Returning
        // true consumes the touch events, so the button's normal click handling does not run.
        touchPlayButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchPos = playPos;
                        touchPlayButton.setBackgroundColor(getResources().getColor(R.color.T));
                        playOriginalFromTouch();
                        break;
                    case MotionEvent.ACTION_UP:
                        playPos = touchPos;
                        touchPlayButton.setBackgroundResource(R.drawable.c);
                        showLoginForm();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        // While the player is playing, a drag on the track seeks it directly. Otherwise the
        // position is saved for the next start and the presenter is asked to process the source
        // into outputFileName.
        playTrackView.setPlayTrackListener(new PlayTrackView.PlayTrackListener() {
            @Override
            public void onSeek(int seekPos) {
                if (playerPresenter.isPlaying()) {
                    playerPresenter.seekTo(seekPos);
                } else {
                    playPos = seekPos;
                    presenterCallbackHolder.showNotes(filePath, "", outputFileName);
                }
            }
        });
    }

    /**
     * The play control in the progress view only stops playback and clears isPlaying.
     */
    private void onPlayTouchClick(View v) {
        playerPresenter.stop();
        isPlaying = false;
    }

    @Override
    public void showLoginForm() {
        // runOnUiThread runs playCopy at once when already on the main thread and posts it
        // otherwise, so the player and views are used on the main thread.
        runOnUiThread(() -> playCopy());
    }

    /**
     * Stops any playback, redraws the track from the output file, switches to mode 1 and plays the
     * output from the start callback's seek position.
     */
    public final void playCopy() {
        playerPresenter.stop();
        loadWaveform(outputFileName);
        fileMode = 1;
        playerPresenter.play(outputFileName, playbackCallback);
    }

    /**
     * Same as playCopy but for the source file, in mode 2.
     */
    private void playOriginalFromTouch() {
        playerPresenter.stop();
        loadWaveform(filePath);
        fileMode = 2;
        playerPresenter.play(filePath, playbackCallback);
    }

    /**
     * Decodes the file into a SoundFile off the main thread and draws it on the main thread. If
     * decodeAudio throws, Rx delivers the error to onError instead of onNext or onComplete, so the
     * track is not redrawn.
     */
    private void loadWaveform(String path) {
        File file = new File(path);
        // The counter is incremented before capture, so this call's value is the newest until the
        // next call.
        final int generation = ++waveformGeneration;
        // Decoding runs on a new thread and the track is refreshed on the main thread. audioData
        // is set on the main thread from the latest decode only, and read in refreshTrack after
        // onComplete.
        Observable.create(emitter -> decodeAudio(file, emitter))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        // Only the newest decode may replace audioData; an older decode finishing
                        // late does not.
                        if (generation == waveformGeneration) {
                            audioData = (SoundFile) value;
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Skips view updates when the decode finishes after the activity has
                        // started finishing, or when a newer decode has been started.
                        if (!isFinishing() && generation == waveformGeneration) {
                            refreshTrack();
                        }
                    }
                });
    }

    /**
     * Emits exactly one decoded SoundFile and then completes; decode failures propagate as
     * exceptions.
     */
    public final void decodeAudio(File source, ObservableEmitter emitter) throws Exception {
        SoundFile decoded = SoundFile.create(source.getAbsolutePath(), new SoundFile.DecodeOptions());
        emitter.onNext(decoded);
        emitter.onComplete();
    }

    /**
     * Runs only after the newest decode's onNext, so audioData holds that decode's result. It
     * rebuilds the track from frame gains, restores the play marker and updates the total time.
     */
    private void refreshTrack() {
        if (playTrackView == null)
            return;
        WaveformSmoother track = new WaveformSmoother();
        track.setSamples(audioData.getNumFrames(), audioData.getFrameGains());
        playTrackView.setOneTrackInfo(track);
        playTrackView.setPlayPos(playPos);
        updateDuration();
    }

    /**
     * Moves the seek bar and the elapsed-time label to a position in milliseconds.
     */
    public final void updatePlayProgress(int position) {
        if (playProgressView != null) {
            playProgressView.setSeekBarProgress(position);
            playProgressView.setPlayDuration(TimeFormatter.formatMillis(position));
        }
    }

    public final void readDuration(String path) {
        // The cast applies to the millisecond value before division. Example: 65432 ms gives 65 s.
        durationSeconds = (int) MediaFileUtils.parseDurationMillis(path) / 1000;
    }

    private void updateDuration() {
        if (audioData == null)
            return;
        // Whole seconds from the decoded samples. Example: 2,646,000 samples at 44100 Hz gives 60
        // s; 60.9 s also gives 60. The long multiply keeps the millisecond value from overflowing
        // int. This replaces the total set from the player's duration.
        int totalSec = audioData.getNumSamples() / audioData.getSampleRate();
        playProgressView.setTotalDuration(TimeFormatter.formatMillis(totalSec * 1000L));
    }

    @Override
    public void onClick(View view) {
        if (view == applyButton) {
            // Repeated taps within RapidCallGuard's window for this view id are ignored.
            if (RapidCallGuard.isRapidCallForKey(view.getId())) {
                return;
            }
            // Every mode except PAD proceeds straight away; PAD proceeds only when isMemberValid
            // is true, otherwise a message is shown.
            if (presenterCallbackHolder.isMemberValid() || AudioConfig.operationType != FunctionType.PAD) {
                presenterCallbackHolder.showNoteDetails(filePath, "", outputFileName);
            } else {
                showMessage(R.string.a9);
            }
        } else if (view == saveButton) {
            presenterCallbackHolder.showNotes(filePath, "", outputFileName);
        } else if (view == backButton) {
            finish();
        }
    }

    @Override
    public void showLoginError(String path) {
        Intent intent = new Intent();
        intent.putExtra("result_func_adjust_output_path", path);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Stops the shared player before dropping the callback and releasing the presenter, so no
        // playback continues after the screen closes.
        isPlaying = false;
        playerPresenter.stop();
        playbackCallback = null;
        presenterCallbackHolder.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts the screen for a result from a fragment, so the result reaches that fragment. The
     * extra keys match the ones initData reads.
     */
    public static void launch(Fragment fragment, String filePath, String originPath,
            int requestCode) {
        Intent intent = new Intent(fragment.getContext(), AudioFuncActivity.class);
        intent.putExtra("file_path_key", filePath);
        intent.putExtra("audio_file_origin_path_key", originPath);
        fragment.startActivityForResult(intent, requestCode);
    }
}
