/*
 * Checks two tool screens in turn: splitting at the playhead, and separating a stereo file into
 * two output files. Both start through Start.start and then use the local await helper, which
 * keeps idling the main looper while background work finishes. ToolScreens.awaitResult collects
 * the result intent, and the output files are measured with ToolScreens.read.
 */
package com.elnelin.framework.ui.home;

import static com.elnelin.framework.ui.home.ToolScreens.read;
import static com.elnelin.framework.ui.home.ToolScreens.tone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.SeekBar;

import com.elnelin.R;
import com.elnelin.Start;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import app.draft.MediaItem;
import app.track.AudioTrack2;

/** Split into parts, and stereo separation into the left and the right channel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SplitAndChannelsTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Run before every test, so each screen starts with the app component in place.
        Start.installed(app);
    }

    /**
     * Polls for up to 600 × 50 ms = 30 s, idling the main looper each round, and ends with an
     * assertion so that a timeout fails the test.
     */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Start.idle(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void splitWritesThePartsEachSideOfTheCursor() throws Exception {
        MediaItem item = new MediaItem();
        // The split screen takes the file path from the item's mimeType field.
        item.mimeType = tone(dir.newFile("a.wav"), 0, 3, 440, -1).getPath();
        item.artist = "a";
        SplitActivity activity = (SplitActivity) Start.start(new Intent(app, SplitActivity.class)
                .putExtra("file_audio_model_key", item)).get();
        // The track view fills in once the file has loaded, so nothing can be selected before
        // this.
        await(() -> activity.multiTrackView.getMultiTrackInfos().size() == 1);

        AudioTrack2 track = activity.multiTrackView.getMultiTrackInfos().get(0);
        track.selected = true;
        // A playhead offset of one second's worth of pixels puts the cut at 1 s. The 3 s tone then
        // splits into 1 s and 2 s parts.
        track.playheadOffset = activity.multiTrackView.pixelsPerSecond;
        activity.findViewById(R.id.btn_split).performClick();
        await(() -> activity.multiTrackView.getMultiTrackInfos().size() == 2);
        activity.findViewById(R.id.text_save).performClick();

        ArrayList<String> parts = ToolScreens.awaitResult(activity).getStringArrayListExtra("result_split_out_path");
        assertEquals(2, parts.size());
        assertEquals(1.0, read(parts.get(0)).seconds(), 0.05);
        assertEquals(2.0, read(parts.get(1)).seconds(), 0.05);
    }

    @Test
    public void stereoSeparationWritesTheLeftAndTheRightChannel() throws Exception {
        // A 2 s stereo file with 440 Hz on one channel and 1000 Hz on the other.
        File stereo = tone(dir.newFile("a.wav"), 0, 2, 440, 1000);
        StereoSeparateActivity activity = (StereoSeparateActivity) Start.start(new Intent(app, StereoSeparateActivity.class)
                .putExtra("file_path_key", stereo.getPath())).get();
        SeekBar left = activity.findViewById(R.id.sk_left_channel);
        // The seek bar's max grows past 1000 only once the file has loaded, so saving waits for
        // this.
        await(() -> left.getMax() > 1000);
        activity.findViewById(R.id.btn_stereo_separate_save).performClick();

        Intent result = ToolScreens.awaitResult(activity);
        ArrayList<String> paths = result.getStringArrayListExtra("result_stereo_separate_out_path");
        // Type 3 is the result this screen reports when both channels are written.
        assertEquals(3, result.getIntExtra("result_stereo_separate_type", 0));
        ToolScreens.Pcm l = read(paths.get(0));
        ToolScreens.Pcm r = read(paths.get(1));
        // The first file keeps the 440 Hz channel 0 and has a silent channel 1, measured between
        // 0.5 s and 1.5 s.
        assertEquals(440, l.hz(0, 0.5, 1.5), 10);
        assertEquals(0, l.rms(1, 0.5, 1.5), 1);
        // The second file mirrors this: 1000 Hz on channel 1, with channel 0 silent.
        assertEquals(1000, r.hz(1, 0.5, 1.5), 10);
        assertEquals(0, r.rms(0, 0.5, 1.5), 1);
    }
}
