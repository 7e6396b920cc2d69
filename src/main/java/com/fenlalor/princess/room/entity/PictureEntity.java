/*
 * Room entity for the pictures table, keyed by picId. The constructor sets every field except
 * isDaily and isTrending, which start false and change only through setDaily and setTrending.
 * equals and hashCode both look at picId alone. Collections that rely on them therefore treat two
 * objects with the same id as one picture, even when price or isUnlocked differ.
 */
package com.fenlalor.princess.room.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Objects;

/**
 * One picture of the catalogue. isDaily and isTrending are the current picks, not asset data.
 * Two entities are equal when their picId is, so a list can drop a picture read by another query.
 */
@Entity(tableName = "pictures")
public class PictureEntity {
    @PrimaryKey
    @NonNull
    private String picId;
    private String categoryId;
    private String linkZip;
    private String linkPreview;
    private boolean isPortrait;
    private boolean isDaily;
    private boolean isTrending;
    private int price;
    private boolean isUnlocked;

    /**
     * Room builds rows with this constructor. isDaily and isTrending are not parameters, so Room
     * fills them through their setters afterwards.
     */
    public PictureEntity(@NonNull String picId, String categoryId, String linkZip, String linkPreview,
                         boolean isPortrait, int price, boolean isUnlocked) {
        this.picId = picId;
        this.categoryId = categoryId;
        this.linkZip = linkZip;
        this.linkPreview = linkPreview;
        this.isPortrait = isPortrait;
        this.price = price;
        this.isUnlocked = isUnlocked;
    }

    @NonNull
    public String getPicId() {
        return picId;
    }

    public void setPicId(@NonNull String picId) {
        this.picId = picId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getLinkZip() {
        return linkZip;
    }

    public void setLinkZip(String linkZip) {
        this.linkZip = linkZip;
    }

    public String getLinkPreview() {
        return linkPreview;
    }

    public void setLinkPreview(String linkPreview) {
        this.linkPreview = linkPreview;
    }

    public boolean isPortrait() {
        return isPortrait;
    }

    public void setPortrait(boolean portrait) {
        isPortrait = portrait;
    }

    public boolean isDaily() {
        return isDaily;
    }

    public void setDaily(boolean daily) {
        isDaily = daily;
    }

    public boolean isTrending() {
        return isTrending;
    }

    public void setTrending(boolean trending) {
        isTrending = trending;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public boolean isUnlocked() {
        return isUnlocked;
    }

    public void setUnlocked(boolean unlocked) {
        isUnlocked = unlocked;
    }

    @Override
    public boolean equals(Object o) {
        // Checks identity first, then type and picId. Objects.equals lets two null ids compare
        // equal, although the field is declared @NonNull.
        return this == o || (o instanceof PictureEntity && Objects.equals(picId, ((PictureEntity) o).picId));
    }

    @Override
    public int hashCode() {
        // Hashes picId alone to stay consistent with equals. picId should therefore not change
        // while the entity sits in a hash-based collection.
        return Objects.hashCode(picId);
    }
}
