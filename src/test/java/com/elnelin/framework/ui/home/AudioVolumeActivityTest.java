/*
 * Opens the adjust-volume screen on a generated tone through open and drives its controls. One
 * test moves the whole-file volume bar to half, saves, and compares the loudness of the returned
 * file with the source. The other turns to the pager's second page, saves, and expects a refusal
 * toast while the screen stays open.
 */
package com.elnelin.framework.ui.home;

import static com.elnelin.framework.ui.home.ToolScreens.read;
import static com.elnelin.framework.ui.home.ToolScreens.tone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import com.elnelin.R;
import com.elnelin.Start;
import com.xw.repo.BubbleSeekBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/**
 * Adjust volume (waits in src/test/waiting until AIAudioActivity, which the instrument and vocal
 * page opens, builds): the whole file's volume is what Save hands back; setting the instrument
 * and vocal volumes is for members.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AudioVolumeActivityTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Installs the app on every call, then sends the same file as both the working path and the
     * origin path.
     */
    private AudioVolumeActivity open(File audio) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.installed(app);
        Intent intent = new Intent(app, AudioVolumeActivity.class)
                .putExtra("audio_file_path_key", audio.getPath())
                .putExtra("audio_file_origin_path_key", audio.getPath());
        return (AudioVolumeActivity) Start.start(intent).get();
    }

    @Test
    public void halfTheVolumeIsWhatSaveHandsBack() throws Exception {
        File audio = tone(dir.newFile("a.wav"), 0, 2, 440, -1);
        AudioVolumeActivity activity = open(audio);
        ((BubbleSeekBar) activity.findViewById(R.id.sk_audio_vol)).setProgress(0.5f);
        activity.findViewById(R.id.btn_audio_volume_save).performClick();

        Intent result = ToolScreens.awaitResult(activity);
        // The default is true, so this passes only when the screen really sets the multi-volume
        // flag to false.
        assertFalse(result.getBooleanExtra("result_multi_au_volume", true));
        ToolScreens.Pcm out = read(result.getStringExtra("result_audio_volume_output_path"));
        // Halving linear gain halves RMS. The ratio is taken over the same window of both files,
        // and anything from 0.45 to 0.55 passes.
        assertEquals(0.5, out.rms(0, 0.5, 1.5) / read(audio.getPath()).rms(0, 0.5, 1.5), 0.05);
    }

    @Test
    public void instrumentAndVocalVolumesAreForMembers() throws Exception {
        AudioVolumeActivity activity = open(tone(dir.newFile("a.wav"), 0, 2, 440, -1));
        // Page 1 holds the instrument and vocal volumes; the 300 ms idle lets the page switch
        // settle before Save is pressed.
        activity.vpAudioVolContent.setCurrentItem(1, false);
        Start.idle(Duration.ofMillis(300));
        activity.findViewById(R.id.btn_audio_volume_save).performClick();
        assertEquals(activity.getString(R.string.presenter_not_ready), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
