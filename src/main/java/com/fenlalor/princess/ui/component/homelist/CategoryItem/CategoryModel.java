/*
 * Holds one category's title, directory name, thumbnail, view name and picture counts.
 * getAllCategory builds these from DataHelper's categories using the no-argument constructor and
 * setters. It counts a picture as incomplete when Utils reports no positive saved time for its id.
 * Any exception is logged, and the list built so far is returned, which may be empty.
 */
package com.fenlalor.princess.ui.component.homelist.CategoryItem;

import android.content.Context;
import android.util.Log;

import com.fenlalor.princess.utils.DataHelper;
import com.fenlalor.princess.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CategoryModel {
    private String title;
    private String directoryName;

    private String thumbnail;
    private String nameView;

    /**
     * Both counts stay 0 until set; total covers every picture in the category.
     */
    private int totalIncomplete;
    private int total;

    private static String TAG = "CategoryModel";

    public CategoryModel(String title, String directoryName, String thumbnail, String nameView) {
        this.title = title;
        this.directoryName = directoryName;
        this.thumbnail = thumbnail;
        this.nameView = nameView;
    }

    /**
     * Leaves every field null or 0. getAllCategory fills all fields through setters except
     * nameView, which stays null.
     */
    public CategoryModel() {

    }

    public String getTitle() {
        return title;
    }

    public String getDirectoryName() {
        return directoryName;
    }

    public String getThumbnail() {
        return thumbnail;
    }
    public String getNameView() {
        return nameView;
    }

    public int getTotalIncomplete() {
        return totalIncomplete;
    }

    public int getTotal() {
        return total;
    }

    /**
     * The category id is stored as directoryName, so it is the value CategoryAdapter compares with
     * the current theme.
     */
    public void setId(String id) {
        this.directoryName = id;
    }

    public void setName(String name) {
        this.title = name;
    }


    public void setThumbnail(String thumb) {
        this.thumbnail = thumb;
    }

    public void setTotalIncomplete(int total) {
        this.totalIncomplete = total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns an empty list when DataHelper gives null or no categories. If an exception occurs
     * partway through, categories already added are kept.
     */
    public static List<CategoryModel> getAllCategory(Context context) {
        List<CategoryModel> categoryModels = new ArrayList<>();

        try {
            DataHelper dataHelper = DataHelper.getInstance(context);
            List<DataHelper.Category> roomCategories = dataHelper.getAllCategories();
            
            if (roomCategories != null && !roomCategories.isEmpty()) {
                Log.d(TAG, "Loaded " + roomCategories.size() + " categories from Room Database");
                
                for (DataHelper.Category category : roomCategories) {
                    CategoryModel model = new CategoryModel();
                    model.setId(category.getCategoryId());
                    model.setName(category.getName());
                    model.setThumbnail(category.getThumbnail());
                    
                    // Count incomplete pictures
                    int totalIncomplete = 0;
                    for (DataHelper.PictureData picture : category.getData()) {
                        // Example: a category with 10 pictures, 3 of which have a positive saved
                        // time, gets totalIncomplete 7 and total 10.
                        if (Utils.getTimeSavedImage(picture.getPicId()) <= 0) {
                            totalIncomplete++;
                        }
                    }
                    
                    model.setTotalIncomplete(totalIncomplete);
                    model.setTotal(category.getData().size());
                    
                    categoryModels.add(model);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error loading categories from Room: " + e.getMessage());
        }

        return categoryModels;
    }


}
