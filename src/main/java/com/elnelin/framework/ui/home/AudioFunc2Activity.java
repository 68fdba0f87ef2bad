/*
 * Runs a screen that applies one of two functions, channel merge or different sounds per earphone,
 * to two audio items; the user can compare the source with the processed output and then confirm
 * or cancel. initViews finds the views and builds the function button row, and initData then
 * injects the presenter, reads both MediaItems from the intent extras, shows the fragment for the
 * current mode and wires the progress bar. Pressing the touch button plays from model1.mimeType
 * through prepareAndPlay; releasing it goes through showLoginForm to loadAudio, which decodes the
 * waveform of outputPath on a new thread and prepares that file with a PlaybackListener. playing
 * and playPosition are shared between this class, the listener inside prepareAndPlay and
 * PlaybackListener, which reaches them through the static accessors. Confirm and cancel pass both
 * mimeType values and outputPath to the presenter, and showLoginError returns a path to the caller
 * and closes the screen.
 */
package com.elnelin.framework.ui.home;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.elnelin.R;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.ui.widget.PlayProgressView;
import com.elnelin.framework.ui.widget.waveformtrack.PlayTrackView;
import com.elnelin.framework.ui.widget.FuncButtonView;
import com.elnelin.framework.utils.DensityUtils;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.RapidCallGuard;
import com.elnelin.framework.utils.soundfile.SoundFile;
import com.elnelin.framework.utils.TimeFormatter;

import app.config.AudioConfig;
import app.contract.LoginView;
import app.contract.NoteListView;

import app.audio.ui.EarSoundFragment;
import app.audio.ui.MergeChannelFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.rx.observer.SeekBarChangeAdapter;
import app.rx.observer.SimpleObserver;

import app.draft.FunctionType;
import app.draft.MediaItem;

import com.elnelin.framework.mvp.player.AudioPlayer;



import app.waveform.WaveformSmoother;

public class AudioFunc2Activity extends BaseActivity implements LoginView,
        View.OnClickListener {
    /**
     * View fields are filled by findViewById in initViews; setListeners, initData and the player
     * callbacks use them without null checks, except for progressView.
     */
    public ImageButton backButton;

    public TextView titleText;
    public Button cancelButton;
    public Button confirmButton;
    public LinearLayout funcContainer;
    public PlayTrackView trackView;
    public TextView selectionText;
    public PlayProgressView progressView;

    /**
     * Buttons in row order: merge, earphones, then two invisible fillers; INVISIBLE still takes
     * layout space, so the two real buttons keep a quarter of the row each.
     */
    public List<FuncButtonView> funcButtons = new ArrayList<>();
    public FuncButtonView mergeButton;
    public FuncButtonView earphonesButton;
    public FuncButtonView hiddenButton1;
    public FuncButtonView hiddenButton2;

    public MediaItem model1;
    public MediaItem model2;

    /**
     * Flipped by each onPrepared and cleared on stop, completion, error and the play control
     * click.
     */
    public boolean playing = false;
    public NoteListView<LoginView> presenter;
    public SoundFile waveform;
    /**
     * Processed output file: loaded for playback in loadAudio and handed to the presenter on
     * confirm and cancel.
     */
    public String outputPath;
    public MergeChannelFragment mergeFragment;
    public EarSoundFragment earphonesFragment;
    /**
     * Fragment now shown in R.id.m4; hideCurrentFragment hides it before another is shown.
     */
    public Fragment currentFragment = null;
    public FunctionType funcType;
    /**
     * Last reported playback position; onPrepared seeks here to resume, and completion resets it
     * to 0.
     */
    public int playPosition = 0;
    public AudioPlayer player;
    public Button touchButton;
    public View contentView;

    /**
     * Each instance gets a fresh random .wav output path. The mode starts from the shared
     * AudioConfig.operationType, so the last mode picked on any instance of this screen is preselected.
     */
    public AudioFunc2Activity() {
        this.outputPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
        this.funcType = AudioConfig.operationType;
    }

    /**
     * Does nothing while progressView is null; otherwise moves the seek bar and shows the position
     * formatted by TimeFormatter.
     */
    private void updateProgressBar(int position) {
        if (this.progressView != null) {
            this.progressView.setSeekBarProgress(position);
            this.progressView.setPlayDuration(TimeFormatter.format(position));
        }

    }

    /**
     * Reads the global AudioConfig.operationType, not funcType; setFuncType and initData write the
     * global first so both agree. Needs model1 and model2, so it must run after initData has read
     * the extras. Any other mode leaves the buttons alone and clears the selection text.
     */
    private void updateFuncUi() {
        this.selectionText.setSelected(true);
        String text = "";
        switch (AudioConfig.operationType) {
            case MERGE_CHANNELS:
                // Only the active mode's button is marked here; onMergeClick and onEarphonesClick
                // uncheck both first, so an earlier choice does not stay checked.
                this.mergeButton.setChecked(R.mipmap.H0);
                // With artists A and B this gives the G2 label, A, a full-width semicolon, the Y6
                // label and B.
                text = this.getString(R.string.G2) + this.model1.artist + "；" + this.getString(R.string.Y6) + this.model2.artist;
                this.titleText.setText(R.string.V2);
                break;
            case EARPHONES_DIFF_SOUNDS:
                this.earphonesButton.setChecked(R.mipmap.Y);
                text = this.getString(R.string.H2) + this.model1.artist + "；" + this.getString(R.string.Z6) + this.model2.artist;
                this.titleText.setText(R.string.x1);
        }

        this.selectionText.setText(text);
    }

    /**
     * Both items must be Serializable, because initData reads them back with getSerializable under
     * the same keys; the result comes back to the fragment's onActivityResult with requestCode.
     */
    public static void launch(Fragment fragment, MediaItem firstModel, MediaItem secondModel, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), AudioFunc2Activity.class);
        intent.putExtra("file_audio_model_func2_one_key", firstModel);
        intent.putExtra("file_audio_model_func2_two_key", secondModel);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void showLoginForm() {
        // loadAudio touches views and the player, so it is posted to the UI thread and this
        // callback can be called from any thread.
        this.runOnUiThread(() -> this.loadAudio());
    }

    public void uncheckFuncButtonViews() {
        this.mergeButton.setUncheck(R.mipmap.H0);
        this.earphonesButton.setUncheck(R.mipmap.Y);
    }

    public void loadTrackInfo() {
        if (this.trackView != null) {
            WaveformSmoother trackInfo = new WaveformSmoother();
            // Needs waveform set by decodeWaveform; the frame count and per-frame gains go through
            // WaveformSmoother to the track view.
            trackInfo.setSamples(this.waveform.getNumFrames(), this.waveform.getFrameGains());
            this.trackView.setOneTrackInfo(trackInfo);
        }
    }

    public final void createFuncButtonViews() {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; with weight 1 on every button the row
        // splits its width equally, and this one params object is shared by all four buttons.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.weight = 1.0F;
        this.mergeButton = new FuncButtonView(this);
        this.mergeButton.setLayoutParams(layoutParams);
        this.mergeButton.setUncheck(R.mipmap.H0);
        this.mergeButton.setFuncName(R.string.V2);
        this.mergeButton.setOnClickListener((view) -> this.onMergeClick(view));
        this.funcButtons.add(this.mergeButton);
        this.earphonesButton = new FuncButtonView(this);
        this.earphonesButton.setLayoutParams(layoutParams);
        this.earphonesButton.setUncheck(R.mipmap.Y);
        this.earphonesButton.setFuncName(R.string.x1);
        this.earphonesButton.setOnClickListener((view) -> this.onEarphonesClick(view));
        this.funcButtons.add(this.earphonesButton);
        this.hiddenButton1 = new FuncButtonView(this);
        this.hiddenButton1.setLayoutParams(layoutParams);
        this.hiddenButton1.setVisibility(View.INVISIBLE);
        this.funcButtons.add(this.hiddenButton1);
        this.hiddenButton2 = new FuncButtonView(this);
        this.hiddenButton2.setLayoutParams(layoutParams);
        this.hiddenButton2.setVisibility(View.INVISIBLE);
        this.funcButtons.add(this.hiddenButton2);
    }

    /**
     * Must run after createFuncButtonViews has filled funcButtons and after initView has found
     * funcContainer.
     */
    public final void addButtonsToLayout() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(-1, -2);
        // Side margins of 4 dp, converted to pixels for the screen density.
        layoutParams1.leftMargin = DensityUtils.dp2px(4.0F);
        layoutParams1.rightMargin = DensityUtils.dp2px(4.0F);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams2.leftMargin = DensityUtils.dp2px(4.0F);
        layoutParams2.rightMargin = DensityUtils.dp2px(4.0F);
        layoutParams2.topMargin = DensityUtils.dp2px(5.0F);
        linearLayout.setLayoutParams(layoutParams1);

        // Only the first four buttons fit in the row
        for(int index = 0; index < this.funcButtons.size(); ++index) {
            if (index < 4) {
                linearLayout.addView(this.funcButtons.get(index));
            }
        }

        this.funcContainer.addView(linearLayout);
    }

    /**
     * Hiding keeps the fragment added with its state, so showFuncFragment can show it again
     * instead of creating a new one.
     */
    public final void hideCurrentFragment(FragmentTransaction transaction) {
        if (this.currentFragment != null) {
            transaction.hide(this.currentFragment);
        }

    }

    public final void onMergeClick(View view) {
        this.uncheckFuncButtonViews();
        this.setFuncType(FunctionType.MERGE_CHANNELS);
    }

    public final void onEarphonesClick(View view) {
        this.uncheckFuncButtonViews();
        this.setFuncType(FunctionType.EARPHONES_DIFF_SOUNDS);
    }

    @Override
    public void showLoginError(String outPath) {
        Intent intent = new Intent();
        // Result code -1 is RESULT_OK; the caller reads the path under
        // result_func2_adjust_outpath.
        intent.putExtra("result_func2_adjust_outpath", outPath);
        this.setResult(-1, intent);
        this.finish();
    }

    /**
     * Runs on the worker thread and blocks while decoding; if SoundFile.create throws,
     * Observable.create passes the exception to the observer's onError and onComplete never runs.
     */
    public final void decodeWaveform(File file, ObservableEmitter emitter) throws Exception {
        this.waveform = SoundFile.create(file.getAbsolutePath(), new SoundFile.DecodeOptions());
        emitter.onComplete();
    }

    public final void loadAudio() {
        // Stops whatever is playing, including the source preview, before the output is prepared;
        // waveform decoding and player preparation run at the same time.
        this.player.stop();
        this.loadWaveform(this.outputPath);
        this.player.prepare(this.outputPath, new PlaybackListener(this));
    }

    public final void loadWaveform(String path) {
        this.trackView.setVisibility(View.VISIBLE);

        File file = new File(path);
        Observable<Object> observable = Observable.create((emitter) -> this.decodeWaveform(file, emitter));
        // Decoding happens off the main thread, and the completion is delivered on the main
        // thread, where the track view can be changed.
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Skips the view update if the screen began finishing while decoding.
                        if (!AudioFunc2Activity.this.isFinishing()) {
                            AudioFunc2Activity.this.loadTrackInfo();
                        }

                    }
                });
    }

    /**
     * Writes the global first because updateFuncUi reads AudioConfig.operationType.
     */
    public void setFuncType(FunctionType mode) {
        AudioConfig.operationType = mode;
        this.showFuncFragment(mode);
        this.updateFuncUi();
    }

    public final void prepareAndPlay() {
        this.player.stop();
        // Uses model1.mimeType as the player source; the listener below updates only the progress
        // bar, not the track view.
        this.player.prepare(this.model1.mimeType, new AudioPlayer.PlayerListener() {
            @Override
            public void onError() {
                if (!AudioFunc2Activity.this.isFinishing()) {
                    AudioFunc2Activity.this.playing = false;
                    if (AudioFunc2Activity.this.progressView != null) {
                        // 8 is View.GONE: on error both the play control and the wave are hidden.
                        AudioFunc2Activity.this.progressView.setAudioPlayVisible(8);
                        AudioFunc2Activity.this.progressView.setWaveVisible(8);
                    }
                }

            }

            @Override
            public void onPrepared() {
                if (!AudioFunc2Activity.this.isFinishing()) {
                    // Flips the flag instead of setting it, so from false one prepare makes it
                    // true and a second one makes it false again.
                    AudioFunc2Activity.this.playing = !AudioFunc2Activity.this.playing;
                    // Resumes at the last reported position, or at 0 after a completion.
                    AudioFunc2Activity.this.player.seekTo(AudioFunc2Activity.this.playPosition);
                    AudioFunc2Activity.this.progressView.setSeekBarMax(AudioFunc2Activity.this.player.getDuration());
                    AudioFunc2Activity.this.progressView.setTotalDuration(TimeFormatter.format(AudioFunc2Activity.this.player.getDuration()));
                    AudioFunc2Activity.this.progressView.setAudioPlayVisible(View.VISIBLE);
                    AudioFunc2Activity.this.progressView.setWaveVisible(View.VISIBLE);
                }

            }

            @Override
            public void onCompletion() {
                if (!AudioFunc2Activity.this.isFinishing()) {
                    AudioFunc2Activity.this.playing = false;
                    AudioFunc2Activity.this.playPosition = 0;
                    AudioFunc2Activity.this.player.stop();
                }

            }

            @Override
            public void onProgress(int position) {
                AudioFunc2Activity.this.playPosition = position;
                AudioFunc2Activity.this.updateProgressBar(position);
            }
        });
    }

    public final void showFuncFragment(FunctionType mode) {
        // Only funcType is set here; callers write AudioConfig.operationType themselves before
        // updateFuncUi reads it.
        this.funcType = mode;
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.g, R.anim.h);
        this.hideCurrentFragment(transaction);
        switch (mode) {
            case MERGE_CHANNELS:
                // Each fragment is created and added on its first use only; later choices just
                // show it, so both can stay added with one of them hidden.
                if (this.mergeFragment == null) {
                    this.mergeFragment = MergeChannelFragment.factory.createInstance();
                    transaction.add(R.id.m4, this.mergeFragment);
                } else {
                    transaction.show(this.mergeFragment);
                }

                this.currentFragment = this.mergeFragment;
                break;
            case EARPHONES_DIFF_SOUNDS:
                if (this.earphonesFragment == null) {
                    this.earphonesFragment = EarSoundFragment.companion.newInstance();
                    transaction.add(R.id.m4, this.earphonesFragment);
                } else {
                    transaction.show(this.earphonesFragment);
                }

                this.currentFragment = this.earphonesFragment;
        }

        // Allows committing after the activity state is saved, at the cost of losing this change
        // if that state is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        if (view == this.confirmButton) {
            // A repeated tap that RapidCallGuard reports for this view id is dropped, so the
            // presenter does not get the confirm twice.
            if (RapidCallGuard.isRapidCallForKey(view.getId())) {
                return;
            }

            this.presenter.showNoteDetails(this.model1.mimeType, this.model2.mimeType, this.outputPath);
        } else if (view == this.cancelButton) {
            // Cancel hands the presenter the same three values as confirm, but through showNotes.
            this.presenter.showNotes(this.model1.mimeType, this.model2.mimeType, this.outputPath);
        } else if (view == this.backButton) {
            this.finish();
        }

    }

    @Override
    public void onDestroy() {
        this.presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Playback stops whenever the screen is no longer visible; playPosition is kept, so the
        // next prepare resumes there.
        this.playing = false;
        this.player.stop();
        super.onStop();
    }

    @Override
    public int getLayoutId() {
        return R.layout.g;
    }

    @Override
    public void initData() {
        // presenter is assigned by nothing else in this class, so injection must come before
        // attachView.
        this.getAppComponent().inject(this);
        this.presenter.attachView(this);
        this.presenter.clearNotes();
        // getExtras() returns null when the activity starts without extras; launch always puts
        // both keys.
        this.model1 = (MediaItem)this.getIntent().getExtras().getSerializable("file_audio_model_func2_one_key");
        this.model2 = (MediaItem)this.getIntent().getExtras().getSerializable("file_audio_model_func2_two_key");
        this.player = AudioPlayer.getInstance();
        AudioConfig.operationType = this.funcType;
        this.showFuncFragment(this.funcType);
        this.updateFuncUi();
        // initData uses progressView here, so initViews must already have run.
        this.progressView.setSeekBarProgressListener(new SeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; progress set by updateProgressBar arrives with fromUser
                // false and is ignored.
                if (fromUser) {
                    AudioFunc2Activity.this.player.seekTo(progress);
                }

            }
        });
        this.progressView.setAudioPlayListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AudioFunc2Activity.this.player.stop();
                AudioFunc2Activity.this.playing = false;
            }
        });
        // The play control starts hidden until an onPrepared shows it.
        this.progressView.setAudioPlayVisible(8);
    }

    @Override
    public void setListeners() {
        this.confirmButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        // Press plays the source audio, release plays the processed output
        this.touchButton.setOnTouchListener(new View.OnTouchListener() {
            // playPosition at press time, restored on release so the output plays from where the
            // source preview started.
            public int savedPosition = 0;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    // 0 is ACTION_DOWN and 1 is ACTION_UP; other actions, such as ACTION_CANCEL,
                    // change nothing, so a cancelled touch leaves the source playing.
                    case 0:
                        this.savedPosition = AudioFunc2Activity.this.playPosition;
                        AudioFunc2Activity.this.touchButton.setBackgroundColor(AudioFunc2Activity.this.getResources().getColor(R.color.T));
                        AudioFunc2Activity.this.prepareAndPlay();
                        break;
                    case 1:
                        AudioFunc2Activity.this.playPosition = this.savedPosition;
                        AudioFunc2Activity.this.touchButton.setBackgroundResource(R.drawable.c);
                        AudioFunc2Activity.this.showLoginForm();
                        break;
                }

                // Consuming the event is what makes the view deliver the later ACTION_UP to this
                // listener.
                return true;
            }
        });
        this.trackView.setPlayTrackListener(new PlayTrackView.PlayTrackListener() {
            @Override
            public void onSeek(int position) {
                // A seek on the track is ignored unless the player is playing.
                if (AudioFunc2Activity.this.player.isPlaying()) {
                    AudioFunc2Activity.this.player.seekTo(position);
                }

            }
        });
    }

    @Override
    public void initViews() {
        this.backButton = this.findViewById(R.id.m5);
        this.backButton.setVisibility(View.VISIBLE);
        this.titleText = this.findViewById(R.id.Eh);
        this.cancelButton = this.findViewById(R.id.E);
        this.confirmButton = this.findViewById(R.id.n);
        this.selectionText = this.findViewById(R.id.ef);
        this.progressView = this.findViewById(R.id.A7);
        this.trackView = this.findViewById(R.id.w7);
        this.funcContainer = this.findViewById(R.id.C6);
        this.touchButton = this.findViewById(R.id.v1);
        this.contentView = this.findViewById(R.id.Mi);
        // The buttons must exist before addButtonsToLayout puts them into funcContainer.
        this.createFuncButtonViews();
        this.addButtonsToLayout();
    }

    // Static accessors used by PlaybackListener
    public static AudioPlayer getPlayer(AudioFunc2Activity activity) {
        return activity.player;
    }

    public static boolean isPlaying(AudioFunc2Activity activity) {
        return activity.playing;
    }

    public static boolean setPlaying(AudioFunc2Activity activity, boolean playing) {
        return activity.playing = playing;
    }

    public static int getPlayPosition(AudioFunc2Activity activity) {
        return activity.playPosition;
    }

    public static int setPlayPosition(AudioFunc2Activity activity, int position) {
        return activity.playPosition = position;
    }

    public static Button getTouchButton(AudioFunc2Activity activity) {
        return activity.touchButton;
    }

    public static void runPrepareAndPlay(AudioFunc2Activity activity) {
        activity.prepareAndPlay();
    }

    public static PlayProgressView getProgressView(AudioFunc2Activity activity) {
        return activity.progressView;
    }

    public static void runUpdateProgressBar(AudioFunc2Activity activity, int position) {
        activity.updateProgressBar(position);
    }

    public static View getContentView(AudioFunc2Activity activity) {
        return activity.contentView;
    }

    public static PlayTrackView getTrackView(AudioFunc2Activity activity) {
        return activity.trackView;
    }
}
