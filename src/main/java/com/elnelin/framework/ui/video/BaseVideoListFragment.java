/*
 * Abstract base for fragments that list videos for the editing function named in
 * AudioConfig.operationType. The selected videos live in videoModels, kept in step with an
 * activity-scoped RecordListViewModel. toggleVideoSelection edits the list and hands it to the
 * view model, and the observer set in setupViewModel copies each published list back and asks the
 * subclass to refreshList. For the single chosen videoModel, notifyVideoSelectionChanged either
 * asks the presenter to act or builds a dialog, and the ControlView callbacks open editor screens
 * with request code 2000. A result for that code, or a dialog choice, ends with the hosting
 * activity returning the video under HomeFragment.RESULT_VIDEO_PICKED.
 */
package com.elnelin.framework.ui.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;
import app.config.AudioConfig;
import app.contract.ControlView;
import app.contract.QueueView;
import app.draft.AudioRecord;
import app.draft.FunctionType;
import app.draft.MediaItem;
import app.ui.dialog.CompressSpeedDialog;
import app.ui.dialog.EditDialog;
import app.ui.dialog.Video2GifDialog;
import app.ui.dialog.VideoConvertDialog;

import com.elnelin.R;
import com.elnelin.framework.ui.home.AIAudioActivity;
import com.elnelin.framework.ui.home.EraseMarkActivity;
import com.elnelin.framework.ui.home.VideoAudioMixActivity;
import com.elnelin.framework.ui.home.VideoCropActivity;
import com.elnelin.framework.ui.home.VideoSplitActivity;
import com.elnelin.framework.ui.home.VideoTrimActivity;
import com.elnelin.framework.ui.home.VideoVolumeActivity;
import com.elnelin.framework.ui.home.HomeFragment;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import viewmodel.RecordListViewModel;

public abstract class BaseVideoListFragment extends BaseFragment implements ControlView {
   /**
    * Must be set through setMBaseVideoListPresenter before onDestroyView, toggleVideoSelection or
    * notifyVideoSelectionChanged run, because getMBaseVideoListPresenter throws while it is null.
    */
   public QueueView<?> mBaseVideoListPresenter;
   /**
    * Assigned in setupViewModel; toggleVideoSelection relies on it already being set.
    */
   public RecordListViewModel videoListViewModel;
   /**
    * The single video that notifyVideoSelectionChanged and onActivityResult act on; it stays null
    * until setVideoModel is called.
    */
   public AudioRecord videoModel;
   /**
    * Starts empty with room for two entries; the observer in setupViewModel replaces the whole
    * list with the published one.
    */
   public ArrayList<AudioRecord> videoModels = new ArrayList<>(2);
   public int videoType;
   public boolean isAudioMixMode;
   /**
    * Holds no members; the constructor that takes a marker only delegates to the no-argument one.
    */
   public static final Companion Companion = new Companion(null);

   public final ArrayList<AudioRecord> getVideoModels() {
      return this.videoModels;
   }

   public final void setVideoModels(ArrayList<AudioRecord> videoModels) {
      Intrinsics.checkNotNullParameter(videoModels, "<set-?>");
      this.videoModels = videoModels;
   }

   public final int getVideoType() {
      return this.videoType;
   }

   public final AudioRecord getVideoModel() {
      return this.videoModel;
   }

   public final void setVideoModel(AudioRecord videoModel) {
      this.videoModel = videoModel;
   }

   public final QueueView<?> getMBaseVideoListPresenter() {
      // Reading the presenter before it is set throws an UninitializedPropertyAccessException that
      // names the field, instead of returning null.
      QueueView<?> presenter = this.mBaseVideoListPresenter;
      if (presenter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mBaseVideoListPresenter");
      }

      return presenter;
   }

   public final void setMBaseVideoListPresenter(QueueView<?> presenter) {
      Intrinsics.checkNotNullParameter(presenter, "<set-?>");
      this.mBaseVideoListPresenter = presenter;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Mix mode is decided once per creation from the current operation type, so a later change
      // to AudioConfig.operationType is not seen until the fragment is created again.
      this.checkMixMode();
   }

   /**
    * Called each time a published selection list has been copied into videoModels, so subclasses
    * redraw from that list.
    */
   public abstract void refreshList();

   @Override
   public void onDestroyView() {
      // The presenter is released before the base view teardown, and this throws if the presenter
      // was never set.
      this.getMBaseVideoListPresenter().release();
      super.onDestroyView();
   }

   @Override
   public void setupViewModel() {
      super.setupViewModel();
      // The view model is scoped to the activity, so every fragment in it shares one selection.
      // The observer is tied to this fragment's view lifecycle, so it goes with the view.
      FragmentActivity activity = this.requireActivity();
      Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
      this.videoListViewModel = new ViewModelProvider(activity).get(RecordListViewModel.class);
      LiveData videos = this.videoListViewModel.getRecords();
      videos.observe(this.getViewLifecycleOwner(), list -> {
         // The published value is cast to an ArrayList and adopted as videoModels itself, so later
         // toggles edit that same list instance.
         ArrayList<AudioRecord> selected = (ArrayList<AudioRecord>) list;
         Intrinsics.checkNotNullExpressionValue(selected, "videoModels");
         this.setVideoModels(selected);
         this.refreshList();
      });
   }

   // Adds the video to the selection, or removes it when it is already selected
   public final void toggleVideoSelection(AudioRecord videoModel) {
      Intrinsics.checkNotNullParameter(videoModel, "videoModel");
      // Membership and position come from the presenter's containsVideo and indexOfVideo, so the
      // presenter's rule decides what counts as the same video.
      if (this.getMBaseVideoListPresenter().containsVideo(this.videoModels, videoModel)) {
         this.videoModels.remove(this.getMBaseVideoListPresenter().indexOfVideo(this.videoModels, videoModel));
      } else {
         this.videoModels.add(videoModel);
      }

      // Hands the updated list to the shared view model, which must already have been created in
      // setupViewModel.
      this.videoListViewModel.setRecords(this.videoModels);
   }

   public final boolean isAudioMixMode() {
      return this.isAudioMixMode;
   }

   public final void checkMixMode() {
      // The flag is reset first so that it reflects only the current type: it is true for the five
      // extract, convert and join types listed, and false for every other value, including null.
      this.isAudioMixMode = false;
      if (AudioConfig.operationType == FunctionType.VIDEO_EXTRACT_AUDIO || AudioConfig.operationType == FunctionType.VIDEO_CONVERT || AudioConfig.operationType == FunctionType.MULTI_EXTRACT_AUDIO || AudioConfig.operationType == FunctionType.MULTI_VIDEO_JOIN || AudioConfig.operationType == FunctionType.MULTI_VIDEO_CONVERT) {
         this.isAudioMixMode = true;
      }

   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      Intent intent = this.requireActivity().getIntent();
      // Falls back to 0 when the activity's intent carries no choose_video_type_key extra.
      this.videoType = intent.getIntExtra("choose_video_type_key", 0);
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      Bundle bundle;
      // 2000 is the request code used by every editor launch below. When such a screen returns
      // data, the current videoModel is added under video_selected_model_key and the hosting
      // activity finishes with RESULT_VIDEO_PICKED. A return without data changes nothing.
      if (requestCode == 2000) {
         if (data == null) {
            return;
         }

         bundle = new Bundle();
         bundle.putSerializable("video_selected_model_key", this.videoModel);
         data.putExtras(bundle);
         this.requireActivity().setResult(HomeFragment.RESULT_VIDEO_PICKED, data);
         this.requireActivity().finish();
      }

   }

   @Override
   public void enableControl(String videoPath) {
      Intrinsics.checkNotNullParameter(videoPath, "videoPath");
      VideoAudioMixActivity.companion.start(this, videoPath, 2000);
   }

   @Override
   public void disableControl(String videoPath) {
      Intrinsics.checkNotNullParameter(videoPath, "videoPath");
      VideoVolumeActivity.Companion.start(this, videoPath, 2000);
   }

   @Override
   public void setControlIcon(String videoPath) {
      Intrinsics.checkNotNullParameter(videoPath, "videoPath");
      VideoSplitActivity.launcher.start(this, videoPath, 2000);
   }

   @Override
   public void showControlLabel(String videoPath) {
      Intrinsics.checkNotNullParameter(videoPath, "videoPath");
      VideoCropActivity.launcher.start(this, videoPath, 2000);
   }

   @Override
   public void setControlState(String videoPath) {
      Intrinsics.checkNotNullParameter(videoPath, "videoPath");
      VideoTrimActivity.companion.start(this, videoPath, 2000);
   }

   @Override
   public void showControlTooltip(String videoPath) {
      Intrinsics.checkNotNullParameter(videoPath, "videoPath");
      EraseMarkActivity.Companion.launch(this, videoPath, 2000);
   }

   @Override
   public void showControlItem(MediaItem audioModel) {
      Intrinsics.checkNotNullParameter(audioModel, "audioModel");
      // The AI screen opens with mode 1 for VIDEO_AI_OOPS and mode 2 for VIDEO_AI_VOCAL, passing
      // the item's mimeType value; any other operation type does nothing here.
      if (AudioConfig.operationType == FunctionType.VIDEO_AI_OOPS) {
         AIAudioActivity.AIAudioLauncher launcher = AIAudioActivity.LAUNCHER;
         String fileUrl = audioModel.mimeType;
         Intrinsics.checkNotNullExpressionValue(fileUrl, "audioModel.fileUrl");
         launcher.startForFragment(this, fileUrl, 1, 2000);
      } else if (AudioConfig.operationType == FunctionType.VIDEO_AI_VOCAL) {
         AIAudioActivity.AIAudioLauncher launcher = AIAudioActivity.LAUNCHER;
         String fileUrl = audioModel.mimeType;
         Intrinsics.checkNotNullExpressionValue(fileUrl, "audioModel.fileUrl");
         launcher.startForFragment(this, fileUrl, 2, 2000);
      }

   }

   public final void notifyVideoSelectionChanged() {
      FunctionType operationType = AudioConfig.operationType;
      // VIDEO_CONVERT is handled separately with a format dialog, and the null check has to come
      // before the switch because switching on a null enum throws a NullPointerException.
      if (operationType != FunctionType.VIDEO_CONVERT) {
         if (operationType == null) {
            return;
         }

         // Most types hand videoModel to a presenter action. VIDEO_COMPRESS and VIDEO_2_GIF
         // instead build a dialog whose confirmation returns the video directly, and unlisted
         // types do nothing.
         switch (operationType) {
         case VIDEO_NOISE_REDUCE:
         case VIDEO_AUDIO_MIX:
         case VIDEO_ADD_AUDIO:
         case VIDEO_REVERSE:
         case VIDEO_AU_PURIFICATION:
         case VIDEO_SPEED:
         case VIDEO_ROTATE:
            this.getMBaseVideoListPresenter().performAction(this.videoModel);
            break;
         case VIDEO_CUT:
            this.getMBaseVideoListPresenter().performCutAction(this.videoModel);
            break;
         case VIDEO_VOLUME:
            this.getMBaseVideoListPresenter().performVolumeAction(this.videoModel);
            break;
         case VIDEO_COMPRESS: {
            Context context = this.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            EditDialog dialog = new CompressSpeedDialog(context);
            dialog.setCancelVisible(true);
            dialog.setTitleResId(R.string.video_compress);
            // The lambda reads videoModel when the dialog is confirmed, not when it is built, so a
            // later setVideoModel changes which video is returned.
            dialog.setOnConfirmListener(() -> this.finishWithVideo(this.videoModel));
            break;
         }
         case VIDEO_AI_OOPS:
         case VIDEO_AI_VOCAL:
            this.getMBaseVideoListPresenter().performAiAction(this.videoModel);
            break;
         case VIDEO_SPLIT:
            this.getMBaseVideoListPresenter().performSplitAction(this.videoModel);
            break;
         case VIDEO_2_GIF: {
            Context context = this.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            (new Video2GifDialog(context)).showWithListener(new Video2GifDialog.Video2GifListener() {
               @Override
               public void onResolutionPicked() {
                  BaseVideoListFragment fragment = BaseVideoListFragment.this;
                  fragment.finishWithVideo(fragment.getVideoModel());
               }
            });
            break;
         }
         case VIDEO_CROP:
            this.getMBaseVideoListPresenter().performCropAction(this.videoModel);
            break;
         case ERASE_MARK:
            this.getMBaseVideoListPresenter().performEraseAction(this.videoModel);
            break;
         default:
            break;
         }
      } else {
         Context context = this.requireContext();
         Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
         (new VideoConvertDialog(context)).setListener(new VideoConvertDialog.ViConvertListener() {
            @Override
            public void onConvertFormatSelected() {
               BaseVideoListFragment fragment = BaseVideoListFragment.this;
               fragment.finishWithVideo(fragment.getVideoModel());
            }
         });
      }

   }

   /**
    * Returns the given video to the hosting activity under video_selected_model_key with
    * HomeFragment.RESULT_VIDEO_PICKED, then finishes it with the activity_exit animation and no
    * enter animation.
    */
   public final void finishWithVideo(AudioRecord video) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("video_selected_model_key", video);
      Intent intent = new Intent();
      intent.putExtras(bundle);
      this.requireActivity().setResult(HomeFragment.RESULT_VIDEO_PICKED, intent);
      this.requireActivity().finish();
      this.requireActivity().overridePendingTransition(0, R.anim.activity_exit);
   }

   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public Companion() {
      }
   }

}
