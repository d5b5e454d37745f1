/*
 * Builds the Room open helper for a database holding two tables, locations and country_codes, and
 * hands out lazily created DAOs for them. createOpenHelper wraps a delegate whose callbacks create
 * or drop the tables, record the schema identity, check the columns on disk against an expected
 * layout and, on open, store the database and start invalidation tracking. The helper itself comes
 * from the factory in the supplied configuration. clearAllTables empties both tables in one
 * transaction, and createInvalidationTracker watches the same two tables. Each DAO is created at
 * most once per instance and then shared by later callers.
 */
package com.zalmefen.adr.database;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.zalmefen.adr.database.dao.CountryCodeDao;
import com.zalmefen.adr.database.dao.CountryCodeDao_Impl;
import com.zalmefen.adr.database.dao.LocationDao;
import com.zalmefen.adr.database.dao.LocationDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class CommonDatabase_Impl extends CommonDatabase {
    /**
     * Cached DAO instances, null until first requested. They are volatile so that a value written
     * inside the synchronized block is seen by the unlocked fast-path read in the getters.
     */
    private volatile CountryCodeDao _countryCodeDao;
    private volatile LocationDao _locationDao;

    @Override // androidx.room.RoomDatabase
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The two strings passed after the delegate are the identity and legacy hashes that
        // RoomOpenHelper checks against room_master_table. The first must equal the value inserted
        // at the end of createAllTables.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void createAllTables(SupportSQLiteDatabase database) {
                // Statements on a framework SQLiteDatabase go through New Relic's instrumentation
                boolean instrumented = (Object) database instanceof SQLiteDatabase;
                // Each statement appears with the same SQL text in both branches, so a schema
                // change must be made twice here and again in onValidateSchema.
                if (!instrumented) {
                    // The caller-supplied id is the primary key, with no autoincrement. An insert
                    // with an existing id therefore replaces that row under the INSERT OR REPLACE
                    // used by LocationDao_Impl.
                    database.execSQL("CREATE TABLE IF NOT EXISTS `locations` (`id` INTEGER NOT NULL, `name` TEXT, `flag` TEXT, `background` TEXT, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `currency` TEXT, `language` TEXT, `is_show_category` INTEGER NOT NULL, `is_careem_enabled` INTEGER NOT NULL, `reload_background` INTEGER NOT NULL, `active` INTEGER NOT NULL, `version` INTEGER NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database,
                            "CREATE TABLE IF NOT EXISTS `locations` (`id` INTEGER NOT NULL, `name` TEXT, `flag` TEXT, `background` TEXT, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `currency` TEXT, `language` TEXT, `is_show_category` INTEGER NOT NULL, `is_careem_enabled` INTEGER NOT NULL, `reload_background` INTEGER NOT NULL, `active` INTEGER NOT NULL, `version` INTEGER NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                }
                if (!instrumented) {
                    // pid is AUTOINCREMENT. CountryCodeDao_Impl binds it through nullif(?, 0), so
                    // a pid of 0 lets SQLite assign the next key.
                    database.execSQL("CREATE TABLE IF NOT EXISTS `country_codes` (`pid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msisdn_cc` TEXT, `name` TEXT, `short_name` TEXT)");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database,
                            "CREATE TABLE IF NOT EXISTS `country_codes` (`pid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msisdn_cc` TEXT, `name` TEXT, `short_name` TEXT)");
                }
                if (!instrumented) {
                    // room_master_table keeps the schema identity hash that Room reads back on
                    // later opens.
                    database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database,
                            "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                }
                if (!instrumented) {
                    // Writes the same identity hash that is passed to RoomOpenHelper below. The
                    // return skips the instrumented branch that follows.
                    database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b1b7ff5f00217eb0eb794c09897f5c54')");
                    return;
                }
                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database,
                        "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b1b7ff5f00217eb0eb794c09897f5c54')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void dropAllTables(SupportSQLiteDatabase database) {
                // Drops use the same split as creation. Both tables are dropped before the loop
                // over mCallbacks.
                boolean instrumented = (Object) database instanceof SQLiteDatabase;
                if (!instrumented) {
                    database.execSQL("DROP TABLE IF EXISTS `locations`");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "DROP TABLE IF EXISTS `locations`");
                }
                if (!instrumented) {
                    database.execSQL("DROP TABLE IF EXISTS `country_codes`");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "DROP TABLE IF EXISTS `country_codes`");
                }
                if (CommonDatabase_Impl.this.mCallbacks != null) {
                    int size = CommonDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        CommonDatabase_Impl.this.mCallbacks.get(i);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onCreate(SupportSQLiteDatabase database) {
                if (CommonDatabase_Impl.this.mCallbacks != null) {
                    int size = CommonDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        CommonDatabase_Impl.this.mCallbacks.get(i);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onOpen(SupportSQLiteDatabase database) {
                // The field is set before internalInitInvalidationTracker(database) is called, so
                // that call runs with it already assigned.
                CommonDatabase_Impl.this.mDatabase = database;
                // Starts change tracking on this connection, so the tracker built by
                // createInvalidationTracker can observe writes to locations and country_codes.
                CommonDatabase_Impl.this.internalInitInvalidationTracker(database);
                if (CommonDatabase_Impl.this.mCallbacks != null) {
                    int size = CommonDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        CommonDatabase_Impl.this.mCallbacks.get(i);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onPreMigrate(SupportSQLiteDatabase database) {
                // Removes full-text-search sync triggers before any migration runs. The CREATE
                // statements above declare no FTS tables of their own.
                DBUtil.dropFtsSyncTriggers(database);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
                // Each entry gives the column name, the declared type, whether it is NOT NULL, and
                // its position in the primary key. For example, id is INTEGER, NOT NULL, key
                // position 1, while lat is REAL, NOT NULL, position 0. These must mirror the
                // CREATE statement in createAllTables(), or the comparison below fails.
                HashMap hashMap = new HashMap(14);
                // id is the only column with a nonzero primary-key position, matching PRIMARY
                // KEY(`id`) in the CREATE statement.
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                hashMap.put("flag", new TableInfo.Column("flag", "TEXT", false, 0, null, 1));
                hashMap.put("background", new TableInfo.Column("background", "TEXT", false, 0, null, 1));
                hashMap.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, 1));
                hashMap.put("lng", new TableInfo.Column("lng", "REAL", true, 0, null, 1));
                hashMap.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, 1));
                hashMap.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, 1));
                hashMap.put("is_show_category", new TableInfo.Column("is_show_category", "INTEGER", true, 0, null, 1));
                hashMap.put("is_careem_enabled", new TableInfo.Column("is_careem_enabled", "INTEGER", true, 0, null, 1));
                hashMap.put("reload_background", new TableInfo.Column("reload_background", "INTEGER", true, 0, null, 1));
                hashMap.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, 1));
                hashMap.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, 1));
                hashMap.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
                // The two empty sets mean no foreign keys and no indices are expected.
                // TableInfo.read returns what the file actually contains, and equals compares the
                // two.
                TableInfo expectedLocations = new TableInfo("locations", hashMap, new HashSet(0), new HashSet(0));
                TableInfo foundLocations = TableInfo.read(database, "locations");
                if (!expectedLocations.equals(foundLocations)) {
                    // On a mismatch the result is invalid and carries both layouts as text.
                    // Checking stops at the first bad table, so country_codes is not examined in
                    // that case.
                    return new RoomOpenHelper.ValidationResult(false, "locations(com.zalmefen.adr.home.models.LocationModel).\n Expected:\n" + expectedLocations + "\n Found:\n" + foundLocations);
                }
                HashMap hashMap2 = new HashMap(4);
                // pid is NOT NULL with key position 1, mirroring INTEGER PRIMARY KEY AUTOINCREMENT
                // NOT NULL.
                hashMap2.put("pid", new TableInfo.Column("pid", "INTEGER", true, 1, null, 1));
                hashMap2.put("msisdn_cc", new TableInfo.Column("msisdn_cc", "TEXT", false, 0, null, 1));
                hashMap2.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                hashMap2.put("short_name", new TableInfo.Column("short_name", "TEXT", false, 0, null, 1));
                TableInfo expectedCountryCodes = new TableInfo("country_codes", hashMap2, new HashSet(0), new HashSet(0));
                TableInfo foundCountryCodes = TableInfo.read(database, "country_codes");
                if (!expectedCountryCodes.equals(foundCountryCodes)) {
                    return new RoomOpenHelper.ValidationResult(false, "country_codes(com.zalmefen.adr.common.models.model.Nationality).\n Expected:\n" + expectedCountryCodes + "\n Found:\n" + foundCountryCodes);
                }
                // Both tables matched, so opening the database proceeds.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "b1b7ff5f00217eb0eb794c09897f5c54", "c1e314c8efd2c956cd35a1bf1e7596c7");
        // The Room callback is installed on a new helper configuration that carries the context
        // and file name. The configured factory then builds the actual SupportSQLiteOpenHelper.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        builder.name(configuration.name);
        builder.callback(openHelper);
        SupportSQLiteOpenHelper.Configuration helperConfiguration = builder.build();
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override // androidx.room.RoomDatabase
    public final void clearAllTables() {
        // Fails when called on the main thread, because the deletes and the VACUUM below are
        // blocking disk work.
        super.assertNotMainThread();
        final SupportSQLiteDatabase database = super.getOpenHelper().getWritableDatabase();
        try {
            // Both DELETEs share one transaction. If the second one throws,
            // setTransactionSuccessful is never reached and the first delete is rolled back as
            // well.
            super.beginTransaction();
            database.execSQL("DELETE FROM `locations`");
            database.execSQL("DELETE FROM `country_codes`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint is forced and its cursor is closed
            // at once. VACUUM then runs only when no outer transaction is still open, since SQLite
            // rejects VACUUM inside a transaction.
            database.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!database.inTransaction()) {
                database.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    public final InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean there are no shadow tables and no view-to-table mappings. The
        // listed table names are the ones that observers can subscribe to.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "locations", "country_codes");
    }

    @Override // com.zalmefen.adr.database.CommonDatabase
    public final LocationDao locationDao() {
        LocationDao locationDao;
        // Double-checked locking. The unlocked read returns an existing DAO quickly, and the check
        // repeats inside synchronized(this) so that two racing threads still build only one
        // LocationDao_Impl.
        if (this._locationDao != null) {
            return this._locationDao;
        }
        synchronized (this) {
            if (this._locationDao == null) {
                this._locationDao = new LocationDao_Impl(this);
            }
            locationDao = this._locationDao;
        }
        return locationDao;
    }

    @Override // com.zalmefen.adr.database.CommonDatabase
    public final CountryCodeDao countryCodeDao() {
        CountryCodeDao countryCodeDao;
        // Same double-checked pattern as locationDao, guarding a single CountryCodeDao_Impl per
        // database instance.
        if (this._countryCodeDao != null) {
            return this._countryCodeDao;
        }
        synchronized (this) {
            if (this._countryCodeDao == null) {
                this._countryCodeDao = new CountryCodeDao_Impl(this);
            }
            countryCodeDao = this._countryCodeDao;
        }
        return countryCodeDao;
    }
}
