package com.zalmefen.offers241.database;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.b.e;
import androidx.room.h;
import androidx.room.n;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.zalmefen.offers241.database.dao.FavouriteDao;
import com.zalmefen.offers241.database.dao.FavouriteDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds a single favourite_table plus room_master_table; the DAO is created lazily and shared.
 */
public final class FavouriteDatabase_Impl extends FavouriteDatabase {
  /**
   * Volatile so a thread reading it outside the lock in getFavouriteDao never sees a
   * half-constructed DAO.
   */
  private volatile FavouriteDao _favouriteDao;

  @Override
  public final androidx.l.a.c_2 b(androidx.room.b_2 configuration) {
    final androidx.room.n openHelper = new androidx.room.n(configuration, new androidx.room.n.a_2() {
      @Override
      public final void b(androidx.l.a.b_2 _db) {
        // Platform databases are routed through the New Relic instrumented execSQL
        boolean _isSQLiteDatabase = (Object) _db instanceof SQLiteDatabase;
        // Each statement is written twice, once per branch, so any change to the SQL must be made
        // in both strings.
        if (!_isSQLiteDatabase)
          _db.c("CREATE TABLE IF NOT EXISTS `favourite_table` (`merchant_id` TEXT NOT NULL, `logo_url` TEXT NOT NULL, `merchant_name` TEXT NOT NULL, `outlet_id` TEXT, `outlet_name` TEXT, PRIMARY KEY(`merchant_id`))");
        else
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `favourite_table` (`merchant_id` TEXT NOT NULL, `logo_url` TEXT NOT NULL, `merchant_name` TEXT NOT NULL, `outlet_id` TEXT, `outlet_name` TEXT, PRIMARY KEY(`merchant_id`))");
        if (!_isSQLiteDatabase)
          _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        else
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Fixed id 42 with INSERT OR REPLACE keeps exactly one row; the hash text must equal the
        // first string passed to the helper constructor below.
        if (!_isSQLiteDatabase)
          _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '10cbefa846869790eaadde2e22a6b61f')");
        else
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '10cbefa846869790eaadde2e22a6b61f')");
      }

      @Override
      public final void a(androidx.l.a.b_2 _db) {
        // Only favourite_table is dropped; room_master_table and its row are left in place.
        if (!((Object) _db instanceof SQLiteDatabase))
          _db.c("DROP TABLE IF EXISTS `favourite_table`");
        else
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `favourite_table`");
        if (FavouriteDatabase_Impl.this.g != null) {
          int _size = FavouriteDatabase_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            FavouriteDatabase_Impl.this.g.get(_i);
          }
        }
      }

      @Override
      public final void a() {
        if (FavouriteDatabase_Impl.this.g != null) {
          int _size = FavouriteDatabase_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            FavouriteDatabase_Impl.this.g.get(_i);
          }
        }
      }

      @Override
      public final void c(androidx.l.a.b_2 _db) {
        // The field is assigned before the inherited a(_db) call, so that call and anything after
        // it see this database.
        FavouriteDatabase_Impl.this.a = _db;
        FavouriteDatabase_Impl.this.a(_db);
        if (FavouriteDatabase_Impl.this.g != null) {
          int _size = FavouriteDatabase_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            FavouriteDatabase_Impl.this.g.get(_i);
          }
        }
      }

      @Override
      public final void e(androidx.l.a.b_2 db) {
        androidx.room.b.c_2.a(db);
      }

      @Override
      public final androidx.room.n.b_2 d(androidx.l.a.b_2 _db) {
        // Expected shape of favourite_table, which must stay in step with the CREATE TABLE above:
        // merchant_id alone has 1 in the fourth argument, matching its PRIMARY KEY, and only the
        // two outlet columns are nullable.
        final HashMap<String, e.a_2> _columnsFavouriteTable = new HashMap<String, e.a_2>(5);
        _columnsFavouriteTable.put("merchant_id", new e.a_2("merchant_id", "TEXT", true, 1, null, 1));
        _columnsFavouriteTable.put("logo_url", new e.a_2("logo_url", "TEXT", true, 0, null, 1));
        _columnsFavouriteTable.put("merchant_name", new e.a_2("merchant_name", "TEXT", true, 0, null, 1));
        _columnsFavouriteTable.put("outlet_id", new e.a_2("outlet_id", "TEXT", false, 0, null, 1));
        _columnsFavouriteTable.put("outlet_name", new e.a_2("outlet_name", "TEXT", false, 0, null, 1));
        final HashSet<androidx.room.b.e.b_2> _foreignKeysFavouriteTable = new HashSet<androidx.room.b.e.b_2>(0);
        final HashSet<e.d_2> _indicesFavouriteTable = new HashSet<e.d_2>(0);
        final e _infoFavouriteTable = new e("favourite_table", _columnsFavouriteTable, _foreignKeysFavouriteTable, _indicesFavouriteTable);
        final e _existingFavouriteTable = e.a(_db, "favourite_table");
        // Any difference in columns, keys or indices produces a false result carrying both the
        // expected and the found description.
        if (! _infoFavouriteTable.equals(_existingFavouriteTable)) {
          return new androidx.room.n.b_2(false, "favourite_table(com.zalmefen.offers241.models.FavouriteModel).\n"
                  + " Expected:\n" + _infoFavouriteTable + "\n"
                  + " Found:\n" + _existingFavouriteTable);
        }
        return new androidx.room.n.b_2(true, null);
      }
    }, "10cbefa846869790eaadde2e22a6b61f", "e625adf02b09dd28b8f3a67bd5c4aeca");
    // The helper is built from the configuration's fields and the open callbacks above, then
    // created by the configuration's own factory.
    final androidx.l.a.c_2.b_2.a_2 _builder = androidx.l.a.c_2.b_2.a(configuration.b);
    _builder.b = configuration.c;
    _builder.c = openHelper;
    final androidx.l.a.c_2.b_2 _config = _builder.a();
    final androidx.l.a.c_2 _helper = configuration.a.a(_config);
    return _helper;
  }

  @Override
  public final h a() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new h(this, _shadowTablesMap, _viewTables, "favourite_table");
  }

  @Override
  public final FavouriteDao getFavouriteDao() {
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
