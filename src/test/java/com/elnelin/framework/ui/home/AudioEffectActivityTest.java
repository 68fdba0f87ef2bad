/*
 * Drives the effects screen under Robolectric on a 2 s mono tone, previewing through Audition and
 * decoding the preview's output file to check what was applied. Audition shows a loading view
 * while it renders into cacheFileThree, so preview waits for that view to close before reading.
 * The one shared AudioPlayer is stopped after each test, and every media source is given a 4000 ms
 * length so the player can prepare any preview.
 */
package com.elnelin.framework.ui.home;

import static com.elnelin.framework.ui.home.VideoToolsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.audio.player.AudioPlayer;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The effects screen on a tone that the test writes: an effect, a stack of two, a non-member's save. */
@RunWith(RobolectricTestRunner.class)
public class AudioEffectActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The player is one for the whole program: what a preview started must not play on into other tests. */
    @After
    public void stopThePlayer() {
        AudioPlayer.getInstance().stopPlayback();
    }

    @Before
    public void playersKnowEveryFile() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
    }

    private AudioEffectActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioEffectActivity.class)
                .putExtra("file_path_key", ToolScreens.tone(folder.newFile("song.wav"), 0, 2, 440, -1).getPath());
        // setup() brings the activity to resumed before any click.
        return Robolectric.buildActivity(AudioEffectActivity.class, intent).setup().get();
    }

    private static SoundFile preview(AudioEffectActivity activity) throws Exception {
        activity.btnEffectAudition.performClick();
        // The render is finished once the loading view closes.
        waitFor(() -> !activity.loadingView.isShowing());
        return SoundFile.create(activity.cacheFileThree, null);
    }

    @Test
    public void theChosenEchoAndThenAStackWithTremoloAreWhatThePreviewPlays() throws Exception {
        AudioEffectActivity activity = open();
        activity.evEcho.performClick();
        // The echo fragment's seek bar exists only after the fragment's view is created, so the
        // test waits for it.
        waitFor(() -> activity.echoFragment.echoDelaySeekBar != null);
        // Sets a 500 ms delay.
        activity.echoFragment.echoDelaySeekBar.setProgress(500f);

        // the echo's 500 ms tail: 2.5 s of 20 ms frames
        assertEquals(125, preview(activity).getNumFrames());

        // stacking starts from the chosen echo
        activity.scEffectOverlap.setChecked(true);
        activity.evTremolo.performClick();
        SoundFile result = preview(activity);
        // Tremolo changes the level, not the length, so the stack keeps the echo's 125 frames.
        assertEquals(125, result.getNumFrames());
        // the tremolo: the steady tone now swells and fades
        int[] gains = result.getFrameGains();
        int min = Integer.MAX_VALUE;
        int max = 0;
        // Frames 10 to 89 cover 0.2 s to 1.8 s, inside the tone and before the echo's tail.
        for (int i = 10; i < 90; i++) {
            min = Math.min(min, gains[i]);
            max = Math.max(max, gains[i]);
        }
        // Tremolo makes the loudest frame more than twice the quietest, while a steady tone would
        // stay near 1:1.
        assertTrue(max > 2 * min);
    }

    @Test
    public void aNonMembersSaveIsRefusedAndWritesNothing() throws Exception {
        AudioEffectActivity activity = open();
        activity.evEcho.performClick();

        activity.btnEffectSave.performClick();
        // Waits for the refusal toast that the save posts.
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals(activity.getString(R.string.effect_save_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The refused save leaves cacheFileThree unwritten.
        assertFalse(new File(activity.cacheFileThree).exists());
    }
}
