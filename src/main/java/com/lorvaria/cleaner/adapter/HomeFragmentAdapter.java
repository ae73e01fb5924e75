/*
 * Supplies the home tab fragments to a pager from one internal list, which setFragments replaces
 * as a whole.
 */
package com.lorvaria.cleaner.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页tab的Fragment适配器
 */
public class HomeFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments = new ArrayList<>();

    public HomeFragmentAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public void setFragments(List<Fragment> fragments) {
        // The references are copied into this list, so later changes to the caller's list do not
        // reach the pager. A null argument leaves the list empty.
        mFragments.clear();
        if (fragments != null) {
            mFragments.addAll(fragments);
        }
        // Makes the pager read the new count and items after the replace.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
