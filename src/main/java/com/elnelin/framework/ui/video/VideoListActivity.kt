/*
 * Shows a two-page video picker: a ViewPager holds a video list page and a folder page, with a
 * title bar that switches between a search field and a plain title, and a progress bar and texture
 * view for previewing through the shared AudioPlayer singleton. initViews binds the view fields,
 * and setListeners and initData both use them, so initViews must run first. initData injects the
 * presenter, reads the launch type and builds the pager. With launch type 2, the right-hand title
 * text acts as a confirm button. It checks the list page's videoModels against
 * AudioConfig.operationType, then hands them to the presenter or to a convert dialog.
 * showToastMessage sends an output path back to the launching screen with RESULT_OK.
 */
package com.elnelin.framework.ui.video

import app.adapter.TwoTabPagerAdapter
import android.app.Activity
import android.content.Intent
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.elnelin.R
import com.elnelin.framework.ui.base.BaseActivity
import com.elnelin.framework.ui.widget.MySearchView
import com.elnelin.framework.ui.widget.PlayProgressView
import com.elnelin.framework.utils.DensityUtils
import com.elnelin.framework.utils.MediaInfoUtils
import com.elnelin.framework.utils.RapidCallGuard
import com.elnelin.framework.utils.TimeFormatter
import com.google.android.material.tabs.TabLayout
import app.config.AudioConfig
import app.contract.PlaylistView
import app.contract.ToastView2
import app.ui.dialog.VideoConvertDialog
import javax.inject.Inject
import app.rx.observer.SeekBarChangeAdapter
import app.draft.FunctionType
import app.audio.player.AudioPlayer
import ui.dialog.MediaMoreDialog

class VideoListActivity : BaseActivity(), ToastView2,
    TextureView.SurfaceTextureListener {

    companion object {
        /**
         * Starts this activity for a result and puts the type under "choose_video_type_key", which
         * initData reads back; the transition is applied to the fragment's host activity.
         */
        fun start(fragment: Fragment, requestCode: Int, type: Int) {
            var intent = Intent(fragment.activity, VideoListActivity::class.java)
            intent.putExtra("choose_video_type_key", type)
            fragment.startActivityForResult(intent, requestCode)
            fragment.requireActivity().overridePendingTransition(
                R.anim.d,
                R.anim.a
            )
        }
    }

    /**
     * Injected in initData through appComponent.inject. It is not private, so the nested callback
     * classes can reach it.
     */
    @Inject
    lateinit var presenter: PlaylistView<ToastView2>
    private lateinit var layoutManager: LinearLayoutManager
    lateinit var titleText: TextView
    private lateinit var titleLeftText: TextView
    private lateinit var searchView: MySearchView
    private lateinit var titleRightIcon: ImageButton
    private lateinit var titleRightText: TextView
    private lateinit var titleDivider: View
    private lateinit var videoTexture: TextureView
    lateinit var playProgress: PlayProgressView
    private lateinit var contentPager: ViewPager
    private lateinit var tabLayout: TabLayout
    /**
     * Created lazily by getTabLabel and reused for every tab, so at most one tab shows it at a
     * time.
     */
    private var tabLabel: TextView? = null
    /**
     * Assigned in onSurfaceTextureAvailable and released in onSurfaceTextureDestroyed.
     */
    lateinit var videoSurface: Surface
    /**
     * The seek bar listener and onPageSelected drive this instance; onPause and onAudioPlayClick
     * fetch the same singleton again.
     */
    var player = AudioPlayer.getInstance()
    private val fragments = ArrayList<Fragment>()
    private lateinit var videoStoreFragment: VideoListFragment
    private lateinit var videoFolderFragment: VideoFolderFragment
    /**
     * Records that the search field is expanded, so showSearchMode can keep the title hidden when
     * the user returns to page 0.
     */
    private var titleHidden = false
    private var chooseVideoType = 0

    override fun getLayoutId(): Int {
        return R.layout.R
    }

    override fun initData() {
        appComponent.inject(this)
        presenter.attachView(this)
        presenter.onPlaylistRefresh()
        // keep screen on
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Falls back to 0 when the extra is absent. Only 2 shows the confirm text and picks a
        // title from operationType; any other value keeps the title set in initViews.
        chooseVideoType = intent.getIntExtra("choose_video_type_key", 0)
        if (chooseVideoType == 2) {
            titleRightText.text = getString(R.string.h8)
            titleRightText.visibility = View.VISIBLE

            when (AudioConfig.operationType) {
                FunctionType.MULTI_VIDEO_JOIN -> {
                    titleText.text = getString(R.string.A2)
                }
                FunctionType.VIDEO_EXTRACT_AUDIO -> {
                    titleText.text = getString(R.string.L1)
                }
                FunctionType.VIDEO_CONVERT -> {
                    titleText.text = getString(R.string.q9)
                }
                else -> {}
            }
        }
        presenter.clearPlaylist()
        videoStoreFragment = VideoListFragment.newInstance()
        videoFolderFragment = VideoFolderFragment.newInstance()
        // The order of these adds fixes the page indices: 0 is the video list and 1 is the folder
        // page, which onPageSelected relies on.
        fragments.add(videoStoreFragment)
        fragments.add(videoFolderFragment)
        contentPager.adapter =
            TwoTabPagerAdapter(
                this,
                supportFragmentManager, fragments
            )
        tabLayout.setupWithViewPager(contentPager)
        // setupWithViewPager builds one tab per adapter page. The first tab gets its label
        // directly here, and from then on the selection listener moves the label.
        val firstTab = tabLayout.getTabAt(0)!!
        firstTab.setCustomView(getTabLabel(firstTab))
    }

    override fun setListeners() {
        titleLeftText.setOnClickListener(clickListener)
        titleRightIcon.setOnClickListener(clickListener)
        titleRightText.setOnClickListener(clickListener)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // The label is a single shared TextView, and an Android view can have only one
                // parent. Detaching it here frees it for getTabLabel to attach to the newly
                // selected tab.
                tab.customView = null // clear
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView = getTabLabel(tab)
            }
        })
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Both callbacks forward the search field's current query rather than their
                // parameter, and only the list page receives it. Returning true marks the event as
                // handled.
                videoStoreFragment.onQueryTextSubmit(searchView.query.toString())
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                videoStoreFragment.onQueryTextChange(searchView.query.toString())
                return true
            }
        })
        searchView.setOnSearchClickListener { view: View ->
            onSearchOpened(view)
        }
        // onSearchClosed returns false, so SearchView still runs its default close behaviour after
        // the title is restored.
        searchView.setOnCloseListener {
            onSearchClosed()
        }
        playProgress.setAudioPlayListener { view: View ->
            onAudioPlayClick(view)
        }
        playProgress.setSeekBarProgressListener(object :
            SeekBarChangeAdapter() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags seek the player. updateSeekBar sets progress from code, which
                // arrives with fromUser false, so the player's progress updates do not loop back
                // into seeks.
                if (fromUser) {
                    player.seekTo(progress)
                }
            }
        })
        contentPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Any page change stops playback. Page 0 restores the search bar and page 1 shows the
            // plain title.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        player.stopPlayback()
                        showSearchMode()
                    }
                    1 -> {
                        player.stopPlayback()
                        showTitleMode()
                    }
                }
            }
        })
    }

    override fun initViews() {
        titleText = findViewById(R.id.qi)
        titleLeftText = findViewById(R.id.ri)
        searchView = findViewById(R.id.Ed)
        titleRightIcon = findViewById(R.id.P5)
        titleRightText = findViewById(R.id.si)
        // Binds every view field and sets up the initial title-bar state that initData and
        // setListeners build on.
        titleRightText.setTextColor(resources.getColor(R.color.z))
        titleDivider = findViewById(R.id.Jj)
        titleDivider.visibility = View.GONE
        videoTexture = findViewById(R.id.Id)
        playProgress = findViewById(R.id.u8)
        contentPager = findViewById(R.id.Zj)
        tabLayout = findViewById(R.id.Sd)
        titleText.setText(R.string.G7)
        titleLeftText.visibility = View.VISIBLE
        titleLeftText.setTextColor(resources.getColor(R.color.Y))
        searchView.visibility = View.VISIBLE
        searchView.setSubmitButtonEnabled(false)
        searchView.setMyQueryHint(getString(R.string.O6))
        titleRightIcon.visibility = View.VISIBLE
        titleRightIcon.setImageResource(R.mipmap.a)
        // Registering here means onSurfaceTextureAvailable creates videoSurface and hides the
        // texture until showVideoTexture is called.
        videoTexture.surfaceTextureListener = this
        playProgress.setPaddingBottom(10)
    }

    // one shared label view, moved to whichever tab is selected
    private fun getTabLabel(tab: TabLayout.Tab): TextView {
        // Only the first call creates and styles the view; later calls just copy the tab's text
        // onto it.
        if (tabLabel == null) {
            tabLabel = TextView(this)
            tabLabel!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
            tabLabel!!.setTextColor(resources.getColor(R.color.Y))
            tabLabel!!.gravity = Gravity.CENTER_HORIZONTAL  or Gravity.CENTER_VERTICAL
        }
        tabLabel!!.text = tab.text
        return tabLabel!!
    }

    override fun onBackPressed() {
        // Same exit as the left title click: finish with a close animation instead of the base
        // class's back handling.
        finish()
        overridePendingTransition(0, R.anim.e)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onPause() {
        // Playback stops whenever the activity leaves the foreground, and the keyboard is hidden
        // before the base class pauses.
        AudioPlayer.getInstance()
            .stopPlayback()
        hideKeyboard()
        super.onPause()
    }

    private fun onSearchOpened(view: View) {
        titleText.visibility = View.GONE
        titleHidden = true
    }

    private fun onSearchClosed(): Boolean {
        titleText.visibility = View.VISIBLE
        titleHidden = false
        return false
    }

    private fun onAudioPlayClick(view: View) {
        // The play button on the progress view stops playback and hides the whole progress bar.
        AudioPlayer.getInstance()
            .stopPlayback()
        setPlayProgressVisibility(View.GONE)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Removes every fragment the support FragmentManager holds, each in its own committed
        // transaction, skipping null entries.
        clearFragments()
    }

    private fun clearFragments() {
        val fragments = supportFragmentManager.fragments
        for (fragment in fragments) {
            if (fragment != null) {
                supportFragmentManager.beginTransaction().remove(fragment).commit()
            }
        }
    }
    
    /**
     * One listener serves all three title views; onViewClick tells them apart by comparing the
     * clicked view with each field.
     */
    private val clickListener = View.OnClickListener { onViewClick(it) }

    private fun onViewClick(view: View) {
        when (view) {
            titleLeftText -> {
                finish()
                overridePendingTransition(0, R.anim.e)
            }
            titleRightIcon -> {
                // Returns early when the guard reports a rapid call for this view's id, so
                // repeated taps do not create several dialogs.
                if (RapidCallGuard.isRapidCallForKey(view.id)) {
                    return
                }
                val dialog = MediaMoreDialog.create(this)
                dialog.setCallback(DialogCallback(this))
                dialog.updateMode(1)
            }
            titleRightText -> {
                // Checks run in order. MULTI_VIDEO_JOIN needs at least 2 videos and every other
                // type needs at least 1. For extract or convert, more than 1 video also needs
                // presenter.isMemberValid(). For example, 1 video with VIDEO_CONVERT reaches the
                // dialog, while 3 videos with VIDEO_EXTRACT_AUDIO and an invalid member show
                // R.string.P2.
                val videos = videoStoreFragment.videoModels
                if (videos.size < 1 && AudioConfig.operationType != FunctionType.MULTI_VIDEO_JOIN) {
                    showToastById(R.string.n3)
                    return
                }
                if (videos.size < 2
                    && AudioConfig.operationType == FunctionType.MULTI_VIDEO_JOIN
                ) {
                    showToastById(R.string.m3)
                    return
                }
                if (videos.size > 1
                    && !presenter.isMemberValid()
                    && (AudioConfig.operationType == FunctionType.VIDEO_EXTRACT_AUDIO
                            || AudioConfig.operationType == FunctionType.VIDEO_CONVERT)
                ) {
                    showToastById(R.string.P2)
                    return
                }
                // Operation types other than these three pass the checks but trigger nothing.
                when (AudioConfig.operationType) {
                    FunctionType.MULTI_VIDEO_JOIN -> {
                        presenter.updatePlaylistItems(videoStoreFragment.videoModels)
                    }
                    FunctionType.VIDEO_EXTRACT_AUDIO -> {
                        presenter.showPlaylistItems(videoStoreFragment.videoModels)
                    }
                    FunctionType.VIDEO_CONVERT -> {
                        // The convert dialog reports back through ConfirmCallback, which passes
                        // the same videoModels to presenter.showPlaylistOrder.
                        val convertDialog = VideoConvertDialog(this)
                        convertDialog.setListener(
                            ConfirmCallback(
                                this
                            )
                        )
                    }
                    else -> {}
                }
            }
        }
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        // Wraps the texture in a Surface and then hides the view until showVideoTexture makes it
        // visible.
        videoSurface = Surface(surface)
        videoTexture.visibility = View.GONE
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // Returning true lets TextureView release the SurfaceTexture; the Surface made for it is
        // released here.
        videoSurface.release()
        // Returns true after releasing videoSurface, so the TextureView also releases its
        // SurfaceTexture.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    private fun reloadVideoStore() {
        // Posts the reload to the UI thread so DialogCallback and dismissToast can trigger it
        // without touching the fragment from another thread.
        runOnUiThread(Runnable { requestReload() })
    }

    private fun requestReload() {
        videoStoreFragment.reload()
    }

    fun setPlayProgressVisibility(visibility: Int) {
        if (playProgress == null) {
            return
        }
        playProgress.visibility = visibility
    }

    override fun updateProgress(progress: Int) {
        // Skipped once the activity is finishing; otherwise the seek bar update is posted to the
        // UI thread.
        if (!isFinishing) {
            runOnUiThread { updateSeekBar(progress) }
        }
    }

    fun updateSeekBar(progress: Int) {
        // The same progress value is both the seek bar position and, as a Long, the input to
        // formatShortTime for the duration text.
        if (playProgress != null) {
            playProgress.setSeekBarProgress(progress)
            playProgress.setPlayDuration(TimeFormatter.formatShortTime(progress.toLong()))
        }
    }

    fun hideVideoTexture() {
        videoTexture.visibility = View.GONE
    }

    fun showVideoTexture(path: String) {
        // Scales the preview to a fixed width of dpToPx(211f) and sets the height from the video's
        // aspect ratio.
        val metadataRetriever = MediaInfoUtils.parseMediaInfo(path)
        val resolution = MediaInfoUtils.getResolution(metadataRetriever)
        val rotation = MediaInfoUtils.getRotation(metadataRetriever)
        // Resizing is skipped when fewer than two dimensions come back or either is "0". The view
        // is still made visible at its previous size.
        if (resolution.size > 1 && resolution[0] != "0" && resolution[1] != "0") {
            val videoWidth: Float = resolution[0].toFloat()
            val videoHeight: Float = resolution[1].toFloat()
            // For example, 1920 by 1080 with rotation 0 gives 1080/1920 = 0.5625; if dpToPx(211f)
            // returns 422, the height is 237. With rotation 90 the ratio flips to 1920/1080, about
            // 1.78, giving 750.
            var aspectRatio = videoHeight / videoWidth
            // This trim removes leading and trailing characters whose code is at or below a space,
            // so values such as " 90" still match.
            if (rotation.trim { it <= ' ' } == "90" || rotation.trim { it <= ' ' } == "270") {
                aspectRatio = videoWidth / videoHeight
            }
            val displayWidth = DensityUtils.dpToPx(211f)
            val displayHeight = (aspectRatio * displayWidth).toInt()
            (videoTexture.layoutParams as FrameLayout.LayoutParams).also {
                it.width = displayWidth
                it.height = displayHeight
                // The new bounds keep the current left and bottom edges, so the preview grows
                // upward. They are computed before the layout params are applied and then set
                // directly, so the view moves at once instead of waiting for the next layout pass.
                val left = videoTexture.left
                val top = videoTexture.bottom - displayHeight
                val right = videoTexture.left + displayWidth
                val bottom = videoTexture.bottom
                videoTexture.layoutParams = it
                videoTexture.left = left
                videoTexture.top = top
                videoTexture.right = right
                videoTexture.bottom = bottom
            }
        }
        videoTexture.visibility = View.VISIBLE
    }

    fun showTitleMode() {
        searchView.visibility = View.GONE
        titleRightIcon.visibility = View.GONE
        titleText.visibility = View.VISIBLE
    }

    fun showSearchMode() {
        // Unlike showTitleMode, this leaves titleText alone unless the search field was expanded,
        // in which case the title stays hidden.
        searchView.visibility = View.VISIBLE
        titleRightIcon.visibility = View.VISIBLE
        if (titleHidden) titleText.visibility = View.GONE
    }

    /**
     * Callbacks for MediaMoreDialog: the toggle action reloads the video list, and the default
     * action asks the presenter for showPlaylistEmpty.
     */
    class DialogCallback(private var activity: VideoListActivity) : MediaMoreDialog.OperateCallback {
        override fun onToggleAction() {
            activity.reloadVideoStore()
        }

        override fun onDefaultAction() {
            activity.presenter.showPlaylistEmpty()
        }
    }

    override fun showToastMessage(videoOutputPath: String) {
        // Returns the given path to the activity that called start, under
        // "video_list_output_path_key" with RESULT_OK, and closes this screen.
        val returnedIntent = Intent()
        returnedIntent.putExtra("video_list_output_path_key", videoOutputPath)
        setResult(Activity.RESULT_OK, returnedIntent)
        finish()
    }

    override fun dismissToast() {
        // Reloads the video list page through the UI-thread post in reloadVideoStore.
        reloadVideoStore()
    }

    /**
     * Runs when a format is chosen in VideoConvertDialog and passes the list page's current
     * videoModels to the presenter.
     */
    class ConfirmCallback(private var activity: VideoListActivity) :
        VideoConvertDialog.ViConvertListener {

        override fun onConvertFormatSelected() {
            activity.presenter.showPlaylistOrder(
                activity.videoStoreFragment.videoModels)
        }
    }
}
