/*
 * Drives the audio editor under Robolectric on WAV tones written to a temporary folder, checking
 * each edit by decoding the file the editor ends up on. Edits run on worker threads and land in
 * editHistory and currentPath, so tests poll with waitFor, which idles the main looper between
 * checks. A 4 s tone loads as 200 frames of 20 ms, and the frame counts below are worked from
 * that. Recording tests swap in a fake microphone through ShadowAudioRecord and grant the record
 * permission before the editor is built.
 */
package com.elnelin.framework.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.elnelin.R;
import com.elnelin.framework.utils.soundfile.SoundFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.audio.dialog.RecordingDialog;
import app.draft.MediaItem;
import app.ui.dialog.EffectDialog;
import app.ui.dialog.FadeDialog;
import app.ui.dialog.SampleRateDialog;
import dialog.CommonEditDialog;

/**
 * The editor on tones that the test writes: deleting a selection, inserting a picked audio, a
 * fade, a sample rate, an effect preset, a new recording.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioEditActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AudioEditActivity editor;

    @Before
    public void playersKnowEveryFile() {
        // Every data source reports 4000 ms, so the editor's player can prepare whatever file an
        // edit produces.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
    }

    /**
     * The editor reloads its file after each edit, dismissing the reload's dialog from the loading
     * thread: that ends here, not in the next test (whose looper would remove a window it never had).
     */
    @After
    public void theReloadEnds() throws InterruptedException {
        // An editor that was never opened, or one with no loading thread, has nothing to wait for.
        if (editor != null && editor.loadSoundFileThread != null) {
            editor.loadSoundFileThread.join();
            // Idling after the join runs the dismissal the thread posted, while this test's window
            // still exists.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A mono 16-bit 44.1 kHz WAV tone of the given length. */
    static String tone(TemporaryFolder folder, String name, double seconds, int hz) throws IOException {
        // The 0 and the -1 are fixed here, so every tone from this helper is mono.
        return ToolScreens.tone(folder.newFile(name), 0, seconds, hz, -1).getPath();
    }

    /** Runs the main thread's work until the condition holds (the edits run on worker threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // One minute of wall time; after that the assert fails the test instead of letting it
        // hang.
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each round runs what worker threads have posted to the main looper, then sleeps 20
            // ms so they can make progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle runs any work posted along with the final state before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A microphone that hears a tone, in real time. */
    static void microphoneHearsATone() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // The sample counter is kept across reads, so the sine carries on from one buffer to
            // the next without a jump.
            long sample;

            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                try {
                    // Sleeps for the buffer's length of audio. 88200 bytes a second is 44100
                    // samples of 2 bytes, so a 4410-byte read takes 50 ms, as a live microphone
                    // would.
                    Thread.sleep(size * 1000L / 88200);
                } catch (InterruptedException e) {
                    // An interrupt ends the read with 0 bytes.
                    return 0;
                }
                // Writes 16-bit little-endian samples into the requested slice of the buffer only.
                ByteBuffer pcm = ByteBuffer.wrap(buffer, offset, size).order(ByteOrder.LITTLE_ENDIAN);
                for (int i = 0; i < size / 2; i++) {
                    // A 1000 Hz sine at amplitude 12000, inside the 16-bit range.
                    pcm.putShort((short) (12000 * Math.sin(2 * Math.PI * 1000 * sample++ / 44100)));
                }
                // The whole requested size is always filled.
                return size;
            }
        });
    }

    /**
     * Depth-first search for the first EditText under the view; returns null when there is none.
     */
    private static EditText textField(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = textField(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private AudioEditActivity open(String path) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioEditActivity.class)
                .putExtra("audio_edit_file_path_key", path);
        // setup() runs the lifecycle through to resumed. Assigning editor here lets the @After
        // step wait on this instance.
        AudioEditActivity activity = editor = Robolectric.buildActivity(AudioEditActivity.class, intent).setup().get();
        // Loading runs on a thread. The waveform must also be ready before secondsToPixels can map
        // times to positions.
        waitFor(() -> activity.soundFile != null && activity.waveformView.isReady());
        return activity;
    }

    @Test
    public void deletingTheSelectionShortensTheFileByItAndUndoBringsItBack() throws Exception {
        String song = tone(folder, "song.wav", 4, 440);
        AudioEditActivity activity = open(song);
        // Selects 1.0 s to 2.5 s, which is 1.5 s or 75 of the 200 frames.
        activity.startPos = activity.waveformView.secondsToPixels(1.0);
        activity.endPos = activity.waveformView.secondsToPixels(2.5);

        activity.findViewById(R.id.btn_trim_unchoose).performClick();
        // Waiting on both the history entry and a changed frame count keeps the test from reading
        // the old sound file.
        waitFor(() -> activity.editHistory.size() == 1 && activity.soundFile.getNumFrames() != 200);

        // 200 − 75 = 125 frames are left in the file the editor now points at.
        assertEquals(125, SoundFile.create(activity.currentPath, null).getNumFrames());
        activity.findViewById(R.id.ibtn_edit_undo).performClick();
        // Undo points the editor back at the source path itself.
        assertEquals(song, activity.currentPath);
    }

    @Test
    public void aPickedAudioIsInsertedAtTheStartMarker() throws Exception {
        AudioEditActivity activity = open(tone(folder, "song.wav", 4, 440));
        // The insert goes at the start marker, at 1.0 s.
        activity.startPos = activity.waveformView.secondsToPixels(1.0);
        activity.findViewById(R.id.btn_edit_insert).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(0, picker.intent.getIntExtra("choose_audio_type_key", -1));

        // The picker hands back its row: the file's path is in mimeType, the year in path.
        MediaItem picked = new MediaItem();
        picked.mimeType = tone(folder, "insert.wav", 2, 1000);
        picked.path = "2020";
        // The picker's answer is delivered as the activity result for the intent it was started
        // with.
        shadowOf(activity).receiveResult(picker.intent, 900, new Intent().putExtra("audio_selected_model_key", picked));
        waitFor(() -> activity.editHistory.size() == 1);

        ToolScreens.Pcm out = ToolScreens.read(activity.currentPath);
        // 4 s of source plus 2 s inserted gives 6 s.
        assertEquals(6.0, out.seconds(), 0.1);
        // The windows are: the source before 1.0 s, the insert from 1.0 to 3.0 s, and the rest of
        // the source shifted to 3.0–6.0 s. Each window stays clear of the joins.
        assertEquals(440, out.hz(0, 0.2, 0.8), 10);
        assertEquals(1000, out.hz(0, 1.5, 2.5), 10);
        assertEquals(440, out.hz(0, 3.5, 5.5), 10);
    }

    @Test
    public void aNonMembersFadeCoversTheWholeFile() throws Exception {
        AudioEditActivity activity = open(tone(folder, "song.wav", 4, 440));
        activity.startPos = activity.waveformView.secondsToPixels(2.0);
        // A selection from 2 s to 3 s, which the fade must ignore.
        activity.endPos = activity.waveformView.secondsToPixels(3.0);

        activity.findViewById(R.id.btn_edit_fade_in_out).performClick();
        FadeDialog fade = (FadeDialog) ShadowDialog.getLatestDialog();
        // only members may fade just the selection: the switch turns itself off again
        fade.fadeOnlySelectedSwitch.setChecked(true);
        assertFalse(fade.fadeOnlySelectedSwitch.isChecked());
        // With a fade-in and no fade-out, only the start should be quiet.
        fade.fadeInSeekBar.setProgress(1);
        fade.fadeOutSeekBar.setProgress(0);
        fade.btnConfirm.performClick();
        waitFor(() -> activity.editHistory.size() == 1);

        int[] gains = SoundFile.create(activity.currentPath, null).getFrameGains();
        assertEquals(200, gains.length);
        // Frame 5 is 0.1 s and frame 120 is 2.4 s, inside the selection; frame 195 is 3.9 s, after
        // it. The start is far quieter, while 3.9 s matches 2.4 s within 10 %, so the fade began
        // at 0 s rather than at the selection.
        assertTrue(gains[5] * 4 < gains[120]);
        assertTrue(Math.abs(gains[195] - gains[120]) < gains[120] / 10);
    }

    @Test
    public void theSampleRateEditWritesTheRatePickedInItsDialog() throws Exception {
        AudioEditActivity activity = open(tone(folder, "song.wav", 2, 440));
        activity.findViewById(R.id.btn_edit_sample_change).performClick();
        SampleRateDialog dialog = (SampleRateDialog) ShadowDialog.getLatestDialog();
        // Picks the spinner's third entry, which must write 16000 Hz.
        ToolScreens.pick(dialog.spSampleRate, 2);
        dialog.btnConfirm.performClick();
        waitFor(() -> activity.editHistory.size() == 1);

        ToolScreens.Pcm out = ToolScreens.read(activity.currentPath);
        assertEquals(16000, out.rate);
        // Resampling keeps the 2 s length within 50 ms.
        assertEquals(2.0, out.seconds(), 0.05);
    }

    @Test
    public void anEffectPresetIsForMembers() throws Exception {
        AudioEditActivity activity = open(tone(folder, "song.wav", 4, 440));
        activity.findViewById(R.id.btn_edit_effect).performClick();
        // The effect picker is a fragment, and it is added only when the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        EffectDialog effects = null;
        // Finds the EffectDialog among the attached fragments; if there are several, the last one
        // found wins.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof EffectDialog) {
                effects = (EffectDialog) fragment;
            }
        }
        effects.evRobot.performClick();
        effects.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A non-member gets the not-ready toast and no edit. There is no history entry, and the
        // editor stays on the original file.
        assertEquals(activity.getString(R.string.edit_not_ready), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.editHistory.isEmpty());
        assertEquals(activity.originalPath, activity.currentPath);
    }

    /** Opens the editor to record, names the take, and leaves the recording dialog running. */
    private AudioEditActivity startRecording() throws Exception {
        microphoneHearsATone();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioEditActivity.class)
                .putExtra("audio_edit_file_path_key", "record");
        AudioEditActivity activity = editor = Robolectric.buildActivity(AudioEditActivity.class, intent).setup().get();
        // Idling brings up the naming dialog, which is a fragment.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the CommonEditDialog is filled in and confirmed.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommonEditDialog) {
                textField(fragment.getView()).setText("take");
                fragment.getView().findViewById(R.id.D).performClick();
            }
        }
        return activity;
    }

    @Test
    public void aNewRecordingIsWrittenAsAWavAndReturned() throws Exception {
        AudioEditActivity activity = startRecording();
        RecordingDialog recording = activity.recordingDialog;
        // The fake microphone feeds audio in real time, so a 1 s wait gives about 1 s of audio.
        Thread.sleep(1000);
        recording.findViewById(R.id.tv_record_confirm).performClick();
        // The recording is done when the take is loaded and has become the editor's original file.
        waitFor(() -> activity.soundFile != null && activity.recordFilePath.equals(activity.originalPath));

        byte[] head = Files.readAllBytes(new File(activity.recordFilePath).toPath());
        // A WAV file has RIFF at byte 0 and WAVE at byte 8.
        assertEquals("RIFF", new String(head, 0, 4));
        assertEquals("WAVE", new String(head, 8, 4));
        // More than 25 frames of 20 ms means over half a second of the roughly one second
        // recorded.
        assertTrue(SoundFile.create(activity.recordFilePath, null).getNumFrames() > 25);
        activity.findViewById(R.id.btn_edit_save).performClick();
        // Save hands back the recording's path as the result.
        assertEquals(activity.recordFilePath, shadowOf(activity).getResultIntent().getStringExtra("result_edit_out_path"));
    }

    @Test
    public void textTypedIntoTheRecordingPromptStaysInOrder() throws Exception {
        AudioEditActivity activity = startRecording();
        EditText prompt = activity.recordingDialog.edtRecordingTxt;
        // The prompt starts empty, with the cursor at 0.
        prompt.setText("");
        prompt.requestFocus();
        for (String key : new String[] {"a", "b", "c"}) {
            // Each key goes in at the current cursor. If the cursor stayed put after each insert,
            // the text would read backwards.
            prompt.getText().insert(prompt.getSelectionStart(), key);
        }
        assertEquals("abc", prompt.getText().toString());
        activity.recordingDialog.findViewById(R.id.tv_record_cancel).performClick();
        // Joining after Cancel waits for the recording thread to end, so it cannot run on into the
        // next test.
        activity.recordThread.join();
    }

    @Test
    public void aFileWithoutAnExtensionGetsTheNoExtensionMessage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioEditActivity.class)
                .putExtra("audio_edit_file_path_key", tone(folder, "song", 1, 440));
        AudioEditActivity activity = editor = Robolectric.buildActivity(AudioEditActivity.class, intent).setup().get();
        // The test waits for an alert dialog to appear.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        assertEquals(activity.getString(R.string.no_extension_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aShortFileOpensWithItsWholeWaveformInsideTheView() throws Exception {
        // 4 s give 200 frames, fewer than the view's pixels: the widest zoom level that fits is taken.
        AudioEditActivity activity = open(tone(folder, "song.wav", 4, 440));
        assertTrue(activity.waveformView.getZoomWidth() <= activity.waveformView.getMeasuredWidth());
    }
}
