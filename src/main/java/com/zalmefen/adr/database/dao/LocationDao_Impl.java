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

import com.zalmefen.adr.home.models.LocationModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO over locations. Writes follow the same order as the country_codes DAO: e(), the work, g()
 * only on success, and f() in a finally block.
 */
public final class LocationDao_Impl implements LocationDao {
    final k database;
    final d_2<LocationModel> insertionAdapterOfLocationModel;
    final s deleteAllStatement;

    public LocationDao_Impl(k database) {
        this.database = database;
        this.insertionAdapterOfLocationModel = new d_2<LocationModel>(database) {
            @Override // androidx.room.s
            public final String a() {
                // Unlike country_codes, id has no nullif. An id of 0 is stored as 0, and INSERT OR
                // REPLACE overwrites any existing row with the same id.
                return "INSERT OR REPLACE INTO `locations` (`id`,`name`,`flag`,`background`,`lat`,`lng`,`currency`,`language`,`is_show_category`,`is_careem_enabled`,`reload_background`,`active`,`version`,`position`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override // androidx.room.d_2
            public final void a(f statement, LocationModel locationModel) {
                // Placeholders are numbered from 1 in the column order of the INSERT above. Moving
                // a column means renumbering every bind after it.
                statement.a(1, locationModel.getId());
                if (locationModel.getName() == null) {
                    statement.a(2);
                } else {
                    statement.a(2, locationModel.getName());
                }
                if (locationModel.getFlag() == null) {
                    statement.a(3);
                } else {
                    statement.a(3, locationModel.getFlag());
                }
                if (locationModel.getBackground() == null) {
                    statement.a(4);
                } else {
                    statement.a(4, locationModel.getBackground());
                }
                // lat and lng are bound directly as doubles into NOT NULL REAL columns.
                statement.a(5, locationModel.getLat());
                statement.a(6, locationModel.getLng());
                if (locationModel.getCurrency() == null) {
                    statement.a(7);
                } else {
                    statement.a(7, locationModel.getCurrency());
                }
                if (locationModel.getLanguage() == null) {
                    statement.a(8);
                } else {
                    statement.a(8, locationModel.getLanguage());
                }
                // Booleans are stored as 1 or 0. They are read back with != 0, so any nonzero
                // value becomes true.
                statement.a(9, locationModel.getShowCategory() ? 1L : 0L);
                // is_careem_enabled is bound and read as a plain integer with no 1/0 mapping,
                // unlike its boolean neighbours. A value of 2 survives a round trip as 2.
                statement.a(10, locationModel.getCareemEnabled());
                statement.a(11, locationModel.getReload_background() ? 1L : 0L);
                statement.a(12, locationModel.getActive() ? 1L : 0L);
                statement.a(13, locationModel.getVersion());
                statement.a(14, locationModel.getPosition());
            }
        };
        this.deleteAllStatement = new s(database) {
            @Override // androidx.room.s
            public final String a() {
                return "DELETE from locations";
            }
        };
    }

    @Override // com.zalmefen.adr.database.dao.LocationDao
    public final Object insertAll(final ArrayList<LocationModel> arrayList, c_2<? super t> continuation) {
        return a_2.a(this.database, true, (Callable) new Callable<t>() {
            @Override // java.util.concurrent.Callable
            public t call() throws Exception {
                LocationDao_Impl.this.database.e();
                try {
                    LocationDao_Impl.this.insertionAdapterOfLocationModel.a(arrayList);
                    LocationDao_Impl.this.database.g();
                    return t.a;
                } finally {
                    // Runs whether or not the insert succeeded.
                    LocationDao_Impl.this.database.f();
                }
            }
        }, (c_2) continuation);
    }

    @Override // com.zalmefen.adr.database.dao.LocationDao
    public final Object deleteAndInsert(final ArrayList<LocationModel> arrayList, c_2<? super t> continuation) {
        return l.a(this.database, new b.f.a.b_2<c_2<? super t>, Object>() {
            @Override // b.f.a.b_2
            public Object a(c_2<? super t> transactionContinuation) {
                // Delegates to the interface's deleteAndInsert using the continuation that l.a
                // provides.
                return LocationDao.LocationDaoImpls.deleteAndInsert(LocationDao_Impl.this, arrayList, transactionContinuation);
            }
        }, (c_2) continuation);
    }

    @Override // com.zalmefen.adr.database.dao.LocationDao
    public final Object deleteAll(c_2<? super t> continuation) {
        return a_2.a(this.database, true, (Callable) new Callable<t>() {
            @Override // java.util.concurrent.Callable
            public t call() throws Exception {
                // The statement is taken before e() and returned only after f(), in the finally
                // block.
                f statement = LocationDao_Impl.this.deleteAllStatement.b();
                LocationDao_Impl.this.database.e();
                try {
                    statement.a();
                    LocationDao_Impl.this.database.g();
                    return t.a;
                } finally {
                    LocationDao_Impl.this.database.f();
                    LocationDao_Impl.this.deleteAllStatement.a(statement);
                }
            }
        }, (c_2) continuation);
    }

    @Override // com.zalmefen.adr.database.dao.LocationDao
    public final Object getAll(c_2<? super List<LocationModel>> continuation) {
        // Rows come back sorted by position ascending. Rows with equal positions have no defined
        // relative order.
        final o query = o.a("SELECT * FROM locations ORDER BY position ASC", 0);
        return a_2.a(this.database, false, (Callable) new Callable<List<LocationModel>>() {
            @Override // java.util.concurrent.Callable
            public List<LocationModel> call() throws Exception {
                Cursor cursor = LocationDao_Impl.this.database.a(query);
                try {
                    // Looked up by name, so the column order of SELECT * is irrelevant.
                    int idIndex = androidx.room.b.b_2.a(cursor, "id");
                    int nameIndex = androidx.room.b.b_2.a(cursor, "name");
                    int flagIndex = androidx.room.b.b_2.a(cursor, "flag");
                    int backgroundIndex = androidx.room.b.b_2.a(cursor, "background");
                    int latIndex = androidx.room.b.b_2.a(cursor, "lat");
                    int lngIndex = androidx.room.b.b_2.a(cursor, "lng");
                    int currencyIndex = androidx.room.b.b_2.a(cursor, "currency");
                    int languageIndex = androidx.room.b.b_2.a(cursor, "language");
                    int showCategoryIndex = androidx.room.b.b_2.a(cursor, "is_show_category");
                    int careemEnabledIndex = androidx.room.b.b_2.a(cursor, "is_careem_enabled");
                    int reloadBackgroundIndex = androidx.room.b.b_2.a(cursor, "reload_background");
                    int activeIndex = androidx.room.b.b_2.a(cursor, "active");
                    int versionIndex = androidx.room.b.b_2.a(cursor, "version");
                    int positionIndex = androidx.room.b.b_2.a(cursor, "position");
                    // Presized from the row count. An empty table gives an empty list.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        LocationModel locationModel = new LocationModel();
                        locationModel.setId(cursor.getInt(idIndex));
                        locationModel.setName(cursor.getString(nameIndex));
                        locationModel.setFlag(cursor.getString(flagIndex));
                        locationModel.setBackground(cursor.getString(backgroundIndex));
                        locationModel.setLat(cursor.getDouble(latIndex));
                        locationModel.setLng(cursor.getDouble(lngIndex));
                        locationModel.setCurrency(cursor.getString(currencyIndex));
                        locationModel.setLanguage(cursor.getString(languageIndex));
                        locationModel.setShowCategory(cursor.getInt(showCategoryIndex) != 0);
                        // Read as a raw integer, mirroring the bind on the write side.
                        locationModel.setCareemEnabled(cursor.getInt(careemEnabledIndex));
                        locationModel.setReload_background(cursor.getInt(reloadBackgroundIndex) != 0);
                        locationModel.setActive(cursor.getInt(activeIndex) != 0);
                        locationModel.setVersion(cursor.getInt(versionIndex));
                        locationModel.setPosition(cursor.getInt(positionIndex));
                        arrayList.add(locationModel);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    // The query is released after the cursor closes, even if mapping a row throws.
                    query.a();
                }
            }
        }, (c_2) continuation);
    }
}
