/*
 * Serves ViewPager pages from a replaceable list of BaseFragment instances, and rebuilds every
 * page whenever the data set changes.
 */
package com.misator.magnolia.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.misator.magnolia.ui.base.BaseFragment;

import java.util.List;

public class MyNoSaveFragmentStatePagerAdapter extends FragmentStatePagerAdapter {


    public List<BaseFragment> fragmentList;

    public MyNoSaveFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Only stores the list; the caller must call notifyDataSetChanged before the pager picks it
     * up.
     */
    public void setFragmentList(List<BaseFragment> fragmentList) {
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // getCount is 0 for a null or empty list, so the pager asks for no item in that case.
        if (fragmentList == null || fragmentList.size() == 0) {
            return null;
        }
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        if (fragmentList == null) {
            return 0;
        }
        return fragmentList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged destroy each current fragment
        // and call getItem again. A new list therefore replaces all pages, rather than the old
        // fragments staying at their positions.
        return POSITION_NONE;
    }
}
