/*
 * Runs the app's main screen. At startup it reads the launch extras, chooses which
 * push-notification prompt to show, starts background music, preloads interstitial ads for users
 * who have not purchased, and may reset or show the rating dialog. It then builds a four-tab
 * bottom navigation and opens the starting tab. The four fragments are created once and swapped
 * into one container by showFragment, and each tab change also shows or hides the profile and
 * share buttons. Repository reads run on background threads and post view changes back through
 * runOnUiThread. When coin rewards are enabled, a daily tasks dialog opens if the stored
 * last-shown date differs from today, and onResume announces newly completed tasks.
 */
package com.fenlalor.princess.ui.component.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import co.ab180.airbridge.event.Event;

import com.ads.nomyek_admob.event.YNMAirBridge;
import com.ads.nomyek_admob.utils.AdsInterPreload;
import com.ads.nomyek_admob.utils.AdsUnitItem;
import com.nafis.bottomnavigation.NafisBottomNavigation;
import com.fenlalor.princess.R;
import com.fenlalor.princess.app.GlobalApp;
import com.fenlalor.princess.databinding.ActivityMainBinding;
import com.fenlalor.princess.model.DailyTaskModel;
import com.fenlalor.princess.room.entity.ColoredPictureEntity;
import com.fenlalor.princess.room.entity.UserEntity;
import com.fenlalor.princess.room.repository.DataRepository;
import com.fenlalor.princess.ui.bases.BaseActivity;
import com.fenlalor.princess.ui.component.daily.DailyFragment;
import com.fenlalor.princess.ui.component.dialogs.DialogLikeReceived;
import com.fenlalor.princess.ui.component.dialogs.DialogRate;
import com.fenlalor.princess.ui.component.explore.ExploreFragment;
import com.fenlalor.princess.ui.component.profile.ProfileActivity;
import com.fenlalor.princess.ui.component.setting.SettingFragment;
import com.fenlalor.princess.ui.component.share.ShareImageActivity;
import com.fenlalor.princess.ui.dialogs.DailyTasksDialog;
import com.fenlalor.princess.ui.dialogs.PushNotiDialog;
import com.fenlalor.princess.ui.dialogs.TaskCompletionListDialog;
import com.fenlalor.princess.utils.AppExtension;
import com.fenlalor.princess.utils.DailyTaskManager;
import com.fenlalor.princess.utils.RoomManagerProvider;
import com.fenlalor.princess.utils.SharedPref;
import com.fenlalor.princess.utils.Utils;
import com.fenlalor.princess.utils.purchase.PurchaseManagerInApp;
import com.fenlalor.princess.utils.remote_config.RemoteConfigManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class MainActivity extends BaseActivity<ActivityMainBinding> {
    /**
     * Tab ids shared by the Model entries added to bottomNavigation and by the switch in its click
     * listener, so each must stay distinct and match in both places.
     */
    private static final int ID_EXPLORE = 1;
    private static final int ID_DAILY = 2;
    private static final int ID_COMMUNITY = 3;
    private static final int ID_SETTING = 4;
    /**
     * Delay in milliseconds before checkForCompletedTasks shows the completion dialog.
     */
    private static final int TASK_CHECK_DELAY = 500;
    /**
     * Only permission results carrying this request code are logged as granted or denied in
     * onRequestPermissionsResult.
     */
    private static final int NOTIFICATION_PERMISSION_CODE = 123;
    private static final String SHOWED_GUIDE = "show_guide";
    /**
     * SharedPref key for the counter that checkAndShowGuide increments on every initViews.
     */
    private static final String NUMBER_GO_MAIN = "number_go_main";
    private static final String KEY_RATED_APP_VERSION_CODE = "rated_app_version_code";
    private static final String KEY_USER_RATING = "user_rating";
    /**
     * Holds the Utils.getCurrentDate string saved when the daily tasks dialog was last scheduled;
     * checkAndShowDailyTasks compares it with today.
     */
    private static final String KEY_LAST_TASKS_SHOWN_DATE = "last_tasks_shown_date";

    private ImageButton btnDailyTasks;
    private ExploreFragment exploreFragment;
    private DailyFragment dailyFragment;
    private CommunityFragment communityFragment;
    private SettingFragment settingFragment;
    /**
     * Created when the activity is constructed, so it posts to that thread's Looper. One shared
     * instance lets removeCallbacksAndMessages(null) cancel any completion check still pending.
     */
    private Handler taskCheckHandler = new Handler();
    private View guideOverlay;
    private NafisBottomNavigation bottomNavigation;
    private DialogRate dialogRate;
    private DailyTasksDialog dailyTasksDialog;
    /**
     * Set from the launch extras and used only to choose between PushNotiDialog.show_logic_2 and
     * the first-open prompt.
     */
    private boolean willOpenPushNotiPopup;
    private DataRepository repository;

    @Override
    protected int getLayoutActivity() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        Bundle extras = getIntent().getExtras();
        String tab = "";
        if (extras != null) {
            // The popup flag is read only when a "tab" extra is present; Bundle.getBoolean returns
            // false when the key is absent.
            if (extras.containsKey("tab")) {
                tab = extras.getString("tab");
                willOpenPushNotiPopup = extras.getBoolean("will_open_push_noti_popup");
            }
        }
        if (!willOpenPushNotiPopup) {
            triggerFirstOpenPushNotification();
        } else {
            PushNotiDialog.show_logic_2(this);
        }
        ((GlobalApp)getApplication()).playDefaultBackgroundMusic();
        // The repository must be assigned before loadUserData and checkForPicturesToShare, because
        // their background threads call it.
        repository = RoomManagerProvider.getInstance(this).getRepository();
        loadUserData();
        // Purchasers skip ad preloading. Otherwise two units are queued in order: the
        // remote-config high unit first, then the base unit.
        if (!PurchaseManagerInApp.getInstance().isPurchased()) {
            List<AdsUnitItem> listInter = new ArrayList<>();
            listInter.add(new AdsUnitItem(RemoteConfigManager.getInstance().getInterHigh(), "inter_high"));
            listInter.add(new AdsUnitItem("ca-app-pub-0000000000000000/0000000000", "inter_base"));
            AdsInterPreload.preloadMultipleInterAds(this, new YNMAirBridge.AppData(nameView, "list_inter_select"), listInter, 10000L);
        }
        Utils.setFinishObd(true);
        // One-time event: the flag defaults to true and is saved as false right after logging, so
        // later launches do not log finish_onboarding again.
        if (SharedPref.readBoolean("push_finish_obd", true)) {
            YNMAirBridge.getInstance().logCustomEvent(new Event("finish_onboarding"));
            SharedPref.saveBoolean("push_finish_obd", false);
        }
        nameView = "Main";
        bottomNavigation = viewBinding.bottomNavigate;
        bottomNavigation.setBackgroundImage(ContextCompat.getDrawable(this, R.drawable.bg_bot));
        bottomNavigation.setCircleStrokeColor(Color.parseColor("#FFAB91"));
        guideOverlay = viewBinding.guideOverlay;
        viewBinding.profileButton.setOnClickListener(view -> {
            YNMAirBridge.getInstance().logCustomEvent(new Event("open_profile", "", ""));
            AppExtension.showActivity(this, ProfileActivity.class, null);
        });
        viewBinding.shareButton.setOnClickListener(view -> {
            YNMAirBridge.getInstance().logCustomEvent(new Event("open_share", "", ""));
            openShareActivity();
        });
        exploreFragment = new ExploreFragment();
        dailyFragment = new DailyFragment();
        communityFragment = new CommunityFragment();
        settingFragment = new SettingFragment();
        // Explore is added first so the container is never empty; every later tab change goes
        // through showFragment, which replaces it.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragmentContainer, exploreFragment, exploreFragment.getClass().getName())
                .commit();
        // Each Model passes the same drawable for both icon arguments, so an item's icon looks the
        // same in either state.
        bottomNavigation.add(new NafisBottomNavigation.Model(
                ID_EXPLORE,
                R.drawable.home_explore_choosed,
                R.drawable.home_explore_choosed
        ));

        bottomNavigation.add(new NafisBottomNavigation.Model(
                ID_DAILY,
                R.drawable.home_daily_choosed,
                R.drawable.home_daily_choosed
        ));

        bottomNavigation.add(new NafisBottomNavigation.Model(
                ID_COMMUNITY,
                R.drawable.home_community_choosed,
                R.drawable.home_community_choosed
        ));

        bottomNavigation.add(new NafisBottomNavigation.Model(
                ID_SETTING,
                R.drawable.home_setting_choosed,
                R.drawable.home_setting_choosed
        ));
        // Any exception from the SharedPref reads or writes is only logged, and the rating flags
        // are left as they were.
        try {
            // Both values default to 0, so a user who never rated fails the re-prompt check.
            // Example: ratedVersion 150000 and userRating 3 clear had_shown_rate and
            // last_rating_date and log rating_reprompt_triggered; userRating 4, or ratedVersion
            // 200000 or above, changes nothing.
            int ratedVersion = SharedPref.readInteger(KEY_RATED_APP_VERSION_CODE, 0);
            int userRating = SharedPref.readInteger(KEY_USER_RATING, 0);

            // Logic đánh giá lại:
            // 1. Phiên bản hiện tại cao hơn phiên bản đã đánh giá.
            // 2. Có đánh giá trước đó (ratedAppVersionCode > 0).
            // 3. Đánh giá 3 sao trở xuống (1-3 sao).
            if (200000 > ratedVersion && ratedVersion > 0 && userRating > 0 && userRating <= 3) {
                // Reset trạng thái dialog đánh giá để nhắc lại
                SharedPref.saveBoolean("had_shown_rate", false); // Cờ chính, báo hiệu đã hiển thị
                SharedPref.saveString("last_rating_date", ""); // Reset ngày đánh giá

                Log.d("DialogRate", "Re-prompt conditions met. Rating dialog flags reset.");
                YNMAirBridge.getInstance().logCustomEvent(new Event("rating_reprompt_triggered"));
            }
        } catch (Exception e) {
            Log.e("DialogRate", "Error in re-prompt logic: " + e.getMessage());
        }

        // The rating dialog is built on every launch but shown only when the checks below pass.
        dialogRate = new DialogRate(this, null);
        int numberFinish = SharedPref.readInteger("number_finish", 0);
        // Example with numberFinish read from "number_finish": on day 0 it never shows; on day 1
        // it shows with 2 or more finishes but not with 1; from day 2 on it shows whatever the
        // count. setRatingShownToday runs before show, so a later launch the same day fails the
        // first check.
        if (!Utils.isRatingShownToday()  && !Utils.isShowRatingDone()) {
            if ((Utils.getDaysSinceFirstOpen() == 1 && numberFinish>=2) || Utils.getDaysSinceFirstOpen() > 1) {
                Utils.setRatingShownToday();
                dialogRate.show();
                YNMAirBridge.getInstance().logCustomEvent(new Event("show_rating"));
            }
        }

        bottomNavigation.setOnClickMenuListener(new Function1<NafisBottomNavigation.Model, Unit>() {
            @Override
            public Unit invoke(NafisBottomNavigation.Model model) {
                // A tap on any tab first fades out the guide overlay if it is visible.
                if (guideOverlay.getVisibility() == View.VISIBLE) {
                    hideGuide();
                }
                // The Setting tab hides both the profile and share buttons. The other three tabs
                // show the profile button and re-run the unshared-picture check to decide on the
                // share button.
                switch (model.getId()) {
                    case ID_EXPLORE:
                        showFragment(exploreFragment);
                        updateUIForNonSettingTab();
                        break;

                    case ID_DAILY:
                        showFragment(dailyFragment);
                        updateUIForNonSettingTab();
                        break;

                    case ID_COMMUNITY:
                        showFragment(communityFragment);
                        updateUIForNonSettingTab();
                        break;

                    case ID_SETTING:
                        showFragment(settingFragment);
                        updateUIForSettingTab();
                        break;
                }
                return null;
            }
        });
        // A tap on the overlay itself also fades it out.
        guideOverlay.setOnClickListener(view -> hideGuide());
        // Only increments the NUMBER_GO_MAIN counter: a stored 0 becomes 1 on first entry.
        checkAndShowGuide();
        // Picks the starting tab: the "community" tab extra or a sourceColor of the "Community"
        // literal opens Community; a sourceColor of the "Daily" literal opens Daily; anything else
        // opens Explore. Each branch also selects the matching bottom navigation item.
        if (!tab.equals("community") && Utils.sourceColor != "Community") {
            if (Utils.sourceColor == "Daily") {
                showFragment(dailyFragment);
                bottomNavigation.show(ID_DAILY, true);
                updateUIForNonSettingTab();
            } else {
                bottomNavigation.show(ID_EXPLORE, true);
                showFragment(exploreFragment);
                updateUIForNonSettingTab();
            }
        } else {
            bottomNavigation.show(ID_COMMUNITY, true);
            showFragment(communityFragment);
            updateUIForNonSettingTab();
        }
        checkForPicturesToShare();
        // The like dialog opens only for a positive new_likes_count; 0 or a missing extra shows
        // nothing.
        if(getIntent().getExtras()!=null && getIntent()!=null && getIntent().hasExtra("new_likes_count")){
            int newLikesCount = getIntent().getIntExtra("new_likes_count", 0);
            if (newLikesCount > 0) {
                showLikeReceivedDialog(newLikesCount);
            }
        }
        // The dialog is initialized before checkAndShowDailyTasks runs, so the delayed show finds
        // it set.
        if (Utils.isEnableCoinReward()) {
            initializeDailyTasksDialog();
            checkAndShowDailyTasks();
        }
    }

    private void initializeDailyTasksDialog() {
        // Kiểm tra và reset nhiệm vụ hàng ngày
        DailyTaskManager.getInstance(this).checkAndResetDailyTasks();

        // Khởi tạo dialog
        dailyTasksDialog = new DailyTasksDialog(this);
        // Called with the reward of a completed task. It plays the coin animation over the content
        // root with that amount and shows a toast; for example, a reward of 50 shows "Task
        // completed! You earned 50 coins".
        dailyTasksDialog.setOnTaskCompletedListener((task, rewardAmount) -> {
            // Hiển thị thông báo và animation khi nhận thưởng

            Utils.CoinManager.showCoinAnimationAndAddCoins(this,
                findViewById(android.R.id.content), rewardAmount, null);

            // Hiển thị toast thông báo
            Toast.makeText(this, "Task completed! You earned " + rewardAmount + " coins",
                    Toast.LENGTH_SHORT).show();
        });
    }

    private void checkAndShowDailyTasks() {
        // The date is compared as a string, so the dialog is scheduled once for each distinct
        // value Utils.getCurrentDate returns.
        String today = Utils.getCurrentDate();
        String lastShownDate = SharedPref.readString(KEY_LAST_TASKS_SHOWN_DATE, "");

        // Nếu chưa hiển thị nhiệm vụ trong ngày hôm nay
        if (!today.equals(lastShownDate)) {
            // Đợi một chút để UI ổn định
            new Handler().postDelayed(() -> {
                // Runs 1000 ms later on the main thread. The date is saved only here, so if this
                // runnable never runs the next launch schedules the dialog again.
                YNMAirBridge.getInstance().logCustomEvent(new Event("show_daily_tasks", "", ""));
                // Lưu ngày nhiệm vụ được hiển thị gần nhất
                SharedPref.saveString(KEY_LAST_TASKS_SHOWN_DATE, today);

                // Kiểm tra và reset nhiệm vụ hàng ngày
                DailyTaskManager manager = DailyTaskManager.getInstance(this);
                // Tasks are checked for a reset again right before showing, because time has
                // passed since initializeDailyTasksDialog.
                manager.checkAndResetDailyTasks();

                // Hiển thị dialog
                if (dailyTasksDialog != null) {
                    dailyTasksDialog.show();
                }
            }, 1000);
        }
    }

    // Ghi sự kiện trạng thái quyền thông báo trên Android 13+
    private void requestNotificationPermission() {
        // Below Android 13 nothing is logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // When the permission is not granted it logs a request event tagged with nameView;
            // when granted it logs a granted event tagged with the device id.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                YNMAirBridge.getInstance().logCustomEvent(new Event(
                    "initial_notification_permission_requested",
                    null,
                    nameView,
                    null,
                    null
                ));
            }else{
                YNMAirBridge.getInstance().logCustomEvent(new Event(
                    "notification_permission_granted",
                    null,
                    Utils.getDeviceId(this),
                    null,
                    null
                ));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // PushNotiDialog receives every permission result, whatever its request code, before this
        // activity logs its own outcome.
        PushNotiDialog.handlePermissionResult(this, requestCode, permissions, grantResults);

        // An empty grantResults array, as from a cancelled request, counts as denied.
        if (requestCode == NOTIFICATION_PERMISSION_CODE) {
            boolean isGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (isGranted) {
                YNMAirBridge.getInstance().logCustomEvent(new Event(
                    "notification_permission_granted",
                    null,
                    Utils.getDeviceId(this),
                    null,
                    null
                ));

            } else {
                YNMAirBridge.getInstance().logCustomEvent(new Event(
                    "notification_permission_denied",
                    null,
                    Utils.getDeviceId(this),
                    null,
                    null
                ));

            }
        }
    }

    /**
     * Replace removes whatever fragment is in the container. The fragments are kept in fields, so
     * switching back reuses the same instance, tagged by its class name.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, fragment, fragment.getClass().getName())
                .commit();
    }

    private void hideOtherFragments(Fragment currentFragment) {
    }

    /**
     * Reads the counter with default 0 and writes back one more.
     */
    private void checkAndShowGuide() {
        int number = SharedPref.readInteger(NUMBER_GO_MAIN,0);
        SharedPref.saveInteger(NUMBER_GO_MAIN,(number+1));
    }

    /**
     * Fades the overlay in over 500 ms; visibility is set right after the animation starts.
     */
    private void showGuide() {
        // Tạo hiệu ứng fade in
        Animation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(500);
        guideOverlay.startAnimation(fadeIn);
        guideOverlay.setVisibility(View.VISIBLE);
    }

    /**
     * The overlay becomes GONE only in onAnimationEnd, so it stays visible and clickable for the
     * 500 ms fade.
     */
    private void hideGuide() {
        // Tạo hiệu ứng fade out
        Animation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(500);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                guideOverlay.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        guideOverlay.startAnimation(fadeOut);
    }

    /**
     * Starts a new thread on each call, from initViews and every onResume. A null user leaves the
     * profile button unchanged.
     */
    private void loadUserData() {
        new Thread(() -> {
            try {
                UserEntity currentUser = repository.getCurrentUser();

                if (currentUser != null) {
                    runOnUiThread(() -> {
                        String avatarName = currentUser.getAvatarUrl();
                        if (avatarName != null && !avatarName.isEmpty()) {
                            try {
                                // The avatar name is a file under the assets "avatar/" folder. If
                                // the file cannot be opened, the avt1 background is used instead.
                                InputStream ims = getAssets().open("avatar/" + avatarName);
                                Drawable d = Drawable.createFromStream(ims, null);
                                viewBinding.profileButton.setImageDrawable(d);
                                // The stream is closed only after the drawable has been created
                                // from it.
                                ims.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                                viewBinding.profileButton.setBackgroundResource(R.drawable.avt1);
                            }
                        } else {
                            viewBinding.profileButton.setBackgroundResource(R.drawable.avt1);
                        }
                    });
                }
            } catch (Exception e) {
                // Any failure in the repository read falls back to the avt1 background on the UI
                // thread.
                e.printStackTrace();
                runOnUiThread(() -> {
                    viewBinding.profileButton.setBackgroundResource(R.drawable.avt1);
                });
            }
        }).start();
    }

    private void checkForPicturesToShare() {
        new Thread(() -> {
            try {
                // Keeps only the finished pictures whose isShare is false. Example: 3 finished
                // pictures with 1 not shared makes the list non-empty, so the share button shows.
                List<ColoredPictureEntity> completedPictures = repository.getFinishedPicturesSync();
                List<ColoredPictureEntity> unsharedPictures = new ArrayList<>();

                for (ColoredPictureEntity picture : completedPictures) {
                    if (!picture.isShare()) {
                        unsharedPictures.add(picture);
                    }
                }

                boolean shouldShowShareButton = !unsharedPictures.isEmpty();

                runOnUiThread(() -> {
                    // The button is hidden while a SettingFragment is in the container, even when
                    // unshared pictures exist.
                    boolean isSettingFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof SettingFragment;
                    if (shouldShowShareButton && !isSettingFragment) {
                        viewBinding.shareButton.setVisibility(View.VISIBLE);
                    } else {
                        viewBinding.shareButton.setVisibility(View.GONE);
                    }
                });
            } catch (Exception e) {
                // On an exception the share button keeps its current visibility.
                e.printStackTrace();
            }
        }).start();
    }

    private void openShareActivity() {
        Intent intent = new Intent(this, ShareImageActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The avatar is reloaded on every resume, so changes made on the profile screen appear
        // when the user returns.
        loadUserData();
        // The button state follows the fragment actually in the container, not the selected tab
        // id.
        if (getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof SettingFragment) {
            updateUIForSettingTab();
        } else {
            updateUIForNonSettingTab();
        }
        if (Utils.isEnableCoinReward()) {
            checkForCompletedTasks();
        }
    }

    private void updateUIForSettingTab() {
        viewBinding.shareButton.setVisibility(View.GONE);
        viewBinding.profileButton.setVisibility(View.GONE);
    }

    private void updateUIForNonSettingTab() {
        viewBinding.profileButton.setVisibility(View.VISIBLE);
        checkForPicturesToShare();
    }

    private void checkForCompletedTasks() {
        // Hủy bỏ bất kỳ handler nào đang chờ xử lý
        taskCheckHandler.removeCallbacksAndMessages(null);

        DailyTaskManager taskManager = DailyTaskManager.getInstance(this);
        List<DailyTaskModel> tasks = taskManager.getDailyTasks();

        // Kiểm tra các nhiệm vụ đã hoàn thành nhưng chưa hiển thị
        List<DailyTaskModel> completedButNotShownTasks = new ArrayList<>();
        // Collects the tasks that DailyTaskManager reports as completed but not yet shown; the
        // list is captured by the delayed runnable.
        for (DailyTaskModel task : tasks) {
            if (taskManager.isTaskCompletedButNotShown(task.getId())) {
                completedButNotShownTasks.add(task);
            }
        }

        // Nếu có bất kỳ nhiệm vụ nào đã hoàn thành, hiển thị thông báo sau một khoảng thời gian ngắn
        if (!completedButNotShownTasks.isEmpty()) {
            // After TASK_CHECK_DELAY, any open daily tasks dialog is dismissed first so the
            // completion list does not appear on top of it.
            taskCheckHandler.postDelayed(() -> {
                // Đóng dialog nhiệm vụ nếu đang mở
                dismissActiveDialogs();

                // Sau đó hiển thị thông báo hoàn thành tác vụ
                showTaskCompletionNotification(completedButNotShownTasks);
            }, TASK_CHECK_DELAY);
        }
    }

    private void dismissActiveDialogs() {
        // Đóng dailyTasksDialog nếu đang mở
        try {
            // Errors while dismissing are only logged, so the completion dialog is still shown.
            if (dailyTasksDialog != null && dailyTasksDialog.isShowing()) {
                dailyTasksDialog.dismiss();
            }
        } catch (Exception e) {
            Log.e("Main", "Error dismissing active dialogs: " + e.getMessage());
        }
    }

    /**
     * Tasks are marked as shown only when the dialog's listener fires; until then the next
     * onResume check can select them again.
     */
    private void showTaskCompletionNotification(List<DailyTaskModel> completedTasks) {
        TaskCompletionListDialog dialog = new TaskCompletionListDialog(this, completedTasks);
        dialog.setOnTasksCompletedListener(tasks -> {
            // Đánh dấu đã xem tất cả nhiệm vụ hoàn thành này
            DailyTaskManager manager = DailyTaskManager.getInstance(this);
            for (DailyTaskModel task : tasks) {
                manager.markTaskCompleteShown(task.getId());
            }
        });
        dialog.show();

    }

    /**
     * "Have a look" logs open_profile and opens the profile screen. "Paint more" selects Explore
     * the way a tab tap does, except that the guide overlay is not hidden.
     */
    public void showLikeReceivedDialog(int newLikesCount) {
        DialogLikeReceived dialog = new DialogLikeReceived(this, newLikesCount, new DialogLikeReceived.DialogLikeReceivedCallback() {
            @Override
            public void onHaveLookClicked() {
                YNMAirBridge.getInstance().logCustomEvent(new Event("open_profile", "", ""));
                AppExtension.showActivity(MainActivity.this, ProfileActivity.class, null);
            }

            @Override
            public void onPaintMoreClicked() {
                bottomNavigation.show(ID_EXPLORE, true);
                showFragment(exploreFragment);
                updateUIForNonSettingTab();
            }
        });

        dialog.show();

    }

    /**
     * Prompts only on day 0 or 1 since first open, and then only if shouldShowToday allows
     * NOTI_LOGIC_3. Example: on day 2 only the days log line is written.
     */
    private void triggerFirstOpenPushNotification() {
        long daysSinceFirstOpen = Utils.getDaysSinceFirstOpen();
        Log.d("MainActivity", "Days Since First Open: " + daysSinceFirstOpen);

        if ((daysSinceFirstOpen == 0 || daysSinceFirstOpen == 1)) {
            if (PushNotiDialog.shouldShowToday(this, PushNotiDialog.DialogLogicType.NOTI_LOGIC_3)) {
                PushNotiDialog.show_logic_3(this);
                Log.d("MainActivity", "Showing PushNotiDialog for NOTI_LOGIC_3 on day " + daysSinceFirstOpen);
            } else {
                Log.d("MainActivity", "PushNotiDialog NOTI_LOGIC_3 not shown today (day " + daysSinceFirstOpen + ") due to frequency cap.");
            }
        }
    }
}
