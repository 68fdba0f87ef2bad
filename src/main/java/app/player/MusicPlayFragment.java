/*
 * Drives a screen with two tab pages of saved audio and video works, a search box, an edit mode
 * for deleting files, and a shared progress bar. Playback comes from two engines: a bound
 * MediaService reached through the static player field, and the AudioPlayer singleton, which plays
 * a file onto the TextureView's surface. Selections and list contents arrive as streams from the
 * activity-scoped DialogViewModel, and the fragment reports back through its setters and through
 * local broadcasts. The injected playlist holds the play mode as a selected count from 1 to 4,
 * which picks the prompt text and how the next file is chosen when one finishes. onCreateView must
 * run first, because it inflates rootView and injects playlist, which the other setup methods then
 * use.
 */
package app.player;

import android.Manifest;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import base.BaseFragment;

import dialog.CommonMsgDialog;
import dialog.CommonTitleDialog;

import viewmodel.DialogViewModel;

import com.elnelin.R;
import com.elnelin.framework.service.MediaService;
import com.elnelin.framework.ui.widget.DragLayout;
import com.elnelin.framework.ui.widget.MySearchView;
import com.elnelin.framework.ui.widget.PlayProgressView;
import com.elnelin.framework.utils.AndroidVersion;
import com.elnelin.framework.utils.DensityUtils;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.MediaInfoUtils;
import com.elnelin.framework.utils.RapidCallGuard;
import com.elnelin.framework.utils.TimeFormatter;
import com.google.android.material.tabs.TabLayout;

import audio.dialog.ChoiceDialog;
import audio.dialog.EqualizerDialog;
import audio.dialog.GifDialog;
import audio.dialog.SeekBarDialog;

import app.process.Task;

import app.adapter.ProfilePagerAdapter;
import app.audio.player.AudioPlayer;
import app.audio.player.PlaybackSettings;
import app.config.AppPaths;
import app.contract.ScoreCountView;
import app.contract.ScrollView2;
import androidx.core.content.ContextCompat;
import app.di.FragmentHost;
import app.draft.FileInfo;
import app.rx.observer.PlayerControls;
import app.rx.observer.SeekBarChangeAdapter;
import app.rx.observer.SurfaceTextureAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * As a ScrollView2 this fragment is handed to playlist through attachView, and the five scroll
 * callbacks at the end only swap the play-mode icon on the progress view.
 */
public class MusicPlayFragment extends BaseFragment implements View.OnClickListener,ScrollView2 {
    /**
     * Assigned only by fragmentHost.inject in onCreateView; every play-mode branch reads its
     * selected count, so the fragment depends on a host that injects it.
     */
    public ScoreCountView<ScrollView2> playlist;

    private PlayProgressView progressView;
    private LinearLayout bottomBar;
    private TextureView textureView;
    private MySearchView searchView;
    private TabLayout tabLayout;
    private TextView hintView;
    private ImageButton moreButton;

    private DragLayout dragLayout;
    private View placeholderView;

    private DialogViewModel viewModel;
    private ViewPager viewPager;

    private LocalBroadcastManager broadcastManager;
    private Surface surface;


    /**
     * Latest copies of the two ViewModel lists; their combined size decides whether the edit
     * button shows, and videoList is also the list that the auto-advance modes pick the next file
     * from.
     */
    private List<FileInfo> audioList = new ArrayList<>();
    private List<FileInfo> videoList = new ArrayList<>();

    private WorkListFragment listFragment;
    private WorkVideoFragment videoFragment;

    /**
     * Local engine for previewing a file chosen in a list; it plays onto surface, apart from the
     * service player.
     */
    private AudioPlayer mediaManager = AudioPlayer.getInstance();
    /**
     * Static, so one bound service binder is shared by every instance and can be reached by the
     * static helpers releasePlayer and playCurrent; it stays null until onServiceConnected runs.
     */
    private static PlayerControls player;
    private PlayerServiceConnection serviceConnection;

    /**
     * Paths queued by the two list pages while edit mode is on; both lists are deleted from disk
     * when a delete is confirmed in onClick.
     */
    private List<String> pendingAddPaths = new ArrayList<>();
    private List<String> pendingRemovePaths = new ArrayList<>();
    private TextView editView;
    private boolean editMode = false;
    /**
     * Path last handed to the service player, compared against each new selection to tell a repeat
     * tap from a new file.
     */
    private String currentAudioPath = "";
    /**
     * Path the local AudioPlayer is on; the completion modes move it forward through videoList.
     */
    private String currentPath = "";
    /**
     * Page order matters: index 0 is the list page and index 1 the video page, as
     * refreshCurrentPage assumes.
     */
    private ArrayList<Fragment> pages = new ArrayList<>();
    private View rootView;


    @Override
    public void bindViews() {
        super.bindViews();
        // rootView is set in onCreateView, so these lookups need the view to be inflated first.
        hintView = rootView.findViewById(R.id.qi);
        editView = rootView.findViewById(R.id.ri);
        textureView = rootView.findViewById(R.id.Jd);
        progressView = rootView.findViewById(R.id.v8);
        bottomBar = rootView.findViewById(R.id.R6);
        dragLayout = rootView.findViewById(R.id.o4);
        viewPager = rootView.findViewById(R.id.Yj);
        placeholderView = rootView.findViewById(R.id.Jj);
        placeholderView.setVisibility(View.GONE);
        moreButton = rootView.findViewById(R.id.P5);
        moreButton.setVisibility(View.VISIBLE);
        moreButton.setImageResource(R.mipmap.a);
        searchView = rootView.findViewById(R.id.Ed);
        tabLayout = rootView.findViewById(R.id.Ud);
        searchView.setVisibility(View.VISIBLE);
        searchView.setSubmitButtonEnabled(false);
        searchView.setMyQueryHint(getString(R.string.P6));
        searchView.setMyQueryBackground(null);


    }




    /**
     * Replaces the stored audio list in place and sends it out as a local broadcast under a fixed
     * action and extra key.
     */
    private void updateAudioList(List<FileInfo> fileInfos){
        audioList.clear();
        audioList.addAll(fileInfos);

        // The broadcast is skipped while the fragment is detached; the edit button below is
        // updated either way.
        if(getContext()!=null){
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("work_audio_list_key", (Serializable) audioList);
            intent.putExtras(bundle);
            intent.setAction("action_update_audio_list");
            broadcastManager.sendBroadcast(intent);
        }
        // INVISIBLE rather than GONE keeps the button's space in the layout; for example, both
        // lists empty hides it, while one file in either list shows it.
        if(audioList.size() == 0 && videoList.size() == 0){
            editView.setVisibility(View.INVISIBLE);
        }else {
            editView.setVisibility(View.VISIBLE);
        }
    }

   /**
    * Same visibility rule as updateAudioList, but the video list is not broadcast.
    */
   private void updateVideoList(List<FileInfo> fileInfos){
        videoList.clear();
        videoList.addAll(fileInfos);
       if(audioList.size() == 0 && videoList.size() == 0){
           editView.setVisibility(View.INVISIBLE);
       }else {
           editView.setVisibility(View.VISIBLE);
       }
   }



    /**
     * true only reveals the bar while the local engine or the service is playing, so an idle
     * screen shows no bar; false always hides it.
     */
    private void setPlayerVisible(Boolean isVisible){
        if(isVisible){
            if(mediaManager.isPlaying() || (player != null && player.isPlaying())){
                setProgressVisible(View.VISIBLE);
            }
        }else {
            setProgressVisible(View.GONE);
        }
    }

    /**
     * Null check lets observers and receivers call this whether or not bindViews has assigned the
     * view.
     */
    private void setProgressVisible(int visible) {
        if(progressView == null){
            return;
        }
        progressView.setVisibility(visible);
    }

    /**
     * Stores the observed list reference as it is; onClick reads it when a delete is confirmed.
     */
    private void setPendingAddPaths(List<String> pathList){
        pendingAddPaths = pathList;
    }

    private void setPendingRemovePaths(List<String> pathList){
        pendingRemovePaths = pathList;
    }

    /**
     * Play button on the progress bar: hides the bar, turns on looping in the service player and
     * stops the local preview.
     */
    private void onAudioPlayClick(View view){
        setProgressVisible(View.GONE);
        if(player != null)
        player.setLooping(true);
        mediaManager.stopPlayback();
    }

    /**
     * onCountChanged runs first so the prompt reflects the new mode; for example, a count of 2
     * after the change shows q4, while 0 or anything above 4 falls through to Q7.
     */
    private void onPlayModeClick(View view){        //切换播放模式并提示当前模式
        playlist.onCountChanged();

        if (playlist.getSelectedCount() == 1) {
            showPromptText(R.string.P7);
        } else if(playlist.getSelectedCount() == 2){
            showPromptText(R.string.q4);
        }else if(playlist.getSelectedCount() == 3){
            showPromptText(R.string.N7);
        } else if (playlist.getSelectedCount() == 4) {
            showPromptText(R.string.i7);
        }else {
            showPromptText(R.string.Q7);
        }
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        editView.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        progressView.setPlayModeVisible(View.VISIBLE);
        // Both submit and every keystroke push the query into the shared ViewModel; returning true
        // marks the event as handled here.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                viewModel.setLastText(s);
                return true;
            }
            @Override
            public boolean onQueryTextChange(String s) {
                viewModel.setLastText(s);

                return true;
            }
        });
        // The tab strip is hidden while search is open and restored by either close path below.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabLayout.setVisibility(View.GONE);
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                tabLayout.setVisibility(View.VISIBLE);
                // Returning false lets SearchView carry on with its own close handling.
                return false;
            }
        });

        // The custom close button does the whole close by hand: restore the tabs, clear the query,
        // drop focus and collapse the view.
        searchView.setMyCloseBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabLayout.setVisibility(View.VISIBLE);
                searchView.setMyQueryTxt("");
                searchView.clearFocus();
                searchView.setIconified(true);
            }
        });


        progressView.setAudioPlayListener(this::onAudioPlayClick);
        progressView.setPlayModeListener(this::onPlayModeClick);
        progressView.setSeekBarProgressListener(new SeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags act; showProgress also moves the bar from code, which fires this
                // listener with fromUser false and must not seek. A drag goes both to the local
                // engine as a seek position and to the service through setVolume.
                if (fromUser) {
                    mediaManager.seekTo(progress);
                    if (player != null) {
                        player.setVolume(progress);
                    }
                }
            }
        });

        textureView.setSurfaceTextureListener(new SurfaceTextureAdapter() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                super.onSurfaceTextureAvailable(surface, width, height);
                // The Surface wraps the new texture and is passed to every AudioPlayer.playFile
                // call; the view is hidden again until adjustVideoSize sizes and shows it.
                MusicPlayFragment.this.surface = new Surface(surface);
                textureView.setVisibility(View.GONE);  //隐藏
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // The TextureView releases its SurfaceTexture; the Surface made for it is released here.
                if (MusicPlayFragment.this.surface != null) {
                    MusicPlayFragment.this.surface.release();
                    MusicPlayFragment.this.surface = null;
                }
                // Returning true tells the TextureView that its texture may be released now.
                return true;
            }
        });
    }


    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment; it carries progressUpdater and is emptied and dropped in onDestroy.
     */
    private Handler handler = new Handler();

    @Override
    public void setupViewModel() {
        super.setupViewModel();
        // Order matters: broadcastManager must exist before registerReceiver uses it, and
        // startMediaService begins the binding whose callback later fills player.
        broadcastManager = LocalBroadcastManager.getInstance(getContext());
        startMediaService();
        registerReceiver();
        viewModel = new ViewModelProvider(requireActivity()).get(DialogViewModel.class);
        hintView.setText(R.string.K3);
        hintView.setVisibility(View.GONE);
        editView.setText(R.string.n1);
        playlist.getSelectedCount();
        listFragment = WorkListFragment.newInstance();
        videoFragment = WorkVideoFragment.newInstance();
        pages.add(listFragment); //第一页
        pages.add(videoFragment); //第二页
        // The child fragment manager ties both pages to this fragment's lifecycle.
        viewPager.setAdapter(new ProfilePagerAdapter(getContext(), getChildFragmentManager(), pages));
        // Builds one tab per adapter page, so the tabs follow the order of pages.
        tabLayout.setupWithViewPager(viewPager);

        // These streams feed the two lists, the progress bar visibility and the two pending-delete
        // lists.
        viewModel.getFirstItems().observe(getViewLifecycleOwner(), fileInfos -> updateAudioList(fileInfos)); //更新音频list
        viewModel.getSecondItems().observe(getViewLifecycleOwner(), fileInfos -> updateVideoList(fileInfos));
        viewModel.getEnabled().observe(getViewLifecycleOwner(), enabled -> setPlayerVisible(enabled));
        viewModel.getLabels().observe(getViewLifecycleOwner(), strings -> setPendingAddPaths(strings));
        viewModel.getNotes().observe(getViewLifecycleOwner(), strings -> setPendingRemovePaths(strings));

        //删除 列表后 如果当前播放的准备界面文件等于要删除 关闭文件
        viewModel.getSecondText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String path) {
                // The removed path is matched against the service player's title, which the
                // first-text observer sets to the selected path.
                if(path.equals(player.getTitle())){
                    player.stop();
                }
            }
        });
        // Observed with the view lifecycle as owner. The observer is removed when this fragment's
        // view is destroyed.
        viewModel.getFirstText().observe(getViewLifecycleOwner(), new Observer<String>() {

            @Override
            public void onChanged(String path) {
                // A selection reaches the service only once it is bound; empty paths are ignored.
                if(!TextUtils.isEmpty(path) && player != null) {

                    // A repeat tap on the file already playing hides the bar and turns on looping
                    // instead of handing the path over again.
                    if(path.equals(currentAudioPath) && player.isPlaying()){
                        setProgressVisible(View.GONE);
                        player.setLooping(true);
                    }else {
                        currentAudioPath = path;


                        // getDuration is passed as the wave session id here, as onServiceConnected
                        // and onHiddenChanged also do.
                        progressView.setWaveSessionId(player.getDuration());
                        // The ready broadcast later reads this title back into currentAudioPath
                        // and the third text.
                        player.setTitle(currentAudioPath);
                        // promptNotificationPermission calls areNotificationsEnabled, which needs
                        // Android 7.0, hence the version check.
                        if(AndroidVersion.isAtLeastNougat()){
                            promptNotificationPermission();
                        }
                    }
                }
            }
        });
        viewModel.getFourthText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String path) {
                if (TextUtils.isEmpty(path)) return;

                // A repeat of the locally playing path only hides the bar; the file is still
                // played again by the code below.
                if(currentPath.equals(path) && mediaManager.isPlaying()){
                    setProgressVisible(View.GONE);
                }
                currentPath = path;
                // Pausing the service first keeps the two engines from sounding at once.
                if(player != null){
                    player.pause();
                }
                if(getActivity() != null && !getActivity().isFinishing()){
                    progressView.setWaveSessionId(mediaManager.getAudioSessionId());
                }
                // GIF files are shown in a dialog instead of being played, after stopping any
                // local playback.
                if(path.endsWith(".gif")){
                    mediaManager.stopPlayback();
                    new GifDialog(getContext()).showGif(path);
                }else {
                    // surface is null until the TextureView's texture becomes available; whatever
                    // value it holds now is passed along.
                    mediaManager.playFile(currentPath, new AudioPlayer.Listener()  {
                        @Override
                        public void onComplete() {
                            // Stopping first frees the engine before the mode decides whether and
                            // what to play next.
                            mediaManager.stopPlayback();
                            if(getActivity() != null && !getActivity().isFinishing()){
                                // Mode 1 replays the same file with this same listener, so the
                                // chain continues on every completion until the mode changes.
                                if(playlist.getSelectedCount() == 1){
                                    mediaManager.playFile(currentPath, this, surface);
                                }else if(playlist.getSelectedCount() == 2){     //列表 第二个播放模式
                                    // A non-negative result is used as an index into videoList. A
                                    // negative result ends the chain without playing.
                                    int select1 = playlist.countMatches(videoList, currentPath);
                                    if(select1 >= 0){
                                        currentPath = videoList.get( select1).filePath;
                                        mediaManager.playFile(currentPath, this, surface);
                                        viewModel.setFifthText(currentPath);
                                    }
                                }else if(playlist.getSelectedCount() == 3){     //列表 第三个播放模式
                                    // Mode 3 picks from the whole list without passing the current
                                    // path; a negative result ends the chain.
                                    int select0 = playlist.countAll(videoList);
                                    if(select0 >= 0){
                                        currentPath = videoList.get(select0).filePath;
                                        mediaManager.playFile(currentPath, this, surface);
                                        viewModel.setFifthText(currentPath);
                                    }
                                }else if(playlist.getSelectedCount() == 4){  //列表 第四个播放模式
                                    // Mode 4 picks using the current path as input; a negative
                                    // result ends the chain without playing.
                                    int select2 = playlist.countSelected(videoList, currentPath);
                                    if(select2 >= 0){
                                        currentPath = videoList.get( select2).filePath;
                                        mediaManager.playFile(currentPath, this, surface);
                                        viewModel.setFifthText(currentPath);
                                    }
                                }
                            }
                        }
                        @Override
                        public void onProgress(int progress) {
                            // Each progress tick from the engine goes straight to the seek bar and
                            // the elapsed-time text.
                            showProgress(progress);
                        }

                        @Override
                        public void onStop() {
                            // Stopping hides the bar only when no mode is selected (count 0); any
                            // mode keeps it up for the next file.
                            if(playlist.getSelectedCount() == 0){
                                setProgressVisible(View.GONE);
                            }
                            textureView.setVisibility(View.GONE);
                            showProgress(0);
                            if(progressView != null){
                                progressView.setAudioPlayVisible(View.GONE);
                            }
                            // An empty fifth text reports that nothing is playing locally any
                            // more.
                            viewModel.setFifthText("");
                        }

                        @Override
                        public void onStart() {
                            // The seek bar range and total-time text come from the engine's
                            // duration, which is read once playback has started.
                            progressView.setSeekBarMax(mediaManager.getDuration());
                            progressView.setTotalDuration(TimeFormatter.formatShortTime(mediaManager.getDuration()));
                            progressView.setAudioPlayVisible(View.VISIBLE);
                            setProgressVisible(View.VISIBLE);
                            // Resizing runs here so the video frame matches the file that just
                            // started.
                            adjustVideoSize(currentPath);
                            viewModel.setFifthText(currentPath);
                        }
                    }, surface);
                }
            }
        });
        updateBottomBar();

    }

    /**
     * Listens on the local broadcast manager for three service events; it is registered in
     * setupViewModel and unregistered in onDestroy.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Ready: show the bar, size it from the service, remember its title as
            // currentAudioPath, report that title as third text and start the 200 ms refresh loop.
            if("action_music_ready".equals(action)){
                    if(player!=null){
                        setProgressVisible(View.VISIBLE);
                        progressView.setAudioPlayVisible(View.VISIBLE);
                        progressView.setSeekBarMax(player.getVolume());
                        progressView.setTotalDuration(TimeFormatter.formatShortTime(player.getVolume()));
                        currentAudioPath = player.getTitle();
                        viewModel.setThirdText(player.getTitle());
                        updateProgress();
                    }
            } else if("action_end_ready".equals(action)){
                // End and completion events are ignored once the activity is gone or finishing,
                // since they touch views.
                if(getActivity() == null || getActivity().isFinishing()){
                    return;
                }
                if(playlist.getSelectedCount() == 0){
                    setProgressVisible(View.GONE);
                }
                // Only the end event resets the shown progress to zero; completion leaves the last
                // position in place.
                showProgress(0);
                viewModel.setThirdText("");
            }else if("action_completion_play".equals(action)){
                if(getActivity() == null || getActivity().isFinishing()){
                    return;
                }
                if(playlist.getSelectedCount() == 0){
                    setProgressVisible(View.GONE);
                }
                viewModel.setThirdText("");
            }
        }
    };

    /**
     * Repeats through updateProgress while the service is playing and stops on the first tick
     * where isPlaying is false.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (player.isPlaying()) {
                updateProgress();
            }
        }
    };

    //刷新进度后 200ms 再次刷新
    private void updateProgress() {
        // With no bound service there is nothing to poll, so no loop starts.
        if (player == null) {
            return;
        }
        showProgress(player.getIndex());
        // For example, a ready broadcast shows a tick now, then at 200 ms, 400 ms and onward until
        // the service stops playing; each ready broadcast or playing connection starts a chain of
        // its own.
        handler.postDelayed(progressUpdater, 200);
    }

    public void showProgress(int index) {
        // Skips updates once the activity is finishing or gone, since engine and handler callbacks
        // can still arrive after that.
        if (getActivity()==null || getActivity().isFinishing() || progressView == null)
            return;
        progressView.setSeekBarProgress(index);  //设置 seekbar 进度
        progressView.setPlayDuration(TimeFormatter.formatShortTime(index));  //设置文字进度更新
    }

    /**
     * Starting the service before binding lets it keep running after this fragment unbinds,
     * whereas a bind alone would end with the binding.
     */
    private void startMediaService() {
        Intent intent = new Intent(getContext(), MediaService.class);
        // If startService throws, for example because a background app may not start services on
        // Android 8 or later, the fallback starts it as a foreground service.
        try {
            getActivity().startService(intent);
        } catch (Exception e) {
            ContextCompat.startForegroundService(getActivity(), intent);
        }
        serviceConnection = new PlayerServiceConnection();
        getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * The binder returned by MediaService is cast straight to PlayerControls, so the service's
     * binder must implement it.
     */
    class PlayerServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Replaces the shared player; if music is already playing when the fragment appears,
            // the bar, title and refresh loop are restored at once.
            player = (PlayerControls) service;
            if (player.isPlaying()) {
                progressView.setSeekBarMax(player.getVolume());
                progressView.setTotalDuration(TimeFormatter.formatShortTime(player.getVolume()));
                progressView.setWaveSessionId(player.getDuration());
                setProgressVisible(View.VISIBLE);
                viewModel.setThirdText(player.getTitle());
                updateProgress();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.v1, container, false);

        // Injection happens here, before the setup methods run, so playlist is ready for them;
        // without a host it stays null.
        FragmentHost fragmentHost = getFragmentHost();
        if (fragmentHost != null) {
            fragmentHost.inject(this);
            // Makes this fragment the ScrollView2 that playlist calls back; onDestroyView detaches
            // it again.
            playlist.attachView(this);
        }
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // The edit button has two states: when not editing it enters edit mode at once; when
        // editing it asks for confirmation, and both answers leave edit mode.
        if(view == editView){
            if(editMode){
                CommonTitleDialog titleDialog = CommonTitleDialog.newInstance();
                titleDialog.setTitleRes(R.string.o1);
                titleDialog.setDialogListener(new CommonTitleDialog.DialogListener() {
                    @Override
                    public void onPositive() {
                        editMode = !editMode;
                        editView.setText(R.string.n1);
                        if(listFragment != null){
                            listFragment.setAdapterLoading(editMode);
                        }
                        if(videoFragment != null){
                            videoFragment.setEditMode(editMode);
                        }
                        // With nothing queued a prompt is shown and both pages keep their current
                        // selection.
                        if(pendingAddPaths.isEmpty() && pendingRemovePaths.isEmpty()){
                            showPromptText(R.string.g5);
                            return;
                        }
                        // Each file from the first list is deleted, then also passed to
                        // playlist.showCount and to the ViewModel through setSecondText.
                        for(String path : pendingAddPaths){

                            FileUtils.deleteFile(path);
                            playlist.showCount(path);
                            viewModel.setSecondText(path);
                        }
                        for(String path : pendingRemovePaths){
                            FileUtils.deleteFile(path);
                        playlist.showCountLabel(path);
                        }

                        // After deletion both pages drop their selection and refresh their
                        // empty-state view.
                        if(listFragment != null){
                            listFragment.clearSelection();
                            listFragment.showEmptyView();
                        }
                        if(videoFragment != null){
                            videoFragment.clearSelection();
                            videoFragment.showEmptyView();
                        }

                    }

                    @Override
                    public void onNegative() {
                        // Cancelling leaves edit mode and clears selections too, but deletes
                        // nothing and keeps the pending lists.
                        editMode = !editMode;
                        editView.setText(R.string.n1);
                        if(listFragment != null){
                            listFragment.clearSelection();
                            listFragment.setAdapterLoading(editMode);
                        }
                        if(videoFragment != null){
                            videoFragment.clearSelection();
                            videoFragment.setEditMode(editMode);
                        }
                    }
                });
                titleDialog.showDialog(getFragmentManager());

            }else {
                // Entering edit mode needs no confirmation; the button switches to its other label
                // and both pages follow the new flag.
                editMode = !editMode;
                editView.setText(R.string.U0);
                if(listFragment != null){
                    listFragment.setAdapterLoading(editMode);
                }
                if(videoFragment != null){
                    videoFragment.setEditMode(editMode);

                }
            }
        }else if(view == moreButton){
            //防止快速点击
            if (RapidCallGuard.isRapidCallForKey(view.getId())) return;
            // The per-id guard above drops repeat taps, so a quick double tap opens one menu only.
            new ChoiceDialog(getContext()).showChoice(this::onMoreMenuSelected);
        }
    }

    /**
     * Index 1 opens the equalizer and index 2 the seek-bar dialog; any other value does nothing.
     */
    private void onMoreMenuSelected(int index) {
        if (index == 1) {
            // player must already be bound here, because its getDuration value seeds the dialog.
            EqualizerDialog equalizerDialog = EqualizerDialog.newInstance(player.getDuration());
            equalizerDialog.setChangeListener(()->{
                releasePlayer();
            });
            equalizerDialog.showEqualizer(getChildFragmentManager());
        }else if(index == 2){
            SeekBarDialog seekBarDialog = new SeekBarDialog(getContext());
            seekBarDialog.showWithListener(()->{
                playCurrent();
            });
        }
    }

    /**
     * Static and null-guarded, so the dialog callback works only through the shared binder and
     * calls play on the service.
     */
    private static void releasePlayer() {
        if(player!=null){
            player.play();
        }
    }

    /**
     * Sends the left and right values stored in PlaybackSettings to the service through
     * setPosition.
     */
    private static void playCurrent() {
        if(player!=null){
            player.setPosition(PlaybackSettings.volumeLeft, PlaybackSettings.volumeRight);
        }
    }

    /**
     * Sizes the TextureView to the video's aspect ratio, swapping width and height for files
     * rotated by 90 or 270 degrees, then shows the view.
     */
    public void adjustVideoSize(String path) {        //按视频分辨率宽高比设置 textureview 宽 高
        Task mediaInfo = MediaInfoUtils.parseMediaInfo(path);
        String[] resolution = MediaInfoUtils.getResolution(mediaInfo);
        String rotation = MediaInfoUtils.getRotation(mediaInfo);
        // Files without two non-zero dimensions keep the current size, but the view is still made
        // visible below.
        if (resolution.length > 1 && !"0".equals(resolution[0]) && !"0".equals(resolution[1])) {
            float videoW = Float.parseFloat(resolution[0]);
            float videoH = Float.parseFloat(resolution[1]);
            // For example, 1920 x 1080 at rotation 0 gives 1080 / 1920 = 0.5625; at rotation 90 or
            // 270 the ratio becomes 1920 / 1080, about 1.778.
            float whRatio = videoH / videoW;     //分辨率宽高比
            if (rotation.trim().equals("90") || rotation.trim().equals("270")) {
                whRatio = videoW / videoH;
            }
            // The fixed 211 dp value becomes the width and the ratio-scaled value the height: if
            // dpToPx returns 422, rotation 0 gives (int) 237.4 = 237 px tall and rotation 90 gives
            // 750 px.
            int layoutH = DensityUtils.dpToPx(211.0F);                    //视频窗口 像素值
            int layoutW = (int) (whRatio * layoutH);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textureView.getLayoutParams();
            params.height = layoutW;
            params.width = layoutH;

            // The new bounds keep the bottom edge where it is and grow upward, and are set
            // directly so the view moves before the next layout pass.
            int left = textureView.getLeft();
            int top = textureView.getBottom() - layoutW;
            int right = textureView.getLeft() + layoutH;
            int bottom = textureView.getBottom();
            textureView.setLayoutParams(params);
            textureView.setLeft(left);
            textureView.setTop(top);
            textureView.setRight(right);
            textureView.setBottom(bottom);
        }

        if(textureView != null){
            textureView.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Only these three actions reach actionReceiver; the audio-list action sent by updateAudioList
     * is not among them.
     */
    private void registerReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_music_ready");
        filter.addAction("action_end_ready");
        filter.addAction("action_completion_play");
        broadcastManager.registerReceiver(actionReceiver, filter);
    }

    private void requestNotificationPermission(){
        String[] permissions = new String[]{Manifest.permission.POST_NOTIFICATIONS};
        // 890 is the request code; onRequestPermissionsResult passes every result to the
        // superclass without acting on it.
        requestRuntimePermissions(permissions, 890);
    }
    /**
     * Set before any prompt is shown, so each fragment instance asks at most once, even if the
     * user declines.
     */
    private boolean notificationPrompted = false;

    private void promptNotificationPermission(){
        NotificationManager manager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        if(!manager.areNotificationsEnabled() && !notificationPrompted){    //设置开启通知权限
            notificationPrompted = true;
            // From Android 13 notifications need the POST_NOTIFICATIONS runtime permission, so a
            // non-cancelable dialog leads to the system request through its cancel listener; older
            // versions only show a text prompt.
            if(AndroidVersion.isAtLeastTiramisu()){
                CommonMsgDialog msgDialog = CommonMsgDialog.newInstance();
                msgDialog.setTitleRes(R.string.E8);
                msgDialog.setMessageRes(R.string.J);
                msgDialog.setNegativeTextRes(R.string.j2);
                msgDialog.setCancelable(false);
                msgDialog.setCancelListener(this::requestNotificationPermission);
                msgDialog.showDialog(getChildFragmentManager());
            }else {
                showPromptText(R.string.J);
            }
        }
    }

    public void refreshCurrentPage(){
        // Only the page currently shown scrolls to the top, matched by its index in pages.
        if(listFragment!=null && viewPager.getCurrentItem()==0){
            listFragment.scrollToTop();
        }
        if(videoFragment!=null && viewPager.getCurrentItem()==1){
            videoFragment.scrollToTop();
        }
    }



    @Override
    public void onDestroyView() {
        // Detaching before super stops playlist from calling back into views that are about to be
        // destroyed.
        playlist.detachView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {   //解绑
        if(getActivity() != null){
            // Unbinds from the activity that bound in startMediaService; a detached fragment skips
            // this step.
            getActivity().unbindService(serviceConnection);
            serviceConnection = null;
        }
        if(broadcastManager != null){
            broadcastManager.unregisterReceiver(actionReceiver);
            actionReceiver = null;   //boadcast 释放
        }

        if(handler != null){
            // A null token removes every pending post, which ends the progress loop before the
            // handler is dropped.
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        progressUpdater = null;
        super.onDestroy();


    }

    /**
     * Only hides the bar; nothing here makes it visible again once saveEnabled is false.
     */
    private void updateBottomBar() {
        if(!AppPaths.saveEnabled){
            bottomBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On showing, both pages refresh their empty views, and the bar returns if the service is
        // still playing.
        if(!hidden){
            if(listFragment != null){
                listFragment.showEmptyView();
            }
            if(videoFragment != null){
                videoFragment.showEmptyView();
            }
            if(player != null && player.isPlaying()){
                progressView.setWaveSessionId(player.getDuration());
                setProgressVisible(View.VISIBLE);
            }
        }
        // On hiding, local preview stops and the progress view releases its visualizers; the
        // service player is left running.
        if(hidden){
            mediaManager.stopPlayback();
            progressView.releaseVisualizers();
        }
        updateBottomBar();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Each scroll callback from playlist just sets one play-mode icon; the null check covers calls
     * that arrive before bindViews.
     */
    @Override
    public void onScrollEnd() {
        if(progressView != null){
            progressView.setPlayModeImageResource(R.mipmap.F2);
        }
    }

    @Override
    public void onScrollChanged() {
        if(progressView != null){
            progressView.setPlayModeImageResource(R.mipmap.I2);
        }
    }

    @Override
    public void scrollToTop() {
        if(progressView != null){
            progressView.setPlayModeImageResource(R.mipmap.J2);
        }
    }

    @Override
    public void scrollToBottom() {
        if(progressView != null){
            progressView.setPlayModeImageResource(R.mipmap.H2);
        }
    }

    @Override
    public void onScrollStart() {
        if(progressView != null){
            progressView.setPlayModeImageResource(R.mipmap.G2);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
