/*
 * Assigns a DataStore directly to a SyncService's callback field.
 */
package app.service;

import app.model.DataStore;
import com.elnelin.framework.service.SyncService;

public final class SyncServiceInjector {

    public static void setCallback(SyncService syncService1, DataStore dataStore) {
        syncService1.callback = dataStore;
    }
}
