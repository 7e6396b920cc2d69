// Stand-in for RevenueCat's subscription options: the free-trial option, if any.
package com.revenuecat.purchases.models;

public class SubscriptionOptions {
    private final SubscriptionOption freeTrial;

    public SubscriptionOptions(SubscriptionOption freeTrial) {
        this.freeTrial = freeTrial;
    }

    public SubscriptionOption getFreeTrial() {
        return freeTrial;
    }
}
