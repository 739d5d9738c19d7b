/*
 * Binds an OwnerDetailItem to a row in the same way as OtherItemAdapter, differing only in the
 * color and background resources its binding loads for the relation label. ButterKnife.bind in
 * convert fills color and ownerBg, and four child views are registered for clicks.
 */
package com.misator.magnolia.ui.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.misator.magnolia.R;
import com.misator.magnolia.bean.OwnerDetailItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class OwnerItemAdapter extends BaseQuickAdapter<OwnerDetailItem, BaseViewHolder> {

    Drawable ownerBg;

    @BindColor(R.color.color_ff0404)
    int color;

    public OwnerItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OwnerDetailItem ownerDetailItem) {
        ButterKnife.bind(this, helper.itemView);

        // A null or empty nickname, phone or ID number leaves only its label, such as "手机号：",
        // because TextUtils.isEmpty counts null as empty.
        helper.setText(R.id.tv_name, ownerDetailItem.getCustName())
                .setText(R.id.nick, "昵称：" + (TextUtils.isEmpty(ownerDetailItem.getNick()) ? "" : ownerDetailItem.getNick()))
                .setText(R.id.phoneNum, "手机号：" + (TextUtils.isEmpty(ownerDetailItem.getPhoneNum()) ? "" : ownerDetailItem.getPhoneNum()))
                .setText(R.id.owner, ownerDetailItem.getRelateTypeDesc())
                .setText(R.id.certCode, "证件号：" + (TextUtils.isEmpty(ownerDetailItem.getCertCode()) ? "" : ownerDetailItem.getCertCode()));
        TextView textView = helper.getView(R.id.owner);
        textView.setBackground(ownerBg);
        textView.setTextColor(color);

        // Clicks on these views are delivered to the adapter's item-child click listener, which
        // tells them apart by id.
        helper.addOnClickListener(R.id.modify)
                .addOnClickListener(R.id.delete)
                .addOnClickListener(R.id.message)
                .addOnClickListener(R.id.phone);
    }
}
