/*
 * Pairs a Uri with a display title; toString returns the title, so any text built from these
 * objects shows the title.
 */
package com.cyvotro;

import android.net.Uri;

/**
 * A MIDI file of the sheet-music module: where it is, and the title it is shown under. A bundled
 * file keeps its "file:///android_asset/..." address, because it can only be read through the
 * AssetManager; any other file is given as its path.
 */
public class FileUri {
    public final Uri uri;
    public final String title;

    public FileUri(Uri uri, String title) {
        this.uri = uri;
        this.title = title;
    }

    public Uri j() {
        return uri;
    }

    public String getFilePath() {
        String address = uri.toString();
        if (address.startsWith("file:///android_asset/") || !"file".equals(uri.getScheme())) {
            return address;
        }
        return uri.getPath();
    }

    @Override
    public String toString() {
        return title;
    }
}
