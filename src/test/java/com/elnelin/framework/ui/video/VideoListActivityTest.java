/*
 * Follows the home screen's cut tile into the video picker and on to the trim screen. The app is
 * started from the launcher, a video row is added to the fake media store, and the tile's
 * start-for-result intent is caught. That intent is then launched with Start.start. Rows are found
 * and waited for with MusicListActivityTest's row and waitFor.
 */
package com.elnelin.framework.ui.video;

import static com.elnelin.framework.ui.music.MusicListActivityTest.row;
import static com.elnelin.framework.ui.music.MusicListActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.elnelin.R;
import com.elnelin.Start;
import com.elnelin.framework.ui.MediaRows;
import com.elnelin.framework.ui.home.HomeFragment;
import com.elnelin.framework.ui.home.VideoTrimActivity;
import com.elnelin.framework.ui.main.StartPathTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import app.draft.AudioRecord;

/** The video picker as the home tab opens it for a video tool (type 1: pick and run). */
@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    @Test
    public void homeCutTileOpensTheListWhosePickedVideoOpensTheTrimScreenAndComesBack() throws Exception {
        HomeFragment home = StartPathTest.startFromLauncher().homeFragment;
        MediaRows media = MediaRows.install();
        // No file is written here: only the path is registered, and it is compared with what the
        // trim screen receives.
        File clip = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "beach.mp4");
        media.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, clip, "beach", 5000);
        home.videoToolsView.cutButton.performClick();
        Intent opened = shadowOf(home.requireActivity()).getNextStartedActivityForResult().intent;
        assertEquals(VideoListActivity.class.getName(), opened.getComponent().getClassName());
        // Type 1 tells the picker to pick and run at once.
        assertEquals(1, opened.getIntExtra("choose_video_type_key", 0));
        VideoListActivity picker = (VideoListActivity) Start.start(opened).get();
        RecyclerView list = picker.findViewById(R.id.rv_video_list);
        waitFor(() -> list.getAdapter().getItemCount() >= 1);

        row(list, 0).findViewById(R.id.n7).performClick();
        ShadowActivity shadow = shadowOf(picker);
        ShadowActivity.IntentForResult trim = shadow.getNextStartedActivityForResult();
        assertEquals(VideoTrimActivity.class.getName(), trim.intent.getComponent().getClassName());
        assertEquals(clip.getAbsolutePath(), trim.intent.getStringExtra("video_file_path"));

        // The trim screen answers with code 17, and the picker replaces it with
        // HomeFragment.RESULT_VIDEO_PICKED for the home screen. The picked video's path comes back
        // in the album field of an AudioRecord.
        shadow.receiveResult(trim.intent, 17, new Intent().putExtra("video_trim_out_path_key", "/works/beach-cut.mp4"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.isFinishing());
        assertEquals(HomeFragment.RESULT_VIDEO_PICKED, shadow.getResultCode());
        AudioRecord video = (AudioRecord) shadow.getResultIntent().getSerializableExtra("video_selected_model_key");
        assertEquals(clip.getAbsolutePath(), video.album);
    }
}
