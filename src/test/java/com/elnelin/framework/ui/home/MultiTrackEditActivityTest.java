package com.elnelin.framework.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.elnelin.R;
import com.elnelin.Start;
import com.elnelin.framework.ui.main.MainActivity;
import com.elnelin.framework.ui.main.StartPathTest;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.track.AudioTrack2;

/** The multi-track editor: imported tracks render into one mix; a draft saves and reopens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MultiTrackEditActivityTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private MultiTrackEditActivity open(boolean draft) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.installed(app);
        Intent intent = new Intent(app, MultiTrackEditActivity.class).putExtra("intent_multi_track_drafts_key", draft);
        return (MultiTrackEditActivity) Start.start(intent).get();
    }

    /** Import (a tap, as a user makes it, after the double-tap guard's time) and the picker's answer. */
    private void importTrack(MultiTrackEditActivity activity, File audio) throws Exception {
        int before = activity.multiTrackView.getCurTrackSize();
        Thread.sleep(850);
        activity.findViewById(R.id.d1).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MusicListActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(pick.intent, 900,
                new Intent().putExtra("audio_selected_model_key", TwoAudioTones.item(audio)));
        TwoAudioTones.await(() -> activity.multiTrackView.getCurTrackSize() == before + 1);
    }

    @Test
    public void theHomeCardOpensTheEditorAndItsLabelTheDrafts() throws Exception {
        MainActivity main = StartPathTest.startFromLauncher();
        main.homeFragment.toolboxPage.getRootView().findViewById(R.id.S3).performClick();
        ShadowActivity.IntentForResult editor = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MultiTrackEditActivity.class.getName(), editor.intent.getComponent().getClassName());
        assertFalse(editor.intent.getBooleanExtra("intent_multi_track_drafts_key", true));

        main.homeFragment.toolboxPage.getRootView().findViewById(R.id.Rg).performClick();
        assertTrue(shadowOf(main).getNextStartedActivityForResult().intent
                .getBooleanExtra("intent_multi_track_drafts_key", false));
    }

    @Test
    public void savingRendersTheTracksAtTheirPlaces() throws Exception {
        MultiTrackEditActivity activity = open(false);
        importTrack(activity, TwoAudioTones.tone(dir.newFile("one.wav"), 2, 8000));
        // The timeline moves one second on, so the next track starts at 1 s.
        activity.multiTrackView.scrollX -= activity.multiTrackView.pixelsPerSecond;
        importTrack(activity, TwoAudioTones.tone(dir.newFile("two.wav"), 3, 8000));

        // Saving the mix is for members (G4): a non-member's Save stops at a hint.
        Thread.sleep(850);
        activity.findViewById(R.id.si).performClick();
        Start.idle(java.time.Duration.ofSeconds(1));
        assertFalse(activity.isFinishing());

        // Behind the gates: what the server's answer to a member's VIP check goes on with (G5).
        activity.showProfileEmpty();
        TwoAudioTones.awaitFinish(activity);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String mix = shadowOf(activity).getResultIntent().getStringExtra("result_multi_track_out_path");
        assertEquals(4000, MediaFileUtils.parseDurationMillis(mix), 100);
    }

    @Test
    public void aSavedDraftReopensWithItsTracks() throws Exception {
        MultiTrackEditActivity activity = open(false);
        importTrack(activity, TwoAudioTones.tone(dir.newFile("one.wav"), 2, 8000));
        AudioTrack2 saved = activity.multiTrackView.getMultiTrackInfos().get(0);
        activity.findViewById(R.id.u1).performClick();
        TwoAudioTones.await(() -> "Draft saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Draft saved", ShadowToast.getTextOfLatestToast());

        // The home tab's draft entry opens the editor on the drafts list.
        MultiTrackEditActivity reopened = open(true);
        ShadowActivity.IntentForResult drafts = shadowOf(reopened).getNextStartedActivityForResult();
        MultiTrackDraftsActivity list = (MultiTrackDraftsActivity) Start.start(drafts.intent).get();
        RecyclerView rows = list.findViewById(R.id.Ha);
        TwoAudioTones.await(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.btn_tap_drafts).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        shadowOf(reopened).receiveResult(drafts.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        TwoAudioTones.await(() -> reopened.multiTrackView.getCurTrackSize() == 1);

        AudioTrack2 track = reopened.multiTrackView.getMultiTrackInfos().get(0);
        assertEquals(saved.title, track.title);
        assertEquals(2000, MediaFileUtils.parseDurationMillis(track.getFilePath()), 100);
    }
}
