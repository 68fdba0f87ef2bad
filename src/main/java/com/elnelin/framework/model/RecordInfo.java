/*
 * Plain holder for one video list entry, its fields read and written directly.
 */
package com.elnelin.framework.model;

/**
 * A video in the older video list: path holds the name shown, description the file's path (what
 * is played and shown as the thumbnail).
 */
public class RecordInfo {
    public String path;
    public String description;
}
