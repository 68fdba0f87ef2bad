/*
 * Plays one audio item while a lyric view, a seek bar and time labels follow its progress.
 * initData reads the MediaItem from the intent and loads its lyric file on an io thread. Once that
 * load emits, playback starts on the main thread with a PlaybackListener. The listener's callbacks
 * update the views and record currentPosition. Seeks from the seek bar or the lyric view call
 * player.seekTo, and onStop halts playback.
 */
package com.elnelin.framework.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.audio.player.AudioPlayer;
import app.contract.ImportView2;
import app.draft.MediaItem;
import app.rx.observer.SeekBarChangeAdapter;

import app.base.BaseView;

import com.elnelin.R;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.ui.widget.lyric.LrcView;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.StatusBarUtils;
import com.elnelin.framework.utils.TimeFormatter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import javax.inject.Inject;

/**
 * 歌词播放页
 */
public class LyricPlayActivity extends BaseActivity implements BaseView, View.OnClickListener {

    public ImageView backButton;
    public TextView titleText;

    public LrcView lyricView;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public SeekBar seekBar;
    public ImageView playPauseButton;
    public ConstraintLayout rootLayout;
    public MediaItem audioModel;
    public AudioPlayer player;
    public int currentPosition;

    @Inject
    public ImportView2<Object> presenter;

    /**
     * initData reads this extra back with getSerializable under the same key string, so the two
     * keys must match.
     */
    public static void start(Fragment fragment, MediaItem audioModel) {
        Intent intent = new Intent(fragment.getContext(), LyricPlayActivity.class);
        intent.putExtra("audio_model_file_key", audioModel);
        fragment.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.v;
    }

    @Override
    public void initData() {
        // Injection has to come before the next line, which uses the injected presenter.
        getAppComponent().inject(this);
        presenter.attachView(this);

        presenter.onImportStart();

        StatusBarUtils.setStatusBarColor(this, R.color.R);

        // Content is pushed below the status bar only when a positive height is reported; with
        // zero the layout padding stays as it is.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        if (statusBarHeight > 0) {
            rootLayout.setPadding(0, statusBarHeight, 0, 0);
        }
        // This assumes the activity was opened through start. Every later playback call and the
        // title rely on audioModel.
        audioModel = (MediaItem) getIntent().getExtras().getSerializable("audio_model_file_key");
        player = AudioPlayer.getInstance();
        // Load the lyric file off the main thread, then start playback
        Observable.create(e -> loadLyric(e))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e -> startPlayback(e));
        // The title is derived from the item's mimeType field, the same string that is passed to
        // playPath as the audio path.
        titleText.setText(FileUtils.getFileNameWithoutExtension(audioModel.mimeType));
    }

    @Override
    public void setListeners() {
        backButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);

        lyricView.setSeekable(true, (view, time) -> onLyricSeek(view, time));
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                super.onProgressChanged(seekBar, progress, fromUser);
                // onProgress calls setProgress, which fires this callback with fromUser false.
                // Without the check, every progress tick would seek the player onto its own
                // position.
                if (fromUser) {
                    player.seekTo(progress);
                }
            }
        });
    }

    @Override
    public void initViews() {
        backButton = findViewById(R.id.g6);
        titleText = findViewById(R.id.mg);
        lyricView = findViewById(R.id.F7);
        currentTimeText = findViewById(R.id.lg);
        totalTimeText = findViewById(R.id.ng);
        seekBar = findViewById(R.id.lc);
        playPauseButton = findViewById(R.id.h6);
        rootLayout = findViewById(R.id.L3);
    }

    public final void loadLyric(ObservableEmitter<Object> emitter) throws Exception {
        // This runs on the io scheduler. The emitted empty string only tells startPlayback that
        // loading finished; its value is ignored.
        lyricView.setLyricFile(new File(presenter.getFilePath(audioModel)));
        emitter.onNext("");
        emitter.onComplete();
    }

    public final void startPlayback(Object obj) throws Exception {
        player.playPath(audioModel.mimeType, new PlaybackListener());
    }

    public final boolean onLyricSeek(LrcView view, long time) {
        // The time is stored first because a restarted player's onStart seeks to currentPosition.
        // For example, a tap at 42000 ms while stopped leads to playPath and then onStart calls
        // seekTo(42000), so play resumes at that lyric line instead of 0.
        currentPosition = (int) time;
        player.seekTo(currentPosition);
        if (!player.isPlaying()) {
            player.playPath(audioModel.mimeType, new PlaybackListener());
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == playPauseButton) {
            // This stops rather than pauses. Resuming calls playPath again, and onStart then seeks
            // to the last position recorded by onProgress.
            if (player.isPlaying()) {
                player.stopPlayback();
            } else {
                player.playPath(audioModel.mimeType, new PlaybackListener());
            }
        }
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Playback is halted whenever the page leaves the screen. Continuing needs a new playPath,
        // which resumes from currentPosition.
        player.stopPlayback();
        super.onStop();
    }

    /**
     * Each playPath call creates a fresh listener. All of them write to the same activity views
     * and to currentPosition.
     */
    public class PlaybackListener implements AudioPlayer.Listener {
        @Override
        public void onStart() {
            totalTimeText.setText(TimeFormatter.formatShortTime(player.getDuration()));
            // The duration becomes the seek bar maximum, so bar progress uses the same units that
            // onProgress reports and that seekTo takes.
            seekBar.setMax(player.getDuration());
            playPauseButton.setImageResource(R.mipmap.c);
            player.seekTo(currentPosition);
        }

        @Override
        public void onProgress(int progress) throws RuntimeException {
            lyricView.updateTime(progress);
            currentTimeText.setText(TimeFormatter.formatShortTime(progress));
            seekBar.setProgress(progress);
            currentPosition = progress;
        }

        @Override
        public void onComplete() {
            // Resetting to 0 makes the next play start from the beginning, because onStart seeks
            // to currentPosition.
            currentPosition = 0;
            seekBar.setProgress(0);
            currentTimeText.setText(TimeFormatter.formatShortTime(currentPosition));
            playPauseButton.setImageResource(R.mipmap.d);
        }

        @Override
        public void onStop() {
            playPauseButton.setImageResource(R.mipmap.d);
        }
    }
}
