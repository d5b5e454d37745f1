/*
 * Maps rows of two SQLite tables to Session and Event objects using Room adapters and shared
 * statements built once in the constructor and reused on every call. Each suspend method wraps its
 * work in a Callable that CoroutinesRoom.execute runs before resuming the continuation with the
 * Callable's return value. Each write opens a transaction, marks it successful only after the
 * statement has run, and ends it in a finally block, so a thrown exception rolls the write back.
 * Timestamps are written through the static DateConverter.dateToTimestamp and read back through
 * the instance method fromTimestamp. deleteSessionAndEvents runs the interface's default body
 * inside RoomDatabaseKt.withTransaction, so the DAO calls that body makes share one transaction.
 */
package com.zalmefen.adr.common.other.analytics.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import com.zalmefen.adr.common.other.analytics.database.entities.Session;
import com.zalmefen.adr.common.other.factory.DateConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO that stores Session objects in analytics_sessions and Event objects in
 * analytics_events. Writes go through CoroutinesRoom.execute with inTransaction true and reads
 * with false.
 */
public final class AnalyticsDaoImpl implements AnalyticsDao {
  /**
   * Every adapter and shared statement is bound to this database, which also begins and ends each
   * transaction and runs each read query.
   */
  private final RoomDatabase __db;

  /**
   * Used only on the read path, through fromTimestamp; the write paths call the static
   * dateToTimestamp instead.
   */
  private final DateConverter __dateConverter = new DateConverter();

  /**
   * Compiles the INSERT OR REPLACE once and reuses it for every insertSession call.
   */
  private final EntityInsertionAdapter<Session> __insertionAdapterOfSession;

  private final EntityInsertionAdapter<com.zalmefen.adr.common.other.analytics.database.entities.Event> __insertionAdapterOfEvent;

  /**
   * Runs the UPDATE for updateSession; the key is bound twice, once in SET and once in WHERE.
   */
  private final EntityDeletionOrUpdateAdapter<Session> __updateAdapterOfSession;

  /**
   * Each SharedSQLiteStatement keeps one compiled statement for reuse, so every acquire must be
   * paired with a release, as the delete methods do in their finally blocks.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSession;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEvents;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEvent;

  /**
   * Only builds the adapters and statements here. Room calls each createQuery when that statement
   * is first needed.
   */
  public AnalyticsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSession = new EntityInsertionAdapter<Session>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds an id of 0 as NULL, so SQLite generates the key for a new Session. A
        // nonzero id replaces any existing row with that key because of OR REPLACE.
        return "INSERT OR REPLACE INTO `analytics_sessions` (`session_info_id`,`events_session_token`,`event_session_json`,`timestamp`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Session value) {
        // Bind indexes must follow the column order in createQuery: 1 id, 2 token, 3 json, 4
        // timestamp.
        stmt.bindLong(1, value.id);
        // A null field is bound with bindNull so the column stores SQL NULL; bindString is never
        // given null.
        if (value.token == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.token);
        }
        if (value.json == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.json);
        }
        final Long _tmp;
        // dateToTimestamp can return null, which the code checks. A Session with no timestamp
        // therefore gives null here, and column 4 is bound as NULL.
        _tmp = DateConverter.dateToTimestamp(value.timestamp);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
      }
    };
    this.__insertionAdapterOfEvent = new EntityInsertionAdapter<com.zalmefen.adr.common.other.analytics.database.entities.Event>(__db) {
      @Override
      public String createQuery() {
        // Same nullif rule as above: an Event with id 0 gets a generated event_id.
        return "INSERT OR REPLACE INTO `analytics_events` (`event_id`,`session_info_id`,`event_json`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, com.zalmefen.adr.common.other.analytics.database.entities.Event value) {
        // With an id of 0, the nullif in the query turns the key into NULL and SQLite assigns
        // event_id; any other id overwrites the row with that key.
        stmt.bindLong(1, value.id);
        // Event.sessionId is written into session_info_id. That value is what ties an event row to
        // a session row, and getEvents reads it back by this column.
        stmt.bindLong(2, value.sessionId);
        if (value.json == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.json);
        }
      }
    };
    // Five bind slots: the first four feed the SET list and the fifth feeds the WHERE key.
    this.__updateAdapterOfSession = new EntityDeletionOrUpdateAdapter<Session>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `analytics_sessions` SET `session_info_id` = ?,`events_session_token` = ?,`event_session_json` = ?,`timestamp` = ? WHERE `session_info_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Session value) {
        stmt.bindLong(1, value.id);
        if (value.token == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.token);
        }
        if (value.json == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.json);
        }
        final Long _tmp;
        _tmp = DateConverter.dateToTimestamp(value.timestamp);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        // Binding value.id here as well as in slot 1 keeps the row's key unchanged. For example, a
        // Session with id 7 runs SET session_info_id = 7 ... WHERE session_info_id = 7.
        stmt.bindLong(5, value.id);
      }
    };
    // Removes only the session row. Its events stay in analytics_events until
    // deleteEventsForSession or deleteEvent removes them.
    this.__preparedStmtOfDeleteSession = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from analytics_sessions where session_info_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteEvents = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from analytics_events where session_info_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteEvent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from analytics_events where event_id=?";
        return _query;
      }
    };
  }

  @Override
  public Object insertSession(final Session session, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
        // block rolls the insert back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfSession.insert(session);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertEvent(final com.zalmefen.adr.common.other.analytics.database.entities.Event event,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Same transaction pattern as insertSession: a failed insert leaves the table unchanged.
        __db.beginTransaction();
        try {
          __insertionAdapterOfEvent.insert(event);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateSession(final Session session, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The update commits only if handle returns without throwing.
        __db.beginTransaction();
        try {
          // handle() runs the UPDATE. Its affected-row count is discarded, so a session with no
          // stored row changes nothing and reports nothing.
          __updateAdapterOfSession.handle(session);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteSessionAndEvents(final int sessionId, Continuation<? super Unit> continuation) {
    // withTransaction keeps the default body's DAO calls in one transaction, so they commit
    // together or are rolled back together.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> transactionContinuation) {
        return AnalyticsDao.DefaultImpls.deleteSessionAndEvents(AnalyticsDaoImpl.this, sessionId, transactionContinuation);
      }
    }, continuation);
  }

  @Override
  public Object deleteSession(final int sessionId, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired and bound before the transaction starts. It is released in
        // finally after endTransaction, so it returns to the shared slot even when the delete
        // throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSession.acquire();
        _stmt.bindLong(1, sessionId);
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of rows deleted, and that count is dropped, so
          // an unknown sessionId deletes nothing and raises no error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteSession.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteEvent(final int id, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Deletes at most one event, because event_id is the key the insert adapter writes.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEvent.acquire();
        _stmt.bindLong(1, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteEvent.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteEventsForSession(final int sessionId, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Deletes every event whose session_info_id matches. The session row itself is left alone.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEvents.acquire();
        _stmt.bindLong(1, sessionId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteEvents.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getLatestSession(Continuation<? super Session> continuation) {
    // Descending key order with limit 1 picks the row with the highest session_info_id, not the
    // one with the newest timestamp column.
    final String _sql = "SELECT * FROM analytics_sessions ORDER BY session_info_id DESC limit 1";
    // The 0 means the query has no bind arguments. The statement is released in the Callable's
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<Session>() {
      @Override
      public Session call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // getColumnIndexOrThrow throws if a column is missing from the SELECT * result, so a
          // schema mismatch fails here rather than reading the wrong column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_info_id");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "events_session_token");
          final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "event_session_json");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final Session _result;
          // On an empty table moveToFirst returns false, and the continuation resumes with null
          // instead of a Session.
          if(_cursor.moveToFirst()) {
            _result = new Session();
            _result.id = _cursor.getInt(_cursorIndexOfId);
            _result.token = _cursor.getString(_cursorIndexOfToken);
            _result.json = _cursor.getString(_cursorIndexOfJson);
            final Long _tmp;
            // A NULL timestamp stays a null Long rather than being read through getLong, so
            // fromTimestamp can tell an absent value from a number.
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            _result.timestamp = __dateConverter.fromTimestamp(_tmp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The cursor is closed first, then the query object goes back to Room's pool.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getFirstSession(Continuation<? super Session> continuation) {
    // The row with the lowest session_info_id counts as the first. The mapping is the same as in
    // getLatestSession.
    final String _sql = "SELECT * FROM analytics_sessions ORDER BY session_info_id ASC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<Session>() {
      @Override
      public Session call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_info_id");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "events_session_token");
          final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "event_session_json");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final Session _result;
          if(_cursor.moveToFirst()) {
            _result = new Session();
            _result.id = _cursor.getInt(_cursorIndexOfId);
            _result.token = _cursor.getString(_cursorIndexOfToken);
            _result.json = _cursor.getString(_cursorIndexOfJson);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            _result.timestamp = __dateConverter.fromTimestamp(_tmp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getSessionCount(Continuation<? super Integer> continuation) {
    // COUNT(*) returns exactly one row even for an empty table, so an empty table yields 0.
    final String _sql = "SELECT COUNT(*) from analytics_sessions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getEvents(final int sessionId,
      Continuation<? super List<com.zalmefen.adr.common.other.analytics.database.entities.Event>> continuation) {
    // Returns the analytics_events rows for one session, each mapped to an Event object.
    final String _sql = "SELECT * FROM analytics_events where session_info_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The session id is bound on the caller's thread before execute, so the statement is complete
    // by the time the Callable runs.
    _statement.bindLong(_argIndex, sessionId);
    return CoroutinesRoom.execute(__db, false, new Callable<List<com.zalmefen.adr.common.other.analytics.database.entities.Event>>() {
      @Override
      public List<com.zalmefen.adr.common.other.analytics.database.entities.Event> call(
          ) throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_info_id");
          final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "event_json");
          // The list is presized to the row count. A session with no events gives an empty list,
          // not null.
          final List<com.zalmefen.adr.common.other.analytics.database.entities.Event> _result = new ArrayList<com.zalmefen.adr.common.other.analytics.database.entities.Event>(_cursor.getCount());
          // moveToNext starts from before the first row, so every matching row is visited exactly
          // once.
          while(_cursor.moveToNext()) {
            final com.zalmefen.adr.common.other.analytics.database.entities.Event _item;
            _item = new com.zalmefen.adr.common.other.analytics.database.entities.Event();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            // session_info_id is read back into sessionId, mirroring how insertEvent writes it.
            _item.sessionId = _cursor.getInt(_cursorIndexOfSessionId);
            _item.json = _cursor.getString(_cursorIndexOfJson);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
