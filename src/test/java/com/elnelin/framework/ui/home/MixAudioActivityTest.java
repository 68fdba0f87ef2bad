/*
 * Tests the mix screen by launching it with two generated WAV tones as item extras, saving, and
 * reading the output path from the result intent. open runs Start.installed before each launch;
 * save clicks Y0, waits until the screen finishes and requires RESULT_OK, so each check below
 * starts from a finished save. The outputs are judged by measured duration, and in the multi-track
 * case by decoded rate, channel count and per-channel loudness; the last test opens the older
 * AudioFuncActivity and checks that FuncSetDialog shows the length mode chosen there.
 */
package com.elnelin.framework.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.RadioButton;

import com.elnelin.R;
import com.elnelin.Start;
import com.elnelin.framework.ui.dialog.dialoghome.FuncSetDialog;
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
import java.util.ArrayList;

import app.config.AudioConfig;
import app.draft.MediaItem;

/** Mix two audios: the output is as long as the chosen length mode; more tracks come from the picker. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MixAudioActivityTest {

    /**
     * A new folder for each test's tones, removed by JUnit afterwards.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Both tones go in as the items TwoAudioTones.item builds, under the two keys the screen
     * reads.
     */
    private MixAudioActivity open(File one, File two) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.installed(app);
        Intent intent = new Intent(app, MixAudioActivity.class)
                .putExtra("file_audio_model_mix_one_key", TwoAudioTones.item(one))
                .putExtra("file_audio_model_mix_two_key", TwoAudioTones.item(two));
        return (MixAudioActivity) Start.start(intent).get();
    }

    private String save(MixAudioActivity activity) throws Exception {
        // After awaitFinish the shadow holds the screen's final result code and intent.
        activity.findViewById(R.id.Y0).performClick();
        TwoAudioTones.awaitFinish(activity);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return shadow.getResultIntent().getStringExtra("result_mix_audio_out_path");
    }

    @Test
    public void mixOfTwoTonesLastsAsTheLengthModeSays() throws Exception {
        File one = ToolScreens.tone(dir.newFile("one.wav"), 0, 2, 440, -1);
        File two = ToolScreens.tone(dir.newFile("two.wav"), 0, 3, 440, -1);

        // With no mode chosen the output is as long as the shorter input: 2000 ms, within 100 ms.
        String shortest = save(open(one, two));
        assertEquals(2000, MediaFileUtils.parseDurationMillis(shortest), 100);

        MixAudioActivity activity = open(one, two);
        // A fresh screen, so nothing from the first save carries over; after k9 the output must
        // reach 3000 ms, the longer input.
        activity.findViewById(R.id.k9).performClick();
        String longest = save(activity);
        assertEquals(3000, MediaFileUtils.parseDurationMillis(longest), 100);
    }

    @Test
    public void tracksAddedFromThePickerAreMixedTogetherInStereoAtTheOutputRate() throws Exception {
        // The first a mono 22.05 kHz audio, the third a stereo 48 kHz one heard on the right only.
        File one = ToolScreens.at(22050, ToolScreens.tone(dir.newFile("one.wav"), 0, 2, 440, -1));
        File two = ToolScreens.tone(dir.newFile("two.wav"), 0, 3, 440, -1);
        File three = ToolScreens.at(48000, ToolScreens.tone(dir.newFile("three.wav"), 0, 4, 0, 1000));
        MixAudioActivity activity = open(one, two);

        activity.findViewById(R.id.si).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MusicListActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The picker must be MusicListActivity, asked for with choose_audio_type_key 3; the test
        // then answers that request itself with one picked item.
        assertEquals(3, pick.intent.getIntExtra("choose_audio_type_key", -1));
        ArrayList<MediaItem> picked = new ArrayList<>();
        picked.add(TwoAudioTones.item(three));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("audio_selected_list_key", picked));
        // Row R3 must be shown once the picked track arrives.
        assertTrue(activity.findViewById(R.id.R3).isShown());

        // After n9 the mix must last 4000 ms, as long as the third and longest track.
        activity.findViewById(R.id.n9).performClick();
        String mix = save(activity);
        assertEquals(4000, MediaFileUtils.parseDurationMillis(mix), 100);
        ToolScreens.Pcm out = ToolScreens.read(mix);
        // Whatever the inputs' rates, the output has the configured output rate and two channels.
        // From 3.2 s to 3.8 s only the third track is still sounding, so the left must be near
        // silent (RMS under 50) and the right loud (over 1000).
        assertEquals(AudioConfig.outputSampleRateIndex, out.rate);
        assertEquals(2, out.channels.length);
        assertTrue(out.rms(0, 3.2, 3.8) < 50 && out.rms(1, 3.2, 3.8) > 1000);
    }

    @Test
    public void theSettingsDialogShowsTheLengthModeChosenOnTheOlderMixPage() throws Exception {
        File one = ToolScreens.tone(dir.newFile("one.wav"), 0, 2, 440, -1);
        File two = ToolScreens.tone(dir.newFile("two.wav"), 0, 3, 440, -1);
        Application app = RuntimeEnvironment.getApplication();
        Start.installed(app);
        // The older page takes file paths and func_type 1 instead of items; radio_mix_length_three
        // is chosen there.
        Intent intent = new Intent(app, com.elnelin.framework.ui.ringedit.AudioFuncActivity.class)
                .putExtra("file_path_key", one.getPath())
                .putExtra("file_path_2_key", two.getPath())
                .putExtra("file_name_key", one.getName())
                .putExtra("func_type", 1);
        Activity page = Start.start(intent).get();
        page.findViewById(R.id.radio_mix_length_three).performClick();

        // A dialog built on that page with an empty callback must show the same choice checked and
        // radio_mix_length_one unchecked.
        FuncSetDialog dialog = new FuncSetDialog(page, () -> { });
        dialog.show();
        assertTrue(((RadioButton) dialog.findViewById(R.id.radio_mix_length_three)).isChecked());
        assertFalse(((RadioButton) dialog.findViewById(R.id.radio_mix_length_one)).isChecked());
    }
}
