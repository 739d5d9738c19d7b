/*
 * Shows images together with an add tile, choosing each row's layout from the ImageInfo item type:
 * 0 is an image with a delete button, and 1 is the add tile. Clicks on the photo, the delete
 * button and the add tile go to the item-child click listener. setHideDelete switches every delete
 * button at once.
 */
package com.misator.magnolia.ui.adapter;

import android.widget.ImageView;

import com.misator.magnolia.R;
import com.misator.magnolia.bean.ImageInfo;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ImageAdapter extends BaseMultiItemQuickAdapter<ImageInfo, BaseViewHolder> {
    /**
     * When true, every image's iv_delete is hidden; setting it redraws all rows.
     */
    private boolean hideDelete;

    public ImageAdapter(List<ImageInfo> data) {
        super(data);
        // Each item's getItemType must be 0 or 1 to match a registered layout.
        addItemType(0, R.layout.view_apply_meeting_image_item_layout);
        addItemType(1, R.layout.view_apply_meeting_add_item_layout);
    }


    public void setHideDelete(boolean hideDelete) {
        this.hideDelete = hideDelete;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageInfo item) {
        int itemType = item.getItemType();
        switch (itemType) {
            case 0:
                ImageView iv_item = helper.getView(R.id.iv_item);
                Glide.with(mContext)
                        .asBitmap()
                        .load(item.getFile_url())
                        .into(iv_item);
                helper.addOnClickListener(R.id.ll_photo)
                        .addOnClickListener(R.id.iv_delete);
                // setGone with true makes the view visible, so iv_delete shows exactly when
                // hideDelete is false.
                helper.setGone(R.id.iv_delete, !hideDelete);
                break;
            case 1:
                helper.addOnClickListener(R.id.ll_add);
                break;
        }

    }
}
