/*
 * Runs a paint-by-number screen on top of an OpenGL coloring renderer. It keeps fill state per
 * color in a NumberColoringModel, a RecyclerView palette of the numbers still to paint, and a
 * number label texture placed at a point inside each region. initialize builds the model, checks
 * on the GL thread that the renderer's coloring map is loaded, then sets up the palette and labels
 * on the main thread. A tap is matched to a region of the selected number's color, which is marked
 * filled and passed to the activity. The renderer's update callback then clears the tap lock,
 * rebuilds the palette through updateNumbersDisplay, reports finished numbers and moves the
 * selection on. Label bitmaps are drawn on the main thread, uploaded as textures on the GL thread,
 * and filtered by zoom level before the renderer gets them.
 */
package com.fenlalor.princess.ui.component.number_coloring;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.fenlalor.princess.R;
import com.fenlalor.princess.ui.component.gl_coloring.GLColoringHelper;
import com.fenlalor.princess.ui.component.gl_coloring.GLTouchHandler;
import com.fenlalor.princess.ui.lib.newcoloring.ColoringRenderer;
import com.fenlalor.princess.utils.AppAudioManager;
import com.fenlalor.princess.utils.Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Receives canvas taps as a GLTouchHandler.OnColoringTapListener and ties the model, palette
 * adapter, renderer and label textures together. The only GL objects it holds are the texture
 * handles stored in each NumberLabelInfo.
 */
public class NumberColoringManager implements GLTouchHandler.OnColoringTapListener {
    private static final String TAG = "NumberColoringManager";

    // Number labels as child views for coordinate-based positioning (OpenGL version)
    private final FrameLayout numberLabelsContainer;
    /**
     * Describes one region's number label for the GL renderer. It is created with textureHandle 0
     * and a bitmap. The GL-thread pass in displayNumberLabels uploads the bitmap, stores the
     * returned handle, recycles the bitmap and sets it to null. After that, only regionId,
     * centroid and textSize are left to redraw the label.
     */
    public static class NumberLabelInfo {
        public final int regionId;
        public int textureHandle;
        public final Point centroid; // Anchor center of the number in bitmap coordinates
        public final float textSize;
        /**
         * Set from the region's point count in displayNumberLabels: under 5000 gives 3, under
         * 10000 gives 2, anything larger gives 1. A label is drawn when this level is at or below
         * the level derived from the current zoom.
         */
        public final int visibilityLevel; // 1: always, 2: zoom > X, 3: zoom > Y
        public Bitmap bitmap; // Store the bitmap to create texture later on GL thread

        public NumberLabelInfo(int regionId, int textureHandle, Point centroid, float textSize, int visibilityLevel, Bitmap bitmap) {
            this.regionId = regionId;
            this.textureHandle = textureHandle;
            this.centroid = centroid;
            this.textSize = textSize;
            this.visibilityLevel = visibilityLevel;
            this.bitmap = bitmap;
        }
    }
    /**
     * Rebuilt in full by displayNumberLabels. It is read by the zoom-level filter, by the
     * zoom-to-label lookup and by texture recreation after a GL context loss.
     */
    private final List<NumberLabelInfo> numberLabelInfos = new ArrayList<>(); // Using NumberLabelInfo

    private final ColoringRenderer renderer;
    private final GLSurfaceView glSurfaceView;
    private final Context context;

    // Data model
    private Map<Integer, List<List<Point>>> colorToRegions; // 使用Map方式处理颜色到区域的映射
    /**
     * Filled by initialize by inverting the helper's number-to-color map. If two numbers share one
     * color, the entry the iteration reaches last wins.
     */
    private Map<Integer, Integer> colorToNumberMap; // 颜色到数字的映射
    /**
     * Holds the starting index for the wrap-around search in highlightCurrentRegion. initialize
     * sets every color to 0, and selectNumber resets the selected color to its first unfilled
     * region.
     */
    private Map<Integer, Integer> colorToHighlightedRegionIdx = new HashMap<>(); // 记录每个颜色当前高亮的区域index
    
    // State management
    private Map<Integer, Integer> regionIdToVisibilityLevel = new HashMap<>(); // 区域ID对应的显示级别
    /**
     * When true, one tap on any region of the selected color fills every unfilled region of that
     * color at once, not only the tapped one.
     */
    private boolean isMultiRegionTab = false; // 记录当前选中的tab是否包含多个区域
    /**
     * -1 means no number is selected. Each method that reads this checks for -1 before asking the
     * model for a color.
     */
    private int currentSelectedNumber = -1;   // Track the currently selected number for coloring
    /**
     * Set to true once a tap has started a fill and cleared by onColoringUpdated when the renderer
     * reports the update, so taps in between are dropped.
     */
    private boolean isAnimating = false;      // Flag to control touch interaction during animations
    
    // 颜色与数字的双向映射关系
    private Map<Integer, Integer> colorKeyToNumberMap;   // 颜色ID到数字的映射
    private Map<Integer, Integer> numberToColorKeyMap;   // 数字到颜色ID的映射
    
    // Data structures for number palette
    private List<NumberPaletteItem> numberPaletteItems = new ArrayList<>(); // 存储所有数字按钮信息
    private NumberPaletteAdapter numberPaletteAdapter; // NumberPaletteAdapter
    private RecyclerView numberPaletteRecyclerView; // RecyclerView for number buttons
    /**
     * Index into numberPaletteItems, or -1. updateNumbersDisplay rebuilds that list, so the index
     * only means something against the list as it was last built.
     */
    private int selectedPalettePosition = -1; // 当前选中的数字位置
    
    // Number label views
    private Map<Integer, TextView> numberLabelViews; // Map regionId to its TextView label
    /**
     * selectNumber looks views up here to restyle the circles of the previous and the new number,
     * and casts each value to TextView when it does.
     */
    private Map<Integer, View> numberPaletteViews; // Map number to its palette view (数字面板)
    private Set<Integer> completedNumbers; // Track which numbers have been fully completed
    
    // State variables to track operations
    private List<int[]> lastFilledRegions = new ArrayList<>(); // 记录最近填充的区域，格式：[颜色ID, 区域索引]
    /**
     * Number of the last tapped fill. updateNumbersDisplay reads it once and resets it to null,
     * using it to decide whether that number has just been finished.
     */
    private Integer lastFilledNumber = null; // 对应lastFilledRegions的数字
    
    // Callback interface to communicate with the Activity
    public interface OnColoringActionListener {
        void onColoringAction(); // Simple callback to signal an action occurred on the canvas
    }
    
    // Callback interface for number completion progress
    public interface OnNumberProgressListener {
        void onNumberCompleted(int completedNumbers, int totalNumbers);
        void onProgressInitialized(int totalNumbers);
    }
    
    private OnColoringActionListener coloringActionListener;
    private OnNumberProgressListener numberProgressListener;
    /**
     * Static, so every instance shares it. It holds the number that the latest
     * updateNumbersDisplay call reported as completed, and stops that number being reported again
     * while it stays set. The next call that has no fresh completion sets it back to null.
     */
    public static Integer lastJustCompletedNumber = null; // 静态变量，跨实例记录最近完成的数字
    
    private Map<Integer, Integer> numberToFillColorMap; // 数字到填充色的映射

    /**
     * Only stores the collaborators and creates the empty maps; lottieClickHeart is accepted but
     * not kept. The model field stays null until initialize runs, so methods that use the model
     * need initialize to have run first.
     */
    public NumberColoringManager(Context context,
                               ColoringRenderer renderer,
                               RecyclerView numberPaletteRecyclerView,
                               LottieAnimationView lottieClickHeart,
                               GLSurfaceView glSurfaceView,
                               FrameLayout numberLabelsContainer) {
        this.context = context;
        this.renderer = renderer;
        this.numberPaletteRecyclerView = numberPaletteRecyclerView;
        this.glSurfaceView = glSurfaceView;
        this.numberLabelsContainer = numberLabelsContainer;

        // Initialize maps
        colorKeyToNumberMap = new HashMap<>();
        numberToColorKeyMap = new HashMap<>();
        numberLabelViews = new HashMap<>();
        numberPaletteViews = new HashMap<>();
        completedNumbers = new HashSet<>();
        numberToFillColorMap = new HashMap<>();
    }

    public void setOnColoringActionListener(OnColoringActionListener listener) {
        this.coloringActionListener = listener;
    }

    public void setOnNumberProgressListener(OnNumberProgressListener listener) {
        this.numberProgressListener = listener;
    }

    /**
     * Builds the model and the highlight indexes at once. It then queues a check on the GL thread
     * that the renderer's coloring map is loaded, and only then posts setupNumberColoring to the
     * main thread. If the map is null or empty when the GL event runs, setup is skipped and this
     * method does not retry it.
     */
    public void initialize() {
        // Get number color regions from helper
        colorToRegions = GLColoringHelper.getNumberColorToRegions();
        // Create color to number mapping
        colorToNumberMap = new HashMap<>();
        Map<Integer, Integer> regionColorToNumber = GLColoringHelper.getNumberToRegionColor();
        if (regionColorToNumber != null) {
            // Inverts number→color into color→number; e.g. an entry 3→0xFFFF0000 becomes
            // 0xFFFF0000→3.
            for (Map.Entry<Integer, Integer> entry : regionColorToNumber.entrySet()) {
                int number = entry.getKey();
                int color = entry.getValue();
                colorToNumberMap.put(color, number);
            }
        }
        model = new NumberColoringModel(colorToRegions);
        // Every color starts its highlight search at region index 0; this runs before any
        // selection exists.
        colorToHighlightedRegionIdx.clear();
        if (colorToRegions != null) {
            for (Integer colorKey : colorToRegions.keySet()) {
                colorToHighlightedRegionIdx.put(colorKey, 0);
            }
        }

        // Check if GLSurfaceView is available
        if (glSurfaceView != null) {
            // Queue the setup on the GL thread to ensure everything is ready
            glSurfaceView.queueEvent(() -> {
                // Ensure renderer has been initialized (including coloring map)
                if (renderer.getColoringMap() == null || renderer.getColoringMap().isEmpty()) {
                    Log.e(TAG, "Coloring map is not available. Cannot setup number coloring.");
                    return;
                }

                // Post back to the main thread for UI operations that must be on the main thread
                new Handler(Looper.getMainLooper()).post(this::setupNumberColoring);
            });
        } else {
            Log.e(TAG, "GLSurfaceView is null in NumberColoringManager.initialize(). Skipping queueEvent.");
        }
    }

    /**
     * Builds the first palette from the model's fill counts, attaches the adapter, selects
     * position 0, prepares the label textures and refreshes the display. The renderer's update
     * listener is registered here; it posts onColoringUpdated to the main thread, which is the
     * step that clears isAnimating after a tap.
     */
    private void setupNumberColoring() {
        Log.d(TAG, "Setting up number coloring.");

        if (colorToRegions == null || colorToRegions.isEmpty()) {
            Log.e(TAG, "colorToRegions is null or empty");
            return;
        }
        // Create and populate the number palette items using helper data
        numberPaletteItems.clear();
        for (int number : model.getPaletteNumbers()) {
            int colorKey = model.getColorForNumber(number);
            boolean[] filledRegions = model.getFilledStatusForColor(colorKey);
            // A color with no fill array counts as 0 of 0, so its item shows no progress.
            int totalCount = filledRegions != null ? filledRegions.length : 0;
            int filledCount = 0;
            if (filledRegions != null) {
                for (boolean filled : filledRegions) {
                    if (filled) filledCount++;
                }
            }
            NumberPaletteItem item = new NumberPaletteItem(number, colorKey, filledCount, totalCount);
            numberPaletteItems.add(item);
        }
        // Set up number palette adapter
        numberPaletteAdapter = new NumberPaletteAdapter(this.numberPaletteItems, this::onPaletteItemSelected);
        numberPaletteRecyclerView.setAdapter(numberPaletteAdapter);

        // Auto-select the first number
        if (!numberPaletteItems.isEmpty()) {
            // Goes through onPaletteItemSelected so that the adapter's selected position and the
            // renderer highlight are set together.
            onPaletteItemSelected(0);
        }
        // Display number labels
        displayNumberLabels();
        // Refresh palette and label state
        updateNumbersDisplay();
        
        // Register for coloring updates
        renderer.setOnColoringUpdateListener(() -> {
            new Handler(Looper.getMainLooper()).post(this::onColoringUpdated);
        });
        
        // Initialize progress tracking and notify listener
        if (numberProgressListener != null) {
            // The total counts every palette number, including any that are already complete.
            int totalNumbers = model.getPaletteNumbers().size();
            numberProgressListener.onProgressInitialized(totalNumbers);
            Log.d(TAG, "setupNumberColoring: Initialized with " + totalNumbers + " total numbers");
        }
    }
    
    /**
     * position indexes the current numberPaletteItems, and the number found there is passed to
     * selectNumber. A position past the end of the rebuilt list would throw from get().
     */
    private void onPaletteItemSelected(int position) {
        Log.d(TAG, "onPaletteItemSelected called with position: " + position);
        
        // Update selection
        selectedPalettePosition = position;
        numberPaletteAdapter.setSelectedPosition(position);
        
        // Handle number selection (triggered by palette adapter when item is clicked)
        int number = numberPaletteItems.get(position).number;
        selectNumber(number);
        
    }
    
    /**
     * Makes two passes over colorToRegions. The first records each region's point count, the
     * overall min and max, and its visibility level. The second needs that min and max to size the
     * text, so it comes after: it draws a bitmap per region and records a NumberLabelInfo. Texture
     * upload is then queued on the GL thread, which posts the zoom filter back at the end. Each
     * early exit still posts the filter, so the renderer gets a label list, which may be empty.
     */
    private void displayNumberLabels() {
        Log.d(TAG, "Displaying number labels (OpenGL)...");
        if (renderer == null || renderer.textureManager == null) {
            Log.e(TAG, "Renderer or TextureManager is null. Cannot display number labels.");
            return;
        }
        // Old textures are deleted and the list is cleared before rebuilding, so labels from an
        // earlier call do not stay in the texture manager or the draw list.
        renderer.textureManager.deleteAllNumberLabelTextures();
        numberLabelInfos.clear();
        regionIdToVisibilityLevel.clear(); // 静态区域大小和显示级别
        if (colorToRegions == null || colorToRegions.isEmpty()) {
            Log.w(TAG, "colorToRegions is null or empty. No labels to display.");
            if (glSurfaceView != null) glSurfaceView.post(this::updateVisibleNumberLabelsForOpenGL);
            return;
        }
        // 1. 计算所有区域的大小，确定最小/最大
        Map<Integer, Integer> regionIdToSize = new HashMap<>();
        int minSize = Integer.MAX_VALUE, maxSize = Integer.MIN_VALUE;
        for (Map.Entry<Integer, List<List<Point>>> entry : colorToRegions.entrySet()) {
            int colorId = entry.getKey();
            List<List<Point>> regions = entry.getValue();
            for (int regionIdx = 0; regionIdx < regions.size(); regionIdx++) {
                List<Point> region = regions.get(regionIdx);
                if (region == null || region.isEmpty()) continue;
                int regionId = GLColoringHelper.getRegionIdForColorAndIdx(colorId, regionIdx);
                // The region's point count serves as its area for both text sizing and visibility
                // level.
                int size = region.size();
                regionIdToSize.put(regionId, size);
                if (size < minSize) minSize = size;
                if (size > maxSize) maxSize = size;
                // 3. 设置显示级别
                if (size < THRESHOLD_LEVEL_1) regionIdToVisibilityLevel.put(regionId, 3); // 极小，只在高缩放显示
                else if (size < THRESHOLD_LEVEL_2) regionIdToVisibilityLevel.put(regionId, 2); // 中等，中缩放显示
                else regionIdToVisibilityLevel.put(regionId, 1); // 大，始终显示
            }
        }
        if (regionIdToSize.isEmpty()) {
            Log.w(TAG, "No valid regions found to calculate sizes or display labels.");
            if (glSurfaceView != null) glSurfaceView.post(this::updateVisibleNumberLabelsForOpenGL);
            return;
        }
        // 2. 为每个有效区域准备Bitmap和NumberLabelInfo（不立即上传纹理）
        for (Map.Entry<Integer, List<List<Point>>> entry : colorToRegions.entrySet()) {
            int colorId = entry.getKey();
            int number = model.getNumberForColor(colorId);
            List<List<Point>> regions = entry.getValue();
            for (int regionIdx = 0; regionIdx < regions.size(); regionIdx++) {
                List<Point> region = regions.get(regionIdx);
                if (region == null || region.isEmpty()) continue;
                // Uses the inside-the-region anchor from calculateCentroid rather than the mean of
                // the points, so the label sits on the region even when the shape is concave.
                Point centroid = calculateCentroid(region);
                if (centroid == null) continue;
                int regionId = GLColoringHelper.getRegionIdForColorAndIdx(colorId, regionIdx);
                Integer size = regionIdToSize.get(regionId);
                if (size == null) {
                    Log.w(TAG, "Size not found for regionId: " + regionId + ". Skipping label.");
                    continue;
                }
                // 动态字体：最小=12sp，最大=36sp；所有区域大小相同时为22sp
                float textSize = maxSize == minSize ? 22f : 12f + 20f * (size - minSize) / (float)(maxSize - minSize);
                textSize = Math.max(12f, Math.min(textSize, 36f));
                Bitmap bitmap = createNumberLabelBitmap(number, textSize);
                if(bitmap == null) {
                     Log.w(TAG, "Failed to create bitmap for label " + number + " in region " + regionId);
                     continue;
                }
                // Falls back to level 3, the one that needs the most zoom, if the first pass
                // recorded no level for this id.
                int visibilityLevel = Utils.getOrDefaultCompat(regionIdToVisibilityLevel, regionId, 3);
                numberLabelInfos.add(new NumberLabelInfo(regionId, 0, centroid, textSize, visibilityLevel, bitmap));
            }
        }
        Log.d(TAG, "Prepared " + numberLabelInfos.size() + " number label bitmaps. Now creating textures on GL thread...");
        // 3. 在GL线程中为所有NumberLabelInfo创建纹理，然后再请求渲染
        if (glSurfaceView != null) {
            // Texture creation must run on the GL thread, where the renderer's context is current.
            // The handle starts at 0 and is overwritten here.
            glSurfaceView.queueEvent(() -> {
                if (renderer == null || renderer.textureManager == null) {
                    Log.e(TAG, "Renderer or TextureManager is null on GL thread. Cannot create textures.");
                    if(glSurfaceView != null) glSurfaceView.post(this::updateVisibleNumberLabelsForOpenGL); // Still request a render
                    return;
                }
                for (NumberLabelInfo labelInfo : numberLabelInfos) {
                    if (labelInfo.bitmap != null && !labelInfo.bitmap.isRecycled()) {
                        labelInfo.textureHandle = renderer.textureManager.createNumberLabelTexture(labelInfo.regionId, labelInfo.bitmap);
                        // The bitmap is recycled and nulled right after upload, so
                        // recreateAllNumberLabelTexturesForGLContextLoss has to redraw it from the
                        // number and textSize.
                        labelInfo.bitmap.recycle();
                        labelInfo.bitmap = null;
                    } else {
                        labelInfo.textureHandle = 0; // Ensure it's marked as invalid if bitmap was bad
                    }
                }
                // Posted back to the view's thread, so the filter runs only after every handle in
                // the list has been set.
                glSurfaceView.post(this::updateVisibleNumberLabelsForOpenGL);
            });
        } else {
            Log.e(TAG, "glSurfaceView is null. Cannot queue texture creation.");
        }
    }

    /**
     * Returns a point inside the region, not the average of its points. It copies the region into
     * a bounding-box mask, then fills dt[y][x] with the side of the largest all-region square
     * whose bottom-right corner is (x, y), using 1 + min(top, left, top-left). The centre of the
     * largest such square is returned in bitmap coordinates. Because only region cells get a
     * nonzero value, the returned point is one of the region's own pixels.
     */
    private Point calculateCentroid(List<Point> region) {
        if (region == null || region.isEmpty()) return null;
        // 1. 计算包围盒
        int minX = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE;
        int minY = Integer.MAX_VALUE, maxY = Integer.MIN_VALUE;
        for (Point p : region) {
            if (p.x < minX) minX = p.x;
            if (p.x > maxX) maxX = p.x;
            if (p.y < minY) minY = p.y;
            if (p.y > maxY) maxY = p.y;
        }
        // Width and height are inclusive; a region spanning x = 10..14 is 5 wide.
        int width = maxX - minX + 1;
        int height = maxY - minY + 1;
        // 2. 构建局部掩码
        boolean[][] mask = new boolean[height][width];
        for (Point p : region) {
            mask[p.y - minY][p.x - minX] = true;
        }
        // 3. 距离变换（只用int）
        int[][] dt = new int[height][width];
        int maxDist = 0, maxDistX = 0, maxDistY = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (mask[y][x]) {
                    // A cell on the first row or column can only end a 1×1 square.
                    if (x == 0 || y == 0) {
                        dt[y][x] = 1;
                    } else {
                        dt[y][x] = 1 + Math.min(dt[y-1][x], Math.min(dt[y][x-1], dt[y-1][x-1]));
                    }
                    // Strict > keeps the first largest square in row-major order. For example, a
                    // full 5×5 block gives dt 5 at local (4, 4), so the centre is (4 − 2, 4 − 2) =
                    // (2, 2). For a side of 4 ending at (3, 3), (4 − 1) / 2 = 1 gives (2, 2), the
                    // lower-right of the four middle cells.
                    if (dt[y][x] > maxDist) {
                        maxDist = dt[y][x];
                        maxDistX = x - (maxDist - 1) / 2;
                        maxDistY = y - (maxDist - 1) / 2;
                    }
                } else {
                    dt[y][x] = 0;
                }
            }
        }
        // 4. 返回全局坐标，保证在区域内
        return new Point(minX + maxDistX, minY + maxDistY);
    }

    /**
     * Builds a black TextView label with the given sp size and a fixed padding of 8/4 pixels. It
     * is measured with UNSPECIFIED so that getMeasuredWidth and getMeasuredHeight are valid before
     * layout; updateAllNumberLabelPositions centres labels with those measured sizes.
     */
    private TextView createNumberLabel(int number, float textSize) {
        TextView label = new TextView(context);
        label.setText(String.valueOf(number));
        label.setTextColor(Color.BLACK);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        label.setGravity(Gravity.CENTER);
        label.setBackgroundResource(R.drawable.bg_number_label);
        label.setPadding(8, 4, 8, 4); 
        label.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return label;
    }
    
    /**
     * -1 clears both renderer selections. Otherwise it restyles the old and new palette circles,
     * points the highlight index at the first unfilled region, and gives the renderer the ids of
     * all unfilled regions of the color. highlightCurrentRegion then picks the single current
     * region. The palette circle lookups only apply to numbers present in numberPaletteViews.
     */
    private void selectNumber(int targetNumber) {
        if (targetNumber == -1) {
            renderer.setSelectedColorKey(0);
            renderer.setSelectedRegionIds(null);
            return;
        }
        Log.d(TAG, "selectNumber called with number: " + targetNumber);
        // 取消上一个数字样式
        if (currentSelectedNumber != -1 && numberPaletteViews.containsKey(currentSelectedNumber)) {
            TextView prevNumberForegroundView = (TextView) numberPaletteViews.get(currentSelectedNumber);
            if (prevNumberForegroundView != null) {
                int prevColorKey = model.getColorForNumber(currentSelectedNumber);
                prevNumberForegroundView.setBackground(createNumberPaletteDrawable(prevColorKey, false));
            }
        }
        // 选中新数字
        currentSelectedNumber = targetNumber;
        int colorKey = model.getColorForNumber(currentSelectedNumber);
        if (numberPaletteViews.containsKey(currentSelectedNumber)) {
            TextView newNumberForegroundView = (TextView) numberPaletteViews.get(currentSelectedNumber);
            if (newNumberForegroundView != null) {
                newNumberForegroundView.setBackground(createNumberPaletteDrawable(colorKey, true));
            }
        }
        boolean[] filledRegions = model.getFilledStatusForColor(colorKey);
        // 跳到第一个未填色区域索引
        int firstUnfilled = 0;
        if (filledRegions != null) {
            for (int i = 0; i < filledRegions.length; i++) {
                if (!filledRegions[i]) {
                    firstUnfilled = i;
                    break;
                }
            }
        }
        colorToHighlightedRegionIdx.put(colorKey, firstUnfilled);
        List<List<Point>> regions = colorToRegions.get(colorKey);
        // 设置高亮显示的区域（选择color下所有未填色的区域）
        if (regions != null && filledRegions != null) {
            List<Integer> unfilledRegionIds = new ArrayList<>();
            // The loop runs to regions.size() and indexes filledRegions with the same index, so it
            // expects both arrays to have the same length. For fills [T, F, F] it collects the
            // helper ids for indexes 1 and 2.
            for (int regionIdx = 0; regionIdx < regions.size(); regionIdx++) {
                if (!filledRegions[regionIdx]) {
                    int regionId = GLColoringHelper.getRegionIdForColorAndIdx(colorKey, regionIdx);
                    unfilledRegionIds.add(regionId);
                }
            }
            if (!unfilledRegionIds.isEmpty()) {
                int[] regionIdArray = new int[unfilledRegionIds.size()];
                for (int i = 0; i < unfilledRegionIds.size(); i++) {
                    regionIdArray[i] = unfilledRegionIds.get(i);
                }
                renderer.setSelectedRegionIds(regionIdArray);
            } else {
                renderer.setSelectedRegionIds(null);
            }
        } else {
            renderer.setSelectedRegionIds(null);
        }
        // Runs last, so the single-region highlight is chosen from the index stored just above.
        highlightCurrentRegion();
    }


    
    /**
     * Searches the selected color's fill array in a circle, starting at the stored index, and
     * passes the helper region id (not the color) of the first unfilled region to
     * setSelectedColorKey. If there is no selection, no region list, or every region is filled,
     * both renderer selections are cleared.
     */
    private void highlightCurrentRegion() {
        if (currentSelectedNumber == -1) {
            renderer.setSelectedColorKey(0);
            renderer.setSelectedRegionIds(null);
            Log.d(TAG, "highlightCurrentRegion: No number selected, clearing highlight");
            return;
        }
        
        int colorKey = model.getColorForNumber(currentSelectedNumber);
        List<List<Point>> regions = colorToRegions.get(colorKey);
        
        if (regions == null || regions.isEmpty()) {
            renderer.setSelectedColorKey(0);
            renderer.setSelectedRegionIds(null);
            Log.d(TAG, "highlightCurrentRegion: No regions found for color " + colorKey + ", clearing highlight");
            return;
        }
        
        // Get current highlight region for this color
        boolean[] filledRegions = model.getFilledStatusForColor(colorKey);
        int highlightIdx = Utils.getOrDefaultCompat(colorToHighlightedRegionIdx, colorKey, 0);
        boolean found = false;
        if (filledRegions != null) {
            for (int i = 0; i < filledRegions.length; i++) {
                // For example, with stored index 2 and fills [T, F, T], it checks index 2
                // (filled), wraps to 0 (filled), then 1 (unfilled), so 1 is stored and
                // highlighted.
                int idx = (highlightIdx + i) % filledRegions.length;
                if (!filledRegions[idx]) {
                    highlightIdx = idx;
                    found = true;
                    break;
                }
            }
        }
        if (found) {
            colorToHighlightedRegionIdx.put(colorKey, highlightIdx);
            // Find the region ID for the highlighted region
            List<Point> highlightRegion = regions.get(highlightIdx);
            // An unfilled but empty region is not highlighted; it falls through to the clearing
            // code below.
            if (highlightRegion != null && !highlightRegion.isEmpty()) {
                int regionId = GLColoringHelper.getRegionIdForColorAndIdx(colorKey, highlightIdx);
                Log.d(TAG, "highlightCurrentRegion: Setting highlight for color: " + colorKey + ", region index: " + highlightIdx + ", regionId: " + regionId);
                renderer.setSelectedColorKey(regionId);
                return;
            }
        }
        renderer.setSelectedColorKey(0);
        renderer.setSelectedRegionIds(null);
        Log.d(TAG, "highlightCurrentRegion: All regions filled or none found, clearing highlight");
    }
    
    /**
     * Ignores taps while a fill is animating or when nothing is selected. Otherwise it maps the
     * touch to bitmap coordinates and looks for a region of the selected color at that point. The
     * matching region is marked filled in the model at once, and the renderer's later update
     * callback ends the animation lock.
     */
    @Override
    public void onColoringTap(float touchX, float touchY) {
        if (isAnimating) return; // Ignore taps during animation
        Log.d(TAG, "onColoringTap received: touchX=" + touchX + ", touchY=" + touchY + ", currentSelectedNumber=" + currentSelectedNumber);
        if (currentSelectedNumber == -1) return; // No number selected

        int colorKey = model.getColorForNumber(currentSelectedNumber);
        List<List<Point>> regions = model.getRegionsForColor(colorKey);
        boolean[] filledRegions = model.getFilledStatusForColor(colorKey);

        if (regions == null || regions.isEmpty() || filledRegions == null) {
            return;
        }

        // A null result means the touch could not be mapped into the bitmap, so the tap does
        // nothing.
        Point bitmapCoord = renderer.convertTouchToBitmapCoord(touchX, touchY);
        if (bitmapCoord == null) return;

        int bitmapTouchX = bitmapCoord.x;
        int bitmapTouchY = bitmapCoord.y;

        // Only regions of the selected color are searched, so a tap on a region of another number
        // returns -1 and is ignored.
        int regionIdx = model.findRegionIdxForTapPrecise(colorKey, bitmapTouchX, bitmapTouchY, 50);
        
        if (regionIdx == -1) {
            return;
        }

        // In this mode the tapped index only confirms that the tap hit the color; every unfilled
        // region of that color is filled together and recorded in lastFilledRegions.
        if (isMultiRegionTab) {
            lastFilledRegions.clear();
            List<Integer> regionIds = new ArrayList<>();
            for (int i = 0; i < regions.size(); i++) {
                if (!model.isRegionFilled(colorKey, i)) {
                    int regionId = GLColoringHelper.getRegionIdForColorAndIdx(colorKey, i);
                    regionIds.add(regionId);
                    lastFilledRegions.add(new int[]{colorKey, i});
                    model.setRegionFilled(colorKey, i, true);
                }
            }
            // The lock is taken only when something was actually filled. Otherwise no renderer
            // update is expected and the lock would never be released.
            if (!regionIds.isEmpty()) {
                isAnimating = true;
                renderer.startMultiRegionFillAnimation(regionIds, colorKey, 0, bitmapCoord);
                AppAudioManager.getInstance().playSound("click");
            }
            lastFilledNumber = currentSelectedNumber;
            return;
        }

        // The handler gets a view position: the bitmap point goes through the renderer's GL view
        // mapping and its y is measured from the other edge. For example, a view height of 1000
        // and a GL y of 300 give 700. The cast below requires the context to be a
        // NumberColoringActivity.
        int regionId = GLColoringHelper.getRegionIdForColorAndIdx(colorKey, regionIdx);
        PointF glViewCoords = renderer.convertBitmapCoordToGLViewCoord(new Point(bitmapTouchX, bitmapTouchY));
        float glX = glViewCoords.x;
        float glY = glSurfaceView.getHeight() - glViewCoords.y;
        ((NumberColoringActivity)context).handleColoringTapRegionId(regionId, colorKey, /*colorIndex=*/0, glX, glY);

        AppAudioManager.getInstance().playSound("click");
        lastFilledRegions.clear();
        lastFilledRegions.add(new int[]{colorKey, regionIdx});
        // The model is marked filled before the renderer reports the update. lastFilledNumber is
        // kept so the next updateNumbersDisplay can tell whether this tap finished the number.
        model.setRegionFilled(colorKey, regionIdx, true);
        lastFilledNumber = currentSelectedNumber;
        isAnimating = true;
    }
    
    /**
     * Returns 0 for a number with no entry in numberToFillColorMap.
     */
    private int getFillColorForNumber(int number) {
        return Utils.getOrDefaultCompat(numberToFillColorMap, number, 0);
    }
    
    /**
     * Runs on the main thread after each renderer update. It releases the tap lock, rebuilds the
     * palette and labels, and then either re-selects the same number or drops the selection.
     * Re-selecting recomputes the highlighted ids, so the region just filled leaves the highlight.
     */
    private void onColoringUpdated() {
        isAnimating = false;
        lastFilledRegions.clear();
        updateNumbersDisplay();
        // Check if we should advance to next region of the same number
        if (currentSelectedNumber != -1) {
            int colorKey = model.getColorForNumber(currentSelectedNumber);
            boolean[] filledRegions = model.getFilledStatusForColor(colorKey);
            boolean hasUnfilledRegions = false;
            if (filledRegions != null) {
                for (boolean filled : filledRegions) {
                    if (!filled) {
                        hasUnfilledRegions = true;
                        break;
                    }
                }
            }
            if (hasUnfilledRegions) {
                // Still more unfilled regions, stay on current number
                selectNumber(currentSelectedNumber);
            } else {
                // All regions of current number filled, clear the selection and highlight
                currentSelectedNumber = -1;
                highlightCurrentRegion();
            }
        }
        // The activity is told after the model, palette and highlight have all been updated.
        if (coloringActionListener != null) coloringActionListener.onColoringAction();
    }
    
    /** After the renderer's undo: each region that it no longer colours is unfilled in the model again. */
    public void rollBackUndoneRegions() {
        // A region counts as still colored only if its helper region id is a key in the renderer's
        // region color map. Only regions marked filled are checked, so this never marks anything
        // filled. It makes no palette or label refresh itself.
        Map<Integer, Integer> colored = renderer.getRegionColors();
        for (int number : model.getPaletteNumbers()) {
            int colorKey = model.getColorForNumber(number);
            for (int i = 0; i < model.getRegionCount(colorKey); i++) {
                if (model.isRegionFilled(colorKey, i) && !colored.containsKey(GLColoringHelper.getRegionIdForColorAndIdx(colorKey, i))) {
                    model.setRegionFilled(colorKey, i, false);
                }
            }
        }
    }

    /**
     * Rebuilds numberPaletteItems from the model and reports a number that the last tap finished.
     * It then picks the next selection, sets the TextView label visibility and pushes the filtered
     * GL labels. A just-finished number stays in the list for exactly one rebuild, with
     * isJustCompleted set; the next rebuild without a new completion drops it.
     */
    public void updateNumbersDisplay() {
        // 1. 记录当前选中数字的索引（在清空numberPaletteItems前）
        int selectedIndex = -1;
        // The selected index has to be found before the list is cleared, because picking the next
        // number depends on the old position.
        if (currentSelectedNumber != -1) {
            for (int i = 0; i < numberPaletteItems.size(); i++) {
                if (numberPaletteItems.get(i).number == currentSelectedNumber) {
                    selectedIndex = i;
                    break;
                }
            }
        }
        // 1.5 检测刚刚完成的数字（使用lastFilledNumber，只判断上一个被点过的数字）
        Integer justCompletedNumber = null;
        if (lastFilledNumber != null) {
            int colorKey = model.getColorForNumber(lastFilledNumber);
            boolean[] filledRegions = model.getFilledStatusForColor(colorKey);
            int totalCount = 0;
            int filledCount = 0;
            if (filledRegions != null) {
                totalCount = filledRegions.length;
                for (boolean filled : filledRegions) {
                    if (filled) filledCount++;
                }
            }
            // Counts as just completed only when the number has regions, all of them are filled,
            // and it is not the number already reported by the previous call, so one finish is
            // never reported twice.
            if (totalCount > 0 && filledCount == totalCount && !lastFilledNumber.equals(lastJustCompletedNumber)) {
                justCompletedNumber = lastFilledNumber;
            }
        }
        Log.d(TAG, "justCompletedNumber: " + justCompletedNumber);
        // Consumed here, so a later refresh with no new tap cannot report the same completion
        // again.
        lastFilledNumber = null; // 用完后重置
        
        // 2. 构建新的准备队列，排除已完成的数字
        numberPaletteItems.clear();
        for (int number : model.getPaletteNumbers()) {
            int colorKey = model.getColorForNumber(number);
            boolean[] filledRegions = model.getFilledStatusForColor(colorKey);
            int totalCount = 0;
            int filledCount = 0;
            if (filledRegions != null) {
                totalCount = filledRegions.length;
                for (boolean filled : filledRegions) {
                    if (filled) filledCount++;
                }
            }
            // 跳过totalCount=0的（未知），只显示未完成的数字
            if (totalCount > 0 && (filledCount < totalCount || (justCompletedNumber != null && number == justCompletedNumber))) {
                boolean isJustCompleted = justCompletedNumber != null && number == justCompletedNumber;
                NumberPaletteItem item = new NumberPaletteItem(number, colorKey, filledCount, totalCount, isJustCompleted);
                numberPaletteItems.add(item);
            }
            // 完成的数字不加入到准备队列中
        }
        
        // 3. 更新进度并触发回调
        if (justCompletedNumber != null) {
            lastJustCompletedNumber = justCompletedNumber;
            if (numberProgressListener != null) {
                // The completed count is recomputed from the model over every palette number, not
                // incremented, so it stays correct after undo or reset.
                int completedCount = calculateCompletedNumbers();
                int totalCount = model.getPaletteNumbers().size();
                numberProgressListener.onNumberCompleted(completedCount, totalCount);
                Log.d(TAG, "updateNumbersDisplay: Number " + justCompletedNumber + " completed. Progress: " + completedCount + "/" + totalCount);
            }
        } else {
            // Clearing it lets the same number be reported again if it is later unfilled and
            // finished once more.
            lastJustCompletedNumber = null;
        }
        
        // 4. 检查是否所有数字都完成了
        if (numberPaletteItems.isEmpty()) {
            // 所有数字都完成了
            currentSelectedNumber = -1;
            renderer.setSelectedColorKey(0);
            renderer.setSelectedRegionIds(null);
            
            // 再次确认进度回调（确保触发了完成事件）
            if (numberProgressListener != null) {
                int completedCount = calculateCompletedNumbers();
                int totalCount = model.getPaletteNumbers().size();
                // The check also covers the case where the last number's completion was reported
                // in an earlier call and the list is empty only now.
                if (completedCount >= totalCount) {
                    Log.d(TAG, "updateNumbersDisplay: All numbers completed, triggering final progress notification");
                    numberProgressListener.onNumberCompleted(completedCount, totalCount);
                }
            }
            
            updateVisibleNumberLabelsForOpenGL();
            return;
        }
        
        // 5. 通知适配器数据变化
        if (numberPaletteAdapter != null) {
            numberPaletteAdapter.notifyDataSetChanged();
            // 刷新后重新选中下一个数字
            if (justCompletedNumber != null) {
                // 如果有刚完成的数字，选择下一个位置的数字
                int nextPosition = selectedIndex + 1;
                // 如果越界，回到起点
                if (nextPosition >= numberPaletteItems.size()) {
                    nextPosition = 0;
                }
                selectNextAvailableNumber(nextPosition);
            } else if (!numberPaletteItems.isEmpty() && selectedPalettePosition == -1) {
                // 如果没有刚完成的数字且尚未选中任何位置，选择第一个可用数字
                selectNextAvailableNumber(-1);
            }
        }
        
        // 5.5 刷新所有区域labels的可见性（含刚被填充的区域）
        float currentScale = renderer.getScale();
        int currentVisibilityLevel = 1;
        if (currentScale >= 3.0f) {
            currentVisibilityLevel = 3;
        } else if (currentScale >= 2.0f) {
            currentVisibilityLevel = 2;
        }
        for (Map.Entry<Integer, TextView> entry : numberLabelViews.entrySet()) {
            int regionId = entry.getKey();
            TextView label = entry.getValue();
            int colorKey = GLColoringHelper.getColorForRegionId(regionId);
            int regionIdx = GLColoringHelper.getRegionIdxForRegionId(regionId);
            boolean[] filledRegions = model.getFilledStatusForColor(colorKey);
            boolean isFilled = filledRegions != null && regionIdx >= 0 && regionIdx < filledRegions.length && filledRegions[regionIdx];
            int labelLevel = Utils.getOrDefaultCompat(regionIdToVisibilityLevel, regionId, 1);
            if (isFilled) {
                label.setVisibility(View.GONE);
                Log.d(TAG, "updateNumbersDisplay: Hiding label for regionId=" + regionId + " (region filled)");
            } else {
                if (labelLevel <= currentVisibilityLevel) {
                    label.setVisibility(View.VISIBLE);
                    Log.d(TAG, "updateNumbersDisplay: Showing label for regionId=" + regionId + " (level " + labelLevel + ", scale=" + currentScale + ")");
                } else {
                    label.setVisibility(View.GONE);
                    Log.d(TAG, "updateNumbersDisplay: Hiding label for regionId=" + regionId + " (level " + labelLevel + ", scale=" + currentScale + ")");
                }
            }
        }
        
        // 6. 当前选中数字的区域已全部填色时直接return
        if (currentSelectedNumber != -1) {
            int colorKey = model.getColorForNumber(currentSelectedNumber);
            boolean[] filledRegions = model.getFilledStatusForColor(colorKey);
            if (filledRegions != null && filledRegions.length > 0) {
                boolean allFilled = true;
                for (boolean filled : filledRegions) {
                    if (!filled) {
                        allFilled = false;
                        break;
                    }
                }
                if (allFilled) {
                    return;
                }
            }
        }
        
        // 7. 判断是否还有未填色的区域
        boolean hasUnfilled = false;
        for (int number : model.getPaletteNumbers()) {
            int colorKey = model.getColorForNumber(number);
            boolean[] filledRegions = model.getFilledStatusForColor(colorKey);
            if (filledRegions != null) {
                for (boolean filled : filledRegions) {
                    if (!filled) {
                        hasUnfilled = true;
                        break;
                    }
                }
            }
            if (hasUnfilled) break;
        }
        // 8. 如果当前选中的number在numberItems中，说明还存在未填色的区域，不处理
        if (currentSelectedNumber != -1) {
            boolean foundNumber = false;
            for (NumberPaletteItem item : numberPaletteItems) {
                if (item.number == currentSelectedNumber) {
                    foundNumber = true;
                    break;
                }
            }
            if (!foundNumber) {
                // 9. 如果当前选中数字被移除，跳到下一个未完全涂色的数字
                selectNextAvailableNumber();
            }
        } else if (!numberPaletteItems.isEmpty()) {
            // 如果没有选中数字但有可用数字，不自动选择任何数字（保持未选中状态）
            if (numberPaletteAdapter != null) {
                numberPaletteAdapter.setSelectedPosition(-1);
            }
        } else {
            // 如果没有可用的number，清空选中状态
            renderer.setSelectedColorKey(0);
            renderer.setSelectedRegionIds(null);
        }
        // Pushes the zoom-filtered GL labels, so labels of newly filled regions stop being drawn.
        updateVisibleNumberLabelsForOpenGL();
    }
    
    /**
     * 计算已完成的数字数量
     */
    private int calculateCompletedNumbers() {
        int completedCount = 0;
        for (int number : model.getPaletteNumbers()) {
            int colorKey = model.getColorForNumber(number);
            boolean[] filledRegions = model.getFilledStatusForColor(colorKey);
            if (filledRegions != null) {
                boolean fullyCompleted = true;
                for (boolean filled : filledRegions) {
                    if (!filled) {
                        fullyCompleted = false;
                        break;
                    }
                }
                if (fullyCompleted) {
                    completedCount++;
                }
            }
        }
        return completedCount;
    }
    
    /**
     * 选择下一个可用的数字（从指定的起始位置开始，如果到末尾则回到开头）
     */
    private void selectNextAvailableNumber(int startPosition) {
        if (numberPaletteItems.isEmpty()) {
            currentSelectedNumber = -1;
            selectedPalettePosition = -1;
            if (numberPaletteAdapter != null) {
                numberPaletteAdapter.setSelectedPosition(-1);
            }
            renderer.setSelectedColorKey(0);
            renderer.setSelectedRegionIds(null);
            return;
        }
        // 如果传入-1，则从0开始
        int searchStartPosition = (startPosition == -1) ? 0 : startPosition;
        // 从指定位置开始向后查找
        for (int i = searchStartPosition; i < numberPaletteItems.size(); i++) {
            NumberPaletteItem item = numberPaletteItems.get(i);
            if (item.filledCount < item.totalCount) {
                selectedPalettePosition = i;
                if (numberPaletteAdapter != null) {
                    // The adapter position and selectedPalettePosition are set before
                    // selectNumber, so the palette and the renderer highlight agree.
                    numberPaletteAdapter.setSelectedPosition(i);
                }
                selectNumber(item.number);
                return;
            }
        }
        // 如果到末尾还没找到，再从头开始查找到起始位置
        for (int i = 0; i < searchStartPosition; i++) {
            NumberPaletteItem item = numberPaletteItems.get(i);
            if (item.filledCount < item.totalCount) {
                selectedPalettePosition = i;
                if (numberPaletteAdapter != null) {
                    numberPaletteAdapter.setSelectedPosition(i);
                }
                selectNumber(item.number);
                return;
            }
        }
        // 所有数字都已完全涂色
        currentSelectedNumber = -1;
        selectedPalettePosition = -1;
        if (numberPaletteAdapter != null) {
            numberPaletteAdapter.setSelectedPosition(-1);
        }
        renderer.setSelectedColorKey(0);
        renderer.setSelectedRegionIds(null);
    }
    
    /**
     * 从当前选中位置开始选择下一个可用的数字
     */
    private void selectNextAvailableNumber() {
        if (numberPaletteItems.isEmpty()) {
            currentSelectedNumber = -1;
            selectedPalettePosition = -1;
            if (numberPaletteAdapter != null) {
                numberPaletteAdapter.setSelectedPosition(-1);
            }
            renderer.setSelectedColorKey(0);
            renderer.setSelectedRegionIds(null);
            return;
        }
        selectNextAvailableNumber(selectedPalettePosition);
    }
    
    /**
     * Marks every region of every palette number unfilled, shows the stored label and palette
     * views, and selects the smallest number. It does not rebuild numberPaletteItems or the GL
     * label list itself.
     */
    public void resetNumbers() {
        // Clear completed numbers
        completedNumbers.clear();
        // Reset all region filled status
        for (int number : model.getPaletteNumbers()) {
            int colorKey = model.getColorForNumber(number);
            for (int i = 0; i < model.getRegionCount(colorKey); i++) {
                model.setRegionFilled(colorKey, i, false);
            }
        }
        // Show all labels and buttons
        for (TextView label : numberLabelViews.values()) {
            label.setVisibility(View.VISIBLE);
        }
        for (View paletteView : numberPaletteViews.values()) {
            paletteView.setVisibility(View.VISIBLE);
        }
        // Select the first number (if available)
        List<Integer> sortedNumbers = new ArrayList<>(model.getPaletteNumbers());
        Collections.sort(sortedNumbers);
        if (!sortedNumbers.isEmpty()) {
            selectNumber(sortedNumbers.get(0));
        } else {
            currentSelectedNumber = -1;
            renderer.setSelectedColorKey(0);
            renderer.setSelectedRegionIds(null);
        }
        
        Log.d(TAG, "Number coloring state reset.");
    }
    
    /**
     * Detaches views, the adapter and every listener, and clears both renderer selections. The
     * model and numberLabelInfos are kept, and label textures are not deleted here.
     */
    public void cleanup() {
        // Remove views
        numberLabelsContainer.removeAllViews();
        numberPaletteRecyclerView.setAdapter(null);
        
        // Clear data
        numberLabelViews.clear();
        numberPaletteViews.clear();
        colorKeyToNumberMap.clear();
        numberToColorKeyMap.clear();
        completedNumbers.clear();
        
        // Clear listeners
        coloringActionListener = null;
        numberProgressListener = null;
        renderer.setOnColoringUpdateListener(null);
        
        // Reset touch handling
        glSurfaceView.setOnTouchListener(null);
        
        // Reset renderer state
        renderer.setSelectedColorKey(0);
        renderer.setSelectedRegionIds(null);
        
        Log.d(TAG, "NumberColoringManager cleaned up.");
    }
    
    /**
     * The cast truncates; for example, 3 dp at density 2.625 is 7.875 px, which becomes 7.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
    
    /**
     * colorKey is used directly as the ARGB fill. A selected circle gets a 3 dp stroke in the
     * app's primary color, the others a 1 dp gray stroke.
     */
    private GradientDrawable createNumberPaletteDrawable(int colorKey, boolean isSelected) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(colorKey);
        drawable.setStroke(dpToPx(isSelected ? 3 : 1), isSelected ? context.getResources().getColor(R.color.colorPrimary, null) : Color.GRAY);
        return drawable;
    }
    
    /**
     * Updates the position of all number labels based on current renderer scale and translation.
     */
    public void updateAllNumberLabelPositions() {
        Log.d(TAG, "Updating all number label positions.");
        float scale = renderer.getScale();
        Log.d(TAG, "Current Renderer Scale: " + scale);

        int[] glSurfaceViewLocation = new int[2];
        glSurfaceView.getLocationOnScreen(glSurfaceViewLocation);
        
        int[] containerLocation = new int[2];
        numberLabelsContainer.getLocationOnScreen(containerLocation);
        
        // Offset of GLSurfaceView relative to container = GLSurfaceView_ScreenPos - Container_ScreenPos
        float offsetX = glSurfaceViewLocation[0] - containerLocation[0];
        float offsetY = glSurfaceViewLocation[1] - containerLocation[1];

        Log.d(TAG, "GLSurfaceView Screen Location: (" + glSurfaceViewLocation[0] + ", " + glSurfaceViewLocation[1] + ")");
        Log.d(TAG, "NumberLabelsContainer Screen Location: (" + containerLocation[0] + ", " + containerLocation[1] + ")");
        Log.d(TAG, "Offset GLSurfaceView to Container: (" + offsetX + ", " + offsetY + ")");

        for (Map.Entry<Integer, TextView> entry : numberLabelViews.entrySet()) {
            int regionId = entry.getKey();
            TextView labelView = entry.getValue();
            Point anchorBitmapCoord = (Point) labelView.getTag();

            if (anchorBitmapCoord == null) {
                continue;
            }

            // Convert bitmap anchor coordinate to OpenGL View Coordinate system
            // These OpenGL View Coords are relative to the GLSurfaceView's top-left corner.
            PointF glViewAnchor = renderer.convertBitmapCoordToGLViewCoord(anchorBitmapCoord);

            if (glViewAnchor == null) {
                Log.e(TAG, "Failed to convert bitmap coord for number " + regionId);
                continue;
            }

            // Scale the label view with the renderer
            labelView.setScaleX(scale);
            labelView.setScaleY(scale);

            // Calculate scaled size of the label view for centering
            float unscaledWidth = labelView.getMeasuredWidth();
            float unscaledHeight = labelView.getMeasuredHeight();
            float scaledWidth = unscaledWidth * scale;
            float scaledHeight = unscaledHeight * scale;

            // 直接居中，无需再次加偏移量
            float labelX = glViewAnchor.x + offsetX - scaledWidth / 2f;
            float labelY = (glSurfaceView.getHeight() - glViewAnchor.y) + offsetY - scaledHeight / 2f;

            labelView.setX(labelX);
            labelView.setY(labelY);
            Log.d(TAG, "Number: " + regionId +
                       ", Bitmap Centroid: (" + anchorBitmapCoord.x + ", " + anchorBitmapCoord.y + ")" +
                       ", GLView Coord (relative to GLSurfaceView): (" + glViewAnchor.x + ", " + glViewAnchor.y + ")" +
                       ", GLSurfaceView Height: " + glSurfaceView.getHeight() +
                       ", Current Renderer Scale: " + scale +
                       ", Unscaled Label Size: " + unscaledWidth + "x" + unscaledHeight +
                       ", Scaled Label Size (for centering): " + scaledWidth + "x" + scaledHeight +
                       ", Final Label Position (relative to NumberLabelsContainer): (" + labelX + ", " + labelY + ")");
        }
    }

    /**
     * 创建数字标签的Bitmap
     */
    private Bitmap createNumberLabelBitmap(int number, float textSizeSp) {
        final float TEXT_SCALE_FACTOR = 2.2f; // 控制文字的放大系数
        final float PADDING_FACTOR = 1.2f; // 控制Bitmap比文字大多少

        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        
        // 将sp单位的文字大小转换为px，并乘以系数
        float textSizePx = textSizeSp * scaledDensity * TEXT_SCALE_FACTOR;

        // Bitmap的尺寸应该稍微大于文字尺寸，留出一些padding
        int bitmapSize = (int) (textSizePx * PADDING_FACTOR); 

        Bitmap bitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(textSizePx); // 使用转换后的px单位
        paint.setTextAlign(Paint.Align.CENTER);

        // 获取文字的边界，以便在Bitmap中心绘制
        String text = String.valueOf(number);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);

        // 透明背景 - ARGB_8888的初始化默认就是透明的，无需额外操作
        
        // 将文字绘制到Bitmap中心
        float x = bitmapSize / 2f;
        // Text bounds are measured from the baseline, so their centre is normally negative.
        // Subtracting it moves the baseline down until the glyphs' box is centred; for example, a
        // centerY of −50 on a 174 px bitmap puts the baseline at 137.
        float y = bitmapSize / 2f - bounds.centerY(); // 垂直居中
        canvas.drawText(text, x, y, paint);
        
        return bitmap;
    }

    /**
     * 根据当前缩放级别更新可见的OpenGL数字标签。
     * 只有未填充且visibilityLevel不超过当前缩放级别的标签才会被添加到绘制列表。
     */
    void updateVisibleNumberLabelsForOpenGL() {
        List<NumberLabelInfo> visibleLabels = new ArrayList<>();
        float currentScale = renderer.getScale();

        // 1. 根据缩放级别更新可见性
        // Level 1: scale < 1.2x
        // Level 2: scale 1.2x-1.7x
        // Level 3: scale 1.7x+
        int currentScaleLevel = 1;

        if (currentScale >= 1.7f) {
            currentScaleLevel = 3;
        } else if (currentScale >= 1.2f) {
            currentScaleLevel = 2;
        }


        // 2. 筛选出当前缩放级别下可见的标签
        for (NumberLabelInfo labelInfo : numberLabelInfos) {
            // 填充状态判断 (基于regionId)
            int colorId = GLColoringHelper.getColorForRegionId(labelInfo.regionId);
            int regionIdx = GLColoringHelper.getRegionIdxForRegionId(labelInfo.regionId);
            boolean[] filledRegions = model.getFilledStatusForColor(colorId);
            boolean isFilled = false;
            if (filledRegions != null && regionIdx >= 0 && regionIdx < filledRegions.length) {
                isFilled = filledRegions[regionIdx];
            }
            if (isFilled) {
                continue; 
            }

            // visibilityLevel判断
            if (labelInfo.visibilityLevel <= currentScaleLevel) {
                visibleLabels.add(labelInfo);
            }
        }
        
        // 3. 通知渲染器更新要绘制的标签
        renderer.setNumberLabelsToDraw(visibleLabels);
    }

    public void recreateAllNumberLabelTexturesForGLContextLoss() {
        if (model == null) {
            Log.e(TAG, "recreateAllNumberLabelTexturesForGLContextLoss: NumberColoringModel is null!");
            return;
        }
        // Each label's bitmap was dropped after its first upload, so every texture is redrawn from
        // the number and stored text size. The GL calls here need a current context, so call this
        // on the GL thread.
        // Handles from the lost context are not valid in the new one, so they are replaced without
        // being deleted.
        for (NumberLabelInfo labelInfo : numberLabelInfos) {
            // A missing color or number is only logged; the label is still redrawn with whatever
            // number the model returns, so the count of textures matches numberLabelInfos.
            int originalColor = GLColoringHelper.getColorForRegionId(labelInfo.regionId);
            if (originalColor == -1) {
                Log.e(TAG, "Could not get original color for regionId: " + labelInfo.regionId);
            }
            int displayNumber = model.getNumberForColor(originalColor);
            if (displayNumber == -1) {
                Log.e(TAG, "Could not get display number from model for originalColor: " + originalColor + " (regionId: " + labelInfo.regionId + ")");
            }
            Log.d(TAG, "Recreating texture for regionId: " + labelInfo.regionId + ", originalColor: " + originalColor + ", displayNumber: " + displayNumber);
            Bitmap labelBitmap = createNumberLabelBitmap(displayNumber, labelInfo.textSize);
            if (labelBitmap != null && !labelBitmap.isRecycled()) {
                labelInfo.textureHandle = renderer.textureManager.createNumberLabelTexture(labelInfo.regionId, labelBitmap);
                labelBitmap.recycle();
            } else {
                Log.w(TAG, "Bitmap creation failed or bitmap was null/recycled for regionId: " + labelInfo.regionId + ", number: " + displayNumber);
                labelInfo.textureHandle = 0;
            }
        }
        // The filter is posted so the renderer gets the list again once every label has its new
        // handle.
        glSurfaceView.post(this::updateVisibleNumberLabelsForOpenGL);
    }

    /**
     * Zooms to the first unfilled region of the selected number, taking its centroid from the
     * model or the region's middle point if the model has none. It sets the scale, moves that
     * point to the view centre and requests a render. It does nothing without a selection, a
     * laid-out GL view, or an unfilled region with a usable point.
     */
    public void zoomToCurrentSelectedNumberRegion(float scale) {
        Log.d(TAG, "zoomToCurrentSelectedNumberRegion: called, currentSelectedNumber=" + currentSelectedNumber);
        if (currentSelectedNumber == -1) {
            Log.d(TAG, "zoomToCurrentSelectedNumberRegion: currentSelectedNumber == -1, returning");
            return;
        }
        int colorKey = model.getColorForNumber(currentSelectedNumber);
        List<List<Point>> regions = model.getRegionsForColor(colorKey);
        boolean[] filledRegions = model.getFilledStatusForColor(colorKey);
        Log.d(TAG, "zoomToCurrentSelectedNumberRegion: color=" + colorKey + ", regions=" + (regions == null ? "null" : regions.size()) + ", filledArr=" + (filledRegions == null ? "null" : filledRegions.length));
        if (regions == null || filledRegions == null) {
            Log.d(TAG, "zoomToCurrentSelectedNumberRegion: regions or filledArr is null, returning");
            return;
        }
        // filledRegions is indexed with the region index, so its length has to be at least the
        // number of regions.
        for (int i = 0; i < regions.size(); i++) {
            Log.d(TAG, "zoomToCurrentSelectedNumberRegion: region " + i + ", filled=" + filledRegions[i]);
            if (filledRegions[i]) continue;
            List<Point> region = regions.get(i);
            Log.d(TAG, "zoomToCurrentSelectedNumberRegion: region " + i + " points=" + (region == null ? "null" : region.size()));
            // Use centroid for centering
            Point centroid = model.getCentroid(colorKey, i);
            if (centroid == null && region != null && !region.isEmpty()) {
                // fallback: use the middle point of the region if centroid is null
                centroid = region.get(region.size() / 2);
                Log.d(TAG, "zoomToCurrentSelectedNumberRegion: fallback to middle point as centroid: " + centroid);
            }
            Log.d(TAG, "zoomToCurrentSelectedNumberRegion: found unfilled region at " + i + ", centroid=" + centroid);
            if (centroid != null) {
                GLSurfaceView glSurfaceView = renderer.getGlSurfaceView();
                if (glSurfaceView == null || glSurfaceView.getWidth() <= 0 || glSurfaceView.getHeight() <= 0) {
                    return;
                }
                renderer.setScale(scale);
                int bmpW = renderer.getOutlineBitmap().getWidth();
                int bmpH = renderer.getOutlineBitmap().getHeight();
                // Maps bitmap pixels to model space from −1 to 1 with y pointing up. For example,
                // a centroid of (250, 750) in a 1000×1000 bitmap gives xNorm 0.25 and yNorm 0.75,
                // so modelX = −0.5 and modelY = −0.5.
                float xNorm = (float) centroid.x / bmpW;
                float yNorm = (float) centroid.y / bmpH;
                float modelX = xNorm * 2.0f - 1.0f;
                float modelY = 1.0f - yNorm * 2.0f;
                // 兼容flipped纹理
                boolean useFlippedTexCoords = false;
                // Reads the renderer's private useFlippedTexCoords field by reflection. If the
                // field is missing or cannot be read, it is treated as false and y is not flipped.
                try {
                    Field f = renderer.getClass().getDeclaredField("useFlippedTexCoords");
                    f.setAccessible(true);
                    useFlippedTexCoords = f.getBoolean(renderer);
                } catch (Exception ignored) {}
                if (useFlippedTexCoords) {
                    modelY = -modelY;
                }
                Log.d(TAG, "ZoomToRegion: centroid=" + centroid + ", modelX=" + modelX + ", modelY=" + modelY + ", flipped=" + useFlippedTexCoords);
                // 平移使该区域位于视图中心
                renderer.setTranslation(-modelX, -modelY);
                Log.d(TAG, "ZoomToRegion: scale=" + scale + ", translationX=" + (-modelX) + ", translationY=" + (-modelY));
                glSurfaceView.requestRender();
                return;
            }
            // Only the first unfilled region is tried; if it yields no point, the method ends
            // without zooming.
            break;
        }
    }

    /**
     * 居中并放大到当前选中数字的label（针对数字标签视角）
     */
    public void zoomToCurrentSelectedNumberLabel(float scale) {
        // Centres and zooms on the label of the first NumberLabelInfo, in list order, whose
        // region's color maps to the selected number. That region may already be filled. The
        // coordinate mapping, flip and translation are the same as in
        // zoomToCurrentSelectedNumberRegion.
        Log.d(TAG, "zoomToCurrentSelectedNumberLabel: called, currentSelectedNumber=" + currentSelectedNumber);
        if (currentSelectedNumber == -1) {
            Log.d(TAG, "zoomToCurrentSelectedNumberLabel: currentSelectedNumber == -1, returning");
            return;
        }
        // 在所有NumberLabelInfo中找到值等于currentSelectedNumber的label
        NumberLabelInfo labelInfo = null;
        // The list order follows how displayNumberLabels walked colorToRegions, so which of a
        // number's regions is chosen depends on that map's iteration order.
        for (NumberLabelInfo info : numberLabelInfos) {
            int regionId = info.regionId;
            int colorKey = GLColoringHelper.getColorForRegionId(regionId);
            int number = model.getNumberForColor(colorKey);
            if (number == currentSelectedNumber) {
                labelInfo = info;
                break;
            }
        }
        if (labelInfo == null || labelInfo.centroid == null) {
            Log.d(TAG, "ZoomToLabel: No labelInfo found for number " + currentSelectedNumber);
            return;
        }
        GLSurfaceView glSurfaceView = renderer.getGlSurfaceView();
        if (glSurfaceView == null || glSurfaceView.getWidth() <= 0 || glSurfaceView.getHeight() <= 0) {
            return;
        }
        renderer.setScale(scale);
        int bmpW = renderer.getOutlineBitmap().getWidth();
        int bmpH = renderer.getOutlineBitmap().getHeight();
        float xNorm = (float) labelInfo.centroid.x / bmpW;
        float yNorm = (float) labelInfo.centroid.y / bmpH;
        float modelX = xNorm * 2.0f - 1.0f;
        float modelY = 1.0f - yNorm * 2.0f; // 与其它zoom方法一致
        // 兼容flipped纹理
        boolean useFlippedTexCoords = false;
        try {
            Field f = renderer.getClass().getDeclaredField("useFlippedTexCoords");
            f.setAccessible(true);
            useFlippedTexCoords = f.getBoolean(renderer);
        } catch (Exception ignored) {}
        if (useFlippedTexCoords) {
            modelY = -modelY;
        }
        Log.d(TAG, "ZoomToLabel: centroid=" + labelInfo.centroid + ", modelX=" + modelX + ", modelY=" + modelY + ", flipped=" + useFlippedTexCoords);
        renderer.setTranslation(-modelX, -modelY);
        Log.d(TAG, "ZoomToLabel: scale=" + scale + ", translationX=" + (-modelX) + ", translationY=" + (-modelY));
        glSurfaceView.requestRender();
    }

    /**
     * Created in initialize from colorToRegions and null before that.
     */
    private NumberColoringModel model;

    // Region size thresholds for label visibility levels
    private static final int THRESHOLD_LEVEL_1 = 5000; // area < THRESHOLD_LEVEL_1 -> level 3
    /**
     * Both thresholds are compared with region point counts, not pixel areas after zoom, so a
     * region's level never changes while labels stay built.
     */
    private static final int THRESHOLD_LEVEL_2 = 10000; // THRESHOLD_LEVEL_1 <= area < THRESHOLD_LEVEL_2 -> level 2
}
