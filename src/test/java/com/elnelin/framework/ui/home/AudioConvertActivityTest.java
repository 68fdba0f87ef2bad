package com.elnelin.framework.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.elnelin.Start;
import com.elnelin.framework.utils.MediaFileUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import app.process.AudioConverter;
import app.process.AudioConverterTest;

/** Format convert and compress: the audition converts the picked audio and plays the result. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AudioConvertActivityTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void auditionConvertsThePickedAudioAndPlaysIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.installed(app);
        String tone = AudioConverterTest.writeTone(dir.newFile("tone.wav"), 2).getPath();
        Intent intent = new Intent(app, AudioConvertActivity.class).putExtra("file_origin_path_key", tone);
        AudioConvertActivity activity = (AudioConvertActivity) Start.start(intent).get();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity.cacheOutputName), new ShadowMediaPlayer.MediaInfo(2000, 0));

        activity.btnCompressAudition.performClick();
        for (int i = 0; i < 300 && !activity.audioPlayer.isPlaying(); i++) {
            Thread.sleep(100);
            Start.idle(Duration.ofMillis(100));
        }

        assertTrue(activity.audioPlayer.isPlaying());
        String probe = AudioConverter.execute(new String[]{"-i", activity.cacheOutputName}).getOutput();
        assertTrue(probe.contains("Audio: mp3"));
        assertEquals(2000, MediaFileUtils.parseDurationMillis(activity.cacheOutputName), 100);
    }
}
