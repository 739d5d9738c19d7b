/*
 * Lists the charge items of one year. Each row shows the item name, the amount after a ￥ sign, and
 * a check icon that follows the item's isCheck flag.
 */
package com.misator.magnolia.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import butterknife.BindDrawable;
import butterknife.ButterKnife;

import com.misator.magnolia.R;
import com.misator.magnolia.bean.ChargeItemResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ChargeYearChildAdapter extends BaseQuickAdapter<ChargeItemResponse, BaseViewHolder> {

    @BindDrawable(R.drawable.ic_check_normal)
    Drawable normal;
    @BindDrawable(R.drawable.ic_check_select)
    Drawable select;

    public ChargeYearChildAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeItemResponse item) {
        ButterKnife.bind(this, helper.itemView);
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_amount, "￥" + item.getAmount());

        ImageView iv_check = helper.getView(R.id.iv_check);
        // Setting the icon on every bind keeps the drawn state in step with the flag;
        // ChargeYearGroupAdapter flips the flag when rl_check is clicked.
        iv_check.setBackground(item.isCheck() ? select : normal);


        // Clicks on rl_check and rl_detail go to the item-child click listener, not the row click
        // listener.
        helper.addOnClickListener(R.id.rl_check)
                .addOnClickListener(R.id.rl_detail);

    }
}
