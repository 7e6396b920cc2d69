/*
 * Saves the renderer's final bitmap as a PNG plus a smaller thumbnail in an app-private directory,
 * and reports the outcome as a SaveResult. saveImage builds the file name and writes the full
 * image. It then reuses the same ImageSaver with a derived thumbnail name. Only a failed
 * full-image save or an exception makes the result unsuccessful; a failed thumbnail is just
 * logged.
 */
package com.fenlalor.princess.ui.component.gl_coloring;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import co.ab180.airbridge.event.Event;

import com.ads.nomyek_admob.event.YNMAirBridge;
import com.fenlalor.princess.ui.lib.ImageSaver;
import com.fenlalor.princess.ui.lib.newcoloring.ColoringRenderer;

import java.io.File;

/**
 * Manager class for handling image save operations in GL Coloring
 */
public class GLImageSaveManager {
    private static final String TAG = "GLImageSaveManager";
    /**
     * Each side of the thumbnail is the full image's side divided by this, so 1200x900 becomes
     * 800x600.
     */
    private static final float RESIZE_RATIO = 1.5F;

    private final Context context;
    private final ColoringRenderer renderer;

    public GLImageSaveManager(Context context, ColoringRenderer renderer) {
        this.context = context;
        this.renderer = renderer;
    }

    /**
     * Generate and save image to specified directory
     * @param directoryName Directory name to save image
     * @param picId Picture ID
     * @param coloredId Existing coloring ID (negative for new)
     * @return SaveResult containing success status and file paths
     */
    public SaveResult saveImage(String directoryName, String picId, long coloredId) {
        try {
            // Get final bitmap
            Bitmap finalBitmap = renderer.createFinalBitmap();
            // The renderer returns null when it cannot produce the image; nothing is written then.
            if (finalBitmap == null) {
                Log.e(TAG, "Cannot get bitmap from renderer");
                YNMAirBridge.getInstance().logCustomEvent(new Event("gl_bitmap_error", null, "cannot_create", null, null));
                return new SaveResult(false, null, null, "Cannot create image. Please try again.");
            }

            // Generate file name
            String imageName = generateFileName(picId, coloredId);
            Log.d(TAG, "Saving image to directory: " + directoryName + ", filename: " + imageName);

            // Create directory and save image
            File dir = context.getDir(directoryName, Context.MODE_PRIVATE);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            ImageSaver imageSaver = new ImageSaver(context);
            imageSaver.setDirectoryName(directoryName);
            imageSaver.setFileName(imageName);

            // Save original image
            boolean imageSaved = imageSaver.save(finalBitmap);

            if (!imageSaved) {
                Log.e(TAG, "Failed to save original image");
                YNMAirBridge.getInstance().logCustomEvent(new Event("gl_image_save_error", null, "original_failed", null, null));
                return new SaveResult(false, null, null, "Failed to save image");
            }

            // Create and save thumbnail
            String thumbnailName = generateThumbnailName(imageName);
            Bitmap thumbnail = createThumbnail(finalBitmap);

            // Save thumbnail
            imageSaver.setFileName(thumbnailName);
            // Same saver and directory, new file name, so the thumbnail sits beside the full
            // image.
            boolean thumbnailSuccess = imageSaver.save(thumbnail);

            // A thumbnail failure is logged, but the method still reports success and returns the
            // thumbnail name.
            if (!thumbnailSuccess) {
                Log.e(TAG, "Failed to save thumbnail");
                YNMAirBridge.getInstance().logCustomEvent(new Event("gl_thumbnail_save_error", null, "thumbnail_failed", null, null));
            }

            // Clean up bitmap
            thumbnail.recycle();

            YNMAirBridge.getInstance().logCustomEvent(new Event("gl_image_save", null, "success", null, null));
            return new SaveResult(true, imageName, thumbnailName, null);

        } catch (Exception e) {
            Log.e(TAG, "Error saving image", e);
            YNMAirBridge.getInstance().logCustomEvent(new Event("gl_image_save_error", null, e.getMessage(), null, null));
            return new SaveResult(false, null, null, "Error saving image: " + e.getMessage());
        }
    }

    /**
     * Generate file name for the image
     */
    private String generateFileName(String picId, long coloredId) {
        // An existing coloring keeps one name, so each save overwrites its file; a new one gets a
        // timestamp so it does not clash with earlier saves of the same picture.
        if (coloredId >= 0) {
            return picId + "_" + coloredId + ".png";
        } else {
            return picId + "_" + System.currentTimeMillis() + ".png";
        }
    }

    /**
     * Generate thumbnail name from original image name
     */
    private String generateThumbnailName(String originalImageName) {
        // "pic_12.png" becomes "pic_12m.png"; replace changes every occurrence of ".png" in the
        // name.
        return originalImageName.replace(".png", "m.png");
    }

    /**
     * Create thumbnail from original bitmap
     */
    private Bitmap createThumbnail(Bitmap originalBitmap) {
        int thumbWidth = Math.round(originalBitmap.getWidth() / RESIZE_RATIO);
        int thumbHeight = Math.round(originalBitmap.getHeight() / RESIZE_RATIO);
        // Filtering is off, so scaling picks nearest pixels without smoothing.
        return Bitmap.createScaledBitmap(originalBitmap, thumbWidth, thumbHeight, false);
    }

    /**
     * Result class for save operations
     */
    public static class SaveResult {
        /**
         * imagePath and thumbnailPath hold bare file names as built by saveImage and are null on
         * failure; errorMessage is null on success.
         */
        private final boolean success;
        private final String imagePath;
        private final String thumbnailPath;
        private final String errorMessage;

        public SaveResult(boolean success, String imagePath, String thumbnailPath, String errorMessage) {
            this.success = success;
            this.imagePath = imagePath;
            this.thumbnailPath = thumbnailPath;
            this.errorMessage = errorMessage;
        }

        public boolean isSuccess() { return success; }
        public String getImagePath() { return imagePath; }
        public String getThumbnailPath() { return thumbnailPath; }
        public String getErrorMessage() { return errorMessage; }
    }
}
