/*
 * Prompts the user to turn on notifications, but only while they are off. The show_logic_* entry
 * points first pass canShowDialog: no other dialog of this kind is open, none was shown today, and
 * notifications are still disabled. They then raise the shared isDialogCurrentlyShowing flag and
 * build an instance. That instance's show() logs a view event and stores one timestamp shared by
 * all three logic types. Tapping yes does one of three things: requests POST_NOTIFICATIONS through
 * the hosting activity, opens the app's notification settings, or, below API 26, only stores
 * consent in SharedPref. The activity must forward its permission results to
 * handlePermissionResult, which logs grant or denial and runs the callback stored under that
 * activity's hash.
 */
package com.fenlalor.princess.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import co.ab180.airbridge.event.Event;

import com.ads.nomyek_admob.event.YNMAirBridge;
import com.fenlalor.princess.R;
import com.fenlalor.princess.utils.SharedPref;
import com.fenlalor.princess.utils.Utils;

import java.util.Calendar;

public class PushNotiDialog extends Dialog {

    private static final String TAG = "PushNotiDialog";
    /**
     * handlePermissionResult acts only on results carrying this code; results with any other
     * request code are ignored there.
     */
    private static final int REQUEST_CODE_POST_NOTIFICATIONS = 12321;
    private static final String PREFS_NAME = "PushNotiDialogPrefs";

    private OnDialogClickListener onDialogClickListener;
    private final Context context;
    private final String title;
    private final String message;
    private final DialogLogicType logicType;

    /**
     * Set by the show_logic_* methods before showing and cleared by the dismiss listener or when
     * the window is detached, so it blocks a second dialog while one is open.
     */
    private static volatile boolean isDialogCurrentlyShowing = false;
    /**
     * Used as-is as the SharedPref key, so one timestamp serves every logic type and show_test
     * alike, and showing any of them uses up the day.
     */
    private static final String KEY_LAST_SHOWN_TIMESTAMP = "last_shown_ts_";
    /**
     * Consent flag for the pre-API-26 path, where no system state is read; only the yes button
     * sets it to true.
     */
    private static final String KEY_NOTIFICATION_ENABLED = "notification_enabled";

    /**
     * Upper bound on dialog width in dp, converted to pixels with the screen density in onCreate.
     */
    private static final int MAX_WIDTH_DP = 400;

    // Permission callback management
    private interface PendingPermissionCallback {
        /**
         * Receives whether the first permission in the result was granted; it also receives false
         * when the result array is empty.
         */
        void onPermissionResult(boolean isGranted);
    }

    // For permission handling
    private static final java.util.Map<Integer, PendingPermissionCallback> pendingPermissionCallbacks = new java.util.HashMap<>();

    /**
     * Picks which title and message string pair a dialog shows and names it in log lines; the
     * daily limit does not depend on it.
     */
    public enum DialogLogicType {
        NOTI_LOGIC_1,
        NOTI_LOGIC_2,
        NOTI_LOGIC_3
    }

    /**
     * Both callbacks are optional; every static show method here passes null, so neither fires
     * from those paths.
     */
    public interface OnDialogClickListener {
        void onCloseClick();
        void onYesPleaseClick();
    }

    /**
     * Private, so instances come only from the static show methods; the dismiss listener lowers
     * the shared flag whenever this dialog is dismissed by the close button, the yes button or a
     * cancel.
     */
    private PushNotiDialog(Context context, String title, String message, DialogLogicType logicType, OnDialogClickListener listener) {
        super(context);
        this.context = context;
        this.title = title;
        this.message = message;
        this.logicType = logicType;
        this.onDialogClickListener = listener;

        this.setOnDismissListener(dialogInterface -> {
            Log.d(TAG, "Dialog dismissed. Resetting isDialogCurrentlyShowing for logic: " + this.logicType.name());
            isDialogCurrentlyShowing = false;
        });
    }

    /**
     * Answers per API level: on 33+ it checks the POST_NOTIFICATIONS runtime grant, on 26–32 the
     * app-level switch from NotificationManager (false if the service is missing), and below 26
     * only the stored flag, which defaults to false so the dialog keeps being offered until yes is
     * tapped.
     */
    private static boolean areNotificationsEnabled(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            return androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.POST_NOTIFICATIONS) == android.content.pm.PackageManager.PERMISSION_GRANTED;
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            android.app.NotificationManager manager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            return manager != null && manager.areNotificationsEnabled();
        } else {
            return SharedPref.readBoolean(KEY_NOTIFICATION_ENABLED, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, after which window features can no longer be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_push_noti);

        if (getWindow() != null) {
            // A transparent window background leaves only the layout's own drawing visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            float density = metrics.density;

            int screenWidth = metrics.widthPixels;
            int desiredWidth = (int) (screenWidth * 0.9);

            // Width is 90% of the screen capped at 400dp; e.g. a 1080px screen at density 2.75
            // gives 972 against a cap of (int)(1100 + 0.5) = 1100, so 972 is used, while at
            // density 2.0 the cap of 800 wins.
            int maxWidthPx = Math.min(
                    desiredWidth,
                    (int) (MAX_WIDTH_DP * density + 0.5f)
            );

            getWindow().setLayout(maxWidthPx, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        ImageButton closeButton = findViewById(R.id.dialog_push_noti_close_button);
        FrameLayout yesPleaseButton = findViewById(R.id.dialog_push_noti_yes_button);
        TextView titleTextView = findViewById(R.id.dialog_push_noti_title);
        TextView subTitleTextView = findViewById(R.id.dialog_push_noti_message);

        // Null text or a missing view leaves the layout's default text in place.
        if (title != null && titleTextView != null) {
            titleTextView.setText(title);
        }
        if (message != null && subTitleTextView != null) {
            subTitleTextView.setText(message);
        }

        // The listener runs before dismiss(), and the dismiss listener then clears the shared
        // flag.
        closeButton.setOnClickListener(v -> {
            if (onDialogClickListener != null) {
                onDialogClickListener.onCloseClick();
            }
            dismiss();
        });

        yesPleaseButton.setOnClickListener(v -> {
            handleYesPleaseClick();
        });
    }

    /**
     * Logs the click, then branches by API level. On 33+ without the grant, the early paths
     * dismiss without calling onYesPleaseClick. The listener runs only in three cases: the
     * permission is already held, notifications are on for 26–32, or the consent flag has been
     * saved below 26.
     */
    private void handleYesPleaseClick() {
        YNMAirBridge.getInstance().logCustomEvent(
                new Event("noti_popup", null, "click_yes")
        );

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.POST_NOTIFICATIONS) !=
                    android.content.pm.PackageManager.PERMISSION_GRANTED) {
                // Only an Activity can host the system permission prompt; any other context is
                // sent to the settings screen.
                if (context instanceof android.app.Activity) {
                    android.app.Activity activity = (android.app.Activity) context;

                    boolean shouldShowRationale = androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(
                            activity, android.Manifest.permission.POST_NOTIFICATIONS);

                    boolean hasRequestedBefore = hasRequestedPermissionBefore(activity);

                    // First request: stored flag false, so the system prompt is shown. After an
                    // ordinary denial the rationale is true, so it is shown again. Once the
                    // rationale is false and the flag is true, the prompt is treated as blocked
                    // and settings open instead.
                    if (!shouldShowRationale && hasRequestedBefore) {
                        Log.d(TAG, "Cannot show permission dialog, redirecting to settings");
                        openAppNotificationSettings();
                    } else {
                        Log.d(TAG, "Showing system permission dialog");
                        recordPermissionRequested(activity);
                        // The result arrives later through handlePermissionResult, which does the
                        // grant and denial logging; the callback registered here ignores the
                        // value.
                        requestPermissionWithCallback(activity,
                                new String[]{android.Manifest.permission.POST_NOTIFICATIONS},
                                REQUEST_CODE_POST_NOTIFICATIONS, isGranted -> {
                        });
                    }
                } else {
                    Log.d(TAG, "Context is not Activity, redirecting to settings");
                    openAppNotificationSettings();
                }
                // Dismisses right away without waiting for the permission answer, so the dialog is
                // gone before the system prompt returns.
                dismiss();
                return;
            }
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (!areNotificationsEnabled(context)) {
                openAppNotificationSettings();
                dismiss();
                return;
            }
        } else {
            SharedPref.saveBoolean(KEY_NOTIFICATION_ENABLED, true);
        }

        if (onDialogClickListener != null) {
            onDialogClickListener.onYesPleaseClick();
        }
        dismiss();
    }

    /**
     * Reads one app-wide flag, false until recordPermissionRequested has run once; it is never
     * reset here.
     */
    private boolean hasRequestedPermissionBefore(Context context) {
        return SharedPref.readBoolean("permission_requested_noti", false);
    }

    private void recordPermissionRequested(Context context) {
        SharedPref.saveBoolean("permission_requested_noti", true);
    }

    /**
     * Keys the callback by the activity's hashCode, replacing any pending one for the same
     * activity, then starts the system request, whose answer comes asynchronously to the activity.
     */
    private void requestPermissionWithCallback(android.app.Activity activity, String[] permissions, int requestCode, PendingPermissionCallback callback) {
        pendingPermissionCallbacks.put(activity.hashCode(), callback);
        Log.d(TAG, "Requesting permission with callback, activity hash: " + activity.hashCode());
        androidx.core.app.ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Must be called from the activity's permission-result handler. Only the first grant result is
     * inspected; an empty array logs no event and reports not granted to the callback.
     */
    public static void handlePermissionResult(android.app.Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "handlePermissionResult called with requestCode: " + requestCode + ", activityHash: " + activity.hashCode());
        if (requestCode == REQUEST_CODE_POST_NOTIFICATIONS) {
            boolean isGranted = grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED;

            if (grantResults.length > 0) {
                if (grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    YNMAirBridge.getInstance().logCustomEvent(
                            new Event("notification_permission_granted", null, Utils.getDeviceId(activity), null, null)
                    );
                    Log.d(TAG, "Notification permission granted and tracked");
                } else {
                    YNMAirBridge.getInstance().logCustomEvent(
                            new Event("notification_permission_denied", null, Utils.getDeviceId(activity), null, null)
                    );
                    Log.d(TAG, "Notification permission denied and tracked");
                }
            }

            // Removing the entry makes each stored callback run at most once; a second result for
            // the same activity finds nothing.
            PendingPermissionCallback callback = pendingPermissionCallbacks.remove(activity.hashCode());
            if (callback != null) {
                Log.d(TAG, "Found and invoking callback for activity: " + activity.hashCode());
                callback.onPermissionResult(isGranted);
            } else {
                Log.d(TAG, "No callback found for activity: " + activity.hashCode());
            }
        }
    }

    /**
     * API 26+ opens the app's notification page directly, older versions open the general app
     * details page. A failure to start it is only logged, and the user stays where they were.
     */
    private void openAppNotificationSettings() {
        Intent intent;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            intent = new Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(android.net.Uri.parse("package:" + context.getPackageName()));
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "Error opening app notification settings", e);
        }
    }

    /**
     * Stores wall-clock time, which shouldShowToday later compares by calendar day.
     */
    private void recordShownToday() {
        SharedPref.saveLong(KEY_LAST_SHOWN_TIMESTAMP, System.currentTimeMillis());
        Log.d(TAG, "Recorded dialog shown today for logic: " + logicType.name());
    }

    /**
     * Rechecks notification state so that even show_test, which skips canShowDialog, stays hidden
     * once notifications are on. Only an actual show logs the view event and updates the daily
     * timestamp.
     */
    @Override
    public void show() {
        if (areNotificationsEnabled(context)) {
            Log.d(TAG, "Instance show(): Notifications already enabled. Not showing for logic: " + logicType.name());
            return;
        }

        super.show();
        YNMAirBridge.getInstance().logCustomEvent(
                new Event("noti_popup", null, "view")
        );
        recordShownToday();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The window can be removed with its host activity without dismiss() being called.
        isDialogCurrentlyShowing = false;
    }

    /**
     * Compares the year and day-of-year of now and the stored time in the device's default time
     * zone. For example, stored 23:50 and now 00:10 the next day returns true. A stored 0, meaning
     * never shown, also returns true.
     */
    public static boolean shouldShowToday(Context context, DialogLogicType logicType) {
        long lastShownTimestamp = SharedPref.readLong(KEY_LAST_SHOWN_TIMESTAMP, 0);

        if (lastShownTimestamp == 0) {
            return true;
        }

        Calendar today = Calendar.getInstance();
        Calendar lastShownDate = Calendar.getInstance();
        lastShownDate.setTimeInMillis(lastShownTimestamp);

        return !(today.get(Calendar.YEAR) == lastShownDate.get(Calendar.YEAR) &&
                today.get(Calendar.DAY_OF_YEAR) == lastShownDate.get(Calendar.DAY_OF_YEAR));
    }

    /**
     * Checks in order: open dialog, daily limit, then notification state, and returns false at the
     * first one that blocks.
     */
    private static boolean canShowDialog(Context context, DialogLogicType logicType) {
        if (isDialogCurrentlyShowing) {
            Log.d(TAG, "Request to show dialog for " + logicType.name() + " denied: another dialog is already active.");
            return false;
        }
        if (!shouldShowToday(context, logicType)) {
            Log.d(TAG, "Request to show dialog for " + logicType.name() + " denied: already shown today for this logic.");
            return false;
        }
        if (areNotificationsEnabled(context)) {
            Log.d(TAG, "Request to show dialog for " + logicType.name() + " denied: Notifications already enabled.");
            return false;
        }
        return true;
    }

    /**
     * Skips canShowDialog and never raises the shared flag, yet show() still records the
     * timestamp, so it consumes the day's showing.
     */
    public static void show_test(Context context) {
        DialogLogicType currentLogic = DialogLogicType.NOTI_LOGIC_1;

        PushNotiDialog dialog = new PushNotiDialog(
                context,
                context.getString(R.string.push_noti_1),
                context.getString(R.string.push_noti_sub_1),
                currentLogic,
                null);
        dialog.show();
        Log.d(TAG, "show_logic_test: Attempting to show.");
    }

    public static void show_logic_1(Context context) {
        DialogLogicType currentLogic = DialogLogicType.NOTI_LOGIC_1;

        if (!canShowDialog(context, currentLogic)) {
            return;
        }

        // Raised before the dialog is built; the dismiss listener or onDetachedFromWindow lowers
        // it again.
        isDialogCurrentlyShowing = true;
        PushNotiDialog dialog = new PushNotiDialog(
                context,
                context.getString(R.string.push_noti_1),
                context.getString(R.string.push_noti_sub_1),
                currentLogic,
                null);
        dialog.show();
        Log.d(TAG, "show_logic_1: Attempting to show.");
    }

    /**
     * Same flow as show_logic_1 with the second string pair.
     */
    public static void show_logic_2(Context context) {
        DialogLogicType currentLogic = DialogLogicType.NOTI_LOGIC_2;

        if (!canShowDialog(context, currentLogic)) {
            return;
        }

        isDialogCurrentlyShowing = true;
        PushNotiDialog dialog = new PushNotiDialog(
                context,
                context.getString(R.string.push_noti_2),
                context.getString(R.string.push_noti_sub_2),
                currentLogic,
                null);
        dialog.show();
        Log.d(TAG, "show_logic_2: Attempting to show.");
    }

    /**
     * Same flow as show_logic_1 with the third string pair.
     */
    public static void show_logic_3(Context context) {
        DialogLogicType currentLogic = DialogLogicType.NOTI_LOGIC_3;

        if (!canShowDialog(context, currentLogic)) {
            return;
        }

        isDialogCurrentlyShowing = true;
        PushNotiDialog dialog = new PushNotiDialog(
                context,
                context.getString(R.string.push_noti_3),
                context.getString(R.string.push_noti_sub_3),
                currentLogic,
                null);
        dialog.show();
        Log.d(TAG, "show_logic_3: Attempting to show.");
    }
}
