/*
 * Robolectric tests that open each video tool screen (trim, split, crop, erase mark, volume) on a
 * real MP4 made by ffmpeg through AudioConverter.execute, then check the file the screen returns.
 * Each test makes a clip with makeVideo, starts the screen with Start.start, and feeds the shadows
 * what the emulated framework cannot read itself: prepared supplies the length and videoSize the
 * frame size. The test then clicks the screen's controls and lets waitFor pump the main looper
 * until the screen finishes. Finally it probes the result intent's output path for duration, frame
 * size, pixels or loudness.
 */
package com.elnelin.framework.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.VideoView;

import com.elnelin.R;
import com.elnelin.Start;
import com.elnelin.framework.ui.MediaRows;
import com.elnelin.framework.utils.MediaFileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.config.AppPaths;
import app.config.AudioConfig;
import app.process.AudioConverter;

/**
 * The video tools' screens, each opened as the video picker opens it, on a video the test makes
 * (a test pattern with a tone); the output is probed with ffmpeg.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoToolsTest {

    /**
     * Each test gets a fresh directory, removed after it, so the clip names can repeat from test
     * to test.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    public Application app;

    @Before
    public void setUp() {
        // Runs before every test, ahead of any Start.start call that opens a screen.
        app = RuntimeEnvironment.getApplication();
        Start.installed(app);
        MediaRows.install();
    }

    @After
    public void tearDown() {
        // Clears the file descriptor transform that videoSize installs, since DataSource keeps it
        // in static state that would otherwise reach the next test.
        DataSource.reset();
    }

    /** A 320x240 test pattern at 25 fps (a key frame each second) with a 440 Hz tone, H.264 and AAC in MP4. */
    public static String makeVideo(File file, int seconds) {
        // The value -g 25 at 25 fps puts a key frame every second; -shortest ends at the shorter
        // input, and -y is needed because dir.newFile has already created the empty target.
        String[] args = {"-y", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25:duration=" + seconds,
                "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds,
                "-c:v", "libx264", "-g", "25", "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest", file.getPath()};
        // ffmpeg's own output is the failure message, so a failed encode shows its reason.
        assertTrue(AudioConverter.execute(args).getOutput(), file.exists());
        return file.getPath();
    }

    public static String probe(String path) {
        // With an input and no output, ffmpeg still prints the stream lines, such as "Video: h264"
        // and the frame size, which the tests search.
        return AudioConverter.execute(new String[]{"-i", path}).getOutput();
    }

    /** The host's player has read the video: the view knows its length and tells its listener. */
    public static void prepared(VideoView view, String path, int durationMs) throws Exception {
        // Sets the duration the view reports, so the screen's getDuration call sees the clip
        // length.
        ShadowVideoView shadow = shadowOf(view);
        shadow.setDuration(durationMs);
        // Registers the length under the same key that setDataSource(path) looks up, so prepare()
        // succeeds on the shadow player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(path);
        player.prepare();
        // Calls the listener the screen registered on its view; the screen must have set it by
        // now, or this call fails on null.
        shadow.getOnPreparedListener().onPrepared(player);
    }

    /** The host's media framework reads the video's size (from a path or an open file of it). */
    public static void videoSize(String path, int width, int height) {
        // Any open file descriptor is mapped to this path, so a retriever opened on a descriptor
        // finds the same metadata as one opened on the path.
        DataSource.setFileDescriptorTransform((fd, offset) -> path);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
        // With rotation 0, width and height are taken as given rather than swapped.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
    }

    /** The first frame of a video as 8-bit grey levels, row by row. */
    public static byte[] firstFrame(String path, File raw) throws Exception {
        // Raw grey output has no header and one byte per pixel, so a 320x240 frame is 76800 bytes;
        // -y overwrites the file newFile made.
        AudioConverter.execute(new String[]{"-y", "-i", path, "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "gray", raw.getPath()});
        return Files.readAllBytes(raw.toPath());
    }

    /** The mean loudness of a file's sound in dB, as ffmpeg's volumedetect measures it. */
    public static double meanVolume(String path) {
        // Decodes to the null muxer, writing nothing, so volumedetect only prints its figures to
        // the log.
        String out = AudioConverter.execute(new String[]{"-i", path, "-af", "volumedetect", "-f", "null", "-"}).getOutput();
        // Takes the sign and digits, so "mean_volume: -20.3 dB" gives -20.3.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("mean_volume: (-?[0-9.]+) dB").matcher(out);
        assertTrue(out, m.find());
        return Double.parseDouble(m.group(1));
    }

    /** Lets the main looper run until the condition holds (FFmpeg runs on its own threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Sleeping lets ffmpeg's threads progress, while idle runs the main-thread tasks the
        // screen posts, such as its finish; 600 rounds of 100 ms cap the wait at about a minute.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            Start.idle(Duration.ofMillis(100));
        }
        // Checked once more so that running out of rounds fails the test.
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void trimKeepsTheChosenSpanOrCutsItOut() throws Exception {
        String video = makeVideo(dir.newFile("clip.mp4"), 4);
        Intent intent = new Intent(app, VideoTrimActivity.class).putExtra("video_file_path", video);

        // Keep: the start is marked at 1 s, the end stays at the video's end.
        VideoTrimActivity keep = (VideoTrimActivity) Start.start(intent).get();
        VideoView view = keep.findViewById(R.id.vv_trim_video);
        prepared(view, video, 4000);
        // The seek sets the position at which the start mark is then taken.
        view.seekTo(1000);
        keep.findViewById(R.id.tv_trim_mark_start).performClick();
        keep.chooseButton.performClick();
        waitFor(keep::isFinishing);
        ShadowActivity result = shadowOf((Activity) keep);
        assertEquals(17, result.getResultCode());
        String kept = result.getResultIntent().getStringExtra("video_trim_out_path_key");
        // A 4 s clip marked from 1 s to its end keeps 4000 - 1000 = 3000 ms, within 150 ms.
        assertEquals(3000, MediaFileUtils.parseDurationMillis(kept), 150);
        assertTrue(probe(kept).contains("Video: h264"));

        // Cut out: the span from 1 s to 3 s is removed, what is left is joined (the stream-copied
        // pieces start and end at whole frames, a few tenths over).
        VideoTrimActivity cut = (VideoTrimActivity) Start.start(intent).get();
        // The second screen has its own VideoView, so the view is looked up again.
        view = cut.findViewById(R.id.vv_trim_video);
        prepared(view, video, 4000);
        view.seekTo(1000);
        cut.findViewById(R.id.tv_trim_mark_start).performClick();
        view.seekTo(3000);
        cut.findViewById(R.id.tv_trim_mark_end).performClick();
        cut.unchooseButton.performClick();
        waitFor(cut::isFinishing);
        String rest = shadowOf((Activity) cut).getResultIntent().getStringExtra("video_trim_out_path_key");
        // 4000 - (3000 - 1000) = 2000 ms remain; the wider 400 ms margin allows for the
        // whole-frame edges.
        assertEquals(2000, MediaFileUtils.parseDurationMillis(rest), 400);
        // Both tools' outputs are expected in the same folder.
        assertTrue(new File(rest).getParent().equals(new File(kept).getParent()));
    }

    @Test
    public void splitGivesOnePartBeforeAndOneAfterTheMark() throws Exception {
        String video = makeVideo(dir.newFile("clip.mp4"), 4);
        VideoSplitActivity activity = (VideoSplitActivity) Start.start(
                new Intent(app, VideoSplitActivity.class).putExtra("video_file_path", video)).get();
        prepared(activity.vvVideoSplit, video, 4000);
        // The confirm control stays disabled until a mark exists.
        assertTrue(!activity.tvTitleRightTx.isEnabled());

        // Playback has reached 1 s: the timeline's centre line is there, and the mark is set.
        activity.vsvVideoSplit.setCurPlayTime(1000);
        activity.btnVideoSplitMark.performClick();
        activity.tvTitleRightTx.performClick();
        waitFor(activity::isFinishing);

        ArrayList<String> parts = shadowOf((Activity) activity).getResultIntent()
                .getStringArrayListExtra("result_video_split_out_path");
        // Stream-copied pieces, so each may run a few tenths over its span.
        assertEquals(2, parts.size());
        // The mark at 1 s gives pieces of 0 to 1000 ms and 1000 to 4000 ms.
        assertEquals(1000, MediaFileUtils.parseDurationMillis(parts.get(0)), 400);
        assertEquals(3000, MediaFileUtils.parseDurationMillis(parts.get(1)), 400);
    }

    @Test
    public void cropGivesTheBoxInTheChosenRatio() throws Exception {
        String video = makeVideo(dir.newFile("clip.mp4"), 2);
        // Without this the screen's metadata lookup would find no size for the clip.
        videoSize(video, 320, 240);
        VideoCropActivity activity = (VideoCropActivity) Start.start(
                new Intent(app, VideoCropActivity.class).putExtra("video_file_path", video)).get();
        prepared(activity.vVideoPlayerCrop.videoView, video, 2000);

        // The box's right field is read as its side length: offsets sit in left and top and
        // extents in right and bottom, as the erase test also reads them.
        activity.btnVideoCrop11.performClick();
        Rect box = activity.vVideoPlayerCrop.getCropRect();
        activity.tvTitleRightTx.performClick();
        waitFor(activity::isFinishing);

        String out = shadowOf((Activity) activity).getResultIntent().getStringExtra("video_crop_output_path_key");
        // A square side must fit within the clip's 240 px height.
        assertTrue(box.right > 20 && box.right < 240);
        // The encoder takes even sizes: an odd side loses its last pixel.
        int side = box.right & ~1;
        // The probe prints the stream size, for example "210x210".
        assertTrue(probe(out), probe(out).contains(side + "x" + side));
        assertEquals(2000, MediaFileUtils.parseDurationMillis(out), 150);
    }

    @Test
    public void eraseMarkBlursTheBoxAndLeavesTheRest() throws Exception {
        String video = makeVideo(dir.newFile("clip.mp4"), 2);
        videoSize(video, 320, 240);
        EraseMarkActivity activity = (EraseMarkActivity) Start.start(
                new Intent(app, EraseMarkActivity.class).putExtra("video_file_path", video)).get();
        prepared(activity.findViewById(R.id.vv_erase_mark), video, 2000);

        // The box is read as the screen first shows it, with no drag.
        Rect box = activity.vemVideoPlayerErase.getEraseRect();
        activity.tvTitleRightTx.performClick();
        waitFor(activity::isFinishing);

        String out = shadowOf((Activity) activity).getResultIntent().getStringExtra("erase_mark_output_path_key");
        byte[] before = firstFrame(video, dir.newFile("before.gray"));
        byte[] after = firstFrame(out, dir.newFile("after.gray"));
        // One grey byte per pixel: 320 * 240 = 76800.
        assertEquals(320 * 240, after.length);
        // The test pattern's edges inside the box are smoothed away; outside it they stay.
        long inside = 0, outside = 0, insideCount = 0, outsideCount = 0;
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 320; x++) {
                // Masking with 0xff turns the signed byte into a grey level from 0 to 255 before
                // subtracting.
                int d = Math.abs((before[y * 320 + x] & 0xff) - (after[y * 320 + x] & 0xff));
                // A 4 px margin each side of the border keeps blended edge pixels out of both
                // sums.
                if (x > box.left + 4 && x < box.left + box.right - 4 && y > box.top + 4 && y < box.top + box.bottom - 4) {
                    inside += d;
                    insideCount++;
                } else if (x < box.left - 4 || x > box.left + box.right + 4 || y < box.top - 4 || y > box.top + box.bottom + 4) {
                    outside += d;
                    outsideCount++;
                }
            }
        }
        // The box must leave enough interior pixels for the mean to mean something.
        assertTrue(insideCount > 100);
        // Re-encoding alone changes outside pixels a little, so the inside mean must beat four
        // times that plus 2: an outside mean of 1.5 needs more than 8 inside.
        assertTrue(inside / (double) insideCount > 4 * (outside / (double) outsideCount) + 2);
    }

    @Test
    public void volumeExportsTheVideoWithItsSoundLowered() throws Exception {
        String video = makeVideo(dir.newFile("clip.mp4"), 2);
        // A static shared by every test, set here and again at the end so the export and other
        // tests see the same value.
        AudioConfig.stereoWidth = 1.0f;
        VideoVolumeActivity activity = (VideoVolumeActivity) Start.start(
                new Intent(app, VideoVolumeActivity.class).putExtra("video_file_path_key", video)).get();
        prepared(activity.findViewById(R.id.vv_video_volume), video, 2000);

        // Five steps down from 100 %: half the volume, about 6 dB lower.
        for (int i = 0; i < 5; i++) {
            // Five clicks take 100 % to 50 %, and halving the amplitude is 20·log10(0.5) ≈ -6.02
            // dB.
            activity.findViewById(R.id.btn_video_vol_dec).performClick();
        }
        activity.findViewById(R.id.tv_title_right_tx).performClick();
        waitFor(activity::isFinishing);

        String out = shadowOf((Activity) activity).getResultIntent().getStringExtra("video_volume_output_path_key");
        assertTrue(probe(out).contains("Video: h264"));
        // The output must sit about 6 dB below the source, within 1 dB.
        assertEquals(meanVolume(video) - 6, meanVolume(out), 1);
        // Saved as the other tools' videos are: in the video library, the folder setting untouched.
        try (android.database.Cursor row = app.getContentResolver().query(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, "_data = ?", new String[]{out}, null)) {
            assertEquals(1, row.getCount());
        }
        // The export must not have changed the stored save folder.
        assertEquals(AppPaths.moviesOutputDir, activity.getAppComponent().getDataManager().getVideoSavePath());
        AudioConfig.stereoWidth = 1.0f;
    }

    @Test
    public void cropKeepsASpanWithFewMillisecondsOverTheSecond() throws Exception {
        String video = makeVideo(dir.newFile("clip.mp4"), 2);
        videoSize(video, 320, 240);
        VideoCropActivity activity = (VideoCropActivity) Start.start(
                new Intent(app, VideoCropActivity.class).putExtra("video_file_path", video)).get();
        prepared(activity.vVideoPlayerCrop.videoView, video, 2000);

        // Keeps 0 to 1040 ms; at 25 fps the 40 ms past the second is a single frame, which the
        // output must keep.
        activity.skVideoCropScope.setRightProgress(1040);
        activity.tvTitleRightTx.performClick();
        waitFor(activity::isFinishing);

        String out = shadowOf((Activity) activity).getResultIntent().getStringExtra("video_crop_output_path_key");
        assertEquals(1040, MediaFileUtils.parseDurationMillis(out), 100);
    }

    @Test
    public void leavingTheTrimScreenWhilePlayingStopsItsPlayMarker() throws Exception {
        String video = makeVideo(dir.newFile("clip.mp4"), 4);
        // The controller is kept so the test can drive the lifecycle to pause.
        ActivityController<? extends Activity> screen =
                Start.start(new Intent(app, VideoTrimActivity.class).putExtra("video_file_path", video));
        prepared(screen.get().findViewById(R.id.vv_trim_video), video, 4000);
        screen.get().findViewById(R.id.iv_video_trim_play).performClick();
        screen.pause();

        // The marker's polling and animation end with the playback: the main thread runs dry.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // If some task kept reposting itself the looper would never empty, and after 100 tasks the
        // assertion fails.
        for (int i = 0; i < 100 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        assertTrue(looper.isIdle());
    }

    @Test
    public void voiceAndMusicVolumesOnUnreadableStemsTellTheFailure() throws Exception {
        String video = makeVideo(dir.newFile("clip.mp4"), 2);
        VideoVolumeActivity activity = (VideoVolumeActivity) Start.start(
                new Intent(app, VideoVolumeActivity.class).putExtra("video_file_path_key", video)).get();
        prepared(activity.findViewById(R.id.vv_video_volume), video, 2000);
        com.google.android.material.tabs.TabLayout tabs = activity.findViewById(R.id.tl_video_vol_tab);
        // Selects the second tab before the stems arrive.
        tabs.selectTab(tabs.getTabAt(1));

        // The separation hands back two files that are no sound, and the export runs on them.
        File vocal = dir.newFile("vocal.wav");
        File music = dir.newFile("music.wav");
        // The files exist but hold no decodable audio.
        Files.write(vocal.toPath(), "not a sound".getBytes());
        Files.write(music.toPath(), "not a sound".getBytes());
        ArrayList<String> stems = new ArrayList<>(java.util.Arrays.asList(vocal.getPath(), music.getPath()));
        // Delivered straight to the screen, as a separation screen returning both paths would
        // deliver them.
        activity.onActivityResult(1000, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result_ai_audio_out_path", stems));

        // Waits until the latest toast shows the failure text.
        waitFor(() -> activity.getString(R.string.process_failed).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // After the failure the screen stays open rather than returning a result.
        assertTrue(!activity.isFinishing());
    }
}
