/*
 * Lets the user browse folders and choose where recordings are saved, for internal or external
 * storage as picked by an intent extra. initData injects dependencies, attaches and starts the
 * presenter, sets the default and current paths from AppPaths for that storage type, clears the
 * shared AppPaths.checkedPath, and asks the presenter to preview the default path. The presenter
 * answers through the RecordView callbacks: showRecordList fills the folder list, and
 * showWarningBanner and showErrorBanner store paths that the buttons later use. Ticking a row's
 * checkbox writes that folder into the static AppPaths.checkedPath, which submit copies into the
 * matching save path before finishing. initListeners uses mAdapter, which initData creates, so
 * initData must run first.
 */
package com.elnelin.framework.ui.mine.savepath;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnelin.framework.R;
import com.elnelin.framework.ui.base.BaseActivity;

import javax.inject.Inject;

import adapter.PathAdapter;

import app.dialog.CommonEditDialog;
import app.settings3.AppPaths;
import util.FileUtils;
import app.util.NumberUtils;
import app.view.PreviewPaneView;
import app.view.RecordView;

import bean.AudioFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @description: 保存路径
 */
public class ChoosePathActivity extends BaseActivity implements RecordView, View.OnClickListener {

    @Inject public PreviewPaneView<RecordView> presenter;
    public TextView mTvBack;
    public TextView mTitle;
    public TextView mPathWaring;
    public Button mBtnDefault;
    public Button mBtnCurrent;
    public RecyclerView mRvPath;
    public Button mBtnSubmit;
    public ConstraintLayout mEmptyLayout;//空外层布局
    public Button mBtnCreate;
    @Inject public LinearLayoutManager mLayoutManager;
    public PathAdapter mAdapter;
    /**
     * Both paths start at the internal default. initData switches them to the external default for
     * type 2, and showErrorBanner later overwrites currentPath.
     */
    public String defaultPath = AppPaths.defaultInternalPath, currentPath = AppPaths.defaultInternalPath;
    public List<AudioFolder> mList = new ArrayList<>();
    /**
     * Stays empty until showWarningBanner runs. The current-path check compares against it, and
     * folder creation appends the new name to it.
     */
    public String selectedPath = "";
    public static final String CHOOSE_PATH_TYPE_KEY = "choose_path_type_key";
    //1：内部存储  2：外部存储
    private static final int PATH_INTERNAL_TYPE = 1, PATH_EXTERNAL_TYPE = 2;
    /**
     * For an extra other than 1 or 2, initData keeps the internal paths, but submit sends every
     * type other than 1 down the external branch.
     */
    public int pathType = PATH_INTERNAL_TYPE;

    @Override public int getLayoutId() {
        return 2131558438;
    }

    @Override public void initViews() {
        mTvBack = findViewById(2131363543);
        mTitle = findViewById(R.id.title);
        mPathWaring = findViewById(R.id.path_waring);
        mBtnDefault = findViewById(R.id.btn_default);
        mBtnCurrent = findViewById(R.id.btn_current);
        mRvPath = findViewById(R.id.rv_path);
        mBtnSubmit = findViewById(R.id.btn_submit);
        mEmptyLayout = findViewById(R.id.empty_layout);
        mBtnCreate = findViewById(R.id.btn_folder_create);

        mTvBack.setVisibility(View.VISIBLE);
        mTvBack.setText(2131886213);
        mTitle.setText(2131887139);
    }

    @Override public void initData() {
        // Injection must come first because presenter and mLayoutManager are injected fields and
        // are used on the following lines.
        getComponent().inject(this);
        presenter.onAttach(this);
        presenter.start();
        Intent intent = getIntent();
        pathType = intent.getIntExtra(CHOOSE_PATH_TYPE_KEY, PATH_INTERNAL_TYPE);
        if (pathType == PATH_INTERNAL_TYPE) {
            defaultPath = AppPaths.defaultInternalPath;
            currentPath = AppPaths.defaultInternalPath;
        } else if (pathType == PATH_EXTERNAL_TYPE) {
            defaultPath = AppPaths.defaultExternalPath;
            currentPath = AppPaths.defaultExternalPath;
        }
        // Clearing the static selection means a folder checked during an earlier visit cannot be
        // submitted unless it is checked again.
        AppPaths.checkedPath = "";
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvPath.setLayoutManager(mLayoutManager);
        // The adapter starts with the empty initial list, and showRecordList later replaces its
        // data.
        mAdapter = new PathAdapter(this, mList);
        mRvPath.setAdapter(mAdapter);
        presenter.showPreviewDetail(defaultPath);
    }

    @Override public void initListeners() {
        mTvBack.setOnClickListener(this);
        mBtnDefault.setOnClickListener(this);
        mBtnCurrent.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mBtnCreate.setOnClickListener(this);
        mAdapter.setOnItemClickListener(new PathAdapter.OnPathClickListener() {
            @Override public void onPathClick(View view, int position) {
                // A negative position, such as RecyclerView's -1 for no position, is ignored so
                // that mList.get cannot throw.
                if (position >= 0) {
                    new File(mList.get(position).path);
                    presenter.showPreviewDetail(mList.get(position).path);
                }
            }
        });
    }

    @Override public void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override public void showRecordList(List<AudioFolder> data) {
        // Replacing mList keeps onCheck and item clicks indexing the same list that the adapter
        // shows.
        mList = data;
        if (mAdapter == null) {
            mAdapter = new PathAdapter(this, data);
        } else {
            mAdapter.updateData(data);
        }
        int recordCount = data.size();
        // With zero folders the list is hidden and the empty layout is shown in its place.
        // Otherwise the reverse applies.
        if (recordCount == 0) {//空时显示的空文案布局
            mRvPath.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
        } else {//非空
            mRvPath.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    @Override public void showErrorBanner(String title) {
        // Despite the method name, the argument is kept as the path that the current-path button
        // returns to.
        currentPath = title;
    }

    @Override public void showWarningBanner(String title) {
        selectedPath = title;
        // Swaps the storage root prefix for a display label. For example, root + "/Music" is shown
        // as label + "/Music" inside the formatted warning text.
        String subPath = title.replace(AppPaths.storageRoot, getString(2131886815));
        mPathWaring.setText(String.format(getString(2131886341), subPath));
    }

    public void onCheck(View view) {
        // The checkbox tag must hold the row index as an Integer, or the cast fails.
        int pos = (int) ((CheckBox) view).getTag();
        AppPaths.checkedPath = mList.get(pos).getPath();
        // Redraws every row after the shared checked path changes.
        mAdapter.notifyDataSetChanged();
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_default:
                presenter.showPreviewDetail(defaultPath);
                break;
            case R.id.btn_current:
                // If the folder on screen is already the default, a message is shown and nothing
                // is reloaded.
                if (selectedPath.equals(defaultPath)) {
                    showMessage(2131886150);
                } else {
                    presenter.showPreviewDetail(currentPath);
                }
                break;
            case R.id.btn_submit:
                // Submit is blocked while no folder is checked, which includes right after
                // initData clears the selection.
                if (TextUtils.isEmpty(AppPaths.checkedPath)) {//已选择的子文件夹为空
                    showMessage(2131886853);
                } else {
                    // Internal selections are saved through the presenter, and both branches also
                    // update the matching static AppPaths field before the screen closes.
                    if (pathType == PATH_INTERNAL_TYPE) {//选择内部存储的路径
                        presenter.saveInternalPath(AppPaths.checkedPath);
                        AppPaths.internalSavePath = AppPaths.checkedPath;
                    } else {//选择外部储存的路径
                        presenter.showPreviewTitle(AppPaths.checkedPath);
                        AppPaths.externalSavePath = AppPaths.checkedPath;
                    }
                    finish();
                }
                break;
            case 2131363543:
                finish();
                break;
            case R.id.btn_folder_create:
                final CommonEditDialog dialog = CommonEditDialog.newInstance();
                dialog.setMessageRes(2131886728);
                dialog.setLeftTextRes(2131886230);
                dialog.setRightTextRes(2131886326);
                dialog.setHintRes(2131886727);
                dialog.setSingleButton(false);
                dialog.setCancelable(false);
                dialog.setRightListener(new CommonEditDialog.RightClickListener() {
                    @Override public void onRightClick() {
                        // Checks run in order: an empty name, then a trimmed name made only of
                        // digits. Either one shows a message and leaves the dialog open.
                        // Otherwise, with selectedPath "/x" and input " rec ", the folder "/x/rec"
                        // is created, the listing of "/x" reloads, and the dialog closes.
                        if (TextUtils.isEmpty(dialog.getInputText())) {//名称为空
                            showMessage(2131886856);
                        } else if (NumberUtils.isNumber(dialog.getInputText().trim())) {//全为数字
                            showMessage(2131886735);
                        } else {
                            FileUtils.createDirectory(selectedPath + "/" + dialog.getInputText().trim());
                            presenter.showPreviewDetail(selectedPath);
                            dialog.dismissDialog();
                        }
                    }
                });
                dialog.showDialog(getSupportFragmentManager());
                break;
        }
    }

    /**
     * Opens the screen with the storage type (1 internal, 2 external) that initData reads back.
     */
    public static void startWithType(Context context, int type) {
        Intent intent = new Intent(context, ChoosePathActivity.class);
        intent.putExtra(CHOOSE_PATH_TYPE_KEY, type);
        context.startActivity(intent);
    }
}
