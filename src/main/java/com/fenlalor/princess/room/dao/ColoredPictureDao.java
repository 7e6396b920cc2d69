/*
 * Declares Room access to colored_pictures: whole-row insert, update and delete, single-column
 * updates keyed by picId or by the numeric id, and reads that mostly come in pairs. Each pair runs
 * the same SQL as an observed LiveData form and as a blocking Sync form. Room re-runs the LiveData
 * queries when the table changes, while the Sync forms run once on the calling thread.
 */
package com.fenlalor.princess.room.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.fenlalor.princess.room.entity.ColoredPictureEntity;

import java.util.List;

@Dao
public interface ColoredPictureDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ColoredPictureEntity coloredPicture);

    /**
     * Returns the rowid SQLite gives the written row, in place of the void result of insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertAndGetId(ColoredPictureEntity coloredPicture);

    @Delete
    void delete(ColoredPictureEntity coloredPicture);

    @Update
    void update(ColoredPictureEntity coloredPicture);

    /**
     * Changes every row whose picId matches, not just one; getColoredPictureByPicIdSync returns a
     * list, so several rows can share a picId.
     */
    @Query("UPDATE colored_pictures SET progress = :progress WHERE picId = :picId")
    void updateProgress(String picId, int progress);

    @Query("UPDATE colored_pictures SET isShare = :isShare, shareId = :shareId WHERE id = :id")
    void updateShareStatus(long id, boolean isShare, String shareId);

    /**
     * The counter moves inside SQLite in one statement, so callers need not read the row first. An
     * id with no row changes nothing.
     */
    @Query("UPDATE colored_pictures SET countLike = countLike + 1 WHERE id = :id")
    void incrementLikeCount(long id);

    @Query("UPDATE colored_pictures SET countLike = countLike - 1 WHERE id = :id")
    void decrementLikeCount(long id);

    @Query("SELECT * FROM colored_pictures ORDER BY coloredDate DESC")
    LiveData<List<ColoredPictureEntity>> getAllColoredPictures();

    @Query("SELECT * FROM colored_pictures ORDER BY coloredDate DESC")
    List<ColoredPictureEntity> getAllColoredPicturesSync();

    /**
     * Emits a single row even when several share the picId, with no ordering given. The Sync form
     * instead lists all of them newest first.
     */
    @Query("SELECT * FROM colored_pictures WHERE picId = :picId")
    LiveData<ColoredPictureEntity> getColoredPictureByPicId(String picId);

    @Query("SELECT * FROM colored_pictures WHERE picId = :picId ORDER BY coloredDate DESC")
    List<ColoredPictureEntity> getColoredPictureByPicIdSync(String picId);

    @Query("SELECT * FROM colored_pictures WHERE id = :id")
    LiveData<ColoredPictureEntity> getColoredPictureById(long id);

    @Query("SELECT * FROM colored_pictures WHERE id = :id")
    ColoredPictureEntity getColoredPictureByIdSync(long id);

    /**
     * Both bounds are strict, so rows at progress 0 or 100 are left out. A row at 100 whose
     * finished flag is 0 appears neither here nor in the finished list.
     */
    @Query("SELECT * FROM colored_pictures WHERE progress > 0 AND progress < 100 ORDER BY coloredDate DESC")
    LiveData<List<ColoredPictureEntity>> getInProgressPictures();

    @Query("SELECT * FROM colored_pictures WHERE progress > 0 AND progress < 100 ORDER BY coloredDate DESC")
    List<ColoredPictureEntity> getInProgressPicturesSync();

    @Query("SELECT * FROM colored_pictures WHERE finished = 1 ORDER BY coloredDate DESC")
    LiveData<List<ColoredPictureEntity>> getFinishedPictures();

    @Query("SELECT * FROM colored_pictures WHERE finished = 1 ORDER BY coloredDate DESC")
    List<ColoredPictureEntity> getFinishedPicturesSync();

    @Query("SELECT COUNT(*) FROM colored_pictures")
    int getColoredPictureCount();

    /**
     * Orders by lastUpdateTime rather than coloredDate and returns at most ten rows.
     */
    @Query("SELECT * FROM colored_pictures ORDER BY lastUpdateTime DESC LIMIT 10")
    List<ColoredPictureEntity> getRecentPicturesSync();

    @Query("SELECT * FROM colored_pictures WHERE isShare = 1 ORDER BY lastUpdateTime DESC")
    List<ColoredPictureEntity> getSharedPicturesSync();
}
