/*
 * Lets the user choose one audio effect for a file, shows that effect's parameter panel and the
 * file's waveform, and returns the path of the processed output to the caller. A caller opens it
 * through start2 with the source path as an extra. onCreate injects the presenter, binds the views
 * and calls setUpViews, which selects the echo effect, sets up ads and listeners and starts
 * loading the waveform on a separate thread. An effect tap restyles the buttons, stores the type
 * in the global AppState and swaps the panel fragment in fl_effect_content. The presenter reports
 * back through showRecordPath, which sets the result and finishes. The waveform fields are scroll
 * and fling state that updateWaveformFrame advances.
 */
package com.elnelin.framework.ui.ringedit;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnelin.framework.R;
import com.elnelin.framework.config.AppConfig2;
import com.elnelin.framework.config.AppState;
import com.elnelin.framework.model.EffectType;
import com.elnelin.framework.base.BaseActivity;
import com.elnelin.framework.mvp.player.AudioPlayer;
import com.elnelin.framework.di.component.RecordPresenter;
import com.elnelin.framework.di.component.RecordView;
import com.elnelin.framework.ui.ringedit.param.BassFragment;
import com.elnelin.framework.ui.ringedit.param.BlankParamFragment;
import com.elnelin.framework.ui.ringedit.param.ChorusFragment;
import com.elnelin.framework.ui.ringedit.param.DelayFragment;
import com.elnelin.framework.ui.ringedit.param.EchoFragment;
import com.elnelin.framework.ui.ringedit.param.EqualizerFragment;
import com.elnelin.framework.ui.ringedit.param.FadeFragment;
import com.elnelin.framework.ui.ringedit.param.FlangerFragment;
import com.elnelin.framework.ui.ringedit.param.HighpassFragment;
import com.elnelin.framework.ui.ringedit.param.OverdriveFragment;
import com.elnelin.framework.ui.ringedit.param.PhaserFragment;
import com.elnelin.framework.ui.ringedit.param.PitchFragment;
import com.elnelin.framework.ui.ringedit.param.ReverbFragment;
import com.elnelin.framework.ui.ringedit.param.TrebleFragment;
import com.elnelin.framework.ui.ringedit.param.TremoloFragment;
import com.elnelin.framework.ui.widget.PlayProgressView;
import com.elnelin.framework.ui.widget.waveform.WaveformView;
import com.elnelin.framework.utils.AdUtils;
import com.elnelin.framework.utils.RapidCallGuard;
import com.elnelin.framework.utils.soundfile.SoundFile;
import com.elnelin.framework.utils.FileUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

/**
 * Acts as the RecordView for the injected presenter: presenter calls come back through
 * showRecordPath and onRecordComplete.
 */
public class AudioEffectActivity extends BaseActivity implements RecordView {

    @Inject
    public RecordPresenter<RecordView> presenter;

    /**
     * Passes the source path under "file_path_key", the key setUpViews reads, and starts for a
     * result so the fragment gets the output path back under "result_effect_adjust_outpath" with
     * its own requestCode.
     */
    public static void start2(Fragment fragment, String s, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), AudioEffectActivity.class);
        intent.putExtra("file_path_key", s);
        fragment.startActivityForResult(intent, requestCode);
    }


    /**
     * Banner ad view; it is loaded and made visible only when AppConfig2.isDebugMode is set.
     */
    @BindView(R.id.adv_effect)
    AdView advEffect;
    /**
     * Container of the effect buttons; resetEffectButtons restyles each TextView child in it.
     */
    @BindView(R.id.fl_effect)
    FlexboxLayout flEffect;
    @BindView(R.id.fl_effect_content)
    FrameLayout flEffectContent;
    @BindView(R.id.cc_echo_effect)
    TextView ccEchoEffect;
    @BindView(R.id.cc_chorus_effect)
    TextView ccChorusEffect;
    @BindView(R.id.cc_tremolo_effect)
    TextView ccTremoloEffect;
    @BindView(R.id.cc_bass_effect)
    TextView ccBassEffect;
    @BindView(R.id.cc_treble_effect)
    TextView ccTrebleEffect;
    @BindView(R.id.cc_reverb_effect)
    TextView ccReverbEffect;
    @BindView(R.id.cc_delay_effect)
    TextView ccDelayEffect;
    @BindView(R.id.cc_pitch_effect)
    TextView ccPitchEffect;
    @BindView(R.id.cc_phaser_effect)
    TextView ccPhaserEffect;
    @BindView(R.id.cc_overdrive_effect)
    TextView ccOverdriveEffect;
    @BindView(R.id.cc_flanger_effect)
    TextView ccFlangerEffect;
    @BindView(R.id.cc_earwax_effect)
    TextView ccEarwaxEffect;
    @BindView(R.id.cc_child_effect)
    TextView ccChildEffect;
    @BindView(R.id.cc_femaletomale_effect)
    TextView ccFemaletomaleEffect;
    @BindView(R.id.cc_maletofemale_effect)
    TextView ccMaletofemaleEffect;
    @BindView(R.id.cc_robot_effect)
    TextView ccRobotEffect;
    @BindView(R.id.cc_loli_effect)
    TextView ccLoliEffect;
    @BindView(R.id.cc_old_effect)
    TextView ccOldEffect;
    @BindView(R.id.cc_minions_effect)
    TextView ccMinionsEffect;
    @BindView(R.id.cc_ktv_effect)
    TextView ccKtvEffect;
    @BindView(R.id.cc_concerthall_effect)
    TextView ccConcerthallEffect;
    @BindView(R.id.cc_fade_effect)
    TextView ccFadeEffect;
    @BindView(R.id.cc_riaa_effect)
    TextView ccRiaaEffect;
    @BindView(R.id.cc_garage_effect)
    TextView ccGarageEffect;
    @BindView(R.id.cc_equalizer_effect)
    TextView ccEqualizerEffect;
    @BindView(R.id.cc_highpass_effect)
    TextView ccHighpassEffect;
    @BindView(R.id.cc_lowpass_effect)
    TextView ccLowpassEffect;
    @BindView(R.id.cc_recstudio_effect)
    TextView ccRecstudioEffect;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_left_tx)
    TextView tvTitleLeftTx;
    @BindView(R.id.imv_title_left_icon)
    ImageButton imvTitleLeftIcon;


    /**
     * Panel fragments, one per effect that has parameters. Each is created the first time its
     * effect is chosen and then kept, hidden or shown, for the life of the activity.
     */
    EchoFragment echoFragment;
    ChorusFragment chorusFragment;
    TremoloFragment tremoloFragment;
    ReverbFragment reverbFragment;
    DelayFragment delayFragment;
    OverdriveFragment overdriveFragment;
    FlangerFragment flangerFragment;
    PitchFragment pitchFragment;
    PhaserFragment phaserFragment;
    BassFragment bassFragment;
    TrebleFragment trebleFragment;
    FadeFragment fadeFragment;
    EqualizerFragment equalizerFragment;
    HighpassFragment highpassFragment;
    /**
     * Uses the same class as the highpass panel, built with createInstance(false) instead of true.
     */
    HighpassFragment lowpassFragment;
    BlankParamFragment genericFragment; // 没有参数的effect共用的空白fragment

    // 当前显示的fragment，切换时先隐藏它
    private Fragment currentFragment = null;

    /**
     * Starts as ECHO, so the echo panel and echo button are the first selection when the screen
     * opens.
     */
    private EffectType currentEffect = EffectType.ECHO;

    @BindView(R.id.btn_audition)
    Button btnAudition;
    @BindView(R.id.btn_stop)
    Button btnStop;
    @BindView(R.id.pv_ae_play_progress)
    PlayProgressView pvAePlayProgress;
    @BindView(R.id.btn_edit_save)
    Button btnEditSave;

    // 试听用的播放器
    AudioPlayer player;
    /**
     * Created and loaded in setUpViews with a null listener.
     */
    InterstitialAd interstitialAd;
    /**
     * Read by updateWaveformFrame to decide whether the playback cursor drives the scroll target.
     */
    boolean isPlaying = false;

    // 试听的文件路径
    String filePath = "";


    // 音频可视化相关===========================================================================================
    // 波形编辑的控件
    @BindView(R.id.v_waveform_effect)
    WaveformView vWaveformEffect;

    // 当前波形的数据
    protected SoundFile waveformData;

    // 当前位置相关
    protected int viewportWidth;
    /**
     * Only declared here; no code in this class assigns or reads it.
     */
    protected int markerOffset;
    /**
     * Playback position in milliseconds; updateWaveformFrame turns it into pixels with
     * millisToPixels.
     */
    int playbackCursor = 0;

    // 屏幕密度
    protected float displayScale;

    // 滑动相关
    protected int touchStartOffset;
    /**
     * Only declared here, as are flingScale, touchStartOffset and pageOffset.
     */
    protected long lastFrameTime;
    protected float flingScale;
    /**
     * Fling speed. Each frame moves the view by a thirtieth of it and then brings it 80 closer to
     * zero.
     */
    protected int flingVelocity;
    /**
     * Created in setUpViews on the thread that runs onCreate, so it posts to the main looper.
     */
    protected Handler uiHandler;
    /**
     * While true, updateWaveformFrame applies neither fling nor easing, and setScrollTarget
     * ignores new targets.
     */
    protected boolean isDragging;
    protected boolean isReady;
    /**
     * Scroll position in pixels that the view eases toward when no fling is running.
     */
    protected int targetScroll;
    /**
     * Scroll offset in pixels that is actually passed to the waveform view's setViewport.
     */
    protected int scrollPosition;
    protected int pageOffset;
    protected int pageSpan;
    protected int visibleStart;
    /**
     * Width of the waveform in pixels at the current zoom. It is the upper bound for every scroll
     * clamp in this class.
     */
    protected int waveformLength;

    // 音频可视化相关===========================================================================================END

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ring_effect);
        // Injection must come before attachView, and ButterKnife binding before setUpViews, because
        // both use the injected presenter and the bound views.
        getComponent().inject(this);
        setUnbinder(ButterKnife.bind(this));
        // The presenter gets this view only after injection, so presenter calls made from later
        // clicks have a view to report to.
        presenter.attachView(this);

        setUpViews();
    }

    private void setUpViews() {
        // isReady is set before any other setup and is only set, never read, in this class.
        isReady = true;
        displayScale = getResources().getDisplayMetrics().density;
        uiHandler = new Handler();
        // The launching intent must carry extras with "file_path_key", as start2 does. getExtras()
        // returns null otherwise and this line fails.
        filePath = getIntent().getExtras().getString("file_path_key");
        // Obtained through AudioPlayer.get and released in onDestroy and by the stop button.
        player = AudioPlayer.get(this);

        tvTitle.setText(R.string.edit);
        tvTitleLeftTx.setText(R.string.quit);
        tvTitleLeftTx.setVisibility(View.VISIBLE);

        // 默认选中当前特效
        AppState.currentEffectType = currentEffect;
        showEffectFragment(currentEffect);
        // No reset runs before this call, so it relies on all buttons still having their layout
        // styles when the screen opens.
        highlightCurrentEffect();


        // The banner is loaded and shown only in debug mode, but the interstitial below is created
        // and loaded in every mode.
        if (AppConfig2.isDebugMode) {
            AdUtils.loadBannerAd(advEffect);
            advEffect.setVisibility(View.VISIBLE);
        }
        interstitialAd = AdUtils.createInterstitialAd(this);
        AdUtils.loadInterstitialAd(interstitialAd);
        AdUtils.setInterstitialAdListener(interstitialAd, null);

        pvAePlayProgress.setSeekBarProgressListener(new EffectSeekListener(this));
        pvAePlayProgress.setAudioPlayListener(new EffectPlayClickListener(this));

        // The progress view's own play control is hidden, so playback is started only from the
        // audition button.
        pvAePlayProgress.setAudioPlayVisible(View.GONE);

        vWaveformEffect.setListener(new EffectWaveformListener(this));

        // This applies only if waveform data is already held and the view has none yet. In a fresh
        // onCreate waveformData has not been assigned, so the block is skipped and loadWaveform
        // does the work.
        if (waveformData != null && !vWaveformEffect.hasSoundFile()) {
            vWaveformEffect.setSoundFile(waveformData);
            vWaveformEffect.setTextScale(displayScale);
            waveformLength = vWaveformEffect.getZoomWidth();
        }
        // Loading starts on a separate thread, so setUpViews returns without waiting for the file
        // to be decoded.
        loadWaveform(filePath);
    }


    /**
     * Restyles every TextView child of flEffect to the default background and text color.
     * Non-TextView children are left alone, and effect buttons placed outside flEffect would not
     * be reset.
     */
    private void resetEffectButtons() {
        int childCount = flEffect.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (flEffect.getChildAt(i) instanceof TextView) {
                TextView childOne = (TextView) flEffect.getChildAt(i);
                childOne.setBackgroundResource(R.drawable.shape_def);
                childOne.setTextColor(childOne.getContext().getResources().getColor(R.color.def_text_color));
            }
        }
    }

    /**
     * Styles the button that matches the global effect type. A type with no case here, or a null
     * AppState.currentEffectType (switching on null throws), leaves every button as it is.
     */
    private void highlightCurrentEffect() {
        switch (AppState.currentEffectType) {
            case RECSTUDIO:
                styleEffectButton(ccRecstudioEffect);
                break;
            case HIGHPASS:
                styleEffectButton(ccHighpassEffect);
                break;
            case LOWPASS:
                styleEffectButton(ccLowpassEffect);
                break;
            case EQUALIZER:
                styleEffectButton(ccEqualizerEffect);
                break;
            case GARAGE:
                styleEffectButton(ccGarageEffect);
                break;
            case FADE:
                styleEffectButton(ccFadeEffect);
                break;
            case KTV:
                styleEffectButton(ccKtvEffect);
                break;
            case CONCERTHALL:
                styleEffectButton(ccConcerthallEffect);
                break;
            case EARWAX:
                styleEffectButton(ccEarwaxEffect);
                break;
            case CHORUS:
                styleEffectButton(ccChorusEffect);
                break;
            case ECHO:
                styleEffectButton(ccEchoEffect);
                break;
            case DELAY:
                styleEffectButton(ccDelayEffect);
                break;
            case REVERB:
                styleEffectButton(ccReverbEffect);
                break;
            case TREMOLO:
                styleEffectButton(ccTremoloEffect);
                break;
            case BASS:
                styleEffectButton(ccBassEffect);
                break;
            case TREBLE:
                styleEffectButton(ccTrebleEffect);
                break;
            case PHASER:
                styleEffectButton(ccPhaserEffect);
                break;
            case OVERDRIVE:
                styleEffectButton(ccOverdriveEffect);
                break;
            case FLANGER:
                styleEffectButton(ccFlangerEffect);
                break;
            case TOMALE:
                styleEffectButton(ccFemaletomaleEffect);
                break;
            case MINIONS:
                styleEffectButton(ccMinionsEffect);
                break;
            case ROBOT:
                styleEffectButton(ccRobotEffect);
                break;
            case LOLI:
                styleEffectButton(ccLoliEffect);
                break;
            case CHILD:
                styleEffectButton(ccChildEffect);
                break;
            case OLD:
                styleEffectButton(ccOldEffect);
                break;
            case TOFEMALE:
                styleEffectButton(ccMaletofemaleEffect);
                break;
            case RIAA:
                styleEffectButton(ccRiaaEffect);
                break;
            case PITCH:
                styleEffectButton(ccPitchEffect);
                break;
            default:
                break;
        }
    }

    /**
     * Callable from any thread: the update is posted to the UI thread, and nothing is posted once
     * the activity is finishing, so late progress calls after finish() are dropped.
     */
    final void postProgressUpdate(final int playbackCursor) {
        if (!isFinishing()) {
            runOnUiThread(new ProgressUpdateTask(this, playbackCursor));
        }
    }

    /**
     * Wraps the path in a File and hands it to a new EffectLoadThread that is started at once. An
     * empty path gives a File for "" and does not fail here.
     */
    final void loadWaveform(final String ABSFilePath) {
        final File file = new File(ABSFilePath);
        new EffectLoadThread(this, file).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // After the framework's teardown, the shared temporary files named in AppConfig2 are
        // deleted and playback is stopped. Any other screen that uses the same AppConfig2 files
        // loses them when this activity is destroyed.
        super.onDestroy();
        // 文件回收
        FileUtils.deleteFile(AppConfig2.sourceOneFile);
        FileUtils.deleteFile(AppConfig2.sourceTwoFile);
        FileUtils.deleteFile(AppConfig2.sourceThreeFile);
        FileUtils.deleteFile(AppConfig2.sourceFourFile);
        FileUtils.deleteFile(AppConfig2.mixFile);

        // isPlaying is cleared before the player is released, so a frame update that runs late
        // stops steering the scroll by the cursor.
        isPlaying = false;
        player.release();
    }


    @OnClick(R.id.btn_audition)
    public void onAuditionClicked() {
        // The whole source path is passed to the presenter's startRecording. The result arrives
        // later through onRecordComplete or showRecordPath.
        presenter.startRecording(filePath);
    }

    @OnClick(R.id.btn_stop)
    public void onStopClicked() {
        player.release();
    }

    @OnClick(R.id.btn_edit_save)
    public void onSaveClicked() {
        // A tap that the guard reports as a rapid repeat returns before reaching the presenter, so
        // a quick double tap does not issue stopRecording twice.
        if (RapidCallGuard.isRapidCall()) {
            return;
        }
        presenter.stopRecording();
    }

    @OnClick({R.id.cc_echo_effect, R.id.cc_chorus_effect, R.id.cc_tremolo_effect, R.id.cc_bass_effect, R.id.cc_treble_effect,
            R.id.cc_reverb_effect, R.id.cc_delay_effect, R.id.cc_phaser_effect, R.id.cc_overdrive_effect, R.id.cc_earwax_effect, R.id.cc_flanger_effect,
            R.id.cc_pitch_effect, R.id.cc_child_effect, R.id.cc_maletofemale_effect, R.id.cc_femaletomale_effect, R.id.cc_robot_effect,
            R.id.cc_loli_effect, R.id.cc_old_effect, R.id.cc_minions_effect, R.id.cc_recstudio_effect, R.id.cc_concerthall_effect, R.id.cc_ktv_effect,
            R.id.cc_fade_effect, R.id.cc_riaa_effect, R.id.cc_garage_effect, R.id.cc_equalizer_effect, R.id.cc_highpass_effect, R.id.cc_lowpass_effect})
    public void onViewClicked(View view) {
        // Every button is reset first, then only the tapped one is styled, so exactly one effect
        // button looks selected after each tap.
        int vId = view.getId();
        // Each case must both style its button and set its effect type. Adding a button here
        // without the matching pair leaves the highlight and the shown panel out of step.
        resetEffectButtons();
        switch (vId) {
            case R.id.cc_echo_effect:
                styleEffectButton(ccEchoEffect);
                setEffectType(EffectType.ECHO);
                break;
            case R.id.cc_chorus_effect:
                styleEffectButton(ccChorusEffect);
                setEffectType(EffectType.CHORUS);
                break;
            case R.id.cc_tremolo_effect:
                styleEffectButton(ccTremoloEffect);
                setEffectType(EffectType.TREMOLO);
                break;
            case R.id.cc_reverb_effect:
                styleEffectButton(ccReverbEffect);
                setEffectType(EffectType.REVERB);
                break;
            case R.id.cc_delay_effect:
                styleEffectButton(ccDelayEffect);
                setEffectType(EffectType.DELAY);
                break;
            case R.id.cc_overdrive_effect:
                styleEffectButton(ccOverdriveEffect);
                setEffectType(EffectType.OVERDRIVE);
                break;
            case R.id.cc_flanger_effect:
                styleEffectButton(ccFlangerEffect);
                setEffectType(EffectType.FLANGER);
                break;
            case R.id.cc_pitch_effect:
                styleEffectButton(ccPitchEffect);
                setEffectType(EffectType.PITCH);
                break;
            case R.id.cc_phaser_effect:
                styleEffectButton(ccPhaserEffect);
                setEffectType(EffectType.PHASER);
                break;
            case R.id.cc_bass_effect:
                styleEffectButton(ccBassEffect);
                setEffectType(EffectType.BASS);
                break;
            case R.id.cc_treble_effect:
                styleEffectButton(ccTrebleEffect);
                setEffectType(EffectType.TREBLE);
                break;
            case R.id.cc_equalizer_effect:
                styleEffectButton(ccEqualizerEffect);
                setEffectType(EffectType.EQUALIZER);
                break;
            case R.id.cc_highpass_effect:
                styleEffectButton(ccHighpassEffect);
                setEffectType(EffectType.HIGHPASS);
                break;
            case R.id.cc_lowpass_effect:
                styleEffectButton(ccLowpassEffect);
                setEffectType(EffectType.LOWPASS);
                break;
            case R.id.cc_garage_effect:
                styleEffectButton(ccGarageEffect);
                setEffectType(EffectType.GARAGE);
                break;
            case R.id.cc_ktv_effect:
                styleEffectButton(ccKtvEffect);
                setEffectType(EffectType.KTV);
                break;
            case R.id.cc_recstudio_effect:
                styleEffectButton(ccRecstudioEffect);
                setEffectType(EffectType.RECSTUDIO);
                break;
            case R.id.cc_concerthall_effect:
                styleEffectButton(ccConcerthallEffect);
                setEffectType(EffectType.CONCERTHALL);
                break;
            case R.id.cc_riaa_effect:
                styleEffectButton(ccRiaaEffect);
                setEffectType(EffectType.RIAA);
                break;
            case R.id.cc_earwax_effect:
                styleEffectButton(ccEarwaxEffect);
                setEffectType(EffectType.EARWAX);
                break;
            case R.id.cc_child_effect:
                styleEffectButton(ccChildEffect);
                setEffectType(EffectType.CHILD);
                break;
            // The button IDs are crossed with their types: the femaletomale button selects TOMALE
            // and the maletofemale button selects TOFEMALE, matching highlightCurrentEffect.
            case R.id.cc_femaletomale_effect:
                styleEffectButton(ccFemaletomaleEffect);
                setEffectType(EffectType.TOMALE);
                break;
            case R.id.cc_maletofemale_effect:
                styleEffectButton(ccMaletofemaleEffect);
                setEffectType(EffectType.TOFEMALE);
                break;
            case R.id.cc_robot_effect:
                styleEffectButton(ccRobotEffect);
                setEffectType(EffectType.ROBOT);
                break;
            case R.id.cc_loli_effect:
                styleEffectButton(ccLoliEffect);
                setEffectType(EffectType.LOLI);
                break;
            case R.id.cc_old_effect:
                styleEffectButton(ccOldEffect);
                setEffectType(EffectType.OLD);
                break;
            case R.id.cc_minions_effect:
                styleEffectButton(ccMinionsEffect);
                setEffectType(EffectType.MINIONS);
                break;
            case R.id.cc_fade_effect:
                styleEffectButton(ccFadeEffect);
                setEffectType(EffectType.FADE);
                break;
        }
    }

    @Override
    public void showRecordPath(String path) {
        // Hands the output path back under "result_effect_adjust_outpath" with RESULT_OK, then
        // closes. Callers started through start2 receive it in onActivityResult.
        Intent intent1 = new Intent();
        intent1.putExtra("result_effect_adjust_outpath", path);
        setResult(RESULT_OK, intent1);
        finish();
    }

    // 选中特效时，显示对应的fragment
    private void showEffectFragment(EffectType effectType) {
        // currentEffect is updated here, but AppState.currentEffectType is not, so a caller must
        // go through setEffectType to keep both in step.
        currentEffect = effectType;
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Custom animations must be set before the hide, add and show operations, because they
        // apply only to the operations added after them.
        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_in);
        // If the same effect is chosen again, its fragment is hidden and then shown in this same
        // transaction, so it stays visible.
        hideCurrentFragment(transaction); // 显示新的fragment时，隐藏当前

        // 显示新的fragment
        switch (effectType) {
            // Each case adds its fragment on first use and only shows it afterwards, so a panel
            // keeps its state across switches. An EffectType with no case here hides the current
            // panel, shows nothing and leaves currentFragment pointing at the hidden one.
            case ECHO:
                if (echoFragment == null) {
                    echoFragment = EchoFragment.newInstance();
                    transaction.add(R.id.fl_effect_content, echoFragment);
                } else {
                    transaction.show(echoFragment);
                }
                currentFragment = echoFragment;
                break;
            case CHORUS:
                if (chorusFragment == null) {
                    chorusFragment = ChorusFragment.newInstance();
                    transaction.add(R.id.fl_effect_content, chorusFragment);
                } else {
                    transaction.show(chorusFragment);
                }
                currentFragment = chorusFragment;
                break;
            case TREMOLO:
                if (tremoloFragment == null) {
                    tremoloFragment = TremoloFragment.newInstance();
                    transaction.add(R.id.fl_effect_content, tremoloFragment);
                } else {
                    transaction.show(tremoloFragment);
                }
                currentFragment = tremoloFragment;
                break;
            case REVERB:
                if (reverbFragment == null) {
                    reverbFragment = ReverbFragment.newInstance();
                    transaction.add(R.id.fl_effect_content, reverbFragment);
                } else {
                    transaction.show(reverbFragment);
                }
                currentFragment = reverbFragment;
                break;
            case DELAY:
                if (delayFragment == null) {
                    delayFragment = DelayFragment.newInstance();
                    transaction.add(R.id.fl_effect_content, delayFragment);
                } else {
                    transaction.show(delayFragment);
                }
                currentFragment = delayFragment;
                break;
            case OVERDRIVE:
                if (overdriveFragment == null) {
                    overdriveFragment = OverdriveFragment.createInstance();
                    transaction.add(R.id.fl_effect_content, overdriveFragment);
                } else {
                    transaction.show(overdriveFragment);
                }
                currentFragment = overdriveFragment;
                break;
            case FLANGER:
                if (flangerFragment == null) {
                    flangerFragment = FlangerFragment.createInstance();
                    transaction.add(R.id.fl_effect_content, flangerFragment);
                } else {
                    transaction.show(flangerFragment);
                }
                currentFragment = flangerFragment;
                break;
            case PITCH:
                if (pitchFragment == null) {
                    pitchFragment = PitchFragment.newInstance();
                    transaction.add(R.id.fl_effect_content, pitchFragment);
                } else {
                    transaction.show(pitchFragment);
                }
                currentFragment = pitchFragment;
                break;
            case PHASER:
                if (phaserFragment == null) {
                    phaserFragment = PhaserFragment.createInstance();
                    transaction.add(R.id.fl_effect_content, phaserFragment);
                } else {
                    transaction.show(phaserFragment);
                }
                currentFragment = phaserFragment;
                break;
            case BASS:
                if (bassFragment == null) {
                    bassFragment = BassFragment.newInstance();
                    transaction.add(R.id.fl_effect_content, bassFragment);
                } else {
                    transaction.show(bassFragment);
                }
                currentFragment = bassFragment;
                break;
            case TREBLE:
                if (trebleFragment == null) {
                    trebleFragment = TrebleFragment.newInstance();
                    transaction.add(R.id.fl_effect_content, trebleFragment);
                } else {
                    transaction.show(trebleFragment);
                }
                currentFragment = trebleFragment;
                break;
            case FADE:
                if (fadeFragment == null) {
                    fadeFragment = FadeFragment.newInstance();
                    transaction.add(R.id.fl_effect_content, fadeFragment);
                } else {
                    transaction.show(fadeFragment);
                }
                currentFragment = fadeFragment;
                break;
            case EQUALIZER:
                if (equalizerFragment == null) {
                    equalizerFragment = EqualizerFragment.newInstance();
                    transaction.add(R.id.fl_effect_content, equalizerFragment);
                } else {
                    transaction.show(equalizerFragment);
                }
                currentFragment = equalizerFragment;
                break;
            // Highpass and lowpass share the HighpassFragment class and differ only in the flag
            // passed to createInstance: true for highpass, false for lowpass.
            case HIGHPASS:
                if (highpassFragment == null) {
                    highpassFragment = HighpassFragment.createInstance(true);
                    transaction.add(R.id.fl_effect_content, highpassFragment);
                } else {
                    transaction.show(highpassFragment);
                }
                currentFragment = highpassFragment;
                break;
            case LOWPASS:
                if (lowpassFragment == null) {
                    lowpassFragment = HighpassFragment.createInstance(false);
                    transaction.add(R.id.fl_effect_content, lowpassFragment);
                } else {
                    transaction.show(lowpassFragment);
                }
                currentFragment = lowpassFragment;
                break;
            case RECSTUDIO: //下面这些没有参数，统一显示一个空白
            case KTV:
            case ROBOT:
            case LOLI:
            case OLD:
            case MINIONS:
            case CHILD:
            case EARWAX:
            case CONCERTHALL:
            case GARAGE:
            case RIAA:
            case TOMALE:
            case TOFEMALE:
                // All thirteen effects in this group share one blank fragment instance, so moving
                // between them hides and reshows the same panel.
                if (genericFragment == null) {
                    genericFragment = BlankParamFragment.newInstance();
                    transaction.add(R.id.fl_effect_content, genericFragment);
                } else {
                    transaction.show(genericFragment);
                }
                currentFragment = genericFragment;
                break;
        }
        // commit() schedules the transaction rather than running it at once, and it throws if
        // called after the activity state has been saved.
        transaction.commit();
    }

    @Override
    public void onRecordComplete() {
        // The presenter may call this from another thread, so the follow-up task is posted to the
        // UI thread.
        runOnUiThread(new AudioEffectStartTask(AudioEffectActivity.this));
    }


    @OnClick(R.id.tv_title_left_tx)
    public void onViewClicked() {
        // Finishes without setResult, so the caller of start2 gets RESULT_CANCELED and no output
        // path.
        finish();
    }

    /**
     * Called once the waveform data is available. It fixes the zoom at level 2 before reading
     * getZoomWidth, so waveformLength and the scroll limits match the zoom that is drawn.
     */
    protected void refreshWaveform() {
        vWaveformEffect.setSoundFile(waveformData);
        vWaveformEffect.setZoomLevel(2);
        vWaveformEffect.setTextScale(displayScale);
        waveformLength = vWaveformEffect.getZoomWidth();
        updateWaveformFrame();
    }

    /**
     * 更新波形的滚动位置并重绘
     */
    protected synchronized void updateWaveformFrame() {
        //正在播放，则更新游标
        if (isPlaying) {
            // The cursor is converted from milliseconds to pixels, and the target is that pixel
            // minus half the viewport, so the cursor is centered. With viewportWidth 1080 and
            // playPos 2000, the target becomes 1460 (after clamping in setScrollTarget).
            int playPos = (int) vWaveformEffect.millisToPixels(playbackCursor);
            vWaveformEffect.setPlayback(playPos);
            setScrollTarget(playPos - viewportWidth / 2);
        }
        // Scrolling advances only when the user is not dragging. A drag leaves scrollPosition
        // where the touch code put it.
        if (!isDragging) {
            if (flingVelocity != 0) {
                // A fling moves the view by velocity/30 pixels, and the speed then loses 80 toward
                // zero. From 500: move 16, speed 420, then move 14, speed 340, and so on. Any
                // speed between -80 and 80 stops at once.
                final int v = flingVelocity;
                final int dx = flingVelocity / 30;
                final int length = waveformLength;
                if (flingVelocity > 80) {
                    flingVelocity -= 80;
                } else if (flingVelocity < -80) {
                    flingVelocity += 80;
                } else {
                    flingVelocity = 0;
                }
                scrollPosition += dx;
                //滑动到尾巴
                if (scrollPosition + (viewportWidth / 2) > length) {
                    // The fling stops when half a viewport past the position would run beyond the
                    // waveform end. With length 3000 and viewport 1080, the position is capped at
                    // 2460.
                    scrollPosition = length - (viewportWidth / 2);
                    flingVelocity = 0;
                }
                //滑动到首
                if (scrollPosition < 0) {
                    // A fling past the start pins the position at 0 and stops the fling.
                    scrollPosition = 0;
                    flingVelocity = 0;
                }
                // Setting the target to the position where the fling ended keeps the easing branch
                // from pulling the view back on the next frame.
                targetScroll = scrollPosition;
            } else {
                //不在拖拽中，也不在滑动过程中，逐步滑向目标位置
                int delta = targetScroll - scrollPosition;
                int dx = 0;
                // Easing covers a tenth of the remaining distance per frame, with a minimum of one
                // pixel so it always finishes. A delta of 55 moves 5, and a delta of 7 moves 1.
                // Integer division truncates toward zero, so a delta of -55 moves -5.
                if (delta > 10)
                    dx = delta / 10;
                else if (delta > 0)
                    dx = 1;
                else if (delta < -10)
                    dx = delta / 10;
                else if (delta < 0)
                    dx = -1;
                scrollPosition += dx;
            }
        }

        // visibleStart receives the millisecond value of the whole zoomed width, because
        // waveformLength is what is converted here.
        visibleStart = (int) vWaveformEffect.pixelsToMillis(waveformLength);
        vWaveformEffect.setViewport(0, waveformLength, scrollPosition);
        // Redraw only after setViewport, so the new scroll offset is what gets drawn.
        vWaveformEffect.invalidate();
    }

    /**
     * Ignored while dragging, so the playback cursor cannot pull the view away from the user's
     * finger. The target is capped at waveformLength minus half the viewport and then at 0.
     * Because the zero check runs last, a waveform narrower than half the viewport gives a target
     * of 0.
     */
    protected void setScrollTarget(int scrollTarget) {
        if (isDragging) {
            return;
        }
        targetScroll = scrollTarget;
        if (targetScroll + (viewportWidth / 2) > waveformLength) { // if too far right...
            targetScroll = waveformLength - (viewportWidth / 2);
        }
        if (targetScroll < 0) {
            targetScroll = 0;
        }
    }

    /**
     * Clamps a pixel offset to the range 0 to waveformLength inclusive. With waveformLength 3000,
     * -5 gives 0, 3200 gives 3000 and 1200 stays 1200.
     */
    protected int clampToWaveform(int x) {
        if (x < 0)
            return 0;
        else if (x > waveformLength)
            return waveformLength;
        return x;
    }

    /**
     * 选中状态的按钮样式
     * @param textView
     */
    public void styleEffectButton(TextView textView) {
        // Only the selected state is built here; resetEffectButtons restores the unselected style.
        // The text color is set before the background in both branches.
        textView.setTextColor(textView.getContext().getResources().getColor(R.color.md_white));
        // Where the framework ripple is available, the shape_click background is wrapped in a
        // RippleDrawable with the deep purple ripple color. With a null mask, the ripple is
        // clipped to that content drawable. Otherwise the plain shape is used.
        if (com.google.android.material.ripple.RippleUtils.USE_FRAMEWORK_RIPPLE) {
            Drawable mDeFaultDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(textView.getContext(), R.drawable.shape_click);
            RippleDrawable newTrueDrawable = new RippleDrawable(com.google.android.material.ripple.RippleUtils.convertToRippleDrawableColor(androidx.appcompat.content.res.AppCompatResources.getColorStateList(textView.getContext(), R.color.md_deep_purple_a100)),
                    mDeFaultDrawable, null);
            textView.setBackground(newTrueDrawable);
        } else {
            textView.setBackgroundResource(R.drawable.shape_click);
        }
    }

    /**
     * The public way to change effects: it updates the global AppState type and then swaps the
     * panel, so readers of AppState and the visible fragment agree.
     */
    public void setEffectType(EffectType type) {
        AppState.currentEffectType = type;
        showEffectFragment(type);
    }

    /**
     * 隐藏当前显示的fragment
     *
     * @param transaction
     */
    private void hideCurrentFragment(FragmentTransaction transaction) {
        // On the first switch there is no current fragment, so nothing is hidden.
        if (null != currentFragment) {
            transaction.hide(currentFragment);
        }
    }


}
