// Stand-in for RevenueCat's subscription option: its id ("basePlan:offer").
package com.revenuecat.purchases.models;

public class SubscriptionOption {
    private final String id;

    public SubscriptionOption(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
