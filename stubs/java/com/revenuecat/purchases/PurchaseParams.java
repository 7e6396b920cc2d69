// Stand-in for RevenueCat's purchase parameters: the package to buy.
package com.revenuecat.purchases;

import android.app.Activity;

public class PurchaseParams {
    private PurchaseParams() {
    }

    public static class Builder {
        public Builder(Activity activity, Package packageToPurchase) {
        }

        public PurchaseParams build() {
            return new PurchaseParams();
        }
    }
}
