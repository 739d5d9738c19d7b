/*
 * Shows one house's detail: its community and house name, plus two lists of people linked to it,
 * the owner group and the other group, all loaded from the server by houseId. initView connects
 * each list row's buttons to edit, remove, chat and phone actions, throttles the add and back
 * buttons, and starts the SIP phone library with callbacks that turn call state changes into
 * CallStatusEvent posts on EventBus. initData fetches the detail, keeps it in responseData and
 * fills the views. A successful removal or an AddHandleEvent runs initData again. Phone calls go
 * through call, which uses the process-wide MyApplication.isFirstCall flag to decide whether
 * account setup and login must come first.
 */
package com.misator.magnolia.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import com.misator.magnolia.bean.CallPhoneRequest;
import com.misator.magnolia.bean.ChatInfo;
import com.misator.magnolia.bean.OwnerDetailInfo;
import com.misator.magnolia.bean.OwnerDetailItem;
import com.misator.magnolia.bean.RemoveOwnerRequest;
import com.misator.magnolia.bean.event.AddHandleEvent;
import com.misator.magnolia.bean.event.CallStatusEvent;
import com.misator.magnolia.ui.adapter.OtherItemAdapter;
import com.misator.magnolia.ui.adapter.OwnerItemAdapter;
import com.misator.magnolia.ui.base.BaseActivity;
import com.misator.magnolia.util.CallStatus;
import com.misator.magnolia.util.SPUtils;
import com.misator.magnolia.util.ToastUtils;
import com.misator.magnolia.util.widget.AttributesShow;
import com.misator.magnolia.util.widget.MyDialog;
import com.jaeger.library.StatusBarUtil;
import com.jakewharton.rxbinding2.view.RxView;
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

public class OwnerHouseDetailActivity extends BaseActivity {
    /**
     * Single service instance for every request on this screen. Each request is composed with
     * bindToLifecycle, so it follows the activity's lifecycle.
     */
    private AppRequest mRequest = RetrofitClient.getInstance().create(AppRequest.class);
    private OwnerItemAdapter ownerItemAdapter;
    private OtherItemAdapter otherItemAdapter;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.owner)
    RecyclerView owner;
    @BindView(R.id.other)
    RecyclerView other;
    @BindView(R.id.community_name)
    TextView communityName;
    @BindView(R.id.house_name)
    TextView houseName;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    /**
     * Set from the "house_id" extra by the ARouter injector. It keys the detail request and is
     * handed to the add screen.
     */
    @Autowired
    long houseId;
    /**
     * Last loaded detail, null until the first successful load. The add button and the modify
     * action read the community name from it.
     */
    private OwnerDetailInfo responseData;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_owner_house_detail_layout;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this);
        // Nested scrolling and focus are turned off and the size is left variable, so the list
        // measures to its content and does not take scroll or focus on its own.
        ownerItemAdapter = new OwnerItemAdapter(R.layout.view_owner_detail_item_layout);
        owner.setLayoutManager(new LinearLayoutManager(this));
        owner.setAdapter(ownerItemAdapter);
        owner.setNestedScrollingEnabled(false);
        owner.setHasFixedSize(false);
        owner.setFocusable(false);
        // Handles taps on buttons inside an owner row. The size check skips a position no longer
        // in the adapter data. The ids differ, so at most one branch runs per tap.
        ownerItemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            List<OwnerDetailItem> data = adapter.getData();
            if (data.size() > position) {
                OwnerDetailItem ownerDetailItem = data.get(position);
                if (ownerDetailItem != null) {
                    if (view.getId() == R.id.modify) {
                        // Opens the edit screen for this person by relateId. In onSuccess,
                        // responseData is assigned before updateView fills the rows, so it is set
                        // whenever a row exists.
                        ARouter.getInstance()
                                .build("/activity/owner/handle")
                                .withLong("relateId", ownerDetailItem.getRelateId())
                                .withString("community_name", responseData.getCommunityName())
                                .navigation();
                    }
                    if (view.getId() == R.id.delete) {
                        removeDialog(ownerDetailItem.getRelateId());
                    }
                    if (view.getId() == R.id.message) {
                        // Chat needs the stored has_message_permission flag and a non-empty user
                        // id. If either is missing, a toast is shown and the return ends only this
                        // listener call.
                        if (!SPUtils.getBoolean(OwnerHouseDetailActivity.this, "has_message_permission") || TextUtils.isEmpty(ownerDetailItem.getUserId())) {
                            ToastUtils.showToast(OwnerHouseDetailActivity.this, "住户未认证，暂无法聊天");
                            return;
                        }
                        ChatInfo info = new ChatInfo();
                        info.setChatName(ownerDetailItem.getCustName());
                        info.setType(1);
                        info.setUserId(ownerDetailItem.getUserId());
                        // The chat screen gets the resident's name, user id and type in ChatInfo,
                        // and the phone number as a separate extra.
                        ARouter.getInstance().build("/activity/chat_room")
                                .withSerializable("chat_info", info)
                                .withString("phone_num",ownerDetailItem.getPhoneNum())
                                .navigation();
                    }
                    if (view.getId() == R.id.phone) {
                        // A null or empty number shows a failure toast instead of entering the
                        // call flow.
                        if (!TextUtils.isEmpty( ownerDetailItem.getPhoneNum())) {
                            call(ownerDetailItem.getPhoneNum());
                        } else {
                            ToastUtils.showToast(OwnerHouseDetailActivity.this, "呼叫失败");
                        }
                    }
                }
            }
        });
        otherItemAdapter = new OtherItemAdapter(R.layout.view_owner_detail_item_layout);
        other.setLayoutManager(new LinearLayoutManager(this));
        other.setAdapter(otherItemAdapter);
        other.setNestedScrollingEnabled(false);
        other.setHasFixedSize(false);
        other.setFocusable(false);
        // Same actions as the owner list, applied to rows of the other list, which use the same
        // row layout and OwnerDetailItem data.
        otherItemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            List<OwnerDetailItem> data = adapter.getData();
            if (data.size() > position) {
                OwnerDetailItem ownerDetailItem = data.get(position);
                if (ownerDetailItem != null) {
                    if (view.getId() == R.id.modify) {
                        ARouter.getInstance()
                                .build("/activity/owner/handle")
                                .withLong("relateId", ownerDetailItem.getRelateId())
                                .withString("community_name", responseData.getCommunityName())
                                .navigation();
                    }
                    if (view.getId() == R.id.delete) {
                        removeDialog(ownerDetailItem.getRelateId());
                    }
                    if (view.getId() == R.id.message) {
                        if (!SPUtils.getBoolean(OwnerHouseDetailActivity.this, "has_message_permission") || TextUtils.isEmpty(ownerDetailItem.getUserId())) {
                            ToastUtils.showToast(OwnerHouseDetailActivity.this, "住户未认证，暂无法聊天");
                            return;
                        }
                        ChatInfo info = new ChatInfo();
                        info.setChatName(ownerDetailItem.getCustName());
                        info.setType(1);
                        info.setUserId(ownerDetailItem.getUserId());
                        ARouter.getInstance().build("/activity/chat_room")
                                .withSerializable("chat_info", info)
                                .withString("phone_num",ownerDetailItem.getPhoneNum())
                                .navigation();
                    }
                    if (view.getId() == R.id.phone) {
                        if (!TextUtils.isEmpty(ownerDetailItem.getPhoneNum())) {
                            call(ownerDetailItem.getPhoneNum());
                        } else {
                            ToastUtils.showToast(OwnerHouseDetailActivity.this, "呼叫失败");
                        }
                    }
                }
            }
        });

        // throttleFirst keeps the first click in each 1 second window and drops the rest, so a
        // double tap opens one screen. House id and names are passed so the add screen starts from
        // this house; until the detail has loaded there are no names and a tap does nothing.
        RxView.clicks(ivAdd)
                .throttleFirst(1, TimeUnit.SECONDS)
                .filter(v -> responseData != null)
                .subscribe(v -> ARouter.getInstance()
                .build("/activity/owner/handle")
                .withString("community_name", responseData.getCommunityName())
                .withLong("house_id", houseId)
                .withString("house_name", responseData.getHouseName())
                .navigation());
        // Back is throttled the same way, so a burst of taps calls finish once per second.
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> finish());
        // Starts the phone service and registers two callbacks. Registration outcomes are only
        // logged, while call state changes are posted as CallStatusEvent on the default EventBus.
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
                // Every incoming call is answered at once, and then CALL_LOADING is posted.
                SobotPhoneUtils.accept(OwnerHouseDetailActivity.this);
                CallStatusEvent statusEvent = new CallStatusEvent();
                statusEvent.setStatus(CallStatus.CALL_LOADING);
                EventBus.getDefault().post(statusEvent);
            }

            @Override
            public void callEnd() {
                // Posts CALL_END first, then hangs up the line in the library.
                CallStatusEvent statusEvent = new CallStatusEvent();
                statusEvent.setStatus(CallStatus.CALL_END);
                EventBus.getDefault().post(statusEvent);
                SobotPhoneUtils.hangUp();
                SobotLogUtil.i("通话结束");
            }

            @Override
            public void callStreamsRunning() {
                CallStatusEvent statusEvent = new CallStatusEvent();
                // CALL_STAR is posted once media streams are running, meaning the call is
                // connected.
                statusEvent.setStatus(CallStatus.CALL_STAR);
                EventBus.getDefault().post(statusEvent);
                SobotLogUtil.i("通话中。。。");
            }
        });
    }

    @Override
    protected void initData() {
        // Loads the detail for houseId. The result is stored before updateView, so actions reading
        // responseData see the same data the lists show. On failure, the server message is toasted
        // and the current views stay unchanged.
        mRequest.getOwnerDetail(houseId)
                .compose(SchedulersUtils.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new HttpResultObserver<OwnerDetailInfo>() {
                    @Override
                    protected void onSuccess(BaseCallModel<OwnerDetailInfo> model) {
                        responseData = model.getData();
                        updateView(model.getData());
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(OwnerHouseDetailActivity.this, msg);
                    }
                });
    }

    /**
     * While MyApplication.isFirstCall is true, a call first fetches the account and logs in. For
     * example, the first tap runs getAccountApp, then loginCall, then callPhone. Once a login
     * succeeds, a later tap goes straight to callPhone.
     */
    private void call(String phone) {
        if (MyApplication.isFirstCall) {
            getAccountApp(phone);
        } else {
            callPhone(phone);
        }
    }

    private void getAccountApp(String callPhone) {
        // The phone account is looked up by the city id kept in shared preferences.
        long cityId = SPUtils.getLong(this, "city_id");
        mRequest.getAccountApp(cityId)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<AccountInfo>() {
                    @Override
                    public void onSuccess(BaseCallModel<AccountInfo> model) {
                        // Configures the phone library with the returned account and password and
                        // logs it in, then continues with the app-side login in loginCall.
                        SobotPhoneUtils.setAccount(model.getData().getAccount(), model.getData().getPwd(),"203.0.113.10:7880", 1);
                        SobotPhoneUtils.login();
                        loginCall(callPhone);
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtils.showToast(OwnerHouseDetailActivity.this, msg);
                    }
                });
    }

    private void loginCall(String callPhone) {
        mRequest.loginApp()
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    public void onSuccess(BaseCallModel<String> model) {
                        // The flag is cleared only after a successful login. A failed login sets
                        // it true again, so the next attempt redoes the whole setup.
                        MyApplication.isFirstCall = false;
                        callPhone(callPhone);
                    }

                    @Override
                    public void onFail(String msg) {
                        MyApplication.isFirstCall = true;
                        ToastUtils.showToast(OwnerHouseDetailActivity.this, msg);
                    }
                });
    }

    private void callPhone(String callPhone) {
        // Asks the server to start a call to this number. The returned string is a call id, passed
        // with the number to the call screen. A null id counts as failure and shows a retry toast.
        CallPhoneRequest request = new CallPhoneRequest();
        request.setCalledPhone(callPhone);
        mRequest.callPhone(request)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    public void onSuccess(BaseCallModel<String> model) {
                        if (model.getData() != null) {
                            ARouter.getInstance().build("/activity/call/phone")
                                    .withString("call_id", model.getData())
                                    .withString("phone", callPhone)
                                    .navigation();
                        } else {
                            ToastUtils.showToast(OwnerHouseDetailActivity.this, "呼叫失败,请重试");
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtils.showToast(OwnerHouseDetailActivity.this, msg);
                    }
                });
    }

    /**
     * Replaces the header text and the contents of both lists with the fresh detail, group by
     * group.
     */
    private void updateView(OwnerDetailInfo data) {
        communityName.setText(data.getCommunityName());
        houseName.setText(data.getHouseName());
        ownerItemAdapter.setNewData(data.getOwner());
        otherItemAdapter.setNewData(data.getOther());
    }

    private void removeDialog(long relateId) {
        MyDialog myDialog = new MyDialog(this, R.style.dialog_center,
                AttributesShow.CENTER, 0.8, 0.0d);
        myDialog.show();
        View view = LayoutInflater.from(this).inflate(R.layout.view_house_remove_dialog_layout, null, false);
        myDialog.setCustomView(view);
        // Only confirm removes the person. Cancel and the close area just dismiss. The relateId is
        // the one captured from the tapped row.
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            remove(relateId);
            myDialog.dismiss();
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            myDialog.dismiss();
        });
        view.findViewById(R.id.rl_close).setOnClickListener(v -> myDialog.dismiss());
    }

    private void remove(long relateId) {
        // The loading indicator shown here is closed in onFinish below.
        showLoading();
        RemoveOwnerRequest request = new RemoveOwnerRequest();
        List<Long> list = new ArrayList<>();
        // The request takes a list of relate ids. Here it always carries exactly one.
        list.add(relateId);
        request.setRelateIds(list);
        mRequest.removeOwner(request)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    protected void onSuccess(BaseCallModel<String> model) {
                        ToastUtils.showToast(OwnerHouseDetailActivity.this, model.getMsg());
                        // After a successful removal, the detail is reloaded so the removed row
                        // disappears from its list.
                        initData();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(OwnerHouseDetailActivity.this, msg);
                    }

                    @Override
                    public void onFinish() {
                        // Closes the loading indicator opened at the start of remove.
                        super.onFinish();
                        closeLoading();
                    }
                });
    }
    /**
     * Each AddHandleEvent received on the main thread reloads the detail. A null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ownerRefresh(AddHandleEvent event){
        if (event != null) {
            initData();
        }
    }

}
