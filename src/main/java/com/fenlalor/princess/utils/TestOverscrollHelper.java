package com.fenlalor.princess.utils;

import android.util.Log;

import androidx.fragment.app.Fragment;

/**
 * Helper class to test and verify overscroll functionality.
 */
public class TestOverscrollHelper {
    
    private static final String TAG = "OverscrollTest";
    
    /**
     * Call this method to log overscroll events for testing
     */
    public static void logOverscroll(String direction, String fragmentName) {
        Log.d(TAG, "Overscroll detected: " + direction + " in " + fragmentName);
    }
    
    /**
     * Test hook for overscroll feedback; currently shows nothing
     */
    public static void showOverscrollToast(Fragment fragment, String message) {
        if (fragment != null) {
            fragment.getContext();
        }
    }
    
    /**
     * Helper method to check if overscroll should work in current context
     */
    public static boolean canSwitchCategory(int currentIndex, int maxIndex, String direction) {
        // Direction must be exactly "next" or "previous"; anything else, including null, returns
        // false. maxIndex is the last valid index, so currentIndex 3 with maxIndex 3 cannot go
        // next.
        if ("next".equals(direction)) {
            return currentIndex < maxIndex;
        } else if ("previous".equals(direction)) {
            return currentIndex > 0;
        }
        return false;
    }
    
    /**
     * Debug helper to check ViewPager state
     */
    public static void debugViewPagerState(androidx.viewpager.widget.ViewPager viewPager) {
        if (viewPager != null) {
            // A missing adapter is logged as count 0, and a null ViewPager logs nothing.
            Log.d(TAG, "ViewPager: Current item = " + viewPager.getCurrentItem() + 
                  ", Adapter count = " + (viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0));
        }
    }
}
