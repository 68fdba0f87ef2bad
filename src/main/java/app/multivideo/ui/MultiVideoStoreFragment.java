/*
 * Shows a paged, keyword-filtered list of records and lets the user select or preview them.
 * reloadItems resets to page 1 and asks the presenter through showTimer with keyword, page and
 * pageSize. The presenter answers through showGridItems, and appendItems adds each page to items
 * and refreshes the adapter. Scrolling to the end requests the next page, while pull-to-refresh
 * and keyword changes start over. One row button toggles the record's album in the shared
 * selection; the other plays the album path through the singleton AudioPlayer on the host
 * activity's surface.
 */
package app.multivideo.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elnelin.R;
import com.elnelin.framework.ui.adapter.MultiVideoStoreAdapter;
import com.elnelin.framework.utils.TimeFormatter;

import app.audio.player.AudioPlayer;
import app.contract.GridView;
import app.contract.TimerView;
import app.di.FragmentHost;
import app.draft.AudioRecord;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页混合列表Fragment：
 */
public class MultiVideoStoreFragment extends SelectableFragment implements GridView {

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public MultiVideoStoreAdapter adapter;
    public TimerView<GridView> presenter;
    public AudioPlayer model;
    /**
     * Holds every page loaded since the last reload; reloadItems clears it and appendItems adds to
     * it.
     */
    public List<AudioRecord> items = new ArrayList<>();
    public String keyword = "";
    /**
     * One-based page index; load-more increments it before each request.
     */
    public int page = 1;
    public int pageSize = 20;

    public static MultiVideoStoreFragment newInstance() {
        Bundle args = new Bundle();

        MultiVideoStoreFragment fragment = new MultiVideoStoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.p1, container, false);
        FragmentHost host = getFragmentHost();
        // Host binding, presenter attachment and the playback link used by the base class's
        // onDetach happen only when a host exists.
        if (host != null) {
            host.bindStoreFragment(this);
            presenter.attachView(this);
            playback = presenter;
        }

        return view;
    }

    @Override
    public void initData() {
        super.initData();
        model = AudioPlayer.getInstance();
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new MultiVideoStoreAdapter(R.layout.O1);
        recyclerView.setAdapter(adapter);

        // Starts the first page request as soon as the list is ready.
        reloadItems();
    }


    @Override
    public void onDestroyView() {

        presenter.release();
        super.onDestroyView();
    }


    @Override
    public void bindListeners() {
        super.bindListeners();
        refreshLayout.setOnRefreshListener(this::onRefresh);

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //请求下一页实体数据
                page++;
                presenter.showTimer(keyword, page, pageSize);
            }
        });
        // Pages load automatically when the list end is reached, but not when the loaded rows
        // don't fill the screen.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adp, View rootView, int pos) {

                // Position is checked against the adapter's data here and, below, against items,
                // which the handler indexes.
                if (adp == null || adp.getData() == null
                        || pos < 0 || pos >= adp.getData().size()) {
                    return;
                }
                //为了避免列表刷新后，出现下标越界
                if (rootView == null) {
                    return;
                }
                if (pos >= getItems(MultiVideoStoreFragment.this).size()) {
                    return;
                }

                final AudioRecord record = (AudioRecord) getItems(MultiVideoStoreFragment.this).get(pos);
                int vid = rootView.getId();
                // This button toggles the record's album in the selection; playback is handled by
                // btn_select_store_sound.
                if (vid == R.id.btn_store_play) {
                    //切换选中状态

                    String album = record.album;
                    // A first tap adds the album, a second removes it; setNames then lets the base
                    // class observer repaint the highlighted rows.
                    if (!selectedItems.contains(album)) {
                        selectedItems.add(record.album);

                    } else {
                        selectedItems.remove(record.album);

                    }
                    viewModel.setNames(selectedItems);

                } else if (vid == R.id.btn_select_store_sound) {
                    //Play

                    model.playFile(record.album, new AudioPlayer.Listener() {
                        @Override
                        public void onStart() {

                            adapter.setPlayingPath(record.album);

                            ((VideoPlayHost) getActivity()).resizeVideoView(record.album);
                            ((VideoPlayHost) getActivity()).getPlayProgressView().setSeekBarMax(model.getDuration());
                            ((VideoPlayHost) getActivity()).getPlayProgressView().setTotalDuration(
                                    TimeFormatter.formatShortTime(model.getDuration()));
                            ((VideoPlayHost) getActivity()).setPlayViewVisibility(View.VISIBLE);
                            ((VideoPlayHost) getActivity()).getPlayProgressView().setAudioPlayVisible(View.VISIBLE);
                        }

                        @Override
                        public void onProgress(int ms) {

                            // Progress and cleanup touch the activity only while it is attached
                            // and not finishing.
                            if (getActivity() != null) {
                                if (!getActivity().isFinishing()) {

                                    ((VideoPlayHost) getActivity()).onProgressUpdate(ms);
                                }
                            }
                        }

                        @Override
                        public void onStop() {

                            if (getActivity() != null) {
                                if (!getActivity().isFinishing()) {

                                    // An empty path clears the playing marker on the row.
                                    adapter.setPlayingPath("");

                                    ((VideoPlayHost) getActivity()).hideVideoView();
                                    ((VideoPlayHost) getActivity()).setPlayViewVisibility(View.GONE);
                                    ((VideoPlayHost) getActivity()).onProgressUpdate(0);

                                    if (((VideoPlayHost) getActivity()).getPlayProgressView() != null) {
                                        ((VideoPlayHost) getActivity()).getPlayProgressView().setAudioPlayVisible(View.GONE);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onComplete() {
                            // Completion only stops the player. View cleanup lives in onStop.
                            model.stopPlayback();
                        }
                    }, ((VideoPlayHost) getActivity()).getSurface());
                }

            }
        });


    }

    @Override
    public void refreshItems() {

        // Pushes the shared selection into the adapter, guarded for calls before initData creates
        // it.
        if (adapter != null) {
            adapter.setSelectedPaths(selectedItems);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        recyclerView = rootView.findViewById(R.id.Da);
        refreshLayout = rootView.findViewById(R.id.vd);
    }

    private void onRefresh() {
        reloadItems();
    }

    /**
     * 重要方法，刷新
     */
    public void reloadItems() {
        if (presenter != null) {
            // Does nothing without a presenter. Otherwise page returns to 1, items is emptied, the
            // spinner is shown and the first page is requested; the adapter keeps its old rows
            // until appendItems runs.
            page = 1;
            items.clear();
            refreshLayout.setRefreshing(true);
            presenter.showTimer(keyword, page, pageSize);
        }
    }

    /**
     * Stores the keyword and restarts from page 1; searchByKeyword does the same.
     */
    public void applyFilterKeyword(String keyword) {
        if (presenter != null) {
            this.keyword = keyword;
            reloadItems();
        }
    }

    public void searchByKeyword(String keyword) {
        if (presenter != null) {
            this.keyword = keyword;
            reloadItems();
        }
    }

    public static List getItems(MultiVideoStoreFragment fragment) {
        return fragment.items;
    }

    public static MultiVideoStoreAdapter getAdapter(MultiVideoStoreFragment fragment) {
        return fragment.adapter;
    }

    public static AudioPlayer getModel(MultiVideoStoreFragment fragment) {
        return fragment.model;
    }

    public static String getKeyword(MultiVideoStoreFragment fragment) {
        return fragment.keyword;
    }

    public static int getPage(MultiVideoStoreFragment fragment) {
        return fragment.page;
    }

    /**
     * Post-increment: returns the current page and then advances it, so page 3 returns 3 and
     * leaves 4.
     */
    public static int nextPage(MultiVideoStoreFragment fragment) {
        return fragment.page++;
    }
    public static int getPageSize(MultiVideoStoreFragment fragment) {
        return fragment.pageSize;
    }

    @Override
    public void showGridItems(final List<AudioRecord> data) {
        // Defers appendItems through postOnUi instead of touching the views directly.
        postOnUi(() -> appendItems(data));
    }

    /**
     * 追加数据
     *
     * @param data
     */
    public final void appendItems(List<AudioRecord> data) {

        // Stops the spinner and adds the page to items before passing the whole list to the
        // adapter.
        refreshLayout.setRefreshing(false);
        items.addAll(data);

        adapter.setList(items);

        // An empty page marks loading as ended so no further page is requested; a non-empty one
        // completes this load and allows the next.
        if (data == null || data.isEmpty()) {
            adapter.getLoadMoreModule().loadMoreEnd();
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }

        // An empty view is set only when items is still empty, that is, when the first page after
        // a reload returned nothing.
        if (items.isEmpty()) {

            adapter.setEmptyView(createEmptyView());
        }
    }

    /**
     * 创建一个空布局
     *
     * @return
     */
    private View createEmptyView() {
        // Inflated against recyclerView for layout parameters without attaching it; setEmptyView
        // then hands it to the adapter.
        View view = getLayoutInflater().inflate(R.layout.l2, recyclerView, false);

        ((TextView) view.findViewById(R.id.jg)).setText(R.string.L2);

        return view;
    }
}
