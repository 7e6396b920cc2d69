/*
 * Lists finished colored pictures that are not yet shared, lets the user pick several in a grid,
 * uploads each one through PhotoService and records the result locally. initViews loads the
 * unshared pictures and builds the adapter; the share button passes the selection to
 * shareSelectedPictures, which starts one upload per picture. Each upload writes a PNG into the
 * cache, posts it, and on success marks the picture shared and stores a SharedPictureEntity. Every
 * upload reports to shared counters through ShareCallback, and checkCompletion acts once all have
 * reported: it updates the daily task, rebuilds the list, shows a toast, then opens the main
 * screen and preloads interstitial ads.
 */
package com.fenlalor.princess.ui.component.share;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import co.ab180.airbridge.event.Event;

import com.ads.nomyek_admob.event.YNMAirBridge;
import com.ads.nomyek_admob.utils.AdsInterPreload;
import com.ads.nomyek_admob.utils.AdsUnitItem;
import com.fenlalor.princess.R;
import com.fenlalor.princess.app.AppConstants;
import com.fenlalor.princess.databinding.ActivityShareImageBinding;
import com.fenlalor.princess.model.DailyTaskModel;
import com.fenlalor.princess.room.entity.ColoredPictureEntity;
import com.fenlalor.princess.room.entity.SharedPictureEntity;
import com.fenlalor.princess.room.entity.UserEntity;
import com.fenlalor.princess.room.repository.DataRepository;
import com.fenlalor.princess.services.PhotoService;
import com.fenlalor.princess.ui.bases.BaseActivity;
import com.fenlalor.princess.ui.component.main.MainActivity;
import com.fenlalor.princess.ui.lib.ImageSaver;
import com.fenlalor.princess.utils.ApiClient;
import com.fenlalor.princess.utils.AppAudioManager;
import com.fenlalor.princess.utils.AppExtKt;
import com.fenlalor.princess.utils.AppExtension;
import com.fenlalor.princess.utils.DailyTaskManager;
import com.fenlalor.princess.utils.RoomManagerProvider;
import com.fenlalor.princess.utils.Utils;
import com.fenlalor.princess.utils.purchase.PurchaseManagerInApp;
import com.fenlalor.princess.utils.remote_config.RemoteConfigManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShareImageActivity extends BaseActivity<ActivityShareImageBinding> {

  private DataRepository repository;
  private MultiSelectImageAdapter adapter;
  /**
   * Backing list for the adapter. It is replaced, not mutated, on load and after sharing, so the
   * adapter is recreated each time it changes.
   */
  private List<ColoredPictureEntity> completedPictures = new ArrayList<>();
  private PhotoService photoService;
  private boolean isTaskCompleted = false;
  private DailyTaskManager taskManager;

  @Override
  protected int getLayoutActivity() {
    return R.layout.activity_share_image;
  }

  /**
   * Asks taskManager to advance "task_share_picture". Only when that call returns true does it
   * play a sound, log the event and credit the task's reward. If no daily task has that id, no
   * coins are added and completeTask is not called.
   */
  private void updateShareTask() {
    boolean updated = taskManager.updateTaskProgress("task_share_picture");
    if (updated) {
      AppAudioManager.getInstance().playSound("finish");
      AppExtKt.firebaseAnalyticsEvent(this, "daily_task_completed", "task_type", "share_picture");

      // Tìm task trong danh sách daily tasks
      DailyTaskModel task = null;
      // Linear search by id; the first match wins.
      for (DailyTaskModel t : taskManager.getDailyTasks()) {
        if (t.getId().equals("task_share_picture")) {
          task = t;
          break;
        }
      }

      // Nếu tìm thấy task
      if (task != null) {
        // Cộng coins cho người dùng
        Utils.CoinManager.addCoinsToUser(this, task.getRewardAmount());
        // Runs only after the coins have been credited for the same task.
        taskManager.completeTask(DailyTaskModel.TaskType.SHARE_PICTURE);
      }
    }
  }

  @Override
  protected void initViews() {
    this.nameView = "ShareImage";
    // Logs a view event each time the screen is opened.
    YNMAirBridge.getInstance().logCustomEvent(new Event("share_image_act", null, "view", Integer.valueOf(0)));
    repository = RoomManagerProvider.getInstance(this).getRepository();
    photoService = new PhotoService();
    taskManager = DailyTaskManager.getInstance(this);

    // Setup back button
    viewBinding.backButton.setOnClickListener(v -> finish());

    // Setup grid layout với 2 cột
    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    viewBinding.imageRecyclerView.setLayoutManager(layoutManager);

    // Load completed pictures
    loadCompletedNotSharedPictures();

    // Setup adapter
    adapter = new MultiSelectImageAdapter(this, completedPictures);
    viewBinding.imageRecyclerView.setAdapter(adapter);

    // Setup share button click
    viewBinding.shareButton.setOnClickListener(v -> {
      // Get selected pictures from adapter
      List<ColoredPictureEntity> selectedPictures = adapter.getSelectedPictures();

      // An empty selection only shows a toast; no upload or progress overlay starts.
      if (selectedPictures.isEmpty()) {
        Toast.makeText(this, getString(R.string.select_at_least_one), Toast.LENGTH_SHORT).show();
        return;
      }

      shareSelectedPictures(selectedPictures);
    });

    // The button starts grey and disabled until updateShareButtonState(true) is called.
    updateShareButtonState(false);
  }

  /**
   * With a selection, the filter is cleared and the button enabled. Without one, saturation 0
   * draws the icon in grayscale and clicks are disabled.
   */
  public void updateShareButtonState(boolean hasSelection) {
    if (hasSelection) {
      viewBinding.shareButton.setColorFilter(null);
      viewBinding.shareButton.setEnabled(true);
    } else {
      ColorMatrix matrix = new ColorMatrix();
      matrix.setSaturation(0);
      viewBinding.shareButton.setColorFilter(new ColorMatrixColorFilter(matrix));
      viewBinding.shareButton.setEnabled(false);
    }
  }

  /**
   * Reads finished pictures synchronously and keeps those whose isShare is false. If none remain,
   * the empty state replaces the grid. If an exception occurs, a toast is shown and the list keeps
   * whatever was added before the failure.
   */
  private void loadCompletedNotSharedPictures() {
    try {
      // Get completed pictures from repository
      List<ColoredPictureEntity> allCompletedPictures = repository.getFinishedPicturesSync();
      completedPictures = new ArrayList<>();

      // Filter pictures that are not shared (isShare = false)
      for (ColoredPictureEntity picture : allCompletedPictures) {
        if (!picture.isShare()) {
          completedPictures.add(picture);
        }
      }

      if (completedPictures.isEmpty()) {
        viewBinding.emptyStateLayout.setVisibility(View.VISIBLE);
        viewBinding.imageRecyclerView.setVisibility(View.GONE);
        viewBinding.shareButton.setEnabled(false);
      }

    } catch (Exception e) {
      e.printStackTrace();
      Toast.makeText(this, getString(R.string.error_loading_images), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Shows the progress overlay, then needs the current user. A null user hides the overlay again
   * and nothing is uploaded.
   */
  private void shareSelectedPictures(List<ColoredPictureEntity> pictures) {
    // Show progress
    viewBinding.progressOverlay.setVisibility(View.VISIBLE);

    // Get current user
    UserEntity user = repository.getCurrentUser();
    if (user == null) {
      Toast.makeText(this, getString(R.string.user_data_not_found), Toast.LENGTH_SHORT).show();
      viewBinding.progressOverlay.setVisibility(View.GONE);
      return;
    }

    // The event label carries the selection size: three pictures give "click_share_3".
    YNMAirBridge.getInstance().logCustomEvent(new Event("share_image_act", null, "click_share_" + Integer.toString(pictures.size()), Integer.valueOf(0)));

    // Counter for tracking completion
    final int[] successCount = {0};
    // One-element arrays let the anonymous callbacks change the counts, since captured locals must
    // be effectively final.
    final int[] errorCount = {0};
    final int totalCount = pictures.size();

    for (ColoredPictureEntity picture : pictures) {
      // Each callback passes the current totals into checkCompletion, so the last report to arrive
      // triggers the final step.
      shareIndividualPicture(picture, user, new ShareCallback() {
        @Override
        public void onSuccess() {
          successCount[0]++;
          checkCompletion(successCount[0], errorCount[0], totalCount);
        }

        @Override
        public void onError() {
          errorCount[0]++;
          checkCompletion(successCount[0], errorCount[0], totalCount);
        }
      });
    }
  }

  /**
   * Receives exactly one of the two calls for each picture, from every exit path of
   * shareIndividualPicture.
   */
  interface ShareCallback {
    void onSuccess();

    void onError();
  }

  private void shareIndividualPicture(ColoredPictureEntity picture, UserEntity user, ShareCallback callback) {
    try {
      // Get bitmap from local storage
      String bitmapPath = String.format("%s/%s", AppConstants.INSTANCE.getBITMAPS_STORE(), picture.getImagePath());
      // Loads the stored bitmap by the picture's file name from BITMAPS_STORE. A null result ends
      // the attempt with onError before any file or network work.
      Bitmap bitmap = new ImageSaver(this).setFileName(picture.getImagePath()).setDirectoryName(AppConstants.INSTANCE.getBITMAPS_STORE()).load();

      if (bitmap == null) {
        System.out.println("DEBUG: Could not load bitmap for " + picture.getImagePath());
        callback.onError();
        return;
      }

      // A cache subfolder is used; mkdirs does nothing harmful when it already exists.
      File cacheDir = new File(getCacheDir(), "images");
      cacheDir.mkdirs();

      // The name comes from the picture id, so id 42 gives photo_42.png. Any old file with that
      // name is removed before writing.
      File imageFile = new File(cacheDir, "photo_" + picture.getId() + ".png");

      if (imageFile.exists()) {
        imageFile.delete();
      }

      // Save bitmap to file
      FileOutputStream fos = new FileOutputStream(imageFile);
      // The finally block closes the stream even if compress or flush throws. The outer catch then
      // reports onError.
      try {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        fos.flush();
      } finally {
        fos.close();
      }

      System.out.println("DEBUG: Image saved to: " + imageFile.getAbsolutePath());
      System.out.println("DEBUG: File exists: " + imageFile.exists());
      System.out.println("DEBUG: File size: " + imageFile.length() + " bytes");

      // Share with API using PhotoService
      photoService.sharePhoto(picture.getPicId(), imageFile, "", new ApiClient.ApiCallback() {
        @Override
        public void onSuccess(String response) {
          // Clean up temporary file
          imageFile.delete();

          try {
            JSONObject json = new JSONObject(response);
            // A missing or false "success" counts as an error. getJSONObject throws when "data" or
            // "user" is absent, and the catch below turns that into onError.
            boolean success = json.optBoolean("success", false);
            String message = json.optString("message", "");

            if (success) {
              JSONObject data = json.getJSONObject("data");
              String photoId = data.optString("photoId", "");
              String photoUrl = data.optString("photoUrl", "");
              String caption = data.optString("caption", "");
              String createdAt = data.optString("createdAt", "");
              
              // Extract user object from response
              JSONObject userObj = data.getJSONObject("user");
              String apiUserId = userObj.optString("userId", "");
              String apiDisplayName = userObj.optString("displayName", "");
              String apiAvatarUrl = userObj.optString("avatarUrl", "");
              
              int initialLikesCount = data.optInt("likesCount", 0);

              // Update picture in database
              picture.setShare(true);
              picture.setShareId(photoId);
              repository.updateColoredPicture(picture);

              // Save SharedPictureEntity to database
              try {
                // The creation time is set from the device clock at this moment, not from the
                // createdAt string in the response.
                SharedPictureEntity sharedPicture = new SharedPictureEntity(
                  photoId,
                  picture.getPicId(),
                  photoUrl,
                  apiAvatarUrl,
                  apiDisplayName,
                  apiUserId,
                  initialLikesCount,
                  false
                );

                // Set additional properties
                sharedPicture.setLikesCount(initialLikesCount);
                sharedPicture.setCreatedAt(System.currentTimeMillis());

                // Save to database
                repository.insertSharedPicture(sharedPicture);
                System.out.println("DEBUG: SharedPictureEntity saved with ID: " + photoId);
              } catch (Exception e) {
                e.printStackTrace();
                System.out.println("DEBUG: Error saving SharedPictureEntity: " + e.getMessage());
              }

              callback.onSuccess();
            } else {
              System.out.println("DEBUG: API returned failure status: " + message);
              callback.onError();
            }
          } catch (Exception e) {
            e.printStackTrace();
            System.out.println("DEBUG: Error processing API response: " + e.getMessage());
            callback.onError();
          }
        }

        @Override
        public void onError(int statusCode, String response) {
          // Clean up temporary file
          imageFile.delete();

          try {
            JSONObject json = new JSONObject(response);
            String errorMessage = json.optString("message", "Error sharing picture");
          } catch (Exception e) {
            e.printStackTrace();
          }

          System.out.println("DEBUG: API Error - Status: " + statusCode + ", Message: " + response);
          callback.onError();
        }

        @Override
        public void onFailure(IOException e) {
          // Clean up temporary file
          imageFile.delete();

          System.out.println("DEBUG: API Failure - " + e.getMessage());
          e.printStackTrace();
          callback.onError();
        }
      });

    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("DEBUG: Exception in shareIndividualPicture: " + e.getMessage());
      callback.onError();
    }
  }

  /**
   * Does nothing until success + error reaches total. With total 3, the first two reports pass
   * through and the third runs the final step. The share task is updated only if at least one
   * upload succeeded.
   */
  private void checkCompletion(int success, int error, int total) {
    if (success + error >= total) {
      if (!isTaskCompleted) {
        if (success > 0) {
          updateShareTask();
        }
      }
      // runOnUiThread keeps the view changes on the main thread, whatever thread the callback
      // arrives on.
      runOnUiThread(() -> {
        viewBinding.progressOverlay.setVisibility(View.GONE);

        // Pictures flagged shared during this run drop out. The new adapter starts with no
        // selection, matching the disabled button.
        List<ColoredPictureEntity> remaining = new ArrayList<>();
        for (ColoredPictureEntity p : completedPictures) {
          if (!p.isShare()) {
            remaining.add(p);
          }
        }
        completedPictures = remaining;
        adapter = new MultiSelectImageAdapter(ShareImageActivity.this, completedPictures);
        viewBinding.imageRecyclerView.setAdapter(adapter);
        updateShareButtonState(false);

        String message;
        // All succeeded gives shared_successfully. Two of three gives shared_with_errors formatted
        // with 2 and 3. Zero successes gives no_shared_pictures_found.
        if (success == total) {
          message = getString(R.string.shared_successfully);
        } else if (success > 0) {
          message = String.format(getString(R.string.shared_with_errors), success, total);
        } else {
          message = getString(R.string.no_shared_pictures_found);
        }

        Toast.makeText(ShareImageActivity.this, message, Toast.LENGTH_LONG).show();

        // After 1.5 seconds, opens the main screen on the community tab with the
        // notification-popup flag. It then preloads interstitials with a 10000 ms argument.
        new Handler().postDelayed(() -> {
          List<AdsUnitItem> units = new ArrayList<>();
          // Ad units are added only when the user has not purchased; otherwise an empty list is
          // passed to the preload.
          if (!PurchaseManagerInApp.getInstance().isPurchased()) {
            units.add(new AdsUnitItem(
                RemoteConfigManager.getInstance().getInterHigh(),
                "inter_high"
            ));

            units.add(new AdsUnitItem(
                "ca-app-pub-0000000000000000/0000000000",
                "inter_base"
            ));
          }

          Bundle args = new Bundle();
          args.putString("tab", "community");
          args.putBoolean("will_open_push_noti_popup", true);

          AppExtension.showActivity(ShareImageActivity.this, MainActivity.class, args);

          AdsInterPreload.preloadMultipleInterAds(ShareImageActivity.this,
              new YNMAirBridge.AppData("", "inter_share"), units, 10000L);
        }, 1500L);
      });
    }
  }
}
