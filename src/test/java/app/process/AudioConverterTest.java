/*
 * Runs FFmpeg through both forms of AudioConverter.execute: the asynchronous one, which reports
 * through a completion listener and a statistics callback, and the blocking one, which returns the
 * finished session. The first test writes a tone, resamples it to mp3, waits on a latch for the
 * listener, then probes the output for format, rate, channels and length. The second points a copy
 * at a file that is not there and checks how the session reports the failure. TemporaryFolder
 * gives each test its own directory and deletes it afterwards.
 */
package app.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.rx.observer.EmptyPlaybackListener;
import com.elnelin.framework.ui.home.ToolScreens;
import com.elnelin.framework.utils.FfmpegCommands;
import com.elnelin.framework.utils.MediaFileUtils;

/** FFmpeg runs through AudioConverter as the presenters start them, on a tone the test writes. */
public class AudioConverterTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void conversionGivesAFileOfTheRightFormatAndLength() throws Exception {
        File wav = ToolScreens.tone(dir.newFile("tone.wav"), 0, 2, 440, -1);
        String mp3 = new File(dir.getRoot(), "tone.mp3").getPath();
        // The listener and the statistics callback may run on another thread; the latch blocks the
        // test until completion, and the atomics carry the results back to the test thread.
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<FFmpegSession> finished = new AtomicReference<>();
        AtomicInteger reportedTime = new AtomicInteger();
        // The callback overwrites the value on each report, so after completion it holds the last
        // progress time.
        AudioConverter.execute(FfmpegCommands.buildResampleArgs("44100", "2", wav.getPath(), mp3), new EmptyPlaybackListener() {
            @Override
            public void onSessionComplete(FFmpegSession session) {
                finished.set(session);
                done.countDown();
            }
        }, null, statistics -> reportedTime.set(statistics.getTime()));

        // Fails instead of hanging if the listener never fires within a minute.
        assertTrue(done.await(60, TimeUnit.SECONDS));
        assertTrue(TaskId.isCurrent(finished.get().getTaskId()));
        // The last report passed 1500, most of the 2000 ms length checked below, so progress was
        // delivered through the run and not only at its start.
        assertTrue(reportedTime.get() > 1500);
        String probe = AudioConverter.execute(FfmpegCommands.buildProbeArgs(mp3)).getOutput();
        assertTrue(probe.contains("Audio: mp3"));
        assertEquals("44100 Hz", MediaFileUtils.parseSampleRate(probe));
        assertEquals("stereo", MediaFileUtils.parseChannels(probe));
        // The delta of 100 accepts any length from 1900 to 2100 ms.
        assertEquals(2000, MediaFileUtils.parseDurationMillis(mp3), 100);
    }

    @Test
    public void missingInputFailsTheTaskIdCheck() {
        String out = new File(dir.getRoot(), "out.mp3").getPath();
        FFmpegSession session = AudioConverter.execute(FfmpegCommands.buildCopyArgs(new File(dir.getRoot(), "none.wav").getPath(), out));

        // The blocking form returns after FFmpeg exits; a failed run's task id is not current.
        assertFalse(TaskId.isCurrent(session.getTaskId()));
        assertTrue(session.getOutput().contains("No such file"));
        // FFmpeg stops before it opens the output, so no file is left behind.
        assertFalse(new File(out).exists());
    }
}
