/*
 * Base class for screens that pick audio. It holds either one chosen item or a list of up to two,
 * opens the editing screen that matches the static AudioConfig.operationType, and hands that
 * screen's result back to the host activity before finishing it. The selection list is shared
 * through an activity-scoped AudioSelectionViewModel: every change is pushed into it, and its
 * observer copies the list back and calls refreshAdapter. The ScreenView callbacks and the
 * single-audio launches use request code 1000, and the two-audio launches use 1001; both codes are
 * handled in onActivityResult. A presenter must be set through setPresenter before selection,
 * dispatch or view teardown, since each dereferences it.
 */
package com.elnelin.framework.ui.music;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;

import com.elnelin.R;
import com.elnelin.framework.ui.home.AIAudioActivity;
import com.elnelin.framework.ui.home.Audio2TextActivity;
import com.elnelin.framework.ui.home.Audio2VideoActivity;
import com.elnelin.framework.ui.home.AudioConvertActivity;
import com.elnelin.framework.ui.home.AudioEditActivity;
import com.elnelin.framework.ui.home.AudioEffectActivity;
import com.elnelin.framework.ui.home.AudioFunction2Activity;
import com.elnelin.framework.ui.home.AudioFunctionActivity;
import com.elnelin.framework.ui.home.AudioKeyActivity;
import com.elnelin.framework.ui.home.AudioVolumeActivity;
import com.elnelin.framework.ui.home.CoverArtActivity;
import com.elnelin.framework.ui.home.EqualizerActivity;
import com.elnelin.framework.ui.home.InsertAudioActivity;
import com.elnelin.framework.ui.home.JoinAudioActivity;
import com.elnelin.framework.ui.home.LyricPlayActivity;
import com.elnelin.framework.ui.home.MixAudioActivity;
import com.elnelin.framework.ui.home.NoiseReduceActivity;
import com.elnelin.framework.ui.home.PlayRecordActivity;
import com.elnelin.framework.ui.home.SplitActivity;
import com.elnelin.framework.ui.home.StereoSeparateActivity;
import com.elnelin.framework.utils.DialogUtils;
import com.elnelin.framework.utils.PauseNotifier;
import com.elnelin.framework.ui.home.HomeFragment;
import com.cyvotro.FileUri;
import com.cyvotro.SheetMusicActivity;

import app.config.AudioConfig;
import app.contract.ScreenView;
import app.contract.TrackListView;
import app.draft.FunctionType;
import app.draft.MediaItem;
import app.quota.QuotaManager;

import viewmodel.AudioSelectionViewModel;

import java.util.ArrayList;

/**
 * 音频界面的基类
 */
public abstract class BaseMusicFragment extends BaseFragment implements ScreenView {

    /**
     * Assigned to this in onActivityCreated, so any launch made before that point receives null as
     * its host fragment.
     */
    public Fragment mFragment;
    // 是否可以多选
    public boolean isMultiSelect = false;
    // 单选模式下选择音频的model
    public MediaItem audioModelOne;
    // 多选模式下选择音频的model列表
    public ArrayList<MediaItem> chooseAudioList = new ArrayList<>(2);
    // 处理音频业务的presenter
    public TrackListView<?> mBaseMusicListPresenter;
    // presenter对应的viewModel,用于多fragment中共享model数据与activity通信
    public AudioSelectionViewModel musicListViewModel;
    // 用户选择的具体的操作类型
    public int chooseAudioType;

    /**
     * Called by the view model observer right after chooseAudioList has been replaced with the
     * newly emitted list.
     */
    public abstract void refreshAdapter();

    @Override
    public void setScreenTag(String filePath) {
        // Request code 1000 routes the editor's result to the single-audio branch of
        // onActivityResult, which attaches audioModelOne and closes the host activity.
        AudioFunctionActivity.companion.launch(mFragment, filePath, 1000);
    }

    @Override
    public void showScreenHint(String filePath) {
        // Reads audioModelOne.mimeType, so setAudioModelOne must have been called first; a null
        // model throws here.
        NoiseReduceActivity.Companion.launchFromFragment(mFragment, filePath, audioModelOne.mimeType,
                1000);
    }

    @Override
    public void showScreenWarning(String filePath) {
        EqualizerActivity.Companion.startFromFragment(mFragment, filePath, 1000);
    }

    @Override
    public void showScreenNote(String filePath) {
        AudioEffectActivity.Companion.start(mFragment, filePath, 1000);
    }

    @Override
    public void showScreenTitle(String audioPath, String fileType) {
        // 跳转剪切界面
        AudioEditActivity.Companion.startFromFragmentWithType(mFragment, audioPath, fileType, 1000);
    }

    @Override
    public void navigateScreen(String audioPath, String fileType) {//播放录音文件
        // Also needs audioModelOne for its title, so the single selection must be set before this
        // callback runs.
        PlayRecordActivity.companion.startFromFragment(mFragment, audioPath, fileType,
                audioModelOne.title, 1000);
    }

    @Override
    public void showScreenError(String filePath) {
        AudioVolumeActivity.launcher.start(mFragment, filePath, audioModelOne.mimeType, 1000);
    }

    @Override
    public void showScreenLoading() {
        // No request code is passed, so this fragment's onActivityResult never receives a result
        // from this screen.
        LyricPlayActivity.start(mFragment, audioModelOne);
    }

    @Override
    public void showScreenBanner(String midiPath) {
        // Playback is paused through the notifier before the sheet music screen takes over.
        PauseNotifier.sender.sendPause();
        // A plain path becomes a file URI, and its last segment is used as the display name, e.g.
        // "/x/song.mid" gives "song.mid".
        Uri uri = Uri.parse("file://" + midiPath);
        FileUri file = new FileUri(uri, uri.getLastPathSegment());

        Intent intent = new Intent(Intent.ACTION_VIEW, file.j(), getContext(),
                SheetMusicActivity.class);
        // The sheet music activity receives the wrapper's string form under the "MidiTitleID" key.
        intent.putExtra("MidiTitleID", file.toString());
        startActivity(intent);
    }

    @Override
    public void hideScreen() {
        // The help dialog is shown through runOnUi and is attached to the base activity.
        runOnUi(() -> DialogUtils.showHelpDialog(getBaseActivity()));
    }

    @Override
    public void setScreenSubtitle(String filePath) {// 跳转插入音频界面
        InsertAudioActivity.startForResult(mFragment, filePath, audioModelOne.album, 1000);
    }

    @Override
    public void refreshScreen() {
        // Finishing the host activity ends the whole picking flow, not only this fragment.
        requireActivity().finish();
        // Android applies a custom transition only when it is called right after finish; here
        // there is no enter animation and R.anim.e plays on exit.
        requireActivity().overridePendingTransition(0, R.anim.e);
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        // Scoping the provider to the activity gives every fragment in the same activity one
        // shared AudioSelectionViewModel, so they all see the same selection.
        musicListViewModel = new ViewModelProvider(requireActivity()).get(AudioSelectionViewModel.class);
        // The activity is the lifecycle owner, so updates keep arriving for as long as the
        // activity lives, regardless of this fragment's view.
        musicListViewModel.getAudioItems().observe(requireActivity(), audioModels -> {
            // The field is replaced with the emitted list, so later edits act on whatever instance
            // the view model holds.
            setSelectedList(audioModels);//获取选中的列表
            refreshAdapter();//刷新列表
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.mFragment = this;
        // Falls back to 0 when the launching intent has no "choose_audio_type_key" extra.
        chooseAudioType = requireActivity().getIntent().getIntExtra("choose_audio_type_key",
                0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes other than 1000 and 1001 are ignored, and the activity stays open.
        switch (requestCode) {
            case 1000:
                // A null intent, for example when the editor returns without data, leaves the
                // picker open and sets no result.
                if (data == null) return;
                //音效处理
                data.putExtra("audio_selected_model_key", audioModelOne);
                requireActivity().setResult(Activity.RESULT_OK, data);
                refreshScreen();
                break;
            case 1001:
                if (data == null) return;
                //双音频处理
                if (chooseAudioList.size() >= 2) {
                    data.putExtra("audio_selected_model_key", chooseAudioList.get(0));
                    data.putExtra("audio_selected_model_two_key", chooseAudioList.get(1));
                }
                requireActivity().setResult(Activity.RESULT_OK, data);
                refreshScreen();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The multi-select flag is fixed at creation from the static operation type, so
        // AudioConfig.operationType must be set before this fragment is created.
        initMultiSelect();
    }

    @Override
    public void onDestroyView() {
        // The presenter is released before the view goes away; a null presenter throws here.
        getPresenter().release();
        super.onDestroyView();
    }

    public final TrackListView<?> getPresenter() {
        return mBaseMusicListPresenter;
    }

    public final void setPresenter(TrackListView<?> trackListPresenter) {
        mBaseMusicListPresenter = trackListPresenter;
    }

    public final void initMultiSelect() {
        isMultiSelect = false;

        // With no operation type set, multi-select stays false.
        FunctionType operation = AudioConfig.operationType;
        if (operation == null) {
            return;
        }

        // Every listed case falls through the empty blocks down to MULTI_NOISE_REDUCE, so all
        // twelve of these operations turn multi-select on, and any other operation leaves it
        // false.
        switch (operation) {
            case MIX:
            case MIX_EDIT:
            case JOIN:
            case MERGE_CHANNELS:
            case EARPHONES_DIFF_SOUNDS:
            case MULTI_AU_MIX:
            case MULTI_AU_JOIN: {
            }
            case MULTI_FORMAT_CONVERT: {
            }
            case MULTI_AUDIO_VOLUME: {
            }
            case MULTI_QUALITY: {
            }
            case MULTI_TEMPO:
            case MULTI_NOISE_REDUCE: {
                isMultiSelect = true;
                break;
            }
        }
    }

    public final boolean isMultiSelect() {
        return isMultiSelect;
    }

    public final int getChooseAudioType() {
        return chooseAudioType;
    }

    public final void setAudioModelOne(MediaItem audioModel) {
        audioModelOne = audioModel;
    }

    public final void setSelectedList(ArrayList<MediaItem> chosenList) {
        chooseAudioList = chosenList;
    }

    public final ArrayList<MediaItem> getSelectedAudioList() {
        return chooseAudioList;
    }

    /**
     * 切换音频的选中状态
     */
    public final void toggleAudio(MediaItem audioModel) {
        // Membership and position come from the presenter's own matching, not from
        // ArrayList.equals, and removal is by index, which is safe because it runs only after
        // containsItem is true.
        if (getPresenter().containsItem(chooseAudioList, audioModel)) {//存在则移除
            chooseAudioList.remove(getPresenter().indexOfItem(chooseAudioList, audioModel));
        } else {//不存在则添加
            chooseAudioList.add(audioModel);
        }
        // Publishing the list triggers the observer in onViewReady, which stores the list and
        // refreshes the adapter.
        musicListViewModel.setAudioItems(chooseAudioList);
    }

    /**
     * 返回选中的音频
     */
    public void returnSelectedAudio(MediaItem audioModel) {
        // A fragment that is no longer attached returns nothing and leaves the activity untouched.
        if (getActivity() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("audio_selected_model_key", audioModel);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // Uses HomeFragment.RESULT_AUDIO_PICKED rather than RESULT_OK, and puts the model under
        // the same key that onActivityResult uses.
        requireActivity().setResult(HomeFragment.RESULT_AUDIO_PICKED, intent);
        refreshScreen();
    }

    /**
     * 双音频选择
     */
    public final void selectAudio(MediaItem audioModel) {
        // Keeps a selection of at most two items. From [] tapping A gives [A]; tapping B then
        // gives [A,B] and opens the pair screen; tapping A while [A] is selected gives []; tapping
        // C while [A,B] is selected clears the list and gives [C]; tapping A while [A,B] is
        // selected gives [B].
        if (chooseAudioList.size() == 1) {//如果列表中已选择了一个数据
            if (getPresenter().containsItem(chooseAudioList, audioModel)) {//存在则移除
                int index = getPresenter().indexOfItem(chooseAudioList, audioModel);
                chooseAudioList.remove(index);
            } else {//不存在则添加
                // The second distinct item completes the pair, and the pair is published before
                // any screen opens.
                chooseAudioList.add(audioModel);
                //已选两个音频，跳转对应的处理界面
                musicListViewModel.setAudioItems(chooseAudioList);
                FunctionType operation = AudioConfig.operationType;
                if (operation == null) {
                    return;
                }
                // Only these five operations open a two-audio screen, each with request code 1001;
                // for any other operation the pair is only published.
                switch (operation) {
                    case MIX:
                    case MIX_EDIT:
                        MixAudioActivity.Companion.start(mFragment,
                                chooseAudioList.get(0),
                                chooseAudioList.get(1), 1001);
                        break;
                    case JOIN:
                        JoinAudioActivity.Launcher.start(mFragment,
                                chooseAudioList.get(0),
                                chooseAudioList.get(1), 1001);
                        break;
                    case MERGE_CHANNELS:
                    case EARPHONES_DIFF_SOUNDS:
                        AudioFunction2Activity.companion.launch(mFragment,
                                chooseAudioList.get(0),
                                chooseAudioList.get(1), 1001);
                        break;
                }
                // Returns early because the pair has already been published, so the shared publish
                // at the end is skipped.
                return;
            }
        } else {//列表中不是恰好一个数据
            // Handles the empty list and the full two-item list alike.
            if (getPresenter().containsItem(chooseAudioList, audioModel)) {
                //已经包含的数据则需要移除
                int index = getPresenter().indexOfItem(chooseAudioList, audioModel);
                chooseAudioList.remove(index);
            } else {
                //没包含的数据
                if (chooseAudioList.size() >= 2) {//如果当前选择的音频数量大于等于两个
                    chooseAudioList.clear();//清空列表
                }
                chooseAudioList.add(audioModel);
            }
        }
        // Every path that does not open a pair screen reaches this line, so the observer always
        // sees the updated list.
        musicListViewModel.setAudioItems(chooseAudioList);
    }

    public final void dispatchSelectedAction() {
        FunctionType operation = AudioConfig.operationType;
        if (operation == null) {
            return;
        }
        // Every branch reads audioModelOne, so it must be set before dispatch, and operations not
        // listed here do nothing. Presenter-handled cases are passed the model; the direct
        // launches call QuotaManager.recordUseAsync first.
        switch (operation) {
            case CUT_EDIT:// 剪切与编辑
                getPresenter().openCutEdit(audioModelOne);
                break;
            case TEMPO:// 节拍调整
            case REPEAT:// 重复
            case CHANGE_TONE:// 变声变调
            case OOPS:// 趣味怪音
            case IMPROVE_QUALITY:// 提升质量
            case SAMPLE_RATE_CHANGE:// 采样率调整
            case REMOVE_SILENCE: {//去除静音
                getPresenter().processAudio(audioModelOne);
                break;
            }
            case PAD:// 静音片段
            case FADE:// 淡入淡出
            case REVERSE:// 倒序播放
            case STEREO_SURROUND: {//立体环绕
                getPresenter().processAudio(audioModelOne);
                break;
            }
            case EQUALIZER:// 均衡器
                getPresenter().openEqualizer(audioModelOne);
                break;
            case ADD_EFFECT: {// 加音效
                getPresenter().openAddEffect(audioModelOne);
                break;
            }
            case INSERT_AUDIO:// 插入音频
                getPresenter().openInsertAudio(audioModelOne);
                break;
            case ADJUST_VOLUME:// 音量调节
                getPresenter().openAdjustVolume(audioModelOne);
                break;
            case NOISE_REDUCE: {// 音频降噪
                getPresenter().openNoiseReduce(audioModelOne);
                break;
            }
            case COMPRESS_AUDIO: // 压缩音频
            case FORMAT_CONVERT: // 封装格式转换
                openAudioConvert();
                break;
            case PLAY_RECORD: // 播放录音
                getPresenter().openPlayRecord(audioModelOne);
                break;
            case SONG_COVER:// 歌曲封面
            {
                // When the presenter rejects the item, nothing is launched and no use is recorded.
                if (!getPresenter().isCoverAllowed(audioModelOne)) {
                    break;
                }
                QuotaManager.recordUseAsync();
                CoverArtActivity.Launcher launcher = CoverArtActivity.companion;
                launcher.start(mFragment, audioModelOne.mimeType, 1000);
                break;
            }
            case PIANO_BASS: {// 钢琴贝斯
                QuotaManager.recordUseAsync();
                // The four launch arguments are the same in each AI case except the integer:
                // AI_OOPS 1, AI_VOCAL 2, AUDIO_PURIFICATION 3, DE_REVERB 4, DE_ECHO 5, PIANO_BASS
                // 6, DRUM_OTHER 7, GUITAR 8.
                AIAudioActivity.LAUNCHER.startForFragment(mFragment, audioModelOne.mimeType, 6, 1000);
                break;
            }
            case STEREO_SEPARATION:// 立体声分离
                QuotaManager.recordUseAsync();
                StereoSeparateActivity.Companion.start(mFragment, audioModelOne.mimeType, 1000);
                break;
            case GUITAR: {// 吉他伴奏
                QuotaManager.recordUseAsync();
                AIAudioActivity.LAUNCHER.startForFragment(mFragment, audioModelOne.mimeType, 8, 1000);
                break;
            }
            case DRUM_OTHER: // 鼓声其它音
                QuotaManager.recordUseAsync();
                AIAudioActivity.LAUNCHER.startForFragment(mFragment, audioModelOne.mimeType, 7, 1000);
                break;
            case KEY_BPM:// 识别调性及BPM
                QuotaManager.recordUseAsync();
                AudioKeyActivity.companion.start(mFragment, audioModelOne.mimeType, 1000);
                break;
            case MUSIC_STAFF:// 生成乐谱
            case AUDIO_MIDI:// 生成MIDI
                getPresenter().openScoreOrMidi(audioModelOne);
                break;
            case LYRIC_PLAY:// 歌词播放
                getPresenter().openLyricPlay(audioModelOne);
                break;
            case AI_OOPS:// 趣味怪音
                QuotaManager.recordUseAsync();
                AIAudioActivity.LAUNCHER.startForFragment(mFragment, audioModelOne.mimeType, 1, 1000);
                break;
            case AI_VOCAL:// AI智能消人声
                QuotaManager.recordUseAsync();
                AIAudioActivity.LAUNCHER.startForFragment(mFragment, audioModelOne.mimeType, 2, 1000);
                break;
            case AUDIO_PURIFICATION: {// 音频净化
                QuotaManager.recordUseAsync();
                AIAudioActivity.LAUNCHER.startForFragment(mFragment, audioModelOne.mimeType, 3, 1000);
                break;
            }
            case AUDIO_TO_VIDEO:// 音频转视频
                QuotaManager.recordUseAsync();
                Audio2VideoActivity.launch(mFragment, audioModelOne.mimeType, 1000);
                break;
            case DE_REVERB: // 去混响
                QuotaManager.recordUseAsync();
                AIAudioActivity.LAUNCHER.startForFragment(mFragment, audioModelOne.mimeType, 4, 1000);
                break;
            case DE_ECHO:// 消回音
                QuotaManager.recordUseAsync();
                AIAudioActivity.LAUNCHER.startForFragment(mFragment, audioModelOne.mimeType, 5, 1000);
                break;
            case AUDIO_TEXT:// 音频转文字
                QuotaManager.recordUseAsync();
                Audio2TextActivity.Launcher.start(mFragment, audioModelOne.mimeType, 1000);
                break;
            case SPLIT:
                QuotaManager.recordUseAsync();
                // Unlike the other launches, the split screen receives the whole model rather than
                // only its mimeType.
                SplitActivity.launch(mFragment, audioModelOne, 1000);
                break;
        }
    }

    /**
     * Shared by COMPRESS_AUDIO and FORMAT_CONVERT, and it also needs audioModelOne to be set; its
     * result returns through request code 1000.
     */
    public final void openAudioConvert() {
        AudioConvertActivity.Launcher launcher = AudioConvertActivity.Companion;
        launcher.start(mFragment, audioModelOne.mimeType, 1000);
    }
}
