/*
 * Implements a Room database holding one table, multi_track_draft, at schema version 1.
 * createOpenHelper wires up a RoomOpenHelper delegate that creates, drops and validates that
 * table, then hands it to the SQLite helper factory from the configuration. The invalidation
 * tracker watches the same table. getCydeZoDao builds the DAO once and reuses it, and
 * clearAllTables empties the table inside a transaction.
 */
package com.elnelin.framework.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.cydezo.CydeZoDao;
import app.cydezo.CydeZoDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DbOpenHelper_Impl extends DbOpenHelper {
  // Volatile so that the unlocked first check in getCydeZoDao sees a fully constructed DAO
  // published by another thread.
  public volatile CydeZoDao _cydeZoDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 here, together with the two hashes passed after the delegate, lets Room decide on
    // open whether the stored schema matches this code.
    final RoomOpenHelper _openDelegate = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Creates the schema and records its identity hash.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `multi_track_draft` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `track_draft_id` TEXT, `track_draft_name` TEXT, `track_info_list` TEXT, `track_view_info` TEXT, `create_time` INTEGER NOT NULL)");
        // With this unique index, a second row with the same track_draft_id violates the
        // constraint, although SQLite allows several rows whose track_draft_id is NULL.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_multi_track_draft_track_draft_id` ON `multi_track_draft` (`track_draft_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored hash must equal the identity hash handed to RoomOpenHelper below, because
        // Room compares the two on open to detect a schema change.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4f8e9397e93b15fa789b4ae96cfc672d')");
      }

      // Drops the schema and notifies the registered callbacks.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Dropping the table discards every saved draft; the callbacks are then told through
        // onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `multi_track_draft`");
        if (DbOpenHelper_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DbOpenHelper_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) DbOpenHelper_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
          }
        }
      }

      // Notifies the registered callbacks that the database was created.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (DbOpenHelper_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DbOpenHelper_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) DbOpenHelper_Impl.this.mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      // Keeps the opened database and notifies the registered callbacks.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored and invalidation tracking is initialized before the callbacks run,
        // so the tracker is already in place for any writes a callback makes.
        DbOpenHelper_Impl.this.mDatabase = _db;
        DbOpenHelper_Impl.this.internalInitInvalidationTracker(_db);
        if (DbOpenHelper_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DbOpenHelper_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) DbOpenHelper_Impl.this.mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares the expected table layout with the one found on disk.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected layout: each Column gives name, type affinity, NOT NULL flag, primary-key
        // position and default value. Only id has key position 1, and id and create_time are NOT
        // NULL, as in the CREATE statement.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsMultiCydeZo = new HashMap<String, androidx.room.util.TableInfo.Column>(6);
        _columnsMultiCydeZo.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsMultiCydeZo.put("track_draft_id", new androidx.room.util.TableInfo.Column("track_draft_id", "TEXT", false, 0, null, 1));
        _columnsMultiCydeZo.put("track_draft_name", new androidx.room.util.TableInfo.Column("track_draft_name", "TEXT", false, 0, null, 1));
        _columnsMultiCydeZo.put("track_info_list", new androidx.room.util.TableInfo.Column("track_info_list", "TEXT", false, 0, null, 1));
        _columnsMultiCydeZo.put("track_view_info", new androidx.room.util.TableInfo.Column("track_view_info", "TEXT", false, 0, null, 1));
        _columnsMultiCydeZo.put("create_time", new androidx.room.util.TableInfo.Column("create_time", "INTEGER", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysMultiCydeZo = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesMultiCydeZo = new HashSet<androidx.room.util.TableInfo.Index>(1);
        // Must describe the same unique ascending index that createAllTables builds, or validation
        // fails on every open.
        _indicesMultiCydeZo.add(new androidx.room.util.TableInfo.Index("index_multi_track_draft_track_draft_id", true, Arrays.asList("track_draft_id"), Arrays.asList("ASC")));
        final androidx.room.util.TableInfo _infoMultiCydeZo = new androidx.room.util.TableInfo("multi_track_draft", _columnsMultiCydeZo, _foreignKeysMultiCydeZo, _indicesMultiCydeZo);
        final androidx.room.util.TableInfo _existingMultiCydeZo = androidx.room.util.TableInfo.read(_db, "multi_track_draft");
        // Any difference in columns, nullability, keys or indices yields a failed result carrying
        // both layouts, which Room raises as an error when opening.
        if (!_infoMultiCydeZo.equals(_existingMultiCydeZo)) {
          return new RoomOpenHelper.ValidationResult(false, "multi_track_draft(com.elnelin.framework.data.db.model.MultiCydeZo).\n"
                  + " Expected:\n" + _infoMultiCydeZo + "\n"
                  + " Found:\n" + _existingMultiCydeZo);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4f8e9397e93b15fa789b4ae96cfc672d", "ba91541f72ff19c1d17927813b6f0ead");
    final SupportSQLiteOpenHelper.Configuration _sqliteHelperBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openDelegate).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteHelperBuilder);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables or views, so
    // multi_track_draft is the only table observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "multi_track_draft");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists the converters the DAO implementation needs, keyed by the DAO interface.
    _typeConvertersMap.put(CydeZoDao.class, CydeZoDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<androidx.room.migration.Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations exist for version 1, so an empty list is returned.
    return Arrays.asList(new androidx.room.migration.Migration[0]);
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed when the
    // database was built.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `multi_track_draft`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves the written pages into the main
      // file. VACUUM then runs only when no outer transaction is open, because SQLite rejects
      // VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CydeZoDao getCydeZoDao() {
    // Double-checked creation: the fast path skips locking once the DAO exists, and the second
    // check under the lock stops two threads from each building one.
    if (_cydeZoDao != null) {
      return _cydeZoDao;
    } else {
      synchronized(this) {
        if(_cydeZoDao == null) {
          _cydeZoDao = new CydeZoDaoImpl(this);
        }
        return _cydeZoDao;
      }
    }
  }
}
