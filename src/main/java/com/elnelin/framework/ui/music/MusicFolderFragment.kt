/*
 * Shows a browsable list of folders and audio files in device storage, starting at
 * AppPaths.SDCARD_PATH, for picking, previewing, sharing or removing tracks. The presenter does
 * the loading: loadDirectory is called here, and the presenter answers through the ItemScreenView
 * callbacks, which update currentPath, parentPath and fileList. fileList mirrors the adapter's
 * data, and the click handlers index into it by adapter position. The fragment also drives the
 * shared AudioPlayer for previews and pushes play progress into the host MusicListActivity.
 */
package com.elnelin.framework.ui.music

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnelin.R
import com.elnelin.framework.ui.adapter.MusicFolderAdapter
import com.elnelin.framework.utils.AppHelper
import com.elnelin.framework.utils.FileUtils
import com.elnelin.framework.utils.TimeFormatter
import app.config.AppPaths
import app.contract.ItemScreenView
import ui.dialog.DetailDialog
import dialog.CommonTitleDialog
import javax.inject.Inject
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener
import app.draft.AudioFile
import app.draft.MediaItem
import app.audio.player.AudioPlayer
import app.presenter.LocalFilePresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import app.rx.observer.ScrollVisibilityListener

/**
 * 本地音频文件夹
 */
class MusicFolderFragment : BaseMusicFragment(), ItemScreenView, View.OnClickListener {

    companion object {
        /**
         * Builds the fragment with an empty arguments Bundle, so reading arguments later returns a
         * Bundle rather than null.
         */
        fun newInstance(): MusicFolderFragment {
            return MusicFolderFragment().apply {
                arguments = Bundle()
            }
        }
    }

    private lateinit var curPathText: TextView
    private lateinit var returnRootButton: Button
    private lateinit var returnParentButton: Button
    private lateinit var folderListView: RecyclerView
    private lateinit var emptyChooseView: ConstraintLayout

    @Inject
    lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Assigned in initViews, so setupListeners must run after initViews or this lateinit field
     * throws on access.
     */
    private lateinit var musicFolderAdapter: MusicFolderAdapter
    /**
     * Holds the items last delivered by showItemScreenItems; the click handlers read it by
     * position, so it must stay in step with the list handed to the adapter.
     */
    private val fileList: MutableList<AudioFile> = mutableListOf()

    @Inject
    lateinit var mPresenter: LocalFilePresenter<ItemScreenView>

    // 音频播放单例
    private val playerManager: AudioPlayer = AudioPlayer.getInstance()

    /**
     * Starting directory, the target of the root button, and the first folder loaded in initViews.
     */
    private val rootPath: String = AppPaths.SDCARD_PATH
    /**
     * Starts at rootPath and is replaced each time the presenter calls showItemScreenHint; the
     * parent button loads whatever value it holds.
     */
    private var parentPath: String = rootPath     // 父路径
    /**
     * Empty until the presenter reports its first directory through showItemScreenTitle; the
     * result callback and the delete confirmation both reload this path.
     */
    private var currentPath: String = ""          // 当前路径
    private lateinit var  activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>

    /**
     * When the launched sender returns RESULT_OK, the current directory is reloaded; any other
     * result code leaves the list as it is.
     */
    fun registerPicker(): ActivityResultLauncher<IntentSenderRequest> {
        return registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                mPresenter.loadDirectory(currentPath)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // registerForActivityResult must be called before the fragment reaches the CREATED state,
        // and onAttach comes before that point.
        activityResultLauncher = registerPicker()
    }

    override fun showItemScreenTitle(currentPath: String) {
        // The path is stored before the label is built, so later reloads use the directory the
        // presenter last reported.
        this.currentPath = currentPath
        // Every occurrence of the storage root is swapped for the phone_storage label; for
        // example, SDCARD_PATH + "/Music" is shown as that label followed by "/Music".
        val newPath: String = currentPath.replace(AppPaths.SDCARD_PATH, getString(R.string.phone_storage))
        curPathText.text = String.format(getString(R.string.current_path),newPath)
    }

    override fun refreshAdapter() {
        // Passes selectedAudioList to the adapter so it can show the current selection state.
        musicFolderAdapter.setAudioItems(selectedAudioList)
    }

    override fun showItemScreenItems(loadFilePaths: List<AudioFile>) {
        // The block changes adapter data and view visibility, so it is wrapped in runOnMainThread.
        runOnMainThread {
            // Clearing and refilling fileList, rather than keeping a second list, keeps the
            // positions used by the click handlers aligned with the adapter.
            fileList.clear()
            fileList.addAll(loadFilePaths)
            musicFolderAdapter.setList(fileList)
            // An empty result hides the list and shows emptyChooseView; one or more items do the
            // opposite.
            if (fileList.size > 0) {
                folderListView.visibility = View.VISIBLE
                emptyChooseView.visibility = View.GONE
            } else {
                folderListView.visibility = View.GONE
                emptyChooseView.visibility = View.VISIBLE
            }
        }
    }

    override fun showItemScreenHint(parentPath: String) {
        this.parentPath = parentPath
    }

    override fun onClick(view: View) {
        if (view == returnRootButton) {
            // The root button always jumps straight to rootPath, whatever parentPath holds.
            mPresenter.loadDirectory(rootPath)
        } else if (view == returnParentButton) {
            if (AppPaths.SDCARD_PATH == currentPath) {
                showToastId(R.string.already_root_path)
            }
            mPresenter.loadDirectory(parentPath)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.fragment_music_folder, container, false)
        // Injection, presenter attachment and setPresenter happen only when a host is found;
        // initViews and setupListeners read mLayoutManager and mPresenter, so they depend on this
        // block having run.
        getFragmentHost()?.let { host ->
            host.inject(this)
            mPresenter.attachView(this)
            setPresenter(mPresenter)
        }
        return view
    }

    override fun onDestroyView() {
        // Stops any preview before the views go away, because the player listener writes into the
        // adapter and the activity's progress view.
        playerManager.stopPlayback()
        // The presenter is detached before the base teardown, so it holds no view reference after
        // this point.
        mPresenter.detachView()
        super.onDestroyView()
    }

    override fun setupListeners() {
        super.setupListeners()
        // Both buttons route to onClick, which tells them apart by comparing view identity.
        returnRootButton.setOnClickListener(this)
        returnParentButton.setOnClickListener(this)
        // 设置item点击事件
        musicFolderAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The position is checked against both the adapter data and fileList, because the
                // handler reads fileList while the adapter supplies the position.
                if (null == adapter.data || position < 0 ||
                    position >= adapter.data.size ||
                    position >= fileList.size) return
                when(view.id) {
                    R.id.rl_item_music_parent -> {
                        val audioFile: AudioFile = fileList[position] ?: return
                        // An item with selected set is treated as a directory and opened with
                        // loadDirectory. Any other item is wrapped in a MediaItem and passed on
                        // according to chooseAudioType.
                        if (audioFile.selected) {
                            if (position >= fileList.size) return
                            val path: String = fileList[position].path
                            this@MusicFolderFragment.mPresenter.loadDirectory(path)
                        } else {
                            // Returns when the fragment is no longer attached to an activity, so
                            // no selection is dispatched while it is detached.
                            this@MusicFolderFragment.activity ?: return
                            val mediaItem = MediaItem()
                            // The MediaItem is filled from the path alone: album gets the file
                            // name, artist gets the name without its extension, and mimeType gets
                            // the full path.
                            mediaItem.album = FileUtils.getFileName(audioFile.path)
                            mediaItem.artist = FileUtils.getFileNameWithoutExtension(audioFile.path)
                            mediaItem.mimeType = audioFile.path
                            // 0 opens the item. 1 selects it, then confirms or finishes depending
                            // on isMultiSelect. 2 and 3 pick it. Any other value does nothing.
                            when (chooseAudioType) {
                                0 -> returnSelectedAudio(mediaItem)
                                1 -> {
                                    setAudioModelOne(mediaItem)
                                    if (isMultiSelect()) selectAudio(mediaItem) else {
                                        dispatchSelectedAction()
                                    }
                                }
                                2,
                                3 -> toggleAudio(mediaItem)
                                else -> {}
                            }
                        }
                    }
                    R.id.btn_music_play -> {
                        val audioFile: AudioFile = fileList[position] ?: return
                        // Each play tap starts the given path on the shared player, and the
                        // listener below is passed along with it.
                        playerManager.playPath(audioFile.path, object : AudioPlayer.Listener {
                            override fun onComplete() {
                                // Finishing playback stops the player explicitly, so the stop
                                // handling below is left to onStop.
                                playerManager.stopPlayback()
                            }

                            override fun onProgress(position: Int) {
                                // Progress is forwarded only while an activity is attached and not
                                // finishing; the cast assumes the host is MusicListActivity, and
                                // any other host would throw ClassCastException.
                                this@MusicFolderFragment.activity ?: return
                                if (!this@MusicFolderFragment.activity!!.isFinishing)
                                    (this@MusicFolderFragment.activity as MusicListActivity).updatePlayProgress(position)
                            }

                            override fun onStart() {
                                this@MusicFolderFragment.activity ?: return
                                if (!this@MusicFolderFragment.activity!!.isFinishing) {
                                    // Marks the playing row in the adapter, then sizes the seek
                                    // bar and total-time label from getDuration and shows the
                                    // progress views.
                                    musicFolderAdapter.setPlayingPath(audioFile.path)
                                    (this@MusicFolderFragment.activity as MusicListActivity).playProgressView.setSeekBarMax(playerManager.getDuration())
                                    (this@MusicFolderFragment.activity as MusicListActivity).playProgressView.setTotalDuration(
                                        TimeFormatter.formatShortTime(playerManager.getDuration())
                                    )
                                    (this@MusicFolderFragment.activity as MusicListActivity).setPlayProgressVisibility(View.VISIBLE)
                                    (this@MusicFolderFragment.activity as MusicListActivity).playProgressView.setAudioPlayVisible(
                                        View.VISIBLE
                                    )
                                }
                            }

                            override fun onStop() {
                                this@MusicFolderFragment.activity ?: return
                                if (!this@MusicFolderFragment.activity!!.isFinishing) {
                                    // An empty playing path clears the highlighted row; the
                                    // progress bar is hidden and reset to 0 so the next preview
                                    // starts from the beginning.
                                    musicFolderAdapter.setPlayingPath("")
                                    (this@MusicFolderFragment.activity as MusicListActivity).setPlayProgressVisibility(View.GONE)
                                    (this@MusicFolderFragment.activity as MusicListActivity).updatePlayProgress(0)
                                    if ((this@MusicFolderFragment.activity as MusicListActivity).playProgressView != null) (this@MusicFolderFragment.activity as MusicListActivity).playProgressView.setAudioPlayVisible(
                                        View.GONE
                                    )
                                }
                            }
                        })
                    }
                }
            }
        })
        // A long press that opens the detail dialog is reported as consumed; other paths return false.
        musicFolderAdapter.setOnItemChildLongClickListener(object : OnItemChildLongClickListener {
            override fun onItemChildLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
                // Returns false (not consumed) when the position is outside the adapter data or
                // fileList.
                if (null == adapter.data || position < 0 || position >= adapter.data.size || position >= fileList.size) return false
                when(view.id) {
                    R.id.rl_item_music_parent -> {
                        val audioFile = fileList[position]
                        // Items with selected set are opened by a tap, not described, so a long
                        // press on them falls through to return false.
                        if (!audioFile.selected) {
                            val mediaItem = MediaItem()
                            mediaItem.album = FileUtils.getFileName(audioFile.path)
                            mediaItem.artist = FileUtils.getFileNameWithoutExtension(audioFile.path)
                            mediaItem.mimeType = audioFile.path
                            val dialog = DetailDialog(requireContext())
                            // Within the detail dialog, tapping l2 shares the file at the stored
                            // path, and tapping N closes the dialog and asks for confirmation.
                            dialog.showContent(mediaItem) { clickedView ->
                                when(clickedView.id) {
                                    R.id.l2 -> {
                                        dialog.dismiss()
                                        AppHelper.shareFile(this@MusicFolderFragment.requireContext(), mediaItem.mimeType)
                                    }
                                    R.id.N -> {
                                        dialog.dismiss()
                                        val titleDialog = CommonTitleDialog.newInstance()
                                        titleDialog.setTitle(getString(R.string.confirm_delete))
                                        titleDialog.setConfirmListener(
                                            object : CommonTitleDialog.ConfirmListener {
                                                override fun onConfirm() {
                                                    // The path comes from mimeType, which was set to the
                                                    // file's full path above.
                                                    val url: String = mediaItem.mimeType
                                                    mPresenter.showTrackListTitle(url)
                                                    // The current directory is reloaded after
                                                    // showTrackListTitle, so the list is fetched again
                                                    // from the same folder.
                                                    mPresenter.loadDirectory(currentPath)
                                                }
                                            }
                                        )
                                        titleDialog.showDialog(fragmentManager)
                                    }
                                }
                            }
                            return true
                        }
                    }
                }
                return false
            }
        })
        // Scrolling hides the play progress bar; it comes back on onShow only if the player is
        // still playing.
        folderListView.addOnScrollListener(object : ScrollVisibilityListener() {
            override fun onHide() {
                super.onHide()
                (activity as MusicListActivity).setPlayProgressVisibility(View.GONE)
            }
            override fun onShow() {
                super.onShow()
                if (playerManager.isPlaying()) {
                    (activity as MusicListActivity).setPlayProgressVisibility(View.VISIBLE)
                }
            }
        })
    }

    override fun initViews() {
        super.initViews()
        curPathText = contentView.findViewById(R.id.tv_cur_path)
        returnRootButton = contentView.findViewById(R.id.btn_return_root_path)
        returnParentButton = contentView.findViewById(R.id.btn_return_parent_path)
        folderListView = contentView.findViewById(R.id.rcv_music_folder_list)
        emptyChooseView = contentView.findViewById(R.id.v_empty_choose)
        // The injected layout manager is forced to vertical before it is attached to the list.
        mLayoutManager.orientation = RecyclerView.VERTICAL
        folderListView.layoutManager = mLayoutManager
        // isMultiSelect is passed to the adapter here and is also read by the chooseAudioType 1 branch.
        musicFolderAdapter = MusicFolderAdapter(R.layout.item_music_folder, isMultiSelect())
        folderListView.adapter = musicFolderAdapter
        // The first directory load happens here, after the adapter is attached, so
        // showItemScreenItems has an adapter to fill.
        mPresenter.loadDirectory(rootPath)
    }

}
