/*
 * Shows a paged, searchable list of audio items and lets the user toggle items into the shared
 * selection or preview them. The presenter is asked for one page at a time with the current
 * keyword, page number and page size, and each page comes back through showScoreInfo to addAudios,
 * which appends it. reloadAudios restarts from page 1 with an emptied list, while the load-more
 * callback advances page by one. Playback callbacks update the hosting activity's play view by
 * casting it to AudioPlayHost, as in the folder list.
 */
package app.multivideo.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elnelin.R;
import com.elnelin.framework.ui.adapter.MultiAudioStoreAdapter;
import com.elnelin.framework.utils.TimeFormatter;

import app.audio.player.AudioPlayer;
import app.contract.ChordProgressView;
import app.contract.ScoreInfoView;
import app.di.FragmentHost;
import app.draft.MediaItem;
import app.rx.observer.ScrollVisibilityListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频素材库列表片段。
 *
 * <p>该片段展示可选的音频素材，用户可按分页加载并选择音频文件。</p>
 */
public class AudioStoreFragment extends PickerFragment implements ScoreInfoView {

    /** 当前列表显示的音频分页数据。 */
    public List<MediaItem> audios = new ArrayList<>();

    /** 音频列表的 RecyclerView。 */
    public RecyclerView recyclerView;

    /** 下拉刷新布局。 */
    public SwipeRefreshLayout refreshLayout;

    /** 音频列表适配器。 */
    public MultiAudioStoreAdapter adapter;

    /** 音频列表的线性布局管理器。 */
    public LinearLayoutManager layoutManager;

    /** 当前的过滤关键词；空表示未过滤。 */
    public String keyword = "";
    /** 当前已加载到的分页页码，从 1 开始。 */
    public int page = 1;
    /** 每页请求的音频条数。 */
    public int pageSize = 20;

    /**
     * Injected paging presenter; reloadAudios, filterAudios and searchAudios return early while it
     * is null.
     */
    public ChordProgressView<ScoreInfoView> presenter5;

    /**
     * Obtained in setupList from AudioPlayer.getInstance.
     */
    public AudioPlayer audioPlayer;

    /** 列表为空时由 {@link #addAudios(List)} 插入的空状态视图。 */
    private View createEmptyView() {
        // Inflated against recyclerView for its layout parameters but not attached, since the
        // adapter takes the view as its empty view.
        View view = getLayoutInflater().inflate(
                R.layout.view_empty_list, recyclerView, false);
        TextView emptyTextView = view.findViewById(R.id.empty_text);
        emptyTextView.setText(R.string.empty_audio_list);
        return view;
    }

    /**
     * 下拉刷新时调用此方法，会重置分页参数并重新加载音频数据，同时显示刷新动画
     */
    private void onRefresh() {
        // Only delegates to reloadAudios, which itself turns the refresh spinner on.
        reloadAudios();
    }

    /**
     * 创建并返回音频片段的新实例。
     *
     * @return 新的 {@link AudioStoreFragment}
     */
    public static AudioStoreFragment newInstance() {

        Bundle args = new Bundle();

        AudioStoreFragment fragment = new AudioStoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 创建片段视图并注入分页 presenter。
     *
     * @param inflater 布局装载器
     * @param container 容器视图
     * @param savedInstanceState 保存的实例状态
     * @return 片段根视图
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_audio_store, container, false);

        // 注入依赖
        FragmentHost diComp = getFragmentHost();
        // Injection, attaching and mirroring into the inherited presenter field happen only when a
        // host exists.
        if (diComp != null) {
            diComp.inject(this);
            presenter5.attachView(this);
            this.presenter = presenter5;
        }

        return root;
    }

    /**
     * 释放 presenter 并清理片段视图资源。
     */
    @Override
    public void onDestroyView() {
        // The null check matches the conditional injection in onCreateView.
        if (presenter5 != null) {
            presenter5.detachView();
        }
        super.onDestroyView();
    }

    /**
     * 初始化音频列表适配器并加载第一页数据。
     */
    @Override
    public void setupList() {
        super.setupList();
        audioPlayer = AudioPlayer.getInstance();

        // Both layoutManager (injected) and recyclerView (found in findViews) must already be set.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new MultiAudioStoreAdapter(R.layout.item_audio_store);
        recyclerView.setAdapter(adapter);
        // Starts the first page load only after the adapter is in place, so addAudios has an
        // adapter to fill.
        reloadAudios();
    }

    /**
     * 绑定下拉刷新、分页加载和音频项点击事件。
     */
    @Override
    public void bindListeners() {
        super.bindListeners();

        refreshLayout.setOnRefreshListener(() -> onRefresh());

        // Example: once page 1 has arrived, reaching the end of the list sets page to 2 and
        // requests page 2 of size 20 with the same keyword.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                presenter5.showChordProgress(keyword, page, pageSize);
            }
        });

        // Load-more fires automatically at the list end; with it disabled for a page that does not
        // fill the screen, a short first page does not trigger further requests.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter clickedAdapter, View view,
                          int position) {
                // These guards reject a missing adapter, an out-of-range position in either list,
                // a null view or a null item; any of them ends the click silently.
                if (clickedAdapter == null || clickedAdapter.getData() == null) {
                    return;
                }
                if (position < 0 || position >= clickedAdapter.getData().size()) {
                    return;
                }
                if (view == null) {
                    return;
                }
                if (position >= getAudios(AudioStoreFragment.this).size()) {
                    return;
                }

                MediaItem s = (MediaItem) getAudios(AudioStoreFragment.this).get(position);
                if (s == null) {
                    return;
                }

                int viewId = view.getId();
                // Both the selection toggle and playback use the item's mimeType value, so they
                // follow whatever that field holds; each toggle pushes the whole selection to
                // viewModel.
                if (viewId == R.id.P3) {
                    String path = s.mimeType;
                    if (!selectedPaths.contains(path)) {
                        selectedPaths.add(s.mimeType);
                    } else {
                        selectedPaths.remove(s.mimeType);
                    }
                    viewModel.setFolders(selectedPaths);
                } else if (viewId == R.id.k5) {
                    audioPlayer.playPath(s.mimeType, new AudioPlayer.Listener() {
                        @Override
                        public void onComplete() {
                            // Completion stops playback; the UI reset is done in onStop.
                            audioPlayer.stopPlayback();
                        }

                        @Override
                        public void onProgress(int progress) {
                            // Updates are dropped once the activity is gone or finishing.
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

                            // An empty selected path, a hidden play view and progress 0 return the
                            // UI to its idle state.
                            adapter.setSelectedPath("");
                            ((AudioPlayHost) getActivity()).setPlayViewVisibility(View.GONE);
                            ((AudioPlayHost) getActivity()).updatePlayProgress(0);

                            if (((AudioPlayHost) getActivity()).getPlayProgressView() != null) {
                                ((AudioPlayHost) getActivity()).getPlayProgressView().setAudioPlayVisible(View.GONE);
                            }
                        }

                        @Override
                        public void onStart() {
                            // Here the activity check comes first, so no highlight is set when the
                            // host is gone; the duration then sets both the seek bar maximum and
                            // the formatted total label.
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }

                            adapter.setSelectedPath(s.mimeType);
                            ((AudioPlayHost) getActivity()).getPlayProgressView().setSeekBarMax(audioPlayer.getDuration());
                            ((AudioPlayHost) getActivity()).getPlayProgressView().setTotalDuration(TimeFormatter.formatShortTime(audioPlayer.getDuration()));
                            ((AudioPlayHost) getActivity()).setPlayViewVisibility(View.VISIBLE);
                            ((AudioPlayHost) getActivity()).getPlayProgressView().setAudioPlayVisible(View.VISIBLE);
                        }
                    });
                }

            }
        });

        // Scrolling one way hides the play view; scrolling back shows it again only while audio is
        // playing.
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
     * 重新调用父类视图查找，并绑定音频列表的 RecyclerView 与下拉刷新布局。
     */
    @Override
    public void findViews() {
        super.findViews();

        recyclerView = rootView.findViewById(R.id.audio_grid);
        refreshLayout = rootView.findViewById(R.id.sf);
    }

    /**
     * 设置过滤关键词，并从第一页重新加载。
     *
     * @param keyword 过滤关键词；为空字符串时展示全部
     */
    public void filterAudios(String keyword) {
        // filterAudios and searchAudios behave the same: store the keyword and restart from page
        // 1; before injection both return without storing the keyword.
        if (presenter5 == null) {
            return;
        }
        this.keyword = keyword;
        reloadAudios();
    }

    /**
     * 设置搜索关键词，并从第一页重新加载。
     *
     * @param keyword 过滤关键词
     */
    public void searchAudios(String keyword) {
        if (presenter5 == null) {
            return;
        }
        this.keyword = keyword;
        reloadAudios();
    }

    /**
     * 新增加载到的音频分页，并处理刷新状态与空视图。
     *
     * @param audios 新增音频分页
     */
    public final void addAudios(List<MediaItem> audios) {
        // Stops the spinner whether or not the page had items.
        refreshLayout.setRefreshing(false);

        // Appends, then hands the whole accumulated list to the adapter; an empty page ends
        // paging, a non-empty one only completes this load. Example: page 1 with 20 items shows 20
        // and allows more, an empty page 2 keeps the 20 and ends paging.
        this.audios.addAll(audios);
        adapter.setList(this.audios);
        if (audios == null || audios.isEmpty()) {
            adapter.getLoadMoreModule().loadMoreEnd();
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }

        // The empty view is set only when nothing has been loaded in total, not when a later page
        // comes back empty.
        if (this.audios.isEmpty()) {
            adapter.setEmptyView(createEmptyView());
        }
    }

    /**
     * 在主线程追加加载到的音频分页。
     *
     * @param musics 加载到的音频数据列表
     */
    @Override
    public void showScoreInfo(List<MediaItem> musics) {
        // addAudios changes views, so it is run through runOnUi instead of directly on the calling
        // thread.
        runOnUi(() -> addAudios(musics));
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
     * Resets paging to page 1 and empties the backing list before requesting, so the next
     * addAudios starts the list afresh instead of extending earlier results.
     */
    public void reloadAudios() {
        if (presenter5 == null) {
            return;
        }
        page = 1;
        audios.clear();
        refreshLayout.setRefreshing(true);
        presenter5.showChordProgress(keyword, page, pageSize);
    }

    /**
     * Raw List accessor used by the click handler, which is why callers cast items to MediaItem.
     */
    public static List getAudios(final AudioStoreFragment fragment) {
        return fragment.audios;
    }

    public static MultiAudioStoreAdapter getAdapter(final AudioStoreFragment fragment) {
        return fragment.adapter;
    }

    public static AudioPlayer getAudioPlayer(final AudioStoreFragment fragment) {
        return fragment.audioPlayer;
    }

    public static int getPage(final AudioStoreFragment fragment) {
        return fragment.page;
    }

    /**
     * Post-increment: returns the current page and then advances it, so with page 3 it returns 3
     * and leaves page at 4, whereas the load-more listener increments before requesting.
     */
    public static int nextPage(final AudioStoreFragment fragment) {
        return fragment.page++;
    }

    public static String getKeyword(final AudioStoreFragment fragment) {
        return fragment.keyword;
    }

    public static int getPageSize(final AudioStoreFragment fragment) {
        return fragment.pageSize;
    }
}
