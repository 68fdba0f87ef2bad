/*
 * Screen that plays one audio file, lets the user pick a picture to go with it, passes that
 * picture to the presenter and returns the presenter's string result to the caller. The audio path
 * arrives in the launch intent; the seek bar counts whole seconds while the code treats the
 * player's positions as milliseconds. A picture comes from the image picker, with a permission
 * request first when needed, is decoded at a size reduced for the screen, and is shown as the
 * cover, which also enables the marquee button. Playback stops whenever the screen pauses.
 */
package com.elnelin.framework.ui.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elnelin.R;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.ui.widget.MarqueeButton;
import com.elnelin.framework.ui.widget.PlayProgressView;
import com.elnelin.framework.utils.AndroidVersion;
import com.elnelin.framework.utils.DialogUtils;
import com.elnelin.framework.utils.MediaFileUtils;
import com.elnelin.framework.utils.TimeFormatter;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import app.contract.BitmapView;
import app.contract.ColorView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import labels.UiStrings;

import app.rx.observer.SeekBarChangeAdapter;

import app.audio.player.AudioPlayer;

public class Audio2VideoActivity extends BaseActivity implements ColorView {

    public ImageButton backButton;
    public TextView titleText;

    public ImageView coverImage;
    public TextView placeholderText;
    public PlayProgressView progressView;
    public Button actionButton;
    public MarqueeButton marqueeButton;

    /**
     * Replaced by the list the picker returns in onActivityResult.
     */
    public List<ImageItem> selectedImages = new ArrayList<>();
    /**
     * The decoded picture passed to presenter.showBitmap; null until loadSampledBitmap succeeds.
     */
    public Bitmap bitmap;
    @Inject public BitmapView<ColorView> presenter;
    public String filePath;
    public AudioPlayer audioPlayer = AudioPlayer.getInstance();

    
    /**
     * The path travels under file_origin_path_key, which initData reads, and the result returns to
     * the given fragment under requestCode.
     */
    public static void launch(Fragment fragment, String originPath, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), Audio2VideoActivity.class);
        intent.putExtra("file_origin_path_key", originPath);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.d;
    }

    @Override
    public void initData() {
        getAppComponent().inject(this);
        presenter.attachView(this);
        presenter.clearBitmap();
        filePath = getIntent().getStringExtra("file_origin_path_key");
        // Duration in milliseconds; the seek bar maximum is whole seconds, so 125400 ms gives a
        // maximum of 125.
        long totalDuration = MediaFileUtils.parseDurationMillis(filePath);
        progressView.setTotalDuration(TimeFormatter.formatShortTime(totalDuration));
        progressView.setSeekBarMax((int) (totalDuration / 1000));
    }

    @Override
    public void setListeners() {
        backButton.setOnClickListener(clickListener);
        placeholderText.setOnClickListener(clickListener);
        coverImage.setOnClickListener(clickListener);
        actionButton.setOnClickListener(clickListener);
        marqueeButton.setOnClickListener(clickListener);
        progressView.setSeekBarProgressListener(new SeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                super.onProgressChanged(seekBar, progress, fromUser);
                if (fromUser) {
                    // Only user drags seek; the bar's seconds are turned into milliseconds, e.g.
                    // 42 becomes 42000.
                    audioPlayer.seekTo(progress * 1000);
                }
            }
        });
    }

    @Override
    public void initViews() {
        backButton = findViewById(R.id.O5);
        backButton.setVisibility(View.VISIBLE);
        titleText = findViewById(R.id.qi);
        titleText.setText(R.string.g0);

        coverImage = findViewById(R.id.T5);
        placeholderText = findViewById(R.id.ue);
        progressView = findViewById(R.id.h8);
        actionButton = findViewById(R.id.r);
        marqueeButton = findViewById(R.id.s);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == backButton) {
                finish();
            } else if (v == placeholderText || v == coverImage) {
                // Open image picker
                if (AndroidVersion.isAtLeastTiramisu() && !hasPermission(Manifest.permission.READ_MEDIA_IMAGES)) {
                    DialogUtils.showConfirmDialog(Audio2VideoActivity.this, this::requestImagePermission);
                    return;
                }
                openImagePicker();

            } else if (v == actionButton) {
                //播放音频
                audioPlayer.playPath(filePath, new AudioPlayer.ListenerAdapter() {
                    @Override
                    public void onProgress(int duration) {
                        super.onProgress(duration);
                        // The reported position is in milliseconds and the bar in seconds, so
                        // 61500 ms moves the bar to 61.
                        progressView.setSeekBarProgress(duration / 1000);
                        progressView.setPlayDuration(TimeFormatter.formatShortTime(duration));
                    }

                    @Override
                    public void onStop() {
                        super.onStop();
                        // Playback can end after the screen has started finishing, so the label is
                        // only reset while it is still active.
                        if (!isFinishing()) {
                            actionButton.setText(UiStrings.playText);
                        }
                    }
                });
                // The label follows the player's state right after playPath returns.
                if (audioPlayer.isPlaying()) {
                    actionButton.setText(R.string.l8);//停止
                } else {
                    actionButton.setText(UiStrings.playText);//播放
                }
            } else if (v == marqueeButton) {
                //音频伴随照片视频生成
                presenter.showBitmap(bitmap);
            }
        }

        // Request code 8888 is what onRequestPermissionsResult matches.
        public final void requestImagePermission() {
            requestPermissionsCompat(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 8888);
        }
    };

    /**
     * Divides the image's longer side by the matching screen side; a 4000×3000 image on a
     * 1080×2340 screen gives 4000 / 1080 = 3. Integer division can also give 0 or 1, and the
     * decoder treats any value of 1 or less as full size.
     */
    public int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int sampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                sampleSize = width / reqWidth;
            } else {
                sampleSize = height / reqHeight;
            }
        }
        return sampleSize;
    }

    @Override
    public void setColor(String color) {
        Intent intent=  new Intent();
        // The string passed to setColor goes back to the launcher under
        // result_audio_video_image_path, and the screen closes.
        intent.putExtra("result_audio_video_image_path",color);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Text color and enabled state change together, so the button only accepts taps once a picture
     * is loaded.
     */
    public final void updateButtonState(boolean isSelected) {
        if (isSelected) {
            int selectedBgColor = getResources().getColor(R.color.z);
            marqueeButton.setTextColor(selectedBgColor);
            marqueeButton.setEnabled(true);
        } else {
            int unSelectedBgColor = getResources().getColor(R.color.A);
            marqueeButton.setTextColor(unSelectedBgColor);
            marqueeButton.setEnabled(false);
        }
    }

    public final void openImagePicker() {
        Intent intent = new Intent(Audio2VideoActivity.this, ImageGridActivity.class);
        // Request code 1000 is what onActivityResult matches.
        startActivityForResult(intent, 1000);
    }

    public final void loadSampledBitmap(Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the width and height into options; it allocates no pixels.
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeStream(getContentResolver().openInputStream(uri), null, options);
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            options.inSampleSize = calculateInSampleSize(options, metrics.widthPixels, metrics.heightPixels);
            options.inJustDecodeBounds = false;
            // The stream is opened a second time because the first pass has already read its
            // stream.
            Bitmap bitmap1 = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri), null, options);
            bitmap = bitmap1;
            coverImage.setImageBitmap(bitmap1);
            placeholderText.setVisibility(View.GONE);
            updateButtonState(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            // The picker can return no data, for example when the user backs out, and then nothing
            // changes.
            if (data == null) {
                return;
            }
            selectedImages.clear();
            ArrayList<ImageItem> result = data.getParcelableArrayListExtra("extra_result_items");
            this.selectedImages = result;
            // Only the first picked image is used.
            ImageItem imageItem = result.get(0);
            Uri uri = imageItem.uri;
            loadSampledBitmap(uri);
        }
    }

    @Override
    public void onDestroy() {
        // Detaching first stops the presenter from calling back into the activity while it is
        // being destroyed.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (audioPlayer != null) {
            // Stopping here means no audio keeps playing after the screen leaves the foreground.
            audioPlayer.stopPlayback();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 8888) {
            // Only one permission is requested, so this loop opens the picker at most once.
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    // Open Image Picker
                    openImagePicker();
                }
            }
        }
    }
}
