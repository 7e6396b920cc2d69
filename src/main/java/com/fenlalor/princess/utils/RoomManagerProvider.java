package com.fenlalor.princess.utils;

import android.content.Context;
import android.util.Log;

import com.fenlalor.princess.room.AppDatabase;
import com.fenlalor.princess.room.repository.DataRepository;

/**
 * RoomManagerProvider
 * 
 * A singleton provider that initializes and manages the Room database components.
 */
public class RoomManagerProvider {
    private static final String TAG = "RoomManagerProvider";
    private static volatile RoomManagerProvider instance;
    
    // Room components
    private final AppDatabase database;
    private final DataRepository repository;
    
    /**
     * Runs once per process, on the thread of the first getInstance caller. The asset load is
     * started from there and is not repeated on later calls.
     */
    private RoomManagerProvider(Context context) {
        // Initialize Room database
        database = AppDatabase.getInstance(context);
        
        // Initialize repository
        repository = DataRepository.getInstance(database, context);
        
        // Load data from assets
        repository.loadDataFromAssets(context);
        
        Log.d(TAG, "Room Database components initialized");
    }
    
    /**
     * Get singleton instance of RoomManagerProvider
     * 
     * @param context Application context
     * @return RoomManagerProvider instance
     */
    public static synchronized RoomManagerProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (RoomManagerProvider.class) {
                if (instance == null) {
                    // Only the application context is stored, so no Activity passed in is kept by
                    // this singleton.
                    instance = new RoomManagerProvider(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
    
    /**
     * Get the AppDatabase instance
     * 
     * @return AppDatabase instance
     */
    public AppDatabase getDatabase() {
        return database;
    }
    
    /**
     * Get the DataRepository instance
     * 
     * @return DataRepository instance
     */
    public DataRepository getRepository() {
        return repository;
    }
}
