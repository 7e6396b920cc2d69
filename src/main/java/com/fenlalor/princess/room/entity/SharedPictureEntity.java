/*
 * Room entity for the shared_pictures table, keyed by shareId. The constructor takes every field
 * except createdAt, which stays 0 until setCreatedAt is called. likesCount and isLiked are
 * separate stored values, and nothing here keeps them in step when only one of them is changed.
 */
package com.fenlalor.princess.room.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A photo posted to the community, keyed by the server's photo id. isLiked is the device user's
 * like; createdAt is the server's time in milliseconds.
 */
@Entity(tableName = "shared_pictures")
public class SharedPictureEntity {
    /**
     * As the non-null primary key, no two rows can share a shareId.
     */
    @PrimaryKey
    @NonNull
    private String shareId;
    private String picId;
    private String photoUrl;
    private String avatarUrl;
    private String displayName;
    private String userId;
    private int likesCount;
    private boolean isLiked;
    /**
     * Not set by the constructor, so it reads 0 until setCreatedAt runs.
     */
    private long createdAt;

    /**
     * Room builds rows through this constructor and fills createdAt through its setter afterwards.
     */
    public SharedPictureEntity(@NonNull String shareId, String picId, String photoUrl, String avatarUrl,
                               String displayName, String userId, int likesCount, boolean isLiked) {
        this.shareId = shareId;
        this.picId = picId;
        this.photoUrl = photoUrl;
        this.avatarUrl = avatarUrl;
        this.displayName = displayName;
        this.userId = userId;
        this.likesCount = likesCount;
        this.isLiked = isLiked;
    }

    @NonNull
    public String getShareId() {
        return shareId;
    }

    public void setShareId(@NonNull String shareId) {
        this.shareId = shareId;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }
}
