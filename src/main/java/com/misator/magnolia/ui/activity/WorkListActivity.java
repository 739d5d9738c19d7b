/*
 * Shows work orders split across four status tabs, with a horizontal strip of communities above
 * them and a right-side drawer that holds a filter screen. initView sets up the community strip,
 * throttled click handlers and four WorkListFragment pages that all receive communityList, then
 * binds the MagicIndicator tab bar to the ViewPager. initData fetches business types, and only
 * when that request succeeds does it place a WorkScreenFragment, built from the communities and
 * the fetched types, into the drawer frame. A WorkScreenEvent closes the drawer, and a
 * SelectCommunityEvent replaces the strip's contents.
 */
package com.misator.magnolia.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.misator.magnolia.R;
import com.misator.magnolia.api.AppRequest;
import com.misator.magnolia.api.BaseCallModel;
import com.misator.magnolia.api.HttpResultObserver;
import com.misator.magnolia.api.RetrofitClient;
import com.misator.magnolia.api.SchedulersUtils;
import com.misator.magnolia.bean.AutoCommunityResponse;
import com.misator.magnolia.bean.BusiItemResponse;
import com.misator.magnolia.bean.event.SelectCommunityEvent;
import com.misator.magnolia.bean.event.WorkScreenEvent;
import com.misator.magnolia.ui.adapter.WorkHeadCommunityAdapter;
import com.misator.magnolia.ui.base.BaseActivity;
import com.misator.magnolia.ui.base.MyFragmentPagerAdapter;
import com.misator.magnolia.ui.fragment.WorkListFragment;
import com.misator.magnolia.ui.fragment.WorkScreenFragment;
import com.misator.magnolia.util.MColorTransitionPagerTitleView;
import com.misator.magnolia.util.SizeUtils;
import com.jaeger.library.StatusBarUtil;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkListActivity extends BaseActivity
{
    /**
     * Filled from the launching intent by the router injector. The same list is handed to the
     * strip, every tab fragment, the create route and the filter fragment.
     */
    ArrayList<AutoCommunityResponse> communityList;
    
    RelativeLayout rlBack;
    RecyclerView recycler;
    MagicIndicator indicator;
    ViewPager pager;
    DrawerLayout slid;
    RelativeLayout rlScreen;
    FrameLayout frame;
    RelativeLayout rlAdd;

    private CommonNavigator commonNavigator;
    private MyFragmentPagerAdapter pagerAdapter;
    private WorkHeadCommunityAdapter communityAdapter;
    /**
     * Titles are in pager order, and index i here must match fragments.get(i). The four titles
     * line up with the status_key values -1, 1, 2 and 3 given to the fragments in initView.
     */
    private String[] tabNames = new String[]{"全部", "待我处理", "处理中", "处理完成"};

    /**
     * Unselected and selected tab title colors, then the indicator line color.
     */
    int selectColor = Color.parseColor("#333333");
    int normalColor = Color.parseColor("#666666");
    int blue = Color.parseColor("#1890FF");

    private AppRequest mRequest =
            RetrofitClient.getInstance().create(AppRequest.class);
    /**
     * Tab fragments in the order initView adds them. initView appends without clearing, so each
     * call adds four more pages.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getContentLayout()
    {
        return R.layout.activity_work_list_layout;
    }


    @Override
    protected void initView()
    {
        StatusBarUtil.setLightMode(this);

        communityAdapter =
                new WorkHeadCommunityAdapter(R.layout.view_work_community_item_layout);
        // Horizontal, not reversed, so the communities scroll sideways in list order.
        recycler.setLayoutManager(new LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false));
        recycler.setAdapter(communityAdapter);
        communityAdapter.setNewData(communityList);

        // throttleFirst passes the first click and drops any others within the next second, so a
        // double tap does not finish or navigate twice.
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    finish();
                });

        RxView.clicks(rlScreen)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    slid.openDrawer(Gravity.RIGHT);
                });
        RxView.clicks(rlAdd)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Opens the create route and passes the same community list along.
                    ARouter.getInstance()
                            .build("/activity/create/warranty")
                            .withParcelableArrayList("community_list_key",
                                    communityList)
                            .navigation();
                });

        // Each tab uses the same list route with a different status_key: -1 for the first tab,
        // titled 全部, then 1, 2 and 3. The route must resolve to a WorkListFragment, or the cast
        // throws ClassCastException.
        WorkListFragment fragment0 = (WorkListFragment) ARouter.getInstance()
                .build("/fragment/work/list")
                .withInt("status_key", -1)
                .withParcelableArrayList("community_list_key", communityList)
                .navigation();

        WorkListFragment fragment1 = (WorkListFragment) ARouter.getInstance()
                .build("/fragment/work/list")
                .withInt("status_key", 1)
                .withParcelableArrayList("community_list_key", communityList)
                .navigation();

        WorkListFragment fragment2 = (WorkListFragment) ARouter.getInstance()
                .build("/fragment/work/list")
                .withInt("status_key", 2)
                .withParcelableArrayList("community_list_key", communityList)
                .navigation();

        WorkListFragment fragment3 = (WorkListFragment) ARouter.getInstance()
                .build("/fragment/work/list")
                .withInt("status_key", 3)
                .withParcelableArrayList("community_list_key", communityList)
                .navigation();

        fragments.add(fragment0);
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);

        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        // The offscreen limit set next works out to 4 * 2 - 1 = 7 pages on each side, which is
        // above the 3 needed for four pages, so no tab fragment is torn down while swiping.
        pager.setAdapter(pagerAdapter);
        // 预加载全部Fragments
        pager.setOffscreenPageLimit(fragments.size() * 2 - 1);

        initCommonNavigator();
    }

    @Override
    protected void initData()
    {
        // bindToLifecycle ties the request to the activity's lifecycle, so its callbacks stop once
        // the activity ends. The empty string is passed to getBusiType unchanged.
        mRequest.getBusiType("").compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<List<BusiItemResponse>>()
                {

                    @Override
                    protected void onSuccess(
                            BaseCallModel<List<BusiItemResponse>> model)
                    {
                        // The data is copied into an ArrayList because withParcelableArrayList
                        // takes that type. model.getData() must be non-null here, because the
                        // ArrayList copy constructor throws NullPointerException on null.
                        ArrayList<BusiItemResponse> busiList =
                                new ArrayList<>(model.getData());
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        WorkScreenFragment fragment = (WorkScreenFragment) ARouter.getInstance()
                                .build("/fragment/work/screen")
                                .withParcelableArrayList("community_list_key",
                                communityList)
                                .withParcelableArrayList("choose_busi_key",
                                busiList)
                                .navigation();
                        // Replaces the one a screen restored from saved state already holds.
                        ft.replace(R.id.frame, fragment);
                        // commitAllowingStateLoss lets the transaction go through even when the
                        // response arrives after the activity has saved its state, where commit
                        // would throw IllegalStateException. The cost is that this change may not
                        // survive a later restore.
                        ft.commitAllowingStateLoss();
                    }

                    @Override
                    protected void onFail(String errMsg)
                    {

                    }
                });
    }

    private void initCommonNavigator()
    {
        commonNavigator = new CommonNavigator(this);

        // Adjust mode spreads the four titles across the bar's full width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter()
        {
            @Override
            public int getCount()
            {
                // tabNames is assigned at construction, so this gives 4. The null branch would
                // leave the bar empty.
                return tabNames == null ? 0 : tabNames.length;
            }

            @Override
            public float getTitleWeight(Context context, int index)
            {
                return super.getTitleWeight(context, index);
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index)
            {
                // Used as a ColorTransitionPagerTitleView, which blends between normalColor and
                // selectColor as the pager scrolls.
                ColorTransitionPagerTitleView mTitleView = new MColorTransitionPagerTitleView(context);
                mTitleView.setNormalColor(normalColor);
                mTitleView.setSelectedColor(selectColor);
                mTitleView.setText(tabNames[index]);
                // The dimension is read in pixels and passed through SizeUtils.px2sp, because the
                // one-argument setTextSize takes sp.
                mTitleView.setTextSize(SizeUtils.px2sp(getResources()
                        .getDimensionPixelSize(R.dimen.text_size_big)));
                mTitleView.setOnClickListener(view -> {
                    // Moves the indicator to the tapped index with zero offset right away, then
                    // switches the pager; the pager's own callbacks arrive afterwards through
                    // ViewPagerHelper.
                    indicator.onPageSelected(index);
                    indicator.onPageScrolled(index,0,0);
                    pager.setCurrentItem(index);
                });
                return mTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context)
            {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed lineWidth under each title instead of
                // matching the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(blue);

                float lineWidth =
                        getResources().getDimensionPixelSize(R.dimen.indicator_with);
                float lineHeight =
                        getResources().getDimensionPixelSize(R.dimen.indicator_height);
                indicator.setLineWidth(lineWidth);
                indicator.setLineHeight(lineHeight);
                return indicator;
            }
        });

        indicator.setNavigator(commonNavigator);

        // Forwards the pager's scroll and selection callbacks to the indicator, so swiping moves
        // the line and recolors the titles.
        ViewPagerHelper.bind(indicator, pager);
    }

    /**
     * EventBus delivers both events on the main thread, so the handlers can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void screen(WorkScreenEvent e)
    {
        if (e != null)
        {
            slid.closeDrawer(Gravity.RIGHT);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectCommunity(SelectCommunityEvent e)
    {
        if (e != null)
        {
            // Only the strip changes: the tab fragments and communityList keep the list the
            // activity was launched with.
            communityAdapter.setNewData(e.getSelectCommunity());
            communityAdapter.notifyDataSetChanged();
        }
    }
}
