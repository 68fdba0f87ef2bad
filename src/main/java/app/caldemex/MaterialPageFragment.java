/*
 * Shows one category of materials as a paged vertical list and lets the user play an item or pass
 * its URL and localized name to the presenter. The category id travels in the arguments bundle
 * built by Companion.newInstance. initViews requests page 1, pull-to-refresh clears the list and
 * requests page 1 again, and load-more requests the next page. The presenter replies through the
 * PlayerView callbacks: showPlayerQueue appends pages to materialList and decides whether more
 * exist, showPlayerControls only ends the loading indicators, and showPlayerTrack opens a rename
 * dialog for a file path.
 */
package app.caldemex;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import base.BaseFragment;
import app.contract.OverlayView;
import app.contract.PlayerView;
import app.di.FragmentHost;
import dialog.CommonEditDialog;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import app.net.model.MaterialListResponse;
import app.audio.player.AudioPlayer;

import com.elnelin.R;
import com.elnelin.framework.ui.adapter.MaterialAdapter;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.LanguageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * 素材页面。视图组建类
 *
 * The material screen. A view-assembling class.
 */
public final class MaterialPageFragment extends BaseFragment implements PlayerView {
    /**
     * newInstance stores the category under the same key that initViews reads back.
     */
    public static final Companion factory = new Companion();
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;

    public MaterialAdapter materialAdapter;

    public int categoryId = 1;

    /**
     * Holds every page loaded since the last refresh; the adapter is reset from it and click
     * positions index into it.
     */
    public final List<MaterialListResponse.MaterialList.Material> materialList = new ArrayList<>();

    /**
     * pageNumber counts from 1; pageSize also sets the threshold for spotting the last page in
     * showPlayerQueue.
     */
    public int pageNumber = 1;
    public int pageSize = 20;

    public SwipeRefreshLayout refreshLayout;
    public OverlayView<PlayerView> presenter;

    public static final class Companion {
        public Companion() {
        }

        public final MaterialPageFragment newInstance(int categoryId) {
            Bundle args = new Bundle();
            args.putInt("material_category_id_key", categoryId);
            MaterialPageFragment page = new MaterialPageFragment();
            page.setArguments(args);
            return page;
        }
    }

    @Override
    public void findViews() {
        super.findViews();
        View findViewById = contentView.findViewById(R.id.rv_material_page);
        recyclerView = (RecyclerView) findViewById;
        View findViewById2 = contentView.findViewById(R.id.srl_material_page);
        refreshLayout = (SwipeRefreshLayout) findViewById2;
    }

    @Override
    public void initViews() {
        super.initViews();
        Bundle it = getArguments();
        // No arguments falls back to 1; a bundle without the key gives getInt's default of 0.
        categoryId = it != null ? it.getInt("material_category_id_key") : 1;
        // layoutManager must already be injected here, since it is used without a null check.
        getLayoutManager().setOrientation(LinearLayoutManager.VERTICAL);
        materialAdapter = new MaterialAdapter(R.layout.item_material);

        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.setAdapter(materialAdapter);
        // Requests the first page; the results come back later through showPlayerQueue.
        getPresenter().setOverlayProgress(categoryId, pageNumber, pageSize);
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        // Pull to refresh restarts from the first page
        refreshLayout.setOnRefreshListener(() -> {
            pageNumber = 1;
            // Cleared before the request, so showPlayerQueue's addAll rebuilds the list from page
            // 1.
            materialList.clear();
            getPresenter().setOverlayProgress(categoryId, pageNumber, pageSize);
        });

        materialAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The counter is advanced before the request, so the reply is appended after the
                // pages already held.
                pageNumber++;
                getPresenter().setOverlayProgress(categoryId, pageNumber, pageSize);
            }
        });
        materialAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // With this off, load-more is not triggered while the loaded rows do not fill the list.
        materialAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);

        materialAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Bounds are checked against the fragment's own materialList, so clicks outside it
                // are ignored.
                if (adapter.getData() != null && position >= 0 && position < materialList.size()) {
                    final ObjectRef<MaterialListResponse.MaterialList.Material> materialBean = new ObjectRef<>();
                    materialBean.element = materialList.get(position);
                    // J3 streams the item's download URL with a callback that tracks the adapter's
                    // current URL; Q0 hands the URL and a display name to the presenter.
                    if (view.getId() == R.id.J3) {
                        AudioPlayer.Companion.getInstance().playUrl(
                                materialBean.element.downloadUrl,
                                new MaterialDownloadCallback(MaterialPageFragment.this, materialBean));

                    } else if (view.getId() == R.id.Q0) {
                        // nameCn when LanguageUtils reports Chinese, otherwise nameEn.
                        String _nameCn = LanguageUtils.isChinese() ? materialBean.element.nameCn : materialBean.element.nameEn;
                        getPresenter().showOverlayTitle(materialBean.element.downloadUrl, _nameCn);
                    }
                }
            }
        });
    }

    public final View createEmptyView() {
        // Inflated with recyclerView for layout params but not attached to it.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty_view, recyclerView, false);
        TextView textView = emptyView.findViewById(R.id.tv_empty);
        textView.setText(R.string.empty_material);
        return emptyView;
    }

    public final LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * Stops the refresh indicator and finishes the current load-more.
     */
    @Override
    public void showPlayerControls() {
        // Only ends the refresh and load-more indicators; the list and the page counter are left
        // unchanged.
        refreshLayout.setRefreshing(false);
        materialAdapter.getLoadMoreModule().loadMoreComplete();
    }

    /**
     * Appends a loaded page of materials; a short page ends loading more.
     */
    @Override
    public void showPlayerQueue(List<? extends MaterialListResponse.MaterialList.Material> materialList) {
        refreshLayout.setRefreshing(false);
        this.materialList.addAll(materialList);
        materialAdapter.setList(this.materialList);
        // A page shorter than pageSize counts as the last one: with pageSize 20, a reply of 13
        // items calls loadMoreEnd, while exactly 20 keeps load-more open.
        if (materialList.size() < pageSize) {
            this.materialAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            this.materialAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // Tests the accumulated list, so the empty view appears only when no page so far returned
        // any item.
        if (this.materialList.isEmpty()) {
            this.materialAdapter.setEmptyView(createEmptyView());
        }
    }

    /**
     * Offers a dialog to rename the file at the given path.
     */
    @Override
    public void showPlayerTrack(final String filePath) {
        // The dialog is built and shown on the UI thread whichever thread the presenter calls
        // from.
        runOnUiThread(() -> {
            String fileNameWithoutExtension = FileUtils.getFileNameWithoutExtension(filePath);
            CommonEditDialog renameDialog = CommonEditDialog.newInstance();
            renameDialog.setTitleRes(R.string.rename_file);
            renameDialog.setDefaultText(fileNameWithoutExtension);
            renameDialog.setPositiveTextRes(R.string.confirm);
            renameDialog.setNegativeTextRes(R.string.cancel);
            renameDialog.setEmptyAllowed(false);
            renameDialog.setCancelable(false);
            renameDialog.setOnConfirm(() -> {

                // An empty input shows an error and returns without dismissing, so the dialog
                // stays open.
                if (TextUtils.isEmpty(renameDialog.getInputText())) {
                    showErrorToast(R.string.file_name_empty);
                    return;
                }
                // An unchanged name skips the rename and goes straight to the success toast and
                // dismissal.
                if (!Intrinsics.areEqual(fileNameWithoutExtension, renameDialog.getInputText())) {
                    String parentDirectory = FileUtils.getParentDirectory(filePath);
                    File from = new File(filePath);
                    StringBuilder sb = new StringBuilder();
                    sb.append(renameDialog.getInputText());
                    // The new name keeps the old extension: input take2 for a file whose extension
                    // is mp3 gives take2.mp3 in the same directory.
                    sb.append(".");
                    String fileExtension = FileUtils.getFileExtension(filePath);
                    sb.append(fileExtension);

                    File to = new File(parentDirectory, sb.toString());
                    // An existing target is refused, not overwritten, and the dialog stays open.
                    if (to.exists()) {
                        showErrorToast(R.string.file_name_exists);
                        return;
                    }
                    if (from.renameTo(to)) {
                        // After a successful rename the presenter gets the old path first, then
                        // the new absolute path.
                        getPresenter().showOverlayMessage(filePath);
                        String absolutePath = to.getAbsolutePath();
                        OverlayView<PlayerView> presenter = getPresenter();
                        presenter.showOverlayAction(absolutePath);
                    } else {
                        // A refused rename reports no success and leaves the dialog open.
                        return;
                    }
                }
                showToast(R.string.operation_success);
                renameDialog.dismiss();
            });
            renameDialog.show(getFragmentManager());
        });
    }

    public final OverlayView<PlayerView> getPresenter() {
        return presenter;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_material_page, container, false);
        FragmentHost fragmentHost = getFragmentHost();
        // register runs before attachView; without a host neither call is made.
        if (fragmentHost != null) {
            fragmentHost.register(this);
            getPresenter().attachView(this);
        }
        return contentView;
    }

}
