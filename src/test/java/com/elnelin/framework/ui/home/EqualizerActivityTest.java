/*
 * Runs the equalizer screen on a written 440 Hz tone. It boosts one band, starts the preview, and
 * checks that the rendered file's mean frame gain is more than twice the source's. It then presses
 * Save and expects a refusal toast with the screen left open. Because the audio player is shared
 * across tests, an @After hook stops it.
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
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The equalizer on a 440 Hz tone that the test writes: a boosted band, and a non-member's save. */
@RunWith(RobolectricTestRunner.class)
public class EqualizerActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The player is one for the whole program: what a preview started must not play on into other tests. */
    @After
    public void stopThePlayer() {
        AudioPlayer.getInstance().stopPlayback();
    }

    /**
     * Sums the frame gains from SoundFile in a long and divides by the frame count. The division
     * truncates toward zero, and a file with no frames makes it divide by zero.
     */
    private static int meanGain(String path) throws Exception {
        long sum = 0;
        int[] gains = SoundFile.create(path, null).getFrameGains();
        for (int gain : gains) {
            sum += gain;
        }
        return (int) (sum / gains.length);
    }

    @Test
    public void boostingTheToneBandMakesThePreviewLouderAndANonMemberCannotSaveIt() throws Exception {
        // Every data source reports a 4000 ms duration, so the preview player can prepare any
        // file, including the rendered one.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        String song = ToolScreens.tone(folder.newFile("song.wav"), 0, 2, 440, -1).getPath();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EqualizerActivity.class)
                .putExtra("file_path_key", song);
        EqualizerActivity activity = Robolectric.buildActivity(EqualizerActivity.class, intent).setup().get();

        // 12 on the 500 band; the render of the boosted file is written to tempOutPath.
        activity.vsbEq500.setProgress(12f);
        activity.btnEqAudition.performClick();
        // The preview is ready once the loading view is hidden and the player is playing; only
        // then does tempOutPath hold the render.
        waitFor(() -> !activity.loadingView.isShowing() && activity.playerManager.isPlaying());

        // A 12-step boost on the band that holds the 440 Hz tone must more than double the mean
        // gain; for example, a source mean of 40 needs a preview mean above 80.
        assertTrue(meanGain(activity.tempOutPath) > 2 * meanGain(song));

        activity.btnEqSave.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // A non-member's save gives only the equalizer_save_unavailable toast, and the screen does
        // not finish.
        assertEquals(activity.getString(R.string.equalizer_save_unavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
