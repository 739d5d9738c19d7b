/*
 * Shows a paged list of buildings for one address: initData requests page pageOn of size pageSize,
 * pull-to-refresh resets to page 1 and load-more moves to the next page. Results build up in
 * mList, which is cleared only when page 1 returns, and load-more stays enabled while the server's
 * total exceeds the rows held. onFinish stops both indicators, since the same request serves
 * either gesture.
 */
package com.misator.magnolia.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.misator.magnolia.R;
import com.misator.magnolia.api.AppRequest;
import com.misator.magnolia.api.BaseCallModel;
import com.misator.magnolia.api.HttpResultObserver;
import com.misator.magnolia.api.RetrofitClient;
import com.misator.magnolia.api.SchedulersUtils;
import com.misator.magnolia.bean.WorkHouseBase;
import com.misator.magnolia.bean.WorkHouseResponse;
import com.misator.magnolia.ui.adapter.ChooseHouseAdapter;
import com.misator.magnolia.ui.base.BaseFragment;
import com.misator.magnolia.util.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ChooseHouseFragment extends BaseFragment {

    RecyclerView recycler;
    @Autowired(name = "choose_address_id")
    Long addressId;
    RefreshLayout refresh;

    private ChooseHouseAdapter mAdapter;
    /**
     * One-based; incremented before a load-more request and reset to 1 by refresh.
     */
    private int pageOn = 1;
    private int pageSize = 20;
    private AppRequest mRequest = RetrofitClient.getInstance().create(AppRequest.class);
    /**
     * Owned by this fragment; every success passes this same list to the adapter through
     * setNewData.
     */
    private List<WorkHouseResponse> mList = new ArrayList<>();

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_choose_house_layout;
    }

    @Override
    protected void initView() {
        mAdapter = new ChooseHouseAdapter(R.layout.view_work_house_item_text_layout);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(mAdapter);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                pageOn++;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageOn = 1;
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        mRequest.getBuild(addressId, pageOn, pageSize)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<WorkHouseBase>() {
                    @Override
                    protected void onSuccess(BaseCallModel<WorkHouseBase> model) {
                        // Example: total 45 and pageSize 20: page 1 holds 20 rows and 45 > 20
                        // keeps load-more on; page 2 holds 40; page 3 holds 45, and 45 > 45 is
                        // false, so load-more turns off.
                        if (pageOn == 1) {
                            mList.clear();
                        }
                        mList.addAll(model.getData().getRetLst());
                        mAdapter.setNewData(mList);
                        refresh.setEnableLoadMore(model.getData().getTotal() > mList.size());
                    }

                    @Override
                    protected void onFail(String message) {
                        // The page that failed is asked again by the next load more.
                        if (pageOn > 1) {
                            // Page 1 is not decremented, so a failed refresh leaves pageOn at 1.
                            pageOn--;
                        }
                        ToastUtils.showLongToast(getContext(), message);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        refresh.finishLoadMore();
                        refresh.finishRefresh();
                    }
                });
    }

    @Override
    protected void lazyInitBusiness() {

    }
}
