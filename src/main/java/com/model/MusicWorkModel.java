/*
 * A plain pair of name and path for one saved work; both fields start null and the setters store
 * any value, with no checks.
 */
package com.model;

/**
 * One saved work: its name without the extension and its file path.
 */
public class MusicWorkModel {
    private String musicName;
    private String musicPath;

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getMusicPath() {
        return musicPath;
    }

    public void setMusicPath(String musicPath) {
        this.musicPath = musicPath;
    }
}
