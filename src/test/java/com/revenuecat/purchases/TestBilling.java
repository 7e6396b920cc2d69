package com.revenuecat.purchases;

/** Test code alone sets the billing stand-in paid: the app's no-ads entitlement becomes active (or not). */
public final class TestBilling {
    private TestBilling() {
    }

    public static void setPaid(boolean paid) {
        synchronized (Purchases.class) {
            Purchases.entitlements.put("no_ads", paid);
        }
    }
}
