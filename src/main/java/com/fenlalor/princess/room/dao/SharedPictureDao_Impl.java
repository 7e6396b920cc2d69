/*
 * Implements shared_pictures access with statement objects built once in the constructor and then
 * reused. There is an insertion adapter, a deletion adapter and an update adapter keyed by
 * shareId, plus five shared statements for the like updates and bulk deletes. Inserts and updates
 * both bind through __bindSharedPicture, so they write the same nine columns in the same order.
 * Every write runs in its own transaction, and the five statement-based writes pass through
 * __executeUpdate, which also hands the statement back. Every read binds a pooled RoomSQLiteQuery
 * and passes it to __queryList, which maps the rows and releases the query.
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
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenlalor.princess.room.entity.SharedPictureEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data access for the shared_pictures table (shareId, picId, photoUrl, avatarUrl,
 * displayName, userId, likesCount, isLiked, createdAt), written in the form the Room compiler
 * gives. Like counts move inside SQLite in one statement each.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SharedPictureDao_Impl implements SharedPictureDao {
  private final RoomDatabase __db;

  // Writes with INSERT OR REPLACE, so a row clashing on a unique key is replaced.
  private final EntityInsertionAdapter<SharedPictureEntity> __insertionAdapterOfSharedPictureEntity;

  private final EntityDeletionOrUpdateAdapter<SharedPictureEntity> __deletionAdapterOfSharedPictureEntity;

  private final EntityDeletionOrUpdateAdapter<SharedPictureEntity> __updateAdapterOfSharedPictureEntity;

  // Each SharedSQLiteStatement lends one compiled statement through acquire and takes it back
  // through release. Every method below pairs the two.
  private final SharedSQLiteStatement __preparedStmtOfUpdateLikeStatus;

  private final SharedSQLiteStatement __preparedStmtOfIncrementLikesCount;

  private final SharedSQLiteStatement __preparedStmtOfDecrementLikesCount;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllByUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SharedPictureDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSharedPictureEntity = new EntityInsertionAdapter<SharedPictureEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `shared_pictures` (`shareId`,`picId`,`photoUrl`,`avatarUrl`,`displayName`,`userId`,`likesCount`,`isLiked`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SharedPictureEntity entity) {
        __bindSharedPicture(statement, entity);
      }
    };
    this.__deletionAdapterOfSharedPictureEntity = new EntityDeletionOrUpdateAdapter<SharedPictureEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only shareId is bound, so a delete matches by key alone and the entity's other fields do
        // not matter.
        return "DELETE FROM `shared_pictures` WHERE `shareId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SharedPictureEntity entity) {
        statement.bindString(1, entity.getShareId());
      }
    };
    this.__updateAdapterOfSharedPictureEntity = new EntityDeletionOrUpdateAdapter<SharedPictureEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT turns a constraint violation into an exception that fails the statement. A
        // shareId with no row updates nothing and raises no error.
        return "UPDATE OR ABORT `shared_pictures` SET `shareId` = ?,`picId` = ?,`photoUrl` = ?,`avatarUrl` = ?,`displayName` = ?,`userId` = ?,`likesCount` = ?,`isLiked` = ?,`createdAt` = ? WHERE `shareId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SharedPictureEntity entity) {
        // Placeholders 1 to 9 are the SET values from the shared binder, and 10 is the WHERE key.
        // Both come from the same shareId, so the key column is rewritten with its own value.
        __bindSharedPicture(statement, entity);
        statement.bindString(10, entity.getShareId());
      }
    };
    this.__preparedStmtOfUpdateLikeStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE shared_pictures SET isLiked = ? WHERE shareId = ?";
      }
    };
    this.__preparedStmtOfIncrementLikesCount = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE shared_pictures SET likesCount = likesCount + 1 WHERE shareId = ?";
      }
    };
    this.__preparedStmtOfDecrementLikesCount = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE shared_pictures SET likesCount = likesCount - 1 WHERE shareId = ?";
      }
    };
    this.__preparedStmtOfDeleteAllByUser = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM shared_pictures WHERE userId = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM shared_pictures";
      }
    };
  }

  // Indices 1 to 9 must follow the column order in both the insert and the update SQL. Reordering
  // either query without changing this method would put values in the wrong columns.
  private static void __bindSharedPicture(final SupportSQLiteStatement statement,
      final SharedPictureEntity entity) {
    // shareId is bound without a null check, so it must be non-null. The five text columns after
    // it may be null.
    statement.bindString(1, entity.getShareId());
    __bindStringOrNull(statement, 2, entity.getPicId());
    __bindStringOrNull(statement, 3, entity.getPhotoUrl());
    __bindStringOrNull(statement, 4, entity.getAvatarUrl());
    __bindStringOrNull(statement, 5, entity.getDisplayName());
    __bindStringOrNull(statement, 6, entity.getUserId());
    statement.bindLong(7, entity.getLikesCount());
    // isLiked is stored as the integer 1 or 0.
    statement.bindLong(8, entity.isLiked() ? 1 : 0);
    statement.bindLong(9, entity.getCreatedAt());
  }

  // Accepts any SupportSQLiteProgram so that both pooled queries and shared update statements can
  // use it. A null value becomes SQL NULL, which no `=` comparison matches.
  private static void __bindStringOrNull(final SupportSQLiteProgram statement, final int index,
      final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  @Override
  public void insert(final SharedPictureEntity sharedPicture) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSharedPictureEntity.insert(sharedPicture);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final SharedPictureEntity sharedPicture) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle reports how many rows changed, and that count is ignored here.
      __updateAdapterOfSharedPictureEntity.handle(sharedPicture);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final SharedPictureEntity sharedPicture) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSharedPictureEntity.handle(sharedPicture);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateLikeStatus(final String shareId, final boolean isLiked) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLikeStatus.acquire();
    // Binding order follows the placeholders: isLiked first, then shareId.
    _stmt.bindLong(1, isLiked ? 1 : 0);
    __bindStringOrNull(_stmt, 2, shareId);
    __executeUpdate(__preparedStmtOfUpdateLikeStatus, _stmt);
  }

  @Override
  public void incrementLikesCount(final String shareId) {
    // The increment happens inside one UPDATE, so two calls in a row raise likesCount by 2 with no
    // read in between.
    final SupportSQLiteStatement _stmt = __preparedStmtOfIncrementLikesCount.acquire();
    __bindStringOrNull(_stmt, 1, shareId);
    __executeUpdate(__preparedStmtOfIncrementLikesCount, _stmt);
  }

  @Override
  public void decrementLikesCount(final String shareId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDecrementLikesCount.acquire();
    __bindStringOrNull(_stmt, 1, shareId);
    __executeUpdate(__preparedStmtOfDecrementLikesCount, _stmt);
  }

  @Override
  public void deleteAllByUser(final String userId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllByUser.acquire();
    __bindStringOrNull(_stmt, 1, userId);
    __executeUpdate(__preparedStmtOfDeleteAllByUser, _stmt);
  }

  @Override
  public void deleteAll() {
    // There are no arguments to bind, so the statement goes straight from acquire to execution.
    __executeUpdate(__preparedStmtOfDeleteAll, __preparedStmtOfDeleteAll.acquire());
  }

  // Runs one bound shared statement in its own transaction and hands it back to its pool.
  private void __executeUpdate(final SharedSQLiteStatement shared, final SupportSQLiteStatement _stmt) {
    // The outer finally hands the statement back even when beginTransaction or the update throws,
    // so the next acquire can reuse it.
    try {
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
        // The count of affected rows is discarded, so a key with no row is not treated as an
        // error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      shared.release(_stmt);
    }
  }

  @Override
  public List<SharedPictureEntity> getAllSharedPicturesSync() {
    // __queryList releases the acquired query once it has read the rows.
    return __queryList(RoomSQLiteQuery.acquire("SELECT * FROM shared_pictures ORDER BY createdAt DESC", 0));
  }

  @Override
  public SharedPictureEntity getSharedPictureByIdSync(final String shareId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM shared_pictures WHERE shareId = ?", 1);
    __bindStringOrNull(_statement, 1, shareId);
    final List<SharedPictureEntity> _result = __queryList(_statement);
    // Maps every matching row and keeps the first, or returns null when there is none.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public SharedPictureEntity getSharedPictureByPicIdSync(final String picId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM shared_pictures WHERE picId = ? ORDER BY createdAt DESC LIMIT 1", 1);
    __bindStringOrNull(_statement, 1, picId);
    final List<SharedPictureEntity> _result = __queryList(_statement);
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<SharedPictureEntity> getSharedPicturesByUserSync(final String userId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM shared_pictures WHERE userId = ? ORDER BY createdAt DESC", 1);
    __bindStringOrNull(_statement, 1, userId);
    return __queryList(_statement);
  }

  @Override
  public List<SharedPictureEntity> getTopLikedPicturesSync(final int limit) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM shared_pictures ORDER BY likesCount DESC LIMIT ?", 1);
    // The limit is bound as a long. SQLite reads a negative value as no bound, and 0 gives an
    // empty list.
    _statement.bindLong(1, limit);
    return __queryList(_statement);
  }

  // Runs a bound query on the calling thread, maps every row and releases the statement.
  private List<SharedPictureEntity> __queryList(final RoomSQLiteQuery _statement) {
    // Rejects the blocking read inside a coroutine-suspending transaction, as the write paths
    // above also do.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are found once per query, before the loop. A query missing any of these
      // nine columns throws here.
      final int _cursorIndexOfShareId = CursorUtil.getColumnIndexOrThrow(_cursor, "shareId");
      final int _cursorIndexOfPicId = CursorUtil.getColumnIndexOrThrow(_cursor, "picId");
      final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "photoUrl");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfLikesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likesCount");
      final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLiked");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final List<SharedPictureEntity> _result = new ArrayList<SharedPictureEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Eight values go through the constructor, and isLiked is true for any non-zero stored
        // value. createdAt is set afterwards through its setter.
        final SharedPictureEntity _item = new SharedPictureEntity(
            _cursor.getString(_cursorIndexOfShareId),
            _cursor.isNull(_cursorIndexOfPicId) ? null : _cursor.getString(_cursorIndexOfPicId),
            _cursor.isNull(_cursorIndexOfPhotoUrl) ? null : _cursor.getString(_cursorIndexOfPhotoUrl),
            _cursor.isNull(_cursorIndexOfAvatarUrl) ? null : _cursor.getString(_cursorIndexOfAvatarUrl),
            _cursor.isNull(_cursorIndexOfDisplayName) ? null : _cursor.getString(_cursorIndexOfDisplayName),
            _cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId),
            _cursor.getInt(_cursorIndexOfLikesCount),
            _cursor.getInt(_cursorIndexOfIsLiked) != 0);
        _item.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping throws, which returns the
      // RoomSQLiteQuery to its pool.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
