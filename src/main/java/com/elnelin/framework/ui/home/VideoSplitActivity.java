/*
 * Plays a video whose path arrives in the launching intent, lets the user drop split marks on a
 * VideoSplitView timeline, and hands the marks to the injected presenter when the confirm text is
 * tapped. The presenter is injected, attached and refreshed in initData. It is detached in
 * onDestroy. When showNames is called with a list, the list goes back to the caller as the
 * activity result. initData and setListeners use views that initViews looks up, so initViews must
 * run before both of them. A Handler shared across the class drives a 50 ms playback poll that
 * moves the timeline cursor.
 */
package com.elnelin.framework.ui.home;

import android.media.MediaPlayer;
import android.text.Html;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.elnelin.R;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.utils.StatusBarUtils;
import com.elnelin.framework.utils.TimeFormatter;

import app.contract.NameListView;

public final class VideoSplitActivity extends BaseActivity implements NameListView, View.OnClickListener {
    /**
     * Stays null until getActivityComponent().inject(this) runs in initData, so any getPresenter()
     * call before that point sees null.
     */
    @javax.inject.Inject
    public app.contract.ChartView<app.contract.NameListView> mPresenter;

    /**
     * Starts the screen for a result only when the path is non-empty. With a null or empty path
     * nothing is launched and the fragment receives no result.
     */
    public static final class Launcher {
        public void start(Fragment from, String originVideoPath, int requestCode) {
            if (!android.text.TextUtils.isEmpty(originVideoPath)) {
                android.os.Bundle bundle = new android.os.Bundle();
                // initData reads the path back under this same key.
                bundle.putString("video_file_path", originVideoPath);
                android.content.Intent intent = new android.content.Intent(from.getActivity(), com.elnelin.framework.ui.home.VideoSplitActivity.class);
                intent.putExtras(bundle);
                // The result reaches the fragment's onActivityResult under requestCode.
                from.startActivityForResult(intent, requestCode);
            }
        }
    }

    /**
     * Launcher holds no fields, so one shared instance serves every caller.
     */
    public static final VideoSplitActivity.Launcher launcher = new VideoSplitActivity.Launcher();

    @java.lang.Override
    public void showNames(java.util.ArrayList<java.lang.String> listSplit) {
        android.content.Intent intent = new android.content.Intent();
        intent.putExtra("result_video_split_out_path", listSplit);
        setResult(android.app.Activity.RESULT_OK, intent);
        finish();
    }
    
    // 该活动持有的视图
    // 顶部标题栏属性
    public android.widget.TextView tvTitle;
    public android.widget.TextView tvTitleRightTx;
    public android.widget.Button btnVideoSplitMark;
    public android.view.View vTitleDivider;
    public android.widget.ImageButton imvTitleLeftIcon; // 返回按钮
    public android.widget.ImageButton ibtnVideoSplitUndo;
    public android.widget.ImageButton ibtnVideoSplitRedo;
    public android.widget.TextView tvVideoSplitTime;
    public com.elnelin.framework.ui.widget.videotrim.VideoSplitView vsvVideoSplit;
    public android.widget.ImageView ivVideoSplitPlay;
    public android.widget.VideoView vvVideoSplit;
    public androidx.constraintlayout.widget.ConstraintLayout rlTitleRoot;
    
    /**
     * Used for the VideoView, for VideoSplitView.loadVideo and as the first argument to the
     * presenter on confirm.
     */
    public java.lang.String originVideoPath;
    
    /**
     * Created in initData and set back to null in onDestroy. The null checks in the poll and in
     * onClick therefore stop new posts once the screen is destroyed.
     */
    public android.os.Handler handler;

    @java.lang.Override
    public int getLayoutId() {
        return R.layout.activity_video_split;
    }

    @java.lang.Override
    public void initData() {
        // Injection must come first, because the two presenter calls that follow go through
        // mPresenter.
        getActivityComponent().inject(this);
        getPresenter().onAttach(this);
        getPresenter().onChartRefresh();

        StatusBarUtils.setStatusBarColor(this, R.color.video_split_bg);

        android.os.Bundle bundle = getIntent().getExtras();
        assert bundle != null;
        originVideoPath = String.valueOf(bundle.getString("video_file_path"));
        // The video prepares asynchronously. Duration, timeline loading and sizing wait for
        // onVideoPrepared.
        vvVideoSplit.setVideoURI(android.net.Uri.parse(originVideoPath));
        vvVideoSplit.requestFocus();
        
        handler = new android.os.Handler();

        // Fills in the mark button's count text before any split exists.
        notifyMarkCount(0);
    }

    @java.lang.Override
    public void setListeners() {
        imvTitleLeftIcon.setOnClickListener(this);
        tvTitleRightTx.setOnClickListener(this);
        btnVideoSplitMark.setOnClickListener(this);
        ivVideoSplitPlay.setOnClickListener(this);
        ibtnVideoSplitUndo.setOnClickListener(this);
        ibtnVideoSplitRedo.setOnClickListener(this);
        vvVideoSplit.setOnPreparedListener(this::onVideoPrepared);
        vvVideoSplit.setOnCompletionListener(this::onVideoCompleted);

        vsvVideoSplit.setVideoSplitListener(new com.elnelin.framework.ui.widget.videotrim.VideoSplitView.VideoSplitListener() {
            
            @Override
            public void setSplitEnabled(boolean undoEnable, boolean redoEnable) {
                // Both buttons are reset to disabled first, then only the flagged ones are
                // re-enabled, so each call fully reflects the two flags.
                ibtnVideoSplitUndo.setImageResource(R.mipmap.ic_undo_disabled);
                ibtnVideoSplitRedo.setImageResource(R.mipmap.ic_redo_disabled);
                if (undoEnable) {
                    ibtnVideoSplitUndo.setImageResource(R.mipmap.ic_undo);
                }
                if (redoEnable) {
                    ibtnVideoSplitRedo.setImageResource(R.mipmap.ic_redo);
                }
            }

            @Override
            public void onTimeChanged(long time, boolean seek) {
                // videoDuration is 0 until the video is prepared, so the total shown before then
                // is the formatted value of zero.
                tvVideoSplitTime.setText(Html.fromHtml(
                        TimeFormatter.formatShortTime(time) + " <font color=\"#979797\">/" + TimeFormatter.formatShortTime(videoDuration) + "</font>"
                ));
                // The player is moved only when seek is true. Otherwise only the time text follows
                // the timeline.
                if (seek) {
                    vvVideoSplit.seekTo((int) time);
                }
            }

            @Override
            public void onSplitCountChanged(int count) {
                // The confirm text is enabled only while at least one mark exists. For example, a
                // count of 0 disables it and a count of 2 enables it.
                if (count == 0) {
                    setRightButtonEnabled(false);
                } else {
                    setRightButtonEnabled(true);
                }
                notifyMarkCount(count);
            }
        });
    }
    
    public final void setRightButtonEnabled(boolean enableStatus) {
        if (!enableStatus) {
            tvTitleRightTx.setTextColor(getResources().getColor(R.color.title_right_text_disabled));
            tvTitleRightTx.setBackgroundResource(R.drawable.bg_title_right_disabled);
            tvTitleRightTx.setEnabled(false);
        } else {
            tvTitleRightTx.setTextColor(getResources().getColor(R.color.title_right_text_enabled));
            tvTitleRightTx.setBackgroundResource(R.drawable.bg_title_right_enabled);
            tvTitleRightTx.setEnabled(true);
        }
    }
    
    public final void notifyMarkCount(int count) {
        // The string resource serves as the format, and the count is passed as a string. A count
        // of 3 is passed as "3".
        final String formatMarkCountXS = getResources().getString(R.string.video_split_mark);
        final String formatted = String.format(formatMarkCountXS, String.valueOf(count));
        btnVideoSplitMark.setText(formatted);
    }

    /**
     * While the video plays, it reschedules itself every 50 ms and then pushes the current
     * position to the timeline. Once playback stops it stops reposting, so it must be posted again
     * on each start.
     */
    public final Runnable playbackUpdater = new Runnable() {
        @Override
        public void run() {
            if (vvVideoSplit.isPlaying()) {
                if (handler != null) {
                    handler.postDelayed(this, 50);
                }
                int curTime = vvVideoSplit.getCurrentPosition();
                vsvVideoSplit.setCurPlayTime(curTime);
            }
        }
    };
    
    /**
     * Milliseconds from MediaPlayer.getDuration, set in setupVideoLayout.
     */
    public long videoDuration;

    private void onVideoPrepared(android.media.MediaPlayer mediaPlayer) {
        mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        setupVideoLayout(mediaPlayer);
    }

    private void onVideoCompleted(android.media.MediaPlayer mediaPlayer) {
        updatePlayIcon();
    }

    private void setupVideoLayout(MediaPlayer mediaPlayer) {
        videoDuration = mediaPlayer.getDuration();
        vsvVideoSplit.loadVideo(originVideoPath, mediaPlayer.getDuration());
        
        android.view.ViewGroup.LayoutParams lp = vvVideoSplit.getLayoutParams();
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();

        // Worked example, landscape: a 1920x1080 video in a container 1080 px wide gets a ratio of
        // 0.5625, so the height becomes 607. Worked example, portrait: a 1080x1920 video in a
        // container 1600 px tall gets a width of 900.
        float widthScaleRatio = (float) videoWidth / videoHeight;
        float heightScaleRatio = (float) videoHeight / videoWidth;

        int containerWidth = vvVideoSplit.getWidth();
        int containerHeight = vvVideoSplit.getHeight();
        // Only taller-than-wide videos fit to the container height. Square and landscape videos
        // fill the width.
        if (videoHeight > videoWidth) {
            lp.width = (int) (containerHeight * widthScaleRatio);
            lp.height = containerHeight;
        } else {
            lp.width = containerWidth;
            lp.height = (int) (containerWidth * heightScaleRatio);
        }
        vvVideoSplit.setLayoutParams(lp);
        // Seeking to 0 positions playback at the first frame.
        vvVideoSplit.seekTo(0);
    }

    @java.lang.Override
    public void initViews() {
        // 默认的返回键顶部标题栏设置
        rlTitleRoot = findViewById(R.id.v_video_split_title);
        rlTitleRoot.setBackgroundColor(getResources().getColor(R.color.video_split_bg));
        imvTitleLeftIcon = findViewById(R.id.imv_title_left_icon); // 标题左侧箭头<
        imvTitleLeftIcon.setVisibility(android.view.View.VISIBLE);
        tvTitle = findViewById(R.id.tv_title);
        tvTitleRightTx = findViewById(R.id.tv_title_right_tx);
        vTitleDivider = findViewById(R.id.v_title_divider);
        vsvVideoSplit = findViewById(R.id.vsv_video_split);

        vTitleDivider.setVisibility(android.view.View.GONE);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.video_split);

        tvTitleRightTx = findViewById(R.id.tv_title_right_tx);
        tvTitleRightTx.setVisibility(android.view.View.VISIBLE);
        tvTitleRightTx.setText(R.string.confirm);
        vvVideoSplit = findViewById(R.id.vv_video_split);
        btnVideoSplitMark = findViewById(R.id.btn_video_split_mark);
        tvVideoSplitTime = findViewById(R.id.tv_video_split_time);
        ivVideoSplitPlay = findViewById(R.id.iv_video_split_play);
        ibtnVideoSplitUndo = findViewById(R.id.ibtn_video_split_undo);
        ibtnVideoSplitRedo = findViewById(R.id.ibtn_video_split_redo);
        // 13 dp converted to pixels, used as equal left and right padding.
        int paddingWidth = com.elnelin.framework.utils.DensityUtils.dp2px(13.0F);
        tvTitleRightTx.setPadding(
                paddingWidth,
                0,
                paddingWidth,
                0
        );

        // Confirm starts disabled until the first split mark is added.
        setRightButtonEnabled(false);
    }

    @java.lang.Override
    public void onClick(android.view.View view) {
        // Views are matched by reference against the fields filled in initViews.
        if (view == imvTitleLeftIcon) {
            finish();
        } else if (view == tvTitleRightTx) {
            // Sends the path, the timeline's split points and stepWidth, and the player's duration
            // to the presenter.
            getPresenter().showChartSeries(originVideoPath, vsvVideoSplit.splitPoints, vsvVideoSplit.stepWidth,
                    vvVideoSplit.getDuration());
        } else if (view == btnVideoSplitMark) {
            vsvVideoSplit.addSplit();
        } else if (view == ivVideoSplitPlay) {
            if (vvVideoSplit.isPlaying()) {
                vvVideoSplit.pause();
            } else {
                vvVideoSplit.start();
                if (handler != null) {
                    // A delay of 0 runs the first poll at once, and the runnable then keeps itself
                    // going.
                    handler.postDelayed(playbackUpdater, 0);
                }
            }
            // Updated after start or pause so the icon matches the new playing state.
            updatePlayIcon();
        }  else if (view == ibtnVideoSplitUndo) {
            vsvVideoSplit.undoSplit();
        }
    }


    @java.lang.Override
    public void onPause() {
        super.onPause();
    }

    // Detach the presenter and drop pending playback updates before destroying.
    @java.lang.Override
    public void onDestroy() {
        getPresenter().onDetach();
        if (handler != null) {
            // A null token removes every pending callback and message, including the playback
            // poll.
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        super.onDestroy();
    }
    
    public final app.contract.ChartView<app.contract.NameListView> getPresenter() {
        return this.mPresenter;
    }

    public final void updatePlayIcon() {
        // Shows the pause image while playing and the play image otherwise. It is also called on
        // completion.
        if (vvVideoSplit.isPlaying()) {
            ivVideoSplitPlay.setImageResource(R.mipmap.ic_video_pause);
        } else {
            ivVideoSplitPlay.setImageResource(R.mipmap.ic_video_play);
        }
    }

}
