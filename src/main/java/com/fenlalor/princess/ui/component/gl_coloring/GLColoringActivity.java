/*
 * Hosts the OpenGL coloring screen. It reads the picture and category ids from the launching
 * intent, builds a GLSurfaceView with a ColoringRenderer, and turns taps reported by
 * GLTouchHandler into renderer fills using the color, effect or material last chosen in the
 * palette. Saving runs on a worker thread, first through GLImageSaveManager and then
 * GLDatabaseManager. After that the screen returns to the profile or main screen, or opens the
 * sticker screen with the saved id. Ads are preloaded and shown on opening, on leaving and when
 * locked palette items are unlocked. Resumes after the first one rebuild the surface and renderer,
 * carrying drawing state across through RendererBackupManager, except when the opening ad's
 * callback has reset the first-resume flag.
 */
package com.fenlalor.princess.ui.component.gl_coloring;

import android.content.Intent;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;

import co.ab180.airbridge.event.Event;

import com.ads.nomyek_admob.ads_components.YNMAds;
import com.ads.nomyek_admob.ads_components.YNMAdsCallbacks;
import com.ads.nomyek_admob.ads_components.wrappers.AdsRewardItem;
import com.ads.nomyek_admob.event.YNMAirBridge;
import com.ads.nomyek_admob.utils.AdsInterPreload;
import com.ads.nomyek_admob.utils.AdsRewardPreload;
import com.ads.nomyek_admob.utils.AdsUnitItem;
import com.airbnb.lottie.LottieAnimationView;
import com.fenlalor.princess.R;
import com.fenlalor.princess.app.AppConstants;
import com.fenlalor.princess.databinding.ActivityGlColoringBinding;
import com.fenlalor.princess.ui.bases.BaseActivity;
import com.fenlalor.princess.ui.component.main.MainActivity;
import com.fenlalor.princess.ui.component.profile.ProfileActivity;
import com.fenlalor.princess.ui.component.sticker.StickerActivity;
import com.fenlalor.princess.ui.lib.newcoloring.ColoringRenderer;
import com.fenlalor.princess.ui.lib.newcoloring.RendererBackupManager;
import com.fenlalor.princess.utils.AppAudioManager;
import com.fenlalor.princess.utils.AppExtKt;
import com.fenlalor.princess.utils.Utils;
import com.fenlalor.princess.utils.purchase.PurchaseManagerInApp;
import com.fenlalor.princess.utils.remote_config.RemoteConfigManager;
import com.fenlalor.princess.view.ColorPaletteView;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on the inherited viewBinding, nameView and sourceView fields; viewBinding is the
 * generated binding for activity_gl_coloring.
 */
public class GLColoringActivity extends BaseActivity<ActivityGlColoringBinding> {
    private static final String TAG = "GLColoringActivity";

    // Core components
    private GLSurfaceView glSurfaceView;
    /**
     * Holds the drawing state and is replaced, together with glSurfaceView, each time
     * recreateRendererWithBackup runs. Because of that, the managers below are rebuilt afterwards
     * so they point at the current instance.
     */
    private ColoringRenderer renderer;

    // Delegate managers
    private GLTouchHandler touchHandler;
    /**
     * Each manager keeps the renderer it was constructed with, so setupManagers creates fresh ones
     * after every renderer rebuild.
     */
    private GLAutoFillManager autoFillManager;
    private GLImageSaveManager imageSaveManager;
    private GLDatabaseManager databaseManager;

    // Intent data
    private long coloredId;
    /**
     * Id of the saved coloring row, -1 when the intent lacks it. saveFinish overwrites it with a
     * positive id returned by the database save, so later saves and the sticker screen refer to
     * the stored row.
     */
    private String categoryId;
    private String categoryTitle;
    private String picId;

    // UI state
    private int currentColor = Color.RED;
    /**
     * Effect id passed to fillColor when no material is active; 0 until the palette reports a
     * selection.
     */
    private int currentEffect = 0;
    /**
     * 0 means no material. Otherwise it holds the palette's material index plus one, so material
     * index 0 is stored as 1.
     */
    private int currentMaterial = 0;
    /**
     * When true, onResume only resumes the existing surface; once cleared, later resumes rebuild
     * the surface and renderer from a backup.
     */
    private boolean isFirstResume = true;

    // Views
    private LottieAnimationView lottieClickHeart;
    /**
     * Bound to the main looper so the delayed hide touches the view on the UI thread.
     * removeCallbacksAndMessages(null) clears only this handler's own queue.
     */
    private final Handler heartHandler = new Handler(Looper.getMainLooper());
    private ImageView zoomBtn;
    private boolean isMystery;

    /**
     * Lives for the whole activity, so a backup taken during one resume is still there for the
     * restore that follows it.
     */
    private RendererBackupManager backupManager = new RendererBackupManager();

    @Override
    protected int getLayoutActivity() {
        return R.layout.activity_gl_coloring;
    }

    @Override
    protected void initViews() {
        // Used as the screen name in the ad preload analytics data below.
        nameView = "Coloring";
        // Interstitials are preloaded only for users without the in-app purchase, so one can be
        // ready when leaving the screen.
        if (!PurchaseManagerInApp.getInstance().isPurchased()) preloadAds();
        if (Utils.isOpenFromNoti) {
            YNMAirBridge.getInstance().logCustomEvent(new Event("coloring_from_noti", "", Utils.notiId));
        }

        // Initialize components step by step
        ColoringRenderer.loadEffectBitmaps(this);
        // Has to run before initGLSurfaceView, because createRenderer reads picId and coloredId
        // from the fields this call fills.
        processIntentData();
        initGLSurfaceView();
        initColorPalette();
        // Binds lottieClickHeart and zoomBtn, which the tap and zoom callbacks registered in
        // setupManagers use, so it runs before those managers exist.
        setupControls();
        setupManagers();
        setupBackHandler();

        // Show ads
        showRefreshBanner("YOUR_BANNER_AD_UNIT_ID", "banner_gl_coloring");

        // Show interstitial ads when the activity opens
        boolean allowShowInter = showInterOpen();
        if (allowShowInter) {
            // The opening interstitial is requested only once the ads SDK reports that it has
            // initialized.
            YNMAds.getInstance().setInitCallback(() -> {
                List<AdsUnitItem> listInter = new ArrayList<>();
                listInter.add(new AdsUnitItem(RemoteConfigManager.getInstance().getInterHigh(), "inter_highh"));
                listInter.add(new AdsUnitItem("YOUR_INTER_AD_UNIT_ID", "inter_base"));
                // The list puts the remote-config unit ahead of the base unit, and 10000L is the
                // timeout passed with it.
                AdsInterPreload.showPreloadMultipleInterAds(this, listInter, 10000L, new YNMAdsCallbacks() {
                    @Override
                    public void onNextAction() {
                        // Resets the flag so the next onResume takes the plain resume branch
                        // instead of rebuilding the surface and renderer.
                        isFirstResume = true;
                        super.onNextAction();
                        AdsInterPreload.preloadMultipleInterAds(GLColoringActivity.this, new YNMAirBridge.AppData(nameView, "list_inter_select"), listInter, 10000L);
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }
                });
            });
        }
    }

    private boolean showInterOpen() {
        return !PurchaseManagerInApp.getInstance().isPurchased();
    }

    /**
     * When the intent has no extras, this shows the blocking error dialog and returns before
     * logging analytics, leaving every intent field at its initial value. initViews still goes on
     * with the remaining setup.
     */
    private void processIntentData() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            showErrorAndFinish(getString(R.string.error));
            return;
        }

        // A missing coloredId becomes -1, missing strings become empty strings and a missing
        // isMystery flag becomes false.
        coloredId = extras.getLong("coloredId", -1);
        categoryId = extras.getString("categoryId", "");
        categoryTitle = extras.getString("categoryTitle", "");
        picId = extras.getString("picId", "");
        isMystery = extras.getBoolean("isMystery", false);
        logAnalyticsEvents();
    }

    private void preloadAds() {
        List<AdsUnitItem> listInter = new ArrayList<>();
        listInter.add(new AdsUnitItem(RemoteConfigManager.getInstance().getInterHigh(), "inter_high"));
        listInter.add(new AdsUnitItem("YOUR_INTER_AD_UNIT_ID", "inter_base"));
        AdsInterPreload.preloadMultipleInterAds(this, new YNMAirBridge.AppData("", "list_inter_back"), listInter, 10000L);
    }

    /**
     * Several events use the label picId_categoryId; for example, picId "12" with categoryId "3"
     * gives "12_3". The mystery event is logged only when the picture was opened as a mystery
     * item.
     */
    private void logAnalyticsEvents() {
        YNMAirBridge.getInstance().logCustomEvent(new Event("coloring_act", null, "view", 0,
                Utils.getCommonCustomDataEvent(this, picId, null)));
        YNMAirBridge.getInstance().logCustomEvent(new Event("view_paint", "", picId + "_" + categoryId,
                0, Utils.getCommonCustomDataEvent(this, picId, sourceView)));
        YNMAirBridge.getInstance().logCustomEvent(new Event("coloring_start", null, picId + "_" + categoryId, 0,
                Utils.getCommonCustomDataEvent(this, picId, sourceView)));

        if (isMystery) {
            YNMAirBridge.getInstance().logCustomEvent(new Event("coloring_act", null, "view_from_mystery"));
        }

        Bundle bundle = new Bundle();
        bundle.putString("category", Utils.getCurrentTheme());
        bundle.putString("imagename", picId);
        AppExtKt.firebaseAnalyticsEvent("view_paint", bundle);
    }

    /**
     * The surface is configured before the renderer is attached, and its size is adjusted
     * afterwards because that step reads from the renderer.
     */
    private void initGLSurfaceView() {
        Log.d(TAG, "Initializing GLSurfaceView");

        glSurfaceView = viewBinding.glSurfaceView;
        setupGLSurfaceView();
        createRenderer();
        adjustGLSurfaceViewSize();

        Log.d(TAG, "GLSurfaceView initialization complete");
    }

    private void setupGLSurfaceView() {
        GLColoringHelper.setupGLSurfaceView(glSurfaceView);
    }

    /**
     * If creation throws, the renderer field keeps its previous value, and the non-cancelable
     * error dialog finishes the activity once OK is tapped.
     */
    private void createRenderer() {
        try {
            renderer = GLColoringHelper.createRenderer(this, picId, glSurfaceView,
                    coloredId, "regular_coloring_fragment.glsl");
            // The animated effect path is turned on only when Utils.isHighPerformance() returns
            // true.
            renderer.setUseAnimationEffect(Utils.isHighPerformance());
            Log.d(TAG, "Renderer created successfully");
        } catch (Exception e) {
            Log.e(TAG, "Error creating renderer: " + e.getMessage(), e);
            showErrorAndFinish("Error loading coloring image. Please try again.");
        }
    }

    private void adjustGLSurfaceViewSize() {
        GLColoringHelper.adjustGLSurfaceViewSize(glSurfaceView, renderer, viewBinding.layoutTouchImage);
    }

    /**
     * Called from initViews and again after every renderer rebuild, replacing all four managers so
     * they use the current renderer and surface.
     */
    private void setupManagers() {
        // Setup touch handler
        touchHandler = new GLTouchHandler(this, renderer, glSurfaceView);
        touchHandler.setOnColoringTapListener(this::handleColoringTap);
        touchHandler.setOnZoomChangeListener(this::updateZoomButtonVisibility);

        // Setup auto fill manager
        autoFillManager = new GLAutoFillManager(this, renderer);
        autoFillManager.initializeViews(viewBinding.autoFillContainer, viewBinding.autoFillCount);

        // Setup image save manager
        imageSaveManager = new GLImageSaveManager(this, renderer);

        // Setup database manager
        databaseManager = new GLDatabaseManager(this, renderer);
    }

    /**
     * Receives the tap coordinates exactly as GLTouchHandler reports them and forwards them
     * unchanged to the renderer and to the heart animation.
     */
    private void handleColoringTap(float x, float y) {
        Log.d(TAG, "Coloring at: (" + x + "," + y + "), scale: " + renderer.getScale());

        // Apply color with current settings; materials are passed as effect ids offset by 10
        if (currentMaterial > 0) {
            // For example, material index 2 is stored as currentMaterial 3 and reaches the
            // renderer as effect id 13, with Color.RED passed as the color in that case.
            renderer.fillColor(x, y, Color.RED, currentMaterial + 10);
        } else {
            // With no material active, the palette color and the selected effect are used
            // together; effect 0 is the initial choice.
            renderer.fillColor(x, y, currentColor, currentEffect);
        }

        // Show click animation
        showClickHeartAnimation(x, y);
    }

    /**
     * Each tap shows the heart again at the new position and restarts it, so rapid taps keep it
     * visible until 1000 ms after the last one. Any exception is only logged.
     */
    private void showClickHeartAnimation(float x, float y) {
        try {
            lottieClickHeart.setVisibility(View.VISIBLE);
            positionHeartAnimation(x, y);
            lottieClickHeart.playAnimation();

            // Each tap cancels any pending hide and posts a new one after 1000 ms.
            heartHandler.removeCallbacksAndMessages(null);
            heartHandler.postDelayed(() ->
                            lottieClickHeart.setVisibility(View.GONE),
                    1000);

        } catch (Exception e) {
            Log.e(TAG, "Error showing click animation: " + e.getMessage());
        }
    }

    private void positionHeartAnimation(float x, float y) {
        GLColoringHelper.positionAnimationView(lottieClickHeart, glSurfaceView, viewBinding.layoutTouchImage, x, y);
    }

    /**
     * Palette callbacks only update the fields that handleColoringTap reads; nothing is drawn
     * until the next tap.
     */
    private void initColorPalette() {
        ColorPaletteView colorPaletteView = viewBinding.colorPaletteView;

        colorPaletteView.setOnColorSelectedListener(new ColorPaletteView.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                currentColor = color;
                // Picking a color clears the material so fills go back to color plus effect.
                // Picking an effect does not clear it, so an active material keeps taking
                // precedence until a color is chosen.
                currentMaterial = 0;
                YNMAirBridge.getInstance().logCustomEvent(new Event("coloring_act", null, "coloring_choose_color", 0,
                        Utils.getCommonCustomDataEvent(GLColoringActivity.this, picId, null)));
            }

            @Override
            public void onEffectSelected(int effectType) {
                currentEffect = effectType;
                Log.d(TAG, "onEffectSelected: " + effectType);
                YNMAirBridge.getInstance().logCustomEvent(new Event("coloring_act", null, "coloring_choose_effect", 0,
                        Utils.getCommonCustomDataEvent(GLColoringActivity.this, picId, null)));
            }

            @Override
            public void onMaterialSelected(int materialType) {
                // The +1 keeps 0 free to mean no material.
                currentMaterial = materialType + 1;
                Log.d(TAG, "onMaterialSelected: " + materialType);
                YNMAirBridge.getInstance().logCustomEvent(new Event("coloring_act", null, "coloring_choose_material", 0,
                        Utils.getCommonCustomDataEvent(GLColoringActivity.this, picId, null)));
            }

            @Override
            public void onLockedEffectSelected(int effectType) {
                YNMAirBridge.getInstance().logCustomEvent(new Event("coloring_act", null, "coloring_unlock_effect", 0,
                        Utils.getCommonCustomDataEvent(GLColoringActivity.this, picId, null)));
                // The effect is unlocked, refreshed, selected and made current only inside the
                // reward-earned callback. Closing the ad without the reward changes nothing.
                showRewardAd("effect", effectType, () -> {
                    Utils.unlockEffect(effectType);
                    colorPaletteView.refreshEffects();
                    colorPaletteView.selectEffect(effectType);
                    currentEffect = effectType;
                });
            }

            @Override
            public void onLockedPaletteSelected(int paletteType) {
                YNMAirBridge.getInstance().logCustomEvent(new Event("coloring_act", null, "coloring_unlock_palette", 0,
                        Utils.getCommonCustomDataEvent(GLColoringActivity.this, picId, null)));
                // Same reward gate as for effects; on success the palette is unlocked and
                // selected, followed by a toast and a sound.
                showRewardAd("palette", paletteType, () -> {
                    Utils.unlockPalette(paletteType);
                    colorPaletteView.refreshPalettes();
                    colorPaletteView.selectPalette(paletteType);
                    Toast.makeText(GLColoringActivity.this, getString(R.string.palette_unlocked), Toast.LENGTH_SHORT).show();
                    AppAudioManager.getInstance().playSound("unlock");
                });
            }
        });
    }

    /**
     * onSuccess runs only from onUserEarnedReward, while onNextAction preloads the same unit list
     * so the next unlock has an ad ready.
     */
    private void showRewardAd(String type, int itemType, Runnable onSuccess) {
        List<AdsUnitItem> listReward = createAdUnits();
        AdsRewardPreload.showPreloadMultipleRewardAds(this, listReward, Utils.REWARD_TIMEOUT_SHOW, new YNMAdsCallbacks() {
            @Override
            public void onUserEarnedReward(AdsRewardItem rewardItem) {
                super.onUserEarnedReward(rewardItem);
                onSuccess.run();
            }

            @Override
            public void onNextAction() {
                super.onNextAction();
                AdsRewardPreload.preloadMultipleRewardAds(GLColoringActivity.this, new YNMAirBridge.AppData(nameView, "list_reward"), listReward, Utils.REWARD_TIMEOUT_PRELOAD);
            }
        });
    }

    /**
     * Builds a new list on each call, with the remote-config reward unit first and the base unit
     * second.
     */
    public List<AdsUnitItem> createAdUnits() {
        List<AdsUnitItem> listReward = new ArrayList<>();
        listReward.add(new AdsUnitItem(RemoteConfigManager.getInstance().getRewardHigh(), "reward_high"));
        listReward.add(new AdsUnitItem("YOUR_REWARD_AD_UNIT_ID", "reward"));
        return listReward;
    }

    private void setupControls() {
        lottieClickHeart = viewBinding.lottieClickHeart;
        zoomBtn = viewBinding.zoomBtn;
        updateZoomButtonVisibility(false);
    }

    /**
     * A hidden zoom button is also made non-clickable, so zoomOut cannot fire while the view is
     * not zoomed.
     */
    private void updateZoomButtonVisibility(boolean isZoomed) {
        zoomBtn.setVisibility(isZoomed ? View.VISIBLE : View.GONE);
        zoomBtn.setClickable(isZoomed);
    }

    private void setupBackHandler() {
        // Routes the system back gesture through goBack, so it saves and shows the exit ad exactly
        // like the on-screen back button.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                goBack();
            }
        });
    }

    // Button handlers
    public void zoomOut(View view) {
        // Returns the touch handler to its unzoomed state; the button disappears once the handler
        // reports the change through the zoom listener.
        touchHandler.resetZoom();
        YNMAirBridge.getInstance().logCustomEvent(new Event("coloring_act", null, "coloring_click_zoomout", 0,
                Utils.getCommonCustomDataEvent(this, picId, null)));
    }

    public void clean(View view) {
        AppAudioManager.getInstance().playSound("click");
        YNMAirBridge.getInstance().logCustomEvent(new Event("coloring_act", null, "reset", 0,
                Utils.getCommonCustomDataEvent(this, picId, null)));

        // Reset clears the drawing and requestRender asks the GL thread to redraw it. A null
        // renderer only produces an error toast.
        if (renderer != null) {
            renderer.reset();
            glSurfaceView.requestRender();
            Toast.makeText(this, "Reset completed", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Error: Unable to reset coloring", Toast.LENGTH_SHORT).show();
        }
    }

    public void revert(View view) {
        AppAudioManager.getInstance().playSound("click");
        YNMAirBridge.getInstance().logCustomEvent(new Event("coloring_act", null, "revert", 0,
                Utils.getCommonCustomDataEvent(this, picId, null)));

        // A redraw is requested only when undo returns true.
        if (renderer.undo()) glSurfaceView.requestRender();
    }

    public void goBack(View view) {
        goBack();
    }

    public void goBack() {
        // saveFinish with isNext false only starts the worker-thread save and returns, so the ad
        // and finishActivity below run without waiting for the save to complete.
        saveFinish(AppConstants.INSTANCE.getBITMAPS_STORE(), false);
        AppAudioManager.getInstance().playSound("click");
        YNMAirBridge.getInstance().logCustomEvent(new Event("coloring_act", null, "back", 0,
                Utils.getCommonCustomDataEvent(this, picId, null)));
        boolean allowShowInter = !PurchaseManagerInApp.getInstance().isPurchased();
        if (allowShowInter) {
            List<AdsUnitItem> listInter = new ArrayList<>();
            listInter.add(new AdsUnitItem(RemoteConfigManager.getInstance().getInterHigh(), "inter_high"));
            listInter.add(new AdsUnitItem("YOUR_INTER_AD_UNIT_ID", "inter_base"));
            // For non-purchasers, finishActivity runs from onNextAction once the interstitial flow
            // ends, and the list is then preloaded again.
            AdsInterPreload.showPreloadMultipleInterAds(this, listInter, 10000L, new YNMAdsCallbacks() {
                @Override
                public void onNextAction() {
                    super.onNextAction();
                    finishActivity();
                    AdsInterPreload.preloadMultipleInterAds(GLColoringActivity.this, new YNMAirBridge.AppData(nameView, "list_inter_back"), listInter, 10000L);
                }

                @Override
                public void onInterstitialShow() {
                    super.onInterstitialShow();
                }
            });
        } else {
            finishActivity();
        }
    }

    /**
     * Goes to the profile screen when Utils.sourceColor equals "Profile" and to the main screen
     * otherwise, finishing this activity in both cases. Putting the constant first keeps a null
     * sourceColor from throwing.
     */
    private void finishActivity() {
        AppExtKt.firebaseAnalyticsEvent(getBaseContext(), "coloring",
                "exit", "exit");
        if ("Profile".equals(Utils.sourceColor)) {
            startActivity(new Intent(this, ProfileActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * Shows a progress dialog, then saves on a new thread: the image files first, then the
     * database row using the returned paths. Every UI change goes back through runOnUiThread. A
     * failed image save skips the database step and ends in the error dialog.
     */
    public void saveFinish(String nameBitmaps, boolean isNext) {
        Utils.pdialog(this);

        new Thread(() -> {
            try {
                // Save image using ImageSaveManager
                GLImageSaveManager.SaveResult result = imageSaveManager.saveImage(nameBitmaps, picId, coloredId);

                if (!result.isSuccess()) {
                    Log.e(TAG, "Failed to save image: " + result.getErrorMessage());
                    runOnUiThread(() -> {
                        Utils.pdialog_dismiss();
                        showErrorAndFinish(result.getErrorMessage());
                    });
                    return;
                }

                // Save to database using DatabaseManager
                long newColoredId = databaseManager.saveToDatabase(picId, categoryId, coloredId,
                        result.getImagePath(), result.getThumbnailPath());

                // A result of zero or less leaves the previous coloredId in place.
                if (newColoredId > 0) {
                    coloredId = newColoredId; // Update coloredId for sticker activity
                }

                runOnUiThread(() -> {
                    Utils.pdialog_dismiss();
                    // isNext is true only when called from stickerScreen, so only that path moves
                    // on to the sticker screen after saving.
                    if (isNext) navigateToSticker();
                });

            } catch (Exception e) {
                Log.e(TAG, "Error saving image", e);
                // Any exception, from either manager, dismisses the progress dialog and shows the
                // error dialog that finishes the activity.
                runOnUiThread(() -> {
                    Utils.pdialog_dismiss();
                    showErrorAndFinish("Error saving image: " + e.getMessage());
                });
            }
        }).start();
    }

    public void stickerScreen(View view) {
        YNMAirBridge.getInstance().logCustomEvent(new Event("coloring_act", null, "next", 0,
                Utils.getCommonCustomDataEvent(this, picId, null)));
        // Add to history and save
        Utils.saveStringList(this, picId, AppConstants.INSTANCE.getSET_PATH_SAVED_STORE());
        saveFinish(AppConstants.INSTANCE.getBITMAPS_STORE(), true);
    }

    /**
     * Reached from saveFinish's UI-thread callback after coloredId has been updated, so the
     * sticker screen receives the stored row's id together with the other intent values.
     */
    private void navigateToSticker() {
        YNMAirBridge.getInstance().logCustomEvent(new Event("coloring_complete", null,
                picId + "_" + categoryId, 0, Utils.getCommonCustomDataEvent(this, picId, null)));

        runOnUiThread(() -> {
            Utils.pdialog_dismiss();
            Intent intent = new Intent(this, StickerActivity.class);
            intent.putExtra("coloredId", coloredId);
            intent.putExtra("categoryId", categoryId);
            intent.putExtra("categoryTitle", categoryTitle);
            intent.putExtra("picId", picId);
            intent.putExtra("isMystery", isMystery);
            startActivity(intent);
            finish();
        });
    }

    // Lifecycle management
    @Override
    protected void onResume() {
        super.onResume();

        // The first resume, and any resume after the opening ad reset the flag, only resumes the
        // existing surface. Every other resume rebuilds the surface and renderer.
        if (isFirstResume) {
            if (isFirstResume) {
                isFirstResume = false;
            }
            if (glSurfaceView != null) {
                glSurfaceView.onResume();
                glSurfaceView.requestRender();
            }
        } else {
            // Rebuilds the surface and renderer, restoring the previous drawing from the backup.
            recreateRendererWithBackup();
        }
    }

    /**
     * The order matters: state is copied out of the old renderer before its surface is replaced,
     * the new renderer is built on the new surface, and the backup is restored into it before the
     * managers are recreated around it.
     */
    private void recreateRendererWithBackup() {
        Log.d(TAG, "recreateRendererWithBackup: Starting recreation with backup");

        try {
            // 1. Backup current state
            if (renderer != null) {
                // A failed backup is only logged; the rebuild continues and the restore step is
                // skipped if the manager then holds no backup data.
                if (!backupManager.backupRendererState(renderer)) {
                    Log.w(TAG, "recreateRendererWithBackup: Backup failed, proceeding without backup");
                }
            }

            // 2. Recreate GLSurfaceView
            if (!recreateGLSurfaceView()) {
                Log.e(TAG, "recreateRendererWithBackup: Failed to recreate GLSurfaceView");
                return;
            }

            // 3. Create new renderer with original data
            createRenderer();

            // 4. Restore backup data
            if (renderer != null && backupManager.hasBackupData()) {
                backupManager.restoreRendererState(renderer);

                // 5. Set pending coloredId if needed
                if (coloredId > 0) {
                    // Passes the saved row id to the renderer only when it is positive.
                    renderer.setPendingColoredId(coloredId);
                }
            }

            // 6. Configure sizes and managers
            adjustGLSurfaceViewSize();
            // Recreates the touch, auto-fill, save and database managers because the existing ones
            // still point at the previous renderer and surface.
            setupManagers();

            // 7. Resume surface
            glSurfaceView.onResume();
            glSurfaceView.requestRender();

            Log.d(TAG, "recreateRendererWithBackup: Success - " + backupManager.getBackupStats());

        } catch (Exception e) {
            Log.e(TAG, "recreateRendererWithBackup: Error: " + e.getMessage(), e);
            // On an exception, only resumes and redraws whatever surface glSurfaceView refers to
            // at that point.
            fallbackToNormalResume();
        }
    }

    /**
     * The replacement is added at the old view's index with its layout params, so it takes the
     * same place and drawing order in the layout. If the old view had no parent, the new one is
     * not attached. Returns false only when an exception is thrown.
     */
    private boolean recreateGLSurfaceView() {
        try {
            // Store layout parameters and parent
            ViewGroup parent = (ViewGroup) glSurfaceView.getParent();
            ViewGroup.LayoutParams layoutParams = null;
            int indexInParent = -1;

            if (parent != null) {
                // Find index and layout params before removing
                for (int i = 0; i < parent.getChildCount(); i++) {
                    if (parent.getChildAt(i) == glSurfaceView) {
                        indexInParent = i;
                        layoutParams = glSurfaceView.getLayoutParams();
                        break;
                    }
                }

                // Pause and remove old surface
                glSurfaceView.onPause();
                // The old surface is paused just before it is removed, which stops its render
                // thread before the view leaves the hierarchy.
                parent.removeView(glSurfaceView);
            }

            // Create new surface
            GLSurfaceView newGLSurfaceView = new GLSurfaceView(this);

            // Restore layout parameters
            if (layoutParams != null) {
                newGLSurfaceView.setLayoutParams(layoutParams);
            }

            // Add back to parent at correct index
            if (parent != null && indexInParent >= 0) {
                parent.addView(newGLSurfaceView, indexInParent);
            }

            // Update reference and configure
            glSurfaceView = newGLSurfaceView;
            // Applies the same surface configuration used at startup, so the new view is set up
            // before createRenderer attaches a renderer to it.
            setupGLSurfaceView();

            Log.d(TAG, "recreateGLSurfaceView: Successfully recreated GLSurfaceView");
            return true;

        } catch (Exception e) {
            Log.e(TAG, "recreateGLSurfaceView: Error: " + e.getMessage(), e);
            return false;
        }
    }

    /**
     * Used when the rebuild throws; resumes without touching the renderer or the managers.
     */
    private void fallbackToNormalResume() {
        Log.d(TAG, "fallbackToNormalResume: Using fallback resume");
        if (glSurfaceView != null) {
            glSurfaceView.onResume();
            glSurfaceView.requestRender();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the GL render thread together with the activity; onResume later resumes it or
        // replaces the surface.
        if (glSurfaceView != null) {
            glSurfaceView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (autoFillManager != null) {
            autoFillManager.cleanup();
        }

        if (renderer != null && glSurfaceView != null) {
            // destroy is queued to run on the GL thread through queueEvent, since GL resources
            // belong to the thread that owns the context.
            glSurfaceView.queueEvent(renderer::destroy);
        }

        super.onDestroy();
    }

    /**
     * The dialog cannot be dismissed by tapping outside or pressing back; only the OK button
     * closes it, and that finishes the activity.
     */
    private void showErrorAndFinish(String message) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.error)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                .setCancelable(false)
                .show();
    }
}
