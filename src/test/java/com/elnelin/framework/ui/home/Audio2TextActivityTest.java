/*
 * Drives Audio2TextActivity against a MockWebServer that answers the info call, the conversion
 * upload and the text download, matched by body content. setUp starts the server, points
 * audioed.baseUrl at it, resets the quota and creates the downloads folder. Every request's path
 * and body are kept in order, so tests can inspect the upload. The tests check the limit-based
 * hint, the converted text in the editor, the saved .txt file, the 30-second non-member refusal,
 * and that a text of several kilobytes is shown whole.
 */
package com.elnelin.framework.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.elnelin.R;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.config.AppPaths;
import app.quota.QuotaManager;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Speech to text as the picker opens it, against a server answering /audioed/ai-audio-text and its
 * text download as the wire protocol says; the text is saved as a .txt in the downloads folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Audio2TextActivityTest {
    /**
     * Kept so tearDown can restore the setting.
     */
    private static final String BASE_URL = System.getProperty("audioed.baseUrl");
    /**
     * Two lines, so the check also covers the newline surviving the download, the editor and the
     * saved file.
     */
    private static final String TEXT = "Hello from the tone, line one.\nAnd line two.";

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private final MockWebServer server = new MockWebServer();
    /**
     * Served text; the Chinese test replaces it before opening the screen.
     */
    private String served = TEXT;
    /**
     * Path, a space and body for every request, in arrival order: index 0 is the info call and
     * index 1 the upload.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Reading consumes the recorded body, which is fine here since only this string is
                // kept.
                String body = request.getBody().readUtf8();
                requests.add(request.getPath() + " " + body);
                // The intro templates carry %s; the app fills in the limit, so 600000 ms gives "Up
                // to 10 minutes" as the hint.
                if (body.contains("com.audioed.app.aiaudiotextinfo")) {
                    return new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\",\"data\":{\"audioLongestDuration\":600000,"
                            + "\"obtainIntervalsTime\":120,\"aiTextIntro\":\"%s\",\"aiTextIntroEn\":\"Up to %s minutes\"}}");
                } else if (body.contains("com.audioed.app.aiaudiotextwork")) {
                    // Names the folder t9 and the file speech.txt, which the download match below
                    // requires.
                    return new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\",\"data\":"
                            + "{\"audioTextFolder\":\"t9\",\"textFileName\":\"speech.txt\"}}");
                } else if (body.contains("com.audioed.app.aiaudiotextdl") && body.contains("audioTextFolder=t9")
                        && body.contains("fileName=speech.txt")) {
                    return new MockResponse().setHeader("Content-Type", "text/plain").setBody(served);
                }
                // Any other request gets code 1.
                return new MockResponse().setBody("{\"code\":1,\"msg\":\"unexpected\"}");
            }
        });
        server.start();
        // The base-URL setting points the app at this server (before anything builds the client).
        System.setProperty("audioed.baseUrl", server.url("/").toString());
        // Runs after the base-URL setting, as that setting's comment requires.
        Start.installed(RuntimeEnvironment.getApplication());
        QuotaManager.clearFile();
        QuotaManager.setCount(0);
        // The main screen makes the output folders when the program starts.
        new File(AppPaths.downloadsOutputDir).mkdirs();
    }

    @After
    public void tearDown() throws Exception {
        System.setProperty("audioed.baseUrl", BASE_URL);
        server.shutdown();
    }

    /**
     * Opens the screen on a file and waits for at least one new request, the info call sent on
     * open.
     */
    private Audio2TextActivity open(File audio) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Audio2TextActivity.class)
                .putExtra("file_path_key", audio.getPath());
        int before = server.getRequestCount();
        Audio2TextActivity activity = Robolectric.buildActivity(Audio2TextActivity.class, intent).setup().get();
        waitFor(() -> server.getRequestCount() > before);
        return activity;
    }

    /**
     * Up to 400 rounds of 50 ms sleep and 50 ms looper idling, about 20 seconds, before the final
     * assert, which reports the last toast.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            Start.idle(Duration.ofMillis(50));
        }
        assertTrue("last toast: " + ShadowToast.getTextOfLatestToast(), condition.getAsBoolean());
    }

    @Test
    public void theServersTextOfA20SecondToneShowsAndIsSavedAsATextFile() throws Exception {
        Audio2TextActivity activity = open(ToolScreens.tone(dir.newFile("speech.wav"), 0, 20, 440, -1));
        EditText text = activity.findViewById(R.id.et_audio_text_content);
        // The server's limits make the hint.
        waitFor(() -> "Up to 10 minutes".contentEquals(text.getHint()));

        // Waits past the one-second tap guard before Convert.
        Thread.sleep(1100);
        activity.findViewById(R.id.btn_audio_text_convert).performClick();
        waitFor(() -> TEXT.contentEquals(text.getText()));
        // Index 1, because the info call was index 0.
        String upload = requests.get(1);
        assertTrue(upload.startsWith("/audioed/ai-audio-text "));
        assertTrue(upload.contains("name=\"file\"; filename=\"speech.wav\"") && upload.contains("name=\"authIdSc\""));

        activity.findViewById(R.id.btn_audio_text_save).performClick();
        // A one-element array, so the lambda can store the file for the reads after the wait.
        File[] saved = {null};
        waitFor(() -> (saved[0] = new File(AppPaths.downloadsOutputDir, "speech.txt")).isFile());
        assertEquals(TEXT, new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8));
        // Removed so a later run doesn't find this file already in the shared downloads folder.
        saved[0].delete();
    }

    @Test
    public void aNonMembersAudioOver30SecondsIsNotSent() throws Exception {
        // 35 s is over the 30 s a non-member may send.
        Audio2TextActivity activity = open(ToolScreens.tone(dir.newFile("long.wav"), 0, 35, 440, -1));
        Thread.sleep(1100);
        activity.findViewById(R.id.btn_audio_text_convert).performClick();
        Start.idle(Duration.ofMillis(300));
        assertEquals(activity.getString(R.string.audio_text_progress, "30"), ShadowToast.getTextOfLatestToast());
        // Only the info call reached the server; the upload was never sent.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void aChineseTextLongerThanOneKilobyteShowsWhole() throws Exception {
        // 500 characters, each 3 bytes in UTF-8, which makes 1500 bytes, over one kilobyte.
        served = "你好世界。".repeat(100);
        Audio2TextActivity activity = open(ToolScreens.tone(dir.newFile("speech.wav"), 0, 20, 440, -1));
        EditText text = activity.findViewById(R.id.et_audio_text_content);
        waitFor(() -> "Up to 10 minutes".contentEquals(text.getHint()));

        Thread.sleep(1100);
        activity.findViewById(R.id.btn_audio_text_convert).performClick();
        waitFor(() -> text.getText().length() > 0);
        // The whole text is shown, with nothing cut at a byte boundary.
        assertEquals(served, text.getText().toString());
    }
}
