/*
 * Keeps Android's MediaStore in step with media files the app writes, keyed by absolute file path
 * in the DATA column, and forwards material records to a DAO obtained from the database helper.
 * Image and video rows are read into AudioRecord objects and audio rows into MediaItem objects,
 * each copying the row _ID into a long field that later update and delete calls turn back into an
 * item Uri. The insert-or-update methods look the path up first, insert a new row when nothing
 * matches, and otherwise update the found row, clearing IS_PENDING on Android Q and later. List
 * queries build a LIKE selection over the configured extensions plus an optional keyword, then
 * either page through results with a limit and offset or load every match and sort it in memory by
 * file modification time. The only state shared across calls is the context and database helper
 * given to the constructor.
 */
package app.data;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.elnelin.R;
import com.elnelin.framework.data.db.DbOpenHelper;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.MediaFileUtils;

import app.config.AudioConfig;
import app.db.MaterialItem;
import app.draft.AudioRecord;
import app.draft.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * MediaDao implementation in which every MediaStore call goes through
 * context.getContentResolver(), and every MaterialItem call goes through dbHelper.getCydeZoDao();
 * no results are cached between calls.
 */
public class MediaStoreRepository implements MediaDao {
    /**
     * Supplies the ContentResolver for every query, insert, update and delete, and resolves the
     * R.string.media_artist text written into the ARTIST column.
     */
    public final Context context;
    /**
     * Used only by the MaterialItem methods near the end of the class, each of which fetches the
     * DAO afresh through getCydeZoDao().
     */
    public final DbOpenHelper dbHelper;

    /**
     * Both references are stored as given, with no null check, so a null context only fails later,
     * at the first resolver call.
     */
    public MediaStoreRepository(Context context, DbOpenHelper dbHelper) {
        this.context = context;
        this.dbHelper = dbHelper;
    }

    /**
     * 查詢圖片是否存在
     * @param filePath 檔案路徑
     * @return 檔案項
     */
    public AudioRecord findImageByPath(String filePath) {
        // A null or empty path returns null before any query runs, so countAlbums and getAlbumUri
        // treat it as "not found" and go on to the insert branch.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        // Columns are later read by name through getColumnIndexOrThrow, so a column removed here
        // makes the matching read throw IllegalArgumentException.
        String[] projection = new String[]{
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.TITLE,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.DATA,
        };

        // Exact equality on the DATA column; the path is bound through selectionArgs rather than
        // spliced into the SQL, so quotes or percent signs in it are matched literally.
        String selection = MediaStore.MediaColumns.DATA + " = ?";
        String[] selectionArgs = new String[]{filePath};

        // Searches only the images collection on the external volume, so a video or audio row with
        // the same path is not found here.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                null);

        // Only the first row is read; if several image rows share one path, the others are
        // ignored.
        if (cursor.moveToFirst()) {
            AudioRecord item = new AudioRecord();
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
            // The row _ID goes into modified; countAlbums and getAlbumUri append this value to the
            // images collection Uri to address the row directly.
            item.modified = cursor.getLong(idColumn);
            item.name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
            // For images, filePath receives the TITLE column and album receives the DATA path,
            // unlike the video readers, which first derive filePath from DISPLAY_NAME.
            item.filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE));
            item.album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            cursor.close();
            return item;
        }
        return null;
    }

    /**
     * 插入或更新圖片資訊
     * @param filePath 檔案路徑
     * @return 更新的列數，新插入時為 0
     */
    @Override
    public int countAlbums(String filePath) {
        // Stays 0 when the path is new (the insert result is not counted) and when the Q update
        // throws, so 0 does not by itself mean that nothing changed.
        int rowsUpdated = 0;

        // The lookup result alone decides between inserting a new row and updating the existing
        // one.
        AudioRecord existing = findImageByPath(filePath);

        if (existing == null) {
            // 不存在時插入新記錄
            getAlbumUri(filePath);
        } else {
            // Update values carry the same DATA, TITLE, DISPLAY_NAME and MIME_TYPE that an insert
            // would write, so an existing row is brought back to the values derived from the path.
            ContentValues values = buildContentValues(filePath);
            // On Q and later the row is updated through its own item Uri; older releases fall
            // through to an _ID selection against the whole collection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    // existing.modified holds the MediaStore _ID read by findImageByPath, so the
                    // resulting Uri points at exactly that row.
                    Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, existing.modified);
                    // The pending flag is cleared in a separate update before the metadata is
                    // written, so the row is already marked not pending when the second update
                    // runs.
                    ContentValues updateValues = new ContentValues();
                    updateValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                    context.getContentResolver().update(uri, updateValues, null, null);
                    values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                    // Only this second update's row count is returned; the flag-only update's
                    // count is not kept.
                    rowsUpdated = context.getContentResolver().update(uri, values, null, null);
                } catch (Exception e) {
                    // Any failure in either update is printed and swallowed, leaving rowsUpdated
                    // at 0 rather than throwing to the caller.
                    e.printStackTrace();
                }
            } else {
                // Pre-Q path: the _ID is bound as a string argument and matched against the
                // collection Uri, and IS_PENDING is not written here.
                String[] selectionArgs = new String[]{String.valueOf(existing.modified)};
                // Returns the number of rows the provider reports as changed, normally 1 for a
                // single matching _ID.
                rowsUpdated = context.getContentResolver().update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values, MediaStore.MediaColumns._ID + " = ?", selectionArgs);
            }
        }

        return rowsUpdated;
    }

    /**
     * 獲取封面圖片檔案Uri
     * @param filePath 檔案路徑
     * @return 新插入記錄的 Uri，已存在時為 null
     */
    @Override
    public Uri getAlbumUri(String filePath) {
        // The lookup decides the outcome: an existing row gets its pending flag cleared and null
        // is returned, a missing one is inserted.
        AudioRecord item = findImageByPath(filePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The flag is cleared only on Q and later; on older releases an existing row is left
            // untouched and the method still returns null.
            if (item != null) {
                // 已存在：设置为非待处理状态
                try {
                    // item.modified carries the _ID, appended to the images collection Uri to
                    // address the single row.
                    Uri existingUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, item.modified);
                    ContentValues updateValues = new ContentValues();
                    updateValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                    context.getContentResolver().update(existingUri, updateValues, null, null);
                } catch (Exception e) {
                    // Errors from clearing the flag are printed only; the method then returns null
                    // as for any existing row.
                    e.printStackTrace();
                }
            }
        }
        // 不存在：插入新记录
        if (item == null) {
            // The insert reuses buildContentValues, so a new row gets the same path, names and
            // MIME type that countAlbums would write on update.
            ContentValues values = buildContentValues(filePath);
            // The row is inserted with IS_PENDING already 0, so no second update is needed to
            // publish it.
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            ContentResolver resolver = context.getContentResolver();
            // Returns the provider's Uri for the new row; the resolver may return null if the
            // insert is refused.
            return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        // Reached whenever a row already existed, on every SDK level, so a null result does not by
        // itself mean the insert failed.
        return null;
    }

    /**
     * 建構圖像檔案值
     * @param filePath 檔案路徑
     * @return ContentValues
     */
    private ContentValues buildContentValues(String filePath) {
        // Builds the column set shared by image insert and update: DATA is the full path, and
        // TITLE and DISPLAY_NAME both receive the name returned by
        // FileUtils.getFileNameWithoutExtension.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, filePath); // 文件的路径
        String name = FileUtils.getFileNameWithoutExtension(filePath);
        values.put(MediaStore.MediaColumns.TITLE, name); // 媒体文件标题
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name); // 媒体文件显示名称
        // The MIME type is always image/gif, whatever the file's extension.
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/gif"); // 媒体文件的MIME类型
        return values;
    }

    /**
     * 查詢影像是否存在
     * @param filePath 影片檔案路徑
     * @return 檔案項
     */
    public AudioRecord findVideoByPath(String filePath) {
        // Null or empty path returns null without querying, which sends countSongs and
        // insertVideoWithDuration to their insert branches.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        // These names must stay in step with the getColumnIndexOrThrow reads below, or the
        // matching read throws.
        String[] projection = new String[]{
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.TITLE,
                MediaStore.MediaColumns.DURATION,
                MediaStore.MediaColumns.ARTIST,
                MediaStore.MediaColumns.ALBUM,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.DATA
        };

        String selection = MediaStore.MediaColumns.DATA + " = ?";
        String[] selectionArgs = new String[]{filePath};

        // Searches the external video collection only, by exact DATA path bound as an argument.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                null);

        // Only the first matching row is mapped; further rows with the same path are ignored.
        if (cursor.moveToFirst()) {
            AudioRecord item = new AudioRecord();
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
            // The _ID is stored in modified, which countSongs and insertVideoWithDuration append
            // to the video collection Uri.
            item.modified = cursor.getLong(idColumn);
            item.name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
            // The extension is cut at the last dot: "clip.v2.mp4" gives "clip.v2", while ".mp4"
            // gives an empty string because lastIndexOf returns 0.
            if (!TextUtils.isEmpty(item.name) && item.name.contains(".")) {
                item.filePath = item.name.substring(0, item.name.lastIndexOf('.'));
            } else {
                // With no dot, or an empty display name, the TITLE column is used instead.
                item.filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE));
            }
            // The DURATION column is read as an int into bitrate; a NULL duration reads as 0.
            item.bitrate = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DURATION));
            // The ALBUM column goes into format.
            item.format = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.ALBUM));
            // Bytes become megabytes by dividing twice by 1024 in float: 5,242,880 bytes gives 5.0
            // and 1,572,864 bytes gives 1.5.
            item.speed = (cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)) / 1024f / 1024f); // 转换为 MB
            // The DATA path goes into album; the sorter in getAlbumsByArtist reads this field as a
            // file path.
            item.album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            cursor.close();
            return item;
        }
        return null;
    }

    /**
     * 插入或更新影像資訊
     * @param filePath 影片檔案路徑
     * @return 更新的列數，新插入時為 0
     */
    @Override
    public int countSongs(String filePath) {
        // Stays 0 after an insert and after a caught update failure.
        int rowsUpdated = 0;

        // The lookup alone decides between inserting a new video row and updating the existing
        // one.
        AudioRecord existing = findVideoByPath(filePath);

        if (existing == null) {
            // 文件不存在，执行插入操作
            getUriForPath(filePath);
        } else {
            // File.length() returns 0 for a missing file, so a vanished file updates SIZE to 0
            // rather than throwing.
            long fileSize = new File(filePath).length();

            // 准备 ContentValues
            ContentValues values = new ContentValues();
            // DATA and DURATION are left out of the update, so an existing row keeps its stored
            // path and duration.
            values.put(MediaStore.MediaColumns.TITLE, FileUtils.getFileNameWithoutExtension(filePath)); // 媒体文件标题
            values.put(MediaStore.MediaColumns.SIZE, fileSize); // 媒体文件大小
            values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4"); // 媒体文件的MIME类型
            // The artist text comes from the app's media_artist string resource, in the current
            // locale.
            values.put(MediaStore.Video.Media.ARTIST, context.getString(R.string.media_artist)); // 作者

            // On Q and later the row is addressed by its item Uri and updated in two steps; older
            // releases use an _ID selection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // 文件存在，执行更新操作
                try {
                    // existing.modified holds the _ID from findVideoByPath.
                    Uri existingUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, existing.modified);

                    // Step 1: Set media as not pending
                    ContentValues updateValues = new ContentValues();
                    updateValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                    // The first update writes only the pending flag, so the row is marked not
                    // pending before the metadata change.
                    context.getContentResolver().update(existingUri, updateValues, null, null);

                    // Step 2: Update media metadata
                    values.put(MediaStore.MediaColumns.IS_PENDING, 0); // 标记为非待处理状态
                    // The returned count comes from this metadata update, which repeats the
                    // IS_PENDING value.
                    rowsUpdated = context.getContentResolver().update(existingUri, values, null, null);
                } catch (Exception e) {
                    // Failures are printed and swallowed; countSongs then returns 0.
                    e.printStackTrace();
                }
            } else {
                // 依 ID 更新
                String[] selectionArgs = new String[]{String.valueOf(existing.modified)};
                // Pre-Q update: matches the _ID as a bound string argument against the whole video
                // collection, without the Q-only IS_PENDING column.
                rowsUpdated = context.getContentResolver().update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values, MediaStore.MediaColumns._ID + " = ?", selectionArgs);
            }
        }

        return rowsUpdated;
    }

    /**
     * 插入影片並獲取 Uri
     * @param filePath 影片檔案路徑
     * @return Uri
     */
    @Override
    public Uri getUriForPath(String filePath) {
        // Passing 0 as the duration makes insertVideoWithDuration always parse the duration from
        // the file.
        return insertVideoWithDuration(filePath, 0);
    }

    /**
     * 插入影片並獲取 Uri
     * @param filePath 影片檔案路徑
     * @param totalDuration 影片總時長，小於等於 0 時由檔案解析
     * @return 新插入記錄的 Uri，已存在時為 null
     */
    public Uri insertVideoWithDuration(String filePath, long totalDuration) {
        // A lookup by exact path chooses between clearing the flag on an existing row and
        // inserting a new one.
        AudioRecord item = findVideoByPath(filePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // An existing row only has its pending flag cleared on Q and later; the method then
            // returns null on every release.
            if (item != null) {
                // 已存在：设置为非待处理状态
                try {
                    // item.modified is the video row's _ID.
                    Uri existingUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, item.modified);
                    ContentValues updateValues = new ContentValues();
                    updateValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                    context.getContentResolver().update(existingUri, updateValues, null, null);
                } catch (Exception e) {
                    // Update failures are printed only; the method still returns null for the
                    // existing row.
                    e.printStackTrace();
                }
            }
        }
        // Only a path with no matching row is inserted, so calling this twice with the same path
        // inserts once.
        if (item == null) {
            // Only a zero or negative duration is parsed from the file: passing 95000 stores 95000
            // unchanged, passing 0 stores whatever MediaFileUtils.parseDurationMillis returns.
            if (totalDuration <= 0) {
                totalDuration = MediaFileUtils.parseDurationMillis(filePath);
            }
            // A missing file gives a length of 0, stored as SIZE.
            long fileSize = new File(filePath).length();

            ContentValues values = new ContentValues();
            // DATA is written on insert so later lookups by the same path find this row.
            values.put(MediaStore.MediaColumns.DATA, filePath); // 文件的路径
            values.put(MediaStore.MediaColumns.TITLE, FileUtils.getFileNameWithoutExtension(filePath)); // 媒体文件标题
            values.put(MediaStore.MediaColumns.SIZE, fileSize); // 媒体文件大小
            // The MIME type is always video/mp4 regardless of the file's extension.
            values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4"); // 媒体文件的MIME类型
            values.put(MediaStore.Video.Media.ARTIST, context.getString(R.string.media_artist)); // 作者
            // The duration is written as given or as parsed.
            values.put(MediaStore.Video.Media.DURATION, totalDuration); // 媒体文件持续时间
            // The row is inserted already not pending.
            values.put(MediaStore.MediaColumns.IS_PENDING, 0); // 标记为非待处理状态

            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            ContentResolver resolver = context.getContentResolver();
            // Returns the new row's Uri as the resolver gives it, which may be null if the insert
            // is refused.
            return resolver.insert(uri, values);
        }
        // A null here means the path already had a row.
        return null;
    }

    /**
     * 刪除影片檔案
     * @param filePath 影片檔案路徑
     */
    @Override
    public void deleteFolder(String filePath) {
        // Removes the MediaStore video row for the path; the file itself is not touched by this
        // method.
        Uri currentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String selection = MediaStore.MediaColumns.DATA + " = ?";
        String[] selectionArgs = new String[]{filePath};
        // Only the _ID is needed to build the delete Uri.
        String[] projection = { MediaStore.Video.Media._ID };

        Cursor cursor = context.getContentResolver().query(
                currentUri,
                projection,
                selection,
                selectionArgs,
                null
        );
        // A null cursor or no match means nothing is deleted and no error is raised; only the
        // first matching row is removed.
        if (cursor != null && cursor.moveToFirst()) {
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
            long id = cursor.getLong(idColumn);
            // Deleting through the item Uri removes just that _ID's row.
            Uri deleteUri = ContentUris.withAppendedId(currentUri, id);
            context.getContentResolver().delete(deleteUri, null, null);
        }
        // The cursor is closed whether or not a row matched.
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * 分頁查詢影像列表
     * @param filter 查詢過濾條件
     * @param sortType 排序類型
     * @param page 頁碼
     * @param pageSize 分頁數
     * @return 影像列表
     */
    @Override
    public List<AudioRecord> queryPagedItems(String filter, int sortType, int page, int pageSize) {
        // 按副檔名构建匹配条件
        StringBuilder mimeTypes = new StringBuilder("(");
        // Arguments are collected in placeholder order: one per extension, then the exclusion
        // pattern, then three keyword copies; changing the selection string requires keeping this
        // order.
        List<String> selectionValue = new ArrayList<>();
        // Each configured extension adds one DATA LIKE clause; with two entries such as mp4 and
        // mkv the text becomes "((_data LIKE ?) OR (_data LIKE ?))" with arguments "%.mp4" and
        // "%.mkv".
        for (String mimeType : AudioConfig.videoExtensions) {
            selectionValue.add("%." + mimeType);
            // The builder starts as "(", so a length above 1 means a clause is already present and
            // an OR separator is needed before the next one.
            if (mimeTypes.length() > 1) {
                mimeTypes.append(" OR ");
            }
            mimeTypes.append("(").append(MediaStore.MediaColumns.DATA).append(" LIKE ?").append(")");
        }
        // Closes the OR group; the selection below wraps it in one more pair of parentheses.
        mimeTypes.append(")");

        // 构建动态的selection字符串
        String selection = "(" + mimeTypes + ") AND (" + MediaStore.MediaColumns.DATA + " NOT LIKE ?)";
        // Fills the NOT LIKE placeholder, excluding any path that contains espeak-data/scratch.
        selectionValue.add("%espeak-data/scratch%");

        // The keyword filter applies only when the text is non-empty; a null or empty filter lists
        // every matching file.
        if (filter != null && filter.length() > 0) {
            // Wrapping in percent signs makes a substring match; percent or underscore characters
            // typed in the filter also act as LIKE wildcards.
            String condition = "%" + filter + "%";
            // The existing selection is wrapped whole and ANDed with a match on TITLE, ARTIST or
            // ALBUM, so the keyword narrows the extension filter.
            selection = "(" + selection + " AND ((" + MediaStore.MediaColumns.TITLE + " LIKE ?" + ") OR ("
                    + MediaStore.MediaColumns.ARTIST + " LIKE ?" + ") OR ("
                    + MediaStore.MediaColumns.ALBUM + " LIKE ?" + ")))";
            // Three copies fill the three keyword placeholders in TITLE, ARTIST, ALBUM order.
            selectionValue.add(condition);
            selectionValue.add(condition);
            selectionValue.add(condition);
        }
        String[] selectArgs = selectionValue.toArray(new String[selectionValue.size()]);

        List<AudioRecord> list = new ArrayList<>();
        String[] projections = new String[]{
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.TITLE,
                MediaStore.MediaColumns.DURATION,
                MediaStore.MediaColumns.ARTIST,
                MediaStore.MediaColumns.ALBUM,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.DATA
        };

        Cursor cursor;
        // Pages are numbered from 1: page 3 with pageSize 20 gives offset 40, so the query returns
        // rows 41 to 60 of the sorted result.
        int offset = (page - 1) * pageSize;

        // On R and later, sort, limit and offset go in a Bundle of query arguments; earlier
        // releases append them to the sort-order string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            String sortColumn = MediaStore.Video.Media.DATE_MODIFIED;
            int sortDirection = ContentResolver.QUERY_SORT_DIRECTION_DESCENDING;
            // Sort types: 2 oldest modified first, 3 and 4 display name ascending and descending,
            // 5 and 6 size descending and ascending, and 1 or any other value newest modified
            // first.
            switch (sortType) {
                case 2: // 最早上傳
                    sortColumn = MediaStore.Video.Media.DATE_MODIFIED;
                    sortDirection = ContentResolver.QUERY_SORT_DIRECTION_ASCENDING;
                    break;
                case 3: // 名稱 (升序)
                    sortColumn = MediaStore.Video.Media.DISPLAY_NAME;
                    sortDirection = ContentResolver.QUERY_SORT_DIRECTION_ASCENDING;
                    break;
                case 4: // 名稱 (降序)
                    sortColumn = MediaStore.Video.Media.DISPLAY_NAME;
                    sortDirection = ContentResolver.QUERY_SORT_DIRECTION_DESCENDING;
                    break;
                case 5: // 檔案大小 (降序)
                    sortColumn = MediaStore.Video.Media.SIZE;
                    sortDirection = ContentResolver.QUERY_SORT_DIRECTION_DESCENDING;
                    break;
                case 6: // 檔案大小 (升序)
                    sortColumn = MediaStore.Video.Media.SIZE;
                    sortDirection = ContentResolver.QUERY_SORT_DIRECTION_ASCENDING;
                    break;
                case 1: // 最新上传 (默认)
                default:
                    sortColumn = MediaStore.Video.Media.DATE_MODIFIED;
                    sortDirection = ContentResolver.QUERY_SORT_DIRECTION_DESCENDING;
                    break;
            }
            Bundle queryArgs = new Bundle();
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectArgs);
            // A single sort column is passed, so rows with equal values have no further ordering
            // key.
            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{sortColumn});
            queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, sortDirection);
            // Limit and offset are applied by the provider, so each call reads only one page from
            // MediaStore.
            queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, pageSize);
            queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, offset);
            // The Bundle carries selection, arguments, sort and paging; the final null is the
            // cancellation signal.
            cursor = context.getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projections,
                    queryArgs,
                    null);
        } else {
            // Pre-R sort string; the switch below assigns the same column and direction as the
            // Bundle branch for each sort type.
            String sortOrder = MediaStore.Video.Media.DATE_MODIFIED + " DESC";
            switch (sortType) {
                case 2: // 最早上傳
                    sortOrder = MediaStore.Video.Media.DATE_MODIFIED + " ASC";
                    break;
                case 3: // 名稱 (升序)
                    sortOrder = MediaStore.Video.Media.DISPLAY_NAME + " ASC";
                    break;
                case 4: // 名稱 (降序)
                    sortOrder = MediaStore.Video.Media.DISPLAY_NAME + " DESC";
                    break;
                case 5: // 檔案大小 (降序)
                    sortOrder = MediaStore.Video.Media.SIZE + " DESC";
                    break;
                case 6: // 檔案大小 (升序)
                    sortOrder = MediaStore.Video.Media.SIZE + " ASC";
                    break;
                case 1: default: // 最新上传 (默认)
                    sortOrder = MediaStore.Video.Media.DATE_MODIFIED + " DESC";
                    break;
            }

            // 增加分页逻辑
            String paging = sortOrder + " LIMIT " + offset + ", " + pageSize;
            // The paging rides on the sort-order string in SQLite's "LIMIT offset, count" form,
            // for example "date_modified DESC LIMIT 40, 20".
            cursor = context.getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projections,
                    selection,
                    selectArgs,
                    paging);
        }

        // A null or empty cursor yields an empty list.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                AudioRecord item = new AudioRecord();
                int idColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
                // The _ID goes into modified, as in findVideoByPath, so list items can address
                // their rows.
                item.modified = cursor.getLong(idColumn);
                item.name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
                // Same name handling as findVideoByPath: text before the last dot, or TITLE when
                // there is no dot.
                if (!TextUtils.isEmpty(item.name) && item.name.contains(".")) {
                    item.filePath = item.name.substring(0, item.name.lastIndexOf('.'));
                } else {
                    item.filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE));
                }
                item.bitrate = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DURATION));
                item.format = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.ALBUM));
                // Size in megabytes, computed as bytes / 1024 / 1024 in float.
                item.speed = (cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)) / 1024f / 1024f); // 转换为 MB
                item.album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                // Rows with an empty display name or path are dropped after paging, so a page can
                // hold fewer than pageSize items; continue in a do-while still reaches moveToNext.
                if (TextUtils.isEmpty(item.name) || TextUtils.isEmpty(item.album)) {
                    continue;
                }
                list.add(item);
            } while (cursor.moveToNext());
            // The cursor is closed only after the loop has consumed every row.
            cursor.close();
        }
        return list;
    }

    /**
     * 從資料庫查詢素材項
     * @param filePath 檔案路徑
     * @return 素材項
     */
    @Override
    public MaterialItem getPlaylist(String filePath) {
        // Looks the MaterialItem up through the DAO's findByCydeZoId, passing the path as the key.
        return dbHelper.getCydeZoDao().findByCydeZoId(filePath);
    }

    /**
     * 取得資料庫中所有素材項
     * @return 素材項列表
     */
    @Override
    public List<MaterialItem> getAllMaterials() {
        // Returns the DAO's getAll result as is.
        return dbHelper.getCydeZoDao().getAll();
    }

    /**
     * 將多個素材項寫入資料庫
     * @param track 素材項
     * @return 插入的 ID 列表
     */
    @Override
    public List<Long> insertSongs(MaterialItem... track) {
        // Passes the varargs array straight to the DAO and returns its ID list.
        return dbHelper.getCydeZoDao().insert(track);
    }

    /**
     * Returns the DAO's count() result.
     */
    @Override
    public long getTotalDuration() {
        return dbHelper.getCydeZoDao().count();
    }

    /**
     * 插入音訊並獲取 Uri
     * @param filePath 音訊檔案路徑
     * @param totalDuration 音訊總時長，小於等於 0 時由檔案解析
     * @return 新插入記錄的 Uri，已存在時為 null
     */
    public Uri insertAudioWithDuration(String filePath, long totalDuration) {
        // Looks the path up in the audio collection; MediaItem.dateAdded holds the row _ID.
        MediaItem item = getSongByPath(filePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // An existing row only has its pending flag cleared on Q and later; the method still
            // returns null for it.
            if (item != null) {
                // 已存在：设置为非待处理状态
                try {
                    // dateAdded is appended to the audio collection Uri to address the single row.
                    Uri existingUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, item.dateAdded);
                    ContentValues updateValues = new ContentValues();
                    updateValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                    context.getContentResolver().update(existingUri, updateValues, null, null);
                } catch (Exception e) {
                    // Update failures are printed only.
                    e.printStackTrace();
                }
            }
        }
        if (item == null) {
            // 处理不存在的情况
            if (totalDuration <= 0) {
                // A zero or negative duration is replaced by the value
                // MediaFileUtils.parseDurationMillis returns for the file.
                totalDuration = MediaFileUtils.parseDurationMillis(filePath);
            }
            // The MIME type is audio/mpeg unless the path ends with ".aac"; the check is
            // case-sensitive, so ".AAC" stays audio/mpeg.
            String audioMIME = "audio/mpeg";
            if (filePath.endsWith(".aac")) {
                audioMIME = "audio/aac";
            }
            // File.length() returns 0 for a missing file.
            long fileSize = new File(filePath).length();

            ContentValues values = new ContentValues();
            // DATA is stored so getSongByPath can later find this row by exact path.
            values.put(MediaStore.MediaColumns.DATA, filePath); // 文件的路径
            values.put(MediaStore.MediaColumns.TITLE, FileUtils.getFileNameWithoutExtension(filePath)); // 媒体文件标题
            values.put(MediaStore.MediaColumns.SIZE, fileSize); // 媒体文件大小
            values.put(MediaStore.MediaColumns.MIME_TYPE, audioMIME); // 媒体文件的MIME类型
            values.put(MediaStore.Audio.Media.ARTIST, context.getString(R.string.media_artist)); // 作者
            values.put(MediaStore.Audio.Media.DURATION, totalDuration); // 媒体文件持续时间
            // IS_MUSIC is set to true on every inserted audio row.
            values.put(MediaStore.Audio.Media.IS_MUSIC, true); // 标记为音乐文件
            values.put(MediaStore.MediaColumns.IS_PENDING, 0); // 标记为非待处理状态

            // 插入记录
            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            ContentResolver resolver = context.getContentResolver();
            // Returns the new row's Uri as given by the resolver, which may be null if the insert
            // is refused.
            return resolver.insert(uri, values);
        } else {
            // 已存在同名文件：不重复插入
            return null;
        }
    }

    /**
     * 刪除音訊檔案
     * @param filePath  音訊檔案路徑
     */
    @Override
    public void deleteAlbum(String filePath) {
        MediaStore.Audio.Media.getContentUriForPath(filePath);
        // Deletes by looking up the _ID in the external audio collection by exact path; only the
        // MediaStore row is removed here.
        Uri currentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String selection = MediaStore.MediaColumns.DATA + " = ?";
        String[] selectionArgs = new String[]{filePath};
        String[] projection = { MediaStore.Audio.Media._ID };

        // 执行查询
        Cursor cursor = context.getContentResolver().query(
                currentUri,
                projection,
                selection,
                selectionArgs,
                null
        );
        // With no match or a null cursor nothing is deleted; otherwise only the first matching row
        // is removed.
        if (cursor != null && cursor.moveToFirst()) {
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
            long id = cursor.getLong(idColumn);
            // 构造删除的URI
            Uri deleteUri = ContentUris.withAppendedId(currentUri, id);
            // Deletion is by item Uri, so only that one _ID is affected.
            context.getContentResolver().delete(deleteUri, null, null);
        }
        // The cursor is closed whether or not a row matched.
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * 插入音訊並獲取 Uri
     * @param filepath 音訊檔案路徑
     * @return Uri
     */
    @Override
    public Uri getArtistUri(String filepath) {
        // Delegates with duration 0, so the duration is always parsed from the file and the result
        // is null if a row already exists.
        return insertAudioWithDuration(filepath, 0);
    }

    /**
     * 依路徑刪除圖像檔
     * @param filepath 圖像檔案路徑
     */
    @Override
    public void removeSong(String filepath) {
        // Removes the MediaStore row for the path from the images collection, first finding its
        // _ID by exact DATA match.
        Uri currentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String selection = MediaStore.MediaColumns.DATA + " = ?";
        String[] selectionArgs = new String[]{filepath};

        String[] projection = { MediaStore.Images.Media._ID };
        Cursor cursor = context.getContentResolver().query(
                currentUri,
                projection,
                selection,
                selectionArgs,
                null
        );
        // Only the first matching image row is deleted; a null cursor or no match does nothing.
        if (cursor != null && cursor.moveToFirst()) {
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            long id = cursor.getLong(idColumn);
            Uri deleteUri = ContentUris.withAppendedId(currentUri, id);
            context.getContentResolver().delete(deleteUri, null, null);
        }
        // The cursor is closed on every path that obtained one.
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * 插入或更新音訊資訊
     * @param filepath 音訊檔案路徑
     * @return 更新的列數，新插入時為 0
     */
    @Override
    public int updateAudio(String filepath) {
        // Stays 0 after an insert and after a caught failure in the Q update.
        int rowsUpdated = 0;

        // The lookup through getSongByPath decides between inserting and updating.
        MediaItem existing = getSongByPath(filepath);

        if (existing == null) {
            // 文件不存在，执行插入操作
            getArtistUri(filepath);
        } else {
            // A missing file gives SIZE 0.
            long fileSize = new File(filepath).length();

            // 准备 ContentValues
            ContentValues values = new ContentValues();
            // MIME_TYPE, DATA and DURATION are not part of the update, so an existing row keeps
            // them.
            values.put(MediaStore.MediaColumns.TITLE, FileUtils.getFileNameWithoutExtension(filepath)); // 媒体文件标题
            values.put(MediaStore.MediaColumns.SIZE, fileSize); // 媒体文件大小
            values.put(MediaStore.Audio.Media.ARTIST, context.getString(R.string.media_artist)); // 作者
            // IS_MUSIC is forced back to true on every update.
            values.put(MediaStore.Audio.Media.IS_MUSIC, true); // 标记为音乐文件

            // On Q and later the row is updated through its item Uri; earlier releases use an _ID
            // selection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // 文件存在，执行更新操作
                try {
                    // existing.dateAdded holds the audio row's _ID.
                    Uri existingUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, existing.dateAdded);

                    // Step 1: Set media as not pending
                    ContentValues updateValues = new ContentValues();
                    updateValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                    // The flag-only update clears IS_PENDING before the metadata is written.
                    context.getContentResolver().update(existingUri, updateValues, null, null);

                    // Step 2: Update media metadata
                    values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                    // The returned count comes from this metadata update.
                    rowsUpdated = context.getContentResolver().update(existingUri, values, null, null);
                } catch (Exception e) {
                    // Failures are printed and swallowed, so updateAudio returns 0.
                    e.printStackTrace();
                }
            } else {
                // 依 ID 更新
                String[] selectionArgs = new String[]{String.valueOf(existing.dateAdded)};
                // Pre-Q update by bound _ID against the whole audio collection, without the Q-only
                // IS_PENDING column.
                rowsUpdated = context.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values, MediaStore.MediaColumns._ID + " = ?", selectionArgs);
            }
        }

        return rowsUpdated;
    }

    /**
     * 根據音訊檔案路徑查詢音訊檔案
     * @param filepath 音訊檔案路徑
     * @return 檔案項
     */
    @Override
    public MediaItem getSongByPath(String filepath) {
        // Null or empty path returns null without querying, which sends updateAudio and
        // insertAudioWithDuration to their insert branches.
        if (TextUtils.isEmpty(filepath)) {
            return null;
        }

        // Column names must match the getColumnIndexOrThrow reads below.
        String[] projection = new String[]{
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.YEAR,
                MediaStore.Audio.Media.MIME_TYPE,
                MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.DATA,
        };

        String selection = MediaStore.MediaColumns.DATA + " = ?";
        String[] selectionArgs = new String[]{filepath};

        // Exact-path lookup in the external audio collection, with the path bound as an argument.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                null);

        // Stays null when no row matches.
        MediaItem song = null;
        // Only the first matching row is mapped.
        if (cursor.moveToFirst()) {
            song = new MediaItem();
            // _ID goes into dateAdded and DISPLAY_NAME into album; later calls use dateAdded to
            // build the item Uri.
            song.dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
            song.album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
            // artist gets the display name cut at its last dot ("song.live.mp3" gives
            // "song.live"), or TITLE when there is no dot.
            if (!TextUtils.isEmpty(song.album) && song.album.contains(".")) {
                song.artist = song.album.substring(0, song.album.lastIndexOf('.'));
            } else {
                song.artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
            }
            // DURATION is read as an int; a NULL value reads as 0.
            song.duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
            // The ALBUM column goes into displayName, ARTIST into title and YEAR into path.
            song.displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
            song.title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
            song.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.YEAR));
            // SIZE in megabytes goes into rating: 3,145,728 bytes gives 3.0.
            song.rating = (cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)) / 1024f / 1024f);
            // The DATA path goes into mimeType; getSongsInFolder and querySongsPaged read this
            // field as the file path for filtering and sorting.
            song.mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
        }
        // The cursor is closed here whether or not a row matched.
        if (!cursor.isClosed()) cursor.close();
        return song;
    }

    /**
     * 依關鍵字查詢音訊列表，按檔案修改時間由新到舊排序
     * @param filepath 查詢關鍵字（標題、演出者或專輯）
     * @return 歌曲列表
     */
    @Override
    public List<MediaItem> getSongsInFolder(String filepath) {
        // 按副檔名构建匹配条件
        StringBuilder mimeTypes = new StringBuilder("(");
        // Arguments follow placeholder order: extensions, then the exclusion pattern, then three
        // keyword copies.
        List<String> selectionValue = new ArrayList<>();
        // One DATA LIKE clause per configured audio extension, joined by OR, with "%.ext" as each
        // argument.
        for (String mimeType : AudioConfig.audioExtensions) {
            selectionValue.add("%." + mimeType);
            if (mimeTypes.length() > 1) {
                mimeTypes.append(" OR ");
            }
            mimeTypes.append("(").append(MediaStore.MediaColumns.DATA).append(" LIKE ?").append(")");
        }
        mimeTypes.append(")");

        // 构建动态的selection字符串
        String selection = "(" + mimeTypes + ") AND (" + MediaStore.MediaColumns.DATA + " NOT LIKE ?)";
        // Fills the NOT LIKE placeholder, excluding any path containing espeak-data/scratch.
        selectionValue.add("%espeak-data/scratch%");
        // The parameter is used as a keyword, matched as a substring of TITLE, ARTIST or ALBUM;
        // null or empty lists every audio file of the configured types.
        if (filepath != null && filepath.length() > 0) {
            String condition = "%" + filepath + "%";
            selection = "(" + selection + " AND ((" + MediaStore.MediaColumns.TITLE + " LIKE ?" + ") OR ("
                    + MediaStore.MediaColumns.ARTIST + " LIKE ?" + ") OR ("
                    + MediaStore.MediaColumns.ALBUM + " LIKE ?" + ")))";
            // Three copies fill the TITLE, ARTIST and ALBUM placeholders in that order.
            selectionValue.add(condition);
            selectionValue.add(condition);
            selectionValue.add(condition);
        }
        String[] selectArgs = selectionValue.toArray(new String[selectionValue.size()]);

        List<MediaItem> list = new ArrayList<>();
        String[] projections = new String[]{
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.YEAR,
                MediaStore.Audio.Media.MIME_TYPE,
                MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.IS_RINGTONE,
                MediaStore.Audio.Media.IS_ALARM,
                MediaStore.Audio.Media.IS_NOTIFICATION,
                MediaStore.Audio.Media.IS_MUSIC,
        };

        // The provider returns rows by TITLE_KEY, but the in-memory sort below reorders them by
        // file time, so this order survives only among files with equal timestamps.
        String sortOrder = MediaStore.Audio.Media.TITLE_KEY; // ASC

        // No limit is applied: every matching audio row is read in one query.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projections,
                selection,
                selectArgs,
                sortOrder);

        // A null or empty cursor leaves the list empty.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                MediaItem song = new MediaItem();
                // The same column-to-field mapping as getSongByPath.
                song.dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                song.album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                if (!TextUtils.isEmpty(song.album) && song.album.contains(".")) {
                    song.artist = song.album.substring(0, song.album.lastIndexOf('.'));
                } else {
                    song.artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                }
                song.duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                song.displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                song.title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                song.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.YEAR));
                song.rating = (cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)) / 1024f / 1024f);
                song.mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                // The path is lowercased only for the suffix checks, so ".FLAC" endings are caught
                // as well.
                final String mimeTypes_ = TextUtils.isEmpty(song.mimeType) ? "" : song.mimeType.toLowerCase();
                // Rows with an empty name or path, or whose path ends with one of the eight listed
                // ".flac" suffixes, are skipped.
                if (TextUtils.isEmpty(song.album) || TextUtils.isEmpty(song.mimeType) || mimeTypes_.endsWith(".mgg0.flac") ||
                        mimeTypes_.endsWith(".mgg1.flac") || mimeTypes_.endsWith(".mgg2.flac") || mimeTypes_.endsWith(".mflac0.flac") ||
                        mimeTypes_.endsWith(".mflac.flac") || mimeTypes_.endsWith(".kgm.flac") || mimeTypes_.endsWith(".kgma.flac") ||
                        mimeTypes_.endsWith(".kgm2.flac")) {
                    continue;
                }
                list.add(song);
            } while (cursor.moveToNext());
            cursor.close();
        }

        // Collections.sort is stable, so files with equal modification times keep the TITLE_KEY
        // order returned by the query.
        Collections.sort(list, new Comparator<MediaItem>() {
            @Override
            public int compare(MediaItem o1, MediaItem o2) {
                // Null items order first; the list built above only ever receives new MediaItem
                // objects.
                if (o1 == null && o2 == null) {
                    return 0;
                }
                if (o1 == null) {
                    return -1;
                }
                if (o2 == null) {
                    return 1;
                }
                try {
                    // Items with an empty path order before those with a path.
                    if (TextUtils.isEmpty(o1.mimeType) && TextUtils.isEmpty(o2.mimeType))
                        return 0;
                    if (TextUtils.isEmpty(o1.mimeType))
                        return -1;
                    if (TextUtils.isEmpty(o2.mimeType))
                        return 1;
                    // mimeType holds the DATA path, so each comparison reads both files'
                    // modification times from disk.
                    File f1 = new File(o1.mimeType);
                    File f2 = new File(o2.mimeType);
                    // Newer files come first: times 2000 and 1000 give 1 when o1 is the older,
                    // putting o2 ahead; a missing file reports 0 and sinks to the end.
                    if (f1.lastModified() < f2.lastModified()) {
                        return 1;
                    }
                    return (f1.lastModified() == f2.lastModified()) ? 0 : -1;
                } catch (Exception ex) {
                    return 0;
                }
            }
        });
        return list;
    }

    /**
     * 依關鍵字查詢影像列表，按檔案修改時間由新到舊排序
     * @param filepath 查詢關鍵字（標題、演出者或專輯）
     * @return 影像列表
     */
    @Override
    public List<AudioRecord> getAlbumsByArtist(String filepath) {
        // 按副檔名构建匹配条件
        StringBuilder mimeTypes = new StringBuilder("(");
        // Arguments follow placeholder order: video extensions, then the exclusion pattern, then
        // three keyword copies.
        List<String> selectionValue = new ArrayList<>();
        // One DATA LIKE clause per configured video extension, joined by OR.
        for (String mimeType : AudioConfig.videoExtensions) {
            selectionValue.add("%." + mimeType);
            if (mimeTypes.length() > 1) {
                mimeTypes.append(" OR ");
            }
            mimeTypes.append("(").append(MediaStore.MediaColumns.DATA).append(" LIKE ?").append(")");
        }
        mimeTypes.append(")");

        // 构建动态的selection字符串
        String selection = "(" + mimeTypes + ") AND (" + MediaStore.MediaColumns.DATA + " NOT LIKE ?)";
        // Excludes paths containing espeak-data/scratch through the NOT LIKE placeholder.
        selectionValue.add("%espeak-data/scratch%");

        // The parameter acts as a keyword on TITLE, ARTIST or ALBUM; null or empty lists every
        // video of the configured types.
        if (filepath != null && filepath.length() > 0) {
            String condition = "%" + filepath + "%";
            selection = "(" + selection + " AND ((" + MediaStore.MediaColumns.TITLE + " LIKE ?" + ") OR ("
                    + MediaStore.MediaColumns.ARTIST + " LIKE ?" + ") OR ("
                    + MediaStore.MediaColumns.ALBUM + " LIKE ?" + ")))";
            // Three copies fill the TITLE, ARTIST and ALBUM placeholders.
            selectionValue.add(condition);
            selectionValue.add(condition);
            selectionValue.add(condition);
        }
        String[] selectArgs = selectionValue.toArray(new String[selectionValue.size()]);

        List<AudioRecord> list = new ArrayList<>();
        String[] projections = new String[]{
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.TITLE,
                MediaStore.MediaColumns.DURATION,
                MediaStore.MediaColumns.ARTIST,
                MediaStore.MediaColumns.ALBUM,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.DATA
        };

        // The provider sorts by TITLE, but the in-memory sort below replaces this with file-time
        // order, keeping title order only for ties.
        String sortOrder = MediaStore.Video.Media.TITLE; // ASC

        // No limit is applied: all matching video rows are read at once.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projections,
                selection,
                selectArgs,
                sortOrder);

        // A null or empty cursor yields an empty list.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                AudioRecord item = new AudioRecord();
                int idColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
                // The same mapping as findVideoByPath: _ID into modified, the stripped name into
                // filePath, DATA into album.
                item.modified = cursor.getLong(idColumn);
                item.name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
                if (!TextUtils.isEmpty(item.name) && item.name.contains(".")) {
                    item.filePath = item.name.substring(0, item.name.lastIndexOf('.'));
                } else {
                    item.filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE));
                }
                item.bitrate = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DURATION));
                item.format = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.ALBUM));
                item.speed = (cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)) / 1024f / 1024f);
                item.album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                // Rows with an empty display name or path are skipped.
                if (TextUtils.isEmpty(item.name) || TextUtils.isEmpty(item.album)) {
                    continue;
                }
                list.add(item);
            } while (cursor.moveToNext());
            cursor.close();
        }

        // Stable sort by file modification time, newest first, using the DATA path held in album.
        Collections.sort(list, new Comparator<AudioRecord>() {
            @Override
            public int compare(AudioRecord o1, AudioRecord o2) {
                if (o1 == null && o2 == null) {
                    return 0;
                }
                if (o1 == null) {
                    return -1;
                }
                if (o2 == null) {
                    return 1;
                }
                try {
                    // Items with empty paths order before those with paths.
                    if (TextUtils.isEmpty(o1.album) && TextUtils.isEmpty(o2.album))
                        return 0;
                    if (TextUtils.isEmpty(o1.album))
                        return -1;
                    if (TextUtils.isEmpty(o2.album))
                        return 1;
                    // Both files are read from disk on each comparison; a missing file reports 0
                    // and orders after existing ones.
                    File f1 = new File(o1.album);
                    File f2 = new File(o2.album);
                    // Returning 1 when o1 is older moves the newer file ahead.
                    if (f1.lastModified() < f2.lastModified()) {
                        return 1;
                    }
                    return (f1.lastModified() == f2.lastModified()) ? 0 : -1;
                } catch (Exception ex) {
                    // Any exception makes the pair compare as equal.
                    return 0;
                }
            }
        });
        return list;
    }

    /**
     * 分頁查詢音訊列表
     * @param filter 查詢條件
     * @param sortType 排序類型
     * @param page 頁碼
     * @param pageSize 分頁數
     * @return 音樂列表
     */
    @Override
    public List<MediaItem> querySongsPaged(String filter, int sortType, int page, int pageSize) {
        // 按副檔名构建匹配条件
        StringBuilder mimeTypes = new StringBuilder("(");
        // Arguments follow placeholder order: audio extensions, the exclusion pattern, then three
        // keyword copies.
        List<String> selectionValue = new ArrayList<>();
        // One DATA LIKE clause per configured audio extension, OR-joined.
        for (String mimeType : AudioConfig.audioExtensions) {
            selectionValue.add("%." + mimeType);
            if (mimeTypes.length() > 1) {
                mimeTypes.append(" OR ");
            }
            mimeTypes.append("(").append(MediaStore.MediaColumns.DATA).append(" LIKE ?").append(")");
        }
        mimeTypes.append(")");

        // 构建动态的selection字符串
        String selection = "(" + mimeTypes + ") AND (" + MediaStore.MediaColumns.DATA + " NOT LIKE ?)";
        // Excludes paths containing espeak-data/scratch.
        selectionValue.add("%espeak-data/scratch%");

        // A non-empty filter adds a substring match on TITLE, ARTIST or ALBUM; percent and
        // underscore in it act as wildcards.
        if (filter != null && filter.length() > 0) {
            String condition = "%" + filter + "%";
            selection = "(" + selection + " AND ((" + MediaStore.MediaColumns.TITLE + " LIKE ?" + ") OR ("
                    + MediaStore.MediaColumns.ARTIST + " LIKE ?" + ") OR ("
                    + MediaStore.MediaColumns.ALBUM + " LIKE ?" + ")))";
            selectionValue.add(condition);
            selectionValue.add(condition);
            selectionValue.add(condition);
        }
        String[] selectArgs = selectionValue.toArray(new String[selectionValue.size()]);

        List<MediaItem> list = new ArrayList<>();
        String[] projections = new String[]{
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.YEAR,
                MediaStore.Audio.Media.MIME_TYPE,
                MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.IS_RINGTONE,
                MediaStore.Audio.Media.IS_ALARM,
                MediaStore.Audio.Media.IS_NOTIFICATION,
                MediaStore.Audio.Media.IS_MUSIC,
        };

        Cursor cursor;
        // Pages start at 1: page 2 with pageSize 50 gives offset 50, returning rows 51 to 100.
        int offset = (page - 1) * pageSize;

        // On R and later paging and sort go in a Bundle; earlier releases append them to the sort
        // string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            String sortColumn = MediaStore.Audio.Media.DATE_MODIFIED;
            int sortDirection = ContentResolver.QUERY_SORT_DIRECTION_DESCENDING;
            // Sort types as in queryPagedItems: 2 oldest first, 3 and 4 name ascending and
            // descending, 5 and 6 size descending and ascending, anything else newest first.
            switch (sortType) {
                case 2: // 最早上傳
                    sortColumn = MediaStore.Audio.Media.DATE_MODIFIED;
                    sortDirection = ContentResolver.QUERY_SORT_DIRECTION_ASCENDING;
                    break;
                case 3: // 名稱 (升序)
                    sortColumn = MediaStore.Audio.Media.DISPLAY_NAME;
                    sortDirection = ContentResolver.QUERY_SORT_DIRECTION_ASCENDING;
                    break;
                case 4: // 名稱 (降序)
                    sortColumn = MediaStore.Audio.Media.DISPLAY_NAME;
                    sortDirection = ContentResolver.QUERY_SORT_DIRECTION_DESCENDING;
                    break;
                case 5: // 檔案大小 (降序)
                    sortColumn = MediaStore.Audio.Media.SIZE;
                    sortDirection = ContentResolver.QUERY_SORT_DIRECTION_DESCENDING;
                    break;
                case 6: // 檔案大小 (升序)
                    sortColumn = MediaStore.Audio.Media.SIZE;
                    sortDirection = ContentResolver.QUERY_SORT_DIRECTION_ASCENDING;
                    break;
                case 1: // 最新上传 (默认)
                default:
                    sortColumn = MediaStore.Audio.Media.DATE_MODIFIED;
                    sortDirection = ContentResolver.QUERY_SORT_DIRECTION_DESCENDING;
                    break;
            }
            // Selection, arguments, a single sort column with its direction, and limit and offset
            // are all passed to the provider.
            Bundle queryArgs = new Bundle();
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectArgs);
            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{sortColumn});
            queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, sortDirection);
            queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, pageSize);
            queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, offset);
            // The provider applies the limit, so only one page is read.
            cursor = context.getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    projections,
                    queryArgs,
                    null);
        } else {
            // Pre-R sort string; each sort type maps to the same column and direction as the
            // Bundle branch.
            String sortOrder = MediaStore.Audio.Media.DATE_MODIFIED + " DESC";
            switch (sortType) {
                case 2: // 最早上傳
                    sortOrder =MediaStore.Audio.Media.DATE_MODIFIED + " ASC";
                    break;
                case 3: // 名稱 (升序)
                    sortOrder = MediaStore.Audio.Media.DISPLAY_NAME  + " ASC";
                    break;
                case 4: // 名稱 (降序)
                    sortOrder = MediaStore.Audio.Media.DISPLAY_NAME  + " DESC";
                    break;
                case 5: // 檔案大小 (降序)
                    sortOrder = MediaStore.Audio.Media.SIZE + " DESC";
                    break;
                case 6: // 檔案大小 (升序)
                    sortOrder = MediaStore.Audio.Media.SIZE + " ASC";
                    break;
                case 1: default: // 最新上传 (默认)
                    sortOrder = MediaStore.Audio.Media.DATE_MODIFIED + " DESC";
                    break;
            }

            // 增加分页逻辑
            String paging = sortOrder + " LIMIT " + offset + ", " + pageSize;
            // The LIMIT clause is carried in the sort-order string, for example "date_modified
            // DESC LIMIT 50, 50".
            cursor = context.getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    projections,
                    selection,
                    selectArgs,
                    paging);
        }

        // A null or empty cursor yields an empty list.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                MediaItem song = new MediaItem();
                // Same column-to-field mapping as getSongByPath, with DATA ending up in mimeType.
                song.dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                song.album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                if (!TextUtils.isEmpty(song.album) && song.album.contains(".")) {
                    song.artist = song.album.substring(0, song.album.lastIndexOf('.'));
                } else {
                    song.artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                }
                song.duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                song.displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                song.title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                song.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.YEAR));
                song.rating = (cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)) / 1024f / 1024f);
                song.mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                // Lowercased copy of the path, used only for the suffix checks.
                final String mimeTypes_ = TextUtils.isEmpty(song.mimeType) ? "" : song.mimeType.toLowerCase();
                // Rows are filtered after paging, so skipping empty names, empty paths or the
                // listed ".flac" suffixes can leave a page shorter than pageSize.
                if (TextUtils.isEmpty(song.album) || TextUtils.isEmpty(song.mimeType) || mimeTypes_.endsWith(".mgg0.flac") ||
                        mimeTypes_.endsWith(".mgg1.flac") || mimeTypes_.endsWith(".mgg2.flac") || mimeTypes_.endsWith(".mflac0.flac") ||
                        mimeTypes_.endsWith(".mflac.flac") || mimeTypes_.endsWith(".kgm.flac") || mimeTypes_.endsWith(".kgma.flac") ||
                        mimeTypes_.endsWith(".kgm2.flac")) {
                    continue;
                }
                list.add(song);
            } while (cursor.moveToNext());
            cursor.close();
        }
        // No in-memory re-sort here: the list keeps the provider's order for the chosen sort type.
        return list;
    }

    /**
     * 從資料庫刪除素材項
     *
     * @param mimeTypes 素材項
     */
    @Override
    public void insertSong(MaterialItem mimeTypes) {
        // Passes the given item to the DAO's delete method.
        dbHelper.getCydeZoDao().delete(mimeTypes);
    }
}
