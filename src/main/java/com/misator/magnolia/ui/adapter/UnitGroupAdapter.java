/*
 * Renders one floor: its name plus a nested two-column grid of units driven by a fresh
 * UnitChildAdapter. A tap on a unit goes to the registered listener with the floor item and the
 * unit's position within that floor. The caller can then find the unit through the floor's house
 * list.
 */
package com.misator.magnolia.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.misator.magnolia.R;
import com.misator.magnolia.bean.BasePayResponse;
import com.misator.magnolia.listener.onUnitItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class UnitGroupAdapter extends BaseQuickAdapter<BasePayResponse, BaseViewHolder> {

    private onUnitItemClickListener mListener;

    /**
     * The listener can be set or replaced at any time, because the click lambda reads mListener
     * only when a tap happens.
     */
    public void setListener(onUnitItemClickListener listener) {
        mListener = listener;
    }

    public UnitGroupAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BasePayResponse item) {
        helper.setText(R.id.tv_floor_name, item.getFloorName())
        ;
        RecyclerView recyclerView = helper.getView(R.id.recycler);

        // A new child adapter and layout manager on each bind replace whatever a recycled row
        // held.
        UnitChildAdapter childAdapter = new UnitChildAdapter(R.layout.view_unit_second_item_layout);

        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(childAdapter);
        childAdapter.setNewData(item.getHousePays());
        childAdapter.notifyDataSetChanged();
        childAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mListener != null) {
                // position indexes this floor's housePays list, not the outer floor list.
                mListener.onClick(item, position);
            }
        });
    }
}
