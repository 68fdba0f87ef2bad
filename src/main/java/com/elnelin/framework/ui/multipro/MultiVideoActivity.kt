/*
 * Hosts a video-picking screen with two pager pages (a store list and a folder list), a small
 * TextureView preview and a play/seek bar, then submits the picked videos to the injected
 * presenter. The process mode read from the intent (0, 1 or 2) sets the title, the minimum
 * selection and which presenter call the confirm button makes. initViews must bind the views
 * before initData touches titleText and the pager, and setListeners wires search, tabs, seeking
 * and page changes. The pages drive playback through the VideoPlayHost methods, and the presenter
 * answers through AlertView, either returning an output path as the activity result or asking for
 * a store refresh.
 */
package com.elnelin.framework.ui.multipro

import app.adapter.LibraryTabsAdapter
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
import androidx.viewpager.widget.ViewPager
import com.elnelin.R
import com.elnelin.framework.ui.base.BaseActivity
import com.elnelin.framework.ui.widget.DragLayout
import com.elnelin.framework.ui.widget.MySearchView
import com.elnelin.framework.ui.widget.PlayProgressView
import com.elnelin.framework.utils.DensityUtils
import com.elnelin.framework.utils.MediaInfoUtils
import com.elnelin.framework.utils.RapidCallGuard
import com.elnelin.framework.utils.TimeFormatter
import com.google.android.material.tabs.TabLayout
import app.contract.AlertView
import app.contract.FavoritesView
import app.ui.dialog.VideoConvertDialog
import app.multivideo.ui.MultiVideoFolderFragment
import app.multivideo.ui.MultiVideoStoreFragment
import app.multivideo.ui.VideoPlayHost
import javax.inject.Inject
import app.rx.observer.SeekBarChangeAdapter
import ui.dialog.MediaMoreDialog
import app.audio.player.AudioPlayer

class MultiVideoActivity : BaseActivity(), AlertView, TextureView.SurfaceTextureListener, VideoPlayHost {

    private lateinit var titleLeftText: TextView
    private lateinit var titleText: TextView
    private lateinit var searchView: MySearchView
    private lateinit var titleRightIcon: ImageButton
    private lateinit var titleRightText: TextView
    private lateinit var titleDivider: View
    /**
     * Public so the pages can reach it, and handed out again by getPlayProgressView.
     */
    lateinit var processProgressView: PlayProgressView

    private lateinit var mTabLayout: TabLayout
    private var tabTxtView: TextView? = null
    private lateinit var mContentPager: ViewPager

    private lateinit var mTextureView: TextureView

    @Inject
    lateinit var presenter: FavoritesView<AlertView>

    /**
     * Assigned only in onSurfaceTextureAvailable; reading it earlier through getSurface throws
     * UninitializedPropertyAccessException.
     */
    lateinit var videoSurface: Surface

    /**
     * process mode
     */
    private var process: Int = 0

    private lateinit var storeFragment: MultiVideoStoreFragment
    private lateinit var containerFragment: MultiVideoFolderFragment
    /**
     * Remembers that an expanded search hid the title, so showSearchView can hide it again when
     * the user returns to page 0.
     */
    private var titleIsHidden: Boolean = false

    /**
     * Taken from AudioPlayer.getInstance(); onPause and onPlayProgressClick stop playback through
     * getInstance() rather than through this field.
     */
    var audioPlayer: AudioPlayer = AudioPlayer.getInstance()
    private var mDragLayout: DragLayout? = null

    /**
     * fragments
     */
    private val fragments = ArrayList<Fragment>()

    override fun getLayoutId(): Int {
        return R.layout.activity_multi_video
    }

    override fun initData() {
        // Injection must come first because presenter is lateinit and is used on the next line.
        activityComponent.inject(this)

        presenter.onAttach(this)
        presenter.onFavoritesRefresh()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // A missing extra falls back to mode 0.
        process = intent.getIntExtra(KEY_VI_PROCESS_TYPE, 0)
        when (process) {
            0 -> {
                titleText.text = getString(R.string.title_process_videos)
            }
            1 -> {
                titleText.text = getString(R.string.title_join_videos)
            }
            2 -> {
                titleText.text = getString(R.string.title_convert_videos)
            }
        }

        storeFragment = MultiVideoStoreFragment.newInstance()
        containerFragment = MultiVideoFolderFragment.newInstance()
        fragments.add(storeFragment)
        fragments.add(containerFragment)
        // Keeps the fragments of both pages alive while the user switches between them.
        mContentPager.offscreenPageLimit = 2
        mContentPager.adapter = LibraryTabsAdapter(this, supportFragmentManager, fragments)
        mTabLayout.setupWithViewPager(mContentPager)
        // Only the first tab gets the custom view at start; the others get it when the listener in
        // setListeners sees them selected.
        val tabAudio = mTabLayout.getTabAt(0)
        tabAudio!!.setCustomView(getTabView(tabAudio))
    }

    override fun setListeners() {
        titleLeftText.setOnClickListener(clickListener)
        titleRightText.setOnClickListener(clickListener)
        titleRightIcon.setOnClickListener(clickListener)
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabReselected(tab: TabLayout.Tab) {}
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.setCustomView(getTabView(tab))
            }

            // getTabView hands back one shared TextView, so the unselected tab drops it before it
            // can be attached to another tab.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.setCustomView(null)
            }

        })
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(s: String): Boolean {
                // Both callbacks read searchView.query instead of s: submit runs a keyword search
                // on the store page, while each edit only filters the items it already shows.
                storeFragment.searchByKeyword(searchView.query.toString())
                return true
            }

            override fun onQueryTextChange(s: String): Boolean {
                storeFragment.applyFilterKeyword(searchView.query.toString())
                return true
            }
        })
        searchView.setOnSearchClickListener { onSearchOpened(it) }
        // Returning false from onSearchClosed lets SearchView carry out its normal collapse after
        // the title is shown again.
        searchView.setOnCloseListener { return@setOnCloseListener onSearchClosed() }
        processProgressView.setAudioPlayListener { onPlayProgressClick(it) }
        processProgressView.setSeekBarProgressListener(object : SeekBarChangeAdapter() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress set by code through setSeekBarProgress also lands here with fromUser
                // false, so only user drags seek, and update-driven changes are not fed back into
                // the player.
                if (fromUser) {
                    audioPlayer.seekTo(progress)
                }
            }
        })
        mContentPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Any page switch stops playback; the search box is shown only on the store page.
                when (position) {
                    0 -> {
                        audioPlayer.stopPlayback()
                        showSearchView()
                    }
                    1 -> {
                        audioPlayer.stopPlayback()
                        hideSearchView()
                    }
                }
            }
        })

    }

    override fun initViews() {
        titleLeftText = findViewById(R.id.tv_title_left_tx)
        titleLeftText.setTextColor(resources.getColor(R.color.title_text_color))
        titleText = findViewById(R.id.tv_title)

        searchView = findViewById(R.id.sv_search)

        titleRightIcon = findViewById(R.id.imv_title_right_icon)

        titleRightText = findViewById(R.id.tv_title_right_tx)
        titleRightText.setTextColor(resources.getColor(R.color.title_text_color))
        titleDivider = findViewById(R.id.v_title_divider)
        titleDivider.visibility = View.GONE

        mTabLayout = findViewById(R.id.tl_multi_vi_tab)
        mContentPager = findViewById(R.id.vp_multi_vi_content)
        processProgressView = findViewById(R.id.pv_multi_vi_progress)

        titleLeftText.text = getString(R.string.title_back)
        titleRightText.text = getString(R.string.title_confirm)

        titleLeftText.visibility = View.VISIBLE
        titleRightText.visibility = View.VISIBLE
        searchView.visibility = View.VISIBLE

        searchView.isSubmitButtonEnabled = false
        searchView.setMyQueryHint(resources.getString(R.string.search_video_hint))

        titleRightIcon.visibility = View.VISIBLE
        titleRightIcon.setImageResource(R.mipmap.ic_title_more)

        mTextureView = findViewById(R.id.tev_multi_vi)
        mTextureView.surfaceTextureListener = this

        mDragLayout = findViewById(R.id.drag_multi_vi)

        // Sets the bar's bottom padding to 10.
        processProgressView.setPaddingBottom(10)
    }


    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // super is skipped on purpose; fragments restored by the system are removed
        removeRestoredFragments()
    }

    override fun onSurfaceTextureAvailable(
            surface: SurfaceTexture,
            width: Int,
            height: Int
    ) {
        // The player needs a Surface, not a SurfaceTexture, so the texture is wrapped once here;
        // the preview stays hidden until layoutVideoView sizes it.
        videoSurface = Surface(surface)
        mTextureView.visibility = View.GONE
    }

    override fun onSurfaceTextureSizeChanged(
            surface: SurfaceTexture,
            width: Int,
            height: Int
    ) {
    }

    /**
     * Returning true lets the TextureView release the SurfaceTexture; the Surface made for it is
     * released here.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // Releases the Surface made in onSurfaceTextureAvailable, since the TextureView releases
        // only its own texture.
        videoSurface.release()
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }


    /**
     * Used in mode 2: once a format is chosen in the convert dialog, the store page's current
     * selection goes to presenter.showFavoriteOrder. As a nested class it can still read the
     * private storeFragment.
     */
    class ProcessCallback(
            private val mActivity: MultiVideoActivity
    ) : VideoConvertDialog.ViConvertListener {
        override fun onConvertFormatSelected() {
            this@ProcessCallback.mActivity.presenter
                    .showFavoriteOrder(this@ProcessCallback.mActivity.storeFragment.selectedItems)
        }
    }

    /**
     * The more-menu dialog either reloads the store page or calls presenter.showFavoritesEmpty.
     */
    class DialogCallback(
            private val mActivity: MultiVideoActivity
    ) : MediaMoreDialog.OperateCallback {
        override fun onToggleAction() {
            mActivity.postStoreRefresh()
        }

        override fun onDefaultAction() {
            mActivity.presenter.showFavoritesEmpty()
        }

    }

    override fun dismissAlert() {
        postStoreRefresh()
    }

    /**
     * Hands the produced file path back to the caller under KEY_VIDEO_OUTPUT_PATH with RESULT_OK,
     * then closes the screen.
     */
    override fun showAlertMessage(videoOutputPath: String) {
        val intent = Intent()
        intent.putExtra(KEY_VIDEO_OUTPUT_PATH, videoOutputPath)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Finishes directly so the custom exit animation plays instead of the default one.
     */
    override fun onBackPressed() {
        finish()
        overridePendingTransition(0, R.anim.activity_exit)
    }

    override fun onDestroy() {
        // Detaches before super.onDestroy so the presenter drops this view while it is still
        // valid.
        presenter.onDetach()
        super.onDestroy()
    }

    override fun onPause() {
        // Stops playback and hides the keyboard when the screen leaves the foreground.
        AudioPlayer.getInstance().stopPlayback()
        hideKeyboard()
        super.onPause()
    }


    private fun onClick(v: View) {
        if (v === titleLeftText) {
            finish()
        } else if (v === titleRightIcon) {
            // Drops repeat taps on the same view id that the guard reports as too quick, so a
            // burst of taps opens one dialog.
            if (RapidCallGuard.isRapidCallForKey(v.id)) {
                return
            }
            val dialog = MediaMoreDialog.create(this)
            dialog.setCallback(DialogCallback(this))
            dialog.updateMode(1)
        } else if (v === titleRightText) {
            // Example: one item in mode 1 skips the first check (process is 1) and hits the
            // second, showing the two-files toast; zero items in mode 0 or 2 hit the first.
            var selectedCount = storeFragment.selectedItems.size
            if (selectedCount < 1 && process != 1) {
                showToast(R.string.select_at_least_one_file)
                return
            } else if (selectedCount < 2 && process == 1) {
                showToast(R.string.select_at_least_two_files)
                return
            }
            when (process) {
                0 -> {
                    presenter.showFavorites(storeFragment.selectedItems)
                }
                1 -> {
                    presenter.updateFavorites(storeFragment.selectedItems)
                }
                2 -> {
                    VideoConvertDialog(this)
                        .setListener(ProcessCallback(this))
                }
            }
        }
    }

    private fun onSearchOpened(v: View) {
        titleText.visibility = View.GONE
        titleIsHidden = true
    }

    private fun onSearchClosed(): Boolean {
        titleText.visibility = View.VISIBLE
        titleIsHidden = false
        return false
    }

    /**
     * Tapping the play button on the bar stops playback and hides the whole bar.
     */
    private fun onPlayProgressClick(v: View) {
        AudioPlayer.getInstance().stopPlayback()
        setProgressVisibility(View.GONE)
    }

    private fun removeRestoredFragments() {
        // Removes every fragment the system restored, so the pager's adapter can supply its own
        // fragment instances.
        for (fr in supportFragmentManager
                .fragments) {
            if (fr != null) {
                supportFragmentManager.beginTransaction().remove(fr).commitAllowingStateLoss()
            }
        }
    }

    /**
     * Builds one TextView on first use and then only changes its text, so at most one tab shows
     * the custom view at a time.
     */
    private fun getTabView(tab: TabLayout.Tab): TextView {
        if (tabTxtView == null) {
            tabTxtView = TextView(this)
            tabTxtView!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
            tabTxtView!!.setTextColor(tabTxtView!!.resources.getColor(R.color.tab_selected_text))
            tabTxtView!!.gravity = Gravity.CENTER
        }
        tabTxtView!!.text = tab.text
        return tabTxtView!!
    }

    private val clickListener = View.OnClickListener { v: View -> onClick(v) }

    override fun hideVideoView() {
        mTextureView.visibility = View.GONE
    }

    /**
     * Resizes the preview to the video's shape, keeping its left and bottom edges in place.
     * Example: 1920x1080 with rotation "0" gives a ratio of 1080/1920 = 0.5625, so a 600 px width
     * becomes 337 px high; with "90" the ratio is 1920/1080, giving 1066 px.
     */
    fun layoutVideoView(outputPath: String) {
        val mediaInfo = MediaInfoUtils.parseMediaInfo(outputPath)
        val videoSize = MediaInfoUtils.getResolution(mediaInfo)
        val rotation = MediaInfoUtils.getRotation(mediaInfo)
        // With no usable width and height, the preview is shown at its current size.
        if (videoSize.size <= 1) {
            mTextureView.visibility = View.VISIBLE
            return
        }
        val videoWidth = videoSize[0].toFloat()
        val videoHeight = videoSize[1].toFloat()
        // Trimming every char up to a space removes control characters as well as spaces; rotated
        // videos swap width and height.
        val aspectRatio: Float = when (rotation.trim { it <= ' ' }) {
            "90", "270" -> videoWidth / videoHeight
            else -> videoHeight / videoWidth
        }
        val width = DensityUtils.dpToPx(211F)
        val height = (aspectRatio * width).toInt()

        val layoutParams = mTextureView.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = width
        layoutParams.height = height

        val left = mTextureView.left
        val top = mTextureView.bottom - height
        val right = mTextureView.left + width
        val bottom = mTextureView.bottom

        // The bounds are set directly so the view moves at once, and the layout params keep the
        // size through the next layout pass.
        mTextureView.layoutParams = layoutParams
        mTextureView.left = left
        mTextureView.top = top
        mTextureView.right = right
        mTextureView.bottom = bottom
        mTextureView.visibility = View.VISIBLE
    }

    fun hideSearchView() {
        searchView.visibility = View.GONE
        titleText.visibility = View.VISIBLE
    }

    fun showSearchView() {
        searchView.visibility = View.VISIBLE
        // The title stays hidden if the search box was still expanded when the page was left.
        if (titleIsHidden) {
            titleText.visibility = View.GONE
        }
    }

    fun postStoreRefresh() {
        // Marshals to the UI thread, so the presenter or the dialog callback may call this from
        // any thread.
        runOnUiThread { this.storeFragment.reloadItems() }
    }


    fun setProgressVisibility(visibility: Int) {
        if (processProgressView == null) return
        processProgressView.visibility = visibility
    }

    fun updateProgressAsync(progress: Int) {
        // Updates are dropped once the activity is finishing. The same value sets the seek bar
        // position and, through TimeFormatter.formatShortTime, the elapsed-time label.
        if (!isFinishing)
            runOnUiThread {
                if (processProgressView != null) {
                    processProgressView.setSeekBarProgress(progress)
                    processProgressView.setPlayDuration(TimeFormatter.formatShortTime(progress))
                }
            }
    }

    // The store and folder pages play a video on this screen's preview and play bar.
    override fun getPlayProgressView(): PlayProgressView = processProgressView

    /**
     * Throws if called before the texture is available, because videoSurface is lateinit.
     */
    override fun getSurface(): Surface = videoSurface

    /**
     * Each of these members only forwards to the public method of the same purpose.
     */
    override fun resizeVideoView(videoPath: String) = layoutVideoView(videoPath)

    override fun setPlayViewVisibility(visibility: Int) = setProgressVisibility(visibility)

    override fun onProgressUpdate(progress: Int) = updateProgressAsync(progress)

    companion object {
        // Intent keys: the first is read in initData, the second carries the output path in the
        // result.
        const val KEY_VI_PROCESS_TYPE = "vi_process_type"
        const val KEY_VIDEO_OUTPUT_PATH = "multi_video_output_path_key"
    }

}
