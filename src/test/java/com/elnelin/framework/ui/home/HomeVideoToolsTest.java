/*
 * Runs the home tab's video tools end to end on generated clips registered through MediaRows. Each
 * test taps a tile and starts the screen it opened with Start.start. It then answers that screen
 * and any dialog, and routes each finished screen's result back to its caller by hand with
 * receiveResult or onActivityResult. Output is found by listing the output folder before and after
 * and comparing names, and is checked with FFmpeg probes and duration parsing. The helpers are
 * public static so other tests can reuse the pick, dialog and batch steps.
 */
package com.elnelin.framework.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.EditText;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elnelin.R;
import com.elnelin.Start;
import com.elnelin.framework.ui.multipro.MultiVideoActivity;

import com.elnelin.framework.ui.MediaRows;
import com.elnelin.framework.ui.main.StartPathTest;
import com.elnelin.framework.ui.music.MusicListActivityTest;
import com.elnelin.framework.ui.video.VideoListActivity;
import com.xw.repo.BubbleSeekBar;

import org.angmarch.views.NiceSpinner;
import com.elnelin.framework.utils.MediaFileUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import audio.dialog.GifDialog;
import app.config.AppPaths;
import app.config.AudioConfig;
import app.draft.FunctionType;
import app.quota.QuotaManager;
import app.toolbox.VideoToolsView;
import app.ui.dialog.UrlExtractDialog;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import dialog.CommonMsgDialog;

/**
 * The video tools whose video the picker hands back to the home tab (result 910): the home
 * presenter saves the audio, the silent video, the compressed or converted video, or the GIF.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeVideoToolsTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** A fresh install: no free uses spent yet (the count lives in a file and in the settings). */
    @Before
    public void freshQuota() {
        // Clears both stores of the free-use count, so uses spent in earlier tests cannot block a
        // tool here.
        QuotaManager.clearFile();
        QuotaManager.setCount(0);
    }

    /**
     * The tool's tile opens the video list; the video's row is tapped and the tool's dialog (if
     * any) answered there; the list hands the video back to the home tab, which shows what it saved.
     */
    public static String pickedForTool(HomeFragment home, View tile, Runnable inDialog, String outDir)
            throws Exception {
        // Snapshots the folder's names so the file this run saves can be told apart from files
        // already there.
        Set<String> before = new HashSet<>(Arrays.asList(new File(outDir).list()));
        // Records whichever saved dialog is already showing, so the wait below holds out for a new
        // one rather than a stale one.
        Dialog shown = savedDialog(home);
        tile.performClick();
        // Robolectric only records the started intent; the picker has to be started explicitly
        // from it.
        ShadowActivity.IntentForResult opened = shadowOf(home.requireActivity()).getNextStartedActivityForResult();
        VideoListActivity picker = (VideoListActivity) Start.start(opened.intent).get();
        RecyclerView list = picker.findViewById(R.id.rv_video_list);
        // The list loads its rows off the main thread, so the test waits until at least one row is
        // present before tapping row 0.
        VideoToolsTest.waitFor(() -> list.getAdapter().getItemCount() >= 1);
        MusicListActivityTest.row(list, 0).findViewById(R.id.n7).performClick();
        // Gives the tool's dialog, if there is one, time to appear before inDialog answers it.
        Start.idle(java.time.Duration.ofMillis(200));
        inDialog.run();
        // Tapping the row, and answering any dialog, must end the picker; otherwise it has no
        // result to hand back.
        assertTrue(picker.isFinishing());
        // Robolectric does not deliver results between activities, so the picker's code and intent
        // are passed to the home activity by hand.
        shadowOf(home.requireActivity()).receiveResult(opened.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        VideoToolsTest.waitFor(() -> savedDialog(home) != null && savedDialog(home) != shown);
        // Returns the first name not in the snapshot. If several files appeared, which one is
        // returned depends on the order File.list gives; if none did, the AssertionError is
        // thrown.
        for (String name : new File(outDir).list()) {
            if (!before.contains(name)) {
                return new File(outDir, name).getPath();
            }
        }
        throw new AssertionError("nothing saved in " + outDir);
    }

    /** Taps the row of the list in the dialog on top. */
    public static void tapRow(int listId, int position, int viewId) {
        // Uses the most recently shown dialog, so the tool's dialog must still be on top when this
        // runs.
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(listId);
        MusicListActivityTest.row(rows, position).findViewById(viewId).performClick();
        Start.idle(java.time.Duration.ofMillis(200));
    }

    /** The latest saved-file dialog (a GIF is shown in its own dialog). */
    public static Dialog savedDialog(HomeFragment home) {
        // A saved file's CommonMsgDialog is a child fragment of the home tab; a match is counted
        // only when its dialog is the latest one shown. A GifDialog is not searched for among the
        // fragments: it counts when it is the latest dialog, and anything else gives null.
        Dialog latest = ShadowDialog.getLatestDialog();
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            if (fragment instanceof CommonMsgDialog && ((CommonMsgDialog) fragment).getDialog() == latest) {
                return latest;
            }
        }
        return latest instanceof GifDialog ? latest : null;
    }

    @Test
    public void eachToolSavesWhatItPromises() throws Exception {
        HomeFragment home = StartPathTest.startFromLauncher().homeFragment;
        VideoToolsView tiles = home.videoToolsView;
        MediaRows media = MediaRows.install();
        String clip = VideoToolsTest.makeVideo(dir.newFile("clip.mp4"), 2);
        media.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new File(clip), "clip", 2000);

        // Extract audio asks nothing, so the dialog step is empty and the file lands in the music
        // folder.
        String audio = pickedForTool(home, tiles.extractAudioButton, () -> { }, AppPaths.getMusicOutputDir());
        assertTrue(VideoToolsTest.probe(audio).contains("Audio: "));
        assertFalse(VideoToolsTest.probe(audio).contains("Video:"));
        // The 150 ms tolerance lets anything from 1850 to 2150 ms pass for the 2 s clip.
        assertEquals(2000, MediaFileUtils.parseDurationMillis(audio), 150);

        String silent = pickedForTool(home, tiles.removeAudioButton, () -> { }, AppPaths.getMoviesOutputDir());
        assertTrue(VideoToolsTest.probe(silent).contains("Video: h264"));
        assertFalse(VideoToolsTest.probe(silent).contains("Audio:"));

        // The compress dialog's ratio and speed.
        String small = pickedForTool(home, tiles.compressButton, () -> {
            ((BubbleSeekBar) Start.dialogView(R.id.sk_compress_ratio)).setProgress(40f);
            // Picks the last entry of the x264 preset list, whatever its length.
            ToolScreens.pick((NiceSpinner) Start.dialogView(R.id.sp_compress_speed), AudioConfig.x264Presets.length - 1);
            Start.dialogView(R.id.ibtn_edit_confirm).performClick();
        }, AppPaths.getMoviesOutputDir());
        // At ratio 40 the compressed file must come out smaller than the clip, while keeping the
        // clip's length.
        assertTrue(new File(small).length() < new File(clip).length());
        assertEquals(2000, MediaFileUtils.parseDurationMillis(small), 150);

        // The convert dialog's format (its second row, MKV).
        String mkv = pickedForTool(home, tiles.convertButton, () -> tapRow(R.id.rv_video_convert, 1, R.id.C7),
                AppPaths.getMoviesOutputDir());
        assertTrue(mkv.endsWith(".MKV"));
        assertTrue(VideoToolsTest.probe(mkv).contains("Input #0, matroska"));

        // The GIF dialog's width (its first row, 320 px).
        String gif = pickedForTool(home, tiles.gifButton, () -> tapRow(R.id.rv_video_2_gif, 0, R.id.B7),
                AppPaths.getPicturesOutputDir());
        assertTrue(VideoToolsTest.probe(gif).contains("Video: gif"));
        // 320x240 is the 320 px width chosen in the dialog's first row.
        assertTrue(VideoToolsTest.probe(gif).contains("320x240"));
    }

    @Test
    public void aVideoScreensSavedVideoIsShownByTheHomeTab() throws Exception {
        HomeFragment home = StartPathTest.startFromLauncher().homeFragment;
        MediaRows media = MediaRows.install();
        String clip = VideoToolsTest.makeVideo(dir.newFile("clip.mp4"), 3);
        media.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new File(clip), "clip", 3000);
        // The cut tile opens the same video list, but tapping a row there starts the trim screen
        // rather than finishing the list.
        home.videoToolsView.cutButton.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(home.requireActivity()).getNextStartedActivityForResult();
        VideoListActivity picker = (VideoListActivity) Start.start(opened.intent).get();
        RecyclerView list = picker.findViewById(R.id.rv_video_list);
        VideoToolsTest.waitFor(() -> list.getAdapter().getItemCount() >= 1);
        MusicListActivityTest.row(list, 0).findViewById(R.id.n7).performClick();

        // The trim screen keeps the video from 1 s on and hands it back through the list.
        ShadowActivity.IntentForResult screen = shadowOf(picker).getNextStartedActivityForResult();
        VideoTrimActivity trim = (VideoTrimActivity) Start.start(screen.intent).get();
        VideoView player = trim.findViewById(R.id.vv_trim_video);
        VideoToolsTest.prepared(player, clip, 3000);
        // Seeking to 1000 ms and marking the start keeps 1 s to 3 s of the 3 s clip, so the kept
        // video should last 2000 ms.
        player.seekTo(1000);
        trim.findViewById(R.id.tv_trim_mark_start).performClick();
        trim.chooseButton.performClick();
        VideoToolsTest.waitFor(trim::isFinishing);
        // The trim result goes back to the list first, then the list's result goes to the home
        // activity, the same order the screens were opened in.
        shadowOf(picker).receiveResult(screen.intent, shadowOf(trim).getResultCode(), shadowOf(trim).getResultIntent());
        Start.idle(java.time.Duration.ofMillis(200));
        assertTrue(picker.isFinishing());
        shadowOf(home.requireActivity()).receiveResult(opened.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        VideoToolsTest.waitFor(() -> savedDialog(home) != null);

        String kept = shadowOf(trim).getResultIntent().getStringExtra("video_trim_out_path_key");
        // The trim screen writes its output into the movies output folder, the same folder the
        // other tools use.
        assertEquals(AppPaths.getMoviesOutputDir(), new File(kept).getParent());
        assertEquals(2000, MediaFileUtils.parseDurationMillis(kept), 150);
        assertTrue(((TextView) savedDialog(home).findViewById(R.id.Ag)).getText().toString().contains(kept));
    }

    /** The batch screen a home tile opens, with the rows of the videos tapped to select them. */
    public static MultiVideoActivity batchWith(HomeFragment home, FunctionType tile, String... videos) throws Exception {
        // accept with a batch FunctionType starts the batch screen for result, and the test then
        // starts it from the recorded intent.
        home.accept(tile);
        Intent intent = shadowOf(home.requireActivity()).getNextStartedActivityForResult().intent;
        MultiVideoActivity batch = (MultiVideoActivity) Start.start(intent).get();
        RecyclerView list = batch.findViewById(R.id.Da);
        // Counts laid-out child views, not adapter items, because the rows are tapped through
        // getChildAt. The first videos.length rows are the ones selected.
        VideoToolsTest.waitFor(() -> list.getChildCount() >= videos.length);
        for (int i = 0; i < videos.length; i++) {
            list.getChildAt(i).findViewById(R.id.btn_store_play).performClick();
            // A short idle after each tap lets the selection settle before the next row is tapped.
            Start.idle(java.time.Duration.ofMillis(100));
        }
        return batch;
    }

    /** The batch screen's result goes back to the home tab, which shows what was saved. */
    public static void finished(HomeFragment home, MultiVideoActivity batch) throws Exception {
        VideoToolsTest.waitFor(batch::isFinishing);
        // The result is handed straight to the fragment with REQUEST_MULTI_VIDEO, skipping the
        // activity's result dispatch.
        home.onActivityResult(HomeFragment.REQUEST_MULTI_VIDEO, shadowOf(batch).getResultCode(),
                shadowOf(batch).getResultIntent());
    }

    public static Set<String> newFiles(String dir, Set<String> before) {
        // Names in the folder now minus those in before; an empty set means nothing new was saved.
        Set<String> now = new HashSet<>(Arrays.asList(new File(dir).list()));
        now.removeAll(before);
        return now;
    }

    @Test
    public void batchToolsExtractJoinAndConvertTheChosenVideos() throws Exception {
        // Robolectric's native graphics load on the thread that first draws; the list's thumbnails
        // are decoded on Glide's threads, so the main thread makes the first bitmap.
        File png = dir.newFile("dot.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Decodes the PNG here, on the main thread, so that this thread is the first to draw.
        android.graphics.BitmapFactory.decodeFile(png.getPath());
        HomeFragment home = StartPathTest.startFromLauncher().homeFragment;
        MediaRows media = MediaRows.install();
        String first = VideoToolsTest.makeVideo(dir.newFile("first.mp4"), 2);
        String second = VideoToolsTest.makeVideo(dir.newFile("second.mp4"), 1);
        media.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new File(first), "first", 2000);
        media.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new File(second), "second", 1000);
        String music = AppPaths.getMusicOutputDir();
        String movies = AppPaths.getMoviesOutputDir();

        // Extract audio: one audio file for each video.
        Set<String> before = new HashSet<>(Arrays.asList(new File(music).list()));
        MultiVideoActivity batch = batchWith(home, FunctionType.MULTI_EXTRACT_AUDIO, first, second);
        batch.findViewById(R.id.tv_title_right_tx).performClick();
        finished(home, batch);
        assertEquals(2, newFiles(music, before).size());

        // Join: one video as long as both.
        before = new HashSet<>(Arrays.asList(new File(movies).list()));
        batch = batchWith(home, FunctionType.MULTI_VIDEO_JOIN, first, second);
        batch.findViewById(R.id.tv_title_right_tx).performClick();
        finished(home, batch);
        Set<String> joined = newFiles(movies, before);
        assertEquals(1, joined.size());
        String join = new File(movies, joined.iterator().next()).getPath();
        // The joined video should last the 2 s and 1 s clips together, 3000 ms within 200 ms.
        assertEquals(3000, MediaFileUtils.parseDurationMillis(join), 200);
        // Waits for the join's saved dialog so the next batch does not start while the join screen
        // is still reporting.
        VideoToolsTest.waitFor(() -> savedDialog(home) != null);

        // Convert: the format is picked in the dialog, each video is converted to it.
        before = new HashSet<>(Arrays.asList(new File(movies).list()));
        batch = batchWith(home, FunctionType.MULTI_VIDEO_CONVERT, first, second);
        // For convert, the title button opens a format dialog rather than starting work right
        // away.
        batch.findViewById(R.id.tv_title_right_tx).performClick();
        RecyclerView formats = ShadowDialog.getLatestDialog().findViewById(R.id.rv_video_convert);
        // Lets the dialog's list lay out its rows before row 1 is read with getChildAt.
        Start.idle(java.time.Duration.ofMillis(200));
        // Row 1 is MKV, as in the single-video convert; each chosen video should give its own .MKV
        // file.
        formats.getChildAt(1).findViewById(R.id.C7).performClick();
        finished(home, batch);
        Set<String> converted = newFiles(movies, before);
        assertEquals(2, converted.size());
        for (String name : converted) {
            assertTrue(name.endsWith(".MKV"));
            assertTrue(VideoToolsTest.probe(new File(movies, name).getPath()).contains("Input #0, matroska"));
        }
    }

    @Test
    public void linkToAVideoGivesItsAudio() throws Exception {
        HomeFragment home = StartPathTest.startFromLauncher().homeFragment;
        MediaRows.install();
        File video = new File(VideoToolsTest.makeVideo(dir.newFile("clip.mp4"), 2));
        String music = AppPaths.getMusicOutputDir();
        Set<String> before = new HashSet<>(Arrays.asList(new File(music).list()));
        try (MockWebServer server = new MockWebServer()) {
            // The link is read twice: once for its length, once to extract the sound.
            byte[] bytes = Files.readAllBytes(video.toPath());
            // Serves the clip's bytes for every request, whatever its path, so both reads of the
            // link get the full file.
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return new MockResponse().setHeader("Content-Type", "video/mp4").setBody(new Buffer().write(bytes));
                }
            });
            server.start();

            home.accept(FunctionType.VIDEO_URL_EXTRACT_AUDIO);
            Start.idle(java.time.Duration.ofMillis(300));
            UrlExtractDialog dialog = null;
            // The URL dialog is a child fragment of the home tab; if more than one is present, the
            // last one found is used.
            for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
                if (fragment instanceof UrlExtractDialog) {
                    dialog = (UrlExtractDialog) fragment;
                }
            }
            ((EditText) dialog.requireView().findViewById(R.id.et_url)).setText(server.url("/clip.mp4").toString());
            dialog.requireView().findViewById(R.id.tv_url_confirm).performClick();
            // The server stays open inside the try until the saved dialog appears, since the audio
            // is extracted from the link while the dialog waits.
            VideoToolsTest.waitFor(() -> savedDialog(home) != null);
        }
        Set<String> saved = newFiles(music, before);
        // Exactly one new file in the music folder: the link's audio, with no video stream and the
        // clip's 2 s length.
        assertEquals(1, saved.size());
        String audio = new File(music, saved.iterator().next()).getPath();
        assertTrue(VideoToolsTest.probe(audio).contains("Audio: "));
        assertFalse(VideoToolsTest.probe(audio).contains("Video:"));
        assertEquals(2000, MediaFileUtils.parseDurationMillis(audio), 150);
    }
}
