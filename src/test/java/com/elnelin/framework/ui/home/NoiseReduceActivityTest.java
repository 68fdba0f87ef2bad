/*
 * Tests the noise-reduction screen against a MockWebServer that stands in for the app's backend.
 * setUp points the app at the server before anything starts, and open waits for the AI limits
 * request that every screen launch sends. The local-ways test feeds one noisy file through picker
 * positions 0–3 and measures the output. The AI test checks that a signed-out or non-member user
 * triggers no request beyond that limits call. AudioConfig.layoutId is static and changes with the
 * picker, so tearDown resets it for later tests.
 */
package com.elnelin.framework.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elnelin.R;
import com.elnelin.Start;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.config.AudioConfig;
import app.process.AudioConverter;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Noise reduction as the picker opens it: the local ways (sox's noisered with the amount, ffmpeg's
 * filters, the four levels) write the reduced audio; the AI way needs a signed-in user, and the
 * server (/audioed/ai-noise-reduce) gets nothing else from a signed-out one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NoiseReduceActivityTest {
    /**
     * Read once when the class loads, so tearDown can put back whatever base URL was set before
     * this test replaced it.
     */
    private static final String BASE_URL = System.getProperty("audioed.baseUrl");

    /**
     * Each test gets a fresh folder for generated audio, and JUnit deletes it afterwards.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private final MockWebServer server = new MockWebServer();
    /**
     * Every request is logged as "path body", in arrival order. The list is thread-safe because
     * the dispatcher runs on the server's threads while assertions read it from the test thread.
     */
    private final List<String> methods = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The body can be read only once, so it is kept for both the log and the method
                // check.
                String body = request.getBody().readUtf8();
                methods.add(request.getPath() + " " + body);
                // Only the AI info method gets a success (code 0) answer. Its 600000 ms longest
                // duration is what the tip later shows as "10".
                if (body.contains("com.audioed.app.ainoisereduceinfo")) {
                    return new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\",\"data\":"
                            + "{\"audioLongestDuration\":600000,\"obtainIntervalsTime\":300}}");
                }
                // Any other call gets code 1, so an unexpected request would fail in the app
                // rather than silently succeed.
                return new MockResponse().setBody("{\"code\":1,\"msg\":\"unexpected\"}");
            }
        });
        server.start();
        // The base-URL setting points the app at this server (before anything builds the client).
        System.setProperty("audioed.baseUrl", server.url("/").toString());
        // Must come after the property is set, so that whatever reads the base URL sees this
        // server.
        Start.installed(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        // Picking a mode writes this static field, so it is reset here to keep one test's choice
        // from leaking into the next.
        AudioConfig.layoutId = 1;
        System.setProperty("audioed.baseUrl", BASE_URL);
        server.shutdown();
    }

    /** A second of noise alone, then a 440 Hz tone in the same noise. */
    private File noisyTone(int seconds) throws Exception {
        // The 440 Hz tone lasts seconds - 1, after the one-second lead.
        File tone = ToolScreens.tone(dir.newFile(), 1, seconds - 1, 440, -1);
        File noisy = new File(dir.getRoot(), "noisy" + seconds + ".wav");
        // Mixes the tone with white noise of amplitude 0.05 over the tone's length. normalize=0
        // keeps both at their own level instead of scaling the sum, and -ac 1 makes the result
        // mono. A non-zero return code fails the test here.
        assertTrue(AudioConverter.execute(new String[]{"-y", "-i", tone.getPath(), "-f", "lavfi", "-i",
                "anoisesrc=d=" + seconds + ":c=white:a=0.05:r=44100", "-filter_complex",
                "[0:a][1:a]amix=inputs=2:duration=first:normalize=0", "-ac", "1", noisy.getPath()})
                .getReturnCode().getValue() == 0);
        return noisy;
    }

    private NoiseReduceActivity open(File audio) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoiseReduceActivity.class)
                .putExtra("file_path_key", audio.getPath()).putExtra("file_name_key", audio.getName());
        // Each launch sends one limits request, so the count is taken before setup to notice the
        // new one.
        int before = server.getRequestCount();
        NoiseReduceActivity activity = Robolectric.buildActivity(NoiseReduceActivity.class, intent).setup().get();
        // The AI way's limits come back.
        for (int i = 0; i < 100 && server.getRequestCount() == before; i++) {
            // Polls for up to 100 × 50 ms = 5 s. Once a request arrives, the idle call lets its
            // response be delivered to the UI.
            Thread.sleep(50);
        }
        Start.idle(Duration.ofMillis(300));
        return activity;
    }

    @Test
    public void eachLocalWayWritesTheReducedAudioAndTheAmountLowersTheNoise() throws Exception {
        File noisy = noisyTone(6);
        ToolScreens.Pcm before = ToolScreens.read(noisy.getPath());
        // Picker position mode-1 maps to layoutId mode, so positions 0–3 give layoutId 1–4.
        for (int mode = 1; mode <= 4; mode++) {
            NoiseReduceActivity activity = open(noisy);
            ToolScreens.pick(activity.modeSpinner, mode - 1);
            assertEquals(mode, AudioConfig.layoutId);
            if (mode == 2) {
                // Only the first 3 s: the rest is joined back unchanged.
                activity.rangeSeekBar.setProgress(0, 3);
            }
            activity.audioSaveText.performClick();
            Intent result = ToolScreens.awaitResult(activity);
            String out = result.getStringExtra("result_noise_reduce_out_path");
            // The file must be longer than 44 bytes, the size of a bare canonical WAV header.
            assertTrue("mode " + mode, new File(out).length() > 44);
            // Every mode, including the 3 s partial range in mode 2, must keep the 6 s length to
            // within 150 ms.
            assertEquals("mode " + mode, 6000, MediaFileUtils.parseDurationMillis(out), 150);
            if (mode == 1) {
                ToolScreens.Pcm after = ToolScreens.read(out);
                // Channel 0 from 0.1 s to 0.9 s holds noise only, and its RMS must fall below half
                // the input's.
                assertTrue(after.rms(0, 0.1, 0.9) < before.rms(0, 0.1, 0.9) / 2);
                // From 2 s to 5 s the tone dominates, so more than half the input RMS must
                // survive: the reduction leaves the signal.
                assertTrue(after.rms(0, 2, 5) > before.rms(0, 2, 5) / 2);
            }
        }
    }

    @Test
    public void theAiWayAsksASignedOutUserToSignInAndSendsNothingAndNonMembersKeepTo30Seconds() throws Exception {
        NoiseReduceActivity activity = open(noisyTone(6));
        // The limits come from the server: its longest duration shows in the AI tip.
        assertTrue(methods.get(0).startsWith("/audioed/ai-noise-reduce ")
                && methods.get(0).contains("method=com.audioed.app.ainoisereduceinfo"));
        // Picker position 4 is the AI way, layoutId 5.
        ToolScreens.pick(activity.modeSpinner, 4);
        assertEquals(5, AudioConfig.layoutId);
        assertEquals(activity.getString(R.string.ai_noise_reduce_tip, "10"), activity.aiTipText.getText().toString());
        assertTrue(activity.aiTipText.isShown());

        activity.audioSaveText.performClick();
        // Polls for up to 40 × 50 ms = 2 s for the sign-in toast, idling the main looper between
        // checks.
        for (int i = 0; i < 40 && !activity.getString(R.string.please_login).equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            Start.idle(Duration.ofMillis(50));
        }
        assertEquals(activity.getString(R.string.please_login), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The only request so far is the limits call from open, so the sign-in prompt sent nothing
        // to the server.
        assertEquals(1, server.getRequestCount());

        // Without membership, audio over 30 s is not processed in any way.
        NoiseReduceActivity longer = open(ToolScreens.tone(dir.newFile("long.wav"), 0, 35, 440, -1));
        longer.audioSaveText.performClick();
        Start.idle(Duration.ofMillis(300));
        // The 35 s tone exceeds the 30 s limit for non-members, so saving stops with this toast
        // and the screen stays open.
        assertEquals(longer.getString(R.string.no_vip_audio_duration_limit, "30"), ShadowToast.getTextOfLatestToast());
        assertFalse(longer.isFinishing());
        // Two requests, one limits call per open: the long file is never sent for processing.
        assertEquals(2, server.getRequestCount());
    }
}
