/*
 * Binds one repair bill row. Amounts, the date range, the unit price and the area go straight into
 * text views, and the bill month becomes a year-and-month caption. A check icon shows the item's
 * check flag. The two drawables are loaded by RepairDetailItemAdapter_ViewBinding when convert
 * calls ButterKnife.bind. Taps on rl_all reach the base adapter's child-click listener.
 */
package com.misator.magnolia.ui.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misator.magnolia.R;
import com.misator.magnolia.bean.RepairDetailResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RepairDetailItemAdapter extends BaseQuickAdapter<RepairDetailResponse, BaseViewHolder> {
    /**
     * Left null until the first convert runs the binding class.
     */
    Drawable select;

    Drawable normal;

    public RepairDetailItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RepairDetailResponse item) {
        // This must run before the icon is chosen below, because it fills select and normal from
        // resources.
        ButterKnife.bind(this, helper.itemView);
        helper.setText(R.id.tv_total, item.getRemainAmt())
                .setText(R.id.tv_originAmt, item.getOriginAmt())
                .setText(R.id.tv_payAmt, item.getPayAmt())
                .setText(R.id.tv_discountAmt, item.getDiscountAmt())
                .setText(R.id.tv_time, item.getStartDate() + "-" + item.getEndDate())
                .setText(R.id.tv_unitPrice, item.getUnitPrice())
                .setText(R.id.tv_area, item.getArea());

        TextView tvYear = helper.getView(R.id.tv_year);

        String billMonth = item.getBillMonth();

        // A value such as YYYY-MM splits into year and month for the caption. An empty value, or
        // one with no dash, leaves tv_year as it was.
        if (!TextUtils.isEmpty(billMonth)) {
            String[] split = billMonth.split("-");

            if (split.length >= 2) {
                tvYear.setText(split[0] + "年" + split[1] + "月待缴");
            }
        }

        ImageView imageView = helper.getView(R.id.iv_all);
        imageView.setBackground(item.isCheck()
                ? this.select
                : this.normal);

        helper.addOnClickListener(R.id.rl_all);
    }
}
