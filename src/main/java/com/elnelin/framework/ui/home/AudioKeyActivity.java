/*
 * Shows the key, scale, key strength, BPM, camelot value and pitch for one audio file. A Launcher
 * started from a fragment puts the file path into the intent. initData injects and attaches the
 * presenter, calls onSearchClosed, then submits that path with submitQuery. The presenter answers
 * through showAudioAnalysis, which fills the text views found in initViews. The presenter stays
 * attached from initData until onDestroy.
 */
package com.elnelin.framework.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.net.model.AudioAnalysisResponse;
import app.contract.FilterView;
import app.contract.SearchView2;

import com.elnelin.R;
import com.elnelin.framework.ui.base.BaseActivity;

import javax.inject.Inject;

public final class AudioKeyActivity extends BaseActivity implements FilterView {
   /**
    * One shared Launcher instance, so callers never build the intent themselves and the extra key
    * always matches the one initData reads.
    */
   public static final Launcher companion = new Launcher();
   public String audioFilePath = "";

   @Inject
   public SearchView2<FilterView> presenter;
   public View titleDivider;
   public ImageButton titleLeftIcon;
   public TextView titleText;
   public TextView audioKeyContent;
   public TextView audioStrengthContent;
   public TextView audioBpmContent;
   public TextView audioCamelotContent;
   public TextView audioPitchContent;
   /**
    * Sends clicks to onLeftIconClick, which acts only when the clicked view is the title back
    * icon. setListeners reads titleLeftIcon, so it relies on initViews having already assigned it.
    */
   public final View.OnClickListener clickListener = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
         AudioKeyActivity.this.onLeftIconClick(view);
      }
   };

   @Override
   public int getLayoutId() {
      return R.layout.activity_audio_key;
   }

   @Override
   public void setListeners() {
      this.titleLeftIcon.setOnClickListener(this.clickListener);
   }

   @Override
   public void initViews() {
      this.titleDivider = this.findViewById(R.id.v_title_divider);
      this.titleDivider.setVisibility(View.GONE);
      this.titleLeftIcon = this.findViewById(R.id.imv_title_left_icon);
      this.titleLeftIcon.setVisibility(View.VISIBLE);
      this.titleText = this.findViewById(R.id.tv_title);
      this.titleText.setText(R.string.audio_key);
      this.audioKeyContent = this.findViewById(R.id.tv_audio_key_content);
      this.audioStrengthContent = this.findViewById(R.id.tv_audio_strength_content);
      this.audioBpmContent = this.findViewById(R.id.tv_audio_bpm_content);
      this.audioCamelotContent = this.findViewById(R.id.tv_audio_camelot_content);
      this.audioPitchContent = this.findViewById(R.id.tv_audio_pitch_content);
   }

   @Override
   public void initData() {
      // Injection has to run first, because presenter is a field-injected member and stays null
      // until then. attachView must also come before onSearchClosed and submitQuery.
      this.getAppComponent().inject(this);
      this.getPresenter().attachView(this);
      this.getPresenter().onSearchClosed();
      this.audioFilePath = String.valueOf(this.getIntent().getStringExtra("audio_file_path_key"));
      this.getPresenter().submitQuery(this.audioFilePath);
   }

   @Override
   public void showAudioAnalysis(AudioAnalysisResponse.AudioAnalysis audioKeyBpmInfo) {
      // Key and scale are joined with one space, so key "C" and scale "major" show as "C major".
      this.audioKeyContent.setText(audioKeyBpmInfo.key + ' ' + audioKeyBpmInfo.scale);
      this.audioStrengthContent.setText(String.valueOf(audioKeyBpmInfo.keyStrength));
      this.audioBpmContent.setText(String.valueOf(audioKeyBpmInfo.bpm));
      SearchView2<FilterView> keyPresenter = this.getPresenter();
      String key = audioKeyBpmInfo.key;
      // The camelot text is not a field of the response; it is whatever the presenter's
      // normalizeQuery returns for the raw key.
      this.audioCamelotContent.setText(keyPresenter.normalizeQuery(key));
      this.audioPitchContent.setText(audioKeyBpmInfo.pitch + " Hz");
   }

   private final void onLeftIconClick(View view) {
      if (view.equals(this.titleLeftIcon)) {
         this.finish();
      }
   }

   public final SearchView2<FilterView> getPresenter() {
      return this.presenter;
   }

   @Override
   public void onDestroy() {
      // Pairs with attachView in initData and runs before the superclass teardown.
      this.getPresenter().detachView();
      super.onDestroy();
   }

   public static final class Launcher {
      public Launcher() {
      }

      public final void start(Fragment from, String audioPath, int requestCode) {
         // TextUtils.isEmpty is true for null as well as "", so without a path no activity starts
         // and the caller never gets a result for that requestCode.
         if (!TextUtils.isEmpty(audioPath)) {
            Bundle bundle = new Bundle();
            bundle.putString("audio_file_path_key", audioPath);
            Intent intent = new Intent(from.getActivity(), AudioKeyActivity.class);
            intent.putExtras(bundle);
            from.startActivityForResult(intent, requestCode);
         }
      }
   }
}
