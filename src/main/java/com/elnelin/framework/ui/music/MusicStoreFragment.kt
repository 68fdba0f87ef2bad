/*
 * Shows a swipe-refreshable list of audio items that an injected presenter loads, and handles taps
 * for selecting, previewing or sharing and deleting them. A load starts in loadMusicList: it turns
 * the refresh spinner on and hands the current query to presenter.setSliderValue. The presenter
 * answers through showItems, which moves to the main thread and copies the result into audioList
 * and the adapter. onAttach registers the result launcher, onCreateView injects and attaches the
 * presenter, and initViews builds the list and asks for the first load. Playback callbacks drive
 * the progress view of the host activity, which is cast to MusicListActivity.
 */
package com.elnelin.framework.ui.music

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elnelin.R
import com.elnelin.framework.ui.adapter.MusicStoreAdapter
import com.elnelin.framework.utils.AppHelper
import com.elnelin.framework.utils.TimeFormatter
import app.contract.ListItemView
import app.contract.SliderView
import dialog.CommonTitleDialog
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener
import ui.dialog.DetailDialog
import app.draft.MediaItem
import app.audio.player.AudioPlayer
import com.chad.library.adapter.base.BaseQuickAdapter
import app.rx.observer.ScrollVisibilityListener

/**
 * 音频列表
 */
class MusicStoreFragment : BaseMusicFragment(), View.OnClickListener, ListItemView {
    /**
     * Injected by fragmentHost.inject in onCreateView; the isInitialized checks turn calls made
     * before injection, or with no host, into no-ops.
     */
    lateinit var presenter: SliderView<ListItemView>
    /**
     * Never assigned in this class, yet initViews sets its orientation, so it must already hold a
     * value when initViews runs.
     */
    lateinit var layoutManager: LinearLayoutManager
    private lateinit var recyclerView: RecyclerView
    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var adapter: MusicStoreAdapter
    /**
     * Registered in onAttach; its callback reloads the list only on RESULT_OK.
     */
    private lateinit var intentSenderLauncher: ActivityResultLauncher<IntentSenderRequest>

    /* 音频列表 */
    var audioList: MutableList<MediaItem> = mutableListOf()

    /** 音频播放器 */
    private val audioPlayer = AudioPlayer.getInstance()

    /**
     * Sent unchanged to the presenter on every load, including pull-to-refresh and reloads after
     * results or deletes.
     */
    private var query: String = ""

    companion object {
        fun newInstance(): MusicStoreFragment {
            val args = Bundle()
            val fragment = MusicStoreFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * Registering from onAttach meets the AndroidX rule that registerForActivityResult runs before
     * the fragment is created.
     */
    private fun createIntentSenderLauncher(): ActivityResultLauncher<IntentSenderRequest> = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
        onIntentSenderResult(it)
    }

    /**
     * IntentSender请求返回
     */
    private fun onIntentSenderResult(result: ActivityResult) {
        // A cancelled or failed result leaves the current list as it is.
        if (result.resultCode == Activity.RESULT_OK) {
            loadMusicList()
        }
    }

    private fun onRefreshList() {
        loadMusicList()
    }

    /**
     * Clears the spinner set in loadMusicList, then replaces both lists; e.g. 5 items shown and 3
     * returned leaves 3 in audioList and in the adapter.
     */
    private fun applyMusicList(musicList: List<MediaItem>) {
        refreshLayout.setRefreshing(false)
        audioList.clear()
        audioList.addAll(musicList)
        adapter.setList(musicList)
    }

    /**
     * 内容变化
     */
    fun onQueryTextChange(queryStr: String) {
        if (!::presenter.isInitialized) {
            return
        }
        // Behaves exactly like onQueryTextSubmit: store the text, then reload.
        this.query = queryStr
        loadMusicList()
    }

    /**
     * 提交查询
     */
    fun onQueryTextSubmit(queryStr: String) {
        if (!::presenter.isInitialized) {
            return
        }
        query = queryStr
        loadMusicList()
    }

    /**
     * 获取音频列表
     */
    fun loadMusicList() {
        if (!::presenter.isInitialized) {
            return
        }
        // The spinner stays on until the presenter's reply reaches applyMusicList.
        refreshLayout.setRefreshing(true)
        presenter.setSliderValue(query)
    }

    /*** 刷新adapter中的选中项  */
    override fun refreshAdapter() {
        // selectedAudioList is kept by the base class; this pushes it to the adapter so selection
        // marks match.
        adapter.setItems(selectedAudioList)
    }

    /*** 显示音频列表  */
    override fun showItems(musicList: List<MediaItem>) {
        // applyMusicList touches views, so it is posted with runOnMainThread whatever thread the
        // presenter calls from.
        runOnMainThread { applyMusicList(musicList) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        intentSenderLauncher = createIntentSenderLauncher()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_music_store, container, false)
        // With no host the presenter stays uninitialized, so every guarded load returns early and
        // the list stays empty.
        val host = fragmentHost
        if (host != null) {
            host.inject(this)
            presenter.attachView(this)
            setPresenter(presenter)
        }
        return view
    }

    override fun onDestroyView() {
        // Stops any preview before the views go, and detaches the presenter only if it was
        // injected.
        audioPlayer.stopPlayback()
        if (::presenter.isInitialized) {
            presenter.detachView()
        }
        super.onDestroyView()
    }

    override fun onClick(v: View) {

    }

    override fun initViews() {
        super.initViews()
        recyclerView = contentView.findViewById(R.id.rv_music_list)
        refreshLayout = contentView.findViewById(R.id.srl_music_store)
        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = layoutManager

        // The adapter is told at creation whether multi-select is on, so a later change of
        // isMultiSelect needs a new adapter.
        adapter = MusicStoreAdapter(R.layout.item_music_store, isMultiSelect())
        recyclerView.adapter = adapter

        // 首次加载列表
        loadMusicList()
    }

    override fun bindListeners() {
        super.bindListeners()
        refreshLayout.setOnRefreshListener { onRefreshList() }
        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                // Positions outside the adapter's data are ignored, as are null items.
                if (i < 0 || i >= adapter.data.size) {
                    return
                }
                // item模型，保存的信息
                val item = adapter.data[i] as MediaItem? ?: return
                if (view.id == R.id.W3) {
                    // audioList is checked on its own because it is read by index separately from
                    // the adapter's data.
                    if (i >= audioList.size) return
                    val audio = audioList[i]
                    val mode = chooseAudioType
                    // Mode 0 returns the audio at once; mode 1 adds it to a multi-selection or, in
                    // single mode, sets it and dispatches; modes 2 and 3 toggle it; any other
                    // value does nothing.
                    when (mode) {
                        0 -> {
                            returnSelectedAudio(audio)
                        }
                        1 -> {
                            if (isMultiSelect()) {
                                selectAudio(audio)
                            } else {
                                setAudioModelOne(audio)
                                dispatchSelectedAction()
                            }
                        }
                        2, 3 -> {
                            toggleAudio(audio)
                        }
                    }
                } else if (view.id == R.id.q5) {
                    // The item's mimeType value is what is passed as the path to play and later
                    // marked as playing in the adapter.
                    audioPlayer.playPath(item.mimeType, object : AudioPlayer.Listener {
                        override fun onComplete() {
                            audioPlayer.stopPlayback()
                        }

                        override fun onStart() {
                            val activity = getActivity()
                            // Each callback skips UI work once the activity is gone or finishing;
                            // the cast assumes the host is MusicListActivity.
                            if ((activity == null || activity.isFinishing)) return
                            this@MusicStoreFragment.adapter.setPlayingPath(item.mimeType)// 播放中，当前播放音频名称提示
                            val musicListActivity = activity as MusicListActivity
                            // The seek bar's maximum and the total-time label both come from the
                            // player's duration, so onProgress values share that scale.
                            musicListActivity.playProgressView.setSeekBarMax(audioPlayer.duration)
                            musicListActivity.playProgressView.setTotalDuration(TimeFormatter.formatShortTime(audioPlayer.duration))
                            musicListActivity.setPlayProgressVisibility(View.VISIBLE)
                            musicListActivity.playProgressView.setAudioPlayVisible(View.VISIBLE)

                        }

                        override fun onProgress(progress: Int) {
                            val activity = getActivity()
                            if ((activity == null || activity.isFinishing)) return
                            val musicListActivity = activity as MusicListActivity
                            musicListActivity.updatePlayProgress(progress)
                        }

                        override fun onStop() {
                            val activity = getActivity()
                            if ((activity == null || activity.isFinishing)) return
                            // An empty playing path clears the row highlight, and progress is
                            // reset to 0 with the bar hidden.
                            this@MusicStoreFragment.adapter.setPlayingPath("")
                            val musicListActivity = activity as MusicListActivity
                            musicListActivity.setPlayProgressVisibility(View.GONE)
                            musicListActivity.updatePlayProgress(0)
                            musicListActivity.playProgressView?.setAudioPlayVisible(View.GONE)
                        }
                    })
                }
            }
        })
        adapter.setOnItemChildLongClickListener(object : OnItemChildLongClickListener {
            override fun onItemChildLongClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int): Boolean {
                if (i < 0 || i >= adapter.data.size) {
                    return false
                }
                // item模型，保存的信息
                val item = adapter.data[i] as MediaItem? ?: return false
                // Only the W3 view opens the detail dialog; the handler returns false in every
                // case.
                if (view.id == R.id.W3) {
                    val dialog = DetailDialog(requireContext())
                    dialog.showContent(item, View.OnClickListener {
                        when (it.id) {
                            R.id.l2 -> {
                                dialog.dismiss()
                                val context = requireContext()
                                AppHelper.shareFile(context, item.mimeType)
                            }
                            // After the confirm dialog, the item's path goes to
                            // presenter.showTrackListTitle and the list reloads straight away.
                            R.id.N -> {
                                dialog.dismiss()
                                val f = CommonTitleDialog.newInstance()
                                f.setTitle(getString(R.string.delete_audio_confirm))
                                f.setConfirmListener(object : CommonTitleDialog.ConfirmListener {
                                    override fun onConfirm() {
                                        presenter.showTrackListTitle(item.mimeType)
                                        loadMusicList()
                                    }
                                })
                                f.showDialog(getFragmentManager())
                            }
                        }
                    })
                }
                return false
            }
        })
        // Scrolling hides the progress bar; it shows again only while audio is playing.
        recyclerView.addOnScrollListener(object : ScrollVisibilityListener() {
            override fun onHide() {
                super.onHide()
                // This cast, unlike the playback callbacks, does not check for a missing or
                // finishing activity.
                var musicListActivity = activity as MusicListActivity
                musicListActivity.setPlayProgressVisibility(View.GONE)
            }

            override fun onShow() {
                super.onShow()
                // 播放中，显示进度条
                if (audioPlayer.isPlaying) {
                    var musicListActivity = activity as MusicListActivity
                    musicListActivity.setPlayProgressVisibility(View.VISIBLE)
                }
            }
        })
    }
}
