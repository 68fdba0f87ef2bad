/*
 * Shows a pull-to-refresh list of saved work videos and lets the user open, share, delete, rename
 * or multi-select them. A presenter, assigned from outside this class and attached in
 * onCreateView, delivers lists through showPanelItems or updatePanelItems; both copy into videos
 * and repaint on the UI thread. An activity-scoped DialogViewModel carries the shown list, the
 * selected paths and a scroll-driven enabled flag to other screens, and two of its texts are
 * observed to highlight a current path or to search the list. bindListeners dereferences adapter,
 * so it must run after onViewCreated has created it.
 */
package app.player;

import android.app.Activity;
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

import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult;
import base.BaseFragment;
import app.contract.DetailView;
import app.contract.PanelView;
import app.di.FragmentHost;
import app.draft.FileInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.rx.observer.ScrollVisibilityListener;

import audio.dialog.WorkDialog;

import dialog.CommonEditDialog;
import dialog.CommonTitleDialog;

import viewmodel.DialogViewModel;

import com.elnelin.R;
import com.elnelin.framework.ui.adapter.WorkVideoAdapter;
import com.elnelin.framework.utils.AppHelper;
import com.elnelin.framework.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WorkVideoFragment extends BaseFragment implements View.OnClickListener, PanelView {
    /**
     * Static accessors that let the inner listener class and the anonymous observers reach the
     * matching fields of a given instance.
     */
    public static View getEmptyView(WorkVideoFragment workVideoFragment) {
        return workVideoFragment.emptyView;
    }

    public static DialogViewModel getViewModel(WorkVideoFragment workVideoFragment) {
        return workVideoFragment.viewModel;
    }

    public static WorkVideoAdapter getAdapter(WorkVideoFragment workVideoFragment) {
        return workVideoFragment.adapter;
    }

    public static List getFilteredVideos(WorkVideoFragment workVideoFragment) {
        return workVideoFragment.filteredVideos;
    }

    /**
     * Attaches an empty Bundle so getArguments() returns a bundle rather than null.
     */
    public static WorkVideoFragment newInstance() {
        Bundle args = new Bundle();
        WorkVideoFragment fragment = new WorkVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Posts showList to the UI thread so presenter callbacks can deliver lists without touching
     * views directly.
     */
    private void refreshList() {
        runOnUiThread(() -> showList());
    }

    /**
     * Returns early while adapter is still null, before onViewCreated. Otherwise it hands videos
     * to both the adapter and the view model, installs an empty-state row when there are no videos
     * and the fragment is attached, and stops the refresh spinner.
     */
    public final void showList() {
        if (adapter == null) {
            return;
        }
        adapter.setList(videos);
        viewModel.setSecondItems(videos);
        if (videos.size() == 0 && getAttachedContext() != null) {
            View view = LayoutInflater.from(getAttachedContext()).inflate(R.layout.i2, null);
            TextView box = view.findViewById(R.id.Ze);
            box.setText(R.string.f4);
            adapter.setEmptyView(view);
        }
        // Hidden every time a list is shown; the file actions below make it visible, so it stays
        // up from an action until showList next runs.
        emptyView.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
    }

    /**
     * Handles the buttons of one item's WorkDialog; it keeps both the item and the dialog so each
     * branch can dismiss the menu.
     */
    private final class ItemMenuClickListener implements View.OnClickListener {
        private final FileInfo item;
        private final WorkDialog dialog;

        public ItemMenuClickListener(FileInfo item, WorkDialog dialog) {
            this.item = item;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.K1) {
                // Dereferences getActivity(), so the fragment must still be attached when this
                // button is tapped.
                presenter.checkInstalled(item.filePath, getActivity().getPackageManager());
                dialog.dismiss();
            } else if (id == R.id.m2) {
                AppHelper.shareVideo(getContext(), item.filePath);
                dialog.dismiss();
            } else if (id == R.id.O) {
                // The menu closes first and a confirmation dialog opens; useVideo runs only when
                // the user confirms.
                dialog.dismiss();
                CommonTitleDialog supportDialog = CommonTitleDialog.newInstance();
                supportDialog.setTitleRes(R.string.o1);
                supportDialog.setConfirmListener(() -> useVideo(item));
                supportDialog.showDialog(getParentFragmentManager());
            } else if (id == R.id.d2) {
                dialog.dismiss();
                CommonEditDialog supportDialog = CommonEditDialog.newInstance();
                supportDialog.setTitleRes(R.string.s7);
                supportDialog.setInputText(item.fileName);
                supportDialog.setHintRes(R.string.stringIdLowerU0);
                supportDialog.setNegativeTextRes(R.string.stringIdU0);
                supportDialog.setPositiveTextRes(R.string.stringIdP6);
                // The dialog is not cancelable, so only its buttons close it. renameVideo calls
                // closeDialog only after the name passes every check, so the dialog stays open
                // after an empty, illegal or taken name.
                supportDialog.setOptionEnabled(false);
                supportDialog.setCancelable(false);
                supportDialog.setConfirmListener(() -> renameVideo(supportDialog, item));
                supportDialog.showDialog(getParentFragmentManager());
            }
        }

        /**
         * Deletes the file, then reports its path to the presenter: .gif paths go to showSubtitle
         * and all others to openItem. The match is case-sensitive, so "clip.GIF" takes the
         * openItem branch. Both branches then show emptyView and call clearDetail.
         */
        public final void useVideo(FileInfo item) {
            if (item.filePath.endsWith(".gif")) {
                FileUtils.deleteFile(item.filePath);
                presenter.showSubtitle(item.filePath);
                getEmptyView(WorkVideoFragment.this).setVisibility(View.VISIBLE);
                presenter.clearDetail();
            } else {
                FileUtils.deleteFile(item.filePath);
                presenter.openItem(item.filePath);
                getEmptyView(WorkVideoFragment.this).setVisibility(View.VISIBLE);
                presenter.clearDetail();
            }
        }

        /**
         * Checks in order: empty input, illegal characters, then whether the target exists. Each
         * failure shows its own toast. For input "clip2" on an item with extension "mp4", the
         * target is folder/clip2.mp4. If renameTo returns false, the dialog still closes, but the
         * presenter is not told.
         */
        public final void renameVideo(CommonEditDialog supportDialog, FileInfo item) {
            if (TextUtils.isEmpty(supportDialog.getInputText())) {
                showToast(R.string.b5);
            } else {
                String inputText = supportDialog.getInputText();
                if (FileUtils.hasIllegalFileNameChars(inputText)) {
                    showToast(R.string.S9);
                } else {
                    File from = new File(item.filePath);
                    String newAltName = inputText + "." + item.getExtension();
                    File file2 = new File(item.folder, newAltName);
                    if (file2.exists()) {
                        showToast(R.string.R9);
                    } else {
                        if (from.renameTo(file2)) {
                            // The old path goes to openItem and the new absolute path to
                            // showTitle.
                            presenter.openItem(item.filePath);
                            presenter.showTitle(file2.getAbsolutePath());
                            getEmptyView(WorkVideoFragment.this).setVisibility(View.VISIBLE);
                            presenter.clearDetail();
                        }
                        supportDialog.closeDialog();
                    }
                }
            }
        }
    }

    /**
     * Ignores the click unless the adapter has data, the position is inside it, a view was passed
     * and the position is also inside videos, so videos.get below cannot go out of range.
     */
    public final void handleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter == null || adapter.getData() == null) {
            return;
        }
        if (position < 0 || position >= adapter.getData().size()) {
            return;
        }
        boolean flag = view == null;
        if (flag) {
            return;
        }
        if (position >= videos.size()) {
            return;
        }
        FileInfo item = videos.get(position);
        int id = view.getId();
        if (id == R.id.E5) {
            viewModel.setFourthText(item.filePath);
        } else if (id == R.id.E7) {
            WorkDialog menuDialog = new WorkDialog(getActivity());
            // 8 is the value of View.GONE.
            menuDialog.setRingtoneVisibility(8);
            menuDialog.bindWork(item, new ItemMenuClickListener(item, menuDialog));
        } else if (id == R.id.vj) {
            View view2 = this.adapter.getViewByPosition(position, R.id.B3);
            if (view2 != null && view2 instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) view2;
                if (!checkBox.isChecked()) {
                    checkBox.setChecked(true);
                    String itemPath = videos.get(position).filePath;
                    if (!selectedPaths.contains(itemPath)) {
                        selectedPaths.add(videos.get(position).filePath);
                        viewModel.setNotes(selectedPaths);
                    }
                } else {
                    checkBox.setChecked(false);
                    selectedPaths.remove(videos.get(position).filePath);
                    viewModel.setNotes(selectedPaths);
                }
                // Redraws every row so the adapter's check marks, read from the shared
                // selectedPaths, match the list.
                this.adapter.notifyDataSetChanged();
            }
        } else if (id == R.id.B3) {
            // Here the click has already toggled the checkbox, so its new state is read and
            // mirrored into selectedPaths.
            CheckBox cb = (CheckBox) view;
            if (cb.isChecked()) {
                String itemPath = videos.get(position).filePath;
                if (!selectedPaths.contains(itemPath)) {
                    selectedPaths.add(videos.get(position).filePath);
                    viewModel.setNotes(selectedPaths);
                }
            } else {
                selectedPaths.remove(videos.get(position).filePath);
                viewModel.setNotes(selectedPaths);
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // Scoped to the activity, so every fragment of that activity gets the same
        // DialogViewModel.
        viewModel = new ViewModelProvider(requireActivity()).get(DialogViewModel.class);
        mLayoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager3);
        adapter = new WorkVideoAdapter(R.layout.Y1);
        // The adapter gets the same selectedPaths list, so the row handlers' edits decide which
        // rows render as checked.
        adapter.setCheckedPaths(selectedPaths);
        adapter.setSelectMode(false);
        recyclerView.setAdapter(adapter);
        presenter.clearDetail();
        // Both observers are tied to the view lifecycle, so they stop with the view.
        viewModel.getFifthText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String string) {
                getAdapter(WorkVideoFragment.this).setCurrentPath(string);
            }
        });
        viewModel.getLastText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String string) {
                // A non-empty text makes the presenter search filteredVideos. An empty one
                // restores the full list by passing filteredVideos back through updatePanelItems.
                if (!TextUtils.isEmpty(string)) {
                    presenter.showBookmarks(getFilteredVideos(WorkVideoFragment.this), string);
                } else {
                    updatePanelItems(getFilteredVideos(WorkVideoFragment.this));
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered during attach because the Activity Result API needs launchers registered
        // early in the lifecycle.
        permissionLauncher = registerPermissionLauncher();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.x1, container, false);
        FragmentHost bridge = getFragmentHost();
        // Dependencies are injected and the presenter attached only when a host is found; every
        // later presenter call depends on this.
        if (bridge != null) {
            bridge.inject(this);
            presenter.attachView(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before the view hierarchy is torn down, so it stops holding
        // this view.
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        refreshLayout.setOnRefreshListener(() -> refreshVideos());
        adapter.setOnItemChildClickListener((baseRecyclerAdapter, view, i) -> handleItemChildClick(baseRecyclerAdapter, view, i));
        // Scrolling that hides content turns the shared enabled flag off, and scrolling that shows
        // it turns the flag back on.
        recyclerView.addOnScrollListener(new ScrollVisibilityListener() {
            @Override
            public void onHide() {
                super.onHide();
                getViewModel(WorkVideoFragment.this).setEnabled(false);
            }

            @Override
            public void onShow() {
                super.onShow();
                getViewModel(WorkVideoFragment.this).setEnabled(true);
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        recyclerView = rootView.findViewById(R.id.Na);
        emptyView = rootView.findViewById(R.id.M6);
        refreshLayout = rootView.findViewById(R.id.zd);
    }

    /**
     * Replaces only videos and leaves filteredVideos untouched, so a search result does not
     * overwrite the full list that an empty search restores.
     */
    @Override
    public void showPanelItems(List<FileInfo> list) {
        videos.clear();
        videos.addAll(list);
        refreshList();
    }

    public void showEmptyView() {
        // Guarded because it may be called before initViews has looked up the view.
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            presenter.clearDetail();
        }
    }

    public final void refreshVideos() {
        presenter.clearDetail();
    }

    public void setEditMode(boolean editMode) {
        adapter.setSelectMode(editMode);
    }

    public void clearSelection() {
        // Only the list is emptied; no redraw or view-model update is requested here.
        selectedPaths.clear();
    }

    @Override
    public void updatePanelItems(List<FileInfo> list) {
        videos.clear();
        videos.addAll(list);
        // The order matters when list is filteredVideos itself, as the empty-search observer
        // passes it. videos copies it first, so clearing filteredVideos afterwards loses nothing,
        // and it is refilled from videos.
        filteredVideos.clear();
        filteredVideos.addAll(videos);
        refreshList();
    }

    public void scrollToTop() {
        recyclerView.smoothScrollToPosition(0);
    }

    public final void onSettingsResult(ActivityResult result) {
        // Only RESULT_OK shows emptyView and asks the presenter to reload; a cancelled request
        // changes nothing.
        if (result.getResultCode() == Activity.RESULT_OK) {
            emptyView.setVisibility(View.VISIBLE);
            presenter.clearDetail();
        }
    }

    @Override
    public void showPanelText(String packageName, CharSequence className) {
        // Starts an explicit component by package and class name. Any exception, such as a missing
        // activity, becomes a toast instead of a crash.
        try {
            Intent intent = new Intent();
            intent.setClassName(packageName, className.toString());
            getActivity().startActivity(intent);
        } catch (Exception e) {
            showToast(R.string.stringIdR1);
            e.printStackTrace();
        }
    }

    public RecyclerView recyclerView;
    public DetailView<PanelView> presenter;
    public LinearLayoutManager mLayoutManager3;
    public WorkVideoAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public View emptyView;
    /**
     * Paths of checked rows, kept free of duplicates. The adapter and the view model's notes
     * receive this same list object.
     */
    public ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Items currently displayed; row positions index into this list.
     */
    public List<FileInfo> videos = new ArrayList<>();
    /**
     * The last full list from updatePanelItems, used as the source for searches and for restoring
     * after one.
     */
    public List<FileInfo> filteredVideos = new ArrayList<>();
    public DialogViewModel viewModel;
    public ActivityResultLauncher<IntentSenderRequest> permissionLauncher;

    /**
     * Routes each result of the intent-sender launch to onSettingsResult.
     */
    private ActivityResultLauncher<IntentSenderRequest> registerPermissionLauncher() {
        return registerForActivityResult(new StartIntentSenderForResult(), (result) -> {
            onSettingsResult(result);
        });
    }
}
