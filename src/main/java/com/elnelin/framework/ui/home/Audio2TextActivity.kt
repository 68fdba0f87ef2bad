/*
 * Lets the user play an audio file given by path, convert it to text through the injected
 * presenter, and then edit, share, copy or save that text. initData and setListeners use views
 * that only initViews assigns, so initViews must run before them. initData reads the path and
 * hands it to the presenter. The presenter answers through the EditorView callbacks at the end of
 * the class: progress and time messages, settings that replace intervalsTime and maxDuration, the
 * converted text, and the saved path. The shared AudioPlayer drives the PlayProgressView and is
 * stopped in onPause.
 */
package com.elnelin.framework.ui.home

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.audio.player.AudioPlayer
import app.config.AppPaths
import app.contract.EditorView
import app.contract.ScoreListView
import app.net.model.AiTextIntroResponse
import app.rx.observer.SeekBarChangeAdapter
import app.rx.observer.TextWatcherAdapter
import com.elnelin.R
import com.elnelin.framework.ui.base.BaseActivity
import com.elnelin.framework.ui.widget.PlayProgressView
import com.elnelin.framework.utils.AppHelper
import com.elnelin.framework.utils.LanguageUtils
import com.elnelin.framework.utils.RapidCallGuard
import com.elnelin.framework.utils.TimeFormatter
import dialog.CommonMsgDialog
import javax.inject.Inject

/**
 * 音频转文本
 * @className Audio2TextActivity
 */
class Audio2TextActivity : BaseActivity(), EditorView {

    /**
     * Opens the screen from a fragment so that the fragment gets a result back. The path travels
     * under "file_path_key", the key initData reads.
     */
    companion object Launcher {
        fun start(
            fragment: Fragment,
            filePath: String?,
            requestCode: Int
        ) {
            val intent = Intent(fragment.context, Audio2TextActivity::class.java)
            intent.putExtra("file_path_key", filePath)
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * These views are assigned only in initViews. Reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var titleDivider: View
    private lateinit var imvTitleLeftIcon: ImageButton
    private lateinit var tvTitle: TextView
    private lateinit var tvTitleRightTx: TextView
    private lateinit var etAudioTextContent: EditText
    private lateinit var tvAudioTextTxtTotal: TextView
    private lateinit var pvAudioText: PlayProgressView
    private lateinit var btnAudioTextConvert: Button
    private lateinit var btnAudioTextCopy: Button
    private lateinit var btnAudioTextSave: Button

    /**
     * A shared player instance. Playback is stopped in onPause and on completion.
     */
    private val player = AudioPlayer.getInstance()
    @Inject
    lateinit var presenter: ScoreListView<EditorView>

    /**
     * Empty until initData copies the launch path in. Playback, conversion and saving all use it.
     */
    private var filePath: String = ""
    /**
     * Defaults used until showEditorMenu replaces them. maxDuration is in milliseconds, as setHint
     * and onEditorClose show: 480000 / 1000 / 60 = 8 minutes.
     */
    private var intervalsTime = 300
    private var maxDuration = 480000L

    override fun getLayoutId(): Int {
        return R.layout.activity_audio_2_text
    }

    override fun initData() {
        // Injection must come first because presenter is lateinit and is only set here.
        getActivityComponent().inject(this)
        presenter.attachView(this)
        presenter.clearScores()
        // Keeps the screen awake while audio plays or converts.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        val bundle = intent.extras
        filePath = bundle!!.getString("file_path_key").toString()

        tvTitle.setText(R.string.audio_to_text_title)
        tvTitleRightTx.visibility = View.VISIBLE
        tvTitleRightTx.setText(R.string.share)
        pvAudioText.setAudioPlayVisible(View.VISIBLE)
        pvAudioText.setAudioPlayImgRes(R.mipmap.ic_audio_play)
        // The first hint uses the default maxDuration. showEditorMenu later replaces it with the
        // configured text.
        setHint(resources.getString(R.string.audio_2_txt_hint))
        presenter.showScore(filePath)
        presenter.refreshScores()
    }

    override fun setListeners() {
        imvTitleLeftIcon.setOnClickListener(clickListener)
        tvTitleRightTx.setOnClickListener(clickListener)
        btnAudioTextConvert.setOnClickListener(clickListener)
        btnAudioTextCopy.setOnClickListener(clickListener)
        btnAudioTextSave.setOnClickListener(clickListener)

        pvAudioText.setAudioPlayListener {
            playAudio()
        }
        pvAudioText.setSeekBarProgressListener(object : SeekBarChangeAdapter() {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                if (fromUser) { // 忽略由播放进度更新触发的滑动
                    player.seekTo(progress)
                }
            }
        })

        etAudioTextContent.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Shows the length of the whole current text, not the size of this edit. It also
                // runs when appendLog calls setText.
                tvAudioTextTxtTotal.text = etAudioTextContent.text.length.toString()
            }
        })
    }

    override fun initViews() {
        titleDivider = findViewById(R.id.v_title_divider)
        titleDivider.visibility = View.GONE
        imvTitleLeftIcon = findViewById(R.id.imv_title_left_icon)
        imvTitleLeftIcon.visibility = View.VISIBLE
        tvTitle = findViewById(R.id.tv_title)
        tvTitleRightTx = findViewById(R.id.tv_title_right_tx)
        etAudioTextContent = findViewById(R.id.et_audio_text_content)
        tvAudioTextTxtTotal = findViewById(R.id.tv_audio_text_txt_total)
        pvAudioText = findViewById(R.id.pv_audio_text)
        btnAudioTextConvert = findViewById(R.id.btn_audio_text_convert)
        btnAudioTextCopy = findViewById(R.id.btn_audio_text_copy)
        btnAudioTextSave = findViewById(R.id.btn_audio_text_save)
    }

    /**
     * Each tap starts playback of filePath again. Several callbacks check isFinishing so they
     * don't touch views of a closing activity.
     */
    fun playAudio() {
        player.playPath(filePath, object : AudioPlayer.ListenerAdapter() {
            override fun onStart() {
                if (!isFinishing) {
                    // Sets the seek bar maximum to the player's duration, so seek bar positions
                    // and progress values share the player's time units.
                    pvAudioText.setSeekBarMax(player.duration)
                    pvAudioText.setTotalDuration(
                        TimeFormatter.formatShortTime(player.duration.toLong())
                    )
                    pvAudioText.setAudioPlayImgRes(R.mipmap.ic_audio_pause)
                }
            }

            override fun onProgress(progress: Int) {
                updatePlayProgress(progress)
            }

            override fun onComplete() {
                if (!isFinishing) {
                    player.stopPlayback()
                }
            }

            override fun onStop() {
                if (!isFinishing) {
                    pvAudioText.setAudioPlayImgRes(R.mipmap.ic_audio_play)
                }
            }
        })
    }

    /**
     * The same progress value moves the seek bar and, once formatted, fills the elapsed-time
     * label.
     */
    private fun updatePlayProgress(progress: Int) {
        pvAudioText.setSeekBarProgress(progress)
        pvAudioText.setPlayDuration(
            TimeFormatter.formatShortTime(progress.toLong())
        )
    }

    /**
     * One listener serves every clickable view and picks its action by view identity. Share, copy
     * and save do nothing when the text is empty.
     */
    private val clickListener = View.OnClickListener { view ->
        if (view == imvTitleLeftIcon) {
            finish()
        } else if (view == tvTitleRightTx) {
            val text = etAudioTextContent.text.toString()
            if (TextUtils.isEmpty(text)) {
                return@OnClickListener
            }
            AppHelper.shareText(this, text)
        } else if (view == btnAudioTextConvert) {
            // A second convert tap within 1000 ms on the same view id is ignored.
            if (RapidCallGuard.isRapidCallWithin(
                    1000L,
                    view.id
                )
            ) {
                return@OnClickListener
            }

            // Uses the current intervalsTime and maxDuration, which showEditorMenu may have
            // replaced.
            if (presenter.addScore(filePath, intervalsTime, maxDuration)) {
                presenter.removeScore(filePath)
            }
        } else if (view == btnAudioTextCopy) {
            val text = etAudioTextContent.text.toString()
            if (TextUtils.isEmpty(text)) {
                return@OnClickListener
            }
            val mClipboardManager =
                getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clip's label is "audio_text" and its content is the edited text as it now
            // stands.
            mClipboardManager.setPrimaryClip(
                ClipData.newPlainText("audio_text", text)
            )
            showToast(R.string.copy_success)
        } else if (view == btnAudioTextSave) {
            val text = etAudioTextContent.text.toString()
            if (TextUtils.isEmpty(text)) {
                return@OnClickListener
            }
            // Saves the text as edited, not the text first received from appendLog.
            presenter.renameScore(filePath, text)
        }
    }

    public override fun onPause() {
        super.onPause()
        // Stops the audio whenever the screen leaves the foreground.
        player.stopPlayback()
    }

    override fun onDestroy() {
        // The view is detached before super.onDestroy, so the presenter is not left holding this
        // activity.
        presenter.detachView()
        super.onDestroy()
    }

    override fun setZoom(zoom: Int) {
        // The value is shown as a conversion-progress message.
        showMessage(getString(R.string.audio_text_progress, zoom.toString()))
    }

    override fun onEditorClose() {
        // With the default 480000, integer division gives "8" minutes.
        showMessage(getString(R.string.audio_text_duration_limit_tip, (maxDuration / 60 / 1000).toString()))
    }

    /**
     * Splits the duration into minutes and seconds: 125 gives "2" and "5".
     */
    override fun setDuration(duration: Long) {
        showMessage(
            getString(
                R.string.audio_text_remaining_time_tip,
                (duration / 60).toString(),
                (duration % 60).toString()
            )
        )
    }

    override fun setTick(tick: Long) {
        pvAudioText.setTotalDuration(TimeFormatter.formatShortTime(tick))
    }

    /**
     * The storage prefix is replaced by a localized label (case-sensitive match) before display.
     * RESULT_OK is set only when the user dismisses the dialog, so the launching fragment gets its
     * result after that.
     */
    override fun showEditorTitle(savePath: String) {
        showToast(R.string.save_success)
        val tipText = getString(
            R.string.audio_text_saved_path_tip,
            savePath.replace(
                AppPaths.SDCARD_PATH,
                getString(R.string.phone_storage), false
            )
        )
        val dialog = CommonMsgDialog.newInstance().also {
            it.setMessage(tipText)
            it.setNegativeTextRes(R.string.ok)
            it.setCancelListener {
                setResult(RESULT_OK, Intent())
                finish()
            }
        }
        dialog.showDialog(supportFragmentManager)
    }

    override fun showEditorMenu(dataBean: AiTextIntroResponse.AiTextIntroData) {
        // These values change later convert requests and the minutes shown in the hint.
        intervalsTime = dataBean.obtainIntervalsTime
        maxDuration = dataBean.audioLongestDuration.toLong()
        // The introduction text is picked by the current language, Chinese or English.
        val txtHint: String = if (LanguageUtils.isChinese()) {
            dataBean.aiTextIntro
        } else {
            dataBean.aiTextIntroEn
        }
        setHint(txtHint)
    }

    /**
     * 设置提示文本
     * @param hint String
     */
    private fun setHint(hint: String) {
        // Integer division drops partial minutes: 90000 ms gives 1. The hint must contain a single
        // string format placeholder to receive this value.
        val timeMin: Long = (maxDuration / 1000 / 60)
        etAudioTextContent.hint = String.format(hint, timeMin.toString())
    }

    override fun appendLog(audioText: StringBuilder) {
        // Hiding the convert button prevents another conversion once text has arrived. Copy and
        // save are recoloured to look enabled, and the field becomes editable.
        btnAudioTextConvert.visibility = View.GONE
        btnAudioTextCopy.setTextColor(resources.getColor(R.color.button_text_enabled))
        btnAudioTextSave.setTextColor(resources.getColor(R.color.button_text_enabled))
        etAudioTextContent.isEnabled = true
        etAudioTextContent.setText(audioText.toString())
    }
}
