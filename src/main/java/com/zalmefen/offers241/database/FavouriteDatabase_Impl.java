/*
 * Builds the Room database for favourites. createOpenHelper wraps a RoomOpenHelper delegate in a
 * SupportSQLiteOpenHelper made by the configured factory, and that delegate creates, drops,
 * validates and opens the single favourite_table. On open, the delegate stores the database in
 * mDatabase and starts the invalidation tracker that createInvalidationTracker sets to watch
 * favourite_table, so observers of that table hear about writes. clearAllTables empties the table
 * inside a transaction, and getFavouriteDao lazily builds one FavouriteDao_Impl that every later
 * call returns.
 */
package com.zalmefen.offers241.database;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.zalmefen.offers241.database.dao.FavouriteDao;
import com.zalmefen.offers241.database.dao.FavouriteDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class FavouriteDatabase_Impl extends FavouriteDatabase {
  /**
   * Set lazily by getFavouriteDao. It is volatile so that a thread that sees it non-null outside
   * the lock also sees a fully built DAO.
   */
  private volatile FavouriteDao _favouriteDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to Delegate is the schema version that RoomOpenHelper checks against the
    // version stored in the database file.
    final RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public final void createAllTables(SupportSQLiteDatabase _db) {
        // Platform databases are routed through the New Relic instrumented execSQL
        boolean _isSQLiteDatabase = (Object) _db instanceof SQLiteDatabase;
        // Each statement below takes one of two paths chosen by the same flag, and both paths
        // carry identical SQL text, so any schema change has to be made in both branches.
        // merchant_id is the primary key, so the table holds at most one row per merchant.
        if (!_isSQLiteDatabase)
          _db.execSQL("CREATE TABLE IF NOT EXISTS `favourite_table` (`merchant_id` TEXT NOT NULL, `logo_url` TEXT NOT NULL, `merchant_name` TEXT NOT NULL, `outlet_id` TEXT, `outlet_name` TEXT, PRIMARY KEY(`merchant_id`))");
        else
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `favourite_table` (`merchant_id` TEXT NOT NULL, `logo_url` TEXT NOT NULL, `merchant_name` TEXT NOT NULL, `outlet_id` TEXT, `outlet_name` TEXT, PRIMARY KEY(`merchant_id`))");
        if (!_isSQLiteDatabase)
          _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        else
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here is the same first hash string passed to the RoomOpenHelper
        // constructor below, so the two must change together. INSERT OR REPLACE under the fixed id
        // keeps room_master_table at one row.
        if (!_isSQLiteDatabase)
          _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '10cbefa846869790eaadde2e22a6b61f')");
        else
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '10cbefa846869790eaadde2e22a6b61f')");
      }

      @Override
      public final void dropAllTables(SupportSQLiteDatabase _db) {
        // Only favourite_table is dropped here, and room_master_table is left in place.
        if (!((Object) _db instanceof SQLiteDatabase))
          _db.execSQL("DROP TABLE IF EXISTS `favourite_table`");
        else
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `favourite_table`");
        if (FavouriteDatabase_Impl.this.mCallbacks != null) {
          int _size = FavouriteDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            FavouriteDatabase_Impl.this.mCallbacks.get(_i);
          }
        }
      }

      @Override
      public final void onCreate(SupportSQLiteDatabase _db) {
        if (FavouriteDatabase_Impl.this.mCallbacks != null) {
          int _size = FavouriteDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            FavouriteDatabase_Impl.this.mCallbacks.get(_i);
          }
        }
      }

      @Override
      public final void onOpen(SupportSQLiteDatabase _db) {
        // The field is assigned before the inherited internalInitInvalidationTracker(_db) call, so that call and anything after
        // it see this database.
        FavouriteDatabase_Impl.this.mDatabase = _db;
        FavouriteDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (FavouriteDatabase_Impl.this.mCallbacks != null) {
          int _size = FavouriteDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            FavouriteDatabase_Impl.this.mCallbacks.get(_i);
          }
        }
      }

      @Override
      public final void onPreMigrate(SupportSQLiteDatabase db) {
        // Clears full-text-search sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected schema column by column. The boolean is NOT NULL and the fourth
        // argument is the primary-key position (1 for merchant_id, 0 for the rest), matching the
        // CREATE TABLE in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsFavouriteTable = new HashMap<String, TableInfo.Column>(5);
        _columnsFavouriteTable.put("merchant_id", new TableInfo.Column("merchant_id", "TEXT", true, 1, null, 1));
        _columnsFavouriteTable.put("logo_url", new TableInfo.Column("logo_url", "TEXT", true, 0, null, 1));
        _columnsFavouriteTable.put("merchant_name", new TableInfo.Column("merchant_name", "TEXT", true, 0, null, 1));
        _columnsFavouriteTable.put("outlet_id", new TableInfo.Column("outlet_id", "TEXT", false, 0, null, 1));
        _columnsFavouriteTable.put("outlet_name", new TableInfo.Column("outlet_name", "TEXT", false, 0, null, 1));
        // The table declares no foreign keys or indices, so both sets are empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavouriteTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavouriteTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavouriteTable = new TableInfo("favourite_table", _columnsFavouriteTable, _foreignKeysFavouriteTable, _indicesFavouriteTable);
        // Reads the table as it actually exists in the file. If it differs from the expected
        // description, the method returns an invalid result that carries both descriptions.
        final TableInfo _existingFavouriteTable = TableInfo.read(_db, "favourite_table");
        if (! _infoFavouriteTable.equals(_existingFavouriteTable)) {
          return new RoomOpenHelper.ValidationResult(false, "favourite_table(com.zalmefen.offers241.models.FavouriteModel).\n"
                  + " Expected:\n" + _infoFavouriteTable + "\n"
                  + " Found:\n" + _existingFavouriteTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "10cbefa846869790eaadde2e22a6b61f", "e625adf02b09dd28b8f3a67bd5c4aeca");
    // The helper gets the name from the configuration and has RoomOpenHelper as its callback. That
    // is how the delegate methods above run when the factory's helper creates, upgrades or opens
    // the file.
    final SupportSQLiteOpenHelper.Configuration.Builder _builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _builder.name(configuration.name);
    _builder.callback(openHelper);
    final SupportSQLiteOpenHelper.Configuration _config = _builder.build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_config);
    return _helper;
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so the tracker watches only favourite_table. A write
    // there re-runs observers such as the LiveData from FavouriteDao_Impl.getFavourites.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "favourite_table");
  }

  @Override
  public void clearAllTables() {
    // Rejects main-thread calls before the writable database is opened.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // endTransaction in the finally block commits only if setTransactionSuccessful was reached.
      // If the DELETE throws, the transaction rolls back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `favourite_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public final FavouriteDao getFavouriteDao() {
    // Double-checked locking. The unlocked read serves the usual case, and the re-check under the
    // lock stops two threads from each building a DAO.
    if (_favouriteDao != null) {
      return _favouriteDao;
    } else {
      synchronized(this) {
        if(_favouriteDao == null) {
          _favouriteDao = new FavouriteDao_Impl(this);
        }
        return _favouriteDao;
      }
    }
  }
}
