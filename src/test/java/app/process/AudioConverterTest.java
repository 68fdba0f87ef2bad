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

/** FFmpeg runs through AudioConverter as the presenters start them, on a tone the test writes. */
public class AudioConverterTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** A 440 Hz tone as 16-bit mono PCM WAV at 44.1 kHz. */
    static File writeTone(File file, double seconds) throws IOException {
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
    public void asyncConversionGivesAnMp3OfTheSameLength() throws Exception {
        File wav = writeTone(dir.newFile("tone.wav"), 2);
        String mp3 = new File(dir.getRoot(), "tone.mp3").getPath();
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<FFmpegSession> finished = new AtomicReference<>();
        AtomicInteger reportedTime = new AtomicInteger();
        AudioConverter.executeAsync(new String[]{"-y", "-i", wav.getPath(), mp3}, new EmptyPlaybackListener() {
            @Override
            public void onSessionComplete(FFmpegSession session) {
                finished.set(session);
                done.countDown();
            }
        }, null, statistics -> reportedTime.set(statistics.getTime()));

        assertTrue(done.await(60, TimeUnit.SECONDS));
        assertTrue(TaskId.isCurrent(finished.get().getTaskId()));
        assertTrue(reportedTime.get() > 1500);
        String[] probe = FfmpegRunner.execute("-v error -show_entries format=format_name,duration -of csv=p=0 \"" + mp3 + "\"")
                .getName().trim().split(",");
        assertEquals("mp3", probe[0]);
        assertEquals(2.0, Double.parseDouble(probe[1]), 0.1);
    }

    @Test
    public void missingInputFailsTheTaskIdCheck() {
        String out = new File(dir.getRoot(), "out.mp3").getPath();
        FFmpegSession session = AudioConverter.execute(new String[]{"-y", "-i", new File(dir.getRoot(), "none.wav").getPath(), out});

        assertFalse(TaskId.isCurrent(session.getTaskId()));
        assertTrue(session.getOutput().contains("No such file"));
        assertFalse(new File(out).exists());
    }
}
