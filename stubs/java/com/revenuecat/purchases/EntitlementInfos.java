// Stand-in for RevenueCat's entitlement map: all known entitlements and the active ones.
package com.revenuecat.purchases;

import java.util.HashMap;
import java.util.Map;

public class EntitlementInfos {
    private final Map<String, EntitlementInfo> all = new HashMap<>();
    private final Map<String, EntitlementInfo> active = new HashMap<>();

    EntitlementInfos(Map<String, Boolean> states) {
        for (Map.Entry<String, Boolean> e : states.entrySet()) {
            // Keeps only the active flag; RevenueCat's entitlement also carries product and dates.
            EntitlementInfo info = new EntitlementInfo(e.getValue());
            all.put(e.getKey(), info);
            if (info.isActive()) active.put(e.getKey(), info);
        }
    }

    public EntitlementInfo get(String identifier) {
        return all.get(identifier);
    }

    public Map<String, EntitlementInfo> getActive() {
        return active;
    }
}
