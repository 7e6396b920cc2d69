// Stand-in for RevenueCat's store product: id, price and (for subscriptions) its options.
package com.revenuecat.purchases.models;

/**
 * A concrete class here, unlike the library's StoreProduct interface.
 */
public class StoreProduct {
    private final String id;
    private final Price price;
    private final SubscriptionOptions subscriptionOptions;

    public StoreProduct(String id, Price price, SubscriptionOptions subscriptionOptions) {
        this.id = id;
        this.price = price;
        this.subscriptionOptions = subscriptionOptions;
    }

    public String getId() {
        return id;
    }

    public Price getPrice() {
        return price;
    }

    public SubscriptionOptions getSubscriptionOptions() {
        return subscriptionOptions;
    }
}
