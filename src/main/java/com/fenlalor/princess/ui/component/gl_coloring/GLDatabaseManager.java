/*
 * Writes coloring progress to the colored-picture table through the repository, updating the row
 * for an existing coloredId or inserting a new one. saveToDatabase reads the renderer's progress,
 * routes to one of two private helpers and logs analytics events. The helpers catch their own
 * exceptions and report failure as -1, so callers only ever see an id or -1. A progress of 65
 * percent or more marks the picture finished.
 */
package com.fenlalor.princess.ui.component.gl_coloring;

import android.content.Context;
import android.util.Log;

import co.ab180.airbridge.event.Event;

import com.ads.nomyek_admob.event.YNMAirBridge;
import com.fenlalor.princess.room.entity.ColoredPictureEntity;
import com.fenlalor.princess.room.repository.DataRepository;
import com.fenlalor.princess.ui.lib.newcoloring.ColoringRenderer;
import com.fenlalor.princess.utils.RoomManagerProvider;
import com.fenlalor.princess.utils.Utils;

/**
 * Manager class for handling database operations in GL Coloring
 */
public class GLDatabaseManager {
    private static final String TAG = "GLDatabaseManager";

    private final Context context;
    private final ColoringRenderer renderer;
    private final DataRepository repository;

    public GLDatabaseManager(Context context, ColoringRenderer renderer) {
        this.context = context;
        this.renderer = renderer;
        // The repository is taken once from the app-wide provider and reused for every save.
        this.repository = RoomManagerProvider.getInstance(context).getRepository();
    }

    /**
     * Save coloring progress to database
     * @param picId Picture ID
     * @param categoryId Category ID
     * @param coloredId Existing coloring ID (negative for new)
     * @param imagePath Original image path
     * @param thumbnailPath Thumbnail image path
     * @return Coloring ID of the saved entity, or -1 on failure
     */
    public long saveToDatabase(String picId, String categoryId, long coloredId, String imagePath, String thumbnailPath) {
        try {
            // Calculate progress
            int currentProgress = (int)(renderer.getColoringProgress() * 100);
            long currentTime = System.currentTimeMillis();
            long resultId;

            // Zero or a positive id means update; a negative id means the picture has never been
            // saved.
            if (coloredId >= 0) {
                // Update existing record
                resultId = updateExistingRecord(coloredId, imagePath, thumbnailPath, currentProgress, currentTime);
            } else {
                // Create new record
                resultId = createNewRecord(picId, categoryId, imagePath, thumbnailPath, currentProgress, currentTime);
            }

            // Log success event
            if (resultId > 0) {
                YNMAirBridge.getInstance().logCustomEvent(new Event("gl_database_save", null, "success", null, null));
                if (currentProgress >= 65) {
                    YNMAirBridge.getInstance().logCustomEvent(new Event("coloring_complete", null, picId + "_" + categoryId, null, Utils.getCommonCustomDataEvent(context, picId, null)));
                }
            }

            return resultId;

        } catch (Exception e) {
            // Reached only for failures outside the helpers, such as reading the progress or
            // logging an event.
            Log.e(TAG, "Error saving to database: " + e.getMessage(), e);
            YNMAirBridge.getInstance().logCustomEvent(new Event("gl_database_error", null, e.getMessage(), null, null));
            return -1;
        }
    }

    /**
     * Update existing colored picture record
     */
    private long updateExistingRecord(long coloredId, String imagePath, String thumbnailPath, int progress, long currentTime) {
        try {
            // Blocking read by id; a missing row returns -1 rather than falling back to an insert.
            ColoredPictureEntity coloredPicture = repository.getColoredPictureByIdSync(coloredId);
            if (coloredPicture != null) {
                coloredPicture.setImagePath(imagePath);
                coloredPicture.setPreviewPath(thumbnailPath);
                coloredPicture.setProgress(progress);
                coloredPicture.setLastUpdateTime(currentTime);

                // Mark as finished if progress is 65% or more
                if (progress >= 65) {
                    coloredPicture.setFinished(true);
                    coloredPicture.setFinishedTime(currentTime);
                }

                repository.updateColoredPicture(coloredPicture);
                Log.d(TAG, "Updated colored picture ID: " + coloredId);
                return coloredId;
            } else {
                Log.w(TAG, "Existing record not found for ID: " + coloredId);
                return -1;
            }
        } catch (Exception e) {
            Log.e(TAG, "Error updating existing record: " + e.getMessage(), e);
            return -1;
        }
    }

    /**
     * Create new colored picture record
     */
    private long createNewRecord(String picId, String categoryId, String imagePath, String thumbnailPath, int progress, long currentTime) {
        try {
            ColoredPictureEntity newColoredPicture = new ColoredPictureEntity();
            newColoredPicture.setPicId(picId);
            newColoredPicture.setCategoryId(categoryId);
            newColoredPicture.setImagePath(imagePath);
            newColoredPicture.setPreviewPath(thumbnailPath);
            newColoredPicture.setProgress(progress);
            // The creation time and the last-update time start equal.
            newColoredPicture.setColoredDate(currentTime);
            newColoredPicture.setLastUpdateTime(currentTime);

            // Handle finished state based on progress
            if (progress >= 65) {
                newColoredPicture.setFinished(true);
                newColoredPicture.setFinishedTime(currentTime);
            } else {
                newColoredPicture.setFinished(false);
            }

            // Use dedicated method to insert and get ID directly
            long newId = repository.insertColoredPictureAndGetId(newColoredPicture);

            // An insert that returns an id of zero or below counts as a failure.
            if (newId > 0) {
                Log.d(TAG, "Created new colored picture record with ID: " + newId);
                return newId;
            } else {
                Log.e(TAG, "Failed to create new record");
                return -1;
            }
        } catch (Exception e) {
            Log.e(TAG, "Error creating new record: " + e.getMessage(), e);
            return -1;
        }
    }
}
