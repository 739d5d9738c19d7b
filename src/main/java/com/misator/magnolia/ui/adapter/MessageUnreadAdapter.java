/*
 * Binds an unread-notice item to a row by copying its title, execute time and content into three
 * text views. It sets no read state, colors or click targets.
 */
package com.misator.magnolia.ui.adapter;

import com.misator.magnolia.R;
import com.misator.magnolia.bean.MessageItemInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MessageUnreadAdapter extends BaseQuickAdapter<MessageItemInfo, BaseViewHolder> {
    public MessageUnreadAdapter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, MessageItemInfo item) {
        helper.setText(R.id.title, item.getTitle())
                .setText(R.id.time, item.getExecuteTime())
                .setText(R.id.content, item.getContent());
    }
}
