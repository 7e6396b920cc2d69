package com.fenlalor.princess.utils.purchase;

import com.fenlalor.princess.utils.SharedPref;

/**
 * The one purchase state that every premium check reads: IAPHelper and the purchase screens
 * record it as the "enable_ads" preference, false once the no-ads entitlement is active.
 */
public class PurchaseManagerInApp {
    private static final PurchaseManagerInApp INSTANCE = new PurchaseManagerInApp();

    public static PurchaseManagerInApp getInstance() {
        return INSTANCE;
    }

    public boolean isPurchased() {
        return !SharedPref.readBoolean("enable_ads", true);
    }
}
