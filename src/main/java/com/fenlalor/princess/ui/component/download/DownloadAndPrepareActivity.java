/*
 * Gets a picture's files ready and then opens the right coloring screen. If line.png is missing
 * from the picture's folder, it downloads and unzips the picture first. On a single-thread
 * executor it decodes color.png, plus origin.png when present, and builds a map from each color to
 * its pixel positions, which goes into static ColoringRenderer state. For number coloring it runs
 * one more worker task. Progress climbs through fixed bands: 0–50 for download, 55 for map setup,
 * 70–95 for number steps, then 100. Every stage checks the volatile isActivityValid flag, which
 * onDestroy or a confirmed back press clears.
 */
package com.fenlalor.princess.ui.component.download;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import co.ab180.airbridge.event.Event;

import com.ads.nomyek_admob.event.YNMAirBridge;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenlalor.princess.R;
import com.fenlalor.princess.app.AppConstants;
import com.fenlalor.princess.databinding.ActivityDownloadPrepareBinding;
import com.fenlalor.princess.ui.bases.BaseActivity;
import com.fenlalor.princess.ui.component.gl_coloring.GLColoringActivity;
import com.fenlalor.princess.ui.component.gl_coloring.GLColoringHelper;
import com.fenlalor.princess.ui.component.main.MainActivity;
import com.fenlalor.princess.ui.component.number_coloring.NumberColoringActivity;
import com.fenlalor.princess.ui.lib.FloodFill;
import com.fenlalor.princess.ui.lib.newcoloring.ColoringRenderer;
import com.fenlalor.princess.ui.lib.utils.DefaultBitmapDecoder;
import com.fenlalor.princess.utils.DataHelper;
import com.fenlalor.princess.utils.Utils;
import com.fenlalor.princess.utils.ZipDownloadHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadAndPrepareActivity extends BaseActivity<ActivityDownloadPrepareBinding> {
    private static final String TAG = "DownloadAndPrepare";
    /**
     * Download progress fills 0..50. The zip helper's own 0..100 percent is scaled into this band
     * in onProgress.
     */
    private static final int PROGRESS_DOWNLOAD_MAX = 50;
    /**
     * Without number coloring, progress jumps from 55 straight to 95 once the color map is built.
     */
    private static final int PROGRESS_PREPARE_MAP_MAX_NO_NUMBER = 95;
    /**
     * With number coloring, progress stops at 70 after the map and then climbs through the step
     * band up to PROGRESS_PROCESS_NUMBER_MAX.
     */
    private static final int PROGRESS_PREPARE_MAP_MAX_WITH_NUMBER = 70;
    /**
     * Top of the number-step band: step k of 5 maps to 70 + k*25/5, so step 1 gives 75 and step 5
     * gives 95.
     */
    private static final int PROGRESS_PROCESS_NUMBER_MAX = 95;
    private static final int PROGRESS_COMPLETE = 100;

    /**
     * picId, categoryId, categoryTitle, isMystery, coloredId and isNumberColoring are read from
     * the intent extras. nextAction passes them unchanged to the next screen under the same keys.
     */
    private String picId;
    private String categoryId;
    private String categoryTitle;
    private boolean isMystery = false;
    private long coloredId;
    private boolean isNumberColoring = false;

    /**
     * Created lazily and recreated whenever it is null or shut down. Because it is
     * single-threaded, the map task and the number-data task run in order, never at the same time.
     */
    private ExecutorService executor;
    /**
     * Set to null in onDestroy, so any later postToMain call does nothing.
     */
    private Handler mainHandler;
    private DataHelper dataHelper;
    /**
     * Used only by initUI for the preview. startDownloadAndPrepare looks the picture up again on
     * each attempt.
     */
    DataHelper.PictureData picData;
    /**
     * Volatile because worker threads and the zip callbacks read it while the main thread clears
     * it. Every stage and every posted runnable checks it before touching views or moving on.
     */
    private volatile boolean isActivityValid = true;
    /** Set by handleColoringMapError so the worker does not go on to open the coloring screen. */
    private volatile boolean coloringMapFailed = false;

    @Override
    protected int getLayoutActivity() {
        return R.layout.activity_download_prepare;
    }

    @Override
    protected void initViews() {
        // Back presses show the cancel confirmation in goBack instead of finishing right away.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                goBack();
            }
        });
        nameView = "LoadColoring";
        mainHandler = new Handler(Looper.getMainLooper());
        dataHelper = DataHelper.getInstance(this);
        viewBinding.progressBar.setProgress(0);
        // The custom indicator starts at zero width. updateProgressState later sets its width as a
        // share of its parent's width.
        ViewGroup.LayoutParams initLP = viewBinding.progressIndicator.getLayoutParams();
        initLP.width = 0;
        viewBinding.progressIndicator.setLayoutParams(initLP);

        // Without extras there is no picture to prepare, so only the error dialog that finishes is
        // shown.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            coloredId = bundle.getLong("coloredId", -1);
            categoryId = bundle.getString("categoryId", "");
            picId = bundle.getString("picId", "");
            categoryTitle = bundle.getString("categoryTitle", "");
            isMystery = bundle.getBoolean("isMystery", false);
            isNumberColoring = bundle.getBoolean("is_number_coloring", false);

            // Records an Airbridge custom event that carries the category title before any work
            // starts.
            YNMAirBridge.getInstance().logCustomEvent(new Event("download", "", categoryTitle));

            picData = DataHelper.getInstance(this).getPictureById(picId);
            initUI();
            // The preview load and the preparation run side by side. Neither waits for the other.
            startDownloadAndPrepare();
        } else {
            showErrorAndFinish(getString(R.string.error_preparing_data));
        }
    }

    /**
     * Loads the preview bitmap through Glide and resizes the card so its height keeps the image's
     * aspect ratio. For example, an 800x1200 bitmap gives a ratio of 1.5, so a 400-pixel-wide card
     * becomes 600 pixels tall.
     */
    private void initUI() {
        if (picData != null && picData.getLinkPreview() != null && !picData.getLinkPreview().isEmpty()) {
            Glide.with(this)
                    .asBitmap()
                    .load(picData.getLinkPreview())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // The Glide callback can arrive after the screen is torn down, so this
                            // guard stops writes to dead views.
                            if (!isActivityValid || viewBinding == null || viewBinding.previewCardView == null) return;

                            int bitmapWidth = resource.getWidth();
                            int bitmapHeight = resource.getHeight();
                            float aspectRatio = (float) bitmapHeight / bitmapWidth;

                            int currentCardWidth = viewBinding.previewCardView.getWidth();
                            // Width 0 means the card has not been laid out yet, so the resize is
                            // posted to run after layout. If the width is still 0 then, the bitmap
                            // is shown without resizing.
                            if (currentCardWidth == 0) {
                                viewBinding.previewCardView.post(() -> {
                                    if (!isActivityValid || viewBinding == null || viewBinding.previewCardView == null) return;
                                    int postedCardWidth = viewBinding.previewCardView.getWidth();
                                    if (postedCardWidth > 0) {
                                        ViewGroup.LayoutParams params = viewBinding.previewCardView.getLayoutParams();
                                        params.height = (int) (postedCardWidth * aspectRatio);
                                        viewBinding.previewCardView.setLayoutParams(params);
                                        viewBinding.previewImage.setImageBitmap(resource);
                                    } else {
                                        viewBinding.previewImage.setImageBitmap(resource);
                                    }
                                });
                            } else {
                                ViewGroup.LayoutParams params = viewBinding.previewCardView.getLayoutParams();
                                params.height = (int) (currentCardWidth * aspectRatio);
                                viewBinding.previewCardView.setLayoutParams(params);
                                viewBinding.previewImage.setImageBitmap(resource);
                            }
                        }
                    });
        } else {
            // With no preview link, the splash icon is shown instead.
            if (viewBinding != null) {
                 viewBinding.previewImage.setImageResource(R.drawable.icon_splash);
            }
        }
    }

    /**
     * The only test for an earlier download is whether line.png exists. If it does, the zip step
     * is skipped and progress starts at the end of the download band.
     */
    private void startDownloadAndPrepare() {
        if (!isActivityValid) return;

        File localPicDir = new File(getFilesDir(), AppConstants.INSTANCE.getBITMAPS_STORE() + "/" + picId);
        File lineFile = new File(localPicDir, "line.png");
        if (lineFile.exists()) {
            Log.d(TAG, "Files already exist. Proceeding to prepareColoringMap.");
            updateProgressState(getString(R.string.data_found_preparing), PROGRESS_DOWNLOAD_MAX);
            prepareColoringMap();
            return;
        }

        DataHelper.PictureData pictureData = dataHelper.getPictureById(picId);
        if (pictureData == null) {
            showErrorAndFinish(getString(R.string.error_preparing_data));
            return;
        }

        updateProgressState(getString(R.string.data_found_preparing), 0);
        // Every callback first checks the validity flag. updateProgressState posts to the main
        // thread, so these callbacks can run on any thread.
        ZipDownloadHelper.downloadAndExtractZip(this, pictureData.getLinkZip(), picId, new ZipDownloadHelper.ZipDownloadListener() {
            @Override
            public void onStart() {
                if (!isActivityValid) return;
                updateProgressState(getString(R.string.data_found_preparing), 5);
            }

            @Override
            public void onProgress(String message, int percent) {
                if (!isActivityValid) return;
                // Integer math; for example, 37 percent gives 50*37/100 = 18.
                int scaledProgress = PROGRESS_DOWNLOAD_MAX * percent / 100;
                updateProgressState(message, scaledProgress);
            }

            @Override
            public void onComplete() {
                if (!isActivityValid) return;
                Log.d(TAG, "Download complete. Proceeding to prepareColoringMap.");
                updateProgressState(getString(R.string.download_complete_preparing_map), PROGRESS_DOWNLOAD_MAX);
                prepareColoringMap();
            }

            @Override
            public void onError(String errorMessage) {
                if (!isActivityValid) return;
                // A download failure offers a retry, and a retry restarts from the line.png check.
                showErrorAndRetry(getString(R.string.error_downloading_data) + ": " + errorMessage);
            }
        });
    }

    /**
     * Runs the decoding and map building on the executor, then goes back to the main thread to
     * pick the next stage.
     */
    private void prepareColoringMap() {
        if (!isActivityValid) return;
        updateProgressState(getString(R.string.preparing_coloring_map_data), PROGRESS_DOWNLOAD_MAX + 5);

        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(() -> {
            try {
                if (!isActivityValid) {
                    return;
                }
                File localPicDir = new File(getFilesDir(), AppConstants.INSTANCE.getBITMAPS_STORE() + "/" + picId);
                File colorFile = new File(localPicDir, "color.png");
                File originFile = new File(localPicDir, "origin.png");

                // color.png is required. Throwing here sends control to the catch below, which
                // shows a retry dialog with this message.
                if (!colorFile.exists() || !colorFile.canRead()) {
                    throw new Exception(getString(R.string.error_preparing_data));
                }
                // Decoding is capped at 2048x2048. The sixth argument is the negation of
                // Utils.isHighPerformance() here, while origin.png is decoded with false.
                Bitmap decodedBitmap = DefaultBitmapDecoder.createBitmap(colorFile.getPath(), getApplicationContext(), true, 2048, 2048, !Utils.isHighPerformance(), true);
                if (decodedBitmap == null) {
                    throw new Exception(getString(R.string.error_preparing_data));
                }
                // origin.png is optional. FloodFill and ColoringRenderer both keep it in static
                // fields, so both are set or both cleared together, and a bitmap from an earlier
                // picture never stays behind.
                if (originFile.exists() && originFile.canRead()) {
                    Bitmap originBitmap = DefaultBitmapDecoder.createBitmap(originFile.getPath(), getApplicationContext(), true, 2048, 2048, false, true);
                    if (originBitmap != null) {
                        FloodFill.originBitmap = originBitmap;
                        ColoringRenderer.setOriginBitmap(originBitmap);
                        Log.d(TAG, "Loaded origin.png with size " + originBitmap.getWidth() + "x" + originBitmap.getHeight());
                    } else {
                        Log.w(TAG, "Failed to load origin.png, but continuing.");
                        FloodFill.originBitmap = null;
                        ColoringRenderer.setOriginBitmap(null);
                    }
                } else {
                    FloodFill.originBitmap = null;
                    ColoringRenderer.setOriginBitmap(null);
                    Log.d(TAG, "origin.png not found.");
                }
                // Reset before each attempt. initColoringMap sets this through
                // handleColoringMapError, and checking it afterwards stops the flow from opening
                // the coloring screen under the error dialog.
                coloringMapFailed = false;
                initColoringMap(decodedBitmap);
                // initColoringMap also returns quietly when the screen is destroyed partway
                // through, so this check ends the task without an error in that case.
                if (!isActivityValid || coloringMapFailed) {
                    return;
                }
                // The branch runs on the main thread. processNumberColoringData then queues its
                // own task on the same executor.
                postToMain(() -> {
                    if (!isActivityValid) return;
                    if (isNumberColoring) {
                        updateProgressState(getString(R.string.preparing_number_logic_data), PROGRESS_PREPARE_MAP_MAX_WITH_NUMBER);
                        processNumberColoringData();
                    } else {
                        updateProgressState(getString(R.string.loading_finalizing), PROGRESS_PREPARE_MAP_MAX_NO_NUMBER);
                        startColoringActivity();
                    }
                });
            } catch (Exception e) {
                Log.e(TAG, "Error in prepareColoringMap background task: ", e);
                postToMain(() -> {
                    if (!isActivityValid) return;
                    showErrorAndRetry(getString(R.string.error_preparing_data) + ": " + e.getMessage());
                });
            }
        });
    }

    /**
     * Fills in the number coloring data through GLColoringHelper on the worker thread, reporting
     * each step through the listener, and then starts the coloring screen.
     */
    private void processNumberColoringData() {
        if (!isActivityValid) return;
        if (executor == null || executor.isShutdown()) {
            Log.w(TAG, "Executor not available for processNumberColoringData, re-initializing.");
            executor = Executors.newSingleThreadExecutor();
        }
        updateProgressState(getString(R.string.preparing_number_logic_data), PROGRESS_PREPARE_MAP_MAX_WITH_NUMBER + 5);

        executor.execute(() -> {
            try {
                int totalSteps = 5;
                // Turns each reported step into progress and a "step n of 5" message. The total of
                // 5 is fixed here and does not come from the helper.
                OnStepListener stepListener = (currentStep) -> {
                    // For step 3: 70 + 3*(95-70)/5 = 70 + 15 = 85.
                    int progressValue = PROGRESS_PREPARE_MAP_MAX_WITH_NUMBER + (currentStep * (PROGRESS_PROCESS_NUMBER_MAX - PROGRESS_PREPARE_MAP_MAX_WITH_NUMBER) / totalSteps);
                    String message = getString(R.string.processing_number_details_step, currentStep, totalSteps);
                    updateProgressState(message, progressValue);
                };
                GLColoringHelper.loadAndSetNumberColoringData(stepListener);
                Log.d(TAG, "Finished processNumberColoring.");
                // If the screen was destroyed while the helper ran, the task stops without
                // launching anything.
                if (!isActivityValid) {
                    return;
                }
                postToMain(() -> {
                    if (!isActivityValid) return;
                    updateProgressState(getString(R.string.loading_finalizing), PROGRESS_PROCESS_NUMBER_MAX);
                    startColoringActivity();
                });
            } catch (Exception e) {
                Log.e(TAG, "Error in processNumberColoring background task: ", e);
                postToMain(() -> {
                    if (!isActivityValid) return;
                    // Unlike the map stage, this dialog leaves out the exception message.
                    showErrorAndRetry(getString(R.string.error_preparing_data));
                });
            }
        });
    }

    /**
     * Posts one update that sets the status text, the progress bar and the custom indicator's
     * width. It can be called from any thread.
     */
    private void updateProgressState(String message, int percent) {
        if (!isActivityValid) {
            Log.w(TAG, "updateProgressState: Activity not valid, skipping UI update.");
            return;
        }
        postToMain(() -> {
            if (!isActivityValid || viewBinding == null) return;

            Log.d(TAG, "Updating progress: " + percent + "% - " + message);
            viewBinding.statusText.setText(message);
            viewBinding.progressBar.setProgress(percent);

            ViewGroup parentContainer = (ViewGroup) viewBinding.progressIndicator.getParent();
            // When the parent is attached but not yet measured, the resize waits one post. When it
            // is neither attached nor measured, the indicator keeps its old width.
            if (parentContainer.getWidth() == 0 && parentContainer.isAttachedToWindow()) {
                 parentContainer.post(() -> {
                    if (!isActivityValid || viewBinding == null) return;
                    int parentWidth = parentContainer.getWidth();
                    if (parentWidth > 0) {
                        // For example, a 720-pixel parent at 55 percent gives an indicator
                        // 720*55/100 = 396 pixels wide.
                        int indicatorWidth = parentWidth * percent / 100;
                        ViewGroup.LayoutParams lp = viewBinding.progressIndicator.getLayoutParams();
                        lp.width = indicatorWidth;
                        viewBinding.progressIndicator.setLayoutParams(lp);
                    }
                });
            } else if (parentContainer.getWidth() > 0) {
                int indicatorWidth = parentContainer.getWidth() * percent / 100;
                ViewGroup.LayoutParams lp = viewBinding.progressIndicator.getLayoutParams();
                lp.width = indicatorWidth;
                viewBinding.progressIndicator.setLayoutParams(lp);
            }
        });
    }

    /**
     * The handler is copied into a local first because onDestroy can set the field to null between
     * the check and the post. After destroy, posted work is simply dropped.
     */
    private void postToMain(Runnable runnable) {
        Handler handler = mainHandler;
        if (handler != null) handler.post(runnable);
    }

    /**
     * Shows 100 percent, then waits 500 ms before launching. onDestroy and goBack remove that
     * delayed runnable along with all other pending posts.
     */
    private void startColoringActivity() {
        if (!isActivityValid) return;
        updateProgressState(getString(R.string.loading_finalizing), PROGRESS_COMPLETE);
        mainHandler.postDelayed(() -> {
            if (!isActivityValid) return;
            nextAction();
        }, 500);
    }

    /**
     * The flag picks the target screen, and the extras are passed on under the same keys initViews
     * read. finish() keeps this screen out of the back stack.
     */
    private void nextAction() {
        if (!isActivityValid) return;
        
        Intent intent;
        if (isNumberColoring) {
            intent = new Intent(this, NumberColoringActivity.class);
        } else {
            intent = new Intent(this, GLColoringActivity.class);
        }
        intent.putExtra("coloredId", coloredId);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("categoryTitle", categoryTitle);
        intent.putExtra("picId", picId);
        intent.putExtra("isMystery", isMystery);
        intent.putExtra("is_number_coloring", isNumberColoring);
        Log.d(TAG, "Starting " + (isNumberColoring ? "NumberColoringActivity" : "GLColoringActivity") + " with coloredId: " + coloredId + ", picId: " + picId);
        startActivity(intent);
        finish();
    }

    /**
     * A single non-cancelable OK button that only closes this screen.
     */
    private void showErrorAndFinish(String message) {
        if (!isActivityValid) return;
        postToMain(() -> {
            if (!isActivityValid || isFinishing() || isDestroyed()) return;
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.error))
                    .setMessage(message)
                    .setPositiveButton(getString(R.string.ok), (dialog, which) -> finish())
                    .setCancelable(false)
                    .show();
        });
    }

    /**
     * Non-cancelable, so the user must choose. Try again reruns startDownloadAndPrepare, which
     * skips the download if line.png is already on disk.
     */
    private void showErrorAndRetry(String message) {
        if (!isActivityValid) return;
        postToMain(() -> {
            if (!isActivityValid || isFinishing() || isDestroyed()) return;
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.error))
                    .setMessage(message)
                    .setPositiveButton(getString(R.string.try_again), (dialog, which) -> {
                        if (isActivityValid) startDownloadAndPrepare();
                    })
                    .setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                        if (isActivityValid) finish();
                    })
                    .setCancelable(false)
                    .show();
        });
    }

    /**
     * The flag is cleared first so that worker loops and queued runnables stop. shutdownNow
     * interrupts the running task, and removing every pending message drops queued progress
     * updates, dialogs and the delayed launch.
     */
    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy called.");
        isActivityValid = false;
        if (executor != null && !executor.isShutdown()) {
            Log.d(TAG, "Shutting down executor in onDestroy.");
            executor.shutdownNow();
            executor = null;
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        super.onDestroy();
    }

    /**
     * Asks before cancelling. A dismissed or already-finishing screen does nothing here.
     */
    public void goBack() {
        if (!isActivityValid || isFinishing() || isDestroyed()) return;
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.confirm_cancel_title))
                .setMessage(getString(R.string.confirm_cancel_download_message))
                .setPositiveButton(getString(R.string.yes), (dialog, which) -> {
                    // Same teardown as onDestroy, except the handler is kept. When finish() later
                    // triggers onDestroy, it finds the executor already null and sets the handler
                    // to null then.
                    isActivityValid = false;
                    if (executor != null && !executor.isShutdown()) {
                        executor.shutdownNow();
                        executor = null;
                    }
                    if (mainHandler != null) {
                        mainHandler.removeCallbacksAndMessages(null);
                    }
                    finish();
                })
                .setNegativeButton(getString(R.string.no), null)
                .setCancelable(false)
                .show();
    }

    /**
     * Runs on the worker thread. It groups the bitmap's pixels by exact ARGB value into point
     * lists, then gives the map, the pixel array and the bitmap to ColoringRenderer. If it returns
     * early, the renderer state is left unchanged.
     */
    public void initColoringMap(Bitmap coloringBitmap) {
        if (!isActivityValid) return;
        Map<Integer, List<Point>> coloringMap = new HashMap<>();
        if (coloringBitmap == null) {
            handleColoringMapError(getString(R.string.color_map_not_found));
            return;
        }
        int width = coloringBitmap.getWidth();
        int height = coloringBitmap.getHeight();
        int[] pixels = new int[width * height];
        // Fills the array in row-major order with a stride of width, so index = y*width + x.
        coloringBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int index = 0; index < pixels.length; index++) {
            // Checked for every pixel so a destroy stops the scan quickly even on a bitmap up to
            // 2048x2048.
            if (!isActivityValid) {
                return; 
            }
            int color = pixels[index];
            // Skip transparent and near-black pixels
            if (Color.alpha(color) == 0) continue;
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            // A pixel is skipped only when all three channels are below 30. For example, (20, 40,
            // 10) is kept because green is 40.
            if (red < 30 && green < 30 && blue < 30) continue;
            // For width 100, index 250 gives x = 50 and y = 2.
            int x = index % width;
            int y = index / width;
            List<Point> pointsList = coloringMap.get(color);
            if (pointsList == null) {
                pointsList = new ArrayList<>();
                coloringMap.put(color, pointsList);
            }
            pointsList.add(new Point(x, y));
        }
        if (!isActivityValid) return; 
        // Drop colors that cover fewer than 500 pixels
        Iterator<Map.Entry<Integer, List<Point>>> iterator = coloringMap.entrySet().iterator();
        while (iterator.hasNext()) {
            if (!isActivityValid) {
                return;
            }
            Map.Entry<Integer, List<Point>> entry = iterator.next();
            if (entry.getValue().size() < 500) {
                iterator.remove();
            }
        }
        // Reached when no color has at least 500 pixels, as in a blank or all-dark color.png.
        if (coloringMap.isEmpty()) {
            handleColoringMapError(getString(R.string.color_map_not_found));
            return;
        }
        if (!isActivityValid) return; 
        // The pixel array still holds every pixel, including the skipped transparent and dark
        // ones.
        ColoringRenderer.setColoringMap(coloringMap);
        ColoringRenderer.setColoringPixels(pixels);
        ColoringRenderer.setColoringMapBitmap(coloringBitmap);
    }

    /**
     * GLColoringHelper calls this with the current step number. The listener in
     * processNumberColoringData treats the total as 5.
     */
    public interface OnStepListener {
        void onStep(int step);
    }

    private void handleColoringMapError(String message) {
        // Like the other error dialogs this posts to the main handler. It leads back to
        // MainActivity instead of offering a retry.
        coloringMapFailed = true;
        // The dialog is posted because this runs on the worker thread.
        postToMain(() -> {
            if (isFinishing() || isDestroyed() || !isActivityValid) return;
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.error))
                    .setMessage(message)
                    .setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                        // OK opens MainActivity as a new screen and closes this one.
                        startActivity(new Intent(DownloadAndPrepareActivity.this, MainActivity.class));
                        finish();
                    })
                    .setCancelable(false)
                    .show();
        });
    }

    /**
     * Goes straight to the finishing path the workers use: 100 percent, then the delayed launch.
     */
    public void onStartColoringClick(View view) {
        if (!isActivityValid) return;
        startColoringActivity();
    }
}
