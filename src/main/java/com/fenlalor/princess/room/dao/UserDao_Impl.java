/*
 * Implements UserDao on a RoomDatabase. The constructor builds each write statement once:
 * insertion, update and deletion adapters plus two reusable coin UPDATEs. Every write runs between
 * beginTransaction and endTransaction, so an exception rolls it back. Every read takes a pooled
 * RoomSQLiteQuery, runs it through DBUtil.query and maps rows with the cursor converter, then
 * closes the cursor and releases the query in a finally block. __bindUser serves both insert and
 * update, so their first five placeholders stay in the same column order.
 */
package com.fenlalor.princess.room.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenlalor.princess.room.entity.UserEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data access for the users table (userId, displayName, avatarUrl, token, coin), written in
 * the form the Room compiler gives. Coin changes run as single UPDATE statements.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserEntity> __insertionAdapterOfUserEntity;

  private final EntityDeletionOrUpdateAdapter<UserEntity> __deletionAdapterOfUserEntity;

  private final EntityDeletionOrUpdateAdapter<UserEntity> __updateAdapterOfUserEntity;

  // A SharedSQLiteStatement is compiled once and handed out by acquire. It must be released after
  // each use so the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfAddCoins;

  private final SharedSQLiteStatement __preparedStmtOfSpendCoins;

  public UserDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE removes an existing row with the same userId and writes the new one. Every
    // column, coin included, then takes the entity's value rather than the stored one.
    this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `users` (`userId`,`displayName`,`avatarUrl`,`token`,`coin`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UserEntity entity) {
        __bindUser(statement, entity);
      }
    };
    this.__deletionAdapterOfUserEntity = new EntityDeletionOrUpdateAdapter<UserEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `users` WHERE `userId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UserEntity entity) {
        // Only the primary key is bound, because the DELETE matches on userId alone. The entity's
        // other fields need not match the stored row.
        statement.bindString(1, entity.getUserId());
      }
    };
    this.__updateAdapterOfUserEntity = new EntityDeletionOrUpdateAdapter<UserEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation fail the statement with an error instead of
        // skipping the row.
        return "UPDATE OR ABORT `users` SET `userId` = ?,`displayName` = ?,`avatarUrl` = ?,`token` = ?,`coin` = ? WHERE `userId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UserEntity entity) {
        __bindUser(statement, entity);
        // Placeholder 6 is the WHERE key, bound to the same userId as column 1. Changing userId on
        // an entity therefore looks for a row under the new id and changes nothing when none
        // exists; it never renames a row.
        statement.bindString(6, entity.getUserId());
      }
    };
    this.__preparedStmtOfAddCoins = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE users SET coin = coin + ? WHERE userId = ?";
      }
    };
    // The balance test sits in the WHERE clause: with too few coins no row matches and nothing
    // changes, so the caller sees 0 rows.
    this.__preparedStmtOfSpendCoins = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE users SET coin = coin - ? WHERE userId = ? AND coin >= ?";
      }
    };
  }

  // Binds placeholders 1 to 5 in the column order shared by the INSERT and the UPDATE SET list.
  // The three nullable strings get SQL NULL when absent, while the @NonNull userId is bound
  // directly.
  private static void __bindUser(final SupportSQLiteStatement statement, final UserEntity entity) {
    statement.bindString(1, entity.getUserId());
    if (entity.getDisplayName() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getDisplayName());
    }
    if (entity.getAvatarUrl() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getAvatarUrl());
    }
    if (entity.getToken() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.getToken());
    }
    statement.bindLong(5, entity.getCoin());
  }

  @Override
  public void insert(final UserEntity user) {
    // Room throws here if this blocking call is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserEntity.insert(user);
      // Marking success before endTransaction is what commits the write. If insert throws, this
      // line is skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final UserEntity user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for this entity. Its row count is not passed on, so a userId with
      // no row changes nothing and raises no error.
      __updateAdapterOfUserEntity.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final UserEntity user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfUserEntity.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addCoins(final String userId, final int amount) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken for this call before binding. The outer finally releases it
    // even when the transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfAddCoins.acquire();
    _stmt.bindLong(1, amount);
    // A null userId binds SQL NULL. Since userId = NULL is never true in SQL, no row is changed.
    if (userId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, userId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfAddCoins.release(_stmt);
    }
  }

  @Override
  public int spendCoins(final String userId, final int amount) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSpendCoins.acquire();
    _stmt.bindLong(1, amount);
    if (userId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, userId);
    }
    // amount is bound twice, once for the subtraction and once for the coin >= test. With coin 30
    // and amount 50 no row matches, 0 is returned and coin stays 30. With amount 20 the balance
    // becomes 10 and 1 is returned.
    _stmt.bindLong(3, amount);
    try {
      __db.beginTransaction();
      try {
        // The count is read before committing and returned from inside the try. Both finally
        // blocks still run, ending the transaction and releasing the statement.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfSpendCoins.release(_stmt);
    }
  }

  @Override
  public UserEntity getUserByIdSync(final String userId) {
    final String _sql = "SELECT * FROM users WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final UserEntity _result;
      // userId is the primary key, so the cursor holds at most one row; an empty cursor gives
      // null.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comFenlalorPrincessRoomEntityUserEntity(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UserEntity> getAllUsersSync() {
    final String _sql = "SELECT * FROM users";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getCount sizes the list up front. An empty table gives an empty list, not null.
      final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comFenlalorPrincessRoomEntityUserEntity(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // 0 when the user has no row, as Room gives for a primitive return with no result.
  @Override
  public int getUserCoinsSync(final String userId) {
    final String _sql = "SELECT coin FROM users WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Columns are found by name, so this works for any SELECT that returns these five;
  // getColumnIndexOrThrow throws if one is missing. NULL strings become null, while userId is read
  // directly. coin is set after construction because the constructor does not take it.
  private UserEntity __entityCursorConverter_comFenlalorPrincessRoomEntityUserEntity(
      @NonNull final Cursor cursor) {
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(cursor, "displayName");
    final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(cursor, "avatarUrl");
    final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(cursor, "token");
    final int _cursorIndexOfCoin = CursorUtil.getColumnIndexOrThrow(cursor, "coin");
    final UserEntity _entity = new UserEntity(cursor.getString(_cursorIndexOfUserId),
        cursor.isNull(_cursorIndexOfDisplayName) ? null : cursor.getString(_cursorIndexOfDisplayName),
        cursor.isNull(_cursorIndexOfAvatarUrl) ? null : cursor.getString(_cursorIndexOfAvatarUrl),
        cursor.isNull(_cursorIndexOfToken) ? null : cursor.getString(_cursorIndexOfToken));
    _entity.setCoin(cursor.getInt(_cursorIndexOfCoin));
    return _entity;
  }
}
