package app.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.rx.observer.EmptyPlaybackListener;
import com.elnelin.framework.utils.FfmpegCommands;
import com.elnelin.framework.utils.MediaFileUtils;

/** FFmpeg runs through AudioConverter as the presenters start them, on a tone the test writes. */
public class AudioConverterTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** A 440 Hz tone as 16-bit mono PCM WAV at 44.1 kHz. */
    public static File writeTone(File file, double seconds) throws IOException {
        int rate = 44100;
        int samples = (int) (rate * seconds);
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + samples * 2));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(rate));
            out.writeInt(Integer.reverseBytes(rate * 2));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(samples * 2));
            for (int i = 0; i < samples; i++) {
                out.writeShort(Short.reverseBytes((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate))));
            }
        }
        return file;
    }

    @Test
    public void conversionGivesAFileOfTheRightFormatAndLength() throws Exception {
        File wav = writeTone(dir.newFile("tone.wav"), 2);
        String mp3 = new File(dir.getRoot(), "tone.mp3").getPath();
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<FFmpegSession> finished = new AtomicReference<>();
        AtomicInteger reportedTime = new AtomicInteger();
        AudioConverter.execute(FfmpegCommands.buildResampleArgs("44100", "2", wav.getPath(), mp3), new EmptyPlaybackListener() {
            @Override
            public void onSessionComplete(FFmpegSession session) {
                finished.set(session);
                done.countDown();
            }
        }, null, statistics -> reportedTime.set(statistics.getTime()));

        assertTrue(done.await(60, TimeUnit.SECONDS));
        assertTrue(TaskId.isCurrent(finished.get().getTaskId()));
        assertTrue(reportedTime.get() > 1500);
        String probe = AudioConverter.execute(FfmpegCommands.buildProbeArgs(mp3)).getOutput();
        assertTrue(probe.contains("Audio: mp3"));
        assertEquals("44100 Hz", MediaFileUtils.parseSampleRate(probe));
        assertEquals("stereo", MediaFileUtils.parseChannels(probe));
        assertEquals(2000, MediaFileUtils.parseDurationMillis(mp3), 100);
    }

    @Test
    public void missingInputFailsTheTaskIdCheck() {
        String out = new File(dir.getRoot(), "out.mp3").getPath();
        FFmpegSession session = AudioConverter.execute(FfmpegCommands.buildCopyArgs(new File(dir.getRoot(), "none.wav").getPath(), out));

        assertFalse(TaskId.isCurrent(session.getTaskId()));
        assertTrue(session.getOutput().contains("No such file"));
        assertFalse(new File(out).exists());
    }
}
