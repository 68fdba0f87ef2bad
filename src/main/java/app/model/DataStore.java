package app.model;

import app.api.AudioRepository;
import app.data.MediaDao;
import app.settings.impl.SettingsStore;

/**
 * One type that combines settings, remote audio requests and local media access.
 */
public interface DataStore extends SettingsStore, AudioRepository, MediaDao {
}
