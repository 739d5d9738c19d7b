/*
 * Lets the user pick a community and then walk down address levels until reaching a house. The
 * same RecyclerView first lists the injected communities. A tap on a community posts a
 * WarrantyCommunityEvent, replaces the list with a house adapter, and loads the children of that
 * community's addrId. Each tap on a non-leaf entry writes its name into the next of four header
 * views, adds the name to the path builder, and loads that entry's children. A tap on a leaf posts
 * a WarrantyHouseEvent with the joined path. The item clicks and the refresh/load-more listener
 * share pageOn and addrId, and getChooseHouse reads pageOn when the response arrives to decide
 * whether to replace mList or append to it.
 */
package com.misator.magnolia.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.misator.magnolia.R;
import com.misator.magnolia.api.AppRequest;
import com.misator.magnolia.api.BaseCallModel;
import com.misator.magnolia.api.HttpResultObserver;
import com.misator.magnolia.api.RetrofitClient;
import com.misator.magnolia.api.SchedulersUtils;
import com.misator.magnolia.bean.AutoCommunityResponse;
import com.misator.magnolia.bean.CreateWarrantyRequest;
import com.misator.magnolia.bean.WorkHouseBase;
import com.misator.magnolia.bean.WorkHouseResponse;
import com.misator.magnolia.bean.event.WarrantyCommunityEvent;
import com.misator.magnolia.bean.event.WarrantyHouseEvent;
import com.misator.magnolia.ui.adapter.ChooseHouseAdapter;
import com.misator.magnolia.ui.adapter.WorkScreenCommunityAdapter;
import com.misator.magnolia.ui.base.BaseFragment;
import com.misator.magnolia.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Picks a community, then walks down group, building, unit and house levels.
 */
public class WarrantyScreenFragment extends BaseFragment {
    /**
     * Filled from the arguments by the generated ARouter injector; it may be null, and the click
     * handler checks for that.
     */
    @Autowired
    ArrayList<AutoCommunityResponse> communityList;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_community_name)
    TextView communityName;
    @BindView(R.id.group_name)
    TextView groupName;
    @BindView(R.id.building_name)
    TextView buildingName;
    @BindView(R.id.unit_name)
    TextView unitName;
    @BindView(R.id.house_name)
    TextView houseName;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private WorkScreenCommunityAdapter communityAdapter;
    private Long communityId = 0L;
    private String community_name;
    private List<WorkHouseResponse> mList = new ArrayList<>();
    private ChooseHouseAdapter mAdapter;
    /**
     * -1 until a house entry is tapped; afterwards it holds the last tapped entry's addrId.
     */
    private long selectAddrId = -1L;
    /**
     * Depth of the next pick: 0 group, 1 building, 2 unit, 3 house. At depth 4 or more, no header
     * is updated.
     */
    private int houseIndex = 0;
    /**
     * 1-based page number. Page 1 replaces mList, and any later page is appended to it.
     */
    private int pageOn = 1;
    private int pageSize = 20;
    /**
     * Names of the picked levels joined with no separator; for example, "A" then "3" gives "A3".
     */
    private StringBuilder builder = new StringBuilder();
    private AppRequest mRequest = RetrofitClient.getInstance().create(AppRequest.class);
    private CreateWarrantyRequest request = new CreateWarrantyRequest();
    /**
     * Parent address whose children are listed; refresh and load-more request it again with the
     * current pageOn.
     */
    private long addrId = 0L;


    @Override
    protected int getContentLayout() {
        return R.layout.fragment_warranty_screen_layout;
    }

    @Override
    protected void initView() {
        communityAdapter = new WorkScreenCommunityAdapter(R.layout.view_screen_community_item_layout);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(communityAdapter);
        communityAdapter.setNewData(communityList);
        communityAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Guards against a null list and against a position beyond the list.
            if (communityList != null && communityList.size() > position) {
                AutoCommunityResponse response = communityList.get(position);
                if (response != null) {
                    community_name = response.getName();
                    communityName.setText(response.getName());
                    communityId = response.getId();
                    WarrantyCommunityEvent event = new WarrantyCommunityEvent();
                    event.setCommunityId(communityId);
                    event.setCommunityName(community_name);
                    EventBus.getDefault().post(event);
                    // The house adapter must be installed before the request, so that onSuccess
                    // fills mAdapter rather than leaving it null.
                    createHouseView();
                    // The first level starts at page 1, whatever load-more did on this list.
                    pageOn = 1;
                    addrId = response.getAddrId();
                    getChooseHouse(addrId);
                }
            }
        });
        // Load-more asks for the next page of the current parent; refresh goes back to page 1, so
        // onSuccess clears mList first.
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageOn++;
                getChooseHouse(addrId);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageOn = 1;
                getChooseHouse(addrId);
            }
        });
    }

    /**
     * Builds a new ChooseHouseAdapter in the shared RecyclerView; its click handler drives the
     * walk down the levels.
     */
    private void createHouseView() {
        mAdapter = new ChooseHouseAdapter(R.layout.view_work_house_item_text_layout);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mList != null && mList.size() > position) {
                WorkHouseResponse response = mList.get(position);
                if (response != null) {
                    // Only one entry in the current list stays marked as selected.
                    for (WorkHouseResponse mRes : mList) {
                        mRes.setSelect(false);
                    }
                    response.setSelect(true);
                    // The children request that follows starts on page 1 and so replaces the
                    // current level's entries.
                    pageOn = 1;
                    selectAddrId = response.getAddrId();
                    mAdapter.notifyDataSetChanged();
                    switch (houseIndex) {
                        case 0:
                            groupName.setText(response.getName());
                            break;
                        case 1:
                            buildingName.setText(response.getName());
                            break;
                        case 2:
                            unitName.setText(response.getName());
                            break;
                        case 3:
                            houseName.setText(response.getName());
                            break;
                    }
                    builder.append(response.getName());
                    houseIndex++;
                    // An isLeaf value of 1 ends the walk; any other value loads this entry's
                    // children as the next level.
                    if (response.getIsLeaf() == 1) {
                        WarrantyHouseEvent event = new WarrantyHouseEvent();
                        event.setHouseName(builder.toString());
                        event.setHouseId(response.getAddrId());
                        EventBus.getDefault().post(event);
                        // Another house of this list may be picked next: this one leaves the path.
                        builder.setLength(builder.length() - response.getName().length());
                        // Restores the depth together with the builder. For example, "A3" plus
                        // leaf "101" posts "A3101" and then goes back to "A3" at the same depth.
                        houseIndex--;
                    } else {
                        // This entry becomes the parent that refresh and load-more will use from
                        // now on.
                        addrId = selectAddrId;
                        getChooseHouse(addrId);
                    }
                }
            }
        });
    }

    /**
     * The parameter shadows the addrId field; callers pass the field's current value.
     */
    private void getChooseHouse(long addrId) {
        // The request is composed with the fragment's lifecycle binding and with the schedulers
        // from SchedulersUtils before it is subscribed.
        mRequest.getBuild(addrId, pageOn, pageSize).compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<WorkHouseBase>() {
                    @Override
                    protected void onSuccess(BaseCallModel<WorkHouseBase> result) {
                        // A response with no data or no list leaves mList and the load-more state
                        // unchanged.
                        if (result.getData() != null && result.getData().getRetLst() != null) {
                            if (pageOn == 1) {
                                mList.clear();
                            }
                            mList.addAll(result.getData().getRetLst());
                            // mAdapter is null until a community is picked, so a response that
                            // arrives earlier only fills mList.
                            if (mAdapter != null) {
                                mAdapter.setNewData(mList);
                            }
                            if (refresh != null) {
                                // Load-more stays enabled while the total exceeds the loaded
                                // count; for example, with a total of 45 and 20 per page, it stays
                                // on at 40 and turns off at 45.
                                refresh.setEnableLoadMore(result.getData().getTotal() > mList.size());
                            }
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        // The page that failed is asked again by the next load more.
                        if (pageOn > 1) {
                            pageOn--;
                        }
                        // The server's failure message is shown to the user.
                        ToastUtils.showLongToast(getContext(), message);
                    }

                    @Override
                    public void onFinish() {
                        // Stops both indicators on every finish, because one request method serves
                        // both refresh and load-more.
                        super.onFinish();
                        if (refresh != null) {
                            refresh.finishLoadMore();
                            refresh.finishRefresh();
                        }
                    }
                });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyInitBusiness() {

    }

}
