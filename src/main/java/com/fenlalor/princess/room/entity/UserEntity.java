/*
 * Room entity for the users table, read and written by UserDao. The constructor takes the four
 * profile fields but not coin. A UserEntity built in code therefore starts with 0 coins, and Room
 * sets a stored balance through setCoin when it reads a row.
 */
package com.fenlalor.princess.room.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The device's user as the game server registered it, with the local coin balance.
 */
@Entity(tableName = "users")
public class UserEntity {
    @PrimaryKey
    @NonNull
    private String userId;
    private String displayName;
    private String avatarUrl;
    private String token;
    /**
     * UserDao's addCoins and spendCoins change this column directly in the database. An object
     * read earlier can therefore hold an older balance.
     */
    private int coin;

    public UserEntity(@NonNull String userId, String displayName, String avatarUrl, String token) {
        this.userId = userId;
        this.displayName = displayName;
        this.avatarUrl = avatarUrl;
        this.token = token;
    }

    @NonNull
    public String getUserId() {
        return userId;
    }

    public void setUserId(@NonNull String userId) {
        this.userId = userId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }
}
