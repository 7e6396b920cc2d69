/*
 * Builds direct, native-order buffers for one quad covering clip space, drawn as two triangles
 * through indexBuffer, with two sets of texture coordinates. initialize fills them once and
 * returns at once on later calls. The fields stay null until it runs.
 */
package com.fenlalor.princess.ui.lib.newcoloring;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * The one full-screen quad everything is drawn with. texCoordBuffer has t = 0 at the bottom (GL
 * convention); flippedTexCoordBuffer has t = 0 at the top, which shows uploaded bitmaps upright.
 */
public class BufferManager {
    private static final float[] VERTICES = {
            -1f, 1f, 0f,
            -1f, -1f, 0f,
            1f, -1f, 0f,
            1f, 1f, 0f};
    /**
     * One s,t pair per vertex in VERTICES order: top left, bottom left, bottom right, top right.
     */
    private static final float[] TEX_COORDS = {0f, 1f, 0f, 0f, 1f, 0f, 1f, 1f};
    private static final float[] FLIPPED_TEX_COORDS = {0f, 0f, 0f, 1f, 1f, 1f, 1f, 0f};
    /**
     * Triangles 0-1-2 and 0-2-3 split the quad along its diagonal.
     */
    private static final short[] INDICES = {0, 1, 2, 0, 2, 3};

    public FloatBuffer vertexBuffer;
    public FloatBuffer texCoordBuffer;
    public FloatBuffer flippedTexCoordBuffer;
    public ShortBuffer indexBuffer;

    public void initialize() {
        if (vertexBuffer != null) return;
        vertexBuffer = floatBuffer(VERTICES);
        texCoordBuffer = floatBuffer(TEX_COORDS);
        flippedTexCoordBuffer = floatBuffer(FLIPPED_TEX_COORDS);
        // Two bytes per short, in native order as GL expects for client-side arrays.
        indexBuffer = ByteBuffer.allocateDirect(INDICES.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        indexBuffer.put(INDICES).position(0);
    }

    private static FloatBuffer floatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Position reset to 0 so readers start at the first value.
        buffer.put(values).position(0);
        return buffer;
    }
}
