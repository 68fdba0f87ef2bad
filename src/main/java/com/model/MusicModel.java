/*
 * Holds one song's fields as plain values, set one at a time by whatever reads the media store;
 * only the title and the file path are read back here. Because it is Serializable, the whole
 * object can travel as an Intent or Bundle extra, so every field must stay serializable too.
 */
package com.model;

import java.io.Serializable;

/**
 * One song of the device's media store, as the music list reads it; handed back to the caller as
 * a Serializable extra.
 */
public class MusicModel implements Serializable {
    private String fileName;
    private String title;
    private int duration;
    private String album;
    private String year;
    private String type;
    private String size;
    /**
     * Null until setFileUrl is called; getFileUrl returns it as stored, with no check.
     */
    private String fileUrl;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * The song's file path.
     */
    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
