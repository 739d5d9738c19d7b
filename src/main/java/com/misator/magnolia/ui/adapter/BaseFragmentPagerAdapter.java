/*
 * Pages through a list of fragments supplied by the caller. setFragments stores the list, and
 * getCount and getItem read from it. destroyItem does nothing, so pages that leave the range are
 * never detached.
 */
package com.misator.magnolia.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragmentList;

    /**
     * Keeps the list reference itself without copying it, and does not notify the pager, so the
     * caller must call notifyDataSetChanged.
     */
    public void setFragments(List<Fragment> list) {
        this.fragmentList = list;
    }

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // With a null or empty list there is no fragment to return; getCount is 0 in that case, so
        // this only guards.
        if (null == this.fragmentList || fragmentList.size() == 0) return null;
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return null == fragmentList ? 0 : fragmentList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
}
