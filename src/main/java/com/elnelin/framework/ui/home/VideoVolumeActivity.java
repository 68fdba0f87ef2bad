/*
 * Previews a video and lets the user tune three audio levels, which live in static AudioConfig
 * fields rather than in this activity, then hands the work to an injected presenter. initViews
 * binds every view field, and initData and setListeners both dereference those fields, so the
 * views must be bound first. The play tap and the export button both go through exportVideo and
 * differ only in previewExport. The presenter answers through showWarning, which plays the given
 * path, showHint, which returns a path to the caller and finishes, or showTip, which opens
 * AIAudioActivity. That screen's result re-enters exportVideo through onActivityResult, and part
 * mode needs both returned audio files before it exports.
 */
package com.elnelin.framework.ui.home;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.contract.ExportDialogView;
import app.contract.HintView;
import app.config.AudioConfig;
import app.rx.observer.SeekBarChangeAdapter;

import com.elnelin.R;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.DensityUtils;
import com.elnelin.framework.utils.TimeFormatter;
import com.google.android.material.tabs.TabLayout;
import com.xw.repo.BubbleSeekBar;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import javax.inject.Inject;

/**
 * 视频音量调整界面
 */
public final class VideoVolumeActivity extends BaseActivity implements HintView, View.OnClickListener {

    /**
     * Static launcher, so callers can start the screen through
     * VideoVolumeActivity.Companion.start.
     */
    public static final Companion Companion = new Companion();

    private View titleDivider; // 标题栏分割线
    private ImageButton titleLeftIcon; // 标题栏左边按钮
    private TextView titleText; // 标题栏文本
    private TextView titleRightText; // 标题栏右边文本

    private VideoView videoView;  // 视频播放控件
    private ImageView playIcon; // 视频播放图标
    private ConstraintLayout volumeContent; //整体调整视图
    private ConstraintLayout partVolumeContent; //分段调整视图
    private ConstraintLayout playProgressLayout; // 播放进度条

    private ImageView volumeDecButton; // 视频音量减小按钮
    private BubbleSeekBar volumeSeekBar; // 视频音量调节滑竿
    private ImageView volumeAddButton; // 视频音量增加按钮
    private TextView volumeValueText; // 视频音量比例文本

    private ImageView instrumentDecButton; // 乐器音量调节按钮
    private BubbleSeekBar instrumentSeekBar; // 乐器音量调节滑竿
    private ImageView instrumentAddButton; // 乐器音量调节按钮
    private TextView instrumentValueText; // 乐器音量比例文本

    private ImageView vocalDecButton; // 人声音量调节按钮
    private BubbleSeekBar vocalSeekBar; // 人声音量调节滑竿
    private ImageView vocalAddButton; // 人声音量调节按钮
    private TextView vocalValueText; // 人声音量比例文本

    private TextView playDurationText; // 已经播放进度（时长）
    private TextView totalDurationText; // 总时长
    private SeekBar playSeekBar; // 视频播放进度条

    private TabLayout tabLayout; // 视频音量tab
    private TextView tabView;
    private boolean partMode; // 是否为分段音量模式

    private String originVideoPath; // 原始视频路径
    /**
     * A fresh random .mp4 path per instance; exportVideo passes it for both preview and final
     * export.
     */
    private String videoOutputPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".mp4");
    /**
     * Set just before each exportVideo call: true from the play tap, false from the export button.
     */
    private boolean previewExport; // true 为预览播放，false 为导出结果

    /**
     * Audio cache for part mode: passed to showExportPath while it is absent, and handed to
     * showTip once it exists.
     */
    private final String audioCachePath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".mp3");
    /**
     * Stay empty until onActivityResult fills both from the AI audio screen; exportVideo uses them
     * only when both files exist.
     */
    private String aiAudioPath1 = "";
    private String aiAudioPath2 = "";
    private final String wavCachePath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");


    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * the activity.
     */
    private final Handler handler = new Handler();

    /**
     * Keeps rescheduling itself every 200 ms while playing and stops once the video is paused or
     * finished; at 3500 ms the time text and seek bar both show 3500, matching the seek bar max
     * set in milliseconds.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (videoView.isPlaying()) {
                handler.postDelayed(this, 200);
                int progress = videoView.getCurrentPosition();
                playDurationText.setText(TimeFormatter.formatShortTime(progress));
                playSeekBar.setProgress(progress);
            }
        }
    };

    public static final class Companion {
        /**
         * An empty or null path launches nothing; the result comes back to the fragment's
         * onActivityResult with requestCode, holding the output path under
         * "video_volume_output_path_key".
         */
        public final void start(@NonNull Fragment from, @NonNull String originVideoPath, int requestCode) {
            if (!TextUtils.isEmpty(originVideoPath)) {
                Bundle bundle = new Bundle();
                bundle.putString("video_file_path_key", originVideoPath);
                Intent intent = new Intent(from.getActivity(), VideoVolumeActivity.class);
                intent.putExtras(bundle);
                from.startActivityForResult(intent, requestCode);
            }
        }
    }

    @Inject
    public ExportDialogView<HintView> mPresenter; // 导出的 P 操作类

    /**
     * Only one TextView exists, and it is moved to whichever tab is selected; onTabUnselected
     * clears the old tab's custom view so the same view can be attached again.
     */
    private TextView createTabView(@NonNull TabLayout.Tab tab) {
        if (tabView == null) {
            tabView = new TextView(this);
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            tabView.setTextColor(getResources().getColor(R.color.tab_text_color));
            tabView.setGravity(Gravity.CENTER);
        }
        tabView.setText(tab.getText());
        return tabView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_volume;
    }

    @Override
    public void initData() {
        // Injection must run before getPresenter, otherwise mPresenter is still null here.
        getAppComponent().inject(this);
        getPresenter().attachView(this);
        getPresenter().resetExport();

        // String.valueOf turns a missing extra into the text "null", so originVideoPath itself is
        // never null.
        originVideoPath = String.valueOf(getIntent().getStringExtra("video_file_path_key"));
        videoView.setVideoURI(Uri.parse(originVideoPath));
        videoView.requestFocus();

        // Tab 0 starts selected without passing through onTabSelected, so its custom view is
        // attached here.
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        assert tab != null;
        tab.setCustomView(createTabView(tab));
    }

    @Override
    public void setListeners() {
        titleLeftIcon.setOnClickListener(this); // title左边按钮回调监听
        titleRightText.setOnClickListener(this); // title右边文本回调监听
        playIcon.setOnClickListener(this); // 视频播放图标回调监听
        videoView.setOnClickListener(this); // 视频控件回调监听
        volumeDecButton.setOnClickListener(this); // 调节视频音量的减号按钮
        volumeAddButton.setOnClickListener(this); // 调节视频音量的加号按钮
        instrumentDecButton.setOnClickListener(this); // 调节音乐音量的减号按钮
        instrumentAddButton.setOnClickListener(this); // 调节音乐音量的加号按钮
        vocalDecButton.setOnClickListener(this); // 调节人声音量的减号按钮
        vocalAddButton.setOnClickListener(this); // 调节人声音量的加号按钮

        videoView.setOnPreparedListener(this::onVideoPrepared); // 准备就绪监听

        videoView.setOnCompletionListener(this::onVideoCompletion); // 视频播放完毕的监听事件

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                tab.setCustomView(createTabView(tab));
                // Position 0 shows the whole-video controls and position 1 the part controls;
                // partMode picks the branch in exportVideo. Each switch pauses playback, because
                // the running preview was built for the other mode.
                switch (tab.getPosition()) {
                    case 0: {
                        volumeContent.setVisibility(View.VISIBLE);
                        partVolumeContent.setVisibility(View.GONE);
                        partMode = false;
                        pauseVideo();
                        break;
                    }
                    case 1: {
                        volumeContent.setVisibility(View.GONE);
                        partVolumeContent.setVisibility(View.VISIBLE);
                        partMode = true;
                        pauseVideo();
                        break;
                    }
                }
            }

            @Override
            public void onTabUnselected(@NonNull TabLayout.Tab tab) {
                tab.setCustomView(null);
            }


            @Override
            public void onTabReselected(@NonNull TabLayout.Tab tab) {
            }
        });

        // 播放进度调整的滑竿
        playSeekBar.setOnSeekBarChangeListener(new SeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Seeks only on user drags during playback; the setProgress calls from
                // progressRunnable report fromUser false, so they never seek.
                if (videoView.isPlaying() && fromUser) {
                    videoView.seekTo(progress);
                }
            }
        });

        // 调整视频音量的滑竿
        volumeSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // The slider writes straight into the shared config, and the text shows it as a
                // percentage, e.g. 1.25 shows "125%". Playback pauses, because the running preview
                // no longer matches the setting.
                AudioConfig.stereoWidth = progressFloat;
                volumeValueText.setText(((int) (AudioConfig.stereoWidth * 100)) + "%");
                pauseVideo();
            }
        });
        // Starts the slider at the current config value, so a setting made in an earlier visit to
        // this screen is kept.
        volumeSeekBar.setProgress(AudioConfig.stereoWidth);

        // 调整音乐音量的滑竿
        instrumentSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Same pattern as the first slider, writing surroundLevel.
                AudioConfig.surroundLevel = progressFloat;
                instrumentValueText.setText(((int) (AudioConfig.surroundLevel * 100)) + "%");
                pauseVideo();
            }
        });
        instrumentSeekBar.setProgress(AudioConfig.surroundLevel);

        // 调整人声音量的滑竿
        vocalSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Same pattern, writing noiseFloor.
                AudioConfig.noiseFloor = progressFloat;
                vocalValueText.setText(((int) (AudioConfig.noiseFloor * 100)) + "%");
                pauseVideo();
            }
        });
        vocalSeekBar.setProgress(AudioConfig.noiseFloor);
    }

    @Override
    public void initViews() {
        // 标题栏_分割线
        titleDivider = findViewById(R.id.v_title_divider);
        titleDivider.setVisibility(View.GONE);

        // 标题栏_左边按钮
        titleLeftIcon = findViewById(R.id.imv_title_left_icon);
        titleLeftIcon.setVisibility(View.VISIBLE);

        // 标题栏_标题文本
        titleText = findViewById(R.id.tv_title);
        titleText.setText(R.string.video_volume);

        // 标题栏_右边文本
        titleRightText = findViewById(R.id.tv_title_right_tx);
        titleRightText.setVisibility(View.VISIBLE);
        int padding13 = DensityUtils.dpToPx(13);
        titleRightText.setPadding(padding13, 0, padding13, 0);
        titleRightText.setText(R.string.export);

        videoView = findViewById(R.id.vv_video_volume);
        playIcon = findViewById(R.id.iv_video_volume_play);

        volumeDecButton = findViewById(R.id.btn_video_vol_dec);
        volumeSeekBar = findViewById(R.id.sk_video_vol);
        volumeAddButton = findViewById(R.id.btn_video_vol_add);
        volumeValueText = findViewById(R.id.tv_video_vol_value);

        instrumentDecButton = findViewById(R.id.btn_video_vol_instrument_dec);
        instrumentSeekBar = findViewById(R.id.sk_video_vol_instrument);
        instrumentAddButton = findViewById(R.id.btn_video_vol_instrument_add);
        instrumentValueText = findViewById(R.id.tv_video_vol_instrument_value);

        vocalDecButton = findViewById(R.id.btn_video_vol_vocal_dec);
        vocalSeekBar = findViewById(R.id.sk_video_vol_vocal_value);
        vocalAddButton = findViewById(R.id.btn_video_vol_vocal_add);
        vocalValueText = findViewById(R.id.tv_video_vol_vocal_value);

        playDurationText = findViewById(R.id.tv_video_volume_play_duration);
        totalDurationText = findViewById(R.id.tv_video_volume_total_duration);
        playSeekBar = findViewById(R.id.sk_video_volume_play);

        volumeContent = findViewById(R.id.cl_video_volume_content);
        partVolumeContent = findViewById(R.id.cl_video_part_volume_content);
        playProgressLayout = findViewById(R.id.cl_video_volume_play_pro);

        tabLayout = findViewById(R.id.tl_video_vol_tab);

        styleConfirmButton();
    }

    private void adjustVideoLayout(MediaPlayer mediaPlayer) {
        totalDurationText.setText(TimeFormatter.formatShortTime(videoView.getDuration())); // 原始视频时长
        // Max in milliseconds, the same unit that getCurrentPosition reports in progressRunnable.
        playSeekBar.setMax(videoView.getDuration());
        ViewGroup.LayoutParams params = videoView.getLayoutParams(); // 获取视频控件布局参数
        int videoWidth = mediaPlayer.getVideoWidth(); // 获取视频源宽度
        int videoHeight = mediaPlayer.getVideoHeight(); // 获取视频源高度
        float videoProportionW = videoWidth * 1.0f / videoHeight; // 视频宽高比
        float videoProportionH = videoHeight * 1.0f / videoWidth; // 视频高宽比
        int width = videoView.getWidth(); // 当前视频控件的宽度
        int height = videoView.getHeight(); // 当前视频控件的高度
        // Portrait video fits the view's height and landscape fits its width. For 1080x1920 in a
        // 1000x800 view: width = 800*0.5625 = 450, height 800. For 1920x1080 in the same view:
        // width 1000, height = 1000*0.5625 = 562.
        if (videoHeight > videoWidth) {
            // 高>宽 等比，宽缩放到控件高度
            params.width = (int) (height * videoProportionW);
            params.height = height;
        } else {
            params.width = width;
            params.height = (int) (width * videoProportionH);
        }
        videoView.setLayoutParams(params);
        videoView.seekTo(0);
    }

    /**
     * Runs each time a source is prepared, including every preview path set by startVideoPlayback,
     * so the layout and total time follow the current file.
     */
    private void onVideoPrepared(@NonNull MediaPlayer mediaPlayer) { // 视频指定缩放模式
        mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        adjustVideoLayout(mediaPlayer);
    }

    /**
     * Resets the UI to the idle state; progressRunnable stops on its next run because isPlaying is
     * then false.
     */
    private void onVideoCompletion(MediaPlayer mediaPlayer) { // 播放完成
        playDurationText.setText(TimeFormatter.formatShortTime(0));
        playSeekBar.setProgress(0); // 播放进度为0
        playIcon.setVisibility(View.VISIBLE); // 显示播放标志
        playProgressLayout.setVisibility(View.GONE); // 隐藏控制layout
    }

    /**
     * Shared by the play toggle, the tab switch and all three sliders, so any settings change
     * leaves the preview stopped with the play icon shown.
     */
    private void pauseVideo() { // 播放停止
        playIcon.setVisibility(View.VISIBLE);
        playProgressLayout.setVisibility(View.GONE);
        videoView.pause();
    }

    /**
     * Loads videoPath each time, since the previewed file comes from the presenter and differs
     * from the one set in initData. Then it starts from zero and posts the first progress tick
     * after 200 ms.
     */
    private void startVideoPlayback(@NonNull VideoVolumeActivity activity, String videoPath) {
        activity.playIcon.setVisibility(View.GONE); // 隐藏播放图标
        activity.playProgressLayout.setVisibility(View.VISIBLE); // 显示进度条
        activity.videoView.setVideoPath(videoPath); // 指定播放视频文件路径
        activity.videoView.seekTo(0); // 从头开始播放
        activity.videoView.start(); // 播放视频
        activity.handler.postDelayed(activity.progressRunnable, 200); // 进度更新
    }

    @Override
    public void showHint(@NonNull String videoOutPath) {
        Intent intent = new Intent();
        intent.putExtra("video_volume_output_path_key", videoOutPath);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showWarning(@NonNull String videoPath) {
        VideoVolumeActivity activity = this;
        runOnUiThread(() -> startVideoPlayback(activity, videoPath)); // ui更新同步
    }

    @Override
    public void onClick(@NonNull View view) {
        if (view.equals(titleLeftIcon)) {
            finish();
        } else if (view.equals(titleRightText)) {
            previewExport = false;
            exportVideo();
        } else if (view.equals(playIcon) || (view.equals(videoView))) {
            if (videoView.isPlaying()) {
                pauseVideo();
            } else {
                previewExport = true;
                exportVideo();
            }
        } else if (view.equals(volumeDecButton)) {
            // Each tap moves the level by 0.1 while the check passes and resyncs the slider.
            // stereoWidth is checked against 0 and 5.0, surroundLevel against 0 and 2.5, and
            // noiseFloor against 0.1 and 2.5.
            if (AudioConfig.stereoWidth > 0) {
                AudioConfig.stereoWidth -= 0.1f;
                volumeSeekBar.setProgress(AudioConfig.stereoWidth);
            }
        } else if (view.equals(volumeAddButton)) {
            if (AudioConfig.stereoWidth < 5.0f) {
                AudioConfig.stereoWidth += 0.1f;
                volumeSeekBar.setProgress(AudioConfig.stereoWidth);
            }
        } else if (view.equals(instrumentDecButton)) {
            if (AudioConfig.surroundLevel > 0) {
                AudioConfig.surroundLevel -= 0.1f;
                instrumentSeekBar.setProgress(AudioConfig.surroundLevel);
            }
        } else if (view.equals(instrumentAddButton)) {
            if (AudioConfig.surroundLevel < 2.5) {
                AudioConfig.surroundLevel += 0.1f;
                instrumentSeekBar.setProgress(AudioConfig.surroundLevel);
            }
        } else if (view.equals(vocalDecButton)) {
            // Unlike the other two levels, the vocal level is checked against 0.1 rather than 0
            // before decreasing.
            if (AudioConfig.noiseFloor > 0.1) {
                AudioConfig.noiseFloor -= 0.1f;
                vocalSeekBar.setProgress(AudioConfig.noiseFloor);
            }
        } else if (view.equals(vocalAddButton)) {
            if (AudioConfig.noiseFloor < 2.5) {
                AudioConfig.noiseFloor += 0.1f;
                vocalSeekBar.setProgress(AudioConfig.noiseFloor);
            }
        }
    }


    @Override
    public void onDestroy() {
        // Detaches the view before destruction.
        getPresenter().detachView();
        super.onDestroy();
    }

    public final ExportDialogView<HintView> getPresenter() {
        return mPresenter;
    }

    /**
     * Gives the export button its confirm colour and background and enables it; called at the end
     * of initViews, once titleRightText is bound.
     */
    public final void styleConfirmButton() {
        titleRightText.setTextColor(getResources().getColor(R.color.confirm_text_color));
        titleRightText.setBackgroundResource(R.drawable.confirm_button_bg);
        titleRightText.setEnabled(true);
    }

    /**
     * 需要导出
     */
    public final void exportVideo() {
        // Part mode order: unavailable presenter shows a toast; both AI files present gives full
        // export options; a cached audio file opens the AI audio screen; otherwise showExportPath
        // is given the original video and audioCachePath. Whole mode exports directly with the
        // current config.
        if (partMode) {
            if (!getPresenter().isAvailable()) {
                showToast(R.string.not_available);
            } else if (new File(aiAudioPath1).exists() && new File(aiAudioPath2).exists()) {
                getPresenter().showExportOptions(originVideoPath, aiAudioPath1, aiAudioPath2, wavCachePath, videoOutputPath, previewExport);
            } else if (new File(audioCachePath).exists()) {
                showTip(audioCachePath);
            } else {
                getPresenter().showExportPath(originVideoPath, audioCachePath);
            }
        } else {
            getPresenter().showExportResult(originVideoPath, videoOutputPath, previewExport);
        }
    }

    @Override
    public void showTip(@NonNull String audioPath) {
        // Request code 1000 must match the case in onActivityResult, which reads the AI audio
        // paths back.
        AIAudioActivity.LAUNCHER.start(this, audioPath, 10, false, true, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1000 is handled, and it needs at least two paths. exportVideo then runs
        // again with the previewExport value from the tap that began this round, so it can reach
        // the both-files branch.
        if (data != null) {
            switch (requestCode) {
                case 1000: {
                    ArrayList<String> listAiAudio = data.getStringArrayListExtra("result_ai_audio_out_path");
                    if (listAiAudio != null && listAiAudio.size() >= 2) {
                        aiAudioPath1 = listAiAudio.get(0);
                        aiAudioPath2 = listAiAudio.get(1);
                        exportVideo();
                    }
                    break;
                }
            }
        }
    }
}
