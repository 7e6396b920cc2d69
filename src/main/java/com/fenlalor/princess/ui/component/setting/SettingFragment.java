/*
 * Builds the settings tab: it finds the views, syncs the switches to the saved sound preference
 * and the current notification permission, shows the coin and subscription entries, and wires each
 * row to its action. onCreateView registers the permission launcher and calls initViews before
 * initActions, so the initial switch values are set before any listener exists and trigger none of
 * them. The notification switch listener and the launcher's result callback share
 * updatingNotificationSwitch, so unchecking the switch after a denial does not send the user to
 * system settings. onResume refreshes the coin count and the subscription button, since both can
 * change in other activities. Both subscription entry points pick one of two paywall activities
 * from a remote config value.
 */
package com.fenlalor.princess.ui.component.setting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import co.ab180.airbridge.event.Event;

import com.ads.nomyek_admob.event.YNMAirBridge;
import com.ads.nomyek_admob.event.YNMAirBridgeDefaultEvent;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.ump.UserMessagingPlatform;
import com.fenlalor.princess.R;
import com.fenlalor.princess.ui.bases.BaseActivity;
import com.fenlalor.princess.ui.component.dialogs.DialogRate;
import com.fenlalor.princess.ui.component.language.LanguageActivity;
import com.fenlalor.princess.ui.component.policy.PolicyActivity;
import com.fenlalor.princess.ui.component.subscription.SubcriptionNewActivity;
import com.fenlalor.princess.ui.component.subscription.SubscriptionActivity;
import com.fenlalor.princess.utils.Animation;
import com.fenlalor.princess.utils.AppAudioManager;
import com.fenlalor.princess.utils.AppExtension;
import com.fenlalor.princess.utils.IAPHelper;
import com.fenlalor.princess.utils.SharedPref;
import com.fenlalor.princess.utils.Utils;
import com.fenlalor.princess.utils.purchase.PurchaseManagerInApp;
import com.fenlalor.princess.utils.remote_config.RemoteConfigManager;
import com.fenlalor.princess.view.PromoOfferButton;
import com.revenuecat.purchases.CustomerInfo;

import java.util.Date;

public class SettingFragment extends Fragment {

    private LinearLayout loLanguage, loPolicy, loRate, loShare,
            loChangePrivacy, loSound, loNotification;
    private MaterialSwitch switchSound, switchNotification;


    private PromoOfferButton btnSub;
    private ConstraintLayout layoutCoin;
    private TextView coinText;

    private DialogRate dialogRate;

    /**
     * Registered in onCreateView, before the fragment is started, which the activity result API
     * requires; launched only from the notification switch.
     */
    private ActivityResultLauncher<String> requestPermissionLauncher;
    /**
     * True only while the denial callback unchecks the switch, telling the switch listener that
     * this change did not come from the user.
     */
    private boolean updatingNotificationSwitch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // This static tag is set on each view creation; the notification switch listener sends it
        // with its permission events.
        BaseActivity.sourceView = "setting";
        YNMAirBridgeDefaultEvent.pushEventScreenView(new YNMAirBridge.AppData("TapSetting", ""));
        View view = inflater.inflate(R.layout.fragment_setting, container, false);

        requestPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    if (isGranted) {
                        // Permission granted
                        switchNotification.setChecked(true);
                    } else {
                        // Permission denied
                        updatingNotificationSwitch = true;
                        switchNotification.setChecked(false);
                        updatingNotificationSwitch = false;
                    }
                });
        initViews(view);
        initActions();
        return view;
    }

    private void initViews(View view) {
        loLanguage = view.findViewById(R.id.loLanguage);
        loPolicy = view.findViewById(R.id.loPolicy);
        loRate = view.findViewById(R.id.loRate);
        loShare = view.findViewById(R.id.loShare);
        loChangePrivacy = view.findViewById(R.id.loChangePrivacy);
        switchSound = view.findViewById(R.id.switchSound);
        switchNotification = view.findViewById(R.id.switchNotification);
        btnSub = view.findViewById(R.id.btn_sub);
        loSound = view.findViewById(R.id.loSound);
        loNotification = view.findViewById(R.id.loNotification);

        layoutCoin = view.findViewById(R.id.layout_coin);
        // Coin visibility is decided once per view creation and is not rechecked in onResume.
        layoutCoin.setVisibility(Utils.isEnableCoinReward() ? View.VISIBLE : View.GONE);
        coinText = view.findViewById(R.id.coinText);
        setupCoinLayout();
        setupSubscriptionButton();
        dialogRate = new DialogRate(requireContext(), null);

        switchSound.setChecked(Utils.isEnableSound());
        // On API 33 and above this check also logs a granted or denied event each time the view is
        // created.
        switchNotification.setChecked(hasNotificationPermission());
        loChangePrivacy.setVisibility(SharedPref.isShowPolicychange ? View.VISIBLE : View.GONE);
        setupSubscriptionStatus(view);
    }
    private void setupCoinLayout() {
        layoutCoin.setOnClickListener(v -> {
            Animation.bounceAnimate(v);
            showMoreCoinsDialog();
        });
    }

    private void updateCoinDisplay() {
        Utils.CoinManager.updateCoinText(requireContext(), coinText);
    }

    private void showMoreCoinsDialog() {
        // The dialog reports the chosen coin count, and the callback animates from the coin chip,
        // adds the coins and updates coinText.
        Utils.CoinManager.showMoreCoinsDialog(requireContext(), requireActivity(), coinCount ->
                Utils.CoinManager.showCoinAnimationAndAddCoins(requireContext(), layoutCoin, coinCount, coinText)
        );
    }

    private void setupSubscriptionButton() {
        btnSub.setOnClickListener(view -> {
            Animation.bounceAnimate(view);
            Bundle bundle = new Bundle();
            bundle.putString("from", "setting");
            String iapType = RemoteConfigManager.getInstance().getIapType();
            // Any config value other than exactly "iap" selects the new paywall; "iap" selects the
            // older SubscriptionActivity.
            boolean isNewIAP = !iapType.equals("iap");
            Class<?> activity = isNewIAP ? SubcriptionNewActivity.class : SubscriptionActivity.class;
            AppExtension.showActivity(requireContext(), activity, bundle);
        });

        updateSubscriptionButton();
    }

    private void updateSubscriptionButton() {
        // Called both from setup and from each onResume, so a purchase made in a paywall hides the
        // button when the user comes back.
        btnSub.setVisibility(PurchaseManagerInApp.getInstance().isPurchased() ?
                View.GONE : View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Coins and purchases can change in dialogs or activities opened from here, so both views
        // are refreshed whenever the fragment resumes.
        updateCoinDisplay();
        updateSubscriptionButton();
    }


    private boolean hasNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older
        // versions report true without a check or an event.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            boolean hasPermission = ContextCompat.checkSelfPermission(requireContext(),
                    Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
            // The event carries the device id, unlike the switch's events, which carry the source
            // tag.
            YNMAirBridge.getInstance().logCustomEvent(hasPermission
                    ? new Event("notification_permission_granted", null, Utils.getDeviceId(getContext()), null, null)
                    : new Event("notification_permission_denied", null, Utils.getDeviceId(getContext()), null, null));
            return hasPermission;
        }
        return true; // Before Android 13, notifications are allowed by default
    }

    private void initActions() {
        switchSound.setOnCheckedChangeListener((compoundButton, enable) -> {
            Utils.setEnableSound(enable);
            AppAudioManager.getInstance().setSoundVolume(enable ? 1f : 0f);
            AppAudioManager.getInstance().setMusicVolume(enable ? 0.6f : 0f);
        });

        switchNotification.setOnCheckedChangeListener((compoundButton, enable) -> {
            // Below API 33 turning the switch on does nothing more; it simply stays checked.
            if (enable) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                    YNMAirBridge.getInstance().logCustomEvent(new Event("notification_permission_requested", null, BaseActivity.sourceView, null, null));
                }
            } else if (!updatingNotificationSwitch) {
                YNMAirBridge.getInstance().logCustomEvent(new Event("notification_settings_opened", null, BaseActivity.sourceView, null, null));
                // Direct user to app settings
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Builds a package: URI for this app so the details page opens for it and not for
                // another app.
                Uri uri = Uri.fromParts("package", requireContext().getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);

            }
        });

        // The same flag sets the row's visibility in initViews, so a hidden row never gets a click
        // handler.
        if (SharedPref.isShowPolicychange)
            loChangePrivacy.setOnClickListener(v -> {
                UserMessagingPlatform.showPrivacyOptionsForm(requireActivity(), formError -> {
                });
            });

        loLanguage.setOnClickListener(v -> AppExtension.showActivity(requireContext(), LanguageActivity.class, null));
        loPolicy.setOnClickListener(v -> AppExtension.showActivity(requireContext(), PolicyActivity.class, null));
        loRate.setOnClickListener(v -> {
            YNMAirBridge.getInstance().logCustomEvent(new Event("show_rating_setting"));
            dialogRate.show();
        });
        loShare.setOnClickListener(v -> {
            shareApp();
        });
    }

    private void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // Same share text and chooser as the activity's share action, with the package name taken
        // from the fragment's context.
        String shareMessage = getString(R.string.app_name) + " \n https://play.google.com/store/apps/details?id=" + requireContext().getPackageName();
        intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        startActivity(Intent.createChooser(intent, getString(R.string.share_to)));
    }

    /**
     * Runs once per view creation from initViews, so it is not refreshed in onResume. When
     * IAPHelper reports an active plan, it shows the latest expiration date as an abbreviated
     * month, two-digit day and four-digit year; if the customer info or the date is null, the
     * layout's own text stays. In that case btnUpgrade gets no click handler.
     */
    private void setupSubscriptionStatus(View view) {
        TextView titleIAP = view.findViewById(R.id.titleIap);
        TextView textUpgrade = view.findViewById(R.id.textUpgrade);
        FrameLayout btnUpgrade = view.findViewById(R.id.btnUpgrade);

        if (IAPHelper.isActive) {
            CustomerInfo customerInfo = IAPHelper.getCustomerInfo();
            if (customerInfo != null) {
                Date expirationDate = customerInfo.getLatestExpirationDate();
                if (expirationDate != null) {
                    titleIAP.setText(getString(R.string.premium_subscription_expire));
                    textUpgrade.setText(DateFormat.format("MMM dd, yyyy", expirationDate));
                }
            }
        } else {
            titleIAP.setText(getString(R.string.unlock_features));
            textUpgrade.setText(getString(R.string.tap_to_upgrade));
            // Opens the paywall chosen the same way as btnSub, with "from" set to "setting".
            btnUpgrade.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("from", "setting");
                String check_iap = RemoteConfigManager.getInstance().getIapType();
                boolean isNew = !check_iap.equals("iap");
                Class<?> activity = isNew ? SubcriptionNewActivity.class : SubscriptionActivity.class;
                AppExtension.showActivity(requireContext(), activity, bundle);
            });
        }
    }
}
