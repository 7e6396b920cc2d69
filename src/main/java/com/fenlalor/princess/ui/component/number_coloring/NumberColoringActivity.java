/*
 * Runs a paint-by-number screen drawn with OpenGL. It reads the picture and category extras from
 * the launching intent, builds a renderer for the picture, and wires a NumberColoringManager, a
 * touch handler and save and database managers around that shared renderer and surface view.
 * Number progress reported by the manager is cached for analytics, and when every number is done
 * the activity plays a completion effect, saves and opens the sticker screen. Leaving through back
 * also saves, then shows an interstitial for users without a purchase before returning to the
 * profile or main screen. Setup order matters: renderer, then palette list, then manager, then
 * touch handler.
 */
package com.fenlalor.princess.ui.component.number_coloring;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.ab180.airbridge.event.Event;

import com.ads.nomyek_admob.ads_components.YNMAds;
import com.ads.nomyek_admob.ads_components.YNMAdsCallbacks;
import com.ads.nomyek_admob.event.YNMAirBridge;
import com.ads.nomyek_admob.utils.AdsInterPreload;
import com.ads.nomyek_admob.utils.AdsUnitItem;
import com.airbnb.lottie.LottieAnimationView;
import com.fenlalor.princess.R;
import com.fenlalor.princess.app.AppConstants;
import com.fenlalor.princess.databinding.ActivityNumberColoringBinding;
import com.fenlalor.princess.ui.bases.BaseActivity;
import com.fenlalor.princess.ui.component.gl_coloring.GLColoringHelper;
import com.fenlalor.princess.ui.component.gl_coloring.GLDatabaseManager;
import com.fenlalor.princess.ui.component.gl_coloring.GLImageSaveManager;
import com.fenlalor.princess.ui.component.gl_coloring.GLTouchHandler;
import com.fenlalor.princess.ui.component.main.MainActivity;
import com.fenlalor.princess.ui.component.profile.ProfileActivity;
import com.fenlalor.princess.ui.component.sticker.StickerActivity;
import com.fenlalor.princess.ui.lib.newcoloring.ColoringRenderer;
import com.fenlalor.princess.utils.AppAudioManager;
import com.fenlalor.princess.utils.AppExtKt;
import com.fenlalor.princess.utils.Utils;
import com.fenlalor.princess.utils.purchase.PurchaseManagerInApp;
import com.fenlalor.princess.utils.remote_config.RemoteConfigManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Number-based coloring activity rendered with OpenGL.
 */
public class NumberColoringActivity extends BaseActivity<ActivityNumberColoringBinding> {
    private static final String TAG = "NumberColoringActivity";
    
    // Core components
    private GLSurfaceView glSurfaceView;
    /**
     * Stays null when createRenderer caught an exception; initViews then returns early, so the
     * managers and touch handler also stay null, which is why the lifecycle methods check it
     * first.
     */
    private ColoringRenderer renderer;
    /**
     * Created in setupManagers and shared twice: the renderer receives it through
     * setNumberColoringManager, and the touch handler uses it as its tap listener.
     */
    private NumberColoringManager numberColoringManager;
    
    // Helper classes
    private GLTouchHandler touchHandler;
    /**
     * Used only by saveFinish, from its background thread, to write the image and thumbnail files.
     */
    private GLImageSaveManager imageSaveManager;
    /**
     * Used only by saveFinish, after a successful image save, to store or update the
     * colored-picture row.
     */
    private GLDatabaseManager databaseManager;
    
    // UI components
    private RecyclerView numberPaletteRecyclerView;
    /**
     * Reused for two effects: the small heart placed at each tap and the centred animation played
     * once the picture is complete.
     */
    private LottieAnimationView lottieClickHeart;
    
    // Data
    private long coloredId;
    /**
     * Starts at -1 when the extra is absent and is replaced by the database id after a successful
     * save, so navigateToSticker passes the stored row's id.
     */
    private String categoryId;
    private String categoryTitle;
    private String picId;
    private boolean isMystery;
    
    // Progress tracking
    private int totalNumbers = 0;
    private int completedNumbers = 0;

    @Override
    protected int getLayoutActivity() {
        return R.layout.activity_number_coloring;
    }

    @Override
    protected void initViews() {
        // Used as the screen name in the back event and in the ad placement data passed when
        // interstitials are preloaded again.
        nameView = "NumberColoring";
        
        // Preload ads if not purchased
        if (!PurchaseManagerInApp.getInstance().isPurchased()) {
            preloadAds();
        }
        
        // Track analytics
        if (Utils.isOpenFromNoti) {
            // Only when the screen was opened from a notification; the notification id goes into
            // the event.
            YNMAirBridge.getInstance().logCustomEvent(new Event("number_coloring_from_noti","",Utils.notiId));
        }
        
        // Load effect bitmaps
        ColoringRenderer.loadEffectBitmaps(this);
        
        // Process intent data
        processIntentData();
        
        // Initialize components
        initGLSurfaceView();
        // A failed renderer has already raised the error dialog, so the rest of setup is skipped
        // rather than handing a null renderer to the managers.
        if (renderer == null) {
            return;
        }
        // Must run before any tap, because it assigns lottieClickHeart, which
        // showClickHeartAnimation and the completion effect dereference.
        setupControls();
        
        // IMPORTANT: Initialize RecyclerView BEFORE NumberColoringManager
        // Setup number palette RecyclerView
        numberPaletteRecyclerView = viewBinding.numberPaletteRecyclerView;
        // Horizontal, non-reversed list; setHasFixedSize tells RecyclerView that adapter changes
        // do not resize the list itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        numberPaletteRecyclerView.setLayoutManager(layoutManager);
        numberPaletteRecyclerView.setHasFixedSize(true);
        
        // Initialize manager AFTER RecyclerView is ready
        setupManagers();
        
        setupBackHandler();
        // Starts a refreshing banner under the "banner_number_coloring" placement.
        showRefreshBanner("YOUR_BANNER_AD_UNIT_ID", "banner_number_coloring");
        findViewById(R.id.look_up).setOnClickListener(v -> {
            if (numberColoringManager != null) {
                YNMAirBridge.getInstance().logCustomEvent(new Event("number_coloring_act", null, "click_hint"));
                // Zooms to the region of the number currently selected in the palette, using a
                // factor of 4.
                numberColoringManager.zoomToCurrentSelectedNumberRegion(4.0f);
            }
        });
        if (!PurchaseManagerInApp.getInstance().isPurchased()){
            // Runs once the ad SDK reports it is initialised; the high-priority unit from remote
            // config is listed before the base unit and both are given a 10000 ms value.
            YNMAds.getInstance().setInitCallback(() -> {
                List<AdsUnitItem> list = new ArrayList<>();
                list.add(new AdsUnitItem(RemoteConfigManager.getInstance().getInterHigh(),"inter_highh"));
                list.add(new AdsUnitItem("YOUR_INTER_AD_UNIT_ID","inter_base"));
                AdsInterPreload.showPreloadMultipleInterAds(this,list,10000L, new YNMAdsCallbacks() {
                    @Override
                    public void onNextAction() {
                        super.onNextAction();
                        // After the interstitial flow ends, the same two-unit list is preloaded
                        // again under the "list_inter_select" placement.
                        AdsInterPreload.preloadMultipleInterAds(NumberColoringActivity.this,
                                new YNMAirBridge.AppData(nameView,"list_inter_select"),
                                list,10000L);
                    }
                });
            });
        }
    }
    
    /**
     * Missing extras fall back to coloredId -1, empty strings and isMystery false. With no extras
     * bundle at all the error dialog is shown, but initViews carries on with picId still null; the
     * activity finishes only when the user presses OK.
     */
    private void processIntentData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            coloredId = extras.getLong("coloredId", -1);
            categoryId = extras.getString("categoryId", "");
            categoryTitle = extras.getString("categoryTitle", "");
            picId = extras.getString("picId", "");
            isMystery = extras.getBoolean("isMystery", false);
            
            logAnalyticsEvents();
        } else {
            showErrorAndFinish(getString(R.string.error));
        }
    }
    
    /**
     * Preloads the same high-then-base unit list that goBack later shows, under the
     * "list_inter_back" placement.
     */
    private void preloadAds() {
        List<AdsUnitItem> list = new ArrayList<>();
        list.add(new AdsUnitItem(RemoteConfigManager.getInstance().getInterHigh(),"inter_high"));
        list.add(new AdsUnitItem("YOUR_INTER_AD_UNIT_ID","inter_base"));
        AdsInterPreload.preloadMultipleInterAds(this,
                new YNMAirBridge.AppData("", "list_inter_back"), list,10000L);
    }
    
    private void logAnalyticsEvents() {
        YNMAirBridge.getInstance().logCustomEvent(new Event("number_coloring_act", null, "view"));
        // The value joins picture and category ids, e.g. picId "p5" and categoryId "c2" give
        // "p5_c2".
        YNMAirBridge.getInstance().logCustomEvent(new Event("view_paint_number", "", picId+"_"+categoryId));
        if (isMystery) {
            YNMAirBridge.getInstance().logCustomEvent(new Event("number_coloring_act", null, "view_from_mystery"));
        }
        
        Bundle params = new Bundle();
        // The separate analytics bundle carries the current theme as the category, not categoryId.
        params.putString("category", Utils.getCurrentTheme());
        params.putString("imagename", picId);
        AppExtKt.firebaseAnalyticsEvent("view_paint_number", params);
    }
    
    private void initGLSurfaceView() {
        Log.d(TAG, "Initializing GLSurfaceView");
        
        glSurfaceView = viewBinding.glSurfaceView;
        // The surface view is configured before createRenderer, which is given this view.
        GLColoringHelper.setupGLSurfaceView(glSurfaceView);
        
        createRenderer();
        if (renderer == null) {
            return;
        }
        
        // Adjust GLSurfaceView size
        GLColoringHelper.adjustGLSurfaceViewSize(glSurfaceView, renderer, viewBinding.layoutTouchImage);
        
        Log.d(TAG, "GLSurfaceView initialization complete");
    }
    
    /**
     * An exception from either call is logged and turned into the error dialog. If the helper call
     * itself throws, renderer keeps its previous null value.
     */
    private void createRenderer() {
        try {
            renderer = GLColoringHelper.createRenderer(this, picId, glSurfaceView, coloredId);
            // Enable animation effect by default
            renderer.setUseAnimationEffect(true);
            Log.d(TAG, "Renderer created successfully");
        } catch (Exception e) {
            Log.e(TAG, "Error creating renderer: " + e.getMessage(), e);
            showErrorAndFinish("Error loading coloring image. Please try again.");
        }
    }
    
    /**
     * The manager must exist before the touch handler, which takes it as the tap listener, and
     * after the palette RecyclerView, which the manager is given.
     */
    private void setupManagers() {
        // IMPORTANT: Setup NumberColoringManager BEFORE touch handler
        numberColoringManager = new NumberColoringManager(
                this, renderer, numberPaletteRecyclerView, viewBinding.lottieClickHeart,
                glSurfaceView, viewBinding.numberLabelsContainer);
        renderer.setNumberColoringManager(numberColoringManager);
        // initialize runs after the renderer already holds a reference to the manager.
        numberColoringManager.initialize();
        numberColoringManager.setOnColoringActionListener(() -> {
            // Any colouring action from the manager asks the GL view for a new frame.
            glSurfaceView.requestRender();
        });
        
        // Setup progress tracking
        numberColoringManager.setOnNumberProgressListener(new NumberColoringManager.OnNumberProgressListener() {
            @Override
            public void onProgressInitialized(int totalNumbers) {
                // Progress starts at 0 of the total the manager reports.
                updateNumberProgress(0, totalNumbers);
            }
            
            @Override
            public void onNumberCompleted(int completed, int total) {
                updateNumberProgress(completed, total);
                
                // Check if all numbers are completed
                if (completed >= total) {
                    Log.d(TAG, "All numbers completed! Starting auto-navigation...");
                    showCompletionAndNavigate();
                }
            }
        });
        
        // Setup touch handler AFTER manager is ready
        touchHandler = new GLTouchHandler(this, renderer, glSurfaceView);
        // Taps on the surface are routed to the number manager, not straight to this activity.
        touchHandler.setOnColoringTapListener(numberColoringManager);
        touchHandler.setOnTransformChangeListener(() -> {
            // Update number labels when zoom/pan changes
            numberColoringManager.updateAllNumberLabelPositions();
            numberColoringManager.updateVisibleNumberLabelsForOpenGL();
        });
        
        // Setup save and database managers
        imageSaveManager = new GLImageSaveManager(this, renderer);
        databaseManager = new GLDatabaseManager(this, renderer);
    }
    
    /**
     * The heart is positioned at the touch point relative to the GL view and container, then
     * hidden 1000 ms later on the main looper. Any exception is logged and swallowed, so a failed
     * animation never blocks colouring.
     */
    private void showClickHeartAnimation(float touchX, float touchY) {
        try {
            lottieClickHeart.setVisibility(View.VISIBLE);
            GLColoringHelper.positionAnimationView(lottieClickHeart, glSurfaceView, 
                    viewBinding.layoutTouchImage, touchX, touchY);
            lottieClickHeart.playAnimation();
            
            // Hide after animation completes
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                lottieClickHeart.setVisibility(View.GONE);
            }, 1000);
            
        } catch (Exception e) {
            Log.e(TAG, "Error showing click animation: " + e.getMessage());
        }
    }
    
    /**
     * Returns a new list with the remote-config reward unit first and the base reward unit second.
     */
    public List<AdsUnitItem> createAdUnits() {
        List<AdsUnitItem> adUnits = new ArrayList<>();
        adUnits.add(new AdsUnitItem(RemoteConfigManager.getInstance().getRewardHigh(),"reward_high"));
        adUnits.add(new AdsUnitItem("YOUR_REWARD_AD_UNIT_ID","reward"));
        return adUnits;
    }
    
    private void setupControls() {
        lottieClickHeart = viewBinding.lottieClickHeart;
    }
    
    private void setupBackHandler() {
        // The callback is enabled from the start, so system back always goes through goBack and
        // its save.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                goBack();
            }
        });
    }
    
    // Public methods for UI interactions
    
    public void zoomOut(View view) {
        // Resets zoom through the touch handler, then logs the zoom-out under two event names.
        touchHandler.resetZoom();
        YNMAirBridge.getInstance().logCustomEvent(new Event("number_coloring_click_zoomout", null, null));
        YNMAirBridge.getInstance().logCustomEvent(new Event("number_coloring_act", null, "number_coloring_click_zoomout"));
    }
    
    public void clean(View view) {
        AppAudioManager.getInstance().playSound("click");
        YNMAirBridge.getInstance().logCustomEvent(new Event("number_coloring_click_reset", null, null));
        YNMAirBridge.getInstance().logCustomEvent(new Event("number_coloring_act", null, "reset"));
        
        if (renderer != null) {
            // The renderer is cleared before the manager resets its number state, then the view
            // redraws.
            renderer.reset();
            numberColoringManager.resetNumbers();
            
            // Refresh display
            glSurfaceView.requestRender();
            
            Toast.makeText(this, "Reset completed", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Error: Unable to reset coloring", Toast.LENGTH_SHORT).show();
        }
    }
    
    public void revert(View view) {
        AppAudioManager.getInstance().playSound("click");
        YNMAirBridge.getInstance().logCustomEvent(new Event("number_coloring_click_return", null, null));
        YNMAirBridge.getInstance().logCustomEvent(new Event("number_coloring_act", null, "revert"));
        
        // undo returns false when there is nothing to undo; only on true are the manager's region
        // bookkeeping rolled back and the palette refreshed, in that order, before redrawing.
        if (renderer.undo()) {
            numberColoringManager.rollBackUndoneRegions();
            numberColoringManager.updateNumbersDisplay();
            glSurfaceView.requestRender();
        }
    }
    
    public void goBack(View view) {
        goBack();
    }
    
    public void goBack() {
        // Save before going back
        saveFinish(AppConstants.INSTANCE.getBITMAPS_STORE(), false);
        AppAudioManager.getInstance().playSound("click");
        YNMAirBridge.getInstance().logCustomEvent(new Event("screen_back", null, nameView, null, null));
        // The progress value is a float ratio, e.g. 3 of 12 numbers gives 0.25; with both counts 0
        // the float division gives NaN rather than throwing.
        YNMAirBridge.getInstance().logCustomEvent(new Event("number_coloring_act", null, "back",
                Float.valueOf((float) completedNumbers / totalNumbers)));
        // With a purchase the screen finishes at once; without one, finishing waits for the
        // interstitial flow's onNextAction.
        if (!PurchaseManagerInApp.getInstance().isPurchased()){
            List<AdsUnitItem> list = new ArrayList<>();
            list.add(new AdsUnitItem(RemoteConfigManager.getInstance().getInterHigh(),"inter_high"));
            list.add(new AdsUnitItem("YOUR_INTER_AD_UNIT_ID","inter_base"));
            AdsInterPreload.showPreloadMultipleInterAds(this,list,10000L, new YNMAdsCallbacks() {
                @Override
                public void onNextAction() {
                    super.onNextAction();
                    // Finishing runs before the next preload, which still uses this activity as
                    // its context.
                    finishActivity();
                    AdsInterPreload.preloadMultipleInterAds(NumberColoringActivity.this,
                            new YNMAirBridge.AppData(nameView,"list_inter_back"),
                            list,10000L);
                }


                @Override
                public void onInterstitialShow() {
                    // Only defers to the base callback; no extra action on show.
                    super.onInterstitialShow();
                }
            });
        }else {
            finishActivity();
        }
    }

    private void finishActivity() {
        AppExtKt.firebaseAnalyticsEvent(getBaseContext(),"number_coloring", "exit", "exit");
        // Only the exact source "Profile" returns to ProfileActivity; any other value, including
        // null, goes to MainActivity.
        if ("Profile".equals(Utils.sourceColor)){
            startActivity(new Intent(this, ProfileActivity.class));
            finish();
        }else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * Must be called on the UI thread because the progress dialog is shown before the background
     * thread starts. Every branch dismisses the dialog on the UI thread: success optionally
     * navigates when isNext is true, and failure or an exception shows the error dialog, which
     * finishes.
     */
    public void saveFinish(String userfolderpath, boolean isNext) {
        // Show progress dialog
        Utils.pdialog(this);

        // Run save operations in background thread to avoid UI blocking
        new Thread(() -> {
            try {
                // Use GLImageSaveManager to save the image
                GLImageSaveManager.SaveResult result = imageSaveManager.saveImage(
                        userfolderpath, picId, coloredId);
                
                if (result.isSuccess()) {
                    // Save to database
                    long savedColoredId = databaseManager.saveToDatabase(
                            picId, categoryId, coloredId, result.getImagePath(), result.getThumbnailPath());
                    
                    // Update colored ID if it was new
                    if (savedColoredId > 0) {
                        // A result of 0 or less keeps the previous id. The field is set before
                        // runOnUiThread posts the navigation, so navigateToSticker reads the saved
                        // id.
                        coloredId = savedColoredId;
                    }
                    
                    // Navigate on UI thread
                    runOnUiThread(() -> {
                        Utils.pdialog_dismiss();
                        if (isNext) {
                            navigateToSticker();
                        }
                    });
                } else {
                    // Handle save error
                    Log.e(TAG, "Failed to save image: " + result.getErrorMessage());
                    runOnUiThread(() -> {
                        Utils.pdialog_dismiss();
                        // A failed save ends the screen through the error dialog, even when it was
                        // started from goBack.
                        showErrorAndFinish(result.getErrorMessage());
                    });
                }
            } catch (Exception e) {
                Log.e(TAG, "Error saving image", e);
                runOnUiThread(() -> {
                    Utils.pdialog_dismiss();
                    showErrorAndFinish("Error saving image: " + e.getMessage());
                });
            }
        }).start();
    }
    
    public void stickerScreen(View view) {
        YNMAirBridge.getInstance().logCustomEvent(new Event("next_number_coloring", "", ""));
        YNMAirBridge.getInstance().logCustomEvent(new Event("number_coloring_act", null, "next"));

        // Records picId in the saved-paths string store before the image save starts.
        Utils.saveStringList(this, picId,
                AppConstants.INSTANCE.getSET_PATH_SAVED_STORE());
        saveFinish(AppConstants.INSTANCE.getBITMAPS_STORE(), true);
    }
    
    /**
     * Navigate to sticker screen
     */
    private void navigateToSticker() {
        // When called from saveFinish's UI callback this already runs on the main thread. It
        // forwards the same ids and flags it received, plus is_number_coloring true, then finishes
        // this screen.
        runOnUiThread(() -> {
            Utils.pdialog_dismiss();
            Log.d(TAG, "navigateToSticker: Navigating to StickerActivity with coloredId=" + coloredId);
            
            Intent intent = new Intent(this, StickerActivity.class);
            intent.putExtra("coloredId", coloredId);
            intent.putExtra("categoryId", categoryId);
            intent.putExtra("categoryTitle", categoryTitle);
            intent.putExtra("picId", picId);
            intent.putExtra("isMystery", isMystery);
            intent.putExtra("is_number_coloring", true);
            startActivity(intent);
            finish();
        });
    }
    
    // Lifecycle methods
    @Override
    protected void onResume() {
        super.onResume();
        // GLSurfaceView needs the activity's pause and resume forwarded to pause and resume its
        // render thread; when renderer creation failed there is nothing to forward.
        if (glSurfaceView != null && renderer != null) {
            glSurfaceView.onResume();
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        if (glSurfaceView != null && renderer != null) {
            glSurfaceView.onPause();
        }
    }
    
    @Override
    public void onDestroy() {
        // Listeners are cleared before cleanup so the manager cannot call back into this activity
        // while it is being torn down.
        if (numberColoringManager != null) {
            numberColoringManager.setOnColoringActionListener(null);
            numberColoringManager.setOnNumberProgressListener(null);
            numberColoringManager.cleanup();
        }
        if (renderer != null && glSurfaceView != null) {
            // destroy is queued onto the GL thread so renderer resources are released on the
            // thread that owns the GL context, before super.onDestroy runs.
            glSurfaceView.queueEvent(renderer::destroy);
        }
        super.onDestroy();
    }
    
    // Error handling
    private void showErrorAndFinish(String message) {
        // The dialog cannot be cancelled, so pressing OK is the only way out and it always
        // finishes the activity.
        new AlertDialog.Builder(this)
            .setTitle(R.string.error)
            .setMessage(message)
            .setPositiveButton(R.string.ok, (dialog, which) -> finish())
            .setCancelable(false)
            .show();
    }
    
    // Colors the tapped region and shows the tap animation
    public void handleColoringTapRegionId(int regionId, int color, int effect, float x, float y) {
        // Region ids of 0 or less are ignored, e.g. regionId 0 neither fills nor animates; a
        // positive id is filled with the given colour and effect, then the heart plays at (x, y).
        Log.d(TAG, "Coloring regionId: " + regionId + ", color: " + color + ", effect: " + effect);
        
        if (renderer != null && regionId > 0) {
            // Apply color to region
            renderer.fillRegionById(regionId, color, effect);
            // Show animation effect
            showClickHeartAnimation(x, y);
        }
    }
    
    /**
     * Update number coloring progress
     */
    private void updateNumberProgress(int completed, int total) {
        // Only caches and logs the counts; the percentage is computed for the log, e.g. 3 of 12
        // gives "25.0%", and a total of 0 gives 0 instead of dividing.
        this.completedNumbers = completed;
        this.totalNumbers = total;
        
        Log.d(TAG, "updateNumberProgress: " + completedNumbers + "/" + totalNumbers + " numbers completed");
        
        // Calculate progress percentage
        float progressPercent = totalNumbers > 0 ? (float) completedNumbers / totalNumbers * 100f : 0f;
        
        // Log progress
        Log.d(TAG, "Number coloring progress: " + String.format("%.1f", progressPercent) + "%");
    }
    
    /**
     * Show completion effects and auto-navigate to next screen
     */
    private void showCompletionAndNavigate() {
        // All view work is posted to the UI thread. The heart is centred on the GL view's size,
        // e.g. a 1080-wide view and a 200-wide animation give x = 540 - 100 = 440.
        runOnUiThread(() -> {
            Log.d(TAG, "showCompletionAndNavigate: Starting completion sequence");
            
            // Show completion animation
            try {
                lottieClickHeart.setVisibility(View.VISIBLE);
                // Center the animation on screen
                lottieClickHeart.setX((glSurfaceView.getWidth() / 2f) - (lottieClickHeart.getWidth() / 2f));
                lottieClickHeart.setY((glSurfaceView.getHeight() / 2f) - (lottieClickHeart.getHeight() / 2f));
                lottieClickHeart.playAnimation();
                
                // Play success sound
                AppAudioManager.getInstance().playSound("success");
                
                Log.d(TAG, "showCompletionAndNavigate: Played completion effects");
                
            } catch (Exception e) {
                // A failed animation or sound is logged and the sequence still continues, so the
                // save and navigation below always run.
                Log.e(TAG, "Error showing completion animation: " + e.getMessage());
            }
            
            // Hide controls during completion
            viewBinding.topMenu.setVisibility(View.INVISIBLE);
            
            // Auto-navigate to next screen after animation
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // Same steps as stickerScreen: log, record and save, then navigate
                YNMAirBridge.getInstance().logCustomEvent(new Event("next_number_coloring", "", ""));
                // Runs 500 ms after the top menu is hidden, giving the completion effect time to
                // start before the save dialog appears.
                YNMAirBridge.getInstance().logCustomEvent(new Event("number_coloring_act", null, "next"));

                Utils.saveStringList(this, picId,
                        AppConstants.INSTANCE.getSET_PATH_SAVED_STORE());
                saveFinish(AppConstants.INSTANCE.getBITMAPS_STORE(), true);
            }, 500);
        });
    }
    
    /**
     * Auto-navigate to next screen after completing all numbers
     * by calling stickerScreen
     */
    private void autoNavigateToNext() {
        Log.d(TAG, "autoNavigateToNext: Starting automatic navigation - calling stickerScreen()");
        
        // Track completion analytics
        YNMAirBridge.getInstance().logCustomEvent(new Event("auto_complete_number_coloring", "", picId + "_" + totalNumbers + "numbers"));
        YNMAirBridge.getInstance().logCustomEvent(new Event("number_coloring_act", null, "auto_complete"));
        
        Bundle params = new Bundle();
        params.putInt("total_numbers", totalNumbers);
        params.putInt("completed_numbers", completedNumbers);
        params.putString("pic_id", picId);
        params.putString("category_id", categoryId);
        AppExtKt.firebaseAnalyticsEvent("number_coloring_completed", params);
        
        // Call stickerScreen directly for automatic navigation
        stickerScreen(null);
    }
}
