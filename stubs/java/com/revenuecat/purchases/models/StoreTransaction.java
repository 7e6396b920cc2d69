// Stand-in for RevenueCat's store transaction: a type only (no purchase ever completes).
package com.revenuecat.purchases.models;

public class StoreTransaction {
    private StoreTransaction() {
    }
}
