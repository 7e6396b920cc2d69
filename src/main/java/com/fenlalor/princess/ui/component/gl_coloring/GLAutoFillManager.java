package com.fenlalor.princess.ui.component.gl_coloring;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.ab180.airbridge.event.Event;

import com.ads.nomyek_admob.ads_components.YNMAdsCallbacks;
import com.ads.nomyek_admob.ads_components.wrappers.AdsRewardItem;
import com.ads.nomyek_admob.event.YNMAirBridge;
import com.ads.nomyek_admob.utils.AdsRewardPreload;
import com.ads.nomyek_admob.utils.AdsUnitItem;
import com.esotericsoftware.spine.android.SpineController;
import com.esotericsoftware.spine.android.SpineView;
import com.esotericsoftware.spine.android.callbacks.SpineControllerCallback;
import com.fenlalor.princess.ui.lib.newcoloring.ColoringRenderer;
import com.fenlalor.princess.utils.AutoFillManager;
import com.fenlalor.princess.utils.Utils;
import com.fenlalor.princess.utils.remote_config.RemoteConfigManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Class chuyên xử lý auto fill cho GLColoringActivity
 */
public class GLAutoFillManager {
    private static final String TAG = "GLAutoFillManager";
    
    private final Context context;
    private final ColoringRenderer renderer;
    private final AutoFillManager autoFillManager;
    
    // Views
    private TextView autoFillCountText;
    private SpineView autoFillSpineView;
    
    public GLAutoFillManager(Context context, ColoringRenderer renderer) {
        this.context = context;
        this.renderer = renderer;
        this.autoFillManager = new AutoFillManager(context);
        
        // Setup listener for auto fill callbacks
        setupAutoFillListener();
    }
    
    /**
     * Khởi tạo các views và Spine animation cho auto fill
     */
    public void initializeViews(FrameLayout autoFillContainer, TextView autoFillCountText) {
        this.autoFillCountText = autoFillCountText;
        
        // Update display
        updateAutoFillDisplay();
        
        // Initialize Spine animation
        initAutoFillSpineAnimation(autoFillContainer);
    }
    
    /**
     * Setup listener cho auto fill callbacks
     */
    private void setupAutoFillListener() {
        renderer.setOnAutoFillListener(new ColoringRenderer.OnAutoFillListener() {
            @Override
            public void onAutoFillStarted() {
            }

            @Override
            public void onAutoFillCompleted() {
                // Update UI on main thread
                new Handler(Looper.getMainLooper()).post(() -> {
                    updateAutoFillDisplay();
                    Toast.makeText(context, "Auto fill completed!", Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onAutoFillProgress(int processedRegions, int totalRegions) {
            }

            @Override
            public void onAutoFillError(String error) {
                // Handle error on main thread
                new Handler(Looper.getMainLooper()).post(() -> {
                    Toast.makeText(context, "Auto fill error: " + error, Toast.LENGTH_SHORT).show();
                });
            }
        });
    }
    
    /**
     * Khởi tạo Spine animation cho auto fill button
     */
    private void initAutoFillSpineAnimation(FrameLayout autoFillContainer) {
        try {
            autoFillSpineView = SpineView.loadFromAssets(
                    "spines/auto_fill/skeleton_hdr.atlas.txt",
                    "spines/auto_fill/skeleton.json",
                    context,
                    new SpineController(new SpineControllerCallback() {
                        @Override
                        public void execute(SpineController controller) {
                            controller.getAnimationState().setAnimation(0, "Pen", true);
                        }
                    })
            );

            // Set layout params to fill entire parent with no gravity
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            );
            params.gravity = Gravity.NO_GRAVITY;

            // Scale skeleton down to half size
            autoFillSpineView.setScaleX(0.5f);
            autoFillSpineView.setScaleY(0.5f);

            // Add to auto fill container
            autoFillContainer.addView(autoFillSpineView, params);

            // Position skeleton by translating it
            autoFillContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            autoFillContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            int parentWidth = autoFillContainer.getWidth();
                            int parentHeight = autoFillContainer.getHeight();

                            // Calculate position: 55% of width, 45% of height, minus the scaled skeleton size
                            float targetX = parentWidth * 0.55f - autoFillSpineView.getWidth() * autoFillSpineView.getScaleX();
                            autoFillSpineView.setTranslationX(targetX);

                            float targetY = parentHeight * 0.45f - autoFillSpineView.getHeight() * autoFillSpineView.getScaleY();
                            autoFillSpineView.setTranslationY(targetY);
                        }
                    }
            );

            autoFillSpineView.setVisibility(View.VISIBLE);

            // Add click listener to auto fill container
            autoFillContainer.setOnClickListener(v -> {
                handleAutoFillClick();
            });

        } catch (Exception e) {
            Log.e(TAG, "Error initializing auto fill Spine animation", e);
        }
    }
    
    /**
     * Cập nhật hiển thị số lượt còn lại cho auto fill (public method)
     */
    public void updateAutoFillDisplay() {
        // Null until initializeViews runs, so callbacks that arrive earlier change nothing on
        // screen.
        if (autoFillCountText == null) return;

        if (autoFillManager.isPremiumUser()) {
            autoFillCountText.setVisibility(View.GONE);
        } else {
            autoFillCountText.setVisibility(View.VISIBLE);
            if (autoFillManager.hasFreeAttempts()) {
                autoFillCountText.setText(String.valueOf(autoFillManager.getRemainingFreeAttempts()));
            } else {
                autoFillCountText.setText("Ad");
            }
        }
    }
    
    /**
     * Xử lý click vào auto fill button
     */
    private void handleAutoFillClick() {
        // Premium users never spend an attempt; free users spend one per started fill until none
        // are left, and then each fill needs a watched ad.
        if (autoFillManager.isPremiumUser()) {
            // Premium user - free to use
            logAutoFillEvent("premium");
            performAutoFill();
        } else if (autoFillManager.hasFreeAttempts()) {
            // Free user with attempts left
            logAutoFillEvent("free");

            // Run auto fill on a later main-loop pass, only once
            final boolean[] hasPerformed = {false};
            // With a delay of 0 the fill runs on a later main-loop pass, after this click has
            // finished. The flag makes this one Runnable fill at most once. The attempt is spent
            // and the count refreshed only once the fill has started, so a refused or failed fill
            // costs nothing.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (!hasPerformed[0]) {
                    hasPerformed[0] = true;
                    if (performAutoFill()) {
                        autoFillManager.useFreeAttempt();
                        updateAutoFillDisplay();
                    }
                }
            }, 0);
        } else {
            // Free user, no attempts left - show ads
            logAutoFillEvent("ads");
            showAutoFillRewardAd();
        }
    }
    
    /**
     * Log event cho auto fill button
     */
    private void logAutoFillEvent(String type) {
        // For example, "free" gives "coloring_click_autofill_free".
        String event = "coloring_click_autofill_" + type;
        YNMAirBridge.getInstance().logCustomEvent(
            new Event("coloring_act", 
                     null, 
                     event, 
                     0, 
                     Utils.getCommonCustomDataEvent(context, renderer.getPicId(), null)
            )
        );
    }
    
    /**
     * Hiển thị reward ad cho auto fill
     */
    private void showAutoFillRewardAd() {
        // Check if context is GLColoringActivity to get proper activity reference
        if (!(context instanceof GLColoringActivity)) return;

        GLColoringActivity activity = (GLColoringActivity) context;

        // Create ad units list
        List<AdsUnitItem> adRewadUnits = new ArrayList<>();
        adRewadUnits.add(new AdsUnitItem(RemoteConfigManager.getInstance().getRewardHigh(), "reward_high"));
        adRewadUnits.add(new AdsUnitItem("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", "reward"));
        
        // Show the reward ad
        AdsRewardPreload.showPreloadMultipleRewardAds(
                activity,
                adRewadUnits,
                Utils.REWARD_TIMEOUT_SHOW,
                new YNMAdsCallbacks() {
                    @Override
                    public void onUserEarnedReward(AdsRewardItem rewardItem) {
                        super.onUserEarnedReward(rewardItem);
                        // Perform auto fill immediately after earning reward
                        performAutoFill();
                    }

                    @Override
                    public void onNextAction() {
                        super.onNextAction();
                        // Preloads again after each show, so the next tap on "Ad" has an ad ready.
                        AdsRewardPreload.preloadMultipleRewardAds(
                                activity,
                                new YNMAirBridge.AppData("GL_Coloring", "list_reward"),
                                adRewadUnits,
                                Utils.REWARD_TIMEOUT_PRELOAD);
                    }
                }
        );
    }
    
    /**
     * Thực hiện auto fill; false when it is refused or fails to start
     */
    private boolean performAutoFill() {
        // Blocks a second run while one is still going, for instance after a repeated tap or a
        // reward that arrives late.
        if (renderer.isAutoFilling()) {
            Log.d(TAG, "Auto fill is already running");
            Toast.makeText(context, "Auto fill is already running", Toast.LENGTH_SHORT).show();
            return false;
        }

        try {
            renderer.autoFill();
            return true;
        } catch (Exception e) {
            // Errors are reported to the user and not rethrown, so a failed fill never crashes the
            // click handler.
            Log.e(TAG, "Error performing auto-fill: " + e.getMessage());
            Toast.makeText(context, "Error performing auto-fill: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public void cleanup() {
    }
}
