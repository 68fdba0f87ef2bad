/*
 * Opens the My works tab on a launcher-started MainActivity over work files written into the app's
 * music, movies and pictures output folders. It then drives the rows, item menus, dialogs and
 * player sheets and checks the files, lists, notifications, toasts and started intents. Two
 * shadows fill gaps in Robolectric: ShadowPlayer keeps playback parameters and records the last
 * ones set, and PhoneEqualizer reports a band level range and a centre frequency. Works must be
 * saved before openWorks, because the tests assert the lists right after the tab opens. The @After
 * method deletes every output file, destroys the activity and resets the static PlaybackSettings.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.provider.Settings;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.app.NotificationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.elnelin.R;
import com.elnelin.Start;
import com.elnelin.framework.AudioApplication;
import com.elnelin.framework.ui.MediaRows;
import com.elnelin.framework.ui.main.MainActivity;
import com.elnelin.framework.ui.main.StartPathTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.Optional;
import java.util.UUID;

import app.audio.player.AudioPlayer;
import app.audio.player.PlaybackSettings;
import audio.dialog.EqualizerDialog;
import audio.dialog.GifDialog;

import app.config.AppPaths;
import app.model.DataStore;
import dialog.CommonEditDialog;
import dialog.CommonTitleDialog;

/**
 * The My works tab: a work saved in the output folder is listed, plays in the playback service,
 * and its menu renames, deletes, shares and opens it; videos play in the tab, GIFs in a preview;
 * edit mode deletes several; the search keeps the matching works; the play-mode button steps
 * through the modes; the player's sheets set the equalizer, speed and pitch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {WorksTabTest.ShadowPlayer.class, WorksTabTest.PhoneEqualizer.class})
public class WorksTabTest {

    /** A device's MediaPlayer always has playback parameters; Robolectric's gives none. */
    @Implements(MediaPlayer.class)
    public static class ShadowPlayer extends ShadowMediaPlayer {
        /** The playback parameters that a player was given last. */
        static PlaybackParams applied;
        /**
         * Starts with default parameters, so a player has parameters to read before anything sets
         * them.
         */
        private PlaybackParams params = new PlaybackParams();

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            // Each player keeps its own parameters, while the static applied field lets the test
            // read the last ones any player was given, such as speed 1.5 from the speed sheet.
            this.params = params;
            applied = params;
        }
    }

    /** A phone's equalizer: its bands run from -15 to 15 dB, and the first is centred at 60 Hz. */
    @Implements(Equalizer.class)
    public static class PhoneEqualizer extends ShadowEqualizer {
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            // Four bytes are enough for either two shorts or one int, written in native byte order
            // like the request buffer.
            ByteBuffer value = ByteBuffer.allocate(4).order(ByteOrder.nativeOrder());
            // The requested parameter's id is the first int of the request buffer, read in native
            // order.
            switch (parameter.order(ByteOrder.nativeOrder()).getInt(0)) {
                case Equalizer.PARAM_LEVEL_RANGE:
                    // Equalizer levels are in millibels, so -1500 and 1500 are -15 dB and 15 dB;
                    // rewind returns the buffer to position 0 so the two shorts can be read back.
                    return Optional.of(value.putShort((short) -1500).putShort((short) 1500).rewind());
                case Equalizer.PARAM_CENTER_FREQ:
                    // Centre frequencies are in milliHertz, so 60 000 mHz is 60 Hz, which the
                    // sheet shows as 60Hz.
                    return Optional.of(value.putInt(60_000).rewind());
                default:
                    // Any other parameter keeps Robolectric's default answer.
                    return super.getDefaultParameter(parameter);
            }
        }
    }

    // The activity that openWorks started, kept so the @After method can destroy it.
    private MainActivity main;

    @After
    public void closeTheTabAndRemoveTheWorks() {
        // All three output folders are emptied; picturesOutputDir is read as a field, the other
        // two through getters.
        for (String dir : new String[]{AppPaths.getMusicOutputDir(), AppPaths.getMoviesOutputDir(), AppPaths.picturesOutputDir}) {
            File[] works = new File(dir).listFiles();
            // listFiles gives null for a folder that does not exist, and that case is treated as
            // an empty folder.
            for (File work : works == null ? new File[0] : works) {
                work.delete();
            }
        }
        // The tab's receivers stay with the app-wide broadcast manager until it is destroyed.
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        // Pause, stop and destroy are called in the lifecycle's own order.
        system.callActivityOnPause(main);
        system.callActivityOnStop(main);
        system.callActivityOnDestroy(main);
        // PlaybackSettings is static, so the equalizer flag and both volumes are reset to keep one
        // test's sheet changes out of the next test.
        PlaybackSettings.enabled = false;
        PlaybackSettings.volumeLeft = 1.0f;
        PlaybackSettings.volumeRight = 1.0f;
    }

    private MainActivity openWorks(File... works) throws Exception {
        // Robolectric's native graphics load on the thread that first draws; the video rows'
        // thumbnails are decoded on Glide's threads, so the main thread makes the first bitmap.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BitmapFactory.decodeFile(png.getPath());
        Application app = RuntimeEnvironment.getApplication();
        Start.grantStorage(app);
        MediaRows.install();
        for (File work : works) {
            // Each work is registered with Robolectric's media player at 60 000 ms, so a row that
            // plays it can prepare the file.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(work.getPath()),
                    new ShadowMediaPlayer.MediaInfo(60_000, 0));
        }
        main = StartPathTest.startFromLauncher();
        // ka opens the My works tab, and two seconds of idling let the folder listings reach the
        // adapters.
        main.findViewById(R.id.ka).performClick();
        Start.idle(Duration.ofSeconds(2));
        return main;
    }

    private static File saveWork(String name) throws Exception {
        // Songs go in the music output folder; videos and GIFs are written with save directly into
        // their own folders.
        return save(new File(AppPaths.getMusicOutputDir(), name));
    }

    private static File save(File work) throws Exception {
        // The folder may not exist yet on a fresh run, so mkdirs creates it; the assert stops the
        // test if the folder neither exists nor can be made.
        assertTrue(work.getParentFile().isDirectory() || work.getParentFile().mkdirs());
        try (FileOutputStream out = new FileOutputStream(work)) {
            // 2048 zero bytes give the file a size; its content is never read as audio.
            out.write(new byte[2048]);
        }
        return work;
    }

    private static WorkListFragment list(MainActivity main) {
        // MusicPlayFragment is found among the activity's fragments by type, and the list among
        // its child fragments; get throws if either one is absent.
        MusicPlayFragment tab = (MusicPlayFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MusicPlayFragment).findFirst().get();
        return (WorkListFragment) tab.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WorkListFragment).findFirst().get();
    }

    private static WorkVideoFragment videos(MainActivity main) {
        MusicPlayFragment tab = (MusicPlayFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MusicPlayFragment).findFirst().get();
        return (WorkVideoFragment) tab.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WorkVideoFragment).findFirst().get();
    }

    /** Taps the view with this id in the first row of the list. */
    private static void clickRow(WorkListFragment list, int id) {
        // The one-argument form always taps in row 0.
        clickRow(list.recyclerView, 0, id);
    }

    /** Taps the view with this id in this row of the list. */
    private static void clickRow(RecyclerView rows, int row, int id) {
        // Measuring and laying out the list at 720x1280 creates its view holders; without that,
        // findViewHolderForAdapterPosition finds none.
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1280);
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(id).performClick();
        // One second of idling lets the tap's work finish before the caller asserts.
        Start.idle(Duration.ofSeconds(1));
    }

    /** The dialog of this type that the list's menu opened. */
    private static <T> T shown(WorkListFragment list, Class<T> type) {
        // The menu's dialogs are added to the list's parent fragment manager, so they are looked
        // up there by type; get throws if none is shown.
        return type.cast(list.getParentFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().get());
    }

    @Test
    public void aSavedWorkIsListedAndPlays() throws Exception {
        File work = saveWork("song.wav");
        MainActivity main = openWorks(work);
        WorkListFragment list = list(main);
        assertEquals(1, list.adapter.getItemCount());
        // One saved work gives one row, named without its extension: song.wav is listed as song.
        assertEquals("song", list.items.get(0).fileName);

        // D5 in the first row starts playback.
        clickRow(list, R.id.D5);
        // The playback service plays it in the foreground, with its notification.
        NotificationManager notifications = main.getSystemService(NotificationManager.class);
        // Exactly one notification is active, and it is on the notification_audio_pretty_play
        // channel.
        assertEquals(1, notifications.getActiveNotifications().length);
        assertEquals("notification_audio_pretty_play", notifications.getActiveNotifications()[0].getNotification().getChannelId());
    }

    @Test
    public void searchingKeepsTheWorksWhoseNameHoldsTheText() throws Exception {
        File rain = saveWork("rain walk.wav");
        File wind = saveWork("wind.wav");
        WorkListFragment list = list(openWorks(rain, wind));
        assertEquals(2, list.adapter.getItemCount());
        ((SearchView) main.findViewById(R.id.Ed)).setQuery("rain", false);
        // Half a second of idling lets the filter apply: the query rain keeps only rain walk and
        // drops wind.
        Start.idle(Duration.ofMillis(500));
        assertEquals(1, list.adapter.getItemCount());
        assertEquals("rain walk", list.adapter.getData().get(0).fileName);
        ((SearchView) main.findViewById(R.id.Ed)).setQuery("", false);
        // Clearing the query brings back both works.
        Start.idle(Duration.ofMillis(500));
        assertEquals(2, list.adapter.getItemCount());
    }

    @Test
    public void thePlayModeButtonStepsThroughTheModesAndNamesEach() throws Exception {
        MainActivity main = openWorks(saveWork("loop.wav"));
        // The play mode is read back from the data store, which the button writes to.
        DataStore store = AudioApplication.instance.getAppComponent().getDataManager();
        // modes[i] is the mode expected after tap i+1 and names[i] the string its toast must show.
        // Five taps give 1, 2, 4, 3, then 0.
        int[] modes = {1, 2, 4, 3, 0};
        int[] names = {R.string.P7, R.string.q4, R.string.i7, R.string.N7, R.string.Q7};
        for (int i = 0; i < modes.length; i++) {
            main.findViewById(R.id.r5).performClick();
            assertEquals(modes[i], store.getPlayMode());
            assertEquals(main.getString(names[i]), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void theItemMenuRenamesThenDeletesTheWork() throws Exception {
        File work = saveWork("take.wav");
        WorkListFragment list = list(openWorks(work));

        // E7 opens the row's menu, and d2 in that menu opens the rename dialog.
        clickRow(list, R.id.E7);
        ShadowDialog.getLatestDialog().findViewById(R.id.d2).performClick();
        Start.idle(Duration.ofMillis(500));
        CommonEditDialog rename = shown(list, CommonEditDialog.class);
        // The name field is the last child of a7.
        ViewGroup content = rename.getView().findViewById(R.id.a7);
        ((EditText) content.getChildAt(content.getChildCount() - 1)).setText("mix");
        // D confirms the rename. The file is renamed in its own folder and keeps its extension, so
        // take.wav becomes mix.wav.
        rename.getView().findViewById(R.id.D).performClick();
        Start.idle(Duration.ofSeconds(1));
        File renamed = new File(work.getParent(), "mix.wav");
        assertFalse(work.exists());
        assertTrue(renamed.exists());
        // The list's item now carries the new name.
        assertEquals("mix", list.items.get(0).fileName);

        clickRow(list, R.id.E7);
        // O in the menu asks to delete, and Ne in the confirmation dialog confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.O).performClick();
        Start.idle(Duration.ofMillis(500));
        shown(list, CommonTitleDialog.class).getView().findViewById(R.id.Ne).performClick();
        Start.idle(Duration.ofSeconds(1));
        assertFalse(renamed.exists());
    }

    @Test
    public void aSavedVideoPlaysInTheTabAndAGifOpensItsPreview() throws Exception {
        File video = save(new File(AppPaths.getMoviesOutputDir(), "clip.mp4"));
        File gif = save(new File(AppPaths.picturesOutputDir, "wave.gif"));
        // The video is dated a minute earlier than the GIF, which puts the newer GIF at index 0
        // and the video at row 1.
        assertTrue(video.setLastModified(System.currentTimeMillis() - 60_000));
        MainActivity main = openWorks(video);
        WorkVideoFragment videos = videos(main);
        // Videos and GIFs share one list, so there are two items.
        assertEquals(2, videos.adapter.getItemCount());
        assertEquals("wave", videos.videos.get(0).fileName);

        // E5 in row 1 plays the video in the shared AudioPlayer and marks its path as current in
        // the adapter.
        clickRow(videos.recyclerView, 1, R.id.E5);
        assertTrue(AudioPlayer.getInstance().isPlaying());
        assertEquals(video.getPath(), videos.adapter.currentPath);
        // E5 on the GIF in row 0 stops playback and shows a GifDialog instead.
        clickRow(videos.recyclerView, 0, R.id.E5);
        assertFalse(AudioPlayer.getInstance().isPlaying());
        assertTrue(ShadowDialog.getLatestDialog() instanceof GifDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theItemMenuOpensTheFileManagerSharesTheWorkAndOpensSoundSettings() throws Exception {
        // A file manager on the phone: the menu's first row opens it.
        ResolveInfo files = new ResolveInfo();
        files.activityInfo = new ActivityInfo();
        files.activityInfo.packageName = "com.files.example";
        files.activityInfo.name = "com.files.example.Browse";
        files.activityInfo.nonLocalizedLabel = "Files";
        files.activityInfo.applicationInfo = new ApplicationInfo();
        files.activityInfo.applicationInfo.packageName = "com.files.example";
        Application app = RuntimeEnvironment.getApplication();
        // A file manager app is registered for the launcher intent; K1 in the menu then starts its
        // Browse activity.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), files);
        File work = saveWork("bells.wav");
        // On a phone the public Music folder lies in shared storage, which the share's
        // FileProvider serves; Robolectric keeps the two apart.
        ShadowEnvironment.setExternalStorageDirectory(new File(AppPaths.publicMusicDir).getParentFile().toPath());
        Start.freshFileProvider();
        MainActivity main = openWorks(work);
        WorkListFragment list = list(main);

        clickRow(list, R.id.E7);
        ShadowDialog.getLatestDialog().findViewById(R.id.K1).performClick();
        // K1 opens the registered file manager.
        assertEquals("com.files.example.Browse", shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        clickRow(list, R.id.E7);
        ShadowDialog.getLatestDialog().findViewById(R.id.m2).performClick();
        // m2 shares through a chooser, so the send intent is the chooser's EXTRA_INTENT extra.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI comes from the app's FileProvider authority, and its path keeps the file
        // name bells.wav.
        assertEquals("com.elnelin.fileprovider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/bells.wav"));

        clickRow(list, R.id.E7);
        ShadowDialog.getLatestDialog().findViewById(R.id.i2).performClick();
        // i2 opens the system sound settings.
        assertEquals(Settings.ACTION_SOUND_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void aVideosMenuRenamesItAsASongsDoesAndWithoutAFileManagerSaysSo() throws Exception {
        File video = save(new File(AppPaths.getMoviesOutputDir(), "clip.mp4"));
        MainActivity main = openWorks(video);
        WorkVideoFragment videos = videos(main);
        // The video's menu is opened from row 0 of the video list, but its rename dialog is found
        // through the song list's parent fragment manager.
        clickRow(videos.recyclerView, 0, R.id.E7);
        ShadowDialog.getLatestDialog().findViewById(R.id.d2).performClick();
        Start.idle(Duration.ofMillis(500));
        CommonEditDialog rename = shown(list(main), CommonEditDialog.class);
        ViewGroup content = rename.getView().findViewById(R.id.a7);
        EditText name = (EditText) content.getChildAt(content.getChildCount() - 1);
        // The rename dialog's hint is stringIdLowerU0 and its confirm button reads stringIdP6.
        assertEquals(main.getString(R.string.stringIdLowerU0), name.getHint().toString());
        assertEquals(main.getString(R.string.stringIdP6), ((TextView) rename.getView().findViewById(R.id.D)).getText().toString());
        name.setText("trip");
        rename.getView().findViewById(R.id.D).performClick();
        Start.idle(Duration.ofSeconds(1));
        // The video keeps its extension, so clip.mp4 becomes trip.mp4.
        assertTrue(new File(video.getParent(), "trip.mp4").exists());

        // With activity checking on, starting an activity that nothing resolves throws, so with no
        // file manager registered K1 shows the stringIdR1 toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        clickRow(videos.recyclerView, 0, R.id.E7);
        ShadowDialog.getLatestDialog().findViewById(R.id.K1).performClick();
        assertEquals(main.getString(R.string.stringIdR1), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theChosenWorksAreDeletedTogetherInEditMode() throws Exception {
        File kept = saveWork("kept.wav");
        File song = saveWork("old.wav");
        File video = save(new File(AppPaths.getMoviesOutputDir(), "old.mp4"));
        // kept is dated a minute ahead so it sorts first, which puts old.wav at row 1 of the song
        // list.
        assertTrue(kept.setLastModified(System.currentTimeMillis() + 60_000));
        MainActivity main = openWorks(kept, song, video);
        WorkListFragment list = list(main);
        WorkVideoFragment videos = videos(main);
        // ri toggles edit mode, and the first tap enters it.
        View edit = main.findViewById(R.id.ri);
        edit.performClick();
        // vj marks a row as chosen: old.wav in the song list and old.mp4, row 0, in the video
        // list.
        clickRow(list.recyclerView, 1, R.id.vj);
        clickRow(videos.recyclerView, 0, R.id.vj);

        // Leaving edit mode asks before the chosen works go.
        edit.performClick();
        Start.idle(Duration.ofMillis(500));
        // The confirmation dialog is found under the tag CommonTitleDialog, and Ne confirms it.
        CommonTitleDialog ask = (CommonTitleDialog) main.getSupportFragmentManager().findFragmentByTag("CommonTitleDialog");
        ask.getView().findViewById(R.id.Ne).performClick();
        Start.idle(Duration.ofSeconds(1));
        assertFalse(song.exists());
        assertFalse(video.exists());
        assertTrue(kept.exists());
        // After the deletion, the edit button's text is n1.
        assertEquals(main.getString(R.string.n1), ((TextView) edit).getText().toString());
    }

    @Test
    public void thePlayersSheetsTurnOnTheEqualizerAndChangeTheSpeed() throws Exception {
        // The phone has an equalizer that the playback service attaches to its player.
        ShadowAudioEffect.addEffect(new AudioEffect.Descriptor(AudioEffect.EFFECT_TYPE_EQUALIZER.toString(),
                UUID.randomUUID().toString(), AudioEffect.EFFECT_INSERT, "Equalizer", "Phone"));
        File work = saveWork("tune.wav");
        MainActivity main = openWorks(work);
        // Playback starts first, so the service has a player for the equalizer to attach to.
        clickRow(list(main), R.id.D5);
        MusicPlayFragment tab = (MusicPlayFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MusicPlayFragment).findFirst().get();

        // P5 opens the more menu, and y7 in it opens the equalizer sheet, found in the tab's child
        // fragments under the tag EqWorkDialog.
        main.findViewById(R.id.P5).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.y7).performClick();
        Start.idle(Duration.ofMillis(500));
        EqualizerDialog equalizer = (EqualizerDialog) tab.getChildFragmentManager().findFragmentByTag("EqWorkDialog");
        // The sheet shows the phone's bands, by their centre frequencies.
        assertEquals("60Hz", ((TextView) equalizer.getView().findViewById(R.id.of)).getText().toString());
        ((CompoundButton) equalizer.getView().findViewById(R.id.Ya)).setChecked(true);
        assertTrue(PlaybackSettings.enabled);
        assertTrue(ShadowAudioEffect.getAudioEffects().stream()
                .filter(e -> e instanceof Equalizer).allMatch(AudioEffect::getEnabled));
        equalizer.getView().findViewById(R.id.Y5).performClick();
        Start.idle(Duration.ofSeconds(1));

        // The more button ignores a second tap within 0.8 s.
        Thread.sleep(850);
        // z7 in the more menu opens the speed sheet.
        main.findViewById(R.id.P5).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.z7).performClick();
        Start.idle(Duration.ofMillis(500));
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.xb)).setProgress(15);
        // Progress 15 gives speed 1.5, which reaches the player through setPlaybackParams and is
        // shown in Nh as 1.5.
        assertEquals(1.5f, ShadowPlayer.applied.getSpeed(), 0.001f);
        assertEquals("1.5", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.Nh)).getText().toString());
    }
}
