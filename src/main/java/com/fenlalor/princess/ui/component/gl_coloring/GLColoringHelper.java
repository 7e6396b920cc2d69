/*
 * Prepares a GLSurfaceView for the coloring renderer, sizes it to the outline's aspect ratio and
 * builds number-coloring data from the renderer's coloring map bitmap.
 * loadAndSetNumberColoringData flood-fills that bitmap into regions of one exact color. It hands
 * the region map, the per-pixel region ids and an id-encoded bitmap back to ColoringRenderer, then
 * stores lookup tables in static fields that the getters read. Those fields are null until that
 * method has run, so before then the lookups return null or -1. setupGLSurfaceView must run before
 * createRenderer, because GLSurfaceView rejects EGL settings once a renderer is set.
 */
package com.fenlalor.princess.ui.component.gl_coloring;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.fenlalor.princess.ui.component.download.DownloadAndPrepareActivity;
import com.fenlalor.princess.ui.lib.newcoloring.ColoringRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper class for GL Coloring utilities
 */
public class GLColoringHelper {
    private static final String TAG = "GLColoringHelper";

    // Number coloring specific data
    private static Map<Integer, List<List<Point>>> numberColorToRegions;
    /**
     * Region id to the exact ARGB color of its seed pixel. Opaque white (-1) is never stored,
     * because near-white pixels never seed a region, so the lookups below can use -1 as "not
     * found".
     */
    private static Map<Integer, Integer> numberRegionIdToColor;
    /**
     * Keys are "color:index" strings, such as "-65536:0" for the first opaque red region. Each
     * maps to a region id, and the index is that region's position in its color's list in
     * numberColorToRegions.
     */
    private static Map<String, Integer> numberColorRegionIdxToRegionId;

    /**
     * Setup GLSurfaceView with optimal settings
     */
    public static void setupGLSurfaceView(GLSurfaceView glSurfaceView) {
        // OpenGL ES 2.0 context; this and the config chooser must be set before setRenderer, which
        // createRenderer calls.
        glSurfaceView.setEGLContextClientVersion(2);
        // Asks for 8 bits each of red, green, blue and alpha, a 16-bit depth buffer and an 8-bit
        // stencil buffer.
        glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 8);
        // Surface pixel format matches the 8-bit-per-channel RGBA config chosen above.
        glSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
        // Keeps the surface behind the window, so sibling views such as the animation view draw
        // above it.
        glSurfaceView.setZOrderOnTop(false);
        glSurfaceView.setZOrderMediaOverlay(false);
    }

    /**
     * Adjust GLSurfaceView size based on outline dimensions and container size
     */
    public static void adjustGLSurfaceViewSize(GLSurfaceView glSurfaceView, ColoringRenderer renderer, final ViewGroup container) {
        // There is nothing to size against until the renderer has an outline bitmap.
        if (renderer == null || renderer.getOutlineBitmap() == null) {
            return;
        }

        final Bitmap outlineBitmap = renderer.getOutlineBitmap();

        // Posted so the container's size is read after layout; before layout both are zero and the
        // branch below does nothing.
        container.post(() -> {
            final int containerWidth = container.getWidth();
            final int containerHeight = container.getHeight();

            Log.d(TAG, "adjustGLSurfaceViewSize: Container dimensions: " + containerWidth + "x" + containerHeight);

            if (containerWidth > 0 && containerHeight > 0) {
                // Calculate scale ratio to fit outline into container
                float widthRatio = (float) containerWidth / outlineBitmap.getWidth();
                // For a 1080x1920 container and a 1000x1000 outline the ratios are 1.08 and 1.92.
                // The smaller, 1.08, gives a 1080x1080 view that fills the width and keeps the
                // outline's aspect.
                float heightRatio = (float) containerHeight / outlineBitmap.getHeight();

                // Use smaller ratio to ensure complete outline display in container
                float ratio = Math.min(widthRatio, heightRatio);

                // Calculate size to resize GLSurfaceView
                int newWidth = Math.round(outlineBitmap.getWidth() * ratio);
                int newHeight = Math.round(outlineBitmap.getHeight() * ratio);

                // Resize GLSurfaceView
                ViewGroup.LayoutParams params = glSurfaceView.getLayoutParams();
                // Assumes the view already has layout params from its parent; the params object is
                // changed in place, then set again to trigger a new layout.
                params.width = newWidth;
                params.height = newHeight;
                glSurfaceView.setLayoutParams(params);

                // Posted so the location is read after the new size has been laid out
                glSurfaceView.post(() -> {
                    // Calculate GLSurfaceView offset from container
                    int[] glViewLocation = new int[2];
                    glSurfaceView.getLocationOnScreen(glViewLocation);
                    int[] containerLocation = new int[2];
                    container.getLocationOnScreen(containerLocation);

                    // This is the view's top-left corner inside the container, in pixels; it is
                    // handed to the renderer together with the new size, so the renderer knows
                    // where the scaled view sits.
                    float offsetX = glViewLocation[0] - containerLocation[0];
                    float offsetY = glViewLocation[1] - containerLocation[1];

                    // Set GLSurfaceView offset and view size in renderer
                    renderer.setGlViewOffsetX(offsetX);
                    renderer.setGlViewOffsetY(offsetY);
                    renderer.setViewSize(newWidth, newHeight);
                });

                Log.d(TAG, "GLSurfaceView resized to: " + newWidth + "x" + newHeight);
            }
        });
    }

    /**
     * Position animation view at touch location
     */
    public static void positionAnimationView(View animationView, GLSurfaceView glSurfaceView, ViewGroup container, float screenX, float screenY) {
        // Calculate GLSurfaceView offset from container
        int[] glViewLocation = new int[2];
        int[] containerLocation = new int[2];
        glSurfaceView.getLocationOnScreen(glViewLocation);
        container.getLocationOnScreen(containerLocation);

        // Same offset as in adjustGLSurfaceViewSize, recomputed on each touch so it reflects the
        // current layout.
        int offsetX = glViewLocation[0] - containerLocation[0];
        int offsetY = glViewLocation[1] - containerLocation[1];

        // Position animation at touch location (consider offset)
        animationView.setX(screenX + offsetX - animationView.getWidth() / 2);
        // Centers the view on the touch point: the point is taken relative to the GL view and
        // shifted into container coordinates. Width/2 is integer division, and a view not yet
        // measured has width 0, so its top-left corner lands on the point instead.
        animationView.setY(screenY + offsetY - animationView.getHeight() / 2);
    }

    /**
     * Load and setup number coloring data
     */
    public static void loadAndSetNumberColoringData(DownloadAndPrepareActivity.OnStepListener onStepListener) {
        // Reads the renderer's static coloring map bitmap, which must already be loaded; this
        // method later replaces it with the id-encoded bitmap.
        Bitmap outlineBitmap = ColoringRenderer.getColoringMapBitmap(); // Use coloring map as outline for number coloring
        int width = outlineBitmap.getWidth();
        int height = outlineBitmap.getHeight();
        int[] pixels = new int[width * height];
        // Pixels are ARGB ints in row-major order, so pixel (x, y) is at y * width + x.
        outlineBitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        // Marks pixels already pushed by some fill, so each pixel joins at most one region.
        boolean[] visited = new boolean[width * height];
        Map<Integer, List<Point>> coloringMap = new HashMap<>();      // regionId -> points
        Map<Integer, Integer> regionIdToColor = new HashMap<>();      // regionId -> color
        // Region id for each pixel, with 0 meaning no region.
        int[] coloredPixels = new int[width * height];                // texture for shader
        // Ids start at 1 so that 0 can mean "no region" in coloredPixels and in the bitmap built
        // below.
        int currentRegionId = 1;

        // Convert outline to coloring regions
        int dx[] = {1, -1, 0, 0};
        // Offsets for the four neighbors right, left, down and up; diagonal pixels do not connect.
        int dy[] = {0, 0, 1, -1};

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int idx = y * width + x;
                if (visited[idx]) continue;

                int pixel = pixels[idx];
                // Fully transparent pixels never belong to a region.
                if (Color.alpha(pixel) == 0) continue;

                // Skip very black pixels (likely outline lines) and near-white pixels
                int r = Color.red(pixel);
                int g = Color.green(pixel);
                int b = Color.blue(pixel);
                // A seed must not be near black (all channels under 30) or near white (all
                // channels over 250).
                if (r < 30 && g < 30 && b < 30) continue;
                if (r > 250 && g > 250 && b > 250) continue;

                List<Point> region = new ArrayList<>();
                List<Integer> regionIndices = new ArrayList<>();
                // An ArrayList used as a stack gives an iterative depth-first fill, avoiding deep
                // recursion on large areas.
                List<Point> stack = new ArrayList<>();
                stack.add(new Point(x, y));
                // Marking pixels when pushed rather than when popped keeps a pixel from being
                // pushed twice.
                visited[idx] = true;

                while (!stack.isEmpty()) {
                    Point p = stack.remove(stack.size() - 1);
                    int px = p.x;
                    int py = p.y;
                    int pidx = py * width + px;
                    int currentPixel = pixels[pidx];

                    region.add(p);
                    regionIndices.add(pidx);
                    coloredPixels[pidx] = currentRegionId;

                    for (int i = 0; i < 4; i++) {
                        int nx = px + dx[i];
                        int ny = py + dy[i];

                        if (nx >= 0 && nx < width && ny >= 0 && ny < height) {
                            int nidx = ny * width + nx;
                            if (visited[nidx]) continue;

                            int neighborPixel = pixels[nidx];
                            // The fill spreads only to exact matches of the seed color, so a pixel
                            // of any other shade ends the region and may seed a small region of
                            // its own.
                            if (neighborPixel == pixel && Color.alpha(neighborPixel) != 0) {
                                int nr = Color.red(neighborPixel);
                                int ng = Color.green(neighborPixel);
                                int nb = Color.blue(neighborPixel);

                                // Skip very black pixels
                                if (nr >= 30 || ng >= 30 || nb >= 30) {
                                    stack.add(new Point(nx, ny));
                                    visited[nidx] = true;
                                }
                            }
                        }
                    }
                }

                // Only add regions with sufficient size
                if (region.size() >= 2000) {
                    coloringMap.put(currentRegionId, region);
                    regionIdToColor.put(currentRegionId, pixel);
                    currentRegionId++;
                } else {
                    // Clear pixels for regions that are too small
                    for (int pidx : regionIndices) {
                        coloredPixels[pidx] = 0;
                    }
                }
            }
        }

        // The listener gets steps 1 to 5 in order, all on the thread that called this method.
        onStepListener.onStep(1);

        // Set coloring data in ColoringRenderer
        ColoringRenderer.setColoringMap(coloringMap);
        ColoringRenderer.setColoringPixels(coloredPixels);

        // Create coloring map bitmap for shader
        Bitmap colorMapBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Each region id is packed into RGB with full alpha for the shader, so id 258 becomes
        // 0xFF000102 and id 5 becomes 0xFF000005. Pixels with no region stay fully transparent.
        for (int i = 0; i < coloredPixels.length; i++) {
            int regionId = coloredPixels[i];
            int color = 0x00000000;
            if (regionId > 0) {
                int r = (regionId >> 16) & 0xFF;
                int g = (regionId >> 8) & 0xFF;
                int b = (regionId) & 0xFF;
                color = (0xFF << 24) | (r << 16) | (g << 8) | b;
            }
            // Turns the flat index back into coordinates: x = i % width, y = i / width.
            colorMapBitmap.setPixel(i % width, i / width, color);
        }
        ColoringRenderer.setColoringMapBitmap(colorMapBitmap);
        numberRegionIdToColor = regionIdToColor;

        onStepListener.onStep(2);

        Log.d(TAG, "Successfully loaded and set NUMBER coloring data for " + coloringMap.size() + " regions.");

        // Process number coloring data
        Map<Integer, List<List<Point>>> colorToRegions = new HashMap<>();
        Map<String, Integer> regionIdxToRegionId = new HashMap<>();

        // Group regions by color and index them within each color
        for (Map.Entry<Integer, List<Point>> entry : coloringMap.entrySet()) {
            int regionId = entry.getKey();
            List<Point> regionPoints = entry.getValue();
            Integer color = regionIdToColor.get(regionId);

            if (!colorToRegions.containsKey(color)) {
                colorToRegions.put(color, new ArrayList<>());
            }

            int regionIdx = colorToRegions.get(color).size();
            colorToRegions.get(color).add(regionPoints);

            // Save regionIdx -> regionId mapping
            regionIdxToRegionId.put(color + ":" + regionIdx, regionId);
        }
        numberColorToRegions = colorToRegions;
        numberColorRegionIdxToRegionId = regionIdxToRegionId;

        onStepListener.onStep(3);

        // Initialize numbering data
        Map<Integer, List<Integer>> colorRegionIds = new HashMap<>();

        // Process all regions by color
        for (Map.Entry<Integer, Integer> entry : regionIdToColor.entrySet()) {
            int regionId = entry.getKey();
            int color = entry.getValue();

            // Group by color
            if (!colorRegionIds.containsKey(color)) {
                colorRegionIds.put(color, new ArrayList<>());
            }

            colorRegionIds.get(color).add(regionId);
        }
        onStepListener.onStep(4);

        // Assign numbers based on color and regionId
        Map<Integer, Integer> regionIdToNumber = new HashMap<>();
        Map<Integer, Integer> numberToColor = new HashMap<>();

        // Number assignment
        int currentNumber = 1;
        // Gives numbers 1 to N to the distinct colors in HashMap iteration order, not sorted by
        // color or region id. Every region of a color gets that color's number, so three colors
        // give the numbers 1, 2 and 3.
        for (Map.Entry<Integer, List<Integer>> entry : colorRegionIds.entrySet()) {
            int color = entry.getKey();
            List<Integer> regionIds = entry.getValue();

            // All regions of the same color share the same number
            for (int regionId : regionIds) {
                regionIdToNumber.put(regionId, currentNumber);
            }

            // Save color and number mapping
            numberToColor.put(currentNumber, color);

            // Increment number for next color
            currentNumber++;
        }
        numberRegionIdToNumber = regionIdToNumber;
        numberToRegionColor = numberToColor;
        onStepListener.onStep(5);
    }

    /**
     * Set at the end of loadAndSetNumberColoringData and null before it runs; the getters return
     * these maps as they are, not copies.
     */
    private static Map<Integer, Integer> numberRegionIdToNumber;
    private static Map<Integer, Integer> numberToRegionColor;

    public static Map<Integer, Integer> getNumberRegionIdToNumber() {
        return numberRegionIdToNumber;
    }

    public static Map<Integer, Integer> getNumberToRegionColor() {
        return numberToRegionColor;
    }

    /**
     * Create and setup renderer with pending coloring data
     */
    public static ColoringRenderer createRenderer(Context context, String picId, GLSurfaceView glSurfaceView, long coloredId, String shaderConfig) throws Exception {
        ColoringRenderer renderer = new ColoringRenderer(context, picId, shaderConfig);
        glSurfaceView.setRenderer(renderer);
        // Must follow setRenderer, which creates the render thread. WHEN_DIRTY draws frames only
        // when rendering is requested, which is why the renderer is given the view next.
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        // Attach GLSurfaceView so renderer can request rendering
        renderer.setGLSurfaceView(glSurfaceView);

        // Set coloredId to load after surface is created
        if (coloredId >= 0) {
            Log.d(TAG, "Setting pending coloredId: " + coloredId + " to load after surface creation");
            renderer.setPendingColoredId(coloredId);
        } else {
            Log.d(TAG, "No saved coloring to load (coloredId: " + coloredId + ")");
        }

        return renderer;
    }

    public static ColoringRenderer createRenderer(Context context, String picId, GLSurfaceView glSurfaceView, long coloredId) throws Exception {
        // Uses the number-coloring fragment shader by default.
        return createRenderer(context, picId, glSurfaceView, coloredId, "number_coloring_fragment.glsl");
    }

    /**
     * Get color for region by regionId
     */
    public static int getColorForRegionId(int regionId) {
        // Returns -1 if the data is not loaded or the id is unknown; this cannot clash with a
        // stored color.
        if (numberRegionIdToColor == null) return -1;
        Integer color = numberRegionIdToColor.get(regionId);
        return color != null ? color : -1;
    }


    /**
     * Get regionIdx from regionId
     */
    public static int getRegionIdxForRegionId(int regionId) {
        if (numberRegionIdToColor == null || numberColorToRegions == null) return -1;

        Integer color = numberRegionIdToColor.get(regionId);
        if (color == null) return -1;

        List<List<Point>> regions = numberColorToRegions.get(color);
        if (regions == null) return -1;

        // Linear scan that reverses the "color:index" map, so the cost grows with the number of
        // regions of that color.
        for (int i = 0; i < regions.size(); i++) {
            if (getRegionIdForColorAndIdx(color, i) == regionId) {
                return i;
            }
        }

        return -1;
    }

    public static Map<Integer, List<List<Point>>> getNumberColorToRegions() {
        return numberColorToRegions;
    }

    public static int getRegionIdForColorAndIdx(int color, int regionIdx) {
        if (numberColorRegionIdxToRegionId == null) return -1;

        // The key must match the "color:index" format built in loadAndSetNumberColoringData.
        String key = color + ":" + regionIdx;
        Integer regionId = numberColorRegionIdxToRegionId.get(key);

        return regionId != null ? regionId : -1;
    }
}
