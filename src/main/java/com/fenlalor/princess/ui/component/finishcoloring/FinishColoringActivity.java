/*
 * Shows the finished coloring picture and offers three actions: save it to the device gallery,
 * share it to a remote service, or move on. The picture is loaded from the bitmap store using the
 * colored-picture id in the launch extras. initViews runs setup, wires the buttons, then credits
 * the daily painting task. Sharing uploads a PNG copy from the cache directory; on a success
 * response it marks the picture shared, stores a shared-picture row and opens the community tab.
 * Next opens the sticker screen or, on the last step, the main screen or a paywall, with an
 * interstitial first for non-purchasers. currentBitmap and existingPicture, filled during setup,
 * feed every later action.
 */
package com.fenlalor.princess.ui.component.finishcoloring;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import co.ab180.airbridge.event.Event;

import com.ads.nomyek_admob.ads_components.YNMAdsCallbacks;
import com.ads.nomyek_admob.event.YNMAirBridge;
import com.ads.nomyek_admob.utils.AdsInterPreload;
import com.ads.nomyek_admob.utils.AdsUnitItem;
import com.fenlalor.princess.R;
import com.fenlalor.princess.app.AppConstants;
import com.fenlalor.princess.databinding.ActivityFinishColoringBinding;
import com.fenlalor.princess.model.DailyTaskModel;
import com.fenlalor.princess.room.entity.ColoredPictureEntity;
import com.fenlalor.princess.room.entity.SharedPictureEntity;
import com.fenlalor.princess.room.entity.UserEntity;
import com.fenlalor.princess.room.repository.DataRepository;
import com.fenlalor.princess.services.PhotoService;
import com.fenlalor.princess.ui.bases.BaseActivity;
import com.fenlalor.princess.ui.component.main.MainActivity;
import com.fenlalor.princess.ui.component.sticker.StickerActivity;
import com.fenlalor.princess.ui.component.subscription.SubcriptionNewActivity;
import com.fenlalor.princess.ui.component.subscription.SubscriptionActivity;
import com.fenlalor.princess.ui.lib.ImageSaver;
import com.fenlalor.princess.utils.Animation;
import com.fenlalor.princess.utils.ApiClient;
import com.fenlalor.princess.utils.AppAudioManager;
import com.fenlalor.princess.utils.AppExtKt;
import com.fenlalor.princess.utils.AppExtension;
import com.fenlalor.princess.utils.DailyTaskManager;
import com.fenlalor.princess.utils.RoomManagerProvider;
import com.fenlalor.princess.utils.SharedPref;
import com.fenlalor.princess.utils.Utils;
import com.fenlalor.princess.utils.purchase.PurchaseManagerInApp;
import com.fenlalor.princess.utils.remote_config.RemoteConfigManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONObject;

public class FinishColoringActivity extends BaseActivity<ActivityFinishColoringBinding> {

    /**
     * Defaults to true, so a launch without extras is treated as the last step; when extras exist
     * it is replaced by the "last_step" value.
     */
    private boolean isLastStep = true;
    /**
     * Row id of the colored picture, read from the "coloredId" extra; stays 0 when the launch has
     * no extras.
     */
    private long coloredId = 0;
    private PhotoService photoService;
    private DataRepository repository;
    private DailyTaskManager taskManager;
    /**
     * Bitmap read back from the saved image file; null when the load fails, which makes save and
     * share show an error toast instead of proceeding.
     */
    private Bitmap currentBitmap;
    /**
     * Set from the "categoryId" extra, true only when that extra equals "daily".
     */
    private boolean isDailyPicture = false;
    /**
     * Picture row fetched synchronously by coloredId; its picId tags the analytics events and its
     * share fields are updated after a successful upload.
     */
    ColoredPictureEntity existingPicture;

    @Override
    protected int getLayoutActivity() {
        return R.layout.activity_finish_coloring;
    }

    @Override
    protected void initViews() {
        // Order matters: initDefine creates the repository and taskManager that
        // updateDailyPaintingTask uses, and the click handlers wired in initAction read the fields
        // it fills.
        initDefine();
        initAction();
        updateDailyPaintingTask();
    }

    protected void initDefine() {
        AppAudioManager.getInstance().playSound("finish");
        photoService = new PhotoService();
        repository = RoomManagerProvider.getInstance(FinishColoringActivity.this).getRepository();
        taskManager = DailyTaskManager.getInstance(FinishColoringActivity.this);

        // Interstitials are preloaded only for non-purchasers; the list puts the remote-config
        // high unit before the "inter_base" unit, and the same list is rebuilt wherever an ad is
        // shown.
        if (!PurchaseManagerInApp.getInstance().isPurchased()) {
            List<AdsUnitItem> listInterFinish = new ArrayList<>();
            listInterFinish.add(new AdsUnitItem(RemoteConfigManager.getInstance().getInterHigh(), "inter_high"));
            listInterFinish.add(new AdsUnitItem("ca-app-pub-0000000000000000/0000000000", "inter_base"));
            AdsInterPreload.preloadMultipleInterAds(this, new YNMAirBridge.AppData("", "list_inter_complete"), listInterFinish, 10000);
        }

        // nameView starts as "Cmpl1" and is switched to "Cmpl2" below when the launch marks the
        // last step.
        nameView = "Cmpl1";
        // The event name includes the current theme, so each theme gets its own view_complete_
        // event.
        AppExtKt.firebaseAnalyticsEvent(FinishColoringActivity.this, "view_complete_" + Utils.getCurrentTheme(), "view", "view");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            coloredId = bundle.getLong("coloredId");
            // Synchronous database read during setup; the progress check, the image lookup and
            // every analytics call below read this row.
            existingPicture = repository.getColoredPictureByIdSync(coloredId);
            // getString with a default of "" keeps equals from being called on null when the extra
            // is missing.
            isDailyPicture = bundle.getString("categoryId", "").equals("daily");
            // The assignment inside the condition both stores the flag in isLastStep and branches
            // on it; a bundle without "last_step" yields false and so means an intermediate step.
            // The notification event name mirrors nameView and is logged only when the app was
            // opened from a notification.
            if (isLastStep = bundle.getBoolean("last_step")) {
                nameView = "Cmpl2";
                if (Utils.isOpenFromNoti) {
                    YNMAirBridge.getInstance().logCustomEvent(new Event("Cmpl2_from_noti", "", Utils.notiId));
                }
            } else {
                if (Utils.isOpenFromNoti) {
                    YNMAirBridge.getInstance().logCustomEvent(new Event("Cmpl1_from_noti", "", Utils.notiId));
                }
            }

            // The image file name comes from the stored picture row and is looked up in the app's
            // bitmap store directory.
            ImageSaver imageSaver = new ImageSaver(getBaseContext())
                    .setFileName(existingPicture.getImagePath()).setDirectoryName(AppConstants.INSTANCE.getBITMAPS_STORE());
            currentBitmap = imageSaver.load();
            if (currentBitmap != null) {
                viewBinding.imageFinish.setImageBitmap(currentBitmap);
            }
        }

        // Pictures below 65 percent progress cannot be shared. A zero-saturation color matrix
        // greys the share button, the button is disabled, and the guide text is shown. For
        // example, progress 64 disables sharing and 65 leaves it enabled.
        if (existingPicture.getProgress() < 65) {
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0);
            viewBinding.btnShare.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            viewBinding.btnShare.setEnabled(false);
            viewBinding.boxText.setVisibility(View.VISIBLE);
            viewBinding.textGuide.setVisibility(View.VISIBLE);
        }

        YNMAirBridge.getInstance().logCustomEvent(new Event("finish_act", null, "view", 0, Utils.getCommonCustomDataEvent(this, existingPicture.getPicId(), null)));

    }

    private void updateDailyPaintingTask() {
        // Nothing further happens unless updateTaskProgress reports true for the
        // "task_paint_daily" id; only then are the sound, the analytics event and the reward
        // triggered.
        boolean updated = taskManager.updateTaskProgress("task_paint_daily");

        if (updated) {
            AppAudioManager.getInstance().playSound("finish");
            AppExtKt.firebaseAnalyticsEvent(FinishColoringActivity.this, "daily_task_completed", "task_type", "paint_daily");

            DailyTaskModel painTask = null;
            // Linear scan for the task with the same id to read its reward amount; if none
            // matches, no coins are added and completeTask is not called.
            for (DailyTaskModel t : taskManager.getDailyTasks()) {
                if (t.getId().equals("task_paint_daily")) {
                    painTask = t;
                    break;
                }
            }
            if (painTask != null) {
                // Coins are credited before the task is marked complete, using the reward amount
                // on the matched task model.
                Utils.CoinManager.addCoinsToUser(FinishColoringActivity.this, painTask.getRewardAmount());
                taskManager.completeTask(DailyTaskModel.TaskType.PAINT_DAILY);
            }
        }
    }

    /**
     * Same flow as updateDailyPaintingTask, for the "task_share_picture" id and SHARE_PICTURE
     * type; it is called only from the successful-share path.
     */
    private void updateShareTask() {
        boolean updated = taskManager.updateTaskProgress("task_share_picture");

        if (updated) {
            AppAudioManager.getInstance().playSound("finish");
            AppExtKt.firebaseAnalyticsEvent(FinishColoringActivity.this, "daily_task_completed", "task_type", "share_picture");

            DailyTaskModel shareTask = null;
            for (DailyTaskModel t : taskManager.getDailyTasks()) {
                if (t.getId().equals("task_share_picture")) {
                    shareTask = t;
                    break;
                }
            }
            if (shareTask != null) {
                Utils.CoinManager.addCoinsToUser(FinishColoringActivity.this, shareTask.getRewardAmount());
                taskManager.completeTask(DailyTaskModel.TaskType.SHARE_PICTURE);

            }
        }
    }

    private void initAction() {
        // Both buttons bounce before acting; a share button disabled during setup receives no
        // clicks, so shareImage is not reached below 65 percent progress.
        viewBinding.btnSave.setOnClickListener(v -> {
            Animation.bounceAnimate(v);
            saveImageToGallery();
        });

        viewBinding.btnShare.setOnClickListener(v -> {
            Animation.bounceAnimate(v);
            shareImage();
        });

        // Next is handled by onNext, which may show an interstitial before nextActionStep runs.
        viewBinding.btnNext.setOnClickListener(this::onNext);

        // The float animation on imgFinish is posted to start 100 ms after the views are set up
        // rather than synchronously inside initViews.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                Animation.floatAnimate(viewBinding.imgFinish);

            }
        }, 100);
    }

    private void nextActionStep() {
        // The forwarded bundle carries the original imageName and imagePath extras plus
        // is_from_finish=true; requireNonNull throws if the activity was started without extras.
        Bundle bundle = new Bundle();
        String imageName = Objects.requireNonNull(getIntent().getExtras()).getString("imageName");
        bundle.putString("imageName", imageName);
        bundle.putString("imagePath", Objects.requireNonNull(getIntent().getExtras()).getString("imagePath"));
        bundle.putBoolean("is_from_finish", true);
        if (isLastStep) {
            // The counter is read before it is incremented, so the paywall check uses the old
            // value. With getNumerShowIap() returning 2 the divisor is 3, so stored counts 0, 3
            // and 6 qualify, meaning the first, fourth and seventh last-step finishes.
            int numberFinish = SharedPref.readInteger("number_finish", 0);
            SharedPref.saveInteger("number_finish", numberFinish + 1);
            if (!PurchaseManagerInApp.getInstance().isPurchased() && numberFinish % (RemoteConfigManager.getInstance().getNumerShowIap() + 1) == 0) {
                int lastDaySub = SharedPref.readInteger("LAST_SUB_DAY", 0);
                // Today becomes a yyyyMMdd integer, so later days compare larger, and the stored
                // default 0 is below any day. This limits the paywall to once per calendar day.
                // Saving the day before opening it keeps a second qualifying finish on the same
                // day from reopening it.
                int currentDay = Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()));
                if (lastDaySub < currentDay) {
                    SharedPref.saveInteger("LAST_SUB_DAY", currentDay);
                    Bundle iapBundle = new Bundle();
                    iapBundle.putString("from", "finish");
                    // Remote config picks the paywall screen: "iap" opens SubscriptionActivity and
                    // any other value opens SubcriptionNewActivity, both told they came from
                    // "finish".
                    if (RemoteConfigManager.getInstance().getIapType().equals("iap")) {
                        AppExtension.showActivity(FinishColoringActivity.this, SubscriptionActivity.class, iapBundle);
                    } else {
                        AppExtension.showActivity(FinishColoringActivity.this, SubcriptionNewActivity.class, iapBundle);
                    }
                    // Returning here skips the home event and the MainActivity launch, so the
                    // paywall replaces the normal navigation for this tap.
                    return;
                }
            }
            // Logged only on the normal last-step path, just before MainActivity receives the
            // forwarded bundle.
            YNMAirBridge.getInstance().logCustomEvent(new Event("finish_act", null, "home", 0, Utils.getCommonCustomDataEvent(this, existingPicture.getPicId(), null)));
            AppExtension.showActivity(FinishColoringActivity.this, MainActivity.class, bundle);

        } else {
            // Intermediate step: logs view_paint_complete with the theme and image name, then
            // opens the sticker screen with the same forwarded bundle.
            Bundle stepBundle = new Bundle();
            stepBundle.putString("category", Utils.getCurrentTheme());
            stepBundle.putString("imagename", imageName);
            AppExtKt.firebaseAnalyticsEvent("view_paint_complete", stepBundle);

            AppExtension.showActivity(FinishColoringActivity.this, StickerActivity.class, bundle);
        }
    }

    private void saveImageToGallery() {
        if (currentBitmap == null) {
            Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("category", Utils.getCurrentTheme());
        bundle.putString("imagename", existingPicture.getPicId());
        // Analytics for the save use picId as the image name, unlike nextActionStep, which uses
        // the imageName extra.
        AppExtKt.firebaseAnalyticsEvent("save_image", bundle);
        YNMAirBridge.getInstance().logCustomEvent(new Event("finish_act", null, "save_image", 0, Utils.getCommonCustomDataEvent(this, existingPicture.getPicId(), null)));


        // A timestamp to the second gives names of the form DollColoring_yyyyMMdd_HHmmss.png, so
        // saves made in different seconds get different names.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String fileName = "DollColoring_" + timeStamp + ".png";

        // From Android Q on, the image is written through MediaStore into Pictures/DollColoring
        // with no direct file path; older versions write the file themselves in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "DollColoring");

            // If insert returns null, nothing is written and no toast appears; if openOutputStream
            // returns null, the success toast is skipped as well.
            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (imageUri != null) {
                try (OutputStream fos = resolver.openOutputStream(imageUri)) {
                    if (fos != null) {
                        // PNG is lossless, so the encoder ignores the quality value 100.
                        currentBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        Toast.makeText(this, R.string.save, Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // If the directory cannot be created, FileOutputStream throws and the catch below
            // shows the error toast.
            File imagesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "DollColoring");
            if (!imagesDir.exists()) {
                imagesDir.mkdirs();
            }

            File imageFile = new File(imagesDir, fileName);
            try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                currentBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                // The media-scanner broadcast makes the directly written file visible to gallery
                // apps on these older versions.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(imageFile));
                sendBroadcast(intent);
                Toast.makeText(this, R.string.save, Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void shareImage() {
        // Both are needed: the bitmap becomes the upload, and the picture row supplies picId and
        // receives the share result.
        if (currentBitmap != null && existingPicture != null) {
            YNMAirBridge.getInstance().logCustomEvent(new Event("finish_act", null, "share_image", 0, Utils.getCommonCustomDataEvent(this, existingPicture.getPicId(), null)));

            Bundle bundle = new Bundle();
            bundle.putString("category", Utils.getCurrentTheme());
            bundle.putString("imagename", existingPicture.getPicId());
            AppExtKt.firebaseAnalyticsEvent("share_image", bundle);

            // The overlay stays visible until one of the callbacks, or the catch at the end, hides
            // it.
            showLoading();

            try {
                // The upload copy always lives at cache/images/photo.png. Any earlier copy is
                // deleted first, and each callback deletes the file again when the request ends.
                File directory = new File(getCacheDir(), "images");
                directory.mkdirs();

                File imageFile = new File(directory, "photo.png");
                if (imageFile.exists()) {
                    imageFile.delete();
                }

                // The explicit try/finally closes the stream even if compress or flush throws; the
                // exception then reaches the outer catch.
                FileOutputStream fos = new FileOutputStream(imageFile);
                try {
                    currentBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }

                // After these debug prints, sharePhoto uploads the file with the picId and a
                // caption, and the result arrives through onSuccess, onError or onFailure.
                System.out.println("DEBUG: Image saved to: " + imageFile.getAbsolutePath());
                System.out.println("DEBUG: File exists: " + imageFile.exists());
                System.out.println("DEBUG: File size: " + imageFile.length() + " bytes");

                // Call API - SAU KHI THÀNH CÔNG SẼ TỰ ĐỘNG SAVE VÀO DATABASE
                photoService.sharePhoto(existingPicture.getPicId(), imageFile, "From FinishColoringActivity", new ApiClient.ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The share task advances only when the body's "success" flag is true.
                        imageFile.delete();

                        try {
                            // A body that is not JSON, or a success body without a "data" object,
                            // throws and lands in the catch at the end of onSuccess, which shows
                            // the processing-error toast. By the time "data" is read,
                            // updateShareTask has already run.
                            JSONObject jsonResponse = new JSONObject(response);
                            boolean success = jsonResponse.optBoolean("success", false);
                            String message = jsonResponse.optString("message", "");

                            if (success) {
                                updateShareTask();
                                // Lấy data từ response
                                JSONObject data = jsonResponse.getJSONObject("data");
                                // A missing photoId or photoUrl becomes an empty string, and a
                                // missing likesCount becomes 0.
                                String photoId = data.optString("photoId", "");
                                String photoUrl = data.optString("photoUrl", "");
                                int likesCount = data.optInt("likesCount", 0);

                                // The picture row is marked shared and linked to the server
                                // photoId before the shared-picture copy is stored.
                                existingPicture.setShare(true);
                                existingPicture.setShareId(photoId);
                                repository.updateColoredPicture(existingPicture);

                                // SAU KHI THÀNH CÔNG, SAVE VÀO DATABASE
                                try {
                                    // The shared-picture row is stored only when a current user
                                    // exists; errors here are caught locally, so the success toast
                                    // and navigation still follow.
                                    UserEntity user = repository.getCurrentUser();

                                    if (user != null) {
                                        SharedPictureEntity sharedEntity = new SharedPictureEntity(
                                                photoId,
                                                existingPicture.getPicId(),
                                                photoUrl,
                                                user.getAvatarUrl(),
                                                user.getDisplayName(),
                                                user.getUserId(),
                                                likesCount,
                                                false
                                        );

                                        // SỬ DỤNG SETTER ĐỂ SET LẠI GIÁ TRỊ
                                        sharedEntity.setLikesCount(likesCount);
                                        // createdAt comes from the local clock at insert time, not
                                        // from the response.
                                        sharedEntity.setCreatedAt(System.currentTimeMillis());

                                        // INSERT VÀO DATABASE
                                        repository.insertSharedPicture(sharedEntity);
                                        System.out.println("DEBUG: SharedPictureEntity saved with ID: " + photoId);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    System.out.println("DEBUG: Error saving SharedPictureEntity: " + e.getMessage());
                                }

                                // Thành công
                                runOnUiThread(() -> {
                                    // UI changes are wrapped in runOnUiThread so they run on the
                                    // main thread, whichever thread delivers the callback.
                                    hideLoading();
                                    Toast.makeText(FinishColoringActivity.this,
                                            getString(R.string.share_success),
                                            Toast.LENGTH_SHORT).show();
                                    // Non-purchasers see an interstitial first, and its
                                    // onNextAction opens the community tab and preloads the next
                                    // ad; purchasers go straight to the community tab. Both paths
                                    // ask MainActivity to offer the push-notification popup.
                                    if (!PurchaseManagerInApp.getInstance().isPurchased()) {
                                        List<AdsUnitItem> listInterFinish = new ArrayList<>();
                                        listInterFinish.add(new AdsUnitItem(RemoteConfigManager.getInstance().getInterHigh(), "inter_high"));
                                        listInterFinish.add(new AdsUnitItem("ca-app-pub-0000000000000000/0000000000", "inter_base"));
                                        AdsInterPreload.showPreloadMultipleInterAds(FinishColoringActivity.this, listInterFinish, 10000, new YNMAdsCallbacks() {
                                            @Override
                                            public void onNextAction() {
                                                super.onNextAction();
                                                Bundle bundle = new Bundle();
                                                bundle.putString("tab", "community");
                                                bundle.putBoolean("will_open_push_noti_popup", true);
                                                AppExtension.showActivity(FinishColoringActivity.this, MainActivity.class, bundle);
                                                AdsInterPreload.preloadMultipleInterAds(FinishColoringActivity.this, new YNMAirBridge.AppData("", "list_inter_complete"), listInterFinish, 10000);
                                            }

                                            @Override
                                            public void onInterstitialShow() {
                                                super.onInterstitialShow();
                                            }
                                        });
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("tab", "community");
                                        bundle.putBoolean("will_open_push_noti_popup", true);
                                        AppExtension.showActivity(FinishColoringActivity.this, MainActivity.class, bundle);
                                    }
                                });

                            } else {
                                // When the success flag is false, the server's "message" is shown
                                // as is, which is an empty string when the field is absent.
                                runOnUiThread(() -> {
                                    hideLoading();
                                    Toast.makeText(FinishColoringActivity.this, message, Toast.LENGTH_SHORT).show();
                                });
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            runOnUiThread(() -> {
                                hideLoading();
                                Toast.makeText(FinishColoringActivity.this,
                                        getString(R.string.error_processing_response),
                                        Toast.LENGTH_SHORT).show();
                            });
                        }
                    }

                    @Override
                    public void onError(int statusCode, String errorResponse) {
                        // Xóa file tạm
                        imageFile.delete();

                        // The default error text is replaced by the body's "message" when the body
                        // parses as JSON, and the status code is appended. For example, a 404 with
                        // message "Not found" shows "Not found (404)".
                        String errorMessage = getString(R.string.error_sharing_picture);
                        try {
                            JSONObject errorJson = new JSONObject(errorResponse);
                            errorMessage = errorJson.optString("message", errorMessage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        String finalErrorMessage = errorMessage;
                        runOnUiThread(() -> {
                            hideLoading();
                            Toast.makeText(FinishColoringActivity.this,
                                    finalErrorMessage + " (" + statusCode + ")",
                                    Toast.LENGTH_SHORT).show();
                            System.out.println("DEBUG: API Error - Status: " + statusCode +
                                    ", Message: " + errorResponse);
                        });
                    }

                    @Override
                    public void onFailure(IOException e) {
                        // Xóa file tạm
                        imageFile.delete();

                        // On a network failure the toast joins the network-error text with the
                        // exception message.
                        runOnUiThread(() -> {
                            hideLoading();
                            Toast.makeText(FinishColoringActivity.this,
                                    getString(R.string.network_error) + ": " + e.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                            System.out.println("DEBUG: API Failure - " + e.getMessage());
                        });
                        e.printStackTrace();
                    }
                });

            } catch (Exception e) {
                // Reached when writing the cache file or starting the request throws; this runs on
                // the click's own thread, so it needs no runOnUiThread wrap.
                e.printStackTrace();
                hideLoading();
                Toast.makeText(FinishColoringActivity.this,
                        getString(R.string.error_preparing_image) + ": " + e.getMessage(),
                        Toast.LENGTH_SHORT).show();
                System.out.println("DEBUG: Exception in shareImage: " + e.getMessage());
            }

        } else {
            // Shown when either the bitmap failed to load or the picture row is null; no analytics
            // event is logged in that case.
            Toast.makeText(FinishColoringActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
        }
    }

    private void showLoading() {
        // Both overlay helpers check progressOverlay for null before changing its visibility.
        if (viewBinding.progressOverlay != null) viewBinding.progressOverlay.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        if (viewBinding.progressOverlay != null) {
            viewBinding.progressOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * Click next
     */
    private void onNext(View v) {
        // Logs the "next" event and bounces the button, then sends non-purchasers through an
        // interstitial. Its onNextAction runs nextActionStep and then preloads a fresh ad for
        // later use. Purchasers call nextActionStep directly.
        YNMAirBridge.getInstance().logCustomEvent(new Event("finish_act", null, "next", 0, Utils.getCommonCustomDataEvent(this, existingPicture.getPicId(), null)));

        Animation.bounceAnimate(v);
        if (!PurchaseManagerInApp.getInstance().isPurchased()) {
            List<AdsUnitItem> listInterFinish = new ArrayList<>();
            listInterFinish.add(new AdsUnitItem(RemoteConfigManager.getInstance().getInterHigh(), "inter_high"));
            listInterFinish.add(new AdsUnitItem("ca-app-pub-0000000000000000/0000000000", "inter_base"));
            AdsInterPreload.showPreloadMultipleInterAds(FinishColoringActivity.this, listInterFinish, 10000, new YNMAdsCallbacks() {
                @Override
                public void onNextAction() {
                    super.onNextAction();
                    nextActionStep();

                    AdsInterPreload.preloadMultipleInterAds(FinishColoringActivity.this, new YNMAirBridge.AppData("", "list_inter_complete"), listInterFinish, 10000);
                }

                @Override
                public void onInterstitialShow() {
                    super.onInterstitialShow();
                }
            });
        } else {
            nextActionStep();
        }
    }
}
