/*
 * Shows one unit's houses grouped by the adapter, fetched with getHouseInfo using the community
 * id, the unit id and an optional house name, and refetches whenever a UnitSearchEvent supplies a
 * name. Tapping a house opens the charge-manage screen for that community and house. unit and
 * communityId come from the arguments, filled in onCreateView before initView and initData run.
 */
package com.misator.magnolia.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.misator.magnolia.R;
import com.misator.magnolia.api.AppRequest;
import com.misator.magnolia.api.BaseCallModel;
import com.misator.magnolia.api.HttpResultObserver;
import com.misator.magnolia.api.RetrofitClient;
import com.misator.magnolia.api.SchedulersUtils;
import com.misator.magnolia.bean.BasePayResponse;
import com.misator.magnolia.bean.HousePaysResponse;
import com.misator.magnolia.bean.UnitResponse;
import com.misator.magnolia.bean.event.UnitSearchEvent;
import com.misator.magnolia.ui.adapter.UnitGroupAdapter;
import com.misator.magnolia.ui.base.BaseFragment;
import com.misator.magnolia.util.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChargeUnitFragment extends BaseFragment {

    RecyclerView recycler;

    @Autowired(name = "charge_unit_key")
    UnitResponse unit;
    @Autowired(name = "community_id")
    Long communityId;

    private UnitGroupAdapter groupAdapter;

    /**
     * Each fragment instance creates its own service when it is constructed.
     */
    private AppRequest request = RetrofitClient.getInstance().create(AppRequest.class);
    /**
     * Null until a search arrives, so the first request sends no name; initData always sends the
     * current value.
     */
    private String houseName = null;


    @Override
    protected int getContentLayout() {
        return R.layout.fragment_charge_unit_layout;
    }

    @Override
    protected void lazyInitBusiness() {

    }

    @Override
    protected void initView() {
        groupAdapter = new UnitGroupAdapter(R.layout.view_unit_first_item_layout);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(groupAdapter);
        // position indexes the tapped group's housePays, not the outer list; the size check
        // ignores indexes past the end of that list.
        groupAdapter.setListener((response, position) -> {
            if (response != null) {
                List<HousePaysResponse> housePays = response.getHousePays();
                if (housePays != null && housePays.size() > position) {
                    HousePaysResponse housePay = housePays.get(position);
                    ARouter.getInstance()
                            .build("/activity/charge/manage")
                            .withLong("community_id",communityId)
                            .withLong("house_id",housePay.getId())
                            .navigation();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // bindToLifecycle ties the request to this fragment's lifecycle; a success replaces the
        // adapter data as a whole, so after a search only the returned houses are shown.
        request.getHouseInfo(communityId, houseName, unit.getId())
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<List<BasePayResponse>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<BasePayResponse>> model) {
                        List<BasePayResponse> data = model.getData();
                        groupAdapter.setNewData(data);
                        groupAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(String message) {
                        // On failure the current list stays as it was and only the message is
                        // shown.
                        ToastUtils.showLongToast(getContext(), message);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchHouse(UnitSearchEvent event) {
        if (event != null) {
            // Each event replaces the previous name, null included, and refetches at once.
            houseName = event.getHouseName();
            initData();
        }
    }
}
