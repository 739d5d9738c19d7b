/*
 * Lets the user pick a community, then a building, then a unit. The chosen community's building
 * tree is fetched, its first building is selected, and the pager gets one page and one tab per
 * unit of that building. initView sets the default community and wires throttled clicks. initData
 * shows the community name and requests the tree, and a pick in the community dialog calls it
 * again. updateBuildingView posts the building list in a CommunitySelectEvent. A
 * BuildingSelectEvent received on the main thread swaps the building and rebuilds the unit pages,
 * and the search button posts the typed house name in a UnitSearchEvent.
 */
package com.misator.magnolia.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.misator.magnolia.R;
import com.misator.magnolia.api.AppRequest;
import com.misator.magnolia.api.BaseCallModel;
import com.misator.magnolia.api.HttpResultObserver;
import com.misator.magnolia.api.RetrofitClient;
import com.misator.magnolia.api.SchedulersUtils;
import com.misator.magnolia.bean.AutoCommunityResponse;
import com.misator.magnolia.bean.BuildingResponse;
import com.misator.magnolia.bean.UnitResponse;
import com.misator.magnolia.bean.event.BuildingSelectEvent;
import com.misator.magnolia.bean.event.CommunitySelectEvent;
import com.misator.magnolia.bean.event.UnitSearchEvent;
import com.misator.magnolia.ui.adapter.CommunityItemAdapter;
import com.misator.magnolia.ui.adapter.MyNoSaveFragmentStatePagerAdapter;
import com.misator.magnolia.ui.base.BaseActivity;
import com.misator.magnolia.ui.base.BaseFragment;
import com.misator.magnolia.util.ToastUtils;
import com.misator.magnolia.util.widget.AttributesShow;
import com.misator.magnolia.util.widget.MyDialog;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import me.jessyan.autosize.utils.AutoSizeUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChargeUnitActivity extends BaseActivity {

    TextView tvCommunityName;
    TextView tvBuilding;
    MagicIndicator indicator;
    ViewPager vp;
    DrawerLayout slid;
    TextView tvSearch;
    EditText etHouse;
    RelativeLayout rlBack;
    /**
     * Unit pages, handed once to the pager adapter in initView; updateUnitView refills this same
     * list and then notifies that adapter.
     */
    List<BaseFragment> fragments = new ArrayList<>();
    private MyNoSaveFragmentStatePagerAdapter pagerAdapter;

    /**
     * Filled by the ARouter injector from the "community_key" extra, so it can be null.
     */
    ArrayList<AutoCommunityResponse> communityList;

    /**
     * The selected community; its id keys the unit-tree request and is passed to every unit
     * fragment.
     */
    AutoCommunityResponse communityResponse;
    /**
     * Retrofit service created when the activity object is constructed.
     */
    private AppRequest request = RetrofitClient.getInstance().create(AppRequest.class);
    /**
     * Unit behind each tab, index-aligned with fragments: tab i titles page i.
     */
    private List<UnitResponse> titleList = new ArrayList<>();

    /**
     * Buildings from the last successful tree response; null or empty leaves the shown pages
     * unchanged.
     */
    private List<BuildingResponse> buildingList;
    /**
     * Building whose units are on the pager, set by updateBuildingView or a BuildingSelectEvent.
     */
    private BuildingResponse building;

    /**
     * Set by the view binding from color resources; orange marks the selected tab title, gray the
     * others.
     */
    int colorOrange;
    int colorGray;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_charge_unit_layout;
    }

    @Override
    protected void initView() {
        // The first community becomes the default and is flagged selected so the dialog list shows
        // it. A null or empty list leaves communityResponse null, and initData then does nothing.
        if (communityList != null && communityList.size() > 0) {
            communityResponse = communityList.get(0);
            communityResponse.setSelect(true);
        }

        // throttleFirst lets only the first click in each second through, so quick repeat taps act
        // once.
        RxView.clicks(tvBuilding)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    slid.openDrawer(Gravity.RIGHT);
                });

        RxView.clicks(tvCommunityName)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    showCommunityDialog();
                });

        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> finish());

        RxView.clicks(tvSearch)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Only posts the trimmed house name, possibly empty; filtering is left to the
                    // event's subscribers.
                    UnitSearchEvent searchEvent = new UnitSearchEvent();
                    String name = etHouse.getText().toString().trim();
                    searchEvent.setHouseName(name);
                    EventBus.getDefault().post(searchEvent);
                });

        // Built once over the shared fragments list; pages appear only after updateUnitView fills
        // it.
        pagerAdapter = new MyNoSaveFragmentStatePagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragmentList(fragments);
        vp.setAdapter(pagerAdapter);
    }

    /**
     * Shows a bottom dialog listing the communities with a name filter. Picking a row makes it the
     * sole selected community, reloads through initData and closes the dialog.
     */
    private void showCommunityDialog() {
        // Opened without the "community_key" extra, the picker lists no communities.
        if (communityList == null) {
            communityList = new ArrayList<>();
        }
        MyDialog dialog = new MyDialog(this, R.style.dialog_center, AttributesShow.BOTTOM, 1, 0.75);
        dialog.show();
        View view = LayoutInflater.from(this).inflate(R.layout.view_community_dialog_layout, null, false);
        dialog.setCustomView(view);
        view.findViewById(R.id.rl_close).setOnClickListener(v -> dialog.dismiss());
        RecyclerView recycler = view.findViewById(R.id.recycler);
        CommunityItemAdapter adapter = new CommunityItemAdapter(R.layout.view_community_item_text_layout, communityList);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        // showList is what the adapter shows after each filter, and click positions index into it,
        // so every filter refills this one list.
        ArrayList<AutoCommunityResponse> showList = new ArrayList<>(communityList);
        EditText etCommunity = view.findViewById(R.id.et_community);
        // textChanges emits the current text on subscribe, so this filter runs once before any
        // typing. The throttle holds changes within a second of the last accepted one and then
        // filters by the newest text, back on the main thread.
        RxTextView.textChanges(etCommunity)
                .throttleLatest(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    showList.clear();
                    for (AutoCommunityResponse response : communityList) {
                        // A plain substring test, so empty text matches every name and a cleared
                        // field lists all communities again.
                        if (response.getName().contains(charSequence)) {
                            showList.add(response);
                        }
                    }
                    adapter.setNewData(showList);
                    adapter.notifyDataSetChanged();
                });

        // The search key filters at once with the trimmed text, without waiting out the throttle.
        etCommunity.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String name = etCommunity.getText().toString().trim();
                showList.clear();
                for (AutoCommunityResponse response : communityList) {
                    if (response.getName().contains(name)) {
                        showList.add(response);
                    }
                }
                adapter.setNewData(showList);
                adapter.notifyDataSetChanged();
            }
            // Returning false leaves the editor action unconsumed.
            return false;
        });

        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            // Ignores a position past the current filtered list.
            if (showList.size() > position) {
                // Clears the flag on all communities, shown or not, so exactly one stays selected.
                for (AutoCommunityResponse response : communityList) {
                    response.setSelect(false);
                }
                showList.get(position).setSelect(true);
                communityResponse = showList.get(position);
                adapter1.notifyDataSetChanged();
                // Reloads the building tree for the new community, which resets the building label
                // and unit pages.
                initData();
                dialog.dismiss();
            }
        });
    }

    /**
     * Runs only with a selected community: shows its name and starts the tree request.
     */
    @Override
    protected void initData() {
        if (communityResponse != null) {
            tvCommunityName.setText(communityResponse.getName());
            getUnitList();
        }
    }

    /**
     * Requests the building tree for communityResponse's id, which must be set. bindToLifecycle
     * ties the call to this activity's lifecycle. Success stores the buildings and updates the
     * view; failure only toasts the message.
     */
    private void getUnitList() {
        request.getUnitTree(communityResponse.getId())
                .compose(this.bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<List<BuildingResponse>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<BuildingResponse>> dataModel) {
                        buildingList = dataModel.getData();
                        updateBuildingView();
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showLongToast(ChargeUnitActivity.this, message);
                    }
                });
    }

    /**
     * Selects the first building, broadcasts the whole building list and rebuilds the unit pages.
     * With a null or empty list nothing changes.
     */
    private void updateBuildingView() {
        if (buildingList != null && buildingList.size() > 0) {
            BuildingResponse response = buildingList.get(0);
            this.building = response;
            // A null first entry leaves building null, so the label keeps its old text and
            // updateUnitView clears the pages.
            if (response != null) {
                tvBuilding.setText(response.getName());
                response.setSelect(true);
            }
            CommunitySelectEvent event = new CommunitySelectEvent();
            event.setUnitList(buildingList);
            EventBus.getDefault().post(event);
            updateUnitView();
        }
    }

    /**
     * Builds one fragment and one tab title per unit, kept index-aligned in fragments and
     * titleList. Both lists are cleared, and the pager told so, first even when the building or
     * its units are null.
     */
    private void updateUnitView() {
        // Clearing and notifying before rebuilding makes the pager drop the old pages even when no
        // new ones follow.
        fragments.clear();
        titleList.clear();
        pagerAdapter.notifyDataSetChanged();
        if (this.building != null) {
            List<UnitResponse> units = building.getUnits();
            if (units != null) {
                for (UnitResponse response : units) {
                    // Each unit gets a fragment from the "/fragment/charge/unit" route with the
                    // unit parcelled and the community id, cast to BaseFragment.
                    BaseFragment fragment = (BaseFragment) ARouter.getInstance()
                            .build("/fragment/charge/unit")
                            .withParcelable("charge_unit_key", response)
                            .withLong("community_id", communityResponse.getId())
                            .navigation();
                    fragments.add(fragment);
                    titleList.add(response);
                }
                // A fresh navigator per rebuild; adjust mode lets the titles share the indicator's
                // width.
                CommonNavigator commonNavigator = new CommonNavigator(this);
                commonNavigator.setAdjustMode(true);
                commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                    @Override
                    public int getCount() {
                        return titleList == null ? 0 : titleList.size();
                    }

                    @Override
                    public IPagerTitleView getTitleView(Context context, final int i) {
                        ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context);
                        title.setNormalColor(colorGray);
                        title.setSelectedColor(colorOrange);
                        title.setText(titleList.get(i).getName());
                        // Sizes are in mm units converted to pixels by AutoSizeUtils, so they scale
                        // with the screen.
                        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoSizeUtils.mm2px(ChargeUnitActivity.this, 23));
                        // Tapping title i moves the pager to page i.
                        title.setOnClickListener(view -> vp.setCurrentItem(i));
                        return title;
                    }

                    @Override
                    public IPagerIndicator getIndicator(Context context) {
                        LinePagerIndicator indicator = new LinePagerIndicator(context);
                        // The line is 104 units tall less one unit at top and bottom, and the
                        // radius of half the height rounds both ends. If 1 unit maps to 2 px, the
                        // height is 208 - 4 = 204 px and the radius is 102 px.
                        float lineHeight = AutoSizeUtils.mm2px(context, 104) - AutoSizeUtils.mm2px(context, 1) * 2;
                        indicator.setLineHeight(lineHeight);
                        indicator.setRoundRadius(lineHeight / 2);
                        indicator.setYOffset(AutoSizeUtils.mm2px(context, 6));
                        indicator.setColors(Color.WHITE);
                        return indicator;
                    }
                });
                // Tells the pager the refilled fragments are there, before the indicator is bound
                // to it.
                pagerAdapter.notifyDataSetChanged();
                indicator.setNavigator(commonNavigator);
                // The earlier pages' listener goes first, so the pager feeds one indicator binding.
                vp.clearOnPageChangeListeners();
                ViewPagerHelper.bind(indicator, vp);
            }
        }
    }

    /**
     * Runs on the main thread: takes the event's building, shows its name, rebuilds the unit pages
     * and closes the drawer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void buildingSelect(BuildingSelectEvent event) {
        if (event != null) {
            building = event.getBuilding();
            tvBuilding.setText(building.getName());
            updateUnitView();
            slid.closeDrawers();
        }
    }
}
