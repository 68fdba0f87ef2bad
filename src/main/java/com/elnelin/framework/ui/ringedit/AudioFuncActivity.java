/*
 * Runs an audio-effect screen: the user picks one processing function from a grid of buttons, sets
 * its parameters in a matching fragment, and previews or exports through the injected presenter.
 * Launched without a func_type extra it works in single-file mode; otherwise it works in two-file
 * mode, which reveals three more buttons and opens on MIX. The chosen function is kept both in
 * currentFuncType and in the global AppState.currentFuncType, which setFuncType and
 * showFuncFragment write before swapping fragments. A waveform of the file is decoded on a
 * background thread and moved by updateWaveform, which each draw callback re-runs while motion
 * remains. Holding the play button plays the input file, and releasing it plays the file at
 * PathConfig.funcOutputPath from the same position.
 */
package com.elnelin.framework.ui.ringedit;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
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
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import com.elnelin.framework.R;
import com.elnelin.framework.config.AppState;
import com.elnelin.framework.config.PathConfig;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.core.mvp.AudioFuncMvpPresenter;
import com.elnelin.framework.core.mvp.AudioFuncMvpView;
import com.elnelin.framework.mvp.player.AudioPlayer;
import com.elnelin.framework.data.type.FuncType;
import com.elnelin.framework.ui.music.MusicListActivity;
import com.elnelin.framework.ui.ringedit.funcparam.ChangeToneFragment;
import com.elnelin.framework.ui.ringedit.funcparam.MixFragment;
import com.elnelin.framework.ui.ringedit.funcparam.NoiseredFragment;
import com.elnelin.framework.ui.ringedit.funcparam.PadFragment;
import com.elnelin.framework.ui.ringedit.funcparam.RepeatFragment;
import com.elnelin.framework.ui.ringedit.funcparam.SampleFragment;
import com.elnelin.framework.ui.ringedit.funcparam.TempoFragment;
import com.elnelin.framework.ui.ringedit.funcparam.VolumeFragment;
import com.elnelin.framework.ui.ringedit.param.BlankParamFragment;
import com.elnelin.framework.ui.ringedit.param.FadeFragment;
import com.elnelin.framework.ui.widget.FuncButtonView;
import com.elnelin.framework.ui.widget.PlayProgressView;
import com.elnelin.framework.utils.soundfile.SoundFile;
import com.elnelin.framework.ui.widget.waveform.WaveformView;
import com.elnelin.framework.utils.Analytics;
import com.elnelin.framework.utils.DensityUtils;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.MediaFileUtils;
import com.elnelin.framework.utils.RapidCallGuard;
import com.elnelin.framework.utils.TimeFormatter;

import app.draft.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view, which receives new file paths and the final output path. It is
 * also the single click listener for save, export, back, stop and add-music, dispatched by view id
 * in onClick.
 */
public class AudioFuncActivity extends BaseActivity implements AudioFuncMvpView, View.OnClickListener {

    TextView tvTitle;
    ImageButton ibBack;
    TextView tvTopHint;
    SearchView searchView;
    ImageButton ibPlayToggle;
    TextView tvAddMusic;
    FrameLayout fragmentContainer;

    Button btnSave;
    Button btnExport;

    TextView tvFileName;
    Button btnStop;
    PlayProgressView playProgressView;
    WaveformView waveformView;

    LinearLayout funcContainer;

    FuncButtonView funcNoiseRed;
    FuncButtonView funcTempo;
    FuncButtonView funcAdjustVolume;
    FuncButtonView funcRepeat;
    FuncButtonView funcChangeTone;
    FuncButtonView funcOops;
    FuncButtonView funcSampleRate;
    FuncButtonView funcAreverse;
    FuncButtonView funcPad;
    FuncButtonView funcLeftChannel;
    FuncButtonView funcRightChannel;
    FuncButtonView funcFade;
    FuncButtonView funcAdjustFade;
    FuncButtonView funcMergeChannels;
    FuncButtonView funcEarphones;
    FuncButtonView hiddenFunc1;
    FuncButtonView hiddenFunc2;
    FuncButtonView hiddenFunc3;
    FuncButtonView hiddenFunc4;

    Button btnPlay;

    /**
     * Injected in initData by getAppComponent().inject, so it is null before then. It is attached
     * there and detached in onDestroy.
     */
    public AudioFuncMvpPresenter<AudioFuncMvpView> presenter;

    /**
     * Holds the buttons in creation order. initFuncLayout splits rows by list index, so reordering
     * the adds in initFuncButtons moves buttons between rows.
     */
    private List<FuncButtonView> funcButtons = new ArrayList<>();

    // 音频波形图
    protected SoundFile soundFile;
    protected int startFrame;
    protected int endFrame;
    /**
     * Left edge of the visible waveform window in pixels. updateWaveform moves it by fling steps
     * or eases it toward targetOffset, and onTouchMove sets it directly.
     */
    protected int offset;
    protected int viewWidth;
    protected float density;
    /**
     * Full zoomed waveform width in pixels, refreshed from getZoomWidth after each load or zoom.
     * All offset clamping is measured against it.
     */
    protected int maxOffset;
    /**
     * Subtracted from the tapped time before seeking in onTouchUp.
     */
    protected int startOffset;
    /**
     * Waveform length in milliseconds, recomputed from maxOffset on every updateWaveform call. A
     * tap beyond it stops playback instead of seeking.
     */
    protected int frameCount;
    protected int offsetAtTouch;
    /**
     * Offset the view eases toward when it is neither touched nor flinging. scrollToOffset sets
     * it, and touch-up, fling and zoom reset it to offset so a stale target cannot drag the view
     * back.
     */
    protected int targetOffset;
    protected float touchDownX;
    /**
     * Signed fling speed, stored negated from onFling2. Each updateWaveform call moves by a
     * thirtieth of it and then brings it 80 closer to zero.
     */
    protected int flingVelocity;
    /**
     * True from onTouchDown until touch-up or fling. While it is set, updateWaveform skips its
     * motion step and scrollToOffset drops requests, so only the finger drives offset.
     */
    protected boolean isTouching;
    protected long touchDownTime;
    protected Handler handler;
    /**
     * Set in initData. loadWaveform returns it from each decode progress report and posts
     * setupWaveform only while it is true.
     */
    protected boolean isActive;

    /**
     * Screen width in dp, computed in initViews. Above 320 the grid uses rows of five, otherwise
     * rows of four.
     */
    int screenWidthDp = 0;

    // 从音乐列表选中的音频
    private MediaItem selectedMusic;
    // 播放器
    private AudioPlayer audioPlayer;
    /**
     * Flipped rather than set in each onPrepared, and cleared on completion, on stop and by the
     * progress view's play control. It decides whether updateWaveform follows playback and what a
     * waveform tap does.
     */
    private boolean isPlaying = false;
    private Fragment currentFragment = null;

    /**
     * Copied from the global AppState when the activity is constructed, so single-file mode
     * reopens the last chosen function. initData replaces it with MIX in two-file mode.
     */
    private FuncType currentFuncType = AppState.currentFuncType;

    /**
     * Input file, replaced by onFilePathChanged and passed together with filePath2 to preview and
     * export.
     */
    String filePath = "";
    private String filePath2 = "";
    private String fileName = "";
    /**
     * Stays 0 unless the starter passed func_type. 0 means single-file mode with add-music and the
     * hold-to-play button; any other value means two-file mode.
     */
    private int funcType = 0;

    /**
     * 当前声音播放的位置
     */
    private int playPosition = 0;
    /**
     * Whole seconds, written from a computation thread by loadDuration and read on the UI thread
     * for the pad fragment.
     */
    int durationSeconds;

    /**
     * Each parameter fragment is created on first use by showFuncFragment and kept afterwards. A
     * null field means that function has not been shown yet.
     */
    NoiseredFragment noiseRedFragment;
    VolumeFragment adjustVolumeFragment;
    PadFragment padFragment;
    TempoFragment tempoFragment;
    SampleFragment sampleRateFragment;
    ChangeToneFragment changeToneFragment;
    RepeatFragment repeatFragment;
    MixFragment mixFragment;
    FadeFragment fadeFragment;
    BlankParamFragment channelFragment;

    /**
     * Starts single-file mode: no func_type extra is put, so initData reads 0 and filePath2 comes
     * back null. The extra keys must match the ones initData reads.
     */
    public static void startForResult(Fragment fragment, String filePath, String fileName, int request) {
        Intent intent = new Intent(fragment.getContext(), AudioFuncActivity.class);
        intent.putExtra("file_path_key", filePath);
        intent.putExtra("file_name_key", fileName);
        fragment.startActivityForResult(intent, request);
    }

    /**
     * Starts two-file mode whenever funcType is nonzero. filePath2 then travels with filePath to
     * the presenter's preview and export calls.
     */
    public static void startWithTwoPaths(Fragment fragment, String filePath, String filePath2,
                                         String fileName, int funcType, int request) {
        Intent intent = new Intent(fragment.getContext(), AudioFuncActivity.class);
        intent.putExtra("file_path_key", filePath);
        intent.putExtra("file_path_2_key", filePath2);
        intent.putExtra("file_name_key", fileName);
        intent.putExtra("func_type", funcType);
        fragment.startActivityForResult(intent, request);
    }

    /**
     * Sends one analytics event named after the global AppState.currentFuncType, just before a
     * preview or export. Types without a case send nothing.
     */
    private void reportFuncEvent() {
        switch (AppState.currentFuncType) {
            case AREVERSE:
                Analytics.trackEvent("main_areverse");
                break;
            case LEFT_CHANNEL:
                Analytics.trackEvent("main_left_channel");
                break;
            case RIGHT_CHANNEL:
                Analytics.trackEvent("main_right_channel");
                break;
            case MERGE_CHANNELS:
                Analytics.trackEvent("main_merge_channels");
                break;
            case EARPHONES_DIFF_SOUNDS:
                Analytics.trackEvent("main_earphones_sounds");
                break;
            case OOPS:
                Analytics.trackEvent("main_oops");
                break;
            case NOISERED:
                Analytics.trackEvent("main_noisered");
                break;
            case ADJUST_VOLUME:
                Analytics.trackEvent("main_adjust_volume");
                break;
            case PAD:
                Analytics.trackEvent("main_pad");
                break;
            case TEMPO:
                Analytics.trackEvent("main_tempo");
                break;
            case SAMPLE_RATE_CHANGE:
                Analytics.trackEvent("main_sample_rate_change");
                break;
            case CHANGE_TONE:
                Analytics.trackEvent("main_change_tone");
                break;
            case REPEAT:
                Analytics.trackEvent("main_repeat");
                break;
            case MIX:
                Analytics.trackEvent("main_mix");
                break;
            case FADE:
                Analytics.trackEvent("main_fade");
                break;
            case JION:
                Analytics.trackEvent("main_jion");
                break;
            case FORMAT_CONVERSION:
                Analytics.trackEvent("main_format_conversion");
                break;
            case REMOVE_SILENCE:
                Analytics.trackEvent("main_remove_silence");
                break;
            case IMPROVE_QUALITY:
                Analytics.trackEvent("main_improve_quality");
                break;
            default:
                break;
        }
    }

    /**
     * Selecting the TextView lets it run a marquee if its layout enables one. An empty or null
     * name leaves the previous text in place.
     */
    private void setTitleText(String fileName) {
        tvFileName.setSelected(true);
        if (!TextUtils.isEmpty(fileName)) {
            tvFileName.setText(fileName);
        }
    }

    /**
     * On the first showFuncFragment call currentFragment is still null, so nothing is hidden.
     */
    private void hideCurrentFragment(FragmentTransaction transaction) {
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
    }

    /**
     * Parses the duration off the UI thread, then hands it to the pad fragment on the UI thread if
     * that fragment exists. If it does not, showFuncFragment passes the stored value when it
     * creates the fragment.
     */
    private void loadDuration(final String path) {
        Observable.create(new io.reactivex.ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                // The int cast happens before the division, so a parse result of 65432 ms becomes
                // 65 seconds.
                durationSeconds = (int) MediaFileUtils.parseDurationMillis(path) / 1000;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (padFragment != null) {
                            padFragment.setDuration(durationSeconds);
                        }
                    }
                });
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).subscribe();
    }

    /**
     * Creates the fifteen function buttons plus four invisible fillers and appends them to
     * funcButtons in a fixed order that sets their grid positions. All buttons share one
     * LayoutParams with weight 1, so the cells in a row split its width equally.
     */
    private void initFuncButtons() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        funcNoiseRed = new FuncButtonView(this);
        funcNoiseRed.setLayoutParams(layoutParams);
        // Each button starts with its unchecked resource. Its click handler later swaps in the
        // paired checked one, and clearFuncChecks restores this one.
        funcNoiseRed.setUncheck(2131689588);
        funcNoiseRed.setFuncName(2131886586);
        funcNoiseRed.setOnClickListener(view -> onNoiseRedClick(view));
        funcButtons.add(funcNoiseRed);
        funcTempo = new FuncButtonView(this);
        funcTempo.setLayoutParams(layoutParams);
        funcTempo.setUncheck(2131689639);
        funcTempo.setFuncName(2131886813);
        funcTempo.setOnClickListener(view -> onTempoClick(view));
        funcButtons.add(funcTempo);
        funcAdjustVolume = new FuncButtonView(this);
        funcAdjustVolume.setLayoutParams(layoutParams);
        funcAdjustVolume.setUncheck(2131689649);
        funcAdjustVolume.setFuncName(2131886119);
        funcAdjustVolume.setOnClickListener(view -> onAdjustVolumeClick(view));
        funcButtons.add(funcAdjustVolume);
        funcRepeat = new FuncButtonView(this);
        funcRepeat.setLayoutParams(layoutParams);
        funcRepeat.setUncheck(2131689619);
        funcRepeat.setFuncName(2131886737);
        funcRepeat.setOnClickListener(view -> onRepeatClick(view));
        funcButtons.add(funcRepeat);
        funcChangeTone = new FuncButtonView(this);
        funcChangeTone.setLayoutParams(layoutParams);
        funcChangeTone.setUncheck(2131689495);
        funcChangeTone.setFuncName(2131886194);
        funcChangeTone.setOnClickListener(view -> onChangeToneClick(view));
        funcButtons.add(funcChangeTone);
        funcOops = new FuncButtonView(this);
        funcOops.setLayoutParams(layoutParams);
        funcOops.setUncheck(2131689591);
        funcOops.setFuncName(2131886598);
        funcOops.setOnClickListener(view -> onOopsClick(view));
        funcButtons.add(funcOops);
        funcSampleRate = new FuncButtonView(this);
        funcSampleRate.setLayoutParams(layoutParams);
        funcSampleRate.setUncheck(2131689633);
        funcSampleRate.setFuncName(2131886760);
        funcSampleRate.setOnClickListener(view -> onSampleRateClick(view));
        funcButtons.add(funcSampleRate);
        funcAreverse = new FuncButtonView(this);
        funcAreverse.setLayoutParams(layoutParams);
        funcAreverse.setUncheck(2131689488);
        funcAreverse.setFuncName(2131886145);
        funcAreverse.setOnClickListener(view -> onAreverseClick(view));
        funcButtons.add(funcAreverse);
        funcPad = new FuncButtonView(this);
        funcPad.setLayoutParams(layoutParams);
        funcPad.setUncheck(2131689594);
        funcPad.setFuncName(2131886615);
        funcPad.setOnClickListener(view -> onPadClick(view));
        funcButtons.add(funcPad);
        funcLeftChannel = new FuncButtonView(this);
        funcLeftChannel.setLayoutParams(layoutParams);
        funcLeftChannel.setUncheck(2131689555);
        funcLeftChannel.setFuncName(2131886433);
        funcLeftChannel.setOnClickListener(view -> onLeftChannelClick(view));
        funcButtons.add(funcLeftChannel);
        funcRightChannel = new FuncButtonView(this);
        funcRightChannel.setLayoutParams(layoutParams);
        funcRightChannel.setUncheck(2131689626);
        funcRightChannel.setFuncName(2131886754);
        funcRightChannel.setOnClickListener(view -> onRightChannelClick(view));
        funcButtons.add(funcRightChannel);
        funcFade = new FuncButtonView(this);
        funcFade.setLayoutParams(layoutParams);
        funcFade.setUncheck(2131689563);
        funcFade.setFuncName(2131886328);
        funcFade.setOnClickListener(view -> onFadeClick(view));
        funcButtons.add(funcFade);
        funcAdjustFade = new FuncButtonView(this);
        funcAdjustFade.setLayoutParams(layoutParams);
        funcAdjustFade.setUncheck(2131689572);
        funcAdjustFade.setFuncName(2131886509);
        // This button is wired to onMixClick and selects MIX, not FADE.
        funcAdjustFade.setOnClickListener(view -> onMixClick(view));
        funcButtons.add(funcAdjustFade);
        funcMergeChannels = new FuncButtonView(this);
        funcMergeChannels.setLayoutParams(layoutParams);
        funcMergeChannels.setUncheck(2131689561);
        funcMergeChannels.setFuncName(2131886495);
        funcMergeChannels.setOnClickListener(view -> onMergeChannelsClick(view));
        funcButtons.add(funcMergeChannels);
        funcEarphones = new FuncButtonView(this);
        funcEarphones.setLayoutParams(layoutParams);
        funcEarphones.setUncheck(2131689511);
        funcEarphones.setFuncName(2131886282);
        funcEarphones.setOnClickListener(view -> onEarphonesClick(view));
        funcButtons.add(funcEarphones);

        // add blank buttons
        hiddenFunc1 = new FuncButtonView(this);
        hiddenFunc1.setLayoutParams(layoutParams);
        hiddenFunc1.setUncheck(2131689505);
        hiddenFunc1.setVisibility(View.INVISIBLE);
        funcButtons.add(hiddenFunc1);

        hiddenFunc2 = new FuncButtonView(this);
        hiddenFunc2.setLayoutParams(layoutParams);
        hiddenFunc2.setUncheck(2131689505);
        hiddenFunc2.setVisibility(View.INVISIBLE);
        funcButtons.add(hiddenFunc2);

        hiddenFunc3 = new FuncButtonView(this);
        hiddenFunc3.setLayoutParams(layoutParams);
        hiddenFunc3.setUncheck(2131689505);
        hiddenFunc3.setVisibility(View.INVISIBLE);
        funcButtons.add(hiddenFunc3);

        hiddenFunc4 = new FuncButtonView(this);
        hiddenFunc4.setLayoutParams(layoutParams);
        hiddenFunc4.setUncheck(2131689505);
        hiddenFunc4.setVisibility(View.INVISIBLE);
        funcButtons.add(hiddenFunc4);
    }

    /**
     * Places funcButtons by list index and must run after initFuncButtons fills the list. Above
     * 320 dp, three rows of five take indices 0 to 14, the fifteen real buttons, and the fillers
     * are never attached. Otherwise four rows of four take indices 0 to 15, so the last row holds
     * adjust-fade, merge, earphones and the first filler.
     */
    private void initFuncLayout() {
        if (screenWidthDp > 320) {
            LinearLayout firstRow = new LinearLayout(this);
            firstRow.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout secondRow = new LinearLayout(this);
            secondRow.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout thirdRow = new LinearLayout(this);
            thirdRow.setOrientation(LinearLayout.HORIZONTAL);
            // The first row gets side margins only. Every later row also gets a 10 dp top gap.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DensityUtils.dp2px(12.5f);
            layoutParams.rightMargin = DensityUtils.dp2px(12.5f);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams1.leftMargin = DensityUtils.dp2px(12.5f);
            layoutParams1.rightMargin = DensityUtils.dp2px(12.5f);
            layoutParams1.topMargin = DensityUtils.dp2px(10f);
            firstRow.setLayoutParams(layoutParams);
            secondRow.setLayoutParams(layoutParams1);
            thirdRow.setLayoutParams(layoutParams1);

            for (int i = 0; i < funcButtons.size(); ++i) {
                if (i < 5) {
                    firstRow.addView(funcButtons.get(i));
                } else if (i < 10) {
                    secondRow.addView(funcButtons.get(i));
                } else if (i < 15) {
                    thirdRow.addView(funcButtons.get(i));
                }
            }

            funcContainer.addView(firstRow);
            funcContainer.addView(secondRow);
            funcContainer.addView(thirdRow);
        } else {
            LinearLayout firstRow = new LinearLayout(this);
            firstRow.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout secondRow = new LinearLayout(this);
            secondRow.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout thirdRow = new LinearLayout(this);
            thirdRow.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout fourthRow = new LinearLayout(this);
            fourthRow.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DensityUtils.dp2px(12.5f);
            layoutParams.rightMargin = DensityUtils.dp2px(12.5f);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams1.leftMargin = DensityUtils.dp2px(12.5f);
            layoutParams1.rightMargin = DensityUtils.dp2px(12.5f);
            layoutParams1.topMargin = DensityUtils.dp2px(10f);
            firstRow.setLayoutParams(layoutParams);
            secondRow.setLayoutParams(layoutParams1);
            thirdRow.setLayoutParams(layoutParams1);
            fourthRow.setLayoutParams(layoutParams1);

            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams2.leftMargin = DensityUtils.dp2px(12.5f);
            layoutParams2.rightMargin = DensityUtils.dp2px(12.5f);
            layoutParams2.topMargin = DensityUtils.dp2px(10f);

            for (int i = 0; i < funcButtons.size(); ++i) {
                if (i < 4) {
                    firstRow.addView(funcButtons.get(i));
                } else if (i < 8) {
                    secondRow.addView(funcButtons.get(i));
                } else if (i < 12) {
                    thirdRow.addView(funcButtons.get(i));
                } else if (i < 16) {
                    fourthRow.addView(funcButtons.get(i));
                }
            }

            funcContainer.addView(firstRow);
            funcContainer.addView(secondRow);
            funcContainer.addView(thirdRow);
            funcContainer.addView(fourthRow);
        }
    }

    /**
     * Every click handler follows the same order. It clears all checks, checks its own button with
     * the paired resource, then calls setFuncType, which updates AppState and swaps the fragment.
     */
    private void onNoiseRedClick(View view) {
        clearFuncChecks();
        funcNoiseRed.setChecked(2131689589);
        setFuncType(FuncType.NOISERED);
    }

    private void onTempoClick(View view) {
        clearFuncChecks();
        funcTempo.setChecked(2131689640);
        setFuncType(FuncType.TEMPO);
    }

    private void onRightChannelClick(View view) {
        clearFuncChecks();
        funcRightChannel.setChecked(2131689627);
        setFuncType(FuncType.RIGHT_CHANNEL);
    }

    private void onFadeClick(View view) {
        clearFuncChecks();
        funcFade.setChecked(2131689564);
        setFuncType(FuncType.FADE);
    }

    private void onMixClick(View view) {
        clearFuncChecks();
        funcAdjustFade.setChecked(2131689573);
        setFuncType(FuncType.MIX);
    }

    private void onMergeChannelsClick(View view) {
        clearFuncChecks();
        funcMergeChannels.setChecked(2131689562);
        setFuncType(FuncType.MERGE_CHANNELS);
    }

    private void onEarphonesClick(View view) {
        clearFuncChecks();
        funcEarphones.setChecked(2131689512);
        setFuncType(FuncType.EARPHONES_DIFF_SOUNDS);
    }

    private void onAdjustVolumeClick(View view) {
        clearFuncChecks();
        funcAdjustVolume.setChecked(2131689650);
        setFuncType(FuncType.ADJUST_VOLUME);
    }

    private void onRepeatClick(View view) {
        clearFuncChecks();
        funcRepeat.setChecked(2131689620);
        setFuncType(FuncType.REPEAT);
    }

    private void onChangeToneClick(View view) {
        clearFuncChecks();
        funcChangeTone.setChecked(2131689496);
        setFuncType(FuncType.CHANGE_TONE);
    }

    private void onOopsClick(View view) {
        clearFuncChecks();
        funcOops.setChecked(2131689592);
        setFuncType(FuncType.OOPS);
    }

    private void onSampleRateClick(View view) {
        clearFuncChecks();
        funcSampleRate.setChecked(2131689634);
        setFuncType(FuncType.SAMPLE_RATE_CHANGE);
    }

    private void onAreverseClick(View view) {
        clearFuncChecks();
        funcAreverse.setChecked(2131689489);
        setFuncType(FuncType.AREVERSE);
    }

    private void onPadClick(View view) {
        clearFuncChecks();
        funcPad.setChecked(2131689595);
        setFuncType(FuncType.PAD);
    }

    private void onLeftChannelClick(View view) {
        clearFuncChecks();
        funcLeftChannel.setChecked(2131689556);
        setFuncType(FuncType.LEFT_CHANNEL);
    }

    /**
     * Moves the seek bar and the elapsed-time label to the given millisecond position.
     */
    private void updatePlayProgress(int progress) {
        if (playProgressView != null) {
            playProgressView.setSeekBarProgress(progress);
            playProgressView.setPlayDuration(TimeFormatter.formatDuration(progress));// 更新已播放时长
        }
    }

    /**
     * Moves a progress tick onto the UI thread. Once the activity is finishing, the tick is
     * dropped so no view is touched after close.
     */
    private void postPlayProgress(final int progress) {
        if (!isFinishing()) {
            runOnUiThread(() -> updatePlayProgress(progress));
        }
    }

    /**
     * Checks only the button that matches the stored global type and unchecks none. It therefore
     * relies on every button still being unchecked, as it is right after initFuncButtons. Types
     * without a case leave the whole grid unchecked.
     */
    private void syncFuncButtonState() {
        switch (AppState.currentFuncType) {
            case AREVERSE:
                funcAreverse.setChecked(2131689489);
                break;
            case LEFT_CHANNEL:
                funcLeftChannel.setChecked(2131689556);
                break;
            case RIGHT_CHANNEL:
                funcRightChannel.setChecked(2131689627);
                break;
            case EARPHONES_DIFF_SOUNDS:
                funcEarphones.setChecked(2131689512);
                break;
            case OOPS:
                funcOops.setChecked(2131689592);
                break;
            case NOISERED:
                funcNoiseRed.setChecked(2131689589);
                break;
            case ADJUST_VOLUME:
                funcAdjustVolume.setChecked(2131689650);
                break;
            case PAD:
                funcPad.setChecked(2131689595);
                break;
            case TEMPO:
                funcTempo.setChecked(2131689640);
                break;
            case SAMPLE_RATE_CHANGE:
                funcSampleRate.setChecked(2131689634);
                break;
            case CHANGE_TONE:
                funcChangeTone.setChecked(2131689496);
                break;
            case REPEAT:
                funcRepeat.setChecked(2131689620);
                break;
            case MIX:
                funcAdjustFade.setChecked(2131689573);
                break;
            default:
                break;
        }
    }

    /**
     * Each fragment is created and added once, then only shown or hidden, so its state survives
     * switching between functions. The six channel-style types share the single BlankParamFragment.
     * Types with no case hide the current fragment and show nothing, and currentFragment keeps
     * pointing at the hidden one.
     */
    private void showFuncFragment(FuncType funcType) {
        // Recorded before the transaction, so it holds the requested type even when that type
        // shows no fragment.
        currentFuncType = funcType;

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_in);
        hideCurrentFragment(transaction);
        switch (funcType) {
            case AREVERSE:
            case LEFT_CHANNEL:
            case RIGHT_CHANNEL:
            case MERGE_CHANNELS:
            case EARPHONES_DIFF_SOUNDS:
            case OOPS:
                if (channelFragment == null) {
                    channelFragment = BlankParamFragment.newInstance();
                    transaction.add(R.id.fragment_container, channelFragment);
                } else {
                    transaction.show(channelFragment);
                }
                currentFragment = channelFragment;
                break;
            case NOISERED:
                if (noiseRedFragment == null) {
                    noiseRedFragment = NoiseredFragment.newInstance();
                    transaction.add(R.id.fragment_container, noiseRedFragment);
                } else {
                    transaction.show(noiseRedFragment);
                }
                currentFragment = noiseRedFragment;
                break;
            case ADJUST_VOLUME:
                if (adjustVolumeFragment == null) {
                    adjustVolumeFragment = VolumeFragment.newInstance();
                    transaction.add(R.id.fragment_container, adjustVolumeFragment);
                } else {
                    transaction.show(adjustVolumeFragment);
                }
                currentFragment = adjustVolumeFragment;
                break;
            case PAD:
                if (padFragment == null) {
                    // The pad fragment gets durationSeconds as known at creation time. A later
                    // parse reaches it through loadDuration's setDuration call.
                    padFragment = PadFragment.newInstance(durationSeconds);
                    transaction.add(R.id.fragment_container, padFragment);
                } else {
                    transaction.show(padFragment);
                }
                currentFragment = padFragment;
                break;
            case TEMPO:
                if (tempoFragment == null) {
                    tempoFragment = TempoFragment.newInstance();
                    transaction.add(R.id.fragment_container, tempoFragment);
                } else {
                    transaction.show(tempoFragment);
                }
                currentFragment = tempoFragment;
                break;
            case SAMPLE_RATE_CHANGE:
                if (sampleRateFragment == null) {
                    sampleRateFragment = SampleFragment.newInstance();
                    transaction.add(R.id.fragment_container, sampleRateFragment);
                } else {
                    transaction.show(sampleRateFragment);
                }
                currentFragment = sampleRateFragment;
                break;
            case CHANGE_TONE:
                if (changeToneFragment == null) {
                    changeToneFragment = ChangeToneFragment.newInstance();
                    transaction.add(R.id.fragment_container, changeToneFragment);
                } else {
                    transaction.show(changeToneFragment);
                }
                currentFragment = changeToneFragment;
                break;
            case REPEAT:
                if (repeatFragment == null) {
                    repeatFragment = RepeatFragment.newInstance();
                    transaction.add(R.id.fragment_container, repeatFragment);
                } else {
                    transaction.show(repeatFragment);
                }
                currentFragment = repeatFragment;
                break;
            case MIX:
                if (mixFragment == null) {
                    mixFragment = MixFragment.newInstance();
                    transaction.add(R.id.fragment_container, mixFragment);
                } else {
                    transaction.show(mixFragment);
                }
                currentFragment = mixFragment;
                break;
            case FADE:
                if (fadeFragment == null) {
                    fadeFragment = FadeFragment.newInstance();
                    transaction.add(R.id.fragment_container, fadeFragment);
                } else {
                    transaction.show(fadeFragment);
                }
                currentFragment = fadeFragment;
                break;
            default:
                break;
        }

        // Allowing state loss lets the switch commit even after the activity's state has been
        // saved. If the activity is then recreated, that change is lost.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Bounds an offset to 0..maxOffset: with maxOffset 2000, -15 gives 0 and 2300 gives 2000.
     * Unlike scrollToOffset, it does not reserve half the view width.
     */
    protected int clampOffset(int offset) {
        if (offset < 0) {
            offset = 0;
        } else if (offset > maxOffset) {
            offset = maxOffset;
        }
        return offset;
    }

    /**
     * Advances the waveform one animation step and redraws it. While playing, it sets the play
     * marker and asks scrollToOffset to centre it. When not touched, it applies a fling step or
     * eases toward targetOffset. onDrawFinished calls it again while movement remains, so the step
     * repeats once per draw until the view settles.
     */
    protected synchronized void updateWaveform() {
        if (isPlaying) {
            int now = playPosition;
            // Converts the play position in ms to a pixel column. Subtracting half the view width
            // puts the marker in the centre.
            int frames = (int) waveformView.millisToPixels(now);
            waveformView.setPlayback(frames);
            scrollToOffset(frames - (viewWidth / 2));
        }

        // fling the track
        if (!isTouching) {
            if (flingVelocity != 0) {
                // For a velocity of 400, the velocity falls 400, 320, 240, 160, 80, 0 and the
                // steps are 13, 10, 8, 5 and 2 pixels, 38 in all. Any speed within 80 of zero is
                // zeroed after its last step.
                int deceleration = flingVelocity / 30;
                if (flingVelocity > 80) {
                    flingVelocity -= 80;
                } else if (flingVelocity < -80) {
                    flingVelocity += 80;
                } else {
                    flingVelocity = 0;
                }
                offset += deceleration;
                // Uses the same bounds as scrollToOffset and zeroes the velocity, so a fling ends
                // at the edge.
                if (offset + (viewWidth / 2) > maxOffset) {
                    offset = maxOffset - (viewWidth / 2);
                    flingVelocity = 0;
                }
                if (offset < 0) {
                    offset = 0;
                    flingVelocity = 0;
                }
                // Keeping targetOffset in step stops the easing branch from pulling the view back
                // once the fling ends.
                targetOffset = offset;
            } else {
                // Eases by a tenth of the remaining gap, at least one pixel. A gap of 55 moves 5,
                // a gap of 7 moves 1, and -25 moves -2, since integer division truncates toward
                // zero.
                int delta = targetOffset - offset;
                int d;
                if (delta > 10) {
                    d = delta / 10;
                } else if (delta > 0) {
                    d = 1;
                } else if (delta < -10) {
                    d = delta / 10;
                } else if (delta < 0) {
                    d = -1;
                } else {
                    d = 0;
                }
                offset += d;
            }
        }

        // Length in ms of the whole zoomed width, which tap seeks are checked against.
        frameCount = (int) waveformView.pixelsToMillis(maxOffset);
        waveformView.setViewport(0, maxOffset, offset);
        waveformView.invalidate();
    }

    /**
     * Only records where to go; updateWaveform does the moving, and requests during a touch are
     * dropped. With maxOffset 2000 and viewWidth 1080 the target is capped at 1460. If maxOffset
     * is below half the view width, the cap goes negative and the zero floor wins.
     */
    protected void scrollToOffset(int targetOffset) {
        if (isTouching) return;
        this.targetOffset = targetOffset;

        // don't scroll past end of sound
        if (targetOffset + (viewWidth / 2) > maxOffset) {
            this.targetOffset = maxOffset - (viewWidth / 2);
        }

        // don't scroll before beginning of sound
        if (this.targetOffset < 0) {
            this.targetOffset = 0;
        }
    }

    /**
     * Resets all fifteen real buttons to their unchecked resources. The fillers are not touched.
     */
    public void clearFuncChecks() {
        funcAdjustFade.setUncheck(2131689572);
        funcOops.setUncheck(2131689591);
        funcAdjustVolume.setUncheck(2131689649);
        funcTempo.setUncheck(2131689639);
        funcPad.setUncheck(2131689594);
        funcSampleRate.setUncheck(2131689633);
        funcNoiseRed.setUncheck(2131689588);
        funcChangeTone.setUncheck(2131689495);
        funcAreverse.setUncheck(2131689488);
        funcRightChannel.setUncheck(2131689626);
        funcLeftChannel.setUncheck(2131689555);
        funcFade.setUncheck(2131689563);
        funcMergeChannels.setUncheck(2131689561);
        funcRepeat.setUncheck(2131689619);
        funcEarphones.setUncheck(2131689511);
    }

    /**
     * 开始播放
     */
    private void startPlayback() {
        // Runs when the play button is pressed: it restarts the shared player on the input file
        // and reloads that file's waveform. playPosition is not reset, so onPrepared resumes from
        // wherever the last playback or tap left it.
        audioPlayer.stop();
        // The session id is read before play, so the progress view's wave display is bound to this
        // player's audio session.
        playProgressView.setWaveSessionId(audioPlayer.getMediaPlayer().getAudioSessionId());
        loadWaveform(filePath);
        audioPlayer.play(filePath, new AudioPlayer.PlayListener() {
            @Override
            public void onCompletion() {
                if (isFinishing()) {
                    return;
                }
                // Completion rewinds to 0, so the next play starts from the beginning.
                isPlaying = false;
                playPosition = 0;
                audioPlayer.stop();
            }

            @Override
            public void onProgress(int currentPostion) {
                playPosition = currentPostion;
                postPlayProgress(currentPostion);
            }

            @Override
            public void onStop() {
                if (isFinishing()) {
                    return;
                }
                isPlaying = false;
                if (playProgressView != null) {
                    playProgressView.setAudioPlayVisible(View.GONE);
                    playProgressView.setWaveVisible(View.GONE);
                }
                if (waveformView != null) {
                    waveformView.setPlayback(-1);
                }
            }

            @Override
            public void onPrepared() {
                if (!isFinishing()) {
                    // isPlaying is flipped here, not set to true, and the seek resumes at the
                    // saved playPosition.
                    isPlaying = !isPlaying;
                    audioPlayer.seekTo(playPosition);
                    playProgressView.setSeekBarMax(audioPlayer.getDuration());// 初始化进度条最大值
                    playProgressView.setTotalDuration(TimeFormatter.formatDuration(audioPlayer.getDuration()));// 音频文件总时长
                    playProgressView.setAudioPlayVisible(View.VISIBLE);
                    // The hold-to-play button is shown only in single-file mode.
                    if (funcType == 0) {
                        btnPlay.setVisibility(View.VISIBLE);
                    }
                }
                // This call sits outside the isFinishing guard, so it runs in every case.
                updateWaveform();
            }
        });
    }

    /**
     * Writes the global choice first so that later readers of AppState, such as reportFuncEvent,
     * see it, then swaps the parameter fragment.
     */
    public void setFuncType(FuncType funcType) {
        AppState.currentFuncType = funcType;
        showFuncFragment(funcType);
    }

    /**
     * Rewinds to 0 and redraws the waveform for filePath. It does not start playback.
     */
    public void restartPlayback() {
        playPosition = 0;
        loadWaveform(filePath);
    }

    /**
     * Runs on the UI thread after a decode finishes and passes zoom level 2 on every load.
     */
    protected void setupWaveform() {
        if (waveformView == null) {
            return;
        }
        waveformView.setSoundFile(soundFile);
        waveformView.setZoomLevel(2);
        waveformView.setTextScale(density);
        // maxOffset has to take the new zoom width before updateWaveform clamps against it.
        maxOffset = waveformView.getZoomWidth();
        updateWaveform();
    }

    @Override
    public void playBackgroundTrack() {
        // Posts its work to the UI thread and plays the processed file at
        // PathConfig.funcOutputPath. It mirrors startPlayback, except that its onPrepared returns
        // early when finishing and its onStop also hides the play button.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                audioPlayer.stop();
                playProgressView.setWaveSessionId(audioPlayer.getMediaPlayer().getAudioSessionId());
                loadWaveform(PathConfig.funcOutputPath);
                audioPlayer.play(PathConfig.funcOutputPath, new AudioPlayer.PlayListener() {
                    @Override
                    public void onCompletion() {
                        if (isFinishing()) {
                            return;
                        }
                        isPlaying = false;
                        playPosition = 0;
                        audioPlayer.stop();
                    }

                    @Override
                    public void onProgress(int currentPostion) {
                        playPosition = currentPostion;
                        postPlayProgress(currentPostion);
                    }

                    @Override
                    public void onStop() {
                        if (isFinishing()) {
                            return;
                        }
                        isPlaying = false;
                        if (playProgressView != null) {
                            playProgressView.setAudioPlayVisible(View.GONE);
                            playProgressView.setWaveVisible(View.GONE);
                        }
                        if (waveformView != null) {
                            waveformView.setPlayback(-1);
                        }
                        // Hides the hold-to-play button once this output playback stops.
                        btnPlay.setVisibility(View.GONE);
                    }

                    @Override
                    public void onPrepared() {
                        if (isFinishing()) {
                            return;
                        }
                        isPlaying = !isPlaying;
                        audioPlayer.seekTo(playPosition);
                        playProgressView.setSeekBarMax(audioPlayer.getDuration());// 初始化进度条最大值
                        playProgressView.setTotalDuration(TimeFormatter.formatDuration(audioPlayer.getDuration()));// 音频文件总时长
                        playProgressView.setAudioPlayVisible(View.VISIBLE);
                        if (funcType == 0) {
                            btnPlay.setVisibility(View.VISIBLE);
                        }
                        updateWaveform();
                    }
                });
            }
        });
    }

    /**
     * Decodes on a plain background thread and posts setupWaveform through the handler created in
     * initData, so it must not run before initData. A failed decode returns quietly and leaves the
     * previous soundFile and waveform in place.
     */
    private void loadWaveform(String path) {
        final File file = new File(path);
        // Load the sound file in a background thread
        new Thread() {
            public void run() {
                try {
                    // soundFile is replaced only if create returns without throwing.
                    soundFile = SoundFile.create(file.getAbsolutePath(),
                            new SoundFile.ProgressListener() {
                                public boolean reportProgress(double fractionComplete) {
                                    // Answers each progress report with the current isActive flag.
                                    return isActive;
                                }

                                public boolean onBuffer(byte[] finish) {
                                    return false;
                                }
                            });
                } catch (final Exception e) {
                    return;
                }
                if (isActive) {
                    handler.post(() -> setupWaveformOnUi());
                }
            }

            private void setupWaveformOnUi() {
                setupWaveform();
            }
        }.start();
    }

    /*********************************************************
     * AudioFuncMvpView
     ********************************************************/

    @Override
    public void onFilePathChanged(String filePath) {
        // Called by the presenter when the working file changes. Later previews and exports use
        // the new path, and the waveform restarts from 0.
        this.filePath = filePath;
        restartPlayback();
    }

    @Override
    public void onResultReady(String outPath) {
        // selectedMusic stays null unless the user picked a track from the add-music list.
        Intent intent = new Intent();
        intent.putExtra("result_func_adjust_outpath", outPath);
        intent.putExtra("result_func_change_audio", selectedMusic);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void initData() {
        // Injection must come first because presenter is used on the next line. This method
        // touches views and buttons directly, so initViews must already have run.
        getAppComponent().inject(this);
        presenter.onAttach(AudioFuncActivity.this);
        isActive = true;
        density = getResources().getDisplayMetrics().density;
        handler = new Handler();

        // getExtras is taken to be non-null, which holds when the activity is started through
        // startForResult or startWithTwoPaths. A missing file_path_2_key gives null.
        filePath = getIntent().getExtras().getString("file_path_key");
        filePath2 = getIntent().getExtras().getString("file_path_2_key");
        fileName = getIntent().getExtras().getString("file_name_key");
        funcType = getIntent().getExtras().getInt("func_type", 0);
        setTitleText(fileName);
        // Single-file mode hides the three buttons that need a second track but keeps their cells,
        // and offers add-music instead.
        if (funcType == 0) {
            funcAdjustFade.setVisibility(View.INVISIBLE);
            funcMergeChannels.setVisibility(View.INVISIBLE);
            funcEarphones.setVisibility(View.INVISIBLE);

            tvAddMusic.setVisibility(View.VISIBLE);
            tvAddMusic.setText(2131886189);
            tvAddMusic.setOnClickListener(this);
        } else {
            funcAdjustFade.setVisibility(View.VISIBLE);
            funcMergeChannels.setVisibility(View.VISIBLE);
            funcEarphones.setVisibility(View.VISIBLE);
            // Two-file mode always opens on MIX, whatever the stored choice.
            currentFuncType = FuncType.MIX;
        }

        loadDuration(filePath);

        // The player is one shared instance, so stopping it here or in onDestroy stops all
        // playback through it.
        audioPlayer = AudioPlayer.getInstance();

        tvTopHint.setText(2131886370);

        ibBack.setVisibility(View.VISIBLE);
        ibBack.setImageResource(2131689493);

        // Aligns the global state with the starting type before the fragment and the button check
        // are derived from it.
        AppState.currentFuncType = currentFuncType;

        showFuncFragment(currentFuncType);

        syncFuncButtonState();

        playProgressView.setSeekBarProgressListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only user drags seek. Progress set by updatePlayProgress arrives with fromUser
                // false and is ignored.
                if (b) {
                    audioPlayer.seekTo(i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        playProgressView.setAudioPlayListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops playback and clears isPlaying right away.
                audioPlayer.stop();
                isPlaying = false;
            }
        });
        playProgressView.setAudioPlayVisible(View.GONE);
        waveformView.setListener(new WaveformView.WaveformListener() {
            @Override
            public void onFling2(float velocity) {
                // Stores the velocity with its sign flipped and pins targetOffset to offset, so
                // the fling branch, not easing, drives the next steps.
                isTouching = false;
                targetOffset = offset;
                flingVelocity = (int) -velocity;
                updateWaveform();
            }

            @Override
            public void onDrawFinished() {
                // Fires after each draw, and re-running updateWaveform here forms the animation
                // loop. The loop ends once offset has reached its target, playback has stopped and
                // no fling remains. viewWidth is first learned here.
                viewWidth = waveformView.getMeasuredWidth();
                if (targetOffset != offset) {
                    updateWaveform(); // keep going
                } else if (isPlaying) {
                    updateWaveform();
                } else if (flingVelocity != 0) {
                    updateWaveform();
                }
            }

            @Override
            public void onZoomIn() {
                // After a zoom the view owns the new offset and width, so both are copied back and
                // the target is reset, which stops easing toward a position from before the zoom.
                waveformView.zoomIn();
                startFrame = (int) waveformView.getStartDouble();
                endFrame = (int) waveformView.getEndDouble();
                maxOffset = waveformView.getZoomWidth();
                offset = waveformView.getOffset();
                targetOffset = offset;
                updateWaveform();
            }

            @Override
            public void onTouchMove(float x) {
                // Dragging moves the window opposite to the finger. Moving left 50 pixels from a
                // touch-down offset of 300 gives 350, clamped to 0..maxOffset.
                offset = clampOffset((int) (offsetAtTouch + (touchDownX - x)));
                updateWaveform();
            }

            @Override
            public void onTouchDown(float x) {
                // Records the drag origin and cancels any fling in progress.
                isTouching = true;
                touchDownX = x;
                offsetAtTouch = offset;
                flingVelocity = 0;
                touchDownTime = System.currentTimeMillis();
            }

            @Override
            public void onTouchUp() {
                // A release within 300 ms of touch-down counts as a tap. The tapped column is
                // touchDownX plus offset; x 300 at offset 500 is column 800, converted to ms.
                // While playing, the player seeks there, or stops if the time is outside
                // 0..frameCount. Otherwise that time becomes playPosition and the presenter is
                // asked for a preview, which the next onPrepared seeks to.
                isTouching = false;
                targetOffset = offset;
                long now = System.currentTimeMillis();
                if (now - touchDownTime < 300) {
                    if (isPlaying) {
                        int frames = (int) waveformView.pixelsToMillis((int) (touchDownX + offset));
                        if (frames >= 0 && frames < frameCount) {
                            audioPlayer.seekTo(frames - startOffset);
                        } else {
                            audioPlayer.stop();
                        }
                    } else {
                        playPosition = (int) waveformView.pixelsToMillis((int) (touchDownX + offset));
                        presenter.previewAudio(filePath, filePath2);
                    }
                }
            }

            @Override
            public void onZoomOut() {
                // Same bookkeeping as onZoomIn after zooming out.
                waveformView.zoomOut();
                startFrame = (int) waveformView.getStartDouble();
                endFrame = (int) waveformView.getEndDouble();
                maxOffset = waveformView.getZoomWidth();
                offset = waveformView.getOffset();
                targetOffset = offset;
                updateWaveform();
            }
        });

        // If a decoded file is already held, it is attached at once instead of waiting for the
        // reload below.
        if (soundFile != null && !waveformView.hasSoundFile()) {
            waveformView.setSoundFile(soundFile);
            waveformView.setTextScale(density);
            maxOffset = waveformView.getZoomWidth();
        }

        // Starts the decode, which fills the waveform once setupWaveform runs.
        loadWaveform(filePath);
    }

    @Override
    public void initViews() {
        // Pixel width divided by density gives dp. 1080 px at density 3.0 is 360 dp, above 320, so
        // rows of five. 480 px at 1.5 is 320 dp, so rows of four.
        screenWidthDp = (int) (DensityUtils.getScreenWidth() / getResources().getDisplayMetrics().density);
        tvTitle = findViewById(R.id.tv_title);
        ibBack = findViewById(R.id.ib_back);
        tvTopHint = findViewById(R.id.tv_top_hint);
        searchView = findViewById(R.id.search_view);
        ibPlayToggle = findViewById(R.id.ib_play_toggle);
        tvAddMusic = findViewById(R.id.tv_add_music);
        fragmentContainer = findViewById(R.id.fragment_container);
        btnSave = findViewById(R.id.btn_save);
        btnExport = findViewById(R.id.btn_export);
        tvFileName = findViewById(R.id.tv_file_name);
        btnStop = findViewById(R.id.btn_stop);
        playProgressView = findViewById(R.id.play_progress_view);
        waveformView = findViewById(R.id.waveform);
        funcContainer = findViewById(R.id.ll_func_container);
        btnPlay = findViewById(R.id.btn_play);

        playProgressView.setMarginBottom(0);

        // The buttons must exist before initFuncLayout places them and before initData touches
        // them.
        initFuncButtons();
        initFuncLayout();
    }

    @Override
    public void setListeners() {
        btnExport.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        ibBack.setOnClickListener(this);
        btnStop.setOnClickListener(this);
        // Press-and-hold comparison: pressing plays the input file from playPosition, and
        // releasing restores that position and plays the processed output from it. The position is
        // saved on press because the input playback's progress callbacks overwrite playPosition.
        btnPlay.setOnTouchListener(new View.OnTouchListener() {
            int savedPlayPosition = 0;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        savedPlayPosition = playPosition;
                        btnPlay.setBackgroundColor(getResources().getColor(2131100330));
                        startPlayback();
                        break;
                    case MotionEvent.ACTION_UP:
                        playPosition = savedPlayPosition;
                        btnPlay.setBackgroundResource(2131230859);
                        playBackgroundTrack();
                        break;
                }
                // Returning true consumes ACTION_DOWN, which this listener needs in order to
                // receive ACTION_UP. It also keeps the button from firing a normal click.
                return true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 900 is accepted. Any other result, including a cancel, leaves the state
        // unchanged.
        if (resultCode != 900) {
            return;
        }
        if (data == null) {
            return;
        }
        // The picked track's artist field becomes the shown title, and the track goes to the
        // presenter through setMixMusic.
        selectedMusic = (MediaItem) data.getSerializableExtra("audio_selected_model_key");
        fileName = selectedMusic.artist;
        setTitleText(fileName);
        loadDuration(selectedMusic.mimeType);
        presenter.setMixMusic(selectedMusic);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save: {
                // Save reports the event, then previews rather than exports.
                reportFuncEvent();
                presenter.previewAudio(filePath, filePath2);
                break;
            }
            case R.id.btn_export: {
                // Drops an export tap that RapidCallGuard flags as too soon after the previous
                // one, so a double tap starts only one export.
                if (RapidCallGuard.isRapidCall()) {
                    break;
                }
                reportFuncEvent();
                presenter.exportAudio(filePath, filePath2);
                break;
            }
            case R.id.ib_back: {
                finish();
                break;
            }
            case R.id.btn_stop: {
                audioPlayer.stop();
                break;
            }
            case R.id.tv_add_music: {
                // Uses request code 999; onActivityResult handles the reply.
                MusicListActivity.Companion.start(this, 999, 0);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return 2131558431;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the five temporary work files, then stops the shared player and detaches the
        // presenter.
        FileUtils.deleteFile(PathConfig.funcTempPath1);
        FileUtils.deleteFile(PathConfig.funcTempPath2);
        FileUtils.deleteFile(PathConfig.funcTempPath3);
        FileUtils.deleteFile(PathConfig.funcTempPath4);
        FileUtils.deleteFile(PathConfig.funcTempPath5);
        isPlaying = false;
        audioPlayer.stop();// 关闭正在播放的音乐
        presenter.onDetach();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
