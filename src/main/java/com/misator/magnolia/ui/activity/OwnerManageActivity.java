/*
 * Shows a paged, searchable list of owners for one chosen community. The user can select rows and
 * delete their owner relations, or start a phone call or a chat from a row. Every list query goes
 * through the one shared OwnerRequest: search, community choice, pull-to-refresh and load-more
 * change its page, name or community ids, then getOwnerData sends it and merges the reply into
 * mList, which feeds the adapter. A call first fetches a telephony account and logs in, tracked by
 * MyApplication.isFirstCall, before the server is asked to place the call. The SIP phone callbacks
 * turn call state changes into CallStatusEvent posts on EventBus.
 */
package com.misator.magnolia.ui.activity;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.misator.magnolia.MyApplication;
import com.misator.magnolia.R;
import com.misator.magnolia.api.AppRequest;
import com.misator.magnolia.api.BaseCallModel;
import com.misator.magnolia.api.HttpResultObserver;
import com.misator.magnolia.api.RetrofitClient;
import com.misator.magnolia.api.SchedulersUtils;
import com.misator.magnolia.bean.AccountInfo;
import com.misator.magnolia.bean.AutoCommunityResponse;
import com.misator.magnolia.bean.CallPhoneRequest;
import com.misator.magnolia.bean.ChatInfo;
import com.misator.magnolia.bean.OwnerMangeListInfo;
import com.misator.magnolia.bean.OwnerRequest;
import com.misator.magnolia.bean.RemoveOwnerRequest;
import com.misator.magnolia.bean.event.AddHandleEvent;
import com.misator.magnolia.bean.event.CallStatusEvent;
import com.misator.magnolia.ui.adapter.CommunityItemAdapter;
import com.misator.magnolia.ui.adapter.OwnerManageItemAdapter;
import com.misator.magnolia.ui.base.BaseActivity;
import com.misator.magnolia.util.CallStatus;
import com.misator.magnolia.util.SPUtils;
import com.misator.magnolia.util.ToastUtils;
import com.misator.magnolia.util.widget.AttributesShow;
import com.misator.magnolia.util.widget.MyDialog;
import com.jaeger.library.StatusBarUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.talsazo.sipphonelibrary.SobotLogUtil;
import com.talsazo.sipphonelibrary.SobotPhoneUtils;
import com.talsazo.sipphonelibrary.callback.SobotPhoneCallback;
import com.talsazo.sipphonelibrary.callback.SobotRegistrationCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OwnerManageActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_manage)
    TextView tvManage;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.rl_community)
    RelativeLayout rlCommunity;


    /**
     * Filled by OwnerManageActivity$$ARouter$$Autowired from the intent extra with this key. The
     * community dialog reads it, and it is passed on when the handle screen opens.
     */
    @Autowired(name = "community_list_key")
    ArrayList<AutoCommunityResponse> communityList;
    @BindView(R.id.tv_community_name)
    TextView tvCommunityName;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.rl_manage)
    RelativeLayout rlManage;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;
    @BindView(R.id.iv_all)
    ImageView ivAll;
    @BindView(R.id.custName)
    EditText etCustName;
    @BindView(R.id.search)
    LinearLayout search;
    /**
     * Community last picked in the dialog; only its id is sent, as the single entry of
     * communityIds.
     */
    AutoCommunityResponse communityResponse;
    /**
     * Unchecked and checked images for the select-all box; the view binding loads them.
     */
    Drawable normal;
    Drawable select;
    /**
     * True while manage mode is on. In that mode a row tap toggles the row's selection instead of
     * opening the house page.
     */
    private boolean showManage;
    /**
     * Whether every row in mList is selected. It is recomputed after each row toggle and flipped
     * by the select-all button.
     */
    private boolean isAll;

    private AppRequest mRequest = RetrofitClient.getInstance().create(AppRequest.class);
    private OwnerManageItemAdapter itemAdapter;
    /**
     * Handed to request by reference in initView. The community dialog clears and refills this
     * same list, so the next query carries the chosen id.
     */
    private List<Long> communityIds = new ArrayList<>();
    /**
     * Only ever reset to 1. Paging forward and back is tracked in request's own page number, which
     * is what the queries use.
     */
    private int pageNo = 1;
    private String custName = null;
    /**
     * Page length; a reply shorter than this turns load-more off.
     */
    private int pageSize = 20;
    /**
     * The one query object reused by every list load. Its page number decides whether a reply
     * replaces mList or extends it.
     */
    private OwnerRequest request = new OwnerRequest();
    /**
     * Rows from all loaded pages, in order. The adapter is given this list, so selection flags
     * changed here show after notifyDataSetChanged.
     */
    private List<OwnerMangeListInfo> mList = new ArrayList<>();


    @Override
    protected int getContentLayout() {
        return R.layout.activity_owner_manage_layout;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this);

        // At start the ids list is empty and the name is null, so the first load asks for page 1
        // of 20 with no community or name set.
        request.setCommunityIds(communityIds);
        request.setCustName(custName);
        request.setPageNo(pageNo);
        request.setPageSize(pageSize);

        itemAdapter = new OwnerManageItemAdapter(R.layout.view_owner_manage_item_layout);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(itemAdapter);
        recycler.setNestedScrollingEnabled(false);
        recycler.setHasFixedSize(false);
        recycler.setFocusable(false);


        // One handler serves every clickable child of a row and branches on the view id. The size
        // check skips positions that no longer exist after the data changed.
        itemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            List<OwnerMangeListInfo> list = adapter.getData();
            if (list.size() > position) {
                OwnerMangeListInfo info = list.get(position);
                if (info != null) {
                    // Hides the message area that a long press revealed.
                    if (view.getId() == R.id.ll_message) {
                        info.setShowMessage(false);
                        adapter.notifyDataSetChanged();
                    }

                    if (view.getId() == R.id.rl_item) {
                        // In manage mode a tap toggles the row, then scans mList. isAll stays true
                        // only if no row is unselected: with 3 rows and 2 selected it becomes
                        // false, and the box shows the unchecked image.
                        if (showManage) {
                            info.setSelect(!info.isSelect());
                            adapter.notifyDataSetChanged();
                            isAll = true;
                            for (OwnerMangeListInfo owner : mList) {
                                if (!owner.isSelect()) {
                                    isAll = false;
                                    break;
                                }
                            }
                            ivAll.setBackground(isAll ? select : normal);
                        } else {
                            // Outside manage mode the tap opens the house page for this row's
                            // house id.
                            ARouter.getInstance().build("/activity/owner/house")
                                    .withLong("house_id", info.getHouseId())
                                    .navigation();
                        }
                    }
                    if (view.getId() == R.id.ll_phone) {
                        // An empty or null number never reaches call(); a failure toast is shown
                        // instead.
                        if (!TextUtils.isEmpty(info.getPhoneNum())) {
                            call(info.getPhoneNum());
                        } else {
                            ToastUtils.showToast(this, "呼叫失败");
                        }
                    }
                    if (view.getId() == R.id.message) {
                        // Chat needs both the stored message permission flag and a user id on the
                        // row. The chat screen gets type 1, the owner's name and user id, and the
                        // phone number.
                        if (SPUtils.getBoolean(this, "has_message_permission")
                                && !TextUtils.isEmpty(info.getUserId())) {
                            ChatInfo chatInfo = new ChatInfo();
                            chatInfo.setChatName(info.getCustName());
                            chatInfo.setType(1);
                            chatInfo.setUserId(info.getUserId());
                            ARouter.getInstance().build("/activity/chat_room")
                                    .withSerializable("chat_info", chatInfo)
                                    .withString("phone_num", info.getPhoneNum())
                                    .navigation();
                        } else {
                            ToastUtils.showToast(this, "住户未认证，暂无法聊天");
                        }
                    }
                }

            }
        });

        // A long press reveals the row's message area. Returning false leaves the event
        // unconsumed.
        itemAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            ((OwnerMangeListInfo) adapter.getData().get(position)).setShowMessage(true);
            adapter.notifyDataSetChanged();
            return false;
        });

        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more advances request's page, so the reply is appended to mList because the
                // page is no longer 1.
                request.setPageNo(request.getPageNo() + 1);
                getOwnerData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh goes back to page 1, so the reply replaces mList.
                request.setPageNo(1);
                getOwnerData();
            }
        });

        // throttleFirst keeps the first click in each one-second window and drops the rest, so a
        // double tap cannot toggle twice. The same holds for every RxView click below.
        RxView.clicks(tvManage)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Toggling manage mode shows or hides the manage bar and passes the mode to
                    // the adapter. Row selection flags are left as they were.
                    showManage = !showManage;
                    rlManage.setVisibility(showManage ? View.VISIBLE : View.GONE);
                    itemAdapter.setShowCheck(showManage);
                });

        RxView.clicks(llDelete)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    removeOwner();
                });

        RxView.clicks(llAll)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Select-all sets every loaded row to the opposite of isAll, then flips isAll.
                    // With isAll false all rows become selected; with true all become unselected.
                    for (OwnerMangeListInfo owner : mList) {
                        owner.setSelect(!isAll);
                    }
                    isAll = !isAll;
                    ivAll.setBackground(isAll ? select : normal);
                    itemAdapter.notifyDataSetChanged();
                });

        RxView.clicks(ivAdd)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Opens the /activity/owner/handle route, passing on the community list this
                    // activity received.
                    ARouter.getInstance().build("/activity/owner/handle")
                            .withParcelableArrayList("community_list_key", communityList)
                            .navigation();
                });

        RxView.clicks(rlCommunity)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    showCommunityDialog();
                });

        RxView.clicks(search)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // A search trims the typed name, sets it on request and restarts from page 1
                    // so the results replace the list. An empty box sends an empty name.
                    String name = etCustName.getText().toString().trim();
                    request.setCustName(name);
                    pageNo = 1;
                    request.setPageNo(pageNo);
                    initData();
                });

        etCustName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action repeats the search button's steps. Returning false
                // lets the editor carry on with its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String name = etCustName.getText().toString().trim();
                    request.setCustName(name);
                    pageNo = 1;
                    request.setPageNo(pageNo);
                    initData();
                }
                return false;
            }
        });


        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    finish();
                });


        // Starts the SIP phone service and registers callbacks. Registration results are only
        // logged.
        SobotPhoneUtils.startService(this);
        SobotPhoneUtils.addPhoneCallStatesback(new SobotRegistrationCallback() {
            @Override
            public void registrationOK() {
                SobotLogUtil.i("已链接");

            }

            @Override
            public void registrationFailed() {
                SobotLogUtil.i("注册失败");

            }

            @Override
            public void registrationCleared() {
                SobotLogUtil.i("用户注销");

            }
        }, new SobotPhoneCallback() {
            @Override
            public void incomingCall() {

                SobotLogUtil.i("来电通知");
                // An incoming call is accepted at once, then CALL_LOADING is posted on the default
                // EventBus.
                SobotPhoneUtils.accept(OwnerManageActivity.this);

                CallStatusEvent statusEvent = new CallStatusEvent();
                statusEvent.setStatus(CallStatus.CALL_LOADING);
                EventBus.getDefault().post(statusEvent);
            }

            @Override
            public void callEnd() {
                // On call end, CALL_END is posted before the SDK hang-up is called.
                CallStatusEvent statusEvent = new CallStatusEvent();
                statusEvent.setStatus(CallStatus.CALL_END);
                EventBus.getDefault().post(statusEvent);

                SobotPhoneUtils.hangUp();
                SobotLogUtil.i("通话结束");
            }

            @Override
            public void callStreamsRunning() {

                // When the call's streams start running, CALL_STAR is posted.
                CallStatusEvent statusEvent = new CallStatusEvent();
                statusEvent.setStatus(CallStatus.CALL_STAR);
                EventBus.getDefault().post(statusEvent);


                SobotLogUtil.i("通话中。。。");
            }
        });

    }


    @Override
    protected void initData() {
        // Shows the loading indicator that getOwnerData's onFinish closes. Refresh and load-more
        // call getOwnerData directly and so skip it.
        showLoading();
        getOwnerData();

    }


    /**
     * 展示选择小区弹框
     */
    private void showCommunityDialog() {
        MyDialog dialog = new MyDialog(this,
                R.style.dialog_center,
                AttributesShow.BOTTOM,
                1,
                0.75);
        dialog.show();

        View view = LayoutInflater.from(this).inflate(R.layout.view_community_dialog_layout, null, false);
        dialog.setCustomView(view);

        view.findViewById(R.id.rl_close)
                .setOnClickListener(v -> dialog.dismiss());

        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        // The adapter starts on communityList itself, while list is a separate copy that filtering
        // clears and refills. Once setNewData switches the adapter to list, clearing it never
        // empties communityList.
        CommunityItemAdapter adapter = new CommunityItemAdapter(R.layout.view_community_item_text_layout,
                communityList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        ArrayList<AutoCommunityResponse> list = new ArrayList<>(communityList);
        EditText etCommunity = view.findViewById(R.id.et_community);


        // Filters by case-sensitive substring match on the name, so an empty query matches every
        // community. textChanges also emits the current text on subscribe, which fills list with
        // all of them. throttleFirst applies only the first change in each one-second window.
        RxTextView.textChanges(etCommunity)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(charSequence -> {
                    list.clear();
                    for (AutoCommunityResponse response : communityList) {
                        if (response.getName().contains(charSequence)) {
                            list.add(response);
                        }
                    }
                    adapter.setNewData(list);
                    adapter.notifyDataSetChanged();
                });

        etCommunity.setOnEditorActionListener((v, actionId, event) -> {
            // The search action filters on the trimmed final text, so leading or trailing spaces
            // do not block a match.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String name = etCommunity.getText().toString().trim();
                list.clear();
                for (AutoCommunityResponse response : communityList) {
                    if (response.getName().contains(name)) {
                        list.add(response);
                    }
                }
                adapter.setNewData(list);
                adapter.notifyDataSetChanged();
            }
            return false;
        });

        // Picking a community makes it the only selected one in the shown list, shows its name and
        // reloads from page 1. For example, a filter leaving 2 rows and a tap on position 1 sends
        // the id of the second match.
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            if (list.size() > position) {
                for (AutoCommunityResponse res : list) {
                    res.setSelect(false);
                }
                // Cleared before adding, so the query always holds exactly one community id.
                communityIds.clear();
                list.get(position).setSelect(true);
                communityResponse = list.get(position);
                communityIds.add(communityResponse.getId());
                request.setCommunityIds(communityIds);
                tvCommunityName.setText(communityResponse.getName());
                pageNo = 1;
                request.setPageNo(pageNo);
                adapter1.notifyDataSetChanged();
                initData();
                dialog.dismiss();
            }
        });
    }


    /**
     * 呼叫
     *
     * @param phone 被叫号码
     */
    private void call(String phone) {
        // isFirstCall is application-wide. While it is true, each call first fetches the account
        // and logs in; it turns false only after the server login succeeds.
        if (MyApplication.isFirstCall) {
            getAccountApp(phone);
        } else {
            callPhone(phone);
        }
    }


    /**
     * 获取话务账号密码
     */
    private void getAccountApp(String phone) {
        // The account is requested for the city id saved in preferences.
        long cityId = SPUtils.getLong(this, "city_id");
        mRequest
                .getAccountApp(cityId)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(
                        new HttpResultObserver<AccountInfo>() {
                            @Override
                            public void onSuccess(BaseCallModel<AccountInfo> result) {
                                // Configures the SIP SDK with the returned account, password and
                                // the fixed server address, logs it in, then logs in on the app
                                // server before dialing.
                                SobotPhoneUtils.setAccount(result.getData().getAccount(), result.getData().getPwd(),
                                        "203.0.113.10:7880", 1);
                                SobotPhoneUtils.login();
                                loginCall(phone);
                            }

                            @Override
                            public void onFail(String message) {
                                ToastUtils.showToast(OwnerManageActivity.this, message);
                            }
                        });
    }

    /**
     * 登录
     */
    private void loginCall(String phone) {
        mRequest
                .loginApp()
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    public void onSuccess(BaseCallModel<String> result) {
                        // Later calls go straight to callPhone until the flag is set back to true.
                        MyApplication.isFirstCall = false;
                        callPhone(phone);
                    }

                    @Override
                    public void onFail(String message) {
                        // Kept true, so the next call repeats the account fetch and login.
                        MyApplication.isFirstCall = true;
                        ToastUtils.showToast(OwnerManageActivity.this, message);
                    }
                });
    }

    /**
     * 呼叫
     */
    private void callPhone(String phone) {
        // This local request shadows the list query field.
        CallPhoneRequest request = new CallPhoneRequest();
        request.setCalledPhone(phone);
        mRequest
                .callPhone(request)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    public void onSuccess(BaseCallModel<String> result) {
                        // The reply's data is the call id handed to the call screen; without it no
                        // call screen opens.
                        if (result.getData() != null) {
                            ARouter.getInstance().build("/activity/call/phone")
                                    .withString("call_id", result.getData())
                                    .withString("phone", phone)
                                    .navigation();
                        } else {
                            ToastUtils.showToast(OwnerManageActivity.this, "呼叫失败,请重试");
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        ToastUtils.showToast(OwnerManageActivity.this, message);
                    }
                });
    }


    /**
     * 获取业户列表
     */
    private void getOwnerData() {
        mRequest
                .getOwnerList(request)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<List<OwnerMangeListInfo>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<OwnerMangeListInfo>> result) {
                        // Page 1 means a fresh load, so earlier rows are dropped before adding;
                        // later pages append.
                        if (request.getPageNo() == 1) {
                            mList.clear();
                        }
                        if (result.getData() != null) {
                            // Load-more stays on only for a full page. With pageSize 20, a reply
                            // of 20 rows allows another load and 13 rows turns it off. A null data
                            // list adds nothing and leaves the setting unchanged.
                            refresh.setEnableLoadMore(result.getData().size() < pageSize ? false : true);
                            mList.addAll(result.getData());
                        }
                        // Hands the adapter mList after every reply, so the shown rows follow
                        // mList.
                        itemAdapter.setNewData(mList);
                    }

                    @Override
                    protected void onFail(String message) {
                        closeLoading();
                        // A failed load-more leaves the page where it was, so the next one asks again.
                        request.setPageNo(Math.max(1, request.getPageNo() - 1));
                        ToastUtils.showToast(OwnerManageActivity.this, message);
                    }

                    @Override
                    public void onFinish() {
                        // Closes loading and ends both refresh animations. refresh is null-checked
                        // because unbinding the views sets it to null, in case the reply lands
                        // after that.
                        super.onFinish();
                        closeLoading();
                        if (refresh != null) {
                            refresh.finishRefresh();
                            refresh.finishLoadMore();
                        }
                    }
                });
    }


    /**
     * 删除业户关系
     */
    private void removeOwner() {
        // The local request shadows the field, which is why onSuccess names
        // OwnerManageActivity.this.request.
        RemoveOwnerRequest request = new RemoveOwnerRequest();
        List<Long> ids = new ArrayList<>();
        // Collects the relate id of each selected row. With none selected, a toast is shown and no
        // request is sent.
        for (OwnerMangeListInfo owner : mList) {
            if (owner.isSelect()) {
                ids.add(owner.getRelateId());
            }
        }
        if (ids.size() <= 0) {
            ToastUtils.showToast(this, "请选择要删除的业户");
            return;
        }
        showLoading();
        request.setRelateIds(ids);
        mRequest.removeOwner(request)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    protected void onSuccess(BaseCallModel<String> result) {
                        ToastUtils.showToast(OwnerManageActivity.this, "删除成功");
                        // After deletion the list reloads from page 1, so the reply replaces
                        // mList.
                        pageNo = 1;
                        OwnerManageActivity.this.request.setPageNo(pageNo);
                        initData();
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(OwnerManageActivity.this, message);
                        closeLoading();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoading();
                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ownerRefresh(AddHandleEvent event) {
        // An AddHandleEvent reloads page 1; pageNo is not touched because queries read request's
        // page.
        if (event != null) {
            request.setPageNo(1);
            initData();
        }
    }
}
