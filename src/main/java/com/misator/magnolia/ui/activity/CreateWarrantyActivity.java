/*
 * Shows a two-column grid of business types fetched from the server and lets the user pick one.
 * Picking an item clears every other selection flag, marks that item selected, redraws the grid
 * and routes to the warranty detail screen. The route carries the picked item and the community
 * list this screen received in its own intent. The adapter is handed mList itself, so flag changes
 * made on mList show up after notifyDataSetChanged.
 */
package com.misator.magnolia.ui.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.misator.magnolia.R;
import com.misator.magnolia.api.AppRequest;
import com.misator.magnolia.api.BaseCallModel;
import com.misator.magnolia.api.HttpResultObserver;
import com.misator.magnolia.api.RetrofitClient;
import com.misator.magnolia.api.SchedulersUtils;
import com.misator.magnolia.bean.AutoCommunityResponse;
import com.misator.magnolia.bean.BusiItemResponse;
import com.misator.magnolia.ui.adapter.WarrantyItemAdapter;
import com.misator.magnolia.ui.base.BaseActivity;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CreateWarrantyActivity extends BaseActivity {

    RecyclerView warranty;
    RelativeLayout rlBack;
    private WarrantyItemAdapter itemAdapter;
    private AppRequest mRequest = RetrofitClient.getInstance().create(AppRequest.class);
    private List<BusiItemResponse> mList = new ArrayList<>();

    /**
     * Set from the launching intent by the ARouter injector and only forwarded to the detail
     * screen; it stays null if the caller sent no list.
     */
    ArrayList<AutoCommunityResponse> communityList;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_creat_warranty_layout;
    }

    @Override
    protected void initView() {
        // throttleFirst passes the first tap and drops further taps for one second.
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> finish());
        itemAdapter = new WarrantyItemAdapter(R.layout.view_warranty_item_layout);
        warranty.setLayoutManager(new GridLayoutManager(this, 2));
        warranty.setAdapter(itemAdapter);

        itemAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mList != null && mList.size() >= position) {
                BusiItemResponse itemResponse = mList.get(position);
                if (itemResponse != null) {
                    // Clearing every flag first makes the toggle below always end at selected, so
                    // exactly one item is marked after each tap.
                    for (BusiItemResponse item : mList
                    ) {
                        item.setSelect(false);
                    }
                    itemResponse.setSelect(!itemResponse.isSelect());
                    adapter.notifyDataSetChanged();
                    ARouter.getInstance().build("/activity/create/warranty/detail")
                            .withParcelable("busi_item_key", itemResponse)
                            .withParcelableArrayList("community_list_key", communityList)
                            .navigation();
                }
            }
        });

    }

    @Override
    protected void initData() {
        mRequest.getBusiType("")
                .compose(SchedulersUtils.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new HttpResultObserver<List<BusiItemResponse>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<BusiItemResponse>> model) {
                        if (model.getData() != null) {
                            // Results are appended to mList rather than replacing it, and mList
                            // itself becomes the adapter's data; a null payload leaves the grid as
                            // it was.
                            mList.addAll(model.getData());
                            itemAdapter.setNewData(mList);
                        }
                    }

                    @Override
                    protected void onFail(String error) {
                    }
                });
    }
}
