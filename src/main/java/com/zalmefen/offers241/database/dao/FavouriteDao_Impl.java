/*
 * Implements FavouriteDao over the RoomDatabase passed to the constructor, which builds an
 * insertion adapter and two shared delete statements once. deleteAll borrows a compiled statement,
 * runs it in a transaction and returns it. getFavourites returns LiveData whose callable re-runs
 * the sorted query each time the invalidation tracker reports a change to favourite_table. The
 * callable maps every cursor row to a FavouriteModel.
 */
package com.zalmefen.offers241.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalmefen.offers241.models.FavouriteModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class FavouriteDao_Impl implements FavouriteDao {
  final RoomDatabase database;

  /**
   * Binds a FavouriteModel to an INSERT OR REPLACE. If the merchant_id already exists, the
   * existing row is replaced instead of the insert failing.
   */
  private final EntityInsertionAdapter<FavouriteModel> insertionAdapter;

  /**
   * SharedSQLiteStatement compiles its query once and hands out that statement through acquire. It
   * must come back through release.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  private final SharedSQLiteStatement deleteByIdStatement;

  public FavouriteDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<FavouriteModel>(database) {
      @Override
      public String createQuery() {
        // The placeholder order, 1 to 5, must match the bind indices in bind below.
        return "INSERT OR REPLACE INTO `favourite_table` (`merchant_id`,`logo_url`,`merchant_name`,`outlet_id`,`outlet_name`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement,
                                     FavouriteModel value) {
        // A null field binds SQL NULL. merchant_id, logo_url and merchant_name are NOT NULL
        // columns in favourite_table, so a null in any of them makes the row fail, while the
        // outlet fields may be null.
        if (value.getMerchantId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getMerchantId());
        }
        if (value.getLogoSmallUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getLogoSmallUrl());
        }
        if (value.getMerchantName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getMerchantName());
        }
        if (value.getOutletId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getOutletId());
        }
        if (value.getOutletName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getOutletName());
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM favourite_table";
        return _query;
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM favourite_table WHERE merchant_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    database.assertNotMainThread();
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    // The finally block runs even if execution throws, so database.endTransaction() always runs
    // and the statement is always passed back to deleteAllStatement;
    // database.setTransactionSuccessful() is reached only on success.
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public LiveData<List<FavouriteModel>> getFavourites() {
    // Rows come back sorted by merchant_name in ascending order. The query has no placeholders, so
    // acquire is given 0 arguments.
    final String _sql = "SELECT * from favourite_table ORDER BY merchant_name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only changes to this table cause the query to run again.
    final String[] _tableNames = {"favourite_table"};
    final Callable<List<FavouriteModel>> _computeFunction = new Callable<List<FavouriteModel>>() {
      @Override
      public List<FavouriteModel> call() throws Exception {
        // This runs on every recompute of the LiveData. The same _statement is reused on each run
        // and released only in finalize, when the callable itself is collected.
        final Cursor _cursor = database.query(_statement);
        try {
          // Column indices are looked up once per run. getColumnIndexOrThrow throws if a column is
          // missing instead of returning -1.
          final int _cursorIndexOfMerchantId = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant_id");
          final int _cursorIndexOfLogoSmallUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_url");
          final int _cursorIndexOfMerchantName = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant_name");
          final int _cursorIndexOfOutletId = CursorUtil.getColumnIndexOrThrow(_cursor, "outlet_id");
          final int _cursorIndexOfOutletName = CursorUtil.getColumnIndexOrThrow(_cursor, "outlet_name");
          // The list is presized from the row count. An empty table gives an empty list, not null.
          final List<FavouriteModel> _result = new ArrayList<FavouriteModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FavouriteModel _item;
            final String _tmpMerchantId;
            _tmpMerchantId = _cursor.getString(_cursorIndexOfMerchantId);
            final String _tmpLogoSmallUrl;
            _tmpLogoSmallUrl = _cursor.getString(_cursorIndexOfLogoSmallUrl);
            final String _tmpMerchantName;
            _tmpMerchantName = _cursor.getString(_cursorIndexOfMerchantName);
            final String _tmpOutletId;
            _tmpOutletId = _cursor.getString(_cursorIndexOfOutletId);
            final String _tmpOutletName;
            _tmpOutletName = _cursor.getString(_cursorIndexOfOutletName);
            // The constructor takes merchant id, logo URL, merchant name, outlet id and outlet
            // name, in that order. The last two may be null.
            _item = new FavouriteModel(_tmpMerchantId,_tmpLogoSmallUrl,_tmpMerchantName,_tmpOutletId,_tmpOutletName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    };
    // false means the compute function is not wrapped in a transaction when the LiveData
    // recomputes.
    return database.getInvalidationTracker().createLiveData(_tableNames, false, _computeFunction);
  }
}
