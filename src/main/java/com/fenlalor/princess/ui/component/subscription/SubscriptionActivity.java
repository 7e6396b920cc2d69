/*
 * Sells a one-time lifetime package from IAPHelper through RevenueCat and records the launch
 * source for analytics. initDefine reads the "from" extra before initAction wires the buttons. The
 * price text and the purchase are handled only when a lifetime package exists. After a completed
 * purchase, the "no_ads" entitlement decides the "enable_ads" flag saved in SharedPref, and then
 * MainActivity opens.
 */
package com.fenlalor.princess.ui.component.subscription;

import androidx.annotation.NonNull;

import co.ab180.airbridge.event.Event;

import com.ads.nomyek_admob.event.YNMAirBridge;
import com.fenlalor.princess.R;
import com.fenlalor.princess.databinding.ActivitySubscriptionBinding;
import com.fenlalor.princess.ui.bases.BaseActivity;
import com.fenlalor.princess.ui.component.main.MainActivity;
import com.fenlalor.princess.utils.Animation;
import com.fenlalor.princess.utils.AppExtKt;
import com.fenlalor.princess.utils.AppExtension;
import com.fenlalor.princess.utils.IAPHelper;
import com.fenlalor.princess.utils.SharedPref;
import com.fenlalor.princess.utils.Utils;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.PurchaseParams;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.models.StoreTransaction;

public class SubscriptionActivity extends BaseActivity<ActivitySubscriptionBinding> {
    @Override
    protected int getLayoutActivity() {
        return R.layout.activity_subscription;
    }

    /**
     * Launch source from the intent; it stays null when the extra is missing, and nameView is then
     * plain "iap".
     */
    String from;

    @Override
    protected void initViews() {
        initDefine();
        initAction();
    }

    private void initDefine() {
        from = getIntent().getStringExtra("from");
        if (from != null)
            nameView = "iap_" + from;
        else
            nameView = "iap";

        AppExtKt.firebaseAnalyticsEvent(this, "view_purchase", "view", "view");
        YNMAirBridge.getInstance().logCustomEvent(new Event("iap_one_time_act", null, "view", 0, Utils.getCommonCustomIapDataEvent(null, from)));

    }

    private void initAction() {

        viewBinding.btnClose.setOnClickListener(v -> {
            AppExtension.showActivity(SubscriptionActivity.this, MainActivity.class, null, 200);
        });

        // Without a lifetime package the price keeps its layout text, and the buy button only logs
        // and animates.
        if (IAPHelper.getLifeTimePackage() != null)
            viewBinding.textPrice.setText(IAPHelper.getLifeTimePackage().getProduct().getPrice().getFormatted());
        viewBinding.buyNow.setOnClickListener(v -> {
            YNMAirBridge.getInstance().logCustomEvent(new Event("iap_one_time_act", null, "click_buy", 0, Utils.getCommonCustomIapDataEvent(null, from)));
            AppExtKt.firebaseAnalyticsEvent(SubscriptionActivity.this, "click_close_iap", "click", "view");
            Animation.bounceAnimate(v);
            if (IAPHelper.getLifeTimePackage() != null)
                Purchases.getSharedInstance().purchase(
                        new PurchaseParams.Builder(this, IAPHelper.getLifeTimePackage()).build(), new PurchaseCallback() {
                            @Override
                            public void onCompleted(@NonNull StoreTransaction storeTransaction, @NonNull CustomerInfo customerInfo) {
                                // Ads are disabled only when the "no_ads" entitlement exists and
                                // is active; any other outcome, including a missing entitlement,
                                // saves enable_ads as true.
                                if (customerInfo.getEntitlements().get("no_ads") != null && customerInfo.getEntitlements().get("no_ads").isActive()) {
                                    SharedPref.saveBoolean("enable_ads", false);
                                } else {
                                    SharedPref.saveBoolean("enable_ads", true);
                                }
                                AppExtension.showActivity(SubscriptionActivity.this, MainActivity.class, null, 200);
                                YNMAirBridge.getInstance().logCustomEvent(new Event("iap_one_time_act", null, "click_buy_success", 0, Utils.getCommonCustomIapDataEvent(null, from)));
                            }

                            @Override
                            public void onError(@NonNull PurchasesError purchasesError, boolean userCancelled) {
                                // Failures, cancellations included, are only logged, and the
                                // screen stays open.
                                YNMAirBridge.getInstance().logCustomEvent(new Event("iap_one_time_act", null, "click_buy_fail", 0, Utils.getCommonCustomIapDataEvent(null, from)));
                            }
                        });

        });
    }
}
