/*
 * Runs an audio splitting screen: one audio item is loaded into a multi-track waveform view, where
 * the user can split the focused track at the playhead, remove tracks, undo, redo, zoom and play,
 * and then save. In initData the injected presenter is attached and handed the item, and a track
 * is added only when showTagDetail is later called on this view. MultiTrackView reports its state
 * through a listener, and those callbacks keep the buttons, time label and split count in step.
 * Saving passes the view's track list to the presenter, and showTagNames returns the output paths
 * to the caller. The audioFile field is shared between decoding, splitting and track building, and
 * splitting writes it on an IO thread and reads it on the main thread.
 */
package com.elnelin.framework.ui.home;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

import dialog.CommonTitleDialog;

import com.elnelin.R;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.ui.widget.multiwaveform.MultiTrackView;
import com.elnelin.framework.utils.PauseNotifier;
import com.elnelin.framework.utils.TimeFormatter;
import com.elnelin.framework.utils.RapidCallGuard;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.DensityUtils;

import com.elnelin.framework.utils.AudioCutUtils;
import app.contract.ListEditView;
import app.contract.TagView;
import app.draft.MediaItem;
import app.rx.observer.SimpleObserver;
import com.elnelin.framework.utils.soundfile.SoundFile;
import app.track.AudioTrack2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;

public class SplitActivity extends BaseActivity implements TagView {
    @Inject
    public ListEditView<TagView> presenter;
    public TextView saveButton;
    public ImageView playButton;
    public TextView timeText;
    public ImageButton rewindButton;
    public ImageButton fastForwardButton;
    public Button splitButton;
    public Button removeButton;
    public ImageButton zoomInButton;
    public ImageButton zoomOutButton;
    public TextView splitCountText;
    public View placeholderView;
    public ImageButton backButton;
    public TextView titleText;
    public MultiTrackView multiTrackView;
    /**
     * Holds the most recently decoded sound. decodeAudioFile sets it before addAudioTrack reads
     * it, and splitTrack overwrites it on a background thread so its onNext can read the decoded
     * first half.
     */
    public SoundFile audioFile;

    /**
     * One listener serves every button, and onViewClicked picks the action by comparing the
     * clicked view with each field.
     */
    public View.OnClickListener clickListener = v -> onViewClicked(v);

    /**
     * The extra key must match the one initData reads. The result comes back through showTagNames
     * under "result_split_out_path" with RESULT_OK.
     */
    public static void launch(Fragment fragment, MediaItem model, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), SplitActivity.class);
        intent.putExtra("file_audio_model_key", model);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_split;
    }

    @Override
    public void initData() {
        // Keeps the display awake while the user is editing or playing audio.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Injection has to come before attachView, because the presenter field is null until then.
        getAppComponent().inject(this);
        presenter.attachView(this);
        presenter.onListEditDone();
        PauseNotifier.sendPause();
        if (getIntent() != null) {
            // Reads the item under the same key that launch writes.
            MediaItem model = (MediaItem) getIntent().getExtras().getSerializable("file_audio_model_key");
            presenter.setMediaItem(model);
        }
    }

    @Override
    public void setListeners() {
        backButton.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);
        playButton.setOnClickListener(clickListener);
        rewindButton.setOnClickListener(clickListener);
        fastForwardButton.setOnClickListener(clickListener);
        splitButton.setOnClickListener(clickListener);
        removeButton.setOnClickListener(clickListener);
        zoomInButton.setOnClickListener(clickListener);
        zoomOutButton.setOnClickListener(clickListener);
        // These callbacks are the only path by which the view's state reaches the buttons, the
        // time label and the split count.
        multiTrackView.setTrackStatusListener(new MultiTrackView.TrackStatusListener() {
            @Override
            public void onCantAddPositionsChanged(Set<Integer> cantAddPositions) {
            }

            @Override
            public void onUndoRedoStateChanged(boolean canUndo, boolean canRedo) {
                // Both icons are reset to disabled first and then raised to enabled per flag, so
                // each call fully reflects the current undo and redo state.
                rewindButton.setImageResource(R.mipmap.ic_undo_disabled);
                fastForwardButton.setImageResource(R.mipmap.ic_redo_disabled);
                if (canUndo) {
                    rewindButton.setImageResource(R.mipmap.ic_undo_enabled);
                }
                if (canRedo) {
                    fastForwardButton.setImageResource(R.mipmap.ic_redo_enabled);
                }
            }

            @Override
            public void onTimeRangeChanged(long start, long end) {
                // Writes the current position and the end as "start/end", using a clock format for
                // the start and a short format for the end.
                timeText.setText(new StringBuilder().append(TimeFormatter.formatClockMillis(start)).append("/").append(TimeFormatter.formatShortTime(end)).toString());
            }

            @Override
            public void onPlayingChanged(boolean playing) {
                if (playing) {
                    playButton.setImageResource(R.mipmap.ic_pause);
                } else {
                    playButton.setImageResource(R.mipmap.ic_play);
                }
            }

            @Override
            public void onTrackSelectionChanged(boolean enabled) {
                setSplitButtonsEnabled(enabled);
            }

            @Override
            public void onZoomChanged(boolean canZoomIn, boolean canZoomOut) {
                zoomInButton.setImageResource(R.mipmap.ic_zoom_in_disabled);
                zoomOutButton.setImageResource(R.mipmap.ic_zoom_out_disabled);
                if (canZoomIn) {
                    zoomInButton.setImageResource(R.mipmap.ic_zoom_in_enabled);
                }
                if (canZoomOut) {
                    zoomOutButton.setImageResource(R.mipmap.ic_zoom_out_enabled);
                }
            }

            @Override
            public void onPlayheadOverTrack(boolean currentTrackPlaying) {
                // Only the split button depends on the playhead. The remove button keeps whatever
                // state onTrackSelectionChanged last gave it, so split can be disabled while
                // remove stays enabled.
                if (currentTrackPlaying) {
                    DensityUtils.setCompoundDrawable(SplitActivity.this, splitButton, R.mipmap.ic_split_enabled);
                    splitButton.setEnabled(true);
                    int color = getResources().getColor(R.color.text_enabled);
                    splitButton.setTextColor(color);
                } else {
                    DensityUtils.setCompoundDrawable(SplitActivity.this, splitButton, R.mipmap.ic_split_disabled);
                    splitButton.setEnabled(false);
                    int color = getResources().getColor(R.color.text_disabled);
                    splitButton.setTextColor(color);
                }
            }

            @Override
            public void onTrackCountChanged(int count) {
                // Save is enabled only while at least one track exists, and the count label
                // follows the same number.
                updateSaveButton(count);
                setSplitCountText(count);
            }
        });
    }

    @Override
    public void initViews() {
        // initViews assigns every view field, so it has to run before setListeners, which attaches
        // listeners to those same fields.
        backButton = findViewById(R.id.back_button);
        backButton.setVisibility(View.VISIBLE);
        titleText = findViewById(R.id.text_title);
        titleText.setText(R.string.title_split_audio);
        saveButton = findViewById(R.id.text_save);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setText(R.string.save);
        // Save starts disabled until onTrackCountChanged reports a nonzero count.
        updateSaveButton(0);
        // 13 dp is converted to pixels so the horizontal padding looks the same on every screen
        // density.
        int padding = DensityUtils.dipToPx(13.0F);
        saveButton.setPadding(padding, 0, padding, 0);
        placeholderView = findViewById(R.id.audio_play_view_placeholder);
        placeholderView.setVisibility(View.GONE);
        multiTrackView = findViewById(R.id.multi_track_view);
        playButton = findViewById(R.id.audio_play_btn);
        timeText = findViewById(R.id.time_text);
        splitButton = findViewById(R.id.btn_split);
        removeButton = findViewById(R.id.btn_remove);
        rewindButton = findViewById(R.id.btn_rewind);
        fastForwardButton = findViewById(R.id.btn_fast_forward);
        zoomInButton = findViewById(R.id.audio_zoom_in_btn);
        zoomOutButton = findViewById(R.id.audio_zoom_out_btn);
        splitCountText = findViewById(R.id.text_split_count);
    }

    @Override
    public void showTagNames(ArrayList<String> list) {
        // The list passed in by the presenter is returned to the launching fragment, and the
        // screen closes.
        Intent intent = new Intent();
        intent.putExtra("result_split_out_path", list);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation as the back button, so tracks on screen are not
        // dropped without asking.
        confirmExit();
    }

    private void confirmExit() {
        // With no tracks the screen closes at once. Otherwise a dialog is shown, and the screen
        // closes only if the user confirms.
        if (multiTrackView.getMultiTrackInfos().size() > 0) {
            CommonTitleDialog dialog = CommonTitleDialog.newInstance();
            dialog.setTitleRes(R.string.confirm_exit_edit);
            dialog.setConfirmListener(new CommonTitleDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
            dialog.showDialog(getSupportFragmentManager());
        } else {
            finish();
        }
    }

    /**
     * Icon, enabled state and text colour of both remove and split are always changed together.
     */
    private void setSplitButtonsEnabled(boolean enabled) {
        if (enabled) {
            DensityUtils.setCompoundDrawable(this, removeButton, R.mipmap.ic_remove_enabled);
            DensityUtils.setCompoundDrawable(this, splitButton, R.mipmap.ic_split_enabled);
            removeButton.setEnabled(true);
            splitButton.setEnabled(true);
            int color = getResources().getColor(R.color.text_enabled);
            removeButton.setTextColor(color);
            splitButton.setTextColor(color);
        } else {
            DensityUtils.setCompoundDrawable(this, removeButton, R.mipmap.ic_remove_disabled);
            DensityUtils.setCompoundDrawable(this, splitButton, R.mipmap.ic_split_disabled);
            removeButton.setEnabled(false);
            splitButton.setEnabled(false);
            int color = getResources().getColor(R.color.text_disabled);
            removeButton.setTextColor(color);
            splitButton.setTextColor(color);
        }
    }

    private void updateSaveButton(int count) {
        if (count == 0) {
            saveButton.setTextColor(getResources().getColor(R.color.save_text_disabled));
            saveButton.setBackgroundResource(R.drawable.bg_save_disabled);
            saveButton.setEnabled(false);
        } else {
            saveButton.setTextColor(getResources().getColor(R.color.save_text_enabled));
            saveButton.setBackgroundResource(R.drawable.bg_save_enabled);
            saveButton.setEnabled(true);
        }
    }

    private void setSplitCountText(int count) {
        // The count is passed as a string into the format resource.
        String text = getResources().getString(R.string.split_count_format, String.valueOf(count));
        splitCountText.setText(text);
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Playback is stopped before the activity leaves the foreground.
        multiTrackView.stopPlaying();
        super.onPause();
    }

    @Override
    public void showTagDetail(String tagId, String basePath) {
        decodeAudioFile(tagId, basePath);
    }

    private void decodeAudioFile(final String tagId, final String basePath) {
        // Once the number of positions reported as unable to take a track reaches colorCount, no
        // decode happens and no track is added.
        if (multiTrackView.getCantAddTrackPosSize() >= multiTrackView.colorCount) {
            return;
        }
        try {
            // Decoding runs on the calling thread, and adding the track is posted to the UI
            // thread. dismissLoading in finally runs whether decoding succeeds or throws.
            audioFile = SoundFile.create(basePath, new SoundFile.DecodeOptions());
            runOnUiThread(() -> addAudioTrack(tagId, basePath));
        } catch (Exception e) {
            showToast(R.string.load_audio_failed);
            e.printStackTrace();
        } finally {
            dismissLoading();
        }
    }

    private void splitTrack() {
        final AudioTrack2 editingTrack = multiTrackView.getCurFocusTrack();
        // A split needs a focused track, and without one the tap does nothing. Playback is stopped
        // before the files are cut.
        if (editingTrack != null) {
            multiTrackView.stopPlaying();
            showLoading(R.string.splitting);
            // Two fresh WAV paths are made: filePath for the part before the cursor and splitPath
            // for the part after it.
            final String filePath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
            final String splitPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
            Observable.create(new ObservableOnSubscribe<ArrayList<AudioTrack2>>() {
                @Override
                public void subscribe(ObservableEmitter<ArrayList<AudioTrack2>> emitter) throws Exception {
                    try {
                        // The playhead offset is in pixels, so dividing by pixelsPerSecond gives
                        // seconds. For example, 300 px at 100 px/s is 3.0 s. AudioCutUtils then
                        // turns that into a frame index using the sample rate and samples per
                        // frame.
                        double splitTimeSec = (double) editingTrack.playheadOffset / multiTrackView.pixelsPerSecond;
                        audioFile = SoundFile.create(editingTrack.getFilePath(), new SoundFile.DecodeOptions());
                        int splitIndex = AudioCutUtils.secondsToFrames(
                                splitTimeSec,
                                audioFile.getSampleRate(),
                                audioFile.getSamplesPerFrame()
                        );
                        File targetFile = new File(filePath);
                        File splitFile = new File(splitPath);
                        // Frames before the cursor stay in the original track, the rest become a new track
                        audioFile.writeFile(targetFile, 0, splitIndex);
                        // The second part starts at splitIndex and runs to the end. For example,
                        // 1000 frames split at 115 become 115 frames in targetFile and 885 in
                        // splitFile.
                        audioFile.writeFile(splitFile, splitIndex, audioFile.getNumFrames() - splitIndex);
                        ArrayList<AudioTrack2> list = new ArrayList<>(2);
                        // The new file is decoded again so the new track gets its own frame count,
                        // gains, sample rate and samples per frame.
                        audioFile = SoundFile.create(splitPath, new SoundFile.DecodeOptions());
                        AudioTrack2 newTrack = new AudioTrack2();
                        newTrack.title = editingTrack.title;
                        newTrack.lane = editingTrack.lane;
                        newTrack.setFilePath(splitPath);
                        newTrack.setWaveformData(audioFile.getNumFrames(), audioFile.getFrameGains());
                        newTrack.sampleRate = audioFile.getSampleRate();
                        newTrack.samplesPerFrame = audioFile.getSamplesPerFrame();
                        list.add(newTrack);
                        // Leaves the first part decoded for updating the original track on the main thread
                        audioFile = SoundFile.create(filePath, new SoundFile.DecodeOptions());
                        // The list order is fixed: index 0 is the new track and index 1 is the
                        // original, and onNext reads them by those positions.
                        list.add(editingTrack);
                        emitter.onNext(list);
                    } catch (Exception e) {
                        // On failure the loading indicator is hidden and nothing is emitted, so
                        // the tracks on screen stay as they were.
                        hideLoading();
                        e.printStackTrace();
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<ArrayList<AudioTrack2>>() {
                @Override
                public void onNext(ArrayList<AudioTrack2> list) {
                    AudioTrack2 splitTrack = list.get(0);
                    AudioTrack2 originalTrack = list.get(1);
                    // The new second half goes into the same lane as the track it was cut from.
                    multiTrackView.insertTrack(splitTrack, originalTrack.lane, true);
                    // audioFile here is the decode of the first part left by subscribe, so the
                    // original track takes the shorter waveform and points at filePath from then
                    // on.
                    originalTrack.setWaveformData(audioFile.getNumFrames(), audioFile.getFrameGains());
                    originalTrack.sampleRate = audioFile.getSampleRate();
                    originalTrack.samplesPerFrame = audioFile.getSamplesPerFrame();
                    originalTrack.setFilePath(filePath);
                    // The original is deselected after the split, and updateTrack pushes the
                    // changed fields to the view.
                    originalTrack.selected = false;
                    multiTrackView.updateTrack(originalTrack);
                    hideLoading();
                }
            });
        }
    }

    public final void addAudioTrack(String tagId, String basePath) {
        // audioFile must already hold the decoded sound for basePath. If it is null, only a toast
        // is shown.
        if (audioFile == null) {
            showToast(R.string.load_audio_failed);
            return;
        }
        AudioTrack2 track = new AudioTrack2();
        // The tag id passed in becomes the track title.
        track.title = tagId;
        track.setFilePath(basePath);
        track.setWaveformData(audioFile.getNumFrames(), audioFile.getFrameGains());
        track.sampleRate = audioFile.getSampleRate();
        track.samplesPerFrame = audioFile.getSamplesPerFrame();
        multiTrackView.addTrack(track);
    }

    public final void onViewClicked(View view) {
        if (view == backButton) {
            confirmExit();
        } else if (view == playButton) {
            // Play is ignored while there are no tracks. Otherwise the button toggles on
            // isPlaying.
            if (multiTrackView.getMultiTrackInfos().size() == 0) return;
            if (multiTrackView.isPlaying) {
                multiTrackView.stopPlaying();
            } else {
                multiTrackView.startPlaying();
            }
        } else if (view == rewindButton) {
            multiTrackView.undo();
        } else if (view == fastForwardButton) {
            multiTrackView.redo();
        } else if (view == zoomInButton) {
            multiTrackView.zoomIn();
        } else if (view == zoomOutButton) {
            multiTrackView.zoomOut();
        } else if (view == splitButton) {
            // If the guard reports a rapid repeat for this button's id, the tap is dropped, so
            // quick double taps do not start a second split job.
            if (RapidCallGuard.isRapidCallForKey(view.getId())) return;
            splitTrack();
        } else if (view == removeButton) {
            // Only the focused track is removed, and playback is stopped before it is taken out.
            AudioTrack2 focusTrack = multiTrackView.getCurFocusTrack();
            if (focusTrack != null) {
                multiTrackView.stopPlaying();
                multiTrackView.removeTrack(focusTrack);
            }
        } else if (view == saveButton) {
            // Playback stops, and the current track list goes to the presenter. The saved paths
            // come back through showTagNames.
            multiTrackView.stopPlaying();
            presenter.removeTags(multiTrackView.getMultiTrackInfos());
        }
    }
}
