/*
 * Pager adapter serving fragments from a list given through setFragments; a null or empty list
 * gives a count of 0 and getItem returns null.
 */
package com.misator.magnolia.ui.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragmentList;
    public MyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);

    }

    /**
     * Keeps the caller's list itself, so later changes to that list change what the adapter
     * serves.
     */
    public void setFragments(List<Fragment> fragments){
        this.fragmentList = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        if (fragmentList == null || fragmentList.size() == 0){
            return null;
        }
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
