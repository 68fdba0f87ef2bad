package com.elnelin.framework.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.elnelin.R;
import com.elnelin.framework.ui.music.MusicListActivity;
import com.elnelin.framework.utils.PauseNotifier;
import com.cyvotro.FileUri;
import com.cyvotro.ui.home.ChooseMidSongActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;

import app.adapter.PageViewAdapter;
import app.config.AppPaths;
import app.config.AudioConfig;
import app.contract.OptionsView;
import app.contract.SongView;
import app.di.FragmentHost;
import app.draft.AudioRecord;
import app.draft.FunctionType;
import app.draft.MediaItem;
import app.rx.observer.ItemVisitor;
import app.toolbox.ToolboxPage;
import app.toolbox.VideoToolsView;
import app.ui.dialog.UrlExtractDialog;
import audio.dialog.GifDialog;
import base.BaseFragment;
import dialog.CommonMsgDialog;
import com.elnelin.framework.ui.multipro.MultiVideoActivity;
import com.elnelin.framework.ui.video.VideoListActivity;

/**
 * The home tab: the audio tools (ToolboxPage) and the video tools (VideoToolsView) on two pages.
 * A tap on a card or tile arrives in accept: the free-use quota is checked, the function is kept
 * in AudioConfig.operationType, and the picker (or the function's own screen) opens. What the
 * picker and the screens after it hand back arrives in onActivityResult and goes to the
 * presenter, which encodes it and saves it to the works folder; the presenter answers through the
 * OptionsView methods.
 */
public class HomeFragment extends BaseFragment implements OptionsView, ItemVisitor {
    /** The audio picker (MusicListActivity) and whatever the function screens return through it. */
    public static final int REQUEST_AUDIO = 1100;
    /** The video picker (VideoListActivity) and whatever the video screens return through it. */
    public static final int REQUEST_VIDEO = 1200;
    public static final int REQUEST_MULTI_TRACK = 1300;
    public static final int REQUEST_TEXT_AUDIO = 1400;
    public static final int REQUEST_OPTIONS = 1500;
    public static final int REQUEST_MULTI_VIDEO = 1600;
    /** The MIDI module's chooser hands back the MIDI file to make audio of (MIDI_2_AUDIO). */
    public static final int REQUEST_MIDI = 1700;
    /** Result code of a direct pick: an audio (MusicListActivity) or a video (VideoListActivity). */
    public static final int RESULT_AUDIO_PICKED = 900;
    public static final int RESULT_VIDEO_PICKED = 910;

    /** The batch functions: the picker opens in type 2 (several audios, then the batch dialog). */
    public static final FunctionType[] BATCH_AUDIO = {FunctionType.MULTI_FORMAT_CONVERT,
            FunctionType.MULTI_AU_JOIN, FunctionType.MULTI_AU_MIX, FunctionType.MULTI_AUDIO_VOLUME,
            FunctionType.MULTI_QUALITY, FunctionType.MULTI_TEMPO, FunctionType.MULTI_NOISE_REDUCE};
    /** The video functions whose video comes straight back to this fragment (type 0). */
    public static final FunctionType[] VIDEO_RETURNED = {FunctionType.VIDEO_EXTRACT_AUDIO,
            FunctionType.VIDEO_REMOVE_AUDIO};
    /** The batch video tiles, in the order of MultiVideoActivity's process types (0, 1, 2). */
    public static final FunctionType[] MULTI_VIDEO = {FunctionType.MULTI_EXTRACT_AUDIO,
            FunctionType.MULTI_VIDEO_JOIN, FunctionType.MULTI_VIDEO_CONVERT};
    /** The video functions that run their own screen or dialog from the picker (type 1). */
    public static final FunctionType[] VIDEO_ACTION = {FunctionType.VIDEO_AUDIO_MIX,
            FunctionType.VIDEO_ADD_AUDIO, FunctionType.VIDEO_CUT, FunctionType.VIDEO_VOLUME,
            FunctionType.VIDEO_NOISE_REDUCE, FunctionType.VIDEO_REVERSE,
            FunctionType.VIDEO_AU_PURIFICATION, FunctionType.VIDEO_SPEED, FunctionType.VIDEO_ROTATE,
            FunctionType.VIDEO_COMPRESS, FunctionType.VIDEO_AI_OOPS, FunctionType.VIDEO_AI_VOCAL,
            FunctionType.VIDEO_SPLIT, FunctionType.VIDEO_2_GIF, FunctionType.VIDEO_CROP,
            FunctionType.ERASE_MARK, FunctionType.VIDEO_CONVERT};
    /** The keys under which the video screens hand back the video they saved. */
    public static final String[] VIDEO_SCREEN_RESULTS = {"video_trim_out_path_key",
            "video_crop_output_path_key", "erase_mark_output_path_key", "video_volume_output_path_key",
            "video_add_audio_out_path_key", "video_reverse_out_path_key", "video_speed_out_path_key",
            "video_purification_out_path_key", "video_rotate_out_path_key",
            "video_audio_mix_out_path_key", "video_noise_reduce_out_path_key"};

    public SongView<OptionsView> presenter;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public View optionsButton;
    public View pendingDot;
    public ToolboxPage toolboxPage;
    public VideoToolsView videoToolsView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_tools, container, false);
        FragmentHost host = getFragmentHost();
        if (host != null) {
            host.inject(this);
            presenter.attachView(this);
        }
        tabLayout = rootView.findViewById(R.id.tl_home_tools);
        viewPager = rootView.findViewById(R.id.vp_home_tools);
        optionsButton = rootView.findViewById(R.id.tv_home_options);
        pendingDot = rootView.findViewById(R.id.v_home_pending);
        toolboxPage = new ToolboxPage(this);
        toolboxPage.setPresenter(this);
        toolboxPage.setTextAudioHidden(AppPaths.sharedFlag);
        videoToolsView = new VideoToolsView(this);
        videoToolsView.setActionListener(this);
        viewPager.setAdapter(new PageViewAdapter(getContext(),
                Arrays.asList(toolboxPage.getRootView(), videoToolsView.getRootView())));
        tabLayout.setupWithViewPager(viewPager);
        optionsButton.setOnClickListener(v -> OptionSettingActivity.launcher.startForResult(this, REQUEST_OPTIONS));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.checkExpiry();
        presenter.onSongsRefresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            toolboxPage.pauseAnimation();
        } else {
            toolboxPage.resumeAnimation();
            presenter.onSongsRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }

    /** A second tap on the home tab brings the tools back to the top. */
    public void resumePlayback() {
        if (toolboxPage != null) {
            toolboxPage.scrollToTop();
        }
    }

    /** The server's "hide some operations" flag (SplashPresenter2.fetchLimitInfo) hides text to speech. */
    public void setAudioHolderFlag(boolean flag) {
        if (toolboxPage != null) {
            toolboxPage.setTextAudioHidden(flag);
        }
    }

    @Override
    public void accept(FunctionType item) {
        // The free-use quota is checked first: without uses left, the presenter shows showNoQuota.
        if (presenter.isAlbumPlaying()) {
            return;
        }
        AudioConfig.operationType = item;
        if (item == FunctionType.VIDEO_URL_EXTRACT_AUDIO) {
            UrlExtractDialog dialog = UrlExtractDialog.newInstance();
            dialog.setListener(url -> {
                dialog.dismiss();
                presenter.showAlbumName(url);
            });
            dialog.showDialog(getChildFragmentManager());
        } else if (Arrays.asList(MULTI_VIDEO).contains(item)) {
            startActivityForResult(new Intent(getActivity(), MultiVideoActivity.class).putExtra(
                    MultiVideoActivity.KEY_VI_PROCESS_TYPE, Arrays.asList(MULTI_VIDEO).indexOf(item)), REQUEST_MULTI_VIDEO);
        } else if (item == FunctionType.MID_STAFF) {
            ChooseMidSongActivity.start(this);
        } else if (item == FunctionType.MIDI_2_AUDIO) {
            ChooseMidSongActivity.startForResult(this, REQUEST_MIDI);
        } else if (item == FunctionType.MULTI_TRACK) {
            // The card opens an empty editor, its "multi-track" label the editor's drafts.
            MultiTrackEditActivity.start(this, REQUEST_MULTI_TRACK, toolboxPage.multiTrackMode);
        } else if (Arrays.asList(VIDEO_RETURNED).contains(item)) {
            VideoListActivity.Companion.start(this, REQUEST_VIDEO, 0);
        } else if (Arrays.asList(VIDEO_ACTION).contains(item)) {
            VideoListActivity.Companion.start(this, REQUEST_VIDEO, 1);
        } else if (item == FunctionType.TEXT_AUDIO) {
            Text2AudioActivity.Companion.start(this, REQUEST_TEXT_AUDIO);
        } else if (Arrays.asList(BATCH_AUDIO).contains(item)) {
            MusicListActivity.Companion.startFromFragment(this, REQUEST_AUDIO, 2);
        } else {
            MusicListActivity.Companion.startFromFragment(this, REQUEST_AUDIO, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_AUDIO && resultCode == Activity.RESULT_OK) {
            onAudioResult(data);
        } else if (requestCode == REQUEST_VIDEO && resultCode == RESULT_VIDEO_PICKED) {
            onVideoResult(data);
        } else if (requestCode == REQUEST_MULTI_VIDEO && resultCode == Activity.RESULT_OK) {
            // The batch has saved its files; one file is shown with its path.
            String path = data.getStringExtra(MultiVideoActivity.KEY_VIDEO_OUTPUT_PATH);
            if (path != null && !path.isEmpty()) {
                showSavedDialog(path);
            }
        } else if ((requestCode == REQUEST_TEXT_AUDIO || requestCode == REQUEST_MULTI_TRACK) && resultCode == Activity.RESULT_OK) {
            String path = data.getStringExtra(requestCode == REQUEST_TEXT_AUDIO
                    ? "result_text_audio_out_path" : "result_multi_track_out_path");
            if (path != null) {
                presenter.showArtist(path);
            }
        } else if (requestCode == REQUEST_MIDI && resultCode == Activity.RESULT_OK) {
            presenter.showFileUri(new FileUri(data.getData(), data.getStringExtra("MidiTitleID")));
        }
    }

    /**
     * A function screen has finished: the picker hands back its result together with the audio
     * (or the two audios) it was opened for.
     */
    public final void onAudioResult(Intent data) {
        MediaItem item = (MediaItem) data.getSerializableExtra("audio_selected_model_key");
        MediaItem second = (MediaItem) data.getSerializableExtra("audio_selected_model_two_key");
        if (data.hasExtra("result_multi_convert")) {
            // AudioConvertActivity: convert or compress this audio with the format, bitrate, rate and
            // channels chosen there (AudioConfig), or go on to pick several.
            if (data.getBooleanExtra("result_multi_convert", false)) {
                openBatch(FunctionType.MULTI_FORMAT_CONVERT);
            } else {
                presenter.showSong(item);
            }
        } else if (data.getBooleanExtra("result_multi_au_volume", false)) {
            openBatch(FunctionType.MULTI_AUDIO_VOLUME);
        } else if (data.hasExtra("result_edit_out_path")) {
            presenter.showSongQuality(item, data.getStringExtra("result_edit_out_path"));
        } else if (data.hasExtra("result_effect_adjust_out_path")) {
            presenter.showSongLyric(item, data.getStringExtra("result_effect_adjust_out_path"));
        } else if (data.hasExtra("result_ai_audio_out_path")) {
            presenter.showSongPage(item, data.getStringArrayListExtra("result_ai_audio_out_path"),
                    data.getIntExtra("result_ai_audio_type", 0));
        } else if (data.hasExtra("result_stereo_separate_out_path")) {
            presenter.showSongList(item, data.getStringArrayListExtra("result_stereo_separate_out_path"),
                    data.getIntExtra("result_stereo_separate_type", 0));
        } else if (data.hasExtra("result_split_out_path")) {
            presenter.showSongItems(item, data.getStringArrayListExtra("result_split_out_path"));
        } else if (data.hasExtra("result_audio_video_image_path")) {
            presenter.showSongName(item, data.getStringExtra("result_audio_video_image_path"));
        } else if (data.hasExtra("result_func2_adjust_output_path")) {
            presenter.saveTwoAudioOperate(item, second, data.getStringExtra("result_func2_adjust_output_path"), "");
        } else if (data.hasExtra("result_mix_audio_out_path")) {
            presenter.saveTwoAudioOperate(item, second, data.getStringExtra("result_mix_audio_out_path"),
                    textOrEmpty(data.getStringExtra("result_mix_audio_work_name")));
        } else if (data.hasExtra("result_join_audio_out_path")) {
            presenter.saveTwoAudioOperate(item, second, data.getStringExtra("result_join_audio_out_path"),
                    textOrEmpty(data.getStringExtra("result_join_audio_work_name")));
        } else if (data.hasExtra("result_cover_art_output_path")) {
            // Cover art has saved its tagged audio, picture and container as they are, in the works folder.
            showSavedDialog(data.getStringExtra("result_cover_art_output_path"));
        } else {
            // The single-audio screens that hand back one processed file.
            for (String key : new String[]{"result_func_output_path", "result_equalizer_out_path",
                    "result_noise_reduce_out_path", "result_insert_audio_outpath",
                    "result_play_record_out_path", "result_audio_volume_output_path"}) {
                if (data.hasExtra(key)) {
                    presenter.showSongPath(item, data.getStringExtra(key));
                    return;
                }
            }
        }
    }

    /** A video came back from the video list (code 910), with the result of its screen if any. */
    public final void onVideoResult(Intent data) {
        AudioRecord video = (AudioRecord) data.getSerializableExtra("video_selected_model_key");
        FunctionType type = AudioConfig.operationType;
        if (type == FunctionType.VIDEO_EXTRACT_AUDIO) {
            presenter.showAlbumDetail(video);
        } else if (type == FunctionType.VIDEO_REMOVE_AUDIO) {
            presenter.showAlbumTitle(video);
        } else if (type == FunctionType.VIDEO_COMPRESS) {
            presenter.showAlbum(video);
        } else if (type == FunctionType.VIDEO_CONVERT) {
            presenter.showAlbumInfo(video);
        } else if (type == FunctionType.VIDEO_2_GIF) {
            presenter.onAlbumSelected(video);
        } else if (data.hasExtra("result_ai_audio_out_path")) {
            presenter.showAlbumPage(video, data.getStringArrayListExtra("result_ai_audio_out_path"),
                    data.getIntExtra("result_ai_audio_type", 0));
        } else if (data.hasExtra("result_video_split_out_path")) {
            showSavedDialog(String.join("\n", data.getStringArrayListExtra("result_video_split_out_path")));
        } else {
            // The video screens have saved their video in the works folder; it is shown with its path.
            for (String key : VIDEO_SCREEN_RESULTS) {
                if (data.hasExtra(key)) {
                    showSavedDialog(data.getStringExtra(key));
                    return;
                }
            }
        }
    }

    public final void openBatch(FunctionType type) {
        AudioConfig.operationType = type;
        MusicListActivity.Companion.startFromFragment(this, REQUEST_AUDIO, 2);
    }

    public static String textOrEmpty(String text) {
        return text == null ? "" : text;
    }

    /** The output has been saved: it is shown with its path (the "show save dialog" setting). */
    @Override
    public void showOption(String path) {
        showSavedDialog(path);
    }

    /** A saved video (kind 2) is shown like an audio; a GIF (kind 3) is shown as a picture. */
    @Override
    public void setOptionVisible(String path, int kind) {
        if (kind == 3) {
            new GifDialog(getContext()).showGif(path);
        } else {
            showSavedDialog(path);
        }
    }

    public final void showSavedDialog(String path) {
        if (!isAdded()) {
            return;
        }
        CommonMsgDialog dialog = CommonMsgDialog.newInstance();
        dialog.setTitleRes(R.string.save_success);
        dialog.setMessage(getString(R.string.home_saved_path, path));
        dialog.setPositiveTextRes(R.string.confirm);
        dialog.showDialog(getChildFragmentManager());
    }

    /** Long jobs keep the screen on while they run (FFmpeg's callbacks call this from its thread). */
    @Override
    public void setOptionEnabled(boolean enabled) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (enabled) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });
    }

    /** A job has started: the player is paused while it runs. */
    @Override
    public void onOptionsChanged() {
        PauseNotifier.sender.sendPause();
    }

    /** A job has failed without a message: what it showed is taken down. */
    @Override
    public void resetOptions() {
        dismissLoading();
    }

    @Override
    public void setPendingVisible(boolean visible) {
        pendingDot.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNoQuota() {
        CommonMsgDialog dialog = CommonMsgDialog.newInstance();
        dialog.setTitleRes(R.string.home_no_quota_title);
        dialog.setMessageRes(R.string.home_no_quota_message);
        dialog.setPositiveTextRes(R.string.confirm);
        dialog.showDialog(getChildFragmentManager());
    }
}
