/*
 * Binds a payment record to a row with its sequence number, amount and pay date, and turns the
 * numeric channel into a text label.
 */
package com.misator.magnolia.ui.adapter;

import android.widget.TextView;

import com.misator.magnolia.R;
import com.misator.magnolia.bean.PaymentListResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PaymentListAdapter extends BaseQuickAdapter<PaymentListResponse, BaseViewHolder> {
    public PaymentListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PaymentListResponse item) {
        helper.setText(R.id.tv_peerSeq, item.getPeerSeq())
                .setText(R.id.tv_amount, item.getAmount())
                .setText(R.id.tv_time, item.getPayDate());
        TextView tvChannel = helper.getView(R.id.tv_channel);
        // Channel 1 is shown as a cash payment, and 2 and 3 as two online payment services; any
        // other code sets no text on the channel view.
        switch (item.getChannel()) {
            case 1:
                tvChannel.setText("现金支付");
                break;
            case 2:
                tvChannel.setText("微信支付");
                break;
            case 3:
                tvChannel.setText("支付宝支付");
                break;
        }

    }
}
