/*
 * Drives the text-to-speech screen under Robolectric against a MockWebServer that picks its reply
 * from the method named in the request body: the speaker list, a conversion naming a file, or that
 * file's bytes. Anything else gets code 1. Each test points the base-URL property at the server,
 * then calls Start.installed, and tearDown puts the old value back. open builds the screen and
 * waits for its first request, the speaker list, so methods[0] is always that request. Phone
 * synthesis runs through ShadowTextToSpeech, and ToolScreens.awaitResult collects what the screen
 * hands back.
 */
package com.elnelin.framework.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import com.elnelin.R;
import com.elnelin.Start;
import com.elnelin.framework.ui.MediaRows;
import com.elnelin.framework.ui.main.MainActivity;
import com.elnelin.framework.ui.main.StartPathTest;
import com.elnelin.framework.ui.music.MusicListActivity;
import com.elnelin.framework.utils.MediaFileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.config.AppPaths;
import app.quota.QuotaManager;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Text to speech from the home tab's tile: the phone's engine reads the text into a file that home
 * saves in the music folder; the online voices come from the server (/audioed/tts,
 * app.get.speakers), and the server's voice reads the text (tts.convert.v2, then file-download) into
 * the file that goes back. A blank text, a failing engine, a signed-out user's online conversion and
 * a voice sample under 3 s give their message and nothing else.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Text2AudioActivityTest {
    /**
     * Read once at class load, before any setUp overwrites the property, so tearDown restores
     * whatever value was set before the tests ran.
     */
    private static final String BASE_URL = System.getProperty("audioed.baseUrl");
    /** The audio that the server's voice makes of the text. */
    private static final String SPOKEN = "the server's voice reading the text";

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private final MockWebServer server = new MockWebServer();
    /**
     * Each request is logged as "path body" in arrival order. The dispatcher adds entries on the
     * server's thread while tests read them on the main thread, which is why the list is
     * copy-on-write.
     */
    private final List<String> methods = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The body can be read only once, so it is read here and used both for the log and
                // for choosing the reply; the reply is picked by substrings of the form-encoded
                // body.
                String body = request.getBody().readUtf8();
                methods.add(request.getPath() + " " + body);
                // Two voices, anna and ben, and an English intro that the third test expects to
                // see as the text field's hint.
                if (body.contains("com.audioed.app.get.speakers")) {
                    return new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\",\"data\":{\"textLongest\":300,"
                            + "\"ttsIntro\":\"\",\"ttsIntroEn\":\"Up to 300 characters\",\"speakerList\":["
                            + "{\"gender\":0,\"listenUrl\":\"\",\"listenUrlEn\":\"\",\"speakerId\":\"anna\"},"
                            + "{\"gender\":1,\"listenUrl\":\"\",\"listenUrlEn\":\"\",\"speakerId\":\"ben\"}]}}");
                }
                // The conversion reply names a folder and a file; the app then downloads that
                // file.
                if (body.contains("com.audioed.app.tts.convert.v2")) {
                    return new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\",\"data\":{\"fileFolder\":\"tts\",\"fileName\":\"hello.mp3\"}}");
                }
                // The audio is served only when the path and all three form fields match, so any
                // other folder or name falls through to the error reply.
                if (request.getPath().equals("/audioed/file-download") && body.contains("method=com.audioed.app.file.download")
                        && body.contains("fileFolder=tts") && body.contains("fileName=hello.mp3")) {
                    return new MockResponse().setHeader("Content-Type", "audio/mpeg").setBody(SPOKEN);
                }
                return new MockResponse().setBody("{\"code\":1,\"msg\":\"unexpected\"}");
            }
        });
        server.start();
        // The base-URL setting points the app at this server (before anything builds the client).
        System.setProperty("audioed.baseUrl", server.url("/").toString());
        // Runs after the property is set, so the app is installed already pointing at this server.
        Start.installed(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        System.setProperty("audioed.baseUrl", BASE_URL);
        server.shutdown();
    }

    private Text2AudioActivity open(Intent intent) throws InterruptedException {
        // setup() takes the screen through create, start and resume.
        Text2AudioActivity activity = Robolectric.buildActivity(Text2AudioActivity.class, intent).setup().get();
        // Polls for up to 100 × 50 ms = 5 s until the screen's first request reaches the server;
        // if none comes, it carries on after that time without failing.
        for (int i = 0; i < 100 && server.getRequestCount() == 0; i++) {
            Thread.sleep(50);
        }
        // Lets the main looper handle the server's reply before the test starts touching the
        // screen.
        Start.idle(Duration.ofMillis(300));
        return activity;
    }

    private Text2AudioActivity open() throws InterruptedException {
        return open(new Intent(RuntimeEnvironment.getApplication(), Text2AudioActivity.class));
    }

    @Test
    public void theTileOpensTheScreenAndThePhonesVoiceIsSavedInTheMusicFolder() throws Exception {
        MainActivity main = StartPathTest.startFromLauncher();
        MediaRows.install();
        // The quota file is cleared and its count set to 0, so the save begins from an empty
        // count.
        QuotaManager.clearFile();
        QuotaManager.setCount(0);
        main.homeFragment.toolboxPage.textAudio.performClick();
        // The same intent is used both to open the screen and to hand its result back to main.
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Text2AudioActivity.class.getName(), opened.intent.getComponent().getClassName());

        Text2AudioActivity activity = open(opened.intent);
        activity.etTextAudioContent.setText("Hello from the phone.");
        activity.btnTextAudioAudition.performClick();
        // The shadow of the engine the screen created; Audition makes it speak the field's text.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals("Hello from the phone.", tts.getLastSpokenText());

        // The engine writes the file (here a 2 s tone in its place) and reports it done.
        tts.simulateSynthesizeToFileResult(TextToSpeech.SUCCESS);
        // Save asks the engine to synthesize the text to a file; the SUCCESS result simulated
        // above is what the engine reports.
        activity.btnTextAudioSave.performClick();
        assertEquals("Hello from the phone.", tts.getLastSynthesizeToFileText());
        Intent result = ToolScreens.awaitResult(activity);
        String spoken = result.getStringExtra("result_text_audio_out_path");
        assertEquals(tts.getLastSynthesizeToFile().getPath(), spoken);
        // The shadow engine writes no audio, so a 2 s mono 440 Hz tone is written at the engine's
        // path to give the saved copy a length that can be checked.
        ToolScreens.tone(new File(spoken), 0, 2, 440, -1);

        // The folder's names before the result arrives, so the new name is the saved copy.
        List<String> before = Arrays.asList(new File(AppPaths.getMusicOutputDir()).list());
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, result);
        File saved = null;
        // Polls for up to 300 turns of 50 ms sleep plus 50 ms of looper idling. A new name counts
        // only once home's saved dialog is up, which means saving has finished.
        for (int i = 0; i < 300 && saved == null; i++) {
            Thread.sleep(50);
            Start.idle(Duration.ofMillis(50));
            for (String name : new File(AppPaths.getMusicOutputDir()).list()) {
                if (!before.contains(name) && HomeVideoToolsTest.savedDialog(main.homeFragment) != null) {
                    saved = new File(AppPaths.getMusicOutputDir(), name);
                }
            }
        }
        assertNotNull(saved);
        // 2000 ms ± 150 matches the 2 s tone.
        assertEquals(2000, MediaFileUtils.parseDurationMillis(saved.getPath()), 150);
        saved.delete();
    }

    /** Behind the sign-in (a stand-in never signs anyone in): the text goes to the voice picked on the server. */
    @Test
    public void theServersVoiceReadsTheTextIntoAFileThatGoesBack() throws Exception {
        Text2AudioActivity activity = open();
        // Tab 1 is the online page.
        activity.tlTextAudio.getTabAt(1).select();
        // Asks the presenter directly for a conversion with speaker "ben" at speed "1.0".
        activity.presenter.showReaderPage(2, "ben", "", "1.0", "Hello from the server.");
        Intent result = ToolScreens.awaitResult(activity);
        File spoken = new File(result.getStringExtra("result_text_audio_out_path"));
        // The returned file holds exactly the body that file-download served.
        assertEquals(SPOKEN, new String(Files.readAllBytes(spoken.toPath()), StandardCharsets.UTF_8));
        // Entry 0 is the speaker list that open waited for, so entry 1 is the conversion request.
        String upload = methods.get(1);
        assertTrue(upload.startsWith("/audioed/tts ") && upload.contains("Hello from the server.")
                && upload.contains("ben") && upload.contains("1.0"));
    }

    @Test
    public void aBlankTextAFailingEngineASignedOutUserAndAShortSampleGetTheirMessageAndNothingElse() throws Exception {
        Text2AudioActivity activity = open();
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Text that is only whitespace counts as blank: the t2 toast appears and the engine is
        // never asked to synthesize.
        activity.etTextAudioContent.setText("  \n ");
        activity.btnTextAudioSave.performClick();
        assertEquals(activity.getString(R.string.t2), ShadowToast.getTextOfLatestToast());
        assertNull(tts.getLastSynthesizeToFileText());

        // The next synthesis reports ERROR: the y8 toast appears and the screen stays open.
        tts.simulateSynthesizeToFileResult(TextToSpeech.ERROR);
        activity.etTextAudioContent.setText("Hello from the phone.");
        activity.btnTextAudioSave.performClick();
        assertEquals(activity.getString(R.string.y8), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Online: the server's voices, then a signed-out user's Save.
        assertTrue(methods.get(0).startsWith("/audioed/tts ") && methods.get(0).contains("method=com.audioed.app.get.speakers"));
        activity.tlTextAudio.getTabAt(1).select();
        Start.idle(Duration.ofMillis(100));
        // One row for each of the two speakers in the server's list.
        assertEquals(2, activity.rvTextAudio.getAdapter().getItemCount());
        assertTrue(activity.rvTextAudio.isShown() && activity.clCloneVoice.isShown());
        assertEquals("Up to 300 characters", activity.etTextAudioContent.getHint().toString());

        activity.etTextAudioContent.setText("Hello from the server.");
        activity.btnTextAudioSave.performClick();
        // Gives the sign-in check time to run and post its toast.
        Start.idle(Duration.ofMillis(300));
        assertEquals(activity.getString(R.string.login_required), ShadowToast.getTextOfLatestToast());

        // A voice sample picked in the audio picker must last 3 to 10 s.
        activity.btnCloneAudio.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MusicListActivity.class.getName(), pick.intent.getComponent().getClassName());
        // A 2 s sample is below the 3 s minimum. It returns under HomeFragment.RESULT_AUDIO_PICKED
        // as a row built by TwoAudioTones.item.
        File sample = ToolScreens.tone(dir.newFile("sample.wav"), 0, 2, 440, -1);
        shadowOf(activity).receiveResult(pick.intent, HomeFragment.RESULT_AUDIO_PICKED,
                new Intent().putExtra("audio_selected_model_key", TwoAudioTones.item(sample)));
        activity.btnTextAudioSave.performClick();
        assertEquals(activity.getString(R.string.l5), ShadowToast.getTextOfLatestToast());
        // Only the speaker list ever reached the server: neither the signed-out Save nor the short
        // sample sent a request.
        assertEquals(1, server.getRequestCount());
        assertNull(shadowOf(activity).getResultIntent());
    }
}
