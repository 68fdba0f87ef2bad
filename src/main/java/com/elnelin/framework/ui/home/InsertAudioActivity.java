/*
 * Lets the user place extra audio clips into a base audio file at a chosen second on a sectioned
 * seek bar, then hands the resulting section list to the presenter for output. initData builds one
 * section that spans the whole base file. A clip picked in the music list comes back through
 * onActivityResult to insertAudio, which on an IO thread either splits the section under the
 * cursor into two WAV files around the clip or adds the clip at the head or tail.
 * refreshSectionBar then recomputes every section's start and end seconds from file durations and
 * resets the cursor to 0. The done button passes sectionBeans to the presenter, whose
 * showShareText callback returns the output path as the activity result.
 */
package com.elnelin.framework.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnelin.framework.utils.AudioCutUtils;

import com.elnelin.R;
import com.elnelin.framework.ui.adapter.InsertAudioAdapter;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.ui.music.MusicListActivity;
import com.elnelin.framework.ui.widget.subsectionseekbar.SubsectionSeekBar;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.MediaFileUtils;
import com.elnelin.framework.utils.TimeFormatter;

import app.contract.ChannelView;
import app.contract.ShareView2;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.draft.MediaItem;

import app.audio.player.AudioPlayer;

import app.rx.observer.SimpleObserver;

import section.SectionBean;
import com.elnelin.framework.ui.widget.subsectionseekbar.SubsectionSeekBarListener;

import com.elnelin.framework.utils.soundfile.SoundFile;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 功能简述:插入音频界面
 */
public class InsertAudioActivity extends BaseActivity implements ShareView2, View.OnClickListener {

    /**
     * Filled by getAppComponent().inject(this) in initData and attached to this view there, so it
     * must not be used before initData runs.
     */
    public ChannelView<ShareView2> presenter;

    private ImageButton iv_back;
    private RecyclerView rv_audios_core;
    private ImageView iv_add_audio;
    /**
     * 文件名
     */
    private TextView tv_name;

    /**
     * 当前位置:总时长
     */
    private TextView tv_play_time;

    private SubsectionSeekBar seekBar;

    /**
     * 播放暂停按钮
     */
    private ImageView iv_play;
    /**
     * 生成完成
     */
    private TextView tv_done;

    private TextView tv_title;


    private String path = "";
    private String name = "";
    private InsertAudioAdapter adapter;
    /**
     * Clips the user has inserted, shown in the list; an empty list blocks the done button and
     * greys its icon.
     */
    private List<MediaItem> models = new ArrayList<>();
    /**
     * Timeline sections in playback order; start and end times are in whole seconds and are
     * recomputed by computeSectionOffsets after each change.
     */
    private List<SectionBean> sectionBeans = new ArrayList<>();
    private AudioPlayer audioPlayer = AudioPlayer.getInstance();
    /**
     * 当前时间节点
     */
    private volatile int curPosition = 0;
    /**
     * True while the seek bar is being dragged, so player progress callbacks do not overwrite the
     * user's position.
     */
    private boolean isTouch = false;
    /**
     * Section containing curPosition, chosen by locateCurrentSection; null when no section covers
     * the cursor.
     */
    private SectionBean currentSectionBean;

    /**
     * Cursor offset in seconds from the start of currentSectionBean, used to seek the player when
     * playback starts.
     */
    private int sectionStart;
    /**
     * 总时长
     */
    private volatile int duration;
    private SoundFile mSoundFile;
    private int sectionColor;
    private int insetAudioColor;

    /**
     * The two extras written here are the keys initData reads back.
     */
    public static void startForResult(Fragment fragment, String path, String name, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), InsertAudioActivity.class);
        intent.putExtra("file_path_key", path);
        intent.putExtra("file_name_key", name);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * @param mFloatResult 当前的播放进度（s）
     * @param mDuration    总时长
     */
    private void setProgressView(long mFloatResult, long mDuration) {
        // Both arguments are seconds, so they are scaled to milliseconds before formatting, e.g.
        // 62 and 125 display as the short forms of 62000 and 125000 ms.
        tv_play_time.setText(TimeFormatter.formatShortTime(mFloatResult * 1000) + "/" +
                TimeFormatter.formatShortTime(mDuration * 1000));
    }

    private void stopPlayer() {
        iv_play.setImageResource(R.mipmap.i1);
        audioPlayer.stopPlayback();
    }

    /**
     * 从当前位置播放当前片段
     */
    private void playSound() {
        if (currentSectionBean == null) {
            return;
        }
        iv_play.setImageResource(R.mipmap.h1);
        String musicUrl = currentSectionBean.getPath();
        // For example, a cursor at 50 s inside a section starting at 40 s gives 10, and onStart
        // then seeks to 10000 ms.
        sectionStart = curPosition - currentSectionBean.getStartTime();
        post2UiThreadSafe();
        audioPlayer.playPath(musicUrl, new AudioPlayer.ListenerAdapter() {
            @Override
            public void onComplete() {
                stopPlayer();
                if (isFinishing()) {
                    return;
                }
                // Playback continues into another section only when the presenter reports an index
                // above zero; otherwise it stops after this one.
                int index = presenter.findChannel(sectionBeans, currentSectionBean.getPath());
                if (index > 0) {
                    currentSectionBean = sectionBeans.get(index);
                    playSound();
                }
            }

            @Override
            public void onStart() {
                // Seeking waits for onStart because the player has only then opened the file.
                audioPlayer.seekTo(sectionStart * 1000);

            }

            @Override
            public void onProgress(int current) {
                if (!isTouch) {
                    // The player reports milliseconds within the section file; e.g. 12500 becomes
                    // 12, plus a section start of 40 gives 52 on the full timeline.
                    int cur = current / 1000;
                    if (!sectionBeans.isEmpty() && currentSectionBean != null) {
                        cur += currentSectionBean.getStartTime();
                    }
                    seekBar.setProgress(cur);
                    curPosition = cur;
                    updateProgressOnUi(cur, seekBar.getMax());
                }
            }
        });

    }

    private void post2UiThreadSafe() {
        // Goes through runOnUiThread so it can be called from player callbacks as well as from the
        // main thread.
        runOnUiThread(() -> updatePlayButtonState());
    }

    private void updatePlayButtonState() {
        // The add button is enabled only over an editable section, which marks the split parts
        // created by insertAudioAtPosition.
        if (currentSectionBean != null && currentSectionBean.isEditable()) {
            iv_add_audio.setImageResource(R.mipmap.e1);
            iv_add_audio.setEnabled(true);
        } else {
            disableAddButton();
        }
    }

    private void disableAddButton() {
        iv_add_audio.setImageResource(R.mipmap.f1);
        iv_add_audio.setEnabled(false);
    }


    @Override
    public int getLayoutId() {
        return R.layout.s;
    }


    @Override
    public void initData() {
        getAppComponent().inject(this);
        presenter.attachView(this);
        presenter.clearChannels();
        Intent intent = getIntent();
        if (intent != null) {
            path = intent.getStringExtra("file_path_key");
            name = intent.getStringExtra("file_name_key");
        }
        if (!TextUtils.isEmpty(name)) {
            showFileName(name);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_audios_core.setLayoutManager(layoutManager);
        adapter = new InsertAudioAdapter(R.layout.D1);
        adapter.setList(models);
        rv_audios_core.setAdapter(adapter);

        mSoundFile = null;
        // The timeline works in whole seconds, so sub-second remainders of the duration are
        // dropped, e.g. 125400 ms gives 125.
        duration = (int) (MediaFileUtils.parseDurationMillis(path) / 1000);
        //媒体文件插入默认进度在中点
        curPosition = duration / 2;
        seekBar.setMax(duration);
        seekBar.setProgress(curPosition);
        sectionStart = curPosition;
        updateProgressOnUi(curPosition, duration);

        sectionColor = getResources().getColor(R.color.v);//默认的颜色
        insetAudioColor = getResources().getColor(R.color.Y);//插入的颜色

        // The base file starts as a single section covering 0 to duration, so the first
        // locateCurrentSection call always finds it for any cursor in range.
        SectionBean sectionBean = new SectionBean(sectionColor, 0
                , duration, false);
        sectionBean.setName(path);
        sectionBeans.add(sectionBean);
        seekBar.setSectionBeans(sectionBeans);
    }

    @Override
    public void setListeners() {
        iv_back.setOnClickListener(this);
        iv_add_audio.setOnClickListener(this);
        iv_play.setOnClickListener(this);
        iv_play.setOnClickListener(this);
        tv_done.setOnClickListener(this);

        //移除某段音频
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Checks the position against both the adapter's data and models, because models
                // is read directly below.
                if (null == adapter.getData() || position < 0 ||
                        position >= adapter.getData().size()) {
                    return;
                }
                if (position >= models.size()) {
                    return;
                }
                MediaItem item = models.get(position);
                if (view.getId() == R.id.d6) {
                    // The item's mimeType field holds the clip's file path in this class (its
                    // duration is parsed from it), and that value is what removeSectionByPath
                    // matches against.
                    models.remove(item);
                    InsertAudioActivity.this.adapter.setList(models);
                    //移除片段
                    removeSectionByPath(item.mimeType);
                    updateDoneView();
                }
            }
        });
        seekBar.setOnSubsectionSeekBarChangeListener(new SubsectionSeekBarListener() {
            @Override
            public void onProgressChanged(View view, int progress, boolean fromUser) {
                super.onProgressChanged(view, progress, fromUser);
                // Keeps curPosition in step with the bar in seconds, whether the change comes from
                // the user or from setProgress.
                curPosition = progress;
                updateProgressOnUi(curPosition, seekBar.getMax());
            }

            @Override
            public void onStartTrackingTouch(View view) {
                super.onStartTrackingTouch(view);
                isTouch = true;
                // The section under the cursor is unknown until the drag ends, so inserting is
                // blocked meanwhile.
                disableAddButton();
            }

            @Override
            public void onStopTrackingTouch(View view) {
                super.onStopTrackingTouch(view);
                isTouch = false;
                // Finds the section under the new cursor before refreshing the add button, which
                // depends on it.
                locateCurrentSection();
                post2UiThreadSafe();
                // Restarting playback applies the dragged position; the section is looked up again
                // right before playSound, which seeks to sectionStart.
                if (audioPlayer.isPlaying()) {
                    audioPlayer.stopPlayback();
                    locateCurrentSection();
                    playSound();
                }
            }

        });

    }

    @Override
    public void initViews() {
        iv_back = findViewById(R.id.O5);
        iv_back.setVisibility(View.VISIBLE);
        rv_audios_core = findViewById(R.id.sa);
        iv_add_audio = findViewById(R.id.c6);
        tv_name = findViewById(R.id.Sf);
        tv_play_time = findViewById(R.id.Rf);
        seekBar = findViewById(R.id.gc);
        iv_play = findViewById(R.id.e6);
        tv_done = findViewById(R.id.Tf);
        tv_title = findViewById(R.id.qi);
        tv_title.setText(R.string.w2);

    }

    @Override
    public void showShareText(String channelsFilePath) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("result_insert_audio_outpath", channelsFilePath);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any launched activity returning this code with a
        // model extra triggers an insert.
        if (resultCode == HomeFragment.RESULT_AUDIO_PICKED) {
            if (null == data) {
                return;
            }
            MediaItem item = (MediaItem) data.getSerializableExtra("audio_selected_model_key");
            insertAudio(item);
        }
    }

    private void insertAudio(MediaItem item) {
        showLoading(R.string.L6);
        Observable
                .create((ObservableOnSubscribe<Object>) emitter -> {
                    insertAudioAtPosition(item, emitter);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onComplete() {
                        adapter.setList(models);
                        // refreshSectionBar also hides the loading dialog shown at the start of
                        // insertAudio.
                        refreshSectionBar();
                        updateDoneView();
                    }
                });
    }

    private void updateDoneView() {
        if (models.isEmpty()) {
            Drawable drawable = getResources().getDrawable(R.mipmap.k1);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_done.setCompoundDrawables(null, drawable, null, null);
            tv_done.setTextColor(getResources().getColor(R.color.V));
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.j1);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_done.setCompoundDrawables(null, drawable, null, null);
            tv_done.setTextColor(getResources().getColor(R.color.Y));
        }
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        stopPlayer();
        super.onStop();
    }


    @Override
    public void onClick(View v) {
        if (v == iv_back) {
            finish();
        } else if (v == iv_add_audio) {
            MusicListActivity.start(this, 9999, 0);
        } else if (v == iv_play) {
            // The section is located first so that playSound starts from the section under the
            // cursor.
            locateCurrentSection();
            if (audioPlayer.isPlaying()) {
                stopPlayer();
            } else {
                playSound();
            }
        } else if (v == tv_done) {
            if (models.isEmpty()) {
                showToast(R.string.v2);
                return;
            }
            // The presenter later calls showShareText with the produced file path, which finishes
            // this screen with that result.
            presenter.showChannels(sectionBeans);
        }
    }

    private void updateProgressOnUi(long curPosition, long maxProgress) {
        runOnUiThread(() -> setProgressView(curPosition, maxProgress));
    }

    private void insertAudioAtPosition(MediaItem item, ObservableEmitter emitter) throws Exception {
        long durationMs = MediaFileUtils.parseDurationMillis(item.mimeType);
        item.duration = durationMs;
        models.add(item);
        locateCurrentSection();
        // Three cases: strictly inside the timeline splits the current section, second 0 prepends
        // the clip, and the last second appends it; e.g. with max 60, a cursor at 30 splits.
        if (curPosition != 0 && curPosition != seekBar.getMax()) {
            //不在头部也不在尾部插入，需要截取当前片段
            List<SectionBean> previousBeans = new ArrayList<>(sectionBeans);
            try {
                mSoundFile = SoundFile.create(currentSectionBean.getPath(), null);
                //生成当前音频片段
                String aLess = String.valueOf(System.currentTimeMillis());
                String path = FileUtils.generateFilePath(aLess, ".wav");
                // Converts the cursor's offset inside the section into a frame index, e.g. cursor
                // 50 s in a section starting at 40 s gives the frame count for 10 s at the file's
                // sample rate and samples per frame.
                int curEndIndex = AudioCutUtils.secondsToFrames(curPosition - currentSectionBean.getStartTime()
                        , mSoundFile.getSampleRate(), mSoundFile.getSamplesPerFrame());
                // Writes frames before the cut; the second writeSegment call passes the cut frame
                // as start and numFrames minus curEndIndex as the remaining count.
                mSoundFile.writeSegment(new File(path), 0, curEndIndex);
                // Start and end of 0 are placeholders until computeSectionOffsets fills them.
                SectionBean sectionBean = new SectionBean(sectionColor, 0, 0, false);
                sectionBean.setName(path);
                sectionBean.setEditable(true);//表明该区域可以插入
                // Each new section is inserted relative to the previous one, giving head part,
                // clip, then tail part ahead of the original, which is removed last.
                int insetPosition = sectionBeans.indexOf(currentSectionBean);
                sectionBeans.add(insetPosition, sectionBean);
                //生成需要插入的媒体文件片段
                SectionBean insetAudio = new SectionBean(insetAudioColor, 0, 0, false);
                insetAudio.setName(item.mimeType);
                insetAudio.setPath(currentSectionBean.getPath());
                insetAudio.setEditable(false);
                int insetPosition2 = sectionBeans.indexOf(sectionBean) + 1;
                sectionBeans.add(insetPosition2, insetAudio);
                //生成当前选择的剩余音频片段
                String bLess = String.valueOf(System.currentTimeMillis());
                String path2 = FileUtils.generateFilePath(bLess, ".wav");
                int anotherCutFrame = mSoundFile.getNumFrames() - curEndIndex;
                mSoundFile.writeSegment(new File(path2), curEndIndex, anotherCutFrame);
                SectionBean anotherPart = new SectionBean(sectionColor, 0, 0, false);
                anotherPart.setName(path2);
                anotherPart.setEditable(true);//表明该区域可以插入
                int insetPosition3 = sectionBeans.indexOf(insetAudio) + 1;
                sectionBeans.add(insetPosition3, anotherPart);
                sectionBeans.remove(currentSectionBean);
            } catch (IOException e) {
                sectionBeans.clear();
                sectionBeans.addAll(previousBeans);
                models.remove(item);
                showToast(R.string.a8);
                e.printStackTrace();
            }

        } else if (curPosition == 0) {
            // At second 0 the clip goes before the current section without cutting anything.
            SectionBean sectionBean = new SectionBean(insetAudioColor, 0, 0, false);
            sectionBean.setName(item.mimeType);
            sectionBean.setPath(currentSectionBean.getPath());
            sectionBean.setEditable(false);
            int insetPosition = sectionBeans.indexOf(currentSectionBean);
            sectionBeans.add(insetPosition, sectionBean);
        } else if (curPosition == seekBar.getMax()) {
            SectionBean sectionBean = new SectionBean(insetAudioColor, 0, 0, false);
            sectionBean.setName(item.mimeType);
            sectionBean.setPath(currentSectionBean.getPath());
            sectionBean.setEditable(false);
            // At the end the clip goes right after the current section.
            int insetPosition = sectionBeans.indexOf(currentSectionBean) + 1;
            sectionBeans.add(insetPosition,sectionBean);
        }
        // Completes in every branch, including after a failed cut, so onComplete still refreshes
        // the list and the bar.
        emitter.onComplete();
    }

    private void removeSectionByPath(String audioPath) {
        stopPlayer();
        for (int i = 0; i < sectionBeans.size(); i++) {
            SectionBean sectionBean = sectionBeans.get(i);
            if (null == sectionBean) {
                continue;
            }
            if (audioPath.equals(sectionBean.getPath())) {//找到了插入的音频片段
                //中间插入，需要恢复成原来的样子
                if (i != 0 && i != sectionBeans.size() - 1) {
                    SectionBean replaceBean = new SectionBean(sectionColor, 0, 0, false);
                    replaceBean.setName(sectionBean.getName());
                    replaceBean.setEditable(true);
                    sectionBeans.set(i, replaceBean);

                    // Neighbours are read after the set call, so index i now holds the replacement
                    // and only the parts on either side are dropped.
                    SectionBean previous = sectionBeans.get(i - 1);
                    SectionBean next = sectionBeans.get(i + 1);

                    sectionBeans.remove(previous);
                    sectionBeans.remove(next);
                    refreshSectionBar();
                } else {
                    //头部或者尾部，直接移除
                    sectionBeans.remove(sectionBean);
                    refreshSectionBar();
                }
                // Only the first section whose path matches is handled.
                break;
            }
        }
    }

    private void refreshSectionBar() {
        Observable
                .create((ObservableOnSubscribe<Integer>) emitter -> {
                    computeSectionOffsets(emitter);
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        super.onNext(integer);
                        InsertAudioActivity.this.seekBar.setMax(integer);
                        // After any rebuild the cursor returns to second 0, so the next insert
                        // starts from the head unless the user moves it.
                        InsertAudioActivity.this.seekBar.setProgress(0);
                        curPosition = 0;
                        seekBar.setSectionBeans(sectionBeans);
                        updateProgressOnUi(curPosition, integer);
                        hideLoading();
                    }
                });
    }

    private void computeSectionOffsets(ObservableEmitter emitter) throws Exception {
        int offset = 0;
        // Start times accumulate in seconds, e.g. files of 30, 10 and 20 s give ranges 0–30, 30–40
        // and 40–60, and 60 is emitted as the new maximum.
        for (int i = 0; i < sectionBeans.size(); i++) {
            SectionBean sectionBean = sectionBeans.get(i);
            sectionBean.setStartTime(offset);
            long duration = MediaFileUtils.parseDurationMillis(sectionBean.getPath()) / 1000;
            offset += duration;
            sectionBean.setEndTime(offset);
        }
        emitter.onNext(offset);
        emitter.onComplete();
    }

    private void locateCurrentSection() {
        currentSectionBean = null;
        for (int i = 0; i < sectionBeans.size(); i++) {
            SectionBean bean = sectionBeans.get(i);
            // Both bounds are inclusive, so a boundary second belongs to the earlier section, e.g.
            // 30 picks 0–30 over 30–40; if nothing matches, currentSectionBean stays null and
            // playSound returns early.
            if (bean.getStartTime() <= curPosition && curPosition <= bean.getEndTime()) {
                currentSectionBean = bean;
                sectionStart = curPosition - currentSectionBean.getStartTime();
                break;
            }
        }
    }

    private void showFileName(String name) {
        tv_name.setSelected(true);
        if (!TextUtils.isEmpty(name)) {
            tv_name.setText(name);
        }
    }


}
