/*
 * A plain record of one saved work, with public fields and a helper that reads the extension from
 * path.
 */
package com.elnelin.framework.model;

/**
 * A work (a saved audio or video file) in the older works tab: label is the name shown, path the
 * file (className holds the same path for the list's playing mark, check box and thumbnail), dir
 * its folder.
 */
public class MediaInfo {
    public String label;
    public String path;
    public String className;
    public String dir;

    /**
     * The file's extension without the dot ("mp3"), or "" when its name has none.
     */
    public String getExtension() {
        // path must be set. A dot before the last slash belongs to a folder: "/a.b/song" gives "",
        // "/music/song.mp3" gives "mp3", and "/x/song." gives "".
        int dot = path.lastIndexOf('.');
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot + 1);
    }
}
