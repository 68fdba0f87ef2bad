/*
 * Exercises the home tab's four MIDI tiles against a MockWebServer whose answers a dispatcher
 * builds from each request's path and body text. setUp renders a 2-second sine into m4a as the
 * server's audio answer, and points the base-URL system property at the server. tearDown restores
 * that property and deletes the MIDI file written outside the temporary folder. home() gives each
 * test the launched main activity, a fresh media store, zero used quota and tune.mid in the Music
 * folder. chooseTheSong drives the MIDI chooser, and the audio tests pick through
 * AiTilesTest.pickFrom. The recorded request lists let tests inspect what was uploaded.
 */
package com.elnelin.framework.ui.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import com.cyvotro.SheetMusicActivity;
import com.cyvotro.ui.home.ChooseMidSongActivity;
import com.elnelin.R;
import com.elnelin.Start;
import com.elnelin.framework.ui.MediaRows;
import com.elnelin.framework.ui.main.MainActivity;
import com.elnelin.framework.ui.main.StartPathTest;
import com.elnelin.framework.ui.music.MusicListActivity;
import com.elnelin.framework.ui.music.MusicListActivityTest;
import com.elnelin.framework.utils.MediaFileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import app.config.AppPaths;
import app.process.AudioConverter;
import app.quota.QuotaManager;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The home tab's MIDI tiles: MIDI staff opens the chosen MIDI file as a score, and MIDI to audio
 * sends it to the server (/audioed/ai-midi, method app.midi.audio), whose audio is saved to the
 * music folder. Audio to MIDI and sheet music send a picked audio there too: the MIDI that the
 * server makes of it (file-download, method app.aimidiworkdl) is saved, or shown as a score.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MidiJobsTest {
    /**
     * This is read once at class load, before setUp overwrites the property, so tearDown can put
     * back the value the run started with.
     */
    private static final String BASE_URL = System.getProperty("audioed.baseUrl");
    /** A MIDI file with one track holding a middle C, a quarter note long. */
    private static final byte[] MIDI = {'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0, 96,
            'M', 'T', 'r', 'k', 0, 0, 0, 12, 0, (byte) 0x90, 60, 100, 96, (byte) 0x80, 60, 0, 0, (byte) 0xFF, 0x2F, 0};

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private final MockWebServer server = new MockWebServer();
    /**
     * Both lists are filled on the server's dispatch threads and read on the test thread, so a
     * concurrent list is used for them.
     */
    private final List<RecordedRequest> uploads = new CopyOnWriteArrayList<>();
    private final List<RecordedRequest> audioUploads = new CopyOnWriteArrayList<>();
    private MediaRows media;
    private byte[] audio;
    private File song;

    @Before
    public void setUp() throws Exception {
        File m4a = new File(dir.getRoot(), "answer.m4a");
        // The arguments generate a 262 Hz sine lasting 2 s and encode it as AAC. A return code of
        // 0 means the file was written. That 2-second length is what the midi-to-audio test later
        // expects of the saved audio.
        assertTrue(AudioConverter.execute(new String[]{"-y", "-f", "lavfi", "-i", "sine=frequency=262:duration=2",
                "-c:a", "aac", m4a.getPath()}).getReturnCode().getValue() == 0);
        audio = Files.readAllBytes(m4a.toPath());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Order matters here. The midi-to-audio upload also carries the authIdSc field, so
                // it must be matched by its method text before the broader authIdSc check below,
                // or it would be counted as an audio upload. The body is cloned because reading a
                // Buffer consumes it, and the tests read the recorded bodies again later.
                if (request.getPath().equals("/audioed/ai-midi")
                        && request.getBody().clone().readUtf8().contains("com.audioed.app.midi.audio")) {
                    uploads.add(request);
                    return new MockResponse().setHeader("Content-Type", "audio/mp4").setBody(new Buffer().write(audio));
                }
                String body = request.getBody().clone().readUtf8();
                // Any other authIdSc upload to ai-midi is treated as an audio-to-MIDI job. Its
                // JSON answer names hum.mid, which the download branch below requires in the form
                // body.
                if (request.getPath().equals("/audioed/ai-midi") && body.contains("name=\"authIdSc\"")) {
                    audioUploads.add(request);
                    return new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\",\"data\":{\"midiFileName\":\"hum.mid\"}}");
                }
                if (request.getPath().equals("/audioed/file-download")
                        && body.contains("method=com.audioed.app.aimidiworkdl") && body.contains("midiFileName=hum.mid")) {
                    // Only a download naming both aimidiworkdl and hum.mid gets the MIDI bytes;
                    // any other request falls through to the refusal.
                    return new MockResponse().setHeader("Content-Type", "audio/midi").setBody(new Buffer().write(MIDI));
                }
                // The start path's own requests are refused.
                return new MockResponse().setBody("{\"code\":1,\"msg\":\"not now\"}");
            }
        });
        server.start();
        // The base-URL setting points the app at this server (before anything builds the client).
        System.setProperty("audioed.baseUrl", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.setProperty("audioed.baseUrl", BASE_URL);
        server.shutdown();
        // song lives under external storage, outside the TemporaryFolder, so the rule does not
        // remove it. It is still null when a test never reached home().
        if (song != null) {
            song.delete();
        }
    }

    /** The home tab with one MIDI file on the device and a new user's free uses. */
    private MainActivity home() throws Exception {
        MainActivity main = StartPathTest.startFromLauncher();
        media = MediaRows.install();
        // Clearing the quota file and setting the count to 0 gives every test the full set of free
        // uses, whatever earlier tests spent.
        QuotaManager.clearFile();
        QuotaManager.setCount(0);
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        music.mkdirs();
        song = new File(music, "tune.mid");
        try (FileOutputStream out = new FileOutputStream(song)) {
            out.write(MIDI);
        }
        return main;
    }

    /** The chooser as the tile opened it (for a result, by the caller), its list filled, its one song tapped. */
    private static ChooseMidSongActivity chooseTheSong(Intent opened, Activity caller) throws InterruptedException {
        assertEquals(ChooseMidSongActivity.class.getName(), opened.getComponent().getClassName());
        // The chooser is built from the intent the tile started, so its extras match what the tile
        // sent, including the for-result launch in midiToAudio.
        ChooseMidSongActivity chooser = Robolectric.buildActivity(ChooseMidSongActivity.class, opened).setup().get();
        // The list fills asynchronously. This polls up to 100 times, each a 20 ms sleep plus 20 ms
        // of idling, and stops once a row appears.
        for (int i = 0; i < 100 && chooser.list.getCount() == 0; i++) {
            Thread.sleep(20);
            Start.idle(Duration.ofMillis(20));
        }
        // tune.mid is the only MIDI file home() wrote, so exactly one row is expected.
        assertEquals(1, chooser.list.getCount());
        if (caller != null) {
            // Started for a result: the system names the caller.
            shadowOf(chooser).setCallingActivity(caller.getComponentName());
        }
        // A click on row 0 with a null view reaches the list's item listener the way a user's tap
        // does.
        chooser.list.performItemClick(null, 0, 0);
        return chooser;
    }

    @Test
    public void midiStaffShowsTheChosenFileAsAScore() throws Exception {
        MainActivity main = home();
        main.homeFragment.toolboxPage.midStaff.performClick();
        ChooseMidSongActivity chooser = chooseTheSong(shadowOf(main).getNextStartedActivity(), null);

        // With no caller set, the chooser opens the score itself, and the data path and title
        // extra must name tune.mid.
        Intent score = shadowOf(chooser).getNextStartedActivity();
        assertEquals(SheetMusicActivity.class.getName(), score.getComponent().getClassName());
        assertEquals(song.getPath(), score.getData().getPath());
        assertEquals("tune.mid", score.getStringExtra("MidiTitleID"));
    }

    @Test
    public void midiToAudioSendsTheFileAndSavesTheServersAudio() throws Exception {
        MainActivity main = home();
        main.homeFragment.toolboxPage.midiToAudio.performClick();
        Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
        ChooseMidSongActivity chooser = chooseTheSong(opened, main);
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());

        // The chooser was built on its own rather than launched by main, so its result is handed
        // to the fragment by hand, with the fragment's MIDI request code.
        main.homeFragment.onActivityResult(HomeFragment.REQUEST_MIDI, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        File saved = null;
        // Polls up to 300 times at 50 ms for a file with tune in its name. The file counts only
        // once the saved dialog is showing, so it is read after the fragment reports the save.
        for (int i = 0; i < 300 && saved == null; i++) {
            Thread.sleep(50);
            Start.idle(Duration.ofMillis(50));
            for (String name : new File(AppPaths.getMusicOutputDir()).list()) {
                if (name.contains("tune") && HomeVideoToolsTest.savedDialog(main.homeFragment) != null) {
                    saved = new File(AppPaths.getMusicOutputDir(), name);
                }
            }
        }
        assertNotNull(saved);
        // Exactly one upload went through the dispatcher's first branch. Its multipart body must
        // carry tune.mid as the file part and the authIdSc field.
        assertEquals(1, uploads.size());
        String body = uploads.get(0).getBody().readUtf8();
        assertTrue(body.contains("name=\"file\"; filename=\"tune.mid\"") && body.contains("name=\"authIdSc\""));
        // The saved audio should be the server's 2-second sine, so 2000 ms within 150 ms shows the
        // answer itself was saved.
        assertEquals(2000, MediaFileUtils.parseDurationMillis(saved.getPath()), 150);
        saved.delete();
    }

    @Test
    public void audioToMidiSavesTheServersMidiAndSheetMusicShowsIt() throws Exception {
        MainActivity main = home();
        File hum = ToolScreens.tone(dir.newFile("hum.wav"), 0, 2, 440, -1);
        media.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, hum, "hum", 2000);
        // This snapshot of the output folder lets newFiles isolate the one file the job adds.
        Set<String> before = new HashSet<>(Arrays.asList(new File(AppPaths.getMusicOutputDir()).list()));

        MusicListActivity picker = AiTilesTest.pickFrom(main, main.homeFragment.toolboxPage.audioMidi);
        MusicListActivityTest.waitFor(picker::isFinishing);
        // The picker finishing and this toast mark the end of the audio-to-MIDI job.
        assertEquals(main.getString(R.string.midi_saved), ShadowToast.getTextOfLatestToast());
        Set<String> saved = HomeVideoToolsTest.newFiles(AppPaths.getMusicOutputDir(), before);
        assertEquals(1, saved.size());
        File midi = new File(AppPaths.getMusicOutputDir(), saved.iterator().next());
        assertTrue(midi.getName().endsWith(".mid"));
        // The saved file must equal the downloaded bytes, so the app writes the server's MIDI
        // unchanged.
        assertArrayEquals(MIDI, Files.readAllBytes(midi.toPath()));
        assertTrue(audioUploads.get(0).getBody().readUtf8().contains("name=\"file\"; filename=\"hum.wav\""));
        midi.delete();

        // Sheet music: the server's MIDI of the audio opens as a score.
        ShadowActivity staff = shadowOf(AiTilesTest.pickFrom(main, main.homeFragment.toolboxPage.musicStaff));
        // The sheet-music tile uploads the hum again. The wait ends only when the next started
        // activity is SheetMusicActivity, whose data file must hold the same MIDI bytes.
        MusicListActivityTest.waitFor(() -> staff.peekNextStartedActivity() != null && SheetMusicActivity.class.getName()
                .equals(staff.peekNextStartedActivity().getComponent().getClassName()));
        Intent score = staff.getNextStartedActivity();
        assertArrayEquals(MIDI, Files.readAllBytes(new File(score.getData().getPath()).toPath()));
        // Two uploads in all, one from each tile.
        assertEquals(2, audioUploads.size());
    }

    @Test
    public void aNonMembersAudioOver50SecondsIsNotSent() throws Exception {
        MainActivity main = home();
        // 51 s is one second over the 50 s limit that the toast names.
        File hum = ToolScreens.tone(dir.newFile("long.wav"), 0, 51, 440, -1);
        media.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, hum, "long", 51000);
        MusicListActivity picker = AiTilesTest.pickFrom(main, main.homeFragment.toolboxPage.audioMidi);
        Start.idle(Duration.ofMillis(500));
        assertEquals(main.getString(R.string.audio_duration_limit, "50"), ShadowToast.getTextOfLatestToast());
        // The picker stays open and nothing reached the server.
        assertFalse(picker.isFinishing());
        assertTrue(audioUploads.isEmpty());
    }
}
