package com.fenlalor.princess.ui.lib.newcoloring;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * GL textures of one renderer: the picture's layers, the six effect patterns (drawables
 * e1..e6, tiled) and one atlas of the 28 materials (drawables material_1..material_28,
 * 7 x 4 tiles). Effect and material bitmaps are decoded once per process; handles are per GL
 * context. All methods except loadEffectBitmaps run on the GL thread.
 */
public class TextureManager {
    private static final String TAG = "TextureManager";
    /** Tile edge in pixels; a power of two so effect textures can repeat (shader TILE). */
    public static final int TILE = 64;
    public static final int EFFECT_COUNT = 6;
    public static final int MATERIAL_COUNT = 28;
    public static final int ATLAS_COLUMNS = 7;

    private static final Bitmap[] effectBitmaps = new Bitmap[EFFECT_COUNT];
    private static Bitmap materialAtlasBitmap;

    public int outlineHandle;
    public int coloringMapHandle;
    public int overlayHandle;
    public int originHandle;
    public int savedColoringHandle;
    public int materialAtlasHandle;
    public final int[] effectHandles = new int[EFFECT_COUNT];
    private final Map<Integer, Integer> numberLabelHandles = new HashMap<>();

    public static synchronized void loadEffectBitmaps(Context context) {
        if (materialAtlasBitmap != null) return;
        for (int i = 0; i < EFFECT_COUNT; i++) {
            effectBitmaps[i] = drawableTile(context, "e" + (i + 1));
        }
        int rows = (MATERIAL_COUNT + ATLAS_COLUMNS - 1) / ATLAS_COLUMNS;
        Bitmap atlas = Bitmap.createBitmap(ATLAS_COLUMNS * TILE, rows * TILE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(atlas);
        for (int m = 0; m < MATERIAL_COUNT; m++) {
            Bitmap tile = drawableTile(context, "material_" + (m + 1));
            if (tile == null) continue;
            canvas.drawBitmap(tile, (m % ATLAS_COLUMNS) * TILE, (m / ATLAS_COLUMNS) * TILE, null);
            tile.recycle();
        }
        materialAtlasBitmap = atlas;
    }

    /** Draws a drawable (PNG or XML shape) into a TILE x TILE bitmap; null if there is none. */
    private static Bitmap drawableTile(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        Drawable drawable = id == 0 ? null : ContextCompat.getDrawable(context, id);
        if (drawable == null) {
            Log.w(TAG, "No drawable " + name);
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(TILE, TILE, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, TILE, TILE);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    static void setParameters(int filter, int wrap) {
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, filter);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, filter);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, wrap);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, wrap);
    }

    private static int createTexture(Bitmap bitmap, int filter, int wrap) {
        if (bitmap == null || bitmap.isRecycled()) return 0;
        int[] handles = new int[1];
        GLES20.glGenTextures(1, handles, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, handles[0]);
        setParameters(filter, wrap);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return handles[0];
    }

    /**
     * The region map is uploaded as raw, unpremultiplied RGBA with nearest filtering, so every
     * texel is exactly its region key (the shader compares keys byte for byte).
     */
    private static int createKeyTexture(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) return 0;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] argb = new int[w * h];
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        ByteBuffer rgba = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder());
        for (int c : argb) {
            rgba.put((byte) (c >> 16)).put((byte) (c >> 8)).put((byte) c).put((byte) (c >>> 24));
        }
        rgba.position(0);
        int[] handles = new int[1];
        GLES20.glGenTextures(1, handles, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, handles[0]);
        setParameters(GLES20.GL_NEAREST, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, w, h, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, rgba);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return handles[0];
    }

    private static int delete(int handle) {
        if (handle != 0) GLES20.glDeleteTextures(1, new int[]{handle}, 0);
        return 0;
    }

    /**
     * Called when a GL context was (re)created. The old handles died with the old context and
     * their names may already be reused, so they are forgotten, not deleted.
     */
    public void forceRecreateTextures(Bitmap outline, Bitmap coloringMap, Bitmap overlay, Bitmap origin, Bitmap savedColoring) {
        materialAtlasHandle = 0;
        Arrays.fill(effectHandles, 0);
        numberLabelHandles.clear();
        outlineHandle = createTexture(outline, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
        coloringMapHandle = createKeyTexture(coloringMap);
        overlayHandle = createTexture(overlay, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
        originHandle = createTexture(origin, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
        savedColoringHandle = createTexture(savedColoring, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
    }

    public void recreateTexturesIfNeeded(Bitmap outline, Bitmap coloringMap) {
        if (outlineHandle == 0) outlineHandle = createTexture(outline, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
        if (coloringMapHandle == 0) coloringMapHandle = createKeyTexture(coloringMap);
    }

    /** null removes the saved colouring (after a reset). */
    public void updateSavedColoringTexture(Bitmap savedColoring) {
        savedColoringHandle = delete(savedColoringHandle);
        savedColoringHandle = createTexture(savedColoring, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
    }

    /** effectId 1..6. */
    public void ensureEffectTextureCreated(int effectId) {
        int i = effectId - 1;
        if (i < 0 || i >= EFFECT_COUNT || effectHandles[i] != 0) return;
        effectHandles[i] = createTexture(effectBitmaps[i], GLES20.GL_LINEAR, GLES20.GL_REPEAT);
    }

    /** All materials share one atlas, so any material id makes the whole atlas. */
    public void ensureMaterialTextureCreated(int materialId) {
        if (materialAtlasHandle == 0) {
            materialAtlasHandle = createTexture(materialAtlasBitmap, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
        }
    }

    public void bindTextureToUnit(int unit, int handle, String uniformName, ShaderManager shaderManager) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, handle);
        shaderManager.setUniform(uniformName, unit);
    }

    public int createNumberLabelTexture(int regionId, Bitmap label) {
        Integer old = numberLabelHandles.remove(regionId);
        if (old != null) delete(old);
        int handle = createTexture(label, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
        if (handle != 0) numberLabelHandles.put(regionId, handle);
        return handle;
    }

    public void deleteAllNumberLabelTextures() {
        for (int handle : numberLabelHandles.values()) delete(handle);
        numberLabelHandles.clear();
    }

    public void deleteAll() {
        outlineHandle = delete(outlineHandle);
        coloringMapHandle = delete(coloringMapHandle);
        overlayHandle = delete(overlayHandle);
        originHandle = delete(originHandle);
        savedColoringHandle = delete(savedColoringHandle);
        materialAtlasHandle = delete(materialAtlasHandle);
        for (int i = 0; i < EFFECT_COUNT; i++) effectHandles[i] = delete(effectHandles[i]);
        deleteAllNumberLabelTextures();
    }
}
