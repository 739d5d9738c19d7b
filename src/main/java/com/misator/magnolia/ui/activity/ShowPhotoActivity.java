/*
 * A full-screen pager over a list of picture addresses. It opens at a given index and shows a
 * one-based current/total counter that updates as pages change. All input comes from the intent,
 * so initData has nothing to load.
 */
package com.misator.magnolia.ui.activity;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.misator.magnolia.R;
import com.misator.magnolia.ui.adapter.PicPagerAdapter;
import com.misator.magnolia.ui.base.BaseActivity;
import com.misator.magnolia.util.widget.MyViewPage;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class ShowPhotoActivity extends BaseActivity {
    @Override
    protected int getContentLayout() {
        return R.layout.activity_show_photo_layout;
    }

    @Autowired(name = "photo_position")
    int position;

    @BindView(R.id.viewpager)
    MyViewPage viewpager;

    @BindView(R.id.ll_back)
    LinearLayout llBack;

    @BindView(R.id.tv_position)
    TextView tvPosition;

    @Autowired(name = "photo_url")
    ArrayList<String> picInfos;

    private PicPagerAdapter myPagerAdapter;

    @Override
    protected void initView() {
        // The counter is one-based, so position 0 with three pictures shows 1/3. picInfos must be
        // non-null at this point.
        tvPosition.setText((position + 1) + "/" + picInfos.size());
        myPagerAdapter = new PicPagerAdapter(this,picInfos);
        viewpager.setAdapter(myPagerAdapter);
        // Setting the limit to the list size keeps every page alive, so swiping back and forth
        // does not recreate pages.
        viewpager.setOffscreenPageLimit(picInfos.size());
        viewpager.setCurrentItem(position);
        RxView.clicks(llBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> finish());
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tvPosition.setText((position + 1) + "/" + picInfos.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {

    }
}
