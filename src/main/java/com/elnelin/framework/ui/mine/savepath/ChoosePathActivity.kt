/*
 * Lets the user browse folders under a music or movies root, choose one as the output directory,
 * and create new subfolders. The presenter is attached in initData and detached in onDestroy.
 * Navigation always hands a path to the presenter's showStepError. The ListingView callbacks then
 * record the current path, parent path and folder list, and refresh the header and list. A check
 * box click stores its folder in the shared AppPaths.lastPath, and Confirm copies that value into
 * the music or movies output setting.
 */
package com.elnelin.framework.ui.mine.savepath

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.TrackListAdapter
import app.config.AppPaths
import app.contract.ListingView
import app.contract.StepView
import app.draft.AudioFile
import com.elnelin.R
import com.elnelin.framework.ui.base.BaseActivity
import com.elnelin.framework.utils.FileUtils
import dialog.CommonEditDialog
import java.io.File
import javax.inject.Inject

class ChoosePathActivity : BaseActivity(), ListingView, View.OnClickListener {

    companion object {
        // fileType: 1 = music folder, 2 = movies folder
        fun start(cxt: Context, fileType: Int) {
            // The type is sent as an int extra under the key read back in initData; the Activity
            // is started from whatever context is passed.
            val intent = Intent(cxt, ChoosePathActivity::class.java)
            intent.putExtra("choose_path_type_key", fileType)
            cxt.startActivity(intent)
        }
    }

    @Inject
    lateinit var mPresenter: StepView<ListingView>
    @Inject
    lateinit var mLayoutManager: LinearLayoutManager

    private lateinit var imvTitleLeftIcon: ImageButton
    private lateinit var tvTitle: TextView
    private lateinit var vTitleDivider: View
    private lateinit var tvCurPath: TextView
    private lateinit var btnReturnRootPath: Button
    private lateinit var btnReturnParentPath: Button
    private lateinit var rcvFolderList: RecyclerView
    private lateinit var btnConfirm: Button
    private lateinit var vEmptyChoose: ConstraintLayout
    private lateinit var btnNewFolder: Button

    private lateinit var choosePathAdapter: TrackListAdapter

    /**
     * Both paths default to the music root so they are valid before initData reads the intent.
     */
    private var rootPath: String = AppPaths.SDCARD_MUSIC_PATH
    private var parentPath: String = AppPaths.SDCARD_MUSIC_PATH
    /**
     * Replaced by each showListingFolders call; onItemClick and onCheck index into it by adapter
     * position, so it must match the adapter's items.
     */
    private var filePaths: List<AudioFile> = mutableListOf()
    /**
     * Empty until the first showListingTitle call, so before then the parent button never sees
     * currentPath equal to rootPath.
     */
    private var currentPath: String = ""
    /**
     * Only 2 switches the roots to the movies folder, but at confirm any value other than 1 takes
     * the movies branch.
     */
    private var pathType: Int = 1

    override fun getLayoutId(): Int = R.layout.activity_choose_path

    /**
     * Uses rcvFolderList, so initViews must have run first; setListeners needs the adapter created
     * here, so it must run afterwards.
     */
    override fun initData() {
        appComponent.inject(this)
        mPresenter.attachView(this)

        mPresenter.onStepNext()

        pathType = intent.getIntExtra("choose_path_type_key", 1)
        if (pathType == 1) {
            rootPath = AppPaths.SDCARD_MUSIC_PATH
            parentPath = AppPaths.SDCARD_MUSIC_PATH
        } else if (pathType == 2) {
            rootPath = AppPaths.SDCARD_MOVIES_PATH
            parentPath = AppPaths.SDCARD_MOVIES_PATH
        }
        // Clears the shared selection so Confirm refuses until a folder is checked in this screen.
        AppPaths.lastPath = ""

        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        rcvFolderList.layoutManager = mLayoutManager
        choosePathAdapter = TrackListAdapter(this, filePaths)
        rcvFolderList.adapter = choosePathAdapter
        // Loads the root folder as the first listing.
        mPresenter.showStepError(rootPath)
    }

    override fun setListeners() {
        imvTitleLeftIcon.setOnClickListener(this)
        btnReturnRootPath.setOnClickListener(this)
        btnReturnParentPath.setOnClickListener(this)
        btnConfirm.setOnClickListener(this)
        btnNewFolder.setOnClickListener(this)
        choosePathAdapter.setItemClickListener { view, i -> onItemClick(view, i) }
    }

    override fun initViews() {
        imvTitleLeftIcon = findViewById(R.id.imv_title_left_icon)
        imvTitleLeftIcon.visibility = View.VISIBLE
        tvTitle = findViewById(R.id.tv_title)
        vTitleDivider = findViewById(R.id.v_title_divider)
        vTitleDivider.visibility = View.GONE
        tvCurPath = findViewById(R.id.tv_cur_path)
        btnReturnRootPath = findViewById(R.id.btn_return_root_path)
        btnReturnParentPath = findViewById(R.id.btn_return_parent_path)
        rcvFolderList = findViewById(R.id.rcv_folder_list)
        btnConfirm = findViewById(R.id.btn_confirm)
        vEmptyChoose = findViewById(R.id.v_empty_choose)
        btnNewFolder = findViewById(R.id.btn_new_folder)
        tvTitle.setText(R.string.choose_save_path)
    }

    override fun onDestroy() {
        mPresenter.detachView()
        super.onDestroy()
    }

    override fun showListingTitle(currentPath: String) {
        this.currentPath = currentPath
        // Replaces every occurrence of the storage root, not only a prefix, with the localized
        // storage label.
        val displayPath = currentPath.replace(
            AppPaths.SDCARD_PATH,
            getString(R.string.phone_storage)
        )
        tvCurPath.text = String.format(
            getString(R.string.current_path),
            displayPath
        )
    }

    override fun showListingHint(parentPath: String) {
        this.parentPath = parentPath
    }

    override fun showListingFolders(filePaths: List<AudioFile>) {
        this.filePaths = filePaths
        choosePathAdapter.setItems(filePaths)
        // An empty folder hides the list and shows the empty placeholder instead.
        if (filePaths.isEmpty()) {
            rcvFolderList.visibility = View.GONE
            vEmptyChoose.visibility = View.VISIBLE
        } else {
            rcvFolderList.visibility = View.VISIBLE
            vEmptyChoose.visibility = View.GONE
        }
    }

    private fun onItemClick(view: View, position: Int) {
        // Negative positions, such as those of a detached view holder, are ignored.
        if (position >= 0) {
            File(filePaths[position].path)
            // Opens the tapped folder by asking the presenter to list its path.
            mPresenter.showStepError(filePaths[position].path)
        }
    }

    // The check box tag holds the item's position in the list
    fun onCheck(fileSelectedCheckBox: View) {
        // The tag must be an Int index into filePaths, or the cast throws.
        val position = (fileSelectedCheckBox as CheckBox).getTag() as Int
        AppPaths.lastPath = filePaths[position].path
        // Redraws every row so the check states follow the new selection.
        choosePathAdapter.notifyDataSetChanged()
    }

    override fun onClick(view: View) {
        when (view) {
            imvTitleLeftIcon -> finish()
            btnReturnRootPath -> mPresenter.showStepError(rootPath)
            btnReturnParentPath -> {
                // At the root, the parent button only shows a toast and does not navigate.
                if (currentPath == rootPath) {
                    showToast(R.string.already_root_path)
                    return
                }
                mPresenter.showStepError(parentPath)
            }
            btnConfirm -> {
                // Without a checked folder, the screen stays open.
                if (TextUtils.isEmpty(AppPaths.lastPath)) {
                    showToast(R.string.no_path_selected)
                    return
                }
                // Music (type 1) and movies (any other type) use different presenter calls and
                // different AppPaths fields; the screen closes only after both are set.
                if (pathType == 1) {
                    mPresenter.showStepDetail(AppPaths.lastPath)
                    AppPaths.musicOutputDirCurrent = AppPaths.lastPath
                } else {
                    mPresenter.showStepTitle(AppPaths.lastPath)
                    AppPaths.moviesOutputDirCurrent = AppPaths.lastPath
                }
                finish()
            }
            btnNewFolder -> {
                val dialog: CommonEditDialog = CommonEditDialog.newInstance()
                dialog.setTitle(R.string.new_folder)
                dialog.setMessage(R.string.new_folder_hint)
                dialog.setPositiveText(R.string.confirm)
                dialog.setNegativeText(R.string.cancel)
                dialog.setEditable(false)
                dialog.setCancelable(false)
                // The folder is created only on confirm; the cancel path has no listener here.
                dialog.setOnConfirmListener(
                    object : CommonEditDialog.OnConfirmListener {
                        override fun onConfirm() {
                            createFolder(dialog)
                        }
                    })
                dialog.show(supportFragmentManager)
            }
        }
    }

    private fun createFolder(dialog: CommonEditDialog) {
        // An empty entry falls through to the "name empty" toast; a name with illegal characters
        // shows its own toast and leaves the dialog open.
        if (!TextUtils.isEmpty(dialog.editContent)) {
            if (FileUtils.hasIllegalFileNameChars(dialog.editContent.trim())) {
                showToast(R.string.folder_name_invalid)
                return
            }
            // The name is trimmed and appended to currentPath, so currentPath /a/b with input " x
            // " gives /a/b/x.
            val newFolderPath = "$currentPath/${dialog.editContent.trim()}"
            FileUtils.ensureDirectory(newFolderPath)
            // Reloads the current folder so the new subfolder appears in the list before the
            // dialog closes.
            mPresenter.showStepError(currentPath)
            dialog.dismissDialog()
            return
        }
        showToast(R.string.folder_name_empty)
    }
}
