/*
 * Shows a pageable list of work orders and lets the user accept, open, chat about or view photos
 * of each one. Which of two server calls fills the list depends on the status argument. initView
 * seeds the shared workRequest with page 0, the page size and the status, then wires the item
 * clicks and the pull-to-refresh callbacks; every load goes through lazyInitBusiness. workRequest
 * holds the only live paging and filter state. Refresh, filter events, finish events and a
 * successful accept reset its start to 0, load more bumps it by one, and a failed fetch steps it
 * back.
 */
package com.misator.magnolia.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.misator.magnolia.R;
import com.misator.magnolia.api.AppRequest;
import com.misator.magnolia.api.BaseCallModel;
import com.misator.magnolia.api.HttpResultObserver;
import com.misator.magnolia.api.RetrofitClient;
import com.misator.magnolia.api.SchedulersUtils;
import com.misator.magnolia.bean.AutoCommunityResponse;
import com.misator.magnolia.bean.ChatInfo;
import com.misator.magnolia.bean.ReceiveOrderRequest;
import com.misator.magnolia.bean.WorkBaseResponse;
import com.misator.magnolia.bean.WorkListRequest;
import com.misator.magnolia.bean.WorkListResponse;
import com.misator.magnolia.bean.event.UMengRefreshEvent;
import com.misator.magnolia.bean.event.WorkFinishEvent;
import com.misator.magnolia.bean.event.WorkScreenEvent;
import com.misator.magnolia.ui.adapter.WorkItemAdapter;
import com.misator.magnolia.ui.base.BaseFragment;
import com.misator.magnolia.util.LogUtil;
import com.misator.magnolia.util.SPUtils;
import com.misator.magnolia.util.ToastUtils;
import com.misator.magnolia.util.widget.AttributesShow;
import com.misator.magnolia.util.widget.MyDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 工单列表
 */
public class WorkListFragment extends BaseFragment {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private WorkItemAdapter itemAdapter;
    /**
     * Items asked per page; screen sets it again, so a filter change keeps the same page size.
     */
    private int pageSize = 20;
    /**
     * Only the first page index; after initView the live page index is kept in workRequest, and
     * this field is not changed.
     */
    private int start = 0;
    /**
     * Shared by every fetch, so paging, status and filters set anywhere are sent with the next
     * request.
     */
    private WorkListRequest workRequest = new WorkListRequest();
    private AppRequest mRequest = RetrofitClient.getInstance().create(AppRequest.class);
    /**
     * Holds every item fetched so far; click positions index into it, so it must match what the
     * adapter shows.
     */
    private List<WorkListResponse> mList = new ArrayList<>();
    /**
     * Set from the arguments by the Autowired injector; 0 or less, including a missing key,
     * selects the all-work-orders call.
     */
    @Autowired(name = "status_key")
    int status;
    @Autowired(name = "community_list_key")
    ArrayList<AutoCommunityResponse> communityList;
    private boolean visibleToUser;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_work_list_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        workRequest.setStart(start);
        workRequest.setPageSize(pageSize);
        // Normalises any value of 0 or less to -1, e.g. a missing argument reads as 0 and becomes
        // -1, which lazyInitBusiness routes to getAllWorkList.
        workRequest.setStatus(status <= 0 ? -1 : status);

        itemAdapter = new WorkItemAdapter(R.layout.view_work_list_item_layout);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(itemAdapter);

        // One listener serves several child views; the clicked view id picks the action, and every
        // branch uses the item at the clicked position.
        itemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Guards against a position past the end of the list, e.g. a click arriving after a
            // refresh has shrunk mList.
            if (mList == null || mList.size() <= position) {
                return;
            }
            WorkListResponse workResponse = mList.get(position);
            if (null == workResponse) {
                return;
            }
            // The dispose button asks for confirmation before the order is accepted.
            if (view.getId() == R.id.iv_dispose) {
                receiveDialog(workResponse.getProblemId());
            }
            if (view.getId() == R.id.rl_message) {
                // Chat needs both the stored message permission flag and a non-empty resident user
                // id; otherwise a toast says the resident is unverified and nothing opens.
                if (!SPUtils.getBoolean(getContext(), "has_message_permission") || TextUtils.isEmpty(workResponse.getUserId())) {
                    ToastUtils.showToast(getContext(), "住户未认证，暂无法聊天");
                    return;
                }
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setUserId(workResponse.getUserId());
                chatInfo.setChatName(workResponse.getUserName());
                chatInfo.setType(1);

                ARouter.getInstance().build("/activity/chat_room")
                        .withSerializable("chat_info", chatInfo)
                        .navigation();
            }
            if (view.getId() == R.id.item) {
                // The detail screen gets the community, problem and house ids of this one order.
                ARouter.getInstance().build("/activity/work/detail")
                        .withLong("community_id", workResponse.getCommunityId())
                        .withLong("problem_id", workResponse.getProblemId())
                        .withLong("house_id", workResponse.getHouseId())
                        .navigation();
            }
            if (view.getId() == R.id.rl_schedule) {
                ARouter.getInstance().build("/activity/work/problem").withLong("problem_id",
                        workResponse.getProblemId()).navigation();
            }
        });

        // Tapping a thumbnail opens the photo viewer with the item's whole url list and the tapped
        // index, so the viewer can page through all of them.
        itemAdapter.setOnImageClickListener((imageUrl, position) -> {
            ARouter.getInstance().build("/activity/show/photo")
                    .withStringArrayList("photo_url", imageUrl)
                    .withInt("photo_position", position)
                    .navigation();
        });
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The local start shadows the field; only workRequest's page index moves, e.g.
                // from 1 to 2, before the next fetch.
                int start = workRequest.getStart();
                workRequest.setStart(++start);
                lazyInitBusiness();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull to refresh restarts at page 0, so the success handler clears mList instead
                // of appending.
                workRequest.setStart(0);
                lazyInitBusiness();
            }
        });

    }

    @Override
    protected void lazyInitBusiness() {
        // A status of 0 or less (normalised to -1 in initView) fetches all work orders; any
        // positive status fetches the work list for that status.
        if (workRequest.getStatus() <= 0) {
            getAllWorkList();
        } else {
            getWorkList();
        }
    }

    /**
     * Shows a centred confirmation dialog; only the confirm button sends the accept request, while
     * cancel and close just dismiss it.
     */
    private void receiveDialog(long problemId) {
        MyDialog myDialog = new MyDialog(getContext(), R.style.dialog_center, AttributesShow.CENTER, 0.8, 0);
        myDialog.show();

        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_work_receive_dialog_layout, null, false);
        myDialog.setCustomView(inflate);

        inflate.findViewById(R.id.tv_confirm).setOnClickListener((view -> {
            // The request is sent before the dialog closes; its result arrives later through
            // receiveOrder's observer.
            receiveOrder(problemId);
            myDialog.dismiss();
        }));
        inflate.findViewById(R.id.tv_cancel).setOnClickListener((view -> {
            myDialog.dismiss();
        }));
        inflate.findViewById(R.id.rl_close).setOnClickListener((view -> {
            myDialog.dismiss();
        }));
    }

    /**
     * Assigns the problem to the staff id stored in preferences. On success UMengRefreshEvent is
     * posted and the list is fetched again from the first page with the current filters.
     */
    private void receiveOrder(long problemId) {
        ReceiveOrderRequest orderRequest = new ReceiveOrderRequest();
        orderRequest.setProblemId(problemId);
        orderRequest.setStaffId(SPUtils.getLong(getContext(), "staffs_id"));
        mRequest.receiveOrder(orderRequest)
                .compose(SchedulersUtils.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    protected void onSuccess(BaseCallModel<String> result) {
                        EventBus.getDefault().post(new UMengRefreshEvent());
                        ToastUtils.showToast(WorkListFragment.this.getContext(), result.getMsg());
                        // Reloading from page 0 replaces the stale list, so the accepted order
                        // shows its new state.
                        workRequest.setStart(0);
                        lazyInitBusiness();
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(WorkListFragment.this.getContext(), message);
                    }
                });
    }

    //获取所有工单
    private void getAllWorkList() {
        mRequest.getAllProblem(workRequest)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<WorkBaseResponse>() {
                    @Override
                    protected void onSuccess(BaseCallModel<WorkBaseResponse> result) {
                        // Page 0 replaces the list and later pages append to it, so a refresh does
                        // not duplicate items.
                        if (WorkListFragment.this.workRequest.getStart() <= 0) {
                            WorkListFragment.this.mList.clear();
                        }
                        if (result.getData() != null) {
                            WorkBaseResponse data = result.getData();
                            if (data.getData() != null) {
                                WorkListFragment.this.mList.addAll(data.getData());
                                if (WorkListFragment.this.itemAdapter != null) {
                                    WorkListFragment.this.itemAdapter.setNewData(WorkListFragment.this.mList);
                                }
                            }
                            // Load more stays on only while the server total exceeds the items
                            // held, e.g. a total of 45 keeps it on with 40 items after two pages
                            // of 20, and turns it off at 45 after the third.
                            WorkListFragment.this.refresh.setEnableLoadMore(data.getTotal() > WorkListFragment.this.mList.size());
                        }
                        WorkListFragment.this.itemAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (WorkListFragment.this.refresh != null) {
                            WorkListFragment.this.refresh.finishRefresh();
                            WorkListFragment.this.refresh.finishLoadMore();
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        // The page that failed is asked again by the next load more.
                        if (WorkListFragment.this.workRequest.getStart() > 0) {
                            // E.g. a failed load more of page 3 puts start back to 2, so the next
                            // load more asks for page 3 again.
                            WorkListFragment.this.workRequest.setStart(WorkListFragment.this.workRequest.getStart() - 1);
                        }
                        ToastUtils.showToast(WorkListFragment.this.getContext(), message);
                    }
                });
    }


    /**
     * Same flow as getAllWorkList, but calls the work-list endpoint used for a positive status;
     * the paging, list merge and failure rollback rules are the same.
     */
    private void getWorkList() {
        mRequest.getWorkList(workRequest)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<WorkBaseResponse>() {
                    @Override
                    protected void onSuccess(BaseCallModel<WorkBaseResponse> result) {
                        if (WorkListFragment.this.workRequest.getStart() <= 0) {
                            WorkListFragment.this.mList.clear();
                        }
                        if (result.getData() != null) {
                            WorkBaseResponse data = result.getData();
                            if (data.getData() != null) {
                                WorkListFragment.this.mList.addAll(data.getData());
                                if (WorkListFragment.this.itemAdapter != null) {
                                    WorkListFragment.this.itemAdapter.setNewData(WorkListFragment.this.mList);
                                }
                            }
                            WorkListFragment.this.refresh.setEnableLoadMore(data.getTotal() > WorkListFragment.this.mList.size());
                        }
                        WorkListFragment.this.itemAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (WorkListFragment.this.refresh != null) {
                            WorkListFragment.this.refresh.finishRefresh();
                            WorkListFragment.this.refresh.finishLoadMore();
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        // The page that failed is asked again by the next load more.
                        if (WorkListFragment.this.workRequest.getStart() > 0) {
                            WorkListFragment.this.workRequest.setStart(WorkListFragment.this.workRequest.getStart() - 1);
                        }
                        ToastUtils.showToast(WorkListFragment.this.getContext(), message);
                    }
                });
    }


    /**
     * Applies a filter chosen elsewhere: community ids, house, business types and date range are
     * copied into workRequest while the status is kept, then the list reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void screen(WorkScreenEvent event) {
        if (null == event) {
            return;
        }
        WorkListRequest argRequest = event.getRequest();
        workRequest.setCommunityIds(argRequest.getCommunityIds());
        workRequest.setHouseId(argRequest.getHouseId());
        workRequest.setBusiTypes(argRequest.getBusiTypes());
        workRequest.setStartDate(argRequest.getStartDate());
        workRequest.setEndDate(argRequest.getEndDate());

        // The page size is set again and start is reset, so a filter change begins at the first
        // page of the new result.
        workRequest.setPageSize(pageSize);
        workRequest.setStart(0);
        lazyInitBusiness();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stores the latest visibility and logs it each time the hint changes.
        visibleToUser = isVisibleToUser;
        LogUtil.e(this.getClass().getSimpleName(), "isVisibleToUser : " + isVisibleToUser);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void workFinish(WorkFinishEvent event) {
        if (null == event) {
            return;
        }
        // Any finish event reloads from page 0 with the current status and filters, so the list
        // reflects the change.
        workRequest.setStart(0);
        lazyInitBusiness();
    }

}
