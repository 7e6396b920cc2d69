/*
 * Keeps fragments in the order they were added. The page at position n is the n-th fragment added,
 * and the page count is the size of the list.
 */
package com.fenlalor.princess.ui.bases;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager2 adapter over fragments added one by one with addFrag.
 */
public class ViewPagerAddFragmentsAdapter extends FragmentStateAdapter {
    private final List<Fragment> fragments = new ArrayList<>();

    public ViewPagerAddFragmentsAdapter(FragmentActivity activity, FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    /**
     * This method does not notify the adapter. Fragments should be added before the adapter is
     * attached to a ViewPager2, or the pager's item count will be out of date.
     */
    public void addFrag(Fragment fragment) {
        fragments.add(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
