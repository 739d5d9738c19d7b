/*
 * Shows one repair work order and lets staff act on it: finish it with notes and photos, dispatch
 * it, reassign it to a staff member, call or chat with the resident, or go to charging. initData
 * loads the department list, the order detail and its problem items in parallel. The detail is
 * kept in responseData, which several click handlers read and guard against while it is still
 * null. Picked photos are compressed, uploaded to COS, and come back through an EventBus event
 * that adds them to uploadImage and imageKeyList, whose keys then go into the finish and dispatch
 * requests. A phone call goes through a one-time account and login step before the call request.
 */
package com.misator.magnolia.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.misator.magnolia.bean.DeptInfoResponse;
import com.misator.magnolia.bean.FinishWorkRequest;
import com.misator.magnolia.bean.ImageInfo;
import com.misator.magnolia.bean.OrderStaffRequest;
import com.misator.magnolia.bean.ProblemItemInfo;
import com.misator.magnolia.bean.ScheduleRequest;
import com.misator.magnolia.bean.StaffInfoResponse;
import com.misator.magnolia.bean.WorkDetailResponse;
import com.misator.magnolia.bean.event.CallStatusEvent;
import com.misator.magnolia.bean.event.UMengRefreshEvent;
import com.misator.magnolia.bean.event.UploadImageEvent;
import com.misator.magnolia.bean.event.WorkFinishEvent;
import com.misator.magnolia.listener.MySessionCredentialProvider;
import com.misator.magnolia.permission.CheckPermissionsAdapter;
import com.misator.magnolia.ui.adapter.BasePopItemAdapter;
import com.misator.magnolia.ui.adapter.ImageAdapter;
import com.misator.magnolia.ui.adapter.WorkImageAdapter;
import com.misator.magnolia.ui.adapter.WorkProblemItemAdapter;
import com.misator.magnolia.ui.base.BaseActivity;
import com.misator.magnolia.util.CallStatus;
import com.misator.magnolia.util.Glide4Engine;
import com.misator.magnolia.util.SPUtils;
import com.misator.magnolia.util.SoftHideKeyBoardUtil;
import com.misator.magnolia.util.ToastUtils;
import com.misator.magnolia.util.widget.AttributesShow;
import com.misator.magnolia.util.widget.MyDialog;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.talsazo.sipphonelibrary.SobotLogUtil;
import com.talsazo.sipphonelibrary.SobotPhoneUtils;
import com.talsazo.sipphonelibrary.callback.SobotPhoneCallback;
import com.talsazo.sipphonelibrary.callback.SobotRegistrationCallback;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;

public class WorkDetailActivity extends BaseActivity {

    LinearLayout llEvaluate; // 记录评价部分

    LinearLayout llNot;

    LinearLayout llButton;

    /**
     * Request code for the Matisse picker; onActivityResult handles only results carrying it.
     */
    private static final int REQUEST_CROP_AVATAR = 1010;
    LinearLayout feedContent;

    TextView content;

    TextView tvDealDetail;

    TextView dealEndDate;

    TextView payDate;

    TextView payTypeMsg;

    TextView payAmount;

    TextView serviceQuality;

    MaterialRatingBar rbServiceQuality;

    MaterialRatingBar rbResponseSpeed;

    TextView responseSpeed;

    TextView tvStatus;

    TextView title;

    TextView createDate;

    TextView communityName;

    TextView problemTypeMsg;

    TextView contactName;

    TextView contactPhone;

    TextView problemDetail;

    TextView tvCancel;

    TextView tvSchedule;

    LinearLayout llChat;

    LinearLayout llCall;

    TextView tvRedeploy;

    View feedback;

    View schedule;

    TextView tvSuccess;

    // 返回
    RelativeLayout rlBack;

    LinearLayout llGathering;
    // 立即收款
    TextView gathering;

    RelativeLayout rlSchedule;

    TextView detailCount;

    LinearLayout llFeedBack; // 反馈信息布局

    LinearLayout llSchedule; // 调度信息布局
    RecyclerView scheduleRecycler;

    EditText dealDetail;
    RecyclerView upload;
    RecyclerView imageRecycler;
    /**
     * Retrofit service used for every server call in this screen; each call is bound to the
     * activity lifecycle and run through the shared schedulers.
     */
    private AppRequest mRequest = RetrofitClient.getInstance().create(AppRequest.class);

    /**
     * Departments from getDeptList, shown in the first popup of the reassign dialog; empty until
     * that request succeeds, in which case the popup shows its empty view.
     */
    private List<DeptInfoResponse> deptList = new ArrayList<>();

    private WorkProblemItemAdapter itemAdapter;
    /**
     * These three ids are set from the intent extras community_id, problem_id and house_id by the
     * ARouter injector, keeping their current value, 0 unless set earlier, when an extra is
     * missing.
     */
    long communityId; // 社区id
    long problemId; // 报修单id
    long houseId; // 房屋id
    /**
     * Order detail from getWorkDetail; null until that request succeeds with data, so handlers
     * that need its fields check it first.
     */
    private WorkDetailResponse responseData;
    /**
     * Problem images shown in imageRecycler, filled from the detail in updateView.
     */
    private List<String> imageList = new ArrayList<>();
    /**
     * Items of the upload grid: uploaded photos first, newest at the head, then one add tile with
     * item_type 1 that initView adds and that stays last. Its size counts the tile, so 7 items
     * means 6 photos.
     */
    private LinkedList<ImageInfo> uploadImage = new LinkedList<>();
    /**
     * Kept index-aligned with the photo part of uploadImage: both get addFirst on each successful
     * upload and lose the same position on delete, so index i here is the URL of photo i in the
     * grid.
     */
    private LinkedList<String> imageKeyList = new LinkedList<>(); // 上传图片key
    private WorkImageAdapter imageAdapter;
    private ImageAdapter adapter;

    int red;

    int gray;

    /**
     * Problem items for scheduleRecycler; the same list is cleared and refilled by getProblem.
     */
    private List<ProblemItemInfo> mList = new ArrayList<>();

    /**
     * COS client built in initView from the stored region; uploadImage creates a TransferManager
     * on it for each picked file.
     */
    private CosXmlService cosXmlService;

    /**
     * Staff of the chosen department, converted to DeptInfoResponse so the same popup can list
     * them; cleared and refilled on each staff lookup.
     */
    private List<DeptInfoResponse> staffList = new ArrayList<>();

    /**
     * Last entry picked in either reassign popup, department or staff; the confirm button reads
     * its name, id and opId.
     */
    private DeptInfoResponse infoResponse;

    /**
     * Id of the department picked last in the reassign dialog; the staff list is asked for it.
     */
    private Long deptId;

    @Override
    protected void initView() {
        SoftHideKeyBoardUtil.assistActivity(this);
        imageAdapter = new WorkImageAdapter(R.layout.view_work_list_image_item_layout);
        imageRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        imageRecycler.setAdapter(imageAdapter);
        // 报修图片点击监听
        imageAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<String> data = adapter.getData();
            // Opens the photo viewer on a copy of the adapter data at the tapped index; a position
            // not inside the data is ignored.
            if (data.size() > position) {
                List<String> urlList = new ArrayList<>(data);
                ARouter.getInstance()
                        .build("/activity/show/photo")
                        .withStringArrayList("photo_url",
                                (ArrayList<String>) urlList)
                        .withInt("photo_position", position)
                        .navigation();
            }
        });
        // throttleFirst(1, SECONDS) passes only the first tap in each one-second window, so a fast
        // double tap sends one request; the same guard is used on the other buttons.
        RxView.clicks(tvSuccess).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            // 完成提交
            if (responseData != null) {
                FinishWorkRequest request = new FinishWorkRequest();
                request.setDealDetail(dealDetail.getText().toString().trim());
                request.setOrderId(responseData.getOrderId());
                // Only photos whose upload has finished have a key in imageKeyList, so an upload
                // still running is not part of this request.
                request.setWorkImages(imageKeyList);
                postWorkDetail(request);
            }
        });
        RxView.clicks(tvRedeploy).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            showRedeployDialog();
        });
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            finish();
        });
        RxTextView.textChanges(dealDetail).subscribe(charSequence -> {
            // Example: 12 typed characters show 12/300. The counter uses the untrimmed text, while
            // the requests send the trimmed text.
            detailCount.setText(charSequence.length() + "/300");
        });
        RxView.clicks(tvCancel).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            cancelOrder();
        });
        RxView.clicks(tvSchedule).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            scheduleOrder();
        });
        RxView.clicks(gathering).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            // Passes the detail and the problem and house ids to the charge screen, then finishes
            // this one so going back does not return here.
            ARouter.getInstance()
                    .build("/activity/charge/work")
                    .withParcelable("work_detail", responseData)
                    .withLong("problem_id", problemId)
                    .withLong("house_id", houseId)
                    .navigation();
            finish();
        });
        // 创建适配器
        adapter = new ImageAdapter(uploadImage);
        upload.setLayoutManager(new GridLayoutManager(this, 4));
        upload.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.ll_add) {
                // The count includes the add tile: 7 items means 6 photos, so the toast shows; 6
                // items, that is 5 photos plus the tile, still opens the picker.
                if (uploadImage.size() >= 7) {
                    ToastUtils.showToast(this, "最多上传6张图片");
                } else {
                    // 权限检查
                    SoulPermission.getInstance()
                            .checkAndRequestPermissions(Permissions.build(
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                    new CheckPermissionsAdapter() {
                                        @Override
                                        public void onAllPermissionOk(Permission[] allPermissions) {
                                            // The picker opens only once both camera and storage
                                            // permissions are granted, and maxSelectable(1)
                                            // returns one photo per pick, so the limit above is
                                            // checked before each added photo.
                                            Matisse.from(WorkDetailActivity.this)
                                                    .choose(MimeType.ofImage())//只显示图片
                                                    .countable(true)//有序选择图片
                                                    .maxSelectable(1)//最大选择数量为1
                                                    .capture(false)//选择照片时，是否显示拍照
                                                    .gridExpectedSize(360)
                                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//图片显示表格的方向
                                                    .thumbnailScale(0.85f)//缩放比例
                                                    .theme(R.style.Matisse_Zhihu)//主题
                                                    .imageEngine(new Glide4Engine())//加载方式
                                                    .forResult(REQUEST_CROP_AVATAR);
                                        }

                                        @Override
                                        public void onPermissionDenied(Permission[] refusedPermissions) {
                                            ToastUtils.showToast(WorkDetailActivity.this, "开启图库失败，请重试！");
                                        }
                                    });
                }
            }
            if (view.getId() == R.id.ll_photo) {
                // 点击图片放大
                List<String> urlList = new ArrayList<>();
                // Collects photo paths up to the add tile, which is last, so the list holds every
                // photo in grid order and the tapped position points at the same photo in the
                // viewer.
                for (int i = 0; i < uploadImage.size(); i++) {
                    if (uploadImage.get(i).getItem_type() == 1) {
                        break;
                    }
                    urlList.add(uploadImage.get(i).getPath());
                }
                ARouter.getInstance()
                        .build("/activity/show/photo")
                        .withStringArrayList("photo_url",
                                (ArrayList<String>) urlList)
                        .withInt("photo_position", position)
                        .navigation();
            }
            if (view.getId() == R.id.iv_delete) {
                // 删除图片
                imageKeyList.remove(position);
                uploadImage.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
        // Seeds the grid with the add tile (item_type 1); uploads are put in front of it, so it
        // stays last.
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setItem_type(1);
        uploadImage.add(imageInfo);
        adapter.setNewData(uploadImage);

        // 上传文件到COS
        // 创建 MySessionCredentialProvider
        MySessionCredentialProvider myCredentialProvider = new MySessionCredentialProvider();
        String region = SPUtils.getString(this, "region");
        // Region here and bucket in uploadImage come from SPUtils; requests use HTTPS and take
        // credentials from MySessionCredentialProvider.
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder().setRegion(region)
                .isHttps(true)
                .builder();
        cosXmlService = new CosXmlService(this, serviceConfig, myCredentialProvider);
        // 聊天
        RxView.clicks(llChat).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            // Nothing is done until the detail has loaded, since the resident comes from it.
            if (responseData == null) {
                return;
            }
            // Chat needs both the stored message permission flag and a resident user id in the
            // detail; if either is missing a toast shows instead.
            boolean hasMessagePermission = SPUtils.getBoolean(this, "has_message_permission");
            if (!hasMessagePermission || TextUtils.isEmpty(responseData.getUserId())) {
                ToastUtils.showToast(this, "住户未认证，暂无法聊天");
            } else {
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setUserId(responseData.getUserId()); // 住户id
                chatInfo.setChatName(responseData.getUserName()); // 住户名称
                chatInfo.setType(1);
                ARouter.getInstance()
                        .build("/activity/chat_room")
                        .withSerializable("chat_info", chatInfo)
                        .navigation();
            }
        });
        RxView.clicks(llCall).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            // 拨打电话
            // 呼叫联络中心
            String phone = responseData == null ? null : responseData.getContactPhone();
            if (!TextUtils.isEmpty(phone)) {
                // An empty contact phone, or a detail not loaded, makes the call button do nothing.
                call(phone);
            }
        });
        // 反馈信息
        RxView.clicks(llFeedBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            // The two tabs toggle the same four views: this one shows feedback and feedContent and
            // hides the schedule views, the schedule tab below does the reverse.
            schedule.setVisibility(View.GONE);
            scheduleRecycler.setVisibility(View.GONE);

            feedback.setVisibility(View.VISIBLE);
            feedContent.setVisibility(View.VISIBLE);
        });

        // 调度信息
        RxView.clicks(llSchedule).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            schedule.setVisibility(View.VISIBLE);
            scheduleRecycler.setVisibility(View.VISIBLE);

            feedback.setVisibility(View.GONE);
            feedContent.setVisibility(View.GONE);
        });

        RxView.clicks(rlSchedule).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            ARouter.getInstance()
                    .build("/activity/work/problem")
                    .withLong("problem_id", problemId)
                    .navigation();
        });
        // 问题项适配器
        itemAdapter = new WorkProblemItemAdapter(R.layout.view_work_problem_item_layout);
        scheduleRecycler.setLayoutManager(new LinearLayoutManager(this));
        scheduleRecycler.setAdapter(itemAdapter);
        // Nested scrolling is off so the problem list scrolls with the page rather than on its
        // own.
        scheduleRecycler.setNestedScrollingEnabled(false);
        scheduleRecycler.setHasFixedSize(false);
        scheduleRecycler.setFocusable(false);

        // 初始化配置
        SobotPhoneUtils.startService(this);
        // 电话注册监听
        SobotRegistrationCallback sobotRegistrationCallback = new SobotRegistrationCallback() {
            // Registration results are only logged; nothing in this screen changes on them.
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
        };

        // 电话状态监听
        SobotPhoneCallback sobotPhoneCallback = new SobotPhoneCallback() {
            // Incoming calls are accepted at once. The three call callbacks post CALL_LOADING,
            // CALL_STAR and CALL_END as CallStatusEvents on the default EventBus.
            @Override
            public void incomingCall() {
                SobotLogUtil.i("来电通知");
                SobotPhoneUtils.accept(WorkDetailActivity.this);
                CallStatusEvent event = new CallStatusEvent();
                event.setStatus(CallStatus.CALL_LOADING);
                EventBus.getDefault().post(event);
            }

            @Override
            public void callEnd() {
                // 挂断通知
                CallStatusEvent event = new CallStatusEvent();
                event.setStatus(CallStatus.CALL_END);
                EventBus.getDefault().post(event);
                // On call end the line is hung up after the end event has been posted.
                SobotPhoneUtils.hangUp();
                SobotLogUtil.i("通话结束");
            }

            @Override
            public void callStreamsRunning() {
                CallStatusEvent event = new CallStatusEvent();
                event.setStatus(CallStatus.CALL_STAR);
                EventBus.getDefault().post(event);
                SobotLogUtil.i("通话中。。。");
            }
        };
        // Hands both callback sets to the phone library so its registration and call events reach
        // the handlers above.
        SobotPhoneUtils.addPhoneCallStatesback(sobotRegistrationCallback, sobotPhoneCallback);
    }

    private void cancelOrder() {
        // 取消接单
    }

    /**
     * Dispatches the order with the uploaded photo keys, an empty recording list and the trimmed
     * notes; without a loaded detail the order id is left unset. On success it posts the refresh
     * events, clears the inputs and finishes; the loading view shown first is closed in onFinish.
     */
    private void scheduleOrder() {
        // 直接调度
        showLoading();
        ScheduleRequest request = new ScheduleRequest();
        request.setDealImages(imageKeyList);
        request.setDealRecordings(new ArrayList<>());
        if (responseData != null) {
            request.setOrderId(responseData.getOrderId());
        }
        request.setDealMsg(dealDetail.getText().toString().trim());
        mRequest.scheduleOrder(request)
                .compose(this.bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    protected void onSuccess(BaseCallModel<String> t) {
                        // Both events go to subscribers on the default EventBus so other screens
                        // listening for them can refresh.
                        EventBus.getDefault().post(new UMengRefreshEvent());
                        EventBus.getDefault().post(new WorkFinishEvent());
                        ToastUtils.showToast(WorkDetailActivity.this, t.getMsg());
                        uploadImage.clear();
                        imageKeyList.clear();
                        dealDetail.setText("");
                        imageAdapter.notifyDataSetChanged();
                        finish();
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        ToastUtils.showToast(WorkDetailActivity.this, errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoading();
                    }
                });
    }

    /**
     * Chooses the route by MyApplication.isFirstCall: while it is true, the account fetch and
     * logins run before the call; after one login succeeds, calls go straight to callPhone.
     */
    private void call(String phone) {
        // 登录接口
        if (MyApplication.isFirstCall) {
            getAccountApp(phone);
        } else {
            callPhone(phone);
        }
    }

    /**
     * Gets the phone account for the stored city_id, sets it on the SIP library with a fixed
     * server address and logs in there, then runs the server login in loginCall. A failure only
     * shows a toast, leaving isFirstCall true so the next tap starts over.
     */
    private void getAccountApp(String phone) {
        long cityId = SPUtils.getLong(this, "city_id");
        mRequest.getAccountApp(cityId)
                .compose(this.bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<AccountInfo>() {
                    @Override
                    public void onSuccess(BaseCallModel<AccountInfo> t) {
                        // 登录线路
                        SobotPhoneUtils.setAccount(t.getData().getAccount(),
                                t.getData().getPwd(),
                                "203.0.113.10:7880",
                                1);
                        SobotPhoneUtils.login();
                        // 登录状态
                        loginCall(phone);
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        ToastUtils.showToast(WorkDetailActivity.this, errorMsg);
                    }
                });
    }

    /**
     * Marks the app logged in only on success and then places the call with the same number; on
     * failure isFirstCall is set back to true so the next call begins again with getAccountApp.
     */
    private void loginCall(String phone) {
        mRequest.loginApp()
                .compose(this.bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    public void onSuccess(BaseCallModel<String> t) {
                        MyApplication.isFirstCall = false;
                        callPhone(phone);
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        MyApplication.isFirstCall = true;
                        ToastUtils.showToast(WorkDetailActivity.this, errorMsg);
                    }
                });
    }

    /**
     * 呼叫联络中心
     */
    private void callPhone(String phone) {
        // The server returns a call id as data: with an id the call screen opens with that id and
        // the number, with null data a retry toast shows.
        CallPhoneRequest request = new CallPhoneRequest();
        request.setCalledPhone(phone);
        mRequest.callPhone(request)
                .compose(this.bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    public void onSuccess(BaseCallModel<String> t) {
                        if (t.getData() != null) {
                            ARouter.getInstance()
                                    .build("/activity/call/phone")
                                    .withString("call_id", t.getData())
                                    .withString("phone", phone)
                                    .navigation();
                        } else {
                            ToastUtils.showToast(WorkDetailActivity.this, "呼叫失败,请重试");
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        ToastUtils.showToast(WorkDetailActivity.this, errorMsg);
                    }
                });
    }

    /**
     * Builds a new reassign dialog on each tap: pick a department, then a staff member of that
     * department, add notes and confirm. The department and staff fields open popups that write
     * the pick to infoResponse and, for departments, to deptId.
     */
    private void showRedeployDialog() {
        // 转派工单
        // Each dialog opens with empty fields, so it starts with no pick, however the last one closed.
        infoResponse = null;
        MyDialog myDialog = new MyDialog(this, R.style.dialog_center, AttributesShow.CENTER, 0.9, 0);
        myDialog.show();
        View redeployView = LayoutInflater.from(this)
                .inflate(R.layout.view_work_redeploy_dialog_layout, null, false);
        myDialog.setCustomView(redeployView);
        TextView deptText = redeployView.findViewById(R.id.tv_dept);
        TextView staffText = redeployView.findViewById(R.id.tv_staffs);
        EditText dealDetailText = redeployView.findViewById(R.id.dealDetail);
        deptText.setOnClickListener(view -> {
            // 显示选择部门popupWindow
            showPopupView(deptText, staffText, 0, deptList);
        });
        staffText.setOnClickListener(view -> {
            // infoResponse is non-null only after a pick, so this asks for a department first; the
            // lookup uses deptId from the last department picked.
            if (infoResponse == null) {
                ToastUtils.showToast(this, "请先选择部门");
                return;
            }
            // 显示选择人员popupWindow
            getStaffs(deptText, staffText, 1, deptId);
        });
        redeployView.findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            infoResponse = null;
            myDialog.dismiss();
        });

        redeployView.findViewById(R.id.tv_confirm).setOnClickListener(view -> {
            // 提交请求
            if (infoResponse == null || infoResponse.getOpId() == null) {
                ToastUtils.showToast(this, "请选择转派的员工");
                return;
            }
            // Without the loaded detail there is no order id, so confirm does nothing and the
            // dialog stays open.
            if (responseData == null) {
                return;
            }
            OrderStaffRequest request = new OrderStaffRequest();
            request.setDealDetail(dealDetailText.getText().toString().trim());
            request.setOrderId(responseData.getOrderId());
            request.setTargetOperName(infoResponse.getName());
            request.setTargetStaffId(infoResponse.getId());
            request.setTargetOpId(infoResponse.getOpId());
            orderStaff(request);
            // The dialog closes as soon as the request is sent; the result shows later as a toast.
            myDialog.dismiss();
        });
        redeployView.findViewById(R.id.rl_close).setOnClickListener(v -> myDialog.dismiss());
    }

    /**
     * Sends the reassignment; on success it shows the server message, posts the refresh events and
     * finishes, while on failure the screen stays with an error toast.
     */
    private void orderStaff(OrderStaffRequest request) {
        showLoading();
        mRequest.postOrderStaff(request)
                .compose(this.bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    protected void onSuccess(BaseCallModel<String> t) {
                        ToastUtils.showToast(WorkDetailActivity.this, t.getMsg());
                        EventBus.getDefault().post(new UMengRefreshEvent());
                        EventBus.getDefault().post(new WorkFinishEvent());
                        finish();
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        ToastUtils.showToast(WorkDetailActivity.this, errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoading();
                    }
                });
    }

    /**
     * Shows list in a dropdown as wide as deptText, under deptText for type 0 or staffText for
     * type 1. A tap sets infoResponse to the tapped entry; a department pick also stores its id in
     * deptId and clears the staff text, so no staff name from another department is left showing.
     * Focusable plus outside-touchable lets a tap outside dismiss it.
     */
    private void showPopupView(TextView deptText, TextView staffText, int type, List<DeptInfoResponse> list) {
        View popupView = LayoutInflater.from(this)
                .inflate(R.layout.view_list_base_pop_layout, null);
        PopupWindow popupWindow = new PopupWindow(popupView);
        popupWindow.setWidth(deptText.getWidth());
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(popupView);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        RecyclerView recyclerView = popupView.findViewById(R.id.recyclerView);
        BasePopItemAdapter adapter = new BasePopItemAdapter(R.layout.view_pop_item_layout);
        adapter.setEmptyView(LayoutInflater.from(this)
                .inflate(R.layout.view_pop_empty_layout, null));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setNewData(list);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            if (list.size() > position) {
                DeptInfoResponse infoResponse = list.get(position);
                WorkDetailActivity.this.infoResponse = infoResponse;
                if (type == 0) {
                    // 选择部门
                    deptId = infoResponse.getId();
                    deptText.setText(infoResponse.getName());
                    // 清除人员数据
                    staffText.setText("");
                } else if (type == 1) {
                    // 选择人员
                    staffText.setText(infoResponse.getName());
                }
                popupWindow.dismiss();
            }
        });
        popupWindow.showAsDropDown(type == 0 ? deptText : staffText);
    }

    /**
     * Sends the finish request; on success it posts the refresh events, shows the success dialog
     * and resets the photos, keys and notes while staying on this screen. Unlike dispatch and
     * reassign it does not finish the activity itself; the dialog's buttons do that.
     */
    private void postWorkDetail(FinishWorkRequest request) {
        showLoading();
        mRequest.finishWork(request)
                .compose(SchedulersUtils.applySchedulers())
                .compose(this.bindToLifecycle())
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    protected void onSuccess(BaseCallModel<String> t) {
                        EventBus.getDefault().post(new UMengRefreshEvent());
                        EventBus.getDefault().post(new WorkFinishEvent());
                        showSuccessDialog();
                        // Drops the photos; the add tile, always last, stays.
                        uploadImage.subList(0, uploadImage.size() - 1).clear();
                        imageKeyList.clear();
                        dealDetail.setText("");
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        ToastUtils.showToast(WorkDetailActivity.this, errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoading();
                    }
                });
    }

    /**
     * Offers three ways out: the close button keeps this screen, tv_break finishes it, and
     * tv_charge opens the charge screen with the same extras as the gathering button and then
     * finishes.
     */
    private void showSuccessDialog() {
        MyDialog dialog = new MyDialog(this, R.style.dialog_center, AttributesShow.CENTER, 0.8, 0);
        dialog.show();
        View successView = LayoutInflater.from(this)
                .inflate(R.layout.view_work_success_dialog_layout, null, false);
        dialog.setCustomView(successView);
        // 关闭按钮
        successView.findViewById(R.id.rl_close).setOnClickListener(v -> {
            dialog.dismiss();
        });
        // 稍后再说
        successView.findViewById(R.id.tv_break).setOnClickListener(v -> {
            finish();
        });
        // 立即收款
        successView.findViewById(R.id.tv_charge).setOnClickListener(v -> {
            ARouter.getInstance()
                    .build("/activity/charge/work")
                    .withParcelable("work_detail", responseData)
                    .withLong("problem_id", problemId)
                    .withLong("house_id", houseId)
                    .navigation();
            dialog.dismiss();
            finish();
        });
    }

    /**
     * Starts three independent requests at once; only the detail request closes the loading view,
     * so it can close before the department list or problem items arrive.
     */
    @Override
    protected void initData() {
        showLoading();
        // 获取部门列表
        mRequest.getDeptList()
                .compose(this.bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<List<DeptInfoResponse>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<DeptInfoResponse>> t) {
                        // Departments are appended to deptList; null data leaves it unchanged and
                        // the popup then shows its empty view.
                        if (t.getData() != null) {
                            deptList.addAll(t.getData());
                        }
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        ToastUtils.showToast(WorkDetailActivity.this, errorMsg);
                    }
                });
        // 获取工单详情
        mRequest.getWorkDetail(communityId, problemId)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<WorkDetailResponse>() {
                    @Override
                    protected void onSuccess(BaseCallModel<WorkDetailResponse> t) {
                        // Null data leaves responseData null, so the handlers that check it do
                        // nothing.
                        if (t.getData() != null) {
                            responseData = t.getData();
                            updateView(responseData);
                        }
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        ToastUtils.showToast(WorkDetailActivity.this, errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoading();
                    }
                });
        // 获取问题项
        getProblem();
    }

    /**
     * On success the item list is refilled in place and set on the adapter again, so null data
     * keeps the items already shown.
     */
    private void getProblem() {
        mRequest.getProblemWork(problemId)
                .compose(SchedulersUtils.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new HttpResultObserver<List<ProblemItemInfo>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<ProblemItemInfo>> t) {
                        if (mList != null && t.getData() != null) {
                            mList.clear();
                            mList.addAll(t.getData());
                        }
                        itemAdapter.setNewData(mList);
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        ToastUtils.showToast(WorkDetailActivity.this, errorMsg);
                    }
                });
    }

    /**
     * Fills the header fields for any status, then for status 3 turns the page into its read-only
     * form: hides the action areas and shows the schedule link, evaluation, payment and dealing
     * result.
     */
    private void updateView(WorkDetailResponse data) {
        contactName.setText(data.getContactName());
        contactPhone.setText(data.getContactPhone());
        communityName.setText(data.getCommunityName() + " · " + data.getHouseName());
        problemTypeMsg.setText(data.getProblemTypeMsg());
        createDate.setText(data.getCreateDate());
        if (data.getProblemImage() != null) {
            // Images are appended to imageList; with no problem images the grid stays empty.
            imageList.addAll(data.getProblemImage());
            imageAdapter.setNewData(imageList);
        }
        // Example: urgency message Urgent and detail Leak give the text #Urgent#Leak.
        String detail = "#" + data.getUrgentLevelMsg() + "#" + data.getProblemDetail();
        problemDetail.setText(detail);
        // llButton is hidden for status 3 and shown for any other status; the block below then
        // sets up the completed layout.
        llButton.setVisibility(data.getStatus() == 3 ? View.GONE : View.VISIBLE);
        if (data.getStatus() == 3) {
            // 已完成
            llNot.setVisibility(View.GONE);
            llButton.setVisibility(View.GONE);
            rlSchedule.setVisibility(View.VISIBLE);
            llEvaluate.setVisibility(View.VISIBLE);
            // The two views flip on billAmount: 0 or more hides llGathering and shows gathering, a
            // negative amount does the reverse; for example 0 shows gathering.
            llGathering.setVisibility(data.getBillAmount() >= 0 ? View.GONE : View.VISIBLE);
            gathering.setVisibility(data.getBillAmount() >= 0 ? View.VISIBLE : View.GONE);
            tvStatus.setText(data.getDealStatusMsg());
            tvDealDetail.setText(data.getDealDetail());
            // 加载评价
            rbServiceQuality.setEnabled(false);
            rbResponseSpeed.setEnabled(false);
            if (data.getIsComment() == 1) {
                serviceQuality.setText(data.getServiceQuality() + "分");
                responseSpeed.setText(data.getResponseSpeed() + "分");
                serviceQuality.setTextColor(red);
                responseSpeed.setTextColor(red);
                rbResponseSpeed.setRating(data.getResponseSpeed());
                rbServiceQuality.setRating(data.getServiceQuality());
                content.setVisibility(View.VISIBLE);
            } else {
                serviceQuality.setText("未评价");
                responseSpeed.setText("未评价");
                serviceQuality.setTextColor(gray);
                responseSpeed.setTextColor(gray);
                content.setVisibility(View.GONE);
            }
            content.setText(data.getContent());
            // The amount is shown after a yuan sign, for example 25.5 gives ￥25.5.
            payAmount.setText("￥" + data.getPayAmount());
            payTypeMsg.setText(data.getPayTypeMsg());
            payDate.setText(data.getPayDate());
            dealEndDate.setText(data.getDealEndDate());
            title.setText("已完成工单");
        }
    }

    /**
     * 查询当前小区下的员工
     */
    private void getStaffs(TextView deptText, TextView staffText, int type, Long deptId) {
        // Asks for the staff of this community in the chosen department and maps each
        // StaffInfoResponse to a DeptInfoResponse (staffId to id, opId, staffName to name), so
        // showPopupView and infoResponse work the same for both lists. The popup opens only when
        // data is non-null.
        mRequest.getStaffList(communityId, deptId)
                .compose(SchedulersUtils.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new HttpResultObserver<List<StaffInfoResponse>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<StaffInfoResponse>> t) {
                        if (t.getData() != null) {
                            staffList.clear();
                            for (StaffInfoResponse response : t.getData()) {
                                DeptInfoResponse staff = new DeptInfoResponse();
                                staff.setId(response.getStaffId());
                                staff.setOpId(response.getOpId());
                                staff.setName(response.getStaffName());
                                staffList.add(staff);
                            }
                            showPopupView(deptText, staffText, type, staffList);
                        }
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        ToastUtils.showToast(WorkDetailActivity.this, errorMsg);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only OK results of the picker request that carry data. Paths are compressed by
        // Luban on the io scheduler, where get() blocks, then each compressed file is uploaded
        // from the main thread; any error in the chain shows the failure toast.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CROP_AVATAR && data != null) {
            Flowable.just(Matisse.obtainPathResult(data))
                    .observeOn(Schedulers.io())
                    .map(paths -> Luban.with(this).load(paths).get())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(files -> {
                        // 压缩后上传图片
                        for (File file : files) {
                            ImageInfo info = new ImageInfo();
                            info.setPath(file.getPath());
                            info.setFile_name(file.getName());
                            uploadImage(info);
                        }
                    }, throwable -> ToastUtils.showToast(this, "图片上传失败"));
        }
    }

    private void uploadImage(ImageInfo imageInfo) {
        // Uploads one file to the stored bucket under repair/ plus its file name; progress is
        // ignored. Success posts an UploadImageEvent carrying the info with its access URL,
        // failure posts one with no info, which the subscriber turns into the failure toast.
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);
        // 上传到Bucket中的指定图片
        String bucket = SPUtils.getString(this, "bucket");
        COSXMLUploadTask cosxmlUploadTask =
                transferManager.upload(bucket, "repair/" + imageInfo.getFile_name(), imageInfo.getPath(), null);
        // 设置上传进度回调
        cosxmlUploadTask.setCosXmlProgressListener((complete, target) -> {
        });
        // 设置返回结果回调
        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                COSXMLUploadTask.COSXMLUploadTaskResult cosxmlResult =
                        (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                // This access URL is what the subscriber stores in imageKeyList and so what later
                // requests send as the image key.
                imageInfo.setFile_url(cosxmlResult.accessUrl);
                UploadImageEvent uploadImageEvent = new UploadImageEvent();
                uploadImageEvent.setImageInfo(imageInfo);
                // The grid and imageKeyList are updated by the MAIN-thread subscriber below, not in
                // this callback, which runs on the upload's thread.
                EventBus.getDefault().post(uploadImageEvent);
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException,
                               CosXmlServiceException serviceException) {
                UploadImageEvent uploadImageEvent = new UploadImageEvent();
                EventBus.getDefault().post(uploadImageEvent);
                // Prints the client exception when present, otherwise the service exception.
                if (clientException != null) {
                    clientException.printStackTrace();
                } else {
                    serviceException.printStackTrace();
                }
            }
        });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_work_detail_layout;
    }

    /**
     * Runs on the main thread for each UploadImageEvent. An event with info marks it as a photo
     * (item_type 0) and puts it at the head of both lists, so the newest photo shows first and the
     * add tile stays last; an event without info means the upload failed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadImage(UploadImageEvent event) {
        if (event != null) {
            ImageInfo imageInfo = event.getImageInfo();
            if (imageInfo != null) {
                imageInfo.setItem_type(0);
                uploadImage.addFirst(imageInfo);
                imageKeyList.addFirst(imageInfo.getFile_url());
                adapter.notifyDataSetChanged();
            } else {
                ToastUtils.showToast(this, "图片上传失败");
            }
        }
    }
}
