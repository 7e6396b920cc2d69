// Stand-in for RevenueCat's customer info: the entitlements, and an expiration date a year ahead
// when one is active.
package com.revenuecat.purchases;

import java.util.Date;
import java.util.Map;

public class CustomerInfo {
    private final EntitlementInfos entitlements;

    CustomerInfo(Map<String, Boolean> entitlementStates) {
        this.entitlements = new EntitlementInfos(entitlementStates);
    }

    public EntitlementInfos getEntitlements() {
        return entitlements;
    }

    public Date getLatestExpirationDate() {
        return entitlements.getActive().isEmpty() ? null
                : new Date(System.currentTimeMillis() + 365L * 24 * 60 * 60 * 1000);
    }
}
