/*
 * Runs one audio-editing function screen: it reads a source path from the launching intent, shows
 * the settings fragment for the function type in AudioConfig.operationType, draws the decoded
 * file's waveform, and plays either a processed output file or the original. Decoding runs on a
 * new thread through processFile and loadAudioFile, and applyTrackInfo then passes the frame gains
 * to the track view on the main thread. Audition, save and seeks while stopped call the presenter
 * with the source path and a per-instance .wav output path. showLoginForm plays that output, and
 * showLoginError returns a path to the caller and finishes. isPlaying, playPosition and playMode
 * are shared by the click and touch handlers and the ProcessCallback listener that AudioPlayer
 * reports to; initViews must run before setListeners and initData, which both use the views it
 * looks up.
 */
package com.elnelin.framework.ui.home;

import android.content.Intent;
import android.os.BaseBundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.audio.player.AudioPlayer;
import app.audio.ui.ChangeToneFragment;
import app.audio.ui.FadeSettingsFragment;
import app.audio.ui.PadFragment;
import app.audio.ui.QualitySettingsFragment;
import app.audio.ui.RemoveSilenceFragment;
import app.audio.ui.RepeatFragment;
import app.audio.ui.SampleRateFragment;
import app.audio.ui.SurroundFragment;
import app.audio.ui.TempoFragment;
import app.config.AudioConfig;
import app.contract.LoginView;
import app.contract.NoteListView;
import app.draft.FunctionType;
import app.rx.observer.SeekBarChangeAdapter;
import app.rx.observer.SimpleObserver;
import app.waveform.WaveformSmoother;

import com.elnelin.R;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.ui.widget.PlayProgressView;
import com.elnelin.framework.ui.widget.waveformtrack.PlayTrackView;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.MediaFileUtils;
import com.elnelin.framework.utils.RapidCallGuard;
import com.elnelin.framework.utils.TimeFormatter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.UUID;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.elnelin.framework.utils.soundfile.SoundFile;

/**
 * Acts as the presenter's LoginView and as the click listener for the audition, save and back
 * buttons; onClick tells them apart by comparing the clicked view with each stored button.
 */
public final class AudioFunctionActivity extends BaseActivity implements LoginView, View.OnClickListener {

    /**
     * Holds launch, which builds the intent whose extra initData reads back under the same key.
     */
    public static final Companion companion = new Companion(null);

    /**
     * Length of the source file in whole seconds, set by loadDuration and shown by
     * updateTotalDuration until playback reports the player's own duration in onStart.
     */
    private int totalSeconds;

    /**
     * Runs on the thread created in processFile, so SoundFile.create decodes off the main thread;
     * if it throws, Observable.create sends the exception to the observer's onError instead of
     * onComplete, so applyTrackInfo is not reached and audioInfo keeps its previous value.
     */
    public static final void loadAudioFile(AudioFunctionActivity activity, String filePath, ObservableEmitter emitter) throws Exception {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(filePath, "$filePath");
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        activity.audioInfo = SoundFile.create(filePath, new SoundFile.DecodeOptions());
        emitter.onComplete();
    }

    private ImageButton backIcon;
    private TextView titleText;
    private View titleDivider;
    private Button auditionButton;
    private Button saveButton;
    private PlayProgressView progressView;
    private PlayTrackView trackView;
    private Button originPlayButton;
    private TextView tipText;
    private Fragment currentFragment;
    private Fragment effectFragment;
    private PadFragment padFragment;
    private TempoFragment tempoFragment;
    private SampleRateFragment sampleRateFragment;
    private ChangeToneFragment changeToneFragment;
    private RepeatFragment repeatFragment;
    private FadeSettingsFragment fadeFragment;
    private RemoveSilenceFragment removeSilenceFragment;
    private QualitySettingsFragment improveQualityFragment;
    private SurroundFragment stereoSurroundFragment;
    /**
     * Source file path from the intent extra; every read throws
     * UninitializedPropertyAccessException while it is still null, so any use before initData
     * fails fast.
     */
    private String originPath;
    /**
     * Decoded form of the file most recently passed to processFile; written on the background
     * thread and read by applyTrackInfo after observeOn moves to the main thread.
     */
    private SoundFile audioInfo;
    /**
     * Position to resume from: updated by nonzero progress reports, set directly by a seek while
     * stopped, reset to 0 on completion, and applied by onStart through seekTo.
     */
    private int playPosition;
    /**
     * Copy of playPosition taken when the original-play button is pressed, so the processed output
     * can resume at the same point after the original has played and overwritten playPosition.
     */
    private int savedPosition;

    /**
     * Starts as the static AudioConfig value and is replaced each time showFunctionFragment runs.
     */
    private FunctionType operateType;
    /**
     * Player shared by all playback paths here; each playPath and resume call passes
     * processCallback, so every state change arrives in ProcessCallback.
     */
    private final AudioPlayer processor;


    // 1 while the processed output plays, 2 while the original file plays
    private int playMode;
    /**
     * Must be assigned before getPresenter is called, because getPresenter throws while this is
     * null.
     */
    public NoteListView<LoginView> presenter;
    /**
     * Read by the play/pause listener to choose between stopping and resuming; set only by
     * ProcessCallback and onDestroy.
     */
    private boolean isPlaying;

    /**
     * One listener instance per activity, reused for every playback so the same handlers see both
     * output and original playback.
     */
    private ProcessCallback processCallback;
    /**
     * Output path handed to the presenter and played by showLoginForm; built once per instance, so
     * repeated auditions in one screen reuse the same file name.
     */
    private final String outputFileName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_function;
    }

    /**
     * Needs the views from initViews: loadDuration writes to the progress view,
     * showFunctionFragment toggles the tip text and updateTitle sets the title.
     */
    @Override
    public void initData() {
        // getPresenter, called next, throws if presenter is still null, so this injection step has
        // to stay first.
        getAppComponent().inject(this);
        getPresenter().attachView(this);
        getPresenter().clearNotes();

        // checkNotNull throws when the activity was started without extras, as launch always
        // supplies them.
        BaseBundle extras = getIntent().getExtras();
        Intrinsics.checkNotNull(extras);
        // String.valueOf turns a missing key into the text "null" instead of a null reference, so
        // originPath is non-null from here on even without the extra.
        this.originPath = String.valueOf(extras.getString("audio_file_origin_path_key"));
        // Shows the file length from the media metadata right away, before decoding has finished.
        loadDuration();
        // Writes the type back to the static config, which updateTitle reads next, keeping the
        // title and the fragment on the same function.
        AudioConfig.operationType = this.operateType;
        FunctionType operationType = this.operateType;
        showFunctionFragment(operationType);
        updateTitle();
        String str = this.originPath;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fileOriginPath");
            str = null;
        }
        // Starts decoding the source so its waveform appears; the output file is only decoded
        // later, in showLoginForm.
        processFile(str);
    }

    /**
     * Reads the function type from the static AudioConfig at construction, so a caller must set it
     * before starting this activity; checkNotNullExpressionValue throws if it is null.
     */
    public AudioFunctionActivity() {
        FunctionType functionType = AudioConfig.operationType;
        Intrinsics.checkNotNullExpressionValue(functionType, "operateType");
        this.operateType = functionType;

        // Obtains the player from its companion's getInstance rather than creating one; onDestroy
        // stops it when the screen goes away.
        this.processor = AudioPlayer.companion.getInstance();

        // Starts in output mode, so onStop disables the original-play button until output playback
        // starts again.
        this.playMode = 1;
        this.processCallback = new ProcessCallback();
        // A random UUID gives each activity instance its own .wav cache path, so two screens do
        // not share an output file.
        String generateFilePath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
        Intrinsics.checkNotNullExpressionValue(generateFilePath, "makeOperateCacheFileName\u2026UID().toString(), \".wav\")");
        this.outputFileName = generateFilePath;
    }

    /**
     * The path must already be set, since the null branch throws; initData sets it before calling
     * here.
     */
    public final void loadDuration() {
        String str = this.originPath;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fileOriginPath");
            str = null;
        }
        // The cast binds before the division, so the millisecond value becomes an int and is then
        // divided by 1000 with truncation: 125900 ms gives 125 seconds.
        this.totalSeconds = (int) MediaFileUtils.parseDurationMillis(str) / 1000;
        updateTotalDuration();
    }

    /**
     * Shows the fragment for the given type in fl_func_container inside one transaction, creating
     * it on first use and reusing the cached instance afterwards so its state survives a switch.
     */
    private final void showFunctionFragment(FunctionType functionType) {
        this.operateType = functionType;
        // All hide, add and show steps go into this one transaction and take effect together at
        // commit.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Intrinsics.checkNotNullExpressionValue(ft, "supportFragmentManager.beginTransaction()");
        // The animations must be set before the hide, add and show operations they should apply
        // to.
        ft.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit);
        // Hides whatever fragment was shown last; on the first call currentFragment is null and
        // nothing is hidden.
        hideCurrentFragment(ft);
        View view = this.tipText;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvFuncTip");
            view = null;
        }
        // The tip is made visible for every type here; only the REVERSE and OOPS branches hide it
        // again.
        view.setVisibility(View.VISIBLE);
        // Switching on a null enum throws NullPointerException; the constructor's check keeps
        // operateType non-null.
        switch (functionType) {
            case TEMPO:
                TempoFragment tempoFragment = this.tempoFragment;
                if (tempoFragment == null) {
                    this.tempoFragment = TempoFragment.Companion.newInstance();
                    TempoFragment fragment = this.tempoFragment;
                    Intrinsics.checkNotNull(fragment);
                    ft.add(R.id.fl_func_container, fragment);
                } else {
                    Intrinsics.checkNotNull(tempoFragment);
                    ft.show(tempoFragment);
                }
                this.currentFragment = this.tempoFragment;
                break;
            case CHANGE_TONE:
                ChangeToneFragment changeToneFragment = this.changeToneFragment;
                if (changeToneFragment == null) {
                    this.changeToneFragment = ChangeToneFragment.companion.newInstance();
                    ChangeToneFragment fragment2 = this.changeToneFragment;
                    Intrinsics.checkNotNull(fragment2);
                    ft.add(R.id.fl_func_container, fragment2);
                } else {
                    Intrinsics.checkNotNull(changeToneFragment);
                    ft.show(changeToneFragment);
                }
                this.currentFragment = this.changeToneFragment;
                break;
            case SAMPLE_RATE_CHANGE:
                SampleRateFragment sampleRateFragment = this.sampleRateFragment;
                if (sampleRateFragment == null) {
                    this.sampleRateFragment = SampleRateFragment.Companion.newInstance();
                    SampleRateFragment fragment3 = this.sampleRateFragment;
                    Intrinsics.checkNotNull(fragment3);
                    ft.add(R.id.fl_func_container, fragment3);
                } else {
                    Intrinsics.checkNotNull(sampleRateFragment);
                    ft.show(sampleRateFragment);
                }
                this.currentFragment = this.sampleRateFragment;
                break;
            // REVERSE and OOPS both use effectFragment, a plain Fragment with no settings, so
            // switching between the two shows the same instance.
            case REVERSE:
                Fragment fragment4 = this.effectFragment;
                if (fragment4 == null) {
                    this.effectFragment = new Fragment();
                    Fragment fragment5 = this.effectFragment;
                    Intrinsics.checkNotNull(fragment5);
                    ft.add(R.id.fl_func_container, fragment5);
                } else {
                    Intrinsics.checkNotNull(fragment4);
                    ft.show(fragment4);
                }
                this.currentFragment = this.effectFragment;
                View view2 = this.tipText;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvFuncTip");
                    view2 = null;
                }
                view2.setVisibility(View.GONE);
                break;
            // Same handling as REVERSE: the shared effectFragment is shown and the tip is hidden.
            case OOPS:
                Fragment fragment6 = this.effectFragment;
                if (fragment6 == null) {
                    this.effectFragment = new Fragment();
                    Fragment fragment7 = this.effectFragment;
                    Intrinsics.checkNotNull(fragment7);
                    ft.add(R.id.fl_func_container, fragment7);
                } else {
                    Intrinsics.checkNotNull(fragment6);
                    ft.show(fragment6);
                }
                this.currentFragment = this.effectFragment;
                View view3 = this.tipText;
                if (view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvFuncTip");
                    view3 = null;
                }
                view3.setVisibility(View.GONE);
                break;
            // Only this fragment is created with the source path, via its factory, so originPath
            // must be set before a PAD screen is shown.
            case PAD:
                PadFragment fragment8 = this.padFragment;
                if (fragment8 == null) {
                    PadFragment.PadFactory padFactory = PadFragment.factory;
                    String str = this.originPath;
                    if (str == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("fileOriginPath");
                        str = null;
                    }
                    this.padFragment = padFactory.createInstance(str);
                    PadFragment fragment9 = this.padFragment;
                    Intrinsics.checkNotNull(fragment9);
                    ft.add(R.id.fl_func_container, fragment9);
                } else {
                    Intrinsics.checkNotNull(fragment8);
                    ft.show(fragment8);
                }
                this.currentFragment = this.padFragment;
                break;
            case FADE:
                FadeSettingsFragment fragment10 = this.fadeFragment;
                if (fragment10 == null) {
                    this.fadeFragment = FadeSettingsFragment.Companion.newInstance();
                    FadeSettingsFragment fragment11 = this.fadeFragment;
                    Intrinsics.checkNotNull(fragment11);
                    ft.add(R.id.fl_func_container, fragment11);
                } else {
                    Intrinsics.checkNotNull(fragment10);
                    ft.show(fragment10);
                }
                this.currentFragment = this.fadeFragment;
                break;
            case REMOVE_SILENCE:
                RemoveSilenceFragment removeSilenceFragment = this.removeSilenceFragment;
                if (removeSilenceFragment == null) {
                    this.removeSilenceFragment = RemoveSilenceFragment.Companion.newInstance();
                    RemoveSilenceFragment fragment12 = this.removeSilenceFragment;
                    Intrinsics.checkNotNull(fragment12);
                    ft.add(R.id.fl_func_container, fragment12);
                } else {
                    Intrinsics.checkNotNull(removeSilenceFragment);
                    ft.show(removeSilenceFragment);
                }
                this.currentFragment = this.removeSilenceFragment;
                break;
            case IMPROVE_QUALITY:
                QualitySettingsFragment improveQualityFragment = this.improveQualityFragment;
                if (improveQualityFragment == null) {
                    this.improveQualityFragment = QualitySettingsFragment.Companion.newInstance();
                    QualitySettingsFragment fragment13 = this.improveQualityFragment;
                    Intrinsics.checkNotNull(fragment13);
                    ft.add(R.id.fl_func_container, fragment13);
                } else {
                    Intrinsics.checkNotNull(improveQualityFragment);
                    ft.show(improveQualityFragment);
                }
                this.currentFragment = this.improveQualityFragment;
                break;
            case REPEAT:
                RepeatFragment repeatFragment = this.repeatFragment;
                if (repeatFragment == null) {
                    this.repeatFragment = RepeatFragment.Companion.newInstance();
                    RepeatFragment fragment14 = this.repeatFragment;
                    Intrinsics.checkNotNull(fragment14);
                    ft.add(R.id.fl_func_container, fragment14);
                } else {
                    Intrinsics.checkNotNull(repeatFragment);
                    ft.show(repeatFragment);
                }
                this.currentFragment = this.repeatFragment;
                break;
            case STEREO_SURROUND:
                SurroundFragment stereoSurroundFragment = this.stereoSurroundFragment;
                if (stereoSurroundFragment == null) {
                    this.stereoSurroundFragment = SurroundFragment.Companion.newInstance();
                    SurroundFragment fragment15 = this.stereoSurroundFragment;
                    Intrinsics.checkNotNull(fragment15);
                    ft.add(R.id.fl_func_container, fragment15);
                } else {
                    Intrinsics.checkNotNull(stereoSurroundFragment);
                    ft.show(stereoSurroundFragment);
                }
                this.currentFragment = this.stereoSurroundFragment;
                break;
        }
        // commit schedules the transaction, so the fragment changes appear after this method
        // returns, not during it.
        ft.commit();
    }

    /**
     * Sets the title string for the type held in AudioConfig.operationType, with one string per
     * function type.
     */
    private final void updateTitle() {
        FunctionType operationType = AudioConfig.operationType;
        // A null type leaves the title unchanged instead of reaching the switch, where a null enum
        // would throw.
        if (operationType == null) {
            return;
        }
        switch (operationType) {
            case TEMPO:
                TextView textView = this.titleText;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
                    textView = null;
                }
                textView.setText(R.string.title_tempo);
                return;
            case CHANGE_TONE:
                TextView textView2 = this.titleText;
                if (textView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
                    textView2 = null;
                }
                textView2.setText(R.string.title_change_tone);
                return;
            case SAMPLE_RATE_CHANGE:
                TextView textView3 = this.titleText;
                if (textView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
                    textView3 = null;
                }
                textView3.setText(R.string.title_sample_rate_change);
                return;
            case REVERSE:
                TextView textView4 = this.titleText;
                if (textView4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
                    textView4 = null;
                }
                textView4.setText(R.string.title_reverse);
                return;
            case OOPS:
                TextView textView5 = this.titleText;
                if (textView5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
                    textView5 = null;
                }
                textView5.setText(R.string.title_oops);
                return;
            case PAD:
                TextView textView6 = this.titleText;
                if (textView6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
                    textView6 = null;
                }
                textView6.setText(R.string.title_pad);
                return;
            case FADE:
                TextView textView7 = this.titleText;
                if (textView7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
                    textView7 = null;
                }
                textView7.setText(R.string.title_fade);
                return;
            case REPEAT:
                TextView textView8 = this.titleText;
                if (textView8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
                    textView8 = null;
                }
                textView8.setText(R.string.title_repeat);
                return;
            case REMOVE_SILENCE:
                TextView textView9 = this.titleText;
                if (textView9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
                    textView9 = null;
                }
                textView9.setText(R.string.title_remove_silence);
                return;
            case IMPROVE_QUALITY:
                TextView textView10 = this.titleText;
                if (textView10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
                    textView10 = null;
                }
                textView10.setText(R.string.title_improve_quality);
                return;
            case STEREO_SURROUND:
                TextView textView11 = this.titleText;
                if (textView11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
                    textView11 = null;
                }
                textView11.setText(R.string.title_stereo_surround);
                return;
        }
    }

    // Decodes the file off the main thread, then draws its waveform
    private final void processFile(String filePath) {
        // The lambda runs on a new thread from Schedulers.newThread(), and observeOn returns the
        // completion to the main thread; the isFinishing check skips view updates for a screen
        // that is closing.
        Observable.create(emitter -> { loadAudioFile(AudioFunctionActivity.this, filePath, emitter); }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<Object>() {
                @Override
                public void onComplete() {
                    if (!AudioFunctionActivity.this.isFinishing()) {
                        AudioFunctionActivity.this.applyTrackInfo();
                    }
                }
                });
    }

    /**
     * Does nothing when decoding has not produced a SoundFile, so an early or failed call leaves
     * the track view as it was.
     */
    private final void applyTrackInfo() {
        SoundFile soundFile = this.audioInfo;
        if (soundFile != null) {
            // The smoother receives the frame count and the per-frame gains, and the track view
            // draws from it.
            WaveformSmoother smoother = new WaveformSmoother();
            smoother.setSamples(soundFile.getNumFrames(), soundFile.getFrameGains());
            PlayTrackView playTrackView = this.trackView;
            if (playTrackView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ptvFunc");
                playTrackView = null;
            }
            playTrackView.setOneTrackInfo(smoother);
            PlayTrackView playTrackView2 = this.trackView;
            if (playTrackView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ptvFunc");
                playTrackView2 = null;
            }
            // Restores the playhead on the new waveform; after the original has played it is still
            // at the position reached during that playback.
            playTrackView2.setPlayPos(this.playPosition);
        }
    }

    /**
     * Moves the seek bar and the elapsed-time text to the given value; onProgress calls this for
     * each report and onComplete calls it with 0.
     */
    public final void showProgress(int duration) {
        PlayProgressView obj = this.progressView;
        PlayProgressView obj2 = null;
        if (obj == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pvFuncProgress");
            obj = null;
        }
        // The seek bar listener set in setListeners seeks only when fromUser is true, so this
        // programmatic update does not seek back into the player.
        obj.setSeekBarProgress(duration);
        PlayProgressView playProgressView = this.progressView;
        if (playProgressView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pvFuncProgress");
        } else {
            obj2 = playProgressView;
        }
        obj2.setPlayDuration(TimeFormatter.formatShortTime(duration));
    }

    /**
     * Shows the length from the file metadata, taking totalSeconds back to milliseconds: 125
     * seconds gives 125000L.
     */
    private final void updateTotalDuration() {
        PlayProgressView obj = this.progressView;
        if (obj == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pvFuncProgress");
            obj = null;
        }
        // The long literal makes the product long, so a large second count cannot overflow int
        // before formatting.
        obj.setTotalDuration(TimeFormatter.formatShortTime(this.totalSeconds * 1000L));
    }

    /**
     * Changes both text color and enabled state, so the button looks disabled whenever it cannot
     * be pressed.
     */
    private final void setOriginPlayEnabled(boolean value) {
        int color = 0;
        if (value) {
            color = getResources().getColor(R.color.origin_play_enabled_text);
            TextView textView = this.originPlayButton;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnFuncOriginPlay");
                textView = null;
            }
            textView.setTextColor(color);
            Button button = this.originPlayButton;
            if (button == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnFuncOriginPlay");
                button = null;
            }
            button.setEnabled(true);
            return;
        }
        color = getResources().getColor(R.color.origin_play_disabled_text);
        TextView textView2 = this.originPlayButton;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnFuncOriginPlay");
            textView2 = null;
        }
        textView2.setTextColor(color);
        Button button2 = this.originPlayButton;
        if (button2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnFuncOriginPlay");
            button2 = null;
        }
        button2.setEnabled(false);
    }

    /**
     * Switches playback to the source file: it stops the current sound, redraws the source
     * waveform, marks mode 2 and plays the file from originPath.
     */
    private final void playOriginal() {
        // Stopping first means the output and the original never play at the same time through the
        // same player.
        this.processor.stopPlayback();
        String str = null;
        String str2 = this.originPath;
        if (str2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fileOriginPath");
            str2 = null;
        }
        // Decoding runs asynchronously, so the waveform may change after playback of the original
        // has already started.
        processFile(str2);
        // Set before playPath, so any completion or stop reported for this playback sees mode 2
        // and leaves the output-mode behavior (progress reset, button disable) alone.
        this.playMode = 2;
        AudioPlayer audioPlayer = this.processor;
        String str3 = this.originPath;
        if (str3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fileOriginPath");
        } else {
            str = str3;
        }
        // onStart for this playback seeks to playPosition, so the original starts where the output
        // was when the button went down.
        audioPlayer.playPath(str, this.processCallback);
    }

    /**
     * Called before a fragment is added or shown, so only one function fragment is visible in the
     * container.
     */
    private final void hideCurrentFragment(FragmentTransaction transaction) {
        Fragment fragment = this.currentFragment;
        if (fragment != null) {
            Intrinsics.checkNotNull(fragment);
            transaction.hide(fragment);
        }
    }

    /**
     * Looks up every view field and sets their initial visibility; the other lifecycle methods use
     * these fields and throw if this has not run.
     */
    @Override
    public void initViews() {
        View findViewById = findViewById(R.id.imv_title_left_icon);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.imv_title_left_icon)");
        this.backIcon = (ImageButton) findViewById;
        ImageButton imageButton = this.backIcon;
        if (imageButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imvTitleLeftIcon");
            imageButton = null;
        }
        // The back icon is made visible here; onClick finishes the activity when it is tapped.
        imageButton.setVisibility(View.VISIBLE);
        View findViewById2 = findViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.tv_title)");
        this.titleText = (TextView) findViewById2;
        View findViewById3 = findViewById(R.id.v_title_divider);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.v_title_divider)");
        this.titleDivider = findViewById3;
        View view2 = this.titleDivider;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vTitleDivider");
            view2 = null;
        }
        // The title divider is hidden on this screen.
        view2.setVisibility(View.GONE);
        View findViewById4 = findViewById(R.id.btn_func_audition);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.btn_func_audition)");
        this.auditionButton = (Button) findViewById4;
        View findViewById5 = findViewById(R.id.btn_func_save);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(R.id.btn_func_save)");
        this.saveButton = (Button) findViewById5;
        View findViewById6 = findViewById(R.id.pv_func_progress);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(R.id.pv_func_progress)");
        this.progressView = (PlayProgressView) findViewById6;
        View findViewById7 = findViewById(R.id.ptv_func);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(R.id.ptv_func)");
        this.trackView = (PlayTrackView) findViewById7;
        View findViewById8 = findViewById(R.id.btn_func_origin_play);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(R.id.btn_func_origin_play)");
        this.originPlayButton = (Button) findViewById8;
        View findViewById9 = findViewById(R.id.tv_func_tip);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById(R.id.tv_func_tip)");
        this.tipText = (TextView) findViewById9;
    }

    /**
     * Wires the buttons, the seek bar, the play/pause control, the hold-to-play original button
     * and the waveform seek to the player and presenter.
     */
    @Override
    public void setListeners() {
        Button button = this.saveButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnFuncSave");
            button = null;
        }
        button.setOnClickListener(this);
        Button button2 = this.auditionButton;
        if (button2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnFuncAudition");
            button2 = null;
        }
        button2.setOnClickListener(this);
        ImageButton imageButton = this.backIcon;
        if (imageButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imvTitleLeftIcon");
            imageButton = null;
        }
        imageButton.setOnClickListener(this);
        PlayProgressView playProgressView = this.progressView;
        if (playProgressView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pvFuncProgress");
            playProgressView = null;
        }
        // Lets the user scrub the seek bar to move the player directly.
        playProgressView.setSeekBarProgressListener(new SeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                // Only user drags seek; showProgress also moves the bar on every progress report,
                // and without this check each report would seek again.
                if (fromUser) {
                    AudioFunctionActivity.this.processor.seekTo(progress);
                }
            }
            });
        PlayProgressView playProgressView2 = this.progressView;
        if (playProgressView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pvFuncProgress");
            playProgressView2 = null;
        }
        // Toggles on the isPlaying flag that ProcessCallback maintains: a playing state stops, and
        // any other state resumes with the same callback.
        playProgressView2.setAudioPlayListener(view -> {
            if (AudioFunctionActivity.this.isPlaying) {
                AudioFunctionActivity.this.processor.stopPlayback();
            } else {
                AudioFunctionActivity.this.processor.resume(AudioFunctionActivity.this.processCallback);
            }
        });
        TextView textView = this.originPlayButton;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnFuncOriginPlay");
            textView = null;
        }
        // Holding the button plays the original file; releasing it goes back to the processed output
        textView.setOnTouchListener((view, event) -> {
            // Only press and release are acted on; the listener still returns true for every
            // event, so the touch is consumed.
            switch (event.getAction()) {
                // MotionEvent.ACTION_DOWN: remember where output playback was, mark the button
                // pressed and start the original.
                case 0:
                    // Must be saved before playOriginal, because progress reports from the
                    // original overwrite playPosition.
                    AudioFunctionActivity.this.savedPosition = AudioFunctionActivity.this.playPosition;
                    TextView textView2 = AudioFunctionActivity.this.originPlayButton;

                    if (textView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnFuncOriginPlay");
                        textView2 = null;
                    }
                    textView2.setBackgroundColor(AudioFunctionActivity.this.getResources().getColor(R.color.origin_play_pressed_bg));
                    // Stops the current playback and plays the original, starting at the saved
                    // position through onStart's seek.
                    AudioFunctionActivity.this.playOriginal();

                    break;
                // MotionEvent.ACTION_UP: restore the saved position, reset the background and go
                // back to the output.
                case 1:
                    // Restored before playback restarts, so onStart seeks the output to where it
                    // was when the button went down.
                    AudioFunctionActivity.this.playPosition = AudioFunctionActivity.this.savedPosition;
                    TextView textView3 = AudioFunctionActivity.this.originPlayButton;
                    if (textView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnFuncOriginPlay");
                        textView3 = null;
                    }
                    textView3.setBackgroundResource(R.drawable.origin_play_bg);
                    // Plays the output file again from the restored position and redraws its
                    // waveform.
                    AudioFunctionActivity.this.showLoginForm();

                    break;
            }
            // Returning true consumes the event, so the button does not also produce a click.
            return true;
        });
        PlayTrackView playTrackView = this.trackView;
        if (playTrackView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ptvFunc");
            playTrackView = null;
        }
        // Handles taps or drags on the waveform, sending the position to the player or storing it
        // for the next playback.
        playTrackView.setPlayTrackListener(new PlayTrackView.PlayTrackListener() {
            @Override
            public void onSeek(int position) {
                // While playing, the seek applies immediately through the player.
                if (AudioFunctionActivity.this.processor.isPlaying()) {
                    AudioFunctionActivity.this.processor.seekTo(position);
                } else {
                    // While stopped, the position is stored and then used when onStart seeks after
                    // playback begins.
                    AudioFunctionActivity.this.playPosition = position;
                    NoteListView<LoginView> presenter = AudioFunctionActivity.this.getPresenter();
                    String path = AudioFunctionActivity.this.originPath;
                    if (path == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("fileOriginPath");
                        path = null;
                    }
                    // Same presenter request as the audition button, so a seek while stopped also
                    // triggers an audition.
                    presenter.showNotes(path, "", AudioFunctionActivity.this.outputFileName);
                }
            }
        });
    }

    /**
     * Posts its work to the UI thread, so it can be called from any thread; it plays the output
     * file in output mode.
     */
    @Override
    public void showLoginForm() {
        // Order matters: stop the current sound, redraw the output waveform, set mode 1, then
        // play, so callbacks for this playback see output mode.
        runOnUiThread(() -> {
            AudioFunctionActivity.this.processor.stopPlayback();
            AudioFunctionActivity.this.processFile(AudioFunctionActivity.this.outputFileName);
            AudioFunctionActivity.this.playMode = 1;
            AudioFunctionActivity.this.processor.playPath(AudioFunctionActivity.this.outputFileName, AudioFunctionActivity.this.processCallback);
        });
    }

    /**
     * Hands the given path back to the launcher as the activity result; the parameter must be
     * non-null.
     */
    @Override
    public void showLoginError(String audioPath) {
        Intrinsics.checkNotNullParameter(audioPath, "audioPath");
        Intent intent = new Intent();
        intent.putExtra("result_func_output_path", audioPath);
        // -1 is Activity.RESULT_OK, so the launcher's onActivityResult receives the path under
        // result_func_output_path.
        setResult(-1, intent);
        finish();
    }

    /**
     * Compares the view against each stored button in turn: audition, then save, then back; any
     * other view does nothing.
     */
    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "view");
        ImageButton imageButton = null;
        Button button = this.auditionButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnFuncAudition");
            button = null;
        }
        // Audition asks the presenter with the source path, an empty second argument and this
        // screen's output path.
        if (v == button) {
            NoteListView<LoginView> presenter = getPresenter();
            String str = this.originPath;
            if (str == null) {
                Intrinsics.throwUninitializedPropertyAccessException("fileOriginPath");
                str = null;
            }
            presenter.showNotes(str, "", this.outputFileName);
        } else {
            Button button2 = this.saveButton;
            if (button2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnFuncSave");
                button2 = null;
            }
            if (v == button2) {
                // Repeated quick taps on the save button are dropped, keyed on the view id, so one
                // save request is sent per burst.
                if (RapidCallGuard.isRapidCallForKey(v.getId())) {
                    return;
                }
                // For PAD, save is refused with a tip message when the presenter's notes are not
                // empty, and no save request is made.
                if (!getPresenter().isNotesEmpty() && AudioConfig.operationType == FunctionType.PAD) {
                    showMessage(R.string.pad_save_tip);
                    return;
                }
                NoteListView<LoginView> presenter2 = getPresenter();
                String str2 = this.originPath;
                if (str2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("fileOriginPath");
                    str2 = null;
                }
                // Save uses showNoteDetails with the same arguments as audition's showNotes.
                presenter2.showNoteDetails(str2, "", this.outputFileName);
            } else {
                ImageButton imageButton2 = this.backIcon;
                if (imageButton2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("imvTitleLeftIcon");
                } else {
                    imageButton = imageButton2;
                }
                // The back icon closes the screen without setting a result.
                if (v == imageButton) {
                    finish();
                }
            }
        }
    }

    /**
     * Clears isPlaying, stops the player and detaches the view from the presenter before the base
     * class tears down the activity.
     */
    @Override
    public void onDestroy() {
        this.isPlaying = false;
        // Stopping here keeps the player from sounding and calling processCallback after the
        // screen is gone.
        this.processor.stopPlayback();
        getPresenter().detachView();
        super.onDestroy();
    }

    /**
     * Returns the presenter, or throws UninitializedPropertyAccessException while it is still
     * null.
     */
    public final NoteListView<LoginView> getPresenter() {
        NoteListView<LoginView> noteListView = this.presenter;
        if (noteListView != null){
            return noteListView;

        }
        Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        return null;
    }

    /**
     * Static launcher for the screen; the marker constructor just delegates to the no-argument
     * one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The result comes back to the given fragment's onActivityResult with the request code
         * passed here; the path must be non-null.
         */
        public final void launch(Fragment fragment, String fileOriginPath, int requestCode) {
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            Intrinsics.checkNotNullParameter(fileOriginPath, "fileOriginPath");
            Intent intent = new Intent(fragment.getContext(), AudioFunctionActivity.class);
            intent.putExtra("audio_file_origin_path_key", fileOriginPath);
            // Starting from the fragment, not from its activity, routes the result that
            // showLoginError sets back to that fragment.
            fragment.startActivityForResult(intent, requestCode);
        }

        public Companion() {
        }
    }

    /**
     * Receives every playback event from the player for both output and original playback, and
     * keeps isPlaying, playPosition and the progress widgets consistent with them.
     */
    public final class ProcessCallback implements AudioPlayer.Listener {
        /**
         * On natural end of playback: mark stopped, rewind to 0 so the next start begins at the
         * top, and reset the visible progress only for output playback.
         */
        @Override
        public void onComplete() {
            if (!isFinishing()) {
                AudioFunctionActivity.this.isPlaying = false;
                AudioFunctionActivity.this.playPosition = 0;
                if (AudioFunctionActivity.this.playMode == 1) {
                    AudioFunctionActivity.this.showProgress(0);
                }
                AudioFunctionActivity.this.processor.stopPlayback();
            }
        }

        /**
         * Updates the stored position, the waveform playhead and the progress bar for each report
         * from the player.
         */
        @Override
        public void onProgress(int progress) {
            // A report of 0 does not overwrite playPosition, so a zero sent while playback starts
            // or stops keeps the last position.
            if (progress != 0) {
                AudioFunctionActivity.this.playPosition = progress;
            }
            PlayTrackView playTrackView = AudioFunctionActivity.this.trackView;
            if (playTrackView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ptvFunc");
                playTrackView = null;
            }
            playTrackView.setPlayPos(progress);
            AudioFunctionActivity.this.showProgress(progress);
        }

        /**
         * Prepares the progress widgets when playback begins; it is skipped for a screen that is
         * closing.
         */
        @Override
        public void onStart() {
            if (!AudioFunctionActivity.this.isFinishing()) {
                // This flips the flag instead of setting it to true, so isPlaying depends on it
                // being false before each start, as onStop, onComplete and the initial value leave
                // it.
                AudioFunctionActivity.this.isPlaying = !AudioFunctionActivity.this.isPlaying;
                // Applies the stored position, from a seek while stopped, a restored
                // savedPosition, or 0 after completion.
                AudioFunctionActivity.this.processor.seekTo(AudioFunctionActivity.this.playPosition);
                PlayProgressView playProgressView = AudioFunctionActivity.this.progressView;
                PlayProgressView playProgressView2 = null;
                if (playProgressView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pvFuncProgress");
                    playProgressView = null;
                }
                // The seek bar range follows the duration of the file now playing, which replaces
                // the value set from metadata at startup.
                playProgressView.setSeekBarMax(AudioFunctionActivity.this.processor.getDuration());
                PlayProgressView playProgressView3 = AudioFunctionActivity.this.progressView;
                if (playProgressView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pvFuncProgress");
                    playProgressView3 = null;
                }
                playProgressView3.setTotalDuration(TimeFormatter.formatShortTime(AudioFunctionActivity.this.processor.getDuration()));
                PlayProgressView playProgressView4 = AudioFunctionActivity.this.progressView;
                if (playProgressView4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pvFuncProgress");
                    playProgressView4 = null;
                }
                playProgressView4.setAudioPlayVisible(View.VISIBLE);
                PlayProgressView playProgressView5 = AudioFunctionActivity.this.progressView;
                if (playProgressView5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pvFuncProgress");
                    playProgressView5 = null;
                }
                playProgressView5.setWaveVisible(View.VISIBLE);
                PlayProgressView playProgressView6 = AudioFunctionActivity.this.progressView;
                if (playProgressView6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pvFuncProgress");
                } else {
                    playProgressView2 = playProgressView6;
                }
                playProgressView2.setAudioPlayImgRes(R.mipmap.ic_audio_pause);
                // The original-play button is enabled only once something is playing; onStop
                // disables it again in output mode.
                AudioFunctionActivity.this.setOriginPlayEnabled(true);
            }
        }

        /**
         * Marks stopped, shows the play icon and hides the wave; in output mode it also disables
         * the original-play button.
         */
        @Override
        public void onStop() {
            if (!AudioFunctionActivity.this.isFinishing()) {
                AudioFunctionActivity.this.isPlaying = false;
                PlayProgressView playProgressView = AudioFunctionActivity.this.progressView;
                PlayProgressView playProgressView2 = null;
                if (playProgressView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pvFuncProgress");
                    playProgressView = null;
                }
                playProgressView.setAudioPlayImgRes(R.mipmap.ic_audio_play);
                PlayProgressView playProgressView3 = AudioFunctionActivity.this.progressView;
                if (playProgressView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pvFuncProgress");
                } else {
                    playProgressView2 = playProgressView3;
                }
                playProgressView2.setWaveVisible(View.GONE);
                // In mode 2 the button stays enabled, because the original was started by holding
                // it down.
                if (AudioFunctionActivity.this.playMode == 1) {
                    AudioFunctionActivity.this.setOriginPlayEnabled(false);
                }
            }
        }
    }
}
