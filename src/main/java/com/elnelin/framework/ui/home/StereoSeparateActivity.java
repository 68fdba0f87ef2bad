/*
 * Runs a screen that splits one audio file into separate left-channel and right-channel WAV files,
 * previews them, and returns the ones the user keeps. The constructor fixes two random cache paths
 * for the outputs. initData reads the source path from the launching Intent and hands all three
 * paths to the injected presenter. showConfirmDialog, the ConfirmView2 callback, then reads each
 * output's duration and sizes that channel's seek bar and total-time label. The play buttons share
 * one AudioPlayer and one listener, and channelType records which channel's views the listener
 * drives. Save returns the checked paths and a type code through setResult before finishing.
 */
package com.elnelin.framework.ui.home;

import android.content.Intent;
import android.os.BaseBundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elnelin.R;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.MediaFileUtils;
import com.elnelin.framework.utils.TimeFormatter;

import java.util.ArrayList;
import java.util.UUID;

import javax.inject.Inject;

import app.rx.observer.SeekBarChangeAdapter;

import app.audio.player.AudioPlayer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.contract.SyncView;
import app.contract.ConfirmView2;

/**
 * Implements ConfirmView2 so the presenter can call back into showConfirmDialog once it holds this
 * view through attachView.
 */
public final class StereoSeparateActivity extends BaseActivity implements ConfirmView2 {
    /**
     * Static entry point for callers: Companion.start builds the Intent that initData later reads.
     */
    public static final Launcher Companion = new Launcher(null);
    public ImageButton titleLeftIcon;
    public TextView titleText;
    public View titleDivider;
    public ImageView leftChannelPlay;
    public TextView leftChannelPlayTime;
    public SeekBar leftChannelSeekBar;
    public TextView leftChannelTotalTime;
    public ImageView rightChannelPlay;
    public TextView rightChannelPlayTime;
    public SeekBar rightChannelSeekBar;
    public TextView rightChannelTotalTime;
    public CheckBox leftChannelCheckBox;
    public CheckBox rightChannelCheckBox;
    public Button saveButton;

    /**
     * Filled by getAppComponent().inject in initData; read it through getPresenter, which throws
     * UninitializedPropertyAccessException while it is still null.
     */
    @Inject
    public SyncView<ConfirmView2> presenter;
    /**
     * Stays "" when the launching Intent has no extras or no "file_path_key" entry; initData
     * passes it to the presenter either way.
     */
    public String filePath = "";
    /**
     * Fixed for the lifetime of the instance. The same path goes to the presenter, to left-channel
     * playback and into the result list, so all three refer to the same file.
     */
    public final String leftOutputPath;
    public final String rightOutputPath;
    /**
     * Comes from AudioPlayer.Companion.getInstance(), so both channel previews share this single
     * player, and starting one channel replaces whatever the player was doing.
     */
    public final AudioPlayer audioPlayer;
    /** 1 while the left channel is playing, 2 while the right channel is playing. */
    public int channelType;


    /**
     * One listener serves the back icon, both play buttons and the save button; handleClick tells
     * them apart by comparing the clicked view with each field.
     */
    public final View.OnClickListener clickListener = v -> handleClick(StereoSeparateActivity.this, v);


    /**
     * Each output name gets its own random UUID, so the left and right cache files get different
     * names. checkNotNullExpressionValue throws a NullPointerException if makeOperateCacheFileName
     * returns null.
     */
    public StereoSeparateActivity() {
        this.audioPlayer = AudioPlayer.Companion.getInstance();
        String fileName = FileUtils.makeOperateCacheFileName(UUID.randomUUID().toString(), ".wav");
        Intrinsics.checkNotNullExpressionValue(fileName, "makeOperateCacheFileName\u2026UID().toString(), \".wav\")");
        this.leftOutputPath = fileName;
        String fileName2 = FileUtils.makeOperateCacheFileName(UUID.randomUUID().toString(), ".wav");
        Intrinsics.checkNotNullExpressionValue(fileName2, "makeOperateCacheFileName\u2026UID().toString(), \".wav\")");
        this.rightOutputPath = fileName2;
    }


    /**
     * Passed with every playPath call. It reads channelType at callback time to decide which
     * channel's widgets to update, so channelType must be set before playback starts.
     */
    public AudioPlayer.Listener playerListener = new AudioPlayer.ListenerAdapter() {
        @Override
        public void onStart() {
            // Shows pause on the playing channel and play on the other. If channelType is still 0
            // because nothing was clicked, neither icon changes, but both time labels below are
            // still reset.
            if (StereoSeparateActivity.this.channelType == 1) {
                ImageView imageView = StereoSeparateActivity.this.leftChannelPlay;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ivLeftChannelPlay");
                }
                imageView.setImageResource(R.mipmap.ic_pause);
                ImageView imageView3 = StereoSeparateActivity.this.rightChannelPlay;
                if (imageView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ivRightChannelPlay");
                }
                imageView3.setImageResource(R.mipmap.ic_play);
            } else if (StereoSeparateActivity.this.channelType == 2) {
                ImageView imageView5 = StereoSeparateActivity.this.leftChannelPlay;
                if (imageView5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ivLeftChannelPlay");
                }
                imageView5.setImageResource(R.mipmap.ic_play);
                ImageView imageView7 = StereoSeparateActivity.this.rightChannelPlay;
                if (imageView7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ivRightChannelPlay");
                }
                imageView7.setImageResource(R.mipmap.ic_pause);
            }
            // Both elapsed-time labels restart at zero on every start, including the channel that
            // is not playing. The seek bars are left as they are here.
            TextView textView = StereoSeparateActivity.this.leftChannelPlayTime;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvLeftChannelPlayTime");
            }
            textView.setText(TimeFormatter.formatTime(0L));
            TextView textView2 = StereoSeparateActivity.this.rightChannelPlayTime;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvRightChannelPlayTime");
            }
            textView2.setText(TimeFormatter.formatTime(0L));
        }

        @Override
        public void onProgress(int progress) {
            // Progress can still arrive while the activity is finishing; returning early avoids
            // updating views that are being torn down.
            if (StereoSeparateActivity.this.isFinishing()) {
                return;
            }
            // The progress value goes straight into the seek bar, whose max is set from
            // parseDurationMillis in showConfirmDialog, and into the time label through
            // TimeFormatter. setProgress from code reports fromUser as false, so the seek
            // listeners below do not call seekTo again.
            if (StereoSeparateActivity.this.channelType == 1) {
                SeekBar progressBar = StereoSeparateActivity.this.leftChannelSeekBar;
                if (progressBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("skLeftChannel");
                }
                progressBar.setProgress(progress);
                TextView textView = StereoSeparateActivity.this.leftChannelPlayTime;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvLeftChannelPlayTime");
                }
                textView.setText(TimeFormatter.formatTime(progress));
            } else if (StereoSeparateActivity.this.channelType == 2) {
                SeekBar progressBar = StereoSeparateActivity.this.rightChannelSeekBar;
                if (progressBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("skRightChannel");
                }
                progressBar.setProgress(progress);
                TextView textView = StereoSeparateActivity.this.rightChannelPlayTime;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvRightChannelPlayTime");
                }
                textView.setText(TimeFormatter.formatTime(progress));
            }
        }

        @Override
        public void onStop() {
            // Puts both channels back to the idle state: play icons, zero elapsed time and zero
            // seek position. channelType is not cleared, so it keeps the last channel that was
            // played.
            ImageView imageView = StereoSeparateActivity.this.leftChannelPlay;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivLeftChannelPlay");
            }
            imageView.setImageResource(R.mipmap.ic_play);
            ImageView imageView3 = StereoSeparateActivity.this.rightChannelPlay;
            if (imageView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivRightChannelPlay");
            }
            imageView3.setImageResource(R.mipmap.ic_play);
            TextView textView = StereoSeparateActivity.this.leftChannelPlayTime;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvLeftChannelPlayTime");
            }
            textView.setText(TimeFormatter.formatTime(0L));
            TextView textView3 = StereoSeparateActivity.this.rightChannelPlayTime;
            if (textView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvRightChannelPlayTime");
            }
            textView3.setText(TimeFormatter.formatTime(0L));
            SeekBar progressBar = StereoSeparateActivity.this.leftChannelSeekBar;
            if (progressBar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("skLeftChannel");
            }
            progressBar.setProgress(0);
            SeekBar progressBar3 = StereoSeparateActivity.this.rightChannelSeekBar;
            if (progressBar3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("skRightChannel");
            }
            progressBar3.setProgress(0);
        }

        @Override
        public void onComplete() {
            // Completion uses the same stopPlayback call as onDestroy, so the end of a track and
            // leaving the screen stop the player the same way.
            StereoSeparateActivity.this.audioPlayer.stopPlayback();
        }
    };

    /**
     * Static with the activity passed in, and called from the clickListener lambda. The checks run
     * in a fixed order: back icon, left play, right play, save. An unset field throws even when a
     * later view was the one clicked, and a view matching none of them does nothing.
     */
    public static final void handleClick(StereoSeparateActivity activity, View v) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(v, "v");
        ImageButton imageButton = activity.titleLeftIcon;
        if (imageButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imvTitleLeftIcon");
        }
        // The back icon closes the screen without setting a result, so the caller receives the
        // default canceled result.
        if (v == imageButton) {
            activity.finish();
            return;
        }
        ImageView imageView = activity.leftChannelPlay;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivLeftChannelPlay");
        }
        if (v == imageView) {
            // channelType is assigned before playPath so that onStart and onProgress for this
            // playback update the left-channel widgets.
            activity.channelType = 1;
            activity.audioPlayer.playPath(activity.leftOutputPath, activity.playerListener);
            return;
        }
        ImageView imageView3 = activity.rightChannelPlay;
        if (imageView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivRightChannelPlay");
        }
        if (v == imageView3) {
            activity.channelType = 2;
            activity.audioPlayer.playPath(activity.rightOutputPath, activity.playerListener);
            return;
        }
        Button button = activity.saveButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnStereoSeparateSave");
        }
        // Save works only from the checkbox states; it does not check whether the presenter has
        // finished writing the output files.
        if (v == button) {
            CheckBox checkBox = activity.leftChannelCheckBox;
            if (checkBox == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cbLeftChannel");
            }
            // With neither box checked, a toast is shown and the method returns, so no result is
            // set and the screen stays open.
            if (!checkBox.isChecked()) {
                CheckBox checkBox3 = activity.rightChannelCheckBox;
                if (checkBox3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cbRightChannel");
                }
                if (!checkBox3.isChecked()) {
                    activity.showToast(R.string.select_channel_tip);
                    return;
                }
            }
            // Paths are added left first, then right. If both are checked, the list holds [left,
            // right].
            ArrayList<String> arrayList = new ArrayList<>(2);
            CheckBox checkBox4 = activity.leftChannelCheckBox;
            if (checkBox4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cbLeftChannel");
            }
            if (checkBox4.isChecked()) {
                arrayList.add(activity.leftOutputPath);
            }
            CheckBox checkBox5 = activity.rightChannelCheckBox;
            if (checkBox5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cbRightChannel");
            }
            if (checkBox5.isChecked()) {
                arrayList.add(activity.rightOutputPath);
            }
            // Result type: 1 = left only, 2 = right only, 3 = both channels
            int i = 1;
            int i1 = 2;
            int i2 = 3;
            // Trace: left only keeps i=1, then i1=i=1, then i2=i1=1. Right only makes i=3, keeps
            // i1=2, then i2=i1=2. Both make i=3, then i1=3, and i2 stays 3. The "neither" case
            // never reaches here because of the early return above.
            CheckBox checkBox6 = activity.leftChannelCheckBox;
            if (checkBox6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cbLeftChannel");
            }
            if (checkBox6.isChecked()) {
                CheckBox checkBox7 = activity.rightChannelCheckBox;
                if (checkBox7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cbRightChannel");
                }
                if (checkBox7.isChecked()) {
                    i = 3;
                }
            } else {
                i = 3;
            }
            CheckBox checkBox8 = activity.leftChannelCheckBox;
            if (checkBox8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cbLeftChannel");
            }
            if (!checkBox8.isChecked()) {
                CheckBox checkBox9 = activity.rightChannelCheckBox;
                if (checkBox9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cbRightChannel");
                }
                if (!checkBox9.isChecked()) {
                    i1 = i;
                }
            } else {
                i1 = i;
            }
            CheckBox checkBox10 = activity.leftChannelCheckBox;
            if (checkBox10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cbLeftChannel");
            }
            if (checkBox10.isChecked()) {
                CheckBox checkBox11 = activity.rightChannelCheckBox;
                if (checkBox11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cbRightChannel");
                }
                if (!checkBox11.isChecked()) {
                    i2 = i1;
                }
            } else {
                i2 = i1;
            }
            Intent data = new Intent();
            // Intent has no ArrayList overload, so the list is stored through putExtra(String,
            // Serializable). The type code goes under its own key beside it.
            data.putExtra("result_stereo_separate_out_path", arrayList);
            data.putExtra("result_stereo_separate_type", i2);
            // -1 is Activity.RESULT_OK. With Companion.start, the result goes back to the
            // launching Fragment's onActivityResult with the request code it passed in.
            activity.setResult(-1, data);
            activity.finish();
        }
    }

    @Override
    public int getLayoutId() {
        // BaseActivity inflates this layout. Every findViewById id in initViews must exist in it,
        // or checkNotNullExpressionValue throws.
        return R.layout.activity_stereo_separate;
    }

    @Override
    public void initData() {
        // Injection must come first because getPresenter throws while presenter is null.
        // attachView then registers this activity as the ConfirmView2 before onSyncStart and
        // showSyncStatus run.
        getAppComponent().inject(this);
        getPresenter().attachView(this);
        getPresenter().onSyncStart();
        BaseBundle extras = getIntent().getExtras();
        String string;
        if (extras != null) {
            string = extras.getString("file_path_key");
        } else {
            string = null;
        }
        // Both a missing extras Bundle and a missing key give an empty path instead of null.
        if (string == null) {
            string = "";
        }
        this.filePath = string;
        // Gives the presenter the source path and both cache output paths fixed by the
        // constructor.
        getPresenter().showSyncStatus(this.filePath, this.leftOutputPath, this.rightOutputPath);
    }

    @Override
    public void setListeners() {
        ImageButton imageButton = this.titleLeftIcon;
        if (imageButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imvTitleLeftIcon");
        }
        // Each view field must already be set by initViews; otherwise the null check throws before
        // the listener is attached.
        imageButton.setOnClickListener(this.clickListener);
        ImageView imageView2 = this.leftChannelPlay;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivLeftChannelPlay");
        }
        imageView2.setOnClickListener(this.clickListener);
        ImageView imageView3 = this.rightChannelPlay;
        if (imageView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivRightChannelPlay");
        }
        imageView3.setOnClickListener(this.clickListener);
        Button button = this.saveButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnStereoSeparateSave");
        }
        button.setOnClickListener(this.clickListener);
        SeekBar seekBar = this.leftChannelSeekBar;
        if (seekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skLeftChannel");
        }
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                // Only user drags on the bar of the channel in channelType move the player.
                // Dragging the other bar changes only that bar. Programmatic updates from
                // onProgress are filtered out by fromUser.
                if (fromUser && StereoSeparateActivity.this.channelType == 1) {
                    StereoSeparateActivity.this.audioPlayer.seekTo(progress);
                }
            }
        });
        SeekBar seekBar2 = this.rightChannelSeekBar;
        if (seekBar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skRightChannel");
        }
        seekBar2.setOnSeekBarChangeListener(new SeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                if (fromUser && StereoSeparateActivity.this.channelType == 2) {
                    StereoSeparateActivity.this.audioPlayer.seekTo(progress);
                }
            }
        });
    }

    @Override
    public void initViews() {
        // The title bar views are looked up the same way as the channel views. Each cast assumes
        // the layout element has the matching widget type.
        View view1 = findViewById(R.id.imv_title_left_icon);
        Intrinsics.checkNotNullExpressionValue(view1, "findViewById(R.id.imv_title_left_icon)");
        ImageButton imageButton = (ImageButton) view1;
        this.titleLeftIcon = imageButton;
        if (imageButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imvTitleLeftIcon");
        }
        // The back icon is made visible here because handleClick treats it as the close control.
        imageButton.setVisibility(View.VISIBLE);
        View view2 = findViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(view2, "findViewById(R.id.tv_title)");
        this.titleText = (TextView) view2;
        View view3 = findViewById(R.id.v_title_divider);
        Intrinsics.checkNotNullExpressionValue(view3, "findViewById(R.id.v_title_divider)");
        this.titleDivider = view3;
        View view4 = findViewById(R.id.iv_left_channel_play);
        Intrinsics.checkNotNullExpressionValue(view4, "findViewById(R.id.iv_left_channel_play)");
        this.leftChannelPlay = (ImageView) view4;
        View view5 = findViewById(R.id.tv_left_channel_play_time);
        Intrinsics.checkNotNullExpressionValue(view5, "findViewById(R.id.tv_left_channel_play_time)");
        this.leftChannelPlayTime = (TextView) view5;
        View view6 = findViewById(R.id.sk_left_channel);
        Intrinsics.checkNotNullExpressionValue(view6, "findViewById(R.id.sk_left_channel)");
        this.leftChannelSeekBar = (SeekBar) view6;
        View view7 = findViewById(R.id.tv_left_channel_total_time);
        Intrinsics.checkNotNullExpressionValue(view7, "findViewById(R.id.tv_left_channel_total_time)");
        this.leftChannelTotalTime = (TextView) view7;
        View view8 = findViewById(R.id.iv_right_channel_play);
        Intrinsics.checkNotNullExpressionValue(view8, "findViewById(R.id.iv_right_channel_play)");
        this.rightChannelPlay = (ImageView) view8;
        View view9 = findViewById(R.id.tv_right_channel_play_time);
        Intrinsics.checkNotNullExpressionValue(view9, "findViewById(R.id.tv_right_channel_play_time)");
        this.rightChannelPlayTime = (TextView) view9;
        View view10 = findViewById(R.id.sk_right_channel);
        Intrinsics.checkNotNullExpressionValue(view10, "findViewById(R.id.sk_right_channel)");
        this.rightChannelSeekBar = (SeekBar) view10;
        View view11 = findViewById(R.id.tv_right_channel_total_time);
        Intrinsics.checkNotNullExpressionValue(view11, "findViewById(R.id.tv_right_channel_total_time)");
        this.rightChannelTotalTime = (TextView) view11;
        View view12 = findViewById(R.id.cb_left_channel);
        Intrinsics.checkNotNullExpressionValue(view12, "findViewById(R.id.cb_left_channel)");
        this.leftChannelCheckBox = (CheckBox) view12;
        View view13 = findViewById(R.id.cb_right_channel);
        Intrinsics.checkNotNullExpressionValue(view13, "findViewById(R.id.cb_right_channel)");
        this.rightChannelCheckBox = (CheckBox) view13;
        View view14 = findViewById(R.id.btn_stereo_separate_save);
        Intrinsics.checkNotNullExpressionValue(view14, "findViewById(R.id.btn_stereo_separate_save)");
        this.saveButton = (Button) view14;
        View view = this.titleDivider;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vTitleDivider");
        }
        // The title divider is hidden and the title is set once, after all the lookups.
        view.setVisibility(View.GONE);
        TextView textView2 = this.titleText;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
        }
        textView2.setText(R.string.stereo_separate);
    }

    @Override
    public void showConfirmDialog() {
        // Both durations are read on the calling thread, before anything is posted to the UI
        // thread.
        final long leftPath = MediaFileUtils.parseDurationMillis(this.leftOutputPath);
        final long parseDurationMillis = MediaFileUtils.parseDurationMillis(this.rightOutputPath);
        // runOnUiThread runs the block at once on the main thread, or queues it from any other
        // thread, so the widgets are only touched from the UI thread.
        runOnUiThread(() -> {
            SeekBar progressBar = this.leftChannelSeekBar;
            if (progressBar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("skLeftChannel");
            }
            // The long duration is narrowed to int for setMax; the value is unchanged only while
            // it is at most Integer.MAX_VALUE.
            progressBar.setMax((int) leftPath);
            SeekBar progressBar3 = this.rightChannelSeekBar;
            if (progressBar3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("skRightChannel");
            }
            progressBar3.setMax((int) parseDurationMillis);
            TextView textView2 = this.leftChannelTotalTime;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvLeftChannelTotalTime");
            }
            textView2.setText(TimeFormatter.formatTime(leftPath));
            TextView textView = this.rightChannelTotalTime;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvRightChannelTotalTime");
            }
            textView.setText(TimeFormatter.formatTime(parseDurationMillis));
        });
    }

    /**
     * Every presenter call goes through this getter; it throws instead of returning null while
     * injection has not run.
     */
    public final SyncView<ConfirmView2> getPresenter() {
        SyncView<ConfirmView2> syncView = this.presenter;
        if (syncView != null) {
            return syncView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        // Never reached, because throwUninitializedPropertyAccessException always throws; it
        // exists only to satisfy the return type.
        return null;
    }

    @Override
    public void onDestroy() {
        // Stops the shared player first, then drops the listener field and detaches the presenter,
        // so no later view callbacks are aimed at this activity.
        super.onDestroy();
        this.audioPlayer.stopPlayback();
        this.playerListener = null;
        getPresenter().detachView();
    }


    /**
     * Holds the start helper used to open this screen for a result.
     */
    public static final class Launcher {
        public Launcher() {
        }


        /**
         * Delegates to the no-argument constructor; the marker argument carries no data and is
         * always null for the Companion instance.
         */
        public Launcher(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }


        public final void start(Fragment fragment, String audioFilePath, int requestCode) {
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            Intrinsics.checkNotNullParameter(audioFilePath, "audioFilePath");
            // The Fragment's context builds the Intent, and the audio path goes under the same
            // "file_path_key" that initData reads.
            Intent intent = new Intent(fragment.getContext(), StereoSeparateActivity.class);
            intent.putExtra("file_path_key", audioFilePath);
            // Launching through the Fragment sends the save result and requestCode back to that
            // Fragment rather than to its host activity.
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
