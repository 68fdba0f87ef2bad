package com.elnelin.framework.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;

import com.elnelin.R;
import com.elnelin.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Text to speech as the home tab opens it: the phone's engine reads the text into a file that goes
 * back home; the online voices come from the server (/audioed/tts, app.get.speakers), and a
 * signed-out user's conversion asks to sign in and sends nothing.
 *
 * Waits here with Text2AudioActivity.kt and Text2AudioInjector, which name AudioEditActivity (the
 * clone sample's recording and cutting) and MusicListActivity (the clone sample's audio): when
 * those build, the screen comes in and FragmentHost gets inject(Text2AudioActivity), setting the
 * layout manager and a Text2AudioPresenter (provideReaderView) through Text2AudioInjector.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Text2AudioActivityTest {
    private static final String BASE_URL = System.getProperty("audioed.baseUrl");

    private final MockWebServer server = new MockWebServer();
    private final List<String> methods = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = request.getBody().readUtf8();
                methods.add(request.getPath() + " " + body);
                if (body.contains("com.audioed.app.get.speakers")) {
                    return new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\",\"data\":{\"textLongest\":300,"
                            + "\"ttsIntro\":\"\",\"ttsIntroEn\":\"Up to 300 characters\",\"speakerList\":["
                            + "{\"gender\":0,\"listenUrl\":\"\",\"listenUrlEn\":\"\",\"speakerId\":\"anna\"},"
                            + "{\"gender\":1,\"listenUrl\":\"\",\"listenUrlEn\":\"\",\"speakerId\":\"ben\"}]}}");
                }
                return new MockResponse().setBody("{\"code\":1,\"msg\":\"unexpected\"}");
            }
        });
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

    private Text2AudioActivity open() throws InterruptedException {
        Text2AudioActivity activity = Robolectric.buildActivity(Text2AudioActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Text2AudioActivity.class)).setup().get();
        for (int i = 0; i < 100 && server.getRequestCount() == 0; i++) {
            Thread.sleep(50);
        }
        Start.idle(Duration.ofMillis(300));
        return activity;
    }

    @Test
    public void thePhonesVoiceReadsTheTextIntoAFileThatGoesBackHome() throws Exception {
        Text2AudioActivity activity = open();
        activity.etTextAudioContent.setText("Hello from the phone.");
        activity.btnTextAudioAudition.performClick();
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals("Hello from the phone.", tts.getLastSpokenText());

        // The engine writes the file and reports it done.
        tts.simulateSynthesizeToFileResult(TextToSpeech.SUCCESS);
        activity.btnTextAudioSave.performClick();
        assertEquals("Hello from the phone.", tts.getLastSynthesizeToFileText());
        Intent result = ToolScreens.awaitResult(activity);
        assertEquals(tts.getLastSynthesizeToFile().getPath(), result.getStringExtra("result_text_audio_out_path"));
    }

    @Test
    public void theOnlineVoicesComeFromTheServerAndASignedOutUserIsAskedToSignIn() throws Exception {
        Text2AudioActivity activity = open();
        assertTrue(methods.get(0).startsWith("/audioed/tts ") && methods.get(0).contains("method=com.audioed.app.get.speakers"));
        activity.tlTextAudio.getTabAt(1).select();
        Start.idle(Duration.ofMillis(100));
        assertEquals(2, activity.rvTextAudio.getAdapter().getItemCount());
        assertTrue(activity.rvTextAudio.isShown() && activity.clCloneVoice.isShown());
        assertEquals("Up to 300 characters", activity.etTextAudioContent.getHint().toString());

        activity.etTextAudioContent.setText("Hello from the server.");
        activity.btnTextAudioSave.performClick();
        Start.idle(Duration.ofMillis(300));
        assertEquals(activity.getString(R.string.login_required), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.getRequestCount());
        assertNull(shadowOf(activity).getResultIntent());
    }
}
