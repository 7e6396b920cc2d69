/*
 * Keeps the app's in-app purchase state in static fields shared across the process. loadIAP starts
 * two asynchronous RevenueCat requests: the customer-info result goes through setCustomerInfo,
 * which derives the ad-free flag, and the offerings result is matched by product id into one of
 * four package slots. Callers read these through the getters. The values are null, or false for
 * isActive, until the matching callback has run, so callers need to handle a missing package.
 */
package com.fenlalor.princess.utils;

import android.util.Log;

import androidx.annotation.NonNull;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;

import java.util.List;

public class IAPHelper {
    /**
     * True only while the "no_ads" entitlement is active in the latest customer info;
     * setCustomerInfo always sets it together with the opposite "enable_ads" preference.
     */
    public static boolean isActive;
    public static String YearlyID = "com.fenlalor.princess.1year:1year";
    public static String MonthlyID = "com.fenlalor.princess.1month:1month";
    public static String WeeklyID = "com.fenlalor.princess.1w:1week";
    public static String LifeTimeID = "com.fenlalor.princess.noadss";

    /**
     * Filled by the offerings callback in loadIAP; a slot stays null if the current offering has
     * no package with that product id.
     */
    static Package lifeTimePackage;
    static Package weeklyPackage;
    static Package monthlyPackage;
    static Package yearlyPackage;
    static CustomerInfo customerInfo;


    public static void setLifeTimePackage(Package lifeTimePackage) {
        IAPHelper.lifeTimePackage = lifeTimePackage;
    }

    public static void setWeeklyPackage(Package weeklyPackage) {
        IAPHelper.weeklyPackage = weeklyPackage;
    }

    public static void setMonthlyPackage(Package monthlyPackage) {
        IAPHelper.monthlyPackage = monthlyPackage;
    }

    public static void setYearlyPackage(Package yearlyPackage) {
        IAPHelper.yearlyPackage = yearlyPackage;
    }

    public static void setCustomerInfo(CustomerInfo customerInfo) {
        IAPHelper.customerInfo = customerInfo;
        // A missing entitlement (get returns null) is treated like an inactive one, so ads are
        // switched back on whenever the entitlement is absent or expired.
        if (customerInfo.getEntitlements().get("no_ads") != null && customerInfo.getEntitlements().get("no_ads").isActive()) {
            SharedPref.saveBoolean("enable_ads", false);
            isActive = true;
        } else {
            SharedPref.saveBoolean("enable_ads", true);
            isActive = false;
        }
    }

    public static Package getLifeTimePackage() {
        return lifeTimePackage;
    }

    public static Package getWeeklyPackage() {
        return weeklyPackage;
    }

    public static Package getYearlyPackage() {
        return yearlyPackage;
    }

    public static Package getMonthlyPackage() {
        return monthlyPackage;
    }

    public static CustomerInfo getCustomerInfo() {
        return customerInfo;
    }

    public static void loadIAP() {
        // Failing this request leaves isActive and the saved preference as they were.
        Purchases.getSharedInstance().getCustomerInfo(new ReceiveCustomerInfoCallback() {
            @Override
            public void onReceived(@NonNull CustomerInfo customerInfo) {
                setCustomerInfo(customerInfo);
            }

            @Override
            public void onError(@NonNull PurchasesError purchasesError) {

            }
        });
        Purchases.getSharedInstance().getOfferings(new ReceiveOfferingsCallback() {
            @Override
            public void onReceived(@NonNull Offerings offerings) {
                // With no current offering, no package slot is touched.
                if (offerings.getCurrent() != null) {
                    List<Package> list = offerings.getCurrent().getAvailablePackages();
                    for (Package p : list) {
                        // Exact string comparison against the ID constants; packages with any
                        // other id are ignored, and a repeated id overwrites the earlier package
                        // in that slot.
                        String productId = p.getProduct().getId();
                        if (productId.equals(LifeTimeID)) {
                            setLifeTimePackage(p);
                        } else if (productId.equals(WeeklyID)) {
                            setWeeklyPackage(p);
                        } else if (productId.equals(MonthlyID)) {
                            setMonthlyPackage(p);
                        } else if (productId.equals(YearlyID)) {
                            setYearlyPackage(p);
                        }
                    }
                }
            }

            @Override
            public void onError(@NonNull com.revenuecat.purchases.PurchasesError purchasesError) {
                Log.d("IAPHelper", "Error loading offerings: " + purchasesError.getMessage());

            }
        });
    }
}
