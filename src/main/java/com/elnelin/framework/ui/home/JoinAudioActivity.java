/*
 * A screen that lines up two audio items against each other, adjusts two per-track values and a
 * time offset between them, and previews or mixes the result through an injected presenter.
 * initData reads the two items from the launch intent, passes them to the presenter and loads
 * their durations. The FilterView callbacks then receive the decoded waveforms
 * (showFilterOptions), a file to decode and play (showFilterName), a failure (clearFilters) or the
 * final result (showFilterState). The offset and both slider values live in static AudioSettings
 * fields that this screen writes, so they are shared with any code that reads AudioSettings.
 * Playback goes through the PlaybackManager singleton, which is paused whenever the offset changes
 * or a step button or mode button is used.
 */
package com.elnelin.framework.ui.home;

import com.elnelin.framework.utils.soundfile.SoundFile;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import media.PlaybackManager;

import com.elnelin.framework.R;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.ui.widget.PlayProgressView;
import com.elnelin.framework.ui.widget.waveformtrack.JoinTrackView;
import com.elnelin.framework.ui.widget.waveformtrack.PlayTrackView;
import com.xw.repo.BubbleSeekBar;

import app.util.MediaInfoParser;
import app.util.TimeFormat;
import app.util.DialogHelper;
import app.util.ClickDebouncer;

import app.view.DragView;
import app.view.FilterView;

import app.settings3.AudioSettings;

import track.TrackInfo;
import track.TwoTrackInfo;

import model.AudioItem;

import app.rx.observer.SimpleObserver;
import listeners.SeekBarChangeAdapter;

import p8.l_2;
import p8.m_2;

import java.io.File;
import java.util.List;

/**
 * Implements FilterView so results can be pushed back to this screen, and a single OnClickListener
 * serves every button, dispatched by view id in onClick.
 */
public class JoinAudioActivity extends BaseActivity implements FilterView, View.OnClickListener {


    /**
     * Filled by getComponent().inject in initData, so it is null until that call; it is attached
     * in initData and detached in onDestroy.
     */
    public DragView<FilterView> presenter;
    /**
     * Set only by showFilterOptions with at least two entries; the mode buttons read index 0 for
     * the first imported item and index 1 for the second.
     */
    private List<SoundFile> audioInfoList; // 两个音频的解码信息
    /**
     * The two originals are fixed after initData; firstAudio and secondAudio are repointed from
     * them by the mode radio buttons.
     */
    private AudioItem firstOriginalAudio; // 第一个导入的音频
    private AudioItem secondOriginalAudio; // 第二个导入的音频
    private AudioItem firstAudio; // 第一个音频
    private AudioItem secondAudio; // 第二个音频
    /**
     * Offset in ms of the second track against the first: seek bar progress minus
     * trackOneDuration, so it runs from -trackOneDuration to +trackOneDuration.
     */
    private int voiceAlign = 0; // 音轨对齐位置
    /**
     * Parallel with stepLabels: both hold 11 entries read at the same stepIndex, so changing one
     * array means changing the other to match.
     */
    private int[] stepValues = {1, 5, 10, 30, 60, 100, 500, 1000, 5000, 15000, 60000}; // 每一步的长度
    private String[] stepLabels = {"1 ms", "5 ms", "10 ms", "30 ms", "60 ms", "100 ms", "500 ms", "1 sec", "5 sec", "15 sec", "1 min"}; // 步长标识
    /**
     * Starts at 2, which is 10 ms per press of the align buttons; tapping durationText cycles it.
     */
    private int stepIndex = 2; // 移动步长位置索引
    /**
     * Duration of the current first track in ms, set when durations load; it also serves as the
     * zero point and half the range of voiceAlignSeekBar.
     */
    private int trackOneDuration = 0; // 第一条音轨的持续时间
    private PlaybackManager audioPlayer = PlaybackManager.getInstance(); // 音频播放器
    /**
     * Position in ms where playback should resume; applied in the player's onStart and reset to 0
     * on completion or detach.
     */
    private int playPosition = 0; // 播放位置
    /**
     * Decoded form of the file last passed to showFilterName, drawn as the single-track waveform
     * in trackPlayView.
     */
    private SoundFile audioFileInfo; // 音频解码信息

    private ImageButton backButton; // 返回按钮
    private TextView titleText; // 标题
    private TextView confirmButton; // 确定按钮
    private TextView firstNameText; // 第一个音频名称
    private TextView secondNameText; // 第二个音频名称
    private ImageView firstDecreaseButton; // 第一个减小按钮
    private BubbleSeekBar firstSeekBar; // 气泡Seek条
    private ImageView firstIncreaseButton; // 第一个增大按钮
    private TextView firstValueText; // 第一个音轨数值
    private ImageView secondDecreaseButton; // 第二个减小按钮
    private BubbleSeekBar secondSeekBar; // 第二个音轨气泡Seek条
    private ImageView secondIncreaseButton; // 第二个增大按钮
    private TextView secondValueText; // 第二个音轨数值
    private RadioButton radioModeOne; // 模式1单选按钮
    private RadioButton radioModeTwo; // 模式2单选按钮
    private RadioButton radioModeThree; // 模式3单选按钮
    private Button mixButton;
    private Button previewButton;
    private PlayProgressView playProgressView; // 播放进度
    private JoinTrackView joinTrackView; // 合并音轨视图
    private ImageView voiceAlignMinusButton; // 减小对齐位置
    private TextView voiceAlignText; // 显示对齐位置的文本
    private ImageView voiceAlignPlusButton; // 加大对齐位置
    private TextView durationText; // 移动步长显示
    private SeekBar voiceAlignSeekBar; // 声音对齐Seek条
    private PlayTrackView trackPlayView;

    public JoinAudioActivity() {
    }

    /**
     * The extra keys here must match those read in initData; the result returns to the fragment
     * under request, carrying the keys set in showFilterState.
     */
    public static void startJoinAudio(Fragment fragment, AudioItem first, AudioItem second, int request) {
        Intent intent = new Intent(fragment.getContext(), JoinAudioActivity.class);
        intent.putExtra("file_audio_model_join_one_key", first);
        intent.putExtra("file_audio_model_join_two_key", second);
        fragment.startActivityForResult(intent, request);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_join_audio;
    }

    @Override
    public void initData() {
        // Injection has to run first, because presenter is null until it does.
        getComponent().inject(this);
        presenter.attachView(this);
        presenter.cancelDrag();

        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText(R.string.root_dialog_audio_ok);
        confirmButton.setTextColor(getResources().getColor(R.color.root_panel_first_color));

        // Working and original references start as the same object; the modes later repoint only
        // the working ones.
        this.firstAudio = this.firstOriginalAudio = (AudioItem) getIntent().getExtras().getSerializable("file_audio_model_join_one_key");
        this.secondAudio = this.secondOriginalAudio = (AudioItem) getIntent().getExtras().getSerializable("file_audio_model_join_two_key");

        presenter.moveItem(firstAudio, secondAudio);

        // 刷新时长
        refreshDurations();

        // 刷新步长文本
        refreshDurationText();
    }

    /**
     * 刷新音轨时间
     */
    private void refreshDurations() {

        // 重置两条音轨的偏移
        AudioSettings.channelMode = 0;
        // Zeroing both offsets matches voiceAlign 0, the position the align seek bar is moved to
        // once the durations arrive.
        AudioSettings.sampleMode = 0;

        // 通过解析元数据获取音频时长
        l_2.c((m_2<long[]> emitter) -> computeTrackDurations(emitter)).q(k9.a_2.d())
                .i(r8.a_2.a())
                .a(new SimpleObserver<long[]>() {
                    // Index 0 holds the first track's duration and index 1 the second's, both in
                    // ms, in the order computeTrackDurations fills them; the max is set to twice
                    // the first and progress to its middle, which means no offset.
                    @Override
                    public void b(long[] l) {


                        // 将单位设置为毫秒值
                        firstNameText.setText("1：" + firstAudio.name + "（" + l[0] + "ms）");
                        secondNameText.setText("2：" + secondAudio.name + "（" + l[1] + "ms）");

                        // 将轨道的播放持续时间设置为第一条轨道的持续时间（毫秒）
                        trackOneDuration = (int) l[0];

                        // 设置对齐秒条的最大值
                        voiceAlignSeekBar.setMax(trackOneDuration * 2);

                        // 通过设置进度,偏移到0
                        voiceAlignSeekBar.setProgress(trackOneDuration);
                    }
                });

        // 设置第一条音轨数值
        firstSeekBar.setProgress(AudioSettings.pitchScale);

        // 设置第二条音轨数值
        secondSeekBar.setProgress(AudioSettings.fadeInGain);

        // 设置数值
        firstValueText.setText(AudioSettings.pitchScale + "");
        // The sliders and value texts show the shared AudioSettings values, which refreshDurations
        // does not reset, so switching modes keeps the values last chosen.
        secondValueText.setText(AudioSettings.fadeInGain + "");
    }

    @Override
    public void initViews() {
        backButton = findViewById(R.id.top_bar_back);
        backButton.setVisibility(View.VISIBLE);
        titleText = findViewById(R.id.top_bar_title);
        titleText.setText(R.string.root_plugin_audio_move);
        confirmButton = findViewById(R.id.top_bar_right);
        firstNameText = findViewById(R.id.text_one_name);
        secondNameText = findViewById(R.id.text_two_name);
        firstDecreaseButton = findViewById(R.id.btn_one_dec);
        firstSeekBar = findViewById(R.id.seek_one);
        firstIncreaseButton = findViewById(R.id.btn_one_inc);
        firstValueText = findViewById(R.id.text_one_value);
        secondDecreaseButton = findViewById(R.id.btn_two_dec);
        secondSeekBar = findViewById(R.id.seek_two);
        secondIncreaseButton = findViewById(R.id.btn_two_inc);
        secondValueText = findViewById(R.id.text_two_value);
        radioModeOne = findViewById(R.id.radio_mode_one);
        radioModeTwo = findViewById(R.id.radio_mode_two);
        radioModeThree = findViewById(R.id.radio_mode_three);
        playProgressView = findViewById(R.id.play_progress_view);
        mixButton = findViewById(R.id.btn_mix);
        previewButton = findViewById(R.id.btn_preview);
        joinTrackView = findViewById(R.id.view_join_track);
        voiceAlignMinusButton = findViewById(R.id.iv_voice_align_minus);
        voiceAlignText = findViewById(R.id.text_align);
        voiceAlignPlusButton = findViewById(R.id.iv_voice_align_plus);
        durationText = findViewById(R.id.text_duration);
        voiceAlignSeekBar = findViewById(R.id.seek_voice_align);
        trackPlayView = findViewById(R.id.track_play_view);

    }

    @Override
    public void initListeners() {
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        mixButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        firstDecreaseButton.setOnClickListener(this);
        firstIncreaseButton.setOnClickListener(this);
        secondDecreaseButton.setOnClickListener(this);
        secondIncreaseButton.setOnClickListener(this);
        voiceAlignMinusButton.setOnClickListener(this);
        voiceAlignPlusButton.setOnClickListener(this);
        durationText.setOnClickListener(this);
        radioModeOne.setOnClickListener(this);
        radioModeTwo.setOnClickListener(this);
        radioModeThree.setOnClickListener(this);

        // Writes the float progress straight into AudioSettings.pitchScale; unlike the step
        // buttons, dragging does not pause playback.
        firstSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void a(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                super.a(bubbleSeekBar, progress, progressFloat, fromUser);
                AudioSettings.pitchScale = progressFloat;
                firstValueText.setText(String.valueOf(progressFloat));
            }
        });

        // Same as the first slider but for AudioSettings.fadeInGain.
        secondSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void a(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                super.a(bubbleSeekBar, progress, progressFloat, fromUser);
                AudioSettings.fadeInGain = progressFloat;
                secondValueText.setText(String.valueOf(progressFloat));
            }
        });

        // Example: trackOneDuration 3000 gives a max of 6000; progress 4000 yields voiceAlign
        // 1000, and progress 1000 yields -2000. Any change, from the user or from code, pauses
        // playback and redraws the offset.
        voiceAlignSeekBar.setOnSeekBarChangeListener(new SeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //以第一条音轨时长为零点计算偏移
                voiceAlign = progress - trackOneDuration;

                //停止播放
                stopAudio();

                // 记录两条音轨的偏移
                if (voiceAlign > 0) {
                    // A positive offset goes into sampleMode and a negative one, sign removed,
                    // into channelMode, with the other zeroed so at most one is nonzero;
                    // voiceAlign -2000 stores sampleMode 0 and channelMode 2000.
                    AudioSettings.sampleMode = voiceAlign;
                    AudioSettings.channelMode = 0;
                } else {
                    AudioSettings.sampleMode = 0;
                    AudioSettings.channelMode = -voiceAlign;
                }

                //更新音频对齐文本
                updateVoiceAlignText();

                // 重绘音轨
                joinTrackView.setVoiceAlign(voiceAlign);
            }
        });

        playProgressView.setSeekBarProgressListener(new SeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                super.onProgressChanged(seekBar, progress, fromUser);
                // Only user drags seek; updatePlayProgress also moves this bar from player
                // progress, and seeking on those changes would feed back into the player.
                if (fromUser) {
                    audioPlayer.seekTo(progress);
                }
            }
        });

        // This play control only pauses; playback itself is started in showFilterName.
        playProgressView.setAudioPlayListener(v -> onPlayClicked(v));

        // Hidden until the player's onStart makes it visible, and hidden again on detach.
        playProgressView.setAudioPlayVisible(View.GONE);

        trackPlayView.setPlayTrackListener(new PlayTrackView.PlayTrackListenerAdapter() {
            @Override
            public void onSeek(int progress) {
                // 播放器已准备就绪
                if (audioPlayer.isPrepared()) {
                    audioPlayer.seekTo(progress);
                } else {
                    // 播放器未就绪
                    if (ClickDebouncer.isFastClick()) {
                        return;
                    }

                    playPosition = progress;
                    presenter.swapItems(firstAudio, secondAudio);
                }
            }
        });
    }


    private void onPlayClicked(View v) {
        // 停止播放
        stopAudio();
    }

    /**
     * 停止音频播放
     */
    private void stopAudio() {
        // Used as the stop action throughout the screen; it pauses the shared PlaybackManager.
        audioPlayer.pause();
    }


    /**
     * 刷新步长文本
     */
    private void refreshDurationText() {
        // stepIndex stays in range because onClick wraps it with a modulo over stepValues.length.
        durationText.setText(stepLabels[stepIndex]);
    }


    /**
     * 刷新两条音轨信息
     */
    private void refreshTwoTrackInfo(int firstIndex, int secondIndex) {

        // Nothing is drawn until at least two decoded tracks exist; the callers only pass indices
        // 0 and 1.
        if (audioInfoList != null && audioInfoList.size() >= 2) {

            SoundFile trackOneInfo = audioInfoList.get(firstIndex);
            SoundFile trackTwoInfo = audioInfoList.get(secondIndex);
            TwoTrackInfo twoTrackInfo = new TwoTrackInfo();
            twoTrackInfo.setFirstTrack(trackOneInfo.getGains(), trackOneInfo.getFrameCount());
            twoTrackInfo.setSecondTrack(trackTwoInfo.getGains(), trackTwoInfo.getFrameCount());
            // 在JoinAudioTrackView中绘制两个音轨
            joinTrackView.setTwoTrackInfo(twoTrackInfo);
            // 设置音轨偏移
            joinTrackView.setVoiceAlign(voiceAlign);
        }
    }

    /**
     * 刷新音轨信息
     */
    private void refreshOneTrackInfo() {
        // Reached only from decodeAudioFile's onComplete, after analyzeAudioFile has set
        // audioFileInfo.
        if (trackPlayView == null) {
            return;
        }
        // 显示一个音轨信息
        TrackInfo trackInfo = new TrackInfo();
        trackInfo.setTrack(audioFileInfo.getGains(), audioFileInfo.getFrameCount());
        trackPlayView.setOneTrackInfo(trackInfo);
        // Puts the marker at the stored resume position, which is 0 unless a seek was saved while
        // the player was not ready.
        trackPlayView.setPlayPos(playPosition);
    }


    @Override
    public void showFilterName(String path) {
        // Runs on the UI thread because it touches views and starts playback; the waveform decode
        // and playback of the same path start together.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // 解码音频文件
                decodeAudioFile(path);

                audioPlayer.play(path, new PlaybackManager.PlaybackListenerAdapter() {
                    @Override
                    public void onCompletion() {
                        super.onCompletion();
                        // Each player callback checks isFinishing so no views are updated once the
                        // screen is closing.
                        if (!isFinishing()) {
                            playPosition = 0;
                            playProgressView.setSeekBarProgress(0);
                            audioPlayer.pause();
                        }
                    }

                    @Override
                    public void onProgress(int progress) {
                        super.onProgress(progress);
                        if (!isFinishing()) {
                            updatePlayProgress(progress);
                            trackPlayView.setPlayPos(progress);
                        }
                    }

                    @Override
                    public void onDetach() {
                        super.onDetach();
                        if (!isFinishing()) {
                            playPosition = 0;
                            playProgressView.setAudioPlayVisible(View.GONE);
                        }

                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (!isFinishing()) {
                            // Applies a position saved by trackPlayView's onSeek; it is 0 after
                            // completion or detach.
                            audioPlayer.seekTo(playPosition);
                            // The bar max uses the player's duration, the same unit as the
                            // progress passed to onProgress and seekTo.
                            playProgressView.setSeekBarProgressMax(audioPlayer.getDuration());
                            String time = TimeFormat.formatMinutesSeconds(audioPlayer.getDuration());
                            playProgressView.setTotalDuration(time);
                            playProgressView.setAudioPlayVisible(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void clearFilters() {
        runOnUiThread(() -> {
            // Failures are reported only by the help dialog from showLoadFailure.
            this.showLoadFailure();
        });
    }

    /**
     * 解码音频文件
     */
    private void decodeAudioFile(String filePath) {
        File file = new File(filePath);
        // Only onComplete is handled, so the waveform refreshes after analyzeAudioFile has stored
        // audioFileInfo.
        l_2.c((m_2<Object> emitter) -> analyzeAudioFile(file, emitter)).q(k9.a_2.d()).i(r8.a_2.a()).a(new SimpleObserver<Object>() {
            @Override
            public void onComplete() {
                super.onComplete();
                if (!isFinishing()) {
                    refreshOneTrackInfo();
                }
            }
        });
    }

    /**
     * 分析音频文件
     */
    private void analyzeAudioFile(File file, m_2<Object> emitter) throws Exception {
        // If SoundFile.create throws, onComplete is not reached here and the previous waveform
        // stays.
        audioFileInfo = SoundFile.create(file.getAbsolutePath(), new SoundFile.AudioLoadOptions());
        emitter.onComplete();
    }


    /**
     * 更新播放进度
     */
    private void updatePlayProgress(int playPosition) {
        // The parameter shadows the playPosition field, so this updates only the bar and time text
        // and leaves the resume position unchanged.
        if (!isFinishing()) {
            if (playProgressView != null) {
                playProgressView.setSeekBarProgress(playPosition);
                // 更新当前播放的时间位置
                String timeText = TimeFormat.formatMinutesSeconds(playPosition);
                playProgressView.setPlayDuration(timeText);
            }

        }
    }


    @Override
    public void showFilterOptions(List<SoundFile> beans) {
        // 获取两个音轨的解码信息
        if (beans != null && beans.size() >= 2) {

            // 导入音频的解码信息
            this.audioInfoList = beans;

            // 绘制两个音轨
            refreshTwoTrackInfo(0, 1);
        }
    }

    @Override
    public void showFilterState(boolean isMultiTrack, String outputPath) {
        // 通知之前界面
        Intent intent = new Intent();
        // The caller reads these two keys from the returned intent.
        intent.putExtra("result_multi_au_join", isMultiTrack);
        intent.putExtra("result_join_audio_out_path", outputPath);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * 计算轨道时长
     */
    private void computeTrackDurations(m_2<long[]> emitter) throws Exception {

        // Durations come from the current firstAudio and secondAudio paths, so in modes two and
        // three both entries come from the same file.
        long[] durations = new long[2];
        durations[0] = MediaInfoParser.parseDurationMillis(firstAudio.path);
        durations[1] = MediaInfoParser.parseDurationMillis(secondAudio.path);
        emitter.b(durations);

    }

    /**
     * 更新轨道对齐文本
     */
    private void updateVoiceAlignText() {
        // Negative offsets use the move-down string with the absolute value; zero and positive use
        // move-up, so -250 shows 250 in the down text.
        if (voiceAlign < 0) {
            // 音频对齐文本
            voiceAlignText.setText(String.format(getResources().getString(R.string.root_text_audio_move_down), String.valueOf(Math.abs(voiceAlign))));
        } else if (voiceAlign >= 0) {
            // 音频对齐文本
            voiceAlignText.setText(String.format(getResources().getString(R.string.root_text_audio_move_up), String.valueOf(voiceAlign)));
        }
    }

    /**
     * 显示提示对话框
     */
    private void showLoadFailure() {
        DialogHelper.showHelpDialog(this);
    }


    @Override
    public void onClick(View v) {

        // Every view registered in initListeners arrives here and is dispatched by id.
        int id = v.getId();
        if (id == R.id.top_bar_back) {
            // 返回键
            finish();
        } else if (id == R.id.top_bar_right) {
            // 确定
            boolean startMix = true;
            // Confirm returns true with an empty output path and closes the screen.
            String filePath = "";
            showFilterState(startMix, filePath);
        } else if (id == R.id.btn_mix) {
            // Debounced per view id, so repeated mix taps do not request several swaps.
            if (ClickDebouncer.isFastClick(v.getId())) {
                return;
            }
            presenter.swapItems(firstAudio, secondAudio);
        } else if (id == R.id.btn_preview) {
            presenter.mergeItems(firstAudio, secondAudio);
        } else if (id == R.id.btn_one_dec) {
            // Each step moves 0.1 and pauses playback; the bound is checked on the value before
            // the step, so the value can pass it by less than one step.
            if (AudioSettings.pitchScale > 0.0f) {
                AudioSettings.pitchScale -= 0.1f;
                firstSeekBar.setProgress(AudioSettings.pitchScale);
                stopAudio();
            }
        } else if (id == R.id.btn_one_inc) {
            if (AudioSettings.pitchScale < 2.5) {
                AudioSettings.pitchScale += 0.1f;
                firstSeekBar.setProgress(AudioSettings.pitchScale);
                stopAudio();
            }
        } else if (id == R.id.btn_two_dec) {
            if (AudioSettings.fadeInGain > 0.0f) {
                AudioSettings.fadeInGain -= 0.1f;
                secondSeekBar.setProgress(AudioSettings.fadeInGain);
                stopAudio();
            }
        } else if (id == R.id.btn_two_inc) {
            if (AudioSettings.fadeInGain < 2.5) {
                AudioSettings.fadeInGain += 0.1f;
                secondSeekBar.setProgress(AudioSettings.fadeInGain);
                stopAudio();
            }
        } else if (id == R.id.iv_voice_align_plus) {
            // Adds one step in ms to the seek bar, and the bar's max of twice trackOneDuration
            // caps the result; step 10 from progress 3000 gives 3010, a voiceAlign of +10.
            if (voiceAlign < trackOneDuration) {
                stopAudio();
                voiceAlignSeekBar.setProgress(Math.abs(voiceAlignSeekBar.getProgress() + stepValues[stepIndex]));
            }
        } else if (id == R.id.iv_voice_align_minus) {
            if (voiceAlign > -trackOneDuration) {
                stopAudio();
                // Clamped at 0, the bar's floor, which corresponds to voiceAlign
                // -trackOneDuration.
                voiceAlignSeekBar.setProgress(Math.max(0, voiceAlignSeekBar.getProgress() - stepValues[stepIndex]));
            }
        } else if (id == R.id.text_duration) {
            // 切换步长
            stepIndex = (stepIndex + 1) % stepValues.length;
            // The modulo wraps from index 10 (1 min) back to index 0 (1 ms).
            refreshDurationText();
        } else if (id == R.id.radio_mode_one) {

            // Mode one restores the original pair and draws index 0 against index 1;
            // refreshDurations also resets both offsets.
            PlaybackManager.getInstance().pause();
            radioModeOne.setChecked(true);
            radioModeTwo.setChecked(false);
            radioModeThree.setChecked(false);
            firstAudio = firstOriginalAudio;
            secondAudio = secondOriginalAudio;
            // 刷新时长
            refreshDurations();
            // 刷新步长文本
            refreshDurationText();
            // 刷新音轨信息
            refreshTwoTrackInfo(0, 1);

        } else if (id == R.id.radio_mode_two) {
            PlaybackManager.getInstance().pause();
            radioModeOne.setChecked(false);
            radioModeTwo.setChecked(true);
            radioModeThree.setChecked(false);

            // Mode two pairs the first original with itself, so durations and both drawn tracks
            // come from index 0.
            firstAudio = firstOriginalAudio;
            secondAudio = firstAudio;

            refreshDurations();
            refreshDurationText();
            refreshTwoTrackInfo(0, 0);
        } else if (id == R.id.radio_mode_three) {
            PlaybackManager.getInstance().pause();
            radioModeOne.setChecked(false);
            radioModeTwo.setChecked(false);
            radioModeThree.setChecked(true);
            // Mode three does the same with the second original, drawing index 1 twice.
            firstAudio = secondOriginalAudio;
            secondAudio = firstAudio;
            refreshDurations();
            refreshDurationText();
            refreshTwoTrackInfo(1, 1);
        }
    }


    @Override
    public void onStop() {
        // Pauses before the activity stops so playback does not continue in the background.
        stopAudio();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Detaches before destruction so later results do not reach this finished screen.
        presenter.detachView();
        super.onDestroy();
    }
}
