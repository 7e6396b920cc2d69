/*
 * Gives a ViewPager one HomeListFragment per position. The page count is fixed at construction and
 * defaults to 1. As a FragmentStatePagerAdapter it can drop pages and recreate them through
 * getItem.
 */
package com.fenlalor.princess.ui.component.homelist;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class HomeListPagerAdapter extends FragmentStatePagerAdapter {

    private int numberOfPage = 1;

    public HomeListPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    public HomeListPagerAdapter(@NonNull FragmentManager fm, int numberOfPage) {
        super(fm);
        this.numberOfPage = numberOfPage;
    }

    public HomeListPagerAdapter(@NonNull FragmentManager fm, int behavior, int numberOfPage) {
        super(fm, behavior);
        this.numberOfPage = numberOfPage;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The position becomes the fragment's category index.
        return HomeListFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return numberOfPage;
    }
}
