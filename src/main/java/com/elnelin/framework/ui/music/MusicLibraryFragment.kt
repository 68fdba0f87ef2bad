/*
 * Shows a browsable list of audio files and locations, and acts on taps according to the pick mode
 * in chooseAudioType. The presenter reports back through showCardTitle, which records currentPath,
 * and showCardItems, which refills filePaths, the same list the adapter displays. Taps either open
 * an entry's path through the presenter, pick an item, or play it; progress goes to the host
 * MusicListActivity. Long taps open a detail dialog whose share and delete actions read the file
 * path back from the MediaItem. Views are bound in onCreateView, and initViews then wires
 * listeners and needs mLayoutManager and mPresenter to already hold values.
 */
package com.elnelin.framework.ui.music

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio.player.AudioPlayer
import app.config.AppPaths
import app.contract.CardView
import app.contract.HistoryView
import app.di.FragmentHost
import app.draft.AudioFile
import app.draft.MediaItem
import app.rx.observer.ScrollVisibilityListener
import com.elnelin.R
import com.elnelin.framework.ui.adapter.MusicLibraryAdapter
import com.elnelin.framework.ui.web.CommonWebActivity
import com.elnelin.framework.utils.AppHelper
import com.elnelin.framework.utils.FileUtils
import com.elnelin.framework.utils.LanguageUtils
import com.elnelin.framework.utils.TimeFormatter
import dialog.CommonTitleDialog
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import ui.dialog.DetailDialog
import com.chad.library.adapter.base.BaseQuickAdapter
class MusicLibraryFragment : BaseMusicFragment(), CardView, View.OnClickListener {

    lateinit var mPresenter: HistoryView<CardView>

    private lateinit var tvLibraryPath: TextView
    private lateinit var llMusicLibraryReturn: LinearLayout
    private lateinit var rvMusicLibrary: RecyclerView
    /**
     * Not assigned in this class, so it must hold a value before initViews runs, or the first
     * access throws.
     */
    lateinit var mLayoutManager: LinearLayoutManager
    private lateinit var musicLibraryAdapter: MusicLibraryAdapter
    private lateinit var vEmptyChoose: ConstraintLayout
    private lateinit var tvFolderEmpty: TextView
    private lateinit var clEncryptConvertTutorial: ConstraintLayout
    private lateinit var intentSenderLauncher: ActivityResultLauncher<IntentSenderRequest>

    /**
     * Backing list shared with the adapter; applyLoadedFiles refills it in place, so both the
     * adapter and the index lookups in the click handlers read the same data.
     */
    private val filePaths = mutableListOf<AudioFile>()
    private val musicPlayer = AudioPlayer.getInstance()

    /**
     * Path of the location on screen, set by showCardTitle and used by every reload; stays empty
     * until the first title arrives.
     */
    private var currentPath = ""

    companion object Factory {
        /**
         * Builds the fragment with an empty arguments bundle.
         */
        fun newInstance(): MusicLibraryFragment {
            val args = Bundle()
            val fragment = MusicLibraryFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private fun registerResultLauncher(): ActivityResultLauncher<IntentSenderRequest> {
        // Called from onAttach, so registration happens before the fragment is created, as the
        // Activity Result API requires.
        return registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            handleIntentSenderResult(result)
        }
    }

    // Reloads the current folder once the system request has been confirmed.
    private fun handleIntentSenderResult(result: ActivityResult) {
        // Any other result code leaves the list unchanged.
        if (result.resultCode == Activity.RESULT_OK) {
            mPresenter.showHistoryEntry(currentPath)
        }
    }

    private fun onItemChildLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        // Rejects positions outside either the adapter data or filePaths, since filePaths is
        // indexed directly below.
        if (adapter.data == null || position < 0 || position >= adapter.data.size) {
            return false
        }
        if (position >= filePaths.size) {
            return false
        }
        if (view.id == R.id.btn_tap_library) {
            val audioFile = filePaths[position]
            // Only entries without selected set get the detail dialog; long taps on the others do
            // nothing.
            if (!audioFile.selected) {
                val audioModel = MediaItem()
                audioModel.album = FileUtils.getFileName(audioFile.path)
                audioModel.artist = FileUtils.getFileNameWithoutExtension(audioFile.path)
                // The file path is stored in mimeType, and both share and delete read it back from
                // there.
                audioModel.mimeType = audioFile.path
                val dialog = DetailDialog(requireContext())
                dialog.showContent(audioModel, View.OnClickListener { v ->
                    onMediaMenuClick(dialog, audioModel, v)
                })
            }
        }
        return false
    }

    private fun onMediaMenuClick(dialog: DetailDialog, audioModel: MediaItem, v: View) {
        when (v.id) {
            R.id.l2 -> {
                // Each branch closes the detail dialog first, so only the share target or the
                // confirm dialog stays on screen.
                dialog.dismiss()
                val context = requireContext()
                AppHelper.shareFile(context, audioModel.mimeType)
            }
            R.id.N -> {
                dialog.dismiss()
                val confirmDialog = CommonTitleDialog.newInstance()
                confirmDialog.setTitle(getString(R.string.delete_file_confirm))
                // Deletion runs only after the user confirms.
                confirmDialog.setConfirmListener {
                    deleteAudioFile(audioModel)
                }
                confirmDialog.showDialog(fragmentManager)
            }
        }
    }

    private fun deleteAudioFile(audioModel: MediaItem) {
        // Passes the stored path to the presenter, then reloads currentPath so the list reflects
        // the change.
        mPresenter.showTrackListTitle(audioModel.mimeType)
        mPresenter.showHistoryEntry(currentPath)
    }

    private fun applyLoadedFiles(loadFilePaths: List<AudioFile>) {
        // Clearing first means an empty result leaves an empty list rather than stale entries.
        filePaths.clear()
        filePaths.addAll(loadFilePaths)
        musicLibraryAdapter.setList(filePaths)
        // For example, an empty result hides the list and shows the empty view with the
        // folder-empty text; one or more files does the reverse.
        if (filePaths.size > 0) {
            rvMusicLibrary.visibility = View.VISIBLE
            vEmptyChoose.visibility = View.GONE
        } else {
            rvMusicLibrary.visibility = View.GONE
            vEmptyChoose.visibility = View.VISIBLE
            tvFolderEmpty.setText(R.string.folder_empty)
        }
    }

    override fun showCardTitle(currentPath: String) {
        // Swaps the storage root for a readable label: if SDCARD_PATH were "/sdcard",
        // "/sdcard/Music" would show as the phone-storage label followed by "/Music".
        val displayPath = currentPath.replace(AppPaths.SDCARD_PATH, getString(R.string.phone_storage))
        tvLibraryPath.text = String.format(getString(R.string.current_path), displayPath)
        tvLibraryPath.visibility = View.VISIBLE
        this.currentPath = currentPath
    }

    override fun refreshAdapter() {
        musicLibraryAdapter.setAudioItems(selectedAudioList)
    }

    override fun showCardItems(loadFilePaths: List<AudioFile>) {
        // Posts the update so the views and adapter are only touched on the main thread, whatever
        // thread calls this.
        runOnMainThread {
            applyLoadedFiles(loadFilePaths)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        intentSenderLauncher = registerResultLauncher()
    }

    override fun onClick(v: View) {
        // Compares by identity because both clickable views share this listener.
        if (v === llMusicLibraryReturn) {
            llMusicLibraryReturn.visibility = View.GONE
            tvLibraryPath.visibility = View.GONE
            // Hides the return button and path, then lets the presenter reset its navigation
            // history.
            mPresenter.clearHistory()
        } else if (v === clEncryptConvertTutorial) {
            val url = if (LanguageUtils.isChineseLocale())
                "https://docs.example/guide/helpfunction.html"
            else
                "https://docs.example/guide/helpfunction_en.html"
            CommonWebActivity.launch(hostActivity, url)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_music_library, container, false)
        val fragmentHost: FragmentHost? = fragmentHost
        // With no host, nothing is injected and mPresenter stays unset, so later presenter calls
        // in this class would throw.
        if (fragmentHost != null) {
            fragmentHost.inject(this)
            mPresenter.attachView(this)
            setPresenter(mPresenter)
        }
        tvLibraryPath = view.findViewById(R.id.tv_library_path)
        llMusicLibraryReturn = view.findViewById(R.id.ll_music_library_return)
        rvMusicLibrary = view.findViewById(R.id.rv_music_library)
        vEmptyChoose = view.findViewById(R.id.v_empty_choose)
        tvFolderEmpty = view.findViewById(R.id.tv_folder_empty)
        clEncryptConvertTutorial = view.findViewById(R.id.cl_encrypt_convert_tutorial)
        return view
    }

    override fun onDestroyView() {
        // Stops playback before detaching the presenter, so player callbacks do not reach a view
        // that is going away.
        musicPlayer.stopPlayback()
        mPresenter.detachView()
        super.onDestroyView()
    }

    override fun initViews() {
        super.initViews()
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        rvMusicLibrary.layoutManager = mLayoutManager
        musicLibraryAdapter = MusicLibraryAdapter(R.layout.item_music_library, isMultiSelect())
        rvMusicLibrary.adapter = musicLibraryAdapter
        // Resets the presenter history before the list is bound, so the first load starts from a
        // clean state.
        mPresenter.clearHistory()

        // Binds the adapter to filePaths itself, so later refills through applyLoadedFiles stay in
        // sync.
        musicLibraryAdapter.setNewData(filePaths)
        llMusicLibraryReturn.setOnClickListener(this)
        clEncryptConvertTutorial.setOnClickListener(this)

        musicLibraryAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Same double bounds check as the long-tap handler, since filePaths is indexed
                // directly.
                if (baseQuickAdapter.data != null && position >= 0 && position < baseQuickAdapter.data.size) {
                    if (position >= filePaths.size) {
                        return
                    }
                    when (view.id) {
                        R.id.btn_tap_library -> {
                            val audioFile = filePaths[position]
                            // Entries with selected set are opened as locations: the return button
                            // appears and the presenter loads that path.
                            if (audioFile.selected) {
                                if (position >= filePaths.size) {
                                    return
                                }
                                llMusicLibraryReturn.visibility = View.VISIBLE
                                mPresenter.showHistoryEntry(audioFile.path)
                            } else {
                                // Stops if the fragment is no longer attached to an activity.
                                activity ?: return
                                val audioModel = MediaItem()
                                audioModel.album = FileUtils.getFileName(audioFile.path)
                                audioModel.artist = FileUtils.getFileNameWithoutExtension(audioFile.path)
                                audioModel.mimeType = audioFile.path
                                // What a tap does depends on the mode the host screen was opened in.
                                when (chooseAudioType) {
                                    0 -> returnSelectedAudio(audioModel)
                                    1 -> if (isMultiSelect()) {
                                        selectAudio(audioModel)
                                    } else {
                                        setAudioModelOne(audioModel)
                                        dispatchSelectedAction()
                                    }
                                    2, 3 -> toggleAudio(audioModel)
                                }
                            }
                        }
                        R.id.btn_library_play -> {
                            val audioFile = filePaths[position]
                            // Plays the tapped file; the listener mirrors the player state into
                            // the adapter and into the host MusicListActivity.
                            musicPlayer.playPath(audioFile.path, object : AudioPlayer.Listener {
                                override fun onStart() {
                                    // Marks the row as playing, then sizes the seek bar and total
                                    // time from the player duration and shows the progress
                                    // controls.
                                    musicLibraryAdapter.playingPath = audioFile.path
                                    (activity as MusicListActivity).apply {
                                        playProgressView.setSeekBarMax(musicPlayer.duration)
                                        playProgressView.setTotalDuration(
                                            TimeFormatter.formatShortTime(musicPlayer.duration)
                                        )
                                        setPlayProgressVisibility(View.VISIBLE)
                                        playProgressView.setAudioPlayVisible(View.VISIBLE)
                                    }
                                }

                                override fun onProgress(progress: Int) {
                                    // Skips updates once the activity is gone or finishing.
                                    if (activity != null && !activity!!.isFinishing) {
                                        (activity as MusicListActivity).updatePlayProgress(progress)
                                    }
                                }

                                override fun onComplete() {
                                    // Stops playback on completion.
                                    musicPlayer.stopPlayback()
                                }

                                override fun onStop() {
                                    if (activity != null && !activity!!.isFinishing) {
                                        // Clears the playing mark, hides the progress bar and
                                        // resets it to 0, but only while the activity is alive.
                                        musicLibraryAdapter.playingPath = ""
                                        (activity as MusicListActivity).setPlayProgressVisibility(View.GONE)
                                        (activity as MusicListActivity).updatePlayProgress(0)
                                        if ((activity as MusicListActivity).playProgressView != null) {
                                            (activity as MusicListActivity).playProgressView.setAudioPlayVisible(View.GONE)
                                        }
                                    }
                                }
                            })
                        }
                        else -> {}
                    }
                }
            }
        })

        musicLibraryAdapter.setOnItemChildLongClickListener { baseQuickAdapter, view, position ->
            onItemChildLongClick(baseQuickAdapter, view, position)
        }

        // Hides the progress bar when the list scrolls one way and restores it the other way.
        rvMusicLibrary.addOnScrollListener(object : ScrollVisibilityListener() {
            override fun onHide() {
                super.onHide()
                (activity as MusicListActivity).setPlayProgressVisibility(View.GONE)
            }

            override fun onShow() {
                super.onShow()
                // Shows the bar again only while audio is still playing.
                if (musicPlayer.isPlaying) {
                    (activity as MusicListActivity).setPlayProgressVisibility(View.VISIBLE)
                }
            }
        })
    }
}
