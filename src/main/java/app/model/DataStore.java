/*
 * Gathers the settings, audio-repository and media-DAO contracts into one type, so a single object
 * answers preference reads and writes, network calls returning Flowable, and media-store queries.
 * The default methods add alternate names, each forwarding to one inherited member with no logic
 * of its own. An implementation therefore supplies only the inherited abstract methods, and every
 * alias behaves exactly like its target.
 */
package app.model;

import android.net.Uri;

import app.api.AudioRepository;
import app.data.MediaDao;
import app.db.MaterialItem;
import app.draft.AudioRecord;
import app.draft.MediaItem;
import app.net.model.UpdateResponse;
import app.settings.impl.SettingsStore;

import io.reactivex.Flowable;

import java.util.List;

public interface DataStore extends SettingsStore, AudioRepository, MediaDao {
    // Names the callers use for the members above (encrypted server values, media store rows).
    default String readMemEndTime() { return getMemEndTime(); }
    /**
     * Four aliases, from readMemEndTime through getExpireTime, all return getMemEndTime unchanged.
     */
    default String getMemberEndTime() { return getMemEndTime(); }
    default String getEncryptedMemEndTime() { return getMemEndTime(); }
    default String getExpireTime() { return getMemEndTime(); }
    /**
     * Five aliases, through getEncryptedServerTime, all return getCurrentServerTimeSc unchanged.
     */
    default String getServerTime() { return getCurrentServerTimeSc(); }
    default String getCurServerTime() { return getCurrentServerTimeSc(); }
    default String getCurrentServerTime() { return getCurrentServerTimeSc(); }
    default String readCurServerTime() { return getCurrentServerTimeSc(); }
    default String getEncryptedServerTime() { return getCurrentServerTimeSc(); }
    default String readAuthIdSc() { return getAuthIdSc(); }
    default String getAuthorization() { return getAuthIdSc(); }
    /**
     * The long is handed to setAudioTextCurTime as is, with no unit conversion.
     */
    default void saveLastAiTextTime(long timeMs) { setAudioTextCurTime(timeMs); }
    default int getPlayMode() { return getAudioPlayMode(); }
    default void setPlayMode(int mode) { setAudioPlayMode(mode); }
    /**
     * Usage count reads and writes go through the audio-limit-time accessors.
     */
    default int getUsageCount() { return getAudioLimitTime(); }
    default void setUsageCount(int count) { setAudioLimitTime(count); }
    default void setUsageVersion(int versionCode) { setLastVersion(versionCode); }
    default void setOutputFormatIndex(int index) { setPrefAudioQuality(index); }
    /**
     * Returns the save-dialog-shown flag directly, without negation.
     */
    default boolean isSaveEnabled() { return isSaveDialogShown(); }
    /**
     * Four path aliases, through saveFile, all return the int from updateAudio.
     */
    default int saveAudioPath(String path) { return updateAudio(path); }
    default int addOutputFile(String path) { return updateAudio(path); }
    default int setAudioPath(String path) { return updateAudio(path); }
    default int saveFile(String path) { return updateAudio(path); }
    /**
     * This alias and findAudioByPath both resolve through getArtistUri.
     */
    default Uri registerFile(String path) { return getArtistUri(path); }
    default Uri findAudioByPath(String path) { return getArtistUri(path); }
    default void deleteFile(String path) { deleteAlbum(path); }
    /**
     * Six aliases, through addTempPath, all pass the path to countSongs as its filter and return
     * that count.
     */
    default int saveVideoPath(String path) { return countSongs(path); }
    default int addToMediaLibrary(String path) { return countSongs(path); }
    default int addVideoToLibrary(String path) { return countSongs(path); }
    default int insertVideoRecord(String path) { return countSongs(path); }
    default int addVideoRecord(String path) { return countSongs(path); }
    default int addTempPath(String path) { return countSongs(path); }
    default List<AudioRecord> queryRecords(String keyword) { return getAlbumsByArtist(keyword); }
    default List<MediaItem> getMediaItems(String keyword) { return getSongsInFolder(keyword); }
    default MaterialItem getMaterial(String draftId) { return getPlaylist(draftId); }
    /**
     * Takes no arguments and returns the same Flowable that getInitConfig returns.
     */
    default Flowable<UpdateResponse> checkUpdate() { return getInitConfig(); }
}
