/*
 * Screen for adding a resident to a house or, when started with a positive relateId, editing an
 * existing one. Intent extras seed the community name, house id, house name and community list.
 * initData then refreshes the community list from getOperInfo and, in edit mode, fills the form
 * from getHouseDetail. The user picks a community from a bottom dialog, searches house numbers in
 * it through the house-name field, and picks a relation type from a drop-down. confirm validates
 * the form, sends modifyHouse or addHouse, posts AddHandleEvent on success and closes.
 */
package com.misator.magnolia.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.misator.magnolia.R;
import com.misator.magnolia.api.AppRequest;
import com.misator.magnolia.api.BaseCallModel;
import com.misator.magnolia.api.HttpResultObserver;
import com.misator.magnolia.api.RetrofitClient;
import com.misator.magnolia.api.SchedulersUtils;
import com.misator.magnolia.bean.AddHouseRequest;
import com.misator.magnolia.bean.AutoCommunityResponse;
import com.misator.magnolia.bean.HandleHouseBase;
import com.misator.magnolia.bean.HandleHouseItem;
import com.misator.magnolia.bean.HouseDetailInfo;
import com.misator.magnolia.bean.OperBaseResponse;
import com.misator.magnolia.bean.event.AddHandleEvent;
import com.misator.magnolia.ui.adapter.CommunityItemAdapter;
import com.misator.magnolia.ui.adapter.HandleHouseAdapter;
import com.misator.magnolia.ui.base.BaseActivity;
import com.misator.magnolia.util.ToastUtils;
import com.misator.magnolia.util.widget.AttributesShow;
import com.misator.magnolia.util.widget.MyDialog;
import com.jaeger.library.StatusBarUtil;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import butterknife.BindView;

import org.greenrobot.eventbus.EventBus;

public class OwnerHandleActivity extends BaseActivity {

    /**
     * A value above zero selects edit mode: initData loads that record and confirm sends it
     * through modifyHouse instead of addHouse.
     */
    @Autowired
    long relateId;
    @Autowired
    String community_name;
    @Autowired(name = "house_id")
    long houseId;
    @Autowired(name = "house_name")
    String houseName;
    /**
     * Feeds only the community dialog, which does not open while this is null; replaced by the
     * server list whenever getOperInfo returns data.
     */
    @Autowired(name = "community_list_key")
    ArrayList<AutoCommunityResponse> communityList;

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.communityName)
    TextView communityName;
    @BindView(R.id.house_name)
    EditText etHouseName;
    @BindView(R.id.custName)
    EditText custName;
    @BindView(R.id.phoneNum)
    EditText phoneNum;
    @BindView(R.id.certCode)
    EditText certCode;
    @BindView(R.id.rl_owner)
    RelativeLayout rlOwner;
    @BindView(R.id.owner)
    TextView owner;
    @BindView(R.id.title)
    TextView title;

    private AppRequest requestApi = RetrofitClient.getInstance().create(AppRequest.class);
    /**
     * Set only by a pick in the community dialog, and house search refuses to run while it is
     * null, so a community name passed in the intent is not enough to search.
     */
    private AutoCommunityResponse communityResponse;
    private HandleHouseItem handleHouseItem;

    /**
     * House id that confirm sends; starts as the house_id extra and is overwritten by the
     * edit-mode detail or a pick in the house dialog, and confirm rejects 0 or less.
     */
    private long selectHouseId;

    /**
     * Relation code 1, 2 or 3 from the relation popup or the loaded detail; 0 means nothing chosen
     * yet, which confirm rejects.
     */
    private int relType = 0;


    @Override
    protected int getContentLayout() {
        return R.layout.activity_owner_handle_layout;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this);
        selectHouseId = houseId;
        etHouseName.setText(houseName);
        communityName.setText(community_name);

        // throttleFirst passes only the first click in each one-second window, so a double tap
        // opens one dialog; every button below has the same guard.
        RxView.clicks(communityName).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (communityList != null) {
                        showCommunityDialog();
                    }
                });

        // Search runs only on the keyboard's search action; returning false leaves the event
        // unconsumed so the default handling still happens.
        etHouseName.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keyWord = etHouseName.getText().toString().trim();
                if (communityResponse != null) {
                    getHouseName(keyWord);
                } else {
                    ToastUtils.showToast(this, "请先选择小区");
                }
            }
            return false;
        });
        RxView.clicks(rlOwner).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    showPopupView(rlOwner);
                });
        RxView.clicks(confirm).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    confirm();
                });
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    finish();
                });
        RxView.clicks(cancel).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    finish();
                });
    }

    @Override
    protected void initData() {
        // The community list refresh always runs, independently of the edit-mode detail load
        // below; bindToLifecycle ties each subscription to this activity's lifecycle.
        requestApi.getOperInfo()
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<OperBaseResponse>() {
                    @Override
                    protected void onSuccess(BaseCallModel<OperBaseResponse> response) {
                        if (response.getData() != null) {
                            // Replaces the list from the intent; on failure or empty data the
                            // intent's list stays.
                            communityList = response.getData().getAuthCommunity();
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showLongToast(OwnerHandleActivity.this, msg);
                    }
                });
        if (relateId > 0) {
            requestApi.getHouseDetail(relateId)
                    .compose(bindToLifecycle())
                    .compose(SchedulersUtils.applySchedulers())
                    .subscribe(new HttpResultObserver<HouseDetailInfo>() {
                        @Override
                        protected void onSuccess(BaseCallModel<HouseDetailInfo> response) {
                            updateView(response.getData());
                        }

                        @Override
                        protected void onFail(String msg) {
                            ToastUtils.showToast(OwnerHandleActivity.this, msg);
                        }
                    });
        }
    }

    /**
     * Fills the form from a loaded record and switches the title to the edit label. relType is
     * stored even if it is not 1, 2 or 3, in which case the relation label is left unchanged but
     * confirm still accepts it.
     */
    private void updateView(HouseDetailInfo response) {
        communityName.setText(community_name);
        title.setText("编辑住户");
        etHouseName.setText(response.getHouseName());
        selectHouseId = response.getHouseId();
        custName.setText(response.getCustName());
        phoneNum.setText(response.getPhoneNum());
        certCode.setText(response.getCertCode());
        relType = response.getRelateType();
        switch (response.getRelateType()) {
            case 1:
                owner.setText("业主");
                break;
            case 2:
                owner.setText("家属");
                break;
            case 3:
                owner.setText("租户");
                break;
        }
    }

    /**
     * Checks stop at the first failure with a toast, in this order: community name, house id above
     * 0, non-empty trimmed name, relation above 0. Phone and certificate number are sent trimmed
     * but unchecked. Only community_name is tested, so a name from the intent passes without a
     * dialog pick. For example relateId 12 sends modifyHouse carrying relateId 12, while relateId
     * 0 sends addHouse.
     */
    private void confirm() {
        if (TextUtils.isEmpty(community_name)) {
            ToastUtils.showToast(this, "请选择小区");
            return;
        }
        if (selectHouseId <= 0) {
            ToastUtils.showToast(this, "请选择房号");
            return;
        }
        String trueName = custName.getText().toString().trim();
        String phone = phoneNum.getText().toString().trim();
        String idcardNum = certCode.getText().toString().trim();

        if (TextUtils.isEmpty(trueName)) {
            ToastUtils.showToast(this, "请输入住户姓名");
            return;
        }
        if (relType <= 0) {
            ToastUtils.showToast(this, "请选择与户主关系");
            return;
        }
        // The loading indicator shown here is closed only in each observer's onFinish.
        showLoading();
        AddHouseRequest request = new AddHouseRequest();
        request.setCertCode(idcardNum);
        request.setCustName(trueName);
        request.setHouseId(selectHouseId);
        request.setPhoneNum(phone);
        request.setRelType(relType);
        if (relateId > 0) {
            request.setRelateId(relateId);
            requestApi.modifyHouse(request)
                    .compose(bindToLifecycle())
                    .compose(SchedulersUtils.applySchedulers())
                    .subscribe(new HttpResultObserver<String>() {
                        @Override
                        protected void onSuccess(BaseCallModel<String> response) {
                            ToastUtils.showToast(OwnerHandleActivity.this, response.getMsg());
                            EventBus.getDefault().post(new AddHandleEvent());//更新数据的通知
                            // The screen closes only after a successful save; on failure it stays
                            // open with the entered values.
                            finish();
                        }

                        @Override
                        protected void onFail(String msg) {
                            ToastUtils.showToast(OwnerHandleActivity.this, msg);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            closeLoading();
                        }
                    });
        } else {
            requestApi.addHouse(request)
                    .compose(bindToLifecycle())
                    .compose(SchedulersUtils.applySchedulers())
                    .subscribe(new HttpResultObserver<String>() {
                        @Override
                        protected void onSuccess(BaseCallModel<String> response) {
                            ToastUtils.showToast(OwnerHandleActivity.this, response.getMsg());
                            EventBus.getDefault().post(new AddHandleEvent());//更新数据的通知
                            finish();
                        }

                        @Override
                        protected void onFail(String msg) {
                            ToastUtils.showToast(OwnerHandleActivity.this, msg);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            closeLoading();
                        }
                    });
        }

    }

    /**
     * Drops a list of three relations below the given row, as wide as that row; each choice sets
     * the label and relType together and dismisses the popup. hideInput is called first so the
     * keyboard is out of the way.
     */
    private void showPopupView(RelativeLayout v) {
        hideInput();
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.view_owner_relation_item_dialog_layout, null);
        final PopupWindow popupWindow = new PopupWindow(contentView);
        popupWindow.setWidth(v.getWidth());
        popupWindow.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        contentView.findViewById(R.id.tv_relation_1).setOnClickListener(v1 -> {
            owner.setText("业主");
            relType = 1;
            popupWindow.dismiss();
        });
        contentView.findViewById(R.id.tv_relation_2).setOnClickListener(v1 -> {
            owner.setText("家属");
            relType = 2;
            popupWindow.dismiss();
        });
        contentView.findViewById(R.id.tv_relation_3).setOnClickListener(v1 -> {
            owner.setText("租户");
            relType = 3;
            popupWindow.dismiss();
        });
        popupWindow.showAsDropDown(v);
    }

    /**
     * Asks the server for houses in the chosen community matching the keyword and shows them in
     * the house dialog; an empty keyword is still sent.
     */
    private void getHouseName(String keyWord) {
        showLoading();
        requestApi.getNameLst(communityResponse.getId(), keyWord)
                .compose(SchedulersUtils.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new HttpResultObserver<HandleHouseBase>() {
                    @Override
                    protected void onSuccess(BaseCallModel<HandleHouseBase> response) {
                        // The result list goes straight to the dialog, which reads its ids and
                        // names when a row is tapped.
                        showHouseDialog(response.getData().getRetLst());
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(OwnerHandleActivity.this, msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoading();
                    }
                });
    }


    /**
     * Bottom dialog of search results. Tapping a row clears every item's select flag, keeps that
     * item, copies its id into selectHouseId and its detail name into the house-name field, then
     * dismisses. The size check ignores a position past the end of the list.
     */
    private void showHouseDialog(List<HandleHouseItem> list) {
        final MyDialog myDialog = new MyDialog(this, R.style.dialog_center, AttributesShow.BOTTOM, 1f, 0.75);
        myDialog.show();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.view_owner_community_item_layout, null, false);
        myDialog.setCustomView(dialogView);
        dialogView.findViewById(R.id.rl_close).setOnClickListener(v -> myDialog.dismiss());
        RecyclerView recyclerView = dialogView.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        HandleHouseAdapter adapter = new HandleHouseAdapter(R.layout.view_community_item_text_layout);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(list);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (list.size() > position) {
                for (HandleHouseItem item : list) {
                    item.setSelect(false);
                }
                handleHouseItem = list.get(position);
                selectHouseId = handleHouseItem.getId();
                etHouseName.setText(handleHouseItem.getDetailName());
                adapter1.notifyDataSetChanged();
                myDialog.dismiss();
            }
        });
    }

    /**
     * Bottom dialog listing communityList. A pick sets communityResponse and community_name, which
     * later drive house search and confirm's first check, and marks only that item as selected.
     */
    private void showCommunityDialog() {
        final MyDialog myDialog = new MyDialog(this, R.style.dialog_center, AttributesShow.BOTTOM, 1f, 0.75);
        myDialog.show();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.view_owner_community_item_layout, null, false);
        myDialog.setCustomView(dialogView);
        dialogView.findViewById(R.id.rl_close).setOnClickListener(v -> myDialog.dismiss());
        RecyclerView recyclerView = dialogView.findViewById(R.id.recycler);
        CommunityItemAdapter adapter = new CommunityItemAdapter(R.layout.view_community_item_text_layout, communityList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Clicks index this copy, taken when the dialog opens; it holds the same item objects as
        // the adapter's list, so the select flags set here show after notifyDataSetChanged.
        List<AutoCommunityResponse> dataList = new ArrayList<>(communityList);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (dataList.size() > position) {
                for (AutoCommunityResponse item : dataList) {
                    item.setSelect(false);
                }
                communityResponse = dataList.get(position);
                communityResponse.setSelect(true);
                community_name = communityResponse.getName();
                communityName.setText(communityResponse.getName());
                adapter1.notifyDataSetChanged();
                myDialog.dismiss();
            }
        });
    }
}
