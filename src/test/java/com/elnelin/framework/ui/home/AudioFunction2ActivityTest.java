/*
 * Opens the two-audio screen the way the picker does, passing each audio as a MediaItem, keeps the
 * first choice in the tool's option group, and saves. The saved file is decoded and each channel's
 * pitch is measured. Tones of known frequency then show which input ended up on which ear.
 * RapidCallGuard's static clock is reset before each save; otherwise a save soon after another
 * would count as a double tap.
 */
package com.elnelin.framework.ui.home;

import static com.elnelin.framework.ui.home.ToolScreens.read;
import static com.elnelin.framework.ui.home.ToolScreens.tone;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.elnelin.R;
import com.elnelin.Start;
import com.elnelin.framework.utils.RapidCallGuard;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import app.config.AudioConfig;
import app.draft.FunctionType;
import app.draft.MediaItem;

/** The two-audio channel tools: the first audio goes to the left, the second to the right. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AudioFunction2ActivityTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Start.installed(app);
        RapidCallGuard.lastCallTime = 0;
    }

    private static MediaItem item(File file) {
        // The picker's row carries the file's path in mimeType and its name in artist.
        MediaItem item = new MediaItem();
        item.mimeType = file.getPath();
        item.artist = file.getName();
        return item;
    }

    /** Opens the screen on the two audios as the picker does, keeps the first setting, saves. */
    private ToolScreens.Pcm saveOn(FunctionType type, int firstId, File first, File second) throws Exception {
        // The tool type is global state, not an extra, so it is set before the screen starts.
        AudioConfig.operationType = type;
        Intent intent = new Intent(app, AudioFunction2Activity.class)
                .putExtra("file_audio_model_func2_one_key", item(first))
                .putExtra("file_audio_model_func2_two_key", item(second));
        AudioFunction2Activity activity = (AudioFunction2Activity) Start.start(intent).get();
        activity.findViewById(firstId).performClick();
        activity.findViewById(R.id.btn_audio_func2_save).performClick();
        // The result intent carries the output's path, which read decodes.
        return read(ToolScreens.awaitResult(activity).getStringExtra("result_func2_adjust_output_path"));
    }

    @Test
    public void mergeChannelsPutsTheFirstAudioLeftAndTheSecondRight() throws Exception {
        ToolScreens.Pcm out = saveOn(FunctionType.MERGE_CHANNELS, R.id.rb_merge_channels_12,
                tone(dir.newFile("a.wav"), 0, 2, 440, -1), tone(dir.newFile("b.wav"), 0, 2, 1000, -1));
        // Two inputs give one stereo output.
        assertEquals(2, out.channels.length);
        // Channel 0 carries the first audio's 440 Hz and channel 1 the second's 1000 Hz, both
        // measured between 0.5 s and 1.5 s.
        assertEquals(440, out.hz(0, 0.5, 1.5), 10);
        assertEquals(1000, out.hz(1, 0.5, 1.5), 10);
    }

    @Test
    public void differentSoundPerEarTakesTheLeftOfTheFirstAndTheRightOrOnlyChannelOfTheSecond() throws Exception {
        ToolScreens.Pcm out = saveOn(FunctionType.EARPHONES_DIFF_SOUNDS, R.id.rb_ear_sound_12,
                tone(dir.newFile("a.wav"), 0, 2, 440, 600), tone(dir.newFile("b.wav"), 0, 2, 800, 1000));
        assertEquals(2, out.channels.length);
        assertEquals(440, out.hz(0, 0.5, 1.5), 10);
        // The output must be the left of a (440) and the right of b (1000); 600 or 800 would mean
        // the wrong channel.
        assertEquals(1000, out.hz(1, 0.5, 1.5), 10);

        // A mono second audio gives its one channel to the right ear.
        RapidCallGuard.lastCallTime = 0;
        out = saveOn(FunctionType.EARPHONES_DIFF_SOUNDS, R.id.rb_ear_sound_12,
                tone(dir.newFile("c.wav"), 0, 2, 440, 600), tone(dir.newFile("d.wav"), 0, 2, 1000, -1));
        assertEquals(440, out.hz(0, 0.5, 1.5), 10);
        assertEquals(1000, out.hz(1, 0.5, 1.5), 10);
    }
}
