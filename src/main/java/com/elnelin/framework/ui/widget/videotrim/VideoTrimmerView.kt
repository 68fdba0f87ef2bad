/*
 * Plays a video in a VideoView and lets the user choose a start and end time by dragging a range
 * seek bar, typing times in a dialog, marking the current playback position or touching a
 * thumbnail strip. When the player is prepared, adjustVideoSize sizes the video and reads its
 * duration. On the first prepare it also builds the range bar and requests thumbnails; until then
 * totalDuration and pixelsPerMillis stay zero. Every input path writes the shared startTime and
 * endTime in milliseconds and pushes them to the range bar, the labels and the ProgressCallback.
 * During playback a ValueAnimator slides the position marker toward endTime, while a
 * handler-posted Runnable polls the player and stops playback once it reaches endTime.
 */
package com.elnelin.framework.ui.widget.videotrim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ThumbnailAdapter
import app.audio.dialog.VideoTrimPosDialog
import app.rx.observer.ProgressCallback
import com.elnelin.R
import com.elnelin.framework.utils.CacheUtils
import com.elnelin.framework.utils.DensityUtils
import com.elnelin.framework.utils.KeyedHandler
import com.elnelin.framework.utils.TimeFormatter
import com.elnelin.framework.utils.ToastUtils
import com.elnelin.framework.utils.VideoThumbnailUtils
import kotlin.math.abs

class VideoTrimmerView @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    lateinit var videoContainer: RelativeLayout
    private lateinit var videoView: VideoView
    lateinit var seekContainer: LinearLayout
    lateinit var playButton: ImageView
    lateinit var thumbnailRecycler: RecyclerView
    lateinit var playPositionView: ImageView
    /**
     * Offset in milliseconds used to place the position marker; range changes and the dialog set
     * it directly, and the animator's end listener advances it.
     */
    private var playPosition: Long = 0

    lateinit var playTimeView: TextView
    lateinit var totalDurationView: TextView
    lateinit var startTimeTitle: TextView
    lateinit var startTimeView: TextView
    lateinit var endTimeTitle: TextView
    lateinit var endTimeView: TextView
    lateinit var alreadyTrimTimeView: TextView
    lateinit var markStartView: TextView
    lateinit var markEndView: TextView

    var animator: ValueAnimator? = null
    /**
     * Computed as viewWidth / totalDuration in initRangeSeekBar, for example 1000 px over 20000 ms
     * gives 0.05 px per ms, so 4000 ms lands 200 px past thumbPadding.
     */
    var pixelsPerMillis: Float = 0.0f
    /**
     * Read once, when the view is constructed, so later changes to VideoThumbnailUtils.frameWidth
     * do not rescale the marker.
     */
    private val viewWidth: Int = VideoThumbnailUtils.frameWidth
    var thumbnailCount: Int = 0
    private var startTime: Long = 0
    private var endTime: Long = 0
    var totalDuration: Int = 0
    /**
     * Defaults to true, can be overridden by the showThumbnails styled attribute in initView, and
     * is handed to RangeSeekBar2.
     */
    private var showThumbnails = true
    /**
     * Set on the first prepare so the range bar and the thumbnail request are created once, even
     * if the player prepares again.
     */
    private var thumbnailsLoaded: Boolean = false
    lateinit var sourceUri: Uri
    private var rangeSeekBar: RangeSeekBar2? = null
    private var thumbnailAdapter: ThumbnailAdapter? = null
    private lateinit var mContext: Context
    /**
     * Becomes null in release and onDetachedFromWindow, which turns every later handler?.post into
     * a no-op and ends the polling loop.
     */
    private var handler: Handler? = Handler()
    private var trimListener: ProgressCallback? = null
    /**
     * adjustVideoSize clears this flag.
     */
    var resetPending: Boolean = false

    private fun setPlayPauseViewIcon(isPlaying: Boolean) {
        // The play button is shown only while paused; the playing state has no visible icon.
        playButton.visibility = if (isPlaying) View.GONE else View.VISIBLE
    }

    private fun updatePlayPositionView() {
        // For example, with thumbPadding 45 px, playPosition 4000 ms and 0.05 px per ms, the
        // marker's left margin is 245 px.
        val newPos = (thumbPadding + playPosition * pixelsPerMillis).toInt()
        val params = playPositionView.layoutParams as FrameLayout.LayoutParams
        params.leftMargin = abs(newPos)
        playPositionView.layoutParams = params
    }

    private fun initRangeSeekBar() {
        // Returns early so that a repeated call cannot add a second bar to seekContainer.
        if (rangeSeekBar != null) {
            return
        }
        thumbnailCount = 10
        startTime = 0
        endTime = totalDuration.toLong()
        // The bar initially spans the whole video, from 0 to totalDuration.
        val rangeSeekBar = RangeSeekBar2(mContext, startTime, endTime, showThumbnails)
        this.rangeSeekBar = rangeSeekBar

        rangeSeekBar.setSelectedMinValue(startTime)
        rangeSeekBar.setSelectedMaxValue(endTime)
        rangeSeekBar.setTimeRange(startTime, endTime)
        //最小裁剪范围
        rangeSeekBar.setMinShootTime((1000).toLong())
        rangeSeekBar.setNotifyWhileDragging(true)
        rangeSeekBar.setOnRangeSeekBarChangeListener(rangeChangeListener)
        seekContainer.addView(rangeSeekBar)
        // Computed after totalDuration has been filled in by adjustVideoSize, which is the only
        // caller.
        pixelsPerMillis = viewWidth.toFloat() / totalDuration
        updateTimeLabels(startTime, endTime)
    }

    fun setVideoUri(videoURI: Uri) {
        sourceUri = videoURI
        // Setting the URI starts preparation; the OnPreparedListener bound in bindListeners then
        // calls adjustVideoSize.
        videoView.setVideoURI(this.sourceUri)
        videoView.requestFocus()
    }

    fun movePlayPosition(x: Int) {
        // Clamps x to the recycler's bounds in parent coordinates; with left 45 and right 1045, an
        // x of 1100 becomes 1045.
        val min = thumbnailRecycler.left
        val max = thumbnailRecycler.right
        val newPlayPosition = if (x < min) {
            min
        } else if (x > max) {
            max
        } else {
            x
        }
        val params = playPositionView.layoutParams as FrameLayout.LayoutParams
        params.leftMargin = newPlayPosition
        playPositionView.layoutParams = params
    }

    fun release() {
        // Removes the polling runnable and every pending message, then drops the handler, so
        // updatePlayPosition and startPositionUpdates can no longer re-post.
        handler?.removeCallbacks(playPositionUpdater)
        handler?.removeCallbacksAndMessages(null)
        handler = null
        CacheUtils.clearCache("", true)
        KeyedHandler.cancelByKey("")
    }

    fun cutVideo() {
        // Rejects any selection shorter than 1000 ms before pausing or notifying.
        if ((endTime - startTime) < 1000) {
            ToastUtils.showShortToast("视频长不足1秒,无法保存")
            return
        }
        // Pauses first, then passes the source path and the range to the callback; nothing is sent
        // when no listener is set.
        videoView.pause()
        trimListener?.let {
            trimListener!!.onTrackProgress(sourceUri.path, startTime, endTime)
        }
    }

    fun saveTrimmedVideo() {
        // Also rejects the untouched selection, where the range still covers the whole video from
        // 0 to totalDuration.
        if (((endTime - startTime) < 1000) || (startTime == 0L && endTime == totalDuration.toLong())) {
            ToastUtils.showShortToast("视频长不足1秒,无法保存")
            return
        }
        videoView.pause()
        trimListener?.let {
            trimListener!!.onRangeProgress(
                sourceUri.path,
                startTime,
                endTime,
                totalDuration.toLong()
            )
        }
    }

    fun pausePlayback() {
        // Acts only while playing. Because the seek comes after pause, seekVideoTo sees isPlaying
        // as false and does not restart the marker.
        if (videoView.isPlaying) {
            videoView.pause()
            stopPositionUpdates()
            seekVideoTo(startTime)
            setPlayPauseViewIcon(false)
        }
    }

    private fun stopPositionUpdates() {
        playPositionView.clearAnimation()
        // Polling callbacks are always removed; the animator is cancelled only while it runs.
        handler?.removeCallbacks(playPositionUpdater)
        if (animator?.isRunning == true) {
            animator?.cancel()
        }
    }

    fun togglePlayback() {
        if (videoView.isPlaying) {
            videoView.pause()
            stopPositionUpdates()
        } else {
            // Rewinds when the player is at or past endTime, so playback always resumes inside the
            // selection.
            if (videoView.currentPosition >= endTime) {
                seekVideoTo(startTime)
            }
            videoView.start()
            // Called after start so that the animation begins from the player's current position.
            startPositionUpdates()
        }
        setPlayPauseViewIcon(videoView.isPlaying)
    }

    private fun startPositionAnimation() {
        // Uses the same pixel formula as updatePlayPositionView, so the animation runs from the
        // current position to the end of the selection.
        val fromX = abs((thumbPadding + videoView.currentPosition * pixelsPerMillis).toInt())
        playPosition = videoView.currentPosition.toLong()
        val toX = abs((thumbPadding + endTime * pixelsPerMillis).toInt())
        // The remaining time to endTime; for example, at 3000 ms with an end of 8000 ms, the
        // marker moves for 5000 ms at real-time speed. A negative value or one longer than the
        // video becomes 0, so the animator jumps straight to toX.
        var duration = endTime - playPosition
        if (duration < 0 || duration > totalDuration) {
            duration = 0
        }
        // A one-element array lets the update listener and the end listener share the elapsed play
        // time.
        val currentPlayTime = longArrayOf(0)
        animator = ValueAnimator.ofInt(fromX, toX).setDuration(duration)
        animator?.let {
            it.interpolator = LinearInterpolator()
            it.addUpdateListener { animation ->
                val x = animation?.animatedValue as Int
                currentPlayTime[0] = animation.currentPlayTime
                movePlayPosition(x)
            }
            it.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // ValueAnimator calls onAnimationEnd after cancel as well, so a pause adds the
                    // elapsed time. For example, a start at 3000 ms cancelled after 1200 ms leaves
                    // playPosition at 4200.
                    playPosition = playPosition + currentPlayTime[0]
                }
            })
            it.start()
        }
    }

    fun startPositionUpdates() {
        // Stops any previous animator and queued runnable first, so only one of each is running.
        stopPositionUpdates()
        startPositionAnimation()
        handler?.post(playPositionUpdater)
    }

    private fun seekVideoTo(position: Long) {
        // seekTo takes int milliseconds. While playing, the marker animation is restarted from the
        // new position.
        videoView.seekTo(position.toInt())
        if (videoView.isPlaying) {
            startPositionUpdates()
        }
        playTimeView.text = TimeFormatter.formatShortTime(videoView.currentPosition.toLong())
    }

    private fun updateTimeLabels(startPosition: Long, endPosition: Long) {
        startTimeView.text = TimeFormatter.formatElapsed(startPosition)
        endTimeView.text = TimeFormatter.formatElapsed(endPosition)
        //截选长度
        alreadyTrimTimeView.text = TimeFormatter.formatElapsed(endPosition - startPosition)
    }

    private fun showTrimDialog(editTarget: Int) {
        // The edit target is 1 for the start time and 2 for the end time, matching
        // timeLabelClickListener.
        val dialog = VideoTrimPosDialog(mContext)
        dialog.setEditTarget(editTarget)
        dialog.setDuration(videoView.duration.toLong())
        dialog.setStartPos(startTime)
        dialog.setEndPos(endTime)
        dialog.setTrimPosListener(object : VideoTrimPosDialog.TrimPosListener {
            override fun onPosSelected(startPos: Long, endPos: Long) {
                var realStartPos = startPos
                var realEndPos = endPos
                // Both values are clamped to the player's duration; this listener does not check
                // that start stays before end.
                if (realEndPos > videoView.duration.toLong()) {
                    realEndPos = videoView.duration.toLong()
                }
                if (realStartPos > videoView.duration.toLong()) {
                    realStartPos = videoView.duration.toLong()
                }
                // Cancelling first matters: the animator's end listener adds elapsed time to
                // playPosition, and the assignment below must overwrite that result.
                stopPositionUpdates()
                updateTimeLabels(realStartPos, realEndPos)
                startTime = realStartPos
                endTime = realEndPos
                playPosition = realStartPos
                updatePlayPositionView()

                rangeSeekBar!!.setSelectedMinValue(realStartPos)
                rangeSeekBar!!.setSelectedMaxValue(realEndPos)
                seekVideoTo(realStartPos.toInt().toLong())
                rangeSeekBar!!.setTimeRange(realStartPos, realEndPos)
                trimListener!!.onPositionChanged(realStartPos, realEndPos)
            }
        })
        // Called last, after the duration, positions and listener are all set on the dialog.
        dialog.setupDuration()
    }

    /**
     * One listener serves six views and dispatches on view identity.
     */
    private val timeLabelClickListener = View.OnClickListener { v ->
        when (v) {
            startTimeTitle, startTimeView -> {
                showTrimDialog(1)
            }
            endTimeTitle, endTimeView -> {
                showTrimDialog(2)
            }
            markStartView -> {
                // The start can be marked only strictly before endTime, and the end only strictly
                // after startTime, which keeps start < end.
                if (videoView.currentPosition >= endTime) {
                    ToastUtils.showShortToast(R.string.trim_mark_invalid)
                } else {
                    startTime = videoView.currentPosition.toLong()
                    rangeSeekBar?.setSelectedMinValue(startTime)
                    rangeSeekBar?.setTimeRange(startTime, endTime)
                    trimListener?.onPositionChanged(startTime, endTime)
                    updateTimeLabels(startTime, endTime)
                }
            }
            markEndView -> {
                if (videoView.currentPosition <= startTime) {
                    ToastUtils.showShortToast(R.string.trim_mark_invalid)
                } else {
                    endTime = videoView.currentPosition.toLong()
                    rangeSeekBar?.setSelectedMaxValue(endTime)
                    rangeSeekBar?.setTimeRange(startTime, endTime)
                    trimListener?.onPositionChanged(startTime, endTime)
                    updateTimeLabels(startTime, endTime)
                }
            }
        }
    }

    /**
     * The marker follows the finger, and the touch x minus thumbPadding, clamped to the recycler
     * width, becomes a fraction of the duration. With padding 45, width 1000 and x 545, the
     * fraction is 0.5, which seeks to 10000 ms of a 20000 ms video. Returning false leaves the
     * event to the recycler's own handling.
     */
    private val thumbnailTouchListener = View.OnTouchListener { _, event ->
        val action = event.action
        if (action == MotionEvent.ACTION_DOWN ||
            action == MotionEvent.ACTION_MOVE ||
            action == MotionEvent.ACTION_UP
        ) {
            val x = event.x
            movePlayPosition(x.toInt())
            var realX = x - thumbPadding
            if (realX < 0) {
                realX = 0f
            }
            if (realX > thumbnailRecycler.width) {
                realX = thumbnailRecycler.width.toFloat()
            }
            val factor = realX / thumbnailRecycler.width
            seekVideoTo((factor * videoView.duration).toLong())
        }
        false
    }

    private val rangeChangeListener =
        RangeSeekBar2.OnRangeChangeListener { _, minValue, maxValue, action, _, pressedThumb ->
            stopPositionUpdates()
            // playPosition resets to the new start, so the marker jumps to the left edge of the
            // selection. stopPositionUpdates runs before this assignment so that its cancel
            // callback cannot shift the value afterward.
            startTime = minValue
            playPosition = minValue
            updatePlayPositionView()
            endTime = maxValue
            // Action 1 seeks to the start and action 2 seeks to whichever thumb was pressed; any
            // other action changes the state without seeking.
            when (action) {
                1 -> {
                    seekVideoTo(startTime)
                }
                2 -> {
                    seekVideoTo(if (pressedThumb == RangeSeekBar2.Thumb.MIN) startTime else maxValue)
                }
            }
            rangeSeekBar?.setTimeRange(startTime, endTime)
            trimListener?.onPositionChanged(startTime, endTime)
            updateTimeLabels(startTime, endTime)
        }

    /**
     * Each run calls updatePlayPosition, which posts this runnable again, so polling continues on
     * every handler turn until endTime is reached or the handler is dropped.
     */
    private val playPositionUpdater: Runnable = Runnable {
        updatePlayPosition()
    }

    private fun updatePlayPosition() {
        val currentPosition = videoView.currentPosition.toLong()
        playTimeView.text = TimeFormatter.formatShortTime(videoView.currentPosition.toLong())
        // At or past endTime the marker resets to startTime, and pausePlayback rewinds the player
        // and shows the play button. Otherwise the runnable is re-posted with no delay.
        if (currentPosition >= endTime) {
            stopPositionUpdates()
            playPosition = startTime
            pausePlayback()
        } else {
            handler?.post(playPositionUpdater)
        }
    }

    fun onPlaybackCompleted() {
        // Rewinds to the selection start and shows the play button when the player reports
        // completion.
        seekVideoTo(startTime)
        setPlayPauseViewIcon(false)
    }

    private fun adjustVideoSize(player: MediaPlayer) {
        val params = videoView.layoutParams
        val videoWidth = player.videoWidth
        val videoHeight = player.videoHeight
        // A portrait video fills the container height, so a 720x1280 video in a 1000 px tall
        // container gets a width of 562. A landscape video fills the width, so a 1920x1080 video
        // in a 1080 px wide container gets a height of 607.
        val widthRatio: Float = videoWidth.toFloat() / videoHeight.toFloat()
        val heightRatio: Float = videoHeight.toFloat() / videoWidth
        val screenWidth = videoContainer.width
        val screenHeight = videoContainer.height

        if (videoHeight > videoWidth) {
            //竖屏
            params.width = (screenHeight * widthRatio).toInt()
            params.height = screenHeight
        } else {
            //横屏
            params.width = screenWidth
            params.height = (screenWidth * heightRatio).toInt()
        }
        videoView.layoutParams = params
        // The duration is known only after prepare, so everything that depends on totalDuration
        // has to run after this line.
        totalDuration = videoView.duration
        totalDurationView.text = "  /  " + TimeFormatter.formatShortTime(totalDuration.toLong())
        playTimeView.text = TimeFormatter.formatShortTime(0)
        // Both branches seek to playPosition; the only difference is that a pending reset is
        // cleared.
        if (!this.resetPending) {
            seekVideoTo(playPosition.toInt().toLong())
        } else {
            resetPending = false
            seekVideoTo(playPosition.toInt().toLong())
        }
        if (!this.thumbnailsLoaded) {
            this.thumbnailsLoaded = true
            initRangeSeekBar()
            loadThumbnails(
                mContext,
                sourceUri,
                thumbnailCount,
                0,
                totalDuration.toLong()
            )
        }
    }

    fun getVideoTotalDuration(): Int {
        return videoView.duration
    }

    override fun onDetachedFromWindow() {
        // Cancels the animator and drops its listeners, then tears down the handler the same way
        // release does, without clearing caches.
        animator?.cancel()
        animator?.removeAllUpdateListeners()
        animator = null
        handler?.removeCallbacks(playPositionUpdater)
        handler?.removeCallbacksAndMessages(null)
        handler = null
        super.onDetachedFromWindow()
    }

    fun setOnTrimVideoListener(listener: ProgressCallback?) {
        trimListener = listener
    }

    private fun initView(context: Context, attrs: AttributeSet) {
        mContext = context
        // showThumbnails is read before inflating, because initRangeSeekBar later passes it to the
        // range bar.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VideoTrimmerView)
        showThumbnails =
            typedArray.getBoolean(R.styleable.VideoTrimmerView_showThumbnails, showThumbnails)
        typedArray.recycle()
        LayoutInflater.from(context).inflate(R.layout.view_video_trimmer, this, true)
        videoContainer = findViewById(R.id.rl_trim_view_video)
        videoView = findViewById(R.id.vv_trim_video)
        playButton = findViewById(R.id.iv_video_trim_play)
        seekContainer = findViewById(R.id.ll_video_trim_seek)
        playPositionView = findViewById(R.id.iv_play_position)
        thumbnailRecycler = findViewById(R.id.rv_video_thumbnail)
        startTimeTitle = findViewById(R.id.tv_trim_set_start_time_title)
        endTimeTitle = findViewById(R.id.tv_trim_set_end_time_title)
        alreadyTrimTimeView = findViewById(R.id.tv_already_trim_time)
        startTimeView = findViewById(R.id.tv_trim_set_start_time)
        endTimeView = findViewById(R.id.tv_trim_set_end_time)
        playTimeView = findViewById(R.id.tv_trim_play_time)
        totalDurationView = findViewById(R.id.tv_trim_total_duration)
        markStartView = findViewById(R.id.tv_trim_mark_start)
        markEndView = findViewById(R.id.tv_trim_mark_end)
        thumbnailRecycler.layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        thumbnailAdapter = ThumbnailAdapter(mContext)
        thumbnailRecycler.adapter = thumbnailAdapter

        // Runs last because the listeners need every view looked up above.
        bindListeners()
    }

    private fun bindListeners() {
        // Each prepare applies scale-to-fit and then resizes the view and, on the first prepare,
        // builds the range UI.
        videoView.setOnPreparedListener { player ->
            player.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT)
            adjustVideoSize(player)
        }
        videoView.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
            override fun onCompletion(mp: MediaPlayer?) {
                onPlaybackCompleted()
            }
        })
        playButton.setOnClickListener {
            togglePlayback()
        }
        videoView.setOnClickListener {
            togglePlayback()
        }
        startTimeTitle.setOnClickListener(timeLabelClickListener)
        endTimeTitle.setOnClickListener(timeLabelClickListener)
        startTimeView.setOnClickListener(timeLabelClickListener)
        endTimeView.setOnClickListener(timeLabelClickListener)
        markStartView.setOnClickListener(timeLabelClickListener)
        markEndView.setOnClickListener(timeLabelClickListener)
        thumbnailRecycler.setOnTouchListener(thumbnailTouchListener)

    }

    private fun loadThumbnails(
        context: Context,
        uri: Uri,
        count: Int,
        startMs: Long,
        endMs: Long
    ) {
        // Each extracted frame arrives in the callback. Non-null bitmaps reach the adapter through
        // KeyedHandler.postKeyed with zero delay instead of being added directly, under the same
        // key that release cancels.
        VideoThumbnailUtils.extractFrames(
            context, uri, count, startMs, endMs
        ) { bmp, _ ->
            (bmp as Bitmap?)?.let { bitmap ->
                KeyedHandler.postKeyed("", {
                    thumbnailAdapter?.addThumbnail(bitmap)
                }, 0L)
            }
        }
    }

    // Runs after the listeners above are created so that bindListeners sees them.
    init {
        initView(context, attrs)
    }

    companion object {
        @JvmField val screenWidth: Int = DensityUtils.getScreenWidth()
        /**
         * A 15 dp offset converted to pixels, shared by the marker placement and the touch-to-time
         * mapping.
         */
        @JvmField val thumbPadding: Int = DensityUtils.dpToPx(15f)
    }
}
