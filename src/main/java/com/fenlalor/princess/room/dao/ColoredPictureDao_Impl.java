/*
 * Reads and writes rows of the SQLite table colored_pictures as ColoredPictureEntity objects
 * through Room. Writes use adapters and shared statements that the constructor builds once. Each
 * write runs in its own database transaction, and ending it lets Room's invalidation tracker
 * refresh any observed queries. Reads come in two forms. LiveData reads keep their bound query and
 * rerun it on Room's executor whenever the table changes; blocking reads run once on the caller's
 * thread and release the query at once. Every row-returning method turns a cursor row into an
 * entity the same way: six columns through the constructor, the rest through setters.
 */
package com.fenlalor.princess.room.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenlalor.princess.room.entity.ColoredPictureEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Silences unchecked and deprecation warnings; the finalize overrides in the LiveData callables
 * override a deprecated member of Object.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ColoredPictureDao_Impl implements ColoredPictureDao {
  // The database that every statement, transaction and query in this class runs against. Its
  // invalidation tracker also drives the LiveData reads.
  private final RoomDatabase __db;

  // Runs the INSERT OR REPLACE used by insert and insertAndGetId, and reuses one compiled
  // statement across calls instead of recompiling the SQL each time.
  private final EntityInsertionAdapter<ColoredPictureEntity> __insertionAdapterOfColoredPictureEntity;

  // Deletes by primary key alone; delete is its only user.
  private final EntityDeletionOrUpdateAdapter<ColoredPictureEntity> __deletionAdapterOfColoredPictureEntity;

  // Rewrites all thirteen columns of the row whose id matches; update is its only user.
  private final EntityDeletionOrUpdateAdapter<ColoredPictureEntity> __updateAdapterOfColoredPictureEntity;

  // Updates progress by picId in a single statement. A SharedSQLiteStatement hands out its cached
  // compiled statement while it is free, so every caller must release it in a finally block;
  // otherwise later callers each compile a fresh one.
  private final SharedSQLiteStatement __preparedStmtOfUpdateProgress;

  // Sets isShare and shareId for one id together, so the two columns never change separately
  // through this path.
  private final SharedSQLiteStatement __preparedStmtOfUpdateShareStatus;

  // Adds one to countLike inside SQLite, so no read-modify-write through Java is needed; for
  // example, a row holding 4 becomes 5.
  private final SharedSQLiteStatement __preparedStmtOfIncrementLikeCount;

  // Subtracts one from countLike in SQL, using whatever value the row holds when the statement
  // runs; for example, 4 becomes 3.
  private final SharedSQLiteStatement __preparedStmtOfDecrementLikeCount;

  // Only wires the adapters and statements to the database. No SQL is compiled here, because each
  // wrapper compiles its createQuery text on first use.
  public ColoredPictureDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Anonymous subclasses keep each SQL text and its bind logic side by side; createQuery is
    // consulted when the statement is first compiled.
    this.__insertionAdapterOfColoredPictureEntity = new EntityInsertionAdapter<ColoredPictureEntity>(__db) {
      @Override
      protected String createQuery() {
        // An id of 0 is bound as NULL so SQLite assigns a new row id.
        return "INSERT OR REPLACE INTO `colored_pictures` (`id`,`picId`,`categoryId`,`imagePath`,`previewPath`,`progress`,`coloredDate`,`finished`,`finishedTime`,`lastUpdateTime`,`isShare`,`shareId`,`countLike`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the entity into the thirteen placeholders in the same order as the column list in
      // createQuery. Several neighbouring columns share a type, so swapping two bind calls would
      // quietly store values in the wrong columns instead of failing.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final ColoredPictureEntity entity) {
        // When getId() returns 0 the row gets a fresh id. When it returns 42, an existing row 42
        // is replaced in full by this entity's values, because REPLACE deletes the conflicting row
        // before inserting.
        stmt.bindLong(1, entity.getId());
        // Strings need an explicit null branch because Android's bindString rejects null. bindNull
        // stores SQL NULL, which the readers below turn back into a null field.
        if (entity.getPicId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getPicId());
        }
        if (entity.getCategoryId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getCategoryId());
        }
        if (entity.getImagePath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getImagePath());
        }
        if (entity.getPreviewPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getPreviewPath());
        }
        // Progress is bound as a plain integer with no range check. The in-progress queries later
        // count only values strictly between 0 and 100 as unfinished work.
        stmt.bindLong(6, entity.getProgress());
        stmt.bindLong(7, entity.getColoredDate());
        // SQLite has no boolean type, so finished is stored as 1 or 0. The finished = 1 filter in
        // getFinishedPictures depends on this encoding.
        final int _tmp = entity.isFinished() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        stmt.bindLong(9, entity.getFinishedTime());
        stmt.bindLong(10, entity.getLastUpdateTime());
        // isShare uses the same 1/0 encoding, which getSharedPicturesSync filters on with isShare
        // = 1.
        final int _tmp_1 = entity.isShare() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        if (entity.getShareId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getShareId());
        }
        // The stored countLike becomes this object's value. For example, an entity read at 3 and
        // reinserted after two incrementLikeCount calls puts the row back at 3.
        stmt.bindLong(13, entity.getCountLike());
      }
    };
    // Rows are matched on id alone, so the other fields of the entity passed in play no part in
    // the delete.
    this.__deletionAdapterOfColoredPictureEntity = new EntityDeletionOrUpdateAdapter<ColoredPictureEntity>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `colored_pictures` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final ColoredPictureEntity entity) {
        // An entity whose id is 0 deletes only a row whose id is 0. When nothing matches, nothing
        // changes and no error is raised.
        stmt.bindLong(1, entity.getId());
      }
    };
    // UPDATE OR ABORT makes a constraint violation stop this statement and throw, and the caller's
    // transaction then rolls back.
    this.__updateAdapterOfColoredPictureEntity = new EntityDeletionOrUpdateAdapter<ColoredPictureEntity>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `colored_pictures` SET `id` = ?,`picId` = ?,`categoryId` = ?,`imagePath` = ?,`previewPath` = ?,`progress` = ?,`coloredDate` = ?,`finished` = ?,`finishedTime` = ?,`lastUpdateTime` = ?,`isShare` = ?,`shareId` = ?,`countLike` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final ColoredPictureEntity entity) {
        // The SET list includes id itself, bound to the same value as the WHERE key, so the
        // primary key stays as it was.
        stmt.bindLong(1, entity.getId());
        if (entity.getPicId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getPicId());
        }
        if (entity.getCategoryId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getCategoryId());
        }
        if (entity.getImagePath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getImagePath());
        }
        if (entity.getPreviewPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getPreviewPath());
        }
        stmt.bindLong(6, entity.getProgress());
        stmt.bindLong(7, entity.getColoredDate());
        final int _tmp = entity.isFinished() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        stmt.bindLong(9, entity.getFinishedTime());
        stmt.bindLong(10, entity.getLastUpdateTime());
        final int _tmp_1 = entity.isShare() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        if (entity.getShareId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getShareId());
        }
        // As with insert, countLike is overwritten by the entity's value: a row incremented to 5
        // while this object still holds 3 ends at 3.
        stmt.bindLong(13, entity.getCountLike());
        // The fourteenth placeholder is the WHERE key; id 7 gives SET id = 7 and so on, WHERE id =
        // 7. If no row has that id, zero rows change and nothing is thrown.
        stmt.bindLong(14, entity.getId());
      }
    };
    // Targets rows by picId rather than id, so every row that shares the picId gets the new
    // progress.
    this.__preparedStmtOfUpdateProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE colored_pictures SET progress = ? WHERE picId = ?";
        return _query;
      }
    };
    // The placeholders run isShare, shareId, id, which matches the bind order in
    // updateShareStatus.
    this.__preparedStmtOfUpdateShareStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE colored_pictures SET isShare = ?, shareId = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfIncrementLikeCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE colored_pictures SET countLike = countLike + 1 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDecrementLikeCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE colored_pictures SET countLike = countLike - 1 WHERE id = ?";
        return _query;
      }
    };
  }

  // Inserts or replaces one entity inside its own transaction, so observers see either the whole
  // write or none of it.
  @Override
  public void insert(final ColoredPictureEntity coloredPicture) {
    // Throws if called from a coroutine context inherited from a suspending Room transaction while
    // this thread is not inside that transaction.
    __db.assertNotSuspendingTransaction();
    // The transaction opens before the adapter runs. Closing it in finally both commits or rolls
    // back and lets the invalidation tracker notice that colored_pictures changed.
    __db.beginTransaction();
    try {
      __insertionAdapterOfColoredPictureEntity.insert(coloredPicture);
      // Only this call marks the work as committed. If the adapter throws, it is skipped and
      // endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Follows the same write path as insert but returns the rowid SQLite reports. With id 0 that is
  // the newly assigned id; with an explicit id such as 9 it is 9.
  @Override
  public long insertAndGetId(final ColoredPictureEntity coloredPicture) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The value is returned from inside try, but the method hands it back only after finally has
      // ended the transaction, so callers receive ids of committed rows.
      final long _result = __insertionAdapterOfColoredPictureEntity.insertAndReturnId(coloredPicture);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row matching the entity's id inside a transaction; a row that does not exist is
  // not an error.
  @Override
  public void delete(final ColoredPictureEntity coloredPicture) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the id, runs the DELETE and returns the affected row count, which this method
      // discards.
      __deletionAdapterOfColoredPictureEntity.handle(coloredPicture);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites the whole stored row for the entity's id inside a transaction, so every field takes
  // the object's value, progress and countLike included.
  @Override
  public void update(final ColoredPictureEntity coloredPicture) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An abort from a constraint violation propagates out of handle before
      // setTransactionSuccessful runs, which leaves the row as it was.
      __updateAdapterOfColoredPictureEntity.handle(coloredPicture);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Changes only progress for a picId and leaves the other twelve columns untouched, so it cannot
  // overwrite concurrent changes to those columns the way a full update can.
  @Override
  public void updateProgress(final String picId, final int progress) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement. The outer finally returns it even when the update
    // throws, so the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProgress.acquire();
    int _argIndex = 1;
    // The bind order follows the SQL: progress is parameter 1 and picId is parameter 2.
    _stmt.bindLong(_argIndex, progress);
    _argIndex = 2;
    // A null picId is bound as NULL. Because picId = NULL is never true in SQL, the update then
    // matches no rows.
    if (picId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, picId);
    }
    // The two nested finally blocks run in this order: the inner one ends the transaction and the
    // outer one releases the statement, whether or not the update threw.
    try {
      __db.beginTransaction();
      try {
        // Returns the number of changed rows, which is ignored; zero matches counts as success and
        // still commits.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateProgress.release(_stmt);
    }
  }

  // Writes isShare and shareId for one row by id in a single statement; for example, (12, true,
  // s1) stores isShare 1 and shareId s1 on row 12.
  @Override
  public void updateShareStatus(final long id, final boolean isShare, final String shareId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateShareStatus.acquire();
    int _argIndex = 1;
    // The boolean becomes 1 or 0 so that the isShare = 1 filter in getSharedPicturesSync
    // recognises it.
    final int _tmp = isShare ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // Passing null clears shareId to SQL NULL, which the readers map back to a null field.
    if (shareId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, shareId);
    }
    _argIndex = 3;
    // id is bound last because its placeholder sits in the WHERE clause after the two SET values.
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateShareStatus.release(_stmt);
    }
  }

  // Raises countLike by one for the row with this id; an id with no row changes nothing.
  @Override
  public void incrementLikeCount(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfIncrementLikeCount.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        // The addition happens inside the UPDATE, so two calls in a row take 3 to 5 without the
        // value ever passing through Java.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfIncrementLikeCount.release(_stmt);
    }
  }

  // Lowers countLike by one for the row with this id, using the same transaction and release
  // pattern as incrementLikeCount.
  @Override
  public void decrementLikeCount(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDecrementLikeCount.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        // SQLite subtracts from the value stored when the statement runs; for example, 5 becomes
        // 4.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDecrementLikeCount.release(_stmt);
    }
  }

  // Returns a LiveData of every row, newest coloredDate first. The query runs while the LiveData
  // is active and reruns whenever a write through Room touches colored_pictures.
  @Override
  public LiveData<List<ColoredPictureEntity>> getAllColoredPictures() {
    final String _sql = "SELECT * FROM colored_pictures ORDER BY coloredDate DESC";
    // Taken from Room's pool with zero arguments and kept for the life of the LiveData rather than
    // released after one run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes only colored_pictures. The false flag means each rerun is a plain query outside a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"colored_pictures"}, false, new Callable<List<ColoredPictureEntity>>() {
      @Override
      public List<ColoredPictureEntity> call() throws Exception {
        // Runs on Room's query executor, not the caller's thread. The false flag means the cursor
        // is used directly rather than copied.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up by name on each run, so the mapping does not depend on
          // the column order of SELECT *. A missing column throws instead of reading the wrong
          // one.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPicId = CursorUtil.getColumnIndexOrThrow(_cursor, "picId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
          final int _cursorIndexOfPreviewPath = CursorUtil.getColumnIndexOrThrow(_cursor, "previewPath");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfColoredDate = CursorUtil.getColumnIndexOrThrow(_cursor, "coloredDate");
          final int _cursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
          final int _cursorIndexOfFinishedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedTime");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfShare = CursorUtil.getColumnIndexOrThrow(_cursor, "isShare");
          final int _cursorIndexOfShareId = CursorUtil.getColumnIndexOrThrow(_cursor, "shareId");
          final int _cursorIndexOfCountLike = CursorUtil.getColumnIndexOrThrow(_cursor, "countLike");
          // Sized from getCount so the list does not grow while filling; an empty table gives an
          // empty list, not null.
          final List<ColoredPictureEntity> _result = new ArrayList<ColoredPictureEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row exactly once.
          while (_cursor.moveToNext()) {
            final ColoredPictureEntity _item;
            final String _tmpPicId;
            // Text columns are checked for NULL first, so a stored NULL is mapped explicitly to a
            // null field.
            if (_cursor.isNull(_cursorIndexOfPicId)) {
              _tmpPicId = null;
            } else {
              _tmpPicId = _cursor.getString(_cursorIndexOfPicId);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpImagePath;
            if (_cursor.isNull(_cursorIndexOfImagePath)) {
              _tmpImagePath = null;
            } else {
              _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
            }
            final String _tmpPreviewPath;
            if (_cursor.isNull(_cursorIndexOfPreviewPath)) {
              _tmpPreviewPath = null;
            } else {
              _tmpPreviewPath = _cursor.getString(_cursorIndexOfPreviewPath);
            }
            final int _tmpProgress;
            // Numeric columns are read directly without an isNull check.
            _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            final long _tmpColoredDate;
            _tmpColoredDate = _cursor.getLong(_cursorIndexOfColoredDate);
            // Six columns go through the constructor. id and the other six fields are applied with
            // setters afterwards, so none of those setter calls may be dropped.
            _item = new ColoredPictureEntity(_tmpPicId,_tmpCategoryId,_tmpImagePath,_tmpPreviewPath,_tmpProgress,_tmpColoredDate);
            // The id comes from the row, so the resulting object can be passed straight back to
            // update or delete.
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            final boolean _tmpFinished;
            // Any non-zero integer reads as true, so a stored 1 maps to finished = true and 0 to
            // false.
            _tmpFinished = _cursor.getInt(_cursorIndexOfFinished) != 0;
            _item.setFinished(_tmpFinished);
            final long _tmpFinishedTime;
            _tmpFinishedTime = _cursor.getLong(_cursorIndexOfFinishedTime);
            _item.setFinishedTime(_tmpFinishedTime);
            final long _tmpLastUpdateTime;
            _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
            _item.setLastUpdateTime(_tmpLastUpdateTime);
            final boolean _tmpShare;
            _tmpShare = _cursor.getInt(_cursorIndexOfShare) != 0;
            _item.setShare(_tmpShare);
            final String _tmpShareId;
            if (_cursor.isNull(_cursorIndexOfShareId)) {
              _tmpShareId = null;
            } else {
              _tmpShareId = _cursor.getString(_cursorIndexOfShareId);
            }
            _item.setShareId(_tmpShareId);
            final int _tmpCountLike;
            _tmpCountLike = _cursor.getInt(_cursorIndexOfCountLike);
            _item.setCountLike(_tmpCountLike);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even if a column lookup throws, while the bound
          // query stays available for the next rerun.
          _cursor.close();
        }
      }

      // The query cannot be released when call returns, because the LiveData may run it again. It
      // goes back to Room's pool only when this callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking form of getAllColoredPictures: one run on the caller's thread with the same ordering
  // and mapping. Room rejects it on the main thread unless main-thread queries were allowed when
  // the database was built.
  @Override
  public List<ColoredPictureEntity> getAllColoredPicturesSync() {
    final String _sql = "SELECT * FROM colored_pictures ORDER BY coloredDate DESC";
    // Acquired before the assertion and released only in the final finally block, after the cursor
    // is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor opens here on the calling thread without a copy; a schema mismatch throws at the
    // column lookups before any row is read.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPicId = CursorUtil.getColumnIndexOrThrow(_cursor, "picId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
      final int _cursorIndexOfPreviewPath = CursorUtil.getColumnIndexOrThrow(_cursor, "previewPath");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfColoredDate = CursorUtil.getColumnIndexOrThrow(_cursor, "coloredDate");
      final int _cursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
      final int _cursorIndexOfFinishedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedTime");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
      final int _cursorIndexOfShare = CursorUtil.getColumnIndexOrThrow(_cursor, "isShare");
      final int _cursorIndexOfShareId = CursorUtil.getColumnIndexOrThrow(_cursor, "shareId");
      final int _cursorIndexOfCountLike = CursorUtil.getColumnIndexOrThrow(_cursor, "countLike");
      final List<ColoredPictureEntity> _result = new ArrayList<ColoredPictureEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ColoredPictureEntity _item;
        final String _tmpPicId;
        if (_cursor.isNull(_cursorIndexOfPicId)) {
          _tmpPicId = null;
        } else {
          _tmpPicId = _cursor.getString(_cursorIndexOfPicId);
        }
        final String _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        }
        final String _tmpImagePath;
        if (_cursor.isNull(_cursorIndexOfImagePath)) {
          _tmpImagePath = null;
        } else {
          _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
        }
        final String _tmpPreviewPath;
        if (_cursor.isNull(_cursorIndexOfPreviewPath)) {
          _tmpPreviewPath = null;
        } else {
          _tmpPreviewPath = _cursor.getString(_cursorIndexOfPreviewPath);
        }
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        final long _tmpColoredDate;
        _tmpColoredDate = _cursor.getLong(_cursorIndexOfColoredDate);
        // Each element is built from the current row only, so the entities in the list are
        // independent objects.
        _item = new ColoredPictureEntity(_tmpPicId,_tmpCategoryId,_tmpImagePath,_tmpPreviewPath,_tmpProgress,_tmpColoredDate);
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        final boolean _tmpFinished;
        _tmpFinished = _cursor.getInt(_cursorIndexOfFinished) != 0;
        _item.setFinished(_tmpFinished);
        final long _tmpFinishedTime;
        _tmpFinishedTime = _cursor.getLong(_cursorIndexOfFinishedTime);
        _item.setFinishedTime(_tmpFinishedTime);
        final long _tmpLastUpdateTime;
        _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
        _item.setLastUpdateTime(_tmpLastUpdateTime);
        final boolean _tmpShare;
        _tmpShare = _cursor.getInt(_cursorIndexOfShare) != 0;
        _item.setShare(_tmpShare);
        final String _tmpShareId;
        if (_cursor.isNull(_cursorIndexOfShareId)) {
          _tmpShareId = null;
        } else {
          _tmpShareId = _cursor.getString(_cursorIndexOfShareId);
        }
        _item.setShareId(_tmpShareId);
        final int _tmpCountLike;
        _tmpCountLike = _cursor.getInt(_cursorIndexOfCountLike);
        _item.setCountLike(_tmpCountLike);
        _result.add(_item);
      }
      // The list is complete before the cursor closes, so callers never see the cursor.
      return _result;
    } finally {
      _cursor.close();
      // Release returns the query object to Room's pool, so it must not be touched after this
      // point.
      _statement.release();
    }
  }

  // LiveData of the row whose picId matches. It emits null when no row matches, which includes a
  // null picId.
  @Override
  public LiveData<ColoredPictureEntity> getColoredPictureByPicId(final String picId) {
    final String _sql = "SELECT * FROM colored_pictures WHERE picId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL keeps the one placeholder filled; SQL's picId = NULL then matches nothing, so
    // the emitted value is null.
    if (picId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, picId);
    }
    // The same bound statement is reused on every rerun, so picId is fixed for this LiveData's
    // lifetime; watching a different picId needs a new call.
    return __db.getInvalidationTracker().createLiveData(new String[] {"colored_pictures"}, false, new Callable<ColoredPictureEntity>() {
      @Override
      public ColoredPictureEntity call() throws Exception {
        // Each rerun opens a fresh cursor on the same bound statement and closes it before
        // returning.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPicId = CursorUtil.getColumnIndexOrThrow(_cursor, "picId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
          final int _cursorIndexOfPreviewPath = CursorUtil.getColumnIndexOrThrow(_cursor, "previewPath");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfColoredDate = CursorUtil.getColumnIndexOrThrow(_cursor, "coloredDate");
          final int _cursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
          final int _cursorIndexOfFinishedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedTime");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfShare = CursorUtil.getColumnIndexOrThrow(_cursor, "isShare");
          final int _cursorIndexOfShareId = CursorUtil.getColumnIndexOrThrow(_cursor, "shareId");
          final int _cursorIndexOfCountLike = CursorUtil.getColumnIndexOrThrow(_cursor, "countLike");
          final ColoredPictureEntity _result;
          // Only the first row is read. This query has no ORDER BY, so when several rows share the
          // picId, the emitted row is whichever one SQLite returns first.
          if (_cursor.moveToFirst()) {
            final String _tmpPicId;
            if (_cursor.isNull(_cursorIndexOfPicId)) {
              _tmpPicId = null;
            } else {
              _tmpPicId = _cursor.getString(_cursorIndexOfPicId);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpImagePath;
            if (_cursor.isNull(_cursorIndexOfImagePath)) {
              _tmpImagePath = null;
            } else {
              _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
            }
            final String _tmpPreviewPath;
            if (_cursor.isNull(_cursorIndexOfPreviewPath)) {
              _tmpPreviewPath = null;
            } else {
              _tmpPreviewPath = _cursor.getString(_cursorIndexOfPreviewPath);
            }
            final int _tmpProgress;
            _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            final long _tmpColoredDate;
            _tmpColoredDate = _cursor.getLong(_cursorIndexOfColoredDate);
            // Built only after moveToFirst succeeds, so every column read here refers to that
            // first row.
            _result = new ColoredPictureEntity(_tmpPicId,_tmpCategoryId,_tmpImagePath,_tmpPreviewPath,_tmpProgress,_tmpColoredDate);
            _result.setId(_cursor.getLong(_cursorIndexOfId));
            final boolean _tmpFinished;
            _tmpFinished = _cursor.getInt(_cursorIndexOfFinished) != 0;
            _result.setFinished(_tmpFinished);
            final long _tmpFinishedTime;
            _tmpFinishedTime = _cursor.getLong(_cursorIndexOfFinishedTime);
            _result.setFinishedTime(_tmpFinishedTime);
            final long _tmpLastUpdateTime;
            _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
            _result.setLastUpdateTime(_tmpLastUpdateTime);
            final boolean _tmpShare;
            _tmpShare = _cursor.getInt(_cursorIndexOfShare) != 0;
            _result.setShare(_tmpShare);
            final String _tmpShareId;
            if (_cursor.isNull(_cursorIndexOfShareId)) {
              _tmpShareId = null;
            } else {
              _tmpShareId = _cursor.getString(_cursorIndexOfShareId);
            }
            _result.setShareId(_tmpShareId);
            final int _tmpCountLike;
            _tmpCountLike = _cursor.getInt(_cursorIndexOfCountLike);
            _result.setCountLike(_tmpCountLike);
          } else {
            // A missing row gives null rather than an exception, so observers must handle a null
            // value.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released only on collection, as in the other LiveData queries, because reruns still need
      // the bound picId.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns every row with this picId as a list, newest coloredDate first, whereas
  // getColoredPictureByPicId yields a single row.
  @Override
  public List<ColoredPictureEntity> getColoredPictureByPicIdSync(final String picId) {
    // ORDER BY coloredDate DESC puts the most recently coloured row first; dates 100 and 250 come
    // back as 250, then 100.
    final String _sql = "SELECT * FROM colored_pictures WHERE picId = ? ORDER BY coloredDate DESC";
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
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPicId = CursorUtil.getColumnIndexOrThrow(_cursor, "picId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
      final int _cursorIndexOfPreviewPath = CursorUtil.getColumnIndexOrThrow(_cursor, "previewPath");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfColoredDate = CursorUtil.getColumnIndexOrThrow(_cursor, "coloredDate");
      final int _cursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
      final int _cursorIndexOfFinishedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedTime");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
      final int _cursorIndexOfShare = CursorUtil.getColumnIndexOrThrow(_cursor, "isShare");
      final int _cursorIndexOfShareId = CursorUtil.getColumnIndexOrThrow(_cursor, "shareId");
      final int _cursorIndexOfCountLike = CursorUtil.getColumnIndexOrThrow(_cursor, "countLike");
      final List<ColoredPictureEntity> _result = new ArrayList<ColoredPictureEntity>(_cursor.getCount());
      // No match gives an empty list, and each of several matches becomes its own entity.
      while (_cursor.moveToNext()) {
        final ColoredPictureEntity _item;
        final String _tmpPicId;
        if (_cursor.isNull(_cursorIndexOfPicId)) {
          _tmpPicId = null;
        } else {
          _tmpPicId = _cursor.getString(_cursorIndexOfPicId);
        }
        final String _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        }
        final String _tmpImagePath;
        if (_cursor.isNull(_cursorIndexOfImagePath)) {
          _tmpImagePath = null;
        } else {
          _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
        }
        final String _tmpPreviewPath;
        if (_cursor.isNull(_cursorIndexOfPreviewPath)) {
          _tmpPreviewPath = null;
        } else {
          _tmpPreviewPath = _cursor.getString(_cursorIndexOfPreviewPath);
        }
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        final long _tmpColoredDate;
        _tmpColoredDate = _cursor.getLong(_cursorIndexOfColoredDate);
        _item = new ColoredPictureEntity(_tmpPicId,_tmpCategoryId,_tmpImagePath,_tmpPreviewPath,_tmpProgress,_tmpColoredDate);
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        final boolean _tmpFinished;
        _tmpFinished = _cursor.getInt(_cursorIndexOfFinished) != 0;
        _item.setFinished(_tmpFinished);
        final long _tmpFinishedTime;
        _tmpFinishedTime = _cursor.getLong(_cursorIndexOfFinishedTime);
        _item.setFinishedTime(_tmpFinishedTime);
        final long _tmpLastUpdateTime;
        _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
        _item.setLastUpdateTime(_tmpLastUpdateTime);
        final boolean _tmpShare;
        _tmpShare = _cursor.getInt(_cursorIndexOfShare) != 0;
        _item.setShare(_tmpShare);
        final String _tmpShareId;
        if (_cursor.isNull(_cursorIndexOfShareId)) {
          _tmpShareId = null;
        } else {
          _tmpShareId = _cursor.getString(_cursorIndexOfShareId);
        }
        _item.setShareId(_tmpShareId);
        final int _tmpCountLike;
        _tmpCountLike = _cursor.getInt(_cursorIndexOfCountLike);
        _item.setCountLike(_tmpCountLike);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // LiveData of a single row by id. It emits null while no row has that id, and the row itself
  // once an insert creates it.
  @Override
  public LiveData<ColoredPictureEntity> getColoredPictureById(final long id) {
    final String _sql = "SELECT * FROM colored_pictures WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once here; reruns triggered by table changes reuse it.
    _statement.bindLong(_argIndex, id);
    return __db.getInvalidationTracker().createLiveData(new String[] {"colored_pictures"}, false, new Callable<ColoredPictureEntity>() {
      @Override
      public ColoredPictureEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPicId = CursorUtil.getColumnIndexOrThrow(_cursor, "picId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
          final int _cursorIndexOfPreviewPath = CursorUtil.getColumnIndexOrThrow(_cursor, "previewPath");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfColoredDate = CursorUtil.getColumnIndexOrThrow(_cursor, "coloredDate");
          final int _cursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
          final int _cursorIndexOfFinishedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedTime");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfShare = CursorUtil.getColumnIndexOrThrow(_cursor, "isShare");
          final int _cursorIndexOfShareId = CursorUtil.getColumnIndexOrThrow(_cursor, "shareId");
          final int _cursorIndexOfCountLike = CursorUtil.getColumnIndexOrThrow(_cursor, "countLike");
          final ColoredPictureEntity _result;
          // moveToFirst returns false on an empty cursor, which selects the null branch below.
          if (_cursor.moveToFirst()) {
            final String _tmpPicId;
            if (_cursor.isNull(_cursorIndexOfPicId)) {
              _tmpPicId = null;
            } else {
              _tmpPicId = _cursor.getString(_cursorIndexOfPicId);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpImagePath;
            if (_cursor.isNull(_cursorIndexOfImagePath)) {
              _tmpImagePath = null;
            } else {
              _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
            }
            final String _tmpPreviewPath;
            if (_cursor.isNull(_cursorIndexOfPreviewPath)) {
              _tmpPreviewPath = null;
            } else {
              _tmpPreviewPath = _cursor.getString(_cursorIndexOfPreviewPath);
            }
            final int _tmpProgress;
            _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            final long _tmpColoredDate;
            _tmpColoredDate = _cursor.getLong(_cursorIndexOfColoredDate);
            _result = new ColoredPictureEntity(_tmpPicId,_tmpCategoryId,_tmpImagePath,_tmpPreviewPath,_tmpProgress,_tmpColoredDate);
            _result.setId(_cursor.getLong(_cursorIndexOfId));
            final boolean _tmpFinished;
            _tmpFinished = _cursor.getInt(_cursorIndexOfFinished) != 0;
            _result.setFinished(_tmpFinished);
            final long _tmpFinishedTime;
            _tmpFinishedTime = _cursor.getLong(_cursorIndexOfFinishedTime);
            _result.setFinishedTime(_tmpFinishedTime);
            final long _tmpLastUpdateTime;
            _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
            _result.setLastUpdateTime(_tmpLastUpdateTime);
            final boolean _tmpShare;
            _tmpShare = _cursor.getInt(_cursorIndexOfShare) != 0;
            _result.setShare(_tmpShare);
            final String _tmpShareId;
            if (_cursor.isNull(_cursorIndexOfShareId)) {
              _tmpShareId = null;
            } else {
              _tmpShareId = _cursor.getString(_cursorIndexOfShareId);
            }
            _result.setShareId(_tmpShareId);
            final int _tmpCountLike;
            _tmpCountLike = _cursor.getInt(_cursorIndexOfCountLike);
            _result.setCountLike(_tmpCountLike);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking lookup by id on the caller's thread; it returns null when the id is absent, for
  // example after delete.
  @Override
  public ColoredPictureEntity getColoredPictureByIdSync(final long id) {
    final String _sql = "SELECT * FROM colored_pictures WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPicId = CursorUtil.getColumnIndexOrThrow(_cursor, "picId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
      final int _cursorIndexOfPreviewPath = CursorUtil.getColumnIndexOrThrow(_cursor, "previewPath");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfColoredDate = CursorUtil.getColumnIndexOrThrow(_cursor, "coloredDate");
      final int _cursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
      final int _cursorIndexOfFinishedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedTime");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
      final int _cursorIndexOfShare = CursorUtil.getColumnIndexOrThrow(_cursor, "isShare");
      final int _cursorIndexOfShareId = CursorUtil.getColumnIndexOrThrow(_cursor, "shareId");
      final int _cursorIndexOfCountLike = CursorUtil.getColumnIndexOrThrow(_cursor, "countLike");
      final ColoredPictureEntity _result;
      // Only the first row is read; any further rows are ignored.
      if (_cursor.moveToFirst()) {
        final String _tmpPicId;
        if (_cursor.isNull(_cursorIndexOfPicId)) {
          _tmpPicId = null;
        } else {
          _tmpPicId = _cursor.getString(_cursorIndexOfPicId);
        }
        final String _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        }
        final String _tmpImagePath;
        if (_cursor.isNull(_cursorIndexOfImagePath)) {
          _tmpImagePath = null;
        } else {
          _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
        }
        final String _tmpPreviewPath;
        if (_cursor.isNull(_cursorIndexOfPreviewPath)) {
          _tmpPreviewPath = null;
        } else {
          _tmpPreviewPath = _cursor.getString(_cursorIndexOfPreviewPath);
        }
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        final long _tmpColoredDate;
        _tmpColoredDate = _cursor.getLong(_cursorIndexOfColoredDate);
        _result = new ColoredPictureEntity(_tmpPicId,_tmpCategoryId,_tmpImagePath,_tmpPreviewPath,_tmpProgress,_tmpColoredDate);
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        final boolean _tmpFinished;
        _tmpFinished = _cursor.getInt(_cursorIndexOfFinished) != 0;
        _result.setFinished(_tmpFinished);
        final long _tmpFinishedTime;
        _tmpFinishedTime = _cursor.getLong(_cursorIndexOfFinishedTime);
        _result.setFinishedTime(_tmpFinishedTime);
        final long _tmpLastUpdateTime;
        _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
        _result.setLastUpdateTime(_tmpLastUpdateTime);
        final boolean _tmpShare;
        _tmpShare = _cursor.getInt(_cursorIndexOfShare) != 0;
        _result.setShare(_tmpShare);
        final String _tmpShareId;
        if (_cursor.isNull(_cursorIndexOfShareId)) {
          _tmpShareId = null;
        } else {
          _tmpShareId = _cursor.getString(_cursorIndexOfShareId);
        }
        _result.setShareId(_tmpShareId);
        final int _tmpCountLike;
        _tmpCountLike = _cursor.getInt(_cursorIndexOfCountLike);
        _result.setCountLike(_tmpCountLike);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // LiveData of rows whose progress is strictly between 0 and 100, newest coloredDate first; with
  // progress values 0, 37 and 100, only the 37 row is emitted.
  @Override
  public LiveData<List<ColoredPictureEntity>> getInProgressPictures() {
    // The filter uses progress alone and does not look at finished, so a row at 99 with finished
    // set still appears here.
    final String _sql = "SELECT * FROM colored_pictures WHERE progress > 0 AND progress < 100 ORDER BY coloredDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Rows enter or leave this list as updateProgress or update changes their progress, since
    // those writes invalidate colored_pictures.
    return __db.getInvalidationTracker().createLiveData(new String[] {"colored_pictures"}, false, new Callable<List<ColoredPictureEntity>>() {
      @Override
      public List<ColoredPictureEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPicId = CursorUtil.getColumnIndexOrThrow(_cursor, "picId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
          final int _cursorIndexOfPreviewPath = CursorUtil.getColumnIndexOrThrow(_cursor, "previewPath");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfColoredDate = CursorUtil.getColumnIndexOrThrow(_cursor, "coloredDate");
          final int _cursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
          final int _cursorIndexOfFinishedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedTime");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfShare = CursorUtil.getColumnIndexOrThrow(_cursor, "isShare");
          final int _cursorIndexOfShareId = CursorUtil.getColumnIndexOrThrow(_cursor, "shareId");
          final int _cursorIndexOfCountLike = CursorUtil.getColumnIndexOrThrow(_cursor, "countLike");
          final List<ColoredPictureEntity> _result = new ArrayList<ColoredPictureEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ColoredPictureEntity _item;
            final String _tmpPicId;
            if (_cursor.isNull(_cursorIndexOfPicId)) {
              _tmpPicId = null;
            } else {
              _tmpPicId = _cursor.getString(_cursorIndexOfPicId);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpImagePath;
            if (_cursor.isNull(_cursorIndexOfImagePath)) {
              _tmpImagePath = null;
            } else {
              _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
            }
            final String _tmpPreviewPath;
            if (_cursor.isNull(_cursorIndexOfPreviewPath)) {
              _tmpPreviewPath = null;
            } else {
              _tmpPreviewPath = _cursor.getString(_cursorIndexOfPreviewPath);
            }
            final int _tmpProgress;
            _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            final long _tmpColoredDate;
            _tmpColoredDate = _cursor.getLong(_cursorIndexOfColoredDate);
            _item = new ColoredPictureEntity(_tmpPicId,_tmpCategoryId,_tmpImagePath,_tmpPreviewPath,_tmpProgress,_tmpColoredDate);
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            final boolean _tmpFinished;
            _tmpFinished = _cursor.getInt(_cursorIndexOfFinished) != 0;
            _item.setFinished(_tmpFinished);
            final long _tmpFinishedTime;
            _tmpFinishedTime = _cursor.getLong(_cursorIndexOfFinishedTime);
            _item.setFinishedTime(_tmpFinishedTime);
            final long _tmpLastUpdateTime;
            _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
            _item.setLastUpdateTime(_tmpLastUpdateTime);
            final boolean _tmpShare;
            _tmpShare = _cursor.getInt(_cursorIndexOfShare) != 0;
            _item.setShare(_tmpShare);
            final String _tmpShareId;
            if (_cursor.isNull(_cursorIndexOfShareId)) {
              _tmpShareId = null;
            } else {
              _tmpShareId = _cursor.getString(_cursorIndexOfShareId);
            }
            _item.setShareId(_tmpShareId);
            final int _tmpCountLike;
            _tmpCountLike = _cursor.getInt(_cursorIndexOfCountLike);
            _item.setCountLike(_tmpCountLike);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking form of getInProgressPictures with the same bounds: 1 through 99 are included, 0 and
  // 100 are not.
  @Override
  public List<ColoredPictureEntity> getInProgressPicturesSync() {
    final String _sql = "SELECT * FROM colored_pictures WHERE progress > 0 AND progress < 100 ORDER BY coloredDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPicId = CursorUtil.getColumnIndexOrThrow(_cursor, "picId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
      final int _cursorIndexOfPreviewPath = CursorUtil.getColumnIndexOrThrow(_cursor, "previewPath");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfColoredDate = CursorUtil.getColumnIndexOrThrow(_cursor, "coloredDate");
      final int _cursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
      final int _cursorIndexOfFinishedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedTime");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
      final int _cursorIndexOfShare = CursorUtil.getColumnIndexOrThrow(_cursor, "isShare");
      final int _cursorIndexOfShareId = CursorUtil.getColumnIndexOrThrow(_cursor, "shareId");
      final int _cursorIndexOfCountLike = CursorUtil.getColumnIndexOrThrow(_cursor, "countLike");
      final List<ColoredPictureEntity> _result = new ArrayList<ColoredPictureEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ColoredPictureEntity _item;
        final String _tmpPicId;
        if (_cursor.isNull(_cursorIndexOfPicId)) {
          _tmpPicId = null;
        } else {
          _tmpPicId = _cursor.getString(_cursorIndexOfPicId);
        }
        final String _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        }
        final String _tmpImagePath;
        if (_cursor.isNull(_cursorIndexOfImagePath)) {
          _tmpImagePath = null;
        } else {
          _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
        }
        final String _tmpPreviewPath;
        if (_cursor.isNull(_cursorIndexOfPreviewPath)) {
          _tmpPreviewPath = null;
        } else {
          _tmpPreviewPath = _cursor.getString(_cursorIndexOfPreviewPath);
        }
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        final long _tmpColoredDate;
        _tmpColoredDate = _cursor.getLong(_cursorIndexOfColoredDate);
        _item = new ColoredPictureEntity(_tmpPicId,_tmpCategoryId,_tmpImagePath,_tmpPreviewPath,_tmpProgress,_tmpColoredDate);
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        final boolean _tmpFinished;
        _tmpFinished = _cursor.getInt(_cursorIndexOfFinished) != 0;
        _item.setFinished(_tmpFinished);
        final long _tmpFinishedTime;
        _tmpFinishedTime = _cursor.getLong(_cursorIndexOfFinishedTime);
        _item.setFinishedTime(_tmpFinishedTime);
        final long _tmpLastUpdateTime;
        _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
        _item.setLastUpdateTime(_tmpLastUpdateTime);
        final boolean _tmpShare;
        _tmpShare = _cursor.getInt(_cursorIndexOfShare) != 0;
        _item.setShare(_tmpShare);
        final String _tmpShareId;
        if (_cursor.isNull(_cursorIndexOfShareId)) {
          _tmpShareId = null;
        } else {
          _tmpShareId = _cursor.getString(_cursorIndexOfShareId);
        }
        _item.setShareId(_tmpShareId);
        final int _tmpCountLike;
        _tmpCountLike = _cursor.getInt(_cursorIndexOfCountLike);
        _item.setCountLike(_tmpCountLike);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // LiveData of rows whose finished column is 1, newest coloredDate first. Progress is not
  // checked, so a row at 100 with finished 0 is left out.
  @Override
  public LiveData<List<ColoredPictureEntity>> getFinishedPictures() {
    // finished = 1 matches the value that both write adapters bind for true.
    final String _sql = "SELECT * FROM colored_pictures WHERE finished = 1 ORDER BY coloredDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"colored_pictures"}, false, new Callable<List<ColoredPictureEntity>>() {
      @Override
      public List<ColoredPictureEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPicId = CursorUtil.getColumnIndexOrThrow(_cursor, "picId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
          final int _cursorIndexOfPreviewPath = CursorUtil.getColumnIndexOrThrow(_cursor, "previewPath");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfColoredDate = CursorUtil.getColumnIndexOrThrow(_cursor, "coloredDate");
          final int _cursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
          final int _cursorIndexOfFinishedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedTime");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfShare = CursorUtil.getColumnIndexOrThrow(_cursor, "isShare");
          final int _cursorIndexOfShareId = CursorUtil.getColumnIndexOrThrow(_cursor, "shareId");
          final int _cursorIndexOfCountLike = CursorUtil.getColumnIndexOrThrow(_cursor, "countLike");
          final List<ColoredPictureEntity> _result = new ArrayList<ColoredPictureEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ColoredPictureEntity _item;
            final String _tmpPicId;
            if (_cursor.isNull(_cursorIndexOfPicId)) {
              _tmpPicId = null;
            } else {
              _tmpPicId = _cursor.getString(_cursorIndexOfPicId);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpImagePath;
            if (_cursor.isNull(_cursorIndexOfImagePath)) {
              _tmpImagePath = null;
            } else {
              _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
            }
            final String _tmpPreviewPath;
            if (_cursor.isNull(_cursorIndexOfPreviewPath)) {
              _tmpPreviewPath = null;
            } else {
              _tmpPreviewPath = _cursor.getString(_cursorIndexOfPreviewPath);
            }
            final int _tmpProgress;
            _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            final long _tmpColoredDate;
            _tmpColoredDate = _cursor.getLong(_cursorIndexOfColoredDate);
            _item = new ColoredPictureEntity(_tmpPicId,_tmpCategoryId,_tmpImagePath,_tmpPreviewPath,_tmpProgress,_tmpColoredDate);
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            final boolean _tmpFinished;
            _tmpFinished = _cursor.getInt(_cursorIndexOfFinished) != 0;
            _item.setFinished(_tmpFinished);
            final long _tmpFinishedTime;
            _tmpFinishedTime = _cursor.getLong(_cursorIndexOfFinishedTime);
            _item.setFinishedTime(_tmpFinishedTime);
            final long _tmpLastUpdateTime;
            _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
            _item.setLastUpdateTime(_tmpLastUpdateTime);
            final boolean _tmpShare;
            _tmpShare = _cursor.getInt(_cursorIndexOfShare) != 0;
            _item.setShare(_tmpShare);
            final String _tmpShareId;
            if (_cursor.isNull(_cursorIndexOfShareId)) {
              _tmpShareId = null;
            } else {
              _tmpShareId = _cursor.getString(_cursorIndexOfShareId);
            }
            _item.setShareId(_tmpShareId);
            final int _tmpCountLike;
            _tmpCountLike = _cursor.getInt(_cursorIndexOfCountLike);
            _item.setCountLike(_tmpCountLike);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking form of getFinishedPictures; it returns an empty list when no row is finished.
  @Override
  public List<ColoredPictureEntity> getFinishedPicturesSync() {
    final String _sql = "SELECT * FROM colored_pictures WHERE finished = 1 ORDER BY coloredDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPicId = CursorUtil.getColumnIndexOrThrow(_cursor, "picId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
      final int _cursorIndexOfPreviewPath = CursorUtil.getColumnIndexOrThrow(_cursor, "previewPath");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfColoredDate = CursorUtil.getColumnIndexOrThrow(_cursor, "coloredDate");
      final int _cursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
      final int _cursorIndexOfFinishedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedTime");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
      final int _cursorIndexOfShare = CursorUtil.getColumnIndexOrThrow(_cursor, "isShare");
      final int _cursorIndexOfShareId = CursorUtil.getColumnIndexOrThrow(_cursor, "shareId");
      final int _cursorIndexOfCountLike = CursorUtil.getColumnIndexOrThrow(_cursor, "countLike");
      final List<ColoredPictureEntity> _result = new ArrayList<ColoredPictureEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ColoredPictureEntity _item;
        final String _tmpPicId;
        if (_cursor.isNull(_cursorIndexOfPicId)) {
          _tmpPicId = null;
        } else {
          _tmpPicId = _cursor.getString(_cursorIndexOfPicId);
        }
        final String _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        }
        final String _tmpImagePath;
        if (_cursor.isNull(_cursorIndexOfImagePath)) {
          _tmpImagePath = null;
        } else {
          _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
        }
        final String _tmpPreviewPath;
        if (_cursor.isNull(_cursorIndexOfPreviewPath)) {
          _tmpPreviewPath = null;
        } else {
          _tmpPreviewPath = _cursor.getString(_cursorIndexOfPreviewPath);
        }
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        final long _tmpColoredDate;
        _tmpColoredDate = _cursor.getLong(_cursorIndexOfColoredDate);
        _item = new ColoredPictureEntity(_tmpPicId,_tmpCategoryId,_tmpImagePath,_tmpPreviewPath,_tmpProgress,_tmpColoredDate);
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        final boolean _tmpFinished;
        _tmpFinished = _cursor.getInt(_cursorIndexOfFinished) != 0;
        _item.setFinished(_tmpFinished);
        final long _tmpFinishedTime;
        _tmpFinishedTime = _cursor.getLong(_cursorIndexOfFinishedTime);
        _item.setFinishedTime(_tmpFinishedTime);
        final long _tmpLastUpdateTime;
        _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
        _item.setLastUpdateTime(_tmpLastUpdateTime);
        final boolean _tmpShare;
        _tmpShare = _cursor.getInt(_cursorIndexOfShare) != 0;
        _item.setShare(_tmpShare);
        final String _tmpShareId;
        if (_cursor.isNull(_cursorIndexOfShareId)) {
          _tmpShareId = null;
        } else {
          _tmpShareId = _cursor.getString(_cursorIndexOfShareId);
        }
        _item.setShareId(_tmpShareId);
        final int _tmpCountLike;
        _tmpCountLike = _cursor.getInt(_cursorIndexOfCountLike);
        _item.setCountLike(_tmpCountLike);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts all rows with one blocking query. The result is not observed, so callers must query
  // again after writes.
  @Override
  public int getColoredPictureCount() {
    final String _sql = "SELECT COUNT(*) FROM colored_pictures";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) returns one row even on an empty table, and that row holds 0. The else branch
      // handles a cursor with no rows at all.
      if (_cursor.moveToFirst()) {
        // Column 0 is read by position because the aggregate is the only column selected.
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

  // Returns at most the ten most recently updated rows; with 15 rows the five updated longest ago
  // are left out, and with 4 rows all four come back.
  @Override
  public List<ColoredPictureEntity> getRecentPicturesSync() {
    // Orders by lastUpdateTime rather than coloredDate, so the latest edit, not the colouring
    // date, decides which rows make the cut.
    final String _sql = "SELECT * FROM colored_pictures ORDER BY lastUpdateTime DESC LIMIT 10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPicId = CursorUtil.getColumnIndexOrThrow(_cursor, "picId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
      final int _cursorIndexOfPreviewPath = CursorUtil.getColumnIndexOrThrow(_cursor, "previewPath");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfColoredDate = CursorUtil.getColumnIndexOrThrow(_cursor, "coloredDate");
      final int _cursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
      final int _cursorIndexOfFinishedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedTime");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
      final int _cursorIndexOfShare = CursorUtil.getColumnIndexOrThrow(_cursor, "isShare");
      final int _cursorIndexOfShareId = CursorUtil.getColumnIndexOrThrow(_cursor, "shareId");
      final int _cursorIndexOfCountLike = CursorUtil.getColumnIndexOrThrow(_cursor, "countLike");
      // getCount is at most 10 here because of the LIMIT.
      final List<ColoredPictureEntity> _result = new ArrayList<ColoredPictureEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ColoredPictureEntity _item;
        final String _tmpPicId;
        if (_cursor.isNull(_cursorIndexOfPicId)) {
          _tmpPicId = null;
        } else {
          _tmpPicId = _cursor.getString(_cursorIndexOfPicId);
        }
        final String _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        }
        final String _tmpImagePath;
        if (_cursor.isNull(_cursorIndexOfImagePath)) {
          _tmpImagePath = null;
        } else {
          _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
        }
        final String _tmpPreviewPath;
        if (_cursor.isNull(_cursorIndexOfPreviewPath)) {
          _tmpPreviewPath = null;
        } else {
          _tmpPreviewPath = _cursor.getString(_cursorIndexOfPreviewPath);
        }
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        final long _tmpColoredDate;
        _tmpColoredDate = _cursor.getLong(_cursorIndexOfColoredDate);
        _item = new ColoredPictureEntity(_tmpPicId,_tmpCategoryId,_tmpImagePath,_tmpPreviewPath,_tmpProgress,_tmpColoredDate);
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        final boolean _tmpFinished;
        _tmpFinished = _cursor.getInt(_cursorIndexOfFinished) != 0;
        _item.setFinished(_tmpFinished);
        final long _tmpFinishedTime;
        _tmpFinishedTime = _cursor.getLong(_cursorIndexOfFinishedTime);
        _item.setFinishedTime(_tmpFinishedTime);
        final long _tmpLastUpdateTime;
        _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
        _item.setLastUpdateTime(_tmpLastUpdateTime);
        final boolean _tmpShare;
        _tmpShare = _cursor.getInt(_cursorIndexOfShare) != 0;
        _item.setShare(_tmpShare);
        final String _tmpShareId;
        if (_cursor.isNull(_cursorIndexOfShareId)) {
          _tmpShareId = null;
        } else {
          _tmpShareId = _cursor.getString(_cursorIndexOfShareId);
        }
        _item.setShareId(_tmpShareId);
        final int _tmpCountLike;
        _tmpCountLike = _cursor.getInt(_cursorIndexOfCountLike);
        _item.setCountLike(_tmpCountLike);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns rows whose isShare is 1, most recently updated first; updateShareStatus or a full
  // insert or update sets that flag.
  @Override
  public List<ColoredPictureEntity> getSharedPicturesSync() {
    final String _sql = "SELECT * FROM colored_pictures WHERE isShare = 1 ORDER BY lastUpdateTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPicId = CursorUtil.getColumnIndexOrThrow(_cursor, "picId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
      final int _cursorIndexOfPreviewPath = CursorUtil.getColumnIndexOrThrow(_cursor, "previewPath");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfColoredDate = CursorUtil.getColumnIndexOrThrow(_cursor, "coloredDate");
      final int _cursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
      final int _cursorIndexOfFinishedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedTime");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
      final int _cursorIndexOfShare = CursorUtil.getColumnIndexOrThrow(_cursor, "isShare");
      final int _cursorIndexOfShareId = CursorUtil.getColumnIndexOrThrow(_cursor, "shareId");
      final int _cursorIndexOfCountLike = CursorUtil.getColumnIndexOrThrow(_cursor, "countLike");
      final List<ColoredPictureEntity> _result = new ArrayList<ColoredPictureEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ColoredPictureEntity _item;
        final String _tmpPicId;
        if (_cursor.isNull(_cursorIndexOfPicId)) {
          _tmpPicId = null;
        } else {
          _tmpPicId = _cursor.getString(_cursorIndexOfPicId);
        }
        final String _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        }
        final String _tmpImagePath;
        if (_cursor.isNull(_cursorIndexOfImagePath)) {
          _tmpImagePath = null;
        } else {
          _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
        }
        final String _tmpPreviewPath;
        if (_cursor.isNull(_cursorIndexOfPreviewPath)) {
          _tmpPreviewPath = null;
        } else {
          _tmpPreviewPath = _cursor.getString(_cursorIndexOfPreviewPath);
        }
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        final long _tmpColoredDate;
        _tmpColoredDate = _cursor.getLong(_cursorIndexOfColoredDate);
        _item = new ColoredPictureEntity(_tmpPicId,_tmpCategoryId,_tmpImagePath,_tmpPreviewPath,_tmpProgress,_tmpColoredDate);
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        final boolean _tmpFinished;
        _tmpFinished = _cursor.getInt(_cursorIndexOfFinished) != 0;
        _item.setFinished(_tmpFinished);
        final long _tmpFinishedTime;
        _tmpFinishedTime = _cursor.getLong(_cursorIndexOfFinishedTime);
        _item.setFinishedTime(_tmpFinishedTime);
        final long _tmpLastUpdateTime;
        _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
        _item.setLastUpdateTime(_tmpLastUpdateTime);
        final boolean _tmpShare;
        // isShare is read back with != 0, so every row this query returns has share set to true.
        _tmpShare = _cursor.getInt(_cursorIndexOfShare) != 0;
        _item.setShare(_tmpShare);
        final String _tmpShareId;
        if (_cursor.isNull(_cursorIndexOfShareId)) {
          _tmpShareId = null;
        } else {
          _tmpShareId = _cursor.getString(_cursorIndexOfShareId);
        }
        _item.setShareId(_tmpShareId);
        final int _tmpCountLike;
        _tmpCountLike = _cursor.getInt(_cursorIndexOfCountLike);
        _item.setCountLike(_tmpCountLike);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list: each column maps directly to a String, int, long or boolean, so no type
  // converters take part.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
