/*
 * Declares the Room queries over the categories table, plus one lookup that reads a picture's
 * category from the pictures table. Each method runs on the calling thread and returns a plain
 * list, entity, string or count rather than an observable value.
 */
package com.fenlalor.princess.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.fenlalor.princess.room.entity.CategoryEntity;

import java.util.List;

@Dao
public interface CategoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CategoryEntity category);

    @Query("SELECT * FROM categories")
    List<CategoryEntity> getAllCategoriesSync();

    @Query("SELECT * FROM categories WHERE categoryId = :categoryId")
    CategoryEntity getCategoryByIdSync(String categoryId);

    @Query("SELECT categoryId FROM pictures WHERE picId = :picId")
    String getCategoryIdByPicId(String picId);

    @Query("SELECT COUNT(*) FROM categories")
    int getCategoryCount();
}
