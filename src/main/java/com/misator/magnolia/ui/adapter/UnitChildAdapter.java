/*
 * Renders one housing unit cell in a floor's grid. It shows the unit name, a live-state label
 * chosen from the numeric liveState, and a fee caption with a cell background and fee icon taken
 * from the nested pay info. The six drawables come from UnitChildAdapter_ViewBinding when convert
 * calls ButterKnife.bind. UnitGroupAdapter creates one of these adapters for each floor row.
 */
package com.misator.magnolia.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misator.magnolia.R;
import com.misator.magnolia.bean.HousePaysResponse;
import com.misator.magnolia.bean.PayInfoResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class UnitChildAdapter extends BaseQuickAdapter<HousePaysResponse, BaseViewHolder> {

    Drawable debt;

    Drawable settle;

    Drawable wait;

    Drawable settleIv;

    Drawable waitIv;

    Drawable debtIv;

    public UnitChildAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HousePaysResponse item) {
        // Runs first, so the drawables used further down are already loaded.
        ButterKnife.bind(this, helper.itemView);

        helper.setText(R.id.tv_unit_name, item.getName());

        TextView textView = helper.getView(R.id.tv_status);
        TextView tvFee = helper.getView(R.id.tv_fee);
        RelativeLayout rlItem = helper.getView(R.id.rl_item);
        ImageView ivFee = helper.getView(R.id.iv_fee);

        // States 0 and 1 share the same label. Any value outside 0 to 8 leaves tv_status
        // unchanged.
        switch (item.getLiveState()) {
            case 0:
            case 1:
                textView.setText("未知");
                break;
            case 2:
                textView.setText("空置");
                break;
            case 3:
                textView.setText("装修中");
                break;
            case 4:
                textView.setText("已装修");
                break;
            case 5:
                textView.setText("已入住");
                break;
            case 6:
                textView.setText("租赁");
                break;
            case 7:
                textView.setText("暂停收租");
                break;
            case 8:
                textView.setText("房改");
                break;

        }

        PayInfoResponse payInfo = item.getPayInfo();

        // Without pay info, the fee text, the cell background and the icon keep whatever they
        // showed before.
        if (payInfo != null) {
            // Total status 0 means settled: the settled text, background and icon are applied
            // together.
            if (payInfo.getTotalPayStatus() == 0) {
                tvFee.setText("结清");
                rlItem.setBackground(settle);
                ivFee.setBackground(settleIv);
            }

            // Total status 1 shows the unpaid total in yuan. Earlier-year arrears win over the
            // current year: if beforeYearPayStatus is 1, the debt look applies whatever the
            // current-year status is. If both are 0, only the amount text changes.
            if (payInfo.getTotalPayStatus() == 1) {
                tvFee.setText("￥" + payInfo.getTotalNoPayAmountYuan());
                if (payInfo.getBeforeYearPayStatus() == 1) {
                    //欠费
                    ivFee.setBackground(debtIv);
                    rlItem.setBackground(debt);
                } else if (payInfo.getCurrentYearPayStatus() != 0) {
                    //待缴
                    ivFee.setBackground(waitIv);
                    rlItem.setBackground(wait);

                }
            }
        }
    }
}
