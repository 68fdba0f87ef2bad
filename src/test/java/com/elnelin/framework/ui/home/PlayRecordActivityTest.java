/*
 * Runs the sing-over-a-track flow end to end. It fakes a 2 s track on the shadow media player, a
 * microphone that hears a tone, and a granted record permission. It then confirms the tip dialog,
 * records for about a second, and confirms the take. Finally it checks the mixed file's channels
 * and frame gains, and that the saved result has the same number of frames.
 */
package com.elnelin.framework.ui.home;

import static com.elnelin.framework.ui.home.AudioEditActivityTest.microphoneHearsATone;
import static com.elnelin.framework.ui.home.AudioEditActivityTest.tone;
import static com.elnelin.framework.ui.home.AudioEditActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.elnelin.R;
import com.elnelin.framework.utils.soundfile.SoundFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

import app.audio.dialog.PlayRecTipDialog;

/** Singing over a track: the take is mixed with the track and saved. */
@RunWith(RobolectricTestRunner.class)
public class PlayRecordActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theTakeIsMixedWithTheTrack() throws Exception {
        // Every MediaPlayer source reports a 2000 ms duration, matching the 2 s track written
        // below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        microphoneHearsATone();
        // Without this grant the screen would not start recording, and no take would exist to mix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        String track = tone(folder, "track.wav", 2, 440);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayRecordActivity.class)
                .putExtra("play_record_file_path_key", track).putExtra("file_name_key", "track").putExtra("intent_from", 1);
        PlayRecordActivity activity = Robolectric.buildActivity(PlayRecordActivity.class, intent).setup().get();
        // The tip dialog is shown asynchronously, so the test waits until the fragment manager
        // holds it before clicking through.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("PlayRecTipDialog") != null);

        PlayRecTipDialog tip = (PlayRecTipDialog) activity.getSupportFragmentManager().findFragmentByTag("PlayRecTipDialog");
        tip.getView().findViewById(R.id.tv_play_rec_tip_sure).performClick();
        // Lets the recording run for about a second before it is confirmed.
        Thread.sleep(1000);
        activity.recordDialog.findViewById(R.id.tv_record_confirm).performClick();
        // the mix (stereo; the track is mono) is loaded into the editor part of the screen
        waitFor(() -> activity.soundFile != null && activity.soundFile.getChannels() == 2 && !activity.loadThread.isAlive());

        // the track comes 300 ms late (the default voice offset), so the start is the voice alone
        int[] mix = SoundFile.create(activity.recordPath, null).getFrameGains();
        // The mix has 2 channels even though the track is mono.
        assertEquals(2, SoundFile.create(activity.recordPath, null).getChannels());
        // Indexes 5 and 110 are checked next, so at least 114 frames are required for them to
        // exist.
        assertTrue(mix.length >= 114);
        // An early frame and a late frame must both be loud: the voice at the start, then the
        // voice and track together.
        assertTrue(mix[5] > 1000);
        assertTrue(mix[110] > 1000);

        activity.findViewById(R.id.btn_play_record_save).performClick();
        waitFor(activity::isFinishing);
        String saved = shadowOf(activity).getResultIntent().getStringExtra("result_play_record_out_path");
        // The saved file keeps the same frame count as the mix, so saving does not trim or pad it.
        assertEquals(mix.length, SoundFile.create(saved, null).getNumFrames());
        assertTrue(new File(saved).length() > 512);
    }
}
