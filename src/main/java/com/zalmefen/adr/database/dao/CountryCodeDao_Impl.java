/*
 * Implements the country-code DAO on top of Room, mapping Nationality objects to rows of
 * country_codes and back. The constructor prepares an insert-or-replace adapter and a shared
 * delete statement. insertAll and deleteAll run these through CoroutinesRoom, while getAll reads
 * every row into a new list. deleteAndInsert runs the interface's default method inside
 * withTransaction.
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

import com.zalmefen.adr.common.models.model.Nationality;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO over country_codes. Every write calls beginTransaction() first, setTransactionSuccessful() only after the work succeeds, and endTransaction()
 * in a finally block.
 */
public final class CountryCodeDao_Impl implements CountryCodeDao {
    final RoomDatabase database;
    /**
     * Reused by every insertAll. It binds one Nationality for each execution of the INSERT OR
     * REPLACE statement.
     */
    final EntityInsertionAdapter<Nationality> insertionAdapterOfCountryCodeModel;
    /**
     * Compiled once and lent out through acquire and release, so repeated deleteAll calls can
     * share it.
     */
    final SharedSQLiteStatement deleteAllStatement;

    public CountryCodeDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapterOfCountryCodeModel = new EntityInsertionAdapter<Nationality>(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public final String createQuery() {
                // nullif(?, 0) turns a pid of 0 into NULL. A new Nationality with pid 0 therefore
                // gets an autoincremented key, while a nonzero pid such as 7 replaces any existing
                // row with pid 7.
                return "INSERT OR REPLACE INTO `country_codes` (`pid`,`msisdn_cc`,`name`,`short_name`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            public final void bind(SupportSQLiteStatement statement, Nationality nationality) {
                // Indexes follow the column list in createQuery: 1 is pid, 2 is msisdn_cc, 3 is
                // name and 4 is short_name. Null strings are bound as SQL NULL because these TEXT
                // columns allow it.
                statement.bindLong(1, nationality.pid);
                if (nationality.msisdnCc == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, nationality.msisdnCc);
                }
                if (nationality.name == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, nationality.name);
                }
                if (nationality.shortName == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, nationality.shortName);
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public final String createQuery() {
                return "DELETE from country_codes";
            }
        };
    }

    @Override // com.zalmefen.adr.database.dao.CountryCodeDao
    public final Object insertAll(final ArrayList<Nationality> arrayList, Continuation<? super Unit> continuation) {
        // The true argument marks this callable as transactional for CoroutinesRoom. The suspended
        // caller resumes with Unit when call() returns, or with the exception it throws.
        return CoroutinesRoom.execute(this.database, true, (Callable) new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                CountryCodeDao_Impl.this.database.beginTransaction();
                try {
                    // An empty list inserts nothing and still commits.
                    CountryCodeDao_Impl.this.insertionAdapterOfCountryCodeModel.insert(arrayList);
                    // Reached only if every row was inserted. If insert(arrayList) throws, endTransaction() still
                    // runs without setTransactionSuccessful() having been called.
                    CountryCodeDao_Impl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CountryCodeDao_Impl.this.database.endTransaction();
                }
            }
        }, (Continuation) continuation);
    }

    @Override // com.zalmefen.adr.database.dao.CountryCodeDao
    public final Object deleteAndInsert(final ArrayList<Nationality> arrayList, Continuation<? super Unit> continuation) {
        // withTransaction runs the block in a single transaction and suspends the caller until
        // that transaction completes.
        return RoomDatabaseKt.withTransaction(this.database, new Function1<Continuation<? super Unit>, Object>() {
            @Override // kotlin.jvm.functions.Function1
            public Object invoke(Continuation<? super Unit> transactionContinuation) {
                // The interface's own deleteAndInsert runs with the continuation supplied by withTransaction,
                // not the caller's continuation.
                return CountryCodeDao.DefaultImpls.deleteAndInsert(CountryCodeDao_Impl.this, arrayList, transactionContinuation);
            }
        }, (Continuation) continuation);
    }

    @Override // com.zalmefen.adr.database.dao.CountryCodeDao
    public final Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, (Callable) new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // The statement is obtained before beginTransaction() and handed back in the finally block after
                // endTransaction(), even when the delete throws.
                SupportSQLiteStatement statement = CountryCodeDao_Impl.this.deleteAllStatement.acquire();
                CountryCodeDao_Impl.this.database.beginTransaction();
                try {
                    // Deletes every row. The affected-row count is discarded and Unit is returned.
                    statement.executeUpdateDelete();
                    CountryCodeDao_Impl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CountryCodeDao_Impl.this.database.endTransaction();
                    CountryCodeDao_Impl.this.deleteAllStatement.release(statement);
                }
            }
        }, (Continuation) continuation);
    }

    @Override // com.zalmefen.adr.database.dao.CountryCodeDao
    public final Object getAll(Continuation<? super List<Nationality>> continuation) {
        // The query takes no arguments. It is released with release() after the cursor closes, in the
        // finally block.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM country_codes", 0);
        // false marks this as a read that CoroutinesRoom does not run as a transaction.
        return CoroutinesRoom.execute(this.database, false, (Callable) new Callable<List<Nationality>>() {
            @Override // java.util.concurrent.Callable
            public List<Nationality> call() throws Exception {
                Cursor cursor = CountryCodeDao_Impl.this.database.query(query);
                try {
                    // Column indexes are looked up by name once, before iterating. A missing
                    // column throws instead of a wrong field being read.
                    int pidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pid");
                    int msisdnCcIndex = CursorUtil.getColumnIndexOrThrow(cursor, "msisdn_cc");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int shortNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "short_name");
                    // getCount sizes the list up front. An empty table yields an empty list, not
                    // null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Nationality nationality = new Nationality();
                        nationality.pid = cursor.getInt(pidIndex);
                        // Nullable TEXT columns stored as SQL NULL come back as null from
                        // getString and stay null on the model.
                        nationality.msisdnCc = cursor.getString(msisdnCcIndex);
                        nationality.name = cursor.getString(nameIndex);
                        nationality.shortName = cursor.getString(shortNameIndex);
                        arrayList.add(nationality);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, (Continuation) continuation);
    }
}
