/*
 * Defines the Room database over five entity tables at schema version 5, exposing one DAO per
 * table. getInstance builds a single shared instance lazily, using double-checked locking on a
 * volatile field, from the application context. A fixed pool of four threads is shared for
 * database work, and the creation callback runs on it. A version change with no migration drops
 * and recreates the tables, which loses stored data.
 */
package com.fenlalor.princess.room;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.fenlalor.princess.room.dao.CategoryDao;
import com.fenlalor.princess.room.dao.ColoredPictureDao;
import com.fenlalor.princess.room.dao.PictureDao;
import com.fenlalor.princess.room.dao.SharedPictureDao;
import com.fenlalor.princess.room.dao.UserDao;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@androidx.room.Database(entities = {com.fenlalor.princess.room.entity.UserEntity.class, com.fenlalor.princess.room.entity.PictureEntity.class, com.fenlalor.princess.room.entity.CategoryEntity.class, com.fenlalor.princess.room.entity.ColoredPictureEntity.class, com.fenlalor.princess.room.entity.SharedPictureEntity.class}, version = 5, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static final String TAG = "AppDatabase";

    public abstract UserDao userDao();
    public abstract PictureDao pictureDao();
    public abstract CategoryDao categoryDao();
    public abstract ColoredPictureDao coloredPictureDao();
    public abstract SharedPictureDao sharedPictureDao();

    // volatile lets a thread that sees a non-null value on the unlocked check also see a fully
    // built database.
    private static volatile AppDatabase INSTANCE;
    private static final int NUMBER_OF_THREADS = 4;
    // Created when the class loads and shared by every caller; this class never shuts it down.
    public static final ExecutorService databaseWriteExecutor = Executors.newFixedThreadPool(NUMBER_OF_THREADS);

    // Room calls onCreate only when the database file is first created, not on each open, so the
    // log marks a fresh or rebuilt database.
    private static final RoomDatabase.Callback sRoomDatabaseCallback = new RoomDatabase.Callback() {
        @Override
        public void onCreate(@NonNull SupportSQLiteDatabase db) {
            super.onCreate(db);
            databaseWriteExecutor.execute(() -> Log.d(TAG, "Creating new database"));
        }
    };

    public static AppDatabase getInstance(final Context context) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    // Using the application context keeps no Activity alive through the singleton.
                    // Once the instance exists, the context passed on later calls is ignored.
                    RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(context.getApplicationContext(),
                                    AppDatabase.class, "princess_ai_database")
                            .addCallback(sRoomDatabaseCallback)
                            .fallbackToDestructiveMigration(); // This will recreate tables if version changes without proper migration
                    
                    // Allow database access from main thread
                    builder.allowMainThreadQueries();
                    
                    // Main-thread queries are allowed on the builder, so DAO calls from the UI
                    // thread do not throw, though they can block it.
                    INSTANCE = builder.build();
                    
                    Log.d(TAG, "Room database initialized with version 5");
                }
            }
        }
        return INSTANCE;
    }
}
