// Stand-in for RevenueCat's Purchases (billing is not rebuilt): it answers unpaid. Customer info has
// no active entitlement, offerings list the app's four products, and every purchase ends in
// onError. Nothing here marks an entitlement active; only test code (same package) writes the map.
package com.revenuecat.purchases;

import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;
import com.revenuecat.purchases.models.Price;
import com.revenuecat.purchases.models.StoreProduct;
import com.revenuecat.purchases.models.SubscriptionOption;
import com.revenuecat.purchases.models.SubscriptionOptions;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class Purchases {
    private static Purchases sharedInstance;
    /** Entitlement states answered in customer info; the stand-in only reads it (always empty here). */
    static final Map<String, Boolean> entitlements = new HashMap<>();

    private final Offerings offerings = new Offerings(new Offering(Arrays.asList(
            new Package(new StoreProduct("com.fenlalor.princess.noadss", new Price("$19.99"), null)),
            new Package(new StoreProduct("com.fenlalor.princess.1w:1week", new Price("$2.99"), new SubscriptionOptions(null))),
            new Package(new StoreProduct("com.fenlalor.princess.1month:1month", new Price("$6.99"), new SubscriptionOptions(null))),
            new Package(new StoreProduct("com.fenlalor.princess.1year:1year", new Price("$29.99"),
                    new SubscriptionOptions(new SubscriptionOption("1year:freetrial3d")))))));

    private Purchases() {
    }

    public static synchronized Purchases configure(PurchasesConfiguration configuration) {
        sharedInstance = new Purchases();
        return sharedInstance;
    }

    public static synchronized Purchases getSharedInstance() {
        if (sharedInstance == null) throw new IllegalStateException("Purchases is not configured");
        return sharedInstance;
    }

    private static synchronized CustomerInfo customerInfo() {
        return new CustomerInfo(new HashMap<>(entitlements));
    }

    public void getCustomerInfo(ReceiveCustomerInfoCallback callback) {
        callback.onReceived(customerInfo());
    }

    public void getOfferings(ReceiveOfferingsCallback callback) {
        callback.onReceived(offerings);
    }

    public void purchase(PurchaseParams params, PurchaseCallback callback) {
        callback.onError(new PurchasesError("Billing is not available"), false);
    }

    public void restorePurchases(ReceiveCustomerInfoCallback callback) {
        callback.onReceived(customerInfo());
    }
}
