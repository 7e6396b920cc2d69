/*
 * Loads GLSL shader source text from the app's assets so a shader can be built from a file; any
 * read failure is logged and turned into a null result instead of being thrown.
 */
package com.fenlalor.princess.ui.lib.utils;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class ShaderUtils {
    private static final String TAG = "ShaderUtils";

    /**
     * Reads a GLSL source from the root of assets/, or returns null when it cannot be read.
     */
    public static String readShaderFromAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 4096-byte chunks until read returns -1, so a file of any length is gathered
            // whole before it is decoded.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding the whole byte array at once, as UTF-8, keeps a multi-byte character from
            // being split across chunk edges.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(TAG, "Cannot read shader " + fileName + ": " + e.getMessage());
            return null;
        }
    }
}
