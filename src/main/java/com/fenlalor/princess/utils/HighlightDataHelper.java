package com.fenlalor.princess.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.fenlalor.princess.room.entity.PictureEntity;
import com.fenlalor.princess.room.repository.DataRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HighlightDataHelper
 *
 * Helper class specifically for retrieving highlight picture data (daily picks and trending art)
 * using the Room database for data retrieval
 */
public class HighlightDataHelper {
    private static final String TAG = "HighlightDataHelper";
    private static volatile HighlightDataHelper instance;

    // Room Database components
    private final DataRepository repository;
    /**
     * Database reads run on this executor's thread while the calling thread blocks in executeSync
     * until the result arrives, so callers get a plain list rather than a callback.
     */
    private final ExecutorService executor;

    private HighlightDataHelper(Context context) {
        // Initialize Room database components
        repository = RoomManagerProvider.getInstance(context).getRepository();
        // A single thread means queries from getDailyPicks and getTrendingArt run one at a time,
        // in submission order. The executor is never shut down and lives as long as the singleton.
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Get singleton instance of HighlightDataHelper
     * 
     * @param context Application context
     * @return HighlightDataHelper instance
     */
    public static synchronized HighlightDataHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (HighlightDataHelper.class) {
                if (instance == null) {
                    // Only the application context is kept, so no Activity passed in is held by
                    // the singleton; contexts from later callers are ignored.
                    instance = new HighlightDataHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Get pictures for Daily Picks category from Room database
     * Places picture 192 at position 2
     * Other pictures are ordered by sortByCompletionTime
     * 
     * @return List of DataHelper.PictureData objects for daily picks
     */
    public List<DataHelper.PictureData> getDailyPicks() {
        // The result is never null: no rows, a failed query or an exception all return this list,
        // empty.
        List<DataHelper.PictureData> pictures = new ArrayList<>();
        
        try {
            // Get daily pictures from Room database
            List<PictureEntity> dailyEntities = executeSync(() -> {
                return repository.getDailyPicturesSync();
            });
            
            // executeSync returns null when the query fails, so this check covers failures as well
            // as an empty table.
            if (dailyEntities == null || dailyEntities.isEmpty()) {
                Log.d(TAG, "No daily pictures found in database");
                return pictures;
            }
            
            // Convert entities to PictureData objects
            List<DataHelper.PictureData> allDailyPictures = new ArrayList<>();
            DataHelper.PictureData pic192 = null;
            
            for (PictureEntity entity : dailyEntities) {
                DataHelper.PictureData picture = DataHelper.PictureData.fromEntity(entity);
                String picId = entity.getPicId();
                
                // A null id throws here, and the catch below then returns the still-empty list. If
                // several rows have id "192", only the last is kept and the others are dropped
                // from the result.
                if (picId.equals("192")) {
                    // Store picture 192 separately for position 2
                    pic192 = picture;
                } else {
                    // Add all other pictures to the regular list
                    allDailyPictures.add(picture);
                }
            }
            
            // Order all other pictures by completion state and time
            List<DataHelper.PictureData> sortedPictures = sortByCompletionTime(allDailyPictures);
            
            // Build final list with 192 at position 2 if it exists
            if (pic192 != null) {
                // Picture 192 goes to index 1, behind the first sorted picture: sorted [A, B, C]
                // becomes [A, 192, B, C]. With nothing else to show, the list is just [192].
                if (!sortedPictures.isEmpty()) {
                    // Add first picture
                    pictures.add(sortedPictures.get(0));
                    // Add picture 192 at position 2
                    pictures.add(pic192);
                    // Add remaining pictures
                    for (int i = 1; i < sortedPictures.size(); i++) {
                        pictures.add(sortedPictures.get(i));
                    }
                } else {
                    // Only picture 192 exists
                    pictures.add(pic192);
                }
            } else {
                // No picture 192, just add sorted pictures
                pictures.addAll(sortedPictures);
            }
            
            // The count includes picture 192 when it is present.
            Log.d(TAG, "Retrieved " + dailyEntities.size() + " daily pictures, " + 
                  (pic192 != null ? "including" : "not including") + " special picture 192");
              
        } catch (Exception e) {
            Log.e(TAG, "Error getting daily pictures from Room", e);
        }
        
        return pictures;
    }

    /**
     * Get pictures for Trending Art category from Room database
     * Places picture 42 at position 0 (first position)
     * Other pictures are ordered by sortByCompletionTime
     * 
     * @return List of DataHelper.PictureData objects for trending art
     */
    public List<DataHelper.PictureData> getTrendingArt() {
        List<DataHelper.PictureData> pictures = new ArrayList<>();
        
        try {
            // Get trending pictures from Room database
            List<PictureEntity> trendingEntities = executeSync(() -> {
                return repository.getTrendingPicturesSync();
            });
            
            if (trendingEntities == null || trendingEntities.isEmpty()) {
                Log.d(TAG, "No trending pictures found in database");
                return pictures;
            }
            
            // Convert entities to PictureData objects
            List<DataHelper.PictureData> allTrendingPictures = new ArrayList<>();
            DataHelper.PictureData pic42 = null;
            
            for (PictureEntity entity : trendingEntities) {
                DataHelper.PictureData picture = DataHelper.PictureData.fromEntity(entity);
                String picId = entity.getPicId();
                
                // As with 192, a null id throws into the catch, and only the last row with id "42"
                // survives.
                if (picId.equals("42")) {
                    // Store picture 42 separately for position 0
                    pic42 = picture;
                } else {
                    // Add all other pictures to the regular list
                    allTrendingPictures.add(picture);
                }
            }
            
            // Order all other pictures by completion state and time
            List<DataHelper.PictureData> sortedPictures = sortByCompletionTime(allTrendingPictures);
            
            // Build final list with 42 at position 0 if it exists
            if (pic42 != null) {
                // Add picture 42 at position 0 (first position)
                pictures.add(pic42);
                // Add all other pictures (already sorted)
                pictures.addAll(sortedPictures);
            } else {
                // No picture 42, just add sorted pictures
                pictures.addAll(sortedPictures);
            }
            
            Log.d(TAG, "Retrieved " + trendingEntities.size() + " trending pictures, " + 
                  (pic42 != null ? "including" : "not including") + " special picture 42");
              
        } catch (Exception e) {
            Log.e(TAG, "Error getting trending pictures from Room", e);
        }
        
        return pictures;
    }
    
    /**
     * Helper method to execute database operations synchronously
     */
    private <T> T executeSync(Callable<T> callable) {
        try {
            // get() blocks until the query finishes. An exception inside the query, or an
            // interrupt while waiting, is logged and turned into null.
            return executor.submit(callable).get();
        } catch (Exception e) {
            Log.e(TAG, "Error executing database operation: " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Pictures that haven't been completed yet (completion time = 0) are placed first,
     * followed by completed pictures sorted by completion time (oldest to newest)
     * 
     * @param pictures List of PictureData objects to sort
     * @return Sorted list of PictureData objects
     */
    private List<DataHelper.PictureData> sortByCompletionTime(List<DataHelper.PictureData> pictures) {
        // Create new lists to avoid modifying the original
        List<DataHelper.PictureData> sortedPictures = new ArrayList<>();
        // A saved time above zero counts as completed; zero or negative means not completed.
        // Pictures with no saved time keep their input order.
        List<DataHelper.PictureData> unsavedPictures = new ArrayList<>();
        
        // Separate saved and unsaved pictures
        for (DataHelper.PictureData picture : pictures) {
            long timeSaved = Utils.getTimeSavedImage(picture.getPicId());
            
            if (timeSaved > 0) {
                // Picture has been completed
                sortedPictures.add(picture);
            } else {
                // Picture has not been completed yet
                unsavedPictures.add(picture);
            }
        }
        
        // Sort completed pictures by completion time (ascending - oldest to newest)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // Saved times are read again for every comparison rather than taken from the loop
            // above. List.sort and Collections.sort are stable, so equal times keep input order.
            // Example: A=0, B=300, C=100 gives [A, C, B].
            sortedPictures.sort((p1, p2) -> {
                long time1 = Utils.getTimeSavedImage(p1.getPicId());
                long time2 = Utils.getTimeSavedImage(p2.getPicId());
                return Long.compare(time1, time2);
            });
        } else {
            // Fallback for older Android versions
            Collections.sort(sortedPictures, new Comparator<DataHelper.PictureData>() {
                @Override
                public int compare(DataHelper.PictureData p1, DataHelper.PictureData p2) {
                    long time1 = Utils.getTimeSavedImage(p1.getPicId());
                    long time2 = Utils.getTimeSavedImage(p2.getPicId());
                    return Long.compare(time1, time2);
                }
            });
        }
        
        // Unsaved pictures first, followed by sorted completed pictures
        unsavedPictures.addAll(sortedPictures);
        
        // A new list is returned and the caller's list is left unchanged.
        return unsavedPictures;
    }
}
