/*
 * Declares the Room queries for the users table. Insert replaces any row with the same userId, and
 * update and delete find the row by its primary key. The lookups block the caller until they
 * return. Coin changes are done as arithmetic inside SQL, so a balance never has to be read before
 * it is changed.
 */
package com.fenlalor.princess.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.fenlalor.princess.room.entity.UserEntity;

import java.util.List;

@Dao
public interface UserDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UserEntity user);

    @Update
    void update(UserEntity user);

    @Delete
    void delete(UserEntity user);

    @Query("SELECT * FROM users WHERE userId = :userId")
    UserEntity getUserByIdSync(String userId);

    @Query("SELECT * FROM users")
    List<UserEntity> getAllUsersSync();

    @Query("SELECT coin FROM users WHERE userId = :userId")
    int getUserCoinsSync(String userId);

    /**
     * With coin 10 and amount 5 the stored balance becomes 15. Nothing checks the result, unlike
     * spendCoins, and an unknown userId matches no row, so nothing changes.
     */
    @Query("UPDATE users SET coin = coin + :amount WHERE userId = :userId")
    void addCoins(String userId, int amount);

    /** Returns the rows changed: 0 when the user has fewer coins than asked. */
    @Query("UPDATE users SET coin = coin - :amount WHERE userId = :userId AND coin >= :amount")
    int spendCoins(String userId, int amount);
}
