/*
 * Shows one folder's entries in a list and lets the user browse, select and preview them. initData
 * asks the presenter for the external root, and the presenter answers through showFolderName,
 * showFolderItems and showFolderHint. Tapping a row whose selected flag is set opens its path
 * through the presenter. Other rows toggle their path in selectedItems, which goes to the
 * activity-scoped view model and comes back through refreshItems. The play button plays the entry
 * through the singleton AudioPlayer on a surface from the host activity, cast to VideoPlayHost.
 */
package app.multivideo.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnelin.R;
import com.elnelin.framework.ui.adapter.MultiVideoFolderAdapter;
import com.elnelin.framework.utils.TimeFormatter;

import app.config.AppPaths;
import app.audio.player.AudioPlayer;
import app.contract.FolderView2;
import app.contract.ThemeView;
import app.di.FragmentHost;
import app.draft.AudioFile;
import app.rx.observer.ScrollVisibilityListener;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件混合列表Fragment：
 */
public class MultiVideoFolderFragment extends SelectableFragment implements FolderView2 {

    public Button allButton;
    public Button selectedButton;
    public TextView titleView;
    public RecyclerView recyclerView;
    public ConstraintLayout emptyView;
    public LinearLayoutManager layoutManager;
    public ThemeView<FolderView2> presenter;
    public MultiVideoFolderAdapter adapter;
    public AudioPlayer model;
    /**
     * Backs the adapter and is read by adapter position in the click handler; showFolders refills
     * this same instance instead of replacing it.
     */
    public List<AudioFile> folders = new ArrayList<>();
    /**
     * Folder listed at start and by the all button; selectedSource starts with the same value
     * until showFolderHint replaces it.
     */
    public String defaultSource = AppPaths.externalRootDir;
    public String selectedSource = defaultSource;
    /**
     * Raw, unformatted folder path from the last showFolderName call, compared against the
     * external root when the selected button is pressed.
     */
    public String currentFolder = "";

    /**
     * The argument bundle is empty; the fragment takes no creation parameters.
     */
    public static MultiVideoFolderFragment newInstance() {
        Bundle args = new Bundle();

        MultiVideoFolderFragment fragment = new MultiVideoFolderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.o1, container, false);

        // Binding, attaching and wiring playback happen only when a host exists.
        // bindFolderFragment runs before presenter is read, and playback is pointed at the same
        // presenter so the base class releases it in onDetach.
        FragmentHost host = getFragmentHost();
        if (host != null) {
            host.bindFolderFragment(this);

            presenter.attachView(this);
            playback = presenter;
        }
        return view;
    }

    @Override
    public void onDestroyView() {

        // Releases the presenter before the base class tears down the view.
        presenter.release();
        super.onDestroyView();
    }

    @Override
    public void initData() {
        super.initData();
        // Uses the shared player instance; recyclerView must already be set by initViews, since it
        // is dereferenced here.
        model = AudioPlayer.getInstance();
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new MultiVideoFolderAdapter(R.layout.N1);
        recyclerView.setAdapter(adapter);

        // Requests the first listing for the external root; results arrive later through the view
        // callbacks.
        presenter.applyTheme(defaultSource);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();

        allButton.setOnClickListener(clickListener);
        selectedButton.setOnClickListener(clickListener);

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> ad, View rootView, int pos) {

                // Position is checked against the adapter's data here and against folders below,
                // because the handler indexes folders, not the adapter.
                if (ad == null || ad.getData() == null
                        || pos < 0 || pos >= ad.getData().size()) {
                    return;
                }
                //为了避免列表刷新后，出现下标越界
                if (rootView == null) {
                    return;
                }
                if (pos >= getFolders(MultiVideoFolderFragment.this).size()) {
                    return;
                }
                // The play branch casts the host activity and reads its surface, so nothing runs
                // without one.
                if (getHostActivity() == null) {
                    return;
                }
                int vid = rootView.getId();
                if (vid == R.id.rl_folder_item_parent) {
                    AudioFile file = (AudioFile) getFolders(MultiVideoFolderFragment.this).get(pos);
                    if (file == null) {
                        return;
                    }

                    // A selected entry opens as a folder: its path becomes the presenter's new
                    // listing target, after the index is checked again.
                    if (file.selected) {

                        if (pos >= getFolders(MultiVideoFolderFragment.this).size()) {
                            return;
                        }
                        presenter.applyTheme(((AudioFile) getFolders(MultiVideoFolderFragment.this).get(pos)).path);

                    } else {
                        // Toggles membership by path: the first tap on a path adds it, a second
                        // tap removes it again.
                        String path = file.path;
                        if (!selectedItems.contains(path)) {
                            selectedItems.add(file.path);

                        } else {
                            selectedItems.remove(file.path);

                        }
                        // Publishing the list lets the base class observer assign it back to
                        // selectedItems and call refreshItems, which repaints the highlighted
                        // rows.
                        viewModel.setNames(selectedItems);
                    }

                } else if (vid == R.id.btn_folder_play) {
                    //Play

                    final AudioFile video = (AudioFile) getFolders(MultiVideoFolderFragment.this).get(pos);
                    // Casts the host to its VideoPlayHost and renders on its surface. The
                    // callbacks drive the row marker, video view and progress bar.
                    model.playFile(video.path, new AudioPlayer.Listener() {
                        @Override
                        public void onStart() {

                            // Marks the playing row. onStop clears the mark with an empty path.
                            adapter.setPlayingPath(video.path);

                            ((VideoPlayHost) getHostActivity()).resizeVideoView(video.path);
                            ((VideoPlayHost) getHostActivity()).getPlayProgressView().setSeekBarMax(model.getDuration());
                            ((VideoPlayHost) getHostActivity()).getPlayProgressView().setTotalDuration(
                                    TimeFormatter.formatShortTime(model.getDuration()));
                            ((VideoPlayHost) getHostActivity()).setPlayViewVisibility(View.VISIBLE);
                            ((VideoPlayHost) getHostActivity()).getPlayProgressView().setAudioPlayVisible(View.VISIBLE);
                        }

                        @Override
                        public void onProgress(int ms) {

                            VideoPlayHost activity = (VideoPlayHost) getHostActivity();
                            if (activity != null) {
                                activity.onProgressUpdate(ms);
                            }
                        }

                        @Override
                        public void onStop() {
                            // View cleanup runs only while the activity is attached and not
                            // finishing; the progress view is also null-checked before use.
                            if (getHostActivity() != null) {
                                if (!getHostActivity().isFinishing()) {

                                    adapter.setPlayingPath("");

                                    ((VideoPlayHost) getHostActivity()).hideVideoView();
                                    ((VideoPlayHost) getHostActivity()).setPlayViewVisibility(View.GONE);
                                    ((VideoPlayHost) getHostActivity()).onProgressUpdate(0);

                                    if (((VideoPlayHost) getHostActivity()).getPlayProgressView() != null) {
                                        ((VideoPlayHost) getHostActivity()).getPlayProgressView().setAudioPlayVisible(View.GONE);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onComplete() {
                            // Completion only stops the player. View cleanup lives in onStop.
                            model.stopPlayback();
                        }

                    }, ((VideoPlayHost) getHostActivity()).getSurface());

                }

            }
        });

        // Hides the play view when the list signals hide, and shows it again on show only while
        // the player reports that it is playing.
        recyclerView.addOnScrollListener(new ScrollVisibilityListener() {
            @Override
            public void onHide() {
                super.onHide();
                ((VideoPlayHost) getHostActivity()).setPlayViewVisibility(View.GONE);
            }

            @Override
            public void onShow() {
                super.onShow();
                if (model.isPlaying()) {
                    ((VideoPlayHost) getHostActivity()).setPlayViewVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 点击事件
     *
     * @param view
     */
    private void onButtonClick(View view) {
        // The all button always lists the external root.
        if (view == allButton) {
            presenter.applyTheme(defaultSource);

        } else if (view == selectedButton) {

            // When the current folder is the root itself a message is shown, but selectedSource is
            // still requested right after.
            if (AppPaths.externalRootDir.equals(currentFolder)) {
                showMessage(R.string.v);
            }
            presenter.applyTheme(selectedSource);
        }
    }

    /**
     * 辅助点击变量
     */
    public View.OnClickListener clickListener = view -> {
        onButtonClick(view);
    };

    @Override
    public void refreshItems() {

        // Pushes the current selection into the adapter; the null check covers a call before
        // initData has created the adapter.
        if (adapter != null) {
            adapter.setSelectedPaths(selectedItems);
        }
    }

    /**
     * 展示标题
     *
     * @param title
     */
    @Override
    public void showFolderName(String title) {
        // Keeps the raw path, then replaces the root prefix with a string resource for display;
        // for example, the root followed by /Music shows as that label followed by /Music, inside
        // the R.string.e1 format.
        currentFolder = title;
        title = title.replace(AppPaths.externalRootDir, getString(R.string.D4));
        titleView.setText(String.format(getString(R.string.e1), title));
    }

    /**
     * 展示文件夹列表适配器：更新UI
     *
     * @param data
     */
    @Override
    public void showFolderItems(List<AudioFile> data) {
        // Hands the list to showFolders through postOnUi instead of touching the views directly.
        postOnUi(() -> showFolders(data));
    }

    /**
     * 记录选中按钮要打开的目录
     *
     * @param hint
     */
    @Override
    public void showFolderHint(String hint) {

        // Stored only; the selected button reads it on its next press.
        this.selectedSource = hint;
    }

    /**
     * 文件夹
     *
     * @param data
     */
    private void showFolders(List data) {
        // Refills the shared list in place and hands it to the adapter; with zero entries the list
        // is hidden and the empty view shown, otherwise the reverse.
        folders.clear();
        folders.addAll(data);
        adapter.setList(folders);

        if (folders.size() > 0) {

            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {

            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void initViews() {
        super.initViews();
        // Looks up the views on rootView; initData and bindListeners dereference these fields.
        titleView = rootView.findViewById(R.id.Vg);
        allButton = rootView.findViewById(R.id.A1);
        selectedButton = rootView.findViewById(R.id.z1);
        recyclerView = rootView.findViewById(R.id.Ca);
        emptyView = rootView.findViewById(R.id.yj);
    }

    /**
     * Returns the live list, not a copy; the click handler indexes it by adapter position.
     */
    public static List getFolders(MultiVideoFolderFragment fragment) {
        return fragment.folders;
    }

    public static MultiVideoFolderAdapter getAdapter(MultiVideoFolderFragment fragment) {
        return fragment.adapter;
    }

    public static AudioPlayer getModel(MultiVideoFolderFragment fragment) {
        return fragment.model;
    }

}
