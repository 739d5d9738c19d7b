/*
 * A one-to-one chat screen built on the Tencent IM V2 SDK. It keeps one list of messages behind a
 * RecyclerView adapter: older history pages are added at the front, and incoming or sent messages
 * are added at the end. Text is sent from the keyboard's send action, and images are sent from a
 * camera screen or from a Matisse picker after Luban compression, all through sendMessage. A phone
 * icon, shown only when a number is passed in, makes an outgoing call through a chain of server
 * requests that ends on a call screen. A SIP phone service is started, and its callbacks answer
 * incoming calls and post CallStatusEvent updates on EventBus.
 */
package com.misator.magnolia.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.misator.magnolia.bean.event.CallStatusEvent;
import com.misator.magnolia.listener.IUIKitCallBack;
import com.misator.magnolia.permission.CheckPermissionsAdapter;
import com.misator.magnolia.ui.adapter.ChatRoomAdapter;
import com.misator.magnolia.ui.base.BaseActivity;
import com.misator.magnolia.util.CallStatus;
import com.misator.magnolia.util.Glide4Engine;
import com.misator.magnolia.util.LogUtil;
import com.misator.magnolia.util.SPUtils;
import com.misator.magnolia.util.SoftHideKeyBoardUtil;
import com.misator.magnolia.util.ToastUtils;
import com.misator.magnolia.util.Utils;
import com.misator.magnolia.util.widget.AttributesShow;
import com.misator.magnolia.util.widget.MyDialog;
import com.jaeger.library.StatusBarUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.talsazo.sipphonelibrary.SobotLogUtil;
import com.talsazo.sipphonelibrary.SobotPhoneUtils;
import com.talsazo.sipphonelibrary.callback.SobotPhoneCallback;
import com.talsazo.sipphonelibrary.callback.SobotRegistrationCallback;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;

public class ChatRoomActivity extends BaseActivity {

    /**
     * Page size for history requests; each pull-to-refresh asks for at most this many older
     * messages.
     */
    protected static final int MSG_PAGE_COUNT = 20;

    @BindView(R.id.name)
    TextView       tvName;
    @BindView(R.id.recycler)
    RecyclerView   recycler     ;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh  ;
    @BindView(R.id.et_content)
    EditText       etContent   ;
    @BindView(R.id.iv_photo)
    ImageView      ivPhoto     ;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack      ;
    @Autowired(name = "chat_info")
    ChatInfo chatInfo;

    @BindView(R.id.phone)
    ImageView ivPhone;
    @Autowired(name = "phone_num")
    String phone;

    /**
     * Paging cursor for history: null asks for the newest page, and after each page it holds the
     * oldest message loaded, so the next request continues before it.
     */
    V2TIMMessage lastTIMMsg = null;


    /**
     * Request code for the Matisse picker started in showCamera; onActivityResult acts only on
     * results carrying this code.
     */
    private static final int REQUEST_CROP_AVATAR = 1010;
    private static final int REQUEST_CROP_CAMERA = 1011;
    private AppRequest mRequest = RetrofitClient.getInstance().create(AppRequest.class);
    private ChatRoomAdapter roomAdapter;
    /**
     * Ordered oldest first. Every change is made here and then the adapter is notified, and click
     * positions are read back from this list.
     */
    private List<V2TIMMessage> messages = new ArrayList<>();
    /**
     * Kept in a field so that onDestroy removes the same listener instance that initView added.
     */
    private V2TIMAdvancedMsgListener msgListener;


    @Override
    protected void initView() {
        SoftHideKeyBoardUtil.assistActivity(this);
        StatusBarUtil.setLightMode(this);
        // chatInfo is read again from the Intent here, and the title is set only when that extra
        // is present.
        chatInfo = (ChatInfo) getIntent().getSerializableExtra("chat_info");
        if (chatInfo != null)
            tvName.setText(chatInfo.getChatName());
        // The call icon is hidden when no number was passed; the click handler checks the number
        // again.
        ivPhone.setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
        roomAdapter = new ChatRoomAdapter(R.layout.chat_room_left_layout);
        roomAdapter.setNewData(messages);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(roomAdapter);

        roomAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Guards against a click position outside the current list.
            if (messages.size() > position) {
                V2TIMMessage message = messages.get(position);
                if (message != null && message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
                    for (V2TIMImageElem.V2TIMImage image : message.getImageElem().getImageList()) {
                        // 0: original image
                        if (image.getType() == 0) {
                            ArrayList<String> list = new ArrayList<>();
                            list.add(image.getUrl());
                            // Opens the photo viewer with a one-item URL list starting at index 0,
                            // once for each original-type image entry in the message.
                            ARouter.getInstance().build("/activity/show/photo")
                                    .withStringArrayList("photo_url", list)
                                    .withInt("photo_position", 0)
                                    .navigation();
                        }
                    }
                }
            }
        });

        // Pull-to-refresh loads the next older page; initData continues from lastTIMMsg and
        // finishes the refresh in both of its callbacks.
        refresh.setOnRefreshListener(refreshLayout -> {
            initData();
        });

        etContent.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's send action sends, and trimmed blank text is ignored. The field
            // is cleared only after a successful send, so failed text stays editable. Returning
            // false leaves the event to the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                String content = etContent.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    V2TIMMessage message = V2TIMManager.getMessageManager().createTextMessage(content);
                    sendMessage(message);
                }

            }
            return false;
        });

        // Each incoming message from this chat's user is appended and the conversation is marked
        // read at once, so messages that arrive while this screen is open are marked read straight
        // away; other chats' messages are left to their own chats. The listener is removed when
        // the screen is destroyed.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener = new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                super.onRecvNewMessage(msg);
                if (!TextUtils.equals(chatInfo.getUserId(), msg.getSender()))
                    return;
                messages.add(msg);
                roomAdapter.notifyDataSetChanged();
                readMessage();

            }
        });

        // throttleFirst ignores further taps within one second of the first one. The keyboard is
        // hidden before the bottom sheet opens.
        RxView.clicks(ivPhoto)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    hideSoftInput(this, etContent);
                    showImageDialog();
                });
        RxView.clicks(ivPhone)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (!TextUtils.isEmpty(phone))
                        call(phone);

                });

        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> finish());

        // Starts the SIP phone service and registers callbacks. The registration callbacks only
        // log.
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
                // Incoming calls are answered straight away, and CALL_LOADING is then posted so
                // that EventBus subscribers can show the call.
                SobotPhoneUtils.accept(ChatRoomActivity.this);
                CallStatusEvent event = new CallStatusEvent();
                event.setStatus(CallStatus.CALL_LOADING);
                EventBus.getDefault().post(event);

            }

            @Override
            public void callEnd() {
                // CALL_END is posted before hanging up the SIP session.
                CallStatusEvent event = new CallStatusEvent();
                event.setStatus(CallStatus.CALL_END);
                EventBus.getDefault().post(event);
                SobotPhoneUtils.hangUp();
                SobotLogUtil.i("通话结束");
            }

            @Override
            public void callStreamsRunning() {
                // CALL_STAR is posted once media streams are running, which marks the call as
                // connected.
                CallStatusEvent event = new CallStatusEvent();
                event.setStatus(CallStatus.CALL_STAR);
                EventBus.getDefault().post(event);
                SobotLogUtil.i("通话中。。。");

            }
        });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_chat_room_layout;
    }

    @Override
    protected void onDestroy() {
        // Removing the listener here stops incoming messages from being added to this list and
        // adapter after the screen is gone.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // History is loaded only for chats of type 1, using the user id as the conversation
        // partner; for other types, refresh does not load anything.
        if (chatInfo.getType() == 1) {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatInfo.getUserId(), MSG_PAGE_COUNT, lastTIMMsg, new V2TIMValueCallback<List<V2TIMMessage>>() {
                @Override
                public void onSuccess(List<V2TIMMessage> list) {
                    // refresh is checked for null because the callback can arrive after the views
                    // were unbound.
                    if (refresh != null)
                        refresh.finishRefresh();
                    if (list != null && list.size() > 0) {
                        // For example, a page arriving as m30..m11 is reversed to m11..m30 and
                        // placed in front of the messages already shown; lastTIMMsg becomes m11,
                        // so the next page starts before m11.
                        Collections.reverse(list);
                        messages.addAll(0, list);
                        lastTIMMsg = list.get(0);
                        // The title is replaced by the nickname stored on the oldest message of
                        // the page.
                        tvName.setText(lastTIMMsg.getNickName());
                        LogUtil.e(ChatRoomActivity.class.getSimpleName(), " size :" + list.size());
                        roomAdapter.setNewData(messages);
                        roomAdapter.notifyDataSetChanged();
                        // Scrolls to the newest message after every page, including older pages
                        // loaded by pull-to-refresh.
                        recycler.scrollToPosition(messages.size() - 1);

                    }
                }

                @Override
                public void onError(int code, String desc) {
                    if (refresh != null)
                        refresh.finishRefresh();
                    LogUtil.e(ChatRoomActivity.class.getSimpleName(), " code :" + code + " ; " + desc);
                }
            });
            // Marks the conversation read as soon as history is requested, without waiting for the
            // result.
            readMessage();
        }

    }

    private void call(final String phone) {
        // MyApplication.isFirstCall is a static flag shared across screens. While it is true, the
        // call goes through account setup and login first; once a login succeeds, later calls go
        // straight to callPhone.
        if (MyApplication.isFirstCall) {
            getAccountApp(phone);
        } else {
            callPhone(phone);
        }
    }

    private void getAccountApp(final String callPhone) {
        // The city id stored under city_id in SharedPreferences selects the calling account the
        // server returns.
        long cityId = SPUtils.getLong(this, "city_id");
        mRequest.getAccountApp(cityId)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<AccountInfo>() {
                    @Override
                    public void onSuccess(BaseCallModel<AccountInfo> baseCallModel) {
                        // Configures the SIP library with the returned account and password and a
                        // fixed server address, logs in to SIP, and then logs in with the server
                        // before placing the call.
                        SobotPhoneUtils.setAccount(baseCallModel.getData().getAccount(), baseCallModel.getData().getPwd(), "203.0.113.10:7880", 1);
                        SobotPhoneUtils.login();
                        loginCall(callPhone);
                    }

                    @Override
                    public void onFail(String message) {
                        ToastUtils.showToast(ChatRoomActivity.this, message);
                    }
                });
    }

    private void loginCall(final String callPhone) {
        mRequest.loginApp()
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    public void onSuccess(BaseCallModel<String> baseCallModel) {
                        // Clearing the flag only on success means a failed login makes the next
                        // tap run the whole account setup again.
                        MyApplication.isFirstCall = false;
                        callPhone(callPhone);
                    }

                    @Override
                    public void onFail(String message) {
                        MyApplication.isFirstCall = true;
                        ToastUtils.showToast(ChatRoomActivity.this, message);
                    }
                });
    }

    private void callPhone(final String callPhone) {
        CallPhoneRequest callPhoneRequest = new CallPhoneRequest();
        callPhoneRequest.setCalledPhone(callPhone);
        // bindToLifecycle ends the request with the activity, so callbacks do not reach a
        // destroyed screen.
        mRequest.callPhone(callPhoneRequest)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    public void onSuccess(BaseCallModel<String> baseCallModel) {
                        // A success response without data counts as a failed call. Otherwise the
                        // returned call id and the number are passed to the call screen.
                        if (baseCallModel.getData() == null) {
                            ToastUtils.showToast(ChatRoomActivity.this, "呼叫失败,请重试");
                        } else {
                            ARouter.getInstance().build("/activity/call/phone")
                                    .withString("call_id", baseCallModel.getData())
                                    .withString("phone", callPhone)
                                    .navigation();
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        ToastUtils.showToast(ChatRoomActivity.this, message);
                    }
                });
    }

    private void showImageDialog() {
        // Bottom sheet with three choices: camera, gallery and cancel. Each choice closes the
        // dialog.
        MyDialog dialog = new MyDialog(this, R.style.dialog_bottom, AttributesShow.BOTTOM, 1.0, 0.0);
        dialog.show();
        @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.view_chat_photo_dialog_layout, null, false);
        dialog.setCustomView(view);
        view.findViewById(R.id.tv_camera).setOnClickListener(v -> {
            Intent intent = new Intent(this, CameraActivity.class);
            intent.putExtra("camera_type", 257);
            // The result callback is set in CameraActivity's static field before that screen
            // starts. On success, the returned value's string form is treated as a file path and
            // sent as an image message.
            CameraActivity.mCallBack = new IUIKitCallBack() {

                @Override
                public void onSuccess(Object data) {
                    String imgPath = Utils.getPathFromUri(Uri.fromFile(new File(data.toString())));
                    V2TIMMessage message = V2TIMManager.getMessageManager().createImageMessage(imgPath);
                    sendMessage(message);

                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                }
            };
            startActivity(intent);
            dialog.dismiss();
        });
        view.findViewById(R.id.tv_photo).setOnClickListener(v -> {
            showCamera();
            dialog.dismiss();
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
    }

    private void showCamera() {
        // Asks for camera and storage permissions. Only when both are granted does it open the
        // Matisse gallery picker for a single image with capture turned off; the choice comes back
        // through onActivityResult.
        Permissions permissions = Permissions.build(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SoulPermission.getInstance().checkAndRequestPermissions(permissions, new CheckPermissionsAdapter() {
            @Override
            public void onAllPermissionOk(Permission[] allPermissions) {
                Matisse.from(ChatRoomActivity.this)
                        .choose(MimeType.ofImage())
                        .countable(true)
                        .maxSelectable(1)
                        .capture(false)
                        .captureStrategy(new CaptureStrategy(true, "com.zhihu.matisse.sample.fileprovider"))
                        .gridExpectedSize(360)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .theme(R.style.Matisse_Zhihu)
                        .imageEngine(new Glide4Engine())    // for glide-V4
                        .forResult(REQUEST_CROP_AVATAR);


            }

            @Override
            public void onPermissionDenied(Permission[] refusedPermissions) {
                ToastUtils.showToast(ChatRoomActivity.this, "开启图库失败，请重试！");
            }
        });
    }

    final void sendMessage(V2TIMMessage message) {
        // Sends one-to-one to the chat's user id with no group, no offline push info and not
        // restricted to online users. Loading is shown on every progress report and closed when
        // the send succeeds or fails.
        V2TIMManager.getMessageManager().sendMessage(message, chatInfo.getUserId(), null, 0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {
                showLoading();
            }

            @Override
            public void onSuccess(V2TIMMessage message) {
                closeLoading();
                // The input field is cleared after any successful send, including image messages.
                etContent.setText(null);
                // The SDK's returned message is appended rather than the local one, so the list
                // holds what was sent.
                messages.add(message);
                roomAdapter.notifyDataSetChanged();
                recycler.scrollToPosition(messages.size() - 1);

            }

            @Override
            public void onError(int code, String desc) {
                closeLoading();
                ToastUtils.showToast(ChatRoomActivity.this, "消息发送失败");
            }
        });
    }

    private void readMessage() {
        // Marks the whole one-to-one conversation with this user read; the result is ignored in
        // both callbacks.
        V2TIMManager.getMessageManager().markC2CMessageAsRead(chatInfo.getUserId(), new V2TIMCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a confirmed picker result that carries data; cancelled picks and other
        // request codes are ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CROP_AVATAR && data != null) {
            // Luban compression blocks, so it runs on the io scheduler. The results go back to the
            // main thread, and each compressed file is sent as its own message; a failed
            // compression is told as a failed send.
            Flowable.just(Matisse.obtainPathResult(data))
                    .observeOn(Schedulers.io())
                    .map(photos -> Luban.with(this)
                            .load(photos)
                            .get())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(files -> {
                        for (File file : files) {
                            // Each compressed file becomes its own image message, so sends and
                            // failure toasts happen per file.
                            V2TIMMessage message = V2TIMManager.getMessageManager().createImageMessage(file.getPath());
                            sendMessage(message);

                        }
                    }, throwable -> ToastUtils.showToast(this, "消息发送失败"));

        }
    }

    private void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is found through the view's window token; flag 0 hides it with no extra
        // conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
