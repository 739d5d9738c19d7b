// Stand-in for MagicIndicator (not served): feeds a ViewPager's page changes to the indicator.
package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

public class ViewPagerHelper {

    public static void bind(final MagicIndicator indicator, ViewPager pager) {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
        // This stub also pushes the current page at once; MagicIndicator's bind only adds the
        // listener.
        indicator.onPageSelected(pager.getCurrentItem());
        indicator.onPageScrolled(pager.getCurrentItem(), 0, 0);
    }
}
