/*
 * Stores search keywords as Message rows in the Room `search` table, with an id and a keyword
 * column. Writes use one of two objects built once in the constructor and reused on every call: an
 * insertion adapter for insert and a shared delete statement for clear. Each write runs in its own
 * transaction, while getAll reads every row with a plain query.
 */
package com.zenrono.search;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenrono.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchDaoImpl implements SearchDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<Message> insertionAdapter;

  private final SharedSQLiteStatement clearStatement;

  public SearchDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Message>(database) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL through nullif, which leaves the id for the table to fill; a row
        // that clashes with an existing key is replaced rather than rejected.
        return "INSERT OR REPLACE INTO `search` (`id`,`keyword`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Message value) {
        statement.bindLong(1, value.getId());
        // A null keyword is stored as SQL NULL because bindString does not accept null.
        if (value.getKeyword() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getKeyword());
        }
      }
    };
    this.clearStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM search";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<Message> getAll() {
    // Larger ids come back first, so rows with ids 1, 2 and 3 are returned as 3, 2, 1.
    final String _sql = "Select * from search order by id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      // The list is sized to the row count; an empty table gives an empty list, never null.
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item;
        _item = new Message();
        _item.setId(_cursor.getInt(_cursorIndexOfCode));
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        _item.setKeyword(_tmpText);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(Message messageModel) {
    database.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    database.beginTransaction();
    try {
      insertionAdapter.insert(messageModel);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void clear() {
    database.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and handed back in finally, so the next
    // clear can reuse it.
    final SupportSQLiteStatement _stmt = clearStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      clearStatement.release(_stmt);
    }
  }
}
