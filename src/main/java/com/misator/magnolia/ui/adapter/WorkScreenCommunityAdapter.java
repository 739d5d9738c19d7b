/*
 * Lists communities as selectable entries whose name color and row background follow each item's
 * select flag. The colors and drawables come from WorkScreenCommunityAdapter_ViewBinding through
 * ButterKnife.bind.
 */
package com.misator.magnolia.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misator.magnolia.R;
import com.misator.magnolia.bean.AutoCommunityResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class WorkScreenCommunityAdapter extends BaseQuickAdapter<AutoCommunityResponse, BaseViewHolder> {

    int selectText;

    int normalText;

    Drawable normal;

    Drawable select;

    public WorkScreenCommunityAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AutoCommunityResponse item) {
        // Must run before the conditionals below read selectText, normalText, select and normal.
        ButterKnife.bind(this, helper.itemView);

        helper.setText(R.id.tv_name, item.getName());

        TextView textView = helper.getView(R.id.tv_name);
        LinearLayout linearLayout = helper.getView(R.id.ll_item);

        // Text color and background are both set on every bind, so a recycled row never keeps the
        // previous item's selection look.
        textView.setTextColor(item.isSelect() ? this.selectText : this.normalText);
        linearLayout.setBackground(item.isSelect() ? this.select : this.normal);
    }
}
