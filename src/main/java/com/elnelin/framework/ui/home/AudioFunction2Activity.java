/*
 * Previews and saves the result of combining two audio items, either as earphone-specific sounds
 * or as merged channels, as chosen by AudioConfig.operationType. initData reads both MediaItems
 * from the launch intent, shows the matching option fragment and title, and wires the progress
 * view to the shared AudioPlayer. The audition and save buttons pass both items' mimeType values
 * and a per-instance cache path to the presenter. The LoginView callbacks then either replay that
 * cache file with its waveform, or return an output path to the caller and finish.
 * PlaybackListener keeps playing and playPosition in step with the player, so that resuming
 * continues from the last reported position.
 */
package com.elnelin.framework.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.elnelin.R;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.ui.widget.PlayProgressView;
import com.elnelin.framework.ui.widget.waveformtrack.PlayTrackView;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.RapidCallGuard;
import com.elnelin.framework.utils.TimeFormatter;

import app.config.AudioConfig;
import app.contract.LoginView;
import app.contract.NoteListView;
import app.audio.ui.EarSoundFragment;
import app.audio.ui.MergeChannelFragment;
import app.draft.FunctionType;
import app.draft.MediaItem;
import app.rx.observer.SeekBarChangeAdapter;
import app.rx.observer.SimpleObserver;
import app.audio.player.AudioPlayer;
import com.elnelin.framework.utils.soundfile.SoundFile;
import app.waveform.WaveformSmoother;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AudioFunction2Activity extends BaseActivity implements LoginView, View.OnClickListener {

    /**
     * 文件名称
     */
    public TextView fileNameView;
    /**
     * 按钮
     */
    public Button auditionButton, saveButton;
    /**
     * 标题视图
     */
    public TextView titleView;
    /**
     * 标题左侧图标
     */
    public ImageButton titleLeftIcon;
    /**
     * 标题分割线
     */
    public View titleDivider;
    /**
     * 合并声道
     */
    public MergeChannelFragment mergeChannelFragment;
    /**
     * 分声道播放
     */
    public EarSoundFragment earSoundFragment;
    /**
     * 音频模型
     */
    public MediaItem startItem, endItem;

    /**
     * Shared launcher instance; callers start this screen through companion.launch so that both
     * intent extras read in initData are present.
     */
    public static final Launcher companion = new Launcher();

    /**
     * 播放进度
     */
    public PlayProgressView progressView;

    /**
     * The fragment shown most recently, hidden before another one is shown; stays null until
     * showOperateFragment first runs.
     */
    public Fragment currentFragment;
    public NoteListView<LoginView> mPresenter;
    /**
     * Last position reported by the player, reapplied by PlaybackListener.onStart; reset to 0 on
     * completion and before a new audition plays.
     */
    public int playPosition;

    public AudioPlayer player = AudioPlayer.getInstance();
    public PlaybackListener playerListener = new PlaybackListener();
    public SoundFile soundFile;
    /**
     * Unique per activity instance because of the random UUID, so two open screens never share a
     * cache file; it is both the presenter's target and the file replayed.
     */
    public final String operateCachePath = FileUtils.makeOperateCacheFileName
            (UUID.randomUUID().toString(), ".wav");

    public PlayTrackView trackView;
    /**
     * Drives the progress view's play button: true means a tap stops playback, false means a tap
     * resumes it.
     */
    public boolean playing;

    /**
     * Hides rather than removes, so a fragment keeps its state and can be shown again by
     * showOperateFragment without being recreated.
     */
    private void removeCurrentFragment(FragmentTransaction fragmentTransaction) {
        if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment);
        }
    }

    /**
     * 加载波形
     *
     */
    private void loadWaveform(String waveformPath) {
        trackView.setVisibility(View.VISIBLE);
        final File mFile = new File(waveformPath);
        // SoundFile decoding runs on a new thread; soundFile is written there and read only after
        // onComplete arrives on the main thread in setupWaveform.
        Observable.create(emitter -> {
            soundFile = SoundFile.create(mFile.getAbsolutePath(), new SoundFile.DecodeOptions());
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The decode can finish after the user has left, so drawing is skipped
                        // once the activity is finishing.
                        if (!isFinishing()) {
                            setupWaveform();
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_function2;
    }

    @Override
    public void initData() {
        // Must run before getPresenter: mPresenter is not assigned anywhere in this class, so the
        // injection is what supplies it.
        getActivityComponent().inject(this);
        getPresenter().attachView(this);
        getPresenter().clearNotes();
        Bundle bundle = getIntent().getExtras();
        // Requires the extras that Launcher.launch puts under these two keys; the keys must match
        // exactly.
        startItem = (MediaItem) bundle.getSerializable("file_audio_model_func2_one_key");
        Bundle endBundle = getIntent().getExtras();
        endItem = (MediaItem) endBundle.getSerializable("file_audio_model_func2_two_key");
        showOperateFragment(AudioConfig.operationType);
        applyOperateType(AudioConfig.operationType);

        progressView.setSeekBarProgressListener(new SeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; programmatic progress updates from updateProgress would
                // otherwise feed back into seekTo on every tick.
                if (fromUser) {
                    player.seekTo(progress);
                }
            }
        });
        progressView.setAudioPlayListener(view -> {
            if (playing) {
                player.stopPlayback();
            } else {
                player.resume(playerListener);
            }
        });
    }

    @Override
    public void setListeners() {
        saveButton.setOnClickListener(this);
        auditionButton.setOnClickListener(this);
        titleLeftIcon.setOnClickListener(this);
        // Taps on the waveform are ignored unless the player is currently playing.
        trackView.setPlayTrackListener(position -> {
            if (player.isPlaying()) {
                player.seekTo(position);
            }
        });
    }

    @Override
    public void initViews() {
        titleLeftIcon = (ImageButton) findViewById(R.id.imv_title_left_icon);
        titleLeftIcon.setVisibility(View.VISIBLE);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleDivider = findViewById(R.id.v_title_divider);
        titleDivider.setVisibility(View.GONE);
        auditionButton = (Button) findViewById(R.id.btn_audition);
        saveButton = (Button) findViewById(R.id.btn_audio_func2_save);
        fileNameView = (TextView) findViewById(R.id.tv_file_name);
        progressView = (PlayProgressView) findViewById(R.id.pv_func2_progress);
        trackView = (PlayTrackView) findViewById(R.id.ptv_func2);
    }

    @Override
    public void showLoginForm() {
        // Wrapped in runOnUiThread so the views can be updated even if this callback arrives off
        // the main thread. Order matters: stop the old playback, rewind to 0 so onStart seeks to
        // the start, then redraw the waveform and play the new cache file.
        runOnUiThread(() -> {
            player.stopPlayback();
            playPosition = 0;
            loadWaveform(operateCachePath);
            player.playPath(operateCachePath, playerListener);
        });
    }

    @Override
    public void showLoginError(String audioPath) {
        // Returns the processed path under result_func2_adjust_output_path with RESULT_OK to the
        // fragment that launched this screen.
        Intent intent = new Intent();
        intent.putExtra("result_func2_adjust_output_path", audioPath);
        setResult(RESULT_OK, intent);
        finish();
    }

    public final void setupWaveform() {
        WaveformSmoother smoother = new WaveformSmoother();
        // Frame count and per-frame gains are smoothed into the single track the waveform view
        // draws.
        int frameCount = soundFile.getNumFrames();
        smoother.setSamples(frameCount, soundFile.getFrameGains());
        trackView.setOneTrackInfo(smoother);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        /* 试听 */
        if (view == auditionButton) {
            NoteListView<LoginView> presenter = getPresenter();
            presenter.showNotes(startItem.mimeType, endItem.mimeType, operateCachePath);
        } else if (view == saveButton) {/* 保存 */
            // Repeated taps on save within the guard's window are dropped, keyed by the button id;
            // audition has no such guard.
            if (RapidCallGuard.isRapidCallForKey(view.getId())) {
                return;
            }

            NoteListView<LoginView> presenter = getPresenter();
            presenter.showNoteDetails(startItem.mimeType, endItem.mimeType, operateCachePath);
        } else if (view == titleLeftIcon) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Detach before super so the presenter stops holding this view once the activity is
        // destroyed.
        getPresenter().detachView();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Playback stops whenever the activity leaves the foreground, and the flag is cleared so
        // the next tap resumes instead of stopping.
        playing = false;
        player.stopPlayback();

        super.onStop();
    }

    public final NoteListView<LoginView> getPresenter() {
        return mPresenter;
    }

    public final void showOperateFragment(FunctionType operateType) {
        // Option fragments are created lazily on first use and added into
        // activity_audio_choose_content; later calls only show them. The mode listener is attached
        // once, at creation. A type other than the two handled cases hides the current fragment
        // and shows nothing.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.top_in, R.anim.top_out);

        removeCurrentFragment(fragmentTransaction);
        switch (operateType) {
            case EARPHONES_DIFF_SOUNDS:
                if (earSoundFragment == null) {
                    earSoundFragment = EarSoundFragment.companion.newInstance();
                    if (earSoundFragment != null) {

                        earSoundFragment.setOnModeChangeListener(new EarSoundCb());
                    }
                    fragmentTransaction.add(R.id.activity_audio_choose_content, earSoundFragment);
                } else {
                    fragmentTransaction.show(earSoundFragment);
                }
                currentFragment = earSoundFragment;
                break;
            case MERGE_CHANNELS:// 合并声道
                if (mergeChannelFragment == null) {
                    mergeChannelFragment = MergeChannelFragment.factory.createInstance();
                    if (mergeChannelFragment != null) {
                        mergeChannelFragment.setChangeListener(new MergeChannelsCb());
                    }
                    fragmentTransaction.add(R.id.activity_audio_choose_content, mergeChannelFragment);
                } else {
                    fragmentTransaction.show(mergeChannelFragment);
                }
                currentFragment = mergeChannelFragment;
                break;
        }
        // Allowing state loss lets the switch commit even after the activity state has been saved.
        fragmentTransaction.commitAllowingStateLoss();
    }


    /*-------------------------1、播放进度------------------------------*/
    public final void updateProgress(int position) {
        // Position uses the same units as the seek bar maximum, which PlaybackListener.onStart
        // sets from player.getDuration().
        progressView.setSeekBarProgress(position);

        progressView.setPlayDuration(TimeFormatter.formatShortTime(position));
    }

    public final void showEarphonesTitle() {
        String leftTitle;
        String rightTitle;
        leftTitle = startItem.artist;
        rightTitle = endItem.artist;
        // 选择某一种合成方式后的文字显示
        int mode = AudioConfig.defaultRepeat;
        if (mode == 2) {
            leftTitle = startItem.artist;
            rightTitle = startItem.artist;
        } else if (mode == 3) {
            leftTitle = endItem.artist;
            rightTitle = endItem.artist;
        }
        String constTitle = getString(R.string.earphones_first_label);
        String tempTitle = constTitle + leftTitle + "；" + getString(R.string.earphones_second_label) + rightTitle;
        titleView.setText(R.string.earphones_diff_sounds_title);

        fileNameView.setText(tempTitle);
    }

    public final void applyOperateType(FunctionType operateType) {
        // Selected state is set on the file name view before its text is filled in.
        fileNameView.setSelected(true);// tv_file_name

        switch (operateType) {
            case EARPHONES_DIFF_SOUNDS:
                showEarphonesTitle();
                break;
            case MERGE_CHANNELS:
                showMergeChannelsTitle();
                break;
        }
    }

    public final void showMergeChannelsTitle() {
        String leftTitle;
        String rightTitle;
        leftTitle = startItem.artist;
        rightTitle = endItem.artist;
        // Same mapping as showEarphonesTitle, but read from defaultMixCount: 2 gives both sides
        // the first artist, 3 gives both the second, otherwise first then second.
        int mode = AudioConfig.defaultMixCount;
        if (mode == 2) {
            leftTitle = startItem.artist;
            rightTitle = startItem.artist;
        } else if (mode == 3) {
            leftTitle = endItem.artist;
            rightTitle = endItem.artist;
        }
        String constTitle = getString(R.string.merge_channels_first_label);
        String tempTitle = constTitle + leftTitle + "；" + getString(R.string.merge_channels_second_label) + rightTitle;
        titleView.setText(R.string.merge_channels_title);

        fileNameView.setText(tempTitle);
    }

    public static final class Launcher {

        public Launcher() {
        }

        /**
         * 启动本页面
         *
         */
        public final void launch(Fragment fragment, MediaItem audioModelOne, MediaItem audioModelTwo, int requestCode) {
            Intent intent = new Intent(fragment.getContext(), AudioFunction2Activity.class);
            intent.putExtra("file_audio_model_func2_one_key", audioModelOne);
            intent.putExtra("file_audio_model_func2_two_key", audioModelTwo);
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Given to the merge fragment as its change listener; it re-renders the title from the current
     * AudioConfig value. The Unit return satisfies the Kotlin Function0 contract.
     */
    final class MergeChannelsCb implements Function0<Unit> {

        @Override
        public Unit invoke() {
            showMergeChannelsTitle();
            return Unit.INSTANCE;
        }
    }

    /**
     * Given to the earphone fragment as its mode listener; it rebuilds the earphone title from
     * AudioConfig.defaultRepeat.
     */
    final class EarSoundCb implements Function0<Unit> {

        @Override
        public Unit invoke() {
            showEarphonesTitle();
            return Unit.INSTANCE;
        }
    }

    public final class PlaybackListener implements AudioPlayer.Listener {

        @Override
        public void onStart() {
            if (!isFinishing()) {
                playing = !playing;
                // Seeking to playPosition lets a resume after a stop continue where progress last
                // left off, or at 0 after completion or a new audition.
                player.seekTo(playPosition);
                progressView.setSeekBarMax(player.getDuration());
                progressView.setTotalDuration(TimeFormatter.formatShortTime(player.getDuration()));
                progressView.setAudioPlayVisible(View.VISIBLE);
                progressView.setAudioPlayImgRes(R.mipmap.ic_audio_pause);
                progressView.setWaveVisible(View.VISIBLE);
            }
        }

        @Override
        public void onStop() {
            if (!isFinishing()) {
                playing = false;
                progressView.setAudioPlayImgRes(R.mipmap.ic_audio_play);
                progressView.setWaveVisible(View.GONE);
            }
        }

        @Override
        public void onProgress(int progress) {
            // Not guarded by isFinishing; it records the position so a later onStart can seek back
            // to it, and moves both the seek bar and the waveform cursor.
            playPosition = progress;
            updateProgress(progress);
            trackView.setPlayPos(progress);
        }

        @Override
        public void onComplete() {
            if (!isFinishing()) {
                playing = false;
                // Rewinding to 0 means the next resume starts from the beginning, because onStart
                // seeks to playPosition.
                playPosition = 0;
                player.stopPlayback();
            }
        }
    }
}
