/*
 * Lists business items by name. A selected item gets color_1890ff text on
 * shape_work_community_item_bg, and any other item gets color_565656 on shape_work_status_bg.
 */
package com.misator.magnolia.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.ButterKnife;

import com.misator.magnolia.R;
import com.misator.magnolia.bean.BusiItemResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BusiItemAdapter extends BaseQuickAdapter<BusiItemResponse, BaseViewHolder> {

    @BindColor(R.color.color_1890ff)
    int selectText;
    @BindColor(R.color.color_565656)
    int normalText;
    /**
     * Despite their names, normal holds shape_work_status_bg and select holds
     * shape_work_community_item_bg.
     */
    @BindDrawable(R.drawable.shape_work_status_bg)
    Drawable normal;
    @BindDrawable(R.drawable.shape_work_community_item_bg)
    Drawable select;

    public BusiItemAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BusiItemResponse item) {

        // Loads both colours and both drawables into the fields before the lines below read them.
        ButterKnife.bind(this, helper.itemView);
        helper.setText(R.id.tv_name, item.getBusiName());
        LinearLayout ll_item = helper.getView(R.id.ll_item);
        TextView tv_name = helper.getView(R.id.tv_name);
        tv_name.setTextColor(item.isSelect() ? selectText : normalText);
        // Colour and background are both set on every bind, so a recycled row never keeps the
        // previous item's selected look.
        ll_item.setBackground(item.isSelect() ? select : normal);

    }
}
