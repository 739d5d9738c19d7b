/*
 * Shows one business type as a chip whose text color and background follow the item's select flag.
 * The two colors and two drawables are loaded by WarrantyItemAdapter_ViewBinding during
 * ButterKnife.bind.
 */
package com.misator.magnolia.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misator.magnolia.R;
import com.misator.magnolia.bean.BusiItemResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class WarrantyItemAdapter extends BaseQuickAdapter<BusiItemResponse, BaseViewHolder> {

    /**
     * Holds resolved color values, not resource ids, so they pass straight to setTextColor.
     */
    int normal;

    int select;

    Drawable normalBg;

    Drawable selectBg;

    public WarrantyItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BusiItemResponse item) {
        // Needed before convert reads the four styling fields.
        ButterKnife.bind(this, helper.itemView);
        helper.setText(R.id.tv_name, item.getBusiName());
        TextView textView = helper.getView(R.id.tv_name);
        textView.setTextColor(item.isSelect() ? this.select : this.normal);
        textView.setBackground(item.isSelect() ? this.selectBg : this.normalBg);
    }
}
