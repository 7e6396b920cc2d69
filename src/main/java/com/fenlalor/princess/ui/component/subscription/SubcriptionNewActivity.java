/*
 * Shows a paywall that offers yearly, monthly and weekly subscription packages from IAPHelper,
 * lets the user pick one, and buys or restores it through the shared RevenueCat Purchases
 * instance. initViews runs setup in a fixed order: the launch source is read first, card prices
 * and visibility are set before selection so that handlePackageSelection can rely on which cards
 * are hidden, and the loading overlay is added last. The selected package and its identifier live
 * in fields that the buy button text, the trial checks and the analytics events all read. A
 * completed purchase or a restore that finds active entitlements opens MainActivity and finishes
 * this screen.
 */
package com.fenlalor.princess.ui.component.subscription;

import android.app.AlertDialog;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import co.ab180.airbridge.event.Event;

import com.ads.nomyek_admob.event.YNMAirBridge;
import com.fenlalor.princess.R;
import com.fenlalor.princess.databinding.ActivitySubcriptionNewBinding;
import com.fenlalor.princess.ui.bases.BaseActivity;
import com.fenlalor.princess.ui.component.main.MainActivity;
import com.fenlalor.princess.ui.component.policy.PolicyActivity;
import com.fenlalor.princess.utils.Animation;
import com.fenlalor.princess.utils.AppExtKt;
import com.fenlalor.princess.utils.AppExtension;
import com.fenlalor.princess.utils.IAPHelper;
import com.fenlalor.princess.utils.Utils;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.PurchaseParams;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.revenuecat.purchases.models.StoreTransaction;
import com.revenuecat.purchases.models.SubscriptionOption;

public class SubcriptionNewActivity extends BaseActivity<ActivitySubcriptionNewBinding> {
    private static final String TAG = "SubcriptionNewActivity";

    /**
     * Cached from IAPHelper by updatePackagePrices; null when that plan is not offered, which also
     * hides its card.
     */
    private Package yearlyPackage;
    private Package weeklyPackage;
    private Package monthlyPackage;
    /**
     * Package the buy button will purchase; null until handlePackageSelection accepts one, and
     * compared by equals against IAPHelper's packages to decide which card is highlighted.
     */
    private Package selectedPackage;
    /**
     * Created only in setupLoadingOverlay, the last step of initViews, so showLoading and
     * hideLoading check it for null.
     */
    private View loadingOverlay;

    /**
     * Launch source from the intent extra "from", replaced by "unknown" when absent; it tags the
     * analytics events sent from this screen.
     */
    private String from = "";
    /**
     * Identifier of the chosen plan ("yearly", "monthly" or "weekly"), empty until a selection is
     * accepted; sent with the purchase events.
     */
    private String current = "";

    @Override
    protected int getLayoutActivity() {
        return R.layout.activity_subcription_new;
    }

    @Override
    protected void initViews() {
        // initDefine must run first because the events below use from. updatePackagePrices must
        // precede setupPackageSelection, whose null handling checks the card visibility it sets,
        // and also the trial subtitle block, which reads yearlyPackage.
        initDefine();
        setupBlurEffects();
        updatePackagePrices();
        setupPackageSelection();
        initAction();
        scrollToBottom();
        setupLoadingOverlay();

        YNMAirBridge.getInstance().logCustomEvent(new Event("iap_sub_act", null, "view", 0, Utils.getCommonCustomIapDataEvent(current, from)));
        String formattedTitle = getString(R.string.title_premium_formatted);
        // Html.fromHtml with a flags argument exists from API 24; older versions fall back to the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            viewBinding.titleIap.setText(Html.fromHtml(formattedTitle, Html.FROM_HTML_MODE_LEGACY));
        } else {
            //noinspection deprecation
            Spanned spanned = Html.fromHtml(formattedTitle);
            viewBinding.titleIap.setText(spanned);
        }

        // The yearly card's subtitle shows the trial length parsed from the free-trial option id,
        // so an id ending in "freetrial7d" gives "7"; without a trial option the subtitle is
        // cleared.
        if (yearlyPackage != null && yearlyPackage.getProduct() != null && yearlyPackage.getProduct().getSubscriptionOptions() != null) {
            SubscriptionOption trialOption = yearlyPackage.getProduct().getSubscriptionOptions().getFreeTrial();
            if (trialOption != null) {
                String trialDaysText = getString(R.string.free_trial_days, getFreeDays(trialOption.getId()));
                viewBinding.yearlyCard.setSubTitle(trialDaysText);
            } else {
                viewBinding.yearlyCard.setSubTitle("");
            }
        } else {
            viewBinding.yearlyCard.setSubTitle("");
            Log.w(TAG, "Yearly package or its product/subscription options is null. Using default trial days.");
        }
    }

    private void setupBlurEffects() {
        viewBinding.weeklyCard.setupBlur(this, (ViewGroup) viewBinding.getRoot(), getWindow().getDecorView().getBackground(), 8f);
        viewBinding.yearlyCard.setupBlur(this, (ViewGroup) viewBinding.getRoot(), getWindow().getDecorView().getBackground(), 8f);
        viewBinding.monthlyCard.setupBlur(this, (ViewGroup) viewBinding.getRoot(), getWindow().getDecorView().getBackground(), 8f);
    }

    private void updatePackagePrices() {
        yearlyPackage = IAPHelper.getYearlyPackage();
        monthlyPackage = IAPHelper.getMonthlyPackage();
        weeklyPackage = IAPHelper.getWeeklyPackage();

        // Prices come already formatted by the store product; a missing package hides its card
        // instead of showing it without a price.
        if (yearlyPackage != null) {
            viewBinding.yearlyCard.setVisibility(View.VISIBLE);
            String yearlyPrice = yearlyPackage.getProduct().getPrice().getFormatted();
            viewBinding.yearlyCard.setPriceText(getString(R.string.price_per_year, yearlyPrice));
        } else {
            viewBinding.yearlyCard.setVisibility(View.GONE);
            Log.w(TAG, "Yearly package is not available.");
        }

        if (monthlyPackage != null) {
            viewBinding.monthlyCard.setVisibility(View.VISIBLE);
            String monthlyPrice = monthlyPackage.getProduct().getPrice().getFormatted();
            viewBinding.monthlyCard.setPriceText(getString(R.string.price_per_month, monthlyPrice));
        } else {
            viewBinding.monthlyCard.setVisibility(View.GONE);
            Log.w(TAG, "Monthly package is not available.");
        }

        if (weeklyPackage != null) {
            viewBinding.weeklyCard.setVisibility(View.VISIBLE);
            String weeklyPrice = weeklyPackage.getProduct().getPrice().getFormatted();
            viewBinding.weeklyCard.setPriceText(getString(R.string.price_per_week, weeklyPrice));
        } else {
            viewBinding.weeklyCard.setVisibility(View.GONE);
            Log.w(TAG, "Weekly package is not available.");
        }
    }

    private void initDefine() {
        from = getIntent().getStringExtra("from");
        if (from == null) {
            from = "unknown";
        }
        // nameView is inherited from BaseActivity; with no extra it becomes "iap_sub_unknown".
        nameView = "iap_sub_" + from;
        AppExtKt.firebaseAnalyticsEvent(this, "view_purchase", "view", "view");
    }

    private void scrollToBottom() {
        // Posting defers the scroll until the ScrollView has been laid out, so fullScroll has the
        // real content height to reach the bottom; scrolling is then switched off at that
        // position.
        viewBinding.scrollView.post(() -> {
            viewBinding.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            viewBinding.scrollView.setScrollingEnabled(false);
        });
    }

    private void setupPackageSelection() {
        // The default selection falls back from yearly to monthly to weekly. If only weekly
        // exists, the chain reaches getWeeklyPackage and selects it as "weekly"; if none exists, a
        // null package is passed under "weekly".
        Package initialPackage = IAPHelper.getYearlyPackage();
        String initialIdentifier = "yearly";

        if (initialPackage == null) {
            Log.w(TAG, "Default yearly package not available, trying monthly.");
            initialPackage = IAPHelper.getMonthlyPackage();
            initialIdentifier = "monthly";
            if (initialPackage == null) {
                Log.w(TAG, "Monthly package not available, trying weekly.");
                initialPackage = IAPHelper.getWeeklyPackage();
                initialIdentifier = "weekly";
                if (initialPackage == null) {
                    Log.e(TAG, "No IAP packages available for selection!");
                }
            }
        }

        handlePackageSelection(initialPackage, initialIdentifier);

        // Each click reads the package again from IAPHelper rather than from the cached fields.
        viewBinding.yearlyCard.setOnClickListener(v -> {
            AppExtKt.firebaseAnalyticsEvent(this, "click_select_yearly", "click", "view");
            handlePackageSelection(IAPHelper.getYearlyPackage(), "yearly");
        });
        viewBinding.monthlyCard.setOnClickListener(v -> {
            AppExtKt.firebaseAnalyticsEvent(this, "click_select_monthly", "click", "view");
            handlePackageSelection(IAPHelper.getMonthlyPackage(), "monthly");
        });
        viewBinding.weeklyCard.setOnClickListener(v -> {
            AppExtKt.firebaseAnalyticsEvent(this, "click_select_weekly", "click", "view");
            handlePackageSelection(IAPHelper.getWeeklyPackage(), "weekly");
        });
    }

    private void handlePackageSelection(Package pkg, String identifier) {
        // A null package is ignored when its card was hidden by updatePackagePrices, so the
        // previous selection and button text stay as they were. If that card is still visible, the
        // null is stored and updateBuyButtonText turns it into a disabled button.
        if (pkg == null) {
            Log.w(TAG, "Attempted to select a null package for identifier: " + identifier + ". This package might not be configured or available.");
            if (viewBinding.yearlyCard.getVisibility() == View.GONE && "yearly".equals(identifier)) return;
            if (viewBinding.monthlyCard.getVisibility() == View.GONE && "monthly".equals(identifier)) return;
            if (viewBinding.weeklyCard.getVisibility() == View.GONE && "weekly".equals(identifier)) return;

        }
        selectedPackage = pkg;
        current = identifier;

        Package currentYearly = IAPHelper.getYearlyPackage();
        Package currentMonthly = IAPHelper.getMonthlyPackage();
        Package currentWeekly = IAPHelper.getWeeklyPackage();

        // Each card is marked selected only when its package equals selectedPackage; a null
        // selection clears all three.
        viewBinding.yearlyCard.setSelectedState(currentYearly != null && currentYearly.equals(selectedPackage));
        viewBinding.monthlyCard.setSelectedState(currentMonthly != null && currentMonthly.equals(selectedPackage));
        viewBinding.weeklyCard.setSelectedState(currentWeekly != null && currentWeekly.equals(selectedPackage));


        updateBuyButtonText();
    }

    // Reads the day count from an option id ending in "freetrial<N>d".
    public String getFreeDays(String productId) {
        // For "sub:freetrial3d" the part from the first "freetrial" is "freetrial3d", and the
        // characters between that prefix and the final "d" give "3". Ids without "freetrial", or
        // whose remainder does not end in "d", yield "0".
        if (productId == null || !productId.contains("freetrial")) return "0";
        String trialIdentifier = productId.substring(productId.indexOf("freetrial"));
        if (trialIdentifier.endsWith("d")) {
            try {
                // Index 9 is the length of "freetrial", so the result is whatever lies between
                // that prefix and the trailing "d".
                return trialIdentifier.substring(9, trialIdentifier.length() - 1);
            } catch (StringIndexOutOfBoundsException e) {
                return "0";
            }
        }
        return "0";
    }

    private void updateBuyButtonText() {
        // The button is enabled only for a package with a product. Its text shows the trial length
        // when the selected product has a free-trial option, and the plain buy label otherwise.
        if (selectedPackage != null && selectedPackage.getProduct() != null) {
            boolean hasTrial = hasFreeTrial();
            if (hasTrial) {
                SubscriptionOption trialOption = getCurrentSubscriptionOption();
                if (trialOption != null && trialOption.getId() != null) {
                    String trialDays = getFreeDays(trialOption.getId());
                    viewBinding.buyButton.setText(getString(R.string.start_free_trial_days, trialDays));
                } else {
                    // When the trial option has no id, the label shows 3 days.
                    viewBinding.buyButton.setText(getString(R.string.start_free_trial_days, "3"));
                    Log.w(TAG, "Trial option or its ID is null. Using default trial days.");
                }
            } else {
                viewBinding.buyButton.setText(getString(R.string.iap_buy));
            }
            // The no-payment note is shown only together with a trial.
            viewBinding.noPayContainer.setVisibility(hasTrial ? View.VISIBLE : View.GONE);
            viewBinding.buyButton.setEnabled(true);
        } else {
            viewBinding.buyButton.setText("Select an option");
            viewBinding.noPayContainer.setVisibility(View.GONE);
            viewBinding.buyButton.setEnabled(false);
            Log.w(TAG, "No package selected or selected package product is null. Buy button updated.");
        }
    }

    private void setupLoadingOverlay() {
        ViewGroup root = (ViewGroup) viewBinding.getRoot();
        // Inflating against root without attaching picks up root's layout params. The overlay is
        // then added as root's last child and starts hidden.
        loadingOverlay = getLayoutInflater().inflate(R.layout.loading_overlay, root, false);
        root.addView(loadingOverlay);
        loadingOverlay.setVisibility(View.GONE);
    }

    private void showLoading() {
        if (loadingOverlay != null) {
            loadingOverlay.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (loadingOverlay != null) {
            loadingOverlay.setVisibility(View.GONE);
        }
    }

    private void initAction() {
        // Close opens MainActivity without any purchase.
        viewBinding.btnClose.setOnClickListener(v -> AppExtension.showActivity(this, MainActivity.class, null, 200));

        viewBinding.buyButton.setOnClickListener(v -> {
            if (selectedPackage == null) {
                Log.e(TAG, "Buy button clicked but no package is selected.");
                return;
            }
            YNMAirBridge.getInstance().logCustomEvent(new Event("iap_sub_act", null, "click_buy", 0, Utils.getCommonCustomIapDataEvent(current, from)));
            Animation.bounceAnimate(v);
            // The overlay stays visible until one of the purchase callbacks hides it.
            showLoading();

            Purchases.getSharedInstance().purchase(
                    new PurchaseParams.Builder(this, selectedPackage).build(),
                    new PurchaseCallback() {
                        @Override
                        public void onCompleted(@NonNull StoreTransaction storeTransaction, @NonNull CustomerInfo customerInfo) {
                            hideLoading();
                            // IAPHelper receives the updated customer info before the events are
                            // logged and MainActivity is opened.
                            IAPHelper.setCustomerInfo(customerInfo);
                            YNMAirBridge.getInstance().logCustomEvent(new Event("iap_sub_act", null, "click_buy_success", 0, Utils.getCommonCustomIapDataEvent(current, from)));
                            // hasFreeTrial still reflects selectedPackage, so start_trial is
                            // logged only when the bought plan offered a free-trial option.
                            if (hasFreeTrial()) {
                                YNMAirBridge.getInstance().logCustomEvent(new Event("start_trial", null, current, 0, Utils.getCommonCustomIapDataEvent(null, from)));
                            }
                            YNMAirBridge.getInstance().logCustomEvent(new Event("iap_package_buy_success", null, current, 0, Utils.getCommonCustomIapDataEvent(null, from)));
                            AppExtension.showActivity(SubcriptionNewActivity.this, MainActivity.class, null, 200);
                            finish();
                        }

                        @Override
                        public void onError(@NonNull PurchasesError purchasesError, boolean userCancelled) {
                            // Errors, user cancellation included, only hide the overlay and log,
                            // so the user stays on the paywall and can choose again.
                            hideLoading();
                            Log.e(TAG, "Purchase Error: " + purchasesError.getMessage() + ", User Cancelled: " + userCancelled);
                            YNMAirBridge.getInstance().logCustomEvent(new Event("iap_sub_act", null, "click_buy_fail", 0, Utils.getCommonCustomIapDataEvent(current, from)));
                        }
                    });
        });

        viewBinding.restore.setOnClickListener(v -> {
            Animation.bounceAnimate(v);
            YNMAirBridge.getInstance().logCustomEvent(new Event("iap_sub_act", null, from + "_click_restore"));
            AppExtKt.firebaseAnalyticsEvent(this, "click_restore_purchase", "click", "view");
            onRestore();
        });

        viewBinding.policy.setOnClickListener(v -> AppExtension.showActivity(this, PolicyActivity.class, null));
        viewBinding.term.setOnClickListener(v -> AppExtension.showActivity(this, PolicyActivity.class, null));
    }

    private void onRestore() {
        // Restore counts as successful only when the returned customer info has at least one
        // active entitlement. Zero active entitlements show the failure dialog with its own
        // message.
        showLoading();
        Purchases.getSharedInstance().restorePurchases(new ReceiveCustomerInfoCallback() {
            @Override
            public void onError(@NonNull PurchasesError error) {
                hideLoading();
                Log.e(TAG, "Restore Error: " + error.getMessage());
                showRestoreFailureDialog(error.getMessage());
                YNMAirBridge.getInstance().logCustomEvent(new Event("iap_sub_act", null, from + "_restore_fail"));
            }

            @Override
            public void onReceived(@NonNull CustomerInfo customerInfo) {
                hideLoading();
                IAPHelper.setCustomerInfo(customerInfo);
                if (customerInfo.getEntitlements().getActive().size() > 0) {
                    Log.i(TAG, "Restore successful, active entitlements found.");
                    showRestoreSuccessDialog();
                    YNMAirBridge.getInstance().logCustomEvent(new Event("iap_sub_act", null, from + "_restore_success"));
                } else {
                    Log.w(TAG, "Restore completed, but no active entitlements found.");
                    showRestoreFailureDialog("No active subscriptions found.");
                    YNMAirBridge.getInstance().logCustomEvent(new Event("iap_sub_act", null, from + "_restore_no_sub"));
                }
            }
        });
    }

    /**
     * True only when every link from selectedPackage down to its free-trial option is non-null.
     */
    private boolean hasFreeTrial() {
        return selectedPackage != null
                && selectedPackage.getProduct() != null
                && selectedPackage.getProduct().getSubscriptionOptions() != null
                && selectedPackage.getProduct().getSubscriptionOptions().getFreeTrial() != null;
    }

    private SubscriptionOption getCurrentSubscriptionOption() {
        // Returns the same free-trial option that hasFreeTrial tests, or null when any link is
        // missing.
        if (selectedPackage != null && selectedPackage.getProduct() != null && selectedPackage.getProduct().getSubscriptionOptions() != null) {
            return selectedPackage.getProduct().getSubscriptionOptions().getFreeTrial();
        }
        return null;
    }
    private void showRestoreSuccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so Continue is the only way out; it opens MainActivity and finishes this
        // screen.
        builder.setTitle("Restore Successful")
                .setMessage("Your premium subscription has been successfully restored!")
                .setIcon(R.drawable.btn_changeicon)
                .setCancelable(false)
                .setPositiveButton("Continue", (dialog, which) -> {
                    dialog.dismiss();
                    AppExtension.showActivity(SubcriptionNewActivity.this, MainActivity.class, null, 200);
                    SubcriptionNewActivity.this.finish();
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void showRestoreFailureDialog(String errorMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Restore Failed")
                .setMessage("We couldn't restore your purchase.\n" + errorMessage)
                .setIcon(R.drawable.btn_back)
                .setCancelable(true)
                .setPositiveButton("OK", (dialog, which) -> {
                    dialog.dismiss();
                })
                .setNeutralButton("Try Again", (dialog, which) -> {
                    dialog.dismiss();
                    onRestore();
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
