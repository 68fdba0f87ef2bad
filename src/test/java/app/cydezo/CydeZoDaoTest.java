package app.cydezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.room.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import app.db.MaterialItem;
import com.elnelin.framework.data.db.DbOpenHelper;

/**
 * The multi-track draft table (Room database audio_pretty), as the draft screens save, reopen and
 * delete drafts through it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CydeZoDaoTest {

    @Test
    public void storesReplacesByDraftIdAndDeletesADraft() throws Exception {
        // Built as DatabaseModule.provideDbOpenHelper builds it.
        CydeZoDao dao = Room.databaseBuilder(RuntimeEnvironment.getApplication(), DbOpenHelper.class,
                "audio_pretty").build().getCydeZoDao();
        MaterialItem draft = new MaterialItem();
        draft.nameEn = "draft-1";
        draft.nameCn = "Draft one";
        draft.filePath = "[]";
        draft.downloadUrl = "{}";
        draft.fileSize = 1000L;
        // Room refuses the main thread; the presenters call it from Rx worker threads.
        assertTrue(off(() -> dao.insert(draft)).get(0) > 0);
        MaterialItem read = off(() -> dao.findByCydeZoId("draft-1"));
        assertEquals("Draft one", read.nameCn);
        assertEquals("[]", read.filePath);
        assertEquals("{}", read.downloadUrl);
        assertEquals(1000L, read.fileSize);

        // Saving the draft again (a new item, id 0) replaces the row with that draft id.
        draft.fileSize = 2000L;
        off(() -> dao.insert(draft));
        assertEquals(1L, (long) off(dao::count));
        assertEquals(2000L, off(dao::getAll).get(0).fileSize);

        MaterialItem saved = off(() -> dao.findByCydeZoId("draft-1"));
        off(() -> { dao.delete(saved); return null; });
        assertNull(off(() -> dao.findByCydeZoId("draft-1")));
        assertEquals(0L, (long) off(dao::count));
    }

    private static <T> T off(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get();
    }
}
