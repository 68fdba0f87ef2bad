/*
 * Shows a paged, searchable list of AudioRecord items in a RecyclerView, fetching pages through an
 * injected presenter and appending each page to a local list that backs the adapter. Injection and
 * presenter attachment happen in onCreateView; initViews builds the views and list and starts the
 * first load, and setListeners wires refresh, load-more, item taps and scroll visibility. Tapping
 * an item finishes, selects or toggles it depending on videoType, or plays it through the shared
 * AudioPlayer, whose PlayerCallback drives the host VideoListActivity's texture and progress bar.
 * A RESULT_OK picker result and a confirmed delete both reload from page one.
 */
package com.elnelin.framework.ui.video

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.audio.player.AudioPlayer
import app.contract.ImportView
import app.contract.InstrumentListView
import app.draft.AudioRecord
import com.chad.library.adapter.base.BaseQuickAdapter
import app.rx.observer.ScrollVisibilityListener
import androidx.activity.result.contract.ActivityResultContracts
import com.elnelin.R
import com.elnelin.framework.ui.adapter.VideoStoreAdapter
import com.elnelin.framework.utils.TimeFormatter
import dialog.CommonTitleDialog
import media.MediaLibraryDialog
import javax.inject.Inject

class VideoListFragment : BaseVideoListFragment(), InstrumentListView {

    /**
     * One-based page counter: reload sets it to 1 and loadMore increments it before requesting, so
     * the first load-more asks for page 2.
     */
    private var page = 1
    private val pageSize = 20

    private var query: String = ""
    private lateinit var refreshLayout: SwipeRefreshLayout
    /**
     * Accumulates every page since the last reload; click positions index into it, so it must stay
     * in step with the adapter's data.
     */
    private lateinit var videoModelList: MutableList<AudioRecord>
    private lateinit var adapter: VideoStoreAdapter
    private lateinit var recyclerView: RecyclerView

    @Inject
    lateinit var layoutManager: LinearLayoutManager
    private lateinit var playerControl: AudioPlayer

    @Inject
    lateinit var mPresenter: ImportView<InstrumentListView>

    private var intentSenderLauncher: ActivityResultLauncher<IntentSenderRequest>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered in onAttach because AndroidX requires registerForActivityResult to be called
        // before the fragment is created.
        intentSenderLauncher = registerPickerLauncher()
    }

    companion object {
        /**
         * Declared as an extension inside the companion so it can reach the fragment's private
         * members; it passes the record's album to the presenter's showImportPath and then reloads
         * from page one.
         */
        private fun VideoListFragment.deleteVideo(video: AudioRecord) {
            mPresenter.showImportPath(video.album)
            reload()
        }

        fun newInstance(): VideoListFragment {
            return VideoListFragment().apply {
                val args = Bundle()
                arguments = args
            }
        }

        /**
         * Appends one delivered page. An empty page ends load-more and a non-empty one completes
         * it. Example: page 1 brings 20 records and page 2 brings 0, so the list keeps 20,
         * load-more ends and no empty view is set.
         */
        private fun VideoListFragment.applyVideoList(videoModelList: List<AudioRecord>) {
            refreshLayout.isRefreshing = false
            this.videoModelList.addAll(videoModelList)
            // The adapter gets the same mutable list instance that later pages are appended to.
            adapter.setList(this.videoModelList)
            if (videoModelList.isEmpty()) {
                adapter.loadMoreModule.loadMoreEnd()
            } else {
                adapter.loadMoreModule.loadMoreComplete()
            }

            // The empty view depends on the accumulated list, not the page, so it shows only when
            // nothing at all has loaded.
            if (this.videoModelList.isEmpty()) {
                adapter.setEmptyView(createEmptyView())
            }
        }

        private fun VideoListFragment.onPickResult(result: ActivityResult) {
            // Any other result code, such as a cancel, leaves the list as it is.
            if (result.resultCode == Activity.RESULT_OK) {
                refreshLayout.isRefreshing = true
                reload()
            }
        }
    }


    /**
     * Casts the fragment's activity to VideoListActivity on every event, so this callback only
     * works inside that host.
     */
    private class PlayerCallback(
        private val fragment: VideoListFragment,
        private val videoModel: AudioRecord
    ) : AudioPlayer.Listener {
        override fun onStart() {
            fragment.adapter.setPlayingPath(videoModel.album)
            (fragment.activity as VideoListActivity).showVideoTexture(videoModel.album)
            (fragment.activity as VideoListActivity).playProgress.setSeekBarMax(fragment.playerControl.duration)
            (fragment.activity as VideoListActivity)
                .playProgress
                .setTotalDuration(TimeFormatter.formatShortTime(fragment.playerControl.duration.toLong()))
            (fragment.activity as VideoListActivity).setPlayProgressVisibility(View.VISIBLE)
            (fragment.activity as VideoListActivity).playProgress.setAudioPlayVisible(View.VISIBLE)
        }

        override fun onComplete() {
            fragment.playerControl.stopPlayback()
        }

        override fun onStop() {
            // The callback can fire after the host has gone or is finishing, so the UI is touched
            // only while the activity is alive.
            if (fragment.activity != null && !fragment.activity!!.isFinishing) {
                fragment.adapter.setPlayingPath("")
                (fragment.activity as VideoListActivity).hideVideoTexture()
                (fragment.activity as VideoListActivity).setPlayProgressVisibility(View.GONE)
                (fragment.activity as VideoListActivity).updateProgress(0)
                if ((fragment.activity as VideoListActivity).playProgress != null) {
                    (fragment.activity as VideoListActivity).playProgress.setAudioPlayVisible(View.GONE)
                }
            }
        }

        override fun onProgress(value: Int) {
            if (fragment.activity != null && !fragment.activity!!.isFinishing) {
                (fragment.activity as VideoListActivity).updateProgress(value)
            }
        }
    }

    /**
     * Each submitted query resets to page one and clears the old results.
     */
    fun onQueryTextSubmit(query: String) {
        if (this::mPresenter.isInitialized) {
            this.query = query
            reload()
        }
    }

    /**
     * Reloads on every text change, the same way as on submit.
     */
    fun onQueryTextChange(query: String) {
        if (this::mPresenter.isInitialized) {
            this.query = query
            reload()
        }
    }


    fun reload() {
        // Skipped until injection has set mPresenter in onCreateView.
        if (this::mPresenter.isInitialized) {
            page = 1
            // Clearing before the request keeps results of the old query from mixing with the new
            // ones; the spinner stays on until applyVideoList turns it off.
            videoModelList.clear()
            refreshLayout.isRefreshing = true
            mPresenter.showImportProgress(query, page, pageSize)
        }
    }

    fun registerPickerLauncher(): ActivityResultLauncher<IntentSenderRequest> {
        return registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            onPickResult(result)
        }
    }

    override fun refreshList() {
        // Passes the base class's videoModels, not this fragment's paged videoModelList.
        adapter.setVideos(videoModels)
    }

    override fun showInstruments(videoModelList: List<AudioRecord>) {
        // The presenter may deliver off the main thread, so the list is updated on the UI thread.
        runOnUiThread {
            applyVideoList(videoModelList)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val root =
            inflater.inflate(R.layout.fragment_video_list, container, false)
        // With no fragmentHost, nothing is injected and mPresenter stays uninitialized, which the
        // guards in reload and the query handlers rely on.
        fragmentHost?.let {
            it.inject(this)
            mPresenter.attachView(this)
            setMBaseVideoListPresenter(mPresenter)
        }
        return root
    }

    override fun onDestroyView() {
        mPresenter.detachView()
        super.onDestroyView()
    }

    override fun setListeners() {
        super.setListeners()

        refreshLayout.setOnRefreshListener { onRefresh(this) }
        adapter.loadMoreModule.setOnLoadMoreListener { loadMore(this) }

        // Load-more is enabled but its automatic triggering is turned off.
        adapter.loadMoreModule.isEnableLoadMore = true
        adapter.loadMoreModule.isAutoLoadMore = false

        adapter.setOnItemChildClickListener { adapter, view, position ->
            onItemClick(this, adapter, view, position)
        }

        adapter.setOnItemChildLongClickListener { adapter, view, position ->
            onItemLongClick(this, adapter, view, position)
        }

        // Scrolling hides the progress bar; it comes back only while the player is still playing.
        recyclerView.addOnScrollListener(object : ScrollVisibilityListener() {
            override fun onHide() {
                super.onHide()
                (activity as VideoListActivity).setPlayProgressVisibility(View.GONE)
            }

            override fun onShow() {
                super.onShow()
                if (playerControl.isPlaying) {
                    (activity as VideoListActivity).setPlayProgressVisibility(View.VISIBLE)
                }
            }
        })
    }

    override fun initViews() {
        super.initViews()
        // The player and the list must exist before reload runs below, since reload clears
        // videoModelList.
        playerControl = AudioPlayer.getInstance()
        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerView = contentView.findViewById(R.id.rv_video_list)
        refreshLayout = contentView.findViewById(R.id.srl_video_store)
        recyclerView.layoutManager = layoutManager
        videoModelList = mutableListOf<AudioRecord>()

        adapter = VideoStoreAdapter(R.layout.item_video_store, isAudioMixMode)
        recyclerView.adapter = adapter
        reload()
    }

    private fun onRefresh(v: VideoListFragment) {
        v.reload()
    }

    private fun loadMore(v: VideoListFragment) {
        // The list is not cleared here, so the next page appends to what is already shown.
        v.page++
        v.mPresenter.showImportProgress(v.query, v.page, v.pageSize)
    }

    private fun onItemClick(v: VideoListFragment, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The position is checked against both the adapter data and the local list, so a click
        // that arrives while the two differ in size is ignored.
        if (adapter?.data == null || position < 0 ||
            position >= adapter.data.size || view == null || position >= v.videoModelList.size
        ) {
            return
        }
        val videoModel = v.videoModelList[position]
        when (view.id) {
            R.id.n7 -> {
                // What a tap on an item does depends on the video type the list was opened for
                when (v.videoType) {
                    0 -> {
                        v.finishWithVideo(videoModel)
                    }
                    1 -> {
                        v.setVideoModel(videoModel)
                        v.notifyVideoSelectionChanged()
                    }
                    2 -> {
                        v.toggleVideoSelection(videoModel)
                    }
                }
            }
            R.id.A5 -> {
                // Plays the record's album path onto the activity's videoSurface, with a new
                // callback bound to this record.
                v.playerControl.playFile(
                    videoModel.album, PlayerCallback(v, videoModel),
                    (v.activity as VideoListActivity).videoSurface
                )
            }
        }
    }

    private fun onItemLongClick(v: VideoListFragment, adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        if (adapter.data == null || position < 0 || position >= adapter.data.size || position >= v.videoModelList.size) {
            return false
        }
        val videoModel = v.videoModelList[position] ?: return false
        if (view.id == R.id.n7) {
            val dialog =
                MediaLibraryDialog(v.requireContext())
            dialog.bindVideo(videoModel) { clickView: View ->
                dialog.onMenuItemClick(v, videoModel, clickView)
            }
        }
        // Always returns false, so the long-click is never reported as consumed.
        return false
    }

    private fun MediaLibraryDialog.onMenuItemClick(v: VideoListFragment, videoModel: AudioRecord, view: View) {
        // Only the view with id N reacts: it closes this menu and asks for confirmation before
        // deleting.
        if (view.id == R.id.N) {
            dismiss()
            val dialog = CommonTitleDialog.newInstance()
            dialog.setTitle(v.getString(R.string.confirm_delete))
            dialog.setConfirmListener {
                v.deleteVideo(videoModel)
            }
            dialog.showDialog(v.fragmentManager)
        }
    }

    private fun createEmptyView(): View {
        // The layout is inflated with recyclerView as its parent for layout parameters but is not
        // attached to it.
        val emptyView = layoutInflater.inflate(
            R.layout.empty_view, recyclerView, false)
        val title = emptyView.findViewById<TextView>(R.id.tv_empty_tip)
        title.setText(R.string.video_list_empty)
        return emptyView
    }
}
