/*
 * Plain holder for one sound list entry, its fields read and written directly.
 */
package com.elnelin.framework.model;

/**
 * A sound file in the older pickers' and multi-file lists: the title shown and, in extra, the
 * file's path (what is played, checked and deleted).
 */
public class TrackInfo {
    public String title;
    public String extra;
}
