/*
 * Maps rows of the SQLite table pictures to PictureEntity objects and back through the Room
 * library, for one RoomDatabase passed in at construction. Writes go through prebuilt statement
 * holders: entity-wide insert, delete and update bind every field of a PictureEntity, while the
 * single-column setters bind only a flag, a price or an id, and each write runs in its own
 * transaction. Reads come in two forms: LiveData versions hand a query to Room's invalidation
 * tracker, which reruns it whenever the pictures table changes, and Sync versions run once on the
 * calling thread and return at once. Every row-reading path decodes the same nine columns the same
 * way, turning SQL NULL into a null String and any nonzero integer into true. None of the SELECTs
 * has an ORDER BY, so list order is whatever SQLite returns and must not be relied on.
 */
package com.fenlalor.princess.room.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenlalor.princess.room.entity.PictureEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements PictureDao against the pictures table; an instance holds compiled-statement caches
 * tied to one database, so it should be created once per RoomDatabase and shared rather than
 * rebuilt per call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PictureDao_Impl implements PictureDao {
  // The single database every method works through: it opens and ends transactions, runs queries
  // and owns the invalidation tracker that feeds the LiveData readers and is told of changes when
  // a write transaction commits.
  private final RoomDatabase __db;

  // Holder for the nine-column INSERT OR REPLACE; its bind method is the only place that decides
  // which entity field lands in which column on insert, so a new column must be added both here
  // and in the update adapter.
  private final EntityInsertionAdapter<PictureEntity> __insertionAdapterOfPictureEntity;

  // Holder for the delete-by-picId statement; only the entity's picId is read, so the other fields
  // of the passed object never affect which row goes.
  private final EntityDeletionOrUpdateAdapter<PictureEntity> __deletionAdapterOfPictureEntity;

  // Holder for the full-row UPDATE keyed by picId; it rewrites all nine columns, so any field left
  // unset on the passed entity overwrites what is stored.
  private final EntityDeletionOrUpdateAdapter<PictureEntity> __updateAdapterOfPictureEntity;

  // This and the next five fields each cache one fixed UPDATE; acquire hands out the cached
  // compiled statement and release must follow every acquire, which each write method does in a
  // finally block.
  private final SharedSQLiteStatement __preparedStmtOfResetAllDailyPictures;

  private final SharedSQLiteStatement __preparedStmtOfResetAllTrendingPictures;

  private final SharedSQLiteStatement __preparedStmtOfSetAsDailyPicture;

  private final SharedSQLiteStatement __preparedStmtOfSetAsTrendingPicture;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePicturePrice;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePictureUnlockStatus;

  // Only wires each holder to the database and to its SQL text through createQuery; no SQL runs
  // during construction, and the statements are compiled when first acquired.
  public PictureDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPictureEntity = new EntityInsertionAdapter<PictureEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means a new row that collides with an existing one on a unique or primary-key
        // constraint deletes the old row first, so inserting an entity whose picId is already
        // stored overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `pictures` (`picId`,`categoryId`,`linkZip`,`linkPreview`,`isPortrait`,`isDaily`,`isTrending`,`price`,`isUnlocked`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      // Parameter indexes are 1-based and must follow the column order in the INSERT text above:
      // picId 1, categoryId 2, linkZip 3, linkPreview 4, isPortrait 5, isDaily 6, isTrending 7,
      // price 8, isUnlocked 9.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PictureEntity entity) {
        // SupportSQLiteStatement.bindString does not take null, so each nullable String is checked
        // first and stored as SQL NULL when absent.
        if (entity.getPicId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPicId());
        }
        if (entity.getCategoryId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCategoryId());
        }
        if (entity.getLinkZip() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLinkZip());
        }
        if (entity.getLinkPreview() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLinkPreview());
        }
        // Booleans are stored as the integers 1 and 0; the readers below turn any nonzero value
        // back into true, so a stored 1 round-trips to true and 0 to false.
        final int _tmp = entity.isPortrait() ? 1 : 0;
        statement.bindLong(5, _tmp);
        final int _tmp_1 = entity.isDaily() ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        final int _tmp_2 = entity.isTrending() ? 1 : 0;
        statement.bindLong(7, _tmp_2);
        // The int price is widened to long for bindLong; every int value fits, so no rounding or
        // overflow happens on the way in.
        statement.bindLong(8, entity.getPrice());
        final int _tmp_3 = entity.isUnlocked() ? 1 : 0;
        statement.bindLong(9, _tmp_3);
      }
    };
    this.__deletionAdapterOfPictureEntity = new EntityDeletionOrUpdateAdapter<PictureEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Removes the row whose picId equals the entity's; if none matches, nothing is deleted and
        // no error is raised.
        return "DELETE FROM `pictures` WHERE `picId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PictureEntity entity) {
        // A null picId is bound as NULL, and in SQL picId = NULL is never true, so deleting an
        // entity with no id removes no row.
        if (entity.getPicId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPicId());
        }
      }
    };
    this.__updateAdapterOfPictureEntity = new EntityDeletionOrUpdateAdapter<PictureEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation cancel just this statement and throw; since picId
        // is set from the same entity field it is matched on, a row's id cannot be changed through
        // this update.
        return "UPDATE OR ABORT `pictures` SET `picId` = ?,`categoryId` = ?,`linkZip` = ?,`linkPreview` = ?,`isPortrait` = ?,`isDaily` = ?,`isTrending` = ?,`price` = ?,`isUnlocked` = ? WHERE `picId` = ?";
      }

      // Positions 1 to 9 fill the SET list in the same order as the insert adapter, and position
      // 10 fills the WHERE clause, so the entity's picId is bound twice.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PictureEntity entity) {
        if (entity.getPicId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPicId());
        }
        if (entity.getCategoryId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCategoryId());
        }
        if (entity.getLinkZip() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLinkZip());
        }
        if (entity.getLinkPreview() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLinkPreview());
        }
        final int _tmp = entity.isPortrait() ? 1 : 0;
        statement.bindLong(5, _tmp);
        final int _tmp_1 = entity.isDaily() ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        final int _tmp_2 = entity.isTrending() ? 1 : 0;
        statement.bindLong(7, _tmp_2);
        statement.bindLong(8, entity.getPrice());
        final int _tmp_3 = entity.isUnlocked() ? 1 : 0;
        statement.bindLong(9, _tmp_3);
        // Binds the WHERE key; with a null picId no row matches and the update silently changes
        // nothing.
        if (entity.getPicId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getPicId());
        }
      }
    };
    // Clears isDaily on every row of the table at once, with no WHERE clause.
    this.__preparedStmtOfResetAllDailyPictures = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE pictures SET isDaily = 0";
        return _query;
      }
    };
    // Clears isTrending on every row, the trending counterpart of the daily reset above.
    this.__preparedStmtOfResetAllTrendingPictures = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE pictures SET isTrending = 0";
        return _query;
      }
    };
    // Sets isDaily on the single row with the given picId and leaves every other row's flag as it
    // is, so it marks one more picture without unmarking the others.
    this.__preparedStmtOfSetAsDailyPicture = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE pictures SET isDaily = 1 WHERE picId = ?";
        return _query;
      }
    };
    // Marks one row as trending by picId without touching the flag on other rows.
    this.__preparedStmtOfSetAsTrendingPicture = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE pictures SET isTrending = 1 WHERE picId = ?";
        return _query;
      }
    };
    // First parameter is the new price, second the picId; the update methods below bind in that
    // order.
    this.__preparedStmtOfUpdatePicturePrice = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE pictures SET price = ? WHERE picId = ?";
        return _query;
      }
    };
    // First parameter is the 0/1 unlock flag, second the picId to change.
    this.__preparedStmtOfUpdatePictureUnlockStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE pictures SET isUnlocked = ? WHERE picId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final PictureEntity picture) {
    // Room's check that this blocking call is not being made from inside a suspending coroutine
    // transaction; it runs before any database work.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the entity through the insertion adapter and executes the INSERT OR REPLACE; the row
      // id it returns is not passed on.
      __insertionAdapterOfPictureEntity.insert(picture);
      // Only reached if the insert did not throw; if it threw, endTransaction below rolls the
      // transaction back and the exception propagates to the caller.
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction in finally so a failure never leaves it open; on commit the
      // invalidation tracker learns the pictures table changed and LiveData readers rerun.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PictureEntity picture) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which is discarded, so callers cannot tell
      // whether the picture existed.
      __deletionAdapterOfPictureEntity.handle(picture);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final PictureEntity picture) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the full-row update; as with delete, the count of changed rows is dropped, and an
      // entity whose picId is not stored leaves the table unchanged.
      __updateAdapterOfPictureEntity.handle(picture);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void resetAllDailyPictures() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired outside both try blocks and released in the outer finally, so it
    // goes back to the cache whether the transaction commits, rolls back or fails to start.
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetAllDailyPictures.acquire();
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns how many rows changed; that count is not used.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfResetAllDailyPictures.release(_stmt);
    }
  }

  @Override
  public void resetAllTrendingPictures() {
    __db.assertNotSuspendingTransaction();
    // Same acquire, transaction and release pattern as the daily reset, clearing isTrending on all
    // rows.
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetAllTrendingPictures.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfResetAllTrendingPictures.release(_stmt);
    }
  }

  // Each call is its own transaction, so resetAllDailyPictures followed by setAsDailyPicture is
  // not atomic: an observer may see the moment with no daily picture unless the caller wraps both
  // calls in one outer transaction.
  @Override
  public void setAsDailyPicture(final String picId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetAsDailyPicture.acquire();
    // The picId is bound before the transaction begins; a null id binds NULL and, since picId =
    // NULL never matches, no row is marked.
    int _argIndex = 1;
    if (picId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, picId);
    }
    try {
      __db.beginTransaction();
      try {
        // If no row has this picId the update affects zero rows and returns normally without
        // raising an error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Returns the compiled statement to its cache; bound values are not relied on later because
      // every call binds them again before executing.
      __preparedStmtOfSetAsDailyPicture.release(_stmt);
    }
  }

  @Override
  public void setAsTrendingPicture(final String picId) {
    __db.assertNotSuspendingTransaction();
    // Trending counterpart of setAsDailyPicture, with the same null and no-match behaviour and the
    // same lack of atomicity when paired with resetAllTrendingPictures.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetAsTrendingPicture.acquire();
    int _argIndex = 1;
    if (picId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, picId);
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
      __preparedStmtOfSetAsTrendingPicture.release(_stmt);
    }
  }

  @Override
  public void updatePicturePrice(final String picId, final int price) {
    __db.assertNotSuspendingTransaction();
    // Price goes to parameter 1 and picId to parameter 2, matching the order of the ? marks in
    // UPDATE pictures SET price = ? WHERE picId = ?.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePicturePrice.acquire();
    int _argIndex = 1;
    // The price is stored as given; nothing here rejects a negative value, and such a row would
    // then appear in neither getPaidPicturesSync nor getFreePicturesSync.
    _stmt.bindLong(_argIndex, price);
    _argIndex = 2;
    if (picId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, picId);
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
      __preparedStmtOfUpdatePicturePrice.release(_stmt);
    }
  }

  @Override
  public void updatePictureUnlockStatus(final String picId, final boolean isUnlocked) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePictureUnlockStatus.acquire();
    int _argIndex = 1;
    // The flag is stored as 1 for true and 0 for false, the only values getLockedPicturesSync and
    // getUnlockedPicturesSync match on.
    final int _tmp = isUnlocked ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (picId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, picId);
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
      __preparedStmtOfUpdatePictureUnlockStatus.release(_stmt);
    }
  }

  @Override
  public LiveData<List<PictureEntity>> getAllPictures() {
    // Reads every row of the table; the same query object is reused each time the LiveData
    // refreshes.
    final String _sql = "SELECT * FROM pictures";
    // Borrows a pooled query object sized for zero arguments; it is not released here because the
    // LiveData below keeps using it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches only the pictures table; inTransaction false means the callable runs each query
    // without wrapping it in a transaction, and the callable is invoked again whenever a committed
    // write touches pictures while the LiveData is observed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"pictures"}, false, new Callable<List<PictureEntity>>() {
      @Override
      @Nullable
      public List<PictureEntity> call() throws Exception {
        // Runs the query on the tracker's background thread; false means the cursor is not copied
        // into memory first, and null means the query has no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once per run rather than per row; getColumnIndexOrThrow
          // throws if the table lacks one of these nine columns, so a schema that renames a column
          // fails here instead of reading the wrong data.
          final int _cursorIndexOfPicId = CursorUtil.getColumnIndexOrThrow(_cursor, "picId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfLinkZip = CursorUtil.getColumnIndexOrThrow(_cursor, "linkZip");
          final int _cursorIndexOfLinkPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "linkPreview");
          final int _cursorIndexOfIsPortrait = CursorUtil.getColumnIndexOrThrow(_cursor, "isPortrait");
          final int _cursorIndexOfIsDaily = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaily");
          final int _cursorIndexOfIsTrending = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrending");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfIsUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnlocked");
          // The list is presized from the cursor's row count, so an empty table yields an empty
          // list rather than null.
          final List<PictureEntity> _result = new ArrayList<PictureEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            // A NULL picId in the table becomes a null String in the entity instead of the empty
            // string or an exception.
            if (_cursor.isNull(_cursorIndexOfPicId)) {
              _item = null;
            } else {
              _item = _cursor.getString(_cursorIndexOfPicId);
            }
            final String _item_1;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _item_1 = null;
            } else {
              _item_1 = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _item_2;
            if (_cursor.isNull(_cursorIndexOfLinkZip)) {
              _item_2 = null;
            } else {
              _item_2 = _cursor.getString(_cursorIndexOfLinkZip);
            }
            final String _item_3;
            if (_cursor.isNull(_cursorIndexOfLinkPreview)) {
              _item_3 = null;
            } else {
              _item_3 = _cursor.getString(_cursorIndexOfLinkPreview);
            }
            final boolean _tmpIsPortrait;
            final int _tmp;
            // Any nonzero stored value counts as true; for example a stored 1 gives true and 0
            // gives false.
            _tmp = _cursor.getInt(_cursorIndexOfIsPortrait);
            _tmpIsPortrait = _tmp != 0;
            final int _tmpPrice;
            _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
            final boolean _tmpIsUnlocked;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsUnlocked);
            _tmpIsUnlocked = _tmp_1 != 0;
            final PictureEntity _item_4;
            // The constructor takes seven values and has no parameters for isDaily and isTrending,
            // which is why those two are read afterwards and applied through setters.
            _item_4 = new PictureEntity(_item,_item_1,_item_2,_item_3,_tmpIsPortrait,_tmpPrice,_tmpIsUnlocked);
            final boolean _tmpIsDaily;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDaily);
            _tmpIsDaily = _tmp_2 != 0;
            // Sets isDaily after construction, as the constructor has no parameter for it.
            _item_4.setDaily(_tmpIsDaily);
            final boolean _tmpIsTrending;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsTrending);
            _tmpIsTrending = _tmp_3 != 0;
            _item_4.setTrending(_tmpIsTrending);
            _result.add(_item_4);
          }
          return _result;
        } finally {
          // The cursor is closed after every run, including when a column lookup throws, while the
          // query object stays alive for the next refresh.
          _cursor.close();
        }
      }

      // The query must outlive each call because the tracker reruns it on every change, so it is
      // handed back to the pool only when this callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<PictureEntity> getAllPicturesSync() {
    // One-shot version of getAllPictures that blocks the calling thread, so it should not run on
    // the main thread.
    final String _sql = "SELECT * FROM pictures";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The check comes after acquiring the query; if it throws, that query object is not returned
    // to the pool by this method.
    __db.assertNotSuspendingTransaction();
    // Unlike the LiveData path this runs directly on the caller's thread with no transaction,
    // reading whatever state the database is in at this moment.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPicId = CursorUtil.getColumnIndexOrThrow(_cursor, "picId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfLinkZip = CursorUtil.getColumnIndexOrThrow(_cursor, "linkZip");
      final int _cursorIndexOfLinkPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "linkPreview");
      final int _cursorIndexOfIsPortrait = CursorUtil.getColumnIndexOrThrow(_cursor, "isPortrait");
      final int _cursorIndexOfIsDaily = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaily");
      final int _cursorIndexOfIsTrending = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrending");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfIsUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnlocked");
      // Presized to the row count; zero rows return an empty list.
      final List<PictureEntity> _result = new ArrayList<PictureEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(_cursorIndexOfPicId)) {
          _item = null;
        } else {
          _item = _cursor.getString(_cursorIndexOfPicId);
        }
        final String _item_1;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getString(_cursorIndexOfCategoryId);
        }
        final String _item_2;
        if (_cursor.isNull(_cursorIndexOfLinkZip)) {
          _item_2 = null;
        } else {
          _item_2 = _cursor.getString(_cursorIndexOfLinkZip);
        }
        final String _item_3;
        if (_cursor.isNull(_cursorIndexOfLinkPreview)) {
          _item_3 = null;
        } else {
          _item_3 = _cursor.getString(_cursorIndexOfLinkPreview);
        }
        final boolean _tmpIsPortrait;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPortrait);
        _tmpIsPortrait = _tmp != 0;
        final int _tmpPrice;
        _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
        final boolean _tmpIsUnlocked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsUnlocked);
        _tmpIsUnlocked = _tmp_1 != 0;
        final PictureEntity _item_4;
        _item_4 = new PictureEntity(_item,_item_1,_item_2,_item_3,_tmpIsPortrait,_tmpPrice,_tmpIsUnlocked);
        final boolean _tmpIsDaily;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDaily);
        _tmpIsDaily = _tmp_2 != 0;
        // Sets the two flags the constructor does not take, decoded the same way as the others.
        _item_4.setDaily(_tmpIsDaily);
        final boolean _tmpIsTrending;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsTrending);
        _tmpIsTrending = _tmp_3 != 0;
        _item_4.setTrending(_tmpIsTrending);
        _result.add(_item_4);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both happen in finally so an
      // exception while reading still frees them.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<PictureEntity>> getPicturesByCategory(final String categoryId) {
    // Filters by exact, case-sensitive string equality on categoryId; there is no LIKE or
    // trimming.
    final String _sql = "SELECT * FROM pictures WHERE categoryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The category is bound once, when the LiveData is created; every refresh reruns the same
    // query with that value, so switching category needs a new call.
    int _argIndex = 1;
    // A null category binds NULL, and since categoryId = NULL is never true the LiveData emits an
    // empty list, not the rows whose category is NULL.
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    // Refreshes on any change to pictures, even one to a row outside this category, because the
    // tracker watches whole tables rather than rows.
    return __db.getInvalidationTracker().createLiveData(new String[]{"pictures"}, false, new Callable<List<PictureEntity>>() {
      @Override
      @Nullable
      public List<PictureEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPicId = CursorUtil.getColumnIndexOrThrow(_cursor, "picId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfLinkZip = CursorUtil.getColumnIndexOrThrow(_cursor, "linkZip");
          final int _cursorIndexOfLinkPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "linkPreview");
          final int _cursorIndexOfIsPortrait = CursorUtil.getColumnIndexOrThrow(_cursor, "isPortrait");
          final int _cursorIndexOfIsDaily = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaily");
          final int _cursorIndexOfIsTrending = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrending");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfIsUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnlocked");
          // An unknown category yields an empty list; the callable never returns null.
          final List<PictureEntity> _result = new ArrayList<PictureEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(_cursorIndexOfPicId)) {
              _item = null;
            } else {
              _item = _cursor.getString(_cursorIndexOfPicId);
            }
            final String _item_1;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _item_1 = null;
            } else {
              _item_1 = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _item_2;
            if (_cursor.isNull(_cursorIndexOfLinkZip)) {
              _item_2 = null;
            } else {
              _item_2 = _cursor.getString(_cursorIndexOfLinkZip);
            }
            final String _item_3;
            if (_cursor.isNull(_cursorIndexOfLinkPreview)) {
              _item_3 = null;
            } else {
              _item_3 = _cursor.getString(_cursorIndexOfLinkPreview);
            }
            final boolean _tmpIsPortrait;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPortrait);
            _tmpIsPortrait = _tmp != 0;
            final int _tmpPrice;
            _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
            final boolean _tmpIsUnlocked;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsUnlocked);
            _tmpIsUnlocked = _tmp_1 != 0;
            final PictureEntity _item_4;
            _item_4 = new PictureEntity(_item,_item_1,_item_2,_item_3,_tmpIsPortrait,_tmpPrice,_tmpIsUnlocked);
            final boolean _tmpIsDaily;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDaily);
            _tmpIsDaily = _tmp_2 != 0;
            _item_4.setDaily(_tmpIsDaily);
            final boolean _tmpIsTrending;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsTrending);
            _tmpIsTrending = _tmp_3 != 0;
            _item_4.setTrending(_tmpIsTrending);
            _result.add(_item_4);
          }
          return _result;
        } finally {
          // Closes the cursor after each refresh; the bound query object is kept for the next one.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the query holding the bound category once this callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public List<PictureEntity> getPicturesByCategorySync(final String categoryId) {
    // Blocking, single-run version of getPicturesByCategory with the same exact-match and NULL
    // rules.
    final String _sql = "SELECT * FROM pictures WHERE categoryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    // Binding happens before this guard, so the argument is already set when the check runs.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPicId = CursorUtil.getColumnIndexOrThrow(_cursor, "picId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfLinkZip = CursorUtil.getColumnIndexOrThrow(_cursor, "linkZip");
      final int _cursorIndexOfLinkPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "linkPreview");
      final int _cursorIndexOfIsPortrait = CursorUtil.getColumnIndexOrThrow(_cursor, "isPortrait");
      final int _cursorIndexOfIsDaily = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaily");
      final int _cursorIndexOfIsTrending = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrending");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfIsUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnlocked");
      final List<PictureEntity> _result = new ArrayList<PictureEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(_cursorIndexOfPicId)) {
          _item = null;
        } else {
          _item = _cursor.getString(_cursorIndexOfPicId);
        }
        final String _item_1;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getString(_cursorIndexOfCategoryId);
        }
        final String _item_2;
        if (_cursor.isNull(_cursorIndexOfLinkZip)) {
          _item_2 = null;
        } else {
          _item_2 = _cursor.getString(_cursorIndexOfLinkZip);
        }
        final String _item_3;
        if (_cursor.isNull(_cursorIndexOfLinkPreview)) {
          _item_3 = null;
        } else {
          _item_3 = _cursor.getString(_cursorIndexOfLinkPreview);
        }
        final boolean _tmpIsPortrait;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPortrait);
        _tmpIsPortrait = _tmp != 0;
        final int _tmpPrice;
        _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
        final boolean _tmpIsUnlocked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsUnlocked);
        _tmpIsUnlocked = _tmp_1 != 0;
        final PictureEntity _item_4;
        _item_4 = new PictureEntity(_item,_item_1,_item_2,_item_3,_tmpIsPortrait,_tmpPrice,_tmpIsUnlocked);
        final boolean _tmpIsDaily;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDaily);
        _tmpIsDaily = _tmp_2 != 0;
        _item_4.setDaily(_tmpIsDaily);
        final boolean _tmpIsTrending;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsTrending);
        _tmpIsTrending = _tmp_3 != 0;
        _item_4.setTrending(_tmpIsTrending);
        _result.add(_item_4);
      }
      return _result;
    } finally {
      _cursor.close();
      // Releases the query after the cursor so the pooled object is not reused while its results
      // are still being read.
      _statement.release();
    }
  }

  @Override
  public LiveData<PictureEntity> getPictureById(final String picId) {
    // Looks up one picture by id; the LiveData value is the entity or null.
    final String _sql = "SELECT * FROM pictures WHERE picId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which matches no row, so the LiveData emits null.
    if (picId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, picId);
    }
    // The callable's type is a single PictureEntity rather than a list; the tracker reruns the
    // lookup whenever pictures changes, so the value can go from null to an entity after an insert
    // and back to null after a delete.
    return __db.getInvalidationTracker().createLiveData(new String[]{"pictures"}, false, new Callable<PictureEntity>() {
      @Override
      @Nullable
      public PictureEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPicId = CursorUtil.getColumnIndexOrThrow(_cursor, "picId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfLinkZip = CursorUtil.getColumnIndexOrThrow(_cursor, "linkZip");
          final int _cursorIndexOfLinkPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "linkPreview");
          final int _cursorIndexOfIsPortrait = CursorUtil.getColumnIndexOrThrow(_cursor, "isPortrait");
          final int _cursorIndexOfIsDaily = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaily");
          final int _cursorIndexOfIsTrending = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrending");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfIsUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnlocked");
          final PictureEntity _result;
          // Reads only the first row; if several rows shared a picId the rest would be ignored,
          // and with no row the result is null.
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
            final String _tmpLinkZip;
            if (_cursor.isNull(_cursorIndexOfLinkZip)) {
              _tmpLinkZip = null;
            } else {
              _tmpLinkZip = _cursor.getString(_cursorIndexOfLinkZip);
            }
            final String _tmpLinkPreview;
            if (_cursor.isNull(_cursorIndexOfLinkPreview)) {
              _tmpLinkPreview = null;
            } else {
              _tmpLinkPreview = _cursor.getString(_cursorIndexOfLinkPreview);
            }
            final boolean _tmpIsPortrait;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPortrait);
            _tmpIsPortrait = _tmp != 0;
            final int _tmpPrice;
            _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
            final boolean _tmpIsUnlocked;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsUnlocked);
            _tmpIsUnlocked = _tmp_1 != 0;
            // The seven constructor values are taken from the first row, then the two flags are
            // applied below.
            _result = new PictureEntity(_tmpPicId,_tmpCategoryId,_tmpLinkZip,_tmpLinkPreview,_tmpIsPortrait,_tmpPrice,_tmpIsUnlocked);
            final boolean _tmpIsDaily;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDaily);
            _tmpIsDaily = _tmp_2 != 0;
            _result.setDaily(_tmpIsDaily);
            final boolean _tmpIsTrending;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsTrending);
            _tmpIsTrending = _tmp_3 != 0;
            _result.setTrending(_tmpIsTrending);
          } else {
            // An id with no stored row yields null, and observers receive that null as the current
            // value.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Keeps the bound id for every rerun and only gives the query back when the callable is
      // garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public PictureEntity getPictureByIdSync(final String picId) {
    // Blocking single lookup by id; returns null when no row has that id or the id is null.
    final String _sql = "SELECT * FROM pictures WHERE picId = ?";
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
      final int _cursorIndexOfPicId = CursorUtil.getColumnIndexOrThrow(_cursor, "picId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfLinkZip = CursorUtil.getColumnIndexOrThrow(_cursor, "linkZip");
      final int _cursorIndexOfLinkPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "linkPreview");
      final int _cursorIndexOfIsPortrait = CursorUtil.getColumnIndexOrThrow(_cursor, "isPortrait");
      final int _cursorIndexOfIsDaily = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaily");
      final int _cursorIndexOfIsTrending = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrending");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfIsUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnlocked");
      final PictureEntity _result;
      // moveToFirst is false on an empty result, which selects the null branch below.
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
        final String _tmpLinkZip;
        if (_cursor.isNull(_cursorIndexOfLinkZip)) {
          _tmpLinkZip = null;
        } else {
          _tmpLinkZip = _cursor.getString(_cursorIndexOfLinkZip);
        }
        final String _tmpLinkPreview;
        if (_cursor.isNull(_cursorIndexOfLinkPreview)) {
          _tmpLinkPreview = null;
        } else {
          _tmpLinkPreview = _cursor.getString(_cursorIndexOfLinkPreview);
        }
        final boolean _tmpIsPortrait;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPortrait);
        _tmpIsPortrait = _tmp != 0;
        final int _tmpPrice;
        _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
        final boolean _tmpIsUnlocked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsUnlocked);
        _tmpIsUnlocked = _tmp_1 != 0;
        _result = new PictureEntity(_tmpPicId,_tmpCategoryId,_tmpLinkZip,_tmpLinkPreview,_tmpIsPortrait,_tmpPrice,_tmpIsUnlocked);
        final boolean _tmpIsDaily;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDaily);
        _tmpIsDaily = _tmp_2 != 0;
        _result.setDaily(_tmpIsDaily);
        final boolean _tmpIsTrending;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsTrending);
        _tmpIsTrending = _tmp_3 != 0;
        _result.setTrending(_tmpIsTrending);
      } else {
        // No matching row gives null instead of throwing, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Frees the pooled query only after the cursor is closed, whether or not a row was found.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<PictureEntity>> getDailyPictures() {
    // Matches rows whose isDaily is exactly 1; writes through this class only ever store 0 or 1
    // there.
    final String _sql = "SELECT * FROM pictures WHERE isDaily = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Reruns whenever pictures changes, so setAsDailyPicture or resetAllDailyPictures leads to a
    // new emission of this list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"pictures"}, false, new Callable<List<PictureEntity>>() {
      @Override
      @Nullable
      public List<PictureEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPicId = CursorUtil.getColumnIndexOrThrow(_cursor, "picId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfLinkZip = CursorUtil.getColumnIndexOrThrow(_cursor, "linkZip");
          final int _cursorIndexOfLinkPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "linkPreview");
          final int _cursorIndexOfIsPortrait = CursorUtil.getColumnIndexOrThrow(_cursor, "isPortrait");
          final int _cursorIndexOfIsDaily = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaily");
          final int _cursorIndexOfIsTrending = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrending");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfIsUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnlocked");
          // An empty list, not null, is emitted when no picture is marked daily.
          final List<PictureEntity> _result = new ArrayList<PictureEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(_cursorIndexOfPicId)) {
              _item = null;
            } else {
              _item = _cursor.getString(_cursorIndexOfPicId);
            }
            final String _item_1;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _item_1 = null;
            } else {
              _item_1 = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _item_2;
            if (_cursor.isNull(_cursorIndexOfLinkZip)) {
              _item_2 = null;
            } else {
              _item_2 = _cursor.getString(_cursorIndexOfLinkZip);
            }
            final String _item_3;
            if (_cursor.isNull(_cursorIndexOfLinkPreview)) {
              _item_3 = null;
            } else {
              _item_3 = _cursor.getString(_cursorIndexOfLinkPreview);
            }
            final boolean _tmpIsPortrait;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPortrait);
            _tmpIsPortrait = _tmp != 0;
            final int _tmpPrice;
            _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
            final boolean _tmpIsUnlocked;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsUnlocked);
            _tmpIsUnlocked = _tmp_1 != 0;
            final PictureEntity _item_4;
            _item_4 = new PictureEntity(_item,_item_1,_item_2,_item_3,_tmpIsPortrait,_tmpPrice,_tmpIsUnlocked);
            final boolean _tmpIsDaily;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDaily);
            _tmpIsDaily = _tmp_2 != 0;
            _item_4.setDaily(_tmpIsDaily);
            final boolean _tmpIsTrending;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsTrending);
            _tmpIsTrending = _tmp_3 != 0;
            _item_4.setTrending(_tmpIsTrending);
            _result.add(_item_4);
          }
          return _result;
        } finally {
          // Closes the cursor while the parameterless query object stays for later refreshes.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<PictureEntity> getDailyPicturesSync() {
    // One-shot list of daily pictures on the caller's thread; it sees only writes that committed
    // before this query runs.
    final String _sql = "SELECT * FROM pictures WHERE isDaily = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPicId = CursorUtil.getColumnIndexOrThrow(_cursor, "picId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfLinkZip = CursorUtil.getColumnIndexOrThrow(_cursor, "linkZip");
      final int _cursorIndexOfLinkPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "linkPreview");
      final int _cursorIndexOfIsPortrait = CursorUtil.getColumnIndexOrThrow(_cursor, "isPortrait");
      final int _cursorIndexOfIsDaily = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaily");
      final int _cursorIndexOfIsTrending = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrending");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfIsUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnlocked");
      final List<PictureEntity> _result = new ArrayList<PictureEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(_cursorIndexOfPicId)) {
          _item = null;
        } else {
          _item = _cursor.getString(_cursorIndexOfPicId);
        }
        final String _item_1;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getString(_cursorIndexOfCategoryId);
        }
        final String _item_2;
        if (_cursor.isNull(_cursorIndexOfLinkZip)) {
          _item_2 = null;
        } else {
          _item_2 = _cursor.getString(_cursorIndexOfLinkZip);
        }
        final String _item_3;
        if (_cursor.isNull(_cursorIndexOfLinkPreview)) {
          _item_3 = null;
        } else {
          _item_3 = _cursor.getString(_cursorIndexOfLinkPreview);
        }
        final boolean _tmpIsPortrait;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPortrait);
        _tmpIsPortrait = _tmp != 0;
        final int _tmpPrice;
        _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
        final boolean _tmpIsUnlocked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsUnlocked);
        _tmpIsUnlocked = _tmp_1 != 0;
        final PictureEntity _item_4;
        _item_4 = new PictureEntity(_item,_item_1,_item_2,_item_3,_tmpIsPortrait,_tmpPrice,_tmpIsUnlocked);
        final boolean _tmpIsDaily;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDaily);
        _tmpIsDaily = _tmp_2 != 0;
        _item_4.setDaily(_tmpIsDaily);
        final boolean _tmpIsTrending;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsTrending);
        _tmpIsTrending = _tmp_3 != 0;
        _item_4.setTrending(_tmpIsTrending);
        _result.add(_item_4);
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the query object to the pool after the cursor is closed.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<PictureEntity>> getTrendingPictures() {
    // Rows with isTrending exactly 1, observed through the invalidation tracker like the daily
    // list.
    final String _sql = "SELECT * FROM pictures WHERE isTrending = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"pictures"}, false, new Callable<List<PictureEntity>>() {
      @Override
      @Nullable
      public List<PictureEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPicId = CursorUtil.getColumnIndexOrThrow(_cursor, "picId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfLinkZip = CursorUtil.getColumnIndexOrThrow(_cursor, "linkZip");
          final int _cursorIndexOfLinkPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "linkPreview");
          final int _cursorIndexOfIsPortrait = CursorUtil.getColumnIndexOrThrow(_cursor, "isPortrait");
          final int _cursorIndexOfIsDaily = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaily");
          final int _cursorIndexOfIsTrending = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrending");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfIsUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnlocked");
          // When nothing is trending the list is empty, never null.
          final List<PictureEntity> _result = new ArrayList<PictureEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(_cursorIndexOfPicId)) {
              _item = null;
            } else {
              _item = _cursor.getString(_cursorIndexOfPicId);
            }
            final String _item_1;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _item_1 = null;
            } else {
              _item_1 = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _item_2;
            if (_cursor.isNull(_cursorIndexOfLinkZip)) {
              _item_2 = null;
            } else {
              _item_2 = _cursor.getString(_cursorIndexOfLinkZip);
            }
            final String _item_3;
            if (_cursor.isNull(_cursorIndexOfLinkPreview)) {
              _item_3 = null;
            } else {
              _item_3 = _cursor.getString(_cursorIndexOfLinkPreview);
            }
            final boolean _tmpIsPortrait;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPortrait);
            _tmpIsPortrait = _tmp != 0;
            final int _tmpPrice;
            _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
            final boolean _tmpIsUnlocked;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsUnlocked);
            _tmpIsUnlocked = _tmp_1 != 0;
            final PictureEntity _item_4;
            _item_4 = new PictureEntity(_item,_item_1,_item_2,_item_3,_tmpIsPortrait,_tmpPrice,_tmpIsUnlocked);
            final boolean _tmpIsDaily;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDaily);
            _tmpIsDaily = _tmp_2 != 0;
            _item_4.setDaily(_tmpIsDaily);
            final boolean _tmpIsTrending;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsTrending);
            _tmpIsTrending = _tmp_3 != 0;
            _item_4.setTrending(_tmpIsTrending);
            _result.add(_item_4);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases this LiveData's query only when its callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public List<PictureEntity> getTrendingPicturesSync() {
    // Blocking list of trending pictures with the same exact-1 filter.
    final String _sql = "SELECT * FROM pictures WHERE isTrending = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPicId = CursorUtil.getColumnIndexOrThrow(_cursor, "picId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfLinkZip = CursorUtil.getColumnIndexOrThrow(_cursor, "linkZip");
      final int _cursorIndexOfLinkPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "linkPreview");
      final int _cursorIndexOfIsPortrait = CursorUtil.getColumnIndexOrThrow(_cursor, "isPortrait");
      final int _cursorIndexOfIsDaily = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaily");
      final int _cursorIndexOfIsTrending = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrending");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfIsUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnlocked");
      final List<PictureEntity> _result = new ArrayList<PictureEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(_cursorIndexOfPicId)) {
          _item = null;
        } else {
          _item = _cursor.getString(_cursorIndexOfPicId);
        }
        final String _item_1;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getString(_cursorIndexOfCategoryId);
        }
        final String _item_2;
        if (_cursor.isNull(_cursorIndexOfLinkZip)) {
          _item_2 = null;
        } else {
          _item_2 = _cursor.getString(_cursorIndexOfLinkZip);
        }
        final String _item_3;
        if (_cursor.isNull(_cursorIndexOfLinkPreview)) {
          _item_3 = null;
        } else {
          _item_3 = _cursor.getString(_cursorIndexOfLinkPreview);
        }
        final boolean _tmpIsPortrait;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPortrait);
        _tmpIsPortrait = _tmp != 0;
        final int _tmpPrice;
        _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
        final boolean _tmpIsUnlocked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsUnlocked);
        _tmpIsUnlocked = _tmp_1 != 0;
        final PictureEntity _item_4;
        _item_4 = new PictureEntity(_item,_item_1,_item_2,_item_3,_tmpIsPortrait,_tmpPrice,_tmpIsUnlocked);
        final boolean _tmpIsDaily;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDaily);
        _tmpIsDaily = _tmp_2 != 0;
        _item_4.setDaily(_tmpIsDaily);
        final boolean _tmpIsTrending;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsTrending);
        _tmpIsTrending = _tmp_3 != 0;
        _item_4.setTrending(_tmpIsTrending);
        _result.add(_item_4);
      }
      return _result;
    } finally {
      _cursor.close();
      // Frees the pooled query once reading is done or has failed.
      _statement.release();
    }
  }

  @Override
  public int getPictureCount() {
    // COUNT(*) always returns exactly one row, so the fallback to 0 below only guards against an
    // empty cursor; an empty table yields a row holding 0.
    final String _sql = "SELECT COUNT(*) FROM pictures";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // Column 0 is the only column of a COUNT(*) result; the value is read as an int.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Closes and releases in the same order as the list readers.
      _statement.release();
    }
  }

  @Override
  public int getPictureCountByCategory(final String categoryId) {
    // Counts rows with exactly this categoryId; a null argument binds NULL and the count comes
    // back 0 even if rows have a NULL category.
    final String _sql = "SELECT COUNT(*) FROM pictures WHERE categoryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // One row holding the count; 0 when the category has no pictures.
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

  @Override
  public int getDailyPictureCount() {
    // Counts rows whose isDaily equals 1; rows with any other stored value are not counted.
    final String _sql = "SELECT COUNT(*) FROM pictures WHERE isDaily = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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

  @Override
  public int getTrendingPictureCount() {
    // Counts trending rows the same way; the result is a snapshot and is not refreshed later.
    final String _sql = "SELECT COUNT(*) FROM pictures WHERE isTrending = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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

  @Override
  public List<PictureEntity> getAllPicturesExcludingSpecialSync() {
    // Excludes rows whose categoryId is exactly 'daily' or 'trending'. A row with a NULL category
    // is also left out, since NULL != 'daily' evaluates to NULL rather than true; for example
    // categories shop, daily and NULL return only the shop row.
    final String _sql = "SELECT * FROM pictures WHERE categoryId != 'daily' AND categoryId != 'trending'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPicId = CursorUtil.getColumnIndexOrThrow(_cursor, "picId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfLinkZip = CursorUtil.getColumnIndexOrThrow(_cursor, "linkZip");
      final int _cursorIndexOfLinkPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "linkPreview");
      final int _cursorIndexOfIsPortrait = CursorUtil.getColumnIndexOrThrow(_cursor, "isPortrait");
      final int _cursorIndexOfIsDaily = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaily");
      final int _cursorIndexOfIsTrending = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrending");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfIsUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnlocked");
      // Presized to the number of rows left after the category filter.
      final List<PictureEntity> _result = new ArrayList<PictureEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(_cursorIndexOfPicId)) {
          _item = null;
        } else {
          _item = _cursor.getString(_cursorIndexOfPicId);
        }
        final String _item_1;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getString(_cursorIndexOfCategoryId);
        }
        final String _item_2;
        if (_cursor.isNull(_cursorIndexOfLinkZip)) {
          _item_2 = null;
        } else {
          _item_2 = _cursor.getString(_cursorIndexOfLinkZip);
        }
        final String _item_3;
        if (_cursor.isNull(_cursorIndexOfLinkPreview)) {
          _item_3 = null;
        } else {
          _item_3 = _cursor.getString(_cursorIndexOfLinkPreview);
        }
        final boolean _tmpIsPortrait;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPortrait);
        _tmpIsPortrait = _tmp != 0;
        final int _tmpPrice;
        _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
        final boolean _tmpIsUnlocked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsUnlocked);
        _tmpIsUnlocked = _tmp_1 != 0;
        final PictureEntity _item_4;
        _item_4 = new PictureEntity(_item,_item_1,_item_2,_item_3,_tmpIsPortrait,_tmpPrice,_tmpIsUnlocked);
        final boolean _tmpIsDaily;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDaily);
        _tmpIsDaily = _tmp_2 != 0;
        _item_4.setDaily(_tmpIsDaily);
        final boolean _tmpIsTrending;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsTrending);
        _tmpIsTrending = _tmp_3 != 0;
        _item_4.setTrending(_tmpIsTrending);
        _result.add(_item_4);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PictureEntity> getPortraitPicturesSync() {
    // Portrait rows outside the two special categories; with isPortrait 1 and categories nature,
    // daily and NULL, only the nature row is returned, as NULL categories fail the != tests.
    final String _sql = "SELECT * FROM pictures WHERE isPortrait = 1 AND categoryId != 'daily' AND categoryId != 'trending'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPicId = CursorUtil.getColumnIndexOrThrow(_cursor, "picId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfLinkZip = CursorUtil.getColumnIndexOrThrow(_cursor, "linkZip");
      final int _cursorIndexOfLinkPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "linkPreview");
      final int _cursorIndexOfIsPortrait = CursorUtil.getColumnIndexOrThrow(_cursor, "isPortrait");
      final int _cursorIndexOfIsDaily = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaily");
      final int _cursorIndexOfIsTrending = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrending");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfIsUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnlocked");
      final List<PictureEntity> _result = new ArrayList<PictureEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(_cursorIndexOfPicId)) {
          _item = null;
        } else {
          _item = _cursor.getString(_cursorIndexOfPicId);
        }
        final String _item_1;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getString(_cursorIndexOfCategoryId);
        }
        final String _item_2;
        if (_cursor.isNull(_cursorIndexOfLinkZip)) {
          _item_2 = null;
        } else {
          _item_2 = _cursor.getString(_cursorIndexOfLinkZip);
        }
        final String _item_3;
        if (_cursor.isNull(_cursorIndexOfLinkPreview)) {
          _item_3 = null;
        } else {
          _item_3 = _cursor.getString(_cursorIndexOfLinkPreview);
        }
        final boolean _tmpIsPortrait;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPortrait);
        _tmpIsPortrait = _tmp != 0;
        final int _tmpPrice;
        _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
        final boolean _tmpIsUnlocked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsUnlocked);
        _tmpIsUnlocked = _tmp_1 != 0;
        final PictureEntity _item_4;
        _item_4 = new PictureEntity(_item,_item_1,_item_2,_item_3,_tmpIsPortrait,_tmpPrice,_tmpIsUnlocked);
        final boolean _tmpIsDaily;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDaily);
        _tmpIsDaily = _tmp_2 != 0;
        _item_4.setDaily(_tmpIsDaily);
        final boolean _tmpIsTrending;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsTrending);
        _tmpIsTrending = _tmp_3 != 0;
        _item_4.setTrending(_tmpIsTrending);
        _result.add(_item_4);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PictureEntity> getNonPortraitPicturesSync() {
    // The landscape counterpart: isPortrait must be exactly 0, and the same two category
    // exclusions and NULL-category drop apply.
    final String _sql = "SELECT * FROM pictures WHERE isPortrait = 0 AND categoryId != 'daily' AND categoryId != 'trending'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPicId = CursorUtil.getColumnIndexOrThrow(_cursor, "picId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfLinkZip = CursorUtil.getColumnIndexOrThrow(_cursor, "linkZip");
      final int _cursorIndexOfLinkPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "linkPreview");
      final int _cursorIndexOfIsPortrait = CursorUtil.getColumnIndexOrThrow(_cursor, "isPortrait");
      final int _cursorIndexOfIsDaily = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaily");
      final int _cursorIndexOfIsTrending = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrending");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfIsUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnlocked");
      final List<PictureEntity> _result = new ArrayList<PictureEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(_cursorIndexOfPicId)) {
          _item = null;
        } else {
          _item = _cursor.getString(_cursorIndexOfPicId);
        }
        final String _item_1;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getString(_cursorIndexOfCategoryId);
        }
        final String _item_2;
        if (_cursor.isNull(_cursorIndexOfLinkZip)) {
          _item_2 = null;
        } else {
          _item_2 = _cursor.getString(_cursorIndexOfLinkZip);
        }
        final String _item_3;
        if (_cursor.isNull(_cursorIndexOfLinkPreview)) {
          _item_3 = null;
        } else {
          _item_3 = _cursor.getString(_cursorIndexOfLinkPreview);
        }
        final boolean _tmpIsPortrait;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPortrait);
        _tmpIsPortrait = _tmp != 0;
        final int _tmpPrice;
        _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
        final boolean _tmpIsUnlocked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsUnlocked);
        _tmpIsUnlocked = _tmp_1 != 0;
        final PictureEntity _item_4;
        _item_4 = new PictureEntity(_item,_item_1,_item_2,_item_3,_tmpIsPortrait,_tmpPrice,_tmpIsUnlocked);
        final boolean _tmpIsDaily;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDaily);
        _tmpIsDaily = _tmp_2 != 0;
        _item_4.setDaily(_tmpIsDaily);
        final boolean _tmpIsTrending;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsTrending);
        _tmpIsTrending = _tmp_3 != 0;
        _item_4.setTrending(_tmpIsTrending);
        _result.add(_item_4);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getPortraitPictureCount() {
    // Unlike getPortraitPicturesSync this has no category filter, so portrait rows in the daily or
    // trending categories and rows with a NULL category are counted too; the number can therefore
    // exceed the size of that list.
    final String _sql = "SELECT COUNT(*) FROM pictures WHERE isPortrait = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // The single count value; 0 when no row has isPortrait set to 1.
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

  @Override
  public List<PictureEntity> getLockedPicturesSync() {
    // Rows whose isUnlocked is exactly 0, as stored by updatePictureUnlockStatus(id, false) or by
    // an insert of a locked entity.
    final String _sql = "SELECT * FROM pictures WHERE isUnlocked = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPicId = CursorUtil.getColumnIndexOrThrow(_cursor, "picId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfLinkZip = CursorUtil.getColumnIndexOrThrow(_cursor, "linkZip");
      final int _cursorIndexOfLinkPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "linkPreview");
      final int _cursorIndexOfIsPortrait = CursorUtil.getColumnIndexOrThrow(_cursor, "isPortrait");
      final int _cursorIndexOfIsDaily = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaily");
      final int _cursorIndexOfIsTrending = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrending");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfIsUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnlocked");
      final List<PictureEntity> _result = new ArrayList<PictureEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(_cursorIndexOfPicId)) {
          _item = null;
        } else {
          _item = _cursor.getString(_cursorIndexOfPicId);
        }
        final String _item_1;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getString(_cursorIndexOfCategoryId);
        }
        final String _item_2;
        if (_cursor.isNull(_cursorIndexOfLinkZip)) {
          _item_2 = null;
        } else {
          _item_2 = _cursor.getString(_cursorIndexOfLinkZip);
        }
        final String _item_3;
        if (_cursor.isNull(_cursorIndexOfLinkPreview)) {
          _item_3 = null;
        } else {
          _item_3 = _cursor.getString(_cursorIndexOfLinkPreview);
        }
        final boolean _tmpIsPortrait;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPortrait);
        _tmpIsPortrait = _tmp != 0;
        final int _tmpPrice;
        _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
        final boolean _tmpIsUnlocked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsUnlocked);
        _tmpIsUnlocked = _tmp_1 != 0;
        final PictureEntity _item_4;
        _item_4 = new PictureEntity(_item,_item_1,_item_2,_item_3,_tmpIsPortrait,_tmpPrice,_tmpIsUnlocked);
        final boolean _tmpIsDaily;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDaily);
        _tmpIsDaily = _tmp_2 != 0;
        _item_4.setDaily(_tmpIsDaily);
        final boolean _tmpIsTrending;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsTrending);
        _tmpIsTrending = _tmp_3 != 0;
        _item_4.setTrending(_tmpIsTrending);
        _result.add(_item_4);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PictureEntity> getUnlockedPicturesSync() {
    // Rows whose isUnlocked is exactly 1, the complement of the locked list for rows written
    // through this class.
    final String _sql = "SELECT * FROM pictures WHERE isUnlocked = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPicId = CursorUtil.getColumnIndexOrThrow(_cursor, "picId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfLinkZip = CursorUtil.getColumnIndexOrThrow(_cursor, "linkZip");
      final int _cursorIndexOfLinkPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "linkPreview");
      final int _cursorIndexOfIsPortrait = CursorUtil.getColumnIndexOrThrow(_cursor, "isPortrait");
      final int _cursorIndexOfIsDaily = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaily");
      final int _cursorIndexOfIsTrending = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrending");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfIsUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnlocked");
      final List<PictureEntity> _result = new ArrayList<PictureEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(_cursorIndexOfPicId)) {
          _item = null;
        } else {
          _item = _cursor.getString(_cursorIndexOfPicId);
        }
        final String _item_1;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getString(_cursorIndexOfCategoryId);
        }
        final String _item_2;
        if (_cursor.isNull(_cursorIndexOfLinkZip)) {
          _item_2 = null;
        } else {
          _item_2 = _cursor.getString(_cursorIndexOfLinkZip);
        }
        final String _item_3;
        if (_cursor.isNull(_cursorIndexOfLinkPreview)) {
          _item_3 = null;
        } else {
          _item_3 = _cursor.getString(_cursorIndexOfLinkPreview);
        }
        final boolean _tmpIsPortrait;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPortrait);
        _tmpIsPortrait = _tmp != 0;
        final int _tmpPrice;
        _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
        final boolean _tmpIsUnlocked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsUnlocked);
        _tmpIsUnlocked = _tmp_1 != 0;
        final PictureEntity _item_4;
        _item_4 = new PictureEntity(_item,_item_1,_item_2,_item_3,_tmpIsPortrait,_tmpPrice,_tmpIsUnlocked);
        final boolean _tmpIsDaily;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDaily);
        _tmpIsDaily = _tmp_2 != 0;
        _item_4.setDaily(_tmpIsDaily);
        final boolean _tmpIsTrending;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsTrending);
        _tmpIsTrending = _tmp_3 != 0;
        _item_4.setTrending(_tmpIsTrending);
        _result.add(_item_4);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PictureEntity> getPaidPicturesSync() {
    // Selects rows with a price strictly above zero; a price of 0 goes to getFreePicturesSync
    // instead.
    final String _sql = "SELECT * FROM pictures WHERE price > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPicId = CursorUtil.getColumnIndexOrThrow(_cursor, "picId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfLinkZip = CursorUtil.getColumnIndexOrThrow(_cursor, "linkZip");
      final int _cursorIndexOfLinkPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "linkPreview");
      final int _cursorIndexOfIsPortrait = CursorUtil.getColumnIndexOrThrow(_cursor, "isPortrait");
      final int _cursorIndexOfIsDaily = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaily");
      final int _cursorIndexOfIsTrending = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrending");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfIsUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnlocked");
      final List<PictureEntity> _result = new ArrayList<PictureEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(_cursorIndexOfPicId)) {
          _item = null;
        } else {
          _item = _cursor.getString(_cursorIndexOfPicId);
        }
        final String _item_1;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getString(_cursorIndexOfCategoryId);
        }
        final String _item_2;
        if (_cursor.isNull(_cursorIndexOfLinkZip)) {
          _item_2 = null;
        } else {
          _item_2 = _cursor.getString(_cursorIndexOfLinkZip);
        }
        final String _item_3;
        if (_cursor.isNull(_cursorIndexOfLinkPreview)) {
          _item_3 = null;
        } else {
          _item_3 = _cursor.getString(_cursorIndexOfLinkPreview);
        }
        final boolean _tmpIsPortrait;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPortrait);
        _tmpIsPortrait = _tmp != 0;
        final int _tmpPrice;
        _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
        final boolean _tmpIsUnlocked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsUnlocked);
        _tmpIsUnlocked = _tmp_1 != 0;
        final PictureEntity _item_4;
        _item_4 = new PictureEntity(_item,_item_1,_item_2,_item_3,_tmpIsPortrait,_tmpPrice,_tmpIsUnlocked);
        final boolean _tmpIsDaily;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDaily);
        _tmpIsDaily = _tmp_2 != 0;
        _item_4.setDaily(_tmpIsDaily);
        final boolean _tmpIsTrending;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsTrending);
        _tmpIsTrending = _tmp_3 != 0;
        _item_4.setTrending(_tmpIsTrending);
        _result.add(_item_4);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PictureEntity> getFreePicturesSync() {
    // Selects rows with a price of exactly 0; with prices 0, 5 and -1 stored, this returns only
    // the first, getPaidPicturesSync the second, and neither returns the third.
    final String _sql = "SELECT * FROM pictures WHERE price = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPicId = CursorUtil.getColumnIndexOrThrow(_cursor, "picId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfLinkZip = CursorUtil.getColumnIndexOrThrow(_cursor, "linkZip");
      final int _cursorIndexOfLinkPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "linkPreview");
      final int _cursorIndexOfIsPortrait = CursorUtil.getColumnIndexOrThrow(_cursor, "isPortrait");
      final int _cursorIndexOfIsDaily = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaily");
      final int _cursorIndexOfIsTrending = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrending");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfIsUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnlocked");
      final List<PictureEntity> _result = new ArrayList<PictureEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(_cursorIndexOfPicId)) {
          _item = null;
        } else {
          _item = _cursor.getString(_cursorIndexOfPicId);
        }
        final String _item_1;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getString(_cursorIndexOfCategoryId);
        }
        final String _item_2;
        if (_cursor.isNull(_cursorIndexOfLinkZip)) {
          _item_2 = null;
        } else {
          _item_2 = _cursor.getString(_cursorIndexOfLinkZip);
        }
        final String _item_3;
        if (_cursor.isNull(_cursorIndexOfLinkPreview)) {
          _item_3 = null;
        } else {
          _item_3 = _cursor.getString(_cursorIndexOfLinkPreview);
        }
        final boolean _tmpIsPortrait;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPortrait);
        _tmpIsPortrait = _tmp != 0;
        final int _tmpPrice;
        _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
        final boolean _tmpIsUnlocked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsUnlocked);
        _tmpIsUnlocked = _tmp_1 != 0;
        final PictureEntity _item_4;
        _item_4 = new PictureEntity(_item,_item_1,_item_2,_item_3,_tmpIsPortrait,_tmpPrice,_tmpIsUnlocked);
        final boolean _tmpIsDaily;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDaily);
        _tmpIsDaily = _tmp_2 != 0;
        _item_4.setDaily(_tmpIsDaily);
        final boolean _tmpIsTrending;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsTrending);
        _tmpIsTrending = _tmp_3 != 0;
        _item_4.setTrending(_tmpIsTrending);
        _result.add(_item_4);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PictureEntity> getNumberColorPicturesSync(final String[] picId) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM pictures WHERE picId IN (");
    // A null array still gets one placeholder so the SQL stays well-formed; otherwise there is one
    // ? per element, for example three ids give IN (?,?,?) and three arguments.
    final int _inputSize = picId == null ? 1 : picId.length;
    // Appends _inputSize comma-separated ? marks, so the argument count declared below always
    // equals the number of placeholders.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize;
    // The pooled query is sized to the same count as the placeholders just written, keeping every
    // bind index within range.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // For a null array the lone placeholder is bound to NULL, and since picId IN (NULL) matches
    // nothing the result is an empty list.
    if (picId == null) {
      _statement.bindNull(_argIndex);
    } else {
      // Arguments are bound left to right starting at index 1; a null element binds NULL and
      // matches nothing, so it only takes up a slot.
      for (String _item : picId) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        // The index advances for every element, null or not, so each array position keeps its own
        // placeholder.
        _argIndex++;
      }
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPicId = CursorUtil.getColumnIndexOrThrow(_cursor, "picId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfLinkZip = CursorUtil.getColumnIndexOrThrow(_cursor, "linkZip");
      final int _cursorIndexOfLinkPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "linkPreview");
      final int _cursorIndexOfIsPortrait = CursorUtil.getColumnIndexOrThrow(_cursor, "isPortrait");
      final int _cursorIndexOfIsDaily = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaily");
      final int _cursorIndexOfIsTrending = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrending");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfIsUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnlocked");
      // IN is a set test, so an id listed twice still returns its row once, and ids with no stored
      // row are simply absent; the list can therefore be shorter than the array.
      final List<PictureEntity> _result = new ArrayList<PictureEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item_1;
        if (_cursor.isNull(_cursorIndexOfPicId)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getString(_cursorIndexOfPicId);
        }
        final String _item_2;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _item_2 = null;
        } else {
          _item_2 = _cursor.getString(_cursorIndexOfCategoryId);
        }
        final String _item_3;
        if (_cursor.isNull(_cursorIndexOfLinkZip)) {
          _item_3 = null;
        } else {
          _item_3 = _cursor.getString(_cursorIndexOfLinkZip);
        }
        final String _item_4;
        if (_cursor.isNull(_cursorIndexOfLinkPreview)) {
          _item_4 = null;
        } else {
          _item_4 = _cursor.getString(_cursorIndexOfLinkPreview);
        }
        final boolean _tmpIsPortrait;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPortrait);
        _tmpIsPortrait = _tmp != 0;
        final int _tmpPrice;
        _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
        final boolean _tmpIsUnlocked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsUnlocked);
        _tmpIsUnlocked = _tmp_1 != 0;
        final PictureEntity _item_5;
        // Same seven-value construction as the other readers, with daily and trending applied
        // through setters after it.
        _item_5 = new PictureEntity(_item_1,_item_2,_item_3,_item_4,_tmpIsPortrait,_tmpPrice,_tmpIsUnlocked);
        final boolean _tmpIsDaily;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDaily);
        _tmpIsDaily = _tmp_2 != 0;
        _item_5.setDaily(_tmpIsDaily);
        final boolean _tmpIsTrending;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsTrending);
        _tmpIsTrending = _tmp_3 != 0;
        _item_5.setTrending(_tmpIsTrending);
        _result.add(_item_5);
      }
      return _result;
    } finally {
      _cursor.close();
      // The dynamically sized query goes back to the pool after the cursor is closed, as in the
      // fixed-SQL readers.
      _statement.release();
    }
  }

  // Reports that this class needs no custom type converters; every column maps to a String, int or
  // boolean handled directly by the bind and read code above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
