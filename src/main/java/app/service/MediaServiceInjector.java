/*
 * Assigns a DataStore directly to a MediaService's dataManager field.
 */
package app.service;

import app.model.DataStore;
import com.elnelin.framework.service.MediaService;

public final class MediaServiceInjector {

    public static void setCallback(MediaService mediaService1, DataStore dataStore) {
        mediaService1.dataManager = dataStore;
    }
}
