package com.elnelin.framework.ui.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elnelin.R;
import com.elnelin.Start;
import com.elnelin.framework.AudioApplication;
import com.elnelin.framework.ui.MediaRows;
import com.elnelin.framework.ui.main.StartPathTest;
import com.elnelin.framework.ui.music.MusicListActivityTest;
import com.elnelin.framework.ui.video.VideoListActivity;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.config.AppPaths;
import app.config.AudioConfig;
import app.draft.FunctionType;
import app.quota.QuotaManager;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * AI separation (remove or extract vocals and the other stems) as the picker opens it, against a
 * server answering /audioed/ai-audio, its usage sync and its downloads as the wire protocol says.
 * Nobody is signed in or a member (the server's RSA values can't be made here).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AIAudioActivityTest {
    private static final String BASE_URL = System.getProperty("audioed.baseUrl");

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private final MockWebServer server = new MockWebServer();
    private final List<RecordedRequest> uploads = new CopyOnWriteArrayList<>();
    /** What the server answers to an upload (/audioed/ai-audio, app.ai.audio.work). */
    private volatile String uploadAnswer = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"audioFolder\":\"job7\","
            + "\"accFileName\":\"tone_acc.wav\",\"vocalFileName\":\"tone_vocal.wav\"}}";
    private volatile long longestMs = 420_000;
    private byte[] accompaniment;
    private byte[] vocals;

    @Before
    public void setUp() throws Exception {
        accompaniment = Files.readAllBytes(ToolScreens.tone(dir.newFile("acc.wav"), 0, 1, 220, -1).toPath());
        vocals = Files.readAllBytes(ToolScreens.tone(dir.newFile("vocal.wav"), 0, 1, 880, -1).toPath());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = request.getBody().clone().readUtf8();
                if (body.contains("com.audioed.app.aiaudioinfov2")) {
                    return json("{\"code\":0,\"msg\":\"ok\",\"data\":{\"audioLongestDuration\":" + longestMs
                            + ",\"obtainIntervalsTime\":60,\"aiIntro\":\"AI\",\"aiIntroEn\":\"Separates the voice\"}}");
                } else if (body.contains("com.audioed.app.usecontrol")) {
                    // A count the client can't decrypt (no key here): it keeps its own.
                    return json("{\"code\":0,\"msg\":\"ok\",\"data\":{\"appVersion\":\"1\",\"useTimesSc\":\"AAAA\"}}");
                } else if (body.contains("com.audioed.app.ai.audio.work")) {
                    uploads.add(request);
                    return json(uploadAnswer);
                } else if (body.contains("com.audioed.app.aiaudioworkdownloadv2") && body.contains("audioFolder=job7")) {
                    byte[] stem = body.contains("fileName=tone_acc.wav") ? accompaniment : vocals;
                    return new MockResponse().setHeader("Content-Type", "audio/wav").setBody(new Buffer().write(stem));
                }
                return json("{\"code\":1,\"msg\":\"unknown\"}");
            }
        });
        server.start();
        // The base-URL setting points the app at this server (before anything builds the client).
        System.setProperty("audioed.baseUrl", server.url("/").toString());
        Start.installed(RuntimeEnvironment.getApplication());
        // A new user: no free use spent yet.
        QuotaManager.clearFile();
        QuotaManager.setCount(0);
    }

    @After
    public void tearDown() throws Exception {
        // The uses this test spent go back (the quota file is written on an io thread).
        Thread.sleep(200);
        QuotaManager.clearFile();
        QuotaManager.setCount(0);
        System.setProperty("audioed.baseUrl", BASE_URL);
        server.shutdown();
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    private AIAudioActivity open(File audio, int type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AIAudioActivity.class)
                .putExtra("file_path_key", audio.getPath()).putExtra("ai_audio_type_key", type);
        int before = server.getRequestCount();
        AIAudioActivity activity = Robolectric.buildActivity(AIAudioActivity.class, intent).setup().get();
        // The intro (limits) and the usage sync come back.
        waitFor(() -> server.getRequestCount() >= before + 2);
        Start.idle(Duration.ofMillis(300));
        return activity;
    }

    /** Taps Start; the screen ignores a second tap within a second (RapidCallGuard), so a user's taps are spaced. */
    private static void start(AIAudioActivity activity) throws InterruptedException {
        Thread.sleep(1100);
        activity.findViewById(R.id.ll_ai_audio_obtain).performClick();
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            Start.idle(Duration.ofMillis(50));
        }
        assertTrue("last toast: " + ShadowToast.getTextOfLatestToast() + ", requests: " + server.getRequestCount(),
                condition.getAsBoolean());
    }

    @Test
    public void nonMemberSeparatesA20SecondToneWithTheCommonTypeAndKeepsTheServersStems() throws Exception {
        File tone = ToolScreens.tone(dir.newFile("tone.wav"), 0, 20, 440, -1);
        AIAudioActivity activity = open(tone, 1);
        assertEquals(activity.getString(R.string.ai_audio_extract_instrument),
                ((android.widget.TextView) activity.findViewById(R.id.tv_ai_audio_title)).getText().toString());

        start(activity);
        waitFor(() -> activity.findViewById(R.id.ll_ai_audio_bottom_save).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.ptv_ai_audio_vocal).getVisibility() == View.VISIBLE);

        assertEquals(1, uploads.size());
        RecordedRequest upload = uploads.get(0);
        assertEquals("/audioed/ai-audio", upload.getPath());
        String body = upload.getBody().readUtf8();
        assertTrue(body.contains("name=\"file\"; filename=\"tone.wav\""));
        assertTrue(upload.getBodySize() > tone.length());
        assertTrue(body.contains("name=\"aiTypeString\"") && body.contains("ai_type_common"));
        assertTrue(body.contains("name=\"authIdSc\""));

        // Both stems are wanted: the accompaniment is preselected, the user ticks the vocals too.
        activity.findViewById(R.id.cb_vocal).performClick();
        activity.findViewById(R.id.btn_ai_audio_save).performClick();
        Intent result = ToolScreens.awaitResult(activity);
        assertEquals(10, result.getIntExtra("result_ai_audio_type", 0));
        ArrayList<String> stems = result.getStringArrayListExtra("result_ai_audio_out_path");
        assertEquals(2, stems.size());
        assertArrayEquals(accompaniment, Files.readAllBytes(new File(stems.get(0)).toPath()));
        assertArrayEquals(vocals, Files.readAllBytes(new File(stems.get(1)).toPath()));
    }

    @Test
    public void aVideoPickedFromTheAiVocalTileIsSeparatedAndTheHomeTabSavesItsStems() throws Exception {
        HomeFragment home = StartPathTest.startFromLauncher().homeFragment;
        MediaRows media = MediaRows.install();
        File clip = new File(VideoToolsTest.makeVideo(dir.newFile("clip.mp4"), 2));
        media.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, clip, "clip", 2000);
        home.videoToolsView.aiVocalButton.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(home.requireActivity()).getNextStartedActivityForResult();
        VideoListActivity picker = (VideoListActivity) Start.start(opened.intent).get();
        RecyclerView list = picker.findViewById(R.id.rv_video_list);
        waitFor(() -> list.getAdapter().getItemCount() >= 1);

        // The video's sound is taken out first; the AI screen gets it for the vocal type.
        MusicListActivityTest.row(list, 0).findViewById(R.id.n7).performClick();
        waitFor(() -> shadowOf(picker).peekNextStartedActivityForResult() != null && AIAudioActivity.class.getName()
                .equals(shadowOf(picker).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
        ShadowActivity.IntentForResult screen = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(2, screen.intent.getIntExtra("ai_audio_type_key", 0));
        int before = server.getRequestCount();
        AIAudioActivity activity = (AIAudioActivity) Start.start(screen.intent).get();
        waitFor(() -> server.getRequestCount() >= before + 2);
        start(activity);
        waitFor(() -> activity.findViewById(R.id.ll_ai_audio_bottom_save).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.ptv_ai_audio_vocal).getVisibility() == View.VISIBLE);
        assertEquals(1, uploads.size());
        activity.findViewById(R.id.btn_ai_audio_save).performClick();
        Intent result = ToolScreens.awaitResult(activity);

        // Back through the list to the home tab, which saves the stem in the music folder.
        String music = AppPaths.getMusicOutputDir();
        Set<String> had = new HashSet<>(Arrays.asList(new File(music).list()));
        shadowOf(picker).receiveResult(screen.intent, shadowOf((Activity) activity).getResultCode(), result);
        Start.idle(Duration.ofMillis(200));
        shadowOf(home.requireActivity()).receiveResult(opened.intent, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        waitFor(() -> HomeVideoToolsTest.newFiles(music, had).size() == 1 && HomeVideoToolsTest.savedDialog(home) != null);
        String stem = new File(music, HomeVideoToolsTest.newFiles(music, had).iterator().next()).getPath();
        assertEquals(1000, MediaFileUtils.parseDurationMillis(stem), 100);
    }

    @Test
    public void purifyingAVideosSoundSendsItToTheServerAndPutsTheFirstStemUnderThePicture() throws Exception {
        AudioConfig.operationType = FunctionType.VIDEO_AU_PURIFICATION;
        MediaRows.install();
        String clip = VideoToolsTest.makeVideo(dir.newFile("clip.mp4"), 2);
        VideoAudioMixActivity screen = (VideoAudioMixActivity) Start.start(new Intent(RuntimeEnvironment.getApplication(),
                VideoAudioMixActivity.class).putExtra("va_mix_video_path_key", clip)).get();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(2000, 0));
        screen.videoTexture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 540);

        // Done takes the sound out of the video and opens the AI screen on it (purification, saving both stems).
        screen.titleRightText.performClick();
        waitFor(() -> shadowOf((Activity) screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult opened = shadowOf((Activity) screen).getNextStartedActivityForResult();
        assertEquals(3, opened.intent.getIntExtra("ai_audio_type_key", 0));
        int before = server.getRequestCount();
        AIAudioActivity ai = (AIAudioActivity) Start.start(opened.intent).get();
        waitFor(() -> server.getRequestCount() >= before + 2);
        start(ai);
        Intent stems = ToolScreens.awaitResult(ai);
        shadowOf((Activity) screen).receiveResult(opened.intent, shadowOf((Activity) ai).getResultCode(), stems);

        VideoToolsTest.waitFor(screen::isFinishing);
        String out = shadowOf((Activity) screen).getResultIntent().getStringExtra("video_purification_out_path_key");
        assertTrue(VideoToolsTest.probe(out).contains("Video: h264"));
        // The accompaniment stem is a 220 Hz tone: the video's 440 Hz sound is gone.
        ToolScreens.Pcm sound = ToolScreens.read(out);
        assertEquals(220, sound.hz(0, 0.2, 0.8), 10);
    }

    @Test
    public void withoutFreeUsesOtherTypesOver30sAudioOverTheServersLimitOrARefusalNothingIsSeparated() throws Exception {
        File longTone = ToolScreens.tone(dir.newFile("long.wav"), 0, 40, 440, -1);
        // De-reverb is not the common type: a non-member may only send 30 s.
        AIAudioActivity reverb = open(longTone, 4);
        start(reverb);
        Start.idle(Duration.ofMillis(300));
        assertEquals(reverb.getString(R.string.ai_audio_count_tip, "30"), ShadowToast.getTextOfLatestToast());

        // The common type takes any length up to the server's longest duration.
        longestMs = 30_000;
        AIAudioActivity common = open(longTone, 1);
        start(common);
        Start.idle(Duration.ofMillis(300));
        assertEquals(common.getString(R.string.ai_audio_duration_limit, "0"), ShadowToast.getTextOfLatestToast());
        assertEquals(0, uploads.size());

        // The server refuses (2002): its message shows, and the cool-down it started is cleared.
        longestMs = 420_000;
        uploadAnswer = "{\"code\":2002,\"msg\":\"The separation queue is full\"}";
        AIAudioActivity refused = open(ToolScreens.tone(dir.newFile("short.wav"), 0, 5, 440, -1), 1);
        start(refused);
        waitFor(() -> "The separation queue is full".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, uploads.size());
        assertEquals(0L, AudioApplication.instance.getAppComponent().getDataManager().getAiAudioCurTime());
        assertEquals(View.VISIBLE, refused.findViewById(R.id.ll_ai_audio_obtain).getVisibility());

        // With the free uses spent, nothing goes out.
        QuotaManager.setCount(QuotaManager.getLimit());
        AIAudioActivity spent = open(longTone, 1);
        start(spent);
        Start.idle(Duration.ofMillis(300));
        assertEquals(spent.getString(R.string.home_no_quota_message), ShadowToast.getTextOfLatestToast());
        assertEquals(1, uploads.size());
    }
}
