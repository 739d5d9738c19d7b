/*
 * Fills each conversation row of a list from the IM SDK's conversation object: the name, an avatar
 * loaded by Glide, a one-line preview and time of the last message, and an unread dot.
 * BaseQuickAdapter calls convert once for each bound row, so every view is set on each call to
 * replace what a recycled row showed before.
 */
package com.misator.magnolia.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.misator.magnolia.R;
import com.misator.magnolia.util.DateTimeUtil;
import com.misator.magnolia.util.LogUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.Date;

public class MessageListAdapter extends BaseQuickAdapter<V2TIMConversation, BaseViewHolder> {


    public MessageListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, V2TIMConversation item) {
        helper.setText(R.id.tv_name, item.getShowName());
        RoundedImageView imageView = helper.getView(R.id.image);
        TextView tvContent = helper.getView(R.id.tv_content);
        TextView tvTime = helper.getView(R.id.tv_time);
        ImageView unread = helper.getView(R.id.iv_unread);
        // If loading the face URL fails, the avatar shows the shaped default message background
        // instead.
        Glide.with(mContext)
                .asBitmap()
                .load(item.getFaceUrl())
                .apply(RequestOptions.errorOf(R.drawable.shape_message_avater_bg))
                .into(imageView);
        V2TIMMessage message = item.getLastMessage();
        // Content and time start empty, so a reused row keeps nothing of the conversation it showed
        // before when there is no last message or its type has no preview.
        tvContent.setText("");
        tvTime.setText("");
        if (message != null) {
            int type = message.getElemType();
            // Logs the element type of each bound row's last message at error level.
            LogUtil.e(this.getClass().getSimpleName(), "elemType " + type);
            // element types: 1 = text, 3 = image, 8 = face
            switch (type) {
                case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                    // A text message whose text element is null keeps the empty content set above.
                    if (message.getTextElem() != null) {
                        tvContent.setText(message.getTextElem().getText());
                    }
                    break;
                case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                    tvContent.setText("[图片]");
                    break;
                case 8:
                    tvContent.setText("[表情]");
                    break;
            }
            // The timestamp is taken as seconds and multiplied by 1000 to get the milliseconds
            // that Date expects, so 60 seconds becomes 60000 ms after the epoch.
            tvTime.setText(DateTimeUtil.getTimeFormatText(new Date(message.getTimestamp() * 1000)));
        }
        // Any positive unread count shows the dot; zero hides it with GONE, so it takes no space
        // in the layout.
        unread.setVisibility(item.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);

    }
}
