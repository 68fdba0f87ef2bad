/*
 * Plays local audio files through one MediaPlayer and attaches equalizer, bass boost and preset
 * reverb effects to its audio session. Clients control playback through the single PlayerBinder
 * returned from onBind. Notification buttons arrive as int extras in onStartCommand, and local
 * broadcasts supply the playlist and pause requests. Loading a path prepares the player
 * synchronously; onPrepared then starts playback, posts the notification and moves the service to
 * the foreground. Completion picks the next path from the playlist according to the play mode in
 * dataManager, and progress goes back out as local broadcasts. onCreate builds the player on a
 * worker thread, so player calls that check for null return early until that thread has run.
 */
package com.elnelin.framework.service

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.audiofx.AudioEffect
import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.media.audiofx.PresetReverb
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.elnelin.R
import com.elnelin.framework.AudioApplication
import com.elnelin.framework.utils.AndroidVersion
import com.elnelin.framework.utils.PauseNotifier
import com.elnelin.framework.utils.ToastUtils
import app.rx.observer.PlayerControls
import app.model.DataStore
import di.ComponentFactory
import app.draft.FileInfo
import app.draft.MediaItem
import app.notification.AudioPlayNotification
import app.notification.PlayerNotification
import app.audio.player.AudioPlayer
import app.audio.player.PlaybackSettings
import androidx.core.app.ServiceCompat
import java.util.Random
import javax.inject.Inject

class MediaService : Service() {

    var localBroadcastManager: androidx.localbroadcastmanager.content.LocalBroadcastManager? = null

    var audioNoisyReceiver: AudioNoisyReceiver? = null

    /**
     * Created on the worker thread started by initPlayerAsync, then released and set to null in
     * onDestroy; every access goes through ?., so null means not yet created or already released.
     */
    var mediaPlayer: MediaPlayer? = null

    @Inject
    lateinit var dataManager: DataStore

    var handler: Handler? = null
    /**
     * Path of the track loaded into mediaPlayer. setTitle sets it before preparing and pause
     * clears it. It is compared ignoring case, so setTitle can resume the same file instead of
     * reloading it.
     */
    var currentFilePath: String? = null

    /**
     * True once startForeground has been called. showNotification sets it, and removeNotification
     * and stopService clear it; the setter's JVM name is setForegroundState.
     */
    @set:JvmName("setForegroundState")
    var isForeground = false
    var notificationManager: NotificationManager? = null

    /**
     * One binder for the life of the service, shared by onBind, getPlayerBinder, onStartCommand
     * and the local broadcast receiver.
     */
    private val binderProvider by lazy { PlayerBinder() }

    /**
     * Last notification built by showNotification; playInternal and setLooping re-post this same
     * object after changing the play state through notificationHelper.
     */
    var notification: Notification? = null
    /**
     * Searched by file path in playNext and playPrevious; its contents are replaced whole by the
     * update broadcast.
     */
    private val playlist = ArrayList<FileInfo>()
    /**
     * Each effect stays null when the device reports no effect of that type, so every use goes
     * through ?..
     */
    var equalizer: Equalizer? = null

    var bassBoost: BassBoost? = null
    var presetReverb: PresetReverb? = null
    /**
     * Registered only with LocalBroadcastManager in onCreate and removed in onDestroy, so it hears
     * in-app broadcasts only.
     */
    private val audioListReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {

                "action_update_audio_list" -> {
                    // 从广播中获取更新后的音频列表
                    val tempArrayList =
                        intent.getSerializableExtra("work_audio_list_key") as ArrayList<FileInfo>
                    // Cleared and refilled in place, because playlist is a val and the binder's
                    // methods read this same list.
                    playlist.clear()
                    playlist.addAll(tempArrayList)
                }

                "action_handle_pause" -> {
                    // 暂停播放
                    binderProvider.stop()
                }
            }
        }

    }
    var notificationHelper: AudioPlayNotification? = null
    override fun onBind(intent: Intent?): IBinder {
        return binderProvider
    }

    override fun onCreate() {
        super.onCreate()
        // Injection runs first because the receiver, playNext, playPrevious and showNotification
        // all read dataManager.
        ComponentFactory.builder().appComponent((application as AudioApplication).appComponent).build().inject(this)

        localBroadcastManager = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this)

        handler = Handler(Looper.getMainLooper())

        // Runs on its own thread, so mediaPlayer and the effects may still be null while the
        // receivers below are being registered.
        initPlayerAsync()

        val intentFilter = IntentFilter()
        intentFilter.addAction("action_update_audio_list")
        intentFilter.addAction("action_handle_pause")
        localBroadcastManager?.registerReceiver(audioListReceiver, intentFilter)
        // Registered with the service context, not the local manager, because the noisy-audio
        // broadcast comes from the system.
        registerNoisyReceiver()

        initNotificationHelper()
    }

    /**
     * Receivers go first so no broadcast arrives during teardown, then the effects before the
     * player whose session they use, then the notification and foreground state.
     */
    override fun onDestroy() {
        localBroadcastManager?.unregisterReceiver(audioListReceiver)
        unregisterNoisyReceiver()
        releaseEffects()
        releasePlayer()
        stopService()
        super.onDestroy()
    }

    /**
     * Leaves the foreground and cancels the notification but keeps the service running, unlike
     * stopService.
     */
    fun removeNotification() {
        ServiceCompat.stopForeground(this, NOTIFICATION_ID)
        notificationManager?.cancel(NOTIFICATION_ID)
        isForeground = false
    }

    /**
     * Notification actions: 1 plays the previous track, 2 the next, 3 toggles play and pause. Each
     * passes fromNotification true, so mode 0 still moves to another track. A null intent or any
     * other value does nothing.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val action = intent?.getIntExtra("notification_action_key", -1)
        when (action) {
            1 -> {
                binderProvider.playPrevious(true)
            }

            2 -> {
                binderProvider.playNext(true)
            }

            3 -> {
                binderProvider.togglePlayPause()
            }
        }
        // START_NOT_STICKY: the system does not recreate the service after killing it.
        return START_NOT_STICKY
    }

    fun initPlayerAsync() {
        object : Thread() {
            override fun run() {
                mediaPlayer = MediaPlayer()
                initEffects()
            }
        }.start()
    }

    fun getPlayerBinder(): PlayerBinder {
        return binderProvider
    }

    /**
     * Creates only the effect types that queryEffects lists, each at priority 0 on the player's
     * session. It then copies the equalizer's limits and preset names into PlaybackSettings and
     * applies the saved settings. An effect stays null if mediaPlayer is null.
     */
    fun initEffects() {
        try {
            val typeArray = AudioEffect.queryEffects().map { it.type }.toTypedArray()

            if (typeArray.contains(AudioEffect.EFFECT_TYPE_EQUALIZER)) {
                equalizer = mediaPlayer?.audioSessionId?.let { Equalizer(0, it) }
            }

            if (typeArray.contains(AudioEffect.EFFECT_TYPE_BASS_BOOST)) {
                bassBoost = mediaPlayer?.audioSessionId?.let { BassBoost(0, it) }
            }

            // Any exception in this block is caught below, and the steps after it, including
            // applyEffects, are then skipped. The settings start empty, as a phone may have no
            // bass boost or reverb to read them from.
            val bassBoostSettings = BassBoost.Settings()
            bassBoostSettings.strength = PlaybackSettings.maxLevel
            bassBoost?.properties = bassBoostSettings

            if (typeArray.contains(AudioEffect.EFFECT_TYPE_PRESET_REVERB)) {
                presetReverb = mediaPlayer?.audioSessionId?.let { PresetReverb(0, it) }
            }

            val reverbSettings = PresetReverb.Settings()
            reverbSettings.preset = PlaybackSettings.minLevel
            presetReverb?.properties = reverbSettings

            equalizer?.let {
                // bandLevelRange holds the lowest and highest band level in millibels.
                PlaybackSettings.effectLevelA = it.bandLevelRange[0]
                PlaybackSettings.effectLevelB = it.bandLevelRange[1]
                run {
                    // Stores each band's centre frequency, which Equalizer reports in milliHertz,
                    // for bandCount bands.
                    repeat(PlaybackSettings.bandCount) { index ->
                        PlaybackSettings.equalizerLevels[index] = it.getCenterFreq(index.toShort()).toInt()
                    }
                }
                run {
                    // Cleared first so repeated calls do not append the preset names twice.
                    PlaybackSettings.pathList.clear()
                    repeat(it.numberOfPresets.toInt()) { index ->
                        PlaybackSettings.pathList.add(it.getPresetName(index.toShort()))
                    }
                }
            }

            applyEffects()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Must run before any notification is shown: showNotification, playInternal and setLooping
     * read notificationManager and notificationHelper.
     */
    fun initNotificationHelper() {
        notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationHelper =
            PlayerNotification.Companion2.create(this, notificationManager!!)
    }

    /**
     * The system sends this broadcast when audio output is about to move to the speaker, for
     * example when headphones are unplugged.
     */
    fun registerNoisyReceiver() {
        if (audioNoisyReceiver == null) {
            audioNoisyReceiver = AudioNoisyReceiver()
        }
        val noisyIntentFilter = IntentFilter()
        noisyIntentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        registerReceiver(audioNoisyReceiver, noisyIntentFilter)
    }

    /**
     * Setting the field to null makes a second call do nothing.
     */
    fun unregisterNoisyReceiver() {
        audioNoisyReceiver?.let {
            unregisterReceiver(it)
            audioNoisyReceiver = null
        }
    }

    fun releaseEffects() {
        equalizer?.release()
        bassBoost?.release()
        presetReverb?.release()
    }

    /**
     * stop is called only while playing. release frees the native player, and the null makes later
     * ?. calls skip it.
     */
    fun releasePlayer() {
        if (mediaPlayer?.isPlaying == true) {
            mediaPlayer?.stop()
        }
        mediaPlayer?.release()
        mediaPlayer = null
    }

    /**
     * Like removeNotification, but also ends the service with stopSelf.
     */
    fun stopService() {
        val id = NOTIFICATION_ID
        ServiceCompat.stopForeground(this, id)
        isForeground = false
        notificationManager?.cancel(id)
        stopSelf()
    }

    /**
     * Pushes PlaybackSettings into the live effects; initEffects and play call it. Any exception
     * ends the method at that step and is only printed.
     */
    fun applyEffects() {
        try {
            bassBoost?.setStrength(PlaybackSettings.maxLevel)
            presetReverb?.preset = PlaybackSettings.minLevel
            bassBoost?.setEnabled(PlaybackSettings.enabled)
            presetReverb?.setEnabled(PlaybackSettings.enabled)
            equalizer?.setEnabled(PlaybackSettings.enabled)

            equalizer?.let { eq ->
                if (PlaybackSettings.selectedEffect == -1) {
                    for (i in 0 until eq.numberOfBands) {
                        if (i < PlaybackSettings.equalizerGains.size) {
                            eq.setBandLevel(
                                i.toShort(),
                                PlaybackSettings.equalizerGains[i].toShort()
                            )
                        }
                    }
                } else {
                    // A preset index also overwrites the stored gains with the preset's band
                    // levels, so switching back to -1 starts from the preset's curve.
                    eq.usePreset(PlaybackSettings.selectedEffect.toShort())
                    for (i in 0 until PlaybackSettings.bandCount) {
                        PlaybackSettings.equalizerGains[i] = eq.getBandLevel(i.toShort()).toInt()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A nested, not inner, class: it holds no reference to the service and stops playback through
     * PauseNotifier and the AudioPlayer singleton rather than mediaPlayer.
     */
    class AudioNoisyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action ?: return
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY == action) {
                PauseNotifier.sendPause()
                AudioPlayer.getInstance().stopPlayback()
            }
        }
    }

    inner class PlayerBinder : Binder(), PlayerControls,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener {

        @Synchronized
        override fun setTitle(filePath: String) {
            // Same path (ignoring case) while not playing resumes through togglePlayPause. Same
            // path while playing falls through and reloads the file from the start.
            if (currentFilePath.equals(filePath, ignoreCase = true)) {
                if (!isPlaying()) {
                    togglePlayPause()
                    return
                }
            }
            AudioPlayer.getInstance().stopPlayback()
            // The player may not exist yet if initPlayerAsync's thread has not run;
            // currentFilePath stays unchanged then.
            if (mediaPlayer == null) {
                return
            }
            currentFilePath = filePath

            try {
                // setDataSource works only on an idle player, so this first try succeeds on a new
                // or reset player. After a track stopped by setLooping, which does not reset, it
                // throws, and the fallback resets the player and tries again.
                try {
                    // The listener is set before prepare so that onPrepared can start playback and
                    // post the notification.
                    mediaPlayer?.setOnPreparedListener(this)
                    mediaPlayer?.setDataSource(filePath)
                    mediaPlayer?.prepare()
                } catch (e: Exception) {
                    mediaPlayer?.setDisplay(null)
                    mediaPlayer?.reset()
                    mediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
                    mediaPlayer?.setDataSource(filePath)
                    mediaPlayer?.prepare()
                }
                mediaPlayer?.setOnCompletionListener(this)
            } catch (e: Exception) {
                // If the retry also fails, a toast is shown and pause clears the path, sends
                // end-ready and removes the notification.
                ToastUtils.showShortCenteredToast(R.string.M4)
                pause()
                e.printStackTrace()
            }
        }

        /**
         * Only reapplies the effect settings; playback is started by onPrepared and playInternal.
         */
        override fun play() {
            applyEffects()
        }

        @Synchronized
        fun playInternal() {
            if (mediaPlayer == null || isPlaying()) {
                return
            }

            mediaPlayer?.start()
            sendMusicReadyBroadcast()

            notificationHelper?.updatePlayState(true)
            try {
                notification?.let {
                    notificationManager?.notify(
                        NOTIFICATION_ID,
                        it
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Returns the player's audio session id, or 0 without a player.
         */
        override fun getDuration(): Int {
            return mediaPlayer?.audioSessionId ?: 0
        }

        /**
         * Returns the player's duration in milliseconds, or 0 without a player.
         */
        override fun getVolume(): Int {
            return mediaPlayer?.duration ?: 0
        }

        override fun getTitle(): String? {
            return currentFilePath
        }

        /**
         * Returns the current playback position in milliseconds, or 0 without a player.
         */
        override fun getIndex(): Int {
            return mediaPlayer?.currentPosition ?: 0
        }

        /**
         * Applies left as the playback speed and right as the pitch, only while playing and only
         * when AndroidVersion.isAlwaysTrue() returns true.
         */
        override fun setPosition(left: Float, right: Float) {
            if (!isPlaying() || mediaPlayer == null) {
                return
            }
            if (!AndroidVersion.isAlwaysTrue()) {
                return
            }
            try {
                mediaPlayer?.playbackParams =
                    mediaPlayer?.playbackParams?.setSpeed(left)?.setPitch(right)!!
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @Synchronized
        override fun setVolume(value: Int) {
            if (!isPlaying() || mediaPlayer == null) {
                return
            }
            mediaPlayer?.apply {
                seekTo(value)
            }
        }

        @Synchronized
        override fun setLooping(loop: Boolean) {
            mediaPlayer?.apply {
                if (isPlaying) {
                    pause()
                }

                sendEndReadyBroadcast()

                // Example: in mode 2, stop() leaves a paused notification; in mode 0 the
                // notification is removed.
                if (dataManager.getPlayMode() != 0 && !loop) {
                    notificationHelper?.updatePlayState(false)
                    try {
                        notification?.let { notificationManager?.notify(NOTIFICATION_ID, it) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    removeNotification()
                }
            } ?: return
        }

        /**
         * Clears currentFilePath first, so a later setTitle with the same path reloads the file.
         * Stop and reset run only while playing, so a paused player keeps its data source.
         */
        override fun pause() {
            mediaPlayer?.let {
                currentFilePath = null
                if (isPlaying()) {
                    it.stop()
                    it.reset()
                }

                sendEndReadyBroadcast()
                removeNotification()
            } ?: return
        }

        override fun isPlaying(): Boolean =
            mediaPlayer?.isPlaying ?: false

        /**
         * Called by the pause broadcast, togglePlayPause and onCompletion.
         */
        @Synchronized
        override fun stop() {
            setLooping(false)
        }

        @Synchronized
        fun togglePlayPause() {
            if (isPlaying()) {
                stop()
            } else {
                playInternal()
            }
        }

        /**
         * stop sends end-ready and updates the notification, then the completion broadcast goes
         * out, then playNext(false) runs; in mode 0 that only removes the notification.
         */
        override fun onCompletion(mp: MediaPlayer) {
            stop()
            sendCompletionBroadcast()
            playNext(false)
        }

        /**
         * Case-insensitive search where the last match wins and the last item wraps to 0. Example:
         * [a, b, c] with c gives 0, with a gives 1, and a path not in the list gives -1.
         */
        fun getNextIndex(mPlaylist: List<FileInfo>, path: String): Int {
            var index = -1
            mPlaylist.forEachIndexed { idx, item ->
                if (path.equals(item.filePath, true) && idx == mPlaylist.size - 1) {
                    index = 0
                } else if (path.equals(item.filePath, true) && idx < mPlaylist.size - 1) {
                    index = idx + 1
                }
            }
            return index
        }

        /**
         * Mirror of getNextIndex: [a, b, c] with a gives 2, with c gives 1, and no match gives -1.
         */
        fun getPreviousIndex(mPlaylist: List<FileInfo>, path: String): Int {
            var index = -1
            mPlaylist.forEachIndexed { idx, item ->
                if (path.equals(item.filePath, true) && idx == 0) {
                    index = mPlaylist.size - 1
                } else if (path.equals(item.filePath, true) && idx > 0) {
                    index = idx - 1
                }
            }
            return index
        }

        /**
         * Any index can come up, including the current track's.
         */
        fun getRandomIndex(mPlaylist: ArrayList<FileInfo>): Int {
            if (mPlaylist.size == 0) {
                return -1
            }
            return Random().nextInt(mPlaylist.size)
        }

        /**
         * Play mode from dataManager: 1 reloads the current path, 2 moves forward with wrap, 3
         * picks a random entry, 4 moves backward, and 0 moves forward only when fromNotification
         * is true. Any other mode does nothing. All but mode 3 need currentFilePath, so nothing
         * plays after pause has cleared it.
         */
        fun playNext(fromNotification: Boolean) {
            val mode: Int = dataManager.getPlayMode()
            if (mode == 1) {
                currentFilePath?.let {
                    // After onCompletion the player is not playing, so setTitle resumes it through
                    // togglePlayPause; start on a completed player plays from the beginning.
                    setTitle(it) // 重新播放这首歌
                }
            } else if (mode == 2) {
                currentFilePath?.let {
                    val nextIndex: Int = getNextIndex(playlist, it)
                    if (nextIndex >= 0) playlist[nextIndex].filePath?.let {
                        setTitle(
                            it
                        )
                    }
                }
            } else if (mode == 3) {
                val randomIndex: Int = getRandomIndex(playlist)
                if (randomIndex >= 0) playlist[randomIndex].filePath?.let {
                    setTitle(it)
                }
            } else if (mode == 4) {
                currentFilePath?.let {
                    val prevIndex: Int = getPreviousIndex(playlist, it)
                    if (prevIndex >= 0) playlist[prevIndex].filePath?.let {
                        setTitle(
                            it
                        )
                    }
                }
            } else if (mode == 0) {
                // 如果是顺序播放模式，播放下一首
                if (fromNotification) {
                    currentFilePath?.let {
                        val prevIndex2: Int = getNextIndex(playlist, it)
                        if (prevIndex2 >= 0) playlist[prevIndex2].filePath?.let {
                            setTitle(
                                it
                            )
                        }
                    }
                } else {
                    // 如果不是从通知栏触发的，表示播放结束，移除通知并退出前台
                    removeNotification()
                }
            }
        }

        /**
         * Like playNext with the directions swapped: mode 2 moves backward, 3 is random, 1
         * reloads. Mode 4 has no case, and mode 0 does nothing unless fromNotification is true.
         */
        fun playPrevious(fromNotification: Boolean) {
            // 逻辑类似于playNext，但是需要调整索引计算
            val mode: Int = dataManager.getPlayMode()
            if (mode == 1) {
                currentFilePath?.let {
                    setTitle(it)
                }
            } else if (mode == 2) {
                currentFilePath?.let {
                    val prevIndex: Int = getPreviousIndex(playlist, it)
                    if (prevIndex >= 0) playlist[prevIndex].filePath?.let {
                        setTitle(
                            it
                        )
                    }
                }
            } else if (mode == 3) {
                val randomIndex: Int = getRandomIndex(playlist)
                if (randomIndex >= 0) playlist[randomIndex].filePath?.let {
                    setTitle(it)
                }
            } else if (mode == 0) {
                // 如果是顺序播放模式，播放上一首
                if (fromNotification) {
                    currentFilePath?.let {
                        val prevIndex2: Int = getPreviousIndex(playlist, it)
                        if (prevIndex2 >= 0) playlist[prevIndex2].filePath?.let {
                            setTitle(
                                it
                            )
                        }
                    }
                }
            }
        }

        /**
         * Called after prepare succeeds in setTitle. Speed and pitch come from
         * PlaybackSettings.volumeLeft and volumeRight when AndroidVersion.isAlwaysTrue() returns
         * true.
         */
        override fun onPrepared(mp: MediaPlayer) {
            mediaPlayer?.start()
            if (AndroidVersion.isAlwaysTrue()) {
                val playbackParams =
                    mediaPlayer?.playbackParams?.setSpeed(PlaybackSettings.volumeLeft)
                        ?.setPitch(PlaybackSettings.volumeRight)
                mediaPlayer?.playbackParams = playbackParams!!
            }
            sendMusicReadyBroadcast()
            showNotification()
        }

        fun sendMusicReadyBroadcast() {
            val intent = Intent().apply {
                action = "action_music_ready"
            }
            localBroadcastManager?.sendBroadcast(intent)
        }

        /**
         * Builds the notification from the song that dataManager finds for currentFilePath and
         * posts it. On the first call it also moves the service to the foreground, with the
         * media-playback type on Android Q and above.
         */
        fun showNotification() {
            val mediaItem: MediaItem? = dataManager.getSongByPath(currentFilePath)
            notification =
                notificationHelper?.updateContent(
                    mediaItem,
                    currentFilePath
                )?.build()
            notificationManager?.notify(NOTIFICATION_ID, notification)

            // 启动前台服务并显示通知栏
            if (!isForeground) {
                try {
                    if (AndroidVersion.isAtLeastQ()) {
                        startForeground(
                            NOTIFICATION_ID,
                            notification!!,
                            ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                        )
                    } else {
                        startForeground(NOTIFICATION_ID, notification!!)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Set after the try, so later calls do not call startForeground again until
                // removeNotification or stopService clears the flag.
                isForeground = true
            }
        }

        /**
         * Sent whenever playback stops: from setLooping and pause.
         */
        fun sendEndReadyBroadcast() {
            val intent = Intent().apply {
                action = "action_end_ready"
            }
            localBroadcastManager?.sendBroadcast(intent)
        }

        /**
         * Sent only from onCompletion, after the end-ready broadcast.
         */
        fun sendCompletionBroadcast() {
            val intent = Intent().apply {
                action = "action_completion_play"
            }
            localBroadcastManager?.sendBroadcast(intent)
        }


    }

    companion object {
        /**
         * Used by startForeground, notify and cancel so that they all address the same
         * notification.
         */
        private const val NOTIFICATION_ID = 1
    }
}
