package com.elnelin.framework.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.elnelin.framework.ui.MediaRows;
import com.elnelin.framework.ui.main.StartPathTest;
import com.elnelin.framework.utils.MediaFileUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import audio.dialog.GifDialog;
import app.config.AppPaths;
import app.config.AudioConfig;
import app.draft.AudioRecord;
import app.draft.FunctionType;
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

    /** The home tab gets the picked video back for the tool, and shows what it saved. */
    public static String pickedForTool(HomeFragment home, FunctionType type, AudioRecord video, String outDir)
            throws Exception {
        Set<String> before = new HashSet<>(Arrays.asList(new File(outDir).list()));
        Dialog shown = savedDialog(home);
        AudioConfig.operationType = type;
        home.onActivityResult(HomeFragment.REQUEST_VIDEO, HomeFragment.RESULT_VIDEO_PICKED,
                new Intent().putExtra("video_selected_model_key", video));
        VideoToolsTest.waitFor(() -> savedDialog(home) != null && savedDialog(home) != shown);
        for (String name : new File(outDir).list()) {
            if (!before.contains(name)) {
                return new File(outDir, name).getPath();
            }
        }
        throw new AssertionError("nothing saved in " + outDir);
    }

    /** The latest saved-file dialog (a GIF is shown in its own dialog). */
    public static Dialog savedDialog(HomeFragment home) {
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
        MediaRows.install();
        AudioRecord video = new AudioRecord();
        video.album = VideoToolsTest.makeVideo(dir.newFile("clip.mp4"), 2);
        video.filePath = "clip";

        String audio = pickedForTool(home, FunctionType.VIDEO_EXTRACT_AUDIO, video, AppPaths.getMusicOutputDir());
        assertTrue(VideoToolsTest.probe(audio).contains("Audio: "));
        assertFalse(VideoToolsTest.probe(audio).contains("Video:"));
        assertEquals(2000, MediaFileUtils.parseDurationMillis(audio), 150);

        String silent = pickedForTool(home, FunctionType.VIDEO_REMOVE_AUDIO, video, AppPaths.getMoviesOutputDir());
        assertTrue(VideoToolsTest.probe(silent).contains("Video: h264"));
        assertFalse(VideoToolsTest.probe(silent).contains("Audio:"));

        // The compress dialog's ratio and speed.
        AudioConfig.recordFrameSize = 40;
        AudioConfig.defaultPreset = "ultrafast";
        String small = pickedForTool(home, FunctionType.VIDEO_COMPRESS, video, AppPaths.getMoviesOutputDir());
        assertTrue(new File(small).length() < new File(video.album).length());
        assertEquals(2000, MediaFileUtils.parseDurationMillis(small), 150);

        // The convert dialog's format.
        AudioConfig.defaultVideoFormat = "MKV";
        String mkv = pickedForTool(home, FunctionType.VIDEO_CONVERT, video, AppPaths.getMoviesOutputDir());
        assertTrue(mkv.endsWith(".MKV"));
        assertTrue(VideoToolsTest.probe(mkv).contains("Input #0, matroska"));

        // The GIF dialog's width.
        AudioConfig.defaultVideoBitrate = "160";
        String gif = pickedForTool(home, FunctionType.VIDEO_2_GIF, video, AppPaths.getPicturesOutputDir());
        assertTrue(VideoToolsTest.probe(gif).contains("Video: gif"));
        assertTrue(VideoToolsTest.probe(gif).contains("160x120"));
    }
}
