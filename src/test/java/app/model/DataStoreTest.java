/*
 * Exercises DataStore as the application component provides it to the presenters. The settings
 * test writes values through the setters, then builds a second component over a new DatabaseModule
 * to act as a restart. It reads the values back through differently named getters, and once
 * directly from the user_config SharedPreferences file. The draft test runs every Room call on a
 * worker thread through off and checks insert, replacement by draft id, and deletion.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import app.db.MaterialItem;
import app.di2.DatabaseModule;
import com.elnelin.framework.AudioApplication;
import di.AppComponentBuilder;

/**
 * The data layer as the application component hands it to the presenters.
 */
@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {
    /**
     * Taken from the running application's component, so it shares the same preferences and
     * database as the restarted component below.
     */
    private final DataStore store = AudioApplication.instance.getAppComponent().getDataManager();

    @Test
    public void presenterNamesReadWhatTheSettingsStoreAndItSurvivesARestart() {
        store.setCurrentServerTimeSc("server");
        store.setMemEndTime("end");
        store.setAuthIdSc("auth");
        store.setPlayMode(3);
        store.setUsageCount(7);
        store.saveLastAiTextTime(42L);
        store.setOutputFormatIndex(2);

        // A new component over the same application yields a new DataStore, which can only return
        // these values by reading them from storage.
        DataStore restarted = AppComponentBuilder.builder()
                .databaseModule(new DatabaseModule(AudioApplication.instance)).build().getDataManager();
        // Both getCurServerTime and readCurServerTime return what setCurrentServerTimeSc stored.
        assertEquals("server", restarted.getCurServerTime());
        assertEquals("server", restarted.readCurServerTime());
        assertEquals("end", restarted.readMemEndTime());
        assertEquals("auth", restarted.readAuthIdSc());
        assertEquals(3, restarted.getPlayMode());
        assertEquals(7, restarted.getUsageCount());
        assertEquals(42L, restarted.getAudioTextCurTime());
        assertEquals(2, restarted.getPrefAudioQuality());
        // The server time is kept in user_config under pref_current_server_time_sc_key.
        assertEquals("server", RuntimeEnvironment.getApplication()
                .getSharedPreferences("user_config", Context.MODE_PRIVATE)
                .getString("pref_current_server_time_sc_key", null));
    }

    @Test
    public void draftTableStoresReplacesByDraftIdAndDeletesADraft() throws Exception {
        MaterialItem draft = new MaterialItem();
        draft.nameEn = "draft-1";
        draft.nameCn = "Draft one";
        draft.filePath = "[]";
        draft.downloadUrl = "{}";
        draft.fileSize = 1000L;
        // Room refuses the main thread; the presenters call it from Rx worker threads.
        assertTrue(off(() -> store.insertSongs(draft)).get(0) > 0);
        MaterialItem read = off(() -> store.getMaterial("draft-1"));
        assertEquals("Draft one", read.nameCn);
        assertEquals("[]", read.filePath);
        assertEquals("{}", read.downloadUrl);
        assertEquals(1000L, read.fileSize);

        // Saving the draft again (a new item, id 0) replaces the row with that draft id.
        draft.fileSize = 2000L;
        off(() -> store.insertSongs(draft));
        // getTotalDuration is 1 after the second save, so the save replaced the row instead of
        // adding a second one.
        assertEquals(1L, (long) off(store::getTotalDuration));
        assertEquals(2000L, off(store::getAllMaterials).get(0).fileSize);

        MaterialItem saved = off(() -> store.getMaterial("draft-1"));
        // insertSong with the stored item removes the row for that draft id, as the null read and
        // the count of 0 below show.
        off(() -> { store.insertSong(saved); return null; });
        assertNull(off(() -> store.getMaterial("draft-1")));
        assertEquals(0L, (long) off(store::getTotalDuration));
    }

    /**
     * Runs the call on a new single-thread executor and blocks for its result; a failure in the
     * call reaches the test wrapped in an ExecutionException.
     */
    private static <T> T off(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get();
    }
}
