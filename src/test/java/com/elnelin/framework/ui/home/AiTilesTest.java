/*
 * Taps each home-tab AI tile and card in turn on a real launcher start, with one audio row served
 * through MediaRows. Each tap opens MusicListActivity as the audio picker. Picking the single row
 * opens the tile's screen: AIAudioActivity with kind 1 to 8 in tile order, or the text, key/BPM or
 * noise-reduction screen with the file path under that screen's key. freeUses resets the quota
 * before each tap and after each test, repeating until the count stays at zero, because io threads
 * write earlier uses back late.
 */
package com.elnelin.framework.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elnelin.R;
import com.elnelin.framework.ui.MediaRows;
import com.elnelin.framework.ui.main.MainActivity;
import com.elnelin.framework.ui.main.StartPathTest;
import com.elnelin.framework.ui.music.MusicListActivity;
import com.elnelin.framework.ui.music.MusicListActivityTest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import app.quota.QuotaManager;
import app.toolbox.ToolboxPage;

/**
 * The home tab's AI tiles and card, as a user reaches their screens: the tile opens the audio
 * picker, and the audio picked there opens the tile's screen on it (the separation screen with
 * the tile's kind).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AiTilesTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** The uses counted here are not left to the tests after this one. */
    @After
    public void tearDown() throws InterruptedException {
        // Runs after every test in this class, so a later test class starts with no free use
        // spent.
        freeUses();
    }

    /**
     * No free use spent: the count is cleared until it stays cleared, since earlier uses are
     * written back to the count file on io threads.
     */
    static void freeUses() throws InterruptedException {
        // Repeats until a reading after 100 ms is still 0, since a late io write can bring back an
        // old count.
        do {
            QuotaManager.clearFile();
            QuotaManager.setCount(0);
            Thread.sleep(100);
        } while (QuotaManager.getCount() != 0);
    }

    @Test
    public void eachAiTileOpensItsScreenOnTheAudioPickedForIt() throws Exception {
        // Uses counted by earlier tests are not carried into the start (it writes the count back).
        QuotaManager.clearFile();
        // The launcher start writes the count back, which is why the file is cleared just before
        // it.
        MainActivity main = StartPathTest.startFromLauncher();
        // Installed after the start, so the pickers opened below query this store.
        MediaRows media = MediaRows.install();
        File song = ToolScreens.tone(dir.newFile("song.wav"), 0, 2, 440, -1);
        // A single row: pickFrom waits for exactly one item.
        media.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song, "song", 2000);
        ToolboxPage tools = main.homeFragment.toolboxPage;

        // The order gives each tile its kind: aiOops is 1, aiVocal 2, and so on up to guitar,
        // which is 8.
        View[] aiTiles = {tools.aiOops, tools.aiVocal, tools.audioPurification, tools.deReverb, tools.deEcho,
                tools.pianoBass, tools.drumOther, tools.guitar};
        // Kind is the array index plus 1 and must equal the ai_audio_type_key the screen receives.
        for (int kind = 1; kind <= aiTiles.length; kind++) {
            Intent screen = pickFor(main, aiTiles[kind - 1]);
            assertEquals(AIAudioActivity.class.getName(), screen.getComponent().getClassName());
            assertEquals(song.getPath(), screen.getStringExtra("file_path_key"));
            assertEquals(kind, screen.getIntExtra("ai_audio_type_key", 0));
        }
        // The text screen reads the path from file_path_key, but the key/BPM screen reads it from
        // audio_file_path_key.
        Intent text = pickFor(main, tools.audioText);
        assertEquals(Audio2TextActivity.class.getName(), text.getComponent().getClassName());
        assertEquals(song.getPath(), text.getStringExtra("file_path_key"));
        Intent key = pickFor(main, tools.keyBpm);
        assertEquals(AudioKeyActivity.class.getName(), key.getComponent().getClassName());
        assertEquals(song.getPath(), key.getStringExtra("audio_file_path_key"));
        // Noise reduction works on a WAV copy of the audio, under the audio's own name.
        Intent noise = pickFor(main, tools.noiseReduceCard);
        assertEquals(NoiseReduceActivity.class.getName(), noise.getComponent().getClassName());
        // The noise screen receives the path under file_name_key.
        assertEquals(song.getPath(), noise.getStringExtra("file_name_key"));
    }

    /** Taps the tile (with free uses left) and picks the one audio in the picker that it opens. */
    static MusicListActivity pickFrom(MainActivity main, View tile) throws Exception {
        // Reset before every tap, so uses spent by earlier tiles in the same test don't block this
        // one.
        freeUses();
        // The starts recorded so far (the start path's among them) are set aside.
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
        }
        // The tap is recorded as a start for result on MainActivity, not really launched.
        tile.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MusicListActivity.class.getName(), opened.intent.getComponent().getClassName());
        // Every tile opens the picker in choose mode 1.
        assertEquals(1, opened.intent.getIntExtra("choose_audio_type_key", 0));
        MusicListActivity picker = Robolectric.buildActivity(MusicListActivity.class, opened.intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.rv_music_list);
        // The picker's list loads asynchronously; exactly one row means only the MediaRows row is
        // shown.
        MusicListActivityTest.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // W3 is the row's pick control.
        MusicListActivityTest.row(list, 0).findViewById(R.id.W3).performClick();
        return picker;
    }

    /** The screen that the audio picked for the tile opens. */
    private static Intent pickFor(MainActivity main, View tile) throws Exception {
        // The picked row starts the tile's screen from the picker, so that picker's shadow holds
        // the start.
        ShadowActivity shadow = shadowOf(pickFrom(main, tile));
        // Picking may hand off to another thread before the start is recorded, so the test waits
        // for it.
        MusicListActivityTest.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent screen = shadow.getNextStartedActivityForResult().intent;
        assertNotNull(screen.getComponent());
        return screen;
    }
}
