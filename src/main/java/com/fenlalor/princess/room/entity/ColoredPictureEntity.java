/*
 * Room entity for the colored_pictures table, keyed by a generated long. Room builds rows with the
 * six-argument constructor, because the no-argument one is marked @Ignore. The fields that
 * constructor does not take start at Java defaults (0, false or null) and are filled through their
 * setters: finished, finishedTime, lastUpdateTime, isShare, shareId and countLike. Room uses the
 * setter for id as well, when it reads a row.
 */
package com.fenlalor.princess.room.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One colouring of a picture: the saved image and preview file names, progress (percent) and the
 * share state once it is posted to the community. id 0 means not yet inserted.
 */
@Entity(tableName = "colored_pictures")
public class ColoredPictureEntity {
    /**
     * With autoGenerate, an id of 0 is treated as unset on insert and SQLite assigns the next
     * rowid.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    private String picId;
    private String categoryId;
    private String imagePath;
    private String previewPath;
    /**
     * The value is stored exactly as set; nothing in this class keeps it between 0 and 100.
     */
    private int progress;
    private long coloredDate;
    private boolean finished;
    private long finishedTime;
    private long lastUpdateTime;
    /**
     * The column takes the field's name, isShare, while the accessors are isShare and setShare.
     */
    private boolean isShare;
    private String shareId;
    private int countLike;

    /**
     * Room matches these parameters to fields by name when it builds an entity from a row.
     */
    public ColoredPictureEntity(String picId, String categoryId, String imagePath, String previewPath,
                                int progress, long coloredDate) {
        this.picId = picId;
        this.categoryId = categoryId;
        this.imagePath = imagePath;
        this.previewPath = previewPath;
        this.progress = progress;
        this.coloredDate = coloredDate;
    }

    @Ignore
    public ColoredPictureEntity() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getPreviewPath() {
        return previewPath;
    }

    public void setPreviewPath(String previewPath) {
        this.previewPath = previewPath;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getColoredDate() {
        return coloredDate;
    }

    public void setColoredDate(long coloredDate) {
        this.coloredDate = coloredDate;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public long getFinishedTime() {
        return finishedTime;
    }

    public void setFinishedTime(long finishedTime) {
        this.finishedTime = finishedTime;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public boolean isShare() {
        return isShare;
    }

    public void setShare(boolean share) {
        isShare = share;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public int getCountLike() {
        return countLike;
    }

    public void setCountLike(int countLike) {
        this.countLike = countLike;
    }
}
