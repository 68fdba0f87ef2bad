/*
 * Checks QuotaManager's count of free uses, with the app's DataStore, taken from the application
 * component, as the second place the count is kept. RxJava's io scheduler is replaced by
 * trampoline, so each recordUseAsync finishes before it returns. tearDown puts back the RxJava
 * hooks and removes the count file, because the file's location is static.
 */
package app.quota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.config.AppPaths;
import app.model.DataStore;
import com.elnelin.framework.AudioApplication;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class QuotaManagerTest {
    private final DataStore store = AudioApplication.instance.getAppComponent().getDataManager();

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        // The count file outlives the test (AppPaths is static): later tests start with free uses.
        QuotaManager.clearFile();
    }

    @Test
    public void countsEachUseRefusesAtTheLimitAndKeepsTheHigherCount() {
        // Trampoline runs the io work at once on the calling thread, so each recorded use is
        // written before the next isUnderLimit reads it.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // The count file lives under this folder, and the first write needs the folder to exist.
        new File(AppPaths.appDataDir).mkdirs();
        // Both stores start from zero, so the loop below counts exactly up to the limit.
        QuotaManager.clearFile();
        store.setUsageCount(0);

        for (int i = 0; i < QuotaManager.getLimit(); i++) {
            assertTrue(QuotaManager.isUnderLimit());
            QuotaManager.recordUseAsync();
        }
        assertFalse(QuotaManager.isUnderLimit());
        assertEquals(0, QuotaManager.getRemaining());
        // With a limit of N, the file ends up reading "N,1".
        assertEquals(QuotaManager.getLimit() + ",1", QuotaManager.readFile(AppPaths.funcDir));

        // Clearing the stored setting does not give uses back: the file's count wins.
        store.setUsageCount(0);
        assertFalse(QuotaManager.isUnderLimit());
        // The check copies the file's higher count back into the stored setting.
        assertEquals(QuotaManager.getLimit(), store.getUsageCount());
    }
}
