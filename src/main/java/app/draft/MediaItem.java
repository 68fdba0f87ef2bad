/*
 * Serializable media entry whose only logic is getTitle's fallback for missing titles.
 */
package app.draft;

import com.elnelin.R;
import com.elnelin.framework.AudioApplication;

import java.io.Serializable;

public class MediaItem implements Serializable {

    private static final long serialVersionUID = -4333068343213101417L;
    public long duration;
    public String album;
    public String artist;
    public long dateAdded;
    public String path;
    public String title;
    public String displayName;
    public float rating;
    public String mimeType;

    /**
     * Null or the literal "<unknown>" yields the default_title string through
     * AudioApplication.appContext, which must already be set; any other title returns unchanged.
     */
    public String getTitle() {
        if (title == null || (title != null && title.equals("<unknown>"))) {
            return AudioApplication.appContext.getString(R.string.default_title);
        } else {
            return title;
        }
    }

}
