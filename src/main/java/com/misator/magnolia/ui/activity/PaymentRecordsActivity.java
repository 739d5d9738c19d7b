/*
 * Shows the payment records for one community and house. initView sets up the list, the back
 * button and the empty view, and initData fetches the records for the injected ids and hands them
 * to the adapter. Tapping a row opens the payment detail screen for that record's id.
 */
package com.misator.magnolia.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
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
import com.misator.magnolia.bean.PaymentListResponse;
import com.misator.magnolia.ui.adapter.PaymentListAdapter;
import com.misator.magnolia.ui.base.BaseActivity;
import com.misator.magnolia.util.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class PaymentRecordsActivity extends BaseActivity {

    /**
     * The request interface is built once per activity from RetrofitClient.getInstance(), and
     * initData makes its single call through it.
     */
    private AppRequest mRequest = RetrofitClient.getInstance().create(AppRequest.class);

    private PaymentListAdapter adapter;
    @Override
    protected int getContentLayout() {
        return R.layout.activity_payment_records_layout;
    }

    @Autowired(name = "community_id")
    long communityId;

    @Autowired(name = "house_id")
    long houseId;

    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this);
        // throttleFirst passes the first tap and drops further taps for one second, so a double
        // tap calls finish only once.
        RxView.clicks(rlBack).throttleFirst(1,TimeUnit.SECONDS).subscribe(aVoid -> finish());
        adapter = new PaymentListAdapter(R.layout.view_payment_reocrds_item_layout);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, i) -> {
            List<PaymentListResponse> data = adapter1.getData();
            // Skips an index at or past the end of the adapter's data, and then skips a null
            // entry.
            if (data.size()  > i) {
                PaymentListResponse record = data.get(i);
                if (record != null) {
                    // The detail route receives only the record id, under the key id.
                    ARouter.getInstance().build("/activity/payment_detail")
                            .withLong("id",record.getId())
                            .navigation();
                }
            }
        });
        // The adapter shows this view while it holds no rows.
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_recycler_empty_layout, null, false);
        adapter.setEmptyView(contentView);
    }

    @Override
    protected void initData() {
        // Both ids must already be injected here. bindToLifecycle ties the request to the
        // activity's lifecycle, so the observer is disposed when that lifecycle ends.
        mRequest.getPaymentsList(communityId,houseId)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<List<PaymentListResponse>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<PaymentListResponse>> data) {
                        List<PaymentListResponse> records = data.getData();
                        // Replaces any rows already shown with the new list.
                        adapter.setNewData(records);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(String message) {
                        // On failure the current rows stay as they are, and the message is shown
                        // as a long toast.
                        ToastUtils.showLongToast(PaymentRecordsActivity.this,message);
                    }
                });
    }
}
