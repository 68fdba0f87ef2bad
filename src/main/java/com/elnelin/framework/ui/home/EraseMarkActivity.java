/*
 * Hosts a screen where the user places up to three rectangles over a playing video, picks a time
 * span with a two-thumb bar and confirms. Confirming sends the video path, the rectangle edges and
 * the span's start and length to the presenter. initViews looks up the layout views, setListeners
 * wires callbacks, and initData injects and attaches the presenter and then loads the video from
 * the intent path. initData reads the view fields, so the views must already be looked up. Once
 * the player is prepared, initSeekRange sizes both bars from the duration, and a Handler-posted
 * runnable keeps the position text and bar in step during playback. The presenter answers through
 * showTrackName, which returns the output path as RESULT_OK; a missing file or missing size
 * metadata ends the screen with RESULT_CANCELED.
 */
package com.elnelin.framework.ui.home;

import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.contract.MixerView;
import app.contract.TrackNameView;

import com.elnelin.R;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.ui.widget.EraseMarkView;
import com.elnelin.framework.ui.widget.videocrop.VideoSliceSeekBarH;
import com.elnelin.framework.utils.DensityUtils;
import com.elnelin.framework.utils.PauseNotifier;
import com.elnelin.framework.utils.TimeFormatter;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.rx.observer.SeekBarChangeAdapter;

/**
 * Serves as the TrackNameView of its presenter, so the presenter reports the finished output back
 * through showTrackName.
 */
public final class EraseMarkActivity extends BaseActivity implements TrackNameView {
    /**
     * Static holder for launch, which other screens call to open this activity for a result.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Expected to be filled by the injection call at the start of initData; it is read only
     * through getPresenter, which throws while it is still null.
     */
    public MixerView<TrackNameView> presenter;
    public View vTitleDivider;
    public ImageButton imvTitleLeftIcon;
    public TextView tvTitle;
    /**
     * Confirm text in the title bar; a tap builds the erase request from the current rectangles
     * and span.
     */
    public TextView tvTitleRightTx;
    /**
     * Player view that also holds the erase rectangles; every playback, seek and rectangle call in
     * this class goes through it.
     */
    public EraseMarkView vemVideoPlayerErase;
    public ImageButton btnEraseMarkPlay;
    public TextView tvEraseMarkPlayDuration;
    /**
     * Position bar; its max is the duration set in initSeekRange. It follows playback through the
     * runnable and seeks the player on user drags.
     */
    public SeekBar skEraseMarkProgress;
    public TextView tvEraseMarkTotalDuration;
    public TextView tvEraseMarkStartTime;
    /**
     * Two-thumb bar choosing the span that is sent on confirm; initSeekRange makes it cover the
     * whole video at first.
     */
    public VideoSliceSeekBarH skEraseMarkScope;
    public TextView tvEraseMarkEndTime;
    public Button btnAddMarkArea;
    public Button btnRemoveMarkArea;
    /**
     * Path read from the intent extra in initData, reused when the confirm text sends the request.
     */
    public String videoPath;

    /**
     * One listener instance shared by the back icon, the confirm text, the play button and the add
     * and remove buttons; onViewClick tells them apart by view identity.
     */
    public final View.OnClickListener clickListener;
    /**
     * Created without an explicit looper, so it uses the looper of the thread that builds the
     * activity (the main thread), and posted runnables touch views on the UI thread.
     */
    public final Handler handler = new Handler();
    // While the video plays, refreshes the position text and progress bar every 200 ms
    public final Runnable progressRunnable = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            SeekBar seekBar = null;
            // Reading a field that initViews has not set makes the Kotlin helper throw, so the
            // null assignment after it is never reached; the same guard pattern wraps the view
            // fields throughout the class.
            EraseMarkView eraseMarkView = EraseMarkActivity.this.vemVideoPlayerErase;
            if (eraseMarkView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("vemVideoPlayerErase");
                eraseMarkView = null;
            }
            // Once playback has stopped, nothing is posted again, so the loop ends until the play
            // button posts the runnable once more.
            if (eraseMarkView.isPlaying()) {
                // The next tick is posted before the views are updated, which keeps a fixed 200 ms
                // spacing between refreshes for as long as isPlaying stays true.
                EraseMarkActivity.this.handler.postDelayed(this, 200L);
                EraseMarkView eraseMarkView2 = EraseMarkActivity.this.vemVideoPlayerErase;
                if (eraseMarkView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vemVideoPlayerErase");
                    eraseMarkView2 = null;
                }
                int currentPosition = eraseMarkView2.getCurrentPosition();
                TextView textView = EraseMarkActivity.this.tvEraseMarkPlayDuration;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvEraseMarkPlayDuration");
                    textView = null;
                }
                textView.setText(TimeFormatter.formatShortTime(currentPosition));
                SeekBar seekBar2 = EraseMarkActivity.this.skEraseMarkProgress;
                if (seekBar2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("skEraseMarkProgress");
                } else {
                    seekBar = seekBar2;
                }
                // This setProgress is not a user action, so the progress bar listener receives
                // fromUser false and does not seek the player back in response.
                seekBar.setProgress(currentPosition);
            }
        }
    };

    /**
     * Builds the click listener once so that setListeners can give the same instance to every
     * clickable view.
     */
    public EraseMarkActivity() {
        final EraseMarkActivity eraseMarkActivity = this;
        this.clickListener = new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                onViewClick(eraseMarkActivity, view);
            }
        };
    }


    /**
     * Runs when the player has prepared the video. Mode 1 is MediaPlayer's scale-to-fit scaling
     * mode, and initSeekRange is called here so that the duration it reads comes from the prepared
     * player.
     */
    public static final void onVideoPrepared(EraseMarkActivity this$0, MediaPlayer mp) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(mp, "mp");
        mp.setVideoScalingMode(1);
        this$0.initSeekRange(mp);
    }

    /**
     * Runs at the end of playback. It resets the position text and progress bar to zero and
     * restores the play icon, so the next tap on the play button takes the start branch of
     * onViewClick. The player itself is not sought here.
     */
    public static final void onVideoCompletion(EraseMarkActivity this$0, MediaPlayer mediaPlayer) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        TextView textView = this$0.tvEraseMarkPlayDuration;
        ImageButton imageButton = null;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvEraseMarkPlayDuration");
            textView = null;
        }
        textView.setText(TimeFormatter.formatShortTime(0L));
        SeekBar seekBar = this$0.skEraseMarkProgress;
        if (seekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skEraseMarkProgress");
            seekBar = null;
        }
        seekBar.setProgress(0);
        ImageButton imageButton2 = this$0.btnEraseMarkPlay;
        if (imageButton2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnEraseMarkPlay");
        } else {
            imageButton = imageButton2;
        }
        imageButton.setImageResource(R.mipmap.ic_erase_mark_play);
    }

    /**
     * Listener for the scope bar, given the new start j and end j2 on the scale set by
     * initSeekRange. With thumb 1 selected the player seeks to the start, with thumb 2 it seeks to
     * the end, and with any other value it does not seek. Both time labels are refreshed in every
     * case.
     */
    public static final void onScopeRangeChanged(EraseMarkActivity this$0, long j, long j2) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        VideoSliceSeekBarH videoSliceSeekBarH = this$0.skEraseMarkScope;
        TextView textView = null;
        if (videoSliceSeekBarH == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skEraseMarkScope");
            videoSliceSeekBarH = null;
        }
        if (videoSliceSeekBarH.getSelectedThumb() == 1) {
            EraseMarkView eraseMarkView = this$0.vemVideoPlayerErase;
            if (eraseMarkView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("vemVideoPlayerErase");
                eraseMarkView = null;
            }
            eraseMarkView.seekTo((int) j);
        } else {
            VideoSliceSeekBarH videoSliceSeekBarH2 = this$0.skEraseMarkScope;
            if (videoSliceSeekBarH2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("skEraseMarkScope");
                videoSliceSeekBarH2 = null;
            }
            if (videoSliceSeekBarH2.getSelectedThumb() == 2) {
                EraseMarkView eraseMarkView2 = this$0.vemVideoPlayerErase;
                if (eraseMarkView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vemVideoPlayerErase");
                    eraseMarkView2 = null;
                }
                eraseMarkView2.seekTo((int) j2);
            }
        }
        TextView textView2 = this$0.tvEraseMarkStartTime;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvEraseMarkStartTime");
            textView2 = null;
        }
        textView2.setText(TimeFormatter.formatClock(j));
        TextView textView3 = this$0.tvEraseMarkEndTime;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvEraseMarkEndTime");
        } else {
            textView = textView3;
        }
        textView.setText(TimeFormatter.formatClock(j2));
    }

    /**
     * Dispatches a click by comparing the view with each field in turn. The back icon finishes,
     * the confirm text builds the erase request, the play button toggles playback, add shows
     * another area and remove hides one. Because every test is negated and nested, each button's
     * code sits after the block for all later buttons, which puts the back-icon finish at the very
     * end.
     */
    public static final void onViewClick(EraseMarkActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(view, "view");
        VideoSliceSeekBarH scopeBar = null;
        ImageButton imageButton = null;
        ImageButton imageButton2 = this$0.imvTitleLeftIcon;
        if (imageButton2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imvTitleLeftIcon");
            imageButton2 = null;
        }
        if (!Intrinsics.areEqual(view, imageButton2)) {
            TextView textView = this$0.tvTitleRightTx;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvTitleRightTx");
                textView = null;
            }
            if (!Intrinsics.areEqual(view, textView)) {
                ImageButton imageButton3 = this$0.btnEraseMarkPlay;
                if (imageButton3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnEraseMarkPlay");
                    imageButton3 = null;
                }
                if (!Intrinsics.areEqual(view, imageButton3)) {
                    Button button = this$0.btnAddMarkArea;
                    if (button == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnAddMarkArea");
                        button = null;
                    }
                    if (!Intrinsics.areEqual(view, button)) {
                        Button button2 = this$0.btnRemoveMarkArea;
                        if (button2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("btnRemoveMarkArea");
                            button2 = null;
                        }
                        // Remove button: hides the third area if it is shown, otherwise the
                        // second. The first area has no hide path here, so at least one rectangle
                        // always remains. The message is shown when the second area is already
                        // hidden, that is, when only the first is left.
                        if (Intrinsics.areEqual(view, button2)) {
                            EraseMarkView eraseMarkView = this$0.vemVideoPlayerErase;
                            if (eraseMarkView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("vemVideoPlayerErase");
                                eraseMarkView = null;
                            }
                            if (!eraseMarkView.isEraseMark2Visible()) {
                                this$0.showMessage(R.string.erase_mark_area_min);
                            }
                            EraseMarkView eraseMarkView2 = this$0.vemVideoPlayerErase;
                            if (eraseMarkView2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("vemVideoPlayerErase");
                                eraseMarkView2 = null;
                            }
                            if (eraseMarkView2.isEraseMark3Visible()) {
                                EraseMarkView eraseMarkView3 = this$0.vemVideoPlayerErase;
                                if (eraseMarkView3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("vemVideoPlayerErase");
                                    eraseMarkView3 = null;
                                }
                                // 8 is View.GONE; the method returns right after, so one tap
                                // removes one area.
                                eraseMarkView3.setRcvEraseMark3Visibility(8);
                                return;
                            }
                            EraseMarkView eraseMarkView4 = this$0.vemVideoPlayerErase;
                            if (eraseMarkView4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("vemVideoPlayerErase");
                                eraseMarkView4 = null;
                            }
                            // Reached only while the third area is hidden; hiding the second
                            // leaves just the first.
                            if (eraseMarkView4.isEraseMark2Visible()) {
                                EraseMarkView eraseMarkView5 = this$0.vemVideoPlayerErase;
                                if (eraseMarkView5 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("vemVideoPlayerErase");
                                    eraseMarkView5 = null;
                                }
                                eraseMarkView5.setRcvEraseMark2Visibility(8);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    // Add button: shows the second area first, then the third, one per tap; the
                    // value 0 is View.VISIBLE. When both are already shown, the tap only produces
                    // the maximum-areas message.
                    EraseMarkView eraseMarkView6 = this$0.vemVideoPlayerErase;
                    if (eraseMarkView6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vemVideoPlayerErase");
                        eraseMarkView6 = null;
                    }
                    if (eraseMarkView6.isEraseMark3Visible()) {
                        this$0.showMessage(R.string.erase_mark_area_max);
                    }
                    EraseMarkView eraseMarkView7 = this$0.vemVideoPlayerErase;
                    if (eraseMarkView7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vemVideoPlayerErase");
                        eraseMarkView7 = null;
                    }
                    // A hidden second area is shown first even if the third is visible, so areas
                    // are filled in order.
                    if (!eraseMarkView7.isEraseMark2Visible()) {
                        EraseMarkView eraseMarkView8 = this$0.vemVideoPlayerErase;
                        if (eraseMarkView8 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("vemVideoPlayerErase");
                            eraseMarkView8 = null;
                        }
                        eraseMarkView8.setRcvEraseMark2Visibility(0);
                        return;
                    }
                    EraseMarkView eraseMarkView9 = this$0.vemVideoPlayerErase;
                    if (eraseMarkView9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vemVideoPlayerErase");
                        eraseMarkView9 = null;
                    }
                    if (eraseMarkView9.isEraseMark3Visible()) {
                        return;
                    }
                    EraseMarkView eraseMarkView10 = this$0.vemVideoPlayerErase;
                    if (eraseMarkView10 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vemVideoPlayerErase");
                        eraseMarkView10 = null;
                    }
                    eraseMarkView10.setRcvEraseMark3Visibility(0);
                    return;
                }
                // Play button: while playing, it pauses and shows the play icon; otherwise it
                // starts playback, posts the progress runnable 200 ms later and shows the pause
                // icon.
                EraseMarkView eraseMarkView11 = this$0.vemVideoPlayerErase;
                if (eraseMarkView11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vemVideoPlayerErase");
                    eraseMarkView11 = null;
                }
                if (eraseMarkView11.isPlaying()) {
                    EraseMarkView eraseMarkView12 = this$0.vemVideoPlayerErase;
                    if (eraseMarkView12 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vemVideoPlayerErase");
                        eraseMarkView12 = null;
                    }
                    eraseMarkView12.pause();
                    ImageButton imageButton4 = this$0.btnEraseMarkPlay;
                    if (imageButton4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnEraseMarkPlay");
                    } else {
                        imageButton = imageButton4;
                    }
                    imageButton.setImageResource(R.mipmap.ic_erase_mark_play);
                    return;
                }
                EraseMarkView eraseMarkView13 = this$0.vemVideoPlayerErase;
                if (eraseMarkView13 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vemVideoPlayerErase");
                    eraseMarkView13 = null;
                }
                eraseMarkView13.start();
                // Posted after start; the runnable reschedules itself only while isPlaying is
                // true.
                this$0.handler.postDelayed(this$0.progressRunnable, 200L);
                ImageButton imageButton5 = this$0.btnEraseMarkPlay;
                if (imageButton5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnEraseMarkPlay");
                } else {
                    imageButton = imageButton5;
                }
                imageButton.setImageResource(R.mipmap.ic_erase_mark_pause);
                return;
            }
            // Confirm text: the span starts at the left thumb, and its length is right minus left.
            VideoSliceSeekBarH videoSliceSeekBarH = this$0.skEraseMarkScope;
            if (videoSliceSeekBarH == null) {
                Intrinsics.throwUninitializedPropertyAccessException("skEraseMarkScope");
                videoSliceSeekBarH = null;
            }
            long leftProgress = videoSliceSeekBarH.getLeftProgress();
            VideoSliceSeekBarH videoSliceSeekBarH2 = this$0.skEraseMarkScope;
            if (videoSliceSeekBarH2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("skEraseMarkScope");
                videoSliceSeekBarH2 = null;
            }
            long rightProgress = videoSliceSeekBarH2.getRightProgress();
            VideoSliceSeekBarH videoSliceSeekBarH3 = this$0.skEraseMarkScope;
            if (videoSliceSeekBarH3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("skEraseMarkScope");
                videoSliceSeekBarH3 = null;
            }
            // Span length; for example, right 70000 and left 65432 give 4568.
            long leftProgress2 = rightProgress - videoSliceSeekBarH3.getLeftProgress();
            String timeSecond = TimeFormatter.formatClock(leftProgress);
            String timeInterval = TimeFormatter.formatClock(leftProgress2);
            // Divisor that splits off the millisecond part, which is appended after the formatted
            // clock text.
            long j = 1000;
            long j2 = leftProgress % j;
            long j3 = leftProgress2 % j;
            String strSubtitleInput = this$0.videoPath;
            // Without a path nothing reaches the presenter, and the screen stays open.
            if (strSubtitleInput == null) {
                return;
            }
            EraseMarkView eraseMarkView14 = this$0.vemVideoPlayerErase;
            if (eraseMarkView14 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("vemVideoPlayerErase");
                eraseMarkView14 = null;
            }
            // All three rectangles are fetched up front; the second and third are used below only
            // if their areas are visible.
            Rect eraseRect = eraseMarkView14.getEraseRect();
            EraseMarkView eraseMarkView15 = this$0.vemVideoPlayerErase;
            if (eraseMarkView15 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("vemVideoPlayerErase");
                eraseMarkView15 = null;
            }
            Rect eraseRect2 = eraseMarkView15.getEraseRect2();
            EraseMarkView eraseMarkView16 = this$0.vemVideoPlayerErase;
            if (eraseMarkView16 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("vemVideoPlayerErase");
                eraseMarkView16 = null;
            }
            Rect eraseRect3 = eraseMarkView16.getEraseRect3();
            // Four parallel lists hold the left, top, right and bottom edges, and index i across
            // them describes one rectangle. The first rectangle is always included and the second
            // and third only while visible, so each list has one to three entries in the same
            // order.
            List listMutableList = CollectionsKt.mutableListOf(Integer.valueOf(eraseRect.left));
            List listMutableList2 = CollectionsKt.mutableListOf(Integer.valueOf(eraseRect.top));
            List listMutableList3 = CollectionsKt.mutableListOf(Integer.valueOf(eraseRect.right));
            List listMutableList4 = CollectionsKt.mutableListOf(Integer.valueOf(eraseRect.bottom));
            EraseMarkView eraseMarkView17 = this$0.vemVideoPlayerErase;
            if (eraseMarkView17 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("vemVideoPlayerErase");
                eraseMarkView17 = null;
            }
            if (eraseMarkView17.isEraseMark2Visible()) {
                listMutableList.add(Integer.valueOf(eraseRect2.left));
                listMutableList2.add(Integer.valueOf(eraseRect2.top));
                listMutableList3.add(Integer.valueOf(eraseRect2.right));
                listMutableList4.add(Integer.valueOf(eraseRect2.bottom));
            }
            EraseMarkView eraseMarkView18 = this$0.vemVideoPlayerErase;
            if (eraseMarkView18 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("vemVideoPlayerErase");
                eraseMarkView18 = null;
            }
            if (eraseMarkView18.isEraseMark3Visible()) {
                listMutableList.add(Integer.valueOf(eraseRect3.left));
                listMutableList2.add(Integer.valueOf(eraseRect3.top));
                listMutableList3.add(Integer.valueOf(eraseRect3.right));
                listMutableList4.add(Integer.valueOf(eraseRect3.bottom));
            }
            VideoSliceSeekBarH videoSliceSeekBarH4 = this$0.skEraseMarkScope;
            if (videoSliceSeekBarH4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("skEraseMarkScope");
                videoSliceSeekBarH4 = null;
            }
            // Reads the range from the bar again; these values, not the ones above, are what the
            // presenter receives.
            long leftProgress3 = videoSliceSeekBarH4.getLeftProgress();
            VideoSliceSeekBarH videoSliceSeekBarH5 = this$0.skEraseMarkScope;
            if (videoSliceSeekBarH5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("skEraseMarkScope");
                videoSliceSeekBarH5 = null;
            }
            long rightProgress2 = videoSliceSeekBarH5.getRightProgress();
            VideoSliceSeekBarH videoSliceSeekBarH6 = this$0.skEraseMarkScope;
            if (videoSliceSeekBarH6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("skEraseMarkScope");
            } else {
                scopeBar = videoSliceSeekBarH6;
            }
            long leftProgress4 = rightProgress2 - scopeBar.getLeftProgress();
            String timeSecond2 = TimeFormatter.formatClock(leftProgress3);
            String timeInterval2 = TimeFormatter.formatClock(leftProgress4);
            // Start and length are each sent as formatClock text, then '.', then the three-digit
            // millisecond remainder. A start of 65432 ends in ".432", a length of 4568 ends in
            // ".568", and a remainder of 5 gives ".005". Locale.US keeps the digits ASCII whatever
            // the device locale is.
            this$0.getPresenter().showMixer(strSubtitleInput, listMutableList, listMutableList2, listMutableList3, listMutableList4, timeSecond2 + '.' + String.format(Locale.US, "%03d", leftProgress3 % j), timeInterval2 + '.' + String.format(Locale.US, "%03d", leftProgress4 % j));
        } else {
            // Back icon: leaves without setting a result, so the caller receives Android's default
            // cancelled outcome.
            this$0.finish();
        }
    }

    @Override // com.elnelin.framework.ui.base.BaseActivity
    public int getLayoutId() {
        return R.layout.activity_erase_mark;
    }

    @Override // com.elnelin.framework.ui.base.BaseActivity
    public void initData() {
        getAppComponent().inject(this);
        getPresenter().onAttach(this);
        getPresenter().resetMixer();
        getWindow().addFlags(128);
        PauseNotifier.sender.sendPause();
        // String.valueOf turns a missing extra into the text "null", so videoPath is not null
        // after this call; such a path then fails the existence check in setVideoSource.
        this.videoPath = String.valueOf(getIntent().getStringExtra("video_file_path"));
        String strSubtitleInput = this.videoPath;
        // Needs vemVideoPlayerErase to be set, so initViews must have run before this.
        setVideoSource(strSubtitleInput);
    }

    @Override // com.elnelin.framework.ui.base.BaseActivity
    public void setListeners() {
        ImageButton imageButton = this.imvTitleLeftIcon;
        if (imageButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imvTitleLeftIcon");
            imageButton = null;
        }
        imageButton.setOnClickListener(this.clickListener);
        TextView textView = this.tvTitleRightTx;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitleRightTx");
            textView = null;
        }
        textView.setOnClickListener(this.clickListener);
        ImageButton imageButton2 = this.btnEraseMarkPlay;
        if (imageButton2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnEraseMarkPlay");
            imageButton2 = null;
        }
        imageButton2.setOnClickListener(this.clickListener);
        Button button = this.btnAddMarkArea;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnAddMarkArea");
            button = null;
        }
        button.setOnClickListener(this.clickListener);
        Button button2 = this.btnRemoveMarkArea;
        if (button2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnRemoveMarkArea");
            button2 = null;
        }
        button2.setOnClickListener(this.clickListener);
        EraseMarkView eraseMarkView = this.vemVideoPlayerErase;
        if (eraseMarkView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vemVideoPlayerErase");
            eraseMarkView = null;
        }
        final EraseMarkActivity eraseMarkActivity = this;
        eraseMarkView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override // android.media.MediaPlayer.OnPreparedListener
            public final void onPrepared(MediaPlayer mediaPlayer) {
                onVideoPrepared(eraseMarkActivity, mediaPlayer);
            }
        });
        EraseMarkView eraseMarkView2 = this.vemVideoPlayerErase;
        if (eraseMarkView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vemVideoPlayerErase");
            eraseMarkView2 = null;
        }
        eraseMarkView2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override // android.media.MediaPlayer.OnCompletionListener
            public final void onCompletion(MediaPlayer mediaPlayer) {
                onVideoCompletion(eraseMarkActivity, mediaPlayer);
            }
        });
        SeekBar seekBar = this.skEraseMarkProgress;
        if (seekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skEraseMarkProgress");
            seekBar = null;
        }
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar2, int i, boolean z) {
                Intrinsics.checkNotNullParameter(seekBar2, "seekBar");
                // Only user drags seek the player and update the position text. Programmatic
                // updates from the progress runnable pass false and are ignored, which avoids
                // seeking back on every tick.
                if (z) {
                    EraseMarkView eraseMarkView3 = EraseMarkActivity.this.vemVideoPlayerErase;
                    TextView textView2 = null;
                    if (eraseMarkView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vemVideoPlayerErase");
                        eraseMarkView3 = null;
                    }
                    eraseMarkView3.seekTo(i);
                    TextView textView3 = EraseMarkActivity.this.tvEraseMarkPlayDuration;
                    if (textView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvEraseMarkPlayDuration");
                    } else {
                        textView2 = textView3;
                    }
                    textView2.setText(TimeFormatter.formatShortTime(i));
                }
            }
        });
        VideoSliceSeekBarH videoSliceSeekBarH = this.skEraseMarkScope;
        if (videoSliceSeekBarH == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skEraseMarkScope");
            videoSliceSeekBarH = null;
        }
        // The scope bar reports each new start and end to onScopeRangeChanged.
        videoSliceSeekBarH.setSeekBarChangeListener((j, j2) -> onScopeRangeChanged(eraseMarkActivity, j, j2));
    }

    @Override // com.elnelin.framework.ui.base.BaseActivity
    public void initViews() {
        View viewFindViewById = findViewById(R.id.v_title_divider);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(R.id.v_title_divider)");
        this.vTitleDivider = viewFindViewById;
        if (viewFindViewById == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vTitleDivider");
            viewFindViewById = null;
        }
        // GONE also removes the divider from layout, not just from sight.
        viewFindViewById.setVisibility(View.GONE);
        View viewFindViewById2 = findViewById(R.id.imv_title_left_icon);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(R.id.imv_title_left_icon)");
        this.imvTitleLeftIcon = (ImageButton) viewFindViewById2;
        ImageButton imageButton = this.imvTitleLeftIcon;
        if (imageButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imvTitleLeftIcon");
            imageButton = null;
        }
        imageButton.setVisibility(View.VISIBLE);
        View viewFindViewById3 = findViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(R.id.tv_title)");
        this.tvTitle = (TextView) viewFindViewById3;
        TextView textView = this.tvTitle;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
            textView = null;
        }
        textView.setText(R.string.erase_mark_title);
        View viewFindViewById4 = findViewById(R.id.tv_title_right_tx);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById4, "findViewById(R.id.tv_title_right_tx)");
        TextView textView2 = (TextView) viewFindViewById4;
        this.tvTitleRightTx = textView2;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitleRightTx");
            textView2 = null;
        }
        textView2.setVisibility(View.VISIBLE);
        // The same 13 dp value, converted to pixels by DensityUtils, pads both the left and right
        // sides of the confirm text.
        int iDpToPx = DensityUtils.dpToPx(13.0f);
        TextView textView3 = this.tvTitleRightTx;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitleRightTx");
            textView3 = null;
        }
        textView3.setPadding(iDpToPx, 0, iDpToPx, 0);
        TextView textView4 = this.tvTitleRightTx;
        if (textView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitleRightTx");
            textView4 = null;
        }
        textView4.setText(R.string.erase_mark_confirm);
        View viewFindViewById5 = findViewById(R.id.vem_video_player_erase);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById5, "findViewById(R.id.vem_video_player_erase)");
        this.vemVideoPlayerErase = (EraseMarkView) viewFindViewById5;
        View viewFindViewById6 = findViewById(R.id.btn_erase_mark_play);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById6, "findViewById(R.id.btn_erase_mark_play)");
        this.btnEraseMarkPlay = (ImageButton) viewFindViewById6;
        View viewFindViewById7 = findViewById(R.id.tv_erase_mark_play_duration);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById7, "findViewById(R.id.tv_erase_mark_play_duration)");
        this.tvEraseMarkPlayDuration = (TextView) viewFindViewById7;
        View viewFindViewById8 = findViewById(R.id.sk_erase_mark_progress);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById8, "findViewById(R.id.sk_erase_mark_progress)");
        this.skEraseMarkProgress = (SeekBar) viewFindViewById8;
        View viewFindViewById9 = findViewById(R.id.tv_erase_mark_total_duration);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById9, "findViewById(R.id.tv_erase_mark_total_duration)");
        this.tvEraseMarkTotalDuration = (TextView) viewFindViewById9;
        View viewFindViewById10 = findViewById(R.id.tv_erase_mark_start_time);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById10, "findViewById(R.id.tv_erase_mark_start_time)");
        this.tvEraseMarkStartTime = (TextView) viewFindViewById10;
        View viewFindViewById11 = findViewById(R.id.sk_erase_mark_scope);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById11, "findViewById(R.id.sk_erase_mark_scope)");
        this.skEraseMarkScope = (VideoSliceSeekBarH) viewFindViewById11;
        View viewFindViewById12 = findViewById(R.id.tv_erase_mark_end_time);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById12, "findViewById(R.id.tv_erase_mark_end_time)");
        this.tvEraseMarkEndTime = (TextView) viewFindViewById12;
        View viewFindViewById13 = findViewById(R.id.btn_add_mark_area);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById13, "findViewById(R.id.btn_add_mark_area)");
        this.btnAddMarkArea = (Button) viewFindViewById13;
        View viewFindViewById14 = findViewById(R.id.btn_remove_mark_area);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById14, "findViewById(R.id.btn_remove_mark_area)");
        this.btnRemoveMarkArea = (Button) viewFindViewById14;
        // The confirm text is enabled as soon as the views exist, with no condition attached.
        enableConfirmButton();
    }

    // Reads width, height and rotation of the video and passes them to the erase view
    public final void readVideoMetadata(String videoPath) {
        // Released in the finally block whether reading succeeds or fails.
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            try {
                File playFile = new File(videoPath);
                // The stream's descriptor is handed to the retriever and the stream is then
                // closed. closeFinally closes it with the pending error when setDataSource throws,
                // and plainly otherwise.
                FileInputStream fileInputStream = new FileInputStream(playFile);
                try {
                    mediaMetadataRetriever.setDataSource(fileInputStream.getFD());
                    Unit unit = Unit.INSTANCE;
                } catch (Throwable th) {
                    CloseableKt.closeFinally(fileInputStream, th);
                    throw th;
                }
                CloseableKt.closeFinally(fileInputStream, null);
                // Keys 18 and 19 are the retriever's video width and height keys; a null or empty
                // value for either means the size is unknown.
                String videoWidth = mediaMetadataRetriever.extractMetadata(18);
                String videoHeight = mediaMetadataRetriever.extractMetadata(19);

                // Without a size, setVideoSize is not called; the screen shows a message, reports
                // RESULT_CANCELED (0) and finishes.
                if (videoWidth == null || videoWidth.length() == 0 || videoHeight == null || videoHeight.length() == 0) {

                    showMessage(R.string.video_info_unavailable);
                    setResult(0);
                    //结束
                    finish();
                    //中断
                    return;
                }


                //视屏 宽度   videoWidth
                Intrinsics.checkNotNull(videoWidth);
                // Non-numeric text makes parseInt throw, which the catch below prints and
                // swallows, leaving setVideoSize uncalled and the screen open.
                int iIntValue = Integer.parseInt(videoWidth);

                //视屏 高度 videoHeight
                Intrinsics.checkNotNull(videoHeight);
                int iIntValue2 = Integer.parseInt(videoHeight);
                String strExtractMetadata = mediaMetadataRetriever.extractMetadata(24);
                Integer rotationValue;
                // Key 24 is the rotation key; a missing or non-integer value falls back to 0.
                int iIntValue3 = (strExtractMetadata == null || (rotationValue = StringsKt.toIntOrNull(strExtractMetadata)) == null) ? 0 : rotationValue.intValue();
                EraseMarkView eraseMarkView = this.vemVideoPlayerErase;
                if (eraseMarkView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vemVideoPlayerErase");
                    eraseMarkView = null;
                }
                // Width and height are passed as read, unswapped, together with the rotation in
                // degrees.
                eraseMarkView.setVideoSize(iIntValue, iIntValue2, iIntValue3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            // Errors from release are printed and not rethrown, so the finally block completes.
            try { mediaMetadataRetriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
        }
    }

    /**
     * Returns the injected presenter; while it is still null, the Kotlin helper throws, so the
     * trailing return null is never reached.
     */
    public final MixerView<TrackNameView> getPresenter() {
        MixerView<TrackNameView> mixerView = this.presenter;
        if (mixerView != null) {
            return mixerView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        return null;
    }

    @Override // app.contract.TrackNameView
    public void showTrackName(String videoOutputPath) {
        Intrinsics.checkNotNullParameter(videoOutputPath, "videoOutputPath");
        Intent intent = new Intent();
        intent.putExtra("erase_mark_output_path_key", videoOutputPath);
        setResult(-1, intent);
        finish();
    }

    /**
     * A missing file stops here with a message, RESULT_CANCELED and finish, and its metadata is
     * not read. Otherwise the path goes to the player view, and the size metadata is then read
     * from the same file.
     */
    public final void setVideoSource(String str) {
        if (!new File(str).exists()) {
            showMessage(R.string.video_file_not_exist);
            setResult(0);
            finish();
            return;
        }
        EraseMarkView eraseMarkView = this.vemVideoPlayerErase;
        if (eraseMarkView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vemVideoPlayerErase");
            eraseMarkView = null;
        }
        eraseMarkView.setVideoUri(str);
        readVideoMetadata(str);
    }

    @Override // com.elnelin.framework.ui.base.BaseActivity, androidx.activity.ComponentActivity, androidx.fragment.app.FragmentActivity, android.app.Activity
    public void onDestroy() {
        // Detaches this view from the presenter, the counterpart of onAttach in initData, before
        // the base class teardown runs.
        getPresenter().onDetach();
        super.onDestroy();
    }

    /**
     * Gives the confirm text the enabled color and background and makes it clickable; initViews
     * calls it once at its end.
     */
    public final void enableConfirmButton() {
        TextView textView = this.tvTitleRightTx;
        View view = null;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitleRightTx");
            textView = null;
        }
        textView.setTextColor(getResources().getColor(R.color.title_right_text_enabled));
        View view2 = this.tvTitleRightTx;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitleRightTx");
            view2 = null;
        }
        view2.setBackgroundResource(R.drawable.bg_title_right_enabled);
        View view3 = this.tvTitleRightTx;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitleRightTx");
        } else {
            view = view3;
        }
        view.setEnabled(true);
    }

    /**
     * Sizes both bars from the player's duration. The total label, the progress bar max, and the
     * scope bar max and right thumb all take the duration. The left thumb starts at 0, so the
     * whole video is selected, a minimum gap of 0 lets the thumbs meet, and the player is sought
     * to the start. With a duration of 90000, the default span is 0 to 90000 and the confirm
     * length is 90000.
     */
    public final void initSeekRange(MediaPlayer mp) {
        TextView textView = this.tvEraseMarkTotalDuration;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvEraseMarkTotalDuration");
            textView = null;
        }
        EraseMarkView eraseMarkView = this.vemVideoPlayerErase;
        if (eraseMarkView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vemVideoPlayerErase");
            eraseMarkView = null;
        }
        textView.setText(TimeFormatter.formatShortTime(eraseMarkView.getDuration()));
        SeekBar seekBar = this.skEraseMarkProgress;
        if (seekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skEraseMarkProgress");
            seekBar = null;
        }
        EraseMarkView eraseMarkView2 = this.vemVideoPlayerErase;
        if (eraseMarkView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vemVideoPlayerErase");
            eraseMarkView2 = null;
        }
        // setMax takes the duration as an int, matching the int positions used by the runnable and
        // the bar listener.
        seekBar.setMax(eraseMarkView2.getDuration());
        VideoSliceSeekBarH videoSliceSeekBarH = this.skEraseMarkScope;
        if (videoSliceSeekBarH == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skEraseMarkScope");
            videoSliceSeekBarH = null;
        }
        EraseMarkView eraseMarkView3 = this.vemVideoPlayerErase;
        if (eraseMarkView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vemVideoPlayerErase");
            eraseMarkView3 = null;
        }
        videoSliceSeekBarH.setMaxValue(eraseMarkView3.getDuration());
        VideoSliceSeekBarH videoSliceSeekBarH2 = this.skEraseMarkScope;
        if (videoSliceSeekBarH2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skEraseMarkScope");
            videoSliceSeekBarH2 = null;
        }
        videoSliceSeekBarH2.setLeftProgress(0L);
        VideoSliceSeekBarH videoSliceSeekBarH3 = this.skEraseMarkScope;
        if (videoSliceSeekBarH3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skEraseMarkScope");
            videoSliceSeekBarH3 = null;
        }
        EraseMarkView eraseMarkView4 = this.vemVideoPlayerErase;
        if (eraseMarkView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vemVideoPlayerErase");
            eraseMarkView4 = null;
        }
        videoSliceSeekBarH3.setRightProgress(eraseMarkView4.getDuration());
        VideoSliceSeekBarH videoSliceSeekBarH4 = this.skEraseMarkScope;
        if (videoSliceSeekBarH4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skEraseMarkScope");
            videoSliceSeekBarH4 = null;
        }
        videoSliceSeekBarH4.setProgressMinDiff(0);
        EraseMarkView eraseMarkView5 = this.vemVideoPlayerErase;
        if (eraseMarkView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vemVideoPlayerErase");
            eraseMarkView5 = null;
        }
        eraseMarkView5.seekTo(0);
    }

    /**
     * Holder for the static launch helper; the overload taking DefaultConstructorMarker ignores
     * its argument and calls the no-argument constructor.
     */
    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Opens this activity for a result from a fragment, passing the path under
         * "video_file_path", the key initData reads. An empty path returns without launching
         * anything.
         */
        public final void launch(Fragment from, String videoPath, int requestCode) {
            Intrinsics.checkNotNullParameter(from, "from");
            Intrinsics.checkNotNullParameter(videoPath, "videoPath");
            if (TextUtils.isEmpty(videoPath)) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("video_file_path", videoPath);
            // The fragment's activity supplies the context, and the fragment itself starts the
            // activity, so the result comes back to the fragment with the given requestCode.
            Intent intent = new Intent(from.getActivity(), (Class<?>) EraseMarkActivity.class);
            intent.putExtras(bundle);
            from.startActivityForResult(intent, requestCode);
        }

        public Companion() {
        }
    }
}
