/*
 * Decodes images from app resources, files or assets into bitmaps, usually drawn onto an opaque
 * white ARGB_8888 bitmap of the same size. Each decode path runs a bounds-only pass first, records
 * the raw size in the two static fields, picks a sample size, then decodes the pixels. The
 * file-path overloads pass down to the seven-argument version, with reduceSize and the white
 * background both defaulting to true. The static size fields are shared by every path and
 * overwritten on each decode. When an asset can't be opened or an image can't be decoded, the
 * launcher background drawable is decoded instead.
 */
package com.fenlalor.princess.ui.lib.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.Log;

import com.fenlalor.princess.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class DefaultBitmapDecoder {
    /**
     * Raw size from the latest bounds pass, halved for files wider than 2000; process-wide and
     * rewritten by every decode, so it is read right after the decode that set it.
     */
    private static int bmpOriginalHeight;
    private static int bmpOriginalWidth;

    /**
     * Decodes the resource, paints it centred onto a white bitmap of the same dimensions and
     * recycles the decoded source, so only the returned bitmap stays usable and it is always
     * opaque white beneath the image.
     */
    public static Bitmap createBitmap(Resources res, int resId, boolean isResize, int reqWidth, int reqHeight) {
        Bitmap bmpOriginal = decodeSampledBitmapFromResource(res, resId, 500, 500);
        Log.i("bitmap", String.format("bmpOriginal size = %sx%s, byteCount = %s",bmpOriginal.getWidth(),bmpOriginal.getHeight(),bmpOriginal.getByteCount()/1024 ));
        Bitmap bmpNew = createBackBitmapAdapter(isResize, bmpOriginal, reqWidth, reqHeight);
        Log.i("bitmap", String.format("bmpAdapted size = %sx%s, byteCount = %s",bmpNew.getWidth(),bmpNew.getHeight(),bmpNew.getByteCount()/1024 ));
        Canvas canvas = new Canvas(bmpNew);
        int dx, dy;
        // dx and dy centre the source: a 400x300 canvas with a recorded 400x300 image gives dx =
        // dy = 0, so the image fills the canvas; a recorded size smaller than the canvas would
        // inset it equally on both sides.
        dx = (canvas.getWidth() - bmpOriginalWidth) / 2;
        dy = (canvas.getHeight() - bmpOriginalHeight) / 2;
        canvas.drawBitmap(bmpOriginal, null, new RectF(dx, dy, canvas.getWidth() - dx, canvas.getHeight() - dy), null);
        // Recycling frees the source pixels at once and must come after drawBitmap, because a
        // recycled bitmap can't be drawn.
        bmpOriginal.recycle();
        return bmpNew;
    }
    public static Bitmap createBitmap(String filePath, Context context, boolean isResize, int reqWidth, int reqHeight) {
        return createBitmap(filePath, context, isResize, reqWidth, reqHeight, true); // true = reduce size
    }
    public static Bitmap createBitmap(String filePath, Context context, boolean isResize, int reqWidth, int reqHeight, boolean reduceSize) {
        return createBitmap(filePath, context, isResize, reqWidth, reqHeight, reduceSize, true); // true = use white background
    }
    
    /**
     * Returns the decoded image itself when useWhiteBackground is false, otherwise a same-sized
     * copy whose transparent areas are white; a missing asset or a failed decode yields the
     * launcher background instead.
     */
    public static Bitmap createBitmap(String filePath, Context context, boolean isResize, int reqWidth, int reqHeight, boolean reduceSize, boolean useWhiteBackground) {
        // Decode metadata
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inScaled false keeps the stored pixel size instead of scaling for screen density.
        options.inScaled = false;
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;

        // A real file on disk wins; otherwise the path is treated as an asset name, and the same
        // choice is reused for the pixel pass below.
        boolean isFileExists = new File(filePath).exists();
        if (isFileExists) {
            BitmapFactory.decodeFile(filePath, options);
        } else {
            try (InputStream is = context.getAssets().open(filePath)) {
                BitmapFactory.decodeStream(is, null, options);
            } catch (IOException e) {
                Log.e("DefaultBitmapDecoder", "Failed to load bitmap: " + e.getMessage());
                // The bounds flag must be cleared first, or the fallback decode would only fill
                // sizes and return no bitmap.
                options.inJustDecodeBounds = false;
                return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher_background, options);
            }
        }
        
        bmpOriginalHeight = options.outHeight;
        bmpOriginalWidth = options.outWidth;

        // Only width is tested: a 3000x1500 image decodes with inSampleSize 2 to 1500x750, and the
        // recorded size is halved to match; a 1500x4000 image stays at full size.
        if (bmpOriginalWidth > 2000) {
            options.inSampleSize = 2;
            bmpOriginalHeight = bmpOriginalHeight / 2;
            bmpOriginalWidth = bmpOriginalWidth / 2;
        } else {
            options.inSampleSize = 1;
        }
        
        options.inJustDecodeBounds = false;
        // Use ARGB_8888 to support transparency
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        // Decode bitmap with inSampleSize set
        Bitmap originalBitmap = null;
        if (isFileExists) {
            originalBitmap = BitmapFactory.decodeFile(filePath, options);
        } else {
            try (InputStream is = context.getAssets().open(filePath)) {
                originalBitmap = BitmapFactory.decodeStream(is, null, options);
            } catch (IOException e) {
                Log.e("DefaultBitmapDecoder", "Failed to load bitmap: " + e.getMessage());
                // Options already has inJustDecodeBounds false here, so this fallback yields
                // pixels; it also inherits the inSampleSize chosen above.
                return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher_background, options);
            }
        }

        // decodeFile and decodeStream return null rather than throwing when the data isn't a
        // decodable image.
        if (originalBitmap == null) {
            Log.e("DefaultBitmapDecoder", "Failed to decode bitmap");
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher_background, options);
        }

        // If we don't want white background, return the original bitmap
        if (!useWhiteBackground) {
            return originalBitmap;
        }

        // Create a new bitmap with white background
        Bitmap resultBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        
        // Fill with white background
        canvas.drawColor(Color.WHITE);
        
        // Draw the original bitmap on top
        canvas.drawBitmap(originalBitmap, 0, 0, null);
        
        // Clean up the original bitmap
        originalBitmap.recycle();
        
        return resultBitmap;
    }

    /**
     * Same two-pass pattern for an asset, decoding in RGB_565 (2 bytes per pixel, no alpha). If
     * the bounds pass can't open the asset, the sizes come from the launcher background, and when
     * the second open fails the same way, that resource is returned.
     */
    private static Bitmap loadBitmapImageFromAsset(Context context, String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeStream(context.getAssets().open(filePath), null, options);
        } catch (IOException e) {
            BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher_background, options);
        }
        bmpOriginalHeight = options.outHeight;
        bmpOriginalWidth = options.outWidth;
        // With the request equal to the raw size, calculateInSampleSize returns 1, so the asset
        // decodes at full size.
        int reqWidth = bmpOriginalWidth;
        int reqHeight = bmpOriginalHeight;

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        try {
            return BitmapFactory.decodeStream(context.getAssets().open(filePath), null, options);
        } catch (IOException e) {
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher_background, options);
        }
    }

    private static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        bmpOriginalHeight = options.outHeight;
        bmpOriginalWidth = options.outWidth;
        // Setting the request to the raw size makes calculateInSampleSize return 1, so the
        // resource decodes at full size whatever the caller passed.
        reqWidth = bmpOriginalWidth;
        reqHeight = bmpOriginalHeight;

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Doubles the sample size while both halved dimensions divided by it still exceed the request,
     * so the result is a power of two and the decoded size stays at least the request. For
     * example, 4000x3000 with a 1000x1000 request gives 2 (1500/2 = 750 ends the loop); an image
     * no larger than the request gives 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Makes an opaque white canvas exactly the source's size. Bitmap.createBitmap with a size
     * returns a mutable bitmap, which the Canvas in createBitmap needs, and ARGB_8888 is used even
     * when the source is RGB_565.
     */
    private static Bitmap createBackBitmapAdapter(boolean isResize, Bitmap source, int reqWidth, int reqHeight) {
        Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);

        Log.i("bitmap", String.format("create bitmap size: %dx%d",source.getWidth(), source.getHeight()));
        return bitmap;
    }

    /**
     * With isResize, widens the width to the requested aspect ratio when the source is narrower.
     * For example, a 1080x1920 request (0.5625) and a 500x1000 source (0.5) give 1000 * 1080 /
     * 1920 = 562; a wider source keeps its width.
     */
    private static int getBmpResizeWidth(boolean isResize, Bitmap source, int reqWidth, int reqHeight) {
        if (!isResize) {
            return source.getWidth();
        } else {
            float fReqHW = (float) reqWidth / reqHeight; // ratio of width and height
            float fSourceHW = (float) source.getWidth() / source.getHeight(); // ratio of width and height
            if (fSourceHW < fReqHW) {
                // set width for bitmap back
                return (int) (source.getHeight() * (float) reqWidth / reqHeight);
            } else {
                return source.getWidth();
            }
        }

    }

    /**
     * Counterpart for height: a 1080x1920 request and a 1000x1000 source (ratio 1.0 > 0.5625) give
     * 1000 * 1920 / 1080 = 1777; a taller or equal-ratio source keeps its height.
     */
    private static int getBmpResizeHeight(boolean isResize, Bitmap source, int reqWidth, int reqHeight) {
        if (!isResize) {
            return source.getHeight();
        } else {
            float fReqHW = (float) reqWidth / reqHeight; // ratio of width and height
            float fSourceHW = (float) source.getWidth() / source.getHeight(); // ratio of width and height

            if (fSourceHW > fReqHW) {
                // set height for bitmap back
                return (int) (source.getWidth() * (float) reqHeight / reqWidth);
            } else {
                return source.getHeight();
            }
        }
    }

    /**
     * Logs the heap the runtime has currently reserved (totalMemory), in KiB, not the amount in
     * use.
     */
    public static void logMemory() {
        Log.i("bitmap",String.format("Total memory = %s",(int)(Runtime.getRuntime().totalMemory()/1024)));
    }
}
