package app.model;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.di2.DatabaseModule;
import com.elnelin.framework.AudioApplication;
import di.AppComponentBuilder;

/**
 * The data layer as the application component hands it to the presenters.
 */
@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {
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

        DataStore restarted = AppComponentBuilder.builder()
                .databaseModule(new DatabaseModule(AudioApplication.instance)).build().getDataManager();
        assertEquals("server", restarted.getCurServerTime());
        assertEquals("server", restarted.readCurServerTime());
        assertEquals("end", restarted.readMemEndTime());
        assertEquals("auth", restarted.readAuthIdSc());
        assertEquals(3, restarted.getPlayMode());
        assertEquals(7, restarted.getUsageCount());
        assertEquals(42L, restarted.getAudioTextCurTime());
        assertEquals(2, restarted.getPrefAudioQuality());
        assertEquals("server", RuntimeEnvironment.getApplication()
                .getSharedPreferences("user_config", Context.MODE_PRIVATE)
                .getString("pref_current_server_time_sc_key", null));
    }
}
