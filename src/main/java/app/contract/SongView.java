/*
 * Contract for song and album display and state: show methods take MediaItem or AudioRecord
 * values, boolean checks cover playing, loaded and visible state, and a two-item audio save is
 * included. SongViewDefaults adds a static form of saveTwoAudioOperate. In that form, bit 8 of an
 * int mask replaces the end time with an empty string before the call goes to the interface
 * method.
 */
package app.contract;

import java.util.ArrayList;

import app.draft.AudioRecord;
import app.draft.MediaItem;
import app.base.BasePresenter2;
import com.cyvotro.FileUri;

public interface SongView<V extends OptionsView> extends BasePresenter2<V>{
    void showSongItems(MediaItem item, ArrayList<String> names);
    void showSong(MediaItem item);
    void showSongName(MediaItem item, String name);
    void showFileUri(FileUri uri);
    void showSongPath(MediaItem item, String s);
    void showAlbum(AudioRecord item);
    void showSongQuality(MediaItem item, String artist);
    void checkExpiry();
    void onSongStop();
    void showSongDetail(MediaItem item);
    boolean isSongPlaying();
    void showSongTitle(String title);
    void showSongError(String msg);
    boolean isSongLoaded();
    void showSongInfo(String info);
    void showSongKey(String key);
    void	saveTwoAudioOperate(MediaItem item1, MediaItem item2, String duration, String b);
    void	showSongTempo(String value);
    void	showSongLyric(MediaItem item, String lrcText);
    void	onSongReady();
    boolean	isSongVisible();
    void showSongList(MediaItem item, ArrayList<String> list, int albumId);
    void	showAlbumDetail(AudioRecord item);
    void	showAlbumInfo(AudioRecord item);
    void	showAlbumName(String s);
    void	showAlbumPage(AudioRecord item, ArrayList<String> value, int albumId);
    void	showArtist(String artist);
    void	onSongSelected(MediaItem item);
    void	showSongPage(MediaItem item, ArrayList<String> artists, int index);
    void	onAlbumSelected(AudioRecord item);
    void	onSongsRefresh();
    void	showSongCount(String text);
    void	showSongPair(String songTitle, String songId);
    boolean	isAlbumPlaying();
    boolean	isAlbumVisible();
    void	showAlbumTitle(AudioRecord item);

    final class SongViewDefaults {

        /**
         * The int argument is a bit mask. With i = 8, or any value that has that bit set, endTime
         * becomes ""; with i = 0, the endTime passed in is kept.
         */
        public static void saveTwoAudioOperate(SongView songView, MediaItem targetMediaItem, MediaItem startMediaItem, String startTime, String endTime, int i, Object obj) {
            // A non-null final argument always throws UnsupportedOperationException, so callers
            // must pass null.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: saveTwoAudioOperate");
            }
            if ((i & 8) != 0) {
                endTime = "";
            }

            songView.saveTwoAudioOperate(targetMediaItem, startMediaItem, startTime, endTime);
            return;
        }
    }
}
