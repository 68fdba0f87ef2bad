/*
 * Exercises MusicListActivity, the audio picker, in type 0, single (type 1) and batch (type 2)
 * modes. MediaRows serves as the media store, static AudioConfig fields choose the operation and
 * sort, and Robolectric shadows catch started activities, dialogs and returned results. Each test
 * registers files, opens the picker through open and uses waitFor until the adapter shows the
 * expected rows. It then clicks views inside rows fetched by row. row and waitFor are public
 * static because BatchJobsTest and VideoListActivityTest reuse them.
 */
package com.elnelin.framework.ui.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnelin.R;
import com.elnelin.framework.ui.home.ToolScreens;
import com.elnelin.Start;
import com.elnelin.framework.ui.MediaRows;
import com.elnelin.framework.ui.adapter.MusicStoreAdapter;
import com.elnelin.framework.ui.home.AudioEffectActivity;
import com.elnelin.framework.ui.web.CommonWebActivity;
import com.elnelin.framework.utils.MediaFileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.audio.player.AudioPlayer;
import app.config.AppPaths;
import app.config.AudioConfig;
import app.draft.FunctionType;
import app.draft.MediaItem;
import dialog.CommonTitleDialog;
import ui.dialog.DetailDialog;
import ui.dialog.MediaMoreDialog;

/**
 * The audio picker as the home tab opens it: the device's audio listed from the media store,
 * searched and sorted, previewed, shared and deleted, audio found in other apps' folders, the
 * guide to encrypted formats, and a picked audio handed to the tool its operation names.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicListActivityTest {
    private MediaRows media;
    private File dir;

    @Before
    public void setUp() {
        media = MediaRows.install();
        dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        // With 1 the list starts newest first, as the sort test expects at its start. Resetting it
        // here matters because that test leaves the static field at 3.
        AudioConfig.defaultTrack = 1;
    }

    @Test
    public void pickedAudioIsConvertedAndOpensTheEffectsScreenWhoseResultGoesBackHome() throws Exception {
        AudioConfig.operationType = FunctionType.ADD_EFFECT;
        File song = tone("bird.wav");
        media.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song, "bird", 1000);
        MusicListActivity picker = open(1);
        RecyclerView list = picker.findViewById(R.id.rv_music_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        // In type 1 this single tap is enough to hand the audio on; no Done tap follows, unlike
        // the batch flow in type 2.
        row(list, 0).findViewById(R.id.W3).performClick();
        ShadowActivity shadow = shadowOf(picker);
        // Polled because the effects screen is started only after the picked audio has been
        // converted.
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult effects = shadow.getNextStartedActivityForResult();
        assertEquals(AudioEffectActivity.class.getName(), effects.intent.getComponent().getClassName());
        File wav = new File(effects.intent.getStringExtra("file_path_key"));
        // A canonical WAV header is 44 bytes, so a larger file holds at least some samples.
        assertTrue(wav.getName().endsWith(".wav") && wav.length() > 44);

        // The effects screen saves its work: the picker hands it home with the audio it was for.
        Intent saved = new Intent().putExtra("result_effect_adjust_out_path", "/works/bird-echo.mp3");
        // Plays the effects screen finishing with RESULT_OK. The looper idle then runs the
        // picker's result handling, which closes the picker and forwards the out path.
        shadow.receiveResult(effects.intent, Activity.RESULT_OK, saved);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The source path comes back in picked.mimeType, and the asserts read it from there.
        MediaItem picked = (MediaItem) shadow.getResultIntent().getSerializableExtra("audio_selected_model_key");
        assertEquals(song.getAbsolutePath(), picked.mimeType);
        assertEquals("/works/bird-echo.mp3", shadow.getResultIntent().getStringExtra("result_effect_adjust_out_path"));
    }

    @Test
    public void batchMixOfTheChosenAudiosIsSavedInStereoAtTheOutputRateAndItsWorkNameGoesHome() throws Exception {
        AudioConfig.operationType = FunctionType.MULTI_AU_MIX;
        // A mono 22.05 kHz audio and a stereo 48 kHz one.
        media.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ToolScreens.at(22050, tone("low.wav")), "low", 1000);
        media.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                ToolScreens.at(48000, ToolScreens.tone(new File(dir, "high.wav"), 0, 1, 440, 1000)), "high", 1000);
        // Type 2 lets both rows be ticked before Done, as in BatchJobsTest.
        MusicListActivity picker = open(2);
        RecyclerView list = picker.findViewById(R.id.rv_music_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        row(list, 0).findViewById(R.id.W3).performClick();
        row(list, 1).findViewById(R.id.W3).performClick();

        // Done opens the mix-length sheet; its confirm mixes the two into the works folder.
        picker.findViewById(R.id.tv_title_right_tx).performClick();
        // Confirmed with the mix-length sheet's default choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.ibtn_edit_confirm).performClick();
        waitFor(picker::isFinishing);
        ShadowActivity shadow = shadowOf(picker);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The returned work name is a prefix of the saved file's name, which is how the one output
        // is found among other works.
        String work = shadow.getResultIntent().getStringExtra("au_multi_work_name");
        File[] saved = new File(AppPaths.getMusicOutputDir()).listFiles((folder, name) -> name.startsWith(work));
        assertEquals(1, saved.length);
        // Mixed, not joined: as long as the one-second inputs.
        assertEquals(1000, MediaFileUtils.parseDurationMillis(saved[0].getPath()), 300);
        ToolScreens.Pcm out = ToolScreens.read(saved[0].getPath());
        // Whatever the inputs' rates of 22050 and 48000 Hz and their one and two channels, the mix
        // must come out at the configured output value and in two channels.
        assertEquals(AudioConfig.outputSampleRateIndex, out.rate);
        assertEquals(2, out.channels.length);
    }

    @Test
    public void theListIsSearchedByTitleAndSortedByNameFromTheMoreMenu() throws Exception {
        AudioConfig.operationType = FunctionType.CUT_EDIT;
        String[] titles = {"10 drums", "Apple", "bird", "cab"};
        for (int i = 0; i < titles.length; i++) {
            File file = new File(dir, titles[i] + ".mp3");
            file.createNewFile();
            // Modification times of 1,000,000 ms times (i + 1) make cab the newest and 10 drums
            // the oldest, so the newest-first order is the array reversed.
            file.setLastModified(1_000_000L * (i + 1));
            media.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, file, titles[i], 1000);
        }
        MusicListActivity picker = open(1);
        RecyclerView list = picker.findViewById(R.id.rv_music_list);
        // The adapter is read directly so the order of its data is checked, not what is drawn.
        MusicStoreAdapter adapter = (MusicStoreAdapter) list.getAdapter();
        // First the newest file.
        waitFor(() -> names(adapter).equals(List.of("cab.mp3", "bird.mp3", "Apple.mp3", "10 drums.mp3")));

        // More menu, second order row: by name, digits before letters, then as the names compare.
        picker.findViewById(R.id.imv_title_right_icon).performClick();
        MediaMoreDialog more = (MediaMoreDialog) ShadowDialog.getLatestDialog();
        row(more.recyclerView, 2).performClick();
        waitFor(() -> names(adapter).equals(List.of("10 drums.mp3", "Apple.mp3", "bird.mp3", "cab.mp3")));
        // Choosing that order is saved in the static AudioConfig.defaultTrack, here as 3.
        assertEquals(3, AudioConfig.defaultTrack);

        // A query that is not submitted still filters. "B" keeps bird and cab, which contain a b
        // in either case, and drops Apple and 10 drums, with the name order kept.
        picker.svSearchAudio.setQuery("B", false);
        waitFor(() -> names(adapter).equals(List.of("bird.mp3", "cab.mp3")));
    }

    /**
     * Collects item.album for each row, which holds the file name with its extension, as the
     * expected lists show.
     */
    private static List<String> names(MusicStoreAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (MediaItem item : adapter.getData()) {
            names.add(item.album);
        }
        return names;
    }

    /**
     * Type goes in "choose_audio_type_key"; the tests here use 0, 1 and 2.
     */
    private MusicListActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicListActivity.class)
                .putExtra("choose_audio_type_key", type);
        return Robolectric.buildActivity(MusicListActivity.class, intent).setup().get();
    }

    /**
     * Measures and lays the list out at an exact 1080 by 1920 so RecyclerView binds holders for
     * the visible positions. Without a layout findViewHolderForAdapterPosition gives null and
     * itemView throws. It runs again on every call so rows added or removed since are picked up.
     */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * At most 500 rounds of idling the main looper and then sleeping 20 ms, about 10 s, so
     * background threads can post results between idles. The last assert fails the test on a
     * timeout.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** One second of a 440 Hz tone, 8 kHz mono 16-bit PCM in a WAV container. */
    private File tone(String name) throws IOException {
        return ToolScreens.tone(new File(dir, name), 0, 1, 440, -1);
    }

    @Test
    public void anAudioIsPreviewedAndItsDetailsShareThenDeleteIt() throws Exception {
        AudioConfig.operationType = FunctionType.CUT_EDIT;
        File song = tone("rain.wav");
        media.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song, "rain", 1000);
        // Robolectric's media player accepts only data sources registered with a MediaInfo; here
        // that is 60 s long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(60_000, 0));
        MusicListActivity picker = open(1);
        RecyclerView list = picker.findViewById(R.id.rv_music_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        // Tapping q5 starts the preview, which is seen as the progress view turning visible and
        // the shared AudioPlayer playing.
        row(list, 0).findViewById(R.id.q5).performClick();
        waitFor(() -> picker.getPlayProgressView().getVisibility() == View.VISIBLE);
        assertTrue(AudioPlayer.getInstance().isPlaying());

        Start.freshFileProvider();
        // A long press shows the audio's folder with share and delete.
        row(list, 0).findViewById(R.id.W3).performLongClick();
        DetailDialog details = (DetailDialog) ShadowDialog.getLatestDialog();
        assertEquals(song.getParent(), ((TextView) details.findViewById(R.id.rg)).getText().toString());
        details.findViewById(R.id.l2).performClick();
        // Share is sent through a chooser, so the real ACTION_SEND intent is read from its
        // EXTRA_INTENT, and the file arrives as a Uri in EXTRA_STREAM.
        Intent share = shadowOf(picker).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/rain.wav"));

        // A second long press reopens the details for delete. Delete asks first through a
        // CommonTitleDialog fragment, found by tag after the looper runs, and the row goes only
        // after its Ne is tapped.
        row(list, 0).findViewById(R.id.W3).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.N).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CommonTitleDialog ask = (CommonTitleDialog) picker.getSupportFragmentManager().findFragmentByTag("CommonTitleDialog");
        ask.getView().findViewById(R.id.Ne).performClick();
        waitFor(() -> ((MusicStoreAdapter) list.getAdapter()).getData().isEmpty());
    }

    @Test
    public void aRecordingInAnotherAppsFolderIsFoundAndPicked() throws Exception {
        // A name with dots in it, as recorders give them; it is listed as it is spelt.
        File recording = new File(AppPaths.recordingsDir, "Memo 12.05.wav");
        // Creates the recordings folder when it is not there yet; the assert fails if neither
        // exists nor can be made.
        assertTrue(recording.getParentFile().isDirectory() || recording.getParentFile().mkdirs());
        Files.copy(tone("memo.wav").toPath(), recording.toPath(), StandardCopyOption.REPLACE_EXISTING);
        MusicListActivity picker = open(0);
        // Page 1 of the pager is the folder library.
        picker.vpMusicContent.setCurrentItem(1);
        RecyclerView folders = picker.findViewById(R.id.rv_music_library);
        // The folders where phones and other apps keep audio, the recorders' last.
        waitFor(() -> folders.getAdapter().getItemCount() == 10);
        // Tapping a folder row replaces the list with that folder's files, here the single
        // recording.
        row(folders, 9).findViewById(R.id.btn_tap_library).performClick();
        waitFor(() -> folders.getAdapter().getItemCount() == 1);
        assertEquals("Memo 12.05.wav", ((TextView) row(folders, 0).findViewById(R.id.tv_music_name)).getText().toString());

        row(folders, 0).findViewById(R.id.btn_tap_library).performClick();
        // In type 0 picking a file closes the picker at once, so no wait is needed before
        // checking.
        assertTrue(picker.isFinishing());
        MediaItem picked = (MediaItem) shadowOf(picker).getResultIntent().getSerializableExtra("audio_selected_model_key");
        assertEquals(recording.getPath(), picked.mimeType);
        recording.delete();
    }

    @Test
    public void theLibraryTabOpensTheGuideToEncryptedFormats() throws Exception {
        // The guide is reached from the library page after the looper has built it.
        MusicListActivity picker = open(1);
        picker.vpMusicContent.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        picker.findViewById(R.id.cl_encrypt_convert_tutorial).performClick();
        Intent guide = shadowOf(picker).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("https://docs.example/guide/helpfunction_en.html", guide.getStringExtra("web_url_key"));
    }
}
