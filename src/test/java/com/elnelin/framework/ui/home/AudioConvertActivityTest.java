/*
 * Drives the convert-and-compress screen under Robolectric on tones written into a temporary
 * folder. Results are checked by running the converter itself on the output and by parsing
 * durations. Two tests open the screen directly through Start.start. The others go through the
 * home tab's tiles with ToolScreens.runFromHome, then look for the new work in the music output
 * folder. Background conversions are waited for by polling: the test thread sleeps while
 * Start.idle advances the main looper, so callbacks posted from worker threads get run.
 */
package com.elnelin.framework.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;

import com.elnelin.R;

import com.elnelin.Start;
import com.elnelin.framework.ui.MediaRows;
import com.elnelin.framework.ui.main.MainActivity;
import com.elnelin.framework.ui.main.StartPathTest;
import com.elnelin.framework.utils.MediaFileUtils;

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
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.config.AppPaths;
import app.config.AudioConfig;
import app.draft.FunctionType;

import app.process.AudioConverter;

/**
 * Format convert and compress: the audition converts the picked audio and plays the result; Save
 * has home write it to the works folder as chosen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AudioConvertActivityTest {

    /**
     * Each test gets a fresh folder for its source tones, and the rule deletes it afterwards.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void auditionConvertsThePickedAudioAndPlaysIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.installed(app);
        // A 2 s, 440 Hz tone; the final -1 leaves it mono.
        String tone = ToolScreens.tone(dir.newFile("tone.wav"), 0, 2, 440, -1).getPath();
        Intent intent = new Intent(app, AudioConvertActivity.class).putExtra("file_origin_path_key", tone);
        AudioConvertActivity activity = (AudioConvertActivity) Start.start(intent).get();
        // The audition writes to the activity's cache name with .mp3 added. The path must be known
        // before the click, so the player shadow can be told about it in advance.
        String audition = activity.cacheOutputName + ".mp3";
        // ShadowMediaPlayer only prepares data sources it has media info for. This 2000 ms entry
        // lets the activity's player start on the converted file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audition), new ShadowMediaPlayer.MediaInfo(2000, 0));

        activity.btnCompressAudition.performClick();
        // Polls for up to 300 rounds of a 100 ms sleep plus 100 ms of main-looper time, until the
        // player reports playing. The conversion runs off the main thread, and its callback only
        // reaches the player when the looper is idled.
        for (int i = 0; i < 300 && !activity.audioPlayer.isPlaying(); i++) {
            Thread.sleep(100);
            Start.idle(Duration.ofMillis(100));
        }

        assertTrue(activity.audioPlayer.isPlaying());
        // Running the converter with only an input prints the stream description, which names the
        // codec, so the format is checked without a decoder in the test.
        String probe = AudioConverter.execute(new String[]{"-i", audition}).getOutput();
        assertTrue(probe.contains("Audio: mp3"));
        // The converted file must keep the source's 2 s, within 100 ms.
        assertEquals(2000, MediaFileUtils.parseDurationMillis(audition), 100);
    }

    @Test
    public void compressSavesAtTheChosenBitrate() throws Exception {
        // Launching from the launcher gives the real home fragment, whose tile is clicked just
        // below.
        HomeFragment home = StartPathTest.startFromLauncher().homeFragment;
        MediaRows.install();
        home.toolboxPage.compressAudio.performClick();
        // The tile's click must leave the static AudioConfig.operationType set to compress.
        assertEquals(FunctionType.COMPRESS_AUDIO, AudioConfig.operationType);
        File song = dir.newFile("song.mp3");
        // Encodes a 10 s tone at 128k into song.mp3 and requires exit code 0, so the source has a
        // known bitrate for the screen to halve.
        assertEquals(0, AudioConverter.execute(new String[]{"-y", "-i", ToolScreens.tone(dir.newFile("tone.wav"), 0, 10, 440, -1).getPath(),
                "-ab", "128k", song.getPath()}).getReturnCode().getValue());
        AudioConvertActivity activity = (AudioConvertActivity) Start.start(new Intent(home.getContext(), AudioConvertActivity.class)
                .putExtra("file_origin_path_key", song.getPath())).get();
        // The bitrate starts at half the source's, as an mp3.
        activity.btnCompressSave.performClick();
        Intent result = ToolScreens.awaitResult(activity);

        // The picker hands the result home together with the audio it was for.
        List<String> before = Arrays.asList(new File(AppPaths.getMusicOutputDir()).list());
        // The result reaches home as the picker's would, with a row built from the song file; home
        // then does the write.
        home.onActivityResult(HomeFragment.REQUEST_AUDIO, Activity.RESULT_OK, result.putExtra("audio_selected_model_key", TwoAudioTones.item(song)));
        File saved = null;
        // Up to 300 rounds of 50 ms. A file counts only when its name was absent before and home's
        // saved dialog is showing, so it is taken only once home reports the save.
        for (int i = 0; i < 300 && saved == null; i++) {
            Thread.sleep(50);
            Start.idle(Duration.ofMillis(50));
            for (String name : new File(AppPaths.getMusicOutputDir()).list()) {
                if (!before.contains(name) && HomeVideoToolsTest.savedDialog(home) != null) {
                    saved = new File(AppPaths.getMusicOutputDir(), name);
                }
            }
        }
        assertTrue(saved.getName().endsWith(".mp3"));
        // Compression must keep the 10 s length within 150 ms.
        assertEquals(10000, MediaFileUtils.parseDurationMillis(saved.getPath()), 150);
        // Half the bitrate gives about half the bytes. A source of about 160 000 bytes (10 s at
        // 128 kbit/s) must save to between 64 000 and 96 000.
        assertEquals(0.5, (double) saved.length() / song.length(), 0.1);
    }

    /** Converts the picked audio from the home tab's tile to the format whose button has the id. */
    private static void convertFromHome(MainActivity main, int format) throws Exception {
        // runFromHome starts the tool from the given tile and runs the callback on the screen that
        // opens. The format button is clicked before Save, so the save uses that format.
        ToolScreens.runFromHome(main, main.homeFragment.toolboxPage.formatConvert, screen -> {
            screen.findViewById(format).performClick();
            ((AudioConvertActivity) screen).btnCompressSave.performClick();
        });
    }

    @Test
    public void aWavConvertsToOggAndOpusWithTheSliderWhereItStarts() throws Exception {
        MainActivity main = StartPathTest.startFromLauncher();
        // A 2 s stereo tone, with 440 Hz on one channel and 660 Hz on the other.
        File wav = ToolScreens.tone(dir.newFile("song.wav"), 0, 2, 440, 660);
        MediaRows.install().add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, wav, "song", 2000);
        convertFromHome(main, R.id.t9);
        // With no earlier dialog to skip, savedWork returns the path of the first work home saves.
        String ogg = ToolScreens.savedWork(main.homeFragment, null);
        // Both the extension and the stream's codec are checked; the path doubles as the failure
        // message.
        assertTrue(ogg, ogg.endsWith(".ogg") && AudioConverter.execute(new String[]{"-i", ogg}).getOutput().contains("Audio: vorbis"));
        assertEquals(2000, MediaFileUtils.parseDurationMillis(ogg), 100);

        // The dialog from the first save is kept, so the second lookup can tell a new save from
        // this one.
        Dialog shown = HomeVideoToolsTest.savedDialog(main.homeFragment);
        convertFromHome(main, R.id.u9);
        String opus = ToolScreens.savedWork(main.homeFragment, shown);
        assertTrue(opus, opus.endsWith(".opus") && AudioConverter.execute(new String[]{"-i", opus}).getOutput().contains("Audio: opus"));
        assertEquals(2000, MediaFileUtils.parseDurationMillis(opus), 100);
    }

    @Test
    public void aFailedConversionSaysSo() throws Exception {
        MainActivity main = StartPathTest.startFromLauncher();
        File wav = ToolScreens.tone(dir.newFile("song.wav"), 0, 2, 440, -1);
        MediaRows.install().add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, wav, "song", 2000);
        // A snapshot of the output folder, so the end can check that the failure left no file
        // behind.
        List<String> before = Arrays.asList(new File(AppPaths.getMusicOutputDir()).list());
        // The audio is gone by the time the home tab converts it.
        ToolScreens.runFromHome(main, main.homeFragment.toolboxPage.formatConvert, screen -> {
            assertTrue(wav.delete());
            ((AudioConvertActivity) screen).btnCompressSave.performClick();
        });
        String failed = main.getString(R.string.X1);
        // Waits until the latest toast is the failure string.
        TwoAudioTones.await(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        // The folder must list exactly the names it had before.
        assertEquals(before, Arrays.asList(new File(AppPaths.getMusicOutputDir()).list()));
    }
}
