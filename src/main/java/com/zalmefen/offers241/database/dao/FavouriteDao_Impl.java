package com.zalmefen.offers241.database.dao;

import android.database.Cursor;

import androidx.l.a.f;
import androidx.lifecycle.LiveData;
import androidx.room.b.b_2;
import androidx.room.d_2;
import androidx.room.g;
import androidx.room.h;
import androidx.room.k;
import androidx.room.o;
import androidx.room.p;
import androidx.room.s;

import com.zalmefen.offers241.models.FavouriteModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

public final class FavouriteDao_Impl implements FavouriteDao {
  final k database;

  private final d_2<FavouriteModel> insertionAdapter;

  private final s deleteAllStatement;

  private final s deleteByIdStatement;

  /**
   * All three statements are built once here and reused for the life of the DAO.
   */
  public FavouriteDao_Impl(k database) {
    this.database = database;
    // INSERT OR REPLACE on the merchant_id primary key means saving a merchant that is already
    // stored overwrites its row. Bind indices 1 to 5 follow the column order in the SQL.
    this.insertionAdapter = new d_2<FavouriteModel>(database) {
      @Override
      public String a() {
        return "INSERT OR REPLACE INTO `favourite_table` (`merchant_id`,`logo_url`,`merchant_name`,`outlet_id`,`outlet_name`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void a(f statement,
                                     FavouriteModel value) {
        // A null field takes the one-argument call at the same index.
        if (value.getMerchantId() == null) {
          statement.a(1);
        } else {
          statement.a(1, value.getMerchantId());
        }
        if (value.getLogoSmallUrl() == null) {
          statement.a(2);
        } else {
          statement.a(2, value.getLogoSmallUrl());
        }
        if (value.getMerchantName() == null) {
          statement.a(3);
        } else {
          statement.a(3, value.getMerchantName());
        }
        if (value.getOutletId() == null) {
          statement.a(4);
        } else {
          statement.a(4, value.getOutletId());
        }
        if (value.getOutletName() == null) {
          statement.a(5);
        } else {
          statement.a(5, value.getOutletName());
        }
      }
    };
    this.deleteAllStatement = new s(database) {
      @Override
      public String a() {
        final String _query = "DELETE FROM favourite_table";
        return _query;
      }
    };
    this.deleteByIdStatement = new s(database) {
      @Override
      public String a() {
        // The merchant id is bound at index 1.
        final String _query = "DELETE FROM favourite_table WHERE merchant_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    database.d();
    final f _stmt = deleteAllStatement.b();
    database.e();
    // The finally block runs even if execution throws, so database.f() always runs and the
    // statement is always passed back to deleteAllStatement; database.g() is reached only on
    // success.
    try {
      _stmt.a();
      database.g();
    } finally {
      database.f();
      deleteAllStatement.a(_stmt);
    }
  }

  @Override
  public LiveData<List<FavouriteModel>> getFavourites() {
    // Columns are looked up by name below, so this SELECT * does not depend on the table's column
    // order.
    final String _sql = "SELECT * from favourite_table ORDER BY merchant_name ASC";
    final o _statement = o.a(_sql, 0);
    final h _tracker = database.e_3;
    final String[] _tableNames = {"favourite_table"};
    final Callable<List<FavouriteModel>> _computeFunction = new Callable<List<FavouriteModel>>() {
      @Override
      public List<FavouriteModel> call() throws Exception {
        final Cursor _cursor = database.a(_statement);
        try {
          final int _cursorIndexOfMerchantId = b_2.a(_cursor, "merchant_id");
          final int _cursorIndexOfLogoSmallUrl = b_2.a(_cursor, "logo_url");
          final int _cursorIndexOfMerchantName = b_2.a(_cursor, "merchant_name");
          final int _cursorIndexOfOutletId = b_2.a(_cursor, "outlet_id");
          final int _cursorIndexOfOutletName = b_2.a(_cursor, "outlet_name");
          // Sized from the row count; an empty table yields an empty list, never null.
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
            _item = new FavouriteModel(_tmpMerchantId,_tmpLogoSmallUrl,_tmpMerchantName,_tmpOutletId,_tmpOutletName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed even when reading a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.a();
      }
    };
    final g _container = _tracker.g;
    final String[] _resolvedTables = _tracker.a(_tableNames);
    // Every observed table must be known to the invalidation tracker
    for (String _tableName : _resolvedTables) {
      // Lowercased with Locale.US so the lookup ignores case and is not altered by the device
      // locale, for example the Turkish dotted i.
      if (!_tracker.a.containsKey(_tableName.toLowerCase(Locale.US))) {
        throw new IllegalArgumentException("There is no table with name ".concat(String.valueOf(_tableName)));
      }
    }
    return new p<>(_container.b, _container, _computeFunction, _resolvedTables);
  }
}
