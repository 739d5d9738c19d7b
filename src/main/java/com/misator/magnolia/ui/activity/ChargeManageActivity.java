/*
 * Shows one house's outstanding charges grouped by year, lets the user tick items one by one, per
 * year or all at once, and hands the ticked items to the payment screens. initData sends two
 * requests keyed by communityId and houseId: one fills the owner header, the other stores the year
 * list in responseData and gives it to the adapter. Every selection path (per-year toggle,
 * select-all, single-item ChargeCheckEvent) changes the check flags held in that list and then
 * calls updateBottomAmount, which recounts the footer and the select-all icon from it. A
 * PaySuccessEvent reloads both requests.
 */
package com.misator.magnolia.ui.activity;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.misator.magnolia.R;
import com.misator.magnolia.api.AppRequest;
import com.misator.magnolia.api.BaseCallModel;
import com.misator.magnolia.api.HttpResultObserver;
import com.misator.magnolia.api.RetrofitClient;
import com.misator.magnolia.api.SchedulersUtils;
import com.misator.magnolia.bean.ChargeItemResponse;
import com.misator.magnolia.bean.ChargeYearResponse;
import com.misator.magnolia.bean.HouseInfoResponse;
import com.misator.magnolia.bean.event.ChargeCheckEvent;
import com.misator.magnolia.bean.event.PaySuccessEvent;
import com.misator.magnolia.ui.adapter.ChargeYearGroupAdapter;
import com.misator.magnolia.ui.base.BaseActivity;
import com.misator.magnolia.util.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>描述：缴费管理页面</p>
 */
public class ChargeManageActivity extends BaseActivity {

    /**
     * Adapter for the year groups; it is given responseData on each successful load.
     */
    private ChargeYearGroupAdapter groupAdapter;
    /**
     * Keys for both requests, also passed as extras to every screen opened from here.
     */
    long communityId;
    long houseId;
    TextView tvHouseName;
    TextView tvOwnerName;
    TextView tvPhone;
    RecyclerView recyclerView;
    TextView tvPayment;
    TextView tvCount;
    TextView tvAmount;
    RelativeLayout rlAll;
    ImageView ivAll;
    TextView tvGathering;
    RelativeLayout rlBack;
    /**
     * Reused buffer of account item ids for the gathering screen; it is cleared before each
     * collection so repeated clicks don't pile up ids.
     */
    private ArrayList<Integer> itemIds = new ArrayList<>();
    private AppRequest mRequest = RetrofitClient.getInstance().create(AppRequest.class);
    private List<ChargeYearResponse> responseData;
    /**
     * Select-all state: flipped by rlAll, then recomputed in updateBottomAmount from the per-year
     * flags.
     */
    private boolean isAll = false;
    /**
     * Checked and unchecked icons for the select-all button, assigned by the view binding.
     */
    Drawable select;
    Drawable normal;

    @Override
    protected void initView() {
        groupAdapter = new ChargeYearGroupAdapter(R.layout.view_charge_subject_item_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(groupAdapter);


        // Per-year toggle: flips the year's flag and forces every item in that year to match, so a
        // partly ticked year with the flag off becomes fully ticked.
        groupAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.rl_all) {
                ChargeYearResponse yearResponse = (ChargeYearResponse) adapter.getData().get(position);
                yearResponse.setAll(!yearResponse.isAll());

                List<ChargeItemResponse> items = yearResponse.getItems();
                for (ChargeItemResponse item : items) {
                    item.setCheck(yearResponse.isAll());
                }

                adapter.notifyDataSetChanged();

                updateBottomAmount();
            }
        });

        // Opens the detail screen for one item; the position is checked against the year's item
        // list, so an index past its end does nothing.
        groupAdapter.setListener((yearResponse, position) -> {
            List<ChargeItemResponse> items = yearResponse.getItems();
            if (items != null && items.size() > position) {
                ChargeItemResponse itemResponse = items.get(position);
                if (itemResponse != null) {
                    ARouter.getInstance().build("/activity/repair/detail")
                            .withLong("community_id", communityId)
                            .withLong("house_id", houseId)
                            .withLong("year_key", yearResponse.getYear())
                            .withParcelable("charge_item_key", itemResponse)
                            .withString("repair_amount", itemResponse.getAmount())
                            .navigation();
                }
            }
        });

        //付款记录
        RxView.clicks(tvPayment).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            ARouter.getInstance().build("/activity/payment/records")
                    .withLong("community_id", communityId)
                    .withLong("house_id", houseId)
                    .navigation();
        });

        // throttleFirst passes the first click and drops any others within one second, so a double
        // tap can't toggle twice.
        RxView.clicks(rlAll).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // 数据未加载时不处理全选
            if (responseData == null) {
                return;
            }
            // Flips the last state that updateBottomAmount computed, then writes it into every
            // item flag and every year flag.
            isAll = !isAll;
            for (ChargeYearResponse yearResponse : responseData) {
                List<ChargeItemResponse> items = yearResponse.getItems();
                for (ChargeItemResponse item : items) {
                    item.setCheck(isAll);
                }
                yearResponse.setAll(isAll);
            }
            groupAdapter.notifyDataSetChanged();

            ivAll.setBackground(isAll ? select : normal);
            updateBottomAmount();
        });

        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish());

        // Collects ids and cent amounts from checked items across all years. The amount is sent in
        // cents, e.g. checked items of 1500 and 250 cents give pay_amount 1750.0.
        RxView.clicks(tvGathering).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            //待支付金额
            if (responseData != null) {
                itemIds.clear();
                double amount = 0;
                for (ChargeYearResponse yearResponse : responseData) {
                    List<ChargeItemResponse> items = yearResponse.getItems();
                    for (ChargeItemResponse itemResponse : items) {
                        if (itemResponse.isCheck()) {
                            itemIds.addAll(itemResponse.getAcctItemIds());
                            amount += itemResponse.getAmountCent();
                        }
                    }
                }
                // One item can carry several account ids, so the test is on the collected ids;
                // with none, nothing is opened.
                if (itemIds.size() <= 0) {
                    ToastUtils.showLongToast(this, "请选择要收费的条目");
                    return;
                }
                ARouter.getInstance().build("/activity/gathering/code")
                        .withLong("community_id", communityId)
                        .withLong("house_id", houseId)
                        .withIntegerArrayList("acct_item_ids", itemIds)
                        .withDouble("pay_amount", amount)
                        .navigation();
            }
        });
    }

    @Override
    protected void initData() {
        // Reset before a reload; updateBottomAmount recomputes it once the year list arrives.
        isAll = false;
        mRequest.getHouseInfo(communityId, houseId)
                .compose(SchedulersUtils.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new HttpResultObserver<HouseInfoResponse>() {
                    @Override
                    protected void onSuccess(BaseCallModel<HouseInfoResponse> model) {
                        HouseInfoResponse data = model.getData();
                        updateHouseInfo(data);
                    }

                    // A house-info failure is silent and the header keeps its previous text.
                    @Override
                    protected void onFail(String errorMsg) {
                    }
                });
        mRequest.getChargeForYear(communityId, houseId)
                .compose(SchedulersUtils.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new HttpResultObserver<List<ChargeYearResponse>>() {

                    @Override
                    protected void onSuccess(BaseCallModel<List<ChargeYearResponse>> model) {
                        // Kept so the totals and select-all loops read the same list the adapter
                        // shows; the bottom bar and select-all are recounted from it.
                        responseData = model.getData();
                        groupAdapter.setNewData(responseData);
                        groupAdapter.notifyDataSetChanged();
                        updateBottomAmount();
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        ToastUtils.showLongToast(ChargeManageActivity.this, errorMsg);
                    }
                });
    }

    private void updateHouseInfo(HouseInfoResponse data) {
        tvHouseName.setText(data.getDetail());
        tvOwnerName.setText(data.getOwnerName());
        tvPhone.setText(data.getPhoneName());
    }

    /**
     * Posted when a single item's tick changes; it runs on the main thread because it updates
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void itemCheck(ChargeCheckEvent event) {
        updateBottomAmount();
    }

    /**
     * Recounts the footer from the check flags. A year marked all adds all its items and the
     * year's own cent total, while other years add only their checked items. E.g. a full year of 3
     * items totalling 30000 cents plus one checked 1250-cent item gives 已选4条 and ￥312.50.
     */
    private void updateBottomAmount() {
        int count = 0;
        double amount = 0;
        for (int i = 0; i < responseData.size(); i++) {
            ChargeYearResponse yearResponse = responseData.get(i);
            if (!yearResponse.isAll()) {
                List<ChargeItemResponse> items = yearResponse.getItems();
                for (ChargeItemResponse item : items) {
                    if (item.isCheck()) {
                        count++;
                        amount += item.getAmountCent();
                    }
                }
            } else {
                count += yearResponse.getItems().size();
                amount += yearResponse.getAmountCent();
            }
        }

        // Select-all shows as checked only when every year is fully selected. An empty list leaves
        // it unchecked.
        isAll = !responseData.isEmpty();
        for (ChargeYearResponse yearResponse : responseData) {
            if (!yearResponse.isAll()) {
                isAll = false;
                break;
            }
        }
        ivAll.setBackground(isAll ? select : normal);

        tvCount.setText("已选" + count + "条");

        // amount is in cents, so dividing by 100 and keeping two decimals gives yuan, e.g. 12345
        // becomes 123.45.
        String format = String.format("%.2f", amount / 100);
        tvAmount.setText("￥" + format);
    }

    /**
     * A finished payment refetches both the header and the charge list, which also resets isAll.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccess(PaySuccessEvent event) {
        initData();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_charge_manage_layout;
    }

}
