/*
 * Tests the multi-track editor by opening it, importing generated tones through picker answers the
 * test supplies itself, tapping tools and judging the focused track's new file by duration and
 * samples. tap sets RapidCallGuard.lastCallTime to 0 so no tap is dropped as a double tap; apply
 * records the track's path, taps through any dialog and waits for the path to change;
 * TwoAudioTones.await polls for a condition. Some tests change shared statics, such as AudioConfig
 * settings and the quota count, and set them back in a finally block or at the end of the test.
 */
package com.elnelin.framework.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.elnelin.R;
import com.elnelin.Start;
import com.elnelin.framework.ui.MediaRows;
import com.elnelin.framework.ui.main.MainActivity;
import com.elnelin.framework.ui.main.StartPathTest;
import com.elnelin.framework.ui.music.MusicListActivity;
import com.elnelin.framework.ui.widget.multiwaveform.MultiTrackView;
import com.elnelin.framework.utils.MediaFileUtils;
import com.elnelin.framework.utils.RapidCallGuard;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dialog.CommonTitleDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config.AppPaths;
import app.config.AudioConfig;
import app.quota.QuotaManager;
import app.track.AudioTrack2;

/**
 * The multi-track editor: imported tracks render into one mix; each tool works on the focused
 * track; a draft saves, reopens and is deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MultiTrackEditActivityTest {

    /**
     * A new folder for each test's tones and screen answers.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * The drafts flag set to true makes the screen ask for the drafts list for a result, as
     * aSavedDraftReopensWithItsTracks relies on.
     */
    private MultiTrackEditActivity open(boolean draft) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.installed(app);
        Intent intent = new Intent(app, MultiTrackEditActivity.class).putExtra("intent_multi_track_drafts_key", draft);
        return (MultiTrackEditActivity) Start.start(intent).get();
    }

    /** Import (a tap, as a user makes it, after the double-tap guard's time) and the picker's answer. */
    private void importTrack(MultiTrackEditActivity activity, File audio) throws Exception {
        // The count before, so the wait ends only when exactly one more track is there.
        int before = activity.multiTrackView.getCurTrackSize();
        // A real 850 ms wait, longer than the guard's 800 ms, so the import tap passes the guard
        // as a user's tap would, without resetting lastCallTime.
        Thread.sleep(850);
        activity.findViewById(R.id.d1).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MusicListActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The picker's answer comes back with code 900 rather than RESULT_OK, carrying one item
        // under audio_selected_model_key; the screen must take it as a new track.
        shadowOf(activity).receiveResult(pick.intent, 900,
                new Intent().putExtra("audio_selected_model_key", TwoAudioTones.item(audio)));
        TwoAudioTones.await(() -> activity.multiTrackView.getCurTrackSize() == before + 1);
    }

    /** Taps a tool as a user does, the taps spaced beyond the double-tap guard's 800 ms. */
    private static void tap(MultiTrackEditActivity activity, int id) {
        // A last call time of 0 puts the previous call far in the past, so the next tap passes the
        // guard without any waiting.
        RapidCallGuard.lastCallTime = 0;
        activity.findViewById(id).performClick();
    }

    /** Taps the tool (and in its dialog the given buttons, then confirm); waits for the track's new file. */
    private static ToolScreens.Pcm apply(MultiTrackEditActivity activity, AudioTrack2 track, int tool, int... dialogTaps)
            throws Exception {
        // Each tool writes a new file, so a changed path is the sign it has finished.
        String before = track.getFilePath();
        tap(activity, tool);
        for (int id : dialogTaps) {
            Start.dialogView(id).performClick();
        }
        // dialogView can return null; the confirm is clicked only when the tool shows one.
        if (Start.dialogView(R.id.ibtn_edit_confirm) != null) {
            Start.dialogView(R.id.ibtn_edit_confirm).performClick();
        }
        TwoAudioTones.await(() -> !before.equals(track.getFilePath()));
        // Repeats the wait's condition so the test fails here if the wait ended without it.
        assertFalse(before.equals(track.getFilePath()));
        return ToolScreens.read(track.getFilePath());
    }

    @Test
    public void theSettingToolsReplaceTheFocusedTrackWithTheirResult() throws Exception {
        MultiTrackEditActivity activity = open(false);
        importTrack(activity, ToolScreens.tone(dir.newFile("one.wav"), 1, 1, 440, 440));
        AudioTrack2 track = activity.multiTrackView.getCurFocusTrack();
        // The dialogs' settings as a new install has them, and as the users below set their bars.
        AudioConfig.panValue = 0;
        AudioConfig.attackGain = 2;
        AudioConfig.defaultChannelMode = 3;
        AudioConfig.bandCount = 1;
        AudioConfig.bandResolution = 0;
        AudioConfig.lowGain = 1;
        AudioConfig.highGain = 0;
        AudioConfig.reverseEnabled = false;

        // The finally block resets the statics even when an assertion in the chain fails.
        try {
            applyEachSettingTool(activity, track);
        } finally {
            // The settings are left as a new install has them for the tests that follow.
            AudioConfig.panValue = 0;
            AudioConfig.attackGain = 1;
            AudioConfig.defaultChannelMode = 1;
            AudioConfig.bandCount = 10;
            AudioConfig.bandResolution = 10;
            AudioConfig.lowGain = 10;
        }
    }

    /**
     * The tools run in order on one track, each on the previous result, so the lengths chain:
     * silence removal leaves 1.0 s, doubled tempo 0.5 s, three repeats 2.0 s, the padded second
     * 3.0 s, and reversing keeps 3.0 s.
     */
    private static void applyEachSettingTool(MultiTrackEditActivity activity, AudioTrack2 track) throws Exception {
        // Remove the silence at the start: the second of silence goes.
        assertEquals(1.0, apply(activity, track, R.id.r1, R.id.rb_remove_silence_start).seconds(), 0.05);
        // Tone one semitone up: 440 Hz becomes 466 Hz.
        assertEquals(466, apply(activity, track, R.id.o1, R.id.btn_change_tone_add).hz(0, 0.1, 0.9), 5);
        // Tempo twice as fast, then repeated three times.
        assertEquals(0.5, apply(activity, track, R.id.v1).seconds(), 0.05);
        // Three more copies of the 0.5 s track: 0.5 × 4 = 2.0 s.
        assertEquals(2.0, apply(activity, track, R.id.s1).seconds(), 0.05);
        // A one-second fade-in: the start is quieter than the end.
        ToolScreens.Pcm faded = apply(activity, track, R.id.l1);
        // The first 0.2 s must have under half the RMS of the last 0.5 s.
        assertTrue(faded.rms(0, 0, 0.2) < faded.rms(0, 1.5, 2.0) / 2);
        // A second of silence padded at the start, then the whole reversed: the silence ends it.
        assertTrue(apply(activity, track, R.id.n1).rms(0, 0, 0.9) < 50);
        // Padding made the track 3.0 s with its silence at the front; after reversing, the silence
        // fills the last second.
        ToolScreens.Pcm reversed = apply(activity, track, R.id.t1);
        assertEquals(3.0, reversed.seconds(), 0.05);
        // 2.1 to 3.0 s must be near silent (RMS under 50) and the first 0.9 s loud (over 1000).
        assertTrue(reversed.rms(0, 2.1, 3.0) < 50 && reversed.rms(0, 0, 0.9) > 1000);
        // Surround: the sides' volumes swing in turn, the left starting low.
        ToolScreens.Pcm surround = apply(activity, track, R.id.x1);
        assertEquals(2, surround.channels.length);
        // Over the first 0.3 s, twice the left channel's RMS must still be below the right's.
        assertTrue(surround.rms(0, 0, 0.3) * 2 < surround.rms(1, 0, 0.3));
    }

    /** A slow swipe to the left on the timeline's ruler, above the tracks. */
    private static void swipe(MultiTrackView view, float dx) {
        // Touches at y 10, down, move by dx and up at the same point, then 100 ms of idle for the
        // view to settle.
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_MOVE, x - dx, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 1500, MotionEvent.ACTION_UP, x - dx, 10, 0));
        Start.idle(java.time.Duration.ofMillis(100));
    }

    @Test
    public void splitDuplicateSpeedAndDeleteWorkOnTheFocusedTrack() throws Exception {
        MultiTrackEditActivity activity = open(false);
        importTrack(activity, ToolScreens.tone(dir.newFile("one.wav"), 0, 3, 440, -1));
        MultiTrackView view = activity.multiTrackView;
        AudioTrack2 track = view.getCurFocusTrack();

        // The playhead one second into the track splits it there: the head stays, the tail follows.
        swipe(view, view.pixelsPerSecond);
        // The swipe moves the playhead one second into the track; the delete button's enabled
        // state shows a track is in focus before the split.
        assertTrue(activity.btnDeleteTrack.isEnabled());
        tap(activity, R.id.w1);
        TwoAudioTones.await(() -> view.getCurTrackSize() == 2);
        AudioTrack2 tail = view.getMultiTrackInfos().get(1);
        assertEquals(1000, MediaFileUtils.parseDurationMillis(track.getFilePath()), 100);
        assertEquals(2000, MediaFileUtils.parseDurationMillis(tail.getFilePath()), 100);
        // The tail begins where the head now ends, within 2.
        assertEquals(track.right, tail.left, 2);

        // Duplicate: a copy of the head, in focus.
        tap(activity, R.id.f1);
        // Duplicating puts the copy in focus; its title must be the head's title, one, after Copy
        // of, and it keeps the head's 1000 ms.
        AudioTrack2 copy = view.getCurFocusTrack();
        assertEquals(3, view.getCurTrackSize());
        assertEquals("Copy of one", copy.title);
        assertEquals(1000, MediaFileUtils.parseDurationMillis(copy.getFilePath()), 100);

        // Speed: the copy plays at 1.5x.
        tap(activity, R.id.y1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 4, 4);
        // Item 4 of the speed list, clicked just above, must set the copy's speed to 150, that is
        // 1.5x.
        assertEquals(150, copy.speed);

        // Delete: the copy goes.
        tap(activity, R.id.h1);
        // Exactly head and tail, in that order: the copy is gone and the others are kept.
        assertEquals(Arrays.asList(track, tail), view.getMultiTrackInfos());
    }

    @Test
    public void theScreenToolsOpenOnTheFocusedTrackTheirResultReplacesItOrAddsATrackAndAiNeedsAFreeUse() throws Exception {
        // Resets the free AI uses so e1 opens its screen; called again at the end, after the uses
        // are spent.
        AiTilesTest.freeUses();
        MultiTrackEditActivity activity = open(false);
        Start.grantStorage(RuntimeEnvironment.getApplication());
        File one = ToolScreens.tone(dir.newFile("one.wav"), 0, 2, 440, -1);
        importTrack(activity, one);
        AudioTrack2 track = activity.multiTrackView.getCurFocusTrack();
        String[][] tools = {
                {"g1", AudioEditActivity.class.getName(), "result_edit_out_path"},
                {"k1", EqualizerActivity.class.getName(), "result_equalizer_out_path"},
                {"j1", AudioEffectActivity.class.getName(), "result_effect_adjust_out_path"},
                {"m1", NoiseReduceActivity.class.getName(), "result_noise_reduce_out_path"},
                {"p1", PlayRecordActivity.class.getName(), "result_play_record_out_path"},
                {"e1", AIAudioActivity.class.getName(), "result_ai_audio_out_path"}};
        // Each screen is answered with a file 3 + i seconds long, so the track must be replaced
        // six times, lasting 3 s to 8 s in turn.
        for (int i = 0; i < tools.length; i++) {
            // The ids are looked up at run time from the names in the table.
            int id = activity.getResources().getIdentifier(tools[i][0], "id", activity.getPackageName());
            tap(activity, id);
            ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(tools[i][1], opened.intent.getComponent().getClassName());
            // The track's file path must appear in the request's extras, so each screen works on
            // the focused track.
            assertTrue(opened.intent.getExtras().toString().contains(track.getFilePath()));
            // The screen's answer: the track's audio, three seconds longer each time.
            String out = ToolScreens.tone(dir.newFile(i + ".wav"), 0, 3 + i, 440, -1).getPath();
            // The AI screen answers with a list, the new audio first and the original second; the
            // track's new length shows it took the first.
            Intent result = tools[i][2].equals("result_ai_audio_out_path")
                    ? new Intent().putStringArrayListExtra(tools[i][2], new ArrayList<>(Arrays.asList(out, one.getPath())))
                    : new Intent().putExtra(tools[i][2], out);
            shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, result);
            int seconds = 3 + i;
            // Polls on whole seconds, then checks to within 100 ms.
            TwoAudioTones.await(() -> MediaFileUtils.parseDurationMillis(track.getFilePath()) / 1000 == seconds);
            assertEquals(1000 * seconds, MediaFileUtils.parseDurationMillis(track.getFilePath()), 100);
        }

        // Record, and a dub from the play-record screen (type 10), each add a track.
        tap(activity, R.id.q1);
        // q1 opens AudioEditActivity; its answer must add a second track titled Recording rather
        // than replace the focused one.
        ShadowActivity.IntentForResult record = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AudioEditActivity.class.getName(), record.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(record.intent, Activity.RESULT_OK,
                new Intent().putExtra("result_edit_out_path", one.getPath()));
        TwoAudioTones.await(() -> activity.multiTrackView.getCurTrackSize() == 2);
        assertEquals("Recording", activity.multiTrackView.getMultiTrackInfos().get(1).title);
        tap(activity, R.id.p1);
        ShadowActivity.IntentForResult dub = shadowOf(activity).getNextStartedActivityForResult();
        // The same key as the play-record answer above, but with type 10 it must add a third track
        // instead of replacing.
        shadowOf(activity).receiveResult(dub.intent, Activity.RESULT_OK, new Intent()
                .putExtra("result_play_record_out_path", one.getPath()).putExtra("result_play_record_out_type", 10));
        TwoAudioTones.await(() -> activity.multiTrackView.getCurTrackSize() == 3);
        assertEquals(3, activity.multiTrackView.getCurTrackSize());

        // With the free uses spent, a non-member's AI tap only says so.
        QuotaManager.setCount(QuotaManager.getLimit());
        // With the count at the limit, the tap must only toast and start nothing; freeUses
        // afterwards lets later tests use AI again.
        tap(activity, R.id.e1);
        assertEquals("No free uses left: AI tools are for members", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        AiTilesTest.freeUses();
    }

    @Test
    public void theHomeCardOpensTheEditorAndItsLabelTheDrafts() throws Exception {
        MainActivity main = StartPathTest.startFromLauncher();
        main.homeFragment.toolboxPage.getRootView().findViewById(R.id.S3).performClick();
        ShadowActivity.IntentForResult editor = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MultiTrackEditActivity.class.getName(), editor.intent.getComponent().getClassName());
        // S3 must open the editor with the drafts flag false, and Rg with it true; each default
        // read is the opposite value, so a missing extra fails.
        assertFalse(editor.intent.getBooleanExtra("intent_multi_track_drafts_key", true));

        main.homeFragment.toolboxPage.getRootView().findViewById(R.id.Rg).performClick();
        assertTrue(shadowOf(main).getNextStartedActivityForResult().intent
                .getBooleanExtra("intent_multi_track_drafts_key", false));
    }

    @Test
    public void savingRendersTheTracksAtTheirPlacesAndHomeKeepsTheMixInTheWorks() throws Exception {
        MainActivity main = StartPathTest.startFromLauncher();
        MediaRows.install();
        main.homeFragment.toolboxPage.getRootView().findViewById(R.id.S3).performClick();
        // The intent the card asked to start is launched for real, so the editor gets exactly the
        // card's extras.
        Intent card = shadowOf(main).getNextStartedActivityForResult().intent;
        MultiTrackEditActivity activity = (MultiTrackEditActivity) Start.start(card).get();
        importTrack(activity, ToolScreens.tone(dir.newFile("one.wav"), 0, 2, 440, -1));
        // The timeline moves one second on, so the next track starts at 1 s.
        activity.multiTrackView.scrollX -= activity.multiTrackView.pixelsPerSecond;
        // The shifted timeline places this 3 s track from 1 s, so the mix must end at 1 + 3 = 4 s,
        // past the first track's 2 s.
        importTrack(activity, ToolScreens.tone(dir.newFile("two.wav"), 0, 3, 440, -1));

        // Saving the mix is for members (G4): a non-member's Save stops at a hint.
        Thread.sleep(850);
        // The real 850 ms wait above gets this si tap past the guard.
        activity.findViewById(R.id.si).performClick();
        Start.idle(java.time.Duration.ofSeconds(1));
        // The screen is still open: a non-member's save does not finish it.
        assertFalse(activity.isFinishing());

        // Behind the gates: what the server's answer to a member's VIP check goes on with (G5).
        activity.showProfileEmpty();
        // After showProfileEmpty the screen must render the two tracks and finish with the mix
        // path under result_multi_track_out_path.
        TwoAudioTones.awaitFinish(activity);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String mix = shadowOf(activity).getResultIntent().getStringExtra("result_multi_track_out_path");
        assertEquals(4000, MediaFileUtils.parseDurationMillis(mix), 100);

        // Home encodes the mix into the works folder and says where.
        List<String> before = Arrays.asList(new File(AppPaths.getMusicOutputDir()).list());
        // The folder's names are read first, so the new work is the one name not in that list; the
        // editor's result intent is then handed to home's onActivityResult under
        // REQUEST_MULTI_TRACK.
        main.homeFragment.onActivityResult(HomeFragment.REQUEST_MULTI_TRACK, Activity.RESULT_OK,
                shadowOf(activity).getResultIntent());
        // The saved dialog appearing marks the end of the encode.
        TwoAudioTones.await(() -> HomeVideoToolsTest.savedDialog(main.homeFragment) != null);
        File[] works = new File(AppPaths.getMusicOutputDir()).listFiles((d, name) -> !before.contains(name));
        assertEquals(1, works.length);
        // The encoded work is allowed 150 ms off the 4000 ms.
        assertEquals(4000, MediaFileUtils.parseDurationMillis(works[0].getPath()), 150);
        // Deleted so the works folder holds only what it held before.
        works[0].delete();
    }

    @Test
    public void aSavedDraftReopensWithItsTracks() throws Exception {
        MultiTrackEditActivity activity = open(false);
        importTrack(activity, ToolScreens.tone(dir.newFile("one.wav"), 0, 2, 440, -1));
        AudioTrack2 saved = activity.multiTrackView.getMultiTrackInfos().get(0);
        // Clicking u1 saves the draft; the toast is the sign the save is done.
        activity.findViewById(R.id.u1).performClick();
        TwoAudioTones.await(() -> "Draft saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Draft saved", ShadowToast.getTextOfLatestToast());

        // The home tab's draft entry opens the editor on the drafts list.
        MultiTrackEditActivity reopened = open(true);
        // The drafts screen requested for a result is started here from that request's intent.
        ShadowActivity.IntentForResult drafts = shadowOf(reopened).getNextStartedActivityForResult();
        MultiTrackDraftsActivity list = (MultiTrackDraftsActivity) Start.start(drafts.intent).get();
        RecyclerView rows = list.findViewById(R.id.Ha);
        // Waits until the single draft is both in the adapter and laid out as a row, so
        // getChildAt(0) exists.
        TwoAudioTones.await(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.btn_tap_drafts).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // The list's result intent is handed back to the editor by hand as that request's answer.
        shadowOf(reopened).receiveResult(drafts.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        TwoAudioTones.await(() -> reopened.multiTrackView.getCurTrackSize() == 1);

        AudioTrack2 track = reopened.multiTrackView.getMultiTrackInfos().get(0);
        // The reopened track keeps the saved title and its 2000 ms audio.
        assertEquals(saved.title, track.title);
        assertEquals(2000, MediaFileUtils.parseDurationMillis(track.getFilePath()), 100);

        // The list's delete, once confirmed, removes the draft and its copy of the audio.
        MultiTrackDraftsActivity again = (MultiTrackDraftsActivity) Start.start(drafts.intent).get();
        // A second list screen from the same intent, this time used to delete.
        RecyclerView left = again.findViewById(R.id.Ha);
        TwoAudioTones.await(() -> left.getAdapter().getItemCount() == 1 && left.getChildCount() == 1);
        left.getChildAt(0).findViewById(R.id.btn_tap_delete).performClick();
        // 200 ms for the confirm dialog to be added before its Ne view is clicked.
        Start.idle(java.time.Duration.ofMillis(200));
        ((CommonTitleDialog) again.getSupportFragmentManager().findFragmentByTag("CommonTitleDialog"))
                .getView().findViewById(R.id.Ne).performClick();
        // The list must empty once the delete is confirmed.
        TwoAudioTones.await(() -> left.getAdapter().getItemCount() == 0);
        assertEquals(0, left.getAdapter().getItemCount());
        // The draft's copy of the audio was in AppPaths.cydeZoDir under the track's file name; it
        // must be gone.
        assertFalse(new File(AppPaths.cydeZoDir, new File(track.getFilePath()).getName()).exists());
    }

    @Test
    public void surroundOnAMonoTrackKeepsTheTrackAndSaysItFailed() throws Exception {
        MultiTrackEditActivity activity = open(false);
        importTrack(activity, ToolScreens.tone(dir.newFile("mono.wav"), 0, 1, 440, -1));
        AudioTrack2 track = activity.multiTrackView.getCurFocusTrack();
        String before = track.getFilePath();

        // Surround on this mono track must end with the failure toast and the loading view hidden.
        tap(activity, R.id.x1);
        Start.dialogView(R.id.ibtn_edit_confirm).performClick();
        TwoAudioTones.await(() -> "Processing failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Processing failed", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.loadingView.isShowing());
        // The path is unchanged: the failed result did not replace the track.
        assertEquals(before, track.getFilePath());
    }

    @Test
    public void oneUndoAfterSixEditsTakesBackTheLastOne() throws Exception {
        MultiTrackEditActivity activity = open(false);
        importTrack(activity, ToolScreens.tone(dir.newFile("one.wav"), 0, 1, 440, -1));
        // The import and five duplicates make six edits and six tracks.
        for (int i = 0; i < 5; i++) {
            tap(activity, R.id.f1);
        }
        assertEquals(6, activity.multiTrackView.getCurTrackSize());
        activity.findViewById(R.id.y5).performClick();
        // One click on y5 must leave five tracks: only the last duplicate is taken back.
        assertEquals(5, activity.multiTrackView.getCurTrackSize());
    }

    @Test
    public void stoppingAndPlayingAgainAtOnceKeepsTheTimelineAtItsPace() throws Exception {
        MultiTrackEditActivity activity = open(false);
        importTrack(activity, ToolScreens.tone(dir.newFile("one.wav"), 0, 3, 440, -1));
        MultiTrackView view = activity.multiTrackView;

        // Play, stop, and play again before the timeline's next tick: one second moves it by one
        // second's pixels.
        activity.btnPlay.performClick();
        // Play, stop and play again with no idle between the clicks, so no timeline tick runs in
        // between.
        activity.btnPlay.performClick();
        activity.btnPlay.performClick();
        float before = view.scrollX;
        Start.idle(java.time.Duration.ofMillis(1000));
        // One second of looper time must move scrollX by one second's pixels, within 1.5; were two
        // plays both advancing it, it would move about twice that far.
        assertEquals(view.pixelsPerSecond, before - view.scrollX, 1.5);
        // A last click stops playback so nothing keeps running after the test.
        activity.btnPlay.performClick();
    }
}
