/*
 * Runs the video editing actions of one screen. Each public action checks its input, shows a
 * loading message and builds FFmpeg arguments. It runs them through AudioConverter, either
 * asynchronously with a completion listener and a progress callback, or synchronously on a
 * background thread. On success, the saveToCache flag decides where the result path goes: to the
 * view as a cached result, or into dataManager and then the view as a saved video. The report
 * helpers turn the session's elapsed time into a percentage of the source duration. A separate
 * path decrypts the stored membership end time and server time, and on expiry or failure the
 * process is terminated.
 */
package app.presenter

import android.text.TextUtils
import com.elnelin.R
import com.elnelin.framework.utils.ArrayUtils
import com.elnelin.framework.utils.FfmpegCommands
import com.elnelin.framework.utils.FileUtils
import com.elnelin.framework.utils.MediaFileUtils
import com.elnelin.framework.utils.RsaUtils
import com.lormerix.AudioMixJni
import app.process.AudioConverter
import app.process.FFmpegSession
import app.process.Statistics
import app.process.TaskId
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.io.PrintWriter
import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.config.AppPaths
import app.config.AudioConfig
import app.model.DataStore
import app.rx.observer.EmptyPlaybackListener
import app.rx.observer.SimpleObserver
import app.draft.MediaItem
import app.contract.BadgeView
import app.contract.SelectionView2

/**
 * Presenter for a BadgeView that implements the SelectionView2 actions. dataManager goes to
 * AudioBasePresenter and is used here to record saved output paths and to read the encrypted
 * membership times.
 */
class VideoAudioMixPresenter<V : BadgeView>(dataManager: DataStore) : AudioBasePresenter<V>(dataManager), SelectionView2<V> {
    /**
     * Emits an empty string, which ExitOnCompleteSubscriber turns into process termination, in
     * three cases. The first two apply only when isMemberValid is true: either decrypted value is
     * empty, or the end time is lower than the server time. For example, end 1000 and server 1200
     * emits, while equal values do not. The third is any exception. Nothing is emitted otherwise,
     * so the subscriber never acts.
     */
    private fun checkSessionExpired(presenter: VideoAudioMixPresenter<*>, emitter: ObservableEmitter<String>) {
        try {
            val server = presenter.dataManager.getCurrentServerTimeSc()
            val end = presenter.dataManager.getMemEndTime()
            // Empty stored values skip decryption and stay empty, so the emptiness check below
            // catches them instead of the decrypt call.
            val serverTime = if (TextUtils.isEmpty(server)) "" else RsaUtils.rsaDecrypt(server!!, AudioMixJni.getInstance().arpkn())
            val memEnd = if (TextUtils.isEmpty(end)) "" else RsaUtils.rsaDecrypt(end!!, AudioMixJni.getInstance().arpkn())
            if (presenter.isMemberValid) {
                if (TextUtils.isEmpty(serverTime) || TextUtils.isEmpty(memEnd)) {
                    presenter.showError()
                    emitter.onNext("")
                    // Returning here keeps toLong from running on an empty string.
                    return
                }
                if (memEnd!!.toLong() < serverTime!!.toLong()) {
                    presenter.showError()
                    emitter.onNext("")
                }
            }
        } catch (e: Exception) {
            // Any failure in reading, decrypting or parsing takes the same error-and-emit path,
            // even when isMemberValid is false, because decryption happens before that check.
            presenter.showError()
            emitter.onNext("")
        }
    }

    /**
     * Converts the session's elapsed time into a percentage of duration through
     * ArrayUtils.toPercent and pushes it to the loading indicator. Used by setSelected with the
     * speed-adjusted duration. Updates stop once the view detaches.
     */
    private fun reportClipProgress(presenter: VideoAudioMixPresenter<*>, duration: Long, session: Statistics) {
        if (!presenter.isViewAttached) return
        // Non-positive times are skipped, so no progress is shown before FFmpeg reports a
        // position.
        if (session.time > 0) {
            val percent = ArrayUtils.toPercent(session.time.toDouble(), duration)
            presenter.mvpView.setLoadingProgress(percent)
        }
    }

    /**
     * Same computation as reportClipProgress, used while selectRange extracts audio.
     */
    private fun reportExtractProgress(presenter: VideoAudioMixPresenter<*>, duration: Long, session: Statistics) {
        if (!presenter.isViewAttached) return
        if (session.time > 0) {
            val percent = ArrayUtils.toPercent(session.time.toDouble(), duration)
            presenter.mvpView.setLoadingProgress(percent)
        }
    }

    /**
     * Same computation, used by selectItem with the source video's duration.
     */
    private fun reportMixProgress(presenter: VideoAudioMixPresenter<*>, duration: Long, session: Statistics) {
        if (!presenter.isViewAttached) return
        if (session.time > 0) {
            val percent = ArrayUtils.toPercent(session.time.toDouble(), duration)
            presenter.mvpView.setLoadingProgress(percent)
        }
    }

    /**
     * Same computation, used by setItemSelected with the video length, not the audio length, as
     * the denominator.
     */
    private fun reportPurifyProgress(presenter: VideoAudioMixPresenter<*>, duration: Long, session: Statistics) {
        if (!presenter.isViewAttached) return
        if (session.time > 0) {
            val percent = ArrayUtils.toPercent(session.time.toDouble(), duration)
            presenter.mvpView.setLoadingProgress(percent)
        }
    }

    /**
     * Same computation, used by showSelectionState.
     */
    private fun reportSegmentProgress(presenter: VideoAudioMixPresenter<*>, duration: Long, session: Statistics) {
        if (!presenter.isViewAttached) return
        if (session.time > 0) {
            val percent = ArrayUtils.toPercent(session.time.toDouble(), duration)
            presenter.mvpView.setLoadingProgress(percent)
        }
    }

    /**
     * Same computation, used by setSelectionCount.
     */
    private fun reportDenoiseProgress(presenter: VideoAudioMixPresenter<*>, duration: Long, session: Statistics) {
        if (!presenter.isViewAttached) return
        if (session.time > 0) {
            val percent = ArrayUtils.toPercent(session.time.toDouble(), duration)
            presenter.mvpView.setLoadingProgress(percent)
        }
    }

    /**
     * Runs synchronously on the calling thread, which toggleSelection makes a new thread. It
     * extracts the video's audio into a temporary WAV with the clamp-sample-rate command. It then
     * denoises that WAV into a second one with an engine chosen by AudioConfig.layoutId. Finally
     * it muxes the denoised audio with the original video into videoPath. Loading is hidden and
     * the emitter completed whenever this returns normally.
     */
    private fun muxDenoisedAudio(originVideoPath: String, videoPath: String, toCache: Boolean, presenter: VideoAudioMixPresenter<*>, emitter: ObservableEmitter<String>) {
        // Random UUID names keep separate runs from writing the same temporary files.
        val pcm = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav")
        val denoise = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav")
        var session: FFmpegSession = AudioConverter.executeSync(FfmpegCommands.buildClampSampleRateArgs(originVideoPath, pcm))
        // layoutId 2 or 3 uses an FFmpeg filter and 4 uses native reduceNoise with loopEnabled.
        // Any other value, for example 1, uses adoNoisered with the noise profile file and
        // smoothRatio converted to a string.
        if (AudioConfig.layoutId == 2 || AudioConfig.layoutId == 3) {
            session = AudioConverter.executeSync(FfmpegCommands.buildFilterArgs(pcm, denoise))
        } else if (AudioConfig.layoutId == 4) {
            AudioMixJni.getInstance().reduceNoise(pcm, denoise, AudioConfig.loopEnabled)
        } else {
            AudioMixJni.getInstance().adoNoisered(pcm, denoise, AppPaths.noiseProfileFile, "" + AudioConfig.smoothRatio)
        }
        session = AudioConverter.executeSync(FfmpegCommands.buildMuxAudioVideoArgs(originVideoPath, denoise, videoPath))
        // Whether the result is shown or recorded depends on the mux session. On failure, the
        // loader is only hidden.
        if (TaskId.isCurrent(session.taskId)) {
            // Cached results go only to the view. Saved results are first recorded in dataManager
            // and then passed to the view.
            if (toCache) {
                presenter.mvpView?.showBadgeError(videoPath)
            } else {
                presenter.dataManager.saveVideoPath(videoPath)
                presenter.mvpView?.setBadgeColor(videoPath)
            }
        }
        presenter.mvpView?.hideLoading()
        emitter.onComplete()
    }

    /**
     * Extracts the video's audio into audioCachePath asynchronously. On completion the loader
     * hides, and the view gets either the cache path or a failure toast. If the view has detached
     * by then, nothing is shown.
     */
    override fun selectRange(originVideoPath: String, audioCachePath: String) {
        if (TextUtils.isEmpty(originVideoPath)) {
            mvpView.showToast(R.string.select_video_first)
            return
        }
        mvpView.showLoading(R.string.extracting_audio)
        // Read before the command starts, so every progress callback scales against the same
        // total.
        val duration = MediaFileUtils.parseDurationMillis(originVideoPath)
        val presenter = this
        AudioConverter.executeAsync(FfmpegCommands.buildClampSampleRateArgs(originVideoPath, audioCachePath), object : EmptyPlaybackListener() {
            override fun onSessionComplete(session: FFmpegSession) {
                if (!presenter.isViewAttached) return
                presenter.mvpView.hideLoading()
                if (TaskId.isCurrent(session.taskId)) {
                    presenter.mvpView.setBadgeText(audioCachePath)
                } else {
                    presenter.mvpView.showErrorToast(R.string.process_failed)
                }
            }
        }, null) { session -> reportExtractProgress(presenter, duration, session) }
    }

    // Reverses the video by splitting it into 10-second segments, reversing each one and concatenating them.
    override fun applySelection(originVideoPath: String, reverseAudio: Boolean, saveToCache: Boolean) {
        if (TextUtils.isEmpty(originVideoPath)) {
            mvpView.showToast(R.string.select_video_first)
            return
        }
        val msgRes = if (saveToCache) R.string.processing else R.string.saving
        mvpView.showLoading(msgRes)
        // Runs every FFmpeg step in sequence on the IO dispatcher, in a fresh scope that nothing
        // here cancels.
        CoroutineScope(Dispatchers.IO).launch {
            // The timestamp prefixes this run's segment names, so the segments can be found by
            // name after the split.
            val ts = System.currentTimeMillis()
            val cacheDir = AppPaths.getAudioCacheDir()
            val segmentPattern = "$cacheDir/${ts}_%03d.mp4"
            // Copies the first video stream and, if present, the first audio stream without
            // re-encoding. The trailing "?" makes the audio map optional. Output is cut into
            // 10-second pieces named ts_000.mp4, ts_001.mp4 and so on.
            val split = arrayOf("-i", originVideoPath, "-c", "copy", "-map", "0:v:0", "-map", "0:a:0?", "-segment_time", "10", "-f", "segment", segmentPattern)
            // ok starts from the split result and is only ever cleared later. A failed step
            // therefore marks the whole run failed, while later steps still run.
            var ok = TaskId.isCurrent(AudioConverter.executeSync(split).taskId)

            val segments = ArrayList<File>()
            var idx = 0
            // Segments are found by probing consecutive indices until the first missing file. For
            // example, if files _000 to _002 exist, the loop stops at _003 with three entries. If
            // the split produced nothing, the list stays empty.
            while (true) {
                // The format matches segmentPattern's %03d, so index 7 becomes _007.
                val name = String.format("${ts}_%03d.mp4", idx)
                val file = File(cacheDir, name)
                if (!file.exists()) break
                segments.add(file)
                idx++
            }

            val reversed = ArrayList<File>()
            for (seg in segments) {
                // Each output takes the "rev_" prefix plus the segment's own name, in the same
                // cache directory.
                val out = File(cacheDir, "rev_" + seg.name)
                // The audio track is reversed only when requested.
                val cmd = if (reverseAudio) {
                    arrayOf("-i", seg.absolutePath, "-vf", "reverse", "-af", "areverse", "-c:v", "libx264", "-preset", "ultrafast", out.absolutePath)
                } else {
                    arrayOf("-i", seg.absolutePath, "-vf", "reverse", "-c:v", "libx264", "-preset", "ultrafast", out.absolutePath)
                }
                if (!TaskId.isCurrent(AudioConverter.executeSync(cmd).taskId)) ok = false
                // The output is added even when its command failed, so reversed keeps one entry
                // per segment in order. The failure is still recorded in ok.
                reversed.add(out)
            }

            // The list file is named by the current time and written as UTF-8, one line per
            // reversed segment.
            val listFile = File(AppPaths.getAudioCacheDir(), "${System.currentTimeMillis()}.txt")
            PrintWriter(BufferedWriter(OutputStreamWriter(FileOutputStream(listFile), Charsets.UTF_8), 8192)).use { pw ->
                // Reversed segments are concatenated from last to first.
                for (f in reversed.asReversed()) {
                    // Each path is single-quoted as the concat demuxer's list format expects. The
                    // -safe 0 flag in the concat command lets it accept absolute paths.
                    val entry = "file '${f.absolutePath}'"
                    pw.println(entry)
                }
            }

            // Saving writes to a unique, sanitized, prefixed name in the movies output directory.
            // Caching uses a random UUID path from FileUtils.
            val outputPath: String = if (!saveToCache) {
                val name = FileUtils.getFileNameWithoutExtension(originVideoPath)
                val uniqueName = MediaFileUtils.sanitizeWithPrefix(name)
                FileUtils.generateUniquePath(AppPaths.getMoviesOutputDir(), uniqueName, ".mp4")
            } else {
                val uuid = UUID.randomUUID().toString()
                FileUtils.generateFilePath(uuid, ".mp4")
            }
            // Segments are joined by stream copy without re-encoding. Each was encoded by the same
            // libx264 command above.
            val concat = arrayOf("-f", "concat", "-safe", "0", "-i", listFile.absolutePath, "-c", "copy", outputPath)
            if (!TaskId.isCurrent(AudioConverter.executeSync(concat).taskId)) ok = false

            // Inside the coroutine lambda, this is the CoroutineScope, so the presenter is taken
            // from the outer class.
            val presenter = this@VideoAudioMixPresenter
            presenter.mvpView?.hideLoading()
            // One error toast covers a failure in any step. Only a fully successful run reaches
            // the cache or save branches.
            if (!ok) {
                presenter.mvpView?.showErrorToast(R.string.process_failed)
            } else if (saveToCache) {
                presenter.mvpView?.showBadgeError(outputPath)
            } else {
                presenter.dataManager.saveVideoPath(outputPath)
                presenter.mvpView?.showBadgeIcon(outputPath)
            }
        }
    }

    /**
     * Changes playback speed by AudioConfig.defaultSpeed. The output goes to a random cache path
     * or to a unique saved path.
     */
    override fun setSelected(originVideoPath: String, saveToCache: Boolean) {
        if (TextUtils.isEmpty(originVideoPath)) {
            mvpView.showToast(R.string.select_video_first)
            return
        }
        val msgRes = if (saveToCache) R.string.processing else R.string.saving
        mvpView.showLoading(msgRes)
        // The random path is generated first and replaced when saving, so caching keeps it.
        var outputPath: String = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".mp4")
        if (!saveToCache) {
            val name = FileUtils.getFileNameWithoutExtension(originVideoPath)
            val uniqueName = MediaFileUtils.sanitizeWithPrefix(name)
            outputPath = FileUtils.generateUniquePath(AppPaths.getMoviesOutputDir(), uniqueName, ".mp4")
        }
        // The output runs for the original duration divided by the speed ratio.
        val duration = (MediaFileUtils.parseDurationMillis(originVideoPath) / AudioConfig.defaultSpeed).toLong()
        val presenter = this
        AudioConverter.executeAsync(FfmpegCommands.buildSpeedVideoArgs(originVideoPath, outputPath, AudioConfig.defaultSpeed), object : EmptyPlaybackListener() {
            override fun onSessionComplete(session: FFmpegSession) {
                // On failure the loader is hidden without a toast. Results are dropped when the
                // view has detached, including the dataManager save.
                if (TaskId.isCurrent(session.taskId)) {
                    if (presenter.isViewAttached) {
                        presenter.mvpView.hideLoading()
                        if (saveToCache) {
                            presenter.mvpView.showBadgeError(outputPath)
                        } else {
                            presenter.dataManager.saveVideoPath(outputPath)
                            presenter.mvpView.showBadgeLabel(outputPath)
                        }
                    }
                } else if (presenter.isViewAttached) {
                    presenter.mvpView.hideLoading()
                }
            }
        }, null) { session -> reportClipProgress(presenter, duration, session) }
    }

    /**
     * Returns true only when three checks pass: the decrypted native key equals strT(), both
     * stored times are non-empty, and the decrypted end time is strictly greater than the
     * decrypted server time. For example, end 1200 and server 1000 gives true, and equal values
     * give false. Evaluation short-circuits, so the times are decrypted only after the earlier
     * checks pass. Nothing here catches a decrypt or parse exception.
     */
    override fun hasSelection(): Boolean {
        val end = dataManager.getMemEndTime()
        val server = dataManager.getCurrentServerTimeSc()
        return RsaUtils.rsaDecrypt(AppPaths.getNativeKey(), AudioMixJni.getInstance().arpkn()) == AudioMixJni.getInstance().strT() &&
            !TextUtils.isEmpty(end) && !TextUtils.isEmpty(server) &&
            RsaUtils.rsaDecrypt(end!!, AudioMixJni.getInstance().arpkn()).toLong() > RsaUtils.rsaDecrypt(server!!, AudioMixJni.getInstance().arpkn()).toLong()
    }

    /**
     * Mixes the media item's audio into the video. AudioConfig's echo delay, decay and repeat
     * count are passed to the builder as strings.
     */
    override fun selectItem(originVideoPath: String, mediaItem: MediaItem?, saveToCache: Boolean) {
        if (mediaItem == null) {
            mvpView.showToast(R.string.select_audio_first)
            return
        }
        val msgRes = if (saveToCache) R.string.processing else R.string.saving
        mvpView.showLoading(msgRes)
        var outputPath: String = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".mp4")
        if (!saveToCache) {
            val name = FileUtils.getFileNameWithoutExtension(originVideoPath)
            val uniqueName = MediaFileUtils.sanitizeWithPrefix(name)
            outputPath = FileUtils.generateUniquePath(AppPaths.getMoviesOutputDir() + File.separator, uniqueName, ".mp4")
        }
        val duration = MediaFileUtils.parseDurationMillis(originVideoPath)
        val presenter = this
        AudioConverter.executeAsync(FfmpegCommands.buildMixVideoWithAudioArgs(originVideoPath, mediaItem.mimeType, outputPath, AudioConfig.echoDelay.toString(), AudioConfig.echoDecay.toString(), AudioConfig.repeatCount.toString()), object : EmptyPlaybackListener() {
            override fun onSessionComplete(session: FFmpegSession) {
                // The loader is hidden first, whatever the outcome. A failure shows no toast.
                presenter.mvpView?.hideLoading()
                if (TaskId.isCurrent(session.taskId)) {
                    if (saveToCache) {
                        presenter.mvpView?.showBadgeError(outputPath)
                    } else {
                        // This save runs even when the view is null, because only the view calls
                        // are null-safe.
                        presenter.dataManager.saveVideoPath(outputPath)
                        presenter.mvpView?.showBadgeCount(outputPath)
                    }
                }
            }
        }, null) { session -> reportMixProgress(presenter, duration, session) }
    }

    /**
     * Muxes an already prepared audio file at audioPurificationPath onto the video. When caching,
     * it writes to the caller-supplied videoOutPath instead of a generated path.
     */
    override fun showSelectionState(saveToCache: Boolean, originVideoPath: String, audioPurificationPath: String, videoOutPath: String) {
        if (TextUtils.isEmpty(originVideoPath)) {
            mvpView.showToast(R.string.select_video_first)
            return
        }
        val msgRes = if (saveToCache) R.string.processing else R.string.saving
        mvpView.showLoading(msgRes)
        val outputPath: String = if (!saveToCache) {
            val name = FileUtils.getFileNameWithoutExtension(originVideoPath)
            val uniqueName = MediaFileUtils.sanitizeWithPrefix(name)
            FileUtils.generateUniquePath(AppPaths.getMoviesOutputDir() + File.separator, uniqueName, ".mp4")
        } else {
            videoOutPath
        }
        val args = FfmpegCommands.buildMuxAudioVideoArgs(originVideoPath, audioPurificationPath, outputPath)
        val duration = MediaFileUtils.parseDurationMillis(originVideoPath)
        val presenter = this
        AudioConverter.executeAsync(args, object : EmptyPlaybackListener() {
            override fun onSessionComplete(session: FFmpegSession) {
                // With the view detached, the whole result is dropped, including the dataManager
                // save and the failure toast.
                if (!presenter.isViewAttached) return
                presenter.mvpView.hideLoading()
                if (TaskId.isCurrent(session.taskId)) {
                    if (saveToCache) {
                        presenter.mvpView.showBadgeError(outputPath)
                    } else {
                        presenter.dataManager.saveVideoPath(outputPath)
                        presenter.mvpView.showBadgeTooltip(outputPath)
                    }
                } else {
                    presenter.mvpView.showErrorToast(R.string.process_failed)
                }
            }
        }, null) { session -> reportSegmentProgress(presenter, duration, session) }
    }

    /**
     * Denoises the video's audio and muxes it back, using a random cache path or a unique saved
     * path.
     */
    override fun toggleSelection(originVideoPath: String, saveToCache: Boolean) {
        if (TextUtils.isEmpty(originVideoPath)) {
            mvpView.showToast(R.string.select_video_first)
            return
        }
        var outputPath: String = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".mp4")
        if (!saveToCache) {
            val name = FileUtils.getFileNameWithoutExtension(originVideoPath)
            val uniqueName = MediaFileUtils.sanitizeWithPrefix(name)
            outputPath = FileUtils.generateUniquePath(AppPaths.getMoviesOutputDir() + File.separator, uniqueName, ".mp4")
        }
        val msgRes = if (saveToCache) R.string.processing else R.string.saving
        mvpView.showLoading(msgRes)
        val presenter = this
        // The observable only moves muxDenoisedAudio onto a new thread. That method emits no
        // values and only completes.
        Observable.create(ObservableOnSubscribe<String> { emitter ->
            muxDenoisedAudio(originVideoPath, outputPath, saveToCache, presenter, emitter)
        }).subscribeOn(Schedulers.newThread()).subscribe()
    }

    /**
     * Replaces or adds the media item's audio with a delay. The on flag tells the builder whether
     * the delayed audio ends before the video does.
     */
    override fun setItemSelected(originVideoPath: String, mediaItem: MediaItem?, saveToCache: Boolean) {
        if (mediaItem == null) {
            mvpView.showToast(R.string.select_audio_first)
            return
        }
        val msgRes = if (saveToCache) R.string.processing else R.string.saving
        mvpView.showLoading(msgRes)
        var outputPath: String = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".mp4")
        if (!saveToCache) {
            val name = FileUtils.getFileNameWithoutExtension(originVideoPath)
            val uniqueName = MediaFileUtils.sanitizeWithPrefix(name)
            outputPath = FileUtils.generateUniquePath(AppPaths.getMoviesOutputDir() + File.separator, uniqueName, ".mp4")
        }
        val videoLen = MediaFileUtils.parseDurationMillis(originVideoPath)
        val audioLen = MediaFileUtils.parseDurationMillis(mediaItem.mimeType)
        var on = 0
        // For example, video 30000, audio 10000 and eqPresetIndex 5000 give 15000 < 30000, so on =
        // 1. With audio 28000 the sum is 33000, which is not below 30000, so on stays 0.
        if (videoLen > audioLen && AudioConfig.eqPresetIndex + audioLen < videoLen) {
            on = 1
        }
        // reverbLevel and eqPresetIndex are converted to strings. The on flag is passed as an Int.
        val args = FfmpegCommands.buildDelayedAudioArgs(originVideoPath, mediaItem.mimeType, outputPath, AudioConfig.reverbLevel.toString(), AudioConfig.eqPresetIndex.toString(), on)
        val presenter = this
        AudioConverter.executeAsync(args, object : EmptyPlaybackListener() {
            override fun onSessionComplete(session: FFmpegSession) {
                presenter.mvpView?.hideLoading()
                if (TaskId.isCurrent(session.taskId)) {
                    if (saveToCache) {
                        presenter.mvpView?.showBadgeError(outputPath)
                    } else {
                        presenter.dataManager.saveVideoPath(outputPath)
                        presenter.mvpView?.hideBadge(outputPath)
                    }
                }
            }
        }, null) { session -> reportPurifyProgress(presenter, videoLen, session) }
    }

    /**
     * Rotates the video by rotationDegrees. Unlike the other actions it has no cache option and
     * always writes a uniquely named file in the movies output directory.
     */
    override fun setSelectionCount(originVideoPath: String, rotationDegrees: Int) {
        if (TextUtils.isEmpty(originVideoPath)) {
            mvpView.showToast(R.string.select_video_first)
            return
        }
        mvpView.showLoading(R.string.processing)
        val name = FileUtils.getFileNameWithoutExtension(originVideoPath)
        val uniqueName = MediaFileUtils.sanitizeWithPrefix(name)
        val outputPath = FileUtils.generateUniquePath(AppPaths.getMoviesOutputDir() + File.separator, uniqueName, ".mp4")
        val duration = MediaFileUtils.parseDurationMillis(originVideoPath)
        val presenter = this
        AudioConverter.executeAsync(FfmpegCommands.buildRotateVideoArgs(originVideoPath, outputPath, rotationDegrees), object : EmptyPlaybackListener() {
            override fun onSessionComplete(session: FFmpegSession) {
                // The result is recorded in dataManager only if the view is still attached when
                // the session completes.
                if (TaskId.isCurrent(session.taskId)) {
                    if (presenter.isViewAttached) {
                        presenter.mvpView.hideLoading()
                        presenter.dataManager.saveVideoPath(outputPath)
                        presenter.mvpView.showBadgeHint(outputPath)
                    }
                } else if (presenter.isViewAttached) {
                    presenter.mvpView.hideLoading()
                }
            }
        }, null) { session -> reportDenoiseProgress(presenter, duration, session) }
    }

    /**
     * Calls the native cv() first, then starts the membership check.
     */
    override fun onSelectionCleared() {
        AudioMixJni.getInstance().cv()
        val presenter = this
        // The check runs immediately on a new thread. Any emitted value reaches the subscriber on
        // the main thread about 2500 ms later, so a valid membership emits nothing and the process
        // keeps running.
        Observable.create(ObservableOnSubscribe<String> { emitter -> checkSessionExpired(presenter, emitter) }).delay(2500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(ExitOnCompleteSubscriber())
    }

    /**
     * Acts on onNext, not on completion: the first value of any content calls the native jte() and
     * then ends the app's own process.
     */
    internal class ExitOnCompleteSubscriber : SimpleObserver<Any>() {
        override fun onNext(value: Any) {
            AudioMixJni.getInstance().jte()
            android.os.Process.killProcess(android.os.Process.myPid())
            exitProcess(0)
        }
    }
}
