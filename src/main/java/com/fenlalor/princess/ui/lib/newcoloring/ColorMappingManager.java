package com.fenlalor.princess.ui.lib.newcoloring;

import android.graphics.Color;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Region key -> what it is painted with, and the texture the fragment shader reads it from
 * (sColorMappingTexture, uColorMappingCount wide, 3 rows): row 0 the key's RGB, row 1 the new
 * colour, row 2 effect id and material id. Auto fill writes from a worker thread while the GL
 * thread uploads, hence the locking.
 */
public class ColorMappingManager {
    private static final int ROWS = 3;
    private final Map<Integer, ColorMapping> mappings = new LinkedHashMap<>();
    private int textureHandle;
    private EGLContext textureContext;
    private boolean dirty = true;

    public synchronized void addOrUpdateMapping(int colorKey, int newColor, int effectId, int materialId) {
        mappings.put(colorKey, new ColorMapping(newColor, effectId, materialId));
        dirty = true;
    }

    public synchronized Map<Integer, ColorMapping> getAllMappings() {
        return new HashMap<>(mappings);
    }

    public synchronized void clearMappings() {
        mappings.clear();
        dirty = true;
    }

    public synchronized void restoreMappings(Map<Integer, ColorMapping> saved) {
        mappings.clear();
        mappings.putAll(saved);
        dirty = true;
    }

    public synchronized ColorMapping getMapping(int colorKey) {
        return mappings.get(colorKey);
    }

    public synchronized int getMappingCount() {
        return mappings.size();
    }

    public int getTextureHandle() {
        return textureHandle;
    }

    /** GL thread only. Uploads when the table changed since the last upload. */
    public synchronized void updateTexture() {
        if (dirty || textureHandle == 0) upload();
    }

    /** GL thread only. Uploads in any case, e.g. into a new GL context. */
    public synchronized void forceUpdateTexture() {
        upload();
    }

    public synchronized void cleanup() {
        if (textureHandle != 0) GLES20.glDeleteTextures(1, new int[]{textureHandle}, 0);
        textureHandle = 0;
        dirty = true;
    }

    private void upload() {
        int width = Math.max(1, mappings.size());
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * ROWS * 4).order(ByteOrder.nativeOrder());
        int i = 0;
        for (Map.Entry<Integer, ColorMapping> entry : mappings.entrySet()) {
            int key = entry.getKey();
            ColorMapping mapping = entry.getValue();
            putRgba(pixels, i, Color.red(key), Color.green(key), Color.blue(key), 255);
            int c = mapping.getNewColor();
            putRgba(pixels, width + i, Color.red(c), Color.green(c), Color.blue(c), Color.alpha(c));
            putRgba(pixels, 2 * width + i, mapping.getEffectId(), mapping.getMaterialId(), 0, 255);
            i++;
        }
        EGLContext context = EGL14.eglGetCurrentContext();
        if (textureHandle == 0 || !context.equals(textureContext)) {
            // A handle from a lost context is forgotten: its name may belong to a new texture now.
            int[] handles = new int[1];
            GLES20.glGenTextures(1, handles, 0);
            textureHandle = handles[0];
            textureContext = context;
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle);
        TextureManager.setParameters(GLES20.GL_NEAREST, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, ROWS, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        dirty = false;
    }

    private static void putRgba(ByteBuffer buffer, int pixel, int r, int g, int b, int a) {
        buffer.put(pixel * 4, (byte) r).put(pixel * 4 + 1, (byte) g).put(pixel * 4 + 2, (byte) b).put(pixel * 4 + 3, (byte) a);
    }
}
