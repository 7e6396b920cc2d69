/*
 * Writes a bitmap as a PNG to, and reads it back from, a named file in a private app directory,
 * defaulting to image.png in images. The setters return this so calls chain. save and load find
 * the same file only when both use the same directory and file name.
 */
package com.fenlalor.princess.ui.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves and loads PNGs in the app's private folder context.getDir(directoryName), i.e.
 * app_<directoryName>/, which is where ArtItemModel lists saved pictures.
 */
public class ImageSaver {
    private static final String TAG = "ImageSaver";
    private final Context context;
    private String directoryName = "images";
    private String fileName = "image.png";

    public ImageSaver(Context context) {
        this.context = context;
    }

    public ImageSaver setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public ImageSaver setDirectoryName(String directoryName) {
        this.directoryName = directoryName;
        return this;
    }

    public boolean save(Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(createFile())) {
            // PNG is lossless, so the quality 100 has no effect; the result is compress's own
            // success flag.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "Cannot save " + fileName + ": " + e.getMessage());
            return false;
        }
    }

    /** Returns null when the file is missing or unreadable. */
    public Bitmap load() {
        // setFileName accepts null, and new File with a null child would throw.
        if (fileName == null) return null;
        File file = createFile();
        return file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    private File createFile() {
        // getDir creates the directory when it is missing, so save needs no mkdirs.
        return new File(context.getDir(directoryName, Context.MODE_PRIVATE), fileName);
    }
}
