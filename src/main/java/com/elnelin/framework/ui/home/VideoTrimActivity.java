/*
 * Shows a video for trimming and returns the resulting file path to the fragment that opened it.
 * Companion.start passes the path as the video_file_path extra. initViews loads that path into the
 * VideoTrimmerView and registers this activity for its callbacks, and initData injects and
 * attaches the presenter. Track and range progress are forwarded to the presenter's showRange and
 * showTiming. The presenter later calls showTempo on this view, which finishes with the output
 * path.
 */
package com.elnelin.framework.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.contract.TempoView;
import app.contract.TimingView;
import app.rx.observer.ProgressCallback;

import com.elnelin.R;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.ui.widget.videotrim.VideoTrimmerView;

import java.io.File;

import javax.inject.Inject;

public final class VideoTrimActivity extends BaseActivity implements TempoView, ProgressCallback, View.OnClickListener {

    public VideoTrimmerView trimmerView;
    public ImageButton titleLeftIcon;
    public TextView titleText;
    public View titleDivider;
    public Button chooseButton;
    public Button unchooseButton;
    public static final Companion companion = new Companion();
    public final static class Companion {

        // Opens the trimmer for the given video; an empty path starts nothing
        public final void start(Fragment fragment, String videoPath, int requestCode) {
            if (!TextUtils.isEmpty(videoPath)) {
                Bundle bundle = new Bundle();
                bundle.putString("video_file_path", videoPath);
                Intent intent = new Intent(fragment.getActivity(), VideoTrimActivity.class);
                intent.putExtras(bundle);
                fragment.startActivityForResult(intent, requestCode);
            }
        }
    }
    @Inject
    public TimingView<TempoView> presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_trim;
    }

    @Override
    public void initViews() {
        this.trimmerView = findViewById(R.id.vtv_video_trim);
        this.titleLeftIcon = findViewById(R.id.imv_title_left_icon);
        this.titleLeftIcon.setVisibility(View.VISIBLE);
        this.titleDivider = findViewById(R.id.v_title_divider);
        this.titleDivider.setVisibility(View.GONE);
        this.titleText = findViewById(R.id.tv_title);
        this.titleText.setText(R.string.video_trim);
        this.chooseButton = findViewById(R.id.btn_video_trim_choose);
        this.unchooseButton  = findViewById(R.id.btn_video_trim_unchoose);
        String videoFilePath;
        Bundle extras = getIntent().getExtras();
        // Without extras the path is empty, which the existence check below treats as a missing
        // file.
        if (extras != null) {
            videoFilePath = extras.getString("video_file_path");
        } else {
            videoFilePath = "";
        }
        File file  = new File(videoFilePath);
        if (!file.exists()) {
            showToast(R.string.file_not_exist);
            // finish does not return, so the trimmer below is still given the listener and the
            // path.
            finish();
        }
        this.trimmerView.setOnTrimVideoListener(this);
        // The plain file path is parsed as a Uri.
        this.trimmerView.setVideoUri(Uri.parse(videoFilePath));
    }

    @Override
    public void initData() {
        // presenter stays null until this injection, so attachView and resetTiming must come after
        // it.
        getAppComponent().inject(this);
        getPresenter().attachView(this);
        getPresenter().resetTiming();
        // 屏幕保持常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void setListeners() {
        this.titleLeftIcon.setOnClickListener(this);
        this.chooseButton.setOnClickListener(this);
        this.unchooseButton.setOnClickListener(this);
    }

    public final TimingView<TempoView> getPresenter() {
        return presenter;
    }

    @Override
    public void onDestroy() {
        // Releases the trimmer and then the presenter before the superclass teardown.
        trimmerView.release();
        getPresenter().release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        trimmerView.pausePlayback();
    }

    @Override
    public void onTrackProgress(String audioFile, long timeStart, long timeDiff) {
        // Forwards the selected range's start and length to the presenter.
        getPresenter().showRange(audioFile,  timeStart,  timeDiff);
    }

    @Override
    public void onRangeProgress(String audioFile, long position, long requiredRange, long duration) {
        getPresenter().showTiming(audioFile, position, requiredRange, duration);
    }

    @Override
    public void onPositionChanged(long position, long duration) {

    }

    @Override
    public void showTempo(String videoOutPath) {
        // Hands the trimmed video's path back to the caller
        Intent intent = new Intent();
        intent.putExtra("video_trim_out_path_key", videoOutPath);
        // Uses result code 17 with the path under video_trim_out_path_key, so the caller must
        // check for 17 rather than RESULT_OK.
        setResult(17,intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        // The back icon finishes without calling setResult; choose cuts the video and unchoose
        // saves it, both through the trimmer.
        if (titleLeftIcon.equals(view)) {
            finish();
        } else if (chooseButton.equals(view)) {
            trimmerView.cutVideo();
        } else if (unchooseButton.equals(view)) {
            trimmerView.saveTrimmedVideo();
        }
    }
}
