/*
 * An activity that turns typed text into audio in one of two modes: the device TextToSpeech engine
 * (mode 1) or synthesis through the presenter (mode 2), whose voice comes from a listed speaker, a
 * recorded clip or a chosen audio file. One shared click listener routes taps. Tab selection sets
 * mode and calls updateModeLayout, which swaps the panels, the input length cap and the speed
 * slider's minimum. The engine is rebuilt on every onResume and released in onDestroy. A mode-1
 * save writes to cacheFileName, and the utterance listener returns that path through
 * showDrawerBadge; in mode 2, submitSynthesis checks the voice source before calling
 * presenter.showReaderPage.
 */
package com.elnelin.framework.ui.home

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.text.InputFilter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio.dialog.CloneRecordDialog
import com.elnelin.R
import com.elnelin.framework.ui.adapter.TextAudioAdapter
import com.elnelin.framework.ui.base.BaseActivity
import com.elnelin.framework.ui.music.MusicListActivity
import com.elnelin.framework.ui.web.CommonWebActivity
import com.elnelin.framework.ui.widget.TTSCheckView
import com.elnelin.framework.utils.AppHelper
import com.elnelin.framework.utils.DialogUtils
import com.elnelin.framework.utils.DensityUtils
import com.elnelin.framework.utils.FileUtils
import com.elnelin.framework.utils.LanguageUtils
import com.elnelin.framework.utils.MediaFileUtils
import com.elnelin.framework.utils.PauseNotifier
import com.google.android.material.tabs.TabLayout
import com.xw.repo.BubbleSeekBar
import app.contract.DrawerView
import app.contract.ReaderView
import dialog.CommonMsgDialog
import java.io.File
import java.util.UUID
import javax.inject.Inject
import app.draft.MediaItem
import app.audio.player.AudioPlayer
import app.net.model.TtsIntroResponse
import app.rx.observer.TextWatcherAdapter

class Text2AudioActivity : BaseActivity(), DrawerView {

    // 顶部栏
    lateinit var vTitleDivider: View
    lateinit var imvTitleLeftIcon: ImageButton
    lateinit var tvTitle: TextView
    lateinit var imvTitleRightIcon: ImageButton

    // 朗读模式 / 配音模式切换
    lateinit var tlTextAudio: TabLayout
    lateinit var etTextAudioContent: TextView
    lateinit var btnTextAudioAudition: Button
    lateinit var btnTextAudioSave: Button
    lateinit var tvTextAudioTxtTotal: TextView
    lateinit var ivTextAudioClearTxt: ImageView


    // 音调 / 语速
    lateinit var rlTextAudioPitch: RelativeLayout
    lateinit var btnTextAudioPitchDec: ImageView
    lateinit var btnTextAudioPitchAdd: ImageView
    lateinit var skTextAudioPitch: BubbleSeekBar
    lateinit var tvTextAudioPitchValue: TextView
    lateinit var btnTextAudioSpeedDec: ImageView
    lateinit var btnTextAudioSpeedAdd: ImageView
    lateinit var skTextAudioSpeed: BubbleSeekBar
    lateinit var tvTextAudioSpeedValue: TextView

    // 手机TTS
    lateinit var btnTtsSetting: Button
    lateinit var vTtsSettingSplit: View

    // 配音音色
    lateinit var rvTextAudio: RecyclerView
    lateinit var clCloneVoice: ConstraintLayout
    lateinit var btnCloneRecord: TextView
    lateinit var btnCloneAudio: TextView

    lateinit var vTextAudioCloneSplit: View

    private var tabTextView: TextView? = null

    /**
     * Character cap in mode 1. It is applied as a LengthFilter and shown as the denominator of the
     * character counter.
     */
    private var maxLengthPlain = 4000
    /**
     * Character cap in mode 2. It starts at 500 and is replaced by the server value in
     * showTtsIntro.
     */
    private var textLongest = 500
    /**
     * Stays null until initTts runs in onResume and becomes null again after releaseTts, so each
     * use goes through ?. and does nothing while no engine exists.
     */
    private var tts: TextToSpeech? = null
    private lateinit var textAudioAdapter: TextAudioAdapter

    @Inject
    lateinit var layoutManager: LinearLayoutManager

    @Inject
    lateinit var presenter: ReaderView<DrawerView>

    /**
     * Read by the click handler, the text watcher and updateModeLayout, so all three follow the
     * selected tab.
     */
    private var mode = 1 //1为手机TTS，2为在线合成
    /**
     * Chooses which checks submitSynthesis applies. The clone buttons set it to 2 or 3, and
     * tapping a speaker in the list sets it back to 1.
     */
    private var voiceSource = 1 //说话人来源：1为列表，2为录音，3为音频文件
    private var speakerId = ""
    private var recordPath = ""
    private var cloneAudioPath = ""
    /**
     * Fixed once per activity instance from a random UUID, so repeated mode-1 saves overwrite the
     * same wav file, and this path is what the activity returns.
     */
    private val cacheFileName = FileUtils.makeOperateCacheFileName(UUID.randomUUID().toString(), ".wav")
    /**
     * Id of the pending mode-1 save. onDone compares against it, so audition utterances, which get
     * their own random ids, never finish the activity.
     */
    private var utteranceId: String? = null

    // 点击事件监听
    private val clickListener = View.OnClickListener { v ->
        when (v) {
            imvTitleLeftIcon -> finish()
            imvTitleRightIcon -> CommonWebActivity.launch(this, if (LanguageUtils.isChinese()) "https://help.example/pretty/helptextaudio.html" else "https://help.example/pretty/helptextaudio_en.html")
            ivTextAudioClearTxt -> etTextAudioContent.text = ""

            // Pitch moves in steps of 0.1. For example, 1.0 becomes 0.9 on decrement, and an
            // increment at 2.0 is ignored.
            btnTextAudioPitchDec -> if (skTextAudioPitch.progressFloat > 0.1f) {
                skTextAudioPitch.setProgress(skTextAudioPitch.progressFloat - 0.1f)
            }
            btnTextAudioPitchAdd -> if (skTextAudioPitch.progressFloat < 2.0f) {
                skTextAudioPitch.setProgress(skTextAudioPitch.progressFloat + 0.1f)
            }
            btnTextAudioSpeedDec -> {
                // The lower bound follows the slider minimum that updateModeLayout sets: 0.1 in
                // mode 1 and 0.5 in mode 2.
                val min: Float = if (mode == 1) 0.1f else 0.5f
                if (skTextAudioSpeed.progressFloat > min) {
                    skTextAudioSpeed.setProgress(skTextAudioSpeed.progressFloat - 0.1f)
                }
            }
            btnTextAudioSpeedAdd -> if (skTextAudioSpeed.progressFloat < 2.0f) {
                skTextAudioSpeed.setProgress(skTextAudioSpeed.progressFloat + 0.1f)
            }

            btnTtsSetting -> openTtsSettings()
            // Switches to the recorded-voice source, clears the list selection and resets the file
            // button's icon. Permission is checked only after the dialog is confirmed; if it is
            // missing, code 8888 is requested and onRequestPermissionsResult launches the same
            // recorder.
            btnCloneRecord -> {
                voiceSource = 2
                textAudioAdapter.selectedSpeakerId = ""
                DensityUtils.setTextDrawable(this, btnCloneAudio, R.mipmap.k)
                val recordDialog = CloneRecordDialog(this)
                recordDialog.setOnConfirmClickListener {
                    recordDialog.dismiss()
                    if (hasPermission(Manifest.permission.RECORD_AUDIO)) {
                        AudioEditActivity.start(this, "record", 500)
                    } else {
                        DialogUtils.showConfirmDialogAlt(this) { requestPermissionsCompat(arrayOf(Manifest.permission.RECORD_AUDIO), 8888) }
                    }
                }
                recordDialog.show()

            }
            // Switches to the audio-file source. The picker answers with request code 501, which
            // onActivityResult passes to onAudioSelected.
            btnCloneAudio -> {
                voiceSource = 3
                textAudioAdapter.selectedSpeakerId = ""
                DensityUtils.setTextDrawable(this, btnCloneRecord, R.mipmap.m)
                MusicListActivity.start(this, 501, 0)
            }

            btnTextAudioAudition -> {
                var inputText = etTextAudioContent.text.toString()
                // Trims, then removes \r\n, \n and \r, so input of only spaces and line breaks
                // becomes empty. For example, "  \n " ends up as "" and shows the toast.
                var finalText = Regex("\\r?\\n|\\r").replace(inputText.trim(), "")
                if (TextUtils.isEmpty(finalText)) {
                    showToast(R.string.t2)
                    return@OnClickListener
                }
                // Stops any speaker sample that is still playing so it does not overlap the new
                // audio.
                AudioPlayer.getInstance().stopPlayback()
                if (mode == 1) {
                    // Mode 1 speaks the raw field text rather than finalText, so line breaks still
                    // reach the engine. QUEUE_FLUSH drops anything already queued.
                    tts?.speak(etTextAudioContent.text, TextToSpeech.QUEUE_FLUSH, null, UUID.randomUUID().toString())
                } else if (mode == 2) {
                    // A mode-2 audition sends at most 30 characters of the stripped text as type
                    // 1. For example, a 45-character text sends its first 30.
                    if (finalText.length > 30) {
                        finalText = finalText.substring(0, 30)
                    }
                    submitSynthesis(1, finalText)
                }
            }
            btnTextAudioSave -> {
                var inputText = etTextAudioContent.text.toString()
                var finalText = Regex("\\r?\\n|\\r").replace(inputText.trim(), "")
                if (TextUtils.isEmpty(finalText)) {
                    showToast(R.string.t2)
                    return@OnClickListener
                }
                if (mode == 1) {
                    tts?.stop()
                    showLoading(R.string.B7)
                    // A fresh id is set before synthesizeToFile so onDone can recognise this job.
                    // An ERROR return means the request was not queued, so loading is hidden here
                    // instead of waiting for a callback.
                    utteranceId = UUID.randomUUID().toString()
                    tts?.apply {
                        val result = synthesizeToFile(etTextAudioContent.text, null, File(cacheFileName), utteranceId)
                        if (result == TextToSpeech.ERROR) {
                            showToast(R.string.y8)
                            hideLoading()
                        }
                    }
                } else if (mode == 2) {
                    // A mode-2 save sends the whole stripped text as type 2. The input filter has
                    // already limited its length to textLongest.
                    submitSynthesis(2, finalText)
                }
            }
        }
    }


    companion object {
        /**
         * Opens this screen for a result. The caller receives the output path under
         * "result_text_audio_out_path", set in showDrawerBadge.
         */
        fun start(fragment: Fragment, requestCode: Int) {
            val intent = Intent(fragment.context, Text2AudioActivity::class.java)
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.O
    }

    /**
     * Binds every view field. The click listener and setListeners depend on these assignments.
     */
    override fun initViews() {
        // title
        vTitleDivider = findViewById(R.id.Jj)
        vTitleDivider.visibility = View.GONE
        imvTitleLeftIcon = findViewById(R.id.O5)
        imvTitleLeftIcon.visibility = View.VISIBLE
        tvTitle = findViewById(R.id.qi)
        tvTitle.setText(R.string.z8)
        imvTitleRightIcon = findViewById(R.id.P5)
        imvTitleRightIcon.visibility = View.VISIBLE
        imvTitleRightIcon.setImageResource(R.mipmap.L1)

        etTextAudioContent = findViewById(R.id.K4)
        btnTextAudioPitchDec = findViewById(R.id.B2)
        skTextAudioPitch = findViewById(R.id.Nc)
        btnTextAudioPitchAdd = findViewById(R.id.A2)
        tvTextAudioPitchValue = findViewById(R.id.ni)
        btnTextAudioSpeedDec = findViewById(R.id.E2)
        skTextAudioSpeed = findViewById(R.id.Oc)
        btnTextAudioSpeedAdd = findViewById(R.id.D2)
        tvTextAudioSpeedValue = findViewById(R.id.oi)
        btnTextAudioAudition = findViewById(R.id.z2)
        btnTextAudioSave = findViewById(R.id.C2)
        tvTextAudioTxtTotal = findViewById(R.id.pi)
        ivTextAudioClearTxt = findViewById(R.id.x6)

        rlTextAudioPitch = findViewById(R.id.la)
        btnTtsSetting = findViewById(R.id.H2)
        rvTextAudio = findViewById(R.id.Ga)
        clCloneVoice = findViewById(R.id.E3)
        btnCloneRecord = findViewById(R.id.H)
        btnCloneAudio = findViewById(R.id.G)

        tlTextAudio = findViewById(R.id.Rd)
        vTtsSettingSplit = findViewById(R.id.Kj)
        vTextAudioCloneSplit = findViewById(R.id.Hj)

    }

    /**
     * Attaches the listeners. It uses textAudioAdapter, which initData creates, so initData must
     * have run before this.
     */
    override fun setListeners() {
        imvTitleLeftIcon.setOnClickListener(clickListener)
        imvTitleRightIcon.setOnClickListener(clickListener)
        ivTextAudioClearTxt.setOnClickListener(clickListener)

        btnTextAudioAudition.setOnClickListener(clickListener)
        btnTextAudioSave.setOnClickListener(clickListener)

        btnTextAudioPitchDec.setOnClickListener(clickListener)
        btnTextAudioPitchAdd.setOnClickListener(clickListener)
        btnTextAudioSpeedDec.setOnClickListener(clickListener)
        btnTextAudioSpeedAdd.setOnClickListener(clickListener)

        btnCloneRecord.setOnClickListener(clickListener)
        btnCloneAudio.setOnClickListener(clickListener)
        btnTtsSetting.setOnClickListener(clickListener)

        tlTextAudio.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            // One TextView is shared by all tabs: it is attached on select and detached in
            // onTabUnselected so it can move to the next tab. Position 0 selects mode 1 and
            // position 1 selects mode 2.
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.setCustomView(getTabTextFor(tab))
                when (tab.position) {
                    0 -> {
                        mode = 1
                        btnTextAudioAudition.setText(R.string.j0)
                        updateModeLayout()
                    }
                    1 -> {
                        mode = 2
                        btnTextAudioAudition.setText(R.string.K6)
                        updateModeLayout()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.setCustomView(null)
            }
        })

        // Each slider change updates its label and pushes the value to the live engine. onResume
        // reapplies both values because the engine is rebuilt there.
        skTextAudioPitch.setOnProgressChangedListener(object: BubbleSeekBar.OnProgressChangedListenerAdapter() {
            override fun onProgressChanged(bubbleSeekBar: BubbleSeekBar, i: Int, f: Float, z: Boolean) {
                super.onProgressChanged(bubbleSeekBar, i, f, z)
                tvTextAudioPitchValue.setText(f.toString())
                tts?.setPitch(f)
            }
        })

        skTextAudioSpeed.setOnProgressChangedListener(object: BubbleSeekBar.OnProgressChangedListenerAdapter() {
            override fun onProgressChanged(bubbleSeekBar: BubbleSeekBar, i: Int, f: Float, z: Boolean) {
                super.onProgressChanged(bubbleSeekBar, i, f, z)
                tvTextAudioSpeedValue.setText(f.toString())
                tts?.setSpeechRate(f)
            }
        })

        // The counter's denominator follows the current mode. updateModeLayout rewrites the
        // counter on a mode switch, because this watcher fires only when the text changes.
        etTextAudioContent.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (mode == 1) {
                    tvTextAudioTxtTotal.text = "${etTextAudioContent.text.length}/${maxLengthPlain}"
                } else {
                    tvTextAudioTxtTotal.text = "${etTextAudioContent.text.length}/${textLongest}"
                }
            }
        })

        // Ignores null data or a negative position and centres the tapped item. A speaker is
        // selected only when the tapped child is R.id.Fd: that restores the list source, stores
        // the id and plays the sample URL for the current language, using "" when the URL is null.
        textAudioAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (adapter.data == null) return@setOnItemChildClickListener
            if (position < 0) return@setOnItemChildClickListener
            rvTextAudio.scrollToItem(position)

            val speaker: TtsIntroResponse.Speaker = adapter.data[position] as TtsIntroResponse.Speaker
            when (view.id) {
                R.id.Fd -> {
                    voiceSource = 1
                    (view as TTSCheckView).showCheck()
                    textAudioAdapter.selectedSpeakerId = speaker.speakerId
                    speakerId = speaker.speakerId
                    val audioUrl = if (LanguageUtils.isChinese()) speaker.listenUrl else speaker.listenUrlEn
                    AudioPlayer.getInstance().playUrl(audioUrl ?: "", StopPlaybackCallback())
                }
            }
        }
    }

    /**
     * Injects dependencies, attaches the presenter, keeps the screen on and sends the pause
     * notice, then builds the horizontal speaker list. The first tab gets its custom text here
     * because mode starts at 1.
     */
    override fun initData() {
        getAppComponent().inject(this)
        presenter.attachView(this)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        PauseNotifier.sendPause()

        layoutManager.orientation = RecyclerView.HORIZONTAL
        textAudioAdapter = TextAudioAdapter(R.layout.S1)
        rvTextAudio.layoutManager = layoutManager
        rvTextAudio.adapter = textAudioAdapter

        val firstTab = tlTextAudio.getTabAt(0)!!
        firstTab.setCustomView(getTabTextFor(firstTab))
        presenter.hideReaderControls()
    }

    /**
     * Assumes speakerList has at least one entry and takes the first as the default speaker. The
     * new textLongest reaches the filter and counter on the next call to updateModeLayout.
     */
    override fun showTtsIntro(ttsInfoData: TtsIntroResponse.TtsIntro) {
        speakerId = ttsInfoData.speakerList[0].speakerId
        textAudioAdapter.selectedSpeakerId = speakerId

        textLongest = ttsInfoData.textLongest
        etTextAudioContent.hint = (if (LanguageUtils.isChinese()) ttsInfoData.ttsIntro else ttsInfoData.ttsIntroEn) ?: ""
        textAudioAdapter.setList(ttsInfoData.speakerList)
    }

    /**
     * Plays a local file with no completion listener.
     */
    override fun openDrawerItem(audioPath: String) {
        AudioPlayer.getInstance().playPath(audioPath, null)
    }

    /**
     * Opens the editor with code 1000. The edited clip returns in onActivityResult and is stored
     * as cloneAudioPath.
     */
    override fun setDrawerTitle(audioPath: String) {
        AudioEditActivity.start(this, audioPath, 1000)
    }

    /**
     * Returns the given path as the result and closes the screen. Both the presenter and the TTS
     * onDone callback end the flow here.
     */
    override fun showDrawerBadge(text: String) {
        val intent = Intent()
        intent.putExtra("result_text_audio_out_path", text)
        setResult(RESULT_OK, intent)
        finish()
    }

    // 接收录音、选中的音频或编辑后的音频
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data?.let {
            when (requestCode) {
                500 -> {
                    // 录制
                    recordPath = it.getStringExtra("result_edit_out_path")!!
                    DensityUtils.setTextDrawable(this, btnCloneRecord, R.mipmap.n)
                }
                501 -> {
                    val selectedItem = it.getSerializableExtra("audio_selected_model_key") as MediaItem
                    onAudioSelected(selectedItem.mimeType)
                }
                1000 -> {
                    cloneAudioPath = it.getStringExtra("result_edit_out_path")!!
                    DensityUtils.setTextDrawable(this, btnCloneAudio, R.mipmap.l)
                }
            }
        }
    }

    override fun onDestroy() {
        // Releases the engine before the presenter is detached and before the base class tears
        // down the activity.
        releaseTts()
        presenter.detachView()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 8888 matches the request made in the record flow. Each granted entry launches the
        // recorder.
        if (requestCode == 8888) {
            grantResults.forEach { result ->
                if (result == PackageManager.PERMISSION_GRANTED) {
                    AudioEditActivity.start(this, "record", 500)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The engine is replaced on every resume, for example after returning from the TTS
        // settings. A new engine starts with its own defaults, so the slider values are applied
        // again.
        releaseTts()
        initTts()
        tts?.setPitch(skTextAudioPitch.progressFloat)
        tts?.setSpeechRate(skTextAudioSpeed.progressFloat)
    }

    override fun onStop() {
        // Halts both speech and sample playback whenever the screen is no longer visible.
        tts?.stop()
        AudioPlayer.getInstance().stopPlayback()
        super.onStop()
    }

    /**
     * Builds the engine chosen by AppHelper.getTtsEngine and shows a toast if initialisation
     * fails. onDone hides loading for every utterance but returns the file only for the id of the
     * pending save.
     */
    fun initTts() {
        tts = TextToSpeech(applicationContext, {
            if (it == TextToSpeech.ERROR) {
                showToast(R.string.y8)
            }
        }, AppHelper.getTtsEngine())

        tts?.apply {
            setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onStart(uttId: String) {
                }

                override fun onDone(uttId: String) {
                    hideLoading()
                    if (uttId == utteranceId) {
                        showDrawerBadge(cacheFileName)
                    }
                }

                override fun onError(uttId: String) {
                    hideLoading()
                    showToast(R.string.y8)
                }
            })
        }
    }

    /**
     * Opens the system TTS settings through an action string. onResume rebuilds the engine on
     * return so a new choice takes effect.
     */
    fun openTtsSettings() {
        val intent = Intent()
        intent.action = "com.android.settings.TTS_SETTINGS"
        startActivity(intent)
    }

    /**
     * Posts the work so it runs after layout, then scrolls horizontally by the gap between
     * centres. For example, an item at left 300 and width 200 has centre 400; in a 600-wide list
     * the centre is 300, so it scrolls by 100. An item without a laid-out view is not scrolled.
     */
    fun RecyclerView.scrollToItem(itemIndex: Int) {
        val layoutManager = this.layoutManager as? LinearLayoutManager ?: return
        this.post {
            val itemView = layoutManager.findViewByPosition(itemIndex)
            if (itemView != null) {
                val itemCenter = itemView.left + itemView.width / 2
                val recyclerViewCenter = this.width / 2
                val scrollX = itemCenter - recyclerViewCenter

                this.smoothScrollBy(scrollX, 0)
            }
        }
    }

    /**
     * Detaches the progress listener before shutdown so no callback reaches the activity, then
     * clears the field so later ?. calls do nothing.
     */
    fun releaseTts() {
        tts?.run {
            setOnUtteranceProgressListener(null)
            shutdown()
        }
        tts = null
    }

    /**
     * Each voice source has its own checks: the list needs a speakerId, and a recording or file
     * needs a path with a duration of 3000 to 10000 ms inclusive. For example, 2500 ms is rejected
     * and 10000 ms is accepted. Speed is sent as the float's string form, such as "1.0".
     * presenter.isPageBookmarked(text.length) must pass before the request is sent.
     */
    fun submitSynthesis(synthesisType: Int, text: String) {
        if (voiceSource == 1 && TextUtils.isEmpty(speakerId)) {
            showToast(R.string.p5)
            return
        }

        var cloneVoicePath = ""
        if (voiceSource == 2) {
            if (TextUtils.isEmpty(recordPath)) {
                showToast(R.string.m5)
                return
            }
            val length = MediaFileUtils.parseDurationMillis(recordPath)
            if (length < 3000 || length > 10000) {
                showToast(R.string.m5)
                return
            }
            cloneVoicePath = recordPath
        }
        if (voiceSource == 3) {
            if (TextUtils.isEmpty(cloneAudioPath)) {
                showToast(R.string.c5)
                return
            }
            val length = MediaFileUtils.parseDurationMillis(cloneAudioPath)
            if (length < 3000 || length > 10000) {
                showToast(R.string.l5)
                return
            }
            cloneVoicePath = cloneAudioPath
        }

        if (!presenter.isPageBookmarked(text.length)) return

        presenter.showReaderPage(synthesisType, speakerId, cloneVoicePath, skTextAudioSpeed.progressFloat.toString(), text)
    }

    // 根据模式切换界面与字数限制，在线合成模式下超出的文字会被截掉
    fun updateModeLayout() {
        if (mode == 1) {
            AudioPlayer.getInstance().stopPlayback()
            etTextAudioContent.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLengthPlain))
            tvTextAudioTxtTotal.text = "${etTextAudioContent.text.length}/${maxLengthPlain}"
            rvTextAudio.visibility = View.GONE
            rlTextAudioPitch.visibility = View.VISIBLE
            btnTtsSetting.visibility = View.VISIBLE
            vTtsSettingSplit.visibility = View.VISIBLE
            clCloneVoice.visibility = View.GONE
            vTextAudioCloneSplit.visibility = View.GONE

            // Rebuilding the config with the new minimum resets the slider, so the previous value
            // is read first and restored afterwards.
            val pre = skTextAudioSpeed.progressFloat
            val configBuilder = skTextAudioSpeed.configBuilder
            configBuilder.min(0.1f)
            configBuilder.build()
            skTextAudioSpeed.setProgress(pre)
        } else {
            tts?.stop()
            // A LengthFilter only limits new input, so existing text is cut here. For example, 700
            // characters with textLongest 500 keeps the first 500.
            if (etTextAudioContent.text.length > textLongest) {
                etTextAudioContent.text = etTextAudioContent.text.subSequence(0, textLongest)
            }

            etTextAudioContent.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(textLongest))
            tvTextAudioTxtTotal.text = "${etTextAudioContent.text.length}/${textLongest}"
            rvTextAudio.visibility = View.VISIBLE
            rlTextAudioPitch.visibility = View.GONE

            btnTtsSetting.visibility = View.GONE
            vTtsSettingSplit.visibility = View.GONE
            clCloneVoice.visibility = View.VISIBLE
            vTextAudioCloneSplit.visibility = View.VISIBLE

            val pre = skTextAudioSpeed.progressFloat
            val configBuilder = skTextAudioSpeed.configBuilder
            configBuilder.min(0.5f)
            configBuilder.build()
            // The previous speed is restored only if it is above 0.5. For example, 0.3 stays at
            // whatever build sets.
            if (pre > 0.5) skTextAudioSpeed.setProgress(pre)
        }
    }

    /**
     * A clip longer than 10000 ms opens a dialog whose cancel action passes the path to
     * presenter.showChapter. A shorter clip is stored directly. The 3000 ms lower bound is checked
     * later in submitSynthesis.
     */
    fun onAudioSelected(cloneAudioPath: String) {
        if (MediaFileUtils.parseDurationMillis(cloneAudioPath) > 10000) {
            val dialog = CommonMsgDialog.newInstance()
            dialog.apply {
                setTitleRes(R.string.Q)
                setMessageRes(R.string.D0)
                setPositiveTextRes(R.string.u0)
                setNegativeTextRes(R.string.g1)
                setCancelListener {
                    presenter.showChapter(cloneAudioPath)
                }
            }
            dialog.showDialog(supportFragmentManager)
        } else {
            this.cloneAudioPath = cloneAudioPath
            DensityUtils.setTextDrawable(this, btnCloneAudio, R.mipmap.l)
        }

    }

    /**
     * Creates the shared tab TextView once, then only updates its text for each tab.
     */
    private fun getTabTextFor(tab: TabLayout.Tab): TextView {
        if (tabTextView == null) {
            tabTextView = TextView(this).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
                setTextColor(resources.getColor(R.color.z))
                gravity = Gravity.CENTER
            }
        }
        tabTextView!!.text = tab.text
        return tabTextView!!
    }

    /**
     * Stops the player when a speaker sample finishes.
     */
    private class StopPlaybackCallback: AudioPlayer.ListenerAdapter() {
        override fun onComplete() {
            AudioPlayer.getInstance().stopPlayback()
        }
    }
}
