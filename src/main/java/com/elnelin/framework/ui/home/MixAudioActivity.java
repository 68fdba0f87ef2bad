/*
 * Lets the user line up two audio tracks, adjust two values kept in AudioSettings, pick a mode
 * (none, alternate or loop), then preview or export the result through the injected presenter. The
 * presenter is given the pair of tracks and hands decoded tracks back through showTracks, which
 * draws both waveforms in the mix track view. The alignment seek bar becomes a signed offset,
 * which is split into the static AudioSettings.mixMode and AudioSettings.fadeMode fields and also
 * drawn in the mix track view. A finished mix arrives through startPlayback, which plays the
 * output file, decodes it for the play track view and keeps the progress view in step. Most
 * controls pause playback before changing a setting, so a running preview is halted whenever the
 * settings change.
 */
package com.elnelin.framework.ui.home;

import com.elnelin.framework.utils.soundfile.SoundFile;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import media.PlaybackManager;

import model.AudioItem;
import model.ConvertMode;
import app.settings3.AudioSettings;
import track.TrackInfo;
import track.TwoTrackInfo;
import app.util.DialogHelper;
import app.util.ClickDebouncer;
import app.util.MediaInfoParser;
import app.util.TimeFormat;
import mvp.MixAudioPresenter;
import mvp.MixAudioView;

import com.elnelin.framework.R;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.ui.mine.setting.HelpAllActivity;
import com.elnelin.framework.ui.widget.PlayProgressView;
import com.elnelin.framework.ui.widget.waveformtrack.MixTrackView;
import com.elnelin.framework.ui.widget.waveformtrack.PlayTrackView;
import com.xw.repo.BubbleSeekBar;

import listeners.SeekBarChangeAdapter;
import app.rx.observer.SimpleObserver;

import p8.l_2;
import p8.m_2;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

/**
 * Multi-track mixing page.
 */
public class MixAudioActivity extends BaseActivity implements MixAudioView, View.OnClickListener {
    /**
     * Injected in initData; initData must inject before it attaches or initializes the presenter,
     * and onDestroy detaches it.
     */
    @Inject
    public MixAudioPresenter<MixAudioView> presenter;

    public ImageButton backButton;
    public TextView titleText;
    public TextView actionText;

    public TextView track1Label;
    public TextView track2Label;
    public ImageView decreaseVolume1Button;
    public BubbleSeekBar volume1SeekBar;
    public ImageView increaseVolume1Button;
    public TextView volume1Text;
    public ImageView decreaseVolume2Button;
    public BubbleSeekBar volume2SeekBar;
    public ImageView increaseVolume2Button;
    public TextView volume2Text;
    public ImageView alignDecreaseButton;
    public SeekBar alignSeekBar;
    public ImageView alignIncreaseButton;
    public TextView stepText;
    public TextView voiceAlignText;
    public RadioButton mixFirstRadio;
    public RadioButton mixSameRadio;
    public RadioButton mixSecondRadio;
    public PlayProgressView playProgressView;
    public RadioButton modeNoneRadio;
    public RadioButton modeAltRadio;
    public RadioButton modeLoopRadio;
    public SwitchCompat modeSwitch;
    public Button mixButton;
    public Button exportButton;
    public MixTrackView mixTrackView;
    public PlayTrackView playTrackView;

    public static final String KEY_MIX_FILE_ONE = "file_audio_model_mix_one_key";
    public static final String KEY_MIX_FILE_TWO = "file_audio_model_mix_two_key";

    public static final String RESULT_IS_AUDIO_MIX = "result_multi_au_mix";
    public static final String RESULT_MIX_AUDIO_PATH = "result_mix_audio_out_path";

    /**
     * initialFirstTrack and initialSecondTrack keep the pair passed in the intent, so the
     * track-choice radios can rebuild any combination after firstTrack and secondTrack have been
     * overwritten.
     */
    public AudioItem firstTrack, secondTrack, initialFirstTrack, initialSecondTrack;
    public PlaybackManager audioPlayer;
    public SoundFile soundFile;
    /**
     * Decoded tracks delivered by showTracks, indexed by updateTwoTrackInfo; it stays null until
     * the presenter reports at least two entries.
     */
    public List<SoundFile> trackInfoList;
    /**
     * Mode passed to the presenter: 0 none, 1 alternate, 2 loop, 3 loop with the switch on.
     */
    public int mixMode = 0;
    /**
     * Signed alignment offset in milliseconds, equal to seek bar progress minus alignRange.
     */
    public int voiceAlign = 0;
    /**
     * stepValues and stepLabels are read with the same stepIndex, so both arrays must keep the
     * same length and order.
     */
    public int[] stepValues = {1, 5, 10, 30, 60, 100, 500, 1000, 5000, 15000, 60000};
    public String[] stepLabels = {"1 ms", "5 ms", "10 ms", "30 ms", "60 ms", "100 ms",
            "500 ms", "1 sec", "5 sec", "15 sec", "1 min"};
    /**
     * Index 2 starts the alignment step at 10 ms.
     */
    public int stepIndex = 2;
    /**
     * Half the alignment seek bar's maximum; it stays 0 until the durations arrive, so before that
     * the alignment buttons do nothing.
     */
    public int alignRange = 0;
    /**
     * Position that playback and the play track cursor jump to when the next mix starts; reset to
     * 0 when playback detaches or completes.
     */
    public int playPosition = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mix_audio;
    }

    @Override
    public void initData() {
        // The presenter field is set only by this injection, so it has to come first.
        getComponent().inject(this);
        presenter.attach(this);
        presenter.initialize();
        audioPlayer = PlaybackManager.getInstance();
        // getSerializable is used here, so both items have to be put into the intent as
        // Serializable, as startMixActivity does.
        firstTrack = initialFirstTrack = (AudioItem) getIntent().getExtras().getSerializable(KEY_MIX_FILE_ONE);
        secondTrack = initialSecondTrack = (AudioItem) getIntent().getExtras().getSerializable(KEY_MIX_FILE_TWO);
        // The presenter needs the tracks read just above, so the intent must be read first.
        presenter.loadTracks(firstTrack, secondTrack);
        loadTrackDurations();
        updateStepText();

        // The title action is shown only in mix mode. Tapping it opens the help page.
        if (AudioSettings.currentFunction == ConvertMode.MIX) {
            actionText.setVisibility(View.VISIBLE);
            actionText.setText(R.string.multi_stitch_help);
            actionText.setTextColor(getResources().getColor(R.color.theme_yellow));
        }
    }

    /**
     * Reads both track durations and initializes the alignment range.
     */
    public final void loadTrackDurations() {
        // Durations are parsed from each item's durationText, not read from the audio files;
        // onNext receives them as {first, second} in milliseconds.
        l_2.c(emitter -> emitDurations(emitter))
                .q(k9.a_2.d()).i(r8.a_2.a())
                .a(new SimpleObserver<long[]>() {
                    @Override
                    public void onNext(long[] o) {
                        // The offset may range from minus to plus the first track's length plus ten seconds.
                        alignRange = (int) (o[0] + 10 * 1000);
                        // Example: a first track of 20000 ms gives alignRange 30000, a bar from 0
                        // to 60000 and a centre of 30000, which the listener in initListeners
                        // turns into an offset of 0.
                        alignSeekBar.setMax(alignRange * 2);
                        alignSeekBar.setProgress(alignRange);
                        track1Label.setText("1：" + firstTrack.name + "（" + o[0] + "ms）");
                        track2Label.setText("2：" + secondTrack.name + "（" + o[1] + "ms）");
                    }
                });

        // Resetting here means each change of track choice starts from no offset and mode 0. The
        // seek bar is only re-centred later, when the durations arrive.
        AudioSettings.mixMode = 0;
        AudioSettings.fadeMode = 0;
        mixMode = 0;
        selectModeButton(modeNoneRadio);
        modeSwitch.setVisibility(View.GONE);

        // The bars start from the values already held in AudioSettings, so adjustments carry over
        // from an earlier visit to this screen.
        volume1SeekBar.setProgress(AudioSettings.volumeGain);
        volume2SeekBar.setProgress(AudioSettings.tempoRate);
        volume1Text.setText("" + AudioSettings.volumeGain);
        volume2Text.setText("" + AudioSettings.tempoRate);
    }

    /**
     * Emits the parsed durations for both tracks.
     */
    private void emitDurations(m_2 emitter) throws Exception {
        // Order matters: index 0 is the first track and index 1 the second, as onNext expects.
        long[] durations = {
                MediaInfoParser.parseDurationMillis(firstTrack.durationText),
                MediaInfoParser.parseDurationMillis(secondTrack.durationText)
        };
        emitter.b(durations);
    }

    @Override
    public void initListeners() {
        backButton.setOnClickListener(this);
        actionText.setOnClickListener(this);
        mixButton.setOnClickListener(this);
        exportButton.setOnClickListener(this);
        alignDecreaseButton.setOnClickListener(this);
        alignIncreaseButton.setOnClickListener(this);
        decreaseVolume1Button.setOnClickListener(this);
        increaseVolume1Button.setOnClickListener(this);
        decreaseVolume2Button.setOnClickListener(this);
        increaseVolume2Button.setOnClickListener(this);
        modeNoneRadio.setOnClickListener(this);
        modeAltRadio.setOnClickListener(this);
        modeLoopRadio.setOnClickListener(this);
        stepText.setOnClickListener(this);
        mixFirstRadio.setOnClickListener(this);
        mixSameRadio.setOnClickListener(this);
        mixSecondRadio.setOnClickListener(this);

        alignSeekBar.setOnSeekBarChangeListener(new SeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example with alignRange 30000: progress 25000 gives -5000, so
                // AudioSettings.mixMode becomes 5000 and fadeMode 0. Progress 32000 gives +2000,
                // so fadeMode becomes 2000 and mixMode 0.
                voiceAlign = progress - alignRange;
                stopPlayback();
                // Exactly one of the two fields holds the size of the offset and the other is 0.
                // An offset of 0 takes the else branch and sets both to 0.
                if (voiceAlign > 0) {
                    AudioSettings.mixMode = 0;
                    AudioSettings.fadeMode = voiceAlign;
                } else {
                    AudioSettings.mixMode = -voiceAlign;
                    AudioSettings.fadeMode = 0;
                }
                updateVoiceAlignText();
                mixTrackView.setVoiceAlign(voiceAlign);
            }
        });

        volume1SeekBar.setOnProgressChangedListener(new BubbleSeekBar.l_2() {
            @Override
            public void a(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                stopPlayback();
                // The float value is stored, not the integer progress, so steps such as 0.1 are
                // kept.
                AudioSettings.volumeGain = progressFloat;
                volume1Text.setText(String.valueOf(progressFloat));
            }
        });

        volume2SeekBar.setOnProgressChangedListener(new BubbleSeekBar.l_2() {
            @Override
            public void a(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                stopPlayback();
                AudioSettings.tempoRate = progressFloat;
                volume2Text.setText(String.valueOf(progressFloat));
            }
        });

        // The switch only matters in loop mode, because the none and alternate radios hide it. It
        // chooses between modes 2 and 3.
        modeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onLoopSwitchChanged(buttonView, isChecked));

        playProgressView.setSeekBarProgressListener(new SeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                super.onProgressChanged(seekBar, progress, fromUser);
                // Only seeks made by the user move the player. Progress set by updatePlayProgress
                // has fromUser false, so it does not seek back into playback.
                if (fromUser) {
                    audioPlayer.seekTo(progress);
                }
            }
        });

        playProgressView.setAudioPlayListener(view -> onPlayToggleClicked(view));

        playProgressView.setAudioPlayVisible(View.GONE);

        playTrackView.setPlayTrackListener(new PlayTrackView.PlayTrackListenerAdapter() {
            @Override
            public void onSeek(int pos) {
                // If no mix is prepared yet, a seek on the waveform instead records the position
                // and asks for a new mix. startPlayback then jumps to that position when playback
                // starts.
                if (audioPlayer.isPrepared()) {
                    audioPlayer.seekTo(pos);
                } else {
                    // Debounces repeated seeks so rapid drags do not start several mixes.
                    if (ClickDebouncer.isFastClick()) {
                        return;
                    }
                    playPosition = pos;
                    presenter.mixAudio(firstTrack, secondTrack, mixMode);
                }
            }
        });
    }

    /**
     * Stops playback and picks the fill mode when the loop switch is toggled.
     */
    private void onLoopSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        stopPlayback();
        // Same choice as the loop radio case in onClick, so both paths give the same mixMode.
        if (isChecked) {
            mixMode = 3;
        } else {
            mixMode = 2;
        }
    }

    /**
     * Handles the play button of the progress view.
     */
    private void onPlayToggleClicked(View view) {
        // The play control of the progress view only pauses, and the view hides it whenever
        // nothing is playing.
        audioPlayer.pause();
    }

    public final void loadAudioFile(String filePath) {
        final File mFile = new File(filePath);
        // Decodes the mixed output so the play track view can draw its waveform. The view is set
        // up only when decoding completes.
        l_2.c(emitter -> decodeAudioFile(mFile, emitter))
                .q(k9.a_2.d()).i(r8.a_2.a())
                .a(new SimpleObserver<Object>() {

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The activity may be finishing by the time decoding ends, so its views
                        // are left alone then.
                        if (!isFinishing()) {
                            setupPlayTrack();
                        }
                    }
                });
    }

    private void decodeAudioFile(File sourceFile, m_2 emitter) throws Exception {
        // Stores the decoded file in soundFile before completing, so setupPlayTrack always reads a
        // decoded file.
        soundFile = SoundFile.create(sourceFile.getAbsolutePath(), new SoundFile.AudioLoadOptions());
        emitter.onComplete();
    }

    public final void setupPlayTrack() {
        // The field is set in initViews and is checked here before it is used.
        if (playTrackView == null) {
            return;
        }
        TrackInfo trackInfo = new TrackInfo();
        trackInfo.setData(soundFile.getSamples(), soundFile.getFrameCount());
        playTrackView.setOneTrackInfo(trackInfo);
        playTrackView.setPlayPos(playPosition);
    }

    @Override
    public void startPlayback(String filePath) {
        // Switched to the UI thread because the views and player are touched here; the presenter
        // may call this from elsewhere.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Waveform decoding and playback start together; the play track view shows the
                // waveform once decoding finishes.
                loadAudioFile(filePath);
                audioPlayer.play(filePath, new PlaybackManager.PlaybackListenerAdapter() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        if (!isFinishing()) {
                            // Applies the position saved by a waveform seek, or 0 otherwise, and
                            // then sizes the progress bar to the player's duration.
                            audioPlayer.seekTo(playPosition);
                            playProgressView.setSeekBarProgressMax(audioPlayer.getDuration());
                            playProgressView.setTotalDuration(TimeFormat.formatMinutesSeconds(audioPlayer.getDuration()));
                            playProgressView.setAudioPlayVisible(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onProgress(int progress) {
                        super.onProgress(progress);
                        if (!isFinishing()) {
                            playTrackView.setPlayPos(progress);
                            updatePlayProgress(progress);
                        }
                    }

                    @Override
                    public void onDetach() {
                        super.onDetach();
                        if (!isFinishing()) {
                            // Clearing the position means the next mix starts from the beginning
                            // unless the user seeks again.
                            playPosition = 0;
                            playProgressView.setAudioPlayVisible(View.GONE);
                        }
                    }

                    @Override
                    public void onCompletion() {
                        super.onCompletion();
                        if (!isFinishing()) {
                            // On completion the bar returns to 0 and playback pauses.
                            playPosition = 0;
                            playProgressView.setSeekBarProgress(playPosition);
                            audioPlayer.pause();
                        }
                    }
                });
            }
        });
    }

    public final void stopPlayback() {
        audioPlayer.pause();
    }

    @Override
    public void finishWithResult(boolean success, String outputPath) {
        Intent result = new Intent();
        // The caller reads a success flag and the output path under these two keys; the result
        // code is RESULT_OK even when success is false.
        result.putExtra(RESULT_IS_AUDIO_MIX, success);
        result.putExtra(RESULT_MIX_AUDIO_PATH, outputPath);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void initViews() {
        backButton = findViewById(R.id.iv_title_left);
        backButton.setVisibility(View.VISIBLE);
        titleText = findViewById(R.id.tv_title_center);
        titleText.setText(R.string.multi_audio_mix);
        actionText = findViewById(R.id.tv_title_right);
        track1Label = findViewById(R.id.activity_mix_audio_audio1_tv);
        track2Label = findViewById(R.id.activity_mix_audio_audio2_tv);
        decreaseVolume1Button = findViewById(R.id.activity_mix_audio_volume1_minus);
        volume1SeekBar = findViewById(R.id.activity_mix_audio_volume_sb1);
        increaseVolume1Button = findViewById(R.id.activity_mix_audio_volume1_plus);
        volume1Text = findViewById(R.id.activity_mix_audio_volume1_tv);
        decreaseVolume2Button = findViewById(R.id.activity_mix_audio_volume2_minus);
        volume2SeekBar = findViewById(R.id.activity_mix_audio_volume_sb2);
        increaseVolume2Button = findViewById(R.id.activity_mix_audio_volume2_plus);
        volume2Text = findViewById(R.id.activity_mix_audio_volume2_tv);
        alignDecreaseButton = findViewById(R.id.activity_mix_audio_align_minus);
        alignSeekBar = findViewById(R.id.activity_mix_audio_sb);
        alignIncreaseButton = findViewById(R.id.activity_mix_audio_align_plus);
        stepText = findViewById(R.id.activity_mix_audio_align_tv);
        voiceAlignText = findViewById(R.id.tv_vocal_track_align_desc);
        mixFirstRadio = findViewById(R.id.activity_mix_audio_rb1);
        mixSameRadio = findViewById(R.id.activity_mix_audio_rb2);
        mixSecondRadio = findViewById(R.id.activity_mix_audio_rb3);
        playProgressView = findViewById(R.id.activity_mix_audio_play_progress);
        modeNoneRadio = findViewById(R.id.activity_mix_audio_radio_none);
        modeAltRadio = findViewById(R.id.activity_mix_audio_radio_alternate);
        modeLoopRadio = findViewById(R.id.activity_mix_audio_radio_loop);
        modeSwitch = findViewById(R.id.activity_mix_audio_switch);
        mixButton = findViewById(R.id.activity_mix_audio_mix_btn);
        exportButton = findViewById(R.id.activity_mix_audio_export_btn);
        mixTrackView = findViewById(R.id.view_audio_mixtrack);
        playTrackView = findViewById(R.id.view_audio_playtrack);
    }

    public final void updatePlayProgress(int progress) {
        if (isFinishing() || playProgressView == null) {
            return;
        }
        playProgressView.setSeekBarProgress(progress);
        playProgressView.setPlayDuration(TimeFormat.formatMinutesSeconds(progress));
    }

    private void showLoadingDialog() {
        DialogHelper.showHelpDialog(this);
    }

    @Override
    public void onLoadingStarted() {
        runOnUiThread(() -> showLoadingDialog());
    }

    @Override
    public void showTracks(List<SoundFile> trackInfos) {
        // Fewer than two tracks, or null, leaves the previous list and display as they were.
        if (trackInfos != null && trackInfos.size() >= 2) {
            trackInfoList = trackInfos;
            updateTwoTrackInfo(0, 1);
        }
    }

    /**
     * Updates the waveform pair shown by the mix track view.
     */
    public final void updateTwoTrackInfo(int firstIndex, int secondIndex) {
        // Guards against calls from the track-choice radios before showTracks has stored a list.
        if (trackInfoList == null || trackInfoList.size() < 2) {
            return;
        }
        // Index pairs used are (0,1) for both tracks, (0,0) for the first track twice and (1,1)
        // for the second track twice.
        SoundFile first = trackInfoList.get(firstIndex);
        SoundFile second = trackInfoList.get(secondIndex);
        TwoTrackInfo twoTrackInfo = new TwoTrackInfo();
        twoTrackInfo.setFirst(first.getSamples(), first.getFrameCount());
        twoTrackInfo.setSecond(second.getSamples(), second.getFrameCount());
        mixTrackView.setTwoTrackInfo(twoTrackInfo);
        mixTrackView.setVoiceAlign(voiceAlign);
    }

    public final void updateStepText() {
        stepText.setText(stepLabels[stepIndex]);
    }

    /**
     * Clears all three mode radios before checking one, so exactly one stays checked even though
     * they are handled by hand.
     */
    public void selectModeButton(RadioButton button) {
        modeNoneRadio.setChecked(false);
        modeAltRadio.setChecked(false);
        modeLoopRadio.setChecked(false);
        button.setChecked(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.tv_title_right:
                HelpAllActivity.launch(this);
                break;
            case R.id.activity_mix_audio_mix_btn:
                // Debounced per view id, so a quick double tap on mix asks for only one mix.
                if (ClickDebouncer.isFastClick(v.getId())) {
                    return;
                }
                presenter.mixAudio(firstTrack, secondTrack, mixMode);
                break;
            case R.id.activity_mix_audio_export_btn:
                presenter.exportAudio(firstTrack, secondTrack, mixMode);
                break;
            case R.id.activity_mix_audio_volume1_minus:
                // The limits 0 and 2.5 are checked before the 0.1 step is applied; the same
                // pattern holds for the other three level buttons.
                if (AudioSettings.volumeGain > 0) {
                    stopPlayback();
                    AudioSettings.volumeGain = AudioSettings.volumeGain - 0.1f;
                    volume1SeekBar.setProgress(AudioSettings.volumeGain);
                }
                break;
            case R.id.activity_mix_audio_volume1_plus:
                if (AudioSettings.volumeGain < 2.5) {
                    stopPlayback();
                    AudioSettings.volumeGain = AudioSettings.volumeGain + 0.1f;
                    volume1SeekBar.setProgress(AudioSettings.volumeGain);
                }
                break;
            case R.id.activity_mix_audio_volume2_minus:
                if (AudioSettings.tempoRate > 0) {
                    stopPlayback();
                    AudioSettings.tempoRate = AudioSettings.tempoRate - 0.1f;
                    volume2SeekBar.setProgress(AudioSettings.tempoRate);
                }
                break;
            case R.id.activity_mix_audio_volume2_plus:
                if (AudioSettings.tempoRate < 2.5) {
                    stopPlayback();
                    AudioSettings.tempoRate = AudioSettings.tempoRate + 0.1f;
                    volume2SeekBar.setProgress(AudioSettings.tempoRate);
                }
                break;
            case R.id.activity_mix_audio_align_plus:
                if (voiceAlign < alignRange) {
                    stopPlayback();
                    // Moves the bar by the current step size. The guard uses voiceAlign, so the
                    // step stops once the offset reaches +alignRange.
                    alignSeekBar.setProgress(Math.abs(alignSeekBar.getProgress() + stepValues[stepIndex]));
                }
                break;
            case R.id.activity_mix_audio_align_minus:
                if (voiceAlign > -alignRange) {
                    stopPlayback();
                    // Clamped at 0, the bar's lowest value, which equals an offset of -alignRange.
                    alignSeekBar.setProgress(Math.max(0, alignSeekBar.getProgress() - stepValues[stepIndex]));
                }
                break;
            case R.id.activity_mix_audio_radio_none:
                stopPlayback();
                mixMode = 0;
                selectModeButton(modeNoneRadio);
                modeSwitch.setVisibility(View.GONE);
                break;
            case R.id.activity_mix_audio_radio_alternate:
                stopPlayback();
                mixMode = 1;
                selectModeButton(modeAltRadio);
                modeSwitch.setVisibility(View.GONE);
                break;
            case R.id.activity_mix_audio_radio_loop:
                stopPlayback();
                // Keeps the loop mode in line with the switch state, which stays as it was while
                // hidden.
                if (modeSwitch.isChecked()) {
                    mixMode = 3;
                } else {
                    mixMode = 2;
                }
                selectModeButton(modeLoopRadio);
                modeSwitch.setVisibility(View.VISIBLE);
                break;
            case R.id.activity_mix_audio_align_tv:
                // Cycles through the 11 step sizes and wraps from the last (1 min) back to the
                // first (1 ms).
                stepIndex = (stepIndex + 1) % stepValues.length;
                updateStepText();
                break;
            case R.id.activity_mix_audio_rb1:
                mixFirstRadio.setChecked(true);
                mixSameRadio.setChecked(false);
                mixSecondRadio.setChecked(false);
                // Restores the original pair. Reloading the durations resets the offset and mode,
                // and the waveforms are redrawn from indexes 0 and 1.
                firstTrack = initialFirstTrack;
                secondTrack = initialSecondTrack;
                loadTrackDurations();
                updateStepText();
                updateTwoTrackInfo(0, 1);
                break;
            case R.id.activity_mix_audio_rb2:
                mixFirstRadio.setChecked(false);
                mixSameRadio.setChecked(true);
                mixSecondRadio.setChecked(false);
                // Both slots now point to the first original item, so the offset range is worked
                // out from its duration alone.
                secondTrack = firstTrack = initialFirstTrack;
                loadTrackDurations();
                updateStepText();
                updateTwoTrackInfo(0, 0);
                break;
            case R.id.activity_mix_audio_rb3:
                mixFirstRadio.setChecked(false);
                mixSameRadio.setChecked(false);
                mixSecondRadio.setChecked(true);
                // Both slots now point to the second original item. The waveform pair uses index 1
                // twice, which relies on showTracks having kept the presenter's order.
                secondTrack = firstTrack = initialSecondTrack;
                loadTrackDurations();
                updateStepText();
                updateTwoTrackInfo(1, 1);
                break;
            default:
                break;
        }
    }

    public final void updateVoiceAlignText() {
        // A negative offset shows its absolute value with one string and zero or positive uses the
        // other. For example -1500 shows "1500" in the first format.
        if (voiceAlign < 0) {
            voiceAlignText.setText(String.format(getResources().getString(R.string.factor_vocal_align), String.valueOf(Math.abs(voiceAlign))));
        } else if (voiceAlign >= 0) {
            voiceAlignText.setText(String.format(getResources().getString(R.string.factor_voice_align), String.valueOf(voiceAlign)));
        }
    }

    @Override
    public void onDestroy() {
        // Detached before the base class is torn down, so the presenter no longer holds this view.
        presenter.detach();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Pauses playback so audio does not keep playing once the screen is no longer visible.
        stopPlayback();
        super.onStop();
    }

    /**
     * Launches for a result from a fragment, so the result from finishWithResult goes back to that
     * fragment under requestCode.
     */
    public static void startMixActivity(Fragment fragment, AudioItem oneItem, AudioItem twoItem, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), MixAudioActivity.class);
        intent.putExtra(KEY_MIX_FILE_ONE, oneItem);
        intent.putExtra(KEY_MIX_FILE_TWO, twoItem);
        fragment.startActivityForResult(intent, requestCode);
    }
}
