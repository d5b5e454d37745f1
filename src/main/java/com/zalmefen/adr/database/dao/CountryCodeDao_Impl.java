package com.zalmefen.adr.database.dao;

import android.database.Cursor;

import androidx.l.a.f;
import androidx.room.a_2;
import androidx.room.d_2;
import androidx.room.k;
import androidx.room.l;
import androidx.room.o;
import androidx.room.s;

import b.c.c_2;
import b.t;

import com.zalmefen.adr.common.models.model.Nationality;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO over country_codes. Every write calls e() first, g() only after the work succeeds, and f()
 * in a finally block.
 */
public final class CountryCodeDao_Impl implements CountryCodeDao {
    final k database;
    final d_2<Nationality> insertionAdapterOfCountryCodeModel;
    final s deleteAllStatement;

    public CountryCodeDao_Impl(k database) {
        this.database = database;
        this.insertionAdapterOfCountryCodeModel = new d_2<Nationality>(database) {
            @Override // androidx.room.s
            public final String a() {
                // nullif(?, 0) turns a pid of 0 into NULL, so SQLite assigns a new AUTOINCREMENT
                // id. Any other pid replaces the row with that id. For example, pid 0 adds a row,
                // while pid 5 overwrites row 5.
                return "INSERT OR REPLACE INTO `country_codes` (`pid`,`msisdn_cc`,`name`,`short_name`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override // androidx.room.d_2
            public final void a(f statement, Nationality nationality) {
                statement.a(1, nationality.pid);
                // Null strings go through the one-argument call; these TEXT columns accept NULL.
                if (nationality.msisdnCc == null) {
                    statement.a(2);
                } else {
                    statement.a(2, nationality.msisdnCc);
                }
                if (nationality.name == null) {
                    statement.a(3);
                } else {
                    statement.a(3, nationality.name);
                }
                if (nationality.shortName == null) {
                    statement.a(4);
                } else {
                    statement.a(4, nationality.shortName);
                }
            }
        };
        this.deleteAllStatement = new s(database) {
            @Override // androidx.room.s
            public final String a() {
                return "DELETE from country_codes";
            }
        };
    }

    @Override // com.zalmefen.adr.database.dao.CountryCodeDao
    public final Object insertAll(final ArrayList<Nationality> arrayList, c_2<? super t> continuation) {
        return a_2.a(this.database, true, (Callable) new Callable<t>() {
            @Override // java.util.concurrent.Callable
            public t call() throws Exception {
                CountryCodeDao_Impl.this.database.e();
                try {
                    CountryCodeDao_Impl.this.insertionAdapterOfCountryCodeModel.a(arrayList);
                    // Reached only if every row was inserted. If a(arrayList) throws, f() still
                    // runs without g() having been called.
                    CountryCodeDao_Impl.this.database.g();
                    return t.a;
                } finally {
                    CountryCodeDao_Impl.this.database.f();
                }
            }
        }, (c_2) continuation);
    }

    @Override // com.zalmefen.adr.database.dao.CountryCodeDao
    public final Object deleteAndInsert(final ArrayList<Nationality> arrayList, c_2<? super t> continuation) {
        return l.a(this.database, new b.f.a.b_2<c_2<? super t>, Object>() {
            @Override // b.f.a.b_2
            public Object a(c_2<? super t> transactionContinuation) {
                // The interface's own deleteAndInsert runs with the continuation supplied by l.a,
                // not the caller's continuation.
                return CountryCodeDao.CountryCodeDaoImpls.deleteAndInsert(CountryCodeDao_Impl.this, arrayList, transactionContinuation);
            }
        }, (c_2) continuation);
    }

    @Override // com.zalmefen.adr.database.dao.CountryCodeDao
    public final Object deleteAll(c_2<? super t> continuation) {
        return a_2.a(this.database, true, (Callable) new Callable<t>() {
            @Override // java.util.concurrent.Callable
            public t call() throws Exception {
                // The statement is obtained before e() and handed back in the finally block after
                // f(), even when the delete throws.
                f statement = CountryCodeDao_Impl.this.deleteAllStatement.b();
                CountryCodeDao_Impl.this.database.e();
                try {
                    statement.a();
                    CountryCodeDao_Impl.this.database.g();
                    return t.a;
                } finally {
                    CountryCodeDao_Impl.this.database.f();
                    CountryCodeDao_Impl.this.deleteAllStatement.a(statement);
                }
            }
        }, (c_2) continuation);
    }

    @Override // com.zalmefen.adr.database.dao.CountryCodeDao
    public final Object getAll(c_2<? super List<Nationality>> continuation) {
        // The query takes no arguments. It is released with a() after the cursor closes, in the
        // finally block.
        final o query = o.a("SELECT * FROM country_codes", 0);
        return a_2.a(this.database, false, (Callable) new Callable<List<Nationality>>() {
            @Override // java.util.concurrent.Callable
            public List<Nationality> call() throws Exception {
                Cursor cursor = CountryCodeDao_Impl.this.database.a(query);
                try {
                    // Columns are looked up by name, so the column order produced by SELECT * does
                    // not matter.
                    int pidIndex = androidx.room.b.b_2.a(cursor, "pid");
                    int msisdnCcIndex = androidx.room.b.b_2.a(cursor, "msisdn_cc");
                    int nameIndex = androidx.room.b.b_2.a(cursor, "name");
                    int shortNameIndex = androidx.room.b.b_2.a(cursor, "short_name");
                    // Sized from the row count. An empty table yields an empty list, never null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Nationality nationality = new Nationality();
                        nationality.pid = cursor.getInt(pidIndex);
                        nationality.msisdnCc = cursor.getString(msisdnCcIndex);
                        nationality.name = cursor.getString(nameIndex);
                        nationality.shortName = cursor.getString(shortNameIndex);
                        arrayList.add(nationality);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    query.a();
                }
            }
        }, (c_2) continuation);
    }
}
