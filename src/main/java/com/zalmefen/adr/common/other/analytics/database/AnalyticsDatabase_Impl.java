/*
 * Implements a Room database with two analytics tables, analytics_sessions and analytics_events.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates, drops and validates those
 * tables and stores the schema identity hash in room_master_table, then passes the resulting
 * configuration to the factory supplied in the DatabaseConfiguration. Each DDL statement goes
 * through SQLiteInstrumentation.execSQL when the database object is a framework SQLiteDatabase,
 * and through the support interface otherwise. clearAllTables empties both tables in one
 * transaction, createInvalidationTracker registers both for change tracking, and getAnalyticsDao
 * lazily creates one shared DAO.
 */
package com.zalmefen.adr.common.other.analytics.database;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.zalmefen.adr.common.other.analytics.database.dao.AnalyticsDao;
import com.zalmefen.adr.common.other.analytics.database.dao.AnalyticsDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AnalyticsDatabase_Impl extends AnalyticsDatabase {

  /**
   * volatile so that the unlocked null check in getAnalyticsDao sees a DAO that another thread has
   * fully assigned inside the synchronized block.
   */
  private volatile AnalyticsDao analyticsDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's argument 1 is the schema version. The first trailing string matches the hash
    // inserted into room_master_table by createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Both branches run identical SQL; the type check only selects the instrumented call for
        // framework databases.
        boolean _isFrameworkSqliteDb = (Object) _db instanceof SQLiteDatabase;
        if(!_isFrameworkSqliteDb) {
          // IF NOT EXISTS makes the statement harmless when the table already exists.
          // AUTOINCREMENT makes SQLite not reuse session ids after rows are deleted.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `analytics_sessions` (`session_info_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `events_session_token` TEXT, `event_session_json` TEXT, `timestamp` INTEGER)");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `analytics_sessions` (`session_info_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `events_session_token` TEXT, `event_session_json` TEXT, `timestamp` INTEGER)");
        }
        if(!_isFrameworkSqliteDb) {
          // session_info_id is NOT NULL but has no foreign key, so deleting a session row does not
          // remove its events.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `analytics_events` (`event_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `session_info_id` INTEGER NOT NULL, `event_json` TEXT)");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `analytics_events` (`event_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `session_info_id` INTEGER NOT NULL, `event_json` TEXT)");
        }
        if(!_isFrameworkSqliteDb) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        if(!_isFrameworkSqliteDb) {
          // INSERT OR REPLACE on the fixed id keeps a single row, so running creation again
          // overwrites the stored hash instead of adding a second row.
          _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '89bf1871ba55379740aef3d58b4f6b6e')");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '89bf1871ba55379740aef3d58b4f6b6e')");
        }
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        boolean _isFrameworkSqliteDb = (Object) _db instanceof SQLiteDatabase;
        if(!_isFrameworkSqliteDb) {
          _db.execSQL("DROP TABLE IF EXISTS `analytics_sessions`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `analytics_sessions`");
        }
        if(!_isFrameworkSqliteDb) {
          _db.execSQL("DROP TABLE IF EXISTS `analytics_events`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `analytics_events`");
        }
        if(AnalyticsDatabase_Impl.this.mCallbacks != null) {
          int _size = AnalyticsDatabase_Impl.this.mCallbacks.size();
          for(int _i = 0; _i < _size; _i++) {
              AnalyticsDatabase_Impl.this.mCallbacks.get(_i);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if(AnalyticsDatabase_Impl.this.mCallbacks != null) {
          int _size = AnalyticsDatabase_Impl.this.mCallbacks.size();
          for(int _i = 0; _i < _size; _i++) {
              AnalyticsDatabase_Impl.this.mCallbacks.get(_i);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before tracking is initialized so that the tracker and the rest of the database
        // use the connection just opened.
        AnalyticsDatabase_Impl.this.mDatabase = _db;
        AnalyticsDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if(AnalyticsDatabase_Impl.this.mCallbacks != null) {
          int _size = AnalyticsDatabase_Impl.this.mCallbacks.size();
          for(int _i = 0; _i < _size; _i++) {
              AnalyticsDatabase_Impl.this.mCallbacks.get(_i);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected columns: each Column gives the name, SQL type, NOT NULL flag, primary-key
        // position (1 for the key, 0 otherwise) and a null default value.
        final HashMap<String, TableInfo.Column> _columnsAnalyticsSessions = new HashMap<>(4);
        _columnsAnalyticsSessions.put("session_info_id", new TableInfo.Column("session_info_id", "INTEGER", true, 1, null, 1));
        _columnsAnalyticsSessions.put("events_session_token", new TableInfo.Column("events_session_token", "TEXT", false, 0, null, 1));
        _columnsAnalyticsSessions.put("event_session_json", new TableInfo.Column("event_session_json", "TEXT", false, 0, null, 1));
        _columnsAnalyticsSessions.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnalyticsSessions = new HashSet<>(0);
        final HashSet<TableInfo.Index> _indicesAnalyticsSessions = new HashSet<>(0);
        final TableInfo _infoAnalyticsSessions = new TableInfo("analytics_sessions", _columnsAnalyticsSessions, _foreignKeysAnalyticsSessions, _indicesAnalyticsSessions);
        // Reads the live table's description; any difference from the expected columns, keys or
        // indices returns an invalid result naming the model class with both descriptions, and the
        // first failing table ends the check.
        final TableInfo _existingAnalyticsSessions = TableInfo.read(_db, "analytics_sessions");
        if (! _infoAnalyticsSessions.equals(_existingAnalyticsSessions)) {
          return new RoomOpenHelper.ValidationResult(false, "analytics_sessions(com.zalmefen.adr.common.other.analytics.database.model.SessionModel).\n"
                  + " Expected:\n" + _infoAnalyticsSessions + "\n"
                  + " Found:\n" + _existingAnalyticsSessions);
        }
        final HashMap<String, TableInfo.Column> _columnsAnalyticsEvents = new HashMap<>(3);
        _columnsAnalyticsEvents.put("event_id", new TableInfo.Column("event_id", "INTEGER", true, 1, null, 1));
        _columnsAnalyticsEvents.put("session_info_id", new TableInfo.Column("session_info_id", "INTEGER", true, 0, null, 1));
        _columnsAnalyticsEvents.put("event_json", new TableInfo.Column("event_json", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnalyticsEvents = new HashSet<>(0);
        final HashSet<TableInfo.Index> _indicesAnalyticsEvents = new HashSet<>(0);
        final TableInfo _infoAnalyticsEvents = new TableInfo("analytics_events", _columnsAnalyticsEvents, _foreignKeysAnalyticsEvents, _indicesAnalyticsEvents);
        final TableInfo _existingAnalyticsEvents = TableInfo.read(_db, "analytics_events");
        if (! _infoAnalyticsEvents.equals(_existingAnalyticsEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "analytics_events(com.zalmefen.adr.common.other.analytics.database.model.EventModel).\n"
                  + " Expected:\n" + _infoAnalyticsEvents + "\n"
                  + " Found:\n" + _existingAnalyticsEvents);
        }
        // Reached only when both tables match their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "89bf1871ba55379740aef3d58b4f6b6e", "fee5456c3634dd0b0cbbf5593b32a5c5");
    // Combines the context and file name from Room's configuration with the callback above, and
    // lets the configured factory create the actual helper.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqlite3HelperBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqlite3HelperBuilder.name(configuration.name);
    _sqlite3HelperBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqlite3Config = _sqlite3HelperBuilder.build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqlite3Config);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, since the deletes, checkpoint and VACUUM below can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `analytics_sessions`");
      _db.execSQL("DELETE FROM `analytics_events`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the pending changes into the main
      // file. VACUUM cannot run inside a transaction, so if clearAllTables was called within an
      // outer transaction, VACUUM is skipped.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty; only the two listed
    // tables can be observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "analytics_sessions","analytics_events");
  }

  @Override
  public AnalyticsDao getAnalyticsDao() {
    // Double-checked locking: the fast path returns without locking, and the recheck under the
    // lock makes sure only one AnalyticsDaoImpl is created when threads race.
    if (analyticsDao != null) {
      return analyticsDao;
    } else {
      synchronized(this) {
        if(analyticsDao == null) {
          analyticsDao = new AnalyticsDaoImpl(this);
        }
        return analyticsDao;
      }
    }
  }
}
