/*
 * Serves audio and video rows to the app through the platform media authority, backed by an
 * in-memory SQLite database. install registers one instance under MediaStore.AUTHORITY, and
 * onCreate gives it two tables with identical columns. add builds a row the way the media scanner
 * would and routes it through insert. Every read and write chooses its table from the URI path.
 * The two query overloads cover the older selection form and the Bundle form, turning the Bundle's
 * sort columns, direction, limit and offset into SQLite clauses.
 */
package com.elnelin.framework.ui;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;

/**
 * The device's media store for the tests: audio and video rows in SQLite, queried the way
 * app.data.MediaStoreRepository asks (selection, sort order, and from Android R on the query
 * Bundle's sort columns, limit and offset).
 */
public class MediaRows extends ContentProvider {
    /**
     * Both tables use this list, so a row added to either is read back with the same column names;
     * columns that add never sets (year, mime_type, the is_* flags) stay NULL.
     */
    private static final String COLUMNS = "_id INTEGER PRIMARY KEY, _display_name TEXT, title TEXT,"
            + " title_key TEXT, duration INTEGER, artist TEXT, album TEXT, year INTEGER, mime_type TEXT,"
            + " _size INTEGER, _data TEXT, date_modified INTEGER, is_ringtone INTEGER, is_alarm INTEGER,"
            + " is_notification INTEGER, is_music INTEGER, is_pending INTEGER";
    /**
     * Created in onCreate and used by every resolver call; each installed provider owns its own
     * empty database.
     */
    private SQLiteDatabase db;

    /** Registers a fresh store under the "media" authority. */
    public static MediaRows install() {
        // The authority is what the resolver matches, so queries the app sends to the media store
        // reach this provider.
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        // create(info) attaches the provider info and runs onCreate, so the tables exist before
        // the instance is returned.
        return Robolectric.buildContentProvider(MediaRows.class).create(info).get();
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so nothing persists between installs.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (" + COLUMNS + ")");
        db.execSQL("CREATE TABLE video (" + COLUMNS + ")");
        return true;
    }

    /** A row for a file as the media scanner would add it: name, title, length, size, time. */
    public void add(Uri table, File file, String title, long durationMs) {
        ContentValues row = new ContentValues();
        row.put("_display_name", file.getName());
        row.put("title", title);
        // Lowercased with the default locale; for example "Song" is stored as "song".
        row.put("title_key", title.toLowerCase());
        row.put("duration", durationMs);
        row.put("artist", "<unknown>");
        row.put("album", "Music");
        row.put("_size", file.length());
        row.put("_data", file.getAbsolutePath());
        // File times are in milliseconds and the column holds seconds; for example 1700000000123
        // becomes 1700000000.
        row.put("date_modified", file.lastModified() / 1000);
        // Uses the provider's own insert, so the table is chosen from the URI exactly as for the
        // resolver's inserts.
        insert(table, row);
    }

    private static String table(Uri uri) {
        // Any path containing "/video/", such as the video EXTERNAL_CONTENT_URI, selects "video";
        // every other URI, whether audio or not, falls to "audio".
        return uri.getPath().contains("/video/") ? "video" : "audio";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // Group-by and having are always null; selection, arguments and sort order pass through
        // unchanged.
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
        String order = null;
        // Null when the caller set no sort, which leaves the order null and the row order up to
        // SQLite.
        String[] sortColumns = args.getStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS);
        if (sortColumns != null) {
            // For example, columns ["title", "_id"] with direction descending give "title, _id
            // DESC". A missing direction reads as 0, so any value other than descending appends "
            // ASC".
            order = String.join(", ", sortColumns) + (args.getInt(ContentResolver.QUERY_ARG_SORT_DIRECTION)
                    == ContentResolver.QUERY_SORT_DIRECTION_DESCENDING ? " DESC" : " ASC");
        }
        // SQLite's "offset, count" form: offset 20 and limit 10 give "20, 10". A missing offset
        // reads as 0, and an offset given without a limit is ignored.
        String limit = args.containsKey(ContentResolver.QUERY_ARG_LIMIT)
                ? args.getInt(ContentResolver.QUERY_ARG_OFFSET) + ", " + args.getInt(ContentResolver.QUERY_ARG_LIMIT)
                : null;
        // An absent selection or argument key reads as null, which selects every row of the table.
        return db.query(table(uri), projection, args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS), null, null, order, limit);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The new row id is appended to the URI, for example .../5. db.insert returns -1 when the
        // insert fails, which gives .../-1.
        return Uri.withAppendedPath(uri, String.valueOf(db.insert(table(uri), null, values)));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Returns the number of rows SQLite changed, 0 when nothing matched.
        return db.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Returns the number of rows deleted.
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Reports no MIME type for any URI.
        return null;
    }
}
