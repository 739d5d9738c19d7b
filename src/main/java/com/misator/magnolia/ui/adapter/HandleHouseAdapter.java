/*
 * Lists house items, writing each item's detail name into tv_community_name of the layout passed
 * to the constructor; no clicks or selection state are handled.
 */
package com.misator.magnolia.ui.adapter;

import com.misator.magnolia.R;
import com.misator.magnolia.bean.HandleHouseItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HandleHouseAdapter extends BaseQuickAdapter<HandleHouseItem, BaseViewHolder> {
    public HandleHouseAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HandleHouseItem item) {
        helper.setText(R.id.tv_community_name, item.getDetailName());
    }
}
