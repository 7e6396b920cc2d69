/*
 * Downloads a zip archive over HTTP into the cache directory, then unpacks it into a per-id folder
 * under the app's bitmap store, reporting each stage to a listener. All the work runs in one
 * AsyncTask. The listener receives onStart first, then onProgress for each published update, and
 * finally exactly one of onComplete or onError, all on the UI thread. The temporary zip is named
 * after picId. Any existing folder for that id is removed before extraction, so only files from
 * the new archive remain.
 */
package com.fenlalor.princess.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.fenlalor.princess.app.AppConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Helper class for downloading and extracting zip files
 * Uses standard Java HTTP and ZIP APIs (Android compatible)
 */
public class ZipDownloadHelper {

    private static final String TAG = "ZipDownloadHelper";

    /**
     * onError only ever receives a fixed text. The exception's own message reaches the caller
     * earlier, through onProgress with progress 0.
     */
    public interface ZipDownloadListener {
        void onProgress(String message, int progress);
        void onComplete();
        void onError(String error);
        void onStart();
    }

    /**
     * Download and extract zip file
     * @param context Context
     * @param zipUrl URL of zip file to download
     * @param picId ID used for the temporary zip file and the target directory
     * @param listener Progress listener
     */
    public static void downloadAndExtractZip(
            Context context,
            String zipUrl,
            String picId,
            ZipDownloadListener listener) {

        // ProgressUpdate carries a message and percentage from the background thread to
        // onProgressUpdate.
        AsyncTask<Void, ProgressUpdate, Boolean> downloadTask = new AsyncTask<Void, ProgressUpdate, Boolean>() {

            @Override
            protected void onPreExecute() {
                listener.onStart();
            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                try {
                    // Download zip file
                    publishProgress(new ProgressUpdate("Downloading...", 0));

                    URL url = new URL(zipUrl);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.connect();

                    // This is -1 when the server sends no length. In that case no per-chunk
                    // percentages are published, only the start and extraction updates.
                    int fileLength = connection.getContentLength();

                    // Create temporary file for zip
                    File tempZipFile = new File(context.getCacheDir(), picId + ".zip");
                    byte[] buffer = new byte[4096];
                    try (FileOutputStream output = new FileOutputStream(tempZipFile);
                         InputStream input = connection.getInputStream()) {
                        long total = 0;
                        int count;

                        while ((count = input.read(buffer)) != -1) {
                            total += count;
                            if (fileLength > 0) {
                                // total is a long, so total * 100 cannot overflow for large files.
                                // For example, 2048 of 8192 bytes gives 25.
                                int progress = (int) (total * 100 / fileLength);
                                publishProgress(new ProgressUpdate("Downloading...", progress));
                            }
                            output.write(buffer, 0, count);
                        }
                    }

                    // Extract zip file
                    publishProgress(new ProgressUpdate("Extracting...", 100));

                    // The store folder lives in internal storage. mkdirs creates any missing
                    // parents, and its result is not checked.
                    File bitmapsDir = new File(context.getFilesDir(), AppConstants.INSTANCE.getBITMAPS_STORE());
                    if (!bitmapsDir.exists()) {
                        bitmapsDir.mkdirs();
                    }

                    // Delete existing target directory if exists
                    File frameDir = new File(bitmapsDir, picId);
                    // Clearing the old folder first keeps stale frames from a previous download of
                    // the same id from mixing with the new ones.
                    if (frameDir.exists()) {
                        deleteDirectory(frameDir);
                    }
                    frameDir.mkdirs();

                    // Extract all files from zip, flattened into the target directory
                    try (ZipInputStream zipIn = new ZipInputStream(new FileInputStream(tempZipFile))) {
                        ZipEntry entry;

                        while ((entry = zipIn.getNextEntry()) != null) {
                            String entryName = entry.getName();
                            // Only the last path segment is kept, so "a/b/c.png" becomes "c.png"
                            // directly in frameDir. Entries with the same file name in different
                            // folders overwrite each other, and the last one wins.
                            String fileName = new File(entryName).getName();
                            File extractedFile = new File(frameDir, fileName);

                            try (FileOutputStream fos = new FileOutputStream(extractedFile)) {
                                int len;
                                // read returns -1 at the end of the current entry, not the whole
                                // archive, so this loop copies exactly one entry. It reuses the
                                // download buffer.
                                while ((len = zipIn.read(buffer)) != -1) {
                                    fos.write(buffer, 0, len);
                                }
                            }
                            zipIn.closeEntry();
                        }
                    }
                    // This is reached only after a successful extraction. When an IOException is
                    // thrown, the temporary zip stays in the cache.
                    tempZipFile.delete();

                    return true;

                } catch (IOException e) {
                    Log.e(TAG, "Error downloading/extracting zip", e);
                    // Only IOException is caught here. The failure is reported as a progress
                    // message and then as false for onPostExecute.
                    publishProgress(new ProgressUpdate("Error: " + e.getMessage(), 0));
                    return false;
                }
            }

            @Override
            protected void onProgressUpdate(ProgressUpdate... values) {
                // publishProgress is always called with a single update in this class, so only the
                // first value is read.
                if (values != null && values.length > 0) {
                    ProgressUpdate update = values[0];
                    listener.onProgress(update.message, update.progress);
                }
            }

            @Override
            protected void onPostExecute(Boolean success) {
                // doInBackground returns only true or false, so unboxing success cannot meet a
                // null.
                if (success) {
                    listener.onComplete();
                } else {
                    listener.onError("Failed to download/extract zip file");
                }
            }
        };

        // With execute, tasks share AsyncTask's serial executor, so several downloads started
        // together run one after another.
        downloadTask.execute();
    }

    /**
     * Delete directory recursively
     */
    private static void deleteDirectory(File dir) {
        // Children are deleted before their parent because File.delete fails on a non-empty
        // directory. listFiles returns null on an I/O error, and then only the directory itself is
        // attempted.
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        deleteDirectory(file);
                    } else {
                        file.delete();
                    }
                }
            }
            dir.delete();
        }
    }

    /**
     * Progress update container
     */
    private static class ProgressUpdate {
        String message;
        int progress;

        ProgressUpdate(String message, int progress) {
            this.message = message;
            this.progress = progress;
        }
    }
}
