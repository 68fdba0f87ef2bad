/*
 * Tests the join screen. open() installs the app, grants storage and starts JoinAudioActivity with
 * two audios passed as MediaItem extras. save() taps save, waits for the activity to finish and
 * returns the duration of the file named in its OK result. Each test builds tones of known length
 * and compares durations within 100 ms, so any gap setting shows up as extra milliseconds.
 */
package com.elnelin.framework.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.SeekBar;

import com.elnelin.R;
import com.elnelin.Start;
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
import java.util.ArrayList;

import app.draft.MediaItem;

/** Join audios: the output lasts as long as the audios together, plus the gaps between them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class JoinAudioActivityTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Each call starts a fresh activity, so a test can save once with the defaults and then reopen
     * the same files to change a setting.
     */
    private JoinAudioActivity open(File one, File two) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.installed(app);
        Start.grantStorage(app);
        Intent intent = new Intent(app, JoinAudioActivity.class)
                .putExtra("file_audio_model_join_one_key", TwoAudioTones.item(one))
                .putExtra("file_audio_model_join_two_key", TwoAudioTones.item(two));
        return (JoinAudioActivity) Start.start(intent).get();
    }

    private long save(JoinAudioActivity activity) throws Exception {
        activity.findViewById(R.id.btn_join_audio_save).performClick();
        TwoAudioTones.awaitFinish(activity);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result code is checked first, so a failed render fails the test before its path
        // reaches the duration parse.
        return MediaFileUtils.parseDurationMillis(shadow.getResultIntent().getStringExtra("result_join_audio_out_path"));
    }

    @Test
    public void twoAudiosJoinToTheirSummedLengthPlusTheGap() throws Exception {
        File one = ToolScreens.tone(dir.newFile("one.wav"), 0, 1, 440, -1);
        File two = ToolScreens.tone(dir.newFile("two.wav"), 0, 2, 440, -1);

        // The default bar position adds no gap: 1000 ms plus 2000 ms gives 3000 ms.
        assertEquals(3000, save(open(one, two)), 100);

        JoinAudioActivity activity = open(one, two);
        SeekBar gap = activity.findViewById(R.id.sk_join_audio_blank);
        // The bar spans twice the first audio's length, its middle meaning no gap.
        TwoAudioTones.await(() -> gap.getMax() == 2000);
        // With a max of 2000 and the middle at 1000, progress 1500 means a 500 ms gap: 1000 + 500
        // + 2000 = 3500 ms.
        gap.setProgress(1500);
        assertEquals(3500, save(activity), 100);
    }

    @Test
    public void audiosAddedFromThePickerJoinWithTheGapInSeconds() throws Exception {
        File one = ToolScreens.tone(dir.newFile("one.wav"), 0, 1, 440, -1);
        File two = ToolScreens.tone(dir.newFile("two.wav"), 0, 2, 440, -1);
        File three = ToolScreens.tone(dir.newFile("three.wav"), 0, 1, 440, -1);
        JoinAudioActivity activity = open(one, two);

        activity.findViewById(R.id.tv_title_right_tx).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The picker must be opened with choose_audio_type_key 3, and its answer comes back under
        // the list key as an ArrayList of MediaItem.
        assertEquals(3, pick.intent.getIntExtra("choose_audio_type_key", -1));
        ArrayList<MediaItem> picked = new ArrayList<>();
        picked.add(TwoAudioTones.item(three));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("audio_selected_list_key", picked));
        ((EditText) activity.findViewById(R.id.et_multi_au_join_blank)).setText("1");

        // There are three audios of 1, 2 and 1 s with a typed gap of 1 s between each pair. That
        // is 4000 ms of audio plus two 1000 ms gaps, 6000 ms. The gap text is set after the pick
        // and only has to be in place before save.
        assertEquals(6000, save(activity), 100);
    }
}
