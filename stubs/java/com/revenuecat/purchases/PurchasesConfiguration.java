// Stand-in for RevenueCat's configuration: nothing is kept, no store is contacted.
package com.revenuecat.purchases;

import android.content.Context;

public class PurchasesConfiguration {
    private PurchasesConfiguration() {
    }

    public static class Builder {
        public Builder(Context context, String apiKey) {
        }

        public PurchasesConfiguration build() {
            return new PurchasesConfiguration();
        }
    }
}
