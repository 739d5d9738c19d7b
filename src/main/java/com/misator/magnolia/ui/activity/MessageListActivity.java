/*
 * Shows a paged list of messages from the server and lets the user open one or mark them all as
 * read. initView wires the adapter, item taps, pull-to-refresh/load-more and the back and read-all
 * buttons. Each refresh or load-more first sets pageNo and then calls initData, which fetches that
 * page and either replaces or extends mList, the one list handed to the adapter. pageNo is shared
 * state that initData reads again when its response arrives. Marking one or all messages read
 * posts a refresh event on the default EventBus for other subscribers.
 */
package com.misator.magnolia.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.misator.magnolia.R;
import com.misator.magnolia.api.AppRequest;
import com.misator.magnolia.api.BaseCallModel;
import com.misator.magnolia.api.HttpResultObserver;
import com.misator.magnolia.api.RetrofitClient;
import com.misator.magnolia.api.SchedulersUtils;
import com.misator.magnolia.bean.MessageItemInfo;
import com.misator.magnolia.bean.MessageParams;
import com.misator.magnolia.bean.ReadAllRequest;
import com.misator.magnolia.bean.ReadMessageRequest;
import com.misator.magnolia.bean.event.UMengRefreshEvent;
import com.misator.magnolia.ui.adapter.MessageManageItemAdapter;
import com.misator.magnolia.ui.base.BaseActivity;
import com.misator.magnolia.util.SPUtils;
import com.misator.magnolia.util.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;

public class MessageListActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.read_all)
    RelativeLayout readAll;


    private AppRequest mRequest = RetrofitClient.getInstance().create(AppRequest.class);

    /**
     * Pages are 1-based, and initData clears mList only when pageNo is 1, so a refresh must reset
     * it before loading.
     */
    private int pageNo = 1;
    /**
     * Also the test for more pages: a response shorter than 20 items turns load-more off.
     */
    private int pageSize = 20;

    private MessageManageItemAdapter itemAdapter;
    private List<MessageItemInfo> mList = new ArrayList<>();

    @Override
    protected int getContentLayout() {
        return R.layout.activity_message_list_layout;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this);

        itemAdapter = new MessageManageItemAdapter(R.layout.view_message_manage_item_layout);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(itemAdapter);

        itemAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Taps whose position lies outside mList are ignored.
            if (mList.size() > position) {
                MessageItemInfo itemInfo = mList.get(position);
                if (itemInfo != null) {
                    //阅读信息
                    if (itemInfo.getIsRead() != 1) {
                        readMessage(itemInfo.getTargetEventId(), position);
                    }
                    //url不为空
                    if (!TextUtils.isEmpty(itemInfo.getUrl())) {
                        // A URL takes priority: the item opens in the web route and the busiCode
                        // branch is not checked.
                        ARouter.getInstance().build("/activity/x5/web").withString("web_path", itemInfo.getUrl()).navigation();
                    } else if (!TextUtils.isEmpty(itemInfo.getBusiCode()) && itemInfo.getBusiCode().equals("R0001")) {
                        //工单详情
                        MessageParams messageParams = itemInfo.getParams();
                        // Without params there is nothing to route on, so the tap only sends the
                        // read request.
                        if (messageParams != null) {
                            ARouter.getInstance().build("/activity/work/detail")
                                    .withLong("community_id", messageParams.getCommunityId())
                                    .withLong("problem_id", messageParams.getProblemId())
                                    .withLong("house_id", messageParams.getHouseId())
                                    .navigation();
                        }
                    }
                }
            }
        });

        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the next page; if it fails, initData's onFail steps pageNo
                // back.
                pageNo++;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 so initData replaces the list instead of appending.
                pageNo = 1;
                initData();
            }
        });

        // throttleFirst takes only the first tap in each one-second window, so a double tap acts
        // once.
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            finish();
        });

        RxView.clicks(readAll).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            readAll();
        });

    }

    /**
     * 全部阅读
     */
    private void readAll() {
        String unionCode = SPUtils.getString(this, "unionCode");
        ReadAllRequest readAllRequest = new ReadAllRequest();
        readAllRequest.setAppKey("YOUR_UMENG_APP_KEY");
        readAllRequest.setDeviceSys("3");
        readAllRequest.setUnionCode(unionCode);
        // On success the list is reloaded from page 1 so read states come from the server, rather
        // than being patched locally as readMessage does.
        mRequest.readAll(readAllRequest)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    protected void onSuccess(BaseCallModel<String> baseCallModel) {
                        ToastUtils.showToast(MessageListActivity.this, baseCallModel.getMsg());
                        pageNo = 1;
                        initData();
                        EventBus.getDefault().post(new UMengRefreshEvent());
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(MessageListActivity.this, message);
                    }
                });
    }

    /**
     * 阅读一条消息
     */
    private void readMessage(long eventId, int position) {
        // The callback updates the object captured here rather than looking up the position again
        // later.
        MessageItemInfo itemInfo = mList.get(position);
        ReadMessageRequest readMessageRequest = new ReadMessageRequest();
        readMessageRequest.setEventId(eventId);
        mRequest.readOneMessage(readMessageRequest)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    protected void onSuccess(BaseCallModel<String> baseCallModel) {
                        ToastUtils.showToast(MessageListActivity.this, baseCallModel.getMsg());
                        EventBus.getDefault().post(new UMengRefreshEvent());
                        // Marks the item read locally and redraws, so no reload is needed.
                        itemInfo.setIsRead(1);
                        itemAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(MessageListActivity.this, message);
                    }
                });
    }

    @Override
    protected void initData() {
        String unionCode = SPUtils.getString(this, "unionCode");
        // The response is applied according to pageNo when it arrives, so a change to pageNo in
        // between changes whether mList is cleared.
        mRequest.getMessageList(
                "YOUR_UMENG_APP_KEY",
                "3",
                -1,
                pageNo,
                pageSize,
                unionCode)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<List<MessageItemInfo>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<MessageItemInfo>> baseCallModel) {
                        // Page 1 replaces the list and later pages append: a refresh gives 20
                        // items, then load-more at pageNo 2 adds the next page to them.
                        if (pageNo == 1) {
                            mList.clear();
                        }
                        mList.addAll(baseCallModel.getData());

                        // A full page means more may follow: 20 items returned with pageSize 20
                        // keeps load-more on, 13 turns it off.
                        refresh.setEnableLoadMore(baseCallModel.getData().size() >= pageSize);
                        itemAdapter.setNewData(mList);
                    }

                    @Override
                    protected void onFail(String message) {
                        // Undoes the increment from onLoadMore so the same page is asked for next
                        // time: a failure at pageNo 3 goes back to 2, and a failed refresh stays
                        // at 1.
                        pageNo = Math.max(1, pageNo - 1);
                        ToastUtils.showToast(MessageListActivity.this, message);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // refresh becomes null once the bindings are cleared, so it is checked
                        // before both the refresh and load-more indicators are stopped.
                        if (null != refresh) {
                            refresh.finishLoadMore();
                            refresh.finishRefresh();
                        }
                    }
                });
    }
}
