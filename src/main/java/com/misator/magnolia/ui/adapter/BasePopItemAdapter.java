/*
 * Shows department records one per row, writing only each record's name into tv_item of the layout
 * passed to the constructor.
 */
package com.misator.magnolia.ui.adapter;

import com.misator.magnolia.R;
import com.misator.magnolia.bean.DeptInfoResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BasePopItemAdapter extends BaseQuickAdapter<DeptInfoResponse, BaseViewHolder> {
    public BasePopItemAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeptInfoResponse item) {
        helper.setText(R.id.tv_item, item.getName());
    }
}
