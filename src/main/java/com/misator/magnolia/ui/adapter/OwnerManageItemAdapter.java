/*
 * Binds an owner list entry to a row with the name, community plus house name, nickname, an
 * optional check mark and an optional message button. showCheck is shared by all rows, while the
 * checked state and the message visibility come from each item. ButterKnife.bind in convert fills
 * the select and normal drawables.
 */
package com.misator.magnolia.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.misator.magnolia.R;
import com.misator.magnolia.bean.OwnerMangeListInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class OwnerManageItemAdapter extends BaseQuickAdapter<OwnerMangeListInfo, BaseViewHolder> {

    Drawable select, normal;
    private boolean showCheck;

    public OwnerManageItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
        // Redraws every row, so the check column appears or hides on all of them at once.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, OwnerMangeListInfo item) {
        ButterKnife.bind(this, helper.itemView);
        LinearLayout llMessage =helper.getView(R.id.ll_message);
        // The community and house names are joined with no separator.
        helper.setText(R.id.tv_name,item.getCustName())
                .setText(R.id.communityName,item.getCommunityName() + item.getHouseName())
                .setText(R.id.nick,item.getNick());
        ImageView ivCheck=helper.getView(R.id.iv_check);
        // Both states set a drawable, so a recycled row never keeps another item's mark.
        ivCheck.setBackground(item.isSelect()?select:normal);
        ivCheck.setVisibility(showCheck?View.VISIBLE:View.GONE);
        llMessage.setVisibility(!item.isShowMessage()?View.GONE:View.VISIBLE);
        helper.addOnClickListener(R.id.ll_message)
                .addOnClickListener(R.id.rl_item)
                .addOnClickListener(R.id.ll_phone)
                .addOnClickListener(R.id.message);
    }
}
