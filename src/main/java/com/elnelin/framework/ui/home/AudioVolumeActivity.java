/*
 * Shows an audio file next to a processed copy of it, lets the user listen to either, and returns
 * a result to the calling fragment. initViews binds the views, setListeners wires clicks, seeks,
 * tab and page changes and the hold-to-compare button, and initData injects and attaches the
 * presenter, reads the two paths from the intent, decodes the original waveform off the main
 * thread and builds two tabs. Audition, save and idle taps on the original waveform all go through
 * processAudio, which hands the work to the presenter, or to AIAudioActivity on the second tab
 * when the split tracks are missing. As a ToolbarView the activity either finishes with a result
 * or loads and plays the cache file, while the inner PlaybackListener keeps playPosition,
 * playMode, both playheads and the progress bar in step with the player.
 */
package com.elnelin.framework.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.elnelin.R;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.ui.widget.PlayProgressView;
import com.elnelin.framework.ui.widget.waveformtrack.PlayTrackView;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.MediaFileUtils;
import com.elnelin.framework.utils.TimeFormatter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import javax.inject.Inject;

import app.adapter.FragmentListAdapter;
import app.contract.ExportView2;
import app.contract.ToolbarView;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.rx.observer.SeekBarChangeAdapter;
import app.rx.observer.SimpleObserver;
import app.audio.player.AudioPlayer;
import com.elnelin.framework.utils.soundfile.SoundFile;
import app.waveform.WaveformSmoother;

/**
 * Every view and presenter field below stays null until initViews or injection assigns it. Each
 * read of one is guarded by a null check that throws UninitializedPropertyAccessException, so any
 * method that touches a view has to run after initViews.
 */
public final class AudioVolumeActivity extends BaseActivity implements ToolbarView {
   /**
    * Shared launcher that callers use to open this screen for a result; see Launcher.start.
    */
   public static final AudioVolumeActivity.Launcher launcher = new AudioVolumeActivity.Launcher((DefaultConstructorMarker)null);
   /**
    * Order matters: index 0 holds the whole-audio volume fragment and index 1 the instrument/vocal
    * fragment. This matches the tab labels set in initData and the useAdjusted switch in the page
    * callback.
    */
   public final ArrayList<Fragment> fragments = new ArrayList<>();
   /**
    * 1 means the processed cache file is playing (set by resetToolbar) and 2 means the original
    * audioFilePath is playing (set by switchToOriginPlayback). PlaybackListener resets the
    * progress bar and disables the origin button only in mode 1.
    */
   public int playMode = 1;
   /**
    * Cleared by the play control, onPause, onComplete and onStop, and changed by
    * PlaybackListener.onStart.
    */
   public boolean playing;
   @Inject
   public ExportView2<ToolbarView> mPresenter;
   /**
    * Obtained once in the constructor. Every playback on this screen goes through this player,
    * with playbackListener as its callback.
    */
   public final AudioPlayer audioPlayer;
   /**
    * Created in initData and added to fragments as page 0.
    */
   public AudioVolumeFragment audioVolFragment;
   public AudioVolumeActivity.PlaybackListener playbackListener = new AudioVolumeActivity.PlaybackListener();
   /**
    * Paths of the two split tracks that AIAudioActivity returns under request code 1000.
    * processAudio on the second tab needs both of these files to exist.
    */
   public String aiAudioPathFirst = "";
   public String aiAudioPathSecond = "";
   /**
    * audioFilePath is the file whose waveform, duration and original playback are shown, and it is
    * the input for whole-audio export. originFilePath is only passed to AIAudioActivity.
    */
   public String audioFilePath = "";
   public String originFilePath = "";
   /**
    * Playback position in milliseconds. It is written by PlaybackListener.onProgress and by seeks
    * on the original track, and it is the seek target every time playback starts.
    */
   public int playPosition;
   /**
    * Holds playPosition while the origin button is held down, so the processed audio resumes from
    * the point where the press began.
    */
   public int pendingProgress;
   /**
    * Random .wav path, one per instance, that processed output is written to and played back from.
    */
   public String operateCacheFileName;
   /**
    * False on tab 0 and true on tab 1. processAudio uses it to choose between the whole-audio
    * export and the split-track export.
    */
   public boolean useAdjusted;
   /**
    * True for an audition (the button or an idle seek on the original track) and false for save.
    * It is passed to the presenter unchanged.
    */
   public boolean auditionMode;
   /**
    * Filled on a background thread by loadAdjustTrack and loadOriginTrack, then read on the main
    * thread by showAdjustTrack and showOriginTrack.
    */
   public SoundFile mSoundFileAdjust;
   public SoundFile mSoundFileOrigin;
   /**
    * Created in initData and added to fragments as page 1.
    */
   public InstrumentVocalVolumeFragment audioVolPartFragment;
   public View vTitleDivider;
   public ImageButton imvTitleLeftIcon;
   public TextView tvTitle;
   public TextView tvTitleRightTx;
   public PlayTrackView ptvAudioVolOrigin;
   public TextView tvAudioVolAdjust;
   public PlayTrackView ptvAudioVolAdjust;
   public PlayProgressView pvAudioVolume;
   public Button btnAudioVolumeOriginPlay;
   public Button btnAudioVolumeAudition;
   public Button btnAudioVolumeSave;
   public TabLayout tlAudioVolTab;
   public ViewPager2 vpAudioVolContent;
   public TextView tabTextView;
   /**
    * Works out which view was clicked by comparing it with the bound views in turn. The back icon
    * finishes the screen, and the right title text returns a multi-volume result with an empty
    * output path. Audition and save differ only in the auditionMode value they set before calling
    * processAudio.
    */
   public final View.OnClickListener clickListener = new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
         Intrinsics.checkNotNullParameter(view, "view");
         ImageButton titleLeftIcon = AudioVolumeActivity.this.imvTitleLeftIcon;
         if (titleLeftIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imvTitleLeftIcon");
         }

         if (Intrinsics.areEqual(view, titleLeftIcon)) {
            AudioVolumeActivity.this.finish();
         } else {
            TextView titleRightTx = AudioVolumeActivity.this.tvTitleRightTx;
            if (titleRightTx == null) {
               Intrinsics.throwUninitializedPropertyAccessException("tvTitleRightTx");
            }

            if (Intrinsics.areEqual(view, titleRightTx)) {
               AudioVolumeActivity.this.setToolbarVisible(true, "");
            } else {
               Button audition = AudioVolumeActivity.this.btnAudioVolumeAudition;
               if (audition == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("btnAudioVolumeAudition");
               }

               if (Intrinsics.areEqual(view, audition)) {
                  // auditionMode has to be set before processAudio, because processAudio reads it;
                  // it may also be read again later when onActivityResult retries.
                  AudioVolumeActivity.this.auditionMode = true;
                  AudioVolumeActivity.this.processAudio();
               } else {
                  Button save = AudioVolumeActivity.this.btnAudioVolumeSave;
                  if (save == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("btnAudioVolumeSave");
                  }

                  if (Intrinsics.areEqual(view, save)) {
                     AudioVolumeActivity.this.auditionMode = false;
                     AudioVolumeActivity.this.processAudio();
                  }
               }
            }
         }

      }
   };

   /**
    * Throws if called before injection. initData injects before its first call.
    */
   public final ExportView2<ToolbarView> getPresenter() {
      ExportView2<ToolbarView> presenter = this.mPresenter;
      if (presenter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
      }

      return presenter;
   }

   @Override
   public int getLayoutId() {
      return R.layout.activity_audio_volume;
   }

   @Override
   public void initData() {
      // Injection has to come first, since getPresenter throws until mPresenter is set. The
      // activity is then attached as the presenter's view before the presenter is asked for
      // anything else.
      this.getAppComponent().inject(this);
      this.getPresenter().attachView(this);
      this.getPresenter().onExportDone();
      TextView titleRightTx = this.tvTitleRightTx;
      if (titleRightTx == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tvTitleRightTx");
      }

      // The right title text is shown and labelled here. Clicking it ends the screen with the
      // multi-volume flag set.
      titleRightTx.setVisibility(View.VISIBLE);
      titleRightTx = this.tvTitleRightTx;
      if (titleRightTx == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tvTitleRightTx");
      }

      titleRightTx.setText(R.string.multi_audio_volume);
      titleRightTx = this.tvTitleRightTx;
      if (titleRightTx == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tvTitleRightTx");
      }

      titleRightTx.setTextColor(this.getResources().getColor(R.color.color_enabled_text));
      // A missing extra becomes the literal text "null" through String.valueOf, not null or an
      // empty string.
      this.audioFilePath = String.valueOf(this.getIntent().getStringExtra("audio_file_path_key"));
      this.originFilePath = String.valueOf(this.getIntent().getStringExtra("audio_file_origin_path_key"));
      // Decoding starts here in the background. The original waveform is drawn later, when
      // decoding finishes.
      this.loadOriginTrack(this.audioFilePath);
      this.audioVolFragment = AudioVolumeFragment.companion.newInstance();
      this.audioVolPartFragment = InstrumentVocalVolumeFragment.companion.newInstance();
      AudioVolumeFragment volFragment = this.audioVolFragment;
      if (volFragment == null) {
         Intrinsics.throwUninitializedPropertyAccessException("audioVolFragment");
      }

      this.fragments.add(volFragment);
      InstrumentVocalVolumeFragment partFragment = this.audioVolPartFragment;
      if (partFragment == null) {
         Intrinsics.throwUninitializedPropertyAccessException("audioVolPartFragment");
      }

      this.fragments.add(partFragment);
      ViewPager2 content = this.vpAudioVolContent;
      if (content == null) {
         Intrinsics.throwUninitializedPropertyAccessException("vpAudioVolContent");
      }

      // The adapter gets the same list, so page positions follow the order in which the fragments
      // were added.
      content.setAdapter(new FragmentListAdapter(this, this.fragments));
      TabLayout tabLayout = this.tlAudioVolTab;
      if (tabLayout == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tlAudioVolTab");
      }

      ViewPager2 pager = this.vpAudioVolContent;
      if (pager == null) {
         Intrinsics.throwUninitializedPropertyAccessException("vpAudioVolContent");
      }

      // Labels follow the fragment order: position 0 is the whole-audio volume tab and position 1
      // is the instrument/vocal volume tab.
      TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, pager, new TabLayoutMediator.TabConfigurationStrategy() {
         @Override
         public final void onConfigureTab(TabLayout.Tab tab, int position) {
            Intrinsics.checkNotNullParameter(tab, "tab");
            switch(position) {
            case 0:
               tab.setText(AudioVolumeActivity.this.getResources().getString(R.string.tab_audio_volume));
               break;
            case 1:
               tab.setText(AudioVolumeActivity.this.getResources().getString(R.string.tab_instrument_vocal_volume));
            }

         }
      });
      mediator.attach();
      tabLayout = this.tlAudioVolTab;
      if (tabLayout == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tlAudioVolTab");
      }

      // The first tab, which starts selected, gets its custom view here. Later selections are
      // handled by the listener added in setListeners.
      TabLayout.Tab firstTab = tabLayout.getTabAt(0);
      if (firstTab != null) {
         firstTab.setCustomView(this.buildTabView(firstTab));
      }

      PlayProgressView progressView = this.pvAudioVolume;
      if (progressView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pvAudioVolume");
      }

      // Shows the file's parsed duration before anything plays. PlaybackListener.onStart later
      // replaces it with the player's duration.
      progressView.setTotalDuration(TimeFormatter.formatShortTime(MediaFileUtils.parseDurationMillis(this.audioFilePath)));
   }

   @Override
   public void setListeners() {
      ImageButton titleLeftIcon = this.imvTitleLeftIcon;
      if (titleLeftIcon == null) {
         Intrinsics.throwUninitializedPropertyAccessException("imvTitleLeftIcon");
      }

      // All four click targets share clickListener, which tells them apart by identity.
      titleLeftIcon.setOnClickListener(this.clickListener);
      TextView titleRightTx = this.tvTitleRightTx;
      if (titleRightTx == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tvTitleRightTx");
      }

      titleRightTx.setOnClickListener(this.clickListener);
      Button button = this.btnAudioVolumeAudition;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btnAudioVolumeAudition");
      }

      button.setOnClickListener(this.clickListener);
      button = this.btnAudioVolumeSave;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btnAudioVolumeSave");
      }

      button.setOnClickListener(this.clickListener);
      TabLayout tabLayout = this.tlAudioVolTab;
      if (tabLayout == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tlAudioVolTab");
      }

      tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
         @Override
         public void onTabReselected(TabLayout.Tab tab) {
            Intrinsics.checkNotNullParameter(tab, "tab");
         }

         @Override
         public void onTabSelected(TabLayout.Tab tab) {
            Intrinsics.checkNotNullParameter(tab, "tab");
            // There is only one tab TextView, and a View can have only one parent. It is therefore
            // removed from the tab that loses selection and placed on the newly selected tab with
            // that tab's text.
            tab.setCustomView(AudioVolumeActivity.this.buildTabView(tab));
         }

         @Override
         public void onTabUnselected(TabLayout.Tab tab) {
            Intrinsics.checkNotNullParameter(tab, "tab");
            tab.setCustomView((View)null);
         }
      });
      ViewPager2 pager = this.vpAudioVolContent;
      if (pager == null) {
         Intrinsics.throwUninitializedPropertyAccessException("vpAudioVolContent");
      }

      pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
         @Override
         public void onPageSelected(int position) {
            super.onPageSelected(position);
            // A page switch changes which export processAudio runs, and it stops any playback so
            // audio from one mode doesn't keep playing under the other tab.
            switch(position) {
            case 0:
               AudioVolumeActivity.this.useAdjusted = false;
               AudioVolumeActivity.this.audioPlayer.stopPlayback();
               break;
            case 1:
               AudioVolumeActivity.this.useAdjusted = true;
               AudioVolumeActivity.this.audioPlayer.stopPlayback();
            }

         }
      });
      PlayProgressView progressView = this.pvAudioVolume;
      if (progressView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pvAudioVolume");
      }

      progressView.setSeekBarProgressListener(new SeekBarChangeAdapter() {
         @Override
         public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            Intrinsics.checkNotNullParameter(seekBar, "seekBar");
            // fromUser filters out the updates that setProgressUi makes during playback. Only user
            // drags reach seekTo, so progress updates never feed back into seeks.
            if (fromUser) {
               AudioVolumeActivity.this.audioPlayer.seekTo(progress);
            }

         }
      });
      progressView = this.pvAudioVolume;
      if (progressView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pvAudioVolume");
      }

      progressView.setAudioPlayListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            // The play control on the progress view only stops playback; it never starts it.
            AudioVolumeActivity.this.audioPlayer.stopPlayback();
            AudioVolumeActivity.this.playing = false;
         }
      });
      PlayTrackView trackView = this.ptvAudioVolOrigin;
      if (trackView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("ptvAudioVolOrigin");
      }

      trackView.setPlayTrackListener(new PlayTrackView.PlayTrackListener() {
         @Override
         public void onSeek(int progress) {
            // During playback a tap on the original waveform just seeks. When idle, it starts an
            // audition: playPosition is set first, so that when playback begins,
            // PlaybackListener.onStart seeks to the tapped point.
            if (AudioVolumeActivity.this.audioPlayer.isPlaying()) {
               AudioVolumeActivity.this.audioPlayer.seekTo(progress);
            } else {
               AudioVolumeActivity.this.auditionMode = true;
               AudioVolumeActivity.this.playPosition = progress;
               AudioVolumeActivity.this.processAudio();
            }

         }
      });
      trackView = this.ptvAudioVolAdjust;
      if (trackView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("ptvAudioVolAdjust");
      }

      trackView.setPlayTrackListener(new PlayTrackView.PlayTrackListener() {
         @Override
         public void onSeek(int progress) {
            // The processed waveform seeks only while something is playing; taps are ignored when
            // idle.
            if (AudioVolumeActivity.this.audioPlayer.isPlaying()) {
               AudioVolumeActivity.this.audioPlayer.seekTo(progress);
            }

         }
      });
      Button originPlay = this.btnAudioVolumeOriginPlay;
      if (originPlay == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btnAudioVolumeOriginPlay");
      }

      // Holding the button plays the original audio; releasing it returns to the processed result.
      originPlay.setOnTouchListener(new View.OnTouchListener() {
         @Override
         public final boolean onTouch(View view, MotionEvent event) {
            Button pressed;
            switch(event.getAction()) {
            // case 0 is MotionEvent.ACTION_DOWN. It saves the current position, tints the button
            // and plays the original from that position.
            case 0:
               AudioVolumeActivity.this.pendingProgress = AudioVolumeActivity.this.playPosition;
               pressed = AudioVolumeActivity.this.btnAudioVolumeOriginPlay;
               if (pressed == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("btnAudioVolumeOriginPlay");
               }

               pressed.setBackgroundColor(AudioVolumeActivity.this.getResources().getColor(R.color.color_origin_play_pressed));
               AudioVolumeActivity.this.switchToOriginPlayback();
               break;
            // case 1 is MotionEvent.ACTION_UP. It restores the saved position and plays the
            // processed file again. Example: the button is pressed at 12000 ms and released after
            // the original has reached 15000 ms, so playPosition goes back to 12000 and the
            // processed audio restarts at 12000.
            case 1:
               AudioVolumeActivity.this.playPosition = AudioVolumeActivity.this.pendingProgress;
               pressed = AudioVolumeActivity.this.btnAudioVolumeOriginPlay;
               if (pressed == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("btnAudioVolumeOriginPlay");
               }

               pressed.setBackgroundResource(R.drawable.bg_origin_play_button);
               AudioVolumeActivity.this.resetToolbar();
            }

            // Returning true consumes every touch event, so the button never also receives a
            // normal click.
            return true;
         }
      });
   }

   @Override
   public void initViews() {
      View view = this.findViewById(R.id.v_title_divider);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.v_title_divider)");
      this.vTitleDivider = view;
      if (view == null) {
         Intrinsics.throwUninitializedPropertyAccessException("vTitleDivider");
      }

      // The divider under the title is hidden and the back icon is shown.
      view.setVisibility(View.GONE);
      view = this.findViewById(R.id.imv_title_left_icon);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.imv_title_left_icon)");
      this.imvTitleLeftIcon = (ImageButton)view;
      ImageButton titleLeftIcon = this.imvTitleLeftIcon;
      if (titleLeftIcon == null) {
         Intrinsics.throwUninitializedPropertyAccessException("imvTitleLeftIcon");
      }

      titleLeftIcon.setVisibility(View.VISIBLE);
      view = this.findViewById(R.id.tv_title);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_title)");
      this.tvTitle = (TextView)view;
      TextView title = this.tvTitle;
      if (title == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
      }

      title.setText(R.string.audio_volume);
      view = this.findViewById(R.id.tv_title_right_tx);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_title_right_tx)");
      // The fields bound from here on are read by setListeners and initData, which throw if this
      // method hasn't run yet.
      this.tvTitleRightTx = (TextView)view;
      view = this.findViewById(R.id.ptv_audio_vol_origin);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ptv_audio_vol_origin)");
      this.ptvAudioVolOrigin = (PlayTrackView)view;
      view = this.findViewById(R.id.tv_audio_vol_adjust);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_audio_vol_adjust)");
      this.tvAudioVolAdjust = (TextView)view;
      view = this.findViewById(R.id.ptv_audio_vol_adjust);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ptv_audio_vol_adjust)");
      this.ptvAudioVolAdjust = (PlayTrackView)view;
      view = this.findViewById(R.id.pv_audio_volume);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.pv_audio_volume)");
      this.pvAudioVolume = (PlayProgressView)view;
      PlayProgressView progressView = this.pvAudioVolume;
      if (progressView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pvAudioVolume");
      }

      // The progress view's wave is made visible from the start.
      progressView.setWaveVisible(View.VISIBLE);
      view = this.findViewById(R.id.btn_audio_volume_origin_play);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.btn_audio_volume_origin_play)");
      this.btnAudioVolumeOriginPlay = (Button)view;
      view = this.findViewById(R.id.btn_audio_volume_audition);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.btn_audio_volume_audition)");
      this.btnAudioVolumeAudition = (Button)view;
      view = this.findViewById(R.id.btn_audio_volume_save);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.btn_audio_volume_save)");
      this.btnAudioVolumeSave = (Button)view;
      view = this.findViewById(R.id.tl_audio_vol_tab);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tl_audio_vol_tab)");
      this.tlAudioVolTab = (TabLayout)view;
      view = this.findViewById(R.id.vp_audio_vol_content);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.vp_audio_vol_content)");
      this.vpAudioVolContent = (ViewPager2)view;
   }

   @Override
   public void setToolbarVisible(boolean multiAuVolume, String audioOutPath) {
      Intrinsics.checkNotNullParameter(audioOutPath, "audioOutPath");
      Intent intent = new Intent();
      intent.putExtra("result_multi_au_volume", multiAuVolume);
      intent.putExtra("result_audio_volume_output_path", audioOutPath);
      this.setResult(-1, intent);
      this.finish();
   }

   @Override
   public void resetToolbar() {
      // runOnUiThread moves the work onto the main thread whichever thread calls resetToolbar,
      // since the work updates views and the player.
      this.runOnUiThread(new Runnable() {
         @Override
         public final void run() {
            AudioVolumeActivity.this.audioPlayer.stopPlayback();
            // Reloads the processed waveform from the cache file, then plays that file in mode 1.
            // The playhead is shown on the processed track only.
            AudioVolumeActivity.this.loadAdjustTrack(AudioVolumeActivity.this.operateCacheFileName);
            AudioVolumeActivity.this.playMode = 1;
            AudioVolumeActivity.this.audioPlayer.playPath(AudioVolumeActivity.this.operateCacheFileName, AudioVolumeActivity.this.playbackListener);
            PlayTrackView trackView = AudioVolumeActivity.this.ptvAudioVolOrigin;
            if (trackView == null) {
               Intrinsics.throwUninitializedPropertyAccessException("ptvAudioVolOrigin");
            }

            trackView.setShowPlayhead(false);
            trackView = AudioVolumeActivity.this.ptvAudioVolAdjust;
            if (trackView == null) {
               Intrinsics.throwUninitializedPropertyAccessException("ptvAudioVolAdjust");
            }

            trackView.setShowPlayhead(true);
         }
      });
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // 1000 matches the request code used in openAiAudioEditor. A result with no data, or with
      // fewer than two paths, is ignored.
      if (data != null && requestCode == 1000) {
         ArrayList<String> listAiAudio = data.getStringArrayListExtra("result_ai_audio_out_path");
         if (listAiAudio != null && listAiAudio.size() >= 2) {
            this.aiAudioPathFirst = listAiAudio.get(0);
            this.aiAudioPathSecond = listAiAudio.get(1);
            // With both split paths stored, the export is tried again. auditionMode still holds
            // the value set by the action that opened AIAudioActivity.
            this.processAudio();
         }
      }

   }

   private final void loadOriginTrack(final String filePath) {
      // Decoding runs on a new thread and only stores the result in the field. The main thread
      // then draws it in onComplete, unless the activity is finishing.
      Observable.create(new ObservableOnSubscribe<Object>() {
         @Override
         public final void subscribe(ObservableEmitter<Object> emitter) throws Exception {
            Intrinsics.checkNotNullParameter(emitter, "emitter");
            SoundFile soundFile = SoundFile.create(filePath, new SoundFile.SimpleProgressListener());
            Intrinsics.checkNotNullExpressionValue(soundFile, "create(filePath, SimpleProgressListener())");
            AudioVolumeActivity.this.mSoundFileOrigin = soundFile;
            emitter.onComplete();
         }
      }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<Object>() {
         @Override
         public void onComplete() {
            if (!AudioVolumeActivity.this.isFinishing()) {
               AudioVolumeActivity.access$showOriginTrack(AudioVolumeActivity.this);
            }

         }
      });
   }

   /**
    * Works like loadOriginTrack but for the processed file. It fills mSoundFileAdjust and draws
    * through showAdjustTrack.
    */
   public final void loadAdjustTrack(final String filePath) {
      Observable.create(new ObservableOnSubscribe<Object>() {
         @Override
         public final void subscribe(ObservableEmitter<Object> emitter) throws Exception {
            Intrinsics.checkNotNullParameter(emitter, "emitter");
            SoundFile soundFile = SoundFile.create(filePath, new SoundFile.SimpleProgressListener());
            Intrinsics.checkNotNullExpressionValue(soundFile, "create(filePath, SimpleProgressListener())");
            AudioVolumeActivity.this.mSoundFileAdjust = soundFile;
            emitter.onComplete();
         }
      }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<Object>() {
         @Override
         public void onComplete() {
            if (!AudioVolumeActivity.this.isFinishing()) {
               AudioVolumeActivity.access$showAdjustTrack(AudioVolumeActivity.this);
            }

         }
      });
   }

   private final void openAiAudioEditor(String filePath) {
      // Opens AIAudioActivity for the original file with request code 1000; its result arrives in
      // onActivityResult.
      AIAudioActivity.LAUNCHER.start(this, filePath, 10, false, true, 1000);
   }

   @Override
   public void onDestroy() {
      // Drops the listener reference and detaches the view from the presenter before the base
      // teardown runs.
      this.playbackListener = null;
      ExportView2<ToolbarView> presenter = this.mPresenter;
      if (presenter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
      }

      presenter.detachView();
      super.onDestroy();
   }

   @Override
   public void onPause() {
      super.onPause();
      // Stops audio when the screen leaves the foreground and clears the playing flag.
      this.playing = false;
      this.audioPlayer.stopPlayback();
   }

   // On the instrument/vocal tab both split tracks must exist; otherwise the AI splitter is opened first.
   public final void processAudio() {
      if (this.useAdjusted) {
         // No export is started while the presenter reports it isn't ready; a toast is shown
         // instead.
         if (!this.getPresenter().isReady()) {
            this.showToastById(R.string.presenter_not_ready);
            return;
         }

         // Both split files must exist on disk. If either is missing, AIAudioActivity is opened,
         // and its result triggers processAudio again.
         if (new File(this.aiAudioPathFirst).exists() && new File(this.aiAudioPathSecond).exists()) {
            this.getPresenter().exportRecord(this.aiAudioPathFirst, this.aiAudioPathSecond, this.operateCacheFileName, this.auditionMode);
         } else {
            this.openAiAudioEditor(this.originFilePath);
         }
      } else {
         // First tab: the whole file is exported to the cache path.
         this.getPresenter().showExportResult(this.audioFilePath, this.operateCacheFileName, this.auditionMode);
      }

   }

   public final void showOriginTrack() {
      if (this.ptvAudioVolOrigin == null) {
         Intrinsics.throwUninitializedPropertyAccessException("ptvAudioVolOrigin");
      }

      // The waveform is built from the decoded file's frame count and per-frame gains, and the
      // playhead is placed at the current playPosition.
      WaveformSmoother waveform = new WaveformSmoother();
      SoundFile soundFile = this.mSoundFileOrigin;
      if (soundFile == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mSoundFileOrigin");
      }

      int numFrames = soundFile.getNumFrames();
      soundFile = this.mSoundFileOrigin;
      if (soundFile == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mSoundFileOrigin");
      }

      waveform.setSamples(numFrames, soundFile.getFrameGains());
      PlayTrackView trackView = this.ptvAudioVolOrigin;
      if (trackView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("ptvAudioVolOrigin");
      }

      trackView.setOneTrackInfo(waveform);
      trackView = this.ptvAudioVolOrigin;
      if (trackView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("ptvAudioVolOrigin");
      }

      trackView.setPlayPos(this.playPosition);
   }

   public final void showAdjustTrack() {
      if (this.ptvAudioVolAdjust == null) {
         Intrinsics.throwUninitializedPropertyAccessException("ptvAudioVolAdjust");
      }

      // Builds the processed waveform the same way as showOriginTrack, but from mSoundFileAdjust.
      WaveformSmoother waveform = new WaveformSmoother();
      SoundFile soundFile = this.mSoundFileAdjust;
      if (soundFile == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mSoundFileAdjust");
      }

      int numFrames = soundFile.getNumFrames();
      soundFile = this.mSoundFileAdjust;
      if (soundFile == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mSoundFileAdjust");
      }

      waveform.setSamples(numFrames, soundFile.getFrameGains());
      PlayTrackView trackView = this.ptvAudioVolAdjust;
      if (trackView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("ptvAudioVolAdjust");
      }

      trackView.setOneTrackInfo(waveform);
      trackView = this.ptvAudioVolAdjust;
      if (trackView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("ptvAudioVolAdjust");
      }

      trackView.setPlayPos(this.playPosition);
      TextView tv = this.tvAudioVolAdjust;
      if (tv == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tvAudioVolAdjust");
      }

      // Makes the processed label and track visible now that there is a waveform to draw.
      tv.setVisibility(View.VISIBLE);
      PlayTrackView adjustView = this.ptvAudioVolAdjust;
      if (adjustView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("ptvAudioVolAdjust");
      }

      adjustView.setVisibility(View.VISIBLE);
   }

   public final TextView buildTabView(TabLayout.Tab tab) {
      // Creates the single shared tab TextView on first use, with 17 dp text (unit 1 is dip) and
      // centred. On every call it copies the given tab's label into it.
      if (this.tabTextView == null) {
         TextView created = new TextView(this);
         this.tabTextView = created;
         created.setTextSize(1, 17.0F);
         TextView tv = this.tabTextView;
         if (tv != null) {
            tv.setTextColor(this.getResources().getColor(R.color.color_tab_text));
         }

         tv = this.tabTextView;
         if (tv != null) {
            tv.setGravity(Gravity.CENTER);
         }
      }

      TextView tv = this.tabTextView;
      if (tv != null) {
         tv.setText(tab.getText());
      }

      tv = this.tabTextView;
      Intrinsics.checkNotNull(tv);
      return tv;
   }

   private final void setProgressUi(int progress) {
      // Moves the seek bar and the elapsed-time text together; both take the same millisecond
      // value.
      PlayProgressView progressView = this.pvAudioVolume;
      if (progressView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pvAudioVolume");
      }

      progressView.setSeekBarProgress(progress);
      progressView.setPlayDuration(TimeFormatter.formatShortTime((long)progress));
   }

   /**
    * Static bridges that the inner classes use to reach the activity's fields and methods.
    */
   public static final void access$processAudio(AudioVolumeActivity $this) {
      $this.processAudio();
   }

   public static final TextView access$buildTabView(AudioVolumeActivity $this, TabLayout.Tab tab) {
      return $this.buildTabView(tab);
   }

   public static final void access$applyOriginPlayStyle(AudioVolumeActivity $this, boolean playable) {
      $this.applyOriginPlayStyle(playable);
   }

   public static final void access$showAdjustTrack(AudioVolumeActivity $this) {
      $this.showAdjustTrack();
   }

   public static final void access$showOriginTrack(AudioVolumeActivity $this) {
      $this.showOriginTrack();
   }

   public static final int access$getPlayPosition$p(AudioVolumeActivity $this) {
      return $this.playPosition;
   }

   public static final int access$getPlayMode$p(AudioVolumeActivity $this) {
      return $this.playMode;
   }

   public static final AudioPlayer access$getAudioPlayer$p(AudioVolumeActivity $this) {
      return $this.audioPlayer;
   }

   public static final PlayTrackView access$getPtvAudioVolAdjust$p(AudioVolumeActivity $this) {
      return $this.ptvAudioVolAdjust;
   }

   public static final PlayTrackView access$getPtvAudioVolOrigin$p(AudioVolumeActivity $this) {
      return $this.ptvAudioVolOrigin;
   }

   public static final PlayProgressView access$getPvAudioVolume$p(AudioVolumeActivity $this) {
      return $this.pvAudioVolume;
   }

   public static final boolean access$getPlaying$p(AudioVolumeActivity $this) {
      return $this.playing;
   }

   public static final void access$setUseAdjusted$p(AudioVolumeActivity $this, boolean useAdjusted) {
      $this.useAdjusted = useAdjusted;
   }

   public static final void access$setPlayPosition$p(AudioVolumeActivity $this, int playPosition) {
      $this.playPosition = playPosition;
   }

   public static final void access$setProgressUi(AudioVolumeActivity $this, int progress) {
      $this.setProgressUi(progress);
   }

   public static final void access$setPlaying$p(AudioVolumeActivity $this, boolean playing) {
      $this.playing = playing;
   }

   public static final void access$setAuditionMode$p(AudioVolumeActivity $this, boolean auditionMode) {
      $this.auditionMode = auditionMode;
   }

   public AudioVolumeActivity() {
      // Each instance gets a new UUID-based .wav path, so outputs from separate screens don't
      // overwrite each other.
      String cachePath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
      Intrinsics.checkNotNullExpressionValue(cachePath, "makeOperateCacheFileName…UID().toString(), \".wav\")");
      this.operateCacheFileName = cachePath;
      this.audioPlayer = AudioPlayer.companion.getInstance();
   }

   public final void switchToOriginPlayback() {
      // Stops the current playback first, then plays the original file in mode 2 with the playhead
      // moved to the original track.
      this.audioPlayer.stopPlayback();
      this.playMode = 2;
      this.audioPlayer.playPath(this.audioFilePath, this.playbackListener);
      PlayTrackView trackView = this.ptvAudioVolOrigin;
      if (trackView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("ptvAudioVolOrigin");
      }

      trackView.setShowPlayhead(true);
      trackView = this.ptvAudioVolAdjust;
      if (trackView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("ptvAudioVolAdjust");
      }

      trackView.setShowPlayhead(false);
   }

   /**
    * When true, the origin button gets the enabled text colour and is enabled; when false, it gets
    * the disabled colour and is disabled.
    */
   private final void applyOriginPlayStyle(boolean playable) {
      int color;
      Button button;
      if (playable) {
         color = this.getResources().getColor(R.color.color_enabled_text);
         button = this.btnAudioVolumeOriginPlay;
         if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnAudioVolumeOriginPlay");
         }

         button.setTextColor(color);
         button = this.btnAudioVolumeOriginPlay;
         if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnAudioVolumeOriginPlay");
         }

         button.setEnabled(true);
      } else {
         color = this.getResources().getColor(R.color.color_disabled_text);
         button = this.btnAudioVolumeOriginPlay;
         if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnAudioVolumeOriginPlay");
         }

         button.setTextColor(color);
         button = this.btnAudioVolumeOriginPlay;
         if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnAudioVolumeOriginPlay");
         }

         button.setEnabled(false);
      }

   }

   /**
    * Receives player events. Every callback except onProgress does nothing once the activity is
    * finishing.
    */
   public final class PlaybackListener implements AudioPlayer.Listener {
      @Override
      public void onStart() {
         if (!AudioVolumeActivity.this.isFinishing()) {
            AudioVolumeActivity activity = AudioVolumeActivity.this;
            AudioVolumeActivity.access$setPlaying$p(activity, !AudioVolumeActivity.access$getPlaying$p(activity));
            // Playback always starts from playPosition. That is how auditions, idle seeks on the
            // original track and hold-to-compare all resume at the right point.
            AudioVolumeActivity.access$getAudioPlayer$p(AudioVolumeActivity.this).seekTo(AudioVolumeActivity.access$getPlayPosition$p(AudioVolumeActivity.this));
            PlayProgressView progressView = AudioVolumeActivity.access$getPvAudioVolume$p(AudioVolumeActivity.this);
            if (progressView == null) {
               Intrinsics.throwUninitializedPropertyAccessException("pvAudioVolume");
            }

            // The seek bar range and the total time come from the player's duration for the file
            // that just started.
            progressView.setSeekBarMax(AudioVolumeActivity.access$getAudioPlayer$p(AudioVolumeActivity.this).getDuration());
            progressView = AudioVolumeActivity.access$getPvAudioVolume$p(AudioVolumeActivity.this);
            if (progressView == null) {
               Intrinsics.throwUninitializedPropertyAccessException("pvAudioVolume");
            }

            progressView.setTotalDuration(TimeFormatter.formatShortTime(AudioVolumeActivity.access$getAudioPlayer$p(AudioVolumeActivity.this).getDuration()));
            progressView = AudioVolumeActivity.access$getPvAudioVolume$p(AudioVolumeActivity.this);
            if (progressView == null) {
               Intrinsics.throwUninitializedPropertyAccessException("pvAudioVolume");
            }

            progressView.setAudioPlayVisible(View.VISIBLE);
            // Playback has started, so the origin button becomes usable for hold-to-compare.
            AudioVolumeActivity.access$applyOriginPlayStyle(AudioVolumeActivity.this, true);
         }

      }

      @Override
      public void onProgress(int mills) {
         // A progress of 0 leaves playPosition unchanged, so a saved start point isn't reset by a
         // zero report.
         if (mills != 0) {
            AudioVolumeActivity.access$setPlayPosition$p(AudioVolumeActivity.this, mills);
         }

         PlayTrackView trackView = AudioVolumeActivity.access$getPtvAudioVolOrigin$p(AudioVolumeActivity.this);
         if (trackView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ptvAudioVolOrigin");
         }

         // Both tracks and the progress bar follow the same position, whichever file is playing.
         trackView.setPlayPos(mills);
         trackView = AudioVolumeActivity.access$getPtvAudioVolAdjust$p(AudioVolumeActivity.this);
         if (trackView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ptvAudioVolAdjust");
         }

         trackView.setPlayPos(mills);
         AudioVolumeActivity.access$setProgressUi(AudioVolumeActivity.this, mills);
      }

      @Override
      public void onComplete() {
         if (!AudioVolumeActivity.this.isFinishing()) {
            AudioVolumeActivity.access$setPlaying$p(AudioVolumeActivity.this, false);
            // After finishing, the next playback starts from the beginning.
            AudioVolumeActivity.access$setPlayPosition$p(AudioVolumeActivity.this, 0);
            // Only processed playback (mode 1) resets the seek bar and elapsed time to zero;
            // finishing the original leaves them as they are.
            if (AudioVolumeActivity.access$getPlayMode$p(AudioVolumeActivity.this) == 1) {
               PlayProgressView progressView = AudioVolumeActivity.access$getPvAudioVolume$p(AudioVolumeActivity.this);
               if (progressView == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("pvAudioVolume");
               }

               progressView.setSeekBarProgress(0);
               progressView = AudioVolumeActivity.access$getPvAudioVolume$p(AudioVolumeActivity.this);
               if (progressView == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("pvAudioVolume");
               }

               progressView.setPlayDuration(TimeFormatter.formatShortTime(0L));
            }

            AudioVolumeActivity.access$getAudioPlayer$p(AudioVolumeActivity.this).stopPlayback();
         }

      }

      @Override
      public void onStop() {
         if (!AudioVolumeActivity.this.isFinishing()) {
            AudioVolumeActivity.access$setPlaying$p(AudioVolumeActivity.this, false);
            PlayProgressView progressView = AudioVolumeActivity.access$getPvAudioVolume$p(AudioVolumeActivity.this);
            if (progressView == null) {
               Intrinsics.throwUninitializedPropertyAccessException("pvAudioVolume");
            }

            // The play control is hidden whenever playback stops.
            progressView.setAudioPlayVisible(View.GONE);
            // Stopping processed playback disables the origin button until the next onStart
            // enables it. Stopping the original leaves the button enabled for the next hold.
            if (AudioVolumeActivity.access$getPlayMode$p(AudioVolumeActivity.this) == 1) {
               AudioVolumeActivity.access$applyOriginPlayStyle(AudioVolumeActivity.this, false);
            }
         }

      }
   }

   public static final class Launcher {
      /**
       * Does nothing when audioPath is empty. The bundle keys must match those read in initData,
       * and the result returns to the given fragment under requestCode.
       */
      public final void start(Fragment from, String audioPath, String fileOriginPath, int requestCode) {
         Intrinsics.checkNotNullParameter(from, "from");
         Intrinsics.checkNotNullParameter(audioPath, "audioPath");
         Intrinsics.checkNotNullParameter(fileOriginPath, "fileOriginPath");
         if (!TextUtils.isEmpty(audioPath)) {
            Bundle bundle = new Bundle();
            bundle.putString("audio_file_path_key", audioPath);
            bundle.putString("audio_file_origin_path_key", fileOriginPath);
            Intent intent = new Intent(from.getActivity(), AudioVolumeActivity.class);
            intent.putExtras(bundle);
            from.startActivityForResult(intent, requestCode);
         }

      }

      public Launcher() {
      }

      /**
       * Used by the static launcher field; the marker argument is ignored.
       */
      public Launcher(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
