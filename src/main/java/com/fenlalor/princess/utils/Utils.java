/*
 * Static helpers for an Android app that keep preference-backed flags (through SharedPref), load
 * images from assets, show one shared progress dialog, and run the picture-unlock and coin-reward
 * flows. The picture flow starts in startColoring, which reads the picture and current user from
 * the Room repository. It then either opens DownloadAndPrepareActivity directly or goes through an
 * unlock dialog or a not-enough-coin dialog to a rewarded ad. When a reward is earned, the ad
 * callbacks unlock the picture, add coins through the repository and navigate on. State is shared
 * through static fields, so setHighPerformace must run before isHighPerformance reports a measured
 * value, and pdialog_dismiss acts on whatever dialog pdialog last created.
 */
package com.fenlalor.princess.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;
import android.widget.Toast;

import co.ab180.airbridge.event.Event;

import com.ads.nomyek_admob.ads_components.YNMAdsCallbacks;
import com.ads.nomyek_admob.ads_components.wrappers.AdsRewardItem;
import com.ads.nomyek_admob.event.YNMAirBridge;
import com.ads.nomyek_admob.utils.AdsRewardPreload;
import com.ads.nomyek_admob.utils.AdsUnitItem;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.fenlalor.princess.R;
import com.fenlalor.princess.model.DailyTaskModel;
import com.fenlalor.princess.room.entity.PictureEntity;
import com.fenlalor.princess.room.entity.UserEntity;
import com.fenlalor.princess.room.repository.DataRepository;
import com.fenlalor.princess.ui.component.dialogs.DialogMoreCoins;
import com.fenlalor.princess.ui.component.dialogs.DialogNotEnoughCoin;
import com.fenlalor.princess.ui.component.download.DownloadAndPrepareActivity;
import com.fenlalor.princess.ui.component.sticker.StickerModel;
import com.fenlalor.princess.ui.dialogs.UnlockPictureDialog;
import com.fenlalor.princess.utils.purchase.PurchaseManagerInApp;
import com.fenlalor.princess.utils.remote_config.RemoteConfigManager;

import eightbitlab.com.blurview.BlurAlgorithm;
import eightbitlab.com.blurview.RenderEffectBlur;
import eightbitlab.com.blurview.RenderScriptBlur;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class Utils {
    /**
     * When set, isUnlockSticker reports every sticker as unlocked without reading the stored
     * per-index flags.
     */
    public static boolean isRemoveReward = false;
    public static boolean preloadSticker = false;
    public static boolean firstOpenApp = true;
    public static boolean isOpenFromNoti = false;
    public static String notiId = "";
    public static boolean isFirstUser = false;
    public static String sourceColor = "";
    public static int subSourceColor = 0;
    public static int dialogCount = 1;
    /**
     * Single shared progress dialog: pdialog replaces it and pdialog_dismiss hides it, so only the
     * most recent dialog can be dismissed through this class.
     */
    public static Dialog dialog;
    public static int INTER_TIMEOUT = 5000;
    /**
     * Timeouts in milliseconds: the preload value is passed to preloadMultipleRewardAds and the
     * show value to showPreloadMultipleRewardAds in the reward flows below.
     */
    public static int REWARD_TIMEOUT_PRELOAD = 10000;
    public static int REWARD_TIMEOUT_SHOW = 8000;
    /**
     * Stays false until setHighPerformace has measured memory; it is also reset to false if that
     * measurement throws.
     */
    private static boolean isHighPerfomance;

    public static void pdialog(Activity act) {
        try {
            // A dialog that is still showing is dismissed before the field is overwritten, so it
            // is not left on screen with no reference to dismiss it later.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new Dialog(act);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView((R.layout.custom_progress_api));
            // Not cancelable, so back presses and outside taps leave it up; only pdialog_dismiss
            // or another pdialog call removes it.
            dialog.setCancelable(false);
            dialog.show();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Error e) {
            e.toString();
        } catch (Exception e) {
            e.toString();
        }
    }

    public static AlphaAnimation clickAnimation() {
        // Fades from fully opaque to 40% opacity; callers set the duration and start it
        // themselves.
        return new AlphaAnimation(1, 0.4f);
    }

    public static Drawable loadDrawableImageFromAsset(Context context, String nameImg) {
        // The ".png" suffix is appended here, so callers pass the bare asset path, such as
        // "stickers/1/3" from getStickerName.
        try (InputStream is = context.getAssets().open(nameImg + ".png")) {
            return Drawable.createFromStream(is, null);
        } catch (IOException e) {
            // Any IOException, including a missing asset, yields the launcher background drawable
            // instead of null.
            return context.getResources().getDrawable(R.drawable.ic_launcher_background);
        }
    }

    public static int loadResourseImageFromDrawable(Context context, String nameImg) {
        // getIdentifier returns 0 when no drawable with that name exists in this package, so
        // callers should check for 0 before using the id.
        return context.getResources().getIdentifier(nameImg, "drawable", context.getPackageName());
    }

    public static Bitmap loadBitmapImageFromAsset(Context context, String nameImg) {
        try (InputStream is = context.getAssets().open(nameImg + ".png")) {
            return BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            // On a read failure the launcher background resource is decoded, so callers get a
            // bitmap rather than an exception.
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher_background);
        }
    }

    public static String[] getFilesFromAssets(Context context, String folderPath) {
        AssetManager assetManager = context.getAssets();
        // Starts as an empty array, so if list() throws before assigning, the caller gets zero
        // entries instead of null.
        String[] files = new String[0];
        try {
            files = assetManager.list(folderPath);
            List<String> imageNames = new ArrayList<>();
            for (String file : files) {
                if (file.endsWith(".png")) {
                    imageNames.add(file);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns the names that list() reported for the folder.
        return files;
    }

    public static void saveStringList(Context context, String element, String key) {
        // The key names both the preferences file and the entry inside it, so each list lives in
        // its own file.
        SharedPreferences sharedPreferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Set<String> stringSet = sharedPreferences.getStringSet(key, new HashSet<>());
        // The set returned by getStringSet is copied before any change, because Android does not
        // allow the returned instance to be modified.
        Set<String> existingSet = new HashSet<>(stringSet);
        List<String> existingList = new ArrayList<String>();
        // The element is added only when missing; the final HashSet drops duplicates anyway, so
        // saving "a" twice still stores one "a" and the order is not kept.
        if (!existingSet.contains(element)) {
            existingList.add(element);
        }
        existingList.addAll(existingSet);
        Set<String> updatedSet = new HashSet<>(existingList);
        editor.putStringSet(key, updatedSet);
        // apply() writes asynchronously, but later reads in the same process already see the new
        // set.
        editor.apply();
    }

    /**
     * Returns the set from the matching preferences file as a list in no fixed order, and an empty
     * list when nothing was saved under the key.
     */
    public static List<String> getStringList(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        Set<String> stringSet = sharedPreferences.getStringSet(key, new HashSet<>());
        return new ArrayList<>(stringSet);
    }

    public static void saveStickerList(Context context, String key, List<StickerModel> list) {
        // Null arguments are logged and ignored, so nothing is written and the earlier value under
        // the key stays in place.
        if (context == null || key == null || list == null) {
            Log.e("saveStickerList", "Invalid input parameters");
            return;
        }
        // All sticker lists share the "sticker_list" preferences file, one JSON string per key.
        SharedPreferences sharedPreferences = context.getSharedPreferences("sticker_list", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        try {
            String jsonString = gson.toJson(list);
            editor.putString(key, jsonString);
            editor.apply();
        } catch (Exception e) {
            Log.e("saveStickerList", "Serialization error: " + e.getMessage());
        }
    }

    /**
     * Returns an empty list for null arguments or a key that was never saved, so callers don't
     * have to handle null in those cases.
     */
    public static List<StickerModel> loadStickerList(Context context, String key) {
        if (context == null || key == null) {
            Log.e("loadStickerList", "Invalid input parameters");
            return new ArrayList<>();
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("sticker_list", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferences.getString(key, null);
        if (json == null) {
            return new ArrayList<>();
        }
        // The anonymous TypeToken subclass keeps the generic List<StickerModel> type so Gson can
        // build StickerModel elements instead of generic maps.
        return gson.fromJson(json, new TypeToken<List<StickerModel>>() {
        }.getType());
    }

    /**
     * Dispatches a synthetic down, move and up sequence to the view, shaped like a short drag that
     * ends 50 pixels right of and below the start.
     */
    public static void performTouch(View view) {
        long downTime = SystemClock.uptimeMillis();
        long eventTime = SystemClock.uptimeMillis();
        // getX and getY are the view's position in its parent, and these values are used directly
        // as event coordinates.
        float x = view.getX();
        float y = view.getY();
        // All three events share downTime and carry event times 100, 200 and 300 ms later, so they
        // read as one continuous gesture.
        MotionEvent downEvent = MotionEvent.obtain(downTime, eventTime + 100, MotionEvent.ACTION_DOWN, x, y, 0);
        view.dispatchTouchEvent(downEvent);
        MotionEvent moveEvent = MotionEvent.obtain(downTime, eventTime + 200, MotionEvent.ACTION_MOVE, x + 50, y + 50, 0);
        view.dispatchTouchEvent(moveEvent);
        MotionEvent upEvent = MotionEvent.obtain(downTime, eventTime + 300, MotionEvent.ACTION_UP, x + 50, y + 50, 0);
        view.dispatchTouchEvent(upEvent);
    }

    /**
     * Hides the dialog created by pdialog if it is still showing; calling it with no dialog, or
     * twice, does nothing.
     */
    public static void pdialog_dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Error e) {
            e.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getCurrentDate() {
        // The yyyy-MM-dd string is the day key that the login, rating and first-open checks store
        // and compare.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return formatter.format(new Date());
    }

    /**
     * Has a side effect: it overwrites the stored day with today before comparing, so the first
     * call on a given day returns false and later calls that day return true.
     */
    public static boolean isLastShowToday() {
        String last_day_login = SharedPref.readString("last_day_login", "");
        SharedPref.saveString("last_day_login", getCurrentDate());
        if (last_day_login == "") {
            return false;
        } else return last_day_login.equals(getCurrentDate());
    }

    /**
     * Shares the "first_day_login" key with getDaysSinceFirstOpen, and whichever runs first stores
     * today's date.
     */
    public static boolean isFirstLoginToday() {
        String first_day_login = SharedPref.readString("first_day_login", "");
        // With no stored date, today is recorded and true is returned; after that, the result is
        // true only while the current date equals that first recorded day.
        if (first_day_login == "") {
            SharedPref.saveString("first_day_login", getCurrentDate());
            return true;
        } else return first_day_login.equals(getCurrentDate());
    }

    /**
     * A purchase or the isRemoveReward flag unlocks every index; otherwise the per-index flag
     * written by unlockSticker decides.
     */
    public static boolean isUnlockSticker(Integer index) {
        if (isRemoveReward || PurchaseManagerInApp.getInstance().isPurchased()) {
            return true;
        } else {
            return SharedPref.readBoolean("unlock_" + Integer.toString(index), false);
        }
    }

    public static void unlockSticker(Integer index) {
        SharedPref.saveBoolean("unlock_" + Integer.toString(index), true);
    }

    public static String getStickerName(Integer index) {
        // The folder is fixed at "1" and the index is zero-based, so index 0 maps to
        // "stickers/1/1" and index 4 to "stickers/1/5".
        return "stickers/" + "1" + "/" + Integer.toString(index + 1);
    }

    public static boolean isFirstOpenUser() {
        // Defaults to true, so a fresh install counts as first open until setFirstOpenApp(false)
        // is called.
        return SharedPref.readBoolean("first_open", true);
    }

    public static void setFirstOpenApp(boolean isFirst) {
        SharedPref.saveBoolean("first_open", isFirst);
    }

    public static void setFinishObd(boolean isFinish) {
        SharedPref.saveBoolean("finish_obd", isFinish);
    }

    public static boolean isFinishObd() {
        return SharedPref.readBoolean("finish_obd", false);
    }


    public static void setSkipObd(boolean isSkip) {
        SharedPref.saveBoolean("skipobd", isSkip);
    }

    public static boolean isSkipObd() {
        return SharedPref.readBoolean("skipobd", false);
    }

    /**
     * first_open takes priority: a first-open user reports "first_user" even if onboarding has
     * finished, and only after that does finish_obd choose between "return" and "return_obd".
     */
    public static String getUserState() {
        if (isFirstOpenUser()) {
            return "first_user";
        } else if (isFinishObd()) {
            return "return";
        } else {
            return "return_obd";
        }
    }

    public static String getDeviceId(Context context) {
        // Reads the Settings.Secure ANDROID_ID value for this device.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isEnableSound() {
        return SharedPref.readBoolean("sound", true);
    }

    public static void setEnableSound(boolean isEnable) {
        SharedPref.saveBoolean("sound", isEnable);
    }

    public static String getCurrentTheme() {
        return SharedPref.readString("current_theme", "");
    }

    public static void setCurrentTheme(String theme) {
        SharedPref.saveString("current_theme", theme);
    }

    public static boolean isEffectUnlocked(int effectId) {
        // IDs up to the remote-config free count are unlocked for everyone; with a free count of
        // 3, effect 3 is free and effect 4 needs the stored "unlock_effect_4" flag or a purchase.
        if (PurchaseManagerInApp.getInstance().isPurchased() || effectId <= RemoteConfigManager.getInstance().getFreeEffect()) {
            return true;
        } else {
            return SharedPref.readBoolean("unlock_effect_" + effectId, false);
        }
    }

    public static void unlockEffect(int effectId) {
        SharedPref.saveBoolean("unlock_effect_" + effectId, true);
    }

    public static boolean isPaletteUnlocked(int paletteId) {
        // Same rule as effects: with a free palette count of 5, palette 5 is open and palette 6
        // falls through to "unlock_palette_6".
        if (PurchaseManagerInApp.getInstance().isPurchased() || paletteId <= RemoteConfigManager.getInstance().getFreePalette()) {
            return true;
        } else {
            return SharedPref.readBoolean("unlock_palette_" + paletteId, false);
        }
    }

    public static void unlockPalette(int paletteId) {
        SharedPref.saveBoolean("unlock_palette_" + paletteId, true);
    }

    public static long getTimeSavedImage(String picId) {
        // Returns 0 for a picture whose save time was never recorded.
        return SharedPref.readLong("time_saved_" + picId, 0);
    }

    public static void setTimeSaveImage(String picId, long timestamp) {
        SharedPref.saveLong("time_saved_" + picId, timestamp);
    }

    public static long getCurrentTimestamp() {
        return System.currentTimeMillis();
    }

    /**
     * Returns the whole number of days between the stored first-login day and today, and records
     * today as that day when none is stored yet.
     */
    public static int getDaysSinceFirstOpen() {
        String firstDate = SharedPref.readString("first_day_login", "");
        if (firstDate.isEmpty()) {
            SharedPref.saveString("first_day_login", getCurrentDate());
            return 0;
        }
        try {
            // Both dates go through the same parse at midnight, so only the day part matters, not
            // the time of the call.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date firstDateObj = sdf.parse(firstDate);
            Date currentDateObj = sdf.parse(getCurrentDate());
            long diffInMillis = Math.abs(currentDateObj.getTime() - firstDateObj.getTime());
            // Rounding rather than truncating absorbs days that are an hour short or long: a gap
            // of 169200000 ms is 1.958 days and becomes 2.
            return (int) Math.round(diffInMillis / (24 * 60 * 60 * 1000.0));
        } catch (Exception e) {
            // A date that cannot be parsed is treated as day 0 instead of failing the caller.
            Log.e("Utils", "Error calculating days since first open: " + e.getMessage());
            return 0;
        }
    }


    public static boolean isRatingShownToday() {
        // An empty default never equals a formatted date, so this is false until
        // setRatingShownToday has run on the current day.
        String lastRatingDate = SharedPref.readString("last_rating_date", "");
        String currentDate = getCurrentDate();
        return currentDate.equals(lastRatingDate);
    }

    public static void setRatingShownToday() {
        SharedPref.saveString("last_rating_date", getCurrentDate());
    }

    public static boolean isShowRatingDone() {
        return SharedPref.readBoolean("had_shown_rate", false);
    }

    /**
     * Does a synchronous repository read on the calling thread, then picks one of three paths:
     * open the download screen, offer a coin unlock, or offer an ad because coins are short.
     */
    public static void startColoring(Context context, Activity act, String picId, String categoryId, String categoryTitle, String coverPath, boolean isMystery) {
        DataRepository repository = RoomManagerProvider.getInstance(context).getRepository();
        PictureEntity picture = repository.getPictureByIdSync(picId);
        if (picture == null) {
            Toast.makeText(context, context.getString(R.string.picture_not_found), Toast.LENGTH_SHORT).show();
            return;
        }
        boolean isUnlocked = picture.isUnlocked();
        // Pictures that are already unlocked or priced at 0, and any call while coin rewards are
        // disabled, skip the coin flow and go straight to the download screen.
        if (isUnlocked || picture.getPrice() == 0 || !isEnableCoinReward()) {
            navigateToDownloadActivity(context, picId, categoryId, categoryTitle, isMystery);
            return;
        }
        // The user is only needed for the coin comparison, so it is looked up after the
        // free-picture shortcut.
        UserEntity currentUser = repository.getCurrentUser();
        if (currentUser == null) {
            Toast.makeText(context, context.getString(R.string.user_not_found), Toast.LENGTH_SHORT).show();
            return;
        }
        int userCoins = currentUser.getCoin();
        int pictureCoinCost = picture.getPrice();
        // Equal balances count as enough: 10 coins for a 10-coin picture opens the unlock dialog,
        // while 9 coins opens the not-enough-coin dialog.
        if (userCoins >= pictureCoinCost) {
            showUnlockDialog(context, act, picId, categoryId, categoryTitle, coverPath, pictureCoinCost);
        } else {
            showNotEnoughCoinDialog(context, act, userCoins, pictureCoinCost, picId, categoryId, categoryTitle);
        }
    }

    /**
     * DownloadAndPrepareActivity reads these four extras by these exact key names, so renaming a
     * key here breaks it.
     */
    private static void navigateToDownloadActivity(Context context, String picId, String categoryId, String categoryTitle, boolean isMystery) {
        Intent intent = new Intent(context, DownloadAndPrepareActivity.class);
        intent.putExtra("picId", picId);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("categoryTitle", categoryTitle);
        intent.putExtra("isMystery", isMystery);
        context.startActivity(intent);
    }

    /**
     * The dialog is given the price so it can show and charge it; its callbacks continue either to
     * the download screen or to the ad flow.
     */
    private static void showUnlockDialog(Context context, Activity act, String picId, String categoryId, String categoryTitle, String coverPath, int pictureCoinCost) {
        UnlockPictureDialog unlockDialog = new UnlockPictureDialog(context, coverPath, picId, pictureCoinCost, new UnlockPictureDialog.OnPictureUnlockedListener() {
            @Override
            public void onPictureUnlocked(String pictureId) {
                // The captured picId is used instead of the callback's pictureId, and isMystery is
                // always passed as false on this path.
                navigateToDownloadActivity(context, picId, categoryId, categoryTitle, false);
            }

            @Override
            public void onWatchAdRequested(String pictureId) {
                showRewardAd(context, act, picId, categoryId, categoryTitle);
            }
        });

        unlockDialog.show();
    }

    // Hiển thị dialog thông báo không đủ xu
    private static void showNotEnoughCoinDialog(Context context, Activity act, int userCoins, int pictureCoinCost, String picId, String categoryId, String categoryTitle) {
        // Closing the dialog does nothing; only the watch-video choice continues, into the ad flow
        // that unlocks the picture.
        DialogNotEnoughCoin notEnoughCoinDialog = new DialogNotEnoughCoin(context, new DialogNotEnoughCoin.DialogNotEnoughCoinCallback() {
            @Override
            public void onWatchVideoClicked() {
                showRewardAdForCoin(context, act, picId, pictureCoinCost, categoryId, categoryTitle);
            }

            @Override
            public void onCloseClicked() {
            }
        });
        notEnoughCoinDialog.show();
    }

    /**
     * Shows a rewarded ad and, once the user has earned the reward and the ad flow has moved on,
     * unlocks the picture, adds any leftover coins and opens the download screen.
     */
    private static void showRewardAdForCoin(Context context, Activity act, String picId, int pictureCoinCost, String categoryId, String categoryTitle) {
        // A one-element array lets the anonymous callback set a flag that onNextAction reads
        // later, since a local boolean captured by the callback must stay unchanged.
        final boolean[] hasEarnedReward = {false};
        List<AdsUnitItem> adRewadUnits = new ArrayList<>();
        // The remote-config high unit goes first in the list, ahead of the unit tagged "reward".
        adRewadUnits.add(new AdsUnitItem(RemoteConfigManager.getInstance().getRewardHigh(), "reward_high"));
        adRewadUnits.add(new AdsUnitItem("ca-app-pub-0000000000000000/0000000000", "reward"));
        Toast.makeText(context, context.getString(R.string.loading_ad), Toast.LENGTH_SHORT).show();
        AdsRewardPreload.showPreloadMultipleRewardAds(
                act,
                adRewadUnits,
                REWARD_TIMEOUT_SHOW,
                new YNMAdsCallbacks() {
                    @Override
                    public void onUserEarnedReward(AdsRewardItem reward) {
                        super.onUserEarnedReward(reward);
                        hasEarnedReward[0] = true;
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onNextAction() {
                        super.onNextAction();
                        // onNextAction also fires when no reward was earned, so the flag ensures
                        // closing or skipping the ad unlocks nothing.
                        if (hasEarnedReward[0]) {
                            DataRepository repository = RoomManagerProvider.getInstance(context).getRepository();
                            UserEntity currentUser = repository.getCurrentUser();

                            if (currentUser != null) {
                                // The reward is what remains of the default 20 after the picture
                                // price: a 15-coin picture unlocks and adds 5 coins, while a
                                // 30-coin picture gives max(0, -10) = 0 and only unlocks.
                                int coinReward = Math.max(0, CoinManager.DEFAULT_REWARD_AMOUNT - pictureCoinCost);
                                // The picture is unlocked even when the user has no coins left
                                // over, because watching the ad pays for it.
                                repository.unlockPicture(picId);
                                if (coinReward > 0) {
                                    repository.addUserCoins(currentUser.getUserId(), coinReward);
                                    Toast.makeText(context, context.getString(R.string.unlock_picture_with_coins, coinReward), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(context, context.getString(R.string.unlock_picture_success), Toast.LENGTH_SHORT).show();
                                }
                                navigateToDownloadActivity(context, picId, categoryId, categoryTitle, false);
                            }
                        }
                    }
                }
        );
    }

    // Hiển thị quảng cáo thưởng để mở khóa tranh
    private static void showRewardAd(Context context, Activity act, String picId, String categoryId, String categoryTitle) {
        // Reads the price again from the repository instead of taking it from the dialog, so the
        // coin calculation uses the stored value.
        DataRepository repository = RoomManagerProvider.getInstance(context).getRepository();
        PictureEntity picture = repository.getPictureByIdSync(picId);

        if (picture == null) {
            Toast.makeText(context, context.getString(R.string.picture_info_not_found), Toast.LENGTH_SHORT).show();
            return;
        }

        int pictureCoinCost = picture.getPrice();
        showRewardAdForCoin(context, act, picId, pictureCoinCost, categoryId, categoryTitle);
    }

    /**
     * Coin helpers: a reward-ad dialog that reports earned coins to a callback, a direct coin add,
     * a balance refresh for a TextView, and an animation that adds coins when it finishes.
     */
    public static class CoinManager {
        private static final String TAG = "CoinManager";
        /**
         * Base coins for one watched reward ad; the picture unlock flow also subtracts the picture
         * price from it.
         */
        public static final int DEFAULT_REWARD_AMOUNT = 20;

        public interface CoinRewardCallback {
            void onCoinsEarned(int amount);
        }

        /**
         * Unlike showRewardedAdForTask, this method does not add coins itself; it passes the total
         * to callback.onCoinsEarned, and nothing is added when callback is null.
         */
        public static void showMoreCoinsDialog(Context context, Activity act, CoinRewardCallback callback) {
            DialogMoreCoins.DialogMoreCoinsCallback dialogCallback = new DialogMoreCoins.DialogMoreCoinsCallback() {

                @Override
                public void onWatchVideoClicked() {
                    // Created fresh on each watch-video tap, so every ad showing starts with no
                    // earned reward.
                    final boolean[] hasEarnedReward = {false};
                    List<AdsUnitItem> adRewadUnits = new ArrayList<>();
                    adRewadUnits.add(new AdsUnitItem(RemoteConfigManager.getInstance().getRewardHigh(), "reward_high"));
                    adRewadUnits.add(new AdsUnitItem("ca-app-pub-0000000000000000/0000000000", "reward"));
                    AdsRewardPreload.showPreloadMultipleRewardAds(
                            act,
                            adRewadUnits,
                            REWARD_TIMEOUT_SHOW,
                            new YNMAdsCallbacks() {
                                @Override
                                public void onUserEarnedReward(AdsRewardItem reward) {
                                    super.onUserEarnedReward(reward);
                                    hasEarnedReward[0] = true;
                                }

                                @Override
                                public void onNextAction() {
                                    // Logging, sound and the daily-task update run only after a
                                    // reward was earned, never on a plain close.
                                    if (hasEarnedReward[0]) {
                                        YNMAirBridge.getInstance().logCustomEvent(new Event("earn_coins_reward", null));
                                        AppExtKt.firebaseAnalyticsEvent(context, "earn_coins_reward", "earn", "video_ad");
                                        AppAudioManager.getInstance().playSound("finish");
                                        // updateTaskProgress returns true when this ad completes
                                        // the watch-ad task, and that result drives both the extra
                                        // sound and the bonus coins.
                                        boolean taskCompleted = DailyTaskManager.getInstance(context).updateTaskProgress("task_watch_ad");
                                        if (taskCompleted) {
                                            AppAudioManager.getInstance().playSound("finish");
                                            AppExtKt.firebaseAnalyticsEvent(context, "daily_task_completed", "task_type", "watch_ad");
                                            DailyTaskManager.getInstance(context).completeTask(DailyTaskModel.TaskType.WATCH_AD);
                                        }

                                        if (callback != null) {
                                            // With the task finished, the total is 20 plus the
                                            // task's reward amount, for example 20 + 30 = 50 when
                                            // the task pays 30; otherwise it is 20.
                                            int totalReward = DEFAULT_REWARD_AMOUNT;
                                            if (taskCompleted) {
                                                totalReward += DailyTaskManager.getInstance(context).getTaskById("task_watch_ad").getRewardAmount();
                                            }
                                            callback.onCoinsEarned(totalReward);
                                        }
                                    }
                                    // Unlike the other reward flows, the base onNextAction runs
                                    // here after the reward handling.
                                    super.onNextAction();
                                    // The next ad is preloaded with the same unit list whether or
                                    // not a reward was earned, under the "home" / "list_reward"
                                    // app data.
                                    AdsRewardPreload.preloadMultipleRewardAds(
                                            act,
                                            new YNMAirBridge.AppData("home", "list_reward"),
                                            adRewadUnits,
                                            Utils.REWARD_TIMEOUT_PRELOAD
                                    );
                                }
                            }
                    );
                }

                @Override
                public void onCloseClicked() {
                }
            };

            DialogMoreCoins dialogMoreCoins = new DialogMoreCoins(context, dialogCallback);
            dialogMoreCoins.show();
        }

        /**
         * Returns true once the add has been passed to the repository, and false only when there
         * is no current user or an exception is thrown.
         */
        public static boolean addCoinsToUser(Context context, int amount) {
            try {
                DataRepository repository = RoomManagerProvider.getInstance(context).getRepository();
                UserEntity user = repository.getCurrentUser();
                if (user != null) {
                    String userId = user.getUserId();
                    // The current balance is read only for the log line before the add.
                    int currentCoins = repository.getUserCoins(userId);
                    Log.d(TAG, "Trước khi thêm: Người dùng có " + currentCoins + " coin");
                    repository.addUserCoins(userId, amount);
                    Log.d(TAG, "Đã yêu cầu thêm " + amount + " coin cho người dùng " + userId);
                    return true;
                } else {
                    Log.e(TAG, "Không thể thêm coin: Không tìm thấy thông tin người dùng");
                    return false;
                }
            } catch (Exception e) {
                Log.e(TAG, "Lỗi khi thêm coin cho người dùng: " + e.getMessage());
                return false;
            }
        }

        /**
         * Does nothing for a null TextView or a missing user; repository errors are logged and the
         * old text stays.
         */
        public static void updateCoinText(Context context, TextView coinTextView) {
            if (coinTextView == null) return;
            try {
                DataRepository repository = RoomManagerProvider.getInstance(context).getRepository();
                UserEntity user = repository.getCurrentUser();
                if (user != null) {
                    int coins = repository.getUserCoins(user.getUserId());
                    coinTextView.setText(String.valueOf(coins));
                }
            } catch (Exception e) {
                Log.e(TAG, "Lỗi khi cập nhật hiển thị coin: " + e.getMessage());
            }
        }

        /**
         * Coins are credited only when the animation reports completion, so an animation that
         * never finishes adds nothing.
         */
        public static void showCoinAnimationAndAddCoins(final Context context, View sourceView, final int coinAmount, final TextView coinTextView) {
            CoinAnimation.showCoinAnimation(context, sourceView, new CoinAnimation.CoinAnimationListener() {
                @Override
                public void onAnimationComplete() {
                    addCoinsToUser(context, coinAmount);
                    // Handler() binds to the calling thread's looper, so this must be called from
                    // a looper thread such as the main thread; the balance is read back 500 ms
                    // after the add request.
                    new Handler().postDelayed(() -> {
                        if (coinTextView != null) {
                            updateCoinText(context, coinTextView);
                        }
                    }, 500);
                }
            });
        }
    }

    /**
     * Task version of the reward flow: coins are added only if the reward was earned and this ad
     * completes the given task.
     */
    public static void showRewardedAdForTask(Context context, Activity act, DailyTaskManager taskManager, DailyTaskModel task) {
        final boolean[] hasEarnedReward = {false};
        List<AdsUnitItem> adRewadUnits = new ArrayList<>();
        adRewadUnits.add(new AdsUnitItem(RemoteConfigManager.getInstance().getRewardHigh(), "reward_high"));
        adRewadUnits.add(new AdsUnitItem("ca-app-pub-0000000000000000/0000000000", "reward"));
        AdsRewardPreload.showPreloadMultipleRewardAds(
                act,
                adRewadUnits,
                REWARD_TIMEOUT_SHOW,
                new YNMAdsCallbacks() {
                    @Override
                    public void onUserEarnedReward(AdsRewardItem reward) {
                        super.onUserEarnedReward(reward);
                        hasEarnedReward[0] = true;
                    }

                    @Override
                    public void onNextAction() {
                        super.onNextAction();
                        if (hasEarnedReward[0]) {
                            // Progress is recorded on every earned reward, but a reward that does
                            // not finish the task adds no coins at all.
                            boolean isCompleted = taskManager.updateTaskProgress(task.getId());

                            if (isCompleted) {
                                AppAudioManager.getInstance().playSound("finish");
                                AppExtKt.firebaseAnalyticsEvent(context, "daily_task_completed", "task_type", "watch_ad");
                                // Credits the base amount plus the task reward directly, for
                                // example 20 + 30 = 50 for a task that pays 30.
                                int totalReward = CoinManager.DEFAULT_REWARD_AMOUNT + task.getRewardAmount();
                                CoinManager.addCoinsToUser(context, totalReward);
                                taskManager.completeTask(DailyTaskModel.TaskType.WATCH_AD);
                            }
                        }
                        // Preloading runs after every ad, earned or not, under the "daily_tasks" /
                        // "reward_ad" app data.
                        AdsRewardPreload.preloadMultipleRewardAds(
                                act,
                                new YNMAirBridge.AppData("daily_tasks", "reward_ad"),
                                adRewadUnits,
                                Utils.REWARD_TIMEOUT_PRELOAD
                        );
                    }
                }
        );
    }

    public static boolean isEnableCoinReward() {
        return !PurchaseManagerInApp.getInstance().isPurchased() && false;
    }

    /**
     * Sets the static flag from currently available memory rather than total RAM, so the result
     * can vary with what else is running at the time.
     */
    public static void setHighPerformace(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            long availableMemory = memoryInfo.availMem;
            // availMem is in bytes and divided by 1024³: 3221225472 bytes gives 3.0 GB, which
            // falls below the 4.0 threshold.
            float availableRAMGB = availableMemory / (1024.0f * 1024.0f * 1024.0f);
            Log.d("Utils", "Kiểm tra hiệu suất thiết bị: RAM khả dụng " + availableRAMGB + "GB");
            isHighPerfomance = availableRAMGB >= 4.0;
        } catch (Exception e) {
            Log.e("Utils", "Lỗi khi kiểm tra hiệu suất thiết bị: " + e.getMessage());
            isHighPerfomance = false;
        }
    }

    /**
     * Returns the last value computed by setHighPerformace, or false if it has never run.
     */
    public static boolean isHighPerformance() {
        return isHighPerfomance;
    }

    public static <K, V> V getOrDefaultCompat(Map<K, V> map, K key, V defaultValue) {
        // Uses containsKey, so a key that is present but mapped to null returns null, not
        // defaultValue; a null map throws.
        if (map.containsKey(key)) {
            return map.get(key);
        } else {
            return defaultValue;
        }
    }


    public static BlurAlgorithm getBlurAlgorithm(Context context) {
        // Android 12 (API 31, VERSION_CODES.S) and later use RenderEffectBlur; older versions use
        // RenderScriptBlur, which needs the context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new RenderEffectBlur();
        } else {
            return new RenderScriptBlur(context);
        }
    }


    /**
     * Builds analytics parameters for a picture: asset_parent is the category found for picId, and
     * asset_child is the picture id itself.
     */
    public static Map<String, Object> getCommonCustomDataEvent(Context context, String picId, String source) {
        Map<String, Object> customData = new HashMap<>();
        customData.put("asset_parent", DataHelper.getInstance(context).getCategoryIdByPicId(picId));
        customData.put("asset_child", picId);
        // The placement entry is left out entirely when source is null, rather than stored as
        // null.
        if (source != null) {
            customData.put("placement", source);
        }
        return customData;
    }
    /**
     * The opposite rule from getCommonCustomDataEvent: placement is always put, even when null,
     * and pack_id is added only when packId is not null.
     */
    public static Map<String, Object> getCommonCustomIapDataEvent(String packId, String source) {
        Map<String, Object> customData = new HashMap<>();
        customData.put("placement", source);
        if (packId != null) {
            customData.put("pack_id", packId);
        }
        return customData;
    }


}
