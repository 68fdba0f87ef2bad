/*
 * Stand-in for com.soundtouch.SoundTouch, the JNI wrapper around the SoundTouch library (its
 * native library is not served). It keeps the member names the code calls: c(semitones) sets the
 * pitch, e(ratio) the tempo, b(in, out) processes a file, a() releases. The change itself runs
 * through Debian's sox (pitch and tempo effects); a source sox can't read is decoded with ffmpeg.
 */
package com.soundtouch;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SoundTouch {

    private float pitchSemiTones;
    private float tempo = 1f;

    /** Pitch change in semitones, the length kept. */
    public void c(float pitchSemiTones) {
        this.pitchSemiTones = pitchSemiTones;
    }

    /** Tempo ratio (1 = unchanged, 2 = twice as fast), the pitch kept. */
    public void e(float tempo) {
        this.tempo = tempo;
    }

    /** Processes inPath into outPath (WAV); 0 on success, -1 on failure. */
    public int b(String inPath, String outPath) {
        if (run(inPath, outPath) == 0) return 0;
        if (!new File(inPath).isFile()) return -1;
        File wav = new File(outPath + ".src.wav");
        try {
            int rc = exec(Arrays.asList("ffmpeg", "-v", "error", "-y", "-i", inPath, "-vn", wav.getPath())) == 0
                    ? run(wav.getPath(), outPath) : -1;
            return rc == 0 ? 0 : -1;
        } finally {
            wav.delete();
        }
    }

    /** Releases the processor; nothing is held between calls. */
    public void a() {
    }

    private int run(String inPath, String outPath) {
        List<String> cmd = new ArrayList<>(Arrays.asList("sox", "-V1", inPath, outPath));
        if (pitchSemiTones != 0) {
            cmd.addAll(Arrays.asList("pitch", String.valueOf(pitchSemiTones * 100)));
        }
        if (tempo != 1) {
            cmd.addAll(Arrays.asList("tempo", String.valueOf(tempo)));
        }
        return exec(cmd);
    }

    private static int exec(List<String> cmd) {
        try {
            return new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .start().waitFor();
        } catch (IOException e) {
            return -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
    }
}
