/*
 * Shows charges grouped by year. Each year row shows its year and total and holds a nested list of
 * that year's items through its own ChargeYearChildAdapter. Toggling an item's check recomputes
 * the year's all-checked flag, posts a ChargeCheckEvent on the default EventBus and redraws both
 * lists. A tap on an item's detail area goes to the listener with the year and the item position.
 * Clicks on rl_all are left to the caller's item-child listener.
 */
package com.misator.magnolia.ui.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindDrawable;
import butterknife.ButterKnife;

import com.misator.magnolia.R;
import com.misator.magnolia.bean.ChargeItemResponse;
import com.misator.magnolia.bean.ChargeYearResponse;
import com.misator.magnolia.bean.event.ChargeCheckEvent;
import com.misator.magnolia.listener.onChargeChildClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChargeYearGroupAdapter extends BaseQuickAdapter<ChargeYearResponse, BaseViewHolder> {

    /**
     * Optional; while it is null, detail clicks are ignored.
     */
    private onChargeChildClickListener mListener;

    public void setListener(onChargeChildClickListener listener) {
        this.mListener = listener;
    }

    @BindDrawable(R.drawable.ic_check_normal)
    Drawable normal;
    @BindDrawable(R.drawable.ic_check_select)
    Drawable select;

    public ChargeYearGroupAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeYearResponse item) {
        ButterKnife.bind(this, helper.itemView);
        helper.setText(R.id.tv_year, String.valueOf(item.getYear()))
                .setText(R.id.tv_total, item.getAmount());

        helper.addOnClickListener(R.id.rl_all);

        RecyclerView recycler = helper.getView(R.id.recycler);

        // A new child adapter is built on every bind, so checked state lives only in the year's
        // item objects, never in an adapter.
        ChargeYearChildAdapter childAdapter = new ChargeYearChildAdapter(R.layout.view_charge_subject_detail_item_layout);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(childAdapter);
        childAdapter.setNewData(item.getItems());
        childAdapter.notifyDataSetChanged();

        childAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            if (view.getId() == R.id.rl_check) {
                List<ChargeItemResponse> list = adapter.getData();
                // Guards against a stale position after the data has shrunk.
                if (list.size() > position) {
                    ChargeItemResponse temp = list.get(position);
                    if (temp != null) {
                        temp.setCheck(!temp.isCheck());
                    }
                    // isAll ends true only if every item is checked after the toggle. For example,
                    // with three items of which two are checked, checking the third sets it true,
                    // and unchecking any item sets it false.
                    boolean isAll = true;
                    for (ChargeItemResponse response : list) {
                        if (!response.isCheck()) isAll = false;
                    }
                    item.setAll(isAll);
                    // Posted after setAll so that any subscriber sees the updated flag.
                    EventBus.getDefault().post(new ChargeCheckEvent());
                    adapter.notifyDataSetChanged();
                    // Redraws the year rows as well, so iv_all picks up the new all-checked flag.
                    notifyDataSetChanged();
                }

            }

            if (view.getId() == R.id.rl_detail) {
                if (this.mListener != null) {
                    this.mListener.onClick(item, position);
                }
            }

        });
        ImageView iv_all = helper.getView(R.id.iv_all);
        iv_all.setBackground(item.isAll() ? select : normal);

    }


}
