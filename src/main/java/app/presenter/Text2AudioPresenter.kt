/*
 * Turns text into speech audio through the server and hands the finished file to the drawer view.
 * It also converts local audio to WAV with live progress, fetches TTS intro data, and gates page
 * access on login and membership. In showReaderPage, an optional voice sample is converted to WAV
 * and the text fields are built into a multipart upload on an IO coroutine. A successful upload
 * calls downloadAudio, which either shows a server error or streams the body to disk through
 * saveResponseBody. resolveCachePath keeps the saved file inside the audio cache folder. The mode
 * argument travels through this chain and decides how the saved path is shown.
 */
package app.presenter

import android.os.Handler
import android.os.Looper
import android.os.Process
import android.text.TextUtils
import com.elnelin.R
import com.elnelin.framework.AudioApplication
import com.elnelin.framework.utils.ArrayUtils
import com.elnelin.framework.utils.FfmpegCommands
import com.elnelin.framework.utils.FileUtils
import com.elnelin.framework.utils.MediaFileUtils
import com.google.gson.Gson
import com.lormerix.AudioMixJni
import app.config.AppPaths
import app.contract.DrawerView
import app.contract.ReaderView
import app.model.DataStore
import app.net.model.ApiResponse
import app.net.model.FileResponse
import app.net.model.TtsIntroResponse
import app.process.AudioConverter
import app.process.FFmpegSession
import app.process.TaskId
import app.rx.BaseObserver
import app.rx.RxTransformers
import app.rx.observer.EmptyPlaybackListener
import app.rx.observer.SimpleObserver
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

internal class Text2AudioPresenter<V : DrawerView>(
    dataManager: DataStore
) : AudioBasePresenter<V>(dataManager), ReaderView<V> {

    /**
     * The login check comes first, so a user without a token always gets the login toast, whatever
     * the page. A logged-in non-member is refused only above page 100: page 100 passes, page 101
     * shows the member-limit toast and returns false.
     */
    override fun isPageBookmarked(page: Int): Boolean {
        return when {
            !hasUserToken() -> {
                view?.showToast(R.string.login_required)
                false
            }
            !isMemberValid() && page > 100 -> {
                view?.showToast(R.string.member_text_limit)
                false
            }
            else -> true
        }
    }

    override fun showReaderPage(
        mode: Int,
        speakerId: String,
        audioPath: String,
        speed: String,
        content: String
    ) {
        view?.showLoading(R.string.tts_converting)

        // Only mode 2 shows an up-front time estimate; mode is also passed on to downloadAudio to
        // choose how the result is shown.
        if (mode == 2) {
            showEstimatedTime(content)
        }

        // The optional WAV conversion runs synchronously, so this block runs on the IO dispatcher;
        // the Rx chain inside then applies its own schedulers from RxTransformers.
        CoroutineScope(Dispatchers.IO).launch {
            // 构建文件参数
            var audioFile: MultipartBody.Part? = null
            if (!TextUtils.isEmpty(audioPath)) {
                var wavFile = audioPath
                // The extension check ignores case, so "voice.WAV" is uploaded unchanged, while
                // "voice.mp3" is first copied into a new UUID-named .wav file.
                if (!audioPath.endsWith(".wav", ignoreCase = true)) {
                    wavFile = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav")
                    AudioConverter.executeSync(FfmpegCommands.buildCopyArgs(audioPath, wavFile))
                }
                val file = File(wavFile)
                val requestFile = file.asRequestBody("multipart/form-data".toMediaType())
                // The sample goes under the form field "file"; when audioPath is empty, audioFile
                // stays null and uploadTts receives null.
                audioFile = MultipartBody.Part.createFormData("file", file.name, requestFile)
            }

            // 构建文字参数
            val map: HashMap<String, RequestBody> = hashMapOf(
                "authIdSc" to dataManager.readAuthIdSc().toRequestBody("text/plain".toMediaType()),
                "speakerId" to speakerId.toRequestBody("text/plain".toMediaType()),
                "speed" to speed.toRequestBody("text/plain".toMediaType()),
                "content" to content.toRequestBody("text/plain".toMediaType()),
            )

            addDisposable(
                dataManager.uploadTts(audioFile, map)
                    .compose(RxTransformers.applySchedulers())
                    .subscribeWith(object : BaseObserver<FileResponse>(view) {
                        override fun onNext(fileDownloadInfoResp: FileResponse) {
                            view?.hideProgress()
                            // Code 0 means the server produced the audio; its folder and file name
                            // are read from the FileInfo2 payload and passed to downloadAudio.
                            if (fileDownloadInfoResp.code == 0) {
                                view?.showLoading(R.string.tts_downloading)
                                val data = fileDownloadInfoResp.data as FileResponse.FileInfo2
                                val fileFolder = data.fileFolder
                                val fileName = data.fileName
                                downloadAudio(mode, fileFolder, fileName)
                            } else {
                                if (isViewAttached()) {
                                    view.hideProgress()
                                    view.showErrorMessage(fileDownloadInfoResp.msg)
                                    // Code 4010: end the process shortly after showing the message
                                    if (fileDownloadInfoResp.code == 4010) {
                                        hideLoading()
                                        // The delayed kill is posted to the main looper, so it
                                        // still runs 2500 ms later whether or not the view is
                                        // attached then.
                                        Handler(Looper.getMainLooper()).postDelayed({ killApp() }, 2500)
                                    }
                                }
                            }
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            view?.hideProgress()
                            handleError(e)
                        }
                    })
            )
        }
    }

    /**
     * Fetches the TTS intro data and passes it to the view only when the response code is 0; other
     * codes produce no output here.
     */
    override fun hideReaderControls() {
        addDisposable(
            dataManager.ttsInfo.compose(RxTransformers.applySchedulers())
                .subscribeWith(object : BaseObserver<TtsIntroResponse>(view) {
                    override fun onNext(ttsInfoResp: TtsIntroResponse) {
                        if (ttsInfoResp.code == 0) {
                            view?.showTtsIntro(ttsInfoResp.data)
                        }
                    }
                })
        )
    }

    override fun showChapter(audioPath: String) {
        if (audioPath.isEmpty()) {
            view.showToast(R.string.audio_path_empty)
            return
        }

        // The output is named from the current time in milliseconds, so each conversion writes a
        // new .wav file.
        val convertedAudioPath = FileUtils.generateFilePath("" + System.currentTimeMillis(), ".wav")
        view.showLoading(R.string.audio_converting)
        // The returned duration is the denominator for every progress update below.
        val maxSeconds = MediaFileUtils.parseDurationMillis(audioPath)
        AudioConverter.executeAsync(
            FfmpegCommands.buildCopyArgs(audioPath, convertedAudioPath),
            object : EmptyPlaybackListener() {
                override fun onComplete(session: FFmpegSession) {
                    if (isViewAttached()) {
                        view.dismissLoading()
                        // Loading is dismissed for every completed session, but the drawer title
                        // is set only when TaskId.isCurrent accepts this session's task id.
                        if (TaskId.isCurrent(session.taskId)) {
                            view.setDrawerTitle(convertedAudioPath)
                        }
                    }
                }
            },
            null
        ) { statistics ->
            if (isViewAttached() && statistics.time > 0) {
                // Progress is elapsed statistics time as a percentage of the parsed duration;
                // updates with time 0 are skipped.
                val elapsed = statistics.time
                val progress = ArrayUtils.percentOf(elapsed.toDouble(), maxSeconds)
                view.setLoadingProgress(progress)
            }
        }
    }

    /**
     * Downloads the generated file named by audioFolder and fileName, then saves it under that
     * name in the audio cache. The mode decides what the view does with the saved path.
     */
    fun downloadAudio(mode: Int, audioFolder: String, fileName: String) {
        addDisposable(
            dataManager.downloadCover(audioFolder, fileName)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(object : BaseObserver<ResponseBody>(view) {
                    override fun onNext(responseBody: ResponseBody) {
                        // The server signals a failed download with an HTML-typed body holding
                        // JSON; its msg is shown instead of being saved as audio.
                        if (
                            "text/html;charset=utf-8".equals(
                                responseBody.contentType().toString(),
                                ignoreCase = true
                            )
                        ) {
                            if (isViewAttached()) {
                                view.hideProgress()
                                try {
                                    val jsonStr = String(responseBody.bytes())
                                    val apiResp =
                                        Gson().fromJson(jsonStr, ApiResponse::class.java)
                                    view.showErrorMessage(apiResp.msg)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        } else {
                            // Writing to disk happens on the io scheduler and the result arrives
                            // on the main thread; a path is emitted only when saving succeeds.
                            Observable
                                .create<String> { emitter ->
                                    saveResponseBody(responseBody, fileName, emitter)
                                }
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : SimpleObserver<String>() {
                                    override fun onNext(downLoadPath: String) {
                                        view?.hideProgress()
                                        // Mode 1 opens the saved file and mode 2 shows it as a
                                        // badge; any other mode only hides the progress.
                                        if (mode == 1) {
                                            view?.openDrawerItem(downLoadPath)
                                        } else if (mode == 2) {
                                            view?.showDrawerBadge(downLoadPath)
                                        }
                                    }
                                })
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        view?.hideProgress()
                        handleError(e)
                    }
                })
        )
    }

    private fun showEstimatedTime(text: String) {
        // Rough estimate: 0.4 s per character plus 5 s
        val length = text.length
        // Worked example: 100 characters give 40 + 5 = 45 seconds, shown as 0 minutes 45 seconds;
        // 300 characters give 125 seconds, shown as 2 minutes 5 seconds.
        val time = (length * 0.4).toInt() + 5
        val minutes = (time / 60).toString()
        val seconds = (time % 60).toString()
        view?.showMessage(
            AudioApplication.appContext.resources.getString(
                R.string.tts_estimated_time,
                minutes,
                seconds
            )
        )
    }

    /**
     * Copies the response stream to the resolved cache path in 1024-byte chunks and emits the path
     * only after a final flush. Any exception, including resolveCachePath rejecting the name, is
     * logged and reported as a download failure on the main thread. In that case nothing is
     * emitted, and onComplete is not called on any path.
     */
    private fun saveResponseBody(
        body: ResponseBody,
        fileName: String,
        emitter: ObservableEmitter<String>
    ) {
        var fos: FileOutputStream? = null
        var inputStream: InputStream? = null
        try {
            inputStream = body.byteStream()
            val path = resolveCachePath(fileName)
            fos = FileOutputStream(path)
            val bytes = ByteArray(1024)
            var read: Int
            while (inputStream.read(bytes).also { read = it } != -1) {
                fos.write(bytes, 0, read)
            }
            fos.flush()
            emitter.onNext(path)
        } catch (e: Exception) {
            e.printStackTrace()
            Handler(Looper.getMainLooper()).post {
                view?.hideProgress()
                view?.showError(R.string.download_failed)
            }
        } finally {
            // Both streams are closed here whether the copy succeeded or failed.
            try {
                fos?.close()
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds the target path and confirms that the target's canonical parent lies at or below the
     * canonical cache folder. It walks up the parent chain until it meets the cache folder or runs
     * out of parents. For "a.mp3" the first parent is the cache folder itself, so the path is
     * returned. For "../../x", the chain never meets the cache folder, reaches null and throws
     * IOException. The returned path is the joined string, not its canonical form.
     */
    private fun resolveCachePath(fileName: String): String {
        val path = AppPaths.audioCacheDir + File.separator + fileName
        val base = File(AppPaths.audioCacheDir + File.separator).canonicalFile
        var parent = File(path).canonicalFile.parentFile
        while (parent != null && parent != base) {
            parent = parent.parentFile
        }
        if (parent == null) {
            throw IOException("File name outside of cache folder: $fileName")
        }
        return path
    }

    companion object {
        /**
         * Calls the native jte method on the AudioMixJni instance, then kills this app's own
         * process by its PID.
         */
        private fun killApp() {
            AudioMixJni.getInstance().jte()
            Process.killProcess(Process.myPid())
        }
    }
}
