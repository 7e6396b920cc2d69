package com.fenlalor.princess.room.repository;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.fenlalor.princess.room.AppDatabase;
import com.fenlalor.princess.room.dao.CategoryDao;
import com.fenlalor.princess.room.dao.ColoredPictureDao;
import com.fenlalor.princess.room.dao.PictureDao;
import com.fenlalor.princess.room.dao.SharedPictureDao;
import com.fenlalor.princess.room.dao.UserDao;
import com.fenlalor.princess.room.entity.CategoryEntity;
import com.fenlalor.princess.room.entity.ColoredPictureEntity;
import com.fenlalor.princess.room.entity.PictureEntity;
import com.fenlalor.princess.room.entity.SharedPictureEntity;
import com.fenlalor.princess.room.entity.UserEntity;
import com.fenlalor.princess.utils.SharedPref;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single access point over the Room DAOs. Methods that return data run their query on the calling
 * thread, so keep them off the main thread. Void writers queue work on the shared write executor
 * and return at once.
 */
public class DataRepository {
    private static final String TAG = "DataRepository";
    private static final String SAVED_VERSION_CODE = "saved_version_code";
    private static final String LAST_DAILY_UPDATE = "last_daily_update";
    /**
     * Both counts include the must-have picture when it is present.
     */
    private static final int DAILY_PICTURE_COUNT = 8;
    private static final int TRENDING_PICTURE_COUNT = 18;

    private final CategoryDao categoryDao;
    private final PictureDao pictureDao;
    private final ColoredPictureDao coloredPictureDao;
    private final UserDao userDao;
    private final ExecutorService executorService;
    private final Context context;
    private final SharedPictureDao sharedPictureDao;
    private static volatile DataRepository INSTANCE;

    private DataRepository(AppDatabase db, Context context) {
        categoryDao = db.categoryDao();
        pictureDao = db.pictureDao();
        coloredPictureDao = db.coloredPictureDao();
        userDao = db.userDao();
        sharedPictureDao = db.sharedPictureDao();
        // All void writers share this executor. Their calls return before the write runs, and
        // failures are only logged.
        executorService = AppDatabase.databaseWriteExecutor;
        // The singleton lives for the whole process, so holding an Activity context here would
        // keep that Activity alive.
        this.context = context.getApplicationContext(); // Keep only the application context
    }

    /**
     * Double-checked locking on the volatile field. Only the first caller's database and context
     * are used; later arguments are ignored.
     */
    public static DataRepository getInstance(AppDatabase db, Context context) {
        if (INSTANCE == null) {
            synchronized (DataRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DataRepository(db, context);
                }
            }
        }
        return INSTANCE;
    }

    // Category methods
    public List<CategoryEntity> getAllCategoriesSync() {
        return categoryDao.getAllCategoriesSync();
    }

    public CategoryEntity getCategoryByIdSync(String categoryId) {
        return categoryDao.getCategoryByIdSync(categoryId);
    }

    public String getCategoryIdByPicIdSync(String picId) {
        return categoryDao.getCategoryIdByPicId(picId);
    }

    public void insertCategory(CategoryEntity category) {
        executorService.execute(() -> categoryDao.insert(category));
    }

    // Picture methods
    public List<PictureEntity> getPicturesByCategorySync(String categoryId) {
        // Any failure is logged and turned into an empty list, so callers cannot tell an error
        // from a category with no pictures.
        try {
            return pictureDao.getPicturesByCategorySync(categoryId);
        } catch (Exception e) {
            Log.e(TAG, "Error getting pictures by category synchronously: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    public PictureEntity getPictureByIdSync(String picId) {
        return pictureDao.getPictureByIdSync(picId);
    }

    public void insertPicture(PictureEntity picture) {
        executorService.execute(() -> pictureDao.insert(picture));
    }

    public List<PictureEntity> getDailyPicturesSync() {
        return pictureDao.getDailyPicturesSync();
    }

    public List<PictureEntity> getTrendingPicturesSync() {
        return pictureDao.getTrendingPicturesSync();
    }

    // Colored Picture methods
    public List<ColoredPictureEntity> getAllColoredPicturesSync() {
        // Errors become an empty list here as well, the same as having no rows.
        try {
            return coloredPictureDao.getAllColoredPicturesSync();
        } catch (Exception e) {
            Log.e(TAG, "Error getting all colored pictures synchronously: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    public List<ColoredPictureEntity> getInProgressPicturesSync() {
        try {
            return coloredPictureDao.getInProgressPicturesSync();
        } catch (Exception e) {
            Log.e(TAG, "Error getting in-progress pictures synchronously: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    public List<ColoredPictureEntity> getFinishedPicturesSync() {
        try {
            return coloredPictureDao.getFinishedPicturesSync();
        } catch (Exception e) {
            Log.e(TAG, "Error getting finished pictures synchronously: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    public List<ColoredPictureEntity> getColoredPictureByPicIdSync(String picId) {
        return coloredPictureDao.getColoredPictureByPicIdSync(picId);
    }

    public ColoredPictureEntity getColoredPictureByIdSync(long coloredId) {
        return coloredPictureDao.getColoredPictureByIdSync(coloredId);
    }

    public void insertColoredPicture(ColoredPictureEntity coloredPicture) {
        executorService.execute(() -> coloredPictureDao.insert(coloredPicture));
    }

    /**
     * Runs on the calling thread so the new row id can be returned. -1 marks a failure.
     */
    public long insertColoredPictureAndGetId(ColoredPictureEntity coloredPicture) {
        try {
            return coloredPictureDao.insertAndGetId(coloredPicture);
        } catch (Exception e) {
            Log.e(TAG, "Error inserting colored picture: " + e.getMessage());
            return -1L;
        }
    }

    public void updateColoredPicture(ColoredPictureEntity coloredPicture) {
        executorService.execute(() -> coloredPictureDao.update(coloredPicture));
    }

    public void updateColoredPictureProgress(String picId, int rate) {
        executorService.execute(() -> coloredPictureDao.updateProgress(picId, rate));
    }

    public void updatePicture(PictureEntity pictureEntity) {
        executorService.execute(() -> pictureDao.update(pictureEntity));
    }

    /**
     * Load data into the database on app startup
     * This is now the main entry point for data loading
     */
    public void loadDataFromAssets(Context context) {
        executorService.execute(() -> {
            // Check if we need to load data
            boolean needsDatabaseSetup = categoryDao.getCategoryCount() == 0 ||
                                         isAppVersionUpdated(context);

            // Setup runs when the category table is empty or the stored version code differs.
            // Otherwise only the once-a-day refresh check runs.
            if (!needsDatabaseSetup) {
                Log.d(TAG, "Database already populated, checking for daily updates");
                checkAndUpdateDailyPicks();
                return;
            }

            try {
                // Clear existing data if necessary (for version update)
                if (categoryDao.getCategoryCount() > 0) {
                    Log.d(TAG, "Clearing existing data for version update");
                    pictureDao.resetAllDailyPictures();
                    pictureDao.resetAllTrendingPictures();
                }

                // Load all data
                loadMainData(context);

                // After loading, set up daily and trending pictures
                updateDailyPicks();
                // updateDailyPicks and updateTrendingArt queue their own tasks on the executor
                // instead of running inline. The version code may therefore be saved before the
                // selections are written. The asset rows are already inserted by this point, so
                // the queued tasks see them.
                updateTrendingArt();

                // Save current app version
                saveCurrentAppVersion(context);

                Log.d(TAG, "Database populated successfully");
            } catch (Exception e) {
                // A JSON error in loadMainData lands here before the version code is saved. The
                // next launch still sees a mismatch and loads again, while rows inserted before
                // the failure stay in place.
                Log.e(TAG, "Error loading data from assets", e);
            }
        });
    }

    private boolean isAppVersionUpdated(Context context) {
        try {
            long savedVersionCode = SharedPref.readLong(SAVED_VERSION_CODE, -1);
            long currentVersionCode = getCurrentVersionCode(context);

            Log.d(TAG, "Saved version code: " + savedVersionCode + ", Current version code: " + currentVersionCode);

            // On first launch the default -1 differs from any real version code and forces setup.
            // If reading the package info fails, -1 is compared and later saved, so the next
            // successful read causes another reload.
            return savedVersionCode != currentVersionCode;
        } catch (Exception e) {
            Log.e(TAG, "Error checking app version: " + e.getMessage());
            // A failed check counts as unchanged, so setup then depends only on the category
            // count.
            return false;
        }
    }

    private long getCurrentVersionCode(Context context) {
        try {
            // getLongVersionCode exists from API 28. Older releases only expose the int
            // versionCode field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // For Android 9.0 (API 28) and above
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
            } else {
                // For older Android versions
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            }
        } catch (Exception e) {
            Log.e(TAG, "Error getting current version code: " + e.getMessage());
            return -1;
        }
    }

    private void saveCurrentAppVersion(Context context) {
        try {
            long currentVersionCode = getCurrentVersionCode(context);
            SharedPref.saveLong(SAVED_VERSION_CODE, currentVersionCode);
            Log.d(TAG, "Saved current version code: " + currentVersionCode);
        } catch (Exception e) {
            Log.e(TAG, "Error saving current app version: " + e.getMessage());
        }
    }

    /**
     * Check if we need to update daily pictures based on the last update time
     */
    private void checkAndUpdateDailyPicks() {
        // The default 0 is the epoch, so a device with no stored time always refreshes on its
        // first check.
        long lastDailyUpdate = SharedPref.readLong(LAST_DAILY_UPDATE, 0);
        Calendar currentDate = Calendar.getInstance();
        currentDate.set(Calendar.HOUR_OF_DAY, 0);
        currentDate.set(Calendar.MINUTE, 0);
        currentDate.set(Calendar.SECOND, 0);
        currentDate.set(Calendar.MILLISECOND, 0);

        Calendar lastUpdate = Calendar.getInstance();
        lastUpdate.setTimeInMillis(lastDailyUpdate);
        lastUpdate.set(Calendar.HOUR_OF_DAY, 0);
        lastUpdate.set(Calendar.MINUTE, 0);
        lastUpdate.set(Calendar.SECOND, 0);
        lastUpdate.set(Calendar.MILLISECOND, 0);

        // If current date is after last update date, refresh daily pictures
        if (currentDate.getTimeInMillis() > lastUpdate.getTimeInMillis()) {
            updateDailyPicks();
        }
    }

    /**
     * Update daily picks - selecting new random portrait pictures
     */
    private void updateDailyPicks() {
        executorService.execute(() -> {
            try {
                // First, reset all currently selected daily pictures
                pictureDao.resetAllDailyPictures();

                // Use ONLY portrait pictures for daily picks
                List<PictureEntity> availablePortraits = pictureDao.getPortraitPicturesSync();

                if (availablePortraits.isEmpty()) {
                    Log.d(TAG, "No portrait pictures available for daily selection");
                    return;
                }

                // Generate a random seed based on the current time
                Random random = new Random(System.currentTimeMillis());

                // Check for must-have picture 192 and make sure it's a portrait
                PictureEntity mustHavePicture = pictureDao.getPictureByIdSync("192");
                boolean hasMustHave = false;

                // Picture 192 is only forced in when it is a portrait, which keeps daily picks
                // portrait-only.
                if (mustHavePicture != null && mustHavePicture.isPortrait()) {
                    hasMustHave = true;
                    availablePortraits.remove(mustHavePicture); // Remove it from available to avoid duplicates
                }

                // Determine how many more pictures we need to select
                int remainingCount = hasMustHave ? DAILY_PICTURE_COUNT - 1 : DAILY_PICTURE_COUNT;

                // Make sure we have enough pictures available
                remainingCount = Math.min(remainingCount, availablePortraits.size());

                // Shuffle the list to randomize the selection
                Collections.shuffle(availablePortraits, random);

                // First, set the must-have picture if available
                if (hasMustHave) {
                    pictureDao.setAsDailyPicture(mustHavePicture.getPicId());
                    Log.d(TAG, "Special picture 192 added to daily picks");
                }

                // Take the required number of pictures from the shuffled list
                for (int i = 0; i < remainingCount && i < availablePortraits.size(); i++) {
                    PictureEntity portrait = availablePortraits.get(i);
                    pictureDao.setAsDailyPicture(portrait.getPicId());
                }

                // Update the last daily update time
                SharedPref.saveLong(LAST_DAILY_UPDATE, System.currentTimeMillis());

                int totalSelected = remainingCount + (hasMustHave ? 1 : 0);
                Log.d(TAG, "Daily pictures updated successfully with " + totalSelected + " portrait images");
            } catch (Exception e) {
                Log.e(TAG, "Error updating daily pictures", e);
            }
        });
    }

    /**
     * Update trending pictures with a random selection, allowing up to 18 pictures
     * Picture 42 is included if present, and the rest are randomly selected from remaining pictures.
     * More emphasis is given to portrait pictures.
     */
    private void updateTrendingArt() {
        executorService.execute(() -> {
            try {
                // Check if we already have trending pictures
                int trendingCount = pictureDao.getTrendingPictureCount();
                // Any existing trending flag stops a new selection. A caller wanting a fresh pick
                // must clear the trending flags first, as loadDataFromAssets and
                // resetAndUpdateDailyAndTrending do.
                if (trendingCount > 0) {
                    Log.d(TAG, "Trending pictures already exist, skipping");
                    return;
                }

                // First, check for picture 42
                PictureEntity mustHavePicture = pictureDao.getPictureByIdSync("42");
                // Picture 42 is kept whatever its orientation, unlike the daily must-have, which
                // has to be a portrait.
                boolean hasMustHave = mustHavePicture != null;

                // Separate portrait and landscape pictures
                List<PictureEntity> portraitPictures = pictureDao.getPortraitPicturesSync();
                List<PictureEntity> landscapePictures = pictureDao.getNonPortraitPicturesSync();

                // This is checked on the full pools before the must-have is removed. A database
                // holding only picture 42 still reaches the flagging step with zero slots and
                // marks 42 alone.
                if (portraitPictures.isEmpty() && landscapePictures.isEmpty() && !hasMustHave) {
                    Log.d(TAG, "No pictures available for trending selection");
                    return;
                }

                // Remove must-have picture from available pools to avoid duplicates
                if (hasMustHave) {
                    if (mustHavePicture.isPortrait()) {
                        portraitPictures.remove(mustHavePicture);
                    } else {
                        landscapePictures.remove(mustHavePicture);
                    }
                }

                // Generate a random seed based on the current time
                Random random = new Random(System.currentTimeMillis());

                // Determine how many pictures to select - total TRENDING_PICTURE_COUNT including must-have
                int remainingSlots = hasMustHave ? TRENDING_PICTURE_COUNT - 1 : TRENDING_PICTURE_COUNT;

                // Calculate our target ratio: 60% portrait, 40% landscape
                int totalAvailable = portraitPictures.size() + landscapePictures.size();
                // Never more than both pools hold together. With 5 pictures in total and 17 slots,
                // only those 5 are flagged besides the must-have.
                int slotsToFill = Math.min(remainingSlots, totalAvailable);

                // Determine how many portraits to include, without exceeding those available
                int targetPortraitCount = (int) (slotsToFill * 0.6); // 60% portrait
                int actualPortraitCount = Math.min(targetPortraitCount, portraitPictures.size());

                // Landscapes fill the remaining slots, without exceeding those available
                int targetLandscapeCount = slotsToFill - actualPortraitCount;
                int actualLandscapeCount = Math.min(targetLandscapeCount, landscapePictures.size());

                // If we couldn't get all the landscape pictures we wanted, add more portraits
                if (actualLandscapeCount < targetLandscapeCount && portraitPictures.size() > actualPortraitCount) {
                    int additionalPortraits = Math.min(
                            targetLandscapeCount - actualLandscapeCount,
                            portraitPictures.size() - actualPortraitCount
                    );
                    actualPortraitCount += additionalPortraits;
                }

                // Shuffle both lists for randomization
                Collections.shuffle(portraitPictures, random);
                Collections.shuffle(landscapePictures, random);

                // Select pictures
                List<PictureEntity> selectedPictures = new ArrayList<>();

                // Add selected portraits
                for (int i = 0; i < actualPortraitCount; i++) {
                    selectedPictures.add(portraitPictures.get(i));
                }

                // Add selected landscapes
                for (int i = 0; i < actualLandscapeCount; i++) {
                    selectedPictures.add(landscapePictures.get(i));
                }

                // Shuffle the combined list once more
                Collections.shuffle(selectedPictures, random);

                // First add the must-have picture if available
                if (hasMustHave) {
                    pictureDao.setAsTrendingPicture(mustHavePicture.getPicId());
                    Log.d(TAG, "Special picture 42 added to trending list");
                }

                // Now set the rest of the trending flags
                for (PictureEntity picture : selectedPictures) {
                    pictureDao.setAsTrendingPicture(picture.getPicId());
                }

                int totalTrending = selectedPictures.size() + (hasMustHave ? 1 : 0);
                Log.d(TAG, String.format("Trending pictures updated successfully with %d images (%d portrait, %d landscape, special: %b)",
                        totalTrending, actualPortraitCount, actualLandscapeCount, hasMustHave));
            } catch (Exception e) {
                Log.e(TAG, "Error updating trending pictures", e);
            }
        });
    }

    /**
     * Reset and update daily AND trending pictures.
     * Call this when you need to force a new selection for both daily and trending pictures.
     */
    public void resetAndUpdateDailyAndTrending() {
        executorService.execute(() -> {
            try {
                // The trending flags must be cleared here because updateTrendingArt returns early
                // while any exist. The daily reset is repeated by updateDailyPicks itself. Both
                // updates are queued after these resets, so they see the cleared flags.
                pictureDao.resetAllDailyPictures();
                pictureDao.resetAllTrendingPictures();
                updateDailyPicks();
                updateTrendingArt();
                Log.d(TAG, "Daily and trending pictures reset and updated");
            } catch (Exception e) {
                Log.e(TAG, "Error resetting daily and trending pictures", e);
            }
        });
    }

    private void loadMainData(Context context) throws IOException, JSONException {
        // Read JSON file from assets
        String jsonData = readJsonFromAssets(context, "result.json");
        // A missing asset returns normally. The caller then still selects picks and saves the
        // version code, so the load is not retried until the version changes.
        if (jsonData == null) {
            Log.e(TAG, "Could not read main JSON file");
            return;
        }

        // Parse JSON
        JSONArray categories = new JSONArray(jsonData);

        // Process each category
        for (int i = 0; i < categories.length(); i++) {
            JSONObject categoryObj = categories.getJSONObject(i);

            // A missing key or wrong value type throws JSONException and aborts the whole load,
            // including later categories.
            String categoryId = categoryObj.getString("categoryId");
            String categoryName = categoryObj.getString("name");

            // Create category entity and add to database
            CategoryEntity category = new CategoryEntity(categoryId, categoryName);
            category.setThumbnail("file:///android_asset/selectIcon"+categoryId+".png");
            categoryDao.insert(category);

            // Process pictures data for this category
            JSONArray pics = categoryObj.getJSONArray("data");

            for (int j = 0; j < pics.length(); j++) {
                JSONObject picObj = pics.getJSONObject(j);

                String picId = picObj.getString("picId");
                String linkZip = picObj.getString("linkZip");
                String linkPreview = picObj.getString("linkPreview");
                // Only the exact value "portrait" counts. Any other type, including a different
                // case, is stored as non-portrait.
                boolean isPortrait = picObj.getString("type").equals("portrait");
                Integer price = picObj.getInt("price");

                // Create picture entity and add to database
                PictureEntity picture = new PictureEntity(picId, categoryId, linkZip, linkPreview, isPortrait, price, false);
                pictureDao.insert(picture);
            }
        }
    }

    /**
     * Parses a JSON string representing an array of objects,
     * extracts 'picId' from each object, and returns a String array.
     *
     * @param jsonString The input JSON string.
     * @return A String array containing all extracted picId values.
     */
    public static String[] getPicIdsFromJsonString(String jsonString) {
        List<String> picIdList = new ArrayList<>();

        // Null also covers an unreadable asset, since readJsonFromAssets returns null on an IO
        // error.
        if (jsonString == null || jsonString.isEmpty()) {
            System.err.println("Input JSON string is null or empty.");
            return new String[0]; // Return an empty array for invalid input
        }

        try {
            // Parse the entire JSON string as an array
            JSONArray jsonArray = new JSONArray(jsonString);

            // Iterate through the JSON array
            for (int i = 0; i < jsonArray.length(); i++) {
                // Get each individual JSON object
                JSONObject obj = jsonArray.getJSONObject(i);

                // Check if the "picId" attribute exists
                if (obj.has("picId")) {
                    // Extract and add the picId to the list
                    String picId = obj.getString("picId");
                    // Objects without picId are skipped instead of failing the parse.
                    picIdList.add(picId);
                }
            }
        } catch (JSONException e) {
            System.err.println("Error parsing JSON string: " + e.getMessage());
            e.printStackTrace();
            // Any parse error, including an element that is not an object, discards the ids
            // already collected and returns an empty array.
            return new String[0]; // Return an empty array if an error occurs during parsing
        }

        // Convert the List<String> to a String[]
        return picIdList.toArray(new String[0]);
    }


    /**
     * Returns an empty array when the asset cannot be read or parsed.
     */
    public String[] getPicIdsFromJsonFile(Context context, String jsonFileName) {
        // Read JSON file into a string
        String jsonString = readJsonFromAssets(context, jsonFileName);

        // Parse JSON and extract picIds
        return getPicIdsFromJsonString(jsonString);
    }

    private String readJsonFromAssets(Context context, String filename) {
        try {
            InputStream is = context.getAssets().open(filename);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            return new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(TAG, "Error reading " + filename + " from assets", e);
            // Null signals a read failure. loadMainData stops and getPicIdsFromJsonString returns
            // an empty array.
            return null;
        }
    }

    public List<ColoredPictureEntity> getCompletedPicturesSync() {
        return getFinishedPicturesSync();
    }

    public List<ColoredPictureEntity> getRecentPicturesSync() {
        try {
            return coloredPictureDao.getRecentPicturesSync();
        } catch (Exception e) {
            Log.e(TAG, "Error getting recent pictures synchronously: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    // User management methods

    /**
     * Get a user by ID synchronously
     */
    public UserEntity getUserByIdSync(String userId) {
        try {
            return userDao.getUserByIdSync(userId);
        } catch (Exception e) {
            Log.e(TAG, "Error getting user by ID synchronously: " + e.getMessage());
            return null;
        }
    }

    /**
     * Insert or update a user in a single operation
     * This method handles the case where we might be saving a new user
     * or updating an existing one (keeping the coins balance)
     */
    public void syncUserPreservingCoins(UserEntity user) {
        executorService.execute(() -> {
            try {
                // Get the current user if it exists
                UserEntity existingUser = userDao.getUserByIdSync(user.getUserId());

                // For an existing user the incoming coin count is ignored and the stored balance
                // is kept. Only a new user takes the coins carried by the argument.
                if (existingUser != null) {
                    // User already exists, update data but KEEP the existing coin balance
                    int existingCoins = existingUser.getCoin();
                    Log.d(TAG, "Found existing user with " + existingCoins + " coins - preserving this value");

                    // Update non-coin fields only
                    existingUser.setDisplayName(user.getDisplayName());
                    existingUser.setAvatarUrl(user.getAvatarUrl());
                    existingUser.setToken(user.getToken());

                    // Note: We keep the existing coin balance unchanged!

                    // Save the changes
                    userDao.update(existingUser);
                    Log.d(TAG, "User data synced successfully for " + user.getUserId() +
                            " - kept " + existingCoins + " coins");
                } else {
                    // New user, just insert
                    Log.d(TAG, "No existing user found - creating new user with " +
                            user.getCoin() + " coins");
                    userDao.insert(user);
                    Log.d(TAG, "New user created with ID: " + user.getUserId());
                }
            } catch (Exception e) {
                Log.e(TAG, "Error syncing user data while preserving coins: " + e.getMessage());
            }
        });
    }

    /**
     * Insert or update a user in the database
     */
    public void insertOrUpdateUser(UserEntity user) {
        executorService.execute(() -> {
            try {
                userDao.insert(user);
                Log.d(TAG, "User data saved successfully: " + user.getUserId());
            } catch (Exception e) {
                Log.e(TAG, "Error saving user data: " + e.getMessage());
            }
        });
    }

    /**
     * Delete a user from the database
     */
    public void deleteUser(String userId) {
        executorService.execute(() -> {
            try {
                // Get the user entity first
                UserEntity user = userDao.getUserByIdSync(userId);
                if (user != null) {
                    userDao.delete(user);
                    Log.d(TAG, "User deleted successfully: " + userId);
                }
            } catch (Exception e) {
                Log.e(TAG, "Error deleting user: " + e.getMessage());
            }
        });
    }

    /**
     * Update a user's token (for authentication)
     */
    public void updateUserToken(String userId, String token) {
        executorService.execute(() -> {
            try {
                UserEntity user = userDao.getUserByIdSync(userId);
                if (user != null) {
                    user.setToken(token);
                    userDao.update(user);
                    Log.d(TAG, "User token updated successfully: " + userId);
                }
            } catch (Exception e) {
                Log.e(TAG, "Error updating user token: " + e.getMessage());
            }
        });
    }

    /**
     * Update user profile information (name and avatar)
     */
    public void updateUserProfile(String userId, String displayName, String avatarUrl) {
        executorService.execute(() -> {
            try {
                UserEntity user = userDao.getUserByIdSync(userId);
                if (user != null) {
                    user.setDisplayName(displayName);
                    user.setAvatarUrl(avatarUrl);
                    userDao.update(user);
                    Log.d(TAG, "User profile updated successfully: " + userId);
                }
            } catch (Exception e) {
                Log.e(TAG, "Error updating user profile: " + e.getMessage());
            }
        });
    }

    /**
     * Check if a user exists in the database
     */
    public boolean isUserExists(String userId) {
        try {
            return userDao.getUserByIdSync(userId) != null;
        } catch (Exception e) {
            Log.e(TAG, "Error checking user existence: " + e.getMessage());
            return false;
        }
    }

    /**
     * Get the current user if available
     */
    public UserEntity getCurrentUser() {
        try {
            // Get all users and return the first one
            List<UserEntity> users = userDao.getAllUsersSync();
            // The first row, in whatever order getAllUsersSync returns them, is taken as the
            // current user.
            if (users != null && !users.isEmpty()) {
                return users.get(0);
            }
            return null;
        } catch (Exception e) {
            Log.e(TAG, "Error getting current user: " + e.getMessage());
            return null;
        }
    }

    // SharedPicture management methods

    /**
     * Get all shared pictures synchronously
     */
    public List<SharedPictureEntity> getAllSharedPicturesSync() {
        try {
            return sharedPictureDao.getAllSharedPicturesSync();
        } catch (Exception e) {
            Log.e(TAG, "Error getting shared pictures: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * Get a shared picture by ID
     */
    public SharedPictureEntity getSharedPictureByIdSync(String shareId) {
        try {
            return sharedPictureDao.getSharedPictureByIdSync(shareId);
        } catch (Exception e) {
            Log.e(TAG, "Error getting shared picture by ID: " + e.getMessage());
            return null;
        }
    }

    /**
     * Get a shared picture by picId
     */
    public SharedPictureEntity getSharedPictureByPicIdSync(String picId) {
        try {
            return sharedPictureDao.getSharedPictureByPicIdSync(picId);
        } catch (Exception e) {
            Log.e(TAG, "Error getting shared picture by pic ID: " + e.getMessage());
            return null;
        }
    }

    /**
     * Get shared pictures by user ID
     */
    public List<SharedPictureEntity> getSharedPicturesByUserSync(String userId) {
        try {
            return sharedPictureDao.getSharedPicturesByUserSync(userId);
        } catch (Exception e) {
            Log.e(TAG, "Error getting shared pictures by user: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * Insert a shared picture
     */
    public void insertSharedPicture(SharedPictureEntity sharedPicture) {
        executorService.execute(() -> {
            try {
                sharedPictureDao.insert(sharedPicture);
                Log.d(TAG, "Shared picture inserted successfully: " + sharedPicture.getShareId());
            } catch (Exception e) {
                Log.e(TAG, "Error inserting shared picture: " + e.getMessage());
            }
        });
    }

    /**
     * Update a shared picture
     */
    public void updateSharedPicture(SharedPictureEntity sharedPicture) {
        executorService.execute(() -> {
            try {
                sharedPictureDao.update(sharedPicture);
                Log.d(TAG, "Shared picture updated successfully: " + sharedPicture.getShareId());
            } catch (Exception e) {
                Log.e(TAG, "Error updating shared picture: " + e.getMessage());
            }
        });
    }

    /**
     * Delete a shared picture
     */
    public void deleteSharedPicture(SharedPictureEntity sharedPicture) {
        executorService.execute(() -> {
            try {
                sharedPictureDao.delete(sharedPicture);
                Log.d(TAG, "Shared picture deleted successfully: " + sharedPicture.getShareId());
            } catch (Exception e) {
                Log.e(TAG, "Error deleting shared picture: " + e.getMessage());
            }
        });
    }

    /**
     * Update the like status of a shared picture
     */
    public void updateSharedPictureLikeStatus(String shareId, boolean isLiked) {
        executorService.execute(() -> {
            try {
                // The like count moves on every call, not only when the state changes, so two
                // calls with true add two likes. Callers should pass only real toggles.
                sharedPictureDao.updateLikeStatus(shareId, isLiked);
                // Update like count as well
                if (isLiked) {
                    sharedPictureDao.incrementLikesCount(shareId);
                } else {
                    sharedPictureDao.decrementLikesCount(shareId);
                }
                Log.d(TAG, "Shared picture like status updated successfully: " + shareId);
            } catch (Exception e) {
                Log.e(TAG, "Error updating shared picture like status: " + e.getMessage());
            }
        });
    }

    /**
     * Get the top most liked pictures
     */
    public List<SharedPictureEntity> getTopLikedPicturesSync(int limit) {
        try {
            return sharedPictureDao.getTopLikedPicturesSync(limit);
        } catch (Exception e) {
            Log.e(TAG, "Error getting top liked pictures: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * Delete all shared pictures by a user
     */
    public void deleteAllSharedPicturesByUser(String userId) {
        executorService.execute(() -> {
            try {
                sharedPictureDao.deleteAllByUser(userId);
                Log.d(TAG, "All shared pictures deleted for user: " + userId);
            } catch (Exception e) {
                Log.e(TAG, "Error deleting shared pictures for user: " + e.getMessage());
            }
        });
    }

    /**
     * Delete all shared pictures
     */
    public void deleteAllSharedPictures() {
        executorService.execute(() -> {
            try {
                sharedPictureDao.deleteAll();
                Log.d(TAG, "All shared pictures deleted");
            } catch (Exception e) {
                Log.e(TAG, "Error deleting all shared pictures: " + e.getMessage());
            }
        });
    }

    public int getUserCoins(String userId) {
        try {
            return userDao.getUserCoinsSync(userId);
        } catch (Exception e) {
            Log.e(TAG, "Error getting user coins: " + e.getMessage());
            // 0 on failure cannot be told apart from an empty balance.
            return 0;
        }
    }

    /**
     * Add coins to a user's account
     */
    public void addUserCoins(String userId, int amount) {
        // This balance read runs on the calling thread and is only logged. The addition itself is
        // queued and may finish after this method returns.
        try {
            // First log the amount before adding
            int beforeCoins = userDao.getUserCoinsSync(userId);
            Log.d(TAG, "Current coin balance for user " + userId + ": " + beforeCoins);
        } catch (Exception e) {
            Log.e(TAG, "Error getting coins before update: " + e.getMessage());
        }

        executorService.execute(() -> {
            try {
                userDao.addCoins(userId, amount);
                Log.d(TAG, "Added " + amount + " coins to user: " + userId + ". New balance: " +
                        userDao.getUserCoinsSync(userId));
            } catch (Exception e) {
                Log.e(TAG, "Error adding coins to user: " + e.getMessage());
            }
        });
    }

    public boolean spendUserCoins(String userId, int amount) {
        try {
            // Runs on the calling thread. Success means the DAO update changed at least one row.
            // Any zero-row result, logged as insufficient coins, returns false.
            int updatedRows = userDao.spendCoins(userId, amount);
            boolean success = updatedRows > 0;
            if (success) {
                Log.d(TAG, "User " + userId + " spent " + amount + " coins successfully");
            } else {
                Log.d(TAG, "User " + userId + " does not have enough coins to spend " + amount);
            }
            return success;
        } catch (Exception e) {
            Log.e(TAG, "Error spending user coins: " + e.getMessage());
            return false;
        }
    }

    /**
     * Set a price for a picture
     */
    public void setPicturePrice(String picId, int price) {
        executorService.execute(() -> {
            try {
                pictureDao.updatePicturePrice(picId, price);
                Log.d(TAG, "Set price " + price + " for picture: " + picId);
            } catch (Exception e) {
                Log.e(TAG, "Error setting picture price: " + e.getMessage());
            }
        });
    }

    /**
     * Unlock a picture
     */
    public void unlockPicture(String picId) {
        executorService.execute(() -> {
            try {
                pictureDao.updatePictureUnlockStatus(picId, true);
                Log.d(TAG, "Picture unlocked: " + picId);
            } catch (Exception e) {
                Log.e(TAG, "Error unlocking picture: " + e.getMessage());
            }
        });
    }

    /**
     * Lock a picture
     */
    public void lockPicture(String picId) {
        executorService.execute(() -> {
            try {
                pictureDao.updatePictureUnlockStatus(picId, false);
                Log.d(TAG, "Picture locked: " + picId);
            } catch (Exception e) {
                Log.e(TAG, "Error locking picture: " + e.getMessage());
            }
        });
    }

    /**
     * Purchase a picture with user's coins
     * Returns true if purchase was successful, false otherwise
     */
    public boolean purchasePicture(String userId, String picId) {
        try {
            // Get the picture
            PictureEntity picture = pictureDao.getPictureByIdSync(picId);
            if (picture == null) {
                Log.e(TAG, "Picture not found: " + picId);
                return false;
            }

            int price = picture.getPrice();
            // A price of 0 unlocks the picture without touching coins.
            if (price == 0) {
                // Free picture, just unlock it
                unlockPicture(picId);
                return true;
            }

            // Try to spend the coins
            boolean success = spendUserCoins(userId, price);
            if (success) {
                // If successful, unlock the picture
                unlockPicture(picId);
                return true;
            }

            return false;

        } catch (Exception e) {
            Log.e(TAG, "Error purchasing picture: " + e.getMessage());
            return false;
        }
    }

    /**
     * Get all locked pictures
     */
    public List<PictureEntity> getLockedPicturesSync() {
        try {
            return pictureDao.getLockedPicturesSync();
        } catch (Exception e) {
            Log.e(TAG, "Error getting locked pictures: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * Get all unlocked pictures
     */
    public List<PictureEntity> getUnlockedPicturesSync() {
        try {
            return pictureDao.getUnlockedPicturesSync();
        } catch (Exception e) {
            Log.e(TAG, "Error getting unlocked pictures: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * Get all paid pictures
     */
    public List<PictureEntity> getPaidPicturesSync() {
        try {
            return pictureDao.getPaidPicturesSync();
        } catch (Exception e) {
            Log.e(TAG, "Error getting paid pictures: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * Get all free pictures
     */
    public List<PictureEntity> getFreePicturesSync() {
        try {
            return pictureDao.getFreePicturesSync();
        } catch (Exception e) {
            Log.e(TAG, "Error getting free pictures: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * Get the pictures with the given picIds
     */
    public List<PictureEntity> getNumberColorPicturesSync(String[] picIds) {
        try {
            return pictureDao.getNumberColorPicturesSync(picIds);
        } catch (Exception e) {
            Log.e(TAG, "Error color number pictures: " + e.getMessage());
            return new ArrayList<>();
        }
    }
}
