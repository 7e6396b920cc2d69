/*
 * Declares Room access to the pictures table: whole-row writes, flag and column updates by picId,
 * and filtered reads and counts, many in both a LiveData and a blocking Sync form. Daily and
 * trending show up two ways. One is the isDaily and isTrending flags; the other is the categoryId
 * values 'daily' and 'trending' used by the exclusion queries. The queries check these separately,
 * and nothing here keeps them in agreement.
 */
package com.fenlalor.princess.room.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.fenlalor.princess.room.entity.PictureEntity;

import java.util.List;

@Dao
public interface PictureDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PictureEntity picture);

    @Delete
    void delete(PictureEntity picture);

    @Update
    void update(PictureEntity picture);

    /**
     * Clears the flag on every row. Paired with setAsDailyPicture it rebuilds the daily set, but
     * no method here runs the pair as one unit.
     */
    @Query("UPDATE pictures SET isDaily = 0")
    void resetAllDailyPictures();

    @Query("UPDATE pictures SET isTrending = 0")
    void resetAllTrendingPictures();

    /**
     * Only sets the flag on this row and leaves other rows as they are. resetAllDailyPictures must
     * run first for the call to replace the daily set rather than add to it.
     */
    @Query("UPDATE pictures SET isDaily = 1 WHERE picId = :picId")
    void setAsDailyPicture(String picId);

    @Query("UPDATE pictures SET isTrending = 1 WHERE picId = :picId")
    void setAsTrendingPicture(String picId);

    @Query("UPDATE pictures SET price = :price WHERE picId = :picId")
    void updatePicturePrice(String picId, int price);

    @Query("UPDATE pictures SET isUnlocked = :isUnlocked WHERE picId = :picId")
    void updatePictureUnlockStatus(String picId, boolean isUnlocked);

    @Query("SELECT * FROM pictures")
    LiveData<List<PictureEntity>> getAllPictures();

    @Query("SELECT * FROM pictures")
    List<PictureEntity> getAllPicturesSync();

    @Query("SELECT * FROM pictures WHERE categoryId = :categoryId")
    LiveData<List<PictureEntity>> getPicturesByCategory(String categoryId);

    @Query("SELECT * FROM pictures WHERE categoryId = :categoryId")
    List<PictureEntity> getPicturesByCategorySync(String categoryId);

    @Query("SELECT * FROM pictures WHERE picId = :picId")
    LiveData<PictureEntity> getPictureById(String picId);

    @Query("SELECT * FROM pictures WHERE picId = :picId")
    PictureEntity getPictureByIdSync(String picId);

    @Query("SELECT * FROM pictures WHERE isDaily = 1")
    LiveData<List<PictureEntity>> getDailyPictures();

    @Query("SELECT * FROM pictures WHERE isDaily = 1")
    List<PictureEntity> getDailyPicturesSync();

    @Query("SELECT * FROM pictures WHERE isTrending = 1")
    LiveData<List<PictureEntity>> getTrendingPictures();

    @Query("SELECT * FROM pictures WHERE isTrending = 1")
    List<PictureEntity> getTrendingPicturesSync();

    @Query("SELECT COUNT(*) FROM pictures")
    int getPictureCount();

    /**
     * A null categoryId binds NULL, which matches no row, so the count is 0.
     */
    @Query("SELECT COUNT(*) FROM pictures WHERE categoryId = :categoryId")
    int getPictureCountByCategory(String categoryId);

    @Query("SELECT COUNT(*) FROM pictures WHERE isDaily = 1")
    int getDailyPictureCount();

    @Query("SELECT COUNT(*) FROM pictures WHERE isTrending = 1")
    int getTrendingPictureCount();

    /**
     * `!=` against NULL is not true in SQL, so rows with a NULL categoryId are dropped along with
     * the 'daily' and 'trending' ones.
     */
    @Query("SELECT * FROM pictures WHERE categoryId != 'daily' AND categoryId != 'trending'")
    List<PictureEntity> getAllPicturesExcludingSpecialSync();

    @Query("SELECT * FROM pictures WHERE isPortrait = 1 AND categoryId != 'daily' AND categoryId != 'trending'")
    List<PictureEntity> getPortraitPicturesSync();

    /**
     * isPortrait = 0 skips rows where the column is NULL, so the portrait and non-portrait lists
     * together can hold fewer rows than getAllPicturesExcludingSpecialSync.
     */
    @Query("SELECT * FROM pictures WHERE isPortrait = 0 AND categoryId != 'daily' AND categoryId != 'trending'")
    List<PictureEntity> getNonPortraitPicturesSync();

    /**
     * Counts every portrait row, daily and trending ones included, so it can exceed the size of
     * getPortraitPicturesSync.
     */
    @Query("SELECT COUNT(*) FROM pictures WHERE isPortrait = 1")
    int getPortraitPictureCount();

    @Query("SELECT * FROM pictures WHERE isUnlocked = 0")
    List<PictureEntity> getLockedPicturesSync();

    @Query("SELECT * FROM pictures WHERE isUnlocked = 1")
    List<PictureEntity> getUnlockedPicturesSync();

    /**
     * price > 0 and price = 0 together miss rows with a negative or NULL price.
     */
    @Query("SELECT * FROM pictures WHERE price > 0")
    List<PictureEntity> getPaidPicturesSync();

    @Query("SELECT * FROM pictures WHERE price = 0")
    List<PictureEntity> getFreePicturesSync();

    /**
     * Room expands the array into one placeholder per element. An empty array matches nothing, and
     * a duplicated id still returns its row once.
     */
    @Query("SELECT * FROM pictures WHERE picId IN (:picId)")
    List<PictureEntity> getNumberColorPicturesSync(String[] picId);
}
