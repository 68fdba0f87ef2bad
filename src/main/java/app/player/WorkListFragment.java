/*
 * Shows a list of FileInfo entries as the MessageListView of an injected presenter, with per-row
 * checkboxes, a per-item menu and pull-to-refresh. onCreateView injects dependencies and attaches
 * the view, and setupAdapter builds the adapter, requests the first load and observes the
 * activity-scoped DialogViewModel. The presenter answers through showMessages, which replaces only
 * the visible items, or appendMessages, which also saves them in allItems. Both end in
 * updateEmptyState, which pushes items to the adapter and the view model.
 */
package app.player;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import base.BaseFragment;
import app.contract.MessageListView;
import app.contract.PackageListView;
import app.di.FragmentHost;
import app.draft.FileInfo;
import app.rx.observer.ScrollVisibilityListener;
import viewmodel.DialogViewModel;

import audio.dialog.WorkDialog;

import com.elnelin.R;
import com.elnelin.framework.ui.adapter.WorkAudioAdapter;

import java.util.ArrayList;
import java.util.List;

public class WorkListFragment extends BaseFragment implements MessageListView {

    public RecyclerView recyclerView;
    public View emptyView;
    public SwipeRefreshLayout refreshLayout;
    public WorkAudioAdapter adapter;

    /**
     * Set by injection in onCreateView; setupAdapter, onDestroyView and the reload paths call it.
     */
    public PackageListView<MessageListView> presenter;

    /**
     * File paths of checked rows; the contains check before each add keeps it free of duplicates.
     */
    public ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * Rows currently shown; showMessages can replace it without touching allItems.
     */
    public List<FileInfo> items = new ArrayList<>();
    /**
     * Last list delivered by appendMessages, restored into items when the view model's last text
     * becomes empty.
     */
    public List<FileInfo> allItems = new ArrayList<>();
    public DialogViewModel viewModel;
    public ActivityResultLauncher<IntentSenderRequest> intentSenderLauncher;
    public LinearLayoutManager layoutManager;

    /**
     * 注册 IntentSender 请求启动器
     *
     * @return ActivityResultLauncher
     */
    private ActivityResultLauncher<IntentSenderRequest> registerDeleteLauncher() {
        // The returned launcher routes each result to onDeleteResult.
        return registerForActivityResult(
                new androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult(),
                result -> onDeleteResult(result)
        );
    }

    /**
     * 处理 IntentSender 请求结果
     *
     * @param result Activity返回结果
     */
    public final void onDeleteResult(ActivityResult result) {
        // 仅在返回成功时刷新列表
        if (result.getResultCode() == android.app.Activity.RESULT_OK) {
            // Only RESULT_OK reloads; any other result leaves the list as it is.
            emptyView.setVisibility(View.VISIBLE);
            // 重新加载音频列表
            presenter.onPackagesLoaded();
        }
    }

    public static WorkListFragment newInstance() {
        Bundle args = new Bundle();
        WorkListFragment fragment = new WorkListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.w1, container, false);
        FragmentHost fragmentHost = getFragmentHost();
        if (fragmentHost != null) {
            // attachView needs the presenter that injection supplies, so it must come after
            // injection.
            fragmentHost.inject(this);

            presenter.attachView(this);

        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Android requires registerForActivityResult before the fragment is created, and onAttach
        // meets that requirement.
        intentSenderLauncher = registerDeleteLauncher();
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before the base class tears the view down.
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void setupListeners() {
        super.setupListeners();

        refreshLayout.setOnRefreshListener(this::onRefresh);
        // adapter is created in setupAdapter, so that method must already have run or this line
        // throws.
        adapter.setOnItemChildClickListener((adapter2, view, position) -> handleItemClick(adapter2, view, position));

        recyclerView.addOnScrollListener(new ScrollVisibilityListener() {
            @Override
            public void onHide() {
                super.onHide();
                viewModel.setEnabled(false);
            }

            @Override
            public void onShow() {
                super.onShow();
                viewModel.setEnabled(true);
            }
        });

    }

    public final void onRefresh() {
        presenter.onPackagesLoaded();
    }

    /**
     * 处理条目子视图点击事件
     *
     * @param adapter2 适配器
     * @param view 点击的视图
     * @param position 位置索引
     */
    public final void handleItemClick(BaseQuickAdapter adapter2, View view, int position) {
        if (adapter2 == null || adapter2.getData() == null || position < 0 || position >= adapter2.getData().size() || view == null) {
            return;
        }

        {
            // items and the adapter's data are updated in separate steps, so their sizes can
            // differ; with data size 5 and items size 3, position 4 passes the check above and
            // stops here.
            if (position >= items.size()) {
                return;
            }

            FileInfo item = items.get(position);

            int id = view.getId();
            if (id == R.id.D5) {
                viewModel.setFirstText(item.filePath);
            } else if (id == R.id.E7) {

                // 显示条目操作菜单对话框
                WorkDialog workDialog = new WorkDialog(getActivity());
                workDialog.bindWork(item, new ItemMenuListener(this, workDialog, item));

            } else if (id == R.id.vj) {
                // 点击条目：切换复选框选中状态
                View checkView = adapter.getViewByPosition(position, R.id.B3);
                // getViewByPosition gives null when that row's holder cannot be found, and in that
                // case the click changes nothing.
                if (checkView != null && checkView instanceof CheckBox) {
                        CheckBox checkBox = (CheckBox) checkView;
                        // This branch reads the state before toggling, so an unchecked box becomes
                        // checked and its path is added.
                        if (!checkBox.isChecked()) {
                            checkBox.setChecked(true);
                            String filePath = items.get(position).filePath;
                            if (!selectedIds.contains(filePath)) {
                                selectedIds.add(items.get(position).filePath);
                                viewModel.setLabels(selectedIds);
                            }
                        } else {
                            checkBox.setChecked(false);
                            selectedIds.remove(items.get(position).filePath);
                            viewModel.setLabels(selectedIds);
                        }
                        // Rebinds every row so the adapter redraws all checkbox states.
                        adapter.notifyDataSetChanged();

                }
            } else if (id == R.id.B3) {
                // 单击复选框：立即更新选中状态
                if (((CheckBox) view).isChecked()) {
                    // The checkbox toggles itself before the click reaches this listener, so
                    // isChecked above already gave the new state; the cast assumes this child id
                    // is a CheckBox.
                    String filePath = items.get(position).filePath;
                    if (!selectedIds.contains(filePath)) {
                        selectedIds.add(items.get(position).filePath);
                        viewModel.setLabels(selectedIds);
                    }
                } else {
                    selectedIds.remove(items.get(position).filePath);
                    viewModel.setLabels(selectedIds);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void setupAdapter() {
        super.setupAdapter();

        // Scoped to the activity, so fragments of the same activity share this instance and its
        // data.
        viewModel = new ViewModelProvider(requireActivity()).get(DialogViewModel.class);

        // layoutManager must be injected before this point.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new WorkAudioAdapter(R.layout.X1);
        adapter.setSelectedPaths(selectedIds);
        recyclerView.setAdapter(adapter);

        // First load request; results arrive through showMessages or appendMessages.
        presenter.onPackagesLoaded();

        viewModel.getThirdText().observe(getViewLifecycleOwner(), this::onFilterText);
        // 文本非空时交给 presenter 处理，否则恢复完整列表
        viewModel.getLastText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String trackList) {
                // A non-empty text goes to the presenter together with the full list; an empty
                // text restores allItems into the visible list.
                if (!TextUtils.isEmpty(trackList)) {
                    presenter.showPackages(allItems, trackList);
                } else {
                    appendMessages(allItems);
                }
            }
        });
    }

    /**
     * 处理过滤文本变化
     */
    public final void onFilterText(String filterText) {
        adapter.setCurrentPath(filterText);
    }


    @Override
    public void bindViews() {
        super.bindViews();
        recyclerView = rootView.findViewById(R.id.Ma);
        emptyView = rootView.findViewById(R.id.M6);
        refreshLayout = rootView.findViewById(R.id.yd);
    }

    /**
     * 设置适配器状态
     */
    public void setAdapterLoading(boolean isLoading) {
        adapter.setSelectionMode(isLoading);
    }

    /**
     * 清除选中状态
     */
    public void clearSelection() {
        this.selectedIds.clear();
        adapter.setSelectionMode(false);
    }

    @Override
    public void showMessages(List<FileInfo> fileInfos) {
        // allItems is left unchanged, so the full list can be restored later.
        this.items.clear();
        this.items.addAll(fileInfos);
        scheduleUpdate();
    }

    @Override
    public void appendMessages(List<FileInfo> fileInfos) {
        this.items.clear();
        this.items.addAll(fileInfos);
        // allItems is cleared only after it has been copied into items, so
        // appendMessages(allItems) still works: items holds the copy and allItems is refilled from
        // it.
        allItems.clear();
        allItems.addAll(items);
        scheduleUpdate();
    }

    /**
     * 在 UI 线程刷新列表
     */
    public final void scheduleUpdate() {
        runOnUiThread(this::updateEmptyState);
    }

    /**
     * 更新列表数据与空状态显示
     */
    public final void updateEmptyState() {
        // Returns early if a list arrives before setupAdapter has built the adapter.
        if(adapter == null)
            return;
        adapter.setList(items);
        viewModel.setFirstItems(items);

        // The empty-list view is set only for an empty list while a context is attached.
        if(items.size() == 0 && getAttachedContext() != null){
            View itemView = LayoutInflater.from(getAttachedContext()).inflate(R.layout.i2, null);
            ((TextView)itemView.findViewById(R.id.Ze)).setText(R.string.stringIdLowerE4);
            adapter.setEmptyView(itemView);
        }
        // Hides the loading view that the reload paths make visible and stops the pull-to-refresh
        // spinner.
        emptyView.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showMessage(String action, CharSequence message) {
        try {
            Intent intent = new Intent();
            // action is used as the package name and message as the class name; any failure,
            // including no matching activity, ends in a toast.
            intent.setClassName(action, message.toString());
            getActivity().startActivity(intent);
        } catch (Exception ex) {
            showToast(R.string.stringIdR1);
            ex.printStackTrace();
        }
    }

    /**
     * 显示空视图
     */
    public void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            // 重新加载音频列表
            presenter.onPackagesLoaded();
        }
    }

    /**
     * 滚动到顶部
     */
    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }


    }
