/*
 * Contract for tune display through four methods that take only strings: album and artist details,
 * track details, a file name with name, artist and year, and index information.
 */
package app.contract;

import app.base.BasePresenter2;

public interface TuneView<V extends PianoView>  extends BasePresenter2<V> {
    void showTune(String albumName, String albumArtist, String year, String trackNumber, String duration);
    void	showTuneDetail(String trackName, String artistName, String yearNumber, String albumCount, String value);
    void	showTuneName(String fileNameWithExtension, String name, String artistName, String yearNumber);
    void	showTuneInfo(String yearCount, String letter, String isIndex, String index);
}
