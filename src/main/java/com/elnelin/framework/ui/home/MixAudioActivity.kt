/*
 * Screen for mixing two chosen audio items, or more once further tracks are added, then
 * auditioning or saving the mix through the injected presenter. The two items arrive in the launch
 * intent; initData seeds the selection list, measures both durations off the main thread and sizes
 * the alignment seek bar from the first one. Alignment offset, volume gain and tempo rate are
 * written into the process-wide AudioConfig fields, and each control that changes them stops
 * playback first. The FolderView callbacks bring results back: showFolders gives decoded
 * SoundFiles for the dual waveform, showFolder gives a path to load and play, and showFolderPath
 * returns the output to the caller and finishes.
 */
package com.elnelin.framework.ui.home

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio.player.AudioPlayer
import app.contract.FolderView
import app.contract.TrackCompareView
import app.draft.MediaItem
import app.rx.observer.SeekBarChangeAdapter
import app.rx.observer.SimpleObserver
import app.config.AudioConfig
import app.waveform.DualWaveformSmoother
import app.waveform.WaveformSmoother
import com.elnelin.R
import com.elnelin.framework.ui.adapter.MultiMixAudioAdapter
import com.elnelin.framework.ui.base.BaseActivity
import com.elnelin.framework.ui.music.MusicListActivity
import com.elnelin.framework.ui.widget.PlayProgressView
import com.elnelin.framework.ui.widget.waveformtrack.MixTrackView
import com.elnelin.framework.ui.widget.waveformtrack.PlayTrackView
import com.elnelin.framework.utils.DensityUtils
import com.elnelin.framework.utils.DialogUtils
import com.elnelin.framework.utils.MediaFileUtils
import com.elnelin.framework.utils.RapidCallGuard
import com.elnelin.framework.utils.TimeFormatter
import com.xw.repo.BubbleSeekBar
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.elnelin.framework.utils.soundfile.SoundFile
import com.chad.library.adapter.base.BaseQuickAdapter
import java.io.File
import java.util.ArrayList

/**
 * 描述：混音-音频
 */
class MixAudioActivity : BaseActivity(), FolderView, View.OnClickListener {

    /**
     * Current first item of the two-track mix, passed to showDiff. The rbMixAudio options reassign
     * it from the two originals below.
     */
    private lateinit var audioModelOne: MediaItem

    /**
     * Current second item of the two-track mix; choosing rbMixAudio1 or rbMixAudio2 sets it to the
     * same item as audioModelOne.
     */
    private lateinit var audioModelTwo: MediaItem
    /**
     * The items read from the intent stay here unchanged, so the mix pair can be restored after a
     * single-track option was chosen.
     */
    private lateinit var audioModelGetOne: MediaItem
    private lateinit var audioModelGetTwo: MediaItem
    //已选择的音频
    private val selectedAudioList = ArrayList<MediaItem>()
    /**
     * Shared player instance. Each play, seek and stop in this screen goes through it, so starting
     * a row preview and starting an audition use the same player.
     */
    private val audioPlayer = AudioPlayer.getInstance()

    private lateinit var imvTitleLeftIcon: ImageButton
    private lateinit var tvTitle: TextView
    private lateinit var vTitleDivider: View
    private lateinit var tvTitleRightTx: TextView
    private lateinit var tvMixAudioOne: TextView
    private lateinit var tvMixAudioTwo: TextView
    private lateinit var btnAudio1VolDec: ImageView
    private lateinit var skAudio1Vol: BubbleSeekBar
    private lateinit var btnAudio1VolAdd: ImageView
    private lateinit var tvAudio1VolValue: TextView
    private lateinit var btnAudio2VolDec: ImageView
    private lateinit var skAudio2Vol: BubbleSeekBar
    private lateinit var btnAudio2VolAdd: ImageView
    private lateinit var tvAudio2VolValue: TextView
    private lateinit var btnAudioAlignDec: ImageView
    private lateinit var skMixAlign: SeekBar
    private lateinit var btnAudioAlignAdd: ImageView
    private lateinit var tvMixAlignChangeUnit: TextView
    private lateinit var tvAudioAlignTip: TextView
    private lateinit var rbMixAudio12: RadioButton
    private lateinit var rbMixAudio1: RadioButton
    private lateinit var rbMixAudio2: RadioButton
    private lateinit var pvMixPlayProgress: PlayProgressView


    private lateinit var rbMixLengthShortest: RadioButton
    private lateinit var rbMixLengthFirst: RadioButton
    private lateinit var rbMixLengthLongest: RadioButton
    private lateinit var switchCompat: SwitchCompat

    private lateinit var btnMixAudition: Button
    private lateinit var btnMixSave: Button
    private var soundFile: SoundFile? = null
    private lateinit var mtvMixAlign: MixTrackView
    private lateinit var ptvMixAudio: PlayTrackView

    // 2个音频混合逻辑
    private lateinit var clMixAudioTwo: ConstraintLayout
    // 多个音频混合
    private lateinit var clMultiMixAudio: ConstraintLayout
    private lateinit var rvMultiMixAudio: RecyclerView
    private lateinit var rbMultiMixLengthShortest: RadioButton
    private lateinit var rbMultiMixLengthFirst: RadioButton
    private lateinit var rbMultiMixLengthLongest: RadioButton
    private lateinit var multiMixAudioAdapter: MultiMixAudioAdapter
    /**
     * Two-track length mode: 0 shortest, 1 first, 2 longest, 3 longest with the switch on. These
     * are the values set in onClick and by the switch listener.
     */
    private var mixLengthMode = 0
    /**
     * Length mode for more than two tracks, 0 to 2, set only by the rbMultiMix buttons and passed
     * to showTracks.
     */
    private var multiMixLengthMode = 0
    /**
     * Signed offset between the two tracks in ms. It is always progress minus alignRange, so the
     * seek bar centre means 0.
     */
    private var audioAlignOffset = 0
    /**
     * Half the span of the alignment seek bar: first track duration plus 10000 ms. The bar runs
     * from 0 to twice this value.
     */
    private var alignRange = 0
    /**
     * Decoded files from showFolders. Indexes 0 and 1 match the two originals and are used by
     * showTwoTrackAlign.
     */
    private var cheapSoundFileList: List<SoundFile>? = null
    /**
     * Start position in ms for the next audition, set by a waveform tap. The player callbacks
     * reset it to 0 on stop and on completion.
     */
    private var playPosition = 0
    /**
     * Step sizes in ms for the align buttons. Its order matches alignUnitLabels entry for entry,
     * so one index chooses both step and label.
     */
    private val alignSteps = intArrayOf(1, 5, 10, 30, 60, 100, 500, 1000, 5000, 15000, 60000)
    private val alignUnitLabels = arrayOf("1 ms", "5 ms", "10 ms", "30 ms", "60 ms", "100 ms", "500 ms", "1 sec", "5 sec", "15 sec", "1 min")
    /**
     * Starts at 10 ms. A tap on the unit text moves it to the next entry and wraps from the last
     * entry back to 1 ms.
     */
    private var alignUnitIndex = 2

    lateinit var mPresenter: TrackCompareView<FolderView>

    companion object {

        // Launches the screen for a result. The two extra keys must match the ones initData reads.
        // The outcome reaches the fragment's onActivityResult with reqCode.
        fun start(fragment: Fragment, audioModelOne: MediaItem, audioModelTwo: MediaItem, reqCode: Int) {
            val it = Intent(fragment.context, MixAudioActivity::class.java)
            it.putExtra("file_audio_model_mix_one_key", audioModelOne)
            it.putExtra("file_audio_model_mix_two_key", audioModelTwo)
            fragment.startActivityForResult(it, reqCode)
        }
    }


    /**
     * Drag handler for the multi-track list. Only drag end acts: it refreshes the whole list so
     * every row is drawn again in its new position.
     */
    private val touchCallback = object : OnItemDragListener {
        override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, position: Int) {
            multiMixAudioAdapter.notifyDataSetChanged()
        }

        override fun onItemDragMoving(source: RecyclerView.ViewHolder, fromPosition: Int, target: RecyclerView.ViewHolder, toPosition: Int) {
        }

        override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, position: Int) {
        }
    }

    override fun getLayoutId(): Int = R.layout.y

    /**
     * Setup needs injection first, then attaching the view to the presenter, before the presenter
     * is called. The !! on extras throws when the screen starts without the two items.
     */
    override fun initData() {
        appComponent.inject(this)
        mPresenter.attachView(this)
        mPresenter.clearTracks()
        audioModelGetOne = intent.extras!!.getSerializable("file_audio_model_mix_one_key") as MediaItem

        audioModelOne = audioModelGetOne
        audioModelGetTwo = intent.extras!!.getSerializable("file_audio_model_mix_two_key") as MediaItem

        audioModelTwo = audioModelGetTwo
        // The selection list starts with both intent items, so its size is 2 and
        // refreshAudioLayout keeps the two-track panel until more items are added.
        audioModelOne.let {
            selectedAudioList.add(it)
        }
        audioModelTwo.let {
            selectedAudioList.add(it)
        }
        //设置拖动排序
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        rvMultiMixAudio.layoutManager = layoutManager
        // The adapter gets selectedAudioList. Later add and remove calls change that list and then
        // call notifyDataSetChanged.
        multiMixAudioAdapter = MultiMixAudioAdapter(selectedAudioList)
        multiMixAudioAdapter.draggableModule.isDragEnabled = true
        multiMixAudioAdapter.draggableModule.setOnItemDragListener(touchCallback)
        rvMultiMixAudio.adapter = multiMixAudioAdapter
        mPresenter.swapTracks(audioModelOne, audioModelTwo)
        // Runs asynchronously. The seek bar range and duration labels appear when the duration
        // result arrives on the main thread.
        computeAlignOffsets()
        updateAlignUnitText()
        selectLengthOption(rbMixLengthShortest)
        // The right title text acts as a button. Its click opens the music list with request code
        // 500, and onActivityResult handles that code.
        tvTitleRightTx.visibility = View.VISIBLE
        tvTitleRightTx.setText(R.string.b)
        tvTitleRightTx.setTextColor(resources.getColor(R.color.z))
        val padding = DensityUtils.dpToPx(10f)
        tvTitleRightTx.setPadding(padding, 0, padding, 0)
        tvTitleRightTx.setBackgroundResource(R.drawable.s)
    }

    /**
     * Routes most clicks to onClick, which compares the view by identity. Seek bars, the switch,
     * the progress view, the waveform and the list rows get their own listeners here.
     */
    override fun setListeners() {
        imvTitleLeftIcon.setOnClickListener(this)
        tvTitleRightTx.setOnClickListener(this)
        btnMixAudition.setOnClickListener(this)
        btnMixSave.setOnClickListener(this)

        btnAudioAlignDec.setOnClickListener(this)
        btnAudioAlignAdd.setOnClickListener(this)

        btnAudio1VolDec.setOnClickListener(this)
        btnAudio1VolAdd.setOnClickListener(this)

        btnAudio2VolDec.setOnClickListener(this)
        btnAudio2VolAdd.setOnClickListener(this)

        rbMixLengthShortest.setOnClickListener(this)
        rbMixLengthFirst.setOnClickListener(this)
        rbMixLengthLongest.setOnClickListener(this)

        // 音频 1 2 选择
        tvMixAlignChangeUnit.setOnClickListener(this)
        rbMixAudio12.setOnClickListener(this)
        rbMixAudio1.setOnClickListener(this)
        rbMixAudio2.setOnClickListener(this)

        // 多个音频长度
        rbMultiMixLengthShortest.setOnClickListener(this)
        rbMultiMixLengthFirst.setOnClickListener(this)
        rbMultiMixLengthLongest.setOnClickListener(this)

        // Maps bar progress to a signed offset. Example: alignRange 15000 and progress 15200 give
        // +200, stored as fadeInIndex 200 and startOffset 0. Progress 14700 gives -300, stored as
        // startOffset 300 and fadeInIndex 0. It fires for programmatic changes too, so the align
        // buttons and computeAlignOffsets pass through here.
        skMixAlign.setOnSeekBarChangeListener(object : SeekBarChangeAdapter() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                audioAlignOffset = progress - alignRange
                stopPlayback()
                if (audioAlignOffset > 0) {
                    AudioConfig.startOffset = 0
                    AudioConfig.fadeInIndex = audioAlignOffset
                } else {
                    AudioConfig.startOffset = -audioAlignOffset
                    AudioConfig.fadeInIndex = 0
                }
                updateAlignTip()
                mtvMixAlign.setVoiceAlign(audioAlignOffset)
            }
        })
        // The first bar's float value becomes AudioConfig.volumeGain, and its label shows the same
        // value.
        skAudio1Vol.setOnProgressChangedListener(object : BubbleSeekBar.OnProgressChangedListenerAdapter() {
            override fun onProgressChanged(bubbleSeekBar: BubbleSeekBar, progress: Int, progressFloat: Float, fromUser: Boolean) {
                stopPlayback()
                AudioConfig.volumeGain = progressFloat
                tvAudio1VolValue.text = AudioConfig.volumeGain.toString()
            }
        })

        // The second bar's float value goes into AudioConfig.tempoRate, not into a gain field, and
        // its label shows that value.
        skAudio2Vol.setOnProgressChangedListener(object : BubbleSeekBar.OnProgressChangedListenerAdapter() {
            override fun onProgressChanged(bubbleSeekBar: BubbleSeekBar, progress: Int, progressFloat: Float, fromUser: Boolean) {
                stopPlayback()
                AudioConfig.tempoRate = progressFloat
                tvAudio2VolValue.text = AudioConfig.tempoRate.toString()
            }
        })

        // Only the longest option shows the switch. Toggling it moves the mode between 2 and 3,
        // and playback stops so the next audition uses the new mode.
        switchCompat.setOnCheckedChangeListener { _, isChecked ->
            //循环补齐对齐
            stopPlayback()
            mixLengthMode = if (isChecked) 3 else 2
        }
        // Only drags by the user seek the player. Changes from updatePlayProgress are not user
        // changes, so they do not cause a seek loop.
        pvMixPlayProgress.setSeekBarProgressListener(object : SeekBarChangeAdapter() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                super.onProgressChanged(seekBar, progress, fromUser)
                if (fromUser) {
                    audioPlayer.seekTo(progress)
                }
            }
        })
        pvMixPlayProgress.setAudioPlayListener { audioPlayer.stopPlayback() }
        // While playing, a waveform tap seeks directly. Otherwise the tap position is saved and a
        // new audition is requested, and the onStart callback in loadAndPlay seeks to that
        // position. Taps that come too quickly are dropped.
        ptvMixAudio.setPlayTrackListener(object : PlayTrackView.PlayTrackListenerAdapter() {
            override fun onSeek(pos: Int) {
                if (audioPlayer.isPlaying) {
                    audioPlayer.seekTo(pos)
                } else {
                    //防止快速点击
                    if (RapidCallGuard.isRapidCall()) {
                        return
                    }
                    playPosition = pos
                    mPresenter.showDiff(audioModelOne, audioModelTwo, mixLengthMode, true)
                }
            }
        })
        multiMixAudioAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The position can be stale after a list change, so out-of-range indexes are
                // ignored rather than read.
                if (position < 0 || position >= adapter.data.size) {
                    return
                }
                val item = adapter.data[position] as MediaItem? ?: return
                when (view.id) {
                    // Previews one row by passing its mimeType value to playPath as the path.
                    // onStart and onStop mark and clear that row's playing state unless the screen
                    // is finishing.
                    R.id.btn_play -> audioPlayer.playPath(item.mimeType, object : AudioPlayer.ListenerAdapter() {
                        override fun onComplete() {
                            audioPlayer.stopPlayback()
                        }

                        override fun onStop() {
                            if (!isFinishing) {
                                multiMixAudioAdapter.setPlayingPath("")
                            }
                        }

                        override fun onStart() {
                            if (!isFinishing) {
                                multiMixAudioAdapter.setPlayingPath(item.mimeType)
                            }
                        }
                    })

                    // Removing a row can bring the count back to 2. refreshAudioLayout then
                    // switches to the two-track panel, and audition and save use showDiff again.
                    R.id.btn_remove -> {
                        selectedAudioList.removeAt(position)
                        multiMixAudioAdapter.notifyDataSetChanged()
                        refreshAudioLayout()
                    }
                }
            }
        })


    }

    /**
     * Binds every view used later. It must run before initData and setListeners, which access
     * these lateinit fields.
     */
    override fun initViews() {
        imvTitleLeftIcon = findViewById(R.id.O5)
        imvTitleLeftIcon.visibility = View.VISIBLE
        tvTitle = findViewById(R.id.qi)
        tvTitle.setText(R.string.g3)
        vTitleDivider = findViewById(R.id.Jj)
        vTitleDivider.visibility = View.GONE
        tvTitleRightTx = findViewById(R.id.si)
        tvMixAudioOne = findViewById(R.id.Fg)
        tvMixAudioTwo = findViewById(R.id.Gg)
        btnAudio1VolDec = findViewById(R.id.e)
        skAudio1Vol = findViewById(R.id.pb)
        btnAudio1VolAdd = findViewById(R.id.d)
        tvAudio1VolValue = findViewById(R.id.he)
        btnAudio2VolDec = findViewById(R.id.g)
        skAudio2Vol = findViewById(R.id.qb)
        btnAudio2VolAdd = findViewById(R.id.f)
        tvAudio2VolValue = findViewById(R.id.ie)
        btnAudioAlignDec = findViewById(R.id.i)
        skMixAlign = findViewById(R.id.oc)
        btnAudioAlignAdd = findViewById(R.id.h)
        tvMixAlignChangeUnit = findViewById(R.id.Bg)
        tvAudioAlignTip = findViewById(R.id.je)
        rbMixAudio12 = findViewById(R.id.h9)
        rbMixAudio1 = findViewById(R.id.g9)
        rbMixAudio2 = findViewById(R.id.i9)
        pvMixPlayProgress = findViewById(R.id.p8)
        rbMixLengthShortest = findViewById(R.id.l9)
        rbMixLengthFirst = findViewById(R.id.j9)
        rbMixLengthLongest = findViewById(R.id.k9)
        switchCompat = findViewById(R.id.ab)
        btnMixAudition = findViewById(R.id.V0)
        btnMixSave = findViewById(R.id.Y0)
        mtvMixAlign = findViewById(R.id.I7)
        ptvMixAudio = findViewById(R.id.c8)
        clMixAudioTwo = findViewById(R.id.N3)
        clMultiMixAudio = findViewById(R.id.R3)
        rvMultiMixAudio = findViewById(R.id.Ba)
        rbMultiMixLengthShortest = findViewById(R.id.o9)
        rbMultiMixLengthLongest = findViewById(R.id.n9)
        rbMultiMixLengthFirst = findViewById(R.id.m9)
    }

    /**
     * Can be called off the main thread, so the dialog work is posted to the UI thread.
     */
    override fun onFolderChanged() {
        runOnUiThread { dismissLoadingDialog() }
    }

    /**
     * Returns the work name and output path to the caller with RESULT_OK and closes the screen.
     * This ends a save.
     */
    override fun showFolderPath(workAudioName: String, outputPath: String) {
        val intent = Intent()
        intent.putExtra("result_mix_audio_work_name", workAudioName)
        intent.putExtra("result_mix_audio_out_path", outputPath)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Fewer than two files are ignored, and the cached list keeps its old value. Otherwise the
     * list is cached and tracks 0 and 1 are drawn against each other.
     */
    override fun showFolders(cheapSoundFileList: List<SoundFile>) {
        if (cheapSoundFileList.size < 2) {
            return
        }
        this.cheapSoundFileList = cheapSoundFileList
        showTwoTrackAlign(0, 1)
    }

    /**
     * Durations come from a new thread and are applied on the main thread. Example: first track
     * 5000 ms gives alignRange 15000, bar max 30000 and progress 15000, which is offset 0. The
     * AudioConfig offset reset and the restore of volume and tempo run at once, before the
     * durations arrive.
     */
    private fun computeAlignOffsets() {
        Observable.create { emitter: ObservableEmitter<LongArray> -> measureAudioDurations(emitter) }
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SimpleObserver<LongArray>() {
                    override fun onNext(milliseconds: LongArray) {
                        alignRange = (milliseconds[0] + 10000).toInt()
                        skMixAlign.max = alignRange * 2
                        skMixAlign.progress = alignRange
                        tvMixAudioOne.text = "1：${audioModelOne.album}（${milliseconds[0]}ms）"
                        tvMixAudioTwo.text = "2：${audioModelTwo.album}（${milliseconds[1]}ms）"
                    }
                })
        AudioConfig.startOffset = 0
        AudioConfig.fadeInIndex = 0
        skAudio1Vol.setProgress(AudioConfig.volumeGain)
        skAudio2Vol.setProgress(AudioConfig.tempoRate)
        tvAudio1VolValue.text = AudioConfig.volumeGain.toString()
        tvAudio2VolValue.text = AudioConfig.tempoRate.toString()
    }

    /**
     * Reads both durations from each item's mimeType value and emits them as one array, first then
     * second, as onNext expects.
     */
    private fun measureAudioDurations(emitter: ObservableEmitter<LongArray>) {
        val oneMS = MediaFileUtils.parseDurationMillis(audioModelOne.mimeType)
        val twoMS = MediaFileUtils.parseDurationMillis(audioModelTwo.mimeType)
        emitter.onNext(longArrayOf(oneMS, twoMS))
        emitter.onComplete()
    }

    /**
     * Does nothing until a SoundFile has been decoded. Then it draws that single waveform and puts
     * the cursor at playPosition.
     */
    private fun refreshPlayTrack() {
        soundFile?.let {
            val smoother = WaveformSmoother()
            smoother.setSamples(it.numFrames, it.frameGains)
            ptvMixAudio.setOneTrackInfo(smoother)
            ptvMixAudio.setPlayPos(playPosition)
        }

    }

    /**
     * Decoding runs on a new thread, and the waveform is drawn on the main thread after
     * completion. The finishing check avoids touching views of a closing screen.
     */
    private fun loadSoundFile(path: String) {
        val file = File(path)
        Observable.create { emitter: ObservableEmitter<Any> -> decodeSoundFile(file, emitter) }
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SimpleObserver<Any>() {
                    override fun onComplete() {
                        super.onComplete()
                        if (!isFinishing) {
                            refreshPlayTrack()
                        }
                    }
                })
    }

    /**
     * Stores the result in soundFile before signalling completion, so refreshPlayTrack sees the
     * new file.
     */
    private fun decodeSoundFile(file: File, emitter: ObservableEmitter<Any>) {
        soundFile = SoundFile.create(file.absolutePath, SoundFile.DecodeOptions())
        emitter.onComplete()
    }

    /**
     * Posted to the UI thread because loadAndPlay updates views and starts playback.
     */
    override fun showFolder(audioPath: String) {
        runOnUiThread { loadAndPlay(audioPath) }
    }


    /**
     * Waveform decoding and playback start together. The waveform appears when decoding finishes,
     * while playback callbacks already move the cursor.
     */
    private fun loadAndPlay(audioPath: String) {
        loadSoundFile(audioPath)

        //播放音频
        audioPlayer.playPath(audioPath, object : AudioPlayer.ListenerAdapter() {
            override fun onComplete() {
                super.onComplete()
                if (!isFinishing) {
                    playPosition = 0
                    pvMixPlayProgress.setSeekBarProgress(0)
                    // Explicit stop after completion, so onStop resets the progress view.
                    audioPlayer.stopPlayback()
                }
            }

            // Each progress tick moves both the waveform cursor and the progress bar to the same
            // position in ms.
            override fun onProgress(currentPositionMS: Int) {
                super.onProgress(currentPositionMS)
                if (!isFinishing) {
                    ptvMixAudio.setPlayPos(currentPositionMS)
                    updatePlayProgress(currentPositionMS)
                }
            }

            // Hides the progress view and clears the start position, so a later audition starts at
            // 0 unless a tap sets it again.
            override fun onStop() {
                super.onStop()
                if (!isFinishing) {
                    playPosition = 0
                    pvMixPlayProgress.setAudioPlayVisible(View.GONE)
                }
            }

            override fun onStart() {
                super.onStart()
                if (!isFinishing) {
                    // playPosition comes from a waveform tap. onStop and onComplete reset it to
                    // 0, so the next audition starts at the beginning.
                    audioPlayer.seekTo(playPosition)
                    // The bar's max and total label come from the player's duration at start. Seek
                    // bar positions and progress ticks use the same ms scale.
                    pvMixPlayProgress.setSeekBarMax(audioPlayer.duration)
                    pvMixPlayProgress.setTotalDuration(TimeFormatter.formatShortTime(audioPlayer.duration.toLong()))
                    pvMixPlayProgress.setAudioPlayVisible(View.VISIBLE)
                }
            }
        })


    }

    /**
     * Called before every setting change, so playback never continues with settings that have
     * changed underneath it.
     */
    private fun stopPlayback() {
        audioPlayer.stopPlayback()
    }


    /**
     * Branches compare the clicked view by identity against each bound field. A view matching no
     * branch does nothing.
     */
    override fun onClick(v: View) {
        when {
            v === imvTitleLeftIcon -> finish()

            v === tvTitleRightTx -> {
                MusicListActivity.start(this, 500, 3)
            }
            // Audition and save share one rule: more than two items go to showTracks with the
            // multi length mode, otherwise the current pair goes to showDiff with the two-track
            // mode. The final flag is true for audition and false for save.
            v === btnMixAudition -> {
                //防止快速点击
                if (RapidCallGuard.isRapidCallForKey(v.id)) {
                    return
                }
                if (selectedAudioList.size > 2) {
                    mPresenter.showTracks(selectedAudioList, multiMixLengthMode, true)
                } else {
                    mPresenter.showDiff(audioModelOne, audioModelTwo, mixLengthMode, true)
                }
            }
            v === btnMixSave -> if (selectedAudioList.size > 2) {
                mPresenter.showTracks(selectedAudioList, multiMixLengthMode, false)
            } else {
                mPresenter.showDiff(audioModelOne, audioModelTwo, mixLengthMode, false)
            }
            // Moves the bar down by the current step, floored at 0. The bar listener then updates
            // the offset, AudioConfig and the tip.
            v === btnAudioAlignDec -> if (audioAlignOffset > -alignRange) {
                stopPlayback()
                skMixAlign.progress = Math.max(0, skMixAlign.progress - alignSteps[alignUnitIndex])
            }
            // Moves the bar up by the current step. Android clamps setProgress to the bar's max,
            // so the value cannot go past +alignRange.
            v === btnAudioAlignAdd -> if (audioAlignOffset < alignRange) {
                stopPlayback()
                skMixAlign.progress = Math.abs(skMixAlign.progress + alignSteps[alignUnitIndex])
            }

            // Gain changes by 0.1 per tap while above 0 or below 2.5. The bar is updated to match,
            // and its listener writes the value back.
            v === btnAudio1VolDec -> if (AudioConfig.volumeGain > 0.0f) {
                stopPlayback()
                AudioConfig.volumeGain = AudioConfig.volumeGain - 0.1f
                skAudio1Vol.setProgress(AudioConfig.volumeGain)
            }
            v === btnAudio1VolAdd -> if (AudioConfig.volumeGain < 2.5) {
                stopPlayback()
                AudioConfig.volumeGain = AudioConfig.volumeGain + 0.1f
                skAudio1Vol.setProgress(AudioConfig.volumeGain)
            }

            // Same 0.1 stepping within the same bounds, applied to tempoRate through the second
            // bar.
            v === btnAudio2VolDec -> if (AudioConfig.tempoRate > 0.0f) {
                stopPlayback()
                AudioConfig.tempoRate = AudioConfig.tempoRate - 0.1f
                skAudio2Vol.setProgress(AudioConfig.tempoRate)
            }
            v === btnAudio2VolAdd -> if (AudioConfig.tempoRate < 2.5) {
                stopPlayback()
                AudioConfig.tempoRate = AudioConfig.tempoRate + 0.1f
                skAudio2Vol.setProgress(AudioConfig.tempoRate)
            }
            v === rbMixLengthShortest -> {
                stopPlayback()
                mixLengthMode = 0
                selectLengthOption(rbMixLengthShortest)
                switchCompat.visibility = View.GONE
            }
            v === rbMixLengthFirst -> {
                stopPlayback()
                mixLengthMode = 1
                selectLengthOption(rbMixLengthFirst)
                switchCompat.visibility = View.GONE
            }
            // With the switch already on, choosing longest gives mode 3 at once, not 2, and the
            // switch becomes visible.
            v === rbMixLengthLongest -> {
                stopPlayback()
                mixLengthMode = if (!switchCompat.isChecked) 2 else 3
                selectLengthOption(rbMixLengthLongest)
                switchCompat.visibility = View.VISIBLE
            }
            v === tvMixAlignChangeUnit -> {
                alignUnitIndex = (alignUnitIndex + 1) % alignSteps.size
                updateAlignUnitText()
            }

            // Restores the two original items as the pair, recomputes durations and the align
            // range, and draws files 0 and 1.
            v === rbMixAudio12 -> {
                rbMixAudio12.isChecked = true
                rbMixAudio1.isChecked = false
                rbMixAudio2.isChecked = false
                audioModelOne = audioModelGetOne
                audioModelTwo = audioModelGetTwo
                computeAlignOffsets()
                updateAlignUnitText()
                showTwoTrackAlign(0, 1)
            }

            // Uses the first original for both sides, so durations and the waveform both compare
            // file 0 with itself.
            v === rbMixAudio1 -> {
                rbMixAudio12.isChecked = false
                rbMixAudio1.isChecked = true
                rbMixAudio2.isChecked = false
                audioModelOne = audioModelGetOne
                audioModelTwo = audioModelGetOne
                computeAlignOffsets()
                updateAlignUnitText()
                showTwoTrackAlign(0, 0)
            }

            // Uses the second original for both sides and draws file 1 against itself.
            v === rbMixAudio2 -> {
                rbMixAudio12.isChecked = false
                rbMixAudio1.isChecked = false
                rbMixAudio2.isChecked = true
                audioModelOne = audioModelGetTwo
                audioModelTwo = audioModelGetTwo
                computeAlignOffsets()
                updateAlignUnitText()
                showTwoTrackAlign(1, 1)
            }

            // These only set the mode. The radio buttons' checked state is left to the widgets
            // themselves.
            v === rbMultiMixLengthShortest -> multiMixLengthMode = 0
            v === rbMultiMixLengthFirst -> multiMixLengthMode = 1
            v === rbMultiMixLengthLongest -> multiMixLengthMode = 2
        }

    }

    override fun onDestroy() {
        mPresenter.detachView()
        super.onDestroy()
    }

    /**
     * Stops audio when the screen leaves the foreground, so a preview or audition does not keep
     * playing in the background.
     */
    override fun onPause() {
        super.onPause()
        stopPlayback()
    }

    /**
     * Handles only request 500 with data. Picked items are added after the current ones without a
     * duplicate check, then the layout is refreshed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            when (requestCode) {
                500 -> {
                    val audioModels = data.getSerializableExtra("audio_selected_list_key") as ArrayList<MediaItem>
                    selectedAudioList.addAll(audioModels)
                    refreshAudioLayout()
                }
            }

        }
    }

    /**
     * Uses the same more-than-two rule as audition and save, so the visible panel matches the
     * mixer path that will run.
     */
    fun refreshAudioLayout() {
        if (selectedAudioList.size > 2) {
            clMixAudioTwo.visibility = View.GONE
            clMultiMixAudio.visibility = View.VISIBLE
            multiMixAudioAdapter.notifyDataSetChanged()
        } else {
            clMixAudioTwo.visibility = View.VISIBLE
            clMultiMixAudio.visibility = View.GONE
        }
    }

    private fun updateAlignUnitText() {
        tvMixAlignChangeUnit.text = alignUnitLabels[alignUnitIndex]
    }

    /**
     * Needs at least two cached files, so indexes 0 and 1 are always valid. The current offset is
     * applied again after new waveforms load.
     */
    private fun showTwoTrackAlign(oneIndex: Int, twoIndex: Int) {
        val list = cheapSoundFileList
        if (list == null || list.isEmpty() || list.size < 2) return
        val oneSoundFile = list[oneIndex]
        val twoSoundFile = list[twoIndex]
        val twoTrackInfo = DualWaveformSmoother()
        twoTrackInfo.setSamples(oneSoundFile.numFrames, oneSoundFile.frameGains)
        twoTrackInfo.setSecondSamples(twoSoundFile.numFrames, twoSoundFile.frameGains)
        mtvMixAlign.setTwoTrackInfo(twoTrackInfo)
        mtvMixAlign.setVoiceAlign(audioAlignOffset)
    }

    private fun updatePlayProgress(currentPosition: Int) {
        if (!isFinishing) {
            //更新播放进度
            pvMixPlayProgress.setSeekBarProgress(currentPosition)
            pvMixPlayProgress.setPlayDuration(TimeFormatter.formatShortTime(currentPosition.toLong()))
        }
    }

    /**
     * Negative offsets use one string with the absolute value, for example -300 shows 300. Zero
     * and positive offsets use the other string.
     */
    private fun updateAlignTip() {
        if (audioAlignOffset < 0) {
            tvAudioAlignTip.text = resources.getString(R.string.W,
                    Math.abs(audioAlignOffset).toString())
        } else if (audioAlignOffset >= 0) {
            tvAudioAlignTip.text = resources.getString(R.string.X, audioAlignOffset.toString())
        }
    }

    private fun dismissLoadingDialog() {
        DialogUtils.showHelpDialog(this)
    }

    /**
     * Unchecks all three two-track length buttons and checks the chosen one, so exactly one stays
     * selected whatever the widget grouping.
     */
    fun selectLengthOption(selected: RadioButton) {
        rbMixLengthShortest.isChecked = false
        rbMixLengthFirst.isChecked = false
        rbMixLengthLongest.isChecked = false
        selected.isChecked = true
    }
}
