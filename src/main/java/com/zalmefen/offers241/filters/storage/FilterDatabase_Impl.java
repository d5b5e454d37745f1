/*
 * Room database implementation backing a single table, selected_filter_table. createOpenHelper
 * wires a RoomOpenHelper whose delegate creates, drops, validates and opens the schema at version
 * 1. onOpen stores the opened database and starts the invalidation tracker built by
 * createInvalidationTracker, which watches only that table. clearAllTables deletes every row
 * inside a transaction, and filterDao lazily creates one SelectedFilterDaoImpl shared by all
 * callers. Each delegate statement goes to SQLiteInstrumentation.execSQL when the database object
 * is an SQLiteDatabase and to its own execSQL otherwise.
 */
package com.zalmefen.offers241.filters.storage;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.zalmefen.offers241.filters.storage.dao.FilterDao;
import com.zalmefen.offers241.filters.storage.dao.SelectedFilterDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Implementation of {@link FilterDatabase} holding the
 * <code>selected_filter_table</code> table.
 */
public final class FilterDatabase_Impl
extends             FilterDatabase
{

    /**
     * volatile so that the unlocked read in filterDao sees a fully constructed DAO published by
     * another thread.
     */
    private volatile    FilterDao  selectedFilterDao;
  @Override
    public final
    SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Room builds the helper from the configuration, a delegate for schema version 1 and two
        // hash strings, and compares the hash stored in room_master_table with these to decide
        // whether the file on disk matches this schema.
        RoomOpenHelper openCallback =
        new RoomOpenHelper(configuration,
            new RoomOpenHelper.Delegate(1) {
                @Override
                public final void onCreate(SupportSQLiteDatabase db) {
                    // Walks the registered callbacks without invoking them.
                    if (mCallbacks != null) {
                        int size = mCallbacks.size();
                        for (int i = 0; i < size; i++) {
                            mCallbacks.get(i);
                        }
                    }
                }


                @Override
                public final void dropAllTables(SupportSQLiteDatabase db) {
                    // Both branches run the same DROP; the instanceof test only chooses which
                    // execSQL receives it, and IF EXISTS keeps it from failing when the table is
                    // absent.
                    if (!((Object) db instanceof SQLiteDatabase)) {
                        db.execSQL("DROP TABLE IF EXISTS `selected_filter_table`");
                    } else {
                        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "DROP TABLE IF EXISTS `selected_filter_table`");
                    }
                    if (mCallbacks != null) {
                        int size = mCallbacks.size();
                        for (int i = 0; i < size; i++) {
                            mCallbacks.get(i);
                        }
                    }
                }

                @Override
                public final void createAllTables(SupportSQLiteDatabase db) {
                    if (!((Object) db instanceof SQLiteDatabase)) {
                        // deeplink, tab_id, category_id and sub_category_id together form the
                        // primary key, so at most one row exists for each combination; all eleven
                        // columns are NOT NULL.
                        db.execSQL("CREATE TABLE IF NOT EXISTS `selected_filter_table` (`deeplink` TEXT NOT NULL, `id` TEXT NOT NULL, `tab_id` TEXT NOT NULL, `category_id` INTEGER NOT NULL, `category_name` TEXT NOT NULL, `category_api_name` TEXT NOT NULL, `sub_category_id` INTEGER NOT NULL, `sub_category_name` TEXT NOT NULL, `subcategory_api_name` TEXT NOT NULL, `isSelected` INTEGER NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`deeplink`, `tab_id`, `category_id`, `sub_category_id`))");
                    } else {
                        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS `selected_filter_table` (`deeplink` TEXT NOT NULL, `id` TEXT NOT NULL, `tab_id` TEXT NOT NULL, `category_id` INTEGER NOT NULL, `category_name` TEXT NOT NULL, `category_api_name` TEXT NOT NULL, `sub_category_id` INTEGER NOT NULL, `sub_category_name` TEXT NOT NULL, `subcategory_api_name` TEXT NOT NULL, `isSelected` INTEGER NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`deeplink`, `tab_id`, `category_id`, `sub_category_id`))");
                    }
                    if (!((Object) db instanceof SQLiteDatabase)) {
                        // room_master_table holds the identity hash that Room reads back on later
                        // opens.
                        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,"
                                + "identity_hash TEXT)");
                    } else {
                        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,"
                                + "identity_hash TEXT)");
                    }
                    if (!((Object) db instanceof SQLiteDatabase)) {
                        // The hash written here is the same string passed as the first hash to
                        // RoomOpenHelper; if the schema changes, both must change together or the
                        // next open reports a mismatch.
                        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '587f3feb1a90a44554b2eb0b792cb229')");
                    } else {
                        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '587f3feb1a90a44554b2eb0b792cb229')");
                    }
                }

                @Override
                public final void onOpen(SupportSQLiteDatabase db) {
                    // Stores the opened connection and sets up change tracking on it before the
                    // registered callbacks are reached.
                    FilterDatabase_Impl.this.mDatabase = db;
                    FilterDatabase_Impl.this.internalInitInvalidationTracker(db);
                    if (mCallbacks != null) {
                        int size = mCallbacks.size();
                        for (int i = 0; i < size; i++) {
                            mCallbacks.get(i);
                        }
                    }
                }

                @Override
                public final void onPreMigrate(SupportSQLiteDatabase db) {
                    // Removes full-text-search sync triggers before a migration runs; the schema
                    // shown here declares no FTS tables.
                    DBUtil.dropFtsSyncTriggers(db);
                }

                @Override
                public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            // The expected columns mirror the CREATE TABLE statement; the fourth Column argument
            // is the 1-based position in the primary key and 0 for non-key columns, e.g. deeplink
            // 1, tab_id 2, category_id 3, sub_category_id 4.
            final HashMap<String, TableInfo.Column>  columns =
            new HashMap<>(11);

            columns.put("deeplink",
                new TableInfo.Column("deeplink", "TEXT", true, 1,
                    null, 1));

            columns.put("id",
                new TableInfo.Column("id", "TEXT", true, 0,
                    null, 1));

            columns.put("tab_id",
                new TableInfo.Column("tab_id", "TEXT", true, 2,
                    null, 1));

            columns.put("category_id",
                new TableInfo.Column("category_id", "INTEGER", true, 3,
                    null, 1));

            columns.put("category_name",
                new TableInfo.Column("category_name", "TEXT", true, 0,
                    null, 1));

            columns.put("category_api_name",
                new TableInfo.Column("category_api_name", "TEXT", true, 0,
                    null, 1));

            columns.put("sub_category_id",
                new TableInfo.Column("sub_category_id", "INTEGER", true, 4,
                    null, 1));

            columns.put("sub_category_name",
                new TableInfo.Column("sub_category_name", "TEXT", true, 0,
                    null, 1));

            columns.put("subcategory_api_name",
                new TableInfo.Column("subcategory_api_name", "TEXT", true, 0,
                    null, 1));

            columns.put("isSelected",
                new TableInfo.Column("isSelected", "INTEGER", true, 0,
                    null, 1));

            columns.put("position",
                new TableInfo.Column("position", "INTEGER", true, 0,
                    null, 1));

            // No foreign keys and no indices are expected for this table.
            final HashSet<TableInfo.ForeignKey> foreignKeys =
            new HashSet<>(0);

                        final HashSet<TableInfo.Index> indices =
            new HashSet<>(0);

                        final TableInfo expected =
            new TableInfo("selected_filter_table", columns,
            foreignKeys, indices);

            // Reads the actual columns, foreign keys and indices from the opened database for
            // comparison.
            final TableInfo found =
                TableInfo.read(db, "selected_filter_table");
            // Any difference in columns, keys or indices makes this false; the message includes
            // both descriptions so the mismatch can be read from the failure.
            if (!expected.equals(found)) {
                return new RoomOpenHelper.ValidationResult(false,
                    "selected_filter_table(com.zalmefen.offers241.filters.models.ModelSelectedFilter).\n"
                        + " Expected:\n" + expected + "\n"
                        + " Found:\n" + found);
            }
            return new RoomOpenHelper.ValidationResult(true, null);
            }
           },
            "587f3feb1a90a44554b2eb0b792cb229",
            "ddd54ec55402feaf24cdb22c2e34506a");

        SupportSQLiteOpenHelper.Configuration.Builder builder =
            SupportSQLiteOpenHelper.Configuration.builder(configuration.context);

        // A null name makes the factory create an in-memory database; otherwise the name selects
        // the database file.
        builder.name(configuration.name);
        builder.callback(openCallback);

        SupportSQLiteOpenHelper.Configuration config = builder.build();

        // The configured factory builds the real helper, and openCallback receives its create,
        // open and upgrade events.
        return configuration.sqliteOpenHelperFactory.create(config);
    }

    @Override
    public final
    InvalidationTracker createInvalidationTracker() {
        // Both maps stay empty because the table has no shadow tables and no views depend on it.
        final HashMap<String, String> shadowTablesMap =
            new HashMap<>(0);

        final HashMap<String, Set<String>>  viewTables =
            new HashMap<>(0);

        // Change notifications cover only selected_filter_table.
        return
        new InvalidationTracker(this, shadowTablesMap, viewTables,
            "selected_filter_table");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless main-thread queries were allowed when the
        // database was built.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // setTransactionSuccessful is reached only if the DELETE succeeds; otherwise
            // endTransaction in finally rolls it back.
            super.beginTransaction();
            // Only rows are removed; the table and room_master_table stay, so the schema and
            // identity hash are unchanged.
            db.execSQL("DELETE FROM `selected_filter_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public final
    FilterDao filterDao() {
        // Lock-free fast path once the DAO has been created.
        if (selectedFilterDao != null) {
            return selectedFilterDao;
        }
        synchronized (this) {
            // Checked again under the lock so that two threads passing the first check together
            // still create only one SelectedFilterDaoImpl.
            if (selectedFilterDao == null) {
                selectedFilterDao =
                    new SelectedFilterDaoImpl(this);
            }
            return selectedFilterDao;
        }
    }
}
