/*
 * Shows a folder browser that starts at AppConstants.ROOT_PATH and lets the user play audio files
 * in place or pick one to return to the host activity. The presenter loads folders and reports
 * back through showCurrentPath, showParentPath and showFolderList, which store the paths and the
 * item list that the click handlers read. Playback goes through the shared AudioPlayer instance,
 * and its callbacks drive the progress view that the host MusicListActivity owns. onCreateView
 * injects, binds and attaches the presenter before initViews can use them, and onDetach detaches
 * the presenter. Picking a file ends the host activity with a result.
 */
package com.elnelin.framework.ui.music;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnelin.framework.R;
import com.elnelin.framework.constant.AppConstants;
import com.elnelin.framework.data.model.AudioModel;
import com.elnelin.framework.data.model.FileItem;
import com.elnelin.framework.di.component.ActivityComponent;
import com.elnelin.framework.mvp.base.BaseFragment;
import com.elnelin.framework.mvp.player.AudioPlayer;
import com.elnelin.framework.mvp.presenter.MusicFolderMvpPresenter;
import com.elnelin.framework.mvp.presenter.view.MusicFolderMvpView;
import com.elnelin.framework.ui.adapter.MusicFolderAdapter;
import com.elnelin.framework.ui.work.HidingScrollListener;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MusicFolderFragment extends BaseFragment implements MusicFolderMvpView {

    @Inject
    MusicFolderMvpPresenter<MusicFolderMvpView> presenter;
    @Inject
    LinearLayoutManager layoutManager;

    @Inject
    MusicFolderAdapter folderAdapter;

    @BindView(R.id.tv_mpath)
    TextView tvMpath;

    @BindView(R.id.btn_return_root_path)
    Button btnReturnRootPath;

    @BindView(R.id.btn_return_parent_path)
    Button btnReturnParentPath;

    @BindView(R.id.rcv_music_folder_list)
    RecyclerView rcvMusicFolderList;

    @BindView(R.id.v_empty_choose)
    ConstraintLayout vEmptyChoose;

    /**
     * Replaced whole by each showFolderList call. Click positions index this list, not the
     * adapter's own data.
     */
    private List<FileItem> folderItems = new ArrayList<>();
    private String rootPath = AppConstants.ROOT_PATH;
    /**
     * Starts equal to rootPath, so the parent button reloads the root until the presenter reports
     * a real parent.
     */
    private String parentPath = rootPath;
    /**
     * Empty until the first showCurrentPath, so the root check on the parent button fails before
     * then.
     */
    private String currentPath = "";
    private AudioPlayer musicPlayer;

    public static MusicFolderFragment newInstance() {
        Bundle args = new Bundle();
        MusicFolderFragment fragment = new MusicFolderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        musicPlayer = AudioPlayer.getInstance();
        layoutManager.W2(LinearLayoutManager.VERTICAL);
        rcvMusicFolderList.setLayoutManager(layoutManager);
        // The adapter set on the list here is the one every later call in this fragment updates.
        folderAdapter = new MusicFolderAdapter(2131558538);
        rcvMusicFolderList.setAdapter(folderAdapter);

        // Only starts the load; the list appears later, when the presenter calls showFolderList.
        presenter.loadFolder(rootPath);
        folderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops clicks whose position is outside the adapter's data. For example, position
                // 5 with 5 items returns.
                if (adapter == null || adapter.getData() == null || position < 0 ||
                        position >= adapter.getData().size()) {
                    return;
                }

                if (view == null) {
                    return;
                }

                // A second bound on folderItems, because that list, not the adapter's data, is
                // read below.
                if (position >= folderItems.size()) return;

                int i = view.getId();
                // play button of a list item
                if (i == 2131362147) {
                    final FileItem folderItem
                            = folderItems.get(position);

                    // Every callback casts getActivity() to MusicListActivity, so this fragment
                    // only works inside that activity.
                    musicPlayer.play(folderItem.path,
                            new AudioPlayer.PlayListener() {
                        @Override
                        public void onCompletion() {
                            musicPlayer.stop();
                        }

                        @Override
                        public void onProgress(int progress) {
                            ((MusicListActivity) getActivity()).updatePlayProgress(progress);
                        }

                        @Override
                        public void onStart() {
                            ((MusicListActivity) getActivity()).pvMlPlayProgress.setSbPalyProgressMax(musicPlayer.getDuration());
                            ((MusicListActivity) getActivity()).pvMlPlayProgress.setTotalDuration(TimeUtils.formatDuration(musicPlayer.getDuration()));
                            // Marks the playing item by its path; onStop clears the mark with an
                            // empty path.
                            folderAdapter.setPlayingPath(folderItem.path);
                            ((ImageView) view).setImageResource(2131689563);
                            ((MusicListActivity) getActivity()).setPlayProgressVisibility(View.VISIBLE);
                            ((MusicListActivity) getActivity()).pvMlPlayProgress.setAudioPlayVisible(View.VISIBLE);
                        }

                        @Override
                        public void onStop() {
                            // Playback can stop after the host is gone, so the UI updates below
                            // are skipped then.
                            if(getActivity()==null||getActivity().isFinishing())return;
                            ((MusicListActivity)getActivity()).setPlayProgressVisibility(View.GONE);
                            folderAdapter.setPlayingPath("");
                            ((ImageView)view).setImageResource(2131689567);
                            ((MusicListActivity) getActivity()).updatePlayProgress(0);
                            // The progress view is null-checked because the activity's unbind sets
                            // pvMlPlayProgress to null.
                            if(((MusicListActivity) getActivity()).pvMlPlayProgress!=null) ((MusicListActivity) getActivity()).pvMlPlayProgress.setAudioPlayVisible(View.GONE);
                        }
                    });
                } else if (i == 2131362213) {
                    final FileItem feItem
                            = folderItems.get(position);
                    // A folder tap moves into that folder through the presenter; a file tap builds
                    // an AudioModel from its path and hands it to the presenter for selection.
                    if (feItem.isDirectory) {//目录
                        if (position >= folderItems.size()) return;
                        presenter.loadFolder(folderItems.get(position).path);
                    } else {//音频
                        if (getActivity() == null) return;

                        AudioModel audioModel = new AudioModel();
                        audioModel.name = FileUtils.getFileName(feItem.path);
                        audioModel.format = FileUtils.getFileFormat(feItem.path);
                        audioModel.path = feItem.path;

                        presenter.selectAudio(audioModel);
                    }
                }
            }
        });

        // Scrolling hides the progress bar; showing it again only happens while audio is playing,
        // so a stopped player stays hidden.
        rcvMusicFolderList.k(new HidingScrollListener(){
            @Override
            public void onHide() {
                super.onHide();
                ((MusicListActivity)getActivity()).setPlayProgressVisibility(View.GONE);
            }

            @Override
            public void onShow() {
                super.onShow();
                if(musicPlayer.isPlaying()) ((MusicListActivity)getActivity()).setPlayProgressVisibility(View.VISIBLE);
            }
        });

        ((MusicListActivity) getActivity()).pvMlPlayProgress.setSbPalyProgressListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek. Progress set from code reports fromUser false, so
                // updating the bar never moves the playback.
                if(fromUser) musicPlayer.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void showCurrentPath(String path) {
        currentPath = path;
        // Stores the path first because the parent button compares currentPath with the root.
        tvMpath.setText(String.format(getString(R.string.folder_mixer_list_current_folder), path));
    }

    @Override
    public void showParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    @Override
    public void showFolderList(List<FileItem> folderItems) {
        // The list is stored even when the activity is finishing, so later click guards see the
        // newest items.
        this.folderItems = folderItems;

        if(getActivity()==null||getActivity().isFinishing())return;
        // The adapter and the visibility changes are posted to the main thread, whatever thread
        // the presenter calls from.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                folderAdapter.y0(null);
                // An empty folder hides the list and shows the empty view instead.
                if(MusicFolderFragment.this.folderItems.size()>0){
                    folderAdapter.K(MusicFolderFragment.this.folderItems);
                    rcvMusicFolderList.setVisibility(View.VISIBLE);
                    vEmptyChoose.setVisibility(View.GONE);
                }else{
                    rcvMusicFolderList.setVisibility(View.GONE);
                    vEmptyChoose.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558521,container,false);
        ActivityComponent component = getActivityComponent();
        // Injection, binding and presenter attach happen only when an activity component exists;
        // without one the view is returned unbound.
        if(component != null){
            component.inject(this);
            // The Unbinder is handed to the base class, which is then responsible for releasing
            // the views.
            setUnbinder(ButterKnife.bind(this,view));

            presenter.onAttach(this);
        }

        return view;
    }

    @Override
    public void onDetach() {
        // The presenter is detached before super.onDetach, so it stops calling back into this
        // fragment first.
        presenter.onDetach();
        super.onDetach();
    }

    @OnClick({R.id.btn_return_root_path, R.id.btn_return_parent_path})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_return_root_path:
                presenter.loadFolder(rootPath);
                break;
            case R.id.btn_return_parent_path:
                // At the root the message is shown, and the load below still runs with parentPath.
                if (AppConstants.ROOT_PATH.equals(currentPath)) {
                    showMessage(R.string.file_choose_msg_no_parent);
                }
                presenter.loadFolder(parentPath);
                break;
        }
    }

    @Override
    public void onAudioSelected(AudioModel audioModel) {
        if(getActivity()==null){
            return;
        }
        Bundle bundle=new Bundle();
        bundle.putSerializable("music_selected_model",audioModel);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // Result code 900 carries the chosen model under "music_selected_model" for whichever
        // screen started the host activity.
        getActivity().setResult(900,intent);
        getActivity().finish();
        // Called after finish so the closing activity slides out toward the bottom.
        getActivity().overridePendingTransition(0,R.anim.slide_out_bottom);
    }
}
