/*
 * Lists communities by name, writing each item's name into tv_name with no selection styling.
 */
package com.misator.magnolia.ui.adapter;

import com.misator.magnolia.R;
import com.misator.magnolia.bean.AutoCommunityResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class WorkHeadCommunityAdapter extends BaseQuickAdapter<AutoCommunityResponse, BaseViewHolder> {

    public WorkHeadCommunityAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AutoCommunityResponse item) {
        helper.setText(R.id.tv_name, item.getName());
    }
}
