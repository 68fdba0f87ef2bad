/*
 * Lets the user join two audio items, or more than two picked from a music list, into one work,
 * with a volume per item and a blank or overlap offset between the pair. The two starting items
 * arrive through the intent built by start and are read back in initData, which also seeds the
 * item list and hands both to the presenter. The presenter answers through the SettingsView2
 * callbacks: decoded sound files for the dual waveform, a path to decode and play as a preview, or
 * a work name and output path returned to the caller. Volumes and the offset are written into the
 * shared AudioConfig fields, not kept here. initData and setListeners use lateinit views, so
 * initViews must have run before either.
 */
package com.elnelin.framework.ui.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.rx.observer.SeekBarChangeAdapter
import app.rx.observer.SimpleObserver
import app.rx.observer.TextWatcherAdapter
import com.elnelin.R
import app.draft.MediaItem as AudioModel
import com.elnelin.framework.ui.adapter.MultiJoinAudioAdapter
import com.elnelin.framework.ui.base.BaseActivity
import com.elnelin.framework.ui.music.MusicListActivity
import com.elnelin.framework.ui.widget.PlayProgressView
import com.elnelin.framework.ui.widget.waveformtrack.JoinTrackView
import com.elnelin.framework.ui.widget.waveformtrack.PlayTrackView
import com.elnelin.framework.utils.DensityUtils
import com.elnelin.framework.utils.DialogUtils
import com.elnelin.framework.utils.MediaFileUtils
import com.elnelin.framework.utils.NumberRangeInputFilter
import com.elnelin.framework.utils.RapidCallGuard
import com.elnelin.framework.utils.TimeFormatter
import com.xw.repo.BubbleSeekBar
import app.config.AudioConfig
import app.contract.EditorView2
import app.contract.SettingsView2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import javax.inject.Inject
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import app.audio.player.AudioPlayer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elnelin.framework.utils.soundfile.SoundFile
import app.waveform.DualWaveformSmoother
import app.waveform.WaveformSmoother

class JoinAudioActivity : BaseActivity(), SettingsView2, View.OnClickListener {


    /**
     * Builds the launch intent. The keys used here must match the ones initData reads, and the
     * joined result comes back to the fragment's onActivityResult under the given request code.
     */
    companion object Launcher {
        fun start(fragment: Fragment, audioModelOne: AudioModel, audioModelTwo: AudioModel, code: Int) {
            val intent = Intent(fragment.context, JoinAudioActivity::class.java)
            intent.putExtra("file_audio_model_join_one_key", audioModelOne)
            intent.putExtra("file_audio_model_join_two_key", audioModelTwo)
            fragment.startActivityForResult(intent, code)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_join_audio
    }

    private lateinit var joinTrackView: JoinTrackView
    private lateinit var blankDecButton: ImageView
    private lateinit var blankTipText: TextView
    private lateinit var blankAddButton: ImageView
    private lateinit var blankUnitText: TextView
    private lateinit var blankSeekBar: SeekBar
    private lateinit var playTrackView: PlayTrackView
    private lateinit var joinTwoLayout: ConstraintLayout
    private lateinit var multiJoinLayout: ConstraintLayout
    private lateinit var multiJoinRecycler: RecyclerView
    private lateinit var multiBlankDecButton: ImageView
    private lateinit var multiBlankEdit: EditText
    private lateinit var multiBlankAddButton: ImageView
    private lateinit var multiJoinAdapter: MultiJoinAudioAdapter

    /**
     * The pair that is currently previewed and drawn. The radio buttons can point both fields at
     * the same starting item.
     */
    private lateinit var audioModelOne: AudioModel
    private lateinit var audioModelTwo: AudioModel
    /**
     * The two items read from the intent, kept so the radio buttons can restore or duplicate
     * either one.
     */
    private lateinit var initialModelOne: AudioModel
    private lateinit var initialModelTwo: AudioModel
    /**
     * Every item in the multi-join list. It starts with the two initial items, grows in
     * onActivityResult and shrinks on the N0 click. Its size decides the layout and whether
     * audition and save call insertTracks or previewPair.
     */
    private val audioList = ArrayList<AudioModel>()
    private val playerManager = AudioPlayer.getInstance()
    /**
     * Written on a background thread by decodeAudio and drawn by refreshPlayTrack. It stays null
     * until the first decode finishes.
     */
    private var soundFile: SoundFile? = null
    /**
     * Offset between the two items, derived as blank seek bar progress minus maxBlank. Above zero
     * it is blank time, below zero it is overlap.
     */
    private var voiceAlign = 0

    /**
     * Each entry pairs with the label at the same index in stepLabels, and both arrays hold 11
     * entries. The blank buttons move the seek bar by the selected value.
     */
    private val stepValues = intArrayOf(1, 5, 10, 30, 60, 100, 500, 1000, 5000, 15000, 60000)
    private val stepLabels = arrayOf("1 ms", "5 ms", "10 ms", "30 ms", "60 ms", "100 ms", "500 ms", "1 sec", "5 sec", "15 sec", "1 min")

    /**
     * Starts at index 2, so the default step is 10 with the label "10 ms".
     */
    private var stepIndex = 2

    /**
     * Duration of audioModelOne in ms, as an Int. The blank seek bar spans 0 to twice this value
     * and its midpoint means no offset. Until the duration arrives it is 0, so voiceAlign equals
     * the raw progress.
     */
    private var maxBlank = 0

    /**
     * Decoded sound files of the two joined audios
     */
    private var cheapSoundFiles: List<SoundFile>? = null

    /**
     * Position the next preview seeks to once playback starts. A touch on the play track sets it,
     * and completion or stop of the preview resets it to 0.
     */
    private var playPos = 0

    /**
     * Set by appComponent.inject in initData. attachView runs before any other presenter call.
     */
    @Inject
    lateinit var presenter: EditorView2<SettingsView2>

    /**
     * Whole number parsed from multiBlankEdit, whose filter limits it to 0..100. It is multiplied
     * by 1000 before it reaches insertTracks, so 5 becomes 5000.
     */
    private var multiBlankMs = 0

    private lateinit var titleLeftIcon: ImageButton
    /**
     * Only the drag-end callback does work: it redraws every row once the user drops a dragged
     * item.
     */
    private val dragListener = object : OnItemDragListener {
        override fun onItemDragMoving(source: RecyclerView.ViewHolder, from: Int, target: RecyclerView.ViewHolder, to: Int) {
        }

        override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
        }

        override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
            multiJoinAdapter.notifyDataSetChanged()
        }

    }

    private lateinit var titleText: TextView
    private lateinit var titleDivider: View
    private lateinit var titleRightText: TextView
    private lateinit var joinOneLabel: TextView
    private lateinit var joinTwoLabel: TextView

    private lateinit var vol1DecButton: ImageView
    private lateinit var vol1SeekBar: BubbleSeekBar
    private lateinit var vol1AddButton: ImageView
    private lateinit var vol1ValueText: TextView
    private lateinit var vol2DecButton: ImageView
    private lateinit var vol2SeekBar: BubbleSeekBar
    private lateinit var vol2AddButton: ImageView
    private lateinit var vol2ValueText: TextView

    private lateinit var radioBoth: RadioButton
    private lateinit var radioOne: RadioButton
    private lateinit var radioTwo: RadioButton

    private lateinit var auditionButton: Button
    private lateinit var saveButton: Button

    private lateinit var progressView: PlayProgressView

    /**
     * Does nothing while no file has been decoded. Otherwise it builds a single-track smoother
     * from the frame count and gains and restores the current play position on the view.
     */
    private fun refreshPlayTrack() {
        if (soundFile != null) {
            val info = WaveformSmoother()
            info.setSamples(soundFile!!.getNumFrames(), soundFile!!.getFrameGains())
            playTrackView.setOneTrackInfo(info)
            playTrackView.setPlayPos(playPos)
        }
    }

    /**
     * Decodes on a new thread and refreshes the play track on the main thread, unless the activity
     * is finishing. An exception thrown by SoundFile.create inside Observable.create is delivered
     * as an error instead of onComplete, so the track is then not refreshed.
     */
    private fun decodeAudio(audioPath: String) {
        val file = File(audioPath)
        val decodeObservable: Observable<Any> = Observable.create { emitter ->
            soundFile = SoundFile.create(file.absolutePath, SoundFile.DecodeOptions())
            emitter.onComplete()
        }
        decodeObservable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : SimpleObserver<Any?>() {
            override fun onComplete() {
                super.onComplete()
                if (!isFinishing) {
                    refreshPlayTrack()
                }
            }
        })
    }

    /**
     * Every volume or offset change calls this, so a running preview stops whenever a setting
     * changes.
     */
    private fun stopPlayer() {
        playerManager.stopPlayback()
    }

    /**
     * Resets both trims to 0, then reads both durations on a new thread. The volume widgets are
     * set at once from AudioConfig, so they can update before the labels do.
     */
    private fun refreshVolumeAndLabels() {
        AudioConfig.trimStartMs = 0
        AudioConfig.trimEndMs = 0
        val dataObservable = Observable.create<LongArray> { emitter ->
            val millisecondsOne = MediaFileUtils.parseDurationMillis(audioModelOne.mimeType)
            val millisecondsTwo = MediaFileUtils.parseDurationMillis(audioModelTwo.mimeType)
            emitter.onNext(longArrayOf(millisecondsOne, millisecondsTwo))
            emitter.onComplete()
        }
        dataObservable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : SimpleObserver<LongArray>() {
                    override fun onNext(value: LongArray) {
                        // Label format is index, album and duration, for example "1：name（4000ms）".
                        joinOneLabel.text = "1：" + audioModelOne.album + "（" + value[0] + "ms）"
                        joinTwoLabel.text = "2：" + audioModelTwo.album + "（" + value[1] + "ms）"
                        // With a first duration of 4000 the seek bar gets max 8000 and progress
                        // 4000, which maps back to voiceAlign 0. If the listener fires, it sets
                        // both trims to 0.
                        maxBlank = value[0].toInt()
                        blankSeekBar.max = maxBlank * 2
                        blankSeekBar.progress = maxBlank
                    }
                })
        vol1SeekBar.setProgress(AudioConfig.leftVolume)
        vol2SeekBar.setProgress(AudioConfig.rightVolume)
        vol1ValueText.text = AudioConfig.leftVolume.toString()
        vol2ValueText.text = AudioConfig.rightVolume.toString()
    }

    /**
     * More than two items shows the list layout and refreshes it. Two or fewer shows the pair
     * layout, which keeps working on audioModelOne and audioModelTwo, not on audioList.
     */
    private fun updateLayoutForCount() {
        if (audioList.size > 2) {
            joinTwoLayout.visibility = View.GONE
            multiJoinLayout.visibility = View.VISIBLE
            multiJoinAdapter.notifyDataSetChanged()
        } else {
            joinTwoLayout.visibility = View.VISIBLE
            multiJoinLayout.visibility = View.GONE
        }
    }

    private fun updateBlankUnitText() {
        blankUnitText.text = stepLabels[stepIndex]
    }

    /**
     * The arguments index into cheapSoundFiles, so (0, 0) draws the first file against itself. It
     * returns early until showSettingGroups has stored at least two files, and it reapplies the
     * current offset after setting the data.
     */
    private fun updateTwoTrackView(one: Int, two: Int) {
        if (cheapSoundFiles == null || cheapSoundFiles!!.size < 2) return
        val left = cheapSoundFiles!![one]
        val right = cheapSoundFiles!![two]
        val info = DualWaveformSmoother()
        info.setSamples(left.getNumFrames(), left.getFrameGains())
        info.setSecondSamples(right.getNumFrames(), right.getFrameGains())
        joinTrackView.setTwoTrackInfo(info)
        joinTrackView.setVoiceAlign(voiceAlign)
    }

    /**
     * Injection and attachView come first because every later presenter call needs them. The
     * extras are read with !!, so launching without them throws.
     */
    override fun initData() {
        appComponent.inject(this)
        presenter.attachView(this)
        presenter.onEditorReady()
        titleRightText.visibility = View.VISIBLE
        titleRightText.setText(R.string.add)
        titleRightText.setTextColor(resources.getColor(R.color.title_right_text))
        titleRightText.setPadding(DensityUtils.dpToPx(10f), 0, DensityUtils.dpToPx(10f), 0)
        titleRightText.setBackgroundResource(R.drawable.bg_title_right_text)
        initialModelOne = intent.extras!!.getSerializable("file_audio_model_join_one_key") as AudioModel
        audioModelOne = initialModelOne
        initialModelTwo = intent.extras!!.getSerializable("file_audio_model_join_two_key") as AudioModel
        audioModelTwo = initialModelTwo
        audioList.add(initialModelOne)
        audioList.add(initialModelTwo)
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        multiJoinRecycler.layoutManager = linearLayoutManager
        // The adapter is given audioList itself, so adding to or removing from audioList shows up
        // after a notify call.
        multiJoinAdapter = MultiJoinAudioAdapter(audioList)
        multiJoinAdapter.draggableModule.isDragEnabled = true
        multiJoinAdapter.draggableModule.setOnItemDragListener(dragListener)
        multiJoinRecycler.adapter = multiJoinAdapter
        presenter.loadModels(audioModelOne, audioModelTwo)
        refreshVolumeAndLabels()
        updateBlankUnitText()
        // Limits the multi-join blank field to 0..100, which is the same range the plus and minus
        // buttons keep.
        multiBlankEdit.filters = arrayOf<InputFilter>(NumberRangeInputFilter(0, 100))
    }

    /**
     * A negative offset shows the overlap text with its absolute value, so -250 shows 250. Zero or
     * more shows the blank text.
     */
    private fun updateBlankTip() {
        if (voiceAlign < 0) {
            blankTipText.text = String.format(resources.getString(R.string.overlapping_duration), Math.abs(voiceAlign).toString())
        } else if (voiceAlign >= 0) {
            blankTipText.text = String.format(resources.getString(R.string.blank_duration), voiceAlign.toString())
        }
    }

    override fun setListeners() {
        titleLeftIcon.setOnClickListener(this)
        titleRightText.setOnClickListener(this)
        auditionButton.setOnClickListener(this)
        saveButton.setOnClickListener(this)
        vol1DecButton.setOnClickListener(this)
        vol1AddButton.setOnClickListener(this)
        vol2DecButton.setOnClickListener(this)
        vol2AddButton.setOnClickListener(this)
        blankDecButton.setOnClickListener(this)
        blankAddButton.setOnClickListener(this)
        blankUnitText.setOnClickListener(this)
        radioBoth.setOnClickListener(this)
        radioOne.setOnClickListener(this)
        radioTwo.setOnClickListener(this)
        // The float progress becomes the left volume, and playback stops so the next preview uses
        // the new value.
        vol1SeekBar.setOnProgressChangedListener(object : BubbleSeekBar.OnProgressChangedListenerAdapter() {
            override fun onProgressChanged(bubbleSeekBar: BubbleSeekBar, progress: Int, progressFloat: Float, fromUser: Boolean) {
                super.onProgressChanged(bubbleSeekBar, progress, progressFloat, fromUser)
                stopPlayer()
                AudioConfig.leftVolume=progressFloat
                vol1ValueText.text = AudioConfig.leftVolume.toString()
            }
        })
        vol2SeekBar.setOnProgressChangedListener(object : BubbleSeekBar.OnProgressChangedListenerAdapter() {
            override fun onProgressChanged(bubbleSeekBar: BubbleSeekBar, progress: Int, progressFloat: Float, fromUser: Boolean) {
                super.onProgressChanged(bubbleSeekBar, progress, progressFloat, fromUser)
                stopPlayer()
                AudioConfig.rightVolume=progressFloat
                vol2ValueText.text = AudioConfig.rightVolume.toString()
            }
        })
        blankSeekBar.setOnSeekBarChangeListener(object : SeekBarChangeAdapter() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Positive offset inserts blank time, negative overlaps the two audios
                voiceAlign = progress - maxBlank
                stopPlayer()
                // Worked values: voiceAlign 300 gives trimEndMs 300 and trimStartMs 0. voiceAlign
                // -200 gives trimEndMs 0 and trimStartMs 200. Zero clears both.
                if (voiceAlign > 0) {
                    AudioConfig.trimEndMs = voiceAlign
                    AudioConfig.trimStartMs = 0
                } else {
                    AudioConfig.trimEndMs = 0
                    AudioConfig.trimStartMs = -voiceAlign
                }
                updateBlankTip()
                joinTrackView.setVoiceAlign(voiceAlign)
            }
        })
        // Only drags made by the user seek the player. The programmatic updates from onProgress do
        // not loop back into seekTo.
        progressView.setSeekBarProgressListener(object : SeekBarChangeAdapter() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                super.onProgressChanged(seekBar, progress, fromUser)
                if (fromUser) {
                    playerManager.seekTo(progress)
                }
            }
        })
        // The progress view's play control stops playback. It is hidden here and shown again once
        // a preview starts.
        progressView.setAudioPlayListener {
            stopPlayer()
        }
        progressView.setAudioPlayVisible(View.GONE)
        // While playing, a touch just seeks. Otherwise rapid touches are ignored, the touch
        // becomes playPos, and a preview of the pair is requested. showSettingError's onStart
        // later seeks to playPos.
        playTrackView.setPlayTrackListener(object : PlayTrackView.PlayTrackListenerAdapter() {
            override fun onSeek(touchPos: Int) {
                if (playerManager.isPlaying()) {
                    playerManager.seekTo(touchPos)
                    return
                }
                if (RapidCallGuard.isRapidCall()) {
                    return
                }
                playPos = touchPos
                presenter.previewPair(audioModelOne, audioModelTwo, true)
            }
        })
        multiBlankDecButton.setOnClickListener(this)
        multiBlankAddButton.setOnClickListener(this)
        multiBlankEdit.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // An empty field leaves multiBlankMs unchanged, so clearing the text keeps the
                // previous value.
                if (!TextUtils.isEmpty(s)) multiBlankMs = s.toString().toInt()
            }
        })
        multiJoinAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Positions outside the adapter's data are ignored, and so is a null row, through
                // the cast to a nullable type.
                if (position < 0 || position >= adapter.data.size) {
                    return
                }
                val model = adapter.data[position] as AudioModel? ?: return
                when (view.id) {
                    R.id.O0 -> {
                        // The row's mimeType is handed to the player as the path to play. Both the
                        // onStart and onStop callbacks are skipped once the activity is finishing.
                        playerManager.playPath(model.mimeType, object : AudioPlayer.ListenerAdapter() {
                            override fun onStart() {
                                // The row matching this path is marked as playing. onStop clears
                                // the mark with an empty path.
                                if (!isFinishing) {
                                    multiJoinAdapter.setCurrentPlayer(model.mimeType)
                                }
                            }

                            override fun onStop() {
                                if (!isFinishing) {
                                    multiJoinAdapter.setCurrentPlayer("")
                                }
                            }

                            override fun onComplete() {
                                playerManager.stopPlayback()
                            }
                        })
                    }

                    // Removing from audioList and notifying keeps the adapter in step. Dropping to
                    // two items switches back to the pair layout.
                    R.id.N0 -> {
                        audioList.removeAt(position)
                        multiJoinAdapter.notifyDataSetChanged()
                        updateLayoutForCount()
                    }
                }
            }
        })
    }

    /**
     * Finds every view, makes the back icon visible, sets the title text and hides the divider
     * below the title.
     */
    override fun initViews() {
        titleLeftIcon = findViewById(R.id.imv_title_left_icon)
        titleLeftIcon.setVisibility(View.VISIBLE)
        titleText = findViewById(R.id.tv_title)
        titleText.setText(R.string.join_audio)
        titleDivider = findViewById(R.id.v_title_divider)
        titleDivider.setVisibility(View.GONE)
        titleRightText = findViewById(R.id.tv_title_right_tx)
        joinOneLabel = findViewById(R.id.tv_join_audio_one)
        joinTwoLabel = findViewById(R.id.tv_join_audio_two)
        vol1DecButton = findViewById(R.id.btn_join_audio1_vol_dec)
        vol1SeekBar = findViewById(R.id.sk_join_audio1_vol)
        vol1AddButton = findViewById(R.id.btn_join_audio1_vol_add)
        vol1ValueText = findViewById(R.id.tv_join_audio1_vol_value)
        vol2DecButton = findViewById(R.id.btn_join_audio2_vol_dec)
        vol2SeekBar = findViewById(R.id.sk_join_audio2_vol)
        vol2AddButton = findViewById(R.id.btn_join_audio2_vol_add)
        vol2ValueText = findViewById(R.id.tv_join_audio2_vol_value)
        radioBoth = findViewById(R.id.rb_join_audio_12)
        radioOne = findViewById(R.id.rb_join_audio_1)
        radioTwo = findViewById(R.id.rb_join_audio_2)
        progressView = findViewById(R.id.pv_join_audio)
        auditionButton = findViewById(R.id.btn_join_audio_audition)
        saveButton = findViewById(R.id.btn_join_audio_save)
        joinTrackView = findViewById(R.id.jtv_join_audio_blank)
        blankDecButton = findViewById(R.id.btn_join_audio_blank_dec)
        blankTipText = findViewById(R.id.tv_join_audio_blank_tip)
        blankAddButton = findViewById(R.id.btn_join_audio_blank_add)
        blankUnitText = findViewById(R.id.tv_join_audio_blank_change_unit)
        blankSeekBar = findViewById(R.id.sk_join_audio_blank)
        playTrackView = findViewById(R.id.ptv_join_audio)
        joinTwoLayout = findViewById(R.id.cl_join_audio_two)
        multiJoinLayout = findViewById(R.id.cl_multi_join_audio)
        multiJoinRecycler = findViewById(R.id.rv_multi_join_audio)
        multiBlankDecButton = findViewById(R.id.btn_multi_au_join_blank_dec)
        multiBlankEdit = findViewById(R.id.et_multi_au_join_blank)
        multiBlankAddButton = findViewById(R.id.btn_multi_au_join_blank_add)
    }

    /**
     * Posts to the UI thread, so the presenter may call this from any thread.
     */
    override fun onSettingsSaved() {
        runOnUiThread {
            DialogUtils.showHelpDialog(this@JoinAudioActivity)
        }
    }

    /**
     * Returns the work name and output path under the result keys with RESULT_OK, then finishes.
     */
    override fun setSettingValue(workAudioName: String, outputPath: String) {
        val intent = Intent()
        val bundle = Bundle()
        bundle.putString("result_join_audio_work_name", workAudioName)
        bundle.putString("result_join_audio_out_path", outputPath)
        intent.putExtras(bundle)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Decodes the given path for the waveform and, at the same time, plays it, on the UI thread.
     * The two run independently, so the track may be drawn after playback starts.
     */
    override fun showSettingError(audioPath: String) {
        runOnUiThread {
            decodeAudio(audioPath)
            playerManager.playPath(audioPath, object : AudioPlayer.ListenerAdapter() {
                override fun onStart() {
                    super.onStart()
                    if (!isFinishing) {
                        // Seeks to the stored position, then sizes the progress bar and total time
                        // from the player's duration.
                        playerManager.seekTo(playPos)
                        progressView.setSeekBarMax(playerManager.getDuration())
                        progressView.setTotalDuration(TimeFormatter.formatShortTime(playerManager.getDuration()))
                        progressView.setAudioPlayVisible(View.VISIBLE)
                    }
                }

                // Resets playPos and the bar to 0 and stops, so the next preview starts from the
                // beginning.
                override fun onComplete() {
                    super.onComplete()
                    if (!isFinishing) {
                        playPos = 0
                        progressView.setSeekBarProgress(0)
                        playerManager.stopPlayback()
                    }
                }

                // Resets playPos and hides the progress view's play control.
                override fun onStop() {
                    super.onStop()
                    if (!isFinishing) {
                        playPos = 0
                        progressView.setAudioPlayVisible(View.GONE)
                    }
                }

                // Keeps the progress bar, the elapsed time and the play track cursor at the same
                // position.
                override fun onProgress(progress: Int) {
                    super.onProgress(progress)
                    if (!isFinishing) {
                        updatePlayProgress(progress)
                        playTrackView.setPlayPos(progress)
                    }
                }
            })
        }
    }

    /**
     * Skipped while finishing. Otherwise it sets the bar and the formatted elapsed time.
     */
    private fun updatePlayProgress(progress: Int) {
        if (!isFinishing) {
            progressView.setSeekBarProgress(progress)
            progressView.setPlayDuration(TimeFormatter.formatShortTime(progress))
        }
    }

    /**
     * Lists with fewer than two files are ignored. Otherwise the first two are drawn against each
     * other.
     */
    override fun showSettingGroups(cheapSoundFileList: List<SoundFile>) {
        if (cheapSoundFileList.size < 2) return
        cheapSoundFiles = cheapSoundFileList
        updateTwoTrackView(0, 1)
    }

    /**
     * Request code 500 matches the MusicListActivity launch in onClick. Any result code with
     * non-null data is accepted, and the picked items are appended to the end of audioList.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) return
        when (requestCode) {
            500 -> {
                audioList.addAll(data.getSerializableExtra("audio_selected_list_key") as ArrayList<AudioModel>)
                updateLayoutForCount()
            }
        }
    }

    /**
     * Views are matched by identity, and each branch returns so only one action runs per click.
     */
    override fun onClick(v: View) {
        if (v === titleLeftIcon) {
            finish()
            return
        }
        if (v === titleRightText) {
            // Without media permission a message is shown instead of opening the music list.
            if (presenter.hasMediaPermission()) {
                MusicListActivity.start(this, 500, 3)
            } else {
                showMessage(R.string.no_permission)
            }
            return
        }
        // Repeated taps on audition within the guard's window are dropped, keyed by the view id.
        if (v === auditionButton) {
            if (RapidCallGuard.isRapidCallForKey(v.id)) {
                return
            }
            // With more than two items, all of audioList is sent with the blank value times 1000.
            // Otherwise only the current pair is sent. The last argument is true here and false in
            // the save branch.
            if (audioList.size > 2) {
                val blank = multiBlankMs * 1000
                presenter.insertTracks(audioList, blank, true)
            } else {
                presenter.previewPair(audioModelOne, audioModelTwo, true)
            }
            return
        }
        if (v === saveButton) {
            if (audioList.size > 2) {
                val blank = multiBlankMs * 1000
                presenter.insertTracks(audioList, blank, false)
            } else {
                presenter.previewPair(audioModelOne, audioModelTwo, false)
            }
            return
        }
        // Steps down by 0.1 only while the volume is above 0, then moves the seek bar and stops
        // playback.
        if (v === vol1DecButton) {
            if (AudioConfig.leftVolume > 0f) {
                AudioConfig.leftVolume -= 0.1f
                vol1SeekBar.setProgress(AudioConfig.leftVolume)
                stopPlayer()
            }
            return
        }
        if (v === vol1AddButton) {
            // Steps up by 0.1 only while the volume is below 2.5.
            if (AudioConfig.leftVolume < 2.5) {
                AudioConfig.leftVolume += 0.1f
                vol1SeekBar.setProgress(AudioConfig.leftVolume)
                stopPlayer()
            }
            return
        }
        if (v === vol2DecButton) {
            if (AudioConfig.rightVolume > 0f) {
                AudioConfig.rightVolume -= 0.1f
                vol2SeekBar.setProgress(AudioConfig.rightVolume)
                stopPlayer()
            }
            return
        }
        if (v === vol2AddButton) {
            if (AudioConfig.rightVolume < 2.5) {
                AudioConfig.rightVolume += 0.1f
                vol2SeekBar.setProgress(AudioConfig.rightVolume)
                stopPlayer()
            }
            return
        }
        if (v === blankDecButton) {
            // Acts only while the offset is above -maxBlank, that is, while progress is above 0.
            if (voiceAlign > -maxBlank) {
                stopPlayer()
                // A result below zero is clamped to zero. With progress 3 and a step of 10 this
                // gives 0. SeekBar clamps values above its max.
                blankSeekBar.progress = Math.max(0, blankSeekBar.progress - stepValues[stepIndex])
            }
            return
        }
        if (v === blankAddButton) {
            // Acts only while the offset is below maxBlank. With max 8000, progress 7995 and a
            // step of 10, the sum 8005 is clamped by the SeekBar to 8000.
            if (voiceAlign < maxBlank) {
                stopPlayer()
                blankSeekBar.progress = Math.abs(blankSeekBar.progress + stepValues[stepIndex])
            }
            return
        }
        if (v === blankUnitText) {
            // Cycles through the steps, so index 10 ("1 min") wraps to index 0 ("1 ms").
            stepIndex = (stepIndex + 1) % stepValues.size
            updateBlankUnitText()
            return
        }
        // Restores the original pair. The refresh resets both trims to 0 and recentres the offset
        // on the first item's duration, then the first and second files are redrawn.
        if (v === radioBoth) {
            playerManager.stopPlayback()
            radioBoth.isChecked = true
            radioOne.isChecked = false
            radioTwo.isChecked = false
            audioModelOne = initialModelOne
            audioModelTwo = initialModelTwo
            refreshVolumeAndLabels()
            updateBlankUnitText()
            updateTwoTrackView(0, 1)
            return
        }
        // Pairs the first item with itself, so maxBlank and the waveforms both come from the first
        // item.
        if (v === radioOne) {
            playerManager.stopPlayback()
            radioBoth.isChecked = false
            radioOne.isChecked = true
            radioTwo.isChecked = false
            audioModelOne = initialModelOne
            audioModelTwo = initialModelOne
            refreshVolumeAndLabels()
            updateBlankUnitText()
            updateTwoTrackView(0, 0)
            return
        }
        // Pairs the second item with itself, so maxBlank now comes from the second item's
        // duration, and file 1 is drawn against itself.
        if (v === radioTwo) {
            playerManager.stopPlayback()
            radioBoth.isChecked = false
            radioOne.isChecked = false
            radioTwo.isChecked = true
            audioModelOne = initialModelTwo
            audioModelTwo = initialModelTwo
            refreshVolumeAndLabels()
            updateBlankUnitText()
            updateTwoTrackView(1, 1)
            return
        }
        // Only the text is changed here. The text watcher then updates multiBlankMs, so the field
        // stays the single source of the value.
        if (v === multiBlankDecButton) {
            if (multiBlankMs > 0) {
                multiBlankEdit.setText((multiBlankMs - 1).toString())
            }
            return
        }
        if (v === multiBlankAddButton) {
            if (multiBlankMs < 100) {
                multiBlankEdit.setText((multiBlankMs + 1).toString())
            }
        }
    }

    /**
     * Releases the presenter before the base class tears down.
     */
    override fun onDestroy() {
        presenter.release()
        super.onDestroy()
    }

    /**
     * Stops any preview when the activity leaves the foreground.
     */
    override fun onPause() {
        stopPlayer()
        super.onPause()
    }
}
