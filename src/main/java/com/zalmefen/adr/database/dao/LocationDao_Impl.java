/*
 * Implements the location DAO on top of Room, mapping LocationModel objects to rows of locations
 * and back. The constructor builds an insert-or-replace adapter covering all fourteen columns,
 * plus a shared delete-all statement. insertAll and deleteAll run these transactionally through
 * CoroutinesRoom, getAll returns every row ordered by position, and deleteAndInsert runs the
 * interface's default method inside withTransaction. Three boolean properties are stored as 0 or 1
 * and read back by testing for nonzero.
 */
package com.zalmefen.adr.database.dao;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.room.util.CursorUtil;

import com.zalmefen.adr.home.models.LocationModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO over locations. Writes follow the same order as the country_codes DAO: beginTransaction(), the work, setTransactionSuccessful()
 * only on success, and endTransaction() in a finally block.
 */
public final class LocationDao_Impl implements LocationDao {
    final RoomDatabase database;
    /**
     * Shared across insertAll calls. It binds one LocationModel for each executed INSERT OR
     * REPLACE.
     */
    final EntityInsertionAdapter<LocationModel> insertionAdapterOfLocationModel;
    /**
     * Compiled once and handed out through acquire and release, so repeated deleteAll calls reuse
     * the same statement.
     */
    final SharedSQLiteStatement deleteAllStatement;

    public LocationDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapterOfLocationModel = new EntityInsertionAdapter<LocationModel>(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public final String createQuery() {
                // Unlike country_codes, the id is bound as given with no nullif, so the caller
                // must set it. An id already present, for example 3, replaces the stored row 3.
                return "INSERT OR REPLACE INTO `locations` (`id`,`name`,`flag`,`background`,`lat`,`lng`,`currency`,`language`,`is_show_category`,`is_careem_enabled`,`reload_background`,`active`,`version`,`position`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            public final void bind(SupportSQLiteStatement statement, LocationModel locationModel) {
                // Placeholders are bound in column-list order, from 1 for id through 14 for
                // position. Each nullable TEXT field binds NULL when its getter returns null.
                statement.bindLong(1, locationModel.getId());
                if (locationModel.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, locationModel.getName());
                }
                if (locationModel.getFlag() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, locationModel.getFlag());
                }
                if (locationModel.getBackground() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, locationModel.getBackground());
                }
                // lat and lng are NOT NULL REAL columns and are always bound as doubles, never as
                // NULL.
                statement.bindDouble(5, locationModel.getLat());
                statement.bindDouble(6, locationModel.getLng());
                if (locationModel.getCurrency() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, locationModel.getCurrency());
                }
                if (locationModel.getLanguage() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, locationModel.getLanguage());
                }
                // true is stored as 1 and false as 0. getAll reverses this with a != 0 test.
                statement.bindLong(9, locationModel.getShowCategory() ? 1L : 0L);
                // This getter returns a number that is bound directly, with no 0/1 conversion, and
                // getAll restores it unchanged from getInt.
                statement.bindLong(10, locationModel.getCareemEnabled());
                statement.bindLong(11, locationModel.getReload_background() ? 1L : 0L);
                statement.bindLong(12, locationModel.getActive() ? 1L : 0L);
                // version and position are plain integers, and position drives the ORDER BY in
                // getAll.
                statement.bindLong(13, locationModel.getVersion());
                statement.bindLong(14, locationModel.getPosition());
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public final String createQuery() {
                return "DELETE from locations";
            }
        };
    }

    @Override // com.zalmefen.adr.database.dao.LocationDao
    public final Object insertAll(final ArrayList<LocationModel> arrayList, Continuation<? super Unit> continuation) {
        // Transactional CoroutinesRoom call. If insert throws, endTransaction runs without
        // setTransactionSuccessful, so every row from this batch is rolled back.
        return CoroutinesRoom.execute(this.database, true, (Callable) new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                LocationDao_Impl.this.database.beginTransaction();
                try {
                    LocationDao_Impl.this.insertionAdapterOfLocationModel.insert(arrayList);
                    LocationDao_Impl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    LocationDao_Impl.this.database.endTransaction();
                }
            }
        }, (Continuation) continuation);
    }

    @Override // com.zalmefen.adr.database.dao.LocationDao
    public final Object deleteAndInsert(final ArrayList<LocationModel> arrayList, Continuation<? super Unit> continuation) {
        // withTransaction suspends the caller until the default deleteAndInsert has finished
        // inside one transaction.
        return RoomDatabaseKt.withTransaction(this.database, new Function1<Continuation<? super Unit>, Object>() {
            @Override // kotlin.jvm.functions.Function1
            public Object invoke(Continuation<? super Unit> transactionContinuation) {
                // Delegates to the interface's deleteAndInsert using the continuation that withTransaction
                // provides.
                return LocationDao.DefaultImpls.deleteAndInsert(LocationDao_Impl.this, arrayList, transactionContinuation);
            }
        }, (Continuation) continuation);
    }

    @Override // com.zalmefen.adr.database.dao.LocationDao
    public final Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, (Callable) new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // The statement is taken before beginTransaction() and returned only after endTransaction(), in the finally
                // block.
                SupportSQLiteStatement statement = LocationDao_Impl.this.deleteAllStatement.acquire();
                LocationDao_Impl.this.database.beginTransaction();
                try {
                    // Removes all rows. Because setTransactionSuccessful comes after this call, a
                    // failed delete leaves the table unchanged.
                    statement.executeUpdateDelete();
                    LocationDao_Impl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    LocationDao_Impl.this.database.endTransaction();
                    LocationDao_Impl.this.deleteAllStatement.release(statement);
                }
            }
        }, (Continuation) continuation);
    }

    @Override // com.zalmefen.adr.database.dao.LocationDao
    public final Object getAll(Continuation<? super List<LocationModel>> continuation) {
        // No arguments are bound. position ASC returns rows in their stored order; rows sharing a
        // position value come back in no fixed order.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM locations ORDER BY position ASC", 0);
        // false marks this as a plain read that is not run as a transaction.
        return CoroutinesRoom.execute(this.database, false, (Callable) new Callable<List<LocationModel>>() {
            @Override // java.util.concurrent.Callable
            public List<LocationModel> call() throws Exception {
                Cursor cursor = LocationDao_Impl.this.database.query(query);
                try {
                    // All fourteen indexes are resolved by name before the loop, so the column
                    // order of SELECT * does not matter. A missing column throws.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int flagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "flag");
                    int backgroundIndex = CursorUtil.getColumnIndexOrThrow(cursor, "background");
                    int latIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lat");
                    int lngIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lng");
                    int currencyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "currency");
                    int languageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "language");
                    int showCategoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_show_category");
                    int careemEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_careem_enabled");
                    int reloadBackgroundIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reload_background");
                    int activeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "active");
                    int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    // Preallocated to the row count. An empty table gives an empty list.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        LocationModel locationModel = new LocationModel();
                        // Each row becomes a new LocationModel filled through its setters, in the
                        // same field order as bind().
                        locationModel.setId(cursor.getInt(idIndex));
                        locationModel.setName(cursor.getString(nameIndex));
                        locationModel.setFlag(cursor.getString(flagIndex));
                        locationModel.setBackground(cursor.getString(backgroundIndex));
                        locationModel.setLat(cursor.getDouble(latIndex));
                        locationModel.setLng(cursor.getDouble(lngIndex));
                        locationModel.setCurrency(cursor.getString(currencyIndex));
                        locationModel.setLanguage(cursor.getString(languageIndex));
                        // Any nonzero stored value, not only 1, reads back as true.
                        locationModel.setShowCategory(cursor.getInt(showCategoryIndex) != 0);
                        locationModel.setCareemEnabled(cursor.getInt(careemEnabledIndex));
                        locationModel.setReload_background(cursor.getInt(reloadBackgroundIndex) != 0);
                        locationModel.setActive(cursor.getInt(activeIndex) != 0);
                        locationModel.setVersion(cursor.getInt(versionIndex));
                        locationModel.setPosition(cursor.getInt(positionIndex));
                        arrayList.add(locationModel);
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed and the pooled query released even if a column lookup
                    // or a setter throws.
                    cursor.close();
                    query.release();
                }
            }
        }, (Continuation) continuation);
    }
}
