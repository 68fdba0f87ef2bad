/*
 * Drives three screens that take a picked image, plus the lyrics player. setUp installs the app,
 * grants storage and installs MediaRows so media queries can see added rows. pickImage writes a
 * small red JPEG and feeds it to whatever picker the screen has just started. The cover-art tests
 * probe the saved mp3 with FFmpeg and check which image files stay on disk. The audio-to-video
 * test decodes the saved picture, and the lyrics test advances playback time and reads the current
 * lyric line.
 */
package com.elnelin.framework.ui.home;

import static com.elnelin.framework.ui.home.ToolScreens.tone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.elnelin.R;
import com.elnelin.Start;
import com.elnelin.framework.ui.MediaRows;
import com.elnelin.framework.ui.main.MainActivity;
import com.elnelin.framework.ui.main.StartPathTest;
import com.lzy.imagepicker.bean.ImageItem;

import app.draft.MediaItem;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import app.process.AudioConverter;

/**
 * Cover art and tags and audio to video's picture, each with an image the user picks, and the
 * lyrics player with a .lrc file beside the song.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoverLyricVideoTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Start.installed(app);
        Start.grantStorage(app);
        MediaRows.install();
    }

    /** Answers the image picker that the screen has just opened with a picked 64x48 picture. */
    private void pickImage(Activity activity) throws Exception {
        // The 64 by 48 size is what the audio-to-video test later expects of the saved picture.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // TemporaryFolder.newFile fails if the file already exists, so pickImage can run only once
        // per test.
        File jpeg = dir.newFile("cover.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(new ImageItem(Uri.fromFile(jpeg)));
        // Takes the pending picker intent; the screen must have started the picker before this
        // call, or there is no intent to answer.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Answers with RESULT_OK and a one-item list under "extra_result_items", the same shape
        // the image picker returns.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_items", items));
    }

    @Test
    public void coverArtSavesTheTagsAndThePictureInTheSongsFormat() throws Exception {
        MainActivity main = StartPathTest.startFromLauncher();
        File mp3 = new File(dir.getRoot(), "song.mp3");
        // The output name's .mp3 extension makes FFmpeg encode the WAV as mp3; -y overwrites any
        // existing file.
        AudioConverter.execute(new String[]{"-y", "-i", tone(dir.newFile("a.wav"), 0, 1, 440, -1).getPath(), mp3.getPath()});
        // Registers the mp3 as an audio row titled "song" with a duration of 1000, so the home
        // tool can list it.
        MediaRows.install().add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mp3, "song", 1000);
        ToolScreens.runFromHome(main, main.homeFragment.toolboxPage.songCover, activity -> {
            activity.findViewById(R.id.tv_song_cover).performClick();
            pickImage(activity);
            ((EditText) activity.findViewById(R.id.edt_song_title)).setText("Night Song");
            ((EditText) activity.findViewById(R.id.edt_song_artist)).setText("The Tones");
            activity.findViewById(R.id.btn_cover_art_save).performClick();
        });

        String out = ToolScreens.savedWork(main.homeFragment, null);
        // With only an input and no output, FFmpeg reports the file's streams and tags in its
        // output text, which the assertions search.
        String probe = AudioConverter.execute(new String[]{"-i", out}).getOutput();
        assertTrue(probe, probe.contains("Audio: mp3"));
        // (?s) lets .* span the report's lines, and \s* allows the padding FFmpeg puts before the
        // colon.
        assertTrue(probe, probe.matches("(?s).*title\\s*: Night Song.*"));
        assertTrue(probe, probe.matches("(?s).*artist\\s*: The Tones.*"));
        // FFmpeg marks an embedded cover stream as "(attached pic)".
        assertTrue(probe, probe.contains("(attached pic)"));
    }

    /** The platform's retriever, which under Robolectric reads no embedded picture, here finds a cover in every song. */
    @Implements(MediaMetadataRetriever.class)
    public static class SongWithCover extends ShadowMediaMetadataRetriever {
        /**
         * Returns a fresh 32 by 32 JPEG on every call, so every song the screen opens appears to
         * carry a cover.
         */
        @Implementation
        protected byte[] getEmbeddedPicture() {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            return jpeg.toByteArray();
        }
    }

    @Test
    @Config(shadows = SongWithCover.class)
    public void coverArtDeletesItsCopyOfTheSongsCoverAndKeepsThePickedPicture() throws Exception {
        File mp3 = new File(dir.getRoot(), "song.mp3");
        AudioConverter.execute(new String[]{"-y", "-i", tone(dir.newFile("a.wav"), 0, 1, 440, -1).getPath(), mp3.getPath()});
        Intent open = new Intent(app, CoverArtActivity.class).putExtra("audio_file_origin_path_key", mp3.getPath());

        CoverArtActivity kept = (CoverArtActivity) Start.start(open).get();
        // The screen copies the song's cover to a file and sets imagePath when it is done; the
        // test waits for that before it goes on.
        TwoAudioTones.await(() -> !kept.imagePath.isEmpty());
        File copy = new File(kept.imagePath);
        assertTrue(copy.isFile());
        kept.findViewById(R.id.btn_cover_art_save).performClick();
        ToolScreens.awaitResult(kept);
        // Saved without a new pick, the screen still removes its own copy of the old cover.
        assertFalse("the copy of the song's cover is deleted", copy.exists());

        // Opens the same song a second time, this time replacing the cover with a picked image.
        CoverArtActivity changed = (CoverArtActivity) Start.start(open).get();
        TwoAudioTones.await(() -> !changed.imagePath.isEmpty());
        changed.findViewById(R.id.tv_song_cover).performClick();
        pickImage(changed);
        changed.findViewById(R.id.btn_cover_art_save).performClick();
        ToolScreens.awaitResult(changed);
        // cover.jpg is the file pickImage wrote; the screen must not delete an image the user
        // picked.
        assertTrue("the picked picture stays", new File(dir.getRoot(), "cover.jpg").isFile());
    }

    @Test
    public void audioToVideoSavesThePickedPictureForTheVideo() throws Exception {
        Audio2VideoActivity activity = (Audio2VideoActivity) Start.start(new Intent(app, Audio2VideoActivity.class)
                .putExtra("file_origin_path_key", tone(dir.newFile("a.wav"), 0, 1, 440, -1).getPath())).get();
        activity.findViewById(R.id.ue).performClick();
        pickImage(activity);
        activity.findViewById(R.id.s).performClick();

        String jpeg = ToolScreens.awaitResult(activity).getStringExtra("result_audio_video_image_path");
        byte[] bytes = java.nio.file.Files.readAllBytes(new File(jpeg).toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertNotNull(saved);
        // The saved picture keeps the picked 64 by 48 size, so it was not scaled.
        assertEquals(64, saved.getWidth());
        assertEquals(48, saved.getHeight());
    }

    @Test
    public void lyricsFollowThePlaybackTime() throws Exception {
        File song = tone(dir.newFile("song.wav"), 0, 3, 440, -1);
        // The .lrc file shares the song's base name in the same folder. Its three timed lines
        // start at 0, 1 and 2 s, and the [ti:] tag is not a lyric line.
        java.nio.file.Files.write(new File(dir.getRoot(), "song.lrc").toPath(),
                "[ti:Song]\n[00:00.00]one\n[00:01.00]two\n[00:02.00]three\n".getBytes("UTF-8"));
        // Robolectric's player needs media info for the data source. The info gives a 3000 ms
        // duration, and the second argument is 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        MediaItem item = new MediaItem();
        // mimeType is the only field set on the item, and it carries the song's path.
        item.mimeType = song.getPath();
        LyricPlayActivity activity = (LyricPlayActivity) Start.start(new Intent(app, LyricPlayActivity.class)
                .putExtra("audio_model_file_key", item)).get();
        // Waits up to 100 rounds of 50 ms sleep plus 10 ms of looper time for playback to begin.
        for (int i = 0; i < 100 && !activity.player.isPlaying(); i++) {
            Thread.sleep(50);
            Start.idle(Duration.ofMillis(10));
        }
        assertTrue(activity.player.isPlaying());
        assertEquals(0, activity.lyricView.currentLine);
        playFor(1300);
        assertEquals(1, activity.lyricView.currentLine);
        playFor(1000);
        assertEquals(2, activity.lyricView.currentLine);
    }

    /** Plays on for the time, then lets the player's next progress report arrive. */
    private static void playFor(long ms) throws InterruptedException {
        // Advances the main looper's clock by ms. The real 300 ms sleep then lets the player's
        // report be posted, and the 1 ms idle delivers it.
        Start.idle(Duration.ofMillis(ms));
        Thread.sleep(300);
        Start.idle(Duration.ofMillis(1));
    }
}
