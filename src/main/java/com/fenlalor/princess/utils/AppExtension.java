package com.fenlalor.princess.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Static helpers for navigation, asset inspection and localized strings.
 */
public class AppExtension {

    //Function use to show Activity
    public static void showActivity(Context context , Class<?> activity , Bundle bundle) {
        Intent intent = new Intent(context, activity);
        // A null bundle becomes an empty one, so the intent always carries an extras bundle.
        if (bundle == null)
            bundle = new Bundle();
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    public static void showActivity(Context context , Class<?> activity , Bundle bundle , int delayMillis) {
        // Handler() binds to the calling thread's Looper, so call this from a thread that has one.
        // The context stays referenced until the delay elapses.
        Handler mainHandler;
        mainHandler = new Handler();
        Runnable myRunnable = () -> {
            Intent intent = new Intent(context, activity);
            intent.putExtras(bundle == null ? new Bundle() : bundle);
            context.startActivity(intent);
        };
        mainHandler.postDelayed(myRunnable,delayMillis);

    }

    //Hàm đếm số file trong thư mục assets
    public static int countFilesInAssets(Context context, String path) {
        AssetManager assetManager = context.getAssets();
        try {
            String[] files = assetManager.list(path);
            return files != null ? files.length : 0;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Examples: "cat.png" gives "catm.png", "a.b.jpg" gives "a.bm.jpg", and "readme" gives
     * "readmem".
     */
    public static String addMBeforeExtension(String fileName) {
        // Tìm vị trí của dấu chấm cuối cùng
        int lastDotIndex = fileName.lastIndexOf('.');

        // Nếu không có phần mở rộng, thêm vào cuối chuỗi
        if (lastDotIndex == -1) {
            return fileName + "m";
        }

        // Nếu có phần mở rộng, thêm vào trước phần mở rộng
        return fileName.substring(0, lastDotIndex) + "m" + fileName.substring(lastDotIndex);
    }
    /**
     * Reads only the image header from assets. Returns false when the file can't be opened or its
     * size can't be decoded.
     */
    public static boolean checkPortrait(Context context, String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; // Chỉ lấy kích thước ảnh mà không decode ảnh

        InputStream inputStream = null;
        try {
            // Mở luồng dữ liệu từ assets
            inputStream = context.getAssets().open(imagePath);
            // Decode ảnh để lấy kích thước
            BitmapFactory.decodeStream(inputStream, null, options);
        } catch (IOException e) {
            Log.e("ArtItemModel", "Error decoding image bounds: " + imagePath, e);
            return false;
        } finally {
            // Đảm bảo đóng luồng dữ liệu
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // Không cần xử lý lỗi này
                }
            }
        }

        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;

        // Đảm bảo kích thước hợp lệ
        if (imageHeight <= 0 || imageWidth <= 0) {
            return false;
        }

        // Nếu hình cao hơn rộng nhiều (> 10%) thì là dọc
        return imageHeight > imageWidth * 1.1f;
    }

    /**
     * Builds a separate context with the requested language and leaves the caller's configuration
     * untouched. On a missing string or invalid locale, it falls back to the caller's current
     * locale.
     */
    public static String getLocalizedText(Context context, String languageId, int resourceId) {
        try {
            Configuration configuration = new Configuration(context.getResources().getConfiguration());
            configuration.locale = new Locale(languageId);

            Context localizedContext = context.createConfigurationContext(configuration);
            return localizedContext.getResources().getString(resourceId);
        } catch (Resources.NotFoundException e) {
            // Log lỗi để debug
            Log.e("LocalizationError", "String resource not found for locale: " + languageId + ", ID: " + resourceId, e);
            // Trả về text mặc định trong trường hợp lỗi
            return context.getString(resourceId);
        } catch (IllegalArgumentException e) {
            // Log lỗi khi locale không hợp lệ
            Log.e("LocalizationError", "Invalid locale ID: " + languageId, e);
            // Trả về text mặc định
            return context.getString(resourceId);
        }
    }
}
