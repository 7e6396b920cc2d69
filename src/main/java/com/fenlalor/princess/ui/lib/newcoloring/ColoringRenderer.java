package com.fenlalor.princess.ui.lib.newcoloring;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;

import com.fenlalor.princess.app.AppConstants;
import com.fenlalor.princess.room.entity.ColoredPictureEntity;
import com.fenlalor.princess.ui.component.number_coloring.NumberColoringManager;
import com.fenlalor.princess.ui.lib.FloodFill;
import com.fenlalor.princess.ui.lib.ImageSaver;
import com.fenlalor.princess.ui.lib.utils.DefaultBitmapDecoder;
import com.fenlalor.princess.utils.RoomManagerProvider;
import com.fenlalor.princess.utils.Utils;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Stack;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer chính cho hệ thống tô màu OpenGL
 * Quản lý rendering loop, coordinate transformation, và coordinate với các manager khác
 */
public class ColoringRenderer implements GLSurfaceView.Renderer {
    private static final String TAG = "ColoringRenderer";
    /**
     * Fixed sampler units. Effect maps use TEXTURE_UNIT_EFFECT + 1..6, i.e. units 5 to 10. That is
     * why bindTextures puts the saved-coloring, color-mapping and material textures on 11, 12 and
     * 20.
     */
    private static final int TEXTURE_UNIT_OUTLINE = 0;
    private static final int TEXTURE_UNIT_COLOR = 1;
    private static final int TEXTURE_UNIT_OVERLAY = 2;
    private static final int TEXTURE_UNIT_ORIGIN = 3;
    private static final int TEXTURE_UNIT_EFFECT = 4; // Effect textures start at unit 4
    private static final String DEFAULT_FRAGMENT_SHADER_FILE = "number_coloring_fragment.glsl";
    /**
     * 16 ms per animation step, about 60 frames per second.
     */
    private static final long ANIMATION_FRAME_DELAY = 16;
    /**
     * Length of the fill spread; at 16 ms per step that is about 17 frames.
     */
    private static final long FILL_ANIMATION_DURATION = 275;
    private final Context context;
    private final String picId; // Identifier of the picture being colored
    
    // Getter for picId to allow external access
    public String getPicId() {
        return picId;
    }
    
    // Managers - khởi tạo trực tiếp để đảm bảo không null
    public final TextureManager textureManager = new TextureManager();
    private final ShaderManager shaderManager = new ShaderManager();
    private final BufferManager bufferManager = new BufferManager();
    private final ColorMappingManager colorMappingManager = new ColorMappingManager();
    
    // DEBUG: Flag to draw solid color for numbers instead of textures for testing
    private boolean DEBUG_DRAW_SOLID_NUMBERS = false;

    // OpenGL
    private GLSurfaceView glSurfaceView;
    private FrameBuffer mainFrameBuffer;
    private int viewWidth, viewHeight;
    
    // Number coloring manager
    private NumberColoringManager numberColoringManager;
    
    // Data to draw the numbers
    private List<NumberColoringManager.NumberLabelInfo> numberLabelsToDraw = new ArrayList<>();
    
    // Selected region tracking for number hiding
    private int selectedRegionId = 0;
    
    // Selected region IDs for effect selection
    public int[] selectedRegionIds = new int[] { };
    private int selectedRegionCount = 0;
    
    // Multi-region animation tracking
    private int[] animatedRegionIds = new int[16]; // Support up to 16 simultaneous animations
    private int animatedRegionCount = 0;
    private boolean isMultiRegionAnimating = false;
    
    // Data
    private static Map<Integer, List<Point>> coloringMap;
    private static Bitmap coloringMapBitmap;
    private Bitmap outlineBitmap; // Outline của tranh
    private Bitmap overlayBitmap;
    /**
     * Keeps its loaded size. setupOriginBitmap hands FloodFill a copy scaled to the outline size,
     * while this unscaled bitmap is what gets uploaded as the origin texture.
     */
    private static Bitmap staticOriginBitmap;
    private Bitmap savedColoringBitmap; // Ảnh đã tô từ database
    private static int[] coloringPixels;
    
    private final AnimationState animationState = new AnimationState();
    private final Handler animationHandler = new Handler(Looper.getMainLooper());
    
    // Tool tô màu
    private final Map<Integer, Boolean> coloredRegions = new HashMap<>();
    /**
     * Both maps are keyed by region color key. regionColors holds the applied color;
     * coloredRegions decides whether the region counts toward progress.
     */
    private final Map<Integer, Integer> regionColors = new HashMap<>(); // Color applied to each region
    private final float[] mvpMatrix = new float[16];
    /**
     * translateX and translateY are in NDC and are kept within ±(scale - 1) / scale by
     * limitTranslation. scale stays within 1..5 when set through scaleAndTranslate.
     */
    private float scale = 1.0f,translateX = 0.0f,translateY = 0.0f;
    
    //New color selection
    /**
     * The currently selected key for coloring.
     * This can represent a solid color (Color.alpha > 0) or an effect/material (Color.alpha == 0).
     */
    private int selectedColorKey = android.graphics.Color.TRANSPARENT; // Initialize with a default (e.g., transparent)
    
    // **OFFSET**: Keep existing offset for touch coordinate correction if needed
    private float glViewOffsetX = 0f;
    private float glViewOffsetY = 0f;
    // Lịch sử để undo
    private final Stack<ColoringAction> undoStack = new Stack<>();
    private boolean hasOriginBitmap = false;
    private boolean useEffect = false;
    private boolean dontScale = false;
    private boolean useAnimationEffect = true; // Default to enabling animation effects
    private boolean useFlippedTexCoords = false; // Toggle for flipped texture coordinates (initially disabled)
    private boolean isFirstSurfaceCreation = true; // Flag để phân biệt lần tạo đầu tiên vs lần kích lại
    
    // **CACHE**: Cache tổng số pixel có thể tô để tránh tính toán lặp lại
    private int totalColorablePixels = -1;
    private final Random random = new Random();
    private boolean isAutoFilling = false; // Flag to prevent multiple auto-fill operations
    
    // Listeners
    private OnColoringUpdateListener listener;
    private OnAutoFillListener autoFillListener;
    
    // Pending saved coloring data
    private long pendingColoredId = -1;
    
    // Classes
    public interface OnColoringUpdateListener {
        /**
         * Called after a committed fill, an undo, a reset or an auto fill. Animated fills call it
         * from the main looper; immediate fills call it from the caller's thread.
         */
        void onColoringUpdated();
    }
    
    /**
     * onAutoFillStarted runs on the thread that called autoFill. Progress, completion and worker
     * errors are posted to the main looper. The exception is a completion with no regions, which
     * is reported synchronously.
     */
    public interface OnAutoFillListener {
        void onAutoFillStarted();
        void onAutoFillProgress(int filledRegions, int totalRegions);
        void onAutoFillCompleted();
        void onAutoFillError(String error);
    }
   
    
    /**
     * Constructor với shader tùy chỉnh
     */
    public ColoringRenderer(Context context, String picId, String fragmentShaderFile) {
        this.context = context;
        this.picId = picId;

        // Failures here, including the RuntimeException from loadBitmaps, are only logged. The
        // object is still built, later steps are skipped, and outlineBitmap may stay null.
        // onSurfaceCreated loads shaders and buffers again, so those get a second try.
        try {
            Log.d(TAG, "Khởi tạo ColoringRenderer với picId: " + picId + ", shader: " + fragmentShaderFile);
            
            // Khởi tạo các component
            shaderManager.setFragmentShaderFile(fragmentShaderFile);
            shaderManager.loadShaders(context);

            // Load bitmaps
            loadBitmaps(picId);

            bufferManager.initialize();

            TextureManager.loadEffectBitmaps(context);
            Log.d(TAG, "Effect bitmaps loaded successfully");

        } catch (Exception e) {
            Log.e(TAG, "Lỗi khởi tạo ColoringRenderer: " + e.getMessage(), e);
        }
    }

    /**
     * Constructor với shader mặc định
     */
    public ColoringRenderer(Context context, String picId) {
        this(context, picId, DEFAULT_FRAGMENT_SHADER_FILE);
    }

    /**
     * Toggle effects: 
     * - true: Enable animated color spreading when filling
     * - false: Apply fill immediately without animation
     */
    public void setUseAnimationEffect(boolean useAnimationEffect) {
        this.useAnimationEffect = useAnimationEffect;
        Log.d(TAG, "setUseAnimationEffect: " + (useAnimationEffect ? "Bật" : "Tắt") + " hiệu ứng tỏa màu");
    }

    /**
     * Get the GLSurfaceView for this renderer
     */
    public GLSurfaceView getGlSurfaceView() {
        return glSurfaceView;
    }

    /**
     * Update the GLSurfaceView reference for this renderer
     * This allows reusing renderers with different views
     */
    public void setGLSurfaceView(GLSurfaceView glSurfaceView) {
        this.glSurfaceView = glSurfaceView;
        Log.d(TAG, "setGLSurfaceView: Updated GLSurfaceView reference for renderer reuse");
    }

    /**
     * Lấy dictionary chứa thông tin màu của từng region
     * @return Map với key là regionId (colorKey) và value là màu được tô
     */
    public Map<Integer, Integer> getRegionColors() {
        return new HashMap<>(regionColors); // Return copy to avoid external modification
    }

    public Map<Integer, Boolean> getColoredRegions() {
        return new HashMap<>(coloredRegions);
    }

    /**
     * Built from colorMappingManager, so regions known only through scanColoredRegionsFromBitmap
     * do not appear here. getRegionMaterials behaves the same way.
     */
    public Map<Integer, Integer> getRegionEffects() {
        Map<Integer, Integer> effects = new HashMap<>();
        Map<Integer, ColorMapping> result = colorMappingManager.getAllMappings();
        for (Map.Entry<Integer, ColorMapping> entry : result.entrySet()) {
            effects.put(entry.getKey(), entry.getValue().getEffectId());
        }
        Log.d(TAG, "getRegionEffects: Extracted " + effects.size() + " region effects");
        return effects;
    }

    public Map<Integer, Integer> getRegionMaterials() {
        Map<Integer, Integer> materials = new HashMap<>();
        Map<Integer, ColorMapping> result = colorMappingManager.getAllMappings();
        for (Map.Entry<Integer, ColorMapping> entry : result.entrySet()) {
            materials.put(entry.getKey(), entry.getValue().getMaterialId());
        }
        Log.d(TAG, "getRegionMaterials: Extracted " + materials.size() + " region materials");
        return materials;
    }

    /**
     * Replaces regionColors and all mappings with the given data. Effect and material default to 0
     * for keys missing from their maps, and keys present only in regionEffects or regionMaterials
     * are ignored. coloredRegions and the GPU texture are not touched: use restoreColoredRegions
     * and forceUpdateColorMappingTexture.
     */
    public void restoreRegionData(Map<Integer, Integer> regionColors, 
                                 Map<Integer, Integer> regionEffects, 
                                 Map<Integer, Integer> regionMaterials) {
        // Restore region colors
        this.regionColors.clear();
        this.regionColors.putAll(regionColors);

        // Restore to ColorMappingManager
        colorMappingManager.clearMappings();
        
        for (Map.Entry<Integer, Integer> entry : regionColors.entrySet()) {
            int colorKey = entry.getKey();
            int newColor = entry.getValue();
            int effectId = Utils.getOrDefaultCompat(regionEffects, colorKey, 0);
            int materialId = Utils.getOrDefaultCompat(regionMaterials, colorKey, 0);
            
            colorMappingManager.addOrUpdateMapping(colorKey, newColor, effectId, materialId);
        }

        Log.d(TAG, "restoreRegionData: Restored " + regionColors.size() + " region colors with effects and materials to ColorMappingManager");
    }
    
    /**
     * Khôi phục coloredRegions từ backup data
     */
    public void restoreColoredRegions(Map<Integer, Boolean> coloredRegions) {
        this.coloredRegions.clear();
        this.coloredRegions.putAll(coloredRegions);

        Log.d(TAG, "restoreColoredRegions: Restored " + coloredRegions.size() + " colored regions");
    }
    
    /**
     * Force update color mapping texture (for external calls)
     */
    public void forceUpdateColorMappingTexture() {
        // The upload must run on the GL thread. Without a view nothing is queued.
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(() -> {
                colorMappingManager.forceUpdateTexture();
                Log.d(TAG, "forceUpdateColorMappingTexture: Force updated color mapping texture after restore");
            });
        }
    }
    
    /**
     * Set pending coloredId; it is applied when the surface is created
     */
    public void setPendingColoredId(long coloredId) {
        this.pendingColoredId = coloredId;
        Log.d(TAG, "setPendingColoredId: " + coloredId);
    }

    /**
     * Tải bitmap cần thiết
     */
    private void loadBitmaps(String picId) {
        Log.d(TAG, "Bắt đầu tải bitmap cho picId: " + picId);
        try {
            // Files live in filesDir/<BITMAPS_STORE>/<picId>/. line.png is required, and its
            // absence aborts loading.
            File folder = new File(context.getFilesDir(), AppConstants.INSTANCE.getBITMAPS_STORE() + "/" + picId);
            File lineFile = new File(folder, "line.png");
            if (!lineFile.exists() || !lineFile.canRead()) {
                throw new IllegalStateException("Không tìm thấy file line.png hoặc không thể đọc");
            }
            
            outlineBitmap = DefaultBitmapDecoder.createBitmap(lineFile.getPath(), context, true, 0, 0, !Utils.isHighPerformance(),true);
            if (outlineBitmap == null) {
                throw new IllegalStateException("Không thể tải bitmap từ: " + lineFile.getPath());
            }

            Log.d(TAG, "Loaded outline bitmap dimensions: " + outlineBitmap.getWidth() + "x" + outlineBitmap.getHeight());
            // The outline must be loaded first, because setupOriginBitmap scales to its size.
            // Region state is built here, before any texture exists.
            validateColoringData();
            initializeColoredRegions();
            setupOriginBitmap();
            overlayBitmap = loadOverlayBitmap();

        } catch (Exception e) {
            Log.e(TAG, "Lỗi khi tải bitmap: " + e.getMessage(), e);
            throw new RuntimeException("Không thể tải bitmap cần thiết: " + e.getMessage(), e);
        }
    }

    private boolean isColoringMapValid() {
        return coloringMap != null && !coloringMap.isEmpty();
    }

    /**
     * A missing map is replaced by an empty one instead of failing, and fillColor and autoFill
     * then refuse to work. Because the map is static, the empty map is shared until setColoringMap
     * replaces it.
     */
    private void validateColoringData() {
        if (isColoringMapValid() && coloringPixels != null) {
            Log.d(TAG, "validateColoringData: Successfully validated - coloringMap có " + coloringMap.size() + " vùng màu");
            return;
        }
        if (coloringMap == null) {
            // initialize empty map to avoid null pointer if methods are called
            coloringMap = new HashMap<>();
        }
    }
    private void initializeColoredRegions() {
        coloredRegions.clear();
        regionColors.clear();
        if (isColoringMapValid()) {
            for (Integer colorKey : coloringMap.keySet()) {
                coloredRegions.put(colorKey, false);
            }
        }
        
        // **CACHE**: Tính toán tổng số pixel có thể tô một lần duy nhất
        calculateTotalColorablePixels();
    }

    /**
     * **CACHE**: Tính toán tổng số pixel có thể tô một lần duy nhất
     * Tối ưu hóa để tránh tính toán lặp lại mỗi lần gọi getColoringProgress()
     */
    private void calculateTotalColorablePixels() {
        // The total is the sum of all region point counts, with null lists counting as 0. Example:
        // regions of 100, 250 and 650 points give 1000. It is computed once because coloring never
        // changes region sizes.
        if (coloringMap == null || coloringMap.isEmpty()) {
            totalColorablePixels = 0;
            return;
        }

        int total = 0;
        for (Map.Entry<Integer, List<Point>> entry : coloringMap.entrySet()) {
            List<Point> points = entry.getValue();
            if (points != null) {
                total += points.size();
            }
        }

        totalColorablePixels = total;
        Log.d(TAG, "calculateTotalColorablePixels: Tổng số pixel có thể tô = " + totalColorablePixels);
    }
    private void setupOriginBitmap() {
        // Without a static origin bitmap nothing is set, and hasOriginBitmap stays false.
        if (staticOriginBitmap == null) return;
        Log.d(TAG, "Sử dụng originBitmap từ static");
        Bitmap originBitmap = staticOriginBitmap;
        hasOriginBitmap = true;
        // Resize originBitmap to match outlineBitmap size if needed
        if (originBitmap.getWidth() != outlineBitmap.getWidth() || originBitmap.getHeight() != outlineBitmap.getHeight()) {
            originBitmap = Bitmap.createScaledBitmap(originBitmap, outlineBitmap.getWidth(), outlineBitmap.getHeight(), true);
        }

        FloodFill.originBitmap = originBitmap; // Set the static field
    }

    /**
     * Load the saved coloring bitmap from the database and apply it to the texture
     */
    public boolean loadSavedColoringBitmap(long coloredId) {
        // A negative id means none. The method also returns false for a missing record, a missing
        // image or any exception. The database read is synchronous on the calling thread.
        if (coloredId < 0) {
            Log.d(TAG, "loadSavedColoringBitmap: coloredId không hợp lệ: " + coloredId);
            return false;
        }

        try {
            // Lấy entity từ database
            ColoredPictureEntity entity = RoomManagerProvider.getInstance(context).getRepository()
                    .getColoredPictureByIdSync(coloredId);
            
            if (entity == null) {
                Log.d(TAG, "loadSavedColoringBitmap: Không tìm thấy bản ghi với coloredId: " + coloredId);
                return false;
            }

            // Load bitmap từ file
            ImageSaver imageSaver = new ImageSaver(context);
            Bitmap loadedBitmap = imageSaver.setFileName(entity.getImagePath())
                                          .setDirectoryName(AppConstants.INSTANCE.getBITMAPS_STORE())
                                          .load();
            
            if (loadedBitmap == null) {
                Log.d(TAG, "loadSavedColoringBitmap: Không thể load bitmap từ: " + entity.getImagePath());
                return false;
            }

            // Resize saved bitmap to match outline bitmap size
            Bitmap finalBitmap = loadedBitmap;
            // Scaled to the outline size so pixel positions line up with coloringMap coordinates.
            // The source is recycled only when a scaled copy replaced it.
            if (loadedBitmap.getWidth() != outlineBitmap.getWidth() || loadedBitmap.getHeight() != outlineBitmap.getHeight()) {
                finalBitmap = Bitmap.createScaledBitmap(loadedBitmap, outlineBitmap.getWidth(), outlineBitmap.getHeight(), true);
                loadedBitmap.recycle(); // Recycle original after scaling
            }

            // Set savedColoringBitmap
            savedColoringBitmap = finalBitmap;
            
            // Scan regions from the saved bitmap
            scanColoredRegionsFromBitmap();
            
            // Update texture on GL thread
            if (glSurfaceView != null) {
                // The texture upload is queued for the GL thread; region state has already been
                // rescanned on this thread by then.
                glSurfaceView.queueEvent(() -> {
                    textureManager.updateSavedColoringTexture(savedColoringBitmap);
                    requestRender();
                });
            }
            
            Log.d(TAG, "loadSavedColoringBitmap: Đã load thành công bitmap đã tô cho coloredId: " + coloredId);
            return true;
            
        } catch (Exception e) {
            Log.e(TAG, "loadSavedColoringBitmap: Lỗi khi load bitmap: " + e.getMessage(), e);
            return false;
        }
    }
    
    /**
     * Scan the saved coloring bitmap to find which regions are colored
     * and populate coloredRegions and regionColors
     */
    private void scanColoredRegionsFromBitmap() {
        // Without the saved bitmap, region data or pixel keys, the previous region state is left
        // untouched.
        if (savedColoringBitmap == null || !isColoringMapValid() || coloringPixels == null) {
            return;
        }
        
        int bitmapWidth = savedColoringBitmap.getWidth();
        int bitmapHeight = savedColoringBitmap.getHeight();
        
        // Get pixel data from saved coloring bitmap (not outline bitmap)
        int[] pixels = new int[bitmapWidth * bitmapHeight];
        // Reads the whole bitmap at once; e.g. a 2048x2048 picture needs about 4 million ints (16
        // MB).
        savedColoringBitmap.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
        
        // Reset all region states trước khi scan
        if (coloredRegions != null && !coloredRegions.isEmpty()) {
            // Every known region is reset to uncolored and regionColors is cleared, so the result
            // reflects only the saved bitmap. colorMappingManager is not touched.
            for (Integer colorKey : coloredRegions.keySet()) {
                coloredRegions.put(colorKey, false);
            }
        }
        
        // Clear regionColors map để bắt đầu fresh
        regionColors.clear();
        
        // Scan every region of the coloring map against the saved coloring bitmap
        for (Map.Entry<Integer, List<Point>> entry : coloringMap.entrySet()) {
            int colorKey = entry.getKey();
            List<Point> points = entry.getValue();
            
            if (points == null || points.isEmpty()) continue;
            
            // Sample from first point of each region
            Point firstPoint = points.get(0);
            // Each region is judged only by the color at its first point; a point outside the
            // bitmap skips the region.
            if (firstPoint.x < 0 || firstPoint.x >= bitmapWidth || 
                firstPoint.y < 0 || firstPoint.y >= bitmapHeight) continue;
            
            // Get pixel color from saved coloring bitmap
            int pixelIndex = firstPoint.y * bitmapWidth + firstPoint.x;
            int originalColor = pixels[pixelIndex];
            
            int red = Color.red(originalColor);
            int green = Color.green(originalColor);
            int blue = Color.blue(originalColor);
            int alpha = Color.alpha(originalColor);
            
            // A region is colored if it's not transparent, not white background and not black outline
            boolean isColored = alpha > 0 && !isWhiteColor(originalColor) && !isBlackColor(originalColor);
            
            // Counts as colored when alpha > 0, the color is not near-white and it is not pure
            // black. E.g. #FFF5F5F5 (channels 245) counts as background, while #FFF0F0F0 (240) and
            // #FF010101 count as colored.
            if (isColored) {
                coloredRegions.put(colorKey, true);
                regionColors.put(colorKey, originalColor);
            }
        }
        
        Log.d(TAG, "scanColoredRegionsFromBitmap: Đã quét " + regionColors.size() + " vùng đã tô màu");
    }
    
    /**
     * Check if color is white (background)
     */
    private boolean isWhiteColor(int color) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        
        // Consider colors close to white as background
        return red > 240 && green > 240 && blue > 240;
    }
    
    /**
     * Check if color is black (outline)
     */
    private boolean isBlackColor(int color) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        
        // Only pure black counts as outline
        return red == 0 && green == 0 && blue == 0;
    }
    
    /**
     * Tải overlay bitmap
     */
    private Bitmap loadOverlayBitmap() {
        // The overlay is optional. Returning null here makes bindTextures upload hasOverlay = 0.
        File folder = new File(context.getFilesDir(), AppConstants.INSTANCE.getBITMAPS_STORE() + "/" + picId);
        File overlayFile = new File(folder, "saihong_fad6da.png");
        if (overlayFile.exists() && overlayFile.canRead()) {
            Bitmap bitmap = DefaultBitmapDecoder.createBitmap(overlayFile.getPath(), context, true, 0, 0, !Utils.isHighPerformance(),false);
            if (bitmap != null) return bitmap;
        }
        Log.d(TAG, "loadOverlayBitmap: File overlay không tồn tại hoặc không thể đọc");
        return null;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Log.d(TAG, "onSurfaceCreated: OpenGL surface created. isFirstSurfaceCreation: " + isFirstSurfaceCreation);

        // A repeated surface creation means the old GL context and its textures are gone, so the
        // number label textures are rebuilt. The first creation has nothing to rebuild.
        if (!isFirstSurfaceCreation && numberColoringManager != null) {
            numberColoringManager.recreateAllNumberLabelTexturesForGLContextLoss();
        }

        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        if (!shaderManager.areShaderCodesLoaded()) {
            shaderManager.loadShaders(context);
        }
        shaderManager.initializeShaders();
        bufferManager.initialize();

        
        try {
            if (isFirstSurfaceCreation) {
                Log.d(TAG, "onSurfaceCreated: First surface creation - khởi tạo môi trường OpenGL");
            } else {
                Log.d(TAG, "onSurfaceCreated: GL context restore - tái tạo môi trường OpenGL");
            }
                
            // This white clear color replaces the transparent one set above; frames are cleared
            // with it.
            GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
            
            // Khởi tạo shaders
            if (!shaderManager.areShaderCodesLoaded()) {
                shaderManager.loadShaders(context);
            }
            shaderManager.initializeShaders();

            // Luôn recreate textures khi onSurfaceCreated được gọi
            textureManager.forceRecreateTextures(outlineBitmap, coloringMapBitmap, overlayBitmap, staticOriginBitmap, savedColoringBitmap);
            
            // Initialize color mapping texture after OpenGL context is ready
            colorMappingManager.forceUpdateTexture();
            
            // Enable blending
            setupBlending();

            // Tạo framebuffer ban đầu
            createFramebuffer();
            
            // Apply pending saved coloring after OpenGL is fully initialized
            if (pendingColoredId >= 0) {
                // The saved coloring is loaded only after the textures exist, so its queued
                // texture upload has a context. The database read runs on the GL thread here.
                Log.d(TAG, "onSurfaceCreated: Loading pending saved coloring for coloredId: " + pendingColoredId);
                boolean loaded = loadSavedColoringBitmap(pendingColoredId);
                if (loaded) {
                    Log.d(TAG, "onSurfaceCreated: Successfully loaded saved coloring");
                } else {
                    Log.d(TAG, "onSurfaceCreated: Failed to load saved coloring");
                }
                // Cleared even on failure, so a later context loss does not load it again.
                pendingColoredId = -1; // Clear pending state
            }
            
            // Luôn sử dụng flipped texture coordinates
            useFlippedTexCoords = true;
            
            // Later calls are treated as context restores. The flipped coordinates chosen just
            // above also change convertBitmapCoordToGLViewCoord.
            isFirstSurfaceCreation = false;
            
            Log.d(TAG, "onSurfaceCreated: Khởi tạo OpenGL thành công");
        } catch (Exception e) {
            Log.e(TAG, "onSurfaceCreated error: " + e.getMessage(), e);
        }
    }

    /**
     * Thiết lập OpenGL blending
     */
    private void setupBlending() {
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    /**
     * Tạo lại framebuffer
     */
    private void createFramebuffer() {
        // The offscreen buffer is sized to the outline bitmap, not the view, and rebuilt on every
        // surface creation and size change. Without an outline bitmap it stays uninitialized.
        if (mainFrameBuffer != null) mainFrameBuffer.delete();
        mainFrameBuffer = new FrameBuffer();
        if (outlineBitmap != null) mainFrameBuffer.initialize(outlineBitmap.getWidth(), outlineBitmap.getHeight());
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Log.d(TAG, "onSurfaceChanged: width=" + width + ", height=" + height);
        
        // Cập nhật viewport
        viewWidth = width;
        viewHeight = height;
        GLES20.glViewport(0, 0, width, height);
        
        // Reset transformation
        resetTransformation();

        // Every size change resets zoom and pan before the matrix is rebuilt.
        computeProjectionMatrix(width, height);
        
        // Tạo lại textures với bitmap hiện tại nếu cần
        textureManager.recreateTexturesIfNeeded(outlineBitmap, coloringMapBitmap);
        // Update color mapping texture
        colorMappingManager.updateTexture();
        createFramebuffer();
    }
    
    /**
     * Reset transformation về giá trị mặc định
     */
    private void resetTransformation() {
        scale = 1.0f; 
        translateX = 0.0f; 
        translateY = 0.0f;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        try {
            // Render to the framebuffer first when it is available
            boolean useFrameBuffer = mainFrameBuffer != null && mainFrameBuffer.isInitialized();
            if (useFrameBuffer) {
                mainFrameBuffer.begin();
            }
            
            // Clear và setup
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            // drawNumberLabelsGL ends with GL_BLEND disabled, so blending is switched on again
            // here every frame before the scene pass.
            setupBlending();
            
            // Render scene - chỉ khi có thể render
            if (canRender()) {
                renderScene();
            }
            
            // Vẽ các số lên trên cùng của scene (vào framebuffer)
            drawNumberLabelsGL();
            
            if (useFrameBuffer) {
                mainFrameBuffer.end();
                
                // Switch to default framebuffer and render FBO content to screen
                GLES20.glViewport(0, 0, viewWidth, viewHeight);
                // createFinalBitmapFromFrameBuffer leaves the viewport at the bitmap size, so the
                // screen pass always restores the view size here.
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                
                // Copies the offscreen picture to the screen. The labels are already inside it and
                // are not drawn again.
                renderFrameBufferToScreen();
            }
            
            // Check for errors
            checkGLError();
            
        } catch (Exception e) {
            // Exceptions are logged and the frame is skipped rather than propagated out of
            // onDrawFrame.
            Log.e(TAG, "onDrawFrame error: " + e.getMessage(), e);
        }
    }
    
    /**
     * Vẽ các số bằng texture trong không gian pixel của view (phép chiếu trực giao)
     */
    private void drawNumberLabelsGL() {
        // Draws whatever list setNumberLabelsToDraw last handed over. An empty list skips every GL
        // change here, including the final blend disable.
        if (numberLabelsToDraw == null || numberLabelsToDraw.isEmpty()) {
            return;
        }

        Log.d(TAG, "drawNumberLabelsGL: Drawing " + numberLabelsToDraw.size() + " numbers. View size: " + viewWidth + "x" + viewHeight + ", Texture Program: " + shaderManager.textureProgram);

        // 1. Sử dụng chương trình shader chuyên dụng cho việc vẽ texture
        GLES20.glUseProgram(shaderManager.textureProgram);

        // 2. Tạo ma trận chiếu trực giao để ánh xạ pixel trực tiếp đến không gian NDC.
        // Ma trận này chuyển đổi tọa độ pixel (0,0) ở góc dưới bên trái và (viewWidth, viewHeight) ở góc trên bên phải sang không gian NDC.
        float[] modelProjectionMatrix = new float[16];
        Matrix.setIdentityM(modelProjectionMatrix, 0);
        // Maps view pixels (0,0)-(viewWidth, viewHeight) to NDC with y pointing up. The z range
        // -1..1 covers the quads at z 0.
        Matrix.orthoM(modelProjectionMatrix, 0, 0, viewWidth, 0, viewHeight, -1, 1);

        // Tải ma trận này lên vertex shader
        GLES20.glUniformMatrix4fv(shaderManager.textureMVPMatrixHandle, 1, false, modelProjectionMatrix, 0);

        // 3. Bật blending để hỗ trợ độ trong suốt của số
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // 4. Vòng lặp để vẽ từng số
        for (NumberColoringManager.NumberLabelInfo label : numberLabelsToDraw) {
            // Labels that have no texture yet (handle 0) are skipped.
            if (label.textureHandle == 0) {
                Log.w(TAG, "drawNumberLabelsGL: Skipping regionId " + label.regionId + " due to zero texture handle.");
                continue; // Bỏ qua nếu không có texture
            }

            // Sử dụng helper function để chuyển đổi tọa độ
            PointF glViewCoords = convertBitmapCoordToGLViewCoord(label.centroid);
            if (glViewCoords == null) {
                Log.e(TAG, "drawNumberLabelsGL: Failed to convert bitmap coord for regionId " + label.regionId);
                continue;
            }
            
            // Tọa độ viewY cần được lật cho đúng với không gian ortho 2D của chúng ta
            float x = glViewCoords.x;
            // The ortho space has y = 0 at the bottom, while the converted point has y growing
            // downward, so y is mirrored against the view height.
            float y = viewHeight - glViewCoords.y;

            // 5. Tính toán kích thước quad dựa trên textSize
            float scale = getScale();
            // label.textSize được tính theo sp. Cần lấy giá trị px theo scaledDensity của thiết bị.
            float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
            // Quad side in view pixels is the sp size times scaledDensity times zoom, so labels
            // grow with zoom. Example: 14 sp at density 3.0 and scale 2 gives 84 px.
            float finalSize = label.textSize * scaledDensity * scale;

            // DEBUG: Log thông tin vẽ số
            Log.d(TAG, "Drawing number " + label.regionId + ": " +
                    "Centroid(" + label.centroid.x + "," + label.centroid.y + ") -> " +
                    "GLView(" + glViewCoords.x + "," + glViewCoords.y + ") -> " +
                    "Final Quad Pos/Size: x=" + (x - finalSize / 2) + ", y=" + (y - finalSize / 2) + ", size=" + finalSize + ", " +
                    "Scale: " + scale);

           // Canh giữa quad vào tâm của tọa độ
           float left = x - finalSize / 2.0f;
           float right = left + finalSize;
           float bottom = y - finalSize / 2.0f;
           float top = bottom + finalSize;

            // The bottom-left, bottom-right, top-left, top-right order forms the triangle strip
            // and must stay aligned with texCoords below.
            float[] quadVertices = {
                    left,  bottom, 0.0f, // Bottom-left
                    right, bottom, 0.0f, // Bottom-right
                    left,  top,    0.0f, // Top-left
                    right, top,    0.0f  // Top-right
            };

            // Direct buffers are allocated anew for each label in each frame; the draw call reads
            // them before the loop moves on.
            FloatBuffer vertexBuffer = ByteBuffer.allocateDirect(quadVertices.length * 4)
                    .order(ByteOrder.nativeOrder()).asFloatBuffer();
            vertexBuffer.put(quadVertices).position(0);

            FloatBuffer texBuffer = ByteBuffer.allocateDirect(8 * 4)
                    .order(ByteOrder.nativeOrder()).asFloatBuffer();
            // Tọa độ texture chuẩn, không cần lật vì ma trận chiếu đã xử lý
            float[] texCoords = {
                    0.0f, 0.0f,
                    1.0f, 0.0f,
                    0.0f, 1.0f,
                    1.0f, 1.0f
            };
            texBuffer.put(texCoords).position(0);

            if (DEBUG_DRAW_SOLID_NUMBERS) {
                // DEBUG: Draw solid red color for numbers
                int solidColorHandle = GLES20.glGetUniformLocation(shaderManager.textureProgram, "uSolidColor");
                if (solidColorHandle != -1) {
                    GLES20.glUniform4f(solidColorHandle, 1.0f, 0.0f, 0.0f, 1.0f); // Solid red
                }
                // No texture binding for solid color
            } else {
                // Normal texture rendering
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, label.textureHandle);
                GLES20.glUniform1i(shaderManager.textureSamplerHandle, 0);
            }

            GLES20.glEnableVertexAttribArray(shaderManager.texturePositionHandle);
            GLES20.glVertexAttribPointer(shaderManager.texturePositionHandle, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
            
            if (!DEBUG_DRAW_SOLID_NUMBERS) {
                GLES20.glEnableVertexAttribArray(shaderManager.textureTexCoordHandle);
                GLES20.glVertexAttribPointer(shaderManager.textureTexCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texBuffer);
            }

            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

            GLES20.glDisableVertexAttribArray(shaderManager.texturePositionHandle);
            if (!DEBUG_DRAW_SOLID_NUMBERS) {
                GLES20.glDisableVertexAttribArray(shaderManager.textureTexCoordHandle);
            }
            
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }

        // Disable blend after drawing numbers
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /**
     * Kiểm tra xem có thể render hay không
     */
    private boolean canRender() {
        // Kiểm tra shader chính có được tạo thành công không
        boolean hasMainProgram = shaderManager.mainProgram > 0;
        
        // Kiểm tra texture cần thiết có tồn tại không
        boolean hasOutlineTexture = textureManager.outlineHandle > 0;
        boolean hasColoringTexture = textureManager.coloringMapHandle > 0;
        
        // Kiểm tra buffer có được khởi tạo không
        boolean hasBuffers = bufferManager.vertexBuffer != null && 
                           bufferManager.texCoordBuffer != null && 
                           bufferManager.indexBuffer != null;
        
        // All four resources must exist. Otherwise the scene is skipped and a warning is logged on
        // every frame until they appear.
        boolean canRenderResult = hasMainProgram && hasOutlineTexture && hasColoringTexture && hasBuffers;
        
        if (!canRenderResult) {
            Log.w(TAG, "canRender: Missing required resources - " +
                    "program:" + hasMainProgram + " " +
                    "outline:" + hasOutlineTexture + " " +
                    "coloring:" + hasColoringTexture + " " +
                    "buffers:" + hasBuffers);
        }
        
        return canRenderResult;
    }

    /**
     * Render scene chính
     */
    private void renderScene() {
        // Use main shader program
        GLES20.glUseProgram(shaderManager.mainProgram);
        
        // Setup vertex attributes
        setupVertexAttributes();
        
        // Setup uniforms
        setupUniforms();
        
        // Bind textures
        bindTextures();
        
        // Vẽ triangles
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, bufferManager.indexBuffer);
        
        // Disable vertex arrays
        disableVertexAttributes();
    }

    /**
     * Thiết lập vertex attributes
     */
    private void setupVertexAttributes() {
        // Enable and set vertex position
        GLES20.glEnableVertexAttribArray(shaderManager.positionHandle);
        GLES20.glVertexAttribPointer(shaderManager.positionHandle, 3, GLES20.GL_FLOAT, false, 0, bufferManager.vertexBuffer);
        
        // Enable and set texture coordinates
        GLES20.glEnableVertexAttribArray(shaderManager.texCoordHandle);
        // The flipped buffer is in use once onSurfaceCreated has completed. The capture in
        // createFinalBitmapFromFrameBuffer switches it off temporarily.
        FloatBuffer texBuffer = useFlippedTexCoords ? 
            bufferManager.flippedTexCoordBuffer : bufferManager.texCoordBuffer;
        GLES20.glVertexAttribPointer(shaderManager.texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texBuffer);
    }

    /**
     * Thiết lập uniforms
     */
    private void setupUniforms() {
        // Set MVP matrix
        GLES20.glUniformMatrix4fv(shaderManager.mvpMatrixHandle, 1, false, mvpMatrix, 0);
        
        // Set render mode
        GLES20.glUniform1i(shaderManager.renderModeHandle, 2);
        
        // Set boolean flags
        boolean hasOriginBitmap = textureManager.originHandle != 0 && 
                                 staticOriginBitmap != null && !staticOriginBitmap.isRecycled();
        // Set to 1 only when the texture exists and the static bitmap is present and not recycled.
        GLES20.glUniform1i(shaderManager.hasOriginHandle, hasOriginBitmap ? 1 : 0);
        
        // Check savedColoringBitmap availability
        boolean hasSavedColoring = textureManager.savedColoringHandle != 0 && 
                                  savedColoringBitmap != null && !savedColoringBitmap.isRecycled();
        // reset() recycles and nulls savedColoringBitmap on its own thread before the queued
        // texture clear runs. This check turns the flag off from the next frame either way.
        GLES20.glUniform1i(shaderManager.hasSavedColoringHandle, hasSavedColoring ? 1 : 0);
        
        // Set useEffect flag
        GLES20.glUniform1i(shaderManager.useEffectHandle, useEffect ? 1 : 0);
        
        // Set canvas size
        if (shaderManager.canvasSizeHandle != -1 && outlineBitmap != null) {
            GLES20.glUniform2f(shaderManager.canvasSizeHandle,
                outlineBitmap.getWidth(),
                outlineBitmap.getHeight());
        }
        
        // Set animation uniforms
        setupAnimationUniforms();
        
        // Set highlight uniforms
        if (shaderManager.highlightColorKeyHandle != -1) {
            // Channels are normalized to 0..1, e.g. 0xFF3366CC becomes (0.2, 0.4, 0.8, 1.0). The
            // transparent key uploads all zeros.
            GLES20.glUniform4f(shaderManager.highlightColorKeyHandle,
                Color.red(selectedColorKey) / 255f,
                Color.green(selectedColorKey) / 255f,
                Color.blue(selectedColorKey) / 255f,
                Color.alpha(selectedColorKey) / 255f);
        }
        
        // Set region ID highlight uniforms (for number-based effect selection)
        if (shaderManager.highlightRegionIdHandle != -1) {
            GLES20.glUniform1i(shaderManager.highlightRegionIdHandle, this.selectedRegionId);
        }
        
        // Set selected region IDs (for effect selection)
        if (shaderManager.highlightRegionIdsHandle != -1 && shaderManager.highlightRegionCountHandle != -1) {
            // Only the first selectedRegionCount ids are uploaded. setSelectedRegionIds sets count
            // and array together and caps both at 16; a count of 0 uploads no ids.
            GLES20.glUniform1iv(shaderManager.highlightRegionIdsHandle, selectedRegionCount, selectedRegionIds, 0);
            GLES20.glUniform1i(shaderManager.highlightRegionCountHandle, selectedRegionCount);
        }
    }
    
    /**
     * Thiết lập animation uniforms
     */
    private void setupAnimationUniforms() {
        if (shaderManager.animationIsAnimatingHandle != -1) {
            GLES20.glUniform1i(shaderManager.animationIsAnimatingHandle, animationState.isAnimating ? 1 : 0);
        }
        if (shaderManager.animationCenterHandle != -1) {
            // touchCenter is normalized to the bitmap (0..1). The radius is in whatever units the
            // fill that started the animation chose.
            GLES20.glUniform2f(shaderManager.animationCenterHandle, animationState.touchCenterX, animationState.touchCenterY);
        }
        if (shaderManager.animationRadiusHandle != -1) {
            GLES20.glUniform1f(shaderManager.animationRadiusHandle, animationState.currentRadius);
        }
        if (shaderManager.animationColorHandle != -1) {
            float r = Color.red(animationState.color) / 255f;
            float g = Color.green(animationState.color) / 255f;
            float b = Color.blue(animationState.color) / 255f;
            float a = Color.alpha(animationState.color) / 255f;
            GLES20.glUniform4f(shaderManager.animationColorHandle, r, g, b, a);
        }
        if (shaderManager.animationEffectIdHandle != -1) {
            GLES20.glUniform1i(shaderManager.animationEffectIdHandle, animationState.effectId);
        }
        
        // Target color key of the animation
        if (shaderManager.animationTargetColorHandle != -1) {
            float targetR = Color.red(animationState.colorKey) / 255f;
            float targetG = Color.green(animationState.colorKey) / 255f;
            float targetB = Color.blue(animationState.colorKey) / 255f;
            float targetA = Color.alpha(animationState.colorKey) / 255f;
            GLES20.glUniform4f(shaderManager.animationTargetColorHandle, targetR, targetG, targetB, targetA);
        }
        
        // Multiple animated region IDs
        int animatedRegionIdsLocation = GLES20.glGetUniformLocation(shaderManager.mainProgram, "uAnimatedRegionIds");
        int animatedRegionCountLocation = GLES20.glGetUniformLocation(shaderManager.mainProgram, "uAnimatedRegionCount");
        
        // Both uniforms are looked up by name every frame and skipped when the program lacks them.
        // Only the first animatedRegionCount ids are sent, and a count of 0 is sent once
        // clearMultiRegionAnimation has run.
        if (animatedRegionIdsLocation != -1 && animatedRegionCountLocation != -1) {
            // Upload only the used part of the array
            GLES20.glUniform1iv(animatedRegionIdsLocation, animatedRegionCount, animatedRegionIds, 0);
            GLES20.glUniform1i(animatedRegionCountLocation, animatedRegionCount);
        }
    }

    /**
     * Bind textures vào texture units
     */
    private void bindTextures() {
        // Bind main textures
        bindTextureToUnit(TEXTURE_UNIT_OUTLINE, textureManager.outlineHandle, "sTexture");
        bindTextureToUnit(TEXTURE_UNIT_COLOR, textureManager.coloringMapHandle, "sColoringMap");
        
        // Bind savedColoringMap texture to unit 11
        if (textureManager.savedColoringHandle != 0) {
            // Bound only once updateSavedColoringTexture has produced a handle. The matching
            // hasSavedColoring flag is set in setupUniforms.
            bindTextureToUnit(11, textureManager.savedColoringHandle, "sColoringSavedMap");
        }
        
        // Bind color mapping texture
        if (colorMappingManager.getTextureHandle() != 0) {
            bindTextureToUnit(12, colorMappingManager.getTextureHandle(), "sColorMappingTexture");
            // Set mapping count uniform
            if (shaderManager.colorMappingCountHandle != -1) {
                GLES20.glUniform1i(shaderManager.colorMappingCountHandle, colorMappingManager.getMappingCount());
            }
        }
        
        // Set overlay uniform
        boolean hasOverlayTexture = textureManager.overlayHandle != 0 && 
                                   overlayBitmap != null && !overlayBitmap.isRecycled();
        // hasOverlay is uploaded every frame, so a missing or recycled overlay switches it to 0
        // even while a texture handle exists.
        shaderManager.setUniform("hasOverlay", hasOverlayTexture ? 1 : 0);

        // Bind overlay texture if available
        if (hasOverlayTexture) {
            bindTextureToUnit(TEXTURE_UNIT_OVERLAY, textureManager.overlayHandle, "sOverlay");
        }

        // Bind origin texture if available
        if (textureManager.originHandle != 0) {
            bindTextureToUnit(TEXTURE_UNIT_ORIGIN, textureManager.originHandle, "sOriginMap");
        }

        // Bind effect textures (only when not animating)
        if (!animationState.isAnimating) {
            // While an animation runs, effect maps are neither created nor bound for that frame.
            bindEffectTextures();
        }

        // Bind material textures for material color mappings
        textureManager.ensureMaterialTextureCreated(1);
        // The material atlas is ensured every frame and bound on unit 20 once its handle is
        // non-zero.
        if (textureManager.materialAtlasHandle != 0) {
            bindTextureToUnit(20, textureManager.materialAtlasHandle, "sMaterialAtlas");
        }
    }

    /**
     * Bind effect textures vào units
     */
    private void bindEffectTextures() {
        // Bind effect textures từ unit 5 trở đi (dựa trên effect type)
        for (int i = 1; i <= TextureManager.EFFECT_COUNT; i++) {
            // Effect i goes to unit 4 + i and sampler "sEffectMap" + i, so effect 1 uses unit 5
            // and effect 6 uses unit 10. Textures are created on first bind, not at load, and the
            // loop never passes effectHandles.length.
            if (i <= textureManager.effectHandles.length) {
                // Tạo texture chỉ khi sử dụng lần đầu
                textureManager.ensureEffectTextureCreated(i);
                
                int effectHandle = textureManager.effectHandles[i - 1];
                if (effectHandle != 0) {
                    bindTextureToUnit(TEXTURE_UNIT_EFFECT + i, effectHandle, "sEffectMap" + i);
                }
            }
        }
    }


    /**
     * Helper method để bind texture vào specific unit
     */
    private void bindTextureToUnit(int unit, int handle, String uniformName) {
        textureManager.bindTextureToUnit(unit, handle, uniformName, shaderManager);
    }

    /**
     * Disable vertex attributes
     */
    private void disableVertexAttributes() {
        GLES20.glDisableVertexAttribArray(shaderManager.positionHandle);
        GLES20.glDisableVertexAttribArray(shaderManager.texCoordHandle);
    }

    /**
     * Render framebuffer content to screen
     */
    private void renderFrameBufferToScreen() {
        // Use main shader program
        GLES20.glUseProgram(shaderManager.mainProgram);
        
        // Enable vertex attributes
        GLES20.glEnableVertexAttribArray(shaderManager.positionHandle);
        GLES20.glVertexAttribPointer(shaderManager.positionHandle, 3, GLES20.GL_FLOAT, false, 0, bufferManager.vertexBuffer);
        
        GLES20.glEnableVertexAttribArray(shaderManager.texCoordHandle);
        GLES20.glVertexAttribPointer(shaderManager.texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, bufferManager.texCoordBuffer);
        
        // Bind framebuffer texture
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // The offscreen texture already holds the zoomed and panned scene. It is therefore drawn
        // with an identity matrix, unflipped texture coordinates and render mode 3.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mainFrameBuffer.getTextureId());
        shaderManager.setUniform("sTexture", 0);
        
        // Use identity matrix for fullscreen render
        float[] identityMatrix = new float[16];
        Matrix.setIdentityM(identityMatrix, 0);
        GLES20.glUniformMatrix4fv(shaderManager.mvpMatrixHandle, 1, false, identityMatrix, 0);
        
        // Set render mode for fullscreen
        GLES20.glUniform1i(shaderManager.renderModeHandle, 3);
        
        // Draw
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, bufferManager.indexBuffer);
        
        // Cleanup
        GLES20.glDisableVertexAttribArray(shaderManager.positionHandle);
        GLES20.glDisableVertexAttribArray(shaderManager.texCoordHandle);
    }

    /**
     * Check OpenGL errors
     */
    private void checkGLError() {
        // Each glGetError call returns one flag, so at most one pending error is logged per frame.
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.e(TAG, "OpenGL error: " + error);
        }
    }

    public void fillColor(float x, float y, int newColor) {
        fillColor(x, y, newColor, 0); // Default to no effect when not specified
    }
    
    public void fillColor(float x, float y, int newColor, int effectId) {
        Log.d(TAG, "fillColor: Bắt đầu tô màu tại (" + x + "," + y + ") với màu " + String.format("#%08X", newColor) + ", hiệu ứng: " + effectId);
        
        // Needs region data and the per-pixel key table. x and y are view pixels and are converted
        // below.
        if (!isColoringMapValid() || coloringPixels == null) {
            Log.e(TAG, "fillColor: Coloring map not valid or coloring pixels is null. Cannot fill color.");
            return;
        }
        
        Point p = convertTouchToBitmapCoord(x, y);
        if (p == null) {
            return;
        }
        
        // Stored before fillRegion so the animation it starts spreads from the touched pixel.
        updateTouchCenter(p);
        fillRegion(p, newColor, effectId);
        requestRender();
    }

    /**
     * Cập nhật tâm touch cho effect
     */
    private void updateTouchCenter(Point p) {
        int width = outlineBitmap.getWidth();
        int height = outlineBitmap.getHeight();
        // Normalized to 0..1 of the bitmap, e.g. point (512, 256) in a 1024x1024 picture gives
        // (0.5, 0.25).
        animationState.touchCenterX = (float)p.x / width;
        animationState.touchCenterY = (float)p.y / height;
        Log.d(TAG, "updateTouchCenter: Set touch center to (" + animationState.touchCenterX + "," + animationState.touchCenterY + ") from bitmap point (" + p.x + "," + p.y + ")");
    }
    
    private void requestRender() {
        if (glSurfaceView != null) glSurfaceView.requestRender();
    }
    
    /**
     * Bắt đầu animation cho fill region
     */
    private void startFillAnimation(int colorKey, List<Point> regionPoints, int newColor, int effectId) {
        // A running animation is finished first, so its pending color is committed before the
        // state is overwritten for the new one.
        if (animationState.isAnimating) finishFillAnimation();
        
        animationState.isAnimating = true;
        animationState.startTime = System.currentTimeMillis();
        animationState.color = newColor;
        animationState.colorKey = colorKey;
        animationState.effectId = effectId;
        animationState.hasPendingColorApplication = true;
        animationState.pendingColor = newColor;
        animationState.pendingEffectId = effectId;
        
        // Max radius is half of the largest bitmap dimension
        animationState.maxRadius = Math.max(outlineBitmap.getWidth(), outlineBitmap.getHeight()) * 0.5f;
        
        // Skip animation if effects are disabled
        if (!useAnimationEffect) {
            // Immediately apply effect mapping and finish animation
            animationState.currentRadius = animationState.maxRadius;
            // With effects off, the radius jumps to its maximum. finishFillAnimation then commits
            // the mapping and notifies the listener before this method returns.
            finishFillAnimation();
            return;
        }
        
        // Always start from radius 0 for progressive expansion
        animationState.currentRadius = 0.0f;
        
        // The spread runs on the main looper, and the mapping is committed only when the loop
        // reaches full progress. maxRadius is half the larger bitmap side in bitmap pixels, e.g.
        // 1000 for a 2000x1500 picture.
        startAnimationLoop();
    }
    
    private void startAnimationLoop() {
        // Always start from radius 0 for continuous progressive fill
        animationState.startTime = System.currentTimeMillis();
        animationState.currentRadius = 0.0f;
        final Runnable animationRunnable = new Runnable() {
            @Override
            public void run() {
                // Stops once finishFillAnimation or a reset has cleared isAnimating. The pending
                // handler callbacks are removed there as well.
                if (!animationState.isAnimating) return;
                long currentTime = System.currentTimeMillis();
                long elapsed = currentTime - animationState.startTime;
                float progress = Math.min(1.0f, elapsed / (float) FILL_ANIMATION_DURATION);
                // Quadratic ease-in. At half the duration (137.5 ms) progress is 0.5 and the
                // radius is only a quarter of maxRadius.
                animationState.currentRadius = animationState.maxRadius * (progress * progress);
                updateFillAnimationThrottled();
                if (progress < 1.0f) {
                    // Frames land on a fixed 16 ms grid measured from startTime, so a late
                    // callback does not push later frames back. Example: at 37 ms elapsed the next
                    // frame is due at 48 ms, an 11 ms delay.
                    long nextFrameTime = animationState.startTime + ((elapsed / ANIMATION_FRAME_DELAY) + 1) * ANIMATION_FRAME_DELAY;
                    long delay = Math.max(0, nextFrameTime - currentTime);
                    animationHandler.postDelayed(this, delay);
                } else {
                    finishFillAnimation();
                }
            }
        };
        animationHandler.post(animationRunnable);
    }
    
    /**
     * Cập nhật animation với throttling
     */
    private void updateFillAnimationThrottled() {
        if (!animationState.isAnimating) return;
        if (glSurfaceView != null) glSurfaceView.requestRender();
    }
    
    /**
     * Hoàn thành animation
     */
    private void finishFillAnimation() {
        if (!animationState.isAnimating) return;
        // Removes every callback on animationHandler, which carries only animation frames, so an
        // already scheduled frame cannot fire after the finish.
        animationHandler.removeCallbacksAndMessages(null);
        boolean wasAnimating = animationState.isAnimating;
        // The pending mapping must be applied before reset(), which clears the pending fields. The
        // listener hears about it only after the mapping is in place.
        if (animationState.hasPendingColorApplication) applyPendingColorMapping();
        animationState.reset();
        if (wasAnimating && listener != null) listener.onColoringUpdated();
    }
    
    /**
     * Apply pending color mapping immediately
     */
    private void applyPendingColorMapping() {
        int newColor = animationState.pendingColor;
        int effectId = animationState.pendingEffectId;
        
        // Apply color mapping for multi-region or single region
        if (isMultiRegionAnimating && animatedRegionCount > 0) {
            // Multi-region: Apply to all regions in animatedRegionIds
            int finalEffectId = effectId;
            int materialId = 0;
            // An effectId above 10 encodes a material: effectId 13 becomes effect 0 with material
            // 3. The single-region branch and applyColorMappingImmediately decode it the same way,
            // so all three must change together.
            if (effectId > 10) {
                finalEffectId = 0;
                materialId = effectId - 10;
            }
            
            for (int i = 0; i < animatedRegionCount; i++) {
                int regionId = animatedRegionIds[i];
                regionColors.put(regionId, newColor);
                coloredRegions.put(regionId, true);
                colorMappingManager.addOrUpdateMapping(regionId, newColor, finalEffectId, materialId);
                Log.d(TAG, "applyPendingColorMapping: Applied mapping for colorKey=" + String.format("#%08X", regionId) + ", newColor=" + String.format("#%08X", newColor) + ", effectId=" + finalEffectId + ", materialId=" + materialId);
            }
            
            clearMultiRegionAnimation();
            updateColorMappingTexture();
        } else {
            // Single region: Apply to the original colorKey
            int colorKey = animationState.colorKey;
            regionColors.put(colorKey, newColor);
            coloredRegions.put(colorKey, true);
            
            // Special handling for material colors (effectId > 10)
            int finalEffectId = effectId;
            int materialId = 0;
            if (effectId > 10) {
                finalEffectId = 0;
                materialId = effectId - 10;
            }
            
            colorMappingManager.addOrUpdateMapping(colorKey, newColor, finalEffectId, materialId);
            updateColorMappingTexture();
            Log.d(TAG, "applyPendingColorMapping: Applied mapping for colorKey=" + String.format("#%08X", colorKey) + ", newColor=" + String.format("#%08X", newColor) + ", effectId=" + finalEffectId + ", materialId=" + materialId);
        }
    }
    
    // Helper method to update color mapping texture
    private void updateColorMappingTexture() {
        // Without a view the mappings still change, but nothing reaches the GPU until a forced
        // update.
        if (glSurfaceView != null) {
            // Run the texture update on the GL thread
            glSurfaceView.queueEvent(() -> {
                try {
                    colorMappingManager.updateTexture();
                    requestRender();
                } catch (Exception e) {
                    Log.e(TAG, "Error updating color mapping texture: " + e.getMessage(), e);
                }
            });
        }
    }


    
    /**
     * Chuyển đổi tọa độ touch sang tọa độ bitmap
     */
    public Point convertTouchToBitmapCoord(float touchX, float touchY) {
        // Returns null until onSurfaceChanged or setViewSize has supplied a non-zero size, or when
        // the outline bitmap failed to load.
        if (viewWidth <= 0 || viewHeight <= 0 || outlineBitmap == null) return null;
        try {
            int bitmapWidth = outlineBitmap.getWidth();
            int bitmapHeight = outlineBitmap.getHeight();
            
            // **BƯỚC 1: Chuyển translate (NDC) sang không gian pixel**
            float pixelTranslateX = -translateX * (viewWidth / 2.0f);
            float pixelTranslateY = -translateY * (viewHeight / 2.0f);
            
            // Chuẩn hóa tọa độ touch sang không gian [-1, 1]
            float ndcX = (touchX / viewWidth) * 2f - 1f;
            float ndcY = (touchY / viewHeight) * 2f - 1f;
            
            // **BƯỚC 2: Áp dụng các phép biến đổi ngược (scale và translate)**
            ndcX = (pixelTranslateX + ndcX * (viewWidth * (1f / 2f)) / scale) / (viewWidth / 2);
            ndcY = (pixelTranslateY + ndcY * (viewHeight * (1f / 2f)) / scale) / (viewHeight / 2);
            
            // **BƯỚC 3: Compute aspect ratio scaling factors**
            float viewAspect = (float)viewWidth / viewHeight;
            float bitmapAspect = (float)bitmapWidth / bitmapHeight;
            float scaleX = 1, scaleY = 1;
            // These are the same letterbox factors computeProjectionMatrix uses: the axis with
            // spare room is squeezed. Example: a 1080x1920 view (aspect 0.5625) with a square
            // bitmap gives scaleY 0.5625. A touch at the top edge (ndcY -1) then becomes -1.78 and
            // clamps to row 0.
            if (bitmapAspect > viewAspect)
                scaleY = viewAspect / bitmapAspect;
            else
                scaleX = bitmapAspect / viewAspect;
            
            ndcX = (ndcX + translateX) / scaleX - translateX;
            ndcY = (ndcY + translateY) / scaleY - translateY;
            
            // **BƯỚC 4: Chuyển đổi từ NDC [-1, 1] sang [0, 1]**
            float normalizedX = (ndcX + 1f) / 2f;
            float normalizedY = (ndcY + 1f) / 2f;
            
            // **BƯỚC 5: Ánh xạ tọa độ chuẩn sang tọa độ bitmap**
            int bitmapX = Math.round(normalizedX * bitmapWidth);
            int bitmapY = Math.round(normalizedY * bitmapHeight);
            
            // **BƯỚC 6: Clamping: Constrain bitmapX, bitmapY về trong [0, bitmapWidth-1], [0, bitmapHeight-1]**
            bitmapX = Math.max(0, Math.min(bitmapX, bitmapWidth - 1));
            bitmapY = Math.max(0, Math.min(bitmapY, bitmapHeight - 1));
            
            return new Point(bitmapX, bitmapY);
        } catch (Exception e) {
            Log.e(TAG, "Lỗi khi chuyển đổi tọa độ: " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Tìm color key tại vị trí pixel
     */
    public int getColorKeyAt(Point p) {
        // 0 means no region. It is returned for missing data, out-of-range points and keys not in
        // coloringMap, so a region keyed 0 can never be filled by a tap.
        if (p == null || coloringMap == null || coloringPixels == null) return 0;

        int bitmapWidth = outlineBitmap.getWidth();
        int bitmapHeight = outlineBitmap.getHeight();

        if (p.x < 0 || p.x >= bitmapWidth || p.y < 0 || p.y >= bitmapHeight) {
            return 0;
        }

        int index = p.y * bitmapWidth + p.x;
        if (index >= 0 && index < coloringPixels.length) {
            int potentialColorKey = coloringPixels[index];
            // Return colorKey if it exists in coloringMap
            if (coloringMap.containsKey(potentialColorKey)) {
                return potentialColorKey;
            }
        }
        return 0; // No valid color key found at this point
    }

    /**
     * Tô màu region: materials are applied immediately, other colors are animated
     */
    private void fillRegion(Point startPoint, int fillColor, int effectId) {
        // Get color key at touch point
        int colorKeyToFill = getColorKeyAt(startPoint);
        // A tap on an outline or background pixel returns key 0 and stops here, before any undo
        // entry is pushed. Materials (effectId above 10) are then applied at once; all other fills
        // animate and are committed when the animation finishes.
        if (colorKeyToFill == 0) {
            return;
        }
        
        // Get region points for animation
        List<Point> regionPoints = coloringMap.get(colorKeyToFill);
        if (regionPoints == null || regionPoints.isEmpty()) {
            return;
        }
        
        // Save state for undo
        saveStateForUndo();
        
        // Material colors (effectId > 10) are applied immediately
        if (effectId > 10) {
            // Apply material color immediately without animation
            applyColorMappingImmediately(colorKeyToFill, fillColor, effectId);
            Log.d(TAG, "fillRegion: Applied material immediately for colorKey=" + 
                  String.format("#%08X", colorKeyToFill) + 
                  ", newColor=" + String.format("#%08X", fillColor) + 
                  ", materialId=" + (effectId - 10));
        } else {
            // Start animation for regular colors
            startFillAnimation(colorKeyToFill, regionPoints, fillColor, effectId);
            Log.d(TAG, "fillRegion: Started animation for region colorKey=" + 
                  String.format("#%08X", colorKeyToFill) + 
                  ", newColor=" + String.format("#%08X", fillColor) + 
                  ", effectId=" + effectId +
                  ", touchCenter=(" + animationState.touchCenterX + "," + animationState.touchCenterY + ")");
        }
    }
    
    /**
     * Apply color mapping immediately without animation
     */
    private void applyColorMappingImmediately(int colorKey, int newColor, int effectId) {
        // Update region colors and colored state
        regionColors.put(colorKey, newColor);
        coloredRegions.put(colorKey, true);
        
        // Special handling for material colors (effectId > 10)
        int finalEffectId = effectId;
        int materialId = 0;
        if (effectId > 10) {
            finalEffectId = 0; // No special effect for material colors
            materialId = effectId - 10; // Material id is encoded as effectId - 10
        }
        
        // Add mapping to color mapping manager
        colorMappingManager.addOrUpdateMapping(colorKey, newColor, finalEffectId, materialId);
        
        // Update color mapping texture
        updateColorMappingTexture();
        
        // Notified synchronously on the calling thread. Animated fills notify from
        // finishFillAnimation on the main looper instead.
        if (listener != null) {
            listener.onColoringUpdated();
        }
        
        Log.d(TAG, "applyColorMappingImmediately: Applied mapping for colorKey=" + 
              String.format("#%08X", colorKey) + 
              ", newColor=" + String.format("#%08X", newColor) + 
              ", effectId=" + finalEffectId +
              ", materialId=" + materialId);
    }
    
    /**
     * **UTILITY**: Kiểm tra xem vùng đã được tô với cùng màu và hiệu ứng chưa
     */
    private boolean isAlreadyFilledWithSameColorAndEffect(int colorKey, int newColor, int effectId) {
        if (!coloredRegions.containsKey(colorKey) || !coloredRegions.get(colorKey)) {
            Log.d(TAG, "isAlreadyFilledWithSameColorAndEffect: Vùng " + colorKey + " chưa được tô");
            return false;
        }
        
        // Get mapping for this color key
        ColorMapping mapping = colorMappingManager.getMapping(colorKey);
        if (mapping == null) {
            Log.d(TAG, "isAlreadyFilledWithSameColorAndEffect: Không tìm thấy mapping cho vùng " + colorKey);
            return false;
        }
        
        boolean sameColor = (mapping.getNewColor() == newColor);
        boolean sameEffect = (mapping.getEffectId() == effectId) || 
                           (mapping.getMaterialId() > 0 && effectId > 10 && mapping.getMaterialId() == effectId - 10);
        
        if (!sameColor) {
            Log.d(TAG, "isAlreadyFilledWithSameColorAndEffect: Vùng " + colorKey + " có màu khác - " +
                  "hiện tại: " + String.format("#%08X", mapping.getNewColor()) + ", mới: " + String.format("#%08X", newColor));
            return false;
        }
        
        if (!sameEffect) {
            Log.d(TAG, "isAlreadyFilledWithSameColorAndEffect: Vùng " + colorKey + " có effect khác - " +
                  "hiện tại effect: " + mapping.getEffectId() + " material: " + mapping.getMaterialId() + ", mới: " + effectId);
            return false;
        }
        
        Log.d(TAG, "isAlreadyFilledWithSameColorAndEffect: Vùng " + colorKey + " đã có cùng màu và effect, bỏ qua");
        return true;
    }
    
    private void saveStateForUndo() {
        // A full snapshot is taken before each change. The stack is unbounded and is cleared only
        // by reset().
        Map<Integer, ColorMapping> oldMappings = colorMappingManager.getAllMappings();
        Map<Integer, Boolean> oldColoredRegions = new HashMap<>(coloredRegions);

        Map<Integer, Integer> oldRegionColors = new HashMap<>(regionColors);
        undoStack.push(new ColoringAction(oldMappings, oldColoredRegions, oldRegionColors));

        Log.d(TAG, "saveStateForUndo: Saved state with " + oldMappings.size() + " mappings and " + oldColoredRegions.size() + " regions");
    }
    
    /**
     * Compute the MVP matrix that maintains the correct aspect ratio
     */
    private void computeProjectionMatrix(int width, int height) {
        // Builds the aspect scale, then zoom, then pan, by post-multiplication. A vertex p
        // therefore ends at aspect * scale * (p + translate). Example: a 1080x1920 view with a
        // square bitmap gives scaleY 0.5625, so the picture fills the width and 56.25% of the
        // height.
        if (width <= 0 || height <= 0 || outlineBitmap == null) return;
        Matrix.setIdentityM(mvpMatrix, 0);
        float viewAspect = (float) width / height;
        float bitmapAspect = (float) outlineBitmap.getWidth() / outlineBitmap.getHeight();
        if (!dontScale){
            float scaleX = 1,scaleY = 1;
            if (bitmapAspect > viewAspect)
                scaleY = viewAspect/bitmapAspect;
            else
                scaleX = bitmapAspect/viewAspect;
            Matrix.scaleM(mvpMatrix, 0, scaleX, scaleY, 1);
        }
        Matrix.scaleM(mvpMatrix, 0, scale, scale, 1);
        Matrix.translateM(mvpMatrix, 0, translateX, translateY, 0);
    }
    
    /**
     * Handle touch events
     */
    public boolean handleTouch(float x, float y, float lastX, float lastY, int action) {
        // Panning needs a zoom past 1.01 and at least 1 px of movement on one axis. Returns true
        // only when the pan was applied.
        if (action == MotionEvent.ACTION_MOVE && scale > 1.01f) {
            float dx = x - lastX;
            float dy = y - lastY;
            if(Math.abs(dx) >= 1f || Math.abs(dy) >= 1f) {
                // Convert pixel delta to NDC delta
                float normDx = dx / (viewWidth * (1f / 2f));    
                float normDy = dy / (viewHeight * (1f / 2f)) / scale;
                
                // Apply the delta to match exactly the finger movement
                translateX += normDx/scale;
                translateY += normDy;
                
                // Limit translation properly
                limitTranslation();
                computeProjectionMatrix(viewWidth, viewHeight);
                touchLastX = x;
                touchLastY = y;
                return true;
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            touchStartX = x;
            touchStartY = y;
            touchLastX = x;
            touchLastY = y;
        }
        return false;
    }
    
    private float touchStartX = 0f, touchStartY = 0f, touchLastX = 0f, touchLastY = 0f;
    
    /**
     * Scale and translate the view
     */
    public void scaleAndTranslate(float newScale, float focusX, float focusY) {
        Log.d(TAG, "scaleAndTranslate: newScale=" + newScale + ", focusX=" + focusX + ", focusY=" + focusY);

        if (viewWidth <= 0 || viewHeight <= 0 || outlineBitmap == null) {
            Log.w(TAG, "scaleAndTranslate: Skipping due to invalid view or bitmap dimensions.");
            return;
        }

        final float oldScale = this.scale;
        
        // The scale is clamped to [1, 5].
        // This prevents the user from zooming out the image past its original size.
        newScale = Math.max(1f, Math.min(newScale, 5.0f));

        Log.d(TAG, "scaleAndTranslate: oldScale=" + oldScale + ", clamped newScale=" + newScale);

        // Only perform transformation if scale has truly changed
        if (Math.abs(newScale - oldScale) >= 0.01f) {
            // Keep the focus point (pinch center) stationary during the zoom operation.
            
            // Convert focus point from screen coordinates to normalized device coordinates [-1, 1]
            final float xNdc = (focusX / viewWidth) * 2.0f - 1.0f;
            final float yNdc = (focusY / viewHeight) * 2.0f - 1.0f;

            // Calculate the focus point in the image's coordinate system, before this zoom.
            float aspectX = 1f, aspectY = 1f;
            if (!dontScale) {
                float viewAspect = (float) viewWidth / viewHeight;
                float bitmapAspect = (float) outlineBitmap.getWidth() / outlineBitmap.getHeight();
                if (bitmapAspect > viewAspect) aspectY = viewAspect / bitmapAspect;
                else aspectX = bitmapAspect / viewAspect;
            }
            final float imageFocusX = xNdc / (aspectX * oldScale) - this.translateX;
            final float imageFocusY = yNdc / (aspectY * oldScale) - this.translateY;

            // After scaling, this same image point should align with the
            // original screen focus point (xNdc, yNdc).
            this.scale = newScale;
            this.translateX = xNdc / (aspectX * newScale) - imageFocusX;
            this.translateY = yNdc / (aspectY * newScale) - imageFocusY;

            Log.d(TAG, "scaleAndTranslate: Updated scale to " + this.scale + ", translateX=" + this.translateX + ", translateY=" + this.translateY);
        } else {
            Log.d(TAG, "scaleAndTranslate: No significant scale change. Current scale: " + this.scale);
        }
        
        // After setting the new scale, the current translation might be out of bounds.
        limitTranslation();
        computeProjectionMatrix(viewWidth, viewHeight);
    }

    /**
     * Limit translation to the range [-(scale - 1) / scale, (scale - 1) / scale].
     * At scale 1.0 the limit is 0, so the image stays centered.
     */
    private void limitTranslation() {
        // Example limits: scale 1 gives 0, scale 2 gives 0.5, scale 5 gives 0.8. The pan range
        // grows with zoom but never reaches 1.
        final float translationLimit = (scale - 1.0f) / scale;
        this.translateX = Math.min(translationLimit, Math.max(-translationLimit, this.translateX));
        this.translateY = Math.min(translationLimit, Math.max(-translationLimit, this.translateY));
    }
    
    /**
     * Auto fill - tô màu tất cả vùng bằng màu random
     * Sử dụng threading để tránh ANR
     */
    public void autoFill() {
        // A second call while an auto fill is running is ignored without any callback.
        if (isAutoFilling) {
            return;
        }
        
        if (!isColoringMapValid()) {
            if (autoFillListener != null) {
                autoFillListener.onAutoFillError("Dữ liệu tô màu không có sẵn");
            }
            return;
        }
        
        Log.d(TAG, "autoFill: Bắt đầu auto fill tất cả vùng với màu random");
        
        isAutoFilling = true;
        // Notify listener that auto-fill started (if listener exists)
        if (autoFillListener != null) {
            autoFillListener.onAutoFillStarted();
        }
        
        // Save current state for undo before starting auto fill
        saveStateForUndo();
        
        // The undo snapshot above is taken before the worker clears all mappings, so one undo
        // restores the state from before the auto fill.
        List<Integer> allRegions = getAllRegions();
        Log.d(TAG, "autoFill: Tìm thấy " + allRegions.size() + " vùng để tô");
        
        if (allRegions.isEmpty()) {
            Log.d(TAG, "autoFill: Không có vùng nào để tô");
            // With no regions, completion is reported synchronously on the calling thread.
            completeAutoFill();
            return;
        }
        
        // Run auto fill in background thread to avoid ANR
        new Thread(() -> {
            try {
                // The worker posts its changes to regionColors, coloredRegions and
                // colorMappingManager to the main looper, as it does progress, the texture upload
                // and completion. On failure the flag is cleared and the error is posted.
                fillRegionsWithRandomColorsAsync(allRegions);
            } catch (Exception e) {
                Log.e(TAG, "autoFill: Lỗi khi auto fill: " + e.getMessage(), e);
                isAutoFilling = false;
                // Notify error on main thread
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (autoFillListener != null) {
                        autoFillListener.onAutoFillError(e.getMessage());
                    }
                });
            }
        }).start();
    }
    
    /**
     * Lấy tất cả region IDs
     */
    private List<Integer> getAllRegions() {
        List<Integer> allRegions = new ArrayList<>();
        if (isColoringMapValid()) {
            allRegions.addAll(coloringMap.keySet());
        }
        return allRegions;
    }
    
    /**
     * Auto fill - chạy trên background thread
     * Cập nhật regionColors và sử dụng cùng cơ chế với các symbol khác
     */
    private void fillRegionsWithRandomColorsAsync(List<Integer> regionIds) {
        if (regionIds.isEmpty()) {
            Log.d(TAG, "fillRegionsWithRandomColorsAsync: Không có vùng nào để tô");
            completeAutoFill();
            return;
        }
        
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Clear previous mappings and add new ones
        mainHandler.post(colorMappingManager::clearMappings);
        
        // Calculate batch size to avoid UI freezing
        int batchSize = Math.max(5, Math.min(50, regionIds.size() / 5));
        // Batch size is regions / 5 clamped to 5..50: 12 regions give 5, 100 give 20, 1000 give
        // 50. All earlier mappings were cleared just above, so every region gets a fresh color.
        int totalRegions = regionIds.size();
        int filledRegions = 0;
        
        for (int i = 0; i < regionIds.size(); i += batchSize) {
            int endIndex = Math.min(i + batchSize, regionIds.size());
            
            // Fill a batch of regions
            for (int j = i; j < endIndex; j++) {
                int colorKey = regionIds.get(j);
                
                // Generate random color based on original color
                int originalColor = getOriginalColorForRegion(colorKey);
                int randomColor = generateRandomColorBasedOnOriginal(originalColor);
                
                // Small chance for effect
                int effectId = 0;
                // 30% of regions get an effect from 1 to 5. Auto fill never assigns a material.
                if (random.nextFloat() < 0.3f) { // 30% chance for effect
                    effectId = random.nextInt(5) + 1; // Random effect 1-5
                }
                
                final int finalEffectId = effectId;
                // Shared state is updated on the main thread, in order with the progress posts
                mainHandler.post(() -> {
                    // Update regionColors and coloredRegions (same as other symbols)
                    regionColors.put(colorKey, randomColor);
                    coloredRegions.put(colorKey, true);
                    
                    // Add color mapping for GPU processing
                    colorMappingManager.addOrUpdateMapping(colorKey, randomColor, finalEffectId, 0);
                });
                
                filledRegions++;
            }
            
            // Notify progress on main thread after each batch
            if (autoFillListener != null) {
                final int progress = filledRegions;
                new Handler(Looper.getMainLooper()).post(() -> {
                    autoFillListener.onAutoFillProgress(progress, totalRegions);
                });
            }
            
            // Sleep briefly to allow UI to update and avoid ANR
            if (filledRegions < totalRegions) {
                try {
                    // Pauses 10 ms between batches. An interrupt stops filling early, but
                    // completion still runs with the regions filled so far.
                    Thread.sleep(10); // 10ms delay between batches
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }

        Log.d(TAG, "fillRegionsWithRandomColorsAsync: Hoàn thành auto fill " + filledRegions + " vùng");
        
        // Final update on main thread
        new Handler(Looper.getMainLooper()).post(() -> {
            // The texture upload is queued from the main thread, and completion follows 100 ms
            // later.
            updateColorMappingTexture(); // Update the color mapping texture to render the changes
            // Add a small delay before marking complete
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                completeAutoFill();
            }, 100);
        });
    }
    
    /**
     * Generate random color based on original color
     */
    private int generateRandomColorBasedOnOriginal(int originalColor) {
        // Extract RGB components from original color
        int originalR = Color.red(originalColor);
        int originalG = Color.green(originalColor);
        int originalB = Color.blue(originalColor);
        
        // Convert RGB to HSV
        float[] hsv = new float[3];
        Color.colorToHSV(originalColor, hsv);
        
        // Generate random hue within ±30° of original hue
        float originalHue = hsv[0];
        // Hue moves by up to ±30° and wraps around: 350 + 20 gives 10, and 10 - 25 gives 345.
        float hueVariation = (random.nextFloat() * 60f) - 30f; // Range: -30° to +30°
        float newHue = (originalHue + hueVariation) % 360f;
        if (newHue < 0) newHue += 360f;
        
        // Generate random saturation (keep it vibrant)
        float originalSaturation = hsv[1];
        float saturationVariation = (random.nextFloat() * 0.3f * 2f) - 0.3f; // Range: -0.3 to +0.3
        // Saturation moves by ±0.3 and is clamped to [0.2, 1.0]. Value moves by ±0.2 and is
        // clamped to [0.3, 0.9].
        float newSaturation = Math.max(0.2f, Math.min(1.0f, originalSaturation + saturationVariation));
        
        // Generate random value (keep it bright enough)
        float originalValue = hsv[2];
        float valueVariation = (random.nextFloat() * 0.2f * 2f) - 0.2f; // Range: -0.2 to +0.2
        float newValue = Math.max(0.3f, Math.min(0.9f, originalValue + valueVariation));
        
        int finalColor = Color.HSVToColor(new float[]{newHue, newSaturation, newValue});
        
        int alpha = 255; // Fully opaque for normal mode
        // Alpha is forced to 255 whatever the region key's alpha is.
        int randomColor = Color.argb(alpha, Color.red(finalColor), Color.green(finalColor), Color.blue(finalColor));
        
        Log.d(TAG, String.format("generateRandomColorBasedOnOriginal: Original: #%08X (H:%.1f S:%.2f V:%.2f) -> Random: #%08X", 
                originalColor, newHue, newSaturation, newValue, randomColor));
        return randomColor;
    }
    
    /**
     * Complete auto fill operation
     */
    private void completeAutoFill() {
        // Cleared before the listeners run, so a listener may start another auto fill.
        isAutoFilling = false;
        
        // Request a redraw
        if (glSurfaceView != null) glSurfaceView.requestRender();
        
        // Notify both the legacy listener and new auto fill listener
        if (autoFillListener != null) {
            autoFillListener.onAutoFillCompleted();
        }
        
        if (listener != null) {
            listener.onColoringUpdated();
        }
        
        Log.d(TAG, "completeAutoFill: Auto fill hoàn tất và đã thông báo listeners");
    }
    
    /**
     * Get original color for region: the colorKey itself is used as the color
     */
    private int getOriginalColorForRegion(int colorKey) {
        // The region key itself is read as an ARGB color, so auto fill colors stay near the key's
        // hue.
        return colorKey;
    }
    
    /**
     * Undo last action
     */
    public boolean undo() {
        // Returns false when there is nothing to undo. Otherwise it restores the snapshot taken
        // before the last fill or auto fill and queues the texture upload.
        if (undoStack.isEmpty()) return false;
        animationHandler.removeCallbacksAndMessages(null);
        animationState.reset();
        clearMultiRegionAnimation();
        ColoringAction lastAction = undoStack.pop();
        colorMappingManager.restoreMappings(lastAction.getOldMappings());

        // Restore state from action
        coloredRegions.clear();
        coloredRegions.putAll(lastAction.getOldColoredRegions());

        regionColors.clear();
        regionColors.putAll(lastAction.getOldRegionColors());
        // Update GPU buffer with restored state
        updateColorMappingTexture();
        
        if (listener != null) listener.onColoringUpdated();

        Log.d(TAG, "undo: Restored state with " + lastAction.getOldMappings().size() + " mappings");
        return true;
    }
    
    /**
     * Reset all coloring
     */
    public void reset() {
        animationHandler.removeCallbacksAndMessages(null);
        animationState.reset();
        clearMultiRegionAnimation();
        // Clear data structures
        undoStack.clear();
        // Undo history is dropped as well, so a reset cannot be undone.
        coloredRegions.clear();
        regionColors.clear();
        useEffect = false;
        
        // Clear savedColoringBitmap để render lại từ đầu
        if (savedColoringBitmap != null) {
            // Recycled on the calling thread before the queued texture clear runs. setupUniforms
            // checks for null or recycled, so the flag stops being set from the next frame.
            savedColoringBitmap.recycle();
            savedColoringBitmap = null;
        }
        
        // Clear color mapping data
        colorMappingManager.clearMappings();
        updateColorMappingTexture();
        
        // Update savedColoringTexture với null để clear shader
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(() -> {
                textureManager.updateSavedColoringTexture(null);
                requestRender();
            });
        }
        
        // **CACHE**: Re-initialize coloredRegions based on the coloringMap
        if (isColoringMapValid()) {
            // Every region is marked uncolored again. The pixel total is recomputed only if it was
            // never computed, since region sizes do not change.
            for (Integer colorKey : coloringMap.keySet()) {
                coloredRegions.put(colorKey, false);
            }
        }
        
        // **CACHE**: Recalculate total pixels if not done yet
        if (totalColorablePixels < 0) {
            calculateTotalColorablePixels();
        }

        // Notify listener
        if (listener != null) {
            listener.onColoringUpdated();
        }

        
        Log.d(TAG, "reset: Reset complete");
    }
    
    /**
     * Set data structures
     */
    public static void setColoringMap(Map<Integer, List<Point>> coloringMap) {
        // Must be set before a renderer is constructed. Changing it later does not rebuild
        // coloredRegions or the cached pixel total of existing renderers.
        ColoringRenderer.coloringMap = coloringMap;
    }
    
    public static void setColoringPixels(int[] coloringPixels) {
        ColoringRenderer.coloringPixels = coloringPixels;
    }
    
    public static void setOriginBitmap(Bitmap originBitmap) {
        ColoringRenderer.staticOriginBitmap = originBitmap;
    }
    
    /**
     * Get origin bitmap for external use
     */
    public static Bitmap getOriginBitmap() {
        return staticOriginBitmap;
    }
    
    /**
     * Get current coloring map bitmap for texture creation
     */
    public static Bitmap getColoringMapBitmap() {
        return coloringMapBitmap;
    }
    
    /**
     * Set updated coloring map bitmap
     */
    public static void setColoringMapBitmap(Bitmap bitmap) {
        ColoringRenderer.coloringMapBitmap = bitmap;
    }
    
    /**
     * Load effect bitmaps for texture creation
     */
    public static void loadEffectBitmaps(Context context) {
        TextureManager.loadEffectBitmaps(context);
    }
    
    /**
     * Set listeners
     */
    public void setOnColoringUpdateListener(OnColoringUpdateListener listener) {
        this.listener = listener;
    }
    
    public void setOnAutoFillListener(OnAutoFillListener listener) {
        this.autoFillListener = listener;
    }
    
    /**
     * Tạo bitmap cuối cùng từ FrameBuffer
     * Render trên GL thread và chờ kết quả
     */
    public Bitmap createFinalBitmap() {
        Log.d(TAG, "createFinalBitmap: Tạo ảnh cuối cùng từ FrameBuffer");
        long startTime = System.currentTimeMillis();
        
        // Đảm bảo GLSurfaceView có sẵn
        if (glSurfaceView == null) {
            // Without a view there is no GL thread to render on.
            Log.e(TAG, "createFinalBitmap: GLSurfaceView is null, không thể tạo ảnh");
            return null;
        }
        
        // Kết quả được trả về từ GL thread qua các mảng dùng chung
        final Bitmap[] resultBitmap = {null};
        final Exception[] error = {null};
        final boolean[] finished = {false};

        
        // Queue GL processing, luôn báo hoàn tất
        glSurfaceView.queueEvent(() -> {
            try {
                long glStartTime = System.currentTimeMillis();
                resultBitmap[0] = createFinalBitmapFromFrameBuffer();
                long glDuration = System.currentTimeMillis() - glStartTime;
                Log.d(TAG, "createFinalBitmap: GL processing took " + glDuration + "ms");
            } catch (Exception e) {
                error[0] = e;
                Log.e(TAG, "createFinalBitmap: Lỗi khi tạo ảnh từ FrameBuffer: " + e.getMessage(), e);
            } finally {
                // Đảm bảo luôn set finished = true
                synchronized (finished) {
                    // Set inside the monitor and in finally, so the waiting thread wakes even when
                    // rendering throws.
                    finished[0] = true;
                    finished.notify();
                }
            }
        });
        
        // Đợi GL thread hoàn tất
        synchronized (finished) {
            // Blocks the caller until the queued job has run on the GL thread. Never call this
            // from the GL thread itself: the job cannot run while that thread waits here. An
            // interrupt returns null and restores the interrupt flag.
            while (!finished[0]) {
                try {
                    finished.wait();
                } catch (InterruptedException e) {
                    Log.e(TAG, "createFinalBitmap: Interrupted while waiting", e);
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
        }
        
        long totalDuration = System.currentTimeMillis() - startTime;
        Log.d(TAG, "createFinalBitmap: Total time " + totalDuration + "ms");
        
        if (error[0] != null) {
            Log.e(TAG, "createFinalBitmap: Có lỗi xảy ra, trả về null");
            return null;
        }
        
        if (resultBitmap[0] != null) {
            Log.d(TAG, "createFinalBitmap: Tạo ảnh thành công - " + resultBitmap[0].getWidth() + "x" + resultBitmap[0].getHeight());
        } else {
            Log.e(TAG, "createFinalBitmap: Kết quả null");
        }
        
        return resultBitmap[0];
    }
    
    /**
     * Tạo bitmap cuối cùng từ FrameBuffer
     * Sử dụng kích thước thật từ outlineBitmap
     */
    private Bitmap createFinalBitmapFromFrameBuffer() {
        Log.d(TAG, "createFinalBitmapFromFrameBuffer: Tạo ảnh từ FrameBuffer");

        if (mainFrameBuffer == null || !mainFrameBuffer.isInitialized()) {
            Log.e(TAG, "createFinalBitmapFromFrameBuffer: FrameBuffer chưa được khởi tạo");
            // No GL surface was ever created (Robolectric has no EGL): save the outline without GL pixels.
            return outlineBitmap == null ? null : outlineBitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        if (outlineBitmap == null) {
            Log.e(TAG, "createFinalBitmapFromFrameBuffer: outlineBitmap is null");
            return null;
        }

        // Save original state
        boolean origUseFlippedTexCoords = useFlippedTexCoords;
        // The view state is saved so the capture can render at bitmap size without zoom or pan,
        // and the finally block can put it back.
        float origScale = scale;
        float origTranslateX = translateX;
        float origTranslateY = translateY;
        float[] origMvpMatrix = mvpMatrix.clone();

        try {
            // Reset all transformations for final bitmap
            scale = 1.0f;
            translateX = 0.0f;
            translateY = 0.0f;
            // The capture uses unflipped texture coordinates, unlike the on-screen pass. The
            // matrix is built with the bitmap's own size, so there is no letterboxing; e.g.
            // 1000x1000 gives aspect 1 and no scaling.
            useFlippedTexCoords = false;
            computeProjectionMatrix(outlineBitmap.getWidth(), outlineBitmap.getHeight());
            mainFrameBuffer.begin();
            // The viewport stays at the bitmap size after this method; onDrawFrame restores the
            // view size on the next frame. Number labels are not part of the capture.
            GLES20.glViewport(0, 0, outlineBitmap.getWidth(), outlineBitmap.getHeight());
            GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            setupBlending();
            if (canRender()) {
                renderScene();
                Log.d(TAG, "createFinalBitmapFromFrameBuffer: Render scene thành công");
                mainFrameBuffer.end();
                Bitmap finalBitmap = mainFrameBuffer.captureBitmap();
                if (finalBitmap != null) {
                    Log.d(TAG, "createFinalBitmapFromFrameBuffer: Tạo ảnh thành công - " + finalBitmap.getWidth() + "x" + finalBitmap.getHeight());
                } else {
                    Log.e(TAG, "createFinalBitmapFromFrameBuffer: Capture bitmap thất bại");
                }
                return finalBitmap;
            } else {
                Log.w(TAG, "createFinalBitmapFromFrameBuffer: Không thể render scene");
                mainFrameBuffer.end();
                return null;
            }
        } catch (Exception e) {
            Log.e(TAG, "createFinalBitmapFromFrameBuffer: Lỗi: " + e.getMessage(), e);
            try {
                // The framebuffer is ended on failure too, so rendering does not keep going into
                // it.
                mainFrameBuffer.end();
            } catch (Exception e2) {
                Log.e(TAG, "createFinalBitmapFromFrameBuffer: Lỗi khi end framebuffer: " + e2.getMessage());
            }
            return null;
        } finally {
            // Restore original state
            useFlippedTexCoords = origUseFlippedTexCoords;
            scale = origScale;
            translateX = origTranslateX;
            translateY = origTranslateY;
            System.arraycopy(origMvpMatrix, 0, mvpMatrix, 0, 16);
            // Rebuilt from the restored fields, which replaces the copied matrix anyway.
            computeProjectionMatrix(viewWidth, viewHeight);
        }
    }
    
    /**
     * Giải phóng tài nguyên
     */
    public void destroy() {
        Log.d(TAG, "destroy: Giải phóng tài nguyên OpenGL");
        // Bitmaps and static region data are not released here.
        if (mainFrameBuffer != null) {
            mainFrameBuffer.delete();
            mainFrameBuffer = null;
        }
        
        textureManager.deleteAll();
        shaderManager.deleteAll();
        colorMappingManager.cleanup();
    }
    
    /**
     * Get current scale
     */
    public float getScale() {
        return scale;
    }
    
    /**
     * Set scale
     */
    public void setScale(float scale) {
        // Unlike scaleAndTranslate, no clamp to [1, 5] and no translation limit are applied.
        this.scale = scale;
        computeProjectionMatrix(viewWidth, viewHeight);
    }
    
    /**
     * Set translation
     */
    public void setTranslation(float x, float y) {
        // The pan is applied as given, without limitTranslation.
        this.translateX = x;
        this.translateY = y;
        computeProjectionMatrix(viewWidth, viewHeight);
    }
    
    /**
     * Get outline bitmap
     */
    public Bitmap getOutlineBitmap() {
        return outlineBitmap;
    }
    
    /**
     * Set view size
     */
    public void setViewSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
        // A zero size is stored but the matrix is left unchanged, and touch conversion returns
        // null until a real size arrives.
        if (width > 0 && height > 0) {
            computeProjectionMatrix(width, height);
            requestRender();
        }
    }
    
    /**
     * Lấy progress của việc tô màu (từ 0.0 đến 1.0)
     * **CACHE**: Sử dụng cached totalColorablePixels thay vì tính toán lặp lại
     */
    public float getColoringProgress() {
        if (!isColoringMapValid() || coloredRegions == null) {
            return 0f;
        }
        
        try {
            // **CACHE**: Sử dụng cached totalColorablePixels
            if (totalColorablePixels < 0) {
                // Fallback: tính toán lại nếu cache chưa được init
                calculateTotalColorablePixels();
            }

            if (totalColorablePixels == 0) {
                return 0f;
            }

            // coloredPixels thay đổi theo user actions nên phải tính lại
            int coloredPixels = getColoredPixelsCount();
            // Progress weighs regions by pixel count, not by number. Regions of 100, 250 and 650
            // points with the first two colored give 350 / 1000 = 0.35.
            float progress = (float) coloredPixels / totalColorablePixels;

            // Debug log chỉ khi cần thiết
            if (coloredPixels % 1000 == 0 || progress >= 1.0f) {
                Log.d(TAG, "getColoringProgress: " + coloredPixels + "/" + totalColorablePixels + " pixels = " + String.format("%.2f%%", progress * 100));
            }

            return Math.min(1.0f, Math.max(0.0f, progress));
            
        } catch (Exception e) {
            Log.e(TAG, "getColoringProgress: Lỗi khi tính progress: " + e.getMessage(), e);
            return 0f;
        }
    }
    
    /**
     * Tính số lượng pixels đã được tô màu
     * @return Số pixels đã tô
     */
    public int getColoredPixelsCount() {
        if (coloringMap == null || coloredRegions == null) {
            return 0;
        }
        int count = 0;
        // Only regions marked true count. Keys missing from coloringMap add nothing.
        for (Map.Entry<Integer, Boolean> entry : coloredRegions.entrySet()) {
            if (entry.getValue()) {
                Integer colorKey = entry.getKey();
                List<Point> points = coloringMap.get(colorKey);
                if (points != null) {
                    count += points.size();
                }
            }
        }
        return count;
    }
    
    /**
     * Kiểm tra xem có đang auto fill không
     */
    public boolean isAutoFilling() {
        return isAutoFilling;
    }
    
    /**
     * Lấy map từ colorKey đến danh sách điểm của vùng
     */
    public Map<Integer, List<Point>> getColoringMap() {
        // Returns the shared static map itself, not a copy.
        return coloringMap;
    }

  
    /**
     * Chuyển đổi tọa độ từ bitmap (integer) sang tọa độ OpenGL view
     * Bao gồm: bitmap -> NDC -> pixel coordinates trong view
     */
    public PointF convertBitmapCoordToGLViewCoord(Point bitmapPoint) {
        if (bitmapPoint == null || outlineBitmap == null || viewWidth <= 0 || viewHeight <= 0) {
            Log.e(TAG, "convertBitmapCoordToGLViewCoord: Invalid input or uninitialized: bitmapPoint=" + bitmapPoint + 
                  ", outlineBitmap=" + (outlineBitmap != null ? "valid" : "null") + 
                  ", viewWidth=" + viewWidth + ", viewHeight=" + viewHeight);
            return null;
        }
        
        // Kích thước của outlineBitmap
        int texWidth = outlineBitmap.getWidth();
        int texHeight = outlineBitmap.getHeight();
        
        // Điều chỉnh y-coordinate dựa trên useFlippedTexCoords
        float adjustedY = useFlippedTexCoords ? (texHeight - 1.0f - bitmapPoint.y) : bitmapPoint.y;
        
        // Bước 1: Chuyển từ bitmap coordinates sang NDC
        // NDC: x từ [-1, 1], y từ [-1, 1]
        float ndcX = (2.0f * bitmapPoint.x / texWidth) - 1.0f;
        // With flipped coordinates, row y is mirrored to texHeight - 1 - y before the NDC mapping.
        // In a 1000 px tall picture, row 0 then gives ndcY ≈ -0.998 and row 999 gives 1. Without
        // flipping, row 0 gives 1.
        float ndcY = 1.0f - (2.0f * adjustedY / texHeight);
        
        // Bước 2: Áp dụng ma trận mvpMatrix để lấy tọa độ NDC sau transformation
        float[] ndcPoint = new float[]{ndcX, ndcY, 0f, 1f};
        float[] transformedPoint = new float[4];
        Matrix.multiplyMV(transformedPoint, 0, mvpMatrix, 0, ndcPoint, 0);
        
        float finalNdcX = transformedPoint[0] / transformedPoint[3];
        float finalNdcY = transformedPoint[1] / transformedPoint[3];
        
        // Bước 3: Chuyển NDC sang pixel coordinates trong view
        // NDC [-1,1] -> pixel [0, width] và [0, height]
        float viewX = ((finalNdcX + 1.0f) / 2.0f) * viewWidth;
        // The result is in view pixels with y growing downward. Example at scale 1: bitmap
        // 1000x1000, view 1080x1920 and flipped point (500, 500) give ndc (0, 0.002), which the
        // matrix scales to (0, 0.001125), i.e. view point (540, ≈958.9).
        float viewY = ((1.0f - finalNdcY) / 2.0f) * viewHeight;
        
        return new PointF(viewX, viewY);
    }
    public void setSelectedColorKey(int selectedColorKey) {
        this.selectedColorKey = selectedColorKey;
        // When selectedColorKey is transparent (0), set selectedRegionId to invalid to avoid unnecessary highlighting
        if (selectedColorKey == android.graphics.Color.TRANSPARENT) {
            // A transparent key highlights nothing (region -1). Any other key doubles as the
            // region id, since regions are identified by their color key.
            this.selectedRegionId = -1; // Invalid ID for transparent color
        } else {
            this.selectedRegionId = selectedColorKey;
        }

        Log.d(TAG, "setSelectedColorKey: Set to " + String.format("#%08X", selectedColorKey) + ", regionId=" + selectedRegionId);
        requestRender();
    }
    
    /**
     * Get current GLSurfaceView X offset for touch coordinate correction
     */
    public float getGlViewOffsetX() {
        return glViewOffsetX;
    }
    
    /**
     * Set GLSurfaceView X offset for touch coordinate correction
     */
    public void setGlViewOffsetX(float offsetX) {
        this.glViewOffsetX = offsetX;
    }
    
    /**
     * Get current GLSurfaceView Y offset for touch coordinate correction
     */
    public float getGlViewOffsetY() {
        return glViewOffsetY;
    }
    
    /**
     * Set GLSurfaceView Y offset for touch coordinate correction
     */
    public void setGlViewOffsetY(float offsetY) {
        this.glViewOffsetY = offsetY;
    }

    /**
     * Trả về giá trị X dịch chuyển hiện tại (camera) ở hệ NDC [-1,1]
     */
    public float getTranslateX() {
        return translateX;
    }

    /**
     * Trả về giá trị Y dịch chuyển hiện tại (camera) ở hệ NDC [-1,1]
     */
    public float getTranslateY() {
        return translateY;
    }
    /**
     * Fill region by regionId (public, for callback)
     * The animation is centered on a point in the middle of the region's point list
     */
    public void fillRegionById(int regionId, int color, int effectId) {
        // Any running animation is cancelled without committing its pending color. Without region
        // data nothing happens and no undo entry is pushed.
        animationHandler.removeCallbacksAndMessages(null);
        animationState.reset();
        clearMultiRegionAnimation();
        if (isColoringMapValid() && coloringMap != null) {
            List<Point> points = coloringMap.get(regionId);
            Log.d("FillDebug", "Filling regionId=" + regionId + " points=" + (points != null ? points.size() : 0));
            if (points != null && !points.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < Math.min(10, points.size()); i++) {
                    Point p = points.get(i);
                    sb.append("(").append(p.x).append(",").append(p.y).append(") ");
                }
                Log.d("FillDebug", "First 10 points for regionId=" + regionId + ": " + sb.toString());
            }
            saveStateForUndo();
            // Materials (effectId above 10) are applied at once. Other fills go through the
            // multi-region path with a single id.
            if (effectId > 10) {
                applyColorMappingImmediately(regionId, color, effectId);
            } else {
                // The middle entry of the region's point list, in bitmap pixels, becomes the
                // spread center.
                Point animationCenter = points.get(points.size() / 2);
                List<Integer> single = new ArrayList<>();
                single.add(regionId);
                startMultiRegionFillAnimation(single, color, effectId, animationCenter);
            }
            requestRender();
        }
    }
    
    /**
     * Set data for drawing numbers
     * @param labels List of NumberLabelInfo objects
     */
    public void setNumberLabelsToDraw(List<NumberColoringManager.NumberLabelInfo> labels) {
        // The list is kept by reference, not copied, and is read on the GL thread every frame.
        // Null becomes an empty list.
        if (labels != null) {
            this.numberLabelsToDraw = labels;
        } else {
            this.numberLabelsToDraw = new ArrayList<>();
        }
    }
    
    /**
     * Set number coloring manager for the renderer
     */
    public void setNumberColoringManager(NumberColoringManager numberColoringManager) {
        this.numberColoringManager = numberColoringManager;
    }
    
    /**
     * Set selected region IDs for effect selection
     * @param regionIds Array of selected region IDs, null or empty to clear
     */
    public void setSelectedRegionIds(int[] regionIds) {
        if (regionIds == null) {
            selectedRegionIds = new int[0];
            selectedRegionCount = 0;
        } else {
            // Copied and capped at 16 ids; extra ids are dropped.
            selectedRegionIds = new int[Math.min(regionIds.length, 16)];
            System.arraycopy(regionIds, 0, selectedRegionIds, 0, selectedRegionIds.length);
            selectedRegionCount = selectedRegionIds.length;
        }
        requestRender();
    }
    
    /**
     * Start multi-region fill animation
     * @param regionIds List of region IDs to animate
     * @param color Color to apply
     * @param effectId Effect ID to apply
     * @param touchCenter Center point for animation effect
     */
    public void startMultiRegionFillAnimation(List<Integer> regionIds, int color, int effectId, Point touchCenter) {
        // Any running animation is dropped without committing its pending color. An empty list
        // cancels and returns without starting anything. No undo entry is pushed here;
        // fillRegionById pushes one before calling.
        animationHandler.removeCallbacksAndMessages(null);
        animationState.reset();
        if (regionIds == null || regionIds.isEmpty()) return;
        // At most 16 regions animate, matching the size of animatedRegionIds. Extra ids are
        // ignored and never receive the color.
        animatedRegionCount = Math.min(regionIds.size(), 16);
        for (int i = 0; i < animatedRegionCount; i++) animatedRegionIds[i] = regionIds.get(i);
        isMultiRegionAnimating = true;
        animationState.isAnimating = true;
        animationState.startTime = System.currentTimeMillis();
        animationState.color = color;
        animationState.colorKey = regionIds.get(0);
        animationState.effectId = effectId;
        animationState.hasPendingColorApplication = true;
        animationState.pendingColor = color;
        animationState.pendingEffectId = effectId;
        // Multi-region fills use twice the view width as the end radius, e.g. 2160 for a 1080 px
        // wide view. Single fills in startFillAnimation use a bitmap-based radius instead.
        animationState.maxRadius = viewWidth * 2f;
        animationState.currentRadius = 0.0f;
        // The given center is used only while the stored center equals (0.5, 0.5); any other
        // stored center is kept. It is normalized by the bitmap size, e.g. (250, 750) in a
        // 1000x1000 picture gives (0.25, 0.75).
        if (touchCenter != null && animationState.touchCenterX == 0.5f && animationState.touchCenterY == 0.5f) {
            animationState.touchCenterX = touchCenter.x / (float) outlineBitmap.getWidth();
            animationState.touchCenterY = touchCenter.y / (float) outlineBitmap.getHeight();
        }
        startAnimationLoop();
    }

    /**
     * Clear multi-region animation state
     */
    private void clearMultiRegionAnimation() {
        // With the count back at 0, the next commit takes the single-region branch of
        // applyPendingColorMapping.
        animatedRegionCount = 0;
        isMultiRegionAnimating = false;
    }
}
