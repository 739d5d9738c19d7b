/*
 * Lists buildings and works as a single-choice picker: a CommunitySelectEvent replaces the list
 * with the event's unit list, and tapping a row marks only that row selected, posts a
 * BuildingSelectEvent carrying it and redraws. Selection is held in each item's own select flag,
 * not in the fragment.
 */
package com.misator.magnolia.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.misator.magnolia.R;
import com.misator.magnolia.bean.BuildingResponse;
import com.misator.magnolia.bean.event.BuildingSelectEvent;
import com.misator.magnolia.bean.event.CommunitySelectEvent;
import com.misator.magnolia.ui.adapter.BuildingItemAdapter;
import com.misator.magnolia.ui.base.BaseFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChargeBuildingFragment extends BaseFragment {

    RecyclerView recyclerView;

    private BuildingItemAdapter itemAdapter;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_charge_building_layout;
    }

    @Override
    protected void initView() {
        itemAdapter = new BuildingItemAdapter(R.layout.view_building_item_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(itemAdapter);
        // Clears every flag before setting the tapped one, so at most one item stays selected;
        // notifyDataSetChanged redraws all rows so the previous highlight disappears.
        itemAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<BuildingResponse> data = adapter.getData();
            for (BuildingResponse response : data) {
                response.setSelect(false);
            }
            data.get(position).setSelect(true);
            BuildingSelectEvent event = new BuildingSelectEvent();
            event.setBuilding(data.get(position));
            EventBus.getDefault().post(event);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyInitBusiness() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unitUpdate(CommunitySelectEvent event){
        // The adapter null check covers delivery before initView has created it; such an event is
        // not replayed later.
        if (event != null) {
            List<BuildingResponse> unitList = event.getUnitList();
            if (itemAdapter != null) {
                itemAdapter.setNewData(unitList);
                itemAdapter.notifyDataSetChanged();
            }
        }
    }
}
