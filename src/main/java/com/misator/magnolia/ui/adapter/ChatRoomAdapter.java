/*
 * Renders chat messages as bubbles on the left or right, chosen by each message's isSelf flag,
 * with the sender's avatar loaded by Glide. A text message gets a TextView built in code. An image
 * message gets a rounded image sized to the image's own width and height, read from a file named
 * by its UUID that is downloaded first if absent. The content container is cleared on every bind,
 * and getDefItemViewType and onCreateDefViewHolder must use the same two type values.
 */
package com.misator.magnolia.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misator.magnolia.R;
import com.misator.magnolia.util.DimenUtil;
import com.misator.magnolia.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.File;
import java.util.List;

public class ChatRoomAdapter extends BaseQuickAdapter<V2TIMMessage, BaseViewHolder> {

    /**
     * View-type values shared with onCreateDefViewHolder: 1002 inflates chat_room_right_layout and
     * 1003 inflates chat_room_left_layout.
     */
    private int right_item_type = 1002;
    private int leftt_item_type = 1003;

    public ChatRoomAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, V2TIMMessage item) {

        RoundedImageView avatar = helper.getView(R.id.iv_avatar);
        LinearLayout tv_content = helper.getView(R.id.tv_content);
        // A reused row drops the previous message's content, and is tagged with the message it
        // now shows, so a download that ends later only fills the row that still shows its message.
        tv_content.setTag(item);
        tv_content.removeAllViews();

        // If loading fails, the avatar shows lack_member.
        Glide.with(mContext)
                .asBitmap()
                .load(item.getFaceUrl())
                .apply(RequestOptions.errorOf(R.drawable.lack_member))
                .into(avatar);

        if (item.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {

            tv_content.setVisibility(View.VISIBLE);

            TextView tv = new TextView(mContext);
            tv.setText(item.getTextElem().getText());
            tv.setTextSize(15);
            tv.setTextColor(mContext.getResources().getColor(R.color.color_222222));
            // Padding is the result of DimenUtil.dipTopx for 8, applied on all four sides.
            int px = DimenUtil.dipTopx(mContext, 8);
            tv.setPadding(px, px, px, px);
            // A reused container may still carry a fixed width and height from an earlier image
            // message; these are reset to wrap content on the same params object.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tv_content.getLayoutParams();
            params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            tv_content.removeAllViews();
            tv_content.addView(tv);
        } else if (item.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
            tv_content.setVisibility(View.VISIBLE);
            List<V2TIMImageElem.V2TIMImage> v2TIMImages = item.getImageElem().getImageList();

            // Only images whose getType() is 1 are handled. Each one that reaches the container
            // clears it first, so the last to arrive is the one left showing.
            for (V2TIMImageElem.V2TIMImage timImage : v2TIMImages) {

                String uuid = timImage.getUUID();
                int type = timImage.getType();
                if (type == 1) {
                    timImage.getSize();
                    int width = timImage.getWidth();
                    int height = timImage.getHeight();
                    // Because the file is named by UUID, an image downloaded once is loaded
                    // straight from disk on later binds.
                    String imagePath = Utils.getImageFile().getPath() + "/" + uuid;
                    File imageFile = new File(imagePath);

                    // The image view is added only once the download succeeds, and only while the row
                    // still shows this message; a download error leaves the container empty.
                    if (!imageFile.exists()) {
                        timImage.downloadImage(imagePath, new V2TIMDownloadCallback() {
                            @Override
                            public void onProgress(V2TIMElem.V2ProgressInfo v2ProgressInfo) {

                            }

                            @Override
                            public void onSuccess() {
                                if (tv_content.getTag() != item)
                                    return;
                                RoundedImageView imageView = new RoundedImageView(mContext);
                                imageView.setCornerRadius(8);
                                Glide.with(mContext)
                                        .asBitmap()
                                        .load(imageFile)
                                        .apply(RequestOptions.errorOf(R.drawable.shape_work_status_bg))
                                        .into(imageView);

                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tv_content.getLayoutParams();
                                // Size comes straight from the image in pixels, so a 600 by 400
                                // image makes a 600 by 400 container.
                                params.height = height;
                                params.width = width;
                                tv_content.setLayoutParams(params);
                                tv_content.removeAllViews();
                                tv_content.addView(imageView);
                            }

                            @Override
                            public void onError(int code, String desc) {

                            }
                        });
                    } else {
                        // Runs during the bind itself, so it needs no tag check; its error
                        // placeholder is R.color.Blue rather than the download path's drawable.
                        RoundedImageView imageView = new RoundedImageView(mContext);
                        imageView.setCornerRadius(8);
                        Glide.with(mContext)
                                .asBitmap()
                                .load(imageFile)
                                .apply(RequestOptions.errorOf(R.color.Blue))
                                .into(imageView);
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tv_content.getLayoutParams();
                        params.height = height;
                        params.width = width;
                        tv_content.setLayoutParams(params);
                        tv_content.removeAllViews();
                        tv_content.addView(imageView);
                    }
                }
            }
        }

    }

    @Override
    protected int getDefItemViewType(int position) {
        // A message with isSelf true gets right_item_type and any other gets leftt_item_type. With
        // mData null, the position itself is returned.
        if (mData != null) {
            if (mData.get(position).isSelf()) {
                position = right_item_type;
            } else {
                position = leftt_item_type;
            }
        }
        return position;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // The type value chosen in getDefItemViewType picks which bubble layout is inflated.
        if (viewType == right_item_type) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_room_right_layout, parent, false);
        } else if (viewType == leftt_item_type) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_room_left_layout, parent, false);
        }
        return new BaseViewHolder(view);
    }
}
