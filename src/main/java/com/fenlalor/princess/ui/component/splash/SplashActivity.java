/*
 * Runs the launch screen: it animates a progress bar and a Spine intro, registers the device with
 * the backend, and replaces the locally stored shared photos with the server's list. It also
 * gathers ad consent and preloads a splash interstitial. Two LiveData flags feed canProceed, which
 * turns true only once the 8-second minimum has passed and the photo sync has finished. Every path
 * to the next screen goes through startNextActivity, whose guard lets only the first call open
 * MainActivity or LanguageActivity. A 20-second timeout also calls it, so the screen moves on even
 * if the ad never shows.
 */
package com.fenlalor.princess.ui.component.splash;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import co.ab180.airbridge.event.Event;

import com.ads.nomyek_admob.ads_components.YNMAds;
import com.ads.nomyek_admob.ads_components.YNMAdsCallbacks;
import com.ads.nomyek_admob.ads_components.YNMInitCallback;
import com.ads.nomyek_admob.ads_components.wrappers.AdsError;
import com.ads.nomyek_admob.event.FirebaseAnalyticsUtil;
import com.ads.nomyek_admob.event.YNMAirBridge;
import com.ads.nomyek_admob.utils.AdsInterPreload;
import com.ads.nomyek_admob.utils.AdsNativePreload;
import com.ads.nomyek_admob.utils.AdsUnitItem;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.esotericsoftware.spine.android.SpineController;
import com.esotericsoftware.spine.android.SpineView;
import com.esotericsoftware.spine.android.callbacks.SpineControllerCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.ironsource.mediationsdk.IronSource;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.fenlalor.princess.R;
import com.fenlalor.princess.databinding.ActivitySplashScreenBinding;
import com.fenlalor.princess.room.AppDatabase;
import com.fenlalor.princess.room.entity.SharedPictureEntity;
import com.fenlalor.princess.room.entity.UserEntity;
import com.fenlalor.princess.room.repository.DataRepository;
import com.fenlalor.princess.services.AuthService;
import com.fenlalor.princess.services.PhotoService;
import com.fenlalor.princess.ui.bases.BaseActivity;
import com.fenlalor.princess.ui.component.language.LanguageActivity;
import com.fenlalor.princess.ui.component.main.MainActivity;
import com.fenlalor.princess.ui.lib.newcoloring.ColoringRenderer;
import com.fenlalor.princess.utils.ApiClient;
import com.fenlalor.princess.utils.AppAudioManager;
import com.fenlalor.princess.utils.DailyTaskManager;
import com.fenlalor.princess.utils.IAPHelper;
import com.fenlalor.princess.utils.InternetUtil;
import com.fenlalor.princess.utils.RoomManagerProvider;
import com.fenlalor.princess.utils.SharedPref;
import com.fenlalor.princess.utils.Utils;
import com.fenlalor.princess.utils.purchase.PurchaseManagerInApp;
import com.fenlalor.princess.utils.remote_config.RemoteConfigManager;
import com.unity3d.ads.metadata.MetaData;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity<ActivitySplashScreenBinding>  {
    private static final String TAG = "AppOpenAdSplash";
    /**
     * Minimum time in milliseconds before canNextScreen turns true. The same value sets the pace
     * of the progress animation in startProgressAnimation.
     */
    private static int MIN_TIME_TO_NEXT_SCREEN = 8000;
    private SpineView spineView;
    private ProgressBar progressBar;
    private TextView loadingText;
    /**
     * Runs the progress ticks on the main thread, because each tick changes views directly.
     */
    private Handler progressHandler = new Handler(Looper.getMainLooper());
    private int currentProgress = 0;
    /**
     * The automatic animation stops at this percentage; nothing in this class moves the bar past
     * it.
     */
    private static final int MAX_INITIAL_PROGRESS = 90;
    /**
     * Set to true by a delayed post in initDefine once MIN_TIME_TO_NEXT_SCREEN has passed.
     */
    private MutableLiveData<Boolean> canNextScreen = new MutableLiveData<>(false); 
    /**
     * Set to true only after getMyPhotos has been parsed and every returned photo has been stored.
     * Any failure before that leaves it false.
     */
    private MutableLiveData<Boolean> callApiDone = new MutableLiveData<>(false); 
    /**
     * Recomputed by checkCanProceed whenever either flag changes. MediatorLiveData watches its
     * sources only while it has an active observer, so no value appears until one of the observe
     * calls registers.
     */
    private MediatorLiveData<Boolean> canProceed = new MediatorLiveData<>();

    /**
     * New likes since the last sync (server total minus the stored total). It is passed to the
     * next screen only when positive.
     */
    private int likesDifferenceToShow = 0;
    /**
     * Reads consentInformation, which is assigned only in callAuthAPI's non-purchased branch.
     * Calling this before that point would dereference null.
     */
    public boolean isPrivacyOptionsRequired() {
        return (consentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED);
    }
    Timer timer;
    
    // Khai báo AppOpenAd
    private AppOpenAd appOpenAd = null;
    private boolean isAdLoaded = false;
    private long loadTime = 0;
    /**
     * Milliseconds from the start of showInterstialAds until timeoutRunnable forces the next
     * screen. The timeout is cancelled once an interstitial starts showing.
     */
    private static final long AD_LOAD_TIMEOUT = 20000;
    private static final long SPLASH_DELAY = 2000;
    private boolean isTimeoutTriggered = false;
    /**
     * Holds only timeoutRunnable, so removeCallbacks in onInterstitialShow and onDestroy cancels
     * exactly the pending timeout.
     */
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());

    /**
     * Guard read and set by startNextActivity so that the several paths that call it open the next
     * screen once.
     */
    boolean isStartNextActivityCalled = false;
    /**
     * Fires if no interstitial has started within AD_LOAD_TIMEOUT. It logs an event and calls
     * startNextActivity, which ignores the call if another path got there first.
     */
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            YNMAirBridge.getInstance().logCustomEvent(new Event("open_splash_timeout"));
            Log.d(TAG, "Ad load timeout reached (30 seconds)");
            isTimeoutTriggered = true;
            startNextActivity();
        }
    };

    /**
     * Filled from the User Messaging Platform only when the user has not purchased. It stays null
     * otherwise.
     */
    private ConsentInformation consentInformation;
    
    @Override
    protected int getLayoutActivity() {
        return R.layout.activity_splash_screen;
    }

    @Override
    protected void initViews() {
        ColoringRenderer.loadEffectBitmaps(SplashActivity.this);
                
        // Runs before the progress animation and the API call, so the minimum-time timer and the
        // canProceed wiring exist before anything can complete.
        initDefine();
        
        // Khởi tạo progress bar và loading text
        progressBar = viewBinding.progressBar;
        // Both views must be bound before startProgressAnimation, which writes to them
        // immediately.
        loadingText = viewBinding.loadingText;
        
        // Bắt đầu với progress bắt đầu từ 0
        startProgressAnimation();

        // Either starts the auth call or shows the no-network dialog. The consent and ad flow is
        // reached only through callAuthAPI.
        initAction();
        showBanner("ca-app-pub-0000000000000000/0000000001","banner_splash");
        // Logged on every launch, whether or not the network is available.
        YNMAirBridge.getInstance().logCustomEvent(new Event("app_open"));

        // Khởi tạo và chạy Spine animation
        initSpineAnimation();

        // Unlocks the fifteen stickers (five groups of three) on every launch, so the starter set
        // is always available.
        Utils.unlockSticker(R.drawable.sticker_1_1);
        Utils.unlockSticker(R.drawable.sticker_1_2);
        Utils.unlockSticker(R.drawable.sticker_1_3);
        Utils.unlockSticker(R.drawable.sticker_2_1);
        Utils.unlockSticker(R.drawable.sticker_2_2);
        Utils.unlockSticker(R.drawable.sticker_2_3);
        Utils.unlockSticker(R.drawable.sticker_3_1);
        Utils.unlockSticker(R.drawable.sticker_3_2);
        Utils.unlockSticker(R.drawable.sticker_3_3);
        Utils.unlockSticker(R.drawable.sticker_4_1);
        Utils.unlockSticker(R.drawable.sticker_4_2);
        Utils.unlockSticker(R.drawable.sticker_4_3);
        Utils.unlockSticker(R.drawable.sticker_5_1);
        Utils.unlockSticker(R.drawable.sticker_5_2);
        Utils.unlockSticker(R.drawable.sticker_5_3);

        // Handles a launch from a notification. Extras without a notification_id are ignored
        // inside handleNotificationClick.
        if (getIntent().getExtras() != null){
            handleNotificationClick(getIntent());
        }
        
        // Khởi tạo và kiểm tra nhiệm vụ hàng ngày
        DailyTaskManager taskManager = DailyTaskManager.getInstance(this);
        // Resets the daily tasks first, so that getDailyTasks builds or returns the list for the
        // current day.
        taskManager.checkAndResetDailyTasks();
        taskManager.getDailyTasks(); // Khởi tạo danh sách nhiệm vụ nếu cần
    }
    
    // Thêm phương thức để xử lý việc mở app khi đang chạy (resume)
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so getIntent and later readers see the newest notification
        // data instead of the launch intent.
        setIntent(intent);
        if (getIntent().getExtras() != null){
            handleNotificationClick(getIntent());
        }
    }
    // Thêm phương thức xử lý dữ liệu từ intent
    private void handleNotificationClick(Intent intent) {
        // Only the notification_id extra matters; any other extras leave every flag untouched.
        if (intent != null && intent.getExtras() != null) {
            // Xử lý dữ liệu khi nhấn vào thông báo
            String notificationId = intent.getStringExtra("notification_id");
            
            if (notificationId != null) {
                Bundle params = new Bundle();
                params.putString("notification_id", notificationId);
                // These static flags let later screens know that the app was opened from this
                // notification.
                Utils.isOpenFromNoti = true;
                Utils.notiId = notificationId;
                YNMAirBridge.getInstance().logCustomEvent(new Event("notification_clicked", "", notificationId));
                YNMAirBridge.getInstance().logCustomEvent(new Event("open_from_noti", "", notificationId));

                Log.d("NOTI", "tu noti ne: "+notificationId);
                
                YNMAirBridge.setTagTest("noti");
            }
        }
    }


    private void initDefine() {
        Utils.setHighPerformace(this);
        nameView = "Splash";
        timer = new Timer();


        // Khởi tạo MediatorLiveData
        canProceed.addSource(canNextScreen, value -> checkCanProceed());
        canProceed.addSource(callApiDone, value -> checkCanProceed());


        // Flips canNextScreen on the main thread after 8000 ms. canProceed can become true no
        // earlier than this, even if the API finishes first.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            canNextScreen.setValue(true);
        }, MIN_TIME_TO_NEXT_SCREEN);

        // Load in-app purchase information
        IAPHelper.loadIAP();
    }

    /**
     * Uses Boolean.TRUE.equals so that a null flag counts as false. For example, canNextScreen
     * true with callApiDone false gives false.
     */
    private void checkCanProceed() {
        Boolean canShowNext = canNextScreen.getValue();
        Boolean apiDone = callApiDone.getValue();
        canProceed.setValue(Boolean.TRUE.equals(canShowNext) && Boolean.TRUE.equals(apiDone));
    }

    /**
     * Entry point of the network-dependent work. A missing connection stops here and waits for the
     * dialog's Retry.
     */
    private void initAction() {
        Log.d("IAPNE", "IAP: " + PurchaseManagerInApp.getInstance().isPurchased());
        
        // Kiểm tra kết nối internet trước khi thực hiện bất kỳ API call nào
        if (!InternetUtil.INSTANCE.isNetworkAvailable(this)) {
            // Returning skips callAuthAPI, so no consent request, ads or photo sync start until
            // Retry finds a connection.
            showNoNetworkDialog();
            return;
        }

        // Registers the device and then starts the consent and ad flow in the same call.
        callAuthAPI();
    }


    /**
     * Drives the bar from 0 up to MAX_INITIAL_PROGRESS over roughly the minimum splash time, using
     * a self-posting runnable on progressHandler.
     */
    private void startProgressAnimation() {
        // Đặt progress bắt đầu từ 0
        currentProgress = 0;
        progressBar.setProgress(currentProgress);
        loadingText.setText("Loading (0%)...");
        
        // Đặt chiều rộng của progress indicator về 0
        ViewGroup.LayoutParams params = viewBinding.progressIndicator.getLayoutParams();
        // Collapses the coloured fill to zero width, so the first update grows it from nothing.
        params.width = 0;
        viewBinding.progressIndicator.setLayoutParams(params);
        
        // Tính toán increment để đạt MAX_INITIAL_PROGRESS%
        float progressIncrement = (float) MAX_INITIAL_PROGRESS / (MIN_TIME_TO_NEXT_SCREEN / 50);
        
        // MIN_TIME_TO_NEXT_SCREEN / 50 is integer division: 8000 / 50 = 160 ticks, so the
        // increment is 90 / 160 = 0.5625. Math.round turns that into 1 per tick, so 90% is reached
        // after 90 ticks × 50 ms = 4.5 s, not 8 s.
        Runnable progressRunnable = new Runnable() {
            @Override
            public void run() {
                // Chỉ chạy đến MAX_INITIAL_PROGRESS%
                if (currentProgress < MAX_INITIAL_PROGRESS) {
                    currentProgress = Math.min(currentProgress + Math.round(progressIncrement), MAX_INITIAL_PROGRESS);
                    updateProgress(currentProgress);
                    // Re-posts itself every 50 ms only while below the cap. Once currentProgress
                    // reaches 90, the chain stops on its own.
                    progressHandler.postDelayed(this, 50);
                }
            }
        };

        // The first tick runs on the next main-loop pass rather than inline.
        progressHandler.post(progressRunnable);
    }

    /**
     * Sets the bar, the percentage text, the width of the fill view, and the X position of the pen
     * icon that rides along it. It returns early once the activity is finishing, so late ticks do
     * not touch views that are being torn down.
     */
    private void updateProgress(int progress) {
        // Kiểm tra nếu các view đang có thể cập nhật
        if (isFinishing() || isDestroyed()) return;
        
        // Cập nhật progress trong quá trình load
        progressBar.setProgress(progress);
        loadingText.setText("Loading (" + progress + "%)...");

        // Cập nhật chiều rộng của indicator
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewBinding.progressIndicator.getLayoutParams();
        int containerWidth = ((ViewGroup) viewBinding.progressIndicator.getParent()).getWidth();
        // The multiplication happens before the division so that integer maths keeps precision.
        // For example, a container 400 px wide at 45% gives 400 × 45 / 100 = 180 px.
        params.width = containerWidth * progress / 100;
        viewBinding.progressIndicator.setLayoutParams(params);

        ImageView penIndicator = viewBinding.penIndicator;
        ViewGroup progressContainer = viewBinding.progressContainer;

        // Kiểm tra nếu penIndicator và progressContainer đã được tạo
        if (penIndicator != null && progressContainer != null) {
            // Lấy chiều rộng của progress container
            int containerWidth2 = progressContainer.getWidth();
            // Left edge of the pen's travel, taken from a scalable dimension resource.
            int initialX = (int) getResources().getDimension(com.intuit.sdp.R.dimen._35sdp);  // Bắt đầu từ vị trí init_x (35sdp)
            
            // Lấy width của penIndicator, nếu chưa được đo lường, sử dụng giá trị mặc định
            int penIndicatorWidth = penIndicator.getWidth();
            // Before the first layout pass getWidth returns 0, so a fixed dimension stands in for
            // the pen width to keep the range sensible.
            if (penIndicatorWidth == 0) {
                // Sử dụng giá trị mặc định nếu chưa được đo
                penIndicatorWidth = (int) getResources().getDimension(com.intuit.sdp.R.dimen._24sdp);
            }
            
            // Tính toán vị trí để điều chỉnh trong container có tính đến kích thước penIndicator
            int availableWidth = containerWidth2 - penIndicatorWidth;

            // Tính toán vị trí trong khoảng từ init_x đến init_x + availableWidth
            float penPosition = (initialX + (progress / 100f) * availableWidth);

            // Cập nhật vị trí của penIndicator
            penIndicator.setX(penPosition);
        }
    }

    /**
     * Starts the interstitial load and, while onboarding is unfinished and ads are allowed,
     * preloads two native ads. The onAdLoaded callback in showInterstialAds handles the case where
     * onboarding is finished.
     */
    private void initAndShowAd() {
        new Thread(() -> runOnUiThread(() -> {
            showInterstialAds();
            // Natives are preloaded only when onboarding is not finished, the user has not
            // purchased, and remote config has not disabled native ads.
            if (!Utils.isFinishObd()
                    && !PurchaseManagerInApp.getInstance().isPurchased()
                    && !RemoteConfigManager.getInstance().getDisableNativeAd()) {
                AdsNativePreload.PreLoadNative(this, RemoteConfigManager.getInstance().getNativeHigh(), "native_high", new YNMAirBridge.AppData(nameView, "native_high"));
                AdsNativePreload.PreLoadNative(this, "ca-app-pub-0000000000000000/0000000002", "native_base", new YNMAirBridge.AppData(nameView, "native_language"));
            }
        })).start();


    }

    /**
     * Loads the onboarding screen count from remote config and opens the next screen inside its
     * callback. The interstitial interval is therefore set from remote config before the next
     * screen starts.
     */
    private void startNextActivity() {
        // Each Retry adds one more canProceed observer: only the first call opens the next screen.
        if (isStartNextActivityCalled) return;
        isStartNextActivityCalled = true;
        RemoteConfigManager.getInstance().loadNumberScreenObd(this, (long value) -> {

            // Copies the remote interstitial interval into the ad config, so screens opened after
            // the splash use it.
            YNMAds.getInstance().getAdConfig().setIntervalInterstitialAd((int) RemoteConfigManager.getInstance().getTimeInter());

            Intent intent = new Intent(SplashActivity.this, MainActivity.class);

            // LanguageActivity is opened only while onboarding is neither finished nor skipped and
            // native ads are enabled. In every other case onboarding is marked finished, so later
            // launches go straight to MainActivity.
            if (!Utils.isFinishObd() && !Utils.isSkipObd() && !RemoteConfigManager.getInstance().getDisableNativeAd()){
                intent = new Intent(SplashActivity.this, LanguageActivity.class);
            }else {
                Utils.setFinishObd(true);
            }
            // A zero or negative difference adds no extra. For example, 12 stored likes against 15
            // from the server passes 3, while 12 against 10 passes nothing.
            if (likesDifferenceToShow > 0) {
                intent.putExtra("new_likes_count", likesDifferenceToShow);
            }
            startActivity(intent);
        });
    }


    /**
     * Arms the 20-second timeout, then waits for the ad SDK to report initialisation before
     * preloading the splash interstitials. Showing is deferred until canProceed is true, so an ad
     * never appears before the minimum time and the photo sync have both finished.
     */
    private void showInterstialAds() {
        // The timeout starts before the SDK callback, so it also covers an SDK that never finishes
        // initialising.
        timeoutHandler.postDelayed(timeoutRunnable, AD_LOAD_TIMEOUT);
        // Everything below runs only after the ad SDK calls initAdsSuccess.
        YNMAds.getInstance().setInitCallback(new YNMInitCallback() {
            @Override
            public void initAdsSuccess() {
                FirebaseAnalyticsUtil.logCustomEvent("load_open_splash", SplashActivity.this, "", "");

                List<AdsUnitItem> adUnits = new ArrayList<>();
                // When remote bidding is on, the high-priority unit goes first in the list, ahead
                // of the base unit.
                if (RemoteConfigManager.getInstance().getBiddingSplash()){
                    adUnits.add(new AdsUnitItem(RemoteConfigManager.getInstance().getInterSplashHigh(), "inter_splash_high"));
                }
                adUnits.add(new AdsUnitItem("ca-app-pub-0000000000000000/0000000003", "inter_splash"));

                // Preloads the listed units as one group and reports through a single onAdLoaded
                // or onAdFailedToLoad.
                AdsInterPreload.preloadMultipleInterAds(SplashActivity.this,
                        new YNMAirBridge.AppData(nameView, "list_inter_splash"),
                        adUnits,
                        10000,
                        new YNMAdsCallbacks() {
                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();

                                // Mirrors the check in initAndShowAd: once onboarding is finished,
                                // only the high native ad is preloaded here.
                                if (Utils.isFinishObd()
                                        && !PurchaseManagerInApp.getInstance().isPurchased()
                                        && !RemoteConfigManager.getInstance().getDisableNativeAd()) {
                                    AdsNativePreload.PreLoadNative(SplashActivity.this, RemoteConfigManager.getInstance().getNativeHigh(), "native_high", new YNMAirBridge.AppData(nameView, "native_high"));
                                }

                                // Registers on canProceed only after the ad has loaded. It fires
                                // right away if canProceed is already true, otherwise on the first
                                // true value.
                                canProceed.observe(SplashActivity.this, value -> {
                                    if (value) {
                                        AdsInterPreload.showPreloadMultipleInterAds(
                                                SplashActivity .this, adUnits,
                                                10000,
                                                new YNMAdsCallbacks() {
                                                    @Override
                                                    public void onNextAction() {
                                                        super.onNextAction();

                                                        // onNextAction is the library's signal to continue,
                                                        // such as after the ad closes. Navigation goes
                                                        // through the guarded startNextActivity.
                                                        startNextActivity();
                                                        isStartNextActivityCalled = true;
                                                    }

                                                    @Override
                                                    public void onInterstitialShow() {
                                                        super.onInterstitialShow();
                                                        // Once an ad is on screen, the timeout must not push
                                                        // the next activity underneath it, so it is
                                                        // cancelled here.
                                                        timeoutHandler.removeCallbacks(timeoutRunnable);

                                                    }
                                                }
                                        );
                                    }
                                });


                            }

                            @Override
                            public void onAdFailedToLoad(AdsError adError) {
                                super.onAdFailedToLoad(adError);
                                // With no ad available, the splash still waits for the minimum
                                // time and the API sync before moving on.
                                canProceed.observe(SplashActivity.this, value -> {
                                    if (value) {
                                        startNextActivity();
                                    }
                                });
                            }
                        }
                );
            }
        });
    }


    /**
     * Shows a blocking Retry dialog. It is used both when the network is missing at start and for
     * every auth or photo API failure.
     */
    private void showNoNetworkDialog() {
        // API callbacks can call this from another thread, so the dialog is built on the UI
        // thread.
        runOnUiThread(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Not cancelable, so the only way forward is Retry, which keeps the splash from moving
            // on without the auth data.
            builder.setTitle("No Internet Connection")
                   .setMessage("Please check your internet connection and try again")
                   .setCancelable(false)
                   .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                       @Override
                       public void onClick(DialogInterface dialog, int which) {
                           if (isFinishing() || isDestroyed()) {
                               return;
                           }
                           // Retry checks the network again. On success it reruns the whole auth,
                           // photo and consent sequence; otherwise it shows the dialog again.
                           if (InternetUtil.INSTANCE.isNetworkAvailable(SplashActivity.this)) {
                               callAuthAPI();
                           } else {
                               showNoNetworkDialog();
                           }
                       }
                   });
            
            AlertDialog dialog = builder.create();
            dialog.show();
        });
    }

    /**
     * Removes the pending timeout first, so it cannot call startNextActivity after the activity is
     * gone.
     */
    @Override
    public void onDestroy() {
        // Remove timeout callback
        timeoutHandler.removeCallbacks(timeoutRunnable);
        super.onDestroy();

        if (spineView != null) {
            spineView = null;
        }
    }


    /**
     * Registers the device using its Android ID and model, stores the returned token and user, and
     * then syncs the shared photos. Any bad response or network error ends in showNoNetworkDialog.
     * The consent and ad flow below starts at once, alongside the network call, rather than after
     * it.
     */
    private void callAuthAPI() {
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String deviceModel = Build.MODEL;
        new AuthService().registerDevice(deviceId, deviceModel, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    // A missing success field counts as failure because of the false default.
                    boolean success = jsonResponse.optBoolean("success", false);

                    if (!success) {
                        Log.e(TAG, "Auth response not successful");
                        showNoNetworkDialog();
                        return;
                    }

                    JSONObject data = jsonResponse.optJSONObject("data");
                    if (data == null) {
                        Log.e(TAG, "Missing data object in auth response");
                        showNoNetworkDialog();
                        return;
                    }

                    // token and userId are required. displayName and avatarUrl fall back to empty
                    // strings when absent.
                    if (!data.has("token") || !data.has("userId")) {
                        Log.e(TAG, "Missing required fields in auth response data");
                        showNoNetworkDialog();
                        return;
                    }
                    String token = data.getString("token");
                    String userId = data.getString("userId");
                    String displayNameApi = data.optString("displayName", "");
                    String avatarUrl = data.optString("avatarUrl", "");

                    SharedPref.saveString("auth_token", token);
                    // The token is saved to SharedPref and also set on the shared ApiClient, so
                    // getMyPhotos below is sent with it.
                    ApiClient.getInstance().setAuthToken(token);

                    // ===== Lưu user vào Room (sync strategy, preserve coins) =====
                    UserEntity user = new UserEntity(userId, displayNameApi, avatarUrl, token);
                    DataRepository repository = RoomManagerProvider.getInstance(SplashActivity.this).getRepository();
                    // Writes the server user into Room while keeping the locally stored coin
                    // count.
                    repository.syncUserPreservingCoins(user);

                    // Lấy likes TRƯỚC KHI xóa ảnh đã chia sẻ
                    int currentTotalLikes = 0;
                    // The old like total must be read before the shared pictures are deleted
                    // below. A failure here leaves the total at 0, which makes every server like
                    // count as new.
                    try {
                        // Lấy tất cả shared pictures hiện tại và tính tổng likes
                        List<SharedPictureEntity> currentPictures = repository.getSharedPicturesByUserSync(userId);
                        
                        // Tính tổng likes
                        for (SharedPictureEntity picture : currentPictures) {
                            currentTotalLikes += picture.getLikesCount();
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Error calculating current likes: " + e.getMessage());
                    }
                    
                    // Sau khi xử lý dữ liệu user, tiếp tục gọi API getMyPhotos
                    final int finalCurrentTotalLikes = currentTotalLikes;
                    // Requests page 1 with a page size of 50, so at most that many photos are
                    // synced. When everything is stored, callApiDone is set with postValue, which
                    // works from whichever thread runs this callback.
                    new PhotoService().getMyPhotos(1, 50, new ApiClient.ApiCallback() {
                        @Override
                        public void onSuccess(String photoResponse) {
                            try {
                                JSONObject jsonResponse = new JSONObject(photoResponse);
                                boolean success = jsonResponse.optBoolean("success", false);
                                
                                if (!success) {
                                    Log.e(TAG, "getMyPhotos response not successful");
                                    showNoNetworkDialog();
                                    return;
                                }
                                
                                JSONObject data = jsonResponse.optJSONObject("data");
                                if (data == null) {
                                    Log.e(TAG, "Missing data object in getMyPhotos response");
                                    showNoNetworkDialog();
                                    return;
                                }
                                
                                JSONArray photos = data.optJSONArray("photos");
                                if (photos == null) {
                                    Log.e(TAG, "Missing photos array in getMyPhotos response");
                                    showNoNetworkDialog();
                                    return;
                                }

                                // Lấy thông tin người dùng hiện tại từ database
                                UserEntity currentUser = repository.getCurrentUser();
                                // The stored user supplies the name, avatar and ID written into
                                // every shared picture, so without one nothing is saved.
                                if (currentUser == null) {
                                    Log.e(TAG, "Cannot save shared photos: current user not found");
                                    showNoNetworkDialog();
                                    return;
                                }

                                // Tính tổng likesCount mới và so sánh với likes hiện tại
                                int newTotalLikes = 0;
                                // First pass only sums likesCount, with 0 for a missing value, so
                                // the difference is known before the table is cleared.
                                for (int i = 0; i < photos.length(); i++) {
                                    JSONObject p = photos.getJSONObject(i);
                                    newTotalLikes += p.optInt("likesCount", 0);
                                }
                                
                                // Tính toán chênh lệch giữa likes cũ và mới
                                int likesDifference = newTotalLikes - finalCurrentTotalLikes;
                                // For example, stored pictures with 4 and 8 likes (12) against
                                // server photos with 5 and 10 likes (15) give 3.
                                likesDifferenceToShow = likesDifference;
                                
                                // XÓA TOÀN BỘ ẢNH ĐÃ CHIA SẺ SAU KHI ĐÃ TÍNH TOÁN XONG
                                // Deleted here on the network thread, so it is done before the inserts reach the write pool.
                                AppDatabase.getInstance(SplashActivity.this).sharedPictureDao().deleteAll();

                                // Duyệt qua từng ảnh trong mảng photos
                                for (int i = 0; i < photos.length(); i++) {
                                    // Second pass builds one SharedPictureEntity per photo.
                                    // Missing string fields become empty strings and missing
                                    // counts become 0.
                                    JSONObject photoObj = photos.getJSONObject(i);
                                    
                                    // Lấy thông tin ảnh
                                    String photoId = photoObj.optString("photoId", "");
                                    String photoUrl = photoObj.optString("photoUrl", "");
                                    String picId = photoObj.optString("picId", "");
                                    String createdAt = photoObj.optString("createdAt", "");
                                    boolean isLiked = photoObj.optBoolean("isLiked", false);
                                    int likesCount = photoObj.optInt("likesCount", 0);

                                    // Parse ngày tạo từ ISO 8601 sang timestamp (milliseconds)
                                    long createdAtTimestamp;
                                    // Expects UTC timestamps with milliseconds and a literal Z. An
                                    // empty or differently shaped createdAt throws and falls into
                                    // the catch.
                                    try {
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                                        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                                        Date createdDate = sdf.parse(createdAt);
                                        createdAtTimestamp = createdDate.getTime();
                                    } catch (Exception e) {
                                        Log.e(TAG, "Error parsing date: " + e.getMessage());
                                        // An unparseable date is stored as the current time
                                        // instead of dropping the photo.
                                        createdAtTimestamp = System.currentTimeMillis();
                                    }
                                    
                                    // Tạo SharedPictureEntity với photoUrl (server URL)
                                    // Sử dụng user hiện tại và giá trị likes mới
                                    SharedPictureEntity sharedPicture = new SharedPictureEntity(
                                        photoId,
                                        picId,
                                        photoUrl,  // Store server URL instead of local path

                                        currentUser.getAvatarUrl(), // Avatar của user hiện tại
                                        currentUser.getDisplayName(), // Tên của user hiện tại
                                        currentUser.getUserId(), // User ID của user hiện tại
                                        likesCount, // Số likes mới từ JSON
                                        isLiked // isLikedByMe mới từ JSON
                                    );
                                    sharedPicture.setCreatedAt(createdAtTimestamp);
                                    
                                    // Lưu vào database
                                    repository.insertSharedPicture(sharedPicture);
                                }

                                // Gọi callApiDone sau khi xử lý tất cả dữ liệu
                                callApiDone.postValue(true);

                            } catch (JSONException e) {
                                // A parse error after the table has been cleared leaves only the
                                // photos inserted so far. callApiDone stays false, and the dialog
                                // offers Retry.
                                Log.e(TAG, "Error parsing getMyPhotos response: " + e.getMessage());
                                showNoNetworkDialog();
                            }
                        }

                        @Override
                        public void onError(int statusCode, String errorResponse) {
                            Log.e(TAG, "getMyPhotos error: " + statusCode + ", " + errorResponse);
                            showNoNetworkDialog();
                        }

                        @Override
                        public void onFailure(IOException e) {
                            Log.e(TAG, "getMyPhotos failure: " + e.getMessage());
                            showNoNetworkDialog();
                        }
                    });

                } catch (JSONException e) {
                    Log.e(TAG, "Error parsing auth response: " + e.getMessage());
                    showNoNetworkDialog();
                }
            }

            @Override
            public void onError(int statusCode, String errorResponse) {
                Log.e(TAG, "Device registration failed. Status: " + statusCode);
                Log.e(TAG, "Error response: " + errorResponse);
                showNoNetworkDialog();
            }

            @Override
            public void onFailure(IOException e) {
                Log.e(TAG, "Device registration failed: " + e.getMessage());
                showNoNetworkDialog();
            }
        });

        // Only non-purchasing users go through consent and ads. Purchasers skip straight to
        // waiting on canProceed.
        if (!PurchaseManagerInApp.getInstance().isPurchased()) {
            // Request an update to the consent information
            ConsentRequestParameters params =
                    new ConsentRequestParameters.Builder()
                            .build();
            
            // This assignment is what makes isPrivacyOptionsRequired usable.
            consentInformation = UserMessagingPlatform.getConsentInformation(this);
            consentInformation.requestConsentInfoUpdate(
                    this,
                    params,
                    () ->
                            // The consent information state was updated.
                            // You are now ready to check if a form is available.
                            UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                                    this,
                                    loadAndShowError -> {
                                        // A form error is only logged; the flow still checks
                                        // canRequestAds below.
                                        if (loadAndShowError != null) {
                                            // Consent gathering failed.
                                            Log.w(
                                                    "TAG",
                                                    String.format(
                                                            "%s: %s",
                                                            loadAndShowError.getErrorCode(),
                                                            loadAndShowError.getMessage()));

                                        }

                                        // Records that privacy options must be offered, for other
                                        // screens to read from SharedPref.
                                        if (isPrivacyOptionsRequired()){
                                            SharedPref.isShowPolicychange = true;
                                        }
                                        // Consent has been gathered.
                                        if (consentInformation.canRequestAds()) {
                                            // With consent available, grants consent to the
                                            // AppLovin, IronSource, Unity Ads and MBridge SDKs
                                            // before any ad is loaded, then starts the ad flow.
                                            AppLovinPrivacySettings.setHasUserConsent(true, this);
                                            IronSource.setConsent(true);
                                            IronSource.setMetaData("do_not_sell", "true");
                                            MetaData metaData = new MetaData(this);

                                            metaData.set("gdpr.consent",true);
                                            metaData.commit();

                                            MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
                                            sdk.setConsentStatus(this, 1);

                                            IronSource.setMetaData("do_not_sell", "true");

                                            MetaData metaData2 = new MetaData(this);
                                            metaData2.set("privacy.consent", true);
                                            sdk.setDoNotTrackStatus(this, false);
                                            metaData2.commit();

                                            // From here the next screen waits for the interstitial
                                            // path or the timeout.
                                            initAndShowAd();
                                        }else {
                                            // Without consent, no ads are loaded and
                                            // startNextActivity is called immediately, without
                                            // waiting for canProceed.
                                            AppLovinPrivacySettings.setHasUserConsent(false, this);
                                            startNextActivity();
                                        }
                                    }),
                    requestConsentError -> {
                        // Consent gathering failed.
                        Log.w(
                                "TAG",
                                String.format(
                                        "%s: %s",
                                        requestConsentError.getErrorCode(),
                                        requestConsentError.getMessage()));
                        // If the consent request itself fails, no ads are loaded and the splash
                        // only waits for canProceed.
                        canProceed.observe(this, value -> {
                            if (value) {
                                startNextActivity();
                            }
                        });
                    });
        }else {
            // Purchasers never see ads; they leave as soon as the minimum time and photo sync are
            // both done.
            canProceed.observe(this, value -> {
                if (value) {
                    startNextActivity();
                }
            });
        }
    }

    /**
     * Plays the splash sound and adds a Spine view to the container. Any failure is logged and the
     * splash continues without the animation.
     */
    private void initSpineAnimation() {
        try {
            AppAudioManager.getInstance().playSound("splash");
            spineView = SpineView.loadFromAssets(
                    "spines/splash/skeleton_hdr.atlas.txt",
                    "spines/splash/skeleton.json",
                    this,
                    new SpineController(
                            new SpineControllerCallback() {
                                // Runs animation2 once on track 0 without looping, at 1.5 times
                                // normal speed.
                                @Override
                                public void execute(SpineController controller) {
                                    // Run animation2 từ đầu
                                    controller.getAnimationState().setAnimation(0, "animation2", false);
                                    // Đặt tốc độ cao hơn - có thể điều chỉnh số này
                                    controller.getAnimationState().setTimeScale(1.5f);
                                }
                            }
                    )
            );

            // Thêm view vào container
            viewBinding.spineContainer.addView(spineView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
        } catch (Exception e) {
            // The sound was started before loading, so it can still play when the animation fails
            // to load.
            Log.e("SplashActivity", "Error initializing Spine animation", e);
        }
    }
}
