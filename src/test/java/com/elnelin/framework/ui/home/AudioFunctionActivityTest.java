/*
 * Opens each single-audio tool's screen on a WAV tone, with the tool type set globally in
 * AudioConfig, changes its settings, and saves. The returned file is decoded to measure its
 * length, pitch, sample rate or loudness over time windows. The sample-rate tools run from the
 * home tab's tiles instead, with the tone listed as a media row, and are checked on the work home
 * saves. The pad tool refuses to save for non-members, so its output is made through Audition and
 * read from the activity's private output path.
 */
package com.elnelin.framework.ui.home;

import static com.elnelin.framework.ui.home.ToolScreens.read;
import static com.elnelin.framework.ui.home.ToolScreens.tone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.elnelin.R;
import com.elnelin.Start;
import com.elnelin.framework.ui.MediaRows;
import com.elnelin.framework.ui.main.MainActivity;
import com.elnelin.framework.ui.main.StartPathTest;
import com.elnelin.framework.utils.RapidCallGuard;
import com.xw.repo.BubbleSeekBar;

import org.angmarch.views.NiceSpinner;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.Function;

import app.config.AudioConfig;
import app.draft.FunctionType;
import app.toolbox.ToolboxPage;

/**
 * The single-audio tools on their screen, as the picker opens it with the chosen audio: each
 * tool's settings, then Save hands back the processed file (Audition for the member-only pad).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AudioFunctionActivityTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Start.installed(app);
        // The clock starts over in each test, so the last test's Save would count as a double tap.
        RapidCallGuard.lastCallTime = 0;
    }

    private AudioFunctionActivity open(FunctionType type, File audio) throws Exception {
        AudioConfig.operationType = type;
        Intent intent = new Intent(app, AudioFunctionActivity.class).putExtra("audio_file_origin_path_key", audio.getPath());
        return (AudioFunctionActivity) Start.start(intent).get();
    }

    private ToolScreens.Pcm save(AudioFunctionActivity activity) throws Exception {
        activity.findViewById(R.id.btn_func_save).performClick();
        // Waits for the screen to finish, then decodes the file named in its result.
        Intent result = ToolScreens.awaitResult(activity);
        return read(result.getStringExtra("result_func_output_path"));
    }

    /**
     * The seek bars are BubbleSeekBar views; findViewById infers the type from the return.
     */
    private BubbleSeekBar bar(AudioFunctionActivity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void tempoChangeShortensTheAudio() throws Exception {
        AudioFunctionActivity activity = open(FunctionType.TEMPO, tone(dir.newFile("a.wav"), 0, 2, 440, -1));
        // At a setting of 200, the 2 s tone must save as 1 s.
        bar(activity, R.id.sk_tempo).setProgress(200);
        assertEquals(1.0, save(activity).seconds(), 0.1);
    }

    @Test
    public void changeToneRaisesThePitch() throws Exception {
        AudioFunctionActivity activity = open(FunctionType.CHANGE_TONE, tone(dir.newFile("a.wav"), 0, 2, 440, -1));
        // A setting of 1200 must double the pitch from 440 Hz to 880 Hz while keeping the 2 s
        // length.
        bar(activity, R.id.sk_change_tone).setProgress(1200);
        ToolScreens.Pcm out = save(activity);
        assertEquals(2.0, out.seconds(), 0.1);
        assertEquals(880, out.hz(0, 0.5, 1.5), 20);
    }

    @Test
    public void funnyVoiceCancelsWhatBothChannelsShare() throws Exception {
        // Both channels carry the same 440 Hz, which is exactly what this tool removes.
        File stereo = tone(dir.newFile("a.wav"), 0, 2, 440, 440);
        ToolScreens.Pcm out = save(open(FunctionType.OOPS, stereo));
        // The output's loudness must fall below a tenth of the source's.
        assertTrue(out.rms(0, 0.5, 1.5) < read(stereo.getPath()).rms(0, 0.5, 1.5) / 10);
    }

    @Test
    public void padIsMemberOnlyToSaveAndAuditionInsertsTheChosenSilence() throws Exception {
        AudioFunctionActivity activity = open(FunctionType.PAD, tone(dir.newFile("a.wav"), 0, 2, 440, -1));
        // Asks for 1.5 s of silence at the very start.
        bar(activity, R.id.sk_pad_length).setProgress(1.5f);
        bar(activity, R.id.sk_pad_position).setProgress(0);

        activity.findViewById(R.id.btn_func_save).performClick();
        // The save is refused with a toast, and the screen stays open.
        assertEquals(activity.getString(R.string.pad_save_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // outputFileName is private; reflection gives the path Audition writes to.
        Field field = AudioFunctionActivity.class.getDeclaredField("outputFileName");
        field.setAccessible(true);
        File output = new File((String) field.get(activity));
        // The player shadow needs media info to prepare the output after the audition: 2 s + 1.5 s
        // = 3500 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(output.getPath()), new ShadowMediaPlayer.MediaInfo(3500, 0));
        activity.findViewById(R.id.btn_func_audition).performClick();
        ToolScreens.awaitFile(output);
        ToolScreens.Pcm out = read(output.getPath());
        // The 2 s tone plus 1.5 s of padding gives 3.5 s.
        assertEquals(3.5, out.seconds(), 0.1);
        // The first 1.4 s must be silent, within 1. The windows leave 0.1 s on either side of the
        // join at 1.5 s.
        assertEquals(0, out.rms(0, 0, 1.4), 1);
        assertTrue(out.rms(0, 1.6, 3.4) > 1000);
    }

    @Test
    public void fadeInStartsQuietAndGrows() throws Exception {
        AudioFunctionActivity activity = open(FunctionType.FADE, tone(dir.newFile("a.wav"), 0, 3, 440, -1));
        bar(activity, R.id.Ub).setProgress(2);
        bar(activity, R.id.Vb).setProgress(0);
        activity.findViewById(R.id.C8).performClick();
        ToolScreens.Pcm out = save(activity);
        // The level around 0.1 s must be under half the level at 1 s, and 1 s must be quieter than
        // 2.4–2.8 s, so the level rises through the start.
        assertTrue(out.rms(0, 0, 0.2) < out.rms(0, 0.9, 1.1) / 2);
        assertTrue(out.rms(0, 0.9, 1.1) < out.rms(0, 2.4, 2.8));
    }

    @Test
    public void repeatMultipliesTheLength() throws Exception {
        AudioFunctionActivity activity = open(FunctionType.REPEAT, tone(dir.newFile("a.wav"), 0, 1, 440, -1));
        // A setting of 2 adds two copies, so the 1 s tone becomes 3 s.
        bar(activity, R.id.sk_repeat).setProgress(2);
        assertEquals(3.0, save(activity).seconds(), 0.1);
    }

    /**
     * The tool run from its home tab tile on a 1 s tone, the spinner's rate picked and saved: the
     * work that the home tab saves.
     */
    private ToolScreens.Pcm savedFromHome(Function<ToolboxPage, View> tile, int spinner, int index) throws Exception {
        MainActivity main = StartPathTest.startFromLauncher();
        // The tone is added as a media row with a length of 1000 ms, so the home tab's picker has
        // it to offer.
        MediaRows.install().add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, tone(dir.newFile("a.wav"), 0, 1, 440, -1), "a", 1000);
        ToolScreens.runFromHome(main, tile.apply(main.homeFragment.toolboxPage), screen -> {
            // The rate is picked on the tool's spinner before Save.
            ToolScreens.pick((NiceSpinner) screen.findViewById(spinner), index);
            screen.findViewById(R.id.btn_func_save).performClick();
        });
        // Null means the first saved dialog ends the wait.
        return read(ToolScreens.savedWork(main.homeFragment, null));
    }

    @Test
    public void improveQualitySavesTheChosenSampleRate() throws Exception {
        // Entry 6 of this spinner must save at 22050 Hz.
        assertEquals(22050, savedFromHome(tools -> tools.improveQuality, R.id.qd, 6).rate);
    }

    @Test
    public void sampleRateChangeSavesTheChosenRate() throws Exception {
        ToolScreens.Pcm out = savedFromHome(tools -> tools.sampleRateChange, R.id.sp_sample_rate, 2);
        // Entry 2 gives 16000 Hz, and the 1 s length stays.
        assertEquals(16000, out.rate);
        assertEquals(1.0, out.seconds(), 0.1);
    }

    @Test
    public void removeSilenceAtTheStartDropsTheLeadingSilence() throws Exception {
        // This tone starts with a second of silence, so dropping the silence leaves 1 s.
        AudioFunctionActivity activity = open(FunctionType.REMOVE_SILENCE, tone(dir.newFile("a.wav"), 1, 1, 440, -1));
        activity.findViewById(R.id.rb_remove_silence_start).performClick();
        assertEquals(1.0, save(activity).seconds(), 0.1);
    }

    @Test
    public void reversePlaysTheAudioBackwards() throws Exception {
        ToolScreens.Pcm out = save(open(FunctionType.REVERSE, tone(dir.newFile("a.wav"), 1, 1, 440, -1)));
        // Reversed, the tone comes first and the silence last.
        assertTrue(out.rms(0, 0.1, 0.9) > 1000);
        assertEquals(0, out.rms(0, 1.1, 1.9), 1);
    }

    @Test
    public void surroundMovesTheSoundBetweenTheSides() throws Exception {
        AudioFunctionActivity activity = open(FunctionType.STEREO_SURROUND, tone(dir.newFile("a.wav"), 0, 4, 440, 440));
        // A 4 s tone that is identical on both sides, so any left-right difference comes from the
        // effect.
        bar(activity, R.id.sk_surround_time).setProgress(4);
        bar(activity, R.id.sk_surround_degree).setProgress(2);
        ToolScreens.Pcm out = save(activity);
        assertEquals(2, out.channels.length);
        // Left is quiet at the start and louder at 2 s, while right is the other way round. Each
        // side changes by a factor of more than 1.5, so the sound has moved across.
        assertTrue(out.rms(0, 0, 0.2) < out.rms(0, 1.9, 2.1) / 1.5);
        assertTrue(out.rms(1, 0, 0.2) > out.rms(1, 1.9, 2.1) * 1.5);
    }
}
