/*
 * Lists communities by name, colouring a selected community's name color_1890ff and any other
 * color_4c4c4c.
 */
package com.misator.magnolia.ui.adapter;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.misator.magnolia.R;
import com.misator.magnolia.bean.AutoCommunityResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommunityItemAdapter extends BaseQuickAdapter<AutoCommunityResponse, BaseViewHolder> {

    @BindColor(R.color.color_1890ff)
    int selectColor;
    @BindColor(R.color.color_4c4c4c)
    int normalColor;


    /**
     * Starts with the given list as its data.
     */
    public CommunityItemAdapter(int layoutResId, List<AutoCommunityResponse> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AutoCommunityResponse item) {
        // Fills the two colour fields before setTextColor reads them. Colour is set on every bind,
        // so a recycled row never keeps a stale selection.
        ButterKnife.bind(this, helper.itemView);
        helper.setText(R.id.tv_community_name, item.getName())
                .setTextColor(R.id.tv_community_name, item.isSelect() ? selectColor : normalColor);
    }
}
