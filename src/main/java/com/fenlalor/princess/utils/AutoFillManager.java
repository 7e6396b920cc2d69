/*
 * Keeps a small quota of free auto-fill uses in private SharedPreferences and lets purchasers
 * bypass it. Premium status is queried from the purchase manager on every call. Premium users
 * therefore see Integer.MAX_VALUE remaining and never spend attempts.
 */
package com.fenlalor.princess.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenlalor.princess.utils.purchase.PurchaseManagerInApp;

public class AutoFillManager {

    private static final String PREF_NAME = "auto_fill_prefs";
    private static final String KEY_FREE_ATTEMPTS = "free_attempts";
    private static final int MAX_FREE_ATTEMPTS = 2;
    
    private SharedPreferences prefs;
    
    public AutoFillManager(Context context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        
        // Seeds only when the key is absent, so creating another instance does not restore spent
        // attempts.
        if (!prefs.contains(KEY_FREE_ATTEMPTS)) {
            prefs.edit().putInt(KEY_FREE_ATTEMPTS, MAX_FREE_ATTEMPTS).apply();
        }
    }
    
    public int getRemainingFreeAttempts() {
        if (isPremiumUser()) {
            return Integer.MAX_VALUE;
        }
        
        return prefs.getInt(KEY_FREE_ATTEMPTS, MAX_FREE_ATTEMPTS);
    }
    
    public void useFreeAttempt() {
        if (isPremiumUser()) {
            return;
        }
        
        int attempts = prefs.getInt(KEY_FREE_ATTEMPTS, MAX_FREE_ATTEMPTS);
        // Never drops below zero: 2 becomes 1, then 0, and later calls leave 0.
        if (attempts > 0) {
            prefs.edit().putInt(KEY_FREE_ATTEMPTS, attempts - 1).apply();
        }
    }
    
    public boolean hasFreeAttempts() {
        if (isPremiumUser()) {
            return true;
        }
        
        return getRemainingFreeAttempts() > 0;
    }
    
    public boolean isPremiumUser() {
        return PurchaseManagerInApp.getInstance().isPurchased();
    }
    
    public void resetFreeAttempts() {
        // Sets the count back to two whatever it was, including for premium users.
        prefs.edit().putInt(KEY_FREE_ATTEMPTS, MAX_FREE_ATTEMPTS).apply();
    }
}
