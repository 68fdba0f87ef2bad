/*
 * Implements CydeZoDao with Room for the multi_track_draft table, storing each MaterialItem as one
 * row. Writes go through two adapters built once in the constructor, and each write runs in its
 * own transaction. The three reads each build a pooled RoomSQLiteQuery and copy cursor columns
 * into fresh MaterialItem objects. The mapping is fixed: category to id, nameEn to track_draft_id,
 * nameCn to track_draft_name, filePath to track_info_list, downloadUrl to track_view_info and
 * fileSize to create_time, and the insert binding and both readers must keep it in step.
 */
package app.cydezo;

import android.database.Cursor;

import app.db.MaterialItem;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CydeZoDaoImpl implements CydeZoDao {
  // Database that every query and transaction in this class runs against; both adapters below are
  // bound to it too.
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<MaterialItem> insertionAdapter;

  public final EntityDeletionOrUpdateAdapter<MaterialItem> deletionAdapter;

  public CydeZoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Built once and reused for every insert call; Room prepares the statement from createQuery
    // and fills it for each item through bind.
    this.insertionAdapter = new EntityInsertionAdapter<MaterialItem>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes with an existing key overwrite that row, and nullif
        // turns a category of 0 into NULL for id.
        return "INSERT OR REPLACE INTO `multi_track_draft` (`id`,`track_draft_id`,`track_draft_name`,`track_info_list`,`track_view_info`,`create_time`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, MaterialItem entity) {
        // Parameter order follows the column list above, and each nullable string gets an explicit
        // bindNull branch instead of passing null to bindString.
        statement.bindLong(1,entity.category);
        if (entity.nameEn == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2,entity.nameEn);
        }
        if (entity.nameCn == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3,entity.nameCn);
        }
        if (entity.filePath == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4,entity.filePath);
        }
        if (entity.downloadUrl == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5,entity.downloadUrl);
        }
        // create_time receives fileSize, matching the column the queries below read back into
        // fileSize.
        statement.bindLong(6,entity.fileSize);
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<MaterialItem>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched only on id, so the other fields of the passed item have no effect on
        // which row is removed.
        return "DELETE FROM `multi_track_draft` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, MaterialItem entity) {
        statement.bindLong(1,entity.category);
      }
    };
  }

  // Empty because every bound or read value is a primitive or a String, so no type converters are
  // needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void delete(MaterialItem item) {
    // Room's check that this blocking call is not made inside a suspending transaction; it runs
    // before the transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      deletionAdapter.handle(item);
      // Marking success before endTransaction commits the delete; if handle throws, this is
      // skipped and the finally block rolls it back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MaterialItem> getAll() {
    // Rows come back newest create_time first.
    final String _sql = "SELECT * FROM multi_track_draft order by create_time desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per query, and getColumnIndexOrThrow fails at
      // once if the table lacks a column.
      final int _cursorIndexOfCategory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNameEn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "track_draft_id");
      final int _cursorIndexOfNameCn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "track_draft_name");
      final int _cursorIndexOfFilePath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "track_info_list");
      final int _cursorIndexOfDownloadUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "track_view_info");
      final int _cursorIndexOfFileSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      // Sized from the row count so the list never grows while filling; an empty table gives an
      // empty list, not null.
      final List<MaterialItem> _result = new ArrayList<MaterialItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MaterialItem _item;
        _item = new MaterialItem();
        _item.category = _cursor.getInt(_cursorIndexOfCategory);
        if (_cursor.isNull(_cursorIndexOfNameEn)) {
          _item.nameEn = null;
        } else {
          _item.nameEn = _cursor.getString(_cursorIndexOfNameEn);
        }
        if (_cursor.isNull(_cursorIndexOfNameCn)) {
          _item.nameCn = null;
        } else {
          _item.nameCn = _cursor.getString(_cursorIndexOfNameCn);
        }
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
          _item.downloadUrl = null;
        } else {
          _item.downloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        }
        _item.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping throws, which keeps the
      // query available to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MaterialItem findByCydeZoId(String cydeZoId) {
    final String _sql = "SELECT * FROM multi_track_draft where track_draft_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL, and since NULL = NULL is not true in SQL, that lookup matches no
    // row and returns null.
    if (cydeZoId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cydeZoId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCategory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNameEn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "track_draft_id");
      final int _cursorIndexOfNameCn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "track_draft_name");
      final int _cursorIndexOfFilePath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "track_info_list");
      final int _cursorIndexOfDownloadUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "track_view_info");
      final int _cursorIndexOfFileSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final MaterialItem _result;
      // Only the first matching row is mapped; further rows with the same track_draft_id are
      // ignored, and no match yields null.
      if (_cursor.moveToFirst()) {
        _result = new MaterialItem();
        _result.category = _cursor.getInt(_cursorIndexOfCategory);
        if (_cursor.isNull(_cursorIndexOfNameEn)) {
          _result.nameEn = null;
        } else {
          _result.nameEn = _cursor.getString(_cursorIndexOfNameEn);
        }
        if (_cursor.isNull(_cursorIndexOfNameCn)) {
          _result.nameCn = null;
        } else {
          _result.nameCn = _cursor.getString(_cursorIndexOfNameCn);
        }
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _result.filePath = null;
        } else {
          _result.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
          _result.downloadUrl = null;
        } else {
          _result.downloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        }
        _result.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> insert(MaterialItem... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each item is inserted in order and its row id collected; because all items share one
      // transaction, a failure on any of them rolls back the whole batch.
      List<Long> _result = insertionAdapter.insertAndReturnIdsList(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long count() {
    final String _sql = "SELECT COUNT(*) FROM multi_track_draft";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // COUNT(*) always yields one row, so the 0 branch is only a fallback for an empty cursor.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
