/*
 * Drives the audio picker through its batch jobs under Robolectric, end to end, with real output
 * files. setUp registers two tones in the fake media store. pickTwo sets the static
 * AudioConfig.operationType, opens the picker with type 2, taps W3 in both rows and then taps
 * Done. confirmAndAwaitOutputs confirms the newest dialog, waits for the picker to finish and
 * returns only the files added to the music output folder. The job has to be set in AudioConfig
 * before pickTwo builds the activity, because only the type travels in the intent.
 */
package com.elnelin.framework.ui.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elnelin.R;
import com.elnelin.framework.ui.home.ToolScreens;
import com.elnelin.Start;
import com.elnelin.framework.ui.MediaRows;
import com.elnelin.framework.utils.MediaFileUtils;
import com.xw.repo.BubbleSeekBar;

import org.angmarch.views.NiceSpinner;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config.AppPaths;
import app.config.AudioConfig;
import app.draft.FunctionType;
import app.process.AudioConverter;

/**
 * The batch jobs of the home tab: the picker in batch mode (type 2), two picked audios, the job's
 * dialog, and the outputs in the works folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BatchJobsTest {
    /**
     * Fake media store rows, installed fresh before each test; add takes the file, a title and a
     * length in milliseconds that matches each tone.
     */
    private MediaRows media;
    /**
     * The app's external files folder, where the input tones are written; outputs go to
     * AppPaths.getMusicOutputDir instead.
     */
    private File dir;

    /** Two tones in the media store, 1 s and 2 s long. */
    @Before
    public void setUp() throws IOException {
        Start.installed(RuntimeEnvironment.getApplication());
        media = MediaRows.install();
        dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        // The 1 s and 2 s lengths drive the expected results below: 1 + 1 + 2 = 4000 ms for the
        // join and 0.5 + 1 = 1500 ms at double tempo, so changing them changes those asserts.
        media.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, tone("one.wav", 1), "one", 1000);
        media.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, tone("two.wav", 2), "two", 2000);
    }

    /** The picker opened in batch mode for the job, both tones picked, and its Done tapped. */
    private MusicListActivity pickTwo(FunctionType job) throws Exception {
        AudioConfig.operationType = job;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicListActivity.class)
                .putExtra("choose_audio_type_key", 2);
        // setup() takes the activity through create, start and resume, so its views exist when the
        // list is looked up.
        MusicListActivity picker = Robolectric.buildActivity(MusicListActivity.class, intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.rv_music_list);
        // Waits because the rows can arrive after setup returns; row() needs both items in the
        // adapter before it can bind their holders.
        await(() -> list.getAdapter().getItemCount() == 2);
        MusicListActivityTest.row(list, 0).findViewById(R.id.W3).performClick();
        MusicListActivityTest.row(list, 1).findViewById(R.id.W3).performClick();
        // Done opens the job's own dialog, and the callers read it back as
        // ShadowDialog.getLatestDialog.
        picker.findViewById(R.id.tv_title_right_tx).performClick();
        return picker;
    }

    /** Confirms the batch dialog on top and waits for the job to end (the picker closes). */
    private List<File> confirmAndAwaitOutputs(MusicListActivity picker) throws Exception {
        // Snapshot taken before confirming, so outputs left by earlier jobs in the same test are
        // not counted; removeAll matches Files by path. For example, at the volume job before
        // holds the two tempo outputs, after holds four, and made keeps two.
        List<File> before = outputs();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ibtn_edit_confirm).performClick();
        // The test sees the job as done only when the picker finishes, so the folder is listed
        // again after that.
        await(picker::isFinishing);
        List<File> made = outputs();
        made.removeAll(before);
        return made;
    }

    /**
     * listFiles gives null when the folder does not exist yet, which becomes an empty list. The
     * copy into an ArrayList matters because a fixed-size Arrays.asList would throw on the
     * callers' removeAll.
     */
    private static List<File> outputs() {
        File[] files = new File(AppPaths.getMusicOutputDir()).listFiles();
        return files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
    }

    /** (The batch mix is MusicListActivityTest's.) */
    @Test
    public void joinWritesOneOutputOfTheSummedLengthPlusTheGaps() throws Exception {
        MusicListActivity picker = pickTwo(FunctionType.MULTI_AU_JOIN);
        ((EditText) Start.dialogView(R.id.et_multi_au_join_blank)).setText("1");
        List<File> joined = confirmAndAwaitOutputs(picker);
        // The join yields a single file for both picks, while the per-audio jobs in the next test
        // yield one output per picked audio.
        assertEquals(1, joined.size());
        // 1 s, a 1 s gap, 2 s.
        assertEquals(4000, MediaFileUtils.parseDurationMillis(joined.get(0).getPath()), 100);
    }

    @Test
    public void eachAudioOfABatchGetsItsOutput() throws Exception {
        // The tempo seek bar is set to 200 on the opened dialog before confirming, and the
        // expected lengths treat that value as double speed.
        MusicListActivity picker = pickTwo(FunctionType.MULTI_TEMPO);
        ((BubbleSeekBar) Start.dialogView(R.id.sk_tempo)).setProgress(200f);
        List<File> faster = confirmAndAwaitOutputs(picker);
        assertEquals(2, faster.size());
        // Lengths are summed because listFiles gives no fixed order, so a per-file check could
        // pair the wrong file with 500 or 1000 ms.
        long total = 0;
        for (File file : faster) {
            total += MediaFileUtils.parseDurationMillis(file.getPath());
        }
        // Twice as fast: 0.5 s and 1 s.
        assertEquals(1500, total, 150);

        // Volume is confirmed with its dialog's defaults, and only one output per audio is
        // checked.
        picker = pickTwo(FunctionType.MULTI_AUDIO_VOLUME);
        assertEquals(2, confirmAndAwaitOutputs(picker).size());

        // Quality: 64 kb/s and 22050 Hz picked in its dialog, MP3 the output settings' format.
        AudioConfig.outputFormatIndex = 1;
        picker = pickTwo(FunctionType.MULTI_QUALITY);
        ToolScreens.pick((NiceSpinner) Start.dialogView(R.id.sp_audio_bitrate), 1);
        ToolScreens.pick((NiceSpinner) Start.dialogView(R.id.sp_audio_sample_rate), 6);
        List<File> better = confirmAndAwaitOutputs(picker);
        assertEquals(2, better.size());
        for (File file : better) {
            // Passes ffmpeg-style arguments with an input and no output, and reads the stream
            // description that comes back. The probe text is also the assertion message, so a
            // mismatch prints it.
            String probe = AudioConverter.execute(new String[]{"-i", file.getPath()}).getOutput();
            assertTrue(probe, probe.contains("22050 Hz") && probe.contains("64 kb/s"));
        }

        // The format job has no confirm button: tapping a row of its format list starts the job.
        // That is why the steps of confirmAndAwaitOutputs are repeated here by hand, and why row 2
        // must give FLAC.
        picker = pickTwo(FunctionType.MULTI_FORMAT_CONVERT);
        List<File> before = outputs();
        RecyclerView formats = ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.rv_list);
        MusicListActivityTest.row(formats, 2).findViewById(R.id.V6).performClick();
        await(picker::isFinishing);
        List<File> converted = outputs();
        converted.removeAll(before);
        assertEquals(2, converted.size());
        assertTrue(converted.get(0).getName().endsWith(".flac"));
    }

    @Test
    public void batchNoiseReductionIsForMembers() throws Exception {
        // The confirm tap is expected to be refused: after a second of idling a toast with
        // noise_reduce_unavailable shows, the picker stays open and the output folder is
        // unchanged.
        MusicListActivity picker = pickTwo(FunctionType.MULTI_NOISE_REDUCE);
        List<File> before = outputs();
        ShadowDialog.getLatestDialog().findViewById(R.id.ibtn_edit_confirm).performClick();
        Start.idle(Duration.ofSeconds(1));
        assertEquals(picker.getString(R.string.noise_reduce_unavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        assertEquals(before, outputs());
    }

    /**
     * Polls at most 600 rounds of a 50 ms real sleep plus Start.idle over 50 ms, about 30 s in
     * all. The sleep lets background work run and the idle lets its posts to the main thread run.
     * The final assert makes a timeout fail the test instead of going on.
     */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            Start.idle(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A 44.1 kHz mono 16-bit WAV of a 440 Hz tone. */
    private File tone(String name, int seconds) throws IOException {
        return ToolScreens.tone(new File(dir, name), 0, seconds, 440, -1);
    }
}
