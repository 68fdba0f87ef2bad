/*
 * Opens VideoAudioMixActivity once for each FunctionType, as the video picker would, with
 * AudioConfig.operationType choosing the tool. Done runs the tool, and its output is checked with
 * ffmpeg's probe, durations and PCM levels from ToolScreens.read. setUp installs fresh media rows
 * and makes a 2 s clip with a 440 Hz tone. tearDown resets the static default speed so one test's
 * setting does not carry into the next.
 */
package com.elnelin.framework.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.elnelin.R;

import com.elnelin.Start;
import com.elnelin.framework.ui.MediaRows;
import com.elnelin.framework.ui.music.MusicListActivity;
import com.elnelin.framework.ui.music.MusicListActivityTest;
import com.elnelin.framework.utils.MediaFileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

import app.config.AudioConfig;
import app.draft.FunctionType;
import app.process.AudioConverter;
import app.ui.dialog.SpeedDialog;

/**
 * The video sound tools' screen (VideoAudioMixActivity), opened for each tool as the video picker
 * opens it; Done saves the result, which is probed with ffmpeg.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoSoundToolsTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    public Application app;
    public String video;
    public MediaRows media;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Start.installed(app);
        media = MediaRows.install();
        video = VideoToolsTest.makeVideo(dir.newFile("clip.mp4"), 2);
    }

    @After
    public void tearDown() {
        AudioConfig.defaultSpeed = 1.0f;
    }

    /** The screen as the picker opens it; the host gives its preview a surface, and the first frame loads. */
    public VideoAudioMixActivity open(FunctionType tool) throws Exception {
        // A static setting, so it is set before the screen starts and is in place whenever the
        // screen reads it.
        AudioConfig.operationType = tool;
        VideoAudioMixActivity activity = (VideoAudioMixActivity) Start.start(
                new Intent(app, VideoAudioMixActivity.class).putExtra("va_mix_video_path_key", video)).get();
        // Gives the shadow player a 2000 ms length for this video so it can prepare. Handing over
        // a surface then lets the preview set itself up, and the idle loads the first frame.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(2000, 0));
        activity.videoTexture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 540);
        Start.idle(Duration.ofMillis(300));
        return activity;
    }

    /** Done: the tool runs on the whole video and the screen hands back what it saved. */
    public static String done(VideoAudioMixActivity activity, String resultKey) throws Exception {
        // The title's right text is Done. The result is read only once the screen is finishing,
        // and must be RESULT_OK.
        activity.titleRightText.performClick();
        VideoToolsTest.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf((Activity) activity).getResultCode());
        return shadowOf((Activity) activity).getResultIntent().getStringExtra(resultKey);
    }

    @Test
    public void speedRotateAndReverse() throws Exception {
        // Speed: 2x in the speed dialog halves the length.
        VideoAudioMixActivity activity = open(FunctionType.VIDEO_SPEED);
        // For the speed tool this button opens SpeedDialog. At 2.0 the 2 s clip becomes 1000 ms ±
        // 150.
        activity.volumeButton.performClick();
        ((SpeedDialog) ShadowDialog.getLatestDialog()).skSpeed.setProgress(2.0f);
        ShadowDialog.getLatestDialog().dismiss();
        String fast = done(activity, "video_speed_out_path_key");
        assertEquals(1000, MediaFileUtils.parseDurationMillis(fast), 150);

        // Rotate: one quarter turn makes the 320x240 picture 240x320.
        activity = open(FunctionType.VIDEO_ROTATE);
        // For the rotate tool the same button turns the picture 90 degrees.
        activity.volumeButton.performClick();
        assertEquals(90, activity.rotation);
        String turned = done(activity, "video_rotate_out_path_key");
        assertTrue(VideoToolsTest.probe(turned).contains("240x320"));

        // Reverse: the same length, the picture running backwards (its first frame is the last).
        activity = open(FunctionType.VIDEO_REVERSE);
        String reversed = done(activity, "video_reverse_out_path_key");
        assertEquals(2000, MediaFileUtils.parseDurationMillis(reversed), 200);
        byte[] lastOfOriginal = VideoToolsTest.firstFrame(reversed, dir.newFile("r.gray"));
        byte[] firstOfOriginal = VideoToolsTest.firstFrame(video, dir.newFile("o.gray"));
        // Reversed, the output's first frame differs from the original's first frame.
        assertTrue(!java.util.Arrays.equals(lastOfOriginal, firstOfOriginal));
    }

    /** The screen's audio button opens the audio picker; the music's row is tapped there. */
    public static void pickMusic(VideoAudioMixActivity activity) throws Exception {
        activity.audioButton.performClick();
        ShadowActivity.IntentForResult opened = shadowOf((Activity) activity).getNextStartedActivityForResult();
        MusicListActivity picker = (MusicListActivity) Start.start(opened.intent).get();
        RecyclerView list = picker.findViewById(R.id.rv_music_list);
        // The picker's list must show the single registered audio before its row can be tapped.
        VideoToolsTest.waitFor(() -> list.getAdapter().getItemCount() == 1);
        MusicListActivityTest.row(list, 0).findViewById(R.id.W3).performClick();
        // The picker's result is handed back to the tool screen under the request that opened it.
        shadowOf((Activity) activity).receiveResult(opened.intent, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
    }

    @Test
    public void musicAddedOrMixedAndNoiseReduced() throws Exception {
        // 1 s of silence, then 1 s at 1000 Hz, registered as a 2000 ms audio row.
        File music = ToolScreens.tone(dir.newFile("tone.wav"), 1, 1, 1000, -1);
        media.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, music, "tone", 2000);

        // Add audio: the picked audio joins the video's own sound.
        VideoAudioMixActivity activity = open(FunctionType.VIDEO_ADD_AUDIO);
        // Done stays disabled until an audio is picked.
        assertTrue(!activity.titleRightText.isEnabled());
        pickMusic(activity);
        assertTrue(activity.titleRightText.isEnabled());
        String added = done(activity, "video_add_audio_out_path_key");
        assertTrue(VideoToolsTest.probe(added).contains("Video: h264"));
        assertTrue(VideoToolsTest.probe(added).contains("Audio: aac"));
        // At volume 1.0 each sound keeps its level: the video's own alone for a second, then with the music.
        double own = ToolScreens.read(video).rms(0, 0.2, 0.8);
        ToolScreens.Pcm sound = ToolScreens.read(added);
        assertEquals(own, sound.rms(0, 0.2, 0.8), own * 0.1);
        // Over 1.2–1.8 s the music plays with RMS 8000/√2 ≈ 5657. Sines of different pitch add in
        // power, so the expected level is hypot(own, 5657), within 20 % of own.
        assertEquals(Math.hypot(own, 8000 / Math.sqrt(2)), sound.rms(0, 1.2, 1.8), own * 0.2);

        // Mix music: the video keeps its picture and gets the music as its sound.
        activity = open(FunctionType.VIDEO_AUDIO_MIX);
        pickMusic(activity);
        String mixed = done(activity, "video_audio_mix_out_path_key");
        assertTrue(VideoToolsTest.probe(mixed).contains("Video: h264"));
        assertEquals(2000, MediaFileUtils.parseDurationMillis(mixed), 200);

        // Denoise: a short video is cleaned whole; the result keeps its picture and its sound.
        activity = open(FunctionType.VIDEO_NOISE_REDUCE);
        String clean = done(activity, "video_noise_reduce_out_path_key");
        assertTrue(VideoToolsTest.probe(clean).contains("Video: h264"));
        assertTrue(VideoToolsTest.probe(clean).contains("Audio: "));

        // Add audio to a video without sound: the music at its level.
        video = dir.newFile("silent.mp4").getPath();
        AudioConverter.execute(new String[]{"-y", "-i", clean, "-an", "-c:v", "copy", video});
        activity = open(FunctionType.VIDEO_ADD_AUDIO);
        pickMusic(activity);
        ToolScreens.Pcm onSilent = ToolScreens.read(done(activity, "video_add_audio_out_path_key"));
        // With no sound of its own, only the music remains: 5657 ± 500.
        assertEquals(8000 / Math.sqrt(2), onSilent.rms(0, 1.2, 1.8), 500);
    }
}
