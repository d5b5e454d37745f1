/*
 * Stores and reads SelectedFilter rows in selected_filter_table through the RoomDatabase passed to
 * the constructor. The constructor builds one insert adapter and three shared delete statements.
 * Each write method acquires its statement, binds its arguments and runs it inside a transaction.
 * The two reads instead acquire a pooled RoomSQLiteQuery on every call and release it when done.
 * Lookups key on deeplink and tab_id, and the narrower delete and the count add category_id and
 * sub_category_id.
 */
package com.zalmefen.offers241.filters.storage.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalmefen.offers241.filters.models.SelectedFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Room access to the selected_filter_table.
 */
public final class SelectedFilterDaoImpl implements FilterDao {
    /**
     * Every write below calls assertNotMainThread() first, then beginTransaction() before its try,
     * setTransactionSuccessful() only after the statement returns without throwing, and
     * endTransaction() in finally so it runs on both paths.
     */
    private final RoomDatabase database;

    /**
     * Holds the INSERT OR REPLACE SQL and the mapping of each SelectedFilter field to its
     * placeholder; only insertFilters uses it.
     */
    private final EntityInsertionAdapter<SelectedFilter> insertAdapter;

    /**
     * Deletes every row for one deeplink and tab pair; bound and run by deleteFilters.
     */
    private final SharedSQLiteStatement deleteByTabStatement;

    /**
     * Deletes the rows that match all four of deeplink, tab_id, category_id and sub_category_id;
     * used by updateSelection.
     */
    private final SharedSQLiteStatement deleteByKeysStatement;

    /**
     * Empties the whole table; used by clearAll.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    public SelectedFilterDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<SelectedFilter>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that clashes with a stored row on a primary key or unique
                // constraint overwrites that row instead of aborting the insert.
                return "INSERT OR REPLACE INTO `selected_filter_table` (`deeplink`,`id`,`tab_id`,`category_id`,`category_name`,`category_api_name`,`sub_category_id`,`sub_category_name`,`subcategory_api_name`,`isSelected`,`position`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SelectedFilter entity) {
                // Placeholders 1 to 11 follow the column order in createQuery, so adding or
                // reordering a column needs the same change in both places; each string field that
                // is null is bound as SQL NULL.
                if (entity.deeplink == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.deeplink);
                }
                if (entity.id == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.id);
                }
                if (entity.tabId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.tabId);
                }
                // categoryId and subCategoryId are bound directly as integers with no null branch.
                statement.bindLong(4, entity.categoryId);
                if (entity.categoryName == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.categoryName);
                }
                if (entity.categoryApiName == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.categoryApiName);
                }
                statement.bindLong(7, entity.subCategoryId);
                if (entity.subCategoryName == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.subCategoryName);
                }
                if (entity.subcategoryApiName == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.subcategoryApiName);
                }
                // isSelected is stored as 1 or 0, and getFilters turns any nonzero value back into
                // true.
                statement.bindLong(10, entity.isSelected ? 1L : 0L);
                statement.bindLong(11, entity.position);
            }
        };
        this.deleteByTabStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE from selected_filter_table WHERE " +
                        "deeplink = ? and tab_id = ?";
            }
        };
        this.deleteByKeysStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE from selected_filter_table WHERE " +
                        "deeplink= ? and tab_id = ? and category_id = ? " +
                        "and sub_category_id = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE from selected_filter_table";
            }
        };
    }

    /**
     * The whole list goes in under one transaction, so if any row throws, none of the list is
     * committed; an empty list inserts nothing.
     */
    @Override
    public void insertFilters(ArrayList<SelectedFilter> filters) {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            insertAdapter.insert(filters);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteFilters(String deeplink, String tabId) {
        database.assertNotMainThread();
        SupportSQLiteStatement stmt = deleteByTabStatement.acquire();
        // A null deeplink or tabId binds NULL, and because "deeplink = NULL" is never true in SQL,
        // such a call deletes nothing.
        if (deeplink == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, deeplink);
        }
        if (tabId == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, tabId);
        }
        database.beginTransaction();
        try {
            // The number of deleted rows returned here is dropped, so callers cannot tell whether
            // anything matched.
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released after endTransaction(), so the shared statement is returned on success and failure
            // alike.
            deleteByTabStatement.release(stmt);
        }
    }

    /**
     * Removes rather than changes rows: for example, ("d", "t", 3, 7) deletes rows with deeplink
     * d, tab_id t, category_id 3 and sub_category_id 7, and leaves the other subcategories of
     * category 3 in place.
     */
    @Override
    public void updateSelection(String deeplink, String tabId, int categoryId,
                                int subCategoryId) {
        database.assertNotMainThread();
        SupportSQLiteStatement stmt = deleteByKeysStatement.acquire();
        if (deeplink == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, deeplink);
        }
        if (tabId == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, tabId);
        }
        stmt.bindLong(3, categoryId);
        stmt.bindLong(4, subCategoryId);
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByKeysStatement.release(stmt);
        }
    }

    /**
     * Removes every row for all deeplinks and tabs in a single statement.
     */
    @Override
    public void clearAll() {
        database.assertNotMainThread();
        SupportSQLiteStatement stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(stmt);
        }
    }

    @Override
    public List<SelectedFilter> getFilters(String deeplink, String tabId) {
        // Rows come back in ascending position order; rows with equal positions come in whatever
        // order SQLite picks.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * from selected_filter_table where " +
                "deeplink = ? and tab_id = ? order by position", 2);
        // As in the deletes, a null argument matches no row, so the result is then an empty list.
        if (deeplink == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, deeplink);
        }
        if (tabId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, tabId);
        }
        database.assertNotMainThread();
        Cursor cur = database.query(statement);
        try {
            // Column indexes are resolved by name once before the loop, so the column order of
            // SELECT * does not matter, and a missing column throws before any row is read.
            int deeplinkIndex = CursorUtil.getColumnIndexOrThrow(cur, "deeplink");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cur, "id");
            int tabIdIndex = CursorUtil.getColumnIndexOrThrow(cur, "tab_id");
            int categoryIdIndex = CursorUtil.getColumnIndexOrThrow(cur, "category_id");
            int categoryNameIndex = CursorUtil.getColumnIndexOrThrow(cur, "category_name");
            int categoryApiNameIndex = CursorUtil.getColumnIndexOrThrow(cur, "category_api_name");
            int subCategoryIdIndex = CursorUtil.getColumnIndexOrThrow(cur, "sub_category_id");
            int subCategoryNameIndex = CursorUtil.getColumnIndexOrThrow(cur, "sub_category_name");
            int subcategoryApiNameIndex = CursorUtil.getColumnIndexOrThrow(cur, "subcategory_api_name");
            int isSelectedIndex = CursorUtil.getColumnIndexOrThrow(cur, "isSelected");
            int positionIndex = CursorUtil.getColumnIndexOrThrow(cur, "position");
            // getCount() sizes the list to the number of matching rows up front.
            List<SelectedFilter> result = new ArrayList<>(cur.getCount());
            while (cur.moveToNext()) {
                final SelectedFilter item = new SelectedFilter();
                item.deeplink = cur.getString(deeplinkIndex);
                item.id = cur.getString(idIndex);
                item.tabId = cur.getString(tabIdIndex);
                item.categoryId = cur.getInt(categoryIdIndex);
                item.categoryName = cur.getString(categoryNameIndex);
                item.categoryApiName = cur.getString(categoryApiNameIndex);
                item.subCategoryId = cur.getInt(subCategoryIdIndex);
                item.subCategoryName = cur.getString(subCategoryNameIndex);
                item.subcategoryApiName = cur.getString(subcategoryApiNameIndex);
                final int tmp;
                tmp = cur.getInt(isSelectedIndex);
                // Any nonzero stored value reads as true: 1 gives true and 0 gives false.
                item.isSelected = tmp != 0;
                item.position = cur.getInt(positionIndex);
                result.add(item);
            }
            return result;
        } finally {
            // The cursor is closed before statement.release() runs, also when reading a row throws.
            cur.close();
            statement.release();
        }
    }

    /**
     * Counts rows that match all four keys; for example, two stored rows for deeplink d, tab t,
     * category 3 and subcategory 7 give 2, and a null deeplink or tabId gives 0.
     */
    @Override
    public int countSelected(String deeplink, String tabId, int categoryId,
                             int subCategoryId) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) from selected_filter_table WHERE " +
                "deeplink = ? and tab_id = ? and category_id = ? and sub_category_id = ?", 4);
        if (deeplink == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, deeplink);
        }
        if (tabId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, tabId);
        }
        statement.bindLong(3, categoryId);
        statement.bindLong(4, subCategoryId);
        database.assertNotMainThread();
        Cursor cur = database.query(statement);
        try {
            // COUNT(*) returns one row even when nothing matches, so the fallback 0 applies only
            // if the cursor comes back empty.
            return cur.moveToFirst() ? cur.getInt(0) : 0;
        } finally {
            cur.close();
            statement.release();
        }
    }
}
