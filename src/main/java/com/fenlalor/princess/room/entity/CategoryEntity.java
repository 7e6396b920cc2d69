/*
 * Room entity for the categories table, keyed by categoryId. The constructor sets only the id and
 * name, so thumbnail starts null until setThumbnail is called.
 */
package com.fenlalor.princess.room.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One category of result.json. The thumbnail is the asset URL of its tab icon.
 */
@Entity(tableName = "categories")
public class CategoryEntity {
    @PrimaryKey
    @NonNull
    private String categoryId;
    private String name;
    private String thumbnail;

    public CategoryEntity(@NonNull String categoryId, String name) {
        this.categoryId = categoryId;
        this.name = name;
    }

    @NonNull
    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(@NonNull String categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
