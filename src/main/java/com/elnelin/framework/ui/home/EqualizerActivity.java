/*
 * Runs an equalizer screen for one audio file: ten band sliders with dB labels, a line chart that
 * mirrors them, and two rotary controllers that write gain and rate values into the global
 * AudioConfig. Editing any control stops playback without re-rendering. A render starts only from
 * the audition button, a track-view seek while stopped, or a preset pick, each of which calls the
 * presenter's showChord with the source path and tempOutPath. When showNote receives an output
 * path, the activity decodes that file's waveform on a background thread, plays it from the saved
 * playPosition and mirrors progress in two views. Saving calls showChordName, and setNote returns
 * the output path to the caller and finishes.
 */
package com.elnelin.framework.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elnelin.R;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.ui.widget.AnalogController;
import com.elnelin.framework.ui.widget.PlayProgressView;
import com.elnelin.framework.ui.widget.waveformtrack.PlayTrackView;
import com.elnelin.framework.utils.DensityUtils;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.MediaFileUtils;
import com.elnelin.framework.utils.RapidCallGuard;
import com.elnelin.framework.utils.TimeFormatter;
import com.db.chart.view.LineChartView;
import com.rangeseekbar.widget.RangeSeekBar;
import com.rangeseekbar.widget.VerticalRangeSeekBar;

import app.config.AudioConfig;

import app.contract.ChordView;
import app.contract.NoteView;

import app.audio.dialog.EqualizerPresetDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.UUID;

import kotlin.Lazy;

import app.rx.observer.SeekBarChangeAdapter;
import app.rx.observer.SimpleObserver;

import app.audio.player.AudioPlayer;

import com.elnelin.framework.utils.soundfile.SoundFile;

import app.waveform.WaveformSmoother;

import kotlin.jvm.internal.Intrinsics;

/**
 * Acts as the NoteView for its presenter, receiving showNote and setNote, and as the single click
 * listener for the title icon and the three buttons.
 */
public final class EqualizerActivity extends BaseActivity implements NoteView, View.OnClickListener {
    /**
     * Static launcher holder; callers go through Companion.start or startFromFragment so the file
     * path extra uses the key that initData reads.
     */
    public static final Companion Companion = new Companion();

    public VerticalRangeSeekBar vsbEq4000;
    public TextView tvEqDb8000;
    public VerticalRangeSeekBar vsbEq8000;
    public TextView tvEqDb16000;
    public VerticalRangeSeekBar vsbEq16000;
    public AnalogController controllerQ;
    public AnalogController controller3D;
    public Button btnEqPreset;
    public Button btnEqAudition;
    public Button btnEqSave;
    public HorizontalScrollView svEqualizerContainer;
    /**
     * Last known playback position. It is updated on every player progress tick and on a seek
     * while stopped, reset to 0 on completion, and applied by seekTo when the next render starts
     * playing, so a re-render resumes where the listener was.
     */
    public int playPosition;
    /**
     * getPresenter throws UninitializedPropertyAccessException while this is null.
     */
    public ChordView<NoteView> mPresenter;
    public TextView tvTitle;
    public ImageButton imvTitleLeftIcon;
    public LineChartView lineChartEqualizer;
    public PlayTrackView ptvEqualizer;
    public PlayProgressView pvEqPlayProgress;

    public TextView tvEqDb31;
    public VerticalRangeSeekBar vsbEq31;
    public TextView tvEqDb62;
    public VerticalRangeSeekBar vsbEq62;
    public TextView tvEqDb125;
    public VerticalRangeSeekBar vsbEq125;
    public TextView tvEqDb250;
    public VerticalRangeSeekBar vsbEq250;
    public TextView tvEqDb500;
    public VerticalRangeSeekBar vsbEq500;
    public TextView tvEqDb1000;
    public VerticalRangeSeekBar vsbEq1000;
    public TextView tvEqDb2000;
    public VerticalRangeSeekBar vsbEq2000;
    public TextView tvEqDb4000;

    /**
     * Index i holds the slider for band i, the same index used in bandTextViews and eqDBs. Entries
     * stay null until initViews fills them, and the loops below skip null entries.
     */
    public final VerticalRangeSeekBar[] bandSeekBars = new VerticalRangeSeekBar[10];
    /**
     * Label for band i, showing the band value truncated to an int followed by "dB".
     */
    public final TextView[] bandTextViews = new TextView[10];
    /**
     * Holds one chart point per band, added in initEqBands and refreshed from eqDBs whenever a
     * slider moves.
     */
    public final com.db.chart.model.LineSet chartData = new com.db.chart.model.LineSet();
    /**
     * This starts as the same array object as AudioConfig.eqBandArray, so band edits write straight into
     * it. After a preset is picked, eqDBs points at the preset array, and AudioConfig.eqBandArray is
     * reassigned only on the next band change. It must hold at least ten values, since initEqBands
     * reads indexes 0..9.
     */
    public float[] eqDBs = AudioConfig.eqBandArray;
    /**
     * Replaced in initData by the intent extra, which is null if the extra is absent. Every use
     * passes it through checkNotNull first, so a missing extra throws there.
     */
    public String filePath = "";

    /**
     * Assigned on the decode thread in onDecodeWaveform and read on the main thread in
     * updateTrackInfo after onComplete. It keeps its previous value if a decode fails.
     */
    public SoundFile currentTrack;

    /**
     * Shared player from getInstance. Nothing here releases it, so onDestroy stops playback
     * explicitly.
     */
    public final AudioPlayer playerManager = AudioPlayer.Companion.getInstance();
    /**
     * Kotlin lazy with the default synchronized mode. The dialog is built on the first
     * getPresetDialog call, which setListeners makes when it registers the preset listener.
     */
    public final Lazy presetDialogDelegate = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<EqualizerPresetDialog>() {
        @Override
        public final EqualizerPresetDialog invoke() {
            return new EqualizerPresetDialog(EqualizerActivity.this);
        }
    });
    /**
     * Computed once per activity instance, so every render and the save request reuse the same
     * cache file path. Each new activity instance gets a different random name.
     */
    public final String tempOutPath = FileUtils.makeOperateCacheFileName(UUID.randomUUID().toString(), ".wav");

    /**
     * Writes the mapped value straight into the global AudioConfig.threshold and stops playback.
     * Nothing is re-rendered here, so the new value is heard only after the next audition, seek or
     * preset.
     */
    public static final void onControllerQChanged(EqualizerActivity activity, int progress) {
        AudioConfig.threshold = activity.progressToGain(progress);
        activity.playerManager.stopPlayback();
    }

    /**
     * Same pattern as onControllerQChanged, but maps through progressToRate into
     * AudioConfig.mergeMode.
     */
    public static final void onController3DChanged(EqualizerActivity activity, int progress) {
        AudioConfig.mergeMode = activity.progressToRate(progress);
        activity.playerManager.stopPlayback();
    }

    /**
     * The play control in the progress view only stops playback. Starting playback goes through a
     * render, and then onExportReady.
     */
    public static final void onAudioPlayClick(EqualizerActivity activity, View view) {
        activity.playerManager.stopPlayback();
    }

    // Decodes the file off the main thread, then draws its waveform.
    private final void loadWaveform(final String path) {
        final EqualizerActivity activity = this;
        // subscribeOn runs the decode on a fresh thread and observeOn delivers completion on the
        // main thread, so updateTrackInfo touches views safely. The isFinishing check drops the
        // result if the screen is closing.
        Observable.create(emitter -> onDecodeWaveform(activity, path, emitter)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<Object>() {
            @Override
            public void onComplete() {
                super.onComplete();
                if (!EqualizerActivity.this.isFinishing()) {
                    EqualizerActivity.this.updateTrackInfo();
                }
            }
        });
    }

    /**
     * Runs on the background thread created in loadWaveform.
     */
    public static final void onDecodeWaveform(EqualizerActivity activity, String path, ObservableEmitter emitter) throws IOException, SoundFile.InvalidInputException {
        // An IOException or InvalidInputException thrown here is delivered by RxJava to the observer's onError, so
        // onComplete and updateTrackInfo do not run.
        activity.currentTrack = SoundFile.create(path, new SoundFile.DecodeOptions());
        // Completion is signalled only after currentTrack has been assigned, so updateTrackInfo
        // sees the new track.
        emitter.onComplete();
    }

    /**
     * Handles a finished render. Stopping first ends any earlier playback before the new output
     * starts. The waveform decode and the playback start run at the same time, and neither waits
     * for the other.
     */
    public static final void onExportReady(final EqualizerActivity activity, final String outPath) {
        activity.playerManager.stopPlayback();
        // Shows the waveform of the rendered output, not of the source file, so the track view
        // reflects the current equalizer settings.
        activity.loadWaveform(outPath);
        activity.playerManager.playPath(outPath, new AudioPlayer.Listener() {
            @Override
            public void onStart() {
                if (!activity.isFinishing()) {
                    // Restores the position saved from the last progress tick or seek, so a
                    // re-render continues from the same point instead of restarting at zero.
                    activity.playerManager.seekTo(activity.playPosition);
                    if (activity.pvEqPlayProgress == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pvEqPlayProgress");
                    }

                    // The seek bar maximum and the total-duration text both come from the rendered
                    // file's duration, replacing the source-file duration set in initData.
                    activity.pvEqPlayProgress.setSeekBarMax(activity.playerManager.getDuration());
                    if (activity.pvEqPlayProgress == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pvEqPlayProgress");
                    }

                    activity.pvEqPlayProgress.setTotalDuration(TimeFormatter.formatShortTime(activity.playerManager.getDuration()));
                    if (activity.pvEqPlayProgress == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pvEqPlayProgress");
                    }

                    // 0 is View.VISIBLE: the play control is shown only while this render is
                    // playing. onStop hides it again with 8, which is View.GONE.
                    activity.pvEqPlayProgress.setAudioPlayVisible(0);
                }
            }

            @Override
            public void onProgress(int progress) {
                // Saved before the views are updated, so the next render starts from here. Unlike
                // the other callbacks, this one does not check isFinishing before touching
                // ptvEqualizer.
                activity.playPosition = progress;
                activity.updateProgress(progress);
                if (activity.ptvEqualizer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ptvEqualizer");
                }

                activity.ptvEqualizer.setPlayPos(progress);
            }

            @Override
            public void onStop() {
                if (!activity.isFinishing()) {
                    if (activity.pvEqPlayProgress == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pvEqPlayProgress");
                    }

                    activity.pvEqPlayProgress.setAudioPlayVisible(8);
                }
            }

            @Override
            public void onComplete() {
                if (!activity.isFinishing()) {
                    // Resets the saved position on natural completion, so the next render starts
                    // from the beginning.
                    activity.playPosition = 0;
                    if (activity.pvEqPlayProgress == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pvEqPlayProgress");
                    }

                    activity.pvEqPlayProgress.setSeekBarProgress(0);
                    activity.playerManager.stopPlayback();
                }
            }
        });
    }

    /**
     * Sets the bar and the elapsed-time text to the same value. The seek bar listener ignores
     * changes that are not from the user, so this does not feed back into seekTo.
     */
    public final void updateProgress(int progress) {
        if (!this.isFinishing()) {
            if (this.pvEqPlayProgress == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pvEqPlayProgress");
            }

            this.pvEqPlayProgress.setSeekBarProgress(progress);
            this.pvEqPlayProgress.setPlayDuration(TimeFormatter.formatShortTime(progress));
        }

    }

    /**
     * Static shortcut that forwards to Companion.start with the same arguments.
     */
    public static final void startFromActivity(Activity activity, String filePath, int requestCode) {
        Companion.start(activity, filePath, requestCode);
    }

    /**
     * Throws if ptvEqualizer is unset, even when there is no track to show.
     */
    private final void updateTrackInfo() {
        if (this.ptvEqualizer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ptvEqualizer");
        }

        // Stays null when no decode has succeeded yet, and then the track view is left as it is.
        SoundFile track = this.currentTrack;
        if (track != null) {
            WaveformSmoother waveformSmoother = new WaveformSmoother();
            // The smoother gets the frame count and per-frame gains of the decoded file and is
            // passed whole to the track view.
            waveformSmoother.setSamples(track.getNumFrames(), track.getFrameGains());
            this.ptvEqualizer.setOneTrackInfo(waveformSmoother);
            // Puts the play marker back at the saved position, because a fresh waveform is set
            // after each render.
            this.ptvEqualizer.setPlayPos(this.playPosition);
        }

    }

    /**
     * runOnUiThread runs the handler at once when already on the main thread and posts it
     * otherwise, so onExportReady always touches views and the player on the main thread.
     */
    @Override
    public void showNote(final String outPath) {
        final EqualizerActivity activity = this;
        this.runOnUiThread(() -> onExportReady(activity, outPath));
    }

    // Maps controller progress to the 0..80 range.
    public final int progressToRate(int progress) {
        // Scales by 80/18 and truncates. For example, progress 9 gives 9 / 18 * 80 = 40.
        return (new Float((float) progress / 18.0F * (float) 80)).intValue();
    }

    // Maps a 0..80 value back to controller progress, clamped to 1..19.
    public final int progressFromRate(int rate) {
        // Scales by 18/80, truncates, then adds 1. For example, rate 40 gives 9 + 1 = 10, rate 0
        // gives 1, and rate 80 gives 19.
        int progress = (new Float((float) rate / 80.0F * (float) 18)).intValue() + 1;
        if (progress < 1) {
            progress = 1;
        }

        return progress > 19 ? 19 : progress;
    }

    // Maps controller progress to 0..4, rounded to one decimal.
    public final float progressToGain(int progress) {
        // Scales by 4/19, then rounds to tenths by multiplying by 10, rounding and dividing by 10.
        // For example, progress 10 gives 21.05, which rounds to 21, so the result is 2.1. Progress
        // 19 gives 4.0.
        return (float) Math.round((float) progress / 19.0F * (float) 4 * (float) 10) / (float) 10;
    }

    // Maps a 0..4 value back to controller progress, clamped to 1..19.
    public final int gainToProgress(float gain) {
        // Truncates gain * 19 / 4. For example, gain 2.0 gives 9.5, which becomes 9. Gain 0 gives
        // 0, which is clamped up to 1.
        int progress = (new Float(gain / (float) 4 * (float) 19)).intValue();
        if (progress < 1) {
            progress = 1;
        }

        return progress <= 19 ? progress : 19;
    }

    /**
     * Updates only the labels and sliders, for as many bands as params holds. A params array
     * longer than ten throws ArrayIndexOutOfBoundsException, because both arrays hold ten entries.
     */
    public final void updateBands(float[] params) {
        int eqDBsSize = params.length;

        for (int i = 0; i < eqDBsSize; ++i) {
            TextView text = bandTextViews[i];
            if (text != null) {
                // The cast truncates toward zero, so -3.7 is shown as "-3dB" and the slider is set
                // to -3.
                text.setText((int) params[i] + "dB");
            }

            RangeSeekBar seekBar = bandSeekBars[i];
            if (seekBar != null) {
                seekBar.setProgress((float) ((int) params[i]));
            }
        }

    }

    /**
     * Layout that must contain every id looked up in initViews; a missing id makes
     * checkNotNullExpressionValue throw.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_equalizer;
    }

    /**
     * Reads the launch extra, syncs the controllers and bands from AudioConfig, sets up the chart,
     * and starts decoding the source waveform. A missing file path extra makes the checkNotNull
     * below throw.
     */
    @Override
    public void initData() {
        // The next line's getPresenter throws UninitializedPropertyAccessException if mPresenter
        // is still null after injection.
        this.getAppComponent().inject(this);
        this.getPresenter().attachView(this);
        Intent intent = this.getIntent();
        if (intent != null) {
            // "file_path_key" is the same key that both Companion launchers write.
            this.filePath = intent.getStringExtra("file_path_key");
        }

        if (this.controllerQ == null) {
            Intrinsics.throwUninitializedPropertyAccessException("controllerQ");
        }

        this.controllerQ.setLabel(this.getString(R.string.equalizer_q));
        if (this.controller3D == null) {
            Intrinsics.throwUninitializedPropertyAccessException("controller3D");
        }

        this.controller3D.setLabel(this.getString(R.string.equalizer_3d));
        if (this.controllerQ == null) {
            Intrinsics.throwUninitializedPropertyAccessException("controllerQ");
        }

        // The controllers start from the global values, so settings made in an earlier session of
        // this screen reappear.
        this.controllerQ.setProgress(this.gainToProgress(AudioConfig.threshold));
        if (this.controller3D == null) {
            Intrinsics.throwUninitializedPropertyAccessException("controller3D");
        }

        this.controller3D.setProgress(this.progressFromRate(AudioConfig.mergeMode));
        TextView title = this.tvTitle;
        if (this.tvTitle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
        }

        title.setText(R.string.equalizer_title);
        // Must run before addData below, so the chart receives a set that already has its ten
        // points.
        this.initEqBands();
        this.chartData.setColor(Color.parseColor("#01d8fe"));
        this.chartData.setSmooth(true);
        this.chartData.setThickness(DensityUtils.dpToPx(2.0F));
        if (this.lineChartEqualizer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lineChartEqualizer");
        }

        this.lineChartEqualizer.setXAxis(false);
        if (this.lineChartEqualizer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lineChartEqualizer");
        }

        this.lineChartEqualizer.setYAxis(false);
        if (this.lineChartEqualizer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lineChartEqualizer");
        }

        this.lineChartEqualizer.setYLabels(com.db.chart.view.AxisController.LabelPosition.NONE);
        if (this.lineChartEqualizer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lineChartEqualizer");
        }

        this.lineChartEqualizer.setXLabels(com.db.chart.view.AxisController.LabelPosition.NONE);
        if (this.lineChartEqualizer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lineChartEqualizer");
        }

        // Fixes the chart's vertical scale at -12 to 12 instead of letting it follow the data.
        this.lineChartEqualizer.setAxisBorderValues(-12, 12);
        if (this.lineChartEqualizer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lineChartEqualizer");
        }

        this.lineChartEqualizer.addData(this.chartData);
        if (this.lineChartEqualizer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lineChartEqualizer");
        }

        this.lineChartEqualizer.show();
        String path = this.filePath;
        // Throws a NullPointerException if the launch intent had no file path extra.
        Intrinsics.checkNotNull(path);
        // Before any render, the track view shows the source file's waveform.
        this.loadWaveform(path);
        if (this.pvEqPlayProgress == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pvEqPlayProgress");
        }

        // Shows the source file's length until the first render's onStart replaces it with the
        // output's duration.
        this.pvEqPlayProgress.setTotalDuration(TimeFormatter.formatShortTime(MediaFileUtils.parseDurationMillis(this.filePath)));
    }

    /**
     * Wires every control. All four buttons share onClick, which tells them apart by identity.
     */
    @Override
    public void setListeners() {
        final EqualizerActivity activity = this;
        if (this.imvTitleLeftIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imvTitleLeftIcon");
        }

        this.imvTitleLeftIcon.setOnClickListener(this);
        if (this.btnEqPreset == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnEqPreset");
        }

        this.btnEqPreset.setOnClickListener(this);
        if (this.btnEqAudition == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnEqAudition");
        }

        this.btnEqAudition.setOnClickListener(this);
        if (this.btnEqSave == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnEqSave");
        }

        this.btnEqSave.setOnClickListener(this);
        if (this.controllerQ == null) {
            Intrinsics.throwUninitializedPropertyAccessException("controllerQ");
        }

        // Each controller change writes AudioConfig and stops playback through the static handlers
        // above.
        this.controllerQ.setOnProgressChangedListener(progress -> onControllerQChanged(activity, progress));
        if (this.controller3D == null) {
            Intrinsics.throwUninitializedPropertyAccessException("controller3D");
        }

        this.controller3D.setOnProgressChangedListener(progress -> onController3DChanged(activity, progress));
        if (this.pvEqPlayProgress == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pvEqPlayProgress");
        }

        this.pvEqPlayProgress.setSeekBarProgressListener(new SeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                // Only drags by the user seek the player. Programmatic updates from updateProgress
                // also reach this callback but are ignored here.
                if (fromUser) {
                    EqualizerActivity.this.playerManager.seekTo(progress);
                }
            }
        });
        if (this.pvEqPlayProgress == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pvEqPlayProgress");
        }

        this.pvEqPlayProgress.setAudioPlayListener(view -> onAudioPlayClick(activity, view));
        if (this.pvEqPlayProgress == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pvEqPlayProgress");
        }

        // Starts hidden (View.GONE) until a render begins playing.
        this.pvEqPlayProgress.setAudioPlayVisible(8);
        if (this.ptvEqualizer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ptvEqualizer");
        }

        // A seek while playing just moves the player. A seek while stopped saves the position and
        // starts a render, whose onStart then seeks to it.
        this.ptvEqualizer.setPlayTrackListener(new PlayTrackView.PlayTrackListenerAdapter() {
            @Override
            public void onSeek(int position) {
                if (EqualizerActivity.this.playerManager.isPlaying()) {
                    EqualizerActivity.this.playerManager.seekTo(position);
                } else {
                    EqualizerActivity.this.playPosition = position;
                    ChordView<NoteView> presenter = EqualizerActivity.this.getPresenter();
                    String path = EqualizerActivity.this.filePath;
                    Intrinsics.checkNotNull(path);
                    presenter.showChord(path, EqualizerActivity.this.tempOutPath);
                }

            }
        });
        this.getPresetDialog().setPresetListener(new EqualizerPresetDialog.PresetListener() {
            @Override
            public void onPresetSelected(float[] presetPoints) {
                Intrinsics.checkNotNullParameter(presetPoints, "presetPoints");
                // Keeps a reference to the dialog's array, so later slider moves write into the
                // preset array. The labels and sliders are refreshed before the render request.
                EqualizerActivity.this.eqDBs = presetPoints;
                EqualizerActivity.this.updateBands(EqualizerActivity.this.eqDBs);
                ChordView<NoteView> presenter = EqualizerActivity.this.getPresenter();
                String path = EqualizerActivity.this.filePath;
                Intrinsics.checkNotNull(path);
                presenter.showChord(path, EqualizerActivity.this.tempOutPath);
            }
        });
    }

    /**
     * Looks up every view and fills bandSeekBars and bandTextViews at indexes 0 to 9 in the order
     * of the id suffixes 31 to 16000, which is also the index order of eqDBs.
     */
    @Override
    public void initViews() {
        VerticalRangeSeekBar[] bars = this.bandSeekBars;
        TextView[] views = this.bandTextViews;
        View view = this.findViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_title)");
        this.tvTitle = (TextView) view;
        view = this.findViewById(R.id.imv_title_left_icon);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.imv_title_left_icon)");
        this.imvTitleLeftIcon = (ImageButton) view;
        if (this.imvTitleLeftIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imvTitleLeftIcon");
        }

        this.imvTitleLeftIcon.setVisibility(View.VISIBLE);
        view = this.findViewById(R.id.line_chart_equalizer);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.line_chart_equalizer)");
        this.lineChartEqualizer = (LineChartView) view;
        view = this.findViewById(R.id.ptv_equalizer);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ptv_equalizer)");
        this.ptvEqualizer = (PlayTrackView) view;
        view = this.findViewById(R.id.pv_eq_play_progress);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.pv_eq_play_progress)");
        this.pvEqPlayProgress = (PlayProgressView) view;
        view = this.findViewById(R.id.tv_eq_db_31);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_eq_db_31)");
        this.tvEqDb31 = (TextView) view;
        view = this.findViewById(R.id.vsb_eq_31);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.vsb_eq_31)");
        this.vsbEq31 = (VerticalRangeSeekBar) view;
        if (this.vsbEq31 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vsbEq31");
        }

        // Each band writes its slider and label at the same index, the pairing that updateBands
        // and initEqBands rely on.
        bars[0] = this.vsbEq31;
        if (this.tvEqDb31 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvEqDb31");
        }

        views[0] = this.tvEqDb31;
        view = this.findViewById(R.id.tv_eq_db_62);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_eq_db_62)");
        this.tvEqDb62 = (TextView) view;
        view = this.findViewById(R.id.vsb_eq_62);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.vsb_eq_62)");
        this.vsbEq62 = (VerticalRangeSeekBar) view;
        if (this.vsbEq62 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vsbEq62");
        }

        bars[1] = this.vsbEq62;
        if (this.tvEqDb62 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvEqDb62");
        }

        views[1] = this.tvEqDb62;
        view = this.findViewById(R.id.tv_eq_db_125);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_eq_db_125)");
        this.tvEqDb125 = (TextView) view;
        view = this.findViewById(R.id.vsb_eq_125);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.vsb_eq_125)");
        this.vsbEq125 = (VerticalRangeSeekBar) view;
        if (this.vsbEq125 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vsbEq125");
        }

        bars[2] = this.vsbEq125;
        if (this.tvEqDb125 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvEqDb125");
        }

        views[2] = this.tvEqDb125;
        view = this.findViewById(R.id.tv_eq_db_250);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_eq_db_250)");
        this.tvEqDb250 = (TextView) view;
        view = this.findViewById(R.id.vsb_eq_250);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.vsb_eq_250)");
        this.vsbEq250 = (VerticalRangeSeekBar) view;
        if (this.vsbEq250 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vsbEq250");
        }

        bars[3] = this.vsbEq250;
        if (this.tvEqDb250 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvEqDb250");
        }

        views[3] = this.tvEqDb250;
        view = this.findViewById(R.id.tv_eq_db_500);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_eq_db_500)");
        this.tvEqDb500 = (TextView) view;
        view = this.findViewById(R.id.vsb_eq_500);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.vsb_eq_500)");
        this.vsbEq500 = (VerticalRangeSeekBar) view;
        if (this.vsbEq500 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vsbEq500");
        }

        bars[4] = this.vsbEq500;
        if (this.tvEqDb500 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvEqDb500");
        }

        views[4] = this.tvEqDb500;
        view = this.findViewById(R.id.tv_eq_db_1000);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_eq_db_1000)");
        this.tvEqDb1000 = (TextView) view;
        view = this.findViewById(R.id.vsb_eq_1000);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.vsb_eq_1000)");
        this.vsbEq1000 = (VerticalRangeSeekBar) view;
        if (this.vsbEq1000 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vsbEq1000");
        }

        bars[5] = this.vsbEq1000;
        if (this.tvEqDb1000 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvEqDb1000");
        }

        views[5] = this.tvEqDb1000;
        view = this.findViewById(R.id.tv_eq_db_2000);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_eq_db_2000)");
        this.tvEqDb2000 = (TextView) view;
        view = this.findViewById(R.id.vsb_eq_2000);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.vsb_eq_2000)");
        this.vsbEq2000 = (VerticalRangeSeekBar) view;
        if (this.vsbEq2000 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vsbEq2000");
        }

        bars[6] = this.vsbEq2000;
        if (this.tvEqDb2000 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvEqDb2000");
        }

        views[6] = this.tvEqDb2000;
        view = this.findViewById(R.id.tv_eq_db_4000);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_eq_db_4000)");
        this.tvEqDb4000 = (TextView) view;
        view = this.findViewById(R.id.vsb_eq_4000);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.vsb_eq_4000)");
        this.vsbEq4000 = (VerticalRangeSeekBar) view;
        if (this.vsbEq4000 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vsbEq4000");
        }

        bars[7] = this.vsbEq4000;
        if (this.tvEqDb4000 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvEqDb4000");
        }

        views[7] = this.tvEqDb4000;
        view = this.findViewById(R.id.tv_eq_db_8000);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_eq_db_8000)");
        this.tvEqDb8000 = (TextView) view;
        view = this.findViewById(R.id.vsb_eq_8000);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.vsb_eq_8000)");
        this.vsbEq8000 = (VerticalRangeSeekBar) view;
        if (this.vsbEq8000 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vsbEq8000");
        }

        bars[8] = this.vsbEq8000;
        if (this.tvEqDb8000 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvEqDb8000");
        }

        views[8] = this.tvEqDb8000;
        view = this.findViewById(R.id.tv_eq_db_16000);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_eq_db_16000)");
        this.tvEqDb16000 = (TextView) view;
        view = this.findViewById(R.id.vsb_eq_16000);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.vsb_eq_16000)");
        this.vsbEq16000 = (VerticalRangeSeekBar) view;
        if (this.vsbEq16000 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vsbEq16000");
        }

        bars[9] = this.vsbEq16000;
        if (this.tvEqDb16000 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvEqDb16000");
        }

        views[9] = this.tvEqDb16000;
        view = this.findViewById(R.id.controller_q);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.controller_q)");
        this.controllerQ = (AnalogController) view;
        view = this.findViewById(R.id.controller_3d);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.controller_3d)");
        this.controller3D = (AnalogController) view;
        view = this.findViewById(R.id.btn_eq_preset);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.btn_eq_preset)");
        this.btnEqPreset = (Button) view;
        view = this.findViewById(R.id.btn_eq_audition);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.btn_eq_audition)");
        this.btnEqAudition = (Button) view;
        view = this.findViewById(R.id.btn_eq_save);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.btn_eq_save)");
        this.btnEqSave = (Button) view;
        view = this.findViewById(R.id.sv_equalizer_container);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.sv_equalizer_container)");
        this.svEqualizerContainer = (HorizontalScrollView) view;
    }

    /**
     * Returns the given path under "result_equalizer_out_path" with result code -1, which is
     * Activity.RESULT_OK, and closes the screen.
     */
    @Override
    public void setNote(String equalizerPath) {
        Intrinsics.checkNotNullParameter(equalizerPath, "equalizerPath");
        Intent intent = new Intent();
        intent.putExtra("result_equalizer_out_path", equalizerPath);
        this.setResult(-1, intent);
        this.finish();
    }

    /**
     * Compares the clicked view by identity against each field in turn. A click on a view that
     * matches none of them does nothing.
     */
    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        ImageButton titleLeftIcon = this.imvTitleLeftIcon;
        if (this.imvTitleLeftIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imvTitleLeftIcon");
        }

        if (view == titleLeftIcon) {
            // Finishes without calling setResult, so the caller receives the default canceled
            // result.
            this.finish();
        } else {
            Button button = this.btnEqPreset;
            if (this.btnEqPreset == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnEqPreset");
            }

            if (view == button) {
                this.getPresetDialog().show();
            } else {
                button = this.btnEqAudition;
                if (this.btnEqAudition == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnEqAudition");
                }

                // Audition renders the source file with the current settings into tempOutPath.
                // Playback follows in onExportReady.
                if (view == button) {
                    ChordView<NoteView> presenter = this.getPresenter();
                    String path = this.filePath;
                    Intrinsics.checkNotNull(path);
                    presenter.showChord(path, this.tempOutPath);
                } else {
                    button = this.btnEqSave;
                    if (this.btnEqSave == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnEqSave");
                    }

                    if (view == button) {
                        // Ignores a repeated click on the save button, keyed by its view id, when
                        // RapidCallGuard reports it as rapid.
                        if (RapidCallGuard.isRapidCallForKey(view.getId())) {
                            return;
                        }

                        // The save request is made only when the presenter's isChordVisible is
                        // true; otherwise a message is shown and nothing is saved.
                        if (this.getPresenter().isChordVisible()) {
                            ChordView<NoteView> presenter = this.getPresenter();
                            String path = this.filePath;
                            Intrinsics.checkNotNull(path);
                            presenter.showChordName(path, this.tempOutPath);
                        } else {
                            this.showMessage(R.string.equalizer_save_unavailable);
                        }
                    }
                }
            }
        }

    }

    /**
     * Detaches the view before the superclass teardown and stops the shared player, which would
     * otherwise keep playing after this screen is gone.
     */
    @Override
    public void onDestroy() {
        this.getPresenter().detachView();
        this.playerManager.stopPlayback();
        super.onDestroy();
    }

    /**
     * The first call creates the dialog through the lazy delegate; later calls return that same
     * instance.
     */
    public final EqualizerPresetDialog getPresetDialog() {
        return (EqualizerPresetDialog) this.presetDialogDelegate.getValue();
    }

    /**
     * Centralizes the null check so callers get an UninitializedPropertyAccessException naming
     * mPresenter instead of a plain NullPointerException.
     */
    public final ChordView<NoteView> getPresenter() {
        ChordView<NoteView> presenter = this.mPresenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }

        return presenter;
    }

    /**
     * Loops over all ten slots, reading eqDBs[0] to eqDBs[9]. Each call appends ten more chart
     * points, and initData calls it once.
     */
    public final void initEqBands() {
        int eqDBsSize = this.bandSeekBars.length;

        for (int i = 0; i < eqDBsSize; ++i) {
            final int bandIndex = i;
            // Points are labeled "Hz0" to "Hz9" by index, and the chart line follows the band
            // values in slider order.
            this.chartData.addPoint("Hz" + bandIndex, this.eqDBs[bandIndex]);
            TextView text = this.bandTextViews[bandIndex];
            if (text != null) {
                text.setText("" + (int) this.eqDBs[bandIndex] + "dB");
            }

            RangeSeekBar seekBar = this.bandSeekBars[bandIndex];
            if (seekBar != null) {
                seekBar.setProgress((float) ((int) this.eqDBs[bandIndex]));
            }

            if (seekBar != null) {
                // The listener is attached only to sliders that exist. bandIndex is a
                // per-iteration final copy, so each listener writes its own band.
                seekBar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
                    @Override
                    public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                        Intrinsics.checkNotNullParameter(view, "view");
                        super.onRangeChanged(view, leftValue, rightValue, isFromUser);
                        // The left thumb's value is truncated toward zero, so a drag to 5.8 stores
                        // 5 and shows "5dB".
                        int newValue = (int) leftValue;
                        TextView text = EqualizerActivity.this.bandTextViews[bandIndex];
                        if (text != null) {
                            text.setText(newValue + "dB");
                        }

                        // Writes into whichever array eqDBs currently points to: the AudioConfig
                        // array at first, or a preset array after a preset pick.
                        EqualizerActivity.this.eqDBs[bandIndex] = (float) newValue;
                        EqualizerActivity.this.chartData.updateValues(EqualizerActivity.this.eqDBs);
                        if (EqualizerActivity.this.lineChartEqualizer == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("lineChartEqualizer");
                        }

                        EqualizerActivity.this.lineChartEqualizer.notifyDataUpdate();
                        // Publishes the edited array globally. After a preset pick this is the
                        // first point at which AudioConfig.eqBandArray refers to that preset
                        // array.
                        AudioConfig.eqBandArray = EqualizerActivity.this.eqDBs;
                        // Stops playback so the old render does not keep playing after an edit. A
                        // new render must be requested separately.
                        EqualizerActivity.this.playerManager.stopPlayback();
                    }
                });
            }
        }

    }

    /**
     * Launch helpers that both put the file path under "file_path_key" and start the activity for
     * a result, which setNote delivers.
     */
    public static final class Companion {
        public Companion() {
        }

        /**
         * Launches from an activity. The request code comes back with the result on the launching
         * activity.
         */
        public final void start(Activity activity, String filePath, int REQUEST_CODE_EQUALIZER_ACTIVITY) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(filePath, "filePath");
            Intent intent = new Intent(activity, EqualizerActivity.class);
            intent.putExtra("file_path_key", filePath);
            activity.startActivityForResult(intent, REQUEST_CODE_EQUALIZER_ACTIVITY);
        }

        /**
         * Launches from a fragment. The intent is built with fragment.getContext(), and the result
         * is delivered to the fragment.
         */
        public final void startFromFragment(Fragment fragment, String filePath, int REQUEST_CODE_EQUALIZER_ACTIVITY) {
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            Intrinsics.checkNotNullParameter(filePath, "filePath");
            Intent intent = new Intent(fragment.getContext(), EqualizerActivity.class);
            intent.putExtra("file_path_key", filePath);
            fragment.startActivityForResult(intent, REQUEST_CODE_EQUALIZER_ACTIVITY);
        }
    }
}
