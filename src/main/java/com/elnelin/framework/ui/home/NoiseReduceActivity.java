/*
 * Lets the user choose a time range of one audio file, send it to a presenter for noise processing
 * in one of five modes, preview the result, and return the saved path to the caller. A caller
 * starts it through Launcher with path and name extras. initData reads those extras, decodes the
 * file on a worker thread to draw the original waveform, and sets the controls from the static
 * AudioConfig fields that every control writes back to. Both play and save go through startReduce,
 * which cuts the source into segment files on an io thread and hands them to the presenter.
 * showSaveResult plays a path, and on success it also loads the processed waveform and paints
 * colored sections on the progress bar.
 */
package com.elnelin.framework.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.elnelin.R;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.ui.web.CommonWebActivity;
import com.elnelin.framework.ui.widget.subsectionseekbar.SubsectionSeekBar;
import com.elnelin.framework.ui.widget.waveformtrack.PlayTrackView;
import com.elnelin.framework.utils.DensityUtils;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.LanguageUtils;
import com.elnelin.framework.utils.MediaFileUtils;
import com.elnelin.framework.utils.TimeFormatter;
import com.rangeseekbar.widget.RangeSeekBar;
import com.xw.repo.BubbleSeekBar;

import com.elnelin.framework.utils.AudioCutUtils;

import app.config.AudioConfig;

import app.contract.ProgressStatusView;
import app.contract.ScoreSaveView;

import dialog.CommonMsgDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.angmarch.views.NiceSpinner;

import app.audio.player.AudioPlayer;

import app.rx.observer.SimpleObserver;

import com.elnelin.framework.utils.soundfile.SoundFile;

import section.SectionBean;
import com.elnelin.framework.ui.widget.subsectionseekbar.SubsectionSeekBarListener;

import app.waveform.WaveformSmoother;

/**
 * Screen state lives in public fields that the static helpers below read and write on behalf of an
 * instance, both from worker threads and from the main thread.
 */
public final class NoiseReduceActivity extends BaseActivity implements ScoreSaveView, View.OnClickListener {

    /**
     * Single Launcher instance behind the static launch method. Callers that hold a Fragment use
     * Companion.launchFromFragment so the result goes back to that fragment.
     */
    public static final Launcher Companion = new Launcher();

    /**
     * Source path from the "file_path_key" extra. It is decoded for the original waveform, played
     * while the compare button is held, and processed directly when the range covers the whole
     * file.
     */
    public String inputPath = "";

    public String fileName = "";

    /**
     * Decoded source. It is assigned on a worker thread by loadSoundFileInBackground, read on the
     * main thread by setupOriginTrack, and cut into segments on the io thread by
     * splitAndProcessAudio.
     */
    public SoundFile soundFile;

    /**
     * Cleared in onDestroy. Both background decode completions check it so they never draw
     * waveforms into a destroyed screen.
     */
    public boolean isAlive = true;

    /**
     * Section colors read from resources in initData. originColor marks untouched segments and
     * reducedColor the processed one in sectionBeans.
     */
    public int originColor;

    public int reducedColor;

    /**
     * Copy of playPos taken on compare-button press and restored on release, so processed playback
     * resumes where it was when the button went down.
     */
    public int touchPlayPos;

    /**
     * Latest processed result. It is set only when onReduceFinished gets success true, and
     * releasing the compare button plays it again.
     */
    public String outputPath = "";

    /**
     * Segment files written by splitAndProcessAudio in time order. The list is cleared at the
     * start of each run and stays empty when the whole file is processed directly.
     */
    public final List<String> outputPaths = new ArrayList<>();

    /**
     * Playback position in milliseconds. onProgress updates it except on reports of 0, completion
     * resets it to 0, and onStart seeks to it for non-success playback.
     */
    public int playPos;

    /**
     * Colored sections shown on audioSeekBar, rebuilt on each run in the same order as
     * outputPaths.
     */
    public final List<SectionBean> sectionBeans = new ArrayList<>();

    /**
     * Flipped on every playback start and cleared on completion or error.
     */
    public boolean isPlaying;

    public AudioPlayer player = AudioPlayer.Companion.getInstance();

    /**
     * Selected range in whole seconds, truncated from the range bar. rangeEnd starts at
     * totalSeconds, or at 1 for audio of one second or less.
     */
    public int rangeStart;

    public int rangeEnd;

    /**
     * Duration in whole seconds, compared with rangeStart and rangeEnd to pick the cut case in
     * splitAndProcessAudio.
     */
    public int totalSeconds;

    /**
     * Decoded processed output, loaded after each successful result to draw the second waveform.
     */
    public SoundFile reducedSoundFile;

    /**
     * One cache WAV name per screen instance, built from a random UUID and passed to the presenter
     * on every run.
     */
    public final String tempFileName = FileUtils.makeOperateCacheFileName(UUID.randomUUID().toString(), ".wav");

    public View titleDivider;

    public ImageView titleLeftIcon;

    public ImageButton titleRightIcon;

    public TextView titleText;

    public PlayTrackView reducedTrack;

    public PlayTrackView originTrack;

    public TextView reducedAudioLabel;

    public TextView noiseValueText;

    public BubbleSeekBar noiseSeekBar;

    public ImageView noiseDecButton;

    public ImageView noiseAddButton;

    public RelativeLayout noiseRedLayout;

    public ConstraintLayout freqLayout;

    public LinearLayout fourLevelLayout;

    public RadioButton levelRadio0;

    public RadioButton levelRadio1;

    public RadioButton levelRadio2;

    public RadioButton levelRadio3;

    public RangeSeekBar highpassSeekBar;

    public RangeSeekBar lowpassSeekBar;

    public TextView highpassValueText;

    public TextView lowpassValueText;

    public TextView rangeStartText;

    public TextView rangeEndText;

    public RangeSeekBar rangeSeekBar;

    public TextView audioNameText;

    public TextView audioDurationText;

    public SubsectionSeekBar audioSeekBar;

    public ImageView audioPlayImage;

    public TextView audioSaveText;

    public TextView originPlayText;

    public NiceSpinner modeSpinner;

    public TextView aiTipText;

    /**
     * Injected in initData before any use, attached to this view there and detached in onDestroy.
     */
    public ProgressStatusView<ScoreSaveView> presenter;

    public static final void launch(Activity activity, String filePath, String fileName, int requestCode) {
        // Static shortcut so callers need not go through Companion.
        Companion.launch(activity, filePath, fileName, requestCode);
    }

    private void initAudioFiles(final String filePath) {
        final NoiseReduceActivity mActivity = this;
        // Decoding runs on a new thread and drawing on the main thread. An exception from
        // SoundFile.create is routed by Observable.create to onError, so onComplete does not run
        // and the original waveform stays empty.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public final void subscribe(ObservableEmitter<Object> observableEmitter) throws IOException, SoundFile.InvalidInputException {
                loadSoundFileInBackground(filePath, mActivity, observableEmitter);
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (isAlive) {
                            setupOriginTrack();
                        }
                    }
                });
    }

    public static final void loadSoundFileInBackground(String filePath, NoiseReduceActivity activity,
            ObservableEmitter<Object> emitter) throws IOException, SoundFile.InvalidInputException {
        // The field is assigned before onComplete is emitted, so the main-thread observer always
        // finds the decoded file in place.
        activity.soundFile = SoundFile.create(new File(filePath).getAbsolutePath(), new SoundFile.SimpleProgressListener());
        emitter.onComplete();
    }

    private void setupOriginTrack() {
        // Builds the waveform from per-frame gains and moves the playhead to the current playPos
        // in milliseconds.
        WaveformSmoother waveformSmoother = new WaveformSmoother();
        int numFrames = soundFile.getNumFrames();
        waveformSmoother.setSamples(numFrames, soundFile.getFrameGains());
        originTrack.setOneTrackInfo(waveformSmoother);
        originTrack.setPlayPos(playPos);
    }

    public final void onModeSelected(NiceSpinner niceSpinner, View view, int position, long id) {
        // Spinner positions start at 0 while layoutId starts at 1, so position 0 stores mode 1.
        // initData reverses this with layoutId - 1 when it restores the selection.
        AudioConfig.layoutId = position + 1;
        updateLayoutForMode();
    }

    // Holding the button plays the original audio, releasing it returns to the processed one
    public final boolean onOriginPlayTouch(View view, MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP. Other actions, such as moves, change
        // nothing.
        int action = motionEvent.getAction();
        if (action != 0) {
            if (action == 1) {
                // Restoring playPos first makes the replay seek to the press position. For
                // example, pressed at 12,000 ms and held for 3 s, processed playback resumes at
                // 12,000 ms, not at 15,000.
                playPos = touchPlayPos;
                DensityUtils.setTextDrawable(this, originPlayText, R.mipmap.ic_origin_play_normal);
                originTrack.setShowPlayhead(false);
                reducedTrack.setShowPlayhead(true);
                // Passing false replays outputPath without reloading its waveform or sections.
                showSaveResult(outputPath, false);
            }
        } else {
            touchPlayPos = playPos;
            DensityUtils.setTextDrawable(this, originPlayText, R.mipmap.ic_origin_play_pressed);
            originTrack.setShowPlayhead(true);
            reducedTrack.setShowPlayhead(false);
            // Passing false plays the source without changing outputPath, the section bar or the
            // processed waveform, starting from the current playPos.
            showSaveResult(inputPath, false);
        }
        // Returning true consumes the down event, which Android requires for this view to receive
        // the matching up event.
        return true;
    }

    /**
     * Called before every setting change and in onStop, so a preview made with old settings never
     * keeps playing.
     */
    private void resetPlayButton() {
        audioPlayImage.setImageResource(R.mipmap.ic_audio_play);
        player.stopPlayback();
    }

    public final boolean checkDurationLimit() {
        // Play and save pass when the presenter reports isRunning or the audio is 30 seconds or
        // shorter. A 45-second file with isRunning false gets a toast with 30 inserted and a false
        // return, while a 30-second file passes.
        if (getPresenter().isRunning() || totalSeconds <= 30) {
            return true;
        }
        String strF = getString(R.string.no_vip_audio_duration_limit);
        String strFormat = String.format(strF, Arrays.copyOf(new Object[]{String.valueOf(30)}, 1));
        showToast(strFormat);
        return false;
    }

    public final void updateReducedTrack() {
        SoundFile soundFile = reducedSoundFile;
        // Does nothing until the processed file has finished decoding.
        if (soundFile != null) {
            WaveformSmoother waveformSmoother = new WaveformSmoother();
            waveformSmoother.setSamples(soundFile.getNumFrames(), soundFile.getFrameGains());
            reducedTrack.setOneTrackInfo(waveformSmoother);
            reducedTrack.setPlayPos(playPos);
        }
    }

    public final ProgressStatusView<ScoreSaveView> getPresenter() {
        return presenter;
    }

    /**
     * Same thread pattern as initAudioFiles, run again on each successful result so the second
     * waveform follows the latest output.
     */
    public final void loadReducedFile(final String filePath) {
        final NoiseReduceActivity mActivity = this;
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public final void subscribe(ObservableEmitter<Object> observableEmitter) throws IOException, SoundFile.InvalidInputException {
                loadReducedFileInBackground(filePath, mActivity, observableEmitter);
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (isAlive) {
                            updateReducedTrack();
                        }
                    }
                });
    }

    public static final void loadReducedFileInBackground(String filePath, NoiseReduceActivity activity,
            ObservableEmitter<Object> emitter) throws IOException, SoundFile.InvalidInputException {
        activity.reducedSoundFile = SoundFile.create(new File(filePath).getAbsolutePath(), new SoundFile.SimpleProgressListener());
        emitter.onComplete();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_noise_reduce;
    }

    public final void startReduce(final int type) {
        // Equal ends, such as both at 20, mean an empty selection, so the method stops before the
        // loading indicator is shown. The type is passed through unchanged: 2 from the play image,
        // 1 from the save text.
        if (rangeStart == rangeEnd) {
            showMessage(R.string.noise_reduce_range_empty);
            return;
        }
        showLoading(R.string.noise_reducing);

        final NoiseReduceActivity mActivity = this;
        // File cutting runs on an io thread. The subscription has no observer, so
        // splitAndProcessAudio catches its own exceptions.
        Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public final void subscribe(ObservableEmitter<Object> observableEmitter) {
                        splitAndProcessAudio(mActivity, type, observableEmitter);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    // Cuts the source around the selected range; segmentIndex marks the segment to be processed
    public static final void splitAndProcessAudio(NoiseReduceActivity activity, int type, ObservableEmitter<Object> emitter) {
        // Picks one of three cut cases by whether the range touches the start and the end. For
        // example, with total 60 and range 10 to 40, the third case writes 0–10 as original, 10–40
        // as processed and 40–60 as original: three paths, with segmentIndex 1 pointing at the
        // middle.
        try {
            activity.outputPaths.clear();
            activity.sectionBeans.clear();
            int segmentIndex;
            String reducePath;
            SoundFile soundFile = null;
            // Range starts at 0 and ends early: two files, the processed part first, so
            // segmentIndex is 0.
            if (activity.rangeStart == 0 && activity.rangeEnd != activity.totalSeconds && activity.totalSeconds > 0) {
                soundFile = activity.soundFile;
                reducePath = FileUtils.makeOperateCacheFileName(String.valueOf(System.currentTimeMillis()), ".wav");
                // writeFile takes a start frame and a frame count, so seconds are turned into
                // frames, and the remainder is counted as getNumFrames() minus endFrame.
                int endFrame = AudioCutUtils.secondsToFrames(activity.rangeEnd, soundFile.getSampleRate(), soundFile.getSamplesPerFrame());
                soundFile.writeFile(new File(reducePath), 0, endFrame);
                activity.outputPaths.add(reducePath);
                // Section bounds come from the frame cut converted back to seconds, so the colors
                // line up with the cut that was written rather than the raw slider value.
                int endSecond = AudioCutUtils.framesToSeconds(endFrame, soundFile.getSampleRate(), soundFile.getSamplesPerFrame());
                activity.sectionBeans.add(new SectionBean(activity.reducedColor, 0, endSecond, false));
                String restPath = FileUtils.makeOperateCacheFileName(String.valueOf(System.currentTimeMillis()), ".wav");
                soundFile.writeFile(new File(restPath), endFrame, soundFile.getNumFrames() - endFrame);
                activity.outputPaths.add(restPath);
                activity.sectionBeans.add(new SectionBean(activity.originColor, endSecond, activity.totalSeconds, false));
                segmentIndex = 0;
            } else if (activity.rangeStart != 0 && activity.rangeEnd == activity.totalSeconds && activity.totalSeconds > 0) {
                soundFile = activity.soundFile;
                String headPath = FileUtils.makeOperateCacheFileName(String.valueOf(System.currentTimeMillis()), ".wav");
                int startFrame = AudioCutUtils.secondsToFrames(activity.rangeStart, soundFile.getSampleRate(), soundFile.getSamplesPerFrame());
                soundFile.writeFile(new File(headPath), 0, startFrame);
                activity.outputPaths.add(headPath);
                int startSecond = AudioCutUtils.framesToSeconds(startFrame, soundFile.getSampleRate(), soundFile.getSamplesPerFrame());
                activity.sectionBeans.add(new SectionBean(activity.originColor, 0, startSecond, false));
                reducePath = FileUtils.makeOperateCacheFileName(String.valueOf(System.currentTimeMillis()), ".wav");
                soundFile.writeFile(new File(reducePath), startFrame, soundFile.getNumFrames() - startFrame);
                activity.outputPaths.add(reducePath);
                activity.sectionBeans.add(new SectionBean(activity.reducedColor, startSecond, activity.totalSeconds, false));
                segmentIndex = 1;
            } else if (activity.rangeStart != 0 && activity.rangeEnd != activity.totalSeconds && activity.totalSeconds > 0) {
                soundFile = activity.soundFile;
                String headPath = FileUtils.makeOperateCacheFileName(String.valueOf(System.currentTimeMillis()), ".wav");
                int startFrame = AudioCutUtils.secondsToFrames(activity.rangeStart, soundFile.getSampleRate(), soundFile.getSamplesPerFrame());
                soundFile.writeFile(new File(headPath), 0, startFrame);
                activity.outputPaths.add(headPath);
                int startSecond = AudioCutUtils.framesToSeconds(startFrame, soundFile.getSampleRate(), soundFile.getSamplesPerFrame());
                activity.sectionBeans.add(new SectionBean(activity.originColor, 0, startSecond, false));
                reducePath = FileUtils.makeOperateCacheFileName(String.valueOf(System.currentTimeMillis()), ".wav");
                int endFrame = AudioCutUtils.secondsToFrames(activity.rangeEnd, soundFile.getSampleRate(), soundFile.getSamplesPerFrame());
                soundFile.writeFile(new File(reducePath), startFrame, endFrame - startFrame);
                activity.outputPaths.add(reducePath);
                int endSecond = AudioCutUtils.framesToSeconds(endFrame, soundFile.getSampleRate(), soundFile.getSamplesPerFrame());
                activity.sectionBeans.add(new SectionBean(activity.reducedColor, startSecond, endSecond, false));
                String tailPath = FileUtils.makeOperateCacheFileName(String.valueOf(System.currentTimeMillis()), ".wav");
                soundFile.writeFile(new File(tailPath), endFrame, soundFile.getNumFrames() - endFrame);
                activity.outputPaths.add(tailPath);
                activity.sectionBeans.add(new SectionBean(activity.originColor, endSecond, activity.totalSeconds, false));
                segmentIndex = 1;
            } else {
                // Whole-file range, or totalSeconds of 0 or less: nothing is cut, outputPaths
                // stays empty and the source itself is processed under one section.
                activity.sectionBeans.add(new SectionBean(activity.reducedColor, 0, activity.totalSeconds, false));
                reducePath = activity.inputPath;
                segmentIndex = 0;
            }
            // Mode 5 receives the range in seconds and inputPath rather than the cut segment path.
            // Every other mode gets the segment path.
            if (AudioConfig.layoutId == 5) {
                activity.getPresenter().showDetails(activity.rangeStart, activity.rangeEnd, activity.inputPath,
                        activity.tempFileName, activity.outputPaths, segmentIndex, type);
            } else {
                activity.getPresenter().showStatus(reducePath, activity.tempFileName, activity.outputPaths, segmentIndex, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.hideLoading();
            // A null message is treated as empty. Only a message containing "No space left on
            // device" gets the no_space_left text; every other failure gets the generic one.
            String message = e.getMessage();
            if ((message == null ? "" : message).contains("No space left on device")) {
                activity.showMessage(R.string.no_space_left);
            } else {
                activity.showMessage(R.string.noise_reduce_failed);
            }
        }
    }

    @Override
    public void initData() {
        // Injection must come first because getPresenter returns the injected field.
        getAppComponent().inject(this);
        getPresenter().attachView(this);
        getPresenter().resetProgress();
        // 128 is FLAG_KEEP_SCREEN_ON, which keeps the display awake while this window is shown.
        getWindow().addFlags(128);

        Intent intent = getIntent();
        if (intent != null) {
            // String.valueOf turns a missing extra into the text "null", not a null reference.
            inputPath = String.valueOf(intent.getStringExtra("file_path_key"));
            fileName = String.valueOf(intent.getStringExtra("file_name_key"));
        }
        setAudioName(fileName);
        // The duration is parsed in milliseconds and truncated by integer division, so 95,400 ms
        // becomes 95 seconds.
        long durationSeconds = MediaFileUtils.parseDurationMillis(inputPath) / 1000;
        totalSeconds = (int) durationSeconds;
        rangeEnd = (int) durationSeconds;
        initAudioFiles(inputPath);
        // Audio over one second gets a 1-second step. Shorter audio gets a 0..1 range with
        // rangeEnd forced to 1, so startReduce does not see an empty selection.
        if (totalSeconds > 1) {
            rangeSeekBar.setRange(0.0f, totalSeconds, 1.0f);
        } else {
            rangeSeekBar.setRange(0.0f, 1.0f, 0.99f);
            rangeEnd = 1;
        }
        rangeSeekBar.setProgress(0.0f, totalSeconds);
        audioSeekBar.setMax(totalSeconds);
        originColor = getResources().getColor(R.color.noise_section_origin);
        reducedColor = getResources().getColor(R.color.noise_section_reduce);
        setRangeText(0, totalSeconds);
        updateDurationText(0L, totalSeconds);
        // Pushes the shared AudioConfig values into every control and picks the visible panel
        // before the spinner is restored from the same layoutId.
        updateControlsFromConfig();
        modeSpinner.setSelectedIndex(AudioConfig.layoutId - 1);
        // The result arrives through onSaved.
        getPresenter().onComplete();
    }

    public final void updateLayoutForMode() {
        // Any mode change stops the current preview first.
        resetPlayButton();
        int mode = AudioConfig.layoutId;
        // Mode 1 shows the noise slider panel, modes 2 and 3 the frequency panel, mode 4 the four
        // level radios, and mode 5 only the tip text. Any other value leaves visibility unchanged.
        if (mode != 1) {
            if (mode != 2 && mode != 3) {
                if (mode != 4) {
                    if (mode != 5) {
                        return;
                    }
                    noiseRedLayout.setVisibility(View.GONE);
                    freqLayout.setVisibility(View.GONE);
                    fourLevelLayout.setVisibility(View.GONE);
                    aiTipText.setVisibility(View.VISIBLE);
                    return;
                }
                noiseRedLayout.setVisibility(View.GONE);
                freqLayout.setVisibility(View.GONE);
                fourLevelLayout.setVisibility(View.VISIBLE);
                aiTipText.setVisibility(View.GONE);
                return;
            }
            noiseRedLayout.setVisibility(View.GONE);
            freqLayout.setVisibility(View.VISIBLE);
            fourLevelLayout.setVisibility(View.GONE);
            aiTipText.setVisibility(View.GONE);
            return;
        }
        noiseRedLayout.setVisibility(View.VISIBLE);
        freqLayout.setVisibility(View.GONE);
        fourLevelLayout.setVisibility(View.GONE);
        aiTipText.setVisibility(View.GONE);
    }

    @Override
    public void initViews() {
        // The shared title bar is reused: the back and help icons are shown and the divider is
        // hidden.
        titleLeftIcon = findViewById(R.id.imv_title_left_icon);
        titleLeftIcon.setVisibility(View.VISIBLE);
        titleText = findViewById(R.id.tv_title);
        titleText.setText(R.string.noise_reduce);
        titleRightIcon = findViewById(R.id.imv_title_right_icon);
        titleRightIcon.setVisibility(View.VISIBLE);
        titleRightIcon.setImageResource(R.mipmap.ic_help);
        titleDivider = findViewById(R.id.v_title_divider);
        titleDivider.setVisibility(View.GONE);
        originTrack = findViewById(R.id.ptv_noise_reduce_origin);
        reducedTrack = findViewById(R.id.ptv_noise_reduce);
        reducedAudioLabel = findViewById(R.id.tv_noise_reduce_audio);
        noiseSeekBar = findViewById(R.id.sk_noise_reduce);
        noiseValueText = findViewById(R.id.tv_noise_reduce_value);
        noiseDecButton = findViewById(R.id.btn_noise_reduce_dec);
        noiseAddButton = findViewById(R.id.btn_noise_reduce_add);
        noiseRedLayout = findViewById(R.id.rl_noise_reduce);
        freqLayout = findViewById(R.id.cl_noise_reduce_freq);
        highpassSeekBar = findViewById(R.id.sbr_noise_highpass);
        lowpassSeekBar = findViewById(R.id.sbr_noise_lowpass);
        fourLevelLayout = findViewById(R.id.ll_noise_red_four);
        levelRadio0 = findViewById(R.id.radio_noise_level_0);
        levelRadio1 = findViewById(R.id.radio_noise_level_1);
        levelRadio2 = findViewById(R.id.radio_noise_level_2);
        levelRadio3 = findViewById(R.id.radio_noise_level_3);
        highpassValueText = findViewById(R.id.tv_noise_highpass_value);
        lowpassValueText = findViewById(R.id.tv_noise_lowpass_value);
        rangeStartText = findViewById(R.id.tv_noisered_range_start);
        rangeEndText = findViewById(R.id.tv_noisered_range_end);
        rangeSeekBar = findViewById(R.id.sbr_noise_range);
        audioNameText = findViewById(R.id.tv_noise_reduce_audio_name);
        audioDurationText = findViewById(R.id.tv_noise_reduce_audio_duration);
        audioSeekBar = findViewById(R.id.sk_noise_reduce_audio);
        audioPlayImage = findViewById(R.id.iv_noise_reduce_audio_play);
        audioSaveText = findViewById(R.id.tv_noise_reduce_audio_save);
        originPlayText = findViewById(R.id.btn_noise_reduce_origin_play);
        modeSpinner = findViewById(R.id.sp_noise_reduce_mode);
        aiTipText = findViewById(R.id.tv_noise_reduce_ai);
    }

    @Override
    public void setListeners() {
        titleLeftIcon.setOnClickListener(this);
        titleRightIcon.setOnClickListener(this);
        noiseDecButton.setOnClickListener(this);
        noiseAddButton.setOnClickListener(this);
        levelRadio0.setOnClickListener(this);
        levelRadio1.setOnClickListener(this);
        levelRadio2.setOnClickListener(this);
        levelRadio3.setOnClickListener(this);
        audioPlayImage.setOnClickListener(this);
        audioSaveText.setOnClickListener(this);
        noiseValueText.setOnClickListener(this);
        modeSpinner.setOnSpinnerItemSelectedListener(
                (niceSpinner2, view, position, id) -> onModeSelected(niceSpinner2, view, position, id));
        originPlayText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                return onOriginPlayTouch(view, motionEvent);
            }
        });
        noiseSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar2, int progress, float progressFloat, boolean fromUser) {
                // Each slider writes a static AudioConfig field, which updateControlsFromConfig
                // reads back into the controls in initData.
                AudioConfig.smoothRatio = progressFloat;
                // "%.02f" shows two decimals, so 0.356 displays as "0.36".
                String strFormat = String.format("%.02f", Arrays.copyOf(new Object[]{Float.valueOf(AudioConfig.smoothRatio)}, 1));
                noiseValueText.setText(strFormat);
                NoiseReduceActivity.this.resetPlayButton();
            }

        });
        highpassSeekBar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float minValue, float maxValue, boolean fromUser) {
                // Only the slider's low value is used, truncated to an int, so 120.7 becomes 120
                // and shows "120Hz".
                AudioConfig.cropWidth = (int) minValue;
                highpassValueText.setText(AudioConfig.cropWidth + "Hz");
                NoiseReduceActivity.this.resetPlayButton();
            }
        });
        lowpassSeekBar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float minValue, float maxValue, boolean fromUser) {
                AudioConfig.cropHeight = (int) minValue;
                lowpassValueText.setText(AudioConfig.cropHeight + "Hz");
                NoiseReduceActivity.this.resetPlayButton();
            }
        });
        rangeSeekBar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float minValue, float maxValue, boolean fromUser) {
                NoiseReduceActivity.this.rangeStart = (int) minValue;
                NoiseReduceActivity.this.rangeEnd = (int) maxValue;
                // Both thumbs at 0 would give an empty 0..0 range, so the end is raised to 1
                // second.
                if (NoiseReduceActivity.this.rangeEnd == 0) {
                    NoiseReduceActivity.this.rangeEnd = 1;
                }
                NoiseReduceActivity.this.setRangeText(NoiseReduceActivity.this.rangeStart, NoiseReduceActivity.this.rangeEnd);
                NoiseReduceActivity.this.resetPlayButton();
            }
        });
        audioSeekBar.setOnSubsectionSeekBarChangeListener(new SubsectionSeekBarListener() {
            @Override
            public void onProgressChanged(View view, int position, boolean isThumb) {
                super.onProgressChanged(view, position, isThumb);
                // Only user thumb drags during playback seek. Seconds become milliseconds, so 42
                // seeks to 42,000.
                if (isThumb && player.isPlaying()) {
                    player.seekTo(position * 1000);
                }
            }
        });
    }

    public final void setRangeText(int startSeconds, int endSeconds) {
        // Seconds are scaled to milliseconds before formatting.
        rangeStartText.setText(TimeFormatter.formatShortTime((long) startSeconds * 1000));
        rangeEndText.setText(TimeFormatter.formatShortTime((long) endSeconds * 1000));
    }

    private void setAudioName(String str) {
        audioNameText.setSelected(true);
        // An empty name leaves whatever text the layout already holds.
        if (!TextUtils.isEmpty(str)) {
            String displayName = FileUtils.replaceDefaultDirName(str);
            audioNameText.setText(displayName);
        }
    }

    private void updateDurationText(final long positionSeconds, final long totalSeconds) {
        final NoiseReduceActivity mActivity = this;
        // runOnUiThread runs the update at once when already on the UI thread, as it is when
        // called from onProgress.
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                setDurationText(mActivity, positionSeconds, totalSeconds);
            }
        });
    }

    public static final void setDurationText(NoiseReduceActivity activity, long positionSeconds, long totalSeconds) {
        // Both values are whole seconds, scaled to milliseconds for the formatter and joined as
        // position/total.
        long millisPerSecond = 1000;
        activity.audioDurationText.setText(TimeFormatter.formatShortTime(positionSeconds * millisPerSecond) + "/"
                + TimeFormatter.formatShortTime(totalSeconds * millisPerSecond));
    }

    public final void updateLevelRadios() {
        // All four radios are cleared first, then only the one matching AudioConfig.loopEnabled
        // from 0 to 3 is checked. Any other value leaves none checked.
        levelRadio0.setChecked(false);
        levelRadio1.setChecked(false);
        levelRadio2.setChecked(false);
        levelRadio3.setChecked(false);
        resetPlayButton();
        int level = AudioConfig.loopEnabled;
        if (level != 0) {
            if (level != 1) {
                if (level != 2) {
                    if (level != 3) {
                        return;
                    }
                    levelRadio3.setChecked(true);
                    return;
                }
                levelRadio2.setChecked(true);
                return;
            }
            levelRadio1.setChecked(true);
            return;
        }
        levelRadio0.setChecked(true);
    }

    public final void updateControlsFromConfig() {
        // Each control is set from its AudioConfig field. The radios and visible panel are then
        // set through their helpers, which also stop playback.
        noiseSeekBar.setProgress(AudioConfig.smoothRatio);
        String strFormat = String.format("%.02f", Arrays.copyOf(new Object[]{Float.valueOf(AudioConfig.smoothRatio)}, 1));
        noiseValueText.setText(strFormat);
        highpassSeekBar.setProgress(AudioConfig.cropWidth);
        lowpassSeekBar.setProgress(AudioConfig.cropHeight);
        highpassValueText.setText(AudioConfig.cropWidth + "Hz");
        lowpassValueText.setText(AudioConfig.cropHeight + "Hz");
        updateLevelRadios();
        updateLayoutForMode();
    }

    @Override
    public void showSaveName(String outputPath) {
        // Returns the saved path to the caller under "result_noise_reduce_out_path" with result
        // code -1, RESULT_OK, then closes the screen.
        Intent intent = new Intent();
        intent.putExtra("result_noise_reduce_out_path", outputPath);
        setResult(-1, intent);
        finish();
    }

    @Override
    public void onSaved() {
        // Integer division truncates, so a count of 185,000 gives "3".
        String minutes = String.valueOf(getPresenter().getCount() / 1000 / 60);
        String string = getResources().getString(R.string.ai_noise_reduce_tip);
        String strFormat = String.format(string, Arrays.copyOf(new Object[]{minutes}, 1));
        aiTipText.setText(strFormat);
    }

    @Override
    public void onClick(View view) {
        if (view == titleLeftIcon) {
            finish();
            return;
        }
        if (view == titleRightIcon) {
            CommonWebActivity.launch(this, LanguageUtils.isChinese()
                    ? "https://help.example/pretty/helpfunction/help_noisered.html"
                    : "https://help.example/pretty/helpfunction/help_noise_reduce_video_en.html");
            return;
        }
        if (view == noiseDecButton) {
            // The ratio drops only while above 0.01, so 0.015 becomes 0.005 and then stays there.
            // The add button raises it only while below 1.0.
            if (AudioConfig.smoothRatio > 0.01f) {
                AudioConfig.smoothRatio -= 0.01f;
                noiseSeekBar.setProgress(AudioConfig.smoothRatio);
            }
            return;
        }
        if (view == noiseAddButton) {
            if (AudioConfig.smoothRatio < 1.0f) {
                AudioConfig.smoothRatio += 0.01f;
                noiseSeekBar.setProgress(AudioConfig.smoothRatio);
            }
            return;
        }
        if (view == levelRadio0) {
            // Each radio stores its level and redraws all four, keeping exactly one checked.
            AudioConfig.loopEnabled = 0;
            updateLevelRadios();
            return;
        }
        if (view == levelRadio1) {
            AudioConfig.loopEnabled = 1;
            updateLevelRadios();
            return;
        }
        if (view == levelRadio2) {
            AudioConfig.loopEnabled = 2;
            updateLevelRadios();
            return;
        }
        if (view == levelRadio3) {
            AudioConfig.loopEnabled = 3;
            updateLevelRadios();
            return;
        }
        if (view == audioPlayImage) {
            // Both play and save run only after the duration check passes.
            if (checkDurationLimit()) {
                // While playing, tapping stops playback. Otherwise it starts a fresh preview run
                // of type 2 rather than resuming an old one.
                if (player.isPlaying()) {
                    resetPlayButton();
                } else {
                    startReduce(2);
                }
            }
            return;
        }
        if (view == audioSaveText) {
            if (checkDurationLimit()) {
                startReduce(1);
            }
            return;
        }
        // Tapping the value text opens a dialog explaining the setting.
        if (view == noiseValueText) {
            CommonMsgDialog dialog = CommonMsgDialog.newInstance();
            dialog.setTitleRes(R.string.noise_value_tip_title);
            dialog.setMessageRes(R.string.noise_value_tip_content);
            dialog.setNegativeTextRes(R.string.i_know);
            dialog.showDialog(getSupportFragmentManager());
        }
    }

    @Override
    public void onDestroy() {
        // Cleared before detaching so decode completions still pending skip drawing.
        isAlive = false;
        getPresenter().detachView();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Playback stops whenever the screen leaves the foreground.
        resetPlayButton();
        super.onStop();
    }

    @Override
    public void showSaveResult(final String outputPath, final boolean success) {
        final NoiseReduceActivity mActivity = this;
        // Hops to the UI thread because the method may be called from another thread.
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                onReduceFinished(mActivity, success, outputPath);
            }
        });
    }

    public static final void onReduceFinished(final NoiseReduceActivity activity, final boolean success, String outputPath) {
        // The pause icon is set in both cases, because playback starts either way.
        activity.audioPlayImage.setImageResource(R.mipmap.ic_audio_pause);
        // Success means a new processed result. The path is stored, the second waveform and label
        // are shown and reloaded, and the progress bar gets this run's sections.
        if (success) {
            activity.originTrack.setShowPlayhead(false);
            activity.reducedTrack.setShowPlayhead(true);
            activity.outputPath = outputPath;
            activity.reducedAudioLabel.setVisibility(View.VISIBLE);
            activity.reducedTrack.setVisibility(View.VISIBLE);
            activity.loadReducedFile(outputPath);
            // Matches the seek to rangeStart that onStart performs for a successful result.
            activity.audioSeekBar.setProgress(activity.rangeStart);
            activity.audioSeekBar.setSectionBeans(activity.sectionBeans);
        }
        activity.player.playPath(outputPath, new AudioPlayer.ListenerAdapter() {
            @Override
            public void onComplete() {
                // Each callback skips work once the activity is finishing, so no views are touched
                // while it is closing.
                if (!activity.isFinishing()) {
                    activity.runOnUiThread(() -> {
                        activity.isPlaying = false;
                        activity.playPos = 0;
                        activity.resetPlayButton();
                    });
                }
            }

            @Override
            public void onProgress(final int position) {
                if (!activity.isFinishing()) {
                    activity.runOnUiThread(() -> {
                        // A report of 0 does not overwrite playPos, so the last known position
                        // survives it.
                        if (position != 0) {
                            activity.playPos = position;
                        }
                        // Positions arrive in milliseconds, so 65,432 ms moves the bar to 65
                        // seconds.
                        int seconds = position / 1000;
                        activity.audioSeekBar.setProgress(seconds);
                        activity.updateDurationText(seconds, activity.audioSeekBar.getMax());
                        activity.originTrack.setPlayPos(position);
                        activity.reducedTrack.setPlayPos(position);
                    });
                }
            }

            public void onError() {
                if (!activity.isFinishing()) {
                    // On error, only the flag is cleared and the compare button is hidden. playPos
                    // and the icon are left as they were.
                    activity.isPlaying = false;
                    // Hides the original-toggle button while playback is broken. onStart shows
                    // it again.
                    activity.originPlayText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStart() {
                if (!activity.isFinishing()) {
                    // Toggled on each start rather than set to true.
                    activity.isPlaying = !activity.isPlaying;
                    // A successful result plays from the range start, so rangeStart 10 seeks to
                    // 10,000 ms. Compare-button playback resumes at playPos instead.
                    if (success) {
                        activity.player.seekTo(activity.rangeStart * 1000);
                    } else {
                        activity.player.seekTo(activity.playPos);
                    }
                    activity.originPlayText.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Builds the launch intent with the two extras that initData reads, and starts the screen for
     * a result.
     */
    public static final class Launcher {

        public final void launch(Activity activity, String filePath, String fileName, int requestCode) {
            Intent intent = new Intent(activity, NoiseReduceActivity.class);
            intent.putExtra("file_path_key", filePath);
            intent.putExtra("file_name_key", fileName);
            activity.startActivityForResult(intent, requestCode);
        }

        /**
         * Same extras as launch, but the result is delivered to the given fragment instead of an
         * activity.
         */
        public final void launchFromFragment(Fragment fragment, String filePath, String fileName, int requestCode) {
            Intent intent = new Intent(fragment.getContext(), NoiseReduceActivity.class);
            intent.putExtra("file_path_key", filePath);
            intent.putExtra("file_name_key", fileName);
            fragment.startActivityForResult(intent, requestCode);
        }
    }

}
