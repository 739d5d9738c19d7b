/*
 * Checks that the photo viewer, opened by route, starts at the given page and that its page
 * counter follows the pager, and that the home screen's carport entry opens the carport screen
 * with its empty-list message.
 */
package com.misator.magnolia.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.misator.magnolia.AppTestBase;
import com.misator.magnolia.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

/** J45 and J46: the photo viewer and the carport screen, after log-in. */
public class PhotosAndCarportTest extends AppTestBase {

    @Test
    public void photosOpenAtTheGivenPositionAndCountPages() {
        mainScreen("13800000001", "Magnolia01");
        // The route gets three photo URLs and a zero-based start position of 1.
        ARouter.getInstance().build("/activity/show/photo")
                .withStringArrayList("photo_url", new ArrayList<>(Arrays.asList("file:///a.jpg", "file:///b.jpg", "file:///c.jpg")))
                .withInt("photo_position", 1)
                .navigation();
        Activity photos = next();
        ViewPager pager = photos.findViewById(R.id.viewpager);
        TextView position = photos.findViewById(R.id.tv_position);
        assertEquals(1, pager.getCurrentItem());
        // The counter is one-based, so position 1 of 3 reads 2/3.
        assertEquals("2/3", position.getText().toString());
        pager.setCurrentItem(2);
        // Moving the pager updates the counter.
        assertEquals("3/3", position.getText().toString());
    }

    @Test
    public void homeCarportEntryOpensCarportScreen() {
        mainScreen("13800000001", "Magnolia01").findViewById(R.id.tv_carport).performClick();
        Activity carport = next();
        assertTrue(carport instanceof CarportManageActivity);
        // The carport screen shows its no-data text, as the server has no carports.
        assertTrue(texts(carport.getWindow().getDecorView()).contains("暂无车位数据"));
    }
}
