/*
 * Edits a song's tags and cover image and hands them to a presenter for saving. The Launcher
 * passes the original file path, and initData gives it to the presenter through showFormError. The
 * presenter fills the form back through showCounterDetails. Tapping the cover label opens an image
 * picker whose result sets imagePath and previews it with Glide. Save sends the path, the image
 * and five text fields to fillForm. When the presenter calls showCounterValue with an output path,
 * the activity returns that path to its caller and finishes.
 */
package com.elnelin.framework.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.contract.CounterView;
import app.contract.FormView;

import com.elnelin.R;
import com.elnelin.framework.ui.base.BaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;
import java.util.Objects;

import javax.inject.Inject;

public final class CoverArtActivity extends BaseActivity implements CounterView, View.OnClickListener {
   public static final CoverArtActivity.Launcher companion = new CoverArtActivity.Launcher();
   /**
    * Path of the audio file being edited. It is read from the launch intent in initData and passed
    * unchanged to showFormError and fillForm.
    */
   public String fileOriginPath;
   /**
    * Cover image path. It stays empty until the picker returns or the presenter supplies one, and
    * Save is refused while it is empty.
    */
   public String imagePath = "";

   @Inject
   public FormView<CounterView> presenter;
   public View titleDivider;
   public TextView titleText;
   public ImageButton titleLeftIcon;
   public ImageView songCoverImage;
   public TextView songCoverLabel;
   public EditText titleEdit;
   public EditText artistEdit;
   public EditText albumEdit;
   public EditText yearEdit;
   public EditText genreEdit;
   public Button saveButton;

   @Override
   public int getLayoutId() {
      return R.layout.activity_cover_art;
   }

   @Override
   public void setListeners() {
      this.titleLeftIcon.setOnClickListener(this);
      this.songCoverLabel.setOnClickListener(this);
      this.saveButton.setOnClickListener(this);
   }

   @Override
   public void initData() {
      // Injection must come before getPresenter, because presenter is field-injected and null
      // until inject runs. attachView comes before showFormError so the presenter has a view to
      // answer through.
      this.getAppComponent().inject(this);
      this.getPresenter().attachView(this);
      Bundle extras = this.getIntent().getExtras();
      // The extras bundle may be absent, hence the null check before reading the origin path.
      this.fileOriginPath = String.valueOf(extras != null ? extras.getString("audio_file_origin_path_key") : null);
      FormView<CounterView> formPresenter = this.getPresenter();
      formPresenter.showFormError(this.fileOriginPath);
      this.titleEdit.requestFocus();
   }

   @Override
   public void initViews() {
      this.titleLeftIcon = this.findViewById(R.id.imv_title_left_icon);
      this.titleLeftIcon.setVisibility(View.VISIBLE);
      this.titleText = this.findViewById(R.id.tv_title);
      this.titleText.setText(R.string.cover_art);
      this.titleDivider = this.findViewById(R.id.v_title_divider);
      this.titleDivider.setVisibility(View.GONE);
      this.songCoverImage = this.findViewById(R.id.iv_song_cover);
      this.songCoverLabel = this.findViewById(R.id.tv_song_cover);
      this.titleEdit = this.findViewById(R.id.edt_song_title);
      this.artistEdit = this.findViewById(R.id.edt_song_artist);
      this.albumEdit = this.findViewById(R.id.edt_song_album);
      this.yearEdit = this.findViewById(R.id.edt_song_year);
      this.genreEdit = this.findViewById(R.id.edt_song_genre);
      this.saveButton = this.findViewById(R.id.btn_cover_art_save);
   }

   public final FormView<CounterView> getPresenter() {
      return this.presenter;
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Only results from the picker request started in onClick are handled; other request codes
      // do nothing beyond the superclass call.
      if (requestCode == 1111) {
         if (data == null) {
            return;
         }

         ArrayList images = data.getParcelableArrayListExtra("extra_result_items");
         if (images != null) {
            // Only the first picked item is used. requireNonNull throws if its URI has no path, so
            // imagePath is never set to null here.
            String path = ((ImageItem) images.get(0)).uri.getPath();
            this.imagePath = Objects.requireNonNull(path);
            if (!TextUtils.isEmpty(this.imagePath)) {
               this.songCoverLabel.setText(this.getResources().getString(R.string.change_cover));
            }

            // Glide shows the default cover while loading, when loading fails and when the source
            // is null.
            RequestBuilder builder = Glide.with(this).load(this.imagePath)
                  .placeholder(R.mipmap.ic_default_cover)
                  .error(R.mipmap.ic_default_cover)
                  .fallback(R.mipmap.ic_default_cover);
            builder.into(this.songCoverImage);
         }
      }
   }

   @Override
   public void onClick(View view) {
      // Each of the three listened views is matched by reference; any other view is ignored.
      if (view == this.titleLeftIcon) {
         this.finish();
      } else {
         if (view == this.songCoverLabel) {
            // 1111: image picker request, handled in onActivityResult
            this.startActivityForResult(new Intent(this, ImageGridActivity.class), 1111);
         } else {
            if (view == this.saveButton) {
               // A cover is required: without one the save is refused with a message and the
               // presenter is not called.
               if (TextUtils.isEmpty(this.imagePath)) {
                  this.showMessage(R.string.select_cover_first);
                  return;
               }

               String songTitle = this.titleEdit.getText().toString();
               String songArtist = this.artistEdit.getText().toString();
               String songAlbum = this.albumEdit.getText().toString();
               String songYear = this.yearEdit.getText().toString();
               String songGenre = this.genreEdit.getText().toString();
               FormView<CounterView> formPresenter = this.getPresenter();
               // The presenter gets its arguments in this order: origin path, cover path, then
               // title, artist, album, year and genre as raw text, each possibly empty.
               formPresenter.fillForm(this.fileOriginPath, this.imagePath, songTitle, songArtist, songAlbum, songYear, songGenre);
            }
         }
      }
   }

   @Override
   public void onDestroy() {
      this.getPresenter().detachView();
      super.onDestroy();
   }

   @Override
   public void showCounterDetails(String title, String artist, String album, String year, String genre, String imagePath) {
      // The field is set at once on the caller's thread, while the view updates are posted with
      // runOnUiThread, so the presenter may call this from a background thread.
      this.imagePath = imagePath;
      CoverArtActivity activity = this;
      this.runOnUiThread(new Runnable() {
         @Override
         public void run() {
            if (!TextUtils.isEmpty(imagePath)) {
               activity.songCoverLabel.setText(activity.getResources().getString(R.string.change_cover));
            }

            activity.titleEdit.setText(title);
            // Focus goes to the title with the cursor after its last character, so a 12-character
            // title puts the selection at 12.
            activity.titleEdit.requestFocus();
            activity.titleEdit.setSelection(activity.titleEdit.getText().length());
            activity.artistEdit.setText(artist);
            activity.albumEdit.setText(album);
            activity.yearEdit.setText(year);
            // 2: numeric input for the year
            activity.yearEdit.setInputType(2);
            activity.genreEdit.setText(genre);
            RequestBuilder builder = Glide.with(activity).load(imagePath)
                  .placeholder(R.mipmap.ic_default_cover)
                  .error(R.mipmap.ic_default_cover)
                  .fallback(R.mipmap.ic_default_cover);
            builder.into(activity.songCoverImage);
         }
      });
   }

   @Override
   public void showCounterValue(String audioPath) {
      Intent intent = new Intent();
      intent.putExtra("result_cover_art_output_path", audioPath);
      // -1 is Activity.RESULT_OK. The caller reads the saved file path from the
      // result_cover_art_output_path extra.
      this.setResult(-1, intent);
      this.finish();
   }

   public static final class Launcher {
      public Launcher() {
      }

      /**
       * Unlike the AudioKeyActivity launcher, this one starts the activity even when
       * fileOriginPath is null or empty.
       */
      public final void start(Fragment fragment, String fileOriginPath, int requestCode) {
         Intent intent = new Intent(fragment.getContext(), CoverArtActivity.class);
         intent.putExtra("audio_file_origin_path_key", fileOriginPath);
         fragment.startActivityForResult(intent, requestCode);
      }
   }
}
