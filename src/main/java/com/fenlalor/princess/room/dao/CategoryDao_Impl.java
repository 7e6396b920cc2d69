/*
 * Implements the category queries over one RoomDatabase kept for the life of the object. Each read
 * acquires a pooled RoomSQLiteQuery, binds its argument, runs it on the calling thread through
 * DBUtil.query and maps rows with the shared cursor converter. It then closes the cursor and
 * releases the statement in a finally block. The one write goes through an insertion adapter built
 * in the constructor and runs inside a transaction.
 */
package com.fenlalor.princess.room.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenlalor.princess.room.entity.CategoryEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data access for the categories table (categoryId, name, thumbnail), written in the form the
 * Room compiler gives.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryDao_Impl implements CategoryDao {
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement and its binder, created once in the constructor so each
  // insert reuses the compiled statement.
  private final EntityInsertionAdapter<CategoryEntity> __insertionAdapterOfCategoryEntity;

  public CategoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategoryEntity = new EntityInsertionAdapter<CategoryEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `categories` (`categoryId`,`name`,`thumbnail`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CategoryEntity entity) {
        // categoryId is bound without a null check, so callers must give a non-null id. A null
        // name or thumbnail is stored as SQL NULL.
        statement.bindString(1, entity.getCategoryId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getThumbnail() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getThumbnail());
        }
      }
    };
  }

  @Override
  public void insert(final CategoryEntity category) {
    // Room rejects this blocking call inside a coroutine-suspending transaction. If the insert
    // throws, setTransactionSuccessful is skipped and endTransaction rolls the write back. A row
    // clashing on a unique key is replaced by this one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCategoryEntity.insert(category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CategoryEntity> getAllCategoriesSync() {
    final String _sql = "SELECT * FROM categories";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized to the row count, so an empty table gives an empty list, never null.
      final List<CategoryEntity> _result = new ArrayList<CategoryEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comFenlalorPrincessRoomEntityCategoryEntity(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CategoryEntity getCategoryByIdSync(final String categoryId) {
    final String _sql = "SELECT * FROM categories WHERE categoryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL, and `categoryId = NULL` is never true in SQL, so the result is
    // then null, the same as for an unknown id.
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final CategoryEntity _result;
      // Only the first row is mapped; with no row the method returns null.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comFenlalorPrincessRoomEntityCategoryEntity(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads the pictures table: the category of a picture is stored on the picture row.
  @Override
  public String getCategoryIdByPicId(final String picId) {
    final String _sql = "SELECT categoryId FROM pictures WHERE picId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (picId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, picId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Returns null both when no picture has this picId and when that picture's categoryId is
      // NULL, so callers cannot tell the two apart from the result.
      if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
        _result = _cursor.getString(0);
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
  public int getCategoryCount() {
    final String _sql = "SELECT COUNT(*) FROM categories";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row, so the 0 branch only covers an empty cursor.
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
    // Reports that no type converters are needed, since all three columns are read and written as
    // strings.
    return Collections.emptyList();
  }

  private CategoryEntity __entityCursorConverter_comFenlalorPrincessRoomEntityCategoryEntity(
      @NonNull final Cursor cursor) {
    // Column indices are looked up on every call, which means once per row in
    // getAllCategoriesSync. getColumnIndexOrThrow throws if the query lacks any of the three
    // columns.
    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail");
    // categoryId is read with no null check, and name maps SQL NULL to null through the
    // constructor. thumbnail is filled afterwards through its setter.
    final CategoryEntity _entity = new CategoryEntity(cursor.getString(_cursorIndexOfCategoryId),
        cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName));
    _entity.setThumbnail(cursor.isNull(_cursorIndexOfThumbnail) ? null : cursor.getString(_cursorIndexOfThumbnail));
    return _entity;
  }
}
