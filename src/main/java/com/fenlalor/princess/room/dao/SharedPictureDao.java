/*
 * Declares blocking Room access to shared_pictures. It covers whole-row writes, lookups by
 * shareId, picId or userId, like-state updates and bulk deletes. Every list is ordered newest
 * first by createdAt, except the top-liked one, which is ordered by likesCount.
 */
package com.fenlalor.princess.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.fenlalor.princess.room.entity.SharedPictureEntity;

import java.util.List;

@Dao
public interface SharedPictureDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SharedPictureEntity sharedPicture);

    @Update
    void update(SharedPictureEntity sharedPicture);

    @Delete
    void delete(SharedPictureEntity sharedPicture);

    @Query("SELECT * FROM shared_pictures ORDER BY createdAt DESC")
    List<SharedPictureEntity> getAllSharedPicturesSync();

    @Query("SELECT * FROM shared_pictures WHERE shareId = :shareId")
    SharedPictureEntity getSharedPictureByIdSync(String shareId);

    /**
     * Returns only the newest share of the picture, or null when it has none.
     */
    @Query("SELECT * FROM shared_pictures WHERE picId = :picId ORDER BY createdAt DESC LIMIT 1")
    SharedPictureEntity getSharedPictureByPicIdSync(String picId);

    @Query("SELECT * FROM shared_pictures WHERE userId = :userId ORDER BY createdAt DESC")
    List<SharedPictureEntity> getSharedPicturesByUserSync(String userId);

    /**
     * Sets only the isLiked column. The likesCount column is changed separately by the increment
     * and decrement calls.
     */
    @Query("UPDATE shared_pictures SET isLiked = :isLiked WHERE shareId = :shareId")
    void updateLikeStatus(String shareId, boolean isLiked);

    /**
     * Changes the stored count within SQL; a shareId with no row changes nothing.
     */
    @Query("UPDATE shared_pictures SET likesCount = likesCount + 1 WHERE shareId = :shareId")
    void incrementLikesCount(String shareId);

    @Query("UPDATE shared_pictures SET likesCount = likesCount - 1 WHERE shareId = :shareId")
    void decrementLikesCount(String shareId);

    /**
     * SQLite treats a negative LIMIT as no limit, so -1 returns every row and 0 returns none.
     */
    @Query("SELECT * FROM shared_pictures ORDER BY likesCount DESC LIMIT :limit")
    List<SharedPictureEntity> getTopLikedPicturesSync(int limit);

    @Query("DELETE FROM shared_pictures WHERE userId = :userId")
    void deleteAllByUser(String userId);

    @Query("DELETE FROM shared_pictures")
    void deleteAll();
}
