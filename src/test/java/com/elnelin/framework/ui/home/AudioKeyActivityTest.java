/*
 * Runs the key-and-BPM screen against a local mock server that stands in for the analysis service.
 * setUp starts the server and points the base-URL property at it before the app is installed. The
 * test queues one JSON answer, opens the screen on a generated 440 Hz WAV and polls until the BPM
 * field fills. It then checks the single recorded upload and the five fields the screen shows.
 * tearDown puts back the property value read when the class loaded.
 */
package com.elnelin.framework.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elnelin.Start;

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

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Key and BPM as the picker opens it: a WAV is made an mp3 with FFmpeg and sent to the server
 * (/audioed/file-info, method app.audiokeybpm), whose analysis the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AudioKeyActivityTest {
    /**
     * Read once at class load, before setUp overwrites the property, so tearDown can restore the
     * value the run started with.
     */
    private static final String BASE_URL = System.getProperty("audioed.baseUrl");

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // The base-URL setting points the app at this server (before anything builds the client).
        System.setProperty("audioed.baseUrl", server.url("/").toString());
        Start.installed(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        System.setProperty("audioed.baseUrl", BASE_URL);
        server.shutdown();
    }

    @Test
    public void theServersKeyTempoAndTuningOfAToneShow() throws Exception {
        // The only answer the server gives. Key A with scale major should read "A major",
        // keyStrength and bpm should appear as sent, and pitch should gain a unit; the answer
        // carries no Camelot field.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\",\"data\":{\"pitch\":440.0,"
                + "\"key\":\"A\",\"scale\":\"major\",\"bpm\":120.0,\"keyStrength\":0.9}}"));
        String tone = ToolScreens.tone(dir.newFile("a440.wav"), 0, 5, 440, -1).getPath();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioKeyActivity.class)
                .putExtra("audio_file_path_key", tone);
        AudioKeyActivity activity = Robolectric.buildActivity(AudioKeyActivity.class, intent).setup().get();
        // Each round gives 50 ms of real sleep to the conversion and upload threads and 50 ms to
        // the main looper, so the wait lasts about 30 s at most. The loop stops early once the BPM
        // text reads 120.0.
        for (int i = 0; i < 300 && !"120.0".contentEquals(activity.audioBpmContent.getText()); i++) {
            Thread.sleep(50);
            Start.idle(Duration.ofMillis(50));
        }

        // takeRequest blocks until a request has been recorded, so the first request the screen
        // made is the one inspected.
        RecordedRequest upload = server.takeRequest();
        assertEquals("/audioed/file-info", upload.getPath());
        String body = upload.getBody().readUtf8();
        assertTrue(body.contains("com.audioed.app.audiokeybpm") && body.contains("name=\"authIdSc\""));
        // Only mp3, m4a, aac and opus go as they are: the WAV went as an mp3.
        assertTrue(body.contains("name=\"file\"; filename=\"") && body.contains(".mp3\""));
        assertEquals("A major", activity.audioKeyContent.getText().toString());
        assertEquals("0.9", activity.audioStrengthContent.getText().toString());
        assertEquals("120.0", activity.audioBpmContent.getText().toString());
        // The answer has no Camelot code, so the screen must work it out from key A and scale
        // major.
        assertEquals("11B", activity.audioCamelotContent.getText().toString());
        assertEquals("440.0 Hz", activity.audioPitchContent.getText().toString());
    }
}
