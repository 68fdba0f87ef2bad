/*
 * Transcribes a recorded audio file into editable text and lets the user play the audio, share the
 * text, copy it or save it. The caller starts it through launch, which puts the file path in the
 * intent under "file_path_key". initData injects the presenter, attaches this view and asks it for
 * the audio duration and the config. The presenter then calls back through the RecorderView
 * methods: applyConfig replaces the limits and the hint, setTranscribedText fills the editor and
 * showFailureDialog reports an error. initData needs the views that initViews looks up.
 */
package com.elnelin.framework.ui.home;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import media.PlaybackManager;

import com.elnelin.framework.R;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.ui.widget.PlayProgressView;

import app.settings3.AppPaths;
import app.view.RecorderView;
import app.view.VideoView2;
import app.dialog.CommonMsgDialog;
import model.ConfigBean;
import app.util.ClickDebouncer;
import app.util.LanguageUtils;
import app.util.ShareUtil;
import app.util.TimeFormat;

import listeners.SeekBarChangeAdapter;
import listeners.SimpleTextWatcher;

public class Audio2TextActivity extends BaseActivity implements RecorderView {

    /**
     * A single shared player instance from getInstance. onPause pauses it, so audio stops when the
     * page leaves the foreground.
     */
    public PlaybackManager audioPlayer = PlaybackManager.getInstance();
    public String filePath = "";
    public VideoView2<RecorderView> presenter;

    public ImageButton closeButton;
    public TextView titleView;
    public TextView shareButton;
    public EditText contentEdit;
    public TextView wordCountView;
    public PlayProgressView playProgressView;
    public Button generateButton;
    public Button copyButton;
    public Button saveButton;

    /**
     * A default that applyConfig replaces. It is passed unchanged to presenter.canTranscribe.
     */
    public int obtainIntervalsTime = 300;
    /**
     * 8 * 60 * 1000 = 480000 ms, which is 8 minutes. applyConfig can replace it, and setHintText
     * and onMaxDurationReached read it back as minutes.
     */
    public long audioLongestDuration = 8 * 60 * 1000;

    /**
     * Starts the page for a result. In this class only finishWithResult sets RESULT_OK, and it
     * runs after the OK button of the failure dialog.
     */
    public static void launch(Fragment fragment, String filePath, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), Audio2TextActivity.class);
        intent.putExtra("file_path_key", filePath);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio2text;
    }

    @Override
    public void initViews() {
        closeButton = findViewById(R.id.btn_back);
        closeButton.setVisibility(View.VISIBLE);
        titleView = findViewById(R.id.tv_res_name);
        shareButton = findViewById(R.id.tv_download);
        contentEdit = findViewById(R.id.et_content);
        wordCountView = findViewById(R.id.tv_word_num);
        playProgressView = findViewById(R.id.vv_play);
        generateButton = findViewById(R.id.btn_generate);
        copyButton = findViewById(R.id.btn_copy);
        saveButton = findViewById(R.id.btn_save);
    }

    @Override
    public void initData() {
        // Injection sets the presenter field, so it must come before attachView. Until then
        // presenter is null.
        getComponent().injectAudio2TextActivity(this);
        presenter.attachView(this);
        presenter.init();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Reads the path that launch stored. getExtras() is dereferenced directly, so the page
        // expects to be started with that extra.
        filePath = getIntent().getExtras().getString("file_path_key");
        titleView.setText(R.string.voice_to_words);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setText(R.string.share_text);
        playProgressView.setAudioPlayVisible(View.VISIBLE);
        playProgressView.setAudioPlayImgRes(R.drawable.ic_play_circle_filled_on_primary_24dp);
        // Formats the hint with the default 8-minute limit. When the config arrives, applyConfig
        // formats it again with the configured limit.
        setHintText(getResources().getString(R.string.ai_voice_hint));

        presenter.loadAudioDuration(filePath);
        presenter.loadConfig();
    }

    @Override
    public void initListeners() {
        closeButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
        generateButton.setOnClickListener(clickListener);
        copyButton.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);
        playProgressView.setAudioPlayListener(v -> onAudioPlayClick(v));
        playProgressView.setSeekBarProgressListener(new SeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // updatePlayProgress also moves the seek bar during playback. Seeking only on user
                // drags stops those updates from seeking the player to where it already is.
                if (fromUser) {
                    getAudioPlayer(Audio2TextActivity.this).seekTo(progress);
                }
            }
        });

        contentEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the character count of the editor, not a word count. For example, "hi
                // there" shows 8.
                getWordCountView(Audio2TextActivity.this)
                        .setText(String.valueOf(getContentEdit(Audio2TextActivity.this).getText().length()));
            }
        });
    }

    /**
     * Picks the action by comparing the clicked view's identity with each button field.
     */
    private void onViewClick(View view) {
        if (view == closeButton) {
            finish();
        } else if (view == shareButton) {
            String result = contentEdit.getText().toString();
            if (TextUtils.isEmpty(result)) {
                return;
            }
            ShareUtil.shareText(Audio2TextActivity.this, result);
        } else if (view == generateButton) {
            // Ignores a second tap on the same view id within 1000 ms, so one tap cannot start two
            // transcriptions.
            if (ClickDebouncer.isFastClick(1000L, view.getId())) {
                return;
            }
            // The presenter decides from the file, the interval and the duration limit whether
            // transcription may start. Nothing happens if it returns false.
            if (presenter.canTranscribe(filePath, obtainIntervalsTime, audioLongestDuration)) {
                presenter.transcribe(filePath);
            }
        } else if (view == copyButton) {
            String text = contentEdit.getText().toString();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("audio_text", text);
            clipboardManager.setPrimaryClip(clipData);
            showCenteredToastById(R.string.copy_success);
        } else if (view == saveButton) {
            String text = contentEdit.getText().toString();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            // Saves against the source file path, so the saved text stays tied to that recording.
            presenter.saveText(filePath, contentEdit.getText().toString());
        }
    }

    private void onAudioPlayClick(View v) {
        // The play button's only action is to start playback of filePath through
        // startTranscription.
        startTranscription();
    }

    /** Plays the source audio and keeps the progress view in sync. */
    public final void startTranscription() {
        audioPlayer.play(filePath, new PlaybackManager.PlaybackListenerAdapter() {
            @Override
            public void onStart() {
                // Callbacks can arrive after the user closes the page. The isFinishing check skips
                // UI updates on an activity that is closing.
                if (!Audio2TextActivity.this.isFinishing()) {
                    getPlayProgressView(Audio2TextActivity.this)
                            .setSeekBarProgressMax(getAudioPlayer(Audio2TextActivity.this).getDuration());
                    getPlayProgressView(Audio2TextActivity.this).setTotalDuration(
                            TimeFormat.formatMinutesSeconds(getAudioPlayer(Audio2TextActivity.this).getDuration()));
                    getPlayProgressView(Audio2TextActivity.this)
                            .setAudioPlayImgRes(R.drawable.ic_pause_circle_filled_on_primary_24dp);
                }
            }

            @Override
            public void onProgress(int progress) {
                refreshPlayProgress(Audio2TextActivity.this, progress);
            }

            @Override
            public void onCompletion() {
                // On completion the player is paused rather than left in its finished state.
                if (!Audio2TextActivity.this.isFinishing()){
                    getAudioPlayer(Audio2TextActivity.this).pause();
                }
            }

            @Override
            public void onDetach() {
                // Restores the play icon when playback detaches. The null check covers a view that
                // is not there.
                if (!Audio2TextActivity.this.isFinishing() && getPlayProgressView(Audio2TextActivity.this) != null) {
                    getPlayProgressView(Audio2TextActivity.this)
                            .setAudioPlayImgRes(R.drawable.ic_play_circle_filled_on_primary_24dp);
                }
            }
        });
    }

    /** Update audio play progress info. */
    public final void updatePlayProgress(int progress) {
        // Guards against a progress callback that arrives before initViews has looked up the view.
        if (playProgressView != null) {
            playProgressView.setSeekBarProgress(progress);
            playProgressView.setPlayDuration(TimeFormat.formatMinutesSeconds(progress));
        }
    }

    @Override
    public void showRecordingTime(Long timeMillis) {
        playProgressView.setTotalDuration(TimeFormat.formatMinutesSeconds(timeMillis));
    }

    @Override
    public void onMaxDurationReached() {
        // Converts the limit to minutes for the message. For example, 480000 / 60 / 1000 = 8.
        showToastByText(getString(R.string.max_length_alert, String.valueOf(
                audioLongestDuration / 60 / 1000)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches after the superclass teardown, so later presenter callbacks do not reach this
        // destroyed view.
        presenter.detachView();
    }

    @Override
    public void onPause() {
        super.onPause();
        audioPlayer.pause();
    }

    @Override
    public void applyConfig(ConfigBean.Data config) {
        // Both limits are assigned before setHintText runs, because the hint reads
        // audioLongestDuration. The Chinese or English intro is chosen by the current locale.
        obtainIntervalsTime = config.obtainIntervalsTime;
        audioLongestDuration = config.audioLongestDuration;
        setHintText(LanguageUtils.isChineseLocale()
                ? config.aiTextIntro : config.aiTextIntroEn);
    }

    @Override
    public void showLevel(int level) {
        showToastByText(getString(R.string.speaking_speed_level, String.valueOf(level)));
    }

    @Override
    public void showElapsedTime(long minutes) {
        // The value is split as seconds despite the parameter name. For example, 125 gives "2" and
        // "5" for the format's two placeholders.
        String minute = String.valueOf(minutes / 60);
        String second = String.valueOf(minutes % 60);
        showToastByText(String.format(getString(R.string.gpt_response_elapsed_time), minute, second));
    }

    @Override
    public void setTranscribedText(StringBuilder text) {
        // Once text arrives, the generate button is hidden, so it cannot be tapped again on this
        // page. The copy and save buttons get the on-primary text colour, and the editor is
        // enabled so the user can edit the result.
        generateButton.setVisibility(View.GONE);
        copyButton.setTextColor(getResources().getColor(R.color.colorOnPrimary));
        saveButton.setTextColor(getResources().getColor(R.color.colorOnPrimary));
        contentEdit.setEnabled(true);
        contentEdit.setText(text.toString());
    }

    @Override
    public void showFailureDialog(String errorMsg) {
        showCenteredToastById(R.string.get_data_failed);
        // Every occurrence of AppPaths.rootPath in the error is replaced with the punctuation
        // string before the message is shown.
        String content = getString(R.string.gpt_failure, errorMsg
            .replace(AppPaths.rootPath, getString(R.string.punctuation)));
        CommonMsgDialog commonMsgDialog = CommonMsgDialog.newInstance();
        commonMsgDialog.setContentText(content);
        commonMsgDialog.setRightTextRes(R.string.ok);
        // Tapping OK ends the page with RESULT_OK, which the launching fragment receives.
        commonMsgDialog.setRightListener(() -> finishWithResult());
        commonMsgDialog.showDialog(getSupportFragmentManager());
    }

    private void finishWithResult() {
        Intent mIntent = new Intent();
        setResult(RESULT_OK, mIntent);
        finish();
    }

    /**
     * Shows the hint text with the longest allowed audio duration in minutes.
     */
    public final void setHintText(String hintText) {
        // The hint resource gets the limit in minutes as a string. For example, 480000 / 1000 / 60
        // = 8 fills its placeholder.
        String formatStr = String.format(hintText, String
                .valueOf(audioLongestDuration / 1000 / 60));
        contentEdit.setHint(formatStr);
    }

    /**
     * These static accessors are how the anonymous listeners above reach the activity's fields and
     * methods.
     */
    public static PlaybackManager getAudioPlayer(Audio2TextActivity activity) {
        return activity.audioPlayer;
    }

    public static EditText getContentEdit(Audio2TextActivity activity) {
        return activity.contentEdit;
    }

    public static TextView getWordCountView(Audio2TextActivity activity) {
        return activity.wordCountView;
    }

    public static PlayProgressView getPlayProgressView(Audio2TextActivity activity) {
        return activity.playProgressView;
    }

    public static void refreshPlayProgress(Audio2TextActivity activity, int progress) {
        activity.updatePlayProgress(progress);
    }

    /**
     * A field initializer, so it exists before initListeners registers it on all five buttons.
     * Each click is sent to onViewClick.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onViewClick(view);
        }
    };
}
