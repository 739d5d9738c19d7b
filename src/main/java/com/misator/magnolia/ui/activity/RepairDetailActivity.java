/*
 * Shows the per-year detail rows of one charge item for a house and lets the user pick which rows
 * to collect payment for. initData fetches the rows into responseList, which the row handler, the
 * select-all handler and the collect handler all read and change. Each change ends in
 * updateBottomAmount, which recounts the checked rows, sums their remaining amounts and syncs
 * isAll and the select-all icon. The collect button sends the checked row ids and their summed
 * amount to the gathering code screen, and a payment success event reloads the rows.
 */
package com.misator.magnolia.ui.activity;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.misator.magnolia.R;
import com.misator.magnolia.api.AppRequest;
import com.misator.magnolia.api.BaseCallModel;
import com.misator.magnolia.api.HttpResultObserver;
import com.misator.magnolia.api.RetrofitClient;
import com.misator.magnolia.api.SchedulersUtils;
import com.misator.magnolia.bean.ChargeItemResponse;
import com.misator.magnolia.bean.RepairBaseResponse;
import com.misator.magnolia.bean.RepairDetailResponse;
import com.misator.magnolia.bean.event.PaySuccessEvent;
import com.misator.magnolia.ui.adapter.RepairDetailItemAdapter;
import com.misator.magnolia.ui.base.BaseActivity;
import com.misator.magnolia.util.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RepairDetailActivity extends BaseActivity {
    private AppRequest mRequest = RetrofitClient.getInstance().create(AppRequest.class);

    @Override
    protected int getContentLayout() {
        return R.layout.activity_repair_detail_layout;
    }

    /**
     * The view binding sets both icons: select is shown when every row is checked, and normal
     * otherwise.
     */
    Drawable select;
    Drawable normal;

    @BindView(R.id.tv_name)
    TextView  tvName;

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    @BindView(R.id.tv_item_name)
    TextView  tvItemName;

    @BindView(R.id.tv_total_fee)
    TextView  tvTotalFee;

    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.rl_all)
    RelativeLayout rlAll;

    @BindView(R.id.iv_all)
    ImageView ivAll;

    @BindView(R.id.tv_count)
    TextView tvCount;

    @BindView(R.id.tv_amount)
    TextView tvAmount;

    @BindView(R.id.tv_gathering)
    TextView tvGathering;

    private RepairDetailItemAdapter itemAdapter;
    /**
     * Tracks whether all rows are checked. The select-all tap flips it, and updateBottomAmount
     * recomputes it from the rows.
     */
    private boolean isAll = false;

    /**
     * Holds the ids of the checked rows and is cleared and refilled on every collect tap.
     */
    private ArrayList<Integer> itemIds = new ArrayList<>();

    @Autowired(name = "charge_item_key")
    ChargeItemResponse  itemResponse;

    @Autowired(name = "community_id")
    long communityId;

    @Autowired(name = "house_id")
    long houseId;

    @Autowired(name = "year_key")
    long  year;

    @Autowired(name = "repair_amount")
    String repairAmount;

    /**
     * Stays null until the first successful response; the select-all and collect handlers check
     * for that.
     */
    private List<RepairDetailResponse> responseList;

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this);
        tvName.setText(itemResponse.getName());
        // The year number is placed directly before the item name, with no separator.
        tvItemName.setText(year+itemResponse.getName());
        tvTotalFee.setText(repairAmount);

        itemAdapter = new RepairDetailItemAdapter(R.layout.view_repair_detail_item_layout);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(itemAdapter);
        // position indexes responseList, the list given to the adapter in onSuccess, so the tapped
        // row's check state flips and the totals are refreshed.
        itemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()){
                case R.id.rl_all:
                    RepairDetailResponse repairDetailResponse = responseList.get(position);
                    repairDetailResponse.setCheck(!repairDetailResponse.isCheck());
                    adapter.notifyDataSetChanged();
                    updateBottomAmount();
                    break;

            }
        });
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish());
        RxView.clicks(rlAll).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // nothing to select until the list has loaded
            if (responseList == null) {
                return;
            }
            // Example: with three rows and one checked, isAll is false, so a tap sets it to true
            // and checks all three rows; a second tap unchecks them all.
            isAll = !isAll;
            for (RepairDetailResponse detailResponse : responseList){
                detailResponse.setCheck(isAll);
            }
            itemAdapter.notifyDataSetChanged();
            ivAll.setBackground(isAll   ? select : normal);
            updateBottomAmount();
        });

        RxView.clicks(tvGathering).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (responseList != null ){
                // The total is the sum of getRemainAmtCent over the checked rows and is passed on
                // undivided as pay_amount; updateBottomAmount divides the same sum by 100 only for
                // display.
                double totalAmount = 0;
                itemIds.clear();
                for (RepairDetailResponse detailResponse : responseList){
                    if (detailResponse.isCheck()){
                        totalAmount+=detailResponse.getRemainAmtCent();
                        itemIds.add(detailResponse.getId());
                    }
                }
                // If no row is checked, a toast asks the user to pick rows to charge and no
                // navigation happens.
                if (itemIds.size() <=0){
                    ToastUtils.showLongToast(this,"请选择要收费的条目");
                    return;
                }

                ARouter.getInstance().build("/activity/gathering/code")
                        .withLong("community_id",communityId)
                        .withLong("house_id",houseId)
                        .withIntegerArrayList("acct_item_ids",itemIds)
                        .withDouble("pay_amount",totalAmount)
                        .navigation();
            }
        });
    }

    @Override
    protected void initData() {
        // Resets the select-all flag before a reload; updateBottomAmount sets it again from the
        // new rows.
        isAll = false;
        mRequest.getYearDetail(communityId,houseId,itemResponse.getId(),year)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<RepairBaseResponse>() {
                    @Override
                    protected void onSuccess(BaseCallModel<RepairBaseResponse> data) {
                        RepairBaseResponse repairBase = data.getData();
                        // The handlers index into and change responseList, so its order must match
                        // the rows the adapter shows.
                        responseList = repairBase.getList();
                        itemAdapter.setNewData(responseList);
                        itemAdapter.notifyDataSetChanged();
                        updateBottomAmount();
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showLongToast(RepairDetailActivity.this,message);
                    }
                });
    }

    /**
     * Requires responseList to be non-null; it is called only after a load has assigned the list
     * or behind a null check.
     */
    private void updateBottomAmount() {
        double totalAmount = 0;
        int total = 0;
        for (RepairDetailResponse detailResponse : responseList){
            if (detailResponse.isCheck()){
                total++;
                totalAmount+=detailResponse.getRemainAmtCent();
            }
        }

        // Starts true for a non-empty list and drops to false at the first unchecked row.
        isAll = !responseList.isEmpty();
        for (RepairDetailResponse detailResponse : responseList){
            if (!detailResponse.isCheck()) {
                isAll = false;
                break;
            }
        }
        ivAll.setBackground(isAll   ? select : normal);
        tvCount.setText("已选"+total+"条");
        // Amounts are in cents, so dividing by 100 gives the displayed value. For example, checked
        // rows of 12345 and 500 cents total 12845, and the label shows 128.45, with the count
        // label reading 2 selected.
        String amountText = String.format("%.2f",totalAmount / 100);
        tvAmount.setText("￥"+amountText);
    }

    /**
     * Reloads the rows when a PaySuccessEvent arrives. The event is delivered on the main thread,
     * so the views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void  paySuccess(PaySuccessEvent success){
        initData();
    }
}
