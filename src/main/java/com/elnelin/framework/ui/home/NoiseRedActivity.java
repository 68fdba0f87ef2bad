/*
 * Runs a noise-reduction screen for one audio file whose path and name arrive as intent extras.
 * The original is decoded into a SoundFile on an IO thread, and its waveform is drawn once
 * decoding completes. The user picks a whole-second selection, a mode and strength and frequency
 * settings, all kept in static AudioConfig fields. Apply or play then cuts the original into WAV
 * segments around the selection on a computation thread and hands them to the injected presenter,
 * which reports back through showSaveResult for playback or showSaveName to return the output.
 * Both waveforms, the inner PlaybackCallback and the waveform draw listeners share
 * playbackPosition, isPlaying and the two scroll offsets.
 */
package com.elnelin.framework.ui.home;

import com.elnelin.framework.utils.soundfile.SoundFile;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.elnelin.framework.mvp.player.AudioPlayer;

import com.elnelin.framework.R;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.ui.web.CommonWebActivity;
import com.elnelin.framework.ui.widget.subsectionseekbar.SubsectionSeekBar;
import com.elnelin.framework.ui.widget.waveform.WaveformView;
import com.rangeseekbar.widget.RangeSeekBar;
import com.xw.repo.BubbleSeekBar;

import app.config.AudioConfig;
import com.elnelin.framework.utils.AudioCutUtils;
import dialog.CommonMsgDialog;

import app.contract.ProgressStatusView;
import app.contract.ScoreSaveView;

import app.rx.observer.SimpleObserver;

import section.SectionBean;
import com.elnelin.framework.ui.widget.subsectionseekbar.SubsectionSeekBarListener;

import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.LanguageUtils;
import com.elnelin.framework.utils.MediaFileUtils;
import com.elnelin.framework.utils.TimeFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import org.angmarch.views.NiceSpinner;

/**
 * 降噪界面
 */

public class NoiseRedActivity extends BaseActivity implements ScoreSaveView, View.OnClickListener {
   public ImageView backButton;
   public TextView titleText;
   public ImageButton helpButton;
   public TextView applyButton, compareButton;
   public ImageView increaseButton, decreaseButton, playButton;
   public TextView noiseValueText, lowFreqText, highFreqText, fileNameText, timeText, startTimeText, endTimeText, durationText;
   public TextView resultLabel;
   public RadioButton firstModeRadio, secondModeRadio, thirdModeRadio, fourthModeRadio;
   public RelativeLayout basicPanel;
   public ConstraintLayout advancedPanel;
   public LinearLayout videoPanel;
   public BubbleSeekBar noiseSeekBar;
   public RangeSeekBar lowFreqSeekBar, highFreqSeekBar, selectionSeekBar;
   public WaveformView originalWaveform, resultWaveform;
   public SubsectionSeekBar sectionSeekBar;
   public NiceSpinner modeSpinner;
   /**
    * Both start empty and are replaced in initData by the intent extras, which may be null if the
    * extras are absent.
    */
   public String filePath = "", fileName = "";
   /**
    * Playback position in milliseconds, written by PlaybackCallback and by the compare button's
    * touch handler.
    */
   public volatile int playbackPosition = 0;
   public boolean isActive = true, isPlaying = false;
   /**
    * Selection bounds in whole seconds, both within 0..durationSeconds.
    */
   public int selectStart = 0, selectEnd = 0;
   /**
    * totalFrames is the zoomed waveform width and is the upper limit for scrolling; viewWidth is
    * the measured width of whichever waveform drew last.
    */
   public int totalFrames, viewWidth;
   /**
    * Horizontal scroll offsets in pixels; updateOriginalPlayhead moves currentOffset step by step
    * toward targetOffset.
    */
   public int currentOffset, targetOffset;
   public SoundFile originalSoundFile, resultSoundFile;
   public int durationSeconds;
   public int baseColor, highlightColor;
   /**
    * Both lists are cleared and rebuilt on every exportSegments run: the cut segment files and the
    * coloured spans shown on the section bar.
    */
   public List<String> tempFilePaths = new ArrayList<>();
   public List<SectionBean> sectionBeans = new ArrayList<>();
   /**
    * Path of the latest processed result; the compare button switches back to it when released.
    */
   public String resultPath = "";
   public float density;
   /**
    * Holds the playback position while the compare button is pressed, so the result resumes at the
    * same point.
    */
   public volatile int savedPosition = 0;
   /**
    * Generated once per activity instance, so repeated runs pass the same output name to the
    * presenter.
    */
   public String tempOutputName = FileUtils.makeOperateCacheFileName(UUID.randomUUID().toString(), ".wav");
   public ProgressStatusView<ScoreSaveView> presenter;

   public AudioPlayer player;

   /**
    * Spinner positions are zero-based and layoutId is one-based, so position 4 gives layoutId 5,
    * which shows only the duration-limit text.
    */
   private void onModeSelected(NiceSpinner parent, View view, int position, long id) {
      AudioConfig.layoutId = position + 1;
      updatePanelVisibility();
   }

   @Override
   public void onClick(View v) {
      switch (v.getId()) {
         case R.id.back_btn:
            finish();
            break;
         // The help page is chosen by the UI language and opened in the in-app web activity.
         case R.id.noise_help_btn:
            String url;
            if (LanguageUtils.isChinese()) {
               url = "https://docs.example/pretty/helpfunction/help_noisered.html";
            } else {
               url = "https://docs.example/pretty/helpfunction/help_noise_reduce_video_en.html";
            }
            CommonWebActivity.launch(NoiseRedActivity.this, url);
            break;
         // Apply and play both run the length check first, then startProcessing with target 1 for
         // apply or 2 for play.
         case R.id.audio_producing:
            if (!checkLengthLimit()) {
               return;
            }
            startProcessing(1);
            break;
         // Each mode radio stores its index 0..3 in loopEnabled; syncControlsWithConfig maps the
         // same indices back to the radios.
         case R.id.noise_high_mode_cb:
            AudioConfig.loopEnabled = 2;
            selectRadio(thirdModeRadio);
            break;
         case R.id.noise_weakness_mode_cb:
            AudioConfig.loopEnabled = 1;
            selectRadio(secondModeRadio);
            break;
         case R.id.noise_medium_mode_cb:
            AudioConfig.loopEnabled = 0;
            selectRadio(firstModeRadio);
            break;
         case R.id.noise_video_mode_cb:
            AudioConfig.loopEnabled = 3;
            selectRadio(fourthModeRadio);
            break;
         // Raises the strength by 0.01 up to 1.0 and mirrors it onto the 0..100 seek bar, so 0.35
         // becomes progress 35.
         case R.id.right_noise_value_up:
            if (AudioConfig.smoothRatio < 1.0f) {
               AudioConfig.smoothRatio += 0.01f;
               noiseSeekBar.setProgress(AudioConfig.smoothRatio * 100.0f);
               noiseValueText.setText("" + AudioConfig.smoothRatio);
            }
            break;
         case R.id.left_noise_value_down:
            // Lowers the strength by 0.01 only while it is above 0.01, which keeps it from
            // reaching zero or going negative.
            if (AudioConfig.smoothRatio > 0.01f) {
               AudioConfig.smoothRatio -= 0.01f;
               noiseSeekBar.setProgress(AudioConfig.smoothRatio * 100.0f);
               noiseValueText.setText("" + AudioConfig.smoothRatio);
            }
            break;
         // Tapping the strength value opens an informational dialog and changes no setting.
         case R.id.noise_progress_text:
            CommonMsgDialog dialog = CommonMsgDialog.newInstance();
            dialog.setTitleRes(R.string.audio_producting);
            dialog.setMessageRes(R.string.config_noise_red);
            dialog.setNegativeTextRes(R.string.media_type_cut_save);
            dialog.showDialog(getSupportFragmentManager());
            break;
         // Acts as a toggle: it stops audio that is playing; otherwise it reprocesses with target
         // 2, and the presenter's result then starts playback.
         case R.id.noise_play:
            if (!checkLengthLimit()) {
               return;
            }
            if (player.isPlaying()) {
               stopPlaybackUi();
            } else {
               startProcessing(2);
            }
            break;
      }
   }

   /**
    * The extras use the same keys that initData reads; the result comes back to the caller's
    * onActivityResult through showSaveName.
    */
   public static void launchFromActivity(Activity activity, String filePath, String fileName, int requestCode) {
      Intent intent = new Intent(activity, NoiseRedActivity.class);
      intent.putExtra("file_path_key", filePath);
      intent.putExtra("file_name_key", fileName);
      activity.startActivityForResult(intent, requestCode);
   }

   /**
    * Same as launchFromActivity, but the result is delivered to the fragment.
    */
   public static void launchFromFragment(Fragment fragment, String filePath, String fileName, int requestCode) {
      Intent intent = new Intent(fragment.getContext(), NoiseRedActivity.class);
      intent.putExtra("file_path_key", filePath);
      intent.putExtra("file_name_key", fileName);
      fragment.startActivityForResult(intent, requestCode);
   }

   @Override
   public void initViews() {
      // Every view field is bound here; setListeners and initData dereference these fields, so
      // both need this binding done first.
      backButton = findViewById(R.id.back_btn);
      backButton.setVisibility(View.VISIBLE);
      titleText = findViewById(R.id.center_title);
      titleText.setText(R.string.noise_red);
      helpButton = findViewById(R.id.noise_help_btn);
      helpButton.setVisibility(View.VISIBLE);
      helpButton.setImageResource(R.mipmap.ic_navbar_help);

      resultWaveform = findViewById(R.id.result_wave);
      originalWaveform = findViewById(R.id.origin_wave);
      resultLabel = findViewById(R.id.result_text);
      noiseSeekBar = findViewById(R.id.noise_degree);
      noiseValueText = findViewById(R.id.noise_progress_text);
      decreaseButton = findViewById(R.id.left_noise_value_down);
      increaseButton = findViewById(R.id.right_noise_value_up);
      basicPanel = findViewById(R.id.noise_medium_mode_ll);
      advancedPanel = findViewById(R.id.noise_weakness_mode_ll);
      lowFreqSeekBar = findViewById(R.id.low_frequency_degree);
      highFreqSeekBar = findViewById(R.id.high_frequency_degree);
      videoPanel = findViewById(R.id.noise_video_mode_ll);
      firstModeRadio = findViewById(R.id.noise_medium_mode_cb);
      secondModeRadio = findViewById(R.id.noise_weakness_mode_cb);
      thirdModeRadio = findViewById(R.id.noise_high_mode_cb);
      fourthModeRadio = findViewById(R.id.noise_video_mode_cb);
      lowFreqText = findViewById(R.id.low_frequency_degree_value);
      highFreqText = findViewById(R.id.high_frequency_degree_value);
      startTimeText = findViewById(R.id.start_time);
      endTimeText = findViewById(R.id.end_time);
      selectionSeekBar = findViewById(R.id.number_progress_bar);
      fileNameText = findViewById(R.id.timeline_file_name);
      timeText = findViewById(R.id.timeline_time);
      sectionSeekBar = findViewById(R.id.media_seek_bar);
      playButton = findViewById(R.id.noise_play);
      applyButton = findViewById(R.id.audio_producing);
      compareButton = findViewById(R.id.noise_play_continue);
      modeSpinner = findViewById(R.id.noise_mode_spinner);
      durationText = findViewById(R.id.audio_producing_limit);
   }

   @Override
   public void setListeners() {
      backButton.setOnClickListener(this);
      helpButton.setOnClickListener(this);
      decreaseButton.setOnClickListener(this);
      increaseButton.setOnClickListener(this);
      firstModeRadio.setOnClickListener(this);
      secondModeRadio.setOnClickListener(this);
      thirdModeRadio.setOnClickListener(this);
      fourthModeRadio.setOnClickListener(this);
      playButton.setOnClickListener(this);
      applyButton.setOnClickListener(this);
      noiseValueText.setOnClickListener(this);
      // Selecting a spinner item updates layoutId and refreshes which panels are visible.
      modeSpinner.setOnSpinnerItemSelectedListener((parent, view, position, id) -> onModeSelected(parent, view, position, id));
      // Holding the button plays the original from the current position, and releasing it plays
      // the last result from that same saved position; both go through showSaveResult with
      // isResult false, so PlaybackCallback seeks to playbackPosition. Returning true consumes
      // every event.
      compareButton.setOnTouchListener(new View.OnTouchListener() {
         public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
               case MotionEvent.ACTION_DOWN:
                  savedPosition = playbackPosition;
                  compareButton.setBackgroundResource(R.mipmap.bg_comparison_on);
                  showSaveResult(filePath,false);
                  break;
               case MotionEvent.ACTION_UP:
                  playbackPosition = savedPosition;
                  compareButton.setBackgroundResource(R.mipmap.bg_comparison_off);
                  showSaveResult(resultPath,false);
                  break;
            }
            return true;
         }
      });
      noiseSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
         @Override
         public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            // Progress 0..100 maps to a ratio, e.g. 42 gives 0.42; playback stops, so the next
            // play reprocesses with the new value.
            AudioConfig.smoothRatio = progress / 100.0f;
            noiseValueText.setText("" + AudioConfig.smoothRatio);
            stopPlaybackUi();
         }
      });
      lowFreqSeekBar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
         @Override
         public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
            // Only the left thumb is read, truncated to an int, and stored as the low frequency in
            // Hz.
            AudioConfig.cropWidth = (int) min;
            lowFreqText.setText(AudioConfig.cropWidth + " Hz");
            stopPlaybackUi();
         }
      });
      highFreqSeekBar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
         @Override
         public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
            // The high-frequency bar also uses only its left thumb.
            AudioConfig.cropHeight = (int) min;
            highFreqText.setText(AudioConfig.cropHeight + " Hz");
            stopPlaybackUi();
         }
      });
      selectionSeekBar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
         @Override
         public void onRangeChanged(RangeSeekBar rangeSeekBar, float leftValue, float rightValue, boolean isFromUser) {
            // Thumb values are truncated to whole seconds; an end of 0 is raised to 1 so the
            // labels and export never see an end at zero.
            NoiseRedActivity.this.selectStart = (int) leftValue;
            NoiseRedActivity.this.selectEnd = (int) rightValue;
            if (selectEnd == 0) {
               selectEnd = 1;
            }
            updateSelectionLabels(selectStart, selectEnd);
            stopPlaybackUi();
         }
      });
      sectionSeekBar.setOnSubsectionSeekBarChangeListener(new SubsectionSeekBarListener() {
         @Override
         public void onProgressChanged(View view, int step, boolean isManual) {
            super.onProgressChanged(view, step, isManual);
            // Seeks only on a user drag during playback, converting the step in seconds to
            // milliseconds, e.g. 12 gives 12000.
            if (isManual && NoiseRedActivity.this.getPlayer().isPlaying()) {
               NoiseRedActivity.this.getPlayer().seekTo(step * 1000);
            }
         }
      });
      // Each finished draw calls the playhead update again while the offset has not reached its
      // target or audio is playing, so redraws drive the scroll animation.
      originalWaveform.setListener(new WaveformView.WaveformListener() {
         public void onDrawFinished() {
            viewWidth = getOriginalWaveform().getMeasuredWidth();
            if (targetOffset != currentOffset) {
               scrollOriginalWaveform();
            } else if (isPlayingOf()) {
               scrollOriginalWaveform();
            }
         }
      });
      // The result waveform repeats that draw loop but reuses the shared currentOffset without
      // stepping it.
      resultWaveform.setListener(new WaveformView.WaveformListener() {
         public void onDrawFinished() {
            viewWidth = getResultWaveform().getMeasuredWidth();
            if (targetOffset != currentOffset) {
               scrollResultWaveform();
            } else if (isPlayingOf()) {
               scrollResultWaveform();
            }
         }
      });
   }

   @Override
   public void initData() {
      // Injection has to run first, because it sets presenter before attachView uses it.
      getAppComponent().inject(this);
      presenter.attachView(this);
      presenter.resetProgress();
      // Keeps the screen awake while this activity is showing.
      NoiseRedActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      player = AudioPlayer.getInstance();
      Intent intent = getIntent();
      if (intent != null) {
         filePath = intent.getStringExtra("file_path_key");
         fileName = intent.getStringExtra("file_name_key");
      }
      if (!TextUtils.isEmpty(fileName)) {
         showFileName(fileName);
      }
      // Duration is truncated to whole seconds and also becomes the initial selection end, e.g.
      // 95400 ms gives 95.
      selectEnd = durationSeconds = (int) (MediaFileUtils.parseDurationMillis(filePath) / 1000);
      density = getResources().getDisplayMetrics().density;
      loadOriginalAsync(filePath);
      // A file of one second or less gets a 0..1 range with a 0.99 step and the end forced to 1,
      // so the selection is never empty.
      if (durationSeconds > 1) {
         selectionSeekBar.setRange(0, durationSeconds, 1);
      } else {
         selectionSeekBar.setRange(0, 1, 0.99f);
         selectEnd = 1;
      }
      selectionSeekBar.setProgress(0, durationSeconds);
      updateSelectionLabels(0, durationSeconds);
      updateTimeDisplay(0, durationSeconds);
      sectionSeekBar.setMax(durationSeconds);
      syncControlsWithConfig();
      highlightColor = getResources().getColor(R.color.colorAccent);
      baseColor = getResources().getColor(R.color.gray);
      // Inverse of onModeSelected: layoutId 1 selects spinner index 0.
      modeSpinner.setSelectedIndex(AudioConfig.layoutId - 1);

      presenter.onComplete();
   }

   @Override
   public int getLayoutId() {
      return R.layout.activity_noise_red;
   }

   /**
    * Decodes on an IO thread and builds the waveform on the main thread; isActive stops that work
    * after onDestroy.
    */
   public final void loadOriginalAsync(final String path) {
      Observable.create(emitter -> loadOriginalSoundFile(path, emitter))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new SimpleObserver<Object>() {
               @Override
               public void onComplete() {
                  super.onComplete();
                  if (isActive) {
                     initOriginalWaveform();
                  }
               }
            });
   }

   /**
    * Runs on the IO thread; the field is read on the main thread only after onComplete is
    * delivered.
    */
   private void loadOriginalSoundFile(String path, ObservableEmitter e) throws Exception {
      originalSoundFile = SoundFile.create(new File(path).getAbsolutePath(), new SoundFile.SimpleProgressListener());
      e.onComplete();
   }

   /**
    * Same flow as loadOriginalAsync, but for the processed output shown in the lower waveform.
    */
   public final void loadResultAsync(String resultPath) {
      Observable.create(emitter -> loadResultSoundFile(resultPath, emitter)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<Object>() {
         public void onComplete() {
            super.onComplete();
            if (isActive) {
               initResultWaveform();
            }
         }
      });
   }

   private void loadResultSoundFile(String path, ObservableEmitter t) throws Exception {
      resultSoundFile = SoundFile.create(new File(path).getAbsolutePath(), new SoundFile.SimpleProgressListener());
      t.onComplete();
   }

   /**
    * The presenter's count is in milliseconds and is shown as whole minutes, e.g. 150000 gives 2.
    */
   @Override
   public void onSaved() {
      String minutes = String.valueOf(presenter.getCount() / 1000 / 60);
      durationText.setText(String.format(getResources().getString(R.string.audio_producing_limit_appear), minutes));
   }

   /**
    * Sets zoom level 2 and the text scale from screen density, then takes totalFrames from the
    * zoomed width before drawing the first playhead.
    */
   public final void setupOriginalWaveform() {
      if (originalWaveform == null) {
         return;
      }
      originalWaveform.setSoundFile(originalSoundFile);
      originalWaveform.setZoomLevel(2);
      originalWaveform.setTextScale(density);
      totalFrames = originalWaveform.getZoomWidth();
      updateOriginalPlayhead();
   }

   /**
    * Overwrites the shared totalFrames with the result's width, so the last waveform set up sets
    * the scroll limit for both.
    */
   public final void setupResultWaveform() {
      if (resultWaveform == null) {
         return;
      }
      resultWaveform.setSoundFile(resultSoundFile);
      resultWaveform.setZoomLevel(2);
      resultWaveform.setTextScale(density);
      totalFrames = resultWaveform.getZoomWidth();
      updateResultPlayhead();
   }

   /**
    * Called by nearly every settings change, so audio never keeps playing with settings that no
    * longer match the controls.
    */
   public final void stopPlaybackUi() {
      playButton.setImageResource(R.mipmap.btn_play_resume);
      player.stop();
   }

   /**
    * While playing, converts the position from milliseconds to pixels, draws the playhead there
    * and aims the target offset so the playhead sits mid-view.
    */
   public final void updateOriginalPlayhead() {
      int pos;
      if (isPlaying) {
         int l = playbackPosition;
         pos = (int) originalWaveform.millisToPixels(l);
         originalWaveform.setPlayback(pos);
         clampWaveformOffset(pos - viewWidth / 2);
      }
      // move the offset a tenth of the way towards the target, at least one pixel
      int delta = targetOffset - currentOffset;
      if (delta > 10) {
         delta /= 10;
      } else if (delta > 0) {
         delta = 1;
      } else if (delta < -10) {
         delta /= 10;
      } else if (delta < 0) {
         delta = -1;
      }
      currentOffset += delta;
      originalWaveform.setViewport(0, totalFrames, currentOffset);
      originalWaveform.invalidate();
   }

   /**
    * Draws the result's playhead the same way, without easing; it only follows currentOffset as
    * the original waveform's updates advance it.
    */
   public final void updateResultPlayhead() {
      int pos;
      if (isPlaying) {
         int l = playbackPosition;
         pos = (int) resultWaveform.millisToPixels(l);
         resultWaveform.setPlayback(pos);
         clampWaveformOffset(pos - viewWidth / 2);
      }
      resultWaveform.setViewport(0, totalFrames, currentOffset);
      resultWaveform.invalidate();
   }

   /**
    * Keeps the centred target inside the waveform, e.g. with totalFrames 1000 and viewWidth 400 a
    * target of 900 becomes 800; when half the view exceeds the width, the result goes negative and
    * then becomes 0.
    */
   public void clampWaveformOffset(int offset) {
      targetOffset = offset;
      if (targetOffset + viewWidth / 2 > totalFrames) {
         targetOffset = totalFrames - (viewWidth / 2);
      }
      if (targetOffset < 0) {
         targetOffset = 0;
      }
   }

   /**
    * Relays player events into the activity; isResult marks playback of a new result, which starts
    * at the selection, against a replay or comparison, which starts at the saved position.
    */
   private class PlaybackCallback extends AudioPlayer.PlayCallback {
      private final NoiseRedActivity owner;
      private final boolean isResult;

      private PlaybackCallback(NoiseRedActivity owner, boolean isResult) {
         this.owner = owner;
         this.isResult = isResult;
      }

      /**
       * Clears the playing flag and position, then stops the player and resets the icon through
       * resetPlayIcon.
       */
      private void resetPlaybackState() {
         owner.isPlaying = false;
         owner.playbackPosition = 0;
         owner.resetPlayIcon();
      }

      /**
       * A report of 0 leaves the stored position unchanged; the milliseconds are shown in whole
       * seconds, e.g. 12345 gives 12, and both waveforms are stepped.
       */
      private void seekPlayback(int pos) {
         if (pos != 0) {
            owner.playbackPosition = pos;
         }
         int seek = pos / 1000;
         owner.getSectionSeekBar().setProgress(seek);
         owner.refreshTimeDisplay(seek, owner.getSectionSeekBar().getMax());

         owner.scrollOriginalWaveform();
         owner.scrollResultWaveform();
      }

      /**
       * Work that touches views is posted to the UI thread, and is skipped once the activity is
       * finishing.
       */
      @Override
      public void onPlaybackStopped() {
         if (!owner.isFinishing()) {
            owner.runOnUiThread(() -> {
               resetPlaybackState();
            });
         }
      }

      @Override
      public void onPlaybackProgress(int mSec) {
         if (!owner.isFinishing()) {
            owner.runOnUiThread(() -> {
               seekPlayback(mSec);
            });
         }
      }

      /**
       * Hides the compare button, because there is nothing left to compare once playback has
       * ended.
       */
      @Override
      public void onPlaybackCompleted() {
         super.onPlaybackCompleted();
         if (!owner.isFinishing()) {
            owner.isPlaying = false;
            owner.compareButton.setVisibility(View.GONE);
         }
      }

      /**
       * A new result starts at the selection start, e.g. selectStart 7 seeks to 7000 ms; other
       * playback resumes at the stored position.
       */
      @Override
      public void onPlaybackResumed() {
         if (!owner.isFinishing()) {
            // Sets the playing flag, so that scrolling follows the playhead.
            owner.isPlaying = true;
            if (isResult) {
               owner.getPlayer().seekTo(owner.selectStart * 1000);
            } else {
               owner.getPlayer().seekTo(owner.playbackPosition);
            }
            owner.compareButton.setVisibility(View.VISIBLE);
         }
      }
   }

   /**
    * Only a new result reveals the result waveform, loads it and fills the section bar with the
    * spans from exportSegments; every call then starts playback of the path.
    */
   private void showResultPanel(boolean isResult, String path) {
      playButton.setImageResource(R.mipmap.btn_play_stop);
      if (isResult) {
         resultLabel.setVisibility(View.VISIBLE);
         resultWaveform.setVisibility(View.VISIBLE);
         loadResultAsync(path);
         sectionSeekBar.setProgress(selectStart);
         sectionSeekBar.setSectionBeans(sectionBeans);
      }
      player.play(path, new PlaybackCallback(this, isResult));
   }

   @Override
   public void showSaveResult(String path, boolean isResult) {
      if (isResult) {
         resultPath = path;
      }
      runOnUiThread(() -> showResultPanel(isResult, path));
   }

   void resetPlayIcon() {
      stopPlaybackUi();
   }

   /**
    * Layouts 2 and 3 share the advanced panel, and layout 5 shows only the duration text; any
    * other layoutId leaves the visibility as it was.
    */
   public final void updatePanelVisibility() {
      stopPlaybackUi();
      switch(AudioConfig.layoutId) {
         case 1:
            basicPanel.setVisibility(View.VISIBLE);
            advancedPanel.setVisibility(View.GONE);
            videoPanel.setVisibility(View.GONE);
            durationText.setVisibility(View.GONE);
            break;
         case 2:
         case 3:
            basicPanel.setVisibility(View.GONE);
            advancedPanel.setVisibility(View.VISIBLE);
            videoPanel.setVisibility(View.GONE);
            durationText.setVisibility(View.GONE);
            break;
         case 4:
            basicPanel.setVisibility(View.GONE);
            advancedPanel.setVisibility(View.GONE);
            videoPanel.setVisibility(View.VISIBLE);
            durationText.setVisibility(View.GONE);
            break;
         case 5:
            basicPanel.setVisibility(View.GONE);
            advancedPanel.setVisibility(View.GONE);
            videoPanel.setVisibility(View.GONE);
            durationText.setVisibility(View.VISIBLE);
            break;
      }
   }

   /**
    * The radios are unchecked by hand and one is checked, which keeps them mutually exclusive.
    */
   public final void selectRadio(RadioButton selected) {
      firstModeRadio.setChecked(false);
      secondModeRadio.setChecked(false);
      thirdModeRadio.setChecked(false);
      fourthModeRadio.setChecked(false);
      selected.setChecked(true);
      stopPlaybackUi();
   }

   /**
    * Bounds are in seconds, so they are converted to milliseconds for formatting.
    */
   public final void updateSelectionLabels(int start, int end) {
      startTimeText.setText(TimeFormatter.formatShortTime(start * 1000L));
      endTimeText.setText(TimeFormatter.formatShortTime(end * 1000L));
   }

   /**
    * Posts to the UI thread, so player callbacks on any thread can call it.
    */
   public final void updateTimeDisplay(final long pos, final long duration) {
      runOnUiThread(() -> setTimeDisplayText(pos, duration));
   }

   private void setTimeDisplayText(final long pos, final long duration) {
      timeText.setText(TimeFormatter.formatShortTime(pos * 1000) + "/" + TimeFormatter.formatShortTime(duration * 1000));
   }

   public final void showFileName(String path) {
      fileNameText.setSelected(true);
      if (!TextUtils.isEmpty(path)) {
         // The name is shown only when it is not empty, after the default directory name has been
         // replaced.
         path = FileUtils.replaceDefaultDirName(path);
         fileNameText.setText(path);
      }
   }

   /**
    * Pushes the static AudioConfig values into every control; a loopEnabled outside 0..3 leaves
    * all the radios unchecked.
    */
   public final void syncControlsWithConfig() {
      noiseSeekBar.setProgress(AudioConfig.smoothRatio * 100);
      noiseValueText.setText("" + AudioConfig.smoothRatio);
      lowFreqSeekBar.setProgress(AudioConfig.cropWidth);
      highFreqSeekBar.setProgress(AudioConfig.cropHeight);
      lowFreqText.setText(AudioConfig.cropWidth + " Hz");
      highFreqText.setText(AudioConfig.cropHeight + " Hz");
      updatePanelVisibility();
      switch (AudioConfig.loopEnabled) {
         case 0:
            selectRadio(firstModeRadio);
            break;
         case 1:
            selectRadio(secondModeRadio);
            break;
         case 2:
            selectRadio(thirdModeRadio);
            break;
         case 3:
            selectRadio(fourthModeRadio);
            break;
      }
   }

   /**
    * Returns the final output path to the caller under the result key and closes the screen.
    */
   @Override
   public void showSaveName(String path) {
      Intent intent = new Intent();
      intent.putExtra("result_noise_reduce_out_path", path);
      setResult(Activity.RESULT_OK, intent);
      finish();
   }

   /**
    * Refuses an empty selection; target 1 comes from apply and target 2 from play, and it is
    * passed through to the presenter.
    */
   public final void startProcessing(int targetMode) {
      if (selectStart == selectEnd) {
         showToast(R.string.audio_producing_duration_must_lt_half_duration);
         return;
      }
      showLoading(R.string.wait_a_moment);
      // Subscribed without an observer, so this method's own catch block handles failures.
      Observable.create(emitter -> exportSegments(targetMode, emitter)).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe();
   }

   /**
    * Cuts the original into consecutive WAV files split at the selection bounds and records a
    * coloured span per file, with baseColor on the selected part and highlightColor on the rest,
    * before handing everything to the presenter.
    */
   private void exportSegments(int target, ObservableEmitter e) throws Exception {
      String outputPath;
      // 1 when the selected part is not the first written segment
      int segmentFlag;
      try {
         tempFilePaths.clear();
         sectionBeans.clear();
         // Selection starting at 0 and ending early: writes the head up to selectEnd, then the
         // tail, and the selected head is the first segment.
         if (selectStart == 0 && selectEnd != durationSeconds && 0 < durationSeconds) {
            outputPath = FileUtils.makeOperateCacheFileName(String.valueOf(System.currentTimeMillis()), ".wav");
            final int startFrame = AudioCutUtils.secondsToFrames(selectEnd, originalSoundFile.getSampleRate(), originalSoundFile.getSamplesPerFrame());
            originalSoundFile.writeFile(new File(outputPath), 0, startFrame);
            tempFilePaths.add(outputPath);
            // The cut frame is converted back to time, so the first span ends where the written
            // audio actually ends.
            final int endFrame = AudioCutUtils.framesToSeconds(startFrame, originalSoundFile.getSampleRate(), originalSoundFile.getSamplesPerFrame());
            SectionBean bean = new SectionBean(baseColor, 0, endFrame, false);
            sectionBeans.add(bean);

            String restPath = FileUtils.makeOperateCacheFileName(String.valueOf(System.currentTimeMillis()), ".wav");
            final int offset = originalSoundFile.getNumFrames() - startFrame;
            originalSoundFile.writeFile(new File(restPath), startFrame, offset);
            tempFilePaths.add(restPath);
            bean = new SectionBean(highlightColor, endFrame, durationSeconds, false);
            sectionBeans.add(bean);
            segmentFlag = 0;
         } else if (selectStart != 0 && selectEnd == durationSeconds && 0 < durationSeconds) {
            outputPath = FileUtils.makeOperateCacheFileName(String.valueOf(System.currentTimeMillis()), ".wav");
            final int startFrame = AudioCutUtils.secondsToFrames(selectStart, originalSoundFile.getSampleRate(), originalSoundFile.getSamplesPerFrame());
            originalSoundFile.writeFile(new File(outputPath), 0, startFrame);
            tempFilePaths.add(outputPath);
            final int endFrame = AudioCutUtils.framesToSeconds(startFrame, originalSoundFile.getSampleRate(), originalSoundFile.getSamplesPerFrame());
            SectionBean bean = new SectionBean(highlightColor, 0, endFrame, false);
            sectionBeans.add(bean);

            outputPath = FileUtils.makeOperateCacheFileName(String.valueOf(System.currentTimeMillis()), ".wav");
            final int offset = originalSoundFile.getNumFrames() - startFrame;
            originalSoundFile.writeFile(new File(outputPath), startFrame, offset);
            tempFilePaths.add(outputPath);
            bean = new SectionBean(baseColor, endFrame, durationSeconds, false);
            sectionBeans.add(bean);
            segmentFlag = 1;
         } else if (selectStart != 0 && selectEnd != durationSeconds && 0 < durationSeconds) {
            outputPath = FileUtils.makeOperateCacheFileName(String.valueOf(System.currentTimeMillis()), ".wav");
            int startFrame = AudioCutUtils.secondsToFrames(selectStart, originalSoundFile.getSampleRate(), originalSoundFile.getSamplesPerFrame());
            originalSoundFile.writeFile(new File(outputPath), 0, startFrame);
            tempFilePaths.add(outputPath);
            int endFrame = AudioCutUtils.framesToSeconds(startFrame, originalSoundFile.getSampleRate(), originalSoundFile.getSamplesPerFrame());
            SectionBean leftBean = new SectionBean(highlightColor, 0, endFrame, false);
            sectionBeans.add(leftBean);

            outputPath = FileUtils.makeOperateCacheFileName(String.valueOf(System.currentTimeMillis()), ".wav");
            final int endFrame2 = AudioCutUtils.secondsToFrames(selectEnd, originalSoundFile.getSampleRate(), originalSoundFile.getSamplesPerFrame());
            final int offset = endFrame2 - startFrame;
            originalSoundFile.writeFile(new File(outputPath), startFrame, offset);
            tempFilePaths.add(outputPath);
            final int endMs2 = AudioCutUtils.framesToSeconds(endFrame2, originalSoundFile.getSampleRate(), originalSoundFile.getSamplesPerFrame());
            final SectionBean midBean = new SectionBean(baseColor, endFrame, endMs2, false);
            sectionBeans.add(midBean);

            String tailPath = FileUtils.makeOperateCacheFileName(String.valueOf(System.currentTimeMillis()), ".wav");
            int diff = originalSoundFile.getNumFrames() - endFrame2;
            originalSoundFile.writeFile(new File(tailPath), endFrame2, diff);
            tempFilePaths.add(tailPath);
            SectionBean rightBean = new SectionBean(highlightColor, endMs2, durationSeconds, false);
            sectionBeans.add(rightBean);
            segmentFlag = 1;
         } else {
            SectionBean bean = new SectionBean(baseColor, 0, durationSeconds, false);
            sectionBeans.add(bean);
            outputPath = filePath;
            segmentFlag = 0;
         }

         // Layout 5 sends the selection bounds and the original path; every other layout sends the
         // first written segment, or the original when nothing was cut.
         if (AudioConfig.layoutId == 5) {
            presenter.showDetails(selectStart, selectEnd, filePath, tempOutputName, tempFilePaths, segmentFlag, target);
         } else {
            presenter.showStatus(outputPath, tempOutputName, tempFilePaths, segmentFlag, target);
         }
      } catch (Exception e1) {
         e1.printStackTrace();
         hideLoading();
         // The disk-full error is recognised by its message text and gets its own toast; every
         // other failure gets a generic one.
         if (e1.getMessage() != null && e1.getMessage().contains("No space left on device")) {
            showToast(R.string.no_storage_space);
         } else {
            showToast(R.string.unkown_error);
         }
      }
   }

   /**
    * Package-level accessors and wrappers used by the inner callback and the listeners.
    */
   WaveformView getOriginalWaveform() {
      return originalWaveform;
   }

   void scrollOriginalWaveform() {
      updateOriginalPlayhead();
   }

   boolean isPlayingOf() {
      return isPlaying;
   }

   WaveformView getResultWaveform() {
      return resultWaveform;
   }

   void scrollResultWaveform() {
      updateResultPlayhead();
   }

   void initOriginalWaveform() {
      setupOriginalWaveform();
   }

   void initResultWaveform() {
      setupResultWaveform();
   }

   SubsectionSeekBar getSectionSeekBar() {
      return sectionSeekBar;
   }

   void refreshTimeDisplay(final long pos, final long duration) {
      updateTimeDisplay(pos, duration);
   }

   AudioPlayer getPlayer() {
      return player;
   }

   ProgressStatusView<ScoreSaveView> getPresenter() {
      return presenter;
   }

   /**
    * Clearing isActive stops pending decodes from touching views, and the presenter is detached
    * before the activity is torn down.
    */
   @Override
   public void onDestroy() {
      isActive = false;
      getPresenter().onDetach();
      super.onDestroy();
   }

   /**
    * Stops playback whenever the screen is no longer visible.
    */
   @Override
   public void onStop() {
      resetPlayIcon();
      super.onStop();
   }

   /**
    * Non-members are limited to files of 15 seconds or less: 16 seconds shows the hint and blocks
    * the action, while 15 is allowed.
    */
   public final boolean checkLengthLimit() {
      if (!getPresenter().isMemberValid() && durationSeconds > 15) {
         showMessage(String.format(getString(R.string.hint_audio_producting_limit), String.valueOf(15)));
         return false;
      }
      return true;
   }
}
