/*
 * Declares the media data-access contract: paged song and record queries that take a prefix,
 * offset, limit and an int ordering; counts; folder, album and path lookups; inserts and deletes
 * of material items; and methods that turn a path, artist or album into a content Uri.
 */
package app.data;

import android.net.Uri;

import java.util.List;

import app.db.MaterialItem;
import app.draft.AudioRecord;
import app.draft.MediaItem;

public interface MediaDao {
  List<MediaItem> querySongsPaged(String prefix, int offset, int limit, int ordering);

  int countSongs(String start);

  List<MediaItem> getSongsInFolder(String folderPath);

  int updateAudio(String path);

  List<AudioRecord> queryPagedItems(String prefix, int offset, int limit, int ordering);

  List<AudioRecord> getAlbumsByArtist(String artistName);

  MediaItem getSongByPath(String path);

  MaterialItem getPlaylist(String playlistName);

  List<Long> insertSongs(MaterialItem... items);

  void insertSong(MaterialItem item);

  void removeSong(String path);

  List<MaterialItem> getAllMaterials();

  Uri getUriForPath(String path);

  void deleteFolder(String folderPath);

  void deleteAlbum(String albumName);

  long getTotalDuration();

  Uri getArtistUri(String artistName);

  int countAlbums(String artistName);

  Uri getAlbumUri(String albumName);
}
