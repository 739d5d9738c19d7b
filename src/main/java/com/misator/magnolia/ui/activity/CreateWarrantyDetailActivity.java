/*
 * Collects a warranty request for one chosen business type: an address picked in a drawer-hosted
 * screening fragment, contact details, a description, an optional visit time and up to six photos,
 * then posts it to the server. Photos are picked with Matisse, compressed with Luban off the main
 * thread and uploaded to Tencent COS. Each finished upload is posted over EventBus, and the
 * subscriber puts the photo and its URL at the front of uploadImage and imageKeyList. Community
 * and house choices arrive as EventBus events and are written into the shared request object,
 * which the confirm handler completes and sends.
 */
package com.misator.magnolia.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.misator.magnolia.bean.BusiItemResponse;
import com.misator.magnolia.bean.CreateWarrantyRequest;
import com.misator.magnolia.bean.ImageInfo;
import com.misator.magnolia.bean.event.UploadImageEvent;
import com.misator.magnolia.bean.event.WarrantyCommunityEvent;
import com.misator.magnolia.bean.event.WarrantyHouseEvent;
import com.misator.magnolia.listener.MySessionCredentialProvider;
import com.misator.magnolia.permission.CheckPermissionsAdapter;
import com.misator.magnolia.ui.adapter.ImageAdapter;
import com.misator.magnolia.ui.base.BaseActivity;
import com.misator.magnolia.ui.fragment.WarrantyScreenFragment;
import com.misator.magnolia.util.Glide4Engine;
import com.misator.magnolia.util.SPUtils;
import com.misator.magnolia.util.SoftHideKeyBoardUtil;
import com.misator.magnolia.util.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.jakewharton.rxbinding2.view.RxView;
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
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;

public class CreateWarrantyDetailActivity extends BaseActivity {

    TextView tvType;
    RelativeLayout rlBack;
    DrawerLayout sild;
    RelativeLayout rlAddress;
    EditText contactName;
    EditText contactPhone;
    EditText detail;
    RadioGroup rgCanVisit;
    RadioButton rbYes;
    RadioButton rbNo;
    RecyclerView image;
    TextView confirm;
    TextView tvAddress;
    EditText canVisitTime;

    /**
     * The business type picked on the previous screen, set by the ARouter injector. Its name
     * labels the page and its id becomes problemBusiType on submit.
     */
    BusiItemResponse itemResponse;

    /**
     * Forwarded unchanged to every screening fragment opened in the drawer.
     */
    ArrayList<AutoCommunityResponse> communityList;

    private ImageAdapter adapter;

    /**
     * Built up while the screen lives: the event handlers set community and house, and the confirm
     * handler fills the rest just before sending.
     */
    private CreateWarrantyRequest request = new CreateWarrantyRequest();

    private AppRequest mRequest = RetrofitClient.getInstance().create(AppRequest.class);

    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Mirrors the radio group; while true, a visit time is required before submit.
     */
    private boolean isCanVisit = false;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_create_warranty_detail_layout;
    }

    /**
     * Request code for the Matisse picker, matched in onActivityResult.
     */
    private static final int REQUEST_CROP_AVATAR = 1010;
    /**
     * Grid data: uploaded photos first with the newest at the front, followed by one placeholder
     * with item_type 1 that renders the add cell.
     */
    private LinkedList<ImageInfo> uploadImage = new LinkedList<>();
    private CosXmlService cosXmlService;

    @Override
    protected void initView() {

        SoftHideKeyBoardUtil.assistActivity(this);
        StatusBarUtil.setLightMode(this);

        if (itemResponse != null) {
            tvType.setText(itemResponse.getBusiName());
        }

        // setCompoundDrawables draws with the drawable's own bounds, so the 50 by 50 bounds must
        // be set first or the icon has zero size. Each button loads its own instance, so the
        // checked state of one does not redraw the other.
        Drawable drawableY = getResources().getDrawable(R.drawable.select_warranty_radio_button_bg);
        drawableY.setBounds(0, 0, 50, 50);
        rbYes.setCompoundDrawables(drawableY, null, null, null);
        rbYes.setCompoundDrawablePadding(20);

        Drawable drawableN = getResources().getDrawable(R.drawable.select_warranty_radio_button_bg);
        drawableN.setBounds(0, 0, 50, 50);
        rbNo.setCompoundDrawables(drawableN, null, null, null);
        rbNo.setCompoundDrawablePadding(20);

        adapter = new ImageAdapter(uploadImage);
        image.setLayoutManager(new GridLayoutManager(this, 4));
        image.setAdapter(adapter);

        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (view.getId() == R.id.ll_add) {
                // The count includes the placeholder, so seven entries means six photos are
                // already present, the limit the toast names.
                if (uploadImage.size() >= 7) {
                    ToastUtils.showToast(CreateWarrantyDetailActivity.this, "最多上传6张图片");
                    return;
                }
                // Camera and storage permission must both be granted before the picker opens. The
                // picker allows one image per pick, and its result comes back through
                // onActivityResult.
                SoulPermission.getInstance()
                        .checkAndRequestPermissions(Permissions.build(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), new CheckPermissionsAdapter() {
                            @Override
                            public void onAllPermissionOk(Permission[] grantedPermissions) {
                                Matisse.from(CreateWarrantyDetailActivity.this)
                                        .choose(MimeType.ofImage())
                                        .countable(true)
                                        .maxSelectable(1)
                                        .capture(false)
                                        .gridExpectedSize(360)
                                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                        .thumbnailScale(0.85f)
                                        .theme(R.style.Matisse_Zhihu)
                                        .imageEngine(new Glide4Engine())
                                        .forResult(REQUEST_CROP_AVATAR);
                            }

                            @Override
                            public void onPermissionDenied(Permission[] refusedPermissions) {
                                ToastUtils.showToast(CreateWarrantyDetailActivity.this, "开启图库失败，请重试！");
                            }
                        });
            }

            if (view.getId() == R.id.ll_photo) {
                ArrayList<String> list = new ArrayList<>();
                // The add-button placeholder marks the end of the uploaded photos
                for (int i = 0; i < uploadImage.size(); i++) {
                    if (uploadImage.get(i).getItem_type() == 1) {
                        break;
                    }
                    list.add(uploadImage.get(i).getPath());
                }
                // position indexes into list directly because photos precede the placeholder in
                // uploadImage.
                ARouter.getInstance().build("/activity/show/photo")
                        .withStringArrayList("photo_url", list)
                        .withInt("photo_position", position)
                        .navigation();
            }

            if (view.getId() == R.id.iv_delete) {
                // Positions line up in both lists because each successful upload is added at the
                // front of both in the same handler.
                imageKeyList.remove(position);
                uploadImage.remove(position);
                adapter.notifyDataSetChanged();
            }
        });

        // The grid starts with only the add cell; photos are later inserted ahead of it.
        ImageInfo info = new ImageInfo();
        info.setItem_type(1);
        uploadImage.add(info);
        adapter.setNewData(uploadImage);

        // One COS client per activity, using HTTPS and the region stored in shared preferences;
        // each upload builds its own transfer manager on top of it.
        MySessionCredentialProvider provider = new MySessionCredentialProvider();
        String region = SPUtils.getString(CreateWarrantyDetailActivity.this, "region");
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder().setRegion(region).isHttps(true).builder();
        cosXmlService = new CosXmlService(this, serviceConfig, provider);


        // Puts a fresh screening fragment in place of the last one on each tap, then opens the
        // drawer from the end edge.
        RxView.clicks(rlAddress)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    openNewFragment();
                    sild.openDrawer(Gravity.END);
                });

        // Only visibility changes here; any text already typed in the time field is still read on
        // submit.
        rgCanVisit.setOnCheckedChangeListener((radioGroup, id) -> {
            switch (id) {
                case R.id.rb_yes:
                    isCanVisit = true;
                    canVisitTime.setVisibility(View.VISIBLE);
                    break;
                case R.id.rb_no:
                    isCanVisit = false;
                    canVisitTime.setVisibility(View.GONE);
                    break;
            }
        });

        RxView.clicks(confirm)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Checks run in screen order and stop at the first failure with a toast. The
                    // community needs a non-empty name and a positive id, and both are set only by
                    // communityEvent.
                    if (TextUtils.isEmpty(request.getCommunityName()) || request.getCommunityId() == null || request.getCommunityId() <= 0) {
                        ToastUtils.showToast(CreateWarrantyDetailActivity.this, "请选择地址");
                        return;
                    }
                    String contact = contactName.getText().toString().trim();
                    if (TextUtils.isEmpty(contact)) {
                        ToastUtils.showToast(CreateWarrantyDetailActivity.this, "请输入联系人姓名");
                        return;
                    }

                    String phone = contactPhone.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.showToast(CreateWarrantyDetailActivity.this, "请输入联系人电话");
                        return;
                    }

                    String detailText = detail.getText().toString().trim();
                    if (TextUtils.isEmpty(detailText)) {
                        ToastUtils.showToast(CreateWarrantyDetailActivity.this, "请输入保障详情");
                        return;
                    }
                    // The time is read whether or not a visit is allowed, but it is only required
                    // when isCanVisit is true.
                    String time = canVisitTime.getText().toString().trim();
                    if (isCanVisit && TextUtils.isEmpty(time)) {
                        ToastUtils.showToast(CreateWarrantyDetailActivity.this, "请选择预约时间");
                        return;
                    }

                    request.setContactName(contact);
                    request.setContactPhone(phone);
                    request.setDetail(detailText);
                    request.setProblemBusiType(itemResponse.getBusiId());
                    request.setProblemImage(imageKeyList);
                    // Source is fixed at 3 for requests from this screen, and problemImage is the
                    // URL list in grid order.
                    request.setSource(3);
                    request.setCanVisitTime(time);

                    createWarranty();
                });

        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> finish());
    }

    @Override
    protected void initData() {
        // Places the first screening fragment in the drawer at start, so the drawer already has
        // content before the address row is tapped.
        openNewFragment();
    }

    /**
     * Builds the fragment through its ARouter path with the community list and swaps it into the
     * frame container. The cast throws ClassCastException if the route resolves to another
     * fragment type. commitAllowingStateLoss lets the commit go through even after the activity
     * state is saved, at the cost of that transaction not being restored.
     */
    private void openNewFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment fragment = (WarrantyScreenFragment) ARouter.getInstance()
                .build("/fragment/create/warranty/detail")
                .withParcelableArrayList("community_list_key", communityList)
                .navigation();
        transaction.replace(R.id.frame, fragment);
        transaction.commitAllowingStateLoss();
    }

    private void createWarranty() {
        // Loading is shown before the call and closed in onFinish. On success the screen toasts,
        // routes to the main screen and finishes itself; on failure it shows the error text it
        // receives.
        showLoading();
        mRequest.createWarranty(request)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    protected void onSuccess(BaseCallModel<String> model) {
                        ToastUtils.showToast(CreateWarrantyDetailActivity.this, "创建成功");
                        ARouter.getInstance().build("/activity/main").navigation();
                        finish();
                    }

                    @Override
                    protected void onFail(String error) {
                        ToastUtils.showToast(CreateWarrantyDetailActivity.this, error);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoading();
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks return early; only results for the picker request code that carry data
        // go on.
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_CROP_AVATAR && null != data) {
            // Luban compression reads and writes files, so it runs on the io scheduler; results
            // return to the main thread, and each compressed file is uploaded with its own name
            // and path. An error anywhere in the chain shows the upload-failed toast, and nothing
            // is uploaded.
            Flowable.just(Matisse.obtainPathResult(data))
                    .observeOn(Schedulers.io())
                    .map(list -> Luban.with(this).load(list).get())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(list -> {
                        for (File f : list
                        ) {
                            ImageInfo info = new ImageInfo();
                            info.setPath(f.getPath());
                            info.setFile_name(f.getName());
                            uploadImage(info);
                        }
                    }, throwable -> ToastUtils.showToast(this, "图片上传失败"));
        }
    }

    /**
     * COS access URLs of uploaded photos, in the same order as the photo entries at the front of
     * uploadImage; sent as problemImage on submit.
     */
    private LinkedList<String> imageKeyList = new LinkedList<>();

    private void uploadImage(ImageInfo imageInfo) {
        TransferConfig transferConfig = new TransferConfig.Builder().build();

        // Objects go under the repair/ prefix keyed only by file name, so two files with the same
        // name get the same key. The bucket name comes from shared preferences.
        String cosPath = "repair/" + imageInfo.getFile_name();
        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);
        COSXMLUploadTask uploadTask = transferManager.upload(SPUtils.getString(this, "bucket"), cosPath,
                imageInfo.getPath(), null);

        uploadTask.setCosXmlProgressListener((complete, target) -> {

        });
        uploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                // The upload task's result type carries the access URL, which is stored on the
                // ImageInfo before the event hands it to the subscriber.
                COSXMLUploadTask.COSXMLUploadTaskResult cosxmlResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                imageInfo.setFile_url(cosxmlResult.accessUrl);
                UploadImageEvent event = new UploadImageEvent();
                event.setImageInfo(imageInfo);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                // The failure event carries no ImageInfo, which the subscriber treats as a failed
                // upload and answers with a toast; whichever exception is set is printed.
                UploadImageEvent event = new UploadImageEvent();
                EventBus.getDefault().post(event);
                if (exception != null) {
                    exception.printStackTrace();
                } else {
                    serviceException.printStackTrace();
                }
            }
        });
    }

    /**
     * An overload of uploadImage that EventBus finds through the annotation. item_type 0 marks a
     * real photo, and adding it at the front keeps the placeholder last. Its URL goes to the front
     * of imageKeyList here, on the main thread, so both lists keep one order.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void communityEvent(WarrantyCommunityEvent event) {
        if (event != null) {
            request.setCommunityName(event.getCommunityName());
            request.setCommunityId(event.getCommunityId());
            request.setHouseId(null);
            request.setHouseName(null);
            tvAddress.setText(null);
            tvAddress.setText(request.getCommunityName() + (TextUtils.isEmpty(request.getHouseName()) ? "" : request.getHouseName()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void houseEvent(WarrantyHouseEvent event) {
        if (event != null) {
            request.setHouseId(event.getHouseId());
            request.setHouseName(event.getHouseName());
            // Example: community "Garden" and house "3-201" give the label "Garden3-201", with no
            // separator. The drawer closes once a house is chosen.
            tvAddress.setText(request.getCommunityName() + (TextUtils.isEmpty(request.getHouseName()) ? "" : request.getHouseName()));
            sild.closeDrawer(Gravity.END);
        }
    }
}
