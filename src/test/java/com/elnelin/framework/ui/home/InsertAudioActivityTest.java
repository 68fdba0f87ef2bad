/*
 * Drives the insert-audio screen end to end under Robolectric. The test opens the screen on a
 * tone, answers its audio picker with a one-second silent file and waits for the picked item to
 * appear. It then taps save and reads the output path from the finished activity's result. The
 * checks run on the rendered file, so they depend on the screen's real encoding.
 */
package com.elnelin.framework.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.elnelin.R;
import com.elnelin.Start;
import com.elnelin.framework.ui.music.MusicListActivity;
import com.elnelin.framework.utils.MediaFileUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/** Insert one audio into another: the picked audio lands at the bar's position. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InsertAudioActivityTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void thePickedAudioIsInsertedAtThePosition() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.installed(app);
        File main = ToolScreens.tone(dir.newFile("main.wav"), 0, 4, 440, -1);
        File silence = ToolScreens.tone(dir.newFile("silence.wav"), 0, 1, 0, -1);
        Intent intent = new Intent(app, InsertAudioActivity.class)
                .putExtra("file_path_key", main.getPath()).putExtra("file_name_key", main.getName());
        InsertAudioActivity activity = (InsertAudioActivity) Start.start(intent).get();

        // The position starts in the middle, at 2 s; Insert here opens the picker for one audio.
        activity.findViewById(R.id.c6).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MusicListActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(pick.intent, 900,
                new Intent().putExtra("audio_selected_model_key", TwoAudioTones.item(silence)));
        // The picker's answer is handled asynchronously, so the test waits until the list view
        // exists and holds exactly one item, the silent file, before it saves.
        TwoAudioTones.await(() -> activity.findViewById(R.id.sa) != null
                && ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.sa)).getAdapter().getItemCount() == 1);
        // A second of idling lets pending UI work finish before the save tap.
        Start.idle(java.time.Duration.ofSeconds(1));
        activity.findViewById(R.id.Tf).performClick();
        TwoAudioTones.awaitFinish(activity);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String out = shadowOf(activity).getResultIntent().getStringExtra("result_insert_audio_outpath");
        // The expected length traced: the 4000 ms tone plus the 1000 ms of silence gives 5000 ms,
        // allowed to drift by 100 ms.
        assertEquals(5000, MediaFileUtils.parseDurationMillis(out), 100);
        // The gain windows follow the insert at 2 s. From 0.2 to 1.8 s is the original's first
        // half, and 2.2 to 2.8 s falls inside the inserted second of silence (2 to 3 s). From 3.2
        // to 4.8 s is the original's second half, pushed back by one second. Each window keeps 0.2
        // s clear of the joins.
        assertTrue(TwoAudioTones.gain(out, 0.2, 1.8) > 1000);
        assertTrue(TwoAudioTones.gain(out, 2.2, 2.8) < 10);
        assertTrue(TwoAudioTones.gain(out, 3.2, 4.8) > 1000);
    }
}
