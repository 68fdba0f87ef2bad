/*
 * Shows a browsable list of audio folders, lets the user toggle folders into the shared selection,
 * step into or out of directories, and preview a row's audio. The presenter drives the screen:
 * each showPart call comes back through showSheet, which records the current and parent paths and
 * the path label, and through showSheets, which replaces the folder list. setupList needs
 * injection and findViews done first, since it uses layoutManager and recyclerView, and
 * bindListeners needs setupList done, since it uses the adapter. Playback callbacks update the
 * hosting activity's play view by casting it to AudioPlayHost.
 */
package app.multivideo.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnelin.R;
import com.elnelin.framework.ui.adapter.MultiAudioFolderAdapter;
import com.elnelin.framework.utils.TimeFormatter;

import app.audio.player.AudioPlayer;
import app.config.AppPaths;
import app.contract.PartView;
import app.contract.SheetView;
import app.di.FragmentHost;
import app.draft.AudioFile;
import app.rx.observer.ScrollVisibilityListener;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 音频文件夹列表片段。
 *
 * <p>该片段展示系统或应用目录下的音频文件夹，用户可进入下一级文件夹或返回上一级。</p>
 */
public class AudioFolderFragment extends PickerFragment implements SheetView {

    /**
     * 当前目录下的文件夹列表。
     */
    public List<AudioFile> folders = new ArrayList<>();

    /**
     * 当前显示的文件夹列表。
     */
    public RecyclerView recyclerView;

    /**
     * 文件夹列表为空时显示的占位视图。
     */
    public ConstraintLayout emptyView;

    /**
     * 当前列表适配器。
     */
    public MultiAudioFolderAdapter adapter;

    /**
     * RecyclerView 的线性布局管理器。
     */
    public LinearLayoutManager layoutManager;

    /**
     * 显示当前路径的文本控件。
     */
    public TextView pathText;

    /**
     * 返回上级目录按钮。
     */
    public Button upButton;

    /**
     * 返回默认根目录按钮。
     */
    public Button homeButton;

    /**
     * parentPath is where Up goes and also the first folder loaded, rootPath is where Home goes,
     * and currentPath is the folder last passed to showSheet, which onNavClick compares with the
     * storage root.
     */
    public String parentPath, rootPath, currentPath;

    /**
     * Injected presenter that lists a path and calls back into showSheet and showSheets; it is
     * also stored in the inherited presenter field.
     */
    public PartView<SheetView> presenter4;
    /**
     * Set in setupList from AudioPlayer.getInstance and used to preview the audio of a row.
     */
    public AudioPlayer audioPlayer;

    /**
     * The chained assignment starts both parentPath and rootPath at the storage root, so before
     * any showSheet both Up and Home load that root; currentPath stays empty until the first
     * showSheet.
     */
    public AudioFolderFragment() {
        this.parentPath =
            this.rootPath = AppPaths.externalRootDir;
        this.currentPath = "";
    }

    /**
     * 创建并返回文件夹片段的新实例。
     *
     * @return 新的 {@link AudioFolderFragment}
     */
    public static AudioFolderFragment newInstance() {

        // The arguments bundle is empty and only gives the fragment an argument set.
        Bundle args = new Bundle();
        AudioFolderFragment fragment = new AudioFolderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 创建片段视图并注入列表 presenter。
     *
     * @param inflater 布局装载器
     * @param container 容器视图
     * @param savedInstanceState 保存的实例状态
     * @return 片段根视图
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_audio_folder, container, false);

        // 注入依赖
        FragmentHost diComp = getFragmentHost();
        // Injection, attaching and mirroring happen only when a host is available; otherwise
        // presenter4 and the inherited presenter are left as they were.
        if (diComp != null) {
            diComp.inject(this);
            presenter4.attachView(this);
            // The inherited presenter field now refers to the same object as presenter4.
            this.presenter = presenter4;
        }

        return root;
    }

    /**
     * 释放 presenter 并清理片段视图资源。
     */
    @Override
    public void onDestroyView() {
        // Detaches before super.onDestroyView, undoing the attachView done in onCreateView.
        presenter4.detachView();
        super.onDestroyView();
    }

    /**
     * 初始化文件夹列表适配器并加载初始目录。
     */
    @Override
    public void setupList() {
        super.setupList();

        audioPlayer = AudioPlayer.getInstance();

        // Both layoutManager (injected) and recyclerView (found in findViews) are dereferenced
        // here, so they must already be set.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new MultiAudioFolderAdapter(R.layout.item_audio_folder);
        recyclerView.setAdapter(adapter);

        // Loads parentPath, which right after construction is the storage root, so the first
        // listing is that root.
        presenter4.showPart(parentPath);
    }

    /**
     * 绑定列表点击事件及导航按钮点击事件。
     */
    @Override
    public void bindListeners() {
        super.bindListeners();

        upButton.setOnClickListener(clickListener);
        homeButton.setOnClickListener(clickListener);

        // Two child views per row are handled: one either opens the folder or toggles it in the
        // selection, the other previews the row's audio.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter clickedAdapter, View view, int position) {
                // These guards reject a missing adapter, a position outside the adapter's data or
                // the fragment's own folder list, a null view, or a detached fragment; any of them
                // ends the click silently.
                if (clickedAdapter == null || clickedAdapter.getData() == null) {
                    return;
                }
                if (position < 0 || position >= clickedAdapter.getData().size()) {
                    return;
                }
                if (view == null) {
                    return;
                }
                if (position >= getFolders(AudioFolderFragment.this).size()) {
                    return;
                }

                if (getActivity() == null) {
                    return;
                }

                AudioFile s = null;

                int viewId = view.getId();
                // A row whose selected flag is set opens that folder; any other row has its path
                // toggled in selectedPaths, so tapping it twice adds then removes it, and each
                // toggle pushes the whole list to viewModel.
                if (viewId == R.id.O3) {
                    s = (AudioFile) getFolders(AudioFolderFragment.this).get(position);

                    if (s == null) {
                        return;
                    }

                    if (s.selected) {
                        if (position >= getFolders(AudioFolderFragment.this).size()) {
                            return;
                        }

                        String folderPath = ((AudioFile) getFolders(AudioFolderFragment.this).get(position)).path;
                        presenter4.showPart(folderPath);
                    } else {
                        String path = s.path;
                        if (!selectedPaths.contains(path)) {
                            selectedPaths.add(s.path);
                        } else {
                            selectedPaths.remove(s.path);
                        }

                        viewModel.setFolders(selectedPaths);
                    }
                } else if (viewId == R.id.j5) {
                    s = (AudioFile) getFolders(AudioFolderFragment.this).get(position);
                    // finalS is an effectively final copy of s, which the anonymous listener needs
                    // because s is assigned more than once.
                    AudioFile finalS = s;
                    audioPlayer.playPath(s.path, new AudioPlayer.Listener() {
                        @Override
                        public void onComplete() {
                            // Completion only stops playback; hiding the play view is left to
                            // onStop.
                            audioPlayer.stopPlayback();
                        }

                        @Override
                        public void onProgress(int progress) {
                            // Progress and stop updates are dropped once the activity is gone or
                            // finishing.
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }

                            ((AudioPlayHost) getActivity()).updatePlayProgress(progress);
                        }

                        @Override
                        public void onStop() {
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }

                            // Clearing the highlighted path with an empty string, hiding the play
                            // view and resetting progress to 0 returns the UI to its idle state.
                            adapter.setSelectedPath("");
                            ((AudioPlayHost) getActivity()).setPlayViewVisibility(View.GONE);
                            ((AudioPlayHost) getActivity()).updatePlayProgress(0);

                            if (((AudioPlayHost) getActivity()).getPlayProgressView() != null) {
                                ((AudioPlayHost) getActivity()).getPlayProgressView().setAudioPlayVisible(View.GONE);
                            }
                        }

                        @Override
                        public void onStart() {
                            // The playing row is highlighted before the activity check, so it is
                            // marked even when the host is finishing.
                            adapter.setSelectedPath(finalS.path);
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            AudioPlayHost host = (AudioPlayHost) getActivity();
                            if (host.getPlayProgressView() != null) {
                                // The seek bar maximum and the duration label both come from the
                                // player's duration, the label formatted by
                                // TimeFormatter.formatShortTime.
                                host.getPlayProgressView().setSeekBarMax(audioPlayer.getDuration());
                                host.getPlayProgressView().setTotalDuration(TimeFormatter.formatShortTime(audioPlayer.getDuration()));
                            }
                            host.setPlayViewVisibility(View.VISIBLE);
                            if (host.getPlayProgressView() != null) {
                                host.getPlayProgressView().setAudioPlayVisible(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        });

        // Scrolling one way hides the play view; scrolling back shows it again only while audio is
        // playing, so a stopped preview stays hidden.
        recyclerView.addOnScrollListener(new ScrollVisibilityListener() {
            @Override
            public void onHide() {
                super.onHide();

                ((AudioPlayHost) getActivity()).setPlayViewVisibility(View.GONE);
            }

            @Override
            public void onShow() {
                super.onShow();

                if (audioPlayer.isPlaying()) {
                    ((AudioPlayHost) getActivity()).setPlayViewVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 导航按钮点击事件处理器。
     */
    public View.OnClickListener clickListener = v -> onNavClick(v);

    /**
     * Up loads parentPath, which showSheet keeps equal to the current path at the storage root, so
     * Up there reloads the same folder.
     */
    private void onNavClick(View v) {
        if (v == upButton) {
            presenter4.showPart(parentPath);
        } else if (v == homeButton) {
            // 已在存储根目录时给出提示
            if (AppPaths.externalRootDir.equals(currentPath)) {
                // The toast only informs; Home still reloads rootPath afterwards.
                showToast(R.string.already_root_dir);
            }
            presenter4.showPart(rootPath);
        }
    }

    /**
     * 重新调用父类视图查找，并绑定文件夹列表的 RecyclerView 与空视图。
     */
    @Override
    public void findViews() {
        super.findViews();

        pathText = rootView.findViewById(R.id.folder_path_text);

        upButton = rootView.findViewById(R.id.up_button);
        homeButton = rootView.findViewById(R.id.home_button);

        recyclerView = rootView.findViewById(R.id.folder_list);
        emptyView = rootView.findViewById(R.id.empty_list);
    }

    /**
     * 更新当前文件夹列表及对应视图显示状态。
     *
     * @param folders 新的文件夹列表
     */
    public final void updateFolders(List<AudioFile> folders) {

        // Copies the items into the fragment's own list, so click positions are looked up in the
        // same list that is handed to the adapter.
        this.folders.clear();
        this.folders.addAll(folders);
        adapter.setList(this.folders);

        // Exactly one of the list and the empty placeholder is visible: an empty list shows only
        // the placeholder.
        if (this.folders.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 将当前选中的路径同步到适配器。
     */
    @Override
    public void refreshItems() {
        // The null check covers calls that arrive before setupList has created the adapter.
        if (adapter != null) {
            adapter.setSelectedPaths(selectedPaths);
        }
    }

    /**
     * 显示指定路径的文件夹内容。
     *
     * @param path 文件夹路径
     */
    @Override
    public void showSheet(String path) {
        // Example: for a folder directly under the root, getParent gives the root, so Up goes
        // there; at the root itself, or for a path with no parent such as a bare name, parentPath
        // equals path and Up stays put.
        String parent = new File(path).getParent();
        parentPath = (path.equals(AppPaths.externalRootDir) || parent == null) ? path : parent;
        currentPath = path;

        // For display only, every occurrence of the storage root in the path is replaced by the
        // root_dir_name string before formatting with current_path_format; currentPath keeps the
        // real path.
        path = path.replace(AppPaths.externalRootDir, getString(R.string.root_dir_name));
        pathText.setText(String.format(getString(R.string.current_path_format), path));
    }

    /**
     * 更新当前文件夹列表并刷新界面。
     *
     * @param folders 文件夹列表
     */
    @Override
    public void showSheets(List<AudioFile> folders) {
        // updateFolders changes views, so it is run through runOnUi instead of directly on the
        // calling thread.
        runOnUi(() -> updateFolders(folders));
    }

    /**
     * 更新主目录按钮跳转的目录路径。
     *
     * @param rootPath 根目录路径
     */
    @Override
    public void showSheetTitle(String rootPath) {
        // Only the Home target changes; nothing is reloaded here.
        this.rootPath = rootPath;
    }

    /**
     * Raw List accessor used by the click handler, which is why callers cast items to AudioFile.
     */
    public static List getFolders(final AudioFolderFragment fragment) {
        return fragment.folders;
    }

    /**
     * Static accessors exposing the adapter and player held by the given fragment.
     */
    public static MultiAudioFolderAdapter getAdapter(final AudioFolderFragment fragment) {
        return fragment.adapter;
    }

    public static AudioPlayer getAudioPlayer(final AudioFolderFragment fragment) {
        return fragment.audioPlayer;
    }
}
