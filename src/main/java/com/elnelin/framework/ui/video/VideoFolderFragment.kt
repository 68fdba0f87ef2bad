/*
 * Browses folders under the external storage root in a list, lets the user open subfolders, pick a
 * video and preview it. onCreateView injects presenter and layoutManager and attaches this view to
 * the presenter, so initViews can use both and open the root directory. The presenter answers
 * through showBannerTitle, showBannerAction and showBannerItems, which update the shown path, the
 * parent target and the list. Item clicks either open a folder or build an AudioRecord for the
 * selection logic. Play clicks start AudioPlayer and drive the host VideoListActivity's surface
 * and progress bar from the player's callbacks.
 */
package com.elnelin.framework.ui.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnelin.R
import com.elnelin.framework.ui.adapter.VideoFolderAdapter
import com.elnelin.framework.utils.FileUtils
import com.elnelin.framework.utils.RapidCallGuard
import com.elnelin.framework.utils.TimeFormatter
import app.config.AppPaths
import app.contract.BannerView
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import app.rx.observer.ScrollVisibilityListener
import app.draft.AudioFile
import app.draft.AudioRecord
import app.audio.player.AudioPlayer
import app.presenter.FileBrowserPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
/**
 * 视频文件夹列表界面
 */
class VideoFolderFragment : BaseVideoListFragment(), BannerView, View.OnClickListener {

    lateinit var presenter: FileBrowserPresenter<BannerView>
    lateinit var layoutManager: LinearLayoutManager
    private lateinit var pathView: TextView
    private lateinit var returnRootButton: Button
    private lateinit var returnParentButton: Button
    private lateinit var folderListView: RecyclerView
    private lateinit var emptyView: ConstraintLayout
    /**
     * Backing list for the adapter, replaced in place on each listing so click positions index the
     * same entries the adapter shows.
     */
    private val fileInfos: MutableList<AudioFile> = mutableListOf()
    private lateinit var folderAdapter: VideoFolderAdapter

    private val rootPath: String = AppPaths.SDCARD_PATH
    /**
     * Starts at the root, so the parent button opens the root until the presenter reports a
     * parent.
     */
    private var parentPath: String = rootPath
    /**
     * Stays empty until the first showBannerTitle call.
     */
    private var currentPath: String = ""

    // 音频播放器
    private var playerManager: AudioPlayer = AudioPlayer.getInstance()

    override fun showBannerTitle(currentPath: String) {
        this.currentPath = currentPath
        // Only the storage prefix is swapped for the localized label, e.g. SDCARD_PATH + "/Movies"
        // becomes that label followed by "/Movies".
        val displayPath = currentPath.replace(AppPaths.SDCARD_PATH, getString(R.string.phone_storage))
        pathView.text = String.format(getString(R.string.current_path), displayPath)
    }

    override fun showBannerItems(loadFilePaths: List<AudioFile>) {
        // View updates are posted through runOnUi.
        runOnUi {
            fileInfos.clear()
            fileInfos.addAll(loadFilePaths)
            folderAdapter.setList(fileInfos)
            // An empty listing hides the list and shows the empty view instead.
            if (fileInfos.size > 0) {
                folderListView.visibility = View.VISIBLE
                emptyView.visibility = View.GONE
            } else {
                folderListView.visibility = View.GONE
                emptyView.visibility = View.VISIBLE
            }
        }
    }

    override fun showBannerAction(parentPath: String) {
        this.parentPath = parentPath
    }

    override fun refreshList() {
        // 更新已选视频状态
        val currentList = videoModels
        // Hands the base class's current videoModels to the adapter so its selection marks match.
        folderAdapter.setFolders(currentList)
    }

    override fun onClick(view: View) {
        if (view == returnRootButton) {
            // 返回外部存储区目录
            presenter.openDirectory(rootPath)
        } else if (view == returnParentButton) {
            // At the root a toast is shown, and parentPath is still opened afterwards.
            if (AppPaths.SDCARD_PATH == currentPath) {
                showToast(R.string.already_in_root_path)
            }
            presenter.openDirectory(parentPath)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_video_folder, container, false)
        val fragmentHost = fragmentHost
        // inject is what sets presenter and layoutManager, so a host must be present here before
        // any later method touches them.
        fragmentHost?.let {
            it.inject(this)
            presenter.attachView(this)
            setMBaseVideoListPresenter(presenter)
        }
        return view
    }

    override fun onDestroyView() {
        // Detached before the view is torn down, so presenter callbacks stop reaching views that
        // are gone.
        presenter.detachView()
        super.onDestroyView()
    }

    /**
     * 设置事件监听
     */
    override fun setListeners() {
        super.setListeners()
        folderAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (adapter.data == null) return
                if (position < 0 || position >= adapter.data.size) return
                // fileInfos is indexed directly below, so the position must fit it as well as the
                // adapter's data.
                if (position >= fileInfos.size) return
                if (activity == null) return
                when (view.id) {
                    R.id.c4 -> {
                        // 文件项点击
                        if (RapidCallGuard.isRapidCallWithin(500L, view.id)) {
                            return
                        }
                        val fileInfo = fileInfos[position] ?: return
                        // An entry whose selected flag is set is opened as a directory; any other
                        // entry is treated as a pickable video.
                        if (fileInfo.selected) {
                            // 打开目录
                            if (position >= fileInfos.size) return
                            presenter.openDirectory(fileInfos[position].path)
                        } else {
                            // 选中文件
                            val video = AudioRecord()
                            video.name = FileUtils.getFileName(fileInfo.path)
                            video.filePath = FileUtils.getFileNameWithoutExtension(fileInfo.path)
                            video.album = fileInfo.path

                            // 根据类型执行相应操作
                            when (getVideoType()) {
                                // Type 0 finishes with this single video, 1 stores it as the one
                                // model and notifies listeners, 2 toggles it in a multi-selection.
                                // Any other value does nothing.
                                0 -> {
                                    finishWithVideo(video)
                                }

                                1 -> {
                                    setVideoModel(video)
                                    notifyVideoSelectionChanged()
                                }

                                2 -> {
                                    toggleVideoSelection(video)
                                }
                            }
                        }
                    }

                    R.id.i5 -> {
                        // 播放文件
                        val fileInfo = fileInfos[position] ?: return
                        // Playback renders into the activity's videoSurface; the listener mirrors
                        // player state into the list highlight and the activity's progress views.
                        playerManager.playFile(fileInfo.path, object : AudioPlayer.Listener {
                            override fun onStart() {
                                // Highlights the playing entry, then sizes the seek bar and total
                                // time from the player's duration.
                                folderAdapter.setPlayingPath(fileInfo.path)
                                (activity as VideoListActivity).showVideoTexture(fileInfo.path)
                                (activity as VideoListActivity).playProgress.setSeekBarMax(playerManager.getDuration())
                                (activity as VideoListActivity).playProgress.setTotalDuration(
                                    TimeFormatter.formatShortTime(playerManager.getDuration()))
                                (activity as VideoListActivity).setPlayProgressVisibility(View.VISIBLE)
                                (activity as VideoListActivity).playProgress.setAudioPlayVisible(View.VISIBLE)
                            }

                            override fun onProgress(progress: Int) {
                                (activity as VideoListActivity).updateProgress(progress)
                            }

                            override fun onStop() {
                                // Stop can arrive after the activity is gone or finishing, and the
                                // UI below would then be unreachable.
                                if (activity == null || activity!!.isFinishing) {
                                    return
                                }
                                // An empty path clears the playing highlight in the adapter.
                                folderAdapter.setPlayingPath("")
                                (activity as VideoListActivity).hideVideoTexture()
                                (activity as VideoListActivity).setPlayProgressVisibility(View.GONE)
                                (activity as VideoListActivity).updateProgress(0)
                                if ((activity as VideoListActivity).playProgress != null) {
                                    (activity as VideoListActivity).playProgress.setAudioPlayVisible(View.GONE)
                                }
                            }

                            override fun onComplete() {
                                // On completion the player is stopped, which leaves any stop
                                // handling to onStop.
                                playerManager.stopPlayback()
                            }
                        }, (activity as VideoListActivity).videoSurface)
                    }
                }
            }
        })
        // Scrolling hides the progress bar; it returns only while the player is still playing.
        folderListView.addOnScrollListener(object : ScrollVisibilityListener() {
            override fun onHide() {
                super.onHide()
                (activity as VideoListActivity).setPlayProgressVisibility(View.GONE)
            }

            override fun onShow() {
                super.onShow()
                if (playerManager.isPlaying) {
                    (activity as VideoListActivity).setPlayProgressVisibility(View.VISIBLE)
                }
            }
        })
    }

    /**
     * 初始化UI组件
     */
    override fun initViews() {
        super.initViews()
        pathView = contentView.findViewById(R.id.tv_cur_path)
        returnRootButton = contentView.findViewById(R.id.btn_return_root_path)
        returnRootButton.setOnClickListener(this)
        returnParentButton = contentView.findViewById(R.id.btn_return_parent_path)
        returnParentButton.setOnClickListener(this)
        folderListView = contentView.findViewById(R.id.rcv_video_folder_list)
        emptyView = contentView.findViewById(R.id.v_empty_choose)
        layoutManager.setOrientation(RecyclerView.VERTICAL)
        folderListView.setLayoutManager(layoutManager)
        // The adapter is told whether audio mix mode is on when it is built.
        folderAdapter = VideoFolderAdapter(R.layout.item_video_folder, isAudioMixMode())
        folderListView.setAdapter(folderAdapter)
        // The first listing is the storage root; later listings come from presenter callbacks.
        presenter.openDirectory(rootPath)
    }

    companion object {
        /**
         * 工厂方法，用于创建新的VideoFolderFragment实例
         * @return 新的VideoFolderFragment实例
         */
        fun newInstance(): VideoFolderFragment {
            val fragment = VideoFolderFragment()
            val args = Bundle()
            // An empty arguments bundle is attached so the fragment has one when recreated.
            fragment.arguments = args
            return fragment
        }
    }
}
