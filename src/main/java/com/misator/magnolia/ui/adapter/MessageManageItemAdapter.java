/*
 * Binds a notice item to a row with its title, execute time and content, plus an unread marker and
 * text colors that depend on whether isRead is 0. ButterKnife fills the four color fields from
 * color resources when convert binds the adapter to the row view.
 */
package com.misator.magnolia.ui.adapter;

import android.widget.TextView;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.misator.magnolia.R;
import com.misator.magnolia.bean.MessageItemInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MessageManageItemAdapter extends BaseQuickAdapter<MessageItemInfo, BaseViewHolder> {
    @BindColor(R.color.color_eb9b20)
    int unreadColor;
    @BindColor(R.color.color_777777)
    int readColor;
    @BindColor(R.color.color_333333)
    int unReadContent;
    @BindColor(R.color.color_999999)
    int readContent;

    public MessageManageItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageItemInfo item) {
        // Binding again on every row loads the four colors from the row's context before they are
        // read below.
        ButterKnife.bind(this, helper.itemView);
        TextView tvTitle = helper.getView(R.id.title);
        TextView tvContent = helper.getView(R.id.content);
        helper.setText(R.id.title, item.getTitle())
                .setText(R.id.time, item.getExecuteTime())
                .setText(R.id.content, item.getContent());
        // Only an isRead of 0 counts as unread; any other value is treated as read for the marker
        // and for both text colors.
        helper.setGone(R.id.unread, item.getIsRead() == 0);
        tvTitle.setTextColor(item.getIsRead() == 0 ? unreadColor : readColor);
        tvContent.setTextColor(item.getIsRead() == 0 ? unReadContent : readContent);

    }
}
