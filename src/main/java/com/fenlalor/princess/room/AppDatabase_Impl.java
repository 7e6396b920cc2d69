/*
 * Supplies Room with the SQLite side of AppDatabase. createOpenHelper wraps a RoomOpenHelper whose
 * delegate creates, drops and validates the five tables, and createInvalidationTracker watches the
 * same five table names so observers learn of writes. Room calls both while initialising the
 * database, and the DAOs then run their SQL through this instance. Each DAO accessor builds its
 * DAO lazily, once per database object. clearAllTables empties every table in one transaction and
 * then compacts the file.
 */
package com.fenlalor.princess.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.fenlalor.princess.room.dao.CategoryDao;
import com.fenlalor.princess.room.dao.CategoryDao_Impl;
import com.fenlalor.princess.room.dao.ColoredPictureDao;
import com.fenlalor.princess.room.dao.ColoredPictureDao_Impl;
import com.fenlalor.princess.room.dao.PictureDao;
import com.fenlalor.princess.room.dao.PictureDao_Impl;
import com.fenlalor.princess.room.dao.SharedPictureDao;
import com.fenlalor.princess.room.dao.SharedPictureDao_Impl;
import com.fenlalor.princess.room.dao.UserDao;
import com.fenlalor.princess.room.dao.UserDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The database class Room.databaseBuilder loads by name for AppDatabase (schema version 5): it
 * creates and checks the five tables and hands out one DAO of each kind.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so the unlocked null check in userDao sees an instance that another thread built
  // completely under the lock.
  private volatile UserDao _userDao;

  private volatile PictureDao _pictureDao;

  private volatile CategoryDao _categoryDao;

  private volatile ColoredPictureDao _coloredPictureDao;

  private volatile SharedPictureDao _sharedPictureDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The delegate's version 5 is compared with the version stored in an existing file, and a
    // difference leads Room to migrate or, if allowed, drop and recreate. The first trailing
    // string must equal the one inserted into room_master_table below, because later opens compare
    // the stored value with it.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // NOT NULL columns here must match the notNull=true entries checked in onValidateSchema.
        // Changing one side alone makes the next open fail.
        db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`userId` TEXT NOT NULL, `displayName` TEXT, `avatarUrl` TEXT, `token` TEXT, `coin` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `pictures` (`picId` TEXT NOT NULL, `categoryId` TEXT, `linkZip` TEXT, `linkPreview` TEXT, `isPortrait` INTEGER NOT NULL, `isDaily` INTEGER NOT NULL, `isTrending` INTEGER NOT NULL, `price` INTEGER NOT NULL, `isUnlocked` INTEGER NOT NULL, PRIMARY KEY(`picId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`categoryId` TEXT NOT NULL, `name` TEXT, `thumbnail` TEXT, PRIMARY KEY(`categoryId`))");
        // Only colored_pictures has an integer AUTOINCREMENT key, so several rows may share a
        // picId. The other tables key on text ids, so inserting an existing id conflicts.
        db.execSQL("CREATE TABLE IF NOT EXISTS `colored_pictures` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `picId` TEXT, `categoryId` TEXT, `imagePath` TEXT, `previewPath` TEXT, `progress` INTEGER NOT NULL, `coloredDate` INTEGER NOT NULL, `finished` INTEGER NOT NULL, `finishedTime` INTEGER NOT NULL, `lastUpdateTime` INTEGER NOT NULL, `isShare` INTEGER NOT NULL, `shareId` TEXT, `countLike` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `shared_pictures` (`shareId` TEXT NOT NULL, `picId` TEXT, `photoUrl` TEXT, `avatarUrl` TEXT, `displayName` TEXT, `userId` TEXT, `likesCount` INTEGER NOT NULL, `isLiked` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`shareId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single identity row, overwriting it rather than failing when
        // it already exists.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '94aa908b102524118a81728473c1e0b4')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Used on destructive migration; RoomOpenHelper rebuilds afterwards with createAllTables.
        // The callbacks below are told only after all five tables are gone.
        db.execSQL("DROP TABLE IF EXISTS `users`");
        db.execSQL("DROP TABLE IF EXISTS `pictures`");
        db.execSQL("DROP TABLE IF EXISTS `categories`");
        db.execSQL("DROP TABLE IF EXISTS `colored_pictures`");
        db.execSQL("DROP TABLE IF EXISTS `shared_pictures`");
        // The callback list is read once into a local, so the null check and the loop see the same
        // list.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs after createAllTables on a newly created file, so callbacks added to the builder
        // act on a database that already has the tables.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The database is stored and change tracking is set up on this connection before any app
        // callback sees the open database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes full-text-search sync triggers before a migration alters tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Left empty because no FTS tables or views are declared that would need restoring.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Compares each table on disk with the entity it maps; a mismatch fails the open.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Each Column gives the name, SQL type, notNull flag and 1-based position in the primary
        // key, with 0 meaning not part of it. For example, userId is 1 and coin is 0.
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(5);
        _columnsUsers.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("avatarUrl", new TableInfo.Column("avatarUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("coin", new TableInfo.Column("coin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Returns at the first mismatch, so later tables go unchecked and the message names only
        // that table.
        final RoomOpenHelper.ValidationResult _resultUsers = __validate(db, "users", _columnsUsers, "UserEntity");
        if (!_resultUsers.isValid) {
          return _resultUsers;
        }
        final HashMap<String, TableInfo.Column> _columnsPictures = new HashMap<String, TableInfo.Column>(9);
        _columnsPictures.put("picId", new TableInfo.Column("picId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPictures.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPictures.put("linkZip", new TableInfo.Column("linkZip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPictures.put("linkPreview", new TableInfo.Column("linkPreview", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPictures.put("isPortrait", new TableInfo.Column("isPortrait", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPictures.put("isDaily", new TableInfo.Column("isDaily", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPictures.put("isTrending", new TableInfo.Column("isTrending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPictures.put("price", new TableInfo.Column("price", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPictures.put("isUnlocked", new TableInfo.Column("isUnlocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final RoomOpenHelper.ValidationResult _resultPictures = __validate(db, "pictures", _columnsPictures, "PictureEntity");
        if (!_resultPictures.isValid) {
          return _resultPictures;
        }
        final HashMap<String, TableInfo.Column> _columnsCategories = new HashMap<String, TableInfo.Column>(3);
        _columnsCategories.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final RoomOpenHelper.ValidationResult _resultCategories = __validate(db, "categories", _columnsCategories, "CategoryEntity");
        if (!_resultCategories.isValid) {
          return _resultCategories;
        }
        final HashMap<String, TableInfo.Column> _columnsColoredPictures = new HashMap<String, TableInfo.Column>(13);
        // id is the sole key column here, so its position is 1 even though the table has no text
        // key.
        _columnsColoredPictures.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColoredPictures.put("picId", new TableInfo.Column("picId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColoredPictures.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColoredPictures.put("imagePath", new TableInfo.Column("imagePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColoredPictures.put("previewPath", new TableInfo.Column("previewPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColoredPictures.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColoredPictures.put("coloredDate", new TableInfo.Column("coloredDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColoredPictures.put("finished", new TableInfo.Column("finished", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColoredPictures.put("finishedTime", new TableInfo.Column("finishedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColoredPictures.put("lastUpdateTime", new TableInfo.Column("lastUpdateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColoredPictures.put("isShare", new TableInfo.Column("isShare", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColoredPictures.put("shareId", new TableInfo.Column("shareId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColoredPictures.put("countLike", new TableInfo.Column("countLike", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final RoomOpenHelper.ValidationResult _resultColoredPictures = __validate(db, "colored_pictures", _columnsColoredPictures, "ColoredPictureEntity");
        if (!_resultColoredPictures.isValid) {
          return _resultColoredPictures;
        }
        final HashMap<String, TableInfo.Column> _columnsSharedPictures = new HashMap<String, TableInfo.Column>(9);
        _columnsSharedPictures.put("shareId", new TableInfo.Column("shareId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedPictures.put("picId", new TableInfo.Column("picId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedPictures.put("photoUrl", new TableInfo.Column("photoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedPictures.put("avatarUrl", new TableInfo.Column("avatarUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedPictures.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedPictures.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedPictures.put("likesCount", new TableInfo.Column("likesCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedPictures.put("isLiked", new TableInfo.Column("isLiked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedPictures.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The last table's result is returned as is, valid or not, which ends validation.
        return __validate(db, "shared_pictures", _columnsSharedPictures, "SharedPictureEntity");
      }
    }, "94aa908b102524118a81728473c1e0b4", "d32064816f7d5a1b95001bf473f12731");
    // The database name and the helper factory both come from the builder's configuration. The
    // factory decides how the file is opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  private static RoomOpenHelper.ValidationResult __validate(final SupportSQLiteDatabase db,
      final String table, final HashMap<String, TableInfo.Column> columns, final String entity) {
    // The expected table lists no foreign keys or indices, and this must match what TableInfo.read
    // finds in the file.
    final TableInfo _info = new TableInfo(table, columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
    final TableInfo _existing = TableInfo.read(db, table);
    if (!_info.equals(_existing)) {
      // For example, a bad users table gives
      // "users(com.fenlalor.princess.room.entity.UserEntity)." followed by the expected and found
      // dumps.
      return new RoomOpenHelper.ValidationResult(false, table + "(com.fenlalor.princess.room.entity." + entity + ").\n"
              + " Expected:\n" + _info + "\n"
              + " Found:\n" + _existing);
    }
    return new RoomOpenHelper.ValidationResult(true, null);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The five names are the tables whose writes notify observers. There are no shadow tables or
    // views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "users","pictures","categories","colored_pictures","shared_pictures");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes commit together, or none do if one fails.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `users`");
      _db.execSQL("DELETE FROM `pictures`");
      _db.execSQL("DELETE FROM `categories`");
      _db.execSQL("DELETE FROM `colored_pictures`");
      _db.execSQL("DELETE FROM `shared_pictures`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves the deletions into the main file.
      // VACUUM then shrinks that file, but only when no outer transaction is still open, because
      // VACUUM cannot run inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports needing, so Room
    // can check them against the converters given to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PictureDao.class, PictureDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CategoryDao.class, CategoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ColoredPictureDao.class, ColoredPictureDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SharedPictureDao.class, SharedPictureDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are needed.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // There are no auto migrations, so any version change relies on migrations or a destructive
    // fallback configured on the builder.
    return new ArrayList<Migration>();
  }

  @Override
  public UserDao userDao() {
    // Fast path with no locking once the DAO exists.
    if (_userDao != null) {
      return _userDao;
    }
    // Checks again under the lock, so two threads that both passed the first check still create
    // only one UserDao_Impl.
    synchronized (this) {
      if (_userDao == null) {
        _userDao = new UserDao_Impl(this);
      }
      return _userDao;
    }
  }

  @Override
  public PictureDao pictureDao() {
    if (_pictureDao != null) {
      return _pictureDao;
    }
    // Same double-checked creation as userDao, locking on this database object.
    synchronized (this) {
      if (_pictureDao == null) {
        _pictureDao = new PictureDao_Impl(this);
      }
      return _pictureDao;
    }
  }

  @Override
  public CategoryDao categoryDao() {
    if (_categoryDao != null) {
      return _categoryDao;
    }
    synchronized (this) {
      if (_categoryDao == null) {
        _categoryDao = new CategoryDao_Impl(this);
      }
      return _categoryDao;
    }
  }

  @Override
  public ColoredPictureDao coloredPictureDao() {
    if (_coloredPictureDao != null) {
      return _coloredPictureDao;
    }
    synchronized (this) {
      if (_coloredPictureDao == null) {
        _coloredPictureDao = new ColoredPictureDao_Impl(this);
      }
      return _coloredPictureDao;
    }
  }

  @Override
  public SharedPictureDao sharedPictureDao() {
    if (_sharedPictureDao != null) {
      return _sharedPictureDao;
    }
    synchronized (this) {
      if (_sharedPictureDao == null) {
        // Every DAO accessor returns the same instance for the life of this database object, so
        // DAOs hold no per-call state.
        _sharedPictureDao = new SharedPictureDao_Impl(this);
      }
      return _sharedPictureDao;
    }
  }
}
