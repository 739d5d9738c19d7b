/*
 * Drives a work-order filter screen where the user ticks communities and business types, may pick
 * a start and an end day, and, once exactly one community is ticked, drills down level by level
 * through house nodes fetched page by page from the server. The click handlers share the selection
 * state kept in fields: communityId, busiId, selectAddrId, builder, houseIndex, pageOn and the two
 * dates. Confirm packs that state into a WorkListRequest and posts it, then the ticked
 * communities, on the default EventBus. communityList and busiList must be filled before initView
 * runs, since the adapters show them and reset loops over them without null checks.
 */
package com.misator.magnolia.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.misator.magnolia.R;
import com.misator.magnolia.api.AppRequest;
import com.misator.magnolia.api.BaseCallModel;
import com.misator.magnolia.api.HttpResultObserver;
import com.misator.magnolia.api.RetrofitClient;
import com.misator.magnolia.api.SchedulersUtils;
import com.misator.magnolia.bean.AutoCommunityResponse;
import com.misator.magnolia.bean.BusiItemResponse;
import com.misator.magnolia.bean.WorkHouseBase;
import com.misator.magnolia.bean.WorkHouseResponse;
import com.misator.magnolia.bean.WorkListRequest;
import com.misator.magnolia.bean.event.SelectCommunityEvent;
import com.misator.magnolia.bean.event.WorkScreenEvent;
import com.misator.magnolia.ui.adapter.BusiItemAdapter;
import com.misator.magnolia.ui.adapter.ChooseHouseAdapter;
import com.misator.magnolia.ui.adapter.WorkScreenCommunityAdapter;
import com.misator.magnolia.ui.base.BaseFragment;
import com.misator.magnolia.util.ToastUtils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 工单筛选页面
 */
public class WorkScreenFragment extends BaseFragment {
    /**
     * Picked days are stored as text in this form, and confirm appends a time of day to each.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    @BindView(R.id.community)
    RecyclerView community;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.ll_choose)
    View llChoose;
    @BindView(R.id.ll_screen)
    LinearLayout llScreen;
    @BindView(R.id.rl_choose)
    RelativeLayout choose;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.busi)
    RecyclerView busiRecycler;
    @BindView(R.id.recycler)
    RecyclerView chooseRecycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.group_name)
    TextView groupName;
    @BindView(R.id.building_name)
    TextView buildingName;
    @BindView(R.id.unit_name)
    TextView unitName;
    @BindView(R.id.house_name)
    TextView houseName;
    @BindView(R.id.tv_select_house)
    TextView selectHouse;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * Items are shown as rows, and their select flags are toggled in place, so the ticked state
     * lives in the list objects themselves.
     */
    @Autowired(name = "community_list_key")
    ArrayList<AutoCommunityResponse> communityList;
    @Autowired(name = "choose_busi_key")
    ArrayList<BusiItemResponse> busiList;
    private AppRequest mRequest = RetrofitClient.getInstance().create(AppRequest.class);
    /**
     * addrIds of the ticked communities, in tick order. With exactly one entry, that entry is the
     * root whose children the house picker asks for first.
     */
    private ArrayList<Long> communityId = new ArrayList<>();
    private WorkScreenCommunityAdapter communityAdapter;
    private BusiItemAdapter itemAdapter;
    /**
     * Page number that getChooseHouse sends. It starts at 1 and is set back to 1 whenever a new
     * level is asked for, which makes onSuccess replace mList instead of appending.
     */
    private int pageOn = 1;
    private int pageSize = 20;
    private ChooseHouseAdapter mAdapter;
    /**
     * Nodes of the level the house picker shows. The adapter is handed this same list.
     */
    private List<WorkHouseResponse> mList = new ArrayList<>();
    private ArrayList<Long> busiId = new ArrayList<>();
    /**
     * Holds the addrId of the last tapped house node. -1 means nothing is
     * chosen, and confirm sends null for any value of 0 or less.
     */
    private long selectAddrId = -1;
    @BindDrawable(R.drawable.shape_work_community_item_bg)
    Drawable select;
    @BindDrawable(R.drawable.shape_work_status_bg)
    Drawable normal;
    /**
     * Number of house nodes tapped since the picker was last opened. Values 0 to 3 choose which of
     * the group, building, unit and house labels the next tap fills; deeper taps are only appended
     * to builder.
     */
    private int houseIndex = 0;
    /**
     * Path of the tapped names joined with no separator, shown in selectHouse.
     */
    private StringBuilder builder = new StringBuilder();
    /**
     * The picker built last; the buttons in its custom layout call into it.
     */
    private TimePickerView pvCustomTime;
    /**
     * Stays null until a day is picked, and reset sets it back to null; confirm turns a null or
     * empty value into a null bound.
     */
    private String startDate = null;
    private String endDate = null;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_work_screen_layout;
    }

    @Override
    protected void initData() {
    }

    private ArrayList<AutoCommunityResponse> selectCommunity = new ArrayList<>();

    @Override
    protected void initView() {
        communityAdapter = new WorkScreenCommunityAdapter(R.layout.view_screen_community_item_layout);
        community.setLayoutManager(new LinearLayoutManager(getContext()));
        community.setAdapter(communityAdapter);
        communityAdapter.setNewData(communityList);
        communityAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (communityList == null || communityList.size() <= position) {
                return;
            }
            // A chosen house belongs to one community, so any change in ticks drops the old path
            // and house id.
            builder.delete(0, builder.length());
            selectAddrId = -1;
            AutoCommunityResponse response = communityList.get(position);
            if (response != null) {
                response.setSelect(!response.isSelect());
                if (response.isSelect()) {
                    selectCommunity.add(response);
                    communityId.add(response.getAddrId());
                } else {
                    selectCommunity.remove(response);
                    communityId.remove(response.getAddrId());
                }
            }
            // The house row is offered only for a single community. For example, ticking A and
            // then B gives size 2, so the row hides and the path text clears; unticking B brings
            // the size back to 1 and shows the row again.
            if (communityId.size() != 1) {
                selectHouse.setText(null);
                builder.delete(0, builder.length());
                choose.setVisibility(View.GONE);
            } else {
                choose.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        });
        itemAdapter = new BusiItemAdapter(R.layout.view_busi_item_layout);
        busiRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        busiRecycler.setAdapter(itemAdapter);
        itemAdapter.setNewData(busiList);
        itemAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (busiList == null || busiList.size() <= position) {
                return;
            }
            BusiItemResponse response = busiList.get(position);
            if (response != null) {
                response.setSelect(!response.isSelect());
                if (response.isSelect()) {
                    busiId.add(Long.valueOf(response.getBusiId()));
                } else {
                    // The Long.valueOf wrapper makes this resolve to remove(Object), so the id is
                    // removed by value, not treated as a list index.
                    busiId.remove(Long.valueOf(response.getBusiId()));
                }
                adapter.notifyDataSetChanged();
            }

        });
        mAdapter = new ChooseHouseAdapter(R.layout.view_work_house_item_text_layout);
        chooseRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        chooseRecycler.setAdapter(mAdapter);
        // Selection is single within the shown level. The tapped node becomes selectAddrId and its
        // name is added to the path. A leaf, where getIsLeaf() is 1, closes the picker back to the
        // filter view. Any other node has its children fetched as the next level.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mList == null || mList.size() <= position) {
                return;
            }
            WorkHouseResponse response = mList.get(position);
            if (response != null) {
                for (WorkHouseResponse bean : mList) {
                    bean.setSelect(false);
                }
                response.setSelect(true);
                // Page 1 makes onSuccess clear mList, so the node's children replace its siblings
                // instead of being appended below them.
                pageOn = 1;
                selectAddrId = response.getAddrId();
                mAdapter.notifyDataSetChanged();
                // For example, the first tap after opening runs with houseIndex 0 and fills
                // groupName, then houseIndex becomes 1, so the next tap fills buildingName.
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
                    default:
                        break;
                }
                builder.append(response.getName());
                houseIndex++;
                selectHouse.setText(builder);
                if (response.getIsLeaf() == 1) {
                    llChoose.setVisibility(View.GONE);
                    llScreen.setVisibility(View.VISIBLE);
                } else {
                    getChooseHouse(selectAddrId);
                }
            }
        });
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Both pull-to-refresh and load-more query the children of the level shown at the
                // current pageOn: the community's at depth 0, else selectAddrId's.
                pageOn = 1;
                // At depth 0 this reads communityId.get(0), which relies on exactly one community
                // being ticked, as the choose handler requires before opening the picker.
                getChooseHouse(houseIndex == 0 ? communityId.get(0) : selectAddrId);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // If the page fails, onFail steps pageOn back so that the same page is asked for
                // again.
                pageOn++;
                getChooseHouse(houseIndex == 0 ? communityId.get(0) : selectAddrId);
            }
        });

        // Opening the picker always restarts at the community's top level: the depth, page, path
        // and four labels are cleared before its first page is fetched.
        RxView.clicks(choose).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (communityId.size() != 1) {
                ToastUtils.showToast(getContext(), "请选中一个小区选择房号");
                return;
            }
            houseIndex = 0;
            pageOn = 1;
            builder.delete(0, builder.length());
            groupName.setText(null);
            buildingName.setText(null);
            unitName.setText(null);
            houseName.setText(null);
            getChooseHouse(communityId.get(0));
            llChoose.setVisibility(View.VISIBLE);
            llScreen.setVisibility(View.GONE);
        });


        // Going back keeps the partial path and selectAddrId, so a node that is not a leaf can
        // still be sent as the house filter.
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            llChoose.setVisibility(View.GONE);
            llScreen.setVisibility(View.VISIBLE);
        });

        // The picker opens on the current time and returns the day as yyyy-MM-dd text.
        RxView.clicks(tvStartTime).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            showTimePicker(System.currentTimeMillis(), (date, v) -> {
                if (null != date) {
                    startDate = format.format(date);
                    tvStartTime.setText(startDate);
                }
            });
        });

        RxView.clicks(tvEndTime).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            showTimePicker(System.currentTimeMillis(), (date, v) -> {
                if (null != date) {
                    endDate = format.format(date);
                    tvEndTime.setText(endDate);
                }
            });
        });
        // Clears every selection and hides the house row. The four drill-down labels, houseIndex
        // and mList are left as they are; opening the picker again clears the labels, depth and
        // page.
        RxView.clicks(tvReset).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            for (AutoCommunityResponse response : communityList) {
                response.setSelect(false);
            }
            for (BusiItemResponse response : busiList) {
                response.setSelect(false);
            }
            busiId.clear();
            itemAdapter.notifyDataSetChanged();
            communityId.clear();
            selectCommunity.clear();
            communityAdapter.notifyDataSetChanged();
            startDate = null;
            endDate = null;
            tvStartTime.setText(null);
            tvEndTime.setText(endDate);
            selectAddrId = -1;
            builder.delete(0, builder.length());
            selectHouse.setText(null);
            choose.setVisibility(View.GONE);
        });

        // Empty selections are sent as null rather than as empty lists or strings. Two events are
        // posted: the filter request and the list of ticked communities. Both carry copies, so ticks
        // made later change nothing until the next confirm.
        RxView.clicks(tvConfirm).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            WorkListRequest request = new WorkListRequest();
            request.setBusiTypes(busiId.size() <= 0 ? null : new ArrayList<>(busiId));
            // The initial -1 and any id of 0 or less become null, so no house filter is applied.
            request.setHouseId(selectAddrId <= 0 ? null : selectAddrId);
            request.setCommunityIds(communityId.size() <= 0 ? null : new ArrayList<>(communityId));
            // Start and end are widened to the first and last second of their days, so a range
            // whose two ends fall on the same day covers that whole day.
            request.setStartDate(TextUtils.isEmpty(startDate) ? null : startDate + " 00:00:00");
            request.setEndDate(TextUtils.isEmpty(endDate) ? null : endDate + " 23:59:59");
            WorkScreenEvent event = new WorkScreenEvent();
            event.setRequest(request);
            EventBus.getDefault().post(event);

            SelectCommunityEvent communityEvent = new SelectCommunityEvent();
            communityEvent.setSelectCommunity(new ArrayList<>(selectCommunity));
            EventBus.getDefault().post(communityEvent);
        });
    }

    /**
     * Fetches one page of child nodes under buildId, pageSize at a time, with the community's
     * addrId as the top-level parent. Load more stays enabled while the server total is larger
     * than the number of nodes loaded: with a total of 45, page 1 leaves 20, page 2 leaves 40, and
     * page 3 reaches 45, which turns load more off.
     */
    private void getChooseHouse(long buildId) {
        mRequest.getBuild(buildId, pageOn, pageSize)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<WorkHouseBase>() {
                    @Override
                    protected void onSuccess(BaseCallModel<WorkHouseBase> model) {
                        // pageOn is read when the response arrives, not when the request was sent.
                        if (pageOn == 1) {
                            mList.clear();
                        }
                        // Data is read from getData() without a null check, so onSuccess relies on
                        // the response carrying data.
                        mList.addAll(model.getData().getRetLst());
                        mAdapter.setNewData(mList);
                        refresh.setEnableLoadMore(model.getData().getTotal() > mList.size());
                    }

                    @Override
                    protected void onFail(String message) {
                        // The page that failed is asked again by the next load more.
                        if (pageOn > 1) {
                            pageOn--;
                        }
                        ToastUtils.showLongToast(getContext(), message);
                    }

                    // Both the refresh and load-more indicators are stopped, whichever of them
                    // started this call.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        refresh.finishLoadMore();
                        refresh.finishRefresh();
                    }
                });
    }

    @Override
    protected void lazyInitBusiness() {
    }

    /**
     * Builds a new picker on each call and keeps it in pvCustomTime, which the layout's buttons
     * use. The finish button calls returnData to pass the chosen date to timeSelectListener, then
     * dismisses; cancel only dismisses. The setType flags show only year, month and day. Tapping
     * outside does not close it. A time that is null or not positive leaves the picker's own
     * default date.
     */
    public void showTimePicker(Long time, OnTimeSelectListener timeSelectListener) {
        // This local builder shadows the path field of the same name.
        TimePickerBuilder builder = new TimePickerBuilder(getContext(), timeSelectListener)
                .setLayoutRes(R.layout.pickerview_custom_time, v -> {
                    TextView tvSubmit = v.findViewById(R.id.tv_finish);
                    TextView tvCancel = v.findViewById(R.id.tv_cancel);
                    tvSubmit.setOnClickListener(view -> {
                        // pvCustomTime is assigned only when build() returns, but these clicks can
                        // only come after show, so by then it refers to this picker.
                        pvCustomTime.returnData();
                        pvCustomTime.dismiss();
                    });
                    tvCancel.setOnClickListener(view -> pvCustomTime.dismiss());
                })
                .setContentTextSize(14)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(3)
                .isCenterLabel(false)
                .setDividerColor(Color.parseColor("#e9e9e9"))
                .setTextColorCenter(Color.parseColor("#666666"))
                .setOutSideCancelable(false);
        if (null != time && time > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            builder.setDate(calendar);
        }
        pvCustomTime = builder.build();
        pvCustomTime.show();
    }
}
